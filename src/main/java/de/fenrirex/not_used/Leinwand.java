package de.fenrirex.not_used;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;

public class Leinwand extends JPanel {

	private static final long serialVersionUID = 1L;

	private BufferedImage chartBild = null;

	private int RandX = 0;

	private int RandY = 0;

	private int Aufl = 1;

	public Leinwand(int breite, int hoehe, int sRandX, int sRandY, int sAufl) {
		// Margins are stored already multiplied by the resolution factor, so paintComponent uses
		// them directly as pixel offsets.
		RandX = sRandX * sAufl;
		RandY = sRandY * sAufl;
		Aufl = sAufl;
		setSize(Aufl * breite, Aufl * hoehe);
		setLayout(null);
		setBackground(Color.WHITE);
	}

	@Override
	public void paintComponent(Graphics g) {
		if (chartBild != null) {
			g.drawImage(chartBild, RandX, RandY, chartBild.getWidth(),
					chartBild.getHeight(), this);
			g.setColor(Color.WHITE);
			// Blanks the strip from 10 px below the chart image down to the bottom margin.
			g.fillRect(RandX, RandY + chartBild.getHeight() + 10, getWidth() - 2
					* RandX, getHeight() - RandY - chartBild.getHeight() - 10 - RandY);
		}
	}

	public void MaleEinPicture(JFreeChart chart) {
		// The chart image gets a third of the panel height after margins (already scaled by Aufl).
		// The division is integer division, so any remainder is dropped.
		chartBild = chart.createBufferedImage(Math.round(getWidth() - 2 * RandX),
				Math.round((getHeight() - 2 * RandY) / 3));
	}

	public void SavePanalAsPicture(String FileName, String typ) {
		System.out.println("SavePanalAsPicture");
		int w = this.getWidth();
		int h = this.getHeight();
		BufferedImage bild = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics big2d = bild.createGraphics();
		// Paints the panel into an offscreen image of the panel's current size, so the saved file
		// matches what is shown.
		this.paint(big2d);
		// schreibe Bild
		try {
			ImageIO.write(bild, typ, new File(FileName));
		} catch (Exception e) {
			// Write failures are only printed, so the caller gets no signal.
			System.out.println("Exception beim Speichern des Panel: " + e);
		}
	}

	public void Repainting() {
		repaint();
	}
}

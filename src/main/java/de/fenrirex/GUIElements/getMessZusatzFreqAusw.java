/*
 * Builds a panel of three integer spinners, each limited to 0 to 100 in steps of 1, stacked in a
 * GridBagLayout between blank spacer rows. Each spinner sits beside a caption label, and under it
 * is a second label read from Hauptfenster.resources under "RP_zusatzFreqRaster". The layout is
 * created once, when the constructor calls initialize. After that, callers read the three counts,
 * ask whether any count is above zero, or disable and enable all three spinners together.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class getMessZusatzFreqAusw extends JPanel {

	private static final long serialVersionUID = 1L;
	private JSpinner spSATScan = null;
	private JSpinner spBKScan = null;
	private JSpinner spGesScan = null;

	public getMessZusatzFreqAusw() {
		initialize();
	}

	private void initialize() {
		this.setSize(300, 200);
		GridBagLayout gblFN = new GridBagLayout();
		this.setLayout(gblFN);

		// zeile is the GridBagLayout row index: the spacer takes row 0, the SAT block rows 1–2,
		// the BK block rows 3–4, the Ges block rows 5–6 and the final spacer row 7.
		int zeile = 0;
		// Leerzeile
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(50, 10, 0, " "), 0,
				zeile, 1, 1, 1.0, 0.0);
		zeile++;

		// Spinner fuer die Zusatzfrequenzen je Scanart
		spSATScan = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		// SetSpinner returns the second of the two rows it filled, so the zeile++ after each call
		// is what keeps the next block from overwriting that row.
		zeile = SetSpinner(zeile, this, gblFN, spSATScan,
				Hauptfenster.resources.getString("RP_zusatzFreqSATScan"));
		zeile++;

		spBKScan = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		zeile = SetSpinner(zeile, this, gblFN, spBKScan,
				Hauptfenster.resources.getString("RP_zusatzFreqBKScan"));
		zeile++;

		spGesScan = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		zeile = SetSpinner(zeile, this, gblFN, spGesScan,
				Hauptfenster.resources.getString("RP_zusatzFreqGesScan"));
		zeile++;
		
		// Leerzeile
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(50, 5, 0, " "), 0, zeile,
				1, 1, 1.0, 1.0);
	}

	/**
	 * Fills two rows: the first holds the spinner, a 20x10 spacer and the caption label at columns
	 * 0, 1 and 2; the next row holds a spacer given width 2 and the raster label at column 2. It
	 * returns the index of that second row.
	 */
	private static int SetSpinner(int zeile, JPanel mainPanel,
			GridBagLayout gblFN, JSpinner spinner, String Text) {
		GUIRoutinen.addComponent(mainPanel, gblFN, spinner, 0, zeile, 1, 1, 0.0, 0.0);
		GUIRoutinen.addComponent(mainPanel, gblFN, new getjLittlePanel(20, 10, 0, " "), 1,
				zeile, 1, 1, 0.0, 0.0);
		GUIRoutinen.addComponent(mainPanel, gblFN, new JLabel(Text), 2, zeile, 1, 1, 1.0,
				0.0);
		zeile++;
		GUIRoutinen.addComponent(mainPanel, gblFN, new getjLittlePanel(20, 10, 0, " "), 0,
				zeile, 2, 1, 0.0, 0.0);
		GUIRoutinen.addComponent(
				mainPanel,
				gblFN,
				new JLabel(Hauptfenster.resources
						.getString("RP_zusatzFreqRaster")), 2, zeile, 1, 1,
				1.0, 0.0);
		return zeile;
	}

	/**
	 * Returns true as soon as one spinner holds a value above 0, checking SAT, then BK, then Ges;
	 * all three at 0 gives false. getValue returns an Object, so the value is parsed from its
	 * text.
	 */
	public boolean isMinFreqSelected() {
		if (Integer.parseInt(spSATScan.getValue().toString()) > 0)
			return true;

		if (Integer.parseInt(spBKScan.getValue().toString()) > 0)
			return true;

		if (Integer.parseInt(spGesScan.getValue().toString()) > 0)
			return true;
		
		return false;
	}

	/**
	 * Only the three spinners are disabled; their labels keep their state.
	 */
	public void SetAllinSleepMode() {
		spSATScan.setEnabled(false);
		spBKScan.setEnabled(false);
		spGesScan.setEnabled(false);
	}

	public void SetAllWakeUp() {
		spSATScan.setEnabled(true);
		spBKScan.setEnabled(true);
		spGesScan.setEnabled(true);
	}

	/**
	 * Reads the spinner model's committed value (0–100); text still being typed in the spinner and
	 * not yet committed is not included.
	 */
	public int GetAnzBKScan() {
		return Integer.parseInt(spBKScan.getValue().toString());
	}

	public int GetAnzSATScan() {
		return Integer.parseInt(spSATScan.getValue().toString());
	}
	
	public int GetAnzGesScan() {
		return Integer.parseInt(spGesScan.getValue().toString());
	}
}

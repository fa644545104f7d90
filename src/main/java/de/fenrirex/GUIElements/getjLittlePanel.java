/*
 * Spacer panel whose preferred and minimum size are both Breite by Hoehe pixels, with a line
 * border of thickness BorderHeight in the active-caption colour and LabelText centred inside.
 */
package de.fenrirex.GUIElements;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class getjLittlePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public getjLittlePanel(int Breite, int Hoehe, int BorderHeight,
			String LabelText) {
		this.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption,
				BorderHeight));
		this.setPreferredSize(new Dimension(Breite, Hoehe));
		this.setMinimumSize(new Dimension(Breite, Hoehe));
		this.setLayout(new BorderLayout());
		this.add(new JLabel(LabelText), BorderLayout.CENTER);
	}
}

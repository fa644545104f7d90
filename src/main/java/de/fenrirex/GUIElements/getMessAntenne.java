/*
 * Builds a fixed-size heading panel for the antenna properties section: a raised bevel border
 * around a spacer row and a coloured caption box with localized text. It has no inputs or query
 * methods. All of its work happens once, in initialize, which the constructor calls.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.globalConstants.GConstants;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel mit der Überschrift für die Antenneneigenschaften
 */

public class getMessAntenne extends JPanel {


	private static final long serialVersionUID = 1L;
	/**
	 * Width and height in pixels, used for both the preferred size and the minimum size. A layout
	 * manager can therefore not shrink the panel below 85 by 60.
	 */
	private static final int cBorderWidth=85;
	private static final int cBorderHeight=60;

	
	public getMessAntenne(){
		super();
		initialize();
	}
	
	/**
	 * Rows are added from the top down, with zeile counting up the GridBag row index. Each row
	 * spans the 6 columns shared by the other panels in this package.
	 */
	private void initialize() {

		setBorder (BorderFactory.createRaisedBevelBorder());
		setPreferredSize(new Dimension(cBorderWidth, cBorderHeight));
		setMinimumSize(new Dimension(cBorderWidth, cBorderHeight));
		
		GridBagLayout gblFN = new GridBagLayout();
		setLayout(gblFN);
		
		int zeile = 0;
		// jpanel zur füllung
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85,4, 0,null),0, zeile, 6,1,0.0, 1.0);
		zeile++;

        // jpanel für die Überschrift einbauen
        JPanel paneLName = new JPanel();
        // The caption box uses the shared background colour and a 2-pixel activeCaption border, so
        // it matches the other section headings.
        paneLName.setBackground(GConstants.cgBGMMCUpOptions);
		paneLName.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption,2));
        JLabel paneName = new JLabel();
        paneName.setText(Hauptfenster.resources.getString("RP_SPM_Antenneneigen"));
        paneLName.add(paneName);
        // This row and the spacer row both have a vertical weight of 1.0, so extra height is split
        // between them.
        GUIRoutinen.addComponent (this, gblFN, paneLName, 0, zeile, 6, 1, 1.0, 1.0);
        zeile++;
	}




}

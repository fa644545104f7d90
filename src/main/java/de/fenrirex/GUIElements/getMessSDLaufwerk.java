/*
 * Offers a choice among the file system roots returned by File.listRoots, read once while the
 * panel is built; GetSelectedLaufwerk returns the chosen root's path string. Because the list is
 * never refreshed, a root that appears later, such as a card inserted afterwards, only shows up in
 * a newly built panel. On Windows each drive letter is its own root, for example D:\, while
 * Unix-like systems usually report just /.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.globalConstants.GConstants;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class getMessSDLaufwerk extends JPanel {
private static final long serialVersionUID = 1L;
private static final int cBorderHeight = 60, cBorderWidth = 85;
private JComboBox jSelLaufwerk = null;

  public getMessSDLaufwerk() {
    super();
    initialize();
  }

  private void initialize() {
	  setBorder(BorderFactory.createRaisedBevelBorder());
	  setPreferredSize(new Dimension(cBorderWidth, cBorderHeight));
	  setMinimumSize(new Dimension(cBorderWidth, cBorderHeight));
	  GridBagLayout gblFN = new GridBagLayout();
	  setLayout(gblFN);
	 // Abstand
	 int zeile = 0;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 cBorderWidth,4,0,null),0,zeile,6,1,1.0,0.0);	 
	 
	 zeile++;
	      //Label Laufwerk SD
	 JPanel paneLName = new JPanel();
	 paneLName.setBackground(GConstants.cgBGMMCUpOptions);
	 paneLName.setBorder(BorderFactory.createLineBorder(
			 SystemColor.activeCaption , 2));
	 JLabel paneName = new JLabel();
	 paneName.setText(Hauptfenster.resources.getString("RP_SPM_SDLaufwerk"));
	 paneLName.add(paneName);
	 GUIRoutinen.addComponent(this, gblFN, paneLName,0,zeile,6,1,1.0,0.0);
	 
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,8,0,null),0,zeile,6,1,1.0,0.0);
	 zeile++;
	 // Name des Laufwerkes
	 jSelLaufwerk = new JComboBox();
	 // The roots are read once here; the combo box holds the File objects themselves, and their
	 // toString gives the text shown.
	 File[] root = File.listRoots();
	 jSelLaufwerk = new JComboBox(root);
	 // The preferred size is set equal to this fixed minimum so the box keeps the same width
	 // however long the root names are.
	 jSelLaufwerk.setMinimumSize(new Dimension(60,20));
	 
	 jSelLaufwerk.setPreferredSize(jSelLaufwerk.getMinimumSize());
	 // The first root is preselected, so GetSelectedLaufwerk returns it until the user chooses
	 // another.
	 jSelLaufwerk.setSelectedIndex(0);
	 //JLittle Panel jetzt aber nicht mittig sondern links ausgerichtet
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
		 	20,8,0,null),0,zeile,1,1,0.0,0.0);
	 // The box sits in the middle of its row, with a getjLittlePanel cell on each side.
	 GUIRoutinen.addComponent(this, gblFN, jSelLaufwerk,1,zeile,4,1,0.0,0.0);
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	55,8,0,null),5,zeile,1,1,1.0,0.0);
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,20,0,null),0,zeile,6,1,1.0,1.0);  
  }
 // ENDE intialize
 
 public String GetSelectedLaufwerk() {
	 // LAufwerk wird mit uebergeben
	 return jSelLaufwerk.getItemAt(jSelLaufwerk.getSelectedIndex()).toString();
 }
 
}

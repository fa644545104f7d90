/*
 * Builds a raised panel with a caption bar and a combo box filled from SDVar.cSPMMasseinheiten,
 * and turns the chosen entry into a byte code through SDFunctions.LookMasseinheitNummer. The combo
 * box is created in initialize, which the constructor runs, so GetSelMasseinheit and the sleep and
 * wake methods work on any constructed panel. Sleep and wake mode only toggle the combo box, so
 * the selection cannot be changed while asleep.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDVar;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class getMessMasseinheit extends JPanel {
	private static final long serialVersionUID = 1L;
private static final int cBorderHeight = 60, cBorderWidth = 85;
private JComboBox jSelMassEinheit = null;

  public getMessMasseinheit() {
    super();
    initialize();
  }

  private void initialize() {
	setBorder(BorderFactory.createRaisedBevelBorder());
	setPreferredSize(new Dimension(cBorderWidth, cBorderHeight));
	GridBagLayout gblFN = new GridBagLayout();
	setLayout(gblFN);
	 // Abstand
	 int zeile = 0;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 cBorderWidth,4,0,null),0,zeile,6,1,1.0,0.0);	 
	 
	 zeile++;
	      //Label Masseinheit
	 JPanel paneLName = new JPanel();
	 paneLName.setBackground(GConstants.cgBGMMCUpOptions);
	 paneLName.setBorder(BorderFactory.createLineBorder(
			 SystemColor.activeCaption , 2));
	 JLabel paneName = new JLabel();
	 paneName.setText(Hauptfenster.resources.getString("RP_SPM_Masseinheit"));
	 paneLName.add(paneName);
	 GUIRoutinen.addComponent(this, gblFN, paneLName,0,zeile,6,1,1.0,0.0);
	 
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,8,0,null),0,zeile,6,1,1.0,0.0);
	 zeile++;
	 // Auswahl der Masseinheit
	 jSelMassEinheit = new JComboBox(SDVar.cSPMMasseinheiten);
	 // Index 0 is preselected, so until the user picks something else GetSelMasseinheit reports
	 // the first entry of cSPMMasseinheiten.
	 jSelMassEinheit.setSelectedIndex(0);
	 GUIRoutinen.addComponent(this, gblFN, jSelMassEinheit,0,zeile,4,1,0.0,0.0);
	 // JLittle panel mit in der Zeile um alles schoen zu haben
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,8,0,null),4,zeile,2,1,1.0,0.0);
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,15,0,null),0,zeile,6,1,1.0,1.0);  
  }
 // ENDE intialize
 public byte GetSelMasseinheit() {
	// The selected index points back into the same array the box was filled from, so the string
	// looked up is exactly the one shown.
	String LookEinheit = SDVar.cSPMMasseinheiten[jSelMassEinheit.getSelectedIndex()];
	return SDFunctions.LookMasseinheitNummer(LookEinheit);
 }
 /**
  * Only the combo box is disabled; the panel and its labels stay enabled.
  */
 public void SetAllinSleepMode() { 	jSelMassEinheit.setEnabled(false); }
 public void SetAllWakeUp() {  	    jSelMassEinheit.setEnabled(true); }
}

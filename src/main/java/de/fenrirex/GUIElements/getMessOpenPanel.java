/*
 * Shows a caption, a read-only field with a file name and an Open button; the panel opens nothing
 * itself but passes button clicks to the caller's listener under the caller's action command. The
 * caller is expected to pick the file and then call SetFileName, after which GetFileName returns
 * the shown name. Only the last path segment is kept, so a path such as /data/mess/a.mpv is shown
 * and returned as a.mpv, without its directory.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.globalConstants.GConstants;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class getMessOpenPanel extends JPanel {
private static final long serialVersionUID = 1L;
private static final int cBorderHeight = 80, cBorderWidth = 85;
/**
 * Created at declaration so the constructor can set it read-only and place it right away.
 */
private JTextField jNameFile = new JTextField();

  public getMessOpenPanel(ActionListener sl, String ActionCommand,String Name) {
	  
    super();
    setBorder(BorderFactory.createRaisedBevelBorder());
	setPreferredSize(new Dimension(cBorderWidth, cBorderHeight));
	setMinimumSize(new Dimension(cBorderWidth, cBorderHeight));
	GridBagLayout gblFN = new GridBagLayout();
	setLayout(gblFN);
	
	// Abstand
	 int zeile = 0;
	 // Read-only, so the text changes only through SetFileName.
	 jNameFile.setEditable(false);
	 //Component am GridBaglayout
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 cBorderWidth,4,0,null),0,zeile,6,1,1.0,0.0);	 
	 
	 zeile++;
		      //Label Open File
	 JPanel paneLName = new JPanel();
	 paneLName.setBackground(GConstants.cgBGMMCUpOptions);
	 paneLName.setBorder(BorderFactory.createLineBorder(
			 SystemColor.activeCaption , 2));
	 JLabel paneName = new JLabel();
	 // Unlike the other panels, the caption text comes from the caller's Name argument rather than
	 // from the resource bundle.
	 paneName.setText(Name);
	 paneLName.add(paneName);
	 GUIRoutinen.addComponent(this, gblFN, paneLName,0,zeile,6,1,1.0,0.0);
	 
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,8,0,null),0,zeile,6,1,1.0,0.0);
	 	 
	 zeile++;
	 // Dateiname
	 GUIRoutinen.addComponent(this, gblFN,jNameFile,0,zeile,6,1,1.0,0.0);
	 zeile++;
	 // Abstand
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,8,0,null),0,zeile,6,1,1.0,0.0);
	 	 
	 
	 zeile++;
	 // Abstand Links
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(10,10,0,
			 null),0,zeile,1,1,0.0,0.0);
	  
	 JButton btnOpen = new JButton();
	   // Icon and text are set in one try; if either step throws, the catch sets the label Open
	   // when the button has no text yet, so the button still shows a label.
	   try {
		    btnOpen.setIcon(new ImageIcon(this.getClass()
			    	.getResource("/de/fenrirex/images/Open16.gif")));
		    btnOpen.setText(Hauptfenster.resources.getString("RP_SI_Oeffnen"));
		   }
		catch (Exception e)
		{ if ((btnOpen.getText()==null) || (btnOpen.getText()=="") )
			btnOpen.setText("Open"); }
	 
	 // The action command lets one shared listener tell this button apart from the other controls
	 // it serves.
	 btnOpen.setActionCommand(ActionCommand);
	 btnOpen.addActionListener(sl);
	 GUIRoutinen.addComponent(this, gblFN, btnOpen,
			 1,zeile,1,1,0.0,0.0);
	 // Abstand Rechts
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(10,10,0,
			 null),2,zeile,4,1,1.0,0.0);
	 
	 // Abstand
	 zeile++;
	 GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel(
			 	cBorderWidth,15,0,null),0,zeile,6,1,1.0,1.0);
  }
 // ENDE intialize
 public void SetFileName(String FName) { 
	 // File.getName keeps only the part after the last separator, so the directory is dropped
	 // here.
	 File f = new File(FName); jNameFile.setText(f.getName()); 
 }
 public String GetFileName() {
	 String FileName = jNameFile.getText();
	 // An empty field, as before any SetFileName call, is returned as null, so callers test only
	 // for null.
	 if (FileName==null || FileName.isEmpty()) return null;
	 else return FileName;
 } 
  
}

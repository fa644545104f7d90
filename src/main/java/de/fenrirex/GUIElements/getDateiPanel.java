/*
 * Shows a read-only file-name text field with a caption, placed between two spacer rows in a
 * GridBagLayout. Callers write the name through SetFileName and read it back through GetFileName,
 * and both work on the single jNameFile field.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class getDateiPanel extends Container {

	private static final long serialVersionUID = 1L;
	/**
	 * Created with the panel and reused for its whole lifetime, so SetFileName and GetFileName
	 * always act on the same component.
	 */
	private JTextField jNameFile = new JTextField();
	
public getDateiPanel() {
		GridBagLayout gblFN = new GridBagLayout();
		setLayout(gblFN);
		
		int zeile = 0;
		String LabelText;
		
		LabelText ="  "+Hauptfenster.resources.getString("RP_DiaFileName")+": ";
		// Set to read-only so the shown name can be changed only through SetFileName, not by
		// typing.
		jNameFile.setEditable(false);
		
        GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85, 10, 0, "  "), 0, zeile, 6, 1, 1.0, 0.0);
        zeile ++;
        GUIRoutinen.addComponent(this, gblFN, new JLabel(LabelText),0, zeile, 1,1, 0.0,0.0);
        // The label spans 1 column and the field spans 5, which adds up to the 6 columns used by
        // the spacer rows above and below. The field gets a horizontal weight of 1.0, so it takes
        // up any extra width.
        GUIRoutinen.addComponent(this, gblFN, jNameFile,1, zeile, 5,1, 1.0,0.0);
        zeile ++;
        GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85, 10, 0, "  "), 0, zeile, 6, 1, 1.0, 0.0);		
        
	}
	/**
	 * Setzt den Dateinamen im nicht editierbaren Textfeld
	 */
	public void SetFileName (String FileName) {
		jNameFile.setText(FileName);
	}
	/**
	 * Liest den Dateinamen aus dem Textfeld aus
	 * @return Den Text des Textfelds
	 */
	public String GetFileName () {
		return jNameFile.getText();
	}
}

/*
 * Builds a frequency-selection panel: a caption box and a combo box with three localized choices,
 * with spacer panels around them. The caller passes in an ItemListener and an action command, so
 * selection changes are handled outside this class. GetSelFreqAuswahl reports the chosen position,
 * and the two mode methods disable and re-enable the combo box.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.globalConstants.GConstants;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel für die Auswahl der Frequenzangabe
 */

public class getMessFrequenz extends JPanel {


	private static final long serialVersionUID = 1L;
	private static final int cBorderWidth=85;
	private static final int cBorderHeight=60;
	
	/**
	 * Stays null until the constructor has run, so every method depends on construction having
	 * finished.
	 */
	private JComboBox jSelFrequenz = null;
	

	
	/**
	 * The ActionCommand lets a listener shared by several panels tell which combo box fired an
	 * event.
	 */
	public getMessFrequenz(ItemListener il, String ActionCommand){
		super();
		setBorder (BorderFactory.createRaisedBevelBorder());
		setPreferredSize(new Dimension(cBorderWidth, cBorderHeight));
		setMinimumSize(new Dimension(cBorderWidth, cBorderHeight));
		
		GridBagLayout gblFN = new GridBagLayout();
		setLayout(gblFN);
		
		int zeile = 0;
		// jpanel zur füllung
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85,4, 0,null),0, zeile, 6,1,1.0, 0.0);
		zeile++;

        // jpanel für die Überschrift einbauen
        JPanel paneLName = new JPanel();
        paneLName.setBackground(GConstants.cgBGMMCUpOptions);
		paneLName.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption,2));
        JLabel paneName = new JLabel();
        paneName.setText(Hauptfenster.resources.getString("RP_SPM_FreqAuswahl"));
        paneLName.add(paneName);
        GUIRoutinen.addComponent (this, gblFN, paneLName, 0, zeile, 6, 1, 1.0, 0.0);
        zeile++;
        
 		// jpanel zur füllung
        GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85,8, 0,null),0, zeile, 6,1,1.0, 0.0);       
		zeile++;
		
		jSelFrequenz = new JComboBox();
		jSelFrequenz.addItem(Hauptfenster.resources.getString("RP_SPM_KanalAuswahl")); 
		jSelFrequenz.addItem(Hauptfenster.resources.getString("RP_SPM_FreqBereich")); 
		// The item order sets the index values: 0 is channel selection, 1 is frequency range, and
		// 2 is the fixed frequency.
		jSelFrequenz.addItem(Hauptfenster.resources.getString("RP_SPM_BestFreq")); 	//3. Platz
		// The first item is selected before the listener is attached, so this initial choice does
		// not send an event to il.
		jSelFrequenz.setSelectedIndex(0);
		jSelFrequenz.addItemListener(il);
		jSelFrequenz.setActionCommand(ActionCommand);
		// The combo box spans 4 of the 6 columns and has no horizontal weight. The spacer in the
		// remaining 2 columns takes up the extra width, so the combo keeps its natural size.
		GUIRoutinen.addComponent(this, gblFN, jSelFrequenz ,0, zeile, 4,1,0.0, 0.0);
	    // restlicher Platz leerer panel
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85,8, 0,null),4, zeile, 2,1,1.0, 0.0);
		zeile++;
		
		// restlicher Platz leerer panel
		GUIRoutinen.addComponent(this, gblFN, new getjLittlePanel( 85,20, 0,null),0, zeile, 6,1, 1.0,1.0);
	}
	
	/**
	 * Returns 0, 1 or 2, in the order the items were added. Item 0 is preselected and no items are
	 * ever removed, so a valid index is always selected.
	 */
	public int GetSelFreqAuswahl(){
		return jSelFrequenz.getSelectedIndex();
	}
	
	/**
	 * Only disables the combo box. The selected index stays the same, so GetSelFreqAuswahl still
	 * returns it while the panel is in this mode.
	 */
	public void SetAllinSleepMode() {
		jSelFrequenz.setEnabled(false);
	}
	public void SetAllWakeUp() {
		jSelFrequenz.setEnabled(true);
	}
}

/*
 * A status panel that stacks message labels, one per row, in a scrollable panel, with a progress
 * bar below it. The message type picks the icon: 0 marks a start (with a timestamp row and a
 * running progress bar), 1 success and 2 error. SetAlarm stores a pending error that replaces the
 * text and type of the next message. Both public methods are synchronized on the panel.
 */
package de.fenrirex;

import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class MainStatusleiste extends JPanel {
	
	private static final long serialVersionUID = -5275839368767318254L;
	
	private JPanel jStatusField = null;
	
	private GridBagLayout gridBack_StatField= new GridBagLayout();
	
	/**
	 * The next free row in the status panel; each message adds one row, and a start message adds
	 * two.
	 */
	private int statField_numMsg=0;
	
	
	private JProgressBar jProgressBar=null;
	
	// Fehlermeldungen oder sonstige Alarme
	private volatile boolean SigAlarm=false;
	private volatile int saTyp=0;
	private volatile int saiText=0;
	
    public MainStatusleiste(){
		super();		
		initialize();				
	}
    
    private void initialize(){
		//Layout setzen
		GridBagLayout gridBack_FN = new GridBagLayout();
		this.setLayout(gridBack_FN);
		int zeile =0;
	    int spalte=0;	    
	    //ScrollPane mit dem Statusfeld
	    JScrollPane jScroll = new JScrollPane(getJStatusField());	    
	    // Passes column 0 and row 0 to addComponent, which sets the layout and column and row for
	    // each component.
	    GUIRoutinen.addComponent(this,gridBack_FN,jScroll,spalte,zeile,1,10,1.0,1.0);
	    zeile++;
	    //Das ProgressBar
	    jProgressBar=getJProgressBar();		
		// zeile is 1 here, so the bar is placed at row 11 (1 plus 10), below the scroll pane.
		GUIRoutinen.addComponent(this,gridBack_FN,jProgressBar,spalte,zeile+10,1,1,1.0,0.0);
	}
    
    private JPanel getJStatusField(){
    	if (jStatusField == null) {
    		jStatusField = new JPanel();
    		jStatusField.setLayout(gridBack_StatField);
    	}
    	return jStatusField;
		
	}
    
    private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
		}
		return jProgressBar;
	}
    
    /**
     * Builds the key "status." plus the number, for example iText 7 gives "status.7". If the
     * lookup fails, the text becomes "Unknown Error" and the type is forced to 2. Message is
     * appended with no separator. A type outside 0 to 2 gives no icon and leaves the progress bar
     * unchanged.
     */
    private JLabel GetMessageLabel(int iText, int Typ, String Message) {
		JLabel LabelMess = new JLabel();
		// baut aus der resouceproperties und den Übergabeparametern den Text
		// des gewünschten Labels auf
		String Ausgabe = "";
		Integer iObj = Integer.valueOf(iText);
		Ausgabe = "status."
				+ iObj.toString();
		String sText = "Unknown Error";
		try {
			sText = Hauptfenster.MessageResources
					.getString(Ausgabe);
		} catch (Exception e) {
			// Problem in den Resources, mit Exceptionabfang also Abfang corrupter status
			sText = "Unknown Error";
			Typ = 2;
		}
		if (Message != null) {
			sText = sText + Message;
		}
		LabelMess.setText(sText);
		switch (Typ) {
		case 0: {
			LabelMess.setIcon(new ImageIcon(this.getClass().getResource(
					"images/MessStart.gif")));
			jProgressBar.setIndeterminate(true);
			break;
		}
		case 1: {
			LabelMess.setIcon(new ImageIcon(this.getClass().getResource(
					"images/MessAllesOK.gif")));
			jProgressBar.setIndeterminate(false);
			break;
		}
		case 2: {
			LabelMess.setIcon(new ImageIcon(this.getClass().getResource(
					"images/MessFehler.gif")));
			jProgressBar.setIndeterminate(false);
			break;
		}
		}
		return LabelMess;
	}

	/**
	 * While an alarm is pending, iText and msgTyp are ignored: the stored text number with type 2
	 * is shown, with no timestamp. Otherwise type 0 first adds an "hh:mm:ss" row, where hh is the
	 * 12-hour hour, and the message then goes to the row after it.
	 */
	public synchronized void SetMessageLabelInBox(int iText, int msgTyp, String msgText){
		// Label wird in der Statusbox angelegt
		// Datum nur nach Start einer Meldung
		if(SigAlarm){			
			GUIRoutinen.addComponent(jStatusField, gridBack_StatField,
					GetMessageLabel(saiText,saTyp,msgText), 0, statField_numMsg, 1,
					1, 1.0, 0.0);
		}else{		
			if(msgTyp == 0){
				Date datum = new Date();
				SimpleDateFormat df = new SimpleDateFormat(
						"'Time: 'hh' : 'mm' : 'ss", Locale.getDefault());
				String strDate = df.format(datum);		
				GUIRoutinen.addComponent(jStatusField, gridBack_StatField,
						new JLabel(strDate), 0, statField_numMsg, 1,
						1, 1.0, 0.0);
				 statField_numMsg++;
			}		
			GUIRoutinen.addComponent(jStatusField, gridBack_StatField,
					GetMessageLabel(iText,msgTyp,msgText), 0, statField_numMsg, 1,
					1, 1.0, 0.0);
		}
		//Alarm wird wieder gelöscht
		SigAlarm=false;
		updateUI();
		// Moves to a fresh row, so the next message never shares a grid cell with this one.
		statField_numMsg++;
	}

	/**
	 * Only records the alarm; nothing is shown until the next SetMessageLabelInBox call, which
	 * uses it once and clears it.
	 */
	public synchronized void SetAlarm(int iText){
		//Statusfeld auf FehlerMeldung setzen
		SigAlarm=true;
		saTyp=2;
		saiText=iText;
	}
}

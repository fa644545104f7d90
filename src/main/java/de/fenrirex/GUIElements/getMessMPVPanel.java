package de.fenrirex.GUIElements;

import de.fenrirex.Hauptfenster;
import de.fenrirex.datensavepack.DSP_saveMesspunktverwaltung;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table of the measurement points read from an MPV file. Column 0 is a checkbox that marks the
 * points to measure. Entry 0 of listProgs is a header record that is never shown, so table row x
 * is listProgs.get(x+1) and listSelProgs[x].
 */
public class getMessMPVPanel extends JPanel {
private static final long serialVersionUID = 1L;
  
//Arrays mit der Liste der MessorteInstallateure und Kundendaten
private ArrayList<DSP_saveMesspunktverwaltung> listProgs = null;
/** mit der liste wird gespeichert welche der moegliche Messpunkte mit true markiert sind */
private boolean[] listSelProgs = null;  

// die aktuelle MPV datei die geladen wurde.
private String FileNameMPV = null;
//Program Tabelle mit den moeglichen Messorten und welche zum Messen genutzt werden sollen
private JTable mpvTabelle = null;

//Flag was sagt das beim Aendern einer Tabelle nicht der Eintrag geaendert werden soll
private boolean NoTabAction = false;
/** Damit nicht alles bedient werden kann kann der Thread
  * arbeiten oder nicht	 */
private boolean thIsActiv = false;      

/** TYP 0 = Menupunkt, TYP 1 = Auswahloption  */
private int mpvAuswahlTyp = 0;

  /**
   * This is the default constructor
   * @param sAuswahlTyp
   */
  public getMessMPVPanel(int sAuswahlTyp) {
    super();
    // 0 adds the right-click popup for bulk marking. 1 allows only one marked point at a time, as
    // enforced in setValueAt.
    mpvAuswahlTyp = sAuswahlTyp;
    initialize();
  }

  private void initialize() {
    this.setSize(300, 200);
	  this.setLayout(new BorderLayout());
	  
	  //Label auswahl Option
	  JPanel paneLName = new JPanel();
	  paneLName.setBackground(GConstants.cgBGMMCUpOptions);
	  paneLName.setBorder(BorderFactory.createLineBorder(
			  SystemColor.activeCaption , 2));
	  JLabel paneName = new JLabel();
	  paneName.setText(Hauptfenster.resources.getString("RP_UpTabMPVAuswahl"));
	  paneLName.add(paneName);
	  add(paneLName,BorderLayout.NORTH);
	  	      
	  //Tabelle zum Messpunkte aenden
	  if (mpvTabelle==null) {
		  spmTabMessverwalt modell = new spmTabMessverwalt();
		  mpvTabelle = new JTable(modell);
		  // Columns stay in place, so the column numbers in getValueAt and setValueAt always match
		  // what is on screen.
		  mpvTabelle.getTableHeader().setReorderingAllowed(false);
    	
    	//Popup Menu notwendig bei Option
    	if (mpvAuswahlTyp==0) mpvTabelle.addMouseListener(new mpvUpMouseListener());
    	
	    JScrollPane scrollPMpvTab = new JScrollPane(mpvTabelle);
	    this.add(scrollPMpvTab,BorderLayout.CENTER);
		} // ENDE MPV-Tabelle als ScrollPane
  } 
  
    /*****************************Tabellen Model Messpunkte erg*******************************************/
    class spmTabMessverwalt extends AbstractTableModel {
    	private static final long serialVersionUID = 1L;
    	
    	/** Spalten namen */
        String[] spaltenNamen = { Hauptfenster.resources.getString("RP_UpTabMessen"),
        		Hauptfenster.resources.getString("RP_DownTab_Index"),
        		Hauptfenster.resources.getString("RP_DownTab_MPName"),
        		Hauptfenster.resources.getString("RP_DownTab_Strasse"),
        		Hauptfenster.resources.getString("RP_DownTab_Hausnr"),
        		Hauptfenster.resources.getString("RP_DownTab_WohnNr"),
        		Hauptfenster.resources.getString("RP_DownTab_PLZ"),
        		Hauptfenster.resources.getString("RP_DownTab_Ort"),
        		Hauptfenster.resources.getString("RP_DownTab_Bemerkungen"),
        		Hauptfenster.resources.getString("RP_DownTab_BearbeiterVN"),
        		Hauptfenster.resources.getString("RP_DownTab_Bearbeiter")};        	        //Spaltennamen
                                                    
        public spmTabMessverwalt() {
          
        }
        /** Gibt an wieviel Zeilen vorhanden sind
         */
        public int getRowCount() {
        	// The header record is not a row. For example, 11 records read give 10 rows.
        	if (listProgs!=null)  return listProgs.size()-1;
        	    return 0;
        }
        /** get Wert Spaltenanzahl
         */
        public int getColumnCount() {
            return spaltenNamen.length;
        }
        /** Name einer Spaltenueberschrift
        */
        public String getColumnName(int num) {
            return spaltenNamen[num];
        }
        
        /** Main Set Methode
         */
        public void setValueAt(Object obj, int x, int y) {
        	// Wenn Thread nicht aktiv dann soll er arbeiten
        	if (!thIsActiv) {        	
	        	 // Only column 0 is written, and nothing at all changes while sleep mode is on.
	        	 // Other columns are read-only, as isCellEditable says.
	        	 if (y==0) { 
	        		 // In selection-option mode every mark is cleared first, so checking a row
	        		 // unchecks all others. Unchecking leaves none marked.
	        		 if (mpvAuswahlTyp==1) {
	        			// zuerst alle Messpunkte deaktivieren
		      			 for(int i=0;i<listSelProgs.length;i++) { 
		      				 listSelProgs[i]=false;
		      			 }
	        		 }
	        		 String ergeb = "";
	        		 // The checkbox editor delivers a Boolean, so the text is "true" or "false".
	        		 ergeb =obj.toString();     		 
	        		 if (ergeb.equalsIgnoreCase("true")) { listSelProgs[x]=true; } 
	        		 else { listSelProgs[x]=false; }
	             } // ENDE if (y==0) 
	        	 // alle anderen Spalten koennen nicht veraendert werden
	        	 fireTableDataChanged();       	                  
        	} //ENDE if (thIsActiv) 
        } // END SET VALUE
           
        /**Main GET Methode */
        public Object getValueAt(int x, int y) {
        	 // While loading, or before any file is loaded, text columns show an empty string.
        	 String ergeb = "";
        	 /** Wenn die Tabelle verarbeitet wird dann besser nix rauslesen */
        	 if (!NoTabAction) {
        		// Row x is read from x+1 so that the header record is skipped.
        		if (listProgs!=null) { 	 
	        		// rauslesen der gewuenschten Daten
	        		DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
	        		// Kopf nicht mit in der Datenliste
	        		te = listProgs.get(x+1);
	        		switch (y) { //beginn Switch Anweisung
	        			case 0: //soll das Laufen
	        				return listSelProgs[x];
	        			case 1: // Indexzahler
	        				return  te.Index;
	        			case 2:
	        				return  te.MPName;
	        			case 3:
	        				return  te.Street;
	        			case 4:
	        				return  te.Nummer;
	        			case 5:
	        				return  te.Etage;
	        			case 6:
	        				return  te.PLZ;
	        			case 7:
	        				return  te.Ort;
	        			case 8:
	        				return  te.Bemergungen;
	        			case 9:
	        				return  te.WorkerVorn;
	        			case 10:
	        				return  te.WorkerNachn;			
	        		} // ENDE SWITCH Massname
        		} // ENDE if noprog==null
        	} // ENDE if no tabaction
        	// Column 0 yields false even without data, so its class stays Boolean and JTable keeps
        	// drawing a checkbox.
        	if (y== 0) return false;
        	return ergeb;
        }  	// ENDE get value    	
       
        /** Methode welche Auskunft gibt ob  diese Zelle veraenderbar ist
         */
        public boolean isCellEditable(int x, int y) {
           if (y==0) return true;
           else return false;
        }// ENDE isCeLL Editable
        /** Implement the method that returns the class of each column.
         * return the class for each column.
         */
        @SuppressWarnings("unchecked")
        public Class getColumnClass(int num) {
        	// The column class is taken from the first row's value. For column 0 this is always
        	// Boolean, which makes it an editable checkbox.
        	Object obj = getValueAt(0,num);
            return obj.getClass();
        }
	} // ENDE class Tabellenmodell
    /*********************Aktion Messpunkte Tabelle laden *********************************/
    public boolean LoadDataFromFile(String FileName) {
    	// Makes getValueAt return placeholders while listProgs is being replaced.
    	NoTabAction = true;
    	
    	// Read-only: a missing file fails instead of being created. The file is closed on failure too.
    	try (RandomAccessFile oi = new RandomAccessFile(FileName,"r")) {
			boolean reading = true;
			// 300 is only the starting capacity, not a limit. The records go to a new list, so a
			// failed read keeps the list and flags loaded before.
			ArrayList<DSP_saveMesspunktverwaltung> neueListe = new ArrayList<DSP_saveMesspunktverwaltung>(GConstants.cAnzMesspoints); //Mindestgroesse
			// Records are read until one comes back with a null Index. That closing record is not
			// added.
			while (reading) {
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te.ReadData(oi);
				if (te.Index!=null) neueListe.add(te);
				else reading = false;
			} // ENDE while reading
			// A file without even the header record is no list.
			if (neueListe.isEmpty()) throw new IOException(FileName);
			listProgs = neueListe;
			 
			// Jetzt alle vorhandenen Eintrage auf false setzen
			listSelProgs = new boolean[listProgs.size()-1];
			// There is one flag per shown row, one fewer than the records read, and all start
			// unmarked.
			for(int i=0;i<listSelProgs.length;i++) { listSelProgs[i]=false; }
			// The flag is cleared before updateUI so the repaint reads the new list.
			NoTabAction = false;
			mpvTabelle.updateUI();
			// The name is stored only after a complete read. A failed load keeps the previous
			// name.
			FileNameMPV = FileName;
			return true;
    	}
    	/** Datei ist wohl nicht cool auslesbar */
    	catch (IOException errw) {
    		// Must be reset here too, otherwise the table would show placeholders for good.
    		NoTabAction = false;
    		mpvTabelle.updateUI();
    		return false;
    	}		
    } // ENDE LOAD
    public String GetMPVFileName() { return FileNameMPV; }
    
    // Reaktionen auf Popupmenu Selectionieren
    private final class mpvUpActionLauscher implements ActionListener {
    	/**
    	 * Ignored in sleep mode and before the first successful load.
    	 */
    	public void actionPerformed(ActionEvent e) {
    		// nur wenn Thread nicht aktiv  ist
    		if (!thIsActiv) {
    			String command = e.getActionCommand();
        		// nur aktion wenn Tabelle overhaupt vorhanden ist! 
        		if (listSelProgs!=null) {    		    
        			// Blocks reads from the table while several flags change, then repaints once.
        			NoTabAction=true;
        		    // These strings must match the action commands set in checkPopupMenu. Case is
        		    // ignored.
        		    if (command.equalsIgnoreCase("selmarkmp")) {
        		    	for(int i=0;i<listSelProgs.length;i++) { 
        		    		// The row index is used directly as the flag index. This holds only as
        		    		// long as no row sorter is set on the table.
        		    		if (mpvTabelle.isRowSelected(i)) listSelProgs[i]=true; 
        		    	}
        		    } else if (command.equalsIgnoreCase("deselmarkmp")) {
        		    	for(int i=0;i<listSelProgs.length;i++) { 
        		    		if (mpvTabelle.isRowSelected(i)) listSelProgs[i]=false; 
        		    	}
        		    } else if (command.equalsIgnoreCase("selAllmarkmp")) {
        		    	for(int i=0;i<listSelProgs.length;i++) { 
        		    		listSelProgs[i]=true;
        		    	}
        		    } else if (command.equalsIgnoreCase("deselAllmarkmp")) {
        		    	for(int i=0;i<listSelProgs.length;i++) { 
        		    		listSelProgs[i]=false;
        		    	}        		    	
        		    } // ENDE if else
        		    NoTabAction=false;
        		    mpvTabelle.updateUI();      		    
        		}// ENDE if !=null
    		} // ENDE if !thisactive
    	}
   	} // ENDE Action
    
    /**
     * Installed only for type 0.
     */
    private final class mpvUpMouseListener implements MouseListener {
    	public void mouseClicked ( MouseEvent event ) {}
    	
    	public void mouseEntered ( MouseEvent event ) {}
    	 
    	public void mouseExited ( MouseEvent event ) {}

    	/**
    	 * The popup trigger is tested on both press and release because platforms differ in which
    	 * of the two events carries it.
    	 */
    	public void mousePressed ( MouseEvent event ) {
    		checkPopupMenu( event );
      	}
      
    	public void mouseReleased ( MouseEvent event ){
      		checkPopupMenu( event );
      	}  

    	private void checkPopupMenu(MouseEvent event) {
    		//nur wenn dieses Popupslisenermenu geoeffnet werden soll!
    		if (event.isPopupTrigger() && !thIsActiv) {
	    		// A new menu is built on every trigger, and none is built in sleep mode.
	    		JPopupMenu popMenu = new JPopupMenu();
	    		
	    		 mpvUpActionLauscher al = new mpvUpActionLauscher();
	    		 
	    		 
	    		 // The first two items act on the highlighted rows, the last two on all rows.
	    		 JMenuItem mi = new JMenuItem(Hauptfenster.resources.getString("RP_popUp_SelectAllmarkMP"));
	    		 mi.setActionCommand("selmarkmp");
	    		 mi.addActionListener(al);
	    		 
	    		 JMenuItem mi2 = new JMenuItem(Hauptfenster.resources.getString("RP_popUp_DeSelectAllmarkMP"));
	    		 mi2.setActionCommand("deselmarkmp");
	    		 mi2.addActionListener(al);
	    		 
	    		 JMenuItem mi3 = new JMenuItem(Hauptfenster.resources.getString("RP_popUp_SelectAllMP"));
	    		 mi3.setActionCommand("selAllmarkmp");
	    		 mi3.addActionListener(al);
	    		 
	    		 JMenuItem mi4 = new JMenuItem(Hauptfenster.resources.getString("RP_popUp_DeSelectAllMP"));
	    		 mi4.setActionCommand("deselAllmarkmp");
	    		 mi4.addActionListener(al);
	    		 // Menu Reihenfolge!
	    		 popMenu.add(mi);
	    		 popMenu.add(mi2);
	    		 popMenu.addSeparator();
	    		 popMenu.add(mi3);
	    		 popMenu.add(mi4);
	    		 
	    		 /** Popup anzeigen */
	    		 popMenu.show( event.getComponent(), event.getX(), event.getY() );    			
    		}
    	} // ENDE private Method check popup of event 

    } // ENDE Mousliseneradapter
    
    // Abfrage ob mindestens ein Messpunkt selektiert wurde
    public boolean isMinOneMesspunktSelected() {
    	// Before any load there is nothing marked.
    	if (listSelProgs==null) return false;
		for(int i=0;i<listSelProgs.length;i++) { if (listSelProgs[i] ) return true; }
		return false;
    } // ENDE is one Messpunkte selected
    
    //Aktion das es in Schlafzistand gehen soll
	public void SetAllinSleepMode() { thIsActiv = true; }
	/**
	 * Sleep mode blocks checkbox edits and the popup. The table still shows its data.
	 */
	public void SetAllWakeUp() { thIsActiv = false; }
	
	/** Methode die ein Array von Messpunktdaten 
	 * unter den uebergebenen Parametern erstellt
	 * @param ListMessp Liste der Abgefuellten Messpunkte
	 * @param Messgeraet Welches Messgeraet
	 * @param Fileversion Welche Fileversion
	 * @param AnzDataBlockJeSeg Anzahl an Datenbloecke welche je Segment vorhanden sind
	 * @param NameKaneleint Falls 0,0,0 Codesatz, So koennen hier verschiedene Kanaltypen verwendet werden
	 * @param MessTyp 0 = Aufbau, 1 = Dauermesssung
	 * */
	@SuppressWarnings("deprecation")
	public ArrayList<SDtInhAllgMPInfos> CreateMesspointAllgArray(ArrayList<SDtInhAllgMPInfos> 
		ListMessp,byte Messgeraet,byte Fileversion,byte AnzDataBlockJeSeg,String NameKaneleint,
		int MessTyp) {
		// Needs a successful LoadDataFromFile first, or listSelProgs is null.
		int AnzEintraege = listSelProgs.length;
		// The passed-in list is replaced, not filled, so callers must use the return value.
		ListMessp = new ArrayList<SDtInhAllgMPInfos>(AnzEintraege);
		for(int i=0;i<AnzEintraege;i++) {
			if (listSelProgs[i]) {
				SDtInhAllgMPInfos te = new SDtInhAllgMPInfos();
				DSP_saveMesspunktverwaltung quell = new DSP_saveMesspunktverwaltung();
				// Skips the header record, the same mapping the table uses.
				quell = listProgs.get(i+1);
				te.SetMesspointName(quell.MPName);
				te.SetStreet(quell.Street);
				te.SetHouseNumber(quell.Nummer);
				te.SetEtageNumber(quell.Etage);
				te.SetPLZ(quell.PLZ);
				te.SetCity(quell.Ort);
				te.SetBemerkungen(quell.Bemergungen);
				te.SetWorkerVorName(quell.WorkerVorn);
				te.SetWorkerNachname(quell.WorkerNachn);
				// Uses the date at the time of this call, not the load time.
				te.SetAktuellDate(); //Aktuellen Tag als Messdatum uebergeben
				te.MessGeraet = Messgeraet;
				te.FileVersion = Fileversion;
				te.AnzDataBlockJeSeg = AnzDataBlockJeSeg;
				// The channel layout applies only to MessTyp 0. Every other type gets null.
				if (MessTyp==0) te.SetKanaleinteilung(NameKaneleint); 
				else te.SetKanaleinteilung(null);  		
				ListMessp.add(te);
			} // ENDE if mpv auswahl
		} // ENDE for anz
		return ListMessp;
	} // ENDE CreateMesspointAllgArray
  
}

package de.fenrirex;

import de.fenrirex.GUIElements.getDateiPanel;
import de.fenrirex.JTabelleEditor.PP_MesspunktverwEditor;
import de.fenrirex.datensavepack.DSP_saveMesspunktverwaltung;
import de.fenrirex.dialoge.Dia_Open_MPV;
import de.fenrirex.dialoge.Dia_Save_MPV;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDVar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class WinMesspunktverwaltung extends JInternalFrame {

	/**
	 * Fenster Messpunktverwaltung.
	 * 
	 */
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	
	private JMenuBar menueLeiste = null;
	
	private JTable mpvTabelle = null;
	private getDateiPanel ContFN = null;
	
	private ArrayList<DSP_saveMesspunktverwaltung> listProgs = null;
	private DSP_saveMesspunktverwaltung sCopyEintrag = null;
	
	private JMenuItem mpvCopyEntry = null;
	private JMenuItem mpvPasteEntry =null;
	private JMenuItem mpvDeleteEntry= null;
	
	private boolean NoTabAction = false;

	/**
	 * Hauptkonstruktor fïŋ―r das Programmfenster
	 */
	public WinMesspunktverwaltung() {
		super();
		// initialize must run before the menu is built, because the menu actions use the table and
		// ContFN created there.
		initialize();
		erzeugeMenueLeiste();
		setJMenuBar(menueLeiste);
	}

	/**
	 * Standardinitialisierungen des Fensters
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		isMaximum = true;
		this.setTitle(Hauptfenster.resources.getString("RP_KN3K1_EinstMessverw"));
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			ContFN = new getDateiPanel();
			if (mpvTabelle == null) {
				spmTabMessverwalt modell = new spmTabMessverwalt();
				mpvTabelle = new JTable(modell);
				mpvTabelle.getTableHeader().setReorderingAllowed(false);
				mpvTabelle.setDefaultEditor(String.class, new PP_MesspunktverwEditor());
				jContentPane.add(new JScrollPane(mpvTabelle), BorderLayout.CENTER);
				jContentPane.add(ContFN, BorderLayout.NORTH);
				
			}
		}
		return jContentPane;
	}

	/**
	 * Die Frameleiste aufbauen und die Einzelnen Menïŋ―punkte initialisieren
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar erzeugeMenueLeiste() {
		JMenu irmAusMenue;
		JMenu mpvBerab = null;
		
		JMenuItem miNewMPV;
		JMenuItem miLade;
		JMenuItem miSave;
		JMenuItem mpvNewEntry = null;
		
		if (menueLeiste == null) {
			menueLeiste = new JMenuBar();
			winMessVerwActionLauscher sl = new winMessVerwActionLauscher();

			// Subitems für Neu, Öffnen und Speichern
			irmAusMenue = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));
			
			miNewMPV  = new JMenuItem(Hauptfenster.resources.getString("RP_SI_NewTabelle"), new ImageIcon(getClass().getResource("images/New16.gif")));
			miNewMPV.setActionCommand("NewMPV");
			miNewMPV.addActionListener(sl);
			
			miLade = new JMenuItem(Hauptfenster.resources.getString("RP_SI_Oeffnen"),
					                 new ImageIcon(getClass().getResource("images/Open16.gif")));	
			miLade.setActionCommand("Laden");
			miLade.addActionListener(sl);
			
			miSave = new JMenuItem(Hauptfenster.resources.getString("RP_SISave"),
					new ImageIcon(getClass().getResource("images/Save16.gif")));
			miSave.setActionCommand("Save");
			miSave.addActionListener(sl);
			
			irmAusMenue.add(miNewMPV);
			irmAusMenue.addSeparator();
			irmAusMenue.add(miLade);
			irmAusMenue.addSeparator();
			irmAusMenue.add(miSave);

			// Verwaltungsitems
			mpvBerab= new JMenu(Hauptfenster.resources.getString("RP_SD_Bearbeiten"));
			
			mpvNewEntry = new JMenuItem(Hauptfenster.resources.getString("RP_Edit_NewEntry"),
					new ImageIcon(getClass().getResource("images/New16.gif")));
			mpvNewEntry.setActionCommand("NewEntry");
			mpvNewEntry.addActionListener(sl);
			
			mpvCopyEntry = new JMenuItem(Hauptfenster.resources.getString("RP_Edit_CopyEntry"),
					new ImageIcon(getClass().getResource("images/Copy16.gif")));
			mpvCopyEntry.setActionCommand("CopyEntry");
			mpvCopyEntry.addActionListener(sl);
			// Copy, paste and delete start disabled. Copy and delete are enabled once data exists,
			// and paste once something has been copied.
			mpvCopyEntry.setEnabled(false);
			
			mpvPasteEntry = new JMenuItem(Hauptfenster.resources.getString("RP_Edit_PasteEntry"),
					new ImageIcon(getClass().getResource("images/Paste16.gif")));
			mpvPasteEntry.setActionCommand("PasteEntry");
			mpvPasteEntry.addActionListener(sl);
			mpvPasteEntry.setEnabled(false);
			
			mpvDeleteEntry = new JMenuItem(Hauptfenster.resources.getString("RP_Edit_DeleteEntry"),
					new ImageIcon(getClass().getResource("images/Delete16.gif")));
			mpvDeleteEntry.setActionCommand("DeleteEntry");
			mpvDeleteEntry.addActionListener(sl);
			mpvDeleteEntry.setEnabled(false);
			
			
			mpvBerab.add(mpvNewEntry);
			mpvBerab.add(mpvDeleteEntry);
			mpvBerab.addSeparator();
			mpvBerab.add(mpvCopyEntry);
			mpvBerab.add(mpvPasteEntry);
			
			
			
			menueLeiste.add(irmAusMenue);
			menueLeiste.add(mpvBerab);
						
		}
		return menueLeiste;
	}
	
	/**
	 * ActionListener fÃžr die Menuelemente des Fensters
	 */
	final private class winMessVerwActionLauscher implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();

			if (cmd.equals("Laden")) {
				String FileN = null;
				FileN = Dia_Open_MPV.showDialog();
				if (FileN != null) {
					ContFN.SetFileName(FileN);
					LoadDataFromFile(FileN);
				}
			}
			else if (cmd.equals("Save")) {
				String FileN = null;
				FileN = Dia_Save_MPV.showDialog();
				if (FileN != null) {
					ContFN.SetFileName(FileN);
					SaveDataToFile(FileN);
				}
			}
			else if (cmd.equals("NewMPV")) {
				// The list is nulled first, so the following insert builds a fresh header and a
				// single entry.
				NoTabAction = true;
				if(listProgs!=null) {
					listProgs.clear();
					listProgs = null;
				}
				ContFN.SetFileName("");
				// Uses upDoEntryInTabelle's null-list branch to create the header and the first
				// row.
				upDoEntryInTabelle(new DSP_saveMesspunktverwaltung());
				NoTabAction = false;
				mpvTabelle.updateUI();
			}
			else if (cmd.equals("NewEntry")) {
				upDoEntryInTabelle(new DSP_saveMesspunktverwaltung());
			}
			else if (cmd.equals("DeleteEntry")) {
				upDeleteEntry();
			}
			else if (cmd.equals("CopyEntry")) {
				upCopyAEntry();
			}
			else if (cmd.equals("PasteEntry")) {
				// Inserts a new copy of the copied entry. sCopyEintrag itself is passed to
				// upDoEntryInTabelle, which only reads it.
				upDoEntryInTabelle(sCopyEintrag);
			}
		}
	}
	
	// Tabelle fÃžr die Eingaben
	class spmTabMessverwalt extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		String[] spaltenNamen = { Hauptfenster.resources.getString("RP_DownTab_Index"),
				                  Hauptfenster.resources.getString("RP_DownTab_MPName"),
				                  Hauptfenster.resources.getString("RP_DownTab_Strasse"),
				                  Hauptfenster.resources.getString("RP_DownTab_Hausnr"),
				                  Hauptfenster.resources.getString("RP_DownTab_WohnNr"),
				                  Hauptfenster.resources.getString("RP_DownTab_PLZ"),
				                  Hauptfenster.resources.getString("RP_DownTab_Ort"),
				                  Hauptfenster.resources.getString("RP_DownTab_Bemerkungen"),
				                  Hauptfenster.resources.getString("RP_DownTab_BearbeiterVN"),
				                  Hauptfenster.resources.getString("RP_DownTab_Bearbeiter")
		              			};

		public spmTabMessverwalt() {
		}

		/**
		 * List slot 0 holds the header entry, so the table shows one row fewer than the list
		 * holds. For example, 5 list entries give 4 visible rows.
		 */
		public int getRowCount() {
			if(listProgs!=null) {
				// Returns -1 if the list is empty. Every code path that creates the list adds the
				// header entry first.
				return listProgs.size()-1;
			}
			return 0;
		}

		/**
		 * Die Daten werden in die Hauptspeicherlisten ïŋ―bernommen
		 * 
		 * @param obj Vom Typ object in fest Zeichenkette umgewandelte Daten lt. Spalte
		 * @param x   Reihenposition vom Typ int
		 * @param y   Spaltenposition vom Typ int
		 * 
		 * @return void value
		 */
		public void setValueAt(Object obj, int x, int y) {
			int answ = 0;
			
			DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
			// Table row x is list slot x+1, because slot 0 is the header entry.
			te = listProgs.get(x+1);
						
			String ergeb;
						
			try {
				ergeb = obj.toString();
			} catch (Exception e) {
				Hauptfenster.ShowErrorMessage(100, null);
				return;
			}
			
			// Each field is cut to its own length limit, and answ keeps that limit for the message
			// below. For example, a 35-character street is stored as its first 30 characters and
			// message 210 reports "30".
			switch (y) {
			case 0: // Index
				te.Index = ergeb;
				break;
			case 1: // Wohnung
				if(ergeb.length()>SDVar.cSize_Messpunktname) {
					answ=SDVar.cSize_Messpunktname;
					ergeb = ergeb.substring(0,answ);	
				}
				te.MPName = ergeb;
				break;
			case 2: // Strasse
				if(ergeb.length()>SDVar.cSize_Strasse) {
					answ=SDVar.cSize_Strasse;
					ergeb = ergeb.substring(0,answ);	
				}
				te.Street = ergeb;
				break;
			case 3: // Nummer
				if(ergeb.length()>SDVar.cSize_Hausnr) {
					answ=SDVar.cSize_Hausnr;
					ergeb = ergeb.substring(0,answ);	
				}
				te.Nummer = ergeb;
				break;
			case 4: // Etage
				if(ergeb.length()>SDVar.cSize_WohnNr) {
					answ=SDVar.cSize_WohnNr;
					ergeb = ergeb.substring(0,answ);	
				}
				te.Etage = ergeb;
				break;
			case 5: // PLZ
				if(ergeb.length()>SDVar.cSize_PLZ) {
					answ=SDVar.cSize_PLZ;
					ergeb = ergeb.substring(0,answ);	
				}
				te.PLZ = ergeb;
				break;
			case 6: // Ort
				if(ergeb.length()>SDVar.cSize_Ort) {
					answ=SDVar.cSize_Ort;
					ergeb = ergeb.substring(0,answ);	
				}
				te.Ort = ergeb;
				break;
			case 7: // Bemerkungen
				if(ergeb.length()>SDVar.cSize_Bemerkungen) {
					answ=SDVar.cSize_Bemerkungen;
					ergeb = ergeb.substring(0,answ);	
				}
				te.Bemergungen = ergeb;
				break;
			case 8: // MitA Vorn
				if(ergeb.length()>SDVar.cSize_WorkerVorName) {
					answ=SDVar.cSize_WorkerVorName;
					ergeb = ergeb.substring(0,answ);	
				}
				te.WorkerVorn = ergeb;
				break;
			case 9: // MitA Nachn
				if(ergeb.length()>SDVar.cSize_WorkerNachName) {
					answ=SDVar.cSize_WorkerNachName;
					ergeb = ergeb.substring(0,answ);	
				}
				te.WorkerNachn = ergeb;
				break;
			default:
				// Fehler
				break;
			}		
			if(answ>0) {	
				Hauptfenster.ShowErrorMessage(210, Integer.toString(answ));
			}
			
			listProgs.set(x+1, te);
			fireTableDataChanged();
		}

		/**
		 * Die Daten usw. werden aus der Hauptspeicherliste und der Spaltennamen
		 * genommen
		 * 
		 * @param x  Reihenposition vom Typ int 
		 * @param y  Spaltenposition vom Typ int
		 * 
		 * @return object
		 */
		public Object getValueAt(int x, int y) {
			String ergeb = "";
			// Returns "" while a list change is in progress or no list exists.
			if (!NoTabAction && listProgs !=null) {
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te = listProgs.get(x+1);
				switch (y) {
				// lesen der Daten
				case 0: // 01 Index
					return te.Index;
				case 1: // 02 Wohnung
					return te.MPName;
				case 2: // 03 strasse
					return te.Street;
				case 3: // 04 Nummer
					return te.Nummer;
				case 4: // 05 Etage
					return te.Etage;
				case 5: // 06 PLZ
					return te.PLZ;
				case 6: // 07 Ort
					return te.Ort;
				case 7: // 08 Bemerkungen
					return te.Bemergungen;
				case 8: // 09 Mitarbeiter Vorname
					return te.WorkerVorn;
				case 9: // 10 Mitarbeiter Nahname
					return te.WorkerNachn;
				default:
					break;
				}
			}
			return ergeb;
		}

		/**
		 * Liefert die Anzahl der Spalten
		 * 
		 * @return integer
		 */
		public int getColumnCount() {
			return spaltenNamen.length;
		}

		/**
		 * Liefert den Text fÃžr die SpaltenÃžberschrift der angegebenen Spalte
		 * 
		 * @param num Spaltennummer vom Typ int
		 * 
		 * @return Der Text der Termianlspalte vom Typ String
		 */
		public String getColumnName(int num) {
			return spaltenNamen[num];
		}

		/**
		 * Liefert fÃžr eine Tabellezelle der angegebenen Koordinaten
		 * true, wenn der Inhalt verÃĪndert werden kann
		 * 
		 * @param x Reihennummer vom Typ int
		 * @param y Spaltennummer vom Typ int
		 * 
		 * @return true|false
		 */
		public boolean isCellEditable(int x, int y) {
			// Column 0 is not editable because the index is rewritten from the list position
			// whenever entries are inserted or deleted.
			if (y == 0) {
				return false;
			} else {
			return true;
		}
		}

		/**
		 * Liefert den Datentyp der angegebenen Spalte
		 * 
		 * @return wert vom Typ Class
		 */
		public Class getColumnClass(int num) {
			// Reads row 0 to find the column type. With no list, or while NoTabAction is set, this
			// gives "" and so String.class, which matches the String editor set in
			// getJContentPane.
			Object obj = getValueAt(0,  num);
			return obj.getClass();
		}
	}
	
	/**
	 * Loads records until ReadData leaves Index null. The first record read becomes list slot 0,
	 * which the table treats as the header entry written by SaveDataToFile. An empty file leaves
	 * no list, as before the first entry.
	 */
	private boolean LoadDataFromFile(String FileName) {
		// While NoTabAction is set, getValueAt returns "" for every cell, so repaints during the
		// list swap never read a half-built list.
		NoTabAction = true;
		try {
			RandomAccessFile oi = new RandomAccessFile(FileName, "r");
			boolean reading = true;
					
			listProgs = new ArrayList<>(GConstants.cAnzMesspoints);
			while(reading){
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te.ReadData(oi);
				if(te.Index != null) {
					listProgs.add(te);
				}
				else {
					reading = false;
				}
			}
			oi.close();
			if (listProgs.isEmpty()) listProgs = null;
			NoTabAction = false;
			mpvTabelle.updateUI();
			mpvDeleteEntry.setEnabled(true);
			mpvCopyEntry.setEnabled(true);
			return true;
		} catch (IOException e) {
			NoTabAction = false;
			mpvTabelle.updateUI();
			Hauptfenster.ShowErrorMessage(16, null);
			return false;
		}
	}
	
	private void SaveDataToFile(String FileName) {
		NoTabAction = true;
		try {
			RandomAccessFile oi = new RandomAccessFile(FileName, "rw");
			// Alte Inhalte verwerfen, damit keine Restdatensätze übrig bleiben
			oi.setLength(0);
			// Jetzt die Daten in das File schreiben; ohne Liste bleibt die Datei leer
			int len = listProgs == null ? 0 : listProgs.size();
			for(int i = 0; i < len; i++) {
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te = listProgs.get(i);
				te.WriteData(oi);
			}
			oi.close();
			NoTabAction = false;
		}catch (IOException e) {
			NoTabAction = false;
			Hauptfenster.ShowErrorMessage(16, null);
		}
	}
	
	private void upDeleteEntry() {
		NoTabAction = true;
		int SelRow = mpvTabelle.getSelectedRow();
		if(SelRow >= 0 && SelRow < mpvTabelle.getRowCount()) {
			// The selected table row is list slot SelRow+1.
			listProgs.remove(SelRow+1);
			// Once the last data row is gone, the list is dropped. The next new entry then
			// rebuilds the header through the null branch of upDoEntryInTabelle.
			if(mpvTabelle.getRowCount() == 0) {
				listProgs = null;
				mpvDeleteEntry.setEnabled(false);				
			}
			else {
				int len = listProgs.size();
				// Hier jetzt abgleichen des Index der verÃĪnderten Liste
				if(SelRow+1 < len) {
					// Closes the gap left by the removed slot, so each Index again equals its list
					// slot.
					for(int i = SelRow+1; i< len; i++) {
						DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
						te = listProgs.get(i);
						te.Index = Integer.toString(i);
						listProgs.set(i, te);
					}
				}
			}
			
		}
		else {
			Hauptfenster.ShowErrorMessage(212, null);
		}
		NoTabAction = false;
		
		if(listProgs!=null && listProgs.size() > 1) {
			// Selects the row above the deleted one, or the first row when the deleted row was at
			// the top.
			if(--SelRow < 0) { // Gehe einen zurÃžck und wenn mÃķglich nehme die erste Zelle
				SelRow=0;
			}
			mpvTabelle.setEditingRow(SelRow);
			mpvTabelle.setRowSelectionInterval(SelRow,SelRow);
		}
		mpvTabelle.updateUI();
	}
	
	private void upCopyAEntry() {
		NoTabAction = true;
		DSP_saveMesspunktverwaltung te;
		int SelRow = mpvTabelle.getSelectedRow();
		if(SelRow >= 0 && SelRow < mpvTabelle.getRowCount()) {
			te = new DSP_saveMesspunktverwaltung();
			sCopyEintrag = new DSP_saveMesspunktverwaltung();
			// Only table rows can be copied; the header in slot 0 can never be selected.
			te = listProgs.get(SelRow+1);
			sCopyEintrag.CopyMesspunktEintrag(te);
			// Paste stays disabled until a copy exists, so sCopyEintrag is set before PasteEntry
			// can run.
			mpvPasteEntry.setEnabled(true);
		}
		else {
			Hauptfenster.ShowErrorMessage(212, null);
		}
		NoTabAction = false;
	}
	
	/**
	 * Inserts a copy of NewEintrag. With a row selected, the copy goes into that row's place and
	 * pushes it down; with no list, the list is created with a header and one entry; otherwise the
	 * copy is appended. The list is capped at 300 slots including the header, so at most 299 rows.
	 */
	private void upDoEntryInTabelle(DSP_saveMesspunktverwaltung NewEintrag) {
		NoTabAction = true;
		int SelRow = mpvTabelle.getSelectedRow();
		if(SelRow >= 0 && SelRow < mpvTabelle.getRowCount()) { // Erstmal mit jeder Neuen

			int len = listProgs.size();
			if(len < GConstants.cAnzMesspoints ) { // Erst den Sprung innerhalb der Liste machen
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te.CopyMesspunktEintrag(NewEintrag);
				// This value is overwritten by the renumbering loop below, which sets slot i to
				// Index i.
				te.Index = Integer.toString(SelRow);
				listProgs.add(SelRow+1, te);
				// Hier jetzt abgleichen des Index der verÃĪnderten Liste
				len = listProgs.size();
				// Renumbers every slot from the insertion point on, so each entry's Index always
				// equals its list slot.
				for(int i = SelRow+1; i< len; i++) {
					te = new DSP_saveMesspunktverwaltung();
					te = listProgs.get(i);
					te.Index = Integer.toString(i);
					listProgs.set(i, te);
				}
			}
			else {
				Hauptfenster.ShowErrorMessage(211, Integer.toString(GConstants.cAnzMesspoints));
			}
		}
		else if(listProgs == null){ // Erste Vorarbeiten wenn neuer Job
			listProgs = new ArrayList<>(GConstants.cAnzMesspoints);  
			// Jetzt erstmal die ÃberschriftszeilÃŠ schreiben
			DSP_saveMesspunktverwaltung  te = new DSP_saveMesspunktverwaltung();
			te.SetTabellenKopfzeile();
			listProgs.add(te);	
			
			// Als zweiten Eintrag erstmal ein Programm schreiben
			te = new DSP_saveMesspunktverwaltung();
			te.CopyMesspunktEintrag(NewEintrag);
			// The first data row sits in slot 1, so its Index is "1".
			te.Index = "1";
			listProgs.add(te);	
		}
		else {
			if(listProgs.size() < GConstants.cAnzMesspoints ) { // Am Ende der Liste anhängen
				DSP_saveMesspunktverwaltung te = new DSP_saveMesspunktverwaltung();
				te.CopyMesspunktEintrag(NewEintrag);
				te.Index = Integer.toString(listProgs.size());
				listProgs.add(te);
			}
			else {
				Hauptfenster.ShowErrorMessage(211, Integer.toString(GConstants.cAnzMesspoints));
			}
		}			
		
		// Moves the selection one row down. When a row was selected, that row is the one just
		// pushed down; when none was, or the old selection lies beyond the new list (new list),
		// nothing is selected.
		if(++SelRow > 0 && SelRow < mpvTabelle.getRowCount()) {
			mpvTabelle.setEditingRow(SelRow);
			mpvTabelle.setRowSelectionInterval(SelRow,SelRow);
		}
		
		// kleine Sonderregeln
		mpvCopyEntry.setEnabled(true);
		mpvDeleteEntry.setEnabled(true);
		NoTabAction = false;
		mpvTabelle.updateUI();
	}
}

/*
 * Shows a channel plan as an editable table in an internal frame, with a File menu to open and
 * save it. Both menu items share one listener that dispatches on the action command: opening reads
 * the chosen file into listProgs, saving writes listProgs back. The inner table model reads and
 * writes listProgs directly, with table row r mapped to list element r+1. The NoTabAction flag
 * makes every cell read as an empty string while a load or save is running. Nothing can be saved
 * until a file has been loaded.
 */
package de.fenrirex;

import de.fenrirex.GUIElements.getDateiPanel;
import de.fenrirex.JTabelleEditor.PP_kanalEinteilungEditor;
import de.fenrirex.JTabelleRenderer.TKanaleinteilungRenderer;
import de.fenrirex.datensavepack.DSP_arrayKanaleinteilung;
import de.fenrirex.datensavepack.DSP_saveKanaleinteilung;
import de.fenrirex.dialoge.Dia_Open_KE;
import de.fenrirex.dialoge.Dia_Save_KE;
import de.fenrirex.globalConstants.GConstants;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Fenster zum Darstellen / Editieren von Kanaleinteilungen
 */
public class WinSPMKanaleinteilung extends JInternalFrame  {

    /* Konstanten */

    private static final long serialVersionUID = 1L;

    /* Datenfelder*/

    private JPanel jContentPane = null;

    private JMenuBar menueLeiste = null;
    private JTable keTabelle = null;
	private getDateiPanel ContFN = null;

    /**
     * Stays null until the first load; element 0 is not shown, so the list always holds one
     * element more than the table has rows.
     */
    private DSP_arrayKanaleinteilung listProgs = null;

	/**
	 * While this is true, getValueAt returns an empty string for every cell, whatever the list
	 * holds.
	 */
	private boolean NoTabAction = false;					// TRUE -> Tabelle braucht keine Inhalte!
  //===============================================================
    // Neues Anzeige-Fenster anlegen
    //===============================================================


    public WinSPMKanaleinteilung() {
        super();
        initialize();
        erzeugeMenueLeiste();
        setJMenuBar(menueLeiste);
    }

   //===============================================================
    //  This method initializes this
    //===============================================================
    private void initialize() {
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        // Assigns the inherited JInternalFrame field directly, so unlike calling setMaximum, no
        // property change is fired.
        isMaximum   = true;
        setTitle(Hauptfenster.resources.getString("RP_KN3K1_EinstKanaleint"));
    }

    //===============================================================
    //  This method initializes jContentPane
    //===============================================================
    private JPanel getJContentPane() {
        // The panel, table and file-name panel are created only on the first call.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());

            ContFN = new getDateiPanel();

        	if (keTabelle == null) {
				spmTabKanalEinteilung modell = new spmTabKanalEinteilung();

            	keTabelle = new JTable(modell);
            	// With column reordering turned off, the column order on screen stays the same as
            	// the model's column indexes used in getValueAt and setValueAt.
            	keTabelle.getTableHeader().setReorderingAllowed(false);
            	// The editor and renderer are registered for String.class, so they apply to the
            	// columns whose getColumnClass reports String.
            	keTabelle.setDefaultEditor(String.class, new PP_kanalEinteilungEditor());

            	// The renderer is given the two colour constants GConstants.cgBGKanalAnalog and
            	// GConstants.cgBGKanalDigital.
            	TKanaleinteilungRenderer ren = new TKanaleinteilungRenderer(GConstants.cgBGKanalAnalog, GConstants.cgBGKanalDigital);
				keTabelle.setDefaultRenderer(String.class, ren);

        		jContentPane.add(new JScrollPane(keTabelle), java.awt.BorderLayout.CENTER);
        		jContentPane.add(ContFN, java.awt.BorderLayout.NORTH);
        	}
        }
        return jContentPane;
    }

//================================================================================
  private final class   winKanEintActionLauscher implements ActionListener {
      
      public void actionPerformed(ActionEvent e) {

          // The commands "Laden" and "Save" are set on the menu items in erzeugeMenueLeiste; any
          // other command falls through and does nothing.
          String  Sa  = e.getActionCommand();
          
         	if (Sa.equals("Laden")) {	// =======================================================================
			    // A cancelled dialog returns null and leaves both the shown file name and the data
			    // unchanged; the boolean result of LoadDataFromFile is not used here.
			    String FileN = Dia_Open_KE.showDialog();
                if (FileN != null) {
				ContFN.SetFileName(FileN);
				LoadDataFromFile(FileN);
                }
                return;
            }
           
         	if (Sa.equals("Save")) {	// =======================================================================
                // Without a loaded channel plan there is nothing to save.
                if (listProgs == null) {
                    // Error code 217 is reported in place of opening the save dialog.
                    Hauptfenster.ShowErrorMessage(217, null);
                    return;
                }
 			    String FileN = Dia_Save_KE.showDialog();
                 if (FileN != null) {
 				ContFN.SetFileName(FileN);						// Dateinamen einsetzen
 				SaveDataToFile(FileN);
                 }
                return;
            }
        }
    }

//================================================================================
  private JMenuBar erzeugeMenueLeiste() {

      if (menueLeiste == null) {
          menueLeiste = new JMenuBar();
          
          // One listener instance serves both menu items and tells them apart only by their action
          // command.
          winKanEintActionLauscher sl = new winKanEintActionLauscher();
          
          JMenu ausMenue = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));
          // This path has no leading slash, so it resolves relative to the de/fenrirex package of
          // this class.
          JMenuItem miLade = new JMenuItem(Hauptfenster.resources.getString("RP_SI_Oeffnen"), new ImageIcon(getClass().getResource("images/Open16.gif")));
            miLade.setActionCommand("Laden");
            miLade.addActionListener(sl);

          JMenuItem miSave = new JMenuItem(Hauptfenster.resources.getString("RP_SISave"), new ImageIcon(getClass().getResource("images/Save16.gif")));
            miSave.setActionCommand("Save");
            miSave.addActionListener(sl);
                    
            ausMenue.add(miLade);                // ==========================================
            ausMenue.addSeparator();             // ==========================================
            ausMenue.add(miSave);                // ==========================================
            
            menueLeiste.add(ausMenue);         
      }
      return menueLeiste;
  }

  /**
   * Wie der Name schon sagt: hiermit werden die tabellarischen Daten verwaltet
   */
  class spmTabKanalEinteilung extends AbstractTableModel {

	  private static final long serialVersionUID = 1L;

	  String[] spaltenNamen = {
	    		Hauptfenster.resources.getString("RP_DownTab_Index"),
	    		Hauptfenster.resources.getString("RP_SPMKE_Name"), 		
	    		Hauptfenster.resources.getString("RP_SPMKE_AnalogDigi"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Typ"), 		
	    		Hauptfenster.resources.getString("RP_SPMKE_MittenFreq"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Bildtraeger"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Tontraeger"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Tontraeger2"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Untergrenze"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_Obergrenze"), 	
	    		Hauptfenster.resources.getString("RP_SPMKE_dbOffset"),      
	    		Hauptfenster.resources.getString("RP_SPMKE_Programmname")}; 
	  
	  public spmTabKanalEinteilung() {
		  ;
	  }

	  /**
	   * Wieviel Zeilen enthält die Tabelle?
	   */
	  public int getRowCount() {
			if (listProgs != null) {
				// Element 0 is skipped, so the row count is the size minus one; for example, a
				// list of size 5 gives 4 rows, showing elements 1 to 4.
				return listProgs.size() - 1;				// der Vektor beginnt bei 1!
			}
			else {
				return 0;
			}
	  }

	    // geändertes Element in der Tabelle mit dem zugrundeliegenden Datenarray abgleichen
    public void setValueAt(Object obj, int x, int y) {			// int rowIndex, int columnIndex) {

		    DSP_saveKanaleinteilung	te = new DSP_saveKanaleinteilung();
		    int	answ = 0;
		    String ergeb;

			// The freshly constructed object is discarded at once; te refers to the stored element
			// for row x, which is element x+1.
			te = listProgs.get(x + 1);
		    try {							// Fehler-Abfangen
				// A null value makes toString throw, which is reported as error 100 and leaves the
				// element unchanged.
				ergeb = obj.toString();
		    } catch (Exception e) {
				Hauptfenster.ShowErrorMessage(100, null);
				return;
		    }

		    // Column y selects one of the twelve string fields in the same order as spaltenNamen;
		    // column 0 is never edited from the table because isCellEditable rejects it.
		    switch (y) {
		    	case 0:		te.Index			= ergeb;
		    	break;
		    	case 1:		te.Name     		= ergeb;
		    	break;
		    	case 2:		te.AnaDigi  		= ergeb;
		    	break;
		    	case 3:		te.typ      		= ergeb;
		    	break;
		    	case 4:		te.Mittenfreq   	= ergeb;
		    	break;
		    	case 5:		te.Bildtraeger  	= ergeb;
		    	break;
		    	case 6:		te.Tontraeger   	= ergeb;
		    	break;
		    	case 7:		te.Tontraeger2     	= ergeb;
		    	break;
		    	case 8:		te.Untergrenze  	= ergeb;
		    	break;
		    	case 9:		te.Obergrenze   	= ergeb;
		    	break;
		    	case 10:	te.dBOffset	 		= ergeb;
		    	break;
		    	case 11:	te.Programmname     = ergeb;
		    	break;
		    	default:
		    	break;
            }
            listProgs.set(x + 1, te);
            // Notifies listeners that all data may have changed, so the whole table is redrawn
            // after a single cell edit.
            fireTableDataChanged ();
    }

    public Object getValueAt(int x, int y) { 	// (int rowIndex, int columnIndex) {
    	  String 					ergeb = "";

    	  // Both during a load or save and before any file has been read, every cell reads as an
    	  // empty string.
    	  if (NoTabAction == false)
    	      if (listProgs != null) {		// wenn überhaupt schon Dateidaten da sind!
    	  		DSP_saveKanaleinteilung	te = new DSP_saveKanaleinteilung();
    	  		te = listProgs.get(x + 1);

    	          switch (y) {
    	          case 0:
    	          	ergeb = te.Index;
    			break;

    	          case 1:
    	          	ergeb = te.Name;
    			break;

    			case 2:
    	          	ergeb = te.AnaDigi;
    			break;

    	          case 3:
    	          	ergeb = te.typ;
    			break;

    	          case 4:
    	          	ergeb = te.Mittenfreq;
    			break;

    	          case 5:
    	          	ergeb = te.Bildtraeger;
    			break;

    	          case 6:
    	          	ergeb = te.Tontraeger;
    			break;

    	          case 7:
    	          	ergeb = te.Tontraeger2;
    			break;

    	          case 8:
    	          	ergeb = te.Untergrenze;
    			break;

    	          case 9:
    	          	ergeb = te.Obergrenze;
    			break;

    	          case 10:
    	          	ergeb = te.dBOffset ;
    			break;

    	          case 11:
    	          	ergeb = te.Programmname;
    			break;

    			default:
    			break;
    	          }
    	  }
   		return ergeb;
   }

    public int getColumnCount() {
    	return spaltenNamen.length;
    }

    public String getColumnName(int num) {
        return spaltenNamen[num];
    }

    /**
     * Welche Zellen sind überhaupt editierbar?
     */
    public boolean isCellEditable(int x, int y) {
    	// Only the index column is locked, so columns 1 to 11 can all be edited.
    	if (y == 0) 	// Index hat keinen Sinn
    	    return false;
    	else 
    	    return true;
    }

   /**
    * Welche Klasse liegt in der Tabelle vor?
    */
   public Class getColumnClass(int num) {

       // The class comes from the value in row 0; with no data loaded, getValueAt returns an empty
       // String, so the reported class is String then.
       Object obj = getValueAt(0, num);
       return obj.getClass();
   }
} // Ende der inneren Klasse

//================================================================================
  
  private boolean LoadDataFromFile(String FileName) {

	// A new empty array replaces the previous plan before reading, so a failed read does not leave
	// the old data in place.
	NoTabAction = true;													// Tabelle während des Ladens ohne Inhalte
	listProgs = new DSP_arrayKanaleinteilung(); 						// erzeuge ein leeres Array dass gefüllt werden kann
	boolean answ = listProgs.ReadDataFromFile(FileName); 						// zuerst Datei einlesen!
	NoTabAction = false;

	// updateUI makes the table refresh its look so the new row count and values are drawn, since
	// no table-model event is fired here.
	keTabelle.updateUI();

	return answ;
  }

  private void SaveDataToFile(String FileName) {

	  // Cells read as empty while the list is being written.
	  NoTabAction = true;

	  // A false result from the write is reported as error code 16.
	  if (!listProgs.WriteDataToFile(FileName)) Hauptfenster.ShowErrorMessage(16, null);
	  
	  NoTabAction = false;
  }


}

/*
 * Displays the measured values of one SPM file as a read-only, two-column table inside an internal
 * frame. The constructor builds the content pane, sets the default column headers and adds a File
 * menu whose Open item calls oeffneDatei. oeffneDatei is the only path that loads data: a file
 * dialog, then a read, then new column headers, then the rows. The table model is the one piece of
 * state shared between the view and the loading code.
 */
package de.fenrirex.Auswertung;

import de.fenrirex.Hauptfenster;
import de.fenrirex.dialoge.Dia_Open_MWD;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;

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
import javax.swing.table.DefaultTableModel;

/**
 * Internal frame for tabular evaluation output: Datei → Öffnen reads an SPM file and the table
 * lists one row per measured value, frequency and level in the file's display unit.
 */
public class WinSPMAuswTabelle  extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JMenuBar menueLeiste = null;
	/**
	 * Starts with no rows and two columns; isCellEditable always returning false keeps every cell
	 * read-only in the JTable.
	 */
	private DefaultTableModel tabModell = new DefaultTableModel(0, 2) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	
    public WinSPMAuswTabelle(int Nummer) {
        // The window title is the localized text followed by the number in brackets, for example
        // "… [3]" for Nummer 3; the two true flags make the frame resizable and closable.
        super(Hauptfenster.resources.getString("RP_KN2K1Tabellarisch") + " [" + Integer.toString(Nummer) + "]", true, true);
        setIconifiable(true);
        setMaximizable(true);
        initialize();
    }

    //===============================================================
    //  Dieses Fenster-Objekt initialisieren
    //===============================================================
    private void initialize() {
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        // Sets headers before any file is loaded, using the unit constant SDVar.cME_dbuV until a
        // file supplies its own display unit.
        setSpalten(SDVar.cME_dbuV);
        JMenu menueDatei = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));
        JMenuItem oeffnen = new JMenuItem(Hauptfenster.resources.getString("RP_SI_Oeffnen"),
                new ImageIcon(getClass().getResource("../images/Open16.gif")));
        oeffnen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                oeffneDatei();
            }
        });
        menueDatei.add(oeffnen);
        menueLeiste = new JMenuBar();
        menueLeiste.add(menueDatei);
        setJMenuBar(menueLeiste);
    }
    
    //===============================================================
    //   Den Inhalt initialisieren
    //===============================================================
    private JPanel getJContentPane() {
        // Built only on the first call; later calls return the same panel.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(new JScrollPane(new JTable(tabModell)), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * The frequency column always shows the MHz unit, while the level column's unit text is looked
     * up in SDVar.cMasseinheiten using the given byte as an array index.
     */
    private void setSpalten(byte ShowMasseinheit) {
        tabModell.setColumnIdentifiers(new Object[] {
                Hauptfenster.resources.getString("RP_UpTabFrequenz") + " (" + SDVar.cMasseinheiten[SDVar.cME_MHz] + ")",
                Hauptfenster.resources.getString("RP_SPMGraphPegel") + " (" + SDVar.cMasseinheiten[ShowMasseinheit] + ")" });
    }

    //===============================================================
    //   SPM-Datei wählen (Dialog und Prüfungen wie im Graphikfenster) und Tabelle füllen
    //===============================================================
    private void oeffneDatei() {
        String actDir = Hauptfenster.MainProps.getProperty("actDir");
        // An empty stored directory falls back to the current directory for the dialog.
        if (actDir.equals("")) {
            actDir = ".";
        }
        // The dialog is limited to the current file version and the SPM measurement kind; it
        // returns null on cancel, which ends the method with the table unchanged.
        String FileN = Dia_Open_MWD.showDialog(Byte.valueOf(SDVar.cFileVersion), new Byte[] {SDVar.cMG_SPM}, actDir);
        if (FileN == null) {
            return;
        }
        SDMessDatei_SPMFV1 datei = new SDMessDatei_SPMFV1(FileN, 0);
        int answ = datei.ReadOutMessFile(FileN);
        // Any nonzero read result is treated as an error code, shown to the user, and the existing
        // table contents are kept.
        if (answ != 0) {
            Hauptfenster.ShowErrorMessage(answ, null);
            return;
        }
        // Headers are switched to the file's display unit before the rows are added, so the unit
        // text matches the values.
        setSpalten(datei.MessInfos.ShowMasseinheit);
        // Clearing the rows first makes a second open replace the previous file's rows instead of
        // appending to them.
        tabModell.setRowCount(0);
        for (int i = 0; i < datei.GetAnzDerMessDaten(); i++) {
            SDMessDatenBlock_FV1SPM te = datei.MessDaten.get(i);
            // The frequency is converted from its stored short form to a double, and the level is
            // recalculated from the raw value and offset, from the file's stored unit into its
            // display unit.
            tabModell.addRow(new Object[] {SDFunctions.GetDoubleFreqFromSaveShort(te.Wert),
                    SDFunctions.GetRightShowSPMMesswert(te.Messwert, te.Offset, datei.MessInfos.Masseinheit,
                            datei.MessInfos.ShowMasseinheit)});
        }
    }

}

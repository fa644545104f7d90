package de.fenrirex.Auswertung;

import de.fenrirex.Hauptfenster;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Internal frame for tabular evaluation output; its content pane starts as an empty BorderLayout
 * panel.
 */
public class WinSPMAuswTabelle  extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JMenuBar menueLeiste = null;
	
    public WinSPMAuswTabelle(int Nummer) {
        // The title shows the number in brackets, e.g. Nummer 3 ends in " [3]"; the two true
        // arguments make the frame resizable and closable.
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
    }
    
    //===============================================================
    //   Den Inhalt initialisieren
    //===============================================================
    private JPanel getJContentPane() {
        // The panel is created only once; later calls return the same one.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
        }
        return jContentPane;
    }

}

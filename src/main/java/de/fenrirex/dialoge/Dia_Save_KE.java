package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.myFileIO.MakeCorrectExtension;
import de.fenrirex.sdpack.SDVar;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Save_KE extends JFileChooser {
	private static final long serialVersionUID = 1L;
	private String FileName = null; // Filename if OK was clicked
    private boolean okStatus = false; // is true if the button OK was clicked

    /**
     * Opens the dialog and grabs the filename
     * @return the filename if we clicked OK, otherwise null
     */
    public static String showDialog() {
        Dia_Save_KE dia = new Dia_Save_KE();
        dia.setVisible(true);
        return dia.getFilename();
    }

    /**
     * Accessor method for the filename
     * @return FileName if OK was clicked; otherwise null
     */
    public String getFilename() { //accessor method for the filename
        if (okStatus) return FileName;
        else return null;
    }

    /**
     * This is the constructor for creating this dialog box.
     */
    public Dia_Save_KE() {
        // This is a relative path, resolved against the working directory. This dialog does not
        // store actDir.
        super("./Kanaleinteilung");
        DateiFilter filter1 = new DateiFilter(SDVar.cExt_KE,
 Hauptfenster.resources.getString("RP_KE_Kanaldatei"));
        this.addChoosableFileFilter(filter1);
        this.setAcceptAllFileFilterUsed(false);
        int status, answ2;
        File datei;
        // This call blocks, so the result is set before the constructor returns.
        status = this.showSaveDialog(this);
        if (status == JFileChooser.APPROVE_OPTION) {
            // A new file is never asked about, so it counts as confirmed.
            answ2 = 0;
            datei = this.getSelectedFile();
            this.FileName = MakeCorrectExtension.Do(datei.getPath(), SDVar.cExt_KE);
            if (new File(FileName).exists()) {
                // ask whether the existing file may be overwritten
                answ2 = Hauptfenster.ShowMessageQuestion(3, 0, 2);
            }
            if (answ2 == 0) {
                okStatus = true;
            }
            else FileName = null;
        }
    }
}

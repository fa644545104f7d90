package de.fenrirex.dialoge;

import de.fenrirex.BilderAusgabe.BilderDefs;
import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.myFileIO.MakeCorrectExtension;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Save_SVG extends JFileChooser {
	private static final long serialVersionUID = 1L;
	private String FileName = null; // Filename if OK was clicked
    private int FilterIndex = 0;
    private boolean okStatus = false; // is true if the button OK was clicked
 
 /**
  * Opens the dialog and grabs filename and picture type
  * @return filename and filter index if we clicked OK, otherwise an empty result
  */
 public static SC_AntwortBildtyp showDialog(String actDir) {
  Dia_Save_SVG dia = new Dia_Save_SVG(actDir);
  dia.setVisible(true);
  return dia.GetDaten();
 }

    /**
     * Accessor method for filename and filter index
     * @return filename and filter index if OK was clicked; otherwise an empty result
     */
    public SC_AntwortBildtyp GetDaten() { //accessor method for the filename
        // When not confirmed, the result is returned as constructed, without a name or index.
        SC_AntwortBildtyp ergeb = new SC_AntwortBildtyp();
        if (okStatus) {
            ergeb.FileName = FileName;
            ergeb.FilterIndex = FilterIndex;
        }
        return ergeb;
    }

    /**
     * This is the constructor for creating this dialog box.
     */
    public Dia_Save_SVG(String actDir) {
        super(actDir);
        String ext = ".svg";
        String extName = "*" + ext;
        DateiFilter filter1 = new DateiFilter(ext, extName);
        this.addChoosableFileFilter(filter1);
        // Only the .svg filter is offered.
        this.setFileFilter(filter1);
        this.setAcceptAllFileFilterUsed(false);
        int status, answ2;
        File datei, currentDir;
        status = this.showSaveDialog(this);
        if (status == JFileChooser.APPROVE_OPTION) {
            answ2 = 0;
            currentDir = this.getCurrentDirectory();
            Hauptfenster.MainProps.setProperty("actDir", currentDir.toString());
            ZugriffIniFile.SaveProperties(Hauptfenster.MainProps, 0);
            // The index is fixed, not taken from the filter.
            FilterIndex = BilderDefs.bdSVG_Index;
            datei = this.getSelectedFile();
            // The extension comes from bdBildArten[bdSVG_Index], while the filter shows ".svg", so
            // that entry must agree with the filter.
            FileName = MakeCorrectExtension.Do(datei.getPath(), "." + BilderDefs.bdBildArten[FilterIndex]);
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

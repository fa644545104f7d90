package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.myFileIO.MakeCorrectExtension;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Save_MWD extends JFileChooser {
	private static final long serialVersionUID = 1L;
	private String FileName = null; // Filename if OK was clicked
    private boolean okStatus = false; // is true if the button OK was clicked

 /**
  * Opens the dialog and grabs the filename
  * @return the filename if we clicked OK, otherwise null
  */
 public static String showDialog(String actDir) {
  Dia_Save_MWD dia = new Dia_Save_MWD(actDir);
  dia.setVisible(true);
  return dia.GetDaten();
 }

    /**
     * Accessor method for the filename
     * @return FileName if OK was clicked; otherwise null
     */
    public String GetDaten() { //accessor method for the filename
        if (okStatus) return FileName;
        else return null;
    }

    /**
     * This is the constructor for creating this dialog box.
     */
  public Dia_Save_MWD(String actDir) {
  super(actDir);
  DateiFilter filter1 = new DateiFilter(".mwd",
 Hauptfenster.resources.getString("RP_SD_Messwertdatei"));
  this.addChoosableFileFilter(filter1);
  // This makes .mwd the selected filter, not just an offered one.
  this.setFileFilter(filter1);
  this.setAcceptAllFileFilterUsed(false);
  int status, answ2;
  File datei, currentDir;
  status = this.showSaveDialog(this);
  if (status == JFileChooser.APPROVE_OPTION) {
  // A new file is never asked about, so it counts as confirmed.
  answ2 = 0;
  currentDir = this.getCurrentDirectory();
  // The folder is stored even if the user then declines to overwrite.
  Hauptfenster.MainProps.setProperty("actDir", currentDir.toString());
  ZugriffIniFile.SaveProperties(Hauptfenster.MainProps, 0);
  datei = this.getSelectedFile();
  FileName = MakeCorrectExtension.Do(datei.getPath(), ".mwd");
  if (new File(FileName).exists()) {
  // ask whether the existing file may be overwritten
  answ2 = Hauptfenster.ShowMessageQuestion(3, 0, 2);
  }
  if (answ2 == 0) {
  okStatus = true;
  }
  else {
  FileName = null;
  }
  }
  }
 
}

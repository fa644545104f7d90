package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * This is just a simple extension of file chooser dialog
 */
public class Dia_Open_MWD extends JFileChooser {
	/**
	 * Every class below runs its dialog inside the constructor, so showDialog only reads the
	 * result once the constructor returns.
	 */
	private static final long serialVersionUID = 1L;
	private String FileName = null; // Filename if OK was clicked
    private boolean okStatus = false; // is true if the button OK was clicked

 /**
  * Opens the dialog and checks file version and measuring device of the chosen file.
  * @return the filename if we clicked OK and the file fits, otherwise null
  */
 public static String showDialog(Byte sFileVersion, Byte[] sMessGeraet, String actDir) {
  Dia_Open_MWD dia = new Dia_Open_MWD(sFileVersion, sMessGeraet, actDir);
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
  public Dia_Open_MWD(Byte FileVersion, Byte[] MessGeraet, String actDir) {
  super(actDir);
  DateiFilter filter1 = new DateiFilter(".mwd",
 Hauptfenster.resources.getString("RP_SD_Messwertdatei"));
  this.addChoosableFileFilter(filter1);
  // Only the .mwd filter can be chosen.
  this.setAcceptAllFileFilterUsed(false);
  int status;
  File datei, currentDir;
  int answ;
  SDtInhAllgMPInfos Eintrag;
  // This call blocks until the dialog is closed, so all checks below finish before the constructor
  // returns.
  status = this.showOpenDialog(this);
  if (status == JFileChooser.APPROVE_OPTION) {
  currentDir = this.getCurrentDirectory();
  // The browsed folder is stored even if the file is rejected afterwards.
  Hauptfenster.MainProps.setProperty("actDir", currentDir.toString());
  ZugriffIniFile.SaveProperties(Hauptfenster.MainProps, 0);
  datei = this.getSelectedFile();
  if (datei.exists()) {
  // The name is stored before the checks, but getFilename hands it out only if okStatus is set.
  this.FileName = datei.getPath();
  Eintrag = new SDtInhAllgMPInfos();
  answ = Eintrag.ReadDataFromFile(datei.getPath());
  // Any result other than 0 from the read leads to message 16.
  if (answ == 0) {
  if (Eintrag.FileVersion != FileVersion.byteValue()) {
  // Device codes are taken as 1-based: code 3 selects entry 2 of cMessgeraet. MessGeraet must not
  // be empty.
  Hauptfenster.ShowErrorMessage(14, SDVar.cMessgeraet[MessGeraet[0].byteValue() - 1]);

  FileName = null;
  }
  else {
  // Any listed device code accepts the file.
  for (int i = 0; i < MessGeraet.length; i++) {
  if (Eintrag.MessGeraet == MessGeraet[i].byteValue()) {
  okStatus = true;
  }
  }
  }
  // A wrong version has shown message 14 already and cleared FileName.
  if (!okStatus && FileName != null) {
  Hauptfenster.ShowErrorMessage(14, SDVar.cMessgeraet[MessGeraet[0].byteValue() - 1]);

  FileName = null;
  }
  }
  else {
  Hauptfenster.ShowErrorMessage(16, null);

  FileName = null;
  }
  }   
  else {
  // A file that does not exist shows message 16; a cancelled dialog shows none. FileName stays null.
  Hauptfenster.ShowErrorMessage(16, null);

  FileName = null;
  }
  }
  }
 
}

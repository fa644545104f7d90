package de.fenrirex.dialoge;

import de.fenrirex.BilderAusgabe.BilderDefs;
import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.myFileIO.MakeCorrectExtension;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Save_Picture extends JFileChooser {
	private static final long serialVersionUID = 1L;
	private String FileName = null; // Filename if OK was clicked
    private int FilterIndex = 0;
    private boolean okStatus = false; // is true if the button OK was clicked

 /**
  * Opens the dialog and grabs filename and chosen picture type
  * @return filename and filter index if we clicked OK, otherwise an empty result
  */
 public static SC_AntwortBildtyp showDialog(String actDir) {
  Dia_Save_Picture dia = new Dia_Save_Picture(actDir);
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
  public Dia_Save_Picture(String actDir) {
  super(actDir);
  int i;
  // The last entry of bdBildArten is never offered: of jpg, png and svg, only jpg and png get
  // filters (SVG has its own dialog).
  int laenge = BilderDefs.bdBildArten.length - 1;
  String[] extName = new String[laenge];
  // Filters are added in reverse order. Each one is selected in turn, so index 0 ends up as the
  // preselected filter.
  for (i = laenge - 1; i >= 0; i--) {
  String ext = "." + BilderDefs.bdBildArten[i];
  // The "*.ext" description is matched again later to find the index, so descriptions must differ.
  extName[i] = "*" + ext;
  DateiFilter filter = new DateiFilter(ext, extName[i]);
  this.addChoosableFileFilter(filter);
  this.setFileFilter(filter);
  }
  this.setAcceptAllFileFilterUsed(false);
  int status, answ2;
  DateiFilter filter1;
  File datei, currentDir;
  String descript;
  status = this.showSaveDialog(this);
  if (status == JFileChooser.APPROVE_OPTION) {
  answ2 = 0;
  currentDir = this.getCurrentDirectory();
  Hauptfenster.MainProps.setProperty("actDir", currentDir.toString());
  ZugriffIniFile.SaveProperties(Hauptfenster.MainProps, 0);
  // Only DateiFilter objects are choosable, so this cast holds.
  filter1 = (DateiFilter)this.getFileFilter();
  descript = filter1.getDescription();
  // If no description matches, FilterIndex keeps its last value, starting at 0.
  for (i = 0; i < laenge; i++) {
  if (descript.equalsIgnoreCase(extName[i])) FilterIndex = i;
  }
  datei = this.getSelectedFile();
  // The extension comes from the chosen filter, not from the typed name.
  FileName = MakeCorrectExtension.Do(datei.getPath(), "." + BilderDefs.bdBildArten[FilterIndex]);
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

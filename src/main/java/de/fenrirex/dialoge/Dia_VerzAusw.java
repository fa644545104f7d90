/*
 * Shows a directory-only chooser that starts in the stored "actDir" property, with localized title
 * and labels. It returns the chosen directory, or null on cancel. On approval it writes the
 * chooser's current directory back to the properties and saves them, so the next dialog opens
 * there.
 */
package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class Dia_VerzAusw {

    public static File open() {

        // Open Dialog - Verzeichnis auswählen
        JFileChooser fileChooser;

        String actDir = Hauptfenster.MainProps.getProperty("actDir");
        // An empty stored value falls back to the working directory; a missing key leaves actDir
        // null, which is passed on unchanged.
        if ("".equals(actDir)) {
            actDir = ".";
        }
        fileChooser = new JFileChooser(actDir);

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        fileChooser.setDialogTitle(Hauptfenster.resources.getString("RP_VerzAuswaehlen"));

        // UIManager.put sets application-wide defaults, so these texts also reach later choosers;
        // updateUI below makes this one use them now.
        UIManager.put("FileChooser.cancelButtonToolTipText", "");
        UIManager.put("FileChooser.openButtonToolTipText", Hauptfenster.resources.getString("RP_VerzAuswaehlen"));
        UIManager.put("FileChooser.fileNameLabelText", Hauptfenster.resources.getString("RP_DiaPfad"));
        fileChooser.updateUI();

        fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());

        int status = fileChooser.showOpenDialog(null);
        if (status == JFileChooser.APPROVE_OPTION) {
            File downloadTarget = fileChooser.getSelectedFile();
            File currentDir = fileChooser.getCurrentDirectory();
            // This stores the folder the chooser was showing, usually the parent of the selected
            // directory, not the selection itself.
            Hauptfenster.MainProps.setProperty("actDir", currentDir.toString());
            ZugriffIniFile.SaveProperties(Hauptfenster.MainProps, 0);
            return downloadTarget;
        } else {
            return null;
        }
    }
}

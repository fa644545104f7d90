/*
 * Generic base for measurement files laid out as a general info block, then a measurement-specific
 * info block, then sAnzDaten data records. Subclasses supply how the specific block and each
 * record are read and written. ReadOutMessFile and WriteToMessFile fix the order general info,
 * specific info, records. Both return 0 on success and 16 on any exception. The record count comes
 * either from a supplied list or from the file size.
 */
package de.fenrirex.sdpack.abstclass;

import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

abstract public class SDMessDatei_allgForm<TypClass, InhClass> {
    protected int sAnzDaten;
    public SDtInhAllgMPInfos AllgInfos = new SDtInhAllgMPInfos();
    public InhClass MessInfos = null;
    /**
     * Field initializers run before the constructor body, so sAnzDaten is still 0 here and the
     * list starts with default capacity.
     */
    public ArrayList<TypClass> MessDaten = new ArrayList<>(sAnzDaten);


    /**
     * Taking the count from the list's size makes WriteToMessFile write exactly the given records.
     */
    public SDMessDatei_allgForm(SDtInhAllgMPInfos allgInfos, InhClass messInfos, ArrayList<TypClass> messDaten) {
        this.sAnzDaten = messDaten.size();
        this.AllgInfos = allgInfos;
        this.MessInfos = messInfos;
        this.MessDaten = messDaten;
    }

    /**
     * This constructor leaves MessInfos null and MessDaten empty; a null FileName throws from
     * equals.
     */
    public SDMessDatei_allgForm(String FileName, int AnzDaten, byte SizeDataBlock) {
        // falls kein Dateiname (keine Vorlage existiert) dann nehme Defaultvorgabe
        if (FileName.equals("")) {
            this.sAnzDaten = AnzDaten;
        } else {
            // falls Datei existiert dann wird die Anz der Daten anhand der Dateigröße ermittelt
            try {
                File datei = new File(FileName);
                // Integer division drops a trailing partial record: 800 bytes after the info block
                // with SizeDataBlock 8 give 100 records, and 805 bytes also give 100.
                this.sAnzDaten = Math.round((datei.length() - SDVar.cSizeOfInfoBlock) / SizeDataBlock);
            } catch (Exception ex) {
                System.out.println(ex);
                //setDefault
                this.sAnzDaten = 80000;
            }
        }
    }


    abstract protected void ReadOutMessInfos(RandomAccessFile datei) throws IOException;

    abstract public int GetAnzDerMessDaten();

    abstract protected void ReadOutMessDaten(RandomAccessFile datei) throws IOException;

    abstract protected void WriteToMessInfos(RandomAccessFile datei) throws IOException;

    abstract protected void WriteToMessDaten(RandomAccessFile datei, int i) throws IOException;

    /**
     * MessDaten is cleared first; if reading fails midway it keeps the records read so far while
     * 16 is returned.
     */
    public int ReadOutMessFile(String Path) {
        MessDaten.clear();
        try (RandomAccessFile datei = new RandomAccessFile(Path, "r")) {
            this.AllgInfos.ReadData(datei);
            ReadOutMessInfos(datei);
            // The loop count is sAnzDaten from construction, not GetAnzDerMessDaten or the stored
            // header.
            for (int i = 0; i < sAnzDaten; i++) {
                ReadOutMessDaten(datei);
            }
        } catch (Exception ex) {
            return 16;
        }
        return 0;
    }

    // Filename - Pfaddangabe mit Dateinamen
    public int WriteToMessFile(String FileName) {

        // "rw" does not truncate; setLength(0) does, so a previously longer file keeps no
        // trailing bytes after the last record written.
        try (RandomAccessFile datei = new RandomAccessFile(FileName, "rw")) {
            datei.setLength(0);
            this.AllgInfos.WriteData(datei);
            WriteToMessInfos(datei);
            // Each call gets its index i from 0 to sAnzDaten-1, in ascending order, right after
            // the info blocks.
            for (int i = 0; i < sAnzDaten; i++) {
                WriteToMessDaten(datei, i);
            }
        } catch (Exception ex) {
            return 16;
        }
        return 0;
    }
}

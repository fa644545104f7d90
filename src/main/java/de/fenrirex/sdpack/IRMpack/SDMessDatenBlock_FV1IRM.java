/*
 * Holds one 8-byte measurement record of four signed 16-bit values. ReadData and WriteData move
 * them in the same order, each as two big-endian bytes, starting at the file's current position,
 * so the caller must seek to the record first.
 */
package de.fenrirex.sdpack.IRMpack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatenBlock_FV1IRM {

    public short Wert;          // "Pegelwert"
    public short Messwert0db;
    public short Messwertxdb;
    public short Reserved;

    /*
     * Konstruktor
     */
    public SDMessDatenBlock_FV1IRM() {
    }

    public void ReadData(RandomAccessFile datei) throws IOException {
        Wert = datei.readShort();
        Messwert0db = datei.readShort();
        Messwertxdb = datei.readShort();
        Reserved = datei.readShort();
    }

    public void WriteData(RandomAccessFile datei) throws IOException {
        datei.writeShort(Wert);
        datei.writeShort(Messwert0db);
        datei.writeShort(Messwertxdb);
        datei.writeShort(Reserved);
    }
}//class

/*
 * Holds one 8-byte IRM data block of file version 1, four shorts that ReadData and WriteData move
 * as big-endian values in the same order.
 */
package de.fenrirex.sdpack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatenBlock_FV1IRM {

    public short Wert;//Freq per Definition.MASSEINHEIT
    public short Messwert0db;//Wert der mit Masseinheit definiert ist.
    public short Messwertxdb;
    /**
     * Reserved is read and written back, which keeps each block at 8 bytes.
     */
    public short Reserved;
    public SDMessDatenBlock_FV1IRM()
    {

    }
    public void ReadData(RandomAccessFile datei) throws IOException
    {
        Wert = datei.readShort();
        Messwert0db = datei.readShort();
        Messwertxdb = datei.readShort();
        Reserved = datei.readShort();
    }
    public void WriteData(RandomAccessFile datei) throws IOException
    {
        datei.writeShort(Wert);
        datei.writeShort(Messwert0db);
        datei.writeShort(Messwertxdb);
        datei.writeShort(Reserved);
    }
}

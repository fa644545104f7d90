/*
 * Holds one 8-byte SPM data block of file version 1 and moves it through a RandomAccessFile. It is
 * three big-endian shorts followed by two bytes, in the same order for reading and writing.
 */
package de.fenrirex.sdpack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatenBlock_FV1SPM 
{   /** Messdaten eines Datenblockes
     */
    public short Wert;//Freq per Definition.MASSEINHEIT
    public short Messwert;//Wert der mit Masseinheit definiert ist.
    public short Offset;
      public byte KanalTyp;
      /**
       * This is a signed byte, so list positions above 127 read back as negative numbers.
       */
      public byte PosKanal;//Position in der Kanaleinteilungsliste
    public SDMessDatenBlock_FV1SPM()
    {

    }
    public void ReadData(RandomAccessFile datei) throws IOException
    {
            Wert = datei.readShort();
            Messwert= datei.readShort();
            Offset = datei.readShort();
            KanalTyp = datei.readByte();
            PosKanal = datei.readByte();
    }
    public void WriteData(RandomAccessFile datei) throws IOException
    {
            datei.writeShort(Wert);
            datei.writeShort(Messwert);
            datei.writeShort(Offset);
            datei.writeByte(KanalTyp);
            datei.writeByte(PosKanal);
    }
}

/*
 * Holds one 32-byte data record of the measurement file and moves it to and from a
 * RandomAccessFile in a single fixed field order. The first 8 bytes match the FV1 record; GPS
 * position, height, time, distance and identifier fields follow. ReadData and WriteData are the
 * only methods, and both process the fields in the same sequence.
 */
package de.fenrirex.sdpack.SPMpack;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description: Klasse zum Zugriff auf den Datenblock</p>
 */
public class SDMessDatenBlock_FV2SPM {
   public short Wert;
   public short Messwert;
   public short Offset;
   public byte KanalTyp;
   public byte PosKanal;
   public float GPSBreite;
   public float GPSLaenge;
   public int HighOverSea;
   /**
    * The array length sets how many bytes ReadData and WriteData move here, so resizing it changes
    * the record layout.
    */
   public byte MessTime[] = new byte[6];
   public short AbstZuMPbefore;
   public byte DetectedKennung[] = new byte[3];
   public byte Reserved;

   /**
    * Byte count: 2+2+2+1+1 = 8, plus 4+4+4 for GPS and height, plus 6 time bytes, 2 distance
    * bytes, 3 identifier bytes and 1 reserved byte, giving 32 from the current position.
    */
   public void ReadData(RandomAccessFile datei) throws IOException {
      Wert = datei.readShort();
      Messwert = datei.readShort();
      Offset = datei.readShort();
      KanalTyp = datei.readByte();
      PosKanal = datei.readByte();
      GPSBreite = datei.readFloat();
      GPSLaenge = datei.readFloat();
      HighOverSea = datei.readInt();
      datei.read(MessTime);
      AbstZuMPbefore = datei.readShort();
      datei.read(DetectedKennung);
      Reserved = datei.readByte();
   }

   public void WriteData(RandomAccessFile datei) throws IOException {
      datei.writeShort(Wert);
      datei.writeShort(Messwert);
      datei.writeShort(Offset);
      datei.writeByte(KanalTyp);
      datei.writeByte(PosKanal);
      datei.writeFloat(GPSBreite);
      datei.writeFloat(GPSLaenge);
      datei.writeInt(HighOverSea);
      datei.write(MessTime);
      datei.writeShort(AbstZuMPbefore);
      datei.write(DetectedKennung);
      datei.writeByte(Reserved);
   }

}

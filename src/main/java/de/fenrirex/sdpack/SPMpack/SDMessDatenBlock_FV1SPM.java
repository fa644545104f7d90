/*
 * Holds one 8-byte data record of the measurement file and moves it to and from a RandomAccessFile
 * as three shorts followed by two bytes, big-endian. Reading and writing use the same order.
 * SetDataFromKanaldatei fills the record from a channel-plan entry, and GetFreqWert turns the
 * packed Wert back into a frequency.
 */
package de.fenrirex.sdpack.SPMpack;

import de.fenrirex.datensavepack.DSP_saveKanaleinteilung;
import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.sdpack.SDFunctions;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description: Klasse zum Zugriff auf den Datenblock der Messdatei - erste Fileversion</p>
 */
public class SDMessDatenBlock_FV1SPM {
   public short Wert = 0;
   public short Messwert = 0;
   public short Offset = 0;
   public byte KanalTyp = 0;
   public byte PosKanal = 0;

   /**
    * Reads from the file's current position and moves it on by 8 bytes, so consecutive calls walk
    * through consecutive records; the order must match WriteData.
    */
   public void ReadData(RandomAccessFile datei) throws IOException {
      Wert = datei.readShort();
      Messwert = datei.readShort();
      Offset = datei.readShort();
      KanalTyp = datei.readByte();
      PosKanal = datei.readByte();

   }

   public void WriteData(RandomAccessFile datei) throws IOException {
      datei.writeShort(Wert);
      datei.writeShort(Messwert);
      datei.writeShort(Offset);
      datei.writeByte(KanalTyp);
      datei.writeByte(PosKanal);

   }

   // Übernehmen der Daten aus Kanaldatei
   public void SetDataFromKanaldatei(double Freq, int PosinKE,
                                     DSP_saveKanaleinteilung ne) {
      // Messwert is left as it was; only the channel-derived fields are set here.
      Wert = SDFunctions.CreateMessFreqFromDouble(Freq);
      Offset = SDFunctions.CreateShortOffsetValueFromString(ne.dBOffset);
      KanalTyp = SDFunctions.MakeKanalTypForArray(ne.AnaDigi, ne.typ);
      PosKanal = ByteKit.fromUnsignedInt(PosinKE);
   }

   public double GetFreqWert() {
      return SDFunctions.GetDoubleFreqFromSaveShort(Wert);
   }
}

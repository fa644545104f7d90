package de.fenrirex.sdpack.SPMpack;

import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDVar;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description: Struktur der Messdatei für den SpectrumViewer</p>
 */
public class SDtInhaltMessDateiSPM {
   public byte ME_zumessWert = 0;                // 0 = Hz; 1 = m;       /// Einheit der zu messenden Werte
   public byte ME_StEndAbstWert = 0;             // 0 = Hz; 1 = m;       /// Einheit der Start-, Ende- und Abstandswerte
   public byte Masseinheit = 0;                  // 0 = dBuV,
                                                 // 1 = dBmV,
                                                 // 2 = dBm,
                                                 // 3 = Volt,
                                                 // 4 = Watt
   public byte ShowMasseinheit = 0;              // 0 = dBuV,
                                                 // 1 = dBmV,
                                                 // 2 = dBm,
                                                 // 3 = Volt,
                                                 // 4 = Watt
   public byte MessVerfahren = 0;                // 0 = Intervall
                                                 // 1 = Frequenzbereich
                                                 // 2 = Intervall + Detektiere Kanäle
                                                 // 3 = Fullscan
                                                 // 4 = Stufenfrequenz
                                                 // 5 = Analysatorfrequenz
                                                 // 6 = Demodulator
   public byte HallgeberImpulse = 0;             // bit7 = Flag das Hallgeber aktiv
   private short Startwert = 0;                   // in hz oder m
   private short Endwert = 0;                     // in Hz oder m
   private short AbstZw2Werten = 0;              // 1 .. 40000 Hz bzw. Meter
   private int AnzahlMesswerte = 0;              // 1 .. ???
   private int Intervallzeitraum = 0;            // 0- ??? Millisekunden
   private int AnzIntervalle = 0;                // 1 .. ???
   private int LaengeStrecke = 0;                // 0 .. ??? in Meter (falls EsBrink bzw. KStufe gemessen wurde)
   private short AbstZw2Punkten = 0;             // 0 .. ??? in Meter (falls EsBrink bzw. KStufe gemessen wurde)
   private byte KriteriumMessErfass = 0;         // 0 = alle Messwerte werden erfasst
                                                 // 1 = wähle Max-Wert im Intervall aus
                                                 // 2 = wähle Min-Wert im Intervall aus
                                                 // 3 = wähle Mittel-Wert im Intervall aus
   private byte LaengeKennung = 0;               // 0.. bis ??
   private short PegelUntergrenze = 0;           // 0 ,  Wert bezogen auf gewählte Mess-Einheit
   private short PegelObergrenze = 0;            // 0 ,  Wert bezogen auf gewählte Mess-Einheit
   private int AnzErfassterMessWerte = 0;        // 1 .. ???
   private int LaengeGefStrecke = 0;             // 0 .. ??? in Meter
   private short Reifenbreite = 0;               // 0 .. ??? in mm
   private byte Reifenhoehe = 0;                 // 0 .. ??? von 25..85
   private byte Reifenfelge = 0;                 // 0 .. ??? von 10..32


   public SDtInhaltMessDateiSPM() {
   }

   /**
    * liest die Messabhängigen Parameter aus der Datei und übernimmt sie in das Interne Modell
    *
    * @param FileName Name der Messdatei - Pfadangabe + Dateiname
    * @return Errorcode int (0= Alles OK oder 10 = Fehler im Bereich Messparameter auslesen aus dem Header)
    */
   public int ReadDataFromFile(String FileName) {
      // Messparameter aus dem File auslesen
      try (RandomAccessFile datei = new RandomAccessFile(FileName, "r")) {
         // The measurement parameters start at byte 464. ReadData consumes 48 bytes, so this block
         // ends at 512, where the data records begin.
         datei.seek(SDVar.cMFFM_SizeAllgTeil);
         ReadData(datei);
         return 0;
      }
      catch (Exception ex) {
         // Any failure gives 10, including an EOFException for a file shorter than 512 bytes.
         // Fields assigned before the failure keep their new values.
         return 10;
      }
   }

   /**
    * Field order and widths must match WriteData exactly. Nothing in the block marks its length,
    * so one changed width shifts every field after it.
    */
   public void ReadData(RandomAccessFile datei) throws IOException {

      ME_zumessWert = datei.readByte();                       // 1 byte
      ME_StEndAbstWert = datei.readByte();                    // 1 byte
      Masseinheit = datei.readByte();                         // 1 byte
      ShowMasseinheit = datei.readByte();                     // 1 byte
      MessVerfahren = datei.readByte();                       // 1 byte
      HallgeberImpulse = datei.readByte();                    // 1 byte
      Startwert = datei.readShort();                          // 2 byte
      Endwert = datei.readShort();                            // 2 byte
      AbstZw2Werten = datei.readShort();                      // 2 byte
      AnzahlMesswerte = datei.readInt();                      // 4 byte
      Intervallzeitraum = datei.readInt();                    // 4 byte
      AnzIntervalle = datei.readInt();                        // 4 byte
      LaengeStrecke = datei.readInt();                        // 4 byte
      AbstZw2Punkten = datei.readShort();                     // 2 byte
      KriteriumMessErfass = datei.readByte();                 // 1 byte
      LaengeKennung = datei.readByte();                       // 1 byte
      PegelUntergrenze = datei.readShort();                   // 2 byte
      PegelObergrenze = datei.readShort();                    // 2 byte
      AnzErfassterMessWerte = datei.readInt();                // 4 byte
      LaengeGefStrecke = datei.readInt();                     // 4 byte
      Reifenbreite = datei.readShort();                       // 2 byte
      Reifenhoehe = datei.readByte();                         // 1 byte
      Reifenfelge = datei.readByte();                         // 1 byte

   }

   /**
    * Returns 0 on success and 11 on any failure. "rw" creates a missing file and does not truncate
    * an existing one. Only the 48 bytes from 464 are overwritten, and a shorter file is extended.
    */
   public int WriteDataToFile(String FileName) {
      // Messparameter in das File schreiben
      try (RandomAccessFile datei = new RandomAccessFile(FileName, "rw")) {
         datei.seek(SDVar.cMFFM_SizeAllgTeil);
         WriteData(datei);
         return 0;
      }
      catch (Exception ex) {
         return 11;
      }
   }

   /**
    * Writes from the current file pointer; WriteDataToFile seeks to 464 before calling this.
    */
   public void WriteData(RandomAccessFile datei) throws IOException {
      // Messparameter in das File schreiben
      datei.writeByte(ME_zumessWert);                       // 1 byte
      datei.writeByte(ME_StEndAbstWert);                    // 1 byte
      datei.writeByte(Masseinheit);                         // 1 byte
      datei.writeByte(ShowMasseinheit);                     // 1 byte
      datei.writeByte(MessVerfahren);                       // 1 byte
      datei.writeByte(HallgeberImpulse);                    // 1 byte
      datei.writeShort(Startwert);                          // 2 byte
      datei.writeShort(Endwert);                            // 2 byte
      datei.writeShort(AbstZw2Werten);                      // 2 byte
      datei.writeInt(AnzahlMesswerte);                      // 4 byte
      datei.writeInt(Intervallzeitraum);                    // 4 byte
      datei.writeInt(AnzIntervalle);                        // 4 byte
      datei.writeInt(LaengeStrecke);                        // 4 byte
      datei.writeShort(AbstZw2Punkten);                     // 2 byte
      datei.writeByte(KriteriumMessErfass);                 // 1 byte
      datei.writeByte(LaengeKennung);                       // 1 byte
      datei.writeShort(PegelUntergrenze);                   // 2 byte
      datei.writeShort(PegelObergrenze);                    // 2 byte
      datei.writeInt(AnzErfassterMessWerte);                // 4 byte
      datei.writeInt(LaengeGefStrecke);                     // 4 byte
      datei.writeShort(Reifenbreite);                       // 2 byte
      datei.writeByte(Reifenhoehe);                         // 1 byte
      datei.writeByte(Reifenfelge);                         // 1 byte
   }

   public int GetAnzDerMessDaten() {
      return ByteKit.toUnsignedIntFromInt(AnzahlMesswerte);
   }

   public void SetAnzDerMessDaten(int Anz) {
      AnzahlMesswerte =
            ByteKit.toUnsignedIntFromInt(Anz);
   }

   public String GetStartFreq() {
      return SDFunctions.
            GetStringFreq(Startwert, ME_zumessWert);
   }

   public String GetEndFreq() {
      return SDFunctions.GetStringFreq(Endwert,
                                       ME_zumessWert);
   }

   public String GetRasterFreq() {
      return SDFunctions.
            GetStringFreq(AbstZw2Werten, ME_zumessWert);
   }

   /**
    * The double setters encode with CreateMessFreqFromDouble, and the matching getters decode with
    * GetDoubleFreqFromSaveShort.
    */
   public void SetRasterFreq(double Freq) {
      AbstZw2Werten =
            SDFunctions.CreateMessFreqFromDouble(Freq);
   }

   public double GetDoubleRasterFreq() {
      return SDFunctions.
            GetDoubleFreqFromSaveShort(AbstZw2Werten);
   }

   public void SetStartFreq(double Freq) {
      Startwert =
            SDFunctions.CreateMessFreqFromDouble(Freq);
   }

   /**
    * Stores the short unchanged, so it must already be in the encoded form the double overload
    * would produce.
    */
   public void SetStartFreq(short Freq) {
      Startwert = Freq;
   }

   public double GetDoubleStartFreq() {
      return SDFunctions.
            GetDoubleFreqFromSaveShort(Startwert);
   }

   public void SetEndFreq(double Freq) {
      Endwert = SDFunctions.
            CreateMessFreqFromDouble(Freq);
   }

   public void SetEndFreq(short Freq) {
      Endwert = Freq;
   }

   public double GetDoubleEndFreq() {
      return SDFunctions.
            GetDoubleFreqFromSaveShort(Endwert);
   }
}

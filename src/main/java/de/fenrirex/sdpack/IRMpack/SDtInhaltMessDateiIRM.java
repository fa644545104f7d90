/*
 * Holds the IRM settings block that follows the general header of a measurement file.
 * ReadDataFromFile and WriteDataToFile open the file, seek to SDVar.cMFFM_SizeAllgTeil and hand
 * over to ReadData or WriteData, which move the same 48 bytes in the same field order. Most fields
 * are stored as scaled unsigned integers, and the Get and Set methods convert them to decimals or
 * to display text using the SDVar unit and name tables. A change to the field order in ReadData
 * must be mirrored in WriteData.
 */
package de.fenrirex.sdpack.IRMpack;

import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.myMathRoutinen.RoundTo;
import de.fenrirex.sdpack.SDVar;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDtInhaltMessDateiIRM {

    public byte ME_zumessWert;
    public byte ME_StEndAbstWert;
    // Standart Default Werte // ReadWrite-steuerung
    // Werte zum Anzeigen
    public byte Masseinheit;
    public byte ShowMasseinheit;
    public byte MessTyp;
    public byte Progplatz;
    public short Startwert;
    public short Endwert;			   // Endfrequenz
    /** Schrittweite zwischen den MittenFreqs*/
    public short Aufloesung;
    /**
     * These three ints have no accessor; ReadData fills them, and WriteData writes back exactly
     * the values read.
     */
    private int AnzahlMesswerte;
    private int Intervallzeitraum;      // Art & Weise des streuzeraumes
    private int AnzIntervalle;         // Anzahl der Abfragen
    public short MessVerkuerz;
    public short ShowVerkuerz;
    public short LeiterInnend;
    public short LeiterAussend;
    public byte KabelD_bei50MHz;	   // Kabeldämpfung bei 50MHz
    public byte Dialektrika;
    public byte Impulstyp;
    public byte Filter;
    public byte[] Reserved = new byte[12];

    /**
     * Returns 0 on success and 10 on any exception, including a missing file or one too short for
     * the block; fields read before the failure keep their new values.
     */
    public int ReadDataFromFile(String FileName) {
        try (RandomAccessFile datei = new RandomAccessFile(FileName, "r")) {
            datei.seek(SDVar.cMFFM_SizeAllgTeil);
            ReadData(datei);
        } catch (Exception e) {
            return 10;
        }
        return 0;
    }

    /**
     * Layout from the block start: six bytes, then three shorts at offsets 6 to 11, three ints at
     * 12 to 23, four shorts at 24 to 31, four bytes at 32 to 35 and 12 reserved bytes, 48 in all,
     * multi-byte values big-endian.
     */
    public void ReadData(RandomAccessFile datei) throws IOException {
        ME_zumessWert = datei.readByte();
        ME_StEndAbstWert = datei.readByte();
        Masseinheit = datei.readByte();
        ShowMasseinheit = datei.readByte();
        MessTyp = datei.readByte();		   // Kamin / Werte
        Progplatz = datei.readByte();
        Startwert = datei.readShort();	   // unt. Frequenz 
        Endwert = datei.readShort();
        Aufloesung = datei.readShort();
        AnzahlMesswerte = datei.readInt();
        Intervallzeitraum = datei.readInt();
        AnzIntervalle = datei.readInt();
        MessVerkuerz = datei.readShort();
        ShowVerkuerz = datei.readShort();
        LeiterInnend = datei.readShort();
        LeiterAussend = datei.readShort();
        KabelD_bei50MHz = datei.readByte();
        Dialektrika = datei.readByte();
        Impulstyp = datei.readByte();
        Filter = datei.readByte();
        datei.read(Reserved);
    }

    /**
     * Mode "rw" creates a missing file; returns 0 on success and 11 on any exception.
     */
    public int WriteDataToFile(String FileName) {
        try (RandomAccessFile datei = new RandomAccessFile(FileName, "rw")) {
            datei.seek(SDVar.cMFFM_SizeAllgTeil);
            WriteData(datei);
        } catch (Exception e) {
            return 11;
        }
        return 0;
    }

    public void WriteData(RandomAccessFile datei) throws IOException {
        datei.writeByte(ME_zumessWert);
        datei.writeByte(ME_StEndAbstWert);
        datei.writeByte(Masseinheit);
        datei.writeByte(ShowMasseinheit);
        datei.writeByte(MessTyp);
        datei.writeByte(Progplatz);
        datei.writeShort(Startwert);
        datei.writeShort(Endwert);
        datei.writeShort(Aufloesung);
        datei.writeInt(AnzahlMesswerte);
        datei.writeInt(Intervallzeitraum);
        datei.writeInt(AnzIntervalle);
        datei.writeShort(MessVerkuerz);
        datei.writeShort(ShowVerkuerz);
        datei.writeShort(LeiterInnend);
        datei.writeShort(LeiterAussend);
        datei.writeByte(KabelD_bei50MHz);
        datei.writeByte(Dialektrika);
        datei.writeByte(Impulstyp);
        datei.writeByte(Filter);
        datei.write(Reserved);
    }

    /**
     * The stored value is read as unsigned and divided by 1000: 660 gives 0.66.
     */
    public double GetShowVerkuerzFaktor() {
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(ShowVerkuerz);
        ergeb = ergeb / 1000.0;
        return ergeb;
    }

    /**
     * Multiplies by 1000 and truncates toward zero instead of rounding, so a product that lands
     * just below a whole number stores one less.
     */
    public void SetShowVerkuerzFaktor(double wert) {
        int ergeb = (int) (wert * 1000);
        ShowVerkuerz = ByteKit.fromUnsignedIntToShort(ergeb);
    }

    public double GetMessVerkuerzfaktor() {
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(MessVerkuerz);
        ergeb = ergeb / 1000.0;
        return ergeb;
    }

    /**
     * Same scaling and truncation as SetShowVerkuerzFaktor, for the factor GetVerkuerzung shows.
     */
    public void SetMessVerkuerzFaktor(double wert) {
        int ergeb = (int) (wert * 1000);
        MessVerkuerz = ByteKit.fromUnsignedIntToShort(ergeb);
    }

    /**
     * Unsigned value divided by 20 and rounded to two decimals: 25 gives 1.25.
     */
    public double GetAufloesung() {
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(Aufloesung);
        ergeb = RoundTo.DoubleZahl(ergeb / 20, 2);
        return ergeb;
    }

    /**
     * Uses Endwert with the same division by 20: 2000 gives 100.0, followed by the unit text at
     * index cME_m.
     */
    public String GetKabellaenge() {
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(Endwert);
        ergeb = RoundTo.DoubleZahl(ergeb / 20, 2);
        return ergeb + " " + SDVar.cMasseinheiten[SDVar.cME_m];
    }

    /**
     * Fixed text, independent of any stored field.
     */
    public String GetImpedanz() {
        return "75 Ohm";
    }

    /**
     * Impulstyp indexes SDVar.cImpulsbreiten; a value at or past the table length gives the
     * placeholder x in place of a width.
     */
    public String GetImpulsbreite() {
        if (Impulstyp < SDVar.cImpulsbreiten.length) {
            return SDVar.cImpulsbreiten[Impulstyp] + " " + SDVar.cMasseinheiten[SDVar.cME_ns];
        }//if
        return "x " + SDVar.cMasseinheiten[SDVar.cME_ns];
    }

    /**
     * Returns one of two text keys, not display text; only zero selects the off key.
     */
    public String GetFilter() {
        if (Filter == 0) {
            return "PR_IRMGraph_FilterAus";
        } else {
            return "PR_IRMGraph_FilterAn";
        }
    }

    /**
     * Progplatz is compared as a signed byte, so only stored values 1 to 127 give a number; zero
     * and bytes 128 to 255 give an empty string.
     */
    public String GetProgplatz() {
        if (Progplatz > 0) {
            return Integer.toString(ByteKit.toUnsignedInt(Progplatz), 10);
        }
        return "";
    }

    public void SetProgplatz(int wert) {
        Progplatz = ByteKit.fromUnsignedInt(wert);
    }

    public String GetVerkuerzung() {
        return Double.toString(GetMessVerkuerzfaktor());
    }

    public String GetKabelDaempf() {

        // Unsigned tenths rounded to one decimal: 35 gives 3.5, followed by the dB unit text.
        double ergeb = (double) ByteKit.toUnsignedInt(KabelD_bei50MHz);
        ergeb = RoundTo.DoubleZahl(ergeb / 10, 1);
        return Double.toString(ergeb) + " " + SDVar.cMasseinheiten[SDVar.cME_dB];
    }

    /**
     * Multiplies by 10 and truncates, so 3.57 stores 35; a null argument throws on unboxing.
     */
    public void SetKabelDaempf(Double wert) {
//------------------- wert *10 HARDCODE-SCHARF -------------------------------
        int ergeb = (int) (wert * 10);
        KabelD_bei50MHz = ByteKit.fromUnsignedInt(ergeb);

    }

    public String GetDialektrikum() {
        // The stored byte is used directly as the index into SDVar.cIRMDialektrikum.
        return SDVar.cIRMDialektrikum[Dialektrika];
    }

    public void SetDialektrikum(int wert) {
        Dialektrika = ByteKit.fromUnsignedInt(wert);
    }

    public String GetAussendurchmess() {
        // Unsigned hundredths: 123 gives 1.23, followed by the mm unit text.
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(LeiterAussend);
        ergeb = RoundTo.DoubleZahl(ergeb / 100, 2);
        return ergeb + " " + SDVar.cMasseinheiten[SDVar.cME_mm];
    }

    public void SetAussendurchmess(double wert) {
        // Rounded to hundredths. Values above 655.35 do not fit the unsigned short.
        int ergeb = (int) Math.round(wert * 100);
        LeiterAussend = ByteKit.fromUnsignedIntToShort(ergeb);
    }

    public String GetInnendurchmess() {
        double ergeb = (double) ByteKit.toUnsignedIntFromShort(LeiterInnend);
        ergeb = RoundTo.DoubleZahl(ergeb / 100, 2);
        return Double.toString(ergeb) + " " + SDVar.cMasseinheiten[SDVar.cME_mm];
    }

    /**
     * Rounds to hundredths like SetAussendurchmess: 1.234 stores 123.
     */
    public void SetInnendurchmess(double wert) {
        int ergeb = (int) Math.round(wert * 100);
        LeiterInnend = ByteKit.fromUnsignedIntToShort(ergeb);
    }

    /**
     * The count comes only from the file; no method here sets it.
     */
    public int GetAnzDerMessDaten() {
        return ByteKit.toUnsignedIntFromInt(AnzahlMesswerte);
    }
}//class

/*
 * Holds the general header at the start of a measurement file: a version byte, a block count per
 * segment, 432 bytes of fixed-width text fields, 16 bytes of amplifier zero lines, a 10-character
 * date, a status byte, a device byte and a short, 464 bytes in all. ReadData and WriteData move
 * them in this order from the current position, and the file variants work from offset 0. The text
 * fields live in InfosDaten at ranges given by PosDaten objects and are reached only through
 * GetSpezDaten and SetSpezDaten. SetSpezDaten pads with spaces on write, and GetSpezDaten stops at
 * control bytes on read.
 */
package de.fenrirex.sdpack;

import de.fenrirex.myMathRoutinen.ByteKit;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDtInhAllgMPInfos {

    public byte FileVersion = 0;
    public byte AnzDataBlockJeSeg = 0;
    /**
     * Each PosDaten start plus length must stay within these 432 bytes, or GetSpezDaten and
     * SetSpezDaten throw ArrayIndexOutOfBoundsException.
     */
    private byte[] InfosDaten = new byte[431 + 1];
    /*
     *  Kundendaten Kundennummer etc.
     */
    class PosDaten {

        /**
         * Offset into InfosDaten; the file offset is two higher because FileVersion and
         * AnzDataBlockJeSeg come first.
         */
        public int pStart;  // Position
        public int pLaenge; // Länge-Count

        private PosDaten(int St, int La) {
            this.pStart = St;
            this.pLaenge = La;
        }
    }
    /**
     * Each setter overwrites its whole range, so overlapping ranges would overwrite each other's
     * text; PilotName has a fixed length of 20 and no setter.
     */
    private PosDaten MesspointName = new PosDaten(0, SDVar.cSize_Messpunktname);
    private PosDaten Street = new PosDaten(20, SDVar.cSize_Strasse);
    private PosDaten HouseNumber = new PosDaten(50, SDVar.cSize_Hausnr);
    private PosDaten EtageNumber = new PosDaten(55, SDVar.cSize_WohnNr);
    private PosDaten PLZ = new PosDaten(60, SDVar.cSize_PLZ);
    private PosDaten City = new PosDaten(65, SDVar.cSize_Ort);
    private PosDaten Bemerkungen = new PosDaten(95, SDVar.cSize_Bemerkungen);
    private PosDaten WorkerVorName = new PosDaten(135, SDVar.cSize_WorkerVorName);
    private PosDaten WorkerNachName = new PosDaten(165, SDVar.cSize_WorkerNachName);
    private PosDaten PilotName = new PosDaten(195, 20);
    private PosDaten DN_Kanaleinteilung = new PosDaten(279, SDVar.cSize_Kanaleinteilung);
    /**
     * Verstärker-Nulllinien
     */
    public byte[] VerstAusglArray = new byte[16];
    /*
     *  Zeitinfos
     */
    private byte[] MessDatum = new byte[10];    // TT/MM/JJJJ
    private byte StateOfMeasure = 0; // 0=unbestimmt 128 == Hintergrund (schon gemessen) //&127==was gemessen
    public byte MessGeraet = 0;
    private short MessGeraetSoftStand = 0;

    /*
     * Konstruktor
     */
    public SDtInhAllgMPInfos() {
        for (int i = 0; i < InfosDaten.length; i++) {
            InfosDaten[i] = 0;
        }
        for (int i = 0; i < VerstAusglArray.length; i++) {
            VerstAusglArray[i] = 0;
        }
    }
    /**
     * Same constant SDtInhaltMessDateiIRM seeks to, so its block starts right after this header.
     */
    public final int ArrLaenge = SDVar.cMFFM_SizeAllgTeil;

    /**
     * Returns 0 on success and 16 on an IOException, including EOFException from a short file;
     * fields read before the end keep their new values.
     */
    public int ReadDataFromFile(String FileName) {
        try (RandomAccessFile datei = new RandomAccessFile(FileName, "r")) {
            ReadData(datei);
        } catch (IOException e) {
            return 16;
        }
        return 0;
    }

    public void ReadData(RandomAccessFile datei) throws IOException {
        this.FileVersion = datei.readByte();
        this.AnzDataBlockJeSeg = datei.readByte();
        datei.read(InfosDaten);
        datei.read(VerstAusglArray);
        datei.read(MessDatum);
        StateOfMeasure = datei.readByte();
        MessGeraet = datei.readByte();
        MessGeraetSoftStand = datei.readShort();
    }

    /**
     * Mode "rw" creates a missing file and overwrites the header from offset 0; returns 11 on an
     * IOException.
     */
    public int WriteDataToFile(String FileName) {
        try (RandomAccessFile datei = new RandomAccessFile(FileName, "rw")) {
            WriteData(datei);
        } catch (IOException e) {
            return 11;
        }
        return 0;
    }

    public void WriteData(RandomAccessFile datei) throws IOException {
        datei.writeByte(this.FileVersion);
        datei.writeByte(this.AnzDataBlockJeSeg);
        datei.write(InfosDaten);
        datei.write(VerstAusglArray);
        datei.write(MessDatum);
        datei.writeByte(StateOfMeasure);
        datei.writeByte(MessGeraet);
        datei.writeShort(MessGeraetSoftStand);
    }

    /**
     * gebe Daten aus dem InfosDatenarray aus
     * 
     * @param pos   Position und Länge innerhalb des Arrays // Längen-Count
     * @return
     */
    private String GetSpezDaten(PosDaten pos) {
        String name = "";
        // Copies at most pLaenge bytes from pStart and ends the loop at the first byte below 32 by
        // pushing i past pLaenge.
        for (int i = 0; i < pos.pLaenge; i++) {
            int aktpos = i;
            aktpos += pos.pStart;
            int check = ByteKit.toUnsignedInt(InfosDaten[aktpos]);
            // Spaces are 32 and are kept, so "Ab" written into a 5-byte range reads back as "Ab"
            // plus three spaces.
            if (check < 32) {
                i = pos.pLaenge + 4;
            } else {
                char c = ByteKit.toChar(InfosDaten[aktpos]);
                name = name + c;
            }//else
        }//for
        return name;
    }

    /**
     * setzt die Spezifischen Daten innerhalb des Daten Arrays
     * 
     * @param text   String, der reingesetzt werden soll
     * @param pos    Position und Länge innerhalb des Arrays
     */
    private void SetSpezDaten(String text, PosDaten pos) {
        // Null becomes an all-space field, and other text is cut or space-padded to exactly
        // pLaenge characters, so the copy below fills the whole range and leaves no old bytes
        // behind.
        if (text == null) {
            text = "";
            for (int i = 0; i < pos.pLaenge; i++) {
                text = text + ' ';
            }
        } else {
            if (text.length() > pos.pLaenge) {
                text = text.substring(0, pos.pLaenge);
            } else {
                while (text.length() < pos.pLaenge) {
                    text = text + ' ';
                }
            }
        }
        char[] chars = new char[pos.pLaenge];
        text.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < pos.pLaenge; i++) {
            InfosDaten[i + pos.pStart] = ByteKit.fromChar(chars[i]);
        }
    }//proc

    /**
     * 
     * @return GetMesspointName
     */
    public String GetMesspointName() {
        return GetSpezDaten(MesspointName);
    }

    public void SetMesspointName(String text) {
        SetSpezDaten(text, this.MesspointName);
    }

    public String GetStrMessGeraetTyp() {
        // MessGeraet is one-based: 1 selects cMessgeraet[0], while 0, negative bytes and values
        // past the table give UNKNOWN.
        int nr = (int)this.MessGeraet - 1;
        if (nr < 0 || nr >= SDVar.cMessgeraet.length) {
            return "UNKNOWN";
        }//if
        return SDVar.cMessgeraet[nr];
    }

    /**
     * Gibt zurück, ob MS schon aktuelle Umwerte enthält
     * @return
     */
    public boolean GetBoolSchonGemessen() {
        // Widening keeps bit 7 through sign extension: a stored 0x81 becomes -127, and -127 & 128
        // is 128, so true.
        int bit = (int)StateOfMeasure & 128;
        if (bit == 128) {
            return true;
        }
        return false;
    }
    /*
     * GetSetMethoden
     */

    /**
     * Getter Street
     * @return String
     */
    public String GetStreet() {
        return GetSpezDaten(this.Street);
    }

    /**
     * Setter Street
     * @param text
     */
    public void SetStreet(String text) {
        SetSpezDaten(text, this.Street);
    }

    /**
     * Getter HouseNumber
     * @return
     */
    public String GetHouseNumber() {
        return GetSpezDaten(this.HouseNumber);
    }

    /**
     * Setter HouseNumber
     * @param text
     */
    public void SetHouseNumber(String text) {
        SetSpezDaten(text, this.HouseNumber);
    }

    /**
     * Getter PLZ
     * @return String
     */
    public String GetPLZ() {
        return GetSpezDaten(this.PLZ);
    }

    public void SetPLZ(String text) {
        SetSpezDaten(text, this.PLZ);
    }

    public void SetCity(String text) {
        SetSpezDaten(text, this.City);
    }

    /*
     * Messpersonal
     */
    public String GetWorkerVorName() {
        return GetSpezDaten(this.WorkerVorName);
    }

    public void SetWorkerVorName(String text) {
        SetSpezDaten(text, this.WorkerVorName);
    }

    public String GetWorkerNachname() {
        return GetSpezDaten(this.WorkerNachName);
    }

    public void SetWorkerNachname(String text) {
        SetSpezDaten(text, this.WorkerNachName);
    }

    public void SetAktuellDate() {
        java.util.Date datum = new java.util.Date();
        // The German medium style puts the day first, which CheckAndSetDate relies on when it
        // parses the first two characters.
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, java.util.Locale.GERMANY);
        String strDate = df.format(datum);
        SetMessDate(strDate);
    }

    /**
     * Setzt das Datum in Format TT/MM/JJJJ
     * @param strDate
     */
    public void SetMessDate(String strDate) {
        // Copies exactly 10 characters; a shorter string throws StringIndexOutOfBoundsException,
        // and longer text is cut.
        char[] chars = new char[MessDatum.length];
        strDate.getChars(0, MessDatum.length, chars, 0);
        for (int i = 0; i < MessDatum.length; i++) {
            MessDatum[i] = ByteKit.fromChar(chars[i]);
        }
    }

    /**
     * Überprüft, ob das Datum im MS korrekt ist und setzt ggf. auf das akutelle Datum neu
     * @return
     */
    public boolean CheckAndSetDate(boolean setAktDate) {
        boolean answ = true;
        String test = this.GetMessDatum();
        // The day is the first two characters; " 5" makes parseInt throw, so the day counts as 0
        // and the date as invalid; the month is never checked.
        String strtag = test.substring(0, 2);
        int tag = 0;
        try {
            tag = Integer.parseInt(strtag);
        } catch (NumberFormatException e) {
            tag = 0;
        }
        // With setAktDate, an invalid day is replaced by today and true is still returned; without
        // it, nothing changes and false is returned.
        if (setAktDate) {
            if (tag < 1 || tag > 31) {
                SetAktuellDate();
            }
        } else {
            if (tag < 1 || tag > 31) {
                answ = false;
            }
        }
        return answ;
    }

    /**
     * returns 0 if Verst >= 8
     *
     * @param Verst
     * @return
     */
    public short GetVerstaerkNulllinie(int Verst) {
        short ergeb = 0;
        // Each amplifier has a little-endian pair: Verst 1 uses bytes 2 and 3, and low 0x10 with
        // high 0x02 gives 0x0210, 528; Verst must not be negative.
        if (Verst < 8) {
            byte eHi = this.VerstAusglArray[(Verst * 2) + 1];
            byte eLo = this.VerstAusglArray[Verst * 2];
            ergeb = (short) (((int) eHi << 8 & 0xFF00) + (eLo & 0x00FF));
        }
        return ergeb;
    }

    public String GetMessDatum() {
        String name = "";
        for (int i = 0; i < MessDatum.length; i++) {
            char c = ByteKit.toChar(MessDatum[i]);
            // Bytes outside 33 to 126 become spaces, so the result always has 10 characters.
            if ((c < (char) 33) || (c > (char) 126)) {
                c = ' ';
            }
            name = name + c;
        }
        return name;
    }

    public String GetKanaleinteilung() {
        String sb = GetSpezDaten(this.DN_Kanaleinteilung);
        int i = sb.length();
        // Walks back from the end to the last character whose code is above 32; i ends at its
        // index, or -1 if none exists.
        for (--i; i > -1; i--) {
            char ch = sb.charAt(i);
            byte code = ByteKit.fromChar(ch);
            if (code > 32) {
                break;
            }//if
        }//for i
        // The last visible character must sit at index 5 or later: "ABCDEF  " returns "ABCDEF",
        // while "ABC   " returns null.
        if (i < 5) {
            return null;
        }//if kein echter TESTPACK
        return sb.substring(0, i + 1);
    }

    public void SetKanaleinteilung(String text) {
        SetSpezDaten(text, this.DN_Kanaleinteilung);
    }

    public String GetCity() {
        return GetSpezDaten(this.City);
    }

    public String GetPilotname() {
        return GetSpezDaten(this.PilotName);
    }

    public String GetEtageNumber() {
        return GetSpezDaten(this.EtageNumber);
    }

    public void SetEtageNumber(String text) {
        SetSpezDaten(text, this.EtageNumber);
    }

    public String GetBemerkungen() {
        return GetSpezDaten(this.Bemerkungen);
    }

    public void SetBemerkungen(String text) {
        SetSpezDaten(text, this.Bemerkungen);
    }
}//class

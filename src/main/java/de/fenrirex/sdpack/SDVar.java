/*
 * Gathers the constants shared by the SD card file formats. These cover the start-file layout,
 * block sizes for measurement file versions 1 to 4, bit flags, folder names and name prefixes,
 * text field widths, and display tables of devices, units and methods with the numeric codes that
 * index them.
 */
package de.fenrirex.sdpack;

public class SDVar
{// Konstanten betreff SD-Card Formatierung etc
    public static final String cName_StartDatei = "startmmc.txt";
    /**
     * Every start-file line is 16 bytes. That holds for the header (three shorts, 8 reserved
     * bytes, CR, LF) and for each name entry (8 + 4 + 2 + 1 + 1), so SDStartFile counts entries as
     * length / 16 - 1.
     */
    public static final byte cSizeBlock_SD = 16;
    public static final byte cMFFM_SizeBlockStartD = 16;
    // Zeilenende der Startdatei
    public static final byte cZeilenende1 = 13;//0xD
    public static final byte cZeilenende2 = 10;//0xA
    /**
     * With the header line, a full start file is 2016 lines of 16 bytes, which is 32256 bytes.
     */
    public static final int cMaxAnzFilesInStartDatei = 2015;
    /**
     * Twelve spaces, the exact length SetSDSFzeileNamen accepts, so unused slots still get filled.
     */
    public static final String cStartFileLehrString ="            ";
    // Formatiert Messdaten
    public static final short cMFFM_SizeInhMessD = 512;
    public static final short cMFFM_SizeAllgTeil = 464;
    public static final byte cLeerZeichen = 0x20;
    public static final byte cFileVersion =1;
    public static final byte cAnzDataBlock = 64;
    public static final byte cAnzBuchstabeKennung = 0;
    /**
     * Matches the 8 bytes of SDMessDatenBlock_FV1SPM and SDMessDatenBlock_FV1IRM.
     */
    public static final byte cMFFM_SizeDataBlock = 8;
    public static final int cMFFM_ReservedSize = 80000;
        // File Version 2
    public static final byte cFileVersion_FV2 = 2;
    public static final byte cAnzDataBlock_FV2 = 16;
    /**
     * Matches the 32 bytes that SDMessDatenBlock_FV2SPM reads and writes.
     */
    public static final byte cMFFM_SizeDataBlock_FV2 = 32;
    public static final int cMFFM_ReservedSize_FV2 = 80000;
    public static final String cMFFM_DummyKennung = "aaa";
    public static final byte cAnzBuchstabeKennung_FV2 = 3;
        // File Version 3
    public static final byte cFileVersion_GPS24E = 3;
    public static final byte cAnzDataBlock_GPS24E = 8;
    /**
     * Matches the 64 bytes of the fields and arrays in SDMessDatenBlock_FV3GPS24E.
     */
    public static final byte cMFFM_SizeDataBlock_GPS24E = 64;
    public static final int cMFFM_ReservedSize_GPS24E = 80000;
     // File Version 4
    public static final byte cFileVersion4_IRM  = 4;
    public static final byte cAnzDataBlockFV4_IRM  = 32;
    /**
     * Matches SDMessDatenBlock_FV4IRM: a 2-byte short plus its 14-byte array.
     */
    public static final byte cMFFM_SizeDataBlockFV4_IRM  = 16;
    public static final int cMFFM_ReservedSizeFV4_IRM = 80000;



    
    
    // Active Flags von verwendeten Ausgaberei.
    public static final byte cMFFM_nutzKennung  =((byte)0x80);
    /**
     * Each flag is a single bit, so flags combine with OR, for example 0x40 | 0x10 = 0x50.
     */
    public static final byte cMFFM_nutzUntergrenze  =0x40;
    public static final byte cMFFM_nutzObergrenze  =0x20;
    public static final byte cMFFM_nutzGPSempfang    =0x10;
    public static final byte cMFFM_nutzHallgeber =0x8;
    //Messdatenblock
    public static final  byte cSchonGemessen =(byte)0x80;
    public static final byte cOffsetCalk =(byte)0x40;
     //Allgemeine InfoMessdaten
    public static final short cSizeOfInfoBlock = 512;
    public static final byte cSizeDataBlock = 8;
    // Ordner und Kennungen der Messdateien
    public static final String cOrdner_MWD = "Messdaten";
    /**
     * This lower-case form is the one EnterNewEntry uses when it builds a name. cExt_MWDbig is the
     * upper-case form.
     */
    public static final String cExt_MWD = ".mwd";
    public static final String cExt_MWDbig = ".MWD";
    /**
     * Each prefix here is four characters. With a four-digit number and the four-character
     * extension, that makes the 12-character name SD_SFzeileNamen accepts, such as skmw0007.mwd.
     */
    public static final String cKenn_MWD = "skmw";
    public static final String cKenn_MWD_SAT = "satv";// SAT
    public static final String cKenn_MWD_BK = "catv";// BK
    public static final String cKenn_MWD_Alles = "scan";
    public static final String cKenn_MWD_GPS = "gps_";
    public static final String cKenn_MWD_MG = "mgad";
    //Bezeichnung der KanalEinteilung-Files
    public static final String cOrdner_KE = "Kanaleinteilung";
    public static final String cExt_KE = ".dat";
    //Bezeichnung der Messpunktverwaltungen
    public static final String cOrdner_MPV = "Messpunktverwaltung";
    public static final String cExt_MPV = ".mv1";
    public static final byte cSize_Messpunktname = 20;
    public static final byte cSize_Strasse = 30;
    public static final byte cSize_Hausnr = 5;
    public static final byte cSize_WohnNr = 5;
    public static final byte cSize_PLZ = 5;
    public static final byte cSize_Ort = 30;
    public static final byte cSize_Bemerkungen= 40;
    public static final byte cSize_WorkerVorName = 30;
    public static final byte cSize_WorkerNachName = 30;
    public static final byte cSize_Kanaleinteilung = 40;
   //-------------------------------------------------------Inhalt MessDatei
    public static final String[] cMessgeraet = {"SPM","IRM 5","IRM 7","CSE7"};
    public static final byte cMG_SPM =1;
    public static final byte cMG_IRM =2;
    public static final byte cMG_IRM7 =3;
    public static final byte cMG_CSE7=4;
    /**
     * The cME_ codes index this array directly: cME_MHz = 13 gives "MHz" and cME_m = 29 gives "m".
     * Blanks fill the unused positions.
     */
    public static final String[] cMasseinheiten = {" ","dbuV","dbuV/m","dbmV","uW/m^2","dBRL","dB"," "," "," ",
                                                           " ","Hz","kHz","MHz","GHz","THz","ns ","us ","ms ","s ",
                                                           "h ","d ","fm","pm","nm","um","mm","cm","dm","m","km"};
    //Zahl zum Vergleich der Masseinheit MUSS mit Array ueber einstimmen.
    public static final byte cME_dbuV = 1;
    public static final byte cME_dbuVm = 2;
    public static final byte cME_dbmV = 3;
    public static final byte cME_uWm2 = 4;
    public static final byte cME_dBRL = 5;
    public static final byte cME_dB = 6;
    public static final byte cME_m = 29;
    public static final byte cME_mm = 26;
    public static final byte cME_MHz = 13;
    public static final byte cME_ns = 16;
    /**
     * This array has its own order, indexed by the cMESPM_ codes: cMESPM_dbmV = 1 gives "dbmV",
     * while cME_dbmV is 3.
     */
    public static final String[] cSPMMasseinheiten = {"dbuV","dbmV","dbuV/m"};
    public static final byte cMESPM_dbuV = 0;
    public static final byte cMESPM_dbuVm = 2;
    public static final byte cMESPM_dbmV = 1;
    public static final String[] cMessverfahren = {"Einzelabfrage von Werten","Scan von Frequenzen/Kanaelen","Einzelabfrage und Scan von Frequenzen","Tunnelmessung","Intervallmessung","Pegelueberwachung"};
                                                       //   1                           2                                 3                                                  4               5                                      6
    public static final byte cMV_Einzelabfrage = 1;
    public static final byte cMV_Scan = 2;
    public static final byte cMV_Scan_EinzelAbfr = 3;
    public static final byte cMV_Strecke_EinzelAbfr = 5;

    public static final byte cMV_RKTMAT_RKScan = 17;
    public static final byte cMV_RKTMAT_BKScan = 18;
    public static final byte cMV_RKTMAT_BKBT = 19;              // Band TV
    public static final byte cMV_RKTMAT_SATScan = 20;

    /**
     * These codes start at 1, while cSPMAnaDigi starts at index 0 with "A".
     */
    public static final byte cKT_Ana = 1;
    public static final byte cKT_Digi = 2;
    public static final String[] cIRMDialektrikum = {"CPE","PE","PEH","AIR",""};
    public static final int[] cImpulsbreiten = {5, 20,100,2};
     /**
      * Indexes cImpulsbreiten, where cImpulsbreiten[3] is 2.
      */
     public static final int cIT_2ns = 3;//eigentlich Byte
    public static final String[] cSPMAnaDigi = {"A","D"};
    public static final String[] cSPMAnaNormen = {"PAL","FM","SECAM (L-Norm)"};
    public static final String[] cSPMDigiNormen = {"QAM","DVB-T","DAB"};
    /**
     * Three entries, one for each name in cSPMDigiNormen.
     */
    public static final String[] cSPMDigiNormAusgl = {"10","10","10"};

}

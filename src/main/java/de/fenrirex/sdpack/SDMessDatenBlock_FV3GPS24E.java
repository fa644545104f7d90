package de.fenrirex.sdpack;

/**
 * Field sizes add up to 64 bytes (2+2+2+1+1+6+10+1+1+10+6+2+3+5+1+3+2+2+4), the GPS24E block size
 * SDVar.cMFFM_SizeDataBlock_GPS24E.
 */
public class SDMessDatenBlock_FV3GPS24E
{

    public short Wert;//Freq per Definition.MASSEINHEIT
    public short Messwert;//Wert der mit Masseinheit definiert ist.
    public short Offset;
    public byte KanalTyp;
    public byte PosKanal;

    /*
     * #Time startet mit 2000 dann je 8-bit Day; Month; Year; Hours; Minutes; Seconds;
     */
    public byte[] MessTime;

    public byte[] GPSBreite;
    public byte GPSnOs;
    public byte GPSoOw;

    public byte[] GPSLaenge;
    public byte[] HighOverSea;

    public short GPSgeschw;
    
    public byte[] gps_speedASCII;
    public byte[] gps_richtung;
    public byte gps_quality ;// (0=invalid,1=GPS fix, 2=Diff.GPS)
    public byte[] DetectedKennung;
    public short VergangeneZeit;
    public short HGanzImpulse;
    public byte[] Reserved;

    /**
     * The array lengths are part of that 64-byte total. Resizing one changes the block size.
     */
    public SDMessDatenBlock_FV3GPS24E()
    {
        MessTime = new byte[6];

        GPSBreite = new byte[10];
        GPSLaenge = new byte[10];
        HighOverSea = new byte[6];
        gps_speedASCII = new byte[3];
        gps_richtung = new byte[5];
        DetectedKennung = new byte[3];
        Reserved = new byte[4];
    }


}

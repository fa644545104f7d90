/*
 * Declares the fields of a data record with no read or write methods, so any code that stores it
 * must fix the field order and sizes itself.
 */
package de.fenrirex.sdpack.SPMpack;

/**
 * <p>Description: Klasse zum Zugriff auf den Datenblock</p>
 *
 * @todo keine Methoden beinhaltet
 */
public class SDMessDatenBlock_FV3GPS24E {
   public short Wert;
   public short Messwert;
   public short Offset;
   public byte KanalTyp;
   public byte PosKanal;
   /**
    * Time, coordinates and height are held as fixed-length byte arrays rather than as numbers,
    * unlike the float and int fields of the FV2 record.
    */
   public byte MessTime[] = new byte[6];
   public byte GPSBreite[] = new byte[10];
   public byte GPSnOs;
   public byte GPSoOw;
   public byte GPSLaenge[] = new byte[10];
   public byte HighOverSea[] = new byte[6];
   public short GPSgeschw;
   public byte gps_speedASCII[] = new byte[3];
   public byte gps_richtung[] = new byte[5];
   public byte gps_quality;
   public byte DetectedKennung[] = new byte[3];
   public short VergangeneZeit;
   public short HGanzImpulse;
   public byte Reserved[] = new byte[4];
}

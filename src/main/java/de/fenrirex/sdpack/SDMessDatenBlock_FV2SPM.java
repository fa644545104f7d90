/*
 * Holds one SPM data block of file version 2, which adds GPSBreite, GPSLaenge, HighOverSea,
 * MessTime, AbstZuMPbefore and DetectedKennung to the version 1 fields. It moves the block through
 * a RandomAccessFile as 32 big-endian bytes in one fixed order.
 */
package de.fenrirex.sdpack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatenBlock_FV2SPM {

    public short Wert;//Freq per Definition.MASSEINHEIT
    public short Messwert;//Wert der mit Masseinheit definiert ist.
    public short Offset;
    public byte KanalTyp;
    public byte PosKanal;
    public float GPSBreite;
    public float GPSLaenge;
    public int HighOverSea;
    public byte[] MessTime;
    public short AbstZuMPbefore;
    public byte[] DetectedKennung;
    public byte Reserved;

    /**
     * The arrays are made here because ReadData fills them in place and WriteData writes their
     * full length, 6 and 3 bytes.
     */
    public SDMessDatenBlock_FV2SPM() {
        MessTime = new byte[6];
        DetectedKennung = new byte[3];
    }

    public void ReadData(RandomAccessFile datei) throws IOException {
        Wert = datei.readShort();
        Messwert = datei.readShort();
        Offset = datei.readShort();
        KanalTyp = datei.readByte();
        PosKanal = datei.readByte();
        // Floats take the 4-byte IEEE 754 form. The field sizes 2+2+2+1+1+4+4+4+6+2+3+1 add up to
        // 32 bytes.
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

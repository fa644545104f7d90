/*
 * Holds one 16-byte measurement record: a level value stored as a big-endian short, followed by 14
 * raw bytes holding one 16-bit reading for each of seven amplifiers, read and written at the
 * file's current position.
 */
package de.fenrirex.sdpack.IRMpack;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Enhält die IRM-Messdaten FV=4
 * zusätzlich sind jetzt die Pegelwerte für die einzelnen Verstärker
 * hinterlegt
 *
 */
public class SDMessDatenBlock_FV4IRM {

    public short Wert;          // "Pegelwert"
    public byte MesswertVerst[] = new byte[2 * 7];

    /*
     * Konstruktor
     */
    public SDMessDatenBlock_FV4IRM() {
    }

    public void ReadData(RandomAccessFile datei) throws IOException {
        Wert = datei.readShort();		
        datei.read(MesswertVerst);
    }
    
    public void WriteData(RandomAccessFile datei) throws IOException {
        datei.writeShort(Wert);
        datei.write(MesswertVerst);
    }

 /**
  * Unlike Wert, each amplifier pair is little-endian: Verst 2 uses bytes 4 and 5, and 0x34, 0x12
  * give 0x1234; only 0 to 6 stay inside the array.
  */
 public short GetMesswertForVerstX(int Verst) {
        int pos = Verst * 2;
        byte High = MesswertVerst[pos + 1];
        byte Lowi = MesswertVerst[pos];
        return (short) ((Lowi&0xFF) + (High << 8 &0xFF00));
    }
}//class

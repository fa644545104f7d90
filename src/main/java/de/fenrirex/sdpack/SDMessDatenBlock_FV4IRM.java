/*
 * Holds one 16-byte IRM block of file version 4: a short followed by 14 bytes that hold seven
 * little-endian values.
 */
package de.fenrirex.sdpack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatenBlock_FV4IRM
{

    public short Wert;//Freq per Definition.MASSEINHEIT
    
    // je Verstaerkung ein Messwert aus 2 Bytes (Low, High)
    public byte [] MesswertVerst;

    public void ReadData(RandomAccessFile datei) throws IOException
    {
        Wert = datei.readShort();
        datei.read( MesswertVerst);
    }

    public void WriteData(RandomAccessFile datei) throws IOException
    {
        datei.writeShort(Wert);
        datei.write(MesswertVerst);
    }

    /**
     * Verst picks the byte pair at 2*Verst, and Verst must be 0 to 6. Low and high bytes 0x34,
     * 0x12 give 0x1234 = 4660, while 0x01, 0xFF give -255.
     */
    public short GetMesswertForVerstX(int Verst) {
        int pos = Verst*2;
        byte High = MesswertVerst[pos+1];
        byte Lowi = MesswertVerst[pos];
        return (short) ((Lowi & 0xff) + ((High << 8) & 0xff00));
    }

    public SDMessDatenBlock_FV4IRM() {
        MesswertVerst = new byte[14];
    }
}

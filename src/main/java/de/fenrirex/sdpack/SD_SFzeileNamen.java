/*
 * Holds one 16-byte name line of the start file: 8 name bytes, 4 extension bytes, 2 reserved
 * bytes, then CR and LF, read and written in that order.
 */
package de.fenrirex.sdpack;

import de.fenrirex.myMathRoutinen.ByteKit;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SD_SFzeileNamen
{
    public byte[] Dateiname ;
    public byte[] DateiExt;
    public byte[] Reserved;
    public byte DateiZend1;
    public byte DateiZend2;
    public SD_SFzeileNamen()
    {   Dateiname = new byte[8];
        DateiExt = new byte[4];
        Reserved = new byte[2];
        DateiZend1 = SDVar.cZeilenende1;
        DateiZend2 = SDVar.cZeilenende2;
    }

    /**
     * Takes only a name of exactly 12 characters: "skmw0007.mwd" splits into "skmw0007" and
     * ".mwd", the reserved bytes are cleared and the line end is reset. Any other length returns
     * false and leaves the entry unchanged.
     */
    public boolean SetSDSFzeileNamen(final String Name)
    {
        StringBuilder sb = new StringBuilder(Name);
        if (sb.length()==12)
        {   for( int i=0; i<8;i++)
                Dateiname[i] = ByteKit.fromChar(sb.charAt(i));
            for( int i=0; i<4;i++)
                 DateiExt[i] = ByteKit.fromChar(sb.charAt(i+8));

            Reserved[0] = 0;
            Reserved[1] = 0;

            DateiZend2 = SDVar.cZeilenende2;
            DateiZend1 = SDVar.cZeilenende1;
            return true;
        }
        else
            return false;
    }
    /**
     * Reads into the existing arrays, so their lengths fix how many bytes each field takes.
     */
    public void ReadEintrag(RandomAccessFile datei) throws IOException
    {
        datei.read(Dateiname);
        datei.read(DateiExt);
        datei.read(Reserved);
        DateiZend1 = datei.readByte();
        DateiZend2 = datei.readByte();
    }
    public void WriteEintrag(RandomAccessFile datei) throws IOException
    {
        datei.write(Dateiname);
        datei.write( DateiExt);
        datei.write(Reserved);
        datei.write(DateiZend1);
        datei.write(DateiZend2);
    }
}

/*
 * Holds the field values of the 16-byte start-file header line. The constructor sets the three
 * counters to zero, clears the reserved bytes and ends the line with CR then LF.
 */
package de.fenrirex.sdpack;

public class SD_SFzeile1
{
    public short Anzahl;
    public short AktNumber;
    public short NumAngelegteDatei;
    public byte[] reserved;
    public byte ZeileEnd1;
    public byte ZeileEnd2;
    public SD_SFzeile1()
    {   //   2 byte       2byte     2byte         8byte    2byte
        Anzahl = 0;
        AktNumber = 0;
        NumAngelegteDatei = 0;
        reserved = new byte[8];
        reserved[0] = 0;
        reserved[1] = 0;
        reserved[2] = 0;
        reserved[3] = 0;
        reserved[4] = 0;
        reserved[5] = 0;
        reserved[6] = 0;
        reserved[7] = 0;
        ZeileEnd1 = SDVar.cZeilenende1;
        ZeileEnd2 = SDVar.cZeilenende2;
    }
}

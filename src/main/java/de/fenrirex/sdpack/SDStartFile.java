package de.fenrirex.sdpack;

import de.fenrirex.myMathRoutinen.ByteKit;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Klasse die die Startdatei von der SD-Card einliest
 * Über die Funktionen lassen sich auch neue Daten in die Liste einfügen und diese
 * wieder speichern..
 */
public class SDStartFile
{
    /**
     * Header row layout: 2+2+2+8 bytes plus CR LF = 16 bytes, the same size as each name row.
     */
    private short Anzahl = 0;
    private short AktNumber = 0;
    private short NumAngelegteDatei = 0;
    private byte[] reserved = {0, 0, 0, 0, 0, 0, 0, 0};
    private byte ZeileEnd1 = SDVar.cZeilenende1;
    private byte ZeileEnd2 = SDVar.cZeilenende2;
    public ArrayList <SD_SFzeileNamen> ListNamen;


    /**
     * Fills all 2015 rows with the 12-space blank name, so set(i) always finds a slot. The list
     * keeps exactly this size.
     */
    public SDStartFile()
    {
        ListNamen = new ArrayList<SD_SFzeileNamen>(SDVar.cMaxAnzFilesInStartDatei);
        SD_SFzeileNamen te;
        for ( int i = 0;i < SDVar.cMaxAnzFilesInStartDatei;i++)
        {
            te = new SD_SFzeileNamen();
            te.SetSDSFzeileNamen(SDVar.cStartFileLehrString);
            ListNamen.add(te);
        }
    }

    /**
     * Path is the full file name here. Returns 0 on success, and 10 if the file holds no more than
     * the header or any exception occurs.
     */
    public int ReadOutStartFile(final String Path)
    {
        long AnzFileNamen;
        int i;
        SD_SFzeileNamen SFname;
        
        try (RandomAccessFile datei = new RandomAccessFile(Path, "r")) {
            // erste Zeile ist der Kopf, danach je Zeile ein Dateiname
            AnzFileNamen = (datei.length() / SDVar.cSizeBlock_SD) -1;

            // Example: a 32256-byte file gives 2016 - 1 = 2015 names; a larger file is clamped to
            // 2015.
            if (AnzFileNamen>SDVar.cMaxAnzFilesInStartDatei)
            {
                AnzFileNamen = SDVar.cMaxAnzFilesInStartDatei;
            }
            
            if (datei.length()>SDVar.cSizeBlock_SD)
            {
                Anzahl = datei.readShort();
                AktNumber = datei.readShort();
                NumAngelegteDatei = datei.readShort();
                datei.read( reserved);
                // Skips the CR LF of the header; ZeileEnd1/2 keep their constant values.
                datei.skipBytes(2);
            for( i=0;i<AnzFileNamen;i++)
            {
                SFname = new SD_SFzeileNamen();
                SFname.ReadEintrag(datei);
                ListNamen.set(i, SFname);
            }
            return 0;
            }
            else
            {
                return 10;
            }
        }catch(Exception e){
            return 10;

        }
        
    }

    /**
     * schreibt über die Liste der Startdatei diese als Datei auf die SD-Card
     * ( z.B. nach dem einfügen von neuen Einträgen
     * Der Pfad zur Messdatei wird mit übergeben.
     * @param Path Ordner, in den die Startdatei geschrieben wird
     * @return 0 bei Erfolg, sonst 11
     */
    public int WriteStartFileTo(final String Path)
    {
        // Path is joined directly with the file name, so it must end with a separator.
        String FileName = Path+SDVar.cName_StartDatei;
        int i;
        SD_SFzeileNamen SFname = new SD_SFzeileNamen();
        try (RandomAccessFile datei = new RandomAccessFile( FileName, "rw"))
        {
            // "rw" does not shorten an existing file. Because ListNamen always holds 2015 rows,
            // the file written is always 16 + 2015*16 = 32256 bytes.
            datei.writeShort(Anzahl);
            datei.writeShort(AktNumber);
            datei.writeShort(NumAngelegteDatei);
            datei.write( reserved);
            datei.writeByte(ZeileEnd1);
            datei.writeByte(ZeileEnd2);
            for( i=0;i<ListNamen.size();i++)
            {
                SFname =  ListNamen.get(i);
                SFname.WriteEintrag(datei);
            }
            return 0;
        }catch(Exception e)
        {
            return 11;
        }
    }

    /**
     * Prüft über die Anzahl der Messpunkte welcher MesspunktEintrag geholt werden soll.
     * Der Name wird wie er in der Liste verbucht ist wieder zurückgegeben.
     * @param index = Nr. des Dateinamens
     * @return Name der Datei
     */
    public String GetDateiName(int index)
    {   String name = "";
        // Joins 8 name bytes and 4 extension bytes; the extension includes the dot, as in
        // "skmw0001" + ".mwd". The index must be below 2015.
        SD_SFzeileNamen test;
        test = ListNamen.get(index);
        char c = ' ';

        for( int i=0; i<test.Dateiname.length;i++)
        {
            c = ByteKit.toChar(test.Dateiname[i]);
            name += c;
        }
        for( int i=0; i<test.DateiExt.length;i++)
        {
            c = ByteKit.toChar(test.DateiExt[i]);
            name += c;
        }

        return name;
    }

    public String GetLastDateiName()
    {
        // Needs at least one entry; with a count of 0 the index is -1.
        return GetDateiName(GetAnzOfMesspoints()-1);
    }

    /**
     * gibt einen Integerwert zurück, welcher als Short im ListenAnfang steht
     * @return Anzahl der Messpunkte
     */
 public int GetAnzOfMesspoints()
 {
    // The header count is read as unsigned, so values up to 65535 stay positive.
    return (ByteKit.toUnsignedIntFromShort(Anzahl));
 }

    /**
     * entfernt einen Daten der Startdatei, welcher auf der SD-mmc schon gelöscht ist
     */
  public void RemoveOneMesspunkt(int Index)
  {   ListNamen.remove(Index);
      // Later rows have moved up by one. A blank row is appended to keep 2015 rows, then the count
      // drops by one and AktNumber resets to 0.
      SD_SFzeileNamen SFname = new SD_SFzeileNamen();
      SFname.SetSDSFzeileNamen(SDVar.cStartFileLehrString);
      ListNamen.add(SFname);

      int anz = GetAnzOfMesspoints();
      anz--;
      AktNumber = 0;
      Anzahl = ByteKit.fromUnsignedIntToShort(anz);
    }

    /**
     * erstellt einen neuen Datenname - SD muss darauf geschrieben werden
     * durch die übergebene Nr wird probiert eine Name für die Datei zu erstellen
     * und dann auf Existenz in Messdatenpfad zu checken.
     * @param Path Messdatenpfad
     * @param Kennung Kennung am Anfang des Dateinamens
     * @param Nummer gewünschte Nr der Datei
     * @return verwendete Nr, bei Fehler Integer.MAX_VALUE
     */
  public int EnterNewEntry(final String Path, final String Kennung, int Nummer)
  {   int i=0;
      // Tries Nummer upward until no file of that name exists in Path. The name must be 12
      // characters, so Kennung needs 4: "skmw" + "0007" + ".mwd". Any other length, or a list
      // already holding 2015 names, returns Integer.MAX_VALUE.
      String DateiName;
      String FileName;
      File f;
      while(Nummer<10000)
      {
        DateiName = Kennung+ByteKit.create4stellIntString(Nummer);
        DateiName += SDVar.cExt_MWD;
        FileName = Path+DateiName;
        f = new File( FileName);
        if (f.exists())
        {   Nummer++;

        }else
        { i=GetAnzOfMesspoints();
          if (i >= ListNamen.size())
            return Integer.MAX_VALUE;
          SD_SFzeileNamen te = new SD_SFzeileNamen();
          te = ListNamen.get(i);
          
          if (te.SetSDSFzeileNamen(DateiName))
          {   
          ListNamen.set(i,te);
          i++;
          Anzahl = ByteKit.fromUnsignedIntToShort(i);
          return Nummer;
          }
          else
            return Integer.MAX_VALUE;
      }
        
    }
      // Reached once every number up to 9999 already exists, or when Nummer starts at 10000 or
      // above.
      if (Nummer>9999)
          return Integer.MAX_VALUE;
      return Nummer;
  }
}

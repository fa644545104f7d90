/*
 * Holds one measuring-point record as ten text fields on a '*'-separated line, read from and
 * written to a RandomAccessFile. The parser also accepts a line that ends after the eighth field,
 * taking the rest of that line as Bemergungen. The record can be filled with column captions, or
 * copied from another record while keeping its own Index. Selection lives only in memory.
 */
package de.fenrirex.datensavepack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DSP_saveMesspunktverwaltung
{
	public String Index=null;
	public String MPName="";
	public String Street="";
	public String Nummer="";
	public String Etage="";
	public String PLZ="";
	public String Ort="";
	public String Bemergungen="";
	public String WorkerVorn="";
	public String WorkerNachn="";
	private boolean Selected=false;
		
	public DSP_saveMesspunktverwaltung()
	{
		
	}
	
	public void ReadData(RandomAccessFile in) throws IOException
	{
		// Parses only when more than four bytes remain, so Index stays null at the end of the file
		// as the stop marker.
		if (in.getFilePointer()+4<in.length())
		{
				String linie=in.readLine();
				String data=null;
				StringBuilder sb=new StringBuilder(linie);
				int start=0,end=0;
				//hole Daten
				int anz=0;boolean KeinendeErreicht=false;
				while(anz<10)
				{
					// data is reset each pass, so a missing '*' cannot carry the previous field's
					// text into the checks below.
					end=sb.indexOf("*",start);data="";
					if (end!=-1 && end>=start)
					{
						data=sb.substring(start,end);
						//verschiebe Wert hinter anzuhängendes Zeichen
						start=end+1;
						switch(anz)
						{
							case  0 :Index=data;break;
							case  1 :MPName=data;break;
							case  2 :Street=data;break;
							case  3 :Nummer=data;break;
							case  4 :Etage=data;break;
							case  5 :PLZ=data;break;
							case  6 :Ort=data;break;
							// Marks that the eighth field had its own '*', meaning the two worker
							// fields follow.
							case  7 :Bemergungen=data;KeinendeErreicht=true;break;
							case  8 :WorkerVorn=data;break;
							case  9 :WorkerNachn=data;break;								
							default: break;
						}
					}
					// Line with no '*' after the eighth field: the rest of the line becomes
					// Bemergungen, e.g. "1*a*b*c*d*e*f*note" gives "note".
					if (anz==7 && !KeinendeErreicht)
					{
						if (start<sb.length())
							data=sb.substring(start,sb.length());
						else data="";
						Bemergungen=data;
						// Pushing start past the end makes later indexOf calls return -1, so pass
						// 9 sets WorkerNachn to "" and WorkerVorn keeps its value.
						start=sb.length()+1;
					}
					// WriteData puts no '*' after the last field, so the rest of the line after
					// the ninth '*' is WorkerNachn.
					if (anz==9)
					{
						if (start<sb.length())
							data=sb.substring(start,sb.length());
						else data="";
						WorkerNachn=data;
					}					
					anz++;
				}
		}
	}
	
	public void WriteData(RandomAccessFile out) throws IOException
	{
		String linie="";

		linie+=Index;linie+="*";
		linie+=MPName;linie+="*";
		linie+=Street;linie+="*";
		linie+=Nummer;linie+="*";
		linie+=Etage;linie+="*";
		linie+=PLZ;linie+="*";
		linie+=Ort;linie+="*";
		linie+=Bemergungen;linie+="*";
		linie+=WorkerVorn;linie+="*";
		linie+=WorkerNachn;linie+="\r\n";
		out.writeBytes(linie);
	}
	
	/**
	 * Fills every field with a caption string instead of data, including Index.
	 */
	public void SetTabellenKopfzeile()
	{
		Index="Index";
		MPName="Messpunktname";
		Street="Strasse";
		Nummer="Hausnummer";
		Etage="Etage";
		PLZ="PLZ";
		Ort="Stadt";
		Bemergungen="Bemerkungen";
		WorkerVorn="Bearbeiter (Vorname)";
		WorkerNachn="Bearbeiter (Nachname)";
	}
	
	/**
	 * Copies every data field except Index and Selected, so the target keeps its own index and
	 * selection state.
	 */
	public void CopyMesspunktEintrag(DSP_saveMesspunktverwaltung DataIn)
	{
		MPName=DataIn.MPName;
		Street=DataIn.Street;
		Nummer=DataIn.Nummer;
		Etage=DataIn.Etage;
		PLZ=DataIn.PLZ;
		Ort=DataIn.Ort;
		WorkerNachn=DataIn.WorkerNachn;
		WorkerVorn=DataIn.WorkerVorn;
		Bemergungen=DataIn.Bemergungen;
	}
	public void SetSelected(boolean anw)
	{
		Selected=anw;
	}
	
	public boolean GetSelected()
	{
		return Selected;
	}
}

/*
 * Holds one channel-division record as twelve text fields stored on a single '*'-separated line.
 * ReadData splits a line read from a RandomAccessFile. WriteData writes the same layout ending in
 * CRLF. The seven numeric fields are kept in memory with a decimal point and written with a
 * decimal comma. Only the first separator is swapped in each direction. The Selected flag is never
 * written or read.
 */
package de.fenrirex.datensavepack;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DSP_saveKanaleinteilung
{
	/**
	 * Stays null until a line is parsed, so callers can test it to see whether ReadData found a
	 * record.
	 */
	public String Index=null;
	public String Name="";
	public String AnaDigi="";
	public String typ="";
	public String Mittenfreq="";
	public String Bildtraeger="";
	public String Tontraeger="";
	public String Tontraeger2="";
	public String Untergrenze="";
	public String Obergrenze="";
	public String dBOffset="";
	public String Programmname="";
	private boolean Selected=false;
		
	public DSP_saveKanaleinteilung()
	{
		
	}
	
	public void ReadData(RandomAccessFile in) throws IOException
	{
		// Parses only when more than four bytes remain after the file pointer, which lets a short
		// trailing line end the file.
		if (in.getFilePointer()+4<in.length())
		{
				String linie=in.readLine();
				String data=null;
				StringBuilder sb=new StringBuilder(linie);
				int start=0,end=0;
				int anz=0;
				// Always runs twelve passes; a field with no following '*' keeps its previous
				// value.
				while(anz<12)
				{
					end=sb.indexOf("*",start);
					if (end!=-1 && end>=start)
					{
						data=sb.substring(start,end);
						//verschiebe Wert hinter anzuhängendes Zeichen
						start=end+1;
						switch(anz)
						{
							case  0 :Index=data;break;
							case  1 :Name=data;break;
							case  2 :AnaDigi=data;break;
							case  3 :typ=data;break;
							case  4 :Mittenfreq=MakeKommaToPoint(data);break;
							case  5 :Bildtraeger=MakeKommaToPoint(data);break;
							case  6 :Tontraeger=MakeKommaToPoint(data);break;
							case  7 :Tontraeger2=MakeKommaToPoint(data);break;
							case  8 :Untergrenze=MakeKommaToPoint(data);break;
							case  9 :Obergrenze=MakeKommaToPoint(data);break;
							case 10 :dBOffset=MakeKommaToPoint(data);break;
							case 11 :Programmname=data;break;
							default: break;
						}
					}
					// WriteData puts no '*' after the last field, so everything after the eleventh
					// '*' becomes Programmname and overrides case 11; e.g. "...*0*xy*z" gives
					// "xy*z".
					if (anz==11)//Programmname
					{
						if (start<sb.length())
							data=sb.substring(start,sb.length());
						else data="";
						Programmname=data;
					}
					anz++;
				}
		}
	}
	
	public void WriteData(RandomAccessFile o) throws IOException
	{
		String linie="";

		// String concatenation turns a null Index into the text "null".
		linie+=Index;linie+="*";
		linie+=Name;linie+="*";
		linie+=AnaDigi;linie+="*";
		linie+=typ;linie+="*";
		linie+=MakePointToKomma(Mittenfreq);linie+="*";
		linie+=MakePointToKomma(Bildtraeger);linie+="*";
		linie+=MakePointToKomma(Tontraeger);linie+="*";
		linie+=MakePointToKomma(Tontraeger2);linie+="*";
		linie+=MakePointToKomma(Untergrenze);linie+="*";
		linie+=MakePointToKomma(Obergrenze);linie+="*";
		linie+=MakePointToKomma(dBOffset);linie+="*";
		linie+=Programmname;linie+="\r\n";
		// writeBytes keeps only the low byte of each char, so characters above 0xFF do not survive
		// a round trip.
		o.writeBytes(linie);

	}
	
	public void SetSelected(boolean anw)
	{
		Selected=anw;
	}
	
	public boolean GetSelected()
	{
		return Selected;
	}
	
	/**
	 * Swaps only the first comma: "1,234,5" becomes "1.234,5" and "175,25" becomes "175.25".
	 */
	private String MakeKommaToPoint(String text)
	{
		int answ;
		StringBuilder sb=new StringBuilder(text);
		answ=sb.indexOf(",", 0);
		if (answ>=0) sb.replace(answ,answ+1,".");
		return sb.toString();
	}

	private String MakePointToKomma(String text)
	{
		int answ;
		StringBuilder sb=new StringBuilder(text);
		answ=sb.indexOf(".", 0);
		if (answ>=0) sb.replace(answ,answ+1,",");
		return sb.toString();
	}	
}

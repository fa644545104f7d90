/*
 * Holds one type record made of two strings, four doubles and an int, and moves it through Java
 * object streams. ReadData and WriteData use the same field order, so changing either one means
 * changing the other, or every later value is read from the wrong bytes.
 */
package de.fenrirex.datensavepack;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DSP_saveKanaltypen
{
	public String ProgPlatz;
	public String Bezeichnung;
	public double Innendurchmess;
	public double Aussendurchmess;
	public int Diaelektrikum;
	public double Verkuerzg;
	public double Kabeldaempf;
	
	public DSP_saveKanaltypen()
	{
		// Both strings stay null here, and writeUTF cannot write null, so they must be set before
		// WriteData.
		Innendurchmess=Aussendurchmess=Verkuerzg=Kabeldaempf=0.0;
		Diaelektrikum=0;
	}
	
	public DSP_saveKanaltypen(String sProgplatz,String sBezeichnung,double sInnendurchmess,
			double sAussendurchmess,int sDiaelektrikum,double sVerkuerzg,double sKabeldaempf)
	{
		ProgPlatz=sProgplatz;
		Bezeichnung=sBezeichnung;
		Innendurchmess=sInnendurchmess;
		Aussendurchmess=sAussendurchmess;
		Diaelektrikum=sDiaelektrikum;
		Verkuerzg=sVerkuerzg;
		Kabeldaempf=sKabeldaempf;		
	}
	
	/**
	 * Reading stops with an exception if the stream ends before all seven values are read.
	 */
	public void ReadData(ObjectInputStream in) throws IOException
	{
		ProgPlatz=in.readUTF();
		Bezeichnung=in.readUTF();
		Innendurchmess=in.readDouble();
		Aussendurchmess=in.readDouble();
		Diaelektrikum=in.readInt();
		Verkuerzg=in.readDouble();
		Kabeldaempf=in.readDouble();		
	}
	
	public void WriteData(ObjectOutputStream out) throws IOException
	{
		out.writeUTF(ProgPlatz);
		out.writeUTF(Bezeichnung);
		out.writeDouble(Innendurchmess);
		out.writeDouble(Aussendurchmess);
		out.writeInt(Diaelektrikum);
		out.writeDouble(Verkuerzg);
		out.writeDouble(Kabeldaempf);		
	}
	
}

/*
 * Loads and saves a list of channel-division records as a text file, one record per line. Each
 * line is parsed and formatted by DSP_saveKanaleinteilung. Reading appends to whatever the list
 * already holds. Both methods report any IOException by returning false instead of throwing it.
 */
package de.fenrirex.datensavepack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class DSP_arrayKanaleinteilung extends ArrayList<DSP_saveKanaleinteilung>
{
	private static final long serialVersionUID = 1L;

	public boolean ReadDataFromFile(String FileName)
	{
		try
		{
			RandomAccessFile file=new RandomAccessFile(FileName,"r");
			boolean reading=true;
			DSP_saveKanaleinteilung te;
			while (reading)
			{
				te=new DSP_saveKanaleinteilung();
				te.ReadData(file);
				// ReadData leaves Index null when five or fewer bytes remain, or when the line has
				// no '*', so a null Index ends the loop.
				if (te.Index!=null) this.add(te);
				else reading=false;
			}
			file.close();
		}
		catch(IOException e)
		{
			return false;
		}
		return true;
	}

	public boolean WriteDataToFile(String FileName)
	{
		try
		{
			RandomAccessFile file=new RandomAccessFile(FileName,"rw");
			// Truncating first stops a shorter list from leaving old trailing lines in the file.
			file.setLength(0);
			int len=this.size();
			DSP_saveKanaleinteilung te;
			for (int i=0;i<len;i++)
			{
				te=new DSP_saveKanaleinteilung();
				te=this.get(i);
				te.WriteData(file);
			}
			file.close();
		}
		catch(IOException e)
		{
			return false;
		}
		return true;
	}

}

/*
 * Lets the user pick an existing measuring-point file. The chooser opens modally inside the
 * constructor, starting in "./Messpunktverwaltung" with only the SDVar.cExt_MPV filter. The
 * all-files filter is turned off. FileName ends up as the path of an existing file, or null after
 * a cancel. A chosen file that does not exist gives error 18.
 */
package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.sdpack.SDVar;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Open_MPV extends JFileChooser
{
	private static final long serialVersionUID = 1L;
	private String FileName=null;
	
	public Dia_Open_MPV()
	{
		super("./Messpunktverwaltung");
		DateiFilter filter1=new DateiFilter(SDVar.cExt_MPV,Hauptfenster.resources.getString("RP_KE_Messverwdatei"));
	   	addChoosableFileFilter(filter1);
		setAcceptAllFileFilterUsed(false);
		   	
	   int status=showOpenDialog(this);
	   if (status==JFileChooser.APPROVE_OPTION)
      {
      	File datei=getSelectedFile();
         // An approved name may not exist on disk, so it is checked before it is accepted.
         if (datei.exists()) FileName=datei.getPath();
       	else 
       	{
       		Hauptfenster.ShowErrorMessage(18,null);
       		FileName=null;
       	}
      }		   	
	}
	
	public static String showDialog()
   {
   	Dia_Open_MPV dia=new Dia_Open_MPV();
   	dia.setVisible(true);
   	// The choice was made inside the constructor, so the result is read right after construction.
   	return dia.getFilename();
   }	
	
	
	public String getFilename()
	{
		return FileName;	
	}

}

/*
 * Lets the user pick an existing channel-division file. The chooser opens inside the constructor,
 * starting in the "./Kanaleinteilung" folder under the working directory, with only the
 * SDVar.cExt_KE filter offered. When the constructor returns, FileName holds the chosen path or
 * null. A selected file that does not exist gives error 17.
 */
package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.sdpack.SDVar;

import java.io.File;

import javax.swing.JFileChooser;

public class Dia_Open_KE extends JFileChooser
{
	private static final long serialVersionUID = 1L;
	private String FileName=null;
	
	public Dia_Open_KE()
	{
		super("./Kanaleinteilung");
		DateiFilter filter1=new DateiFilter(SDVar.cExt_KE,Hauptfenster.resources.getString("RP_KE_Kanaldatei"));
	   	addChoosableFileFilter(filter1);
		setAcceptAllFileFilterUsed(false);
		   	
	   // showOpenDialog blocks until the user approves or cancels, so the choice is already made
	   // before showDialog continues.
	   int status=showOpenDialog(this);
	   if (status==JFileChooser.APPROVE_OPTION)
      {
      	File datei=getSelectedFile();
         // Typing a name that does not exist is rejected here, since an open dialog can still
         // approve one.
         if (datei.exists()) FileName=datei.getPath();
       	else 
       	{
       		Hauptfenster.ShowErrorMessage(17,null);
       		FileName=null;
       	}
      }		   	
	}
	
	public static String showDialog()
   {
   	Dia_Open_KE dia=new Dia_Open_KE();
   	dia.setVisible(true);
   	return dia.GetDaten();
   }	
	
	
	public String GetDaten()
	{
		return FileName;	
	}
}

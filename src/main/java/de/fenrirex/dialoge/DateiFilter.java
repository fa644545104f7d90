package de.fenrirex.dialoge;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for a single extension. Directories always pass so the user can navigate.
 */
public class DateiFilter extends FileFilter
{
	private String beschreibung;
	private String endung1,endung2;
	
	/**
	 * Only the all-lowercase and all-uppercase spellings match, so ".Dat" is rejected.
	 */
	DateiFilter(String endung1,String beschreibung)
	{
      
      this.endung1=endung1.toLowerCase();
		this.endung2=endung1.toUpperCase();
      this.beschreibung=beschreibung;
   }
   
   //was wird angezeigt
   public String getDescription() {
      return beschreibung;
   }
   
   //wird eine Datei angenommen
   public boolean accept(File datei) {
      //Directories werden auch angezeigt
      if (datei.isDirectory())
         return true;
      
      //Testen auf Endung
      if (datei.getName().endsWith(endung1) ||datei.getName().endsWith(endung2))
         return true;
      
      //alle anderen werden nicht angenommen
      return false;
   }	
}

/*
 * Deletes files by a case-insensitive name suffix in one directory, or deletes one named file,
 * trying a lowercased and then an uppercased path.
 */
package de.fenrirex.myFileIO;

import java.io.File;

public class DeleteFilesInDirectory{

/**
 * Stops at the first file that cannot be deleted and returns its lowercased name. It returns null
 * when every matching file was removed.
 */
public static String DeleteFileMask(String Path, String Mask){
    File Verz = new File(Path);
    File [] FileList =Verz.listFiles();
    Mask = Mask.toLowerCase();
    String FNameLC = "";

    for ( int i = 0; i < FileList.length; i ++ ){
      FNameLC = FileList[i].getName().toLowerCase();
      if ( FNameLC.endsWith(Mask) ){

        if ( FileList[i].delete() == false ){
            return FNameLC;
        }

      }
    }
    return null;
  }


  public static boolean DeleteOneFile(String FileName ){
    FileName = FileName.toLowerCase();
    File f = new File(FileName);
    if (f.exists()){
        return f.delete();
    }
    else
    {
        FileName = FileName.toUpperCase();
        f = new File(FileName);
        return f.delete();
    }
  }
}

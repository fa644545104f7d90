/*
 * Appends the extension unless the name already ends with it in any letter case. For example,
 * "data.MWD" with ".mwd" stays unchanged, while "data" becomes "data.mwd".
 */
package de.fenrirex.myFileIO;

public class MakeCorrectExtension {
	
    public static String Do(String FileName, String Extension){
        
	    String RightFN = "";
	    
	    if ( FileName.length() >= Extension.length() &&
		 FileName.substring(FileName.length() - Extension.length() ,FileName.length()).equalsIgnoreCase(Extension) ){
		RightFN = FileName;
	    }else{
		RightFN = FileName + Extension;
	    }
	    return RightFN;
    }
}

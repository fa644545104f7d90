package de.fenrirex.JSpezClass;

/**
 * Speicher daten für den Pfad der SD Karte und die auszulesenden Dateien
 */
public class SC_ArrNameSDDownDatei {
	  /**
	   * Pfad der auszuwertenden SD Karte
	   */
	public String targetPath = null;
	
	/**
	 * Auswahlliste, welche SD Kartendateien ausgelesen werden sollen
	 */
    public boolean[] arr = new boolean[8];
    
}

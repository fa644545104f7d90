package de.fenrirex.JSpezClass;

/**
 * Speicher daten für das Zielverzeichnis und die Namensteile der heruntergeladenen Dateien
 */
public class SC_ArrNameSDDownDatei {
	  /**
	   * Zielverzeichnis der heruntergeladenen Dateien
	   */
	public String targetPath = null;
	
	/**
	 * Auswahl, welche Angaben den Namen der heruntergeladenen Dateien bilden
	 */
    public boolean[] namensteile = new boolean[8];
    
}

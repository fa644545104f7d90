package de.fenrirex.JSpezClass;

/**
 * Antwortstruktur mit Dateiname und gewaehltem Filterindex
 */
public class SC_AntwortBildtyp {
	/**
	 * Stays null until a file is chosen; FilterIndex defaults to 0.
	 */
	public String FileName = null;
	public int FilterIndex = 0;
}

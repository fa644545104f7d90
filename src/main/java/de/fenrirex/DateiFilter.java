package de.fenrirex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DateiFilter extends FileFilter {
	private String endung1;
	private String endung2;
	private String beschreibung;
	
	/**
	 * Konstruktor - Erzeuge Jfilechooser Dateifilter mit angegebenen endungen
	 * 
	 * @param iEndung1 Dateiendung 1
	 * @param iEndung2 Dateiendung 2
	 * @param iBeschreibung Beschreibung des Filters
	 */
	DateiFilter(String iEndung1, String iEndung2, String iBeschreibung) {
	    endung1 = iEndung1;
	    endung2 = iEndung2;
		beschreibung = iBeschreibung;
	}
	
	/**
	 * Methode - Bereitstellen der Beschreibung
	 * 
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		return beschreibung;
	}
	
	/**
	 * Methode - Zeige an, Filterkriterien (angegebene Endungen)
	 * 
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File datei) {
		// Directories always pass so the user can still browse into folders.
		if (datei.isDirectory() == true) { // Verzeichnisse anzeigen lassen
			return true;
		}

		// The match is case-sensitive and needs no dot, so an ending "txt" also accepts "mytxt"; a
		// name matching both endings is accepted once.
		if (datei.getName().endsWith(endung1) == true) { // Datenendung1 zulassen
			return true;
		}

		if (datei.getName().endsWith(endung2) == true) { // Datenendung2 zulassen
			return true;
		}

		return false;
	}
}

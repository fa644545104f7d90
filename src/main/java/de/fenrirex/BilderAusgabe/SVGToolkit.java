package de.fenrirex.BilderAusgabe;

public class SVGToolkit {

	/** Fasst Leerraum zu einem Leerzeichen zusammen und schneidet die Enden ab; nie null. */
	public static String normalizeTextNodeValue(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("\\s+", " ").trim();
	}
}

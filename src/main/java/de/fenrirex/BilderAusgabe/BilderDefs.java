/*
 * Image output constants: A4 width and height, plus the file extensions jpg, png and svg, indexed
 * by the bd…_Index constants.
 */
package de.fenrirex.BilderAusgabe;

public class BilderDefs {
	  
	
	/**
	 * Bildbreite A4
	 */
	static public final int bdA4_Breite = 827;

	/**
	 * Bildhöhe A4
	 */
	static public final int bdA4_Hoehe = 1196;
	
	/**
	 * Indizes in bdBildArten
	 */
	static public final int bdJPEG_Index = 0;
	static public final int bdPNG_Index = 1;
	static public final int bdSVG_Index = 2;
	
	static public final String bdBildArten[] =
			{"jpg", "png", "svg" };
}

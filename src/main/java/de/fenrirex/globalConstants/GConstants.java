/*
 * Shared constants for the Swing screens: RGB colours for cursors, file A/B backgrounds and
 * channel rows, an icon size held as a string, a run of column indices, and the codes and limits
 * used by the SPM frequency settings.
 */
package de.fenrirex.globalConstants;

import java.awt.Color;

public class GConstants {
	public final static Color cgColorCursor1 = new Color(85, 159, 64);
	public final static Color cgColorCursor2 = new Color(255, 255, 255);
	
	public final static Color BG_COLOR_FILE_A = Color.RED;
	public final static Color BG_COLOR_FILE_B = new Color(0, 76, 153);
	public final static Color BG_COLOR_DIFF = new Color(0, 102, 51);
	
	public final static Color cgBGColorSPMFileA = new Color(146, 203, 232);
	public final static Color cgBGColorSPMFileB = new Color(148, 146, 185);
		
	public final static String cgIconSize = "16";
	/**
	 * The cCol indices run consecutively from 1 to 11, so adding one in between means renumbering
	 * every index after it.
	 */
	public final static int cColKName = 1;
	public final static int cColDigiAna = 2;
	public final static int cColTyp = 3;
	public final static int cColMittenFreq = 4;
	public final static int cColBildTraeger = 5;
	public final static int cColTon1 = 6;
	public final static int cColTon2 = 7;
	public final static int cColUFreq = 8;
	public final static int cColOFreq = 9;
	public final static int cColDBoff = 10;
	public final static int cColPName = 11;
	
	public final static Color cgBGKanalDigital = Color.orange;
	public final static Color cgBGKanalAnalog = Color.CYAN;
	
	public final static Color cgBGKanDigFileA = new Color(224, 188, 78);
	public final static Color cgBGKanDigFileB = new Color(223, 137, 130);

	/**
	 * These two colours have the same RGB values as cgBGColorSPMFileA and cgBGColorSPMFileB above.
	 */
	public final static Color cgBGKanAnaFileA = new Color(146, 203, 232);
	public final static Color cgBGKanAnaFileB = new Color(148, 146, 185);
	
	public final static Color cgBGMMCUpOptions = new Color(232, 232, 232);
	
	public final static int cAnzMesspoints = 300;
	/**
	 * The four cSPMFreq mode codes are 0 to 3, while the doubles below are limits, with the scan
	 * range going from 4.0 to 2150.0.
	 */
	public final static int cSPMFreq_Kanal = 0;
	public final static int cSPMFreq_Bereich = 1;
	public final static int cSPMFreq_SelFreq = 2;
	public final static int cSPMFreq_WLAN = 3;
	public final static double cSPMFreq_MinScanFreq = 4.0;
	public final static double cSPMFreq_MaxScanFreq = 2150.0;
	public final static double cSPMFreq_invFreq = 0.05;
	public final static double cSPMFreq_MaxRasterFreq = 10.0;
	public final static double cSPMFreq_MaxChRasterFreq = 1.0;
}

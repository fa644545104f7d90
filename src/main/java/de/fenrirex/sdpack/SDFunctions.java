/*
 * Static helpers that convert between the text used in the SPM forms and the byte and short codes
 * stored for units, frequencies, offsets and channel types.
 */
package de.fenrirex.sdpack;

import de.fenrirex.myMathRoutinen.ByteKit;

public class SDFunctions {

	/**
	 * Looks up a unit name in SDVar.cMasseinheiten without regard to case. An unknown name gives
	 * 0, the same as the first entry, and a null name throws.
	 */
	public static byte LookMasseinheitNummer(String Masseinheit) {
		for (byte i = 0; i < SDVar.cMasseinheiten.length; i++) {
			if (Masseinheit.equalsIgnoreCase(SDVar.cMasseinheiten[i])) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Maps the display unit cME_dbmV to cME_dbuV and passes every other unit through unchanged.
	 */
	public static byte GetRightMessMasseinheit(byte ShowMasseinheit) {
		byte MessEinheit = ShowMasseinheit;
		if (ShowMasseinheit == SDVar.cME_dbmV) {
			MessEinheit = SDVar.cME_dbuV;
		}
		return MessEinheit;
	}

	/**
	 * Stores a frequency in twentieths, so 100.15 becomes 2003; GetDoubleFreqFromSaveShort
	 * reverses this.
	 */
	public static short CreateMessFreqFromDouble(double dFreq) {
		int iFreq = (int) Math.round(dFreq * 20);
		return ByteKit.fromUnsignedIntToShort(iFreq);
	}

	/**
	 * Unparseable or null text yields Double.MAX_VALUE instead of an exception, so callers can
	 * reject it with a range check.
	 */
	public static double CreateDoubleFreqFromString(String sFreq) {
		double dFreq = 0;
		try {
			dFreq = Double.parseDouble(sFreq);
		} catch (Exception e) {
			dFreq = Double.MAX_VALUE;
		}
		return dFreq;
	}

	/**
	 * Stores tenths rounded up: "1.23" gives 13 and "-2.55" gives -25, while unparseable text
	 * gives 0.
	 */
	public static short CreateShortOffsetValueFromString(String sOffset) {
		double dOffset = 0;
		try {
			dOffset = Double.parseDouble(sOffset);
		} catch (Exception e) {
			dOffset = 0d;
		}
		int iOffset = (int) Math.ceil(dOffset * 10);
		return ByteKit.fromUnsignedIntToShort(iOffset);
	}

	/**
	 * Analog norms 0, 1 and 2 map to codes 7, 8 and 6, and digital norms 0, 1 and 2 map to 3, 4
	 * and 5. Digital with any other norm gives cKT_Digi, and everything else, including an unknown
	 * type text, gives cKT_Ana.
	 */
	public static byte MakeKanalTypForArray(String AnaDigi, String Typus) {
		byte Result = 0;
		if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[0]) && Typus.equalsIgnoreCase(SDVar.cSPMAnaNormen[0])) {
			Result = 7;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[0]) && Typus.equalsIgnoreCase(SDVar.cSPMAnaNormen[1])) {
			Result = 8;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[0]) && Typus.equalsIgnoreCase(SDVar.cSPMAnaNormen[2])) {
			Result = 6;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1]) && Typus.equalsIgnoreCase(SDVar.cSPMDigiNormen[0])) {
			Result = 3;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1]) && Typus.equalsIgnoreCase(SDVar.cSPMDigiNormen[1])) {
			Result = 4;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1]) && Typus.equalsIgnoreCase(SDVar.cSPMDigiNormen[2])) {
			Result = 5;
		} else if (AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1])) {
			Result = SDVar.cKT_Digi;
		} else {
			Result = SDVar.cKT_Ana;
		}
		return Result;
	}

	/**
	 * Codes 0, cKT_Ana, 6, 7 and 8 count as analog; every other code counts as digital.
	 */
	public static String GetAnaDigiFromKanalTyp(byte Kanaltyp) {
		if (Kanaltyp == 0 || Kanaltyp == SDVar.cKT_Ana || Kanaltyp == 6 || Kanaltyp == 7 || Kanaltyp == 8) {
			return SDVar.cSPMAnaDigi[0];
		} else {
			return SDVar.cSPMAnaDigi[1];
		}

	}

	/**
	 * Reverses MakeKanalTypForArray for codes 3 to 8; any other code has no norm and gives an
	 * empty string.
	 */
	public static String GetSignalFromKanaltyp(byte Kanaltyp) {
		if (Kanaltyp == 7) {
			return SDVar.cSPMAnaNormen[0];
		} else if (Kanaltyp == 8) {
			return SDVar.cSPMAnaNormen[1];
		} else if (Kanaltyp == 6) {
			return SDVar.cSPMAnaNormen[2];
		} else if (Kanaltyp == 3) {
			return SDVar.cSPMDigiNormen[0];
		} else if (Kanaltyp == 4) {
			return SDVar.cSPMDigiNormen[1];
		} else if (Kanaltyp == 5) {
			return SDVar.cSPMDigiNormen[2];
		} else {
			return "";
		}

	}

	/**
	 * For example, 2003 becomes "100.15" followed by a space and the unit name; the unit byte must
	 * index SDVar.cMasseinheiten.
	 */
	public static String GetStringFreq(short Freq, byte Masseinheit) {
		return Double.toString(GetDoubleFreqFromSaveShort(Freq)) + " " + SDVar.cMasseinheiten[Masseinheit];
	}

	public static double GetDoubleFreqFromSaveShort(short Freq) {
		int iFreq = ByteKit.toUnsignedIntFromShort(Freq);
		double dFreq = iFreq;
		return dFreq /= 20.0;
	}

	public static double GetRightShowSPMMesswert(short Messwert, short Offset,
			byte Masseinheit, byte ShowMasseinheit) {
		int iMesswert = ByteKit.toUnsignedIntFromShort(Messwert);
		// Value and offset are both in tenths. 523 plus 15 gives 53.8, and with unit 1 shown as 3
		// the result is -6.2. The offset is signed (CreateShortOffsetValueFromString): -25 gives
		// -2.5.
		double dMesswert = iMesswert / 10.0;

		double dOffset = Offset / 10.0;

		if (Masseinheit == SDVar.cME_dbuV && ShowMasseinheit == SDVar.cME_dbmV) {
			return dMesswert + dOffset - 60;
		} else {
			return dMesswert + dOffset;
		}
	}

	/**
	 * Equal units always match, cME_dbuVm matches only itself, and every other pair counts as
	 * compatible.
	 */
	public static boolean TestKompalitaetMasseinheit(byte Masseinheit1,
			byte Masseinheit2) {
		if (Masseinheit1 == Masseinheit2) {
			return true;
		} else if (Masseinheit1 == SDVar.cME_dbuVm || Masseinheit2 == SDVar.cME_dbuVm) {
			return false;
		} else {
			return true;
		}
	}

}

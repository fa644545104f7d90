package de.fenrirex.myMathRoutinen;

/**
 * Umwandlungen zwischen den vorzeichenlosen Werten der SD-Dateien und Javas vorzeichenbehafteten
 * Typen. Die Bytereihenfolge übernimmt RandomAccessFile (big-endian).
 */
public class ByteKit {

	public static char toChar(byte b) {
		return (char) (b & 0xFF);
	}

	public static byte fromChar(char c) {
		return (byte) c;
	}

	public static int toUnsignedInt(byte b) {
		return b & 0xFF;
	}

	public static byte fromUnsignedInt(int i) {
		return (byte) i;
	}

	public static int toUnsignedIntFromShort(short s) {
		return s & 0xFFFF;
	}

	/** Nur die unteren 16 Bit, ohne Begrenzung: 43000 liest toUnsignedIntFromShort als 43000. */
	public static short fromUnsignedIntToShort(int i) {
		return (short) i;
	}

	public static int toUnsignedIntFromInt(int i) {
		return i;
	}

	/** Vierstellige Zahl mit führenden Nullen, z.B. 7 ergibt "0007". */
	public static String create4stellIntString(int zahl) {
		return String.format("%04d", zahl);
	}
}

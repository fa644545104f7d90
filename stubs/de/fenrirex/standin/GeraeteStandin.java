// Stand-in for the two instruments (SPM22SD level meter, IRM5SD reflectometer), which are not to
// be had here. It does to a card folder what the instruments do between the program's upload and
// its download, reading and writing through the project's own sdpack classes:
//
//   SPM <Kartenordner>
//     For each file listed in startmmc.txt whose device byte is SPM (1) and which is not yet
//     measured: every data block gets the level
//         Pegel = 70 - f/100   (f in MHz, Pegel in the file's unit, e.g. dBµV),
//     stored as Messwert = round(700 - f/10) tenths of dB (100 MHz -> 69.0, 474.25 MHz -> 65.3,
//     862 MHz -> 61.4). The SPM evaluation shows this plus the channel plan's offset. Bit 7 of
//     byte 460 ("measured") and today's date are set; the rest stays as the upload wrote it.
//
//   IRM <Kartenordner> <Kabellaenge m> <Reflexion m>
//     Writes one IRM 5 file (FileVersion 4, MessGeraet 2, "measured") from 0 m to the cable
//     length in steps of 0.1 m, velocity factor 0.66 (measured and shown), cable damping 0.
//     Zero line of every gain step is 2000; all seven gain values of a block are equal: the
//     transmitted pulse at 0 m reads 60 dB, the reflection at the given distance 40 dB, every
//     other point 0 dB. The file is entered in startmmc.txt (created when missing) as skmwNNNN.mwd.
//
// Run: mvn -q compile exec:java -Dexec.mainClass=de.fenrirex.standin.GeraeteStandin -Dexec.args="SPM /pfad/zur/karte"
package de.fenrirex.standin;

import de.fenrirex.sdpack.SDMessDatei_IRM;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDStartFile;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;
import de.fenrirex.sdpack.IRMpack.SDMessDatenBlock_FV4IRM;
import de.fenrirex.sdpack.IRMpack.SDtInhaltMessDateiIRM;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class GeraeteStandin {

	/** Nulllinie aller Verstärkerstufen der IRM-Datei */
	private static final int cNulllinie = 2000;

	public static void main(String[] args) {
		try {
			if (args.length == 2 && args[0].equalsIgnoreCase("SPM")) {
				messeSPM(ordner(args[1]));
			} else if (args.length == 4 && args[0].equalsIgnoreCase("IRM")) {
				schreibeIRM(ordner(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
			} else {
				System.out.println("Aufruf: SPM <Kartenordner> | IRM <Kartenordner> <Kabellaenge m> <Reflexion m>");
			}
		} catch (Exception e) {
			System.out.println("Fehler: " + e);
		}
	}

	private static String ordner(String pfad) {
		return new File(pfad).getAbsolutePath() + File.separator;
	}

	/** SPM22SD: misst alle noch nicht gemessenen SPM-Dateien der Startdatei */
	static void messeSPM(String pfad) throws IOException {
		SDStartFile start = new SDStartFile();
		if (start.ReadOutStartFile(pfad + SDVar.cName_StartDatei) != 0) {
			System.out.println("Keine lesbare " + SDVar.cName_StartDatei + " in " + pfad);
			return;
		}
		for (int i = 0; i < start.GetAnzOfMesspoints(); i++) {
			String datei = pfad + start.GetDateiName(i);
			SDtInhAllgMPInfos kopf = new SDtInhAllgMPInfos();
			if (kopf.ReadDataFromFile(datei) != 0 || kopf.MessGeraet != SDVar.cMG_SPM || kopf.GetBoolSchonGemessen()) {
				continue;
			}
			SDMessDatei_SPMFV1 mess = new SDMessDatei_SPMFV1(datei, 0);
			if (mess.ReadOutMessFile(datei) != 0) {
				System.out.println("Nicht lesbar: " + datei);
				continue;
			}
			// jeder Datenblock, auch über die Anzahl im Kopf hinaus
			for (SDMessDatenBlock_FV1SPM block : mess.MessDaten) {
				block.Messwert = (short) Math.round(700 - block.GetFreqWert() / 10);
			}
			mess.AllgInfos.SetAktuellDate();
			if (mess.WriteToMessFile(datei) != 0) {
				System.out.println("Nicht schreibbar: " + datei);
				continue;
			}
			// StateOfMeasure hat keinen Setter: Bit 7 von Byte 460 direkt setzen
			try (RandomAccessFile f = new RandomAccessFile(datei, "rw")) {
				f.seek(460);
				byte zustand = f.readByte();
				f.seek(460);
				f.writeByte(zustand | SDVar.cSchonGemessen);
			}
			System.out.println(start.GetDateiName(i) + ": " + mess.MessDaten.size() + " Pegel gemessen");
		}
	}

	/** IRM5SD: schreibt eine Messdatei eines Kabels mit einer Reflexion und trägt sie ein */
	static void schreibeIRM(String pfad, double laenge, double reflexion) throws IOException {
		SDStartFile start = new SDStartFile();
		if (new File(pfad + SDVar.cName_StartDatei).exists()
				&& start.ReadOutStartFile(pfad + SDVar.cName_StartDatei) != 0) {
			System.out.println("Nicht lesbar: " + pfad + SDVar.cName_StartDatei);
			return;
		}
		int anz = (int) Math.round(laenge * 10) + 1;
		int posReflexion = (int) Math.round(reflexion * 10);
		SDMessDatei_IRM mess = new SDMessDatei_IRM("", anz);
		mess.AllgInfos.FileVersion = SDVar.cFileVersion4_IRM;
		mess.AllgInfos.AnzDataBlockJeSeg = SDVar.cAnzDataBlockFV4_IRM;
		mess.AllgInfos.MessGeraet = SDVar.cMG_IRM;
		mess.AllgInfos.SetMesspointName(String.format(Locale.ROOT, "L %.1f m R %.1f m", laenge, reflexion));
		mess.AllgInfos.SetAktuellDate();
		for (int v = 0; v < 8; v++) {
			setzeLE(mess.AllgInfos.VerstAusglArray, v, cNulllinie);
		}
		SDtInhaltMessDateiIRM infos = mess.MessInfos;
		infos.Endwert = (short) Math.round(laenge * 20);
		infos.Aufloesung = 2; // 0,1 m
		infos.SetMessVerkuerzFaktor(0.66);
		infos.SetShowVerkuerzFaktor(0.66);
		infos.SetProgplatz(1);
		for (int i = 0; i < anz; i++) {
			// Differenz zur Nulllinie d = (Null - Roh) * 4 / 16, angezeigt als 20*log10(d) dB
			int d = (i == 0) ? 1000 : (i == posReflexion ? 100 : 0);
			SDMessDatenBlock_FV4IRM block = new SDMessDatenBlock_FV4IRM();
			block.Wert = (short) (i * 2);
			for (int v = 0; v < 7; v++) {
				setzeLE(block.MesswertVerst, v, cNulllinie - 4 * d);
			}
			mess.MessDaten.add(block);
		}
		int nummer = start.EnterNewEntry(pfad, SDVar.cKenn_MWD, start.GetAnzOfMesspoints() + 1);
		if (nummer == Integer.MAX_VALUE) {
			System.out.println("Kein freier Dateiname in " + pfad);
			return;
		}
		String datei = pfad + start.GetLastDateiName();
		if (mess.WriteToMessFile(datei) != 0) {
			System.out.println("Nicht schreibbar: " + datei);
			return;
		}
		// AnzahlMesswerte und StateOfMeasure haben keinen Setter: Bytes 476 und 460 direkt
		try (RandomAccessFile f = new RandomAccessFile(datei, "rw")) {
			f.seek(460);
			f.writeByte(SDVar.cSchonGemessen);
			f.seek(476);
			f.writeInt(anz);
		}
		start.WriteStartFileTo(pfad);
		System.out.println(start.GetLastDateiName() + ": IRM-Messung geschrieben");
	}

	/** 16-Bit-Wert an Stelle nr, Low-Byte zuerst */
	private static void setzeLE(byte[] feld, int nr, int wert) {
		feld[nr * 2] = (byte) wert;
		feld[nr * 2 + 1] = (byte) (wert >> 8);
	}
}

/*
 * Tests the SD download window on a card folder that each test first fills by driving the upload
 * window with hochladen. The card's startmmc.txt is then opened through the window's folder
 * button, and the tests act on its list, its detail table and its menu on the event thread. Files
 * for choosers go into TestBasis.dateien and dialog answers into TestBasis.antworten before the
 * click that needs them. Messages are checked as the part of TestBasis.meldungen added after a
 * recorded size. Worker threads are awaited with warte, which polls the window's cursor.
 */
package de.fenrirex;

import static de.fenrirex.TestSDUpload.NAMEN;
import static de.fenrirex.TestBasis.aufEDT;
import static de.fenrirex.TestSDUpload.hochladen;
import static de.fenrirex.TestSDUpload.knopf;
import static de.fenrirex.TestSDUpload.lies;
import static de.fenrirex.TestSDUpload.startdatei;
import static de.fenrirex.TestSDUpload.warte;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenrirex.dialoge.Dia_DownloadSD;
import de.fenrirex.packPanels.PP_InfosMesspointTabelle;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SD download window (SPM22SD, Messaufträge, Download) on a card folder that the upload window
 * prepared: list, details, save changes, download, selection and delete.
 */
public class TestSDDownload {

	/**
	 * JUnit makes a new folder per test, so each test can create "karte" and "ziel" again.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A card folder prepared by the upload window with the marked points and BK scans. */
	private File karte(boolean[] markiert, int bk) throws Exception {
		File karte = tmp.newFolder("karte");
		// No SAT or full scans: the marked points become mgad000n files, then bk cable scans
		// follow, so {true,false,false} with bk 1 gives mgad0001 and catv0002.
		hochladen(TestBasis.programm(), karte, markiert, 0, bk, 0);
		return karte;
	}

	/** Opens the card's startmmc.txt in the download window through its folder button. */
	private static JInternalFrame oeffne(File karte) throws Exception {
		Hauptfenster h = TestBasis.programm();
		JInternalFrame f = TestSDUpload.oeffne(h, "RP_MT_SPM22SD", "RP_KN1Messauftraege", "RP_KN1K2Download");
		assertTrue(f instanceof WinSDDownload);
		// The start file must be queued before jBtnVerz is clicked, since the click is what asks
		// for a file.
		TestBasis.dateien.add(new File(karte, "startmmc.txt"));
		aufEDT(() -> {
			knopf(f, "jBtnVerz").doClick();
			return null;
		});
		// The list is read by a worker, so the rows only exist once the cursor is back to default.
		warte(f);
		return f;
	}

	/** The upper table (measuring points of the card). */
	private static JTable liste(JInternalFrame f) {
		// alle returns components in tree order, and the detail table is a
		// PP_InfosMesspointTabelle, so the first other JTable is the list.
		for (JTable t : TestSDUpload.alle(f, JTable.class)) {
			if (!(t instanceof PP_InfosMesspointTabelle)) {
				return t;
			}
		}
		// A window without a list table fails the test here.
		throw new AssertionError();
	}

	/** Clicks a row of the upper table (shows its details below) and selects it. */
	private static PP_InfosMesspointTabelle klicke(JInternalFrame f, int zeile) throws Exception {
		return aufEDT(() -> {
			JTable t = liste(f);
			// The click goes to a point just inside the row's name cell (column 1).
			Rectangle r = t.getCellRect(zeile, 1, true);
			// The row is selected directly as well as clicked, because the download acts on the
			// selected rows.
			t.setRowSelectionInterval(zeile, zeile);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 2, r.y + 2, 1, false));
			return TestBasis.finde(f, PP_InfosMesspointTabelle.class);
		});
	}

	private static void menue(JInternalFrame f, String befehl) throws Exception {
		aufEDT(() -> {
			// The item is found by its action command, so renamed menu texts do not break the
			// tests.
			TestBasis.menuepunkt(f.getJMenuBar(), befehl).doClick();
			return null;
		});
	}

	@Test
	public void listetKarteUndZeigtDetails() throws Exception {
		JInternalFrame f = oeffne(karte(new boolean[] { true, true, true }, 0));
		JTable t = liste(f);
		// Three marked points and no scans give exactly three rows.
		assertEquals(3, (int) aufEDT(() -> t.getRowCount()));
		for (int i = 0; i < 3; i++) {
			final int z = i;
			// Names are stored padded, hence trim; column 2 is the device type and column 3 the
			// measured flag, false on a fresh upload.
			assertEquals(NAMEN[i], aufEDT(() -> t.getValueAt(z, 1)).toString().trim());
			assertEquals("SPM", aufEDT(() -> t.getValueAt(z, 2)));
			assertEquals(false, aufEDT(() -> t.getValueAt(z, 3)));
		}
		PP_InfosMesspointTabelle d = klicke(f, 1);
		// Detail row 4 is the postcode: messpunktliste writes "1234" + i, so point 1 gives 12341;
		// row 8 begins with 100, the lower bound hochladen sets.
		assertEquals(14, (int) aufEDT(() -> d.getRowCount()));
		assertEquals(NAMEN[1], aufEDT(() -> d.getValueAt(0, 1)).toString().trim());
		assertEquals("12341", aufEDT(() -> d.getValueAt(4, 1)).toString().trim());
		assertTrue(aufEDT(() -> d.getValueAt(8, 1)).toString().startsWith("100"));
	}

	@Test
	public void aenderungenSpeichernBehaeltDateilaenge() throws Exception {
		File karte = karte(new boolean[] { true, false, false }, 1);
		JInternalFrame f = oeffne(karte);
		// First the large scan file, then the small one: the small one must not take on the tail.
		String[] dateien = { "catv0002.mwd", "mgad0001.mwd" };
		// Row 1 is catv0002 and row 0 is mgad0001, so the large file is saved first.
		int[] zeilen = { 1, 0 };
		for (int i = 0; i < 2; i++) {
			File datei = new File(karte, dateien[i]);
			byte[] vorher = Files.readAllBytes(datei.toPath());
			PP_InfosMesspointTabelle d = klicke(f, zeilen[i]);
			aufEDT(() -> {
				// Row 0 of the details is the name; "Neu catv" and then "Neu mgad" tell the two
				// saves apart.
				d.getModel().setValueAt("Neu " + datei.getName().substring(0, 4), 0, 1);
				return null;
			});
			menue(f, "SDM_SaveAend");
			byte[] nachher = Files.readAllBytes(datei.toPath());
			// Saving rewrites the file without changing its length.
			assertEquals(datei.getName(), vorher.length, nachher.length);
			assertEquals("Neu " + datei.getName().substring(0, 4), lies(datei).AllgInfos.GetMesspointName().trim());
			// Everything from byte 464 to the end must be unchanged, so only the header before it
			// may differ.
			assertArrayEquals(Arrays.copyOfRange(vorher, 464, vorher.length),
					Arrays.copyOfRange(nachher, 464, nachher.length));
		}
	}

	@Test
	public void speichernOhneKartendateiMeldetFehler() throws Exception {
		File karte = karte(new boolean[] { true, false, false }, 0);
		JInternalFrame f = oeffne(karte);
		klicke(f, 0);
		// The file goes from the card after the list was read: nothing may be written in its place.
		File datei = new File(karte, "mgad0001.mwd");
		// Deleting after the list is read leaves the window's list naming a file that is gone.
		assertTrue(datei.delete());
		int vorher = TestBasis.meldungen.size();
		menue(f, "SDM_SaveAend");
		assertFalse(datei.exists());
		// Exactly one message is expected: error.16 followed by the missing path.
		assertEquals(Arrays.asList(Hauptfenster.ErrorResources.getString("error.16") + " " + datei.getPath()),
				TestBasis.meldungen.subList(vorher, TestBasis.meldungen.size()));
	}

	@Test
	public void kurzeMessdateiUeberLangerOhneRest() throws Exception {
		File karte = karte(new boolean[] { true, false, false }, 1);
		File kurz = new File(karte, "mgad0001.mwd");
		File lang = new File(karte, "catv0002.mwd");
		// Writing the short file's data onto the long file's path returns 0 and truncates it, so
		// both lengths and frequency lists match.
		assertEquals(0, lies(kurz).WriteToMessFile(lang.getPath()));
		assertEquals(kurz.length(), lang.length());
		assertEquals(lies(kurz).GetFreqList(), lies(lang).GetFreqList());
	}

	@Test
	public void downloadSchreibtFeldnamenMitAenderung() throws Exception {
		// Only point 1 (Dach, 12341) is marked, so it is row 0 and the file mgad0001.
		File karte = karte(new boolean[] { false, true, false }, 0);
		File ziel = tmp.newFolder("ziel");
		JInternalFrame f = oeffne(karte);
		PP_InfosMesspointTabelle d = klicke(f, 0);
		aufEDT(() -> {
			d.getModel().setValueAt("Umbenannt", 0, 1);
			return null;
		});
		herunterladen(f, ziel);

		File orig = new File(karte, "mgad0001.mwd");
		// With name and postcode chosen in the dialog, the target name is name_postcode_.mwd.
		File geladen = new File(ziel, "Umbenannt_12341_.mwd");
		assertEquals(Arrays.asList(geladen.getName()), Arrays.asList(ziel.list()));
		assertEquals("Umbenannt", lies(geladen).AllgInfos.GetMesspointName().trim());
		byte[] a = Files.readAllBytes(orig.toPath());
		byte[] b = Files.readAllBytes(geladen.toPath());
		assertArrayEquals(Arrays.copyOfRange(a, 464, a.length), Arrays.copyOfRange(b, 464, b.length));
		// The card itself keeps its file until the change is saved.
		assertEquals(NAMEN[1], lies(orig).AllgInfos.GetMesspointName().trim());

		// a target folder that does not exist: error 16 instead of a silent end
		File fehlt = new File(ziel, "fehlt");
		int vorher = TestBasis.meldungen.size();
		herunterladen(f, fehlt);
		// The error message reaches meldungen through the event thread, so it is drained first.
		TestBasis.warteAufEDT();
		assertEquals(Arrays.asList(Hauptfenster.ErrorResources.getString("error.16") + " " + fehlt + "/Umbenannt_12341_.mwd"),
				TestBasis.meldungen.subList(vorher, TestBasis.meldungen.size()));
	}

	/** Downloads the selected rows through the target dialog: name and postcode as name fields, the folder through its chooser. */
	private static void herunterladen(JInternalFrame f, File ziel) throws Exception {
		// menue runs the click on the event thread, so the dialog is filled in from this
		// window-opened listener, not after that call.
		AWTEventListener dialog = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && ((WindowEvent) e).getWindow() instanceof Dia_DownloadSD) {
				Dia_DownloadSD dia = (Dia_DownloadSD) ((WindowEvent) e).getWindow();
				SwingUtilities.invokeLater(() -> {
					for (JCheckBox cb : TestSDUpload.alle(dia, JCheckBox.class)) {
						// Only the name and postcode boxes stay selected, which fixes the target
						// file name.
						cb.setSelected(cb.getText().equals(Hauptfenster.resources.getString("RP_DownTab_MPName"))
								|| cb.getText().equals(Hauptfenster.resources.getString("RP_DownTab_PLZ")));
					}
					TestBasis.dateien.add(ziel);
					knopf(dia, "jBtnVerz").doClick();
					knopf(dia, "OK").doClick();
				});
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(dialog, AWTEvent.WINDOW_EVENT_MASK);
		try {
			menue(f, "SDM_Download");
		} finally {
			// Removed in finally so a failed click does not leave the listener for later tests.
			Toolkit.getDefaultToolkit().removeAWTEventListener(dialog);
		}
		warte(f);
	}

	@Test
	public void auswahlNachGeraetUndGemessen() throws Exception {
		File karte = karte(new boolean[] { true, true, true }, 0);
		// As the instruments leave it: point 2 measured (bit 7 of byte 460), point 3 from an IRM 5 (byte 461).
		try (RandomAccessFile r = new RandomAccessFile(new File(karte, "mgad0002.mwd"), "rw")) {
			r.seek(460);
			// mgad0002 is row 1, so only that row is measured.
			r.write(0x80);
		}
		try (RandomAccessFile r = new RandomAccessFile(new File(karte, "mgad0003.mwd"), "rw")) {
			r.seek(461);
			r.write(2);
		}
		JInternalFrame f = oeffne(karte);
		JTable t = liste(f);
		// The first item of the second menu filters selection by measured state; setSelected
		// changes its state without firing its action.
		JCheckBoxMenuItem gemessen = (JCheckBoxMenuItem) f.getJMenuBar().getMenu(1).getItem(0);
		gemessen.setSelected(false);
		assertEquals("IRM 5", aufEDT(() -> t.getValueAt(2, 2)));

		// With the box off, only unmeasured rows are chosen: SPM rows 0 and 1 minus measured row 1
		// leave {0}.
		menue(f, "SDM_SelSPM");
		assertArrayEquals(new int[] { 0 }, aufEDT(() -> t.getSelectedRows()));
		menue(f, "SDM_SelIRM");
		assertArrayEquals(new int[] { 2 }, aufEDT(() -> t.getSelectedRows()));
		aufEDT(() -> {
			// doClick turns the box on, so now only measured rows count: All gives {1}, and IRM
			// row 2 is unmeasured, so IRM gives none.
			gemessen.doClick();
			return null;
		});
		menue(f, "SDM_SelAll");
		assertArrayEquals(new int[] { 1 }, aufEDT(() -> t.getSelectedRows()));
		menue(f, "SDM_SelIRM");
		assertArrayEquals(new int[0], aufEDT(() -> t.getSelectedRows()));
	}

	@Test
	public void loeschenEntferntDateiUndZeile() throws Exception {
		File karte = karte(new boolean[] { true, true, true }, 0);
		JInternalFrame f = oeffne(karte);
		aufEDT(() -> {
			liste(f).setRowSelectionInterval(0, 1);
			return null;
		});
		int vorher = TestBasis.meldungen.size();
		// Answer 0 confirms the delete question.
		TestBasis.antworten.add(0);
		menue(f, "SDM_Delete");
		warte(f);
		assertEquals(Arrays.asList(Hauptfenster.MessageResources.getString("nachr.1")),
				TestBasis.meldungen.subList(vorher, TestBasis.meldungen.size()));
		assertFalse(new File(karte, "mgad0001.mwd").exists());
		assertFalse(new File(karte, "mgad0002.mwd").exists());
		// The start file is rewritten to list only the remaining point's file.
		assertEquals(Arrays.asList("mgad0003.mwd"), startdatei(karte));
		assertEquals(1, (int) aufEDT(() -> liste(f).getRowCount()));
		assertEquals(NAMEN[2], aufEDT(() -> liste(f).getValueAt(0, 1)).toString().trim());
	}
}

package de.fenrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenrirex.GUIElements.getMessFreqAuswahl;
import de.fenrirex.GUIElements.getMessFrequenz;
import de.fenrirex.GUIElements.getMessMPVPanel;
import de.fenrirex.GUIElements.getMessOpenPanel;
import de.fenrirex.GUIElements.getMessSDLaufwerk;
import de.fenrirex.GUIElements.getMessZusatzFreqAusw;
import de.fenrirex.datensavepack.DSP_saveMesspunktverwaltung;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDStartFile;
import de.fenrirex.sdpack.SDVar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SPM upload window (SPM22SD, Messaufträge, Upload): job files and startmmc.txt on a card folder.
 * The drive combo gets the temporary card folder as an item, so nothing is written to "/".
 */
public class TestSDUpload {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Measuring points of the list written by {@link #messpunktliste}. */
	static final String[] NAMEN = { "Keller", "Dach", "Garage" };

	/** All components of the class in the container tree, in tree order. */
	static <T> List<T> alle(Container c, Class<T> typ) {
		List<T> liste = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k)) {
				liste.add(typ.cast(k));
			}
			if (k instanceof Container) {
				liste.addAll(alle((Container) k, typ));
			}
		}
		return liste;
	}

	/** The button of the container with the given action command. */
	static AbstractButton knopf(Container c, String befehl) {
		for (AbstractButton b : alle(c, AbstractButton.class)) {
			if (befehl.equals(b.getActionCommand())) {
				return b;
			}
		}
		throw new AssertionError("kein Knopf " + befehl);
	}

	/** Selects the tree leaf given by its resource keys, as a user clicks it, and returns the window. */
	static JInternalFrame oeffne(Hauptfenster h, String... schluessel) throws Exception {
		return TestBasis.aufEDT(() -> {
			JTree baum = TestBasis.finde(h.getContentPane(), LeftPanelList.class).baum;
			TreeNode knoten = (TreeNode) baum.getModel().getRoot();
			TreePath pfad = new TreePath(knoten);
			for (String s : schluessel) {
				TreeNode kind = null;
				for (int i = 0; i < knoten.getChildCount(); i++) {
					if (knoten.getChildAt(i).toString().equals(Hauptfenster.resources.getString(s))) {
						kind = knoten.getChildAt(i);
					}
				}
				knoten = kind;
				pfad = pfad.pathByAddingChild(knoten);
			}
			baum.clearSelection();
			baum.setSelectionPath(pfad);
			return TestBasis.sichtbaresFenster(h);
		});
	}

	/** Waits until the window's worker thread has ended (its wait cursor is reset on the event thread). */
	static void warte(JInternalFrame f) throws Exception {
		long ende = System.currentTimeMillis() + 60000;
		while (TestBasis.aufEDT(() -> f.getCursor().getType()) != Cursor.DEFAULT_CURSOR) {
			assertTrue("Hintergrundarbeit endet nicht", System.currentTimeMillis() < ende);
			Thread.sleep(20);
		}
		TestBasis.warteAufEDT();
	}

	/** Writes a measuring-point list (.mv1) with the points NAMEN through the program's own record class. */
	static File messpunktliste(File ordner) throws IOException {
		File f = new File(ordner, "Auftrag.mv1");
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			DSP_saveMesspunktverwaltung kopf = new DSP_saveMesspunktverwaltung();
			kopf.SetTabellenKopfzeile();
			kopf.WriteData(out);
			for (int i = 0; i < NAMEN.length; i++) {
				DSP_saveMesspunktverwaltung mp = new DSP_saveMesspunktverwaltung();
				mp.Index = Integer.toString(i + 1);
				mp.MPName = NAMEN[i];
				mp.Street = "Hauptstr";
				mp.Nummer = Integer.toString(i + 1);
				mp.PLZ = "1234" + i;
				mp.Ort = "Musterstadt";
				mp.WorkerNachn = "Schmidt";
				mp.WriteData(out);
			}
		}
		return f;
	}

	/**
	 * Drives the upload window as a user: card folder as drive, measuring-point list and channel plan
	 * opened through their buttons, the marked points, frequency range 100 to 110 MHz in 2 MHz steps,
	 * the numbers of SAT, cable and full scans, then Projekt, Start; waits for the worker.
	 */
	static JInternalFrame hochladen(Hauptfenster h, File karte, boolean[] markiert, int sat, int bk, int ges)
			throws Exception {
		JInternalFrame f = uploadFenster(h, karte);
		TestBasis.aufEDT(() -> {
			JTable mpv = TestBasis.finde(TestBasis.finde(f, getMessMPVPanel.class), JTable.class);
			for (int i = 0; i < markiert.length; i++) {
				mpv.getModel().setValueAt(markiert[i], i, 0);
			}
			TestBasis.finde(TestBasis.finde(f, getMessFrequenz.class), JComboBox.class).setSelectedIndex(1);
			for (JSpinner s : alle(TestBasis.finde(f, getMessFreqAuswahl.class), JSpinner.class)) {
				if ("raster".equals(s.getName())) {
					s.setValue(2.0);
				}
			}
			for (String name : new String[] { "ende", "start" }) {
				for (JSpinner s : alle(TestBasis.finde(f, getMessFreqAuswahl.class), JSpinner.class)) {
					if (name.equals(s.getName())) {
						s.setValue(name.equals("ende") ? 110.0 : 100.0);
					}
				}
			}
			List<JSpinner> scans = alle(TestBasis.finde(f, getMessZusatzFreqAusw.class), JSpinner.class);
			scans.get(0).setValue(sat);
			scans.get(1).setValue(bk);
			scans.get(2).setValue(ges);
			TestBasis.menuepunkt(f.getJMenuBar(), "start").doClick();
			return null;
		});
		warte(f);
		return f;
	}

	/** Opens the upload window with the card folder as drive, the measuring-point list and the shipped channel plan. */
	static JInternalFrame uploadFenster(Hauptfenster h, File karte) throws Exception {
		JInternalFrame f = oeffne(h, "RP_MT_SPM22SD", "RP_KN1Messauftraege", "RP_KN1K1Upload");
		assertTrue(f instanceof WinSDUpload);
		File liste = messpunktliste(karte.getParentFile());
		TestBasis.aufEDT(() -> {
			@SuppressWarnings("unchecked")
			JComboBox<Object> laufwerk = TestBasis.finde(TestBasis.finde(f, getMessSDLaufwerk.class), JComboBox.class);
			String pfad = karte.getPath() + File.separator;
			laufwerk.addItem(pfad);
			laufwerk.setSelectedItem(pfad);
			TestBasis.dateien.add(liste);
			knopf(f, "openMPV").doClick();
			TestBasis.dateien.add(new File("Kanaleinteilung/Standard.dat").getAbsoluteFile());
			knopf(f, "openKanalEin").doClick();
			return null;
		});
		return f;
	}

	/** The file names listed in the card's startmmc.txt. */
	static List<String> startdatei(File karte) {
		SDStartFile start = new SDStartFile();
		assertEquals(0, start.ReadOutStartFile(new File(karte, "startmmc.txt").getPath()));
		List<String> namen = new ArrayList<String>();
		for (int i = 0; i < start.GetAnzOfMesspoints(); i++) {
			namen.add(start.GetDateiName(i));
		}
		return namen;
	}

	/** Since meldungen had vorher entries, Start showed only the error message of the key and wrote nothing to the card. */
	static void nurMeldung(int vorher, String schluessel, File karte) {
		assertEquals(Arrays.asList(Hauptfenster.ErrorResources.getString(schluessel)),
				TestBasis.meldungen.subList(vorher, TestBasis.meldungen.size()));
		assertEquals(0, karte.list().length);
	}

	/** Reads a measurement file of the card as the SPM evaluation does. */
	static SDMessDatei_SPMFV1 lies(File datei) {
		SDMessDatei_SPMFV1 m = new SDMessDatei_SPMFV1(datei.getPath(), 0);
		assertEquals(0, m.ReadOutMessFile(datei.getPath()));
		return m;
	}

	@Test
	public void auftragSchreibtMessdateienScansUndStartdatei() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = tmp.newFolder("karte");
		hochladen(h, karte, new boolean[] { true, false, true }, 1, 1, 1);

		assertEquals(Arrays.asList("mgad0001.mwd", "mgad0002.mwd", "catv0003.mwd", "satv0004.mwd",
				"scan0005.mwd"), startdatei(karte));
		String[] punkte = { NAMEN[0], NAMEN[2] };
		for (int i = 0; i < 2; i++) {
			SDMessDatei_SPMFV1 m = lies(new File(karte, "mgad000" + (i + 1) + ".mwd"));
			assertEquals(punkte[i], m.AllgInfos.GetMesspointName().trim());
			assertEquals(1, m.AllgInfos.MessGeraet);
			assertEquals(Arrays.asList(100.0, 102.0, 104.0, 106.0, 108.0), m.GetFreqList());
		}
		// Extra scans: the header must give the number of values written, or the evaluation shows none.
		String[][] scans = { { "catv0003.mwd", "RP_zusatzMPNameBKScan", "4.0", "862.0" },
				{ "satv0004.mwd", "RP_zusatzMPNameSATScan", "950.0", "2150.0" },
				{ "scan0005.mwd", "RP_zusatzMPNameGesScan", "4.0", "2150.0" } };
		for (String[] scan : scans) {
			File datei = new File(karte, scan[0]);
			SDMessDatei_SPMFV1 m = lies(datei);
			int bloecke = (int) ((datei.length() - 512) / 8);
			assertEquals(Hauptfenster.resources.getString(scan[1]) + " 0001", m.AllgInfos.GetMesspointName().trim());
			assertTrue(scan[0], bloecke > 10000);
			assertEquals(scan[0], bloecke, m.MessInfos.GetAnzDerMessDaten());
			List<Double> freq = m.GetFreqList();
			assertEquals(bloecke, freq.size());
			assertEquals(Double.parseDouble(scan[2]), freq.get(0), 1e-9);
			assertTrue(freq.get(bloecke - 1) <= Double.parseDouble(scan[3]));
		}
	}

	@Test
	public void vorhandeneKarteBehaltenAbbrechenOderErsetzen() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = tmp.newFolder("karte");
		boolean[] zwei = { true, true, false };
		hochladen(h, karte, zwei, 0, 0, 0);
		assertEquals(Arrays.asList("mgad0001.mwd", "mgad0002.mwd"), startdatei(karte));

		// No: keep the card and append, numbering on after the existing points.
		TestBasis.antworten.add(1);
		hochladen(h, karte, new boolean[] { false, false, true }, 0, 0, 0);
		assertEquals(Arrays.asList("mgad0001.mwd", "mgad0002.mwd", "mgad0003.mwd"), startdatei(karte));
		assertEquals(NAMEN[2], lies(new File(karte, "mgad0003.mwd")).AllgInfos.GetMesspointName().trim());

		// Cancel: nothing is written.
		TestBasis.antworten.add(2);
		hochladen(h, karte, zwei, 0, 0, 0);
		assertEquals(3, startdatei(karte).size());
		assertFalse(new File(karte, "mgad0004.mwd").exists());

		// Yes: the old measurement files go, a new start file lists only the new job.
		TestBasis.antworten.add(0);
		hochladen(h, karte, new boolean[] { false, true, false }, 0, 0, 0);
		assertEquals(Arrays.asList("mgad0001.mwd"), startdatei(karte));
		assertEquals(NAMEN[1], lies(new File(karte, "mgad0001.mwd")).AllgInfos.GetMesspointName().trim());
		assertFalse(new File(karte, "mgad0002.mwd").exists());
		assertFalse(new File(karte, "mgad0003.mwd").exists());
	}

	@Test
	public void ohneMesspunktUndScanNurMeldung() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = tmp.newFolder("karte");
		int vorher = TestBasis.meldungen.size();
		hochladen(h, karte, new boolean[3], 0, 0, 0);
		TestBasis.warteAufEDT();
		nurMeldung(vorher, "error.209", karte);
	}

	@Test
	public void nurDigitaleKanaeleMitTonNurMeldung() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = tmp.newFolder("karte");
		JInternalFrame f = uploadFenster(h, karte);
		int vorher = TestBasis.meldungen.size();
		TestBasis.aufEDT(() -> {
			TestBasis.finde(TestBasis.finde(f, getMessMPVPanel.class), JTable.class).getModel().setValueAt(true, 0, 0);
			TestBasis.finde(TestBasis.finde(f, getMessFrequenz.class), JComboBox.class).setSelectedIndex(0);
			getMessFreqAuswahl freq = TestBasis.finde(f, getMessFreqAuswahl.class);
			// Standard.dat rows 3 and 4 (S21, K21) are digital: they have no sound carrier.
			TestBasis.finde(freq, JTable.class).getModel().setValueAt(true, 3, 0);
			TestBasis.finde(freq, JTable.class).getModel().setValueAt(true, 4, 0);
			for (JCheckBox c : alle(freq, JCheckBox.class)) {
				c.setSelected(c.getText().equals(Hauptfenster.resources.getString("RP_UpTabKATonFreq1")));
			}
			for (JSpinner s : alle(TestBasis.finde(f, getMessZusatzFreqAusw.class), JSpinner.class)) {
				s.setValue(0);
			}
			TestBasis.menuepunkt(f.getJMenuBar(), "start").doClick();
			return null;
		});
		warte(f);
		nurMeldung(vorher, "error.219", karte);
	}

	@Test
	public void fehlerhafteDateiBehaeltGeladeneListen() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = tmp.newFolder("karte");
		JInternalFrame f = uploadFenster(h, karte);
		File leereListe = tmp.newFile("Leer.mv1");
		File leererPlan = tmp.newFile("Leer.dat");
		getMessFreqAuswahl freq = TestBasis.finde(f, getMessFreqAuswahl.class);
		JTable mpv = TestBasis.finde(TestBasis.finde(f, getMessMPVPanel.class), JTable.class);
		JTable kanaele = TestBasis.finde(freq, JTable.class);
		TestBasis.aufEDT(() -> {
			TestBasis.dateien.add(leereListe);
			knopf(f, "openMPV").doClick();
			TestBasis.dateien.add(leererPlan);
			knopf(f, "openKanalEin").doClick();
			assertFalse(freq.LoadDataFromFile(new File(karte, "fehlt.dat").getPath()));
			return null;
		});
		assertEquals(NAMEN.length, mpv.getRowCount());
		assertEquals(NAMEN[2], mpv.getValueAt(2, 2));
		assertEquals(7, kanaele.getRowCount());
		assertEquals(false, kanaele.getValueAt(6, 0));
		// the names shown (the plan's goes into the card files) stay those of the loaded files
		List<String> namen = new ArrayList<String>();
		for (getMessOpenPanel p : alle(f, getMessOpenPanel.class)) {
			namen.add(p.GetFileName());
		}
		assertTrue(namen.toString(), namen.contains("Standard.dat") && !namen.contains("Leer.dat") && !namen.contains("Leer.mv1"));
	}

	@Test
	public void einzelfrequenzNachPfeilBleibtImRaster() throws Exception {
		Hauptfenster h = TestBasis.programm();
		JInternalFrame f = oeffne(h, "RP_MT_SPM22SD", "RP_KN1Messauftraege", "RP_KN1K1Upload");
		getMessFreqAuswahl freq = TestBasis.finde(f, getMessFreqAuswahl.class);
		TestBasis.aufEDT(() -> {
			TestBasis.finde(TestBasis.finde(f, getMessFrequenz.class), JComboBox.class).setSelectedIndex(2);
			List<JSpinner> spinner = alle(freq, JSpinner.class);
			JSpinner s = spinner.get(spinner.size() - 1);
			s.setValue(8.05);
			s.setValue(s.getNextValue());
			knopf(freq, "hinzu").doClick();
			s.setValue(8.1);
			knopf(freq, "hinzu").doClick();
			return null;
		});
		JTable liste = alle(freq, JTable.class).get(1);
		assertEquals(1, liste.getRowCount());
		assertEquals(8.1, (Double) liste.getValueAt(0, 0), 0);
	}

	@Test
	public void volleStartdateiMeldetFehlerStattAbsturz() throws Exception {
		File karte = tmp.newFolder("karte");
		String pfad = karte.getPath() + File.separator;
		SDStartFile voll = new SDStartFile();
		for (int i = 1; i <= SDVar.cMaxAnzFilesInStartDatei; i++) {
			voll.EnterNewEntry(pfad, "mgad", i);
		}
		voll.WriteStartFileTo(pfad);
		// No: append to the full start file; the job must end with a write error, not hang.
		TestBasis.antworten.add(1);
		hochladen(TestBasis.programm(), karte, new boolean[] { true, false, false }, 0, 0, 0);
		assertEquals(Arrays.asList("startmmc.txt"), Arrays.asList(karte.list()));
		assertEquals(SDVar.cMaxAnzFilesInStartDatei, startdatei(karte).size());
	}
}

/*
 * Drives the three settings windows through the running program. Each test starts or reuses the
 * main window through TestBasis and opens a window by tree node or menu. It then clicks the
 * window's menu items, edits cells through the table's own editors, and checks table values,
 * renderer output, written files and the messages TestBasis recorded. Answers and files for
 * dialogs are queued in TestBasis before the click that opens them. Every helper runs its Swing
 * work on the event thread through aufEDT and returns only after that work is done.
 */
package de.fenrirex;

import static de.fenrirex.TestBasis.aufEDT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenrirex.datensavepack.DSP_saveKanaltypen;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * Einstellungsfenster: Kabeltypen, Kanaleinteilung und Messpunktverwaltung, geöffnet über den
 * Baum bzw. das Einstellungen-Menü des Hauptfensters und bedient über ihre eigenen Menüpunkte,
 * Tabellenmodelle und Editoren.
 */
public class TestEinstellungen {

	/**
	 * Relative to the working directory TestBasis prepares; the cable type test deletes it so the
	 * window starts from its built-in types.
	 */
	private static final String KABELTYPEN = "Einstellungen/IRM5_Kanaltypen/kabeltypen.ser";

	@Before
	public void leeren() {
		// The queues are static in TestBasis, so a leftover answer or file from an earlier test
		// would be used by the next dialog.
		TestBasis.meldungen.clear();
		TestBasis.antworten.clear();
		TestBasis.dateien.clear();
	}

	// ---------------------------------------------------------------- Kabeltypen

	@Test
	public void kabeltypenAnlegenSortierenSpeichernLaden() throws Exception {
		Files.deleteIfExists(Paths.get(KABELTYPEN));
		// A fresh start makes the window get created after the file was deleted.
		Hauptfenster h = TestBasis.starte("gSAdeutsch");
		JInternalFrame f = ueberBaum(h, "RP_MT_IRM5SD", "RP_KN3K1_Kabeltypen");
		assertTrue(f instanceof WinEinstKanaltypen);
		JTable t = TestBasis.finde(f, JTable.class);
		// ohne Datei: die 20 eingebauten Typen, sofort gespeichert
		assertEquals(20, t.getRowCount());
		assertEquals("Mini-Kabel", t.getValueAt(0, 1));
		assertEquals(20, leseKabeltypen().size());
		assertEquals("P 20", leseKabeltypen().get(19).ProgPlatz);
		// Order of the first column before the error clicks, used to show that none of them moved
		// a row.
		List<String> start = spalte(t, 0);

		// Fehler 213 bis 216
		auswahl(t);
		// With no selection, up, swap and down each report 213. With row 0 selected, up gives 215
		// and swapping a single row gives 214. Down on the last row, 19, gives 216.
		klick(f, "RP_IRMKT_RowUp");
		klick(f, "RP_IRMKT_ChgRow");
		klick(f, "RP_IRMKT_RowDown");
		auswahl(t, 0);
		klick(f, "RP_IRMKT_RowUp");
		klick(f, "RP_IRMKT_ChgRow");
		auswahl(t, 19);
		klick(f, "RP_IRMKT_RowDown");
		assertEquals(List.of(fehler(213), fehler(213), fehler(213), fehler(215), fehler(214), fehler(216)),
				TestBasis.meldungen);
		assertEquals(start, spalte(t, 0));

		// hoch, runter, tauschen; die Auswahl folgt der Zeile
		auswahl(t, 1);
		// Row 1 up exchanges P 1 and P 2, and the selection moves with it to row 0.
		klick(f, "RP_IRMKT_RowUp");
		assertEquals(List.of("P 2", "P 1", "P 3"), spalte(t, 0).subList(0, 3));
		assertEquals(0, t.getSelectedRow());
		auswahl(t, 2);
		// P 3 in row 2 moves down past P 4, and the selection lands on row 3.
		klick(f, "RP_IRMKT_RowDown");
		assertEquals(List.of("P 2", "P 1", "P 4", "P 3", "P 5"), spalte(t, 0).subList(0, 5));
		assertEquals(3, t.getSelectedRow());
		// Two selected rows, 1 and 5, are exchanged: P 1 and P 6 change places and the count stays
		// 20.
		auswahl(t, 1, 5);
		klick(f, "RP_IRMKT_ChgRow");
		assertEquals(List.of("P 2", "P 6", "P 4", "P 3", "P 5", "P 1", "P 7"), spalte(t, 0).subList(0, 7));
		assertEquals(20, t.getRowCount());

		// Dielektrikum über den Combo-Editor; ein Editor ohne Wahl lässt den Wert stehen
		assertEquals("COAX 12", t.getValueAt(3, 1));
		// Column 4 stores an index (1 here) while the renderer shows the name, PE.
		assertEquals("PE", renderText(t, 3, 4));
		// Opening the editor without a choice must show the current name and keep the index.
		Component c = bearbeite(t, 3, 4, null);
		assertEquals("PE", ((JComboBox<?>) c).getSelectedItem());
		assertEquals(1, t.getValueAt(3, 4));
		// Choosing PEH stores index 2; the combo box ends editing itself, which bearbeite allows
		// for.
		bearbeite(t, 3, 4, "PEH");
		assertEquals(2, t.getValueAt(3, 4));
		assertEquals("PEH", renderText(t, 3, 4));
		// Text typed into column 2 comes back as the Double 0.75.
		bearbeite(t, 3, 2, "0.75");
		assertEquals(0.75, t.getValueAt(3, 2));

		// speichern, verändern, laden: die gespeicherte Liste ist wieder da
		klick(f, "RP_SISave");
		// Snapshot of the saved order, compared after loading.
		List<String> gespeichert = spalte(t, 0);
		auswahl(t, 0);
		// Moving row 0 changes the table, so a load that did nothing would be caught.
		klick(f, "RP_IRMKT_RowDown");
		assertFalse(gespeichert.equals(spalte(t, 0)));
		AtomicBoolean neuGezeichnet = new AtomicBoolean();
		RepaintManager rm = RepaintManager.currentManager(t);
		// The temporary manager sets the flag when a dirty region falls in the table or one of its
		// ancestors; compareAndSet from false keeps it true once set.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int hoehe) {
				neuGezeichnet.compareAndSet(false, SwingUtilities.isDescendingFrom(t, c));
				super.addDirtyRegion(c, x, y, w, hoehe);
			}
		});
		try {
			klick(f, "RP_SILaden");
		} finally {
			// Restored in finally so a failing load does not leave the recording manager
			// installed.
			RepaintManager.setCurrentManager(rm);
		}
		// die Tabelle zeigt die geladenen Werte sofort
		assertTrue(neuGezeichnet.get());
		assertEquals(gespeichert, spalte(t, 0));
		assertEquals(2, t.getValueAt(3, 4));
		assertEquals(0.75, t.getValueAt(3, 2));
		// so liest sie auch die IRM-Auswertung
		List<DSP_saveKanaltypen> datei = leseKabeltypen();
		assertEquals(20, datei.size());
		// Row 3 of the saved order holds P 3 with the edited index 2 and diameter 0.75.
		assertEquals("P 3", datei.get(3).ProgPlatz);
		assertEquals(2, datei.get(3).Diaelektrikum);
		assertEquals(0.75, datei.get(3).Innendurchmess, 0.0);
		// Still only the six messages from the error clicks; saving and loading added none.
		assertEquals(6, TestBasis.meldungen.size());

		// Speichern schlägt fehl (ein Ordner statt der Datei): Fehler 16
		Files.delete(Paths.get(KABELTYPEN));
		// A directory at the file's path makes this save fail with 16. The save after removing it
		// writes the file again, so it reads back with 20 entries.
		Files.createDirectory(Paths.get(KABELTYPEN));
		klick(f, "RP_SISave");
		Files.delete(Paths.get(KABELTYPEN));
		klick(f, "RP_SISave");
		assertEquals(fehler(16), TestBasis.meldungen.get(6));
		// The failed save leaves the table as it was.
		assertEquals(gespeichert, spalte(t, 0));
		assertEquals(20, leseKabeltypen().size());
	}

	/**
	 * Count first, then that many records read by ReadData; the file layout matches what WriteData
	 * produces in the IRM test.
	 */
	private static List<DSP_saveKanaltypen> leseKabeltypen() throws Exception {
		List<DSP_saveKanaltypen> l = new ArrayList<DSP_saveKanaltypen>();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(KABELTYPEN))) {
			int len = in.readInt();
			for (int i = 0; i < len; i++) {
				DSP_saveKanaltypen te = new DSP_saveKanaltypen();
				te.ReadData(in);
				l.add(te);
			}
		}
		return l;
	}

	// ---------------------------------------------------------------- Kanaleinteilung

	@Test
	public void kanaleinteilungOeffnenBearbeitenUeberLaengereDateiSpeichern() throws Exception {
		Hauptfenster h = TestBasis.starte("gSAdeutsch");
		JInternalFrame f = ueberBaum(h, "RP_MT_SPM22SD", "RP_KN3K1_EinstKanaleint");
		assertTrue(f instanceof WinSPMKanaleinteilung);
		JTable t = TestBasis.finde(f, JTable.class);
		// speichern, bevor eine Kanaleinteilung geladen ist: Fehler 217, keine Datei
		File neu = new File("Kanaleinteilung/neu.dat").getAbsoluteFile();
		// A file is queued for the chooser, but with nothing loaded the window reports 217 and no
		// file appears.
		TestBasis.dateien.add(neu);
		klick(f, "RP_SISave");
		assertEquals(List.of(fehler(217)), TestBasis.meldungen);
		assertFalse(neu.exists());
		// The unused file is dropped so the next chooser takes Standard.dat.
		TestBasis.dateien.clear();
		TestBasis.meldungen.clear();
		TestBasis.dateien.add(new File("Kanaleinteilung/Standard.dat").getAbsoluteFile());
		klick(f, "RP_SI_Oeffnen");
		// Standard.dat, copied in by TestBasis, holds seven channel rows.
		assertEquals(7, t.getRowCount());
		assertEquals(List.of("UKW", "K05", "K06", "S21", "K21", "K22", "K23"), spalte(t, 1));
		assertEquals("97.75", t.getValueAt(0, 4));
		assertEquals("SECAM (L-Norm)", t.getValueAt(6, 3));
		// Farben: analog und digital
		t.clearSelection();
		// Selection is cleared first because selected rows keep the selection colour. Row 0 (UKW)
		// is expected to be analog in CYAN and row 3 (S21) digital in orange.
		assertEquals(Color.CYAN, hintergrund(t, 0, 1));
		assertEquals(Color.orange, hintergrund(t, 3, 1));

		// Zellen über PP_kanalEinteilungEditor: Spinner, A/D-Box, Textfeld
		assertTrue(bearbeite(t, 0, 4, 178.25) instanceof JSpinner);
		assertEquals("178.25", t.getValueAt(0, 4));
		// Setting column 2 to D recolours the whole row, checked here in another column.
		bearbeite(t, 1, 2, "D");
		assertEquals("D", t.getValueAt(1, 2));
		assertEquals(Color.orange, hintergrund(t, 1, 5));
		bearbeite(t, 6, 11, "Neu Name");
		assertEquals("Neu Name", t.getValueAt(6, 11));
		// die Norm-Box öffnet auf dem Wert der Zelle, nicht auf der letzten Wahl
		bearbeite(t, 2, 3, "FM");
		// Picking FM in row 2 first, then opening row 6 without a choice, must keep row 6's own
		// norm.
		bearbeite(t, 6, 3, null);
		assertEquals("SECAM (L-Norm)", t.getValueAt(6, 3));
		// dB-Offset über den Spinner; ein zweites Bearbeiten lässt ihn stehen
		bearbeite(t, 0, 10, 2.5);
		// A second edit without a value must keep 2.5 rather than reset the spinner.
		bearbeite(t, 0, 10, null);
		assertEquals("2.5", t.getValueAt(0, 10));
		List<List<String>> soll = zeilen(t);

		// über eine längere Datei speichern (Rückfrage wird bejaht)
		Path lang = Paths.get("Kanaleinteilung/lang.dat");
		// Lines read as ISO-8859-1, the encoding used for all channel files here.
		List<String> alt = new ArrayList<String>(Files.readAllLines(Paths.get("Kanaleinteilung/Standard.dat"),
				StandardCharsets.ISO_8859_1));
		alt.addAll(alt.subList(1, 8));
		Files.write(lang, alt, StandardCharsets.ISO_8859_1);
		// der Name ohne Endung fragt nach der vorhandenen lang.dat
		TestBasis.dateien.add(new File("Kanaleinteilung/lang").getAbsoluteFile());
		// The save adds .dat, finds lang.dat and asks nachr.2, which TestBasis answers with the
		// default 0.
		klick(f, "RP_SISave");
		assertEquals(List.of(Hauptfenster.MessageResources.getString("nachr.2")), TestBasis.meldungen);
		List<String> gespeichert = Files.readAllLines(lang, StandardCharsets.ISO_8859_1);
		// Eight lines: one first line and seven rows; the extra old rows are gone.
		assertEquals(8, gespeichert.size());
		// Fields are joined by * and numbers use a decimal comma; the row shows the edited 178,25
		// and offset 2,5.
		assertEquals("1*UKW*A*FM*178,25*97,75*97,75*97,75*87,5*108*2,5*Radio", gespeichert.get(1));

		// wieder öffnen: genau die gespeicherten Zeilen, keine Restzeile
		TestBasis.dateien.add(new File("Kanaleinteilung/Standard.dat").getAbsoluteFile());
		// Opening Standard.dat first replaces the table, so the second open must rebuild exactly
		// the saved rows.
		klick(f, "RP_SI_Oeffnen");
		TestBasis.dateien.add(lang.toFile().getAbsoluteFile());
		klick(f, "RP_SI_Oeffnen");
		assertEquals(soll, zeilen(t));
		// der Offset "2,5" aus der Datei bleibt beim Bearbeiten erhalten
		bearbeite(t, 0, 10, null);
		assertEquals("2.5", t.getValueAt(0, 10));
		Files.delete(lang);

		// Schreibfehler (ein Ordner statt der Datei): Fehler 16
		Path ordner = Files.createDirectory(Paths.get("Kanaleinteilung/ordner.dat"));
		// The path is an existing directory; error 16 is expected as the third recorded message.
		TestBasis.dateien.add(ordner.toFile().getAbsoluteFile());
		klick(f, "RP_SISave");
		Files.delete(ordner);
		assertEquals(fehler(16), TestBasis.meldungen.get(2));
	}

	// ---------------------------------------------------------------- Messpunktverwaltung

	@Test
	public void messpunkteNeuKopierenEinfuegenLoeschenSpeichernOeffnen() throws Exception {
		// Reuses a running German program if there is one.
		Hauptfenster h = TestBasis.programm();
		JInternalFrame f = ueberMenue(h, "RP_KN3K1_EinstMessverw");
		assertTrue(f instanceof WinMesspunktverwaltung);
		JTable t = TestBasis.finde(f, JTable.class);
		// A new table starts with one row numbered 1, and paste stays disabled until something is
		// copied.
		klick(f, "RP_SI_NewTabelle");
		assertEquals(1, t.getRowCount());
		assertEquals("1", t.getValueAt(0, 0));
		assertFalse(menuePunkt(f, "RP_Edit_PasteEntry").isEnabled());

		// Values within the field lengths raise no message.
		bearbeite(t, 0, 1, "Keller");
		bearbeite(t, 0, 5, "12345");
		assertTrue(TestBasis.meldungen.isEmpty());
		// zu lange Texte werden auf die Feldlänge der Karte gekürzt, mit Meldung 210
		String strasse = "Lange Strasse mit sehr vielen Buchstaben";
		// Column 2 allows 30 characters and column 3 five; each message ends with that limit after
		// a space.
		bearbeite(t, 0, 2, strasse);
		bearbeite(t, 0, 3, "123456");
		assertEquals(strasse.substring(0, 30), t.getValueAt(0, 2));
		assertEquals("12345", t.getValueAt(0, 3));
		assertEquals(List.of(fehler(210) + " 30", fehler(210) + " 5"), TestBasis.meldungen);

		// neuer Eintrag vor der ausgewählten Zeile, Index wird neu gezählt
		auswahl(t, 0);
		// The new row goes in before the selected one and the index column is renumbered to 1, 2;
		// the selection follows Keller to row 1.
		klick(f, "RP_Edit_NewEntry");
		assertEquals(List.of("", "Keller"), spalte(t, 1));
		assertEquals(List.of("1", "2"), spalte(t, 0));
		assertEquals(1, t.getSelectedRow());
		// kopieren und ohne Auswahl am Ende einfügen
		klick(f, "RP_Edit_CopyEntry");
		assertTrue(menuePunkt(f, "RP_Edit_PasteEntry").isEnabled());
		// With no selection, paste appends at the end with every column copied, including 12345 in
		// column 5.
		auswahl(t);
		klick(f, "RP_Edit_PasteEntry");
		assertEquals(List.of("", "Keller", "Keller"), spalte(t, 1));
		assertEquals(List.of("1", "2", "3"), spalte(t, 0));
		assertEquals("12345", t.getValueAt(2, 5));
		// löschen ohne Auswahl: Meldung 212; mit Auswahl: Zeile weg, neu gezählt
		klick(f, "RP_Edit_DeleteEntry");
		// Index 2, after the two truncation messages.
		assertEquals(fehler(212), TestBasis.meldungen.get(2));
		auswahl(t, 0);
		klick(f, "RP_Edit_DeleteEntry");
		assertEquals(List.of("Keller", "Keller"), spalte(t, 1));
		assertEquals(List.of("1", "2"), spalte(t, 0));
		// Marks the second row so its copy can be told apart after reopening.
		bearbeite(t, 1, 7, "Kopie");
		List<List<String>> soll = zeilen(t);

		// speichern, neue Liste, wieder öffnen: dieselben Zeilen
		File datei = new File("Messpunktverwaltung/test.mv1").getAbsoluteFile();
		Files.deleteIfExists(datei.toPath());
		// A missing file, so the save asks no overwrite question.
		TestBasis.dateien.add(datei);
		klick(f, "RP_SISave");
		List<String> zeilen = Files.readAllLines(datei.toPath(), StandardCharsets.ISO_8859_1);
		// A first line with the column names plus one line per row.
		assertEquals(3, zeilen.size());
		assertTrue(zeilen.get(0).startsWith("Index*Messpunktname*"));
		// neue Liste, während noch eine Zeile ausgewählt ist
		auswahl(t, 1);
		// A new table while row 1 is still selected must still give one row, numbered 1, with an
		// empty name.
		klick(f, "RP_SI_NewTabelle");
		assertEquals(List.of("1", ""), zeilen(t).get(0).subList(0, 2));
		TestBasis.dateien.add(datei);
		klick(f, "RP_SI_Oeffnen");
		assertEquals(soll, zeilen(t));
		// Three messages: two truncations and 212; saving, the new table and opening added none.
		assertEquals(3, TestBasis.meldungen.size());

		// frisches Fenster: nach dem Öffnen sofort kopieren und einfügen
		f = ueberMenue(TestBasis.starte("gSAdeutsch"), "RP_KN3K1_EinstMessverw");
		// A restarted program gives a window with no list loaded, where copy stays disabled until
		// a file is opened.
		t = TestBasis.finde(f, JTable.class);
		assertFalse(menuePunkt(f, "RP_Edit_CopyEntry").isEnabled());
		TestBasis.dateien.add(datei);
		klick(f, "RP_SI_Oeffnen");
		assertTrue(menuePunkt(f, "RP_Edit_CopyEntry").isEnabled());
		// Copying right after opening, then pasting with no selection, appends a third Keller that
		// carries the Kopie text.
		auswahl(t, 1);
		klick(f, "RP_Edit_CopyEntry");
		auswahl(t);
		klick(f, "RP_Edit_PasteEntry");
		assertEquals(List.of("Keller", "Keller", "Keller"), spalte(t, 1));
		assertEquals("Kopie", t.getValueAt(2, 7));
		Files.delete(datei.toPath());

		// frisches Fenster ohne Liste: speichern schreibt eine leere Datei, die sich öffnen lässt
		f = ueberMenue(TestBasis.starte("gSAdeutsch"), "RP_KN3K1_EinstMessverw");
		// Yet another fresh window that never had a list.
		t = TestBasis.finde(f, JTable.class);
		TestBasis.meldungen.clear();
		File leer = new File("Messpunktverwaltung/leer.mv1").getAbsoluteFile();
		Files.deleteIfExists(leer.toPath());
		TestBasis.dateien.add(leer);
		klick(f, "RP_SISave");
		// With no list, the save writes a zero-byte file.
		assertEquals(0, Files.size(leer.toPath()));
		// der Name ohne Endung fragt nach der vorhandenen leer.mv1
		TestBasis.dateien.add(new File("Messpunktverwaltung/leer").getAbsoluteFile());
		// TestBasis answers the question with 0, so the file is written again.
		klick(f, "RP_SISave");
		TestBasis.dateien.add(leer);
		klick(f, "RP_SI_Oeffnen");
		// The empty file opens with no rows, and a new entry still starts numbering at 1.
		assertEquals(0, t.getRowCount());
		klick(f, "RP_Edit_NewEntry");
		assertEquals(List.of("1"), spalte(t, 0));
		// Schreib- und Lesefehler (ein Ordner statt der Datei): Fehler 16
		Files.delete(leer.toPath());
		// With a directory at the path, the save asks the overwrite question and then fails with
		// 16; the open fails with 16 as well.
		Files.createDirectory(leer.toPath());
		TestBasis.dateien.add(leer);
		klick(f, "RP_SISave");
		TestBasis.dateien.add(leer);
		klick(f, "RP_SI_Oeffnen");
		Files.delete(leer.toPath());
		String frage = Hauptfenster.MessageResources.getString("nachr.2");
		assertEquals(List.of(frage, frage, fehler(16), fehler(16)), TestBasis.meldungen);
		// Both failures leave the single row in place.
		assertEquals(List.of("1"), spalte(t, 0));
	}

	// ---------------------------------------------------------------- Hilfen

	private static String fehler(int nr) {
		// The text is read from the error resources so assertions do not depend on its wording.
		return Hauptfenster.ErrorResources.getString("error." + nr);
	}

	/** Wählt im Baum Gerät / Einstellungen / Blatt und gibt das sichtbare Innenfenster. */
	private static JInternalFrame ueberBaum(Hauptfenster h, String geraet, String blatt) throws Exception {
		// Walks device node, settings node and leaf by their displayed resource texts.
		LeftPanelList links = TestBasis.finde(h.getContentPane(), LeftPanelList.class);
		DefaultMutableTreeNode wurzel = (DefaultMutableTreeNode) links.baum.getModel().getRoot();
		DefaultMutableTreeNode knoten = kind(kind(kind(wurzel, geraet), "RP_KN3Einstellungen"), blatt);
		// Clearing first makes the selection actually change when the same leaf was selected
		// before.
		aufEDT(() -> {
			links.baum.clearSelection();
			links.baum.setSelectionPath(new TreePath(knoten.getPath()));
			return null;
		});
		return TestBasis.sichtbaresFenster(h);
	}

	/**
	 * Matches by displayed text, which depends on the started language; no match fails the test.
	 */
	private static DefaultMutableTreeNode kind(DefaultMutableTreeNode k, String schluessel) {
		Enumeration<?> e = k.children();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.toString().equals(Hauptfenster.resources.getString(schluessel))) {
				return n;
			}
		}
		throw new AssertionError("kein Knoten " + schluessel);
	}

	/** Klickt im Einstellungen-Menü des Hauptfensters und gibt das sichtbare Innenfenster. */
	private static JInternalFrame ueberMenue(Hauptfenster h, String punkt) throws Exception {
		// The item is found by its localized text in the main menu bar.
		JMenuItem mi = suche(h.getJMenuBar(), Hauptfenster.resources.getString(punkt));
		aufEDT(() -> {
			mi.doClick();
			return null;
		});
		return TestBasis.sichtbaresFenster(h);
	}

	private static JMenuItem menuePunkt(JInternalFrame f, String schluessel) {
		return suche(f.getJMenuBar(), Hauptfenster.resources.getString(schluessel));
	}

	/**
	 * Only top-level menus and their direct items are searched; getItem gives null for entries
	 * that are not menu items, hence the check.
	 */
	private static JMenuItem suche(JMenuBar leiste, String text) {
		for (int i = 0; i < leiste.getMenuCount(); i++) {
			JMenu m = leiste.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) {
					return m.getItem(j);
				}
			}
		}
		throw new AssertionError("kein Menüpunkt " + text);
	}

	/** Klickt einen Menüpunkt des Fensters; Dialoge beantwortet TestBasis. */
	private static void klick(JInternalFrame f, String schluessel) throws Exception {
		// The item is found by its localized text, so the test follows the language it started
		// with.
		JMenuItem mi = menuePunkt(f, schluessel);
		aufEDT(() -> {
			mi.doClick();
			return null;
		});
		// Lets work the click posted finish, including the answers TestBasis schedules with
		// invokeLater, before the test checks anything.
		TestBasis.warteAufEDT();
	}

	/** Wählt genau die angegebenen Zeilen (keine: Auswahl leeren). */
	private static void auswahl(JTable t, int... zeilen) throws Exception {
		// Clears first so earlier rows do not stay selected; one interval per row allows rows that
		// are not adjacent, such as 1 and 5.
		aufEDT(() -> {
			t.clearSelection();
			for (int z : zeilen) {
				t.addRowSelectionInterval(z, z);
			}
			return null;
		});
	}

	/**
	 * Bearbeitet eine Zelle über den Editor der Tabelle: Combo-Box, Spinner oder Textfeld bekommt
	 * den Wert (null: nichts ändern), dann wird die Bearbeitung beendet. Gibt die Editor-Komponente.
	 */
	private static Component bearbeite(JTable t, int zeile, int spalte, Object wert) throws Exception {
		// editCellAt must succeed, so a cell that cannot be edited fails the test.
		return aufEDT(() -> {
			assertTrue(t.editCellAt(zeile, spalte));
			Component c = t.getEditorComponent();
			if (wert != null) {
				if (c instanceof JComboBox) {
					((JComboBox<?>) c).setSelectedItem(wert);
				} else if (c instanceof JSpinner) {
					((JSpinner) c).setValue(wert);
				} else {
					((JTextField) c).setText(wert.toString());
				}
			}
			// eine Wahl in der Combo-Box beendet die Bearbeitung schon selbst
			if (t.isEditing()) {
				// Asserting true makes a value the editor rejects fail the test.
				assertTrue(t.getCellEditor().stopCellEditing());
			}
			return c;
		});
	}

	/**
	 * The label of the prepared renderer shows what the user sees rather than the model value.
	 */
	private static String renderText(JTable t, int zeile, int spalte) throws Exception {
		return aufEDT(() -> ((JLabel) t.prepareRenderer(t.getCellRenderer(zeile, spalte), zeile, spalte)).getText());
	}

	/**
	 * The prepared component's background reflects both selection and the renderer's colouring.
	 */
	private static Color hintergrund(JTable t, int zeile, int spalte) throws Exception {
		return aufEDT(() -> ((JComponent) t.prepareRenderer(t.getCellRenderer(zeile, spalte), zeile, spalte))
				.getBackground());
	}

	/**
	 * Values go through String.valueOf, so numbers compare as text and null becomes "null".
	 */
	private static List<String> spalte(JTable t, int spalte) throws Exception {
		return aufEDT(() -> {
			List<String> l = new ArrayList<String>();
			for (int z = 0; z < t.getRowCount(); z++) {
				l.add(String.valueOf(t.getValueAt(z, spalte)));
			}
			return l;
		});
	}

	/**
	 * Every cell of every row as text, compared whole before and after a save.
	 */
	private static List<List<String>> zeilen(JTable t) throws Exception {
		return aufEDT(() -> {
			List<List<String>> l = new ArrayList<List<String>>();
			for (int z = 0; z < t.getRowCount(); z++) {
				List<String> zeile = new ArrayList<String>();
				for (int s = 0; s < t.getColumnCount(); s++) {
					zeile.add(String.valueOf(t.getValueAt(z, s)));
				}
				l.add(zeile);
			}
			return l;
		});
	}
}

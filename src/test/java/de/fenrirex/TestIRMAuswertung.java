/*
 * Exercises the IRM evaluation window with two generated measurement files. start writes one cable
 * type and both files, restarts the program so the type is loaded, opens the graphic evaluation
 * through the tree and sizes the window. Tests open files through the window's menu, with choosers
 * answered by TestBasis, and pick cable settings in the panels. They then check the plotted
 * series, the cursor table texts, and the files written by save-as and export. h, win and the
 * files are shared static state set once; tue waits after each action until the chart is notified
 * again.
 */
package de.fenrirex;

import static de.fenrirex.TestBasis.aufEDT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.fenrirex.BilderAusgabe.SVGLeinwand;
import de.fenrirex.WinIRMAuswertung.irmAuswKennwerteEinstellPanel;
import de.fenrirex.datensavepack.DSP_saveKanaltypen;
import de.fenrirex.sdpack.IRMpack.SDMessDatenBlock_FV4IRM;
import de.fenrirex.sdpack.IRMpack.SDtInhaltMessDateiIRM;
import de.fenrirex.sdpack.SDMessDatei_IRM;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * IRM-Auswertung (WinIRMAuswertung): Messdateien IRM 5 und IRM 7, mit den Schreibklassen des
 * Programms erzeugt, ueber Datei - Oeffnen geladen. Beide Dateien: 400 Werte im Abstand 0.5 m,
 * Verkuerzungsfaktor 0.8, Nullpunkt bei Wert 10 (5 m), Reflexion bei Wert 130 (60 m hinter dem
 * Nullpunkt bei den Kabelwerten der Datei).
 */
public class TestIRMAuswertung {

	/**
	 * Holds the measurement and export files and is removed after the class.
	 */
	@ClassRule
	public static final TemporaryFolder ordner = new TemporaryFolder();

	/**
	 * The same path WinEinstKanaltypen uses, relative to the prepared working directory.
	 */
	private static final String KABELTYPEN = "Einstellungen/IRM5_Kanaltypen/kabeltypen.ser";
	private static Hauptfenster h;
	private static WinIRMAuswertung win;
	private static File irm5, irm7;

	@BeforeClass
	public static void start() throws Exception {
		// The first start prepares the working directory, so the Einstellungen folder exists
		// before the file is written.
		TestBasis.programm();
		// ein gespeicherter Kabeltyp, so geschrieben wie WinEinstKanaltypen ihn speichert; das
		// Fenster liest die Liste beim Erzeugen, darum danach ein frisch gestartetes Programm
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(KABELTYPEN))) {
			// Count 1, then one record. Later checks expect 1.15 and 4.6 back as 115 and 460, 2 as
			// dielectric, 0.75 as factor and 12.5 dB as loss.
			o.writeInt(1);
			new DSP_saveKanaltypen("KT1", "Testkabel", 1.15, 4.6, 2, 0.75, 12.5).WriteData(o);
		}
		h = TestBasis.starte("gSAdeutsch");
		// die Dateidialoge starten im Ordner der Testdateien
		Hauptfenster.MainProps.setProperty("actDir", ordner.getRoot().getPath());
		// IRM 5: Nulllinie 2000, Rohwert = 2000 - 4 * d, Pegel 20*log10(d): Nullpunkt d 2000
		// (66 dB), Reflexion d -100 (-40 dB), Kabeldaempfung 5.0 dB/100 m
		irm5 = schreibeIRM("irm5.mwd", 2, 2000, 50, 1, new int[][] { { 10, -6000 }, { 130, 2400 } });
		// IRM 7: Rohwert Kanal 0; Nullpunkt -9000, Reflexion 300 (60 m), schwacher Stoss 20 bei
		// 150 m; Kabeldaempfung 20.0 dB/100 m
		irm7 = schreibeIRM("irm7.mwd", 3, 0, 200, 1, new int[][] { { 10, -9000 }, { 130, 300 }, { 310, 20 } });
		// Selecting the graphic evaluation leaf under IRM5SD opens WinIRMAuswertung.
		SwingUtilities.invokeAndWait(() -> {
			JTree baum = TestBasis.finde(h.getContentPane(), JTree.class);
			baum.setSelectionPath(pfad(baum, "RP_MT_IRM5SD", "RP_KN2Auswertung", "RP_KN2K1Graphisch"));
		});
		win = (WinIRMAuswertung) TestBasis.sichtbaresFenster(h);
		// Filling the desktop gives the chart a usable data area for the mouse positions below.
		SwingUtilities.invokeAndWait(() -> win.setSize(win.getParent().getSize()));
		TestBasis.warteAufEDT();
	}

	@AfterClass
	public static void ende() throws Exception {
		// The cable type is not left in the shared working directory.
		Files.deleteIfExists(Paths.get(KABELTYPEN));
	}

	private static TreePath pfad(JTree baum, String... schluessel) {
		// Each key is matched against the displayed text of the current node's children.
		TreeNode k = (TreeNode) baum.getModel().getRoot();
		TreePath p = new TreePath(k);
		for (String s : schluessel) {
			for (int i = 0; i < k.getChildCount(); i++) {
				if (k.getChildAt(i).toString().equals(Hauptfenster.resources.getString(s))) {
					k = k.getChildAt(i);
					break;
				}
			}
			p = p.pathByAddingChild(k);
		}
		return p;
	}

	/** Schreibt eine Messdatei mit SDMessDatei_IRM; alle 7 Verstaerker tragen denselben Rohwert. */
	private static File schreibeIRM(String name, int geraet, int grund, int daempf, int impuls, int[][] stoesse) throws Exception {
		// 400 values, matching the AnzahlMesswerte set below.
		SDMessDatei_IRM m = new SDMessDatei_IRM("", 400);
		m.AllgInfos.FileVersion = 4;
		m.AllgInfos.AnzDataBlockJeSeg = 32;
		m.AllgInfos.MessGeraet = (byte) geraet;
		m.AllgInfos.SetMesspointName(name);
		m.AllgInfos.SetMessDate("01.02.2024");
		// Eight balance values of 2000, each stored low byte first.
		for (int v = 0; v < 8; v++) {
			m.AllgInfos.VerstAusglArray[2 * v] = (byte) 2000;
			m.AllgInfos.VerstAusglArray[2 * v + 1] = (byte) (2000 >> 8);
		}
		SDtInhaltMessDateiIRM p = m.MessInfos;
		p.Aufloesung = 10;
		p.Endwert = 4000;
		p.MessVerkuerz = 800;
		// 800 is the stored form of the factor 0.8, which GetMessVerkuerzfaktor later reads back.
		p.ShowVerkuerz = 800;
		p.KabelD_bei50MHz = (byte) daempf;
		p.Impulstyp = (byte) impuls;
		// AnzahlMesswerte hat keinen Setter
		Field anz = SDtInhaltMessDateiIRM.class.getDeclaredField("AnzahlMesswerte");
		anz.setAccessible(true);
		anz.setInt(p, 400);
		for (int i = 0; i < 400; i++) {
			SDMessDatenBlock_FV4IRM b = new SDMessDatenBlock_FV4IRM();
			b.Wert = (short) (i * 10);
			// Every point carries grund except at the indices in stoesse. For irm5, index 10 gets
			// -6000 and index 130 gets 2400.
			int roh = grund;
			for (int[] s : stoesse) {
				roh = s[0] == i ? s[1] : roh;
			}
			// All seven amplifiers get the same raw value, low byte then high byte.
			for (int v = 0; v < 7; v++) {
				b.MesswertVerst[2 * v] = (byte) roh;
				b.MesswertVerst[2 * v + 1] = (byte) (roh >> 8);
			}
			m.MessDaten.add(b);
		}
		File f = new File(ordner.getRoot(), name);
		// 0 is the success return.
		assertEquals(0, m.WriteToMessFile(f.getPath()));
		return f;
	}

	private static ChartPanel chartPanel() {
		return TestBasis.finde(win.getContentPane(), ChartPanel.class);
	}

	private static JFreeChart chart() {
		return chartPanel().getChart();
	}

	/** Panel der Datei A (links) oder B (rechts). */
	private static irmAuswKennwerteEinstellPanel panel(boolean b) {
		JSplitPane sp = TestBasis.finde(win.getContentPane(), JSplitPane.class);
		// File A is the left component of the split pane and B the right.
		return (irmAuswKennwerteEinstellPanel) (b ? sp.getRightComponent() : sp.getLeftComponent());
	}

	/** Fuehrt die Aktion auf dem EDT aus und wartet, bis ein dadurch gestarteter Arbeitsthread fertig ist. */
	private static void tue(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// Polls every 20 ms, for up to 30 s, until chart notification is back on; the window is
		// then treated as unlocked.
		long bis = System.currentTimeMillis() + 30000;
		while (!chart().isNotify()) {
			assertTrue("Fenster bleibt gesperrt", System.currentTimeMillis() < bis);
			Thread.sleep(20);
		}
		// A last EDT wait flushes the updates posted at the end.
		TestBasis.warteAufEDT();
	}

	private static void menue(String befehl) throws Exception {
		// Found by action command anywhere in the window's menu bar.
		tue(TestBasis.menuepunkt(win.getJMenuBar(), befehl)::doClick);
	}

	private static void oeffne(File a, File b) throws Exception {
		// For a single file, B is closed first so a B from an earlier test does not stay loaded.
		if (b == null) {
			menue("irmAusw_CloseFileB");
		}
		TestBasis.dateien.add(a);
		menue("irmAusw_OpenFileA");
		if (b != null) {
			TestBasis.dateien.add(b);
			menue("irmAusw_OpenFileB");
		}
	}

	private static void waehle(JComboBox box, Object wert) throws Exception {
		tue(() -> {
			// An Integer selects by index and anything else by item, so 0.6 selects that value in
			// the factor box.
			if (wert instanceof Integer) {
				box.setSelectedIndex((Integer) wert);
			} else {
				box.setSelectedItem(wert);
			}
		});
	}

	private static XYSeries serie(int i) throws Exception {
		return aufEDT(() -> ((XYSeriesCollection) chart().getXYPlot().getDataset()).getSeries(i));
	}

	/** x des tiefsten Punktes hinter dem Nullpunkt (die Reflexion). */
	private static double reflexion(XYSeries s) {
		// Only points with x above 1 are considered, so the null point is skipped; strict
		// less-than keeps the earliest of equal minima.
		int min = 0;
		for (int i = 0; i < s.getItemCount(); i++) {
			if (s.getX(i).doubleValue() > 1 && s.getY(i).doubleValue() < s.getY(min).doubleValue()) {
				min = i;
			}
		}
		return s.getX(min).doubleValue();
	}

	/** Setzt Cursor 1 wie ein Klick von JFreeChart (Fadenkreuz) und zeichnet; liefert die Tabellenzelle. */
	private static String cursor1(boolean b, double x, int zeile) throws Exception {
		return aufEDT(() -> {
			chart().getXYPlot().setDomainCrosshairValue(x);
			// Rendering an 800 by 600 image draws the chart, so the table updates without waiting
			// for a screen repaint; row 1 holds the dBRL text.
			chart().createBufferedImage(800, 600);
			return panel(b).jDatenTab.getValueAt(zeile, 1).toString();
		});
	}

	private static double zahl(Object zelle) {
		// Takes the number before the first space: "60.0 m" gives 60.0.
		return Double.parseDouble(zelle.toString().split(" ")[0]);
	}

	/** Prueft Nullpunkt (x 0 bei Wert 10, erster Wert bei -5 m mal Faktor) und die Reflexion. */
	private static void pruefeKurve(int i, double faktor, double abstand) throws Exception {
		XYSeries s = serie(i);
		assertEquals(400, s.getItemCount());
		// The spacing is 0.5 m and the first value lies ten values before the null point. That
		// puts it at -5 m times faktor, e.g. -3.75 for 0.75.
		assertEquals(10, panel(i == 1).inUsedPosm0);
		assertEquals(0.0, s.getX(10).doubleValue(), 0.001);
		assertEquals(-5 * faktor, s.getX(0).doubleValue(), 0.01);
		assertEquals(abstand, reflexion(s), 0.001);
	}

	@Test
	public void irm5KabelwahlUndRueckflussdaempfung() throws Exception {
		oeffne(irm5, null);
		irmAuswKennwerteEinstellPanel a = panel(false);
		assertEquals("irm5.mwd", a.jNameFile.getText());
		assertTrue(a.jDBRLComKabel.isEnabled());
		// Index 0 uses the file's own cable values; index 1 is hand entry and index 2 the stored
		// KT1.
		waehle(a.jDBRLComKabel, 0);
		assertEquals(1, chart().getXYPlot().getDataset().getSeriesCount());
		pruefeKurve(0, 1.0, 60.0);
		// Rueckflussdaempfung IRM 5: V0 (66 dB am Nullpunkt) minus |V1| (-40 dB)
		assertEquals("26.0 dBRL", cursor1(false, 60.0, 1));
		// Row 0 holds the cursor 1 distance.
		assertEquals("60.0 m", panel(false).jDatenTab.getValueAt(0, 1));

		// von Hand: Verkuerzungsfaktor 0.6 -> 60 m * 0.6 / 0.8 = 45 m
		waehle(a.jDBRLComKabel, 1);
		assertTrue(a.JEditVOP.isEnabled() && a.JEditKDaempf.isEnabled());
		waehle(a.JEditVOP, 0.6);
		waehle(a.JEditKDaempf, 3.0);
		pruefeKurve(0, 0.75, 45.0);
		// The hand-entered 3.0 dB becomes the loss in use.
		assertEquals(3.0, a.inUsedKabeldaempf, 0.001);
		assertEquals("26.0 dBRL", cursor1(false, 45.0, 1));

		// gespeicherter Kabeltyp (0.75, 12.5 dB): 60 m * 0.75 / 0.8 = 56.25 m
		assertEquals("KT1", a.jDBRLComKabel.getItemAt(2));
		waehle(a.jDBRLComKabel, 2);
		// A stored type disables hand entry of the factor.
		assertTrue(!a.JEditVOP.isEnabled());
		// 0.75 / 0.8 = 0.9375, so the first value lies at -4.6875 m.
		pruefeKurve(0, 0.9375, 56.25);
		assertEquals(12.5, a.inUsedKabeldaempf, 0.001);
		assertEquals("26.0 dBRL", cursor1(false, 56.25, 1));
	}

	@Test
	public void irm7RueckflussdaempfungNachGeraeteregeln() throws Exception {
		oeffne(irm7, null);
		irmAuswKennwerteEinstellPanel a = panel(false);
		waehle(a.jDBRLComKabel, 0);
		pruefeKurve(0, 1.0, 60.0);
		// 20*log10(9000/300) = 29.5 minus Kabeldaempfung 2 * 20 dB * 60 m / 100 = 24
		assertEquals("6.0 dBRL", cursor1(false, 60.0, 1));
		// Nullpunkt: |V1| 9000 > 8960
		assertEquals("<0 dBRL", cursor1(false, 0.0, 1));
		// 150 m: Daempfung 60 auf 44 begrenzt, 53.1 - 44 ist nur eine Untergrenze
		assertEquals("> 9.0 dBRL", cursor1(false, 150.0, 1));
		// Maus (Cursor 2) von der Reflexion hinter den letzten Messwert (194.5 m): dessen Pegel
		maus(60.0);
		// Row 2, column 2 is the cursor 2 level. 194.5 m is 399 times 0.5 m minus the 5 m before
		// the null point; beyond it there is no sample, so the level reads 0.
		assertTrue(zahl(a.jDatenTab.getValueAt(2, 2)) != 0.0);
		maus(210.0);
		assertEquals(0.0, zahl(a.jDatenTab.getValueAt(2, 2)), 0.0);

		waehle(a.jDBRLComKabel, 1);
		waehle(a.JEditVOP, 0.6);
		waehle(a.JEditKDaempf, 0.0);
		// With 0 dB loss nothing is subtracted for the cable, leaving only the level ratio.
		pruefeKurve(0, 0.75, 45.0);
		assertEquals("30.0 dBRL", cursor1(false, 45.0, 1));
	}

	/** Bewegt die Maus (Cursor 2) auf die Stelle x in m. */
	private static void maus(double x) throws Exception {
		ChartPanel cp = chartPanel();
		XYPlot plot = chart().getXYPlot();
		SwingUtilities.invokeAndWait(() -> {
			Rectangle2D da = cp.getScreenDataArea();
			int px = (int) plot.getDomainAxis().valueToJava2D(x, da, plot.getDomainAxisEdge());
			cp.dispatchEvent(new MouseEvent(cp, MouseEvent.MOUSE_MOVED, 0, 0, px, (int) da.getCenterY(), 0, false));
		});
	}

	@Test
	public void schliessenOhneDateiA() throws Exception {
		oeffne(irm5, null);
		menue("irmAusw_CloseFileA");
		// der Menuepunkt bleibt waehlbar, auch wenn keine Datei A mehr geladen ist
		menue("irmAusw_CloseFileA");
		assertEquals("", panel(false).jNameFile.getText());
	}

	@Test
	public void doppelUndDifferenz() throws Exception {
		oeffne(irm5, irm7);
		waehle(panel(false).jDBRLComKabel, 0);
		waehle(panel(true).jDBRLComKabel, 0);
		// beide Dateien: Doppelmodus vorgewaehlt, A als Serie 0, B als Serie 1
		assertTrue(TestBasis.menuepunkt(win.getJMenuBar(), "irmAusw_DMShowDoppel").isSelected());
		// Two series, A at index 0 and B at index 1.
		assertEquals(2, chart().getXYPlot().getDataset().getSeriesCount());
		pruefeKurve(0, 1.0, 60.0);
		pruefeKurve(1, 1.0, 60.0);
		assertEquals("26.0 dBRL", cursor1(false, 60.0, 1));
		assertEquals("6.0 dBRL", panel(true).jDatenTab.getValueAt(1, 1));
		// B's reflection level before the difference, compared after switching back.
		double reflexionB = serie(1).getY(130).doubleValue();

		menue("irmAusw_DMShowDiff");
		assertEquals(1, chart().getXYPlot().getDataset().getSeriesCount());
		XYSeries d = serie(0);
		assertEquals(40, d.getKey());
		// Verstaerkung wird auf Index 2 gehoben (Verstaerker 1): IRM 7 Fenster 74..30 dB
		assertEquals(66.0 - 53.0, d.getY(10).doubleValue(), 0.001);
		// A minus B, at the null point and at the reflection.
		assertEquals(-40.0 - -24.0, d.getY(130).doubleValue(), 0.001);
		assertEquals(60.0, d.getX(130).doubleValue(), 0.001);
		// A difference curve gets no return loss figure in either panel.
		assertEquals("... dBRL", cursor1(false, 60.0, 1));
		assertEquals("... dBRL", panel(true).jDatenTab.getValueAt(1, 1));

		// danach wieder AUTO: B mit denselben Pegeln wie vor der Differenz
		menue("irmAusw_DMShowFB");
		assertEquals(30, serie(0).getKey());
		// Exact equality: the difference mode must not alter B's levels.
		assertEquals(reflexionB, serie(0).getY(130).doubleValue(), 0.0);
	}

	@Test
	public void cursor2ImMassstabVonCursor1() throws Exception {
		oeffne(irm5, null);
		waehle(panel(false).jDBRLComKabel, 0);
		// Cursor 1 at 0 first, so the loop below detects the click by a non-zero distance.
		cursor1(false, 0.0, 0);
		ChartPanel cp = chartPanel();
		XYPlot plot = chart().getXYPlot();
		Rectangle2D da = aufEDT(cp::getScreenDataArea);
		int y = (int) plot.getRangeAxis().valueToJava2D(0.0, da, plot.getRangeAxisEdge());
		// Click point 70% across the data area, at level 0 on the range axis.
		int x = (int) (da.getX() + da.getWidth() * 0.7);
		// Klick: JFreeChart setzt das Fadenkreuz (Cursor 1) beim naechsten Zeichnen
		SwingUtilities.invokeAndWait(() -> cp.dispatchEvent(new MouseEvent(cp, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
		// Polls for up to 10 s because the crosshair is set only on the next draw.
		long bis = System.currentTimeMillis() + 10000;
		while (aufEDT(() -> zahl(panel(false).jDatenTab.getValueAt(0, 1))) == 0.0) {
			assertTrue("Cursor 1 nicht gesetzt", System.currentTimeMillis() < bis);
			Thread.sleep(20);
		}
		double c1 = aufEDT(() -> zahl(panel(false).jDatenTab.getValueAt(0, 1)));
		// Maus an dieselbe Stelle: Cursor 2 und Abstand im Massstab von Cursor 1
		SwingUtilities.invokeAndWait(() -> cp.dispatchEvent(new MouseEvent(cp, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)));
		double c2 = zahl(panel(false).jDatenTab.getValueAt(0, 2));
		// The 0.3 m tolerance covers pixel rounding between the click and the move.
		assertEquals(c1, c2, 0.3);
		// Panel B shows the same cursor 2 position as A.
		assertEquals(c2, zahl(panel(true).jDatenTab.getValueAt(0, 2)), 0.0);
		// Column 3 holds the distance between the cursors, near 0 here.
		assertEquals(0.0, zahl(panel(false).jDatenTab.getValueAt(0, 3)), 0.3);
		// linker Rand der Datenflaeche = untere Achsengrenze
		SwingUtilities.invokeAndWait(() -> cp.dispatchEvent(new MouseEvent(cp, MouseEvent.MOUSE_MOVED, 0, 0, (int) Math.ceil(da.getX()), y, 0, false)));
		// The ceiling of the data area's x keeps the pixel inside the data area.
		double links = zahl(panel(false).jDatenTab.getValueAt(0, 2));
		assertEquals(plot.getDomainAxis().getLowerBound(), links, 0.3);
		// Distance is cursor 2 minus cursor 1.
		assertEquals(links - c1, zahl(panel(false).jDatenTab.getValueAt(0, 3)), 0.011);
	}

	@Test
	public void speichernUnterSchreibtKabelwerte() throws Exception {
		oeffne(irm5, null);
		irmAuswKennwerteEinstellPanel a = panel(false);
		// Index 2 is KT1; save-as must write its values into the file.
		waehle(a.jDBRLComKabel, 2);
		File ziel = new File(ordner.getRoot(), "kabeltyp");
		TestBasis.dateien.add(ziel);
		menue("irmAusw_SaveFileA_As");
		// The name without extension gets .mwd, and the panel shows the new name.
		assertEquals("kabeltyp.mwd", a.jNameFile.getText());
		SDtInhaltMessDateiIRM p = lies(new File(ziel.getPath() + ".mwd"));
		assertEquals(0.75, p.GetShowVerkuerzFaktor(), 0.0);
		assertEquals("12.5 dB", p.GetKabelDaempf());
		assertEquals("1", p.GetProgplatz());
		assertEquals(2, p.Dialektrika);
		// gerundet, nicht abgeschnitten (4.6 * 100 = 459.99...)
		assertEquals(460, p.LeiterAussend);
		assertEquals(115, p.LeiterInnend);

		waehle(a.jDBRLComKabel, 0);
		nochmalNein("irmAusw_SaveFileA_As", "kabeltyp", ".mwd");

		waehle(a.jDBRLComKabel, 1);
		waehle(a.JEditVOP, 0.6);
		waehle(a.JEditKDaempf, 3.0);
		ziel = new File(ordner.getRoot(), "hand.mwd");
		TestBasis.dateien.add(ziel);
		menue("irmAusw_SaveFileA_As");
		p = lies(ziel);
		assertEquals(0.6, p.GetShowVerkuerzFaktor(), 0.0);
		assertEquals("3.0 dB", p.GetKabelDaempf());
		// Hand entry writes no program slot, and the measurement factor keeps the file's 0.8.
		assertEquals("", p.GetProgplatz());
		assertEquals(0.8, p.GetMessVerkuerzfaktor(), 0.0);
	}

	@Test
	public void svgDokumentHaeltDenGezeichnetenText() throws Exception {
		SVGLeinwand l = new SVGLeinwand(827, 1196, 1);
		// &, < and > check that the SVG round trip escapes and restores markup characters.
		l.SetTextOnTheDocument("Kabel A & B <1>", 12, "RP_SI_FileA", 10, 20, 300, 20);
		File f = new File(ordner.getRoot(), "dokument.svg");
		l.SaveDocumentToSVG(f);
		Document d = l.LoadSVGFromFile(f.getPath());
		assertNotNull("SVG nicht lesbar", d);
		assertEquals("Kabel A & B <1>", d.getElementsByTagName("text").item(0).getTextContent().trim());
	}

	/** Derselbe Name ohne Endung auf die vorhandene Datei: Rueckfrage, Nein laesst sie stehen. */
	private static void nochmalNein(String befehl, String name, String endung) throws Exception {
		File datei = new File(ordner.getRoot(), name + endung);
		byte[] vorher = Files.readAllBytes(datei.toPath());
		TestBasis.meldungen.clear();
		// Answer 1 to the overwrite question, the No case, so the file must stay byte for byte.
		TestBasis.antworten.add(1);
		TestBasis.dateien.add(new File(ordner.getRoot(), name));
		menue(befehl);
		assertEquals(List.of(Hauptfenster.MessageResources.getString("nachr.2")), TestBasis.meldungen);
		assertArrayEquals(vorher, Files.readAllBytes(datei.toPath()));
	}

	private static SDtInhaltMessDateiIRM lies(File f) {
		SDMessDatei_IRM m = new SDMessDatei_IRM(f.getPath(), 0);
		// Read back with the program's own reader; 0 is success, and the data count must still be
		// 400.
		assertEquals(0, m.ReadOutMessFile(f.getPath()));
		assertEquals(400, m.GetAnzDerMessDaten());
		return m.MessInfos;
	}

	@Test
	public void exportAlsPngUndSvgOhneVorherigenDruck() throws Exception {
		oeffne(irm5, null);
		waehle(panel(false).jDBRLComKabel, 0);
		// frisches Arbeitsverzeichnis: noch kein temp.svg
		Files.deleteIfExists(Paths.get("temp.svg"));
		// der Benutzer waehlt im Dialog den Dateityp *.png
		AWTEventListener pngFilter = e -> {
			// Runs when a chooser window opens, before TestBasis approves the file through
			// invokeLater, so the *.png type is already chosen.
			JFileChooser c = e.getID() == WindowEvent.WINDOW_OPENED
					? TestBasis.finde(((WindowEvent) e).getWindow(), JFileChooser.class) : null;
			for (FileFilter f : c == null ? new FileFilter[0] : c.getChoosableFileFilters()) {
				if (f.getDescription().equals("*.png")) {
					c.setFileFilter(f);
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(pngFilter, AWTEvent.WINDOW_EVENT_MASK);
		try {
			TestBasis.dateien.add(new File(ordner.getRoot(), "bild"));
			menue("irmAusw_ExpBild");
			nochmalNein("irmAusw_ExpBild", "bild", ".png");
		} finally {
			// Removed in finally so later choosers keep their default filter.
			Toolkit.getDefaultToolkit().removeAWTEventListener(pngFilter);
		}
		BufferedImage bild = ImageIO.read(new File(ordner.getRoot(), "bild.png"));
		assertNotNull(bild);
		// The image size is the same 827 by 1196 page used for SVGLeinwand above.
		assertEquals(827, bild.getWidth());
		assertEquals(1196, bild.getHeight());
		int rot = 0;
		// Counts opaque pure red pixels; more than 100 shows curve A was drawn.
		for (int x = 0; x < bild.getWidth(); x++) {
			for (int y = 0; y < bild.getHeight(); y++) {
				rot += bild.getRGB(x, y) == 0xFFFF0000 ? 1 : 0;
			}
		}
		assertTrue("Kurve der Datei A (rot) im Bild", rot > 100);

		TestBasis.dateien.add(new File(ordner.getRoot(), "vektor"));
		menue("irmAusw_ExpSVG");
		// Read as UTF-8 and checked for the svg element and a red stroke for curve A.
		String svg = new String(Files.readAllBytes(new File(ordner.getRoot(), "vektor.svg").toPath()), StandardCharsets.UTF_8);
		assertTrue(svg.contains("<svg"));
		assertTrue("Kurve der Datei A (rot) im SVG", svg.contains("stroke=\"red\""));
		nochmalNein("irmAusw_ExpSVG", "vektor", ".svg");
	}
}

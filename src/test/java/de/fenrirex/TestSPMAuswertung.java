/*
 * Builds SPM measurement files with the program's own sdpack writer classes in a shared working
 * folder. It then drives the evaluation windows through their menu action commands and checks
 * chart series, painted pixels, the saved copy, PNG and SVG exports, table rows and the tiling of
 * inner frames. Each window is reached by selecting a leaf in the main window's tree, and a new
 * graph or table child is found as the frame that was not on the desktop before the click. Clicks
 * run on the event thread, and klickeUndWarte polls thIsActive so that assertions read the chart
 * only after the worker has finished.
 */
package de.fenrirex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenrirex.Auswertung.WinSPMAuswTabelle;
import de.fenrirex.SPMAuswertung.WinSPMAuswGraphischNew;
import de.fenrirex.SPMAuswertung.WinSPMAuswertung;
import de.fenrirex.datensavepack.DSP_arrayKanaleinteilung;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDMessDatei_SPMErstell;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

/**
 * SPM evaluation: files written with the program's own sdpack classes, opened through the
 * windows' own menus, charts, table, export and tiling.
 */
public class TestSPMAuswertung {

	/**
	 * Folder for the generated files. It is set on the first call of schreibe and reused by every
	 * later test in the run.
	 */
	private static File ordner;

	@Test
	public void kanalplanDateiZeigtPegelDerKanaele() throws Exception {
		WinSPMAuswGraphischNew g = neuesGraphFenster();
		oeffne(g, "irmAusw_OpenFileA", kanalplanDatei());
		// The series lookup in serie fails while a position is still negative, so the chart is
		// read only after the worker has finished.
		klickeUndWarte(g, "UpdateGraphA");
		// analog K05 and K23 (offset -2.5 dB lowers 55.0 to 52.5), digital K21
		assertSerie(serie(g, g._PlotPanel.posSerieFileA), 175.25, 60.5, 487.25, 52.5);
		// Only the centre-frequency entry lands in the digital series, and its level of 452 tenths
		// gives 45.2.
		assertSerie(serie(g, g._PlotPanel.posSerieFileADigi), 474.0, 45.2);
	}

	@Test
	public void scanUndEinzelfrequenzenEinheitUndDifferenz() throws Exception {
		WinSPMAuswGraphischNew g = neuesGraphFenster();
		oeffne(g, "irmAusw_OpenFileA", scanDatei());
		oeffne(g, "irmAusw_OpenFileB", einzelDatei());
		klickeUndWarte(g, "UpdateGraphA");
		XYSeries a = serie(g, g._PlotPanel.posSerieFileA);
		// Ten levels were written, so there is one point per MHz from 100 to 109.
		assertEquals(10, a.getItemCount());
		assertSerie(a, 100.0, 50.0, 101.0, 51.0, 102.0, 52.0, 103.0, 53.0, 104.0, 54.0, 105.0, 55.0, 106.0, 56.0,
				107.0, 57.0, 108.0, 58.0, 109.0, 59.0);
		// After switching to dBmV every value shifts by 60 dB: scan A's 50.0 dBuV reads -10.0, and
		// B's 40, 41 and 42 read -20, -19 and -18.
		klicke(g, "comEinheit_dbmV");
		klickeUndWarte(g, "UpdateGraphDiff");
		assertEquals(-10.0, serie(g, g._PlotPanel.posSerieFileA).getY(0).doubleValue(), 1e-9);
		assertSerie(serie(g, g._PlotPanel.posSerieFileB), 105.0, -20.0, 107.5, -19.0, 109.0, -18.0);
		// A - B where both have the frequency
		assertSerie(serie(g, g._PlotPanel.posSerieDiffFile), 105.0, 15.0, 109.0, 17.0);
		// the value axis follows the shown difference curve
		klicke(g, "irmAusw_DMShowDiff");
		// 17.0 is the larger of the two difference values, so the rescaled axis must reach it.
		assertTrue(g._PlotPanel.chart.getXYPlot().getRangeAxis().getRange().contains(17.0));
	}

	@Test
	public void bildschirmZeigtDieAktuellenKurven() throws Exception {
		WinSPMAuswGraphischNew g = neuesGraphFenster();
		oeffne(g, "irmAusw_OpenFileA", scanDatei());
		oeffne(g, "irmAusw_OpenFileB", einzelDatei());
		// The first gemalt call only waits until A's colour appears. In the double view the same
		// image must also hold more than 20 pixels in B's colour.
		klickeUndWarte(g, "UpdateGraphBeide");
		gemalt(g, GConstants.cgBGKanAnaFileA);
		klicke(g, "irmAusw_DMShowDoppel");
		assertTrue(punkte(gemalt(g, GConstants.cgBGKanAnaFileA), GConstants.cgBGKanAnaFileB) > 20);
		// closing B from view B: A's view is chosen before the worker picks the visible series
		klicke(g, "irmAusw_DMShowFB");
		// A one-element array lets the lambda write the flag, and |= keeps a true seen in any of
		// several item events.
		boolean[] rechnetSchon = new boolean[1];
		g.irmMI_DMFileB.addItemListener(e -> rechnetSchon[0] |= g.thIsActive);
		klickeUndWarte(g, "irmAusw_CloseFileB");
		assertFalse(rechnetSchon[0]);
		// Once B is closed, no pixel close to B's colour is left in the painted chart.
		assertEquals(0, punkte(gemalt(g, GConstants.cgBGKanAnaFileA), GConstants.cgBGKanAnaFileB));
		// the envelope view draws A's analog curve
		klicke(g, "spmAusw_ShowHuell");
		gemalt(g, GConstants.cgBGKanAnaFileA);
	}

	/** Paints the chart panel on the event thread until the curve colour shows (a render may be pending). */
	private static BufferedImage gemalt(WinSPMAuswGraphischNew g, Color farbe) throws Exception {
		// After ten seconds without the colour, the assertTrue below fails the test.
		long ende = System.currentTimeMillis() + 10000;
		while (true) {
			// A new image is created each round with the panel's current size.
			BufferedImage bild = new BufferedImage(g._PlotPanel.chartPanel.getWidth(), g._PlotPanel.chartPanel.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			// invokeAndWait blocks until the paint on the event thread is done, so the image is
			// complete when it is counted.
			SwingUtilities.invokeAndWait(() -> g._PlotPanel.chartPanel.paint(bild.getGraphics()));
			if (punkte(bild, farbe) > 20) {
				return bild;
			}
			assertTrue("Kurve nicht auf dem Bildschirm", System.currentTimeMillis() < ende);
			Thread.sleep(50);
		}
	}

	/**
	 * Counts the pixels whose summed absolute RGB difference to farbe is below 30. For example,
	 * (110,110,105) against (100,100,100) gives 10+10+5=25 and counts, while (110,110,115) gives
	 * 35 and does not.
	 */
	private static int punkte(BufferedImage bild, Color farbe) {
		int n = 0;
		for (int x = 0; x < bild.getWidth(); x++) {
			for (int y = 0; y < bild.getHeight(); y++) {
				Color c = new Color(bild.getRGB(x, y));
				n += Math.abs(c.getRed() - farbe.getRed()) + Math.abs(c.getGreen() - farbe.getGreen())
						+ Math.abs(c.getBlue() - farbe.getBlue()) < 30 ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void speichernUnterUndExportZeigenDieKurven() throws Exception {
		WinSPMAuswGraphischNew g = neuesGraphFenster();
		File scan = scanDatei();
		oeffne(g, "irmAusw_OpenFileA", scan);
		klickeUndWarte(g, "UpdateGraphA");
		// The old copy is deleted first, so the byte comparison cannot pass on a file left from an
		// earlier run. The target is registered in TestBasis.dateien before the click, as oeffne
		// does for opened files.
		File kopie = new File(ordner, "kopie.mwd");
		Files.deleteIfExists(kopie.toPath());
		TestBasis.dateien.add(kopie);
		klicke(g, "irmAusw_SaveFileA_As");
		// Save As must produce a byte-identical copy of the scan file just written.
		assertArrayEquals(Files.readAllBytes(scan.toPath()), Files.readAllBytes(kopie.toPath()));
		// Afterwards the window's first text field shows the new file name.
		assertEquals("kopie.mwd", TestBasis.finde(g.getContentPane(), javax.swing.JTextField.class).getText());

		// the spectral-line chart (default view) paints a placeholder until it is drawn
		File png = new File(ordner, "bild.png");
		Files.deleteIfExists(png.toPath());
		// The PNG filter is chosen in the next dialog and the name bild is registered without an
		// extension. Because bild.png is then read, the export is expected to append the selected
		// filter's extension.
		waehleFilter("*.png");
		TestBasis.dateien.add(new File(ordner, "bild"));
		klickeUndWarte(g, "irmAusw_ExpBild");
		// More than 100 pixels in A's analog colour show that the exported image holds the curve
		// itself.
		int kurve = punkte(ImageIO.read(png), GConstants.cgBGKanAnaFileA);
		assertTrue("Kurvenpunkte im Bild: " + kurve, kurve > 100);

		File svg = new File(ordner, "vektor.svg");
		Files.deleteIfExists(svg.toPath());
		TestBasis.dateien.add(new File(ordner, "vektor"));
		klickeUndWarte(g, "irmAusw_ExpSVG");
		String inhalt = new String(Files.readAllBytes(svg.toPath()), StandardCharsets.UTF_8);
		// The SVG must contain path elements and the given stroke colour.
		assertTrue(inhalt.contains("<path"));
		assertTrue(inhalt.contains("rgb(146,203,232)"));
		// the selection panels put to sleep for the export are awake again
		assertTrue(TestBasis.finde(g.getContentPane(), JSpinner.class).isEnabled());
	}

	@Test
	public void fensterAnordnen() throws Exception {
		WinSPMAuswertung ausw = auswertung();
		JDesktopPane desktop = TestBasis.finde(ausw.getContentPane(), JDesktopPane.class);
		// Every frame already on the desktop is disposed, so only the two new children take part
		// in the tiling.
		SwingUtilities.invokeAndWait(() -> Arrays.stream(desktop.getAllFrames()).forEach(JInternalFrame::dispose));
		klicke(ausw, "NewGraphWin");
		klicke(ausw, "NewTabWin");
		JInternalFrame[] kinder = desktop.getAllFrames();
		assertEquals(2, kinder.length);
		// The expected bounds come from the desktop size. With width 800 and height 600,
		// horizontal tiling gives (400,0,400,600) for kinder[0] and (0,0,400,600) for kinder[1].
		int b = desktop.getWidth();
		int h = desktop.getHeight();
		// the frontmost child is placed last
		klicke(ausw, "TileHori");
		assertEquals(new Rectangle(b / 2, 0, b / 2, h), kinder[0].getBounds());
		assertEquals(new Rectangle(0, 0, b / 2, h), kinder[1].getBounds());
		klicke(ausw, "TileVert");
		assertEquals(new Rectangle(0, h / 2, b, h / 2), kinder[0].getBounds());
		assertEquals(new Rectangle(0, 0, b, h / 2), kinder[1].getBounds());
		// Cascading offsets each frame by 25 pixels and shrinks it by 25 so the offset frame still
		// fits; with 800x600 that gives (25,25,775,575).
		klicke(ausw, "TileCask");
		assertEquals(new Rectangle(25, 25, b - 25, h - 25), kinder[0].getBounds());
		assertEquals(new Rectangle(0, 0, b - 25, h - 25), kinder[1].getBounds());
	}

	@Test
	public void tabelleListetDieWerteDerDatei() throws Exception {
		WinSPMAuswertung ausw = auswertung();
		// The frames present before the click are recorded so that neues can pick out the new
		// table window.
		List<JInternalFrame> vorher = Arrays.asList(TestBasis.finde(ausw.getContentPane(), JDesktopPane.class).getAllFrames());
		klicke(ausw, "NewTabWin");
		WinSPMAuswTabelle t = (WinSPMAuswTabelle) neues(ausw, vorher);
		TestBasis.dateien.add(kanalplanDatei());
		// The open item is looked up by the localized label string instead of an action command.
		klicke(t, Hauptfenster.resources.getString("RP_SI_Oeffnen"));
		TableModel m = TestBasis.finde(t.getContentPane(), JTable.class).getModel();
		assertEquals("Pegel (dbuV)", m.getColumnName(1));
		// The three rows follow the written order of frequencies 175.25, 474.0 and 487.25, each
		// with its level. The -2.5 dB offset shows here as 52.5 as well.
		assertEquals(3, m.getRowCount());
		double[] erwartet = { 175.25, 60.5, 474.0, 45.2, 487.25, 52.5 };
		for (int i = 0; i < 3; i++) {
			assertEquals(erwartet[2 * i], (Double) m.getValueAt(i, 0), 1e-9);
			assertEquals(erwartet[2 * i + 1], (Double) m.getValueAt(i, 1), 1e-9);
		}
	}

	// ------------------------------------------------------------------ files

	/** Channel plan Standard.dat: K05 picture carrier, K21 centre (digital), K23 with -2.5 dB. */
	private static File kanalplanDatei() throws Exception {
		DSP_arrayKanaleinteilung ke = new DSP_arrayKanaleinteilung();
		// The plan is read from the working directory, and the test fails if the file cannot be
		// read.
		assertTrue(ke.ReadDataFromFile("./Kanaleinteilung/Standard.dat"));
		SDMessDatei_SPMErstell liste = einzelListe();
		// Plan entries 2, 5 and 7: entry 5 is placed at its centre frequency, the others at their
		// picture carrier.
		int[] pos = { 2, 5, 7 };
		for (int p : pos) {
			SDMessDatenBlock_FV1SPM b = new SDMessDatenBlock_FV1SPM();
			b.SetDataFromKanaldatei(Double.parseDouble(p == 5 ? ke.get(p).Mittenfreq : ke.get(p).Bildtraeger), p, ke.get(p));
			liste.Messdaten.add(b);
		}
		// Index 2 of the list is the third block, the one built from plan entry 7.
		liste.Messdaten.get(2).Offset = SDFunctions.CreateShortOffsetValueFromString("-2.5");
		// Levels of 605, 452 and 550 tenths give 60.5, 45.2 and 55.0 dBuV before the offset is
		// applied.
		return schreibe("kanalplan", "Standard.dat", liste, 605, 452, 550);
	}

	/** Scan 100..109 MHz in 1 MHz steps, 50.0..59.0 dBuV. */
	private static File scanDatei() throws Exception {
		// schreibe sets one level per existing block, so the constructor must supply at least ten
		// blocks for 100..109. The levels 500..590 tenths become 50.0..59.0.
		return schreibe("scan", null, new SDMessDatei_SPMErstell(100.0, 110.0, 1.0, SDVar.cME_dbuV),
				500, 510, 520, 530, 540, 550, 560, 570, 580, 590);
	}

	/** Single frequencies 105, 107.5 and 109 MHz at 40, 41 and 42 dBuV. */
	private static File einzelDatei() throws Exception {
		SDMessDatei_SPMErstell liste = einzelListe();
		for (double f : new double[] { 105.0, 107.5, 109.0 }) {
			SDMessDatenBlock_FV1SPM b = new SDMessDatenBlock_FV1SPM();
			// Each frequency is stored in the file's own encoding through
			// CreateMessFreqFromDouble.
			b.Wert = SDFunctions.CreateMessFreqFromDouble(f);
			liste.Messdaten.add(b);
		}
		return schreibe("einzeln", null, liste, 400, 410, 420);
	}

	/** Header as the upload writes it for a channel plan or a list of frequencies. */
	private static SDMessDatei_SPMErstell einzelListe() {
		SDMessDatei_SPMErstell liste = new SDMessDatei_SPMErstell(3);
		// Single-query method on a 0.05 grid, with levels stored and shown in dBuV and frequencies
		// in MHz.
		liste.MessInfos.MessVerfahren = SDVar.cMV_Einzelabfrage;
		liste.MessInfos.SetRasterFreq(0.05);
		liste.MessInfos.Masseinheit = SDVar.cME_dbuV;
		liste.MessInfos.ShowMasseinheit = SDVar.cME_dbuV;
		liste.MessInfos.ME_zumessWert = SDVar.cME_MHz;
		liste.MessInfos.ME_StEndAbstWert = SDVar.cME_MHz;
		return liste;
	}

	/** Sets the levels (tenths of dB) and writes the file as the instrument leaves it. */
	private static File schreibe(String name, String kanalplan, SDMessDatei_SPMErstell liste, int... pegel)
			throws Exception {
		if (ordner == null) {
			// a folder of the test working directory (target/testarbeit), gone with mvn clean
			ordner = Files.createDirectories(Paths.get("spmdateien")).toFile().getAbsoluteFile();
		}
		SDtInhAllgMPInfos allg = new SDtInhAllgMPInfos();
		allg.FileVersion = SDVar.cFileVersion;
		allg.AnzDataBlockJeSeg = SDVar.cAnzDataBlock;
		allg.MessGeraet = SDVar.cMG_SPM;
		allg.SetMesspointName(name);
		allg.SetKanaleinteilung(kanalplan);
		// The current date goes into the header, so the bytes differ between runs. The Save As
		// test therefore compares against the file written in the same run.
		allg.SetAktuellDate();
		// Precondition: liste holds at least pegel.length blocks, otherwise get throws.
		for (int i = 0; i < pegel.length; i++) {
			liste.Messdaten.get(i).Messwert = (short) pegel[i];
		}
		liste.MessInfos.SetAnzDerMessDaten(pegel.length);
		// Start and end frequency are taken from the first block and from the last block that
		// received a level.
		liste.MessInfos.SetStartFreq(liste.Messdaten.get(0).Wert);
		liste.MessInfos.SetEndFreq(liste.Messdaten.get(pegel.length - 1).Wert);
		File f = new File(ordner, name + ".mwd");
		// The old file is deleted so that a failed write cannot leave earlier data to be checked
		// later.
		Files.deleteIfExists(f.toPath());
		// The assertion expects WriteToMessFile to return 0 when the write succeeds.
		assertEquals(0, new SDMessDatei_SPMFV1(allg, liste.MessInfos, liste.Messdaten).WriteToMessFile(f.getPath()));
		return f;
	}

	// ------------------------------------------------------------------ windows

	/** Opens the SPM evaluation through its tree leaf. */
	private static WinSPMAuswertung auswertung() throws Exception {
		Hauptfenster h = TestBasis.programm();
		JTree baum = TestBasis.finde(h.getContentPane(), LeftPanelList.class).baum;
		// Root child 1 must be the SPM node. The first leaf under its second child opens the
		// evaluation window.
		DefaultMutableTreeNode spm = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) baum.getModel().getRoot()).getChildAt(1);
		assertEquals(Hauptfenster.resources.getString("RP_MT_SPM22SD"), spm.toString());
		TreePath pfad = new TreePath(((DefaultMutableTreeNode) spm.getChildAt(1).getChildAt(0)).getPath());
		SwingUtilities.invokeAndWait(() -> baum.setSelectionPath(pfad));
		// Waiting for the event queue lets the window finish opening before the visible frame is
		// fetched.
		TestBasis.warteAufEDT();
		return (WinSPMAuswertung) TestBasis.sichtbaresFenster(h);
	}

	private static WinSPMAuswGraphischNew neuesGraphFenster() throws Exception {
		WinSPMAuswertung ausw = auswertung();
		List<JInternalFrame> vorher = Arrays.asList(TestBasis.finde(ausw.getContentPane(), JDesktopPane.class).getAllFrames());
		klicke(ausw, "NewGraphWin");
		return (WinSPMAuswGraphischNew) neues(ausw, vorher);
	}

	/**
	 * Returns the first desktop frame that was not in vorher, or null when the click added none.
	 */
	private static JInternalFrame neues(WinSPMAuswertung ausw, List<JInternalFrame> vorher) {
		for (JInternalFrame f : TestBasis.finde(ausw.getContentPane(), JDesktopPane.class).getAllFrames()) {
			if (!vorher.contains(f)) {
				return f;
			}
		}
		return null;
	}

	private static void oeffne(WinSPMAuswGraphischNew g, String cmd, File datei) throws Exception {
		TestBasis.dateien.add(datei);
		klicke(g, cmd);
		// A command ending in A checks file A's name panel, and any other command checks B's.
		assertEquals(datei.getName(), ((cmd.endsWith("A")) ? g.irmShowErgebFileAPan : g.irmShowErgebFileBPan).jNameFile.getText());
	}

	/** Clicks the window's own menu item with the given action command. */
	private static void klicke(JInternalFrame f, String cmd) throws Exception {
		// Finds the item by action command in this window's own menu bar, clicks it on the event
		// thread, then waits for the queued events.
		SwingUtilities.invokeAndWait(TestBasis.menuepunkt(f.getJMenuBar(), cmd)::doClick);
		TestBasis.warteAufEDT();
	}

	/** Clicks and waits until the window's worker thread has finished. */
	private static void klickeUndWarte(WinSPMAuswGraphischNew g, String cmd) throws Exception {
		klicke(g, cmd);
		// Polls the worker flag for up to 60 seconds. The final wait lets the chart updates posted
		// by the worker reach the panel.
		long ende = System.currentTimeMillis() + 60000;
		while (g.thIsActive) {
			assertTrue(cmd + " endet nicht", System.currentTimeMillis() < ende);
			Thread.sleep(50);
		}
		TestBasis.warteAufEDT();
	}

	private static XYSeries serie(WinSPMAuswGraphischNew g, int pos) {
		// A negative position means that series is not in the chart.
		assertFalse("Serie fehlt", pos < 0);
		return ((XYSeriesCollection) g._PlotPanel.chart.getXYPlot().getDataset()).getSeries(pos);
	}

	/**
	 * xy holds alternating x and y values. The item count must be half its length, and each value
	 * must match within 1e-9.
	 */
	private static void assertSerie(XYSeries s, double... xy) {
		assertEquals(s.toString(), xy.length / 2, s.getItemCount());
		for (int i = 0; i < xy.length / 2; i++) {
			assertEquals(xy[2 * i], s.getX(i).doubleValue(), 1e-9);
			assertEquals(xy[2 * i + 1], s.getY(i).doubleValue(), 1e-9);
		}
	}

	/** The next file chooser gets the filter with this description before it is answered. */
	private static void waehleFilter(String beschreibung) {
		// The listener sees window events from the whole toolkit. In the first opened window that
		// contains a JFileChooser, it selects every filter with a matching description, so the
		// last match wins, and then removes itself so later dialogs keep their default.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent e) {
				JFileChooser c = e.getID() != WindowEvent.WINDOW_OPENED ? null
						: TestBasis.finde(((WindowEvent) e).getWindow(), JFileChooser.class);
				if (c != null) {
					for (FileFilter ff : c.getChoosableFileFilters()) {
						if (ff.getDescription().equals(beschreibung)) {
							c.setFileFilter(ff);
						}
					}
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}
}

/*
 * Starts the program through TestBasis and checks the main window's title, tree and menu bar, and
 * that every third-level tree leaf and three settings items open a titled inner window. It also
 * checks the size of the info page and that the language and look-and-feel choices are written to
 * JSKIni.ini. The language test restarts the program through main, and in its finally it starts
 * the program again in German. The leaf test swaps the default uncaught exception handler and
 * restores it afterwards.
 */
package de.fenrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** Start of the program: main window, inner windows, language and look and feel. */
public class TestStart {

	@Test
	public void hauptfensterMitBaumUndMenues() throws Exception {
		Hauptfenster h = TestBasis.programm();
		assertEquals("Messdatenauswertung v0.23", h.getTitle());
		DefaultMutableTreeNode wurzel = (DefaultMutableTreeNode) baum(h).getModel().getRoot();
		assertEquals(2, wurzel.getChildCount());
		assertEquals("IRM5SD", wurzel.getChildAt(0).toString());
		assertEquals("SPM22SD", wurzel.getChildAt(1).toString());
		JMenuBar leiste = h.getJMenuBar();
		assertEquals(4, leiste.getMenuCount());
		assertEquals("Einstellungen", leiste.getMenu(1).getText());
		assertNotNull(leiste.getMenu(0).getItem(0).getIcon());
	}

	@Test
	public void jedesBlattUndEinstellungsmenueOeffnetSeinFenster() throws Exception {
		Hauptfenster h = TestBasis.programm();
		List<Throwable> fehler = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler alt = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions escaping any thread while the windows open are collected here, and the list
		// must be empty at the end.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> fehler.add(e));
		try {
			JTree baum = baum(h);
			List<String> titel = new ArrayList<String>();
			Enumeration<?> knoten = ((DefaultMutableTreeNode) baum.getModel().getRoot()).depthFirstEnumeration();
			while (knoten.hasMoreElements()) {
				DefaultMutableTreeNode k = (DefaultMutableTreeNode) knoten.nextElement();
				// Only level-3 nodes, the leaves below root, device and group, are selected to
				// open windows.
				if (k.getLevel() == 3) {
					TreePath pfad = new TreePath(k.getPath());
					SwingUtilities.invokeAndWait(() -> baum.setSelectionPath(pfad));
					TestBasis.warteAufEDT();
					JInternalFrame fenster = TestBasis.sichtbaresFenster(h);
					assertNotNull(pfad.toString(), fenster);
					titel.add(fenster.getTitle());
				}
			}
			// IRM5SD: download, graphical, cable types; SPM22SD: download, upload, graphical,
			// tabular, channel plan, measuring points
			assertEquals(9, titel.size());
			// Depth-first order visits IRM5SD's leaves first, so index 2 is the cable-type window.
			assertEquals(Hauptfenster.resources.getString("RP_KN3K1_Kabeltypen"), titel.get(2));
			for (String cmd : new String[] { "Menue_EinIRMKT", "Menue_KanalEinSPM", "Menue_MessVerwalt" }) {
				klicke(h, cmd);
				assertTrue(cmd, TestBasis.sichtbaresFenster(h).getTitle().length() > 0);
			}
			assertTrue(fehler.toString(), fehler.isEmpty());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(alt);
		}
	}

	@Test
	public void infoSeiteZeigtStartbildInNatuerlicherGroesse() throws Exception {
		TestBasis.programm();
		Path bild = Paths.get("Hilfe/index/sk_init.jpg");
		Files.createDirectories(bild.getParent());
		// A blank 300x200 JPEG is written where the info page loads its start image; the finally
		// deletes it again.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", bild.toFile());
		try {
			WinInfoSeite info = TestBasis.aufEDT(WinInfoSeite::new);
			// gepackt auf Bild und Ränder (je 20 px), nicht auf den leeren Standardinhalt
			assertEquals(info.getPreferredSize(), info.getSize());
			// 300 + 2·20 = 340 and 200 + 2·20 = 240.
			assertTrue(info.getWidth() >= 340 && info.getHeight() >= 240);
		} finally {
			Files.delete(bild);
		}
	}

	@Test
	public void spracheWirktNachNeustart() throws Exception {
		Hauptfenster h = TestBasis.programm();
		try {
			klicke(h, "gSAengl");
			// The choice is saved at once, but the open window keeps its German title.
			assertEquals("gSAengl", ini().getProperty("Sprache"));
			assertEquals("Messdatenauswertung v0.23", h.getTitle());
			h.dispose();
			// MainProps is reset before main runs again. After the restart, all three resource
			// bundles give English texts.
			Hauptfenster.MainProps = null;
			Hauptfenster.main(new String[0]);
			TestBasis.warteAufEDT();
			assertEquals("Measurement Data Evaluation", Hauptfenster.resources.getString("RP_Hauptfenster_titel"));
			assertEquals("Error", Hauptfenster.ErrorResources.getString("error.Titel"));
			assertEquals("Question", Hauptfenster.MessageResources.getString("nachr.titel"));
		} finally {
			// Restarting in German keeps the later tests on the German texts they expect.
			TestBasis.starte("gSAdeutsch");
		}
	}

	@Test
	public void lookAndFeelWechseltUndBleibtGespeichert() throws Exception {
		Hauptfenster h = TestBasis.programm();
		klicke(h, "gLFmotif");
		assertTrue(UIManager.getLookAndFeel().getClass().getName().endsWith("MotifLookAndFeel"));
		assertEquals("gLFmotif", ini().getProperty("LookAndFeel"));
		// The test expects Metal to stay active after the windows item is chosen.
		klicke(h, "gLFwindows");
		assertEquals("Metal", UIManager.getLookAndFeel().getName());
		klicke(h, "gLFmetal");
		assertEquals("Metal", UIManager.getLookAndFeel().getName());
		// Only the last choice is kept in the settings file.
		assertEquals("gLFmetal", ini().getProperty("LookAndFeel"));
	}

	static JTree baum(Hauptfenster h) {
		return TestBasis.finde(h.getContentPane(), LeftPanelList.class).baum;
	}

	/** Clicks the main menu item with the given action command. */
	static void klicke(Hauptfenster h, String cmd) throws Exception {
		SwingUtilities.invokeAndWait(TestBasis.menuepunkt(h.getJMenuBar(), cmd)::doClick);
		TestBasis.warteAufEDT();
	}

	/**
	 * Reads the settings file again from the working directory on each call, so it shows what the
	 * last click saved.
	 */
	private static Properties ini() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("JSKIni.ini")) {
			p.load(in);
		}
		return p;
	}
}

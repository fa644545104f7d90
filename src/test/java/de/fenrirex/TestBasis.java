package de.fenrirex;

import static org.junit.Assert.assertNotNull;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Test helper: prepares the working directory (Surefire runs in target/testarbeit) with the
 * shipped folders and both device branches switched on, starts the program as main does, and
 * answers its dialogs: every JOptionPane is recorded in {@link #meldungen} and answered with the
 * next of {@link #antworten} (default 0, "yes"/"ok"); every file chooser takes the next of
 * {@link #dateien}, or is cancelled when none is queued.
 */
public class TestBasis {

	public static final List<String> meldungen = new ArrayList<String>();
	public static final Deque<Integer> antworten = new ArrayDeque<Integer>();
	public static final Deque<File> dateien = new ArrayDeque<File>();
	private static boolean vorbereitet = false;
	private static String sprache = null;

	/** Starts the program in German (once) and returns its main window. */
	public static synchronized Hauptfenster programm() throws Exception {
		Hauptfenster h = laufendes();
		return h != null && "gSAdeutsch".equals(sprache) ? h : starte("gSAdeutsch");
	}

	/** Writes the settings with the given language, runs main and returns the new main window. */
	public static synchronized Hauptfenster starte(String sprache) throws Exception {
		vorbereiten();
		TestBasis.sprache = sprache;
		Properties ini = new Properties();
		ini.setProperty("Version", "01");
		ini.setProperty("Sprache", sprache);
		ini.setProperty("LookAndFeel", "gLFmetal");
		ini.setProperty("actDir", ".");
		speichere(ini, "JSKIni.ini");
		Hauptfenster alt = laufendes();
		if (alt != null) {
			alt.dispose();
		}
		Hauptfenster.MainProps = null;
		Hauptfenster.MainPropsGeraete = null;
		Hauptfenster.main(new String[0]);
		warteAufEDT();
		return laufendes();
	}

	private static Hauptfenster laufendes() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Hauptfenster && f.isDisplayable()) {
				return (Hauptfenster) f;
			}
		}
		return null;
	}

	private static void vorbereiten() throws IOException {
		if (vorbereitet) {
			return;
		}
		vorbereitet = true;
		Path basis = Paths.get(System.getProperty("basedir", "../.."));
		for (String ordner : new String[] { "Kanaleinteilung", "Messpunktverwaltung",
				"Einstellungen/IRM5_Kanaltypen" }) {
			Path ziel = Paths.get(ordner);
			Files.createDirectories(ziel);
			File[] inhalt = basis.resolve(ordner).toFile().listFiles();
			for (File f : inhalt == null ? new File[0] : inhalt) {
				if (f.isFile()) {
					Files.copy(f.toPath(), ziel.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		Properties geraete = new Properties();
		geraete.setProperty("IRM5SD", "true");
		geraete.setProperty("SPM22SD", "true");
		geraete.setProperty("SPM22PC", "false");
		speichere(geraete, "JSKTools.ini");
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED) {
				beantworte(((WindowEvent) e).getWindow());
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	private static void speichere(Properties p, String name) throws IOException {
		try (FileOutputStream out = new FileOutputStream(name)) {
			p.store(out, null);
		}
	}

	private static void beantworte(Window w) {
		if (!(w instanceof JDialog)) {
			return;
		}
		JOptionPane pane = finde(w, JOptionPane.class);
		JFileChooser chooser = finde(w, JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			if (pane != null) {
				synchronized (meldungen) {
					meldungen.add(String.valueOf(pane.getMessage()));
				}
				Integer a = antworten.poll();
				pane.setValue(a == null ? Integer.valueOf(0) : a);
			} else if (chooser != null) {
				File f = dateien.poll();
				if (f == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(f);
					chooser.approveSelection();
				}
			}
		});
	}

	/** The first component of the given class in the container tree, or null. */
	public static <T> T finde(Container c, Class<T> typ) {
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k)) {
				return typ.cast(k);
			}
			if (k instanceof Container) {
				T t = finde((Container) k, typ);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The visible inner window of the main window, or null. */
	public static JInternalFrame sichtbaresFenster(Hauptfenster h) {
		for (JInternalFrame f : finde(h.getContentPane(), javax.swing.JDesktopPane.class).getAllFrames()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	/** Waits until the event queue has run everything posted so far. */
	public static void warteAufEDT() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Runs the code on the event thread and returns its result. */
	public static <T> T aufEDT(Callable<T> c) throws Exception {
		Object[] erg = new Object[1];
		Exception[] fehler = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				erg[0] = c.call();
			} catch (Exception e) {
				fehler[0] = e;
			}
		});
		if (fehler[0] != null) {
			throw fehler[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) erg[0];
		return t;
	}

	/** The menu item (not a submenu) with the given action command anywhere below the menu element. */
	public static JMenuItem menuepunkt(MenuElement m, String cmd) {
		JMenuItem item = suche(m, cmd);
		assertNotNull(cmd, item);
		return item;
	}

	private static JMenuItem suche(MenuElement m, String cmd) {
		for (MenuElement e : m.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && cmd.equals(((JMenuItem) e).getActionCommand())) {
				return (JMenuItem) e;
			}
			JMenuItem i = suche(e, cmd);
			if (i != null) {
				return i;
			}
		}
		return null;
	}
}

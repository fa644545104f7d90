package de.fenrirex.Programmeinstellungen;

import de.fenrirex.Hauptfenster;

import java.awt.Component;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CommandsForProgrammEinstell {

	/**
	 * Setzt das Look and Feel (gLFmotif, gLFwindows, sonst Metal) und zeichnet die Komponente neu.
	 * Ein Look and Feel, das die Plattform nicht hat, fällt auf Metal zurück.
	 */
	public static void SetLookAndFeel(String code, Component c) {
		String lf = MetalLookAndFeel.class.getName();
		if ("gLFmotif".equals(code)) {
			lf = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
		} else if ("gLFwindows".equals(code)) {
			lf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
		}
		try {
			UIManager.setLookAndFeel(lf);
		} catch (Exception e) {
			try {
				UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
			} catch (Exception e2) {
			}
		}
		SwingUtilities.updateComponentTreeUI(c);
	}

	/**
	 * Stellt die Sprache der Ressourcen ein (gSAengl Englisch, sonst Deutsch); sie gilt für die
	 * beim Start geladenen Ressourcen, also nach einem Neustart.
	 */
	public static void SetSprache(String code) {
		if ("gSAengl".equals(code)) {
			Locale.setDefault(Locale.ENGLISH);
		} else {
			Locale.setDefault(Locale.GERMAN);
		}
	}

	/** 1 für Englisch, sonst 0, aus der gespeicherten Einstellung Sprache. */
	public static int GetSprachEinstellung() {
		if ("gSAengl".equals(Hauptfenster.MainProps.getProperty("Sprache"))) {
			return 1;
		}
		return 0;
	}
}

package de.fenrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.fenrirex.GUIElements.getMessFrequenz;
import de.fenrirex.GUIElements.getMessMPVPanel;
import de.fenrirex.GUIElements.getMessSDLaufwerk;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDMessDatei_IRM;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDStartFile;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;
import de.fenrirex.standin.GeraeteStandin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The instrument stand-in between the program's SPM upload and its download classes, and its IRM
 * file as the IRM evaluation reads it.
 */
public class TestGeraeteStandin {

	/** Upload window (two points, three single frequencies) -> stand-in -> download classes. */
	@Test
	public void spmAuftragWirdGemessen() throws Exception {
		Hauptfenster h = TestBasis.programm();
		File karte = Files.createTempDirectory(Paths.get("."), "karte").toFile().getCanonicalFile();
		File mpv = new File(karte.getParentFile(), karte.getName() + ".mv1");
		Files.write(mpv.toPath(), ("Index*Messpunktname*Strasse*Hausnummer*Etage*PLZ*Stadt*Bemerkungen*VN*NN\r\n"
				+ "1*Haus Nord*Hauptstr*1*0*12345*Musterstadt*Keller*Max*Muster\r\n"
				+ "2*Haus Sued*Nebenstr*2*0*12345*Musterstadt*Dach*Max*Muster\r\n").getBytes(StandardCharsets.ISO_8859_1));
		SwingUtilities.invokeAndWait(() -> oeffneBaumBlatt(h, "RP_MT_SPM22SD", "RP_KN1K1Upload"));
		WinSDUpload w = (WinSDUpload) TestBasis.sichtbaresFenster(h);
		TestBasis.dateien.add(mpv);
		SwingUtilities.invokeAndWait(() -> {
			JComboBox lw = TestBasis.finde(TestBasis.finde(w, getMessSDLaufwerk.class), JComboBox.class);
			lw.addItem(karte.getPath() + File.separator);
			lw.setSelectedIndex(lw.getItemCount() - 1);
			knopf(w, "openMPV").doClick();
			JTable punkte = TestBasis.finde(TestBasis.finde(w, getMessMPVPanel.class), JTable.class);
			punkte.getModel().setValueAt(true, 0, 0);
			punkte.getModel().setValueAt(true, 1, 0);
			TestBasis.finde(TestBasis.finde(w, getMessFrequenz.class), JComboBox.class).setSelectedIndex(2);
			AbstractButton hinzu = knopf(w, "hinzu");
			JSpinner freq = TestBasis.finde(hinzu.getParent(), JSpinner.class);
			for (double f : new double[] { 100.0, 474.25, 862.0 }) {
				freq.setValue(f);
				hinzu.doClick();
			}
			w.getJMenuBar().getMenu(0).getItem(0).doClick();
		});
		// the upload thread ends by setting the window's cursor back to default
		long ende = System.currentTimeMillis() + 20000;
		while (w.getCursor().getType() != Cursor.DEFAULT_CURSOR && System.currentTimeMillis() < ende) {
			Thread.sleep(50);
		}
		TestBasis.warteAufEDT();
		File startDatei = new File(karte, "startmmc.txt");

		GeraeteStandin.main(new String[] { "SPM", karte.getPath() });

		SDStartFile start = new SDStartFile();
		assertEquals(0, start.ReadOutStartFile(startDatei.getPath()));
		assertEquals(2, start.GetAnzOfMesspoints());
		String[] namen = { "Haus Nord", "Haus Sued" };
		for (int i = 0; i < 2; i++) {
			String datei = new File(karte, start.GetDateiName(i)).getPath();
			SDtInhAllgMPInfos kopf = new SDtInhAllgMPInfos();
			assertEquals(0, kopf.ReadDataFromFile(datei));
			assertEquals(namen[i], kopf.GetMesspointName().trim());
			assertTrue("gemessen", kopf.GetBoolSchonGemessen());
			assertTrue(kopf.CheckAndSetDate(false));
			SDMessDatei_SPMFV1 mess = new SDMessDatei_SPMFV1(datei, 0);
			assertEquals(0, mess.ReadOutMessFile(datei));
			assertEquals(3, mess.GetAnzDerMessDaten());
			// Pegel = 70 - f/100 (dBµV), wie ihn die SPM-Auswertung anzeigt
			double[][] erwartet = { { 100.0, 69.0 }, { 474.25, 65.3 }, { 862.0, 61.4 } };
			for (int j = 0; j < 3; j++) {
				SDMessDatenBlock_FV1SPM b = mess.MessDaten.get(j);
				assertEquals(erwartet[j][0], b.GetFreqWert(), 1e-9);
				assertEquals(erwartet[j][1], SDFunctions.GetRightShowSPMMesswert(b.Messwert, b.Offset,
						mess.MessInfos.Masseinheit, mess.MessInfos.ShowMasseinheit), 1e-9);
			}
		}
	}

	/** IRM mode: a new card gets startmmc.txt and one IRM 5 file with the reflection at 40 m. */
	@Test
	public void irmDateiZeigtReflexion() throws Exception {
		File karte = Files.createTempDirectory(Paths.get("."), "irmkarte").toFile();
		GeraeteStandin.main(new String[] { "IRM", karte.getPath(), "100", "40" });

		SDStartFile start = new SDStartFile();
		assertEquals(0, start.ReadOutStartFile(new File(karte, "startmmc.txt").getPath()));
		assertEquals(1, start.GetAnzOfMesspoints());
		String datei = new File(karte, start.GetDateiName(0)).getPath();
		SDMessDatei_IRM mess = new SDMessDatei_IRM(datei, 0);
		assertEquals(0, mess.ReadOutMessFile(datei));
		assertEquals(4, mess.AllgInfos.FileVersion);
		assertEquals(2, mess.AllgInfos.MessGeraet);
		assertEquals(1001, mess.GetAnzDerMessDaten());
		int spitze = 1;
		for (int i = 1; i < mess.GetAnzDerMessDaten(); i++) {
			if (mess.GetMesswertOfIndex(i, 0).getYWert() > mess.GetMesswertOfIndex(spitze, 0).getYWert()) {
				spitze = i;
			}
		}
		assertEquals(40.0, mess.GetMesswertOfIndex(spitze, 0).getXMeter(), 1e-9);
		assertEquals(40.0, mess.GetMesswertOfIndex(spitze, 0).getYWert(), 1e-9);
	}

	/** Selects the tree leaf device / function as a user clicks it. */
	private static void oeffneBaumBlatt(Hauptfenster h, String geraet, String funktion) {
		JTree baum = TestBasis.finde(h.getContentPane(), LeftPanelList.class).baum;
		for (int r = 0; r < baum.getRowCount(); r++) {
			baum.expandRow(r);
		}
		for (int r = 0; r < baum.getRowCount(); r++) {
			TreePath p = baum.getPathForRow(r);
			if (p.getPathCount() == 4
					&& p.getPathComponent(1).toString().equals(Hauptfenster.resources.getString(geraet))
					&& p.getPathComponent(3).toString().equals(Hauptfenster.resources.getString(funktion))) {
				baum.setSelectionPath(p);
				return;
			}
		}
	}

	/** The button with the given action command, or null. */
	private static AbstractButton knopf(Container c, String kommando) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && kommando.equals(((AbstractButton) k).getActionCommand())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = knopf((Container) k, kommando);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}

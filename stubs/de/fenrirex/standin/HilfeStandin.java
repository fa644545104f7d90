// Stand-in for the help program lib/JavaHelpSystem.jar, which Hauptfenster starts for
// Hilfe -> Hilfe zum IRM5SD and which is not to be had here. The build packs this one class as
// lib/JavaHelpSystem.jar; it only opens a window saying that it stands in for the help system.
package de.fenrirex.standin;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HilfeStandin {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame fenster = new JFrame("Hilfe zum IRM5SD");
				fenster.add(new JLabel("<html><center>Platzhalter für das Hilfesystem (lib/JavaHelpSystem.jar).<br>"
						+ "Die eigentliche Hilfe zum IRM5SD liegt hier nicht vor.</center></html>",
						SwingConstants.CENTER));
				fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				fenster.setSize(460, 160);
				fenster.setLocationRelativeTo(null);
				fenster.setVisible(true);
			}
		});
	}
}

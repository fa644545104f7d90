package de.fenrirex.dialoge;

import de.fenrirex.sdpack.SDVar;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class Dia_irmAbfrageKanaltyp extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JComboBox jComboAuswahl = null;
	private JButton jButtonOK = null;
	private boolean OKStatus = false;
	private int NrKabeltyp;
	/**
	* @param besitzer owner frame
	*/
	public Dia_irmAbfrageKanaltyp(Frame besitzer, String titel, int nr, Point p, boolean modal) {
		super(besitzer, titel, modal);
		NrKabeltyp = nr;
		initialize();
		// The bounds are set after initialize so the 200x150 size is known. Only the position
		// comes from p.
		this.setBounds(p.x, p.y, getSize().width, getSize().height);
	}

	public static int showDialog(Frame besitzer, String titel, int nr, Point p) {
	// Öffnet den Dialog zur Auswahl des Dielektrikums
	int Daten;
	// Modal, so setVisible blocks until OK hides the dialog or it is closed.
	Dia_irmAbfrageKanaltyp dial = new Dia_irmAbfrageKanaltyp(besitzer, titel, nr, p, true);
	dial.setVisible(true);
	Daten = dial.GetDaten();
	// OK only hides the dialog; it is released here once its choice is read.
	dial.dispose();
	return Daten;
	}

	/**
	 * Closing without OK returns the value passed in.
	 */
	public int GetDaten() {
	// gibt den gewählten Index zurück, sonst den Ausgangswert
	if (OKStatus) return jComboAuswahl.getSelectedIndex();
	else return NrKabeltyp;
	}

	/**
	* This method initializes this
	*
	* @return void
	*/
	private void initialize() {
	this.setSize(200, 150);
	this.setContentPane(getJContentPane());
	}

	/**
	* This method initializes jContentPane
	*
	* @return javax.swing.JPanel
	*/
	private JPanel getJContentPane() {
	if (jContentPane == null) {
	jContentPane = new JPanel();
	// No layout manager, so every child needs explicit bounds.
	jContentPane.setLayout(null);
	jContentPane.add(getJComboAuswahl(), null);
	jContentPane.add(getJButtonOK(), null);
	}
	return jContentPane;
	}

	/**
	* This method initializes jComboAuswahl
	*
	* @return javax.swing.JComboBox
	*/
	private JComboBox getJComboAuswahl() {
	if (jComboAuswahl == null) {
	jComboAuswahl = new JComboBox();
	jComboAuswahl.setBounds(new Rectangle(15, 24, 141, 26));
	for (int i = 0; i < SDVar.cIRMDialektrikum.length; i++) {
	 jComboAuswahl.addItem(SDVar.cIRMDialektrikum[i]);
	}
	// nr must be a valid index into cIRMDialektrikum, or -1 for no selection. Otherwise JComboBox
	// throws IllegalArgumentException.
	jComboAuswahl.setSelectedIndex(NrKabeltyp);
	}
	return jComboAuswahl;
	}

	/**
	* This method initializes jButtonOK
	*
	* @return javax.swing.JButton
	*/
	private JButton getJButtonOK() {
	if (jButtonOK == null) {
	jButtonOK = new JButton();
	jButtonOK.setBounds(new Rectangle(57, 70, 63, 25));
	jButtonOK.setText("OK");
	jButtonOK.setActionCommand("OK");
	Dia_iakActionLauscher sl = new Dia_iakActionLauscher();
	jButtonOK.addActionListener(sl);
	}
	return jButtonOK;
	}

	private final class Dia_iakActionLauscher implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	if (cmd.equalsIgnoreCase("OK")) {
	OKStatus = true;
	// The choice is also kept in NrKabeltyp.
	NrKabeltyp = jComboAuswahl.getSelectedIndex();
	// Hiding the dialog releases the blocked setVisible in showDialog.
	setVisible(false);
	}
	}
	}
	}

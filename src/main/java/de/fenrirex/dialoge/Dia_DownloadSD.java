/*
 * Modal dialog that asks for a target directory and which of eight name parts to use when files
 * are downloaded. showDialog builds it and blocks in setVisible(true) until the OK handler hides
 * it, then reads the result through GetDaten. OK closes the dialog only when at least one box is
 * checked and a directory has been chosen; otherwise an error message is shown and the dialog
 * stays open. If the window is closed any other way, okStatus stays false and the result's
 * targetPath is null.
 */
package de.fenrirex.dialoge;

import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_ArrNameSDDownDatei;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog wird ausgeführt zum Downloaden der SD aus dem Stick
 * 
 * 
 */
public class Dia_DownloadSD extends JDialog
{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JButton jButtonOK = null;
	private JPanel jSouthPane = null;
	private Box jNorthBox = null;
	private JLabel jLabelVerz = null;
	private JTextField jNameVerz = null;
	private JButton jBtnZielVerz = null;
	/**
	 * Field initializers read Hauptfenster.resources, so that bundle must be loaded before any
	 * instance is constructed.
	 */
	private JCheckBox jcbMPName = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_MPName"));
	private JCheckBox jcbMGeraet = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_MessGeraet"));
	private JCheckBox jcbMDatum = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_MessDate"));
	private JCheckBox jcbBearbeiter = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_Bearbeiter"));
	private JCheckBox jcbStrasse = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_Strasse"));
	private JCheckBox jcbPLZ = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_PLZ"));
	private JCheckBox jcbOrt = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_Ort"));
	private JCheckBox jcbHausnr = new JCheckBox(Hauptfenster.resources.getString("RP_DownTab_Hausnr"));

	/**
	 * Set only after OK passes both checks; GetDaten uses it to tell a confirmed dialog from a
	 * closed one.
	 */
	private boolean okStatus = false;

	public Dia_DownloadSD(Frame besitzer, String titel, Point p, boolean modal)
	{
		super(besitzer, titel, modal);
		initialize();
		// Keeps the size set in initialize and only moves the dialog to p.
		setBounds(p.x, p.y, this.getSize().width, getSize().height);
		// Replaces the titel argument with the resource text, so callers cannot choose the shown
		// title.
		this.setTitle(Hauptfenster.resources.getString("RP_DiaSDDownTitel"));
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
	}

	/**
	 * One listener class serves both buttons and branches on the action command, so the strings
	 * set in getJButtonOK and getJButton must match these comparisons.
	 */
	private final class diaDownActionLauscher implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			if (cmd.equals("OK"))
			{
				if (CheckIsOneSelected() > 0)
				{
					// The directory field is not editable, so it is filled only through the
					// chooser button below.
					if (!jNameVerz.getText().equals(""))
					{
						okStatus = true;
						// Hiding the modal dialog makes setVisible(true) in showDialog return.
						setVisible(false);
					}
					else Hauptfenster.ShowErrorMessage(208, null);
				}
				else Hauptfenster.ShowErrorMessage(207, null);
			}
			else if (cmd.equals("jBtnVerz"))
			{
				File datei = Dia_VerzAusw.open();
				// A null result leaves any earlier path untouched.
				if (datei != null)
				{
					jNameVerz.setText(datei.getPath());
				}
			}
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			// Directory row at the top, name-part boxes in the center, OK button at the bottom.
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.NORTH);
			jContentPane.add(getjSouthPane(), BorderLayout.CENTER);
			JPanel buttons = new JPanel();
			buttons.add(getJButtonOK());
			jContentPane.add(buttons, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jSouthPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getjSouthPane()
	{
		if (jSouthPane == null)
		{
			jSouthPane = new JPanel();
			jSouthPane.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption,1));
			jSouthPane.setLayout(new BorderLayout());
			JPanel jcpPanel = new JPanel();
			// A 3x3 grid holds the eight boxes, so the last cell stays empty. Adding order sets
			// the display order only, not the namensteile order.
			jcpPanel.setLayout(new GridLayout(3,3,5,5));
			jcpPanel.add(jcbMPName);
			jcpPanel.add(jcbMGeraet);
			jcpPanel.add(jcbMDatum);
			jcpPanel.add(jcbBearbeiter);
			jcpPanel.add(jcbStrasse);
			jcpPanel.add(jcbHausnr);
			jcpPanel.add(jcbPLZ);
			jcpPanel.add(jcbOrt);
			// The leading spaces indent the caption inside the read-only field.
			JTextField jT = new JTextField("    " + Hauptfenster.resources.getString("RP_DownTab_NamesOfFile"));
			jT.setEditable(false);
			jT.setFont(new Font("Arial", Font.BOLD, 12));
			jSouthPane.add(jT, BorderLayout.NORTH);
			jSouthPane.add(jcpPanel, BorderLayout.CENTER);
		}
		return jSouthPane;
	}

	/**
	 * This method initializes jNorthBox
	 * 
	 * @return javax.swing.Box
	 */
	private Box getJNorthBox()
	{
		if (jNorthBox == null)
		{
			jLabelVerz = new JLabel();
			jLabelVerz.setText(Hauptfenster.resources.getString("RP_DiaZielverz"));
			jNorthBox = Box.createHorizontalBox();
			// The vertical strut gives the horizontal row a height of at least 40 pixels; the
			// horizontal struts keep 15-pixel gaps.
			jNorthBox.add(Box.createVerticalStrut(40));
			jNorthBox.add(jLabelVerz);
			jNorthBox.add(Box.createHorizontalStrut(15));
			jNorthBox.add(getJTextField());
			jNorthBox.add(Box.createHorizontalStrut(15));
			jNorthBox.add(getJButton());
			jNorthBox.add(Box.createHorizontalStrut(15));
		}
		return jNorthBox;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			GridLayout gridLayout4 = new GridLayout();
			jPanel = new JPanel();
			jPanel.setLayout(gridLayout4);
			gridLayout4.setRows(1);
			jPanel.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder,5));
			jPanel.add(getJNorthBox(), null);
		}
		return jPanel;
	}

	/**
	 * Überprüfe ob mindestens ein CheckBox selektiert worden ist.
	 * 
	 * @return Anzahl der selektierten CheckBoxen
	 */
	private int CheckIsOneSelected()
	{
		// The caller checks only whether the count is above zero.
		int nr = 0;
		if (jcbMPName.isSelected()) nr++;
		if (jcbMGeraet.isSelected()) nr++;
		if (jcbMDatum.isSelected()) nr++;
		if (jcbBearbeiter.isSelected()) nr++;
		if (jcbStrasse.isSelected()) nr++;
		if (jcbPLZ.isSelected()) nr++;
		if (jcbOrt.isSelected()) nr++;
		if (jcbHausnr.isSelected()) nr++;
		return nr;
	}

	/**
	 * This method initializes jNameVerz
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField()
	{
		if (jNameVerz == null)
		{
			jNameVerz = new JTextField();
			// The very large maximum width lets the horizontal box stretch the field across the
			// row, while the height stays capped at 20.
			jNameVerz.setPreferredSize(new Dimension(100, 15));
			jNameVerz.setMaximumSize(new Dimension(999999, 20));

			jNameVerz.setEditable(false);
		}
		return jNameVerz;
	}

	/**
	 * This method initializes jBtnZielVerz
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton()
	{
		if (jBtnZielVerz == null)
		{
			jBtnZielVerz = new JButton();
			jBtnZielVerz.setText("...");
			jBtnZielVerz.setActionCommand("jBtnVerz");
			jBtnZielVerz.addActionListener(new diaDownActionLauscher());
		}
		return jBtnZielVerz;
	}

	/**
	 * Returns the result read from the hidden but still existing dialog; modal is true here, so
	 * the return waits for the user.
	 */
	public static SC_ArrNameSDDownDatei showDialog(Frame f, String titel, Point p)
	{
		System.out.println("Verzeichnis Dialog anzeigen");
		Dia_DownloadSD dia = new Dia_DownloadSD(f, titel, p, true);
		dia.setVisible(true);
		return dia.GetDaten();
	}

	/**
	 * The namensteile order differs from the grid order: name, device, date, PLZ, Ort, street, house
	 * number, Bearbeiter. Consumers of namensteile rely on these indices.
	 */
	public SC_ArrNameSDDownDatei GetDaten()
	{
		SC_ArrNameSDDownDatei ergeb = new SC_ArrNameSDDownDatei();
		if (okStatus)
		{
			ergeb.targetPath = jNameVerz.getText();
			ergeb.namensteile[0] = jcbMPName.isSelected();
			ergeb.namensteile[1] = jcbMGeraet.isSelected();
			ergeb.namensteile[2] = jcbMDatum.isSelected();
			ergeb.namensteile[3] = jcbPLZ.isSelected();
			ergeb.namensteile[4] = jcbOrt.isSelected();
			ergeb.namensteile[5] = jcbStrasse.isSelected();
			ergeb.namensteile[6] = jcbHausnr.isSelected();
			ergeb.namensteile[7] = jcbBearbeiter.isSelected();

		}
		else
		{
			// A null targetPath is how callers detect a cancelled dialog; namensteile is left as
			// the new object holds it.
			ergeb.targetPath = null;
		}
		return ergeb;
	}

	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOK()
	{
		if (jButtonOK == null)
		{
			jButtonOK = new JButton();
			// The buttons panel uses its default FlowLayout, which positions the button itself, so
			// these bounds do not fix its final place.
			jButtonOK.setBounds(new Rectangle(57, 70, 63, 25));
			jButtonOK.setText("OK");
			jButtonOK.setActionCommand("OK");
			jButtonOK.addActionListener(new diaDownActionLauscher());
		}
		return jButtonOK;
	}

}

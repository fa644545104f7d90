/*
 * Builds a menu of three look-and-feel radio items (Motif, Windows, Metal) that send their action
 * commands to the caller's listener, with the item matching the stored LookAndFeel property
 * preselected.
 */
package de.fenrirex.Programmeinstellungen;

import de.fenrirex.Hauptfenster;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class LookAndFeelMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public LookAndFeelMenu(ActionListener al)
	{
		super();
		setText(Hauptfenster.resources.getString("RP_MI_LookAndFeel"));
		JRadioButtonMenuItem motif = new JRadioButtonMenuItem("Motif");
		motif.setActionCommand("gLFmotif");
		motif.addActionListener(al);
		JRadioButtonMenuItem windows = new JRadioButtonMenuItem("Windows");
		windows.setActionCommand("gLFwindows");
		windows.addActionListener(al);
		JRadioButtonMenuItem metal = new JRadioButtonMenuItem("Metal");
		metal.setActionCommand("gLFmetal");
		metal.addActionListener(al);
		// The group lets only one of the three items be selected; choosing one clears the others.
		ButtonGroup gLFbtnGroup = new ButtonGroup();
		gLFbtnGroup.add(motif);
		gLFbtnGroup.add(windows);
		gLFbtnGroup.add(metal);
		// The stored value uses the same strings as the action commands: "gLFmotif" selects Motif,
		// "gLFwindows" selects Windows, and any other value, including the default "gLFmetal",
		// falls through to Metal.
		String test = Hauptfenster.MainProps.getProperty("LookAndFeel");
		if (test.equals("gLFmotif"))
		{
			motif.setSelected(true);
		}
		else if (test.equals("gLFwindows"))
		{
			windows.setSelected(true);
		}
		else
		{
			metal.setSelected(true);
		}
		// Only the add order sets what appears on screen, so the menu shows Windows, Metal, Motif,
		// not the creation order.
		add(windows);
		add(metal);
		add(motif);
	}
}

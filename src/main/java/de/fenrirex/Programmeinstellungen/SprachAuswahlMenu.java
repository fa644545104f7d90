/*
 * Builds a language menu with two localized radio items, German and English, that send
 * "gSAdeutsch" or "gSAengl" to the caller's listener and preselect the current language setting.
 */
package de.fenrirex.Programmeinstellungen;

import de.fenrirex.Hauptfenster;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class SprachAuswahlMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public SprachAuswahlMenu(ActionListener al)
	{
		super();
		setText(Hauptfenster.resources.getString("RP_MI_Sprache"));
		JRadioButtonMenuItem deutsch = new JRadioButtonMenuItem(
				Hauptfenster.resources.getString("RP_MI_SPDeutsch"));
		deutsch.setActionCommand("gSAdeutsch");
		// Both items get the same hint text as tooltip.
		deutsch.setToolTipText(Hauptfenster.resources
				.getString("RP_SprachHinweis"));
		deutsch.addActionListener(al);
		JRadioButtonMenuItem englisch = new JRadioButtonMenuItem(
				Hauptfenster.resources.getString("RP_MI_SPEnglisch"));
		englisch.setActionCommand("gSAengl");
		englisch.setToolTipText(Hauptfenster.resources
				.getString("RP_SprachHinweis"));
		englisch.addActionListener(al);
		// The group lets only one language be selected at a time.
		ButtonGroup gSAbtnGroup = new ButtonGroup();
		gSAbtnGroup.add(deutsch);
		gSAbtnGroup.add(englisch);
		// Only a return value of 1 selects English; any other value, such as 0, leaves German
		// selected.
		int answ = CommandsForProgrammEinstell.GetSprachEinstellung();
		if (answ == 1)
		{
			englisch.setSelected(true);
		}
		else
		{
			deutsch.setSelected(true);
		}
		add(deutsch);
		add(englisch);
	}

}

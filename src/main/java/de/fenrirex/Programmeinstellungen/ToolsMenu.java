/*
 * Creates the localized title of the extras menu; this constructor adds no items.
 */
package de.fenrirex.Programmeinstellungen;

import de.fenrirex.Hauptfenster;

import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class ToolsMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public ToolsMenu(ActionListener al)
	{
		super();
		setText(Hauptfenster.resources.getString("RP_MI_ExtraTools"));
	}
}

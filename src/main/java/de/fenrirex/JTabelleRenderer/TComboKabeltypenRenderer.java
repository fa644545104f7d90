package de.fenrirex.JTabelleRenderer;

import de.fenrirex.sdpack.SDVar;

import javax.swing.table.DefaultTableCellRenderer;

/** Zeigt den Index des Dielektrikums als Text aus SDVar.cIRMDialektrikum. */
public class TComboKabeltypenRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		setText(SDVar.cIRMDialektrikum[(Integer) value]);
	}
}

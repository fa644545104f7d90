/*
 * Grid cell editor whose getEditorComponent returns a new, empty JFormattedTextField on every
 * call, ignoring the cell value, row, column and style; the field passed to the superclass
 * constructor is not the one returned.
 */
package de.fenrirex.JTabelleEditor;

import java.awt.Component;

import javax.swing.JFormattedTextField;

import net.sf.jeppers.grid.CellStyle;
import net.sf.jeppers.grid.GenericCellEditor;
import net.sf.jeppers.grid.JGrid;

public class PP_InfosMesspointEditor extends GenericCellEditor {

	private static final long serialVersionUID = 1L;

	public PP_InfosMesspointEditor() {
		super(new JFormattedTextField());
	}

	@Override
	public Component getEditorComponent(final int row, final int column,
			Object value, final CellStyle style, final boolean isSelected,
			final JGrid grid) {

		return new JFormattedTextField();
	}
}

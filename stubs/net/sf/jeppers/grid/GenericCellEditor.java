// Stand-in for the JGrid library's GenericCellEditor (net.sf.jeppers.grid), which no registry
// serves here: only the members this program calls, on top of Swing's DefaultCellEditor.
package net.sf.jeppers.grid;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class GenericCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public GenericCellEditor(JTextField textField) {
		super(textField);
	}

	public GenericCellEditor(JComboBox comboBox) {
		super(comboBox);
	}

	/** An Integer cell value (e.g. the dielectric index) selects the combo entry at that index. */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		if (value instanceof Integer && c instanceof JComboBox) {
			((JComboBox<?>) c).setSelectedIndex((Integer) value);
		}
		return c;
	}

	/** The editor component of the given cell, here the component passed to the constructor. */
	public Component getEditorComponent(int row, int column, Object value, CellStyle style,
			boolean isSelected, JGrid grid) {
		delegate.setValue(value);
		return editorComponent;
	}
}

// Stand-in for the JGrid library's GenericCellEditor (net.sf.jeppers.grid), which no registry
// serves here: only the members this program calls, on top of Swing's DefaultCellEditor.
package net.sf.jeppers.grid;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class GenericCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public GenericCellEditor(JTextField textField) {
		super(textField);
	}

	public GenericCellEditor(JComboBox comboBox) {
		super(comboBox);
	}

	/** The editor component of the given cell, here the component passed to the constructor. */
	public Component getEditorComponent(int row, int column, Object value, CellStyle style,
			boolean isSelected, JGrid grid) {
		delegate.setValue(value);
		return editorComponent;
	}
}

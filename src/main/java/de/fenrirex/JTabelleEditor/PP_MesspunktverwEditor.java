/*
 * JTable editor that edits each cell as text in one shared JTextField: the value's toString fills
 * the field, and getCellEditorValue returns the field's text, so the model gets a String back.
 */
package de.fenrirex.JTabelleEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class PP_MesspunktverwEditor extends AbstractCellEditor implements
		TableCellEditor {

	private static final long serialVersionUID = 1L;
	private JTextField textFeld = new JTextField();

	public PP_MesspunktverwEditor() {

	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int rowIndex, int colIndex) {
		// value must not be null, since toString is called on it.
		String sText = value.toString();
		textFeld.setText(sText);
		return textFeld;
	}

	@Override
	public Object getCellEditorValue() {
		return textFeld.getText();
	}
}

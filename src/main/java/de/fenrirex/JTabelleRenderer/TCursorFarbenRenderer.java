/*
 * Cursor table cells take the cursor 1 colour in column 1 and the cursor 2 colour in column 2,
 * even when selected; every other column gets the table background unless its row is selected.
 */
package de.fenrirex.JTabelleRenderer;

import de.fenrirex.globalConstants.GConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cursortabelle der IRM-Auswertung: die Spalte von Cursor 1 (1) und Cursor 2 (2) in der Farbe
 * ihres Cursors.
 */
public class TCursorFarbenRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if (column == 1) {
			comp.setBackground(GConstants.cgColorCursor1);
		} else if (column == 2) {
			comp.setBackground(GConstants.cgColorCursor2);
		} else if (!isSelected) {
			// The renderer component is reused for every cell, so without this reset a cursor
			// colour from column 1 or 2 would carry over into later cells.
			comp.setBackground(table.getBackground());
		}
		return comp;
	}
}

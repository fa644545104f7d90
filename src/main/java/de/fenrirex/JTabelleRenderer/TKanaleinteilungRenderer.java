/*
 * Colours every cell of a channel table row by that row's A/D value. The value is compared with
 * the first (analog) and second (digital) entries of SDVar.cSPMAnaDigi. Selected rows keep the
 * selection colour set by the superclass.
 */
package de.fenrirex.JTabelleRenderer;

import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDVar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Färbt die Zeilen einer Kanaltabelle nach dem Wert A/D in Spalte 2: analog, digital oder
 * Standardhintergrund; ausgewählte Zeilen behalten die Auswahlfarbe.
 */
public class TKanaleinteilungRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private Color analog;
	private Color digital;

	public TKanaleinteilungRenderer(Color analog, Color digital) {
		this.analog = analog;
		this.digital = digital;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if (!isSelected) {
			// The A/D value is read from the row's GConstants.cColDigiAna column rather than taken
			// from value, so all cells in a row get the same colour.
			Object ad = table.getValueAt(row, GConstants.cColDigiAna);
			if (SDVar.cSPMAnaDigi[0].equals(ad)) {
				comp.setBackground(analog);
			} else if (SDVar.cSPMAnaDigi[1].equals(ad)) {
				comp.setBackground(digital);
			} else {
				// Any other value falls back to the table background, because the same component
				// paints every cell.
				comp.setBackground(table.getBackground());
			}
		}
		return comp;
	}
}

package de.fenrirex.packPanels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Gives label column 0 the header background and every value column white, a too-long name red.
 */
public class PP_InfosMesspointRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if (column == 0) {
			setBackground(table.getTableHeader().getBackground());
		} else {
			setBackground(Color.white);
			switch (row) {
			case 0:
				// A row-0 value longer than the card's 20-character name field is shown on red.
				// The value must be non-null here.
				String text = value.toString();
				if (text.length() > 20) {
					setBackground(Color.red);
				}
				break;
			default:
				break;
			}

		}
		// setBackground above takes effect because the superclass returns this renderer itself.
		return comp;
	}

}

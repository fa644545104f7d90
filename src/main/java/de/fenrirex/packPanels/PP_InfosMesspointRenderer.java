package de.fenrirex.packPanels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Gives label column 0 the header background and every value column white.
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
				// A row-0 value longer than 20 characters opens a modal dialog each time the cell
				// is rendered. The value must be non-null here.
				String text = value.toString();
				if (text.length() > 20) {
					Object[] options = { "Edit", "Revert" };
					JOptionPane
							.showOptionDialog(
									SwingUtilities.getWindowAncestor(table),
									"The value must be an integer"
											+ " between  and ."
											+ "\nYou can either continue editing "
											+ "or revert to the last valid value.",
									"Invalid Text Entered",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.ERROR_MESSAGE, null, options,
									options[1]);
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

package de.fenrirex.packPanels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import de.fenrirex.Hauptfenster;
import de.fenrirex.sdpack.SDVar;

/**
 * Gives label column 0 the header background and every value column white.
 */
public class PP_InfosMesspointRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** The too-long name reported last; each repaint would otherwise report it again. */
	private String gemeldeterName = null;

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
				// A row-0 value longer than the card's 20-character name field is reported once
				// (error 210). The value must be non-null here.
				String text = value.toString();
				if (text.length() > SDVar.cSize_Messpunktname && !text.equals(gemeldeterName)) {
					gemeldeterName = text;
					Hauptfenster.ShowErrorMessage(210, "20");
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

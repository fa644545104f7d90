/*
 * JTable editor for a channel plan that picks its editing widget by column. It uses a combo box
 * for analog/digital, a norm combo box chosen by the row's analog/digital cell, and double
 * spinners for the frequency columns and for the dB offset. Any other column gets a text field.
 * getTableCellEditorComponent stores the widget in backCompo and its kind in SelTyp.
 * getCellEditorValue reads from the widget that SelTyp names, so the two calls must pair for each
 * edit. The combo boxes and the text field are reused; a new spinner is built on every spinner
 * edit.
 */
package de.fenrirex.JTabelleEditor;

import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDVar;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Editor der Kanaleinteilung der Programmpläne
 */
public class PP_kanalEinteilungEditor extends AbstractCellEditor implements
        TableCellEditor {
	private static final long serialVersionUID = 1L;
	private JComboBox comboBoxAD = new JComboBox<String>(SDVar.cSPMAnaDigi);
    private JComboBox comboBoxANorm = new JComboBox<String>(SDVar.cSPMAnaNormen);
    private JComboBox comboBoxDNorm =
            new JComboBox<String>(SDVar.cSPMDigiNormen);
    private JSpinner spinner = null;
    private JTextField textFeld = new JTextField();
    /**
     * Codes: 0 analog/digital combo, 1 analog norms, 2 digital norms, 3 spinner, 4 text field; the
     * start value 4 makes an early read return the text field's text.
     */
    private int SelTyp = 4;
    private Component backCompo;

    public PP_kanalEinteilungEditor() {
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int rowIndex, int colIndex) {
        // value must not be null, since toString is called on it.
        String sText = value.toString();
        // Both spinner branches assign ergeb before using it.
        double ergeb = 4;
        StringBuilder sb = null;
        int answ = 0;
        switch (colIndex) {
            case GConstants.cColDigiAna: // analog/digital
                // Any text other than the first entry, including unknown text, selects index 1.
                if (sText.equals(SDVar.cSPMAnaDigi[0]))
                    comboBoxAD.setSelectedIndex(0);
                else
                    comboBoxAD.setSelectedIndex(1);
                backCompo = comboBoxAD;
                SelTyp = 0;
                break;

            case GConstants.cColTyp: // Norm
                // The norm list is chosen from column 2 of the same row; its selection is set from
                // the cell value.
                if (table.getValueAt(rowIndex, GConstants.cColDigiAna).toString()
                        .equals(SDVar.cSPMAnaDigi[0])) {
                    backCompo = comboBoxANorm;
                    SelTyp = 1;
                } else {
                    backCompo = comboBoxDNorm;
                    SelTyp = 2;
                }
                ((JComboBox) backCompo).setSelectedItem(sText);
                break;

            case GConstants.cColMittenFreq:
            case GConstants.cColBildTraeger:
            case GConstants.cColTon1:
            case GConstants.cColTon2:
            case GConstants.cColUFreq:
            case GConstants.cColOFreq:
                // Dezimalkomma in Dezimalpunkt umwandeln
                sb = new StringBuilder(sText);
                // Only the first comma is replaced: "123,25" becomes 123.25, but "1,234,5" becomes
                // "1.234,5", which fails to parse and gives 10.
                answ = sb.indexOf(",", 0);
                if (answ >= 0) {
                    sb.replace(answ, answ + 1, ".");
                }
                sText = sb.toString();
                try {
                    ergeb = Double.parseDouble(sText);
                } catch (Exception ex) {
                    ergeb = 10;
                }
                // The parsed value must lie between 0.0 and 2500.0, because the SpinnerNumberModel
                // constructor rejects a start value outside its bounds.
                spinner =
                        new JSpinner(new SpinnerNumberModel(ergeb, 0.0, 2500.0,
                                0.05));
                backCompo = spinner;
                SelTyp = 3;
                break;

            case GConstants.cColDBoff:
                try {
                    // Because ergeb is a double, the spinner returns Double values.
                    ergeb = Double.parseDouble(sText.replace(',', '.'));
                } catch (Exception ex) {
                    ergeb = 0;
                }
                // The start value must lie within -50.0 to 50.0 for the model to accept it; the
                // step is 1 dB.
                spinner =
                        new JSpinner(new SpinnerNumberModel(ergeb, -50.0, 50.0,
                                1.0));
                backCompo = spinner;
                SelTyp = 3;
                break;

            default:
                textFeld.setText(sText);
                backCompo = textFeld;
                SelTyp = 4;
                break;
        }
        return backCompo;
    }

    @Override
    public Object getCellEditorValue() {
        // The combo box branches return the selected String, the spinner branch a Double and the
        // text field branch a String.
        switch (SelTyp) {
            case 0:
                return comboBoxAD.getSelectedItem();
            case 1:
                return comboBoxANorm.getSelectedItem();
            case 2:
                return comboBoxDNorm.getSelectedItem();
            case 3:
                // Reads the spinner built by the most recent spinner edit.
                return spinner.getValue();
            case 4:
                return textFeld.getText();
            default:
                return textFeld.getText();
        }
    }
}

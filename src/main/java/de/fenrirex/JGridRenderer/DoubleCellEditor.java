/*
 * Grid cell editor for a double typed into a JFormattedTextField, formatted with the default
 * locale's currency format and bounded by the rounded minimum and by maximum. Enter is rebound to
 * a "check" action. If the text is valid, the action commits it and posts an action event to the
 * editor. If the text is invalid, it beeps and asks through a dialog whether to revert. Because
 * focus loss uses PERSIST, the text is checked only on Enter.
 */
package de.fenrirex.JGridRenderer;

import de.fenrirex.Hauptfenster;
import de.fenrirex.myMathRoutinen.RoundTo;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jeppers.grid.GenericCellEditor;

public class DoubleCellEditor extends GenericCellEditor {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Field initializers run after the super constructor returns, so getComponent already gives
	 * back the JFormattedTextField that was passed to super.
	 */
	private JFormattedTextField ftf = ((JFormattedTextField) getComponent());
	private double minimum;
	private double maximum;
	private NumberFormat doubleFormat;
	
	public DoubleCellEditor(double min, double max) {
		
		super(new JFormattedTextField());
		minimum = min;
		maximum = max;
		doubleFormat = NumberFormat.getCurrencyInstance();
		NumberFormatter doubleFormatter = new NumberFormatter(doubleFormat);
        doubleFormatter.setFormat(doubleFormat);
        // The lower bound is rounded to two decimals with RoundTo.DoubleZahl; the upper bound is
        // used as given.
        doubleFormatter.setMinimum(RoundTo.DoubleZahl(minimum, 2));
        doubleFormatter.setMaximum(maximum);
		
	    ftf.setFormatterFactory(new DefaultFormatterFactory(doubleFormatter));
	    // With PERSIST, losing focus neither commits nor reverts the text, so invalid input stays
	    // in the field until Enter runs the check.
	    ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
	    // Enter now runs "check" in place of the field's default accept action.
	    ftf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"check");
	    ftf.getActionMap().put("check", new AbstractAction() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ftf.isEditValid()) { //The text is invalid.
		            // The event is posted only after a revert; if the user keeps editing, the
		            // field stays open with its text selected.
		            if (userSaysRevert()) { //reverted
		            	ftf.postActionEvent();
		            }
		        } else {
					try {
						ftf.commitEdit(); //success
						ftf.postActionEvent(); //inform the editor
					} catch (ParseException e1) {
					}
		        }
			}
	    });
	}

	//Asks the user whether to revert; reverting invokes setValue on the formatted text field.
	protected boolean userSaysRevert() {
	    // The beep and the selectAll mark the text that is rejected before the dialog opens.
	    Toolkit.getDefaultToolkit().beep();
	    ftf.selectAll();
	    Object[] options = {Hauptfenster.ErrorResources.getString("error.205"),
	    					Hauptfenster.ErrorResources.getString("error.206")};
	    // The message joins error.201, the unrounded minimum, error.202, the maximum, error.203
	    // and error.204. Answer 0, the first button, and -1, from closing the dialog, both lead to
	    // a return of false.
	    int answer = JOptionPane.showOptionDialog(
	            SwingUtilities.getWindowAncestor(ftf),
	            Hauptfenster.ErrorResources.getString("error.201") + minimum 
	            + Hauptfenster.ErrorResources.getString("error.202") + maximum
	            + Hauptfenster.ErrorResources.getString("error.203")
	            + Hauptfenster.ErrorResources.getString("error.204"),
	            Hauptfenster.ErrorResources.getString("error.200"), //title
	            JOptionPane.YES_NO_OPTION,
	            JOptionPane.ERROR_MESSAGE,
	            null, //do not use a custom Icon
	            options, //the titles of buttons
	            options[1]); //default button title
	    if (answer == 1) { //second button: revert to the last valid value
	        // Setting the last committed value again replaces the typed text with that value.
	        ftf.setValue(ftf.getValue());
	        return true;
	    }
	    return false;
	}
}

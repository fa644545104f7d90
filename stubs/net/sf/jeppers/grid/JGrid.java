// Stand-in for the JGrid library's JGrid component (net.sf.jeppers.grid): an empty class, since
// this program only passes it through GenericCellEditor.getEditorComponent.
package net.sf.jeppers.grid;

public class JGrid {
}

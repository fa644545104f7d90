/*
 * Builds a JTable on its own PP_InfosMesspointTabModell, exposed as a public field, and renders
 * String columns with PP_InfosMesspointRenderer.
 */
package de.fenrirex.packPanels;

import javax.swing.JTable;

public class PP_InfosMesspointTabelle extends JTable  {

	private static final long serialVersionUID = 1L;

	public PP_InfosMesspointTabModell tabModell = null;

	public PP_InfosMesspointTabelle() {
		super();

		tabModell = new PP_InfosMesspointTabModell();
		
		setModel(tabModell);

		setDefaultRenderer(String.class, new PP_InfosMesspointRenderer());
	}

}

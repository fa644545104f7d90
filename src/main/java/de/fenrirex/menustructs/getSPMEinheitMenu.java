/*
 * Builds a submenu of three radio items for choosing a measurement unit, held in one ButtonGroup
 * so that at most one is selected. Each item sends its own action command to the listener passed
 * in. The items start disabled, and ActivateOptions or ActivateZusatzOptions then enables either
 * the dBuV/dBmV pair or the dBuV/m item alone. GetSelectedMasseinheit and SetMasseinheit turn the
 * selection into a unit code and back.
 */
package de.fenrirex.menustructs;

import de.fenrirex.Hauptfenster;
import de.fenrirex.sdpack.SDVar;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;


public class getSPMEinheitMenu extends JMenu {
	private static final long serialVersionUID = 1L;


	// unit codes: 1 = dBuV, 2 = dBuV/m, 3 = dBmV
	private JRadioButtonMenuItem sRB_dBuV = new JRadioButtonMenuItem(SDVar.cMasseinheiten[SDVar.cME_dbuV],false);
	private JRadioButtonMenuItem sRB_dBmV = new JRadioButtonMenuItem(SDVar.cMasseinheiten[SDVar.cME_dbmV], false);
	private JRadioButtonMenuItem sRB_dBuVm = new JRadioButtonMenuItem(SDVar.cMasseinheiten[SDVar.cME_dbuVm], false);


	public getSPMEinheitMenu(ActionListener sl) {
		// The menu title comes from the resource bundle held by Hauptfenster.
		super(Hauptfenster.resources.getString("RP_SPM_Masseinheit"));

		sRB_dBuV.setActionCommand("comEinheit_dbuV");
		sRB_dBuV.addActionListener(sl);

		sRB_dBmV.setActionCommand("comEinheit_dbmV");
		sRB_dBmV.addActionListener(sl);

		sRB_dBuVm.setActionCommand("comEinheit_dbuVm");
		sRB_dBuVm.addActionListener(sl);

		// All items stay disabled until one of the Activate methods is called.
		DisableAll();

		ButtonGroup btnGr = new ButtonGroup();
		btnGr.add(sRB_dBuV);
		btnGr.add(sRB_dBmV);
		btnGr.add(sRB_dBuVm);

		add(sRB_dBuV);
		add(sRB_dBmV);
		addSeparator();
		// The separator sets dBuV/m apart from the dBuV/dBmV pair, because the two groups are
		// never enabled together by ActivateOptions.
		add(sRB_dBuVm);

	}

	public void DisableAll(){
		sRB_dBuV.setEnabled(false);
		sRB_dBmV.setEnabled(false);
		sRB_dBuVm.setEnabled(false);
	}
	
	/**
	 * Resets everything to disabled first, then enables only the group that the given code belongs
	 * to and selects its item. Any code other than dBuV or dBmV is treated as dBuV/m.
	 */
	public void ActivateOptions(byte Masseinheit){
		
		DisableAll();
				
		if (Masseinheit == SDVar.cME_dbuV || Masseinheit == SDVar.cME_dbmV ){
			sRB_dBuV.setEnabled(true);
			sRB_dBmV.setEnabled(true);
			if (Masseinheit == SDVar.cME_dbuV){
				sRB_dBuV.setSelected(true);
			} else {
				sRB_dBmV.setSelected(true);
			}
		}else{
			sRB_dBuVm.setEnabled(true);
			sRB_dBuVm.setSelected(true);
		}
	}
	
	/**
	 * Unlike ActivateOptions, nothing is disabled or selected here, so the group for this code is
	 * added to whatever was already enabled.
	 */
	public void ActivateZusatzOptions(byte Masseinheit){
		
		if (Masseinheit == SDVar.cME_dbuV || Masseinheit == SDVar.cME_dbmV ){
			sRB_dBuV.setEnabled(true);
			sRB_dBmV.setEnabled(true);
		}else{
			sRB_dBuVm.setEnabled(true);
		}
	}

	
	/**
	 * If neither of the first two items is selected, the result is dBuV/m, even when no item is
	 * selected at all.
	 */
	public byte GetSelectedMasseinheit(){
		if (sRB_dBuV.isSelected()){
			return SDVar.cME_dbuV;
		}else if (sRB_dBmV.isSelected()){
		    return SDVar.cME_dbmV;
		}else{
			return SDVar.cME_dbuVm;
		}
	}
	/**
	 * Selecting an item through the ButtonGroup clears the others. A code matching no case changes
	 * nothing, and Swing's setSelected sends no action command to the listener.
	 */
	public void SetMasseinheit(byte Masseinh){
		switch (Masseinh){
			case SDVar.cME_dbuV:
			   if (sRB_dBuV.isSelected() == false){
				   sRB_dBuV.setSelected(true);
			   }
			break;
			case SDVar.cME_dbuVm:
				   if (sRB_dBuVm.isSelected() == false){
					   sRB_dBuVm.setSelected(true);
				   }
			break;
			case SDVar.cME_dbmV:
				   if (sRB_dBmV.isSelected() == false){
					   sRB_dBmV.setSelected(true);
				   }
			break;			
		}
	}
	
	
}

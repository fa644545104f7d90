/*
 * Builds the left-hand navigation tree from the device flags in Hauptfenster.MainPropsGeraete. The
 * root text comes from Hauptfenster.resources, and each of IRM5SD, SPM22SD and SPM22PC adds its
 * own node only when its flag reads "true". Each device node holds fixed groups of leaves whose
 * labels are also resource keys. The tree is built once, on first use, and allows only single
 * selection.
 */
package de.fenrirex;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

public class LeftPanelList extends JPanel {
	
	private static final long serialVersionUID = 3322677344831911303L;
	/**
	 * Stays null until createbaum runs; it then holds the one tree built for this panel, and later
	 * calls return that same instance.
	 */
	public JTree baum=null;
	public LeftPanelList(){
		super();
		initialize();
	}
	private void initialize(){
		// A one-row GridLayout gives the single child, the tree, the whole panel area.
		GridLayout gridLayout1 = new GridLayout();
		this.setLayout(gridLayout1);
	    this.setSize(400, 200);		gridLayout1.setRows(1);
		this.add(createbaum(), null);
	}
	
	/**
	 * The null check makes the build run at most once, so the device properties are read only when
	 * the panel is created and later changes to them are not picked up.
	 */
	private JTree createbaum(){
		if (baum == null){
			//Baumwurzel setzen
			DefaultMutableTreeNode wurzel=new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_MenueWurzel"));
			// The match is exact and case-sensitive, so a value such as "TRUE" or "yes" leaves the
			// IRM5SD node out.
			String InVal=Hauptfenster.MainPropsGeraete.getProperty("IRM5SD");
			DefaultMutableTreeNode knoten1;
	     	DefaultMutableTreeNode kind1_1;
			DefaultMutableTreeNode kind1_1_1;
			DefaultMutableTreeNode kind1_2;
			DefaultMutableTreeNode kind1_2_1;
			DefaultMutableTreeNode kind1_3;
			DefaultMutableTreeNode kind1_3_1;
			// IRM5SD gets three groups (measurement jobs, evaluation, settings), each with exactly
			// one leaf: Download, Graphisch and Kabeltypen.
			if (InVal.equals("true")){
				//Knoten IRM5SD
				knoten1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_MT_IRM5SD"));
				//Messaufträge
		     	kind1_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN1Messauftraege"));
		     	//"Download"
		     	kind1_1_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN1K2Download"));
		     	kind1_1.add(kind1_1_1);
		     	//Auswertung
		     	kind1_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2Auswertung"));
		     	//Graphisch
		     	kind1_2_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2K1Graphisch"));
		     	kind1_2.add(kind1_2_1);
		     	//Einstellungen
		     	kind1_3 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3Einstellungen"));
		     	//Einstellungen "Kabeltypen"
		     	kind1_3_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3K1_Kabeltypen"));
		     	kind1_3.add(kind1_3_1);
				// The order of the add calls is the display order under the device node.
				knoten1.add(kind1_1);
				knoten1.add(kind1_2);
				knoten1.add(kind1_3);
				wurzel.add(knoten1);
			}
			// Each flag is checked on its own, so any combination of devices can appear; if none
			// is "true", the tree shows only the root.
			InVal=Hauptfenster.MainPropsGeraete.getProperty("SPM22SD");
			if (InVal.equals("true")){
				//Knoten SPM22SD
				DefaultMutableTreeNode knoten2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_MT_SPM22SD"));
				//Messaufträge
				DefaultMutableTreeNode kind2_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN1Messauftraege"));
				//Download
				DefaultMutableTreeNode kind2_1_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN1K2Download"));
				//Upload
				DefaultMutableTreeNode kind2_1_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN1K1Upload"));
				kind2_1.add(kind2_1_1);
				kind2_1.add(kind2_1_2);
				//Auswertung
				DefaultMutableTreeNode kind2_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2Auswertung"));
				//Graphisch
				DefaultMutableTreeNode kind2_2_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2K1Graphisch"));
				//Tabellarisch
				DefaultMutableTreeNode kind2_2_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2K1Tabellarisch"));
				kind2_2.add(kind2_2_1);
				kind2_2.add(kind2_2_2);
				//Einstellungen
		     	DefaultMutableTreeNode kind2_3 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3Einstellungen"));		     	
		     	//Einstellungen "AktivierungKanäle" 
		     	DefaultMutableTreeNode kind2_3_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3K1_EinstKanaleint"));
		     	//Einstellungen "Messverweist"
		     	DefaultMutableTreeNode kind2_3_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3K1_EinstMessverw"));
		     	kind2_3.add(kind2_3_1);
		     	kind2_3.add(kind2_3_2);
				
				knoten2.add(kind2_1);
				knoten2.add(kind2_2);
				knoten2.add(kind2_3);
				wurzel.add(knoten2);
			}
			InVal=Hauptfenster.MainPropsGeraete.getProperty("SPM22PC");
			if (InVal.equals("true")){
				//Knoten SPM22PC
				DefaultMutableTreeNode knoten2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_MT_SPM22PC"));
				//Auswertung
				DefaultMutableTreeNode kind2_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2Auswertung"));
				//Graphisch
				DefaultMutableTreeNode kind2_2_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2K1Graphisch"));
				//Tabellarisch
				DefaultMutableTreeNode kind2_2_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN2K1Tabellarisch"));
				kind2_2.add(kind2_2_1);
				kind2_2.add(kind2_2_2);
				//Einstellungen
		     	DefaultMutableTreeNode kind2_3 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3Einstellungen"));		     	
		     	//Einstellungen "AktivierungKanäle" 
		     	DefaultMutableTreeNode kind2_3_1 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3K1_EinstKanaleint"));
		     	//Einstellungen "Messverweist"
		     	DefaultMutableTreeNode kind2_3_2 = new DefaultMutableTreeNode(Hauptfenster.resources.getString("RP_KN3K1_EinstMessverw"));
		     	kind2_3.add(kind2_3_1);
		     	kind2_3.add(kind2_3_2);
				knoten2.add(kind2_2);
				knoten2.add(kind2_3);
				wurzel.add(knoten2);
			}
			DefaultTreeModel treeModel=new DefaultTreeModel(wurzel);
			baum=new JTree(treeModel);
			TreeSelectionModel tsm = new DefaultTreeSelectionModel();
			tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			baum.setSelectionModel(tsm);
			// The root is shown as the top node, with the device nodes as its children.
			baum.setRootVisible(true);
		}
		return baum;
	}
}

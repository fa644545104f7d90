/*
 * Shows an editable table of cable-type records held in listProgs and stores them in a serialized
 * settings file. At construction the list is read from that file. If the read fails, twenty
 * built-in records are created and written out. The inner table model reads and edits listProgs
 * directly. The menu listener reloads, saves, moves the selected row up or down, or swaps two
 * selected rows, then refreshes the table with updateUI. NoTabAction is raised around list
 * rebuilds and reorders, and meanwhile the model reports an empty string for every cell.
 */
package de.fenrirex;

import de.fenrirex.JTabelleRenderer.TComboKabeltypenRenderer;
import de.fenrirex.datensavepack.DSP_saveKanaltypen;
import de.fenrirex.sdpack.SDVar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import net.sf.jeppers.grid.GenericCellEditor;

public class WinEinstKanaltypen extends JInternalFrame
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * The one list shared by the table model, the file methods and the row-moving methods, so the
	 * table's row order is this list's order; null until the first load or InitListData.
	 */
	private ArrayList<DSP_saveKanaltypen> listProgs = null;
	/**
	 * While true, getValueAt answers "" for every cell; the methods that set it clear it again
	 * before returning, including after an IOException while loading.
	 */
	private boolean NoTabAction = false;
	private JMenuBar menueLeiste = null;
	private JTable wektabelle = null;

	public WinEinstKanaltypen()
	{
		// initialize runs first so that wektabelle and listProgs exist before any menu action can
		// use them.
		initialize();
		erzeugeMenueLeiste();
		this.setJMenuBar(menueLeiste);
	}

	private void initialize()
	{		
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.isMaximum=true;
		this.setTitle(Hauptfenster.resources.getString("RP_KN3K1_Kabeltypen"));
		// A missing or unreadable file yields false; the defaults are then built and saved so the
		// next start finds a file.
		if (!LoadDataFromFile())
		{
			InitListData();
			SaveDataToFile();
		}
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());	
			irmTabKanalTypen modell = new irmTabKanalTypen();
			wektabelle = new JTable(modell);
			jContentPane.add(new JScrollPane(wektabelle),BorderLayout.CENTER);
			wektabelle.getTableHeader().setReorderingAllowed(false);
			TComboKabeltypenRenderer ren = new TComboKabeltypenRenderer();
			 // Only columns whose getColumnClass yields Integer, that is whose row-0 value is an
			 // Integer, get this renderer and the combo editor below.
			 wektabelle.setDefaultRenderer(Integer.class, ren);
			// The combo offers the entries of SDVar.cIRMDialektrikum; setValueAt turns the chosen
			// entry back into its array position for column 4.
			JComboBox comboBox = new JComboBox(SDVar.cIRMDialektrikum);
			wektabelle.setDefaultEditor(Integer.class, new GenericCellEditor(comboBox));
		}
		return jContentPane;
	}

	/**
	 * Reads an int count, then that many records through ReadData; a count of 20 gives a new
	 * 20-element list. listProgs is replaced as soon as the count is read, so an IOException after
	 * that leaves only the records read so far. Returns true only when every record was read.
	 */
	private boolean LoadDataFromFile()
	{
		System.out.println("LoadDataFromFile");
		NoTabAction = true;
		// The path is resolved against the process's working directory.
		try (FileInputStream file = new FileInputStream("./Einstellungen/IRM5_Kanaltypen/kabeltypen.ser");
				ObjectInputStream oi = new ObjectInputStream(file))
		{
			int len;
			DSP_saveKanaltypen te;
			len = oi.readInt();
			listProgs= new ArrayList<DSP_saveKanaltypen>(len);			
			for(int i=0; i<len; i++)
			{
				te = new DSP_saveKanaltypen();
				te.ReadData(oi);
				listProgs.add(te);				
			}
			NoTabAction = false;
			return true;
		}
		catch (IOException e)
		{
			NoTabAction = false;
			return false;
		}
	}

	/**
	 * Writes the count, then each record, in the layout LoadDataFromFile reads. Errors such as a
	 * missing Einstellungen folder show error 16; the data then exists only in memory.
	 */
	private void SaveDataToFile()
	{
		try (FileOutputStream file = new FileOutputStream("./Einstellungen/IRM5_Kanaltypen/kabeltypen.ser");
				ObjectOutputStream o = new ObjectOutputStream(file))
		{
			int len;
			DSP_saveKanaltypen te;
			len=listProgs.size();
			o.writeInt(len);
			for(int i=0; i<len; i++)
			{
				te = new DSP_saveKanaltypen();
				te=listProgs.get(i);
				te.WriteData(o);
			}
		}
		catch (IOException e)
		{
			Hauptfenster.ShowErrorMessage(16, null);
		}
	}

	/**
	 * Replaces any existing list with twenty fixed records, P 1 to P 20 in order; it does not
	 * write them, initialize does that right after.
	 */
	private void InitListData()
	{
		NoTabAction = true;		
		DSP_saveKanaltypen te;
		listProgs= new ArrayList<DSP_saveKanaltypen>(20);		
		te = new DSP_saveKanaltypen("P 1","Mini-Kabel",0.41,1.9,0,0.78,10.9); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 2","H 123",0.65,2.9,0,0.83,7.2); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 3","COAX 12",0.7,4.6,1,0.66,5.6); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 4","H 121, MK 75",0.8,3.5,0,0.84,5.7); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 5","H 126 DUOBOND PLUS, KOKA 799",1.0,4.6,0,0.82,4.5); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 6","MK 15, LCD 90",1.02,4.4,0,0.85,4.3); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 7","75100 AKZ 3-S (RG6)",1.0,4.6,0,0.85,4.4); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 8","TELASS B1,1/7,3",1.1,7.25,1,0.66,3.8); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 9","1 ikx 1,1/7,3",1.1,7.3,1,0.66,3.3); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 10","LCD 95, DIGITAL 94",1.13,4.8,0,0.85,4.3); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 11","PRG 11",1.55,7.25,0,0.81,2.7); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 12","LCM 14, MK 15, KOKA 7",1.63,7.2,0,0.84,2.8); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 13","COAX 6 (LG)",1.7,6.95,0,0.89,2.3); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 14","COAX 4",2.2,10.2,0,0.82,1.9); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 15","1nkx",2.2,8.8,2,0.88,1.8); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 16","1qkx",3.3,13.5,2,0.88,1.2); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 17","COAX 3",3.4,14.9,0,0.84,1.3); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 18","1skx",4.9,19.4,2,0.88,0.9); listProgs.add(te);	
		te = new DSP_saveKanaltypen("P 19","75-7-12 D",2.6,10.0,3,0.85,1.6); listProgs.add(te);
		te = new DSP_saveKanaltypen("P 20","75-7-16 D",3.8,13.8,3,0.92,1.1); listProgs.add(te);		
		NoTabAction = false;
	}

	/**
	 * Dispatches on the action commands set in erzeugeMenueLeiste; any other command is ignored.
	 */
	private final class winKanTypActionLauscher implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			System.out.println("winKanTypActionLauscher "+cmd);
			switch(cmd)
			{
				// The reload fires no model event, so updateUI makes the table show the new list;
				// a failed read reports nothing and the table shows whatever listProgs then holds.
				case "Laden" :	LoadDataFromFile(); wektabelle.updateUI();	break;
				case "Save"  : SaveDataToFile();	break;		
				case "RowUp" : upSelectedRowUp();	break;
				case "RowDown" : upSelectedRowDown();	break;	
				case "ChangeRow" : upSelectedRowChange(); break;
			}
		}
	}

	/**
	 * Builds the menu bar once and caches it; all items share one listener and differ only by
	 * action command, so these strings must match the cases in winKanTypActionLauscher.
	 */
	private JMenuBar erzeugeMenueLeiste()
	{
		if (menueLeiste == null)
		{
			menueLeiste = new JMenuBar();
			winKanTypActionLauscher sl = new winKanTypActionLauscher();		
			/***********************Datei************************************/
			JMenu irmAusMenue = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));
			JMenuItem miLade = new JMenuItem(Hauptfenster.resources.getString("RP_SILaden"), new ImageIcon(getClass().getResource("images/Open16.gif")));			
			miLade.setActionCommand("Laden");
			miLade.addActionListener(sl);
			JMenuItem miSave = new JMenuItem(Hauptfenster.resources.getString("RP_SISave"), new ImageIcon(getClass().getResource("images/Save16.gif")));			
			miSave.setActionCommand("Save");
			miSave.addActionListener(sl);
			irmAusMenue.add(miLade);
			irmAusMenue.addSeparator();
			irmAusMenue.add(miSave);
			/***********************Edit************************************/
			JMenu irmBearb = new JMenu(Hauptfenster.resources.getString("RP_IRMKT_Row"));
			JMenuItem ChgSpalte = new JMenuItem(Hauptfenster.resources.getString("RP_IRMKT_ChgRow"));
			ChgSpalte.setActionCommand("ChangeRow");
			ChgSpalte.addActionListener(sl);
			JMenuItem RowUp = new JMenuItem(Hauptfenster.resources.getString("RP_IRMKT_RowUp"), new ImageIcon(getClass().getResource("images/RowInsertBefore16.gif")));
			RowUp.setActionCommand("RowUp");
			RowUp.addActionListener(sl);
			JMenuItem RowDown = new JMenuItem(Hauptfenster.resources.getString("RP_IRMKT_RowDown"), new ImageIcon(getClass().getResource("images/RowInsertAfter16.gif")));
			RowDown.setActionCommand("RowDown");
			RowDown.addActionListener(sl);
			irmBearb.add(RowUp);
			irmBearb.add(RowDown);
			irmBearb.addSeparator();
			irmBearb.add(ChgSpalte);			
			menueLeiste.add(irmAusMenue);
			menueLeiste.add(irmBearb);
		}
		return menueLeiste;
	}

	/**
	 * Row x is the index into listProgs and column y picks one of seven record fields, in the
	 * order of spaltenNamen.
	 */
	class irmTabKanalTypen extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;		
		String[] spaltenNamen = {
				Hauptfenster.resources.getString("RP_IRMKT_PrgPlatz"),
				Hauptfenster.resources.getString("RP_IRMKT_Bezeichnung"),
				Hauptfenster.resources.getString("RP_IRMKT_InnenDurchm"),
				Hauptfenster.resources.getString("RP_IRMKT_AussenDurchm"),
				Hauptfenster.resources.getString("RP_IRMKT_Dialektrikum"),
				Hauptfenster.resources.getString("RP_IRMGraph_Verkuerzung"),
				Hauptfenster.resources.getString("RP_IRMKT_Kabeldaempf")};
		public irmTabKanalTypen(){}
		public int getRowCount() {if (listProgs!=null) return listProgs.size(); else return 0;}
		public int getColumnCount(){return spaltenNamen.length;}
		public String getColumnName(int num) {return spaltenNamen[num];}		
		/**
		 * Columns 2, 3, 5 and 6 are parsed as numbers, so "4.6" in column 3 sets Aussendurchmess
		 * to 4.6; unparsable text shows error 100 and leaves the record unchanged. The record is
		 * changed in place, so listProgs.set stores the same object back.
		 */
		public void setValueAt(Object obj, int x, int y)
		{
			DSP_saveKanaltypen te = new DSP_saveKanaltypen();
			te = listProgs.get(x);
			if ((y>1)&&(y!=4))
			{
				double ergeb;
				try
				{
					ergeb=Double.parseDouble(obj.toString());
				}
				catch(Exception e)
				{
					Hauptfenster.ShowErrorMessage(100,null);
					return;
				}

				switch(y)
				{
					case 2:     te.Innendurchmess=ergeb;break;
					case 3:     te.Aussendurchmess=ergeb;break;
					case 5:     te.Verkuerzg=ergeb;	break;
					case 6:     te.Kabeldaempf=ergeb;break;
				}
				listProgs.set(x, te);
			}
			else
			{
				if (y==0)      te.ProgPlatz=(String)obj;
				else if (y==1) te.Bezeichnung=(String)obj;
				else if (y==4)
				{
					// Looks up the chosen entry by equals and stores its position; setting i past
					// the length stops the loop at the first match, and with no match
					// Diaelektrikum keeps its old value.
					for (int i=0;i<SDVar.cIRMDialektrikum.length;i++)
					{
						if (SDVar.cIRMDialektrikum[i].equals(obj))
						{
							te.Diaelektrikum=i;
							System.out.println(obj);
							i=SDVar.cIRMDialektrikum.length+3;
						}

					}
				}
				listProgs.set(x, te);
			}
			this.fireTableDataChanged();
		}
		public boolean isCellEditable(int x, int y)
		{
			if(y==0) return false;
			else
				return true;
		}
		public Object getValueAt(int x, int y)
		{
			String ergeb = "";
			// A column beyond 6 also falls through to "".
			if (!NoTabAction)
				if (listProgs!=null)
				{
					DSP_saveKanaltypen te = new DSP_saveKanaltypen();
					te = listProgs.get(x);
					switch(y)
					{
						case 0: return te.ProgPlatz;
						case 1: return te.Bezeichnung;
						case 2: return te.Innendurchmess;
						case 3: return te.Aussendurchmess;
						case 4: return te.Diaelektrikum;
						case 5: return te.Verkuerzg;
						case 6: return te.Kabeldaempf;
					}
				}
			return ergeb;
		}
		/**
		 * The type comes from the row-0 value, so it depends on the data; while NoTabAction is set
		 * every column reports String.
		 */
		public Class<?> getColumnClass(int num)
		{
			Object obj=this.getValueAt(0, num);
			return obj.getClass();
		}
	}

	/**
	 * Inserts the selected record before its predecessor, then removes the original that the
	 * insert shifted down. With [A,B,C] and row 2 selected, add(1,C) gives [A,C,B,C], remove(3)
	 * gives [A,C,B], and row 1 is selected afterwards. Row 0 shows error 215, no selection error
	 * 213.
	 */
	private void upSelectedRowUp()
	{
		NoTabAction=true;
		int SelRow=wektabelle.getSelectedRow();
		if (SelRow>0)
		{
			DSP_saveKanaltypen te= new DSP_saveKanaltypen();
			te=listProgs.get(SelRow);
			listProgs.add(SelRow-1, te);
			listProgs.remove(SelRow+1);			
		}
		else
			if (SelRow==0) Hauptfenster.ShowErrorMessage(215,null);
			else  Hauptfenster.ShowErrorMessage(213,null);
		NoTabAction=false;
		wektabelle.updateUI();
		// The selection follows the moved record; when nothing moved the index is negative and no
		// selection is set.
		SelRow--;
		if (SelRow>=0) wektabelle.setRowSelectionInterval(SelRow, SelRow);
	}

	/**
	 * Inserts the selected record two places on, then removes the original, whose index the insert
	 * did not shift. With [A,B,C] and row 0 selected, add(2,A) gives [A,B,A,C], remove(0) gives
	 * [B,A,C], and row 1 is selected. The last row shows error 216, no selection error 213.
	 */
	private void upSelectedRowDown()
	{
		NoTabAction=true;
		int SelRow=wektabelle.getSelectedRow();
		// The upper bound keeps SelRow+2 no larger than the list size, the highest index add
		// accepts.
		if ((SelRow>=0)&&(SelRow<(wektabelle.getRowCount()-1)))
		{
			DSP_saveKanaltypen te= new DSP_saveKanaltypen();
			te=listProgs.get(SelRow);
			listProgs.add(SelRow+2, te);
			listProgs.remove(SelRow);
		}
		else
			if (SelRow==(wektabelle.getRowCount()-1)) Hauptfenster.ShowErrorMessage(216,null);
			else  Hauptfenster.ShowErrorMessage(213,null);
		NoTabAction=false;
		wektabelle.updateUI();
		SelRow++;
		if (SelRow<wektabelle.getRowCount()) wektabelle.setRowSelectionInterval(SelRow, SelRow);
	}

	/**
	 * Swaps the first selected row with the next selected row below it; further selected rows are
	 * ignored. With [A,B,C,D] and rows 0 and 2 selected, inserting C at 0 and A at 3 gives
	 * [C,A,B,A,C,D], and removing indexes 1 and 3 leaves [C,B,A,D]. The selection is not moved.
	 */
	private void upSelectedRowChange()
	{
		NoTabAction = true;
		int SelRow1 = wektabelle.getSelectedRow();
		int SelRow2 = SelRow1+1;
		
		if (SelRow1>=0)
		{
			while((SelRow2<wektabelle.getRowCount())&&(!wektabelle.isRowSelected(SelRow2))) SelRow2++;
			if (wektabelle.isRowSelected(SelRow2))
			{
				DSP_saveKanaltypen te1 = new DSP_saveKanaltypen();
				te1=listProgs.get(SelRow1);
				DSP_saveKanaltypen te2 = new DSP_saveKanaltypen();
				te2=listProgs.get(SelRow2);
				
				// The insert at SelRow1 pushes every later record down by one, so the second index
				// is shifted to match first.
				SelRow2++;
				listProgs.add(SelRow1, te2);
				listProgs.add(SelRow2, te1);
				listProgs.remove(SelRow1+1);
				listProgs.remove(SelRow2);

			}
			else Hauptfenster.ShowErrorMessage(214,null);
		}
		else Hauptfenster.ShowErrorMessage(213,null);		
		NoTabAction=false;
		wektabelle.updateUI();
	}
}

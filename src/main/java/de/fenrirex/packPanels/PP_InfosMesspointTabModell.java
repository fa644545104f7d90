/*
 * Serves as a two-column table model for one measurement point: column 0 holds localized labels
 * and column 1 the values. Rows are stacked from up to three sources set together by SetArray:
 * eight general rows from the general info object, then either ten IRM rows or six SPM rows. Only
 * the general rows can be edited, and edits go straight into the general info object. The
 * technical rows are filled only when exactly one of the IRM and SPM objects is set; otherwise
 * they show empty strings.
 */
package de.fenrirex.packPanels;

import de.fenrirex.Hauptfenster;
import de.fenrirex.sdpack.IRMpack.SDtInhaltMessDateiIRM;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;
import de.fenrirex.sdpack.SPMpack.SDtInhaltMessDateiSPM;

import javax.swing.table.AbstractTableModel;

public class PP_InfosMesspointTabModell extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	// Spaltennamen
	String[] spaltenNamen = { Hauptfenster.resources
			.getString("PR_IRMGraph_Indiz"),
			Hauptfenster.resources.getString("PR_IRMGraph_Daten") };

	// Matrix der Tabelle
	private SDtInhAllgMPInfos datenArr = null;

	/**
	 * Set together with datenInhSPM by SetArray; getValueAt treats the technical rows as IRM rows
	 * only while this is set and datenInhSPM is null.
	 */
	private SDtInhaltMessDateiIRM datenInh = null;
	
	private SDtInhaltMessDateiSPM datenInhSPM = null;

	// Anzahl der Zeilen im allg Teil
	private static final int AnzRowsAllg = 8;

	// Anzahl der Zeilen im technischen Teil IRM
	private static final int AnzRowsIRM = 10;
	
	// Anzahl der Zeilen im technischen Teil SPM
	private static final int AnzRowsSPM = 6;

	// Locking JTable Tabelle
	public boolean noDataChange = false;

	/**
	 * Counts rows for each non-null source: general plus IRM gives 8 + 10 = 18, and all three set
	 * gives 24, although the technical rows then stay empty.
	 */
	public int getRowCount() {
		int anz = 0;
		if (datenArr != null) {
			anz += AnzRowsAllg;
		}
		if (datenInh != null) {
			anz += AnzRowsIRM;
		}
		if (datenInhSPM != null) {
			anz += AnzRowsSPM;
		}
		return anz;
	}

	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int num) {
		return spaltenNamen[num];
	}

	/**
	 * x is the row and y the column. Only column 1 of rows 0 to 7 is written, and only when the
	 * general info object is set; obj must be non-null there. A change event is fired on every
	 * call, whether or not anything was written.
	 */
	public void setValueAt(Object obj, int x, int y) {
		if (x < AnzRowsAllg && y == 1) {
			if (datenArr != null) {
				switch (x) {
				case 0:
					datenArr.SetMesspointName(obj.toString());
					break;
				case 1:
					datenArr.SetMessDate(obj.toString());
					break;
				case 2:
					datenArr.SetStreet(obj.toString());
					break;
				case 3:
					datenArr.SetHouseNumber(obj.toString());
					break;
				case 4:
					datenArr.SetPLZ(obj.toString());
					break;
				case 5:
					datenArr.SetCity(obj.toString());
					break;
				case 6:
					datenArr.SetWorkerVorName(obj.toString());
					break;
				case 7:
					datenArr.SetWorkerNachname(obj.toString());
					break;
				}
			}
			
		} 
		this.fireTableDataChanged();
	}

	/**
	 * Column 0 is never editable and noDataChange locks every cell; otherwise only the eight
	 * general rows are editable, which matches what setValueAt writes.
	 */
	public boolean isCellEditable(int x, int y) {
		if (y == 0 || noDataChange) {
			return false;
		} else if (x < AnzRowsAllg) {
			return true;
		} else {
			return false;
		}
	}

	public Object getValueAt(int x, int y) {
		if (y == 0) {
			if (x < AnzRowsAllg) {
				switch (x) {
				case 0:
					return Hauptfenster.resources
							.getString("RP_DownTab_MPName");
				case 1:
					return Hauptfenster.resources
							.getString("RP_DownTab_MessDate");
				case 2:
					return Hauptfenster.resources
							.getString("RP_DownTab_Strasse");
				case 3:
					return Hauptfenster.resources.getString("RP_DownTab_Hausnr");
				case 4:
					return Hauptfenster.resources.getString("RP_DownTab_PLZ");
				case 5:
					return Hauptfenster.resources.getString("RP_DownTab_Ort");
				case 6:
					return Hauptfenster.resources
							.getString("RP_DownTab_BearbeiterVN");
				case 7:
					return Hauptfenster.resources
							.getString("RP_DownTab_Bearbeiter");
				default:
					return "";
				}
			}
			// Technical rows are numbered from 8 whether or not the general block is present, so
			// row 8 is always taken as the first technical row.
			int pos = x - AnzRowsAllg;
			if (datenInh != null && datenInhSPM == null) {
				switch (pos) {
				case 0:
					return Hauptfenster.resources
							.getString("PR_IRMGraph_Kabellaenge");
				case 1:
					return Hauptfenster.resources.getString("PR_IRMGraph_Impedanz");
				case 2:
					return Hauptfenster.resources
							.getString("PR_IRMGraph_Impulsbreite");
				case 3:
					return Hauptfenster.resources
							.getString("PR_IRMGraph_Filter");
				case 4:
					return Hauptfenster.resources.getString("RP_IRMKT_PrgPlatz");
				case 5:
					return Hauptfenster.resources
							.getString("RP_IRMGraph_Verkuerzung");
				case 6:
					return Hauptfenster.resources.getString("RP_IRMKT_Kabeldaempf");
				case 7:
					return Hauptfenster.resources.getString("RP_IRMKT_Dialektrikum");
				case 8:
					return Hauptfenster.resources
							.getString("RP_IRMKT_AussenDurchm");
				case 9:
					return Hauptfenster.resources.getString("RP_IRMKT_InnenDurchm");
				default:
					return "";
				}
			} else if (datenInh == null && datenInhSPM != null) {
				switch (pos) {
				case 0:
					return Hauptfenster.resources
							.getString("RP_SPMKE_Untergrenze");
				case 1:
					return Hauptfenster.resources
							.getString("RP_SPMKE_Obergrenze");
				case 2:
					return Hauptfenster.resources
							.getString("RP_UpTabFSKanalRaster");
				case 3:
					return Hauptfenster.resources
							.getString("RP_SPM_Masseinheit");
				case 4:
					return Hauptfenster.resources.getString("RP_SPMKE_Pilotname");
				case 5:
					return Hauptfenster.resources.getString("RP_KN3K1_EinstKanaleint");
				default:
					return "";
				}
			} else {
				// With both or neither technical objects set, no labels are shown for these rows.
				return "";
			}
		} else {
			// Rows 0 to 7 without a general info object skip this block and end at the empty
			// string at the bottom.
			if (x < AnzRowsAllg) {
				if (datenArr != null) {
					switch (x) {
					case 0:
						return datenArr.GetMesspointName();
					case 1:
						return datenArr.GetMessDatum();
					case 2:
						return datenArr.GetStreet();
					case 3:
						return datenArr.GetHouseNumber();
					case 4:
						return datenArr.GetPLZ();
					case 5:
						return datenArr.GetCity();
					case 6:
						return datenArr.GetWorkerVorName();
					case 7:
						return datenArr.GetWorkerNachname();
					default:
						return "";
					}
				}
			} else {
				int pos = x - AnzRowsAllg;
				if (datenInh != null && datenInhSPM == null) {
					switch (pos) {
					case 0:
						return datenInh.GetKabellaenge();
					case 1:
						return datenInh.GetImpedanz();
					case 2:
						return datenInh.GetImpulsbreite();
					case 3:
						// The filter is held as a resource key and translated for display.
						return Hauptfenster.resources
								.getString(datenInh.GetFilter());
					case 4:
						return datenInh.GetProgplatz();
					case 5:
						return datenInh.GetVerkuerzung();
					case 6:
						return datenInh.GetKabelDaempf();
					case 7:
						return datenInh.GetDialektrikum();
					case 8:
						return datenInh.GetAussendurchmess();
					case 9:
						return datenInh.GetInnendurchmess();
					default:
						return "";
					}
				} else if (datenInh == null && datenInhSPM != null) {
					switch (pos) {
					case 0:
						return datenInhSPM.GetStartFreq();
					case 1:
						return datenInhSPM.GetEndFreq();
					case 2:
						return datenInhSPM.GetRasterFreq();
					case 3:
						// ShowMasseinheit is used directly as an index, so it must lie within
						// SDVar.cMasseinheiten.
						return SDVar.cMasseinheiten[datenInhSPM.ShowMasseinheit];
					case 4:
						// Pilot name and channel division come from the general info object, so
						// these two rows need datenArr as well as datenInhSPM.
						return datenArr.GetPilotname();
					case 5:
						return datenArr.GetKanaleinteilung();
					default:
						return "";
					}
				}
			}
			return "";
		}
	}

	/**
	 * The class is taken from the value in row 0, which must be non-null; the String renderer
	 * registered by PP_InfosMesspointTabelle applies only when that value is a String.
	 */
	public Class getColumnClass(int num) {
		Object obj = getValueAt(0, num);
		return obj.getClass();
	}

	/**
	 * Any argument may be null to drop that block. No model event is fired here, so the caller has
	 * to notify listeners, for example through fireTableDataChanged, before the table shows the
	 * new row count.
	 */
	public void SetArray(SDtInhAllgMPInfos arr, SDtInhaltMessDateiIRM arrInh, SDtInhaltMessDateiSPM arrInhSPM) {
		datenArr = arr;
		datenInh = arrInh;
		datenInhSPM = arrInhSPM;
	}

	public SDtInhAllgMPInfos GetAllgInfoArray() {
		return datenArr;
	}

	public SDtInhaltMessDateiIRM GetMesstechInfoArray() {
		return datenInh;
	}
	
	public SDtInhaltMessDateiSPM GetMesstechInfoArraySPM() {
		return datenInhSPM;
	}

}

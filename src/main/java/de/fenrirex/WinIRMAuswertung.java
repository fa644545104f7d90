/*
 * Shows up to two IRM measurement files, A and B, as one JFreeChart line plot inside an internal
 * window, with two cursors whose position and level readings are written into a table in each
 * file's panel. Menu actions load, close, save, print or export. Chart rebuilds, printing and
 * exports run on a worker thread started by upStartMainThread. When the worker is done, it queues
 * GUIScrollAnpassung or GUIDruckBildAnpassung on the event thread, and those restore the cursor,
 * the flags and chart notification. The volatile flags thIsActive and stopMessAusw gate the
 * listeners: menu actions are ignored while a worker runs, and the readout listeners skip their
 * work while stopMessAusw is true. updateSeriesNorm turns a file into an XY series and stores
 * offsets in that file's panel, and the mouse and progress listeners use those offsets to map a
 * cursor position in metres back to a data index and a dBRL value.
 */
package de.fenrirex;

import de.fenrirex.BilderAusgabe.BilderDefs;
import de.fenrirex.BilderAusgabe.SVGLeinwand;
import de.fenrirex.GUIElements.getjLittlePanel;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.JTabelleRenderer.TCursorFarbenRenderer;
import de.fenrirex.datensavepack.DSP_saveKanaltypen;
import de.fenrirex.dialoge.Dia_Open_MWD;
import de.fenrirex.dialoge.Dia_Save_MWD;
import de.fenrirex.dialoge.Dia_Save_Picture;
import de.fenrirex.dialoge.Dia_Save_SVG;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.myMathRoutinen.DBRLBerechnungen;
import de.fenrirex.myMathRoutinen.RoundTo;
import de.fenrirex.packPanels.PP_InfosMesspointTabelle;
import de.fenrirex.sdpack.SDMessDatei_IRM;
import de.fenrirex.sdpack.SDVar;

import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleEdge;

/************************************************
 * Hauptklasse fuer die IRM Datenauswertung
 * 
 ************************************************/
public class WinIRMAuswertung extends JInternalFrame implements Runnable {

	private static final long serialVersionUID = 1L;
	private static final int yRangeWidth = 10;

	/**
	 * Window width passed to the constructor; getJContentPane uses it to put the split divider
	 * between the two file panels at the middle.
	 */
	private int InitialWidth = 0;
	private JPanel jContentPane = null;
	private JMenuBar menueLeiste = null;

	/**
	 * Full path of the loaded file. It is null when the slot is empty or loading failed. Plain
	 * Save writes to this path, and Save As replaces it only when the write succeeded.
	 */
	private String jNameFileA = null;
	private String jNameFileB = null;

	/**
	 * Loaded measurement per slot, with null meaning the slot is empty. CheckAuswahlGraphs, the
	 * listeners and ExportChart all branch on these references.
	 */
	private SDMessDatei_IRM irmMessFileA = null;
	private SDMessDatei_IRM irmMessFileB = null;

	/**
	 * Cable types read from the settings file. Entry i appears as item i + 2 in each panel's
	 * jDBRLComKabel, after the two fixed items. The list stays null if the file cannot be read.
	 */
	private ArrayList<DSP_saveKanaltypen> irmlistProgs = null;

	// Definitionen fuer fuer den Chart
	private double jWertCursor1 = 0.0;

	// Auswertungsfenster
	private irmAuswKennwerteEinstellPanel irmShowErgebFileAPan = null;
	private irmAuswKennwerteEinstellPanel irmShowErgebFileBPan = null;

	// Menuefestlegungen
	private final JRadioButtonMenuItem irmMI_DMFileA = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"), false);
	private final JRadioButtonMenuItem irmMI_DMFileB = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"), false);
	private final JRadioButtonMenuItem irmMI_DMDoppel = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SIDualMode"), false);
	private final JRadioButtonMenuItem irmMI_DMDiff = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SIDifference"), false);
	private final ButtonGroup irmMI_Verst_grp = new ButtonGroup();
	/**
	 * Last radio menu item that fired a SELECTED event in irmAusChangeItemListener.
	 */
	private JRadioButtonMenuItem aButton;
	/**
	 * Gain index. 0 means automatic per-point gain. Any other value comes from the item text
	 * divided by 4, so "x 12" gives 3 and updateSeriesNorm then reads channel 2. "x 0" also gives
	 * 0, the same value that AUTO sets.
	 */
	private int iVerstIndex = 0;
	private final ButtonGroup irmMI_Aufl_grp = new ButtonGroup();
	/**
	 * Width of the x-axis window in metres, or 0 for AUTO. A nonzero value stops UpdateTheChart
	 * from switching the axes back to autorange.
	 */
	private int iAufl = 0;
	private irmAuswPlotPanel _PlotPanel;

	// Allgemeines Zeugs
	private volatile boolean stopMessAusw = true;
	private Thread thMainThread = null;
	/**
	 * Job type for run(): 0 rebuilds the chart with thUebergabe as the mode, and 1 prints or
	 * exports using thBildTyp.
	 */
	private volatile int thArtThread = 0;
	private volatile int thUebergabe = 0;
	/**
	 * True from the start of a worker until its GUI Runnable has finished; upStartMainThread
	 * starts no second worker while it is set.
	 */
	private volatile boolean thIsActive = false;
	private volatile SC_AntwortBildtyp thBildTyp = null;

	// Runnables
	private final GUIDruckBildAnpassung guiDruckBild = new GUIDruckBildAnpassung();
	private final GUIScrollAnpassung guiScrollAnp = new GUIScrollAnpassung();

	/**
	 * Rounded domain bounds of the last dataset. UpdateTheChart computes them on the worker, and
	 * GUIScrollAnpassung applies them to the horizontal scrollbar.
	 */
	int guiHoriScrollMax = 0;
	int guiHoriScrollMin = 0;

	/**
	 * Static, so it is shared by every window instance. It holds the x value of point 0 of the
	 * most recently built series, and UpDateTheXAxis uses it as the left edge of a fixed-width
	 * window.
	 */
	static double xMeterMin = 0.0;

	// //////////////////////////////////////////////////////////////////////////////////
	/**
	 * Aufbereitung der Daten in einem eigenen Thread
	 * 
	 * @param KindOf
	 * @param bildtyp
	 * @param thArtTh
	 */
	private void upStartMainThread(int KindOf, SC_AntwortBildtyp bildtyp, int thArtTh) {
		// A request made while a worker is active is dropped without notice. All shared fields are
		// set before start(), so run() sees the values meant for this job.
		if (thIsActive == false) {
			stopMessAusw = true;
			// A new Thread is created each time because a Java Thread cannot be started twice.
			thMainThread = new Thread(this);
			thArtThread = thArtTh;
			if (thArtThread == 0) {
				// Turns off chart change events so the dataset can be swapped off the event thread
				// without redraws in between. The GUI Runnables switch notification back on.
				_PlotPanel.chart.setNotify(false);
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Mode for UpdateTheChart: 1 is file A, 2 is file B, 3 is both, 4 is the
				// difference, and 5 keeps the current mode.
				thUebergabe = KindOf;
				Hauptfenster.StatusLeiste_SetMessage(20, 0, null);
			} else {
				_PlotPanel.chart.setNotify(false);
				// A null picture type selects printing in ExportChart, and a non-null one selects
				// exporting to that type's file.
				if (bildtyp == null) // ==> Print, nicht Export
					Hauptfenster.StatusLeiste_SetMessage(22, 0, null);
				else
					Hauptfenster.StatusLeiste_SetMessage(21, 0, null);
				thBildTyp = bildtyp;
			}

			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			thIsActive = true;
			thMainThread.start();
		}

	}

	// //////////////////////////////////////////////////////////////////////////////////
	@Override
	public void run() {
		// Runs on the worker thread. After the job, the matching Runnable is queued on the event
		// thread. The shown callers only pass job types 0 and 1.
		switch (thArtThread) {
		case 0:
			_PlotPanel.UpdateTheChart(thUebergabe);
			SwingUtilities.invokeLater(guiScrollAnp);
			break;
		case 1:
			ExportChart(thBildTyp);
			SwingUtilities.invokeLater(guiDruckBild);
			break;
		default:
			break;
		}

	}

	/**
	 * The Chart Mouse Lischner!!
	 * 
	 * 
	 */
	private final class irmChartMouseLisener implements ChartMouseListener {

		/************************************************
		 * MausKlick wird nicht verwendet
		 * 
		 ************************************************/
		@Override
		public void chartMouseClicked(ChartMouseEvent event) {
		}

		// /////////////////////////////////////////////////////////////////////////////////////////
		/************************************************
		 * Maus verschoben
		 * 
		 ************************************************/
		@Override
		public void chartMouseMoved(ChartMouseEvent event) {

			// Handles cursor 2, which follows the mouse. It writes the position to row 0, column 2
			// and the distance to cursor 1 to column 3 in both tables. It then fills row 1, column
			// 2 with a dBRL value for the selected display mode.
			if (stopMessAusw == false) {
				Point p = event.getTrigger().getPoint();
				XYPlot plot = event.getChart().getXYPlot();

				ValueAxis axis = plot.getDomainAxis();
				// Convert Java2D mouse coordinates to the data values
				RectangleEdge edge = plot.getDomainAxisEdge();
				Rectangle2D rec = _PlotPanel.chartPanel.getScreenDataArea();

				// Converts the mouse x pixel to a domain value, using the chart panel's on-screen
				// data area and the edge where the domain axis sits.
				double xPointValue = axis.java2DToValue(p.x, rec, edge);

				System.out.println(event.getTrigger().getX() + " " + event.getTrigger().getY());

				// Wert an Postion ermitteln
				double xMeter = RoundTo.DoubleZahl(xPointValue, 2);

				irmShowErgebFileAPan.jDatenTab.setValueAt(xMeter, 0, 2);
				irmShowErgebFileBPan.jDatenTab.setValueAt(xMeter, 0, 2);

				double diff = RoundTo.DoubleZahl(xMeter - jWertCursor1, 2);
				irmShowErgebFileAPan.jDatenTab.setValueAt(diff, 0, 3);
				irmShowErgebFileBPan.jDatenTab.setValueAt(diff, 0, 3);

				// In difference mode no level is computed, so row 1 of both tables shows "...".
				if (irmMI_DMDiff.isSelected() == false) {
					// Dann noch Pegel suchen
					if (irmMessFileA != null || irmMessFileB != null) {
						XYSeriesCollection xyDaten = (XYSeriesCollection) _PlotPanel.chart.getXYPlot().getDataset();

						double xySerieAV1 = 0.0;
						double xySerieAV0 = 0.0;
						double xySerieBV1 = 0.0;
						double xySerieBV0 = 0.0;
						SDMessDatei_IRM.IRMDataItem messDataItem = null;

						int xyKD_SerieA = 0;
						int xyKD_SerieB = 0;

						// Ab die Post mit Seite A
						if (_PlotPanel.posSerieFileA != -1) {
							// posSerieFileA is the index of A's series in the current dataset, or
							// -1 when A is not plotted, for example in difference mode.
							XYSeries xySerieFileA = xyDaten.getSeries(_PlotPanel.posSerieFileA);

							// ist es die IRM-7? dann sinnvolle Auswertungen
							// möglich
							try {
								// For an IRM7 file, the value is read in volts directly from the
								// file rather than from the plotted series, with V0 set to a fixed
								// 9000.0. The cable damping at xMeter is computed for the IRM7
								// formula used further down.
								if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									int Pos = DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileAPan.inUsedVerkuerz,
											irmMessFileA.MessInfos.GetMessVerkuerzfaktor(), xMeter,
											irmMessFileA.MessInfos.GetAufloesung());
									// CalcPosInDataArr gives an index counted from the first echo;
									// adding inUsedPosm0, the index where updateSeriesNorm found
									// that echo, turns it into a file index.
									Pos += irmShowErgebFileAPan.inUsedPosm0;

									// Positions past the end are clamped to the last measurement,
									// so a cursor to the right of the data reads the final value.
									if (Pos < irmMessFileA.GetAnzDerMessDaten()) {
										xySerieAV1 = irmMessFileA.GetMesswertOfIndexInVolt(Pos, 0);
										messDataItem = irmMessFileA.GetMesswertOfIndex(Pos, 0);
									} else {
										xySerieAV1 = irmMessFileA.GetMesswertOfIndexInVolt(irmMessFileA.GetAnzDerMessDaten() - 1, 0);
										messDataItem = irmMessFileA.GetMesswertOfIndex(irmMessFileA.GetAnzDerMessDaten() - 1, 0);
									}

									xySerieAV0 = 9000.0;
									xyKD_SerieA = DBRLBerechnungen.CalcCabelDamping(irmShowErgebFileAPan.inUsedKabeldaempf, xMeter,
											irmMessFileA.MessInfos.Impulstyp);

								} else {
									// Pos in Arr ermitteln
									int Pos = DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileAPan.inUsedVerkuerz,
											irmMessFileA.MessInfos.GetMessVerkuerzfaktor(), xMeter,
											irmMessFileA.MessInfos.GetAufloesung());

									Pos += irmShowErgebFileAPan.inUsedPosm0;

									// For other devices, V1 is the plotted Y value at the computed
									// index, and V0 is the series value at inUsedPosV0, the
									// reference peak found by updateSeriesNorm. An index outside
									// the series throws, which the catch below handles.
									xySerieAV1 = xySerieFileA.getY(DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileAPan.inUsedVerkuerz,
											irmMessFileA.MessInfos.GetMessVerkuerzfaktor(), xMeter,
											irmMessFileA.MessInfos.GetAufloesung())
											+ irmShowErgebFileAPan.inUsedPosm0).doubleValue();

									xySerieAV0 = xySerieFileA.getY(irmShowErgebFileAPan.inUsedPosV0).doubleValue();
									// messDataItem is only used later in File A mode for an IRM7
									// file, where its Y value goes into row 2.
									messDataItem = irmMessFileA.GetMesswertOfIndex(Pos, 0);
								}

								System.out.println(xMeter + "," + xySerieAV1);

							} catch (Exception e) {
								// Double.MAX_VALUE marks a failed lookup. The checks below against
								// MAX_VALUE then skip this file, and the table falls back to
								// "...".
								xySerieAV1 = Double.MAX_VALUE;
								xySerieAV0 = Double.MAX_VALUE;
								System.out.println(e);
							}

						}
						// Ab die Post mit Seite B
						if (_PlotPanel.posSerieFileB != -1) {
							// File B follows the same steps as file A but never sets messDataItem,
							// so only file A's panel gets a level in row 2.
							XYSeries xySerieFileB = xyDaten.getSeries(_PlotPanel.posSerieFileB);

							try {
								if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									int Pos = DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileBPan.inUsedVerkuerz,
											irmMessFileB.MessInfos.GetMessVerkuerzfaktor(), xMeter,
											irmMessFileB.MessInfos.GetAufloesung());

									Pos += irmShowErgebFileBPan.inUsedPosm0;

									if (Pos < irmMessFileB.GetAnzDerMessDaten()) {
										xySerieBV1 = irmMessFileB.GetMesswertOfIndexInVolt(Pos, 0);
									} else {
										xySerieBV1 = irmMessFileB.GetMesswertOfIndexInVolt(irmMessFileB.GetAnzDerMessDaten() - 1, 0);
									}

									xySerieBV0 = 9000.0;
									xyKD_SerieB = DBRLBerechnungen.CalcCabelDamping(irmShowErgebFileBPan.inUsedKabeldaempf, xMeter,
											irmMessFileB.MessInfos.Impulstyp);

								} else {
									xySerieBV1 = xySerieFileB.getY(DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileBPan.inUsedVerkuerz,
											irmMessFileB.MessInfos.GetMessVerkuerzfaktor(), xMeter,
											irmMessFileB.MessInfos.GetAufloesung())
											+ irmShowErgebFileBPan.inUsedPosm0).doubleValue();
									xySerieBV0 = xySerieFileB.getY(irmShowErgebFileBPan.inUsedPosV0).doubleValue();
								}
							} catch (Exception e) {
								xySerieBV1 = Double.MAX_VALUE;
								xySerieBV0 = Double.MAX_VALUE;
							}
						}

						// Berechne jetzt die Werte ---

						// Ggf. Verschieben der Ausgabewerte
						if ((irmMI_DMDoppel.isSelected()) && (xySerieAV1 < Double.MAX_VALUE) && (xySerieBV1 < Double.MAX_VALUE)) {
							if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
								irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieAV0, xySerieAV1,
										xyKD_SerieA, irmMessFileA.MessInfos.Impulstyp), 1, 2);
							} else {
								irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieAV0, xySerieAV1), 1, 2);
							}
							if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
								irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieBV0, xySerieBV1,
										xyKD_SerieB, irmMessFileB.MessInfos.Impulstyp), 1, 2);
							} else {
								irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieBV0, xySerieBV1), 1, 2);

							}
						} else if ((irmMI_DMFileA.isSelected()) && (xySerieAV1 < Double.MAX_VALUE)) {
							if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {

								irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieAV0, xySerieAV1,
										xyKD_SerieA, irmMessFileA.MessInfos.Impulstyp), 1, 2);
								irmShowErgebFileAPan.jDatenTab.setValueAt(messDataItem.getYWert(), 2, 2);

							} else {
								irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieAV0, xySerieAV1), 1, 2);
							}
						} else if ((irmMI_DMFileB.isSelected()) && (xySerieBV1 < Double.MAX_VALUE)) {
							if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
								irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieBV0, xySerieBV1,
										xyKD_SerieB, irmMessFileB.MessInfos.Impulstyp), 1, 2);
							} else {
								irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieBV0, xySerieBV1), 1, 2);
							}
						} else {
							irmShowErgebFileAPan.jDatenTab.setValueAt("...", 1, 2);
							irmShowErgebFileBPan.jDatenTab.setValueAt("...", 1, 2);

						}
					}
				} else {
					irmShowErgebFileAPan.jDatenTab.setValueAt("...", 1, 2);
					irmShowErgebFileBPan.jDatenTab.setValueAt("...", 1, 2);
				}

			}
		}
	}

	/**
	 * Auswertungslischner Hier werden die Daten der ersten Cursors ermittelt
	 * 
	 * 
	 */
	private final class irmChartProgressLisener implements ChartProgressListener {

		/**
		 * Handles cursor 1. After each finished redraw while no worker runs, it fills column 1 of
		 * both tables, mirroring what the mouse handler does for column 2 without the row 2 level.
		 */
		@Override
		public void chartProgress(ChartProgressEvent event) {
			if ((thIsActive == false) && (stopMessAusw == false)) {
				// After each finished redraw, the plot's domain crosshair value is taken as cursor 1.
				if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
					XYPlot plot = (XYPlot) event.getChart().getPlot();
					// Ermittlung Cursor 1
					jWertCursor1 = plot.getDomainCrosshairValue();

					// Marker zeichnen
					if (((irmMessFileA != null) || (irmMessFileB != null))
							&& ((_PlotPanel.VMCursor == null) || (_PlotPanel.VMCursor.getValue() != jWertCursor1))) {

						if (_PlotPanel.VMCursor != null) {
							// Removes the old marker from renderer index 0 before the new one is
							// added there, so only one cursor-1 line is shown.
							plot.clearDomainMarkers(0);
						}

						_PlotPanel.VMCursor = new ValueMarker(jWertCursor1);
						_PlotPanel.VMCursor.setPaint(GConstants.cgColorCursor1);
						_PlotPanel.VMCursor.setLabel("1");
						_PlotPanel.VMCursor.setStroke(new BasicStroke(1.0f));
						_PlotPanel.VMCursor.setLabelFont(new Font("Arial", Font.BOLD, 12));
						plot.addDomainMarker(0, _PlotPanel.VMCursor, Layer.FOREGROUND);
					}
					// Position usw erstmal
					irmShowErgebFileAPan.jDatenTab.setValueAt(jWertCursor1, 0, 1);
					irmShowErgebFileBPan.jDatenTab.setValueAt(jWertCursor1, 0, 1);
					// ------------------------------------------------------------------

					// Dann noch Pegel suchen
					if (irmMI_DMDiff.isSelected() == false) {

						// The level lookup matches the mouse handler but uses jWertCursor1 as the
						// position and writes to column 1. Failed lookups are marked with
						// Double.MAX_VALUE in the same way.
						XYSeriesCollection xyDaten = (XYSeriesCollection) _PlotPanel.chart.getXYPlot().getDataset();
						XYSeries xySerieFileA = null;
						XYSeries xySerieFileB = null;

						double xySerieAV1 = 0.0;
						double xySerieAV0 = 0.0;
						double xySerieBV1 = 0.0;
						double xySerieBV0 = 0.0;

						int xyKD_SerieA = 0;
						int xyKD_SerieB = 0;

						// Ab die Post mit Seite A
						if (_PlotPanel.posSerieFileA != -1) {
							xySerieFileA = xyDaten.getSeries(_PlotPanel.posSerieFileA);

							// ist es die IRM-7? dann sinnvolle Auswertungen
							// möglich
							try {
								if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									int Pos = DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileAPan.inUsedVerkuerz,
											irmMessFileA.MessInfos.GetMessVerkuerzfaktor(), jWertCursor1,
											irmMessFileA.MessInfos.GetAufloesung())
											+ irmShowErgebFileAPan.inUsedPosm0;

									if (Pos < irmMessFileA.GetAnzDerMessDaten()) {
										xySerieAV1 = irmMessFileA.GetMesswertOfIndexInVolt(Pos, 0);
									} else {
										xySerieAV1 = irmMessFileA.GetMesswertOfIndexInVolt(irmMessFileA.GetAnzDerMessDaten() - 1, 0);
									}

									xySerieAV0 = 9000.0;
									xyKD_SerieA = DBRLBerechnungen.CalcCabelDamping(irmShowErgebFileAPan.inUsedKabeldaempf, jWertCursor1,
											irmMessFileA.MessInfos.Impulstyp);

								} else {
									xySerieAV1 = xySerieFileA.getY(DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileAPan.inUsedVerkuerz,
											irmMessFileA.MessInfos.GetMessVerkuerzfaktor(), jWertCursor1,
											irmMessFileA.MessInfos.GetAufloesung())
											+ irmShowErgebFileAPan.inUsedPosm0).doubleValue();

									xySerieAV0 = xySerieFileA.getY(irmShowErgebFileAPan.inUsedPosV0).doubleValue();
								}

							} catch (Exception e) {
								xySerieAV1 = Double.MAX_VALUE;
								xySerieAV0 = Double.MAX_VALUE;
							}
						}

						// Ab die Post mit Seite B
						if (_PlotPanel.posSerieFileB != -1) {
							xySerieFileB = xyDaten.getSeries(_PlotPanel.posSerieFileB);
							try {
								if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									int Pos = (DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileBPan.inUsedVerkuerz,
											irmMessFileB.MessInfos.GetMessVerkuerzfaktor(), jWertCursor1,
											irmMessFileB.MessInfos.GetAufloesung()))
											+ irmShowErgebFileBPan.inUsedPosm0;

									if (Pos < irmMessFileB.GetAnzDerMessDaten()) {
										xySerieBV1 = irmMessFileB.GetMesswertOfIndexInVolt(Pos, 0);
									} else {
										xySerieBV1 = irmMessFileB.GetMesswertOfIndexInVolt(irmMessFileB.GetAnzDerMessDaten() - 1, 0);
									}

									xySerieBV0 = 9000.0;
									xyKD_SerieB = DBRLBerechnungen.CalcCabelDamping(irmShowErgebFileBPan.inUsedKabeldaempf, jWertCursor1,
											irmMessFileB.MessInfos.Impulstyp);

								} else {
									xySerieBV1 = xySerieFileB.getY(DBRLBerechnungen.CalcPosInDataArr(irmShowErgebFileBPan.inUsedVerkuerz,
											irmMessFileB.MessInfos.GetMessVerkuerzfaktor(), jWertCursor1,
											irmMessFileB.MessInfos.GetAufloesung())
											+ irmShowErgebFileBPan.inUsedPosm0).doubleValue();
									xySerieBV0 = xySerieFileB.getY(irmShowErgebFileBPan.inUsedPosV0).doubleValue();
								}
							} catch (Exception e) {
								xySerieBV1 = Double.MAX_VALUE;
								xySerieBV0 = Double.MAX_VALUE;
							}

						}

						// Berechne jetzt die Werte ---
						if (irmMessFileA != null || irmMessFileB != null) {
							// Ggf. Verschieben der Ausgabewerte
							if ((irmMI_DMDoppel.isSelected()) && (xySerieAV1 < Double.MAX_VALUE) && (xySerieBV1 < Double.MAX_VALUE)) {
								if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieAV0, xySerieAV1,
											xyKD_SerieA, irmMessFileA.MessInfos.Impulstyp), 1, 1);

								} else {
									irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieAV0, xySerieAV1), 1, 1);
								}

								if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieBV0, xySerieBV1,
											xyKD_SerieB, irmMessFileB.MessInfos.Impulstyp), 1, 1);
								} else {
									irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieBV0, xySerieBV1), 1, 1);
								}

							} else if ((irmMI_DMFileA.isSelected()) && (xySerieAV1 < Double.MAX_VALUE)) {
								if (irmMessFileA.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									// Einzelwerte IRM7
									irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieAV0, xySerieAV1,
											xyKD_SerieA, irmMessFileA.MessInfos.Impulstyp), 1, 1);
								} else {
									irmShowErgebFileAPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieAV0, xySerieAV1), 1, 1);

								}
							} else if ((irmMI_DMFileB.isSelected()) && (xySerieBV1 < Double.MAX_VALUE)) {
								if (irmMessFileB.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
									irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(xySerieBV0, xySerieBV1,
											xyKD_SerieB, irmMessFileB.MessInfos.Impulstyp), 1, 1);

								} else {
									irmShowErgebFileBPan.jDatenTab.setValueAt(DBRLBerechnungen.CalcDBRLFromV0V1(xySerieBV0, xySerieBV1), 1, 1);

								}
							} else {
								irmShowErgebFileAPan.jDatenTab.setValueAt("...", 1, 1);
								irmShowErgebFileBPan.jDatenTab.setValueAt("...", 1, 1);
							}
						}
					} else {
						irmShowErgebFileAPan.jDatenTab.setValueAt("...", 1, 1);
						irmShowErgebFileBPan.jDatenTab.setValueAt("...", 1, 1);
					}
				}
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// //
	// myAction Lischner

	private final class irmAusScrollActionListener implements AdjustmentListener {

		@Override
		public void adjustmentValueChanged(AdjustmentEvent e) {
			// Horizontal moves keep the visible width and move the window to start at the scroll
			// value. For example, an axis from 0 to 500 scrolled to 120 becomes 120 to 620.
			Adjustable adj = e.getAdjustable();
			if (adj.getOrientation() == Adjustable.HORIZONTAL) {
				ValueAxis a = _PlotPanel.chart.getXYPlot().getDomainAxis();

				double min = a.getLowerBound();
				double weite = a.getUpperBound() - min;

				a.setLowerBound(adj.getValue());
				double newmax = adj.getValue() + weite;
				a.setUpperBound(newmax);
			} else {
				ValueAxis a = _PlotPanel.chart.getXYPlot().getRangeAxis();

				// Vertical moves invert the scroll value and set a range whose width is twice the
				// maximum. For example, a maximum of 50 and a value of -5 give a range from -45 to
				// 55.
				int scroll_wert = -adj.getValue();
				int max = adj.getMaximum();
				double newmin = scroll_wert - max;

				a.setLowerBound(newmin);
				a.setUpperBound(newmin + (2 * max));
			}
		}

	}

	/************************************************
	 * myAction Lischner
	 * 
	 * 
	 ************************************************/
	private final class irmAusActionLauscher implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every menu command is ignored while a worker runs, which keeps loads and saves from
			// changing files the worker is reading.
			if (thIsActive == false) {
				String cmd = e.getActionCommand();
				String actDir = Hauptfenster.MainProps.getProperty("actDir");
				// An empty stored directory is replaced by ".", so the dialogs start in the
				// working directory.
				if (actDir.equals(""))
					actDir = ".";

				switch (cmd) {
				case "irmAusw_OpenFileA":
				case "irmAusw_OpenFileB":
					// Files oeffnen können
					String FileN;
					// The open dialog is limited to this file version and to the two listed device
					// types.
					Byte ArtFile = SDVar.cFileVersion4_IRM;
					Byte[] mArr = { SDVar.cMG_IRM, SDVar.cMG_IRM7 };

					// Oeffnen des Messfiles
					FileN = Dia_Open_MWD.showDialog(ArtFile, mArr, actDir);
					if (FileN != null) {
						File datei = new File(FileN);
						if (cmd.equals("irmAusw_OpenFileA")) {
							irmMessFileA = null;
							irmMessFileA = new SDMessDatei_IRM(datei.getPath(), 0);
							int answ = irmMessFileA.ReadOutMessFile(datei.getPath());
							if (answ == 0) {
								// ggf. Kommazahl korrigieren!
								double imgMessVerk = irmMessFileA.MessInfos.GetMessVerkuerzfaktor();
								System.out.println("imgMessVerk: " + imgMessVerk);
								// A stored shortening factor above 0.999 is replaced by the shown
								// factor, and the file is written back at once under its own name.
								if (imgMessVerk > 0.999) {
									double realMessVerk = irmMessFileA.MessInfos.GetShowVerkuerzFaktor();
									irmMessFileA.MessInfos.SetMessVerkuerzFaktor(realMessVerk);
									SaveMessFile(irmMessFileA, irmShowErgebFileAPan, irmlistProgs, FileN);
								}
								// Ggf. Jahr wieder auf vier Stellen bringen
								if (irmMessFileA.AllgInfos.CheckAndSetDate(false) == false) {
									irmMessFileA.AllgInfos.CheckAndSetDate(true);
									SaveMessFile(irmMessFileA, irmShowErgebFileAPan, irmlistProgs, FileN);
								}

								irmShowErgebFileAPan.jNameFile.setText(datei.getName());
								jNameFileA = datei.getPath();
								irmShowErgebFileAPan.jDBRLComKabel.setEnabled(true);

								// Combo index 1 is the manual entry, so the VOP and damping combos
								// are usable only while it is selected.
								if (irmShowErgebFileAPan.jDBRLComKabel.getSelectedIndex() == 1) {
									irmShowErgebFileAPan.JEditKDaempf.setEnabled(true);
									irmShowErgebFileAPan.JEditVOP.setEnabled(true);
								}
								// CheckAuswahlGraphs updates the display-mode menu and returns the
								// mode for the rebuild, which runs on the worker.
								upStartMainThread(_PlotPanel.CheckAuswahlGraphs(), null, 0);

								// Nun noch ermitteln ob wir einen IRM7 haben
								// Dann ggf. Geräte und Startfrequenz dranhängen
								irmShowErgebFileAPan.MesspointTabelle.tabModell.SetArray(irmMessFileA.AllgInfos,
										irmMessFileA.MessInfos, null);

								irmShowErgebFileAPan.UpdateMessTabelle();
							} else {
								System.out.println("ReadOutMessFile A failed!");
								irmMessFileA = null;
								jNameFileA = null;
								irmShowErgebFileAPan.MesspointTabelle.tabModell.SetArray(null, null, null);
								irmShowErgebFileAPan.jNameFile.setText("");
								irmShowErgebFileAPan.jDBRLComKabel.setEnabled(false);
								irmShowErgebFileAPan.JEditKDaempf.setEnabled(false);
								irmShowErgebFileAPan.JEditVOP.setEnabled(false);
								Hauptfenster.ShowErrorMessage(answ, null);
								irmShowErgebFileAPan.UpdateMessTabelle();

							}
						} else {
							irmMessFileB = null;
							irmMessFileB = new SDMessDatei_IRM(datei.getPath(), 0);
							int answ = irmMessFileB.ReadOutMessFile(datei.getPath());
							if (answ == 0) {
								// ggf. Kommazahl korrigieren!
								double imgMessVerk = irmMessFileB.MessInfos.GetMessVerkuerzfaktor();
								System.out.println("imgMessVerk: " + imgMessVerk);
								if (imgMessVerk > 0.999) {
									double realMessVerk = irmMessFileB.MessInfos.GetShowVerkuerzFaktor();
									irmMessFileB.MessInfos.SetMessVerkuerzFaktor(realMessVerk);
									SaveMessFile(irmMessFileB, irmShowErgebFileBPan, irmlistProgs, FileN);
								}
								// Ggf. Jahr wieder auf vier Stellen bringen
								if (irmMessFileB.AllgInfos.CheckAndSetDate(false) == false) {
									irmMessFileB.AllgInfos.CheckAndSetDate(true);
									SaveMessFile(irmMessFileB, irmShowErgebFileBPan, irmlistProgs, FileN);
								}
								irmShowErgebFileBPan.jNameFile.setText(datei.getName());
								jNameFileB = datei.getPath();
								irmShowErgebFileBPan.jDBRLComKabel.setEnabled(true);
								if (irmShowErgebFileBPan.jDBRLComKabel.getSelectedIndex() == 1) {
									irmShowErgebFileBPan.JEditKDaempf.setEnabled(true);
									irmShowErgebFileBPan.JEditVOP.setEnabled(true);
								}
								upStartMainThread(_PlotPanel.CheckAuswahlGraphs(), null, 0);

								irmShowErgebFileBPan.MesspointTabelle.tabModell.SetArray(irmMessFileB.AllgInfos,
										irmMessFileB.MessInfos, null);

								// Nun noch ermitteln ob wir einen IRM7 haben
								// Dann ggf. Geräte und Startfrequenz dranhängen
								irmShowErgebFileBPan.UpdateMessTabelle();
							} else {
								System.out.println("ReadOutMessFile B failed!");
								irmMessFileB = null;
								irmShowErgebFileBPan.MesspointTabelle.tabModell.SetArray(null, null, null);
								irmShowErgebFileBPan.jNameFile.setText("");
								irmShowErgebFileBPan.jDBRLComKabel.setEnabled(false);
								irmShowErgebFileBPan.JEditKDaempf.setEnabled(false);
								irmShowErgebFileBPan.JEditVOP.setEnabled(false);
								jNameFileB = null;
								Hauptfenster.ShowErrorMessage(answ, null);
								irmShowErgebFileBPan.UpdateMessTabelle();

							}
						}
					}
					break;
				case "irmAusw_CloseFileA":
				case "irmAusw_CloseFileB":
					if (cmd.equals("irmAusw_CloseFileA")) {
						irmShowErgebFileAPan.jNameFile.setText("");
						jNameFileA = null;
						// The measurement list is cleared before the reference is dropped. The menu item is
						// always enabled, so no file A may be loaded.
						if (irmMessFileA != null)
							irmMessFileA.MessDaten.clear();
						irmMessFileA = null;
						irmShowErgebFileAPan.jDBRLComKabel.setEnabled(false);
						irmShowErgebFileAPan.JEditKDaempf.setEnabled(false);
						irmShowErgebFileAPan.JEditVOP.setEnabled(false);
						// The rebuild uses the mode left after the close, which is 0 when no file
						// remains, producing an empty dataset.
						upStartMainThread(_PlotPanel.CheckAuswahlGraphs(), null, 0);

						irmShowErgebFileAPan.UpdateMessTabelle();
					} else {
						irmShowErgebFileBPan.jNameFile.setText("");
						jNameFileB = null;
						irmMessFileB = null;
						irmShowErgebFileBPan.jDBRLComKabel.setEnabled(false);
						irmShowErgebFileBPan.JEditKDaempf.setEnabled(false);
						irmShowErgebFileBPan.JEditVOP.setEnabled(false);
						upStartMainThread(_PlotPanel.CheckAuswahlGraphs(), null, 0);
						irmShowErgebFileBPan.UpdateMessTabelle();
					}
					break;
				// These commands start a rebuild with fixed modes: 1 for A, 2 for B, 3 for both
				// and 4 for the difference.
				case "irmAusw_DMShowFA":
					upStartMainThread(1, null, 0);
					break;
				case "irmAusw_DMShowFB":
					upStartMainThread(2, null, 0);
					break;
				case "irmAusw_DMShowDoppel":
					upStartMainThread(3, null, 0);
					break;
				case "irmAusw_DMShowDiff":
					upStartMainThread(4, null, 0);
					break;
				case "irmAusw_SaveFileA":
				case "irmAusw_SaveFileB":
					// SaveMessFile returns 0 without writing when the slot is empty. Its code is
					// passed to ShowErrorMessage in every case.
					if (cmd.equals("irmAusw_SaveFileA"))
						Hauptfenster.ShowErrorMessage(SaveMessFile(irmMessFileA, irmShowErgebFileAPan, irmlistProgs, jNameFileA), null);
					else
						Hauptfenster.ShowErrorMessage(SaveMessFile(irmMessFileB, irmShowErgebFileBPan, irmlistProgs, jNameFileB), null);
					break;
				case "irmAusw_SaveFileA_As":
				case "irmAusw_SaveFileB_As":
					// Save As changes the stored path and the shown name only when the write
					// returned 0.
					String fname = Dia_Save_MWD.showDialog(actDir);
					if (fname != null) {
						int saveAnsw = 0;
						if (cmd.equals("irmAusw_SaveFileA_As")) {
							saveAnsw = SaveMessFile(irmMessFileA, irmShowErgebFileAPan, irmlistProgs, fname);
							if (saveAnsw == 0) {
								jNameFileA = fname;
								File a = new File(fname);
								irmShowErgebFileAPan.jNameFile.setText(a.getName());
							} else
								Hauptfenster.ShowErrorMessage(saveAnsw, null);

						} else {
							saveAnsw = SaveMessFile(irmMessFileB, irmShowErgebFileBPan, irmlistProgs, fname);
							if (saveAnsw == 0) {
								jNameFileB = fname;
								File a = new File(fname);
								irmShowErgebFileBPan.jNameFile.setText(a.getName());
							} else
								Hauptfenster.ShowErrorMessage(saveAnsw, null);

						}
					}
					break;
				case "irmAusw_ExpBild":
					SC_AntwortBildtyp ant1 = Dia_Save_Picture.showDialog(actDir);
					// Export starts only when the dialog returned a file name. It runs as job type
					// 1 on the worker.
					if (ant1.FileName != null) {
						upStartMainThread(0, ant1, 1);
					}
					break;
				case "irmAusw_ExpSVG":
					SC_AntwortBildtyp ant2 = Dia_Save_SVG.showDialog(actDir);
					if (ant2.FileName != null) {
						upStartMainThread(0, ant2, 1);
					}
					break;
				case "irmAusw_Print":
					// Printing is job type 1 with a null picture type.
					upStartMainThread(0, null, 1);
					break;
				default:

					break;
				}

			}
		}
	}

	private final class irmAusChangeItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// One listener serves the gain and resolution radio items and the three cable combos
			// of each panel. Only SELECTED events are handled, so deselecting the previous item in
			// a group does nothing.
			int zustand = e.getStateChange();
			if (zustand == ItemEvent.SELECTED) // Checkt ob wirklich die
			// Selektion eines
			// Eintrages ein Ereignis
			// ausgeloest hat
			{

				if (e.getSource() instanceof JRadioButtonMenuItem) {
					aButton = (JRadioButtonMenuItem) e.getSource();
					String sItemText = aButton.getText();
					String sActionCommand = aButton.getActionCommand();

					// Resolution items are recognised by their text ending in the resource suffix,
					// or by the action command "Aufl_AUTO". The gain items set no action command,
					// so Swing returns their text, such as "x 8" or "AUTO".
					if (sItemText.endsWith(Hauptfenster.resources.getString("PR_IRMGraph_Endung")) || sActionCommand.equalsIgnoreCase("Aufl_AUTO")) {
						if (sActionCommand.equalsIgnoreCase("Aufl_AUTO"))
							iAufl = 0;
						else {
							// Removes a space and the suffix from the text; the rest must parse as
							// an int, otherwise parseInt throws.
							String sAufl = sItemText.replace(" " + Hauptfenster.resources.getString("PR_IRMGraph_Endung"), "");
							iAufl = Integer.parseInt(sAufl);
						}
						System.out.println("Aufloesung = " + iAufl);
						// The axis window is changed at once, and a mode-5 rebuild follows. Unlike
						// the gain branch, this branch starts the rebuild whether or not any file
						// is loaded.
						_PlotPanel.UpDateTheXAxis(iAufl);
						upStartMainThread(5, null, 0);
					} else {
						// "x 16" becomes "16" and gives index 4. The gain AUTO item's text is
						// "AUTO", which matches the AUTO check.
						String strVerstaerk = aButton.getText().replace("x ", "");
						if (strVerstaerk.equalsIgnoreCase("AUTO")) {
							iVerstIndex = 0;
						} else {
							int iVerstaerk = Integer.valueOf(strVerstaerk);
							iVerstIndex = iVerstaerk / 4;
						}
						System.out.println("iVerstaerk: " + iVerstIndex);
						if ((thIsActive == false) && ((irmMessFileA != null) || (irmMessFileB != null))) {
							upStartMainThread(5, null, 0);
						}
					}
				} else {
					// Cable combo changes. The manual fields are enabled per panel only for index
					// 1. Panels can still be null here because a combo selects its first item, and
					// fires this listener, while the panels are being built.
					if (thIsActive == false) {
						if (irmShowErgebFileAPan != null) {
							if (irmShowErgebFileAPan.jDBRLComKabel.getSelectedIndex() == 1) {
								irmShowErgebFileAPan.JEditVOP.setEnabled(true);
								irmShowErgebFileAPan.JEditKDaempf.setEnabled(true);
							} else {
								irmShowErgebFileAPan.JEditVOP.setEnabled(false);
								irmShowErgebFileAPan.JEditKDaempf.setEnabled(false);
							}
						}
						if (irmShowErgebFileBPan != null) {
							if (irmShowErgebFileBPan.jDBRLComKabel.getSelectedIndex() == 1) {
								irmShowErgebFileBPan.JEditVOP.setEnabled(true);
								irmShowErgebFileBPan.JEditKDaempf.setEnabled(true);
							} else {
								irmShowErgebFileBPan.JEditVOP.setEnabled(false);
								irmShowErgebFileBPan.JEditKDaempf.setEnabled(false);
							}
						}
						if ((irmMessFileA != null) || (irmMessFileB != null)) {
							upStartMainThread(5, null, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Konstruktor mit der Anfangsbreite des Fensters
	 */
	public WinIRMAuswertung(int Width) {
		// Order matters: the content pane creates the plot panel, loads cable types and builds
		// both file panels before the menu refers to them. stopMessAusw is cleared last, so the
		// readout listeners become active.
		super();
		InitialWidth = Width;
		initialize();
		erzeugeMenueLeiste();
		this.setJMenuBar(menueLeiste);
		stopMessAusw = false;

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.isMaximum = true;
		this.setTitle(Hauptfenster.resources.getString("RP_WIN_IRMAuswertung"));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once. The cable types are loaded before the panels because each panel's
		// constructor fills its cable combo from irmlistProgs.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			// -----------------------------------
			_PlotPanel = new irmAuswPlotPanel();
			jContentPane.add(_PlotPanel, BorderLayout.CENTER);
			// ----------------

			// Kabeltypen laden
			irmAusLoadKanaltypFromFile();
			// --------------------

			irmShowErgebFileAPan = new irmAuswKennwerteEinstellPanel(Hauptfenster.resources.getString("RP_SI_FileA"));
			irmShowErgebFileAPan.setBackground(GConstants.BG_COLOR_FILE_A);

			irmShowErgebFileBPan = new irmAuswKennwerteEinstellPanel(Hauptfenster.resources.getString("RP_SI_FileB"));
			irmShowErgebFileBPan.setBackground(GConstants.BG_COLOR_FILE_B);

			JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, irmShowErgebFileAPan, irmShowErgebFileBPan);
			splitPanel.setDividerLocation(Math.round(InitialWidth / 2));
			splitPanel.setOneTouchExpandable(true);

			jContentPane.add(splitPanel, BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	/**
	 * This method initializes the Menue
	 * 
	 * @return JMenueLeiste
	 */
	private JMenuBar erzeugeMenueLeiste() {
		// Built once. All plain menu items share one action listener that dispatches on the action
		// command.
		if (menueLeiste == null) {
			menueLeiste = new JMenuBar();

			// MyAction-Lischner
			irmAusActionLauscher sl = new irmAusActionLauscher();

			JMenu irmAusMenue = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));

			JMenu irmAusOpen = new JMenu(Hauptfenster.resources.getString("RP_SI_Oeffnen"));
			irmAusOpen.setIcon(new ImageIcon(getClass().getResource("images/Open16.gif")));
			JMenuItem irmAusOpenFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
			irmAusOpenFA.setActionCommand("irmAusw_OpenFileA");
			irmAusOpenFA.addActionListener(sl);
			JMenuItem irmAusOpenFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
			irmAusOpenFB.setActionCommand("irmAusw_OpenFileB");
			irmAusOpenFB.addActionListener(sl);
			irmAusOpen.add(irmAusOpenFA);
			irmAusOpen.add(irmAusOpenFB);

			JMenu irmAusClose = new JMenu(Hauptfenster.resources.getString("RP_SI_Schliessen"));
			JMenuItem irmAusCloseFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
			irmAusCloseFA.setActionCommand("irmAusw_CloseFileA");
			irmAusCloseFA.addActionListener(sl);
			JMenuItem irmAusCloseFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
			irmAusCloseFB.setActionCommand("irmAusw_CloseFileB");
			irmAusCloseFB.addActionListener(sl);
			irmAusClose.add(irmAusCloseFA);
			irmAusClose.add(irmAusCloseFB);

			JMenu irmAusSaveFile = new JMenu(Hauptfenster.resources.getString("RP_SISave"));
			irmAusSaveFile.setIcon(new ImageIcon(getClass().getResource("images/Save16.gif")));
			JMenuItem irmAusSaveFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
			irmAusSaveFA.setActionCommand("irmAusw_SaveFileA");
			irmAusSaveFA.addActionListener(sl);
			JMenuItem irmAusSaveFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
			irmAusSaveFB.setActionCommand("irmAusw_SaveFileB");
			irmAusSaveFB.addActionListener(sl);
			irmAusSaveFile.add(irmAusSaveFA);
			irmAusSaveFile.add(irmAusSaveFB);

			JMenu irmAusSaveAsFile = new JMenu(Hauptfenster.resources.getString("RP_SISaveAs"));
			irmAusSaveAsFile.setIcon(new ImageIcon(getClass().getResource("images/SaveAs16.gif")));
			JMenuItem irmAusSaveAsFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
			irmAusSaveAsFA.setActionCommand("irmAusw_SaveFileA_As");
			irmAusSaveAsFA.addActionListener(sl);
			JMenuItem irmAusSaveAsFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
			irmAusSaveAsFB.setActionCommand("irmAusw_SaveFileB_As");
			irmAusSaveAsFB.addActionListener(sl);
			irmAusSaveAsFile.add(irmAusSaveAsFA);
			irmAusSaveAsFile.add(irmAusSaveAsFB);

			JMenu irmAusExport = new JMenu(Hauptfenster.resources.getString("RP_SI_Export"));
			irmAusExport.setIcon(new ImageIcon(getClass().getResource("images/Export16.gif")));
			JMenuItem irmAusExBild = new JMenuItem(Hauptfenster.resources.getString("RP_SI_ExportAlsBild"));
			irmAusExBild.setActionCommand("irmAusw_ExpBild");
			irmAusExBild.addActionListener(sl);
			JMenuItem irmAusExSVG = new JMenuItem(Hauptfenster.resources.getString("RP_SI_ExportAlsSVG"));
			irmAusExSVG.setActionCommand("irmAusw_ExpSVG");
			irmAusExSVG.addActionListener(sl);
			irmAusExport.add(irmAusExBild);
			irmAusExport.add(irmAusExSVG);

			// Druken ===================================================
			JMenuItem irmAusPrint = new JMenuItem(Hauptfenster.resources.getString("RP_SI_Print"), new ImageIcon(getClass().getResource(
					"images/Print16.gif")));
			irmAusPrint.setActionCommand("irmAusw_Print");
			irmAusPrint.addActionListener(sl);

			// -----------------------------------------------------------
			JMenu irmAusAnsicht = new JMenu(Hauptfenster.resources.getString("RP_SI_Ansicht"));

			// The display-mode items stay disabled until CheckAuswahlGraphs enables them for the
			// loaded files.
			irmMI_DMFileA.setActionCommand("irmAusw_DMShowFA");
			irmMI_DMFileA.addActionListener(sl);
			irmMI_DMFileA.setEnabled(false);
			irmMI_DMFileB.setActionCommand("irmAusw_DMShowFB");
			irmMI_DMFileB.addActionListener(sl);
			irmMI_DMFileB.setEnabled(false);
			irmMI_DMDoppel.setActionCommand("irmAusw_DMShowDoppel");
			irmMI_DMDoppel.addActionListener(sl);
			irmMI_DMDoppel.setEnabled(false);
			irmMI_DMDiff.setActionCommand("irmAusw_DMShowDiff");
			irmMI_DMDiff.addActionListener(sl);
			irmMI_DMDiff.setEnabled(false);

			ButtonGroup irmDisplayModus = new ButtonGroup();
			irmDisplayModus.add(irmMI_DMFileA);
			irmDisplayModus.add(irmMI_DMFileB);
			irmDisplayModus.add(irmMI_DMDoppel);
			irmDisplayModus.add(irmMI_DMDiff);

			irmAusAnsicht.add(irmMI_DMFileA);
			irmAusAnsicht.add(irmMI_DMFileB);
			irmAusAnsicht.add(irmMI_DMDoppel);
			irmAusAnsicht.add(irmMI_DMDiff);

			// The gain and resolution items report through sItem. The preselected AUTO items are
			// created with selected set to true before the listener is added, so they fire no
			// event at startup.
			irmAusChangeItemListener sItem = new irmAusChangeItemListener();
			JMenu irmAusVerst = new JMenu(Hauptfenster.resources.getString("RP_IRMGraph_Verst"));
			JRadioButtonMenuItem irmMI_Verst_AUTO = new JRadioButtonMenuItem("AUTO", true);
			irmMI_Verst_AUTO.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_0 = new JRadioButtonMenuItem("x 0");
			irmMI_Verst_0.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_4 = new JRadioButtonMenuItem("x 4");
			irmMI_Verst_4.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_8 = new JRadioButtonMenuItem("x 8");
			irmMI_Verst_8.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_12 = new JRadioButtonMenuItem("x 12");
			irmMI_Verst_12.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_16 = new JRadioButtonMenuItem("x 16");
			irmMI_Verst_16.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_20 = new JRadioButtonMenuItem("x 20");
			irmMI_Verst_20.addItemListener(sItem);
			JRadioButtonMenuItem irmMI_Verst_24 = new JRadioButtonMenuItem("x 24");
			irmMI_Verst_24.addItemListener(sItem);

			irmMI_Verst_grp.add(irmMI_Verst_AUTO);
			irmMI_Verst_grp.add(irmMI_Verst_0);
			irmMI_Verst_grp.add(irmMI_Verst_4);
			irmMI_Verst_grp.add(irmMI_Verst_8);
			irmMI_Verst_grp.add(irmMI_Verst_12);
			irmMI_Verst_grp.add(irmMI_Verst_16);
			irmMI_Verst_grp.add(irmMI_Verst_20);
			irmMI_Verst_grp.add(irmMI_Verst_24);

			irmAusVerst.add(irmMI_Verst_AUTO);
			irmAusVerst.add(irmMI_Verst_0);
			irmAusVerst.add(irmMI_Verst_4);
			irmAusVerst.add(irmMI_Verst_8);
			irmAusVerst.add(irmMI_Verst_12);
			irmAusVerst.add(irmMI_Verst_16);
			irmAusVerst.add(irmMI_Verst_20);
			irmAusVerst.add(irmMI_Verst_24);

			// Aufloesung
			JMenu irmAusAufl = new JMenu(Hauptfenster.resources.getString("RP_IRMGraph_Aufloesung"));

			// Both AUTO items show the text "AUTO"; this action command tells the resolution one
			// apart from the gain one.
			JRadioButtonMenuItem irmAusAufAUTO = new JRadioButtonMenuItem("AUTO", true);
			irmAusAufAUTO.setActionCommand("Aufl_AUTO");
			irmAusAufAUTO.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf1m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_1m"));
			irmAusAuf1m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf5m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_5m"));
			irmAusAuf5m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf10m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_10m"));
			irmAusAuf10m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf25m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_25m"));
			irmAusAuf25m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf50m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_50m"));
			irmAusAuf50m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf100m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_100m"));
			irmAusAuf100m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf500m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_500m"));
			irmAusAuf500m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf1000m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_1000m"));
			irmAusAuf1000m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf1500m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_1500m"));
			irmAusAuf1500m.addItemListener(sItem);
			JRadioButtonMenuItem irmAusAuf2000m = new JRadioButtonMenuItem(Hauptfenster.resources.getString("PR_IRMGraph_2000m"));
			irmAusAuf2000m.addItemListener(sItem);

			irmMI_Aufl_grp.add(irmAusAufAUTO);
			irmMI_Aufl_grp.add(irmAusAuf1m);
			irmMI_Aufl_grp.add(irmAusAuf5m);
			irmMI_Aufl_grp.add(irmAusAuf10m);
			irmMI_Aufl_grp.add(irmAusAuf25m);
			irmMI_Aufl_grp.add(irmAusAuf50m);
			irmMI_Aufl_grp.add(irmAusAuf100m);
			irmMI_Aufl_grp.add(irmAusAuf500m);
			irmMI_Aufl_grp.add(irmAusAuf1000m);
			irmMI_Aufl_grp.add(irmAusAuf1500m);
			irmMI_Aufl_grp.add(irmAusAuf2000m);

			irmAusAufl.add(irmAusAufAUTO);
			irmAusAufl.add(irmAusAuf1m);
			irmAusAufl.add(irmAusAuf5m);
			irmAusAufl.add(irmAusAuf10m);
			irmAusAufl.add(irmAusAuf25m);
			irmAusAufl.add(irmAusAuf50m);
			irmAusAufl.add(irmAusAuf100m);
			irmAusAufl.add(irmAusAuf500m);
			irmAusAufl.add(irmAusAuf1000m);
			irmAusAufl.add(irmAusAuf1500m);
			irmAusAufl.add(irmAusAuf2000m);

			// ------------------- Zusammenfügen zum Horst
			irmAusMenue.add(irmAusOpen);
			irmAusMenue.add(irmAusClose);
			irmAusMenue.addSeparator();
			irmAusMenue.add(irmAusSaveFile);
			irmAusMenue.add(irmAusSaveAsFile);
			irmAusMenue.addSeparator();
			irmAusMenue.add(irmAusExport);
			irmAusMenue.addSeparator();
			irmAusMenue.add(irmAusPrint);

			menueLeiste.add(irmAusMenue);
			menueLeiste.add(irmAusAnsicht);
			menueLeiste.add(irmAusVerst);
			menueLeiste.add(irmAusAufl);
		}
		return menueLeiste;
	}

	/**
	 * Basispanel fuer die Graphic
	 */
	class irmAuswPlotPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		/**
		 * Current display mode: 0 none, 1 file A, 2 file B, 3 both, 4 difference. It keeps its
		 * value across mode-5 rebuilds.
		 */
		public int jKindOfChar;

		public JFreeChart chart;
		public ChartPanel chartPanel;
		/**
		 * Index of each series in the current dataset, or -1 when that series is not plotted; the
		 * chart listeners use these to look up Y values.
		 */
		public byte posSerieFileA = -1;
		public byte posSerieFileB = -1;
		public byte posSerieDiffFile = -1;
		public JScrollBar HorizonScroll = null;
		public JScrollBar VertScroll = null;

		// Bezuege des neuen ValueMarker
		public ValueMarker VMCursor = null;

		public irmAuswPlotPanel() {
			super();
			jKindOfChar = 0;
			this.setLayout(new BorderLayout());
			// The chart starts with an empty collection. The progress listener is registered here
			// so every redraw can update cursor 1.
			chart = createChart(new XYSeriesCollection());
			irmChartProgressLisener slp = new irmChartProgressLisener();
			chart.addProgressListener(slp);

			// The flags switch off the properties, save and print popup entries and switch on zoom
			// and tooltips. Mouse zooming is then disabled again on the next lines.
			chartPanel = new ChartPanel(chart, false, false, false, true, true);
			chartPanel.setPreferredSize(new Dimension(50, 27));
			chartPanel.setMouseZoomable(false, false);
			// Draws a vertical line that follows the mouse over the chart.
			chartPanel.setHorizontalAxisTrace(true);
			chartPanel.setAutoscrolls(true);
			chartPanel.setDoubleBuffered(true);
			chartPanel.setBackground(Color.WHITE);

			irmChartMouseLisener ml = new irmChartMouseLisener();
			chartPanel.addChartMouseListener(ml);

			// Graphic liegt in einem Scroller
			add(new JScrollPane(chartPanel), BorderLayout.CENTER);

			irmAusScrollActionListener scl = new irmAusScrollActionListener();
			HorizonScroll = new JScrollBar();
			HorizonScroll.setOrientation(JScrollBar.HORIZONTAL);
			HorizonScroll.setSize(5, 5);
			// Placeholder range until GUIScrollAnpassung sets it from the data bounds.
			HorizonScroll.setMaximum(2000);
			HorizonScroll.addAdjustmentListener(scl);
			this.add(HorizonScroll, BorderLayout.SOUTH);

			VertScroll = new JScrollBar();
			VertScroll.setOrientation(JScrollBar.VERTICAL);
			VertScroll.setSize(5, 5);
			// Initial symmetric range; GUIScrollAnpassung later sets it to minus and plus the
			// larger V0.
			VertScroll.setMinimum(-10);
			VertScroll.setMaximum(10);
			VertScroll.addAdjustmentListener(scl);
			this.add(VertScroll, BorderLayout.EAST);
		}

		/**
		 * private JFreeChart createChart(XYDataset dataset) <- geht auch aber
		 * ist nicht offen für acces auf die Vairablen im Dataset
		 */
		private JFreeChart createChart(XYSeriesCollection dataset) {
			// A line chart with empty titles and no legend, tooltips or URLs. The range axis
			// starts hidden and autoranging, and GUIScrollAnpassung makes it visible and fixed.
			JFreeChart FreeChart = ChartFactory.createXYLineChart(
					"", "", "", // y_Axis
					dataset, PlotOrientation.VERTICAL, false, // useLegend (auch
																// für
																// Legende)
					false, // usetooltips
					false // urls geben bei Ihenen statet
			);

			FreeChart.setBackgroundPaint(Color.WHITE);
			FreeChart.setBorderVisible(false);
			XYPlot plot = (XYPlot) FreeChart.getPlot();
			plot.setBackgroundPaint(Color.WHITE);
			plot.setDomainGridlinePaint(Color.lightGray);
			plot.setRangeGridlinePaint(Color.WHITE);

			// Noch y1 Achse neu berechnen
			ValueAxis valAx = plot.getRangeAxis();
			valAx.setVisible(false);
			valAx.setAutoRange(true);

			// Balkencolórierung----------
			XYItemRenderer r = plot.getRenderer();
			if (r instanceof XYLineAndShapeRenderer) {
				@SuppressWarnings("unused")
				XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
			}
			return FreeChart;
		}

		/**
		 * updateChart
		 * 
		 * @param KindOfChar
		 * @return boolean
		 */
		@SuppressWarnings("null")
		public boolean UpdateTheChart(int KindOfChar) {
			// Runs on the worker. It builds a new collection and swaps it in as a whole. The V0
			// values of both panels are reset first so a file that is not plotted does not keep a
			// stale value.
			XYSeriesCollection xyData = new XYSeriesCollection();
			posSerieFileA = -1;
			irmShowErgebFileAPan.inUsedV0 = 0.0; // Rücksetzen
			irmShowErgebFileAPan.inUsedPosV0 = 0;

			posSerieFileB = -1;
			irmShowErgebFileBPan.inUsedV0 = 0.0; // Rücksetzen
			irmShowErgebFileBPan.inUsedPosV0 = 0;

			posSerieDiffFile = -1;

			if (KindOfChar != 5)
				jKindOfChar = KindOfChar;

			if (jKindOfChar == 1 || jKindOfChar == 3) {
				// The series key is 20, with unsorted points and duplicate x values not allowed.
				// Adding a second point with the same x throws, and updateSeriesNorm catches that
				// per point.
				XYSeries serieFileA = new XYSeries(20, false, false);

				posSerieFileA = 0;

				updateSeriesNorm(serieFileA, irmMessFileA, irmShowErgebFileAPan, irmlistProgs, iVerstIndex);
				xyData.addSeries(serieFileA);
			}
			if (jKindOfChar == 2 || jKindOfChar == 3) {
				XYSeries serieFileB = new XYSeries(30, false, false);

				posSerieFileB = 0;
				// B is series 1 when A was added first, and series 0 otherwise.
				if (posSerieFileA != -1)
					posSerieFileB++;
				updateSeriesNorm(serieFileB, irmMessFileB, irmShowErgebFileBPan, irmlistProgs, iVerstIndex);
				xyData.addSeries(serieFileB);
			}
			if (jKindOfChar == 4) {
				// Difference mode uses gain index 2 or above; iVerstIndex itself stays as chosen.
				XYSeries serieFileA = new XYSeries(20, false, false);
				updateSeriesNorm(serieFileA, irmMessFileA, irmShowErgebFileAPan, irmlistProgs, Math.max(iVerstIndex, 2));
				XYSeries serieFileB = new XYSeries(30, false, false);
				updateSeriesNorm(serieFileB, irmMessFileB, irmShowErgebFileBPan, irmlistProgs, Math.max(iVerstIndex, 2));

				XYSeries serieDiffFile = new XYSeries(40, false, false);
				updateDiffSeries(serieDiffFile, serieFileA, serieFileB);
				posSerieDiffFile = 0;
				xyData.addSeries(serieDiffFile);
			}

			// Bounds taken on the worker and applied to the horizontal scrollbar later on the
			// event thread.
			guiHoriScrollMax = (int) Math.round(xyData.getDomainUpperBound(true));
			guiHoriScrollMin = (int) Math.round(xyData.getDomainLowerBound(true));

			chart.getXYPlot().setDataset(xyData);

			// Ggf. neus arrangieren
			if (iAufl == 0) {
				chart.getXYPlot().getRangeAxis().setAutoRange(true);
				chart.getXYPlot().getDomainAxis().setAutoRange(true);
			}
			return true;
		}

		/**
		 * SetSeriesPaint
		 */
		public void SetPlotSeriesColor() {

			// The colours follow the series order from UpdateTheChart: in mode 3, A is series 0
			// and B is series 1.
			XYPlot plot = chart.getXYPlot();
			XYItemRenderer r = plot.getRenderer();
			if (r instanceof XYLineAndShapeRenderer) {
				XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
				switch (jKindOfChar) {
				case 1:
					renderer.setSeriesPaint(0, GConstants.BG_COLOR_FILE_A);
					break;
				case 2:
					renderer.setSeriesPaint(0, GConstants.BG_COLOR_FILE_B);
					break;
				case 3:
					renderer.setSeriesPaint(0, GConstants.BG_COLOR_FILE_A);
					renderer.setSeriesPaint(1, GConstants.BG_COLOR_FILE_B);
					break;
				case 4:
					renderer.setSeriesPaint(0, GConstants.BG_COLOR_DIFF);

				default:
					break;
				}
			}
		}

		/**
		 * 
		 * @param iAufl
		 */
		public void UpDateTheXAxis(int iAufl) {
			// A fixed resolution shows the metres from xMeterMin to xMeterMin plus the resolution,
			// for example 100 m from 0.0 to 100.0. AUTO keeps the current upper bound.
			ValueAxis a = chart.getXYPlot().getDomainAxis();
			double max = a.getUpperBound();
			double newmin = xMeterMin;
			double newmax;

			if (iAufl == 0)
				newmax = max;
			else
				newmax = newmin + iAufl;

			a.setLowerBound(newmin);
			a.setUpperBound(newmax);

			// When the value changes, setValue fires irmAusScrollActionListener, which moves the
			// axis to start at that integer while keeping the width just set.
			HorizonScroll.setValue((int) Math.round(newmin));
		}

		/**
		 * CheckAuswahlGraphs Setzt die Ansichtsmenues nach den geladenen
		 * Dateien
		 * 
		 * @return Art der Darstellung
		 */
		public int CheckAuswahlGraphs() {
			// All mode items are cleared first, then enabled by the loaded files. Both files give
			// 3 with dual mode selected, one file gives 1 or 2, and none gives 0.
			int ergeb = 0;

			irmMI_DMFileA.setEnabled(false);
			irmMI_DMFileB.setEnabled(false);
			irmMI_DMDoppel.setEnabled(false);
			irmMI_DMDiff.setEnabled(false);

			irmMI_DMFileA.setSelected(false);
			irmMI_DMFileB.setSelected(false);
			irmMI_DMDoppel.setSelected(false);
			irmMI_DMDiff.setSelected(false);

			if (irmMessFileA != null && irmMessFileB != null) {
				ergeb = 3;
				irmMI_DMFileA.setEnabled(true);
				irmMI_DMFileB.setEnabled(true);
				irmMI_DMDoppel.setEnabled(true);
				irmMI_DMDiff.setEnabled(true);
				irmMI_DMDoppel.setSelected(true);

			} else {
				if (irmMessFileA != null) {
					ergeb = 1;

					irmMI_DMFileA.setEnabled(true);
					irmMI_DMFileA.setSelected(true);
				}
				if (irmMessFileB != null) {
					ergeb = 2;
					irmMI_DMFileB.setEnabled(true);
					irmMI_DMFileB.setSelected(true);
				}

			}
			return ergeb;
		}
	}

	/********************************************************************
	 * class irmAuswKennwerteEinstellPanel
	 * 
	 *********************************************************************/
	public class irmAuswKennwerteEinstellPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * Controls and readouts for one file slot; the window reads and writes these public fields
		 * directly.
		 */
		public JTextField jNameFile = new JTextField();
		public JTable jDatenTab = null;
		private JPanel jPanelIndKabel = null;
		public JComboBox jDBRLComKabel = null;
		public JComboBox JEditKDaempf = null;
		public JComboBox JEditVOP = null;
		public PP_InfosMesspointTabelle MesspointTabelle;

		/**
		 * Written by updateSeriesNorm: the shortening factor and damping per 100 m in use, the
		 * reference peak V0 and its index, and the metre and index of the first point above the
		 * echo threshold.
		 */
		public double inUsedKabeldaempf = 0.0;
		public double inUsedVerkuerz = 0.0;
		public double inUsedV0 = 0.0;
		public double inUsedMeter0 = 0.0;
		public int inUsedPosV0 = 0;
		public int inUsedPosm0 = 0;

		/**
		 * Der Konstruktor
		 * 
		 * @param iShowText
		 */
		public irmAuswKennwerteEinstellPanel(String iShowText) {
			super();

			setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption, 2));
			setLayout(new BorderLayout());

			// ------------------------
			Container ContFN = new Container();
			GridBagLayout gblFN = new GridBagLayout();
			int zeile = 0;
			ContFN.setLayout(gblFN);
			jNameFile.setEditable(false);
			GUIRoutinen.addComponent(ContFN, gblFN, new getjLittlePanel(85, 10, 0, "  "), 0, zeile, 6, 1, 1.0, 0.0);
			zeile++;
			GUIRoutinen.addComponent(ContFN, gblFN, new JLabel("  " + iShowText + "  "), 0, zeile, 1, 1, 0.0, 0.0);
			GUIRoutinen.addComponent(ContFN, gblFN, jNameFile, 1, zeile, 5, 1, 1.0, 0.0);
			// --------------------

			// ------------------------
			Container Cont = new Container();
			GridBagLayout gbl = new GridBagLayout();
			zeile = 0;
			Cont.setLayout(gbl);
			GUIRoutinen.addComponent(Cont, gbl, getjDBRLComKabel(), 0, 0, 2, 1, 0.0, 0.0);
			GUIRoutinen.addComponent(Cont, gbl, getjPanelIndKabel(), 0, 1, 2, 2, 0.0, 0.0);

			// The readout table sits in a scroll pane next to the cable controls on the
			// measurement tab.
			JScrollPane in = new JScrollPane(getjDatenTab());
			in.setPreferredSize(new Dimension(20, 42));
			GUIRoutinen.addComponent(Cont, gbl, in, 2, 0, 4, 3, 1.0, 1.0);

			// Messpunkt_Tabelle in einem Tabulator---------------------
			if (MesspointTabelle == null)
				MesspointTabelle = new PP_InfosMesspointTabelle();

			JTabbedPane tab = new JTabbedPane();
			tab.addTab(Hauptfenster.resources.getString("PR_IRMGraph_Messwerte"), Cont);
			JScrollPane in2 = new JScrollPane(MesspointTabelle);
			in2.setPreferredSize(new Dimension(20, 42));
			tab.addTab(Hauptfenster.resources.getString("RP_IRMGraph_Infos"), new ImageIcon(getClass()
					.getResource("images/Information16.gif")), in2);
			add(tab, BorderLayout.CENTER);
			add(ContFN, BorderLayout.NORTH);
		}

		public void UpdateMessTabelle() {
			MesspointTabelle.updateUI();
		}

		/**
		 * This method initializes jDatenTab
		 * 
		 */
		private JTable getjDatenTab() {
			if (jDatenTab == null) {
				irmTabShowDBRL modell = new irmTabShowDBRL();
				// Registered for String. getColumnClass takes the class of row 0's value, and
				// getValueAt always returns a String, so every column uses this renderer.
				jDatenTab = new JTable(modell);
				TCursorFarbenRenderer ren = new TCursorFarbenRenderer();
				jDatenTab.setDefaultRenderer(String.class, ren);

			}
			return jDatenTab;
		}

		/**
		 * This method initializes jPanelIndKabel
		 * 
		 */
		private JPanel getjPanelIndKabel() {
			if (jPanelIndKabel == null) {
				jPanelIndKabel = new JPanel();
				jPanelIndKabel.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption, 1));

				irmAusChangeItemListener il = new irmAusChangeItemListener();
				Container Cont1 = jPanelIndKabel;
				GridBagLayout gbl1 = new GridBagLayout();
				int zeile = 0;
				Cont1.setLayout(gbl1);
				GUIRoutinen.addComponent(Cont1, gbl1, new JLabel("  " + Hauptfenster.resources.getString("RP_IRMGraph_AbkVerkuerz") + " :  "),
						0, zeile, 1, 1, 0.0, 0.0);
				// 75 entries from 0.25 to 0.99 in steps of 0.01, because vop is raised before each
				// add.
				if (JEditVOP == null) {
					// Items für J-Edits
					JEditVOP = new JComboBox();
					JEditVOP.setPreferredSize(new Dimension(60, 20));
					JEditVOP.setEditable(false);
					JEditVOP.addItemListener(il);

					// Auswahlwerte fuer den Verkuerzungsfaktor
					double vop = 0.24;
					for (int i = 0; i < 75; i++) {
						vop += 0.01;
						JEditVOP.addItem(RoundTo.DoubleZahl(vop, 3));
					}
					JEditVOP.setEnabled(false);
					JEditVOP.setToolTipText(Hauptfenster.MessageResources.getString("tip.2"));
				}
				GUIRoutinen.addComponent(Cont1, gbl1, JEditVOP, 1, zeile, 1, 1, 0.0, 0.0);

				zeile++;
				GUIRoutinen.addComponent(Cont1, gbl1,
						new JLabel("  " + Hauptfenster.resources.getString("RP_IRMGraph_AbkKabeldaempf") + " :  "), 0, zeile, 1, 1, 0.0, 0.0);
				if (JEditKDaempf == null) {
					// Items für J-Edits
					JEditKDaempf = new JComboBox();
					JEditKDaempf.setPreferredSize(new Dimension(60, 20));
					JEditKDaempf.setEditable(false);
					JEditKDaempf.addItemListener(il);

					// Auswahlwerte fuer die Kabeldaempfung
					double kd = 0.0;
					// 200 entries from 0.0 to 19.9. Rounding to one decimal keeps the float sums
					// from showing long fractions.
					for (int i = 0; i < 200; i++) {
						JEditKDaempf.addItem(RoundTo.DoubleZahl(kd, 1));
						kd += 0.1;
					}
					JEditKDaempf.setEnabled(false);
					JEditKDaempf.setToolTipText(Hauptfenster.MessageResources.getString("tip.3"));
				}
				GUIRoutinen.addComponent(Cont1, gbl1, JEditKDaempf, 1, zeile, 1, 1, 0.0, 0.0);
			}
			return jPanelIndKabel;
		}

		/**
		 * jDBRLComKabel
		 */
		private JComboBox getjDBRLComKabel() {
			if (jDBRLComKabel == null) {
				jDBRLComKabel = new JComboBox();
				jDBRLComKabel.setMaximumSize(new Dimension(150, 20));

				// The combo is filled before its listener is added, so filling it fires no event.
				UpdatejDBRLComKabel();
				irmAusChangeItemListener il = new irmAusChangeItemListener();
				jDBRLComKabel.addItemListener(il);
				jDBRLComKabel.setEnabled(false);
				jDBRLComKabel.setToolTipText(Hauptfenster.MessageResources.getString("tip.1"));

			}
			return jDBRLComKabel;
		}

		/**
		 * Fuellt die Kabeltyp-Auswahl
		 */
		public void UpdatejDBRLComKabel() {
			// Index 0 is the file's own values, index 1 is manual entry, and each cable type
			// follows from index 2. Cable names are cut to the length of the index-0 text, so with
			// a 14-character text a 20-character name keeps its first 14 characters.
			jDBRLComKabel.removeAllItems();
			jDBRLComKabel.addItem(Hauptfenster.resources.getString("RP_IRMKT_TypAusFile"));
			jDBRLComKabel.addItem(Hauptfenster.resources.getString("RP_IRMKT_SelbstSetzen"));

			String telaenge = Hauptfenster.resources.getString("RP_IRMKT_TypAusFile");
			int laenge = telaenge.length();

			if (irmlistProgs != null) {
				for (int i = 0; i < irmlistProgs.size(); i++) {
					DSP_saveKanaltypen te = new DSP_saveKanaltypen();
					te = irmlistProgs.get(i);
					if (te.ProgPlatz.length() > laenge)
						jDBRLComKabel.addItem(te.ProgPlatz.substring(0, laenge));
					else
						jDBRLComKabel.addItem(te.ProgPlatz);
				}
			}

		}

		/**
		 * Pegel = Tabelle
		 * 
		 */
		class irmTabShowDBRL extends AbstractTableModel {
			private static final long serialVersionUID = 1L;

			/**
			 * Rows are cursor position, dBRL and level. Columns are label, cursor 1, cursor 2 and
			 * the distance between the cursors.
			 */
			String[] spaltenNamen = { "", Hauptfenster.resources.getString("RP_IRMGraph_Cursor1"),
					Hauptfenster.resources.getString("RP_IRMGraph_Cursor2"), Hauptfenster.resources.getString("RP_IRMGraph_AbstZw"), };

			Object[][] daten = new Object[][] { { Hauptfenster.resources.getString("PR_IRMGraph_CursorPos"), 0.0, 0.0, 0.0 },
					{ Hauptfenster.resources.getString("RP_IRMGraph_Rueckflussd"), 0.0, 0.0, "/" },
					{ Hauptfenster.resources.getString("RP_SPMGraphPegel"), 0.0, 0.0, "/" } };

			@Override
			public int getRowCount() {
				return daten.length;
			}

			@Override
			public int getColumnCount() {
				return spaltenNamen.length;
			}

			@Override
			public String getColumnName(int num) {
				return spaltenNamen[num];
			}

			@Override
			public void setValueAt(Object obj, int x, int y) {
				// If für aktuelle Tabelle
				if (y != 0) {
					daten[x][y] = obj;
					fireTableDataChanged();
				}
			}

			@Override
			public boolean isCellEditable(int x, int y) {

				return false;
			}

			@Override
			public Object getValueAt(int x, int y) {
				switch (y) {
				case 1: // Cursor1
				case 2: // Cursor2
					// Row 1 gets dBRL and the other rows metres. The distance column shows metres
					// only in row 0.
					if (x == 1)
						return daten[x][y] + " " + SDVar.cMasseinheiten[SDVar.cME_dBRL];
					else
						return daten[x][y] + " " + SDVar.cMasseinheiten[SDVar.cME_m];
				case 3: // Abstandzw
					if (x == 0)
						return daten[x][y] + " " + SDVar.cMasseinheiten[SDVar.cME_m];
					else
						break;

				}
				// Column 0, and rows 1 and 2 of the distance column, are returned as plain text,
				// such as "/".
				return daten[x][y].toString();
			}

			@Override
			public Class getColumnClass(int num) {
				Object obj = getValueAt(0, num);
				return obj.getClass();
			}

		}
	}

	/********************************************************************************
	 * Laedt die gespeicherten Kabeltypen aus der Einstellungsdatei
	 ********************************************************************************/

	@SuppressWarnings("unchecked")
	public boolean irmAusLoadKanaltypFromFile() {
		// Blocks cursor readouts while reading. The file holds an int count followed by that many
		// records, each read by ReadData. The relative path resolves against the working
		// directory. On an IOException the list keeps its previous value and false is returned.
		stopMessAusw = true;

		try {
			int len;
			ObjectInputStream oi = new ObjectInputStream(new FileInputStream("Einstellungen/IRM5_Kanaltypen/kabeltypen.ser"));
			len = oi.readInt();
			irmlistProgs = new ArrayList<DSP_saveKanaltypen>(len);
			for (int i = 0; i < len; i++) {
				DSP_saveKanaltypen te = new DSP_saveKanaltypen();
				te.ReadData(oi);
				irmlistProgs.add(te);
			}
			oi.close();

			stopMessAusw = false;
			return true;
		} catch (IOException e) {
			stopMessAusw = false;
			return false;
		}
	}

	/************************************************
	 * Berechnet die Werte der Messkurve
	 * 
	 * @param serieXY
	 * @param datenMess
	 * @param datenPanel
	 * @param ktlist
	 * @param verstaerkIndex
	 ************************************************/
	static void updateSeriesNorm(XYSeries serieXY, SDMessDatei_IRM datenMess, irmAuswKennwerteEinstellPanel datenPanel,
			ArrayList<DSP_saveKanaltypen> ktlist, int verstaerkIndex) {
		// Fills serieXY with one point per measurement and writes the inUsed values back into
		// datenPanel. It is static, so everything it needs arrives as arguments, except that it
		// also updates the shared xMeterMin.
		double Verkuerz;
		double KabelDaempfJe100m;

		double AbstXmeter = datenMess.MessInfos.GetAufloesung();
		double MessVerkuerz = datenMess.MessInfos.GetMessVerkuerzfaktor();
		double WertV0 = 0.0;
		int PosV0 = 0;

		boolean LookWertV0 = true;

		switch (datenPanel.jDBRLComKabel.getSelectedIndex()) {
		case 0:
			Verkuerz = datenMess.MessInfos.GetShowVerkuerzFaktor();
			double cwert = ByteKit.toUnsignedInt(datenMess.MessInfos.KabelD_bei50MHz);
			// The file stores the damping as an unsigned byte in tenths, so a stored 25 means 2.5
			// per 100 m.
			KabelDaempfJe100m = cwert / 10.0;
			break;
		case 1:
			Verkuerz = Double.parseDouble(datenPanel.JEditVOP.getSelectedItem().toString());
			KabelDaempfJe100m = Double.parseDouble(datenPanel.JEditKDaempf.getSelectedItem().toString());
			break;
		default:
			// Combo index 2 and above selects cable type index - 2 from ktlist, so index 2 is the
			// first stored type.
			DSP_saveKanaltypen channTypes = ktlist.get((datenPanel.jDBRLComKabel.getSelectedIndex() - 2));
			Verkuerz = channTypes.Verkuerzg;
			KabelDaempfJe100m = channTypes.Kabeldaempf;
			break;
		}

		datenPanel.inUsedVerkuerz = Verkuerz;
		datenPanel.inUsedKabeldaempf = KabelDaempfJe100m;

		// ---------------------------
		double oldWert = 40.0; // damit wir mehr als 20db in den negativen
		// Bereich kommen!!
		double testWert = 0.0;
		System.out.println("GetAnzDerMessDaten: " + datenMess.GetAnzDerMessDaten());

		// Suchen des ersten Wertes!!
		for (int i = 0; i < datenMess.GetAnzDerMessDaten(); i++) {
			SDMessDatei_IRM.IRMDataItem mwert = datenMess.GetMesswertOfIndex(i, 0);
			testWert = (Math.abs(mwert.getYWert()));
			if (testWert > oldWert) {
				datenPanel.inUsedPosm0 = i;
				datenPanel.inUsedMeter0 = mwert.getXMeter();
				break;
			}
		}

		// ------ Adjust Y by current Ampflifier
		// Es werden Ir die direkten Messdaten benutzt!!

		// Adjust Faktor bestimmen
		int iVerst = 0;
		System.out.println(" ### MESS LOOP ### ");
		System.out.println("i,xMeter,YWert,mWertInV,kabelDaempf");
		// ----------------
		for (int i = 0; i < datenMess.GetAnzDerMessDaten(); i++) {
			try {
				SDMessDatei_IRM.IRMDataItem messDataItem;
				double xMeter;
				// Nun noch testen ob der Verstärkungsindex noch im Ordnung ist
				// Der Messwert muss neu berechnet werden

				// TERMINATOR (verstaerkIndex = 0) <- dann * Kabelfaktor
				// Automatik berechnen und mit vorhergehenden Verstärker
				if (verstaerkIndex == 0) {

					if (datenMess.AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
						messDataItem = datenMess.GetMesswertOfIndex(i, 0);
					} else {
						double PosX = RoundTo.DoubleZahl(((i - datenPanel.inUsedPosm0) * AbstXmeter * Verkuerz / MessVerkuerz), 2);
						double aktKD = (KabelDaempfJe100m * PosX) / 100.0;

						// Feststellen des Verstaerkerindex
						iVerst = 0;

						// Each pass takes 4.0 off the damping and adds 2 to the counter. For
						// example, a damping of 6.0 ends with channel 2, and 9.0 ends with channel
						// 4. Once the counter would pass 7, it is set to 6 and the loop stops.
						while (aktKD >= 4.0) {
							iVerst++;
							aktKD -= 4.0;
							if (++iVerst > 7) {
								iVerst = 6;
								aktKD = 0.0;
								break;
							}
						}

						messDataItem = datenMess.GetMesswertOfIndex(i, iVerst);
					}

				} else {
					// A fixed gain reads channel verstaerkIndex - 1, so "x 4" (index 1) reads
					// channel 0.
					messDataItem = datenMess.GetMesswertOfIndex(i, verstaerkIndex - 1);
				}

				xMeter = messDataItem.getXMeter();
				// Distance is measured from the zero point and scaled by the chosen factor over
				// the file's factor. For example, an x of 150 with a zero point at 10, a factor of
				// 0.8 and a file factor of 0.66 gives about 169.7 m.
				xMeter = RoundTo.DoubleZahl(((xMeter - datenPanel.inUsedMeter0) * Verkuerz / MessVerkuerz), 2);

				// Suchen des ersten ZeroDbm Wertes!!
				if (LookWertV0 == true) {
					if (messDataItem.getYWert() > WertV0) {
						WertV0 = messDataItem.getYWert();
						PosV0 = i;
					} else {
						if (WertV0 - messDataItem.getYWert() > 150.0) {
							LookWertV0 = false;
						}
					}
				}
				// A duplicate x makes add throw. The catch skips that point and the loop
				// continues.
				serieXY.add(xMeter, messDataItem.getYWert());

				// Dann setzen wir mal den X0-Wert fest
				if (i == 0) {
					xMeterMin = xMeter;
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		datenPanel.inUsedV0 = WertV0;
		datenPanel.inUsedPosV0 = PosV0;
	}

	/************************************************
	 * Bildet die Differenzkurve aus zwei Messkurven
	 ************************************************/
	static void updateDiffSeries(XYSeries diff, XYSeries serieA, XYSeries serieB) {
		// Subtracts B from A index by index rather than by matching x, using A's x values. Only as
		// many points as the shorter series has are produced, so 500 A points and 480 B points
		// give 480 difference points.
		int countAnz = 0;
		int countAnzA = serieA.getItemCount();
		int countAnzB = serieB.getItemCount();

		if (countAnzA >= countAnzB)
			countAnz = countAnzB;
		else
			countAnz = countAnzA;

		for (int i = 0; i < countAnz; i++) {
			double wert1 = (Double) serieA.getY(i);
			double wert2 = (Double) serieB.getY(i);

			diff.add(serieA.getX(i), wert1 - wert2);
		}
	}

	/**
	 * 
	 * @param datenArr
	 * @param datenPanel
	 * @param irmlistProgs
	 * @param FileName
	 * @return
	 */
	private static int SaveMessFile(SDMessDatei_IRM datenArr, irmAuswKennwerteEinstellPanel datenPanel,
			ArrayList<DSP_saveKanaltypen> irmlistProgs, String FileName) {
		// Returns 0 without writing when no file is loaded. Otherwise it copies the cable
		// selection into the file's info and returns the code from WriteToMessFile, which callers
		// treat as success when it is 0.
		int answ = 0;
		if (datenArr != null) {
			int ParIndex = datenPanel.jDBRLComKabel.getSelectedIndex();

			// Auswahl was woll wir den die Verkürzungs und Dämpfungsfaktoren
			switch (ParIndex) {
			// Index 0 leaves the file's stored values untouched.
			case 0:
				break;
			case 1:
				double vc = Double.parseDouble(datenPanel.JEditVOP.getSelectedItem().toString());
				double db = Double.parseDouble(datenPanel.JEditKDaempf.getSelectedItem().toString());
				datenArr.MessInfos.SetShowVerkuerzFaktor(vc);
				datenArr.MessInfos.SetKabelDaempf(db);
				datenArr.MessInfos.SetProgplatz(0);
				break;
			default:
				// Combo index 2 and above writes list entry index - 2 and stores index - 1 as the
				// program slot. For example, combo index 3 writes entry 1 and slot 2, while manual
				// entry stores slot 0.
				datenArr.MessInfos.SetShowVerkuerzFaktor(irmlistProgs.get((ParIndex - 2)).Verkuerzg);
				datenArr.MessInfos.SetKabelDaempf(irmlistProgs.get((ParIndex - 2)).Kabeldaempf);
				datenArr.MessInfos.SetProgplatz((ParIndex - 1));
				datenArr.MessInfos.SetDialektrikum(irmlistProgs.get((ParIndex - 2)).Diaelektrikum);
				datenArr.MessInfos.SetAussendurchmess(irmlistProgs.get((ParIndex - 2)).Aussendurchmess);
				datenArr.MessInfos.SetInnendurchmess(irmlistProgs.get((ParIndex - 2)).Innendurchmess);
				break;
			}
			;
			answ = datenArr.WriteToMessFile(FileName);
		}
		return answ;
	}

	/********************************************************************************
	 * <p>
	 * Ermittlung der max und min Werte im Diagramm
	 * </p>
	 * <p>
	 * Berechnen der Grenzbereiche
	 * </p>
	 ********************************************************************************/
	class GUIScrollAnpassung implements Runnable {
		// ------------
		public GUIScrollAnpassung() {
		}

		/**
		 * Runs on the event thread after a rebuild. It sets the colours and scroll ranges, fixes
		 * the range axis, and only then releases the flags so the listeners resume.
		 */
		@Override
		public void run() {

			_PlotPanel.SetPlotSeriesColor();
			_PlotPanel.HorizonScroll.setMaximum(guiHoriScrollMax + 10);
			_PlotPanel.HorizonScroll.setMinimum(guiHoriScrollMin);
			int usedV0;
			// The vertical range follows the larger V0 of the two panels. For example, 120.4 and
			// 80.0 give 120, so the scrollbar runs from -120 to 120 and starts at -12.
			if (irmShowErgebFileBPan.inUsedV0 > irmShowErgebFileAPan.inUsedV0) {
				usedV0 = (int) Math.round(irmShowErgebFileBPan.inUsedV0);
			} else {
				usedV0 = (int) Math.round(irmShowErgebFileAPan.inUsedV0);
			}

			_PlotPanel.VertScroll.setMinimum(-usedV0);
			_PlotPanel.VertScroll.setMaximum(usedV0);
			_PlotPanel.VertScroll.setValue(-usedV0 / 10);

			// Setting the scrollbar value has already moved the range axis through the scroll
			// listener. Autorange is then switched off and the lower bound mirrors the upper
			// bound, so the axis is symmetric around zero.
			ValueAxis a = _PlotPanel.chart.getXYPlot().getRangeAxis();
			a.setVisible(true);
			a.setAutoRange(false);

			_PlotPanel.chart.getXYPlot().getRangeAxis().setLowerBound(-1.0 * _PlotPanel.chart.getXYPlot().getRangeAxis().getUpperBound());

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Releasing the flags before notification is re-enabled means the redraw that follows
			// lets the progress listener update cursor 1 at once.
			stopMessAusw = false;
			thIsActive = false;
			_PlotPanel.chart.setNotify(true);
			Hauptfenster.StatusLeiste_SetMessage(0, 1, null);

		}
	}

	/**
	 * 
	 * @param type
	 */
	void ExportChart(SC_AntwortBildtyp type) {

		// Erstelle Raum fuer Presentation && Standardwerte
		SVGLeinwand leinwand = new SVGLeinwand(BilderDefs.bdA4_Breite, BilderDefs.bdA4_Hoehe, 1);

		// Text setzen!!
		leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_WIN_IRMAuswertung"), 24, "RP_WIN_IRMAuswertung", 30, 30, 645, 20);
		leinwand.SetOneJFreeChart(_PlotPanel.chart, 40, 450);

		if (irmMessFileA != null) {
			// Dann Text
			leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_SI_FileA") + "  " + irmShowErgebFileAPan.jNameFile.getText(), 12,
					"RP_SI_FileA", 10, 520, 360, 20);
			leinwand.SetOneTable(irmShowErgebFileAPan.MesspointTabelle, "irmShowErgebFileAPan.MesspointTabelle", 10, 530, 300, 285);
		}
		if (irmMessFileB != null) {
			// Dann Text
			leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_SI_FileB") + "  " + irmShowErgebFileBPan.jNameFile.getText(), 12,
					"RP_SI_FileB", 390, 520, 360, 20);
			leinwand.SetOneTable(irmShowErgebFileBPan.MesspointTabelle, "irmShowErgebFileBPan.MesspointTabelle", 310, 530, 300, 285);
		}

		if (type == null)
			leinwand.print();
		else
			leinwand.export(_PlotPanel.chart, type);

	}

	/********************************************************************************
	 * <p>
	 * Setzt den Zustand nach Druck oder Export zurueck
	 * </p>
	 ********************************************************************************/
	class GUIDruckBildAnpassung implements Runnable {
		// ------------
		public GUIDruckBildAnpassung() {
		}

		@Override
		public void run() {
			// Restores the idle state after printing or exporting and re-enables chart
			// notification, which triggers a redraw.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			stopMessAusw = false;
			thIsActive = false;
			_PlotPanel.chart.setNotify(true);
			Hauptfenster.StatusLeiste_SetMessage(0, 1, null);
		}
	}
}

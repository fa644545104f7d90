/*
 * Provides the shared window for graph evaluations that show one or two measurement files, A and
 * B, in a JFreeChart plot with scroll bars, display-mode menu items and per-file info panels.
 * Subclasses supply the content pane, the menu bar, chart building, chart updates and protocol
 * output, and this class wires them together. Long work goes through upStartMainThread. It freezes
 * chart notification and the controls on the calling thread, then run executes UpdateTheChart or
 * CreateAProtokoll on a worker thread. One of two finishing runnables then restores the cursor,
 * the flags, notification and the controls on the Swing event thread. The thIsActive and
 * stopMessAusw flags are shared by these threads, and the inner ChartScrollBar keeps a scroll bar
 * and a chart axis range in step in both directions.
 */
package de.fenrirex.SPMAuswertung;

import de.fenrirex.GUIElements.getjLittlePanel;
import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.packPanels.PP_InfosMesspointTabelle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.Timeline;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * SDMessDateiClass is the type of the two measurement files; this class only checks them for null,
 * in CheckAuswahlGraphs.
 */
public abstract class abstrGraphAuswertung<SDMessDateiClass> extends JInternalFrame implements Runnable {
	private static final long serialVersionUID = 1L;

	public JPanel jContentPane = null;
	public JMenuBar menueLeiste = null;

	/**
	 * File A and file B may each be null; CheckAuswahlGraphs derives the available display modes
	 * from which of them are set.
	 */
	public SDMessDateiClass graMessFileA = null;
	public SDMessDateiClass graMessFileB = null;

	// Messdatenmasseinheit werden Serienunabhängig geführt !
	public volatile byte[] graphSerieSaveMasseinh = new byte[] { 1, 1, 1, 1 };

	/**
	 * Not assigned here, yet upStartMainThread, run and both finishing runnables dereference it
	 * and its chart, so it must be set before the first thread start.
	 */
	public graphAuswPlotPanel _PlotPanel;
	public graphAuswKennwerteEinstellPanel irmShowErgebFileAPan = null;
	public graphAuswKennwerteEinstellPanel irmShowErgebFileBPan = null;

	/**
	 * Holds the Width argument of the constructor; the frame itself starts at 300 by 200.
	 */
	public int InitialWidth = 0;

	/**
	 * The four display-mode items start unselected; menueAnsicht disables them and puts them in a
	 * menu, and CheckAuswahlGraphs enables and selects them according to the loaded files.
	 */
	public JRadioButtonMenuItem irmMI_DMFileA = new JRadioButtonMenuItem(
			Hauptfenster.resources.getString("RP_SI_FileA"), false);
	public JRadioButtonMenuItem irmMI_DMFileB = new JRadioButtonMenuItem(
			Hauptfenster.resources.getString("RP_SI_FileB"), false);
	public JRadioButtonMenuItem irmMI_DMDoppel = new JRadioButtonMenuItem(
			Hauptfenster.resources.getString("RP_SIDualMode"), false);
	private JRadioButtonMenuItem irmMI_DMDiff = new JRadioButtonMenuItem(
			Hauptfenster.resources.getString("RP_SIDifference"), false);

	// -----------------------------------------------------------
	// Bereich für den Thread
	private volatile boolean stopMessAusw = true;
	private Thread thMainThread = null;
	/**
	 * Selects the branch in run: 0 runs UpdateTheChart with thUebergabe, 1 runs CreateAProtokoll
	 * with thBildTyp. All three are written before Thread.start, so the worker sees the values set
	 * by upStartMainThread.
	 */
	private volatile int thArtThread = 0; // 0 = Change , 1 = Drucken
	private volatile int thUebergabe = 0;
	private volatile SC_AntwortBildtyp thBildTyp = null;
	/**
	 * True from upStartMainThread until a finishing runnable clears it on the event thread; while
	 * it is set, further start requests are ignored.
	 */
	public volatile boolean thIsActive = false;
	public volatile byte thAktShowMasseinheit;
	/**
	 * Finishing runnables reused for every job; run hands one of them to
	 * SwingUtilities.invokeLater so the GUI is restored on the event thread.
	 */
	private final GUIDruckBildAnpassung guiDruckBild = new GUIDruckBildAnpassung();
	private final GUIScrollAnpassung guiScrollAnp = new GUIScrollAnpassung();
	protected int guiHoriScrollMax = 0;
	protected int guiHoriScrollMin = 0;

	// -----------------------------------------------------------

	/**
	 * Konstruktor für alle Drive-Auswertungen.
	 * 
	 * Der Klasse wird die Nummer, der Schlüssel des Fenstertitels, die Breite
	 * und ob es alleine Laufen soll übergeben.
	 * 
	 * Wird onlyOneWin = true gesetzt, dann wird das Fenster maximiert
	 */
	public abstrGraphAuswertung(int Nummer, boolean onlyOneWin, String WinAnzeige, int Width) {
		super();
		InitialWidth = Width;
		// initialize calls the abstract getJContentPane and the next line calls
		// erzeugeMenueLeiste, so subclass overrides run inside this constructor, before the
		// subclass's own field initializers have run.
		initialize(onlyOneWin, WinAnzeige, Nummer);
		// The returned bar is discarded; setJMenuBar uses the menueLeiste field, so an override
		// has to assign that field.
		erzeugeMenueLeiste();
		setJMenuBar(menueLeiste);

		// stopMessAusw is false whenever no worker is running; upStartMainThread raises it and the
		// finishing runnables lower it again.
		stopMessAusw = false;
	}

	public abstract JMenuBar erzeugeMenueLeiste();

	// ===============================================================================================
	// ===============================================================================================
	// Public / Default - Fang hier Methoden
	// ===============================================================================================
	// ===============================================================================================

	public JMenu menueAnsicht(ActionListener sl, JMenu irmAusAnsicht, boolean ShowDoppel) {
		// Fills the given menu with the display-mode items and binds each to the listener sl with
		// its action command. All items stay disabled until CheckAuswahlGraphs runs.
		irmAusAnsicht.setText(Hauptfenster.resources.getString("RP_SI_Ansicht"));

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

		// The group makes the modes mutually exclusive; when ShowDoppel is false the dual item is
		// neither grouped nor shown, though CheckAuswahlGraphs still toggles its enabled state.
		ButtonGroup irmDisplayModus = new ButtonGroup();
		irmDisplayModus.add(irmMI_DMFileA);
		irmDisplayModus.add(irmMI_DMFileB);
		if (ShowDoppel == true) {
			irmDisplayModus.add(irmMI_DMDoppel);
		}
		irmDisplayModus.add(irmMI_DMDiff);

		irmAusAnsicht.add(irmMI_DMFileA);
		irmAusAnsicht.add(irmMI_DMFileB);
		if (ShowDoppel == true) {
			irmAusAnsicht.add(irmMI_DMDoppel);
		}
		irmAusAnsicht.add(irmMI_DMDiff);

		return irmAusAnsicht;
	}

	/**
	 * 0 = Change Plot Panels </br>
	 * 1 = Druck
	 */
	@Override
	public void run() {
		// Runs on the worker thread, and each branch ends by queueing its finishing runnable. If
		// UpdateTheChart or CreateAProtokoll throws, or thArtThread is neither 0 nor 1, nothing is
		// queued and thIsActive stays true.
		switch (thArtThread) {
			case 0:
				_PlotPanel.UpdateTheChart(thUebergabe);
				// After a chart change the series colours are set again by SetPlotSeriesColor on
				// the event thread, together with the restore steps.
				SwingUtilities.invokeLater(guiScrollAnp);
				break;
			case 1:
				CreateAProtokoll(thBildTyp);
				SwingUtilities.invokeLater(guiDruckBild);
				break;
		}
	}

	/**
	 * Starts one job at a time: if thIsActive is already true the call does nothing. KindOf is
	 * used only when thArtTh is 0 and bildtyp only when it is 1; a null bildtyp selects status
	 * message 22 instead of 21.
	 */
	public void upStartMainThread(int KindOf, SC_AntwortBildtyp bildtyp, int thArtTh) {
		if (thIsActive == false) { // Wenn der Thread nicht Aktive -> Starte Ihn
			stopMessAusw = true;
			thMainThread = new Thread(this);
			thArtThread = thArtTh;
			// Chart change events are suppressed while the worker alters the chart; a finishing
			// runnable switches notification back on, which makes JFreeChart fire one change event
			// and redraw.
			_PlotPanel.chart.setNotify(false);
			if (thArtThread == 0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				thUebergabe = KindOf;
				Hauptfenster.StatusLeiste_SetMessage(20, 0, null);
			} else {
				if (bildtyp == null) {
					Hauptfenster.StatusLeiste_SetMessage(22, 0, null);
				} else {
					Hauptfenster.StatusLeiste_SetMessage(21, 0, null);
				}
				thBildTyp = bildtyp;
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The flag is set and DeactivatedForThread runs before start, so the controls are
			// disabled before the worker can touch the chart.
			thIsActive = true;
			DeactivatedForThread();
			thMainThread.start();
		}
	}

	/**
	 * With onlyOneWin the isMaximum field is written directly instead of calling setMaximum, so no
	 * property change fires, and the frame gets no close, iconify or maximise buttons. Otherwise
	 * the number is appended to the title, e.g. the resource text followed by [3] for Nummer 3.
	 */
	private void initialize(boolean onlyOneWin, String WinAnzeige, int Nummer) {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		if (onlyOneWin == true) {
			this.isMaximum = true;
			this.setTitle(Hauptfenster.resources.getString(WinAnzeige));
		} else {
			this.setTitle(Hauptfenster.resources.getString(WinAnzeige) + " [" + Integer.toString(Nummer) + "]");
			this.setIconifiable(true);
			this.setMaximizable(true);
			this.setClosable(true);
		}
	}// private void initialize()

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	protected abstract JPanel getJContentPane();

	// ===============================================================================================
	// ===============================================================================================
	// SubKlassen
	// ===============================================================================================
	// ===============================================================================================
	class GUIDruckBildAnpassung implements Runnable {
		/**
		 * Runs on the event thread after printing or export. Unlike the chart-change path, it does
		 * not recolour series; it wakes the controls that upStartMainThread put to sleep.
		 */
		@Override
		public void run() {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			stopMessAusw = false;
			thIsActive = false;
			_PlotPanel.chart.setNotify(true);
			ActivateAndChangAfterThread();
			Hauptfenster.StatusLeiste_SetMessage(0, 1, null);
		}
	}

	/**
	 * Finishing runnable for a chart change (thArtThread 0): it recolours the series first, then
	 * performs the same restore steps as the print path.
	 */
	class GUIScrollAnpassung implements Runnable {
		@Override
		public void run() {
			_PlotPanel.SetPlotSeriesColor();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			stopMessAusw = false;
			thIsActive = false;
			_PlotPanel.chart.setNotify(true);
			ActivateAndChangAfterThread();
			Hauptfenster.StatusLeiste_SetMessage(0, 1, null);
		}
	}

	/**
	 * Registered on the chart panel; its callbacks ignore every event.
	 */
	private class spmChartMouseLisener implements ChartMouseListener {

		@Override
		public void chartMouseClicked(ChartMouseEvent event) {
		}

		@Override
		public void chartMouseMoved(ChartMouseEvent event) {
		}
	}

	/**
	 * Registered on the chart as progress listener; its callback ignores every event.
	 */
	private class irmChartProgressLisener implements ChartProgressListener {

		@Override
		public void chartProgress(ChartProgressEvent event) {
		}

	};

	/**
	 * Panel holding the chart inside a scroll pane, with a horizontal scroll bar below and a
	 * vertical one on the right. The pos fields record which series index belongs to which file
	 * and start at -1.
	 */
	public abstract class graphAuswPlotPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		public JFreeChart chart;
		public ChartPanel chartPanel;

		/** Welche Serienummer hat die alleine A-Datei */
		public byte posSerieFileA = -1;
		/** Welche Serienummer hat die A-Digis der alleine A-Datei */
		public byte posSerieFileADigi = -1;

		/** Welche Serienummer hat die alleine B-Datei */
		public byte posSerieFileB = -1;
		/** Welche Serienummer hat die B-Digis der alleine B-Datei */
		public byte posSerieFileBDigi = -1;

		/** Welche Serienummer hat die Difference-Datei */
		public byte posSerieDiffFile = -1;

		public JScrollBar HorizonScroll = null;
		public JScrollBar VertScroll = null;

		public ValueMarker VMCursor = null;

		public graphAuswPlotPanel() {
			setLayout(new BorderLayout());
			// The chart must exist before the scroll bars are built, because their constructors
			// read its XYPlot and axes; it starts with an empty collection and null axes.
			chart = createChart(new XYSeriesCollection(), null);

			// The flags switch off the properties, save and print entries and tooltips; the zoom
			// flag is overridden two lines below by setMouseZoomable(false, false), so mouse-drag
			// zooming is off.
			chartPanel = new ChartPanel(chart, false, false, false, true, false);
			chartPanel.setPreferredSize(new Dimension(50, 27));
			chartPanel.setMouseZoomable(false, false);
			chartPanel.addChartMouseListener(new spmChartMouseLisener());
			// Draws a vertical trace line that follows the mouse across the domain axis.
			chartPanel.setHorizontalAxisTrace(true);

			chartPanel.setAutoscrolls(true);
			chartPanel.setDoubleBuffered(true);
			chartPanel.setBackground(Color.WHITE);

			add(new JScrollPane(chartPanel), BorderLayout.CENTER);

			chart.addProgressListener(new irmChartProgressLisener());

			HorizonScroll = new ChartScrollBar(JScrollBar.HORIZONTAL);
			add(HorizonScroll, BorderLayout.SOUTH);
			VertScroll = new ChartScrollBar(JScrollBar.VERTICAL);
			add(VertScroll, BorderLayout.EAST);
		}

		public abstract JFreeChart createChart(XYSeriesCollection dataset, ValueAxis[] axes);

		public abstract void SetPlotSeriesColor();

		/**
		 * Shows exactly the series whose indices appear in Serie and hides every other one,
		 * working on the frame's _PlotPanel chart rather than this panel's own field. Example:
		 * with four series and Serie {0, 2}, series 0 and 2 become visible and 1 and 3 hidden;
		 * indices at or beyond the series count are ignored, and an empty array hides all.
		 */
		public void MakeSeriesVisible(int[] Serie) {
			XYPlot plot = (XYPlot) _PlotPanel.chart.getPlot();
			XYItemRenderer renderer = plot.getRenderer();
			int SeriesAnz = plot.getSeriesCount();
			for (int i = 0; i < SeriesAnz; i++) {
				boolean istDa = false;
				for (int j = 0; j < Serie.length; j++) {
					if (i == Serie[j]) {
						renderer.setSeriesVisible(Serie[j], true);
						istDa = true;
						break;
					}
				}
				if (istDa == false) {
					renderer.setSeriesVisible(i, false);
				}
			}

		}

		/**
		 * kindOf is the KindOf value passed to upStartMainThread; this is called on the worker
		 * thread while chart notification is off.
		 */
		public abstract boolean UpdateTheChart(int kindOf);

		// ===============================================================================================
		// ===============================================================================================
		// SubKlassen
		// ===============================================================================================
		// ===============================================================================================

		public class ChartScrollBar extends JScrollBar implements AdjustmentListener, AxisChangeListener, MouseListener,
				DatasetChangeListener {

			private static final long serialVersionUID = 1L;

			/** Ratio of scrollbar steps to the display length. */
			private double ratio;

			/** Controls recursive updates. */
			private boolean updating = false;

			/** Snapshot of the display minimum. */
			private double displayMin;

			/** Snapshot of the display maximum. */
			private double displayMax;

			/** Snapshot of the view length. */
			private double viewLength;

			/**
			 * Registers itself on the axis it mirrors, on the dataset present at this moment and
			 * on its own value changes, then syncs once from the axis. A right click resets the
			 * axis to auto range.
			 */
			public ChartScrollBar(int orientation) {
				super(orientation);
				if (getXYPlot() != null && getValueAxis() != null) {
					getValueAxis().addChangeListener(this);
					addAdjustmentListener(this);
					if (getXYPlot().getDataset() != null) {
						getXYPlot().getDataset().addChangeListener(this);
					}
					axisUpdate();
					addMouseListener(this);
				}
			}

			public XYPlot getXYPlot() {
				return graphAuswPlotPanel.this.chart.getXYPlot();
			}

			public ValueAxis getValueAxis() {
				// orientation is the JScrollBar field set by super(orientation): vertical bars
				// follow the range axis, horizontal ones the domain axis.
				if (orientation == JScrollBar.VERTICAL) {
					return getXYPlot().getRangeAxis();
				}
				return getXYPlot().getDomainAxis();
			}

			public Dataset getDataset() {
				return getXYPlot().getDataset();
			}

			public Range getDataRange() {
				return getXYPlot().getDataRange(getValueAxis());
			}

			public double getDataMinimum() {
				return getDataRange().getLowerBound();
			}

			public double getDataMaximum() {
				System.out.println("DATA-MAXIMUM: " + getDataRange().getUpperBound());
				return getDataRange().getUpperBound();
			}

			public double getViewMinimum() {
				return getValueAxis().getLowerBound();
			}

			public double getViewMaximum() {
				return getValueAxis().getUpperBound();
			}

			public double getViewLength() {
				return getValueAxis().getRange().getLength();
			}

			/**
			 * The scroll track spans the plot's full data range on this axis, so the thumb shows
			 * which part of the data the axis currently displays.
			 */
			public double getDisplayMaximum() {
				return getDataMaximum();
			}

			public double getDisplayMinimum() {
				return getDataMinimum();
			}

			/** Scrollbar resolution (maximum value). */
			private final int STEPS = 100000;

			/**
			 * Background saved before auto-range shading; non-null only while the axis is in auto
			 * range, so the original colour can be restored when it leaves it.
			 */
			Color oldColor;

			/**
			 * This routine should be called when the data changes.
			 */
			public void axisUpdate() {
				// Maps the axis onto the 0..STEPS scale. Shading is updated before the updating
				// guard, so it also changes when the axis event comes from this bar's own setRange
				// call.
				ValueAxis va = getValueAxis();
				// enable shading when the axis is in auto range
				if (va.isAutoRange()) {
					if (oldColor == null)
						oldColor = getBackground();
					setBackground(oldColor.brighter());
				} else {
					if (oldColor != null) {

						setBackground(oldColor);
						oldColor = null;
					}
				}
				// Breaks the loop between setValues, which fires adjustmentValueChanged, and
				// setRange, which fires axisChanged back into this method.
				if (updating) {
					return;
				}
				updating = true;

				double displayLength = 0;
				displayMin = 0;
				displayMax = 0;
				viewLength = 0;
				double viewMin = 0;
				double viewMax = 0;
				ratio = 1;

				// Without a data range every value stays zero and ratio stays 1, giving
				// setValues(0, 0, 0, STEPS): an empty thumb at the start.
				Range dataRange = getDataRange();
				if (dataRange != null) {

					displayMin = getDisplayMinimum();
					displayMax = getDisplayMaximum();
					viewMin = getViewMinimum();
					viewMax = getViewMaximum();

					// Date axes are measured on their timeline, so excluded periods take no scroll
					// distance; adjustmentValueChanged converts back to milliseconds.
					if (va instanceof DateAxis) {
						Timeline tl = ((DateAxis) va).getTimeline();
						displayMin = tl.toTimelineValue((long) displayMin);
						displayMax = tl.toTimelineValue((long) displayMax);
						viewMin = tl.toTimelineValue((long) viewMin);
						viewMax = tl.toTimelineValue((long) viewMax);
					}
					viewLength = viewMax - viewMin;
					displayLength = displayMax - displayMin;

					// Example: data 0..200 and view 50..100 give ratio 100000 / 200 = 500 and
					// extent 50 * 500 = 25000; a horizontal bar gets value 50 * 500 = 25000.
					ratio = STEPS / displayLength;
				}
				int newMin = 0;
				int newMax = STEPS;
				int newExtent = (int) (viewLength * ratio);
				int newValue;
				// A vertical bar counts from the top, so its value is the distance from the data
				// maximum down to the view maximum: with the numbers above, (200 - 100) * 500 =
				// 50000.
				if (orientation == JScrollBar.VERTICAL) {
					newValue = (int) ((displayMax - viewMax) * ratio);
				} else {
					newValue = (int) ((viewMin - displayMin) * ratio);
				}

				setValues(newValue, newExtent, newMin, newMax);
				updating = false;
			}

			/**
			 * An axis was changed.
			 */
			@Override
			public void axisChanged(AxisChangeEvent event) {
				axisUpdate();
			}

			/**
			 * A dataset was changed.
			 */
			@Override
			public void datasetChanged(DatasetChangeEvent event) {

				axisUpdate();
			}

			/**
			 * The scrollbar was adjusted, create a new axis range.
			 */
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Ignored while axisUpdate is writing the bar, so its own setValues call does not
				// move the axis again.
				if (updating) {
					return;
				}
				updating = true;

				double start;
				double end;

				if (orientation == JScrollBar.VERTICAL) {
					// Inverse of axisUpdate, using the snapshots it stored: vertical value 50000
					// at ratio 500 gives end 200 - 100 = 100 and start 100 - 50 = 50.
					end = displayMax - getValue() / ratio;
					start = end - viewLength;
				} else {
					// Horizontal value 25000 gives start 25000 / 500 + 0 = 50 and end 50 + 50 =
					// 100; the view length is kept, so scrolling moves the window without resizing
					// it.
					start = (getValue() / ratio + displayMin);
					end = start + viewLength;
				}
				// A zero or negative span, e.g. when viewLength is 0 after an empty data range,
				// leaves the axis unchanged.
				if (end > start) {

					ValueAxis va = getValueAxis();

					if (va instanceof DateAxis) {
						Timeline tl = ((DateAxis) va).getTimeline();
						start = tl.toMillisecond((long) start);
						end = tl.toMillisecond((long) end);
					}
					// Setting an explicit range turns auto range off, so the next axisUpdate
					// restores the normal background.
					getValueAxis().setRange(start, end);
				}
				updating = false;
			}

			/**
			 * Have the axis autorange according to its values.
			 */

			public void zoomFull() {
				// Switching auto range on makes the axis fire a change, which reaches axisUpdate
				// and re-syncs the bar and its brighter shading.
				getValueAxis().setAutoRange(true);
			}

			/**
			 * MouseListener ZoomFull
			 * 
			 * @param e event
			 */
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only the right button (BUTTON3) triggers it; the other mouse callbacks are
				// empty.
				if (e.getButton() == MouseEvent.BUTTON3) {
					zoomFull();
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}
		}
	}

	/**
	 * Info panel for one file: a bordered panel whose north area shows a spacer row, then the
	 * caption iShowText beside a read-only field for the file name. Subclasses provide the data
	 * table through getjDatenTab.
	 */
	public abstract class graphAuswKennwerteEinstellPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		public JTextField jNameFile = new JTextField();
		public String jKomplettFileName = null;

		public PP_InfosMesspointTabelle MesspointTabelle;
		public JTable jDatenTab = null;

		public double inUsedV0 = 0;

		public graphAuswKennwerteEinstellPanel(String iShowText) {
			setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption, 2));
			setLayout(new BorderLayout());
			Container ContFN = new Container();
			GridBagLayout gblFN = new GridBagLayout();
			ContFN.setLayout(gblFN);

			int zeile = 0;
			jNameFile.setEditable(false);
			GUIRoutinen.addComponent(ContFN, gblFN, new getjLittlePanel(85, 10, 0, "  "), 0, zeile, 6, 1, 1, 0);
			zeile++;
			GUIRoutinen.addComponent(ContFN, gblFN, new JLabel("  " + iShowText + "  "), 0, zeile, 1, 1, 0, 0);
			GUIRoutinen.addComponent(ContFN, gblFN, jNameFile, 1, zeile, 5, 1, 1, 0);

			add(ContFN, BorderLayout.NORTH);

		}

		protected abstract JTable getjDatenTab();

		public void UpdateMessTabelle() {
			// MesspointTabelle must be assigned before this call; updateUI reinstalls the table
			// panel's UI delegate from the current look and feel.
			MesspointTabelle.updateUI();
		}

	}

	/**
	 * Welche Graphen stehen Verfügung für Displaymodos
	 */
	public int CheckAuswahlGraphs(boolean compatible) {
		// Returns 0 when no file is loaded, 1 for A only, 2 for B only and 3 for both. All items
		// are first disabled and deselected, then enabled for the files present.
		int ergeb = 0;
		irmMI_DMFileA.setEnabled(false);
		irmMI_DMFileB.setEnabled(false);
		irmMI_DMDoppel.setEnabled(false);
		irmMI_DMDiff.setEnabled(false);
		irmMI_DMFileA.setSelected(false);
		irmMI_DMFileB.setSelected(false);
		irmMI_DMDoppel.setSelected(false);
		irmMI_DMDiff.setSelected(false);
		if (graMessFileA != null && graMessFileB != null) {
			ergeb = 3;
			irmMI_DMFileA.setEnabled(true);
			irmMI_DMFileB.setEnabled(true);
			// Dual and difference views are enabled only when both files are loaded and compatible
			// is true.
			if (compatible) {
				irmMI_DMDoppel.setEnabled(true);
				irmMI_DMDiff.setEnabled(true);
			} else if (irmMI_DMDoppel.isSelected() || irmMI_DMDiff.isSelected()) {
				// setSelected(false) above is ignored inside the button group, so a mode that is
				// now disabled would stay chosen: file A's view takes its place.
				irmMI_DMFileA.setSelected(true);
			}
		} else {
			// In this branch at most one file is set, so its single view is enabled and selected
			// directly.
			if (graMessFileA != null) {
				ergeb = 1;
				irmMI_DMFileA.setEnabled(true);
				irmMI_DMFileA.setSelected(true);
			}
			if (graMessFileB != null) {
				ergeb = 2;
				irmMI_DMFileB.setEnabled(true);
				irmMI_DMFileB.setSelected(true);
			}
		}
		return ergeb;
	}

	/**
	 * Produces the printout or export for bildtyp, which may be null; runs on the worker thread
	 * while chart notification is off.
	 */
	abstract protected void CreateAProtokoll(SC_AntwortBildtyp bildtyp);

	/**
	 * Called on the thread that calls upStartMainThread, just before the worker starts.
	 */
	abstract protected void DeactivatedForThread();

	/**
	 * Called on the event thread by both finishing runnables, after the flags and chart
	 * notification are restored.
	 */
	abstract protected void ActivateAndChangAfterThread();

} // public class abstrGraphAuswertung extends JInternalFrame implements Runnable

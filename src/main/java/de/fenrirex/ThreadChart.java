package de.fenrirex;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.Plot;

/**
 * Chart that renders into an off-screen image on a background thread and shows a placeholder until
 * that image is ready.
 */
public class ThreadChart  extends JFreeChart implements ChartProgressListener, ChartChangeListener {

	private static final long serialVersionUID = 1L;
	
	private BufferedImage imgBuffer=null;
	
	/**
	 * A single worker thread, so renders run one after another and never overlap.
	 */
	private ExecutorService 	exec = Executors.newSingleThreadExecutor();

	private Future chartDrawing;
	
	private Font font = new Font("Dialog", Font.PLAIN, 14);
	
	private int width;
	private int height;
	
	public ThreadChart(String title, Font titleFont, Plot plot,
			boolean createLegend) {
		super(title, titleFont, plot, createLegend);
		addListeners();
	}

	public ThreadChart(String title, Plot plot) {
		super(title, plot);
		addListeners();
	}

	public ThreadChart(Plot plot) {
		super(plot);
		addListeners();
	}

	/**
	 * Switching notification back on follows dataset changes made while it was off; its change
	 * event has the chart as source, so the cached image is dropped here.
	 */
	public void setNotify(boolean notify) {
		if (notify) {
			imgBuffer = null;
		}
		super.setNotify(notify);
	}

	private void addListeners(){
		super.addProgressListener(this);
		super.addChangeListener(this);
	}

	// Hilfsalgorithmus
	public void superDraw(Graphics2D g2, Rectangle2D chartArea,
			Point2D anchor, ChartRenderingInfo info){
		// Runs JFreeChart's own draw and bypasses the buffering override; calling draw from the
		// worker would only start another background render.
		super.draw(g2, chartArea, anchor, info);
	}

	// Zeichnet aus dem Puffer oder startet das Zeichnen im Hintergrund
	public void draw(Graphics2D g2, Rectangle2D chartArea,
			Point2D anchor, ChartRenderingInfo info) {
		// Off the event thread (print and export run on the evaluation's worker) the chart is
		// drawn at once, so the page or file gets the curves and not the placeholder.
		if (!EventQueue.isDispatchThread()) {
			superDraw(g2, chartArea, anchor, info);
			return;
		}
		Rectangle d = chartArea.getBounds();
		int w = d.width;
		int h = d.height;

		// Under the chart's lock, like the worker's end of a render (DrawTask), so a render that is
		// cancelled and replaced here cannot clear the newer task afterwards.
		synchronized (this) {
			// The cached image is reused only while the area size is unchanged and its render has
			// finished (the worker still writes into it before), and it is drawn at 0,0 regardless
			// of the area's x and y.
			if(imgBuffer != null && w == width && h == height && chartDrawing == null) {
				// box image is valid;
				// Bildbox ist noch ok
				g2.drawImage(imgBuffer, 0, 0, null);
				return;
			}

			// Wenn gerade gezeichnet wird muss dieses gecancelt werden
			if (chartDrawing != null) {
				// cancel(true) interrupts the worker, so a superseded render does not fire a
				// change.
				chartDrawing.cancel(true);

			}
			
			width = d.width;
			height = d.height;
			// A zero width or height makes BufferedImage throw IllegalArgumentException.
			imgBuffer = new BufferedImage(d.width, d.height,
				BufferedImage.TYPE_INT_RGB);

			// neuen Zeichenthread mit Chart zeichnen
			chartDrawing = exec.submit(new DrawTask(
				(Graphics2D) imgBuffer.getGraphics(), chartArea, anchor,
				info));

			//  Hintergrund füllen	
			if (getBackgroundPaint() != null) {
				g2.setPaint(getBackgroundPaint());
				g2.fill(chartArea);
			}
			drawCenteredString(g2, chartArea, "Drawing Chart");

			// chart wird jetzt noch nicht gezeichnet
		}

		//  Chart wird fertig im chartDrawing Method nach Fertigstellung
		// by Finished is a new Draw initialised
	}
	
	private class DrawTask implements Callable {

		private Graphics2D g2;

		private Rectangle2D chartArea;

		private Point2D anchor;

		private ChartRenderingInfo info;

		public DrawTask(Graphics2D g2, Rectangle2D chartArea,
				Point2D anchor, ChartRenderingInfo info) {
			this.g2 = g2;
			this.chartArea = chartArea;
			this.anchor = anchor;
			this.info = info;
		}

		public Object call() throws Exception {
			superDraw(g2, chartArea, anchor, info);
			// Thread.interrupted also clears the flag. A cancelled render skips the change event,
			// so no repaint follows for a stale image.
			synchronized (ThreadChart.this) {
				if(!Thread.interrupted()) {
					fireChange();
				};
			}
			return null;
		}

	}
	
	private void drawCenteredString(Graphics2D g2, Rectangle2D chartArea,
			String text) {
		Rectangle d = chartArea.getBounds();
		int w = d.width;
		int h = d.height;

		g2.setColor(Color.BLACK);
		FontRenderContext frc = g2.getFontRenderContext();
		TextLayout tl = new TextLayout(text, font, frc);
		// Example: w 400 and an advance of 100 give tx 150. Positions are measured from 0,0, not
		// from the area's origin.
		float tx = w / 2 - tl.getAdvance() / 2;
		float ty = h / 2 - tl.getAscent() / 2;
		tl.draw(g2, tx, ty);
	}

	public void chartProgress(ChartProgressEvent event) { 
		if (event.getType() == ChartProgressEvent.DRAWING_FINISHED)
			if (chartDrawing != null && chartDrawing.isDone() &&
				!chartDrawing.isCancelled()){
				fireChange();
			}	
	}
	
	private void fireChange() {
		// Clearing the task first means the next resize does not try to cancel a render that has
		// already finished.
		chartDrawing = null;
		if(!EventQueue.isDispatchThread()) {
			// fire evnt in EDT
			EventQueue.invokeLater(new Runnable(){
				public void run() {
					// Listeners are notified on the event dispatch thread, where Swing components
					// repaint.
					fireChartChanged();
				}
			});
		} else {
			fireChartChanged();
		}
	}

	public void chartChanged(ChartChangeEvent event) {
		if (event.getType() ==ChartChangeEventType.DATASET_UPDATED ||
			event.getType() ==ChartChangeEventType.NEW_DATASET) {
				imgBuffer = null;
				// Reset the image buffer by deleting old
			} else if (event.getSource() != this) {
				imgBuffer = null;
				// Reset the image buffer all other events
		}
	}
	
}

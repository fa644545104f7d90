/*
 * Shows the measured values of up to two loaded SDMessDatei_SPMFV1 files, A and B, as XY series in
 * one chart. The chart can show each file alone, both together or their difference, and the
 * frequency settings panels sit below it. One listener handles every menu command. It opens,
 * closes or saves files and switches the chart style directly; for chart changes it passes a kind
 * number to upStartMainThread, and the same numbers select the branches of UpdateTheChart, which
 * fills series through updateSeriesNorm and updateDiffSeriesNorm. The series positions in the
 * dataset, the Masseinheit saved per view in graphSerieSaveMasseinh and thAktShowMasseinheit are
 * shared by the listener, the plot panel and the hooks run before and after a worker run.
 * erzeugeMenueLeiste must run before any chart update, since it alone creates spmMI_Masseinheit.
 */
package de.fenrirex.SPMAuswertung;

import de.fenrirex.BilderAusgabe.BilderDefs;
import de.fenrirex.BilderAusgabe.SVGLeinwand;
import de.fenrirex.GUIElements.getMessFreqAuswahl;
import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.ThreadChart;
import de.fenrirex.datensavepack.DSP_arrayKanaleinteilung;
import de.fenrirex.dialoge.Dia_Open_KE;
import de.fenrirex.dialoge.Dia_Open_MWD;
import de.fenrirex.dialoge.Dia_Save_MWD;
import de.fenrirex.dialoge.Dia_Save_Picture;
import de.fenrirex.dialoge.Dia_Save_SVG;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.menustructs.getSPMEinheitMenu;
import de.fenrirex.packPanels.PP_InfosMesspointTabelle;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDMessDatei_SPMErstell;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Binds the generic graph evaluation to SDMessDatei_SPMFV1. The inherited graMessFileA and
 * graMessFileB hold the loaded files or null, and irmShowErgebFileAPan and irmShowErgebFileBPan
 * are the two settings panels that getJContentPane creates.
 */
public class WinSPMAuswGraphischNew
        extends abstrGraphAuswertung<SDMessDatei_SPMFV1> {

    private static final long serialVersionUID = 1L;

    //Menueanmerkungen
    private JRadioButtonMenuItem irmMI_Huellkurve;

    /**
     * These two radio items choose the chart style. They share one ButtonGroup, and either command
     * rebuilds the chart in place with the data it already holds.
     */
    private JRadioButtonMenuItem irmMI_Spektrallinie;

    /**
     * The four refresh items all start disabled. Each single-file item follows whether its file is
     * loaded, and the Both and Difference items are enabled only while both files are loaded and
     * their Masseinheit passes TestKompalitaetMasseinheit.
     */
    private JMenuItem upMI_FileA;

    private JMenuItem upMI_FileB;

    private JMenuItem upMI_FileBeide;

    private JMenuItem upMI_FileDiff;

    /**
     * Every chart update reads the selected display Masseinheit from this menu. It is assigned
     * only in erzeugeMenueLeiste.
     */
    private getSPMEinheitMenu spmMI_Masseinheit;

    /**
     * Only Size.width is passed on to the superclass; the height is not used here.
     */
    public WinSPMAuswGraphischNew(int Nummer, Dimension Size) {
        super(Nummer, false, "RP_KN2K1Graphisch", Size.width);

    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    @Override
    protected JPanel getJContentPane() {
        // The panel is built on the first call and returned unchanged afterwards, so the plot
        // panel and both settings panels exist once per window.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            _PlotPanel = new spmGraphAuswPlotPanel();
            jContentPane.add(_PlotPanel, BorderLayout.CENTER);
            // Each settings panel gets its file's two channel colors, the same colors
            // SetPlotSeriesColor gives that file's series, so the frequency selection and the
            // curves match.
            irmShowErgebFileAPan = new spmGraphAuswKennwerteEinstellPanel(Hauptfenster.resources.getString("RP_SI_FileA"),
                    GConstants.cgBGKanAnaFileA, GConstants.cgBGKanDigFileA);
            irmShowErgebFileAPan.setBackground(GConstants.cgBGColorSPMFileA);
            irmShowErgebFileBPan = new spmGraphAuswKennwerteEinstellPanel(Hauptfenster.resources.getString("RP_SI_FileB"),
                    GConstants.cgBGKanAnaFileB, GConstants.cgBGKanDigFileB);
            irmShowErgebFileBPan.setBackground(GConstants.cgBGColorSPMFileB);
            JSplitPane SplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                    false, irmShowErgebFileAPan, irmShowErgebFileBPan);
            // The divider starts at half the initial width. The one-touch arrows let the user
            // collapse either side.
            SplitPanel.setDividerLocation(Math.round(InitialWidth/2));
            SplitPanel.setOneTouchExpandable(true);
            jContentPane.add(SplitPanel, BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * Plot panel for both chart styles. Each series position field is -1 while that series is
     * absent and otherwise holds its index in the current dataset; every method here reads or
     * rewrites these fields.
     */
    private class spmGraphAuswPlotPanel
            extends abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswPlotPanel {

        private static final long serialVersionUID = 1L;

        public spmGraphAuswPlotPanel() {
            super();
        }

        /**
         * Builds the Spektrallinie style: lines without shape markers over a number X axis that
         * does not force zero into its range. Tooltips are on, a legend shows the series keys, and
         * antialiasing is off.
         */
        @Override
        public JFreeChart createChart(XYSeriesCollection dataset, ValueAxis[] axis) {
            NumberAxis xAxis = new NumberAxis("X");
            xAxis.setAutoRangeIncludesZero(false);
            NumberAxis yAxis = new NumberAxis("Y");
            XYItemRenderer renderer = new XYLineAndShapeRenderer(true, false);
            XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
            plot.setOrientation(PlotOrientation.VERTICAL);
            renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator());
            JFreeChart freechart = new ThreadChart("", JFreeChart.DEFAULT_TITLE_FONT,plot,true);
            freechart.setAntiAlias(false);
            return freechart;
        }

        /**
         * Colors are keyed by dataset index, so this must run again whenever UpdateTheChart
         * renumbers the series or a new renderer replaces the old one. Absent series (-1) are
         * skipped. Example: with only file B loaded, B sits at index 0 and B D at index 1, and
         * those two indexes get file B's colors.
         */
        @Override
        public void SetPlotSeriesColor() {
            //First determine Current Plot
            XYPlot plot = chart.getXYPlot();

            //SubPlot
            XYItemRenderer renderer = plot.getRenderer();

            //Set Actual Colors
            if (posSerieFileA != -1) {
                renderer.setSeriesPaint(posSerieFileA, GConstants.cgBGKanAnaFileA);
            }
            if (posSerieFileADigi != -1) {
                renderer.setSeriesPaint(posSerieFileADigi, GConstants.cgBGKanDigFileA);
            }
            if (posSerieFileB != -1) {
                renderer.setSeriesPaint(posSerieFileB, GConstants.cgBGKanAnaFileB);
            }
            if (posSerieFileBDigi != -1) {
                renderer.setSeriesPaint(posSerieFileBDigi, GConstants.cgBGKanDigFileB);
            }
            if (posSerieDiffFile != -1) {
                renderer.setSeriesPaint(posSerieDiffFile, Color.GREEN);
            }

        }

        /**
         * Envelope view; the caller sets the dataset afterwards.
         */
        public JFreeChart createLineChart(XYSeriesCollection dataset, ValueAxis[] axis) {
            // The frequency axis label always names MHz, whatever Masseinheit the values use.
            // Legend, tooltips and URLs are all switched off here, unlike createChart.
            JFreeChart FreeChart = ChartFactory.createXYLineChart(
                    "", // chart title
                    Hauptfenster.resources.getString("RP_UpTabFrequenz") + " ( "
                    + SDVar.cMasseinheiten[SDVar.cME_MHz] + " )",     // x axis label
                    "",                               // y axis label
                    dataset,                                          // data
                    PlotOrientation.VERTICAL,
                    false,
                    false,
                    false);
            FreeChart.setBackgroundPaint(Color.WHITE);
            XYPlot plot = (XYPlot) FreeChart.getPlot();
            plot.setBackgroundPaint(Color.WHITE);
            plot.setDomainGridlinePaint(Color.lightGray);
            plot.setRangeGridlinePaint(Color.WHITE);
            FreeChart.setBorderVisible(false);

            // A domain crosshair in the cursor color marks one X position; the range crosshair
            // stays hidden.
            plot.setDomainCrosshairVisible(true);
            plot.setDomainCrosshairPaint(GConstants.cgColorCursor1);
            plot.setRangeCrosshairVisible(false);
            return FreeChart;
        }

        /**
         * Rebuilds the dataset for one chart kind: 1 rebuilds file A, 2 file B, 3 both files, 4
         * both files plus their difference, 6 drops A and 7 drops B. Series not rebuilt are
         * carried over from the current dataset, and the difference is discarded unless kind 4
         * builds it again. Positions are renumbered from 0 in the order A, A D, B, B D,
         * difference. Visibility then follows the selected display mode, and the scroll bounds
         * follow the data. The method returns true in every case.
         */
        @Override
        public boolean UpdateTheChart(int KindOfChar) {
            //First determine Current Plot
            XYPlot plot = chart.getXYPlot();
            //Active Datasets
            XYSeriesCollection xyData = (XYSeriesCollection) plot.getDataset();

            XYSeries serieFileA = null;
            XYSeries serieFileADigi = null;
            XYSeries serieFileB = null;
            XYSeries serieFileBDigi = null;
            XYSeries serieDiffFile = null;

            //Take over existing series, drop the difference series
            if (posSerieFileA != -1) {
                serieFileA = xyData.getSeries(posSerieFileA);
            }
            if (posSerieFileADigi != -1) {
                serieFileADigi = xyData.getSeries(posSerieFileADigi);
            }
            if (posSerieFileB != -1) {
                serieFileB = xyData.getSeries(posSerieFileB);
            }
            if (posSerieFileBDigi != -1) {
                serieFileBDigi = xyData.getSeries(posSerieFileBDigi);
            }
            // Removing the old difference and clearing its position means only a kind 4 run can
            // bring a difference back, and that run computes it from the freshly built series.
            if (posSerieDiffFile != -1) {
                xyData.removeSeries(posSerieDiffFile);
                posSerieDiffFile = -1;
            }

            // A new collection replaces the old one. The series objects kept from above are moved
            // into it, not copied, so their points stay as they were.
            xyData = new XYSeriesCollection();
            posSerieFileA = -1;
            posSerieFileADigi = -1;
            posSerieFileB = -1;
            posSerieFileBDigi = -1;

            byte Masseinh;

            if (KindOfChar == 1 || KindOfChar == 3 || KindOfChar == 4) {
                // Points stay in insertion order (no auto sort), which updateSeriesNorm produces
                // in ascending frequency and updateDiffSeriesNorm relies on. A second point with
                // the same X is rejected with an exception. Each series has its own key: the
                // legend shows it, and the value axis finds the visible series by key.
                serieFileA = new XYSeries(Hauptfenster.resources.getString("RP_SI_FileA"), false, false);
                serieFileADigi = new XYSeries(Hauptfenster.resources.getString("RP_SI_FileA") + " D", false, false);
                // If the selected Masseinheit fails TestKompalitaetMasseinheit against the file's
                // own, file A is still drawn, in its ShowMasseinheit, but only while the file A
                // display mode is selected. In any other mode A's series are set to null and left
                // out. The Masseinheit chosen here is recorded below even when the series are
                // dropped.
                Masseinh = spmMI_Masseinheit.GetSelectedMasseinheit();
                if (!SDFunctions.TestKompalitaetMasseinheit(Masseinh,
                        graMessFileA.MessInfos.Masseinheit)) {
                    if (irmMI_DMFileA.isSelected()) {
                        //We show Org DAtas
                        Masseinh = graMessFileA.MessInfos.ShowMasseinheit;
                        updateSeriesNorm(serieFileA, serieFileADigi, graMessFileA, irmShowErgebFileAPan, Masseinh);
                    } else {
                        serieFileA = null;
                        serieFileADigi = null;
                    }
                } else {
                    updateSeriesNorm(serieFileA, serieFileADigi, graMessFileA, irmShowErgebFileAPan, Masseinh);
                }
                // graphSerieSaveMasseinh keeps one Masseinheit per view: slot 0 for file A, 1 for
                // file B, 2 for both, 3 for the difference. Kind 3 also fills the both slot, while
                // kind 4 leaves that slot unchanged.
                if (KindOfChar == 3) {
                    graphSerieSaveMasseinh[0] = Masseinh;
                    graphSerieSaveMasseinh[2] = Masseinh;
                } else {
                    graphSerieSaveMasseinh[0] = Masseinh;
                }
                // The last block that runs sets this value. For kinds 3 and 4, file B's value
                // overwrites A's, and kind 4 overwrites it once more in the switch below.
                thAktShowMasseinheit = Masseinh;
            }
            if (KindOfChar == 2 || KindOfChar == 3 || KindOfChar == 4) {
                serieFileB = new XYSeries(Hauptfenster.resources.getString("RP_SI_FileB"), false, false);
                serieFileBDigi = new XYSeries(Hauptfenster.resources.getString("RP_SI_FileB") + " D", false, false);
                Masseinh = spmMI_Masseinheit.GetSelectedMasseinheit();
                if (!SDFunctions.TestKompalitaetMasseinheit(Masseinh,
                        graMessFileB.MessInfos.Masseinheit)) {
                    if (irmMI_DMFileB.isSelected()) {
                        //We show Org Datas
                        Masseinh = graMessFileB.MessInfos.ShowMasseinheit;
                        updateSeriesNorm(serieFileB, serieFileBDigi, graMessFileB, irmShowErgebFileBPan, Masseinh);
                    } else {
                        serieFileB = null;
                        serieFileBDigi = null;
                    }
                } else {
                    updateSeriesNorm(serieFileB, serieFileBDigi, graMessFileB, irmShowErgebFileBPan, Masseinh);
                }
                if (KindOfChar == 3) {
                    graphSerieSaveMasseinh[1] = Masseinh;
                    graphSerieSaveMasseinh[2] = Masseinh;
                } else {
                    graphSerieSaveMasseinh[1] = Masseinh;
                }
                thAktShowMasseinheit=Masseinh;

            }

            // For kinds 6 and 7 neither rebuild block above runs, so the switch only drops the
            // carried-over series of one file and leaves the other file's series as they were.
            switch (KindOfChar) {
                case 6:
                    serieFileA = null;
                    serieFileADigi = null;
                    break;
                case 7:
                    serieFileB = null;
                    serieFileBDigi = null;
                    break;
                case 4:
                    // The difference is computed only when each file contributes at least one of
                    // its two series. Otherwise an empty difference series is still added, so
                    // posSerieDiffFile still gets a valid position.
                    Masseinh = spmMI_Masseinheit.GetSelectedMasseinheit();
                    serieDiffFile = new XYSeries(Hauptfenster.resources.getString("RP_SIDifference"), false, false);
                    if ((serieFileA != null || serieFileADigi != null)
                            && (serieFileB != null || serieFileBDigi != null)) {
                        // The array order sets the sign. updateDiffSeriesNorm starts from the
                        // first series in this order that has a point at a frequency and subtracts
                        // the later ones, so the result is A minus B where both have points.
                        XYSeries[] dataSeries = {serieFileA, serieFileADigi, serieFileB, serieFileBDigi};
                        updateDiffSeriesNorm(serieDiffFile, dataSeries);
                    }
                    thAktShowMasseinheit=Masseinh;
                    graphSerieSaveMasseinh[3]=Masseinh;
                    break;
            }

            //Set PlotPositions
            byte pos = 0;
            //Now FileA Analog Channels
            if (serieFileA != null) {
                // Positions follow the order in which series are added and skip absent ones.
                // Example: after kind 6 with file B loaded, B goes to 0 and B D to 1, and both A
                // positions stay -1.
                xyData.addSeries(serieFileA);
                posSerieFileA = pos;
                pos++;
            }
            if (serieFileADigi != null) {
                xyData.addSeries(serieFileADigi);
                posSerieFileADigi = pos;
                pos++;
            }
            if (serieFileB != null) {
                xyData.addSeries(serieFileB);
                posSerieFileB = pos;
                pos++;
            }
            if (serieFileBDigi != null) {
                xyData.addSeries(serieFileBDigi);
                posSerieFileBDigi = pos;
                pos++;
            }
            if (serieDiffFile != null) {
                xyData.addSeries(serieDiffFile);
                posSerieDiffFile = pos;
            }

            //Now Set them to Visible or not
            chart.getXYPlot().setDataset(xyData);
            // The display mode radio items decide which positions become visible, and a -1 entry
            // is passed on as it is. If neither single-file mode nor the dual mode is selected,
            // only the difference is shown.
            int[] werte;
            if (irmMI_DMFileA.isSelected()) {
                werte = new int[2];
                werte[0] = posSerieFileA;
                werte[1] = posSerieFileADigi;
            } else if (irmMI_DMFileB.isSelected()) {
                werte = new int[2];
                werte[0] = posSerieFileB;
                werte[1] = posSerieFileBDigi;
            } else if (irmMI_DMDoppel.isSelected()) {
                werte = new int[4];
                werte[0] = posSerieFileA;
                werte[1] = posSerieFileADigi;
                werte[2] = posSerieFileB;
                werte[3] = posSerieFileBDigi;
            } else {
                //Differenz
                werte = new int[1];
                werte[0] = posSerieDiffFile;
            }
            _PlotPanel.MakeSeriesVisible(werte);

            // The scroll limits are the data's X range rounded to whole numbers; the true argument
            // asks the collection to include the interval width. Example: X from 99.6 to 110.4
            // gives the limits 100 and 110.
            guiHoriScrollMax = (int) Math.round(xyData.getDomainUpperBound(true));
            guiHoriScrollMin = (int) Math.round(xyData.getDomainLowerBound(true));
            return true;
        }
    }

    /**
     * Settings panel for one file. It holds a frequency selection that starts on the channel card,
     * the measuring-point info table, and a third tab. The open and close methods reset the
     * frequency panel, and updateSeriesNorm and TestIsOneFreqSelected read it.
     */
    private class spmGraphAuswKennwerteEinstellPanel
            extends abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswKennwerteEinstellPanel {

        private static final long serialVersionUID = 1L;
        /**
         * Public so that the static open, close and series methods can reach it. They cast the
         * generic panel type to this class, so every panel passed to them must be one of these.
         */
        public getMessFreqAuswahl jeAuswahl_FreqPanel = null;

        public spmGraphAuswKennwerteEinstellPanel(String iShowText, Color ColorKanalAna, Color ColorKanalDigi) {
            super(iShowText);

            Container Cont = new Container();
            GridBagLayout gbl = new GridBagLayout();
            Cont.setLayout(gbl);

            jeAuswahl_FreqPanel = new getMessFreqAuswahl(true, ColorKanalAna, ColorKanalDigi);
            jeAuswahl_FreqPanel.SetSelectedCardPanel(GConstants.cSPMFreq_Kanal);
            // The table is created only if the superclass has not made one already. The same table
            // appears in the info tab and is placed on the printed page by CreateAProtokoll.
            if(MesspointTabelle==null)
                MesspointTabelle = new PP_InfosMesspointTabelle();

            JTabbedPane tab = new JTabbedPane();
            tab.addTab(Hauptfenster.resources.getString("RP_SPM_FreqAuswahl"), jeAuswahl_FreqPanel);

            JScrollPane in2 = new JScrollPane(MesspointTabelle);
            in2.setPreferredSize(new Dimension(20, 42));
            tab.addTab(Hauptfenster.resources.getString("RP_IRMGraph_Infos"),
                    new ImageIcon(getClass().getResource("../images/Information16.gif")), in2);
            tab.addTab(Hauptfenster.resources.getString("PR_IRMGraph_Messwerte"), Cont);
            add(tab, BorderLayout.CENTER);
        }

        @Override
        protected JTable getjDatenTab() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    //Behandlung Aktionen Upper Menue
    private final class spmAuswUpActionLauscher
            implements ActionListener {

        /**
         * Dispatches on the action command string set on each menu item. Pure visibility changes
         * are done here directly. Commands that need new series call upStartMainThread with a kind
         * number that matches a case in UpdateTheChart.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Every command is ignored while thIsActive is set, so a click during a worker run
            // changes neither the files nor the series.
            if (thIsActive) {
                return;
            }
            String cmd = e.getActionCommand();
            String actDir = Hauptfenster.MainProps.getProperty("actDir");
            // An empty stored directory is replaced by the current directory for all dialogs
            // below.
            if (actDir.equals("")) {
                actDir = ".";
            }
            if (cmd.equals("irmAusw_OpenFileA")
                    || cmd.equals("irmAusw_OpenFileB")) {
                //Auswahl des Files
                //Nur spm Dateien anbieten !
                Byte[] cMG_SPMArray = {SDVar.cMG_SPM};

                // The dialog offers only files of SDVar.cMG_SPM in SDVar.cFileVersion. A null name
                // leaves files, panels and menus as they were.
                String FileN = Dia_Open_MWD.showDialog(Byte.valueOf(SDVar.cFileVersion),
                        cMG_SPMArray, actDir);
                System.out.println("FileN: " + FileN);
                if (FileN != null) {
                    if (cmd.equals("irmAusw_OpenFileA")) {
                        graMessFileA = menuCmd_irmAusw_OpenFile(graMessFileA, irmShowErgebFileAPan, FileN);
                        boolean compatible = false;
                        // Both and Difference refresh stay disabled unless the compatibility check
                        // below passes with both files loaded.
                        upMI_FileBeide.setEnabled(false);
                        upMI_FileDiff.setEnabled(false);
                        if (graMessFileA != null) {
                            irmShowErgebFileAPan.MesspointTabelle.tabModell.SetArray(
                                    graMessFileA.AllgInfos, null, graMessFileA.MessInfos);
                            upMI_FileA.setEnabled(true);
                            // With only this file loaded, its own Masseinheit options are
                            // activated. If the other file is already loaded,
                            // ActivateZusatzOptions is used instead, and
                            // TestKompalitaetMasseinheit on the two files decides whether the dual
                            // and difference refresh items return.
                            if (graMessFileB == null) {
                                spmMI_Masseinheit.ActivateOptions(graMessFileA.MessInfos.ShowMasseinheit);
                            } else {
                                spmMI_Masseinheit.ActivateZusatzOptions(graMessFileA.MessInfos.ShowMasseinheit);
                                compatible = SDFunctions.TestKompalitaetMasseinheit(
                                        graMessFileA.MessInfos.Masseinheit,
                                        graMessFileB.MessInfos.Masseinheit);
                                if (compatible) {
                                    upMI_FileBeide.setEnabled(true);
                                    upMI_FileDiff.setEnabled(true);
                                }
                            }
                        } else {
                            // When opening fails, file A ends up empty: its table is cleared, and
                            // the Masseinheit menu falls back to file B's options, or is disabled
                            // when no file is left.
                            irmShowErgebFileAPan.MesspointTabelle.tabModell.SetArray(null, null, null);
                            if (graMessFileB != null) {
                                spmMI_Masseinheit.ActivateOptions(graMessFileB.MessInfos.ShowMasseinheit);
                            } else {
                                spmMI_Masseinheit.DisableAll();
                            }
                            upMI_FileA.setEnabled(false);
                            upMI_FileBeide.setEnabled(false);
                            upMI_FileDiff.setEnabled(false);
                        }
                        // CheckAuswahlGraphs gets the compatibility result, which stays false
                        // whenever either file is missing.
                        CheckAuswahlGraphs(compatible);
                        irmShowErgebFileAPan.UpdateMessTabelle();
                    } else {
                        // Mirrors the file A branch with the roles of A and B swapped.
                        boolean compatible = false;
                        upMI_FileBeide.setEnabled(false);
                        upMI_FileDiff.setEnabled(false);
                        graMessFileB = menuCmd_irmAusw_OpenFile(graMessFileB, irmShowErgebFileBPan, FileN);
                        if (graMessFileB != null) {
                            irmShowErgebFileBPan.MesspointTabelle.tabModell.SetArray(
                                    graMessFileB.AllgInfos, null, graMessFileB.MessInfos);
                            upMI_FileB.setEnabled(true);
                            if (graMessFileA == null) {
                                spmMI_Masseinheit.ActivateOptions(graMessFileB.MessInfos.ShowMasseinheit);
                            } else {
                                spmMI_Masseinheit.ActivateZusatzOptions(graMessFileB.MessInfos.ShowMasseinheit);
                                compatible = SDFunctions.TestKompalitaetMasseinheit(
                                        graMessFileA.MessInfos.Masseinheit,
                                        graMessFileB.MessInfos.Masseinheit);
                                if (compatible) {
                                    upMI_FileBeide.setEnabled(true);
                                    upMI_FileDiff.setEnabled(true);
                                }
                            }
                        } else {
                            irmShowErgebFileBPan.MesspointTabelle.tabModell.SetArray(null, null, null);
                            if (graMessFileA != null) {
                                spmMI_Masseinheit.ActivateOptions(graMessFileA.MessInfos.ShowMasseinheit);
                            } else {
                                spmMI_Masseinheit.DisableAll();
                            }
                            upMI_FileB.setEnabled(false);
                            upMI_FileBeide.setEnabled(false);
                            upMI_FileDiff.setEnabled(false);
                        }
                        CheckAuswahlGraphs(compatible);
                        irmShowErgebFileBPan.UpdateMessTabelle();
                    }
                }
            } else if (cmd.equals("irmAusw_CloseFileA")
                    || cmd.equals("irmAusw_CloseFileB")) {
                // Closing either file ends dual and difference refresh. The kinds 6 and 7 match
                // the UpdateTheChart cases that drop only file A's or only file B's series.
                upMI_FileBeide.setEnabled(false);
                upMI_FileDiff.setEnabled(false);
                if (cmd.equals("irmAusw_CloseFileA")) {
                    graMessFileA = menuCmd_irmAusw_CloseFile(graMessFileA, irmShowErgebFileAPan);
                    CheckAuswahlGraphs(false);
                    upStartMainThread(6, null, 0);
                    upMI_FileA.setEnabled(false);
                } else {
                    graMessFileB = menuCmd_irmAusw_CloseFile(graMessFileB, irmShowErgebFileBPan);
                    CheckAuswahlGraphs(false);
                    upStartMainThread(7, null, 0);
                    upMI_FileB.setEnabled(false);
                }
            } else if (cmd.equals("spmAusw_ShowHuell")
                    || cmd.equals("spmAusw_Spektrum")) {
                // Switches the chart style without recomputing any data. The old dataset, the old
                // renderer's per-series visibility and the range axes are captured, a new chart is
                // built empty and then given the old dataset, and visibility is copied index by
                // index. Colors are set again because the new renderer starts with default paints.
                XYPlot plot = (XYPlot) _PlotPanel.chart.getPlot();
                XYDataset daten = plot.getDataset();
                XYItemRenderer renderer = plot.getRenderer();
                spmGraphAuswPlotPanel panel = (spmGraphAuswPlotPanel) _PlotPanel;

                int Anz = plot.getRangeAxisCount();
                ValueAxis[] axis = new ValueAxis[Anz];
                for (int i = 0; i < Anz; i++) {
                    axis[i] = plot.getRangeAxis(i);
                }

                if (cmd.equals("spmAusw_ShowHuell")) {
                    panel.chart = panel.createLineChart(new XYSeriesCollection(), axis);
                } else {
                    panel.chart = panel.createChart(new XYSeriesCollection(), axis);
                }
                plot = (XYPlot) panel.chart.getPlot();
                plot.setDataset(daten);
                XYItemRenderer newRend = plot.getRenderer();

                for (int i = 0; i < daten.getSeriesCount(); i++) {
                    newRend.setSeriesVisible(i, renderer.getSeriesVisible(i));
                }
                panel.chartPanel.setChart(panel.chart);
                panel.SetPlotSeriesColor();
                panel.updateUI();
            } else if (cmd.equals("irmAusw_DMShowFA")) {
                // If neither A series exists yet, kind 1 builds them after the frequency check.
                // Otherwise only visibility changes, and the axis label returns to the Masseinheit
                // saved for file A in slot 0.
                if (_PlotPanel.posSerieFileA == -1 && _PlotPanel.posSerieFileADigi == -1) {
                    //We update FileA
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(1, null, 0);
                    }
                } else {
                    //ShowOnlyA
                    int[] werte = {_PlotPanel.posSerieFileA, _PlotPanel.posSerieFileADigi};
                    _PlotPanel.MakeSeriesVisible(werte);
                    UpdateTheShowMasseinheit(0);
                }
            } else if (cmd.equals("irmAusw_DMShowFB")) {
                if (_PlotPanel.posSerieFileB == -1 && _PlotPanel.posSerieFileBDigi == -1) {
                    //We update FileB
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(2, null, 0);
                    }
                } else {
                    //ShowOnlyB
                    int[] werte = {_PlotPanel.posSerieFileB, _PlotPanel.posSerieFileBDigi};
                    _PlotPanel.MakeSeriesVisible(werte);
                    UpdateTheShowMasseinheit(1);
                }
            } else if (cmd.equals("irmAusw_DMShowDoppel")) {
                // The dual view needs a rebuild when either file lacks series, or when the
                // Masseinheit saved for A or B differs from the current selection. Otherwise both
                // pairs are just made visible, with the Masseinheit saved in slot 2.
                if ((_PlotPanel.posSerieFileA == -1 && _PlotPanel.posSerieFileADigi == -1)
                        || (_PlotPanel.posSerieFileB == -1 && _PlotPanel.posSerieFileBDigi == -1)
                        || graphSerieSaveMasseinh[0] != spmMI_Masseinheit.GetSelectedMasseinheit()
                        || graphSerieSaveMasseinh[1] != spmMI_Masseinheit.GetSelectedMasseinheit()) {
                    //one alone missing
                    //Erst angezeigte Masseinheit korrigieren
                    if (graphSerieSaveMasseinh[0] != spmMI_Masseinheit.GetSelectedMasseinheit()) {
                        spmMI_Masseinheit.SetMasseinheit(graphSerieSaveMasseinh[0]);
                    }
                    //Maybe upDate FileA
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(3, null, 0);
                    }
                    //Maybe update FileB
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(3, null, 0);
                    }
                } else {
                    int[] werte = {_PlotPanel.posSerieFileA, _PlotPanel.posSerieFileADigi,
                        _PlotPanel.posSerieFileB, _PlotPanel.posSerieFileBDigi};
                    _PlotPanel.MakeSeriesVisible(werte);
                    UpdateTheShowMasseinheit(2);
                }
            } else if (cmd.equals("irmAusw_DMShowDiff")) {
                // An existing difference series is only made visible. Otherwise kind 4 rebuilds
                // both files and the difference, requested once per panel that passes the
                // frequency check.
                if (_PlotPanel.posSerieDiffFile != -1) {
                    int[] werte = {_PlotPanel.posSerieDiffFile};
                    _PlotPanel.MakeSeriesVisible(werte);
                } else {
                    //maybe Update FileA
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(4, null, 0);
                    }
                    //Update FileB
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(4, null, 0);
                    }

                }
            } else if (cmd.equals("UpdateGraphA")) {
                // Refresh needs its file loaded; without it, error code 19 is shown and no worker
                // is started.
                if (graMessFileA != null) {
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(1, null, 0);
                    }
                } else {
                    Hauptfenster.ShowErrorMessage(19, null);
                }
            } else if (cmd.equals("UpdateGraphB")) {
                if (graMessFileB != null) {
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(2, null, 0);
                    }
                } else {
                    Hauptfenster.ShowErrorMessage(19, null);
                }
            } else if (cmd.equals("UpdateGraphBeide")) {
                // Dual refresh requires both files; each panel that passes its check requests kind
                // 3.
                if (graMessFileA != null && graMessFileB != null) {
                    //Maybe upDate FileA
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(3, null, 0);
                    }
                    //Maybe update FileB
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(3, null, 0);
                    }
                } else {
                    Hauptfenster.ShowErrorMessage(19, null);
                }
            } else if (cmd.equals("UpdateGraphDiff")) {
                if (graMessFileA != null && graMessFileB != null) {
                    //maybe Update FileA
                    if (TestIsOneFreqSelected(irmShowErgebFileAPan)) {
                        upStartMainThread(4, null, 0);
                    }
                    //Update FileB
                    if (TestIsOneFreqSelected(irmShowErgebFileBPan)) {
                        upStartMainThread(4, null, 0);
                    }
                } else {
                    Hauptfenster.ShowErrorMessage(19, null);
                }
            } else if (cmd.equals("irmAusw_SaveFileA")) {
                // The result code goes straight to ShowErrorMessage, including 0, which
                // SaveMessFile also returns when no file is loaded.
                Hauptfenster.ShowErrorMessage(SaveMessFile(graMessFileA, irmShowErgebFileAPan.jKomplettFileName), null);
            } else if (cmd.equals("irmAusw_SaveFileB")) {
                Hauptfenster.ShowErrorMessage(SaveMessFile(graMessFileB, irmShowErgebFileBPan.jKomplettFileName), null);
            } else if (cmd.equals("irmAusw_SaveFileA_As") || cmd.equals("irmAusw_SaveFileB_As")) {
                String fname = Dia_Save_MWD.showDialog(actDir);
                if (fname != null) {
                    boolean istA = cmd.equals("irmAusw_SaveFileA_As");
                    // One branch serves both files: istA picks the file to write and the panel
                    // whose stored path and label are updated.
                    graphAuswKennwerteEinstellPanel pan = istA ? irmShowErgebFileAPan : irmShowErgebFileBPan;
                    int saveAnsw = SaveMessFile(istA ? graMessFileA : graMessFileB, fname);
                    // Path and shown name change only after a successful write, which returns 0.
                    if (saveAnsw == 0) {
                        pan.jKomplettFileName = fname;
                        pan.jNameFile.setText(new File(fname).getName());
                    } else {
                        Hauptfenster.ShowErrorMessage(saveAnsw, null);
                    }
                }
            } else if (cmd.equals("irmAusw_ExpBild") || cmd.equals("irmAusw_ExpSVG")) {
                // Picture and SVG export share one path. The dialog answer carries the file name
                // and type, and a null FileName leaves the export undone.
                SC_AntwortBildtyp ant = cmd.equals("irmAusw_ExpBild") ? Dia_Save_Picture.showDialog(actDir)
                        : Dia_Save_SVG.showDialog(actDir);
                if (ant.FileName != null) {
                    upStartMainThread(0, ant, 1);
                }
            } else if (cmd.equals("irmAusw_Print")) {
                // A null picture type makes CreateAProtokoll print.
                upStartMainThread(0, null, 1);
            }
        }
    }

    /**
     * Writes the file back; without a loaded file nothing is written and 0 is returned.
     */
    private static int SaveMessFile(SDMessDatei_SPMFV1 datenArr, String FileName) {
        if (datenArr == null) {
            return 0;
        }
        // Any other result is the code from WriteToMessFile, where 0 counts as success, as the
        // Save As branch reads it.
        return datenArr.WriteToMessFile(FileName);
    }

    /**
     * The menu bar is built once and cached in menueLeiste. All items share one listener instance,
     * so every command passes through spmAuswUpActionLauscher. Building it also creates
     * spmMI_Masseinheit and the refresh items, which other methods rely on.
     */
    @Override
    public JMenuBar erzeugeMenueLeiste() {
        if (menueLeiste != null) {
            return menueLeiste;
        }

        spmAuswUpActionLauscher sl = new spmAuswUpActionLauscher();

        menueLeiste = new JMenuBar();
        //Menue Datei
        JMenu menueDatei = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));

        JMenu irmAusOpen = new JMenu(Hauptfenster.resources.getString("RP_SI_Oeffnen"));
        irmAusOpen.setIcon(new ImageIcon(getClass().getResource("../images/Open16.gif")));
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
        irmAusSaveFile.setIcon(new ImageIcon(getClass().getResource("../images/Save16.gif")));
        JMenuItem irmAusSaveFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
        irmAusSaveFA.setActionCommand("irmAusw_SaveFileA");
        irmAusSaveFA.addActionListener(sl);
        JMenuItem irmAusSaveFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
        irmAusSaveFB.setActionCommand("irmAusw_SaveFileB");
        irmAusSaveFB.addActionListener(sl);
        irmAusSaveFile.add(irmAusSaveFA);
        irmAusSaveFile.add(irmAusSaveFB);

        JMenu irmAusSaveAsFile = new JMenu(Hauptfenster.resources.getString("RP_SISaveAs"));
        irmAusSaveAsFile.setIcon(new ImageIcon(getClass().getResource("../images/SaveAs16.gif")));
        JMenuItem irmAusSaveAsFA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
        irmAusSaveAsFA.setActionCommand("irmAusw_SaveFileA_As");
        irmAusSaveAsFA.addActionListener(sl);
        JMenuItem irmAusSaveAsFB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
        irmAusSaveAsFB.setActionCommand("irmAusw_SaveFileB_As");
        irmAusSaveAsFB.addActionListener(sl);
        irmAusSaveAsFile.add(irmAusSaveAsFA);
        irmAusSaveAsFile.add(irmAusSaveAsFB);

        JMenu irmAusExport = new JMenu(Hauptfenster.resources.getString("RP_SI_Export"));
        irmAusExport.setIcon(new ImageIcon(getClass().getResource("../images/Export16.gif")));
        JMenuItem irmAusExBild = new JMenuItem(Hauptfenster.resources.getString("RP_SI_ExportAlsBild"));
        irmAusExBild.setActionCommand("irmAusw_ExpBild");
        irmAusExBild.addActionListener(sl);
        JMenuItem irmAusExSVG = new JMenuItem(Hauptfenster.resources.getString("RP_SI_ExportAlsSVG"));
        irmAusExSVG.setActionCommand("irmAusw_ExpSVG");
        irmAusExSVG.addActionListener(sl);
        irmAusExport.add(irmAusExBild);
        irmAusExport.add(irmAusExSVG);

        JMenuItem irmAusPrint = new JMenuItem(Hauptfenster.resources.getString("RP_SI_Print"),
                new ImageIcon(getClass().getResource("../images/Print16.gif")));
        irmAusPrint.setActionCommand("irmAusw_Print");
        irmAusPrint.addActionListener(sl);

        menueDatei.add(irmAusOpen);
        menueDatei.add(irmAusClose);
        menueDatei.addSeparator();
        menueDatei.add(irmAusSaveFile);
        menueDatei.add(irmAusSaveAsFile);
        menueDatei.addSeparator();
        menueDatei.add(irmAusExport);
        menueDatei.addSeparator();
        menueDatei.add(irmAusPrint);

        menueLeiste.add(menueDatei);
        //Menue Ansicht
        JMenu irmAusAnsicht = new JMenu();
        // menueAnsicht fills the view menu and returns the menu that is used from here on. The two
        // chart style items are added after a separator.
        irmAusAnsicht = menueAnsicht(sl, irmAusAnsicht, true);
        irmMI_Huellkurve = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SI_Huellkurve"), false);
        irmMI_Spektrallinie = new JRadioButtonMenuItem(Hauptfenster.resources.getString("RP_SI_Spektrallinie"), false);
        irmMI_Huellkurve.setActionCommand("spmAusw_ShowHuell");
        irmMI_Huellkurve.addActionListener(sl);
        irmMI_Spektrallinie.setActionCommand("spmAusw_Spektrum");
        irmMI_Spektrallinie.addActionListener(sl);
        // Spektrallinie starts selected, and the ButtonGroup keeps at most one of the two styles
        // selected.
        irmMI_Spektrallinie.setSelected(true);
        ButtonGroup spmKurvenModus = new ButtonGroup();
        spmKurvenModus.add(irmMI_Huellkurve);
        spmKurvenModus.add(irmMI_Spektrallinie);
        irmAusAnsicht.addSeparator();
        irmAusAnsicht.add(irmMI_Huellkurve);
        irmAusAnsicht.add(irmMI_Spektrallinie);

        menueLeiste.add(irmAusAnsicht);

        //SPM Selber!
        spmMI_Masseinheit = new getSPMEinheitMenu(sl);
        menueLeiste.add(spmMI_Masseinheit);

        JMenu mRefresh = new JMenu(Hauptfenster.resources.getString("RP_SI_Update"));
        mRefresh.setIcon(new ImageIcon(getClass().getResource("../images/Refresh16.gif")));
        upMI_FileA = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileA"));
        upMI_FileA.setActionCommand("UpdateGraphA");
        upMI_FileA.addActionListener(sl);
        // The refresh items start disabled; the open handler enables them as files load.
        upMI_FileA.setEnabled(false);
        upMI_FileB = new JMenuItem(Hauptfenster.resources.getString("RP_SI_FileB"));
        upMI_FileB.setActionCommand("UpdateGraphB");
        upMI_FileB.addActionListener(sl);
        upMI_FileB.setEnabled(false);
        upMI_FileBeide = new JMenuItem(Hauptfenster.resources.getString("RP_SIDualMode"));
        upMI_FileBeide.setActionCommand("UpdateGraphBeide");
        upMI_FileBeide.addActionListener(sl);
        upMI_FileBeide.setEnabled(false);
        upMI_FileDiff = new JMenuItem(Hauptfenster.resources.getString("RP_SIDifference"));
        upMI_FileDiff.setActionCommand("UpdateGraphDiff");
        upMI_FileDiff.addActionListener(sl);
        upMI_FileDiff.setEnabled(false);

        mRefresh.add(upMI_FileA);
        mRefresh.add(upMI_FileB);
        mRefresh.addSeparator();
        mRefresh.add(upMI_FileBeide);
        mRefresh.add(upMI_FileDiff);
        menueLeiste.add(mRefresh);

        return menueLeiste;
    }

    /**
     * Reads FileN into a new SDMessDatei_SPMFV1 and prepares the panel with the file name, the
     * full path and the frequency panel's choices. It returns the loaded file, or null when
     * reading fails or no Kanaleinteilung file can be read. The incoming graMessFile is only
     * replaced, never read. On success the table refresh is left to the caller.
     */
    public static SDMessDatei_SPMFV1 menuCmd_irmAusw_OpenFile(SDMessDatei_SPMFV1 graMessFile,
            abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswKennwerteEinstellPanel graShowErgebFilePan,
            String FileN) {
        File datei = new File(FileN);
        graMessFile = null;
        graMessFile = new SDMessDatei_SPMFV1(datei.getPath(), 0);
        DSP_arrayKanaleinteilung spmKE_File = null;
        String FileNameKe = null;
        // A result of 0 means the file was read; any other value is an error code, shown in the
        // else branch.
        int answ = graMessFile.ReadOutMessFile(datei.getPath());
        // The date check runs first with false. If that fails, it runs again with true, and the
        // file is written back to FileN, so opening a file can change it on disk.
        if (answ == 0) {
            //SpezActions
            if (!graMessFile.AllgInfos.CheckAndSetDate(false)) {
                //Nicht in Ordnung
                graMessFile.AllgInfos.CheckAndSetDate(true);
                //Wenn Zeit ungültig
                //Bzw. Fehlt
                graMessFile.WriteToMessFile(FileN);
            }
            //Graphdialog Teil
            graShowErgebFilePan.jNameFile.setText(datei.getName());
            graShowErgebFilePan.jKomplettFileName = datei.getPath();
            spmGraphAuswKennwerteEinstellPanel instFilePan = (spmGraphAuswKennwerteEinstellPanel) graShowErgebFilePan;
            FileNameKe = null;
            // The card depends on whether the file names a Kanaleinteilung: without one, the
            // frequency panel gets either the file's own frequency list or a scan range; with one,
            // it gets channels from that plan. Scan example: start 100, end 110 and raster 0.5
            // give InitalFreqScan(100, 110.5, 0.5).
            String FNameKe = graMessFile.AllgInfos.GetKanaleinteilung();
            if (FNameKe == null) {
                //Messverfahren 1 und Rasterfrequenz kleiner 1
                if (graMessFile.MessInfos.MessVerfahren == SDVar.cMV_Einzelabfrage
                        && graMessFile.MessInfos.GetDoubleRasterFreq() < 1) {
                    instFilePan.jeAuswahl_FreqPanel.IntialBestFreq(graMessFile.GetFreqList());
                } else {
                    // The scan panel requests start up to, but not including, its end, while the
                    // upload stores the last measured frequency as end: one raster more keeps it.
                    instFilePan.jeAuswahl_FreqPanel.InitalFreqScan(graMessFile.MessInfos.GetDoubleStartFreq(),
                            graMessFile.MessInfos.GetDoubleEndFreq() + graMessFile.MessInfos.GetDoubleRasterFreq(),
                            graMessFile.MessInfos.GetDoubleRasterFreq());
                }
            } else {
                // The plan is looked up under ./Kanaleinteilung relative to the working directory.
                // If it cannot be read, error 17 names the plan and the user may pick another
                // file.
                FileNameKe = "./Kanaleinteilung/" + FNameKe;
                spmKE_File = new DSP_arrayKanaleinteilung();
                if (!spmKE_File.ReadDataFromFile(FileNameKe)) {
                    //Ungülitge Dateiname
                    Hauptfenster.ShowErrorMessage(17, " : " + FNameKe);
                    FileNameKe = Dia_Open_KE.showDialog();
                    if (FileNameKe == null || !spmKE_File.ReadDataFromFile(FileNameKe)) {
                        //illegale Datei
                        //Einlesen Quit
                        graMessFile.AllgInfos = null;
                        graMessFile.MessInfos = null;
                        graMessFile.MessDaten = null;
                        graMessFile = null;
                        spmKE_File = null;
                        FileNameKe = null;
                        graShowErgebFilePan.jNameFile.setText("");
                        graShowErgebFilePan.jKomplettFileName = null;
                    }
                }
                //Je nach Ausgabe entscheiden ob IniFrequcnz

                instFilePan.jeAuswahl_FreqPanel.SetSelectedCardPanel(GConstants.cSPMFreq_Kanal);
                if(spmKE_File!=null) {
                    instFilePan.jeAuswahl_FreqPanel.InitialKanalBereich(graMessFile.GetKorrektChannelList(spmKE_File),
                            graMessFile.MessInfos.GetDoubleRasterFreq());
                }
            }
            return graMessFile;
        } else {
            // On a read failure the panel is cleared and the code from ReadOutMessFile is shown.
            graMessFile = null;
            graShowErgebFilePan.MesspointTabelle.tabModell.SetArray(null, null, null);
            graShowErgebFilePan.jNameFile.setText("");
            graShowErgebFilePan.jKomplettFileName = null;
            Hauptfenster.ShowErrorMessage(answ, null);
        }
        graShowErgebFilePan.UpdateMessTabelle();
        return graMessFile;
    }

    /**
     * Always returns null for the caller to store. It clears the table, the file name and the
     * path, and resets the channel range with a null list.
     */
    public static SDMessDatei_SPMFV1 menuCmd_irmAusw_CloseFile(SDMessDatei_SPMFV1 graMessFile,
            abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswKennwerteEinstellPanel graShowErgebFilePan) {
        graMessFile = null;
        graShowErgebFilePan.MesspointTabelle.tabModell.SetArray(null, null, null);
        graShowErgebFilePan.jNameFile.setText("");
        graShowErgebFilePan.jKomplettFileName = null;
        //und FreqPanel letzte Auswahl Löschen
        spmGraphAuswKennwerteEinstellPanel EinstellPanel = (spmGraphAuswKennwerteEinstellPanel) graShowErgebFilePan;
        //Hier Kanäle
        EinstellPanel.jeAuswahl_FreqPanel.InitialKanalBereich(null, 0.05);
        graShowErgebFilePan.UpdateMessTabelle();
        return graMessFile;
    }

    /**
     * Runs on the worker thread: title, chart and the info tables of the loaded files go onto one
     * page, file A on the left and file B to its right; a null data prints, otherwise the page is
     * exported.
     */
    @Override
    protected void CreateAProtokoll(SC_AntwortBildtyp data) {
        // Each file's title and table are added only when that file is loaded, so a page made with
        // one file leaves out the other file's block.
        SVGLeinwand leinwand = new SVGLeinwand(BilderDefs.bdA4_Breite, BilderDefs.bdA4_Hoehe, 1);
        leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_KN2K1SPMAuswertung"), 24,
                "RP_KN2K1SPMAuswertung", 30, 30, 645, 20);
        leinwand.SetOneJFreeChart(_PlotPanel.chart, 40, 450);
        if (graMessFileA != null) {
            leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_SI_FileA") + "  "
                    + irmShowErgebFileAPan.jNameFile.getText(), 12, "RP_SI_FileA", 10, 520, 360, 20);
            leinwand.SetOneTable(irmShowErgebFileAPan.MesspointTabelle, "irmShowErgebFileAPan.MesspointTabelle",
                    10, 530, 300, 285);
        }
        if (graMessFileB != null) {
            leinwand.SetTextOnTheDocument(Hauptfenster.resources.getString("RP_SI_FileB") + "  "
                    + irmShowErgebFileBPan.jNameFile.getText(), 12, "RP_SI_FileB", 390, 520, 360, 20);
            leinwand.SetOneTable(irmShowErgebFileBPan.MesspointTabelle, "irmShowErgebFileBPan.MesspointTabelle",
                    310, 530, 300, 285);
        }
        if (data == null) {
            leinwand.print();
        } else {
            leinwand.export(_PlotPanel.chart, data);
        }
    }

    /**
     * Fills one file's series with the measured values at the frequencies chosen in its panel,
     * converted to ShowMasseinh, and sets the panel's inUsedV0 to the largest absolute value seen,
     * never below 0. Requested and stored frequencies are merged in one forward pass, so both
     * lists must ascend, and a stored frequency counts only if it equals the requested one
     * exactly. Example: requests 10, 11 and 12 against stored 10 and 12 add points at 10 and 12;
     * the request for 11 stops at the stored 12 without using it up.
     */
    static void updateSeriesNorm(XYSeries serieXY, XYSeries serieXYDigi,
                SDMessDatei_SPMFV1 datenMess,
                abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswKennwerteEinstellPanel datenPanelOrg,
                byte ShowMasseinh) {
        spmGraphAuswKennwerteEinstellPanel datenPanel = (spmGraphAuswKennwerteEinstellPanel) datenPanelOrg;
            //Select Index depending which Focus
            SDMessDatei_SPMErstell ListMessFreqs = null;
            // The panel builds the requested frequency list for its current card. ListMessFreqs
            // goes in as null, and the returned object is used.
            ListMessFreqs = datenPanel.jeAuswahl_FreqPanel.CreateMessFreqArray(ListMessFreqs,
                    datenPanel.jeAuswahl_FreqPanel.GetSelectedCardPanel(), ShowMasseinh);
            int LaufMess = 0;
            double MaxValue = 0;
            double MinValue = 0;
            try {
                int AnzMW = datenMess.GetAnzDerMessDaten();
                int Anz = ListMessFreqs.MessInfos.GetAnzDerMessDaten();
                System.out.println("Anzahl Messwerte: " + AnzMW );
                System.out.println("Anz Messdaten "+ Anz );
                for (int i = 0; i < Anz; i++) {
                    // Requested and stored frequencies are both decoded with
                    // GetDoubleFreqFromSaveShort, so the equality test below compares values
                    // decoded the same way.
                    double Freq = SDFunctions.GetDoubleFreqFromSaveShort(ListMessFreqs.Messdaten.get(i).Wert);
                    System.out.println(  "Freq=" +Freq );

                    // LaufMess is not reset per requested frequency, so the cursor only moves
                    // forward over the whole outer loop.
                    for (; LaufMess < AnzMW; LaufMess++) {
                        SDMessDatenBlock_FV1SPM te = datenMess.MessDaten.get(LaufMess);
                        double LookFreq = SDFunctions.GetDoubleFreqFromSaveShort(te.Wert);
                                System.out.println("LookFreq="+ LookFreq );
                        if (LookFreq == Freq) {
                            //Gleiche Frequenz gefunden
                            double Messwert = SDFunctions.GetRightShowSPMMesswert(te.Messwert, te.Offset,
                                    datenMess.MessInfos.Masseinheit, ShowMasseinh);
                            if (Messwert > MaxValue) {
                                MaxValue = Messwert;
                            }
                            if (Messwert < MinValue) {
                                MinValue = Messwert;
                            }
                            // On the channel card each value is sorted by its channel type: the
                            // type that GetAnaDigiFromKanalTyp maps to cSPMAnaDigi[0] goes to
                            // serieXY, and every other type goes to serieXYDigi. On any other card
                            // everything goes to serieXY.
                            if (datenPanel.jeAuswahl_FreqPanel.GetSelectedCardPanel() == GConstants.cSPMFreq_Kanal) {
                                //Richtieg Einsortieren
                                if (SDFunctions.GetAnaDigiFromKanalTyp(te.KanalTyp).equalsIgnoreCase(
                                        SDVar.cSPMAnaDigi[0])) {
                                    serieXY.add(Freq, Messwert);
                                } else {
                                    serieXYDigi.add(Freq, Messwert);
                                }
                            } else {
                                serieXY.add(Freq, Messwert);
                            }
                            // Stepping past the matched block means a repeated request finds no
                            // second match for it.
                            LaufMess++;
                            break;
                        }
                        // The cursor has passed the requested frequency. The block stays for the
                        // next request: requests 10 and 12 against a file holding only 12 give
                        // the point at 12.
                        if (LookFreq > Freq) {
                            break;
                        }
                    }
                    //Max-Werte Suche für skalierung
                    // MinValue keeps its sign, so a later smaller positive value cannot replace it.
                    MaxValue=Math.abs(MaxValue);
                    // Example: values -30 and 12 leave MaxValue at 12 and MinValue at -30, so
                    // inUsedV0 becomes 30. With only positive values, MinValue stays 0 and
                    // MaxValue wins.
                    if(MaxValue>Math.abs(MinValue))
                        datenPanel.inUsedV0=MaxValue;
                    else
                        datenPanel.inUsedV0=Math.abs(MinValue);
                }
            } catch (NullPointerException ex) {
                // A NullPointerException, for example from a missing frequency list or data block,
                // is printed and ends the fill. Points added up to then stay in the series.
                System.out.println("Fehler bei Messwert Verarbeitung: " + ex.getMessage());
            }
        }

    /**
     * Walks all given series at once, from the lowest first X up to the highest last X, always
     * moving on to the smallest pending X. At each X that at least two series share, it adds to
     * serieDiff the first present Y minus every later present Y. Each series must be sorted by
     * ascending X. A pending X of 0 marks a series as used up, so points at X 0 take no part.
     */
    static void updateDiffSeriesNorm(XYSeries serieDiff, XYSeries[] serieData) {
        //Finden der minimalen und Max Freq
        double MinFreq = Double.MAX_VALUE;
        double MaxFreq = 0;
        for (int i = 0; i < serieData.length; i++) {
            if (serieData[i].getItemCount() != 0) {
                // XYSeries stores X and Y as Number; values added through add(double, double) come
                // back as Double, which the casts rely on.
                double Freq = (Double) serieData[i].getX(0);
                if (Freq < MinFreq) {
                    MinFreq = Freq;
                }
                Freq = (Double) serieData[i].getX(serieData[i].getItemCount() - 1);
                if (Freq > MaxFreq) {
                    MaxFreq = Freq;
                }
            }
        }

        //Bestimmung der aktuellen Freq
        double LaufFreq = MinFreq;
        //Array der Abgearbeiteten Serienn verwalten
        //und wie weit in der Bearbeitung, ggf. auf Freq zu zurückarbeiten
        int AnzSeries = serieData.length;
        // LaufI is the next unread index of each series, and Freqs holds the X at that index, or 0
        // once the series has no more points.
        int[] LaufI = new int[AnzSeries];
        for (int i = 0; i < AnzSeries; i++) {
            LaufI[i] = 0;
        }
        //Aktuelle Frequenzen abspeichern !
        double[] Freqs = new double[AnzSeries];
        for (int i = 0; i < AnzSeries; i++) {
            if ((serieData[i].getItemCount()) != 0 && LaufI[i] < serieData[i].getItemCount()) {
                Freqs[i] = (Double) serieData[i].getX(LaufI[i]);
            } else {
                Freqs[i] = 0;
            }
        }

        // Example: A holds (1,10) (2,20) (3,30) and B holds (2,5) (3,5) (4,5). X 1 appears only in
        // A and adds nothing, X 2 adds 15, X 3 adds 25; then only B is pending, the loop ends, and
        // X 4 is never visited.
        while (LaufFreq <= MaxFreq) {
            //Durchlauf 1 finden der aktuellen Freqs
            double DiffPegel = 0;
            int Pegelloaded = 0;
            for (int i = 0; i < AnzSeries; i++) {
                if (Freqs[i] != 0) {
                    //Unandfreuer Lauf
                    while (Freqs[i] <= LaufFreq) {
                        if (Freqs[i] == LaufFreq) {
                            //diese Freq sammeln
                            if (Pegelloaded == 0) {
                                DiffPegel = (Double) serieData[i].getY(LaufI[i]);
                                Pegelloaded++;
                            } else {
                                DiffPegel -= (Double) serieData[i].getY(LaufI[i]);
                                Pegelloaded++;
                            }
                            //Index nur ändern wenn gefunden
                            LaufI[i]++;
                            break;
                        }
                        if (LaufFreq > Freqs[i]) {
                            //Konsistenz suche mit wert
                            LaufI[i]++;
                            if (LaufI[i] >= serieData[i].getItemCount()) {
                                //Kein neuen Freq nur Berechnen und Aus
                                //koreckten Freqs neu
                                break;
                            }
                            Freqs[i] = (Double) serieData[i].getX(LaufI[i]);
                        }
                    }
                    //Aktuelle Freq New
                    if (LaufI[i] < serieData[i].getItemCount()) {
                        Freqs[i] = (Double) serieData[i].getX(LaufI[i]);
                    } else {
                        Freqs[i] = 0;
                    }
                }
            }
            if (Pegelloaded > 1) //Je Frequenz sind mindestnes 2 Datenserien involviert
            {
                serieDiff.add(LaufFreq, DiffPegel);
            }

            //Lauf für die nächste aktuelle freq korrekt durchlaufen
            Pegelloaded = 0;
            // The next X is the smallest pending X over all series; Pegelloaded is reused here to
            // count the series still pending.
            for (int i = 0; i < AnzSeries; i++) {
                if (Freqs[i] != 0) {
                    if (Pegelloaded == 0) {
                        LaufFreq = Freqs[i];
                    } else if (LaufFreq > Freqs[i]) {
                        LaufFreq = Freqs[i];
                    }
                    Pegelloaded++;
                }
            }
            // Once at most one series is left, no further X can have two values, so the walk
            // stops, even before MaxFreq.
            if (Pegelloaded <= 1) {
                //Ende der durchläufe !
                //Damit ist alles Verarbeitet
                break;
            }
        }

    }

    /**
     * Restores the Masseinheit saved for a view (0 file A, 1 file B, 2 both) into
     * thAktShowMasseinheit, the menu selection and the value axis label. Used when a view is shown
     * again without a rebuild.
     */
    private void UpdateTheShowMasseinheit(int Indiz) {
        thAktShowMasseinheit=graphSerieSaveMasseinh[Indiz];
        spmMI_Masseinheit.SetMasseinheit(thAktShowMasseinheit);
        ValueAxis axis = _PlotPanel.chart.getXYPlot().getRangeAxis();
        axis.setLabel(SDVar.cMasseinheiten[thAktShowMasseinheit]);
    }

    /**
     * Returns true when the panel's current card has at least one frequency chosen. Any nonzero
     * code from isMinOneFreqSelected is shown as an error and stops the chart request.
     */
    private boolean TestIsOneFreqSelected(abstrGraphAuswertung<SDMessDatei_SPMFV1>.graphAuswKennwerteEinstellPanel KennEinstellPanels) {
        //So To Check if FreqCount enabled
        spmGraphAuswKennwerteEinstellPanel EinstellPanel = (spmGraphAuswKennwerteEinstellPanel) KennEinstellPanels;
        int answFreq = EinstellPanel.jeAuswahl_FreqPanel.isMinOneFreqSelected(
                EinstellPanel.jeAuswahl_FreqPanel.GetSelectedCardPanel());
        if (answFreq != 0) {
            //FreqBereichsFehlermeldung
            Hauptfenster.ShowErrorMessage(answFreq, null);
            return false;
        }
        return true;
    }

    /**
     * Puts both frequency panels to sleep; ActivateAndChangAfterThread wakes them again. Both
     * methods cast the inherited panels to spmGraphAuswKennwerteEinstellPanel.
     */
    @Override
    protected void DeactivatedForThread() {
        spmGraphAuswKennwerteEinstellPanel datenPanel = (spmGraphAuswKennwerteEinstellPanel) irmShowErgebFileAPan;
        datenPanel.jeAuswahl_FreqPanel.SetAllinSleepMode();
        datenPanel = (spmGraphAuswKennwerteEinstellPanel) irmShowErgebFileBPan;
        datenPanel.jeAuswahl_FreqPanel.SetAllinSleepMode();
    }

    /**
     * Applies thAktShowMasseinheit, as the last UpdateTheChart left it, to the menu and the value
     * axis label, then wakes both frequency panels.
     */
    @Override
    protected void ActivateAndChangAfterThread() {
        spmMI_Masseinheit.SetMasseinheit(thAktShowMasseinheit);
        ValueAxis axis = _PlotPanel.chart.getXYPlot().getRangeAxis();
        axis.setLabel(SDVar.cMasseinheiten[thAktShowMasseinheit]);

        spmGraphAuswKennwerteEinstellPanel datenPanel = (spmGraphAuswKennwerteEinstellPanel) irmShowErgebFileAPan;
        datenPanel.jeAuswahl_FreqPanel.SetAllWakeUp();
        datenPanel = (spmGraphAuswKennwerteEinstellPanel) irmShowErgebFileBPan;
        datenPanel.jeAuswahl_FreqPanel.SetAllWakeUp();
    }
}

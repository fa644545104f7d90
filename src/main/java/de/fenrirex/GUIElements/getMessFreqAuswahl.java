/*
 * A Swing panel that lets the user pick the frequencies for a spectrum measurement in one of three
 * ways, each on its own CardLayout card: marked rows of a loaded channel table, a start/end/raster
 * range, or a hand-built list of single frequencies. Callers fill a card through
 * InitialKanalBereich, LoadDataFromFile, InitalFreqScan or IntialBestFreq, and each of these
 * except LoadDataFromFile also switches to its card. They then check the input with
 * isMinOneFreqSelected and build the measurement with CreateMessFreqArray. The two table models
 * and the listeners read and change the same fields (listKEProgs, listKESelProgs, spBestFreqList),
 * and NoTabAction makes the models return placeholders while those fields are swapped.
 * SetAllinSleepMode and SetAllWakeUp set thIsActiv, which makes every listener and model setter
 * ignore user input, and they also disable or re-enable the widgets.
 */
package de.fenrirex.GUIElements;

import de.fenrirex.GUIRoutinen;
import de.fenrirex.Hauptfenster;
import de.fenrirex.JTabelleRenderer.TKanaleinteilungRenderer;
import de.fenrirex.datensavepack.DSP_arrayKanaleinteilung;
import de.fenrirex.datensavepack.DSP_saveKanaleinteilung;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.sdpack.SDFunctions;
import de.fenrirex.sdpack.SDMessDatei_SPMErstell;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Holds the widgets and data of all three cards. The table models and listeners are inner classes
 * that work directly on its fields. When OnlyDarstellung is true, the best-frequency spinner and
 * the add and delete buttons are never created.
 */
public class getMessFreqAuswahl extends JPanel {

	/**
	 * Panel zur Messfrequenz Auswahl
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Built once by getcardPanel; its children are registered under the names "0", "1" and "2",
	 * which SetSelectedCardPanel passes to cardLayManag.
	 */
	private JPanel cardPanel=null;
	private JPanel cardPKanalAus=null;
	private JPanel cardPFreqScan=null;
	private JPanel cardPFreqAusw=null;
	private CardLayout cardLayManag=null;
	private JTable keTabelle=null;
	/**
	 * The loaded channel table. Element 0 is never shown as a row, so table row x is list element
	 * x+1.
	 */
	private DSP_arrayKanaleinteilung listKEProgs=null;
	/**
	 * One mark per table row, parallel to listKEProgs without its element 0, so it has
	 * listKEProgs.size()-1 entries. Index i belongs to list element i+1.
	 */
	private boolean[] listKESelProgs=null;
	private JTable keBestFreqTable=null;
	private JCheckBox cbBildMittenfreq=null;
	private JCheckBox cbTon1=null;
	private JCheckBox cbTon2=null;
	private JCheckBox cbGanzerKanal=null;
	private JSpinner spGanzKanalRaster=null;
	private JSpinner spFreqScanStart=null;
	private JSpinner spFreqScanEnd=null;
	private JSpinner spFreqScanRaster=null;
	/**
	 * Kept in ascending order without duplicates by the "hinzu" action, and set to null rather
	 * than left empty once its last entry is deleted.
	 */
	private ArrayList<Double> spBestFreqList=null;
	private JSpinner spSpinBestFreq=null;
	/**
	 * While true, both table models answer getValueAt with placeholders (false, "" or 0.0) instead
	 * of reading the lists, so a repaint during a swap does not index a list that is half
	 * replaced.
	 */
	private boolean NoTabAction=false;
	/**
	 * Set by SetAllinSleepMode and cleared by SetAllWakeUp. While true, the item, change, action
	 * and popup handlers and the models' setValueAt do nothing.
	 */
	private boolean thIsActiv=false;
	/**
	 * Error report of CreateMessFreqArray: the name of the channel whose frequency text could not
	 * be converted. It is paired with thFehlerNummer, which is set to 15 in that case.
	 */
	public volatile String thFehlerString="";
	public volatile Integer thFehlerNummer=0;
	/**
	 * Display-only mode: no title bar, the cards sit in a scroll pane, and the editing controls of
	 * the best-frequency card are left out.
	 */
	private boolean OnlyDarstellung=false;
	private Color ColorKanalAnalog;
	private Color ColorKanalDigital;
	private int sSelectedCardNr=0; //Karte 0=Kanal 1=Fs 2=Freqbest


	/**
	 * The two colors are passed to the channel table renderer, which uses them for analog and
	 * digital rows.
	 */
	public getMessFreqAuswahl(boolean OnlyDarstell,Color ColorKanalAna, Color ColorKanalDigi){
		this.OnlyDarstellung=OnlyDarstell;
		this.ColorKanalAnalog=ColorKanalAna;
		this.ColorKanalDigital=ColorKanalDigi;
		initialize();
	}



	/**
	 * In display-only mode the card panel is wrapped in a JScrollPane and gets no header.
	 * Otherwise a titled header sits at NORTH above the cards.
	 */
	private void initialize(){
		this.setSize(300, 200);
		this.setPreferredSize(new Dimension(100,100));
		this.setMaximumSize(new Dimension(100,100));
		this.setLayout(new BorderLayout());
		JPanel paneLName=new JPanel();
		paneLName.setBackground(GConstants.cgBGMMCUpOptions);
		paneLName.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaption,2));



		if (!OnlyDarstellung){
			JLabel paneName=new JLabel();
			paneName.setText(Hauptfenster.resources.getString("RP_SPM_FreqAuswahl"));
			paneLName.add(paneName);
			this.add(paneLName,BorderLayout.NORTH);
			this.add(getcardPanel(),BorderLayout.CENTER);
		}
		else{
			this.add(new JScrollPane(getcardPanel()),BorderLayout.CENTER);
		}
	}

	/**
	 * Whole-channel scanning in CreateMessFreqArray never reads the picture and sound carrier
	 * boxes, so they are disabled while cbGanzerKanal is checked.
	 */
	private final class faItemListener implements ItemListener{
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (!thIsActiv){
				if (cbGanzerKanal.isSelected()){
					cbBildMittenfreq.setEnabled(false);
					cbTon1.setEnabled(false);
					cbTon2.setEnabled(false);
				}
				else {
					cbBildMittenfreq.setEnabled(true);
					cbTon1.setEnabled(true);
					cbTon2.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Shared by the start, end and raster spinners of the range card; the spinner name set in
	 * getPaneFreqScan tells the three apart.
	 */
	private final class fsChangeListener implements ChangeListener{
		@Override
		public void stateChanged(ChangeEvent event) {
			if (!thIsActiv){
				JSpinner spin=(JSpinner)event.getSource();
				String spinName=spin.getName();
				double value=Double.parseDouble(spin.getValue().toString());
				double rasterValue=Double.parseDouble(spFreqScanRaster.getValue().toString());
				// Bounds of the spinner models: 4 to 2150, or the file's range after InitalFreqScan.
				double minValue=((Number)((SpinnerNumberModel)spFreqScanStart.getModel()).getMinimum()).doubleValue();
				double maxValue=((Number)((SpinnerNumberModel)spFreqScanEnd.getModel()).getMaximum()).doubleValue();
				// Keeps the end at least one raster above the start, inside these bounds. For
				// example, start 100 with raster 0.05 and end 100 pushes end to 100.05. A start of
				// 2150 gives end 2150 and start 2149.95. Each setValue fires this listener again
				// for the other spinner.
				if (spinName.equalsIgnoreCase("start")){
					double testValue=Double.parseDouble(spFreqScanEnd.getValue().toString());
					value+=rasterValue;
					if (testValue <= value){
						if (value > maxValue){
							spFreqScanEnd.setValue(maxValue);
							spFreqScanStart.setValue(maxValue-rasterValue);
						}
						else spFreqScanEnd.setValue(value);
					}
				}
				else if (spinName.equalsIgnoreCase("ende")){
					// Mirror of the start case. For example, with end 100, raster 0.05 and start
					// 100, value becomes 99.95, which is not above the start, so the start is
					// moved down to 99.95.
					double testValue=Double.parseDouble(spFreqScanStart.getValue().toString());
					value-=rasterValue;
					if (value <= testValue){
						if (value < minValue){
							spFreqScanStart.setValue(minValue);
							spFreqScanEnd.setValue(minValue+rasterValue);
						}
						else spFreqScanStart.setValue(value);
					}
				}
				else{
					double testValue=Double.parseDouble(spFreqScanStart.getValue().toString());
					double testEndValue=Double.parseDouble(spFreqScanEnd.getValue().toString());
					// Raster change: if the range is now narrower than one raster, the end is
					// widened. If that would pass the maximum, the start is pulled down instead.
					if ((testEndValue - testValue) < rasterValue){
						testEndValue=testValue+rasterValue;
						if (testEndValue > maxValue){
							spFreqScanEnd.setValue(maxValue);
							spFreqScanStart.setValue(maxValue-rasterValue);
						}
						else spFreqScanEnd.setValue(testEndValue);
					}	
				}	
			}	
		}
	}

	/**
	 * Serves the add and delete buttons of the best-frequency card and the four popup entries of
	 * the channel table, told apart by action command. Both tables are refreshed afterwards.
	 */
	private final class faActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String command=event.getActionCommand();
			if (!thIsActiv){
				NoTabAction=true;
				if (command.equalsIgnoreCase("hinzu")){
					double value=0;
					try {
						value=Double.parseDouble(spSpinBestFreq.getValue().toString());
						// Rounds up onto the 0.05 MHz grid: 4.07 / 0.05 = 81.4, ceil gives 82, so
						// 82 / 20 = 4.1 is stored. A value a rounding error above a grid point (the
						// spinner arrow turns 8.05 into 8.100000000000001) stays on that point, and
						// each grid point is always the same double, so the equality check below holds.
						value=Math.ceil((value / 0.05) - 1e-6) / 20;
					} catch (Exception e) {
						return;
					}
					// Linear insert that keeps the list sorted. With [4.1, 5.0] and value 4.5,
					// index 0 is smaller, index 1 is larger, so 4.5 goes to index 1. An equal
					// entry stops the loop without adding anything, and a value above all entries
					// is appended when i reaches anz.
					if(spBestFreqList != null){
						int anz=spBestFreqList.size();
						for (int i=0; i<=anz;i++){
							if (i == anz) {
								spBestFreqList.add(value);	
								break;
							}
							double lookFreq=spBestFreqList.get(i);
							if ( lookFreq == value){
								break;
							}
							else if ( lookFreq > value){
								spBestFreqList.add(i,value);
								break;
							}	
						}
					}
					else{
						spBestFreqList=new ArrayList<Double>(200);
						spBestFreqList.add(value);
					}
				}
				else if (command.equalsIgnoreCase("delete")){
					int sel=keBestFreqTable.getSelectedRow();
					if ((spBestFreqList != null) && (sel >= 0) && (sel < spBestFreqList.size())){
						spBestFreqList.remove(sel);
						if (spBestFreqList.size() == 0){
							spBestFreqList=null;
						}
					}
				}
				else{
					// The popup commands: the first two change the mark only on rows that are
					// selected in keTabelle, the last two change every row.
					if (listKESelProgs != null){
						NoTabAction=true;
						if (command.equalsIgnoreCase("selmarkmp")){
							for (int i=0; i < listKESelProgs.length;i++){
								if (keTabelle.isRowSelected(i)) listKESelProgs[i]=true;
							}
						}
						else if (command.equalsIgnoreCase("deselmarkmp")){
							for (int i=0; i < listKESelProgs.length;i++){
								if (keTabelle.isRowSelected(i)) listKESelProgs[i]=false;
							}
						}	
						else if (command.equalsIgnoreCase("selAllmarkmp")){
							for (int i=0; i < listKESelProgs.length;i++){
								listKESelProgs[i]=true;
							}
						}
						else if (command.equalsIgnoreCase("deselAllmarkmp")){
							for (int i=0; i < listKESelProgs.length;i++){
								listKESelProgs[i]=false;
							}
						}	
					}
				}
				NoTabAction=false;
				keBestFreqTable.updateUI();
				keTabelle.updateUI(); //damit die Daten gelesen werden

			}
		}
	}

	/**
	 * Created lazily on the first call. The order of the add calls fixes the card names 0 (channel
	 * table), 1 (range scan) and 2 (single frequencies), and card 0 is shown first.
	 */
	private JPanel getcardPanel(){
		if (cardPanel == null){
			cardPanel=new JPanel();
			cardLayManag=new CardLayout();
			cardPanel.setLayout(cardLayManag);
			cardPanel.add("0",getPaneKanalAuswahl());
			cardPanel.add("1",getPaneFreqScan());
			cardPanel.add("2",getPaneFreqAuswahl());
			cardLayManag.show(cardPanel,"0");
		}
		return cardPanel;
	}

	/**
	 * Builds the channel card: the channel table on the left and, beside it, the carrier check
	 * boxes and the whole-channel option with its raster spinner, separated by spacer panels.
	 */
	private JPanel getPaneKanalAuswahl(){
		cardPKanalAus=new JPanel();
		GridBagLayout gblFN=new GridBagLayout();
		cardPKanalAus.setLayout(gblFN);
		int zeile=0;

		// Kanaltabelle anlegen
		spmTabKanalEinteilung modell=new spmTabKanalEinteilung();
		keTabelle=new JTable(modell);
		keTabelle.getTableHeader().setReorderingAllowed(false);
		TKanaleinteilungRenderer ren = new TKanaleinteilungRenderer(ColorKanalAnalog, ColorKanalDigital );
		// The renderer is registered for String only. Column 0 reports Boolean through
		// getColumnClass, so it keeps the default check box.
		keTabelle.setDefaultRenderer(String.class,ren);
		keTabelle.addMouseListener(new faMouseListener());
		JScrollPane scroll = new JScrollPane(keTabelle);
		if (OnlyDarstellung){
			scroll.setPreferredSize(new Dimension(50,50));
			scroll.setMaximumSize(new Dimension(50,50));
		}
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,scroll, 0 , zeile , 4 , 17 ,1.0 , 1.0);

		cbBildMittenfreq=new JCheckBox();
		cbBildMittenfreq.setText(Hauptfenster.resources.getString("RP_UpTabKABildMittFreq"));
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,cbBildMittenfreq,5,zeile++,6,1,0.0,1.0);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN, new getjLittlePanel(85,10,0," "), 5 , zeile++ , 6 , 1 ,0.0 , 0);
		cbTon1=new JCheckBox();
		cbTon1.setText(Hauptfenster.resources.getString("RP_UpTabKATonFreq1"));
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,cbTon1,5,zeile++,6,1,0.0,1.0);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN, new getjLittlePanel(85,10,0," "), 5 , zeile++ , 6 , 1 ,0.0 , 0);
		cbTon2=new JCheckBox();
		cbTon2.setText(Hauptfenster.resources.getString("RP_UpTabKATonFreq2"));
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,cbTon2,5,zeile++,6,1,0.0,1.0);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN, new getjLittlePanel(85,10,0," "), 5 , zeile++ , 6 , 1 ,0.0 , 0);
		faItemListener il = new faItemListener();

		cbGanzerKanal=new JCheckBox();
		cbGanzerKanal.addItemListener(il);
		cbGanzerKanal.setText(Hauptfenster.resources.getString("RP_UpTabKAKanalRaster"));
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,cbGanzerKanal,5,zeile++,6,1,0.0,0);
		// Whole-channel raster spinner. Its minimum and step are replaced with the channel raster
		// passed to InitialKanalBereich.
		spGanzKanalRaster=new JSpinner(new SpinnerNumberModel( GConstants.cSPMFreq_invFreq,GConstants.cSPMFreq_invFreq,
				GConstants.cSPMFreq_MaxChRasterFreq,GConstants.cSPMFreq_invFreq));
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,new getjLittlePanel(20,15,0," ") ,5,zeile,1,1,0.0,0);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,spGanzKanalRaster,6,zeile,1,1,0.0,0);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,new getjLittlePanel(20,15,0," ") ,7,zeile,1,1,0.0,0);
		JLabel labelMhz=new JLabel(SDVar.cMasseinheiten[SDVar.cME_MHz]);
		GUIRoutinen.addComponent(cardPKanalAus,gblFN,labelMhz,8,zeile++,3,1,0.0,0);
		if (!OnlyDarstellung) GUIRoutinen.addComponent(cardPKanalAus,gblFN,new getjLittlePanel(85,250,0,"        "),5,zeile++,6,9,1.0,1.0);
		return cardPKanalAus;
	}

	/**
	 * Builds the range card with the start, end and raster spinners. All three share one
	 * fsChangeListener, which keeps end above start by at least one raster.
	 */
	private JPanel getPaneFreqScan(){
		cardPFreqScan=new JPanel();
		GridBagLayout gblFN=new GridBagLayout();
		cardPFreqScan.setLayout(gblFN);
		fsChangeListener cl=new fsChangeListener();
		int zeile=0;

		GUIRoutinen.addComponent(cardPFreqScan,gblFN,new getjLittlePanel(85,10,0," "), 0 , zeile++ , 7 , 1 ,1.0 , 0);

		spFreqScanStart=new JSpinner(new SpinnerNumberModel( GConstants.cSPMFreq_MinScanFreq,GConstants.cSPMFreq_MinScanFreq,
				GConstants.cSPMFreq_MaxScanFreq,GConstants.cSPMFreq_invFreq));
		spFreqScanStart.setName("start");
		spFreqScanStart.addChangeListener(cl);
		setFreqScanLabels(zeile++,cardPFreqScan,spFreqScanStart,
				Hauptfenster.resources.getString("RP_SPMKE_Untergrenze"),gblFN);
		GUIRoutinen.addComponent(cardPFreqScan,gblFN,new getjLittlePanel(85,10,0," "), 0 , zeile++ , 7 , 1 ,1.0 , 0);
		// The end spinner starts at 4.05 rather than at the minimum. InitalFreqScan later replaces
		// all three models with the caller's bounds.
		spFreqScanEnd=new JSpinner(new SpinnerNumberModel( 4.05,GConstants.cSPMFreq_MinScanFreq,
				GConstants.cSPMFreq_MaxScanFreq,GConstants.cSPMFreq_invFreq));
		spFreqScanEnd.setName("ende");
		spFreqScanEnd.addChangeListener(cl);
		setFreqScanLabels(zeile++,cardPFreqScan,spFreqScanEnd,
				Hauptfenster.resources.getString("RP_SPMKE_Obergrenze"),gblFN);
		GUIRoutinen.addComponent(cardPFreqScan,gblFN,new getjLittlePanel(85,10,0," "), 0 , zeile++ , 7 , 1 ,1.0 , 0);
		spFreqScanRaster=new JSpinner(new SpinnerNumberModel( GConstants.cSPMFreq_invFreq,GConstants.cSPMFreq_invFreq,
				GConstants.cSPMFreq_MaxRasterFreq,GConstants.cSPMFreq_invFreq));
		spFreqScanRaster.setName("raster");
		spFreqScanRaster.addChangeListener(cl);
		setFreqScanLabels(zeile++,cardPFreqScan,spFreqScanRaster,
				Hauptfenster.resources.getString("RP_UpTabFSKanalRaster"),gblFN);

		if (!OnlyDarstellung) GUIRoutinen.addComponent(cardPFreqScan,gblFN,new getjLittlePanel(85,10,0," "),0,zeile++,7,1,1.0,1.0);
		return cardPFreqScan;
	}

	/**
	 * Places one row of the range card: the label text, the spinner and the MHz unit, with
	 * getjLittlePanel spacers between them and a stretching spacer at the end.
	 */
	private static void setFreqScanLabels(int zeile,JPanel mainPanel,JSpinner spin,
			String text,GridBagLayout gblFN ){

		JLabel labelMhz=new JLabel(SDVar.cMasseinheiten[SDVar.cME_MHz]);
		GUIRoutinen.addComponent(mainPanel,gblFN,new getjLittlePanel(20,10,0," ") , 0 , zeile , 1 , 1 ,0.0 , 0);
		JLabel labelText=new JLabel(text);
		GUIRoutinen.addComponent(mainPanel,gblFN,labelText,1,zeile,1,1,0.0,0);
		GUIRoutinen.addComponent(mainPanel,gblFN,new getjLittlePanel(20,10,0," ") , 2 , zeile , 1 , 1 ,0.0 , 0);
		GUIRoutinen.addComponent(mainPanel,gblFN,spin,3,zeile,1,1,0.0,0);
		GUIRoutinen.addComponent(mainPanel,gblFN,new getjLittlePanel(5,10,0," ") , 4 , zeile , 1 , 1 ,0.0 , 0);
		GUIRoutinen.addComponent(mainPanel,gblFN,labelMhz,5,zeile,1,1,0.0,0);
		GUIRoutinen.addComponent(mainPanel,gblFN,new getjLittlePanel(50,10,0," ") , 6 , zeile , 1 , 1 ,1.0 , 0);
	}

	/**
	 * Builds the single-frequency card: the sorted frequency table and, unless in display-only
	 * mode, an input spinner with add and delete buttons.
	 */
	private JPanel getPaneFreqAuswahl(){
		cardPFreqAusw=new JPanel();
		GridBagLayout gblFN=new GridBagLayout();
		cardPFreqAusw.setLayout(gblFN);
		int zeile=0;


		spmTabBestFreq mod=new spmTabBestFreq();
		keBestFreqTable=new JTable(mod);
		keBestFreqTable.getTableHeader().setReorderingAllowed(false);
		JScrollPane scroll = new JScrollPane(keBestFreqTable);
		scroll.setMaximumSize(new Dimension(100,100));
		scroll.setPreferredSize(new Dimension(100,100));
		GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 0 , zeile , 1 , 7 ,0.0 , 1.0);
		GUIRoutinen.addComponent(cardPFreqAusw,gblFN,scroll,1,zeile,1,7,0.0,1.0);
		if (!OnlyDarstellung){
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(50,10,0," "), 2 , zeile , 3 , 1 ,1.0 , 0);
			zeile++;
			spSpinBestFreq=new  JSpinner(new SpinnerNumberModel( 4.05,GConstants.cSPMFreq_MinScanFreq,
					GConstants.cSPMFreq_MaxScanFreq,GConstants.cSPMFreq_invFreq));
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 2 , zeile , 1 , 1 ,0.0 , 0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,spSpinBestFreq,3,zeile,1,1,0.0,0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 4 , zeile , 1 , 1 ,0.0 , 0);
			zeile++;
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(50,10,0," "), 2 , zeile , 3 , 1 ,1.0 , 0);
			zeile++;

			faActionListener al=new faActionListener();
			JButton btnHinzu=new JButton(Hauptfenster.resources.getString("RP_UpTabHinzufuegen"),
					new ImageIcon(this.getClass().getResource("/de/fenrirex/images/Import16.gif")));
			btnHinzu.setActionCommand("hinzu");
			btnHinzu.addActionListener(al);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 2 , zeile , 1 , 1 ,0.0 , 0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,btnHinzu,3,zeile,1,1,0.0,0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 4 , zeile , 1 , 1 ,0.0 , 0);
			zeile++;
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(50,10,0," "), 2 , zeile , 3 , 1 ,1.0 , 0);
			zeile++;

			JButton btnDelete=new JButton(Hauptfenster.resources.getString("RP_UpTabLoeschen"),
					new ImageIcon(this.getClass().getResource("/de/fenrirex/images/Delete16.gif")));
			btnDelete.setActionCommand("delete");
			btnDelete.addActionListener(al);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 2 , zeile , 1 , 1 ,0.0 , 0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,btnDelete,3,zeile,1,1,0.0,0);
			GUIRoutinen.addComponent(cardPFreqAusw,gblFN,new getjLittlePanel(20,10,0," "), 4 , zeile , 1 , 1 ,0.0 , 0);
			zeile++;
		}

		return cardPFreqAusw;
	}

	/**
	 * Shows the card with the given number and stores it for GetSelectedCardPanel. CardLayout
	 * ignores a name it does not know, so a number other than 0, 1 or 2 leaves the view unchanged
	 * but is still stored.
	 */
	public void SetSelectedCardPanel(int Card){
		//Card ;= 0 dann zeige Kanaltabelle und Co. an
		//Card ;= 1 dann zeige Freqscan an
		//Card ;= 2 dann zeige die Bestfre Auswahl an
		cardLayManag.show(cardPanel,Integer.toString(Card));
		sSelectedCardNr=Card;
	}

	public int GetSelectedCardPanel(){
		return sSelectedCardNr;
	}

	/**
	 * Switches to the range card and gives all three spinners new models. Start begins at MinFreq,
	 * end at MaxFreq, and the raster ranges from RasterFreq to MaxFreq with RasterFreq as its
	 * step.
	 */
	public void InitalFreqScan(double MinFreq, double MaxFreq, double RasterFreq){
		SetSelectedCardPanel(1);
		spFreqScanStart.setModel(new SpinnerNumberModel(MinFreq,MinFreq,MaxFreq,RasterFreq));
		spFreqScanEnd.setModel(new SpinnerNumberModel(MaxFreq,MinFreq,MaxFreq,RasterFreq));
		spFreqScanRaster.setModel(new SpinnerNumberModel(RasterFreq,RasterFreq,MaxFreq,RasterFreq));
	}

	/**
	 * Switches to the single-frequency card and adopts the caller's list as the live list, so
	 * later adds and deletes change that same list object. The list is not sorted here.
	 */
	public void IntialBestFreq(ArrayList<Double> List){
		SetSelectedCardPanel(2);
		NoTabAction=true;
		spBestFreqList=List;
		NoTabAction=false;
		keBestFreqTable.updateUI();
	}

	/**
	 * Unlike LoadDataFromFile, every row starts marked here. Checking cbGanzerKanal selects
	 * whole-channel scanning, and its item listener disables the carrier boxes if the check state
	 * changes and the panel is not asleep.
	 */
	public void InitialKanalBereich(DSP_arrayKanaleinteilung classKE, double nRasterFreq){
		SetSelectedCardPanel(0);
		NoTabAction=true;
		if (classKE != null){
			listKEProgs=classKE;
			listKESelProgs= new boolean[listKEProgs.size() -1];
			for (int i=0; i<listKESelProgs.length; i++) listKESelProgs[i]=true;
		}

		else {
			listKEProgs=null;
			listKESelProgs=null;
		}
		cbGanzerKanal.setSelected(true);
		// The raster spinner's minimum and step both become nRasterFreq, so only multiples of the
		// channel raster can be entered.
		spGanzKanalRaster.setModel(new SpinnerNumberModel(nRasterFreq,nRasterFreq,GConstants.cSPMFreq_MaxChRasterFreq,nRasterFreq));
		NoTabAction=false;
		keTabelle.updateUI();
	}

	/**
	 * Table model over listKEProgs and listKESelProgs with the columns mark, name, analog/digital
	 * and type. Only the mark column is editable.
	 */
	class spmTabKanalEinteilung extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		String[] spaltenNamen={Hauptfenster.resources.getString("RP_UpTabMessen"),
				Hauptfenster.resources.getString("RP_SPMKE_Name"),
				Hauptfenster.resources.getString("RP_SPMKE_AnalogDigi"),
				Hauptfenster.resources.getString("RP_SPMKE_Typ")};

		public spmTabKanalEinteilung(){
		}

		@Override
		public int getRowCount() {
			if (listKEProgs != null){
				return listKEProgs.size() -1;
			}
			else return 0;
		}
		/**
		 * Only column 0 is written. The JTable passes the check box state, whose text "true" sets
		 * the row's mark; any other text clears it.
		 */
		@Override
		public void setValueAt(Object obj, int x, int y) {
			if (!thIsActiv){
				if (y==0){
					String ergeb =obj.toString();
					if (ergeb.equalsIgnoreCase("true")) listKESelProgs[x]=true;
					else listKESelProgs[x]=false;
				}
				fireTableDataChanged();
			}
		}
		/**
		 * Row x reads list element x+1 and its mark listKESelProgs[x]. While NoTabAction is set or
		 * no table is loaded, column 0 yields false and the other columns an empty string.
		 */
		@Override
		public Object getValueAt(int x, int y) {

			String ergeb ="";
			if (!NoTabAction && (listKEProgs != null)){
				DSP_saveKanaleinteilung te=new DSP_saveKanaleinteilung();
				te=listKEProgs.get(x+1);
				switch (y) {
				case 0:
					return listKESelProgs[x];
				case 1:
					return te.Name;
				case 2:
					return te.AnaDigi;
				case 3:
					return te.typ;
				default:
					break;
				}
			}
			else if (y==0) return false;
			return ergeb;
		}
		public int getColumnCount() {
			return spaltenNamen.length;
		}
		public String getColumnName(int num){
			return spaltenNamen[num];
		}
		@Override
		public boolean isCellEditable(int x,int y) {
			if (y == 0) return true;
			else return false;
		}
		/**
		 * The class is taken from the value in row 0, so with no table loaded column 0 is Boolean
		 * and the rest String, which selects the check box for marks and the custom renderer for
		 * text.
		 */
		@SuppressWarnings("unchecked")
		public Class getColumnClass(int num) {
			Object obj= this.getValueAt(0,num);
			return obj.getClass();
		}
	}

	/**
	 * Reads a channel file into a fresh list and swaps it in only on success. The new table starts
	 * with every row unmarked. Returns whether the file was taken over.
	 */
	public boolean LoadDataFromFile(String FileName){
		NoTabAction=true;
		// A failed read, or a file without even the header line, keeps the table and flags loaded
		// before.
		DSP_arrayKanaleinteilung neueListe= new DSP_arrayKanaleinteilung();
		boolean answ=neueListe.ReadDataFromFile(FileName) && !neueListe.isEmpty();
		if (answ){
			listKEProgs=neueListe;
			listKESelProgs= new boolean[listKEProgs.size()-1];
			for (int i=0; i<listKESelProgs.length; i++) listKESelProgs[i]=false;
		}
		NoTabAction=false;
		keTabelle.updateUI();
		return answ;
	}

	/**
	 * Read-only one-column model over spBestFreqList. No cell is editable, so the JTable itself
	 * never calls setValueAt.
	 */
	class spmTabBestFreq extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		String[] spaltenNamen={Hauptfenster.resources.getString("RP_UpTabFrequenz")};

		public spmTabBestFreq(){
		}

		@Override
		public int getRowCount() {
			if (spBestFreqList != null){
				return spBestFreqList.size();
			}
			else return 0;
		}
		@Override
		public void setValueAt(Object obj, int x, int y) {
			if (!thIsActiv){
				spBestFreqList.add(Double.parseDouble(obj.toString()));
				fireTableDataChanged();
			}
		}
		@Override
		public Object getValueAt(int x, int y) {

			double ergeb =0.0;
			if (!NoTabAction && (spBestFreqList != null)){
				ergeb=spBestFreqList.get(x);
				return ergeb;
			}
			else return ergeb;
		}
		public int getColumnCount() {
			return spaltenNamen.length;
		}
		public String getColumnName(int num){
			return spaltenNamen[num];
		}
		@Override
		public boolean isCellEditable(int x,int y) {
			return false;
		}
		/**
		 * getValueAt always returns a boxed double, so the column class is Double even when the
		 * list is null.
		 */
		@SuppressWarnings("unchecked")
		public Class getColumnClass(int num) {
			Object obj= this.getValueAt(0,num);
			return obj.getClass();
		}
	}

	/**
	 * Opens the mark/unmark popup on the channel table.
	 */
	private final class faMouseListener implements MouseListener {
		@Override
		public void mouseClicked(MouseEvent event) { }

		@Override
		public void mouseEntered(MouseEvent event) { }

		@Override
		public void mouseExited(MouseEvent event) { }

		/**
		 * The popup is checked on both press and release because, depending on the platform,
		 * isPopupTrigger is true on only one of the two.
		 */
		@Override
		public void mousePressed(MouseEvent event) { checkPopupMenu(event); }

		@Override
		public void mouseReleased(MouseEvent event) { checkPopupMenu(event); }

		private void checkPopupMenu(MouseEvent event){
			if (event.isPopupTrigger() && !thIsActiv){
				JPopupMenu popMenu=new JPopupMenu();
				faActionListener al=new faActionListener();
				JMenuItem mi=new JMenuItem(Hauptfenster.resources.getString("RP_popUp_SelectAllmarkCh"));
				mi.setActionCommand("selmarkmp");
				mi.addActionListener(al);
				JMenuItem mi2=new JMenuItem(Hauptfenster.resources.getString("RP_popUp_DeSelectAllmarkCh"));
				mi2.setActionCommand("deselmarkmp");
				mi2.addActionListener(al);

				JMenuItem mi3=new JMenuItem(Hauptfenster.resources.getString("RP_popUp_SelectAllMP"));
				mi3.setActionCommand("selAllmarkmp");
				mi3.addActionListener(al);
				JMenuItem mi4=new JMenuItem(Hauptfenster.resources.getString("RP_popUp_DeSelectAllMP"));
				mi4.setActionCommand("deselAllmarkmp");
				mi4.addActionListener(al);

				popMenu.add(mi);
				popMenu.add(mi2);
				popMenu.addSeparator();
				popMenu.add(mi3);
				popMenu.add(mi4);
				popMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}



	/**
	 * Return codes: 0 means a frequency is selected, 217 means no channel table is loaded, 218
	 * means no row is marked, and 219 means no frequency type is checked (or only sound carriers
	 * with digital rows alone). For Typ 2, a null list falls through to the default case and
	 * returns 219. Typ 1 always returns 0.
	 */
	public int isMinOneFreqSelected(int Typ){
		switch (Typ) {
		case GConstants.cSPMFreq_Kanal:
			if (listKESelProgs != null){
				// The first marked row sets kei to length+2 before the break, so only a found mark
				// leaves kei above length. With no mark the loop ends at kei == length.
				int kei=0;
				for (kei=0; kei<listKESelProgs.length;kei++){
					if (listKESelProgs[kei]){
						kei=listKESelProgs.length+2;
						break;
					}
				}
				if ( kei > listKESelProgs.length){
					if (cbGanzerKanal.isSelected()) return 0;
					if (cbBildMittenfreq.isSelected()) return 0;
					// Sound carriers come only from analog rows (see CreateMessFreqArray), so they
					// count only when a marked row is not digital.
					if (cbTon1.isSelected() || cbTon2.isSelected()){
						for (kei=0; kei<listKESelProgs.length;kei++){
							if (listKESelProgs[kei] && !listKEProgs.get(kei + 1).AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1])) return 0;
						}
					}
					return 219;
				}
				else return 218;
			}
			else return 217;
		case GConstants.cSPMFreq_Bereich:
			return 0;
		case GConstants.cSPMFreq_SelFreq:
			if (spBestFreqList != null) return 0;
		default:
			break;
		}
		return 219;
	}

	/**
	 * Sets thIsActiv and disables the input widgets. spSpinBestFreq is skipped in display-only
	 * mode because it does not exist there.
	 */
	public void SetAllinSleepMode(){
		thIsActiv=true;
		cbBildMittenfreq.setEnabled(false);
		cbTon1.setEnabled(false);
		cbTon2.setEnabled(false);
		cbGanzerKanal.setEnabled(false);
		spGanzKanalRaster.setEnabled(false);
		spFreqScanStart.setEnabled(false);
		spFreqScanEnd.setEnabled(false);
		spFreqScanRaster.setEnabled(false);
		if (!OnlyDarstellung) spSpinBestFreq.setEnabled(false);
	}

	/**
	 * Re-enables the widgets but leaves the carrier boxes disabled while whole-channel scanning is
	 * checked, matching faItemListener.
	 */
	public void SetAllWakeUp(){

		thIsActiv=false;
		spGanzKanalRaster.setEnabled(true);
		cbGanzerKanal.setEnabled(true);
		spGanzKanalRaster.setEnabled(true);
		if (!cbGanzerKanal.isSelected()){
			cbBildMittenfreq.setEnabled(true);
			cbTon1.setEnabled(true);
			cbTon2.setEnabled(true);
		}
		spFreqScanStart.setEnabled(true);
		spFreqScanEnd.setEnabled(true);
		spFreqScanRaster.setEnabled(true);
		if (!OnlyDarstellung) spSpinBestFreq.setEnabled(true);

	}

	/**
	 * Builds a new measurement description from the card chosen by CreateAuwFreqTyp, sets its
	 * units, and takes its start and end frequency from the first and last entry. For the channel
	 * card it returns null on a frequency that cannot be converted, with thFehlerString and
	 * thFehlerNummer set. An unknown type keeps the passed MessFreqArr.
	 */
	public SDMessDatei_SPMErstell CreateMessFreqArray(SDMessDatei_SPMErstell MessFreqArr,int CreateAuwFreqTyp,byte Masseinheit){
		switch (CreateAuwFreqTyp) {
		case GConstants.cSPMFreq_Kanal: //Kanaltabelle
			int imgAnz=0;
			// Whole-channel mode: every marked channel is stepped from its lower to its upper
			// limit by the chosen raster. Mode stays scan only while the marked rows are
			// consecutive.
			if (cbGanzerKanal.isSelected()){
				MessFreqArr=new SDMessDatei_SPMErstell(20000);
				MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Scan;
				int realAnz=0;
				int LastChIndex=-1;
				double uFreq=0;
				double endFreq=0;
				double rasterFreq=Double.parseDouble(spGanzKanalRaster.getValue().toString());
				MessFreqArr.MessInfos.SetRasterFreq(rasterFreq );

				for (int i=0; i<listKESelProgs.length;i++){
					if (listKESelProgs[i]){
						DSP_saveKanaleinteilung ne=new DSP_saveKanaleinteilung();
						ne=listKEProgs.get(i + 1);
						// LastChIndex is raised by one per marked row, so it stops matching i at
						// the first gap. With marked rows 2, 3 and 5, row 3 matches, but at row 5
						// it is 4, and the mode becomes single query.
						if (LastChIndex != -1){
							if ((++LastChIndex) != i) MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Einzelabfrage;
						}
						else{
							// Only the first marked channel sets the start. Following consecutive
							// channels continue from where the previous loop stopped (its end plus
							// one raster).
							LastChIndex=i;
							uFreq = SDFunctions.CreateDoubleFreqFromString(ne.Untergrenze);
							if (uFreq == Double.MAX_VALUE){
								thFehlerString=ne.Name;
								thFehlerNummer=15;
								return null;
							}
						}
						// In single-query mode each channel's lower limit is compared with the
						// running frequency: a higher limit jumps forward, an equal one is skipped
						// by one raster, and a lower one (overlap) is ignored so no frequency is
						// measured twice. With channel A 100 to 107 at raster 1, uFreq ends at
						// 108, and channel B starting at 107 continues at 108.
						if (MessFreqArr.MessInfos.MessVerfahren ==SDVar.cMV_Einzelabfrage){
							double newFreq = SDFunctions.CreateDoubleFreqFromString(ne.Untergrenze);
							if (newFreq == Double.MAX_VALUE){
								thFehlerString=ne.Name;
								thFehlerNummer=15;
								return null;
							}
							if (newFreq > uFreq) uFreq=newFreq;
							else if (newFreq == uFreq) uFreq=uFreq +rasterFreq;
						}
						endFreq = SDFunctions.CreateDoubleFreqFromString(ne.Obergrenze);
						if (endFreq == Double.MAX_VALUE){
							thFehlerString=ne.Name;
							thFehlerNummer=15;
							return null;
						}
						while (uFreq <= endFreq){
							// FillParasInDataArr resets thFehlerNummer to 0 and sets it to 15 if
							// the text cannot be converted. The entry is already added when the
							// check below returns null, but the whole result is then discarded.
							SDMessDatenBlock_FV1SPM ke=new  FillParasInDataArr(Double.toString(uFreq),i+1,ne);
							MessFreqArr.Messdaten.add(ke);
							if (thFehlerNummer != 0) return null;
							uFreq=uFreq+rasterFreq;
							realAnz++;
						}
					}
				}
				MessFreqArr.MessInfos.SetAnzDerMessDaten(realAnz);
			}
			else{
				//Größe der Messdaten
				imgAnz=(listKESelProgs.length * 3)+300;
				// Sized for up to three carriers per row plus 300; for example 10 marked rows give
				// 330.
				MessFreqArr=new SDMessDatei_SPMErstell(imgAnz);
				MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Einzelabfrage;
				MessFreqArr.MessInfos.SetRasterFreq(GConstants.cSPMFreq_invFreq);
				int realAnz=0;
				for (int i=0; i<listKESelProgs.length;i++){
					if (listKESelProgs[i]){
						DSP_saveKanaleinteilung ne=new DSP_saveKanaleinteilung();
						ne=listKEProgs.get(i + 1);
						// A channel named UKW, in any letter case, is swept from its lower limit
						// in steps of cSPMFreq_invFreq up to, but not including, its upper limit.
						// A reversed range counts as a conversion error.
						if ((ne.Name.equalsIgnoreCase("UKW"))){
							double uFreq = SDFunctions.CreateDoubleFreqFromString(ne.Untergrenze);
							double oFreq = SDFunctions.CreateDoubleFreqFromString(ne.Obergrenze);
							if ((uFreq == Double.MAX_VALUE) || (oFreq == Double.MAX_VALUE)
								|| (uFreq > oFreq )){
								thFehlerString=ne.Name;
								thFehlerNummer=15;
								return null;
							}
							while (uFreq < oFreq){
								SDMessDatenBlock_FV1SPM ke=new SDMessDatenBlock_FV1SPM();
								ke.SetDataFromKanaldatei(uFreq,i+1,ne);
								uFreq=uFreq+ GConstants.cSPMFreq_invFreq;
								MessFreqArr.Messdaten.add(ke);
								realAnz++;
							}
						}
						else{ //Kabel oder Satellit
							// Rows whose AnaDigi equals cSPMAnaDigi[1] add only their center
							// frequency when the picture/center box is checked; the other rows add
							// picture carrier, sound 1 and sound 2 as checked.
							if (ne.AnaDigi.equalsIgnoreCase(SDVar.cSPMAnaDigi[1])){ //DVB-C oder DVB-S

								if (cbBildMittenfreq.isSelected()){
									SDMessDatenBlock_FV1SPM ke=new FillParasInDataArr(ne.Mittenfreq,i+1,ne);
									if (thFehlerNummer != 0) return null;
									MessFreqArr.Messdaten.add(ke);
									realAnz++;
								}
							}
							else{
								if (cbBildMittenfreq.isSelected()){
									SDMessDatenBlock_FV1SPM ke=new FillParasInDataArr(ne.Bildtraeger,i+1,ne);
									if (thFehlerNummer != 0) return null;
									MessFreqArr.Messdaten.add(ke);
									realAnz++;
								}
								if (cbTon1.isSelected()){
									SDMessDatenBlock_FV1SPM ke=new FillParasInDataArr(ne.Tontraeger,i+1,ne);
									if (thFehlerNummer != 0) return null;
									MessFreqArr.Messdaten.add(ke);
									realAnz++;
								}
								if (cbTon2.isSelected()){
									SDMessDatenBlock_FV1SPM ke=new FillParasInDataArr(ne.Tontraeger2,i+1,ne);
									if (thFehlerNummer != 0) return null;
									MessFreqArr.Messdaten.add(ke);
									realAnz++;
								}
							}
						}
					}
				}
				MessFreqArr.MessInfos.SetAnzDerMessDaten(realAnz);
			}
			break;
		case GConstants.cSPMFreq_Bereich: //Freqscan
			double dRaster=Double.parseDouble(spFreqScanRaster.getValue().toString());
			double	dStart=Double.parseDouble(spFreqScanStart.getValue().toString());
			double dEnde=Double.parseDouble(spFreqScanEnd.getValue().toString());
			// Point count, rounded up. Start 100, end 101 and raster 0.25 give 4 points: 100,
			// 100.25, 100.5 and 100.75, so an end that lies exactly on the grid is not measured.
			int iAnz=(int) Math.ceil((dEnde-dStart)/dRaster);
			MessFreqArr=new SDMessDatei_SPMErstell(iAnz);
			MessFreqArr.MessInfos.SetAnzDerMessDaten(iAnz);
			// A raster up to 1.0 is measured as a scan, and a coarser one as single queries.
			if (dRaster <= 1.0) MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Scan;
			else MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Einzelabfrage;
			for (int i=0; i<iAnz;i++){
				SDMessDatenBlock_FV1SPM ne=new SDMessDatenBlock_FV1SPM();
				ne.Wert= SDFunctions.CreateMessFreqFromDouble(dStart);
				MessFreqArr.Messdaten.add(ne);
				dStart+=dRaster;
			}
			MessFreqArr.MessInfos.SetRasterFreq(dRaster);
			break;
		// One single-query entry per listed frequency, in list order, which the add action keeps
		// ascending.
		case GConstants.cSPMFreq_SelFreq: //Bestfreq
			MessFreqArr=new SDMessDatei_SPMErstell(spBestFreqList.size());
			MessFreqArr.MessInfos.MessVerfahren=SDVar.cMV_Einzelabfrage;
			MessFreqArr.MessInfos.SetAnzDerMessDaten(spBestFreqList.size());
			MessFreqArr.MessInfos.SetRasterFreq(GConstants.cSPMFreq_invFreq);
			for (int i=0; i<spBestFreqList.size();i++){
				SDMessDatenBlock_FV1SPM ne=new SDMessDatenBlock_FV1SPM();
				ne.Wert= SDFunctions.CreateMessFreqFromDouble(spBestFreqList.get(i));
				MessFreqArr.Messdaten.add(ne);
			}
			break;
		default:
			break;
		}
		// Display unit as passed, measurement unit from GetRightMessMasseinheit; frequency values
		// and start/end/step are always in MHz.
		MessFreqArr.MessInfos.ShowMasseinheit=Masseinheit;
		MessFreqArr.MessInfos.Masseinheit=SDFunctions.GetRightMessMasseinheit(Masseinheit);
		MessFreqArr.MessInfos.ME_zumessWert=SDVar.cME_MHz;
		MessFreqArr.MessInfos.ME_StEndAbstWert=SDVar.cME_MHz;


		// Start and end frequency come from the first entry and from the entry at
		// GetAnzDerMessDaten()-1, so the stored count must match the entries added above.
		SDMessDatenBlock_FV1SPM te=new SDMessDatenBlock_FV1SPM();
		te=MessFreqArr.Messdaten.get(0);
		MessFreqArr.MessInfos.SetStartFreq(te.Wert);
		te=MessFreqArr.Messdaten.get(MessFreqArr.MessInfos.GetAnzDerMessDaten() - 1);
		MessFreqArr.MessInfos.SetEndFreq(te.Wert);

		return MessFreqArr;
	}


	/**
	 * A measurement block filled from a channel-table row, built from frequency text. Instead of
	 * throwing, it reports a conversion failure through the panel's thFehlerNummer and
	 * thFehlerString, which the caller must check after each construction.
	 */
	private class FillParasInDataArr extends SDMessDatenBlock_FV1SPM {
		FillParasInDataArr(String sFreq,int PosinKE,DSP_saveKanaleinteilung ne){
			// Reset first, so a failure from an earlier block does not stop this one. The value 15
			// below marks text that CreateDoubleFreqFromString answered with Double.MAX_VALUE.
			thFehlerNummer=0;
			double Freq=SDFunctions.CreateDoubleFreqFromString(sFreq);
			if (Freq == Double.MAX_VALUE){
				thFehlerString=ne.Name;
				thFehlerNummer=15;
			}
			else SetDataFromKanaldatei(Freq,PosinKE,ne);

		}
	}

}

/*
 * Builds the application's main window. The left side is a navigation tree above a status bar, and
 * the right side is a desktop pane that hosts the internal windows. Choosing a tree node or a menu
 * item hides every internal window and shows one. That window is created on first use and sized
 * like the info page. `main` must load the settings and the three resource bundles into the public
 * statics before it constructs the frame, because building the frame reads them. Other classes use
 * the statics and the static message helpers. Look-and-feel and language choices from the menu are
 * written back to the program settings.
 */
package de.fenrirex;

import de.fenrirex.Programmeinstellungen.CommandsForProgrammEinstell;
import de.fenrirex.Programmeinstellungen.LookAndFeelMenu;
import de.fenrirex.Programmeinstellungen.SprachAuswahlMenu;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.SPMAuswertung.WinSPMAuswertung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Main frame of the application. `main` creates one instance after the shared settings and bundles
 * are loaded.
 */
public class Hauptfenster extends JFrame {
	private static final long serialVersionUID = 8441712341203471558L;
	/**
	 * Initial size of 1000 x 700 set in `initialize`; `main` replaces it with 90 percent of the
	 * screen size.
	 */
	private final int windowHeight = 700;
	private final int windowWidth = 1000;
	/**
	 * Appended to the localized window title.
	 */
	private final static String sVersionText = " v0.23";

	/**
	 * Filled in `main`; stays null until then, so constructing the frame earlier would fail on the
	 * first `getString` call in `initialize`.
	 */
	static public ResourceBundle resources; // Sprachressourcen
	static public ResourceBundle ErrorResources;
	static public ResourceBundle MessageResources;
	/**
	 * Loaded with file index 0 in `main`. Written back with index 0 whenever the menu changes the
	 * language or look and feel.
	 */
	static public Properties MainProps=null; // Enthält die Programmeinstellwerte
	/**
	 * Loaded with file index 1. The menu builder compares the keys "IRM5SD" and "SPM22SD" with
	 * "true", so both keys must be present.
	 */
	static public Properties MainPropsGeraete=null; // Enthält die Geräteeinstellwerte
	
    // GUI Elemente
	private JPanel jContentPane = null;
	private JMenuBar menueLeiste = null;

	private JDesktopPane desktop;
	/**
	 * Created in `initialize` and used as the size template: every lazily created window copies
	 * its size, so it must exist before any `mainCreateWin_` method runs.
	 */
	private WinInfoSeite windowInfoSeite = null;

	/**
	 * Each window field stays null until its window is first requested; after that the same
	 * instance, with its state, is reused.
	 */
	private WinSDDownload windowSDDownSeite = null;
	private WinSDUpload   windowSDUpSeite = null;
	private WinIRMAuswertung windowIRMAuswSeite = null;
	private WinEinstKanaltypen windowEinstKanaltypen = null;
	private WinMesspunktverwaltung windowMesspunktverwaltung = null;
	private WinSPMAuswertung windowSPMAuswertung = null;
	private WinSPMKanaleinteilung windowSPMEinstKanal = null;
	
	/**
	 * Static so that `StatusLeiste_SetMessage` can be called from other classes; it is null until
	 * a frame has been constructed.
	 */
	private static MainStatusleiste gStatusleiste = null;
	/**
	 * default constructor
	 */
	public Hauptfenster() {
		super();
		initialize();
	}

	/**
	 * Methode - Erzeuge Hauptfenstergrafik
	 */
	private void initialize() {
		this.setSize(windowWidth, windowHeight);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// Needs `resources` to be loaded; the version suffix is appended to the localized title.
		this.setTitle(resources.getString("RP_Hauptfenster_titel") + sVersionText);
		// `getJContentPane` also applies the saved look and feel to the new panel.
		this.setContentPane(getJContentPane());

		LeftPanelList leftBorder = new LeftPanelList();
		JScrollPane jScrollPanel = new JScrollPane(leftBorder);
		gStatusleiste= new MainStatusleiste(); // Label für Messages erzeugen

		// Vertical split: the tree in a scroll pane on top, the status bar below, with the divider
		// 400 pixels from the top.
		JSplitPane mainLeftSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, jScrollPanel, gStatusleiste); // left+Statusleiste
		mainLeftSplitPanel.setDividerLocation(400);
		mainLeftSplitPanel.setOneTouchExpandable(true);
		
		desktop = new JDesktopPane(); // Desktoppane für die innere Fenster
		desktop.setDesktopManager(new DefaultDesktopManager());
		
		// Horizontal split: the left stack on the left and the desktop on the right, divider at
		// 450 pixels.
		JSplitPane mainSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, mainLeftSplitPanel, desktop); // left+desktop
		mainSplitPanel.setDividerLocation(450);
		mainSplitPanel.setOneTouchExpandable(true);
		
		getContentPane().add(mainSplitPanel, BorderLayout.CENTER);
		
		// Infoseite als erstes Innenfenster erzeugen
		windowInfoSeite = new WinInfoSeite();
		windowInfoSeite.setLocation(0, 0);
		windowInfoSeite.setVisible(true);
		desktop.add(windowInfoSeite); // Fenster auf desktop (Panel) anzeigen.

		// Built after the desktop and info page exist, since the menu actions show and size
		// windows relative to them.
		erzeugeMenueLeiste();
		this.setJMenuBar(menueLeiste);
		
		TreeChangedLauscher tl = new TreeChangedLauscher(); // Erzeuge Lauscher für Baummenu
		// Tree selections drive which internal window is shown; `baum` is the tree held by
		// `LeftPanelList`.
		leftBorder.baum.addTreeSelectionListener(tl);
		
		// Closing the frame ends the whole JVM.
		addWindowListener(new WindowLauscher()); // Window-Listener um zu merken ob auf Kreuz für das ende gedrückt wird
	}

	/**
	 * Methode - Alle Innerenfenster auf unsichtbar setzen.
	 */
	private void mainDeaktivOtherSides() {
		// Null checks are needed because every window except the info page is created lazily; only
		// existing windows are hidden.
		if (windowSDDownSeite != null)
			windowSDDownSeite.setVisible(false);

		if (windowInfoSeite != null)
			windowInfoSeite.setVisible(false);

		if (windowIRMAuswSeite != null)
			windowIRMAuswSeite.setVisible(false);
		
		if (windowEinstKanaltypen != null)
			windowEinstKanaltypen.setVisible(false);
		
		if (windowSPMEinstKanal != null)
			windowSPMEinstKanal.setVisible(false);
		
		if (windowMesspunktverwaltung != null)
			windowMesspunktverwaltung.setVisible(false);
		
		if (windowSDUpSeite != null)
			windowSDUpSeite.setVisible(false);
		if(windowSPMAuswertung  != null)
			windowSPMAuswertung.setVisible(false);
	}

	/**
	 * Methode - Fenster Messpunktverwaltung anzeigen
	 */	
	private void mainCreateWin_MessVerwaltung() {
		// Same pattern as the other `mainCreateWin_` methods: hide all, create once, add to the
		// desktop at the top-left corner with the info page's size, then show. A second call only
		// shows the existing window.
		mainDeaktivOtherSides();
		if (windowMesspunktverwaltung == null) {
			windowMesspunktverwaltung = new WinMesspunktverwaltung();
			desktop.add(windowMesspunktverwaltung);
			windowMesspunktverwaltung.setLocation(0, 0);
			windowMesspunktverwaltung.setSize(windowInfoSeite.getSize());
		}
		windowMesspunktverwaltung.setVisible(true);
	}
	
	private void mainCreateWin_EinstKanaltypen() {
		mainDeaktivOtherSides();
		if (windowEinstKanaltypen == null) {
			windowEinstKanaltypen = new WinEinstKanaltypen();
			desktop.add(windowEinstKanaltypen);
			windowEinstKanaltypen.setLocation(0, 0);
			windowEinstKanaltypen.setSize(windowInfoSeite.getSize());
		}
		windowEinstKanaltypen.setVisible(true);
	}
	
	// GUI-Komponenten brauchen einen eindeutigen Bezugspunkt; JDesktopPane bietet
	// sich an, da wir mehrere verschiedene InnenFenster haben die alle auf diesem Panel angezeigt wird.

	private void mainCreateWin_SDDownSeite() {
		mainDeaktivOtherSides();
		if (windowSDDownSeite == null) {
			windowSDDownSeite = new WinSDDownload();
			desktop.add(windowSDDownSeite);
			windowSDDownSeite.setLocation(0, 0);
			windowSDDownSeite.setSize(windowInfoSeite.getSize());
		}
		windowSDDownSeite.setVisible(true);
	}
	
	private void mainCreateWin_SPMKanaleinteilung() {
		mainDeaktivOtherSides();
		if (windowSPMEinstKanal == null) {
			windowSPMEinstKanal = new WinSPMKanaleinteilung();
			desktop.add(windowSPMEinstKanal);
			windowSPMEinstKanal.setLocation(0, 0);
			windowSPMEinstKanal.setSize(windowInfoSeite.getSize());
		}
		windowSPMEinstKanal.setVisible(true);
	}
	
	private void mainCreateWin_IRMAuswSeite() {
		mainDeaktivOtherSides();
		if (windowIRMAuswSeite == null) {
			// Unlike the others, this window receives the info page's width in its constructor.
			windowIRMAuswSeite = new WinIRMAuswertung(windowInfoSeite.getWidth());
			desktop.add(windowIRMAuswSeite);
			windowIRMAuswSeite.setLocation( 0, 0);
			windowIRMAuswSeite.setSize(windowInfoSeite.getSize());
		}
		windowIRMAuswSeite.setVisible(true);

	}

	private void mainCreateWin_windowSDUpSeite() {
		mainDeaktivOtherSides();
		if (windowSDUpSeite == null) {
			windowSDUpSeite = new WinSDUpload();
			desktop.add(windowSDUpSeite);
			windowSDUpSeite.setLocation(0, 0);
			windowSDUpSeite.setSize(windowInfoSeite.getSize());
		}
		windowSDUpSeite.setVisible(true);

	}
	
	private void mainCreateWin_windowSPMAusw() {
		mainDeaktivOtherSides();
		if (windowSPMAuswertung == null) {
			windowSPMAuswertung = new WinSPMAuswertung();
			desktop.add(windowSPMAuswertung);
			windowSPMAuswertung.setLocation(0, 0);
			windowSPMAuswertung.setSize(windowInfoSeite.getSize());
		}
		windowSPMAuswertung.setVisible(true);

	}

	/**
	 * Innere-Klasse um Änderungen an JTree abzufangen und dann zum entsprechenden Fenster umzuschalten.
	 * 
	 */
	private final class TreeChangedLauscher implements TreeSelectionListener {
		/**
		 * Dispatches on path depth and on node labels, compared case-insensitively with localized
		 * strings read at event time.
		 */
		public void valueChanged(TreeSelectionEvent event) {

			TreePath treePath = null;

			// Null when the selection is cleared; then nothing changes.
			treePath = event.getNewLeadSelectionPath();
			if (treePath != null) {
				// Depth 1 is the root and shows the info page; depths 2 and 3 do nothing. Deeper
				// paths use component 1 as the device node and component 3 as the function node.
				if (treePath.getPathCount() == 1) // Root
				{
					mainDeaktivOtherSides();
					windowInfoSeite.setVisible(true);
				} else if (treePath.getPathCount() > 3)
				{
						// Checked for any device node. The checks below are independent `if`
						// blocks, so if several matched, the last window opened stays visible
						// because each one hides the others.
						if (treePath.getPathComponent(3).toString().equalsIgnoreCase(
								Hauptfenster.resources.getString("RP_KN1K2Download"))) {
							mainCreateWin_SDDownSeite();
						}
						// Under IRM5SD, the "graphical" label opens the IRM evaluation, while the
						// same label under the SPM nodes opens the SPM evaluation.
						if (treePath.getPathComponent(1).toString().equalsIgnoreCase(resources.getString("RP_MT_IRM5SD"))) {
							if (treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN2K1Graphisch"))) {
								mainCreateWin_IRMAuswSeite();
							}
							else if(treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN3K1_Kabeltypen"))){
								mainCreateWin_EinstKanaltypen();
							}
						}
						if (treePath.getPathComponent(1).toString().equalsIgnoreCase(resources.getString("RP_MT_SPM22SD"))) {
							if (treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN1K1Upload"))) {
								mainCreateWin_windowSDUpSeite();
							}
						}
						
						// SPM22SD and SPM22PC share the channel, measuring-point and evaluation
						// windows; the graphical and tabular labels both open the same SPM
						// evaluation window.
						if ( (treePath.getPathComponent(1).toString().equalsIgnoreCase(resources.getString("RP_MT_SPM22SD"))) ||
								treePath.getPathComponent(1).toString().equalsIgnoreCase(resources.getString("RP_MT_SPM22PC"))){
							if(treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN3K1_EinstKanaleint")))
							{
								mainCreateWin_SPMKanaleinteilung();
							}
							if(treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN3K1_EinstMessverw")))
							{
								mainCreateWin_MessVerwaltung();
							}
							if(treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN2K1Graphisch")))
							{
								mainCreateWin_windowSPMAusw();
							}
							if(treePath.getPathComponent(3).toString().equalsIgnoreCase(resources.getString("RP_KN2K1Tabellarisch")))
							{
								mainCreateWin_windowSPMAusw();
							}
						}						
				}
			}
		}
	}

	/**
	 * Innere-Klasse um Menuereignisse abzufangen.
	 * 
	 */
	private final class MenuSchalterLauscher implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			// Three-character group prefix, used for the generated commands of the look-and-feel
			// and language menus, matched case-insensitively as "gLF" and "gSA" below.
			String gcmd= cmd.substring(0, 3);
			// Fixed commands are compared exactly before the prefix groups are tried.
			if (cmd.equals("Menue_AnwEnde")) {
				System.exit(0);
			}else if (cmd.equals("Menue_AnwInfo")) {
				mainDeaktivOtherSides();
				windowInfoSeite.setVisible(true);
			}else if (cmd.equals("Menue_EinIRMKT")) {
				mainCreateWin_EinstKanaltypen();
			}else if (cmd.equals("Menue_KanalEinSPM")) {
				mainCreateWin_SPMKanaleinteilung();
			}else if (cmd.equals("Menue_MessVerwalt")) {
				mainCreateWin_MessVerwaltung();
			}else if (cmd.equals("Menue_ToolGLIPS")) {
				// Starts a separate JVM for an external jar, with the path relative to the working
				// directory. The process is not waited on, and a failure to start is only printed
				// to standard output.
				String command = "java -jar lib/GLIPSGraffiti1.5/GLIPSGraffiti.jar";
				try {
					Runtime rt = Runtime.getRuntime();
					Process p = rt.exec(command);
					System.out.println(p);
				} catch (Exception egr) {
					System.out.println(egr);
				}
			}else if (cmd.equals("Menue_HilfeIRM")) {
				String command = "java -jar lib/JavaHelpSystem.jar";

				try {
					Runtime rt = Runtime.getRuntime();
					Process p = rt.exec(command);
					System.out.println(p);
				} catch (Exception egr) {
					System.out.println(egr);
				}

			}else if (gcmd.equalsIgnoreCase("gLF")) {// LookAndFeel ändern
				// Applied separately to the content pane and the menu bar. The full command string
				// is then saved under "LookAndFeel", the same key `getJContentPane` reads on the
				// next start.
				CommandsForProgrammEinstell.SetLookAndFeel(cmd, jContentPane);
				CommandsForProgrammEinstell.SetLookAndFeel(cmd, menueLeiste);
				// abspeichern
				MainProps.setProperty("LookAndFeel", cmd);
		        ZugriffIniFile.SaveProperties(MainProps, 0);
			}else if (gcmd.equalsIgnoreCase("gSA")) {// Sprachauswahl
				// The full command is passed to `SetSprache` and stored under "Sprache", which
				// `main` reads at startup.
				CommandsForProgrammEinstell.SetSprache(cmd);
				// abspeichern
				MainProps.setProperty("Sprache", cmd);
				ZugriffIniFile.SaveProperties(MainProps, 0);
			}
		}
	}


	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Created once; later calls return the same panel without reapplying the look and feel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			CommandsForProgrammEinstell.SetLookAndFeel(MainProps.getProperty("LookAndFeel"), jContentPane);
		}
		return jContentPane;
	}

	/**
	 * Methode - Erzeuge Menueleiste
	 */
	private JMenuBar erzeugeMenueLeiste() {
		// Built only once; repeated calls return the same bar and the same listener wiring.
		if (menueLeiste == null) {

			menueLeiste = new JMenuBar();
			MenuSchalterLauscher sl = new MenuSchalterLauscher();

			JMenu menuAnwendung = new JMenu(resources
					.getString("RP_MI_Anwendung"));
			JMenuItem menuAnwendungInfo = new JMenuItem(resources
					.getString("RP_MI_AnwInfo"), new ImageIcon(getClass()
					.getResource("images/Information16.gif")));
			menuAnwendungInfo.setActionCommand("Menue_AnwInfo");
			menuAnwendungInfo.addActionListener(sl);
			JMenuItem menuAnwendungEnde = new JMenuItem(resources
					.getString("RP_MI_AnwEnde"), new ImageIcon(getClass()
					.getResource("images/exit.gif")));
			menuAnwendungEnde.setActionCommand("Menue_AnwEnde");
			menuAnwendungEnde.addActionListener(sl);

			menuAnwendung.add(menuAnwendungInfo);
			menuAnwendung.addSeparator();
			menuAnwendung.add(menuAnwendungEnde);

			JMenu menuEinstellungen = new JMenu(resources.getString("RP_KN3Einstellungen"));
			// Device-specific entries appear only when the device setting is exactly "true".
			if (MainPropsGeraete.getProperty("IRM5SD").equals("true"))
			{
				JMenuItem menuEinstellIRMKabeltypen = new JMenuItem(resources.getString("RP_KN3K1_Kabeltypen"));
				menuEinstellIRMKabeltypen.setActionCommand("Menue_EinIRMKT");
				menuEinstellIRMKabeltypen.addActionListener(sl);
				menuEinstellungen.add(menuEinstellIRMKabeltypen);
				menuEinstellungen.addSeparator();
			}
			if (MainPropsGeraete.getProperty("SPM22SD").equals("true"))
			{
				JMenuItem menuEinstellSPMKanaleint = new JMenuItem(resources.getString("RP_KN3K1_EinstKanaleint"));
				menuEinstellSPMKanaleint.setActionCommand("Menue_KanalEinSPM");
				menuEinstellSPMKanaleint.addActionListener(sl);
				menuEinstellungen.add(menuEinstellSPMKanaleint);
				menuEinstellungen.addSeparator();
			}
			
			// The measuring-point entry is always present, independent of the device settings.
			JMenuItem menuMPV = new JMenuItem(resources.getString("RP_KN3K1_EinstMessverw"));
			menuMPV.setActionCommand("Menue_MessVerwalt");
			menuMPV.addActionListener(sl);
			menuEinstellungen.add(menuMPV);
			menuEinstellungen.addSeparator();
			
			JMenu menuExtras = new JMenu(resources.getString("RP_MI_Extras"));

			// Auswahl Look and Feel
			JMenu menuLF = new LookAndFeelMenu(sl);
			menuExtras.add(menuLF); // Look and Feel auswahl
			menuExtras.addSeparator();

			// Auswahl Sprache
			JMenu menuSP = new SprachAuswahlMenu(sl);
			menuExtras.add(menuSP); // Sprach auswahl

			JMenu menuHilfe = new JMenu(resources.getString("RP_MI_Hilfe"));

			JMenuItem menuHilfeIRM = new JMenuItem(resources
					.getString("RP_MI_HilfeIRM5SD"));
			menuHilfeIRM.setActionCommand("Menue_HilfeIRM");
			menuHilfeIRM.addActionListener(sl);

			menuHilfe.add(menuHilfeIRM);

			menueLeiste.add(menuAnwendung); // Menues in die Menueleiste einfuegen
			menueLeiste.add(menuEinstellungen);
			menueLeiste.add(menuExtras);
			menueLeiste.add(menuHilfe);
		}
		return menueLeiste;
	}
	
	/**
	 * Static nested adapter; closing the window exits with status 0, like the menu's exit entry.
	 */
	protected final static class WindowLauscher extends WindowAdapter {

		public void windowClosing(WindowEvent e) {
				System.exit(0);
		}
	}

	/**
	 * Anzeige von Error Messages per JFrame Nachricht
	 * 
	 * @param ErrorNr
	 *            Direkte Fehlernummer (0= unbekannt / ab 10 normal)
	 * @param param
	 *            Optionaler Hinweis auf Fehlernummer der Exception
	 */
	public static void ShowErrorMessage(int ErrorNr, String param) {
		// Key prefix; the error number is appended, so `ErrorNr` 12 looks up "error.12".
		String Nachricht = "error.";
		String Ausgabe = "Unknown Mistake";
		// `ErrorNr` 0 shows no dialog at all. Any value below 10 without its own case, such as 9
		// or -1, shows "Unknown Mistake".
		if (ErrorNr != 0) // Ab unter 10 gibt es Besondere Fehler die nicht von
		// "ErrorResources.getString(Ausgabe)" kommen
		{
			// Numbers 1 to 3 report missing bundles, so their texts are fixed here instead of read
			// from `ErrorResources`, which may not be loaded.
			if (ErrorNr < 10) {
				switch (ErrorNr) {
				case 1:
					Ausgabe = "Die Standardressourcendatein  ressourcen.properties fehlt!";
				break;

				case 2:
					Ausgabe = "Die Standardressourcendatein  ErrorRessourcen.properties fehlt!";
					break;

				case 3:
					Ausgabe = "Die Standardressourcendatein  MessageRessourcen.properties fehlt!";
					break;

				case 4:
					Ausgabe = "Fehler 4";
					break;

				case 5:
					Ausgabe = "Fehler 5";
					break;

				case 6:
					Ausgabe = "Fehler 6";
					break;

				case 7:
					Ausgabe = "Fehler 7";
					break;

				case 8:
					Ausgabe = "Fehler 8";
					break;

				default:
					break;

				}
					JOptionPane.showMessageDialog(null, Ausgabe, "Fehler",
							 JOptionPane.ERROR_MESSAGE);
			} else {
				Integer ii = ErrorNr;
				Nachricht += ii.toString();
				// A number without a matching key raises `MissingResourceException` from the
				// bundle.
				Ausgabe = ErrorResources.getString(Nachricht);
				// The optional hint is appended after a space, for example "text 404" for `param`
				// "404".
				if (param != null)
					Ausgabe += " " + param;
					JOptionPane.showMessageDialog(null, Ausgabe,
							ErrorResources.getString("error.Titel"),
							 JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Anzeige von Nachrichten als MessageBox JOptionPane
	 * 
	 * @param NachrTyp
	 * @param Optionstyp
	 * @param MessNr
	 * @return gewählte Option des Dialogs
	 * 
	 *  @see JOptionPane
	 */
	public static int ShowMessageQuestion(int NachrTyp, int Optionstyp,
			int MessNr) {
		// Looks up "nachr." plus the number, for example "nachr.5" for 5. `NachrTyp` and
		// `Optionstyp` are passed to `JOptionPane` as message type and option type. The return
		// value is the chosen option constant, or `CLOSED_OPTION` if the dialog is closed.
		int iabfrage = 0;
		String Ausgabe = "";
		String Nachricht = "nachr.";
		Integer ii = MessNr;
		Nachricht += ii.toString();
		Ausgabe = MessageResources.getString(Nachricht);
		iabfrage = JOptionPane.showConfirmDialog(null,
				Ausgabe, MessageResources.getString("nachr.titel"),
				Optionstyp, NachrTyp);
		return iabfrage;
	}

	/**
	 * Methode um ein Label/Textfeld in der Statusleiste zu ändern
	 * @param iText Textfeld
	 * @param iTyp Typ des Text
	 * @param iMessage Anzuzeigender Text
	 * @see MainStatusleiste
	 *  
	 */
	public static void StatusLeiste_SetMessage(int iText,int iTyp,String iMessage)
	{
		// Needs a constructed frame, since `gStatusleiste` is set in `initialize`.
		gStatusleiste.SetMessageLabelInBox(iText, iTyp, iMessage);
	}

	
	/**
	 * Main-Routine um Anwendung zu starten
	 * @param args
	 * @throws IOException 
	 * @throws ParseException 
	 */
	public static void main(String[] args) throws IOException, ParseException {
		// The settings are loaded and the language is applied before the resource bundles below
		// are requested.
		if(MainProps==null)
		{
			// `LoadProperties` receives the current null value, and its result becomes the shared
			// settings.
			MainProps=ZugriffIniFile.LoadProperties(MainProps,0); // Lade die Programmeinstellwerte ein
			CommandsForProgrammEinstell.SetSprache(MainProps.getProperty("Sprache")); // Lade Sprache aus Programmeinstellwerte ein
		}
		
		if(MainPropsGeraete==null)
		{
			// Lade die Geräteeinstellwerte ein
			MainPropsGeraete=ZugriffIniFile.LoadProperties(MainPropsGeraete,1); 
		}
		
		try {
			// Each missing bundle shows a fixed message and exits with status 1. This works
			// because codes 1 to 3 do not need `ErrorResources`.
			resources = ResourceBundle.getBundle("ressourcen");
		} catch (MissingResourceException e) {
			ShowErrorMessage(1, null);
			System.exit(1);
		}

		try {
			ErrorResources = ResourceBundle.getBundle("ErrorRessourcen");
		} catch (MissingResourceException e) {
			ShowErrorMessage(2, null);
			System.err.println("Ressourcendatei nicht gefunden");
			System.exit(1);
		}

		try {
			MessageResources = ResourceBundle.getBundle("MessageRessourcen");
		} catch (MissingResourceException e) {
			ShowErrorMessage(3, null);
			System.err.println("Ressourcendatei nicht gefunden");
			System.exit(1);
		}

		// Constructed only after all settings and bundles are in place, as `initialize` reads
		// them.
		Hauptfenster hauptfenster = new Hauptfenster();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// 90 percent of the screen, truncated by the cast: 1920 x 1080 gives 1728 x 972.
		int newWidth = (int) (screenSize.width * 0.9);
		int newHeight = (int) (screenSize.height * 0.9);

		hauptfenster.setSize(newWidth, newHeight);

		// Center the window
		Dimension frameSize = hauptfenster.getSize();
		// Clamping keeps the centering offsets below from going negative if the frame were larger
		// than the screen.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Centers the frame: (1920 - 1728) / 2 = 96 and (1080 - 972) / 2 = 54.
		hauptfenster.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);

		// Shown only after size and position are final.
		hauptfenster.setVisible(true);
	}

}

/*
 * Shows an internal frame where the user picks a startmmc.txt file on an SD card folder, lists the
 * measurement points that file names, and shows the details of a clicked row in a second table
 * below. From the menus the user can save edited header data back to a card file, delete the
 * selected files, or copy them to a target folder under generated names. All buttons and menu
 * items go to one action listener, which switches on the command string. Loading, deleting and
 * downloading run on one background thread, which upStartDownloadMainThread starts after storing
 * the job kind and its parameters in shared fields. While a job runs, NoTabAktualizition is true:
 * the table model reports zero rows and the handlers do nothing until GUIThreadEnde clears the
 * flag on the event thread.
 */
package de.fenrirex;

import de.fenrirex.JSpezClass.SC_ArrNameSDDownDatei;
import de.fenrirex.Programmeinstellungen.ZugriffIniFile;
import de.fenrirex.dialoge.Dia_DownloadSD;
import de.fenrirex.myFileIO.FileCopy;
import de.fenrirex.packPanels.PP_InfosMesspointTabelle;
import de.fenrirex.sdpack.IRMpack.SDtInhaltMessDateiIRM;
import de.fenrirex.sdpack.SDStartFile;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;
import de.fenrirex.sdpack.SPMpack.SDtInhaltMessDateiSPM;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class WinSDDownload extends JInternalFrame implements Runnable
{
	// CLASS Definition für Zugriff auf SD Files im Ordner
	
	// FILES Definition für Zugriff auf SD Files im Ordner
	private static final long serialVersionUID = -1638270019357124553L;
	/**
	 * Directory part of the chosen start file, including its trailing separator; it is put in
	 * front of every file name read from the start file.
	 */
	private String FilePath = "";
	/**
	 * Start file parsed by the last load, or null before the first load; its point count is the
	 * row count of the download table.
	 */
	private SDStartFile reInhStartFile = null;
	/**
	 * Header data for each measurement point, at the same index as the start file entry and the
	 * table row.
	 */
	private ArrayList<SDtInhAllgMPInfos>ListSDAllgInhalt = null;
	/**
	 * Device-specific rest data, at the same index as ListSDAllgInhalt: an IRM object, an SPM
	 * object, or null for an unknown device.
	 */
	private ArrayList<Object>ListRestInfos = null;
	/**
	 * True from the start of a background job until GUIThreadEnde runs; while it is set the table
	 * model returns no rows and the handlers skip their work.
	 */
	private boolean NoTabAktualizition = false; 
	private PP_InfosMesspointTabelle SDAusMesspointTabelle = null;

	private JPanel     JContentPane = null;
	private JPanel     JPanel = null;
	private JTable     SDDownTabelle = null;
	private JMenuBar   MenueLeiste = null;
	private JButton    jBtnVerz = null;
	private JLabel     jLabelVerz = null;
	private JTextField jNameVerz = null;
	private Box        jNorthBox = null;
	/**
	 * Filter for the selection commands: only rows whose column 3 (already measured) equals the
	 * state of this check box get selected.
	 */
	private final JCheckBoxMenuItem jCBGemessen = new JCheckBoxMenuItem(Hauptfenster.resources.getString("RP_DownTab_MPGemessen"));

	// FUNCTION Definition für Zugriff auf SD Files im Ordner
	public WinSDDownload()
	{
		this.initialize();

		// initialize already stored the menu bar in MenueLeiste, so erzeugeMenueLeiste returns
		// that same bar here.
		MenueLeiste = erzeugeMenueLeiste();
		this.setJMenuBar(MenueLeiste);
	}

	private void initialize()
	{
		this.setSize(422, 276);
		this.setContentPane(getJContentPane());

		// Sets the protected JInternalFrame field directly instead of calling setMaximum, so no
		// property change is fired.
		this.isMaximum = true;
		this.setTitle(Hauptfenster.resources.getString("RP_WIN_SDZugriffDown"));

		MenueLeiste = erzeugeMenueLeiste();
		this.setJMenuBar(MenueLeiste);
	}

	/**
	 * Builds the content lazily on first call: the directory row at the top, and a vertical split
	 * with the download table above the detail table.
	 */
	private JPanel getJContentPane()
	{
		if (JContentPane == null)
		{
			JContentPane = new JPanel();
			JContentPane.setLayout(new BorderLayout());
			JContentPane.add(getJPanel(), BorderLayout.NORTH);

			if (SDDownTabelle == null) //Table für Anzeige bauen
			{
				SDDTabellenModell Modell = new SDDTabellenModell();
				SDDownTabelle = new JTable(Modell);

				SDMouseLauscher ml = new SDMouseLauscher();
				SDDownTabelle.addMouseListener(ml);
				// Reordering is off because the selection handlers read the cells by fixed view
				// column (2 = device, 3 = measured), and moving columns would change what those
				// indexes point to.
				SDDownTabelle.getTableHeader().setReorderingAllowed(false);
			}

			if(SDAusMesspointTabelle == null)
			{
				SDAusMesspointTabelle = new PP_InfosMesspointTabelle();
			}

			JSplitPane SplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, 
					new JScrollPane(SDDownTabelle), new JScrollPane(SDAusMesspointTabelle));
			SplitPanel.setDividerLocation(400);
			SplitPanel.setOneTouchExpandable(true);

			JContentPane.add(SplitPanel, BorderLayout.CENTER);
		}
		return JContentPane;
	}

	private Box getJNorthBox()
	{
		if (jNorthBox == null)
		{
			jLabelVerz = new JLabel();
			jLabelVerz.setText(Hauptfenster.resources.getString("RP_SD_Verzeichnis"));

			jNorthBox = Box.createHorizontalBox();
			// The 40-pixel vertical strut sets the minimum height of the directory row.
			jNorthBox.add(Box.createVerticalStrut(40));
			jNorthBox.add(jLabelVerz);
			jNorthBox.add(Box.createHorizontalStrut(15));
			jNorthBox.add(getJTextField());
			jNorthBox.add(Box.createHorizontalStrut(15));
			jNorthBox.add(getJButton());
			jNorthBox.add(Box.createHorizontalStrut(15));
		}
		return jNorthBox;
	}

	private JTextField getJTextField()
	{
		if (jNameVerz == null)
		{
			jNameVerz = new JTextField();
			jNameVerz.setPreferredSize(new Dimension(100, 15));
			// The very large maximum width lets the box layout stretch the field across the row,
			// while its height stays at 20.
			jNameVerz.setMaximumSize(new Dimension(999999, 20));
			// Read-only; the path is only set through the file chooser, and the loader reads it
			// back from this field.
			jNameVerz.setEditable(false);
		}
		return jNameVerz;
	}

	private JButton getJButton()
	{
		if (jBtnVerz == null)
		{
			jBtnVerz = new JButton();
			jBtnVerz.setIcon(new ImageIcon(getClass().getResource("images/Open16.gif")));
			// Command string that SDDownActionLauscher switches on.
			jBtnVerz.setActionCommand("jBtnVerz");
			jBtnVerz.addActionListener(new SDDownActionLauscher());
		}
		return jBtnVerz;
	}

	/**
	 * Builds the menu bar once: a file menu with save, download and delete, and a select menu with
	 * the measured filter plus IRM, SPM and all. Every item shares one listener.
	 */
	private JMenuBar erzeugeMenueLeiste()
	{
		if (MenueLeiste == null)
		{
			MenueLeiste = new JMenuBar();

			SDDownActionLauscher sl = new SDDownActionLauscher();
			JMenu SDMenueDownload = new JMenu(Hauptfenster.resources.getString("RP_SI_Datei"));

			JMenuItem SDMenueSaveAend = 
					new JMenuItem(Hauptfenster.resources.getString("RP_SD_SaveAenderungen"), new ImageIcon(getClass().getResource("images/Save16.gif")));
			SDMenueSaveAend.setActionCommand("SDM_SaveAend");
			SDMenueSaveAend.addActionListener(sl);

			JMenuItem SDMenueStart = 
					new JMenuItem(Hauptfenster.resources.getString("RP_SD_Download"), new ImageIcon(getClass().getResource("images/Export16.gif")));
			SDMenueStart.setActionCommand("SDM_Download");
			SDMenueStart.addActionListener(sl);

			JMenuItem kind1_2 = 
					new JMenuItem(Hauptfenster.resources.getString("RP_SD_Delete"), new ImageIcon(getClass().getResource("images/Delete16.gif")));
			kind1_2.setActionCommand("SDM_Delete");
			kind1_2.addActionListener(sl);

			SDMenueDownload.add(SDMenueSaveAend);
			SDMenueDownload.addSeparator();
			SDMenueDownload.add(SDMenueStart);
			SDMenueDownload.addSeparator();
			SDMenueDownload.add(kind1_2);

			JMenu SDAuswaehlen = new JMenu(Hauptfenster.resources.getString("RP_SD_Auswaehlen"));

			JMenuItem kind2_1 = new JMenuItem(Hauptfenster.resources.getString("RP_MT_IRM5SD"));
			kind2_1.setActionCommand("SDM_SelIRM");
			kind2_1.addActionListener(sl);

			JMenuItem kind2_2 = new JMenuItem(Hauptfenster.resources.getString("RP_MT_SPM22SD"));
			kind2_2.setActionCommand("SDM_SelSPM");
			kind2_2.addActionListener(sl);

			JMenuItem kind2_3 = new JMenuItem(Hauptfenster.resources.getString("RP_SD_SelAll"));
			kind2_3.setActionCommand("SDM_SelAll");
			kind2_3.addActionListener(sl);

			SDAuswaehlen.add(jCBGemessen);
			SDAuswaehlen.addSeparator();
			SDAuswaehlen.add(kind2_1);
			SDAuswaehlen.add(kind2_2);
			SDAuswaehlen.addSeparator();
			SDAuswaehlen.add(kind2_3);

			MenueLeiste.add(SDMenueDownload);
			MenueLeiste.add(SDAuswaehlen);
		}
		return MenueLeiste;
	}

	private JPanel getJPanel()
	{ 
		if (JPanel == null)
		{
			GridLayout gridLayout4 = new GridLayout(); 
			JPanel = new JPanel();
			JPanel.setLayout(gridLayout4);
			// A single row, so the one box fills the whole bordered panel.
			gridLayout4.setRows(1);
			JPanel.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder, 5));
			JPanel.add(getJNorthBox(), null);
		}
		return JPanel;
	}

	/**
	 * On a click, fills the detail table from the two parallel lists at the clicked row, but only
	 * after a load has finished and while no job is running.
	 */
	private final class SDMouseLauscher extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			if(ListSDAllgInhalt != null && NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
			{
				// removeEditor drops any cell edit that is open in the detail table before its
				// data is swapped. Example: 3 rows gives selRow 2, so the editor is removed.
				int selRow = SDAusMesspointTabelle.getRowCount() - 1;				
				if(selRow > 1)// unbenotigte Eeintraege disablen
				{
					SDAusMesspointTabelle.removeEditor();
				}

				// The view row is used directly as the list index; no row sorter is set on this
				// table.
				int iRow = SDDownTabelle.rowAtPoint(e.getPoint());

				if (iRow < SDDownTabelle.getRowCount())
				{
					SDtInhAllgMPInfos eintrag = ListSDAllgInhalt.get(iRow);

					// The device code decides which rest type the stored object is cast to; IRM
					// and IRM7 share the IRM layout.
					if((eintrag.MessGeraet == SDVar.cMG_IRM) || (eintrag.MessGeraet == SDVar.cMG_IRM7)) //IRM Daten
					{
						SDtInhaltMessDateiIRM Rest = (SDtInhaltMessDateiIRM) ListRestInfos.get(iRow);
						// SetArray receives the header plus at most one rest object; the slot for
						// the other device stays null.
						SDAusMesspointTabelle.tabModell.SetArray(eintrag,Rest,null);
					}
					else if(eintrag.MessGeraet == SDVar.cMG_SPM)//SPM 22 Daten
					{
						SDtInhaltMessDateiSPM Rest = (SDtInhaltMessDateiSPM) ListRestInfos.get(iRow);
						SDAusMesspointTabelle.tabModell.SetArray(eintrag,null,Rest);
					}
					else //nicht bekanntes Gerät
					{
						SDAusMesspointTabelle.tabModell.SetArray(eintrag,null,null);
					}

					// updateUI rebuilds the look of the detail table so the new data is shown.
					SDAusMesspointTabelle.updateUI();
				}
			}
		}
	}

	/**
	 * Handles every command from the button and menus. Except for the directory button, each case
	 * first requires a loaded start file with points and no running job.
	 */
	private final class SDDownActionLauscher implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			System.out.println("cmd: " + cmd);

			switch (cmd)
			{
			case "jBtnVerz":
				String actDir = Hauptfenster.MainProps.getProperty("actDir");
				// An empty stored directory falls back to the working directory.
				if (actDir.isEmpty()) actDir = ".";

				JFileChooser DateiAuswahl = new JFileChooser(actDir);
				DateiFilter Filter1 = new DateiFilter("startmmc.txt", "startmmc.txt", 
						Hauptfenster.resources.getString("RP_SD_StartdateiTyp"));
				DateiAuswahl.addChoosableFileFilter(Filter1);
				DateiAuswahl.setFileFilter(Filter1);
				DateiAuswahl.setAcceptAllFileFilterUsed(false);
				DateiAuswahl.setName("startmmc.txt");

				int Status = DateiAuswahl.showOpenDialog(JContentPane);
				if (Status == JFileChooser.APPROVE_OPTION) 
				{
					String Dateiname = new String();
					// Remembers the directory and saves the properties, so the next chooser opens
					// in the same place.
					File aktuellesVerz = DateiAuswahl.getCurrentDirectory();
					Hauptfenster.MainProps.setProperty("actDir", aktuellesVerz.toString());
					ZugriffIniFile.SaveProperties(Hauptfenster.MainProps,0);

					File datei = DateiAuswahl.getSelectedFile();

					// Only a file named startmmc.txt (in any case) is accepted; any other choice
					// shows error 12.
					if (datei.getName().equalsIgnoreCase("startmmc.txt"))
					{
						Dateiname = datei.getPath();						
						jNameVerz.setText(Dateiname);
						// Example: /media/sd/startmmc.txt gives FilePath /media/sd/. replaceFirst
						// treats the file name as a regular expression.
						FilePath = jNameVerz.getText().replaceFirst(datei.getName(), "");
						// Job 0 rereads the start file on the worker; the row count and download
						// information are not used by this job.
						upStartDownloadMainThread(0,0,null);
					}
					else
					{
						Hauptfenster.ShowErrorMessage(12,null);
					}
				}
				break;
			case "SDM_SelAll":
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{
							// Each row is deselected first, then selected again only if its
							// measured flag equals the check box. Example: with the box unchecked,
							// only rows not yet measured end up selected.
							for(int i=0;i<SDDownTabelle.getRowCount();i++)
							{
								SDDownTabelle.removeRowSelectionInterval(i, i);			//alles abwaehlen
								if(jCBGemessen.isSelected() == (Boolean) SDDownTabelle.getValueAt(i, 3))
								{
									SDDownTabelle.addRowSelectionInterval(i, i);			//alles auswaehlen												
								}														
							}
						}
					}
				}
				break;
			case "SDM_SelIRM":
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{						
							for (int i = 0; i < SDDownTabelle.getRowCount(); i++) 
							{
								SDDownTabelle.removeRowSelectionInterval(i, i);										
								// Rows whose device text matches entry 1 or 2 of SDVar.cMessgeraet
								// are candidates; all other rows stay deselected.
								if(((SDDownTabelle.getValueAt(i,2).toString().equalsIgnoreCase(SDVar.cMessgeraet[1])) ||
										(SDDownTabelle.getValueAt(i,2).toString().equalsIgnoreCase(SDVar.cMessgeraet[2]))))
								{
									SDDownTabelle.removeRowSelectionInterval(i, i);									
									if(jCBGemessen.isSelected() == (Boolean) SDDownTabelle.getValueAt(i, 3))
									{
										SDDownTabelle.addRowSelectionInterval(i, i);			//alles auswaehlen												
									}
								}
							}
						}
					}
				}
				break;
			case "SDM_SelSPM":
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{						
							for (int i = 0; i < SDDownTabelle.getRowCount(); i++) 
							{
								SDDownTabelle.removeRowSelectionInterval(i, i);										
								// Same filtering as the IRM case, but on entry 0 of
								// SDVar.cMessgeraet.
								if(SDDownTabelle.getValueAt(i,2).toString().equalsIgnoreCase(SDVar.cMessgeraet[0]))
								{
									SDDownTabelle.removeRowSelectionInterval(i, i);									
									if(jCBGemessen.isSelected() == (Boolean) SDDownTabelle.getValueAt(i, 3))
									{
										SDDownTabelle.addRowSelectionInterval(i, i);			//alles auswaehlen												
									}
								}
							}
						}
					}
				}
				break;
			case "SDM_SaveAend":
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{							
							// Drops any open edit in the detail table before saving, as the click
							// handler does.
							int selRow = SDAusMesspointTabelle.getRowCount() - 1;
							if(selRow > 1)// unbenotigte Eeintraege disablen
							{
								SDAusMesspointTabelle.removeEditor();
							}
							int selFile = SDDownTabelle.getSelectedRow();
							if(selFile >= 0)
							{
								// The edited header and the original remainder are written to
								// tempi.tmp in the working directory, which is then copied over
								// the card file. Because of the short-circuit, the copy runs only
								// if the save returned 0; a failure in either step shows error 16
								// with the card file path.
								String fname = FilePath + reInhStartFile.GetDateiName(selFile);
								if(SaveChangesToSDFile(selFile, "tempi.tmp", fname) != 0 || !FileCopy.variante_2("tempi.tmp",fname,true))
								{
									Hauptfenster.ShowErrorMessage(16, fname);
								}
							}
						}	
					}
				}
				break;
			case "SDM_Delete":
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{						
							// Proceeds only when the question dialog returns answer index 0.
							if(Hauptfenster.ShowMessageQuestion(3, 0, 1) == 0)
							{
								// The table stays disabled during deletion; GUIThreadEnde enables
								// it again.
								SDDownTabelle.setEnabled(false);
								// Passes the current row count so the worker can walk the
								// selection row by row.
								upStartDownloadMainThread(1,SDDownTabelle.getRowCount(),null);
							}
						}
					}
				}
				break;
				
			case "SDM_Download":
				System.out.println("SD Download");
				
				if(reInhStartFile != null)
				{
					if(reInhStartFile.GetAnzOfMesspoints() != 0)// Pruefen ob Dateien vorhanden sind
					{						
						if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
						{						
							if(SDDownTabelle.getSelectedRowCount() != 0)
							{
								// Places the dialog 50 pixels right of and below the first
								// application frame.
								Point p = new Point(Frame.getFrames()[0].getBounds().x+50,Frame.getFrames()[0].getBounds().y+50); 
								SC_ArrNameSDDownDatei erg = Dia_DownloadSD.showDialog(Frame.getFrames()[0], "buh", p);
								// A null target path starts no job.
								if(erg.targetPath != null)
								{
									upStartDownloadMainThread(2,SDDownTabelle.getRowCount(),erg);
								}
							}
							else
							{
								// Error 209 is shown when no row is selected.
								Hauptfenster.ShowErrorMessage(209,null);
							}
						}
					}
				}
				break;
				
			default:
				break;
			}
		}
	}

	// Threadfunktionen und Daten für Zugriff auf SD Files im Ordner
	private Thread thMainThread = null;
	/**
	 * Parameters for the worker: written on the event thread before the thread starts, and read in
	 * run.
	 */
	private volatile SC_ArrNameSDDownDatei thDownloadInfos = null;
	/**
	 * Job kind: 0 load, 1 delete, 2 download.
	 */
	private volatile int thArtThread = 0;	// Allg SD Daten Inhalt erzeugen
	private volatile int thAnzRows = 0;
	/**
	 * Lets only one worker run at a time: set when a job starts, cleared by GUIThreadEnde;
	 * requests made in between are ignored.
	 */
	private volatile boolean thIsActive = false;
	/**
	 * Shared runnables that are queued on the event thread to finish the UI after a job or to
	 * report a bad file.
	 */
	private final GUIThreadEnde guiTHEnde = new GUIThreadEnde();
	private final GUIThreadFehler guiTHFehler = new GUIThreadFehler();
	/**
	 * Name of the file that failed; the worker sets it just before invokeAndWait, so it is not
	 * overwritten before GUIThreadFehler reads it.
	 */
	private String thFehlerString;

	//art
	//0 = neu lesen der Startdatei
	//1 = Delete Entry from SD
	//2 = Download der selektierten Dateien
	public void run()
	{
		// Runs the job chosen by thArtThread on the worker thread.
		switch (thArtThread)
		{
		case 0:
			loadStartFileAndArray();
			break;
		case 1:
			deleteSelectedFilesFromSD(thAnzRows);
			break;
		case 2:
			downloadFilesFromSD(thAnzRows,thDownloadInfos);
			break;
		}
		// After the job returns, queues GUIThreadEnde to restore the cursor, the table and the
		// flags on the event thread.
		SwingUtilities.invokeLater( guiTHEnde );
	}

	// ThreadNr
	// 0 = neu laden der Startdatei
	// 1 = löschen der selektierten Daten
	// 2 = Download der selektierten Daten
	private void upStartDownloadMainThread(int ThreadNr, int AnzRows, SC_ArrNameSDDownDatei DownloadInfos)
	{
		// Does nothing while a job is active, so the job fields cannot change under a running
		// worker.
		if (!thIsActive)
		{
			thMainThread = new Thread( this );
			thArtThread = ThreadNr;
			thDownloadInfos = DownloadInfos;
			thAnzRows = AnzRows;
			switch(ThreadNr)
			{
			case 0:
				// Shows a status message that fits the job kind.
				Hauptfenster.StatusLeiste_SetMessage(30, 0, null);// Nachricht setzten...
				break;
			case 1:
				Hauptfenster.StatusLeiste_SetMessage(31, 0, null);// Nachricht setzten...
				break;
			case 2:
				Hauptfenster.StatusLeiste_SetMessage(32, 0, null);// Nachricht setzten...
				break;
			}

			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			thIsActive = true;
			// Set before start, so the table model reports no rows while the worker changes the
			// lists.
			NoTabAktualizition = true;
			thMainThread.start();
		}
	}

	// Gui Abschluss
	class GUIThreadEnde implements Runnable
	{
		public void run()
		{ 
			// Runs on the event thread: restores the cursor, enables and refreshes the table,
			// resets the status bar, and clears both flags so clicks and commands work again.
			WinSDDownload.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			SDDownTabelle.setEnabled(true);
			SDDownTabelle.updateUI();
			Hauptfenster.StatusLeiste_SetMessage(0, 1, null);// Nachricht setzten...
			thIsActive = false;
			NoTabAktualizition = false; 
		}
	};

	// Gui fehlermeldung
	class GUIThreadFehler implements Runnable
	{
		public void run()
		{
			// Status message 11 shows the name of the file that could not be read.
			Hauptfenster.StatusLeiste_SetMessage(11, 2,thFehlerString);// Nachricht setzten...
		}
	};

	// GUI Tabelle definition
	class SDDTabellenModell extends AbstractTableModel
	{
		private static final long serialVersionUID = 3648624843086218704L;
		String[] SpaltenNamen = {Hauptfenster.resources.getString("RP_DownTab_Index"),
				Hauptfenster.resources.getString("RP_DownTab_MPName"), 
				Hauptfenster.resources.getString("RP_DownTab_MessGeraet"),
				Hauptfenster.resources.getString("RP_DownTab_MPGemessen")};

		/**
		 * Zero rows when no start file is loaded or a job is running, so painting never reads
		 * lists that are being changed.
		 */
		public int getRowCount()
		{int temp = 0;
		if(reInhStartFile != null)
		{
			if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
			{
				temp = reInhStartFile.GetAnzOfMesspoints();
			}
		}
		return temp;
		}

		public int getColumnCount(){return SpaltenNamen.length;}
		public String getColumnName(int num){return SpaltenNamen[num];}
		public boolean isCellEditable(int x,int y){return false;}
		/**
		 * Column 0 gives the row index, 1 the point name, 2 the device type (UNKNOWN is replaced
		 * by a localized text), 3 the measured flag. If no data is loaded, a job is running or the
		 * read throws, the empty string is returned.
		 */
		public Object getValueAt(int x, int y)
		{
			String temp1 = "";
			if(ListSDAllgInhalt != null)
			{
				if(NoTabAktualizition == false)// Pruefen ob schreiben aktiv ist
				{
					try
					{
						SDtInhAllgMPInfos ergeb = ListSDAllgInhalt.get(x);

						switch(y)
						{
						case 0:
							return x;
						case 1:
							return ergeb.GetMesspointName();
						case 2:
							String test = ergeb.GetStrMessGeraetTyp();
							if(test.equals("UNKNOWN"))
							{
								return Hauptfenster.resources.getString("RP_AB_Unbekannt");
							}
							else
							{
								return test;
							}
						case 3:
							return ergeb.GetBoolSchonGemessen();
						default:
						}
					}		
					catch(Exception e)
					{
					}
				}
			}
			return temp1;
		}
		/**
		 * The column class comes from the value in row 0. Column 3 gives Boolean, so it is drawn
		 * as a check box; with no data every column reports String because the model then returns
		 * "".
		 */
		public Class getColumnClass(int num)
		{
			Object obj = getValueAt(0,num);
			return obj.getClass();
		}

	}//Ende Class SDDTabellenModell


	/**
	 * Runs on the worker. It reads the start file and then, for each point, reads the header and
	 * the device rest from that point's file into the two lists. Points that cannot be read are
	 * reported and removed, and the start file is written back. It always returns 0.
	 */
	private int loadStartFileAndArray()
	{
		if((jNameVerz.getText() != null) && !jNameVerz.getText().isEmpty())
		{
			reInhStartFile = null;

			if(reInhStartFile == null)
			{
				reInhStartFile = new SDStartFile();
				// The points are read only if ReadOutStartFile returns 0.
				if(reInhStartFile.ReadOutStartFile(jNameVerz.getText()) == 0)
				{
					// The lists are created once and then cleared, so the same list objects are
					// refilled on each load.
					if(ListSDAllgInhalt == null) ListSDAllgInhalt = new ArrayList<>();
					if(ListRestInfos == null) ListRestInfos = new ArrayList<>();
					ListSDAllgInhalt.clear();
					ListRestInfos.clear();

					File f = null;
					String FileName = null;
					RandomAccessFile Filereading = null;

					// Nun alle Messdaten auslesen und zwischenspeichern
					for(int i=0;i<reInhStartFile.GetAnzOfMesspoints();i++)
					{
						SDtInhAllgMPInfos Eintrag = new SDtInhAllgMPInfos();

						try
						{
							FileName = FilePath + reInhStartFile.GetDateiName(i);
							f = new File(FileName);

							// The file must be a readable regular file at least as large as the
							// info block; otherwise the point is dropped and the file is deleted.
							if((f.canRead() && f.exists() && f.isFile()) && (f.length() >= SDVar.cSizeOfInfoBlock)) //Daten vorhanden
							{
								// Alle Infos auf einmal auslesen
								Filereading = new RandomAccessFile(FilePath + reInhStartFile.GetDateiName(i), "r");		      			        

								// The header is read first; the rest reader continues from the
								// same file pointer, right after the header.
								Eintrag.ReadData(Filereading);
								Eintrag.CheckAndSetDate(true);

								if((Eintrag.MessGeraet == SDVar.cMG_IRM) || (Eintrag.MessGeraet == SDVar.cMG_IRM7))//IRM Daten
								{
									SDtInhaltMessDateiIRM restEintrag = new SDtInhaltMessDateiIRM();
									restEintrag.ReadData(Filereading);
									ListRestInfos.add(restEintrag);
								}
								else if(Eintrag.MessGeraet == SDVar.cMG_SPM)//SPM Daten
								{
									SDtInhaltMessDateiSPM restEintrag = new SDtInhaltMessDateiSPM();
									restEintrag.ReadData(Filereading);
									ListRestInfos.add(restEintrag);
								}
								else //Unbekannt
								{
									// The null placeholder keeps ListRestInfos parallel to
									// ListSDAllgInhalt.
									ListRestInfos.add(null);
								}
								ListSDAllgInhalt.add(Eintrag);
								//Nun IO schliessen...
								Filereading.close();
							}
							else //keine Messdaten
							{
								try
								{
									thFehlerString = reInhStartFile.GetDateiName(i);
									// invokeAndWait blocks the worker until the status message is
									// shown, before the next entry can change thFehlerString.
									SwingUtilities.invokeAndWait(guiTHFehler);
								}
								catch(InterruptedException | InvocationTargetException e)
								{
									System.out.println("exeption " + e);
								}
								
								// Removing the entry shifts later entries down, so i is stepped
								// back and the same index is read again; the loop bound shrinks
								// with it. Example: 5 points with index 2 bad leaves 4, and i = 2
								// then reads the former index 3.
								reInhStartFile.RemoveOneMesspunkt(i);
								f.delete();// Datei loeschen
								i--;
							}
						}
						catch(Exception e)
						{
							// On a read error the stream is closed and the failure reported; the
							// entry is removed from the start file but the file stays on disk.
							try
							{
								if(Filereading != null) Filereading.close();
								thFehlerString = reInhStartFile.GetDateiName(i);
								SwingUtilities.invokeAndWait(guiTHFehler);
							}
							catch(InterruptedException | InvocationTargetException | IOException e1)
							{
							}

							reInhStartFile.RemoveOneMesspunkt(i);
							i--;
						}
					}
					// Writes the start file back so the removed points are gone from the card as
					// well.
					reInhStartFile.WriteStartFileTo(FilePath);
				}
			}
		}
		return 0;
	}

	/**
	 * i walks the table rows, while real_i tracks the position in the shrinking lists. Example:
	 * rows 0 to 3 with 1 and 2 selected: row 1 deletes index 1, real_i stays 1, row 2 deletes
	 * index 1 again, and row 3 maps to index 1. A failed delete keeps the entry and real_i moves
	 * on.
	 */
	private int deleteSelectedFilesFromSD(int AnzRowCount)
	{
		int answ = 0;
		int real_i = 0;

		for(int i=0;i<AnzRowCount;i++)
		{
			if(SDDownTabelle.isRowSelected(i))
			{
				try
				{
					File datei = new File(FilePath + reInhStartFile.GetDateiName(real_i));

					if(datei.exists())
					{
						if(datei.delete())
						{
							ListSDAllgInhalt.remove(real_i);
							ListRestInfos.remove(real_i);
							reInhStartFile.RemoveOneMesspunkt(real_i);
							real_i--;
						}
					}
				}
				catch(Exception e)
				{
				}
			}
			real_i++;
		}
		// Rewrites the start file without the deleted points; the method always returns 0.
		reInhStartFile.WriteStartFileTo(FilePath);
		return answ;
	}

	/**
	 * For each selected row, builds a target name from the chosen header fields and writes the
	 * edited header plus the original remainder into the target folder.
	 */
	private int downloadFilesFromSD(int AnzRows, SC_ArrNameSDDownDatei name_params)
	{
		int answ = 0;
		 

		for(int row=0;row<AnzRows;row++)
		{
			if(SDDownTabelle.isRowSelected(row))
			{
				String FileNameOrig = "";
				String DateinameOrig = "";
				String FileNameZiel = "";
				String DateiName= "";
				String tmpParam = "";

				// The flag index picks the part: 0 point name, 1 device, 2 date, 3 postcode, 4
				// city, 5 street, 6 house number, 7 worker surname. Each non-empty part is trimmed
				// and followed by "_". Example: name MP1 and city Berlin give MP1_Berlin_.mwd.
				for(int param=0;param<name_params.namensteile.length;param++)
				{
					if(name_params.namensteile[param])
					{
						System.out.println("params="+param);
						switch (param)
						{
						case 0:
							tmpParam = ListSDAllgInhalt.get(row).GetMesspointName().trim();
							break;
						case 1:
							tmpParam = ListSDAllgInhalt.get(row).GetStrMessGeraetTyp().trim();
							break;
						case 2:
							tmpParam = ListSDAllgInhalt.get(row).GetMessDatum().trim();
							break;
						case 3:
							tmpParam = ListSDAllgInhalt.get(row).GetPLZ().trim();
							break;
						case 4:
							tmpParam = ListSDAllgInhalt.get(row).GetCity().trim();
							break;
						case 5:
							tmpParam = ListSDAllgInhalt.get(row).GetStreet().trim();
							break;
						case 6:
							tmpParam = ListSDAllgInhalt.get(row).GetHouseNumber().trim();
							break;
						case 7:		
							tmpParam = ListSDAllgInhalt.get(row).GetWorkerNachname().trim();
							break;
						}
						if(tmpParam.length() != 0)
						{
							DateiName = DateiName+tmpParam+"_";
						}
					}
				}						
				FileNameZiel = name_params.targetPath + "/" + DateiName + ".mwd";
				DateinameOrig = reInhStartFile.GetDateiName(row);
				FileNameOrig = FilePath+ DateinameOrig;
				File dateiZiel = new File(FileNameZiel); 
				File dateiOrig = new File(FileNameOrig);

				System.out.println("FileNameZiel="+FileNameZiel);
				if(dateiOrig.exists())
				{
					System.out.println("dateiOrig.exists");
					// Skips the row if the target already exists, or if its canonical path is not
					// inside the target folder, for example when a part contains ".." segments.
					if(!dateiZiel.exists() && liegtImVerzeichnis(new File(name_params.targetPath), dateiZiel))
					{
						//Aenderungen....
						System.out.println("COPY from "+FileNameOrig + " to "+FileNameZiel );
						// Writes directly to the target name; on failure, error 16 is queued on
						// the event thread with a final copy of the name for the lambda.
						if(SaveChangesToSDFile(row, FileNameZiel, FileNameOrig) != 0)
						{
							// Schreibfehler (z. B. Zielordner fehlt) melden
							final String ziel = FileNameZiel;
							SwingUtilities.invokeLater(() -> Hauptfenster.ShowErrorMessage(16, ziel));
						}
					}
				}                        		
			}
		}
		return answ;
	}

	/**
	 * Compares canonical paths and adds a separator to the base, so /a/b2/x is not taken as inside
	 * /a/b. An IOException counts as outside.
	 */
	private static boolean liegtImVerzeichnis(File basis, File datei)
	{
		try
		{
			String b = basis.getCanonicalPath();
			String d = datei.getCanonicalPath();
			return d.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
		}
		catch(IOException e)
		{
			return false;
		}
	}

	/**
	 * Writes the header from ListSDAllgInhalt at Index to the target, then copies the original
	 * file from the offset where that header ends up to its end. Returns 0, or 16 on any
	 * exception; both files are closed by try-with-resources.
	 */
	private int SaveChangesToSDFile(int Index, String Zieldatei, String OrgDatei)
	{
		int answ = 0;
		try (RandomAccessFile tempi = new RandomAccessFile(Zieldatei,"rw");					//Datei zum schreiben der Daten
			RandomAccessFile org = new RandomAccessFile(OrgDatei,"r"))
		{
			// Truncating means no bytes from an older, longer target remain.
			tempi.setLength(0);
			ListSDAllgInhalt.get(Index).WriteData(tempi);							        

			long lesePos = tempi.getFilePointer();// Pointer der aktuellen Datei
			long leseEnde = org.length(); // Länge der Orginaldatei
			byte[] puffer = new byte[1024];
			int sollNum, istNum;

			// The original is read from the header length just written, so the remainder is placed
			// right after the new header.
			org.seek(lesePos);

			do
			{
				// Reads at most 1024 bytes and stops after a shorter read. Example: original 2500
				// bytes and header 300 gives reads of 1024, 1024 and 152. If the header is longer
				// than the original, the count is negative, read throws, and the method returns
				// 16.
				sollNum = (int) Math.min(1024, leseEnde - lesePos);// Berechnen der Anzahl der gelesenen BYTES
				istNum = org.read(puffer, 0, sollNum);
				lesePos = org.getFilePointer(); // neue Postition für weitere Daten der Datei
				tempi.write(puffer,0,istNum);
			}while(istNum == 1024);
		}
		catch(Exception e)
		{
			answ = 16;
		}

		return answ;
	}



}

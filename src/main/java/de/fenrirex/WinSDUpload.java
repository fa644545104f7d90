/*
 * Lets the user choose measurement points, a frequency plan and extra scans, then writes one
 * measurement file per point, plus a start file listing them, into the folder of the selected card
 * drive. The "start" menu command runs CheckAndInitilizeFileCreate, which records the choices in a
 * fresh clAuftragErstelleSDFiles job. upStartMainThread then settles how to treat an existing
 * start file, puts the input panels to sleep and starts a worker thread. The worker's run calls
 * MakeMesswertDateienOnMMC and hands the result back to the Swing event thread through small
 * Runnables. The volatile thIsActive flag makes both listeners ignore input while the worker runs,
 * and the volatile error fields carry messages from the worker to the event thread.
 */
package de.fenrirex;

import de.fenrirex.GUIElements.getDateiPanel;
import de.fenrirex.GUIElements.getMessFreqAuswahl;
import de.fenrirex.GUIElements.getMessFrequenz;
import de.fenrirex.GUIElements.getMessMPVPanel;
import de.fenrirex.GUIElements.getMessMasseinheit;
import de.fenrirex.GUIElements.getMessOpenPanel;
import de.fenrirex.GUIElements.getMessSDLaufwerk;
import de.fenrirex.GUIElements.getMessZusatzFreqAusw;
import de.fenrirex.dialoge.Dia_Open_KE;
import de.fenrirex.dialoge.Dia_Open_MPV;
import de.fenrirex.globalConstants.GConstants;
import de.fenrirex.myFileIO.DeleteFilesInDirectory;
import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.sdpack.SDMessDatei_SPMErstell;
import de.fenrirex.sdpack.SDMessDatei_SPMFV1;
import de.fenrirex.sdpack.SDStartFile;
import de.fenrirex.sdpack.SDVar;
import de.fenrirex.sdpack.SDtInhAllgMPInfos;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class WinSDUpload extends JInternalFrame implements Runnable
{
  private static final long serialVersionUID = 1L;

  private JPanel jContentPane = null;

  private JMenuBar menueLeiste = null;
  private getDateiPanel ContFN = null;
  private JPanel jMessOptPanel = null;
  private getMessOpenPanel jMessOpt_MPVPanel = null;
  private getMessOpenPanel jMessOpt_KanaleinPanel = null;
  private getMessMasseinheit jMessOpt_Masseinheit = null;
  private getMessFrequenz jeMessOpt_FreqAuswahl = null;
  private getMessSDLaufwerk jeMessOpt_Laufwerk = null;
  private getMessMPVPanel jeAuswahl_MPVPanel = null;
  private getMessFreqAuswahl jeAuswahl_FreqPanel = null;
  private getMessZusatzFreqAusw jeAuswahl_ZusatzFreqPanel = null;

  /**
   * Worker that runs this object's run(); a new Thread is created for each job, because a Thread
   * cannot be started twice.
   */
  private Thread thMainThread = null;
  /**
   * Set on the event thread just before the worker starts and cleared on the event thread by the
   * end Runnables; volatile so every thread sees the current value.
   */
  private volatile boolean thIsActive = false;
  private volatile String thFehlerString = "";
  private volatile Integer thFehlerNummer = 0;
  /**
   * The three event-thread Runnables are created once and reused for every job, because they read
   * their data from this window's fields.
   */
  private GUIThreadEnde guiTHEnde = new WinSDUpload.GUIThreadEnde();
  private GUIThreadFehler guiTHFehler = new WinSDUpload.GUIThreadFehler();
  private GUIThreadEndeFehler guiTHEndeFehler = new WinSDUpload.GUIThreadEndeFehler();

  /**
   * Job description written on the event thread before the worker starts and read only by the
   * worker while it runs.
   */
  private volatile clAuftragErstelleSDFiles clAuftSDFile = null;

  /**
   * erzeugeMenueLeiste is also called inside initialize; its null check makes this second call
   * return the same menu bar.
   */
  public WinSDUpload()
  {
    initialize();
    erzeugeMenueLeiste();
    setJMenuBar(menueLeiste);
  }

  /**
   * Runs on the worker thread; the end Runnable is queued with invokeLater, so the panels wake up
   * and thIsActive clears only on the event thread.
   */
  public void run()
  {
    if (MakeMesswertDateienOnMMC() == true)
    {
      SwingUtilities.invokeLater(guiTHEnde);
    }
    else
    {
      SwingUtilities.invokeLater(guiTHEndeFehler);
    }
  }

  private void initialize()
  {
    this.setSize(422, 276);
    this.setContentPane(getJContentPane());
    this.isMaximum = true;
    this.setTitle(Hauptfenster.resources.getString("RP_WIN_MMCZugriffUpSPM"));
    // Builds the menu only on the first call; later calls return the existing bar.
    erzeugeMenueLeiste();
    setJMenuBar(menueLeiste);
  }

  /**
   * Lazily builds the layout: the file panel on top, and a split pane with the option column on
   * the left and, on the right, the point list above the frequency selection.
   */
  private JPanel getJContentPane()
  {
    if (jContentPane == null)
    {
      jContentPane = new JPanel();

      jContentPane.setLayout(new BorderLayout());

      ContFN = new getDateiPanel();
      jContentPane.add(ContFN, BorderLayout.NORTH);

      // Creating the option column here also creates the extra-scan panel, the drive panel and the
      // unit and frequency pickers that later steps read.
      jMessOptPanel = getJMessOptPanel();

      JPanel jRighTSide = new JPanel();
      jRighTSide.setLayout(new GridLayout(2, 1));
      jeAuswahl_MPVPanel = new getMessMPVPanel(0);
      // Built for both analog and digital channels; the frequency picker's listener switches which
      // card of this panel is visible.
      jeAuswahl_FreqPanel = new getMessFreqAuswahl(false, GConstants.cgBGKanalAnalog, GConstants.cgBGKanalDigital);
      jRighTSide.add(jeAuswahl_MPVPanel);
      jRighTSide.add(jeAuswahl_FreqPanel);

      JSplitPane mainSplitPanel = new
      JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, new JScrollPane(jMessOptPanel),
        new JScrollPane(jRighTSide));
      // Puts the divider 100 pixels from the left edge; one-touch arrows let the user collapse
      // either side.
      mainSplitPanel.setDividerLocation(100);
      mainSplitPanel.setOneTouchExpandable(true);
      jContentPane.add(mainSplitPanel, BorderLayout.CENTER);
    }
    return jContentPane;
  }

  /**
   * Stacks six option rows in a single column, from the drive choice at the top to the extra-scan
   * choice at the bottom.
   */
  private JPanel getJMessOptPanel()
  {
    if (jMessOptPanel == null)
    {
      jMessOptPanel = new JPanel();
      jMessOptPanel.setLayout(new GridLayout(6, 1));

      jMessOpt_MPVPanel = new getMessOpenPanel(new sdUpActionLauscher(), "openMPV",
        Hauptfenster.resources.getString("RP_KN3K1_EinstMessverw"));

      jMessOpt_KanaleinPanel = new getMessOpenPanel(new sdUpActionLauscher(), "openKanalEin",
        Hauptfenster.resources.getString("RP_KN3K1_EinstKanaleint"));

      jMessOpt_Masseinheit = new getMessMasseinheit();
      jeMessOpt_FreqAuswahl = new getMessFrequenz(new mmcUpChangeListener(), "selFreq");
      jeAuswahl_ZusatzFreqPanel = new getMessZusatzFreqAusw();
      jeMessOpt_Laufwerk = new getMessSDLaufwerk();

      jMessOptPanel.add(jeMessOpt_Laufwerk);
      jMessOptPanel.add(jMessOpt_MPVPanel);
      jMessOptPanel.add(jMessOpt_KanaleinPanel);
      jMessOptPanel.add(jMessOpt_Masseinheit);
      jMessOptPanel.add(jeMessOpt_FreqAuswahl);
      jMessOptPanel.add(jeAuswahl_ZusatzFreqPanel);
    }
    return jMessOptPanel;
  }

  /**
   * Single "Project" menu whose only item sends the "start" command to a new action listener.
   */
  private JMenuBar erzeugeMenueLeiste()
  {
    if (menueLeiste == null)
    {
      menueLeiste = new JMenuBar();
      sdUpActionLauscher sl = new sdUpActionLauscher();

      JMenu spmMMCUpProjekt = new JMenu(Hauptfenster.resources.getString("RP_SPM_Projekt"));
      JMenuItem spmMMCUpStart = new
      JMenuItem(
        Hauptfenster.resources.getString("RP_SPM_StartAuftrag"),
        new ImageIcon(getClass().getResource("images/start.gif")));
      spmMMCUpStart.setActionCommand("start");
      spmMMCUpStart.addActionListener(sl);
      spmMMCUpProjekt.add(spmMMCUpStart);
      menueLeiste.add(spmMMCUpProjekt);
    }
    return menueLeiste;
  }

  /**
   * Handles the two file-open buttons and the start menu item.
   */
  private final class sdUpActionLauscher implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      String cmd = e.getActionCommand();

      // While a worker runs, every command is ignored. The three job-file commands are excluded
      // explicitly, and any other command that matches no branch below has no effect.
      if ((thIsActive == false) && !cmd.equals("NewAuftrag") && !cmd.equals("LoadAuftrag") &&
        !cmd.equals("SaveAuftrag"))
      {

        if (cmd.equals("openMPV"))
        {
          String FileN = Dia_Open_MPV.showDialog();
          if (FileN != null)
          {
            // The panel is loaded first; the file name is then shown in the option panel, only
            // if the load succeeded (a failed load keeps the list and name loaded before).
            if (jeAuswahl_MPVPanel.LoadDataFromFile(FileN))
              jMessOpt_MPVPanel.SetFileName(FileN);
          }
        }
        else if (cmd.equals("openKanalEin"))
        {
          String FileN = Dia_Open_KE.showDialog();
          if (FileN != null)
          {
            // The name goes into the measurement files, so it changes only with the plan.
            if (jeAuswahl_FreqPanel.LoadDataFromFile(FileN))
              jMessOpt_KanaleinPanel.SetFileName(FileN);
          }
        }
        else if (cmd.equals("start"))
        {
          CheckAndInitilizeFileCreate();
        }
      }
    }
  }

  /**
   * Keeps the visible card of the frequency panel in step with the frequency type chosen on the
   * left, unless a worker is running.
   */
  private final class mmcUpChangeListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      if (thIsActive == false)
      {
        jeAuswahl_FreqPanel.SetSelectedCardPanel(jeMessOpt_FreqAuswahl.GetSelFreqAuswahl());
      }
    }
  }

  /**
   * Decides what to create from the current selections and starts the worker, or shows an error
   * and starts nothing.
   */
  private void CheckAndInitilizeFileCreate()
  {
    // A new job is built for each start, so flags from a previous run never carry over.
    clAuftSDFile = null;
    clAuftSDFile = new clAuftragErstelleSDFiles();

    // With points selected and a valid frequency plan (answer 0), selection files are made, plus
    // extra-scan files when any extra scan is chosen.
    if (jeAuswahl_MPVPanel.isMinOneMesspunktSelected() == true)
    {
      int answFreq = jeAuswahl_FreqPanel.isMinOneFreqSelected(jeMessOpt_FreqAuswahl.GetSelFreqAuswahl());
      if (answFreq == 0)
      {
        clAuftSDFile.CreateAuswFreq = true;
        clAuftSDFile.CreateAuwFreqTyp = jeMessOpt_FreqAuswahl.GetSelFreqAuswahl();

        if (jeAuswahl_ZusatzFreqPanel.isMinFreqSelected() == true)
        {
          clAuftSDFile.CreateZusatzFreq = true;
        }

        upStartMainThread();
      }
      else //answFreq !=0
      {
        // Points are selected but the frequency check returned an error code; the job still runs
        // with extra scans only when one is chosen (CreateAuswFreq stays false), otherwise that
        // error code is shown.
        if (jeAuswahl_ZusatzFreqPanel.isMinFreqSelected() == true)
        {
          clAuftSDFile.CreateZusatzFreq = true;
          upStartMainThread();
        }
        else //Keine Zusatz Frequenz ausgewählt
        {
          Hauptfenster.ShowErrorMessage(answFreq, null);
        }
      }
    }
    else //keine Messpunkte ausgewählt
    {
      //Nur die Zusatzauswahl testen
      if (jeAuswahl_ZusatzFreqPanel.isMinFreqSelected() == true)
      {
        // With no points selected, only the extra scans can make up the job.
        clAuftSDFile.CreateZusatzFreq = true;
        upStartMainThread();
      }
      else
      {
        // Neither points nor extra scans are selected, so nothing starts.
        Hauptfenster.ShowErrorMessage(209, null);
      }
    }
  }

  /**
   * Starts the worker only when CheckExitsOnestartDatei allows it; on a cancel nothing changes and
   * thIsActive stays false.
   */
  private void upStartMainThread()
  {
    if (CheckExitsOnestartDatei())
    {
      // The flag is set before the thread starts, so no listener event queued after this point can
      // change the panels the worker reads.
      thIsActive = true;
      thMainThread = new Thread(this);
      jeAuswahl_MPVPanel.SetAllinSleepMode();
      jeAuswahl_FreqPanel.SetAllinSleepMode();
      jeMessOpt_FreqAuswahl.SetAllinSleepMode();
      jeAuswahl_ZusatzFreqPanel.SetAllinSleepMode();
      jMessOpt_Masseinheit.SetAllinSleepMode();
      Hauptfenster.StatusLeiste_SetMessage(33, 0, null);

      setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
      // Started last, after the panels sleep and the wait cursor is set, so the worker never runs
      // while the panels still accept input.
      thMainThread.start();
    }
  }

  /**
   * Success path on the event thread: restores the cursor, wakes the five panels put to sleep at
   * start and shows the end message.
   */
  class GUIThreadEnde implements Runnable
  {
    public void run()
    //Im Eventdispatchthread
    {
      setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
      jeAuswahl_MPVPanel.SetAllWakeUp();
      jeAuswahl_FreqPanel.SetAllWakeUp();
      jeMessOpt_FreqAuswahl.SetAllWakeUp();
      jeAuswahl_ZusatzFreqPanel.SetAllWakeUp();
      jMessOpt_Masseinheit.SetAllWakeUp();
      Hauptfenster.StatusLeiste_SetMessage(0, 1, null);

      // Cleared last, so listeners accept input again only once every panel is awake.
      thIsActive = false;
    }
  }

  /**
   * Failure path: the same cleanup as the success path, but with a different status message.
   */
  class GUIThreadEndeFehler implements Runnable
  {
    public void run()
    //Im Eventdispatchthread
    {
      setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
      jeAuswahl_MPVPanel.SetAllWakeUp();
      jeAuswahl_FreqPanel.SetAllWakeUp();
      jeMessOpt_FreqAuswahl.SetAllWakeUp();
      jeAuswahl_ZusatzFreqPanel.SetAllWakeUp();
      jMessOpt_Masseinheit.SetAllWakeUp();
      Hauptfenster.StatusLeiste_SetMessage(1, 2, null);

      thIsActive = false;
    }
  }

  /**
   * Shows the error number and text that ShowFileErrorInStatus stored just before queuing this
   * Runnable.
   */
  class GUIThreadFehler implements Runnable
  {
    public void run()
    //Im Eventdispatchthread
    {
      Hauptfenster.StatusLeiste_SetMessage(thFehlerNummer, 2,
        thFehlerString);
    }
  }

  /**
   * Returns true after setting exactly one start-file mode: delete and recreate, load and extend,
   * or create new.
   */
  private boolean CheckExitsOnestartDatei()
  {
    // The drive string is used as a plain prefix with no separator added, so it must already end
    // with one for the file names built from it to point inside the drive.
    clAuftSDFile.FilePath = jeMessOpt_Laufwerk.GetSelectedLaufwerk();
    File f = new File(clAuftSDFile.FilePath + SDVar.cName_StartDatei);
    if (f.exists())
    {
      //datei ist auf der Speicherkarte vorhanden
      int answ = Hauptfenster.ShowMessageQuestion(3, 1, 3);
      // Yes means clear the card and begin a fresh start file; No keeps the file and appends new
      // entries to it.
      if (answ == JOptionPane.YES_OPTION)
      {//Datei löschen
        clAuftSDFile.LoescheStartFile = true;
        clAuftSDFile.CreateNewStartFile = true;
      }
      else if (answ == JOptionPane.NO_OPTION)
      {//Datei beibehalten
        clAuftSDFile.LoadExtStartFile = true;
      }
      else
      {
        // Any other answer, such as cancel or closing the dialog, stops the job before the worker
        // starts.
        return false;
      }
    }
    else
    {
      // With no start file on the drive, a new one is created in memory and written at the end.
      clAuftSDFile.CreateNewStartFile = true;
    }

    return true;
  }

  /**
   * Runs on the worker thread and returns false at the first failure, after showing its error.
   * Every path that reaches upStartMainThread sets LoadExtStartFile or CreateNewStartFile, so
   * reInhStartFile is not null when it is used below.
   */
  private boolean MakeMesswertDateienOnMMC()
  {
    SDStartFile reInhStartFile = null;
    String answStr = null;

    //Falls gewünscht, die Messwertdateien, und die Startdatei löschen
    if (clAuftSDFile.LoescheStartFile)
    {
      // All measurement files are deleted before the start file, so a failure here stops the job
      // with the start file still on the card.
      answStr = DeleteFilesInDirectory.DeleteFileMask(clAuftSDFile.FilePath, SDVar.cExt_MWD);
      if (answStr != null)
      {
        ShowFileErrorInStatus(13, answStr);
        return false;
      }
      if (!DeleteFilesInDirectory.DeleteOneFile(clAuftSDFile.FilePath + SDVar.cName_StartDatei))
      {
        ShowFileErrorInStatus(13, SDVar.cName_StartDatei);
        return false;
      }
    }

    // An existing start file is read in, so new entries are numbered after the points it already
    // lists.
    if (clAuftSDFile.LoadExtStartFile)
    {
      reInhStartFile = new SDStartFile();
      if (reInhStartFile.ReadOutStartFile(clAuftSDFile.FilePath + SDVar.cName_StartDatei) != 0)
      {
        ShowFileErrorInStatus(14, SDVar.cName_StartDatei);
        return false;
      }
    }

    if (clAuftSDFile.CreateNewStartFile)
    {
      reInhStartFile = new SDStartFile();
    }

    // Both start as null and are filled by the panels' create methods; the frequency list doubles
    // as the failure signal.
    ArrayList<SDtInhAllgMPInfos> ListMMCAllgInhalt = null;
    SDMessDatei_SPMErstell ListMessFreqs = null;

    //Herstellen der Auswahlfrequenzen
    if (clAuftSDFile.CreateAuswFreq)
    {
      ListMMCAllgInhalt = jeAuswahl_MPVPanel.CreateMesspointAllgArray(ListMMCAllgInhalt, SDVar.cMG_SPM, SDVar.cFileVersion,
        SDVar.cAnzDataBlock, jMessOpt_KanaleinPanel.GetFileName(), clAuftSDFile.CreateAuwFreqTyp);

      ListMessFreqs = jeAuswahl_FreqPanel.CreateMessFreqArray(ListMessFreqs, clAuftSDFile.CreateAuwFreqTyp,
        jMessOpt_Masseinheit.GetSelMasseinheit());
      // The frequency panel leaves its error number and text in its own fields, and those are
      // passed on for display.
      if (ListMessFreqs == null)
      { //konnte nicht erzeugt werden
        ShowFileErrorInStatus(jeAuswahl_FreqPanel.thFehlerNummer, jeAuswahl_FreqPanel.thFehlerString);
        return false;
      }

      // Numbering continues from the start file's count. For example, with 3 points already
      // listed, the first new file is proposed as number 4.
      int MPNummer = reInhStartFile.GetAnzOfMesspoints();

      for (int i = 0; i < ListMMCAllgInhalt.size(); i++)
      {
        MPNummer++;
        // EnterNewEntry returns the number actually used, and the loop increments from that value,
        // so the next proposal follows the number just used.
        MPNummer = reInhStartFile.EnterNewEntry(clAuftSDFile.FilePath, SDVar.cKenn_MWD_MG, MPNummer);

        // Integer.MAX_VALUE is the failure value returned by EnterNewEntry.
        if (MPNummer == Integer.MAX_VALUE)
        {
          //Fehler das Speichern nicht gelungen
          ShowFileErrorInStatus(16, null);
          return false;
        }
        //jetzt Datei schreiben
        SDMessDatei_SPMFV1 messFile = new
        SDMessDatei_SPMFV1(ListMMCAllgInhalt.get(i), ListMessFreqs.MessInfos, ListMessFreqs.Messdaten);

        // The file name comes from the entry just added to the start file, so the measurement file
        // and its entry always match.
        String fname = clAuftSDFile.FilePath + reInhStartFile.GetLastDateiName();
        int answ = messFile.WriteToMessFile(fname);
        if (answ != 0)
        {
          ShowFileErrorInStatus(answ, fname);
          return false;
        }
      }
    }

    //Herstellen der Zusatzdateien
    if (clAuftSDFile.CreateZusatzFreq)
    {
      //erzeugen neue Allgmeine InhalsInfos
      SDtInhAllgMPInfos AllgInfos = new SDtInhAllgMPInfos();
      // A single header object serves every extra-scan file; only the point name changes, and each
      // file is written before the next name is set.
      AllgInfos.SetAktuellDate();
      AllgInfos.MessGeraet = SDVar.cMG_SPM;
      AllgInfos.FileVersion = SDVar.cFileVersion;
      AllgInfos.AnzDataBlockJeSeg = SDVar.cAnzDataBlock;
      AllgInfos.SetKanaleinteilung(null);

      int AnzScans = jeAuswahl_ZusatzFreqPanel.GetAnzBKScan();
      if (AnzScans > 0)
      {
        // First extra scan spans the minimum scan frequency up to a fixed 862.0. The unit is taken
        // from the same unit picker as the selection files.
        ListMessFreqs = new SDMessDatei_SPMErstell(GConstants.cSPMFreq_MinScanFreq, 862.0, GConstants.cSPMFreq_invFreq, jMessOpt_Masseinheit.GetSelMasseinheit());
        // Each scan block reads its start number again from the start file instead of carrying
        // over the previous block's local counter.
        int MPNummer = reInhStartFile.GetAnzOfMesspoints();

        for (int i = 0; i < AnzScans; i++)
        {
          MPNummer++;
          // Names number the scans from 1 rather than 0: the first is the resource text, a space,
          // then the string ByteKit.create4stellIntString makes from 1.
          String MPName = Hauptfenster.resources.getString("RP_zusatzMPNameBKScan") + " " + ByteKit.create4stellIntString(i + 1);
          AllgInfos.SetMesspointName(MPName);
          MPNummer = reInhStartFile.EnterNewEntry(clAuftSDFile.FilePath, SDVar.cKenn_MWD_BK, MPNummer);
          if (MPNummer == Integer.MAX_VALUE)
          { //Fehler das Speichern nicht gelungen
            ShowFileErrorInStatus(16, null);
            return false;
          }
          //jetzt Datei schreiben
          SDMessDatei_SPMFV1 messFile = new SDMessDatei_SPMFV1(AllgInfos, ListMessFreqs.MessInfos, ListMessFreqs.Messdaten);

          String fname = clAuftSDFile.FilePath + reInhStartFile.GetLastDateiName();
          int answ = messFile.WriteToMessFile(fname);
          if (answ != 0)
          {
            ShowFileErrorInStatus(answ, fname);
            return false;
          }
        }
      }

      AnzScans = jeAuswahl_ZusatzFreqPanel.GetAnzSATScan();
      if (AnzScans > 0)
      {
        // Second extra scan spans a fixed 950.0 up to the maximum scan frequency.
        ListMessFreqs = new SDMessDatei_SPMErstell(950.0, GConstants.cSPMFreq_MaxScanFreq, GConstants.cSPMFreq_invFreq, jMessOpt_Masseinheit.GetSelMasseinheit());
        int MPNummer = reInhStartFile.GetAnzOfMesspoints();

        for (int i = 0; i < AnzScans; i++)
        {
          MPNummer++;
          String MPName = Hauptfenster.resources.getString("RP_zusatzMPNameSATScan") + " " + ByteKit.create4stellIntString(i + 1);
          AllgInfos.SetMesspointName(MPName);
          MPNummer = reInhStartFile.EnterNewEntry(clAuftSDFile.FilePath, SDVar.cKenn_MWD_SAT, MPNummer);
          if (MPNummer == Integer.MAX_VALUE)
          { //Fehler das Speichern nicht gelungen
            ShowFileErrorInStatus(16, null);
            return false;
          }
          //jetzt Datei schreiben
          SDMessDatei_SPMFV1 messFile = new SDMessDatei_SPMFV1(AllgInfos, ListMessFreqs.MessInfos, ListMessFreqs.Messdaten);

          String fname = clAuftSDFile.FilePath + reInhStartFile.GetLastDateiName();
          int answ = messFile.WriteToMessFile(fname);
          if (answ != 0)
          {
            ShowFileErrorInStatus(answ, fname);
            return false;
          }
        }
      }

      AnzScans = jeAuswahl_ZusatzFreqPanel.GetAnzGesScan();
      if (AnzScans > 0)
      {
        // Third extra scan covers the full range from the minimum to the maximum scan frequency.
        ListMessFreqs = new SDMessDatei_SPMErstell(GConstants.cSPMFreq_MinScanFreq, GConstants.cSPMFreq_MaxScanFreq, GConstants.cSPMFreq_invFreq, jMessOpt_Masseinheit.GetSelMasseinheit());
        int MPNummer = reInhStartFile.GetAnzOfMesspoints();

        for (int i = 0; i < AnzScans; i++)
        {
          MPNummer++;
          String MPName = Hauptfenster.resources.getString("RP_zusatzMPNameGesScan") + " " + ByteKit.create4stellIntString(i + 1);
          AllgInfos.SetMesspointName(MPName);
          MPNummer = reInhStartFile.EnterNewEntry(clAuftSDFile.FilePath, SDVar.cKenn_MWD_Alles, MPNummer);
          if (MPNummer == Integer.MAX_VALUE)
          { //Fehler das Speichern nicht gelungen
            ShowFileErrorInStatus(16, null);
            return false;
          }

          //jetzt Datei schreiben
          SDMessDatei_SPMFV1 messFile = new SDMessDatei_SPMFV1(AllgInfos, ListMessFreqs.MessInfos, ListMessFreqs.Messdaten);

          String fname = clAuftSDFile.FilePath + reInhStartFile.GetLastDateiName();
          int answ = messFile.WriteToMessFile(fname);
          if (answ != 0)
          {
            ShowFileErrorInStatus(answ, fname);
            return false;
          }
        }
      }
    }

    // Reached only after every measurement file has been written; any earlier return leaves the
    // start file unwritten.
    reInhStartFile.WriteStartFileTo(clAuftSDFile.FilePath);

    return true;
  }

  /**
   * Called from the worker thread and blocks it until the event thread has shown the message, so
   * the message stays in order with the end message queued afterwards.
   */
  private void ShowFileErrorInStatus(int Nummer, String text)
  {
    // Stored in the volatile fields before dispatch, so guiTHFehler reads these values on the
    // event thread.
    thFehlerString = text;
    thFehlerNummer = Nummer;
    try
    {
      SwingUtilities.invokeAndWait(guiTHFehler);
    }
    catch (Exception e)
    { //Es ist keine weitere Behandlung notwendig
    }
  }

  /**
   * Job flags filled on the event thread and read by the worker: LoescheStartFile always comes
   * with CreateNewStartFile, and LoadExtStartFile is set only on its own.
   */
  private class clAuftragErstelleSDFiles
  {
    public String FilePath = "";
    public boolean LoescheStartFile = false;
    public boolean LoadExtStartFile = false;
    public boolean CreateNewStartFile = false;
    public boolean CreateAuswFreq = false;
    public int CreateAuwFreqTyp = 0;
    public boolean CreateZusatzFreq = false;
  }
}

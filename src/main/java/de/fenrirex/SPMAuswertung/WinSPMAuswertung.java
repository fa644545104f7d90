/*
 * An internal frame that holds its own desktop pane, in which graphical and tabular evaluation
 * child windows open from its menu bar. initialize builds the content panel, puts the desktop in
 * its center and installs the menu. Menu items send action commands to one inner listener, which
 * either creates a child through addChild or rearranges the children through ordneKinderAn.
 * AnzChildWindows is a running counter handed to each new child; it only grows, so numbers are not
 * reused after windows close.
 */
package de.fenrirex.SPMAuswertung;

import de.fenrirex.Auswertung.WinSPMAuswTabelle;
import de.fenrirex.Hauptfenster;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class WinSPMAuswertung extends JInternalFrame
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JMenuBar menueLeiste = null;
	private JDesktopPane desktop;
	/**
	 * Counts the child windows opened so far, not the ones still open.
	 */
	private int AnzChildWindows = 0;

	public WinSPMAuswertung()
	{
		super();
		initialize();
	}

	/**
	 * The content panel must be set before the desktop is added, and the menu bar must be built
	 * before setJMenuBar, because erzeugeMenueLeiste fills the menueLeiste field.
	 */
	private void initialize()
	{
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.isMaximum = true;
		this.setTitle(Hauptfenster.resources.getString("RP_KN2K1SPMAuswertung"));
		desktop = new JDesktopPane();
		desktop.setDesktopManager(new DefaultDesktopManager());
		// getContentPane returns the BorderLayout panel set just above, so the desktop fills its
		// center.
		getContentPane().add(desktop, java.awt.BorderLayout.CENTER);
		erzeugeMenueLeiste();
		setJMenuBar(menueLeiste);
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
		}
		return jContentPane;
	}

	/**
	 * Builds the bar only on the first call. It holds an evaluation menu with graphical and
	 * tabular "new window" items, and a window menu with three arrangement commands.
	 */
	private JMenuBar erzeugeMenueLeiste()
	{
		if (menueLeiste == null)
		{
			menueLeiste = new JMenuBar();
			// This one listener instance handles every item, telling them apart by action command.
			spmAuswUpActionLauscher sl = new spmAuswUpActionLauscher();
			JMenu spmAusw = new JMenu(Hauptfenster.resources.getString("RP_KN2Auswertung"));
			JMenu spmGraphAusw = new JMenu(Hauptfenster.resources.getString("RP_KN2K1Graphisch"));
			JMenuItem spmGraphAuswNew = new JMenuItem(Hauptfenster.resources.getString("RP_KN2NewWindow"), new ImageIcon(getClass().getResource("../images/New16.gif")));
			spmGraphAuswNew.setActionCommand("NewGraphWin");
			spmGraphAuswNew.addActionListener(sl);
			spmGraphAusw.add(spmGraphAuswNew);
			JMenu spmTabAusw = new JMenu(Hauptfenster.resources.getString("RP_KN2K1Tabellarisch"));
			spmTabAusw.setIcon(new ImageIcon(getClass().getResource("../images/tabell_auswertung.gif")));
			JMenuItem spmTabAuswNew = new JMenuItem(Hauptfenster.resources.getString("RP_KN2NewWindow"), new ImageIcon(getClass().getResource("../images/New16.gif")));
			spmTabAuswNew.setActionCommand("NewTabWin");
			spmTabAuswNew.addActionListener(sl);
			spmTabAusw.add(spmTabAuswNew);
			spmAusw.add(spmGraphAusw);
			spmAusw.addSeparator();
			spmAusw.add(spmTabAusw);
			JMenu spmWindow = new JMenu(Hauptfenster.resources.getString("RP_KN2Window"));
			JMenuItem spmWinVert = new JMenuItem(Hauptfenster.resources.getString("RP_KN2WindowVertikal"));
			spmWinVert.setActionCommand("TileVert");
			spmWinVert.addActionListener(sl);
			JMenuItem spmWinHori = new JMenuItem(Hauptfenster.resources.getString("RP_KN2WindowHorizontal"));
			spmWinHori.setActionCommand("TileHori");
			spmWinHori.addActionListener(sl);
			JMenuItem spmWinCask = new JMenuItem(Hauptfenster.resources.getString("RP_KN2WindowKaskadieren"));
			spmWinCask.setActionCommand("TileCask");
			spmWinCask.addActionListener(sl);
			spmWindow.add(spmWinVert);
			spmWindow.add(spmWinHori);
			spmWindow.add(spmWinCask);
			menueLeiste.add(spmAusw);
			menueLeiste.add(spmWindow);
		}
		return menueLeiste;
	}

	/**
	 * Compares commands case-insensitively; any command not matched here is ignored.
	 */
	private final class spmAuswUpActionLauscher implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String Cmd = e.getActionCommand();
			if (Cmd.equalsIgnoreCase("NewGraphWin"))
			{
				// The counter is raised before the child is built, so the first child receives 1.
				AnzChildWindows++;
				// The graphical child also receives the panel's current size.
				addChild(new WinSPMAuswGraphischNew(AnzChildWindows, jContentPane
						.getSize()), 0, 0);
			}
			else if (Cmd.equalsIgnoreCase("NewTabWin"))
			{
				AnzChildWindows++;
				addChild(new WinSPMAuswTabelle(AnzChildWindows), 0, 0);
			}
			else if (Cmd.equalsIgnoreCase("TileVert") || Cmd.equalsIgnoreCase("TileHori")
					|| Cmd.equalsIgnoreCase("TileCask"))
			{
				// The command is passed on so ordneKinderAn can choose vertical, horizontal or
				// cascade layout.
				ordneKinderAn(Cmd);
			}
		}
	}

	/**
	 * Ordnet die sichtbaren, nicht minimierten Kindfenster im Desktop an: TileVert untereinander
	 * (volle Breite), TileHori nebeneinander (volle Höhe), sonst kaskadiert um je 25 Punkte, das
	 * vorderste Fenster zuletzt.
	 */
	private void ordneKinderAn(String Cmd)
	{
		ArrayList<JInternalFrame> kinder = new ArrayList<JInternalFrame>();
		for (JInternalFrame f : desktop.getAllFrames())
		{
			if (f.isVisible() && !f.isIcon())
			{
				// Inserting at index 0 reverses the order that getAllFrames returns.
				kinder.add(0, f);
			}
		}
		// With no eligible windows, anz is 0 and the loop never runs, so the divisions below never
		// see zero.
		int anz = kinder.size();
		int b = desktop.getWidth();
		int h = desktop.getHeight();
		for (int i = 0; i < anz; i++)
		{
			JInternalFrame f = kinder.get(i);
			try
			{
				// A maximized frame is restored first so the new bounds take effect; if that is
				// vetoed, the bounds are still set.
				f.setMaximum(false);
			}
			catch (PropertyVetoException e)
			{
			}
			if (Cmd.equalsIgnoreCase("TileVert"))
			{
				// Example: height 600 with 3 windows gives y values 0, 200 and 400, each window
				// 200 high.
				f.setBounds(0, i * h / anz, b, h / anz);
			}
			else if (Cmd.equalsIgnoreCase("TileHori"))
			{
				// Example: width 900 with 4 windows gives x values 0, 225, 450 and 675, each 225
				// wide.
				f.setBounds(i * b / anz, 0, b / anz, h);
			}
			else
			{
				// Example: 3 windows on an 800x600 desktop sit at offsets 0, 25 and 50, each
				// 750x550, so the last one ends exactly at the bottom-right corner.
				f.setBounds(i * 25, i * 25, b - (anz - 1) * 25, h - (anz - 1) * 25);
			}
		}
	}

	private void addChild(JInternalFrame child, int x, int y)
	{
		child.setLocation(x, y);
		try
		{
			// The child takes the panel's size; if that throws, it falls back to 300x300.
			child.setSize(jContentPane.getSize());
		}
		catch (Exception e)
		{
			child.setSize(300, 300);
		}
		// Closing disposes the child, which removes it from the desktop so later arranging skips
		// it.
		child.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		desktop.add(child);
		// Internal frames start hidden, and ordneKinderAn arranges only visible frames.
		child.setVisible(true);
	}
}

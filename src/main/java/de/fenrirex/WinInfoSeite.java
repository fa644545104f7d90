/*
 * Shows a picture read from a file inside an internal frame, surrounded by four empty margin
 * panels on a light green background. The picture is read once while the content pane is built.
 * BildLeinwand paints it at its natural size in the center and asks for exactly that size, so pack
 * can fit the frame to it. If the read fails, bild stays null, nothing is drawn and the frame
 * keeps its 400 by 200 size.
 */
package de.fenrirex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class WinInfoSeite extends JInternalFrame
{
	private static final long serialVersionUID = 6080327751873017258L;
	private JPanel jContentPane = null;
	private JPanel jPanelSouth = null;
	private JPanel jPanelEast = null;
	private JPanel jPanelWest = null;
	private JPanel jPanelNorth = null;
	BildLeinwand leinwand;
	/**
	 * Set while the content pane is built and read by BildLeinwand for painting and sizing; null
	 * when the file could not be read.
	 */
	BufferedImage bild = null;

	public WinInfoSeite()
	{
		initialize();
	}
	
	 private void initialize()
	 {
		this.setSize(400, 200);
	    this.setContentPane(getJContentPane());
	    // Packed only once the content pane with the picture is set, so the frame takes its size.
	    if (bild != null) this.pack();
	    this.isMaximum=true;
	    this.setTitle(Hauptfenster.resources.getString("RP_WIN_InfoText"));
	 }
	  
	 private JPanel getJContentPane()
	 {
	    if (jContentPane == null)
	    {
	    	jContentPane = new JPanel();
	    	jContentPane.setLayout(new BorderLayout());
	    	jContentPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
	    	jContentPane.setBackground(new Color(204,255,204));
	    	jContentPane.add(getJPanelSouth(), BorderLayout.SOUTH);
	    	jContentPane.add(getJPanelEast(), BorderLayout.EAST);
	    	jContentPane.add(getJPanelWest(), BorderLayout.WEST);
	    	jContentPane.add(getJPanelNorth(), BorderLayout.NORTH);	
	    	leinwand = new BildLeinwand();	    	
	    	try
	    	{	    		
	    		// The path is resolved against the working directory; an IOException leaves bild
	    		// null, so initialize skips pack.
	    		bild = ImageIO.read(new File("Hilfe/index/sk_init.jpg"));	    		
	    		leinwand.repaint();	    		
	    	}
	    	catch (IOException e)
	    	{
	    		bild = null;
	    	}	    	
	    	jContentPane.add(leinwand,BorderLayout.CENTER );
	    }
	    return jContentPane;
	 }
	
	 private JPanel getJPanelSouth()
	 {
		 if (jPanelSouth==null)
		 {
			 jPanelSouth=new JPanel();
			 // The four edge panels only reserve margins around the picture through their
			 // preferred sizes.
			 jPanelSouth.setPreferredSize(new java.awt.Dimension(10,20));
		 }
		 return jPanelSouth;
	 }

	 private JPanel getJPanelEast()
	 {
		 if (jPanelEast==null)
		 {
			 jPanelEast=new JPanel();
			 jPanelEast.setPreferredSize(new java.awt.Dimension(20,20));
		 }
		 return jPanelEast;
	 }

	 private JPanel getJPanelWest()
	 {
		 if (jPanelWest==null)
		 {
			 jPanelWest=new JPanel();
			 jPanelWest.setPreferredSize(new java.awt.Dimension(20,10));
		 }
		 return jPanelWest;
	 }

	 private JPanel getJPanelNorth()
	 {
		 if (jPanelNorth==null)
		 {
			 jPanelNorth=new JPanel();
			 jPanelNorth.setPreferredSize(new java.awt.Dimension(20,20));
		 }
		 return jPanelNorth;
	 }
	 
	 class BildLeinwand extends JPanel
	 {
		 private static final long serialVersionUID = 1L;
		 public void paintComponent( Graphics g )
		 {
			 super.paintComponent(g);
			 if (bild != null)
			 {
				 g.drawImage( bild,0, 0,bild.getWidth(), bild.getHeight(),this );
			 }
		 }
		 /**
		  * Without a picture the canvas asks for the content pane's current size instead.
		  */
		 public Dimension getPreferredSize()
		 {
			 if (bild != null)
			 {
				 return new Dimension(bild.getWidth(),bild.getHeight());
			 }
			 else
				 return jContentPane.getSize();
		 }
	 }
}

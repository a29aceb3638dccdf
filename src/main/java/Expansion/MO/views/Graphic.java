package Expansion.MO.views;

import Expansion.models.Floor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Draws the background image and the current floor into an off-screen image, then copies that
 * image to the screen. The last rendered frame is available through getDibujoFinal.
 */
public class Graphic extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private BufferedImage Imagen_en_memoria;
	private final Image fondo = new ImageIcon(getClass().getResource("/Expansion/images/a.jpg")).getImage();
	private Dimension size = new Dimension(100,100);
	private Floor floor = null;
	// Redraws the panel every 10 ms from the event queue while it is shown, so the floor's changes
	// show without blocking input; the next paint starts it again.
	private final Timer redraw = new Timer(10, e -> { if (isShowing()) repaint(); else ((Timer) e.getSource()).stop(); });
		
	/*
	 * Constructor
	 */
	public Graphic (){
		this.setPreferredSize(size);		
		this.setSize(size);
		this.setVisible(true);		
	}
	
	/*
	 * Constructor
	 */
	public Graphic (Dimension d){
		this.setPreferredSize(d);		
		this.setSize(d);
		this.setVisible(true);		
	}
	
	public void setVisibleFloor(Floor f) {
		floor = f;		
		this.repaint();
	}
	
	/**
	 * Takes the size from the floor, so a non-null floor must be set first.
	 */
	public void resize (){
		
		size= floor.getSize();
			
		this.setSize(size);
		this.setPreferredSize(size);
		this.repaint();
	}
		
	/**
	 * @return the dibujoFinal
	 */
	public BufferedImage  getDibujoFinal() {
		return Imagen_en_memoria;
	}
		
	
	
	@Override
	public void paintComponent (Graphics g) {
		 Graphics2D g2 = (Graphics2D) g;
		 
		 // A new buffer is made on every paint, sized to the panel at that moment. A width or
		 // height of 0 is rejected by BufferedImage.
		 Imagen_en_memoria = new BufferedImage(this.getWidth(), this.getHeight(),
				 BufferedImage.TYPE_INT_RGB);
		 Graphics2D g2Oculta = Imagen_en_memoria.createGraphics();
		 g2Oculta.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				 RenderingHints.VALUE_ANTIALIAS_ON);
		 
		 //paint background
		 g2Oculta.drawImage(fondo, 0, 0, this.getWidth(), this.getHeight(), null);
		 
		 
		 if (floor != null) {
			 floor.paint(g2Oculta);
		 }
		 g2Oculta.dispose();
		 g2.drawImage(Imagen_en_memoria, 0, 0, this);
		 
		 // Keeps the panel redrawing continuously; a running timer is left as it is.
		 redraw.start();
	 }
	}

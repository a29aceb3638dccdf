package Expansion.models;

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
 * Panel that renders the current floor over the background image a.jpg through an off-screen
 * buffer.
 */
public class Graphic extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage Imagen_en_memoria;
	private Image fondo;
	private Dimension size =   new Dimension(100, 100);
	private  Floor floor=null;
	// Redraws the panel every 10 ms from the event queue while it is shown, so the floor's changes
	// show without blocking input; the next paint starts it again.
	private final Timer redraw = new Timer(10, e -> { if (isShowing()) repaint(); else ((Timer) e.getSource()).stop(); });

	public Graphic() {

		fondo =   new ImageIcon(this.getClass().getResource("/Expansion/images/a.jpg")).getImage();
		this.setPreferredSize(size);
		this.setSize(size);
		this.setVisible(true);
	}

	public Graphic(Dimension dim) {

		fondo =   new ImageIcon(this.getClass().getResource("/Expansion/images/a.jpg")).getImage();
		this.setPreferredSize(dim);
		this.setSize(dim);
		this.setVisible(true);
	}

	public  void setFloor(Floor floor){

		this.floor=floor;
		this.repaint();
	}

	/**
	 * Requires a floor to have been set; with none it throws NullPointerException.
	 */
	public void resize(){

		this.size=floor.getSize();
		this.setSize(size);
		this.setPreferredSize(size);
		this.repaint();
	}
	
	/**
	 * Returns the last buffer painted, or null before the first paint.
	 */
	public BufferedImage getDibujoFinal() {
		return this.Imagen_en_memoria;
	}



	/**
	 * A new buffer is allocated at the current panel size on every paint. The background is
	 * stretched to the full panel, then the floor's minimal view is drawn, then the buffer is
	 * copied to the screen.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		this.Imagen_en_memoria = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2Oculta = this.Imagen_en_memoria.createGraphics();
		g2Oculta.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2Oculta.drawImage(fondo, 0, 0, this.getWidth(), this.getHeight(), null);
		
		if(this.floor!=null)
			floor.paint_floor(g2Oculta);
		g2Oculta.dispose();
		g2.drawImage(this.Imagen_en_memoria, 0, 0, this);
		// Keeps the panel redrawing continuously; a running timer is left as it is.
		redraw.start();

	}
}

/*
 * Stores an obstacle that is drawn by dragging the mouse: a start point, an end point, a shape
 * name, a stroke width and an attenuation, with the name and color held by Element. paint turns
 * the two points into a line, rectangle or ellipse and strokes it, and it also fills ellipses. The
 * Element overrides for access-point settings return 0 or null and ignore their arguments, so an
 * obstacle carries no radio settings.
 */
package Expansion.models;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class Obstacle extends Element
{
	private float grosor;
	private String shape;
	private Point inicioArrastre;
	private Point finArrastre;
	private String colorname;
	private int atenuation;
	public Obstacle(String name)
	{
		// Sets only the name and a cyan color. Before paint can run, setShape and both drag points
		// must be set, because paint calls getShape().equals and reads both points.
		super(name+"_", Color.CYAN); 
	}
	public Obstacle(String name, int atenuacion, Point inicioArrastre, Point finArrastre, String shape, Color color, String grosor)
	{
		super(name, color);
		this.inicioArrastre=inicioArrastre;
		this.finArrastre=finArrastre;
		this.atenuation=atenuacion;
		setShape(shape);
		// The width comes from a menu label and is mapped by setGrosor(String), so any label it
		// does not recognise gives width 1.
		setGrosor(grosor);
		colorname="";
	}
	public Obstacle(String name, int atenuacion, Point inicioArrastre, Point finArrastre, String shape, Color color, float grosor)
	{
		super(name, color);
		this.inicioArrastre=inicioArrastre;
		this.finArrastre=finArrastre;
		this.atenuation=atenuacion;
		setShape(shape);
		this.grosor=grosor;
		colorname="";
	}
	public String getColorname() {
		return colorname;
	}
	public void setColorname(String colorname) {
		this.colorname = colorname;
	}
	
	public String getShape() {
		return shape;
	}
	public void setShape(String shape) {
		this.shape = shape;
	}
	
	public Point getInicioArrastre() 
	{
		return inicioArrastre;
	}
	public void setInicioArrastre(Point inicioArrastre) 
	{
		this.inicioArrastre = inicioArrastre;
	}
	public Point getFinArrastre() 
	{
		return finArrastre;
	}
	public void setFinArrastre(Point finArrastre) 
	{
		this.finArrastre = finArrastre;
	}

	public float getGrosor() 
	{
		return grosor;
	}
	/**
	 * The label must match exactly, including case and the double space. For example, "Line Width
	 * 3" gives 3f, but "Line Width 3" with one space falls to the else branch and gives 1f. The
	 * first branch and the else branch both give 1, and a null label throws NullPointerException
	 * from equals.
	 */
	public void setGrosor(String grosor1) 
	{
		
		if(grosor1.equals("Line Widht  1"))
		{
		    this.grosor = 1f;
		    System.out.println("no");
		}
		else if(grosor1.equals("Line Width  2"))
		{
			this.grosor = 2f;
		}
		else if(grosor1.equals("Line Width  3"))
		{
			this.grosor = 3f;
		}
		else if(grosor1.equals("Line Width  4"))
		{
			this.grosor = 4f;
		}else{
			this.grosor = 1f;
		}	    

	}
	/**
	 * Takes a boxed Float, so passing null throws NullPointerException when it is unboxed into the
	 * primitive field.
	 */
	public void setGrosor(Float grosor) 
	{
	    this.grosor = grosor;
	}
	public int getAtenuation() 
	{
		return this.atenuation;
	}
	public void setAtenuation(int a) 
	{
		this.atenuation = a;
	}
	
    	
    	
	//Metodos Paquete java.awt.geom
	private Line2D.Float createLine(int x1, int y1, int x2, int y2) 
    {
        return new Line2D.Float(x1, y1, x2, y2);
    }
    /**
     * Normalises the drag so that any direction works: the corner is the smaller of each
     * coordinate and the size is the absolute difference. For example, a drag from (50,40) to
     * (10,10) gives x=10, y=10, w=40, h=30.
     */
    private Rectangle2D.Float crearRectangulo(int x1, int y1, int x2, int y2) 
    {

        return new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x1 - x2), Math.abs(y1 - y2));

    }
    /**
     * Uses the same normalised bounding box as the rectangle, and the ellipse is inscribed in it.
     */
    private Ellipse2D.Float crearElipse(int x1, int y1, int x2, int y2) 
    {

        return new Ellipse2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math
                .abs(x1 - x2), Math.abs(y1 - y2));

    }
	/**
	 * Picks the geometry by exact shape name. Any other name leaves linea null, so nothing is
	 * drawn. The stroke width is set before draw. An ellipse is filled after its outline, so it
	 * shows as a solid disc in the element color.
	 */
	public void paint (Graphics g) 
	{
		
		Graphics2D g2=(Graphics2D) g;
		g2.setColor(super.getC());
		Shape linea = null; 
		if(getShape().equals("Line") )
		{
			linea = createLine(inicioArrastre.x,  inicioArrastre.y, finArrastre.x,  finArrastre.y);
		}
		else if(getShape().equals("Rectangle") )
		{
			linea = crearRectangulo(inicioArrastre.x,  inicioArrastre.y, finArrastre.x,  finArrastre.y);
		}
		else if(getShape().equals("Ellipse") )
		{
			linea = crearElipse(inicioArrastre.x,  inicioArrastre.y, finArrastre.x,  finArrastre.y);
		}
		if (linea != null) 
		{
            g2.setStroke(new BasicStroke(getGrosor()));  
            g2.setPaint(super.getC()); 
            g2.draw(linea);
            if(getShape().equals("Ellipse"))
            	g2.fill(linea);
            
        }		
	}
	/**
	 * Each radio-related accessor below returns a constant 0 or null, and each setter discards its
	 * argument.
	 */
	@Override
	public double getPowerAP() {
		return 0;
	}
	@Override
	public void setPowerAP(double power) {
		
	}
	@Override
	public int getIntertime() {
		return 0;
	}
	@Override
	public void setIntertime(int intertime) {
		
		
	}
	@Override
	public double getPower() {
		return 0;
	}
	@Override
	public void setPower(double power) {
		
	}
	@Override
	public int getRTS() {
		return 0;
	}
	@Override
	public void setRTS(int rTS) {
		
	}
	@Override
	public String getDinterTime() 
	{
		return null;
	}
	@Override
	public void setDinterTime(String dinterTime) {
		
	}
	@Override
	public String getDlenght() {
		return null;
	}
	@Override
	public void setDlenght(String dlenght) {
		 
	}
	@Override
	public int getMeanInterval() {
		return 0;
	}
	@Override
	public void setMeanInterval(int meanInterval) {
		 
	}
	@Override
	public int getLength() {
		return 0;
	}
	@Override
	public void setLength(int length) {
		
	}

	@Override
	public void setInicioArrastre2(Point point) {
		
	}
}

/*
 * Models a network node placed on a floor: an icon drawn around the point inicioArrastre, with
 * traffic settings such as power, RTS, the two distribution names, mean interval and length.
 * Several paint variants draw it either at its point with its name, or fitted inside a grid cell
 * or variable cell. The Element methods for obstacle and access-point properties are overridden to
 * return null or 0 and to ignore the values given.
 */
package Expansion.models;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;

public class NodeE extends Element {
	private Point inicioArrastre;
	/**
	 * Each node loads these four icons from the classpath when created.
	 */
	private Image image1=new ImageIcon(this.getClass().getResource("/Expansion/images/Node2.jpg")).getImage();
	private Image image2 =new ImageIcon(this.getClass().getResource("/Expansion/images/Node.jpg")).getImage();
	private Image image3=new ImageIcon(this.getClass().getResource("/Expansion/images/verde2.png")).getImage();
	private Image image4=new ImageIcon(this.getClass().getResource("/Expansion/images/negro.jpg")).getImage();
	private double power;
	private int RTS;
	private String DinterTime;
	private String Dlenght;
	private int meanInterval;
	private int length;
	
	public NodeE() {
		super("Node",Color.DARK_GRAY);
		
		// Defaults: power 200, RTS 0, both distributions "CONSTANT", interval and length 0.
		this.power=200;
		this.RTS=0;
		this.DinterTime="CONSTANT";
		this.Dlenght="CONSTANT";
		this.meanInterval=0;
		this.length=0;
	}

	/**
	 * Only the start point is kept; getFinArrastre still returns null.
	 */
	public NodeE(Point inicioArrastre, Point finArrastre) {
		super("Node",Color.darkGray);
		this.inicioArrastre=inicioArrastre;
		this.power=200;
		this.RTS=0;
		this.DinterTime="CONSTANT";
		this.Dlenght="CONSTANT";
		this.meanInterval=0;
		this.length=0;
	}
	

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}

	public int getRTS() {
		return RTS;
	}

	public void setRTS(int rTS) {
		RTS = rTS;
	}

	public String getDinterTime() {
		return DinterTime;
	}

	public void setDinterTime(String dinterTime) {
		DinterTime = dinterTime;
	}

	public String getDlenght() {
		return Dlenght;
	}

	public void setDlenght(String dlenght) {
		Dlenght = dlenght;
	}

	public int getMeanInterval() {
		return meanInterval;
	}

	public void setMeanInterval(int meanInterval) {
		this.meanInterval = meanInterval;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
	

	public Point getInicioArrastre() {
		return inicioArrastre;
	}

	public void setInicioArrastre(Point inicioArrastre) {
		this.inicioArrastre = inicioArrastre;
	}
	/**
	 * Keeps the caller's Point itself, so moving that Point later moves the node too; setLocation
	 * sets the same coordinates it already has.
	 */
	public void setInicioArrastre2(Point inicioArrastre) {
		this.inicioArrastre = inicioArrastre;
		this.inicioArrastre.setLocation(inicioArrastre.getX(), inicioArrastre.getY());
	}

	/**
	 * Draws the icon with its corner 12 pixels up and left of inicioArrastre and the name 28
	 * pixels below it.
	 */
	public void paint(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC()); // leído de la clase mas genérica

		// Compares by reference, so only the Color.RED instance selects image2; an equal colour
		// built separately gets image1.
		if(super.getC()==Color.RED ){
			int x2=0;
			// Label x example: point x 100 gives 94, drawn at 82; point x 3 gives 0, drawn at -12.
			if(((int)(this.inicioArrastre.getX()-6))>=0){
				x2=((int)(this.inicioArrastre.getX()-6));

			}
			g2.drawImage(image2, (int) inicioArrastre.getX()-12, (int) inicioArrastre.getY()-12, null);
			g2.drawString(this.getName(), x2-12, (int) inicioArrastre.getY()+28);
		}else{

			int x2=0;
			if(((int)(this.inicioArrastre.getX()-6))>=0){
				x2=((int)(this.inicioArrastre.getX()-6));

			}
			g2.drawImage(image1, (int) inicioArrastre.getX()-12, (int) inicioArrastre.getY()-12, null); //null c9 observador qu cuando se carga l imagen

			g2.drawString(this.getName(), x2-12, (int) inicioArrastre.getY()+28);
		}
	}
	/**
	 * Draws the icon at its natural size, 3 pixels right of the cell's top-left corner.
	 */
	public void paint2(Graphics g, Cell c) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC()); // leído de la clase mas genérica

		if(super.getC()==Color.RED ){
			g2.drawImage(image2, (int) c.getSupIzq().getX()+3, (int) c.getSupIzq().getY(), null);
		}else{
			g2.drawImage(image1, (int) c.getSupIzq().getX()+3, (int) c.getSupIzq().getY(), null); //null c9 observador qu cuando se carga l imagen
		}
	}
	/**
	 * Both branches draw image3 scaled to the cell side minus 4 and inset by 2, e.g. side 32 gives
	 * 28x28 at corner plus (2, 2).
	 */
	public void paint3(Graphics g, Cell c) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC()); // leído de la clase mas genérica

		if(super.getC()==Color.RED ){
			g2.drawImage(image3, (int) c.getSupIzq().getX()+2, (int) c.getSupIzq().getY()+2,(int) c.getSide()-4,(int) c.getSide()-4, null);
		}else{
			g2.drawImage(image3, (int) c.getSupIzq().getX()+2, (int) c.getSupIzq().getY()+2,(int) c.getSide()-4,(int) c.getSide()-4, null); //null c9 observador qu cuando se carga l imagen
		}
	}
	/**
	 * Same layout as paint3, with image4.
	 */
	public void paintNOEVAL(Graphics g, Cell c) {
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC()); // leído de la clase mas genérica

		if(super.getC()==Color.RED ){
			g2.drawImage(image4, (int) c.getSupIzq().getX()+2, (int) c.getSupIzq().getY()+2,(int) c.getSide()-4,(int) c.getSide()-4, null);
		}else{
			g2.drawImage(image4, (int) c.getSupIzq().getX()+2, (int) c.getSupIzq().getY()+2,(int) c.getSide()-4,(int) c.getSide()-4, null); //null c9 observador qu cuando se carga l imagen
		}
	}
	
	/**
	 * Like paintNOEVAL but uses the variable cell's separate width and height, each minus 4.
	 */
	public void paintNOEVALmini(Graphics g, VariableCell vc) {
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC()); // leído de la clase mas genérica

		if(super.getC()==Color.RED ){
			g2.drawImage(image4, (int) vc.getSupIzq().getX()+2, (int) vc.getSupIzq().getY()+2,(int) vc.getSideWeight()-4,(int) vc.getSideHeight()-4, null);
		}else{
			g2.drawImage(image4, (int) vc.getSupIzq().getX()+2, (int) vc.getSupIzq().getY()+2,(int) vc.getSideWeight()-4,(int) vc.getSideHeight()-4, null); //null c9 observador qu cuando se carga l imagen
		}
	}

	/**
	 * Nodes have no end point; this and the following overrides return null or 0 and ignore what
	 * they are given.
	 */
	@Override
	public Point getFinArrastre() {
		return null;
	}

	@Override
	public int getAtenuation() {
		return 0;
	}
	@Override
	public void setAtenuation(int atenuation) {
	}
	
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
	public String getShape() {
		return null;
	}
	@Override
	public float getGrosor() {
		return 0;
	}
	@Override
	public String getColorname() {
		return null;
	}
	@Override
	public void setColorname(String colorname) {
		
		
	}

	@Override
	public void setShape(String shape) {
		
	}
	
	@Override
	public void setFinArrastre(Point finArrastre) {
		
	}

	@Override
	public void setGrosor(String grosor) {
		
		
	}
	@Override
	public void setGrosor(Float grosor) {
		
	}

}

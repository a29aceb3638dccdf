/*
 * Represents an access point on the plan, using its drag start point as its position, with a power
 * that starts at 200 and an intertime that starts at 100. paint draws it as an icon with an AP_
 * label and picks the icon by whether its color is the Color.RED instance. paint2 to paint5 draw
 * icons fitted into a given cell's box instead. The remaining Element accessors return 0 or null
 * and their setters do nothing, so position, power and intertime are the only state this type
 * adds.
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

public class AccessPointE extends Element {

	private Point inicioArrastre;
	/**
	 * The four icons are loaded from the classpath by each new instance.
	 */
	private Image image1 = new ImageIcon(getClass().getResource("/Expansion/images/AP2.jpg")).getImage();
	private Image  image2= new ImageIcon(getClass().getResource("/Expansion/images/AP.jpg")).getImage();
	private Image image3 = new ImageIcon(getClass().getResource("/Expansion/images/rojo2.png")).getImage();
	private Image image4 = new ImageIcon(getClass().getResource("/Expansion/images/purpura2.png")).getImage();

	private double power;

	private int intertime;

	public AccessPointE() {
		super("Access point", Color.DARK_GRAY);
		power=200;
		intertime=100;
	}

	/**
	 * The label is built from the Element number, so an element still at its starting number of -1
	 * shows AP_-1.
	 */
	public String getNombreTT () {  
		return "AP_" + getNumber();

	} 


	
	@Override
	public double getPowerAP() {
		return power;
	}

	@Override
	public void setPowerAP(double power) {
		this.power = power;
	}

	@Override
	public int getIntertime() {
		return intertime;
	}

	@Override
	public void setIntertime(int intertime) {
		this.intertime = intertime;
	}

	public AccessPointE(Point inicioArrastre, Point finArrastre) {
		super("AccessPoint", Color.darkGray);
		this.inicioArrastre = inicioArrastre;
		power=200;
		intertime=100;
	}

	@Override
	public Point getInicioArrastre() {
		return inicioArrastre;
	}

	/**
	 * The Point is stored by reference and not copied, so moving that Point elsewhere also moves
	 * this access point.
	 */
	@Override
	public void setInicioArrastre(Point inicioArrastre) {
		this.inicioArrastre = inicioArrastre;
	}
	
	@Override
	public void setInicioArrastre2(Point inicioArrastre) {
	    // Stores the point by reference like setInicioArrastre; setLocation then writes the
	    // point's own coordinates back to it.
	    this.inicioArrastre = inicioArrastre;
		this.inicioArrastre.setLocation(inicioArrastre.getX(), inicioArrastre.getY());
	}
	
	
	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());
		int x=0;
		// == compares references, so only Color.RED itself selects image2, not an equal Color
		// built elsewhere.
		if(super.getC()==Color.RED ){
			// The label x is X-4 clamped at 0 and then shifted 12 left: X 50 puts the label at 34
			// and X 2 puts it at -12. The icon's top-left sits 12 pixels up and left of the point,
			// and the label sits 28 below it.
			if((int)inicioArrastre.getX()-4>=0){
				x=(int) inicioArrastre.getX() -4;
			}
			g2.drawImage(image2, (int)inicioArrastre.getX()-12, (int)inicioArrastre.getY()-12,null);
			g2.drawString(getNombreTT(), x-12,(int) inicioArrastre.getY() + 28);}


		else{ 
			
			if((int)inicioArrastre.getX()-4>=0){
				x=(int) inicioArrastre.getX() -4;
			}
			
			g2.drawImage(image1, (int)inicioArrastre.getX()-12, (int)inicioArrastre.getY()-12,null);
			g2.drawString(getNombreTT(), x-12,(int) inicioArrastre.getY() + 28);}

	}


	public void paint2(Graphics g, Cell c) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());

		if(super.getC()==Color.RED ){
			// The icon keeps its natural size and sits 3 pixels right of the cell's left edge and
			// 10 above its vertical center.
			g2.drawImage(image2, (int)c.getSupIzq().getX()+3 ,  (int)c.getCenter().getY()- 10,null);}
		else{
			g2.drawImage(image1, (int)c.getSupIzq().getX() +3, (int)c.getCenter().getY()- 10,null);
		}
	}

	public void paint3(Graphics g, Cell c){
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());

		if(super.getC()==Color.RED ){
			// The image is scaled into the cell with a 2-pixel inset on each side: a side of 20
			// gives a 16 by 16 image at left+2, top+2.
			g2.drawImage(image3, (int)c.getSupIzq().getX()+2, (int)c.getSupIzq().getY()+2,(int)c.getSide()-4,(int)c.getSide()-4,null);}
		else{
			g2.drawImage(image3, (int)c.getSupIzq().getX() +2, (int)c.getSupIzq().getY()+2,(int)c.getSide()-4,(int)c.getSide()-4,null);
		}
	}

	
	public void paint33(Graphics g, VariableCell c){
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());

		if(super.getC()==Color.RED ){
			// Width comes from getSideWeight and height from getSideHeight, each less 4, so
			// non-square cells are filled with the same inset.
			g2.drawImage(image3, (int)c.getSupIzq().getX()+2, (int)c.getSupIzq().getY()+2,(int)c.getSideWeight()-4,(int)c.getSideHeight()-4,null);}
		else{
			g2.drawImage(image3, (int)c.getSupIzq().getX() +2, (int)c.getSupIzq().getY()+2,(int)c.getSideWeight()-4,(int)c.getSideHeight()-4,null);
		}
	}
	
	
	public void paint4(Graphics g, Cell c){
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());

		if(super.getC()==Color.RED ){
			// Uses the same inset and scaling as paint3, with the image4 icon.
			g2.drawImage(image4, (int)c.getSupIzq().getX()+2, (int)c.getSupIzq().getY()+2,(int)c.getSide()-4,(int)c.getSide()-4,null);}
		else{
			g2.drawImage(image4, (int)c.getSupIzq().getX() +2, (int)c.getSupIzq().getY()+2,(int)c.getSide()-4,(int)c.getSide()-4,null);
		}
	}
	
	public void paint5(Graphics g, VariableCell vc){
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.getC());

		if(super.getC()==Color.RED ){
			// Matches paint33 but draws image4.
			g2.drawImage(image4, (int)vc.getSupIzq().getX()+2, (int)vc.getSupIzq().getY()+2,(int)vc.getSideWeight()-4,(int)vc.getSideHeight()-4,null);}
		else{
			g2.drawImage(image4, (int)vc.getSupIzq().getX() +2, (int)vc.getSupIzq().getY()+2,(int)vc.getSideWeight()-4,(int)vc.getSideHeight()-4,null);
		}
	}
	

	@Override
	public Point getFinArrastre() {
		return null;
	}

	@Override
	public void setFinArrastre(Point finArrastre) {
	}

	@Override
	public int getAtenuation() {
		return 0;
	}

	@Override
	public double getPower() {
		return 0;
	}

	@Override
	public void setPower(double d) {

	}

	@Override
	public int getRTS() {
		return 0;
	}

	@Override
	public void setRTS(int d) {

	}

	@Override
	public String getDinterTime() {
		return null;
	}

	@Override
	public void setDinterTime(String d) {

	}

	@Override
	public String getDlenght() {
		return null;
	}

	@Override
	public void setDlenght(String d) {

	}

	@Override
	public int getMeanInterval() {
		return 0;
	}

	@Override
	public void setMeanInterval(int m) {

	}

	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public void setLength(int m) {

	}

	@Override
	public String getShape() {
		return null;
	}

	@Override
	public void setShape(String d) {

	}

	@Override
	public void setGrosor(String d) {

	}

	@Override
	public void setGrosor(Float d) {

	}

	@Override
	public float getGrosor() {
		return 0;
	}

	@Override
	public void setAtenuation(int d) {

	}

	@Override
	public String getColorname() {
		return null;
	}

	@Override
	public void setColorname(String d) {

	}



}

/*
 * Abstract base for items placed on a floor plan. It holds a name, color, number, floor, height Z
 * and editable and copied flags, and declares per-type accessors that each subclass must supply.
 * getName joins name and number, so before setNumber an element named Access point reads Access
 * point_-1, while getJustName returns the name alone. paint draws nothing unless a subclass
 * overrides it.
 */
package Expansion.models;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public abstract class Element {

	private String name;

	private Color c;

	private boolean editable;

	/**
	 * Starts at 0 and changes only through setZ.
	 */
	private float Z;

	/**
	 * The constructor does not set this, so it stays 0 until setNfloor is called.
	 */
	private int nfloor;

	private boolean Copied;

	private int number; //se refiere a un número, se añade al nombre como nombre_numero
	
	
	
	public Element(String name, Color c) {
		super();
		this.c = c;
		this.number = -1;
		this.name = name;
		this.editable = false;
		this.Z = 0;
		this.Copied = false;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	

	
	public boolean getCopied(){
		return Copied;
	}
	
	
	
	
	public void setCopied(boolean Copied){
		this.Copied= Copied;
	}
	
	
	
	public String getName() {
		return name+"_"+number;
	}

	public String getJustName(){
		return name;
	}
	
	public void setName(String n) {
		this.name = n;
	}

	public Color getC() {
		return c;
	}

	public void setC(Color c) {
		this.c = c;
	}
	
	
	public void setEditable(boolean editable){
		this.editable =editable;
	}
	
	public boolean getEditable(){
		return editable;
	}
	
	
	public void setZ(float z){
		this.Z=z;
	}
	
	public float getZ(){
		return Z;
	}


	public int getNfloor(){
		return nfloor;
	}
	
	public void setNfloor(int n){
		this.nfloor=n;
	}
	
	
	
	/**
	 * Empty default, so a subclass that does not override it draws nothing.
	 */
	public void paint(Graphics g){}
	
	/**
	 * A subclass that has no use for one of these properties still has to implement its accessors,
	 * as AccessPointE does by returning 0 or null and ignoring the setters.
	 */
	public abstract int getAtenuation();

	public abstract double getPower();

	public abstract void setPower(double power);

	public abstract int getRTS();

	public abstract void setRTS(int rTS);

	public abstract String getDinterTime();

	public abstract void setDinterTime(String dinterTime);

	public abstract String getDlenght();

	public abstract void setDlenght(String dlenght);

	public abstract int getMeanInterval();

	public abstract void setMeanInterval(int meanInterval);

	public abstract double getPowerAP();

	public abstract void setPowerAP(double power);

	public abstract int getIntertime();

	public abstract void setIntertime(int intertime);

	public abstract int getLength();

	public abstract void setLength(int length);
	
	public abstract String getShape();

	public abstract float getGrosor();
	
	public abstract String getColorname();
	
	public abstract void setColorname(String d);

	public abstract void setShape(String d);
	
	public abstract void setGrosor(String d);

	public abstract void setGrosor (Float d);
	
	public abstract Point getInicioArrastre();

	public abstract void setInicioArrastre(Point inicioArrastre);

	public abstract void setInicioArrastre2(Point inicioArrastre);
	
	public abstract Point getFinArrastre();

	public abstract void setFinArrastre(Point finArrastre);
	
	public abstract void setAtenuation(int a);

}

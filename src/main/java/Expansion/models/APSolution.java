/*
 * Holds one access point's position, floor and drawing scale, along with the square cells and
 * variable-size mini cells around it. It computes the signal power each cell receives from that
 * position and paints the access point with those cells shaded by power. A caller fills celdas,
 * miniCeldas and obstacleList, then calls filltables, which appends one power value per cell to
 * intensidadCeldas and intensidadMinis in cell order. When drawRadio is on, paint reads those
 * lists by the same index, so filltables has to run first or paint fails on a missing index.
 */
package Expansion.models;

import Expansion.Structgenetic.CeldaEspecial;
import Expansion.Structgenetic.CeldaEspecialVariable;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

public class APSolution {

	private Point center;// Coordenadas en el plano xOy

	private int nfloor;// Plano en el que esta

	private boolean drawRadio;

	private String StructSim;
	
	/**
	 * Side length used for each square cell when painting coverage.
	 */
	private double scale;
	
	/**
	 * Power received by the cell at the same index in celdas; intensidadMinis does the same for
	 * miniCeldas.
	 */
	private ArrayList<Double> intensidadCeldas;
	
	private ArrayList<Double> intensidadMinis;

	private ArrayList<Cell> celdas;

	private ArrayList<VariableCell> miniCeldas;
	
	private ArrayList<Element> obstacleList;

	public APSolution(Point center, int nfloor, String name, double scale) {
		super();
		this.center = center;
		this.nfloor = nfloor;
		drawRadio = false;
		StructSim = name;
		this.scale = scale;
		
		setRadios();
		
		//Comienzo a añadir las listas de las intensidades de señal
		intensidadCeldas = new ArrayList<Double>();
		intensidadMinis = new ArrayList<Double>();
		celdas = new ArrayList<Cell>();
		miniCeldas= new ArrayList<>();
		obstacleList = new ArrayList<>();

	}


	public ArrayList<Double> getIntensidadCeldas() {
		return intensidadCeldas;
	}

	public void setIntensidadCeldas(ArrayList<Double> intensidadCeldas) {
		this.intensidadCeldas = intensidadCeldas;
	}

	public ArrayList<Double> getIntensidadMinis() {
		return intensidadMinis;
	}


	public void setIntensidadMinis(ArrayList<Double> intensidadMinis) {
		this.intensidadMinis = intensidadMinis;
	}



	public ArrayList<Element> getObstacleList() {
		return obstacleList;
	}


	public void setObstacleList(ArrayList<Element> obstacleList) {
		this.obstacleList = obstacleList;
	}

	//Añade a las listas la intensidad de señal que recibe cada celda y cada mini celda desde el centro
	public void filltables() throws BiffException, IOException{
		for(int i=0 ; i<this.celdas.size();i++){
			// Each cell's geometry, node height and floor are copied into a CeldaEspecial so the
			// power calculation runs against this center, the fixed value 200 and the obstacle
			// list.
			CeldaEspecial cE=new CeldaEspecial(celdas.get(i).getCenter(), celdas.get(i).getSide(), celdas.get(i).getNode().getZ(), celdas.get(i).getPlanta());
			double potencia=cE.calculateEnergyReceivedByDevice_APunto(this.getCenter(),200,this.obstacleList);
			this.intensidadCeldas.add(potencia);
		}
		for(int i=0 ; i<this.miniCeldas.size();i++){
			CeldaEspecialVariable cEv=new CeldaEspecialVariable(miniCeldas.get(i).getCenter(), miniCeldas.get(i).getSideHeight(), miniCeldas.get(i).getSideWeight(), miniCeldas.get(i).getNode().getZ(), miniCeldas.get(i).getPlanta());
			double potencia=cEv.calculateEnergyReceivedByDevice_APinta(miniCeldas.get(i).getEscala(), this.getCenter(), 200, this.obstacleList);
			this.intensidadMinis.add(potencia);
		}

	}

	public ArrayList<Cell> getCeldas() {
		return celdas;
	}

	public void setCeldas(ArrayList<Cell> celdas) {
		this.celdas = celdas;
	}

	public ArrayList<VariableCell> getMiniCeldas() {
		return miniCeldas;
	}

	public void setMiniCeldas(ArrayList<VariableCell> miniCeldas) {
		this.miniCeldas = miniCeldas;
	}

	public String getStructSim() {
		return StructSim;
	}

	public void setStructSim(String structSim) {
		StructSim = structSim;
	}

	public double getScale() {
		return scale;
	}


	public void setRadios(){}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public int getNfloor() {
		return nfloor;
	}

	public void setNfloor(int nfloor) {
		this.nfloor = nfloor;
	}

	/**
	 * Corners may come in any order, because min gives the top-left and abs gives the size:
	 * (10,20,4,8) yields x 4, y 8, width 6, height 12.
	 */
	private Ellipse2D.Float crearElipse(int x1, int y1, int x2, int y2) {
		return new Ellipse2D.Float(Math.min(x1, x2), Math.min(y1, y2),
				Math.abs(x1 - x2), Math.abs(y1 - y2));
	}

	public void DrawRadio(boolean draw) {
		drawRadio = draw;
	}

	/**
	 * Numbers 2 and 8 both give cyan, and 7 gives magenta, as does any number outside 1 to 8,
	 * including 0 or negatives.
	 */
	private Color getColoreado(int n) {
		switch (n) {
		case 1:
			return Color.YELLOW;
		case 2:
			return Color.CYAN;
		case 3:
			return Color.ORANGE;
		case 4:
			return Color.PINK;
		case 5:
			return Color.LIGHT_GRAY;
		case 6:
			return Color.BLACK;
		case 7:
			return Color.MAGENTA;
		case 8:
			return Color.CYAN;
		default:
			return Color.MAGENTA;
		}
	}

	// Opacidad con la que se pinta una celda segun la intensidad de señal
	private float tono(double number){
		float tono=0.0f;
		if(number<=-1 && number>=-40 ){
			tono=0.9f;
		}else if(number<=-40 && number>=-49){
			tono=0.9f;

		}

		else if(number<=-49 && number>=-59){
			tono=0.7f;

		}


		else if(number<=-59 && number>=-69){
			tono=0.5f;

		}else if(number<=-69 && number>=-79){
			tono=0.4f;

		}else if(number<=-79 && number>=-99){
			tono=0.3f;

		}else{
			tono=0.1f;}




		return tono;

	}

	private Rectangle2D.Float crearRectangulo(int x1, int y1, int x2, int y2) {
		return new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2),
				Math.abs(x1 - x2), Math.abs(y1 - y2));
	}

	public void paint(Graphics g, int numero) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(getColoreado(numero));

		// Full opacity is restored before the marker is drawn, because each cell drawn below
		// leaves its own alpha set on the shared Graphics2D.
		AlphaComposite tra2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
		g2.setComposite(tra2);

		Shape linea = null;
		// Draws a 24-pixel disk centered on the access point, with the label 15 pixels left of it
		// and 30 below.
		linea = crearElipse((int) center.getX() - 12, (int) center.getY() - 12, (int) center.getX() + 12,
				(int) center.getY() + 12);
		g2.draw(linea);
		g2.fill(linea);
		
		g2.setColor(Color.black);
		g2.drawString("AP_"+numero, (int) center.getX() - 15, (int) center.getY() + 30);
		
		if (drawRadio==true) {
			g2.setColor(getColoreado(numero));
			for (int i = 0; i< celdas.size(); i++) {
				Point center2=celdas.get(i).getCenter();
				float transpa = tono(intensidadCeldas.get(i));// Hay que definir estos
				// intervalos en algun lugar
				Shape linea2 = null;
				// Each square is centered on the cell with half side (int)(scale/2); a scale of 25
				// gives a half side of 12, so the square is 24 pixels wide.
				linea2 = crearRectangulo((int) center2.getX()- (int)(scale/2),  
						(int) center2.getY()- (int)(scale/2), (int) center2.getX() + (int)(scale/2),
						(int) center2.getY() + (int)(scale/2));
				AlphaComposite tra = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transpa);
				g2.setComposite(tra);
				g2.draw(linea2);
				g2.fill(linea2);

			}
			
			for(int j =0; j< miniCeldas.size(); j++){
				float transpa2 = tono(intensidadMinis.get(j));
				Shape linea3 = null;
				// Mini cells use their own top-left and bottom-right corners, not scale, so each
				// keeps its own width and height.
				linea3 = crearRectangulo((int) miniCeldas.get(j).getSupIzq().getX(),  
										(int) miniCeldas.get(j).getSupIzq().getY(),
										(int) miniCeldas.get(j).getInfDer().getX(),
										(int) miniCeldas.get(j).getInfDer().getY());
				AlphaComposite tra2p = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transpa2);
				g2.setComposite(tra2p);
				g2.draw(linea3);
				g2.fill(linea3);

			}

		}
		
	}

}

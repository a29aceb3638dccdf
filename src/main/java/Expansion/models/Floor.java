/*
 * Holds one storey of a building plan: its background photo with transparency and centring, the
 * placed elements with a parallel list model of labels for display, the grid, the structure
 * simulation and the access-point solutions. The floor number and floor height give the storey's
 * elevation Z, and setZ passes that elevation on to the Node and Access elements. Elements are
 * added and removed through methods that change elementList and the model at the same index, so a
 * list index selects the same element in both. Graphic-style callers draw it through paint_floor
 * or paint, layering photo, elements, drag preview, grid and solutions in that order.
 */
package Expansion.models;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.Grid;
import Expansion.Structgenetic.StructureSimulation;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

public class Floor {

	private 	String photoFileName;
	/**
	 * Stored and returned as given, starts at 0; nothing here reads it.
	 */
	private int newFloorWarning;
	private Image photoImage;
	private Dimension size;
	/**
	 * Composite used only while drawing the photo; set by setTransparencia.
	 */
	private AlphaComposite photoAlpha;
	/**
	 * Top-left corner where the photo is drawn, chosen so a photo smaller than the floor is
	 * centred and a larger one starts at 0.
	 */
	private double X;
	private double Y;
	private ArrayList<Element> elementList;
	/**
	 * Ends of a drag in progress; when both are set, paint_floor draws an obstacle preview between
	 * them with Shape, col and grosor.
	 */
	private Point inicioArrastre = null;
	private Point finArrastre = null;
	private Color col = Color.BLACK;
	private String Shape = "";
	private String grosor="";
	/**
	 * Display labels, one per entry of elementList at the same index.
	 */
	private DefaultListModel model;
	/**
	 * Set to true by setFoto and not cleared by restaurar or a failed setPhotoFileName;
	 * getExistsFoto checks photoImage instead.
	 */
	private boolean fotoexists=false;
	private Grid grid;
	/**
	 * Grid cell size, 32 by default, also added to the floor's Z to give Node elements their
	 * height.
	 */
	private double Scale;
	private boolean dibGrid;
	private StructureSimulation StructSim;
	private int floorNumber;
	/**
	 * Elevation of the storey, floor height times floor number, so floor 0 sits at 0.
	 */
	private float Z;
	private float PixelHeight;
	private float BHeight;
	private ArrayList<APSolution> APsolutions;
	private boolean DrawSolution;
	/**
	 * When true, paint_floor hides Access elements.
	 */
	private boolean BSState;
	/**
	 * Obstacle preview drawn by paint, replaced by each setActualDrawingObstacle and cleared by
	 * setNullActualDrawingObstacle.
	 */
	private Element actualDrawingObstacle;


	/**
	 * With n = 2 and height = 3, Z is 6. Transparency 10 makes the photo fully opaque.
	 */
	public  Floor(int n,float height){
		this.BHeight=height;
		this.photoFileName="";
		this.Z=height*n;
		this.newFloorWarning=0;
		this.grid = new Grid(this,32);
		this.size=new Dimension(730,365);
		this.Scale=32;
		this.dibGrid=true;
		this.elementList=new ArrayList<Element>();
		this.photoImage=null;
		// The only place a StructureSimulation is built; restaurar keeps the existing one.
		StructSim = new StructureSimulation(null,0);
		this.setTransparencia(10);
		this.PixelHeight=height;
		this.model=new DefaultListModel();
		this.floorNumber=n;
		this.APsolutions=new ArrayList<APSolution>();
		this.DrawSolution=false;
		this.BSState=false;

	}

	/**
	 * Resets the floor as the constructor does, but keeps StructSim and replaces the list model,
	 * so a caller holding the old model from getModel must fetch it again.
	 */
	public void restaurar(int n,float height){
		this.size=new Dimension(730,365);
		this.BHeight=height;
		this.photoFileName="";
		this.Z=height*n;
		this.newFloorWarning=0;
		this.grid = new Grid(this,32);

		this.Scale=32;
		this.dibGrid=true;
		this.elementList=new ArrayList<Element>();
		this.photoImage=null;
		this.setTransparencia(10);
		this.model=new DefaultListModel();
		this.floorNumber=n;

		this.PixelHeight=height;

		this.APsolutions=new ArrayList<APSolution>();
		this.DrawSolution=false;
		this.BSState=false;

	}

	public float getBHeight() {
		return BHeight;
	}

	public void setBHeight(float bHeight) {
		BHeight = bHeight;
	}

	public void setSize(int width, int height) {
		this.size=new Dimension(width,height);
	}

	public float getPixelHeight() {
		return PixelHeight;
	}

	public void setPixelHeight(float pixelHeight) {
		PixelHeight = pixelHeight;
	}

	/**
	 * Example: floorNumber 2 and z 3 give Z 6; Node elements get 6 + Scale (38 with the default
	 * 32) and Access elements get (2+1)*3-2 = 7.
	 */
	public void setZ(float z) {
		this.Z=z*this.floorNumber;
		// The grid builds its cells from these, so they follow the building's floor height.
		this.BHeight=z;
		this.PixelHeight=z;

		for(int i=0;i<getElementsList().size();i++){

			Element e= this.getElement(i);
			if(e.getName().startsWith("Node")){
				// Z plus Scale is a double, turned into a float through its string form.
				e.setZ(Float.valueOf(String.valueOf(this.Z+this.Scale)));
			}else if(e.getName().startsWith("Access")){

				e.setZ((this.floorNumber+1)*z-2);
			}

		}

	}
	/**
	 * Unlike the float version, this leaves BHeight and PixelHeight unchanged and adds the given
	 * scale rather than the Scale field to Node heights.
	 */
	public void setZ(double z, double scale) {
		this.Z=(float) (z*this.floorNumber);

		for (Element e : this.elementList) {

			if(e.getName().startsWith("Node")){
				e.setZ((float) (this.Z+scale));
			}else if(e.getName().startsWith("Access")){

				e.setZ((float) ((this.floorNumber+1)*z)-2);
			}

		}

	}

	public float getZ() {
		return Z;
	}



	public int getNewFloorWarning() {
		return newFloorWarning;
	}



	public void setNewFloorWarning(int i) {
		this.newFloorWarning = i;
	}



	public String getFotoDir(){

		return this.photoFileName;
	}

	public StructureSimulation getStructSim() {
		return StructSim;
	}

	/**
	 * frecuencia is parsed before StructSim is touched, so a non-numeric value throws
	 * NumberFormatException and leaves it unchanged.
	 */
	public void setStructSim(String nombre,String frecuencia) {
		double s=Double.valueOf(frecuencia);
		StructSim.setName(nombre);
		StructSim.setFrecuencia(s);
		StructSim.rellenarArray();
	}

	public void setStructSim(StructureSimulation structSim) {
		StructSim = structSim;
	}

	public double getGridScale() {
		return Scale;
	}

	/**
	 * Stores the name and loads through setFoto, which also resets the size to 730x365 first.
	 */
	public int setFotoDir(String f){
		this.photoFileName=f;
		Image imageS =new ImageIcon(f).getImage();
		setFoto(imageS);

		// Returns -1 when the loaded image reports no height, as for a file that could not be
		// read; the name and image are kept either way.
		if(imageS.getHeight(null)==-1){

			return -1;
		}  else return 1;



	}



	/**
	 * Loads the photo, grows the floor size to fit it and centres it, without the reset to 730x365
	 * that setFoto does.
	 */
	public Boolean setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
		Image imageS =new ImageIcon(photoFileName).getImage();
		this.photoImage =imageS;


		// A failed load clears both name and image, so paint_floor and paint skip the photo.
		if(photoImage.getHeight(null)==-1)
		{
			this.photoFileName="";

			this.photoImage=null;
			return false;
		}   
		if(photoImage.getWidth(null)>this.getSize().width){
			this.setSize(photoImage.getWidth(null),(int) this.getSize().getHeight());

			this.X=0;
		}else{
			// Centring example: floor width 730 and photo width 401 leave 329, made even to 330,
			// so X is 165; width 400 gives the same 165.
			int resta=(int) this.getSize().getWidth()-photoImage.getWidth(null);
			if(resta%2!=0)
				resta=resta+1;
			this.X=resta/2;

		}
		if(photoImage.getHeight(null)>this.getSize().height){
			this.setSize((int) this.getSize().getWidth(),photoImage.getHeight(null));

			this.Y=0;
		}else{
			int resta=(int) this.size.getHeight()-photoImage.getHeight(null);
			if(resta%2!=0)
				resta=resta+1;
			this.Y=resta/2;

		}




		// Size always has a real height by this point, so a loaded photo returns true.
		if(this.getSize().getHeight()!=-1){

			return true;


		}   return false;
	}



	public String getPhotoFileName() {
		return photoFileName;
	}


	/**
	 * Recomputes the grid cells on each call before returning them.
	 */
	public ArrayList<Cell> getProcessedCells() {
		this.grid.processCells();
		return this.grid.getCellList();
	}




	/**
	 * The centring below mirrors setPhotoFileName, starting from the default 730x365 size.
	 */
	public void setFoto(Image foto){
		this.size=new Dimension(730,365);
		this.photoImage=foto;
		this.fotoexists=true;
		if(photoImage.getWidth(null)>this.getSize().width){
			this.setSize(photoImage.getWidth(null),(int) this.getSize().getHeight());

			this.X=0;
		}else{
			int resta=(int) this.getSize().getWidth()-photoImage.getWidth(null);
			if(resta%2!=0)
				resta=resta+1;
			this.X=resta/2;

		}

		if(photoImage.getHeight(null)>this.getSize().height){
			this.setSize((int) this.getSize().getWidth(),photoImage.getHeight(null));

			this.Y=0;
		}else{
			int resta=(int) this.size.getHeight()-photoImage.getHeight(null);
			if(resta%2!=0)
				resta=resta+1;
			this.Y=resta/2;

		}




	}
	/**
	 * Reports the fotoexists flag, not whether an image is present now.
	 */
	public boolean getFoto(){
		return this.fotoexists;
	}


	public boolean getExistsFoto(){
		if(this.photoImage==null){
			return false;
		}else return true;
	}



	/**
	 * Labels read "F" plus the one-based floor number, e.g. floor 0 gives "F1: Node3", or "F1:
	 * AP_4" for an Access element given number 4.
	 */
	public  void addElement(Element el,int n){

		el.setNumber(n);
		this.elementList.add(el);
		if(!el.getName().startsWith("Access"))
			this.model.addElement("F"+(this.floorNumber+1)+": "+el.getName());
		else this.model.addElement("F"+(this.floorNumber+1)+": AP_"+el.getNumber());


	}

	/**
	 * Returns true on the first element whose name matches exactly, scanning up to the model's
	 * size, which equals the list's length while both are changed together.
	 */
	public boolean find_Element(String name){

		boolean encontrado=false;
		int i=0;
		while(!encontrado && i<this.model.size()){
			Element e=this.elementList.get(i);
			if(e.getName().equals(name)){
				encontrado=true;
				return encontrado;
			}
			i++;
		}
		return encontrado=false;


	}



	public  ArrayList<Element> getElementsList(){

		return this.elementList;
	}

	public  Element getElement(int i){


		return this.elementList.get(i);
	}

	public String getElementName(int i){

		return this.elementList.get(i).getName();

	}

	public DefaultListModel getModel(){
		return this.model;
	}

	public void setModel(DefaultListModel m){
		this.model=m;

	}


	/**
	 * Removes the same index from model and list; an index outside the model throws before the
	 * list is touched.
	 */
	public void deleteElement(int i){
		System.out.println("delete element"+this.model.getSize());
		this.model.remove(i);
		this.elementList.remove(i);
	}

	/**
	 * Removes the element and its list model entry, at the same index, to keep them aligned.
	 */
	public void removeElement(Element e){

		int i=this.elementList.indexOf(e);
		if(i!=-1){
			this.model.remove(i);
			this.elementList.remove(i);
		}

	}

	public Dimension getSize(){

		return this.size;
	}

	/**
	 * An index of -1, meaning no selection, is ignored.
	 */
	public void changeColor(int i,Color c){

		if(i!=-1){
			Element e=this.elementList.get(i);
			e.setC(c);

		}

	}

	public void SetDragged(Point p,Point f){
		this.inicioArrastre=p;
		this.finArrastre=f;
	}

	/**
	 * Also copies the element's shape into the floor's Shape, used for the drag preview.
	 */
	public void setEditable(int i,boolean editable){

		this.elementList.get(i).setEditable(editable);
		Shape=this.elementList.get(i) .getShape();

	}

	public void setGrid(Grid g){
		this.grid=g;

	}

	public Grid getGrid() {
		return grid;
	}

	public Color getC() {
		return col;
	}

	public void setC(Color c) {
		this.col = c;
	}

	public String getShape() {
		return Shape;
	}

	public void setShape(String shape) {
		Shape = shape;
	}



	public double getScale() {
		return this.Scale;
	}

	/**
	 * Keeps the grid's scale factor in step with Scale.
	 */
	public void setScale(double d) {
		this.Scale = d;
		this.grid.setScaleFactor(d);
	}

	public String getGrosor() {
		return grosor;
	}

	public void setGrosor(String gs) {
		this.grosor = gs;
	}

	/**
	 * Set the number of this floor given his position on the complete structure.
	 * 
	 * @param nfloor Number of this floor
	 */
	public void setNfloor(int nfloor){
		this.floorNumber=nfloor;
	}

	/**
	 * Get the number of this floor.
	 * 
	 * @return Number of this floor.
	 */
	public int getNfloor() {
		return floorNumber;
	}

	/**
	 * Get the number of this floor.
	 * 
	 * @return Number of this floor.
	 */
	public int getFloorNumber() {
		return floorNumber;
	}

	/**
	 * Set the transparency of the background image.
	 * 0 for maximun transparency, 10 for no transparency.
	 * 
	 * @param n Transparency level
	 */
	public void setTransparencia(float n){
		// Levels 1 to 10 map to alpha 0.1 to 1; any other value, such as 0 or 2.5, leaves alpha at
		// 0, so the photo becomes invisible.
		float flo=0;
		if(n==1)
			flo=(float) 0.1;
		else if(n==2)
			flo=(float) 0.2;
		else if(n==3)
			flo=(float) 0.3;
		else if(n==4)
			flo=(float) 0.4;
		if(n==5)
			flo=(float) 0.5;
		else if(n==6)
			flo=(float) 0.6;
		else if(n==7)
			flo=(float) 0.7;
		else if(n==8)
			flo=(float) 0.8;
		if(n==9)
			flo=(float) 0.9;
		else if(n==10)
			flo=(float) 1;
		photoAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, flo);
	}

	public ArrayList<APSolution> getAPsolutions() {
		return APsolutions;
	}

	public void setAPsolutions(ArrayList<APSolution> aPsolutions) {
		this.APsolutions = aPsolutions;
	}

	public void DrawSolutions(Boolean b){
		this.DrawSolution=b;
	}
	public boolean getDrawSolutions(){
		return this.DrawSolution;
	}

	public void DrawGrid(boolean b) {
		this.dibGrid=b;
		this.grid.setDrawingGrid(b);
	}
	/**
	 * True hides Access elements in paint_floor.
	 */
	public void setBS(boolean b) {
		this.BSState=b;
	}

	/**
	 * Paints this floor with minimum info.
	 * 
	 * @param g2 Graphics to paint on
	 */
	public void paint_floor(Graphics2D g2){

		// The photo is drawn only when a file name is set, so an image given to setFoto alone is
		// not shown.
		if(!this.photoFileName.equals("")){
			g2.setComposite(photoAlpha);
			g2.drawImage(photoImage, (int) this.X,(int) this.Y, null);
			// Restores full opacity so elements drawn next are not faded like the photo.
			AlphaComposite tra = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1);
			g2.setComposite(tra);
		}
		for (int j = 0; j < elementList.size(); j++){

			Element s =this.getElement(j );
			// Editable elements are skipped, and Access elements are drawn only while BSState is
			// false.
			if(!s.getEditable())
				if(s.getName().startsWith("Access") && !this.BSState)
					s.paint(g2);
				else if(!s.getName().startsWith("Access"))
					s.paint(g2);
		}
		// Builds a new preview obstacle on every paint from the current drag points.
		if(this.inicioArrastre!=null && this.finArrastre!=null){
			Element s1 =new  Obstacle("nothing", 12, this.inicioArrastre,this.finArrastre, this.Shape,col,this.grosor) ;
			s1.paint(g2);
		}
		if(grid!=null && this.dibGrid)
			grid.paint(g2);

		if(this.APsolutions.size()>0 && this.DrawSolution){
			for (int sol = 0; sol < APsolutions.size(); sol++) {

				// Solutions are numbered from 1 on screen.
				APsolutions.get(sol).paint(g2,sol+1);
			}
		}
	}

	/**
	 * Paints this floor with all info.
	 * 
	 * @param g2 Graphics to paint on
	 */
	public void paint(Graphics2D g2) {

		if(!this.photoFileName.equals("")){
			g2.setComposite(photoAlpha);
			g2.drawImage(photoImage, (int) this.X, (int)this.Y, null);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
		}
		for (Element element : this.elementList) {
		
			// Access and Node elements are drawn even while editable; other elements only when not
			// editable.
			if(element.getName().startsWith("Access")||element.getName().startsWith("Node") )
				element.paint(g2);
			else if(!element.getEditable() )
				element.paint(g2);
		}
		if(this.actualDrawingObstacle!=null)
			this.actualDrawingObstacle.paint(g2);
		// Uses the grid's own visibility flag, not dibGrid as paint_floor does.
		if (this.grid != null && this.grid.getVisible())
			this.grid.paint(g2);
	}

	public void setActualDrawingObstacle(Point inicioArrastre,
			Point finArrastre, String shape2, Color color, String grosor2) {

		this.actualDrawingObstacle = new Obstacle("nothing", 12, inicioArrastre,finArrastre, shape2,color,grosor2) ;

	}
	/**
	 * Builds a new Obstacle from obs's fields rather than keeping obs itself as the preview.
	 */
	public void setActualDrawingObstacle(Obstacle obs) {

		this.actualDrawingObstacle = new Obstacle("nothing", 12, obs.getInicioArrastre(),obs.getFinArrastre(), obs.getShape(),obs.getC(),obs.getGrosor()) ;

	}
	public void setNullActualDrawingObstacle() {
		this.actualDrawingObstacle=null;
	}


	
}

/*
 * Models one square or quadrilateral grid cell of a floor plan, used to place access points and
 * score their radio coverage. Each cell keeps its corners, center, height above the floor, floor
 * number, wall and active flags, optional variable sub-cells, and the coverage results it
 * computes. putTabla and putTablaGenetica measure what this cell, acting as an emitter, covers
 * among other cells, using the sensitivity threshold from the attached StructureSimulation, so
 * setSs must be called first. sumaIntensidadesIndividuo scores a whole candidate placement by
 * summing, per cell, the strongest power received from any of its emitters. Two line-segment
 * helpers test or compute crossings, and paint draws the cell.
 */
package Expansion.Structgenetic;

import Expansion.Genetic.Parametros;
import Expansion.models.AccessPointE;
import Expansion.models.Element;
import Expansion.models.NodeE;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import jxl.read.biff.BiffException;

public class Cell
{

	/**
	 * Set once in each constructor to the larger of the top and bottom edge lengths; setSide does
	 * not change it.
	 */
	private final double 	_width;
	private final double 	_height;
	/**
	 * The four corners are named for top-left, top-right, bottom-left and bottom-right in screen
	 * coordinates, where y grows downward.
	 */
	private Point 			_supIzq;
	private Point			_supDer;
	private Point 			_infIzq;
	private Point 			_infDer;
	private Point			_center;
	private double	 	_side;
	private boolean 		_active;
	private boolean			_isWall;
	private Color 			_color;
	/**
	 * Plain value holder with no use inside this class beyond its getter and setter.
	 */
	private double 			_value;
	private boolean			ActiveAP;
	private AccessPointE 	AP;
	private NodeE 			Node;
	private ArrayList<CeldaEspecial> tabla;
	/**
	 * Running total of the power values from putTabla or putTablaGenetica, or the watt sum written
	 * by sumadeCoberturas, whichever ran last.
	 */
	private double sumaCoberturas;
	/**
	 * Supplies the sensitivity table whose last entry is the coverage threshold in putTabla and
	 * putTablaGenetica.
	 */
	private StructureSimulation ss;
	/**
	 * Count of cells and variable cells whose received energy beat the threshold; putTabla only
	 * adds to it, putTablaGenetica resets it first.
	 */
	private int celdasConCobertura;
	
	private double _coordinateZ;
	public double _floorNumber;
	/**
	 * Only drives drawing of the access-point icon in paint; it is separate from ActiveAP and the
	 * AP object.
	 */
	private boolean 			_isAP = false;
	private Image image2;    
	{
		// Runs before each constructor body and loads the icon from the classpath, so the image
		// resource must be present for any Cell to be built.
		image2 = new ImageIcon(getClass().getResource("/Expansion/images/AP2.jpg")).getImage();
	}
	private boolean centroDentro;
	private boolean corteIzq;
	private boolean corteSup;
	private boolean corteDer;
	private boolean corteInf;
	private Point cutIzq;
	private Point cutDer;
	private Point cutSup;
	private Point cutInf;
	private boolean tieneCeldasVariables;
	private ArrayList<VariableCell> vce;
	/**
	 * Cells found covered by this one, filled alongside celdasConCobertura.
	 */
	private ArrayList<Cell> ACeldasQueCubre;
	private ArrayList<VariableCell> AVCellQueCubre;
	private boolean NOEVAL;

	/**
	 * Builds a square cell of size Side from its top-left corner, derives the other corners and
	 * center, and gives it fresh empty lists, node, access point and a StructureSimulation built
	 * with null and 0.
	 */
	public Cell(Point supIzq, double Side, double z, int planta)
	{
		this.celdasConCobertura = 0;
		this.sumaCoberturas = 0;
		this.NOEVAL = false;

		// Height depends on the floor: z=3 gives 1 on floor 0, 4 on floor 1 and 7 on floor 2 or
		// any higher value.
		if(planta == 0)_coordinateZ = (z - 2) ;
		else if(planta == 1)_coordinateZ = (z*2 - 2) ;
		else _coordinateZ = (z*3 - 2) ;

		_floorNumber = planta;
		this.tieneCeldasVariables = false;
		ACeldasQueCubre = new ArrayList<>();
		AVCellQueCubre = new ArrayList<>();
		vce = new ArrayList<>();
		ss = new StructureSimulation(null,0);
		_supIzq = new Point();
		_supDer = new Point();
		_infIzq = new Point();
		_infDer = new Point();
		_center = new Point();
		corteInf = false;
		corteDer = false;
		corteSup = false;
		corteIzq = false;
		centroDentro = false;
		// All four cut points start as one shared Point instance, so changing one through its
		// getter changes the rest until a setter replaces it.
		cutInf = cutSup = cutDer = cutIzq = new Point();
		AP = new AccessPointE();
		Node = new NodeE();
		// Coordinates are copied, so later moves of the caller's Point do not move this cell.
		_supIzq.setLocation(supIzq.getX(), supIzq.getY());
		_side = Side;
		_supDer.setLocation(_supIzq.getX() + _side, _supIzq.getY());
		_infIzq.setLocation(_supIzq.getX(), _supIzq.getY() + _side);
		_infDer.setLocation(_supDer.getX(), _supDer.getY() + _side);
		// Point.setLocation with doubles rounds to the nearest int. With x=0, an even side 4 gives
		// center 2; an odd side 5 adds 1 before halving, (0+5+1)/2 = 3.
		if(Side%2==0){
			_center.setLocation(((supIzq.getX()+(supIzq.getX() + _side))/2), ((_supIzq.getY()+(supIzq.getY() + _side))/2));
		}
		else{
			_center.setLocation((((_supIzq.getX()+(supIzq.getX() + _side))+1)/2), (((_supIzq.getY()+(supIzq.getY() + _side))+1)/2));	
		}
		_active = false;
		this.ActiveAP = false;
		//Calculamos el ancho y alto de la celda
		double widthUp = _supDer.getX() - supIzq.getX();
		// For this square both edges equal Side, so _width and _height both end up as Side.
		double widthDown = _infDer.getX() - _infIzq.getX();
		if (widthUp > widthDown) _width = widthUp;
		else _width = widthDown;  
		double heightLeft = _infIzq.getY() - supIzq.getY();
		double heighRight = _infDer.getY() - _supDer.getY();
		if (heightLeft > heighRight) _height = heightLeft;
		else _height = heighRight;  
		_isWall = false;
	}
	/**
	 * Stores the caller's Point objects directly, so moving them later moves this cell; lists,
	 * node, access point and simulation stay null here.
	 */
	public Cell(Point center, Point supizq, Point supder, Point infizq, Point infder)
	{	
		_center = center;
		_supDer = supder;
		_supIzq = supizq;
		_infIzq = infizq;
		_infDer = infder;
		
		//Calculamos el ancho y alto de la celda
		double widthUp = supder.getX() - supizq.getX();
		double widthDown = infder.getX() - infizq.getX();
		if (widthUp > widthDown) _width = widthUp;
		else _width = widthDown;  
		
		double heightLeft = infizq.getY() - supizq.getY();
		double heighRight = infder.getY() - supder.getY();
		if (heightLeft > heighRight) _height = heightLeft;
		else _height = heighRight;  
	}
	
	public Cell(Point supizq, Point supder, Point infizq, Point infder, Color color, boolean isWall, double coorZ, int floorNumber)
	{
		//es el nivel en el que esta la celda
		_floorNumber = floorNumber;
		_coordinateZ = coorZ;
		_supDer = supder;
		_supIzq = supizq;
		_infIzq = infizq;
		_infDer = infder;
		_active = false;
		_color = color;
		
		//Calculamos el ancho y alto de la celda
		double widthUp = supder.getX() - supizq.getX();
		double widthDown = infder.getX() - infizq.getX();
		if (widthUp > widthDown) _width = widthUp;
		else _width = widthDown;  
		   
		double heightLeft = infizq.getY() - supizq.getY();
		double heighRight = infder.getY() - supder.getY();
		if (heightLeft > heighRight) _height = heightLeft;
		else _height = heighRight;  
		
		_center = new Point();
		// Center is the mean of the four corners: corners (0,0), (10,0), (0,10), (10,10) give
		// (5,5), rounded to int by Point.
		_center.setLocation((_supIzq.getX()+ _supDer.getX() + _infIzq.getX() + _infDer.getX()) / 4, 
							(_supIzq.getY() + _supDer.getY() + _infIzq.getY() + _infDer.getY()) / 4	);
		_isWall= isWall;
	}
	
	public boolean isNOEVAL() {
		return NOEVAL;
	}
	public void setNOEVAL(boolean nOEVAL) {
		NOEVAL = nOEVAL;
	}
	public int getCeldasConCobertura() {
		return celdasConCobertura;
	}
	public void setCeldasConCobertura(int celdasConCobertura) {
		this.celdasConCobertura = celdasConCobertura;
	}
	public StructureSimulation getSs() {
		return ss;
	}
	/**
	 * Installing a simulation also calls its rellenarArray, which must happen before putTabla
	 * reads the sensitivity table.
	 */
	public void setSs(StructureSimulation ss) {
		this.ss = ss;
		ss.rellenarArray();
	}
	public ArrayList<CeldaEspecial> getTabla() {
		return tabla;
	}
	public void setTabla(ArrayList<CeldaEspecial> tabla) {
		this.tabla = tabla;
	}
	public double getSumaCoberturas() {
		return sumaCoberturas;
	}
	public void setSumaCoberturas(double sumaCoberturas) {
		this.sumaCoberturas = sumaCoberturas;
	}
	/**
	 * Reports whether segment (x1,y1)-(x2,y2) crosses segment (x3,y3)-(x4,y4) by intersecting
	 * their lines as y = mx + b and checking that the crossing x lies within both segments' x
	 * ranges; y ranges are never checked.
	 */
	public boolean SeCruzan(double x1, double y1, double  x2,double y2, double x3, double y3, double x4, double y4){
        // Si las rectas son paralelas a un eje, retocamos un poco las coordenadas
        // para evitar una recta infinita y problemas en el calculo de los puntos de corte
        if (x1 == x2) x2 = x2 + 1;
        // After these nudges no segment is exactly vertical or horizontal, so no slope divides by
        // zero and every slope is nonzero.
        if (y1 == y2) y2 = y2 + 1;
        if (x3 == x4) x4 = x4 + 1;
        if (y3 == y4) y4 = y4 + 1;

        double temp;

        // Orders each segment's endpoints by x so the range test can assume x1 <= x2 and x3 <= x4.
        if (x1 > x2) {
            temp = x2;
            x2 = x1;
            x1 = temp;
            temp = y2;
            y2 = y1;
            y1 = temp;
        }

        if (x3 > x4) {
            temp = x4;
            x4 = x3;
            x3 = temp;
            temp = y4;
            y4 = y3;
            y3 = temp;
        }

        // Variables
        double corte_x ;   // Absisa del punto de corte de las dos rectas
        double pendiente1;         // Pendiente de una de las rectas
        double pendiente2;         // Pendiente de la otra recta
        double ordenada_en_origen1;  // Ordenada en el origen de una de las rectas
        double ordenada_en_origen2;  // Ordenada en el origen de la otra recta

        pendiente1 = 0;
        pendiente2 = 0;
        if ((y2 - y1) != 0) pendiente1 = (y2 - y1) / (x2 - x1);
        if ((y3 - y4) != 0) pendiente2 = (y4 - y3) / (x4 - x3);

        // Calculamos las coordenadas en el origen
        ordenada_en_origen1 = y1 - (pendiente1 * x1);
        // Example: (0,0)-(10,10) and (0,10)-(10,0) give slopes 1 and -1, intercepts 0 and 10,
        // crossing x = (10-0)/(1+1) = 5, inside both ranges, so the result is true.
        ordenada_en_origen2 = y3 - (pendiente2 * x3);

        // Calculamos el punto de corte. Se obtiene igualando las dos ecuaciones ( y = mx + b )
        corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);

        // Hallado el punto de cruce, comprobamos que existe en los segmentos de las rectas

        if (x1 <= corte_x && x2 >= corte_x && x3 <= corte_x && x4 >= corte_x) return true;     
		// Also reached when equal slopes make the crossing x infinite or NaN, since those fail the
		// range comparisons.
		return false;
      
    }
	
	/**
	 * Treats this cell as an emitter and, for every other cell, computes the power it receives
	 * with the access-point power from Parametros, adding it to sumaCoberturas and recording cells
	 * above the threshold. Nothing is reset, so repeated calls keep adding.
	 */
	public void putTabla(ArrayList<Cell> aCells, ArrayList<Element> obstacleList) throws BiffException, IOException{
		// The threshold is the sensitivity of the last entry in the simulation's table; an empty
		// table throws IndexOutOfBoundsException.
		double cobMinima =  this.ss.getAtabs().get(ss.getAtabs().size()-1).getSensitivity();
		for(int i = 0;i<aCells.size();i++){
			Cell cAux = aCells.get(i);
				// An active cell is measured at its own center using its node height and floor,
				// with this cell's side as the receiver size.
				if(cAux!=this && cAux.isActive()){
					CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(),this._side,cAux.getNode().getZ(), cAux._floorNumber);
					double potencia = cE.calculateEnergyReceivedByDevice_A(this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
					this.sumaCoberturas += potencia;
					// Coverage is judged on the receiver's dBm energy, while the amount added to
					// the total is the returned power value.
					if(cobMinima < (cE.getEnergyOfDeviceB_dBm())){
						celdasConCobertura++;
						ACeldasQueCubre.add(cAux);
					}
				}
				else if(cAux!=this && !cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()){
					// An inactive cell is measured through each of its active variable cells
					// instead, so one grid cell can add several entries.
					for(int k = 0 ; k < cAux.getVce().size(); k++){
						VariableCell vce = cAux.getVce().get(k);
						if(vce.isActive()){
							CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(),vce.getSideHeight(),vce.getSideWeight(), cAux.getNode().getZ() , vce.getPlanta() );
							double potencia = cEv.calculateEnergyReceivedByDevice_A2(this.getSide(), this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
							this.sumaCoberturas += potencia;
							if(cobMinima < cEv.getEnergyOfDeviceB_dBm()){
								celdasConCobertura++;
								AVCellQueCubre.add(vce);
							}
						}
					}
				}
		}
	
	}
	
	/**
	 * Same as putTabla, but skips cells contained in CellsRefIndiv. The two coverage lists, the
	 * counter and sumaCoberturas are cleared first, so each call counts afresh.
	 */
	public void putTablaGenetica(ArrayList<Cell> aCells, ArrayList<Element> obstacleList,ArrayList<Cell>CellsRefIndiv, ArrayList<VariableCell>VCellsRefIndiv ) throws BiffException, IOException{
		double cobMinima =  this.ss.getAtabs().get(ss.getAtabs().size()-1).getSensitivity();
		this.ACeldasQueCubre.clear();
		this.AVCellQueCubre.clear();
		this.celdasConCobertura = 0;
		this.sumaCoberturas = 0;
		for(int i = 0;i<aCells.size();i++){
			Cell cAux = aCells.get(i);
				// Reference-list membership uses equals; Cell does not override it in this class,
				// so this is identity.
				if(cAux!=this && cAux.isActive() && !CellsRefIndiv.contains(cAux)){
					CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(),this._side,cAux.getNode().getZ(), cAux._floorNumber);
					double potencia = cE.calculateEnergyReceivedByDevice_A(this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
					this.sumaCoberturas += potencia;
					if(cobMinima < (cE.getEnergyOfDeviceB_dBm())){
						celdasConCobertura++;
						ACeldasQueCubre.add(cAux);
					}
				}
				else if(cAux!=this && !cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()){
					for(int k = 0 ; k < cAux.getVce().size(); k++){
						VariableCell vce = cAux.getVce().get(k);
						if(vce.isActive()){
							CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(),vce.getSideHeight(),vce.getSideWeight(), cAux.getNode().getZ() , vce.getPlanta() );
							double potencia = cEv.calculateEnergyReceivedByDevice_A2(this.getSide(), this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
							this.sumaCoberturas += potencia;
							// Variable cells in VCellsRefIndiv still add their power to
							// sumaCoberturas; they are only kept out of the count and the covered
							// list.
							if(cobMinima < cEv.getEnergyOfDeviceB_dBm() && !VCellsRefIndiv.contains(vce)){
								celdasConCobertura++;
								AVCellQueCubre.add(vce);
							}
						}
					}
				}
		}
	
	}

	/**
	 * Scores one candidate placement: for each cell in aCells it takes the highest power received
	 * from any emitter in CellIndiv or VCellIndiv and returns the sum of those maxima over all
	 * cells.
	 */
	public double sumaIntensidadesIndividuo(ArrayList<Cell> aCells, ArrayList<Cell>CellIndiv, ArrayList<VariableCell>VCellIndiv ,ArrayList<Element> obstacleList) throws BiffException, IOException{
		double sumapotencia= 0;
			for(int i=0;i<aCells.size();i++){
				Cell cAux = aCells.get(i);
				// Starting value for the maximum; a cell that no branch measures, such as an
				// inactive one without active variable cells, contributes this -20000 to the sum.
				double mayorPotenciaParaEstaCelda=-20000;
				for(int j=0;j<CellIndiv.size();j++){
					Cell cIndi= CellIndiv.get(j);

					if(cIndi!= cAux && cAux.isActive()){
						CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(),cIndi.getSide(),cAux._coordinateZ, cAux._floorNumber);
						double potencia = cE.calculateEnergyReceivedByDevice_A(cIndi,Parametros.getInstancia().getPotenciaAP(), obstacleList);
						// The first emitter's power always replaces the start value, so a weak
						// first result still counts even if below -20000.
						if(j==0)mayorPotenciaParaEstaCelda = potencia;
						
						if(potencia>mayorPotenciaParaEstaCelda || j==0){
							mayorPotenciaParaEstaCelda = potencia;
						}
					}
					else if(cAux!=cIndi && !cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()){
						// For an inactive cell, each active variable cell is measured against the
						// same emitter and only the strongest raises the maximum.
						for(int k = 0 ; k < cAux.getVce().size(); k++){
							VariableCell vce = cAux.getVce().get(k);
							if(vce.isActive()){
								CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(),vce.getSideHeight(),vce.getSideWeight(), cAux.getNode().getZ() , vce.getPlanta() );
								double potencia = cEv.calculateEnergyReceivedByDevice_A2(cIndi.getSide(), cIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
								if(potencia>mayorPotenciaParaEstaCelda){
									mayorPotenciaParaEstaCelda = potencia;
								}
							}
						}
					}
				}
				// Variable-cell emitters compete for the same maximum. Example: emitters giving
				// -60 and -50 leave -50 for this cell.
				for(int j=0;j<VCellIndiv.size();j++){
					VariableCell VcIndi = VCellIndiv.get(j);
					if(cAux.isActive()){
						CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(),this._side,cAux._coordinateZ, cAux._floorNumber);
						double potencia = cE.calculateEnergyReceivedByDevice_A2(VcIndi,Parametros.getInstancia().getPotenciaAP(), obstacleList);
						if(potencia>mayorPotenciaParaEstaCelda){
							mayorPotenciaParaEstaCelda = potencia;
						}
					}
					else if(!cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()){
						for(int k = 0 ; k < cAux.getVce().size(); k++){
							VariableCell vce = cAux.getVce().get(k);
							if(vce.isActive() && VcIndi != vce){
								CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(),vce.getSideHeight(),vce.getSideWeight(), cAux.getNode().getZ() , vce.getPlanta() );
								double potencia = cEv.calculateEnergyReceivedByDevice_A(this.getSide(), VcIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
								if(potencia>mayorPotenciaParaEstaCelda){
									mayorPotenciaParaEstaCelda = potencia;
								}
							}
						}
					}
				}
				
				
			
				// One value per cell is added, so with two cells whose maxima are -50 and -70 the
				// method returns -120.
				sumapotencia+=mayorPotenciaParaEstaCelda;
			}
		
		return sumapotencia;
	}
	

	 	
	public void verTabla(){
		for(int i=0;i<tabla.size();i++){
		}
	}
	/**
	 * Replaces sumaCoberturas with the sum of watt energies in tabla, discarding any total from
	 * putTabla; tabla must be set via setTabla first.
	 */
	public void sumadeCoberturas(){
		double sum = 0;
		for(int i = 0; i< tabla.size();i++){
			sum += tabla.get(i).getEnergy_W();
		}
		this.sumaCoberturas = sum;
	}
	private Line2D.Float createLine(int x1, int y1, int x2, int y2){
		return new Line2D.Float(x1, y1, x2, y2);
	}
	public AccessPointE getAP() {
		return AP;
	}
	public void setAP(AccessPointE aP) {
		AP = aP;
	}
	public NodeE getNode() {
		return Node;
	}
	public void setNode(NodeE node) {
		Node = node;
	}
	public void setCenter(Point center){
		this._center = center;
	}
	public Point getCenter(){
		return this._center;
	}
	
	public void setCentro(Point Center)
	{
		this._center = Center;
	}
	
	
	
	public boolean isActive() {
		return _active;
	}
	public void setActive(boolean Active) {
		this._active = Active;
	}
	public boolean isActiveAP() {
		return ActiveAP;
	}
	/**
	 * Any call, true or false, replaces the access point with a new one placed at this cell's
	 * height, converted to float.
	 */
	public void setActiveAP(boolean activeAP) {
		ActiveAP = activeAP;
		this.AP = new AccessPointE();
		this.AP.setZ((float)_coordinateZ);
	}
	public Point getSupIzq() {
		return _supIzq;
	}
	public void setSupIzq(Point supIzq) {
		this._supIzq = supIzq;
	}
	public Point getSupDer() {
		return _supDer;
	}
	public void setSupDer(Point supDer) {
		this._supDer = supDer;
	}
	public Point getInfIzq() {
		return _infIzq;
	}
	public void setInfIzq(Point infIzq) {
		this._infIzq = infIzq;
	}
	public Point getInfDer() {
		return _infDer;
	}
	public void setInfDer(Point infDer) {
		this._infDer = infDer;
	}
	public double getSide() {
		return _side;
	}
	public double getCoordZ(){
		return _coordinateZ;
	}
	public void setCoordZ(double coordZ){
		this._coordinateZ = coordZ;
	}
	public double getPlanta(){
		return _floorNumber;
	}
	public void setPlanta(double planta){
		this._floorNumber = planta;
	}
	/**
	 * Only the center follows the new side, using the same even/odd rounding as the first
	 * constructor; corners, width and height keep their values.
	 */
	public void setSide(double side) {
		this._side = side;
		if(side%2==0){
			_center.setLocation(((_supIzq.getX()+(_supIzq.getX() +side))/2), ((_supIzq.getY()+(_supIzq.getY() + side))/2));
		}
		else{
			_center.setLocation((((_supIzq.getX()+(_supIzq.getX() +side))+1)/2), (((_supIzq.getY()+(_supIzq.getY() +side))+1)/2));	
		}
	}
	public boolean isCentroDentro() {
		return this.centroDentro;
	}
	public void setCentroDentro(boolean centroDentro) {
		this.centroDentro = centroDentro;
	}
	public boolean isCorteIzq() {
		return corteIzq;
	}
	public void setCorteIzq(boolean corteIzq) {
		this.corteIzq = corteIzq;
	}
	public boolean isCorteSup() {
		return corteSup;
	}
	public void setCorteSup(boolean corteSup) {
		this.corteSup = corteSup;
	}
	public boolean isCorteDer() {
		return corteDer;
	}
	public void setCorteDer(boolean corteDer) {
		this.corteDer = corteDer;
	}
	public boolean isCorteInf() {
		return corteInf;
	}
	public void setCorteInf(boolean corteInf) {
		this.corteInf = corteInf;
	}
	public Point getCutIzq() {
		return cutIzq;
	}
	public void setCutIzq(Point cutIzq) {
		this.cutIzq = cutIzq;
	}
	public Point getCutDer() {
		return cutDer;
	}
	public void setCutDer(Point cutDer) {
		this.cutDer = cutDer;
	}
	public Point getCutSup() {
		return cutSup;
	}
	public void setCutSup(Point cutSup) {
		this.cutSup = cutSup;
	}
	public Point getCutInf() {
		return cutInf;
	}
	public void setCutInf(Point cutInf) {
		this.cutInf = cutInf;
	}
	
	public boolean isTieneCeldasVariables() {
		return tieneCeldasVariables;
	}
	public void setTieneCeldasVariables(boolean tieneCeldasVariables) {
		this.tieneCeldasVariables = tieneCeldasVariables;
	}
	public ArrayList<VariableCell> getVce() {
		return vce;
	}
		
	 
	public ArrayList<Cell> getACeldasQueCubre() {
		return ACeldasQueCubre;
	}
	public void setACeldasQueCubre(ArrayList<Cell> aCeldasQueCubre) {
		ACeldasQueCubre = aCeldasQueCubre;
	}
	
	public ArrayList<VariableCell> getAVCellQueCubre() {
		return AVCellQueCubre;
	}
	public void setAVCellQueCubre(ArrayList<VariableCell> aVCellQueCubre) {
		AVCellQueCubre = aVCellQueCubre;
	}
	public void setVce(ArrayList<VariableCell> vce) {
		this.vce = vce;
	}
	public void addVCE(VariableCell vc){
		this.vce.add(vc);
	}
	/**
	 * Scans the whole list without stopping early; an empty list gives false.
	 */
	public boolean algunaVCEAc(){
		boolean dev = false;
		for(int i = 0 ; i< this.vce.size() ; i++){
			if(vce.get(i).isActive()){
				dev = true;
			}
		}
		return dev;
	}
	/**
	 * Same line intersection as SeCruzan but without the axis nudges, returning the crossing point
	 * rounded to int.
	 */
	public Point calcularPuntoCorte(double x1, double y1, double  x2,double y2, double x3, double y3, double x4, double y4){

        Point d = new Point();
        
        double temp;

        if (x1 > x2) {
            temp = x2;
            x2 = x1;
            x1 = temp;
            temp = y2;
            y2 = y1;
            y1 = temp;
        }

        if (x3 > x4) {
            temp = x4;
            x4 = x3;
            x3 = temp;
            temp = y4;
            y4 = y3;
            y3 = temp;
        }

        // Variables
        double corte_x ;   // Absisa del punto de corte de las dos rectas
        double corte_y ;         // Ordenada del punto de corte de las dos rectas
        double pendiente1;         // Pendiente de una de las rectas
        double pendiente2;         // Pendiente de la otra recta
        double ordenada_en_origen1;  // Ordenada en el origen de una de las rectas
        double ordenada_en_origen2;  // Ordenada en el origen de la otra recta

        pendiente1 = 0;
        pendiente2 = 0;
        if ((y2 - y1) != 0) pendiente1 = (y2 - y1) / (x2 - x1);
        if ((y3 - y4) != 0) pendiente2 = (y4 - y3) / (x4 - x3);

        // Calculamos las coordenadas en el origen
        ordenada_en_origen1 = y1 - (pendiente1 * x1);
        ordenada_en_origen2 = y3 - (pendiente2 * x3);

        // Calculamos el punto de corte. Se obtiene igualando las dos ecuaciones ( y = mx + b )
        corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);
        // The y of the crossing comes from the first line's equation at corte_x; with the example
        // in SeCruzan it is 0 + 1*5 = 5.
        corte_y = ordenada_en_origen1 + (pendiente1 * corte_x);
        
        if (x1 <= corte_x && x2 >= corte_x && x3 <= corte_x && x4 >= corte_x)
        	d.setLocation(corte_x, corte_y);
        
       // When the crossing is outside either segment the Point stays at (0,0), so callers cannot
       // tell that case from a real crossing at the origin.
       return d;
        
	}
	public double getWidth()
	{
		return _width;
	}
	
	public double getHeight()
	{
		return _height;
	}
	
	public boolean isWall()
	{
		return _isWall;
	}
	
	/**
	 * Unlike the wall flag passed to the third constructor, this also turns the cell red.
	 */
	public void setWall()
	{
		_isWall = true;
		_color = Color.red;
	}

	public double getValue()
	{
		return _value;
	}
	
	public void setValue(double value)
	{
		_value = value;
	}
	public double getCoordinateZ() {
		return _coordinateZ;
	}
	
	public void setCoordinateZ(double coordinateZ) {
		_coordinateZ = coordinateZ;
	}
	/**
	 * The stored floor is a double; the cast truncates, so 1.9 reads as 1.
	 */
	public int getFloorNumber() 
	{
		return (int) _floorNumber;
	}

	public void setColor(Color _color) {
		this._color = _color;
	}

	/**
	 * Fills the cell with its color at half opacity and, when flagged by setAP(boolean), draws the
	 * access-point icon; any exception is printed and swallowed.
	 */
	public void paint(Graphics g) 
	{
		 try
	       {
			 Graphics2D g2 = (Graphics2D) g;
		        g2.setColor(_color);
		        // The composite stays set on the Graphics2D after this call, so later drawing on
		        // the same context is also half transparent.
		        AlphaComposite tra2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f);
		        g2.setComposite(tra2);  
		        Polygon f1 = new Polygon();
				// Each corner moves one pixel inward, leaving a two-pixel gap between neighbours
				// so the grid lines show.
				f1.addPoint((int) _supIzq.getX() + 1, (int) _supIzq.getY() + 1);
				f1.addPoint((int) _supDer.getX() - 1, (int) _supDer.getY() + 1);
				f1.addPoint((int) _infDer.getX() - 1, (int) _infDer.getY() - 1);
				f1.addPoint((int) _infIzq.getX() + 1, (int) _infIzq.getY() - 1);
		        g2.fillPolygon(f1);
				if (_isAP)
				{		
					// The icon's top-left sits 12 pixels left of and above the center.
					g2.drawImage(image2, (int) _center.getX() - 12, (int) _center.getY() - 12, null);
				}
	       }
	       catch (Exception e)
	       {
	           System.out.println ("Exception Grid. Paint" + e.getMessage());
	       }
	}
	
	/**
	 * Overload of setAP that only toggles the icon flag and leaves the AccessPointE and ActiveAP
	 * untouched.
	 */
	public void setAP(boolean AP)
	{
		_isAP = AP;
	}
}

package Expansion.Structgenetic;

import Expansion.Genetic.Parametros;
import Expansion.models.AccessPointE;
import Expansion.models.Element;
import Expansion.models.NodeE;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

public class VariableCell {
	/**
	 * apoint superior Izquierdo de la celda
	 */
	private Point SupIzq;
	/**
	 * apoint superior derecho de la celda
	 */
	private Point SupDer;
	/**
	 * apoint inferior izquierdo de la celda
	 */
	private Point InfIzq;
	/**
	 * apoint inferior derecho de la celda
	 */
	private Point InfDer;
	/**
	 * Centro geometrico de la celda
	 */
	private Point Center;
	/**
	 * Altura de la celda
	 */
	private double sideHeight;
	/**
	 * Anchura de la celda
	 */
	private double sideWeight;
	/**
	 * Estado de la celda: si Active es igual True entonces existe Device un Device de baja energia en dicha celda
	 */
	private boolean Active;
	/**
	 * Estado de Access Point en la celda: si ActiveAP es igual True entonces existe Device un AP en dicha celda
	 */
	private boolean ActiveAP;

	/**
	 * Acess Point asociado a la Celda
	 */
	private AccessPointE AP;

	/**
	 * Nodo asociado a la Celda
	 */
	private NodeE Node;

	/**
	 * Array con la cobertura de esa celda en las demas celdas
	 */
	private ArrayList<CeldaEspecialVariable> tabla;
	/**
	 * Suma de las coberturas
	 */
	private double sumaCoberturas;

	/**
	 * Booleano que nos indica si el centro de la celda cae en una defensa.
	 */
	private boolean centroDentro;

	/**
	 * Estructura de prueba asociada a la celda
	 */
	private StructureSimulation ss;

	/**
	 * Numero de celdas que tienen esta celda con cobertura
	 */
	private int celdasConCobertura;

	/**
	 * Coordenada Z
	 */
	private double coordZ;
	/**
	 * Numero de planta
	 */
	private double planta;

	private double escala;

	private ArrayList<Cell> ACeldasQueCubre;
	private ArrayList<VariableCell> AVCellQueCubre;
	//Nos indica si alguno de los apoints pertenece a una defensa, si es asi no evaluaremos con potencia
	private boolean NOEVAL;

	/**
	 * Floor, Z, node, AP and simulation are taken from c, and c's side becomes the scale.
	 */
	@SuppressWarnings("empty-statement")
	public VariableCell(Cell c, Point SupIzq, Point SupDer, Point InfIzq, Point InfDer) {
		this.celdasConCobertura = 0;
		this.sumaCoberturas = 0;
		this.planta = c.getPlanta();
		this.coordZ = c.getCoordZ();
		this.NOEVAL = false;
		this.ss = c.getSs();
		this.Node = c.getNode();
		this.AP = c.getAP();
		this.ACeldasQueCubre = new ArrayList();
		this.AVCellQueCubre = new ArrayList();
		this.Center = new Point();
		// The corners are stored as given, so later changes to a caller's Point move this cell.
		this.SupIzq = SupIzq;
		this.SupDer = SupDer;
		this.InfIzq = InfIzq;
		this.InfDer = InfDer;
		this.centroDentro = false;
		this.escala = c.getSide();
		this.tabla = new ArrayList<CeldaEspecialVariable>();
		// Height comes from the right edge and width from the top edge. Example: SupIzq (0,0),
		// SupDer (5,0), InfDer (5,6) gives width 5, height 6 and center (2.5,3), which Point
		// rounds to (3,3).
		this.sideHeight = Math.abs(this.SupDer.getY() - this.InfDer.getY());
		this.sideWeight = Math.abs(this.SupIzq.getX() - this.SupDer.getX());
		this.Center.setLocation((this.SupIzq.getX() + this.sideWeight / 2.0), (this.SupIzq.getY() + this.sideHeight / 2.0));
		this.Active = false;
		this.ActiveAP = false;
	}

	/**
	 * Only the corners and center are set here. Lists, tables, ss and sizes stay null or zero, so
	 * putTabla and the coverage methods need the other constructor.
	 */
	public VariableCell(Point Center, Point supizq, Point supder, Point infizq, Point infder) {
		this.Center = Center;
		this.SupDer = supder;
		this.SupIzq = supizq;
		this.InfIzq = infizq;
		this.InfDer = infder;
	}

	public boolean isNOEVAL() {
		return NOEVAL;
	}

	public void setNOEVAL(boolean nOEVAL) {
		NOEVAL = nOEVAL;
	}

	public double getEscala() {
		return escala;
	}

	public void setEscala(double escala) {
		this.escala = escala;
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

	public int getCeldasConCobertura() {
		return celdasConCobertura;
	}

	public void setCeldasConCobertura(int celdasConCobertura) {
		this.celdasConCobertura = celdasConCobertura;
	}

	public void addCeldasconCob() {
		this.celdasConCobertura += 1;
	}

	public void summacob(double cobertura) {
		this.sumaCoberturas += cobertura;
	}

	public StructureSimulation getSs() {
		return ss;
	}

	public void setSs(StructureSimulation ss) {
		this.ss = ss;
		// The given table is filled again, with rows appended rather than replaced. An already
		// filled ss gets repeated rows in the same order, so its last row, the coverage threshold,
		// is unchanged. A null ss, or an ss with a null name, throws.
		this.ss.rellenarArray();
	}

	public void mostrarPuntos() {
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
		this.Node = node;
	}

	public void setCenter(Point center) {
		this.Center = center;
	}

	public Point getCenter() {
		return this.Center;
	}

	public void setCentro(Point Center) {
		this.Center = Center;
	}

	public boolean isActive() {
		return Active;
	}

	public void setActive(boolean Active) {
		this.Active = Active;
	}

	public boolean isActiveAP() {
		return ActiveAP;
	}

	public void setActiveAP(boolean activeAP) {
		ActiveAP = activeAP;
	}

	public Point getSupIzq() {
		return SupIzq;
	}

	public void setSupIzq(Point supIzq) {
		SupIzq = supIzq;
	}

	public Point getSupDer() {
		return SupDer;
	}

	public void setSupDer(Point supDer) {
		SupDer = supDer;
	}

	public Point getInfIzq() {
		return InfIzq;
	}

	public void setInfIzq(Point infIzq) {
		InfIzq = infIzq;
	}

	public Point getInfDer() {
		return InfDer;
	}

	public void setInfDer(Point infDer) {
		InfDer = infDer;
	}

	public boolean isCentroDentro() {
		return centroDentro;
	}

	public void setCentroDentro(boolean centroDentro) {
		this.centroDentro = centroDentro;
	}

	public double getSideHeight() {
		return sideHeight;
	}

	public void setSideHeight(double sideHeight) {
		this.sideHeight = sideHeight;
	}

	public double getSideWeight() {
		return sideWeight;
	}

	public void setSideWeight(double sideWeight) {
		this.sideWeight = sideWeight;
	}

	public ArrayList<CeldaEspecialVariable> getTabla() {
		return tabla;
	}

	public void setTabla(ArrayList<CeldaEspecialVariable> tabla) {
		this.tabla = tabla;
	}

	public double getSumaCoberturas() {
		return sumaCoberturas;
	}

	public void setSumaCoberturas(double sumaCoberturas) {
		this.sumaCoberturas = sumaCoberturas;
	}

	public double getCoordZ() {
		return coordZ;
	}

	public void setCoordZ(double coordZ) {
		this.coordZ = coordZ;
	}

	public double getPlanta() {
		return planta;
	}

	public void setPlanta(double planta) {
		this.planta = planta;
	}

	/**
	 * Comprueba si dos segmentos se cruzan: calcula el corte de sus rectas y mira si cae
	 * dentro del rango en x de ambos segmentos.
	 */
	public boolean SeCruzan(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {

		double pendiente1 = 0, pendiente2 = 0;

		// Equal coordinates are nudged by one unit so neither segment is vertical and no slope
		// divides by zero. The nudge also tilts horizontal segments slightly.
		if (x1 == x2) {
			x2++;
		}
		if (y1 == y2) {
			y2++;
		}
		if (x3 == x4) {
			x4++;
		}
		if (y3 == y4) {
			y4++;
		}

		// Each segment is reordered so its first x is the smaller one. The range test at the end
		// relies on x1 <= x2 and x3 <= x4.
		if (x1 > x2) {
			double temp = x2;
			x2 = x1;
			x1 = temp;

			temp = y2;
			y2 = y1;
			y1 = temp;
		}

		if (x3 > x4) {
			double temp = x4;
			x4 = x3;
			x3 = temp;

			temp = y4;
			y4 = y3;
			y3 = temp;
		}

		if ((y2 - y1) != 0) {
			pendiente1 = (y2 - y1) / (x2 - x1);
		}

		if ((y3 - y4) != 0) {
			pendiente2 = (y4 - y3) / (x4 - x3);
		}

		double ordenada_en_origen1 = (y1 - pendiente1 * x1);

		double ordenada_en_origen2 = (y3 - pendiente2 * x3);

		// Parallel slopes make this denominator zero, giving an infinite or NaN corte_x. Every
		// comparison below then fails and false is returned.
		double corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);

		// Only the x ranges are tested, and touching at an endpoint counts as crossing. Example:
		// (0,0)-(10,10) and (0,10)-(10,0) meet at x = 5, which is inside both ranges.
		if (x1 <= corte_x && x2 >= corte_x && x3 <= corte_x && x4 >= corte_x) {
			return true;
		} else {
			return false;
		}
	}

	public void paint(Graphics g) {

		try {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.blue);

			g2.draw(this.createLine((int) this.InfIzq.getX(), (int) this.InfIzq.getY(), (int) this.InfDer.getX(), (int) this.InfDer.getY()));
			g2.draw(this.createLine((int) this.InfIzq.getX(), (int) this.InfIzq.getY(), (int) this.SupIzq.getX(), (int) this.SupIzq.getY()));
			g2.draw(this.createLine((int) this.SupIzq.getX(), (int) this.SupIzq.getY(), (int) this.SupDer.getX(), (int) this.SupDer.getY()));
			g2.draw(this.createLine((int) this.SupDer.getX(), (int) this.SupDer.getY(), (int) this.InfDer.getX(), (int) this.InfDer.getY()));

		} catch (Exception e) {
			System.out.println("Exception Grid. Paint" + e.getMessage());

		}

	}

	private Line2D.Float createLine(int x1, int y1, int x2, int y2) {
		return (new Line2D.Float(x1, y1, x2, y2));
	}

	/**
	 * Metodo para el calculo de la suma de las intensidades que asocia a la celda.
	 * @param aCells
	 * @param obstacleList
	 * @throws BiffException
	 * @throws IOException
	 */
	public void putTabla(ArrayList<Cell> aCells, ArrayList<Element> obstacleList) throws BiffException, IOException {

		double potencia;
		// The last table row is the coverage threshold. In the tables filled by rellenarArray it
		// has the most negative sensitivity. An empty table throws IndexOutOfBoundsException here.
		double cobMinima = ss.getAtabs().get((ss.getAtabs().size() - 1)).getSensitivity();
		int i = 0;
		Cell cAux;

		// Totals and both lists are only added to, never reset here. Calling this twice counts
		// every covered cell twice.
		while (i < aCells.size()) {
			cAux = aCells.get(i);

			if (cAux.isActive()) {

				// Every active Cell must have a node, since its Z is read here.
				CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(), escala, cAux.getNode().getZ(), cAux.getPlanta());
				potencia = cE.calculateEnergyReceivedByDevice_A2(this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
				sumaCoberturas += potencia;

				// The test is strictly greater, so energy exactly equal to the threshold is not
				// coverage. The power is summed either way.
				if (cobMinima < cE.getEnergyOfDeviceB_dBm()) {
					celdasConCobertura++;
					ACeldasQueCubre.add(cAux);
				}

			} else if (!cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()) {

				for (int k = 0; k < cAux.getVce().size(); k++) {

					VariableCell vce = cAux.getVce().get(k);
					// This cell is never scored against itself.
					if (vce.isActive() && vce != this) {

						CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(), vce.getSideHeight(), vce.getSideWeight(), cAux.getNode().getZ(), vce.getPlanta());
						potencia = cEv.calculateEnergyReceivedByDevice_A(this.escala, this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
						sumaCoberturas += potencia;

						if (cobMinima < cEv.getEnergyOfDeviceB_dBm()) {
							celdasConCobertura++;
							AVCellQueCubre.add(vce);
						}
					}
				}
			}
			i++;
		}
	}

	/**
	 * Metodo para el calculo de la suma de la mejor intensidad que me das en cada celda.
	 * @param aCells
	 * @param CellsRefIndiv
	 * @param VCellsRefIndiv
	 * @param obstacleList
	 * @throws BiffException
	 * @throws IOException
	 */
	public void putTablaGenetica(ArrayList<Cell> aCells, ArrayList<Element> obstacleList, ArrayList<Cell> CellsRefIndiv, ArrayList<VariableCell> VCellsRefIndiv)
			throws BiffException, IOException {

		double potencia;
		double cobMinima = ss.getAtabs().get((ss.getAtabs().size() - 1)).getSensitivity();
		int i = 0;
		Cell cAux;

		//se limpian las tablas de las celdas que cubren
		this.ACeldasQueCubre.clear();
		this.AVCellQueCubre.clear();
		this.celdasConCobertura = 0;
		this.sumaCoberturas = 0;

		while (i < aCells.size()) {
			cAux = aCells.get(i);
			// solo se evalua si es activa y no esta en la referencia de individuos
			if (cAux.isActive() && !CellsRefIndiv.contains(cAux)) {

				CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(), escala, cAux.getNode().getZ(), cAux.getPlanta());
				potencia = cE.calculateEnergyReceivedByDevice_A2(this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
				sumaCoberturas += potencia;

				if (cobMinima < cE.getEnergyOfDeviceB_dBm()) {
					celdasConCobertura++;
					ACeldasQueCubre.add(cAux);
				}

			} else if (!cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()) {

				for (int k = 0; k < cAux.getVce().size(); k++) {
					// VariableCell does not override equals, so the reference check below matches
					// by identity.
					VariableCell vce = cAux.getVce().get(k);

					// si hay una celda activa y no esta en la referencia su vez se comprueba que esta celda no sea la misma que el original se puede hacer referencia
					if (vce.isActive() && vce != this && !VCellsRefIndiv.contains(vce)) {

						CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(), vce.getSideHeight(), vce.getSideWeight(), cAux.getNode().getZ(), vce.getPlanta());
						potencia = cEv.calculateEnergyReceivedByDevice_A(this.escala, this, Parametros.getInstancia().getPotenciaAP(), obstacleList);
						sumaCoberturas += potencia;

						if (cobMinima < cEv.getEnergyOfDeviceB_dBm()) {
							celdasConCobertura++;
							AVCellQueCubre.add(vce);
						}
					}
				}
			}
			i++;
		}
	}

	/**
	 * Metodo para el calculo de la suma de la mejor intensidad que me das en cada celda.
	 * @param aCells
	 * @param CellIndiv
	 * @param VCellIndiv
	 * @param obstacleList
	 * @return
	 * @throws BiffException
	 * @throws IOException
	 */
	public double sumaIntensidadesIndividuo(ArrayList<Cell> aCells, ArrayList<Cell> CellIndiv, ArrayList<VariableCell> VCellIndiv, ArrayList<Element> obstacleList)
			throws BiffException, IOException {

		double sumapotencia = 0;

		// For each cell only the strongest power from any individual counts. The total is the sum
		// of those maxima, not of every power.
		for (int i = 0; i < aCells.size(); i++) {
			Cell cAux = aCells.get(i);

			// -200000 marks a cell no individual reached, and it is still added to the sum. So
			// each unreached cell costs 200000. With no individuals at all the result is
			// aCells.size() * -200000.
			double mayorPotenciaParaEstaCelda = -200000;
			for (int j = 0; j < CellIndiv.size(); j++) {
				Cell cIndi = CellIndiv.get(j); //puntero a celda individuo
				if (cIndi != cAux && cAux.isActive()) {

					CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(), cIndi.getSide(), cAux.getNode().getZ(), cAux.getPlanta());
					double potencia = cE.calculateEnergyReceivedByDevice_A(cIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
					if (potencia > mayorPotenciaParaEstaCelda) {
						mayorPotenciaParaEstaCelda = potencia;
					}
				} else if (cAux != cIndi && !cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()) {
					for (int k = 0; k < cAux.getVce().size(); k++) {

						VariableCell vce = cAux.getVce().get(k);
						if (vce.isActive()) {

							CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(), vce.getSideHeight(), vce.getSideWeight(), cAux.getNode().getZ(), vce.getPlanta());
							double potencia = cEv.calculateEnergyReceivedByDevice_A2(cIndi.getSide(), cIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
							if (potencia > mayorPotenciaParaEstaCelda) {
								mayorPotenciaParaEstaCelda = potencia;
							}
						}
					}
				}

			}
			for (int j = 0; j < VCellIndiv.size(); j++) {
				VariableCell VcIndi = VCellIndiv.get(j);
				if (cAux.isActive()) {

					CeldaEspecial cE = new CeldaEspecial(cAux.getCenter(), cAux.getSide(), cAux.getNode().getZ(), cAux.getPlanta());
					double potencia = cE.calculateEnergyReceivedByDevice_A2(VcIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
					if (potencia > mayorPotenciaParaEstaCelda) {
						mayorPotenciaParaEstaCelda = potencia;
					}
				} else if (!cAux.isActive() && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()) {
					for (int k = 0; k < cAux.getVce().size(); k++) {

						VariableCell vce = cAux.getVce().get(k);
						// A variable cell never scores against itself as the individual.
						if (vce.isActive() && VcIndi != vce) {

							CeldaEspecialVariable cEv = new CeldaEspecialVariable(vce.getCenter(), vce.getSideHeight(), vce.getSideWeight(), cAux.getNode().getZ(), vce.getPlanta());
							double potencia = cEv.calculateEnergyReceivedByDevice_A(cAux.getSide(), VcIndi, Parametros.getInstancia().getPotenciaAP(), obstacleList);
							if (potencia > mayorPotenciaParaEstaCelda) {
								mayorPotenciaParaEstaCelda = potencia;
							}
						}
					}
				}
			}
			sumapotencia += mayorPotenciaParaEstaCelda;
		}

		return sumapotencia;
	}
}

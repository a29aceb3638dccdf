package Expansion.Genetic;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;

import java.util.ArrayList;

/**
 * Holds one solution: its gene vector, its cell lists, and two fitness values that each have their
 * own evaluation count.
 */
public class Individuo {

	/**
	 * Array de genes que indica todas las soluciones para cada celda
	 */
	private int genestiempos[];

	private double fitness;// fitness del individuo

	/**
	 * Usadas para almacenar la función fitness del individuo
	 */
	private int No_eval;

	/**
	 * Usadas para almacenar la función fitness del individuo
	 */
	private double fitness2;// fitness del individuo

	/**
	 * Usadas para almacenar la función fitness del individuo
	 */
	private int No_eval2;

	/**
	 * Estados de apagado y encendido de las celdas normales
	 */
	private ArrayList<Cell> CeldasALasQueReferencia;

	/**
	 * Estados de apagado y encendido de las celdas variables
	 */
	private ArrayList<VariableCell> VCellALasQueRef;
	
	/**
	 * porcentaje de cobertura
	 */
	private float porcentajeCobertura;
	
	/**
	 * porcentaje de intensidad
	 */
	private int porcentajeIntensidad;
	
	/**
	 * Fitness tercero
	 */
	private double fitness3;

	/**
	 * retorna un array list con las cell de la solución
	 * @return
	 */
	public ArrayList<Cell> getCeldasALasQueReferencia() 
	{
		return CeldasALasQueReferencia;
	}

	/**
	 *  asignar las cell de la solución
	 * @param celdasALasQueReferencia
	 */
	public void setCeldasALasQueReferencia(ArrayList<Cell> celdasALasQueReferencia) 
	{
		CeldasALasQueReferencia = celdasALasQueReferencia;
	}

	/**
	 * retorna un array list con las variableCell de la solución
	 * @return
	 */
	public ArrayList<VariableCell> getVCellALasQueRef() 
	{
		return VCellALasQueRef;
	}

	/**
	 * asignar las variableCell de la solución
	 * @param vCellALasQueRef
	 */
	public void setVCellALasQueRef(ArrayList<VariableCell> vCellALasQueRef) 
	{
		VCellALasQueRef = vCellALasQueRef;
	}

	/**
	 * porcentaje de cobertura
	 * @return
	 */
	public float getPorcentajeCobertura()
	{
	    return porcentajeCobertura;
	}
	/**
	 * asignar el porcentaje de cobertura
	 * @param porcentajeCobertura2
	 */
	public void setPorcentajeCobertura(float porcentajeCobertura2)
	{
	    porcentajeCobertura = porcentajeCobertura2;
	}
	/**
	 * obtener el porcentaje de intensidad
	 * @return
	 */
	public int getPorcentajeIntensidad()
	{
	    return porcentajeIntensidad;
	}
	/**
	 * asignar el porcentaje de intensidad
	 * @param porcentajeIntensidad
	 */
	public void setPorcentajeIntensidad(int porcentajeIntensidad)
	{
	    this.porcentajeIntensidad = porcentajeIntensidad;
	}
	/**
	 * Constructor de la clase Individuo
	 */
	public Individuo(int gen[]) {
		genestiempos = gen;
		// The -1 and -2 starting values mark an individual whose fitness has not been assigned
		// yet.
		this.fitness = -1;
		this.No_eval = -1;

		this.fitness2 = -2;
		this.No_eval2 = -2;
		
		this.CeldasALasQueReferencia = new ArrayList<Cell>();
		this.VCellALasQueRef = new ArrayList<VariableCell>();
		this.porcentajeCobertura=0;
		this.porcentajeIntensidad=0;
	}

	/**
	 * Constructor de la clase Individuo<br>
	 * Necesita crear un vector solución con un tamaño especificado
	 */
	public Individuo() {
		// The gene count is read from Parametros at construction time, so setN_genes must run
		// first; until then the vector has length 0. Every gene starts at 0.
		genestiempos = new int[Parametros.getInstancia().getN_genes()];
		this.fitness = -1;
		this.No_eval = -1;

		this.fitness2 = -2;
		this.No_eval2 = -2;
		
		this.CeldasALasQueReferencia = new ArrayList<Cell>();
		this.VCellALasQueRef = new ArrayList<VariableCell>();
		this.porcentajeCobertura=0;
		this.porcentajeIntensidad=0;
	}

	/**
	 * Constructor de la clase Individuo
	 */
	public Individuo(int gen[], double fitness, int no_eval) {
		genestiempos = gen;
		this.fitness = fitness;
		this.No_eval = no_eval;

		this.fitness2 = -2;
		this.No_eval2 = -2;
		
		this.CeldasALasQueReferencia = new ArrayList<Cell>();
		this.VCellALasQueRef = new ArrayList<VariableCell>();
		this.porcentajeCobertura=0;
		this.porcentajeIntensidad=0;
	}

	/**
	 * 
	 * @return gen en una posición
	 */
	public int getValorGen(int pos) {
		return genestiempos[pos];
	}

	/**
	 * Asignar el valor a un gen
	 */
	public void setGen(int pos, int val) {
		genestiempos[pos] = val;

	}

	/**
	 * 
	 * @return vector solución
	 */
	public int[] getGenestiempos() {
		return genestiempos;
	}

	/**
	 * 
	 * @param gen
	 *            vector solución
	 */
	public void setGenestiempos(int[] gen) {
		genestiempos = gen;
	}

	/**
	 * 
	 * @return fitness del individuo
	 */
	public double getFitness() {

		return fitness;
	}

	/**
	 * 
	 * @param fitness
	 *            asignar fitness
	 */
	public void setFitness(double fitness) {

		this.fitness = fitness;
	}

	/**
	 * 
	 * @return Número de evaluaciones totales realizadas
	 */
	public int getNo_eval() {

		return No_eval;
	}

	/**
	 * 
	 * @param no_eval
	 *            asignar número de evaluaciones realizadas
	 */
	public void setNo_eval(int no_eval) {

		No_eval = no_eval;
	}

	/**
	 * Recorre el vector solución sin mostrar nada
	 */
	public void VisualizarVector() {
		for (int j = 0; j < genestiempos.length; j++) {
		}
	}

	/**
	 * 
	 * @return fitness (diferente al anterior)
	 */
	public double getFitness2() {
		return fitness2;
	}

	/**
	 * 
	 * @param fitness2
	 *            asignar fitness (diferente al anterior)
	 */
	public void setFitness2(double fitness2) {
		this.fitness2 = fitness2;
	}

	/**
	 * 
	 * @return Número de evaluaciones totales realizadas (fitness 2)
	 */
	public int getNo_eval2() {
		return No_eval2;
	}

	/**
	 * @param no_eval2
	 *            asignar número de evaluaciones realizadas (fitness 2)
	 */
	public void setNo_eval2(int no_eval2) {
		No_eval2 = no_eval2;
	}

	/**
	 * 
	 * @return array con las cell de la solución
	 */
	public ArrayList<Cell> getCeldasRef() {
		return CeldasALasQueReferencia;
	}

	/**
	 * 
	 * @param celdasCob
	 *            array con las cell de la solución
	 */
	public void setCeldasRef(ArrayList<Cell> celdasCob) {
		CeldasALasQueReferencia = celdasCob;
	}

	/**
	 * 
	 * @return array con las variablecell de la solución
	 */
	public ArrayList<VariableCell> getVCellRef() {
		return VCellALasQueRef;
	}

	/**
	 * 
	 * @param vCellRef asignar array con las variablecell de la solución
	 */
	public void setVCellRef(ArrayList<VariableCell> vCellRef) {
		VCellALasQueRef = vCellRef;
	}

}

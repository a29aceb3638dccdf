package Expansion.Genetic;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;

import java.util.ArrayList;

/**
 * Holds the global settings and state of the genetic run. All code reaches it through the single
 * instance returned by getInstancia().
 */
public class Parametros {

    /**
    * Singleton
    */
   public static Parametros instancia=new Parametros();
    /**
    * Tamaño de la población
    */
   private int long_poblacion;
    /**
    * número de genes
    */
   private int n_genes;
    /**
    * número de casillas
    */
   private int n_casillas;
    /**
    * tamaño del torneo
    */
   private int tam_torneo = 4;
    /**
    * porcenteje de mutación
    */
   private float prob_mutacion = 0.02f;
    /**
    * celdas al iniciar
    */
   private ArrayList<Cell> activeApCells;
    /**
    * Celdas con varialble max al iniciar
    */
   private ArrayList<VariableCell> activeVCells;
    /**
    * Número de casillas
    */
   private int numCasillasTotales=0;
    /**
    * Semilla para los generadores de números aleatorios
    */
   private int semilla = 444444444;
    /**
    * generador de números aleatorios
    */
   private Aleatorio aleator;
    /**
    * mejor solución en la población actual
    */
   private Individuo Best_guy;
    /**
    * mejor solución de la población actual
    */
   private double Best_current_perf;
    /**
    * número de evaluaciones hasta que se obtine la mejor solución actual
    */
   private int Best_current_perf_Fitness;
   private double difEntreMediaYMejor;
    /**
    * Generación
    */
   private int Gen;
   /**
    * long_poblacion, n_genes and n_casillas start at 0. Poblacion and Individuo read the first two
    * when they are built, so set them before creating either.
    */
   private int Mu_next;
   
   /**
    * mecanismo de selección
    */
   private boolean crudingTorneo=false;
   /**
    * Existen eNB de pk=0 sin UE en la solución
    */
   private boolean existeNodos=false;   
   /**
    * Potencia de los AP
    */
   private int PotenciaAP=200;
	public int getPotenciaAP() {
		return PotenciaAP;
	}
	public void setPotenciaAP(int potenciaAP) {
		PotenciaAP = potenciaAP;
	}
	public boolean isExisteNodos() {
		return existeNodos;
	}
	public void setExisteNodos(boolean existeNodos) {
		this.existeNodos = existeNodos;
	}
	public boolean isCrudingTorneo() {
		return crudingTorneo;
	}
	public void setCrudingTorneo(boolean crudingTorneo) {
		this.crudingTorneo = crudingTorneo;
	}
	public int getNumCasillasTotales() {
		return numCasillasTotales;
	}
	public void setNumCasillasTotales(int numCasillasTotales) {
		this.numCasillasTotales = numCasillasTotales;
	}
	
	public int getBest_current_perf_Fitness() {
		return Best_current_perf_Fitness;
	}
	public void setBest_current_perf_Fitness(int best_current_perf_Fitness) {
		Best_current_perf_Fitness = best_current_perf_Fitness;
	}
	/**
     * obtener la diferencia
     * @return
     */
    public double getDifEntreMediaYMejor() 
    {
	  return difEntreMediaYMejor;   
	}

    /**
     * asignar la diferencia  
     * @param difEntreMediaYMejor
     */
    public void setDifEntreMediaYMejor(double difEntreMediaYMejor) 
    {
	  this.difEntreMediaYMejor = difEntreMediaYMejor;  
	}
   
   /**
    * The private constructor keeps all users on the shared instance.
    */
   private Parametros()
   {
        // Field initializers run before this body, so semilla already holds 444444444 here.
        this.aleator=new Aleatorio(semilla);
   }
   /**
    * obtener el generador de números aleatorios
    * @return
    */
   public Aleatorio getAleator() {
	return aleator;
}

   /**
    * asignar el generador de números aleatorios
    * @param aleator
    */
public void setAleator(Aleatorio aleator) {
	this.aleator = aleator;
}
public int getLong_poblacion() {
	return long_poblacion;
}
public void setLong_poblacion(int long_poblacion) {
	this.long_poblacion = long_poblacion;
}
public int getN_genes() {
	return n_genes;
}
public void setN_genes(int n_genes) {
	this.n_genes = n_genes;
}
public int getTam_torneo() {
	return tam_torneo;
}
public void setTam_torneo(int tam_torneo) {
	this.tam_torneo = tam_torneo;
}
public float getProb_mutacion() {
	return prob_mutacion;
}
public void setProb_mutacion(float prob_mutacion) {
	this.prob_mutacion = prob_mutacion;
}
public int getSemilla() {
	return semilla;
}
/**
 * This only stores the value; the existing generator keeps its old seed. Call
 * getAleator().setSemilla(...) to reseed it.
 */
public void setSemilla(int semilla) {
	this.semilla = semilla;
}
public Individuo getBest_guy() {
	return Best_guy;
}
public void setBest_guy(Individuo best_guy) {
	Best_guy = best_guy;
}
public double getBest_current_perf() {
	return Best_current_perf;
}
/**
 * Stores the value as given; nothing here checks or compares it with the previous best.
 */
public void setBest_current_perf(double fitness2Medio)
 {
	this.Best_current_perf=fitness2Medio;
}
public int getGen() {
	return Gen;
}
public void setGen(int gen) {
	Gen = gen;
}
public int getN_casillas() {
	return n_casillas;
}
public void setN_casillas(int n_casillas) {
	this.n_casillas = n_casillas;
}
public int getMu_next() {
	return Mu_next;
}
public void setMu_next(int mu_next) {
	Mu_next = mu_next;
}
public static Parametros getInstancia() {
	return instancia;
}

/**
 * Returns null until setActiveApCells is called; the same holds for getActiveVCells.
 */
public ArrayList<Cell> getActiveApCells() {
	return activeApCells;
}
public void setActiveApCells(ArrayList<Cell> activeApCells) {
	this.activeApCells = activeApCells;
}
public ArrayList<VariableCell> getActiveVCells() {
	return activeVCells;
}
public void setActiveVCells(ArrayList<VariableCell> activeVCells) {
	this.activeVCells = activeVCells;
}

}

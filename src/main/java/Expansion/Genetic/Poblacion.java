package Expansion.Genetic;

/**
 * A fixed-size array of individuals; its length is long_poblacion at construction time. numHijos
 * and numReemplazoHijos start at 0.
 */
public class Poblacion {
    private Individuo indiv[];
    private int indice;
    private int numHijos; 
    private int numReemplazoHijos;
    /**
     * Creación de toda la población
     */

    public Poblacion(){
        indice = 0;
        // Every slot is filled, so getFittest and the sorters never see a null from this
        // constructor.
        indiv = new Individuo[Parametros.getInstancia().getLong_poblacion()];
        for(int i = 0; i< indiv.length;i++){
            indiv[i] = new Individuo();
        }
    }
    /**
     * 
     * @param india - Guarda un individuo en la población 
     */
    public void saveIndividuo(Individuo india){
        indiv[indice] = india;
        indice++;
    }
    /**
     * Se suman los hijos que se generan
     */
    public void sumHijos(){
        numHijos++;
    }
    /**
     * se suman los hijos que se generan por reemplazo
     */
    public void sumReemplazoHijos(){
        numReemplazoHijos++;
    }
    public Individuo[] getIndiv() {
		return indiv;
	}
	public int getNumHijos() {
		return numHijos;
	}
	public void setNumHijos(int numHijos) {
		this.numHijos = numHijos;
	}
	public int getNumReemplazoHijos() {
		return numReemplazoHijos;
	}
	public void setNumReemplazoHijos(int numReemplazoHijos) {
		this.numReemplazoHijos = numReemplazoHijos;
	}
	public void setIndiv(Individuo[] indiv) {
		this.indiv = indiv;
	}
	public int getIndice() {
		return indice;
		
	}
	public void setIndice(int indice) {
		this.indice = indice;
	}
	/**
	 * 
	 * @return individuo con mejor fitness1
	 */
    public Individuo getFittest() {
        Individuo fittest = indiv[0];

     for (int i = 0; i < indiv.length; i++) {

      // The <= comparison means that among equal best values the last one wins. This throws if the
      // population is empty.
      if (fittest.getFitness() <= indiv[i].getFitness()) {
           fittest = indiv[i];
          
     }     }
        return fittest; }
}

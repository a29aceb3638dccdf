package Expansion.Genetic;

/**
 * Sorts in place by getFitness() in ascending order, so the best individual ends up last. Equal
 * fitness values may change order.
 */
public class OrdenaPorFitness 
{
private Individuo[] vector = new Individuo[20];
  public void intercambiarIndi(int i, int s)
  {
    // Intercambio vector [i] y vector [s]
    
      Individuo aux= vector[i];
      vector[i]=vector[s];
      vector[s]=aux;
    
  }
  public OrdenaPorFitness()
  {
  
  }
  public void ordenar(Individuo[] individuos)
  {	
	  // The caller's array is sorted directly; nothing is copied. It must be non-empty, because an
	  // empty array makes the pivot index 0 out of bounds.
	  this.vector=individuos; 
	  ordenaBien(0,individuos.length-1);
    
  }
  public void ordenaBien(int inferior, int superior)
  {
    // límites del tramo a ordenar
    int i=inferior;
    int s=superior;
    // determinar elemento central
    Individuo pivote=vector[inferior+(superior-inferior)/2];
    do
    {
      // buscar los elementos que están en el lado equivocado del central
      while (vector[i].getFitness()<pivote.getFitness())
        i++;
      while (vector[s].getFitness()>pivote.getFitness())
        s--;
      // si no están ordenados
      if (i<=s) 
      {
        intercambiarIndi(i,s);
        // indice a intercambiar
        i++;
        s--;
      }
    } while (i<=s);
    //  ordenar los tramos restantes

    if (inferior<s) 
      ordenaBien(inferior,s);
    if (superior>i) 
      ordenaBien(i,superior);
    
  }

}

package Expansion.MO.algorithm.genetic.multiobjective.evaluators;

/**
 * Definición de un evaluador de función
 */
public interface IEvaluator {
    
    /**
     * Obtiene el valor normalizado de la función
     * @return valor normalizado de la función
     */
    public double getNormalValue();
}

package Expansion.MO.algorithm.genetic.multiobjective.evaluators;

/**
 * Clase que obtiene el número de nodos
 */
public class NumNodesEvaluator implements IEvaluator {
    
    /** Numero de nodos */
    private int m_numNodes;   

    /**
     * Crea una instancia de la función del número de nodos usados
     * @param numNodes - numero de nodos usados
     */
    public NumNodesEvaluator(int numNodes) {
        m_numNodes = numNodes;
    }

    @Override
    public double getNormalValue() {
        // 1 node maps to 0 and 32 nodes map to 1. Counts outside that range fall below 0 or above
        // 1.
        return (m_numNodes - 1) / (double)31;
    }

}

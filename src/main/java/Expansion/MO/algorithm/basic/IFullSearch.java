package Expansion.MO.algorithm.basic;

import Expansion.Structgenetic.Cell;

/**
 * Search for the one cell where a single AP is placed.
 */
public interface IFullSearch {
    /**
     * Devuelve la mejor ubicación para colocar el Ap
     * 
     * @return Devuelve la mejor posición (celda) para colocar un Ap
     */
    Cell getBestCell();
}

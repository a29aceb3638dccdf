package Expansion.MO.algorithm.basic;

import Expansion.Structgenetic.Cell;

/**
 * Utilizada para almacenar la potencia entre dos celdas y calcularla sin necesidad de volver a repetir operaciones innecesarias
 */
public class PowerBetweenCells {
    private final Cell _cellA;
    private final Cell _cellB;
    private final double _power;

    PowerBetweenCells(Cell cellA, Cell cellB, double power) {
        _cellA = cellA;
        _cellB = cellB;
        _power = power;
    }

    /**
     * Devuelve la potencia entre la cellA y la cellB si coinciden con las celdas almacenadas (en cualquier orden).
     * Si no coinciden, devuelve 0.
     *
     * @param cellA Celda A
     * @param cellB Celda B
     * @return Devuelve la potencia entre la cellA y la cellB
     */
    public double getPower(Cell cellA, Cell cellB) {
        // Cells are matched by reference, not equals, in either order. A stored power of 0 cannot
        // be told apart from a miss.
        if ((cellA == _cellA && cellB == _cellB) || (cellA == _cellB && cellB == _cellA)) {
            return _power;
        }
        return 0;
    }
}

package Expansion.MO.algorithm.basic;

import Expansion.MO.algorithm.Common;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.SensitivityTable;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.Element;
import Expansion.models.NodeE;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

public class FullSearch implements IFullSearch {
    /**
     * AP transmit power passed to Common, in mW.
     */
    private static final int AP_POWER_IN_MW = 200;
    private static final String ELEMENT_NODE = "Node";
    private final Collection<Cell> m_cells;
    private final ArrayList<Element> m_elements;
    private final ArrayList<PowerBetweenCells> m_powerBetweenCellsList;
    private final boolean m_apsOnWallsOnly;
    private final int m_scale;

    private FullSearch(Collection<Cell> cells, ArrayList<Element> elements, boolean apsOnWallsOnly, int scale) {
        m_cells = cells;
        // The element list is copied. The cell collection is kept by reference.
        m_elements = new ArrayList<>(elements);
        m_apsOnWallsOnly = apsOnWallsOnly;
        m_scale = scale;
        int size = m_cells.size();
        // The cache starts empty; the cell count is only a capacity hint.
        m_powerBetweenCellsList = new ArrayList<>(size);
    }

    /**
     * Crea un objeto FuulSearch
     * @param elements La lista de todos los elementos del sistema
     * @param cells Las celdas por las que se calcula
     *
     * @param apsOnWallsOnly Indica si los Ap se pueden colocar dentro o fuera del edificio
     * @param scale Los metros que se mide cada celda
     * @return  Devuelve un objeto FuulSearch
     */
    public static FullSearch createFullSearch(ArrayList<Cell> cells, ArrayList<Element> elements, boolean apsOnWallsOnly, int scale) {
        return new FullSearch(cells, elements, apsOnWallsOnly, scale);
    }

    private static Collection<Cell> getNodeCells(Iterable<Element> elementList) {
        Collection<Cell> nodeCellList = new ArrayList<>(2);
        for (Element element : elementList) {
            String name = element.getName();
            if (name.startsWith(ELEMENT_NODE)) {
                // Any element whose name starts with "Node" must be a NodeE, or this cast throws
                // ClassCastException.
                NodeE node = (NodeE) element;
                Point inicioArrastre = node.getInicioArrastre();
                int floorNumber = node.getNfloor();
                float z = node.getZ();
                // A node becomes a single-point cell: all four corners are its start point, and
                // its floor and z are copied.
                Cell nodeCell = new Cell(inicioArrastre, inicioArrastre, inicioArrastre, inicioArrastre, Color.yellow, false, z, floorNumber);
                nodeCellList.add(nodeCell);
            }
        }
        return nodeCellList;
    }

    /**
     * Si la potencia entre ambas celdas está ya en la lista de PowerBetweenCellList, la devuelve sino se calcula con
     * la función getEnergySentByCellAToCellB (de la clase Common) y se añaden al PowerBetweenCellList y se devuelve
     * el valor del cálculo.
     * @param cellA Celda A
     * @param cellB Celda B
     * @param elementList Lista de elementos que tienen impedancia entre la celda A y B
     * @return devuelve el valor que llega desde la celda A a la celda B
     */
    private double getEnergySentByCellAToCellB(Cell cellA, Cell cellB, ArrayList<Element> elementList)
    {
        double power = 0;
        int i = 0;

        // Linear cache scan in either cell order. 0 means not found, so a pair whose real value is
        // 0 is recomputed and appended again on each call.
        while (i < m_powerBetweenCellsList.size() && power == 0) {
            PowerBetweenCells powerBetweenCells = m_powerBetweenCellsList.get(i);
            power = powerBetweenCells.getPower(cellA, cellB);
            ++i;
        }
        if (power != 0) {
            return power;
        }

        double energySentByDeviceA = Common.getEnergySentByCellAToCellB(cellA, cellB, elementList, m_scale, AP_POWER_IN_MW);
        PowerBetweenCells powerBetweenCells = new PowerBetweenCells(cellA, cellB, energySentByDeviceA);
        m_powerBetweenCellsList.add(powerBetweenCells);
        return energySentByDeviceA;
    }

    /**
     * Devuelve la mejor posición (celda) para colocar un Ap
     *
     * @return Devuelve la mejor posición (celda) para colocar un Ap
     */
    @Override
    public Cell getBestCell() {
        //Vacía (por si acaso, no se debería de utilizar dos veces este método con la misma clase) el atributo m_powerBetweenCellsList
        m_powerBetweenCellsList.clear();

        // AP candidates are only wall cells when the flag is set. Targets are the Node cells if
        // there are any, otherwise all cells.
        Iterable<Cell> evaluableCells = getEvaluableCells();
        Iterable<Cell> evaluationCells = getEvaluationCells();

        Cell bestCell = null;
        StructureSimulation ss = new StructureSimulation("n", 0);
        ArrayList<SensitivityTable> sensitivityTables = ss.getAtabs();
        int size = sensitivityTables.size();
        // The threshold is the sensitivity of the last table; an empty table list throws here.
        SensitivityTable sensitivityTable = sensitivityTables.get(size - 1);
        double minCoverage = sensitivityTable.getSensitivity();
        double bestCoverageSum = Double.NEGATIVE_INFINITY;
        double bestCoverCellsCount = 0;

        for (Cell cellEvaluable : evaluableCells) {
            double coverageSum = 0;
            int coverageCellsCount = 0;
            for (Cell cellEvaluation : evaluationCells) {
                if (!cellEvaluable.equals(cellEvaluation)) {
                    double power = getEnergySentByCellAToCellB(cellEvaluable, cellEvaluation, m_elements);
                    coverageSum += power;

                    // Only power strictly above the threshold counts as covered.
                    if (minCoverage < power) {
                        ++coverageCellsCount;
                    }
                }
            }

            // The covered-cell count decides first and the power sum breaks ties. On a full tie
            // the earlier candidate stays. The result is null when there are no candidates.
            if (coverageCellsCount > bestCoverCellsCount) {
                bestCoverageSum = coverageSum;
                bestCoverCellsCount = coverageCellsCount;
                bestCell = cellEvaluable;
            }
            else if (coverageCellsCount == bestCoverCellsCount && coverageSum > bestCoverageSum) {
                bestCoverageSum = coverageSum;
                bestCoverCellsCount = coverageCellsCount;
                bestCell = cellEvaluable;
            }
        }

        return bestCell;
    }

    private Iterable<Cell> getEvaluationCells() {
        // Node cells are rebuilt on every call, as new Cell objects.
        Collection<Cell> nodeCells = getNodeCells(m_elements);
        if (nodeCells.isEmpty()) {
            return m_cells;
        }
        return nodeCells;
    }

    private Iterable<Cell> getEvaluableCells() {
        if (m_apsOnWallsOnly) {
            return Common.getWallCells(m_cells);
        }
        return m_cells;
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.evaluators;

import Expansion.MO.algorithm.Common;
import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.SensitivityTable;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.Element;
import Expansion.models.NodeE;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Clase de calculo de la función de cobertura
 */
public class CoveragePowerEvaluator{
   
    /** Constante para el nombre de los elementos tipo nodo */
    private static final String ELEMENT_NODE = "Node";
        
    /** Valor máximo de potencia */
    private static final Double MAX_POWER_VALUE = 0.0;
    
    /** Lista de celdas de nodo */
    private final ArrayList<Cell> m_nodeCells;
    
    /** Lista de celdas */
    public final ArrayList<Cell> m_cells;
    
    /** Lista de elementos */
    private final ArrayList<Element> m_elements;
    
    /** Escala del escenario */
    private final int m_scale;
    
    /** Tabla de potencias entre celdas */
    private Double[][] m_tableOfPower;
    
    /** Lista de posiciones de los PAs */
    private ArrayList<Integer> m_accessPointPositions;
    
    /** Array de cobertura para cada posición */
    private double[] m_coveragePerPosition;

    /** Potencia mínima cobertura  */
    private Double m_minCoverage = -96.0;
    
    /** Parametros de configuracion */
    private Parameters m_param;
    
    /** Representa como se comunica el AP */
    private StructureSimulation m_structureSimulation;
    
    

    /**
     * Crea un objeto de cálculo de la cobertura
     * @param cells - lista de celdas
     * @param elements - lista de elementos
     * @param scale - escala del escenario
     */
    public CoveragePowerEvaluator(ArrayList<Cell> cells, ArrayList<Element> elements, int scale) {
        
        // The cell list is kept by reference while the element list is copied. The power table is
        // sized from the cell count here, so indexes from cells added later fall outside it.
        m_cells = cells;
        m_elements = new ArrayList<Element>(elements);
        m_scale = scale;
        m_nodeCells = getNodeCells(m_elements);
        
        int cellsSize = m_cells.size();
        
        m_tableOfPower = new Double[cellsSize][cellsSize];
        
        m_param = Parameters.getInstance();
        
        m_structureSimulation = new StructureSimulation(m_param.getWifiProtocol(), 2.4);
        
        ArrayList<SensitivityTable> sensitivityTables = m_structureSimulation.getAtabs();
        
        boolean found = false;
        
        // The sensitivity of the first table whose rate equals the configured maximum bandwidth
        // becomes the coverage threshold. If none matches, the default of -96.0 stays.
        for (int i=0; i<sensitivityTables.size() && !found; i++) {
            if (sensitivityTables.get(i).getRate() == m_param.getMaxBandwidth()) {
                m_minCoverage = sensitivityTables.get(i).getSensitivity();
                found = true;
            }
        }
    }
    
    /**
     * Obtiene la lista de celdas base
     * @param elementList - lista de elementos
     * @return lista de celdas base
     */
    private static ArrayList<Cell> getNodeCells(Iterable<Element> elementList) {
        ArrayList<Cell> nodeCellList = new ArrayList<Cell>(2);
        String name;
        
        for (Element element : elementList) {
            name = element.getName();
            // Any element whose name starts with "Node" is cast to NodeE, so another element type
            // with that prefix would throw ClassCastException.
            if (name.startsWith(ELEMENT_NODE)) {
                NodeE node = (NodeE) element;
                Point inicioArrastre = node.getInicioArrastre();
                int floorNumber = node.getNfloor();
                float z = node.getZ();
                // All four corners sit on the node's point, giving a cell of zero size at the
                // node's height and floor.
                Cell nodeCell = new Cell(inicioArrastre, inicioArrastre,
                        inicioArrastre, inicioArrastre, Color.yellow, false, 
                        z, floorNumber);
                nodeCellList.add(nodeCell);
            }
        }
        return nodeCellList;
    }
    
    /**
     * Obtiene el valor normalizado del SNR
     * @param snrValue - valor de la fuerza de la señal
     * @return valor normalizado del SNR
     */
    public double getNormalValue(double snrValue) {
        return (normalizedValue(snrValue));
    }

    /**
     * Obtiene el valor de cobertura
     * @return valor de cobertura
     */
    public double getCoveredPositionsValue(){
                                
        // setAccessPointPositions must be called first, or the contains check below throws
        // NullPointerException. A new array is made on each call, so an array returned earlier by
        // the getter keeps its values.
        m_coveragePerPosition = new double[m_cells.size()];
        // Cells count as uncovered unless they are scored below.
        Arrays.fill(m_coveragePerPosition, m_minCoverage);
        double CoverageValue = 0;
        int coveredPositions = 0;
        double bestPowerInCell;
        double powerSaved;
       
        //Con nodos
        for (int j = 0; j < m_nodeCells.size(); j++) {
            // With no access point positions the best power stays at negative infinity, and so
            // does the total.
            bestPowerInCell = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < m_cells.size(); i++) {
                if (m_accessPointPositions.contains(i)) {
                    powerSaved = Common.getEnergySentByCellAToCellB(m_cells.get(i),
                            m_nodeCells.get(j), m_elements, m_scale, m_param.getApPowerInmW());
                    if (bestPowerInCell < powerSaved) {
                        bestPowerInCell = powerSaved;
                    }
                }
            }
            //cobertura más potencia
            if (bestPowerInCell>m_minCoverage) coveredPositions++;
            CoverageValue += bestPowerInCell;
        }
        
        //Celdas del escenario, solo si todos los nodos tienen cobertura
        if (coveredPositions == m_nodeCells.size()) {   
            // Scenario cells are scored only when every node is covered. With no nodes both counts
            // are zero, so the cells are always scored.
            for (int j = 0; j < m_cells.size(); j++) {
                bestPowerInCell = Double.NEGATIVE_INFINITY;
                for (int i = 0; i < m_cells.size(); i++) {
                    if (m_accessPointPositions.contains(i)) {
                    
                        // Power is cached in both directions, so each pair is computed once for
                        // the life of this object, even when the access point set changes between
                        // calls.
                        if (m_tableOfPower[i][j] == null) {
                            powerSaved = Common.getEnergySentByCellAToCellB(m_cells.get(i),
                                    m_cells.get(j), m_elements, m_scale, m_param.getApPowerInmW());
                            m_tableOfPower[i][j] = powerSaved;
                            m_tableOfPower[j][i] = powerSaved;
                        } else powerSaved = m_tableOfPower[i][j];
                    
                        if (bestPowerInCell < powerSaved) {
                            bestPowerInCell = powerSaved;
                        }
                    }
                }
                //cobertura más potencia
                if (bestPowerInCell > m_minCoverage) {
                    coveredPositions++;
                    m_coveragePerPosition[j] = bestPowerInCell;
                } else 
                    m_coveragePerPosition[j] = m_minCoverage;
                
                CoverageValue += bestPowerInCell;
            }
        }
        
        double cellsSize = m_cells.size()+m_nodeCells.size();
        
        // This rescales the total so that all positions at the threshold give 0 and all at
        // MAX_POWER_VALUE give 1. The divisor counts scenario cells even when they were skipped
        // above. Example: 3 cells, no nodes and a threshold of -96 give b = 288, and a total of
        // -180 gives a = 108, which is 0.375.
        double a = (CoverageValue-(m_minCoverage * cellsSize));
        double b = (MAX_POWER_VALUE-(m_minCoverage*cellsSize));
        
        double normalizedPower = a / b;
        // The covered count forms the integer part and the rescaled power is added to it.
        return coveredPositions + normalizedPower;
    }
    
    /**
     * Normaliza el valor del SNR
     * @param value - valor
     * @return 1 - valor / (número de celdas + 1)
     */
    private double normalizedValue(double value) {
        // Example: 9 cells and 1 node give a divisor of 11, so a value of 5 maps to 1 - 5/11 ≈
        // 0.545 and a value of 0 maps to 1.
        double cellsSize = m_cells.size()+m_nodeCells.size();
        return -(value/(cellsSize + 1)) + 1;
    }
      
    /**
     * Modifica la posición de la celdas de AP
     * @param accessPointPositions - nueva posición de los AP
     */
    public void setAccessPointPositions(ArrayList<Integer> accessPointPositions) {
        // The list is stored, not copied, so later changes by the caller affect the next
        // evaluation.
        m_accessPointPositions = accessPointPositions;
    }

    /**
     * Obtiene la cobertura por celda para esta solución
     * @return array de doubles con la cobertura por celda
     */
    public double[] getM_coveragePerPosition() {
        return m_coveragePerPosition;
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.evaluators;

import Expansion.MO.algorithm.Common;
import Expansion.MO.algorithm.genetic.multiobjective.Thread.CoverageCalculatorThread;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.Element;
import Expansion.models.NodeE;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Clase de calculo de la función de cobertura
 */
public class CoveragePowerEvaluator2{
   
    /** Constante para el nombre de los elementos tipo nodo */
    private static final String ELEMENT_NODE = "Node";
    
    /** Potencia del AP en mW */
    private static final int AP_POWER_IN_MW = 1;
    
    /** Valor mínimo de potencia */
    private static final Double MIN_POWER_VALUE = -85.0;
    
    /** Valor máximo de potencia */
    private static final Double MAX_POWER_VALUE = 0.0;
    
    /** Lista de celdas de nodo */
    private final ArrayList<Cell> m_nodeCells;
    
    /** Lista de celdas */
    private final ArrayList<Cell> m_cells;
    
    /** Lista de elementos */
    private final ArrayList<Element> m_elements;
    
    /** Escala del escenario */
    private final int m_scale;
    
    /** Tabla de potencias entre celdas */
    private final Double[][] m_tableOfPower;
    
    /** Lista de posiciones de los PAs */
    private ArrayList<Integer> m_accessPointPositions;
    
    /** Array de cobertura para cada posición */
    private double[] m_coveragePerPosition;
    
    

    /**
     * Crea un objeto de cálculo de la cobertura
     * @param cells - lista de celdas
     * @param elements - lista de elementos
     * @param scale - escala del escenario
     */
    public CoveragePowerEvaluator2(ArrayList<Cell> cells, ArrayList<Element> elements, int scale) {
        
        // The cell list is kept by reference while the element list is copied.
        m_cells = cells;
        m_elements = new ArrayList<Element>(elements);
        m_scale = scale;
        m_nodeCells = getNodeCells(m_elements);
        
        int cellsSize = m_cells.size();
        // With nodes the table is indexed [access point cell][node]. Without nodes it is square
        // over the cells and filled in both directions.
        if (m_nodeCells.isEmpty()) {
            m_tableOfPower = new Double[cellsSize][cellsSize];
        } else {
            int nodeCellsSize = m_nodeCells.size();
            m_tableOfPower = new Double[cellsSize][nodeCellsSize];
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
            if (name.startsWith(ELEMENT_NODE)) {
                NodeE node = (NodeE) element;
                Point inicioArrastre = node.getInicioArrastre();
                int floorNumber = node.getNfloor();
                float z = node.getZ();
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
    public double getCoveredPositionsValue() throws InterruptedException{
        
        m_coveragePerPosition = new double[m_cells.size()];
         
        // The threshold is read again on every call from the last sensitivity table of this
        // simulation, not from configuration.
        StructureSimulation ss = new StructureSimulation("n", 0);
        double minCoverage = ss.getAtabs().get(ss.getAtabs().size()-1).getSensitivity();
        
        double CoverageValue = 0;
        int coveredPositions = 0;
        double bestPowerInCell;
        double powerSaved;
        
        // When nodes exist, only the nodes are scored, and every cell stays uncovered in the
        // per-cell array.
        if (!m_nodeCells.isEmpty()) {
            Arrays.fill(m_coveragePerPosition, minCoverage);
            
            //Con nodos
            for (int j = 0; j < m_nodeCells.size(); j++) {
                bestPowerInCell = Double.NEGATIVE_INFINITY;
                for (int i = 0; i < m_cells.size(); i++) {
                    if (m_accessPointPositions.contains(i)) {
                            if (m_tableOfPower[i][j] == null) {
                                // Transmit power is always the fixed AP_POWER_IN_MW.
                                powerSaved = Common.getEnergySentByCellAToCellB(m_cells.get(i), m_nodeCells.get(j), 
                                        m_elements, m_scale, AP_POWER_IN_MW);
                                m_tableOfPower[i][j] = powerSaved;
                            } else powerSaved = m_tableOfPower[i][j];
                        if (bestPowerInCell < powerSaved) {
                            bestPowerInCell = powerSaved;
                        }
                    }
                }
            
                //cobertura más potencia
                if (bestPowerInCell>minCoverage) coveredPositions++;
                CoverageValue += bestPowerInCell;
            }
        } else {
            
            //Se crean threads, uno por ap
            int apNumber = m_accessPointPositions.size();
            // One thread is started per access point, and each shares the power table and the
            // latch. await returns only once the count reaches zero, so a thread that never counts
            // down blocks this call.
            CountDownLatch latch = new CountDownLatch(apNumber);
            CoverageCalculatorThread[] ccThreads = new CoverageCalculatorThread[apNumber];
            
            //Lanzamos los Threads
            for (int i=0; i<m_accessPointPositions.size(); i++) {
                ccThreads[i] = new CoverageCalculatorThread(m_cells, m_cells.get(m_accessPointPositions.get(i)), m_elements, m_scale, AP_POWER_IN_MW, m_tableOfPower, latch);
                ccThreads[i].start();
            }
            
            //Esperamos a que terminen todos
            latch.await();
            
            for (int j=0; j<m_cells.size(); j++) {
                bestPowerInCell = Double.NEGATIVE_INFINITY;
                for (int i=0; i<m_accessPointPositions.size(); i++) {
                    int cellPos = m_accessPointPositions.get(i);
                    //Obtenemos el mejor valor para cada celda
                    if (m_tableOfPower[cellPos][j]==null) {
                        powerSaved = Common.getEnergySentByCellAToCellB(m_cells.get(cellPos),
                                        m_cells.get(j), m_elements, m_scale,
                                        AP_POWER_IN_MW);
                        m_tableOfPower[cellPos][j] = powerSaved;
                        m_tableOfPower[j][cellPos] = powerSaved;
                    } else powerSaved = m_tableOfPower[cellPos][j];
                    
                    if (bestPowerInCell < powerSaved) {
                        bestPowerInCell = powerSaved;
                    }
                }
                //cobertura más potencia
                if (bestPowerInCell>minCoverage) {
                    coveredPositions++;
                    getM_coveragePerPosition()[j] = bestPowerInCell;
                } else {
                    getM_coveragePerPosition()[j] = minCoverage;
                }
                
                CoverageValue += bestPowerInCell;
            }
        }        
        
        // The divisor counts the positions summed above: the nodes when there are nodes, else the
        // cells. Example: 4 positions and a threshold of -90 give b = 360, and a total of -240
        // gives a = 120, which is 1/3.
        int positions = m_nodeCells.isEmpty() ? m_cells.size() : m_nodeCells.size();
        double a = CoverageValue-(minCoverage * positions);
        double b = MAX_POWER_VALUE-(minCoverage*positions);
        
        double normalizedPower = a / b;
        return coveredPositions + normalizedPower;
    }
    
    /**
     * Normaliza el valor del SNR
     * @param value - valor
     * @return valor / (número de celdas + 1)
     */
    private double normalizedValue(double value) {
        double cellsSize = m_cells.size();
        // There is no "1 -" step here. Example: 9 cells map a value of 5 to 5/10 = 0.5.
        return value / (cellsSize + 1);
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
     * @return the m_coveragePerPosition
     */
    public double[] getM_coveragePerPosition() {
        return m_coveragePerPosition;
    }
}

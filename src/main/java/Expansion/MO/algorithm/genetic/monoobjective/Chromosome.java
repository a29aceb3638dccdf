package Expansion.MO.algorithm.genetic.monoobjective;

import Expansion.MO.algorithm.Common;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/*
*   Clase que genera un cromosoma que sea una disposición de APs (genes) dentro de un mapa (representado por un vector)
* */
class Chromosome {
    /**
     * Indices into the cells list. Initialization and both mutations leave them unique and in
     * ascending order.
     */
    private List<Integer> m_genes;

    //El primer objetivo es que tenga al mayor número de celdas de cobertura posible
    int m_sumCoverageZones;

    //El segundo es que la suma de potencias de pretencia a las otras celdas sea la mayor (las señales lleguen más fuertes)
    double sumOfPower;


    Chromosome(int numberOfGenes, Random rand, ArrayList<Cell> cells, boolean apsOnWallsOnly) {
        this.m_genes = new ArrayList<>(numberOfGenes);
        initializeGenes(numberOfGenes, rand, cells, apsOnWallsOnly);
    }

    /**
     * Takes the list as is: it is not copied, sorted or deduplicated.
     */
    Chromosome(ArrayList<Integer> genes) {
        m_genes = genes;
    }

    Chromosome(Chromosome chromosomeToCopy) {
        // Copies the gene list only; evaluation results are not copied.
        m_genes = new ArrayList<>(chromosomeToCopy.getM_genes());
    }


    /**
     * numberOfGenes must not exceed the number of valid cells, or the redraw loop never ends. No
     * valid cells makes nextInt throw IllegalArgumentException.
     */
    private void initializeGenes(int numberOfGenes, Random rand, ArrayList<Cell> cells, boolean apsOnWallsOnly) {
        List<Cell> validCells;
        if (apsOnWallsOnly) {
            validCells = Common.getWallCells(cells);
        } else {
            validCells = cells;
        }

        for (int i = 0; i < numberOfGenes; ++i) {
            int newNumberOfCell = rand.nextInt(validCells.size());
            if (apsOnWallsOnly) {
                // A pick among wall cells is mapped back to its index in the full list through
                // indexOf, the first equal cell.
                newNumberOfCell = cells.indexOf(validCells.get(newNumberOfCell));
            }

            while (this.getM_genes().contains(newNumberOfCell)) {
                newNumberOfCell = rand.nextInt(validCells.size());
                if (apsOnWallsOnly) {
                    newNumberOfCell = cells.indexOf(validCells.get(newNumberOfCell));
                }
            }

            this.getM_genes().add(newNumberOfCell);
        }
        // Keeps the genes in ascending order.
        Collections.sort(this.getM_genes());
    }

    /**
     * Método que evalua al cromosoma, generando un valor sumCoverageZones (las celdas, considerándolas como zonas en el conjunto de todos los
     * APs que tengan el valor de cobertura mayor que la sensitividad tables con umbral más bajo) y sumOfPower (la suma de todas las potencias
     * que llegan a cada celda desde el AP más cercano, o que llegue mayor potencia)
     * @param _cells Conjunto de todas las celdas posibles
     * @param scale metros por celda
     * @param apPowerIn_mW potencia del AP en mW
     * @param _elements Conjunto de todos los elementos del proyecto
     * @param tableOfPower Tabla con la potencia de todas las celdas de una celda a otra
     */
    public void evaluate(ArrayList<Cell> _cells, int scale, int apPowerIn_mW, Iterable<Element> _elements, Double[][] tableOfPower) {
        StructureSimulation ss = new StructureSimulation("n", 0);
        double minCoverage = ss.getAtabs().get(ss.getAtabs().size() - 1).getSensitivity();
        double sumPower = 0;
        int numCoverageZones = 0;

        //Por cada una de las celdas por las que la pasará el cromosoma, tendrá el AP más cercano o con mayor potencia
        for (int i = 0; i < _cells.size(); i++) {
            //Las celdas que ya tienen un AP no se evaluan
            if (!this.getM_genes().contains(i)) {
                // Cells holding an AP are skipped, so they count toward neither coverage nor
                // power.
                double bestPowerInCell = Double.NEGATIVE_INFINITY;
                //Por cada uno de los APs (es esa celda) se evalua la potencia que llega a la celda
                for (Integer cellNumberToEvaluate: this.getM_genes()) {
                    Double storedPower = tableOfPower[cellNumberToEvaluate][i];
                    // Null and 0 both mean the value is not computed yet, so a real 0 is
                    // recomputed each time.
                    double powerSaved = storedPower == null ? 0 : storedPower;
                    //Si aún la potencia que llega no se ha calculado, se calcula y almacena la potencia
                    if (0 == powerSaved) {
                        powerSaved = Common.getEnergySentByCellAToCellB(_cells.get(cellNumberToEvaluate), _cells.get(i), _elements, scale, apPowerIn_mW);
                        // The value is stored in both directions of the table.
                        tableOfPower[cellNumberToEvaluate][i] = powerSaved;
                        tableOfPower[i][cellNumberToEvaluate] = powerSaved;
                    }

                    //Si la potencia es mayor que la mejor actual, se almacena
                    if (bestPowerInCell < powerSaved) {
                        // Only the strongest AP reaching a cell counts. With no genes the value
                        // stays negative infinity, and so does sumPower.
                        bestPowerInCell = powerSaved;
                    }
                }

                //Se añade la poptencia a la suma de potencia del cromosoma
                sumPower += bestPowerInCell;

                //Si la potencia es mayor que la potencia mínima se considera una celda más a la que llega el AP
                if (minCoverage < bestPowerInCell) {
                    // Covered only when strictly above the threshold.
                    ++numCoverageZones;
                }
            }
        }
        this.m_sumCoverageZones = numCoverageZones;
        this.sumOfPower = sumPower;
    }

    public List<Integer> getM_genes() {
        return m_genes;
    }

    //Mutación disruptiva
    public void changeRandomGenToRandomPos(Random rand, ArrayList<Cell> cells, boolean apsOnWallsOnly) {
        // Replaces one random gene with a random unused valid cell, then re-sorts.
        List<Cell> validCells;
        if (apsOnWallsOnly) {
            validCells = Common.getWallCells(cells);
        } else {
            validCells = cells;
        }

        int validCellsSize = validCells.size();
        int newNumberOfCell = rand.nextInt(validCellsSize);
        if (apsOnWallsOnly) {
            newNumberOfCell = cells.indexOf(validCells.get(newNumberOfCell));
        }

        // At least one valid cell must be free of genes, or this loop never ends.
        while (m_genes.contains(newNumberOfCell)) {
            newNumberOfCell = rand.nextInt(validCellsSize);
            if (apsOnWallsOnly) {
                newNumberOfCell = cells.indexOf(validCells.get(newNumberOfCell));
            }
        }

        int posToChange = rand.nextInt(m_genes.size());
        this.m_genes.set(posToChange, newNumberOfCell);

        Collections.sort(this.getM_genes());
    }

    //Mutaciones no disruptiva
    public void changeRandomGenToNearPos(Random rand, ArrayList<Cell> cells, boolean apsOnWallsOnly, int scale, int interval) {
        List<Cell> validCells;
        if (apsOnWallsOnly) {
            validCells = Common.getWallCells(cells);
        } else {
            validCells = cells;
        }

        //Se escoge una de las posiciones de un gen al azar
        int posToChange = rand.nextInt(m_genes.size());
        int positionCell = m_genes.get(posToChange);

        //Se aplica el intervalo indicado y vemos las posiciones mínimas y máxima posibles de moverlo
        int minPosition = positionCell - interval;
        // The window is shifted to stay inside the list. With 20 cells and interval 5: position 2
        // gives 0..10, and position 18 gives 10..19.
        int maxPosition = positionCell + interval;

        if (minPosition < 0) {
            //Si el mínimo es menor a 0, se almacena la diferencia
            //Si la diferencia (cambiada a positivo) es mayor a 0, la posición mínima pasa a ser 0
            //Y Se le suma a la posición máxima en la misma medida que se pierde en la mínima
            int rest = Math.abs(minPosition);
            minPosition = 0;
            maxPosition += rest;
        }
        if (maxPosition >= cells.size()) {
            //Si el máximo es mayor que el número de celdas (len), se almacena la diferencia
            //Si la diferencia es mayor a 0, se le resta al mínimo y pasa a ser máximo el valor len - 1 (última celda)
            int rest = maxPosition - cells.size();
            minPosition -= rest;
            maxPosition = cells.size() - 1;
        }

        //Celdas válidas del intervalo que no estén ocupadas por otro gen (con menos celdas que el
        //intervalo el mínimo puede quedar negativo)
        List<Integer> nearCells = new ArrayList<>();
        for (int i = Math.max(minPosition, 0); i <= maxPosition; i++) {
            if (!m_genes.contains(i) && (!apsOnWallsOnly || validCells.contains(cells.get(i)))) {
                nearCells.add(i);
            }
        }
        //Si no hay ninguna libre, el gen se queda en su celda
        if (nearCells.isEmpty()) {
            return;
        }
        //Se escoge al azar una de ellas
        int newNumberOfCell = nearCells.get(rand.nextInt(nearCells.size()));

        // Re-sorting keeps the genes ascending after the replacement.
        m_genes.set(posToChange, newNumberOfCell);

        Collections.sort(this.getM_genes());
    }
}

package Expansion.MO.algorithm.genetic.monoobjective;

import static org.junit.jupiter.api.Assertions.*;

import Expansion.Structgenetic.Cell;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Graphic;
import Expansion.views.Interface;
import Interfaz.MainFrame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ui.Ui;

class GeneticTest {

    // Job 18 (issue 8): getBestCells hands back apNumber distinct wall cells that beat the initial population's best.
    @Test
    void getBestCellsImprovesOnTheInitialPopulation() {
        MainFrame[] f = new MainFrame[1];
        Ui.edt(() -> f[0] = new MainFrame());
        Interface editor = f[0].getInterF();
        Graphic graphic = Ui.all(editor.Extension(), Graphic.class).get(0);
        int[][] walls = {{100, 100, 260, 100}, {260, 100, 260, 228}, {260, 228, 100, 228}, {100, 228, 100, 100}};
        for (int[] w : walls) {
            Ui.click(Ui.button(editor.Extension(), "Add Obstacle"));
            Ui.drag(graphic, w[0], w[1], w[2], w[3]);
        }
        // The cells and elements as the multi-objective editor prepares them for its searches.
        Building b = editor.getB();
        ArrayList<Cell> cells = b.getAllProcessedCells();
        ArrayList<Element> elements = b.getAllElements();
        int scale = (int) b.getScale();

        ArrayList<Cell> best = new Genetic(cells, elements, 3, true, scale, 2).getBestCells();

        assertEquals(3, new HashSet<>(best).size());
        assertTrue(best.stream().allMatch(Cell::isWall));
        // The initial population as the constructor draws it from the same seed, and its best.
        Random rand = new Random(2);
        Double[][] table = new Double[cells.size()][cells.size()];
        Chromosome initialBest = null;
        for (int i = 0; i < cells.size() / 3 * 3; i++) {
            Chromosome c = new Chromosome(3, rand, cells, true);
            c.evaluate(cells, scale, 200, elements, table);
            if (initialBest == null || c.m_sumCoverageZones > initialBest.m_sumCoverageZones
                    || c.m_sumCoverageZones == initialBest.m_sumCoverageZones && c.sumOfPower > initialBest.sumOfPower) {
                initialBest = c;
            }
        }
        ArrayList<Integer> genes = new ArrayList<>();
        best.forEach(cell -> genes.add(cells.indexOf(cell)));
        Chromosome found = new Chromosome(genes);
        found.evaluate(cells, scale, 200, elements, table);
        assertTrue(found.m_sumCoverageZones >= initialBest.m_sumCoverageZones);
        assertTrue(found.m_sumCoverageZones > initialBest.m_sumCoverageZones || found.sumOfPower > initialBest.sumOfPower);
    }
}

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
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ui.Ui;

class GeneticTest {

    // Job 18 (issue 8): getBestCells hands back apNumber distinct wall cells that beat the initial population's best.
    @Test
    void getBestCellsImprovesOnTheInitialPopulation() {
        Building b = room();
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

        // Twelve cells and four APs make a population of nine, under ten: each tournament still picks one.
        ArrayList<Cell> few = new ArrayList<>(cells.subList(0, 12));
        assertEquals(4, new HashSet<>(new Genetic(few, elements, 4, false, scale, 2).getBestCells()).size());
    }

    // Job 18: the near-position mutation moves the gene to another cell at most the interval away in the list.
    @Test
    void nearMutationStaysWithinTheInterval() {
        ArrayList<Cell> cells = room().getAllProcessedCells();
        int middle = cells.size() / 2;
        Random rand = new Random(2);
        for (int round = 0; round < 20; round++) {
            Chromosome c = new Chromosome(new ArrayList<>(List.of(middle)));
            c.changeRandomGenToNearPos(rand, cells, false, 1, 5);
            int gene = c.getM_genes().get(0);
            assertTrue(gene != middle && Math.abs(gene - middle) <= 5, "gene " + gene + " of " + cells.size());
        }
    }

    /** A room of four walls drawn in the genetic editor; its cells and elements as the multi-objective editor prepares them. */
    private static Building room() {
        MainFrame[] f = new MainFrame[1];
        Ui.edt(() -> f[0] = new MainFrame());
        Interface editor = f[0].getInterF();
        Graphic graphic = Ui.all(editor.Extension(), Graphic.class).get(0);
        int[][] walls = {{100, 100, 260, 100}, {260, 100, 260, 228}, {260, 228, 100, 228}, {100, 228, 100, 100}};
        for (int[] w : walls) {
            Ui.click(Ui.button(editor.Extension(), "Add Obstacle"));
            Ui.drag(graphic, w[0], w[1], w[2], w[3]);
        }
        return editor.getB();
    }
}

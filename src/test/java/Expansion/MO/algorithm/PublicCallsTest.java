/*
 * Calls FullSearch, both coverage evaluators, Common's power calculation, NumNodesEvaluator and
 * two solution types on MoFloor's bare room, and checks each result against a value rebuilt in the
 * test. start builds a fresh floor and takes the coverage threshold from the sensitivity of the
 * last entry in a StructureSimulation's list. Each expected score comes from
 * Common.getEnergySentByCellAToCellB taken over the cells and compared with that threshold. close
 * disposes the frame.
 */
package Expansion.MO.algorithm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Expansion.MO.algorithm.basic.FullSearch;
import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType.BinaryRealAndIntSolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType.UniqueIntSolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.Binary;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.Int;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.CoveragePowerEvaluator2;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.NumNodesEvaluator;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.Element;
import Expansion.models.NodeE;

/** Jobs 17 and 19: the public calls no other code in the program makes, on the editor's small floor. */
@Timeout(20)
class PublicCallsTest {

    private MoFloor floor;
    private double minCoverage;

    @BeforeEach
    void start() {
        floor = new MoFloor();
        StructureSimulation ss = new StructureSimulation("n", 0);
        // Every "covered" count in these tests counts the cells whose power is strictly above this
        // value.
        minCoverage = ss.getAtabs().get(ss.getAtabs().size() - 1).getSensitivity();
    }

    @AfterEach
    void close() {
        floor.close();
    }

    // Job 17: the full search returns the wall cell that covers most cells, then gives the most power.
    @Test
    void fullSearchFindsTheBestWallCell() {
        Cell best = FullSearch.createFullSearch(floor.cells, floor.elements, true, floor.scale).getBestCell();
        assertTrue(best.isWall());
        double[] bestScore = score(best);
        for (Cell c : floor.cells) {
            if (c.isWall()) {
                double[] s = score(c);
                // The comparison is ordered: no wall cell covers more cells than the best one, and
                // among cells covering the same number, none has a larger summed power.
                assertTrue(s[0] < bestScore[0] || s[0] == bestScore[0] && s[1] <= bestScore[1], "better: " + c.getCenter());
            }
        }
    }

    // Job 19: CoveragePowerEvaluator2 scores covered cells (the nodes, if any) plus normalised 1 mW power; NumNodesEvaluator maps 1..32 to 0..1.
    @Test
    void evaluatorsComputeCoverageAndNodeShare() throws Exception {
        CoveragePowerEvaluator2 evaluator = new CoveragePowerEvaluator2(floor.cells, floor.elements, floor.scale);
        ArrayList<Integer> aps = new ArrayList<>(List.of(0, 5));
        evaluator.setAccessPointPositions(aps);
        double value = evaluator.getCoveredPositionsValue();

        int n = floor.cells.size();
        int covered = 0;
        double sum = 0;
        double[] perCell = new double[n];
        for (int j = 0; j < n; j++) {
            // Starting at negative infinity makes the loop keep the strongest of the two APs for
            // each cell.
            double best = Double.NEGATIVE_INFINITY;
            for (int ap : aps) {
                best = Math.max(best, Common.getEnergySentByCellAToCellB(floor.cells.get(ap), floor.cells.get(j), floor.elements, floor.scale, 1));
            }
            covered += best > minCoverage ? 1 : 0;
            // Per-position coverage is floored at the threshold, so a cell that is not reached
            // shows the threshold itself.
            perCell[j] = Math.max(best, minCoverage);
            sum += best;
        }
        // The expected value is the covered count plus the total power's rise above n times the
        // threshold, divided by n times the negated threshold. A sum equal to minCoverage * n adds
        // nothing to the count.
        assertEquals(covered + (sum - minCoverage * n) / (-minCoverage * n), value, 1e-9);
        assertArrayEquals(perCell, evaluator.getM_coveragePerPosition(), 1e-9);

        // With a node only the node is scored: its power is normalised over that one position, and the cells stay uncovered.
        NodeE node = new NodeE(new Point(90, 58), new Point(90, 58));
        ArrayList<Element> withNode = new ArrayList<>(floor.elements);
        withNode.add(node);
        CoveragePowerEvaluator2 nodeEvaluator = new CoveragePowerEvaluator2(floor.cells, withNode, floor.scale);
        nodeEvaluator.setAccessPointPositions(aps);
        Point p = node.getInicioArrastre();
        // A zero-size cell at the node's point, with the node's height and floor, so power is
        // measured as for any cell.
        Cell nodeCell = new Cell(p, p, p, p, Color.yellow, false, node.getZ(), node.getNfloor());
        double power = Double.NEGATIVE_INFINITY;
        for (int ap : aps) {
            power = Math.max(power, Common.getEnergySentByCellAToCellB(floor.cells.get(ap), nodeCell, withNode, floor.scale, 1));
        }
        // The same formula as above with n equal to 1, because only the node's position is scored.
        assertEquals((power > minCoverage ? 1 : 0) + (power - minCoverage) / -minCoverage, nodeEvaluator.getCoveredPositionsValue(), 1e-9);
        double[] uncovered = new double[n];
        Arrays.fill(uncovered, minCoverage);
        assertArrayEquals(uncovered, nodeEvaluator.getM_coveragePerPosition());

        // The levels they score are in dBm: 200 mW is 23 dBm, less the 60 dB that 10 m lose at 2.4 GHz.
        Point a = new Point(0, 0);
        Point b = new Point(10 * floor.scale, 0);
        Cell from = new Cell(a, a, a, a, Color.yellow, false, 0, 0);
        // There are no elements in the way, and the target sits 10 * scale px away, which is 10 m.
        // The expected level is 10·log10(200) − 60, about 23.01 − 60 = −36.99 dBm, within 0.01.
        assertEquals(10 * Math.log10(200) - 60, Common.getEnergySentByCellAToCellB(from, new Cell(b, b, b, b, Color.yellow, false, 0, 0), List.of(), floor.scale, 200), 0.01);

        // The two ends of the range map to 0 and 1.
        assertEquals(0, new NumNodesEvaluator(1).getNormalValue());
        assertEquals(1, new NumNodesEvaluator(32).getNormalValue());
    }

    // Job 19: BinaryRealAndInt gives a 5-bit Binary then Ints within their limits; UniqueInt gives distinct Ints.
    @Test
    void solutionTypesCreateTheirVariables() throws Exception {
        // The limits are 0..0, 2..4 and 7..7. The first variable becomes the 5-bit Binary, and the
        // equal limits make the last Int always 7.
        Problem mixed = problem(new double[] {0, 2, 7}, new double[] {0, 4, 7});
        Variable[] v = new BinaryRealAndIntSolutionType(mixed).createVariables();
        assertEquals(3, v.length);
        assertEquals(5, ((Binary) v[0]).getNumberOfBits());
        int value = Integer.parseInt(((Int) v[1]).toString());
        assertTrue(value >= 2 && value <= 4);
        assertEquals("7", ((Int) v[2]).toString());

        // Four variables, each limited to 0..3, can only be distinct if they take exactly 0, 1, 2
        // and 3. Ten rounds repeat the check against random draws.
        Problem unique = problem(new double[] {0, 0, 0, 0}, new double[] {3, 3, 3, 3});
        for (int round = 0; round < 10; round++) {
            Set<String> values = new HashSet<>();
            for (Variable u : new UniqueIntSolutionType(unique).createVariables()) {
                values.add(((Int) u).toString());
            }
            assertEquals(Set.of("0", "1", "2", "3"), values);
        }
    }

    /** Received power (200 mW) summed over the other cells, and how many of them reach the threshold. */
    private double[] score(Cell ap) {
        double covered = 0;
        double sum = 0;
        for (Cell c : floor.cells) {
            // Skips the AP's own cell, so it never counts toward its own coverage.
            if (c != ap) {
                // Full search scores at 200 mW, unlike the 1 mW used for the evaluator checks.
                double power = Common.getEnergySentByCellAToCellB(ap, c, floor.elements, floor.scale, 200);
                covered += power > minCoverage ? 1 : 0;
                sum += power;
            }
        }
        return new double[] {covered, sum};
    }

    /** A problem with the given variable limits, as the solution types read them. */
    private static Problem problem(double[] lower, double[] upper) {
        // An anonymous subclass fills the limits in an instance initializer. evaluate is left
        // empty because only variable creation is called.
        return new Problem() {
            {
                numberOfVariables_ = lower.length;
                lowerLimit_ = lower;
                upperLimit_ = upper;
            }

            @Override
            public void evaluate(Solution solution) {
            }
        };
    }
}

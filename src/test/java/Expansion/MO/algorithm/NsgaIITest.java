/*
 * Runs the NSGA-II search on the bare room that MoFloor builds, then checks the selection,
 * duplicate-check, mutation and crossover pieces the search relies on. Each test gets a fresh
 * floor, and the thread count of the shared Parameters singleton is set to two. The test instance
 * reads the population size, evaluation limit and thread count when it is created, and close
 * writes them back before it disposes the frame, so no test leaves changed settings for the next.
 * Objective 0 is the AP count and objective 1 is negated coverage, and dominance favours the lower
 * value of each.
 */
package Expansion.MO.algorithm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.ArrayInt;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.BinaryReal;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.CoveragePowerEvaluator;
import Expansion.MO.algorithm.genetic.multiobjective.metaheuristics.nsgaII.NSGAII_Process;
import Expansion.MO.algorithm.genetic.multiobjective.operators.crossover.HUXSinglePointCrossover;
import Expansion.MO.algorithm.genetic.multiobjective.operators.mutation.IntegerFlipBitFlipMutation;
import Expansion.MO.algorithm.genetic.multiobjective.operators.selection.BinaryTournament2;
import Expansion.MO.algorithm.genetic.multiobjective.problems.ProblemaWifiSim;

/** The NSGA-II run of the multi-objective editor and the framework rules it rests on. */
@Timeout(20)
class NsgaIITest {

    private final Parameters param = Parameters.getInstance();
    /**
     * JUnit makes a new instance for each test, so this snapshot is taken before start changes the
     * thread count and holds the values from before this test.
     */
    private final int[] saved = {param.getPopulationSize(), param.getMaxEvaluations(), param.getThreadNumber()};
    private MoFloor floor;

    @BeforeEach
    void start() {
        floor = new MoFloor();
        // Set after the snapshot, so close can undo it.
        param.setThreadNumber(2);
    }

    @AfterEach
    void close() {
        // Restores every value a test may change, before the frame is disposed.
        param.setPopulationSize(saved[0]);
        param.setMaxEvaluations(saved[1]);
        param.setThreadNumber(saved[2]);
        floor.close();
    }

    // Job 15: a run on a small floor gives a non-dominated front whose objectives are its AP cells' count and coverage.
    @Test
    void runGivesAFrontMatchingItsAccessPoints() throws Exception {
        // A small population and evaluation limit, both put back in close.
        param.setPopulationSize(12);
        param.setMaxEvaluations(240);
        SolutionSet front = new NSGAII_Process(floor.cells, floor.elements, true, floor.scale).execute(floor.editor);
        assertTrue(front.size() > 0);
        // This evaluator is built separately from the run and re-scores each solution from its AP
        // cells alone.
        CoveragePowerEvaluator evaluator = new CoveragePowerEvaluator(floor.cells, floor.elements, floor.scale);
        for (int i = 0; i < front.size(); i++) {
            Solution s = front.get(i);
            List<Integer> aps = s.getAccessPointCellPosition();
            // Objective 0 must equal the number of AP cells, and the next check finds no cell
            // listed twice.
            assertEquals(aps.size(), s.getObjective(0));
            assertEquals(aps.size(), new HashSet<>(aps).size());
            for (int ap : aps) {
                assertTrue(floor.cells.get(ap).isWall(), "AP off the walls: " + ap);
            }
            evaluator.setAccessPointPositions(new ArrayList<>(aps));
            // Coverage is stored negated, so a solution with more coverage has the lower objective
            // value.
            assertEquals(-evaluator.getCoveredPositionsValue(), s.getObjective(1), 1e-9);
            assertEquals(floor.cells.size(), s.getCoveragePerPosition_().length);
            // The inner loop also compares s with itself, so a solution must not dominate its own
            // copy either.
            for (int j = 0; j < front.size(); j++) {
                assertFalse(front.get(j).dominates(s));
            }
        }
    }

    // Selection: dominance wins first, then the larger crowding distance, with an odd population.
    // SolutionSet.contains (setBestSolutions' duplicate filter) compares objective values.
    @Test
    void tournamentAndContainsFollowTheObjectives() throws Exception {
        ProblemaWifiSim problem = problem(new ArrayList<>(List.of(0, 1, 2)));
        // a (1,-10) dominates c (3,-4), while a and b (2,-3) do not dominate each other, nor do b
        // and c. Only the crowding distances 0, 5 and 1 settle those pairs: b beats a and b beats
        // c, and c never wins.
        Solution a = solution(problem, 1, -10, 0);
        Solution b = solution(problem, 2, -3, 5);
        Solution c = solution(problem, 3, -4, 1);
        SolutionSet population = new SolutionSet(3);
        population.add(a);
        population.add(b);
        population.add(c);
        BinaryTournament2 tournament = new BinaryTournament2(null);
        HashSet<Solution> winners = new HashSet<>();
        // A tie between a and b goes to b on crowding, so a can only win its draws against c.
        // Sixty draws make it very likely that a and b both appear.
        for (int i = 0; i < 60; i++) {
            winners.add((Solution) tournament.execute(population));
        }
        assertEquals(new HashSet<>(List.of(a, b)), winners);

        // The check compares objectives, not crowding: (2,-3) matches b despite crowding 0, and
        // (2,-4) matches no member.
        assertTrue(population.contains(solution(problem, 2, -3, 0)));
        assertFalse(population.contains(solution(problem, 2, -4, 5)));
    }

    // Operators: a mutated gene takes another valid value; crossover children keep each parent's genes in place.
    @Test
    void mutationAndCrossoverKeepValidValues() throws Exception {
        ArrayList<Integer> valid = new ArrayList<>(List.of(3, 7, 9));
        ProblemaWifiSim problem = problem(valid);
        HashMap<String, Object> p = new HashMap<>();
        // Integer mutation always fires and bit mutation never does. Both crossovers always fire.
        p.put("intMutationProbability", 1.0);
        p.put("binaryMutationProbability", 0.0);
        p.put("intCrossoverProbability", 1.0);
        p.put("binaryCrossoverProbability", 1.0);
        Solution s = new Solution(problem);
        // Variable 0 holds the AP cell positions and variable 1 holds the bits.
        ArrayInt genes = (ArrayInt) s.getDecisionVariables()[0];
        for (int round = 0; round < 20; round++) {
            int[] before = values(genes);
            new IntegerFlipBitFlipMutation(p).execute(s);
            for (int i = 0; i < genes.getLength(); i++) {
                assertTrue(valid.contains(genes.getValue(i)));
                // With three valid values, every gene must move to one of the other two on each
                // round.
                assertNotEquals(before[i], genes.getValue(i));
            }
        }

        Solution[] parents = {new Solution(problem), new Solution(problem)};
        // All of parent 1's bits are set and all of parent 0's are cleared, so every bit position
        // differs between the two parents.
        BinaryReal bits0 = (BinaryReal) parents[0].getDecisionVariables()[1];
        ((BinaryReal) parents[1].getDecisionVariables()[1]).bits_.set(0, bits0.getNumberOfBits());
        bits0.bits_.clear();
        int[] p0 = values((ArrayInt) parents[0].getDecisionVariables()[0]);
        int[] p1 = values((ArrayInt) parents[1].getDecisionVariables()[0]);
        boolean bitsExchanged = false;
        for (int round = 0; round < 20; round++) {
            Solution[] children = (Solution[]) new HUXSinglePointCrossover(p).execute(parents);
            int[] c0 = values((ArrayInt) children[0].getDecisionVariables()[0]);
            int[] c1 = values((ArrayInt) children[1].getDecisionVariables()[0]);
            for (int i = 0; i < c0.length; i++) {
                // Each gene position comes whole from one parent, either straight or swapped.
                assertTrue(c0[i] == p0[i] && c1[i] == p1[i] || c0[i] == p1[i] && c1[i] == p0[i]);
            }
            // The parents' bits all differ: each stays in one child or the other, and some cross over.
            BitSet b0 = ((BinaryReal) children[0].getDecisionVariables()[1]).bits_;
            BitSet b1 = ((BinaryReal) children[1].getDecisionVariables()[1]).bits_;
            for (int i = 0; i < bits0.getNumberOfBits(); i++) {
                assertNotEquals(b0.get(i), b1.get(i));
            }
            // Child 0 starts from all-clear bits, so any set bit in it came over from parent 1.
            bitsExchanged |= !b0.isEmpty();
        }
        assertTrue(bitsExchanged);
        // Crossover must leave the parents' genes and bits unchanged.
        assertArrayEquals(p0, values((ArrayInt) parents[0].getDecisionVariables()[0]));
        assertTrue(bits0.bits_.isEmpty());
    }

    private ProblemaWifiSim problem(ArrayList<Integer> valid) throws Exception {
        return new ProblemaWifiSim(new CoveragePowerEvaluator(floor.cells, floor.elements, floor.scale), valid);
    }

    /**
     * Sets the objectives and crowding directly, without evaluating the solution.
     */
    private static Solution solution(ProblemaWifiSim problem, double apCount, double coverage, double crowding) throws Exception {
        Solution s = new Solution(problem);
        s.setObjective(0, apCount);
        s.setObjective(1, coverage);
        s.setCrowdingDistance(crowding);
        return s;
    }

    /**
     * Copies the genes so that later mutation cannot change the snapshot.
     */
    private static int[] values(ArrayInt genes) {
        int[] v = new int[genes.getLength()];
        for (int i = 0; i < v.length; i++) {
            v[i] = genes.getValue(i);
        }
        return v;
    }
}

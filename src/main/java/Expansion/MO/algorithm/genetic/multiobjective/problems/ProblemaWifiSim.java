package Expansion.MO.algorithm.genetic.multiobjective.problems;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType.ArrayIntAndBinarySolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.ArrayInt;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.BinaryReal;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.CoveragePowerEvaluator;

import java.util.ArrayList;

/**
 * Variable 0 is an ArrayInt of candidate AP cells taken from the valid positions; variable 1 is a
 * 5-bit BinaryReal whose value plus one (1 to 32, capped at the number of valid positions) says
 * how many leading entries of the ArrayInt are APs. Objective 0 is the number of distinct AP
 * cells, objective 1 the covered positions value, negated so that both are minimized.
 */
public class ProblemaWifiSim extends Problem {

    private static final int MAX_ACCESS_POINTS = 32;
    private static final int COUNT_BITS = 5;

    private final CoveragePowerEvaluator evaluator_;
    private final int maxAccessPoints_;

    public ProblemaWifiSim(CoveragePowerEvaluator evaluator, ArrayList<Integer> validPositions) {
        evaluator_ = evaluator;
        maxAccessPoints_ = Math.min(MAX_ACCESS_POINTS, validPositions.size());
        numberOfVariables_ = 2;
        numberOfObjectives_ = 2;
        solutionType_ = new ArrayIntAndBinarySolutionType(this, maxAccessPoints_, COUNT_BITS, validPositions);
    }

    @Override
    public void evaluate(Solution solution) {
        ArrayInt cells = (ArrayInt) solution.getDecisionVariables()[0];
        BinaryReal count = (BinaryReal) solution.getDecisionVariables()[1];
        int accessPoints = Math.min((int) count.decode() + 1, maxAccessPoints_);

        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < accessPoints; i++) {
            if (!positions.contains(cells.getValue(i))) {
                positions.add(cells.getValue(i));
            }
        }

        // The evaluator keeps the AP positions and the coverage of the last call, so evaluations
        // through it must not overlap.
        double covered;
        double[] coveragePerPosition;
        synchronized (evaluator_) {
            evaluator_.setAccessPointPositions(positions);
            covered = evaluator_.getCoveredPositionsValue();
            coveragePerPosition = evaluator_.getM_coveragePerPosition().clone();
        }

        solution.setObjective(0, positions.size());
        solution.setObjective(1, -covered);
        solution.setAccessPointCellPosition(positions);
        solution.setCoveragePerPosition_(coveragePerPosition);
    }
}

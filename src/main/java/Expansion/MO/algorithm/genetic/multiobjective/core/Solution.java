/*
 * Holds one candidate's decision variables, created by the problem's solution type, and its
 * objective values, which stay 0 until the problem evaluates it. Evaluation also stores the
 * distinct AP cells and a per-position coverage array. The NSGA-II loop stores a crowding
 * distance, and the sorting and selection code compare solutions through dominates and that
 * distance.
 */
package Expansion.MO.algorithm.genetic.multiobjective.core;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.ArrayList;

/**
 * One candidate solution, its objectives and its AP cells.
 */
public class Solution {

    private final SolutionType type_;
    private final Variable[] variable_;
    private final double[] objective_;
    private double crowdingDistance_;
    private ArrayList<Integer> accessPointCellPosition_;
    private double[] coveragePerPosition_;

    /**
     * The number and kind of variables come from the solution type and the objective count from
     * the problem. Crowding distance starts at 0 and the AP cells at null.
     */
    public Solution(Problem problem) throws ClassNotFoundException {
        type_ = problem.getSolutionType();
        variable_ = type_.createVariables();
        objective_ = new double[problem.getNumberOfObjectives()];
    }

    /** Copies the variables and objectives of another solution. */
    public Solution(Solution solution) {
        type_ = solution.type_;
        variable_ = new Variable[solution.variable_.length];
        for (int i = 0; i < variable_.length; i++) {
            // Each variable is deep-copied so that crossover and mutation on the copy leave the
            // parent unchanged. Crowding distance, AP cells and coverage are not copied, so a copy
            // must be evaluated before getAccessPointCellPosition is called.
            variable_[i] = solution.variable_[i].deepCopy();
        }
        objective_ = solution.objective_.clone();
    }

    public SolutionType getType() {
        return type_;
    }

    public Variable[] getDecisionVariables() {
        return variable_;
    }

    public int getNumberOfObjectives() {
        return objective_.length;
    }

    public double getObjective(int i) {
        return objective_[i];
    }

    public void setObjective(int i, double value) {
        objective_[i] = value;
    }

    /** True if this solution is no worse in every objective and better in at least one. */
    public boolean dominates(Solution other) {
        // Objectives are minimized: (2, -10) dominates (3, -10), but equal vectors dominate
        // neither way because better stays false. Both solutions must have the same number of
        // objectives.
        boolean better = false;
        for (int i = 0; i < objective_.length; i++) {
            if (objective_[i] > other.objective_[i]) {
                return false;
            }
            if (objective_[i] < other.objective_[i]) {
                better = true;
            }
        }
        return better;
    }

    public double getCrowdingDistance() {
        return crowdingDistance_;
    }

    public void setCrowdingDistance(double distance) {
        crowdingDistance_ = distance;
    }

    public ArrayList<Integer> getAccessPointCellPosition() throws JMException {
        if (accessPointCellPosition_ == null) {
            throw new JMException("The solution has not been evaluated");
        }
        return accessPointCellPosition_;
    }

    public void setAccessPointCellPosition(ArrayList<Integer> positions) {
        accessPointCellPosition_ = positions;
    }

    public double[] getCoveragePerPosition_() {
        return coveragePerPosition_;
    }

    public void setCoveragePerPosition_(double[] coverage) {
        coveragePerPosition_ = coverage;
    }
}

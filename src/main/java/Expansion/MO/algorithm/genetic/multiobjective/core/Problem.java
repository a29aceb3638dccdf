package Expansion.MO.algorithm.genetic.multiobjective.core;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

/**
 * A problem whose objectives are all minimized.
 */
public abstract class Problem {

    protected int numberOfVariables_;
    protected int numberOfObjectives_;
    /** Bounds per variable, set by problems whose solution types read them. */
    protected double[] lowerLimit_;
    protected double[] upperLimit_;
    protected SolutionType solutionType_;

    public int getNumberOfVariables() {
        return numberOfVariables_;
    }

    public int getNumberOfObjectives() {
        return numberOfObjectives_;
    }

    public double getLowerLimit(int i) {
        return lowerLimit_[i];
    }

    public double getUpperLimit(int i) {
        return upperLimit_[i];
    }

    public SolutionType getSolutionType() {
        return solutionType_;
    }

    /** Sets the solution's objectives. Called from several threads at once. */
    public abstract void evaluate(Solution solution) throws JMException;
}

// Part of the multi-objective framework: creates the decision variables of a problem's solutions.
package Expansion.MO.algorithm.genetic.multiobjective.core;

public abstract class SolutionType {

    protected final Problem problem_;

    public SolutionType(Problem problem) {
        problem_ = problem;
    }

    public abstract Variable[] createVariables() throws ClassNotFoundException;
}

package Expansion.MO.algorithm.genetic.multiobjective.core;

/**
 * Creates the decision variables of a problem's solutions.
 */
public abstract class SolutionType {

    protected final Problem problem_;

    public SolutionType(Problem problem) {
        problem_ = problem;
    }

    public abstract Variable[] createVariables() throws ClassNotFoundException;
}

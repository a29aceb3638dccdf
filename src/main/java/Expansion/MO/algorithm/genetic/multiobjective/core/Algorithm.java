package Expansion.MO.algorithm.genetic.multiobjective.core;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.MO.views.Interface;

import java.util.HashMap;

/**
 * A search over a problem with named parameters and operators.
 */
public abstract class Algorithm {

    protected final Problem problem_;
    protected final HashMap<String, Object> inputParameters_ = new HashMap<>();
    protected final HashMap<String, Operator> operators_ = new HashMap<>();

    public Algorithm(Problem problem) {
        problem_ = problem;
    }

    public void setInputParameter(String name, Object value) {
        inputParameters_.put(name, value);
    }

    public void addOperator(String name, Operator operator) {
        operators_.put(name, operator);
    }

    /** Runs the search, showing its progress in the editor, and returns the solutions found. */
    public abstract SolutionSet execute(Interface inter) throws JMException, ClassNotFoundException;
}

package Expansion.MO.algorithm.genetic.multiobjective.core;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.HashMap;

/**
 * A crossover, mutation or selection operator.
 */
public abstract class Operator {

    /** Each operator reads its settings from parameters in its own constructor. */
    public Operator(HashMap<String, Object> parameters) {
    }

    public abstract Object execute(Object object) throws JMException;
}

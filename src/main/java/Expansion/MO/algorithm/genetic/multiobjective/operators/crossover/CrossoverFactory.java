/*
 * Maps a crossover name to its operator and passes the parameter map to the operator's
 * constructor. The name must match exactly, including case, or a JMException naming it is thrown.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.crossover;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.HashMap;

/**
 * Builds crossover operators by name.
 */
public class CrossoverFactory {

    public static Crossover getCrossoverOperator(String name, HashMap<String, Object> parameters) throws JMException {
        if (name.equals("HUXSinglePointCrossover")) {
            return new HUXSinglePointCrossover(parameters);
        }
        throw new JMException("Unknown crossover operator: " + name);
    }
}

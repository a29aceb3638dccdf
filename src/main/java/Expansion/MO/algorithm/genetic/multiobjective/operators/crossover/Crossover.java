/*
 * Abstract base for crossover operators; only hands the parameter map to Operator.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.crossover;

import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;

import java.util.HashMap;

public abstract class Crossover extends Operator {

    public Crossover(HashMap<String, Object> parameters) {
        super(parameters);
    }
}

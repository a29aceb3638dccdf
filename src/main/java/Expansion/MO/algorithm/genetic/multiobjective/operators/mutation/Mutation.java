/*
 * Abstract base for mutation operators; only hands the parameter map to Operator.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.mutation;

import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;

import java.util.HashMap;

public abstract class Mutation extends Operator {

    public Mutation(HashMap<String, Object> parameters) {
        super(parameters);
    }
}

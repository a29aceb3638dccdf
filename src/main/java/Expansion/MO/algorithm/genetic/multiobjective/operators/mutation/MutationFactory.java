/*
 * Maps a mutation name to its operator and passes the parameter map to the operator's constructor.
 * The name must match exactly, including case, or a JMException naming it is thrown.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.mutation;

import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.HashMap;

/**
 * Builds mutation operators by name.
 */
public class MutationFactory {

    public static Mutation getMutationOperator(String name, HashMap<String, Object> parameters) throws JMException {
        if (name.equals("IntegerFlipBitFlipMutation")) {
            return new IntegerFlipBitFlipMutation(parameters);
        }
        throw new JMException("Unknown mutation operator: " + name);
    }
}

/*
 * Maps a selection name to its operator and passes the parameters on. Only "BinaryTournament2" is
 * known; any other name, compared case-sensitively, throws a JMException.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.selection;

import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.HashMap;

/**
 * Builds selection operators by name.
 */
public class SelectionFactory {

    public static Operator getSelectionOperator(String name, HashMap<String, Object> parameters) throws JMException {
        if (name.equals("BinaryTournament2")) {
            return new BinaryTournament2(parameters);
        }
        throw new JMException("Unknown selection operator: " + name);
    }
}

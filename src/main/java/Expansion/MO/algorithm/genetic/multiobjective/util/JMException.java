package Expansion.MO.algorithm.genetic.multiobjective.util;

/**
 * The checked exception the multi-objective framework's classes throw.
 */
public class JMException extends Exception {

    public JMException(String message) {
        super(message);
    }
}

// Part of the multi-objective framework: the checked exception its classes throw.
package Expansion.MO.algorithm.genetic.multiobjective.util;

public class JMException extends Exception {

    public JMException(String message) {
        super(message);
    }
}

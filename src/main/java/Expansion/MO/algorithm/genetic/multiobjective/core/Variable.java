package Expansion.MO.algorithm.genetic.multiobjective.core;

/**
 * A decision variable of a solution.
 */
public abstract class Variable {

    /** Returns an independent copy of this variable. */
    public abstract Variable deepCopy();
}

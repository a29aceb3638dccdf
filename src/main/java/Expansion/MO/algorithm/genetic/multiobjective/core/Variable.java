// Part of the multi-objective framework: a decision variable of a solution.
package Expansion.MO.algorithm.genetic.multiobjective.core;

public abstract class Variable {

    /** Returns an independent copy of this variable. */
    public abstract Variable deepCopy();
}

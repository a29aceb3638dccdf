/*
 * Holds one integer drawn at creation and never changed. deepCopy therefore just reuses the value,
 * and equals and hashCode both work on it, so equal values give equal hash codes.
 */
package Expansion.MO.algorithm.genetic.multiobjective.encodings.variable;

import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

/**
 * An integer variable drawn at random within its bounds.
 */
public class Int extends Variable {

    private final int value_;

    public Int(int lowerBound, int upperBound) {
        // randInt includes both bounds, so Int(1, 6) yields one of 1 through 6.
        this(PseudoRandom.randInt(lowerBound, upperBound));
    }

    private Int(int value) {
        value_ = value;
    }

    @Override
    public Variable deepCopy() {
        return new Int(value_);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Int && ((Int) other).value_ == value_;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value_);
    }

    @Override
    public String toString() {
        return String.valueOf(value_);
    }
}

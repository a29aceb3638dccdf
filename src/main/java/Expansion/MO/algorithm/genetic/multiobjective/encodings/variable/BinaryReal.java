package Expansion.MO.algorithm.genetic.multiobjective.encodings.variable;

import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;

/**
 * Random bits read as a whole number.
 */
public class BinaryReal extends Binary {

    public BinaryReal(int numberOfBits) {
        super(numberOfBits);
    }

    private BinaryReal(BinaryReal binaryReal) {
        super(binaryReal);
    }

    /** Returns the bits as an unsigned number, bit 0 the lowest: 0 to 2^bits - 1. */
    public double decode() {
        double value = 0;
        for (int i = 0; i < numberOfBits_; i++) {
            if (bits_.get(i)) {
                value += Math.pow(2, i);
            }
        }
        return value;
    }

    @Override
    public Variable deepCopy() {
        return new BinaryReal(this);
    }

    @Override
    public String toString() {
        return String.valueOf((long) decode());
    }
}

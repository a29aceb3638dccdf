/*
 * Holds a fixed number of random bits in a BitSet. bits_ is public so crossover can flip bits
 * directly, and numberOfBits_ keeps the length because a BitSet does not record trailing clear
 * bits.
 */
package Expansion.MO.algorithm.genetic.multiobjective.encodings.variable;

import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

import java.util.BitSet;

/**
 * A variable of random bits.
 */
public class Binary extends Variable {

    public BitSet bits_;
    protected final int numberOfBits_;

    public Binary(int numberOfBits) {
        numberOfBits_ = numberOfBits;
        bits_ = new BitSet(numberOfBits);
        for (int i = 0; i < numberOfBits; i++) {
            // Each bit is set with probability one half.
            bits_.set(i, PseudoRandom.randDouble() < 0.5);
        }
    }

    protected Binary(Binary binary) {
        numberOfBits_ = binary.numberOfBits_;
        bits_ = (BitSet) binary.bits_.clone();
    }

    public int getNumberOfBits() {
        return numberOfBits_;
    }

    @Override
    public Variable deepCopy() {
        return new Binary(this);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < numberOfBits_; i++) {
            // Bit 0 is printed first, so a 4-bit value with bits 0 and 2 set prints as "1010".
            text.append(bits_.get(i) ? '1' : '0');
        }
        return text.toString();
    }
}

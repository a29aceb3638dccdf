package Expansion.MO.algorithm.genetic.multiobjective.encodings.variable;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An array of integers, each taken from a list of valid values.
 */
public class ArrayInt extends Variable {

    private final int[] array_;
    private final ArrayList<Integer> validInts_;

    /** The problem is not read: the values come from validInts, which must not be empty. */
    public ArrayInt(int length, Problem problem, ArrayList<Integer> validInts) {
        validInts_ = validInts;
        array_ = new int[length];
        for (int i = 0; i < length; i++) {
            array_[i] = randomValidInt();
        }
    }

    private ArrayInt(ArrayInt arrayInt) {
        validInts_ = arrayInt.validInts_;
        array_ = arrayInt.array_.clone();
    }

    private int randomValidInt() {
        return validInts_.get(PseudoRandom.randInt(0, validInts_.size() - 1));
    }

    public int getLength() {
        return array_.length;
    }

    public int getValue(int i) {
        return array_[i];
    }

    public void setValue(int i, int value) {
        array_[i] = value;
    }

    /** Replaces entry i with another valid value (the same one if it is the only valid value). */
    public void flipValue(int i) {
        int value = randomValidInt();
        while (value == array_[i] && validInts_.size() > 1) {
            value = randomValidInt();
        }
        array_[i] = value;
    }

    @Override
    public Variable deepCopy() {
        return new ArrayInt(this);
    }

    @Override
    public String toString() {
        return Arrays.toString(array_).replace(" ", "");
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.operators.crossover;

import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.ArrayInt;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.BinaryReal;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

import java.util.HashMap;

/**
 * Takes two parents (Solution[2]) of ArrayIntAndBinarySolutionType and returns two children
 * (Solution[2]). Both parents draw from the same valid values, so the children keep valid values.
 */
public class HUXSinglePointCrossover extends Crossover {

    private final double intCrossoverProbability_;
    private final double binaryCrossoverProbability_;

    /** Both probabilities are Doubles in 0..1. */
    public HUXSinglePointCrossover(HashMap<String, Object> parameters) {
        super(parameters);
        intCrossoverProbability_ = (Double) parameters.get("intCrossoverProbability");
        binaryCrossoverProbability_ = (Double) parameters.get("binaryCrossoverProbability");
    }

    @Override
    public Object execute(Object object) {
        Solution[] parents = (Solution[]) object;
        Solution[] children = {new Solution(parents[0]), new Solution(parents[1])};

        // Single point: the entries after a random cut are swapped.
        ArrayInt ints0 = (ArrayInt) children[0].getDecisionVariables()[0];
        ArrayInt ints1 = (ArrayInt) children[1].getDecisionVariables()[0];
        if (PseudoRandom.randDouble() < intCrossoverProbability_) {
            for (int i = PseudoRandom.randInt(1, ints0.getLength()); i < ints0.getLength(); i++) {
                int value = ints0.getValue(i);
                ints0.setValue(i, ints1.getValue(i));
                ints1.setValue(i, value);
            }
        }

        // HUX: each bit in which the parents differ is swapped with probability one half.
        BinaryReal bits0 = (BinaryReal) children[0].getDecisionVariables()[1];
        BinaryReal bits1 = (BinaryReal) children[1].getDecisionVariables()[1];
        if (PseudoRandom.randDouble() < binaryCrossoverProbability_) {
            for (int i = 0; i < bits0.getNumberOfBits(); i++) {
                if (bits0.bits_.get(i) != bits1.bits_.get(i) && PseudoRandom.randDouble() < 0.5) {
                    bits0.bits_.flip(i);
                    bits1.bits_.flip(i);
                }
            }
        }
        return children;
    }
}

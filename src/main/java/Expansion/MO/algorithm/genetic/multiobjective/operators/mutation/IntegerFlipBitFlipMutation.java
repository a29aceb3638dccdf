/*
 * Mutation for solutions that combine an integer array (variable 0) with a binary-coded real
 * (variable 1). execute checks the solution type, then doMutation flips each integer position and
 * each bit independently, each with its own probability. Both probabilities come from the
 * constructor's parameter map.
 */
package Expansion.MO.algorithm.genetic.multiobjective.operators.mutation;

import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType.ArrayIntAndBinarySolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.ArrayInt;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.BinaryReal;
import Expansion.MO.algorithm.genetic.multiobjective.util.Configuration;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class IntegerFlipBitFlipMutation extends Mutation {

    public static final double ETA_M_DEFAULT_ = 20.0;
    public double eta_m_ = ETA_M_DEFAULT_;

    private Double intMutationProbability_ = null;
    private Double binaryMutationProbability_ = null;
    private double distributionIndex_ = eta_m_;

    /**
     * Compared with getClass(), so only that exact class is accepted and subclasses are rejected.
     */
    private static List VALID_TYPES = Arrays.asList(ArrayIntAndBinarySolutionType.class);

    public IntegerFlipBitFlipMutation(HashMap<String, Object> parameters) {
        super(parameters);
        // A missing key leaves the field null. doMutation then unboxes it in the comparison and
        // throws NullPointerException, so both probabilities must be supplied.
        if (parameters.get("intMutationProbability") != null) {
        	intMutationProbability_ = (Double) parameters.get("intMutationProbability");
        }
        if (parameters.get("binaryMutationProbability") != null) {
        	binaryMutationProbability_ = (Double) parameters.get("binaryMutationProbability");
        }
        if (parameters.get("distributionIndex") != null) {
            distributionIndex_ = (Double) parameters.get("distributionIndex");
        }
    }

    @Override
    public Object execute(Object object) throws JMException {
        Solution solution = (Solution) object;
        // The solution is mutated in place and the same object is returned, so callers must copy
        // parents first if they need them unchanged.
        if (!VALID_TYPES.contains(solution.getType().getClass())) {
            Configuration.logger_.severe("PolynomialBitFlipMutation.execute: "
                    + "the solution type " + solution.getType()
                    + " is not allowed with this operator");

            throw new JMException("Exception in " + String.class.getName() + ".execute()");
        }

        doMutation(intMutationProbability_, binaryMutationProbability_, solution);
        return solution;
    }

    /**
     * Each position is tested separately, so with 10 integers and intProbability 0.1 about one
     * flip is expected per call. A probability of 0 never flips anything, and 1 flips every
     * position.
     */
    public void doMutation(Double intProbability, Double binaryProbability, Solution solution) throws JMException {
        BinaryReal binaryVariable;
        ArrayInt arrayIntVariable;

        // Index order is fixed by the solution type: integers at 0, bits at 1. A different layout
        // fails these casts.
        binaryVariable = (BinaryReal) solution.getDecisionVariables()[1];
        arrayIntVariable = (ArrayInt) solution.getDecisionVariables()[0];

        //Integer variables mutation
        for (int i = 0; i < arrayIntVariable.getLength(); i++) {
            if (PseudoRandom.randDouble() < intProbability) {
                arrayIntVariable.flipValue(i);
            } // if
        } // for

        //Binary variables mutation
        for (int i = 0; i < binaryVariable.getNumberOfBits(); i++) {
            if (PseudoRandom.randDouble() < binaryProbability) {
                binaryVariable.bits_.flip(i);
                // Decoding after each flip keeps the real value in step with the bit string for
                // any code that reads it afterwards.
                binaryVariable.decode();
            } // if
        } // for
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.ArrayInt;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.BinaryReal;

import java.util.ArrayList;

/**
 * Class representing the solution type of a solution composed of an ArrayInt
 * variable and a BinaryReal variable.
 */
public class ArrayIntAndBinarySolutionType extends SolutionType {
    /**
     * Stores the length of the binary string to use in this solution type
     */
    private int binaryStringLength_;
    private int numberOfIntVariables_;
    private ArrayList<Integer> validInts_;

    /**
     * intVariables sets the ArrayInt length. validInts is kept by reference, so changes to the
     * list are seen by variables created later.
     */
    public ArrayIntAndBinarySolutionType(Problem problem, int intVariables, int binaryStringLength, ArrayList<Integer> validInts) {
        super(problem);
        this.binaryStringLength_ = binaryStringLength;
        this.numberOfIntVariables_ = intVariables;
        this.validInts_ = validInts;
    }

    /**
     * Always returns exactly two variables: the ArrayInt at index 0 and the BinaryReal at index 1.
     * Code that reads variables by position depends on this order.
     */
    public Variable[] createVariables() throws ClassNotFoundException {
        Variable[] variables = new Variable[2];
        variables[0] = new ArrayInt(this.numberOfIntVariables_, this.problem_, this.validInts_);
        variables[1] = new BinaryReal(this.binaryStringLength_);
        return variables;
    }
}

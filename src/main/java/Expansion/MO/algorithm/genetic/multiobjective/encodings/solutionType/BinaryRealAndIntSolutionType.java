package Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.Binary;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.Int;

/**
 * Class representing a solution type with a Binary variable first,
 * followed by Int variables
 */
public class BinaryRealAndIntSolutionType extends SolutionType {

  /**
   * Constructor.
   * Creates a new instance of the solution type.
   */
  public BinaryRealAndIntSolutionType(Problem problem) throws ClassNotFoundException {
    super(problem);
  }

  /**
   * Variable 0 is always a 5-bit Binary, whatever the problem's limits at index 0. Variables 1 to
   * n-1 are Ints bounded by the problem's limits at the same index.
   */
  public Variable[] createVariables()
    throws ClassNotFoundException {
    int numberOfVariables = problem_.getNumberOfVariables();
    // The problem must report at least one variable, or the write to index 0 throws.
    Variable[] variables = new Variable[numberOfVariables];
    variables[0] = new Binary(5);
    for (int i = 1; i < numberOfVariables; i++)
      variables[i] = new Int((int)problem_.getLowerLimit(i),(int)problem_.getUpperLimit(i));
    return variables;
  }
}

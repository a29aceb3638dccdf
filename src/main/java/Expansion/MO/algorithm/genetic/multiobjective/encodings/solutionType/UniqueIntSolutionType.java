/*
 * Builds one Int variable per problem variable, each created within that variable's lower and
 * upper limits. A candidate equal to any earlier accepted variable is replaced by a new one until
 * it differs, so the returned array holds no repeats under Int's equality.
 */
package Expansion.MO.algorithm.genetic.multiobjective.encodings.solutionType;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionType;
import Expansion.MO.algorithm.genetic.multiobjective.core.Variable;
import Expansion.MO.algorithm.genetic.multiobjective.encodings.variable.Int;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing the solution type of a solution composed of Int
 * variables, with unique values.
 */
public class UniqueIntSolutionType extends SolutionType {

  public UniqueIntSolutionType(Problem problem) throws ClassNotFoundException {
    super(problem);
  }

  public Variable[] createVariables()  {
    Variable[] variables  = new Variable[problem_.getNumberOfVariables()];

    // Collects the accepted variables, and contains compares candidates against them using Int's
    // equals.
    List<Int> listaValoresObtenidos = new ArrayList<Int>();

      for (var index = 0; index < problem_.getNumberOfVariables(); index++) {
          var possibleVar = new Int((int)problem_.getLowerLimit(index), (int)problem_.getUpperLimit(index));

          // The loop ends only when a candidate differs from every earlier one. A variable's range
          // therefore needs a value not already taken, or the loop keeps repeating.
          while (listaValoresObtenidos.contains(possibleVar)){
              possibleVar = new Int((int)problem_.getLowerLimit(index), (int)problem_.getUpperLimit(index));
          }
          listaValoresObtenidos.add(possibleVar);

          variables[index] = possibleVar;
      }

    return variables;
  }
}

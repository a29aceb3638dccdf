package Expansion.MO.algorithm.genetic.multiobjective.operators.selection;

import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.util.PseudoRandom;

import java.util.HashMap;

/**
 * Takes a SolutionSet of at least two solutions, whose crowding distances are set, and returns
 * one Solution. Contestants are taken in pairs from a random permutation of the population, so
 * each solution competes once before any competes twice; a new permutation is drawn when fewer
 * than two entries are left, which covers odd population sizes.
 */
public class BinaryTournament2 extends Operator {

    private int[] permutation_ = new int[0];
    private int index_ = 0;

    public BinaryTournament2(HashMap<String, Object> parameters) {
        super(parameters);
    }

    @Override
    public Object execute(Object object) {
        SolutionSet population = (SolutionSet) object;
        if (permutation_.length != population.size() || index_ + 1 >= permutation_.length) {
            shufflePermutation(population.size());
        }
        Solution first = population.get(permutation_[index_++]);
        Solution second = population.get(permutation_[index_++]);

        if (first.dominates(second)) {
            return first;
        }
        if (second.dominates(first)) {
            return second;
        }
        if (first.getCrowdingDistance() != second.getCrowdingDistance()) {
            return first.getCrowdingDistance() > second.getCrowdingDistance() ? first : second;
        }
        return PseudoRandom.randDouble() < 0.5 ? first : second;
    }

    private void shufflePermutation(int size) {
        permutation_ = new int[size];
        for (int i = 0; i < size; i++) {
            int j = PseudoRandom.randInt(0, i);
            permutation_[i] = permutation_[j];
            permutation_[j] = i;
        }
        index_ = 0;
    }
}

/*
 * Keeps solutions in insertion order for the NSGA-II code, which builds populations, unions and
 * fronts from it. It also writes the variables or objectives of its solutions as one text line per
 * solution.
 */
package Expansion.MO.algorithm.genetic.multiobjective.core;

import Expansion.MO.algorithm.genetic.multiobjective.util.Configuration;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A list of solutions that can be written to files.
 */
public class SolutionSet {

    private final ArrayList<Solution> solutionsList_;

    public SolutionSet(int maximumSize) {
        // maximumSize is only the list's initial capacity; add never rejects a solution beyond it.
        solutionsList_ = new ArrayList<>(maximumSize);
    }

    public boolean add(Solution solution) {
        return solutionsList_.add(solution);
    }

    public Solution get(int i) {
        return solutionsList_.get(i);
    }

    public int size() {
        return solutionsList_.size();
    }

    public int getSize() {
        return solutionsList_.size();
    }

    /** True if a held solution has the same objective values. */
    public boolean contains(Solution solution) {
        for (Solution held : solutionsList_) {
            boolean same = true;
            // Only objective values are compared, using ==, over the argument's number of
            // objectives. Two solutions with different variables but equal objectives therefore
            // count as the same.
            for (int i = 0; i < solution.getNumberOfObjectives() && same; i++) {
                same = held.getObjective(i) == solution.getObjective(i);
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    /** Writes one line per solution with its variables separated by spaces. */
    public void printVariablesToFile(String path) {
        try (PrintWriter out = new PrintWriter(path)) {
            for (Solution solution : solutionsList_) {
                StringBuilder line = new StringBuilder();
                for (Variable variable : solution.getDecisionVariables()) {
                    // Each variable is printed through its toString, so a solution of an ArrayInt
                    // and a BinaryReal gives a line such as "[3,7,12] 4".
                    line.append(variable).append(' ');
                }
                out.println(line.toString().trim());
            }
        } catch (IOException e) {
            // If the file cannot be opened, the error is logged and the method returns without
            // throwing and without writing anything.
            Configuration.logger_.severe("Cannot write " + path + ": " + e.getMessage());
        }
    }

    /** Writes one line per solution with its objectives separated by spaces. */
    public void printObjectivesToFile(String path) {
        try (PrintWriter out = new PrintWriter(path)) {
            for (Solution solution : solutionsList_) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < solution.getNumberOfObjectives(); i++) {
                    line.append(solution.getObjective(i)).append(' ');
                }
                out.println(line.toString().trim());
            }
        } catch (IOException e) {
            Configuration.logger_.severe("Cannot write " + path + ": " + e.getMessage());
        }
    }
}

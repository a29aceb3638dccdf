/*
 * Runs NSGA-II. A random population is evaluated and cut to the best by rank and crowding
 * distance. Each generation then picks parents by selection, breeds and mutates offspring,
 * evaluates them as one multithreaded batch and keeps the best of parents plus offspring. Progress
 * goes to the editor's bar, and the run ends at maxEvaluations or after StopAlgorithm, returning
 * the first front of the last population.
 */
package Expansion.MO.algorithm.genetic.multiobjective.metaheuristics.nsgaII;

import Expansion.MO.algorithm.genetic.multiobjective.core.Algorithm;
import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;
import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.MO.algorithm.genetic.multiobjective.util.parallel.MultithreadedEvaluator;
import Expansion.MO.views.Interface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Reads the input parameters "populationSize" and "maxEvaluations" and the operators "selection",
 * "crossover" and "mutation". Each generation breeds offspring, evaluates them as one batch and
 * keeps the best of parents and offspring by non-dominated rank, then crowding distance.
 */
public class pNSGAII extends Algorithm {

    private final MultithreadedEvaluator evaluator_;
    /**
     * Declared volatile so that a StopAlgorithm call from another thread, such as the UI, is seen
     * by the loop in execute.
     */
    private volatile boolean stop_ = false;

    public pNSGAII(Problem problem, MultithreadedEvaluator evaluator) {
        super(problem);
        evaluator_ = evaluator;
    }

    /** Ends the run after the current batch of evaluations; execute then returns its front. */
    public void StopAlgorithm() {
        stop_ = true;
    }

    @Override
    public SolutionSet execute(Interface inter) throws JMException, ClassNotFoundException {
        int populationSize = (Integer) inputParameters_.get("populationSize");
        int maxEvaluations = (Integer) inputParameters_.get("maxEvaluations");
        Operator selection = operators_.get("selection");
        Operator crossover = operators_.get("crossover");
        Operator mutation = operators_.get("mutation");
        JProgressBar progressBar = inter.getProgressBar();
        // Swing components may only be changed on the event dispatch thread, so progress updates
        // are posted through invokeLater instead of being set from the search thread.
        SwingUtilities.invokeLater(() -> {
            progressBar.setValue(0);
            progressBar.setVisible(true);
        });

        SolutionSet population = new SolutionSet(populationSize);
        for (int i = 0; i < populationSize; i++) {
            population.add(new Solution(problem_));
        }
        evaluator_.evaluate(population, problem_);
        int evaluations = populationSize;
        showProgress(progressBar, evaluations, maxEvaluations);
        // This first cut also sets crowding distances, which the tournament selection reads before
        // any offspring exist.
        population = bestSolutions(population, populationSize);

        while (evaluations < maxEvaluations && !stop_) {
            // Capping each batch at the evaluations left keeps the total at exactly
            // maxEvaluations. With populationSize 100 and maxEvaluations 250, the batches are 100,
            // 100 and 50.
            int offspringSize = Math.min(populationSize, maxEvaluations - evaluations);
            SolutionSet offspring = new SolutionSet(offspringSize);
            while (offspring.size() < offspringSize) {
                Solution[] parents = {(Solution) selection.execute(population), (Solution) selection.execute(population)};
                Solution[] children = (Solution[]) crossover.execute(parents);
                // Crossover returns two children, but only those that fit are kept, so with an odd
                // offspringSize the last pair contributes one child.
                for (int i = 0; i < children.length && offspring.size() < offspringSize; i++) {
                    mutation.execute(children[i]);
                    offspring.add(children[i]);
                }
            }
            evaluator_.evaluate(offspring, problem_);
            evaluations += offspringSize;
            showProgress(progressBar, evaluations, maxEvaluations);

            SolutionSet union = new SolutionSet(population.size() + offspring.size());
            for (int i = 0; i < population.size(); i++) {
                union.add(population.get(i));
            }
            for (int i = 0; i < offspring.size(); i++) {
                union.add(offspring.get(i));
            }
            // Parents and offspring compete together; for example, 100 parents plus 100 children
            // are cut back to 100 survivors.
            population = bestSolutions(union, populationSize);
        }
        return rank(population).get(0);
    }

    private static void showProgress(JProgressBar progressBar, int evaluations, int maxEvaluations) {
        // Multiplying by 100L avoids int overflow for large counts, and the cap holds the bar at
        // 100 when the initial population exceeds maxEvaluations. For example, 150 of 400
        // evaluations shows 37.
        int percent = (int) Math.min(100, 100L * evaluations / maxEvaluations);
        SwingUtilities.invokeLater(() -> progressBar.setValue(percent));
    }

    /**
     * Returns up to size solutions: whole fronts in rank order, then the most spread-out
     * solutions of the first front that does not fit. Crowding distances are set on the way.
     */
    private static SolutionSet bestSolutions(SolutionSet solutions, int size) {
        SolutionSet best = new SolutionSet(size);
        for (SolutionSet front : rank(solutions)) {
            setCrowdingDistances(front);
            List<Solution> members = new ArrayList<>();
            for (int i = 0; i < front.size(); i++) {
                members.add(front.get(i));
            }
            if (best.size() + members.size() > size) {
                // Only a front that overflows is sorted, largest crowding distance first, so its
                // infinite-distance extremes are kept before interior solutions. Fronts that fit
                // keep their order.
                members.sort(Comparator.comparingDouble(Solution::getCrowdingDistance).reversed());
            }
            for (int i = 0; i < members.size() && best.size() < size; i++) {
                best.add(members.get(i));
            }
            // Fronts after the break get no crowding distances here, but none of them enters the
            // result.
            if (best.size() == size) {
                break;
            }
        }
        return best;
    }

    /** Fast non-dominated sort: front 0 holds the solutions no other solution dominates. */
    private static List<SolutionSet> rank(SolutionSet solutions) {
        int n = solutions.size();
        int[] dominatedByCount = new int[n];
        List<List<Integer>> dominates = new ArrayList<>();
        List<Integer> current = new ArrayList<>();
        for (int p = 0; p < n; p++) {
            dominates.add(new ArrayList<>());
        }
        for (int p = 0; p < n; p++) {
            for (int q = p + 1; q < n; q++) {
                if (solutions.get(p).dominates(solutions.get(q))) {
                    dominates.get(p).add(q);
                    dominatedByCount[q]++;
                } else if (solutions.get(q).dominates(solutions.get(p))) {
                    dominates.get(q).add(p);
                    dominatedByCount[p]++;
                }
            }
            // Every pair involving p has been compared by this point, because pairs with a smaller
            // index were handled in earlier passes. A zero count therefore places p in the first
            // front.
            if (dominatedByCount[p] == 0) {
                current.add(p);
            }
        }

        List<SolutionSet> fronts = new ArrayList<>();
        while (!current.isEmpty()) {
            SolutionSet front = new SolutionSet(current.size());
            List<Integer> next = new ArrayList<>();
            for (int p : current) {
                front.add(solutions.get(p));
                for (int q : dominates.get(p)) {
                    // Removing the current front lowers the count of each solution it dominates. A
                    // solution whose count reaches zero is dominated only by earlier fronts and
                    // joins the next front.
                    if (--dominatedByCount[q] == 0) {
                        next.add(q);
                    }
                }
            }
            fronts.add(front);
            current = next;
        }
        return fronts;
    }

    /** Sets each solution's crowding distance within its front; the extremes get infinity. */
    private static void setCrowdingDistances(SolutionSet front) {
        List<Solution> members = new ArrayList<>();
        for (int i = 0; i < front.size(); i++) {
            front.get(i).setCrowdingDistance(0);
            members.add(front.get(i));
        }
        int objectives = members.get(0).getNumberOfObjectives();
        for (int m = 0; m < objectives; m++) {
            int objective = m;
            members.sort(Comparator.comparingDouble(s -> s.getObjective(objective)));
            Solution first = members.get(0);
            Solution last = members.get(members.size() - 1);
            double range = last.getObjective(m) - first.getObjective(m);
            // A solution that is an extreme in any objective stays at infinity, since later
            // additions to infinity leave it infinite.
            first.setCrowdingDistance(Double.POSITIVE_INFINITY);
            last.setCrowdingDistance(Double.POSITIVE_INFINITY);
            // A zero range, where all members share the value, adds nothing and avoids dividing by
            // zero. For example, values 0, 2, 5 and 10 give range 10, so the member at 2 gains (5
            // - 0) / 10 = 0.5 and the member at 5 gains (10 - 2) / 10 = 0.8.
            for (int i = 1; i < members.size() - 1 && range > 0; i++) {
                Solution s = members.get(i);
                s.setCrowdingDistance(s.getCrowdingDistance()
                        + (members.get(i + 1).getObjective(m) - members.get(i - 1).getObjective(m)) / range);
            }
        }
    }
}

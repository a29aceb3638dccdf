/*
 * Evaluates each solution of a set as a separate task on a fixed pool of threads_ threads. The
 * pool is created for each call and shut down before the call returns, so Problem.evaluate must
 * tolerate concurrent calls on one problem.
 */
package Expansion.MO.algorithm.genetic.multiobjective.util.parallel;

import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Evaluates a batch of solutions on a number of threads.
 */
public class MultithreadedEvaluator {

    private final int threads_;

    public MultithreadedEvaluator(int threads) {
        threads_ = threads;
    }

    /**
     * Evaluates every solution of the set with the problem and returns when all are done. The
     * first failure is thrown as a JMException.
     */
    public void evaluate(SolutionSet solutions, Problem problem) throws JMException {
        ExecutorService executor = Executors.newFixedThreadPool(threads_);
        try {
            List<Callable<Void>> tasks = new ArrayList<>();
            for (int i = 0; i < solutions.size(); i++) {
                Solution solution = solutions.get(i);
                tasks.add(() -> {
                    problem.evaluate(solution);
                    return null;
                });
            }
            // invokeAll waits until every task has finished, and the futures are read in set
            // order. The failure reported is therefore that of the earliest failed solution in the
            // set, not the first to fail in time.
            for (Future<Void> future : executor.invokeAll(tasks)) {
                future.get();
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the checked JMException replaces the
            // InterruptedException, so callers can still see it.
            Thread.currentThread().interrupt();
            throw new JMException("Evaluation interrupted");
        } catch (ExecutionException e) {
            throw new JMException("Evaluation failed: " + e.getCause());
        } finally {
            executor.shutdownNow();
        }
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.util;

import java.util.Random;

/**
 * The random numbers the multi-objective operators draw.
 */
public class PseudoRandom {

    private static final Random random_ = new Random();

    /** Returns a double in [0, 1). */
    public static double randDouble() {
        return random_.nextDouble();
    }

    /** Returns an int in [lowerBound, upperBound], both included. */
    public static int randInt(int lowerBound, int upperBound) {
        return lowerBound + random_.nextInt(upperBound - lowerBound + 1);
    }
}

package Expansion.MO.algorithm.genetic.multiobjective.util;

import java.util.logging.Logger;

/**
 * The logger the multi-objective framework's classes share.
 */
public class Configuration {

    public static final Logger logger_ = Logger.getLogger("Expansion.MO.multiobjective");
}

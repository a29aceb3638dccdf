// Part of the multi-objective framework: the logger its classes share.
package Expansion.MO.algorithm.genetic.multiobjective.util;

import java.util.logging.Logger;

public class Configuration {

    public static final Logger logger_ = Logger.getLogger("Expansion.MO.multiobjective");
}

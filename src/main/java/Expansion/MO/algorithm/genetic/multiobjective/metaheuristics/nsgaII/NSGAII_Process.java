/*
 * Sets up and runs a parallel NSGA-II search that chooses access-point positions among grid cells.
 * The constructor must finish before execute is called. It attaches a file handler to the shared
 * logger and builds a coverage/power evaluator over the cells and elements. It then builds the
 * problem from that evaluator and the allowed cell indices, and creates the algorithm with a
 * multithreaded evaluator. Finally it adds crossover, mutation and selection operators. execute
 * runs the search, logs the elapsed time and writes the final population's variables and
 * objectives to files. stopAlgorithm asks the running search to stop.
 */
package Expansion.MO.algorithm.genetic.multiobjective.metaheuristics.nsgaII;

import Expansion.MO.algorithm.basic.PowerBetweenCells;
import Expansion.MO.algorithm.genetic.multiobjective.core.Algorithm;
import Expansion.MO.algorithm.genetic.multiobjective.core.Operator;
import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;
import Expansion.MO.algorithm.genetic.multiobjective.core.Problem;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.CoveragePowerEvaluator;
import Expansion.MO.algorithm.genetic.multiobjective.operators.crossover.CrossoverFactory;
import Expansion.MO.algorithm.genetic.multiobjective.operators.mutation.MutationFactory;
import Expansion.MO.algorithm.genetic.multiobjective.operators.selection.SelectionFactory;
import Expansion.MO.algorithm.genetic.multiobjective.problems.ProblemaWifiSim;
import Expansion.MO.algorithm.genetic.multiobjective.util.Configuration;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.MO.algorithm.genetic.multiobjective.util.parallel.MultithreadedEvaluator;
import Expansion.MO.views.Interface;
import Expansion.Structgenetic.Cell;
import Expansion.models.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class NSGAII_Process {

    private final static String ELEMENT_NODE = "Node";
    /**
     * Static, so all instances share one handler and one logger; the constructor swaps the handler
     * each time.
     */
    public static FileHandler fileHandler_;
    public static Logger logger_;
    /**
     * Holds the caller's list itself, not a copy, so later changes by the caller are seen by the
     * evaluator built from it.
     */
    private final ArrayList<Cell> m_cells;
    private final ArrayList<Element> m_elements;
    private final ArrayList<PowerBetweenCells> m_powerBetweenCellsList;
    private final boolean m_apsOnWallsOnly;
    private final int m_scale;
    private final CoveragePowerEvaluator m_coveragePowerEvaluator;
    
    Problem problem;
    Algorithm algorithm;
    Operator crossover;
    Operator mutation;
    Operator selection;
    HashMap parameters;
    
    public NSGAII_Process(ArrayList<Cell> cells, ArrayList<Element> elements, boolean apsOnWallsOnly, int scale) 
            throws IOException, ClassNotFoundException, JMException
    {
        Parameters param = Parameters.getInstance();
        m_cells = cells;
        // Shallow copy: adding or removing elements in the caller's list afterwards does not
        // affect this run.
        m_elements = new ArrayList<>(elements);
        m_apsOnWallsOnly = apsOnWallsOnly;
        m_scale = scale;        
        int size = m_cells.size();
        m_powerBetweenCellsList = new ArrayList<>(size);
        
        logger_ = Configuration.logger_;
		
		// Each construction closes the handler the previous one attached to the shared
		// Configuration logger. The log goes to NSGAII_main.log in the working directory.
		if (fileHandler_ != null) {
			logger_.removeHandler(fileHandler_);
			fileHandler_.close();
		}
		fileHandler_ = new FileHandler("NSGAII_main.log"); 
		logger_.addHandler(fileHandler_);
        m_coveragePowerEvaluator = new CoveragePowerEvaluator(m_cells, m_elements, m_scale);
        
        // Must run before the problem is built, since the problem only receives these cell indices
        // as candidate positions.
        ArrayList<Integer> validPositions = getValidPositionsOfAccessPoints(m_cells, m_apsOnWallsOnly);
        
        problem = new ProblemaWifiSim(m_coveragePowerEvaluator, validPositions);
        
	// Instantiate the Algorithm
        MultithreadedEvaluator multithreadedEvaluator = new MultithreadedEvaluator(param.getThreadNumber());
        // Needs a pNSGAII here because stopAlgorithm casts the field back to that type.
        algorithm = new pNSGAII(problem, multithreadedEvaluator);

	// Algorithm parameters  
	algorithm.setInputParameter("populationSize", param.getPopulationSize());        
	algorithm.setInputParameter("maxEvaluations", param.getMaxEvaluations());	

	//Crossover operator
        parameters = new HashMap();    
	// Settings are stored as percentages and the operators take fractions, so for example 80
	// becomes 0.8.
	parameters.put("intCrossoverProbability", param.getIntCrossoverProbability() / 100.0);
        parameters.put("binaryCrossoverProbability", param.getBinaryCrossoverProbability() / 100.0);
        crossover = CrossoverFactory.getCrossoverOperator("HUXSinglePointCrossover", parameters);
	
	//Mutation operator
        parameters = new HashMap();    
        parameters.put("intMutationProbability", param.getIntMutationProbability() / 100.0);
        parameters.put("binaryMutationProbability", param.getBinaryMutationProbability() / 100.0);
        mutation = MutationFactory.getMutationOperator("IntegerFlipBitFlipMutation", parameters);
      
	// BinaryTournament2 takes no settings, so a null map is passed.
	parameters = null;
	selection = SelectionFactory.getSelectionOperator("BinaryTournament2", parameters);
             
        // Add the operators to the algorithm
        algorithm.addOperator("crossover",crossover);
        algorithm.addOperator("mutation",mutation);
        algorithm.addOperator("selection",selection);
    } 
    
    /**
     * Returns indices into cells, in ascending order. For cells [floor, wall, wall], walls-only
     * gives [1, 2], otherwise [0, 1, 2]. An empty cell list gives an empty result.
     */
    private ArrayList<Integer> getValidPositionsOfAccessPoints(ArrayList<Cell> cells, boolean apsOnWallsOnly)
    {
        ArrayList<Integer> validPositionsReturned = new ArrayList<>();
        
        if(apsOnWallsOnly)
        {
            for(int i = 0; i < cells.size(); i++)
            {
                if(cells.get(i).isWall())
                {
                    validPositionsReturned.add(i);
                }
            }
            
            return validPositionsReturned;
        }
        else
        {
            for(int i = 0; i < cells.size(); i++)
            {
                validPositionsReturned.add(i);
            }
            return validPositionsReturned;
        }
    }

    public SolutionSet execute(Interface inter) throws JMException, ClassNotFoundException {
      
        // Wall-clock time in milliseconds around the whole run, including evaluation on the worker
        // threads.
        long initTime = System.currentTimeMillis();
        SolutionSet population = algorithm.execute(inter);
        long estimatedTime = System.currentTimeMillis() - initTime;
        logger_.info("Total execution time: "+estimatedTime + "ms");
        logger_.info("Variables values have been written to file VAR");
        // Files are named relative to the working directory and are written only after the run
        // returns a population.
        population.printVariablesToFile("VAR.txt");    
        logger_.info("Objectives values have been written to file FUN");
        population.printObjectivesToFile("FUN.txt");  	
        
        return population;
    }
    
    /**
     * The cast holds because the constructor always assigns a pNSGAII to algorithm.
     */
    public void stopAlgorithm(){
        ((pNSGAII)algorithm).StopAlgorithm();
    }
    
}

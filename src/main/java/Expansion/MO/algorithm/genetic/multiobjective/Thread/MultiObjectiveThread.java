package Expansion.MO.algorithm.genetic.multiobjective.Thread;

import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.metaheuristics.nsgaII.NSGAII_Process;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.MO.views.Interface;

import javax.swing.JOptionPane;

/**
 * Runs the NSGA-II process on its own thread and passes the resulting solution set to the
 * interface.
 */
public class MultiObjectiveThread extends Thread {
    NSGAII_Process _process;
    Interface _interface;

    public MultiObjectiveThread(NSGAII_Process process, Interface inter){
        _process = process;
        _interface = inter;
    }

    public void run(){
        try {
            SolutionSet bestSolutions = _process.execute(_interface);

            /*
             * Send the SolutionSet to the Front
             */
            _interface.setBestSolutions(bestSolutions);
            // Reached only when execute returns normally. If it throws, the trace is printed, the
            // interface gets an empty set (so Calculate comes back) and the error is shown.
            _interface.VisibleG(true);


        } catch (JMException e) {
            e.printStackTrace();
            _interface.setBestSolutions(new SolutionSet(0));
            JOptionPane.showMessageDialog(null, "Error:" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            _interface.setBestSolutions(new SolutionSet(0));
            JOptionPane.showMessageDialog(null, "Error:" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Asks the process to stop. The thread itself is not interrupted.
     */
    public void stopMO(){
        _process.stopAlgorithm();
    }
}

package Expansion.MO.algorithm.genetic.monoobjective;

import Expansion.Structgenetic.Cell;
import Expansion.models.Element;

import common.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Esta clase representa a un genético
 */
public class Genetic {
    /**
     * Population size factor: cells / APs * 3.
     */
    private static final int K_VALUE = 3;
    private static final int AP_POWER_IN_MW = 200;
    private static final int ITERATIONS = 500;
    /**
     * Tournament size as a percentage of the population.
     */
    private static final int SELECTION_PERCENTAGE = 10;
    /**
     * Compared with nextInt(100), so 2 means 2 chances in 100.
     */
    private static final double PROB_DISRUPTIVE_MUTATION = 2;
    private static final double PROB__NO_DISRUPTIVE_MUTATION = 10;
    private static final int POS_NEAR_INTERVAL = 5;

    //Atributos
    private final ArrayList<Cell> m_cells;
    private final Iterable<Element> m_elements;

    //Atributos que permiten la aleatoriedad
    private final Random m_rand;

    //Número de APs que se tienen que colocar
    private final int m_apNumber;
    //Mapas dentro/fuera de un edificio
    private final boolean m_apsOnWallsOnly;
    //Tabla con la potencia que llega a cada una de las celdas (para evitar tener que hacer
    // varias veces la misma operación y ahorrar tiempo, costándonos un poco más de almacenaje)
    private final Double [][]m_tableOfPower;
    //Escala (metros/celda)
    private final int m_scale;

    //La población es un conjunto de cromosomas
    private ArrayList<Chromosome> m_population;

    /**
     * Constructor del algorítmo genético.
     * @param cells celdas a posicionar los AP
     * @param elements elementos del proyecto
     * @param apNumber número de AP a colocar
     * @param apsOnWallsOnly true si los AP solo pueden colocarse en celdas de pared
     * @param scale metros por celda
     * @param seedRandomGenerator semilla usada para el random generador
     */
    public Genetic(ArrayList<Cell> cells, Iterable<Element> elements, int apNumber, boolean apsOnWallsOnly, int scale, long seedRandomGenerator) {
        // Gene indices refer to this copy. The power table is cells x cells Double entries, null
        // until computed: 1000 cells make a million entries.
        m_cells = new ArrayList<>(cells);
        m_elements = elements;
        m_rand = new Random(seedRandomGenerator);
        m_apNumber = apNumber;
        m_apsOnWallsOnly = apsOnWallsOnly;
        //Se inicia la tabla con el tamaño del número de celdas, para almacenar el cálculo de cada celda con las demás celdas
        m_tableOfPower = new Double[m_cells.size()][m_cells.size()];
        m_scale = scale;

        generateInitialPopulation();
    }

    /**
     * Se genera una población inicial aleatoria.
     * El número de cromosomas en la población es (número de celdas / número de APs) * K_VALUE.
     *
     */
    private void generateInitialPopulation() {
        // Integer division. Example: 100 cells and 4 APs give 25 * 3 = 75 chromosomes. apNumber 0
        // throws ArithmeticException. More APs than cells gives an empty population.
        int numberChromosomesInPopulation = (m_cells.size() / m_apNumber) * K_VALUE;

        //Se crea la población inicial con un número de cromosomas concreto
        m_population = new ArrayList<>(numberChromosomesInPopulation);

        //Primero se calcula la población inicial
        for (int i = 0; i < numberChromosomesInPopulation; i++) {
            Chromosome newChromosome = new Chromosome(m_apNumber, m_rand, m_cells, m_apsOnWallsOnly);
            m_population.add(newChromosome);
        }
    }

    /**
     * Se ejecuta el algorítmo genético una vez y se evoluciona una población.
     * Se crean nuevos cromosomas aplicando el modelo genético con diferentes pasos:
     *          1.- Evaluación de la población.
     *              Los cromosomas son evaluados y se les otorga una puntuación de idoneidad.
     *              Los cromosomas con una mejor puntuación se consideran más idóneos y tienen una probabilidad
     *              de sobrevivir mayor que los demás.
     *          2.- Selección de padres.
     *              Los padres son seleccionados de la población de acuerdo a su puntuación de idoneidad, es más
     *              probable que los padres sean mejores que peores.
     *          3.- Cruce.
     *              Un hijo es generado del cruce de los dos genéricos de los padres. El cruce se hace mediante un
     *              cromosoma en dos mitades.
     *          4.- Mutación.
     *              Con probabilidad se realizan mutaciones en los cromosomas, las mutaciones son pequeñas variaciones
     *              arbitrarias. Estas mutaciones casi que siempre se desean para mantener la población diversa y combatir
     *              posibles resultados no deseados en los primeros cruces.
     *          5.- Sustitución.
     *              La nueva población generada reemplaza a la antigua.
     * @return Devuelve las celdas de la mejor colocación de los APs
     */
    public ArrayList<Cell> getBestCells() {
        Chromosome father;
        Chromosome mother;
        Chromosome bestSolution;
        Chromosome newBestSolution;

        // Stops after ITERATIONS consecutive generations in which the best stays the same. A
        // change sets the counter to -1, and the increment makes it 0.
        bestSolution = evaluatePopulation(m_population);
        int actualIteration = 0;
        //Si la mejor solución cambia, se reinicia el contador de iteraciones

        while (actualIteration < ITERATIONS) {
            father = parentSelection();

            //Debe de evitarse coger como padres al mismo cromosoma
            mother = parentSelection();
            // Chromosome does not override equals, so this compares objects. If every tournament
            // can only return the same chromosome, this loop never ends.
            while (father.equals(mother)) {
                mother = parentSelection();
            }

            Chromosome[] sons = crossing(father, mother);

            //Mutación
            mutation(sons[0]);
            mutation(sons[1]);


            //Sustitución y evaluación de la población resultante
            replace(sons);
            // The whole population is evaluated again each generation; only the shared power table
            // avoids repeating the power calculation.
            newBestSolution = evaluatePopulation(m_population);
            // Compared by object, so a different object with the same genes counts as a new best.
            if (!newBestSolution.equals(bestSolution)) {
                bestSolution = newBestSolution;

                //Se resetea de nuevo el iterador
                actualIteration = -1;
            }
            ++actualIteration;
        }

        ArrayList<Cell> bestCells = new ArrayList<>(m_apNumber);
        for (Integer gen : bestSolution.getM_genes()) {
            bestCells.add(m_cells.get(gen));
        }
        return bestCells;
    }

    /**
     * Se evalua un conjunto de cromosomas y se devuelve el mejor en base al número total de zonas de recepción buena posible y la suma
     * mayor de potencia que llega por tener APs más cerca o con mayor potencia (replicación)
     * @param population El conjunto de cromosomas a evaluar
     * @return Devuelve el mejor cromosoma
     */
    private Chromosome evaluatePopulation(Iterable<Chromosome> population) {
        // Returns null for an empty population, or when every power sum is negative infinity.
        Chromosome bestChromosomeOfPopulation = null;

        //Primero se evalua cada uno de los cromosomas para poder luego decidir cual es el más óptimo
        int bestSumCoverageZones = 0;
        double bestSumOfPower = Double.NEGATIVE_INFINITY;

        for (Chromosome chromosome: population) {
            chromosome.evaluate(m_cells, m_scale, AP_POWER_IN_MW, m_elements, m_tableOfPower);

            if (chromosome.m_sumCoverageZones > bestSumCoverageZones) {
                bestSumCoverageZones = chromosome.m_sumCoverageZones;
                bestSumOfPower = chromosome.sumOfPower;
                bestChromosomeOfPopulation = chromosome;
            } else if (chromosome.m_sumCoverageZones == bestSumCoverageZones) {
                if (chromosome.sumOfPower > bestSumOfPower) {
                    bestSumOfPower = chromosome.sumOfPower;
                    bestChromosomeOfPopulation = chromosome;
                }
            }
        }

        return bestChromosomeOfPopulation;
    }


    private Chromosome parentSelection() {
        //Se selecciona al azar una subpoblación (SELECTION_PERCENTAGE % de la población)
        //y el padre es el mejor cromosoma de esa subpoblación

        int populationSize  = m_population.size();

        // Truncated: a population of 75 gives 7. Fewer than 10 chromosomes still hold a
        // tournament of one.
        int numberOfChromosomes = Math.max(1, (int) (SELECTION_PERCENTAGE / 100.0 * populationSize));
        Collection<Chromosome> subPopulation = new ArrayList<>(numberOfChromosomes);
        for (int i = 0; i < numberOfChromosomes; ++i) {
            // Repeats are redrawn, so the tournament holds distinct objects.
            int posSelected = m_rand.nextInt(populationSize);
            Chromosome chromosomeSelected = m_population.get(posSelected);

            //Si es un cromosoma ya seleccionado se obtiene al azar otro (no se repiten en la subpoblación)
            while (subPopulation.contains(chromosomeSelected)) {
                //Se escoge otra posición al azar
                posSelected = m_rand.nextInt(populationSize);

                chromosomeSelected = m_population.get(posSelected);
            }
            subPopulation.add(chromosomeSelected);
        }

        return evaluatePopulation(subPopulation);
    }

    /**
     * Dados dos cromosomas (padre y madre) se crean dos nuevos cromosomas compuestos por los genes de ambos padres
     * @param father (padre)
     * @param mother (madre)
     * @return  Dos nuevos genes formados por los cromosomas del padre y la madre (hasta un punto de ruptura)
     */
    private Chromosome[] crossing(Chromosome father, Chromosome mother) {
        List<Integer> fatherGenes = father.getM_genes();
        List<Integer> motherGenes = mother.getM_genes();

        //Se crean dos nuevos cromosomas
        int numGenesInChromosome = fatherGenes.size();
        int numGenesInChromosomeMother = motherGenes.size();
        Assert.verify(numGenesInChromosome == numGenesInChromosomeMother);

        // The cut is in 1..n-1, so each child gets at least one gene from each parent. One gene
        // makes nextInt(0) throw.
        int rupturePoint = m_rand.nextInt(numGenesInChromosome - 1) + 1;

        //Se crean los dos hijos por combinación
        ArrayList<Integer> sonGenes1 = new ArrayList<>(numGenesInChromosome);
        ArrayList<Integer> sonGenes2 = new ArrayList<>(numGenesInChromosome);

        //Hasta el punto de ruptura, el hijo 1 hereda los genes del padre y el hijo 2 los de la madre
        for (int i = 0; i < rupturePoint; i++) {
            int genValueSon1 = fatherGenes.get(i);
            sonGenes1.add(genValueSon1);

            int genValueSon2 = motherGenes.get(i);
            sonGenes2.add(genValueSon2);
        }
        //Desde el punto de ruptura, el hijo 1 hereda los genes de la madre y el hijo 2 los del padre
        for (int i = rupturePoint; i < numGenesInChromosome; i++) {
            int genValueSon1 = motherGenes.get(i);
            sonGenes1.add(genValueSon1);

            int genValueSon2 = fatherGenes.get(i);
            sonGenes2.add(genValueSon2);
        }

        return new Chromosome[] { new Chromosome(sonGenes1), new Chromosome(sonGenes2)};
    }

    private void mutation(Chromosome chromosome) {
        //Probabilidad de mutación disruptiva (más baja)
        double randomNumber = m_rand.nextInt(100);
        // Both kinds of mutation are drawn independently, so both may apply in the same call.
        if (randomNumber < PROB_DISRUPTIVE_MUTATION) {
            disruptiveMutation(chromosome);
        }

        //Probabilidad de mutación no disruptiva
        randomNumber = m_rand.nextInt(100);
        if (randomNumber < PROB__NO_DISRUPTIVE_MUTATION) {
            noDisruptiveMutation(chromosome);
        }
    }

    private void noDisruptiveMutation(Chromosome chromosomeToMutate) {
        //Se actualiza un gen por otra posición (celda)
        chromosomeToMutate.changeRandomGenToNearPos(m_rand, m_cells, m_apsOnWallsOnly, m_scale, POS_NEAR_INTERVAL);
    }

    private void disruptiveMutation(Chromosome chromosomeToMutate) {
        //Se actualiza un gen por una posición (celda) al azar
        chromosomeToMutate.changeRandomGenToRandomPos(m_rand, m_cells, m_apsOnWallsOnly);
    }

    /**
     * Los nuevos cromosomas reemplazan a los peores de la población (ya evaluada). El orden es
     * estable, así que el mejor sigue el primero y un empate no lo cambia.
     */
    private void replace(Chromosome[] sons) {
        m_population.sort(Comparator.comparingInt((Chromosome c) -> c.m_sumCoverageZones).thenComparingDouble(c -> c.sumOfPower).reversed());
        for (int i = 0; i < sons.length; i++) {
            //El cruce puede repetir una celda en un hijo: ese hijo no entra
            if (new HashSet<>(sons[i].getM_genes()).size() == m_apNumber) {
                m_population.set(m_population.size() - 1 - i, sons[i]);
            }
        }
    }
}

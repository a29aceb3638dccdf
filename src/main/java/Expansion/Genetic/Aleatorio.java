package Expansion.Genetic;

import java.util.Random;

public class Aleatorio 
{
    private long Seed;
    private  long MASK;
    private  int PRIME;
    private double SCALE;
    private int semilla;
    Random random;
   

    
    /**
     * The generator is seeded with the given value, so the same seed always yields the same number
     * sequence and runs can be repeated.
     */
    public Aleatorio(int semi)
    {
        this.Seed=100;
        this.MASK=2147483647;
        this.PRIME=65539;
        this.SCALE=0.4656612875e-9;
        this.semilla=semi;
    
        //Instancia inicial del generador de nums random 
        random=new Random();
        // Only the random field draws numbers in this class; Seed, MASK, PRIME and SCALE are set
        // but never read by the methods shown.
        random.setSeed(semilla);
    }
      
    /* Sacar número real entre 0 y 1
     * 
     * @return
     */
    public float Rand()
    {
        return random.nextFloat(); //Obtenemos el número random entre 0 y 1
    }
    
    	/**
	 * inclusive
	 * @param low
	 * @param high
	 * @return número random entre low y high
	 */
    public int Randint(int low, int high)
    {
        //Obtenemos el número random entre low y high
        return (int)(random.nextDouble()*(high-(low-1))+low);
    }
    
    /**
     * 
     * @param low
     * @param high
     * @return número random entre low y high-1
     */
    public int Randint2(int low, int high)
    {
        //Obtenemos el número random entre low y high-1
        return (int)(random.nextDouble()*(high-low)+low);
    }
    /**
     * This reseeds the random field only; the semilla field keeps its constructor value.
     */
    public void setSemilla(int sem)
    {
        random.setSeed(sem);
    }

}

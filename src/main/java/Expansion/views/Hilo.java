/*
 * A background worker that checks every 10 ms for a job posted by setHilo. For one AP it runs
 * Building.bestSolution and then pasaLasMejores. For any other AP count it calls Inter.BSStop and
 * then Building.DoGenetics. After either branch it calls Inter.BSEnds. The loop never exits.
 */
package Expansion.views;

import Expansion.models.Building;

import java.io.IOException;

import jxl.read.biff.BiffException;

public class Hilo extends Thread{

	private Building B;
	int nAP;
	private Interface Inter;
	private String ApPos;
	/**
	 * The flag is volatile so that a value set from another thread is seen by the polling loop.
	 */
	private volatile boolean trabajoPendiente = false;

	public void setHilo(Building B,int nAP, String ApPos,Interface inter)
	{
		this.B = B;
		this.nAP = nAP;
		this.ApPos = ApPos;
		this.Inter = inter;
		// The flag is written last, so the volatile write publishes the plain fields written
		// before it, and the loop reads a complete job.
		trabajoPendiente=true;

	}



	public void run()
	{

		while (true)  
		{

			try {

				Thread.sleep(10);

			} catch (InterruptedException e1) {

				// An interrupt is only printed, and polling then continues.
				e1.printStackTrace();
			}

			if(trabajoPendiente)
			{  
				// Cleared before the run, so a job submitted while this one runs is kept.
				trabajoPendiente=false;


				if(nAP==1)
				{

					try {
						


						B.bestSolution(nAP,ApPos);
						B.pasaLasMejores();

					} catch (BiffException e)
					{
						e.printStackTrace();
					} catch (IOException e) 
					{
						e.printStackTrace();
					}

				}
				else {


					try {

						Inter.BSStop();
						B.DoGenetics(nAP, ApPos,Inter);


					} catch (IOException e) 
					{
						e.printStackTrace();
					} catch (BiffException e)
					{
						e.printStackTrace();
					}

				}

				// Also runs after a caught IOException or BiffException, so the interface is told
				// the job ended even when it failed.
				Inter.BSEnds();

			}
		}


	}


}

/*
 * Runs a genetic search that picks a fixed number of distinct positions from a candidate list,
 * ordinary cells first and variable cells after them. It scores each pick by how many distinct
 * cells the chosen ones report covering, and breaks ties with a second score from
 * sumaIntensidadesIndividuo. The constructor sizes the population and writes the sizes into the
 * shared Parametros singleton. hacerGenetico then builds a random population, evaluates and sorts
 * it, and loops through tournament selection, one-point crossover, mutation, scoring and
 * replacement. The best individual is kept in Parametros through setBest_guy, and each improvement
 * is passed to Interface.finalSolution, whose nonzero answer stops the run.
 */
package Expansion.Genetic;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;
import Expansion.models.APSolution;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.NodeE;
import Expansion.views.Interface;

import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

public class Genetico 
{
	/**
	 * Multiplier for the population size, set to 3 in the constructor.
	 */
	private int k;
	private int numCasillas;
	private int tamanoCromosoma;
	private int tamanoPoblacion;
	/**
	 * A gene value below CeldasAP.size() indexes this list. A larger value v indexes vCellAP at v
	 * minus that size.
	 */
	private ArrayList<Cell> CeldasAP;
	private ArrayList<VariableCell> vCellAP;
	private Parametros param = Parametros.getInstancia();
	private Poblacion pob1;
	/**
	 * Every accessible cell, passed to putTablaGenetica and sumaIntensidadesIndividuo as the area
	 * being scored.
	 */
	private ArrayList<Cell> TodasCeldasAcc;
	private ArrayList<Element> ArrayObstaculos;
	/**
	 * Scratch lists reused by funcionFitness and cleared on each call, so they describe only the
	 * last individual scored.
	 */
	private ArrayList<Cell> ArrayCeldasCubiertas;
	private ArrayList<VariableCell> ArrayCeldasVariablesCubiertas;
	private ArrayList<Cell> mejoresCelda;
	private ArrayList<VariableCell> vCellsMejores;
	private Building b;
	/**
	 * One APSolution per chosen cell of the current best, handed to Interface.finalSolution and
	 * rebuilt on each improvement.
	 */
	private ArrayList<APSolution> APS2;
	/**
	 * Integer part of the best individual's coverage percentage.
	 */
	private int porcentaje;
	private ArrayList<NodeE> arrayNodos;
	private OrdenaPorFitness OrdenaPorFitness;

	public Genetico(Building b,int numC,int tamC,ArrayList<Cell> cAp,ArrayList<VariableCell> vCellAP,ArrayList<Cell> allCellsAccess,ArrayList<Element> aE,ArrayList<NodeE> aNodes)
	{
		arrayNodos=aNodes;
		k=3;
		
		this.b=b;
		APS2 = new ArrayList<>();
		mejoresCelda=new ArrayList<Cell>();
		vCellsMejores=new ArrayList<VariableCell>();
		OrdenaPorFitness=new OrdenaPorFitness();
		
		this.numCasillas=numC;
		this.tamanoCromosoma=tamC;
		// Examples of the size: 60 cells and 3 genes gives (60/3)*3 = 60, and 61 cells and 3 genes
		// gives 61 because k is 3. 61 cells and 4 genes gives 15*3 = 45, and 300 cells and 5 genes
		// gives (150)/5 = 30. tamC must be nonzero, or the integer division throws
		// ArithmeticException.
		if(numCasillas<200)
		{		
			if(numCasillas%tamanoCromosoma ==0)
				this.tamanoPoblacion=(numCasillas / tamanoCromosoma)*k;
			else if (k==tamanoCromosoma)
				this.tamanoPoblacion=numCasillas;
			else
				this.tamanoPoblacion=(numCasillas / tamanoCromosoma)*k;
		}
		else
		{
				this.tamanoPoblacion=((numCasillas/2)/tamanoCromosoma);

		}

		// The lists are copied into new ArrayLists, so later adds or removes on the caller's lists
		// do not change what this search sees. The elements themselves are shared.
		this.vCellAP=new ArrayList<VariableCell>();
		this.CeldasAP=new ArrayList<Cell>();
		this.TodasCeldasAcc=new ArrayList<Cell>();
		this.TodasCeldasAcc.addAll(allCellsAccess);
		this.vCellAP.addAll(vCellAP);
		this.CeldasAP.addAll(cAp);
		this.ArrayObstaculos=new ArrayList<Element>();
		this.ArrayObstaculos.addAll(aE);
		// These values are set before pob1 is created, and the rest of the class reads the gene
		// count and population size back from param.
		param.setN_genes(tamanoCromosoma);
		param.setN_casillas(numCasillas);
		param.setLong_poblacion(tamanoPoblacion);
		pob1=new Poblacion();
		this.ArrayCeldasCubiertas=new ArrayList<Cell>();
		this.ArrayCeldasVariablesCubiertas=new ArrayList<VariableCell>();
	}

	public Parametros getParam() 
	{
		return param;
	}

	public void setParam(Parametros param)
	{
		this.param = param;
	}

	/**
	 * Stores the mean fitness2 of the whole population as best_current_perf. An empty population
	 * gives 0.0/0, which is NaN.
	 */
	public void Fitness2MedioPoblacion()
	{
		double sum=0;
		for(int i=0;i<pob1.getIndiv().length;i++)
		{
			sum+=pob1.getIndiv()[i].getFitness2();
		}
		
		double Fitness2Medio=sum/(pob1.getIndiv().length);
		param.setBest_current_perf(Fitness2Medio);
	}
	
	/**
	 * The mean coverage is truncated before storing: coverages 10 and 11 give 10.5, which is
	 * stored as 10.
	 */
	public void Fitness1MedioPoblacion()
	{
		double sum=0;
		for(int i=0;i<pob1.getIndiv().length;i++)
		{
			sum+=pob1.getIndiv()[i].getFitness();
		}
		
		double Fitness1Medio=sum/(pob1.getIndiv().length);
		param.setBest_current_perf_Fitness((int)Fitness1Medio);
	}
	
	/**
	 * Counts how many genes of uno occur anywhere in dos and returns true when every one does, so
	 * order is ignored. For example, {3,7,9} and {9,3,7} are equal. Genes inside one individual
	 * are distinct, so this acts as set equality for same-length individuals.
	 */
	public boolean dosIguales(Individuo uno, Individuo dos)
	{
		boolean dev=false;
		int gen;
		int cont=0;
		for(int i=0;i<uno.getGenestiempos().length && dev==false;i++)
		{
			gen=uno.getGenestiempos()[i];
			boolean esteGenEstaEnOtroIndiv=false;
			for(int j=0;j<dos.getGenestiempos().length && esteGenEstaEnOtroIndiv==false;j++)
			{
				if(gen==dos.getGenestiempos()[j])
				{
					esteGenEstaEnOtroIndiv=true;
					cont++;
				}
			}
		}
		
		if(cont==uno.getGenestiempos().length)
			dev=true;
		return dev;
	}
	
	/**
	 * Returns true when indiv matches no member of the list, and an empty list gives true.
	 */
	public boolean noRepetido(ArrayList<Individuo> MemInter2, Individuo indiv)
	{
		boolean dev = true;
		for(int i=0;i<MemInter2.size() && dev==true;i++)
		{
			boolean iguales=dosIguales(indiv,MemInter2.get(i));
			if(iguales == true)
				dev=false;
		}
		return dev;
	}
	
	/**
	 * Fills each individual with distinct random cell indexes by rejection and retries the whole
	 * individual if its set equals an earlier one. The loops end only if numCasillas is at least
	 * the gene count and there are enough distinct sets for the population size.
	 */
	public  void PobIniAleatoria()
	{
		param.setMu_next(1);
		param.setGen(0);
		
		ArrayList<Integer> memIntermedia=new ArrayList<Integer>(this.param.getN_genes());
		ArrayList<Individuo> memIntermedia2=new ArrayList<Individuo>();
		int val;

		int i=0;
		while(i<(Parametros.getInstancia().getLong_poblacion()))
		{
			int j=0;
			memIntermedia.clear();
			while(j<Parametros.getInstancia().getN_genes())
			{
				val=param.getAleator().Randint(0,numCasillas-1);
				if(!memIntermedia.contains(val))
				{
					// Genes are written straight into pob1's individual. A rejected duplicate is
					// overwritten on the next pass because i does not advance.
					pob1.getIndiv()[i].setGen(j,val);
					memIntermedia.add(val);
					j++;
				}
			}
			if(noRepetido(memIntermedia2,pob1.getIndiv()[i])==true)
			{
				memIntermedia2.add(pob1.getIndiv()[i]);
				// Marks the individual as unscored so that evaluaPoblacion computes its coverage.
				pob1.getIndiv()[i].setNo_eval(0);
				i++;
			}
		}
	}
	
	public void verPoblacionInicial()
	{

		for(int i=0;i<pob1.getIndiv().length;i++){

		}

	}
	
	/**
	 * Decodes the genes into chosen cells and stores them on indiv. It then merges the coverage
	 * lists of every chosen cell, counting each covered cell once, and returns the total of
	 * distinct covered cells and variable cells. For example, if A covers {c1,c2} and B covers
	 * {c2,c3}, the result is 3.
	 */
	public double funcionFitness(Individuo indiv) throws BiffException, IOException
	{
		int numceldasCob=0;
		ArrayList <Cell> vectorceldasIndiv= new ArrayList<Cell>();
		ArrayList <VariableCell>vectorVCellIndi= new ArrayList<VariableCell>();
		int[] posCeldas=indiv.getGenestiempos();
		// Loops over param.getN_genes() genes, not the array length. With 50 ordinary cells, gene
		// 12 picks CeldasAP[12] and gene 53 picks vCellAP[3].
		for(int i=0;i<param.getN_genes();i++){
			int pos=posCeldas[i];
			
			if(pos<CeldasAP.size())
			{
				Cell celda = CeldasAP.get(pos);
				vectorceldasIndiv.add(celda);
			}
			else
			{
				int pos2=pos-CeldasAP.size();
				VariableCell minicelda =vCellAP.get(pos2);					
				vectorVCellIndi.add(minicelda);
			}
		}

		// The chosen sets are stored before putTablaGenetica, which receives them through indiv's
		// getters.
		indiv.setCeldasRef(vectorceldasIndiv);
		indiv.setVCellRef(vectorVCellIndi);

		ArrayCeldasCubiertas.clear();
		ArrayCeldasVariablesCubiertas.clear();
		
		for(int i=0; i<vectorceldasIndiv.size();i++)
		{
			Cell cAux = vectorceldasIndiv.get(i);
			// Each chosen cell is given the whole chosen set and the obstacles before its coverage
			// lists are read.
			cAux.putTablaGenetica(TodasCeldasAcc,ArrayObstaculos,indiv.getCeldasRef(),indiv.getVCellRef());
		
			for(int j=0; j<cAux.getACeldasQueCubre().size();j++)
			{
				Cell CellCub=cAux.getACeldasQueCubre().get(j);
				// contains uses equals, so a cell covered by two chosen cells is added only once.
				if(ArrayCeldasCubiertas.contains(CellCub) != true)
				{
					ArrayCeldasCubiertas.add(CellCub);
				}
			}
			
			for(int k=0; k<cAux.getAVCellQueCubre().size();k++){
				VariableCell VCellCub=cAux.getAVCellQueCubre().get(k);
				if(ArrayCeldasVariablesCubiertas.contains(VCellCub) != true)
				{
					ArrayCeldasVariablesCubiertas.add(VCellCub);
				}
			}
		}
		for(int i=0; i<vectorVCellIndi.size();i++)
		{
			VariableCell VcAux = vectorVCellIndi.get(i);
			VcAux.putTablaGenetica(TodasCeldasAcc,ArrayObstaculos,indiv.getCeldasRef(),indiv.getVCellRef());

			for(int j=0; j<VcAux.getACeldasQueCubre().size();j++)
			{
				Cell CellCub=VcAux.getACeldasQueCubre().get(j);
				if(ArrayCeldasCubiertas.contains(CellCub) != true)
				{
					ArrayCeldasCubiertas.add(CellCub);
				}
			}

			for(int k=0; k<VcAux.getAVCellQueCubre().size();k++){
				VariableCell VCellCub=VcAux.getAVCellQueCubre().get(k);
				if(ArrayCeldasVariablesCubiertas.contains(VCellCub) != true)
				{
					ArrayCeldasVariablesCubiertas.add(VCellCub);
				}
			}
		}
		numceldasCob = ArrayCeldasCubiertas.size() + ArrayCeldasVariablesCubiertas.size();
		return numceldasCob;
	}

	/**
	 * Scores only individuals whose no_eval is not 1 and then marks them. The returned list holds
	 * the new coverage per index, or 0 for those already scored.
	 */
	public ArrayList<Integer> evaluaPoblacion() throws BiffException, IOException
	{
		ArrayList<Integer> dev=new ArrayList<Integer>();
		for(int i=0;i<pob1.getIndiv().length;i++)
		{
			Individuo indi=pob1.getIndiv()[i];
				if( indi.getNo_eval() !=1)
				{
					int fitness= (int) funcionFitness(indi);
					indi.setFitness(fitness);
					indi.setNo_eval(1);
					dev.add(i,fitness);
				}
				else
				{
					dev.add(i,0);
				}
		}
		return dev;		
	}
	
	/**
	 * Same pattern as evaluaPoblacion for the second score, using the no_eval2 flag.
	 */
	public ArrayList<Double> SegundoevaluaPoblacion(Individuo[] aIndi) throws BiffException, IOException
	{
		ArrayList<Double> dev=new ArrayList<Double>();
		for(int i=0;i<aIndi.length;i++)
		{
			Individuo indi=aIndi[i];
				if( indi.getNo_eval2() !=1)
				{
					double fitness2= funcionFitness2(indi);
					indi.setFitness2(fitness2);
					indi.setNo_eval2(1);
					dev.add(i,fitness2);
				}
				else
				{
					dev.add(i,(double)0);
				}
		}
		
		return dev;
		
	}
	
	public void verEvaluacion()throws BiffException, IOException
	{
		evaluaPoblacion();
	}
	
	/**
	 * Sorts pob1's array in place. evaluarPoblacion then treats the last slot as holding the
	 * highest coverage.
	 */
	public void DeMejorAPeor()
	{
		OrdenaPorFitness ord_aux= new OrdenaPorFitness();
		ord_aux.ordenar(pob1.getIndiv());
	}
	
	/**
	 * Decodes the genes as funcionFitness does, then asks the first chosen Cell, or the first
	 * VariableCell if there are no Cells, for the intensity sum over the whole chosen set. At
	 * least one gene is required, or get(0) throws.
	 */
	public double funcionFitness2(Individuo indiv) throws BiffException, IOException
	{
		double dev =0;
		ArrayList <Cell> vectorceldasIndiv= new ArrayList<Cell>();
		ArrayList <VariableCell>vectorVCellIndi= new ArrayList<VariableCell>();
		int[] posCeldas=indiv.getGenestiempos();
		for(int i=0;i<param.getN_genes();i++){
			int pos=posCeldas[i];

			if(pos<CeldasAP.size())
			{
				Cell celda = CeldasAP.get(pos);
				vectorceldasIndiv.add(celda);
			}
			else
			{
				int pos2=pos-CeldasAP.size();
				VariableCell minicelda =vCellAP.get(pos2);
				vectorVCellIndi.add(minicelda);

			}
		}
		indiv.setCeldasRef(vectorceldasIndiv);
		indiv.setVCellRef(vectorVCellIndi);

		if(vectorceldasIndiv.size()>0)
		{
			Cell cAux = vectorceldasIndiv.get(0);
			dev= cAux.sumaIntensidadesIndividuo(TodasCeldasAcc,vectorceldasIndiv,vectorVCellIndi,ArrayObstaculos);
		}
		else
		{
			VariableCell VcAux = vectorVCellIndi.get(0);
			dev= VcAux.sumaIntensidadesIndividuo(TodasCeldasAcc,vectorceldasIndiv,vectorVCellIndi,ArrayObstaculos);
		}
		return dev;
	}
	
	/**
	 * Scores and sorts, then gathers every individual whose coverage equals the last slot's. That
	 * group has at least one member, the last slot itself. With several ties, the second score
	 * orders the tied tail and the last slot becomes best_guy. With one, that individual becomes
	 * best_guy, and it is the last slot.
	 */
	public Individuo evaluarPoblacion() throws BiffException, IOException
	{		
		Individuo IndivsaEvaluarFitness2PorEmpate[];
		verEvaluacion();
		DeMejorAPeor();
		
		int maxCeldasCub=(int) pob1.getIndiv()[pob1.getIndiv().length-1].getFitness();
		Individuo AuxIndivsaEvaluarFitness2PorEmpate[]=new Individuo[pob1.getIndiv().length];

		int j=0;
		for(int i=0;i<pob1.getIndiv().length;i++)
		{
			Individuo Iaux=pob1.getIndiv()[i];
			
			if(Iaux.getFitness()==maxCeldasCub)
			{
				AuxIndivsaEvaluarFitness2PorEmpate[j]=Iaux;
				j++;
			}
		}
		// Copies the j tied individuals into an array of exact size.
		IndivsaEvaluarFitness2PorEmpate = new Individuo[j];
		for(int k=0;k<j;k++)
			IndivsaEvaluarFitness2PorEmpate[k]=AuxIndivsaEvaluarFitness2PorEmpate[k];
		
		if(IndivsaEvaluarFitness2PorEmpate.length>1)
		{
			verEvaluacion2(IndivsaEvaluarFitness2PorEmpate);
			
			// Fills the second score for the rest of the population. Individuals already scored
			// are skipped by their no_eval2 flag.
			SegundoevaluaPoblacion(pob1.getIndiv());
			
			// Takes the slots from long_poblacion - j to the end. For example, a population of 30
			// with 4 ties reads slots 26 to 29, which are then sorted by the second score and
			// written back.
			int k=param.getLong_poblacion()-j;
			Individuo empatados[]=new Individuo[j];
			for(int h=0;h<j;h++)
			{
				empatados[h]=pob1.getIndiv()[k];
				k++;
			}
			
			OrdenaPorFitness2 ord_aux2= new OrdenaPorFitness2();
			ord_aux2.ordenar(IndivsaEvaluarFitness2PorEmpate);
			
			if(empatados.length>0)
			{
				ord_aux2.ordenar(empatados);
				k=param.getLong_poblacion()-j;
				int h=0;
				while(k<param.getLong_poblacion())
				{
					pob1.getIndiv()[k]=empatados[h];
					k++;
					h++;
				}
				param.setBest_guy(pob1.getIndiv()[pob1.getIndiv().length - 1]);
			}
			else
			{
				k=j;
				int h=0;
				while(k<param.getLong_poblacion())
				{
					pob1.getIndiv()[k]=IndivsaEvaluarFitness2PorEmpate[h];
					k++;
					h++;
				}
				param.setBest_guy(pob1.getIndiv()[pob1.getIndiv().length - 1]);
			}
			
			
			param.setBest_guy(pob1.getIndiv()[pob1.getIndiv().length - 1]);
		

		}
		else
		{
			// Only one individual has the top coverage here, so it becomes best_guy without a
			// second sort.
			SegundoevaluaPoblacion(IndivsaEvaluarFitness2PorEmpate);
			
			SegundoevaluaPoblacion(pob1.getIndiv());
			
			param.setBest_guy(IndivsaEvaluarFitness2PorEmpate[0]);
			
		}
		// This always returns null; callers read the result through param.getBest_guy().
		return null;
	}
	
	public void verEvaluacion2(Individuo[] aIndi)throws BiffException, IOException
	{
		ArrayList<Double> ver = SegundoevaluaPoblacion(aIndi);
		for(int i=0;i<ver.size();i++)
		{
		}

	}
	
	/**
	 * Draws numTorneo distinct random indexes and keeps the highest coverage among them. Several
	 * ties are settled by the highest second score, and the first wins on an equal score. For
	 * example, coverages 12, 15, 15 with second scores -40 and -35 return the one with -35.
	 */
	public Individuo Tournament_Selection()
	{
		Individuo Indidev= null;
		Individuo candPadresTorneo[];
		// The candidates are distinct indexes, so a small population holds the tournament over all
		// but one of its members: the loop below ends, and the mother can differ from the father.
		int numTorneo=Math.min(param.getTam_torneo(),param.getLong_poblacion()-1);
		ArrayList<Integer> candAPadres= new ArrayList<Integer>();

		for(int i=0;i<numTorneo;)
		{
			int candidato=param.getAleator().Randint(0,param.getLong_poblacion()-1);
			if(!candAPadres.contains(candidato))
			{
				candAPadres.add(candidato);
				i++;
			}
		}
		
		candPadresTorneo=new Individuo[numTorneo];
		for(int i=0;i<numTorneo;i++)
		{
			candPadresTorneo[i]=pob1.getIndiv()[candAPadres.get(i)];
		}
		
		int mayorFitness1=0;
		double mayorFitness2=-2000000000;
		
		for(int i=0;i<numTorneo;i++)
		{
			if(candPadresTorneo[i].getFitness()>mayorFitness1)
			{
				mayorFitness1=(int) candPadresTorneo[i].getFitness();
			}
		}

		ArrayList<Individuo> CasoEmpate = new ArrayList<Individuo>();
		int i=0,j=0;
		while(i<numTorneo)
		{
			if(candPadresTorneo[i].getFitness()==mayorFitness1)
			{
				CasoEmpate.add(candPadresTorneo[i]);
				j++;
			}
			i++;
		}
		if(j>1)
		{
			for(i=0;i<j;i++)
			{
				if(CasoEmpate.get(i).getFitness2()>mayorFitness2)
				{
					Indidev=CasoEmpate.get(i);
					mayorFitness2=CasoEmpate.get(i).getFitness2();
				}
			}
			
			return Indidev;
			
		}
		else
		{
			Indidev=CasoEmpate.get(0);
			return Indidev;
		}
	}
	
	/**
	 * Builds two children that keep the genes distinct. Child 1 takes the father's genes before
	 * the cut, then the mother's genes not yet present. Child 2 takes the father's genes from the
	 * cut on, then the mother's missing genes. For example, with father [1,2,3,4], mother
	 * [3,5,1,6] and cut 2, the children are [1,2,6,3] and [3,4,5,1].
	 */
	public ArrayList<Individuo> CruceUnPunto(Individuo Padre, Individuo Madre)
	{
		ArrayList<Individuo> IndiDev = new ArrayList<Individuo>();
		int corte=param.getAleator().Randint(1,param.getN_genes()-1);
		
		ArrayList<Integer> entAux= new ArrayList<Integer>();
		ArrayList<Integer> entAux2= new ArrayList<Integer>();
		Individuo descendiente1= new Individuo();
		Individuo descendiente2= new Individuo();
		int i,j,indice;
		
		for(i=0;i<corte;i++)
		{
			descendiente1.setGen(i, Padre.getValorGen(i));
			entAux.add(Padre.getValorGen(i));
		}
		
		i=j=corte;
		indice=0;
		// j scans the mother with wraparound and restarts at i after each accepted gene. The
		// mother has at least n - corte genes outside the father's prefix, so the loop ends when
		// her genes are distinct.
		while(i<param.getN_genes())
		{
			descendiente2.setGen(indice,Padre.getValorGen(i));
			entAux2.add(Padre.getValorGen(i));
			if(j==param.getN_genes())
			{
				j=0;
			}
				
			if(entAux.contains(Madre.getValorGen(j)))
			{
				j++;
			}
			else
			{
				entAux.add(Madre.getValorGen(j));
				descendiente1.setGen(i,Madre.getValorGen(j));
				i++;
				indice++;
				j=i;
			}
		}
		
		i=j=0;
		// Appends the mother's genes not already in child 2 until it holds n genes, at index
		// positions after the father's tail.
		while(i<corte)
		{
			if(j==param.getN_genes())
				j=0;
			if(entAux2.contains(Madre.getValorGen(j)))
				j++;
			else 
			{
				entAux2.add(Madre.getValorGen(j));
				descendiente2.setGen(indice,Madre.getValorGen(j));
				i++;
				indice++;
				j=i;
			}
		}
		
		IndiDev.add(descendiente1);
		IndiDev.add(descendiente2);
		
		// Called once per child produced.
		pob1.sumHijos();
		pob1.sumHijos();
		
		return IndiDev;
	}
	
	/**
	 * Mutates in place and returns the same object. A draw no higher than prob_mutacion*100
	 * replaces one gene. For example, 0.05 gives 5, so draws 0 to 5 mutate. The new value must
	 * differ from the old one, be below n_casillas, and not already be in the individual.
	 */
	public Individuo Mutar(Individuo aIndi)
	{
		
		ArrayList<Integer> CeldasEnIndividuo= new ArrayList<Integer>();
		
		for(int i=0;i<param.getN_genes();i++)
		{
			CeldasEnIndividuo.add(aIndi.getValorGen(i));
		}
		
		double probMutacion=param.getProb_mutacion()*100;
		int sorteo=param.getAleator().Randint(0,100);
		
		if(sorteo<=probMutacion)
		{
			int posGen=param.getAleator().Randint2(0,param.getN_genes());
			
			boolean noExiste=false;
			while(noExiste==false)
			{
				int nuevoGen=aIndi.getGenestiempos()[posGen];
				
				// Draws again until the value differs from the current gene and is a valid cell
				// index.
				while(nuevoGen==aIndi.getGenestiempos()[posGen] || nuevoGen>=param.getN_casillas())
				{
					
					// At probMutacion 10 (prob_mutacion 0.1) the value comes from a window around
					// the current gene, and abs folds negatives back: gene 2 gives a window from
					// -2 to 7. At any other probability any cell may be drawn.
					if(probMutacion!=10)
					{
						nuevoGen=Math.abs(param.getAleator().Randint(0,param.getN_casillas()-1));
					}
					else
					{
						int minimo = aIndi.getGenestiempos()[posGen]-4;
						int maximo = aIndi.getGenestiempos()[posGen]+5;
						nuevoGen=Math.abs(param.getAleator().Randint2(minimo,maximo));
					}
				}
				
				// A value already held by another gene sends the outer loop back for a new draw.
				if(!CeldasEnIndividuo.contains(nuevoGen))
				{
					noExiste=true;
					aIndi.setGen(posGen,nuevoGen);
				}
				
			}
			
			return aIndi;
		}
		else
		{
			return aIndi;
		}
	}
	
	/**
	 * Receives father, mother and the two children in that order, and picks the two best by
	 * coverage and then by second score. The winners take the father's and mother's slots in pob1,
	 * so the population size stays fixed.
	 */
	public void Cruding(ArrayList<Individuo> IndiCruding)
	{
		int mayorNumCob=0;
		ArrayList<Individuo> mismaCob= new ArrayList<Individuo>();
		Individuo IndiMejor1=null,IndiMejor2=null;
		Individuo Padre = IndiCruding.get(0);
		Individuo Madre = IndiCruding.get(1);
		
		double Intensidad=-999990000;
		
		for(int i=0;i<IndiCruding.size();i++)
		{
			if(IndiCruding.get(i).getFitness()>mayorNumCob)
			{
				mayorNumCob=(int) IndiCruding.get(i).getFitness();
			}
		}
		
		for(int i=0;i<IndiCruding.size();i++)
		{
			if(IndiCruding.get(i).getFitness()==mayorNumCob)
			{
				mismaCob.add(IndiCruding.get(i));
			}
		}

		// Exactly two at the top coverage: those two are kept.
		if(mismaCob.size()==2)
		{
				IndiMejor1=mismaCob.get(0);
				IndiMejor2=mismaCob.get(1);
			
		
		}
		else
		{
			
			if(mismaCob.size()==1)
			{	
					IndiMejor1=mismaCob.get(0);
					int cobertura2=0;
					ArrayList<Individuo> segundoCober=new ArrayList<Individuo>();

					for(int i=0;i<IndiCruding.size();i++)
					{
						// The second-best coverage is searched with the first winner left out. The
						// first winner is the only one at the top, so it never enters
						// segundoCober.
						if(IndiCruding.get(i).getFitness()>cobertura2 && IndiCruding.get(i)!=IndiMejor1)
						{
							cobertura2=(int)IndiCruding.get(i).getFitness();
						}
					}
					for(int i=0;i<IndiCruding.size();i++)
					{
						if(IndiCruding.get(i).getFitness()==cobertura2)
						{
							segundoCober.add(IndiCruding.get(i));
						}
					}
					if(segundoCober.size()==1)
						IndiMejor2=segundoCober.get(0);
					else
					{	
						for(int i=0;i<segundoCober.size();i++)
						{
							if(segundoCober.get(i).getFitness2()>Intensidad && segundoCober.get(i)!=IndiMejor1)
							{
								Intensidad=segundoCober.get(i).getFitness2();
								IndiMejor2=segundoCober.get(i);
							}
							
						}
						
					}
					
			
			}
			else
			{
				// Three or four share the highest coverage: among them, intensity decides.
				for(int i=0;i<IndiCruding.size();i++)
				{
					if(IndiCruding.get(i).getFitness()==mayorNumCob && IndiCruding.get(i).getFitness2()>Intensidad)
					{
						Intensidad=IndiCruding.get(i).getFitness2();
					}
							
				}
				
				int ind=0;
				boolean enc=false;
				while(ind<IndiCruding.size() && enc==false)
				{
					// The first winner is the first entry that has both the top coverage and the
					// highest second score among the top entries. Indexes 2 and 3 are the
					// children, which counts a replacement.
					if(IndiCruding.get(ind).getFitness()==mayorNumCob && IndiCruding.get(ind).getFitness2()==Intensidad)
					{
						enc=true;
						IndiMejor1=IndiCruding.get(ind);
						
						if(ind==2 || ind==3)
						{
							pob1.sumReemplazoHijos();
						}
					}
					ind++;
				}
				
				double Intensidad2=-900000000;
				
				for(int j=0;j<IndiCruding.size();j++)
				{
					// j != ind-1 leaves out the first winner, because ind was incremented once
					// past its index.
					if(IndiCruding.get(j).getFitness()==mayorNumCob && IndiCruding.get(j).getFitness2()>Intensidad2 && j!=ind-1)
					{
						Intensidad2=IndiCruding.get(j).getFitness2();
						IndiMejor2=IndiCruding.get(j);
						if(j==2 || j==3)
						{
							pob1.sumReemplazoHijos();
						}
					}		
					
				}		
			
			}
		}
	
		boolean encPadre=false;
		boolean encMadre=false;
		int i=0;
	
		if(IndiMejor1!=Padre && IndiMejor1!=Madre)
		{
			pob1.sumReemplazoHijos();
		}
		if (IndiMejor2!=Padre && IndiMejor2!=Madre)
		{
			pob1.sumReemplazoHijos();
		}
		
		// Slots are found by reference, so the slot that held Padre gets IndiMejor1 and the slot
		// that held Madre gets IndiMejor2.
		while(i<pob1.getIndiv().length && encPadre==false)
		{
			if(pob1.getIndiv()[i]==Padre)
			{
				encPadre=true;
				pob1.getIndiv()[i]=IndiMejor1;
				pob1.getIndiv()[i].VisualizarVector();
			}
			i++;
		}
		int j=0;
		while(j<pob1.getIndiv().length && encMadre==false)
		{
			if(pob1.getIndiv()[j]==Madre)
			{
				encMadre=true;
				pob1.getIndiv()[j]=IndiMejor2;
			}
			j++;
		}

	}
	
	/**
	 * Runs a reverse tournament over distinct random indexes and picks the lowest coverage, with
	 * ties going to the lowest second score. That individual is replaced by Desc1 if the child's
	 * coverage is at least as high. For example, coverages 8, 5, 5 with second scores -20 and -30
	 * choose the 5 with -30, which a child of coverage 5 or more replaces.
	 */
	public void CrudingTorneo(Individuo Desc1)
	{
		Individuo Indidev= null;
		int numTorneo=Math.min(param.getTam_torneo(),param.getLong_poblacion());
		ArrayList<Integer> candAReemplazo= new ArrayList<Integer>();
		int i,candidato;
		
		for(i=0;i<numTorneo;)
		{
			candidato=param.getAleator().Randint(0,param.getLong_poblacion()-1);
			if(!candAReemplazo.contains(candidato))
			{
				candAReemplazo.add(candidato);
				i++;
			}
		}
		
		Individuo candAReemplazoTorneo[]=new Individuo[numTorneo];
		for(i=0;i<numTorneo;i++)
		{
			candAReemplazoTorneo[i]=pob1.getIndiv()[candAReemplazo.get(i)];
		}
		
		int menorFitness1=1000000;
		double menorFitness2=2000000000;
		for(i=0;i<numTorneo;i++)
		{
			if(candAReemplazoTorneo[i].getFitness()<menorFitness1)
			{
				menorFitness1=(int) candAReemplazoTorneo[i].getFitness();
			}
		}

		ArrayList<Individuo> CasoEmpate= new ArrayList<Individuo>();
		i=0;
		int j=0;
		for(;i<numTorneo;i++)  
		{
			if(candAReemplazoTorneo[i].getFitness()==menorFitness1)
			{
				CasoEmpate.add(candAReemplazoTorneo[i]);
				j++;
			}
		}
		
		if(j>1)
		{
			for(i=0;i<j;i++)
			{
				if(CasoEmpate.get(i).getFitness2()<menorFitness2)
				{
					Indidev=CasoEmpate.get(i);
					menorFitness2=CasoEmpate.get(i).getFitness2();
				}
			}
		}
		else
		{
			Indidev=CasoEmpate.get(0);
		}
		
		// The slot is matched by reference and the child is placed only when it is no worse in
		// coverage.
		for(int k=0;k<pob1.getIndiv().length;k++)
		{
			if(pob1.getIndiv()[k]==Indidev)
			{
				if(Indidev.getFitness()<=Desc1.getFitness())
				{
					pob1.getIndiv()[k]=Desc1;
				}
			}
			
		}
	}
	
	/**
	 * Returns the cell list that the last funcionFitness or funcionFitness2 call stored on indiv.
	 */
	public ArrayList<Cell> pintaCeldas(Individuo indiv)
	{
		return indiv.getCeldasRef();
	}
	
	public ArrayList<VariableCell> pintaVCeldas(Individuo indiv)
	{
		return indiv.getVCellRef();
	}
	
	public Poblacion getPob1() {
		return pob1;
	}

	public void setPob1(Poblacion pob1) {
		this.pob1 = pob1;
	}
	
	public void busquedaExahustiva()
	{
	}

	
	/**
	 * Main driver: seeds the random generator, builds and evaluates the first population, reports
	 * its best, and then evolves until 500 straight iterations bring no change in the best or the
	 * interface returns nonzero.
	 */
	public void hacerGenetico(Interface Inter)throws BiffException, IOException
	{
		porcentaje=0;
		APS2.clear();
		// Resetting the seed from param makes runs with the same seed repeat the same random
		// choices.
		param.getAleator().setSemilla(param.getSemilla());
		int decisionParada=0;
		
		ArrayList<Individuo> indiCruding= new ArrayList<Individuo>();
		PobIniAleatoria();
		evaluarPoblacion();
		verPoblacionInicial();
		int cont=0;
		// A reference to the starting best, whose two scores are later compared with the new
		// best's.
		Individuo mejorSolAux=param.getBest_guy();
		
			
		// The percentage adds the gene count to the covered count. For example, 200 cells, best
		// coverage 150 and 5 genes give (150+5)/200*100 = 77.5. Coverage 197 leaves 3 uncovered,
		// which is no more than 5, so it gives 100.
		float numTodas2=param.getNumCasillasTotales();
		float tamano2=(int)param.getBest_guy().getFitness();
		float sinCubrir2=numTodas2-tamano2;
		float porcentajeCobertura2;
		if(sinCubrir2<=param.getN_genes())
			porcentajeCobertura2=100;
		else
			porcentajeCobertura2=((tamano2+param.getN_genes())/numTodas2)*100;
		param.getBest_guy().setPorcentajeCobertura(porcentajeCobertura2);
		
		
		// Builds one APSolution per chosen variable cell, then one per chosen cell. Each uses the
		// floor-0 structure name, the building scale, its coverage lists and the obstacles.
		for(int i=0; i<param.getBest_guy().getVCellRef().size();i++)
		{
			APSolution a=new APSolution(param.getBest_guy().getVCellRef().get(i).getCenter(),(int)param.getBest_guy().getVCellRef().get(i).getPlanta(), b.getFloor(0).getStructSim().getName(),b.getScale());
			a.setCeldas(param.getBest_guy().getVCellRef().get(i).getACeldasQueCubre());
			a.setMiniCeldas(param.getBest_guy().getVCellRef().get(i).getAVCellQueCubre());
			a.setObstacleList(ArrayObstaculos);
			a.filltables();
			APS2.add(a);
		}

		for(int i=0; i<param.getBest_guy().getCeldasRef().size();i++)
		{
			APSolution a=new APSolution(param.getBest_guy().getCeldasRef().get(i).getCenter(),(int)param.getBest_guy().getCeldasRef().get(i).getPlanta(), b.getFloor(0).getStructSim().getName(),b.getScale());			

			a.setCeldas(param.getBest_guy().getCeldasRef().get(i).getACeldasQueCubre());
			a.setMiniCeldas(param.getBest_guy().getCeldasRef().get(i).getAVCellQueCubre());
			a.setObstacleList(ArrayObstaculos);
			a.filltables();
			APS2.add(a);
		}
		// A nonzero answer from the interface stops the search before the loop starts.
		decisionParada=Inter.finalSolution(APS2,param.getBest_guy().getPorcentajeCobertura());
		porcentaje=(int)param.getBest_guy().getPorcentajeCobertura();
		if(decisionParada==0)
		{
			
			for(int g=0; g<b.getnFloors();g++)
				b.getFloor(g).getGrid().clearMejoresCeldas();
		}

		// cont counts iterations without improvement, and each pass replaces it with the value
		// that Inter.barra returns.
		while(cont<500 &&decisionParada==0)
		{
			
			cont=Inter.barra(cont);
			Individuo Padre=Tournament_Selection();
			Individuo Madre=Tournament_Selection();
			// The mother is drawn again until it is a different object from the father.
			while(Padre==Madre)
				Madre=Tournament_Selection();
			ArrayList<Individuo> indiAux = CruceUnPunto(Padre,Madre);
			Individuo Desc1 = indiAux.get(0);
			Individuo Desc2 = indiAux.get(1);
			Desc1=Mutar(Desc1);
			Desc2=Mutar(Desc2);
			// Children are scored directly here, outside the no_eval flags that evaluaPoblacion
			// checks.
			Desc1.setFitness(funcionFitness(Desc1));
			Desc2.setFitness(funcionFitness(Desc2));
			Desc1.setFitness2(funcionFitness2(Desc1));
			Desc2.setFitness2(funcionFitness2(Desc2));
			indiCruding.add(Padre);
			indiCruding.add(Madre);
			indiCruding.add(Desc1);
			indiCruding.add(Desc2);
			// isCrudingTorneo chooses between replacing the parents with the best of the family
			// and a reverse tournament for each child.
			if(Parametros.getInstancia().isCrudingTorneo()==false)
				Cruding(indiCruding);
			else
			{
				CrudingTorneo(Desc1);
				CrudingTorneo(Desc2);
			}
			
			// Cleared so that the next Cruding call receives exactly four individuals in the same
			// order.
			indiCruding.clear();
			
			// Re-sorts the population and sets best_guy again after the replacement.
			evaluarPoblacion();
			// Any change in either score of the best resets cont to 0 and rebuilds and reports the
			// solution list.
			if(mejorSolAux.getFitness()!=param.getBest_guy().getFitness() ||mejorSolAux.getFitness2()!=param.getBest_guy().getFitness2())
			{
				
				mejorSolAux=param.getBest_guy();
				float numTodas=param.getNumCasillasTotales();
				float tamano=(int)param.getBest_guy().getFitness();
				float sinCubrir=numTodas-tamano;
				float porcentajeCobertura;
				if(sinCubrir<=param.getN_genes())
					porcentajeCobertura=100;
				else
					porcentajeCobertura=((tamano+param.getN_genes())/numTodas)*100;
				param.getBest_guy().setPorcentajeCobertura(porcentajeCobertura);
				cont=0;
				
				APS2.clear();

			
				
				for(int y=0; y<param.getBest_guy().getVCellRef().size();y++)
				{
					APSolution a=new APSolution(param.getBest_guy().getVCellRef().get(y).getCenter(),(int)param.getBest_guy().getVCellRef().get(y).getPlanta(), b.getFloor(0).getStructSim().getName(),b.getScale());
					a.setCeldas(param.getBest_guy().getVCellRef().get(y).getACeldasQueCubre());
					a.setMiniCeldas(param.getBest_guy().getVCellRef().get(y).getAVCellQueCubre());
					a.setObstacleList(ArrayObstaculos);
					a.filltables();
					APS2.add(a);
				}

				for(int y=0; y<param.getBest_guy().getCeldasRef().size();y++)
				{
					APSolution a=new APSolution(param.getBest_guy().getCeldasRef().get(y).getCenter(),(int)param.getBest_guy().getCeldasRef().get(y).getPlanta(), b.getFloor(0).getStructSim().getName(),b.getScale());
					a.setCeldas(param.getBest_guy().getCeldasRef().get(y).getACeldasQueCubre());
					a.setMiniCeldas(param.getBest_guy().getCeldasRef().get(y).getAVCellQueCubre());
					a.setObstacleList(ArrayObstaculos);
					a.filltables();
					APS2.add(a);
				}
				decisionParada=Inter.finalSolution(APS2,param.getBest_guy().getPorcentajeCobertura());
				porcentaje=(int)param.getBest_guy().getPorcentajeCobertura();
				
				// The last slot of pob1 is the individual that evaluarPoblacion stored as
				// best_guy. Its cell lists are given to the building for pasaLasMejores.
				ArrayList<Cell> PinCel=pintaCeldas(getPob1().getIndiv()[getPob1().getIndiv().length-1]);
				ArrayList<VariableCell> PinVCel=pintaVCeldas(getPob1().getIndiv()[getPob1().getIndiv().length-1]);
				mejoresCelda=PinCel;
				vCellsMejores=PinVCel;
				b.getMejoresCelda().clear();
				b.getvCellsMejores().clear();
				ArrayList<Cell> PinCel2=pintaCeldas(getPob1().getIndiv()[getPob1().getIndiv().length-1]);
				ArrayList<VariableCell> PinVCel2=pintaVCeldas(getPob1().getIndiv()[getPob1().getIndiv().length-1]);
				b.setMejoresCelda(PinCel2);
				b.setvCellsMejores(PinVCel2);
				b.pasaLasMejores();
				b.getMejoresCelda().clear();
				b.getvCellsMejores().clear();
				if(decisionParada==0)
				{
					for(int g=0; g<b.getnFloors();g++)
						b.getFloor(g).getGrid().clearMejoresCeldas();
				}
			}
			else
			{
				cont++;
			}
			
		
			// Both child counters are reset every iteration.
			pob1.setNumHijos(0);
			pob1.setNumReemplazoHijos(0);
			
			// The difference uses absolute values. For example, a best second score of -30 and a
			// mean of -45 give 30 - 45 = -15.
			Fitness2MedioPoblacion();
			Fitness1MedioPoblacion();
			double FitnessMEJOR=Math.abs(param.getBest_guy().getFitness2());
			double FitnessMedio=Math.abs(param.getBest_current_perf());
			double diferencia=FitnessMEJOR-FitnessMedio;
			
			
			param.setDifEntreMediaYMejor(diferencia);
		}
	}
	
	/**
	 * Enumerates every increasing combination of 2 or 3 candidate indexes, for example 45 pairs or
	 * 120 triples from 10 candidates. Each one is scored, and the highest coverage is kept, with
	 * the highest second score breaking ties. Any other n does nothing. Scoring reads
	 * param.getN_genes() genes from each array of length n.
	 */
	public void BusquedaExahustiva(int n) throws BiffException, IOException
	{		
		int numCeldasYMinis=CeldasAP.size()+vCellAP.size();
		ArrayList<Individuo> ArrayIndividuos= new ArrayList<Individuo>();

		
			
			if(n==2)
			{
				for(int i=0;i<numCeldasYMinis; i++){
					for(int j=i+1;j<numCeldasYMinis; j++){
						
						int[] arrayIndi=new int[n];
						arrayIndi[0]=i;
						arrayIndi[1]=j;
						Individuo Indi = new Individuo(arrayIndi);
						ArrayIndividuos.add(Indi);
						
						}
				}
				
				
				for(int k=0;k<ArrayIndividuos.size();k++)
				{
					int fitness=(int) funcionFitness(ArrayIndividuos.get(k));
					double fitness2=funcionFitness2(ArrayIndividuos.get(k));
					ArrayIndividuos.get(k).setFitness(fitness);
					ArrayIndividuos.get(k).setFitness2(fitness2);
				}
				
				ArrayList<Individuo> EmpatanConMismaCobertura= new ArrayList<Individuo>();
				int cobertura=0;
				
				for(int i=0;i<ArrayIndividuos.size();i++)
				{
					if(cobertura<ArrayIndividuos.get(i).getFitness())
					{
						cobertura=(int) ArrayIndividuos.get(i).getFitness();
					}
				}
				
				for(int i=0;i<ArrayIndividuos.size();i++)
				{
					if(cobertura==ArrayIndividuos.get(i).getFitness())
					{
						EmpatanConMismaCobertura.add(ArrayIndividuos.get(i));
					}
				}
				
				Individuo mejorIndi=null;
				double intensidad=-999999999;
				for(int i=0;i<EmpatanConMismaCobertura.size();i++)
				{
					if(intensidad<EmpatanConMismaCobertura.get(i).getFitness2())
					{
						intensidad=EmpatanConMismaCobertura.get(i).getFitness2();
						mejorIndi=EmpatanConMismaCobertura.get(i);
					}
				}
				
			}
			else if(n==3)
			{
				
				for(int i=0;i<numCeldasYMinis; i++){
	                for(int j=i+1;j<numCeldasYMinis; j++){
	                    for(int k=j+1;k<numCeldasYMinis; k++){
	                    	
	                    	int[] arrayIndi=new int[n];
							arrayIndi[0]=i;
							arrayIndi[1]=j;
							arrayIndi[2]=k;
							Individuo Indi = new Individuo(arrayIndi);
							ArrayIndividuos.add(Indi);
	                		
	                	}
	                }
	            }
				
				for(int i=0;i<ArrayIndividuos.size();i++)
				{
					int fitness=(int) funcionFitness(ArrayIndividuos.get(i));
					double fitness2=funcionFitness2(ArrayIndividuos.get(i));
					ArrayIndividuos.get(i).setFitness(fitness);
					ArrayIndividuos.get(i).setFitness2(fitness2);
				}
				
				ArrayList<Individuo> EmpatanConMismaCobertura= new ArrayList<Individuo>();
				int cobertura=0;
				
				for(int i=0;i<ArrayIndividuos.size();i++)
				{
					if(cobertura<ArrayIndividuos.get(i).getFitness())
					{
						cobertura=(int) ArrayIndividuos.get(i).getFitness();
					}
				}
				
				for(int i=0;i<ArrayIndividuos.size();i++)
				{
					if(cobertura==ArrayIndividuos.get(i).getFitness())
					{
						EmpatanConMismaCobertura.add(ArrayIndividuos.get(i));
					}
				}
				
				Individuo mejorIndi=null;
				double intensidad=-999999999;
				for(int i=0;i<EmpatanConMismaCobertura.size();i++)
				{
					if(intensidad<EmpatanConMismaCobertura.get(i).getFitness2())
					{
						intensidad=EmpatanConMismaCobertura.get(i).getFitness2();
						mejorIndi=EmpatanConMismaCobertura.get(i);
					}
				}
				
				
				
				// Refills the tables of the solutions left in APS2 by the last hacerGenetico run.
				for(int i=0;i<APS2.size();i++)
				{
	    			APS2.get(i).filltables();
				}
				
				
				
				
			}
			
		
		
	}
	
}

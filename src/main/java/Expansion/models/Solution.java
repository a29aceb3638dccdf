/*
 * Pairs a list of APSolution entries with an integer coverage value. The constructor and setter
 * keep the given list by reference, so later changes to that list show through getAPSolution.
 */
package Expansion.models;

import java.util.ArrayList;

public class Solution
{
	private ArrayList<APSolution> Solution;
	private int coverage; 
	
	public Solution(ArrayList<APSolution> apSolution,
			int coverage)
	{
		this.Solution=apSolution;
		this.coverage=coverage;		
	}
	public ArrayList<APSolution> getAPSolution() {
		return Solution;
	}
	public void setAPSolution(ArrayList<APSolution> aPSolution) {
		this.Solution = aPSolution;
	}
	public int getCoverage() {
		return coverage;
	}
	public void setCoverage(int coverage) {
		this.coverage = coverage;
	}
	
}

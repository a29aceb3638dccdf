/*
 * Holds one pair of a work rate and its sensitivity; StructureSimulation builds lists of these as
 * a rate-to-sensitivity table.
 */
package Expansion.Structgenetic;

public class SensitivityTable {
	/**
	 * Work rate
	 */
	protected double Rate;

	/**
	 * sensitivity
	 */
	protected double Sensitivity;

	public SensitivityTable(double Rate, double Sensitivity) {
		this.Rate = Rate;
		this.Sensitivity = Sensitivity;
	}

	public double getRate() {
		return Rate;
	}

	public void setRate(double rate) {
		Rate = rate;
	}

	public double getSensitivity() {
		return Sensitivity;
	}

	public void setSensitivity(double sensitivity) {
		Sensitivity = sensitivity;
	}

}

/*
 * Builds, for a named structure, a list of rate and sensitivity pairs chosen by the last letter of
 * its name, and keeps a frequency beside it. The constructor fills the list once when a name is
 * given, and VariableCell reads the list's last entry as its minimum coverage threshold.
 */
package Expansion.Structgenetic;

import java.util.ArrayList;

public class StructureSimulation {

	protected String name;

	protected double frecuencia;

	protected ArrayList<SensitivityTable> atabs;

	public StructureSimulation(String name, double frecuencia) {
		this.name = name;
		this.frecuencia = frecuencia;
		atabs = new ArrayList<>();
		// A null name leaves the list empty, because the suffix checks need a name to call
		// endsWith on.
		if (name != null) {
			this.rellenarArray();
		}
	}

	/**
	 * Metodo para rellenar el ArrayList de SensitivityTable (parametros de sensibilidad) con los valores correspondientes
	 */
	public void rellenarArray() {
		// Only the final character picks the table. Each branch lists rates from highest to
		// lowest, with sensitivities growing more negative, so the last entry is the lowest.
		// Entries are appended, so each further call adds another copy.
		if (name.endsWith("a") || name.endsWith("g")) {
			atabs.add(new SensitivityTable(54.0, -70));
			atabs.add(new SensitivityTable(48.0, -72));
			atabs.add(new SensitivityTable(36.0, -76));
			atabs.add(new SensitivityTable(24.0, -79));
			atabs.add(new SensitivityTable(18.0, -82));
			atabs.add(new SensitivityTable(12.0, -86));
			atabs.add(new SensitivityTable(9.0, -89));
			atabs.add(new SensitivityTable(6.0, -90));
		} else if (name.endsWith("b")) {
			atabs.add(new SensitivityTable(11.0, -82));
			atabs.add(new SensitivityTable(5.5, -87));
			atabs.add(new SensitivityTable(2.0, -91));
			atabs.add(new SensitivityTable(1.0, -94));
		} else if (name.endsWith("n")) {
			atabs.add(new SensitivityTable(300.0, -65));
			atabs.add(new SensitivityTable(150.0, -68));
			atabs.add(new SensitivityTable(130.0, -70));
			atabs.add(new SensitivityTable(108.0, -70));
			atabs.add(new SensitivityTable(54.0, -73));
			atabs.add(new SensitivityTable(11.0, -85));
			atabs.add(new SensitivityTable(6.0, -88));
			atabs.add(new SensitivityTable(1.0, -90));
		} else {
			atabs.add(new SensitivityTable(2.0, -74));
			atabs.add(new SensitivityTable(1.0, -92));
		}
	}

	public String getProperty() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getFrecuencia() {
		return frecuencia;
	}

	public void setFrecuencia(double frecuencia) {
		this.frecuencia = frecuencia;
	}

	public ArrayList<SensitivityTable> getAtabs() {
		return atabs;
	}

	public void setAtabs(ArrayList<SensitivityTable> atabs) {
		this.atabs = atabs;
	}

}

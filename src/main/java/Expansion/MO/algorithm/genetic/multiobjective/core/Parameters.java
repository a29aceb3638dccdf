/*
 * Holds the tuning settings for the multi-objective run as mutable fields with plain getters and
 * setters. The constructor seeds each field with a default value. One shared instance is created
 * when the class loads and is returned by getInstance, so a value set on it is seen by every later
 * reader of that instance. The constructor is public, so separate independent copies can also be
 * made. The setters store any value without checking its range.
 */
package Expansion.MO.algorithm.genetic.multiobjective.core;

public class Parameters {
    private int _threadNumber;
    private int _populationSize;
    private int _maxEvaluations;
    /**
     * This is held as a double, while CoverageCalculatorThread takes the power as an int, so a
     * caller passing it there must convert it.
     */
    private double _apPowerInmW;
    private double _intCrossoverProbability;
    private double _binaryCrossoverProbability;
    private double _intMutationProbability;
    private double _binaryMutationProbability;
    private String _wifiProtocol;
    private double _maxBandwidth;
    private int _minCoveragePercentage;

    /**
     * The field is public and not final, so it can be reassigned directly. getInstance returns
     * whatever it holds at the time of the call.
     */
    public static Parameters _parametersInstance = new Parameters();

    public Parameters(){
        _threadNumber = 4;
        _populationSize = 500;
        _maxEvaluations = 5000;
        _apPowerInmW = 200;
        // The crossover and mutation defaults are written as 90.0 and 3.0 rather than as fractions
        // below 1. Any value passed to their setters should follow the same scale.
        _intCrossoverProbability= 90.0;
        _binaryCrossoverProbability = 90.0;
        _intMutationProbability= 3.0;
        _binaryMutationProbability = 3.0;
        // The default protocol string "g" is paired with a default maximum bandwidth of 54.
        // Changing one through its setter does not update the other.
        _wifiProtocol = "g";
        _maxBandwidth = 54;
        // The minimum coverage is a whole-number percentage, so fractional thresholds cannot be
        // stored.
        _minCoveragePercentage = 25;
    }

    //region GETTERS AND SETTERS
    public static Parameters getInstance(){
        return _parametersInstance;
    }

    public int getThreadNumber() {
        return _threadNumber;
    }

    public void setThreadNumber(int _threadNumber) {
        this._threadNumber = _threadNumber;
    }

    public int getPopulationSize() {
        return _populationSize;
    }

    public void setPopulationSize(int _populationSize) {
        this._populationSize = _populationSize;
    }

    public int getMaxEvaluations() {
        return _maxEvaluations;
    }

    public void setMaxEvaluations(int _maxEvaluations) {
        this._maxEvaluations = _maxEvaluations;
    }

    public double getApPowerInmW() {
        return _apPowerInmW;
    }

    public void setApPowerInmW(double _apPowerInmW) {
        this._apPowerInmW = _apPowerInmW;
    }

    public double getIntCrossoverProbability() {
        return _intCrossoverProbability;
    }

    public void setIntCrossoverProbability(double _intCrossoverProbability) {
        this._intCrossoverProbability = _intCrossoverProbability;
    }

    public double getBinaryCrossoverProbability() {
        return _binaryCrossoverProbability;
    }

    public void setBinaryCrossoverProbability(double _binaryCrossoverProbability) {
        this._binaryCrossoverProbability = _binaryCrossoverProbability;
    }

    public double getIntMutationProbability() {
        return _intMutationProbability;
    }

    public void setIntMutationProbability(double _intMutationProbability) {
        this._intMutationProbability = _intMutationProbability;
    }

    public double getBinaryMutationProbability() {
        return _binaryMutationProbability;
    }

    public void setBinaryMutationProbability(double _binaryMutationProbability) {
        this._binaryMutationProbability = _binaryMutationProbability;
    }

    public String getWifiProtocol() {
        return _wifiProtocol;
    }

    public void setWifiProtocol(String _wifiProtocol) {
        this._wifiProtocol = _wifiProtocol;
    }

    public double getMaxBandwidth() {
        return _maxBandwidth;
    }

    public void setMaxBandwidth(double _maxBandwidth) {
        this._maxBandwidth = _maxBandwidth;
    }

    public int getMinCoveragePercentage() {
        return _minCoveragePercentage;
    }

    public void setMinCoveragePercentage(int _minCoveragePercentage) {
        this._minCoveragePercentage = _minCoveragePercentage;
    }

    //endregion
}

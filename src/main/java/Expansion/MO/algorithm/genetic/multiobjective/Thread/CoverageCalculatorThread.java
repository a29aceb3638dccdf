/*
 * Fills one row and the matching column of a shared power table for a single access-point cell.
 * For each cell index j whose entry is still null, it computes the energy the access-point cell
 * sends to cell j and stores it at both [ap][j] and [j][ap]. Once the loop ends it counts down the
 * latch so a caller waiting on it can continue.
 */
package Expansion.MO.algorithm.genetic.multiobjective.Thread;

import Expansion.MO.algorithm.Common;
import Expansion.Structgenetic.Cell;
import Expansion.models.Element;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class CoverageCalculatorThread extends Thread{
    private Double[][] _tableOfPower;
    private ArrayList<Cell> _cells;
    private ArrayList<Element> _elements;
    private Cell _apCell;
    private int _scale;
    private int _apPowerInmW;
    private CountDownLatch _latch;

    public CoverageCalculatorThread(ArrayList<Cell> cells, Cell apCell, ArrayList<Element> elements, int scale, int apPowerInmW,
                                    Double[][] tableOfPower, CountDownLatch latch){
        _cells = cells;
        _apCell = apCell;
        _elements = elements;
        _scale = scale;
        _apPowerInmW = apPowerInmW;
        _tableOfPower = tableOfPower;
        _latch = latch;
    }

    @Override
    public void run(){

        // The cell value is truncated to an int and used directly as a row index, so it must lie
        // within the table's bounds.
        int apCellValue =(int)_apCell.getValue();

        for(int j = 0; j < _cells.size(); j++) {
            // A null entry marks a pair not yet computed, and any entry already filled is skipped.
            if (_tableOfPower[apCellValue][j] == null) {
                double powerSaved = Common.getEnergySentByCellAToCellB(_apCell, _cells.get(j), _elements, _scale, _apPowerInmW);
                _tableOfPower[apCellValue][j] = powerSaved;
                // The mirrored write keeps the table symmetric, so when cell j's row is filled
                // later, entry [j][ap] is already set and is not recomputed.
                _tableOfPower[j][apCellValue] = powerSaved;
            }
        }

        _latch.countDown();
    }
}

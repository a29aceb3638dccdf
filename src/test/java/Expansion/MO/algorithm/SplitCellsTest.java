package Expansion.MO.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Expansion.Structgenetic.Cell;
import Expansion.models.Building;
import Expansion.models.Floor;
import ui.Ui;

/** The grid the multi-objective Calculate takes: a cell an oblique wall crosses is split (issue 7.4); cell heights (issue 13). */
@Timeout(20)
class SplitCellsTest {

    // Issue 7.4: a wall crossing the left side of cell (74,42)-(106,74) and ending inside it, its line
    // reaching the top side at (92,42), splits the cell at the left hit (74,60) and the top hit.
    @Test
    void wallThroughLeftSideTowardsTopSplitsTheCell() {
        MoFloor floor = new MoFloor(new int[] {64, 70, 84, 50});
        try {
            List<String> pieces = new ArrayList<>();
            for (Cell c : floor.cells) {
                if (inside(c.getSupIzq()) && inside(c.getSupDer()) && inside(c.getInfIzq()) && inside(c.getInfDer())) {
                    pieces.add(text(c.getSupIzq()) + text(c.getSupDer()) + text(c.getInfIzq()) + text(c.getInfDer()));
                }
            }
            assertEquals(List.of("74,61 93,42 74,74 93,74 ", "74,42 91,42 74,59 74,59 ", "93,42 106,42 93,74 106,74 "), pieces);
        } finally {
            floor.close();
        }
    }

    // Issue 13: on three floors with the walls copied up, every cell, whole or split, has a z within its own floor.
    @Test
    void cellsOfEachFloorLieWithinItsHeight() {
        MoFloor floor = new MoFloor(new int[] {64, 70, 84, 50});
        try {
            Ui.answering(() -> floor.editor.addNewFloor(1), JOptionPane.OK_OPTION);
            Ui.answering(() -> floor.editor.addNewFloor(1), JOptionPane.OK_OPTION);
            Building b = floor.editor.getBuilding();
            for (Cell c : b.getAllProcessedCells()) {
                Floor f = b.getFloor((int) c._floorNumber);
                double z = c.getCoordinateZ();
                assertTrue(z >= f.getZ() && z <= f.getZ() + f.getBHeight(), "floor " + c._floorNumber + " z " + z);
            }
        } finally {
            floor.close();
        }
    }

    private static boolean inside(Point p) {
        return p.x >= 74 && p.x <= 106 && p.y >= 42 && p.y <= 74;
    }

    private static String text(Point p) {
        return p.x + "," + p.y + " ";
    }
}

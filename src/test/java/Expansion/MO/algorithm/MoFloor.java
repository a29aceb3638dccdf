package Expansion.MO.algorithm;

import java.util.ArrayList;

import javax.swing.JPanel;

import Expansion.MO.views.Graphic;
import Expansion.MO.views.Interface;
import Expansion.Structgenetic.Cell;
import Expansion.models.Building;
import Expansion.models.Element;
import Interfaz.MainFrame;
import ui.Ui;

/**
 * A small floor drawn in the multi-objective editor: walls round (10,10)-(170,106), 5 x 3 cells
 * of 32 px (the middle three are not walls), plus any extra wall lines; cells and elements taken
 * as its Calculate button takes them.
 */
final class MoFloor {

    final MainFrame frame;
    final Interface editor;
    final ArrayList<Cell> cells;
    final ArrayList<Element> elements;
    final int scale;

    MoFloor(int[]... lines) {
        MainFrame[] f = new MainFrame[1];
        Ui.edt(() -> {
            f[0] = new MainFrame();
            f[0].showEditor(true);
        });
        frame = f[0];
        editor = frame.getInterMO();
        JPanel root = editor.Extension();
        Graphic g = Ui.all(root, Graphic.class).get(0);
        draw(root, g, "Rectangle", 10, 10, 170, 106);
        for (int[] l : lines) {
            draw(root, g, "Line", l[0], l[1], l[2], l[3]);
        }
        Building b = editor.getBuilding();
        cells = b.getAllProcessedCells();
        elements = b.getAllElements();
        scale = (int) b.getScale();
    }

    private static void draw(JPanel root, Graphic g, String shape, int x1, int y1, int x2, int y2) {
        Ui.edt(() -> {
            Ui.combo(root, "Wall/10").setSelectedItem("Wall/10");
            Ui.combo(root, shape).setSelectedItem(shape);
        });
        Ui.click(Ui.button(root, "Add Obstacle"));
        Ui.drag(g, x1, y1, x2, y2);
    }

    void close() {
        Ui.edt(frame::dispose);
    }
}

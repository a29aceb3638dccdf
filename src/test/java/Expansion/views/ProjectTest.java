package Expansion.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.Grid;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.Graphic;
import Interfaz.MainFrame;
import ui.Ui;

/** Floors, scale, floor height and project files in the genetic editor, driven from MainFrame. */
class ProjectTest {

	private static final Integer OK = JOptionPane.OK_OPTION;

	@TempDir
	File dir;

	// Job 8: floors added copying walls, walls and photo, or empty (at most three), switched, top one removed.
	@Test
	void floorsAreAddedSwitchedAndRemoved() throws Exception {
		Interface ed = start();
		Building b = ed.getB();
		File photo = new File(dir, "plan.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		Ui.answering(() -> ed.addFloorPhoto(null), photo);
		wall(ed, 10, 10, 200, 10);
		Ui.answering(() -> ed.addNewFloor(1), OK);
		assertEquals("Wall", b.getFloor(1).getElement(0).getJustName());
		assertEquals("", b.getFloor(1).getFotoDir());
		Ui.answering(ed::removeFloor, JOptionPane.YES_OPTION, OK);
		assertEquals(1, b.getnFloors());
		Ui.answering(() -> ed.addNewFloor(2), OK);
		assertEquals("Wall", b.getFloor(1).getElement(0).getJustName());
		assertEquals(photo.getPath(), b.getFloor(1).getFotoDir());
		Ui.answering(() -> ed.addNewFloor(3), OK);
		assertEquals(0, b.getFloor(2).getElementsList().size());
		assertEquals(List.of("Maximum THREE floors"), Ui.answering(() -> ed.addNewFloor(1), OK));
		Ui.edt(() -> Ui.combo(ed.Extension(), "3rd Floor").setSelectedIndex(1));
		assertSame(b.getFloor(1).getModel(), Ui.all(ed.Extension(), JList.class).get(0).getModel());
		// Issue 11.3: a wall selected on the 2nd floor gets its colour back there when the top floor goes.
		Ui.clickRow(Ui.all(ed.Extension(), JList.class).get(0), 0);
		Ui.answering(ed::removeFloor, JOptionPane.YES_OPTION, OK);
		assertSame(Color.BLUE, b.getFloor(1).getElement(0).getC());
	}

	// Job 10: a saved project comes back from its file after a new project cleared it.
	@Test
	void projectIsSavedAndLoaded() {
		Interface ed = start();
		Building b = ed.getB();
		wall(ed, 10, 10, 200, 10);
		Graphic g = Ui.all(ed.Extension(), Graphic.class).get(0);
		Ui.click(Ui.button(ed.Extension(), "Add AP"));
		Ui.press(g, 50, 60);
		Ui.answering(() -> ed.addNewFloor(1), OK);
		List<String> saved = describe(b);
		File file = new File(dir, "project.txt");
		Ui.answering(ed::saveFile, file);
		Ui.answering(ed::newProject, JOptionPane.NO_OPTION);
		assertEquals(List.of("floor 0"), describe(b));
		Ui.answering(ed::loadFile, file);
		assertEquals(saved, describe(b));
	}

	// Job 9 and issue 6 (1, 2, 5, 6): scale by ratio and by a wall's real length, and height in metres, set on three
	// floors reach floor and element heights, the grids, and the fields, grids and floors of the project saved and
	// loaded back; New project puts back 32 px/m and 3 m (issue 12.1).
	@Test
	void heightAndScaleReachFloorsGridsAndProjectFiles() {
		Interface ed = start();
		Building b = ed.getB();
		wall(ed, 10, 10, 200, 10);
		Ui.answering(() -> ed.addNewFloor(1), OK);
		Ui.answering(() -> ed.addNewFloor(1), OK);
		Graphic g = Ui.all(ed.Extension(), Graphic.class).get(0);
		Ui.click(Ui.button(ed.Extension(), "Add AP"));
		Ui.press(g, 50, 60);
		Ui.click(Ui.button(ed.Extension(), "Add Node"));
		Ui.press(g, 80, 60);
		Ui.answering(ed::setScale1, "1/200");
		Ui.answering(ed::setHeight, "5");
		assertHeights(b, 16, 80);
		File file = new File(dir, "project.txt");
		Ui.answering(ed::saveFile, file);
		Ui.edt(() -> Ui.all(ed.Extension(), JList.class).get(0).setSelectedIndex(0));
		Ui.answering(ed::setScale2, "5");
		assertEquals(38, b.getScale());
		Ui.answering(ed::setHeight, "3");
		Ui.answering(ed::loadFile, file);
		assertEquals(3, b.getnFloors());
		assertHeights(b, 16, 80);
		assertTrue(Ui.texts(ed.Extension()).containsAll(List.of("1/200", "P:16", "5.0 M", "Z:78.0")), Ui.texts(ed.Extension()).toString());
		Ui.answering(ed::newProject, JOptionPane.NO_OPTION);
		assertEquals(32, b.getScale());
		assertEquals(96, b.getHeight());
		assertTrue(Ui.texts(ed.Extension()).containsAll(List.of("1/100", "P:32", "3.0 M", "Z:94.0")), Ui.texts(ed.Extension()).toString());
	}

	/** Floor i at i*height, the AP on floor 2 at its top, the node one scale up, grid cells at the floor's top. */
	private static void assertHeights(Building b, int scale, float height) {
		for (int i = 0; i < 3; i++) {
			assertEquals(i * height, b.getFloor(i).getZ());
			assertEquals(scale, b.getFloor(i).getGrid().getScaleFactor());
		}
		List<Element> top = b.getFloor(2).getElementsList();
		assertEquals(3 * height - 2, top.get(top.size() - 2).getZ());
		assertEquals(2 * height + scale, top.get(top.size() - 1).getZ());
		Ui.edt(() -> {
			Grid grid = b.getFloor(1).getGrid();
			grid.identifyPoints();
			try {
				grid.makeGrid(1, "all");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Cell cell = grid.getCells().get(0);
			assertEquals(2 * height - 2, cell.getCoordinateZ());
			assertEquals(height + scale, cell.getNode().getZ());
		});
	}

	private static Interface start() {
		MainFrame[] frame = new MainFrame[1];
		Ui.edt(() -> frame[0] = new MainFrame());
		return frame[0].getInterF();
	}

	private static void wall(Interface ed, int x1, int y1, int x2, int y2) {
		Ui.edt(() -> Ui.combo(ed.Extension(), "Wall/10").setSelectedItem("Wall/10"));
		Ui.click(Ui.button(ed.Extension(), "Add Obstacle"));
		Ui.drag(Ui.all(ed.Extension(), Graphic.class).get(0), x1, y1, x2, y2);
	}

	/** Each floor and its elements: list label, name, points and height. */
	private static List<String> describe(Building b) {
		List<String> d = new ArrayList<>();
		for (int i = 0; i < b.getnFloors(); i++) {
			Floor f = b.getFloor(i);
			d.add("floor " + i);
			for (int j = 0; j < f.getElementsList().size(); j++) {
				Element e = f.getElement(j);
				d.add(f.getModel().get(j) + " " + e.getName() + " " + e.getInicioArrastre() + " "
						+ (e.getName().startsWith("Access") ? e.getZ() : e.getFinArrastre()));
			}
		}
		return d;
	}
}

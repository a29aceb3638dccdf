package Expansion.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.Graphic;
import Interfaz.MainFrame;
import ui.Ui;

/** Editing jobs 2-7 of the genetic editor, done as a user does them from MainFrame. */
@Timeout(20)
class EditingTest {

	private MainFrame frame;
	private Interface editor;
	private JPanel root;
	private Graphic g;
	private JList<?> list;
	private Floor floor;

	@BeforeEach
	void start() {
		MainFrame[] f = new MainFrame[1];
		Ui.edt(() -> {
			f[0] = new MainFrame();
			f[0].setVisible(true);
		});
		frame = f[0];
		editor = frame.getInterF();
		root = editor.Extension();
		g = Ui.all(root, Graphic.class).get(0);
		list = Ui.all(root, JList.class).get(0);
		floor = editor.getB().getFloor(0);
	}

	@AfterEach
	void close() {
		Ui.edt(frame::dispose);
	}

	// Issue 22 (16), the same fault here: the plan keeps redrawing itself, and the event thread never sleeps in its paint.
	@Test
	void planRedrawsWithoutSleepingOnTheEventThread() {
		Ui.redrawsWithoutSleeping(Graphic.class, g::getDibujoFinal);
	}

	// Jobs 2 and 4: draw obstacles with the chosen style; a material's new attenuation reaches its elements.
	@Test
	void drawsObstaclesAndAttenuationFollowsMaterial() {
		Ui.choose(root, "Door/4", "Rectangle", "Green", "Line Width  3");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 20, 30, 120, 90);
		Ui.choose(root, "Wall/10", "Black");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 10, 200, 300, 200);
		Element door = floor.getElement(0);
		assertEquals("Door", door.getJustName());
		assertEquals(4, door.getAtenuation());
		assertEquals("Rectangle", door.getShape());
		assertSame(Color.GREEN, door.getC());
		assertEquals(3f, door.getGrosor());
		assertEquals(new Point(120, 90), door.getFinArrastre());

		Ui.choose(root, "Door/4");
		Ui.answering(Ui.button(root, "Attenuation")::doClick, "9");
		assertEquals(9, door.getAtenuation());
		assertEquals(10, floor.getElement(1).getAtenuation());
		assertEquals("Door/9", editor.comboElements(1));

		// Issue 11.1: an edited element keeps its own colour, not the last one drawn.
		Ui.clickRow(list, 0);
		Ui.click(Ui.button(root, "Edit element"));
		Ui.drag(g, 118, 88, 130, 100);
		Ui.click(Ui.button(root, "Stop editing"));
		Ui.clickRow(list, 1);
		assertSame(Color.GREEN, door.getC());
	}

	// Job 3 and issue 5.1: a new material is added and drawn, on first use, with the combos' style.
	@Test
	void newMaterialIsDrawnWithTheChosenStyle() {
		Ui.choose(root, "New obstacle", "Ellipse", "Yellow", "Line Width  4");
		List<String> asked = Ui.answering(Ui.button(root, "Add Obstacle")::doClick, "Glass/2");
		assertEquals(List.of("Insert a new obstacle (FORMAT: Name/Attenuation)"), asked);
		assertEquals("Glass/2", editor.comboElements(5));
		Ui.drag(g, 40, 40, 140, 100);
		Element glass = floor.getElement(0);
		assertEquals("Glass", glass.getJustName());
		assertEquals(2, glass.getAtenuation());
		assertEquals("Ellipse", glass.getShape());
		assertSame(Color.YELLOW, glass.getC());
		assertEquals(4f, glass.getGrosor());
	}

	// Jobs 5 and 6, issue 5.2: nodes and APs added by clicking; the arrow keys select as the mouse does.
	@Test
	void addsNodesAndApsAndSelectsWithMouseAndArrows() {
		Ui.choose(root, "Wall/10");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 20, 20, 200, 20);
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 60, 120);
		Ui.click(Ui.button(root, "Add AP"));
		Ui.press(g, 300, 150);
		assertEquals(3, list.getModel().getSize());
		assertEquals("Node_0", floor.getElement(1).getName());
		assertEquals(new Point(60, 120), floor.getElement(1).getInicioArrastre());
		assertEquals("Access point_0", floor.getElement(2).getName());
		assertEquals(new Point(300, 150), floor.getElement(2).getInicioArrastre());

		Ui.clickRow(list, 0);
		assertEquals("Wall_0", Ui.properties(root).get(0).getText());
		assertSame(Color.RED, floor.getElement(0).getC());
		Ui.key(list, KeyEvent.VK_DOWN);
		assertEquals("Node_0", Ui.properties(root).get(0).getText());
		assertSame(Color.RED, floor.getElement(1).getC());
		assertSame(Color.BLUE, floor.getElement(0).getC());
	}

	// Job 7: an obstacle's end dragged and restyled, an AP moved and its power saved, then deleted.
	@Test
	void editsAndDeletesElements() {
		Ui.choose(root, "Wall/10");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 20, 20, 200, 20);
		Ui.click(Ui.button(root, "Add AP"));
		Ui.press(g, 300, 150);
		Element wall = floor.getElement(0);
		Element ap = floor.getElement(1);

		Ui.clickRow(list, 0);
		Ui.click(Ui.button(root, "Edit element"));
		Ui.choose(root, "Rectangle", "Green");
		Ui.drag(g, 195, 22, 250, 90);
		Ui.click(Ui.button(root, "Stop editing"));
		assertEquals(new Point(20, 20), wall.getInicioArrastre());
		assertEquals(new Point(250, 90), wall.getFinArrastre());
		assertEquals("Rectangle", wall.getShape());
		assertEquals("Green", wall.getColorname());

		Ui.clickRow(list, 1);
		assertSame(Color.GREEN, wall.getC());
		Ui.click(Ui.button(root, "Edit element"));
		Ui.drag(g, 300, 150, 320, 170);
		Ui.edt(() -> Ui.properties(root).get(2).setText("15.5"));
		Ui.click(Ui.button(root, "Save"));
		assertEquals(new Point(320, 170), ap.getInicioArrastre());
		assertEquals(15.5, ap.getPowerAP());

		Ui.click(Ui.button(root, "Delete element"));
		assertEquals(List.of(wall), floor.getElementsList());
		assertEquals(1, list.getModel().getSize());
	}

	// Issue 23: nodes added after a delete take numbers not in use; removeElement takes the element's label as well.
	@Test
	void elementsAddedAfterADeleteTakeUnusedNumbers() {
		for (int x = 60; x <= 300; x += 60) {
			Ui.click(Ui.button(root, "Add Node"));
			Ui.press(g, x, 120);
			if (x == 180) {
				Ui.clickRow(list, 1);
				Ui.click(Ui.button(root, "Delete element"));
			}
		}
		assertEquals(List.of("Node_0", "Node_2", "Node_1", "Node_3"), floor.getElementsList().stream().map(Element::getName).toList());
		Ui.edt(() -> floor.removeElement(floor.getElement(1)));
		assertEquals(List.of("F1: Node_0", "F1: Node_1", "F1: Node_3"), List.of(floor.getModel().toArray()));
		assertFalse(floor.find_Element("Node_9"));
	}

	// Issues 5.3 and 11.4a: a floor added while a lower one is shown puts the roof on the top floor at its height,
	// and the walls it copies carry the new floor's number.
	@Test
	void roofGoesOnTheTopFloorWhenALowerOneIsShown() {
		Ui.choose(root, "Wall/10");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 20, 20, 200, 20);
		Ui.answering(() -> editor.addNewFloor(3), JOptionPane.OK_OPTION);
		Ui.edt(() -> Ui.combo(root, "1st Floor").setSelectedItem("1st Floor"));
		Ui.answering(() -> editor.addNewFloor(1), JOptionPane.OK_OPTION);
		Building b = editor.getB();
		assertEquals(3, b.getnFloors());
		Element roof = b.getFloor(1).getElement(0);
		assertEquals("Roof", roof.getJustName());
		assertEquals(1, roof.getNfloor());
		assertEquals(2 * b.getHeight() - 2, roof.getZ());
		assertEquals(2, b.getFloor(2).getElement(0).getNfloor());
	}
}

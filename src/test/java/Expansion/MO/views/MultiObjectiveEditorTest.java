package Expansion.MO.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import Expansion.MO.algorithm.genetic.multiobjective.Thread.MultiObjectiveThread;
import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;
import Expansion.MO.algorithm.genetic.multiobjective.evaluators.CoveragePowerEvaluator;
import Expansion.Structgenetic.Cell;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Interfaz.MainFrame;
import ui.Ui;

/** The multi-objective editor's jobs (1-10, 15, 16), driven from MainFrame's View menu as a user does. */
@Timeout(30)
class MultiObjectiveEditorTest {

	private static final Integer OK = JOptionPane.OK_OPTION;

	@TempDir
	File dir;

	private MainFrame frame;
	private Interface editor;
	private JPanel root;
	private Graphic g;
	private JList<?> list;

	@BeforeEach
	void start() {
		MainFrame[] f = new MainFrame[1];
		Ui.edt(() -> {
			f[0] = new MainFrame();
			f[0].setVisible(true);
			f[0].showEditor(true);
		});
		frame = f[0];
		editor = frame.getInterMO();
		root = editor.Extension();
		g = Ui.all(root, Graphic.class).get(0);
		list = Ui.all(root, JList.class).get(0);
	}

	@AfterEach
	void close() {
		Ui.edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		Parameters._parametersInstance = new Parameters();
	}

	// Jobs 1-5, issue 5.1: the MO editor one menu away; a new material drawn first in the chosen style, obstacles, a material's attenuation, nodes and APs.
	@Test
	void drawsObstaclesMaterialsNodesAndAps() {
		assertSame(root, frame.getContentPane());
		Ui.choose(root, "New obstacle", "Ellipse", "Yellow", "Line Width  4");
		List<String> asked = Ui.answering(Ui.button(root, "Add Obstacle")::doClick, "Glass/2");
		assertEquals(List.of("Insert a new obstacle (FORMAT: Name/Attenuation)"), asked);
		Ui.drag(g, 10, 200, 300, 200);
		Ui.choose(root, "Door/4", "Rectangle", "Green", "Line Width  3");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, 20, 30, 120, 90);
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 60, 120);
		Ui.click(Ui.button(root, "Add AP"));
		Ui.press(g, 300, 150);
		Ui.choose(root, "Door/4");
		Ui.answering(Ui.button(root, "Attenuation")::doClick, "9");

		Floor floor = editor.getBuilding().getFloor(0);
		Element glass = floor.getElement(0);
		assertEquals("Glass", glass.getJustName());
		assertEquals(2, glass.getAtenuation());
		assertEquals("Ellipse", glass.getShape());
		assertSame(Color.YELLOW, glass.getC());
		assertEquals(4f, glass.getGrosor());
		Element door = floor.getElement(1);
		assertEquals("Door", door.getJustName());
		assertEquals(9, door.getAtenuation());
		assertEquals("Rectangle", door.getShape());
		assertSame(Color.GREEN, door.getC());
		assertEquals(3f, door.getGrosor());
		assertEquals(new Point(120, 90), door.getFinArrastre());
		assertEquals(List.of("Wall/10", "Door/9", "Window/3", "Roof/7", "New obstacle", "Glass/2"), materials());
		assertEquals(new Point(60, 120), floor.getElement(2).getInicioArrastre());
		assertEquals(new Point(300, 150), floor.getElement(3).getInicioArrastre());
		assertEquals(List.of("F1: Glass_0", "F1: Door_1", "F1: Node_0", "F1: AP_0"), rows());

		// Issues 11.1 and 11.2: an edited element keeps its own colour, not the last one drawn, and the materials open again.
		Ui.clickRow(list, 0);
		Ui.click(Ui.button(root, "Edit element"));
		Ui.drag(g, 298, 200, 310, 210);
		Ui.click(Ui.button(root, "Stop editing"));
		Ui.clickRow(list, 1);
		assertSame(Color.YELLOW, glass.getC());
		assertTrue(Ui.combo(root, "Wall/10").isEnabled());
	}

	// Jobs 6-7, issue 5.2: arrow keys select (first key included) and restore the previous colour; an element edited and deleted.
	@Test
	void selectsEditsAndDeletesElements() {
		wall(20, 20, 200, 20);
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 60, 120);
		Ui.click(Ui.button(root, "Add AP"));
		Ui.press(g, 300, 150);
		Floor floor = editor.getBuilding().getFloor(0);
		Element wall = floor.getElement(0);
		Element ap = floor.getElement(2);

		Ui.key(list, KeyEvent.VK_DOWN);
		assertEquals("Wall_0", Ui.properties(root).get(0).getText());
		assertSame(Color.RED, wall.getC());
		Ui.key(list, KeyEvent.VK_DOWN);
		assertEquals("Node_0", Ui.properties(root).get(0).getText());
		assertSame(Color.RED, floor.getElement(1).getC());
		assertSame(Color.BLUE, wall.getC());

		Ui.clickRow(list, 0);
		Ui.click(Ui.button(root, "Edit element"));
		Ui.choose(root, "Rectangle", "Green");
		Ui.drag(g, 195, 22, 250, 90);
		Ui.click(Ui.button(root, "Stop editing"));
		assertEquals(new Point(250, 90), wall.getFinArrastre());
		assertEquals("Rectangle", wall.getShape());
		Ui.clickRow(list, 2);
		assertSame(Color.GREEN, wall.getC());
		Ui.click(Ui.button(root, "Edit element"));
		Ui.drag(g, 300, 150, 320, 170);
		Ui.edt(() -> Ui.properties(root).get(2).setText("15.5"));
		Ui.click(Ui.button(root, "Save"));
		assertEquals(new Point(320, 170), ap.getInicioArrastre());
		assertEquals(15.5, ap.getPowerAP());

		Ui.clickRow(list, 1);
		Ui.key(list, KeyEvent.VK_DELETE);
		assertEquals(List.of(wall, ap), floor.getElementsList());
		assertEquals(List.of("F1: Wall_0", "F1: AP_0"), rows());

		// Issue 22 (25): the last row deleted, an arrow key finds no row to select and shows no element.
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 100, 200);
		Ui.clickRow(list, 2);
		Ui.key(list, KeyEvent.VK_DELETE);
		Ui.key(list, KeyEvent.VK_DOWN);
		assertFalse(Ui.properties(root).get(0).isVisible());
		assertSame(Color.GREEN, wall.getC());
	}

	// Job 8, issues 7.1, 7.2, 17.1 and 17.2: floors added (copying walls and photo, empty, at most three), switched and
	// removed; the list shows what is drawn after a floor change and after New, and Delete removes the right entry; a
	// selected element, and its copy, get their colour back, and removing a floor recolours none of those left.
	@Test
	void floorsAndNewProjectKeepTheListOnTheFloor() throws Exception {
		Building b = editor.getBuilding();
		File photo = new File(dir, "plan.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		Ui.answering(() -> editor.addFloorPhoto(null), photo);
		wall(10, 10, 200, 10);
		Ui.clickRow(list, 0);
		Ui.answering(() -> editor.addNewFloor(2), OK);
		assertEquals(List.of("F2: Wall_2"), rows());
		assertEquals(photo.getPath(), b.getFloor(1).getPhotoFileName());
		assertEquals(List.of(Color.BLUE, Color.BLUE), List.of(b.getFloor(0).getElement(0).getC(), b.getFloor(1).getElement(0).getC()));
		Ui.choose(root, "Green");
		wall(10, 50, 200, 50);
		assertEquals(List.of("F2: Wall_2", "F2: Wall_3"), rows());
		Ui.answering(() -> editor.addNewFloor(3), OK);
		assertEquals(List.of(), rows());
		assertEquals(List.of("Maximum THREE floors"), Ui.answering(() -> editor.addNewFloor(1), OK));

		Ui.edt(() -> Ui.combo(root, "2nd Floor").setSelectedItem("2nd Floor"));
		Ui.clickRow(list, 0);
		Ui.key(list, KeyEvent.VK_DELETE);
		assertEquals(List.of("F2: Wall_3", "F2: Roof_4"), rows());
		assertEquals("Wall_3", b.getFloor(1).getElement(0).getName());
		Ui.clickRow(list, 0);
		Ui.answering(editor::removeFloor, JOptionPane.YES_OPTION, OK);
		assertEquals(2, b.getnFloors());
		assertEquals(List.of("Wall"), names(b.getFloor(1)));
		assertEquals(List.of(Color.BLUE, Color.GREEN), List.of(b.getFloor(0).getElement(0).getC(), b.getFloor(1).getElement(0).getC()));
		// Issue 22: the roof taken off the new top floor leaves its list too.
		Ui.edt(() -> Ui.combo(root, "2nd Floor").setSelectedItem("2nd Floor"));
		assertEquals(List.of("F2: Wall_3"), rows());

		Ui.answering(editor::newProject, JOptionPane.NO_OPTION);
		Building fresh = editor.getBuilding();
		assertNotSame(b, fresh);
		assertEquals(1, fresh.getnFloors());
		assertEquals(List.of(), rows());
		wall(10, 10, 200, 10);
		assertEquals(List.of("F1: Wall_0"), rows());
		assertEquals(List.of("Wall"), names(fresh.getFloor(0)));
	}

	// Jobs 9-10, issues 6.3, 6.4, 7.1, 12.1, 12.2 and 17.3: scale by wall and ratio and height in metres on three floors reach
	// the fields and the floor and element heights; New project puts back the start's and drops the selection; the project
	// saved and loaded keeps them and its elements, and Cancel to saving loads nothing.
	@Test
	void scaleHeightAndProjectFiles() {
		wall(10, 10, 330, 10);
		Ui.answering(() -> editor.addNewFloor(1), OK);
		Ui.answering(() -> editor.addNewFloor(1), OK);
		Ui.click(Ui.button(root, "Add AP"));
		Ui.press(g, 50, 60);
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 80, 60);
		Building b = editor.getBuilding();
		Ui.edt(() -> list.setSelectedIndex(0));
		Ui.answering(editor::interfaceSetScaleMeasureAWall, "5");
		assertEquals(64, b.getScale());
		assertTrue(Ui.texts(root).containsAll(List.of("1/50", "P:64")), Ui.texts(root).toString());
		Ui.answering(editor::interfaceSetScaleNumber, "1/200");
		Ui.answering(editor::interfaceSetHeight, "5");
		assertHeights(b);
		List<String> saved = describe(b);

		File file = new File(dir, "project.txt");
		Ui.answering(editor::saveFile, file, OK);
		Ui.clickRow(list, 2);
		Ui.answering(editor::newProject, JOptionPane.NO_OPTION);
		assertEquals(List.of("floor 0"), describe(editor.getBuilding()));
		assertTrue(Ui.texts(root).containsAll(List.of("1/100", "P:32", "3.0 M", "Z:94.0")), Ui.texts(root).toString());
		Ui.answering(editor::loadFile, file, JOptionPane.NO_OPTION);
		b = editor.getBuilding();
		Ui.clickRow(list, 1);
		assertEquals(saved, describe(b));
		assertTrue(Ui.texts(root).containsAll(List.of("1/200", "P:16", "5.0 M", "Z:78.0")), Ui.texts(root).toString());
		assertEquals(16, b.getScale());
		assertEquals(5f, b.getMeterHeight());
		for (int i = 0; i < 3; i++) {
			assertEquals(i * 80f, b.getFloor(i).getZ());
			assertEquals(16, b.getFloor(i).getGrid().getScaleFactor());
			assertEquals((i + 1) * 80 - 2, b.getFloor(i).getElement(1).getZ());
		}
		assertEquals(176f, b.getFloor(2).getElement(2).getZ());
		Ui.answering(editor::loadFile, file, JOptionPane.CANCEL_OPTION);
		assertEquals(saved, describe(editor.getBuilding()));
		wall(10, 50, 200, 50);
		assertEquals(List.of("F1: Wall_0", "F1: Roof_1", "F1: Wall_5"), rows());
	}

	// Issue 11.4: a floor added while a lower one is shown: the copies carry the new floor's number, the roof sits on
	// the top floor at its height, and the new floor and its grid take the building's scale.
	@Test
	void addedFloorTakesTopFloorAndBuildingScale() {
		wall(10, 10, 310, 10);
		Ui.edt(() -> list.setSelectedIndex(0));
		Ui.answering(editor::interfaceSetScaleMeasureAWall, "10");
		Ui.answering(editor::interfaceSetHeight, "4.5");
		Ui.answering(() -> editor.addNewFloor(3), OK);
		Ui.edt(() -> Ui.combo(root, "1st Floor").setSelectedItem("1st Floor"));
		Ui.answering(() -> editor.addNewFloor(1), OK);
		Building b = editor.getBuilding();
		Element roof = b.getFloor(1).getElement(0);
		assertEquals(List.of("Roof", 1, 268f), List.of(roof.getJustName(), roof.getNfloor(), roof.getZ()));
		assertEquals(2, b.getFloor(2).getElement(0).getNfloor());
		assertEquals(30, b.getFloor(2).getScale());
		assertEquals(30, b.getFloor(2).getGrid().getScaleFactor());

		// Issue 22 (39): editing the copy ends when the floor changes, so a drag on the first floor moves no wall.
		Ui.clickRow(list, 0);
		Ui.click(Ui.button(root, "Edit element"));
		Ui.edt(() -> Ui.combo(root, "1st Floor").setSelectedItem("1st Floor"));
		Ui.drag(g, 305, 12, 330, 60);
		Element wall = b.getFloor(0).getElement(0);
		assertEquals(List.of(new Point(10, 10), new Point(310, 10)), List.of(wall.getInicioArrastre(), wall.getFinArrastre()));
		assertEquals(new Point(310, 10), b.getFloor(2).getElement(0).getFinArrastre());
	}

	// Issue 22 (17): an element named "WifiSim:" writes no lines and is not counted either, so the next floor loads whole.
	@Test
	void projectFileLeavesOutWifiSimElements() {
		Ui.choose(root, "New obstacle");
		Ui.answering(Ui.button(root, "Add Obstacle")::doClick, "WifiSim:/5");
		Ui.drag(g, 10, 10, 200, 10);
		wall(10, 50, 200, 50);
		Ui.answering(() -> editor.addNewFloor(3), OK);
		wall(20, 60, 220, 60);
		File file = new File(dir, "project.txt");
		Ui.answering(editor::saveFile, file, OK);
		Ui.answering(editor::loadFile, file, JOptionPane.NO_OPTION);
		Building b = editor.getBuilding();
		assertEquals(2, b.getnFloors());
		assertEquals(List.of("Wall", "Roof"), names(b.getFloor(0)));
		assertEquals(List.of("Wall"), names(b.getFloor(1)));
		assertEquals(new Point(220, 60), b.getFloor(1).getElement(0).getFinArrastre());
	}

	// Issue 22 (16): the plan keeps redrawing itself while shown, and the event thread never sleeps in its paint.
	@Test
	void planRedrawsWithoutSleepingOnTheEventThread() {
		Ui.redrawsWithoutSleeping(Graphic.class, g::getDibujoFinal);
	}

	/** Scale 16 px/m and 5 m floors: floors at 80 px steps, roofs and the top AP under the next floor, the node one scale up. */
	private void assertHeights(Building b) {
		assertEquals(16, b.getScale());
		assertEquals(5f, b.getMeterHeight());
		assertTrue(Ui.texts(root).containsAll(List.of("1/200", "P:16.0", "5.0 M", "Z:238.0")), Ui.texts(root).toString());
		for (int i = 0; i < 3; i++) {
			assertEquals(i * 80f, b.getFloor(i).getZ());
		}
		assertEquals(78f, b.getFloor(0).getElement(1).getZ());
		assertEquals(158f, b.getFloor(1).getElement(1).getZ());
		List<Element> top = b.getFloor(2).getElementsList();
		assertEquals(238f, top.get(1).getZ());
		assertEquals(176f, top.get(2).getZ());
	}

	// Job 16, issues 7.3 and 12.4: the settings window's values reach Parameters; protocol b at 5.5 Mbps is accepted; the
	// same window reopens with them, and Accept keeps them.
	@Test
	void settingsWindowFeedsParameters() {
		Ui.click(Ui.menuItem(frame.getJMenuBar(), "Multi-objective settings"));
		ConfigurationExtensionMO settings = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof ConfigurationExtensionMO && w.isShowing()) {
				settings = (ConfigurationExtensionMO) w;
			}
		}
		assertFalse(frame.isEnabled());
		Container pane = settings.getContentPane();
		Ui.edt(() -> {
			Ui.combo(pane, "400mW").setSelectedItem("400mW");
			Ui.combo(pane, "b").setSelectedItem("b");
			Ui.combo(pane, "5.5").setSelectedItem("5.5");
			int[] values = {2, 60, 1200, 80, 70, 5, 6, 40};
			List<JSpinner> spinners = Ui.all(pane, JSpinner.class);
			for (int i = 0; i < values.length; i++) {
				spinners.get(i).setValue(values[i]);
			}
		});
		Ui.click(Ui.button(pane, "Accept"));
		assertFalse(settings.isShowing());
		assertTrue(frame.isEnabled());
		Ui.click(Ui.menuItem(frame.getJMenuBar(), "Multi-objective settings"));
		assertTrue(settings.isShowing());
		Ui.click(Ui.button(pane, "Accept"));
		Parameters p = Parameters.getInstance();
		assertEquals(List.of(400.0, "b", 5.5, 2, 60, 1200, 80.0, 70.0, 5.0, 6.0, 40),
				List.of(p.getApPowerInmW(), p.getWifiProtocol(), p.getMaxBandwidth(), p.getThreadNumber(), p.getPopulationSize(),
						p.getMaxEvaluations(), p.getIntCrossoverProbability(), p.getBinaryCrossoverProbability(),
						p.getIntMutationProbability(), p.getBinaryMutationProbability(), p.getMinCoveragePercentage()));
	}

	// Job 15, fault (a): NSGA-II solutions browsed with the slider (AP cells coloured, AP count and coverage of the
	// solution shown); a second run draws its first solution too; Stop ends a long run with its front shown.
	@Test
	void calculatesBrowsesAndStopsSolutions() throws Exception {
		room();
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 120, 90);
		Parameters p = Parameters.getInstance();
		p.setPopulationSize(20);
		p.setMaxEvaluations(200);
		p.setThreadNumber(2);
		Ui.click(Ui.button(root, "Switch to Solution Panel"));
		calculate();
		JSlider slider = Ui.all(Ui.button(root, "Calculate Solutions").getParent(), JSlider.class).get(0);
		int previousCount = 0;
		for (int k = 0; k <= slider.getMaximum(); k++) {
			int value = k;
			Ui.edt(() -> slider.setValue(value));
			int count = assertShownSolution();
			assertTrue(count > previousCount);
			previousCount = count;
		}
		Ui.edt(() -> slider.setValue(0));
		calculate();
		assertShownSolution();

		p.setMaxEvaluations(1_000_000);
		Ui.click(Ui.button(root, "Calculate Solutions"));
		Thread.sleep(500);
		Ui.click(Ui.button(root, "Stop"));
		awaitRun();
		assertShownSolution();
	}

	// Job 15, faults (a) and (d), issue 22 (40): with a node no AP reaches, no solution reaches the minimum coverage and
	// Calculate comes back; at a 1 % minimum the slider starts at 0 again and the solutions shown leave the cells unshaded,
	// as their coverage says.
	@Test
	void nodeOutOfReachLeavesCellsUncovered() throws Exception {
		wall(40, 40, 200, 40);
		Ui.drag(g, 200, 136, 40, 136);
		Ui.drag(g, 40, 136, 40, 40);
		Ui.choose(root, "New obstacle");
		Ui.answering(Ui.button(root, "Add Obstacle")::doClick, "Shield/90");
		Ui.drag(g, 200, 40, 200, 136);
		Ui.click(Ui.button(root, "Add Node"));
		Ui.press(g, 240, 88);
		Parameters p = Parameters.getInstance();
		p.setPopulationSize(20);
		p.setMaxEvaluations(100);
		p.setThreadNumber(2);
		Ui.click(Ui.button(root, "Switch to Solution Panel"));
		calculate();
		assertEquals("0", shown("AP Count :"));

		p.setMinCoveragePercentage(1);
		calculate();
		assertTrue(assertShownSolution() > 0);
		assertEquals(0, Ui.all(Ui.button(root, "Calculate Solutions").getParent(), JSlider.class).get(0).getMinimum());
		BufferedImage image = render();
		for (Cell cell : editor.getBuilding().getFloor(0).getGrid().getCellList()) {
			Color c = pixel(image, cell);
			assertTrue(c.getBlue() < 200 || c.getRed() > 250, c.toString());
		}
	}

	/** The AP cells drawn match the "AP Count" label, and "AP Coverage" is that placement's coverage; returns the count. */
	private int assertShownSolution() {
		Building b = editor.getBuilding();
		List<Cell> cells = b.getFloor(0).getGrid().getCellList();
		BufferedImage image = render();
		ArrayList<Integer> aps = new ArrayList<>();
		for (int i = 0; i < cells.size(); i++) {
			Color c = pixel(image, cells.get(i));
			if (c.getBlue() < 200) {
				aps.add(i);
			}
		}
		assertEquals(String.valueOf(aps.size()), shown("AP Count :"));
		CoveragePowerEvaluator evaluator = new CoveragePowerEvaluator(new ArrayList<>(cells), b.getAllElements(), (int) b.getScale());
		evaluator.setAccessPointPositions(aps);
		double percentage = Math.min(100, (Math.round(evaluator.getCoveredPositionsValue()) * 100) / cells.size());
		assertEquals(percentage + " %", shown("AP Coverage :"));
		return aps.size();
	}

	/** Four walls around a 160 x 96 room at (40, 40): fifteen cells at 32 px. */
	private void room() {
		wall(40, 40, 200, 40);
		Ui.drag(g, 200, 40, 200, 136);
		Ui.drag(g, 200, 136, 40, 136);
		Ui.drag(g, 40, 136, 40, 40);
	}

	private void calculate() throws InterruptedException {
		Ui.click(Ui.button(root, "Calculate Solutions"));
		awaitRun();
	}

	/** Waits (at most 20 s) for the search thread to hand its solutions over; Calculate is then enabled again. */
	private void awaitRun() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MultiObjectiveThread) {
				t.join(20000);
				assertFalse(t.isAlive());
			}
		}
		Ui.edt(() -> { });
		assertTrue(Ui.button(root, "Calculate Solutions").isEnabled());
	}

	private BufferedImage render() {
		BufferedImage[] image = new BufferedImage[1];
		Ui.edt(() -> {
			g.paint(new BufferedImage(g.getWidth(), g.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			image[0] = g.getDibujoFinal();
		});
		return image[0];
	}

	/** The colour a cell shows two pixels inside its top-left corner, clear of its AP icon. */
	private static Color pixel(BufferedImage image, Cell cell) {
		return new Color(image.getRGB((int) cell.getSupIzq().getX() + 3, (int) cell.getSupIzq().getY() + 3));
	}

	/** The text of the label shown to the right of a caption. */
	private String shown(String caption) {
		String[] text = new String[1];
		Ui.edt(() -> {
			List<JLabel> labels = Ui.all(root, JLabel.class);
			JLabel c = labels.stream().filter(l -> caption.equals(l.getText())).findFirst().get();
			text[0] = labels.stream().filter(l -> l.isVisible() && l.getParent() == c.getParent() && l.getX() > c.getX()
					&& l.getY() > c.getY() && l.getY() < c.getY() + 10).min(Comparator.comparingInt(JLabel::getX)).get().getText();
		});
		return text[0];
	}


	private void wall(int x1, int y1, int x2, int y2) {
		Ui.choose(root, "Wall/10");
		Ui.click(Ui.button(root, "Add Obstacle"));
		Ui.drag(g, x1, y1, x2, y2);
	}


	private List<String> materials() {
		List<String> m = new ArrayList<>();
		JComboBox<?> combo = Ui.combo(root, "Wall/10");
		for (int i = 0; i < combo.getItemCount(); i++) {
			m.add(String.valueOf(combo.getItemAt(i)));
		}
		return m;
	}

	private List<String> rows() {
		List<String> r = new ArrayList<>();
		Ui.edt(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				r.add(String.valueOf(list.getModel().getElementAt(i)));
			}
		});
		return r;
	}

	private static List<String> names(Floor f) {
		List<String> n = new ArrayList<>();
		f.getElementsList().forEach(e -> n.add(e.getJustName()));
		return n;
	}


	/** Each floor and its elements: name and points. */
	private static List<String> describe(Building b) {
		List<String> d = new ArrayList<>();
		for (int i = 0; i < b.getnFloors(); i++) {
			d.add("floor " + i);
			for (Element e : b.getFloor(i).getElementsList()) {
				d.add(e.getName() + " " + e.getInicioArrastre() + " " + e.getFinArrastre());
			}
		}
		return d;
	}
}

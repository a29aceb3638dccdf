package Expansion.views;

import static org.junit.jupiter.api.Assertions.*;

import Expansion.Genetic.Genetico;
import Expansion.Genetic.Individuo;
import Expansion.Genetic.Parametros;
import Expansion.Structgenetic.CeldaEspecial;
import Expansion.Structgenetic.CeldaEspecialVariable;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.Graphic;
import Expansion.models.Solution;
import Interfaz.MainFrame;

import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ui.Ui;

/** Jobs 11 to 14 of the genetic editor, run from MainFrame on a small room (issue 4). */
class BestSolutionTest {

	private MainFrame frame;
	private Interface editor;
	private Graphic graphic;
	private Thread worker;

	// Job 11, 1 AP (issue 4.2): one solution, stored once, drawn, with its coverage.
	@Test
	void oneApGivesOneSolutionDrawnWithItsCoverage() throws Exception {
		room(false);
		String message = calculate();
		assertTrue(message.matches("Final Solution Found\\. Coverage: [1-9]\\d*"), message);
		Floor floor = editor.getB().getFloor(0);
		assertEquals(1, floor.getAPsolutions().size());
		assertTrue(floor.getDrawSolutions());
		assertEquals(1, editor.getB().getSolutions().get(0).getAPSolution().size());
	}

	// Issue 23: in a building of four floors, a best cell on the fourth floor goes to that floor's grid.
	@Test
	void bestCellGoesToItsOwnFloor() {
		Ui.edt(() -> frame = new MainFrame());
		Building b = frame.getInterF().getB();
		for (int n = 1; n < 4; n++) {
			b.addFloor(new Floor(n, 96));
		}
		Cell cell = new Cell(new Point(0, 0), 32, 96, 3);
		b.getMejoresCelda().add(cell);
		b.pasaLasMejores();
		assertEquals(List.of(cell), b.getFloor(3).getGrid().getMejoresCelda());
		assertTrue(b.getFloor(2).getGrid().getMejoresCelda().isEmpty());
	}

	// Job 11, 2-8 APs (issue 4.1): Stop ends a run, and a second search then runs to its end with its own solutions.
	@Test
	void threeApsStopThenSearchAgain() throws Exception {
		room(true);
		Ui.edt(() -> Ui.combo(editor.Extension(), "8").setSelectedItem("3"));
		AbstractButton calculate = Ui.button(editor.Extension(), "Calculate Best Solution");
		Ui.click(calculate);
		for (int i = 0; i < 500 && !calculate.getText().equals("STOP"); i++) {
			Thread.sleep(10);
		}
		Ui.click(calculate);
		String stopped = answerWorkerDialog();
		String full = calculate();
		assertTrue(stopped.startsWith("Final Solution Found. Coverage: "), stopped);
		assertTrue(full.startsWith("Final Solution Found. Coverage: "), full);
		assertFalse(editor.getB().getSolutions().isEmpty());
		assertEquals("Calculate Best Solution", calculate.getText());
		assertEquals("BEST SOLUTION", editor.getEstado());
	}

	// Job 11, 2-8 APs (issue 21): a mutation probability other than the two the settings offer, and a 3 m x 2.5 m room
	// holding fewer individuals than the "Maximum" tournament, still let a search end.
	@Test
	void unusualSettingsLetTheSearchEnd() throws Exception {
		Parametros p = Parametros.getInstancia();
		float mutation = p.getProb_mutacion();
		int tournament = p.getTam_torneo();
		try {
			p.setProb_mutacion(0.05f);
			p.setTam_torneo(10);
			room(false, 196, 180);
			Ui.edt(() -> Ui.combo(editor.Extension(), "8").setSelectedItem("3"));
			String message = calculate();
			assertTrue(String.valueOf(message).startsWith("Final Solution Found. Coverage: "), message);
		} finally {
			p.setProb_mutacion(mutation);
			p.setTam_torneo(tournament);
		}
	}

	// Job 11, 2-8 APs, issues 21.2 and 21.13: individuals built as evaluated are not evaluated again, and crowding keeps the
	// two of highest intensity among the three of highest coverage, not a child of lower coverage and higher intensity.
	@Test
	void crowdingKeepsTheHighestCoverageThenIntensity() throws Exception {
		Ui.edt(() -> frame = new MainFrame());
		Genetico g = new Genetico(frame.getInterF().getB(), 4, 3, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		double[][] fitness = {{10, -60}, {10, -50}, {10, -70}, {8, -10}};
		List<Individuo> family = new ArrayList<>();
		for (double[] f : fitness) {
			Individuo indi = new Individuo(new int[] {0, 1, 2}, f[0], 1);
			indi.setFitness2(f[1]);
			family.add(indi);
		}
		g.getPob1().setIndiv(new Individuo[] {family.get(0), family.get(1)});
		assertEquals(List.of(0, 0), g.evaluaPoblacion());
		g.Cruding(new ArrayList<>(family));
		assertEquals(Set.of(family.get(0), family.get(1)), Set.copyOf(List.of(g.getPob1().getIndiv())));
	}

	// Job 11, 2-8 APs (issue 4.1): on a loaded two-floor project, solutions on the floor not shown yet don't stop the search.
	@Test
	void searchReachesAFloorNotShownYet() throws Exception {
		room(true);
		Ui.click(Ui.button(editor.Extension(), "Back to Design Panel"));
		Ui.answering(() -> editor.addNewFloor(1), JOptionPane.OK_OPTION);
		Ui.click(Ui.button(editor.Extension(), "Add Node"));
		Ui.press(graphic, 240, 210);
		File file = File.createTempFile("project", ".txt");
		file.deleteOnExit();
		Ui.answering(editor::saveFile, file);
		Ui.answering(editor::loadFile, file);
		Ui.click(Ui.button(editor.Extension(), "Solution Panel"));
		Ui.edt(() -> Ui.combo(editor.Extension(), "8").setSelectedItem("3"));
		String message = calculate();
		assertTrue(message.startsWith("Final Solution Found"), message);
		assertEquals("BEST SOLUTION", editor.getEstado());
	}

	// Issue 4.3: once a node is deleted, the 1-AP search no longer aims at it.
	@Test
	void deletedNodeNoLongerSteersTheSearch() throws Exception {
		room(false);
		calculate();
		Point alone = apCenter();
		Ui.click(Ui.button(editor.Extension(), "Back to Design Panel"));
		Ui.click(Ui.button(editor.Extension(), "Add Node"));
		Ui.press(graphic, 240, 210);
		Ui.click(Ui.button(editor.Extension(), "Solution Panel"));
		calculate();
		assertNotEquals(alone, apCenter());
		Ui.click(Ui.button(editor.Extension(), "Back to Design Panel"));
		Ui.edt(() -> Ui.all(editor.Extension(), JList.class).get(0).setSelectedIndex(4));
		Ui.click(Ui.button(editor.Extension(), "Delete element"));
		Ui.click(Ui.button(editor.Extension(), "Solution Panel"));
		calculate();
		assertEquals(alone, apCenter());
	}

	// Issue 4.4: the genetic coverage table of a cell leaves out the variable cells the individual holds. Issue 23: each
	// call, of a cell or of a variable cell, counts its coverage and power afresh, as its lists do.
	@Test
	void geneticTableLeavesOutTheIndividualsVariableCells() throws Exception {
		room(false);
		calculate();
		Building b = editor.getB();
		Cell ap = b.getCeldasActivasAP().stream().filter(c -> !c.getAVCellQueCubre().isEmpty()).findFirst().get();
		VariableCell held = ap.getAVCellQueCubre().get(0);
		ap.putTablaGenetica(b.getCeldasActivas(), b.getArrayObstaculos(), new ArrayList<>(), new ArrayList<>(List.of(held)));
		assertFalse(ap.getAVCellQueCubre().contains(held));
		assertEquals(ap.getACeldasQueCubre().size() + ap.getAVCellQueCubre().size(), ap.getCeldasConCobertura());
		held.putTablaGenetica(b.getCeldasActivas(), b.getArrayObstaculos(), new ArrayList<>(), new ArrayList<>());
		double sum = held.getSumaCoberturas();
		held.putTablaGenetica(b.getCeldasActivas(), b.getArrayObstaculos(), new ArrayList<>(), new ArrayList<>());
		assertEquals(sum, held.getSumaCoberturas());
		assertEquals(held.getACeldasQueCubre().size() + held.getAVCellQueCubre().size(), held.getCeldasConCobertura());
	}

	// Issue 23: at an odd scale (33 px/m) each cell's centre is its middle, and stays so when the scale goes to 35.
	@Test
	void cellCentresAtAnOddScale() throws Exception {
		room(false);
		Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Scale by ratio").doClick(), "33/3200");
		calculate();
		List<Cell> cells = editor.getB().getFloor(0).getGrid().getCells();
		for (Cell c : cells) {
			assertEquals(new Point(c.getSupIzq().x + 17, c.getSupIzq().y + 17), c.getCenter());
		}
		Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Scale by ratio").doClick(), "35/3200");
		for (Cell c : cells) {
			assertEquals(new Point(c.getSupIzq().x + 18, c.getSupIzq().y + 18), c.getCenter());
		}
	}

	// Issue 23: a wall crossing cells' left and right sides at different heights splits each along one level line.
	@Test
	void slantedWallSplitsCellsAlongALevelLine() throws Exception {
		room(false);
		design("Wall/10", 110, 140, 250, 152);
		int split = 0;
		for (Cell c : editor.getB().getFloor(0).getGrid().getCells()) {
			if (c.isCorteIzq() && c.isCorteDer() && c.getVce().size() == 2) {
				split++;
				assertEquals(c.getCutIzq().y, c.getCutDer().y);
				assertEquals(c.getVce().get(0).getInfIzq().y, c.getVce().get(0).getInfDer().y);
			}
		}
		assertTrue(split >= 3, "split cells: " + split);
	}

	// Issue 23: pieces of split cells below and right of two crossing "No" lines are not enclosed by them, so they stay
	// in the search.
	@Test
	void piecesOutsideNoLinesStayInTheSearch() throws Exception {
		room(false);
		design("New obstacle", 100, 180, 260, 180);
		design("NoZone/0", 180, 100, 180, 228);
		List<VariableCell> pieces = editor.getB().getFloor(0).getGrid().getCells().stream().flatMap(c -> c.getVce().stream()).toList();
		assertFalse(pieces.isEmpty());
		for (VariableCell v : pieces) {
			assertFalse(v.isNOEVAL(), "piece at " + v.getCenter());
		}
	}

	// Job 11 (issue 23): the search's cells give the AP power in dBm (200 mW is 23 dBm) less the 60 dB that 10 m lose
	// at 2.4 GHz, to a point, a cell or a piece of cell, again on a second call, at 1/100 (32 px/m) and 1/200.
	@Test
	void cellsGiveTheApPowerInDbmOnEveryCall() throws Exception {
		Ui.edt(() -> frame = new MainFrame());
		int scale = (int) frame.getInterF().getB().getScale();
		double expected = 10 * Math.log10(Parametros.getInstancia().getPotenciaAP()) - 60;
		ArrayList<Element> none = new ArrayList<>();
		for (int side : new int[] {scale, scale / 2}) {
			Cell cell = new Cell(new Point(10 * side - side / 2, -side / 2), side, 2, 0);
			VariableCell piece = new VariableCell(cell, cell.getSupIzq(), cell.getSupDer(), cell.getInfIzq(), cell.getInfDer());
			CeldaEspecial fixed = new CeldaEspecial(new Point(0, 0), side, 0, 0);
			CeldaEspecialVariable variable = new CeldaEspecialVariable(new Point(0, 0), side, side, 0, 0);
			for (int call = 0; call < 2; call++) {
				assertEquals(expected, fixed.calculateEnergyReceivedByDevice_APunto(cell.getCenter(), 200, none), 0.01);
				assertEquals(expected, fixed.calculateEnergyReceivedByDevice_A(cell, 200, none), 0.01);
				assertEquals(expected, fixed.calculateEnergyReceivedByDevice_A2(piece, 200, none), 0.01);
				assertEquals(expected, variable.calculateEnergyReceivedByDevice_APinta(side, cell.getCenter(), 200, none), 0.01);
				assertEquals(expected, variable.calculateEnergyReceivedByDevice_A(side, piece, 200, none), 0.01);
				assertEquals(expected, variable.calculateEnergyReceivedByDevice_A2(side, cell, 200, none), 0.01);
			}
		}
	}

	// Job 13 (issue 4.5): YES and the password in the genetic settings show the internal grid.
	@Test
	void internalGridShowsBehindItsPassword() throws Exception {
		room(true);
		calculate();
		BufferedImage before = paint();
		JPasswordField password = internalGridYes();
		Container advanced = password.getParent();
		Ui.edt(() -> {
			password.setText("wfse2012");
			Ui.button(advanced, "Accept").doClick();
		});
		calculate();
		BufferedImage after = paint();
		int changed = 0;
		for (int x = 100; x < 260; x++) {
			for (int y = 100; y < 228; y++) {
				if (before.getRGB(x, y) != after.getRGB(x, y)) {
					changed++;
				}
			}
		}
		// The grid's cells shade most of the room.
		assertTrue(changed > 160 * 128 / 2, "changed pixels: " + changed);
	}

	// Job 12, issue 12.3: the solutions saved after a search load into a fresh frame, the slider shows solution N's APs,
	// and a second load puts its knob on the solution shown.
	@Test
	void savedSolutionsLoadIntoAFreshFrameAndBrowseWithTheSlider() throws Exception {
		room(true);
		Ui.edt(() -> Ui.combo(editor.Extension(), "8").setSelectedItem("3"));
		calculate();
		List<List<Point>> saved = centres(editor.getB().getSolutions());
		File file = File.createTempFile("solutions", ".txt");
		file.deleteOnExit();
		Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Save solutions").doClick(), file);
		Ui.edt(() -> frame.dispose());
		room(false);
		Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Load solutions").doClick(), file);
		assertEquals("Wifisim Extension SOLUTION DATA Storage", Files.readAllLines(file.toPath()).get(0));
		List<List<Point>> loaded = centres(editor.getB().getSolutions());
		assertTrue(loaded.size() > 1, "solutions: " + loaded.size());
		assertEquals(saved.subList(Math.max(0, saved.size() - 10), saved.size()), loaded);
		JSlider slider = Ui.all(editor.Extension(), JSlider.class).stream().filter(s -> s.getMinimum() == 1).findFirst().get();
		for (int n = loaded.size(); n >= 1; n--) {
			int value = n;
			Ui.edt(() -> slider.setValue(value));
			assertEquals(loaded.get(n - 1), editor.getB().getFloor(0).getAPsolutions().stream().map(a -> a.getCenter()).toList());
		}
		Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Load solutions").doClick(), JOptionPane.YES_OPTION, file);
		assertEquals(loaded.size(), slider.getValue());
	}

	// Job 13, issue 12.4: the genetic settings reach Parametros on Accept and the main frame is enabled again; a wrong password
	// keeps the window; the same window reopens, and Accept keeps the settings.
	@Test
	void geneticSettingsReachParametros() throws Exception {
		Parametros p = Parametros.getInstancia();
		int[] before = {p.getSemilla(), p.getTam_torneo(), p.getPotenciaAP()};
		float mutation = p.getProb_mutacion();
		boolean crowding = p.isCrudingTorneo();
		try {
			Ui.edt(() -> frame = new MainFrame());
			JPasswordField password = internalGridYes();
			Container advanced = password.getParent();
			Window settings = settings();
			Ui.edt(() -> password.setText("wrong"));
			assertEquals(List.of("Wrong Password"), Ui.answering(() -> Ui.button(advanced, "Accept").doClick(), JOptionPane.OK_OPTION));
			assertTrue(settings.isShowing());
			assertFalse(frame.isEnabled());
			Ui.edt(() -> {
				Ui.combo(settings, "Seed 1").setSelectedItem("Seed 3");
				Ui.combo(settings, "By Interval").setSelectedItem("By Interval");
				Ui.combo(settings, "Maximum").setSelectedItem("Maximum");
				Ui.combo(settings, "By Tournament(worst bloke)").setSelectedItem("By Tournament(worst bloke)");
				Ui.combo(settings, "400mW").setSelectedItem("400mW");
				Ui.button(Ui.combo(settings, "Seed 1").getParent(), "Accept").doClick();
			});
			Ui.edt(() -> Ui.menuItem(frame.getJMenuBar(), "Genetic settings").doClick());
			assertSame(settings, settings());
			Ui.edt(() -> Ui.button(Ui.combo(settings, "Seed 1").getParent(), "Accept").doClick());
			assertEquals(456789123, p.getSemilla());
			assertEquals(0.1f, p.getProb_mutacion());
			assertEquals(10, p.getTam_torneo());
			assertTrue(p.isCrudingTorneo());
			assertEquals(400, p.getPotenciaAP());
			assertFalse(settings.isShowing());
			assertTrue(frame.isEnabled());
		} finally {
			p.setSemilla(before[0]);
			p.setTam_torneo(before[1]);
			p.setPotenciaAP(before[2]);
			p.setProb_mutacion(mutation);
			p.setCrudingTorneo(crowding);
		}
	}

	// Job 14: Import map asks the host, and the stand-in host's answer shows the data failure.
	@Test
	void importMapShowsTheHostsFailure() {
		Ui.edt(() -> frame = new MainFrame());
		List<String> messages = Ui.answering(() -> Ui.menuItem(frame.getJMenuBar(), "Import map").doClick(), JOptionPane.OK_OPTION);
		assertEquals(List.of("WifiSim Data Failure. Check the Wifisim Data!"), messages);
	}

	@AfterEach
	void close() {
		Ui.edt(() -> frame.dispose());
	}

	/** A 5 m x 4 m room of four walls drawn with the mouse, then the Solution Panel. */
	private void room(boolean shown) {
		room(shown, 260, 228);
	}

	/** A room from (100, 100) to (right, bottom), at 32 px a metre. */
	private void room(boolean shown, int right, int bottom) {
		Ui.edt(() -> frame = new MainFrame());
		editor = frame.getInterF();
		// The editor's worker is the newest one.
		worker = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof Hilo).max(Comparator.comparingLong(Thread::getId)).get();
		graphic = Ui.all(editor.Extension(), Graphic.class).get(0);
		if (shown) {
			// On screen the floor is painted before any search, and its grid keeps that Graphics.
			Ui.edt(() -> frame.setVisible(true));
			paint();
		}
		int[][] walls = {{100, 100, right, 100}, {right, 100, right, bottom}, {right, bottom, 100, bottom}, {100, bottom, 100, 100}};
		for (int[] w : walls) {
			Ui.click(Ui.button(editor.Extension(), "Add Obstacle"));
			Ui.drag(graphic, w[0], w[1], w[2], w[3]);
		}
		Ui.click(Ui.button(editor.Extension(), "Solution Panel"));
	}

	/** Back in the design panel, a line of the material (a "New obstacle" is named NoZone/0), then Calculate again. */
	private void design(String material, int x1, int y1, int x2, int y2) throws InterruptedException {
		Ui.click(Ui.button(editor.Extension(), "Back to Design Panel"));
		Ui.choose(editor.Extension(), material);
		Ui.answering(Ui.button(editor.Extension(), "Add Obstacle")::doClick, material.equals("New obstacle") ? new Object[] {"NoZone/0"} : new Object[0]);
		Ui.drag(graphic, x1, y1, x2, y2);
		Ui.click(Ui.button(editor.Extension(), "Solution Panel"));
		calculate();
	}

	/** Calculate, then answer the first dialog of the search and return its message. */
	private String calculate() throws InterruptedException {
		Ui.click(Ui.button(editor.Extension(), "Calculate Best Solution"));
		return answerWorkerDialog();
	}

	/**
	 * The worker shows its dialogs off the Swing thread: a dialog closed before the worker waits in it
	 * leaves the worker blocked, so this answers once it waits, then waits until the worker is back in
	 * its idle poll (it takes the next job only after it cleared this one).
	 */
	private String answerWorkerDialog() throws InterruptedException {
		waitForWorker(Thread.State.WAITING, "java.awt.WaitDispatchSupport");
		String[] message = new String[1];
		Ui.edt(() -> {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = Ui.all(w, JOptionPane.class);
				if (w instanceof JDialog && w.isShowing() && !panes.isEmpty()) {
					message[0] = String.valueOf(panes.get(0).getMessage());
					panes.get(0).setValue(JOptionPane.OK_OPTION);
				}
			}
		});
		waitForWorker(Thread.State.TIMED_WAITING, "Expansion.views.Hilo");
		return message[0];
	}

	private void waitForWorker(Thread.State state, String topClass) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && !(worker.getState() == state && Arrays.stream(worker.getStackTrace())
				.filter(f -> !f.getClassName().startsWith("java.lang")).findFirst().map(f -> f.getClassName().equals(topClass)).orElse(false))) {
			Thread.sleep(5);
		}
	}

	private static List<List<Point>> centres(List<Solution> solutions) {
		return solutions.stream().map(s -> s.getAPSolution().stream().map(a -> a.getCenter()).toList()).toList();
	}

	/** Opens the genetic settings from the menu and picks YES for the internal grid; returns its password field. */
	private JPasswordField internalGridYes() {
		Ui.edt(() -> Ui.menuItem(frame.getJMenuBar(), "Genetic settings").doClick());
		JPasswordField password = Ui.all(settings(), JPasswordField.class).get(0);
		Ui.edt(() -> Ui.all(password.getParent(), JComboBox.class).get(0).setSelectedIndex(1));
		return password;
	}

	private static Window settings() {
		for (Window w : Window.getWindows()) {
			if (w instanceof ConfigurationExtension && w.isShowing()) {
				return w;
			}
		}
		throw new AssertionError("no settings window");
	}

	private Point apCenter() {
		return editor.getB().getFloor(0).getAPsolutions().get(0).getCenter();
	}

	private BufferedImage paint() {
		BufferedImage[] image = new BufferedImage[1];
		Ui.edt(() -> {
			graphic.paintImmediately(graphic.getVisibleRect());
			image[0] = graphic.getDibujoFinal();
		});
		return image[0];
	}
}

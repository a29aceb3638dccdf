/*
 * STAND-IN: a plain stand-in for the main window of the host program that loads this extension
 * (the larger Wi-Fi simulator, which is not rebuilt here). It starts the program, creates the
 * extension's real classes, joins them with a menu bar and does the host's part and no more.
 */
package Interfaz;

import Expansion.MO.views.ConfigurationExtensionMO;
import Expansion.models.Building;
import Expansion.models.Floor;
import Expansion.views.ConfigurationExtension;
import Expansion.views.Interface;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class MainFrame extends JFrame implements Observer {

	private static final long serialVersionUID = 1L;
	private Interface interF;
	private Expansion.MO.views.Interface interMO;
	private ConfigurationExtension geneticSettings;
	private ConfigurationExtensionMO moSettings;
	private boolean showingMO;
	private final List<JMenuItem> geneticOnly = new ArrayList<JMenuItem>();

	public MainFrame() {
		super("WifiSim Extension");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		Building building = newBuilding();
		building.addObserver(this);
		interF = new Interface(building, newMaterials());
		interMO = new Expansion.MO.views.Interface(newBuilding(), newMaterials());
		// Each settings window is made once and reopened, so it shows the values in force.
		geneticSettings = new ConfigurationExtension(this);
		moSettings = new ConfigurationExtensionMO(this);
		setContentPane(interF.Extension());
		setJMenuBar(createMenuBar());
		setSize(1200, 800);
		setLocationRelativeTo(null);
	}

	/** The host's model: one floor of 3 m at 32 px/m, with the host's protocol setting. */
	static Building newBuilding() {
		Floor floor = new Floor(0, 96);
		floor.setStructSim("802.11g", "2.4");
		return new Building(floor);
	}

	static DefaultComboBoxModel<String> newMaterials() {
		return new DefaultComboBoxModel<String>(new String[] {"Wall/10", "Door/4", "Window/3", "Roof/7", "New obstacle"});
	}

	public Interface getInterF() {
		return interF;
	}

	public Expansion.MO.views.Interface getInterMO() {
		return interMO;
	}

	/** Shows one editor or the other; the menus act on the one shown. */
	public void showEditor(boolean multiObjective) {
		showingMO = multiObjective;
		setContentPane(multiObjective ? interMO.Extension() : interF.Extension());
		for (JMenuItem item : geneticOnly) {
			item.setEnabled(!multiObjective);
		}
		revalidate();
		repaint();
	}

	/** The host holds no map to import, so it answers the editor's request with a failure. */
	public void update(Observable building, Object arg) {
		interF.FimpoObsWifiSim(1);
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		add(file, "New project", e -> interF.newProject(), e -> interMO.newProject());
		add(file, "Load project", e -> interF.loadFile(), e -> interMO.loadFile());
		add(file, "Save project", e -> interF.saveFile(), e -> interMO.saveFile());
		add(file, "Load solutions", e -> interF.loadSOLUTIONS(), null);
		add(file, "Save solutions", e -> interF.saveSOLUTIONS(), null);
		add(file, "Import map", e -> interF.importMap(), null);
		add(file, "Exit", e -> System.exit(0), e -> System.exit(0));
		JMenu floors = new JMenu("Floors");
		add(floors, "Add floor copying walls", e -> interF.addNewFloor(1), e -> interMO.addNewFloor(1));
		add(floors, "Add floor copying walls and photo", e -> interF.addNewFloor(2), e -> interMO.addNewFloor(2));
		add(floors, "Add empty floor", e -> interF.addNewFloor(3), e -> interMO.addNewFloor(3));
		add(floors, "Remove top floor", e -> interF.removeFloor(), e -> interMO.removeFloor());
		add(floors, "Floor photo", e -> interF.addFloorPhoto(e), e -> interMO.addFloorPhoto(e));
		JMenu scale = new JMenu("Scale");
		add(scale, "Floor height", e -> interF.setHeight(), e -> interMO.interfaceSetHeight());
		add(scale, "Scale by ratio", e -> interF.setScale1(), e -> interMO.interfaceSetScaleNumber());
		add(scale, "Scale by a wall", e -> interF.setScale2(), e -> interMO.interfaceSetScaleMeasureAWall());
		JMenu settings = new JMenu("Settings");
		add(settings, "Genetic settings", e -> geneticSettings.OpenConfi(), null);
		add(settings, "Multi-objective settings", e -> moSettings.OpenConfig(), e -> moSettings.OpenConfig());
		JMenu view = new JMenu("View");
		add(view, "Genetic editor", e -> showEditor(false), e -> showEditor(false));
		add(view, "Multi-objective editor", e -> showEditor(true), e -> showEditor(true));
		bar.add(file);
		bar.add(floors);
		bar.add(scale);
		bar.add(settings);
		bar.add(view);
		return bar;
	}

	/** An item that acts on the editor shown; with no multi-objective action it is the genetic editor's alone. */
	private void add(JMenu menu, String text, Consumer<ActionEvent> genetic, Consumer<ActionEvent> multiObjective) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> (showingMO ? multiObjective : genetic).accept(e));
		if (multiObjective == null) {
			geneticOnly.add(item);
		}
		menu.add(item);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}
}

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
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class MainFrame extends JFrame implements Observer {

	private static final long serialVersionUID = 1L;
	private Interface interF;

	public MainFrame() {
		super("WifiSim Extension");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		Building building = newBuilding();
		building.addObserver(this);
		interF = new Interface(building, newMaterials());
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

	/** The host holds no map to import, so it answers the editor's request with a failure. */
	public void update(Observable building, Object arg) {
		interF.FimpoObsWifiSim(1);
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		add(file, "New project", e -> interF.newProject());
		add(file, "Load project", e -> interF.loadFile());
		add(file, "Save project", e -> interF.saveFile());
		add(file, "Load solutions", e -> interF.loadSOLUTIONS());
		add(file, "Save solutions", e -> interF.saveSOLUTIONS());
		add(file, "Import map", e -> interF.importMap());
		add(file, "Exit", e -> System.exit(0));
		JMenu floors = new JMenu("Floors");
		add(floors, "Add floor copying walls", e -> interF.addNewFloor(1));
		add(floors, "Add floor copying walls and photo", e -> interF.addNewFloor(2));
		add(floors, "Add empty floor", e -> interF.addNewFloor(3));
		add(floors, "Remove top floor", e -> interF.removeFloor());
		add(floors, "Floor photo", e -> interF.addFloorPhoto(e));
		JMenu scale = new JMenu("Scale");
		add(scale, "Floor height", e -> interF.setHeight());
		add(scale, "Scale by ratio", e -> interF.setScale1());
		add(scale, "Scale by a wall", e -> interF.setScale2());
		JMenu settings = new JMenu("Settings");
		add(settings, "Genetic settings", e -> new ConfigurationExtension(this).OpenConfi());
		add(settings, "Multi-objective settings", e -> new ConfigurationExtensionMO(this).OpenConfig());
		bar.add(file);
		bar.add(floors);
		bar.add(scale);
		bar.add(settings);
		return bar;
	}

	private static void add(JMenu menu, String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		menu.add(item);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}
}

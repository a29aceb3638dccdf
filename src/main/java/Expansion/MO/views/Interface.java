/*
 * Provides a Swing editor for a building of up to three floors. On a floor plan the user draws
 * obstacles, nodes and access points, then edits or deletes them through a list. Projects are
 * saved and loaded as a text file with one value per line, and an NSGA-II search looks for access
 * point placements. Mouse handlers on the Graphic panel act on mode flags that the buttons turn on
 * and setState turns off, so each action begins with setState. List row i is the visible floor's
 * element i, so a delete removes the same index from both. Search results come in through
 * setBestSolutions and are painted onto the shared cells as the result slider moves.
 */
package Expansion.MO.views;

import Expansion.MO.algorithm.genetic.multiobjective.Thread.MultiObjectiveThread;
import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;
import Expansion.MO.algorithm.genetic.multiobjective.core.Solution;
import Expansion.MO.algorithm.genetic.multiobjective.core.SolutionSet;
import Expansion.MO.algorithm.genetic.multiobjective.metaheuristics.nsgaII.NSGAII_Process;
import Expansion.MO.algorithm.genetic.multiobjective.util.JMException;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.SensitivityTable;
import Expansion.Structgenetic.StructureSimulation;
import Expansion.models.AccessPointE;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.NodeE;
import Expansion.models.Obstacle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The frame owns all editing state; one floor is shown and edited at a time, and the element
 * indexes kept in its fields refer to that floor.
 */
public class Interface extends JFrame {
	/**
	 * Drawing surface for the visible floor; final because the mouse listeners registered in the
	 * constructor are attached to this one panel.
	 */
	private final  Graphic _graphic;
	private  Building _building;
	/**
	 * Floor that the mouse handlers, the list and the properties panel act on; changeFloor,
	 * addNewFloor, removeFloor and loadFile reset it together with _currentFloor.
	 */
	private Floor _visibleFloor;
	/**
	 * Materials model passed in by the caller and shown in the materials combo; newProject
	 * installs it again.
	 */
	private DefaultComboBoxModel obstacle_model;
	/**
	 * Zero-based index of the visible floor; list labels and the floor combo show it plus one.
	 */
	private int _currentFloor;
	/**
	 * Switches only the grid drawing of the visible floor, not the grid visibility flag that
	 * changeFloor also sets.
	 */
	public void VisibleG(boolean drawing){
		_visibleFloor.getGrid().setDrawingGrid(drawing);
	}
	/**
	 * Index of the element being edited, copied from the list selection in editElement; the mouse
	 * handlers read it only while an edit flag is set, and editElement sets those flags only after
	 * storing a real index here.
	 */
	private int _position = -1;
	/**
	 * Press point in paint mode, or the moving start point while an edit drags it; cleared on
	 * release and after errors so a stale point is not reused.
	 */
	private Point _initialPointDrawn = null;
	/**
	 * Attenuation and name of the next obstacle, set by addObstacle from a "Name/Attenuation"
	 * combo entry.
	 */
	private int _attenuationOfElementToAdd = 0;
	private String _nameOfElementToAdd = "";
	/**
	 * Style strings and colour for the next drawn or edited obstacle, refreshed from the shape,
	 * width and colour combos by the Add Obstacle button, changeObstacleProperties and
	 * cambiarComboxs.
	 */
	private String _shapeOfElementToAdd;
	private String _grosorOfElementToAdd;
	private Color _colorOfElementToAdd; 
	private String _colorName="";
	/**
	 * Set by the add methods and cleared by every setState call; while it is true, mouseReleased
	 * builds the element chosen by _initialCharOfElementToAdd.
	 */
	private boolean _paintModeEnabled = false;
	/**
	 * 'N', 'A' or 'O', set by addNode, addAccessPoint or addObstacle in the same call that turns
	 * paint mode on; mouseReleased switches on it.
	 */
	private Character _initialCharOfElementToAdd = null;
	/**
	 * Set by editElement; lets mousePressed choose which point of element _position to move.
	 */
	private boolean _editModeEnabled = false;
	/**
	 * Which end of the edited element the last press grabbed; nodes and access points only ever
	 * use the start flag. mouseDragged and mouseReleased act on whichever is set, and setState
	 * clears both.
	 */
	private boolean _editInitialPointDrawn = false;
	private boolean _editEndPointDrawn = false;	
	/**
	 * Index of the element painted red as the selection highlight, -1 when none; StateNoSelected
	 * and the list's release handler restore its colour from _restaurarC.
	 */
	private int _lastElement = -1;
	/**
	 * Colour the highlighted element had before it turned red, read on selection; a finished
	 * obstacle edit stores the newly chosen colour here so that the restore applies it.
	 */
	private Color _restaurarC = Color.RED;
	/**
	 * List model of the visible floor; the constructor, generateModel and changeFloor set it to
	 * the same model object the floor holds.
	 */
	private DefaultListModel _model;
	private JPanel contentPane;
	private JScrollPane FloorSPanel;
	private JPanel PropertiesPanel;
	private JPanel optionPanel;
	private JPanel solutionPanel;
	private JScrollPane ElementScroll;
	private JList<?> ElementList;
	private JPanel panel;
	private JButton btnEditElement;
	private JButton btnDeleteElement;
	private JTextField tname;
	private JTextField tPoint1;
	private JTextField tPoint2;
	private JTextField tAtenuation;
	private JLabel lblElementListOptions;
	private JLabel lblFloorPanelOptions;
	private JLabel lblAtenuation;
	private JLabel lblPoint2;
	private JLabel lblPoint1;
	private JLabel lblName;
	private JLabel lblElementProperties;
	private JLabel lb_alcance ;
	private JButton btnAddNode;
	private JLabel lblBSPanelOptions;
	private JButton btnCalculateBestSolution;
	private JButton btnAddAccessPoint;
	private JButton btnBackToThe;
	private JButton btnSave;
	private JLabel lblNoElementSelected;
	private JLabel lblPower;
	private JComboBox comboBox;
	private JButton btnAddObstacle;
	private JLabel lblObstacles;
	private JComboBox comboBox_Shape;
	private JComboBox comboBox_Grosor;
	private JComboBox comboBox_Color;
	private JPanel panel_floorProperties;
	private JSlider slider;
	private JLabel lblFloorPanelProperties;
	private JLabel lbftransparency;
	private JLabel lblScale;
	private JTextField tfscale;
	private JTextField tfstate;
	private JLabel lblState;
	private JComboBox CBfloor;
	private JLabel lblFloorNumber;
	private JComboBox CBAP;
	private JLabel lblApPossition;
	private JTextField tfheight;
	private JLabel lblFloorHeight;
	private JTextField txtZ;
	private JTextField tfScaleP;
	private JLabel lblCobertura;
	private JTextField tfCoverage;
	private JProgressBar progressBar;
	private JSlider slider_soluciones;
	private JLabel lblFloorPanel;
	private JLabel lblElementList;
	private JButton btnSetAtenuation;
	private JButton btnSwitchToSolution;
	private JButton bt_stop;
	/**
	 * Filtered search results behind the result slider; slider position i shows
	 * bestSolutions.get(i).
	 */
	private SolutionSet bestSolutions;
	/**
	 * Access point elements that the result slider removes from the visible floor before it draws
	 * another solution.
	 */
	private ArrayList<AccessPointE> paintedAccessPoints;
	/**
	 * The frame itself, kept so that anonymous listeners can hand it to MultiObjectiveThread.
	 */
	private Interface _interface;
	/**
	 * Search thread of the last calculation, null until the first one; the Stop button checks for
	 * that.
	 */
	private MultiObjectiveThread _moThread;
	/**
	 * Processed cells of every floor, collected when a calculation starts; the result slider
	 * colours them, and the coverage percentage divides by their count.
	 */
	private ArrayList<Cell> _cells;
	private JLabel lblApCount;
	private JLabel lblApCoverage;
	private JLabel lb_apCount;
	/**
	 * Search process built from the cells and elements of the current calculation.
	 */
	NSGAII_Process nsga;
	private JLabel lblApAlert;

	/**
	 * obstacle_model is stored before initComponents because that method installs it in the
	 * materials combo, and initComponents must run before any setState because it creates the
	 * widgets setState shows and hides. Floor 0 is shown first, with its own list model.
	 */
	public Interface(Building building, DefaultComboBoxModel obstacleModel) {
		obstacle_model=obstacleModel;
		initComponents();
		setTitle("WifiSimExtension");
		// Passing null centres the frame on the screen.
		setLocationRelativeTo(null);
		_building = building;
		// _graphic is created after initComponents, so the floor scroll pane receives it here and
		// not there.
		_graphic = new Graphic();
		_currentFloor = 0;
		_visibleFloor = _building.getFloor(_currentFloor);
		_graphic.setVisibleFloor(_visibleFloor);
		_graphic.resize();
		FloorSPanel.setViewportView(_graphic);
		// The list shows the floor's own model, as generateModel and changeFloor keep it.
		_model = building.get_floorList().get(_currentFloor).getModel();
		ElementList.setModel(_model);
		// Starts with the property fields hidden and the design options shown.
		setState("StandBy");
		this._interface=this;
		paintedAccessPoints=new ArrayList<AccessPointE>();
		_graphic.addMouseListener(new MouseAdapter() {
			// Right-button presses, which Swing reports as meta down, are ignored here and in the
			// release handler. In paint mode only the start point is stored. In edit mode the
			// press decides which end of element _position moves and puts that end at the click.
			@Override
			public void mousePressed(MouseEvent e) {
				try{
					if(e.isMetaDown()!=true){
						_initialPointDrawn = null;
						Point endPointDrawn = null; 
						if (_paintModeEnabled == true) {
							_initialPointDrawn = new Point(e.getX(), e.getY());
							repaint();
						} else if (_editModeEnabled == true) {	
							// A node or access point has a single position, so a press always
							// moves its start point.
							if(_visibleFloor.getElementName(_position).startsWith("Node") || _visibleFloor.getElementName(_position).startsWith("Access")){
								_editInitialPointDrawn=true;	
							}
							else{
								Point clickedPoint = new Point(e.getX(), e.getY());
								Point elementInitPoint = _visibleFloor.getElement(_position).getInicioArrastre();
								Point elementEndPoint = _visibleFloor.getElement(_position).getFinArrastre();
								
								// Squared distances from the click to each end; comparing squares
								// finds the nearer end without a square root. For ends (0,0) and
								// (10,0) and a click at (3,1), 9+1=10 beats 49+1=50, so the start
								// moves; a tie moves the end.
								double elementInitPointDistance = (
										(elementInitPoint.getX() - clickedPoint.getX())
										* (elementInitPoint.getX() - clickedPoint.getX()))
										+ ((elementInitPoint.getY() - clickedPoint.getY())
										* (elementInitPoint.getY() - clickedPoint.getY()));
								
								double elementEndPointDistance = (
										(elementEndPoint.getX() - clickedPoint.getX())
										* (elementEndPoint.getX() - clickedPoint.getX()))
										+ ((elementEndPoint.getY() - clickedPoint.getY())
										* (elementEndPoint.getY() - clickedPoint.getY()));
								
								if(elementInitPointDistance < elementEndPointDistance){
									_editInitialPointDrawn=true;
									_editEndPointDrawn=false;
								} else {
									_editEndPointDrawn=true;
									_editInitialPointDrawn=false;
								}															
							}

							// The element is marked editable while its point follows the mouse;
							// setEditable(false) on release ends that.
							if(_editInitialPointDrawn){
								_visibleFloor.getElement(_position).setEditable(true);
								_initialPointDrawn = new Point(e.getX(), e.getY());		
								_visibleFloor.getElement(_position).setInicioArrastre(_initialPointDrawn);
								repaint();
							}	
							else if(_editEndPointDrawn){
								_visibleFloor.getElement(_position).setEditable(true);
								endPointDrawn = new Point(e.getX(), e.getY());	
								_visibleFloor.getElement(_position).setFinArrastre(endPointDrawn);
								repaint();
							}
							// Each element not named as a node or access point is treated as an
							// Obstacle and becomes the floor's drawing obstacle, so it can be
							// previewed while dragged; mouseReleased clears it first.
							Element element = _visibleFloor.getElement(_position);
							if(element.getName().startsWith("Node")|| element.getName().startsWith("Access")){}
							else{
								_visibleFloor.setActualDrawingObstacle((Obstacle) element);
							}
						}
					} 
				} catch(Exception ex1){
					// Any failure, such as a missing element, drops back to the floor options and
					// shows the exception message.
					setState("StandByFPO");
					JOptionPane.showMessageDialog(_graphic, "Error:" + ex1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			// In paint mode a release builds the element chosen by _initialCharOfElementToAdd from
			// the press and release points and adds it under the lowest free number of its kind.
			// In edit mode it stores the moved point and, for obstacles, the current combo style.
			// In both cases the plane then grows so the point fits.
			public void mouseReleased(MouseEvent e) {
				try {
					// Ends any preview from mousePressed or mouseDragged before anything is
					// stored.
					_visibleFloor.setNullActualDrawingObstacle();
					if (_paintModeEnabled == true && e.isMetaDown()!=true) {
						Point endPointDrawn = e.getPoint();
						switch (_initialCharOfElementToAdd) {
						case 'N':
							NodeE node = new NodeE();
							node.setNfloor(_visibleFloor.getFloorNumber());
							node.setInicioArrastre2(_initialPointDrawn);
							// A node's Z is the floor's Z plus the building scale, passed through
							// a string to get a Float.
							node.setZ(Float.valueOf(String.valueOf(_visibleFloor.getZ()+_building.getScale())));
							int numn = getNewNumberOfElement("Node");
							_visibleFloor.addElement(node, numn);					
							
							//agranda el plano si el elemento queda cerca del borde derecho
							if(node.getInicioArrastre().getX()+40 > _visibleFloor.getSize().getWidth()){
								// The new width keeps 40 pixels past the node: on an 800-wide
								// floor a node at x=780 gives 820 > 800, so the width becomes 820.
								// _graphic.resize() follows each change of floor size.
								_visibleFloor.setSize((int) node.getInicioArrastre().getX()+40,(int) _visibleFloor.getSize().getHeight());
								_graphic.resize();
							}
							//agranda el plano si el elemento queda cerca del borde inferior
							if(node.getInicioArrastre().getY()+40 > _visibleFloor.getSize().getHeight()){
								_visibleFloor.setSize((int) _visibleFloor.getSize().getWidth(),(int) node.getInicioArrastre().getY()+40);
								_graphic.resize();
							}
							break;
						case 'A':
							AccessPointE accessPoint = new AccessPointE();
							accessPoint.setNfloor(_visibleFloor.getFloorNumber());
							accessPoint.setInicioArrastre2(_initialPointDrawn);
							// An access point sits 2 below the top of its floor, (floor number +
							// 1) × building height − 2, which is 94 on floor 0 when the height is
							// 96.
							accessPoint.setZ((_visibleFloor.getFloorNumber()+1)*_building.getHeight() -2);
							int numa = getNewNumberOfElement("Access");
							_visibleFloor.addElement(accessPoint, numa);		
							//agranda el plano si el elemento queda cerca del borde derecho
							if(accessPoint.getInicioArrastre().getX()+40 > _visibleFloor.getSize().getWidth()){
								_visibleFloor.setSize((int) accessPoint.getInicioArrastre().getX()+40,(int) _visibleFloor.getSize().getHeight());
								_graphic.resize();
							}
							//agranda el plano si el elemento queda cerca del borde inferior
							if(accessPoint.getInicioArrastre().getY()+40 > _visibleFloor.getSize().getHeight()){
								_visibleFloor.setSize((int) _visibleFloor.getSize().getWidth(),(int) accessPoint.getInicioArrastre().getY()+40);
								_graphic.resize();
							}
							break;
						case 'O':
							// An obstacle keeps both drag points plus the style read from the
							// combos when Add Obstacle was pressed, or as changed since then.
							Obstacle obstable = new Obstacle(_nameOfElementToAdd, _attenuationOfElementToAdd, _initialPointDrawn, endPointDrawn, _shapeOfElementToAdd, _colorOfElementToAdd, _grosorOfElementToAdd);
							obstable.setNfloor(_visibleFloor.getFloorNumber());
							obstable.setZ(_visibleFloor.getZ());	
							obstable.setColorname(_colorName);
							int num = getNewNumberOfElement("Obstacle");
							_visibleFloor.addElement(obstable, num);						
							//agranda el plano si el punto inicial sale por la derecha
							if(obstable.getInicioArrastre().getX() > _visibleFloor.getSize().getWidth()){
								// Obstacles grow the plane only once a point passes the edge, and
								// then add the 40-pixel margin; each of the two points is checked
								// on both axes.
								_visibleFloor.setSize((int)obstable.getInicioArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
								_graphic.resize();
							}
							//agranda el plano si el punto inicial sale por abajo
							if(obstable.getInicioArrastre().getY() > _visibleFloor.getSize().getHeight()){
								_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)obstable.getInicioArrastre().getY() + 40);
								_graphic.resize();
							}
							//agranda el plano si el punto final sale por la derecha
							if(obstable.getFinArrastre().getX() > _visibleFloor.getSize().getWidth()){
								_visibleFloor.setSize((int)obstable.getFinArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
								_graphic.resize();
							}
							//agranda el plano si el punto final sale por abajo
							if(obstable.getFinArrastre().getY() > _visibleFloor.getSize().getHeight()){
								_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)obstable.getFinArrastre().getY() + 40);
								_graphic.resize();
							}
							break;
						default:
							break;
						}		
						// Clearing the press point keeps a later drag from reusing it; paint mode
						// stays on, so more elements of the same kind can be drawn.
						_initialPointDrawn = null;
						repaint();
					}
					else if (_editInitialPointDrawn == true && e.isMetaDown()!=true) {
						// Nodes and access points store the moved start through
						// setInicioArrastre2, as when they were created; obstacles use
						// setInicioArrastre and take the current combo style. Keeping the chosen
						// colour in _restaurarC lets the list's release handler give the element
						// that colour instead of the old one.
						_initialPointDrawn = e.getPoint();	
						if(_visibleFloor.getElement(_position).getName().startsWith("Node") || _visibleFloor.getElement(_position).getName().startsWith("Access")){
							_visibleFloor.getElement(_position).setInicioArrastre2(_initialPointDrawn);
						}	
						else{
							_visibleFloor.getElement(_position).setInicioArrastre(_initialPointDrawn);
							_visibleFloor.getElement(_position).setColorname(_colorName);
							_visibleFloor.getElement(_position).setShape(_shapeOfElementToAdd);
							_visibleFloor.getElement(_position).setGrosor(_grosorOfElementToAdd);
							_restaurarC=_colorOfElementToAdd;
						}
						_visibleFloor.getElement(_position).setEditable(false);
						// Refreshes the property fields with the new coordinates; it shows an
						// error if the list has no selection.
						checkElement();
						//agranda el plano si el punto inicial editado sale por la derecha
						if(_visibleFloor.getElement(_position).getInicioArrastre().getX() > _visibleFloor.getSize().getWidth()){
							_visibleFloor.setSize((int)_visibleFloor.getElement(_position).getInicioArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
							_graphic.resize();
						}
						//agranda el plano si el punto inicial editado sale por abajo
						if(_visibleFloor.getElement(_position).getInicioArrastre().getY() > _visibleFloor.getSize().getHeight()){
							_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)_visibleFloor.getElement(_position).getInicioArrastre().getY() + 40);
							_graphic.resize();
						}
					}
					else if(_editEndPointDrawn == true && e.isMetaDown()!=true){
						// Only obstacles reach this branch, since mousePressed never sets the end
						// flag for a node or access point.
						Point endPointDrawn = e.getPoint();
						_visibleFloor.getElement(_position).setFinArrastre(endPointDrawn);
						_visibleFloor.getElement(_position).setEditable(false);
						_visibleFloor.getElement(_position).setColorname(_colorName);
						_visibleFloor.getElement(_position).setShape(_shapeOfElementToAdd);
						_visibleFloor.getElement(_position).setGrosor(_grosorOfElementToAdd);
						_restaurarC=_colorOfElementToAdd;
						checkElement();
						//agranda el plano si el punto final editado sale por la derecha
						if(_visibleFloor.getElement(_position).getFinArrastre().getX() > _visibleFloor.getSize().getWidth()){
							_visibleFloor.setSize((int)_visibleFloor.getElement(_position).getFinArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
							_graphic.resize();
						}
						//agranda el plano si el punto final editado sale por abajo
						if(_visibleFloor.getElement(_position).getFinArrastre().getY() > _visibleFloor.getSize().getHeight()){
							_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)_visibleFloor.getElement(_position).getFinArrastre().getY() + 40);
							_graphic.resize();
						}

					}
				} catch(Exception ex2){
					// The press point is dropped as well, so the next release cannot add an
					// element from it.
					setState("StandByFPO");
					_initialPointDrawn = null;
					JOptionPane.showMessageDialog(_graphic, "Error:" + ex2.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		_graphic.addMouseMotionListener(new MouseMotionAdapter() {
			// While dragging, obstacles are previewed between the fixed point and the mouse, and
			// nodes and access points being edited move live; nothing is final until release.
			public void mouseDragged(MouseEvent e) {
				try{
					Point endPointDrawn = null;
					if(_paintModeEnabled == true){
						endPointDrawn = new Point(e.getX(), e.getY());
						// Paint mode is only turned on by addObstacle, addNode and addAccessPoint,
						// which set this character, so it is not null here.
						if(_initialCharOfElementToAdd.equals('N') || _initialCharOfElementToAdd.equals('A')){
							//nodos y puntos de acceso no se previsualizan
						}
						else{
							_visibleFloor.setActualDrawingObstacle(_initialPointDrawn, endPointDrawn, _shapeOfElementToAdd, _colorOfElementToAdd, _grosorOfElementToAdd);
							repaint();
						}
					}
					else if (_editInitialPointDrawn == true) {
						if(_visibleFloor.getElementName(_position).startsWith("Node") || _visibleFloor.getElementName(_position).startsWith("Access")){
							_visibleFloor.getElement(_position).setInicioArrastre2(e.getPoint());
						}
						else{
							_initialPointDrawn = new Point(e.getX(), e.getY());
							// The far end stays where it is while the start follows the mouse.
							endPointDrawn = _visibleFloor.getElement(_position).getFinArrastre();
							_visibleFloor.setActualDrawingObstacle(_initialPointDrawn,endPointDrawn, _shapeOfElementToAdd, _colorOfElementToAdd, _grosorOfElementToAdd);
						}
						repaint();
					}
					else if(_editEndPointDrawn == true) {
						endPointDrawn = new Point(e.getX(), e.getY());
						// The start stays fixed while the end follows the mouse.
						_initialPointDrawn=_visibleFloor.getElement(_position).getInicioArrastre();	
						_visibleFloor.setActualDrawingObstacle(_initialPointDrawn, endPointDrawn, _shapeOfElementToAdd, _colorOfElementToAdd, _grosorOfElementToAdd);
						repaint();
					}	
				}
				catch(Exception ex3){
					setState("StandByFPO");
					_initialPointDrawn = null;
					JOptionPane.showMessageDialog(_graphic, "Error:" + ex3.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		repaint();
	}
	
	public Building getBuilding(){
		return _building;
	}

	/**
	 * Asks whether to save, then on Yes or No replaces the building with one empty floor and
	 * resets the scale, height and Z texts, the list, the floor combo and the materials combo.
	 * Returns false only for Cancel, which leaves the project as it was; closing the dialog
	 * returns -1 and so also resets.
	 */
	public boolean newProject(){
		int response = 1; // Asume que no se quiere guardar el proyecto
		tfstate.setText("STAND BY");
		response = JOptionPane.showConfirmDialog(_graphic, "Would you like to SAVE the current project", "Confirmation",
				JOptionPane.YES_NO_CANCEL_OPTION);
		// 0 is Yes, 1 is No, 2 is Cancel.
		if (response == 0) {
			saveFile();
		}
		if(response!= 2){
			_building = new Building(new Floor(0, 96));
			// The scale text inverts the pixels-per-metre factor: 3200 / 32 = 100 gives "1/100".
			tfscale.setText("1/"+String.valueOf((int)(3200/_building.getScale())));
			tfScaleP.setText("P:"+(int)_building.getScale());
			tfheight.setText(_building.getMeterHeight() + " M");
			txtZ.setText("Z:" + String.valueOf(_building.getHeight() - 2));
			_currentFloor = 0;
			_lastElement = -1;
			_visibleFloor = _building.getFloor(_currentFloor);
			_model = _visibleFloor.getModel();
			_graphic.setVisibleFloor(_visibleFloor);
			_graphic.resize();
			FloorSPanel.setViewportView(_graphic);

			ElementList.setModel(_model);
			
			setState("StandBy");
			// "StateStandByFPO" matches none of setState's branches, so this call only repeats the
			// common reset at its top.
			setState("StateStandByFPO");
			// Reinstalls the shared materials model, which setAtenuation or editComboAte may have
			// replaced with a new one.
			comboBox.setModel(obstacle_model);
			
			SetCBfloor();
			_graphic.resize();
		}
		return response!= 2;
	}

	/**
	 * Resets the state and any highlight, then lets the user pick a jpg or png file as the visible
	 * floor's photo; a cancelled chooser leaves the floor unchanged.
	 */
	public void addFloorPhoto(ActionEvent evt){
		setState("StandBy");
		setState("StandByFPO");
		StateNoSelected();
		String file = null;
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Image File", "jpg","png");

		fileChooser.setFileFilter(filter);
		int result = fileChooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			//se asigna la imagen elegida al piso visible
			file=fileChooser.getSelectedFile().toString();
			_visibleFloor.setPhotoFileName(file);
			_graphic.resize();
			repaint();
		}

	}

	/**
	 * Writes the project as plain text, one value per line, in the order loadFile reads it:
	 * header, scale, floor height in metres, the obstacle list count and entries, and the floor
	 * count. Then, for each floor: the photo path (or "NoImage"), the element count, and each
	 * element's lines.
	 */
	public void saveFile()
	{
		// The open dialog serves as a save dialog through its button text and title.
		JFileChooser fileChooser = new JFileChooser(); 
		fileChooser.setApproveButtonText("Save");
		fileChooser.setDialogTitle("Save Project");
		int result = fileChooser.showOpenDialog(null);

		if (result == JFileChooser.APPROVE_OPTION) {
			try {
				File save = fileChooser.getSelectedFile();
				if (save != null){
					// FileWriter replaces any earlier content of the chosen file.
					FileWriter Guardx = new FileWriter(save);
					PrintWriter pw = new PrintWriter(Guardx);

					// Se genera el Identificador del archivo
					String s = "Wifisim Extension DATA Storage";
					pw.println(s);

					// The scale is written as a double, such as "32.0", and read back with
					// Double.valueOf.
					s = String.valueOf(_building.getScale());
					pw.println(s);
					s=String.valueOf(_building.getMeterHeight());
					pw.println(s);
					// Materials are written from whatever model the combo holds now, one
					// "Name/Attenuation" entry per line after their count.
					s = String.valueOf(comboBox.getModel().getSize());		
					pw.println(s);
					int ne = 0;

					while(ne < comboBox.getModel().getSize()){					
						pw.println(comboBox.getModel().getElementAt(ne));						
						ne++;
					}
					// The floor count comes next, then each floor's block in index order, which
					// loadFile rebuilds as floors 0 and up.
					s=String.valueOf(_building.getFloorsNumber());
					pw.println(s);
					int i = 0;
					while(i<_building.getFloorsNumber())
					{
						Floor flo = _building.getFloor(i);					
						s =flo.getPhotoFileName();
						// An empty photo path is written as "NoImage", which loadFile turns back
						// into an empty path.
						if (s.equals("")){
							pw.println("NoImage");
						} else {
							pw.println(s);
						}
						int j= 0;
						// Elements named "WifiSim:" write no lines below, so they are not counted.
						s = String.valueOf(flo.getElementsList().stream().filter(el -> !el.getName().startsWith("WifiSim:")).count());
						pw.println(s);
						while(j<flo.getElementsList().size())
						{
							s= "";
							Element E = flo.getElement(j);
							// Nodes and access points take five lines each: name, x, y, Z and
							// power. Obstacles take ten: name, start x and y, end x and y,
							// attenuation, shape, colour name, width and copied flag. They save no
							// Z, and loadFile works it out again from the floor.
							if(E.getName().startsWith("Node")){
								s = E.getJustName().toString();
								pw.println(s);
								s = String.valueOf(E.getInicioArrastre().getX());
								pw.println(s);
								s = String.valueOf(E.getInicioArrastre().getY());
								pw.println(s);
								s = String.valueOf(E.getZ());
								pw.println(s);
								s = String.valueOf(E.getPower());
								pw.println(s);
							}
							else if(E.getName().startsWith("Access")){
								s = E.getJustName().toString();
								pw.println(s);
								s = String.valueOf(E.getInicioArrastre().getX());
								pw.println(s);
								s = String.valueOf(E.getInicioArrastre().getY());
								pw.println(s);
								s = String.valueOf(E.getZ());
								pw.println(s);
								s = String.valueOf(E.getPowerAP());
								pw.println(s);
							}
							else{
								// Elements whose name starts with "WifiSim:" write no lines at
								// all, and the count above leaves them out.
								if(E.getName().startsWith("WifiSim:")){
									//no se guarda el elemento
								} 
								else{
									s = E.getJustName().toString();
									pw.println(s);
									s = String.valueOf(E.getInicioArrastre().getX());
									pw.println(s);
									s = String.valueOf(E.getInicioArrastre().getY());
									pw.println(s);
									s = String.valueOf(E.getFinArrastre().getX());
									pw.println(s);
									s = String.valueOf(E.getFinArrastre().getY());
									pw.println(s);
									s = String.valueOf(E.getAtenuation());
									pw.println(s);
									s = E.getShape();
									pw.println(s);
									s = E.getColorname();
									pw.println(s);
									s = String.valueOf(E.getGrosor());
									pw.println(s);
									s = String.valueOf(E.getCopied());
									pw.println(s);
								}							
							}
							
							j++;
						}
						i++;
					}
					Guardx.close();
					pw.close();
					JOptionPane.showMessageDialog(_graphic, "File saved", "Info", JOptionPane.INFORMATION_MESSAGE);
				}
			} catch (IOException ioe) {
				// Only I/O errors are caught and shown.
				JOptionPane.showMessageDialog(_graphic, "Error:" + ioe.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Reads a file written by saveFile. After a matching header it calls newProject, then reads
	 * the scale, height, materials and floors in the same order. It creates floors 1 and up, adds
	 * each element with a fresh number and grows the plane to fit. Floor 0 is shown at the end;
	 * any other first line leaves the project untouched.
	 */
	public void loadFile() {
		JFileChooser fileChooser = new JFileChooser();
		int result = fileChooser.showOpenDialog(null);

		if (result == JFileChooser.APPROVE_OPTION) {
			// try-with-resources closes the reader on every path, including errors.
			try (FileReader fr = new FileReader(fileChooser.getSelectedFile())) {
				BufferedReader bf = new BufferedReader(fr);
				String text = "";
				int atenu;
				Color c;
				int nnelementscom = 0;
				int npx=0;
				int materialsRead=0;
				int nele=0;
				Point punto;
				Point punt;
				Point punt2;
				Boolean bool;
				int num;

				//identifica el formato del archivo
				text = bf.readLine();
				// The first line must equal the header saveFile writes, exactly.
				if (text.equals("Wifisim Extension DATA Storage")){

					// Asks whether to save the current project, then resets the building to a
					// single empty floor before reading. Cancel keeps the project and loads nothing.
					if(!newProject()){
						bf.close();
						return;
					}
					// After newProject the combo holds the shared model from the constructor, so
					// this empties that model before the saved materials are added.
					comboBox.removeAllItems();

					//Escala 
					text = bf.readLine();				
					// Each header value is applied only if its line exists, so a file cut short
					// keeps the defaults newProject set.
					if(text!=null){
						_building.setScale(Double.valueOf(text));
						tfscale.setText("1/"+String.valueOf((int)(3200/_building.getScale())));
						tfScaleP.setText("P:"+(int)_building.getScale());
					}
					
					//Altura de los pisos
					text = bf.readLine();				
					if(text!=null){
						_building.setMeterHeight(Float.valueOf(text));
						tfheight.setText(_building.getMeterHeight() + " M");
					}
					
					//Modelo del combobox
					text= bf.readLine();
					if(text!=null){
						nnelementscom=Integer.valueOf(text);
					}

					//insercion de elementos al combobox
					while(materialsRead<nnelementscom){
						text = bf.readLine();
						if(text!=null){
							comboBox.addItem(text);
						}
						materialsRead++;
					}

					text= bf.readLine();
					if(text!=null){
						npx=Integer.valueOf(text);
					}
					int i=0;

					while(i<npx){
						// Floor 0 already exists from newProject. Later floors are created with
						// the building height and scale and become _visibleFloor, so the elements
						// read below land on them.
						if(i>0){ 
							Floor newFloor = new Floor(i, _building.getHeight());
							newFloor.setScale(_building.getScale());
							_building.addFloor(newFloor);
							_visibleFloor = _building.getFloor(i);

						} 
						//inserta la imagen
						text = bf.readLine();
						// The saved path is tried first; setPhotoFileName reports whether it
						// worked.
						if (text!=null && !text.equals("NoImage")){
							if (_visibleFloor.setPhotoFileName(text)){
								
							} else {
								//si no existe, se busca la imagen en la carpeta del archivo cargado
								String mainFilePath=fileChooser.getSelectedFile().getPath();
								// Backslashes become slashes so the name after the last separator
								// is found for either path style. For an image "C:\plans\f1.png"
								// and a project "dir/proj.txt" the second try is "dir/f1.png".
								String[] imageFileNameStrings=text.replace('\\', '/').split("/");
								String imageFileName=imageFileNameStrings[imageFileNameStrings.length-1];
								// The project's own name, at the end of its path, gives way to the image's.
								mainFilePath=mainFilePath.substring(0, mainFilePath.length()-fileChooser.getSelectedFile().getName().length())+imageFileName;
								if (_visibleFloor.setPhotoFileName(mainFilePath)){
								
								} else {
									// When neither path works the floor is kept without its image.
									JOptionPane.showMessageDialog(_graphic, "Error: The floor image was not found at "+text, "Error", JOptionPane.ERROR_MESSAGE);
								}
							}

							_graphic.resize();
						} else if (text.equals("NoImage")){
							_visibleFloor.setPhotoFileName("");
						}

						text = bf.readLine();
						if(text!=null){
							nele=Integer.valueOf(text);
						}
						// Each element starts with its name line, whose prefix picks the reader:
						// "Node", "Access", or anything else as an obstacle; a null name line
						// reads nothing more for that element.
						for(int nel =0;nel<nele;nel++){

							//Is a Node?
							text = bf.readLine();
							if(text!=null && text.startsWith("Node")){
								NodeE node=new NodeE();
								node.setName(text);

								text = bf.readLine();
								Double p1 =Double.valueOf(text);
								text = bf.readLine();
								Double p2 =Double.valueOf(text);

								punto= new Point();
								// Point.setLocation rounds the saved double coordinates to the
								// nearest int.
								punto.setLocation(p1,p2);
								node.setInicioArrastre(punto);

								text = bf.readLine();
								node.setZ(Float.valueOf(text));
								
								text = bf.readLine();
								node.setPower(Double.valueOf(text));
								node.setNfloor(i);

								// Numbers are not read from the file. Each element takes the
								// lowest free number of its kind over all floors, so reloaded
								// elements are numbered in file order.
								int num2=getNewNumberOfElement("Node");
								_visibleFloor.addElement(node,num2);

								//agranda el plano si el elemento queda cerca del borde derecho
								if(node.getInicioArrastre().getX()+40 > _visibleFloor.getSize().getWidth()){
									// Unlike drawing, loading does not call _graphic.resize for
									// each element; one call after all floors are read covers it.
									_visibleFloor.setSize((int)node.getInicioArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
								}
								//agranda el plano si el elemento queda cerca del borde inferior
								if(node.getInicioArrastre().getY()+40 > _visibleFloor.getSize().getHeight()){
									_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)node.getInicioArrastre().getY()+40);
								}
							}else{
								//Is a Access Point?
								if(text !=null && text.startsWith("Access")){
									AccessPointE accessPoint=new AccessPointE();
									accessPoint.setName(text);

									text = bf.readLine();
									Double p1 =Double.valueOf(text);
									text = bf.readLine();
									Double p2 =Double.valueOf(text);

									punto= new Point();
									punto.setLocation(p1,p2);
									accessPoint.setInicioArrastre(punto);

									text = bf.readLine();
									accessPoint.setZ(Float.valueOf(text));
									
									text = bf.readLine();
									accessPoint.setPowerAP(Double.valueOf(text));
									accessPoint.setNfloor(i);

									int num2=getNewNumberOfElement("Access");
									_visibleFloor.addElement(accessPoint,num2);

									//agranda el plano si el elemento queda cerca del borde derecho
									if(accessPoint.getInicioArrastre().getX()+40 > _visibleFloor.getSize().getWidth()){
										_visibleFloor.setSize((int)accessPoint.getInicioArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
									}
									//agranda el plano si el elemento queda cerca del borde inferior
									if(accessPoint.getInicioArrastre().getY()+40 > _visibleFloor.getSize().getHeight()){
										_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)accessPoint.getInicioArrastre().getY()+40);
									}
								}else{
									//Is an Obstacle?
									if(text!=null){
										String nam=text;

										text = bf.readLine();
										Double p1 =Double.valueOf(text);
										text = bf.readLine();
										Double p2 =Double.valueOf(text);

										punt= new Point();
										punt.setLocation(p1,p2);

										text = bf.readLine();
										Double p21 =Double.valueOf(text);
										text = bf.readLine();
										Double p22 =Double.valueOf(text);

										punt2= new Point();
										punt2.setLocation(p21,p22);

										text = bf.readLine();
										atenu=Integer.valueOf(text);

										String shap =  bf.readLine();
										String col =bf.readLine();
										// Colour names outside these five, such as the "NoColor"
										// that addNewFloor gives roofs, leave the colour null
										// while the name itself is kept.
										c = null;
										if (col.equals("Blue")) {
											c = Color.BLUE;
										} else if (col.equals("Black")) {
											c = Color.BLACK;
										} else if (col.equals("Green")) {
											c = Color.GREEN;
										} else if (col.equals("Gray")) {
											c = Color.GRAY;
										} else if (col.equals("Yellow")) {
											c = Color.YELLOW;
										} 
										String groso=bf.readLine();
										Float width = Float.valueOf(groso);

										// The width is passed as a Float here, while drawing
										// passes the width combo's text.
										Obstacle ob= new Obstacle(nam,atenu, punt, punt2, shap, c, width);
										ob.setColorname(col);
										// Obstacle Z is the floor height × floor index. A Roof sits at
										// the height × (index + 1) − 2; for example, 96 on floor 0
										// gives 94.
										ob.setZ(_building.getHeight()*i);
										if(ob!=null && ob.getName().startsWith("Roof")){
											ob.setZ(_building.getHeight()*(i+1) - 2);
										}
										ob.setNfloor(i);
										// The copied flag is the tenth and last line of an
										// obstacle.
										text = bf.readLine();
										bool = Boolean.parseBoolean(text);
										ob.setCopied(bool);
										num = getNewNumberOfElement("Obstacle");
										_visibleFloor.addElement(ob,num);

										//agranda el plano si el punto inicial sale por la derecha
										if(ob.getInicioArrastre().getX() > _visibleFloor.getSize().getWidth()){
											_visibleFloor.setSize((int)ob.getInicioArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
										}
										//agranda el plano si el punto inicial sale por abajo
										if(ob.getInicioArrastre().getY() > _visibleFloor.getSize().getHeight()){
											_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)ob.getInicioArrastre().getY() + 40);
										}
										//agranda el plano si el punto final sale por la derecha
										if(ob.getFinArrastre().getX() > _visibleFloor.getSize().getWidth()){
											_visibleFloor.setSize((int)ob.getFinArrastre().getX() + 40,(int)_visibleFloor.getSize().getHeight());
										}
										//agranda el plano si el punto final sale por abajo
										if(ob.getFinArrastre().getY() > _visibleFloor.getSize().getHeight()){
											_visibleFloor.setSize((int)_visibleFloor.getSize().getWidth(),(int)ob.getFinArrastre().getY() + 40);
										}									
									}
								}
							}
						}//sentencia for de los objetos
					
						i++;
					}//sentencia while de los floors

					bf.close();
					// Floor 0 is shown after loading and its list model rebuilt; _currentFloor
					// must be 0 before generateModel because the row labels use it.
					_currentFloor=0;
					_visibleFloor = _building.getFloor(_currentFloor);
					generateModel(_visibleFloor);
					_graphic.setVisibleFloor(_visibleFloor);
					_graphic.resize();
					ElementList.setModel(_model); 
					SetCBfloor();
					txtZ.setText("Z:" + String.valueOf(_building.getHeight() - 2));
					repaint();
					setState("StandBy");
					setState("StandByFPO");
				}    	
				else {
					JOptionPane.showMessageDialog(_graphic, "Error: This file is not a WifiSimExtension file", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (IOException ioe) {
				// A read error after newProject leaves the building with whatever part of the file
				// was read.
				setState("StandBy");
				setState("StandByFPO");
				JOptionPane.showMessageDialog(_graphic, "Error: There was a problem with the load file", "Error", JOptionPane.ERROR_MESSAGE);
				System.out.println(ioe);
			}
		}
		// Runs on every exit, including a cancelled chooser.
		_graphic.resize();
	}	

	/**
	 * Rebuilds _model from the floor's elements in list order, so list index i stays the floor's
	 * element index i. The new model is installed in the list and in the floor.
	 */
	private void generateModel(Floor floor){
		_model = new DefaultListModel();
		floor.setModel(_model);
		Iterator<Element> it = floor.getElementsList().iterator();
		while(it.hasNext()){ 
			Element E=it.next();
			System.out.println("Para el modelo --> "+ E.getJustName());
			addElementoToInterfaceList(E);           	
		}
		ElementList.setModel(_model);
	}

	/**
	 * Builds the row label for one element: "F", the visible floor number counted from one, and
	 * the name, or "AP_" and the element number for access points. Access point 3 on floor index 1
	 * shows "F2: AP_3". The label uses _currentFloor, not the element's own floor.
	 */
	void addElementoToInterfaceList(Element E) {
		if(!E.getName().startsWith("Access")){
			_model.addElement("F"+(_currentFloor+1)+": " +E.getName());
		} else {
			_model.addElement("F"+(_currentFloor+1)+": " +"AP_"+E.getNumber());
		}
	}
	
	/**
	 * Returns the smallest non-negative number not yet used by any element of the same kind on any
	 * floor. The kinds are nodes, access points, and everything else, which counts as obstacles.
	 * Each hit raises the candidate and restarts the scan, so obstacles numbered 0, 1 and 3 give
	 * 2; an empty building gives 0.
	 */
	int getNewNumberOfElement(String type) {
		int number = 0;
		ArrayList<Floor> floorList = _building.getFloorList();
		boolean found = true;

		while (found) {
			found = false;

			// The !found tests stop both loops at the first hit, so the outer while starts a fresh
			// scan for the next number.
			for (int i = 0; i < floorList.size() && !found; i++) {
				Floor floor = floorList.get(i);

				for (int j = 0; j < floor.getElementsList().size() && !found; j++) {
					if (type.startsWith("Node") && floor.getElementName(j).startsWith("Node")) {
						if (floor.getElement(j).getNumber() == number) {
							number++;
							found = true;
						}
					} else if (type.startsWith("Access") && floor.getElementName(j).startsWith("Access")) {
						if (floor.getElement(j).getNumber() == number) {
							number++;
							found = true;
						}
					} else if (!type.startsWith("Node") && !type.startsWith("Access")
							&& !floor.getElementName(j).startsWith("Node")
							&& !floor.getElementName(j).startsWith("Access")) {
						if (floor.getElement(j).getNumber() == number) {
							number++;
							found = true;
						}
					}
				}
			}
		}
		return number;
	}
	
	/**
	 * Cambia el estado de la interfaz.
	 * StandBy = restablece el panel de propiedades y el panel de opciones
	 * StandByFPO = muestra las opciones del panel de planta
	 * BestSolution = muestra el panel de soluciones
	 */
	public void setState(String state){
		// Every state first leaves paint and edit modes, locks the editable property fields and
		// hides Save, so a caller that needs a mode must set it after calling setState.
		_paintModeEnabled = false;
		_editModeEnabled = false;
		_editInitialPointDrawn = false;
		_editEndPointDrawn = false;
		tAtenuation.setEditable(false);
		tPoint2.setEditable(false);
		btnEditElement.setText("Edit element");
		btnSave.setVisible(false);
		// Opens the materials combo again, which editing an obstacle locks.
		comboBox.setEnabled(true);
		// StandBy also hides the solution panel and every property field, showing "No element
		// selected".
		if(state.equals("StandBy")){
			tfstate.setText("STAND BY");
			solutionPanel.setVisible(false);
			lblApPossition.setVisible(false);
			btnBackToThe.setVisible(false);
			CBAP.setVisible(false);
			lblBSPanelOptions.setVisible(false);
			optionPanel.setVisible(true);
			lblName.setVisible(false);
			lblPoint1.setVisible(false);
			lblPoint2.setVisible(false);
			lblAtenuation.setVisible(false);
			lblNoElementSelected.setVisible(true);
			lblPower.setVisible(false);
			tname.setVisible(false);
			tPoint1.setVisible(false);
			tPoint2.setVisible(false);
			tAtenuation.setVisible(false);
			lblObstacles.setVisible(true);
			lblFloorPanelOptions.setVisible(true);
			lblBSPanelOptions.setVisible(false);
			CBAP.setVisible(false);
			comboBox.setVisible(true);
			comboBox_Shape.setVisible(true);
			comboBox_Grosor.setVisible(true);
			comboBox_Color.setVisible(true);
			btnAddObstacle.setVisible(true);
			btnAddAccessPoint.setVisible(true);
			btnAddNode.setVisible(true);
			btnSetAtenuation.setVisible(true);
			btnCalculateBestSolution.setVisible(false);
			lblApAlert.setVisible(false);
			btnBackToThe.setVisible(false);
			lblCobertura.setVisible(false);
			tfCoverage.setVisible(false);
			btnSwitchToSolution.setVisible(true);
		}
		else if(state.equals("StandByFPO")){
			// StandByFPO shows the design options but leaves the property fields and the solution
			// panel as they are.
			tfstate.setText("STAND BY");
			lblObstacles.setVisible(true);
			lblFloorPanelOptions.setVisible(true);
			lblBSPanelOptions.setVisible(false);
			CBAP.setVisible(false);
			comboBox.setVisible(true);
			comboBox_Shape.setVisible(true);
			comboBox_Grosor.setVisible(true);
			comboBox_Color.setVisible(true);
			btnAddObstacle.setVisible(true);
			btnAddAccessPoint.setVisible(true);
			btnAddNode.setVisible(true);
			btnSetAtenuation.setVisible(true);
			btnCalculateBestSolution.setVisible(false);
			lblApAlert.setVisible(false);
			btnBackToThe.setVisible(false);
			lblCobertura.setVisible(false);
			tfCoverage.setVisible(false);
			btnSwitchToSolution.setVisible(true);
		}
		else if (state.equals("BestSolution")){
			tfstate.setText("BEST SOLUTION");
			solutionPanel.setVisible(true);
			lblApPossition.setVisible(true);
			lblObstacles.setVisible(false);
			lblFloorPanelOptions.setVisible(false);
			lblBSPanelOptions.setVisible(true);
			CBAP.setVisible(true);
			comboBox.setVisible(false);
			comboBox_Shape.setVisible(false);
			comboBox_Grosor.setVisible(false);
			comboBox_Color.setVisible(false);
			btnAddObstacle.setVisible(false);
			btnAddAccessPoint.setVisible(false);
			btnAddNode.setVisible(false);
			btnSetAtenuation.setVisible(false);
			
			// Calculation is offered only when the visible floor holds no access point; otherwise
			// the alert asking to delete them is shown, and Stop is hidden too. Only the visible
			// floor is checked.
			boolean nohay=true;
			int i =0;
			while(i < _visibleFloor.getElementsList().size()){
				if(_visibleFloor.getElement(i).getName().startsWith("Access")){
					nohay=false;
				}
				i++;
			}
			if(nohay){
				btnCalculateBestSolution.setVisible(true);
				lblApAlert.setVisible(false);
				bt_stop.setVisible(true);
			}
			else{
				lblApAlert.setVisible(true);
				btnCalculateBestSolution.setVisible(false);
				bt_stop.setVisible(false);
			}
			btnBackToThe.setVisible(true);
			btnSwitchToSolution.setVisible(false);

		}
	}
	public JComboBox getComboBox() {
		return comboBox;
	}

	public void setComboBox(JComboBox comboBox) {
		this.comboBox = comboBox;
	}
	private void StateNoSelected() {
		// Restores the highlighted element's colour, if any, and clears the list selection.
		if(_lastElement!=-1){
			_visibleFloor.getElement(_lastElement).setC(_restaurarC);
			ElementList.clearSelection();	
		}
		_lastElement=-1;
	}
	/**
	 * Sets up paint mode for one material; setState runs first because it clears
	 * _paintModeEnabled. The style fields are not touched here, so the caller sets them
	 * beforehand, as the Add Obstacle button does.
	 */
	private void addObstacle(String name,int atenuacion) {
		setState("StandByFPO");
		_paintModeEnabled = true;	
		tfstate.setText("PAINTING");
		_initialCharOfElementToAdd = 'O';
		_nameOfElementToAdd =  name;
		_attenuationOfElementToAdd = atenuacion;
	}
	/**
	 * Same as addObstacle for a node, whose position is the press point.
	 */
	private void addNode() {
		setState("StandByFPO");	
		_paintModeEnabled = true;
		tfstate.setText("PAINTING");
		_initialCharOfElementToAdd = 'N';
	}
	/**
	 * Same as addNode for an access point, whose Z is set on release from its floor number.
	 */
	private void addAccessPoint() {
		setState("StandByFPO");
		_paintModeEnabled = true;
		tfstate.setText("PAINTING");
		_initialCharOfElementToAdd = 'A';
	}
	//listener of the "List of Elements"
	private void listElementsON(java.awt.event.MouseEvent evt) {
		// Shows the clicked element's fields by kind (names starting "Node", names starting "Acc",
		// or obstacles), fills them through checkElement and paints the element red, keeping its
		// old colour in _restaurarC first.
		setState("StandBy");	        
		int i = ElementList.getSelectedIndex();

		if (i != -1) {
			lblName.setVisible(true);
			lblPoint1.setVisible(true);
			lblNoElementSelected.setVisible(false);
			tname.setVisible(true);
			tPoint1.setVisible(true);
			Element E = _visibleFloor.getElement(i);
			_restaurarC=E.getC();
			if(E.getName().startsWith("Node")){
				lblPower.setVisible(true);
				tPoint2.setVisible(true);
			}else{
				if(E.getName().startsWith("Acc")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}
				else{
					tAtenuation.setVisible(true);
					lblPoint2.setVisible(true);
					lblAtenuation.setVisible(true);
					tPoint2.setVisible(true);
				}
			}
			checkElement();              
			if (_model.size() != 0) {	
				_visibleFloor.getElement(i).setC(Color.RED);		           
				_lastElement=i;
				_paintModeEnabled = false;
			} else {
				JOptionPane.showMessageDialog(_graphic, "There is no element", "Error",
						JOptionPane.ERROR_MESSAGE);
				setState("StandBy");
			}
		}
	}
	//listener of the "List of elements"
	private void listElementsON2(java.awt.event.KeyEvent evt) {              
		// Key counterpart of listElementsON, called on every key release but Delete, once the
		// selection has moved. The name and position fields are shown before the selection is
		// checked.
		setState("StandBy");
		lblName.setVisible(true);
		lblPoint1.setVisible(true);
		lblNoElementSelected.setVisible(false);
		tname.setVisible(true);
		tPoint1.setVisible(true);
		int i = ElementList.getSelectedIndex();
		// Puts the previous highlight back, as the mouse release does, before the new colour is read.
		if (_lastElement != -1) {
			_visibleFloor.getElement(_lastElement).setC(_restaurarC);
		}
		if (i != -1) {

			Element E = _visibleFloor.getElement(i);
			_restaurarC=E.getC();

			if(E.getName().startsWith("Node")){
				lblPower.setVisible(true);
				tPoint2.setVisible(true);
			}else{
				if(E.getName().startsWith("Acc")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}
				else{
					tAtenuation.setVisible(true);
					lblPoint2.setVisible(true);
					lblAtenuation.setVisible(true);
					tPoint2.setVisible(true);
				}
			}
		}	
		if (i != -1) {
			checkElement();
			_visibleFloor.getElement(i).setC(Color.RED);
			_lastElement=i;
			_paintModeEnabled=false;
		} else if (_model.size() != 0) {
			// No row is selected (the key found none to move to), so no element is shown.
			setState("StandBy");
		} else {
			System.out.println("va");
			JOptionPane.showMessageDialog(_graphic, "There is no element", "Error",
					JOptionPane.ERROR_MESSAGE);
			setState("StandBy");
		 }           
	}
	/**
	 * Needs _lastElement to be a valid index; the release handler calls it only when it is not -1.
	 */
	private void listElementsOFF(java.awt.event.MouseEvent evt) { 
		_visibleFloor.getElement(_lastElement).setC(_restaurarC);
	}
	/**
	 * Fills the property fields from the selected element. Positions show as "x, y, Z" cut to int,
	 * so a start at (120.0, 45.0) with Z 94.0 shows "120, 45, 94". Nodes and access points show
	 * power in the second field; obstacles show their end point there and their attenuation below.
	 * With no selection it shows an error and resets the panel.
	 */
	private void checkElement(){
		int i = ElementList.getSelectedIndex();
		if(i!=-1){
			Element E = _visibleFloor.getElement(i);
			tname.setText(E.getName());
			tPoint1.setText((int)E.getInicioArrastre().getX()+ ", "+ (int)E.getInicioArrastre().getY()+", "+ (int)E.getZ());
			if(E.getName().startsWith("Node")){
				lblPoint1.setText("Position:");
				tPoint2.setText(Double.toString(E.getPower()));
			}
			else{
				if(E.getName().startsWith("Acc")){
					lblPoint1.setText("Position:");
					tPoint2.setText(Double.toString(E.getPowerAP()));
				}
				else{
					lblPoint1.setText("Point P1:");
					tPoint2.setText((int)E.getFinArrastre().getX()+ ", "+(int)E.getFinArrastre().getY()+", " + (int)E.getZ());
					tAtenuation.setText(Integer.toString(E.getAtenuation()));
				}
			}
		}
		else{
			JOptionPane.showMessageDialog(_graphic, "There is no element selected", "Error", JOptionPane.ERROR_MESSAGE);
			setState("StandBy");
		}
	}
	/**
	 * Works only while an element's properties are shown. Roofs and elements whose name starts
	 * with "Wifi" are not edited. Nodes get an editable power field, access points editable power
	 * and attenuation fields, and obstacles copy their style into the combos; any other element
	 * then turns on mouse editing of element _position.
	 */
	private void editElement() {	
		if(lblNoElementSelected.isVisible()==false){
			checkElement();
			int i = ElementList.getSelectedIndex();
			_position = i;
			if(i!=-1){  
				Element E = _visibleFloor.getElement(i);
				if(E.getJustName().startsWith("Roof") || E.getJustName().startsWith("Wifi")){
					//nothing happen
				}
				else{
					tfstate.setText("EDITING");
					btnEditElement.setText("Stop editing");
					if(E.getName().startsWith("Node")){
						btnSave.setVisible(true);
						tPoint2.setEditable(true);
						tAtenuation.setEditable(false);
						btnSave.setVisible(true);
					
					}
					else{
						if(E.getName().startsWith("Acc")){
							tPoint2.setEditable(true);
							tAtenuation.setEditable(true);
							btnSave.setVisible(true);
						}
						else{
							cambiarComboxs(E);
						}
					}
					_editModeEnabled = true;
				}
			}
		}
	}
	/**
	 * Saves the power typed for a node or access point and leaves edit mode; for an obstacle
	 * nothing is parsed and edit mode just ends. A value that is not a number puts the stored
	 * power back in the field and returns to the floor options.
	 */
	private void SaveEdition() {
		int i = ElementList.getSelectedIndex();
		if(i!=-1){
			Element E = _visibleFloor.getElement(i);
			try{
			if(E.getName().startsWith("Node")){
				E.setPower(Double.valueOf(tPoint2.getText()));
				btnSave.setVisible(false);
				tPoint2.setEditable(false);
				tAtenuation.setEditable(false);		
			}else{
				if(E.getName().startsWith("Acc")){
					E.setPowerAP(Double.valueOf(tPoint2.getText()));
					btnSave.setVisible(false);
					tPoint2.setEditable(false);
					tAtenuation.setEditable(false);

				}
			}
			_editEndPointDrawn = false;
			_editInitialPointDrawn=false;
			_editModeEnabled = false;
			_paintModeEnabled = false;
			btnEditElement.setText("Edit element");
			tfstate.setText("STAND BY");
			} catch(Exception Ex){
				JOptionPane.showMessageDialog(_graphic, "Enter proper data type", "Error", JOptionPane.ERROR_MESSAGE);
				if(E.getJustName().startsWith("Node")){
					tPoint2.setText(String.valueOf(E.getPower()));
				}
				else{
				tPoint2.setText(String.valueOf(E.getPowerAP()));	
				}
				_editEndPointDrawn = false;
				_editInitialPointDrawn=false;
				_editModeEnabled = false;
				_paintModeEnabled = false;
				btnSave.setVisible(false);
				tPoint2.setEditable(false);
				tAtenuation.setEditable(false);
				setState("StandByFPO");
				tfstate.setText("STAND BY");
			}
		}
	}  
	/**
	 * Deletes the selected element unless it is a roof or a "WifiSim" element. The same index is
	 * removed from the floor's element list and from the list model, which keeps rows and elements
	 * aligned.
	 */
	private void deleteElement(){				
		int i = ElementList.getSelectedIndex();
		if(i!=-1){
			if(_visibleFloor.getElement(i).getName().startsWith("Roof")){
				JOptionPane.showMessageDialog(_graphic, "You can't delete the roof", "Error", JOptionPane.ERROR_MESSAGE);
			} else if(_visibleFloor.getElement(i).getName().startsWith("WifiSim")){
				JOptionPane.showMessageDialog(_graphic, "You only can delete this Element from WifiSim's Interface", "Error", JOptionPane.ERROR_MESSAGE);
			} else {		
				_visibleFloor.getElementsList().remove(i);	
				_model.remove(i);
				// The highlight index is dropped because the element it pointed at may be gone or
				// shifted.
				_lastElement=-1;
				repaint();
				setState("StandBy");
				setState("StandByFPO");				
			}    			
		}
		else{
			JOptionPane.showMessageDialog(_graphic, "There is no element selected", "Error", JOptionPane.ERROR_MESSAGE);
			setState("StandBy");
		}
	}   
	/**
	 * Copies an obstacle's style into the shape, width and colour combos and the style fields, so
	 * an edit keeps that style unless the user picks another. The materials combo stays disabled
	 * until setState enables it. Shapes match by prefix: "Line" gives 0, "Rec" 1, anything else 2.
	 * Widths 1 to 4 give indexes 0 to 3; other widths and unknown colour names keep the current
	 * choice.
	 */
	private void cambiarComboxs(Element e){
		comboBox.setEnabled(false);
		if(e.getShape().startsWith("Line")){
			comboBox_Shape.setSelectedIndex(0);
		}else{
			if(e.getShape().startsWith("Rec")){
				comboBox_Shape.setSelectedIndex(1);
			}
			else{
				comboBox_Shape.setSelectedIndex(2);
			}
		}
		// The style strings are read back from the combos, so they take the same text a newly
		// drawn obstacle would get.
		_shapeOfElementToAdd=comboBox_Shape.getSelectedItem().toString();
		if(e.getGrosor()==1){
			comboBox_Grosor.setSelectedIndex(0);
		}
		else{
			if(e.getGrosor()==2){
				comboBox_Grosor.setSelectedIndex(1);
			}
			else{
				if(e.getGrosor()==3){
					comboBox_Grosor.setSelectedIndex(2);
				}
				else{
					if(e.getGrosor()==4){
						comboBox_Grosor.setSelectedIndex(3);
					}
				}
			}
		}
		_grosorOfElementToAdd=comboBox_Grosor.getSelectedItem().toString();		
		if(e.getColorname().equals("Blue")){
			comboBox_Color.setSelectedIndex(0);
		}
		else{
			if(e.getColorname().equals("Black")){
				comboBox_Color.setSelectedIndex(1);
			}
			else{
				if(e.getColorname().equals("Green")){
					comboBox_Color.setSelectedIndex(2);
				}
				else{
					if(e.getColorname().equals("Gray")){
						comboBox_Color.setSelectedIndex(3);
					}
					else{
						if(e.getColorname().equals("Yellow")){
							comboBox_Color.setSelectedIndex(4);
						}
					}
				}
			}
		}
		_colorName=comboBox_Color.getSelectedItem().toString();
		// The element's own colour (it is red while selected), kept on release unless the combo changes it.
		_colorOfElementToAdd=_restaurarC;

	}
	/**
	 * Listeners compare this text with "PROCESSING..." and refuse their action while it is shown.
	 */
	public String getEstado(){
		return tfstate.getText();
	}
	
	//Methods related to options of AddOptions panel
	public void interfaceSetScaleNumber() {	
		_paintModeEnabled = false;
		_editModeEnabled = false;
		_editEndPointDrawn = false;
		_editInitialPointDrawn = false;
		String scaleNumberString = "";
		try {
			tfstate.setText("SETTING SCALE");
			scaleNumberString = JOptionPane.showInputDialog("Insert the scale number (FORMAT: A/B)");
			if(scaleNumberString.contains("/")){
				String[] scaleNumberSplittedString=scaleNumberString.split("/");
				double entero1 = Double.valueOf(scaleNumberSplittedString[0]);
				double entero2 = Double.valueOf(scaleNumberSplittedString[1]);
				double v = entero1*100/entero2*32;

				if(!(v >= 6)){
					JOptionPane.showMessageDialog(_graphic, "Scale too small", "Error", JOptionPane.ERROR_MESSAGE);
					tfstate.setText("STAND BY");
					StateNoSelected();
				}else{
					_building.setScale(v);
					tfscale.setText(scaleNumberString);
					tfScaleP.setText("P:"+_building.getScale());

					tfstate.setText("STAND BY");
					StateNoSelected();
					setState("StandBy");
					setState("StandByFPO");
					// After a scale change every roof moves to (floor + 1) × getHeight() − 2, the
					// rule addNewFloor uses, and the Z text shows the same for the visible floor.
					txtZ.setText("Z:"+ String.valueOf((_building.getHeight()*(_visibleFloor.getFloorNumber()+1)) -2 ));
					for(int j=0;j<_building.getFloorsNumber();j++){
						for(int k=0;k<_building.getFloor(j).getElementsList().size();k++){
							Element E = _building.getFloor(j).getElement(k);
							if(E.getJustName().equals("Roof")){
								E.setZ((j+1)*_building.getHeight() -2 );
							}
						}
					}
				}
			} else {							
				JOptionPane.showMessageDialog(_graphic, "Insert a proper scale (Example: 1/200)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
				StateNoSelected();
			}
		} catch (Exception E) {
			if(scaleNumberString != null){
				JOptionPane.showMessageDialog(_graphic, "Insert a proper scale (Example: 1/200)", "Error", JOptionPane.ERROR_MESSAGE);
				StateNoSelected();
			}
			tfstate.setText("STAND BY");
		}
	}
	/**
	 * Works the scale out from a selected line-shaped obstacle of known length: its pixel length
	 * divided by the metres typed. A wall from (0,0) to (300,400) is 500 pixels; 5 m gives 100
	 * pixels per metre and "1/32", since 3200 / 100 = 32.
	 */
	public void interfaceSetScaleMeasureAWall() {
		_paintModeEnabled = false;
		_editModeEnabled = false;
		_editEndPointDrawn = false;
		_editInitialPointDrawn = false;
		String inputMeters = "";
		try {
			tfstate.setText("SETTING SCALE");

			int i=ElementList.getSelectedIndex();
			if(i != -1 && !_visibleFloor.getElement(i).getName().startsWith("Node") && !_visibleFloor.getElement(i).getName().startsWith("Access")){
				if(_visibleFloor.getElement(i).getShape().toString().equals("Line")){
					Element E = _visibleFloor.getElement(i);
					int sc;
					double numpixels = Math.sqrt(
							Math.pow(E.getFinArrastre().getX() - E.getInicioArrastre().getX(), 2) + Math.pow(E.getFinArrastre().getY() - E.getInicioArrastre().getY(), 2)
							);
					inputMeters = JOptionPane.showInputDialog("Insert the lenght of the element selected (Meters)");
					double meters =Double.valueOf(inputMeters);

					// Rejects a length in metres above the pixel length, which would give under
					// one pixel per metre.
					if (numpixels < meters) {
						JOptionPane.showMessageDialog(_graphic, "Insert a proper lenght (Meters)","Error", JOptionPane.ERROR_MESSAGE);
					} else {
						double result = numpixels/meters;
						if(!(result >= 6)){
							JOptionPane.showMessageDialog(_graphic, "Scale too small", "Error", JOptionPane.ERROR_MESSAGE);	
							setState("StandBy");
							StateNoSelected();
						}
						else{
							_building.setScale(result);
							sc = 	(int) (3200/result);
							tfscale.setText("1/"+String.valueOf(sc));
							tfScaleP.setText("P:"+(int)_building.getScale());
							setState("StandBy");
							StateNoSelected();
							setState("StandByFPO");
							txtZ.setText("Z:"+ String.valueOf(((int)_building.getHeight()*(_visibleFloor.getFloorNumber()+1)) -2 ));
							for(int j=0;j<_building.getFloorsNumber();j++){
								for(int k=0;k<_building.getFloor(j).getElementsList().size();k++){
									Element E2 = _building.getFloor(j).getElement(k);
									if(E2.getJustName().equals("Roof")){
										E2.setZ((j+1)*_building.getHeight() -2 );
									}
								}
							}
						}			
					}
					tfstate.setText("STAND BY");
				}
				else{	
					JOptionPane.showMessageDialog(_graphic, "First of all: Select a Element whit linear shape (Wall or similar)", "Error", JOptionPane.ERROR_MESSAGE);
					tfstate.setText("STAND BY");
					setState("StandBy");
					StateNoSelected();
				}
			} else {
				JOptionPane.showMessageDialog(_graphic, "First of all: Select a Element whit linear shape (Wall or similar)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
				setState("StandBy");
				StateNoSelected();
			}
		} catch (Exception E) {
			if(inputMeters != null){
				JOptionPane.showMessageDialog(_graphic, "Insert a proper lenght (Meters)", "Error", JOptionPane.ERROR_MESSAGE);
				setState("StandBy");
				StateNoSelected();
			}
			tfstate.setText("STAND BY");
		}
	}
	/**
	 * Adds a material typed as "Name/Attenuation" to the combo and starts drawing it. The
	 * attenuation is parsed as an int and written back, so "Door/04" is stored as "Door/4".
	 * "Door/" splits into one part and lands in the catch.
	 */
	private void addnewObstacle() {
		setState("StandByFPO");
		String inputObstacle = "";
		try {
			tfstate.setText("ADDING NEW OBSTACLE");
			inputObstacle = JOptionPane.showInputDialog("Insert a new obstacle (FORMAT: Name/Attenuation)");

			// Id is only accepted with this format 
			// obstacle/number
			if(inputObstacle.contains("/")){
				String[] cadena=inputObstacle.split("/");
				String name=cadena[0];
				int at = Integer.valueOf(cadena[1]); 
				String salida=name+"/"+String.valueOf(at);
				String cad;
				String[] cad2;
				int h=0;
				int enc=0;

				// Names are compared with the part before the slash of each entry, so "Door/5" is
				// refused when "Door/4" exists; the scan stops at the first match.
				while((enc==0)&& (h<(comboBox.getModel().getSize()))){
					cad=comboBox.getModel().getElementAt(h).toString();
					cad2=cad.split("/");
					if(cadena[0].equals(cad2[0])){
						enc=1;
					}
					h++;
				}
				if(enc==1){
					JOptionPane.showMessageDialog(_graphic, "Material already created", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else{
					comboBox.addItem(salida);
					addObstacle(name,at);
				}		
			} 
			else{
				JOptionPane.showMessageDialog(_graphic, "Insert a proper obstacle (Example: Door/4)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
			}

		} catch (Exception E) {
			if(inputObstacle != null){
				JOptionPane.showMessageDialog(_graphic, "Insert a proper obstacle (Example: Door/4)", "Error", JOptionPane.ERROR_MESSAGE);
			}
			tfstate.setText("STAND BY");
		}
	}
	
	//Methods related to MultiFloor
	public void addNewFloor(int n) {  // n<=2: copia los obstaculos, n==2: copia tambien la imagen
		int num;
		// Allows at most three floors. A roof goes onto the current top floor, then a new floor is
		// built with the building height and scale. The visible floor's obstacles other than roofs
		// are copied onto it, marked copied and given its Z, and the view moves there.
		if(_building.getFloorsNumber()<3){
			setState("StandBy");
			setState("StandByFPO");
			StateNoSelected();
			_colorOfElementToAdd=Color.black;
			Obstacle roofObstacle = new Obstacle("Roof", 7, new Point(0,0), new Point(1000,1000), "roof", _colorOfElementToAdd, "floor");
			// The roof sits 2 under the top of the top floor; one floor of 3 m at scale 32 gives 94.
			roofObstacle.setZ(_building.getFloorsNumber()*_building.getHeight()-2);
			roofObstacle.setNfloor(_building.getFloorsNumber()-1);
			roofObstacle.setColorname("NoColor");
			num = getNewNumberOfElement("Obstacle");
			_building.getFloor(_building.getFloorsNumber()-1).addElement(roofObstacle,num); // el techo se añade al ultimo piso
			Floor newFloor = new Floor(_building.getFloorsNumber(), _building.getHeight());
			newFloor.setScale(_building.getScale());
			ArrayList<Element> nEL = new ArrayList<Element>();

			if(n<=2){
				
				for(int i = 0;i<_visibleFloor.getElementsList().size();i++){ 
					Element obstacleOfActualFloor = _visibleFloor.getElement(i);

					if(!obstacleOfActualFloor.getName().startsWith("Access") && !obstacleOfActualFloor.getName().startsWith("Node") && !obstacleOfActualFloor.getName().startsWith("Roof")){
						Obstacle obstacleOfNewFloor = new Obstacle(obstacleOfActualFloor.getJustName(),obstacleOfActualFloor.getAtenuation(),obstacleOfActualFloor.getInicioArrastre(),obstacleOfActualFloor.getFinArrastre(),obstacleOfActualFloor.getShape(), obstacleOfActualFloor.getC(),obstacleOfActualFloor.getGrosor());
						obstacleOfNewFloor.setNfloor(newFloor.getFloorNumber());
						obstacleOfNewFloor.setCopied(true);
						obstacleOfNewFloor.setColorname(obstacleOfActualFloor.getColorname());
						obstacleOfNewFloor.setZ(newFloor.getZ());
						nEL.add(obstacleOfNewFloor);
					}
				}
			}
			
			if(n==2){
				newFloor.setPhotoFileName(_visibleFloor.getPhotoFileName());
			}
			// The visible floor is written back to its slot before the new floor is appended.
			_building.updateFloor(_currentFloor, _visibleFloor);
			_building.addFloor(newFloor);
			_currentFloor = _building.getFloorsNumber()-1;

			// Copies are numbered only once the new floor is in the building, so each takes the
			// next number free across all floors, counting the copies added before it.
			for(int fn= 0;fn <nEL.size();fn++){
				int numero = getNewNumberOfElement("Obstacle");
				_building.getFloor(_currentFloor).addElement(nEL.get(fn), numero);
			}

			_visibleFloor = _building.getFloor(_currentFloor);
			SetCBfloor();
			// Selecting the new entry notifies the combo's listener, which runs changeFloor for
			// that floor; generateModel then rebuilds its list.
			CBfloor.setSelectedIndex(_building.getFloorsNumber()-1);
			StateNoSelected();
			generateModel(_visibleFloor);
			_graphic.setVisibleFloor(_visibleFloor);
			JOptionPane.showMessageDialog(_graphic, "New floor created successfuly", "Info", JOptionPane.INFORMATION_MESSAGE);
			repaint();
		}
		else{
			JOptionPane.showMessageDialog(_graphic, "Maximum THREE floors", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Rebuilds the floor combo with one label per floor; a count other than 2 or 3 gives the
	 * single "1st Floor" entry.
	 */
	private void SetCBfloor(){
		if(_building.getFloorsNumber()==2){
			CBfloor.setModel(new DefaultComboBoxModel<String>(new String[] {"1st Floor", "2nd Floor"}));
		}
		else{
			if(_building.getFloorsNumber()==3){
				CBfloor.setModel(new DefaultComboBoxModel<String>(new String[] {"1st Floor", "2nd Floor", "3rd Floor"}));
			}
			else{
				CBfloor.setModel(new DefaultComboBoxModel<String>(new String[] {"1st Floor"}));
			}
		}
	}
	/**
	 * Switches the view to the floor named by the combo's selection. It hides the old floor's
	 * grid, drops any highlight and ends editing before moving, then shows the new floor's grid.
	 * The list shows that floor's own model and _model follows it. The Z text becomes (index + 1)
	 * × height − 2, which is 190 on floor index 1 when the height is 96.
	 */
	private void changeFloor() {
		_visibleFloor.getGrid().setVisible(false);
		_visibleFloor.getGrid().setDrawingGrid(false);
		StateNoSelected();
		// Editing ends with the floor it was started on, whose element index it holds.
		if(_editModeEnabled){
			StopEditing();
		}
		if(CBfloor.getSelectedItem().toString().startsWith("1st")){
			_currentFloor = 0;
			_visibleFloor = _building.getFloor(_currentFloor);
			_graphic.setVisibleFloor(_visibleFloor);
			SetCBfloor();
			CBfloor.setSelectedIndex(_currentFloor);
			ElementList.setModel(_building.get_floorList().get(_currentFloor).getModel());
		} else {
			if(CBfloor.getSelectedItem().toString().startsWith("2nd")){
				_currentFloor = 1;
				_visibleFloor = _building.getFloor(_currentFloor);
				_graphic.setVisibleFloor(_visibleFloor);
				SetCBfloor();
				CBfloor.setSelectedIndex(_currentFloor);
				ElementList.setModel(_building.get_floorList().get(_currentFloor).getModel());
			} else {
				if(CBfloor.getSelectedItem().toString().startsWith("3rd")){
					_currentFloor = 2;
					_visibleFloor = _building.getFloor(_currentFloor);
					_graphic.setVisibleFloor(_visibleFloor);
					SetCBfloor();
					CBfloor.setSelectedIndex(_currentFloor);
					ElementList.setModel(_building.get_floorList().get(_currentFloor).getModel());
				}
			}
		}
		_model = _visibleFloor.getModel();
		_visibleFloor.getGrid().setDrawingGrid(true);
		_visibleFloor.getGrid().setVisible(true);

		txtZ.setText("Z:" + String.valueOf(_building.getHeight() * (_visibleFloor.getFloorNumber() + 1) - 2));
		repaint();
	}
	
	/**
	 * After a Yes it removes only the last floor, then shows floor 0. The roof that addNewFloor
	 * put on the floor now at the top is taken off, from its element list and, for floor 1, from
	 * its list model too; generateModel rebuilds floor 0's list.
	 */
	public void removeFloor(){
		if(_building.getFloorsNumber() == 1){
			JOptionPane.showMessageDialog(_graphic, "There is only one floor", "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			int response = 1; // Asume that do not want delete

			response = JOptionPane.showConfirmDialog(_graphic, "Are you sure you want to remove last floor", "Confirmation",
					JOptionPane.YES_NO_CANCEL_OPTION);
			if (response == 0) {
				StateNoSelected();
				//remove the last floor in the list
				_building.getFloorList().remove((_building.getFloorsNumber()-1));
				_currentFloor=0;
				_visibleFloor = _building.getFloor(_currentFloor);
				_graphic.setVisibleFloor(_visibleFloor);
				SetCBfloor();
				if(_building.getFloorsNumber()==2){
					ArrayList<Element> elementList = _building.getFloor(1).getElementsList();
					for(int i = 0;i<elementList.size();i++){
						if( elementList.get(i).getJustName().equals("Roof")){
							elementList.remove(i);
							// Its list entry goes too, as the floor's list is shown again when switched to.
							_building.getFloor(1).getModel().remove(i);
						}							
					}
				}
				else{
					if(_building.getFloorsNumber()==1){
						ArrayList<Element> elementList = _building.getFloor(0).getElementsList();
						for(int i = 0;i<elementList.size();i++){
							if( elementList.get(i).getJustName().startsWith("Roof")){
								elementList.remove(i);
							}							
						}
					}
				}
				generateModel(_visibleFloor);
				CBfloor.setSelectedIndex(_currentFloor);
				repaint();
				setState("StandBy");
				setState("StandByFPO");
				JOptionPane.showMessageDialog(_graphic, "Floor removed successfuly", "Info", JOptionPane.INFORMATION_MESSAGE); 
			}
		}
	}
	
	//Methods related to floor height
	public void interfaceSetHeight(){
		String inputFloorMeters ="";
		float floorsMeters;
		try {
			inputFloorMeters = JOptionPane.showInputDialog("Insert the floor height (meters)");
			floorsMeters=Float.valueOf(inputFloorMeters);	
			_building.setMeterHeight(floorsMeters);
			tfheight.setText(floorsMeters + " M");
			txtZ.setText("Z:"+String.valueOf((_building.getHeight()*(_visibleFloor.getFloorNumber()+1)) -2 ));
			setState("StandBy");
			setState("StandByFPO");
			StateNoSelected();
			for(int j=0;j<_building.getFloorsNumber();j++){
				for(int k=0;k<_building.getFloor(j).getElementsList().size();k++){
					Element E2 = _building.getFloor(j).getElement(k);
					if(E2.getJustName().equals("Roof")){
						E2.setZ((j+1)*_building.getHeight() -2 );
					}else{
						if(E2.getJustName().equals("Access point")){
							E2.setZ((j+1)*_building.getHeight() -2 );
						}
						else{
							if(E2.getJustName().equals("Node")){
								E2.setZ(_building.getFloor(j).getZ()+ (int)_building.getScale());
							}
						}				
					}
				}	
			}
		} catch(Exception Ex){
			if(inputFloorMeters != null){
				JOptionPane.showMessageDialog(_graphic, "Insert a proper measure", "Error", JOptionPane.ERROR_MESSAGE);
				setState("StandBy");
				setState("StandByFPO");
				StateNoSelected();
			}
		}
	}

	//Methods to wifisim 
	private void showMessageRoof(){
		// Roofs come from addNewFloor, so choosing the roof material only shows this note.
		JOptionPane.showMessageDialog(_graphic, "Roof created by default", "Info", JOptionPane.INFORMATION_MESSAGE);
		setState("StandBy");
	}
	/**
	 * Shows an error for code 1; other codes do nothing.
	 */
	public void FimpoObsWifiSim(int code){
		switch(code){
			case 1:
				JOptionPane.showMessageDialog(_graphic, "WifiSim Data Failure. Check the Wifisim Data!", "Error", JOptionPane.ERROR_MESSAGE);
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the style combos into the style fields, only while drawing or editing, so a change at
	 * other times has no effect; an unknown colour name keeps the previous colour.
	 */
	public void changeObstacleProperties(){
		if(_editModeEnabled || _paintModeEnabled){
			String col="";
			col=comboBox_Color.getSelectedItem().toString();
			_colorName=col;
			if (col.equals("Blue")) {
				_colorOfElementToAdd = Color.BLUE;
			} else {
				if (col.equals("Black")) {
					_colorOfElementToAdd = Color.BLACK;
				}else {
					if (col.equals("Green")) {
						_colorOfElementToAdd = Color.GREEN;
					}else {
						if (col.equals("Gray")) {
							_colorOfElementToAdd = Color.GRAY;
						}else {
							if (col.equals("Yellow")) {
								_colorOfElementToAdd = Color.YELLOW;
							}
						}
					}
				}
			}
			_shapeOfElementToAdd = comboBox_Shape.getSelectedItem().toString();
			_grosorOfElementToAdd = comboBox_Grosor.getSelectedItem().toString();
		}
	}
	/**
	 * Leaves edit mode; setState clears the edit flags, locks the fields and enables the materials
	 * combo again.
	 */
	void StopEditing() {
		setState("StandByFPO");
		btnEditElement.setText("Edit element");
	}
	public String State(){
		return tfstate.getText();
	}
	/**
	 * Returns the content pane built by initComponents.
	 */
	public JPanel Extension(){
		return contentPane;
	}
	/**
	 * Changes a material's attenuation. The combo gets a new model with that entry rewritten,
	 * "Wall/5" with 8 becoming "Wall/8", and each element on every floor named exactly "Wall"
	 * takes 8. The new model replaces the shared one from the constructor. "New obstacle" and an
	 * empty selection are skipped, and cancel or a non-number lands in the catch, which stays
	 * silent for cancel.
	 */
	public void setAtenuation(){
		if(comboBox.getSelectedItem() != null && !comboBox.getSelectedItem().equals("New obstacle")){	
			String inputAttenuation = JOptionPane.showInputDialog("Insert a new attenuation for "+ comboBox.getSelectedItem().toString() + ", (EXAMPLE: 8)");
			try{
				int at = Integer.valueOf(inputAttenuation);
				String cambio = String.valueOf(comboBox.getSelectedItem());
				String[] va =cambio.split("/");
				String nuevo = va[0] + "/" + String.valueOf(at);
				String[] modelo =new String [comboBox.getModel().getSize()];
				for(int z = 0; z<comboBox.getModel().getSize();z++){
					if(z!=comboBox.getSelectedIndex()){
						modelo[z] = comboBox.getModel().getElementAt(z).toString();
					} else {
						modelo[z] = nuevo;
					}
				}
				comboBox.setModel(new DefaultComboBoxModel<String>(modelo));
				for (int i = 0; i < _building.getFloorsNumber(); i++) {
					Floor floor = _building.getFloor(i);
					for (int j = 0; j < floor.getElementsList().size(); j++) {
						if(floor.getElement(j).getJustName().equals(va[0])){
							floor.getElement(j).setAtenuation(at);
						}

					}
				}
			} catch(Exception E){	
				if(inputAttenuation != null){
					JOptionPane.showMessageDialog(_graphic, "Error: Insert a proper attenuation. Example: 8", "Error", JOptionPane.ERROR_MESSAGE);
				}
			} 
		}
	}
	/**
	 * Returns entry i of the materials combo, or null past the end.
	 */
	public String comboElements(int i){
		if(i<comboBox.getModel().getSize()){
			return comboBox.getModel().getElementAt(i).toString();
		}
		else{
			return null;
		}
	}
	public int combolenght(){
		return comboBox.getModel().getSize();
	}
	public void addComboObst(String obstacle){
		comboBox.addItem(obstacle);
	}
	/**
	 * Same rewrite as setAtenuation for entry pos, without a dialog; pos must be a valid index.
	 */
	public void editComboAte(int pos,int at){
		String cambio = String.valueOf(comboBox.getModel().getElementAt(pos).toString());
		String[] va =cambio.split("/");
		String nuevo = va[0] + "/" + String.valueOf(at);
		String[] modelo =new String [comboBox.getModel().getSize()];
		for(int z = 0; z<comboBox.getModel().getSize();z++){
			if(z!=pos){
				modelo[z] = comboBox.getModel().getElementAt(z).toString();
			} else {
				modelo[z] = nuevo;
			}
		}
		comboBox.setModel(new DefaultComboBoxModel<String>(modelo));
		for (int i = 0; i < _building.getFloorsNumber(); i++) {
			Floor floor = _building.getFloor(i);
			for (int j = 0; j < floor.getElementsList().size(); j++) {
				if(floor.getElement(j).getJustName().equals(va[0])){
					floor.getElement(j).setAtenuation(at);
				}

			}
		}
	}

	/**
	 * Builds every widget with absolute positions in a null layout. The solution panel and the
	 * options panel share the same bounds, and setState shows one or the other. Listeners are
	 * attached here, though the fields they read are set in the constructor afterwards.
	 */
	private void initComponents() {
		setBounds(100, 100, 1080, 640);

		Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
		screenSize.setSize(screenSize.getWidth(), screenSize.getHeight()-20 );
		// This size replaces the one from setBounds.
		this.setSize(new java.awt.Dimension(1019, 691));	
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		FloorSPanel = new JScrollPane();
		FloorSPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		FloorSPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		FloorSPanel.setBounds(10, 36, 749, 383);
		contentPane.add(FloorSPanel);

		solutionPanel = new JPanel();
		solutionPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		solutionPanel.setBounds(10, 430, 271, 217);
		contentPane.add(solutionPanel);
		solutionPanel.setLayout(null);

		progressBar = new JProgressBar();
		getProgressBar().setBounds(10, 107, 249, 14);
		solutionPanel.add(getProgressBar());
		getProgressBar().setVisible(false);
		getProgressBar().setStringPainted(true);

		btnBackToThe = new JButton("Back to the Design Panel");
		btnBackToThe.setBounds(41, 183, 181, 23);
		solutionPanel.add(btnBackToThe);
		btnBackToThe.setVisible(false);
		btnBackToThe.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Leaving the result view is refused while processing.
				if(!getEstado().equals("PROCESSING...")){
					setState("StandBy");
					setState("StandByFPO");
				}
			}
		});
		lblBSPanelOptions = new JLabel("BEST SOLUTIONS OPTIONS");
		lblBSPanelOptions.setBounds(17, 11, 227, 28);
		solutionPanel.add(lblBSPanelOptions);
		lblBSPanelOptions.setFont(new Font("Tahoma", Font.PLAIN, 18));

		btnCalculateBestSolution = new JButton("Calculate Solutions");
		btnCalculateBestSolution.setBounds(10, 156, 146, 23);
		solutionPanel.add(btnCalculateBestSolution);

		lblApAlert = new JLabel("Delete the APs before running");
		lblApAlert.setBounds(41, 156, 210, 23);
		solutionPanel.add(lblApAlert);
		lblApAlert.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblApAlert.setForeground(Color.RED);
		
		lblApPossition = new JLabel("AP Position :");
		lblApPossition.setBounds(25, 48, 111, 24);
		solutionPanel.add(lblApPossition);
		lblApPossition.setFont(new Font("Tahoma", Font.BOLD, 12));
		CBAP = new JComboBox();
		CBAP.setBounds(145, 48, 97, 23);
		solutionPanel.add(CBAP);
		CBAP.setVisible(false);
		CBAP.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				
			}
		});
		// Index 1, "At anywhere", lets the search place access points off walls; index 0 keeps
		// them on walls.
		CBAP.setModel(new DefaultComboBoxModel(new String[] {"At the walls", "At anywhere"}));

		slider_soluciones = new JSlider();
		slider_soluciones.setBounds(10, 125, 249, 26);
		solutionPanel.add(slider_soluciones);
		slider_soluciones.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				// Redraws only once the user lets go of the slider, and only when some solution
				// passed the minimum coverage (an empty set leaves the slider at -1).
				if (!source.getValueIsAdjusting() && source.getValue() >= 0) {
					int solutionPos = source.getValue();
					Solution solution = bestSolutions.get(solutionPos);
					for (int i = 0; i < paintedAccessPoints.size(); i++) {
						_visibleFloor.removeElement(paintedAccessPoints.get(i));
					}
					paintedAccessPoints.clear();
					
					// Finds the sensitivity of the first table entry whose rate equals the
					// configured maximum bandwidth; it becomes the lower bound for colouring, and
					// stays 0 if no rate matches.
					StructureSimulation ss = new StructureSimulation(Parameters.getInstance().getWifiProtocol(),2.4 );
					ArrayList<SensitivityTable> sensitivityTables = ss.getAtabs();
					double minimum = 0;
					boolean found = false;
					for (int i = 0; i < sensitivityTables.size() && !found; i++) {							
						if (sensitivityTables.get(i).getRate() == Parameters.getInstance().getMaxBandwidth() ) {
							minimum = sensitivityTables.get(i).getSensitivity();
							found = true;
						}
					}

					double[] coveragePP = solution.getCoveragePerPosition_();
					double[] coveragePP2 = new double[coveragePP.length];
					//encontrar el maximo para normalizar la cobertura
					double max = minimum;
					for (double d : coveragePP) {
						if (d > max) {
							max = d;
						}
					}
					// Each cell's coverage is scaled from [minimum, max] to 0–255; values other
					// than zero get 20 added, and all are capped at 255. With minimum −80 and max
					// −40 a cell at −60 gives 127.5 + 20 = 147.5, used as alpha 147, and a cell at
					// −80 stays 0 and is drawn fully transparent. max starts at minimum, so it is
					// never below it.
					for (int i = 0; i < coveragePP.length; i++) {
						coveragePP2[i] = (coveragePP[i] - minimum) / (max - minimum);
						coveragePP2[i] *= 255; //normaliza entre 0 y 255
						if (coveragePP2[i] !=0){
							coveragePP2[i] += 20;
						}
						if (coveragePP2[i] > 255) {
							coveragePP2[i] = 255;
						}
					}

					try {
						ArrayList<Integer> apCellPositions = solution.getAccessPointCellPosition();
						ArrayList<Cell> cells = _cells;
						//resetear el plano a blanco
						for (int i = 0; i < (cells.size()); i++) {
							Cell c = cells.get(i);
							c.setColor(Color.white);
						}
						//colorear los ap y la cobertura de cada celda
						for (int i = 0; i < (cells.size()); i++) {
							Cell c = cells.get(i);
							c.setAP(false);
							// Cells holding an access point are red on a wall and black elsewhere;
							// the rest are blue with the computed alpha.
							if (apCellPositions.contains(i)) {
								c.setAP(true);
								if (c.isWall()) {
									c.setColor(Color.red);
								} else {
									c.setColor(Color.black);
								}
							} else {
								c.setColor(new Color(0, 0, 255, (int) coveragePP2[i]));
							}
						}

						lb_apCount.setText(String.valueOf(apCellPositions.size()));
						// Objective 1 is negated to give the covered cell count. Math.round
						// returns a long, so the percentage is whole-number division: 437 of 500
						// cells gives 87, shown as "87.0 %".
						double value = -solution.getObjective(1);
						double percentage = (Math.round(value) * 100) / _cells.size();
						if (percentage > 100) {
							percentage = 100;
						}
						lb_alcance.setText(String.valueOf(percentage) + " %");
					} catch (JMException ex) {
						JOptionPane.showMessageDialog(_graphic, "Error:" + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		slider_soluciones.setEnabled(false);

		lb_alcance = new JLabel("0");
		lb_alcance.setBounds(220, 87, 44, 14);
		solutionPanel.add(lb_alcance);

		lblApCount = new JLabel("AP Count :");
		lblApCount.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblApCount.setBounds(10, 83, 68, 24);
		solutionPanel.add(lblApCount);

		lblApCoverage = new JLabel("AP Coverage :");
		lblApCoverage.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblApCoverage.setBounds(131, 83, 86, 24);
		solutionPanel.add(lblApCoverage);

		lb_apCount = new JLabel("0");
		lb_apCount.setBounds(81, 87, 44, 14);
		solutionPanel.add(lb_apCount);

		bt_stop = new JButton("Stop");
		bt_stop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing to stop before the first calculation.
				if(_moThread != null){
					_moThread.stopMO();
				}
			}
		});
		bt_stop.setBounds(170, 156, 89, 23);
		solutionPanel.add(bt_stop);

		btnCalculateBestSolution.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				try{
					if (!btnCalculateBestSolution.getText().startsWith("STOP")) {
						// Collects the processed cells of every floor and all elements, builds the
						// search with the wall option and the scale cut to int, and runs it on a
						// MultiObjectiveThread. The button stays disabled until setBestSolutions
						// enables it again.
						_visibleFloor.getGrid().setDrawingGrid(false);
						_cells = _building.getAllProcessedCells();
						_visibleFloor.getGrid().setVisible(true); //mostrar el grid porque se va a colorear

						ArrayList<Element> elements = _building.getAllElements();
						boolean onlyOnWalls = true;
						if(CBAP.getSelectedIndex() ==1) onlyOnWalls=false;
						nsga = new NSGAII_Process (_cells, elements ,onlyOnWalls, (int) _building.getScale());
						_moThread = new MultiObjectiveThread(nsga,_interface);
						_moThread.start();
						btnCalculateBestSolution.setEnabled(false);
					}
				} catch(Exception e){
					JOptionPane.showMessageDialog(_graphic, "Error:" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		btnCalculateBestSolution.setVisible(false);
		lblApAlert.setVisible(false);
		lblBSPanelOptions.setVisible(false);

		optionPanel = new JPanel();
		optionPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		optionPanel.setBounds(10, 430, 271, 217);
		optionPanel.setLayout(null);
		contentPane.add(optionPanel);
		//floor panel options
		lblFloorPanelOptions = new JLabel("FLOOR PANEL OPTIONS ");
		lblFloorPanelOptions.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblFloorPanelOptions.setBounds(33, 11, 202, 28);
		optionPanel.add(lblFloorPanelOptions);

		btnAddNode = new JButton("Add Node");
		btnAddNode.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				addNode();
			}
		});
		btnAddNode.setBounds(10, 129, 113, 23);
		optionPanel.add(btnAddNode);

		btnAddAccessPoint = new JButton("Add AP");
		btnAddAccessPoint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addAccessPoint();
			}
		});
		btnAddAccessPoint.setBounds(10, 160, 113, 23);
		optionPanel.add(btnAddAccessPoint);

		lblObstacles = new JLabel("Obstacles:");
		lblObstacles.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblObstacles.setBounds(162, 44, 73, 14);
		optionPanel.add(lblObstacles);

		comboBox = new JComboBox();
		comboBox.setMaximumRowCount(15);
		// The materials combo starts on the shared model passed to the constructor.
		comboBox.setModel(obstacle_model);
		comboBox.setBounds(129, 69, 132, 23);
		optionPanel.add(comboBox);

		btnAddObstacle = new JButton("Add Obstacle");
		btnAddObstacle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] parts;
				// The entry is split before the "New obstacle" check; that entry splits into one
				// part, which is never indexed.
				parts= comboBox.getSelectedItem().toString().split("/");
				String col;
				col=comboBox_Color.getSelectedItem().toString();
				_colorName=col;
				if (col.equals("Blue")) {
					_colorOfElementToAdd = Color.BLUE;
				} else {
					if (col.equals("Black")) {
						_colorOfElementToAdd = Color.BLACK;
					}else {
						if (col.equals("Green")) {
							_colorOfElementToAdd = Color.GREEN;
						}else {
							if (col.equals("Gray")) {
								_colorOfElementToAdd = Color.GRAY;
							}else {
								if (col.equals("Yellow")) {
									_colorOfElementToAdd = Color.YELLOW;
								}
							}
						}
					}
				}
				_shapeOfElementToAdd = comboBox_Shape.getSelectedItem().toString();
				_grosorOfElementToAdd = comboBox_Grosor.getSelectedItem().toString();
				// "New obstacle" opens the dialog, drawn with the style read above; every other
				// entry has the form "Name/Attenuation".
				if(comboBox.getSelectedItem().toString().equals("New obstacle")){
					addnewObstacle();
				}
				else{
					int at =  Integer.valueOf(parts[1]); 
					
					// Roofs are only added through addNewFloor.
					if(parts[0].equals("Roof")){
						showMessageRoof();
					}
					else{
						addObstacle(parts[0], at);
					}
				}
			}
		});
		btnAddObstacle.setBounds(10, 69, 113, 23);
		optionPanel.add(btnAddObstacle);

		comboBox_Shape = new JComboBox();
		comboBox_Shape.setModel(new DefaultComboBoxModel(new String[] {"Line", "Rectangle", "Ellipse"}));
		comboBox_Shape.setBounds(129, 98, 132, 23);
		optionPanel.add(comboBox_Shape);
		comboBox_Shape.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Each style combo pushes its choice into the style fields;
				// changeObstacleProperties ignores it outside paint and edit modes.
				changeObstacleProperties();
			}
		});

		comboBox_Color = new JComboBox();
		comboBox_Color.setModel(new DefaultComboBoxModel(new String[] {"Blue", "Black", "Green", "Gray", "Yellow"}));
		comboBox_Color.setBounds(129, 129, 132, 23);
		optionPanel.add(comboBox_Color);
		comboBox_Color.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				changeObstacleProperties();
			}
		});

		comboBox_Grosor = new JComboBox();
		comboBox_Grosor.setModel(new DefaultComboBoxModel(new String[] {"Line Width  1", "Line Width  2", "Line Width  3", "Line Width  4"}));
		comboBox_Grosor.setBounds(129, 160, 132, 23);
		optionPanel.add(comboBox_Grosor);
		comboBox_Grosor.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				changeObstacleProperties();
			}
		});

		btnSetAtenuation = new JButton("Attenuation");
		btnSetAtenuation.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				setAtenuation();
			}
		});
		btnSetAtenuation.setBounds(10, 98, 113, 23);
		optionPanel.add(btnSetAtenuation);


		btnSwitchToSolution = new JButton("Switch to Solution Panel");
		btnSwitchToSolution.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setState("BestSolution");
			}
		});

		btnSwitchToSolution.setBounds(44, 188, 173, 23);
		optionPanel.add(btnSwitchToSolution);

		lblCobertura = new JLabel("Coverage: ");
		lblCobertura.setBounds(0, 0, 103, 28);
		contentPane.add(lblCobertura);
		lblCobertura.setVisible(false);
		lblCobertura.setFont(new Font("Tahoma", Font.BOLD, 12));

		tfCoverage = new JTextField();
		tfCoverage.setBounds(0, 0, 99, 23);
		contentPane.add(tfCoverage);
		tfCoverage.setVisible(false);
		tfCoverage.setFont(new Font("Tahoma", Font.BOLD, 12));
		tfCoverage.setEditable(false);
		tfCoverage.setColumns(10);


		ElementScroll = new JScrollPane();
		ElementScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		ElementScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		ElementScroll.setBounds(769, 36, 220, 383);
		contentPane.add(ElementScroll);

		//list of the elements of the visible floor
		ElementList = new JList();
		// Placeholder model with the single row "0"; the constructor replaces it with the floor's
		// model.
		ElementList.setModel(new AbstractListModel() {
			private static final long serialVersionUID = 1L;
			String[] strings = new String[] {"0"};
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		ElementList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				listElementsON(evt);
			}	

			@Override
			public void mouseReleased(MouseEvent e) {	
				// Swing delivers the release before the click, so this restores the previous
				// highlight before listElementsON paints the new element red.
				if(_lastElement!=-1){
					listElementsOFF(e);
				}
			}		
		});
		// Two key listeners split the work: this one handles every key except Delete, on release
		// once the list has moved.
		ElementList.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {	
				if ((evt.getKeyCode() == KeyEvent.VK_DELETE)) {
					//el borrado lo gestiona el otro listener
				} else {
					listElementsON2(evt);
				}				
			}
		});		
		// Delete is handled on key press and the other listener ignores it on release, so the
		// element is removed once per keystroke.
		ElementList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {		
				if ((e.getKeyCode() == KeyEvent.VK_DELETE)) {
					deleteElement();	
				}				
			}
		});
		ElementScroll.setViewportView(ElementList);

		panel = new JPanel();
		panel.setBorder(new LineBorder(new Color(0, 0, 0)));
		panel.setBounds(545, 430, 214, 217);
		contentPane.add(panel);
		panel.setLayout(null);

		btnEditElement = new JButton("Edit element");
		btnEditElement.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				if(!getEstado().equals("PROCESSING...")){
					// The button toggles: its text decides whether it starts or stops editing.
					if(btnEditElement.getText().equals("Edit element")){
						editElement();
					}
					else{
						StopEditing();
					}
				}
			}
		});
		btnEditElement.setBounds(43, 86, 129, 23);
		panel.add(btnEditElement);

		btnDeleteElement = new JButton("Delete element");
		btnDeleteElement.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				if(!getEstado().equals("PROCESSING...")){
					deleteElement();
				}
			}
		});
		btnDeleteElement.setBounds(43, 130, 129, 23);
		panel.add(btnDeleteElement);

		lblElementListOptions = new JLabel(" ELEMENT LIST OPTIONS");
		lblElementListOptions.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblElementListOptions.setBounds(0, 11, 214, 32);
		panel.add(lblElementListOptions);
		
		panel_floorProperties = new JPanel();
		panel_floorProperties.setBorder(new LineBorder(new Color(0, 0, 0)));
		panel_floorProperties.setBounds(291, 430, 244, 217);
		contentPane.add(panel_floorProperties);	
		panel_floorProperties.setLayout(null);
		
		lblFloorPanelProperties = new JLabel("FLOOR PANEL PROPERTIES");
		lblFloorPanelProperties.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblFloorPanelProperties.setBounds(10, 11, 236, 32);
		panel_floorProperties.add(lblFloorPanelProperties);
		
		slider = new JSlider();
		slider.setValue(100);
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (_visibleFloor != null) {
					_visibleFloor.setTransparencia(slider.getValue());
				}
			}
		});
		// Lowering the maximum to 10 also lowers the value from 100 to 10; the listener fires
		// then, while _visibleFloor is still null, which its null check allows for.
		slider.setMaximum(10);
		slider.setBounds(121, 130, 113, 20);
		panel_floorProperties.add(slider);

		lbftransparency = new JLabel("Floor Transparency:");
		lbftransparency.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbftransparency.setBounds(10, 130, 113, 20);
		panel_floorProperties.add(lbftransparency);

		lblScale = new JLabel("Scale:");
		lblScale.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblScale.setBounds(10, 78, 52, 24);
		panel_floorProperties.add(lblScale);

		tfscale = new JTextField();
		tfscale.setEditable(false);
		// The default texts match a scale of 32, since 3200 / 32 = 100.
		tfscale.setText("1/100");
		tfscale.setBounds(121, 81, 52, 20);
		panel_floorProperties.add(tfscale);
		tfscale.setColumns(10);

		lblState = new JLabel("STATE:");
		lblState.setFont(new Font("Times New Roman", Font.BOLD, 16));
		lblState.setBounds(10, 154, 63, 32);
		panel_floorProperties.add(lblState);

		tfstate = new JTextField();
		tfstate.setFont(new Font("Times New Roman", Font.BOLD, 14));
		tfstate.setEditable(false);
		tfstate.setText("STAND BY");
		tfstate.setBounds(121, 153, 113, 33);
		panel_floorProperties.add(tfstate);
		tfstate.setColumns(10);

		lblFloorNumber = new JLabel("Floor number:");
		lblFloorNumber.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblFloorNumber.setBounds(10, 54, 81, 23);
		panel_floorProperties.add(lblFloorNumber);

		CBfloor = new JComboBox();
		CBfloor.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				if(!getEstado().equals("PROCESSING...")){
					changeFloor();
				}
			}
		});
		CBfloor.setModel(new DefaultComboBoxModel<String>(new String[] {"1st Floor"}));
		CBfloor.setBounds(121, 54, 113, 20);
		panel_floorProperties.add(CBfloor);

		lblFloorHeight = new JLabel("Floor Height:");
		lblFloorHeight.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblFloorHeight.setBounds(10, 106, 70, 20);
		panel_floorProperties.add(lblFloorHeight);

		tfheight = new JTextField();
		tfheight.setText("3.0 M");
		tfheight.setEditable(false);
		tfheight.setColumns(10);
		tfheight.setBounds(121, 107, 52, 20);
		panel_floorProperties.add(tfheight);

		txtZ = new JTextField();
		// 94 is 96 − 2, the Z of floor 0's roof and access points when the building height is 96.
		txtZ.setText("Z: 94.0");
		txtZ.setEditable(false);
		txtZ.setBounds(182, 107, 52, 20);
		panel_floorProperties.add(txtZ);
		txtZ.setColumns(10);

		tfScaleP = new JTextField();
		tfScaleP.setText("P: 32 ");
		tfScaleP.setEditable(false);
		tfScaleP.setBounds(182, 81, 52, 20);
		panel_floorProperties.add(tfScaleP);
		tfScaleP.setColumns(10);
		
		lblElementList = new JLabel("ELEMENT LIST");
		lblElementList.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblElementList.setBounds(808, 11, 125, 22);
		contentPane.add(lblElementList);
		
		lblFloorPanel = new JLabel("FLOOR PANEL ");
		lblFloorPanel.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblFloorPanel.setBounds(319, 8, 119, 28);
		contentPane.add(lblFloorPanel);

		//properties panel and functions
		PropertiesPanel = new JPanel();
		PropertiesPanel.setBounds(769, 430, 220, 217);
		contentPane.add(PropertiesPanel);
		PropertiesPanel.setName("Properties");
		PropertiesPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		PropertiesPanel.setLayout(null);

		lblElementProperties= new JLabel("ELEMENT PROPERTIES");
		lblElementProperties.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblElementProperties.setBounds(17, 11, 203, 29);
		PropertiesPanel.add(lblElementProperties);

		lblName= new JLabel("Name :");
		lblName.setVisible(false);
		lblName.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblName.setBounds(10, 51, 46, 24);
		PropertiesPanel.add(lblName);
		lblPoint1 = new JLabel("Point P1:");
		lblPoint1.setVisible(false);
		lblPoint1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblPoint1.setBounds(10, 86, 57, 14);
		PropertiesPanel.add(lblPoint1);

		lblPoint2 = new JLabel("Point P2 :");
		lblPoint2.setVisible(false);
		lblPoint2.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblPoint2.setBounds(10, 111, 63, 26);
		PropertiesPanel.add(lblPoint2);
		lblAtenuation = new JLabel("Attenuation :");
		lblAtenuation.setVisible(false);
		lblAtenuation.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblAtenuation.setBounds(10, 148, 70, 14);
		PropertiesPanel.add(lblAtenuation);

		tname = new JTextField();
		tname.setVisible(false);
		tname.setEditable(false);
		tname.setBounds(90, 51, 123, 22);
		tname.setColumns(10);
		PropertiesPanel.add(tname);

		tPoint1 = new JTextField();
		tPoint1.setEditable(false);
		tPoint1.setVisible(false);
		tPoint1.setBounds(90, 84, 123, 20);
		tPoint1.setColumns(10);
		PropertiesPanel.add(tPoint1);

		tPoint2 = new JTextField();
		tPoint2.setVisible(false);
		tPoint2.setEditable(false);
		tPoint2.setBounds(90, 117, 123, 20);
		tPoint2.setColumns(10);
		PropertiesPanel.add(tPoint2);

		tAtenuation = new JTextField();
		tAtenuation.setVisible(false);
		tAtenuation.setEditable(false);
		tAtenuation.setBounds(90, 146, 123, 20);
		tAtenuation.setColumns(10);
		PropertiesPanel.add(tAtenuation);

		btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {	
			public void actionPerformed(ActionEvent e) {
				if(!getEstado().equals("PROCESSING...")){
					SaveEdition();	
				}
			}		       
		});
		btnSave.setVisible(false);
		btnSave.setBounds(44, 177, 105, 23);
		PropertiesPanel.add(btnSave);

		lblNoElementSelected = new JLabel("No element selected");
		lblNoElementSelected.setFont(new Font("Tahoma", Font.PLAIN, 20));
		lblNoElementSelected.setBounds(20, 86, 183, 51);
		PropertiesPanel.add(lblNoElementSelected);

		lblPower = new JLabel("Power:");
		lblPower.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblPower.setVisible(false);
		// lblPower and lblPoint2 sit at the same place; listElementsON and listElementsON2 show
		// one or the other by element kind.
		lblPower.setBounds(10, 111, 46, 26);
		PropertiesPanel.add(lblPower);
		
		// The result labels stay hidden until setBestSolutions shows them.
		lblApCount.setVisible(false);
		lb_apCount.setVisible(false);
		lblApCoverage.setVisible(false);
		lb_alcance.setVisible(false);
		
		
	}

	/**
	 * Orders and filters search results. For AP counts 1 to 32 in turn, it keeps the solutions
	 * whose objective 0 equals that count and whose coverage percentage reaches the configured
	 * minimum, and skips duplicates. Solutions with more than 32 APs are dropped. The slider then
	 * spans the kept solutions, lowest AP count first.
	 */
	public void setBestSolutions(SolutionSet bestSolutions) {
		SolutionSet solSet = new SolutionSet(bestSolutions.size());
		for (int i = 1; i <= 32; i++) {
			for (int j = 0; j < bestSolutions.size(); j++) {
				// ordena por numero de APs y filtra por cobertura minima
				if (bestSolutions.get(j).getObjective(0) == i && !solSet.contains(bestSolutions.get(j))) { // capar el numero de APs
					double value = -bestSolutions.get(j).getObjective(1);
					// Same whole-number percentage as the slider's label: covered cells × 100 /
					// cell count, truncated.
					double percentage = (Math.round(value) * 100) / _cells.size();
					if (percentage >= Parameters.getInstance().getMinCoveragePercentage()) {								
						solSet.add(bestSolutions.get(j));
					}
				}
			}
		}

		this.bestSolutions = solSet;
		slider_soluciones.setEnabled(true);
		// The listener skips the moves below while adjusting; ending the adjustment draws solution 0
		// even when the slider was already there.
		slider_soluciones.setValueIsAdjusting(true);
		// Slider positions map to solution indexes 0 to size − 1; an empty set takes the range down
		// to -1, and the next set brings its start back to 0.
		slider_soluciones.setMaximum(solSet.getSize() - 1);
		slider_soluciones.setMinimum(Math.min(0, solSet.getSize() - 1));
		// Enables calculation and grid drawing again, which were turned off when the search
		// started.
		btnCalculateBestSolution.setEnabled(true);
		_visibleFloor.getGrid().setDrawingGrid(true);
		slider_soluciones.setValue(0);
		slider_soluciones.setValueIsAdjusting(false);
		lblApCount.setVisible(true);
		lb_apCount.setVisible(true);
		lblApCoverage.setVisible(true);
		lb_alcance.setVisible(true);
	}
	
	public JProgressBar getProgressBar() {
		return progressBar;
	}

}

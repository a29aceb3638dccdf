/*
 * Runs the editor window for a building's floor plans: on a scrollable canvas the user draws
 * obstacles, access points and nodes for the floor held in f, edits them through the element list
 * and the properties panel, and saves or loads whole projects and solution sets as plain text
 * files with one value per line. Mouse handlers read the mode flags paint, edit, edit1, edit2 and
 * drawSolution to decide whether a press starts a new element, moves an endpoint or shows a
 * solution's radius. StateStandBy, StateStandByFPO and StateBS reset those flags together with the
 * visible widgets. The search for access point placements is handed to the Hilo object started in
 * the constructor; finalSolution, finalSolution2, barra, BSStop and BSEnds are public and are not
 * called within this class. f and currentFloor must be reassigned together, and changeFloor and
 * addNewFloor write f back through B.updateFloor before switching.
 */
package Expansion.views;

import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.Grid;
import Expansion.Structgenetic.VariableCell;
import Expansion.models.APSolution;
import Expansion.models.AccessPointE;
import Expansion.models.Building;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.Graphic;
import Expansion.models.NodeE;
import Expansion.models.Obstacle;
import Expansion.models.Solution;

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

import jxl.read.biff.BiffException;

/**
 * Widgets sit at fixed positions on a null layout, and Extension() returns the content pane so the
 * same panel can be placed in another container.
 */
public class Interface extends JFrame {
	/**
	 * Set to true each time the Calculate button starts bestSolution, including runs that stop at
	 * the floor structure check; read and reset only through isCalculado and setCalculado.
	 */
	private boolean calculado;
	private static final long serialVersionUID = 1L;
	/**
	 * The building that owns every floor, the list of solutions and the scale and height values;
	 * the constructor registers this window on it with SetInterface.
	 */
	private Building B;
	
	private Graphic g;   		//Grafico usado para dibujar opciones. 
	/**
	 * The floor shown and edited on the canvas. It has to match currentFloor, and the code that
	 * switches floors reassigns both and points g and the element list at it.
	 */
	private Floor f;
	/**
	 * The obstacle type list handed in by the caller; initComponents installs it in comboBox, so
	 * it must be assigned before initComponents runs. setAtenuation and editComboAte later replace
	 * the combo's model with a new one.
	 */
	private DefaultComboBoxModel obstacle_model;
	
	private int currentFloor;					//Planta actual, en la cual estamos dibujando.
	/**
	 * Index of the element being edited, copied from the list selection by editElement. The mouse
	 * handlers read it while edit is true; it stays at -1 until the first edit.
	 */
	private int position = -1;
	/**
	 * Applied only to the photo chooser in addFloorPhoto; the project and solution choosers show
	 * every file.
	 */
	private FileNameExtensionFilter filter = new FileNameExtensionFilter("Image File", "jpg", "png");
	private JFileChooser fileChooser = new JFileChooser();
	/**
	 * Starting folder for every chooser. Only addFloorPhoto moves it to the folder the user
	 * picked.
	 */
	private File Directorio = fileChooser.getCurrentDirectory();	//Directorio donde se abre y guarda los archivos
	/**
	 * Attenuation and name of the obstacle type chosen by addObstacle, kept until the next mouse
	 * release builds the Obstacle.
	 */
	private int atenuacion=0;			
	private String name="";
	/**
	 * Drag endpoints in canvas pixels. Both are null when no drag or endpoint edit is under way,
	 * and the catch blocks in the mouse handlers reset them to null.
	 */
	private Point inicioArrastre;
	private Point finArrastre;
	/**
	 * Current drawing style from the combos. grosor keeps the full item text, such as "Line Width
	 * 2", and is passed on as text to Floor and Obstacle.
	 */
	private String shape;
	private String grosor;
	private Color color;
	private String colorname="";
	/**
	 * True while the next press and release on the canvas should create a new element of the type
	 * in Sort.
	 */
	private boolean paint=false;
	/**
	 * 'O', 'A' or 'N', set by addObstacle, addAccessPoint and addNode, choosing which element
	 * mouseReleased builds.
	 */
	private Character Sort=null;
	/**
	 * edit means the selected element may be moved with the mouse. On each press edit1 or edit2
	 * says which end moves: edit1 the start point (nodes and access points always use it), edit2
	 * the end point.
	 */
	private boolean edit=false;
	private boolean edit1=false;
	private boolean edit2=false;
	/**
	 * One list model shared by the canvas floor, through setModel, and by ElementList; newProject
	 * and loadFile replace it and hand the new one to both.
	 */
	private DefaultListModel model=new DefaultListModel<>();
	/**
	 * List index currently drawn in red, or -1. StateNoSelected and listElementsOFF paint it back
	 * with RestaurarC.
	 */
	private int lastElement=-1;
	/**
	 * Colour the highlighted element had before it was turned red, so it can be restored; after an
	 * endpoint edit it holds the newly chosen colour.
	 */
	private Color RestaurarC=Color.RED;
	private Grid grid;
	/**
	 * Either "walls" or "all", chosen from the CBAP combo and passed to the search.
	 */
	private String APpositions;
	/**
	 * While true, pressing near a solution access point on the canvas shows its radius until
	 * release or drag.
	 */
	private boolean drawSolution;
	private boolean SolutionFound;//Nos indica si podemos empezar a dibujar una solucion, es decir si se ha calculado
	/**
	 * Copied to every floor's DrawGrid at the start of bestSolution; set from outside through
	 * setDrawGrid.
	 */
	private boolean DrawGrid;
	/**
	 * Coverage of the newest solution as a whole number; finalSolution truncates, so 87.9 becomes
	 * 87.
	 */
	private int coverage;
	/**
	 * Stop request read by barra; set by StopGenetic and cleared by BSStars at the start of each
	 * run.
	 */
	private boolean PararGenetico;
	private Hilo hilo;
	/**
	 * Counts finalSolution calls since BSStars, giving the number shown in "SOLUTION Nº n FOUND:".
	 */
	private int soliteration;
	/**
	 * Gates the slider handler showSolutions: it is true only after solutions are loaded from
	 * file, or when StateBS runs with SolutionFound set.
	 */
	private boolean showSolutions;
	private JLabel lblApAlert;
	private JButton btnShowSolution;
	private JPanel contentPane;
	private JScrollPane FloorSPanel;
	private JPanel PropertiesPanel;
	private JPanel optionPanel;
	private JScrollPane ElementScroll;
	private JList ElementList;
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
	private JButton btnAddAccessPoint;
	private JButton btnSwitchToSolution;
	private JButton btnAddNode;
	private JLabel lblBSPanelOptions;
	private JLabel lblNumberOfAccess;
	private JButton btnCalculateBestSolution;
	private JButton btnBackToThe;
	private JButton btnSave;
	private JLabel lblNoElementSelected;
	private JLabel lblPower;
	private JComboBox comboBox;
	private JButton btnAddObstacle;
	private JLabel lblObstacles;
	private JComboBox comboBox_nAP;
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
	private JLabel lblSolutionFound;
	private JProgressBar progressBar;
	private JSlider sliderSolutions;
	private JLabel lblFloorPanel;
	private JLabel lblElementList;
	private JButton btnSetAtenuation;
	
	/**
	 * Widgets are built first, then the building is attached and floor 0 becomes current. The
	 * order matters: initComponents needs obstacle_model, and StateStandByFPO needs both the
	 * widgets and a grid on f. The two canvas listeners read the mode flags, f and position as
	 * they stand when each event arrives.
	 */
	public Interface(Building b,DefaultComboBoxModel om){
		this.obstacle_model=om;
		this.initComponents();
		calculado = false;
		setTitle("WifiSimExtension");
        setLocationRelativeTo(null);
        this.B=b;
        this.B.SetInterface(this);
        g=new Graphic();
		currentFloor=0;
		f=B.getFloor(currentFloor);
		g.setFloor(f);
		// The grid is attached to the floor before StateStandByFPO runs, because that method
		// clears it through f.getGrid(); 32 is the same value newProject restores as the default
		// scale.
		grid=new Grid(f,32);
		f.setGrid(grid);
		g.resize();
		FloorSPanel.setViewportView(g);
		// Floor and list share one model instance, so both refer to the same elements.
		f.setModel(this.model);
		ElementList.setModel(this.model);
		drawSolution=false;
		SolutionFound=false;
		DrawGrid=false;
		coverage=0;
		// The Hilo object is started once here; bestSolution only hands it new work through
		// setHilo.
		this.hilo=new Hilo();
		this.hilo.start();
		showSolutions=false;
		StateStandBy();
		StateStandByFPO();
		g.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				try{
					// isMetaDown is true for the right mouse button in Swing, so right-button
					// presses are ignored.
					if(e.isMetaDown()==false){
					inicioArrastre=null;
					finArrastre=null;
					// In paint mode the press fixes the start point; finArrastre starts equal to
					// it, so a click without a drag gives an element whose two points coincide.
					if(paint==true){
						inicioArrastre=new Point(e.getX(),e.getY());
						finArrastre=inicioArrastre;
						repaint();
					}
					else if(edit==true){
						f.setShape(shape);
						f.setGrosor(grosor);
						// Nodes and access points are single points, so they are moved as the
						// start point. For obstacles, the endpoint nearer the click is chosen.
						if(f.getElement(position).getName().startsWith("Node")||f.getElement(position).getName().startsWith("Access")){
							edit1=true;
						}else{
							Point clic=new Point(e.getX(),e.getY());
							Point inicio=f.getElement(position).getInicioArrastre();
							Point fin=f.getElement(position).getFinArrastre();
							// Squared distances are enough because they are only compared.
							// Example: start (10,10), end (100,10), click (30,12): distInicio is
							// 400+4 = 404, distFin is 4900+4 = 4904, so edit1 is chosen and the
							// start point moves; a tie goes to edit2.
							double distInicio=(inicio.getX()-clic.getX())*(inicio.getX()-clic.getX())+(inicio.getY()-clic.getY())*(inicio.getY()-clic.getY());
							double distFin=(fin.getX()-clic.getX())*(fin.getX()-clic.getX())+(fin.getY()-clic.getY())*(fin.getY()-clic.getY());
							if(distInicio<distFin){
								edit1=true;
								edit2=false;
							}else{
								edit2=true;
								edit1=false;
							}
						}
						// The element is marked editable and SetDragged gets the new start with
						// the element's own end, so the preview follows the moving point while the
						// stored element is unchanged until release.
						if(edit1){
							f.setEditable(position, true);
							inicioArrastre=new Point(e.getX(),e.getY());
							f.SetDragged(inicioArrastre, f.getElement(position).getFinArrastre());
							repaint();
						}
						else if(edit2){
							f.setEditable(position, true);
							finArrastre=new Point(e.getX(),e.getY());
							f.SetDragged(f.getElement(position).getInicioArrastre(), finArrastre);
							repaint();
						}
					}
					else if(drawSolution==true){
						for(int iv=0;iv<B.getFloor(currentFloor).getAPsolutions().size();iv++){
							if(Math.abs(e.getX()-B.getFloor(currentFloor).getAPsolutions().get(iv).getCenter().getX())<12&&Math.abs(e.getY()-B.getFloor(currentFloor).getAPsolutions().get(iv).getCenter().getY())<12){
								B.getFloor(currentFloor).getAPsolutions().get(iv).DrawRadio(true);
							}
						}
					}
					}
				}catch(Exception E1){
					// Any exception while handling the press drops back to stand-by and clears the
					// drag points, so the next press starts from a known state; the message goes
					// only to standard output.
					StateStandByFPO();
					inicioArrastre=null;
					finArrastre=null;
					System.out.println("ErrorE1:"+E1.getMessage());
				}
			}
			public void mouseReleased(MouseEvent e) {
				try{
				// Releasing with the left button in paint mode commits the dragged element; the
				// type in Sort selects which one is built.
				if(paint==true&&e.isMetaDown()==false){
					//Crea los objetos dependiendo de su tipo.
					switch(Sort){				
						//Dependiendo de su tipo este sentencia instancia un objeto o otro.								
						case 'O' : Obstacle c = new Obstacle(name,atenuacion,inicioArrastre,finArrastre,shape,color,grosor);
							// The obstacle takes the floor number and the floor's Z, and
							// B.findSlot supplies the number used when adding it to the floor.
							c.setNfloor(f.getNfloor());
							c.setZ(f.getZ());
							c.setColorname(colorname);
							int  num =B.findSlot("Obstacle");
							f.addElement(c,num);
							// The floor grows so that each endpoint lies inside it with a 40 pixel
							// margin, and g.resize follows each growth so the scroll area matches.
							// Example: width 800 and an end point at x 850 give a new width of
							// 890. Obstacles grow the floor only when a point is past the edge.
							if(c.getInicioArrastre().getX()>f.getSize().getWidth())
							{
								f.setSize((int)c.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								g.resize();
							}
							if(c.getInicioArrastre().getY()>f.getSize().getHeight())
							{
								f.setSize((int)f.getSize().getWidth(), (int)c.getInicioArrastre().getY()+40);
								g.resize();
							}
							if(c.getFinArrastre().getX()>f.getSize().getWidth())
							{
								f.setSize((int)c.getFinArrastre().getX()+40, (int)f.getSize().getHeight());
								g.resize();
							}
							if(c.getFinArrastre().getY()>f.getSize().getHeight())
							{
								f.setSize((int)f.getSize().getWidth(), (int)c.getFinArrastre().getY()+40);
								g.resize();
							}
							break;
									
						// Access points keep only the press point; the end of the drag is not
						// used.
						case 'A': AccessPointE a=new AccessPointE();
							a.setNfloor(f.getNfloor());
							a.setInicioArrastre2(inicioArrastre);
							// Z goes to the top of the floor: (nfloor+1) times the building height
							// minus 2. With a height of 96, floor 0 gives 94 and floor 1 gives
							// 190.
							a.setZ((f.getNfloor()+1)*B.getHeight()-2);
							int numa=B.findSlot("Access");
							f.addElement(a,numa);	
							
							// Points grow the floor when they come within 40 pixels of the edge,
							// not only past it: x 770 on a width of 800 gives a width of 810.
							if(a.getInicioArrastre().getX()+40>f.getSize().getWidth())
							{
								f.setSize((int)a.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								g.resize();
							}
							if(a.getInicioArrastre().getY()+40>f.getSize().getHeight())
							{
								f.setSize((int)f.getSize().getWidth(), (int)a.getInicioArrastre().getY()+40);
								g.resize();
							}
							break;
			
						case 'N':NodeE n=new NodeE();
							n.setNfloor(f.getNfloor());
							n.setInicioArrastre2(inicioArrastre);
							// Node Z is the floor's Z plus the scale; the double sum goes through
							// String.valueOf and Float.valueOf to become a float. Example: Z 0 and
							// scale 32 give 32.0.
							n.setZ(Float.valueOf(String.valueOf(f.getZ()+B.getScale())));
							int numn=B.findSlot("Node");
							f.addElement(n,numn);
							if(n.getInicioArrastre().getX()+40>f.getSize().getWidth())
							{
								f.setSize((int)n.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								g.resize();
							}
							if(n.getInicioArrastre().getY()+40>f.getSize().getHeight())
							{
								f.setSize((int)f.getSize().getWidth(), (int)n.getInicioArrastre().getY()+40);
								g.resize();
							}
				
					}
					// The preview is cleared once the element is stored, and the drag points are
					// reset so a later drag event does not reuse them.
					f.SetDragged(null, null);
	   
					inicioArrastre = null;
					finArrastre = null;
					repaint();
				}else if(edit1&&e.isMetaDown()==false){
					// Start-point edits: nodes and access points go through setInicioArrastre2,
					// the same setter used when they are first placed; obstacles take the new
					// start plus the style currently in the combos.
					inicioArrastre=e.getPoint();
					if(f.getElement(position).getName().startsWith("Node")||f.getElement(position).getName().startsWith("Access")){
						f.getElement(position).setInicioArrastre2(inicioArrastre);
					}else{
						f.getElement(position).setInicioArrastre(inicioArrastre);
						f.getElement(position).setColorname(colorname);
						f.getElement(position).setShape(shape);
						f.getElement(position).setGrosor(grosor);
						// RestaurarC takes the new colour so that removing the red highlight later
						// shows the edited colour, not the old one.
						RestaurarC=color;
					}
					// edit stays true, so the next press on the canvas edits the same element
					// again until Stop editing; checkElement refreshes the property fields with
					// the new coordinates.
					f.setEditable(position, false);
					f.SetDragged(null, null);
					checkElement();
					
					// Only the moved start point is checked when growing the floor here, with the
					// same 40 pixel margin as when drawing.
					if(f.getElement(position).getInicioArrastre().getX()>f.getSize().getWidth())
					{
						f.setSize((int)f.getElement(position).getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
						g.resize();
					}
					if(f.getElement(position).getInicioArrastre().getY()>f.getSize().getHeight())
					{
						f.setSize((int)f.getSize().getWidth(), (int)f.getElement(position).getInicioArrastre().getY()+40);
						g.resize();
					}
				}else if(edit2&&e.isMetaDown()==false){
					// End-point edits store the new end and the current style, then grow the floor
					// around the moved end point.
					finArrastre=e.getPoint();
					f.getElement(position).setFinArrastre(finArrastre);
					f.setEditable(position, false);
					f.SetDragged(null, null);
					f.getElement(position).setColorname(colorname);
					f.getElement(position).setShape(shape);
					f.getElement(position).setGrosor(grosor);
					RestaurarC=color;
					checkElement();
					if(f.getElement(position).getFinArrastre().getX()>f.getSize().getWidth())
					{
						f.setSize((int)f.getElement(position).getFinArrastre().getX()+40, (int)f.getSize().getHeight());
						g.resize();
					}
					if(f.getElement(position).getFinArrastre().getY()>f.getSize().getHeight())
					{
						f.setSize((int)f.getSize().getWidth(), (int)f.getElement(position).getFinArrastre().getY()+40);
						g.resize();
					}
				}
				else if(drawSolution==true){
					// Releasing the button hides the radius of every solution access point on the
					// floor, not only the one that was pressed.
					for(int iv=0;iv<B.getFloor(currentFloor).getAPsolutions().size();iv++){
						B.getFloor(currentFloor).getAPsolutions().get(iv).DrawRadio(false);
					}
					return;
				}
				}catch(Exception E2){
					// Failures on release are handled like those on press: back to stand-by with
					// the drag points cleared.
					StateStandByFPO();
					inicioArrastre=null;
					finArrastre=null;
					System.out.println("ErrorE2:"+E2.getMessage());
				}
			}
		});
		g.addMouseMotionListener(new MouseMotionAdapter (){
            // Evento que detecta arrastres con el raton
			public void mouseDragged(MouseEvent e){
				try{
				// During a paint drag the end point follows the mouse and the floor shows the
				// preview between the two points.
				if(paint==true){
					finArrastre=new Point(e.getX(),e.getY());
					f.SetDragged(inicioArrastre, finArrastre);
					repaint();
				}else if(edit1){
					// Style is pushed to the floor on every drag event, so the preview uses the
					// combos' current values while the start point moves.
					f.setShape(shape);
					f.setGrosor(grosor);
					inicioArrastre=new Point(e.getX(),e.getY());
					f.SetDragged(inicioArrastre, f.getElement(position).getFinArrastre());
					repaint();
				}else if(edit2){
					// End-point drag: the stored start stays fixed and the preview end follows the
					// mouse.
					f.setShape(shape);
					f.setGrosor(grosor);
					finArrastre=new Point(e.getX(),e.getY());
					f.SetDragged(f.getElement(position).getInicioArrastre(), finArrastre);
					repaint();
				}else if(drawSolution==true){
					// Dragging in solution view turns off the radius of any solution access point
					// within the same 12 pixel square, so moving the mouse with the button held
					// near it hides the radius again.
					for(int iv=0;iv<B.getFloor(currentFloor).getAPsolutions().size();iv++){
						if(Math.abs(e.getX()-B.getFloor(currentFloor).getAPsolutions().get(iv).getCenter().getX())<12&&Math.abs(e.getY()-B.getFloor(currentFloor).getAPsolutions().get(iv).getCenter().getY())<12){
							B.getFloor(currentFloor).getAPsolutions().get(iv).DrawRadio(false);
						}
					}
					return;
				}
				}catch(Exception E3){
					StateStandByFPO();
					inicioArrastre=null;
					finArrastre=null;
					System.out.println("Error3:"+E3.getMessage());
				}
			}
        });
		this.repaint();
	}
	
	public Building getB() {
		return B;
	}

	/**
	 * Only raises the import flag on the building; nothing in this class reads it.
	 */
	public void importMap(){
		 B.setImportmap(true);
	 }
	
	/**
	 * Mode flags are cleared before the dialog opens so no drawing or edit continues behind it.
	 * Yes saves first and then resets, No resets without saving, Cancel leaves the project as it
	 * is.
	 */
	public void newProject(){
		int response = 1;
		paint=false;			
		edit=false;
		edit1=false;
		edit2=false;
		tfstate.setText("STAND BY");
		response = JOptionPane.showConfirmDialog (g, "Would you like to SAVE the current project","Comfirmation", JOptionPane.YES_NO_CANCEL_OPTION);
		if (response == JOptionPane.YES_OPTION) {
			saveFile();
		}
		if(response!=JOptionPane.CANCEL_OPTION){
			f=B.getFloor(0);
			f.restaurar(0, 96);
			B.setScale(32);
			B.setMeterHeight(3);
			// The scale text is 3200 divided by the scale: with the default 32 it reads "1/100"
			// and "P:32".
			tfscale.setText("1/"+String.valueOf((int)(3200/B.getScale())));
			tfScaleP.setText("P:"+String.valueOf((int)B.getScale()));
			tfheight.setText(B.getMeterHeight()+" M");
			txtZ.setText("Z:"+String.valueOf(B.getHeight()-2));
		// Floors are removed from the top index down to 1, so indices stay valid during removal
		// and floor 0 remains. With three floors, index 2 goes first, then index 1.
		for (int i=B.getnFloors()-1;i>=1;i--){
			B.getFloorList().remove(i);
		}
		grid=new Grid(f,32);
		// A fresh model replaces the old one and is given to both the floor and the list below, so
		// the list shows the emptied floor.
		model=new DefaultListModel<>();
		setLocationRelativeTo(null);
		lastElement=-1;
		currentFloor=0;
		// updateFloor stores f back as floor 0 before the canvas is pointed at it.
		B.updateFloor(currentFloor,f);
		g.setFloor(f);
		FloorSPanel.setViewportView(g);
		f.setModel(this.model);
		ElementList.setModel(this.model);
		StateStandBy();
		StateStandByFPO();
		SetCBfloor();
		g.resize();
		}
	}
	
	/**
	 * Any drawing, edit or selection is cancelled first. The chooser accepts jpg and png; on
	 * approval the path goes to the floor, the grid is cleared and the canvas resized, and
	 * Directorio is updated so the next chooser opens in the same folder.
	 */
	public void addFloorPhoto(ActionEvent evt) {
		this.StateStandBy();
		this.StateStandByFPO();
		this.StateNoSelected();
		String file=null;
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(filter);
		fileChooser.setCurrentDirectory(Directorio);
		int result=fileChooser.showOpenDialog(null);
		if(result==JFileChooser.APPROVE_OPTION)
		{
			file=fileChooser.getSelectedFile().toString();
			f.setFotoDir(file);
			f.getGrid().setClear(true);
			g.resize();
			repaint();
			Directorio=fileChooser.getCurrentDirectory();
		}
	}
	
	public void saveFile(){
		 fileChooser = new JFileChooser();
		 fileChooser.setCurrentDirectory(Directorio);
		 fileChooser.setApproveButtonText("Save");
		 fileChooser.setDialogTitle("Save Project");
		 // The open dialog serves as a save dialog through its changed button text and title.
		 int result=fileChooser.showOpenDialog(null);
		 if(result==JFileChooser.APPROVE_OPTION)
		 {
			try{
				File save=fileChooser.getSelectedFile();
				if(save!=null ){	
					FileWriter Guardx=new FileWriter(save);
				    PrintWriter pw=new PrintWriter(Guardx);
				    // Layout written below, one value per line: this header, scale, meter height,
				    // the number of obstacle types and each type's text, the floor count, then for
				    // each floor its image path or NoImage, its element count and each element's
				    // record. loadFile reads the same lines in the same order, so both methods
				    // must change together.
				    String s="Wifisim Extension DATA Storage";
					pw.println(s);
					s=String.valueOf(B.getScale());
					pw.println(s);
					s=String.valueOf(B.getMeterHeight());
					pw.println(s);
					// The obstacle types are written as the combo entries' text, such as "Wall/5",
					// so custom types and changed attenuations are kept with the project.
					s=String.valueOf(comboBox.getModel().getSize());
					pw.println(s);
					for(int ne=0;ne<comboBox.getModel().getSize();ne++){
						pw.println(comboBox.getModel().getElementAt(ne));
					}
					s=String.valueOf(B.getnFloors());
					pw.println(s);
					for(int i=0;i<B.getnFloors();i++){
						
	
						Floor F=B.getFloor(i);
						
						// An empty image path is written as the marker NoImage, which loadFile
						// turns back into an empty path.
						s=F.getFotoDir();
						if(s.equals("")){pw.println("NoImage");} else{pw.println(s);}
						s=String.valueOf(F.getElementsList().size());
						pw.println(s);
						
				
						for(int j=0;j<F.getElementsList().size();j++){
							s="";
							Element E=F.getElement(j);
							// Node record, 5 lines: name, x, y, Z, power. The access point record
							// has the same shape with the access point power. loadFile tells
							// records apart only by whether that first name line starts with Node
							// or Access.
							if(E.getName().startsWith("Node")){
								s=E.getJustName().toString();
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getX());
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getY());
								pw.println(s);
								s=String.valueOf(E.getZ());
								pw.println(s);
								s=String.valueOf(E.getPower());
								pw.println(s);
							}else if(E.getName().startsWith("Access")){
								s=E.getJustName().toString();
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getX());
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getY());
								pw.println(s);
								s=String.valueOf(E.getZ());
								pw.println(s);
								s=String.valueOf(E.getPowerAP());
								pw.println(s);
							}else if(E.getName().startsWith("WifiSim:")){
								//Los elementos de WifiSim no se guardan aqui
							}
							else{
								// Obstacle record, 10 lines: name, start x and y, end x and y,
								// attenuation, shape, colour name, width and the copied flag. Any
								// name not starting with Node or Access is read back as an
								// obstacle.
								s=E.getJustName().toString();
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getX());
								pw.println(s);
								s=String.valueOf(E.getInicioArrastre().getY());
								pw.println(s);
								s=String.valueOf(E.getFinArrastre().getX());
								pw.println(s);
								s=String.valueOf(E.getFinArrastre().getY());
								pw.println(s);
								s=String.valueOf(E.getAtenuation());
								pw.println(s);
								s=E.getShape();
								pw.println(s);
								s=E.getColorname();
								pw.println(s);
								s=String.valueOf(E.getGrosor());
								pw.println(s);
								s=String.valueOf(E.getCopied());
								pw.println(s);
							}
						}
					}
					 Guardx.close();
					 pw.close();
				}
			}
			catch(IOException ioe){
				System.out.println(ioe);
			}
		 }		
	}
	
	/**
	 * Loading checks the header line first; only then is the current project cleared (solutions,
	 * upper floors, floor 0, the list model and the obstacle types) and rebuilt floor by floor
	 * from the file.
	 */
	public void loadFile(){
		fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(Directorio);
		int result=fileChooser.showOpenDialog(null);
		if(result==JFileChooser.APPROVE_OPTION){
			try(FileReader fr=new FileReader(fileChooser.getSelectedFile())){
				BufferedReader bf=new BufferedReader(fr);
				String text="";
				int NewElementsnumber=0;
				int nplantas=0;
				int nelem=0;
			    text=bf.readLine();
				// A file without this exact first line is refused before anything in the project
				// is touched.
				if(text.equals("Wifisim Extension DATA Storage")){
					B.getSolutions().clear();
					f=B.getFloor(0);
					f.restaurar(0, 96);
				// Same top-down removal as newProject, keeping floor 0.
				for (int i=B.getnFloors()-1;i>=1;i--){
					B.getFloorList().remove(i);
				}
				model=new DefaultListModel<>();
				setLocationRelativeTo(null);
				lastElement=-1;
				currentFloor=0;
				SolutionFound=false;
				drawSolution=false;
				B.updateFloor(currentFloor,f);
				g.setFloor(f);
				FloorSPanel.setViewportView(g);
				f.setModel(this.model);
				comboBox.removeAllItems();
				// Each header value is applied only if a line is present; a file that ends early
				// leaves the defaults.
				if ((text=bf.readLine())!=null){
					B.setScale(Double.valueOf(text));
					// Example: a saved scale of 16.0 shows "1/200" and "P:16".
					tfscale.setText("1/"+String.valueOf((int)(3200/B.getScale())));
					tfScaleP.setText("P:"+String.valueOf((int)B.getScale()));
				}
				if ((text=bf.readLine())!=null){
					B.setMeterHeight(Float.valueOf(text));
					tfheight.setText(B.getMeterHeight()+" M");
				}
				if ((text=bf.readLine())!=null){
					NewElementsnumber=Integer.valueOf(text);
				}
				// Obstacle type lines are added to the emptied combo in file order.
				for(int nne=0;nne<NewElementsnumber;nne++){
					if ((text=bf.readLine())!=null)
						comboBox.addItem(text);
				}
				if ((text=bf.readLine())!=null){
					nplantas=Integer.valueOf(text);
				}
				// Floor 0 is reset and reused; higher floors are created and added in order. Every
				// floor gets the file's scale and floor 0's structure value before its elements
				// are read.
				for(int np=0;np<nplantas;np++){
					if(np==0){
						f.restaurar(0,B.getHeight());
						f=B.getFloor(0);
					}else{
						Floor nueva=new Floor(np,B.getHeight());
						B.addFloor(nueva);
						f=B.getFloor(np);
					}
					f.setScale(B.getScale());
					f.setStructSim(B.getFloor(0).getStructSim());
					// A grid at the file's scale, built once the floor has its number.
					f.setGrid(new Grid(f,B.getScale()));
					if ((text=bf.readLine())!=null&&!text.equals("NoImage")){
							// A result of -1 is handled as the image not being found at the saved
							// path. The fallback keeps only the file name and looks for it next to
							// the project file, joined with the system's separator. Example: saved
							// "C:\plans\f1.png" with the project at "D:\work\proj" is retried as
							// "D:\work\f1.png".
							if(f.setFotoDir(text)==-1){
								// Backslashes become forward slashes so one split on "/" works for
								// paths saved with either separator.
								String chang="";
								for(int ch=0;ch<text.length();ch++){
									if(text.substring(ch, ch+1).equals("\\")){
										chang=chang+"/";
									}else{
										chang=chang+text.subSequence(ch, ch+1);
									}
								}
								// The last path segment is the image file name.
								String[] dire=chang.split("/");
									String cual=dire[dire.length-1];
									// The project file's path is converted the same way, and all
									// its segments but the last, the project file name, are joined
									// back with File.separator to give the project's folder.
									String este=fileChooser.getSelectedFile().getPath();
									String chang2="";
									for(int ch=0;ch<este.length();ch++){
										if(este.substring(ch, ch+1).equals("\\")){
											chang2=chang2+"/";
										}else{
											chang2=chang2+este.subSequence(ch, ch+1);
										}
									}
									String[] dire2=chang2.split("/");
									String fin="";
									for(int v=0;v<dire2.length-1;v++){
										fin=fin+dire2[v];
										fin=fin+File.separator;
									}
									fin=fin+cual;
									// If the image is also missing next to the project, the floor
									// is left without it and an error names the saved path.
									if(f.setFotoDir(fin)==-1){
										JOptionPane.showMessageDialog(g, "Error: The floor image was not found at "+text, "Error", JOptionPane.ERROR_MESSAGE);
									}
							}
						g.resize();
					}else if(text.equals("NoImage")){
						f.setFotoDir("");
					}
					// Count of element records for this floor, each read in the order saveFile
					// wrote it.
					if ((text=bf.readLine())!=null){
						nelem=Integer.valueOf(text);
					}
					for(int nel=0;nel<nelem;nel++){
						text=bf.readLine();
							if (text!=null&&text.startsWith("Node")){
								NodeE N=new NodeE();
								N.setName(text);
									Double p1, p2;
									// Four lines follow the name: x, y, Z and power, parsed in
									// that order.
									text=bf.readLine();
									p1= Double.valueOf(text);
									text=bf.readLine();
									p2=Double.valueOf(text);
									Point punto=new Point();
									punto.setLocation(p1, p2);
									N.setInicioArrastre(punto);
									text=bf.readLine();
									N.setZ(Float.valueOf(text));
									text=bf.readLine();
									N.setPower(Double.valueOf(text));
									N.setNfloor(np);
								// Loaded elements get new slot numbers from B.findSlot rather than
								// any number from the file.
								int num=B.findSlot("Node");
								f.addElement(N, num);
								// The floor is grown around each point with the 40 pixel margin,
								// without resizing the canvas each time; one g.resize runs after
								// all floors are read.
								if(N.getInicioArrastre().getX()+40>f.getSize().getWidth())
								{
									f.setSize((int)N.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								}
								if(N.getInicioArrastre().getY()+40>f.getSize().getHeight())
								{
									f.setSize((int)f.getSize().getWidth(), (int)N.getInicioArrastre().getY()+40);
								}
				
							}else if(text!=null&&text.startsWith("Access")){
								AccessPointE a=new AccessPointE();
								a.setName(text);
									Double p1, p2;
									text=bf.readLine();
									p1= Double.valueOf(text);
									text=bf.readLine();
									p2=Double.valueOf(text);
									Point punto=new Point();
									punto.setLocation(p1, p2);
									a.setInicioArrastre(punto);
									text=bf.readLine();
									a.setZ(Float.valueOf(text));
									text=bf.readLine();
									a.setPowerAP(Double.valueOf(text));
									a.setNfloor(np);
								int num=B.findSlot("Access");
								f.addElement(a, num);
								if(a.getInicioArrastre().getX()+40>f.getSize().getWidth())
								{
									f.setSize((int)a.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								}
								if(a.getInicioArrastre().getY()+40>f.getSize().getHeight())
								{
									f.setSize((int)f.getSize().getWidth(), (int)a.getInicioArrastre().getY()+40);
								}
				
							}else if (text!=null){
								//Leer obstáculo
								String nam=text;
								// Nine lines follow the name: start x, start y, end x, end y,
								// attenuation, shape, colour name, width and the copied flag.
								Double p1, p2;
								text=bf.readLine();
								p1= Double.valueOf(text);
								text=bf.readLine();
								p2=Double.valueOf(text);
								Point punt=new Point();
								punt.setLocation(p1, p2);
								Double p21, p22;
								text=bf.readLine();
								p21= Double.valueOf(text);
								text=bf.readLine();
								p22=Double.valueOf(text);
								Point punt2=new Point();
								punt2.setLocation(p21, p22);
								String ate=bf.readLine();
								int aten=Integer.valueOf(ate);
								String shap=bf.readLine();
								String col=bf.readLine();
								// Colour names map to the five combo colours; any other name, such
								// as NoColor on a roof, leaves the color field as it was, so the
								// obstacle takes the last colour that field held.
								if(col.equals("Blue")){
									color=Color.BLUE;
								}else if(col.equals("Black")){
									color=Color.BLACK;
								}else if(col.equals("Green")){
									color=Color.GREEN;
								}else if(col.equals("Gray")){
									color=Color.GRAY;
								}else if(col.equals("Yellow")){
									color=Color.YELLOW;
								}
								String groso=bf.readLine();
								// The width is parsed as a number for this Obstacle constructor,
								// while drawing passes the combo text.
								Float width=Float.valueOf(groso);
								Obstacle ob=new Obstacle(nam, aten,punt , punt2,shap,color,width);
								ob.setColorname(col);
								ob.setNfloor(np);
								// Boolean.parseBoolean gives true only for "true" in any letter
								// case; anything else, including a missing line, gives false.
								boolean copiado=Boolean.parseBoolean(bf.readLine());
								ob.setCopied(copiado);
								int num=B.findSlot("Obstacle");
								f.addElement(ob, num);
								if(ob.getInicioArrastre().getX()>f.getSize().getWidth())
								{
									f.setSize((int)ob.getInicioArrastre().getX()+40, (int)f.getSize().getHeight());
								}
								if(ob.getInicioArrastre().getY()>f.getSize().getHeight())
								{
									f.setSize((int)f.getSize().getWidth(), (int)ob.getInicioArrastre().getY()+40);
								}
								if(ob.getFinArrastre().getX()>f.getSize().getWidth())
								{
									f.setSize((int)ob.getFinArrastre().getX()+40, (int)f.getSize().getHeight());
								}
								if(ob.getFinArrastre().getY()>f.getSize().getHeight())
								{
									f.setSize((int)f.getSize().getWidth(), (int)ob.getFinArrastre().getY()+40);
								}
							}
					}
				}
				// After loading, floor 0 becomes current and the list takes floor 0's own model.
				currentFloor=0;
				f=B.getFloor(currentFloor);
				model=f.getModel();
				g.setFloor(f);
				txtZ.setText("Z:"+String.valueOf(B.getHeight()-2));
				g.resize();
				ElementList.setModel(f.getModel());
				SetCBfloor();
				repaint();
				StateStandBy();
				StateStandByFPO();
				}
				else{
					JOptionPane.showMessageDialog(g, "Error: This file is not a WifiSimExtension file", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch(IOException ioe){
				// Only I/O failures land here; a malformed number in the file throws
				// NumberFormatException, which this method does not catch.
				StateStandBy();
				StateStandByFPO();
				JOptionPane.showMessageDialog(g, "Error: There was a problem with the load file", "Error", JOptionPane.ERROR_MESSAGE);
				System.out.println(ioe);
			}
		}
		// Runs on every path, including a cancelled chooser.
		g.resize();
	}
	
	/**
	 * Writes the solution list in a text layout that loadSOLUTIONS reads back in the same order;
	 * with an empty list only an error dialog appears.
	 */
	public void saveSOLUTIONS(){
		 if(B.getSolutions().isEmpty()){
			 JOptionPane.showMessageDialog(g, "There is no solution to save", "Error", JOptionPane.ERROR_MESSAGE);
		 }else{
		 fileChooser = new JFileChooser();
		 fileChooser.setCurrentDirectory(Directorio);
		 fileChooser.setApproveButtonText("SaveSolution");
		 fileChooser.setDialogTitle("Save Solution File");
		 int result=fileChooser.showOpenDialog(null);
		 if(result==JFileChooser.APPROVE_OPTION)
		 {
			try{
				File save=fileChooser.getSelectedFile();
				if(save!=null ){	
					FileWriter Guardx=new FileWriter(save);
				    PrintWriter pw=new PrintWriter(Guardx);
				    // Layout per solution: coverage, access point count, then for each access
				    // point its centre x and y, floor, structure value and scale, followed by four
				    // counted blocks: cells, cell intensities, mini cells and mini cell
				    // intensities.
				    String s="Wifisim Extension SOLUTION DATA Storage";
					pw.println(s);
					int nsolutions=0;
					int desde=0;
					// Only the newest ten solutions are written. With 14 in memory, desde is 4, so
					// indices 4 to 13 are saved and the count line says 10.
					if(B.getSolutions().size()>10){
						nsolutions=10;
						desde=B.getSolutions().size()-10;
					}else{
						nsolutions=B.getSolutions().size();
					}
					s=String.valueOf(nsolutions);
					pw.println(s);
					for(int ne=desde;ne<B.getSolutions().size();ne++){
						Solution a=B.getSolutions().get(ne);
						s=String.valueOf(a.getCoverage());
						pw.println(s);
						s=String.valueOf(a.getAPSolution().size());
						pw.println(s);
						//GUARDO 10 SOLUCIONES, y a partir de mi numero de soluciones.
						for(int me=0;me<a.getAPSolution().size();me++){
							APSolution APS=a.getAPSolution().get(me);
							
							s=String.valueOf(APS.getCenter().getX());
							pw.println(s);
							s=String.valueOf(APS.getCenter().getY());
							pw.println(s);
							s=String.valueOf(APS.getNfloor());
							pw.println(s);
							s=APS.getStructSim();
							pw.println(s);
							s=String.valueOf(APS.getScale());
							pw.println(s);
							//GUARDO (X Y) CENTROS DE LAS CELDAS DEL AP SOLUTION.
							s=String.valueOf(APS.getCeldas().size());
							// Each cell takes 10 lines: centre x and y, then the x and y of the
							// upper left, upper right, lower left and lower right corners.
							pw.println(s);
							for(int cell=0;cell<APS.getCeldas().size();cell++){
								Cell celula=APS.getCeldas().get(cell);
								s=String.valueOf(celula.getCenter().getX());
								pw.println(s);
								s=String.valueOf(celula.getCenter().getY());
								pw.println(s);
								s=String.valueOf(celula.getSupIzq().getX());
								pw.println(s);
								s=String.valueOf(celula.getSupIzq().getY());
								pw.println(s);
								s=String.valueOf(celula.getSupDer().getX());
								pw.println(s);
								s=String.valueOf(celula.getSupDer().getY());
								pw.println(s);
								s=String.valueOf(celula.getInfIzq().getX());
								pw.println(s);
								s=String.valueOf(celula.getInfIzq().getY());
								pw.println(s);
								s=String.valueOf(celula.getInfDer().getX());
								pw.println(s);
								s=String.valueOf(celula.getInfDer().getY());
								pw.println(s);
							}
							//Guardo el tamaño de las intensidadCeldas.
							s=String.valueOf(APS.getIntensidadCeldas().size());
							// Intensities have their own count line, so the reader does not assume
							// one per cell.
							pw.println(s);
							for(int inteC=0;inteC<APS.getIntensidadCeldas().size();inteC++){
								s=String.valueOf(APS.getIntensidadCeldas().get(inteC));
								pw.println(s);
							}
							//GUARDO ENCERRADO EN EL BUCLE DIFERENTE CADA UNO.
							s=String.valueOf(APS.getMiniCeldas().size());
							// Mini cells use the same 10 line layout as the cells above.
							pw.println(s);
							for(int cell=0;cell<APS.getMiniCeldas().size();cell++){
								VariableCell celula=APS.getMiniCeldas().get(cell);
								s=String.valueOf(celula.getCenter().getX());
								pw.println(s);
								s=String.valueOf(celula.getCenter().getY());
								pw.println(s);
								s=String.valueOf(celula.getSupIzq().getX());
								pw.println(s);
								s=String.valueOf(celula.getSupIzq().getY());
								pw.println(s);
								s=String.valueOf(celula.getSupDer().getX());
								pw.println(s);
								s=String.valueOf(celula.getSupDer().getY());
								pw.println(s);
								s=String.valueOf(celula.getInfIzq().getX());
								pw.println(s);
								s=String.valueOf(celula.getInfIzq().getY());
								pw.println(s);
								s=String.valueOf(celula.getInfDer().getX());
								pw.println(s);
								s=String.valueOf(celula.getInfDer().getY());
								pw.println(s);
							}
							s=String.valueOf(APS.getIntensidadMinis().size());
							pw.println(s);
							for(int inteMC=0;inteMC<APS.getIntensidadMinis().size();inteMC++){
								s=String.valueOf(APS.getIntensidadMinis().get(inteMC));
								pw.println(s);
							}
						}
					}
					 Guardx.close();
					 pw.close();
				}
			}
			catch(IOException ioe){
				System.out.println(ioe);
			}
		 }	}	
	}
	
	/**
	 * response starts at 0, the value of JOptionPane.YES_OPTION, so when no solution set is being
	 * shown the confirmation is skipped and loading goes ahead. Any answer but Yes leaves
	 * everything as it is.
	 */
	public void loadSOLUTIONS(){
		fileChooser = new JFileChooser();
		int response = 0;
		if(showSolutions){
			response = JOptionPane.showConfirmDialog (g, "Do you want to load a new Solution File and delete the last one?","Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
		}
		if (response == JOptionPane.YES_OPTION) {
		fileChooser.setCurrentDirectory(Directorio);
		int result=fileChooser.showOpenDialog(null);
		if(result==JFileChooser.APPROVE_OPTION){
			try(FileReader fr=new FileReader(fileChooser.getSelectedFile())){
				BufferedReader bf=new BufferedReader(fr);
				String text="";
			    text=bf.readLine();
				// A matching header is required; the building's solutions are cleared only after
				// it matches.
				if(text.equals("Wifisim Extension SOLUTION DATA Storage")){
					B.getSolutions().clear();
					text=bf.readLine();
					int nSol=Integer.valueOf(text);
					for(int i=0;i<nSol;i++){
						ArrayList<APSolution> array=new ArrayList<APSolution>();	
						text=bf.readLine();
						int cove=Integer.valueOf(text);							
						text=bf.readLine();
						int nAPSol=Integer.valueOf(text);
						for(int j=0;j<nAPSol;j++){
							text=bf.readLine();
							double X=Double.valueOf(text);
							text=bf.readLine();
							double Y=Double.valueOf(text);
							// Centres and corners were written as doubles and are cut to ints
							// here, so a saved 12.7 becomes 12.
							int x=(int) X;
							int y=(int) Y;
							Point point=new Point();
							point.setLocation(x, y);
							text=bf.readLine();
							int np=Integer.valueOf(text);
							text=bf.readLine();
							String nombre=text;
							text=bf.readLine();
							double scale=Double.valueOf(text);
							// The access point is rebuilt from centre, floor, structure value and
							// scale; its cells, mini cells and intensity lists are read next and
							// attached below.
							APSolution APS=new APSolution(point, np, nombre,scale);
							ArrayList<Cell> arrayCell=new ArrayList<Cell>();
							ArrayList<VariableCell> arrayVCell=new ArrayList<VariableCell>();
							ArrayList<Double> Icell=new ArrayList<Double>();
							ArrayList<Double> IMinicell=new ArrayList<Double>();
							text=bf.readLine();
							int numCeldas=Integer.valueOf(text);
							// Reads the 10 lines per cell written by saveSOLUTIONS: centre, then
							// upper left, upper right, lower left and lower right corners.
							for(int celda=0;celda<numCeldas;celda++)
							{
								text=bf.readLine();
								double centerX=Double.valueOf(text);
								text=bf.readLine();
								double centerY=Double.valueOf(text);
								int centerx=(int) centerX;
								int centery=(int) centerY;
								Point center=new Point();
								center.setLocation(centerx, centery);
								text=bf.readLine();
								double supizqX=Double.valueOf(text);
								text=bf.readLine();
								double supizqY=Double.valueOf(text);
								int supizqx=(int) supizqX;
								int supizqy=(int) supizqY;
								Point supizq=new Point();
								supizq.setLocation(supizqx, supizqy);
								text=bf.readLine();
								double supderX=Double.valueOf(text);
								text=bf.readLine();
								double supderY=Double.valueOf(text);
								int supderx=(int) supderX;
								int supdery=(int) supderY;
								Point supder=new Point();
								supder.setLocation(supderx, supdery);
								text=bf.readLine();
								double infizqX=Double.valueOf(text);
								text=bf.readLine();
								double infizqY=Double.valueOf(text);
								int infizqx=(int) infizqX;
								int infizqy=(int) infizqY;
								Point infizq=new Point();
								infizq.setLocation(infizqx, infizqy);
								text=bf.readLine();
								double infderX=Double.valueOf(text);
								text=bf.readLine();
								double infderY=Double.valueOf(text);
								int infderx=(int) infderX;
								int infdery=(int) infderY;
								Point infder=new Point();
								infder.setLocation(infderx, infdery);
								Cell celula=new Cell (center,supizq,supder,infizq,infder);
								arrayCell.add(celula);
							}
							text=bf.readLine();
							int intC=Integer.valueOf(text);
							for(int IC=0;IC<intC;IC++){
								text=bf.readLine();
								double inten=Double.valueOf(text);
								Icell.add(inten);
							}
							text=bf.readLine();
							int numMinis=Integer.valueOf(text);
								// Mini cells follow the same 10 line layout as the cells.
								for(int mini=0;mini<numMinis;mini++)
								{
									text=bf.readLine();
									double centerX=Double.valueOf(text);
									text=bf.readLine();
									double centerY=Double.valueOf(text);
									int centerx=(int) centerX;
									int centery=(int) centerY;
									Point center=new Point();
									center.setLocation(centerx, centery);
									text=bf.readLine();
									double supizqX=Double.valueOf(text);
									text=bf.readLine();
									double supizqY=Double.valueOf(text);
									int supizqx=(int) supizqX;
									int supizqy=(int) supizqY;
									Point supizq=new Point();
									supizq.setLocation(supizqx, supizqy);
									text=bf.readLine();
									double supderX=Double.valueOf(text);
									text=bf.readLine();
									double supderY=Double.valueOf(text);
									int supderx=(int) supderX;
									int supdery=(int) supderY;
									Point supder=new Point();
									supder.setLocation(supderx, supdery);
									text=bf.readLine();
									double infizqX=Double.valueOf(text);
									text=bf.readLine();
									double infizqY=Double.valueOf(text);
									int infizqx=(int) infizqX;
									int infizqy=(int) infizqY;
									Point infizq=new Point();
									infizq.setLocation(infizqx, infizqy);
									text=bf.readLine();
									double infderX=Double.valueOf(text);
									text=bf.readLine();
									double infderY=Double.valueOf(text);
									int infderx=(int) infderX;
									int infdery=(int) infderY;
									Point infder=new Point();
									infder.setLocation(infderx, infdery);
									VariableCell celula=new VariableCell (center,supizq,supder,infizq,infder);
									arrayVCell.add(celula);
								}
								text=bf.readLine();
								int intMC=Integer.valueOf(text);
								for(int IMC=0;IMC<intMC;IMC++){
									text=bf.readLine();
									double inten=Double.valueOf(text);
									IMinicell.add(inten);
								}
							APS.setCeldas(arrayCell);
							APS.setMiniCeldas(arrayVCell);
							APS.setIntensidadCeldas(Icell);
							APS.setIntensidadMinis(IMinicell);
							array.add(APS);	
						}
						// Each solution keeps the coverage read from the file and is appended, so
						// list order matches file order.
						Solution S=new Solution(array,cove);
						B.getSolutions().add(S);	
					}
					// StateBS hides the slider and clears showSolutions, so both are set again
					// after it.
					StateBS();
					showSolutions=true;
					sliderSolutions.setVisible(true);
					sliderSolutions.setMinimum(1);
					// The slider range becomes 1 to the number of loaded solutions. Solution k is
					// read from index k-1. The knob goes to the newest, the one shown below.
					sliderSolutions.setMaximum(B.getSolutions().size());
					// Setting the value fires the slider's listener only if the value actually
					// changes; the loop below draws the newest solution itself so the result does
					// not depend on that.
					sliderSolutions.setValue(sliderSolutions.getMaximum());
					// Every floor's displayed list is emptied, then the newest solution's access
					// points are put on their floors; one with a floor number past the floor count
					// is skipped.
					for(int jj=0;jj<B.getnFloors();jj++){
						B.getFloor(jj).getAPsolutions().clear();
					}
					for(int jo=0;jo<B.getSolutions().get(B.getSolutions().size()-1).getAPSolution().size();jo++){
						APSolution APS2=B.getSolutions().get(B.getSolutions().size()-1).getAPSolution().get(jo);
						if(APS2.getNfloor()<B.getnFloors()){
							B.getFloor(APS2.getNfloor()).getAPsolutions().add(APS2);
							B.getFloor(APS2.getNfloor()).DrawSolutions(true);
						}
					}
					lblSolutionFound.setText("  SOLUTION Nº "+sliderSolutions.getMaximum());
					lblSolutionFound.setVisible(true);
					lblCobertura.setVisible(true);
					tfCoverage.setText(String.valueOf(B.getSolutions().get(B.getSolutions().size()-1).getCoverage()));
					tfCoverage.setVisible(true);
					drawSolution=true;
				}
				else{
					JOptionPane.showMessageDialog(g, "Error: This file is not a WifiSimExtension Solution file", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch(IOException ioe){
				StateStandBy();
				StateStandByFPO();
				JOptionPane.showMessageDialog(g, "Error: There was a problem with the file", "Error", JOptionPane.ERROR_MESSAGE);
				System.out.println(ioe);
			}
		}
		}
	}
	
	/**
	 * Clears every mode flag and hides the property fields. The visible "No element selected"
	 * label is what editElement checks to tell that nothing is selected, so the two must stay in
	 * step.
	 */
	public void StateStandBy(){
		paint=false;
		edit=false;
		edit1=false;
		edit2=false;
		tfstate.setText("STAND BY");
		lblName.setVisible(false);
		lblPoint1.setVisible(false);
		lblPoint2.setVisible(false);
		lblAtenuation.setVisible(false);
		lblNoElementSelected.setVisible(true);
		btnEditElement.setText("Edit element");
		lblPower.setVisible(false);
		tname.setVisible(false);
		tPoint1.setVisible(false);
		tPoint2.setVisible(false);
		tAtenuation.setVisible(false);
		tPoint2.setEditable(false);
		tAtenuation.setEditable(false);
		btnSave.setVisible(false);
		comboBox.setEnabled(true);
	}
	
	/**
	 * Design panel layout: obstacle and element tools shown, solution tools hidden, and solution
	 * drawing and BS mode turned off on every floor. It clears the grid of f, so f must already
	 * have a grid.
	 */
	public void StateStandByFPO(){
		paint=false;
		edit=false;
		edit1=false;
		edit2=false;
		tfstate.setText("STAND BY");
		btnEditElement.setText("Edit element");
		lblObstacles.setVisible(true);
		lblFloorPanelOptions.setVisible(true);
		lblBSPanelOptions.setVisible(false);
		lblNumberOfAccess.setVisible(false);
		CBAP.setVisible(false);
		comboBox.setVisible(true);
		comboBox_Shape.setVisible(true);
		comboBox_Grosor.setVisible(true);
		comboBox_Color.setVisible(true);
		comboBox_nAP.setVisible(false);
		btnAddObstacle.setVisible(true);
		btnAddAccessPoint.setVisible(true);
		btnSwitchToSolution.setVisible(true);
		btnShowSolution.setVisible(true);
		btnAddNode.setVisible(true);
		btnSetAtenuation.setVisible(true);
		btnCalculateBestSolution.setVisible(false);
		lblApAlert.setVisible(false);
		btnBackToThe.setVisible(false);
		btnSave.setVisible(false);
		tPoint2.setEditable(false);
		tAtenuation.setEditable(false);
		f.getGrid().setClear(true);
		drawSolution=false;
		for(int i=0;i<B.getnFloors();i++){
			B.getFloor(i).DrawSolutions(false);
			B.getFloor(i).setBS(false);
		}
		lblCobertura.setVisible(false);
		tfCoverage.setVisible(false);
		lblSolutionFound.setVisible(false);
		showSolutions=false;
		comboBox.setEnabled(true);
		sliderSolutions.setVisible(false);
	}
	
	/**
	 * Solution panel layout. Mode flags are cleared and the design tools hidden; the solution
	 * labels show only when a solution has been found.
	 */
	public void StateBS(){
		paint=false;
		edit=false;
		edit1=false;
		edit2=false;
		comboBox.setEnabled(true);
		tfstate.setText("BEST SOLUTION");
		lblObstacles.setVisible(false);
		lblFloorPanelOptions.setVisible(false);
		btnEditElement.setText("Edit element");
		lblBSPanelOptions.setVisible(true);
		lblNumberOfAccess.setVisible(true);
		CBAP.setVisible(true);
		comboBox.setVisible(false);
		comboBox_Shape.setVisible(false);
		comboBox_Grosor.setVisible(false);
		comboBox_Color.setVisible(false);
		comboBox_nAP.setVisible(true);
		btnAddObstacle.setVisible(false);
		btnAddAccessPoint.setVisible(false);
		btnSwitchToSolution.setVisible(false);
		btnShowSolution.setVisible(false);
		btnAddNode.setVisible(false);
		btnSetAtenuation.setVisible(false);
		// Calculate is offered only if the current floor has no element whose name starts with
		// Access; otherwise the red alert takes its place. Other floors are not checked.
		boolean nohay=true;
		for (int i=0;i<B.getFloor(currentFloor).getElementsList().size();i++){
			if(B.getFloor(currentFloor).getElement(i).getName().startsWith("Access")){
				nohay=false;
			}
		}
		if(nohay){
			btnCalculateBestSolution.setVisible(true);
			lblApAlert.setVisible(false);
		}else{
			lblApAlert.setVisible(true);
			btnCalculateBestSolution.setVisible(false);
		}
		btnBackToThe.setVisible(true);
		tPoint2.setEditable(false);
		tAtenuation.setEditable(false);
		btnSave.setVisible(false);
		showSolutions=false;
		sliderSolutions.setVisible(false);
		f.getGrid().setClear(true);
		if(SolutionFound){
			lblCobertura.setVisible(true);
			tfCoverage.setVisible(true);
			lblSolutionFound.setVisible(true);
			showSolutions=true;
		}else{
			lblCobertura.setVisible(false);
			tfCoverage.setVisible(false);
			lblSolutionFound.setVisible(false);
		}
		// Every floor enters BS mode and draws its solutions, whatever was shown before.
		for(int ja=0;ja<B.getnFloors();ja++){
			B.getFloor(ja).setBS(true);
			B.getFloor(ja).DrawSolutions(true);
		}
	}
	
	/**
	 * Restores the colour of the highlighted element, if any, and clears the list selection.
	 */
	private void StateNoSelected(){
		if(lastElement!=-1){
			f.changeColor(lastElement, RestaurarC);
		}
		
		ElementList.clearSelection();
		lastElement=-1;
	}
	
	/**
	 * Switches the canvas to paint mode for an obstacle of the given type; the name and
	 * attenuation wait in fields until mouseReleased builds the Obstacle.
	 */
	private void addObstacle(String nombre,int atenuacion) {
        StateStandByFPO();
		paint=true;
        tfstate.setText("PAINTING");
		Sort='O';
		this.name=nombre;
		this.atenuacion=atenuacion;
		// Writes f back into the building's floor list after the mode change.
		B.updateFloor(currentFloor, f);
	}
	
	private void addNode() {
        StateStandByFPO();
		// A floor without a photo gets its new-floor warning raised to 1, but only while it is
		// still 0.
		if(!f.getFoto()&&f.getNewFloorWarning()==0){
			f.setNewFloorWarning(1);
		}
		paint=true;
        tfstate.setText("PAINTING");
		Sort='N';
		B.updateFloor(currentFloor, f);
	}
	
	private void addAccessPoint() {
        StateStandByFPO();
		if(!f.getFoto()&&f.getNewFloorWarning()==0){
			f.setNewFloorWarning(1);
		}
		paint=true;
        tfstate.setText("PAINTING");
		Sort='A';
		B.updateFloor(currentFloor, f);
	}
	
	/**
	 * Shows the clicked element's properties. The fields depend on the name prefix: nodes and
	 * access points show power in tPoint2, any other element shows P2 and attenuation.
	 */
	private void listElementsON(java.awt.event.MouseEvent evt) {
		StateStandBy();
		int i=ElementList.getSelectedIndex();
		if(i!=-1){
			lblName.setVisible(true);
			lblPoint1.setVisible(true);
			lblNoElementSelected.setVisible(false);
			tname.setVisible(true);
			tPoint1.setVisible(true);
			Element E=f.getElement(i);
			// The original colour is saved before the element is turned red, so it can be
			// restored.
			RestaurarC=E.getC();
				if(E.getName().startsWith("Node")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}else if(E.getName().startsWith("Acc")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}else{
					tAtenuation.setVisible(true);
					lblPoint2.setVisible(true);
					lblAtenuation.setVisible(true);
					tPoint2.setVisible(true);
				}
			checkElement();
			// With a non-empty list the element is highlighted and its index kept in lastElement.
			if (model.size()!=0){
				f.changeColor(i, Color.RED);
				lastElement=i;
				paint=false;
			}
			else{
				JOptionPane.showMessageDialog(g, "There is no element", "Error", JOptionPane.ERROR_MESSAGE);
				StateStandBy();
			}
		}
	}
	
	/**
	 * Keyboard version of listElementsON: the previous highlight is painted back first, then the
	 * newly selected element is shown and highlighted.
	 */
	private void listElementsON2(java.awt.event.KeyEvent evt) {	
		StateStandBy();
		lblName.setVisible(true);
		lblPoint1.setVisible(true);
		lblNoElementSelected.setVisible(false);
		tname.setVisible(true);
		tPoint1.setVisible(true);
		
		f.changeColor(lastElement, RestaurarC);
		int i = ElementList.getSelectedIndex();
		if(i!=-1){
			Element E=f.getElement(i);
			RestaurarC=E.getC();
				if(E.getName().startsWith("Node")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}else if(E.getName().startsWith("Acc")){
					lblPower.setVisible(true);
					tPoint2.setVisible(true);
				}else{
					tAtenuation.setVisible(true);
					lblPoint2.setVisible(true);
					lblAtenuation.setVisible(true);
					tPoint2.setVisible(true);
				}
		}
		if (model.size()!=0){
			checkElement();
			f.changeColor(i, Color.RED);
			lastElement=i;
			paint=false;
		}
		else{
			System.out.println("va");
			JOptionPane.showMessageDialog(g, "There is no element", "Error", JOptionPane.ERROR_MESSAGE);
			StateStandBy();
			
		}
	}
	
	/**
	 * Swing delivers mouseReleased before mouseClicked, so this restores the previous highlight
	 * just before listElementsON paints the new one.
	 */
	private void listElementsOFF(java.awt.event.MouseEvent evt) {
		f.changeColor(lastElement, RestaurarC);
	}

	/**
	 * Fills the property fields from the selected element; with no selection it shows an error and
	 * returns to stand-by.
	 */
	private void checkElement() {
		int i=ElementList.getSelectedIndex();	
		if(i!=-1){
			Element E=f.getElement(i);
			tname.setText(E.getName());
			// Position text is x, y and Z cut to ints: start (120.6, 45.0) with Z 94.0 shows "120,
			// 45, 94". Obstacles show the same Z for both points.
			tPoint1.setText((int)E.getInicioArrastre().getX()+", "+(int)E.getInicioArrastre().getY()+", "+(int)E.getZ());

			if(E.getName().startsWith("Node")){
				lblPoint1.setText("Position:");
				tPoint2.setText(Double.toString(E.getPower()));
			}else if(E.getName().startsWith("Acc")){
				lblPoint1.setText("Position:");
				tPoint2.setText(Double.toString(E.getPowerAP()));
			}else{
				lblPoint1.setText("Point P1:");
				tPoint2.setText((int)E.getFinArrastre().getX()+", "+(int)E.getFinArrastre().getY()+", "+(int)E.getZ());
				tAtenuation.setText(Integer.toString(E.getAtenuation()));
			}
		}
		else{
			JOptionPane.showMessageDialog(g, "There is no element selected", "Error", JOptionPane.ERROR_MESSAGE);
			StateStandBy();
		}
	}

	private void editElement(){
		// A hidden "No element selected" label means an element is selected; nothing else runs
		// otherwise.
		if(lblNoElementSelected.isVisible()!=true){
		checkElement();
		int i=ElementList.getSelectedIndex();
		position=i;
		if(i!=-1){	
			Element E=f.getElement(i);
			// Elements named Roof or starting with Wifi are not editable; the method does nothing
			// for them.
			if(E.getJustName().startsWith("Roof")||E.getJustName().startsWith("Wifi")){
			}else{
				
				tfstate.setText("EDITING");
				btnEditElement.setText("Stop editing");
				
				// The floor's preview style is set from the element so dragging starts with its
				// own colour, shape and width.
				f.setC(E.getC());
				f.setShape(E.getShape());
				f.setGrosor(String.valueOf(E.getGrosor()));
				// Nodes open only the power field; access points also open the attenuation field;
				// obstacles load their style into the combos instead.
				if(E.getName().startsWith("Node")){
					btnSave.setVisible(true);
					tPoint2.setEditable(true);
					tAtenuation.setEditable(false);
					btnSave.setVisible(true);
				}else if(E.getName().startsWith("Acc")){
					tPoint2.setEditable(true);
					tAtenuation.setEditable(true);
					btnSave.setVisible(true);
				}else{
					cambiarComboxs(E);
				}
				// From here mouse presses on the canvas move the element at position.
				edit=true;
				B.updateFloor(currentFloor, f);
			}
		}}
	}
	
	/**
	 * Applies the power typed in tPoint2 to the selected node or access point and leaves edit
	 * mode; for obstacles it only leaves edit mode.
	 */
	private void SaveEdition(){
		int i=ElementList.getSelectedIndex();
		if(i!=-1){	
			Element E=f.getElement(i);
			
			try{
				if(E.getName().startsWith("Node")){
					String textoPotencia = tPoint2.getText();
					// Non-numeric text throws here and goes to the catch, which puts the old value
					// back in the field.
					Double potencia = Double.valueOf(textoPotencia);
					E.setPower(potencia);
				
					btnSave.setVisible(false);
					tPoint2.setEditable(false);
					tAtenuation.setEditable(false);
				}else if(E.getName().startsWith("Acc")){
					String textoPotencia = tPoint2.getText();
					E.setPowerAP(Double.valueOf(textoPotencia));
					btnSave.setVisible(false);
					tPoint2.setEditable(false);
					tAtenuation.setEditable(false);
				}
				edit2=false;
				edit1=false;
				edit=false;
				paint=false;
				btnEditElement.setText("Edit element");
				tfstate.setText("STAND BY");
				B.updateFloor(currentFloor, f);
				
			}
			catch(Exception Ex){
				JOptionPane.showMessageDialog(g, "Enter proper data type", "Error", JOptionPane.ERROR_MESSAGE);
				// On bad input the field is refilled from the element: node power for nodes,
				// access point power for anything else.
				if(E.getJustName().startsWith("Node")){
					tPoint2.setText(String.valueOf(E.getPower()));
					
				}else{
					tPoint2.setText(String.valueOf(E.getPowerAP()));
				}
				edit2=false;
				edit1=false;
				edit=false;
				paint=false;
				btnSave.setVisible(false);
				tPoint2.setEditable(false);
				tAtenuation.setEditable(false);
				StateStandByFPO();
				tfstate.setText("STAND BY");
			}
		}
	
	}
	
	/**
	 * Deletes the selected element unless it is a roof or comes from WifiSim; after a delete
	 * lastElement is reset because later indices shift.
	 */
	private void deleteElement() {
		int i=ElementList.getSelectedIndex();	
		if(i!=-1){
			if(f.getElement(i).getName().startsWith("Roof")){
				JOptionPane.showMessageDialog(g, "You can't delete the roof", "Error", JOptionPane.ERROR_MESSAGE);
			}else if (f.getElement(i).getName().startsWith("WifiSim")){
				JOptionPane.showMessageDialog(g, "You only can delete this Element from WifiSim's Interface","Error", JOptionPane.ERROR_MESSAGE);
			}else{
				f.deleteElement(i);
				lastElement=-1;
				repaint();
				B.updateFloor(currentFloor, f);
				StateStandBy();
				StateStandByFPO();
			}
		}
		else{
			JOptionPane.showMessageDialog(g, "There is no element selected", "Error", JOptionPane.ERROR_MESSAGE);
			StateStandBy();
		}
		
	}
	
	/**
	 * Loads an obstacle's style into the three combos and the style fields. Each setSelectedIndex
	 * fires changeObstacleProperties, which acts only while edit is true; editElement sets edit
	 * after this returns.
	 */
	private void cambiarComboxs(Element e){
		comboBox.setEnabled(false);
		// Prefix tests match the shape names: "Line", "Rectangle" through "Rec", and anything else
		// as Ellipse.
		if(e.getShape().startsWith("Line")){
			comboBox_Shape.setSelectedIndex(0);
		}else if(e.getShape().startsWith("Rec")){
			comboBox_Shape.setSelectedIndex(1);
		}else{
			comboBox_Shape.setSelectedIndex(2);
		}
		shape=comboBox_Shape.getSelectedItem().toString();
		//WIDTH
		if(e.getGrosor()==1){
			// Widths 1 to 4 map to indices 0 to 3; any other width keeps the combo's current
			// entry, and grosor takes that entry's text.
			comboBox_Grosor.setSelectedIndex(0);
		}else if(e.getGrosor()==2){
			comboBox_Grosor.setSelectedIndex(1);
		}else if(e.getGrosor()==3){
			comboBox_Grosor.setSelectedIndex(2);
		}else if(e.getGrosor()==4){
			comboBox_Grosor.setSelectedIndex(3);
		}
		grosor=comboBox_Grosor.getSelectedItem().toString();
		//Color
		if(e.getColorname().equals("Blue")){
			// Colour names outside the five entries keep the current combo entry, and colorname
			// then takes that entry.
			comboBox_Color.setSelectedIndex(0);
		}else if(e.getColorname().equals("Black")){
			comboBox_Color.setSelectedIndex(1);
		}else if(e.getColorname().equals("Green")){
			comboBox_Color.setSelectedIndex(2);
		}else if(e.getColorname().equals("Gray")){
			comboBox_Color.setSelectedIndex(3);
		}else if(e.getColorname().equals("Yellow")){
			comboBox_Color.setSelectedIndex(4);
		}
		colorname=comboBox_Color.getSelectedItem().toString();
		// The element's own colour (it is red while selected), kept on release unless the combo changes it.
		color=RestaurarC;
	}

	/**
	 * Starts a placement search. It switches to the solution panel, prepares every floor's grid
	 * and requires each floor to pass identifyPoints; if any fails, an error is shown and no
	 * search starts.
	 */
	private void bestSolution()throws BiffException, IOException{//CALCULA LA MEJOR SOLUCION//
		StateBS();
		//Miramos si la grid está pintada o no:
		if(DrawGrid==false){
			// The grid display flag is copied to every floor so all floors agree.
			for(int j=0;j<B.getnFloors();j++){
				B.getFloor(j).DrawGrid(false);
			}
		}else{
			for(int j=0;j<B.getnFloors();j++){
				B.getFloor(j).DrawGrid(true);
			}
		}
		int numplantas=B.getnFloors();
		Boolean todasConEstructura=true;
		for(int i=0;i<numplantas;i++){
		// Each floor's grid obstacle and cell lists are emptied and the grid gets the floor's
		// structure value before identifyPoints runs.
		B.getFloor(i).getGrid().getObstacleList().clear();
		B.getFloor(i).getGrid().getaCells().clear();
		B.getFloor(i).getGrid().setSs(B.getFloor(i).getStructSim());
			if(!B.getFloor(i).getGrid().identifyPoints()){//Comprueba que la planta tenga la estructura.
				todasConEstructura=false;
			}
		}
		if(todasConEstructura==false){
			JOptionPane.showMessageDialog(g, "Floor Structure is not drawn at every plant", "Error", JOptionPane.ERROR_MESSAGE);
		}else{
		 // Old solutions are cleared and the progress widgets reset before the work is handed
		 // over.
		 B.getSolutions().clear();
		BSStars();
		// The access point count is the chosen item of comboBox_nAP, "1" to "8".
		String number=comboBox_nAP.getSelectedItem().toString();
		int nAP=Integer.parseInt(number);
		// The position mode is read again here, so it is right even if CBAP never fired.
		if(CBAP.getSelectedItem().toString().startsWith("At the walls")){
			APpositions="walls";
		}else{
			APpositions="all";
		}
		hilo.setHilo(B,nAP, APpositions ,this);
		}
	}
	
	/**
	 * Turns the Calculate button into STOP; its listener then calls StopGenetic instead of
	 * starting a new search.
	 */
	public void BSStop(){
		btnCalculateBestSolution.setText("STOP");
		CBfloor.setEnabled(true);
	}
	
	public int barra(int cont){
		// Progress is cont/5+1 with integer division: cont 0 gives 1, 250 gives 51, 499 gives 100.
		int ret=cont/5+1;
		int ret2=cont;
		progressBar.setValue(ret);
		// Returns cont unchanged unless a stop was requested, in which case it returns 500.
		if(PararGenetico){
			ret2=500;
		}
		return ret2;
	}
	
	/**
	 * Only sets the flag; barra reports it on its next call.
	 */
	public void StopGenetic(){
		PararGenetico=true;
	}

	/**
	 * Resets counters, flags and the solution labels before a run and sets the state text to
	 * PROCESSING..., which the buttons check to refuse other actions.
	 */
	public void BSStars(){
		soliteration=0;
		showSolutions=false;
		tfstate.setText("PROCESSING...");
		CBfloor.setEnabled(false);
		tfCoverage.setText("");
		lblCobertura.setVisible(false);
		tfCoverage.setVisible(false);
		lblSolutionFound.setVisible(false);
		SolutionFound=false;
		PararGenetico=false;
		lblSolutionFound.setText("   SEARCHING...");
		lblSolutionFound.setVisible(true);
		progressBar.setVisible(false);
		
	}
	
	/**
	 * Reports the last coverage, restores the Calculate label so the next press starts a new
	 * search, and turns on solution clicking.
	 */
	public void BSEnds(){
		JOptionPane.showMessageDialog(g, "Final Solution Found. Coverage: "+coverage, "Info", JOptionPane.INFORMATION_MESSAGE);
		this.PropertiesPanel.setEnabled(true);
		progressBar.setVisible(false);
		
		tfCoverage.setText(String.valueOf(coverage)+" %");
		lblCobertura.setVisible(true);
		tfCoverage.setVisible(true);
		lblSolutionFound.setText("FINAL SOLUTION FOUND:");
		lblSolutionFound.setVisible(true);
		btnCalculateBestSolution.setText("Calculate Best Solution");
		tfstate.setText("BEST SOLUTION");
		CBfloor.setEnabled(true);
		drawSolution=true;
	}
	
	public String getEstado(){
		return tfstate.getText();
	}
	
	/**
	 * Stores a solution. The floor solution lists are emptied first, then each access point is
	 * rebuilt as a new APSolution with new Cell and VariableCell objects and new lists rather than
	 * storing the caller's objects; the corner Points are passed on as they are. Each rebuilt
	 * point goes on its floor and into the Solution added to the building. Returns 0.
	 */
	public int finalSolution(ArrayList<APSolution> points, double porcentaje){

		for(int j=0;j<B.getnFloors();j++){//Vaciamos las listas de soluciones existentes en las plantas.
			B.getFloor(j).getAPsolutions().clear();
		}
		ArrayList<APSolution> Lista=new ArrayList<APSolution>();
		for(int i=0;i<points.size();i++){
			APSolution a=new APSolution(points.get(i).getCenter(),points.get(i).getNfloor(),points.get(i).getStructSim(),points.get(i).getScale());
			ArrayList<Cell> celulas=new ArrayList<Cell>();
			ArrayList<VariableCell> Vcelulas=new ArrayList<VariableCell>();
			ArrayList<Double> Icelulas=new ArrayList<Double>();
			ArrayList<Double> IVcelulas=new ArrayList<Double>();
			for(int cel=0;cel<points.get(i).getCeldas().size();cel++){
				Cell celll=points.get(i).getCeldas().get(cel);
				Cell nueva=new Cell(celll.getCenter(),celll.getSupIzq(),celll.getSupDer(),celll.getInfIzq(),celll.getInfDer());
				celulas.add(nueva);
				// Intensities are paired with cells by index, so each intensity list must be at
				// least as long as its cell list.
				Icelulas.add(points.get(i).getIntensidadCeldas().get(cel));
			}
			for(int minicel=0;minicel<points.get(i).getMiniCeldas().size();minicel++){
				VariableCell celll=points.get(i).getMiniCeldas().get(minicel);
				VariableCell nueva=new VariableCell(celll.getCenter(),celll.getSupIzq(),celll.getSupDer(),celll.getInfIzq(),celll.getInfDer());
				Vcelulas.add(nueva);
				IVcelulas.add(points.get(i).getIntensidadMinis().get(minicel));
			}
			a.setCeldas(celulas);
			a.setMiniCeldas(Vcelulas);
			a.setIntensidadCeldas(Icelulas);
			a.setIntensidadMinis(IVcelulas);
			Lista.add(a);
			B.getFloor(a.getNfloor()).getAPsolutions().add(a);
			B.getFloor(a.getNfloor()).DrawSolutions(true);
		}		
		// Coverage is truncated to an int: 87.9 is stored as 87.
		Solution sol=new Solution(Lista,(int)porcentaje);
		B.addSolution(sol);				
		coverage=(int)(porcentaje);
		SolutionFound=true;
		progressBar.setValue(0);
		progressBar.setVisible(true);
		// The counter numbers the label: the third call since BSStars shows "SOLUTION Nº 3
		// FOUND:".
		soliteration++;
		lblSolutionFound.setText("SOLUTION Nº "+soliteration+" FOUND:");
		tfCoverage.setText(String.valueOf(coverage)+" %");
		lblCobertura.setVisible(true);
		tfCoverage.setVisible(true);
		return 0;
	}
	
	
	
	
	 /**
	  * Stores the caller's list itself in a new Solution and puts its access points on their
	  * floors; with more than one point a dialog reports the count and coverage.
	  */
	 public void finalSolution2(ArrayList<APSolution> points, double porcentaje){
			Solution sol=new Solution(points,(int)porcentaje);
			B.addSolution(sol);
			for(int j=0;j<B.getnFloors();j++){
				B.getFloor(j).getAPsolutions().clear();
			}
			if(points.size()!=1){
				for(int i=0;i<points.size();i++){
					APSolution a=points.get(i);
					B.getFloor(a.getNfloor()).getAPsolutions().add(a);
					B.getFloor(a.getNfloor()).DrawSolutions(true);
				}
				JOptionPane.showMessageDialog(g, "Final Solution Found, there are "+points.size()+" equal with coverage: "+(int)porcentaje, "Info", JOptionPane.INFORMATION_MESSAGE);
			}else{
				B.getFloor(points.get(0).getNfloor()).getAPsolutions().add(points.get(0));
				B.getFloor(points.get(0).getNfloor()).DrawSolutions(true);
			}
			drawSolution=true;
			SolutionFound=true;
			coverage=(int)(porcentaje);
		}
	
	/**
	 * Sets the scale from text A/B as (A*100/B)*32 pixels. Example: "1/100" gives 32 and "1/200"
	 * gives 16; "1/600" gives about 5.3 and is refused because the result must be at least 6.
	 */
	public void setScale1(){
		paint=false;			
		edit=false;
		edit2=false;
		edit1=false;
		String entrada="";
		try{
			tfstate.setText("SETTING SCALE");
			entrada=JOptionPane.showInputDialog("Insert the scale number (FORMAT: A/B)");
			// When the dialog is cancelled, entrada is null and contains throws. The catch then shows
			// no message because entrada is null.
			if(entrada.contains("/")){
			// Only the first two parts are used, so "1/100/7" is read as 1/100; non-numeric parts
			// throw and reach the catch.
			String[] cadena=entrada.split("/");
			String numerador=cadena[0];
			String denominador=cadena[1];
			double entero1=Double.valueOf(numerador);
			double entero2=Double.valueOf(denominador);
			double escala=(((entero1*100)/entero2)*32);
			if(escala>=6){
				B.setScale(escala);
				tfscale.setText(entrada);
				tfScaleP.setText("P:"+B.getScale());
				tfstate.setText("STAND BY");
				//Aplicar a todas las plantas
				StateNoSelected();
				StateStandBy();
				StateStandByFPO();
				drawSolution=false;
				SolutionFound=false;
				txtZ.setText("Z:"+String.valueOf(B.getHeight()*(f.getNfloor()+1)-2));
				// On every floor the roof Z is moved to the top of the floor for the new value,
				// and stored solutions are cleared on the floors and in the building.
				for(int j=0;j<B.getnFloors();j++){
					B.getFloor(j).getAPsolutions().clear();
					for(int k=0;k<B.getFloor(j).getElementsList().size();k++){
						Element E=B.getFloor(j).getElement(k);
						if(E.getJustName().equals("Roof")){
							E.setZ((j+1)*B.getHeight()-2);
						}
					}
				}
				B.getSolutions().clear();
			}else{
				JOptionPane.showMessageDialog(g, "Scale too small", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
				StateNoSelected();
			}
			}else{
				JOptionPane.showMessageDialog(g, "Insert a proper scale (Example: 1/200)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
				StateNoSelected();
			}
		}catch(Exception E){
			if(entrada!=null){
			JOptionPane.showMessageDialog(g, "Insert a proper scale (Example: 1/200)", "Error", JOptionPane.ERROR_MESSAGE);
			StateNoSelected();
			}
			tfstate.setText("STAND BY");
		}
	}

	/**
	 * Sets the scale from a selected line obstacle: its length in pixels divided by the length in
	 * meters the user types.
	 */
	public void setScale2(){
		paint=false;
		edit=false;
		edit2=false;
		edit1=false;
		String entrada="";
		try{
		tfstate.setText("SETTING SCALE");
		int i=ElementList.getSelectedIndex();
		// The selection must be an element other than a node or access point, and its shape must
		// be Line.
		if(i !=-1&&!f.getElement(i).getName().startsWith("Node")&&!f.getElement(i).getName().startsWith("Access")){
			if(f.getElement(i).getShape().toString().equals("Line") ){
				Element E=f.getElement(i);
				// Euclidean pixel length: from (0,0) to (300,400) gives 500.
				double numpixels=Math.sqrt((Math.pow(((E.getFinArrastre().getX())-(E.getInicioArrastre().getX())),2)+Math.pow((E.getFinArrastre().getY()-E.getInicioArrastre().getY()),2)));
				entrada=JOptionPane.showInputDialog("Insert the lenght of the element selected (Meters)");
				double meters = Double.valueOf(entrada);
				// Fewer pixels than meters is refused. 500 pixels and 10 meters give 50, which is
				// at least 6 and so accepted, and the scale text becomes 3200/50, "1/64".
				if(numpixels<meters){
					JOptionPane.showMessageDialog(g, "Insert a proper lenght (Meters)", "Error", JOptionPane.ERROR_MESSAGE);
				}else{
					double result =numpixels/meters;
					if(result>=6){
						B.setScale(result);
						double sc2=0;
						sc2=3200/result;
						int sc=(int)sc2;
						tfscale.setText("1/"+String.valueOf(sc));
						tfScaleP.setText("P:"+String.valueOf((int)B.getScale()));
						StateStandBy();
						StateNoSelected();
						StateStandByFPO();
						drawSolution=false;
						SolutionFound=false;
						txtZ.setText("Z:"+String.valueOf((int)B.getHeight()*(f.getNfloor()+1)-2));
						for(int j=0;j<B.getnFloors();j++){
							B.getFloor(j).getAPsolutions().clear();
							for(int k=0;k<B.getFloor(j).getElementsList().size();k++){
								Element E2=B.getFloor(j).getElement(k);
								if(E2.getJustName().equals("Roof")){
									E2.setZ((j+1)*B.getHeight()-2);
								}
							}
						}
						B.getSolutions().clear();
					}
					else{
						JOptionPane.showMessageDialog(g, "Scale too small", "Error", JOptionPane.ERROR_MESSAGE);
						StateStandBy();
						StateNoSelected();
					}
				}
				tfstate.setText("STAND BY");
			}else{
				JOptionPane.showMessageDialog(g, "First of all: Select a Element whit linear shape (Wall or similar)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
				StateStandBy();
				StateNoSelected();
			}
		}else{
			JOptionPane.showMessageDialog(g, "First of all: Select a Element whit linear shape (Wall or similar)", "Error", JOptionPane.ERROR_MESSAGE);
			tfstate.setText("STAND BY");
			StateStandBy();
			StateNoSelected();
		}
		}catch(Exception E){
			if(entrada!=null){
			JOptionPane.showMessageDialog(g, "Insert a proper lenght (Meters)", "Error", JOptionPane.ERROR_MESSAGE);
			StateStandBy();
			StateNoSelected();
			}
			tfstate.setText("STAND BY");
		}
	}
	
	/**
	 * Adds a new obstacle type from Name/Attenuation text and starts drawing it. Names are
	 * compared only on the part before the slash, so "Wall/9" is refused when "Wall/5" exists.
	 */
	private void addnewObstacle(){
		StateStandByFPO();
		String entrada="";
		try{
			tfstate.setText("ADDING NEW OBSTACLE");
			entrada=JOptionPane.showInputDialog("Insert a new obstacle (FORMAT: Name/Attenuation)");
			if(entrada.contains("/")){
			String[] cadena=entrada.split("/");
			String material=cadena[0];
			String textoAtenuacion=cadena[1];
			int at=Integer.valueOf(textoAtenuacion);
			// The attenuation is reformatted through Integer, so "Door/04" is stored as "Door/4".
			String salida=material+"/"+String.valueOf(at);
			int h=0;
			int enc=0;
			while(enc==0&&h<comboBox.getModel().getSize()){
				String cad=comboBox.getModel().getElementAt(h).toString();
				String[] cad2=cad.split("/");
				if(cadena[0].equals(cad2[0])){
					enc=1;
				}
				h++;
			}
			if(enc==1){
				JOptionPane.showMessageDialog(g, "Material already created", "Error", JOptionPane.ERROR_MESSAGE);
			}else{
				comboBox.addItem(salida);
				addObstacle(material, at);
			}
			}else{
				JOptionPane.showMessageDialog(g, "Insert a proper obstacle (Example: Door/4)", "Error", JOptionPane.ERROR_MESSAGE);
				tfstate.setText("STAND BY");
			}
		}catch(Exception E){
			if(entrada!=null){
			JOptionPane.showMessageDialog(g, "Insert a proper obstacle (Example: Door/4)", "Error", JOptionPane.ERROR_MESSAGE);
			}
			tfstate.setText("STAND BY");
		}
	}
	
	/**
	 * Passes the slider value, 0 to 10, to the floor.
	 */
	private void transparencia(int num) {
		f.setTransparencia(num);
	}
	
	/**
	 * Maps the CBAP entry to the position mode: "At the walls" gives "walls", any other entry
	 * "all".
	 */
	private void APchange()throws BiffException, IOException{
		if(CBAP.getSelectedItem().toString().startsWith("At the walls")){
			APpositions="walls";
		}else{
			APpositions="all";
		}
	}

	/**
	 * Adds a floor on top, up to three. n chooses what is carried over from the current floor f:
	 * up to 1 copies its obstacles, 2 copies obstacles and photo, above 2 copies neither.
	 */
	public void addNewFloor(int n) {
		if(B.getnFloors()<3){
			StateStandBy();
			StateStandByFPO();
			StateNoSelected();
			color=Color.black;
			// Before a floor is added, the current top floor gets a roof of attenuation 7 covering
			// (0,0) to (1000,1000), placed at the top of that floor.
			Obstacle cc=new Obstacle("Roof",7,new Point(0,0),new Point(1000,1000),"roof",color, "floor");
			// The roof goes on the current top floor at that floor's top: with one floor and a
			// height of 96, Z is 94.
			cc.setZ(B.getnFloors()*B.getHeight()-2);
			cc.setNfloor(B.getnFloors()-1);
			cc.setColorname("NoColor");
			int num =B.findSlot("Obstacle");
			B.getFloor(B.getnFloors()-1).addElement(cc, num);
			// The new floor's number is the current floor count, so it becomes the last index once
			// added.
			Floor fnueva=new Floor(B.getnFloors(),B.getHeight());
			fnueva.setScale(B.getScale());
			fnueva.setStructSim(f.getStructSim());
			fnueva.getElementsList().clear();
			ArrayList<Element> nEL= new ArrayList<Element>();
			// Nodes, access points and roofs are left out; copies are marked copied and keep the
			// source colour, style and Z.
			if(n<=2){
				for(int i=0;i<f.getElementsList().size();i++){
					Element e=f.getElement(i);
					if(e.getName().startsWith("Access")||e.getName().startsWith("Node")||e.getName().startsWith("Roof")){
					}else{
						Obstacle c=new Obstacle(e.getJustName(),e.getAtenuation(),e.getInicioArrastre(),e.getFinArrastre(),e.getShape(),e.getC(), e.getGrosor());
						c.setNfloor(fnueva.getNfloor());
						c.setCopied(true);
						c.setColorname(e.getColorname());
						c.setZ(e.getZ());
						nEL.add(c);
					}
				}		
			}
			if(n==2){
				fnueva.setFotoDir(f.getFotoDir());
				fnueva.setFotoDir(f.getFotoDir());
			}else{
				fnueva.setFotoDir("");
			}
			// f is written back before the floor list changes, and currentFloor then moves to the
			// new last index.
			B.updateFloor(currentFloor, f);
			B.addFloor(fnueva);
			currentFloor=B.getnFloors()-1;
			// Copies are added to the new floor with fresh slot numbers.
			for(int fn=0;fn<nEL.size();fn++){
				int numero =B.findSlot("Obstacle");
				B.getFloor(currentFloor).addElement(nEL.get(fn), numero);
			}
			f=B.getFloor(currentFloor);
			SetCBfloor();
			// Selecting the new entry also fires the combo's listener, which runs changeFloor
			// unless a search is in progress.
			this.CBfloor.setSelectedIndex(B.getnFloors()-1);
			StateNoSelected();
			ElementList.setModel(f.getModel());
			g.setFloor(f);
			// The new floor gets a grid at the building's scale.
			Grid nuevoGrid=new Grid(f,B.getScale());
			B.getFloor(currentFloor).setGrid(nuevoGrid);
			JOptionPane.showMessageDialog(g, "New floor created successfuly", "Info", JOptionPane.INFORMATION_MESSAGE);
			this.B.clear();
			repaint();
		}else{
			JOptionPane.showMessageDialog(g, "Maximum THREE floors", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Rebuilds the floor combo from the floor count; any count other than 2 or 3 gives the single
	 * first-floor entry.
	 */
	private void SetCBfloor(){
		if(B.getnFloors()==2){
			CBfloor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1st Floor", "2nd Floor"}));
		}else if(B.getnFloors()==3){
			CBfloor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1st Floor", "2nd Floor", "3rd Floor"}));
		}else{
			CBfloor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1st Floor"}));
		}
	}

	/**
	 * Writes f back, removes the highlight on the old floor, then picks the floor from the combo
	 * text prefix.
	 */
	private void changeFloor(){
		B.updateFloor(currentFloor, f);
		StateNoSelected();
		
		if(CBfloor.getSelectedItem().toString().startsWith("1st")){
			currentFloor=0;
			f=B.getFloor(currentFloor);
			g.setFloor(f);
			SetCBfloor();
			ElementList.setModel(f.getModel());
			CBfloor.setSelectedIndex(currentFloor);
		}else if(CBfloor.getSelectedItem().toString().startsWith("2nd")){
			currentFloor=1;
			f=B.getFloor(currentFloor);
			g.setFloor(f);
			SetCBfloor();
			ElementList.setModel(f.getModel());
			CBfloor.setSelectedIndex(currentFloor);
		}else if(CBfloor.getSelectedItem().toString().startsWith("3rd")){
			currentFloor=2;
			f=B.getFloor(currentFloor);
			g.setFloor(f);
			SetCBfloor();
			ElementList.setModel(f.getModel());
			CBfloor.setSelectedIndex(currentFloor);
		}
		f=B.getFloor(currentFloor);
		// Z text is height times (floor number + 1) minus 2: floor number 1 with a height of 96
		// gives 190.
		txtZ.setText("Z:"+String.valueOf(B.getHeight()*(f.getNfloor()+1)-2));
		repaint();
	}
	
	/**
	 * Removes the last floor after confirmation, returns to floor 0 and deletes the roof from what
	 * is now the top floor.
	 */
	public void removeFloor(){
		if(B.getnFloors()==1){
			JOptionPane.showMessageDialog(g, "There is only one floor", "Error", JOptionPane.ERROR_MESSAGE);
		}else{
			int response = 1;
			response = JOptionPane.showConfirmDialog (g, "Are you sure you want to remove last floor","Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
			if (response == JOptionPane.YES_OPTION) {
			StateNoSelected();
			B.removeFloor();
			currentFloor=0;
			f=B.getFloor(currentFloor);
			g.setFloor(f);
			SetCBfloor();
			// With two floors left the roof is looked for on floor 1; with one floor left it is
			// looked for on floor 0.
			if(B.getnFloors()==2){
				for(int i=0;i<B.getFloor(1).getElementsList().size();i++){
					if(B.getFloor(1).getElementsList().get(i).getJustName().equals("Roof")){
						B.getFloor(1).deleteElement(i);
					}
				}
			}else if(B.getnFloors()==1){
				for(int i=0;i<B.getFloor(0).getElementsList().size();i++){
					if(B.getFloor(0).getElementsList().get(i).getJustName().startsWith("Roof")){
						B.getFloor(0).deleteElement(i);
					}
				}
			}
			ElementList.setModel(f.getModel());
			CBfloor.setSelectedIndex(currentFloor);
			repaint();
			StateStandBy();
			StateStandByFPO();
			JOptionPane.showMessageDialog(g, "Floor removed successfuly", "Info", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
	/**
	 * Sets the floor height in meters, then moves the Z of elements that depend on it on every
	 * floor.
	 */
	public void setHeight(){
		String entrada="";
		try{
			entrada=JOptionPane.showInputDialog("Insert the floor height (meters)");
		// On cancel, entrada is null and Float.valueOf throws. The catch skips the error dialog in
		// that case.
		float altura=Float.valueOf(entrada);
		B.setMeterHeight(altura);
		tfheight.setText(this.B.getMeterHeight()+ " M");
		txtZ.setText("Z:"+String.valueOf(B.getHeight()*(f.getNfloor()+1)-2));
		StateStandBy();
		StateStandByFPO();
		StateNoSelected();
		for(int j=0;j<B.getnFloors();j++){
			
			B.getFloor(j).getAPsolutions().clear();
			for(int k=0;k<B.getFloor(j).getElementsList().size();k++){
				Element E=B.getFloor(j).getElement(k);
				// Roofs and elements named exactly "Access point" go to the top of their floor;
				// "Node" goes to the floor's Z plus the scale cut to an int.
				if(E.getJustName().equals("Roof")){
					E.setZ((j+1)*B.getHeight()-2);
				}else if(E.getJustName().equals("Access point")){
					E.setZ((j+1)*B.getHeight()-2);
				}else if(E.getJustName().equals("Node")){
					E.setZ(B.getFloor(j).getZ()+(int)(B.getScale()));
				}
			}
			// The building's stored solutions are cleared as well.
			B.getSolutions().clear();
		}
		}catch(Exception Ex){
			if(entrada!=null){
				JOptionPane.showMessageDialog(g, "Insert a proper measure", "Error", JOptionPane.ERROR_MESSAGE);
				StateStandBy();
				StateStandByFPO();
				StateNoSelected();
			}
			
		}
	}

	/**
	 * Roofs are not drawn by hand; choosing the Roof type only shows this message.
	 */
	private void Roof(){
		JOptionPane.showMessageDialog(g, "Roof created by default","Info", JOptionPane.INFORMATION_MESSAGE);
		StateStandBy();
	}
	
	/**
	 * Only code 1 shows a message; other codes are ignored.
	 */
	public void FimpoObsWifiSim(int a){
		switch (a){
			case 1:
				JOptionPane.showMessageDialog(g, "WifiSim Data Failure. Check the Wifisim Data!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public boolean isCalculado() {
		return calculado;
	}

	public void setCalculado(boolean calculado) {
		this.calculado = calculado;
	}

	public void setDrawGrid(boolean a){
		DrawGrid=a;

	}
	
	/**
	 * Draws the solution picked on the slider. The slider is 1-based, so value 3 reads index 2. It
	 * does nothing while showSolutions is false.
	 */
	public void showSolutions(){
		if(showSolutions){
		int sel=sliderSolutions.getValue();
		for(int jj=0;jj<B.getnFloors();jj++){
			B.getFloor(jj).getAPsolutions().clear();
		}
		// Access points with a floor number past the floor count are skipped.
		for(int jo=0;jo<B.getSolutions().get(sel-1).getAPSolution().size();jo++){
			APSolution APS2=B.getSolutions().get(sel-1).getAPSolution().get(jo);
			if(APS2.getNfloor()<B.getnFloors()){
				B.getFloor(APS2.getNfloor()).getAPsolutions().add(APS2);
				B.getFloor(APS2.getNfloor()).DrawSolutions(true);
			}
		}
		this.repaint();
			lblSolutionFound.setText("  SOLUTION Nº "+sel);
			lblSolutionFound.setVisible(true);
			lblCobertura.setVisible(true);
			tfCoverage.setText(String.valueOf(B.getSolutions().get(sel-1).getCoverage()));
			tfCoverage.setVisible(true);
		}
	}
	
	/**
	 * While editing, reads the three combos into the style fields and pushes colour and width to
	 * the floor preview; the shape reaches the element on release.
	 */
	public void changeObstacleProperties(){
		if(edit){
				String col="";
				col=comboBox_Color.getSelectedItem().toString();
				colorname=col;
				if(col.equals("Blue")){
					color=Color.BLUE;
				}else if(col.equals("Black")){
					color=Color.BLACK;
				}else if(col.equals("Green")){
					color=Color.GREEN;
				}else if(col.equals("Gray")){
					color=Color.GRAY;
				}else if(col.equals("Yellow")){
					color=Color.YELLOW;
				}
				shape=comboBox_Shape.getSelectedItem().toString();
				grosor=comboBox_Grosor.getSelectedItem().toString();
				f.setC(color);
				f.setGrosor(grosor);
		}
	}
	
	/**
	 * Leaves edit mode through the design-panel reset, which clears every edit flag.
	 */
	public void StopEditing(){
		StateStandByFPO();
		btnEditElement.setText("Edit element");
	}

	public String State(){
		return tfstate.getText();
	}
	
	public JPanel Extension() {
		return this.contentPane;
	}

	
	/**
	 * Changes the attenuation of the selected obstacle type. The entry is rewritten, so "Wall/5"
	 * with input 8 becomes "Wall/8", and every element on every floor named Wall gets 8. Cancel
	 * gives null, and the catch then shows no message.
	 */
	public void setAtenuation() {
		if(comboBox.getSelectedItem()!=null && comboBox.getSelectedItem().equals("New obstacle")==false){
		String entrada = JOptionPane.showInputDialog("Insert a new attenuation for "+comboBox.getSelectedItem().toString()+", (EXAMPLE: 8)");
		try{
			int at=Integer.valueOf(entrada);
			String cambio = String.valueOf(comboBox.getSelectedItem());
			String[] va = cambio.split("/");
			String nuevo=va[0]+"/"+String.valueOf(at);
			String[] modelo=new String[comboBox.getModel().getSize()];
			for(int z = 0; z < comboBox.getModel().getSize(); z++){
				if(z!=comboBox.getSelectedIndex()){
					modelo[z]=comboBox.getModel().getElementAt(z).toString();
				}else{
					modelo[z]=nuevo;
				}
			}
			// A new DefaultComboBoxModel replaces the current one, so the combo no longer uses the
			// model passed to the constructor.
			comboBox.setModel(new DefaultComboBoxModel<>(modelo));
			for(int i=0;i<B.getnFloors();i++){
				Floor F=B.getFloor(i);
				for(int j=0;j<F.getElementsList().size();j++){
					if(F.getElement(j).getJustName().equals(va[0])){
						F.getElement(j).setAtenuation(at);
					}
				}
			}
		}catch (Exception E){
			if(entrada!=null){
			JOptionPane.showMessageDialog(g, "Error: Insert a proper attenuation. Example: 8", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		}
	}

	/**
	 * Returns the text of entry i, or null when i is at or past the end.
	 */
	public String comboElements(int i){
		String dev="";
		if(i<comboBox.getModel().getSize()){
			dev=comboBox.getModel().getElementAt(i).toString();
		}else{
			return null;
		}
		return dev;
	}

	public int combolenght(){
		return comboBox.getModel().getSize();
	}

	public void addComboObst(String a) {
		comboBox.addItem(a);
	}

	/**
	 * Same rewrite as setAtenuation for entry pos, without a dialog.
	 */
	public void editComboAte(int pos, int at) {
		String cambio = String.valueOf(comboBox.getModel().getElementAt(pos).toString());
		String[] va = cambio.split("/");
		String nuevo=va[0]+"/"+String.valueOf(at);
		String[] modelo=new String[comboBox.getModel().getSize()];
		for(int z = 0; z < comboBox.getModel().getSize(); z++){
			if(z!=pos){
				modelo[z]=comboBox.getModel().getElementAt(z).toString();
			}else{
				modelo[z]=nuevo;
			}
		}
		comboBox.setModel(new DefaultComboBoxModel<>(modelo));
		for(int i=0;i<B.getnFloors();i++){
			Floor F=B.getFloor(i);
			for(int j=0;j<F.getElementsList().size();j++){
				if(F.getElement(j).getJustName().equals(va[0])){
					F.getElement(j).setAtenuation(at);
				}
			}
		}
	}

	public JComboBox getComboBox() {
		return comboBox;
	}

	public void setComboBox(JComboBox comboBox) {
		this.comboBox = comboBox;
	}

	/**
	 * Builds every widget and listener at fixed positions. Some listeners fire during
	 * construction, before the constructor sets B and f, which is why they check state first.
	 */
	private void initComponents() {
		this.setBounds(100, 100, 1080, 640);
		Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
		screenSize.setSize(screenSize.getWidth(), screenSize.getHeight()-20);
		this.setSize(new Dimension(1019, 691));
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		FloorSPanel = new JScrollPane();
		FloorSPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		FloorSPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		FloorSPanel.setBounds(10, 36, 749, 383);

		contentPane.add(FloorSPanel);
		
		optionPanel = new JPanel();
		optionPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		optionPanel.setBounds(10, 430, 271, 217);
		optionPanel.setLayout(null);
		contentPane.add(optionPanel);
		
		lblFloorPanelOptions = new JLabel("FLOOR PANEL OPTIONS ");
		lblFloorPanelOptions.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblFloorPanelOptions.setBounds(33, 11, 202, 28);
		optionPanel.add(lblFloorPanelOptions);
		
		lblBSPanelOptions = new JLabel("BEST SOLUTIONS OPTIONS");
		lblBSPanelOptions.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblBSPanelOptions.setBounds(17, 11, 227, 28);
		lblBSPanelOptions.setVisible(false);
		optionPanel.add(lblBSPanelOptions);
		
		btnAddNode = new JButton("Add Node");
		btnAddNode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addNode();
			}
		});
		btnAddNode.setBounds(10, 129, 113, 23);
		optionPanel.add(btnAddNode);
		
		btnAddAccessPoint = new JButton("Add AP");
		btnAddAccessPoint.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				addAccessPoint();
			}
		});
		btnAddAccessPoint.setBounds(10, 160, 113, 23);
		optionPanel.add(btnAddAccessPoint);
		
		btnSwitchToSolution = new JButton("Solution Panel");
		btnSwitchToSolution.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// PROCESSING... in the state field, set by BSStars, blocks panel switches and
				// edits while a search runs.
				if(!getEstado().equals("PROCESSING...")){
				StateBS();
				}
			}
		});
		btnSwitchToSolution.setBounds(10, 188, 120, 23);
		optionPanel.add(btnSwitchToSolution);
		
		btnShowSolution = new JButton("Show Solution");
		btnShowSolution.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Toggles the solution drawing on each floor separately, and only once a solution
				// has been found.
				if(SolutionFound){
					for(int ja=0;ja<B.getnFloors();ja++){
						if(!B.getFloor(ja).getDrawSolutions()){
							B.getFloor(ja).DrawSolutions(true);
						}else{
							B.getFloor(ja).DrawSolutions(false);
						}
					}
				}
			}
		});
		btnShowSolution.setBounds(140, 188, 121, 23);
		optionPanel.add(btnShowSolution);
		
		lblNumberOfAccess = new JLabel("Nº of AP:");
		lblNumberOfAccess.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNumberOfAccess.setBounds(12, 50, 97, 14);
		lblNumberOfAccess.setVisible(false);
		optionPanel.add(lblNumberOfAccess);
		
		btnCalculateBestSolution = new JButton("Calculate Best Solution");
		btnCalculateBestSolution.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// One button both starts and stops; the label set by BSStop and BSEnds decides
					// which.
					if(!btnCalculateBestSolution.getText().startsWith("STOP")){
					bestSolution();
					calculado = true;
					}else{
						StopGenetic();
					}
				} catch (BiffException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		btnCalculateBestSolution.setBounds(12, 156, 249, 23);
		btnCalculateBestSolution.setVisible(false);
		optionPanel.add(btnCalculateBestSolution);
		
		lblApAlert = new JLabel("Delete the APs before running");
		lblApAlert.setBounds(41, 156, 210, 23);
		lblApAlert.setVisible(false);
		optionPanel.add(lblApAlert);
		lblApAlert.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblApAlert.setForeground(Color.RED);
		
		btnBackToThe = new JButton("Back to Design Panel");
		btnBackToThe.setVisible(false);
		btnBackToThe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!getEstado().equals("PROCESSING...")){
				StateStandBy();
				StateStandByFPO();
				}
			}
		});
		btnBackToThe.setBounds(12, 183, 249, 23);
		optionPanel.add(btnBackToThe);
		
		lblObstacles = new JLabel("Obstacles:");
		lblObstacles.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblObstacles.setBounds(162, 44, 73, 14);
		optionPanel.add(lblObstacles);
		
		comboBox = new JComboBox<Object>();
		comboBox.setMaximumRowCount(15);
		comboBox.setModel(obstacle_model);
		comboBox.setBounds(129, 69, 132, 23);
		optionPanel.add(comboBox);
		
		btnAddObstacle = new JButton("Add Obstacle");
		btnAddObstacle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected entry is split before the New obstacle check; "Wall/5" gives the
				// parts "Wall" and "5".
				String[] partes= comboBox.getSelectedItem().toString().split("/");
				//Color
				String col="";
				col=comboBox_Color.getSelectedItem().toString();
				colorname=col;
				if(col.equals("Blue")){
					color=Color.BLUE;
				}else if(col.equals("Black")){
					color=Color.BLACK;
				}else if(col.equals("Green")){
					color=Color.GREEN;
				}else if(col.equals("Gray")){
					color=Color.GRAY;
				}else if(col.equals("Yellow")){
					color=Color.YELLOW;
				}	
				shape=comboBox_Shape.getSelectedItem().toString();
				grosor=comboBox_Grosor.getSelectedItem().toString();
				f.setC(color);
				f.setShape(shape);
				f.setGrosor(grosor);
				// "New obstacle" opens the prompt for a new type, drawn with the style read above.
				// Every other entry must be "Name/attenuation" with an integer after the slash.
				if(comboBox.getSelectedItem().toString().equals("New obstacle")){
					addnewObstacle();
				}else{
					int at=Integer.valueOf(partes[1]);
						// The Roof entry does not start drawing; roofs come from addNewFloor.
						if(partes[0].equals("Roof")){
						Roof();
						}else{
							addObstacle(partes[0], at);
						}
				}
			}
		});
		btnAddObstacle.setBounds(10, 69, 113, 23);
		optionPanel.add(btnAddObstacle);
		
		comboBox_nAP = new JComboBox<Object>();
		comboBox_nAP.setVisible(false);
		comboBox_nAP.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6","7","8" }));
		comboBox_nAP.setBounds(164, 43, 97, 23);
		optionPanel.add(comboBox_nAP);
		
		comboBox_Shape = new JComboBox<Object>();
		comboBox_Shape.setModel(new DefaultComboBoxModel<>(new String[] { "Line", "Rectangle", "Ellipse" }));
		comboBox_Shape.setBounds(129, 98, 132, 23);
		optionPanel.add(comboBox_Shape);
		
		comboBox_Shape.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeObstacleProperties();
			}
		});
		
		comboBox_Color = new JComboBox<Object>();
		comboBox_Color.setModel(new DefaultComboBoxModel<>(new String[] { "Blue", "Black", "Green", "Gray", "Yellow" }));
		comboBox_Color.setBounds(129, 129, 132, 23);
		optionPanel.add(comboBox_Color);
		
		comboBox_Color.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeObstacleProperties();
			}
		});
		
		comboBox_Grosor = new JComboBox<Object>();
		comboBox_Grosor.setModel(new DefaultComboBoxModel<>(new String[] { "Line Width  1", "Line Width  2", "Line Width  3", "Line Width  4" }));
		comboBox_Grosor.setBounds(129, 160, 132, 23);
		optionPanel.add(comboBox_Grosor);

		comboBox_Grosor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeObstacleProperties();
			}
		});
		
		lblCobertura = new JLabel("Coverage: ");
		lblCobertura.setVisible(false);
		lblCobertura.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblCobertura.setBounds(17, 130, 103, 28);
		optionPanel.add(lblCobertura);
		
		lblApPossition = new JLabel("AP Position :");
		lblApPossition.setBounds(12, 68, 111, 24);
		optionPanel.add(lblApPossition);
		lblApPossition.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		CBAP = new JComboBox<Object>();
		CBAP.setVisible(false);
		CBAP.setBounds(164, 69, 97, 23);
		optionPanel.add(CBAP);
		
		CBAP.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					APchange();
				} catch (BiffException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		CBAP.setModel(new DefaultComboBoxModel<>(new String[] { "At the walls", "At anywhere" }));
		
		tfCoverage = new JTextField();
		tfCoverage.setVisible(false);
		tfCoverage.setFont(new Font("Tahoma", Font.BOLD, 12));
		tfCoverage.setEditable(false);
		tfCoverage.setBounds(162, 130, 99, 23);
		optionPanel.add(tfCoverage);
		tfCoverage.setColumns(10);
		
		lblSolutionFound = new JLabel("SOLUTION FOUND:");
		lblSolutionFound.setVisible(false);
		lblSolutionFound.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblSolutionFound.setBounds(71, 90, 157, 23);
		optionPanel.add(lblSolutionFound);
		
		progressBar = new JProgressBar();
		progressBar.setVisible(false);
		progressBar.setBounds(12, 109, 249, 14);
		progressBar.setStringPainted(true); 
		optionPanel.add(progressBar);
		
		sliderSolutions = new JSlider();
		
		sliderSolutions.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				showSolutions();
			}
		});
		// A JSlider starts at 0 to 100, so setValue(100) lands on 100 and setMaximum(10) then
		// pulls the value down to 10. These calls fire showSolutions while showSolutions is still
		// false, so they change nothing.
		sliderSolutions.setMinimum(1);
		sliderSolutions.setValue(100);
		sliderSolutions.setMaximum(10);
		sliderSolutions.setBounds(44, 109, 173, 23);
		optionPanel.add(sliderSolutions);
		
		
		btnSetAtenuation = new JButton("Attenuation");
		btnSetAtenuation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setAtenuation();
			}
		});
		btnSetAtenuation.setBounds(10, 98, 113, 23);
		optionPanel.add(btnSetAtenuation);
		
		
			ElementScroll = new JScrollPane();
			ElementScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ElementScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ElementScroll.setBounds(769, 36, 220, 383);
			contentPane.add(ElementScroll);
			
			ElementList = new JList();
			// Placeholder model with one entry; the constructor replaces it with the floor's
			// model.
			ElementList.setModel(new AbstractListModel() {
				private static final long serialVersionUID = 1L;
				String[] strings = new String[] {"0"};
				public int getSize() {
					return strings.length;
				}
				public Object getElementAt(int i) {
					return strings[i];
				}
			});
			ElementList.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent evt) {
						listElementsON(evt);
					}
					@Override
					public void mouseReleased(MouseEvent e) {
						// Runs only if an element was highlighted earlier.
						if(lastElement!=-1){
					listElementsOFF(e);
						}
					}
				});
			ElementList.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent evt) {
					// This one handles every key but Delete as a selection change, on release
					// once the list has moved, and the next one handles Delete alone.
					if(evt.getKeyCode()!=KeyEvent.VK_DELETE){
						listElementsON2(evt);
					}
				}
			});
			// Delete is handled on key press, not release.
			ElementList.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode()==KeyEvent.VK_DELETE){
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
						btnEditElement.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Edit element starts editing; once the label reads Stop editing
								// the same button ends it.
								if(!getEstado().equals("PROCESSING...")){
							if(btnEditElement.getText().equals("Edit element")){
								editElement();
							}else{
								StopEditing();
							}
								}
							}
						});
						btnEditElement.setBounds(43, 86, 129, 23);
						panel.add(btnEditElement);
						
						btnDeleteElement = new JButton("Delete element");
						btnDeleteElement.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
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
						// The null check matters: setMaximum below fires this listener while
						// initComponents runs, before the constructor assigns f.
						if(f!=null){
							int n = slider.getValue();
							transparencia(n);
						}
					}
				});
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
				tfscale.setText("1/100");
				tfscale.setBounds(121, 81, 52, 20);
				panel_floorProperties.add(tfscale);
				tfscale.setColumns(10);
			
							lblState = new JLabel("STATE:");
				lblState.setFont(new Font("Times New Roman", Font.BOLD, 16));
				lblState.setBounds(10, 154, 81, 32);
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
			
							CBfloor = new JComboBox<Object>();
				CBfloor.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
							if(!getEstado().equals("PROCESSING...")){
						changeFloor();
						}
					}
				});
				CBfloor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1st Floor" }));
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
		
		PropertiesPanel = new JPanel();
		PropertiesPanel.setBounds(769, 430, 220, 217);
		contentPane.add(PropertiesPanel);
		PropertiesPanel.setName("Properties");
		PropertiesPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		PropertiesPanel.setLayout(null);
	
				lblElementProperties = new JLabel("ELEMENT PROPERTIES");
				lblElementProperties.setFont(new Font("Tahoma", Font.PLAIN, 18));
				lblElementProperties.setBounds(17, 11, 203, 29);
				PropertiesPanel.add(lblElementProperties);

						lblName = new JLabel("Name :");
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
						btnSave.addActionListener(new ActionListener(){
							@Override
							public void actionPerformed(ActionEvent e) {
							// Saves the edited power unless a search is running.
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
				lblPower.setBounds(10, 111, 46, 26);
				PropertiesPanel.add(lblPower);
		
	}
}

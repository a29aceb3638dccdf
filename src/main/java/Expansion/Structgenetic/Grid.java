/*
 * Lays a square grid over one floor plan and sorts its cells by where they fall against the plan's
 * wall segments, along two separate paths. In the first, identifyPoints turns floor elements into
 * segments in ObstacleList and takes their bounding box. makeGrid(int, String) then builds the
 * cells and runs putAccesibleCells, putAccesibleAPsVariablesCeldasWEna and putNOEVALUABLECells to
 * activate, split and exclude them; the shared contorno field carries each mirarContorno result
 * back to the method that asked. In the second, processCells rebuilds cellList and obstacleList
 * and runs makeGrid(), splitCells, eliminateExternCells, eliminateNoEvaluableCells and
 * identifyWallCells in that order. paint keeps the last Graphics for clearMejoresCeldas.
 */
package Expansion.Structgenetic;

import Expansion.Genetic.Parametros;
import Expansion.MO.model.Line;
import Expansion.models.Element;
import Expansion.models.Floor;
import Expansion.models.NodeE;
import Expansion.models.Obstacle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

public class Grid {

    /**
     * Nodes taken from the floor by identifyPoints, rebuilt on each call. When it holds any node,
     * makeGrid(int, String) skips splitting and exclusion, and putAccesibleCells activates a cell
     * only through FuncionNodos, by its distance to a node.
     */
    private ArrayList<NodeE> arrayNodos;
    /**
     * Right extreme of the ObstacleList segments, set by identifyPoints. With the other three
     * extremes it also fixes where the four probe rays end: ten pixels beyond the box on each
     * side, so a ray from any cell centre always runs out of the plan.
     */
    private double pointRight;
    private double pointLeft;
    private double pointUp;
    private double pointDown;
    /**
     * Span of the obstacle box, pointRight minus pointLeft; makeGrid(int, String) divides it by
     * scaleFactor to count columns.
     */
    private double width;
    /**
     * pointDown minus pointUp; makeGrid(int, String) divides it by scaleFactor to count rows.
     */
    private double height;
    /**
     * Corners of the box around the obstacles, with the smaller y taken as up, so SupIz has the
     * smallest x and y. makeImagineSquare sets them from the four extremes; getDimensionGridPoints
     * sets them from obstacleList, and makeGrid() then replaces SupDer, InfIz and InfDer with
     * corners pushed out to whole cells.
     */
    private Point SupIz = new Point();
    private Point SupDer = new Point();
    private Point InfIz = new Point();
    private Point InfDer = new Point();
    /**
     * While false, paint stores the Graphics but draws nothing; only setDrawingGrid changes it.
     */
    private boolean isDrawingGrid = false;
    /**
     * Cell side in pixels. The constructor and setScaleFactor(double) turn a fractional value into
     * an even integer; setScaleFactor(int) stores its argument as given.
     */
    private int scaleFactor = 32;
    /**
     * Segments the first path works on: Line elements as drawn, and rectangles and ellipses broken
     * into straight pieces by identifyPoints. It is a different list from obstacleList, which only
     * the second path fills and reads.
     */
    private ArrayList<Element> ObstacleList;
    private Boolean visible = false;
    /**
     * Every cell of the grid. The first path fills it row by row; the second path also removes
     * split and discarded cells and appends their replacements at the end, so after splitCells its
     * order no longer follows rows.
     */
    private ArrayList<Cell> cellList;
    private Floor floor;
    /**
     * Structure simulation handed to each cell or piece that gets activated; taken from the floor
     * at construction and replaceable through setSs.
     */
    private StructureSimulation ss;
    /**
     * Cells collected through addMejoresCelda; emptied by makeGrid(int, String) and by
     * clearMejoresCeldas.
     */
    private ArrayList<Cell> mejoresCelda;
    /**
     * True from construction until makeGrid(int, String) runs; setClear can set it again from
     * outside.
     */
    private boolean Clear;
    private double Px1;
    private double Px2;
    private double Py1;
    private double Py2;
    /**
     * Segments the second path works on, filled by getObstablesOfFloor; processCells replaces it
     * with a fresh list before each run, and deleteGrid empties it.
     */
    private ArrayList<Element> obstacleList;
    private double coordZ;
    /**
     * Floor number copied from the floor; stamped onto every first-path segment by
     * ponerPlantaAObstaculos and passed to each cell that makeGrid(int, String) builds.
     */
    private int planta;
    private ArrayList<VariableCell> variCells;
    private ArrayList<VariableCell> vmejoresCelda;
    /**
     * Result of the last mirarContorno call, read right afterwards by the method that made the
     * call. Any later call overwrites it, so each read must come before the next contour test.
     */
    private boolean contorno;
    /**
     * Last Graphics passed to paint; null until the first paint, in which case clearMejoresCeldas
     * paints nothing.
     */
    private Graphics g;

    /**
     * Marks as not evaluable each active whole cell, or active piece of a split cell, whose centre
     * has a segment named with the prefix No in all four directions. It runs last in makeGrid(int,
     * String), after activation and splitting, so it can only switch off what those steps switched
     * on. A marked cell or piece loses both its active and its AP flag, receives the structure
     * simulation and is flagged NOEVAL; unmarked ones keep the state they had.
     */
    public void putNOEVALUABLECells() {
        Cell cAux;
        Element eAux;
        boolean lasCuatro = false;
        for (int i = 0; i < cellList.size(); i++) {
            cAux = cellList.get(i);
            boolean cortaSup, cortaInf, cortaIz, cortaDer;
            cortaSup = false;
            cortaInf = false;
            cortaIz = false;
            cortaDer = false;
            mirarContorno(cAux);
            // Whole cells are tested here; a cell already split into pieces falls to the branch
            // below, which tests its pieces instead.
            if (cAux.isActive() && cAux.isTieneCeldasVariables() == false) {//SI la celda está activa comprueba si se cruza con obstaculos

                // Only segments whose name begins with No count in this method; every other
                // obstacle neither blocks a direction nor marks a cell.
                for (int j = 0; j < ObstacleList.size() && lasCuatro == false; j++) {
                    eAux = ObstacleList.get(j);
                    if (eAux.getName().startsWith("No")) {

                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        // A segment with equal x at both ends gets its start moved one pixel
                        // right, and one with equal y one pixel down, so no tested segment is
                        // exactly upright or level.
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }

                        // Probe from the centre to ten pixels above the box top; its far end sits
                        // one pixel right of the centre, so the probe itself is never exactly
                        // upright. The down, left and right probes are built the same way, each
                        // ending ten pixels past its side of the box.
                        if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), cAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), cAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }

                        if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), pointLeft - 10, cAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;
                        }

                        if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), pointRight + 10, cAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;
                        }

                        //AHORA COMPROBAMOS SI SE CRUZAN LOS LADOS DE LA CELDA CONTRA NUESTRO OBSTÁCULO
                        int x1 = (int) eAux.getInicioArrastre().getX();
                        // Besides the probes, records where this segment crosses each side of the
                        // cell, as a flag plus the point from calcularPuntoCorte. The segment's
                        // ends are cut to ints, and a degenerate axis is widened by one pixel at
                        // the end, not the start as for the probes.
                        int y1 = (int) eAux.getInicioArrastre().getY();
                        int x2 = (int) eAux.getFinArrastre().getX();
                        int y2 = (int) eAux.getFinArrastre().getY();
                        if (x1 == x2) {
                            x2 = x2 + 1;
                        }
                        if (y1 == y2) {
                            y2 = y2 + 1;
                        }
                        Point Pointaux = new Point();
                        // Right side, from the top-right to the bottom-right corner, with its
                        // lower end moved one pixel right so it is not exactly upright.
                        if (cAux.SeCruzan(cAux.getSupDer().getX(), cAux.getSupDer().getY(), cAux.getInfDer().getX() + 1, cAux.getInfDer().getY(), x1, y1, x2, y2)) {
                            cAux.setCorteDer(true);
                            Pointaux = cAux.calcularPuntoCorte(cAux.getSupDer().getX(), cAux.getSupDer().getY(), cAux.getInfDer().getX() + 1, cAux.getInfDer().getY(), x1, y1, x2, y2);
                            cAux.setCutDer(Pointaux);
                        }
                        // Top side, with its right end moved one pixel down so it is not exactly
                        // level; the left and bottom sides below get the same kind of one-pixel
                        // tilt.
                        if (cAux.SeCruzan(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getSupDer().getX(), cAux.getSupDer().getY() + 1, x1, y1, x2, y2)) {
                            cAux.setCorteSup(true);
                            Pointaux = cAux.calcularPuntoCorte(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getSupDer().getX(), cAux.getSupDer().getY() + 1, x1, y1, x2, y2);
                            cAux.setCutSup(Pointaux);
                        }
                        if (cAux.SeCruzan(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getInfIzq().getX() + 1, cAux.getInfIzq().getY(), x1, y1, x2, y2)) {
                            cAux.setCorteIzq(true);
                            Pointaux = cAux.calcularPuntoCorte(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getInfIzq().getX() + 1, cAux.getInfIzq().getY(), x1, y1, x2, y2);
                            cAux.setCutIzq(Pointaux);
                        }
                        if (cAux.SeCruzan(cAux.getInfIzq().getX(), cAux.getInfIzq().getY(), cAux.getInfDer().getX(), cAux.getInfDer().getY() + 1, x1, y1, x2, y2)) {
                            cAux.setCorteInf(true);
                            Pointaux = cAux.calcularPuntoCorte(cAux.getInfIzq().getX(), cAux.getInfIzq().getY(), cAux.getInfDer().getX(), cAux.getInfDer().getY() + 1, x1, y1, x2, y2);
                            cAux.setCutInf(Pointaux);
                        }

                    }
                }
                // All four directions blocked by No segments, so the centre sits inside a region
                // closed by them. Example: a cell centred in a room whose four walls are all named
                // No is switched off; if one of those walls had another name, its flag would stay
                // false and the cell would keep its state.
                if (cortaSup && cortaInf && cortaIz && cortaDer) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                    cAux.setSs(ss);
                    cAux.setNOEVAL(true);
                }
            } else if (cAux.isTieneCeldasVariables()) {
                cAux.setActive(false);
                cAux.setActiveAP(false);
                for (int k = 0; k < cAux.getVce().size(); k++) {
                    VariableCell vce = cAux.getVce().get(k);
                    boolean cortaSupv = false, cortaInfv = false, cortaIzqv = false, cortaDerv = false;

                    // Pieces already off are left alone, so only pieces that activation switched
                    // on can be marked.
                    if (vce.isActive()) {
                        for (int j = 0; j < ObstacleList.size() && lasCuatro == false; j++) {
                            eAux = ObstacleList.get(j);
                            if (eAux.getName().startsWith("No")) {

                                double auxX, auxY, aux2X, aux2Y;
                                auxX = eAux.getInicioArrastre().getX();
                                auxY = eAux.getInicioArrastre().getY();
                                aux2X = eAux.getFinArrastre().getX();
                                aux2Y = eAux.getFinArrastre().getY();
                                if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                                    auxX = eAux.getInicioArrastre().getX() + 1;
                                }
                                if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                                    auxY = eAux.getInicioArrastre().getY() + 1;
                                }

                                if (vce.SeCruzan(vce.getCenter().getX(), vce.getCenter().getY(), vce.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                                    cortaSupv = true;
                                }
                                if (vce.SeCruzan(vce.getCenter().getX(), vce.getCenter().getY(), vce.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                                    cortaInfv = true;
                                }

                                if (vce.SeCruzan(vce.getCenter().getX(), vce.getCenter().getY(), pointLeft - 10, vce.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                                    cortaIzqv = true;
                                }

                                if (vce.SeCruzan(vce.getCenter().getX(), vce.getCenter().getY(), pointRight + 10, vce.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                                    cortaDerv = true;
                                }

                                // This check sits inside the segment loop, so a piece is marked as
                                // soon as its fourth direction is found, without waiting for the
                                // remaining segments.
                                if (cortaSupv && cortaInfv && cortaIzqv && cortaDerv) {
                                    vce.setActive(false);
                                    vce.setActiveAP(false);
                                    vce.setSs(ss);
                                    vce.setNOEVAL(true);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the floor, its number, height and structure simulation, and sets scaleFactor from
     * escala. The grid stays empty until identifyPoints and makeGrid(int, String), or
     * processCells, are called.
     */
    public Grid(Floor f, double escala) {
        // The int cast picks the overload that only stores the value; setScaleFactor(double) would
        // walk cellList, which is still null at this point.
        setScaleFactor((int) escala);
        cellList = new ArrayList<Cell>();
        obstacleList = new ArrayList<Element>();
        floor = f;
        arrayNodos = new ArrayList<NodeE>();
        // contorno starts true, the same value mirarContorno leaves when no contour segment is
        // crossed.
        contorno = true;
        planta = f.getNfloor();
        int parteEntera = (int) escala;
        double dif = escala - parteEntera;
        // A fractional escala becomes whichever of its two neighbouring integers is even. Above
        // one half the integer part is kept and raised by one if odd; at or below one half the
        // next integer is taken and lowered by one if odd. So 7.3 and 7.8 both give 8, and 6.3 and
        // 6.8 both give 6. A whole escala is kept as is, odd or even.
        if (dif != 0) {
            if (dif > 0.5) {
                scaleFactor = parteEntera;
                if (scaleFactor % 2 != 0) {
                    scaleFactor = scaleFactor + 1;
                }

            } else {
                scaleFactor = parteEntera + 1;
                if (scaleFactor % 2 != 0) {
                    scaleFactor = scaleFactor - 1;
                }
            }
        } else {
            scaleFactor = (int) escala;
        }
        ObstacleList = new ArrayList<Element>();
        mejoresCelda = new ArrayList<Cell>();
        vmejoresCelda = new ArrayList<VariableCell>();
        variCells = new ArrayList<VariableCell>();
        ss = f.getStructSim();
        coordZ = f.getZ();
        Clear = true;
    }

    /**
     * When g is set, hands every stored cell and variable cell, with g, to getAP().paint3 or
     * paint33; then empties both lists. The painting must come first, since it walks those lists.
     */
    public void clearMejoresCeldas() {
        Graphics2D g2 = (Graphics2D) g;
        // A floor not painted yet has no Graphics: there is nothing drawn to paint over.
        for (int i = 0; i < mejoresCelda.size() && g2 != null; i++) {
            mejoresCelda.get(i).getAP().paint3(g2, mejoresCelda.get(i));
        }
        for (int i = 0; i < vmejoresCelda.size() && g2 != null; i++) {
            vmejoresCelda.get(i).getAP().paint33(g2, vmejoresCelda.get(i));
        }
        mejoresCelda.clear();
        vmejoresCelda.clear();
    }

    public boolean isContorno() {
        return contorno;
    }

    public void setContorno(boolean contorno) {
        this.contorno = contorno;
    }

    /**
     * Stamps this floor's number on every segment in ObstacleList, including the pieces made from
     * rectangles and ellipses; identifyPoints calls it once the box has been found.
     */
    public void ponerPlantaAObstaculos() {
        for (int i = 0; i < ObstacleList.size(); i++) {
            ObstacleList.get(i).setNfloor(planta);
        }
    }

    public void setClear(boolean clear) {
        Clear = clear;
    }

    public boolean getClear() {
        return Clear;
    }

    public ArrayList<Cell> getMejoresCelda() {
        return mejoresCelda;
    }

    public void setMejoresCelda(ArrayList<Cell> mejoresCelda) {
        this.mejoresCelda = mejoresCelda;
    }

    public ArrayList<VariableCell> getVmejoresCelda() {
        return vmejoresCelda;
    }

    public void setVmejoresCelda(ArrayList<VariableCell> vmejoresCelda) {
        this.vmejoresCelda = vmejoresCelda;
    }

    public StructureSimulation getSs() {
        return ss;
    }

    public void setSs(StructureSimulation ss) {
        this.ss = ss;
    }

    /**
     * Rebuilds ObstacleList and arrayNodos from the floor's elements, then takes their bounding
     * box. ObstacleList is not cleared first, so a second call appends duplicates. On a false
     * return, height, width and the corner points keep their earlier values.
     */
    public boolean identifyPoints() {
        //Identifica cual es la coordenada más lejana de la plancha
        //y devuelve unas coordenadas válidas, caso contrario devuelve falso
        boolean obsdifenetedeEllipse = false;
        Element eAux;
        boolean hasLeft = false;
        boolean hasRight = false;
        boolean hasDown = false;
        boolean hasUp = false;
        boolean result = false;
        // Right and down start at zero and up and left at Integer.MAX_VALUE, so the first segment
        // with positive coordinates replaces each of them.
        pointRight = 0;
        pointUp = Integer.MAX_VALUE;
        pointDown = 0;
        pointLeft = Integer.MAX_VALUE;
        // Nodes are rebuilt from scratch on each call, unlike the segments.
        arrayNodos.clear();
        for (int i = 0; i < floor.getElementsList().size(); i++) {

            // An element named with the prefix Node becomes a node and the shared Parametros
            // instance is told that nodes exist; nodes are not segments and add nothing to the
            // box.
            if (floor.getElement(i).getName().startsWith("Node")) {
                Parametros.getInstancia().setExisteNodos(true);
                arrayNodos.add((NodeE) floor.getElement(i));
            } else if (floor.getElement(i).getName().startsWith("Node") || floor.getElement(i).getName().startsWith("Access")) {
                //no hacemos nada
            } else if (floor.getElement(i).getShape().equals("Line")) {

                // A Line enters as a single segment and, like a rectangle, allows the method to
                // succeed.
                ObstacleList.add(floor.getElement(i));
                obsdifenetedeEllipse = true;
            } else if (floor.getElement(i).getShape().equals("Rectangle")) {
                // A rectangle becomes its four sides, each a new Obstacle with the same name,
                // attenuation, shape, colour and thickness. With corners at (10,20) and (50,60),
                // the pieces are (10,20)-(10,60), (10,20)-(50,20), (50,20)-(50,60) and
                // (10,60)-(50,60).
                obsdifenetedeEllipse = true;
                for (int val = 0; val < 4; val++) {
                    Element aux = floor.getElement(i);
                    Element nuevo = new Obstacle(aux.getName(), aux.getAtenuation(), null, null, aux.getShape(), aux.getC(), String.valueOf(aux.getGrosor()));
                    switch (val) {
                        case 0: {
                            Point paux = new Point();
                            paux.setLocation(aux.getInicioArrastre().getX(), aux.getFinArrastre().getY());
                            nuevo.setInicioArrastre(aux.getInicioArrastre());
                            nuevo.setFinArrastre(paux);
                            ObstacleList.add(nuevo);
                        }
                        break;
                        case 1: {
                            Point paux = new Point();
                            paux.setLocation(aux.getFinArrastre().getX(), aux.getInicioArrastre().getY());
                            nuevo.setInicioArrastre(aux.getInicioArrastre());
                            nuevo.setFinArrastre(paux);
                            ObstacleList.add(nuevo);

                        }
                        break;
                        case 2: {
                            Point paux = new Point();
                            paux.setLocation(aux.getFinArrastre().getX(), aux.getInicioArrastre().getY());
                            nuevo.setFinArrastre(aux.getFinArrastre());
                            nuevo.setInicioArrastre(paux);
                            ObstacleList.add(nuevo);
                        }
                        break;
                        case 3: {
                            Point paux = new Point();
                            paux.setLocation(aux.getInicioArrastre().getX(), aux.getFinArrastre().getY());
                            nuevo.setFinArrastre(aux.getFinArrastre());
                            nuevo.setInicioArrastre(paux);
                            ObstacleList.add(nuevo);
                        }
                        break;
                    }
                }
            } else if (floor.getElement(i).getShape().equals("Ellipse")) {

                // An ellipse becomes a cross over its drag box: one level segment at its middle
                // height and one upright segment at its middle width. Box (0,0)-(40,20) gives
                // (0,10)-(40,10) and (20,0)-(20,20); Point rounds a half-pixel middle to an int.
                // Ellipses do not set the success flag, so a floor drawn only with them gives
                // false.
                for (int val = 0; val < 2; val++) {
                    Element aux = floor.getElement(i);
                    Element nuevo = new Obstacle(aux.getName(), aux.getAtenuation(), null, null, aux.getShape(), aux.getC(), String.valueOf(aux.getGrosor()));
                    switch (val) {
                        case 0: {
                            Point paux = new Point();
                            paux.setLocation(aux.getInicioArrastre().getX(), ((aux.getInicioArrastre().getY() + aux.getFinArrastre().getY()) / 2));
                            nuevo.setInicioArrastre(paux);
                            Point paux2 = new Point();
                            paux2.setLocation(aux.getFinArrastre().getX(), ((aux.getInicioArrastre().getY() + aux.getFinArrastre().getY()) / 2));
                            nuevo.setFinArrastre(paux2);
                            ObstacleList.add(nuevo);
                        }
                        break;
                        case 1: {
                            Point paux = new Point();
                            paux.setLocation(((aux.getInicioArrastre().getX() + aux.getFinArrastre().getX()) / 2), aux.getInicioArrastre().getY());
                            nuevo.setInicioArrastre(paux);
                            Point paux2 = new Point();
                            paux2.setLocation(((aux.getInicioArrastre().getX() + aux.getFinArrastre().getX()) / 2), aux.getFinArrastre().getY());
                            nuevo.setFinArrastre(paux2);
                            ObstacleList.add(nuevo);
                        }
                        break;

                    }
                }
            }

        }
        // Widens the box segment by segment: when either end passes the current extreme, that
        // extreme becomes the segment's end on that side. Example: pointUp at 30 and a segment
        // with ends at y 40 and 25 gives pointUp 25.
        for (int i = 0; i < ObstacleList.size(); i++) {
            eAux = ObstacleList.get(i);
            if (eAux.getInicioArrastre().getY() < pointUp || eAux.getFinArrastre().getY() < pointUp) {
                hasUp = true;
                if (eAux.getInicioArrastre().getY() < eAux.getFinArrastre().getY()) {
                    pointUp = eAux.getInicioArrastre().getY();
                } else {
                    pointUp = eAux.getFinArrastre().getY();
                }
            }
            if (eAux.getInicioArrastre().getY() > pointDown || eAux.getFinArrastre().getY() > pointDown) {
                hasDown = true;
                if (eAux.getInicioArrastre().getY() < eAux.getFinArrastre().getY()) {
                    pointDown = eAux.getFinArrastre().getY();
                } else {
                    pointDown = eAux.getInicioArrastre().getY();
                }
            }

            if (eAux.getInicioArrastre().getX() > pointRight || eAux.getFinArrastre().getX() > pointRight) {
                hasRight = true;
                if (eAux.getInicioArrastre().getX() < eAux.getFinArrastre().getX()) {
                    pointRight = eAux.getFinArrastre().getX();
                } else {
                    pointRight = eAux.getInicioArrastre().getX();
                }

            }

            if (eAux.getInicioArrastre().getX() < pointLeft || eAux.getFinArrastre().getX() < pointLeft) {
                hasLeft = true;
                if (eAux.getInicioArrastre().getX() < eAux.getFinArrastre().getX()) {
                    pointLeft = eAux.getInicioArrastre().getX();
                } else {
                    pointLeft = eAux.getFinArrastre().getX();
                }

            }
        }
        // Succeeds only when every side of the box moved from its start value and at least one
        // Line or Rectangle was seen; then the size, the floor number on the segments and the
        // corner points are set, in that order.
        if (hasUp && hasDown && hasRight && hasLeft && obsdifenetedeEllipse) {
            result = true;
            height = pointDown - pointUp;
            width = pointRight - pointLeft;
            ponerPlantaAObstaculos();
            makeImagineSquare();
        }
        return result;
    }

    /**
     * Copies the four extremes into the corner points. Point stores ints, so 10.4 becomes 10 and
     * 10.5 becomes 11. Any exception is printed and the corners keep whatever was set before it.
     */
    public void makeImagineSquare() {
        try {
            SupIz.setLocation(getPointLeft(), getPointUp());
            SupDer.setLocation(getPointRight(), getPointUp());
            InfIz.setLocation(getPointLeft(), getPointDown());
            InfDer.setLocation(getPointRight(), getPointDown());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Rebuilds the first path's grid over the box from identifyPoints, which must have succeeded
     * first, and classifies the cells. With APss equal to walls, crossed cells are split but uncut
     * inside cells are not raised to AP; any other value also gives AP to every active whole cell
     * and active piece. When nodes exist, only putAccesibleCells runs and node distance decides
     * activation.
     */
    public void makeGrid(int n, String APss) throws BiffException, IOException {
        // Lists are emptied and the flag lowered before building, since the earlier best-cell
        // picks refer to cells that are about to be dropped.
        Clear = false;
        cellList.clear();
        variCells.clear();
        mejoresCelda.clear();
        vmejoresCelda.clear();

        int numFilas, numColum;
        // One row and one column more than whole cells fit, so the grid always reaches past the
        // box. Height 100 with side 32 gives 3 + 1 = 4 rows covering 128 pixels; height 96 also
        // gives 4 rows, the last one wholly below the box.
        numFilas = (int) (height / (scaleFactor)) + 1;
        numColum = (int) (width / (scaleFactor)) + 1;
        // PAux walks along a row; PAux2 holds the start of the row and moves down one side per
        // row, after which PAux jumps back to it.
        Point PAux = new Point();
        Point PAux2 = new Point();
        PAux.setLocation(SupIz.getX(), SupIz.getY());
        PAux2.setLocation(SupIz.getX(), SupIz.getY());
        for (int i = 0; i < numFilas; i++) {
            for (int j = 0; j < numColum; j++) {
                NodeE node;
                Cell celda = new Cell(PAux, scaleFactor, floor.getBHeight(), planta);

                // Each cell gets a NodeE numbered with its row index and lifted to the floor's
                // base height plus one cell side.
                node = new NodeE();
                node.setNumber(i);
                node.setZ((planta * floor.getPixelHeight()) + scaleFactor);
                celda.setNode(node);
                cellList.add(celda);
                PAux.setLocation(PAux.getX() + scaleFactor, PAux.getY());

            }
            PAux2.setLocation(PAux2.getX(), PAux2.getY() + scaleFactor);
            PAux.setLocation(PAux2.getX(), PAux2.getY());

        }
        // Must run before splitting: it records which sides each segment crosses and which centres
        // lie inside, the flags the later steps read.
        putAccesibleCells();

        if (arrayNodos.size() == 0) {
            if (APss.equals("walls") == false) {
                putAccesibleAPsVariablesCeldasWEna();

                // Outside walls mode, every active whole cell still without AP gets it, and so
                // does each active piece of a split cell.
                for (int i = 0; i < cellList.size(); i++) {
                    if (cellList.get(i).isActive() && cellList.get(i).isActiveAP() == false && cellList.get(i).isTieneCeldasVariables() == false) {
                        cellList.get(i).setActiveAP(true);
                    } else if (cellList.get(i).isActive() && cellList.get(i).isActiveAP() == false && cellList.get(i).isTieneCeldasVariables() == true) {
                        Cell caux = cellList.get(i);
                        for (int j = 0; j < caux.getVce().size(); j++) {
                            if (caux.getVce().get(j).isActive()) {
                                caux.getVce().get(j).setActiveAP(true);
                            }
                        }
                    }
                }
            } else {
                putAccesibleAPsVariablesCeldasWEna();

            }
            // Exclusion comes last so that No regions override the activation done above.
            putNOEVALUABLECells();
        }

    }

    /**
     * Decides from a piece's centre whether it lies where the contour segments allow, and leaves
     * the answer in contorno instead of returning it. Only segments whose name begins with Contou
     * and whose ends differ in x by under 20 pixels, the nearly upright ones, are counted.
     * Crossings of the leftward probe are tallied: an even, non-zero count sets contorno false;
     * zero or an odd count sets it true.
     */
    public void mirarContorno(VariableCell celda) {
        Element eAux;
        int contContorno = 0;
        double difXEntreIniYFinArrastre = 0;
        ArrayList<Element> ArrayAuxContorno = new ArrayList<Element>();
        for (int j = 0; j < ObstacleList.size(); j++) {
            eAux = ObstacleList.get(j);
            difXEntreIniYFinArrastre = Math.abs(eAux.getInicioArrastre().getX() - eAux.getFinArrastre().getX());
            if (eAux.getJustName().startsWith("Contou") && difXEntreIniYFinArrastre < 20) {
                ArrayAuxContorno.add(eAux);
            }
        }
        for (int j = 0; j < ArrayAuxContorno.size(); j++) {
            eAux = ArrayAuxContorno.get(j);
            // The contour segment's end is moved three pixels right, so even an exactly upright
            // contour wall reaches the crossing test slanted.
            if (celda.SeCruzan(celda.getCenter().getX(), celda.getCenter().getY(), pointLeft - 10, celda.getCenter().getY() + 1, eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(), eAux.getFinArrastre().getX() + 3, eAux.getFinArrastre().getY())) {
                contContorno++;

            }
        }
        // Example: a centre with two contour walls on its left counts 2, even and non-zero, so
        // contorno becomes false; with one wall or none it becomes true.
        if (contContorno % 2 == 0 && contContorno != 0) {
            contorno = false;
        } else {
            contorno = true;
        }

    }

    /**
     * Same contour test as the VariableCell overload, applied to a whole cell's centre; the answer
     * again goes into contorno.
     */
    public void mirarContorno(Cell celda) {
        Element eAux;
        int contContorno = 0;
        double difXEntreIniYFinArrastre = 0;
        ArrayList<Element> ArrayAuxContorno = new ArrayList<Element>();
        for (int j = 0; j < ObstacleList.size(); j++) {
            eAux = ObstacleList.get(j);
            difXEntreIniYFinArrastre = Math.abs(eAux.getInicioArrastre().getX() - eAux.getFinArrastre().getX());
            if (eAux.getJustName().startsWith("Contou") && difXEntreIniYFinArrastre < 20) {
                ArrayAuxContorno.add(eAux);
            }
        }
        for (int j = 0; j < ArrayAuxContorno.size(); j++) {
            eAux = ArrayAuxContorno.get(j);
            // The probe runs from the centre to ten pixels left of the box, so every contour wall
            // to the left of the centre at that height is crossed.
            if (celda.SeCruzan(celda.getCenter().getX(), celda.getCenter().getY(), pointLeft - 10, celda.getCenter().getY() + 1, eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(), eAux.getFinArrastre().getX() + 3, eAux.getFinArrastre().getY())) {
                contContorno++;

            }
        }
        if (contContorno % 2 == 0 && contContorno != 0) {
            contorno = false;
        } else {
            contorno = true;
        }

    }

    /**
     * Activates cells whose centre lies inside the plan and records, for every cell, which sides
     * the segments cross and where. A centre counts as inside when the probes up, down, left and
     * right each cross some segment and mirarContorno leaves contorno true. Without nodes such a
     * cell is activated and flagged as centre inside; with nodes FuncionNodos decides instead.
     * Inside cells with at least one crossed side also get AP.
     */
    public void putAccesibleCells() {
        Cell cAux;
        Element eAux;
        boolean lasCuatro = false;
        for (int i = 0; i < cellList.size(); i++) {
            cAux = cellList.get(i);
            boolean cortaSup, cortaInf, cortaIz, cortaDer;
            cortaSup = false;
            cortaInf = false;
            cortaIz = false;
            cortaDer = false;
            //VERIFICAR QUE LA POSICIÓN EN LA QUE SE ENCUENTRA ES CORRECTA (FUERA DEL CONTORNO
            mirarContorno(cAux);
            // Unlike putNOEVALUABLECells, every segment counts here, whatever its name.
            for (int j = 0; j < ObstacleList.size() && lasCuatro == false; j++) {
                eAux = ObstacleList.get(j);
                double auxX, auxY, aux2X, aux2Y;
                auxX = eAux.getInicioArrastre().getX();
                auxY = eAux.getInicioArrastre().getY();
                aux2X = eAux.getFinArrastre().getX();
                aux2Y = eAux.getFinArrastre().getY();
                if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                    auxX = eAux.getInicioArrastre().getX() + 1;
                }
                if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                    auxY = eAux.getInicioArrastre().getY() + 1;
                }
                if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), cAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                    cortaSup = true;
                }
                if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), cAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                    cortaInf = true;
                }

                if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), pointLeft - 10, cAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                    cortaIz = true;

                }

                if (cAux.SeCruzan(cAux.getCenter().getX(), cAux.getCenter().getY(), pointRight + 10, cAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                    cortaDer = true;

                }

                //AHORA COMPROBAMOS SI SE CRUZAN LOS LADOS DE LA CELDA CONTRA NUESTRO OBSTÁCULO
                int x1 = (int) eAux.getInicioArrastre().getX();
                int y1 = (int) eAux.getInicioArrastre().getY();
                int x2 = (int) eAux.getFinArrastre().getX();
                int y2 = (int) eAux.getFinArrastre().getY();
                // The side tests widen a degenerate segment by one pixel at its end, not at its
                // start as the probes do.
                if (x1 == x2) {
                    x2 = x2 + 1;
                }
                if (y1 == y2) {
                    y2 = y2 + 1;
                }
                Point Pointaux = new Point();
                // Each side is tested with one end moved a pixel off its axis: the right side one
                // pixel right, the left side one pixel left, the bottom side one pixel down.
                if (cAux.SeCruzan(cAux.getSupDer().getX(), cAux.getSupDer().getY(), cAux.getInfDer().getX() + 1, cAux.getInfDer().getY(), x1, y1, x2, y2)) {
                    cAux.setCorteDer(true);
                    Pointaux = cAux.calcularPuntoCorte(cAux.getSupDer().getX(), cAux.getSupDer().getY(), cAux.getInfDer().getX() + 1, cAux.getInfDer().getY(), x1, y1, x2, y2);
                    cAux.setCutDer(Pointaux);
                }
                // For the top side the one-pixel nudge goes on the segment's end instead of on the
                // side.
                if (cAux.SeCruzan(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getSupDer().getX(), cAux.getSupDer().getY(), x1, y1, x2, y2 + 1)) {
                    cAux.setCorteSup(true);
                    Pointaux = cAux.calcularPuntoCorte(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getSupDer().getX(), cAux.getSupDer().getY(), x1, y1, x2, y2 + 1);
                    cAux.setCutSup(Pointaux);
                }
                if (cAux.SeCruzan(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getInfIzq().getX() - 1, cAux.getInfIzq().getY(), x1, y1, x2, y2)) {
                    cAux.setCorteIzq(true);
                    Pointaux = cAux.calcularPuntoCorte(cAux.getSupIzq().getX(), cAux.getSupIzq().getY(), cAux.getInfIzq().getX() - 1, cAux.getInfIzq().getY(), x1, y1, x2, y2);
                    cAux.setCutIzq(Pointaux);
                }
                if (cAux.SeCruzan(cAux.getInfIzq().getX(), cAux.getInfIzq().getY(), cAux.getInfDer().getX(), cAux.getInfDer().getY() + 1, x1, y1, x2, y2)) {
                    cAux.setCorteInf(true);
                    Pointaux = cAux.calcularPuntoCorte(cAux.getInfIzq().getX(), cAux.getInfIzq().getY(), cAux.getInfDer().getX(), cAux.getInfDer().getY() + 1, x1, y1, x2, y2);
                    cAux.setCutInf(Pointaux);
                }

            }

            // Example without nodes: a centre with walls above, below, left and right, and no even
            // contour count, becomes active and centre inside; a cell whose upward probe meets
            // nothing stays off.
            if (cortaSup && cortaInf && cortaIz && cortaDer && contorno == true && arrayNodos.size() == 0) {
                cAux.setActive(true);
                cAux.setSs(ss);
                cAux.setCentroDentro(true);
            } else if (cortaSup && cortaInf && cortaIz && cortaDer && contorno == true && arrayNodos.size() > 0) {
                FuncionNodos(cAux);
            }
            // Inside cells crossed by a segment get AP at once; uncut inside cells wait for
            // makeGrid(int, String) to raise them outside walls mode.
            if (cAux.isCentroDentro() && (cAux.isCorteDer() || cAux.isCorteInf() || cAux.isCorteSup() || cAux.isCorteIzq()) && contorno == true) {
                cAux.setActive(true);
                cAux.setSs(ss);
                cAux.setActiveAP(true);
            }

        }

    }

    /**
     * Activates a cell, with AP, when its centre is within one cell side of any node's drag start;
     * otherwise leaves it as it was. With side 32 and centre (100,100), a node at (120,120) is
     * 28.3 away and activates it; one at (140,100) is 40 away and does not. Nodes are checked in
     * turn and any one near enough suffices; this method never switches a cell off.
     */
    public void FuncionNodos(Cell cellParam) {
        float distanceBetweenNodesAandB;
        for (int i = 0; i < arrayNodos.size(); i++) {
            Point centroNodo = arrayNodos.get(i).getInicioArrastre();
            double distanceX = cellParam.getCenter().getX() - centroNodo.getX();
            double distanceY = cellParam.getCenter().getY() - centroNodo.getY();
            distanceBetweenNodesAandB = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
            if (distanceBetweenNodesAandB <= cellParam.getSide()) {
                cellParam.setActive(true);
                cellParam.setSs(ss);
                cellParam.setActiveAP(true);
            }
        }

    }

    /**
     * Splits each cell crossed by segments into two to four VariableCell pieces along level and
     * upright lines, attaches them to the cell, switches the cell off and tests each piece on its
     * own. The case is chosen from which sides are cut and whether each cut point lies strictly
     * between the corners of its side; a slanted crossing becomes a level or upright line, or an L
     * of such lines. Cells matching no case keep their state.
     */
    public void putAccesibleAPsVariablesCeldasWEna() {
        Cell cAux;
        VariableCell vce1 = null, vce2 = null, vce3 = null, vce4 = null;
        for (int i = 0; i < cellList.size(); i++) {
            cAux = cellList.get(i);

            // Left and right cut, bottom not: a level split into an upper and a lower piece. The
            // top may be uncut, or cut at an x left of the cell's top-left corner, which keeps it
            // out of the split. Both cuts must lie strictly between the corners of their side.
            if (cAux.isCorteDer()
                    && cAux.isCorteIzq() && cAux.isCorteInf() == false && cAux.isCorteSup() == false && (cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY() && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfIzq().getY())
                    || cAux.isCorteDer()
                    && cAux.isCorteIzq() && cAux.isCorteInf() == false && cAux.isCorteSup() && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY() && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfIzq().getY() && cAux.getCutSup().getX() < cAux.getSupIzq().getX()) {
                // Equal cut heights split the cell straight along them. Otherwise both cut points
                // first move to the height midway between them, so the split line is level.
                if (cAux.getCutIzq().getY() == cAux.getCutDer().getY()) {
                    vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                    vce2 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                } else {

                    // Example: left cut at y 110, right cut at y 100; dif is 10, so both move to y
                    // 105. The new points are stored back on the cell, so any later reader of its
                    // cuts sees the level line.
                    if (cAux.getCutIzq().getY() > cAux.getCutDer().getY()) {
                        double dif = cAux.getCutIzq().getY() - cAux.getCutDer().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() - dif / 2);
                        dos.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() + dif / 2);
                        cAux.setCutIzq(uno);
                        cAux.setCutDer(dos);

                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                        vce2 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                    } else {
                        double dif = cAux.getCutDer().getY() - cAux.getCutIzq().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() + dif / 2);
                        dos.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() - dif / 2);
                        cAux.setCutIzq(uno);
                        cAux.setCutDer(dos);

                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                        vce2 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                    }
                }
            } else if (cAux.isCorteDer() == false && cAux.isCorteIzq() == false
                    && cAux.isCorteSup() && cAux.isCorteInf() && (cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()
                    && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX())
                    || cAux.isCorteDer() == false && cAux.isCorteIzq()
                    && cAux.isCorteSup() && cAux.isCorteInf() && cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()
                    && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX() && cAux.getCutIzq().getY() < cAux.getSupIzq().getY()) {
                // Top and bottom cut with left and right uncut, or with the left cut above the
                // cell's top: an upright split between the two cuts, both strictly inside their
                // side. A bottom cut at most one pixel right of the top cut is used as it is.
                if (cAux.getCutInf().getX() - cAux.getCutSup().getX() <= 1) {
                    vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                    vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                } else {
                    // Example: bottom cut at x 120, top cut at x 110; dif is 10, so both move to x
                    // 115 and the two pieces meet on that upright line.
                    if (cAux.getCutInf().getX() > cAux.getCutSup().getX()) {
                        double dif = cAux.getCutInf().getX() - cAux.getCutSup().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() - dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() + dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);
                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                        vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                    } else {
                        double dif = cAux.getCutSup().getX() - cAux.getCutInf().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() + dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() - dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);
                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                        vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                    }
                }
            } else if (cAux.isCorteIzq() && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer() == false
                    && (cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY() && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX())) {
                // Left and top cut only: three pieces. aux1 is where the top cut's x meets the
                // left cut's y, and aux2 is that height on the right side. With a cell from (0,0)
                // to (32,32), top cut at x 10 and left cut at y 12, the pieces span (0,0)-(10,12),
                // (10,0)-(32,12) and (0,12)-(32,32).
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutSup().getX(), cAux.getCutIzq().getY());
                aux2.setLocation(cAux.getInfDer().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getCutIzq(), aux1);
                vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux1, aux2);
                vce3 = new VariableCell(cAux, cAux.getCutIzq(), aux2, cAux.getInfIzq(), cAux.getInfDer());
            } else if (cAux.isCorteIzq() && cAux.isCorteSup() == false && cAux.isCorteInf() && cAux.isCorteDer() == false && ((cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()) || (cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutInf().getX(), cAux.getCutIzq().getY());
                aux2.setLocation(cAux.getSupDer().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getCutIzq(), aux1, cAux.getInfIzq(), cAux.getCutInf());
                vce2 = new VariableCell(cAux, aux1, aux2, cAux.getCutInf(), cAux.getInfDer());
                vce3 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), aux2);
            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer() && (cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY()) && (cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX())) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutSup().getX(), cAux.getCutDer().getY());
                aux2.setLocation(cAux.getSupIzq().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux1, cAux.getCutDer());
                vce2 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), aux2, aux1);
                vce3 = new VariableCell(cAux, aux2, cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());

            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() == false && cAux.isCorteInf() && cAux.isCorteDer() && ((cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY()) || (cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()))) {
                // Bottom and right cut only: two lower blocks split at the bottom cut's x under a
                // full-width top band; one cut inside its side is enough to enter.
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutInf().getX(), cAux.getCutDer().getY());
                aux2.setLocation(cAux.getSupIzq().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, aux1, cAux.getCutDer(), cAux.getCutInf(), cAux.getInfDer());
                vce2 = new VariableCell(cAux, aux2, aux1, cAux.getInfIzq(), cAux.getCutInf());
                vce3 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), aux2, cAux.getCutDer());
            } else if (cAux.isCorteIzq() && cAux.isCorteSup() && cAux.isCorteInf() && cAux.isCorteDer() == false
                    && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY() && cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX() && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX()) {
                // Left, top and bottom cut: an upright split from top cut to bottom cut gives the
                // right piece, and the left part is then cut level at the left cut's height into
                // two more pieces.
                if (cAux.getCutInf().getX() - cAux.getCutSup().getX() <= 1) {
                    vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                } else {
                    if (cAux.getCutInf().getX() > cAux.getCutSup().getX()) {
                        double dif = cAux.getCutInf().getX() - cAux.getCutSup().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() - dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() + dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);

                        vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                    } else {
                        double dif = cAux.getCutSup().getX() - cAux.getCutInf().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() + dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() - dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);
                        vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                    }
                }
                // aux reads the bottom cut after any levelling, so the two left pieces share the
                // upright edge of the right piece.
                Point aux = new Point();
                aux.setLocation(cAux.getCutInf().getX(), cAux.getCutIzq().getY());
                vce2 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getCutIzq(), aux);
                vce3 = new VariableCell(cAux, cAux.getCutIzq(), aux, cAux.getInfIzq(), cAux.getCutInf());
            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() && cAux.isCorteInf() && cAux.isCorteDer()
                    && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY() && cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX() && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX()) {
                // Right, top and bottom cut, the mirror of the case above: the upright split gives
                // the left piece and the right part is cut level at the right cut's height.
                if (cAux.getCutInf().getX() - cAux.getCutSup().getX() <= 1) {
                    vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                } else {
                    if (cAux.getCutInf().getX() > cAux.getCutSup().getX()) {
                        double dif = cAux.getCutInf().getX() - cAux.getCutSup().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() - dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() + dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);

                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                    } else {
                        double dif = cAux.getCutSup().getX() - cAux.getCutInf().getX();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutInf().getX() + dif / 2, cAux.getCutInf().getY());
                        dos.setLocation(cAux.getCutSup().getX() - dif / 2, cAux.getCutSup().getY());
                        cAux.setCutInf(uno);
                        cAux.setCutSup(dos);
                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                    }
                }
                Point aux = new Point();
                aux.setLocation(cAux.getCutInf().getX(), cAux.getCutDer().getY());
                vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux, cAux.getCutDer());
                vce3 = new VariableCell(cAux, aux, cAux.getCutDer(), cAux.getCutInf(), cAux.getInfDer());

            } else if (cAux.isCorteIzq() && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer()
                    && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY()
                    && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()
                    && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX()) {
                // Left, top and right cut: a level split from left cut to right cut gives the
                // lower piece, and the upper part is cut upright at the top cut's x. A right cut
                // at most one pixel below the left one is used as it is.
                if (cAux.getCutDer().getY() - cAux.getCutIzq().getY() <= 1) {
                    vce1 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                } else {
                    // Example: right cut at y 120, left cut at y 110; dif is 10, so both move to y
                    // 115.
                    if (cAux.getCutDer().getY() > cAux.getCutIzq().getY()) {
                        double dif = cAux.getCutDer().getY() - cAux.getCutIzq().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() - dif / 2);
                        dos.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() + dif / 2);
                        cAux.setCutDer(uno);
                        cAux.setCutIzq(dos);

                        vce1 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                    } else {
                        double dif = cAux.getCutIzq().getY() - cAux.getCutDer().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() + dif / 2);
                        dos.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() - dif / 2);
                        cAux.setCutDer(uno);
                        cAux.setCutIzq(dos);
                        vce1 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                    }
                }
                Point aux = new Point();
                aux.setLocation(cAux.getCutSup().getX(), cAux.getCutDer().getY());
                vce2 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getCutIzq(), aux);
                vce3 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux, cAux.getCutDer());

            } else if (cAux.isCorteIzq() && cAux.isCorteSup() == false && cAux.isCorteInf() && cAux.isCorteDer()
                    && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY()
                    && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()
                    && cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()) {
                // Left, bottom and right cut: the level split gives the upper piece, and the lower
                // part is cut upright at the bottom cut's x into two more.
                if (cAux.getCutDer().getY() - cAux.getCutIzq().getY() <= 1) {
                    vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                } else {
                    if (cAux.getCutDer().getY() > cAux.getCutIzq().getY()) {
                        double dif = cAux.getCutDer().getY() - cAux.getCutIzq().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() - dif / 2);
                        dos.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() + dif / 2);
                        cAux.setCutDer(uno);
                        cAux.setCutIzq(dos);
                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                    } else {
                        double dif = cAux.getCutIzq().getY() - cAux.getCutDer().getY();
                        Point uno = new Point();
                        Point dos = new Point();
                        uno.setLocation(cAux.getCutDer().getX(), cAux.getCutDer().getY() + dif / 2);
                        dos.setLocation(cAux.getCutIzq().getX(), cAux.getCutIzq().getY() - dif / 2);
                        cAux.setCutDer(uno);
                        cAux.setCutIzq(dos);
                        vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                    }
                }
                Point aux = new Point();
                aux.setLocation(cAux.getCutInf().getX(), cAux.getCutDer().getY());
                vce2 = new VariableCell(cAux, cAux.getCutIzq(), aux, cAux.getInfIzq(), cAux.getCutInf());
                vce3 = new VariableCell(cAux, aux, cAux.getCutDer(), cAux.getCutInf(), cAux.getInfDer());

            } else if (cAux.isCorteIzq() && cAux.isCorteSup() && cAux.isCorteInf() && cAux.isCorteDer()
                    && cAux.getCutDer().getY() > cAux.getSupDer().getY() && cAux.getCutDer().getY() < cAux.getInfDer().getY()
                    && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()
                    && cAux.getCutInf().getX() > cAux.getInfIzq().getX() && cAux.getCutInf().getX() < cAux.getInfDer().getX()
                    && cAux.getCutSup().getX() > cAux.getSupIzq().getX() && cAux.getCutSup().getX() < cAux.getSupDer().getX()) {
                // All four sides cut inside their spans: the line from the right cut to the left
                // cut and the line from the bottom cut to the top cut meet at cortanLas4, which
                // becomes the shared corner of four quadrant pieces.
                Point cortanLas4;
                cortanLas4 = cAux.calcularPuntoCorte(cAux.getCutDer().getX(), cAux.getCutDer().getY(), cAux.getCutIzq().getX(), cAux.getCutIzq().getY(), cAux.getCutInf().getX(), cAux.getCutInf().getY(), cAux.getCutSup().getX(), cAux.getCutSup().getY());
                vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getCutIzq(), cortanLas4);
                vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cortanLas4, cAux.getCutDer());
                vce3 = new VariableCell(cAux, cAux.getCutIzq(), cortanLas4, cAux.getInfIzq(), cAux.getCutInf());
                vce4 = new VariableCell(cAux, cortanLas4, cAux.getCutDer(), cAux.getCutInf(), cAux.getInfDer());
            }
            // A parent that was off hands the floor's structure simulation to its new pieces;
            // pieces of an active parent get none here. vce2 is set in every case that sets vce1,
            // so only vce3 and vce4 need a null check.
            if (cAux.isActive() == false && vce1 != null) {
                vce1.setSs(floor.getStructSim());
                vce2.setSs(floor.getStructSim());
                if (vce3 != null) {
                    vce3.setSs(floor.getStructSim());
                }
                if (vce4 != null) {
                    vce4.setSs(floor.getStructSim());
                }
            }
            // Any case matched: the pieces join the cell, the cell is marked as split and switched
            // off, and the pieces take over its role.
            if (vce1 != null) {
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                if (vce3 != null) {
                    cAux.addVCE(vce3);
                }
                if (vce4 != null) {
                    cAux.addVCE(vce4);
                }
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }
                // Each piece the cell returns from getVce gets the same inside test as a whole
                // cell, from its own centre.
                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    // Every segment is probed here, whatever its name, as in putAccesibleCells.
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        Element eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    // The contour test has to come after the probes and before contorno is read
                    // just below.
                    mirarContorno(vceAux);

                    // A piece found inside is activated and flagged centre inside; every active
                    // piece also gets AP.
                    if (cortaSup && cortaInf && cortaIz && cortaDer && contorno == true) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);

                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            }
            // Reset for the next cell: these variables live outside the loop, so without this a
            // cell matching no case would receive the previous cell's pieces again.
            vce1 = null;
            vce2 = null;
            vce3 = null;
            vce4 = null;
        }
    }

    /**
     * A second splitter for crossed cells, requiring cut points more than one pixel inside their
     * side. It handles level, upright and two-side cases with up to three pieces per cell, keeps
     * the cut points as found without levelling, and tests pieces with the four probes only,
     * without the contour test. Pieces are activated, with AP, when all four probes hit.
     */
    public void putAccesibleAPs() {
        Cell cAux;
        Element eAux;
        VariableCell vce1, vce2, vce3;
        for (int i = 0; i < cellList.size(); i++) {
            cAux = cellList.get(i);
            vce1 = null;
            vce2 = null;
            vce3 = null;
            // Left and right cut with the bottom uncut, and the top uncut or cut no more than a
            // pixel right of the top-left corner: the cell splits level along the straight line
            // between the two cuts.
            if (cAux.isCorteIzq()
                    && cAux.isCorteDer() && cAux.isCorteInf() == false && cAux.isCorteSup() == false && cAux.getCutDer().getY() > cAux.getSupDer().getY() + 1 && cAux.getCutDer().getY() < cAux.getInfDer().getY() - 1 && cAux.getCutIzq().getY() > cAux.getSupIzq().getY() + 1 && cAux.getCutIzq().getY() < cAux.getInfIzq().getY() - 1
                    || cAux.isCorteIzq()
                    && cAux.isCorteDer() && cAux.isCorteInf() == false && cAux.isCorteSup() && cAux.getCutSup().getX() <= cAux.getSupIzq().getX() + 1 && ((cAux.getCutDer().getY() > cAux.getSupDer().getY() + 1) || (cAux.getCutIzq().getY() <= cAux.getSupIzq().getY() + 1))) {
                vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), cAux.getCutDer());
                vce2 = new VariableCell(cAux, cAux.getCutIzq(), cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                // As in the other splitter, only an inactive parent hands its pieces the floor's
                // structure simulation.
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }

                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }

                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    // All four probes crossing some segment means the piece's centre lies inside
                    // the plan.
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            } else if (cAux.isCorteSup() && cAux.isCorteInf() && cAux.isCorteDer() == false && cAux.isCorteIzq() == false && ((cAux.getCutSup().getX() > cAux.getSupIzq().getX() + 1) || (cAux.getCutIzq().getX() > cAux.getInfIzq().getX() + 1))
                    || cAux.isCorteSup() && cAux.isCorteInf() && cAux.isCorteDer() == false && cAux.isCorteIzq() && cAux.getCutIzq().getY() <= cAux.getSupIzq().getY() + 1 && ((cAux.getCutSup().getX() > cAux.getSupIzq().getX() + 1) || (cAux.getCutIzq().getX() > cAux.getInfIzq().getY() + 1))) {

                // Top and bottom cut with no side cuts, or with a left cut no more than a pixel
                // below the top: an upright split between the two cuts into a left and a right
                // piece.
                vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getInfIzq(), cAux.getCutInf());
                vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), cAux.getCutInf(), cAux.getInfDer());
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            } else if (cAux.isCorteIzq() && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer() == false && ((cAux.getCutIzq().getY() > cAux.getSupIzq().getY() + 1 && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()) || (cAux.getCutSup().getX() > cAux.getSupIzq().getX() + 1 && cAux.getCutSup().getX() <= cAux.getSupDer().getX() + 1))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutSup().getX(), cAux.getCutIzq().getY());
                aux2.setLocation(cAux.getInfDer().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), cAux.getCutIzq(), aux1);
                vce2 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux1, aux2);
                vce3 = new VariableCell(cAux, cAux.getCutIzq(), aux2, cAux.getInfIzq(), cAux.getInfDer());
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                    vce3.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                cAux.addVCE(vce3);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;
                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            } else if (cAux.isCorteIzq() && cAux.isCorteSup() == false && cAux.isCorteInf() && cAux.isCorteDer() == false && ((cAux.getCutIzq().getY() > cAux.getSupIzq().getY() + 1 && cAux.getCutIzq().getY() < cAux.getInfIzq().getY()) || (cAux.getCutInf().getX() > cAux.getInfIzq().getX() + 1 && cAux.getCutInf().getX() <= cAux.getInfDer().getX() + 1))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutInf().getX(), cAux.getCutIzq().getY());
                aux2.setLocation(cAux.getSupDer().getX(), aux1.getY());

                vce1 = new VariableCell(cAux, cAux.getCutIzq(), aux1, cAux.getInfIzq(), cAux.getCutInf());
                vce2 = new VariableCell(cAux, aux1, aux2, cAux.getCutInf(), cAux.getInfDer());
                vce3 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), cAux.getCutIzq(), aux2);
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                    vce3.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                cAux.addVCE(vce3);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;
                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    // Only in this case is an active piece also placed two pixels below the
                    // floor's pixel height.
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                        vceAux.setCoordZ(floor.getPixelHeight() - 2);
                    }

                }
            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer() && ((cAux.getCutDer().getY() > cAux.getSupDer().getY() + 1 && cAux.getCutDer().getY() < cAux.getInfDer().getY()) || (cAux.getCutSup().getX() > cAux.getSupIzq().getX() + 1 && cAux.getCutSup().getX() <= cAux.getSupDer().getX() + 1))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutSup().getX(), cAux.getCutDer().getY());
                aux2.setLocation(cAux.getSupIzq().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux1, cAux.getCutDer());
                vce2 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), aux2, aux1);
                vce3 = new VariableCell(cAux, aux2, cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                    vce3.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                cAux.addVCE(vce3);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() == false && cAux.isCorteInf() && cAux.isCorteDer() && ((cAux.getCutDer().getY() > cAux.getSupDer().getY() + 1 && cAux.getCutDer().getY() < cAux.getInfDer().getY()) || (cAux.getCutInf().getX() > cAux.getInfIzq().getX() + 1 && cAux.getCutInf().getX() <= cAux.getInfDer().getX() + 1))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutInf().getX(), cAux.getCutDer().getY());
                aux2.setLocation(cAux.getSupIzq().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, aux1, cAux.getCutDer(), cAux.getCutInf(), cAux.getInfDer());
                vce2 = new VariableCell(cAux, aux2, aux1, cAux.getInfIzq(), cAux.getCutInf());
                vce3 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getSupDer(), aux2, cAux.getCutDer());
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                    vce3.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                cAux.addVCE(vce3);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            } else if (cAux.isCorteIzq() == false && cAux.isCorteSup() && cAux.isCorteInf() == false && cAux.isCorteDer() && ((cAux.getCutDer().getY() > cAux.getSupDer().getY() + 1 && cAux.getCutDer().getY() < cAux.getInfDer().getY()) || (cAux.getCutSup().getX() > cAux.getSupIzq().getX() + 1 && cAux.getCutSup().getX() <= cAux.getSupDer().getX() + 1))) {
                Point aux1 = new Point();
                Point aux2 = new Point();
                aux1.setLocation(cAux.getCutSup().getX(), cAux.getCutDer().getY());
                aux2.setLocation(cAux.getSupIzq().getX(), aux1.getY());
                vce1 = new VariableCell(cAux, cAux.getCutSup(), cAux.getSupDer(), aux1, cAux.getCutDer());
                vce2 = new VariableCell(cAux, cAux.getSupIzq(), cAux.getCutSup(), aux2, aux1);
                vce3 = new VariableCell(cAux, aux2, cAux.getCutDer(), cAux.getInfIzq(), cAux.getInfDer());
                if (cAux.isActive() == false) {
                    vce1.setSs(floor.getStructSim());
                    vce2.setSs(floor.getStructSim());
                    vce3.setSs(floor.getStructSim());
                }
                cAux.setTieneCeldasVariables(true);

                cAux.addVCE(vce1);
                cAux.addVCE(vce2);
                cAux.addVCE(vce3);
                if (cAux.isActive()) {
                    cAux.setActive(false);
                    cAux.setActiveAP(false);
                }

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vceAux = cAux.getVce().get(j);
                    boolean cortaSup, cortaInf, cortaIz, cortaDer;
                    cortaSup = false;
                    cortaInf = false;
                    cortaIz = false;
                    cortaDer = false;
                    for (int k = 0; k < ObstacleList.size(); k++) {
                        eAux = ObstacleList.get(k);
                        double auxX, auxY, aux2X, aux2Y;
                        auxX = eAux.getInicioArrastre().getX();
                        auxY = eAux.getInicioArrastre().getY();
                        aux2X = eAux.getFinArrastre().getX();
                        aux2Y = eAux.getFinArrastre().getY();
                        if (eAux.getInicioArrastre().getX() == eAux.getFinArrastre().getX()) {
                            auxX = eAux.getInicioArrastre().getX() + 1;
                        }
                        if (eAux.getInicioArrastre().getY() == eAux.getFinArrastre().getY()) {
                            auxY = eAux.getInicioArrastre().getY() + 1;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointUp - 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaSup = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), vceAux.getCenter().getX() + 1, pointDown + 10, auxX, auxY, aux2X, aux2Y)) {
                            cortaInf = true;
                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointLeft - 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaIz = true;

                        }
                        if (vceAux.SeCruzan(vceAux.getCenter().getX(), vceAux.getCenter().getY(), pointRight + 10, vceAux.getCenter().getY() + 1, auxX, auxY, aux2X, aux2Y)) {
                            cortaDer = true;

                        }
                    }
                    if (cortaSup && cortaInf && cortaIz && cortaDer) {
                        vceAux.setActive(true);
                        vceAux.setCentroDentro(true);
                    }
                    if (vceAux.isActive()) {
                        vceAux.setActiveAP(true);
                    }

                }
            }

        }

    }

    /**
     * Finds where the whole lines through (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) meet, from the slope
     * and intercept of each. Example: (0,0)-(10,10) and (0,10)-(10,0) give slopes 1 and -1 and
     * intercepts 0 and 10, so x is (10 - 0) / (1 + 1) = 5 and y is 5. The point is not checked
     * against the segments' ends, and Point rounds it to ints.
     */
    public Point CalculaPuntoCorte(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {

        Point dev;
        dev = new Point();
        //Ordenar la x de forma creciente
        if (x1 > x2) {
            // Swapping whole points, y with its own x, so each slope is taken from the left end to
            // the right end.
            double temp;
            temp = x2;
            x2 = x1;
            x1 = temp;
            temp = y2;
            y2 = y1;
            y1 = temp;
        }
        if (x3 > x4) {
            double temp;
            temp = x4;
            x4 = x3;
            x3 = temp;
            temp = y4;
            y4 = y3;
            y3 = temp;
        }
        //Calcular las pendientes
        double pendiente1, pendiente2;
        pendiente1 = 0;
        pendiente2 = 0;
        // A level line keeps slope zero without dividing.
        if (y2 - y1 != 0) {
            pendiente1 = ((y2 - y1) / (x2 - x1));
        }
        if (y3 - y4 != 0) {
            pendiente2 = ((y4 - y3) / (x4 - x3));
        }
        //Calculo las ordenadas en el origen
        double ordenada_en_origen1, ordenada_en_origen2;
        // Intercept b = y - m x at each line's left end.
        ordenada_en_origen1 = y1 - pendiente1 * x1;
        ordenada_en_origen2 = y3 - pendiente2 * x3;
        //calculo el punto de corte (x,y)
        double corte_x, corte_y;
        // The lines meet where b1 + m1 x equals b2 + m2 x, so x = (b2 - b1) / (m1 - m2); y then
        // follows from the first line.
        corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);
        corte_y = ordenada_en_origen1 + pendiente1 * corte_x;

        dev.setLocation(corte_x, corte_y);
        return dev;
    }

    /**
     * Same list as getCells and getCellList; setting it through either setter replaces it for all
     * three getters.
     */
    public ArrayList<Cell> getaCells() {
        return cellList;
    }

    public void setaCells(ArrayList<Cell> aCells) {
        this.cellList = aCells;
    }

    public ArrayList<Cell> getCells() {
        return cellList;
    }

    public void setCells(ArrayList<Cell> aCells) {
        this.cellList = aCells;
    }

    /**
     * The int side widened to double; the second path passes this value to every Cell it builds.
     */
    public double getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Gives the same even result as the constructor, reached through the opposite branch order: at
     * or below one half the integer part is kept and raised if odd, so 7.3 gives 8 and 6.3 gives
     * 6; above it the next integer is taken and lowered if odd, so 7.8 gives 8 and 6.8 gives 6. A
     * whole value is kept as is.
     */
    public void setScaleFactor(double ScaleFactor) {
        int parteEntera = (int) ScaleFactor;
        double dif = ScaleFactor % parteEntera;
        if (dif != 0) {
            if (dif <= 0.5) {
                scaleFactor = parteEntera;
                if (scaleFactor % 2 != 0) {
                    scaleFactor = scaleFactor + 1;
                }
            } else {
                scaleFactor = parteEntera + 1;
                if (scaleFactor % 2 != 0) {
                    scaleFactor = scaleFactor - 1;
                }
            }
        } else {
            scaleFactor = (int) ScaleFactor;
        }
        // Existing cells receive the raw argument, not the rounded scaleFactor; cells built later
        // by either makeGrid use scaleFactor.
        for (int i = 0; i < cellList.size(); i++) {
            cellList.get(i).setSide(ScaleFactor);
        }
    }

    public double getPointRight() {
        return pointRight;
    }

    public void setPointRight(double pointRight) {
        this.pointRight = pointRight;
    }

    public double getPointLeft() {
        return pointLeft;
    }

    public void setPointLeft(double pointLeft) {
        this.pointLeft = pointLeft;
    }

    public double getPointUp() {
        return pointUp;
    }

    public void setPointUp(double pointUp) {
        this.pointUp = pointUp;
    }

    public double getPointDown() {
        return pointDown;
    }

    public void setPointDown(double pointDown) {
        this.pointDown = pointDown;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public Point getSupIz() {
        return SupIz;
    }

    /**
     * Replaces the corner object itself; makeGrid(int, String), makeGrid(), the probes of the
     * second path and hasPointInsideCell all read SupIz.
     */
    public void setSupIz(Point supIz) {
        SupIz = supIz;
    }

    public Point getSupDer() {
        return SupDer;
    }

    public void setSupDer(Point supDer) {
        SupDer = supDer;
    }

    public Point getInfIz() {
        return InfIz;
    }

    public void setInfIz(Point infIz) {
        InfIz = infIz;
    }

    public Point getInfDer() {
        return InfDer;
    }

    public void setInfDer(Point infDer) {
        InfDer = infDer;
    }

    /**
     * Returns the first path's segment list, not the obstacleList the second path fills.
     */
    public ArrayList<Element> getObstacleList() {
        return ObstacleList;
    }

    public void setObstacleList(ArrayList<Element> obstacleList) {
        this.ObstacleList = obstacleList;
    }

    public Floor getF() {
        return floor;
    }

    public void setF(Floor f) {
        this.floor = f;
    }

    public double getCoordZ() {
        return coordZ;
    }

    public void setCoordZ(double coordZ) {
        this.coordZ = coordZ;
    }

    /**
     * Counts whole cells with the active flag; pieces of split cells are not counted, and both
     * splitters leave a split parent switched off.
     */
    public int numberActiveCells() {
        int n = 0;
        Cell cell;
        for (int i = 0; i < cellList.size(); i++) {
            cell = cellList.get(i);
            if (cell.isActive()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts whole cells with the AP flag; pieces are not counted here either.
     */
    public int numberActiveAPCells() {
        int n = 0;
        Cell cell;
        for (int i = 0; i < cellList.size(); i++) {
            cell = cellList.get(i);
            if (cell.isActiveAP()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Appends without any duplicate check; clearMejoresCeldas and makeGrid(int, String) empty the
     * list.
     */
    public void addMejoresCelda(Cell celda) {
        mejoresCelda.add(celda);
    }

    public void addvMejoresCelda(VariableCell celda) {
        vmejoresCelda.add(celda);
    }

    public ArrayList<VariableCell> getVariCells() {
        return variCells;
    }

    public void setVariCells(ArrayList<VariableCell> variCells) {
        this.variCells = variCells;
    }

    private Line2D.Float createLine(int x1, int y1,
                                    int x2, int y2) {
        return new Line2D.Float(x1, y1, x2, y2);
    }

    public void verZs() {
        for (int i = 0; i < cellList.size(); i++) {
        }
    }

    /**
     * The live node list; makeGrid(int, String) and putAccesibleCells change their behaviour on
     * whether it is empty.
     */
    public ArrayList<NodeE> getArrayNodos() {
        return arrayNodos;
    }

    public void setArrayNodos(ArrayList<NodeE> arrayNodos) {
        this.arrayNodos = arrayNodos;
    }

    /**
     * Runs the second path from scratch with fresh lists, so repeated calls never pile up cells or
     * segments. The order matters: makeGrid fills obstacleList and the grid box that later steps
     * read, splitting comes before the eliminations so they test the pieces' centres, and walls
     * are flagged only on cells that survive.
     */
    public void processCells(){
        cellList = new ArrayList<Cell>();
        obstacleList = new ArrayList<Element>();
        makeGrid();
        splitCells();
        eliminateExternCells();
        eliminateNoEvaluableCells();
        identifyWallCells();
    }

    /**
     * Flags as wall each remaining cell that has a segment within a quarter side beyond any of its
     * edges. From the centre a short probe goes out past each edge in turn, up, down, left, right.
     * Example: side 32, centre (116,116) and top edge at y 100 give an upward probe ending at y
     * 92. Cells already flagged are skipped.
     */
    void identifyWallCells(){
        for (Cell cell: cellList){
            if (!cell.isWall()) {
                Point centre = new Point();
                centre.setLocation(cell.getCenter().getX(),cell.getCenter().getY());
                boolean fin = false;
                Point pointUp = new Point();
                pointUp.setLocation(centre.getX(), cell.getSupIzq().getY() - cell.getSide() / 4.0);
                Line centreToUp = new Line(centre, pointUp);
                for (int i = 0; i < obstacleList.size() && !fin; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToUp.getIntersection(obstacleLine);
                    // getIntersection works on whole lines; the two isPointInLine checks keep only
                    // a meeting point that lies on both the probe and the segment.
                    if (intersectionPoint != null && centreToUp.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                        fin = true;
                    }
                }
                // Later directions are probed only while no hit has been found, so one hit settles
                // the cell.
                if (!fin) {
                    fin = false;
                    Point pointDown = new Point();
                    pointDown.setLocation(centre.getX(), cell.getInfIzq().getY() + cell.getSide() / 4.0);
                    Line centreToDown = new Line(centre, pointDown);
                    for (int i = 0; i < obstacleList.size() && !fin; i++) {
                        Element obstacle = obstacleList.get(i);
                        Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                        Point intersectionPoint = centreToDown.getIntersection(obstacleLine);
                        if (intersectionPoint != null && centreToDown.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                            fin = true;
                        }
                    }
                }
                if (!fin) {
                    fin = false;
                    Point pointLeft = new Point();
                    pointLeft.setLocation(cell.getSupIzq().getX() - cell.getSide() / 4.0, centre.getY());
                    Line centreToLeft = new Line(pointLeft, centre);
                    for (int i = 0; i < obstacleList.size() && !fin; i++) {
                        Element obstacle = obstacleList.get(i);
                        Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                        Point intersectionPoint = centreToLeft.getIntersection(obstacleLine);
                        if (intersectionPoint != null && centreToLeft.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                            fin = true;
                        }
                    }
                }
                if (!fin) {
                    fin = false;
                    Point pointRight = new Point();
                    pointRight.setLocation(cell.getSupDer().getX() + cell.getSide() / 4.0, centre.getY());
                    Line centreToRight = new Line(centre, pointRight);
                    for (int i = 0; i < obstacleList.size() && !fin; i++) {
                        Element obstacle = obstacleList.get(i);
                        Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                        Point intersectionPoint = centreToRight.getIntersection(obstacleLine);
                        if (intersectionPoint != null && centreToRight.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                            fin = true;
                        }
                    }
                }
                if (fin) {
                    cell.setWall();
                }
            }
        }
    }

    /**
     * Cuts each cell crossed by a segment into new cells on either side of it, leaving a gap of
     * the segment's thickness on each side of the crossing on the first edge found. Edges are
     * checked in the order top, left, bottom. For each segment all cells are checked, then the
     * crossed ones are removed and their pieces added, so the next segment already sees the
     * pieces.
     */
    void splitCells(){
        ArrayList<Cell> cellsToRemove= new ArrayList<Cell>();
        ArrayList<Cell> cellsToAdd= new ArrayList<Cell>();
        for (Element obstacle : obstacleList){
            Point p1;
            Point p2;
            p1 = obstacle.getInicioArrastre();
            p2 = obstacle.getFinArrastre();
            Line obstacleLine = new Line(p1, p2);
            for (Cell cell: cellList){
                Line cellUpLine = new Line (cell.getSupIzq(),cell.getSupDer());
                Line cellDownLine = new Line (cell.getInfIzq(),cell.getInfDer());
                // The left edge is built one pixel short at both ends, so a crossing exactly at a
                // left corner does not count as a left-edge crossing.
                Point cellSupIzqFixed = new Point();
                Point cellInfIzqFixed = new Point();
                cellSupIzqFixed.setLocation(cell.getSupIzq().getX(),cell.getSupIzq().getY()+1);
                cellInfIzqFixed.setLocation(cell.getInfIzq().getX(),cell.getInfIzq().getY()-1);
                Line cellLeftLine = new Line (cellSupIzqFixed,cellInfIzqFixed );
                Line cellRightLine = new Line (cell.getSupDer(),cell.getInfDer());
                Point p1SupIzq = null;
                Point p1SupDer = null;
                Point p1InfIzq = null;
                Point p1InfDer = null;
                Point p2SupIzq = null;
                Point p2SupDer = null;
                Point p2InfIzq = null;
                Point p2InfDer = null;

                // Meeting points of the segment's whole line with each edge's whole line; null
                // where getIntersection finds none.
                Point pUp = obstacleLine.getIntersection(cellUpLine);
                Point pDown = obstacleLine.getIntersection(cellDownLine);
                Point pLeft = obstacleLine.getIntersection(cellLeftLine);
                Point pRight = obstacleLine.getIntersection(cellRightLine);


                // Entry through the top edge. The piece left of the crossing ends thickness pixels
                // before it and the piece to its right starts thickness pixels after it. Example:
                // crossing at x 110 with thickness 2 ends the left piece's top at 108 and starts
                // the right piece's at 112.
                if ((pUp!=null)&& (cellUpLine.isPointInLine(pUp))){
                    if ((obstacleLine.isPointInLine(pUp))||
                            (obstacleLine.isPointInLine(pDown)&&(cellDownLine.isPointInLine(pDown)))||
                            (obstacleLine.isPointInLine(pLeft)&&(cellLeftLine.isPointInLine(pLeft)))||
                            (obstacleLine.isPointInLine(pRight)&&(cellRightLine.isPointInLine(pRight)))) {
                        p1SupIzq = cell.getSupIzq();
                        p1SupDer = new Point();
                        p1SupDer.setLocation(pUp.getX()-obstacle.getGrosor(),pUp.getY());

                        p2SupIzq = new Point();
                        p2SupIzq.setLocation(pUp.getX()+obstacle.getGrosor(),pUp.getY());
                        p2SupDer = cell.getSupDer();

                        // Leaving through the bottom: the lower corners of both pieces meet at the
                        // bottom crossing, with no thickness gap there.
                        if ((pDown!=null)&&cellDownLine.isPointInLine(pDown)){
                            p1InfIzq = cell.getInfIzq();
                            p1InfDer =  pDown;

                            p2InfIzq = pDown;
                            p2InfDer = cell.getInfDer();
                        } else if ((pLeft!=null)&&(cellLeftLine.isPointInLine(pLeft))){
                            // Leaving through the left edge: the first piece closes at one point
                            // just above the left crossing, the second keeps the right part of the
                            // cell, and a third cell spans from just below the left crossing down
                            // to the bottom, between the left edge and the second piece.
                            p1InfIzq = new Point();
                            p1InfIzq.setLocation(pLeft.getX(),pLeft.getY()-obstacle.getGrosor());
                            p1InfDer = p1InfIzq;
                            p2InfDer = cell.getInfDer();
                            p2InfIzq = new Point();
                            p2InfIzq.setLocation(p2SupIzq.getX(),cell.getInfDer().getY());
                            Point aux = new Point();
                            aux.setLocation(pLeft.getX(),pLeft.getY()+obstacle.getGrosor());
                            cellsToAdd.add(new Cell(aux,p2SupIzq,cell.getInfIzq(),p2InfIzq,Color.red,true,floor.getZ(),floor.getFloorNumber()));

                        } else if ((pRight!=null)&&(cellRightLine.isPointInLine(pRight))){
                            // Leaving through the right edge, the mirror: the second piece closes
                            // at one point just above the right crossing, and a third cell covers
                            // the area below it, right of the first piece.
                            p2InfIzq= new Point();
                            p2InfIzq.setLocation(pRight.getX(),pRight.getY()-obstacle.getGrosor());
                            p2InfDer = p2InfIzq;
                            p1InfIzq = cell.getInfIzq();
                            p1InfDer = new Point();
                            p1InfDer.setLocation(p1SupDer.getX(),cell.getInfIzq().getY());
                            Point aux = new Point();
                            aux.setLocation(pRight.getX(),pRight.getY()+obstacle.getGrosor());
                            cellsToAdd.add(new Cell(p1SupDer,aux,p1InfDer,cell.getInfDer(),Color.red,true,floor.getZ(),floor.getFloorNumber()));
                        }
                    }
                }
                else if ((pLeft!= null)&&(cellLeftLine.isPointInLine(pLeft))){
                    // Entry through the left edge with no top crossing: an upper and a lower
                    // piece, split thickness pixels above and below the left crossing.
                    if (obstacleLine.isPointInLine(pLeft)||
                            (obstacleLine.isPointInLine(pDown)&&(cellDownLine.isPointInLine(pDown)))||
                            (obstacleLine.isPointInLine(pRight)&&(cellRightLine.isPointInLine(pRight)))){
                        p1SupIzq = cell.getSupIzq();
                        p1InfIzq = new Point();
                        p1InfIzq.setLocation(pLeft.getX(),pLeft.getY()-obstacle.getGrosor());

                        p2SupIzq = new Point();
                        p2SupIzq.setLocation(pLeft.getX(),pLeft.getY()+obstacle.getGrosor());
                        p2InfIzq = cell.getInfIzq();

                        // Straight across to the right edge: both pieces span the full width, with
                        // the same thickness gap at the right crossing.
                        if ((pRight!= null)&&(cellRightLine.isPointInLine(pRight))){
                            p1SupDer = cell.getSupDer();
                            p1InfDer = new Point();
                            p1InfDer.setLocation(pRight.getX(),pRight.getY()-obstacle.getGrosor());
                            p2SupDer = new Point();
                            p2SupDer.setLocation(pRight.getX(),pRight.getY()+obstacle.getGrosor());
                            p2InfDer = cell.getInfDer();
                        } else if ((pDown != null)&&(cellDownLine.isPointInLine(pDown))) {
                            // Leaving through the bottom: the lower piece closes at the point just
                            // below the left crossing, and a third cell takes the full-height
                            // strip right of the bottom crossing.
                            p2SupDer = p2SupIzq;
                            p2InfDer = new Point();
                            p2InfDer.setLocation(pDown.getX()-obstacle.getGrosor(),pDown.getY());
                            p1InfDer = new Point();
                            p1InfDer.setLocation(pDown.getX()+obstacle.getGrosor(),pDown.getY());
                            p1SupDer = new Point();
                            p1SupDer.setLocation(p1InfDer.getX(),cell.getSupDer().getY());
                            cellsToAdd.add(new Cell(p1SupDer,cell.getSupDer(),p1InfDer,cell.getInfDer(),Color.red,true,floor.getZ(),floor.getFloorNumber()));
                        }

                    }
                }
                else if ((pDown!= null)&&(cellDownLine.isPointInLine(pDown))){
                    // Entry through the bottom with no top or left crossing: pieces split
                    // thickness pixels either side of the bottom crossing. Only when the segment
                    // also leaves through the right edge do the pieces get upper corners;
                    // otherwise none is built and the cell stays whole.
                    if (obstacleLine.isPointInLine(pDown)||
                            (obstacleLine.isPointInLine(pRight)&&(cellRightLine.isPointInLine(pRight)))){
                        p1InfIzq = cell.getInfIzq();
                        p1InfDer = new Point();
                        p1InfDer.setLocation(pDown.getX()-obstacle.getGrosor(),pDown.getY());

                        p2InfIzq = new Point();
                        p2InfIzq.setLocation(pDown.getX()+obstacle.getGrosor(),pDown.getY());
                        p2InfDer = cell.getInfDer();
                        if ((pRight!= null)&&(cellRightLine.isPointInLine(pRight))){
                            p2SupIzq = new Point();
                            p2SupIzq.setLocation(pRight.getX(),pRight.getY()+obstacle.getGrosor());
                            p2SupDer = p2SupIzq;
                            p1SupIzq = cell.getSupIzq();
                            p1SupDer = new Point();
                            p1SupDer.setLocation(p1InfDer.getX(),p1SupIzq.getY());
                            Point aux= new Point();
                            aux.setLocation(pRight.getX(),pRight.getY()-obstacle.getGrosor());
                            cellsToAdd.add(new Cell(p1SupDer,cell.getSupDer(),p1InfDer,aux,Color.red,true,floor.getZ(),floor.getFloorNumber()));

                        }
                    }
                }
                // A piece is built only when all four of its corners were found; building any
                // piece marks the original cell for removal.
                boolean removeCell = false;
                if ((p1SupIzq!=null) && (p1SupDer != null) && (p1InfIzq != null) && (p1InfDer != null)){
                    Cell c1 =  new Cell(p1SupIzq,p1SupDer,p1InfIzq,p1InfDer,Color.red,true,floor.getZ(),floor.getFloorNumber());
                    removeCell = true;
                    cellsToAdd.add(c1);
                }
                if ((p2SupDer!=null)&&(p2InfIzq!=null)&&(p2InfDer!=null)&&(p2SupIzq!=null)){
                    Cell c2 =  new Cell(p2SupIzq,p2SupDer,p2InfIzq,p2InfDer,Color.red,true,floor.getZ(),floor.getFloorNumber());
                    removeCell = true;
                    cellsToAdd.add(c2);
                }
                if (removeCell){
                    cellsToRemove.add(cell);
                }
            }
            // Removing and adding after the cell loop avoids changing cellList while the for-each
            // walks it, which would throw ConcurrentModificationException.
            for (Cell cell : cellsToRemove){
                cellList.remove(cell);
            }
            for (Cell cell : cellsToAdd){
                // A piece already in the list, as Cell.equals judges, is not added twice.
                if (!cellList.contains(cell)){
                    cellList.add(cell);
                }
            }
            // Emptied per segment, so each segment's changes are applied exactly once.
            cellsToAdd.clear();
            cellsToRemove.clear();
        }
    }

    /**
     * Removes each cell whose centre has a segment named with the prefix No evaluable in all four
     * directions: up to the grid top, down to its bottom, left to its left side and right to its
     * right side. Unlike putNOEVALUABLECells, the cell is dropped from cellList rather than
     * flagged, and the probes end at the grid box instead of ten pixels past it.
     */
    void eliminateNoEvaluableCells(){
        ArrayList<Cell> cellsToRemove= new ArrayList<Cell>();
        for (Cell cell : cellList){
            Point centre = new Point();
            centre.setLocation(cell.getCenter().getX(), cell.getCenter().getY());
            boolean isNoEvaluableCell = false;
            Point pointUp = new Point();
            pointUp.setLocation(centre.getX(), SupIz.getY());
            Line centreToUp = new Line(centre, pointUp);
            for (int i = 0; i < obstacleList.size() && !isNoEvaluableCell; i++) {
                Element obstacle = obstacleList.get(i);
                Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                Point intersectionPoint = centreToUp.getIntersection(obstacleLine);
                if (intersectionPoint != null && centreToUp.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint) && (obstacle.getName().startsWith("No evaluable"))) {
                    isNoEvaluableCell = true;
                }
            }
            // Each later direction is probed only when the one before found such a segment; the
            // flag is reset first, so it ends true only if all four did.
            if (isNoEvaluableCell) {
                isNoEvaluableCell = false;
                Point pointDown = new Point();
                pointDown.setLocation(centre.getX(), InfIz.getY());
                Line centreToDown = new Line(centre, pointDown);
                for (int i = 0; i < obstacleList.size() && !isNoEvaluableCell; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToDown.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToDown.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint) && (obstacle.getName().startsWith("No evaluable"))) {
                        isNoEvaluableCell = true;
                    }
                }
            }
            if (isNoEvaluableCell) {
                isNoEvaluableCell = false;
                Point pointLeft = new Point();
                pointLeft.setLocation(SupIz.getX(), centre.getY());
                Line centreToLeft = new Line(pointLeft, centre);
                for (int i = 0; i < obstacleList.size() && !isNoEvaluableCell; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToLeft.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToLeft.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint) && (obstacle.getName().startsWith("No evaluable"))) {
                        isNoEvaluableCell = true;
                    }
                }
            }
            if (isNoEvaluableCell) {
                isNoEvaluableCell = false;
                Point pointRight = new Point();
                pointRight.setLocation(SupDer.getX(), centre.getY());
                Line centreToRight = new Line(centre, pointRight);
                for (int i = 0; i < obstacleList.size() && !isNoEvaluableCell; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToRight.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToRight.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint) && (obstacle.getName().startsWith("No evaluable"))) {
                        isNoEvaluableCell = true;
                    }
                }
            }
            if (isNoEvaluableCell){
                cellsToRemove.add(cell);
            }
        }
        for (Cell cellToDelete : cellsToRemove){
            cellList.remove(cellToDelete);
        }
    }

    /**
     * Removes every cell whose centre lacks a segment, of any name, in one of the four directions
     * up to the grid's sides. Example: a cell whose upward probe reaches the grid top without
     * crossing a segment is dropped, and its other three directions are never probed.
     */
    void eliminateExternCells(){
        ArrayList<Cell> cellsToRemove= new ArrayList<Cell>();
        for (Cell cell : cellList){
            Point centre = new Point();
            centre.setLocation(cell.getCenter().getX(), cell.getCenter().getY());
            boolean fin = false;
            Point pointUp = new Point();
            pointUp.setLocation(centre.getX(), SupIz.getY());
            Line centreToUp = new Line(centre, pointUp);
            for (int i = 0; i < obstacleList.size() && !fin; i++) {
                Element obstacle = obstacleList.get(i);
                Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                Point intersectionPoint = centreToUp.getIntersection(obstacleLine);
                if (intersectionPoint != null && centreToUp.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                    fin = true;
                }
            }
            if (fin) {
                fin = false;
                Point pointDown = new Point();
                pointDown.setLocation(centre.getX(), InfIz.getY());
                Line centreToDown = new Line(centre, pointDown);
                for (int i = 0; i < obstacleList.size() && !fin; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToDown.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToDown.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                        fin = true;
                    }
                }
            }
            if (fin) {
                fin = false;
                Point pointLeft = new Point();
                pointLeft.setLocation(SupIz.getX(), centre.getY());
                Line centreToLeft = new Line(pointLeft, centre);
                for (int i = 0; i < obstacleList.size() && !fin; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToLeft.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToLeft.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                        fin = true;
                    }
                }
            }
            if (fin) {
                fin = false;
                Point pointRight = new Point();
                pointRight.setLocation(SupDer.getX(), centre.getY());
                Line centreToRight = new Line(centre, pointRight);
                for (int i = 0; i < obstacleList.size() && !fin; i++) {
                    Element obstacle = obstacleList.get(i);
                    Line obstacleLine = new Line(obstacle.getInicioArrastre(), obstacle.getFinArrastre());
                    Point intersectionPoint = centreToRight.getIntersection(obstacleLine);
                    if (intersectionPoint != null && centreToRight.isPointInLine(intersectionPoint) && obstacleLine.isPointInLine(intersectionPoint)) {
                        fin = true;
                    }
                }
            }
            // fin ends true only if all four probes crossed a segment; every other cell goes.
            if (!fin){
                cellsToRemove.add(cell);
            }
        }
        for (Cell cellToDelete : cellsToRemove){
            cellList.remove(cellToDelete);
        }
    }

    /**
     * Builds the second path's grid: reads segments from the floor, boxes them, and covers the box
     * with square cells of scaleFactor side, row by row from the top-left corner. Rows and columns
     * are rounded up, so height 100 with side 32 gives 4 rows and height 96 gives 3. The right and
     * bottom corners are then moved out to whole cells, so later probes and walks use the box the
     * cells actually cover.
     */
    void makeGrid(){
        getObstablesOfFloor();
        getDimensionGridPoints();
        double height = InfIz.getY() - SupIz.getY();
        double width = SupDer.getX() - SupIz.getX();
        int numFilas = (int) Math.ceil(height / getScaleFactor());
        int numColum = (int) Math.ceil(width / getScaleFactor());
        // A copy of SupIz, so walking along the rows leaves the corner itself where it is.
        Point referencePoint = new Point(SupIz);
        for (int i = 0; i < numFilas; i++) {                                        //bucle de filas
            for (int j = 0; j < numColum; j++) {                            //bucle de columnas
                Cell celda = new Cell(referencePoint, getScaleFactor(),floor.getBHeight(),floor.getFloorNumber());
                cellList.add(celda);                    //crea celda y la añade
                referencePoint.setLocation(referencePoint.getX() + getScaleFactor(), referencePoint.getY());
            }
            // Each row restarts from SupIz and moves down by the side times the number of rows
            // done.
            referencePoint.setLocation(SupIz);
            referencePoint.setLocation(referencePoint.getX(), referencePoint.getY() + getScaleFactor() * (i + 1));
        }
        SupDer = new Point();
        // Example: left at 10 with 4 columns of 32 moves the right corners to x 138.
        SupDer.setLocation(SupIz.getX()+ numColum*getScaleFactor(),SupIz.getY());
        InfIz = new Point();
        InfIz.setLocation(SupIz.getX(),SupIz.getY()+ numFilas*getScaleFactor());
        InfDer = new Point();
        InfDer.setLocation(SupIz.getX()+ numColum*getScaleFactor(),SupIz.getY()+numFilas*getScaleFactor());
    }
    /**
     * Tells whether the cell's outline is met by walking one pixel at a time from p up, down, left
     * and right, each walk stopping at the grid box. The first direction that meets no edge ends
     * the check with false. A point inside the cell meets the top, bottom, left and right edges
     * and gives true. Each walk takes at most about the grid's height or width in steps.
     */
    public Boolean hasPointInsideCell(Point p,Cell cell) {
        Line cellUpLine = new Line(cell.getSupIzq(),cell.getSupDer());
        Line cellDownLine = new Line(cell.getInfIzq(),cell.getInfDer());
        Line cellLeftLine = new Line (cell.getSupIzq(),cell.getInfIzq());
        Line cellRightLine = new Line (cell.getSupDer(),cell.getInfDer());

        // A copy, so the walks never move p itself, and each direction can restart from it.
        Point point = new Point(p);
        Boolean endLoop = false;
        while ((point.getY() >= SupIz.getY())&&!endLoop){
            if ((cellUpLine.isPointInLine(point))||(cellDownLine.isPointInLine(point))||(cellLeftLine.isPointInLine(point))||(cellRightLine.isPointInLine(point))){
                endLoop = true;
            }else {
                point.setLocation(point.getX(),point.getY()-1);
            }
        }
        // The upward walk met no edge before the grid top, so the other three are not tried.
        if (!endLoop) return false;

        point.setLocation(p);
        endLoop =false;

        while ((point.getY() <= InfIz.getY())&&!endLoop){
            if ((cellUpLine.isPointInLine(point))||(cellDownLine.isPointInLine(point))||(cellLeftLine.isPointInLine(point))||(cellRightLine.isPointInLine(point))){
                endLoop = true;
            }else {
                point.setLocation(point.getX(),point.getY()+1);
            }
        }
        if (!endLoop) return false;

        point.setLocation(p);
        endLoop =false;

        while ((point.getX() >= SupIz.getX())&&!endLoop){
            if ((cellUpLine.isPointInLine(point))||(cellDownLine.isPointInLine(point))||(cellLeftLine.isPointInLine(point))||(cellRightLine.isPointInLine(point))){
                endLoop = true;
            }else {
                point.setLocation(point.getX()-1,point.getY());
            }
        }
        if (!endLoop) return false;

        point.setLocation(p);
        endLoop =false;

        while ((point.getX() <= SupDer.getX())&&!endLoop){
            if ((cellUpLine.isPointInLine(point))||(cellDownLine.isPointInLine(point))||(cellLeftLine.isPointInLine(point))||(cellRightLine.isPointInLine(point))){
                endLoop = true;
            }else {
                point.setLocation(point.getX()+1,point.getY());
            }
        }

        return  endLoop;
    }
    /**
     * Sets the four corners to the box around every end of every segment in obstacleList. Segments
     * (10,20)-(50,20) and (30,5)-(30,80) give left 10, right 50, up 5 and down 80, and Point
     * rounds the values to ints. With no segments, the corners are built from the start values.
     */
    private void getDimensionGridPoints(){
        Double up=Double.MAX_VALUE;
        Double down=0.0;
        Double left=Double.MAX_VALUE;
        Double right=0.0;
        for (Element obstacle : obstacleList) {
            Point p1 = obstacle.getInicioArrastre();
            Point p2 = obstacle.getFinArrastre();

            if (p1.getX() < left) left = p1.getX();
            if (p1.getX() > right) right = p1.getX();
            if (p2.getX() < left) left = p2.getX();
            if (p2.getX() > right) right = p2.getX();

            if (p1.getY() < up) up = p1.getY();
            if (p1.getY() > down) down = p1.getY();
            if (p2.getY() < up) up = p2.getY();
            if (p2.getY() > down) down = p2.getY();
        }
        SupIz.setLocation(left,up);
        SupDer.setLocation(right,up);
        InfIz.setLocation(left,down);
        InfDer.setLocation(right,down);
    }
    /**
     * Appends to obstacleList every floor element whose runtime class is named exactly Obstacle,
     * splitting rectangles into four sides and ellipses into a middle cross as identifyPoints
     * does. Nodes, and elements of any class with another simple name, are left out. The list is
     * not cleared here; processCells supplies a fresh one.
     */
    private void getObstablesOfFloor(){
        ArrayList<Element> floorElementList = floor.getElementsList();
        for (Element element : floorElementList) {
            if (element.getClass().getSimpleName().equals("Obstacle")) {
                // Elements of shapes other than Line, Rectangle and Ellipse add nothing.
                if (element.getShape().equals("Line")) {
                    obstacleList.add(element);
                } else if (element.getShape().equals("Rectangle")) {
                    for (int val = 0; val < 4; val++) {
                        Element newElement = new Obstacle(element.getName(), element.getAtenuation(), null, null, element.getShape(), element.getC(), String.valueOf(element.getGrosor()));
                        switch (val) {
                            case 0: {
                                Point paux = new Point();
                                paux.setLocation(element.getInicioArrastre().getX(), element.getFinArrastre().getY());
                                newElement.setInicioArrastre(element.getInicioArrastre());
                                newElement.setFinArrastre(paux);
                                obstacleList.add(newElement);
                            }
                            break;
                            case 1: {
                                Point paux = new Point();
                                paux.setLocation(element.getFinArrastre().getX(), element.getInicioArrastre().getY());
                                newElement.setInicioArrastre(element.getInicioArrastre());
                                newElement.setFinArrastre(paux);
                                obstacleList.add(newElement);

                            }
                            break;
                            case 2: {
                                Point paux = new Point();
                                paux.setLocation(element.getFinArrastre().getX(), element.getInicioArrastre().getY());
                                newElement.setFinArrastre(element.getFinArrastre());
                                newElement.setInicioArrastre(paux);
                                obstacleList.add(newElement);
                            }
                            break;
                            case 3: {
                                Point paux = new Point();
                                paux.setLocation(element.getInicioArrastre().getX(), element.getFinArrastre().getY());
                                newElement.setFinArrastre(element.getFinArrastre());
                                newElement.setInicioArrastre(paux);
                                obstacleList.add(newElement);
                            }
                            break;
                        }
                    }
                } else if (element.getShape().equals("Ellipse")) {
                    for (int val = 0; val < 2; val++) {
                        Element nuevo = new Obstacle(element.getName(), element.getAtenuation(), null, null, element.getShape(), element.getC(), String.valueOf(element.getGrosor()));
                        switch (val) {
                            case 0: {
                                Point paux = new Point();
                                paux.setLocation(element.getInicioArrastre().getX(), ((element.getInicioArrastre().getY() + element.getFinArrastre().getY()) / 2));
                                nuevo.setInicioArrastre(paux);
                                Point paux2 = new Point();
                                paux2.setLocation(element.getFinArrastre().getX(), ((element.getInicioArrastre().getY() + element.getFinArrastre().getY()) / 2));
                                nuevo.setFinArrastre(paux2);
                                obstacleList.add(nuevo);
                            }
                            break;
                            case 1: {
                                Point paux = new Point();
                                paux.setLocation(((element.getInicioArrastre().getX() + element.getFinArrastre().getX()) / 2), element.getInicioArrastre().getY());
                                nuevo.setInicioArrastre(paux);
                                Point paux2 = new Point();
                                paux2.setLocation(((element.getInicioArrastre().getX() + element.getFinArrastre().getX()) / 2), element.getFinArrastre().getY());
                                nuevo.setFinArrastre(paux2);
                                obstacleList.add(nuevo);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    public ArrayList<Cell> getCellList() {
        return cellList;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Draws every cell while grid drawing is on. The Graphics is stored before the drawing flag is
     * read, so it is kept even when nothing is drawn. An exception from any cell is printed and
     * ends that pass, leaving the later cells undrawn.
     */
    public void paint(Graphics g) {
        this.g = g; // clearMejoresCeldas paints with the last Graphics received here
        try {
            if (isDrawingGrid) {
                Graphics2D g2 = (Graphics2D) g;
                for (Cell cell : cellList) {
                    cell.paint(g2);

                }
            }
        }catch (Exception e){
            System.out.println("Exception Grid. Paint"+e.getMessage());
        }
    }
    /**
     * Empties only the second path's lists; ObstacleList, the nodes and the best-cell lists keep
     * their contents.
     */
    public void deleteGrid() {
        obstacleList.clear();
        cellList.clear();
    }

    /**
     * Stores the side as given, with no rounding and no change to existing cells; a double
     * argument selects the rounding overload instead.
     */
    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public boolean isDrawingGrid() {
        return isDrawingGrid;
    }

    public void setDrawingGrid(boolean drawingGrid) {
        isDrawingGrid = drawingGrid;
    }
}

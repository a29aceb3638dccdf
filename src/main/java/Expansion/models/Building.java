/*
 * Holds a building's ordered floors and, as an Observable, tells observers of changes; it derives
 * floor heights from a scale times metres per floor, hands out unused element numbers, and runs
 * access point placement. DoGenetics and bestSolution both rebuild every floor grid and gather
 * obstacles, cells and active cells into shared lists, which the genetic search or the exhaustive
 * comparison then reads. DoGenetics takes its winners from the last individual of the population
 * and pushes them into the floor grids through pasaLasMejores. bestSolution2 picks the cells with
 * the highest coverage count, breaks ties by summed coverage, and reports them to the interface,
 * so SetInterface has to be called before bestSolution.
 */
package Expansion.models;

import Expansion.Genetic.Genetico;
import Expansion.Structgenetic.Cell;
import Expansion.Structgenetic.VariableCell;
import Expansion.views.Interface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;

import jxl.read.biff.BiffException;

public class Building extends Observable {

    private ArrayList<Floor> _floorList; // Floor list of the building
    private double _scale; // Scale to calculate the height of the floor
    private float _height; // Height of the floor in a 3D environment
    private float _heightOfFloorInMeters; // In case the user has to write the height, here is which value it refers
    private ArrayList<Cell> ArrayCeldas; // Array for the cell of the building.
    /**
     * Obstacle elements gathered from every floor grid by DoGenetics and bestSolution; passed to
     * cell tables, to Genetico and to each APSolution.
     */
    private ArrayList<Element> ArrayObstaculos;
    /**
     * Cells returned by each grid's getaCells, across all floors; the AP, variable cell and plain
     * cell groups are all split out of this list.
     */
    private ArrayList<Cell> CeldasActivas;
    /**
     * Best AP cells; replaced by the genetic result in DoGenetics or refilled in place by
     * bestSolution2.
     */
    private ArrayList<Cell> mejoresCelda;
    /**
     * Active variable cells belonging to cells that are not active themselves; these count as
     * extra AP candidates.
     */
    private ArrayList<VariableCell> vCells;
    private ArrayList<VariableCell> vCellsMejores;
    /**
     * The entries of CeldasActivas whose isActiveAP is true, in the same order.
     */
    private ArrayList<Cell> CeldasActivasAP;
    private Genetico g;
    /**
     * View that receives finalSolution2 at the end of bestSolution2; set only by SetInterface.
     */
    private Interface inter;

    private ArrayList<Solution> solutions;// conjunto de soluciones obtenidas por los algoritmos

    /**
     * Node elements copied from every grid in DoGenetics and handed to Genetico.
     */
    private ArrayList<NodeE> arrayNodos = new ArrayList<NodeE>();
    /**
     * Filled by bestSolution2 and cleared only when bestSolution runs with n equal to 1.
     */
    ArrayList<APSolution> APSolutionList = new ArrayList<APSolution>();

    /**
     * Returns the list the building itself uses, so changes made by the caller change the
     * building.
     */
    public ArrayList<Floor> get_floorList() {
        return _floorList;
    }

    public int getFloorsNumber() {
        return _floorList.size();
    }

    /**
     * Deletes a specific floor
     *
     * @param f, floor to be deleted
     */
    public void removeFloor(Floor f) {

        // Lowers _height by one floor's scaled height, e.g. 32 times 3 gives 96; getHeight
        // recomputes _height from scale and metres, so this value holds only until then.
        _floorList.remove(f);
        _height -= _scale * _heightOfFloorInMeters;
    }

    public void calculateBestSolution() {
    }

    /**
     * Sets the height of the floors depending on the scale
     */
    public void setFloorsHeight(float height) {
        // Unlike setMeterHeight, this stacks floors: each z is its floor number times height, so
        // with height 96, floor 0 sits at 0 and floor 2 at 192.
        for (Floor floor : _floorList) {
            floor.setZ(floor.getFloorNumber() * height, _scale);
        }
    }

    /**
     * It's to obtain the complete Grid of cells.
     *
     * @return Arraylist with all the cell of the Floor. By floor, not activity.
     */

    public ArrayList<Cell> getAllProcessedCells() {
        // Floors are concatenated in list order, so numbering runs across floors: a first floor
        // with 3 cells gets values 0 to 2 and the next floor starts at 3. Every call renumbers.
        ArrayList<Cell> allProcessedCellsList = new ArrayList<Cell>();
        for (Floor floor : _floorList) {
            allProcessedCellsList.addAll(floor.getProcessedCells());
        }
        for (int i = 0; i < allProcessedCellsList.size(); i++) {
            allProcessedCellsList.get(i).setValue(i);
        }
        return allProcessedCellsList;
    }

    /**
     * Gets an Arraylist with all the elements in the Building.
     *
     * @return
     */
    public ArrayList<Element> getAllElements() {
        // A new list is built on each call; callers that loop on it, such as findSlot, rebuild it
        // every time.
        ArrayList<Element> allElementList = new ArrayList<Element>();
        for (Floor floor : _floorList) {
            allElementList.addAll(floor.getElementsList());
        }
        return allElementList;
    }

    public void notificarObservadores() {
        // Observable.notifyObservers does nothing unless the changed flag is set first; it clears
        // the flag again after notifying.
        setChanged();
        notifyObservers();
    }

    /**
     * Starts with a scale of 32 and 3 m per floor; _height stays 0 until getHeight, setMeterHeight
     * or setScale sets it, and g and inter stay null.
     */
    public Building() {
        super();
        _floorList = new ArrayList<Floor>();
        ArrayCeldas = new ArrayList<Cell>();
        ArrayObstaculos = new ArrayList<Element>();
        CeldasActivas = new ArrayList<Cell>();
        mejoresCelda = new ArrayList<Cell>();
        vCells = new ArrayList<VariableCell>();
        vCellsMejores = new ArrayList<VariableCell>();
        CeldasActivasAP = new ArrayList<Cell>();

        _scale = 32;
        _heightOfFloorInMeters = 3;
        solutions = new ArrayList<Solution>();
    }

    // Constructor with one floor
    public Building(Floor f) {
        // Same defaults as the empty constructor, with f as floor 0.
        super();
        _floorList = new ArrayList<Floor>();
        ArrayCeldas = new ArrayList<Cell>();
        ArrayObstaculos = new ArrayList<Element>();
        CeldasActivas = new ArrayList<Cell>();
        mejoresCelda = new ArrayList<Cell>();
        vCells = new ArrayList<VariableCell>();
        vCellsMejores = new ArrayList<VariableCell>();
        CeldasActivasAP = new ArrayList<Cell>();

        _scale = 32;
        _floorList.add(f);
        _heightOfFloorInMeters = 3;
        solutions = new ArrayList<Solution>();
    }

    public void SetInterface(Interface interface1) {
        this.inter = interface1;
    }

    /**
     * Function that goes through the map looking for all existing elements and returns an unused index.
     *
     * @return The next available index for an element.
     */
    public int findSlot(String tipo) {

        // Each pass raises r only when it meets an element whose number equals the current r.
        // Repeating the scan once per element lets numbers seen before r reached them count on a
        // later pass, so r ends on the lowest unused number. For example, elements numbered 1
        // then 0 give 1 after the first pass and 2 after the second. An empty building returns 0.
        int r = 0;
        // A pass that starts below the lowest unused number always raises r at least once, and
        // that number is at most the element count, so this many passes suffice.
        for (int rep = 0; rep < getAllElements().size(); rep++) {

            for (int f = 0; f < _floorList.size(); f++) {

                for (int j = 0; j < getFloor(f).getElementsList().size(); j++) {

                    // Node and Access elements are numbered separately from the other elements
                    if (tipo.startsWith("Node") && getFloor(f).getElement(j).getName().startsWith("Node")) {

                        // Only an exact match with the current r counts; numbers above r are
                        // picked up on a later pass.
                        if (getFloor(f).getElement(j).getNumber() == r) {
                            r++;
                        }

                    } else if (tipo.startsWith("Access") && getFloor(f).getElement(j).getName().startsWith("Access")) {

                        if (getFloor(f).getElement(j).getNumber() == r) {
                            r++;
                        }

                    } else {
                        // This branch is also reached when only one side is a Node or Access, e.g.
                        // tipo "Node1" with an element named "Access2"; this guard makes sure such
                        // a pair raises nothing.
                        if (!tipo.startsWith("Node") && !tipo.startsWith("Access") &&
                                !getFloor(f).getElement(j).getName().startsWith("Node") &&
                                !getFloor(f).getElement(j).getName().startsWith("Access")
                        ) {
                            if (getFloor(f).getElement(j).getNumber() == r) r++;
                        }
                    }
                }
            }
        }
        return r;
    }

    // Marks the grid of every floor to be cleared
    public void clear() {

        // Only sets a flag on each grid; the building's own cell lists stay as they are.
        for (int i = 0; i < _floorList.size(); i++) {
            _floorList.get(i).getGrid().setClear(true);
        }
    }

    public ArrayList<Solution> getSolutions() {
        return solutions;
    }

    public void setSolutions(ArrayList<Solution> solutions) {
        this.solutions = solutions;
    }

    public void addSolution(Solution solution) {
        solutions.add(solution);
    }

    /**
     * Counts over ArrayCeldas, every cell of the last grid build rather than just CeldasActivas,
     * so it returns 0 before any DoGenetics or bestSolution run.
     */
    public int verCeldasActivas() {
        int dev = 0;
        for (int i = 0; i < ArrayCeldas.size(); i++) {
            if (ArrayCeldas.get(i).isActive()) dev++;
        }
        return dev;
    }

    public int getnFloors() {
        return _floorList.size();
    }

    public float getMeterHeight() {
        return _heightOfFloorInMeters;
    }

    /**
     * Sets the height of the floor as the user wants
     *
     * @param meterHeight
     */
    public void setMeterHeight(float meterHeight) {
        this._heightOfFloorInMeters = meterHeight;
        // For example, the default scale of 32 and 3 m give 96, placing floor number 2
        // at z = 192.
        this._height = (float) (_scale * meterHeight);
        // Every floor gets the same z through the one-argument setZ; setFloorsHeight is the call
        // that multiplies by floor number.
        for (int i = 0; i < _floorList.size(); i++) {
            _floorList.get(i).setZ(_height);
        }
    }

    /**
     * Update the floor in that position.
     *
     * @param position int position of the floor in the ArrayList.
     * @param f        Floor
     */
    public void updateFloor(int position, Floor f) {
        // The position must lie from 0 to size minus 1, or ArrayList.set throws
        // IndexOutOfBoundsException.
        _floorList.set(position, f);
    }

    public double getScale() {
        return _scale;
    }

    public void setScale(double _scale) {
        // Recomputes the per-floor height first so each floor gets both values together, e.g. a
        // scale of 40 with 3 m gives 120.
        this._scale = _scale;
        this._height = (float) (this._scale * this._heightOfFloorInMeters);
        for (int i = 0; i < _floorList.size(); i++) {
            _floorList.get(i).setScale(_scale);
            _floorList.get(i).setZ(_height);
        }
    }

    public ArrayList<Floor> getFloorList() {
        return _floorList;
    }

    public void setFloorList(ArrayList<Floor> floorList) {
        // Replaces the list reference; neither _height nor the floors' z values are recomputed.
        this._floorList = floorList;
    }

    public void addFloor(Floor floor) {
        _floorList.add(floor);
    }

    public Floor getFloor(int i) {
        return _floorList.get(i);
    }

    public void removeFloor() {
        // Drops the last floor; on an empty building the index is -1 and ArrayList.remove throws.
        // Unlike removeFloor(Floor), _height is left alone.
        _floorList.remove(getnFloors() - 1);
    }

    public float getHeight() {
        // Recomputed on every call, e.g. the default 32 times 3 m gives 96.
        _height = (float) (_scale * _heightOfFloorInMeters);
        return _height;
    }

    public void setImportmap(boolean v) {

        // Same two steps as notificarObservadores.
        setChanged();
        notifyObservers();
    }

    /**
     * AP cells get a table built against all active cells and obstacles. For a cell that is not
     * active but has variable cells, some of them active, each active variable cell is tabled and
     * appended to vCells, which bestSolution clears just before calling this.
     */
    public void putTablas() throws BiffException, IOException {
        for (int i = 0; i < CeldasActivas.size(); i++) {

            Cell cAux = CeldasActivas.get(i);
            if (cAux.isActiveAP()) {
                cAux.putTabla(CeldasActivas, ArrayObstaculos);

            } else if (cAux.isActive() == false && cAux.isTieneCeldasVariables() && cAux.algunaVCEAc()) {

                for (int j = 0; j < cAux.getVce().size(); j++) {
                    VariableCell vce = cAux.getVce().get(j);
                    if (vce.isActive()) {
                        vce.putTabla(CeldasActivas, ArrayObstaculos);
                        vCells.add(vce);
                    }
                }
            }
        }
    }

    public void DoGenetics(int n, String APss, Interface interface1) throws BiffException, IOException {
        // De aqui se sacan todas las celdas.
        int numPlantas = getnFloors();
        // Clears the shared lists in place so this run starts empty; mejoresCelda and
        // vCellsMejores are replaced at the end rather than cleared.
        ArrayCeldas.clear();
        ArrayObstaculos.clear();
        CeldasActivas.clear();
        CeldasActivasAP.clear();
        vCells.clear();
        arrayNodos.clear();
        for (int i = 0; i < numPlantas; i++) {
            Floor f = _floorList.get(i);
            // The grid is rebuilt with the same n and APss before any of its lists are read.
            f.getGrid().makeGrid(n, APss);

            ArrayObstaculos.addAll(f.getGrid().getObstacleList());
            ArrayCeldas.addAll(f.getGrid().getCells());
            CeldasActivas.addAll(f.getGrid().getaCells());
            arrayNodos.addAll(f.getGrid().getArrayNodos());
            // The list returned by getArrayNodos is emptied once its nodes are copied into
            // arrayNodos.
            f.getGrid().getArrayNodos().clear();
        }
        // Splits active cells: AP cells go to CeldasActivasAP, and inactive cells with some active
        // variable cell contribute those active variable cells to vCells.
        for (int i = 0; i < CeldasActivas.size(); i++) {
            if (CeldasActivas.get(i).isActiveAP()) {
                CeldasActivasAP.add(CeldasActivas.get(i));
            } else {
                if (CeldasActivas.get(i).isActive() == false && CeldasActivas.get(i).isTieneCeldasVariables() && CeldasActivas.get(i).algunaVCEAc()) {

                    for (int j = 0; j < CeldasActivas.get(i).getVce().size(); j++) {
                        VariableCell vce = CeldasActivas.get(i).getVce().get(j);
                        if (vce.isActive()) {
                            vCells.add(vce);
                        }
                    }
                }
            }
        }
        // Candidate AP positions, e.g. 4 AP cells and 3 active variable cells give 7.
        int numCasillasAP = CeldasActivasAP.size() + vCells.size();
        // AP cells and active variable cells, plus the plain active cells counted below
        int numCasillasTotalesAccesibles = numCasillasAP;
        // Counts plain active cells, those not AP and without variable cells; with 10 of them the
        // example total becomes 17.
        for (int i = 0; i < CeldasActivas.size(); i++) {
            if (CeldasActivas.get(i).isActive() && !CeldasActivas.get(i).isActiveAP()
                    && !CeldasActivas.get(i).isTieneCeldasVariables()) {
                numCasillasTotalesAccesibles++;
            }
        }

        // Genetico gets this building and the same list objects, so it reads what was just
        // gathered; the total is set on its parameters after construction.
        g = new Genetico(this, numCasillasAP, n, CeldasActivasAP, vCells, CeldasActivas, ArrayObstaculos, arrayNodos);
        g.getParam().setNumCasillasTotales(numCasillasTotalesAccesibles);

        // The interface passed in is used here, not the one set by SetInterface.
        g.hacerGenetico(interface1);
        // de esto pintar las celdas

        ArrayList<Cell> PinCel = g.pintaCeldas(g.getPob1().getIndiv()[g.getPob1().getIndiv().length - 1]);
        // Like the line above, reads the individual at the last index of the population array, so
        // best cells and best variable cells come from the same individual; an empty array throws
        // here.
        ArrayList<VariableCell> PinVCel = g.pintaVCeldas(g.getPob1().getIndiv()[g.getPob1().getIndiv().length - 1]);

        mejoresCelda = PinCel;
        vCellsMejores = PinVCel;
        // Hands the new winners to the floor grids.
        pasaLasMejores();

    }

    public void bestSolution(int n, String APss) throws BiffException, IOException {
        // Any n other than 1 does nothing.
        if (n == 1) {
            APSolutionList.clear();
            int numPlantas = getnFloors();
            ArrayCeldas.clear();
            ArrayObstaculos.clear();
            CeldasActivas.clear();
            CeldasActivasAP.clear();

            vCells.clear();
            for (int i = 0; i < numPlantas; i++) {
                Floor f = _floorList.get(i);
                // Unlike DoGenetics, nodes are not gathered and arrayNodos keeps its previous
                // contents.
                f.getGrid().makeGrid(n, APss);
                ArrayObstaculos.addAll(f.getGrid().getObstacleList());
                ArrayCeldas.addAll(f.getGrid().getCells());
                CeldasActivas.addAll(f.getGrid().getaCells());
            }
            // Only AP cells are collected here; vCells is filled by putTablas.
            for (int i = 0; i < CeldasActivas.size(); i++) {
                if (CeldasActivas.get(i).isActiveAP()) {
                    CeldasActivasAP.add(CeldasActivas.get(i));
                }
            }

            // Tables are built before bestSolution2 reads coverage values from the cells.
            putTablas();

            bestSolution2();
        }
    }

    public void verCoberturasCeldas() {
        for (int i = 0; i < CeldasActivas.size(); i++) {

        }
        for (int i = 0; i < vCells.size(); i++) {

        }
    }

    public void verIntensidadCeldas() {
        for (int i = 0; i < CeldasActivas.size(); i++) {

        }
        for (int i = 0; i < vCells.size(); i++) {

        }
    }

    public void bestSolution2() throws BiffException, IOException {

        // The very low start means the first summed coverage met always replaces it.
        double intensidad = 0, maximoIntensidad = -1000000000;
        // Starting at 0 lets candidates with a count of 0 still tie with the maximum in the next
        // pass.
        int cobertura = 0, maximoCobertura = 0;
        this.mejoresCelda.clear();
        this.vCellsMejores.clear();
        ArrayList<Cell> mejoresCeldasAuxiliar = new ArrayList<Cell>();
        ArrayList<VariableCell> mejoresvCeldasAuxiliar = new ArrayList<VariableCell>();
        // First pass finds the highest coverage count among AP cells and the active variable cells
        // of any non-AP cell for which algunaVCEAc is true.
        for (int i = 0; i < CeldasActivas.size(); i++) {
            if (CeldasActivas.get(i).isActiveAP()) {
                if (maximoCobertura < CeldasActivas.get(i).getCeldasConCobertura()) {
                    maximoCobertura = CeldasActivas.get(i).getCeldasConCobertura();
                }
            } else {
                if (CeldasActivas.get(i).algunaVCEAc()) {
                    for (int j = 0; j < CeldasActivas.get(i).getVce().size(); j++) {

                        if (CeldasActivas.get(i).getVce().get(j).isActive()) {

                            if (maximoCobertura < CeldasActivas.get(i).getVce().get(j).getCeldasConCobertura()) {
                                maximoCobertura = CeldasActivas.get(i).getVce().get(j).getCeldasConCobertura();
                            }
                        }
                    }
                }
            }
        }
        // Second pass keeps every candidate with that count, e.g. counts 5, 7 and 7 leave the two
        // with 7.
        for (int i = 0; i < CeldasActivas.size(); i++) {
            if (CeldasActivas.get(i).isActiveAP()) {
                cobertura = CeldasActivas.get(i).getCeldasConCobertura();
                if (maximoCobertura == cobertura) {
                    mejoresCeldasAuxiliar.add(CeldasActivas.get(i));
                }
            } else {
                if (CeldasActivas.get(i).algunaVCEAc()) {
                    for (int j = 0; j < CeldasActivas.get(i).getVce().size(); j++) {
                        if (CeldasActivas.get(i).getVce().get(j).isActive()) {
                            cobertura = CeldasActivas.get(i).getVce().get(j).getCeldasConCobertura();
                            if (maximoCobertura == cobertura) {
                                mejoresvCeldasAuxiliar.add(CeldasActivas.get(i).getVce().get(j));
                            }
                        }
                    }
                }
            }
        }

        // Ties to be broken by summed coverage: several AP winners, or one AP winner plus any
        // variable winner. Otherwise there is exactly one AP winner and no variable winner, or no
        // AP winner at all.
        if (mejoresCeldasAuxiliar.size() > 1
                || (mejoresCeldasAuxiliar.size() == 1 && mejoresvCeldasAuxiliar.size() >= 1)) {

            // AP cells and active variable cells, plus the plain active cells counted below
            int numCasillasTotales = CeldasActivasAP.size() + vCells.size();
            for (int i = 0; i < CeldasActivas.size(); i++) {
                if (CeldasActivas.get(i).isActive() && !CeldasActivas.get(i).isActiveAP()
                        && !CeldasActivas.get(i).isTieneCeldasVariables()) {
                    numCasillasTotales++;
                }
            }
            for (int i = 0; i < mejoresCeldasAuxiliar.size(); i++) {
                if (mejoresCeldasAuxiliar.get(i).isActiveAP()) {
                    intensidad = mejoresCeldasAuxiliar.get(i).getSumaCoberturas();
                    if (maximoIntensidad < intensidad) {
                        maximoIntensidad = intensidad;
                    }
                }
            }

            for (int i = 0; i < mejoresvCeldasAuxiliar.size(); i++) {
                intensidad = mejoresvCeldasAuxiliar.get(i).getSumaCoberturas();
                if (maximoIntensidad < intensidad) {
                    maximoIntensidad = intensidad;
                }
            }

            // Each tied candidate matching the top summed coverage becomes its own APSolution, AP
            // cells first and then variable cells.
            for (int i = 0; i < mejoresCeldasAuxiliar.size(); i++) {
                if (mejoresCeldasAuxiliar.get(i).isActiveAP()) {
                    if (maximoIntensidad == mejoresCeldasAuxiliar.get(i).getSumaCoberturas()) {
                        mejoresCelda.add(mejoresCeldasAuxiliar.get(i));
                        APSolution sol = new APSolution(mejoresCeldasAuxiliar.get(i).getCenter(),
                                (int) mejoresCeldasAuxiliar.get(i).getPlanta(), mejoresCeldasAuxiliar.get(i).getSs().getName(),
                                getScale());
                        sol.setCeldas(mejoresCeldasAuxiliar.get(i).getACeldasQueCubre());
                        sol.setMiniCeldas(mejoresCeldasAuxiliar.get(i).getAVCellQueCubre());
                        sol.setObstacleList(this.ArrayObstaculos);
                        sol.filltables();
                        APSolutionList.add(sol);
                    }
                }
            }
            for (int i = 0; i < mejoresvCeldasAuxiliar.size(); i++) {
                if (mejoresvCeldasAuxiliar.get(i).isActive()) {

                    if (maximoIntensidad == mejoresvCeldasAuxiliar.get(i).getSumaCoberturas()) {
                        this.vCellsMejores.add(mejoresvCeldasAuxiliar.get(i));
                        APSolution sol = new APSolution(mejoresvCeldasAuxiliar.get(i).getCenter(),
                                (int) mejoresvCeldasAuxiliar.get(i).getPlanta(),
                                mejoresvCeldasAuxiliar.get(i).getSs().getName(), getScale());
                        sol.setCeldas(mejoresvCeldasAuxiliar.get(i).getACeldasQueCubre());
                        sol.setMiniCeldas(mejoresvCeldasAuxiliar.get(i).getAVCellQueCubre());
                        sol.setObstacleList(this.ArrayObstaculos);
                        sol.filltables();

                        APSolutionList.add(sol);

                    }
                }
            }
            // maximoIntensidad came from one of the candidates, so at least one of the two lists
            // is non-empty. A variable winner is used first when present, e.g. 30 covered cells
            // with a total of 51 give 30 times 100 over 50, which is 60.0.
            double porcentaje;
            if (vCellsMejores.size() > 0) {
                porcentaje = this.vCellsMejores.get(0).getCeldasConCobertura() * 100.0
                        / (numCasillasTotales - 1);
            } else {
                porcentaje = this.mejoresCelda.get(0).getCeldasConCobertura() * 100.0
                        / (numCasillasTotales - 1);
            }
            inter.finalSolution2(APSolutionList, porcentaje);

        } else {
            // vCellsMejores was cleared at the start and is still empty, so this holds whenever
            // there is exactly one AP winner. The structure name comes from floor 0, not from the
            // cell.
            if (mejoresCeldasAuxiliar.size() == 1 && this.vCellsMejores.size() == 0) {
                this.mejoresCelda.add(mejoresCeldasAuxiliar.get(0));
                APSolution sol = new APSolution(this.mejoresCelda.get(0).getCenter(),
                        (int) this.mejoresCelda.get(0).getPlanta(), this.getFloor(0).getStructSim().getName(),
                        this.getScale());
                sol.setCeldas(mejoresCelda.get(0).getACeldasQueCubre());
                sol.setMiniCeldas(mejoresCelda.get(0).getAVCellQueCubre());
                sol.setObstacleList(this.ArrayObstaculos);
                sol.filltables();
                APSolutionList.add(sol);
                int numCasillasTotales = CeldasActivasAP.size() + vCells.size();
                for (int i = 0; i < CeldasActivas.size(); i++) {
                    if (CeldasActivas.get(i).isActive() && !CeldasActivas.get(i).isActiveAP()
                            && !CeldasActivas.get(i).isTieneCeldasVariables()) {
                        numCasillasTotales++;
                    }
                }
                double porcentaje = this.mejoresCelda.get(0).getCeldasConCobertura() * 100.0
                        / (numCasillasTotales - 1);

                inter.finalSolution2(APSolutionList, porcentaje);
                // Returning skips the variable cell steps below.
                return;
            }

            // Only zero AP cells had the top count here. This pass filters variable cells on
            // isActive, as when they were collected. If none pass, the list stays as it was and
            // porcentaje stays 0.
            for (int i = 0; i < mejoresvCeldasAuxiliar.size(); i++) {
                if (mejoresvCeldasAuxiliar.get(i).isActive()) {
                    intensidad = mejoresvCeldasAuxiliar.get(i).getSumaCoberturas();
                    if (maximoIntensidad < intensidad) {
                        maximoIntensidad = intensidad;
                    }
                }
            }

            for (int i = 0; i < mejoresvCeldasAuxiliar.size(); i++) {
                if (mejoresvCeldasAuxiliar.get(i).isActive()) {
                    if (maximoIntensidad == mejoresvCeldasAuxiliar.get(i).getSumaCoberturas()) {
                        this.vCellsMejores.add(mejoresvCeldasAuxiliar.get(i));
                    }
                }
            }

            // As in the single-AP case, every solution takes the structure name of floor 0.
            for (int i = 0; i < this.vCellsMejores.size(); i++) {
                APSolution sol = new APSolution(this.vCellsMejores.get(i).getCenter(),
                        (int) this.vCellsMejores.get(i).getPlanta(), this.getFloor(0).getStructSim().getName(),
                        this.getScale());
                sol.setCeldas(this.vCellsMejores.get(i).getACeldasQueCubre());
                sol.setMiniCeldas(this.vCellsMejores.get(i).getAVCellQueCubre());
                sol.setObstacleList(this.ArrayObstaculos);
                sol.filltables();
                APSolutionList.add(sol);

            }
            int numCasillasTotales = CeldasActivasAP.size() + vCells.size();
            for (int i = 0; i < CeldasActivas.size(); i++) {
                if (CeldasActivas.get(i).isActive() && !CeldasActivas.get(i).isActiveAP()
                        && !CeldasActivas.get(i).isTieneCeldasVariables()) {
                    numCasillasTotales++;
                }
            }
            // Stays 0 when no variable cell wins, and finalSolution2 still receives the list.
            double porcentaje = 0;
            if (vCellsMejores.size() > 0) {
                porcentaje = this.vCellsMejores.get(0).getCeldasConCobertura() * 100.0
                        / (numCasillasTotales - 1);
            }
            inter.finalSolution2(APSolutionList, porcentaje);
        }

    }

    public void pasaLasMejores() {
        // Both branches hand over every variable cell in vCellsMejores; the test decides only
        // whether best cells are handed over first.
        if (mejoresCelda.size() > 0) {
            for (int i = 0; i < this.mejoresCelda.size(); i++) {
                Cell aux = mejoresCelda.get(i);
                double planta = aux.getPlanta();
                // Floor number planta sits at list index planta.
                if (planta == 0) {
                    this._floorList.get(0).getGrid().addMejoresCelda(aux);
                } else {
                    if (planta == 1) {
                        this._floorList.get(1).getGrid().addMejoresCelda(aux);
                    } else {
                        // The floor index is getPlanta truncated to int, the same index the two
                        // branches above use; a value at or beyond the floor count throws.
                        this._floorList.get((int) planta).getGrid().addMejoresCelda(aux);
                    }
                }
            }
            for (int i = 0; i < this.vCellsMejores.size(); i++) {
                VariableCell aux = vCellsMejores.get(i);
                double planta = aux.getPlanta();
                if (planta == 0) {
                    this._floorList.get(0).getGrid().addvMejoresCelda(aux);
                } else {
                    if (planta == 1) {
                        this._floorList.get(1).getGrid().addvMejoresCelda(aux);
                    } else {
                        this._floorList.get((int) planta).getGrid().addvMejoresCelda(aux);
                    }
                }
            }

        } else {
            for (int i = 0; i < this.vCellsMejores.size(); i++) {
                VariableCell aux = vCellsMejores.get(i);
                double planta = aux.getPlanta();
                if (planta == 0) {
                    this._floorList.get(0).getGrid().addvMejoresCelda(aux);
                } else {
                    if (planta == 1) {
                        this._floorList.get(1).getGrid().addvMejoresCelda(aux);
                    } else {
                        this._floorList.get((int) planta).getGrid().addvMejoresCelda(aux);
                    }
                }
            }
        }
        this.verMejores();
    }

    public void verMejores() {
        for (int i = 0; i < this.mejoresCelda.size(); i++) {

        }
        for (int i = 0; i < this.vCellsMejores.size(); i++) {

        }
    }

    public ArrayList<Cell> getArrayCeldas() {
        return ArrayCeldas;
    }

    public void setArrayCeldas(ArrayList<Cell> arrayCeldas) {
        // Replaces the reference; DoGenetics and bestSolution clear this list in place, so a list
        // passed here is emptied by the next run.
        ArrayCeldas = arrayCeldas;
    }

    public ArrayList<Element> getArrayObstaculos() {
        return ArrayObstaculos;
    }

    public void setArrayObstaculos(ArrayList<Element> arrayObstaculos) {
        ArrayObstaculos = arrayObstaculos;
    }

    public ArrayList<Cell> getCeldasActivas() {
        return CeldasActivas;
    }

    public void setCeldasActivas(ArrayList<Cell> celdasActivas) {
        CeldasActivas = celdasActivas;
    }

    public ArrayList<Cell> getMejoresCelda() {
        return mejoresCelda;
    }

    public void setMejoresCelda(ArrayList<Cell> mejoresCelda) {
        this.mejoresCelda = mejoresCelda;
    }

    public ArrayList<VariableCell> getvCellsMejores() {
        return vCellsMejores;
    }

    public void setvCellsMejores(ArrayList<VariableCell> vCellsMejores) {
        this.vCellsMejores = vCellsMejores;
    }

    /**
     * Equals the size of CeldasActivasAP right after DoGenetics or bestSolution, unless either
     * list has since been replaced through its setter.
     */
    public int numberActiveAPCells() {
        int n = 0;
        for (int i = 0; i < CeldasActivas.size(); i++) {
            Cell cell = CeldasActivas.get(i);
            if (cell.isActiveAP()) {
                n++;
            }
        }

        return n;
    }

    public ArrayList<Cell> getCeldasActivasAP() {
        return CeldasActivasAP;
    }

    public void setCeldasActivasAP(ArrayList<Cell> celdasActivasAP) {
        CeldasActivasAP = celdasActivasAP;
    }

    public ArrayList<VariableCell> getvCells() {
        return vCells;
    }

    public void setvCells(ArrayList<VariableCell> vCells) {
        this.vCells = vCells;
    }

}

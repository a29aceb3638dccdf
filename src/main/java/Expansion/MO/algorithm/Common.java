package Expansion.MO.algorithm;

import Expansion.Structgenetic.Cell;
import Expansion.models.Element;

import java.util.ArrayList;

public class Common {
    /**
     * Fixed 30 dB offset that the conversions below add to a level in dB.
     */
    private static final double valuedBtodBm = 30;

    /**
     * Devuelve el valor en W
     * @param mW_value mili W value a transformar
     * @return devuelve el valor real W
     */
    private static double get_W_from_mW(double mW_value) {
        // Example: 500 mW gives 0.5 W.
        return mW_value * Math.pow(10, -3);
    }

    /**
     * El dBm pone como referencia 1 milivatio (mW) a los 50 Ω
     * Si se quiere convertir una medida W a dBm en lugar de mW, hay que sumar 30 al resultado
     * usar get_dBm_from_W se devuelve a DBm directamente (sin ser un mW)
     * @param mW_value valor en mW
     * @return devuelve el valor en dBm mW_value
     */
    private static double get_dBm_from_mW(double mW_value) {
        // The division by 1 keeps 1 mW as the reference, so 100 mW gives 20 and 1 mW gives 0.
        return 10 * Math.log10(mW_value / 1);
    }

    /**
     *  El dBm pone como referencia 1 milivatio (mW) a los 50 Ω
     *  las conversiones tienen que ser directas, si se desea pasar a potencia, utilizar el voltaje RMS
     *
     * @param W_value El valor en W a transformar
     * @return devuelve el valor W_value en dBm
     */
    private static double get_dBm_from_W(double W_value) {
        // Example: 1 W gives 0 before the offset is added; W_value of 0 gives negative
        // infinity.
        double energydB = Math.log10(W_value) * 10;
        return energydB + valuedBtodBm;
    }

    /**
     * Método de cálculo por espacio libre
     * La fórmula de la atenuación se define como:
     *      Potencia recibida (dB) = 20 log (d_km) + 20 log (f_ghz )+ 92.4
     *      Ganancia recibida (dB) = 20 log (d_km) + 20 log (f_mhz ) +32.4
     *
     * @param distance      Metros de distancia
     * @param frequency     Frecuencia en GHz
     * @return  Devuelve el valor de la atenuación por distancia en dB
     */
    private static double signalLossByDistanceIndB(float distance, float frequency) {
        // Zero distance means no loss, and it also keeps log10(0), which is negative infinity, out
        // of the result.
        if (distance == 0)
            return 0;

        //fspl dB = 10log(Pt) + 10log(Gt) + 10log (Gr) - 20 log (d/1000) - 20 log (f*1000) + 32.4

        // Metres become km and GHz become MHz to fit the 32.4 constant. Example: 1000 m at 2.4 GHz
        // gives 0 + 67.6 + 32.4 = 100.0 dB. Under 1000 m the first term is negative.
        return 20 * Math.log10(distance / 1000)
                        + 20 * Math.log10(frequency * 1000)
                        + 32.4;
    }

    /**
     * Devuelve el valor de atenuación que hay entre la cellA y la cellB por los elementos que se cruzan entre ambas
     * @param cellA celda A
     * @param cellB celda B
     * @param elementList lista de elementos que pueden atenuar la señal
     * @return Valor de atenuación recibido
     */
    private static double getImpedanceByObstacles(Cell cellA, Cell cellB, Iterable<Element> elementList) {
        double impedanceValue = 0;
        // Floor penalty is 0 dB on the same floor, 7 dB for one floor apart and 14 dB for two or
        // more, however many more.
        int floorsSeparationNumber = Math.abs(cellA.getFloorNumber() - cellB.getFloorNumber());

        if (floorsSeparationNumber == 0) {
            impedanceValue += 0;
        }
        else if (floorsSeparationNumber == 1) {
            impedanceValue += 7;
        }
        else {
            impedanceValue += 14;
        }

        // Roof and Node elements never attenuate. On the same floor only elements on that floor
        // count. Across floors only elements on cellB's floor count. The two conditions need
        // separation 0 and above 0, so an element adds at most once. The element's end point is
        // moved by +1 in x and y before the crossing test.
        for (Element element : elementList) {
            if (cellA.getFloorNumber() == cellB.getFloorNumber() &&
                    cellB.getFloorNumber() == element.getNfloor() &&
                    !element.getName().startsWith("Roof") && !element.getName().startsWith("Node") &&
                    SeCruzan(cellA.getCenter().getX(), cellA.getCenter().getY(), cellB.getCenter().getX(), cellB.getCenter().getY(), element.getInicioArrastre().getX(), element.getInicioArrastre().getY(),
                            element.getFinArrastre().getX() + 1, element.getFinArrastre().getY() + 1))
                impedanceValue += element.getAtenuation();
            if (floorsSeparationNumber > 0 && element.getNfloor() == cellB.getFloorNumber() &&
                    !element.getName().startsWith("Roof") && !element.getName().startsWith("Node") &&
                    SeCruzan(cellA.getCenter().getX(), cellA.getCenter().getY(), cellB.getCenter().getX(), cellB.getCenter().getY(), element.getInicioArrastre().getX(), element.getInicioArrastre().getY(),
                            element.getFinArrastre().getX() + 1, element.getFinArrastre().getY() + 1)) {
                impedanceValue += element.getAtenuation();
            }
        }
        return impedanceValue;
    }

    /**
     * Comprueba sin un segmento cruza con otro
     * @param x1 coordenada x del inicio del segmento 1
     * @param y1 coordenada y del inicio del segmento 1
     * @param x2 coordenada x del fin del segmento 1
     * @param y2 coordenada y del fin del segmento 1
     * @param x3 coordenada x del inicio del segmento 2
     * @param y3 coordenada y del inicio del segmento 2
     * @param x4 coordenada x del fin del segmento 2
     * @param y4 coordenada y del fin del segmento 2
     * @return true si los segmentos se cruzan
     */
    private static boolean SeCruzan(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Both segments are treated as lines with a slope and an intercept. The x of the crossing
        // point is then tested against both x ranges.
        double pendiente1;
        double pendiente2;
        double ordenada_en_origen1;
        double ordenada_en_origen2;
        double corte_x;

        // Equal x or y ends are moved by 1 so the slopes below never divide by zero. A vertical or
        // horizontal segment becomes a slightly slanted one.
        if (x1 == x2)
            x2 = x2 + 1;

        if (y1 == y2)
            y2 = y2 + 1;

        if (x3 == x4)
            x4 = x4 + 1;

        if (y3 == y4)
            y4 = y4 + 1;

        // Ends are swapped so that x1 <= x2 and x3 <= x4, which the range test in the return
        // relies on. Each y moves with its x.
        if (x1 > x2) {
            double swap = x2;
            x2 = x1;
            x1 = swap;

            swap = y2;
            y2 = y1;
            y1 = swap;
        }

        if (x3 > x4) {
            double swap = x4;
            x4 = x3;
            x3 = swap;

            swap = y4;
            y4 = y3;
            y3 = swap;
        }

        pendiente1 = 0;
        pendiente2 = 0;

        if (y2 - y1 != 0)
            pendiente1 = (y2 - y1) / (x2 - x1);

        if (y3 - y4 != 0)
            pendiente2 = (y4 - y3) / (x4 - x3);

        ordenada_en_origen1 = y1 - pendiente1 * x1;
        ordenada_en_origen2 = y3 - pendiente2 * x3;

        // Equal slopes divide by zero. Distinct parallel lines give plus or minus infinity, which
        // fails the range test. Identical lines give NaN, so every comparison is false and the
        // method returns false.
        corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);

        // The crossing lies on both lines, so an x inside both ranges puts it on both segments. A
        // separate y test is not needed.
        return x1 <= corte_x && x2 >= corte_x && x3 <= corte_x && x4 >= corte_x;
    }

    /**
     * Received level = AP power minus free-space loss minus obstacle attenuation. The result is in
     * dBm.
     */
    public static double getEnergySentByCellAToCellB(Cell cellA, Cell cellB, Iterable<Element> elementList, double scale, double apPowerIn_mW) {
        double distanceX = Math.abs(cellA.getCenter().getX() - cellB.getCenter().getX());
        double distanceY = Math.abs(cellA.getCenter().getY() - cellB.getCenter().getY());
        double distanceZ = Math.abs(cellA.getCoordinateZ() - cellB.getCoordinateZ());
        double distanceBetweenCellAtoCellB = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2) + Math.pow(distanceZ, 2));
        // The 3D distance between centres, including z, is divided by scale before it goes into
        // the path-loss formula.
        double totalDistance = distanceBetweenCellAtoCellB / scale;

        //El modelo de frecuencia se establecerá por defecto al WiFi (2.4 GHz)
        double signalLoss_dB = (float) Common.signalLossByDistanceIndB((float) totalDistance, (float) 2.4);
        //Las perdidas son una relacion en dB: se restan tal cual a la potencia en dBm

        // mW are converted to W first: 200 mW gives 10*log10(0.2), about -6.99.
        double energyOfDevice_dB = converterWtodB(apPowerIn_mW / 1000.0);
        //Para todos los cálculos la referencia se coge con 1 mW
        double energyOfDevice_dBm = energyOfDevice_dB + valuedBtodBm;

        double impedanced = Common.getImpedanceByObstacles(cellA, cellB, elementList);
        // The obstacle total is applied as a loss: a positive sum is negated before it is added.
        if (impedanced > 0)
            impedanced = (-impedanced);

        // Example: 200 mW, 1000 m, no obstacles, fixed 2.4 GHz gives 23.01 - 100.0, about -77.0.
        return energyOfDevice_dBm - signalLoss_dB + impedanced;
    }

    /**
     * Devuelve 10 veces el logaritmo natural de la potencia en mW
     * @param apPowerIn_mW la potencia a convertir
     * @return 10 veces el logaritmo natural de la potencia
     */
    private static double get_dB_from_mW(double apPowerIn_mW) {
        // Uses the natural logarithm, unlike the log10 conversions above.
        return 10 * Math.log(apPowerIn_mW);
    }

    /**
     * Example: 0.2 W gives about -6.99.
     */
    public static double converterWtodB(double W) {
        return 10 * Math.log10(W);
    }

    public static ArrayList<Cell> getWallCells(Iterable<Cell> allCells) {
        // Returns a new list in input order; it is empty when no cell is a wall.
        ArrayList<Cell> wallCells = new ArrayList<>();
        for (Cell cell : allCells) {
            if (cell.isWall()) {
                wallCells.add(cell);
            }
        }
        return wallCells;
    }
}

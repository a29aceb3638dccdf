package Expansion.Structgenetic;

import Expansion.Genetic.Parametros;
import Expansion.models.Element;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

/**
 * A cell at a 2D position with a side length, a z coordinate and a floor number (planta). It
 * estimates the received level from this cell to a point or another cell as free-space loss plus
 * the attenuation of crossed obstacles and floors.
 */
public class CeldaEspecial {
   

    protected Point pos;
    protected double side;
    protected double atenuacion;
    protected double distancia;

    protected double Energy_W;//se expresa la potencia en Watts (w).
    /**
     * Field initializers run before the constructor body, so the Parametros value is already here
     * when the constructor converts it to Watts.
     */
    float Energy_mW = Parametros.getInstancia().getPotenciaAP(); // potencia del punto de acceso en mW
 
    float energyOfDeviceB_dBm;//se expresa la potencia del dispositivo B en dBm.
    double coordZ;
    double planta;

    Cell cell;
    
//------------------------------------------------------------------------------

    public CeldaEspecial(Point centro, double side, double z,double planta) {

        this.pos = centro;
        this.planta = planta;
        this.side = side;
        this.coordZ = z;
        // Example: 100 mW times 10^-3 gives 0.1 W.
        Energy_W = Energy_mW * (float)Math.pow(10, -3);//se convierte a Watts la potencia del dispositivo B

    }

//------------------------------------------------------------------------------

 
    /**
     * @return the side
     */
    public double getSide() {
        return side;
    }

    /**
     * @param side the side to set
     */
    public void setSide(double side) {
        this.side = side;
    }
    
   
    
    public Point getPos() {
        return pos;
    }

    public void setPos(Point pos) {
        this.pos = pos;
    }   

    public double getAtenuacion() {
        return atenuacion;
    }

    public void setAtenuacion(double atenuacion) {
        this.atenuacion = atenuacion;
    }

    /**
     * @return the distancia
     */
    public double getDistancia() {
        return distancia;
    }

    /**
     * @param distancia the distancia to set
     */
    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

//------------------------------------------------------------------------------
    //The following function is used to convert Watt (W) to decibel (dB),
    // it allows to give a variation of the amount of dB in relation to the Watt (W) utilized
    private static float converterWtodB(double W) {

        // Example: 0.1 W gives -10 dB and 1 W gives 0 dB.
        double energydB = 10 * Math.log10(W); //se obtiene la potencia en decibel (dB)
        return (float) energydB;
    }

    /*
    The following function converts the potency from Watts (W) to decibels (dB)
    and then shifts the value by 30 decibels to express it in dBm
     */
    public static float converterWtodBm(double W) {

        // W must be above zero. Math.log10 gives -Infinity for 0 and NaN for negative input.
        // Example: 0.1 W gives -10 dB and then 20.
        double energydB = 10 * Math.log10(W); //se obtiene la potencia en decibel (dB)
        double energydBm = energydB + 30; //Se obtiene la potencia en dBm: 30 decibeles
        return (float) energydBm;

    }

    /* Modelo de propagacion elegido: atenuacion en el espacio libre
     */
    private static double signalLossByDistance(float d, float f) {

        // Zero distance returns no loss instead of log10(0), which would be -Infinity.
        if (d == 0) {
            return 0;
        }
   //--------------------------------Modelo de atenuacion en el espacio libre----------------------------------------------------       

        double Pp = 20 * Math.log10(d / 1000) + 20 * Math.log10(f * 1000) + 32.4; //se obtiene la perdida por propagacion
        // Example: d = 1000, f = 2.4 gives 0 + 20*log10(2400) + 32.4, about 67.6 + 32.4 = 100.0
        // dB; d = 10 gives -40 + 67.6 + 32.4 = 60.0 dB.
        return Pp;
    }

    public float calculateEnergyReceivedByDevice_APunto(Point DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException {
      

        double distanceX = DeviceA.getX() - this.pos.getX();//distancia entre dispositivos en x
        double distanceY = DeviceA.getY() - this.pos.getY();//distancia entre dispositivos en y
       
        //Se calculan los valores absolutos------------------------------------------------------------------------------
        distanceX = Math.abs(distanceX);
        distanceY = Math.abs(distanceY);
        //---------------------------------------------------------------------------------------------------------------
                 
        float distanceBetweenNodesAandB = (float) (Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));//distancia entre dispositivos
        
        // The distance is divided by side and stored in the field that getDistancia returns.
        // Example: points 50 apart with side 5 give 10.
        this.distancia = distanceBetweenNodesAandB / this.side;

        //-------------------------Perdida por propagacion--------------------------------------------------------------------------------------
        float signalLoss_dB = (float) signalLossByDistance((float) this.distancia, 2.4f);//se almacena la perdida por propagacion
        // Las perdidas son una relacion en dB: se restan tal cual a la potencia en dBm
        
        //----------------------------------------------------------------
        //Calculos de la potencia recibida por el dispositivo B
        energyOfDeviceB_dBm = converterWtodBm(this.Energy_W);//se convierte la potencia del Device B a dBm
       
        float impedanced = ImpedancedPinta(DeviceA, aE);
        // Every crossing obstacle adds its negated attenuation, so the sum is above zero only when
        // elements carry negative attenuation values; only then is 30 subtracted.
        if (impedanced > 0 ) {
            impedanced -= 30;
        }

        // Example: 100 mW gives Energy_W = 0.1, converterWtodBm gives -10 + 30 = 20. At distancia
        // 10 the loss is 60 dB, so the result with no obstacles is 20 - 60 + 0 = -40.
        float energyReceivedByDeviceA = energyOfDeviceB_dBm - signalLoss_dB + impedanced;//potencia recibida por el dispositivo A en dBm, con el efecto de la impedancia

        // Each call overwrites energyOfDeviceB_dBm with the result; Energy_W keeps the emitted power.
        this.energyOfDeviceB_dBm = this.energyOfDeviceB_dBm - signalLoss_dB + impedanced; //Se almacena la potencia recibida por el DeviceA
        return energyReceivedByDeviceA;
    }// Cierre el método calculateEnergyReceivedByDevice_APunto()

    
     //-----------------------Funcion que calcula la impedancia----------------------------------
    public float ImpedancedPinta(Point element1, ArrayList<Element> aE) throws BiffException, IOException
    {
        // Every element whose segment, with its end point shifted by +1 in x and y, crosses the
        // line from the point to this cell's position adds its negated attenuation. Floors are not
        // checked here. An empty list gives 0.
        float dev = 0;
        
        for (int i = 0; i < aE.size(); i++) 
        {
            Element eAux = aE.get(i);

            //Si el obstaculo corta la linea entre el punto y la celda------------
            if(SeCruzan(element1.getX(),element1.getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
            {
                dev+=-eAux.getAtenuation();
            }
            //------------------------------------------------------------------------
        }  
        return dev;
    } //------------------------Cierre del método ImpedancedPinta()------------------------------------------------------------------


    


//-----------------------Version con los elementos afectando el calculo de la propagacion

    public float calculateEnergyReceivedByDevice_A(Cell DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException {
        
        // The target cell is kept in a field, and distancia and energyOfDeviceB_dBm are overwritten
        // by this call.
        this.cell = DeviceA;
        double distanceX = DeviceA.getCenter().getX() - this.pos.getX();//distancia entre dispositivos en x
        double distanceY = DeviceA.getCenter().getY() - this.pos.getY();//distancia entre dispositivos en y
        // Unlike the point version, this version includes the height difference in the
        // straight-line distance.
        double distanceZ = DeviceA.getCoordZ() - this.coordZ;
        
        //Se calculan los valores absolutos------------------------------------------------------------------------------
        distanceX = Math.abs(distanceX);
        distanceY = Math.abs(distanceY);
        distanceZ = Math.abs(distanceZ); 
        
        //---------------------------------------------------------------------------------------------------------------
                 
        float distanceBetweenNodesAandB = (float) (Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2) + Math.pow(distanceZ, 2)));//distancia entre dispositivos
        
        // The straight-line distance is scaled by side in the same way as the point version.
        this.distancia = distanceBetweenNodesAandB / this.side;

        //-------------------------Perdida por propagacion--------------------------------------------------------------------------------------
        float signalLoss_dB = (float) signalLossByDistance((float) this.distancia, 2.4f);//se almacena la perdida por propagacion
        // Las perdidas son una relacion en dB: se restan tal cual a la potencia en dBm
        
        //----------------------------------------------------------------
        //Calculos de la potencia recibida por el dispositivo B
        this.energyOfDeviceB_dBm = converterWtodBm(this.Energy_W);//se convierte la potencia del Device B a dBm
        
        // Includes the floor penalty from Impedanced as well as obstacle attenuation.
        float impedanced = Impedanced(DeviceA, aE);//Del método Impedanced()
        
        if (impedanced > 0 ) {
            impedanced -= 30;
        }

        float energyReceivedByDeviceA = energyOfDeviceB_dBm - signalLoss_dB + impedanced;//potencia recibida por el dispositivo A en dBm, con el efecto de la impedancia

        this.energyOfDeviceB_dBm = this.energyOfDeviceB_dBm - signalLoss_dB + impedanced; //Se almacena la potencia recibida por el DeviceA
        
        return energyReceivedByDeviceA;
    }// Cierre el método calculateEnergyReceivedByDevice_A()

    //-----------------------Funcion que calcula la impedancia----------------------------------
    public float Impedanced(Cell element1, ArrayList<Element> aE) throws BiffException, IOException
    {
        float dev = 0;
        double numplantas =0;
        
        // The floor gap is taken as an absolute value. A gap of 0 adds nothing, exactly 1 adds -7,
        // and anything else adds -14, so the floor penalty is capped. A fractional gap such as 0.5
        // also falls into the -14 branch.
        if(element1.getPlanta() == this.planta)
        {
            numplantas=0;
        }else if(element1.getPlanta()<this.planta)
        {
            numplantas=this.planta-element1.getPlanta();
        }else
        {
            numplantas= element1.getPlanta()-this.planta;
        }
        
        if(numplantas==0)
        {
            dev=0;
        }else if(numplantas==1)
        {
            dev+=-7;
        }else//dos o mas plantas de diferencia
        {
             dev+=-14;
        }
        for (int i = 0; i < aE.size(); i++) 
        {
            // Elements whose name starts with "Roof" are never counted. On the same floor, only
            // elements on that floor are tested. On different floors, elements on either of the
            // two floors are tested, and elements on any other floor are ignored.
            Element eAux = aE.get(i);
            //Si ambas celdas se encuentran en el mismo nivel---------------------------------------------------------------
            if(element1.getPlanta() == this.planta && this.planta == eAux.getNfloor() && !eAux.getName().startsWith("Roof"))            
            {
                if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                {
                    dev+=-eAux.getAtenuation();
                }
                
            }
            //-----------------------------------------------------------------------------------------------------------
            //Estan en plantas distintas---------------------------------------------------------------------------------
            if(element1.getPlanta()!= this.planta)
            {

                //Obstaculo en la planta de esta celda---------------------
                if(eAux.getNfloor() == this.planta && !eAux.getName().startsWith("Roof"))
                {
                    if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                        dev+=-eAux.getAtenuation();
                    }
                }

                //Obstaculo en la planta de la otra celda------------------
                if(eAux.getNfloor() == element1.getPlanta() && !eAux.getName().startsWith("Roof"))
                {
                    if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    { 
                         dev+=-eAux.getAtenuation();
                    }
                }
            }
            //-----------------------------------------------------------------------------------------------------------      
        } 
        
        return dev;
    } //------------------------Cierre del método Impedanced()------------------------------------------------------------------

    /**
     * Same steps as calculateEnergyReceivedByDevice_A, but for a VariableCell. It does not store
     * DeviceA in the cell field.
     */
    public float calculateEnergyReceivedByDevice_A2(VariableCell DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException {

        double distanceX = DeviceA.getCenter().getX() - this.pos.getX();//distancia entre dispositivos en x
        double distanceY = DeviceA.getCenter().getY() - this.pos.getY();//distancia entre dispositivos en y
        double distanceZ = DeviceA.getCoordZ() - this.coordZ;
        
        //Se calculan los valores absolutos------------------------------------------------------------------------------
        distanceX = Math.abs(distanceX);
        distanceY = Math.abs(distanceY);
        distanceZ = Math.abs(distanceZ); 
        
        //---------------------------------------------------------------------------------------------------------------
                 
        float distanceBetweenNodesAandB = (float) (Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2) + Math.pow(distanceZ, 2)));//distancia entre dispositivos
        
        this.distancia = distanceBetweenNodesAandB / this.side;

        //-------------------------Perdida por propagacion--------------------------------------------------------------------------------------
        float signalLoss_dB = (float) signalLossByDistance((float) this.distancia, 2.4f);//se almacena la perdida por propagacion
        // Las perdidas son una relacion en dB: se restan tal cual a la potencia en dBm
        
        //----------------------------------------------------------------
        //Calculos de la potencia recibida por el dispositivo B
        this.energyOfDeviceB_dBm = converterWtodBm(this.Energy_W);//se convierte la potencia del Device B a dBm
        // Includes the floor penalty from Impedanced2 as well as obstacle attenuation.
        float impedanced = Impedanced2(DeviceA, aE);//Del método Impedanced2()
        
        if (impedanced > 0 ) {
            impedanced -= 30;
        }

        float energyReceivedByDeviceA = energyOfDeviceB_dBm - signalLoss_dB + impedanced;//potencia recibida por el dispositivo A en dBm, con el efecto de la impedancia

        this.energyOfDeviceB_dBm = this.energyOfDeviceB_dBm - signalLoss_dB + impedanced; //Se almacena la potencia recibida por el DeviceA
        
        return energyReceivedByDeviceA;
    }// Cierre el método calculateEnergyReceivedByDevice_A2()
    
    //-----------------------Funcion que calcula la impedancia----------------------------------
    public float Impedanced2(VariableCell element1, ArrayList<Element> aE) throws BiffException, IOException
    {
        float dev = 0;
        double numplantas =0;
        
        if(element1.getPlanta() == this.planta)
        {
            numplantas=0;
        }else if(element1.getPlanta()<this.planta)
        {
            numplantas=this.planta-element1.getPlanta();
        }else
        {
            numplantas=element1.getPlanta()-this.planta;
        }
        
        if(numplantas==0)
        {
            dev=0;
        }else if(numplantas==1)
        {
            dev+=-7;
        }else//dos o mas plantas de diferencia
        {
             dev+=-14;
        }
        for (int i = 0; i < aE.size(); i++) 
        {
            Element eAux = aE.get(i);
            //Si ambas celdas se encuentran en el mismo nivel---------------------------------------------------------------
            if(element1.getPlanta() == this.planta && this.planta == eAux.getNfloor() && !eAux.getName().startsWith("Roof"))            
            {
                if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                {
                    dev+=-eAux.getAtenuation();
                }
                
            }
            //-----------------------------------------------------------------------------------------------------------
            //Estan en plantas distintas---------------------------------------------------------------------------------
            if(element1.getPlanta()!= this.planta)
            {

                //Obstaculo en la planta de esta celda---------------------
                if(eAux.getNfloor() == this.planta && !eAux.getName().startsWith("Roof"))
                {
                    if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                        dev+=-eAux.getAtenuation();
                    }
                }

                //Obstaculo en la planta de la otra celda------------------
                if(eAux.getNfloor() == element1.getPlanta() && !eAux.getName().startsWith("Roof"))
                {
                    if(element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(),eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    { 
                         dev+=-eAux.getAtenuation();
                    }
                }
            }
            //-----------------------------------------------------------------------------------------------------------      
        } 
        
        return dev;
    } //------------------------Cierre del método Impedanced2()------------------------------------------------------------------


//-----------------------------------------------------------------------------
    public double getEnergy_W() {
        return Energy_W;
    }

    public void setEnergy_W(double energy_W) {
        Energy_W = energy_W;
    }

    public float getEnergy_mW() {
        return Energy_mW;
    }

    public void setEnergy_mW(float energy_mW) {
        Energy_mW = energy_mW;
    }

    public float getEnergyOfDeviceB_dBm() {
        return energyOfDeviceB_dBm;
    }

    public void setEnergyOfDeviceB_dBm(float energyOfDeviceB_dBm) {
        this.energyOfDeviceB_dBm = energyOfDeviceB_dBm;
    }
    
    //------------------------------------------------------------------------------
    //Los siguiente métodos sirven para verificar si dos segmentos se cruzan o no
    public boolean SeCruzan(double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4)
    {
        // Equal coordinates are pushed apart by 1 so that no segment is vertical or horizontal;
        // this keeps x2 - x1 and x4 - x3 non-zero for the slope divisions below.
        if(x1==x2)
        {
            x2++;
        }
        if(y1==y2)
        {
            y2++;
        }
        if(x3==x4)
        {
            x4++;
        }
        if(y3==y4)
        {
            y4++;
        }
        
        // Endpoints are swapped as pairs so that x1 <= x2 and x3 <= x4; the range test at the end
        // relies on this order.
        if(x1>x2)
        {
            double temp = x2;
            x2 = x1;
            x1 = temp;
            
            temp = y2;
            y2 = y1;
            y1 = temp;
        }
        
        if(x3>x4)
        {
            double temp = x4;
            x4 = x3;
            x3 = temp;
            
            temp = y4;
            y4 = y3;
            y3 = temp;
        }
        double pendiente1 =0;
        double pendiente2 =0;
        
        if( (y2 - y1) != 0 )
        {
           pendiente1=(y2 - y1)/(x2 -x1);
        }
        
        if( (y3 - y4) != 0 )
        {
            pendiente2 = (y4 - y3)/(x4 - x3);
        }
        double ordenada_en_origen1= y1 - pendiente1*x1;
        double ordenada_en_origen2= y3 - pendiente2*x3;

        // Parallel segments make the slopes equal, so this divides by zero and gives Infinity or
        // NaN; every comparison below is then false, so parallel or collinear segments never count
        // as crossing.
        double corte_x = (ordenada_en_origen2 - ordenada_en_origen1) / (pendiente1 - pendiente2);
        
        // Only the x of the crossing is tested, inclusive at both ends, against both x ranges.
        // Example: (0,0)-(10,10) against (0,10)-(10,0) gives slopes 1 and -1, intercepts 0 and 10,
        // corte_x = 10/2 = 5, which lies inside both ranges, so true.
        if((x1 <= corte_x)&&(x2 >= corte_x) && (x3 <= corte_x) && (x4 >= corte_x) )
        {
            return true;
        }
        return false;
    }

}

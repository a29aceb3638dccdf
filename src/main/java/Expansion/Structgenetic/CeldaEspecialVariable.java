package Expansion.Structgenetic;

import Expansion.Genetic.Parametros;
import Expansion.models.Element;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;

/**
 * A cell at pixel position pos on floor planta, with height coordZ, that estimates the signal
 * level it delivers to a point or to another cell. Each estimate adds free-space loss at 2.4 and
 * the attenuation of the elements crossed.
 */
public class CeldaEspecialVariable
{

    protected Point pos;
    protected double sideheight, sideweight;
    
    protected double atenuacion, distancia, Energy_W;
    /**
     * Field initializers run before the constructor body, so Energy_mW already holds the AP power
     * from Parametros when it is converted to watts below.
     */
    float Energy_mW =  Parametros.getInstancia().getPotenciaAP();
    float energyOfDeviceB_dBm;
    double coordZ;
    double planta;
    private VariableCell VarCell;
    //------Constructor-------------------//
    public CeldaEspecialVariable(Point centro, double sideheiht, double sideweight, double z, double planta)
    {        
        this.pos=centro;
        this.planta = planta;
        this.sideheight=sideheiht;
        this.sideweight=sideweight;
        this.coordZ = z;
        
        //inicializo Energy en W a partir de la potencia del AP en mW
        this.Energy_W = Energy_mW * (float) Math.pow(10.0, -3.0);
    }
    
    /**
     * Transforma un valor medido en watios a su equivalente en dB
     */
    private static float converterWtodB(double W) {
        // Example: 0.1 W gives -10 dB. Zero watts gives negative infinity.
        return (float) (10 * Math.log10(W));
    }

    /** Transforma un valor medido en W a su equivalente en dBm 
     *
     * Usaremos dBm como unidades constantes
     *
     */
    public static float converterWtodBm(double W) {
        // The result is the dB value plus 30, so 1 W gives 30.
        double energydB = 10 * Math.log10(W);
        return (float) (energydB + 30);
    }

    /**
     * Free-space loss in dB, with d in metres and f in GHz. d is turned into km and f into MHz.
     * Example: d=10 and f=2.4 give -40 + 67.6 + 32.4 = 60.0 dB.
     */
    private static double signalLossByDistance(float d, float f) {
        double Pp;
        // At zero distance log10 would give negative infinity, so a receiver on the emitter has no
        // distance loss.
        if (d == 0) {
            Pp = 0; //Para evitar infinitos    
        } else {
            Pp = (20 * Math.log10(d / 1000f)) + (20 * Math.log10(f * 1000)) + 32.4;
        }
        return Pp;
    }
    
     /**
     * Calcula la energía recibida en el punto DeviceA
     * emitida desde esta celda
     * @param factorEscala: píxeles por metro
     * @param DeviceA: punto receptor de señal
     * @param energyDeviceBinW: energía del emisor en W
     * @param aE: elementos que pueden atenuar la señal
     * @return energía recibida en DeviceA
     */
    public float calculateEnergyReceivedByDevice_APinta(double factorEscala, Point DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException{
        //1) Se calculan las pérdidas por distancia
        double distanceX = DeviceA.getX()-pos.getX();
        double distanceY =  DeviceA.getY()-pos.getY();
        
         distanceX = Math.abs(distanceX);
         distanceY = Math.abs(distanceY);
        
        float distanceBetweenNodesAandB = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
        // Positions are in pixels at factorEscala pixels per metre, so 320 px at 32 gives 10 m.
        distancia = distanceBetweenNodesAandB/(float) factorEscala;
        float signalLoss_dB = (float) CeldaEspecialVariable.signalLossByDistance((float) distancia, 2.4f);
        //las perdidas en dB se restan tal cual a la potencia en dBm
        // The emitted level comes from the field Energy_W, not from the energyDeviceBinW argument.
        // Its result then overwrites energyOfDeviceB_dBm.
        energyOfDeviceB_dBm = CeldaEspecialVariable.converterWtodBm(Energy_W);
           //2) Se calculan las pérdidas por atenuación por obstáculos u otros    
        float impedanced = ImpedancedPinta(DeviceA,aE);
        // Only a positive attenuation sum is lowered by 30. A zero or negative sum is added
        // unchanged.
        if(impedanced >0){
            impedanced = impedanced -30;
        }
        //3) Se calcula la energía recibida
        //La energía recibida es la energía inicial - pérdidas por distancia + perdidas por objetos que intersecte
        float energyReceivedByDeviceA = (energyOfDeviceB_dBm - signalLoss_dB) + impedanced; 
        
       //Se guarda la energía recibida
        energyOfDeviceB_dBm = energyOfDeviceB_dBm - signalLoss_dB + impedanced;
        return energyReceivedByDeviceA;
   }
    
    /**
     * Adds the negated attenuation of every element whose drag box is crossed by the segment from
     * element1 to pos. Floors are ignored here. An empty list gives 0.
     */
    public float ImpedancedPinta(Point element1, ArrayList<Element> aE) throws BiffException, IOException{
        //Suma las atenuaciones de los elementos que cruza la recta element1-pos
        float dev= 0;

            for(int i=0; i<aE.size(); i++)
            {
                // Each element is tested as the segment from its drag start to its drag end, with
                // the end moved one pixel further in both x and y.
                Element eAux=aE.get(i);
                //comprobamos si la recta cruza el elemento
                if (this.SeCruzan(element1.getX(),element1.getY(),this.pos.getX(),this.pos.getY(),eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                {
                    dev=dev+(-(float) eAux.getAtenuation());
                }
                
            }
        
        return dev;
    }
    
    /**
     * Calcula la energía recibida por la celda DeviceA
     * emitida desde esta celda
     * @param factorEscala: píxeles por metro
     * @param DeviceA: celda receptora de señal
     * @param energyDeviceBinW: energía del emisor en W
     * @param aE: elementos que pueden atenuar la señal
     * @return energía recibida por DeviceA
     */
    public float calculateEnergyReceivedByDevice_A(double factorEscala, VariableCell DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException{
       
        // The receiver is stored, so VarCell always holds the last cell passed in.
        VarCell=DeviceA;
        
        //1) Se calculan las pérdidas por distancia
        
        double distanceX = DeviceA.getCenter().getX()-pos.getX();
        double distanceY =  DeviceA.getCenter().getY()-pos.getY();
        // The height difference joins the planar distance in the same pixel units before the
        // division by factorEscala. So coordZ must be in pixels too.
        double distanceZ = DeviceA.getCoordZ() - this.coordZ;
        
         distanceX = Math.abs(distanceX);
         distanceY = Math.abs(distanceY);
         distanceZ = Math.abs(distanceZ);
        
        float distanceBetweenNodesAandB = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)+ Math.pow(distanceZ, 2));
        distancia = distanceBetweenNodesAandB/(float) factorEscala;
        float signalLoss_dB = (float) CeldaEspecialVariable.signalLossByDistance((float) distancia, 2.4f);
        //las perdidas en dB se restan tal cual a la potencia en dBm
        energyOfDeviceB_dBm = CeldaEspecialVariable.converterWtodBm(Energy_W);
           //2) Se calculan las pérdidas por atenuación por obstáculos u otros    
        float impedanced = Impedanced(DeviceA,aE);
        if(impedanced >0){
            impedanced = impedanced -30;
        }
        //3) Se calcula la energía recibida
        //La energía recibida es la energía inicial - pérdidas por distancia + perdidas por objetos que intersecte
        float energyReceivedByDeviceA = (energyOfDeviceB_dBm - signalLoss_dB) + impedanced; 
        
       //Se guarda la energía recibida
        energyOfDeviceB_dBm = energyOfDeviceB_dBm - signalLoss_dB + impedanced;
        return energyReceivedByDeviceA;
   }
    
    /**
     * The floor penalty is 0 on the same floor, -7 one floor apart and -14 otherwise. Any
     * difference that is neither 0 nor exactly 1, fractional ones included, gets -14.
     */
    public float Impedanced(VariableCell element1, ArrayList<Element> aE) throws BiffException, IOException{
        //Suma la atenuación por plantas y la de los elementos que cruza la recta element1-pos
        float dev= 0;
        double numplantas = 0;
        
        if(element1.getPlanta()==planta){
        numplantas=0;
        }else if(element1.getPlanta()<planta){
        numplantas = planta-element1.getPlanta();
        }else{
        numplantas = element1.getPlanta()-planta;
        }
        
        if (numplantas==0){
        dev = 0;
        }else if (numplantas==1){
        dev=dev + (-7);
        }else{
        dev = dev + (-14);
        }
            // On the same floor only elements of that floor count. Across floors, elements of
            // either floor count. An element can match only one of the two floor tests, so none is
            // added twice. Names starting with "Roof" are never counted. The crossing test is the
            // receiver's own SeCruzan, not this class's.
            for(int i=0; i<aE.size(); i++)
            {
                Element eAux=aE.get(i);
                //si los dos elementos pertenecen a la misma planta
                if(element1.getPlanta()==planta && planta==eAux.getNfloor() && eAux.getName().startsWith("Roof")==false){
                    if (element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                    dev=dev+(-(float) eAux.getAtenuation());
                    }
                }else if (element1.getPlanta()!=planta){
                //si no pertenecen a la misma planta se comprueban los elementos de ambas plantas
                    if (eAux.getNfloor()==planta && eAux.getName().startsWith("Roof")==false && element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {   
                    dev=dev+(-(float) eAux.getAtenuation());
                    }
                    if (eAux.getNfloor()==element1.getPlanta() && eAux.getName().startsWith("Roof")==false && element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                    dev=dev+(-(float) eAux.getAtenuation());
                    }   
                }
        }
        
        return dev;
    }
    
    /**
     * Same steps as calculateEnergyReceivedByDevice_A for a Cell receiver. It leaves VarCell
     * untouched.
     */
    public float calculateEnergyReceivedByDevice_A2(double factorEscala, Cell DeviceA, float energyDeviceBinW, ArrayList<Element> aE) throws BiffException, IOException{
        
        //1) Se calculan las pérdidas por distancia
        
        double distanceX = DeviceA.getCenter().getX()-pos.getX();
        double distanceY =  DeviceA.getCenter().getY()-pos.getY();
        double distanceZ = DeviceA.getCoordZ() - this.coordZ;
        
         distanceX = Math.abs(distanceX);
         distanceY = Math.abs(distanceY);
         distanceZ = Math.abs(distanceZ);
        
        float distanceBetweenNodesAandB = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)+ Math.pow(distanceZ, 2));
        distancia = distanceBetweenNodesAandB/(float) factorEscala;
        float signalLoss_dB = (float) CeldaEspecialVariable.signalLossByDistance((float) distancia, 2.4f);
        //las perdidas en dB se restan tal cual a la potencia en dBm
        energyOfDeviceB_dBm = CeldaEspecialVariable.converterWtodBm(Energy_W);
           //2) Se calculan las pérdidas por atenuación por obstáculos u otros    
        float impedanced = Impedanced2(DeviceA,aE);
        if(impedanced >0){
            impedanced = impedanced -30;
        }
        //3) Se calcula la energía recibida
        //La energía recibida es la energía inicial - pérdidas por distancia + perdidas por objetos que intersecte
        float energyReceivedByDeviceA = (energyOfDeviceB_dBm - signalLoss_dB) + impedanced; 
        
       //Se guarda la energía recibida
        energyOfDeviceB_dBm = energyOfDeviceB_dBm - signalLoss_dB + impedanced;
        return energyReceivedByDeviceA;
   }
    /**
     * Same floor and element rules as Impedanced, applied to a Cell.
     */
    public float Impedanced2(Cell element1, ArrayList<Element> aE) throws BiffException, IOException{
        //Suma la atenuación por plantas y la de los elementos que cruza la recta element1-pos
        float dev= 0;
        double numplantas = 0;
        
        if(element1.getPlanta()==planta){
        numplantas=0;
        }else if(element1.getPlanta()<planta){
        numplantas = planta-element1.getPlanta();
        }else{
        numplantas = element1.getPlanta()-planta;
        }
        
        if (numplantas==0){
        dev = 0;
        }else if (numplantas==1){
        dev=dev + (-7);
        }else{
        dev = dev + (-14);
        }

            for(int i=0; i<aE.size(); i++)
            {
                Element eAux=aE.get(i);
                //si los dos elementos pertenecen a la misma planta
                if(element1.getPlanta()==planta && planta==eAux.getNfloor() && eAux.getName().startsWith("Roof")==false){
                    if (element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                    dev=dev+(-(float) eAux.getAtenuation());
                    }
                }else if (element1.getPlanta()!=planta){
                //si no pertenecen a la misma planta se comprueban los elementos de ambas plantas
                    if (eAux.getNfloor()==planta && eAux.getName().startsWith("Roof")==false && element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {   
                    dev=dev+(-(float) eAux.getAtenuation());
                    }
                    if (eAux.getNfloor()==element1.getPlanta() && eAux.getName().startsWith("Roof")==false && element1.SeCruzan(element1.getCenter().getX(),element1.getCenter().getY(),this.pos.getX(),this.pos.getY(), eAux.getInicioArrastre().getX(), eAux.getInicioArrastre().getY(),eAux.getFinArrastre().getX()+1,eAux.getFinArrastre().getY()+1))
                    {
                    dev=dev+(-(float) eAux.getAtenuation());
                    }   
                }
            }
       
        return dev;
    }

    public Point getPos()
    {
        return pos;
    }

    public void setPos(Point pos)
    {
        this.pos=pos;
    }

    public double getSideheight()
    {
        return sideheight;
    }

    public void setSideheight(double sideheight)
    {
        this.sideheight=sideheight;
    }

    public double getSideweight()
    {
        return sideweight;
    }

    public void setSideweight(double sideweight)
    {
        this.sideweight=sideweight;
    }

    public double getAtenuacion()
    {
        return atenuacion;
    }

    public void setAtenuacion(double atenuacion)
    {
        this.atenuacion=atenuacion;
    }

    public double getDistancia()
    {
        return distancia ;
    }

    public void setDistancia(double distancia)
    {
        this.distancia=distancia;
    }

    public double getEnergy_W()
    {
        return Energy_W;
    }

    public void setEnergy_W(double energy_W) {
        this.Energy_W=energy_W;
    }

    public float getEnergy_mW()
    {
        return Energy_mW;
    }

    public void setEnergy_mW(float energy_mW) {
        this.Energy_mW=energy_mW;
    }

    public float getEnergyOfDeviceB_dBm()
    {
        return energyOfDeviceB_dBm;
    }

    public void setEnergyOfDeviceB_dBm(float energyOfDeviceB_dBm) {
        this.energyOfDeviceB_dBm = energyOfDeviceB_dBm;
    }
    
    public double getCoordZ()
    {
        return coordZ;
    }

    public void setCoordZ(double coordZ)
    {
        this.coordZ=coordZ;
    }
    
    
    public double getPlanta()
    {
        return planta;
    }

    public void setPlanta(double planta)
    {
        this.planta=planta;
    }
    
    /**
     * Tells whether segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4), by cutting the two
     * lines through them. Parallel lines give an infinite or NaN cut, and every comparison below
     * then fails, so the result is false.
     */
    public boolean SeCruzan(double x1,double y1,double x2,double y2,double x3, double y3, double x4, double y4){
        // Equal coordinates are nudged by one, so neither segment is vertical and the slopes below
        // never divide by zero. Example: (5,5)-(5,9) becomes (5,5)-(6,9).
        if(x1==x2){x2=x2+1;}
        if(y1==y2){y2=y2+1;}
        if(x3==x4){x4=x4+1;}
        if(y3==y4){y4=y4+1;}
        
        //Ordenar
        if(x1>x2){
            // Endpoints are swapped as pairs so that x1<=x2 and x3<=x4. The range test at the end
            // relies on this order.
            double temp = x2;
            x2 = x1;
            x1 = temp;
            temp = y2;
            y2 = y1;
            y1 = temp;
        }
        if(x3>x4){
            double temp = x4;
            x4 = x3;
            x3 = temp;
            temp = y4;
            y4 = y3;
            y3 = temp;
        }
        
        
      //Obtener la pendiente
      double pendiente1 = 0;
      double pendiente2 = 0;

          if((y2-y1) != 0){
              pendiente1 = (y2-y1)/(x2-x1);}
          if((y3-y4) != 0){
             pendiente2 = (y4-y3)/(x4-x3);}


      //Obtener la ordenada en el origen
      double ordenada_en_origen1 = y1-pendiente1*x1;
      double ordenada_en_origen2 = y3 - pendiente2*x3;
      //Corte

      double corte_x = (ordenada_en_origen2-ordenada_en_origen1)/(pendiente1-pendiente2);

       // Compruebo que el punto de corte pertenezca a ambos segmentos.
      if (x1 <= corte_x && x2 >= corte_x && x3 <= corte_x && x4 >= corte_x) {
            // After the nudge neither line is vertical, so a cut whose x lies within both x ranges
            // lies on both segments. This is why y is never checked.
            return true;
           }else{
            return false;
           }      

   
   }

    
}

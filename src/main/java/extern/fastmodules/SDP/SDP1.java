/*
 * Simulates a two-well heat extraction plant (injection and production boreholes through a
 * fractured reservoir) for each sample and year, then turns the results into cost and energy
 * series. The constructor hands the static name, unit, gender and decimal tables to inherited
 * FastModuleImpl fields, and Calculate reads inputs and writes outputs by their position in those
 * tables, so indices and table order must stay in step. For each sample Calculate fixes a flow
 * rate, which scenario 4 iterates until it converges. It then traces fluid temperature down the
 * injector, through the reservoir with an erfc model averaged over Streamlines segments, and back
 * up the producer. From those temperatures it derives gross, pumping, net and co-heat power. Two
 * later passes delay the series by the drilling, lagging and construction years, spread capital
 * costs over those years, and apply operating costs and the economic limit before everything goes
 * to setOutputTimeSeries and setOutputValue.
 */
package extern.fastmodules.SDP;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

/**
 * The only state is the set of inherited fields filled in the constructor and the static
 * Streamlines.NSEGMENTS written in Calculate; most helpers below are plain formulas that Calculate
 * chains together per segment and per year.
 */
public class SDP1 extends FastModuleImpl
{

    public String getDescription()
    {
        return "SDP1: Surface developement policy";
    }

    /**
    * Own class-specific logging routines, a static method and reference to classname.
    */
    private static Logger logger = Logger.getLogger(SDP1.class.getName());

    /**
    * Constructs new instance of SDP1. Sets up arrays describing the data usage of the
    * module.
    */
    public SDP1()
    {
        // Every table is assigned before initOutput() runs as the last step; the array lengths
        // fixed here set how many parameters, input values and outputs exist, and the positional
        // indices in Calculate rely on this order.
        parameterNames = PARAMETER_NAMES;
        parameterUnits = PARAMETER_UNITS;
        parameterTypes = PARAMETER_TYPES;
        parameterGender = PARAMETER_GENDER;
        inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
        inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
        inputValueNames = INPUT_VALUE_NAMES;
        inputValueGender = INPUT_VALUE_GENDER;
        valueNames = VALUE_NAMES;
        valueUnits = VALUE_UNITS;
        valueDecimals = VALUE_DECIMALS;
        valueGender = VALUE_GENDER;
        timeSeriesNames = OUTPUT_TIME_SERIES_NAMES;
        timeSeriesUnits = OUTPUT_TIME_SERIES_UNITS;
        timeSeriesDecimals = OUTPUT_TIME_SERIES_DECIMALS;
        timeSeriesGender = OUTPUT_TIME_SERIES_GENDER;
        parameters = PARAMETERS;
        expertDataNames = EXPERT_DATA_NAMES;
        inputVectorNames = INPUT_VECTOR_NAMES;
        inputVectorGender = INPUT_VECTOR_GENDER;
        vectorNames = OUTPUT_VECTOR_NAMES;
        vectorUnits = OUTPUT_VECTOR_UNITS;
        vectorDecimals = OUTPUT_VECTOR_DECIMALS;
        vectorGender = OUTPUT_VECTOR_GENDER;
        initOutput();
    }

    /**
    * Labels (codes) of the parameters of the module
    */
    private static final String[] PARAMETER_NAMES =
        {"TEMPERATURE_INLET_AT_INJECTION", "TEMPERATURE_OUTLET_OF_BINARY_PLANT", "DENSITY_OF_THE_FLUID",
        "SPECIFIC_HEAT_OF_THE_FLUID", "TARGET_FLOW_RATE", "MAXIMUM_PRESSURE_FOR_PUMP", "DEAD-STATE_TEMPERATURE",
        "CARNOT_RELATIVE_EFFICIENCY", "CO_HEAT_EXCHANGER_EFFICIENCY", 
        "POWER_CONSUMPTION_OF_THE_PUMP", "NUMBER_OF_PUMPS_PER_DOUBLET",
        "PUMP_REPLACEMENT","INJECTION/PRODUCTION_PUMP_INITIAL_COST",
        "PUMP_WORKOVER_COSTS", "PLANT_ELECTRICITY_CONSUMPTION","PLANT_COST_PER_MW_INSTALLED" , 
        "TARGET_MAXIMUM_PLANT_CAPACITY", "PLANT_CAPACITY_FACTOR", 
        "STIMULATION_AND_BASE_PLANT_COST", "OPEX_DEPENDING_ON_POWER_PRODUCED", "DISTANCE_TO_GRID", "PRICE_PERKM_TO_CONNECT_TO_GRID", 
        "CAPEX_FOR_COHEAT_EXCHANGER", "COHEAT_EXCHANGER_SEASON_FACTOR", "PLANT_CONSTRUCTION_TIME", "LAGGING_TIME", "EVALUATION_TIME"};

    /**
    * Units for the parameters of the module
    */
    private static final String[] PARAMETER_UNITS =
        {"C", "C", "Kg/m3", "J kg-1 K-1", "l/s", "MPa", "C", "-", "-", "KWe/MPa", "-", "years", "mln euro", 
        "mln euro", "%", "mln euro/MWe", "MWe", "-", "mln euro", "keuro/Mwe ", "km", "mln euro/km", "mln euro", "-" ,"years", "years", "years"};
        

    /**
    * Types (based on the distiribution used) for the module parameters
    */
    private static final String[] PARAMETER_TYPES =
        {NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE,
         NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE,
          NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, 
          NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE ,
           NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE};

    /**
    * Genders for module's parameters
    */
    private static final String[] PARAMETER_GENDER =
        {TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE,
                TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, ECONOMICAL_TYPE,
                ECONOMICAL_TYPE, TECHNICAL_TYPE, ECONOMICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, ECONOMICAL_TYPE, 
                ECONOMICAL_TYPE, TECHNICAL_TYPE,ECONOMICAL_TYPE , ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE};
    
    /**
     * Position i is read by getInputValue(i) in Calculate, so 29 entries map to indices 0 to 28;
     * index 18 sets the segment count and index 28 selects the scenario branch.
     */
    private static final String[] INPUT_VALUE_NAMES = 
        {
        "AVERAGE_TEMPERATURE_AT_THE_SURFACE", 
        "RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM", 
        "THERMAL_GRADIENT", 
        "CONDUCTIVITY_OF_THE_ROCKS", 
        "SPECIFIC_HEAT_CAPACITY_OF_THE_ROCKS", 
        "DENSITY_OF_THE_ROCKS",
        "TOTAL_AREA_OF_THE_FRACTURE",
        "NUMBER_OF_FRACTURES_IN_THE_RESERVOIR",
        "THICKNESS_OF_THE_RESERVOIR",
        "FRACTION_FROM_FRACTURE",
        "POROSITY_OF_THE_RESERVOIR",
        "NUMBER_OF_DOUBLETS",
        "RESERVOIR_DECREASE_TEMPERATURE",
        "RECOVERY_FACTOR",
        "BOREHOLE_LENGTH/DEPTH_OF_THE_RESERVOIR",
        "BOREHOLE_DIAMETER_IN_INCH",
        "ROUGHNESS_OF_THE_PIPES",
        "DISTANCE_BETWEEN_THE_TWO_BOREHOLES",
        "NUMBER_OF_SEGMENTS",
        "APPARENT_INJECTIVITY_INDEX",
        "APPARENT_PRODUCTIVITY_INDEX",
        "DRILLING_TIME",
        "WELL_COST_SCALING",
        "RESERVOIR_CAPACITY_FACTOR",
        "FIXED_OPEX_RATE",
        "WELL_CAPEX_MULTIPLIER",
        "PLANT_CAPEX_MULTIPLIER",
        "NET_ECONOMIC_FIELD_PROD_LIMIT",
        "RESERVOIR_SCENARIO"};
    
    /**
     * Matches INPUT_VALUE_NAMES position by position over 29 entries: indices 21 to 27 are
     * economical, all others technical.
     */
    private static final String[] INPUT_VALUE_GENDER = 
        {
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                TECHNICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                ECONOMICAL_TYPE,
                TECHNICAL_TYPE
        }; 
    
    /**
     * Empty, so no input time series feed Calculate; everything comes from parameters and input
     * values.
     */
    private static final String[] INPUT_TIME_SERIES_NAMES= 
        {        
        };
       
    private static final String[] INPUT_TIME_SERIES_GENDER= 
        {};
    
    /**
    * Labels (codes) of the results of the module
    */
    private static final String[] VALUE_NAMES =
        {"OUTLET TEMPERATURE 1st YEAR", "GROSS PRODUCED POWER 1st YEAR", "OUTLET TEMPERATURE 10th YEAR",
         "GROSS PRODUCED POWER 10th YEAR", "FLOW RATE", "PRODUCED POWER"};

    /**
    * Units for the results of the module
    */
    private static final String[] VALUE_UNITS =
        {"C", "MWe", "C", "MWe", "l/s", "GWh"};

    /**
    * Decimals for the results of the module
    */
    private static final int[] VALUE_DECIMALS =
        {2, 2, 2, 2, 2, 2};

    /**
    * Genders for the results of the module
    */
    private static final String[] VALUE_GENDER =
        {TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE};

    /**
    * Labels (codes) of the output time series generated by the module
    */
    private static final String[] OUTPUT_TIME_SERIES_NAMES =
        {"totalCapex","totalOpex", "reservoirtemperature_in", "reservoirtemperature_out", "surfacetemperature_out", "GrossPowerProduced", 
        "GrossPower","NetPowerProduced", "NetPower", "ConsumedPower","CoheatPowerProduced", "CoheatPower", "WellCapex",
         "StimulationOtherCosts", "PlantCapex","PumpCapex", "GridCapex", "HeatCapex", "varOpex_MweInstalled", "mass_rate_per_doublet"};

    /**
    * Units for the output time series generated by the module
    */
    private static final String[] OUTPUT_TIME_SERIES_UNITS =
        {"mln euro/y","mln euro/y", "C", "C", "C", "GWh/y", "MWe", "GWh/y", "MWe", "MWe", "GWth/y", "MWth" , "mln euro", "mln euro", "mln euro", "mln euro",
        "mln euro", "mln euro", "mln euro", "kg/s"};

    /**
    * Number of decimals for the output time series generated by the module
    */
    private static final int[] OUTPUT_TIME_SERIES_DECIMALS =
        {3, 3, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,3, 3, 3};

    /**
    * Gender for the output time series generated by the module
    */
    private static final String[] OUTPUT_TIME_SERIES_GENDER =
        {ECONOMICAL_TYPE, ECONOMICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, 
        TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE, TECHNICAL_TYPE,ECONOMICAL_TYPE, 
        ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE,
        ECONOMICAL_TYPE, ECONOMICAL_TYPE, TECHNICAL_TYPE};

    /**
    * Optional parameters of the module
    */
    private static final Vector PARAMETERS;
    /**
     * Static initialisers run in textual order, so PARAMETER_NAMES is already filled when this
     * block copies all 27 names, in order, into the Vector handed to the inherited parameters
     * field.
     */
    static
    {
        PARAMETERS = new Vector();
        if (PARAMETER_NAMES != null)
            for (int i = 0; i < PARAMETER_NAMES.length; i++)
                PARAMETERS.addElement(PARAMETER_NAMES[i]);
                
    }

    /**
    * Expert data names of the module
    */
    private static final Vector EXPERT_DATA_NAMES;
    /**
     * Left empty: the module declares no expert data names.
     */
    static
    {
        EXPERT_DATA_NAMES = new Vector();
    }

    /**
    * Names of the input vectors
    */
    private static final String[] INPUT_VECTOR_NAMES = null;

    /**
    * Gender of the input vectors
    */
    private static final String[] INPUT_VECTOR_GENDER = null;

    /**
    * Names of the output vectors
    */
    private static final String[] OUTPUT_VECTOR_NAMES = null;

    /**
    * Units of the output vectors
    */
    private static final String[] OUTPUT_VECTOR_UNITS = null;

    /**
    * Decimals of the output vectors
    */
    private static final int[] OUTPUT_VECTOR_DECIMALS = null;

    /**
    * Gender of the output vectors
    */
    private static final String[] OUTPUT_VECTOR_GENDER = null;
    
    
    /**
     * Delay in seconds after which a segment's step res_U switches on in Calculate: a ratio of
     * heat capacities times L over the segment velocity. Calculate passes engcr and rho_res as cr
     * and rr and rhow as rf; e.g. if cr·rr is twice cf·poro·rf, L = 100 m and v_seg = 1e-4 m/s
     * give 2·100/1e-4 = 2e6 s.
     */
    double getdelaytime(double cr, double rr, double L, double cf, double poro, double rf, double v_seg){//s
        return  cr*rr*L/(cf*poro*rf*v_seg);
    }
    
    /**
     * Splits the total rate Q over nsegments·2 streams (Q = 40 with 10 segments gives qs = 2) and
     * divides by width × aperture × porosity × density × fracture count; with a mass rate in kg/s
     * and rf in kg/m3 this yields m/s. A zero in any denominator factor gives an infinite or NaN
     * velocity.
     */
    double getSegmentVelocity(double Q,double w,double omega, double poro, double rf,double N, int nsegments) { //m/s
        double qs = Q/(nsegments*2);
        return qs/(w*omega*poro*rf*N);
    }
    
    /**
     * Returns n itself for n <= 1, so fac(1) = 1 but fac(0) = 0. erfc only calls it with 1..14,
     * and 13! and 14! need a long.
     */
    long fac(int n) {
        // Recursion depth equals n; int n times the long result is evaluated in long arithmetic.
        if (n>1) return n*fac(n-1);
        else return n;
   }
      
    /**
     * Approximates the complementary error function as 1 minus the first 15 terms of the Maclaurin
     * series of erf, 2/√π·Σ(-1)^i·x^(2i+1)/(i!·(2i+1)) for i = 0 to 14, with the i = 0 term
     * seeding val. At x = 0 every term vanishes and the result is 1, which is what Calculate gets
     * while getargc returns 0.
     */
    public double erfc(double xplus) {
        int nexpans=15;
        double val = xplus;
          int sign = 1;
          // Each pass flips the sign and adds the next odd power: i = 1 adds -x^3/3 and i = 2 adds
          // +x^5/10.
          for (int i=1;i<nexpans;i++) {
              sign=-sign;
              double n21 = 2*i+1;
              double x21 = Math.pow(xplus,n21);
              val = val + sign*x21/(fac(i)*n21);
          }
          // Scaling by 2/√π turns the partial sum into erf(x); subtracting from 1 gives erfc, and
          // the result is then clipped below at 0.
          val = val * 2/Math.sqrt(Math.PI);
          val = 1-val;
          val = Math.max(val,0);
          return val;
      }
    
    /**
     * Prints x, erfc(x) pairs to standard output for x from 0.02 to 1.98 in steps of 0.02, between
     * two marker lines; nothing it computes is stored.
     */
    private void checkErfc() {
       System.out.println("test error");
       for(int i=1;i<100;i++) {
            double x = i*0.02;
            double y = erfc(x);
            System.out.println(x+" , "+y);
        }
        System.out.println("end test error");
    }
    
    
    /**
     * Argument handed to erfc: sqrt(cg·kg·rg)·L over omega·cf·resporosity·rf·v_seg·sqrt(t - tdel),
     * with times in seconds. It shrinks as the time since the delay grows, so erfc rises toward 1
     * and the segment temperature in Calculate approaches the injected temperature.
     */
    double getargc(double cg, double kg, double rg, double L, double omega, double cf, double resporosity, double rf, double v_seg, double t,double tdel) { //s
        // Before the delay has passed, 0 is returned instead of taking the square root of a
        // negative number; Calculate multiplies that case by res_U = 0 anyway.
        if ((t-tdel)<0) return 0.0;
        double a = Math.pow(cg*kg*rg,0.5)*L/(omega*cf*resporosity*rf*v_seg*Math.pow(t-tdel,0.5)); //s^0.5;  
        return a;
    }
    
    /**
     * E.g. kg = 3, cg = 1000 and rg = 2500 give 3/2.5e6 = 1.2e-6.
     */
    double getkapGc(double kg, double cg, double rg) { // thermal diffusivity
        double kapG=kg/(cg*rg);
        return kapG;
    }
    
    // based on diffusivity: k(W/mK) / (c(J/kgK) x rho kg/m3) = diffusivity
       
     double getDTborehole(double GradTg, double t, double zG, double q, double kg, double kapG, double dB, double temp, double cf) { //K
        // Temperature change, in K, of fluid at temp moving through a borehole of depth zG against
        // the gradient GradTg in K/m. lnb and CR form a logarithmic time term scaled by
        // q·cf/(4π·kg), and two exponential-approach terms over the lengths temp/GradTg and zG -
        // temp/GradTg are summed. When CR is large, CR·(1 - exp(-x/CR)) tends to x, so both terms
        // and DeltaT tend to 0. Calculate passes massrate_yearly as q and the diameter in metres,
        // and adds the result to the fluid temperature.
        double lnb = Math.log(16*t*kapG/Math.pow(dB,2));
        double CR = q*cf/(4*Math.PI*kg)*(lnb-0.5772); // [K]
        double cooling = -GradTg * (temp/GradTg - CR*(1-Math.exp(-(temp/GradTg)/CR)));
        double heating = GradTg * (zG-temp/GradTg - CR*(1-Math.exp(-(zG-temp/GradTg)/CR)));
        double DeltaT = cooling+heating;
        return DeltaT;
    }
          
    
    /**
     * Lowers the reference density rf by a temperature correction: at Tmean = 3.9863 the squared
     * term vanishes and the result equals rf, while other temperatures in the 0 to 350 C range
     * give less. pressuresNeeded passes rhow as rf.
     */
    double Densityc(double Tmean, double rf) {
        double Density = rf*(1-((Tmean+288.9414)/(508929.2*(Tmean+68.12963))*Math.pow(Tmean-3.9863,2))); //Water density depending on temperature, average valid between 0 and 350 C
        return Density;
    }
    
    /**
     * Cube of a polynomial in the absolute temperature TK and its powers 0.5, 1.5 and 2; the
     * Celsius argument is converted first. pressuresNeeded calls it for all three of its mean
     * temperatures.
     */
    double DynViscosityc(double Tmeaninj){
        double TK = Tmeaninj +273.15;
  
        double TK05 = Math.pow(Tmeaninj +273.15,0.5);
        double TK15 = Math.pow(Tmeaninj +273.15,1.5);
        double TK20 = Math.pow(Tmeaninj +273.15,2);
        double mu = Math.pow(31.6371 - 6.37804*TK05 + 0.485827*TK -0.016519*TK15+0.000211278*TK20,3);
        return mu;
    }
    
    /**
     * Velocity comes from a mass rate: q in kg/s over the pipe area π(dB/2)² and the density gives
     * m/s, so callers must pass a mass flow. E.g. q = 50, dB = 0.2 m and Density = 1000 give about
     * 1.59 m/s; Re is then ρ·v·d/μ.
     */
    double Rec(double q, double dB, double Density, double DynViscosity){
        double FluidVelocity = q/(Math.PI*Math.pow(dB/2,2)*Density); //flow velocity
        double Re = Density*FluidVelocity*dB/DynViscosity; //Reynolds number
        return Re;
    }
    
    /**
     * Hydrostatic pressure of a column of height zG, converted from Pa to MPa; e.g. 1000 kg/m3 ×
     * 4000 m × 9.81 gives 39.24 MPa.
     */
    double Pcolumnc(double Density, double zG, double g){
    double Pcolumn = Density*zG*g/1e6; //MPa Hydrostatic pressure column
        return Pcolumn;
    }
    
    /**
     * Darcy-Weisbach friction loss over the pipe length zG, in MPa. The friction factor depends on
     * the Reynolds number: above 10000 a logarithmic expression in Re, roughness ks and diameter;
     * between 2300 and 10000 a power law in Re; at or below 2300 the laminar 64/Re.
     */
    double Pfrictc(double Re, double ks, double dB, double q, double Density, double zG)
    {
        double FrictFactor;   
      if (Re>10000) FrictFactor = 0.25*Math.pow(log10(15/Re+ks/(dB*3.715)),-2); //Friction factor - hydraulic smooth
        else if(Re>2300){FrictFactor=0.3146*Math.pow(Re,-0.25);}
        else {FrictFactor = 64/Re;}
        // Velocity is derived exactly as in Rec, so q here is also a mass rate in kg/s.
        double FluidVelocity = q/(Math.PI*Math.pow(dB/2,2)*Density); //flow velocity
        
        //Pressure drop calculations
        double Pfrict = FrictFactor*zG/dB*(Density*Math.pow(FluidVelocity,2))/2/1e6; //frictional head loss
        // E.g. factor 0.02, zG = 4000 m, dB = 0.2 m, ρ = 1000 and v = 1.59 m/s give
        // 0.02·20000·1264/1e6 ≈ 0.51 MPa.
        return Pfrict;
    }
    
    /**
     * Base-10 logarithm as a ratio of natural logs; non-positive arguments give NaN or -infinity
     * as Math.log does.
     */
    private double log10(double d) { return Math.log(d)/Math.log(10);}
    
    /**
     * Returns the pumping pressures in MPa for injection [0] and production [1]. It evaluates
     * three fluid columns: the undisturbed one at Tmeanorig, the injection one at Tmeaninj and the
     * production one at Tmeanprod, each with its own density, viscosity, Reynolds number, static
     * pressure and friction. Calculate passes massrate as q and the borehole diameter converted
     * from inches to metres.
     */
    private double[] pressuresNeeded(double Tmeanorig, double Tmeaninj, double Tmeanprod, double rf, double q, double dB, double zG, double ks, double PIr, double PPr) {
         double[] pres = new double[2];
         double g = 9.81;
         double [] Tmeantab = new double[3];
         Tmeantab[0] = Tmeanorig;
         Tmeantab[1] = Tmeaninj;
         Tmeantab[2] = Tmeanprod;
         //initializing variables
         double[] Densitytab = new double[3];
         Densitytab[0]=0;
         Densitytab[1]=0;
         Densitytab[2]=0;
         double[] DynViscositytab = new double[3];
         DynViscositytab[0]=0;
         DynViscositytab[1]=0;
         DynViscositytab[2]=0;
         double[] Retab = new double[3];
         Retab[0]=0;
         Retab[1]=0;
         Retab[2]=0;
         double[] Pcolumntab = new double[3];
         Pcolumntab[0]=0;
         Pcolumntab[1]=0;
         Pcolumntab[2]=0;
         double[] Pfricttab = new double[3];
         Pfricttab[0]=0;
         Pfricttab[1]=0;
         Pfricttab[2]=0;
         
        // Index 0, 1 and 2 of every table mean the original, injection and production columns; the
        // result formulas rely on that order.
        for(int ib = 0; ib<3; ib++) {
            //Obtaining temperatures in each section
            double Tmean = Tmeantab[ib];
            double Density = Densityc(Tmean,rf);
            Densitytab[ib] = Density;
            double DynViscosity = DynViscosityc(Tmean);
            DynViscositytab[ib] = DynViscosity;
            double Re = Rec(q,dB,Density,DynViscosity);
            Retab[ib] = Re;
            double Pcolumn = Pcolumnc(Density, zG,g);
            Pcolumntab[ib]=Pcolumn;
            double Pfrict = Pfrictc(Re, ks, dB, q, Density,zG);
            Pfricttab[ib]=Pfrict;
        }
        
        //Pressure drops injection
        pres[0] = PIr-(Pcolumntab[1]-Pcolumntab[0])+Pfricttab[1];
        //Pressure drops production
        pres[1] = PPr-(Pcolumntab[0]-Pcolumntab[2])+Pfricttab[2];
              
        // pres[0] is PIr, less the extra static head of the injection column over the original
        // one, plus injection friction; pres[1] is PPr, less the head of the original column over
        // the production one, plus production friction. E.g. PIr = 2 with a column 1 MPa heavier
        // and friction 0.3 gives 1.3. Results may be negative, and Calculate takes their absolute
        // values.
        return pres;
    }
    
    /**
     * Delays a yearly series in place by firstyearelectricity entries, filling the leading entries
     * with 0 and dropping the tail; e.g. [a, b, c, d] shifted by 2 becomes [0, 0, a, b].
     */
    private void shiftseries(double[] ds, int firstyearelectricity) {
            // Walking from the end reads each source entry before it is overwritten; a shift of 0
            // leaves the array as it is, and a shift of at least the length zeroes all of it.
            for (int i=ds.length-1;i>=0;i--) {
                if (i>=firstyearelectricity) ds[i]=ds[i-firstyearelectricity];
                else ds[i]=0;
            }
    }
    
    
        
    /**
     * Entry point. initFastModel runs first and finalizeFastModel last, and outputs are written
     * only when allInputsVerified() holds. Parameters and input values hold one double per sample
     * r, and every time series is a sampleCount × lifetime array indexed by year from 0.
     */
    public void Calculate(EndNodeScenarioCombination esc, Scenario sc,
        int sampleCount, int lifetime)
        throws ParameterUndefinedException, CalculateException {
        initFastModel(esc, sc, sampleCount, lifetime);
           
           double inletTemperature[] = null;
           double heatOutlet[] = null;
           double efficiencyHeatExchanger[] = null;
           double temp_deadstate[] = null;
           double waterdensat0[] = null;
           double waterheatcapacity[] = null;
           double flowrate[] = null;
           double maxpumppressure[] = null;
           double capexhdrMWe[] = null;
           double hrdMWeInstalled[] = null;
           double hdrconstructiontime[] = null;
           double laggingtime[] = null;
           double capexpumps[]=null; 
           double replacementPumpsYears[]=null;
           double capexreplacementPumps[]=null;
           double powerConsumptionPumps[]=null;
           double capexStimulation[]=null;
           double plantCapacityFactor[]=null;
           double distToGrid[]=null;
           double capexGridConnect[]=null;
           double basinSurfaceTemperature[] = null;   
           double resTemperature[] = null;
           double geotherm[] = null;
           double resConductivity[] = null;  
           double resSpecificheat[] = null; 
           double resDensity[] = null;
           double fracArea[] = null;
           double fracNumber[] = null;
           double fracAperture[] = null;
           double fracfracture[] = null;
           double resporosity[] = null; 
           double numDoublets[] = null;
           double fixedTemp[] = null; // (K/y)
           double recovFactor[] = null; 
           double boreLength[] = null; 
           double boreDiameter[] = null; 
           double bore_roughness[]=null;
           double distWell[]=null;
           double numstreamlines[]=null;
           double bore_ii[] = null;
           double bore_pi[] = null;
           double drillingtime[]=null;
           double wellcostScaling[]=null;
           double reservoircapacityfactor[]=null;
           double opexFixed[]=null;
           double economicLimit[]=null;
           double scenarioType[]=null;
           
           double opexVariable[]=null;
           double efficiencycoheat[]=null;
           double numberofpumps[]=null;
           double plantelectricityconsumption[]=null;
           double capexcoheatexchanger[]=null;
           double coheatseasonfactor[]=null;
           double evaluationtime[]=null;
           double wellmultiplier[]=null;
           double plantmultiplier[]=null;
           
       
           
        // Nothing is read or written unless all inputs are present; otherwise reportMissingInputs
        // is called and finalizeFastModel still runs.
        if(allInputsVerified()) {           
            // Indices follow PARAMETER_NAMES order, so reordering that array changes which value
            // each variable receives.
            inletTemperature = (double[])getInputParameter(0); //in C
            heatOutlet = (double[])getInputParameter(1); //in C
            waterdensat0 = (double[])getInputParameter(2);
            waterheatcapacity = (double[])getInputParameter(3);
            flowrate = (double[])getInputParameter(4);// in l/s
            maxpumppressure = (double[])getInputParameter(5); //in MPa 
            temp_deadstate = (double[])getInputParameter(6); //dead-state temperature in C
            efficiencyHeatExchanger = (double[])getInputParameter(7);
            efficiencycoheat = (double[])getInputParameter(8); //co-heating thermal to electric energy efficiency
            powerConsumptionPumps = (double[])getInputParameter(9);
            numberofpumps = (double[])getInputParameter(10); 
            replacementPumpsYears = (double[])getInputParameter(11);
            capexpumps = (double[])getInputParameter(12);
            capexreplacementPumps = (double[])getInputParameter(13);
            plantelectricityconsumption = (double[])getInputParameter(14);
            capexhdrMWe = (double[])getInputParameter(15);
            hrdMWeInstalled = (double[])getInputParameter(16);
            plantCapacityFactor = (double[])getInputParameter(17);
            capexStimulation = (double[])getInputParameter(18);
            opexVariable = (double[])getInputParameter(19);
            distToGrid = (double[])getInputParameter(20);
            capexGridConnect = (double[])getInputParameter(21);
            capexcoheatexchanger = (double[])getInputParameter(22);
            coheatseasonfactor = (double[])getInputParameter(23);//time fraction in which there is a load for co-heating (in case of season-dependent loads)
            hdrconstructiontime = (double[])getInputParameter(24);//plant construction time in years
            laggingtime = (double[])getInputParameter(25);//how much time between drilling end and hdr procurement start 
            evaluationtime = (double[])getInputParameter(26); //Evaluation time
            
            // Indices follow INPUT_VALUE_NAMES order.
            basinSurfaceTemperature = getInputValue(0); //in C
            resTemperature = getInputValue(1); //in C
            geotherm = getInputValue(2);
            resConductivity = getInputValue(3);
            resSpecificheat = getInputValue(4);
            resDensity = getInputValue(5);
            fracArea = getInputValue(6);
            fracNumber = getInputValue(7);
            fracAperture = getInputValue(8); //fracture width (m)
            fracfracture = getInputValue(9); //in percentage (%)
            resporosity = getInputValue(10);
            numDoublets = getInputValue(11); //number of doublets (we must distribute between fracture areas, to know how many wells per fracture. Note that we let doublets be a non-integer number, representing that all wells do not necessarily work at same time)
            fixedTemp = getInputValue(12);
            recovFactor = getInputValue(13); //in percentage
            boreLength = getInputValue(14); //meters vertical
            boreDiameter = getInputValue(15); //inches (from 2 to 17 inches)
            bore_roughness = getInputValue(16); //(0.05 to 0.40 mm)
            distWell = getInputValue(17); // (m)
            numstreamlines = getInputValue(18);  //number of stream lines
            bore_ii = getInputValue(19); // l/s/MPa injectivity
            bore_pi = getInputValue(20); // l/s/MPa productivity
            drillingtime  = getInputValue(21); // number of years for drilling
            wellcostScaling = getInputValue(22); // multiplier for scaling well costs around the baseline
            reservoircapacityfactor = getInputValue(23); //is not correlated with the plant capacity factor (they can or cannot be correlated)
            opexFixed = getInputValue(24);  //€/MWe/hr per year
            wellmultiplier = getInputValue(25);
            plantmultiplier = getInputValue(26);
            economicLimit = getInputValue(27);
            scenarioType = getInputValue(28);
           
           // initialize scenario variables
            double []temperaturestopoutlet[] = new double[sampleCount][lifetime];
            double []temperaturesresin[] = new double[sampleCount][lifetime];
            double []temperaturesresout[] = new double[sampleCount][lifetime];
            double []temperaturesDT[] = new double[sampleCount][lifetime];
            double []powerConsumedMWe[] = new double[sampleCount][lifetime];
            double []powerProducedMWe[] = new double[sampleCount][lifetime];
            double []powerProducedGWyr[] = new double[sampleCount][lifetime];
            double []powerProducedNetMWe[] = new double[sampleCount][lifetime];
            double []powerProducedNetGWyr[] = new double[sampleCount][lifetime];
            double []powerProducedNetMWth[] = new double[sampleCount][lifetime];
            double []powerProducedNetGWthyr[] = new double[sampleCount][lifetime];
            double []wellCapexts[] = new double[sampleCount][lifetime];
            double []stimulationCapexts[] = new double[sampleCount][lifetime];
            double []plantCapexts[] = new double[sampleCount][lifetime];
            double []pumpCapexts[] = new double[sampleCount][lifetime];
            double []gridCapexts[] = new double[sampleCount][lifetime];
            double []heatCapexts[] = new double[sampleCount][lifetime];
            double []varOpexts[] = new double[sampleCount][lifetime];
            double []massratets[] = new double[sampleCount][lifetime];
            
            // Per-sample scalar outputs; the year-10 pair is filled only at year index 10, so both
            // stay 0 when lifetime is 10 or less.
            double []outletTemperatureYear1 = new double[sampleCount];
            double [] PowerproducedYear1 = new double[sampleCount];
            double []outletTemperatureYear10 = new double[sampleCount];
            double [] PowerproducedYear10 = new double[sampleCount];
            double []volumetricRateOfWater = new double[sampleCount];
            double []cumPowerProduced = new double[sampleCount];
            double []capexHdr = new double[sampleCount];
            double []capexWell = new double[sampleCount];
            
            // Seconds in a 365-day year (31,536,000); year counts are multiplied by it before
            // reaching the helpers, which work in seconds.
            double fys = 365*24*3600;
            double downholeheating = 0;
            double upholecooling = 0;
            double presMPaInjection = 0;
            double presMPaProduction = 0;
            
            double tempout;
            double tempoutsurf;
            double temp;
            
            double t;
            double tempin;
            double res_erfc;
            double tdel[];
            double res_U;
            double A;
            double L;
            double W;
            double argc;
            double Tmeanorig;
            double Tmeaninj;
            double Tmeanprod;
                        
            double hdrload[] = new double[sampleCount];
            double powerpumps;
            double powerplant;
            double capexgrid;
            
            
            // A single Streamlines instance is reused for all samples. Its geometry is recomputed
            // inside the while loop for scenarios other than 4, with the segment count taken from
            // the static NSEGMENTS set per sample below.
            Streamlines sl = new Streamlines(3,0.35); //for multiple streamlines
            int scenario;
            double qold;
            double rhow; //density of the entering fluid
            double kr; // thermal conductivity of the rocks
            double cr; // specific heat capacity of rocks  
            double rhor; //rock density
            double cf;  
            double engcr; // heat capacity of the reservoir
            double tempdif;
            double tempres;
            double rho_res;
            double poroabs;
            double v_seg[];
            double efftotal; // Total efficiency
            double carnotaverage; // Average Carnot efficiency
            double q;
            double flowratesample;
            double energystored;
            double electricitystored;
            double sumflowy;
            double carnoty;
            double flowy;
            double tempresaverage;
            double sumCapex;
            double op;
            double plantMWeInstalled;
            double volheatcapacity;
            double carnoteff;
            double[] presNeeded;
            double kapG;
            double tempresout[];
            double massrate;
            double massrate_yearly;
            double tempinsurf;
            int scenario4lifetime;
            double capexheat;
            double capexpy;
            double capexsy;
            double capexw;
            double capexwy;
            int iter;
            boolean endcondition;

           
           iter=0;
           // Each sample is handled on its own: properties first, then the possibly iterated year
           // loop, then well and plant capital costs.
           for(int r = 0; r < sampleCount; r++) {
        
           scenario4lifetime = (int)evaluationtime[r];
           // Written before any Streamlines calculation for this sample. nsegments also sizes tdel
           // and v_seg and divides the segment average, so a count of 0 gives a NaN temperature
           // outside scenario 4.
           Streamlines.NSEGMENTS = (int)numstreamlines[r];
           int nsegments = Streamlines.NSEGMENTS;
           // Scenario 4 imposes a linear reservoir temperature decline and sizes the flow from
           // stored heat; 1 forces porosity 1 in the streamline model; 2 replaces erfc by 1; any
           // other value runs the plain streamline model.
           scenario = (int)scenarioType[r];
           
           cumPowerProduced[r] = 0;
           
           // Parameter value used for plant capex, unless scenario 4 replaces it with a size
           // derived from stored energy.
           plantMWeInstalled = hrdMWeInstalled[r]; //this is for sizing the plant
           
           volumetricRateOfWater[r] = flowrate[r];
           // updating reservoir temperature
           tempres = geotherm[r]*boreLength[r]*1e-3 + basinSurfaceTemperature[r];
           // tempres, set just above, is the surface temperature plus geotherm per kilometre times
           // depth in metres; e.g. 30 × 4000 × 1e-3 + 10 gives 130.
           cf = waterheatcapacity[r]; // Thermal properties of the fluid
           rhow = waterdensat0[r];
           kr = resConductivity[r]; // Thermal conductivity of the rocks     
           cr = resSpecificheat[r]; // Specific heat capacity of rocks
           rhor = resDensity[r]; 
           q = volumetricRateOfWater[r];
           poroabs = resporosity[r]; //(capacitance)
           kapG = getkapGc(kr,cr,rhor); 
           
           // Bulk density and porosity-weighted specific heat of the fluid-filled rock, used only
           // in getdelaytime; e.g. poroabs = 0.1, rhow = 1000 and rhor = 2500 give rho_res = 2350.
           rho_res=rhow*poroabs+rhor*(1-poroabs);
           engcr = cf*poroabs+cr*(1-poroabs);
           // l/s × kg/m3 × 1e-3 gives kg/s, so with rhow = 1000 the two numbers are equal.
           massrate = q*rhow*1e-3;
           flowratesample = q;
           
           // This rate, scaled by both capacity factors, drives borehole heat exchange and segment
           // velocities, while the unscaled massrate drives power and pressure.
           massrate_yearly = massrate*plantCapacityFactor[r]*reservoircapacityfactor[r]; //here it is ran for operation time each year           
           qold = q;
           iter=0;
           endcondition=true;
           // One pass for scenarios other than 4; for scenario 4 it repeats, each pass starting
           // from the previous pass's massrate_yearly, until the flow rate settles.
           while (true) {
                  // Allocated fresh each pass so no segment value carries over from an earlier
                  // pass or sample; scenario 4 leaves both arrays at zero because it never reads
                  // them.
                  tdel = new double[nsegments]; 
                  v_seg = new double[nsegments];
              
                  // Scenario 4 first projects a yearly outlet temperature at the surface, then
                  // sizes the plant from the heat stored in the fractured volume, then derives the
                  // flow needed to deliver that power.
                  if (scenario==4) {
                        tempresout = new double[lifetime];
                        // Only the first scenario4lifetime years (from EVALUATION_TIME) are filled
                        // and later entries stay 0. Each year falls from tempres by fixedTemp per
                        // year, then gains the uphole change computed with the last pass's
                        // massrate_yearly.
                        for (int y=0;y<scenario4lifetime;y++) {
                            tempresout[y]=tempres - y*fixedTemp[r];
                            upholecooling = getDTborehole(geotherm[r]*1e-3,(y+1)*fys,boreLength[r],massrate_yearly,kr,kapG,2.54*boreDiameter[r]*1e-2,tempresout[y],cf);
                            tempresout[y]=tempresout[y]+upholecooling;
                        }
                        // Summing the whole array and dividing by scenario4lifetime averages only
                        // the filled years, since the rest are 0.
                        tempresaverage = sumSeries(tempresout)/scenario4lifetime;
                        carnotaverage = (tempresaverage - temp_deadstate[r])/(tempresaverage + temp_deadstate[r] + 546);     
                        efftotal = carnotaverage*efficiencyHeatExchanger[r];
                        volheatcapacity = rhow*poroabs*cf + (1-poroabs)*rhor*cr;
                        // Stored heat: volumetric heat capacity of the fluid-rock mix ×
                        // fracArea·1e6 × fracAperture × the excess of the average temperature over
                        // the surface temperature.
                        energystored = volheatcapacity*fracArea[r]*1E6*fracAperture[r]*(tempresaverage-basinSurfaceTemperature[r]);
                        electricitystored = Math.max(energystored*efftotal*recovFactor[r],0);
                        // Stored electricity spread over the operating seconds of the evaluation
                        // period and scaled by 1e-6; e.g. 3.15e16 over 20 years with both factors
                        // 1 gives 3.15e10/(20·31,536,000) ≈ 49.9.
                        plantMWeInstalled = electricitystored*1.0E-6/(scenario4lifetime*plantCapacityFactor[r]*reservoircapacityfactor[r]*fys);
                        sumflowy = 0.0;
                        for (int y=0;y<scenario4lifetime;y++) {
                            carnoty = (tempresout[y] - temp_deadstate[r])/(tempresout[y] + temp_deadstate[r] + 546)*efficiencyHeatExchanger[r];
                            // Mass rate needed this year to deliver plantMWeInstalled from the
                            // year's Carnot-scaled heat, shared across the doublets; max(0, …)
                            // discards negative results when the temperature is below heatOutlet.
                            flowy = Math.max(0,(plantMWeInstalled*1.0E6)/(carnoty*cf*(tempresout[y]-heatOutlet[r])));
                            flowy = flowy/numDoublets[r];
                            sumflowy+=flowy;
                        }
                        //now average flow rate is sumflowy/numberofyears
                        qold=q;
                        // Mean over the evaluation years, converted to l/s through rhow, with a
                        // floor of 5; e.g. a mean of 30 kg/s at rhow = 1000 gives q = 30, and a
                        // mean of 2 gives 5.
                        q = Math.max(5,sumflowy/(1e-3*rhow)/scenario4lifetime);  //average flow rate (l/s), at least 5
                        volumetricRateOfWater[r] = q;
                        massrate = q*rhow*1e-3;
                        flowratesample = q;
                        massrate_yearly = massrate*plantCapacityFactor[r]*reservoircapacityfactor[r]; //here it is ran for operation time each year
                        // Keeps the while loop running; the check after the year loop decides when
                        // it stops.
                        endcondition = false; // iterate until the flow rate converges
                  } else {
                        // The geometry calls run in this order before streamarea, streamlength and
                        // streamwidth are read; the well distance is halved and scaled by 1e-3 for
                        // setA.
                        sl.setA(distWell[r]*0.5*1e-3);
                        sl.setArea(fracArea[r]);
                        sl.calculateMoveru();
                        sl.calculateStreamlines();
                        sl.calculateAreaLengthWidth();
                        // Set after engcr and rho_res were computed, so only the velocity, delay
                        // and getargc calls see porosity 1.
                        if (scenario==1) poroabs = 1;
                        for(int i=0;i<nsegments;i++) {
                          A = sl.streamarea[i]; // in m2
                          L = sl.streamlength[i];// in m
                          W = sl.streamwidth[i];
                          // Passing massrate_yearly in kg/s and rhow as the density makes v_seg a
                          // speed in m/s; tdel then follows from the segment length.
                          v_seg[i] = getSegmentVelocity(massrate_yearly,W,fracAperture[r],poroabs,rhow,fracNumber[r],nsegments);
                          tdel[i] = getdelaytime(engcr, rho_res, L, cf, poroabs, rhow, v_seg[i]);
                        }     
                  }
          
            // t = p + 1, so year index 0 is evaluated after one full year of operation, at t·fys
            // seconds.
            for(int p=0;p<lifetime;p++) {
                t=p+1;
                // Heating of the injected fluid on the way down, at elapsed time t·fys; inches
                // become metres through 2.54·1e-2.
                downholeheating = getDTborehole(geotherm[r]*1e-3,t*fys,boreLength[r],massrate_yearly,kr,kapG,2.54*boreDiameter[r]*1e-2,inletTemperature[r],cf);
                tempinsurf = inletTemperature[r];
                tempin = inletTemperature[r]+downholeheating; //note that the doublet includes both wells

                temp = 0.0;         
                // Scenario 4 skips the streamlines: the reservoir outlet falls by fixedTemp per
                // year from tempres, with no lower bound.
                if (scenario==4) {
                    temp = tempres - (t-1)*fixedTemp[r];
                } else {
                    
                // Each segment gives tempres minus the injected-temperature deficit scaled by erfc
                // and the step res_U, and the segments are summed for a plain average.
                for(int isegment=0;isegment<nsegments;isegment++) { 
                    A = sl.streamarea[isegment]; // in m2
                    L = sl.streamlength[isegment];// in m
                    W = sl.streamwidth[isegment];
                    argc = getargc(cr, kr, rhor, L, fracAperture[r], cf, poroabs, rhow, v_seg[isegment], t*fys, tdel[isegment]);
                    
                    if (scenario==2) { //without injector we dont have to look at the cooling front movement
                        res_erfc = 1.0;
                    } else {
                        res_erfc = erfc(argc);
                    }
                    
                    // A segment acts only once its delay tdel has passed; until then tempseg
                    // equals tempres.
                    if (t*fys>tdel[isegment]) res_U = 1.0; else res_U=0.0;
                    double tempseg; 
                    // E.g. tempres = 200, tempin = 70, erfc = 0.4 and res_U = 1 give 200 - 130·0.4
                    // = 148.
                    tempseg = tempres-(tempres-tempin)*res_erfc*res_U; //cooling temperature front passing through products temperature after a number of time steps
                    
                    temp = temp + tempseg; //only works if they are equally weighted!!
                }
                temp = temp / nsegments;
                // E.g. fracfracture = 60 (percent) with tempres 200 and a mean of 148 gives
                // 0.4·200 + 0.6·148 = 168.8.
                temp = (1-fracfracture[r]*0.01)*tempres+ fracfracture[r]*0.01*temp; //weighted by the fraction of flow coming from the fracture
                }
                
                //sends it back to surface
                upholecooling = getDTborehole(geotherm[r]*1e-3,t*fys,boreLength[r],massrate_yearly,kr,kapG,2.54*boreDiameter[r]*1e-2,temp,cf);
                // tempout keeps the reservoir-exit value for the production-column mean and the
                // resout series, while temp goes on to the surface value.
                tempout = temp; //temperature before upholecooling
                
                temp = temp  + upholecooling;
                tempoutsurf = temp;
                temperaturestopoutlet[r][p]=temp; 
                

                temperaturesresout[r][p]=tempout; //reservoir out temperature
                temperaturesresin[r][p]=tempin; //reservoir in temperature
                
                temperaturesDT[r][p]=0;
                
                // Relative Carnot factor from the surface outlet and dead-state temperatures, both
                // entered in Celsius.
                carnoteff = (temp - temp_deadstate[r])/(temp + temp_deadstate[r] + 546);
                
                // In scenario 4 the mass rate per doublet is recomputed each year so the plant
                // delivers plantMWeInstalled; after the evaluation period flow and mass rate drop
                // to 0, which zeroes power.
                if (scenario==4) {
                    carnoty = carnoteff*efficiencyHeatExchanger[r];
                    flowy = Math.max(0,(plantMWeInstalled*1.0E6)/(carnoty*cf*(temp - heatOutlet[r])));
                    if (p<scenario4lifetime) {
                        massrate = flowy/numDoublets[r]; //this is the amount of water per doublet
                        flowratesample = massrate / (1e-3*rhow);
                    } else {
                        flowratesample=0;
                        massrate=0;
                    }
                }
                
                // Outside scenario 4, massrate stays the per-sample value set from q before the
                // year loop.
                massratets[r][p] = massrate;
                tempdif = temp-heatOutlet[r]; //delivering the heat demand
                tempdif = Math.max(0,tempdif);
                // Gross power: doublets × exchanger efficiency × Carnot factor × thermal power
                // cf·ṁ·ΔT in MW; e.g. 1 doublet, 0.5, 0.2, cf 4200, 50 kg/s and ΔT 100 give
                // 0.5·0.2·21 = 2.1 MWe.
                powerProducedMWe[r][p] = numDoublets[r]*efficiencyHeatExchanger[r]*carnoteff*(cf*massrate*tempdif*1e-06); 
                
                // Reservoir pressure drops in MPa from the flow in l/s over the injectivity and
                // productivity indices; e.g. 40 l/s over 20 l/s/MPa gives 2 MPa.
                presMPaInjection = (flowratesample/bore_ii[r]);
                presMPaProduction = (flowratesample/bore_pi[r]);
                
                // Mean column temperatures: undisturbed between reservoir and surface, injection
                // between surface inlet and reservoir inlet, production between reservoir outlet
                // and surface outlet.
                Tmeanorig = 0.5*(tempres+basinSurfaceTemperature[r]);
                Tmeaninj = 0.5*(tempin+tempinsurf);
                Tmeanprod = 0.5*(tempout+tempoutsurf);
               //Gathering pressure loss throughout the system according to rules
               
                presNeeded = pressuresNeeded(Tmeanorig,Tmeaninj,Tmeanprod,rhow,massrate,boreDiameter[r]*2.54*0.01,boreLength[r],bore_roughness[r],presMPaInjection,presMPaProduction);
               //presNeeded[0] Injection // presNeeded[1] Production
                powerpumps = numDoublets[r]*powerConsumptionPumps[r]*(Math.abs(presNeeded[0])+Math.abs(presNeeded[1]));  //pumping power due to pressure loss
                // Pump power, computed just above from both wells' absolute pressures at the
                // KWe/MPa rate, is in kilowatts; plant own use is a percentage of gross output.
                powerplant = powerProducedMWe[r][p]*plantelectricityconsumption[r]*0.01;
                
                // Operating hours per year; e.g. factors 0.9 and 1.0 give 7884 h, so 5 MW becomes
                // 5·1e-3·7884 = 39.42 GWh on the lines below.
                hdrload[r]= plantCapacityFactor[r]*reservoircapacityfactor[r]*365*24;

                // 1e-3 turns the pump kilowatts into MW before the plant's MW are added.
                powerConsumedMWe[r][p]= 1e-3*(powerpumps)+(powerplant); //power consumed by the pumps and by the plant
                powerProducedGWyr[r][p]=powerProducedMWe[r][p]*1e-3*hdrload[r];
                
                //net power
                powerProducedNetMWe[r][p] = Math.max(powerProducedMWe[r][p]-powerConsumedMWe[r][p],0);
                // Net power was floored at 0 just above, so consumption larger than output never
                // shows as negative production.
                powerProducedNetGWyr[r][p]=powerProducedNetMWe[r][p]*1e-3*hdrload[r];
                
                //Co-heating
                //Approach: the outlet temperature of the binary is fixed, so that the co-heating can help during winter. 
                //E.g. if in base-load the temperature is 110C-->67C, in the winter it will be 110-->75C and we need to dump 8 C thermal within the borehole  
                
                tempdif=Math.min(temp,heatOutlet[r])-inletTemperature[r];
                // Co-heat uses the span from the injection temperature up to the lower of the
                // outlet temperature and heatOutlet, floored at 0.
                tempdif = Math.max(0.0,tempdif);
                powerProducedNetMWth[r][p]= numDoublets[r]*efficiencycoheat[r]*(cf*massrate*tempdif*1e-06);
                // Annual thermal energy counts only the coheatseasonfactor share of the operating
                // hours.
                powerProducedNetGWthyr[r][p]=powerProducedNetMWth[r][p]*1e-3*hdrload[r]*coheatseasonfactor[r]; //we multiply by the season duration.
                
                
                // These snapshots are taken before the series are shifted for construction, so
                // they follow operation years, not calendar years.
                if (p==1) {
                    outletTemperatureYear1[r] = temp;
                    PowerproducedYear1[r] = powerProducedMWe[r][p]; 
                }
                if (p==10) {
                    outletTemperatureYear10[r] = temp;
                    PowerproducedYear10[r] = powerProducedMWe[r][p]; 
                }
            }
            // In scenario 4 the pass count rises, and the loop stops once q moved by less than
            // 0.001 from the previous pass or after the 21st pass; results from the final pass are
            // kept.
            if (!endcondition) { //iterations only for scenario 4
                iter++;
                endcondition = (Math.abs(q-qold)<0.001||iter>20);
            }
          
            if (endcondition) break;
           }
          
          // Cost per well in millions, from a quadratic in depth; e.g. 4000 m gives (3.2e6 + 2.8e6
          // + 0.25e6)·1e-6 = 6.25.
          capexw = (0.2*boreLength[r]*boreLength[r] + 700*boreLength[r] + 250000)*1e-6; //capex per well in mln euro
          // Two wells per doublet, scaled by wellcostScaling; e.g. 3 doublets at scaling 1 give
          // 6·6.25 = 37.5.
          capexw = 2.0*numDoublets[r]*wellcostScaling[r]*capexw;
          capexWell[r] = capexw;
           
          // Installed MWe × cost per MWe × plantmultiplier; in scenario 4 this uses the size
          // derived from stored energy.
          capexHdr[r] = plantmultiplier[r]*plantMWeInstalled*capexhdrMWe[r];      
       }
          
        // Second pass, the schedule: drilling occupies years [0, iend), then come the lagging
        // years, then construction, and the first producing year is their integer-truncated sum.
        int firstyearelectricity=0;
        int [] firstyearelectricityPerSample = new int[sampleCount];
        double [][] totalCapex = new double[sampleCount][lifetime];
        for(int r=0;r<sampleCount;r++) {
            int istart = 0;
            int iend = (int)(drillingtime[r]+istart); // years
            // E.g. drilling 2, lagging 1 and construction 2 give firstyearelectricity = 5.
            firstyearelectricity = (int)(iend+laggingtime[r]+hdrconstructiontime[r]); 
            firstyearelectricityPerSample[r] = firstyearelectricity;
            
            // The power, energy and outlet temperature series move later by that many years, so
            // operation year 0 lands in calendar year firstyearelectricity.
            shiftseries(powerConsumedMWe[r], firstyearelectricity);
            shiftseries(powerProducedMWe[r], firstyearelectricity);
            shiftseries(powerProducedGWyr[r], firstyearelectricity);
            shiftseries(powerProducedNetMWe[r], firstyearelectricity);
            shiftseries(powerProducedNetGWyr[r], firstyearelectricity);
            shiftseries(powerProducedNetMWth[r], firstyearelectricity);
            shiftseries(powerProducedNetGWthyr[r], firstyearelectricity);
            shiftseries(temperaturestopoutlet[r], firstyearelectricity);
            shiftseries(temperaturesDT[r], firstyearelectricity);
            
            
            // Well capex is spread evenly over the drilling years, at least one; e.g. 37.5 over 2
            // years puts 18.75 in years 0 and 1, and zero drilling years put it all in year 0.
            capexwy = capexWell[r]/Math.max(iend-istart,1);
            for(int iy=istart;iy<Math.max(iend,istart+1);iy++) {
                totalCapex[r][iy]+=capexwy;
                wellCapexts[r][iy]=capexwy;
            }
            // The window moves past the lagging years, where nothing is spent, and then spans the
            // construction years.
            istart=iend; 
            iend = (int)(istart+laggingtime[r]); // give procurement time            
            istart = iend;
            iend = (int)(istart+hdrconstructiontime[r]); // construction time                       
            
            
            //CAPEX calculation
            capexgrid = distToGrid[r] * capexGridConnect[r];   
            capexheat = 0;
            tempdif = heatOutlet[r] - inletTemperature[r];
            // Co-heat exchanger cost applies only when heatOutlet exceeds the inlet temperature by
            // more than 0.01.
            if(tempdif>0.01) {capexheat = capexcoheatexchanger[r];}                    
            // Plant capex and per-doublet stimulation cost are spread evenly over the construction
            // years; zero construction years put both in the single year istart.
            capexpy = capexHdr[r]/Math.max(1,iend-istart);
            capexsy = numDoublets[r]*capexStimulation[r]/Math.max(1,iend-istart);
            for(int iy=istart;iy<Math.max(iend,istart+1);iy++) {
                totalCapex[r][iy]+=capexpy+capexsy;
                plantCapexts[r][iy]=capexpy;
                stimulationCapexts[r][iy]=capexsy;
            }
            
            
            // Pumps, grid connection and co-heat exchanger are charged once, in the last
            // construction year iend - 1, or in year 0 when iend is 0; e.g. iend = 5 charges year
            // 4.
            int lastyearinstall=Math.max(iend-1,0);
            pumpCapexts[r][lastyearinstall] = numDoublets[r]*numberofpumps[r]*capexpumps[r];
            totalCapex[r][lastyearinstall]+=pumpCapexts[r][lastyearinstall];
            
            gridCapexts[r][lastyearinstall] = capexgrid;
            heatCapexts[r][lastyearinstall] = capexheat;           
            totalCapex[r][lastyearinstall]+=capexgrid+capexheat;
        }
        
        // Third pass: operating costs from the first producing year on, and removal of output in
        // years below the economic limit.
        double [][] totalOpex = new double[sampleCount][lifetime];
        for(int r=0;r<sampleCount;r++) {
                       
            firstyearelectricity = firstyearelectricityPerSample[r];
            sumCapex=0;
            for(int yr=0;yr<lifetime;yr++) {
                
                totalOpex[r][yr] = 0;
                sumCapex+=totalCapex[r][yr];
                                
                //OPEX calculation
                if (yr>=firstyearelectricity) {
                    // Years whose shifted net power is below economicLimit get no opex and have
                    // every power and energy series zeroed, which also lowers cumPowerProduced.
                    if(powerProducedNetMWe[r][yr]>=economicLimit[r]) { 
                        //we pay opex just if the plant is above the economic limit
                        op = 0;
                        totalOpex[r][yr]=op;
                        // Pump replacement is charged every round(replacementPumpsYears) operating
                        // years, counting the first producing year as 1; e.g. a first year of 5
                        // and an interval of 4 charge years 8, 12 and so on. An interval that
                        // rounds to 0 throws ArithmeticException.
                        if((yr+1-firstyearelectricity)%(int)Math.round(replacementPumpsYears[r])==0) {
                            totalOpex[r][yr]+=numDoublets[r]*numberofpumps[r]*capexreplacementPumps[r];
                        }

                        // Gross MWe × opexVariable × 1e-3, which turns the keuro rate into
                        // millions.
                        varOpexts[r][yr]=powerProducedMWe[r][yr]*opexVariable[r]*1e-3; 
                        totalOpex[r][yr]+=varOpexts[r][yr];

                    } else {
                        // The below-limit branch clears all seven power and energy series for this
                        // year only.
                        powerConsumedMWe[r][yr]= 0;
                        powerProducedMWe[r][yr] = 0;
                        powerProducedGWyr[r][yr]=0;
                        powerProducedNetMWe[r][yr] = 0;
                        powerProducedNetGWyr[r][yr]=0;
                        powerProducedNetMWth[r][yr] = 0;
                        powerProducedNetGWthyr[r][yr]=0;                    
                    }

                }
                
            }
            
            
            // Summed after the zeroing, so only years at or above the economic limit count.
            cumPowerProduced[r] = sumSeries(powerProducedGWyr[r]);
            
        }
        
        // Output indices follow OUTPUT_TIME_SERIES_NAMES order, from 0 totalCapex to 19
        // mass_rate_per_doublet.
        setOutputTimeSeries(0,totalCapex);
        setOutputTimeSeries(1,totalOpex);
        setOutputTimeSeries(2,temperaturesresin);
        setOutputTimeSeries(3,temperaturesresout);
        setOutputTimeSeries(4,temperaturestopoutlet);
        setOutputTimeSeries(5,powerProducedGWyr);
        setOutputTimeSeries(6,powerProducedMWe);
        setOutputTimeSeries(7,powerProducedNetGWyr);
        setOutputTimeSeries(8,powerProducedNetMWe);
        setOutputTimeSeries(9,powerConsumedMWe);
        setOutputTimeSeries(10,powerProducedNetGWthyr);
        setOutputTimeSeries(11,powerProducedNetMWth);
        setOutputTimeSeries(12,wellCapexts);
        setOutputTimeSeries(13,stimulationCapexts);
        setOutputTimeSeries(14,plantCapexts);
        setOutputTimeSeries(15,pumpCapexts);
        setOutputTimeSeries(16,gridCapexts);
        setOutputTimeSeries(17,heatCapexts);
        setOutputTimeSeries(18,varOpexts);
        setOutputTimeSeries(19,massratets);
        
        // Scalar outputs follow VALUE_NAMES order; index 5 is the GWh total over all years.
        setOutputValue(0,outletTemperatureYear1);
        setOutputValue(1,PowerproducedYear1);
        setOutputValue(2,outletTemperatureYear10);
        setOutputValue(3,PowerproducedYear10);
        setOutputValue(4,volumetricRateOfWater);
        setOutputValue(5,cumPowerProduced);
   
      //boreLength in meters, boreDiameter in inches, converted to meters with 2.54 cm per inch
      
      } else {
      reportMissingInputs();
      }
      // Runs whether or not the inputs were complete.
      finalizeFastModel(esc, sampleCount);
   }
    
}

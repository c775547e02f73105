package extern.fastmodules.CF;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

/**
 * Sets the cumulative NPV of each sample to the negated "ABORTIVE_EXPLORATION_COSTS" input value.
 * It uses no expert data and produces no time series.
 */
public class CFDENDX extends FastModuleImpl {
  // create a logger for this class
  private static Logger logger = Logger.getLogger(CFDENDX.class.getName());

  //****************** module description
  public String getDescription() {
    return "CFDENDX: Calculation of Cumulative NPV from AEC input ";
  }

    
  //****************** parameters

  /** Definition of parameter names: names of variables that are defined by the modeler (= constants)
    */
  private static final String[] PARAMETER_NAMES = null;

  /** Definition of parameter unit names
   */
  private static final String[] PARAMETER_UNITS = null;

  /** Definition of parameter types 
    */
  private static final String[] PARAMETER_TYPES = null;
  
  /** Definition of parameter genders
   */
  private static final String[] PARAMETER_GENDER = null;

  // put local parameter_names in a vector
  private static final Vector PARAMETERS = new Vector();
  static {
    // PARAMETER_NAMES is null, so this guard leaves PARAMETERS empty instead of throwing
    // NullPointerException on length.
    if (PARAMETER_NAMES != null) {
      for (int i=0; i<PARAMETER_NAMES.length; i++)
        PARAMETERS.addElement(PARAMETER_NAMES[i]);
    }
  }
    
  //****************** input values
      
  /** Definition of input names: these may be user specified input expert data
      names or output values of another Fast Model in the combination
    */
  private final String[] INPUT_VALUE_NAMES = {"ABORTIVE_EXPLORATION_COSTS"};

  /** Definition of gender of input_names
   */
  private static final String[] INPUT_VALUE_GENDER = { ECONOMICAL_TYPE };

  //****************** list of expert data names
  
  private static final Vector EXPERT_DATA_NAMES = new Vector();

  //************** input list of time series

  /** Definition of input_time_series names: these may be user specified input expert data
      names or output time_series of another Fast Model in the combination
    */
  private static final String[] INPUT_TIME_SERIES_NAMES = null;

  /** Definition of gender of input_time_series 
   */
  private static final String[] INPUT_TIME_SERIES_GENDER = null;
  
  //****************** output values

  /** Definition of output names
    */
  private final String[] VALUE_NAMES = {"Cumulative NPV"};

  /** Definition of output unit names
   */
  private final String[] VALUE_UNITS = {"mln EURO"};

  /** Definition of output value number of decimals for display
   */
  private final int[] VALUE_DECIMALS  = {2};
  
  /** Definition of gender of values
   */
  private static final String[] VALUE_GENDER = {ECONOMICAL_TYPE};

  //****************** list of time series
      
    /** Definition of output names
    */
  private final String[] OUTPUT_TIME_SERIES_NAMES = null;

  /** Definition of output unit names
   */
  private final String[] OUTPUT_TIME_SERIES_UNITS = null;

  /** Definition of output time_series number of decimals for display
   */
  private final int[] OUTPUT_TIME_SERIES_DECIMALS  = null;
  
  /** Definition of gender of time series
   */
  private static final String[] OUTPUT_TIME_SERIES_GENDER = null;
  
  //****************** list of vector_in names

  /** Definition of input vector names: these may be user specified input vectors
      or vector outputs of another Fast Model in the combination
   */
  private static final String[] INPUT_VECTOR_NAMES = null;

  /** Definition of gender of vector input names
   */
  private static final String[] INPUT_VECTOR_GENDER  = null;

  //****************** list of output vector names
      
  /** Definition of output names
   */
  private static final String[] OUTPUT_VECTOR_NAMES = null;

  /** Definition of output vector units
   */
  private static final String[] OUTPUT_VECTOR_UNITS = null;

  /** Definition of output vector number of decimals for display
   */
  private static final int[] OUTPUT_VECTOR_DECIMALS  = null;
  
  /** Definition of gender of vectors
   */
  private static final String[] OUTPUT_VECTOR_GENDER  = null;
  
  //*********************************************************************************

  public CFDENDX () {
    parameterNames = PARAMETER_NAMES;
    parameterUnits = PARAMETER_UNITS;
    parameterTypes = PARAMETER_TYPES;
    parameterGender = PARAMETER_GENDER;
    
    inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
    inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
    // Index 0 in getInputValue refers to the only entry of INPUT_VALUE_NAMES, and
    // INPUT_VALUE_GENDER must stay the same length.
    inputValueNames = INPUT_VALUE_NAMES;
    inputValueGender = INPUT_VALUE_GENDER;

    valueNames = VALUE_NAMES;
    valueUnits = VALUE_UNITS;
    valueDecimals = VALUE_DECIMALS;
    valueGender = VALUE_GENDER;
    // The output time series arrays are all null, so this module produces only the single value
    // "Cumulative NPV".
    timeSeriesNames = OUTPUT_TIME_SERIES_NAMES;
    timeSeriesUnits = OUTPUT_TIME_SERIES_UNITS;
    timeSeriesDecimals = OUTPUT_TIME_SERIES_DECIMALS;
    timeSeriesGender = OUTPUT_TIME_SERIES_GENDER;

    parameters         = PARAMETERS;

    // EXPERT_DATA_NAMES is left empty, so this module asks for no expert data and its only source
    // is the input value above.
    expertDataNames    = EXPERT_DATA_NAMES;
    
    inputVectorNames = INPUT_VECTOR_NAMES;
    inputVectorGender = INPUT_VECTOR_GENDER;
    
    vectorNames = OUTPUT_VECTOR_NAMES;
    vectorUnits = OUTPUT_VECTOR_UNITS;
    vectorDecimals = OUTPUT_VECTOR_DECIMALS;
    vectorGender = OUTPUT_VECTOR_GENDER;
    
    initOutput();
  }

  public void Calculate(EndNodeScenarioCombination esc, 
                        Scenario sc, int sampleCount, int lifetime) 
    throws ParameterUndefinedException,CalculateException {
    initFastModel(esc,sc,sampleCount,lifetime);

    // Declare important Variables
    double[] aec = null;

    double[] cnpv = null;

    // When verification fails, cnpv is never set as an output, but finalizeFastModel below still
    // runs.
    if (allInputsVerified()) {

      System.out.println(getDescription());

      // Get input values
      aec = getInputValue(0);

      // Calculate Output values:
      cnpv = new double[sampleCount];
      // The lifetime argument is used only by initFastModel; each sample yields one value, not a
      // series over years.
      for( int r = 0; r < sampleCount; r++ )
      {
        // This step only flips the sign, so a cost of 3.5 gives a cumulative NPV of -3.5. The unit
        // stays mln EURO, as declared in VALUE_UNITS. aec must hold at least sampleCount entries;
        // a shorter array throws ArrayIndexOutOfBoundsException.
        cnpv[r] = -aec[r];
      }
      // set output values
      setOutputValue(0,cnpv);
      
    } else
      reportMissingInputs();
    finalizeFastModel(esc,sampleCount);
  }
}

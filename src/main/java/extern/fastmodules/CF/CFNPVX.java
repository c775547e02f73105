package extern.fastmodules.CF;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

/**
 * Hands the resampled "NetPresentValue" expert data to the "Cumulative NPV" output as it is, with
 * no arithmetic of its own.
 */
public class CFNPVX extends FastModuleImpl {
  // create a logger for this class
  private static Logger logger = Logger.getLogger(CFNPVX.class.getName());

  //****************** module description
  public String getDescription() {
    return "CFNPVX: Calculation of Cumulative NPV from expert data  ";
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

  //****************** input values
      
  /** Definition of input names: these may be user specified input expert data
      names or output values of another Fast Model in the combination
    */
  private static final String[] INPUT_VALUE_NAMES = null;
  
  /** Definition of gender of input_names
   */
  private static final String[] INPUT_VALUE_GENDER = null;
  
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
  private final String[] VALUE_UNITS = {"mln $"};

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
  
  //****************** list of constants from parameters
  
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
    
  //****************** list of expert data names
  
  private static final Vector EXPERT_DATA_NAMES = new Vector();
  static {
    // put non-optional expert data names here
    EXPERT_DATA_NAMES.addElement("NetPresentValue");
  }
  //****************** list of vector_in names

  /** Definition of input vector names: these may be user specified input vectors
      or vector outputs of another Fast Model in the combination
   */
  private static final String[] INPUT_VECTOR_NAMES = null;

  /** Definition of gender of vector input names
   */
  private static final String[] INPUT_VECTOR_GENDER  = null;

  //****************** list of outputVectorNames
      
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

  public CFNPVX () {
    parameterNames = PARAMETER_NAMES;
    parameterUnits = PARAMETER_UNITS;
    parameterTypes = PARAMETER_TYPES;
    parameterGender = PARAMETER_GENDER;
    
    inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
    inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
    // Null input names mean this module takes no input values or input series from other modules;
    // the expert data is its only source.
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

    parameters         = PARAMETERS;

    expertDataNames    = EXPERT_DATA_NAMES;
    
    inputVectorNames = INPUT_VECTOR_NAMES;
    inputVectorGender = INPUT_VECTOR_GENDER;
    
    vectorNames = OUTPUT_VECTOR_NAMES;
    vectorUnits = OUTPUT_VECTOR_UNITS;
    vectorDecimals = OUTPUT_VECTOR_DECIMALS;
    vectorGender = OUTPUT_VECTOR_GENDER;
    
    initOutput();
  }

  /**
   * lifetime is only forwarded to initFastModel; this module reads no time series and produces no
   * time series.
   */
  public void Calculate(EndNodeScenarioCombination esc, 
                        Scenario sc, int sampleCount, int lifetime) 
    throws ParameterUndefinedException,CalculateException {
    initFastModel(esc,sc,sampleCount,lifetime);

    // Declare important Variables

    double[] cnpv = null;

    // When verification fails, no output value is set, but finalizeFastModel below still runs on
    // both branches.
    if (allInputsVerified()) {

      System.out.println(getDescription());

      // Get expert data values
      cnpv = getResampledExpertData(0);

      // set output values
      setOutputValue(0,cnpv);
      
    } else
      reportMissingInputs();
    finalizeFastModel(esc,sampleCount);
  }
}

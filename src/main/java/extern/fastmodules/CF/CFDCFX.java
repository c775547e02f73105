package extern.fastmodules.CF;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

/**
 * Derives, for every sample, the running sum of the "DiscountedCashflow" expert data, its lowest
 * point and the pay-out time. It declares no parameters, input values, input series or vectors, so
 * that expert data is its only input.
 */
public class CFDCFX extends FastModuleImpl {
  // create a logger for this class
  private static Logger logger = Logger.getLogger(CFDCFX.class.getName());

  //****************** module description
  public String getDescription() {
    return "CFDCFX: Calculation of DCF and CDCF from expert data  ";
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
      
  /** Definition of input names: these may be user specified input expert data names or 
      output values of another Fast Model in the combination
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
  private final String[] VALUE_NAMES = {"Cumulative NPV", 
                                        "Maximum Exposure",
                                        "Pay-out Time"};

  /** Definition of output unit names
   */
  private final String[] VALUE_UNITS = {"mln $","mln $","year"};

  /** Definition of output value number of decimals for display
   */
  private final int[] VALUE_DECIMALS  = {2,2,0};
  
  /** Definition of gender of values
   */
  private static final String[] VALUE_GENDER = {ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE};

  //****************** output list of time series
      
  /** Definition of output names
   */
  private final String[] OUTPUT_TIME_SERIES_NAMES = {"Discounted Cashflow",
                                                     "Cumulative DCF"};

  /** Definition of output unit names
   */
  private final String[] OUTPUT_TIME_SERIES_UNITS = {"mln $","mln $"};

  /** Definition of output time_series number of decimals for display
   */
  private final int[] OUTPUT_TIME_SERIES_DECIMALS  = {2,2};
  
  /** Definition of gender of time series
   */
  private static final String[] OUTPUT_TIME_SERIES_GENDER = {ECONOMICAL_TYPE,ECONOMICAL_TYPE};
  
  //****************** list of parameters (all constants)
  
  // put local parameter_names in a vector
  private static final Vector PARAMETERS = new Vector();
  static {
    // PARAMETER_NAMES is null in this module, so this guard leaves PARAMETERS empty instead of
    // throwing NullPointerException on length.
    if (PARAMETER_NAMES != null) {
      for (int i=0; i<PARAMETER_NAMES.length; i++)
        PARAMETERS.addElement(PARAMETER_NAMES[i]);
    }
  }
    
  //****************** list of expert data names
  
  private static final Vector EXPERT_DATA_NAMES = new Vector();
  static {
    // put non-optional expert data names here
    EXPERT_DATA_NAMES.addElement("DiscountedCashflow");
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

  public CFDCFX () {
    parameterNames = PARAMETER_NAMES;
    parameterUnits = PARAMETER_UNITS;
    parameterTypes = PARAMETER_TYPES;
    parameterGender = PARAMETER_GENDER;
    
    inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
    inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
    inputValueNames = INPUT_VALUE_NAMES;
    inputValueGender = INPUT_VALUE_GENDER;

    // Positions in VALUE_NAMES, VALUE_UNITS, VALUE_DECIMALS and VALUE_GENDER must match the
    // indices 0 to 2 passed to setOutputValue in Calculate.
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

  public void Calculate(EndNodeScenarioCombination esc, 
                        Scenario sc, int sampleCount, int lifetime) 
    throws ParameterUndefinedException,CalculateException {
    initFastModel(esc,sc,sampleCount,lifetime);

    // Declare important Variables
    double[][] dcf = null;
    double[][] cdcf = null;

    double[] cnpv = null;
    double[] maxExposure = null;
    double[] pot = null;

    // When verification fails, no output values or series are set, but finalizeFastModel below
    // still runs.
    if (allInputsVerified()) {
      System.out.println(getDescription());

      // Get expert data values
      dcf = getResampledExpertDataAsTimeSeries(0);

      // Initialise Output Timeseries
      cdcf = new double[sampleCount][lifetime];
      // Calculate Output values:
      cnpv = new double[sampleCount];
      maxExposure = new double[sampleCount];
      pot = new double[sampleCount];
      double result,min;

      // Each sample row is summed year by year. Example: a dcf row of {-5, -3, 4, 6} gives cdcf
      // {-5, -8, -4, 2}, a maximum exposure of -8 and a cumulative NPV of 2.
      for( int r = 0; r < sampleCount; r++ )
      {
        // min starts at 0, not at the first year's value, so a sample whose running sum never
        // drops below zero reports a maximum exposure of 0; the result is never positive.
        min = 0.;
        result = 0.;
        for( int y = 0; y < lifetime; y++ )
        {
          result += dcf[r][y];
          cdcf[r][y] = result;
          min = Math.min( min, result );
        }
        // The last year's running sum is the cumulative NPV; with lifetime 0 the row is empty and
        // index -1 throws ArrayIndexOutOfBoundsException.
        cnpv[r] = cdcf[r][lifetime-1];
        maxExposure[r] = min;
        // The pay-out time is taken from this sample's finished cdcf row, so the row must be
        // filled for all years before this call.
        pot[r] = firstZeroCrossing(cdcf[r]);
      }
      // set output values
      setOutputValue(0,cnpv);
      setOutputValue(1,maxExposure);
      setOutputValue(2,pot);
      // The input dcf series is passed on unchanged as output series 0 and cdcf is output series
      // 1, in the order of OUTPUT_TIME_SERIES_NAMES.
      setOutputTimeSeries(0,dcf);
      setOutputTimeSeries(1,cdcf);
      
    } else
      reportMissingInputs();
    finalizeFastModel(esc,sampleCount);
  }
}

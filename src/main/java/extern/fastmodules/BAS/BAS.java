/*
 * BAS declares a module with twelve scalar parameters, eleven technical and one economical, and no
 * input values, output values, time series or vectors. The constructor points the inherited
 * descriptor fields at these static arrays and then calls initOutput. Calculate sets the model up
 * for a scenario, reports any missing inputs and finalizes it, computing no results of its own.
 * The four parameter arrays are matched by index, so a new parameter must be added to all four.
 */
package extern.fastmodules.BAS;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

public class BAS extends FastModuleImpl
{
  private static Logger logger = Logger.getLogger(BAS.class.getName());

  /**
   * Entry i of the names, units, types and gender arrays describes the same parameter; each array
   * has twelve entries, so index 11 is ABORTIVE_EXPLORATION_COSTS in mln EURO of ECONOMICAL_TYPE.
   */
  private static final String[] PARAMETER_NAMES = {
    "AVERAGE_TEMPERATURE_AT_THE_SURFACE",
    "RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM",
    "CONDUCTIVITY_OF_THE_ROCKS",
    "SPECIFIC_HEAT_CAPACITY_OF_THE_ROCKS",
    "DENSITY_OF_THE_ROCKS",
    "TOTAL_AREA_OF_THE_FRACTURE",
    "NUMBER_OF_FRACTURES_IN_THE_RESERVOIR",
    "THICKNESS_OF_THE_RESERVOIR",
    "FRACTION_FROM_FRACTURE",
    "POROSITY_OF_THE_RESERVOIR",
    "RESERVOIR_SCENARIO",
    "ABORTIVE_EXPLORATION_COSTS"
	};
    private static final String[] PARAMETER_UNITS = {
    "C",
    "C Km-1",
    "W mK-1",
    "J kg-1 K-1",
    "kg m-3",
    "km2",
    "-",
    "m",
    "%",
    "-",
    "-",
    "mln EURO"
	};
  private static final String[] PARAMETER_TYPES = {
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE,
    NO_TIME_SERIES_TYPE
    };

  private static final String[] PARAMETER_GENDER = {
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
    ECONOMICAL_TYPE};

  /**
   * Input values are empty arrays, while the other descriptor groups below are null.
   */
  private static final String[] INPUT_VALUE_NAMES = {};
  private static final String[] INPUT_VALUE_GENDER = { };
  private static final String[] INPUT_TIME_SERIES_NAMES = null;
  private static final String[] INPUT_TIME_SERIES_GENDER = null;
  private static final String[] VALUE_NAMES = null;
  private static final String[] VALUE_UNITS = null;
  private static final int[] VALUE_DECIMALS = null;
  private static final String[] VALUE_GENDER = null;
  private static final String[] OUTPUT_TIME_SERIES_NAMES = null;
  private static final String[] OUTPUT_TIME_SERIES_UNITS = null;
  private static final int[] OUTPUT_TIME_SERIES_DECIMALS = null;
  private static final String[] OUTPUT_TIME_SERIES_GENDER = null;

  private static final Vector PARAMETERS = new Vector();

  /**
   * Runs once when the class loads, copying the names into PARAMETERS in the same order, so
   * PARAMETERS always mirrors PARAMETER_NAMES without duplicates however many instances are built.
   */
  static
  {
    if (PARAMETER_NAMES != null)
    {
      for (int i=0; i < PARAMETER_NAMES.length; i++)
      {
        PARAMETERS.addElement(PARAMETER_NAMES[i]);
      }
    }
  }

  /**
   * Left empty, and shared by every instance through the constructor.
   */
  private static final Vector EXPERT_DATA_NAMES = new Vector();


  private static final String[] INPUT_VECTOR_NAMES=null;
  private static final String[] INPUT_VECTOR_GENDER=null;
  private static final String[] OUTPUT_VECTOR_NAMES=null;
  private static final String[] OUTPUT_VECTOR_UNITS=null;
  private static final int[] OUTPUT_VECTOR_DECIMALS=null;
  private static final String[] OUTPUT_VECTOR_GENDER=null;

  
  /**
   * @return a short description of the model.
   */
  public String getDescription()
  {
    return "GE1: Geothermal calculations";
  }
                                                                          
  /**
   * Fields receive references to the shared static arrays and Vectors, not copies, so changing
   * them through one instance changes them for all; initOutput comes last so every descriptor
   * field is set before it runs.
   */
  public BAS()
  {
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
    inputVectorNames=INPUT_VECTOR_NAMES;
    inputVectorGender=INPUT_VECTOR_GENDER;
    vectorNames=OUTPUT_VECTOR_NAMES;
    vectorUnits=OUTPUT_VECTOR_UNITS;
    vectorDecimals=OUTPUT_VECTOR_DECIMALS;
    vectorGender=OUTPUT_VECTOR_GENDER;

    initOutput();
  }


  /**
   * initFastModel must run before the input check and finalizeFastModel after it; missing inputs
   * are only reported here, and finalization still runs rather than stopping with an exception.
   */
  public void Calculate(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime) throws ParameterUndefinedException, CalculateException {
    initFastModel(esc,sc, sampleCount, lifetime);

    if (!allInputsVerified()) {
      reportMissingInputs();
    }
    

    finalizeFastModel(esc, sampleCount);
  }
}

package extern.fastmodules.UDP;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

public class UDPDBHE extends FastModuleImpl{

	/** Logger instance for the class */
	private static Logger logger = Logger.getLogger(UDPDBHE.class.getName());

	/*************
	 * Constants *
	 *************/

	/** Short description of this external fast model */
	public String getDescription(){
		return "UDPDBHE: Underground dev. policy DBHE";}

	/**
	 * PARAMETER_NAMES, PARAMETER_UNITS, PARAMETER_TYPES and PARAMETER_GENDER are parallel arrays,
	 * so entry i of each describes the same parameter. All four must keep the same length (13) and
	 * order.
	 */
	private static final String[] PARAMETER_NAMES = {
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
	"RESERVOIR_CAPACITY_FACTOR"
	};

	private static final String[] PARAMETER_UNITS = {
		"-",
		"C",
		"-",
		"m",
		"inch",
		"mm",
		"m",
		"-",
		"l/s/MPa",
		"l/s/MPa",
		"years",
		"-",
		"-"
	};

	private static final String[] PARAMETER_TYPES  = {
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
			ECONOMICAL_TYPE,
			ECONOMICAL_TYPE,
			ECONOMICAL_TYPE
	};


	/** Names of inputs values for this external fast model */
	private static final String[] INPUT_VALUE_NAMES = {
		"AVERAGE_TEMPERATURE_AT_THE_SURFACE",
		"RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM"
	};

	/** Gender of input values for this external fast model */
	private static final String[] INPUT_VALUE_GENDER = {
		TECHNICAL_TYPE,
		TECHNICAL_TYPE
	};

	/** Names of inputs time series for this external fast model */
	private static final String[] INPUT_TIME_SERIES_NAMES = null;

	/** Gender of time series for this external fast model */
	private static final String[] INPUT_TIME_SERIES_GENDER = null;

	/**
	 * VALUE_NAMES, VALUE_UNITS, VALUE_DECIMALS and VALUE_GENDER are parallel arrays, and index 0
	 * is the slot written by setOutputValue(0, ...).
	 */
	private static final String[] VALUE_NAMES = {
		"THERMAL_GRADIENT"
	};

	private static final String[] VALUE_UNITS = {
		"C/km"
	};

	private static final int[] VALUE_DECIMALS = {
		2
	};

	private static final String[] VALUE_GENDER = {
			TECHNICAL_TYPE
	};


	private static final String[] OUTPUT_TIME_SERIES_NAMES = null;

	private static final String[] OUTPUT_TIME_SERIES_UNITS = null;

	private static final int[] OUTPUT_TIME_SERIES_DECIMALS = null;

	private static final String[] OUTPUT_TIME_SERIES_GENDER = null;

	private static final Vector PARAMETERS = new Vector();

	private static final Vector EXPERT_DATA_NAMES = new Vector();
	static {
		if (PARAMETER_NAMES != null) {
			// PARAMETERS keeps the same order as PARAMETER_NAMES.
			for (int i = 0; i < PARAMETER_NAMES.length; i++) {
				PARAMETERS.addElement(PARAMETER_NAMES[i]);
			}
		}
	}

	private static final String[] INPUT_VECTOR_NAMES = null;

	private static final String[] INPUT_VECTOR_GENDER = null;

	private static final String[] OUTPUT_VECTOR_NAMES = null;

	private static final String[] OUTPUT_VECTOR_UNITS = null;

	private static final int[] OUTPUT_VECTOR_DECIMALS = null;

	private static final String[] OUTPUT_VECTOR_GENDER = null;


	public UDPDBHE() {
		super();
		parameterNames      = PARAMETER_NAMES;
		parameterUnits      = PARAMETER_UNITS;
		parameterTypes      = PARAMETER_TYPES;
		parameterGender     = PARAMETER_GENDER;
		inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
		inputTimesSeriesGender  = INPUT_TIME_SERIES_GENDER;
		inputValueNames     = INPUT_VALUE_NAMES;
		inputValueGender    = INPUT_VALUE_GENDER;
		valueNames          = VALUE_NAMES;
		valueUnits          = VALUE_UNITS;
		valueDecimals       = VALUE_DECIMALS;
		valueGender         = VALUE_GENDER;
		timeSeriesNames     = OUTPUT_TIME_SERIES_NAMES;
		timeSeriesUnits     = OUTPUT_TIME_SERIES_UNITS;
		timeSeriesDecimals  = OUTPUT_TIME_SERIES_DECIMALS;
		timeSeriesGender    = OUTPUT_TIME_SERIES_GENDER;
		parameters          = PARAMETERS;
		expertDataNames     = EXPERT_DATA_NAMES;

		//set vector data
		inputVectorNames    = INPUT_VECTOR_NAMES;
		inputVectorGender   = INPUT_VECTOR_GENDER;
		vectorNames         = OUTPUT_VECTOR_NAMES;
		vectorUnits         = OUTPUT_VECTOR_UNITS;
		vectorDecimals      = OUTPUT_VECTOR_DECIMALS;
		vectorGender        = OUTPUT_VECTOR_GENDER;

		initOutput();
	}
	//////////////////////////////
	// Begin of the calculation //
	//////////////////////////////
	public void Calculate(EndNodeScenarioCombination esc, Scenario sc,
			int sampleCount, int lifetime) throws ParameterUndefinedException,
	CalculateException {

		initFastModel(esc, sc, sampleCount, lifetime);

		//Inputs
		//getInputParameter(i) --> value of the parameter with an index in the PARAMETER NAMES ( starting from 0)
		//getInputValue(i) --> value of the input value with an index defined in the INPUT_VALUE_NAMES ( starting from 0)

		//Outputs
		//setOutputValue(i , val) --> defining the output values of the dss with an index defined in the VALUE_NAMES (starting from 0)

		if(allInputsVerified()){


			double[] tempsurf = new double[sampleCount];
			double[] tempres = new double[sampleCount];
			double[] tempgrad = new double[sampleCount]; // Celsius per km

			double[] depth = new double[sampleCount];
			// Index 3 is the position of BOREHOLE_LENGTH/DEPTH_OF_THE_RESERVOIR in
			// PARAMETER_NAMES, so reordering that array silently changes which parameter is read
			// here.
			depth = (double[]) getInputParameter(3);		//BOREHOLE_LENGTH/DEPTH_OF_THE_RESERVOIR
			tempsurf = getInputValue(0);			//AVERAGE_TEMPERATURE_AT_THE_SURFACE
			tempres = getInputValue(1);				//RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM

			//Calculation of the thermal gradient
			for(int r=0;r<sampleCount;r++){

				// Depth is in metres and the factor 1e-3 turns it into kilometres, so the result
				// is in C/km as VALUE_UNITS declares. For example, 80 C at the reservoir, 10 C at
				// the surface and 2000 m depth give 70 / 2 = 35 C/km. A depth of 0 throws nothing
				// in double arithmetic: it yields Infinity, or NaN when both temperatures are
				// equal.
				tempgrad[r] = (tempres[r]-tempsurf[r]) / (depth[r]*1e-3);

			}//end for

			setOutputValue(0, tempgrad);	// THERMAL_GRADIENT
		}
		else{
			reportMissingInputs();
		}
		// This runs whether or not the inputs were verified.
		finalizeFastModel(esc, sampleCount);
	}// end Calculate

}

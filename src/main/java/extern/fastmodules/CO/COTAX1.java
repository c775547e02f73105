/*
 * Describes a module that takes twelve scalar economic parameters and declares no input or output
 * values, time series or vectors. Static arrays hold each parameter's name, unit, type and gender,
 * and the constructor hands them to the fields inherited from FastModuleImpl. Calculate does no
 * arithmetic of its own: it places a check for missing inputs between the base class's setup and
 * finish calls.
 */
package extern.fastmodules.CO;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

public class COTAX1 extends FastModuleImpl {
	private static Logger logger = Logger
			.getLogger("extern.fastmodules.CO.COTAX1");

	/**
	 * The four PARAMETER_ arrays are parallel by index, so adding, removing or reordering a
	 * parameter means editing all four at the same position; for example, index 10 pairs
	 * DEPRECIATION with unit "years", NO_TIME_SERIES_TYPE and ECONOMICAL_TYPE.
	 */
	private final static String[] PARAMETER_NAMES = {
		 "ELECTRICITY_PRICE_TO_SELL",
		 "ELECTRICITY_PRICE_TO_BUY",
		 "HEAT_PRICE_TO_SELL",
		 "FIXED_OPEX_RATE",
		 "WELL_CAPEX_MULTIPLIER",
		 "PLANT_CAPEX_MULTIPLIER",
		 "DISCOUNT_RATE",
		 "NET_ECONOMIC_FIELD_PROD_LIMIT",
		 "ROYALTY",
		 "TAX",
		 "DEPRECIATION",
		 "UPLIFT"
     };

		private final static String[] PARAMETER_UNITS = {
		"cts/kWh",
		"cts/kWh",
		"cts/kWh",
		"%",
		"-",
		"-",
		"%",
		"MWe",
		"%",
		"%",
		"years",
		"years",
	};

	private final static String[] PARAMETER_TYPES = {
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
	};

	private final static String[] PARAMETER_GENDER = {
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE,
		ECONOMICAL_TYPE
    };

	/**
	 * Every input and output descriptor array from here down is null, so the module declares no
	 * inputs or outputs of these kinds; only the two Vectors are real objects.
	 */
	private final static String[] INPUT_VALUE_NAMES = null;

	private final static String[] INPUT_VALUE_GENDER = null;

	private final static String[] INPUT_TIME_SERIES_NAMES = null;

	private final static String[] INPUT_TIME_SERIES_GENDER = null;

   private final static String[] VALUE_NAMES = null;

	private final static String[] VALUE_UNITS = null;

	private final static int[] VALUE_DECIMALS = null;

	private final static String[] VALUE_GENDER = null;

    private final static String[] OUTPUT_TIME_SERIES_NAMES = null;
			
	private final static String[] OUTPUT_TIME_SERIES_UNITS = null;

	private final static int[] OUTPUT_TIME_SERIES_DECIMALS = null;

	private final static String[] OUTPUT_TIME_SERIES_GENDER = null;

    /**
     * Built once at class load from PARAMETER_NAMES, in the same order. Because it is static,
     * every COTAX1 object is given this same Vector instance, so a change made through one
     * instance's parameters field is visible to all instances.
     */
    private final static Vector PARAMETERS = new Vector();
	static {
		if (PARAMETER_NAMES != null)
			for (int i = 0; i < PARAMETER_NAMES.length; i++)
				PARAMETERS.addElement(PARAMETER_NAMES[i]);
	}

	/**
	 * Stays empty here and, like PARAMETERS, is shared by every instance.
	 */
	private final static Vector EXPERT_DATA_NAMES = new Vector();

    private final static String[] INPUT_VECTOR_NAMES = null;

	private final static String[] INPUT_VECTOR_GENDER = null;

	private final static String[] OUTPUT_VECTOR_NAMES = null;

	private final static String[] OUTPUT_VECTOR_UNITS = null;

	private final static int[] OUTPUT_VECTOR_DECIMALS = null;

	private final static String[] OUTPUT_VECTOR_GENDER = null;

	public String getDescription() {
		return "COTAX1: Calculation of Taxes from input (E&P) ";
	}

    /**
     * initOutput is called only after every descriptor field has been assigned. Moving it earlier
     * would run it before those fields hold this module's arrays.
     */
    public COTAX1() {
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

    public void Calculate(EndNodeScenarioCombination esc, Scenario sc,
	int sampleCount, int lifetime) throws ParameterUndefinedException,
	CalculateException {
	    initFastModel(esc, sc, sampleCount, lifetime);

		// A failed check reports the missing inputs, but execution still goes on to
		// finalizeFastModel unless reportMissingInputs throws.
		if (!allInputsVerified())
			reportMissingInputs();

		finalizeFastModel(esc, sampleCount);
    }
}

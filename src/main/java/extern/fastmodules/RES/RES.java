/*
 * Registers a module that declares no parameters, inputs or outputs and only supplies its
 * description. The constructor assigns the static descriptor arrays to the fields inherited from
 * FastModuleImpl and then calls initOutput, in that order. It defines no Calculate method of its
 * own.
 */
package extern.fastmodules.RES;

import dss.logging.Logger;

import extern.FastModuleImpl;

import java.util.Vector;

public class RES extends FastModuleImpl {
	private static Logger logger = Logger
			.getLogger("extern.fastmodules.RES.RES");

	/**
	 * The four parameter arrays are empty rather than null, unlike the input and output arrays
	 * below, so code that iterates them sees a length of zero. If parameters are added, all four
	 * arrays must grow together and stay aligned by index.
	 */
	private final static String[] PARAMETER_NAMES = {};

	private final static String[] PARAMETER_UNITS = {};

	private final static String[] PARAMETER_TYPES = {};

	private final static String[] PARAMETER_GENDER = {};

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
	 * With PARAMETER_NAMES empty, the loop runs zero times and this Vector stays empty. It is
	 * static, so every RES instance shares it as its parameters field.
	 */
	private final static Vector PARAMETERS = new Vector();
	static {
		if (PARAMETER_NAMES != null)
			for (int i = 0; i < PARAMETER_NAMES.length; i++)
				PARAMETERS.addElement(PARAMETER_NAMES[i]);
	}

	private final static Vector EXPERT_DATA_NAMES = new Vector();

	private final static String[] INPUT_VECTOR_NAMES = null;

	private final static String[] INPUT_VECTOR_GENDER = null;

	private final static String[] OUTPUT_VECTOR_NAMES = null;

	private final static String[] OUTPUT_VECTOR_UNITS = null;

	private final static int[] OUTPUT_VECTOR_DECIMALS = null;

	private final static String[] OUTPUT_VECTOR_GENDER = null;

	public String getDescription() {
		return "RES: RESERVOIR PROPERTIES";
	}

	/**
	 * initOutput runs last, after every descriptor field holds this module's arrays, so any new
	 * field assignment belongs above it.
	 */
	public RES() {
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
        expertDataNames= EXPERT_DATA_NAMES;

        inputVectorNames = INPUT_VECTOR_NAMES;
        inputVectorGender = INPUT_VECTOR_GENDER;

        vectorNames = OUTPUT_VECTOR_NAMES;
        vectorUnits = OUTPUT_VECTOR_UNITS;
        vectorDecimals = OUTPUT_VECTOR_DECIMALS;
        vectorGender = OUTPUT_VECTOR_GENDER; 
		

        initOutput();
	}

}

/*
 * Gathers the metadata of a fixed set of calculation modules into one model description. Static
 * initializers run in textual order: the first builds the module groups, and the second builds the
 * entry levels and, for each level, the module index chosen per group. Every later block reads
 * those two structures. Per-level vectors (parameters, expert data names) follow the chosen module
 * of each group, while the flat name, unit, gender, type and decimal arrays concatenate every
 * module of every group. The constructor then hands these shared static structures to the
 * inherited fields of FastModelImpl.
 */
package extern.fastmodel;

import dss.logging.Logger;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.UDP.UDPDBHE;

import java.util.Vector;

/**
 * Declares itself modular and exposes one module group, "BOREHOLE", holding one UDPDBHE module;
 * all per-level and flat metadata below is derived from that group at class load.
 */
public class UDP_MODULAR extends FastModelImpl {
	private static Logger logger = Logger.getLogger(UDP_MODULAR.class.getName());

	@Override
	public boolean isModular() {
		return true;
	}

	@Override
	public String getDescription() {
		return "UDP: Underground decision policy";
	}

//**************************************************************************************************************
// Constants
//**************************************************************************************************************	


	private static final String MODULE_GROUPS_NAMES[]={"BOREHOLE"};
	/**
	 * Sized from MODULE_GROUPS_NAMES so that group k pairs with name k. Adding a name without
	 * filling its vector in the block below leaves a null slot that every later static block would
	 * dereference. The single UDPDBHE is created once here and shared by every instance of this
	 * model.
	 */
	private static final Vector MODULE_GROUPS[]=new Vector[MODULE_GROUPS_NAMES.length];
	static {

		MODULE_GROUPS[0] = new Vector<FastModuleImpl>();
		MODULE_GROUPS[0].add(new UDPDBHE());

	}


	/**
	 * Entry level i is paired by index with ENTRY_LEVEL_MODULE_COMBINATIONS[i], PARAMETERS[i] and
	 * EXPERT_DATA_NAMES[i], so all four have ENTRY_LEVELS.size() slots.
	 */
	private static final Vector ENTRY_LEVELS;
	/**
	 * Each combination holds one Integer per module group, read with get(k) for group k, giving
	 * the index of the module used at that level. A value outside 0..size-1, such as -1, selects
	 * no module from that group. A combination shorter than MODULE_GROUPS would make get(k) throw
	 * during class loading.
	 */
	private static final Vector [] ENTRY_LEVEL_MODULE_COMBINATIONS;

	static {

		// Create new vector for entry levels
		ENTRY_LEVELS=new Vector<String>();
		ENTRY_LEVELS.addElement(FastModelImpl.ENTRY_LEVEL_NONE);
		ENTRY_LEVELS.addElement("Dead End");
		
		// Create module combinations for each entry level
		ENTRY_LEVEL_MODULE_COMBINATIONS=new Vector[ENTRY_LEVELS.size()];
		// With one group, each combination needs exactly one entry: level 0 picks module 0
		// (UDPDBHE) and level 1 picks none.
		ENTRY_LEVEL_MODULE_COMBINATIONS[0]=new Vector<Integer>();
		ENTRY_LEVEL_MODULE_COMBINATIONS[1]=new Vector<Integer>();
		ENTRY_LEVEL_MODULE_COMBINATIONS[0].add(new Integer(0)); // B Module
		ENTRY_LEVEL_MODULE_COMBINATIONS[1].add(new Integer(-1)); // Dead end has nothing inside
		
	}

	/**
	 * Level 0 is filled differently from the other levels: it takes the parameters of every module
	 * in every group, ignoring its combination, while a level i>0 takes only the module its
	 * combination selects. Here level 0 gets all UDPDBHE parameters, and level 1, "Dead End", has
	 * index -1, fails the moduleIndex>=0 test and stays an empty vector.
	 */
	private static final Vector PARAMETERS [];

	static {

		// The loop over levels starts at 1 because level 0 is filled by the unconditional loop
		// before it; the same parameter objects are added by reference to each level that includes
		// their module.
		int i,j,k,l;

		// Create new vector for combination of parameters of each entry level
		PARAMETERS=new Vector[ENTRY_LEVELS.size()];

		// Add all parameters from modules that exist in Null Level
		PARAMETERS[0]=new Vector<>();

		// Loop Module Groups
		for(k=0;k<MODULE_GROUPS.length;k++) {

			// Loop Modules
			for(l=0;l<MODULE_GROUPS[k].size();l++) {
				// Loop Parameters
				for(j=0;j<(((FastModuleImpl)MODULE_GROUPS[k].get(l))).getParameters().size();j++) {
					
					// Get Parameter
					Object parameter=((((FastModuleImpl)MODULE_GROUPS[k].get(l))).getParameters().get(j));
					
					// Add anyway
					PARAMETERS[0].add(parameter);
				}
			}
		}

		// Add all parameters from modules that exist in each entry level
		for(i=1;i<ENTRY_LEVELS.size();i++) {

			// Create parameter vector for entry level
			PARAMETERS[i]=new Vector<>();

			// Loop Module Groups
			for(k=0;k<MODULE_GROUPS.length;k++) {

				// Get module ID
				int moduleIndex=((Integer)ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(k)).intValue();

				// If ID is valid
				if (moduleIndex>=0 && moduleIndex<MODULE_GROUPS[k].size()) {

					// Loop Parameters
					for(j=0;j<(((FastModuleImpl)MODULE_GROUPS[k].get(moduleIndex))).getParameters().size();j++) {

						// Get Parameter
						Object parameter=((((FastModuleImpl)MODULE_GROUPS[k].get(moduleIndex))).getParameters().get(j));

						// Add anyway
						PARAMETERS[i].add(parameter);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike PARAMETERS, every level including 0 goes through its combination. With index 0 at
	 * level 0 this yields the UDPDBHE expert data names, and level 1 yields an empty vector.
	 */
	private static final Vector EXPERT_DATA_NAMES [];

	static {

		int i,j,k;

		EXPERT_DATA_NAMES=new Vector[ENTRY_LEVELS.size()];
		

		// Add all expert variables from modules that exist in each entry level
		for(i=0;i<ENTRY_LEVELS.size();i++) {
			
			// Create expert variable vector for entry level
			EXPERT_DATA_NAMES[i]=new Vector<>();

			// Loop Module Groups
			for(k=0;k<MODULE_GROUPS.length;k++) {
				
				// Get module ID
				int moduleIndex=((Integer)ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(k)).intValue();

				// If ID is valid
				if (moduleIndex>=0 && moduleIndex<MODULE_GROUPS[k].size()) {
					// Loop Expert Variables
					for(j=0;j<(((FastModuleImpl)MODULE_GROUPS[k].get(moduleIndex))).getExpertDataNames().size();j++) {
						// Get Expert Variables Name
						Object expertDataName=((((FastModuleImpl)MODULE_GROUPS[k].get(moduleIndex))).getExpertDataNames().get(j));

						// Add anyway
						EXPERT_DATA_NAMES[i].add(expertDataName);
					}
				}
			}
		}

	}

	/**
	 * These arrays are flat across all modules of all groups, not per entry level, and
	 * index-aligned: PARAMETER_NAMES[n], PARAMETER_TYPES[n], PARAMETER_GENDER[n] and
	 * PARAMETER_UNITS[n] describe the same parameter. A first pass counts names to size the arrays
	 * and a second pass copies them. Each module's types, gender and units arrays must therefore
	 * be at least as long as its names array.
	 */
	private static final String PARAMETER_NAMES[], PARAMETER_UNITS[], PARAMETER_TYPES[], PARAMETER_GENDER[];
	static {

		// Calculate total number of parameters
		int NPARS=0;
		// Modules whose getParameterNames() returns null contribute nothing. The same null check
		// is repeated in the copy pass, so count ends equal to NPARS.
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterNames().length;
				}
			}
		}

		// Allocate memory for parameters
		PARAMETER_NAMES=new String[NPARS];
		PARAMETER_TYPES=new String[NPARS];
		PARAMETER_GENDER=new String[NPARS];
		PARAMETER_UNITS=new String[NPARS];

		// count is the running write position across modules, in group then module order. If one
		// module has three names and the next has two, the first fills slots 0..2 and the second
		// fills 3..4.
		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterNames().length;j2++) {
						PARAMETER_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterNames()[j2];
						PARAMETER_TYPES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterTypes()[j2];
						PARAMETER_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterGender()[j2];
						PARAMETER_UNITS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getParameterUnits()[j2];
						count++;
					}
				}
			}
		}
	}

	/**
	 * Same count-then-copy pattern as the parameters block. Names and gender from each module with
	 * non-null input value names are concatenated, and each gender array must cover its names
	 * array.
	 */
	private static final String INPUT_VALUE_NAMES[], INPUT_VALUE_GENDER[];
	static {

		// Calculate total number of input values
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueNames().length;
				}
			}
		}

		// Allocate memory for input values
		INPUT_VALUE_NAMES=new String[NPARS];
		INPUT_VALUE_GENDER=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueNames().length;j2++) {
						INPUT_VALUE_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueNames()[j2];
						INPUT_VALUE_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputValueGender()[j2];
						count++;
					}
				}
			}
		}
	}

	/**
	 * Input time series use the same two-pass concatenation, keyed on getInputTimesSeriesNames().
	 * A null names array skips that module in both passes.
	 */
	private static final String INPUT_TIME_SERIES_NAMES[], INPUT_TIME_SERIES_GENDER[];
	static {

		// Calculate total number of input time series
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesNames().length;
				}
			}
		}

		// Allocate memory for input time series
		INPUT_TIME_SERIES_NAMES=new String[NPARS];
		INPUT_TIME_SERIES_GENDER=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesNames().length;j2++) {
						INPUT_TIME_SERIES_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesNames()[j2];
						INPUT_TIME_SERIES_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputTimesSeriesGender()[j2];
						count++;
					}
				}
			}
		}
	}

	/**
	 * Output values are concatenated by the same two passes, with decimals held as ints. Entry n
	 * of names, decimals, gender and units describes one value, so a module's decimals, gender and
	 * units arrays must line up with its names array.
	 */
	private static final String OUTPUT_VALUE_NAMES[], OUTPUT_VALUE_UNITS[], OUTPUT_VALUE_GENDER[];
	private static final int OUTPUT_VALUE_DECIMALS[];

	static {

		// Calculate total number of output values
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueNames().length;
				}
			}
		}

		// Allocate memory for output values
		OUTPUT_VALUE_NAMES=new String[NPARS];
		OUTPUT_VALUE_DECIMALS=new int[NPARS];
		OUTPUT_VALUE_GENDER=new String[NPARS];
		OUTPUT_VALUE_UNITS=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueNames().length;j2++) {

						OUTPUT_VALUE_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueNames()[j2];
						OUTPUT_VALUE_DECIMALS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueDecimals()[j2];
						OUTPUT_VALUE_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueGender()[j2];
						OUTPUT_VALUE_UNITS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getValueUnits()[j2];

						count++;
					}
				}
			}
		}
	}

	/**
	 * Output time series follow the same pattern, keyed on getTimeSeriesNames(), with decimals,
	 * gender and units copied at the same running index.
	 */
	private static final String OUTPUT_TIME_SERIES_NAMES[], OUTPUT_TIME_SERIES_UNITS[], OUTPUT_TIME_SERIES_GENDER[];
	private static final int OUTPUT_TIME_SERIES_DECIMALS[];

	static {

		// Calculate total number of output time series
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesNames().length;
				}
			}
		}

		// Allocate memory for output time series
		OUTPUT_TIME_SERIES_NAMES=new String[NPARS];
		OUTPUT_TIME_SERIES_DECIMALS=new int[NPARS];
		OUTPUT_TIME_SERIES_GENDER=new String[NPARS];
		OUTPUT_TIME_SERIES_UNITS=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesNames().length;j2++) {

						OUTPUT_TIME_SERIES_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesNames()[j2];
						OUTPUT_TIME_SERIES_DECIMALS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesDecimals()[j2];
						OUTPUT_TIME_SERIES_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesGender()[j2];
						OUTPUT_TIME_SERIES_UNITS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getTimeSeriesUnits()[j2];

						count++;
					}
				}
			}
		}
	}

	/**
	 * Input vectors are concatenated the same way from getInputVectorNames() and
	 * getInputVectorGender().
	 */
	private static final String INPUT_VECTOR_NAMES[], INPUT_VECTOR_GENDER[];
	static {

		// Calculate total number of input vectors
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorNames().length;
				}
			}
		}

		// Allocate memory for input vectors
		INPUT_VECTOR_NAMES=new String[NPARS];
		INPUT_VECTOR_GENDER=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorNames().length;j2++) {
						INPUT_VECTOR_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorNames()[j2];
						INPUT_VECTOR_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getInputVectorGender()[j2];
						count++;
					}
				}
			}
		}
	}

	/**
	 * Output vectors close the set of flat arrays, keyed on getVectorNames(), with decimals,
	 * gender and units copied alongside each name.
	 */
	private static final String OUTPUT_VECTOR_NAMES[], OUTPUT_VECTOR_UNITS[], OUTPUT_VECTOR_GENDER[];
	private static final int OUTPUT_VECTOR_DECIMALS[];

	static {

		// Calculate total number of outputs
		int NPARS=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorNames()!=null) {
					NPARS+=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorNames().length;
				}
			}
		}

		// Allocate memory for output vectors
		OUTPUT_VECTOR_NAMES=new String[NPARS];
		OUTPUT_VECTOR_DECIMALS=new int[NPARS];
		OUTPUT_VECTOR_GENDER=new String[NPARS];
		OUTPUT_VECTOR_UNITS=new String[NPARS];

		int count=0;
		for(int k2=0;k2<MODULE_GROUPS.length;k2++) {
			for(int i2=0;i2<MODULE_GROUPS[k2].size();i2++) {
				if (((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorNames()!=null) {

					for(int j2=0;j2<((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorNames().length;j2++) {

						OUTPUT_VECTOR_NAMES[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorNames()[j2];
						OUTPUT_VECTOR_DECIMALS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorDecimals()[j2];
						OUTPUT_VECTOR_GENDER[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorGender()[j2];
						OUTPUT_VECTOR_UNITS[count]=((FastModuleImpl)MODULE_GROUPS[k2].get(i2)).getVectorUnits()[j2];

						count++;
					}
				}
			}
		}

	}


//**************************************************************************************************************
//
// Constructors
//
//**************************************************************************************************************


	public UDP_MODULAR() {

		// Assign to model variables
		parameterNames=UDP_MODULAR.PARAMETER_NAMES;
		// The inherited fields receive references to the static arrays and vectors, not copies.
		// Every instance of this model therefore shares them, and a change made through one
		// instance is seen by all.
		parameterUnits=UDP_MODULAR.PARAMETER_UNITS;
		parameterTypes=UDP_MODULAR.PARAMETER_TYPES;
		parameterGender=UDP_MODULAR.PARAMETER_GENDER;

		inputTimesSeriesNames=UDP_MODULAR.INPUT_TIME_SERIES_NAMES;
		inputTimesSeriesGender=UDP_MODULAR.INPUT_TIME_SERIES_GENDER;
		inputValueNames=UDP_MODULAR.INPUT_VALUE_NAMES;
		inputValueGender=UDP_MODULAR.INPUT_VALUE_GENDER;

		valueNames=UDP_MODULAR.OUTPUT_VALUE_NAMES;
		valueUnits=UDP_MODULAR.OUTPUT_VALUE_UNITS;
		valueDecimals=UDP_MODULAR.OUTPUT_VALUE_DECIMALS;
		valueGender=UDP_MODULAR.OUTPUT_VALUE_GENDER;

		timeSeriesNames=UDP_MODULAR.OUTPUT_TIME_SERIES_NAMES;
		timeSeriesUnits=UDP_MODULAR.OUTPUT_TIME_SERIES_UNITS;
		timeSeriesDecimals=UDP_MODULAR.OUTPUT_TIME_SERIES_DECIMALS;
		timeSeriesGender=UDP_MODULAR.OUTPUT_TIME_SERIES_GENDER;

		// entryLevels, entryLevelModuleCombinations, parameters and expertDataNames stay
		// index-aligned by entry level, as built in the static blocks.
		entryLevels=UDP_MODULAR.ENTRY_LEVELS;
		entryLevelModuleCombinations=UDP_MODULAR.ENTRY_LEVEL_MODULE_COMBINATIONS;
		parameters=UDP_MODULAR.PARAMETERS;
		expertDataNames=UDP_MODULAR.EXPERT_DATA_NAMES;

		inputVectorNames=UDP_MODULAR.INPUT_VECTOR_NAMES;
		inputVectorGender=UDP_MODULAR.INPUT_VECTOR_GENDER;

		vectorNames=UDP_MODULAR.OUTPUT_VECTOR_NAMES;
		vectorUnits=UDP_MODULAR.OUTPUT_VECTOR_UNITS;
		vectorDecimals=UDP_MODULAR.OUTPUT_VECTOR_DECIMALS;
		vectorGender=UDP_MODULAR.OUTPUT_VECTOR_GENDER;

		// modules receives the group vectors of module objects.
		modules=UDP_MODULAR.MODULE_GROUPS;
		// moduleGroupNames[k] names the group in modules[k]; both come from arrays of equal
		// length.
		moduleGroupNames=UDP_MODULAR.MODULE_GROUPS_NAMES;

	}

}

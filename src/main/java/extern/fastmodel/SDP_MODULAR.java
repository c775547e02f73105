/*
 * Builds, once at class load, the static description of a modular fast model from its module
 * groups and hands it to every instance. The static blocks run in textual order, and each reads
 * the ones above it. First come the module groups, then the entry levels with a module index per
 * group, then the per-entry-level parameter and expert-data lists, and finally flat name, type,
 * gender, unit and decimal arrays for parameters, inputs and outputs. The constructor points
 * inherited fields at these shared structures.
 */
package extern.fastmodel;

import dss.logging.Logger;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.SDP.SDP1;

import java.util.Vector;

public class SDP_MODULAR extends FastModelImpl {
		
	private static Logger logger = Logger.getLogger(SDP_MODULAR.class.getName());
	
	public boolean isModular() { return true;}
	
	public String getDescription() {
		return "SDP: Surface decision policy";
	}
	
	
	/**
	 * Group names are indexed in step with MODULE_GROUPS. Index k here names the group at
	 * MODULE_GROUPS[k], and this array's length sets how many groups there are.
	 */
	private static final String[] MODULE_GROUPS_NAMES = new String[] {
		"WATER"
		};
				
	/**
	 * Each slot holds the candidate modules of one group. Group 0 (WATER) has one module, SDP1, at
	 * index 0, and that index is what the entry-level combinations refer to.
	 */
	private static final Vector[] MODULE_GROUPS = new Vector[MODULE_GROUPS_NAMES.length];
	static{
		MODULE_GROUPS[0] = new Vector();
			MODULE_GROUPS[0].add(new SDP1());
		
	}

	

	/**
	 * Entry levels are parallel to ENTRY_LEVEL_MODULE_COMBINATIONS, PARAMETERS and
	 * EXPERT_DATA_NAMES, which are all sized from ENTRY_LEVELS.size() when they are created.
	 */
	private static final Vector ENTRY_LEVELS = new Vector();
	/**
	 * For entry level i, the vector holds one Integer per module group k, giving the index of the
	 * chosen module in MODULE_GROUPS[k]. A negative or too-large index means that group
	 * contributes nothing at that level.
	 */
	private static final Vector[] ENTRY_LEVEL_MODULE_COMBINATIONS;
	static{
		ENTRY_LEVELS.addElement(FastModelImpl.ENTRY_LEVEL_NONE);	
		

		
		ENTRY_LEVELS.addElement("Dead End");

		
		// Both levels added above need a combination vector here. The later blocks call get(k) on
		// every entry without a null check, so a level added without one fails class
		// initialization.
		ENTRY_LEVEL_MODULE_COMBINATIONS = new Vector[ENTRY_LEVELS.size()];
		ENTRY_LEVEL_MODULE_COMBINATIONS[0] = new Vector();
		ENTRY_LEVEL_MODULE_COMBINATIONS[1] = new Vector();

		
		
		// Level 0 picks module 0 of WATER (SDP1). This choice feeds EXPERT_DATA_NAMES[0], but
		// PARAMETERS[0] ignores it.
		ENTRY_LEVEL_MODULE_COMBINATIONS[0].add(new Integer(0));

		// With -1, "Dead End" selects no WATER module. The range checks below therefore leave
		// PARAMETERS[1] and EXPERT_DATA_NAMES[1] empty.
		ENTRY_LEVEL_MODULE_COMBINATIONS[1].add(new Integer(-1));

	
	}

	/**
	 * Parameter objects available at each entry level, gathered from the modules' getParameters()
	 * vectors in group order.
	 */
	private static final Vector[] PARAMETERS = new Vector[ENTRY_LEVELS.size()];
	static{
		int i,j,k,l;
		// Level 0 takes the parameters of every module in every group, whatever its combination
		// says. Today that is just SDP1's list.
		PARAMETERS[0] = new Vector(); //NONE
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(l=0; l<MODULE_GROUPS[k].size(); l ++){
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(l)).getParameters().size(); j++){
					PARAMETERS[0].add(((FastModuleImpl) MODULE_GROUPS[k].get(l)).getParameters().get(j));
				}
			}		
		}
		// Levels from 1 onward take parameters only from the module their combination selects in
		// each group.
		for(i=1; i<ENTRY_LEVELS.size(); i++){
			PARAMETERS[i] = new Vector();
			for(k=0; k<MODULE_GROUPS.length; k++){
				int moduleIndex = ((Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(k)).intValue(); 
				// The bounds check skips groups with no selected module, so -1 adds nothing rather
				// than throwing.
				if(moduleIndex>=0&&moduleIndex<MODULE_GROUPS[k].size())
					for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(moduleIndex)).getParameters().size(); j++){
						PARAMETERS[i].add(((FastModuleImpl) MODULE_GROUPS[k].get(moduleIndex)).getParameters().get(j));
					}
			}
		}	

	}
	
	/**
	 * Expert-data names per entry level. Unlike PARAMETERS, level 0 also follows its combination
	 * here, so EXPERT_DATA_NAMES[0] holds SDP1's names and level 1 holds none.
	 */
	private static final Vector[] EXPERT_DATA_NAMES = new Vector[ENTRY_LEVELS.size()];
	static{
		int i,j,k;
		for(i=0; i<ENTRY_LEVELS.size(); i++){
			EXPERT_DATA_NAMES[i] = new Vector();
			for(k=0; k<MODULE_GROUPS.length; k++){
				int moduleIndex = ((Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(k)).intValue(); 
				if(moduleIndex>=0&&moduleIndex<MODULE_GROUPS[k].size()){
					for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(moduleIndex)).getExpertDataNames().size(); j++){
						EXPERT_DATA_NAMES[i].add(((FastModuleImpl) MODULE_GROUPS[k].get(moduleIndex)).getExpertDataNames().get(j));
					}
				}
			}
		}	

	}



	private static final String[] PARAMETER_NAMES;
	private static final String [] PARAMETER_TYPES;	
	private static final String[] PARAMETER_GENDER;
	private static final String[] PARAMETER_UNITS;

	private static final String[] INPUT_VALUE_NAMES;
	private static final String[] INPUT_VALUE_GENDER;

	private static final String[] INPUT_TIME_SERIES_NAMES;
	private static final String[] INPUT_TIME_SERIES_GENDER;

	private static final String[] OUTPUT_VALUE_NAMES;
	private static final int[] OUTPUT_VALUE_DECIMALS;
	private static final String[] OUTPUT_VALUE_GENDER;
	private static final String[] OUTPUT_VALUE_UNITS;

	private static final String[] OUTPUT_TIME_SERIES_NAMES;
	private static final int[] OUTPUT_TIME_SERIES_DECIMALS;
	private static final String[] OUTPUT_TIME_SERIES_GENDER;
	private static final String[] OUTPUT_TIME_SERIES_UNITS;



	private static final String[] INPUT_VECTOR_NAMES;
	private static final String[] INPUT_VECTOR_GENDER;

	private static final String[] OUTPUT_VECTOR_NAMES;
	private static final int[] OUTPUT_VECTOR_DECIMALS;
	private static final String[] OUTPUT_VECTOR_GENDER;
	private static final String[] OUTPUT_VECTOR_UNITS;

	
	/**
	 * Each category is built in two passes over all modules of all groups, with no filtering by
	 * entry level. The first pass sums the name-array lengths to size the arrays, and the second
	 * copies entries in group then module order. A module whose names array is null is skipped in
	 * both passes. For example, modules with 3 and 2 parameter names give length-5 arrays, with
	 * the first module at 0..2 and the second at 3..4.
	 */
	static
	// parameters
	{
		int i,j,k;
		int size;
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames().length;
			}
		}
		PARAMETER_NAMES = new String[size];	
		PARAMETER_TYPES = new String[size];	
		PARAMETER_GENDER = new String[size];
		PARAMETER_UNITS = new String[size];
		// size now becomes the write cursor. After the copy it again equals the total counted
		// above, so every slot is filled.
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames().length; j++){
					PARAMETER_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames()[j];
					// Types, gender and units are indexed by the same j as the names. Each
					// module's companion arrays must be at least as long as its names array, or
					// this throws during class initialization.
					PARAMETER_TYPES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterTypes()[j];
					PARAMETER_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterGender()[j];
					PARAMETER_UNITS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterUnits()[j];
					size++;
				}
			}
		}
		//input value
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames().length;
			}
		}
		INPUT_VALUE_NAMES = new String[size];	
		INPUT_VALUE_GENDER = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames().length; j++){
					INPUT_VALUE_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames()[j];
					INPUT_VALUE_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueGender()[j];
					size++;
				}
			}
		}
		//input time series
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames().length;
			}
		}
		INPUT_TIME_SERIES_NAMES = new String[size];	
		INPUT_TIME_SERIES_GENDER = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames().length; j++){
					INPUT_TIME_SERIES_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames()[j];
					INPUT_TIME_SERIES_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesGender()[j];
					size++;
				}
			}
		}
		//outputs
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames().length;
			}
		}
		OUTPUT_VALUE_NAMES = new String[size];
		OUTPUT_VALUE_DECIMALS = new int[size];
		OUTPUT_VALUE_GENDER = new String[size];
		OUTPUT_VALUE_UNITS = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames().length; j++){
					OUTPUT_VALUE_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames()[j];
					// Decimals, gender and units must line up one-to-one with getValueNames() for
					// each module.
					OUTPUT_VALUE_DECIMALS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueDecimals()[j];
					OUTPUT_VALUE_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueGender()[j];
					OUTPUT_VALUE_UNITS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueUnits()[j];
					size++;
				}
			}
		}
		//output time series
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames().length;
			}
		}
		OUTPUT_TIME_SERIES_NAMES = new String[size];
		OUTPUT_TIME_SERIES_DECIMALS = new int[size];
		OUTPUT_TIME_SERIES_GENDER = new String[size];
		OUTPUT_TIME_SERIES_UNITS = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames().length; j++){
					OUTPUT_TIME_SERIES_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames()[j];
					OUTPUT_TIME_SERIES_DECIMALS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesDecimals()[j];
					OUTPUT_TIME_SERIES_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesGender()[j];
					OUTPUT_TIME_SERIES_UNITS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesUnits()[j];
					size++;
				}
			}
		}
		//input vectors
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames().length;
			}
		}
		INPUT_VECTOR_NAMES = new String[size];	
		INPUT_VECTOR_GENDER = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames().length; j++){
					INPUT_VECTOR_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames()[j];
					INPUT_VECTOR_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorGender()[j];
					size++;
				}
			}
		}
		
		//output vectors
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames()!=null)
					size += ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames().length;
			}
		}
		OUTPUT_VECTOR_NAMES = new String[size];
		OUTPUT_VECTOR_DECIMALS = new int[size];
		OUTPUT_VECTOR_GENDER = new String[size];
		OUTPUT_VECTOR_UNITS = new String[size];
		size = 0;
		for(k=0; k<MODULE_GROUPS.length; k++){
			for(i=0; i<MODULE_GROUPS[k].size(); i++){
				if(((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames()!=null)
				for(j=0; j<((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames().length; j++){
					OUTPUT_VECTOR_NAMES[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames()[j];
					OUTPUT_VECTOR_DECIMALS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorDecimals()[j];
					OUTPUT_VECTOR_GENDER[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorGender()[j];
					OUTPUT_VECTOR_UNITS[size] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorUnits()[j];
					size++;
				}
			}
		}

	}
	
	/**
	 * The constructor only assigns references, so every instance shares the same static arrays and
	 * vectors. A change made through one instance's field is seen by all instances. Nothing is
	 * computed per instance, because all the work happened in the static blocks above.
	 */
	public SDP_MODULAR(){		
		parameterNames = PARAMETER_NAMES;
		parameterUnits = PARAMETER_UNITS;
		parameterTypes = PARAMETER_TYPES;
		parameterGender = PARAMETER_GENDER;

		inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
		inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;

		inputValueNames = INPUT_VALUE_NAMES;
		inputValueGender = INPUT_VALUE_GENDER;

		valueNames = OUTPUT_VALUE_NAMES;
		valueUnits = OUTPUT_VALUE_UNITS;
		valueDecimals = OUTPUT_VALUE_DECIMALS;
		valueGender = OUTPUT_VALUE_GENDER;

		timeSeriesNames = OUTPUT_TIME_SERIES_NAMES;
		timeSeriesUnits = OUTPUT_TIME_SERIES_UNITS;
		timeSeriesDecimals = OUTPUT_TIME_SERIES_DECIMALS;
		timeSeriesGender = OUTPUT_TIME_SERIES_GENDER;

		// Entry levels, combinations, parameters and expert-data names are all indexed by entry
		// level, so they must stay the same length.
		entryLevels = ENTRY_LEVELS;
		entryLevelModuleCombinations = ENTRY_LEVEL_MODULE_COMBINATIONS;
		parameters = PARAMETERS;
		expertDataNames = EXPERT_DATA_NAMES;



		inputVectorNames = INPUT_VECTOR_NAMES;
		inputVectorGender = INPUT_VECTOR_GENDER;

		vectorNames = OUTPUT_VECTOR_NAMES;
		vectorUnits = OUTPUT_VECTOR_UNITS;
		vectorDecimals = OUTPUT_VECTOR_DECIMALS;
		vectorGender = OUTPUT_VECTOR_GENDER;


		// modules and moduleGroupNames receive the two parallel group structures, where index k in
		// one matches index k in the other.
		modules = MODULE_GROUPS;
		moduleGroupNames = MODULE_GROUPS_NAMES;
	}

	
		
}

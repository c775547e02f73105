/*
 * Builds a cash flow model out of four calculation module instances that sit in one module group,
 * and hands their combined metadata to the FastModelImpl base class. The static initializers run
 * in the order they appear. They first build the group, then the entry levels and the module each
 * level selects, then the parameter and expert-data vectors for each level. Last they build flat
 * arrays of names, types, genders, units and decimals for parameters, inputs and outputs, joined
 * module by module in group order. The constructor only points the inherited fields at these
 * shared static structures.
 */
package extern.cashflow;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.CF.CFCAT2;
import extern.fastmodules.CF.CFDCFX;
import extern.fastmodules.CF.CFDENDX;
import extern.fastmodules.CF.CFNPVX;

import java.util.Vector;

public class CF_TNO1_MODULAR extends FastModelImpl {

    private static Logger logger = Logger.getLogger(CF_TNO1_MODULAR.class.getName());

    /**
     * One name per module group, parallel by index to MODULE_GROUPS, so this single name labels
     * group 0.
     */
    private static final String[] MODULE_GROUPS_NAMES = {"TAX AND ROYALTIES AND REVENUES"};

    /**
     * Each group Vector holds FastModuleImpl instances, and a module's position in its group is
     * the index that ENTRY_LEVEL_MODULE_COMBINATIONS refers to. Reordering the add calls below
     * therefore changes which module every entry level selects and the order of every flattened
     * array.
     */
    private static final Vector[] MODULE_GROUPS;

    static {

        // Sized from the names array so that group slots and group names stay parallel.
        MODULE_GROUPS = new Vector[MODULE_GROUPS_NAMES.length];
        MODULE_GROUPS[0] = new Vector();
        MODULE_GROUPS[0].add(new CFCAT2());
        MODULE_GROUPS[0].add(new CFDCFX());
        MODULE_GROUPS[0].add(new CFDENDX());
        MODULE_GROUPS[0].add(new CFNPVX());

    } // end static



    /**
     * Entry-level labels. The position of each label is the index k used by
     * ENTRY_LEVEL_MODULE_COMBINATIONS, PARAMETERS and EXPERT_DATA_NAMES, and the size of this
     * Vector fixes the length of all three arrays.
     */
    private static final Vector ENTRY_LEVELS;

    /**
     * For each entry level, one Integer per module group giving the index of the module to use
     * inside that group, or -1 to leave that group out.
     */
    private static final Vector[] ENTRY_LEVEL_MODULE_COMBINATIONS;

    static {

        ENTRY_LEVELS = new Vector();

        // module 0
        ENTRY_LEVELS.addElement(ENTRY_LEVEL_NONE);
        // module 2
        ENTRY_LEVELS.addElement("Dead End");
        // module 1
        ENTRY_LEVELS.addElement("Discounted Cashflow");
        // module 3
        ENTRY_LEVELS.addElement("Net Present Value");

        // define for each sectorgroup which module should be included
        // -1 means that that module is NOT included

        ENTRY_LEVEL_MODULE_COMBINATIONS = new Vector[ENTRY_LEVELS.size()];
        // Each level's Vector must end up with at least MODULE_GROUPS.length entries, because the
        // later loops call get(l) for every group l and Vector.get throws on a missing position.
        // With one group, each level gets a single Integer: "Dead End" at level 1 picks index 2
        // (CFDENDX), while "Discounted Cashflow" at level 2 picks index 1 (CFDCFX), so label order
        // and module order differ.
        for (int k = 0; k < ENTRY_LEVELS.size(); k++) {
            ENTRY_LEVEL_MODULE_COMBINATIONS[k] = new Vector();
        }

        // module 0
        ENTRY_LEVEL_MODULE_COMBINATIONS[0].add(new Integer(0));
        // module 2
        ENTRY_LEVEL_MODULE_COMBINATIONS[1].add(new Integer(2));
        // module 1
        ENTRY_LEVEL_MODULE_COMBINATIONS[2].add(new Integer(1));
        // module 3
        ENTRY_LEVEL_MODULE_COMBINATIONS[3].add(new Integer(3));

    } // end static

    /**
     * For each entry level, the parameter objects exposed at that level, taken from the modules'
     * getParameters() vectors.
     */
    private static final Vector[] PARAMETERS;

    static {

        // This block reads MODULE_GROUPS, ENTRY_LEVELS and ENTRY_LEVEL_MODULE_COMBINATIONS, so it
        // works only because their static blocks come earlier in the class; moving it above them
        // would leave those fields null here.
        PARAMETERS = new Vector[ENTRY_LEVELS.size()];

        // MAIN ENTRY LEVEL


        PARAMETERS[0] = new Vector();
        // Level 0 ignores its combination entry and gathers the parameters of every module in
        // every group, so the main level exposes all four modules' parameters. Vector.add keeps
        // duplicates, so an object returned by two modules appears twice.
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int l = 0; l < MODULE_GROUPS[k].size(); l++) {
                for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(l)).getParameters().size(); j++) {
                    PARAMETERS[0].add(((FastModuleImpl) MODULE_GROUPS[k].get(l)).getParameters().get(j));
                }
            }
        }


        // Levels 1 and up take, for each group l, only the parameters of the module named by
        // combination entry l; for example, level 3 reads index 3 and receives only CFNPVX's
        // parameters.
        for (int k = 1; k < ENTRY_LEVELS.size(); k++) {
            PARAMETERS[k] = new Vector();
            for (int l = 0; l < MODULE_GROUPS.length; l++) {
                int module_idx = ((Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[k].get(l));
                // The range check skips a group whose entry is -1 or lies beyond the end of the
                // group, so such a group adds nothing instead of throwing.
                if ((module_idx >= 0) && (module_idx < MODULE_GROUPS[l].size())) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[l].get(module_idx)).getParameters().size(); j++) {
                        PARAMETERS[k].add(((FastModuleImpl) MODULE_GROUPS[l].get(module_idx)).getParameters().get(j));
                    }
                }
            }
        }

    } // end static


    /**
     * For each entry level, the expert data names of the module selected in each group.
     */
    private static final Vector[] EXPERT_DATA_NAMES;

    static {

        EXPERT_DATA_NAMES = new Vector[ENTRY_LEVELS.size()];


        // Unlike PARAMETERS, level 0 is not special-cased here. It follows its combination entry
        // 0, so it gets only the expert data names of the module at index 0, CFCAT2.
        for (int k = 0; k < ENTRY_LEVELS.size(); k++) {
            EXPERT_DATA_NAMES[k] = new Vector();
            for (int l = 0; l < MODULE_GROUPS.length; l++) {
                int module_idx = ((Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[k].get(l));
                if ((module_idx >= 0) && (module_idx < MODULE_GROUPS[l].size())) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[l].get(module_idx)).getExpertDataNames().size(); j++) {
                        EXPERT_DATA_NAMES[k].add(((FastModuleImpl) MODULE_GROUPS[l].get(module_idx)).getExpertDataNames().get(j));
                    }
                }
            }
        }

    }

    /**
     * Parallel arrays in which position i of all four describes the same parameter, ordered by
     * group and then by module position.
     */
    private static final String PARAMETER_NAMES[];
    private static final String PARAMETER_TYPES[];
    private static final String PARAMETER_GENDER[];
    private static final String PARAMETER_UNITS[];

    static {
        // The first pass only counts names so that the four arrays can be allocated at exactly
        // that size. A module whose getParameterNames() returns null adds nothing here and is
        // skipped in the fill pass too.
        int total_parameter_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames() != null)
                    total_parameter_names = total_parameter_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames().length;
            }
        }

        PARAMETER_NAMES = new String[total_parameter_names];
        PARAMETER_TYPES = new String[total_parameter_names];
        PARAMETER_GENDER = new String[total_parameter_names];
        PARAMETER_UNITS = new String[total_parameter_names];

        // The second pass copies entries in the same order the count visited them. If CFCAT2
        // returned 3 names, CFDCFX 2 and the other two null, the total is 5 and CFDCFX's names
        // land at positions 3 and 4.
        int parameter_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames().length; j++) {
                        PARAMETER_NAMES[parameter_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterNames()[j];
                        // Types, gender and units are read with the name's index j. Each module's
                        // arrays must therefore be at least as long as its names array, or the
                        // index error ends class initialization.
                        PARAMETER_TYPES[parameter_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterTypes()[j];
                        PARAMETER_GENDER[parameter_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterGender()[j];
                        PARAMETER_UNITS[parameter_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getParameterUnits()[j];
                        parameter_idx++;
                    }
                }
            }
        }

    } // end static


    /**
     * Scalar input names and genders, built by the same count-then-fill pattern, with position i
     * in both arrays describing the same input.
     */
    private static final String INPUT_VALUE_NAMES[];
    private static final String INPUT_VALUE_GENDER[];

    static {
        int total_value_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames() != null)
                    total_value_names = total_value_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames().length;
            }
        }

        INPUT_VALUE_NAMES = new String[total_value_names];
        INPUT_VALUE_GENDER = new String[total_value_names];

        int value_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames().length; j++) {
                        INPUT_VALUE_NAMES[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueNames()[j];
                        // Indexed by the name's position, so a module's gender array must be at
                        // least as long as its input value names array.
                        INPUT_VALUE_GENDER[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputValueGender()[j];
                        value_idx++;
                    }
                }
            }
        }

    }

    /**
     * Input time series names and genders, flattened the same way; only modules with a non-null
     * name array contribute.
     */
    private static final String INPUT_TIME_SERIES_NAMES[];
    private static final String INPUT_TIME_SERIES_GENDER[];

    static {
        int total_time_series_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames() != null)
                    total_time_series_names = total_time_series_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames().length;
            }
        }

        INPUT_TIME_SERIES_NAMES = new String[total_time_series_names];
        INPUT_TIME_SERIES_GENDER = new String[total_time_series_names];

        int time_series_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames().length; j++) {
                        INPUT_TIME_SERIES_NAMES[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesNames()[j];
                        INPUT_TIME_SERIES_GENDER[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputTimesSeriesGender()[j];
                        time_series_idx++;
                    }
                }
            }
        }

    }

    /**
     * Output scalar values with their display decimals, gender and units, kept parallel by
     * position across the four arrays.
     */
    private static final String OUTPUT_VALUE_NAMES[];
    private static final int OUTPUT_VALUE_DECIMALS[];
    private static final String OUTPUT_VALUE_GENDER[];
    private static final String OUTPUT_VALUE_UNITS[];

    static {
        int total_value_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames() != null)
                    total_value_names = total_value_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames().length;
            }
        }

        OUTPUT_VALUE_NAMES = new String[total_value_names];
        // The int array starts at 0 in every slot, but the fill pass overwrites each slot, because
        // it visits exactly the names that were counted.
        OUTPUT_VALUE_DECIMALS = new int[total_value_names];
        OUTPUT_VALUE_GENDER = new String[total_value_names];
        OUTPUT_VALUE_UNITS = new String[total_value_names];

        int value_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames().length; j++) {
                        OUTPUT_VALUE_NAMES[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueNames()[j];
                        OUTPUT_VALUE_DECIMALS[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueDecimals()[j];
                        OUTPUT_VALUE_GENDER[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueGender()[j];
                        OUTPUT_VALUE_UNITS[value_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getValueUnits()[j];
                        value_idx++;
                    }
                }
            }
        }

    }


    /**
     * Output time series metadata, flattened into four parallel arrays in group and module order.
     */
    private static final String OUTPUT_TIME_SERIES_NAMES[];
    private static final int OUTPUT_TIME_SERIES_DECIMALS[];
    private static final String OUTPUT_TIME_SERIES_GENDER[];
    private static final String OUTPUT_TIME_SERIES_UNITS[];

    static {
        int total_time_series_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames() != null)
                    total_time_series_names = total_time_series_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames().length;
            }
        }

        OUTPUT_TIME_SERIES_NAMES = new String[total_time_series_names];
        OUTPUT_TIME_SERIES_DECIMALS = new int[total_time_series_names];
        OUTPUT_TIME_SERIES_GENDER = new String[total_time_series_names];
        OUTPUT_TIME_SERIES_UNITS = new String[total_time_series_names];

        int time_series_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames().length; j++) {
                        OUTPUT_TIME_SERIES_NAMES[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesNames()[j];
                        OUTPUT_TIME_SERIES_DECIMALS[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesDecimals()[j];
                        OUTPUT_TIME_SERIES_GENDER[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesGender()[j];
                        OUTPUT_TIME_SERIES_UNITS[time_series_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getTimeSeriesUnits()[j];
                        time_series_idx++;
                    }
                }
            }
        }

    }

    /**
     * Input vector names and genders, using the same two-pass scheme and skipping modules whose
     * name array is null.
     */
    private static final String INPUT_VECTOR_NAMES[];
    private static final String INPUT_VECTOR_GENDER[];

    static {
        int total_vector_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames() != null)
                    total_vector_names = total_vector_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames().length;
            }
        }

        INPUT_VECTOR_NAMES = new String[total_vector_names];
        INPUT_VECTOR_GENDER = new String[total_vector_names];

        int vector_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames().length; j++) {
                        INPUT_VECTOR_NAMES[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorNames()[j];
                        INPUT_VECTOR_GENDER[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getInputVectorGender()[j];
                        vector_idx++;
                    }
                }
            }
        }

    }

    /**
     * Output vector metadata; decimals, gender and units are indexed by the vector name's position
     * within each module.
     */
    private static final String OUTPUT_VECTOR_NAMES[];
    private static final int OUTPUT_VECTOR_DECIMALS[];
    private static final String OUTPUT_VECTOR_GENDER[];
    private static final String OUTPUT_VECTOR_UNITS[];

    static {
        int total_vector_names = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames() != null)
                    total_vector_names = total_vector_names + ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames().length;
            }
        }

        OUTPUT_VECTOR_NAMES = new String[total_vector_names];
        OUTPUT_VECTOR_DECIMALS = new int[total_vector_names];
        OUTPUT_VECTOR_GENDER = new String[total_vector_names];
        OUTPUT_VECTOR_UNITS = new String[total_vector_names];

        int vector_idx = 0;
        for (int k = 0; k < MODULE_GROUPS.length; k++) {
            for (int i = 0; i < MODULE_GROUPS[k].size(); i++) {
                if (((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames() != null) {
                    for (int j = 0; j < ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames().length; j++) {
                        OUTPUT_VECTOR_NAMES[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorNames()[j];
                        OUTPUT_VECTOR_DECIMALS[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorDecimals()[j];
                        OUTPUT_VECTOR_GENDER[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorGender()[j];
                        OUTPUT_VECTOR_UNITS[vector_idx] = ((FastModuleImpl) MODULE_GROUPS[k].get(i)).getVectorUnits()[j];
                        vector_idx++;
                    }
                }
            }
        }

    }

    /**
     * Always true; the constructor supplies the module groups through modules and
     * moduleGroupNames.
     */
    public boolean isModular() {
        return true;
    }


    public String getDescription() {
        return "CF: Cash Flow Modules";
    }


    /**
     * Forwards to the four-argument overload, passing null as the second argument and the sample
     * and period counts unchanged.
     */
    public void storeAllParameters(EndNodeScenarioCombination esc, int nsamples, int nperiods) throws ParameterUndefinedException, CalculateException {
        this.storeAllParameters(esc, null, nsamples, nperiods);
    }


    // CONSTRUCTOR
    public CF_TNO1_MODULAR() {
        // The inherited fields are assigned only after the base constructor returns, so the values
        // set below replace whatever it put there.
        super();
        // Each assignment copies a reference, not the array, so all instances share one set of
        // static arrays, and a change made through one instance shows in every other.
        this.parameterNames = PARAMETER_NAMES;
        this.parameterUnits = PARAMETER_UNITS;
        this.parameterTypes = PARAMETER_TYPES;
        this.parameterGender = PARAMETER_GENDER;
        this.inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
        this.inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
        this.inputValueNames = INPUT_VALUE_NAMES;
        this.inputValueGender = INPUT_VALUE_GENDER;
        this.valueNames = OUTPUT_VALUE_NAMES;
        this.valueUnits = OUTPUT_VALUE_UNITS;
        this.valueDecimals = OUTPUT_VALUE_DECIMALS;
        this.valueGender = OUTPUT_VALUE_GENDER;
        this.timeSeriesNames = OUTPUT_TIME_SERIES_NAMES;
        this.timeSeriesUnits = OUTPUT_TIME_SERIES_UNITS;
        this.timeSeriesDecimals = OUTPUT_TIME_SERIES_DECIMALS;
        this.timeSeriesGender = OUTPUT_TIME_SERIES_GENDER;
        // The entry-level structures stay index-aligned: entryLevels,
        // entryLevelModuleCombinations, parameters and expertDataNames all use the same level
        // index k.
        this.entryLevels = ENTRY_LEVELS;
        this.entryLevelModuleCombinations = ENTRY_LEVEL_MODULE_COMBINATIONS;
        this.parameters = PARAMETERS;
        this.expertDataNames = EXPERT_DATA_NAMES;

        // Vector metadata is assigned like the other metadata, from the flattened static arrays
        // built above.
        this.inputVectorNames = INPUT_VECTOR_NAMES;
        this.inputVectorGender = INPUT_VECTOR_GENDER;
        this.vectorNames = OUTPUT_VECTOR_NAMES;
        this.vectorUnits = OUTPUT_VECTOR_UNITS;
        this.vectorDecimals = OUTPUT_VECTOR_DECIMALS;
        this.vectorGender = OUTPUT_VECTOR_GENDER;

        // modules receives the group Vectors themselves, which hold module instances, parallel
        // to moduleGroupNames by index.
        this.modules = MODULE_GROUPS;
        this.moduleGroupNames = MODULE_GROUPS_NAMES;


    } // end constructor

} // end class

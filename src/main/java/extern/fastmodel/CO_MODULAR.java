/*
 * Builds, once when the class loads, the full metadata of a model from its module groups; here
 * there is one group, "TAX", holding a single COTAX1 module. The static blocks run in textual
 * order. Each one reads MODULE_GROUPS and flattens the modules' per-field arrays (parameters,
 * input values, input time series, output values, time series and vectors) into one concatenated
 * array per field. Other blocks build parameter and expert-data lists for each entry level from a
 * table of module indices. The constructor then points the inherited FastModelImpl fields at these
 * static arrays, so every instance sees the same arrays.
 */
package extern.fastmodel;

import dss.logging.Logger;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.CO.COTAX1;

import java.util.Vector;

/**
 * Every static field below depends on MODULE_GROUPS and ENTRY_LEVELS being filled first, which
 * holds only because their static blocks appear earlier in the class.
 */
public class CO_MODULAR extends FastModelImpl {
  private static Logger logger = Logger.getLogger(CO_MODULAR.class.getName());

  /** List of module groups */
  private static final String MODULE_GROUPS_NAMES[] = {
    "TAX",
  };

  /** Module Module: contains all the information about modules */
  @SuppressWarnings("unchecked")
  private static final Vector MODULE_GROUPS[] = new Vector[CO_MODULAR.MODULE_GROUPS_NAMES.length];
  static {
    // The position of a group in MODULE_GROUPS matches its name in MODULE_GROUPS_NAMES, so index 0
    // is "TAX". The position of a module inside a group's Vector is the module index that
    // ENTRY_LEVEL_MODULE_COMBINATIONS refers to; COTAX1 is module 0 of TAX.
    MODULE_GROUPS[0] = new Vector();
    MODULE_GROUPS[0].add(new COTAX1());

    // attach other modules here...
  }
  
  /** Entry Level Names */
  @SuppressWarnings("unchecked")
  private static final Vector ENTRY_LEVELS = new Vector();
  static {
    // Index 0 is the "none" level and index 1 is "Dead End". ENTRY_LEVEL_MODULE_COMBINATIONS,
    // PARAMETERS and EXPERT_DATA_NAMES are sized from this Vector when they are created, so a new
    // level must be added here and given an entry in each of those arrays.
    ENTRY_LEVELS.addElement(ENTRY_LEVEL_NONE);
    ENTRY_LEVELS.addElement("Dead End");
  }

  /**
   * Entry Level Description. This will be the same length as Entry Level Names.
   * The first entry in the module combination is set to zero for the "none"
   * entry level. Valid module indices are non-negative.
   */
  @SuppressWarnings("unchecked")
  private static final Vector[] ENTRY_LEVEL_MODULE_COMBINATIONS = new Vector[CO_MODULAR.ENTRY_LEVELS.size()];
  static {
    // Each combination Vector needs one Integer per module group, in group order, because the
    // loops below call get(j) for every group j. A level with fewer entries makes Vector.get throw
    // during class initialisation.
    ENTRY_LEVEL_MODULE_COMBINATIONS[0] = new Vector();
    ENTRY_LEVEL_MODULE_COMBINATIONS[1] = new Vector();

    // The "none" level picks module 0 of TAX. PARAMETERS[0] ignores this value, but
    // EXPERT_DATA_NAMES[0] uses it.
    ENTRY_LEVEL_MODULE_COMBINATIONS[0].add(new Integer(0));
    // -1 fails the range check in the loops below, so "Dead End" selects no TAX module and gets
    // empty parameter and expert-data lists.
    ENTRY_LEVEL_MODULE_COMBINATIONS[1].add(new Integer(-1));
  }
  
  /**
   * List of parameters, this will be the same length as "EntryLevels"
   * Parameters are read in depending on the entry level
   */
  @SuppressWarnings("unchecked")
  private static final Vector PARAMETERS[] = new Vector[CO_MODULAR.ENTRY_LEVELS.size()];
  static {
    // Set zero entry level list
    CO_MODULAR.PARAMETERS[0] = new Vector();
    // Level 0 is built differently from the other levels: it takes the getParameters() entries of
    // every module in every group, in group then module order, whatever its combination says.
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        for (int c = 0; c < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameters().size(); c++) {
          CO_MODULAR.PARAMETERS[0].add(((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameters().get(c));
        }
      }
    }
    // Set entry level lists
    for (int i = 1; i < CO_MODULAR.ENTRY_LEVELS.size(); i++) {
      // Levels from 1 upward take parameters only from the one module that their combination names
      // in each group.
      CO_MODULAR.PARAMETERS[i] = new Vector();
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS.length; j++) {
        // For "Dead End" this reads -1 for group 0 (TAX).
        int m = ((Integer) CO_MODULAR.ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(j)).intValue();
        // An index below zero or past the end of the group selects nothing, so that group adds no
        // parameters to this level; that is how -1 is handled.
        if (m >= 0 && m < CO_MODULAR.MODULE_GROUPS[j].size()) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[j].get(m)).getParameters().size(); k++) {
            CO_MODULAR.PARAMETERS[i].add(((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[j].get(m)).getParameters().get(k));
          }
        }
      }
    }
  }
  
  /** List of Expert Data Names */
  @SuppressWarnings("unchecked")
  private static final Vector EXPERT_DATA_NAMES[] = new Vector[CO_MODULAR.ENTRY_LEVELS.size()];
  static {
    // Unlike PARAMETERS, level 0 here goes through its combination too. Level 0 reads index 0 and
    // receives COTAX1's expert data names; level 1 reads -1 and stays empty.
    for (int i = 0; i < CO_MODULAR.ENTRY_LEVELS.size(); i++) {
      CO_MODULAR.EXPERT_DATA_NAMES[i] = new Vector();
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS.length; j++) {
        int m = ((Integer) CO_MODULAR.ENTRY_LEVEL_MODULE_COMBINATIONS[i].get(j)).intValue();
        if (m >= 0 && m < CO_MODULAR.MODULE_GROUPS[j].size()) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[j].get(m)).getExpertDataNames().size(); k++) {
            CO_MODULAR.EXPERT_DATA_NAMES[i].add(((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[j].get(m)).getExpertDataNames().get(k));
          }
        }
      }
    }
  }

  // Setup Parameters
  private static final String PARAMETER_NAMES[],
                              PARAMETER_TYPES[],
                              PARAMETER_GENDER[],
                              PARAMETER_UNITS[];
  static {
    // Two passes: the first sums the lengths of all non-null name arrays so the flat arrays can be
    // allocated at their exact size, and the second copies into them. Both passes skip the same
    // null cases, so the copy fills exactly count slots. For example, modules with 3 and 2 names
    // give length 5, with the first module at 0–2 and the second at 3–4.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterNames().length;
        }
      }
    }
    // When no module has parameter names, count is 0 and these become zero-length arrays, not
    // null.
    PARAMETER_NAMES = new String[count];
    PARAMETER_TYPES = new String[count];
    PARAMETER_GENDER = new String[count];
    PARAMETER_UNITS = new String[count];
    // count is reset so it can serve as the write position of the copy pass.
    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterNames().length; k++) {
            CO_MODULAR.PARAMETER_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterNames()[k];
            // Only getParameterNames() is null-checked. The types, gender and units arrays are
            // indexed by the same k, so each must be at least as long as the names array, or the
            // static initialiser throws.
            CO_MODULAR.PARAMETER_TYPES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterTypes()[k];
            CO_MODULAR.PARAMETER_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterGender()[k];
            CO_MODULAR.PARAMETER_UNITS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getParameterUnits()[k];
            
            count++;
          }
        }
      }
    }
  }

  //
  // Input Value Names
  //
  private static final String INPUT_VALUE_NAMES[],
                              INPUT_VALUE_GENDER[];
  static {
    // This follows the same count-then-copy pattern for input values. The gender array of each
    // module is read at every position of its name array.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueNames().length;
        }
      }
    }
    INPUT_VALUE_NAMES = new String[count];
    INPUT_VALUE_GENDER = new String[count];
    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueNames().length; k++) {
            CO_MODULAR.INPUT_VALUE_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueNames()[k];
            CO_MODULAR.INPUT_VALUE_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputValueGender()[k];

            count++;
          }
        }
      }
    }
  }

  //
  // Input Time Series
  //
  private static final String INPUT_TIME_SERIES_NAMES[],
                              INPUT_TIME_SERIES_GENDER[];
  static {
    // Input time series use the same two passes, keyed on getInputTimesSeriesNames(). A module
    // whose name array is null adds nothing, and its gender array is not read.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames().length;
        }
      }
    }

    INPUT_TIME_SERIES_NAMES = new String[count];
    INPUT_TIME_SERIES_GENDER = new String[count];

    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames().length; k++) {
            CO_MODULAR.INPUT_TIME_SERIES_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames()[k];
            CO_MODULAR.INPUT_TIME_SERIES_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputTimesSeriesGender()[k];

            count++;
          }
        }
      }
    }
  }

  private static final String OUTPUT_VALUE_NAMES[],
                              OUTPUT_VALUE_GENDER[],
                              OUTPUT_VALUE_UNITS[];
  private static final int OUTPUT_VALUE_DECIMALS[];
  static {
    // Output values: the decimals, gender and units arrays of each module must line up with its
    // value names. Slot n of every flat array here describes the same output value.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueNames().length;
        }
      }
    }
    OUTPUT_VALUE_NAMES = new String[count];
    OUTPUT_VALUE_DECIMALS = new int[count];
    OUTPUT_VALUE_GENDER = new String[count];
    OUTPUT_VALUE_UNITS = new String[count];
    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueNames().length; k++) {
            CO_MODULAR.OUTPUT_VALUE_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueNames()[k];
            CO_MODULAR.OUTPUT_VALUE_DECIMALS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueDecimals()[k];
            CO_MODULAR.OUTPUT_VALUE_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueGender()[k];
            CO_MODULAR.OUTPUT_VALUE_UNITS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getValueUnits()[k];

            count++;
          }
        }
      }
    }
  }

  //
  // Output Time Series
  //
  private static final String OUTPUT_TIME_SERIES_NAMES[],
                              OUTPUT_TIME_SERIES_GENDER[],
                              OUTPUT_TIME_SERIES_UNITS[];
  private static final int OUTPUT_TIME_SERIES_DECIMALS[];
  static {
    // Output time series are concatenated in the same order. Group order comes first, then module
    // order within a group, then the module's own order.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesNames().length;
        }
      }
    }

    OUTPUT_TIME_SERIES_NAMES = new String[count];
    OUTPUT_TIME_SERIES_DECIMALS = new int[count];
    OUTPUT_TIME_SERIES_GENDER = new String[count];
    OUTPUT_TIME_SERIES_UNITS = new String[count];

    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesNames().length; k++) {
            CO_MODULAR.OUTPUT_TIME_SERIES_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesNames()[k];
            CO_MODULAR.OUTPUT_TIME_SERIES_DECIMALS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesDecimals()[k];
            CO_MODULAR.OUTPUT_TIME_SERIES_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesGender()[k];
            CO_MODULAR.OUTPUT_TIME_SERIES_UNITS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getTimeSeriesUnits()[k];

            count++;
          }
        }
      }
    }
  }

  //
  // Input Vector Names
  //
  private static final String INPUT_VECTOR_NAMES[],
                              INPUT_VECTOR_GENDER[];
  static {
    // Input vector names and genders are flattened using the count taken from
    // getInputVectorNames().
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorNames().length;
        }
      }
    }
    INPUT_VECTOR_NAMES = new String[count];
    INPUT_VECTOR_GENDER = new String[count];
    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorNames().length; k++) {
            CO_MODULAR.INPUT_VECTOR_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorNames()[k];
            CO_MODULAR.INPUT_VECTOR_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getInputVectorGender()[k];

            count++;
          }
        }
      }
    }
  }

  //
  // Vector Names
  //
  private static final String OUTPUT_VECTOR_NAMES[],
                              OUTPUT_VECTOR_GENDER[],
                              OUTPUT_VECTOR_UNITS[];
  private static final int OUTPUT_VECTOR_DECIMALS[];
  static {
    // Output vectors: as with output values, the four flat arrays are parallel. A module's
    // decimals, gender and units arrays must each cover every index of its getVectorNames() array.
    int count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorNames() != null) {
          count += ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorNames().length;
        }
      }
    }
    OUTPUT_VECTOR_NAMES = new String[count];
    OUTPUT_VECTOR_DECIMALS = new int[count];
    OUTPUT_VECTOR_GENDER = new String[count];
    OUTPUT_VECTOR_UNITS = new String[count];
    count = 0;
    for (int i = 0; i < CO_MODULAR.MODULE_GROUPS.length; i++) {
      for (int j = 0; j < CO_MODULAR.MODULE_GROUPS[i].size(); j++) {
        if (((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorNames() != null) {
          for (int k = 0; k < ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorNames().length; k++) {
            CO_MODULAR.OUTPUT_VECTOR_NAMES[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorNames()[k];
            CO_MODULAR.OUTPUT_VECTOR_DECIMALS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorDecimals()[k];
            CO_MODULAR.OUTPUT_VECTOR_GENDER[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorGender()[k];
            CO_MODULAR.OUTPUT_VECTOR_UNITS[count] = ((FastModuleImpl) CO_MODULAR.MODULE_GROUPS[i].get(j)).getVectorUnits()[k];
            
            count++;
          }
        }
      }
    }
  }

  /**
   * Returns whether this Model is built with modular libraries.
   * 
   * @return True.
   */
  public boolean isModular() {
    // Always returns true, matching the module-group tables that the constructor publishes.
    return true;
  }

  public String getDescription() {
    // A fixed label that does not change with the modules registered.
    return "CO: Commercial Modules";
  }

  /**
   * Each assignment stores a reference to a static array rather than a copy. All instances and the
   * class therefore share one set of arrays, and a change to an element through any of them is
   * seen by all.
   */
  public CO_MODULAR() {
    this.parameterNames = CO_MODULAR.PARAMETER_NAMES;
    this.parameterUnits = CO_MODULAR.PARAMETER_UNITS;
    this.parameterTypes = CO_MODULAR.PARAMETER_TYPES;
    this.parameterGender = CO_MODULAR.PARAMETER_GENDER;

    this.inputTimesSeriesNames = CO_MODULAR.INPUT_TIME_SERIES_NAMES;
    this.inputTimesSeriesGender = CO_MODULAR.INPUT_TIME_SERIES_GENDER;

    this.inputValueNames = CO_MODULAR.INPUT_VALUE_NAMES;
    this.inputValueGender = CO_MODULAR.INPUT_VALUE_GENDER;

    this.valueNames = CO_MODULAR.OUTPUT_VALUE_NAMES;
    this.valueUnits = CO_MODULAR.OUTPUT_VALUE_UNITS;
    this.valueDecimals = CO_MODULAR.OUTPUT_VALUE_DECIMALS;
    this.valueGender = CO_MODULAR.OUTPUT_VALUE_GENDER;

    this.timeSeriesNames = CO_MODULAR.OUTPUT_TIME_SERIES_NAMES;
    this.timeSeriesUnits = CO_MODULAR.OUTPUT_TIME_SERIES_UNITS;
    this.timeSeriesDecimals = CO_MODULAR.OUTPUT_TIME_SERIES_DECIMALS;
    this.timeSeriesGender = CO_MODULAR.OUTPUT_TIME_SERIES_GENDER;

    // The entry-level tables are handed over together because they are indexed in parallel by
    // entry level: names, module combinations, parameter lists and expert data names.
    this.entryLevels = CO_MODULAR.ENTRY_LEVELS;
    this.entryLevelModuleCombinations = CO_MODULAR.ENTRY_LEVEL_MODULE_COMBINATIONS;
    this.parameters = CO_MODULAR.PARAMETERS;
    this.expertDataNames = CO_MODULAR.EXPERT_DATA_NAMES;

    this.inputVectorNames = CO_MODULAR.INPUT_VECTOR_NAMES;
    this.inputVectorGender = CO_MODULAR.INPUT_VECTOR_GENDER;
    this.vectorNames = CO_MODULAR.OUTPUT_VECTOR_NAMES;
    this.vectorUnits = CO_MODULAR.OUTPUT_VECTOR_UNITS;
    this.vectorDecimals = CO_MODULAR.OUTPUT_VECTOR_DECIMALS;
    this.vectorGender = CO_MODULAR.OUTPUT_VECTOR_GENDER;

    // The group Vectors and their names share the same indexing, so the inherited modules and
    // moduleGroupNames line up group for group.
    this.modules = CO_MODULAR.MODULE_GROUPS;
    this.moduleGroupNames = CO_MODULAR.MODULE_GROUPS_NAMES;
  }
}

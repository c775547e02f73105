/*
 * Builds a modular model from module groups: one group, named GEOTHERM, whose vector holds a
 * single BAS module instance. Static blocks run in textual order at class load. The module vectors
 * and entry levels are filled first, then the per-level module choices, then per-level parameter
 * and expert-data vectors, and then flat parallel arrays of names, types, genders, units and
 * decimals copied from each module. The constructor points the inherited fields at these static
 * arrays, so every instance shares one set of tables, and modules and moduleGroupNames tell the
 * base class which module sits in which group.
 */
package extern.fastmodel;

import dss.logging.Logger;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.BAS.BAS;

import java.util.Vector;

/**
 * Model whose metadata tables are the concatenation of its modules' metadata, computed once per
 * class rather than per instance.
 */
public class BAS_MODULAR
    extends FastModelImpl {

  /** Class logger */
  private static Logger logger = Logger.getLogger(BAS_MODULAR.class.getName());

  /** Identifies the modules used */
  private static final String[] MODULE_GROUPS_NAMES = { "GEOTHERM" };

  /** Provides the modules filling each module group */
  @SuppressWarnings("unchecked")
  private static final Vector[] MODULE_GROUPS = new Vector[MODULE_GROUPS_NAMES.length];
  static {
    // Group 0's vector holds the module instances for the GEOTHERM group. The position of BAS in
    // this vector (0) is the index that ENTRY_LEVEL_MODULE_COMBINATIONS refers to below.
    MODULE_GROUPS[0] = new Vector();
    MODULE_GROUPS[0].add(new BAS());
  }

  /** Identifies the different entry levels for this model */
  private static final Vector ENTRY_LEVELS = new Vector();
  static {
    // The number of elements added here (2) fixes the length of ENTRY_LEVEL_MODULE_COMBINATIONS,
    // PARAMETERS and EXPERT_DATA_NAMES. Those initializers come later in the text and read
    // ENTRY_LEVELS.size() after this block has run, so adding a level here needs a matching vector
    // in each of those arrays.
    ENTRY_LEVELS.addElement(ENTRY_LEVEL_NONE);
    ENTRY_LEVELS.addElement("Dead End");
  }

  /** Define the selected module id of each group at the various levels*/
  @SuppressWarnings("unchecked")
  private static final Vector[] ENTRY_LEVEL_MODULE_COMBINATIONS = new Vector[ENTRY_LEVELS.size()];
  static {
    // Each level's vector holds one Integer per module group, in MODULE_GROUPS order, giving the
    // index of the chosen module inside that group's vector. Both levels pick module 0, the BAS
    // instance.
    ENTRY_LEVEL_MODULE_COMBINATIONS[0] = new Vector();
    ENTRY_LEVEL_MODULE_COMBINATIONS[1] = new Vector();

    // Level 0(No Level)
    ENTRY_LEVEL_MODULE_COMBINATIONS[0].add(new Integer(0)); // For GEOTHERM

    // Level 1
    ENTRY_LEVEL_MODULE_COMBINATIONS[1].add(new Integer(0)); // For GEOTHERM
  }

  /** Parameters available at each entry level */
  @SuppressWarnings("unchecked")
  private static final Vector[] PARAMETERS = new Vector[ENTRY_LEVELS.size()];

  static {

    // Level 0
    PARAMETERS[0] = new Vector();

    // Level 0 does not consult ENTRY_LEVEL_MODULE_COMBINATIONS. It gathers the parameters of every
    // module in every group. With one group holding one BAS, it receives all of BAS's parameters,
    // in the order getParameters returns them.
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        for (int i = 0;
             i < ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
             getParameters().size(); i++) {
          PARAMETERS[0].add( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(
              moduleCounter)).getParameters().get(i));
        }
      }
    }

    // Levels 1..n
    for (int levelNumber = 1; levelNumber < ENTRY_LEVELS.size(); levelNumber++) {
      // From level 1 on, each level gets its own vector and only the modules chosen for that level
      // contribute to it.
      PARAMETERS[levelNumber] = new Vector();

      for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length;
           groupCounter++) {

        // Reads this level's choice for the current group. This relies on every combination vector
        // having at least MODULE_GROUPS.length entries; a shorter vector makes get throw during
        // class loading.
        int moduleIndex = ( (Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[
                            levelNumber].
                           get(groupCounter)).intValue();

        // An index outside the group's vector, such as -1, skips the group, so that level gets no
        // parameters from it. For level 1, index 0 is within the size 1 of group 0, so BAS's
        // parameters are copied.
        if ( (moduleIndex >= 0) && (moduleIndex < MODULE_GROUPS[groupCounter].size())) {

          for (int i = 0;
               i < ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleIndex)).
               getParameters().size(); i++) {
            PARAMETERS[levelNumber].add( ( (FastModuleImpl) MODULE_GROUPS[
                                           groupCounter].get(moduleIndex)).
                                        getParameters().get(i));
          }
        }
      }
    }
  }

  /**
   * Expert data names per entry level. Unlike PARAMETERS, level 0 also goes through
   * ENTRY_LEVEL_MODULE_COMBINATIONS. Its choice here is 0, so level 0 and level 1 both list BAS's
   * expert data names.
   */
  @SuppressWarnings("unchecked")
  private static final Vector[] EXPERT_DATA_NAMES = new Vector[ENTRY_LEVELS.
      size()];

  static {
    // Same selection and range check as the PARAMETERS levels loop, applied to getExpertDataNames
    // instead of getParameters.
    for (int levelNumber = 0; levelNumber < ENTRY_LEVELS.size(); levelNumber++) {
      EXPERT_DATA_NAMES[levelNumber] = new Vector();

      for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length;
           groupCounter++) {

        int moduleIndex = ( (Integer) ENTRY_LEVEL_MODULE_COMBINATIONS[
                            levelNumber].
                           get(groupCounter)).intValue();

        if ( (moduleIndex >= 0) && (moduleIndex < MODULE_GROUPS[groupCounter].size())) {

          for (int i = 0;
               i < ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleIndex)).
               getExpertDataNames().size(); i++) {
            EXPERT_DATA_NAMES[levelNumber].add( ( (FastModuleImpl) MODULE_GROUPS[
                                                 groupCounter].get(moduleIndex)).
                                               getExpertDataNames().get(i));
          }
        }
      }
    }
  }

  /**
   * These four arrays are parallel: position k in each describes the same parameter. Entries are
   * appended module by module in group order and then module order.
   */
  private static final String[] PARAMETER_NAMES;
  private static final String[] PARAMETER_TYPES;
  private static final String[] PARAMETER_GENDER;
  private static final String[] PARAMETER_UNITS;
  static {
    // First pass: sums the lengths of the non-null getParameterNames arrays so the four arrays can
    // be allocated at their exact size. A module returning null adds nothing; if every module
    // returns null, the arrays have length 0.
    int len = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getParameterNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getParameterNames().length;
        }
      }
    }

    PARAMETER_NAMES = new String[len];
    PARAMETER_TYPES = new String[len];
    PARAMETER_GENDER = new String[len];
    PARAMETER_UNITS = new String[len];

    // Second pass: ii is the running write position across all modules. If one module had 3 names
    // and the next had 2, the second module's names would land at 3 and 4. Types, genders and
    // units are read at the same index i as the names, so each of those module arrays must be at
    // least as long as its names array.
    int ii = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getParameterNames() != null) {
          // The bounds and null check must match the counting pass exactly, or ii runs past len or
          // leaves trailing nulls.
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getParameterNames().length; i++) {
            PARAMETER_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                   get(moduleCounter)).getParameterNames()[i];
            PARAMETER_TYPES[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                   get(moduleCounter)).getParameterTypes()[i];
            PARAMETER_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                    get(moduleCounter)).getParameterGender()[i];
            PARAMETER_UNITS[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                   get(moduleCounter)).getParameterUnits()[i];
            ii++;
          }
        }
      }
    }
  }

  /**
   * Parallel name and gender arrays for input values, built with the same count-then-copy passes
   * keyed on getInputValueNames.
   */
  private static final String[] INPUT_VALUE_NAMES;
  private static final String[] INPUT_VALUE_GENDER;
  static {

    int len = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputValueNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getInputValueNames().length;
        }
      }
    }

    INPUT_VALUE_NAMES = new String[len];
    INPUT_VALUE_GENDER = new String[len];

    int ii = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputValueNames() != null) {
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getInputValueNames().length; i++) {
            // getInputValueGender is read at the name's index, so it needs at least as many
            // elements as getInputValueNames.
            INPUT_VALUE_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                     get(moduleCounter)).getInputValueNames()[i];
            INPUT_VALUE_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                      get(moduleCounter)).getInputValueGender()[i];
            ii++;
          }
        }
      }
    }
  }

  /**
   * Parallel name and gender arrays for input time series, keyed on getInputTimesSeriesNames, laid
   * out in group and module order.
   */
  private static final String[] INPUT_TIME_SERIES_NAMES;
  private static final String[] INPUT_TIME_SERIES_GENDER;
  static {

    int len = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        // A null names array excludes the module in both passes; its gender array is then not read
        // at all.
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputTimesSeriesNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getInputTimesSeriesNames().length;
        }
      }
    }

    INPUT_TIME_SERIES_NAMES = new String[len];
    INPUT_TIME_SERIES_GENDER = new String[len];

    int ii = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputTimesSeriesNames() != null) {
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getInputTimesSeriesNames().length; i++) {
            INPUT_TIME_SERIES_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                           groupCounter].get(moduleCounter)).
                getInputTimesSeriesNames()[i];
            INPUT_TIME_SERIES_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                            groupCounter].get(moduleCounter)).
                getInputTimesSeriesGender()[i];
            ii++;
          }
        }
      }
    }
  }

  /**
   * Output values: four parallel arrays, with the decimals held as int. The count comes from
   * getValueNames alone, and each of the other three module arrays is indexed alongside it.
   */
  private static final String[] OUTPUT_VALUE_NAMES;
  private static final int[] OUTPUT_VALUE_DECIMALS;
  private static final String[] OUTPUT_VALUE_GENDER;
  private static final String[] OUTPUT_VALUE_UNITS;
  static {

    int len = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getValueNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getValueNames().length;
        }
      }
    }

    OUTPUT_VALUE_NAMES = new String[len];
    OUTPUT_VALUE_DECIMALS = new int[len];
    OUTPUT_VALUE_GENDER = new String[len];
    OUTPUT_VALUE_UNITS = new String[len];

    // The write position restarts at 0 for this table. Offsets in one table are unrelated to
    // offsets in the others.
    int ii = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {

        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getValueNames() != null) {

          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getValueNames().length; i++) {
            OUTPUT_VALUE_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                      groupCounter].get(moduleCounter)).
                getValueNames()[i];
            // Decimals, gender and units for output value ii are taken from the same module and
            // index as its name, which keeps the four arrays aligned.
            OUTPUT_VALUE_DECIMALS[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                         groupCounter].get(moduleCounter)).
                getValueDecimals()[i];
            OUTPUT_VALUE_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                       groupCounter].get(moduleCounter)).
                getValueGender()[i];
            OUTPUT_VALUE_UNITS[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                                      groupCounter].get(moduleCounter)).
                getValueUnits()[i];
            ii++;
          }
        }
      }
    }
  }

  /**
   * Output time series: names, int decimals, genders and units, built by the same two passes keyed
   * on getTimeSeriesNames.
   */
  private static final String[] OUTPUT_TIME_SERIES_NAMES;
  private static final int[] OUTPUT_TIME_SERIES_DECIMALS;
  private static final String[] OUTPUT_TIME_SERIES_GENDER;
  private static final String[] OUTPUT_TIME_SERIES_UNITS;
  static {

    // Counting pass. len becomes the total number of time-series names across modules with a
    // non-null array.
    int len = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getTimeSeriesNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getTimeSeriesNames().length;
        }
      }
    }

    OUTPUT_TIME_SERIES_NAMES = new String[len];
    OUTPUT_TIME_SERIES_DECIMALS = new int[len];

    OUTPUT_TIME_SERIES_GENDER = new String[len];
    OUTPUT_TIME_SERIES_UNITS = new String[len];

    int ii = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getTimeSeriesNames() != null) {
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getTimeSeriesNames().length; i++) {
            // Each output time series is written at position ii in all four arrays, and ii
            // advances only after all four are set.
            OUTPUT_TIME_SERIES_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                groupCounter].
                                            get(moduleCounter)).
                getTimeSeriesNames()[i];
            OUTPUT_TIME_SERIES_DECIMALS[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                groupCounter].
                                               get(moduleCounter)).
                getTimeSeriesDecimals()[i];
            OUTPUT_TIME_SERIES_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                groupCounter].
                                             get(moduleCounter)).
                getTimeSeriesGender()[i];
            OUTPUT_TIME_SERIES_UNITS[ii] = ( (FastModuleImpl) MODULE_GROUPS[
                groupCounter].
                                            get(moduleCounter)).
                getTimeSeriesUnits()[i];
            ii++;
          }
        }
      }
    }
  }

/** Input Vector Data *************************************************************/
  private static final String[] INPUT_VECTOR_NAMES;
  /**
   * Parallel name and gender arrays for input vectors, built from getInputVectorNames and
   * getInputVectorGender.
   */
  private static final String[] INPUT_VECTOR_GENDER;
  static {

    // Counting pass over the non-null getInputVectorNames arrays.
    int len = 0;

    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputVectorNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getInputVectorNames().length;
        }
      }
    }

    INPUT_VECTOR_NAMES = new String[len];
    INPUT_VECTOR_GENDER = new String[len];

    // Copy pass. Gender is indexed by the name's position in the module's arrays.
    int ii = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getInputVectorNames() != null) {
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getInputVectorNames().length; i++) {
            INPUT_VECTOR_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                      get(moduleCounter)).getInputVectorNames()[i];
            INPUT_VECTOR_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                       get(moduleCounter)).getInputVectorGender()[i];
            ii++;
          }
        }
      }
    }

  }

  /** Output Vector Data *************************************************************/
  private static final String[] OUTPUT_VECTOR_NAMES;
  /**
   * Output vectors: names, int decimals, genders and units, laid out in group and module order
   * like the other output tables.
   */
  private static final int[] OUTPUT_VECTOR_DECIMALS;
  private static final String[] OUTPUT_VECTOR_GENDER;
  private static final String[] OUTPUT_VECTOR_UNITS;
  static {

    int len = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        // The null check in the counting pass is repeated in the copy pass below so that the two
        // passes visit the same modules.
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getVectorNames() != null) {
          len += ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
              getVectorNames().length;
        }
      }
    }

    OUTPUT_VECTOR_NAMES = new String[len];
    OUTPUT_VECTOR_DECIMALS = new int[len];
    OUTPUT_VECTOR_GENDER = new String[len];
    OUTPUT_VECTOR_UNITS = new String[len];
    // The write position for the vector tables also starts at 0. After the loops it equals len,
    // with every slot filled.
    int ii = 0;
    for (int groupCounter = 0; groupCounter < MODULE_GROUPS.length; groupCounter++) {
      for (int moduleCounter = 0; moduleCounter < MODULE_GROUPS[groupCounter].size(); moduleCounter++) {
        if ( ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
            getVectorNames() != null) {
          for (int i = 0;
               i <
               ( (FastModuleImpl) MODULE_GROUPS[groupCounter].get(moduleCounter)).
               getVectorNames().length; i++) {
            OUTPUT_VECTOR_NAMES[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                       get(moduleCounter)).getVectorNames()[i];
            OUTPUT_VECTOR_DECIMALS[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                          get(moduleCounter)).getVectorDecimals()[i];
            OUTPUT_VECTOR_GENDER[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                        get(moduleCounter)).getVectorGender()[i];
            OUTPUT_VECTOR_UNITS[ii] = ( (FastModuleImpl) MODULE_GROUPS[groupCounter].
                                       get(moduleCounter)).getVectorUnits()[i];
            ii++;
          }
        }
      }
    }
  }

  /**
   * Returns true if this is a fast model that is based on modules.
   * 
   * @return boolean
   */
  public boolean isModular() {
    // Always true for this class. The constructor fills modules and moduleGroupNames, which
    // describe the modular layout.
    return true;
  }

  /**
   * Returns the "full" Name of this Fast Model
   * 
   * @return String
   */
  public String getDescription() {
    // Fixed text, the same for every instance.
    return "BAS:  Basin Geothermal Properties";
  }

  /**
   * Class constructor.
   */
  public BAS_MODULAR() {

    // The assignments below come after super(), so they replace whatever the base constructor
    // leaves in these inherited fields.
    super();

    // Array and Vector references are assigned, not copied. Every instance therefore shares the
    // same static tables, and changing an element through one instance changes it for all
    // instances and for the class.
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
    // entryLevels, entryLevelModuleCombinations, parameters and expertDataNames all use the same
    // level positions: position 1 is "Dead End" in each.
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

    // modules receives the vectors of module instances. Its order matches
    // moduleGroupNames.
    modules = MODULE_GROUPS;
    // Parallel to modules: the name at position g labels the module vector at MODULE_GROUPS[g], so
    // GEOTHERM names the group holding BAS.
    moduleGroupNames = MODULE_GROUPS_NAMES;

  }

}

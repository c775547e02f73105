package extern.fastmodel;

import dss.logging.Logger;

import extern.FastModelImpl;
import extern.FastModuleImpl;
import extern.fastmodules.RES.RES;

import java.util.Vector;

public class RES_MODULAR extends FastModelImpl
{
	private static Logger logger = Logger.getLogger(RES_MODULAR.class.getName());
    
    //modules names, modules, and parameter sets:
    private static final String[] MODULE_GROUPS_NAMES;
    /**
     * One Vector of module instances per group, in the same order as MODULE_GROUPS_NAMES.
     */
    private static final  Vector[] MODULE_GROUPS;
    private static final Vector ENTRY_LEVELS;
    /**
     * One Vector per entry level, holding for each module group the index of the module chosen
     * from it.
     */
    private static final Vector[] ENTRY_LEVEL_MODULE_COMBINATIONS;
    /**
     * Parameters per entry level, taken from the modules that level selects.
     */
    private static final Vector[] PARAMETERS;
    private static final Vector[] EXPERT_DATA_NAMES; 
    
    //model names, parameter sets, etc
    private static final String[] PARAMETER_NAMES;
    private static final String[] PARAMETER_TYPES;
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

  
    //static initialization statements:
    static {
        //construct the modules groups names:
        MODULE_GROUPS_NAMES = new String[] { "WATER" };
        //construct the modules components relating to each module group:
        MODULE_GROUPS = new Vector[MODULE_GROUPS_NAMES.length];
        MODULE_GROUPS[0] = new Vector();
        // The module is created once at class load and shared by every model instance.
        MODULE_GROUPS[0].add( new RES() );
        //construct the vector containing the names of the various model entry levels:
        ENTRY_LEVELS = new Vector();
        // Index 0 is the entry level whose parameters span all modules.
        ENTRY_LEVELS.addElement( ENTRY_LEVEL_NONE );
        ENTRY_LEVELS.addElement("Dead End");
        //construct the vector of vectors which are supposed to contain the legal combinations of modules for each entry level:
        ENTRY_LEVEL_MODULE_COMBINATIONS = new Vector[ENTRY_LEVELS.size()];
        ENTRY_LEVEL_MODULE_COMBINATIONS[0] = new Vector();
        ENTRY_LEVEL_MODULE_COMBINATIONS[1] = new Vector();
        //defining legal combinations for the ENTRY_LEVEL_NONE entry level:
        ENTRY_LEVEL_MODULE_COMBINATIONS[0].add( new Integer(0) );
        //defining legal combinations for the "Dead End" entry level:
        ENTRY_LEVEL_MODULE_COMBINATIONS[1].add( new Integer(-1) );
        //constructing the vector of params relating to each entry level:
        PARAMETERS = new Vector[ENTRY_LEVELS.size()];
        
        //first add all parameters of all modules from all groups for the first entry level (ENTRY_LEVEL_NONE):
        PARAMETERS[0] = new Vector();
        // Entry level 0 ignores its combination and takes the parameters of every module in every
        // group, in group then module order.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameters().size(); k++)
                    PARAMETERS[0].add( ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameters().get(k) );
        //next add the parameters for the rest of the entry levels:
        for (int entrylevel = 1; entrylevel < ENTRY_LEVELS.size(); entrylevel++) {
            PARAMETERS[entrylevel] = new Vector();
            for (int i = 0; i < MODULE_GROUPS.length; i++) {
                // Each combination vector needs one Integer per module group, read by group index;
                // a shorter vector throws here and fails class loading.
                int selectedmodule = ((Integer)ENTRY_LEVEL_MODULE_COMBINATIONS[entrylevel].get(i)).intValue();
                // A negative index, such as the -1 of "Dead End", or one past the group's size
                // means no module from this group, so it contributes no parameters.
                if ((selectedmodule < 0) || (selectedmodule >= MODULE_GROUPS[i].size()))
                    continue;
                for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(selectedmodule)).getParameters().size(); k++)
                    PARAMETERS[entrylevel].add( ((FastModuleImpl)MODULE_GROUPS[i].get(selectedmodule)).getParameters().get(k) );
            }
        }
        //construct the vector of names of expert data vectors relating to each entry level:
        EXPERT_DATA_NAMES = new Vector[ENTRY_LEVELS.size()];
        // Unlike the parameters, expert data names for entry level 0 come only from the module its
        // combination selects, not from all modules.
        for (int entrylevel = 0; entrylevel < ENTRY_LEVELS.size(); entrylevel++) {
            EXPERT_DATA_NAMES[entrylevel] = new Vector();
            for (int i = 0; i < MODULE_GROUPS.length; i++) {
                int selectedmodule = ((Integer)ENTRY_LEVEL_MODULE_COMBINATIONS[entrylevel].get(i)).intValue();
                if ((selectedmodule < 0) || (selectedmodule >= MODULE_GROUPS[i].size()))
                    continue;
                for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(selectedmodule)).getExpertDataNames().size(); k++)
                    EXPERT_DATA_NAMES[entrylevel].add(
                    	    ((FastModuleImpl)MODULE_GROUPS[i].get(selectedmodule)).getExpertDataNames().get(k) );
            }
        }
        
        //compute the total number of parameters in all modules from all groups:
        int pcount = 0;
        // Counting and filling are two passes over the same modules; both skip a null names array,
        // so the filled counter ends equal to pcount only if each call returns the same length.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterNames().length;
        // With no names in any module pcount is 0 and these arrays are empty, not null.
        PARAMETER_NAMES = new String[pcount];
        PARAMETER_TYPES = new String[pcount];
        PARAMETER_GENDER = new String[pcount];
        PARAMETER_UNITS = new String[pcount];
        //add all the module's parameters' info to the arrays of the aggregating model
        int counter = 0;
        // Modules are laid out back to back in group then module order, e.g. two modules with 3
        // and 2 names fill indices 0 to 2 and then 3 to 4.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterNames().length; k++) {
                        PARAMETER_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterNames()[k];
                        // Types, gender and units are indexed by the names index, so each must be
                        // at least as long as the names array, or loading fails.
                        PARAMETER_TYPES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterTypes()[k];
                        PARAMETER_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterGender()[k];
                        PARAMETER_UNITS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getParameterUnits()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of input tracker scalars in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme as the parameters, for the input tracker scalars.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueNames().length;
        INPUT_VALUE_NAMES = new String[pcount];
        INPUT_VALUE_GENDER = new String[pcount];
        //add all input tracker scalars
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueNames().length; k++) {
                        INPUT_VALUE_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueNames()[k];
                        // The gender array is read by the names index, so it must be at least as
                        // long as the names array.
                        INPUT_VALUE_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputValueGender()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of input tracker time-series in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme, for the input tracker time-series.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames().length;
        INPUT_TIME_SERIES_NAMES = new String[pcount];
        INPUT_TIME_SERIES_GENDER = new String[pcount];
        //add all input tracker time-series
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames().length; k++) {
                        INPUT_TIME_SERIES_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesNames()[k];
                        // The gender array is read by the names index, so it must be at least as
                        // long as the names array.
                        INPUT_TIME_SERIES_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputTimesSeriesGender()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of scalars in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme, for the output scalars.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueNames().length;
        OUTPUT_VALUE_NAMES = new String[pcount];
        OUTPUT_VALUE_DECIMALS = new int[pcount];
        OUTPUT_VALUE_GENDER = new String[pcount];
        OUTPUT_VALUE_UNITS = new String[pcount];
        //add all scalars
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueNames().length; k++) {
                        OUTPUT_VALUE_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueNames()[k];
                        // Decimals, gender and units are read by the names index, so each must be
                        // at least as long as the names array.
                        OUTPUT_VALUE_DECIMALS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueDecimals()[k];
                        OUTPUT_VALUE_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueGender()[k];
                        OUTPUT_VALUE_UNITS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getValueUnits()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of time-series in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme, for the output time-series.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesNames().length;
        OUTPUT_TIME_SERIES_NAMES = new String[pcount];
        OUTPUT_TIME_SERIES_DECIMALS = new int[pcount];
        OUTPUT_TIME_SERIES_GENDER = new String[pcount];
        OUTPUT_TIME_SERIES_UNITS = new String[pcount];
        //add all time-series
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesNames().length; k++) {
                        OUTPUT_TIME_SERIES_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesNames()[k];
                        // Decimals, gender and units are read by the names index, so each must be
                        // at least as long as the names array.
                        OUTPUT_TIME_SERIES_DECIMALS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesDecimals()[k];
                        OUTPUT_TIME_SERIES_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesGender()[k];
                        OUTPUT_TIME_SERIES_UNITS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getTimeSeriesUnits()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of input tracker vectors in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme, for the input tracker vectors.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorNames().length;
        INPUT_VECTOR_NAMES = new String[pcount];
        INPUT_VECTOR_GENDER = new String[pcount];
        //add all input tracker vectors
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorNames().length; k++) {
                        INPUT_VECTOR_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorNames()[k];
                        // The gender array is read by the names index, so it must be at least as
                        // long as the names array.
                        INPUT_VECTOR_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getInputVectorGender()[k];
                        counter++;
                    }
        //continue with other types of vectors:
        //compute the total number of vectors in all modules from all groups:
        pcount = 0;
        // Same count-then-fill scheme, for the output vectors.
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorNames() != null) 
                	pcount += ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorNames().length;
        OUTPUT_VECTOR_NAMES = new String[pcount];
        OUTPUT_VECTOR_DECIMALS = new int[pcount];
        OUTPUT_VECTOR_GENDER = new String[pcount];
        OUTPUT_VECTOR_UNITS = new String[pcount];
        //add vectors
        counter = 0;
        for (int i = 0; i < MODULE_GROUPS.length; i++)
            for (int j = 0; j < MODULE_GROUPS[i].size(); j++)
                if (((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorNames() != null)
                    for (int k = 0; k < ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorNames().length; k++) {
                        OUTPUT_VECTOR_NAMES[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorNames()[k];
                        // Decimals, gender and units are read by the names index, so each must be
                        // at least as long as the names array.
                        OUTPUT_VECTOR_DECIMALS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorDecimals()[k];
                        OUTPUT_VECTOR_GENDER[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorGender()[k];
                        OUTPUT_VECTOR_UNITS[counter] = ((FastModuleImpl)MODULE_GROUPS[i].get(j)).getVectorUnits()[k];
                        counter++;
                    }
    }
    
    
    //all model information functions are listed here, and tell the simulator that the model is indeed modular:
    
    public boolean isModular() 
    {
        // Reports that the model is built from the module groups above.
        return true;
    }
    
    public String getDescription() 
    {
        return "RES: RESERVOIR PROPERTIES";
    }
   
    
    /**
     * copies the aggregated module information into the model's fields
     */
    public RES_MODULAR()
    {
    	// Instances share the static arrays and vectors by reference, so a change through one
    	// instance is seen by all.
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
        // modules receives the module instances per group.
        modules = MODULE_GROUPS;
        moduleGroupNames = MODULE_GROUPS_NAMES;
    }

}

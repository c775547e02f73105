/*
 * Abstract base for calculation modules that sample stochastic inputs from a scenario, read and
 * write realisations in the realisation container of an end-node scenario combination, and leave
 * the actual calculation to a subclass. Subclasses fill parallel arrays of names, units, types and
 * genders, and each gender entry decides whether a quantity goes through the container's technical
 * or economic accessors. A run goes initOutput, which makes one empty slot per declared output,
 * then initFastModel, which stores the combination, scenario, sample count and lifetime and
 * gathers inputs into the m_ vectors by index. Calculate, empty here, is where a subclass can read
 * with getInput* and write with setOutput*, and finalizeFastModel then saves the filled slots. The
 * PARAMETERS_STORED flag switches parameter gathering from sampling the scenario to reading values
 * already written to the container.
 */
package extern;

import dss.DSS;
import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.fastmodel.FastModel;
import dss.fastmodel.FastModule;
import dss.logging.Logger;
import dss.realisation.ExpertData;
import dss.realisation.RealisationContainer;
import dss.realisation.RealisationFactory;
import dss.scenario.Scenario;
import dss.scenario.ScenarioType;
import dss.scenario.ScenarioTypes;
import dss.scenario.combination.EndNodeScenarioCombination;
import dss.stochastic.StochasticObject;
import dss.stochastic.StochasticTimeSeries;
import dss.stochastic.StochasticVariable;
import dss.stochastic.StochasticVector;

import java.util.Vector;

public abstract class FastModuleImpl implements FastModule {
    protected String absolutePath;

    /**
     * Paired by index with inputValueGender; getAllInputValues looks each name up in the container
     * and yields one double[] per name, or null where the container has none.
     */
    protected String[] inputValueNames;
    protected String[] inputValueGender;
    /**
     * Paired by index with inputVectorGender; getAllInputVectors reads one double[][] per name
     * from the container.
     */
    protected String[] inputVectorNames;
    protected String[] inputVectorGender;
    /**
     * Paired by index with inputTimesSeriesGender; getAllInputTimeSeries reads one double[][] per
     * name from the container.
     */
    protected String[] inputTimesSeriesNames;
    protected String[] inputTimesSeriesGender;
    /**
     * Output value names; valueUnits, valueDecimals and valueGender at the same index describe the
     * same output, and initOutput creates one slot per name in m_OutputValues.
     */
    protected String[] valueNames;
    protected String[] valueUnits;
    protected int[] valueDecimals;
    protected String[] valueGender;

    /**
     * Output vector arrays, parallel by index in the same way as the value arrays; vectorNames
     * fixes the slot count of m_OutputVectors.
     */
    protected String[] vectorNames;
    protected String[] vectorUnits;
    protected int[] vectorDecimals;
    protected String[] vectorGender;
    /**
     * Output time series arrays, parallel by index; timeSeriesNames fixes the slot count of
     * m_OutputTimeSeries.
     */
    protected String[] timeSeriesNames;
    protected String[] timeSeriesUnits;
    protected int[] timeSeriesDecimals;
    protected String[] timeSeriesGender;
    /**
     * Parameter names, with parameterUnits, parameterTypes and parameterGender at the same index.
     * The type (NO_TIME_SERIES_TYPE, TIME_SERIES_TYPE or VECTOR_TYPE) selects the stochastic kind,
     * and the gender selects technical or economic storage. A type matching none of the three adds
     * no entry in the gathering loops.
     */
    protected String[] parameterNames;
    protected String[] parameterUnits;
    protected String[] parameterTypes;
    protected String[] parameterGender;
    /**
     * existParameter casts every element to String. The gathering methods only require this to be
     * non-null and then iterate parameterNames instead.
     */
    protected Vector parameters;
    /**
     * Expert data file names, used by index to look data up in m_esc. The expert-data getters call
     * size() on it directly, so it must be set before they are used.
     */
    protected Vector expertDataNames;
    /**
     * Tags stored in parameterTypes; they are compared with equals, so a type string only has to
     * match one of these texts.
     */
    public static String TIME_SERIES_TYPE = "TIME_SERIES_TYPE";
    public static String NO_TIME_SERIES_TYPE = "NO_TIME_SERIES_TYPE";
    public static String VECTOR_TYPE = "VECTOR_TYPE";
    /**
     * Gender tags. Any gender other than TECHNICAL_TYPE or OPTIONAL_TECHNICAL_TYPE goes through
     * the economic accessors, and the missing-input checks treat only TECHNICAL_TYPE and
     * ECONOMICAL_TYPE as mandatory.
     */
    public static String ECONOMICAL_TYPE = "ECONOMICAL_TYPE";
    public static String TECHNICAL_TYPE = "TECHNICAL_TYPE";
    public static String OPTIONAL_ECONOMICAL_TYPE = "OPTIONAL_ECONOMICAL_TYPE";
    public static String OPTIONAL_TECHNICAL_TYPE = "OPTIONAL_TECHNICAL_TYPE";
    /**
     * Shared by all modules and named after FastModel, so messages from every subclass land under
     * that one logger name.
     */
    private static Logger logger = Logger.getLogger(FastModel.class.getName());
    /**
     * Set only by storeAllInputParameters and never reset in this class; once true,
     * getAndSaveAllInputParameters reads parameters back from the container instead of sampling
     * the scenario again.
     */
    public boolean PARAMETERS_STORED = false; // indicating if the parameters (both economical and technical) have already been stored once in the realisation container RC

    /**
     * Inputs gathered by initFastModel, with element i belonging to name i and null where missing.
     * Parameter entries are double[] for plain values and double[][] indexed by sample first for
     * series and vectors.
     */
    protected Vector m_InputParameters;
    protected Vector m_InputValues;
    protected Vector m_InputVectors;
    /**
     * Output slots filled through setOutput* and written by finalizeFastModel; null slots are
     * skipped when saving.
     */
    protected Vector m_OutputValues;
    protected Vector m_OutputVectors;
    protected Vector m_OutputTimeSeries;
    protected Vector m_InputTimeSeries;
    protected Vector[] m_ExpertData;
    /**
     * Context kept by initFastModel for later expert-data lookups; m_sampleCount fixes the length
     * of the resampled expert data.
     */
    EndNodeScenarioCombination m_esc;
    Scenario m_sc;
    RealisationContainer m_rc;
    int m_sampleCount;
    int m_lifetime;

    /**
     * Returns a new Vector holding every element of the first argument followed by every element
     * of the second, nulls included, and changes neither argument; [a, b] and [c] give [a, b, c].
     * A null argument throws NullPointerException.
     */
    public Vector addVectors(Vector objects_1, Vector objects_2) {
        Vector result = new Vector();

        for (int i=0; i<objects_1.size(); i++) {
            result.addElement(objects_1.elementAt(i));
        }

        for (int i=0; i<objects_2.size(); i++) {
            result.addElement(objects_2.elementAt(i));
        }

        return result;
    }

    /**
     * Two modules are equal when obj is a FastModel with the same runtime class name, so all
     * instances of one concrete module compare equal whatever their state; hashCode hashes the
     * same name to stay consistent with this.
     */
    public boolean equals(Object obj) {
        if ( obj instanceof FastModel) {
            return (obj.getClass().getName()).equals(this.getClass().getName());
        }
        else {
            return false;
        }
    }

    /**
     * Returns the parameters Vector object itself, so changes made by a caller show up in this
     * module.
     */
    public Vector getAllParameters() {
        return getParameters();
    }

    /**
     * Trims both sides and scans the whole list without stopping early, returning true if any
     * element matches; " Price " matches "Price". Elements must be Strings or the cast throws, and
     * a null name throws NullPointerException.
     */
    public boolean existParameter(String name) {
        boolean found = false;

        Vector pm = getAllParameters();
        for (int j=0; j < pm.size();j++) {
            String key = ((String) pm.elementAt(j)).trim();
            if (key.equals(name.trim())) {
                found = true;
            }
        }

        return found;
    }

    public abstract String getDescription();

    public Vector getExpertDataNames() {
        return expertDataNames;
    }

    public String getName() {
        return this.getClass().getName();
    }

    /**
     * Takes the text between the last dot and the first underscore of the runtime class name, so
     * "pkg.Demand_Linear" gives "Demand". Because indexOf searches from the start, the simple name
     * must contain an underscore and the package part none; otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    public ScenarioType getType() {
        String name = this.getName();
        // Start at last dot and search for first underscore
        // (e.g. ...FuelPrice_FixedInitialPrice => FuelPrice)
        String fmType = name.substring(name.lastIndexOf(".") + 1, name.indexOf("_"));

        return ScenarioTypes.getScenarioTypeByName(fmType);
    }

    /**
     * Uses the same name extraction and preconditions as getType, but resolves the type name to
     * its index.
     */
    public int getIndexOfType() {
        String name = this.getName();
        String fmType = name.substring(name.lastIndexOf(".") + 1, name.indexOf("_"));

        return ScenarioTypes.getScenarioIndexOfTypeByName(fmType);
    }

    /**
     * Looks only in the project's constants obtained through DSS.getProject(). When nothing is
     * found it logs the message and throws ParameterUndefinedException, and a constant that is not
     * a StochasticObject fails the cast with ClassCastException.
     */
    public StochasticObject findParameter(String id) throws ParameterUndefinedException{
        StochasticObject object = (StochasticObject) DSS.getProject().getConstant(id);
        if (object == null) {
            logger.error("Cannot find parameter " + id + " in " + this + " or Constants");
            throw new ParameterUndefinedException("Cannot find parameter " + id + " in " + this + " or Constants");
        }

        return object;
    }

    public String[] getParameterNames() {
        return parameterNames;
    }

    public Vector getParameters() {
        return parameters;
    }
    public String[] getParameterTypes() {
        return parameterTypes;
    }

    /**
     * The last matching name wins. The result is "?" when names are declared but none match, and
     * "" when no names are declared; with names {"A","B"} and units {"kW","h"}, "B" gives "h" and
     * "C" gives "?". The units array must be at least as long as the names array.
     */
    public String getParameterUnit(String parameterName) {
        String result = null;

        String[] names = getParameterNames();
        String[] units = getParameterUnits();

        if (names != null) {
            for (int i=0; i<names.length; i++) {
                if (names[i].equals(parameterName)) {
                    result = units[i];
                }
            }
            if (result == null) {
                result = "?";
            }
        }
        else {
            result = "";
        }

        return result;
    }

    public String[] getParameterUnits() {
        return parameterUnits;
    }
    public String[] getParameterGender() {
        return parameterGender;
    }
    public String[] getInputValueGender() {
        return inputValueGender;
    }
    public String[] getInputVectorGender() {
        return inputVectorGender;
    }
    public int[] getTimeSeriesDecimals() {
        return timeSeriesDecimals;
    }

    public String[] getTimeSeriesNames() {
        return timeSeriesNames;
    }
    public String[] getTimeSeriesUnits() {
        return timeSeriesUnits;
    }
    public String[] getTimeSeriesGender() {
        return timeSeriesGender;
    }
    public String[] getInputTimesSeriesNames() {
        return inputTimesSeriesNames;
    }
    public String[] getInputTimesSeriesGender() {
        return inputTimesSeriesGender;
    }

    /**
     * Returns a fresh array each time, so callers can overwrite entries without touching
     * valueNames. The result is null when no output values are declared, and a null element throws
     * NullPointerException.
     */
    public String[] getValueNames() {
        String[] ret = null;
        if(valueNames!=null) {
            ret = new String[valueNames.length];
            for(int i = 0; i<valueNames.length; i++)
                ret[i] = valueNames[i].toString();
            return ret;
        }
        return ret;
    }

    public String[] getValueGender() {
        return valueGender;
    }
    public String[] getValueUnits() {
        return valueUnits;
    }
    public int[] getValueDecimals() {
        return valueDecimals;
    }

    /**
     * Copies in the same way as getValueNames, returning null when no output vectors are declared.
     */
    public String[] getVectorNames() {
        String[] ret = null;
        if(vectorNames!=null) {
            ret = new String[vectorNames.length];
            for(int i = 0; i<vectorNames.length; i++)
                ret[i] = vectorNames[i].toString();
            return ret;
        }
        return ret;
    }

    public String[] getVectorGender() {
        return vectorGender;
    }
    public String[] getVectorUnits() {
        return vectorUnits;
    }
    public int[] getVectorDecimals() {
        return vectorDecimals;
    }

    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    /**
     * The last matching name decides the result; it is false when the name is unknown or no
     * parameter names are declared.
     */
    public boolean isParameterTimeSeries(String parameterName) {
        boolean result = false;

        String[] names = getParameterNames();
        String[] types = getParameterTypes();

        if (names != null) {
            for (int i=0; i<names.length; i++) {
                if (names[i].equals(parameterName)) {
                    result = types[i].equals(TIME_SERIES_TYPE);
                }
            }
        }

        return result;
    }

    /**
     * Works like isParameterTimeSeries but tests for VECTOR_TYPE; with types {TIME_SERIES_TYPE,
     * VECTOR_TYPE}, only the second name gives true.
     */
    public boolean isParameterVector(String parameterName) {
        boolean result = false;

        String[] names = getParameterNames();
        String[] types = getParameterTypes();

        if (names != null) {
            for (int i=0; i<names.length; i++) {
                if (names[i].equals(parameterName)) {
                    result = types[i].equals(VECTOR_TYPE);
                }
            }
        }

        return result;
    }
    public String toString() {
        return getName();
    }

    /**
     * @param path The absolutePath to set.
     */
    public void setAbsolutePath(String path) {
        this.absolutePath = path;
    }

    /**
     * @return Returns the absolutePath.
     */
    public String getAbsolutePath() {
        return this.absolutePath;
    }

    // functions specifically designed for FastModel class

    public void initOutput() {
        // Creates one null slot per declared output so that setOutput* can store by index. It must
        // run before those setters and before finalizeFastModel, which call size() on these
        // vectors. Where a names array is null, the matching vector keeps its earlier value.
        if (valueNames != null) {
            m_OutputValues = new Vector();
            for (int i=0; i<valueNames.length; i++)
                m_OutputValues.add(null);
        }
        if (timeSeriesNames != null) {
            m_OutputTimeSeries = new Vector();
            for (int i=0; i<timeSeriesNames.length; i++)
                m_OutputTimeSeries.add(null);
        }
        if (vectorNames != null) {
            m_OutputVectors = new Vector();
            for (int i=0; i<vectorNames.length; i++)
                m_OutputVectors.add(null);
        }
    }

    public String[] getInputValueNames() {
        return inputValueNames;
    }
    public String[] getInputVectorNames() {
        return inputVectorNames;
    }

    /**
     * Stores the context used later by the expert-data getters, then gathers the inputs. With a
     * null scenario the parameter list is not rebuilt and keeps whatever an earlier call left,
     * which is null on first use. The value, vector and time series lists are rebuilt from the
     * container on every call.
     */
    public void initFastModel(EndNodeScenarioCombination esc, Scenario sc, final int sampleCount, final int lifetime) 
    throws ParameterUndefinedException, CalculateException {
        RealisationContainer rc = esc.getRealisationContainer();
        m_rc = rc;
        m_sc = sc;
        m_esc = esc;
        m_sampleCount = sampleCount;
        m_lifetime = lifetime;

        if (sc != null) {
            m_InputParameters = getAndSaveAllInputParameters(sc, sampleCount, rc);
        }
        if (m_InputParameters != null)
            logger.info(" size in initfastmodel " + m_InputParameters.size() + " sampleCount " + sampleCount);
        else
            logger.info(" m_InputParameters is null");
        m_InputValues = getAllInputValues(rc);
        m_InputVectors = getAllInputVectors(rc);
        m_InputTimeSeries = getAllInputTimeSeries(rc);
    }

    /**
     * Writes the output slots into the container of the given combination in a fixed order:
     * values, then vectors, then time series. Each save method skips null slots.
     */
    public void finalizeFastModel(EndNodeScenarioCombination esc, final int sampleCount) 
    throws ParameterUndefinedException, CalculateException {
        RealisationContainer rc = esc.getRealisationContainer();
        SaveAllOutputValues(m_OutputValues, sampleCount, rc);
        SaveAllOutputVectors(m_OutputVectors, sampleCount, rc);
        SaveAllOutputTimeSeries(m_OutputTimeSeries, sampleCount, rc);
    }

    /**
     * Samples every parameter from the scenario into the container, then sets PARAMETERS_STORED so
     * later initFastModel calls read parameters from the container rather than sampling again.
     */
    public void storeAllInputParameters(EndNodeScenarioCombination esc, Scenario sc, final int sampleCount, final int lifetime) 
    throws ParameterUndefinedException, CalculateException {
        RealisationContainer rc = esc.getRealisationContainer();
        saveAllInputParameters(sc, sampleCount, rc);
        PARAMETERS_STORED = true;
    }

    /**
     * Once the flag is set the scenario argument is ignored, and the result comes solely from what
     * the container holds.
     */
    public Vector getAndSaveAllInputParameters(final Scenario se, final int sampleCount, RealisationContainer rc) 
    throws ParameterUndefinedException, CalculateException {
        if (PARAMETERS_STORED)
            return getInputParameters(rc);
        else
            return getAndSaveInputParameters(se, sampleCount, rc);
    }

    /**
     * Builds one entry per parameter name from values already in the container: double[] for plain
     * values, double[][] for series and vectors, and null when the container throws
     * ParameterUndefinedException for that name. Returns null when parameters is null, and an
     * empty list when parameterNames is null.
     */
    private Vector getInputParameters(RealisationContainer rc) 
    throws ParameterUndefinedException {
        Vector allStochasticParameters = new Vector();
        double[] param = null;
        double[][] paramSeries = null;
        if (parameters != null) {
            int numberOfParameters = 0;
            if (parameterNames != null)
                numberOfParameters = parameterNames.length;

            StochasticVariable temp = null;
            StochasticTimeSeries tempSeries = null;
            StochasticVector tempVector = null;
            for (int param_index = 0; param_index<numberOfParameters; param_index++) {
                // The type picks the accessor family and the gender picks technical or economic,
                // with every gender other than the two technical tags going to the economic
                // accessor. Each branch adds exactly one entry before continuing.
                if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE)) {
                    //parameter value
                    if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                    {
                        try {
                            param = rc.getAllTechnicalValues(parameterNames[param_index]);
                            allStochasticParameters.add(param);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }
                    else {
                        try {
                            param = rc.getAllEconomicValues(parameterNames[param_index]);
                            allStochasticParameters.add(param);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }
                }
                else if (parameterTypes[param_index].equals(TIME_SERIES_TYPE)) {
                    //parameter time series
                    if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                    {
                        try {
                            paramSeries = rc.getAllTechnicalTimeSeries(parameterNames[param_index]);
                            allStochasticParameters.add(paramSeries);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }
                    else {
                        try {
                            paramSeries = rc.getAllEconomicTimeSeries(parameterNames[param_index]);
                            allStochasticParameters.add(paramSeries);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }

                }

                else if (parameterTypes[param_index].equals(VECTOR_TYPE)) {
                    //parameter vector
                    if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                    {
                        try {
                            paramSeries = rc.getAllTechnicalVectors(parameterNames[param_index]);
                            allStochasticParameters.add(paramSeries);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }
                    else {
                        try {
                            paramSeries = rc.getAllEconomicVectors(parameterNames[param_index]);
                            allStochasticParameters.add(paramSeries);
                        }
                        catch(ParameterUndefinedException e) {
                            allStochasticParameters.add(null);
                        }
                        continue;
                    }
                }

            }

            return allStochasticParameters;
        }
        else {
            return null;
        }
    }


    /**
     * For each parameter name, fetches the stochastic object from the scenario and copies
     * realisations 0 to sampleCount-1 into an array. It writes each realisation into the container
     * under the same name and adds the array to the result. A name the scenario cannot supply
     * yields a null entry, while an object of the wrong stochastic kind aborts with
     * CalculateException.
     */
    private Vector getAndSaveInputParameters(final Scenario se, final int sampleCount, RealisationContainer rc)
    throws ParameterUndefinedException, CalculateException {
        Vector allStochasticParameters = new Vector();
        double[] param = null;
        double[][] paramSeries = null;

        if (parameters != null) {
            int numberOfParameters = 0;
            if (parameterNames != null)
                numberOfParameters = parameterNames.length;

            StochasticVariable temp = null;
            StochasticTimeSeries tempSeries = null;
            StochasticVector tempVector = null;

            for (int param_index = 0; param_index<numberOfParameters; param_index++) {
                if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE))
                {
                    // The inner try turns a failed cast into CalculateException. The outer try
                    // catches ParameterUndefinedException and records null, which keeps the result
                    // aligned by index with parameterNames.
                    try {
                        try {
                            temp = (StochasticVariable)se.findParameter(parameterNames[param_index]);
                            param = new double[sampleCount];

                            // Without braces the for loop is the whole body of this if, and the
                            // else below pairs with the if, not with the loop.
                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            for (int i=0; i<sampleCount; i++)
                            {
                                param[i] = temp.getRealisationAt(i);
                                rc.setTechnicalValue(parameterNames[param_index], i, param[i], true);
                            }
                            else
                            {
                                for (int i=0; i<sampleCount; i++) {
                                    param[i] = temp.getRealisationAt(i);
                                    rc.setEconomicValue(parameterNames[param_index], i, param[i], true);
                                }
                            }
                            allStochasticParameters.add(param);
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
                        }
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                }

                else if (parameterTypes[param_index].equals(TIME_SERIES_TYPE))
                {
                    try {
                        try {
                            tempSeries = (StochasticTimeSeries)se.findParameter(parameterNames[param_index]);
                            // Only the outer dimension is allocated here; row r holds the array
                            // returned by getRealisationAt(r). With sampleCount 3 there are three
                            // rows, each as long as that realisation.
                            paramSeries = new double[sampleCount][];
                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            {
                                for (int r=0; r<sampleCount; r++)
                                {
                                    paramSeries[r] = tempSeries.getRealisationAt(r);
                                    rc.setTechnicalTimeSeries(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            else
                            {
                                for (int r=0; r<sampleCount; r++) {
                                    paramSeries[r] = tempSeries.getRealisationAt(r);
                                    rc.setEconomicTimeSeries(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            allStochasticParameters.add(paramSeries);
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                        }
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                }
                else if (parameterTypes[param_index].equals(VECTOR_TYPE))
                {
                    try {
                        try {
                            tempVector = (StochasticVector)se.findParameter(parameterNames[param_index]);
                            paramSeries = new double[sampleCount][];
                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            {
                                for (int r=0; r<sampleCount; r++)
                                {
                                    paramSeries[r] = tempVector.getRealisationAt(r);
                                    rc.setTechnicalVector(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            else
                            {
                                for (int r=0; r<sampleCount; r++) {
                                    paramSeries[r] = tempVector.getRealisationAt(r);
                                    rc.setEconomicVector(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            allStochasticParameters.add(paramSeries);
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                        }
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                }
            }
            return allStochasticParameters;
        }
        else {
            return null;
        }
    }

    /**
     * Samples and writes in the same way as getAndSaveInputParameters but builds no result.
     * Parameters the scenario lacks are skipped silently, while a wrong stochastic kind still
     * throws CalculateException.
     */
    public void saveAllInputParameters(final Scenario se, final int sampleCount, RealisationContainer rc)
    throws ParameterUndefinedException, CalculateException {
        double[] param = null;
        double[][] paramSeries = null;
        if (parameters != null && parameterNames != null) {
            int numberOfParameters = 0;
            if (parameterNames != null)
                numberOfParameters = parameterNames.length;

            StochasticVariable temp = null;
            StochasticTimeSeries tempSeries = null;
            StochasticVector tempVector = null;
            for (int param_index = 0; param_index<numberOfParameters; param_index++) {
                if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE))
                {
                    try {
                        try {
                            temp = (StochasticVariable)se.findParameter(parameterNames[param_index]);
                            param = new double[sampleCount];

                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            for (int i=0; i<sampleCount; i++)
                            {
                                param[i] = temp.getRealisationAt(i);
                                rc.setTechnicalValue(parameterNames[param_index], i, param[i], true);
                            }
                            else
                            {
                                for (int i=0; i<sampleCount; i++) {
                                    param[i] = temp.getRealisationAt(i);
                                    rc.setEconomicValue(parameterNames[param_index], i, param[i], true);
                                }
                            }
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
                        }
                    }
                    catch(ParameterUndefinedException e) {}
                }

                else if (parameterTypes[param_index].equals(TIME_SERIES_TYPE))
                {
                    try {
                        try {
                            tempSeries = (StochasticTimeSeries)se.findParameter(parameterNames[param_index]);
                            paramSeries = new double[sampleCount][];
                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            {
                                for (int r=0; r<sampleCount; r++)
                                {
                                    paramSeries[r] = tempSeries.getRealisationAt(r);
                                    rc.setTechnicalTimeSeries(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            else {
                                for (int r=0; r<sampleCount; r++) {
                                    paramSeries[r] = tempSeries.getRealisationAt(r);
                                    rc.setEconomicTimeSeries(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                        }
                    }
                    catch(ParameterUndefinedException e) {}
                }

                else if (parameterTypes[param_index].equals(VECTOR_TYPE))
                {
                    try {
                        try {
                            tempVector = (StochasticVector)se.findParameter(parameterNames[param_index]);
                            paramSeries = new double[sampleCount][];
                            if (parameterGender[param_index].equals(TECHNICAL_TYPE) || parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)) //if its a technical parameter
                            {
                                for (int r=0; r<sampleCount; r++)
                                {
                                    paramSeries[r] = tempVector.getRealisationAt(r);
                                    rc.setTechnicalVector(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                            else {
                                for (int r=0; r<sampleCount; r++) {
                                    paramSeries[r] = tempVector.getRealisationAt(r);
                                    rc.setEconomicVector(parameterNames[param_index], r, paramSeries[r]);
                                }
                            }
                        }
                        catch (ClassCastException e) {
                            logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                            throw new CalculateException(getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
                        }
                    }
                    catch(ParameterUndefinedException e) {}
                }
            }
        }
    }

    /**
     * Writes only when the list has exactly one entry per output name; on a size mismatch nothing
     * is written and nothing is logged. Each non-null array needs at least sampleCount elements.
     * With two value names and the list [a, null], only a[0] to a[sampleCount-1] are stored under
     * the first name.
     */
    public void SaveAllOutputValues(Vector allStochasticParameters, final int sampleCount, RealisationContainer rc) {
        if (valueNames != null) {
            int numberOfValues = valueNames.length;
            if (numberOfValues == allStochasticParameters.size()) {
                for (int value_index = 0; value_index<numberOfValues; value_index++) {
                    double[] temp = (double[])allStochasticParameters.get(value_index);
                    if (temp != null) {
                        if (valueGender[value_index].equals(TECHNICAL_TYPE) || valueGender[value_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                            for (int i=0; i<sampleCount; i++)
                                rc.setTechnicalValue(valueNames[value_index], i, temp[i], true);
                        }
                        else {
                            for (int i=0; i<sampleCount; i++)
                                rc.setEconomicValue(valueNames[value_index], i, temp[i], true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one entry per input value name, with null where the container lacks the name. When
     * no names are declared the result is null, which getInputValue treats as no data.
     */
    public Vector getAllInputValues(RealisationContainer rc) throws ParameterUndefinedException {
        Vector allStochasticParameters = new Vector();
        double[] param = null;
        if (inputValueNames != null) {
            int numberOfValues = inputValueNames.length;
            for (int value_index = 0; value_index<numberOfValues; value_index++) {
                if (inputValueGender[value_index].equals(TECHNICAL_TYPE) || inputValueGender[value_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                    try {
                        param = rc.getAllTechnicalValues(inputValueNames[value_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }
                else {
                    try {
                        param = rc.getAllEconomicValues(inputValueNames[value_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }
            }
            return allStochasticParameters;
        }
        else {
            return null;
        }
    }
    /**
     * Works like SaveAllOutputValues, but row i of each array is stored for sample i, and a size
     * mismatch is logged as an error instead of passing silently.
     */
    public void SaveAllOutputTimeSeries(Vector allStochasticParameters, final int sampleCount, RealisationContainer rc) {
        if (timeSeriesNames != null) {
            int numberOfTimeSeries = timeSeriesNames.length;
            if (numberOfTimeSeries == allStochasticParameters.size()) {
                for (int timeSeries_index = 0; timeSeries_index<numberOfTimeSeries; timeSeries_index++) {
                    double[][] temp = (double[][])allStochasticParameters.get(timeSeries_index);
                    if (temp != null) {
                        if (timeSeriesGender[timeSeries_index].equals(TECHNICAL_TYPE) || timeSeriesGender[timeSeries_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                            for (int i=0; i<sampleCount; i++)
                                rc.setTechnicalTimeSeries(timeSeriesNames[timeSeries_index], i, temp[i]);
                        }
                        else {
                            for (int i=0; i<sampleCount; i++)
                                rc.setEconomicTimeSeries(timeSeriesNames[timeSeries_index], i, temp[i]);
                        }
                    }
                }
            }
            else {
                logger.error("number of output times series incorrect");}
        }
    }

    /**
     * Reads one double[][] per input time series name, using the technical or economic accessor by
     * gender, with null for names the container lacks; returns null when no names are declared.
     */
    public Vector getAllInputTimeSeries(RealisationContainer rc) throws ParameterUndefinedException {
        Vector allStochasticParameters = new Vector();
        double[][] param = null;
        if (inputTimesSeriesNames != null) {
            int numberOfTimeSeries = inputTimesSeriesNames.length;
            for (int timeSeries_index = 0; timeSeries_index<numberOfTimeSeries; timeSeries_index++) {
                if (inputTimesSeriesGender[timeSeries_index].equals(TECHNICAL_TYPE) || inputTimesSeriesGender[timeSeries_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                    try {
                        param = rc.getAllTechnicalTimeSeries(inputTimesSeriesNames[timeSeries_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }
                else {
                    try {
                        param = rc.getAllEconomicTimeSeries(inputTimesSeriesNames[timeSeries_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }

            }
            return allStochasticParameters;
        }
        else {
            return null;
        }
    }
    /**
     * Returns null when the parameters have not been gathered or the index is past the end. A
     * negative index is not checked and makes Vector.get throw. The return type is Object because
     * entries are either double[] or double[][].
     */
    public Object getInputParameter(int index) {
        if (m_InputParameters != null) {
            if (index < m_InputParameters.size()) {
                return m_InputParameters.get(index);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    /**
     * Collects, as Integer objects, the indices of NO_TIME_SERIES_TYPE parameters whose data is
     * non-null, and never returns null. With types {NO_TIME_SERIES, TIME_SERIES, NO_TIME_SERIES}
     * and entries {a, b, null}, the result is [0]. This relies on the list being aligned with
     * parameterTypes.
     */
    public Vector getIndicesDefinedInputParameterValues() {
        Vector r = new Vector();

        Vector params = m_InputParameters;

        if (m_InputParameters != null) {
            for (int param_index = 0; param_index<params.size(); param_index++) {
                if (getInputParameter(param_index) != null && parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE))
                    r.add(new Integer(param_index));
            }
            return r;
        }
        else
            return r;
    }
    /**
     * Applies the same scan as the previous method but keeps TIME_SERIES_TYPE entries, so the
     * example there gives [1].
     */
    public Vector getIndicesDefinedInputParameterTimeSeries() {
        Vector r = new Vector();

        Vector params = m_InputParameters;

        if (m_InputParameters != null) {
            for (int param_index = 0; param_index<params.size(); param_index++) {
                if (getInputParameter(param_index) != null && parameterTypes[param_index].equals(TIME_SERIES_TYPE))
                    r.add(new Integer(param_index));
            }
            return r;
        }
        else
            return r;
    }
    /**
     * Returns null when values were not gathered, the index is past the end, or the container
     * lacked that value; a negative index throws from Vector.get.
     */
    public double[] getInputValue(int index) {
        if (m_InputValues != null) {
            if (index < m_InputValues.size())
                return (double[])m_InputValues.get(index);
            else
                return null;
        }
        else {
            return null;
        }
    }

    /**
     * Follows the same null and index rules as getInputValue, for the double[][] time series list.
     */
    public double[][] getInputTimeSeries(int index) {
        if (m_InputTimeSeries != null) {
            if (index < m_InputTimeSeries.size()) {
                return (double[][])m_InputTimeSeries.get(index);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Follows the same null and index rules as getInputValue, for the double[][] vector list.
     */
    public double[][] getInputVector(int index) {
        if (m_InputVectors != null) {
            if (index < m_InputVectors.size()) {
                return (double[][])m_InputVectors.get(index);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    /**
     * Returns the named expert data exactly as stored, without resampling. The result is null for
     * an out-of-range index, and CalculateException is thrown when the combination lacks the file.
     * It needs m_esc, so initFastModel must run first.
     */
    public double[][] getDynamicExpertData(int fileIndex) 
    throws CalculateException{
        double[][] data = null;
        if (fileIndex >=0 && fileIndex < expertDataNames.size()) {
            String fileName = (String)expertDataNames.get(fileIndex);
            if (m_esc.hasExtendedExpertData(fileName)) {
                ExpertData Expert = m_esc.getExtendedExpertData(fileName);
                data = Expert.getData();
            }
            else {
                logger.error("No " + fileName + " Expert Data found!");
                throw new CalculateException(getName(), "No " + fileName + " Expert Data found!");
            }
        }
        return data;
    }

    /**
     * Resamples the rows to m_sampleCount when the counts differ, then keeps column 0 of each row.
     * For example, 40 rows of 3 columns with m_sampleCount 100 are resampled, and the result holds
     * the first column of the 100 rows. The loop expects at least m_sampleCount rows, each with
     * one or more columns.
     */
    public double[] getResampledExpertData(int fileIndex) 
    throws CalculateException {
        double[][] data2 = null;
        double[] data = null;
        if (fileIndex >=0 && fileIndex < expertDataNames.size()) {
            String fileName = (String)expertDataNames.get(fileIndex);
            if (m_esc.hasExtendedExpertData(fileName)) {
                data = new double[m_sampleCount];
                ExpertData Expert = m_esc.getExtendedExpertData(fileName);
                data2 = Expert.getData();
                if ((data2.length) != m_sampleCount) {
                    data2 = RealisationFactory.resample(data2, m_sampleCount);
                }
                for (int r=0; r<m_sampleCount; r++)
                    data[r] = data2[r][0];
            }
            else {
                logger.error("No " + fileName + " Expert Data found!");
                throw new CalculateException(getName(), "No " + fileName + " Expert Data found!");
            }
        }
        return data;
    }
    /**
     * Applies the same lookup and resampling as getResampledExpertData but returns whole rows; the
     * result is null for an out-of-range index.
     */
    public double[][] getResampledExpertDataAsTimeSeries(int fileIndex) 
    throws CalculateException {
        double[][] data2 = null;
        if (fileIndex >=0 && fileIndex < expertDataNames.size()) {
            String fileName = (String)expertDataNames.get(fileIndex);
            if (m_esc.hasExtendedExpertData(fileName)) {
                ExpertData Expert = m_esc.getExtendedExpertData(fileName);
                data2 = Expert.getData();
                if ((data2.length) != m_sampleCount) {
                    data2 = RealisationFactory.resample(data2, m_sampleCount);
                }
            }
            else {
                logger.error("No " + fileName + " Expert Data found!");
                throw new CalculateException(getName(), "No " + fileName + " Expert Data found!");
            }
        }
        return data2;
    }
    /**
     * To be overridden by the concrete fast module; this default implementation does nothing.
     *
     * @param esc    EndNodeScenarioCombination 
     * @param sc     Scenario 
     * @param sampleCount    final int
     * @param lifetime    final int
     */
    public void Calculate(EndNodeScenarioCombination esc, Scenario sc, final int sampleCount, final int lifetime) 
    throws ParameterUndefinedException, CalculateException{
    }


    /**
     * An index past the slots is logged at info level and ignored, and a negative index throws
     * from Vector.set. The array reference is stored as given and is read again only when
     * finalizeFastModel saves it.
     */
    public void setOutputValue(int index, double[] buf) {
        if (index < m_OutputValues.size()) {
            m_OutputValues.set(index, buf);
        }
        else {
            logger.info("wrong index in output values array " + index + " " + m_OutputValues.size());
        }
    }

    /**
     * Follows the same index rules as setOutputValue; the row-per-sample array is written by
     * SaveAllOutputVectors.
     */
    public void setOutputVector(int index, double[][] buf) {
        if (index < m_OutputVectors.size()) {
            m_OutputVectors.set(index, buf);
        }
        else {
            logger.info("wrong index in output vector array " + index + " " + m_OutputVectors.size());
        }
    }

    public void setOutputTimeSeries(int index, double[][] buf) {
        if (index < m_OutputTimeSeries.size()) {
            m_OutputTimeSeries.set(index, buf);
        }
        else {
            logger.info("wrong index in output timeseries array " + index + " " + m_OutputTimeSeries.size());
        }
    }

    /**
     * Checks every declared input without stopping at the first gap. A missing entry fails only
     * when its gender is TECHNICAL_TYPE or ECONOMICAL_TYPE, so optional inputs may be absent,
     * while any expert file the combination lacks fails regardless. It reads the lists built by
     * initFastModel and so must run after it.
     */
    public boolean allInputsVerified() {
        boolean result = true;
        int nrInputParameters = 0;
        int nrInputValues = 0;
        int nrInputTimeSeries = 0;
        int nrInputVectors = 0;
        int nrInputExpertFiles = 0;

        // how many inputs there?
        if (parameterNames != null) {
            nrInputParameters = parameterNames.length;
        }
        if (inputValueNames != null) {
            nrInputValues = inputValueNames.length;
        }
        if (inputTimesSeriesNames != null) {
            nrInputTimeSeries = inputTimesSeriesNames.length;
        }
        if (inputVectorNames != null) {
            nrInputVectors = inputVectorNames.length;
        }
        if (expertDataNames != null) {
            nrInputExpertFiles = expertDataNames.size();
        }

        // loop through inputs: only check for mandatory, non optional inputs
        // if requested input is missing, return false
        for (int i=0; i<nrInputParameters; i++) {
            if (getInputParameter(i) == null) {
                // Genders are compared by reference here, so an entry counts as mandatory only
                // when it is the same String object as the one held in TECHNICAL_TYPE or
                // ECONOMICAL_TYPE.
                if ((parameterGender[i] == TECHNICAL_TYPE) || (parameterGender[i] == ECONOMICAL_TYPE)) {
                    result = false;
                }
            }
        }
        for (int i=0; i<nrInputValues; i++) {
            if (getInputValue(i) == null) {
                if ((inputValueGender[i] == TECHNICAL_TYPE) || (inputValueGender[i] == ECONOMICAL_TYPE)) {
                    result = false;
                }
            }
        }
        for (int i=0; i<nrInputTimeSeries; i++) {
            if (getInputTimeSeries(i) == null) {
                if ((inputTimesSeriesGender[i] == TECHNICAL_TYPE) || (inputTimesSeriesGender[i] == ECONOMICAL_TYPE)) {
                    result = false;
                }
            }
        }
        for (int i=0; i<nrInputVectors; i++) {
            if (getInputVector(i) == null) {
                if ((inputVectorGender[i] == TECHNICAL_TYPE) || (inputVectorGender[i] == ECONOMICAL_TYPE)) {
                    result = false;
                }
            }
        }
        for (int i=0; i<nrInputExpertFiles; i++) {
            String fileName = (String)expertDataNames.get(i);
            if (!m_esc.hasExtendedExpertData(fileName)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Applies the same checks as allInputsVerified, but logError throws on the first missing
     * mandatory input, so at most one gap is reported per call and the later checks do not run.
     */
    public void reportMissingInputs() 
    throws ParameterUndefinedException {
        String stError = null;
        int nrInputParameters = 0;
        int nrInputValues = 0;
        int nrInputTimeSeries = 0;
        int nrInputVectors = 0;
        int nrInputExpertFiles = 0;

        // how many inputs there?
        if (parameterNames != null) {
            nrInputParameters = parameterNames.length;
        }
        if (inputValueNames != null) {
            nrInputValues = inputValueNames.length;
        }
        if (inputTimesSeriesNames != null) {
            nrInputTimeSeries = inputTimesSeriesNames.length;
        }
        if (inputVectorNames != null) {
            nrInputVectors = inputVectorNames.length;
        }
        if (expertDataNames != null) {
            nrInputExpertFiles = expertDataNames.size();
        }

        // loop through inputs: only check for mandatory, non optional inputs
        for (int i=0; i<nrInputParameters; i++) {
            if (getInputParameter(i) == null) {
                if ((parameterGender[i] == TECHNICAL_TYPE) || (parameterGender[i] == ECONOMICAL_TYPE)) {
                    logError("Input Parameter: " + parameterNames[i] + " missing in module " + this.getDescription()
                    );
                }
            }
        }
        for (int i=0; i<nrInputValues; i++) {
            if (getInputValue(i) == null) {
                if ((inputValueGender[i] == TECHNICAL_TYPE) || (inputValueGender[i] == ECONOMICAL_TYPE)) {
                    logError("Input Value: " + inputValueNames[i] + " missing in module " + this.getDescription());
                }
            }
        }
        for (int i=0; i<nrInputTimeSeries; i++) {
            if (getInputTimeSeries(i) == null) {
                if ((inputTimesSeriesGender[i] == TECHNICAL_TYPE) || (inputTimesSeriesGender[i] == ECONOMICAL_TYPE)) {
                    logError("Input Time Serie: " + inputTimesSeriesNames[i] + " missing in module " + this.getDescription());
                }
            }
        }
        for (int i=0; i<nrInputVectors; i++) {
            if (getInputVector(i) == null) {
                if ((inputVectorGender[i] == TECHNICAL_TYPE) || (inputVectorGender[i] == ECONOMICAL_TYPE)) {
                    logError("Input Time Serie: " + inputVectorNames[i] + " missing in module " + this.getDescription());
                }
            }
        }
        for (int i=0; i<nrInputExpertFiles; i++) {
            String fileName = (String)expertDataNames.get(i);
            if (!m_esc.hasExtendedExpertData(fileName)) {
                logError("Input Expert Data: " + expertDataNames.get(i) + " missing in module " + this.getDescription());
            }
        }
    }

    /**
     * Runs initFastModel, then checks only parameters and expert files, throwing at the first gap
     * through logError. finalizeFastModel, which saves the output slots, runs only when no check
     * throws.
     */
    public void testMissingInputs(EndNodeScenarioCombination esc, Scenario sc, final int sampleCount, final int lifetime) 
    throws ParameterUndefinedException, CalculateException {
        initFastModel(esc, sc, sampleCount, lifetime);
        String stError = null;
        int nrInputParameters = 0;
        int nrInputExpertFiles = 0;

        // how many inputs there?
        if (parameterNames != null) {
            nrInputParameters = parameterNames.length;
        }
        if (expertDataNames != null) {
            nrInputExpertFiles = expertDataNames.size();
        }

        // loop through inputs: only check for mandatory, non optional inputs
        for (int i=0; i<nrInputParameters; i++) {
            if (getInputParameter(i) == null) {
                if ((parameterGender[i] == TECHNICAL_TYPE) || (parameterGender[i] == ECONOMICAL_TYPE)) {
                    logError("Input Parameter: " + parameterNames[i] + " missing in module " + this.getDescription());
                }
            }
        }
        for (int i=0; i<nrInputExpertFiles; i++) {
            String fileName = (String)expertDataNames.get(i);
            if (!m_esc.hasExtendedExpertData(fileName)) {
                logError("Input Expert Data: " + expertDataNames.get(i) + " missing in module " + this.getDescription());
            }
        }
        finalizeFastModel(m_esc, m_sampleCount);
    }

    /**
     * Always throws: logs the message, then raises a ParameterUndefinedException that carries it
     * and is marked with this module's class name through setRequiredBy.
     */
    private void logError(String stError) 
    throws ParameterUndefinedException {
        logger.error(stError);
        ParameterUndefinedException pfe = new ParameterUndefinedException(stError);
        pfe.setRequiredBy(getName());
        throw pfe;
    }

    /**
     * Reads one double[][] per input vector name, technical or economic by gender, with null where
     * the container lacks the name; returns null when no names are declared.
     */
    public Vector getAllInputVectors(RealisationContainer rc) throws ParameterUndefinedException {
        Vector allStochasticParameters = new Vector();
        double[][] param = null;
        if (inputVectorNames != null) {
            int numberOfVectors = inputVectorNames.length;
            for (int vector_index = 0; vector_index<numberOfVectors; vector_index++) {
                if (inputVectorGender[vector_index].equals(TECHNICAL_TYPE) || inputVectorGender[vector_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                    try {
                        param = rc.getAllTechnicalVectors(inputVectorNames[vector_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }
                else {
                    try {
                        param = rc.getAllEconomicVectors(inputVectorNames[vector_index]);
                        allStochasticParameters.add(param);
                    }
                    catch(ParameterUndefinedException e) {
                        allStochasticParameters.add(null);
                    }
                    continue;
                }

            }
            return allStochasticParameters;
        }
        else {
            return null;
        }
    }

    /**
     * Works like SaveAllOutputValues for vectors: it writes only when the list size equals the
     * number of vector names, skips null slots, and ignores a mismatch silently.
     */
    public void SaveAllOutputVectors(Vector allStochasticParameters, final int sampleCount, RealisationContainer rc) {
        if (vectorNames != null) {
            int numberOfVectors = vectorNames.length;
            if (numberOfVectors == allStochasticParameters.size()) {
                for (int vector_index = 0; vector_index<numberOfVectors; vector_index++) {
                    double[][] temp = (double[][])allStochasticParameters.get(vector_index);
                    if (temp != null) {
                        if (vectorGender[vector_index].equals(TECHNICAL_TYPE) || vectorGender[vector_index].equals(OPTIONAL_TECHNICAL_TYPE)) {
                            for (int i=0; i<sampleCount; i++)
                                rc.setTechnicalVector(vectorNames[vector_index], i, temp[i]);
                        }
                        else {
                            for (int i=0; i<sampleCount; i++)
                                rc.setEconomicVector(vectorNames[vector_index], i, temp[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Helping function to calculate the cumulated sum for all elements of a series.
     * @param series series to work on
     * @return cumulated series
     */
    protected double[] cumulateSeries(double[] series) {
        // Running total: {2, 3, -1} gives {2, 5, 4}, and an empty series gives an empty result.
        double sum = 0;
        double[] result = new double[series.length];

        for (int i=0; i<series.length; i++) {
            sum += series[i];
            result[i] = sum;
        }

        return result;
    }

    /**
     * Finds first zero crossing in series, index is returned.
     * if no zero crossing is found it returns the number of series elements
     * in series. If no negative value precedes the zero crossing 0 is returned.
     * @param series series to work on
     * @return index of first zero crossing or if none index = series.length
     */
    protected int firstZeroCrossing(double[] series) {
        // search for a negative value
        boolean foundNegative = false;
        // A crossing needs a strictly positive value after some negative one. {-3, 0, 2} gives 2,
        // {1, -1, 3} gives 2, {-1, -2} gives 2 (the length), and {1, 2} gives 0.
        for (int i=0; i<series.length; i++) {
            if (foundNegative) {
                // after negative values crossing to positive
                if (series[i] > 0) {
                    return i;
                }
            }
            else {
                if (series[i] < 0) {
                    foundNegative = true;
                }
            }
        }

        if (foundNegative) {
            // no crossing found but negative values available
            return series.length;
        }
        else {
            // no negative values
            return 0;
        }
    }

    /**
     * Calculates the sum over all series elements
     * @param series series to work on
     * @return sum of all series elements
     */
    protected double sumSeries(double[] series) {
        // An empty series sums to 0; {1.5, -0.5} gives 1.0.
        double sum = 0;

        for (int i=0; i<series.length; i++) {
            sum += series[i];
        }

        return sum;
    }

    /**
     * Find maxvalue, starting from 0.
     * @param data Times Series with data
     * @return Maxvalue in array, at least 0
     */
    protected double maxval(double[] data) {
        // Starting from 0 means {-5, -2} gives 0 while {-1, 4, 2} gives 4. Math.max passes NaN
        // through, so one NaN element makes the result NaN.
        double max = 0;
        int n = data.length;

        for (int i=0; i<n; i++) {
            max = Math.max(max, data[i]);
        }

        return max;
    }
}

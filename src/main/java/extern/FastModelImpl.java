/*
 * Base class for fast models that carries stochastic samples between a scenario, a realisation
 * container and per-name sample arrays held by the model. initFastModel stores the node
 * combination, scenario, sample count and lifetime, then obtains the input parameters. They are
 * read back from the container when PARAMETERS_STORED is true; otherwise they are drawn from the
 * scenario and written into the container. It then loads input values, vectors and time series
 * from the container. A subclass fills the output slots that initOutput creates through
 * setOutputValue, setOutputVector and setOutputTimeSeries, and finalizeFastModel writes them to
 * the container. Modular models hand store and test calls to FastModuleImpl instances chosen by an
 * entry level or by a USERDEFINED string of module indices.
 */
package extern;

import dss.DSS;
import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.fastmodel.FastModel;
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

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Subclasses must provide getDescription and the name, type, gender and entry-level tables; every
 * lookup here indexes those tables directly, so arrays that describe the same list of items must
 * have the same length.
 */
public abstract class FastModelImpl implements FastModel {

	/**
	 * When true, getAndSaveAllInputParameters reads parameters back from the realisation container
	 * instead of sampling the scenario again; it starts false and this class never changes it.
	 */
	public boolean PARAMETERS_STORED = false;


	//Input parameter names
	protected String [] inputValueNames;
	/**
	 * Each gender entry belongs to the name at the same index; TECHNICAL_TYPE and
	 * OPTIONAL_TECHNICAL_TYPE route the item to the container's technical store, and any other
	 * string routes it to the economic store.
	 */
	protected String [] inputValueGender;
	protected String [] inputVectorNames;
	protected String [] inputVectorGender;
	protected String [] inputTimesSeriesNames;
	protected String [] inputTimesSeriesGender;
	
	//Input stochastic values
	protected Vector m_InputParameters;
	/**
	 * initFastModel fills the input Vectors with one element per declared name, null where the
	 * container has no data. initOutput creates the output Vectors with one null slot per output
	 * name, and the setOutput methods fill them.
	 */
	protected Vector m_InputValues, m_InputVectors, m_OutputValues, m_OutputVectors;
	protected Vector m_OutputTimeSeries, m_InputTimeSeries;
	protected Vector [] m_ExpertData;
	/**
	 * Element k holds the FastModuleImpl choices of module group k; the dispatch methods index it
	 * with the k-th entry of a module combination and skip indices outside 0..size-1.
	 */
	protected Vector [] modules;
	protected String [] moduleGroupNames;
	protected String absolutePath;
	
	//Output parameter names
	protected String[] valueNames, valueUnits;
	protected int [] valueDecimals;
	protected String [] valueGender;
	protected String[] vectorNames, vectorUnits;
	protected int [] vectorDecimals;
	protected String [] vectorGender;
	protected String[] timeSeriesNames, timeSeriesUnits;
	protected int [] timeSeriesDecimals;
	protected String [] timeSeriesGender;
	/**
	 * Parallel arrays: the entry at index i of names, units, types and gender all describe
	 * parameter i, and the input parameter Vector built from them follows the same order.
	 */
	protected String[] parameterNames, parameterUnits;
	protected String[] parameterTypes;
	protected String[] parameterGender;
	private static Vector ENTRY_LEVELS;
	/**
	 * Position in this list is the entry-level index used to pick rows of parameters,
	 * expertDataNames and entryLevelModuleCombinations.
	 */
	protected Vector entryLevels;
	/**
	 * Row i lists one Integer module index per module group for entry level i;
	 * parseEntryLevel2UserDefinedGroups turns such a row into a USERDEFINED string and
	 * parseUserDefinedGroups2EntryLevel maps it back.
	 */
	protected Vector [] entryLevelModuleCombinations;
	protected Vector[] parameters;
	protected Vector[] expertDataNames;
	/**
	 * getAllParameters looks this name up, so entryLevels must contain it for that call to return
	 * a row.
	 */
	public static String ENTRY_LEVEL_NONE = "None";
	/**
	 * These tags are matched with equals against parameterTypes and the gender arrays; a type
	 * string that matches none of TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE or VECTOR_TYPE is passed
	 * over by the input loaders.
	 */
	public static String EXPERT_DATA_TYPE = "EXPERT_DATA_TYPE";
	public static String TIME_SERIES_TYPE = "TIME_SERIES_TYPE";
	public static String NO_TIME_SERIES_TYPE = "NO_TIME_SERIES_TYPE";
	public static String VECTOR_TYPE = "VECTOR_TYPE";
	public static String ECONOMICAL_TYPE = "ECONOMICAL_TYPE";
	public static String TECHNICAL_TYPE = "TECHNICAL_TYPE";
	public static String OPTIONAL_ECONOMICAL_TYPE = "OPTIONAL_ECONOMICAL_TYPE";
	public static String OPTIONAL_TECHNICAL_TYPE = "OPTIONAL_TECHNICAL_TYPE";
	private static Logger logger = Logger.getLogger(FastModel.class.getName());
	/**
	 * Captured by initFastModel; getExpertData reads the combination and the sample count, so it
	 * must run after initFastModel.
	 */
	EndNodeScenarioCombination m_esc; 
	Scenario m_sc;
	RealisationContainer m_rc;
	int m_sampleCount, m_lifetime;

	/**
	 * Concatenate the two Vector
	 * @param objects1
	 * @param objects2
	 * @return Vector
	 */
	public Vector addVectors(Vector objects1, Vector objects2) {
		// Copies every element of objects1 and then every element of objects2 into a new Vector,
		// leaving both arguments unchanged; for example [a, b] and [c] give [a, b, c].
		Vector result = new Vector();

		for (int i = 0; i < objects1.size(); i++) {
			result.addElement(objects1.elementAt(i));
		}
		for (int i = 0; i < objects2.size(); i++) {
			result.addElement(objects2.elementAt(i));
		}

		return result;
	}

	/**
	 * Compare two FastModels
	 * @param obj
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		// Two models are equal when their runtime classes have the same name, whatever their field
		// values, which keeps equals consistent with hashCode; any object that is not a FastModel
		// is unequal.
		if (obj instanceof FastModel) {
			return (obj.getClass().getName().equals(this.getClass().getName()));
		}
		return false;
		
	}

	/* (non-Javadoc)
	 * @see dss.fastmodel.FastModel#getAllParameters()
	 */
	public Vector getAllParameters() {
		// Returns the parameter row of the entry level named by ENTRY_LEVEL_NONE; if that level is
		// absent the index is -1 and the array access throws ArrayIndexOutOfBoundsException.
		return this.getParameters(ENTRY_LEVEL_NONE);
	}

	/**
	 * Test if a parameter is included in the list of parameters.
	 * Uses getAllParameters() internally.
	 * @param name
	 * @return boolean
	 */
	public boolean existParameter(String name) {
		boolean found = false;
		Vector pm = getAllParameters();
		// Every element is checked without stopping at the first hit, and both sides are trimmed,
		// so " Area " matches "Area"; the elements must be Strings, and a null name throws
		// NullPointerException.
		for (int j = 0; j < pm.size(); j++) {
			String key = ((String) pm.elementAt(j)).trim();
			if (key.equals(name.trim())) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Get a shorter explanation of the fastmodel
	 * @return String
	 */
	public abstract String getDescription();

	/**
	 * Get the Entrylevel index.
	 * @param entryLevel
	 * @return int
	 */
	public int getEntryLevelIndex(String entryLevel) {
		// lastIndexOf means that when a level name occurs twice, the later position wins; a
		// missing name gives -1, which is logged here and makes callers that index arrays with it
		// throw.
		int index = this.getEntryLevels().lastIndexOf(entryLevel);
		
		if (index == -1) {
			logger.warn("Could not get fastmodel description. " + entryLevel + " not defined as entry level for "+this);
		}
		
		return index;
	}

	/**
	 * Get all entry levels where the fastmodel can be calculated.
	 * @return Vector
	 */
	public Vector getEntryLevels() {
		return entryLevels;
	}

	/**
	 * Return a list with expertdata names for the given entry level
	 * @param entryLevel
	 * @return Vector
	 */
	public Vector getExpertDataNames(String entryLevel) {
			// No range check: an unknown entry level yields index -1 and this array access throws.
			return this.expertDataNames[this.getEntryLevelIndex(entryLevel)];
		}


	/**
	 * Get the full classname of the FastModel
	 * @return String
	 */
	public String getName() {
		return (this.getClass().getName());
	}

	/**
	 * Autodetect the Scenario Type from the FastModel name
	 * Assumes the FastModel class is called Type_Xxxxx
	 * @return dss.scenario.ScenarioType
	 */
	public dss.scenario.ScenarioType getType() {
		String name = this.getName();
		// Takes the text between the last dot and the first underscore of the full class name; for
		// "extern.Solar_Thermal" the dot is at 6 and the underscore at 12, giving "Solar". A name
		// without an underscore makes substring throw StringIndexOutOfBoundsException.
		String fmType = name.substring(name.lastIndexOf(".") + 1, name.indexOf("_"));
		return ScenarioTypes.getScenarioTypeByName(fmType);
	}

	/**
	 * Autodetect the index of the Scenario Type from the FastModel name
	 * Assumes the FastModel class is called Type_Xxxxx
	 * @return the index of the scenario type
	 */
	public int getIndexOfType(){
		String name = this.getName();
		String fmType = name.substring(name.lastIndexOf(".") + 1, name.indexOf("_"));
		// Same name slicing as getType, but asks ScenarioTypes for the index of that type.
		return ScenarioTypes.getScenarioIndexOfTypeByName(fmType);
	}
	
	/**
	 * @throws ParameterUndefinedException
	 */
	public StochasticObject findParameter(String id) throws ParameterUndefinedException {

		// Only the project's constants are searched; a null result is logged and turned into
		// ParameterUndefinedException, so callers get a checked failure instead of a null.
		StochasticObject object = (StochasticObject) DSS.getProject().getConstant(id);
		if (object == null) {
			logger.error("Cannot find parameter " + id + " in " + this + " or Constants");
			throw new ParameterUndefinedException("Cannot find parameter " + id + " in " + this + " or Constants");
		}

		return object;
	}

	public String[] getParameterNames() {
		return this.parameterNames;
	}

	public Vector getParameters(String entrylevel) {
		// The entry level picks a row of the per-level parameter table; an unknown level gives -1
		// and the access throws.
		return this.parameters[getEntryLevelIndex(entrylevel)];
	}

	/**
	 * Return the type of the variable packaged in the vector
	 * Possible values are TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE or VECTOR_TYPE
	 */
	public String[] getParameterTypes() {
		return this.parameterTypes;
	}

	/**
	 * Get the diminsion of the given parameter
	 * @param parameterName
	 * @return String
	 */
	public String getParameterUnit(String parameterName) {
		String result = null;
		String[] names = this.getParameterNames();
		String[] units = this.getParameterUnits();
		// A null names table or a null query both give the empty string, which differs from the
		// "?" returned when the name is simply not listed.
		if ((names == null) || (parameterName == null)) {
			result = "";
			return result;
		} else {
			// The loop does not stop at a match, so with duplicate names the unit of the last one
			// wins; units must be at least as long as names.
			for (int i = 0; i < names.length; i++) {
				if ((names[i] != null) && (names[i].equals(parameterName))) {
					result = units[i];
				}
			}
			if (result == null) {
				result = "?";
			}
			return result;
		}

	}

	/**
	 * Get the dimension of parameters
	 * @return String[]
	 */
	public String[] getParameterUnits() {
		return this.parameterUnits;
	}

	/**
	 * Get the number of decimals of time series
	 * @return int[]
	 */
	public int[] getTimeSeriesDecimals() {
		return this.timeSeriesDecimals;
	}

	/**
	 * Get the names of the time series
	 * @return String[]
	 */
	public String[] getTimeSeriesNames() {
		return this.timeSeriesNames;
	}

	/**
	 * Get the dimensions of the time series
	 * @return String[]
	 */
	public String[] getTimeSeriesUnits() {
		return this.timeSeriesUnits;
	}

	/**
	 * Get the number of decimals of the values
	 * @return int[]
	 */
	public int[] getValueDecimals() {
		return this.valueDecimals;
	}

	/**
	 * Get the names of the values
	 * @return String[]
	 */
	public String[] getValueNames() {
		// Builds a new array on each call, so callers can replace entries without touching
		// valueNames; a null element throws NullPointerException from toString.
		String[] ret = null;
		if (this.valueNames != null) {
			ret = new String[this.valueNames.length];
			for (int i = 0; i < this.valueNames.length; i++) {
				ret[i] = this.valueNames[i].toString();
			}
			return ret;
		} else {
			return ret;
		}

	}

	/**
	 * Get the dimension of the values
	 * @return String[]
	 */
	public String[] getValueUnits() {
		return this.valueUnits;
	}

	/**
	 * Get Hashcode based on the class name
	 * @return int
	 */
	public int hashCode() {
		return this.getClass().getName().hashCode();
	}

	/**
	 * Does the parameter has a TimeSeries type
	 * @param parameterName
	 * @return boolean
	 */
	public boolean isParameterTimeSeries(String parameterName) {
		// Gives false when no names are defined or the name is not listed; with duplicate names
		// the type of the last match decides, and a null entry in names throws
		// NullPointerException.
		boolean result = false;
		String[] names = this.getParameterNames();
		String[] types = this.getParameterTypes();
		if (names == null) {
			return result;
		} else {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(parameterName)) {
					result = types[i].equals(TIME_SERIES_TYPE);
				}
			}
			return result;
		}

	}

	/**
	 * Does the parameter has a VECTOR type
	 * @param parameterName
	 * @return boolean
	 */
	public boolean isParameterVector(String parameterName) {
		// Same scan as isParameterTimeSeries, checking the matched type against VECTOR_TYPE.
		boolean result = false;
		String[] names = this.getParameterNames();
		String[] types = this.getParameterTypes();
		if (names == null) {
			return result;
		} else {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(parameterName)) {
					result = types[i].equals(VECTOR_TYPE);
				}
			}
			return result;
		}
	}

	/**
	 * Get FastModel Name
	 * @return String
	 */
	public String toString() {
		return this.getName();
	}
	
	public void setAbsolutePath(String path){
		this.absolutePath=path;
	}
	
	public String getAbsolutePath(){
		return this.absolutePath;
	}

	/**
	 * Converts a named entry level into the USERDEFINED form built from its module combination;
	 * for a combination [2, 0, 1] the result is "USERDEFINED_2_0_1". Strings already containing
	 * USERDEFINED, non-modular models and unknown levels are returned unchanged, and an unknown
	 * level also logs a warning through getEntryLevelIndex.
	 */
	public String parseEntryLevel2UserDefinedGroups(String entryLevel)
	{
		if (entryLevel.indexOf("USERDEFINED")>-1) return entryLevel;
		if (this.isModular())
		{
			if (this.getEntryLevelIndex(entryLevel)>-1)
			{
				String userLevel = "USERDEFINED";
				int entryLevelIndex = getEntryLevelIndex(entryLevel);
				int moduleIndex = -1;
				// One "_" plus an index is appended per module group, so the string carries
				// exactly getModuleGroups().length numbers, which parseUserDefined2Indices
				// requires.
				for (int k = 0; k < this.getModuleGroups().length; k++) {
					moduleIndex = ((Integer)this.entryLevelModuleCombinations[entryLevelIndex].get(k)).intValue();
					userLevel = new String(userLevel+"_"+moduleIndex);
				}
				return userLevel;
			} else {
				return entryLevel;
			}
		} else {
			return entryLevel;
		}
	}
	
	/**
	 * Inverse of parseEntryLevel2UserDefinedGroups: levels are scanned from last to first, and the
	 * first whose combination equals the parsed indices position by position is returned. With
	 * levels A=[0,0,0] and B=[2,0,1], "USERDEFINED_2_0_1" gives "B"; a string that does not parse
	 * or matches no level comes back unchanged.
	 */
	public String parseUserDefinedGroups2EntryLevel(String entryLevel)
	{
		int [] indicesEntry = parseUserDefined2Indices(entryLevel);
		if (indicesEntry!=null) {
			boolean ok;
			int moduleIndex;
			for (int ientry=entryLevels.size()-1;ientry>=0;ientry--)
			{
				ok=true;
				for (int k = 0; (k < entryLevelModuleCombinations[ientry].size()); k++) {
					// Once one position differs, ok stays false and the remaining positions are
					// skipped, so a level matches only when every compared index is equal.
					if (ok)
					{
						moduleIndex = ((Integer)entryLevelModuleCombinations[ientry].get(k)).intValue();
						ok = (moduleIndex==indicesEntry[k]);
					}
				}
				if (ok)
				{
					return (String)entryLevels.get(ientry);
				}
			}
		} 
		return entryLevel;
	}
	
	
	/**
	 * Splits on "_" and accepts the string only when its first token is "USERDEFINED" and it has
	 * one more token than there are module groups; "USERDEFINED_2_0_1" with three groups gives [2,
	 * 0, 1]. Any other shape returns null. A non-numeric index throws NumberFormatException, and a
	 * string with no token at all makes nextToken throw NoSuchElementException.
	 */
	public int [] parseUserDefined2Indices(String entryLevel)
	{
		StringTokenizer entryTok = new StringTokenizer(entryLevel,"_");
		int nrofTokens = entryTok.countTokens();
		
		String myToken = entryTok.nextToken();
		// The && stops before getModules() is called unless the first token is "USERDEFINED"; on a
		// non-modular model getModules() is null, so such a string throws NullPointerException
		// here.
		if (myToken.equals("USERDEFINED")&&(nrofTokens==this.getModules().length+1)) {
			int [] indices = new int [this.getModules().length];
			for (int i=0;i<indices.length;i++)
			{
				myToken = entryTok.nextToken();
				indices[i]=Integer.parseInt(myToken);
			}
			return indices;
		}
		return null;
	}

	/**
	 * Runs Calculate on one module per module group. The model's entry level in the combination is
	 * first rewritten to USERDEFINED form and parsed; if that gives indices, they choose the
	 * modules directly, and otherwise the level's row of entryLevelModuleCombinations does. The
	 * method relies on isModular() being true, since getModules() and getModuleGroups() are null
	 * otherwise.
	 */
	public void storeAllParameters(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime) throws ParameterUndefinedException, CalculateException
	{
		esc.getRealisationContainer();
		int entryLevelIndex = 0;
		int moduleIndex = -1;
		String entrylev = esc.getFastModelEntryLevel(this);
		entrylev = this.parseEntryLevel2UserDefinedGroups(entrylev); 
		int [] moduleIndices = this.parseUserDefined2Indices(entrylev);
		if (moduleIndices!=null)
		{
			for (int k = 0; k < this.getModules().length; k++) {
					moduleIndex=moduleIndices[k];
					// An index below 0 or past the end of the group leaves that group out of the
					// run instead of throwing, so an index such as -1 skips the group.
					if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
					{
						((FastModuleImpl)this.getModules()[k].get(moduleIndex)).Calculate(esc,sc,sampleCount,lifetime);
					}
			}
			// Returning here means the entry-level lookup below runs only when the USERDEFINED
			// form could not be parsed.
			return;
		} else
		{
			// entryLevelIndex starts at 0, so a level name not found in entryLevels falls back to
			// the first level's module combination; with duplicate names the last match wins.
			for (int i = 0; i < this.entryLevels.size(); i++) {
				if (esc.getFastModelEntryLevel(this).equals(this.entryLevels.get(i))) {
					entryLevelIndex = i;
				}
			}
			for (int k = 0; k < this.getModuleGroups().length; k++) {
				moduleIndex = ((Integer)this.entryLevelModuleCombinations[entryLevelIndex].get(k)).intValue();
				if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
				{
					((FastModuleImpl)this.getModules()[k].get(moduleIndex)).Calculate(esc,sc,sampleCount,lifetime);
				}
			}
		}
	}
	
	/**
	 * Unboxes and delegates to the int overload; a null Integer throws NullPointerException.
	 */
	public void storeAllParameters(EndNodeScenarioCombination esc, Scenario sc, Integer sampleCount, Integer lifetime) throws ParameterUndefinedException, CalculateException
	{
		storeAllParameters(esc, sc, sampleCount.intValue(), lifetime.intValue());
	}
	
	/**
	 * Has no body here, so the call does nothing unless a subclass overrides it; unlike the
	 * overloads that dispatch to modules, it takes no Scenario.
	 */
	public void storeAllParameters(EndNodeScenarioCombination esc, int sampleCount, int lifetime) throws ParameterUndefinedException, CalculateException
	{
	}
	
	/**
	 * Must run before the setOutput methods and finalizeFastModel. It creates each output Vector
	 * with one null slot per output name, because Vector.set only replaces existing slots. A null
	 * names array leaves the matching field as it was, possibly from an earlier run.
	 */
	public void initOutput()
	{
		if (valueNames!=null)
		{
			m_OutputValues = new Vector();
			for (int i = 0; i < valueNames.length;i++)
			{
				m_OutputValues.add(null);
			}
		}
		if (vectorNames!=null)
		{
			m_OutputVectors = new Vector();
			for (int i = 0; i < vectorNames.length;i++)
			{
				m_OutputVectors.add(null);
			}
		}
		if (timeSeriesNames!=null)
		{
			m_OutputTimeSeries = new Vector();
			for (int i = 0; i < timeSeriesNames.length;i++)
			{
				m_OutputTimeSeries.add(null);
			}
		}
	}
	
	protected String[] getInputValueNames()
	{
		return inputValueNames;
	}
	
	
	/**
	 * Caches the arguments for later calls such as getExpertData, then loads all inputs. With a
	 * null scenario the input parameters are not reloaded and keep whatever an earlier call left.
	 */
	public void initFastModel(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime)throws ParameterUndefinedException, CalculateException
	{
		RealisationContainer rc = esc.getRealisationContainer();
		m_rc = rc;
		m_sc = sc;
		m_esc = esc;
		m_sampleCount = sampleCount;
		m_lifetime = lifetime;
		if (sc!=null)
		{
			m_InputParameters = this.getAndSaveAllInputParameters(sc, sampleCount, rc);
		}
		if (m_InputParameters!=null)
		{
			logger.info(" size in initfastmodel "+m_InputParameters.size()+" sampleCount "+sampleCount);
		} else
		{
			logger.info(" m_InputParameters is null");
		}
		// These reads come after the parameter step, so any name that step wrote into the
		// container can be read back here.
		m_InputValues = this.getAllInputValues(rc);
		m_InputVectors = this.getAllInputVectors(rc);
		m_InputTimeSeries = this.getAllInputTimeSeries(rc);
		
	}

	/**
	 * Writes values, vectors and time series in that order from the output slots; slots left null
	 * are skipped by the save methods.
	 */
	public void finalizeFastModel(EndNodeScenarioCombination esc, int sampleCount)throws ParameterUndefinedException, CalculateException
	{
		RealisationContainer rc = esc.getRealisationContainer();
		this.SaveAllOutputValues(m_OutputValues,sampleCount, rc);
		this.SaveAllOutputVectors(m_OutputVectors,sampleCount, rc);
		this.SaveAllOutputTimeSeries(m_OutputTimeSeries,sampleCount, rc);
	}
	
	/**
	 * Same module selection as storeAllParameters, but each chosen module runs testMissingInputs
	 * instead of Calculate.
	 */
	public void testAllInputParameters(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime)throws ParameterUndefinedException, CalculateException
	{
		esc.getRealisationContainer();
		int entryLevelIndex = 0;
		int moduleIndex = -1;
		String entrylev = esc.getFastModelEntryLevel(this);
		entrylev = this.parseEntryLevel2UserDefinedGroups(entrylev); 
		int [] moduleIndices = this.parseUserDefined2Indices(entrylev);
		if (moduleIndices!=null)
		{
			for (int k = 0; k < this.getModules().length; k++) {
				moduleIndex=moduleIndices[k];
				if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
				{
					((FastModuleImpl)this.getModules()[k].get(moduleIndex)).testMissingInputs(esc,sc,sampleCount,lifetime);
				}
			}
			return;
		} else
		{
			for (int i = 0; i < this.entryLevels.size(); i++) {
				if (esc.getFastModelEntryLevel(this).equals(this.entryLevels.get(i))) {
					entryLevelIndex = i;
				}
			}
			//change here, if you want to vary only parts of the modules
			for (int k = 0; k < this.getModuleGroups().length; k++) {
					moduleIndex = ((Integer)this.entryLevelModuleCombinations[entryLevelIndex].get(k)).intValue();
					if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
					{
						((FastModuleImpl)this.getModules()[k].get(moduleIndex)).testMissingInputs(esc,sc,sampleCount,lifetime);
					}

			}
		}
	}
	
	/**
	 * Same module selection again, delegating to each chosen module's storeAllInputParameters.
	 */
	public void storeAllInputParameters(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime)throws ParameterUndefinedException, CalculateException
	{
		esc.getRealisationContainer();
		int entryLevelIndex = 0;
		int moduleIndex = -1;
		String entrylev = esc.getFastModelEntryLevel(this);
		entrylev = this.parseEntryLevel2UserDefinedGroups(entrylev); 
		int [] moduleIndices = this.parseUserDefined2Indices(entrylev);
		if (moduleIndices!=null)
		{
			for (int k = 0; k < this.getModules().length; k++) {
				moduleIndex=moduleIndices[k];
				if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
				{
					((FastModuleImpl)this.getModules()[k].get(moduleIndex)).storeAllInputParameters(esc,sc,sampleCount,lifetime);
				}
			}
			return;
		} else
		{
			for (int i = 0; i < this.entryLevels.size(); i++) {
				if (esc.getFastModelEntryLevel(this).equals(this.entryLevels.get(i))) {
					entryLevelIndex = i;
				}
			}
			for (int k = 0; k < this.getModuleGroups().length; k++) {
					moduleIndex = ((Integer)this.entryLevelModuleCombinations[entryLevelIndex].get(k)).intValue();
					if (moduleIndex>=0&&moduleIndex<this.getModules()[k].size())
					{
						((FastModuleImpl)this.getModules()[k].get(moduleIndex)).storeAllInputParameters(esc,sc,sampleCount,lifetime);
					}
			}
		}
	}
	
	/**
	 * Chooses, by PARAMETERS_STORED, between reading stored samples back from the container and
	 * sampling the scenario anew; both return a Vector in parameterNames order, or null when the
	 * per-level parameter table is null.
	 */
	public Vector getAndSaveAllInputParameters(Scenario se, int sampleCount, RealisationContainer rc) throws ParameterUndefinedException, CalculateException
	{
		if (PARAMETERS_STORED) 
		{
			return getInputParameters(rc);
		} else
		{
			return getAndSaveInputParameters(se, sampleCount, rc);
		}
	}
	
	/**
	 * Reads each parameter's samples back from the container: a double[] for NO_TIME_SERIES_TYPE,
	 * a double[][] for time series and vectors, and null when the container throws
	 * ParameterUndefinedException. A type matching none of the three tags adds no element, which
	 * shifts every later element against parameterNames.
	 */
	private Vector getInputParameters(RealisationContainer rc)
	throws ParameterUndefinedException
	{
		Vector allStochasticParameters = new Vector();
		double param[] = null;
		double paramSeries[][] = null;
		StochasticVariable temp;
		StochasticTimeSeries tempSeries;
		StochasticVector tempVector;

		// The guard tests the per-level parameter table, yet the loop reads parameterNames,
		// parameterTypes and parameterGender, which must then be non-null and equally long.
		if ((parameters != null)) {
			// read all Input Parameters from the RealisationContainer
			int numberOfParameters = parameterNames.length;

			temp = null;
			tempSeries = null;
			tempVector = null;
			for (int param_index = 0; param_index < numberOfParameters; param_index++) {
				if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE)) {

					// Gender decides the store: the two technical tags read technical values, and
					// every other gender string reads economic ones.
					if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
		        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
						try{
							param=rc.getAllTechnicalValues(this.parameterNames[param_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
					else{
						try{
							param=rc.getAllEconomicValues(this.parameterNames[param_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
				} else
					if (parameterTypes[param_index].equals(TIME_SERIES_TYPE)) {

						if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
		        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
							try{
							paramSeries=rc.getAllTechnicalTimeSeries(this.parameterNames[param_index]);
							allStochasticParameters.add(paramSeries);
							} catch (ParameterUndefinedException e)
							{
								allStochasticParameters.add(null);
							}
						} else{
							try{
								paramSeries=rc.getAllEconomicTimeSeries(this.parameterNames[param_index]);
								allStochasticParameters.add(paramSeries);
							} catch (ParameterUndefinedException e)
							{
								allStochasticParameters.add(null);
							}
						}
					} else
						if (parameterTypes[param_index].equals(VECTOR_TYPE)) {

							if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
			        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
								try{
									paramSeries=rc.getAllTechnicalVectors(this.parameterNames[param_index]);
									allStochasticParameters.add(paramSeries);
								} catch (ParameterUndefinedException e)
								{
									allStochasticParameters.add(null);
								}
							} else{
								try{
									paramSeries=rc.getAllEconomicVectors(this.parameterNames[param_index]);
									allStochasticParameters.add(paramSeries);
								} catch (ParameterUndefinedException e)
								{
									allStochasticParameters.add(null);
								}
							}
    					
						}
			}
			return allStochasticParameters;
		}
		return null;
	}
	
	
	/**
	 * For each parameter, finds its stochastic object in the scenario and takes realisations
	 * 0..sampleCount-1. It writes each one into the container's technical or economic store under
	 * the parameter name and keeps the arrays in the result. With sampleCount 3, a scalar
	 * parameter yields a double[3] and three container writes. A parameter the scenario does not
	 * define becomes null; an object of the wrong stochastic class aborts with CalculateException.
	 */
	private Vector getAndSaveInputParameters(Scenario se, int sampleCount, RealisationContainer rc)
	throws ParameterUndefinedException, CalculateException
	{
		Vector allStochasticParameters = new Vector();
		double param[] = null;
		double paramSeries[][] = null;
		StochasticVariable temp;
		StochasticTimeSeries tempSeries;
		StochasticVector tempVector;

		if ((parameters != null)) {
			// save all Input Parameters to RealisationContainer
			int numberOfParameters = parameterNames.length;

			temp = null;
			tempSeries = null;
			tempVector = null;
			for (int param_index = 0; param_index < numberOfParameters; param_index++) {
				if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE)) {
					// The inner try turns a failed cast into CalculateException, which escapes;
					// the outer try catches ParameterUndefinedException from the lookup and
					// records a null for this parameter instead.
					try {
						try {
							temp = (StochasticVariable) se.findParameter(parameterNames[param_index]);
							param = new double[sampleCount];
							if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
			        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
								for (int i = 0; i < sampleCount; i++) {
									param[i] = temp.getRealisationAt(i);
									rc.setTechnicalValue(parameterNames[param_index], i, param[i], true);
								}
							}
							else{
								for (int i = 0; i < sampleCount; i++) {
									param[i] = temp.getRealisationAt(i);
									rc.setEconomicValue(parameterNames[param_index], i, param[i], true);
								}
							}
							allStochasticParameters.add(param);
						} catch (ClassCastException e) {
							logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
							throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
						}

					} catch (ParameterUndefinedException e) {
						allStochasticParameters.add(null);
					}

				} else
					if (parameterTypes[param_index].equals(TIME_SERIES_TYPE)) {
						try {
							try {
								tempSeries = (StochasticTimeSeries) se.findParameter(parameterNames[param_index]);
								// One row per sample, each row holding the realisation returned
								// for that sample.
								paramSeries = new double[sampleCount][];
								if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
				        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
									for (int r = 0; r < sampleCount; r++) {
										paramSeries[r] = tempSeries.getRealisationAt(r);
										rc.setTechnicalTimeSeries(parameterNames[param_index], r, paramSeries[r]);
									}
								} else{
									for (int r = 0; r < sampleCount; r++) {
										paramSeries[r] = tempSeries.getRealisationAt(r);
										rc.setEconomicTimeSeries(parameterNames[param_index], r, paramSeries[r]);
									}
								}
								allStochasticParameters.add(paramSeries);
							} catch (ClassCastException e) {
								logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
								throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
							}

						} catch (ParameterUndefinedException e) {
							allStochasticParameters.add(null);
						}
					} else
						if (parameterTypes[param_index].equals(VECTOR_TYPE)) {
							try {
								try {
									tempVector = (StochasticVector) se.findParameter(parameterNames[param_index]);
									paramSeries = new double[sampleCount][];
									if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
					        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
										for (int r = 0; r < sampleCount; r++) {
											paramSeries[r] = tempVector.getRealisationAt(r);
											rc.setTechnicalVector(parameterNames[param_index], r, paramSeries[r]);
										}
									} else{
										for (int r = 0; r < sampleCount; r++) {
											paramSeries[r] = tempVector.getRealisationAt(r);
											rc.setEconomicVector(parameterNames[param_index], r, paramSeries[r]);
										}
									}
									allStochasticParameters.add(paramSeries);
								} catch (ClassCastException e) {
									logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
									throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
								}

							} catch (ParameterUndefinedException e) {
								allStochasticParameters.add(null);
							}
						}
			}
			return allStochasticParameters;
		}
		return null;
	}
	
	
	/**
	 * Does the same sampling and container writes as getAndSaveInputParameters but returns
	 * nothing. Parameters the scenario does not define are skipped silently, and the method
	 * returns at once when parameterNames is null.
	 */
	public void saveAllInputParameters(Scenario se, int sampleCount, RealisationContainer rc)
	throws ParameterUndefinedException, CalculateException
	{
		double param[] = null;
		double paramSeries[][] = null;
		StochasticVariable temp;
		StochasticTimeSeries tempSeries;
		StochasticVector tempVector;

		if ((parameters != null)&&(parameterNames!=null)) {
			// save all Input Parameters to RealisationContainer
			int numberOfParameters = parameterNames.length;

			temp = null;
			tempSeries = null;
			tempVector = null;
			for (int param_index = 0; param_index < numberOfParameters; param_index++) {
				if (parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE)) {
					try {
						try {
							temp = (StochasticVariable) se.findParameter(parameterNames[param_index]);
							param = new double[sampleCount];
							if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
			        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
								for (int i = 0; i < sampleCount; i++) {
									param[i] = temp.getRealisationAt(i);
									rc.setTechnicalValue(parameterNames[param_index], i, param[i], true);
								}
							}
							else{
								for (int i = 0; i < sampleCount; i++) {
									param[i] = temp.getRealisationAt(i);
									rc.setEconomicValue(parameterNames[param_index], i, param[i], true);
								}
							}
						} catch (ClassCastException e) {
							logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
							throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticVariable.");
						}

					} catch (ParameterUndefinedException e) {
					}

				} else
					if (parameterTypes[param_index].equals(TIME_SERIES_TYPE)) {
						try {
							try {
								tempSeries = (StochasticTimeSeries) se.findParameter(parameterNames[param_index]);
								paramSeries = new double[sampleCount][];
								if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
				        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
									for (int r = 0; r < sampleCount; r++) {
										paramSeries[r] = tempSeries.getRealisationAt(r);
										rc.setTechnicalTimeSeries(parameterNames[param_index], r, paramSeries[r]);
									}
								} else{
									for (int r = 0; r < sampleCount; r++) {
										paramSeries[r] = tempSeries.getRealisationAt(r);
										rc.setEconomicTimeSeries(parameterNames[param_index], r, paramSeries[r]);
									}
								}
							} catch (ClassCastException e) {
								logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
								throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
							}

						} catch (ParameterUndefinedException e) {
						}
					} else
						if (parameterTypes[param_index].equals(VECTOR_TYPE)) {
							try {
								try {
									tempVector = (StochasticVector) se.findParameter(parameterNames[param_index]);
									paramSeries = new double[sampleCount][];
									if (parameterGender[param_index].equals(TECHNICAL_TYPE)||
					        		parameterGender[param_index].equals(OPTIONAL_TECHNICAL_TYPE)){
										for (int r = 0; r < sampleCount; r++) {
											paramSeries[r] = tempVector.getRealisationAt(r);
											rc.setTechnicalVector(parameterNames[param_index], r, paramSeries[r]);
										}
									} else{
										for (int r = 0; r < sampleCount; r++) {
											paramSeries[r] = tempVector.getRealisationAt(r);
											rc.setEconomicVector(parameterNames[param_index], r, paramSeries[r]);
										}
									}
								} catch (ClassCastException e) {
									logger.error("Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
									throw new CalculateException(this.getName(), "Could not cast " + parameterNames[param_index] + " parameter to a StochasticTimeSeries.");
								}

							} catch (ParameterUndefinedException e) {
							}
						}
			}
			return;
		}
	}
	
	/**
	 * Writes each non-null output value array into the container sample by sample, choosing the
	 * technical or economic store by valueGender. Nothing is written, and nothing is logged, when
	 * the Vector's size differs from valueNames.length; for two names and [a, null] only the first
	 * is stored. Each array must hold at least sampleCount entries.
	 */
	public void SaveAllOutputValues(Vector  allStochasticParameters, int sampleCount, RealisationContainer rc)
	{
		double  temp[]=null;
		if (valueNames != null)
		{
			int numberOfValues = valueNames.length;
			if (numberOfValues == allStochasticParameters.size())
			{
				for (int value_index = 0; value_index < numberOfValues; value_index++)
				{
					temp=(double[])allStochasticParameters.get(value_index);
					if (temp!=null)
					{
						// for all Output Values
						if (valueGender[value_index].equals(TECHNICAL_TYPE)||
		    	    		valueGender[value_index].equals(OPTIONAL_TECHNICAL_TYPE))
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setTechnicalValue(valueNames[value_index], i, temp[i], true);
							}
						} else
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setEconomicValue(valueNames[value_index], i, temp[i],true);
							}
						}
					}
				}
			}
		} 
	}
	
	/**
	 * Same rule as SaveAllOutputValues for vectors: the size must match vectorNames, null slots
	 * are skipped, and each element needs at least sampleCount rows.
	 */
	public void SaveAllOutputVectors(Vector allStochasticParameters, int sampleCount, RealisationContainer rc)
	{
		double  temp[][]=null;
		if (vectorNames != null)
		{
			int numberOfVectors = vectorNames.length;
			if (numberOfVectors ==  allStochasticParameters.size())
			{
				for (int vector_index = 0; vector_index < numberOfVectors; vector_index++)
				{
					temp=(double[][])allStochasticParameters.get(vector_index);
					if (temp!=null)
					{
						// for all Output Vectors
						if (vectorGender[vector_index].equals(TECHNICAL_TYPE)||
		    	    		vectorGender[vector_index].equals(OPTIONAL_TECHNICAL_TYPE))
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setTechnicalVector(vectorNames[vector_index], i, temp[i]);
							}
						} else
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setEconomicVector(vectorNames[vector_index], i, temp[i]);
							}
						}
					}
				}
			}
		} 
	}
	
	
	/**
	 * Every name adds exactly one element, data or null, so index i of the result always belongs
	 * to inputValueNames[i], which getInputValue relies on; null names give a null result.
	 */
	public Vector getAllInputValues(RealisationContainer rc)
	throws ParameterUndefinedException
	{
		Vector allStochasticParameters = new Vector();;
		double param[] = null;
	
		if (this.inputValueNames!=null) {
			int numberOfValues = this.inputValueNames.length;
	
			for (int value_index = 0; value_index < numberOfValues; value_index++) {
					if (inputValueGender[value_index].equals(TECHNICAL_TYPE)||
		    	    		inputValueGender[value_index].equals(OPTIONAL_TECHNICAL_TYPE)){
						try{
							param=rc.getAllTechnicalValues(this.inputValueNames[value_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
					else{
						try{
							param=rc.getAllEconomicValues(this.inputValueNames[value_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
			}
			return allStochasticParameters;
		} else return null;
	}
	
	/**
	 * Same one-element-per-name reading for vectors, with a double[][] per name.
	 */
	public Vector getAllInputVectors(RealisationContainer rc)
	throws ParameterUndefinedException
	{
		Vector allStochasticParameters=new Vector();
		double param[][] = null;
	
		if (this.inputVectorNames!=null) {
			int numberOfValues = this.inputVectorNames.length;
	
			for (int value_index = 0; value_index < numberOfValues; value_index++) {
					if (inputVectorGender[value_index].equals(TECHNICAL_TYPE)||
		    	    		inputVectorGender[value_index].equals(OPTIONAL_TECHNICAL_TYPE)){
						try{
							param=rc.getAllTechnicalVectors(this.inputVectorNames[value_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
					else{
						try{
							param=rc.getAllEconomicVectors(this.inputVectorNames[value_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
			}
			return allStochasticParameters;
		} else return null;
	}
	
	/**
	 * Same per-sample writing as the other save methods, but a size mismatch against
	 * timeSeriesNames is logged as an error.
	 */
	public void SaveAllOutputTimeSeries(Vector  allStochasticParameters,int sampleCount, RealisationContainer rc)
	{
		double temp[][] = null;
	
		if (timeSeriesNames != null)
		{
			int numberOfTimeSeries = timeSeriesNames.length;
			if (numberOfTimeSeries == allStochasticParameters.size())
			{
				for (int timeSeries_index = 0; timeSeries_index < numberOfTimeSeries; timeSeries_index++)
				{
					temp=(double[][])allStochasticParameters.get(timeSeries_index);
					if (temp!=null)
					{
						// for all Output Time Series
						if (timeSeriesGender[timeSeries_index].equals(TECHNICAL_TYPE)||
		    	    		timeSeriesGender[timeSeries_index].equals(OPTIONAL_TECHNICAL_TYPE))
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setTechnicalTimeSeries(timeSeriesNames[timeSeries_index], i, temp[i]);
							}
						} else
						{
							for (int i = 0; i < sampleCount; i++) 
							{
								rc.setEconomicTimeSeries(timeSeriesNames[timeSeries_index], i, temp[i]);
							}
						}
					}
				}
			} else
			{
				logger.error("number of output times series incorrect");
			}
		} 
	}
	
	/**
	 * Reads time series for inputTimesSeriesNames with one element per name, null where the
	 * container has none.
	 */
	public Vector getAllInputTimeSeries(RealisationContainer rc)
	throws ParameterUndefinedException
	{
		Vector allStochasticParameters=new Vector();;
		double param[][] = null;
	
		if (this.inputTimesSeriesNames!=null) {
			int numberOfTimeSeries = this.inputTimesSeriesNames.length;
	
			for (int timeSeries_index = 0; timeSeries_index < numberOfTimeSeries; timeSeries_index++) {
					if (inputTimesSeriesGender[timeSeries_index].equals(TECHNICAL_TYPE)||
		    	    		inputTimesSeriesGender[timeSeries_index].equals(OPTIONAL_TECHNICAL_TYPE)){
						try{
							param=rc.getAllTechnicalTimeSeries(this.inputTimesSeriesNames[timeSeries_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
					else{
						try{
							param=rc.getAllEconomicTimeSeries(this.inputTimesSeriesNames[timeSeries_index]);
							allStochasticParameters.add(param);
						} catch (ParameterUndefinedException e)
						{
							allStochasticParameters.add(null);
						}
					}
			}
			return allStochasticParameters;
		} else return null;
	}
	
	
	/**
	 * Returns null when no parameters were loaded, when the index is at or beyond the end, or when
	 * the parameter itself was undefined, so callers cannot tell these cases apart; a negative
	 * index makes Vector.get throw.
	 */
	public Object getInputParameter(int index) //must receive null values
	{
		if (m_InputParameters!=null)
		{
			if (index < m_InputParameters.size()) 
			{
				return m_InputParameters.get(index);
			} else {
				return null;
			}
		} else
		{
			return null;
		}
	}
	
	
	
	/**
	 * Lists, as Integers, the positions of loaded scalar parameters that hold data; for loaded [a,
	 * null, s] with types [NO_TIME_SERIES_TYPE, NO_TIME_SERIES_TYPE, TIME_SERIES_TYPE] the result
	 * is [0]. Positions are checked against parameterTypes, so the loaded Vector must line up with
	 * it; with nothing loaded the result is empty.
	 */
	public Vector getIndicesDefinedInputParameterValues()
	{
		Vector r=new Vector();;
		Vector params = m_InputParameters;
		
		if (m_InputParameters!=null)
		{
			for (int param_index=0; param_index<params.size(); param_index++)
			{
				if (this.getInputParameter(param_index)!=null&&this.parameterTypes[param_index].equals(NO_TIME_SERIES_TYPE))
				{
					r.add(new Integer(param_index));
				}
			}
			return r;
		} else
		{
			return r;
		}
	}

	/**
	 * Same scan for TIME_SERIES_TYPE; the example above gives [2].
	 */
	public Vector getIndicesDefinedInputParameterTimeSeries()
	{
		Vector r=new Vector();;
		Vector params = m_InputParameters;
		if (m_InputParameters!=null)
		{
			for (int param_index=0; param_index<params.size(); param_index++)
			{
				if (this.getInputParameter(param_index)!=null&&this.parameterTypes[param_index].equals(TIME_SERIES_TYPE))
				{
					r.add(new Integer(param_index));
				}
			}
			return r;
		} else
		{
			return r;
		}
	}
	
	
	/**
	 * Same null rules as getInputParameter; the element is the double[] read by getAllInputValues.
	 */
	public double[] getInputValue(int index) 
	{
		if (this.m_InputValues!=null)
		{
			if (index < this.m_InputValues.size()) 
			{
				return (double[]) this.m_InputValues.get(index);
			} else {
				return null;
			}
		} else
		{
			return null;
		}
	}
	
	/**
	 * Same as getInputValue for time series, returning the double[][] stored for that name.
	 */
	public double[][] getInputTimeSeries(int index) 
	{
		if (this.m_InputTimeSeries!=null)
		{
			if (index < this.m_InputTimeSeries.size()) 
			{
				return (double[][]) this.m_InputTimeSeries.get(index);
			} else {
				return null;
			}
		} else
		{
			return null;
		}
	}

	/**
	 * Finds the entry level by exact name, with the last match winning, and returns null for an
	 * unknown level or for a file index outside that level's list. Otherwise the file name must
	 * have extended expert data in the combination stored by initFastModel, or CalculateException
	 * is thrown.
	 */
	public double[][] getExpertData(String EntryLevel, int fileIndex)throws CalculateException{
		double [][] data=(double [][]) null;
		
		//check if entry level is valid and supports expert data
		int numberOfEntryLevels = this.entryLevels.size();
		int entryLevelIndex = -1;
		for (int i = 0; i < numberOfEntryLevels; i++) {
			if (EntryLevel.equals(entryLevels.get(i))) {
				entryLevelIndex = i;
			}
		}
		if ((entryLevelIndex == -1)||(entryLevelIndex >= entryLevels.size())) {
			return data;
		}
		if ((fileIndex < 0)||(fileIndex>=this.expertDataNames[entryLevelIndex].size()))
		{
			return data;
		}
		
		String fileName = (String)expertDataNames[entryLevelIndex].get(fileIndex);
		
		if (!m_esc.hasExtendedExpertData(fileName))//if no Extended Data exists for File Name throw Exception
		{
			logger.error("No "+fileName+" Expert Data found!");
			throw new CalculateException(this.getName(), "No "+fileName+" Expert Data found!");
		}
		
		ExpertData Expert = m_esc.getExtendedExpertData(fileName);
		//get Data from File as input Parameter
		data = Expert.getData();
		
		// Rows stand for samples: data with 100 rows and m_sampleCount 500 is resampled by
		// RealisationFactory to 500 rows, while equal counts are returned as read.
		if (data.length!=m_sampleCount)
		{
			data = dss.realisation.RealisationFactory.resample(data, m_sampleCount);
		}
		
		return data; 
	}
	
	/**
	 * Same as the name-based overload but takes the entry-level index directly; here only -1 and
	 * indices at or past the level count return null.
	 */
	public double[][] getExpertData(int entryLevelIndex, int fileIndex)throws CalculateException{
		double [][] data=(double [][]) null;
		
		//check if entry level is valid and supports expert data
		if ((entryLevelIndex == -1)||(entryLevelIndex >= entryLevels.size())) {
			return data;
		}
		if ((fileIndex < 0)||(fileIndex>=this.expertDataNames[entryLevelIndex].size()))
		{
			return data;
		}
		
		String fileName = (String)expertDataNames[entryLevelIndex].get(fileIndex);
		
		if (!m_esc.hasExtendedExpertData(fileName))//if no Extended Data exists for File Name throw Exception
		{
			logger.error("No "+fileName+" Expert Data found!");
			throw new CalculateException(this.getName(), "No "+fileName+" Expert Data found!");
		}
		
		ExpertData Expert = m_esc.getExtendedExpertData(fileName);
		//get Data from File as input Parameter
		data = Expert.getData();
		
		if (data.length!=m_sampleCount)
		{
			data = dss.realisation.RealisationFactory.resample(data, m_sampleCount);
		}
		
		return data; 
	}

	/**
	 * Requires initOutput first, since the slot Vector is created there; an index at or past the
	 * slot count is only logged, and a negative one makes Vector.set throw.
	 */
	public void setOutputValue(int index, double[] buf) 
	{
		if (index < m_OutputValues.size()) 
		{
			m_OutputValues.set(index, buf);
		} else {
			logger.info("wrong index in output values array "+index +" "+m_OutputValues.size() );
		}
	}
	public void setOutputVector(int index, double[][] buf) 
	{
		if (index < m_OutputVectors.size()) 
		{
			m_OutputVectors.set(index, buf);
		} else {
			logger.info("wrong index in output vector array "+index +" "+m_OutputVectors.size() );
		}
	}
	
	public void setOutputTimeSeries(int index, double[][] buf)
	{
		if (index < m_OutputTimeSeries.size()) 
		{
			m_OutputTimeSeries.set(index, buf);
		} else {
			logger.info("wrong index in output timeseries array "+index +" "+m_OutputTimeSeries.size() );
		}
	}
	
	public void preCalculate(){} 		//function called before a monte carlo simulation starts
	public void postCalculate(){} 		//function called after a monte carlo simulation ends
	/**
	 * Defaults to false; a subclass that returns true must also fill modules, moduleGroupNames and
	 * entryLevelModuleCombinations, because the module dispatch reads all three.
	 */
	public boolean isModular(){return false;}
	/**
	 * Returns null for a non-modular model, so callers must check isModular first.
	 */
	public String[] getModuleGroups(){
		if (isModular())
		{
			return moduleGroupNames;
		} else
		{
			return null;
		}
	}
	public Vector[] getModules()
	{
		if (isModular())
		{
			return modules;
		} else
		{
			return null;
		}
	}
	/**
	 * Same lookup rule as getParameterUnit: the empty string for null input, "?" when the name is
	 * not listed, and the last match wins among duplicates.
	 */
	public String getParameterGender(String parameterName){
		String result = null;
		String[] names = this.getParameterNames();
		String[] gender = this.getParameterGender();
		if ((names == null) || (parameterName == null)) {
			result = "";
			return result;
		} else {
			for (int i = 0; i < names.length; i++) {
				if ((names[i] != null) && (names[i].equals(parameterName))) {
					result = gender[i];
				}
			}
			if (result == null) {
				result = "?";
			}
			return result;
		}
	}
	public String[] getParameterGender(){
		return this.parameterGender;
	}
}//EOC

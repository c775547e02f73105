/*
 * Binds a fast model to an Excel workbook: it resolves and opens the workbook, reads its name,
 * unit, type and entry-level tables, and writes definition blocks back to the sheets.
 * setWorkbookname and openExcelWorkbook must run before setParameterContainer, which fills both
 * this class's tables and the inherited FastModelImpl fields with the same arrays.
 * doExcelCalculate then picks one of two paths. The "Dead End" and NPV entry levels build a single
 * NPV output from expert data; every other level writes sample arrays to calc_input, recalculates
 * the workbook and reads calc_output. preCalculate opens the workbook and postCalculate saves and
 * closes it. The static tables are shared by all instances, and each setParameterContainer call
 * overwrites them.
 */
package extern;

import dss.DSS;
import dss.excel.Excel;
import dss.excel.Parameter;
import dss.excel.ParameterContainer;
import dss.excel.ParameterType;
import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.realisation.ExpertData;
import dss.realisation.RealisationFactory;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import java.io.File;
import java.util.Vector;

public class FastModelImplExcel extends FastModelImpl
{
    // Excel sheet info
    public static String[] PARAMETER_NAMES = null;
    /**
     * Filled by setParameterContainer from the "parameter_names" parameter type, one entry per
     * row, so index i refers to the same parameter in each of these arrays.
     */
    protected static String[] PARAMETER_UNITS = null;
    protected static String[] PARAMETER_TYPES = null;
    protected static String[] PARAMETER_GENDER = null;

    /**
     * Read from the "input_value_names" and "input_timeseries_names" parameter types; the names
     * and gender arrays are aligned by row.
     */
    protected String[]  INPUT_VALUE_NAMES = null;
    protected String[]  INPUT_VALUE_GENDER = null;
    protected String[]  INPUT_TIME_SERIES_NAMES = null;
    protected String[]  INPUT_TIME_SERIES_GENDER = null;

    /**
     * Output value table; the decimals column is parsed to int by stringToInt, so every row must
     * hold an integer there.
     */
    protected String[]  VALUE_NAMES = null;
    protected String[]  VALUE_UNITS = null;
    protected int[]     VALUE_DECIMALS = null;
    protected String[]  VALUE_GENDER = null;

    protected String[]  TIME_SERIES_NAMES = null;
    protected String[]  TIME_SERIES_UNITS = null;
    protected int[]     TIME_SERIES_DECIMALS = null;
    protected String[]  TIME_SERIES_GENDER = null;

    /**
     * Excel file directory taken from DSS.getExcelFiles on each setWorkbookname call; null means
     * the name is resolved on its own.
     */
    private String dir = null;

    protected static final String ENTRY_LEVEL_DCF = "Discounted Cashflow";

    /** The different entry levels */
    protected static Vector ENTRY_LEVELS = null;
    /**
     * Indexed like ENTRY_LEVELS. Slot 0 (ENTRY_LEVEL_NONE) gets an empty names vector and no types
     * vector; every other slot holds the expert data rows whose entry_level matches that level.
     */
    protected static Vector[] EXPERT_DATA_NAMES = null;
    protected static Vector[] EXPERT_DATA_TYPES = null;
    /**
     * PARAMETERS[0] lists every parameter name; the other slots list only the names tied to that
     * entry level.
     */
    protected Vector[] PARAMETERS = null;
    protected Vector[] VALUES_NAMES_ENTRYLEVELS = null;
    protected Vector[] TIMESERIES_NAMES_ENTRYLEVELS = null;

    /**
     * Compared in doExcelCalculate to route a combination to doCalculateAecNpv instead of the
     * spreadsheet calculation.
     */
    public static String ENTRY_LEVEL_NPV = "NPV";

    /** The logger instance. */
    private static Logger logger = Logger.getLogger(FastModelImplExcel.class.getName());

    /**
     * Null until openExcelWorkbook succeeds, and reset to null by close so the next open creates a
     * new instance.
     */
    private Excel  excel = null;
    private ParameterContainer  pc;

    /**
     * Absolute path of the workbook, or null when the file was not found.
     */
    private String  workbookname;

    public FastModelImplExcel(){
    }

    /**
     * With dir "C:\x" and name "m.xls" the file checked is C:\x\m.xls; with no dir, name is used
     * as given.
     */
    public void setWorkbookname(String name){
        dir = DSS.getExcelFiles();
        System.out.println("name: "+ dir + "\\" + name);

        // Without a directory a relative name resolves against the working directory.
        File f = new File(name);
        if(dir != null)
            f = new File(dir + "\\" + name);

        // A missing file sets workbookname to null, so openExcelWorkbook then leaves excel null
        // and returns null.
        if ( f.exists() ){
           String path = f.getAbsolutePath();
           if(dir != null){
              // rootdir keeps the trailing backslash and excelname holds the rest, so their
              // concatenation equals path.
              String rootdir = path.substring(0, (path.lastIndexOf('\\')+1));
              String excelname = path.substring((path.lastIndexOf('\\')+1));
              workbookname = rootdir + excelname;
           }
           else
              workbookname = path;
        }
        else 
          workbookname = null;
    }
   
    public String getWorkbookname(){
        return workbookname;
    }

    /**
     * Opens at most once: later calls return the same instance until close resets it. A null
     * workbookname returns the current value, which may be null.
     */
    public Excel openExcelWorkbook()
    {
        if(excel == null && workbookname != null)
            excel = new Excel(workbookname);
        return excel;
    }

    /**
     * Only logs when nothing is open and still returns null, so callers such as
     * setParameterContainer rely on openExcelWorkbook having run first.
     */
    public Excel getExcel()
    {
        if(excel == null)
            logger.info("excel is null!!");
        return excel;
    }

    /**
     * Copies items in order into a new Vector; a null array throws NullPointerException at
     * items.length.
     */
    private Vector arrayToVector(String[] items)
    {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++)
            v.add(items[i]);
        return v;
    }

    /**
     * Needs an open workbook, since the first step dereferences excel. The workbook must define
     * every parameter type read below whose array length is used, because findParameterItem
     * returns null for a missing type.
     */
    public void setParameterContainer()
    {
        pc = excel.getParameterContainer();

        // Each call reads one column (the second argument) from every row of the named parameter
        // type, so arrays read from the same type stay aligned by row.
        PARAMETER_NAMES = findParameterItem("parameter_names", "parameter_names"); 
        PARAMETER_UNITS = findParameterItem("parameter_names", "units");
        PARAMETER_TYPES = findParameterItem("parameter_names", "type");
        PARAMETER_GENDER = findParameterItem("parameter_names", "gender");

        INPUT_VALUE_NAMES = findParameterItem("input_value_names", "input_value_names");
        INPUT_VALUE_GENDER = findParameterItem("input_value_names", "gender");

        INPUT_TIME_SERIES_NAMES = findParameterItem("input_timeseries_names", "input_timeseries_names");
        INPUT_TIME_SERIES_GENDER = findParameterItem("input_timeseries_names", "gender");

        VALUE_NAMES = findParameterItem("value_names", "value_names");
        VALUE_UNITS = findParameterItem("value_names", "units"); 
        VALUE_DECIMALS = stringToInt(findParameterItem("value_names", "decimals")); 
        VALUE_GENDER = findParameterItem("value_names", "gender"); 

        TIME_SERIES_NAMES = findParameterItem("timeseries_names", "timeseries_names"); 
        TIME_SERIES_UNITS = findParameterItem("timeseries_names","units");
        TIME_SERIES_DECIMALS = stringToInt(findParameterItem("timeseries_names", "decimals"));
        TIME_SERIES_GENDER = findParameterItem("timeseries_names", "gender");

        // put possible entry levels in array
        ENTRY_LEVELS = new Vector();
        // Slot 0 is the none level and the workbook's levels follow. For example, workbook levels
        // NPV and Discounted Cashflow give [NONE, NPV, Discounted Cashflow], size 3, which sizes
        // every per-level array below.
        ENTRY_LEVELS.addElement(ENTRY_LEVEL_NONE);   

        String[] entry_level_array = findParameterItem("entry_level", "entry_level");
        for(int i = 0; i < entry_level_array.length; i++)
           ENTRY_LEVELS.addElement(entry_level_array[i]);

        // fill expert data (for given entry level)
        String[] expertData = findParameterItem("expertdata", "expertdata");
        // expertEntrylevel[k] and expertType[k] belong to the same row as expertData[k].
        String[] expertEntrylevel = findParameterItem("expertdata", "entry_level");
        String[] expertType = findParameterItem("expertdata", "type");

        EXPERT_DATA_NAMES = new Vector[ENTRY_LEVELS.size()];
        EXPERT_DATA_TYPES = new Vector[ENTRY_LEVELS.size()];

        EXPERT_DATA_NAMES[0] = new Vector();
        // Starts at 1 so the none level gets no expert data. For example, rows (A, NPV, x) and (B,
        // Discounted Cashflow, y) give names[1]=[A] and names[2]=[B]. A row naming a level not in
        // ENTRY_LEVELS is dropped.
        for (int i = 1; i < ENTRY_LEVELS.size(); i++)
        {
           EXPERT_DATA_NAMES[i] = new Vector();
           EXPERT_DATA_TYPES[i] = new Vector();
           for (int k = 0; k < expertData.length; k++)
           {
              if( ((String)ENTRY_LEVELS.get(i)).equals(expertEntrylevel[k]))
              {
                 EXPERT_DATA_NAMES[i].addElement(expertData[k]);
                 EXPERT_DATA_TYPES[i].addElement(expertType[k]);
              }
           }
        }

        // fill parameters (for given entry level)
        String[] parameterNameEntrylevel = findParameterItem("parameter_entrylevel", "parameter_entrylevel");
        String[] parameterEntrylevel = findParameterItem("parameter_entrylevel", "entry_level");

        PARAMETERS = new Vector[ENTRY_LEVELS.size()];
        // The none level exposes every parameter, unlike the other levels, which only get rows
        // from "parameter_entrylevel".
        PARAMETERS[0] = new Vector();
        for(int k = 0; k < PARAMETER_NAMES.length; k++)
           PARAMETERS[0].add(PARAMETER_NAMES[k]); 

        for (int i = 1; i < ENTRY_LEVELS.size(); i++)
        {
           PARAMETERS[i] = new Vector();
           for (int k = 0; k < parameterNameEntrylevel.length; k++)
           {
              if( ((String)ENTRY_LEVELS.get(i)).equals(parameterEntrylevel[k]))
                PARAMETERS[i].add(parameterNameEntrylevel[k]);
           }
        }

        // fill value names (for given entry level)
        String[] valueNamesEntrylevels = findParameterItem("value_names_entrylevels", "value_names_entrylevels");
        String[] valueEntrylevels = findParameterItem("value_names_entrylevels", "entry_level");

        // Same level matching as for parameters, but slot 0 stays empty.
        VALUES_NAMES_ENTRYLEVELS = new Vector[ENTRY_LEVELS.size()];
        VALUES_NAMES_ENTRYLEVELS[0] = new Vector();
        for (int i = 1; i < ENTRY_LEVELS.size(); i++)
        {
           VALUES_NAMES_ENTRYLEVELS[i] = new Vector();
           for (int k = 0; k < valueNamesEntrylevels.length; k++)
           {
              if( ((String)ENTRY_LEVELS.get(i)).equals(valueEntrylevels[k]))
                VALUES_NAMES_ENTRYLEVELS[i].add(valueNamesEntrylevels[k]);
           }
        }

        // fill timeseries names (for given entry level)
        String[] timeseriesNamesEntrylevels = findParameterItem("timeseries_names_entrylevels", "timeseries_names_entrylevels");
        String[] timeseriesEntrylevels = findParameterItem("timeseries_names_entrylevels", "entry_level");

        TIMESERIES_NAMES_ENTRYLEVELS = new Vector[ENTRY_LEVELS.size()];
        TIMESERIES_NAMES_ENTRYLEVELS[0] = new Vector();
        for (int i = 1; i < ENTRY_LEVELS.size(); i++)
        {
           TIMESERIES_NAMES_ENTRYLEVELS[i] = new Vector();
           for (int k = 0; k < timeseriesNamesEntrylevels.length; k++)
           {
              if( ((String)ENTRY_LEVELS.get(i)).equals(timeseriesEntrylevels[k]))
                TIMESERIES_NAMES_ENTRYLEVELS[i].add(timeseriesNamesEntrylevels[k]);
           }
        }

        // fill Abstract into FastModel class
        this.valueNames = this.VALUE_NAMES;
        this.valueUnits = this.VALUE_UNITS;
        this.valueDecimals = this.VALUE_DECIMALS;

        this.timeSeriesNames = this.TIME_SERIES_NAMES;
        this.timeSeriesUnits = this.TIME_SERIES_UNITS;
        this.timeSeriesDecimals = this.TIME_SERIES_DECIMALS;

        this.parameterNames = this.PARAMETER_NAMES;
        this.parameterUnits = this.PARAMETER_UNITS;
        this.parameterTypes = this.PARAMETER_TYPES;

        this.entryLevels = this.ENTRY_LEVELS;
        this.parameters = this.PARAMETERS;
        this.expertDataNames = this.EXPERT_DATA_NAMES;

        this.inputTimesSeriesNames = this.INPUT_TIME_SERIES_NAMES;
        this.inputValueNames = this.INPUT_VALUE_NAMES;

        this.parameterGender = this.PARAMETER_GENDER;
        this.valueGender = this.VALUE_GENDER;

        this.inputValueGender = this.INPUT_VALUE_GENDER;
        this.inputTimesSeriesGender = this.INPUT_TIME_SERIES_GENDER;
        this.timeSeriesGender = this.TIME_SERIES_GENDER;

        // Fill vectors
        if (VALUE_NAMES != null)
        {
	    // One null placeholder per output name keeps index i aligned with VALUE_NAMES[i].
	    // doCalculateAecNpv and readArray later work on these vectors.
	    m_OutputValues = new Vector();
	    for(int i = 0; i < VALUE_NAMES.length; i++)
            {
	      m_OutputValues.add(null);
            }
        }

        if (TIME_SERIES_NAMES != null)
        {
	    m_OutputTimeSeries = new Vector();
        
	    for(int i = 0; i < TIME_SERIES_NAMES.length; i++)
	      m_OutputTimeSeries.add(null);
        }

        // get samplecount and lifetime
        int sampleCount=100;
        int lifetime=20;
        if (DSS.getProject() != null)
        {
           sampleCount = DSS.getProject().getMaxRealisations();
           lifetime = DSS.getProject().getLifetime();
        }

        // put input definitions in corresponding EXCEL cells
        Vector inputDefs1 = new Vector();
        inputDefs1.add("entrylevel");
        inputDefs1.add("lifetime");
        inputDefs1.add("samplecount");
        inputDefs1.add("# names");

        Vector inputDefs2 = new Vector();
        String hulp = new String(" " + (INPUT_VALUE_NAMES.length + INPUT_TIME_SERIES_NAMES.length + PARAMETER_NAMES.length));
        // The header always carries "None" as the entry level; the name rows get blank column B
        // cells.
        inputDefs2.add("None");
        inputDefs2.add(new String(""+ lifetime));
        inputDefs2.add(new String(""+ sampleCount));
        inputDefs2.add(hulp);

        for (int i = 0; i < PARAMETER_NAMES.length; i++)
        {
           inputDefs1.add(PARAMETER_NAMES[i]);
           inputDefs2.add("");
        }
        for (int i = 0; i < INPUT_VALUE_NAMES.length; i++)
        {
           inputDefs1.add(INPUT_VALUE_NAMES[i]);
           inputDefs2.add("");
        }
        for (int i = 0; i < INPUT_TIME_SERIES_NAMES.length; i++)
        {
           inputDefs1.add(INPUT_TIME_SERIES_NAMES[i]);
           inputDefs2.add("");
        }

        Vector container = new Vector();
        container.add(inputDefs1);
        container.add(inputDefs2);

        getExcel().writeInputDef("A1:B"+(inputDefs1.size()), "calc_input_def", container);

        // The same two label and value vectors are emptied and refilled for the output block.
        container.clear();
        inputDefs1.clear();
        inputDefs2.clear();

        // put output definitions in corresponding EXCEL cells
        inputDefs1.add("entrylevel");
        inputDefs1.add("lifetime");
        inputDefs1.add("samplecount");
        inputDefs1.add("# names");

        // The output name count covers value and time series names only, e.g. 4 values and 2
        // series give " 6".
        hulp = new String(" " + (VALUE_NAMES.length + TIME_SERIES_NAMES.length));
        inputDefs2.add("None");
        inputDefs2.add(new String(""+ lifetime));
        inputDefs2.add(new String(""+ sampleCount));
        inputDefs2.add(hulp);

        for (int i = 0; i < VALUE_NAMES.length; i++)
        {
           inputDefs1.add(VALUE_NAMES[i]);
           inputDefs2.add("");
        }
        for (int i = 0; i < TIME_SERIES_NAMES.length; i++)
        {
           inputDefs1.add(TIME_SERIES_NAMES[i]);
           inputDefs2.add("");
        }

        // A fresh container is made here, then cleared after writing and reused for the combined
        // block.
        container = new Vector();
        container.add(inputDefs1);
        container.add(inputDefs2);

        getExcel().writeInputDef("A1:B"+(inputDefs1.size()), "calc_output_def", container);

        container.clear();
        inputDefs1.clear();
        inputDefs2.clear();

        // put EXCEL cell definitions in corresponding input cells
        int counter = 0;
        for (int i = 0; i < EXPERT_DATA_NAMES.length; i++)
           for (int j = 0; j < EXPERT_DATA_NAMES[i].size(); j++)
              counter++;

        inputDefs1.add("# names");
        counter += INPUT_VALUE_NAMES.length +
                   INPUT_TIME_SERIES_NAMES.length +
                   VALUE_NAMES.length +
                   TIME_SERIES_NAMES.length +
                   PARAMETER_NAMES.length;
        hulp = new String(" " + counter);
        inputDefs2.add(hulp);

        // Reads the inherited parameterTypes, which is the same array as PARAMETER_TYPES through
        // the assignment above. Any type other than NO_TIME_SERIES_TYPE is written as
        // TIMESERIES_TYPE.
        for (int i = 0; i < PARAMETER_NAMES.length; i++)
        {
           inputDefs1.add(PARAMETER_NAMES[i]);
           if (parameterTypes[i].equals(NO_TIME_SERIES_TYPE))
              inputDefs2.add("NO_TIMESERIES_TYPE");
           else
              inputDefs2.add("TIMESERIES_TYPE");
        }
        for (int i = 0; i < INPUT_VALUE_NAMES.length; i++)
        {
           inputDefs1.add(INPUT_VALUE_NAMES[i]);
           inputDefs2.add("NO_TIMESERIES_TYPE");
        }
        for (int i = 0; i < INPUT_TIME_SERIES_NAMES.length; i++)
        {
           inputDefs1.add(INPUT_TIME_SERIES_NAMES[i]);
           inputDefs2.add("TIMESERIES_TYPE");
        }
        for (int i = 0; i < VALUE_NAMES.length; i++)
        {
           inputDefs1.add(VALUE_NAMES[i]);
           inputDefs2.add("NO_TIMESERIES_TYPE");
        }
        for (int i = 0; i < TIME_SERIES_NAMES.length; i++)
        {
           inputDefs1.add(TIME_SERIES_NAMES[i]);
           inputDefs2.add("TIMESERIES_TYPE");
        }
        // Slot 0 is skipped in effect because its names vector is empty, so the missing types
        // vector at index 0 is never read. Expert types are written exactly as they appear in the
        // workbook.
        for (int i = 0; i < EXPERT_DATA_NAMES.length; i++)
        {
           for (int j = 0; j < EXPERT_DATA_NAMES[i].size(); j++)
           {
              inputDefs1.add((String)EXPERT_DATA_NAMES[i].get(j));
              inputDefs2.add((String)EXPERT_DATA_TYPES[i].get(j));
           }
        }

        container.add(inputDefs1);
        container.add(inputDefs2);

        // The block starts at row 4 and the range ends at size+5, e.g. 14 label rows give
        // "A4:B19".
        int cells = inputDefs1.size() + 5; 
        getExcel().writeInputDef("A4:B"+cells, "calc_all_def", container);

        // Saving writes all three definition blocks to the workbook file.
        getExcel().save();
    }

    public ParameterContainer getParameterContainer()
    {
        return pc;
    }

    /**
     * Scans the whole container without stopping, so with duplicate names the last match wins;
     * returns null when no type has that name.
     */
    public ParameterType findParameterTypeName(String name)
    {
        ParameterType result = null;
        for(int i = 0; i < excel.getParameterContainer().size(); i++){
            ParameterType pt = (ParameterType) excel.getParameterContainer().get(i);
            if ( pt.getName().equals(name))
              result = pt;
        }
        return result;
    }

    /**
     * Returns one entry per Parameter row of the type, cast to String, or null when the type is
     * absent.
     */
    public String[] findParameterItem(String parameterType, String item)
    {
        String[] result = null;
        ParameterType pt = findParameterTypeName(parameterType);
        if ( pt != null )
        {
           result = new String[pt.size()];

           for(int i = 0; i < pt.size(); i++){
              Parameter pm = (Parameter) pt.get(i);
              result[i] = (String) pm.get(item);
           }
           return result;
         }

        return result;
    }

    /**
     * For example, ["2","0"] becomes [2,0]. A non-numeric entry throws NumberFormatException and a
     * null array throws NullPointerException.
     */
    public int[] stringToInt(String[] items)
    {
       int[] result = new int[items.length];

       for(int i = 0; i < items.length; i++)
          result[i] = new Integer(items[i]).intValue();

       return result;
    }

    public String getDescription()
    {
        return null;
    }

    public void storeAllInputParameters(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime)
                   throws ParameterUndefinedException, CalculateException
    {
    }

    public void testAllInputParameters(EndNodeScenarioCombination esc, Scenario scenario, int sampleCount, int lifetime) throws ParameterUndefinedException
    {
       return;
    }

    /**
     * Requires an open workbook. Nulling excel lets the next preCalculate reopen the file.
     */
    public void close(){
        excel.close();
        excel = null;
    }

    public void save(){
        excel.save();
    }

    /**
     * Paired with postCalculate, so the workbook is open only around a calculation run.
     */
    public void preCalculate(){

        openExcelWorkbook();
    }

    public void postCalculate(){
        save();
        close();
    }

    /**
     * "Dead End" and NPV combinations skip the spreadsheet and use expert data; every other entry
     * level, including none and Discounted Cashflow, runs the workbook.
     */
    public void doExcelCalculate(EndNodeScenarioCombination esc, Scenario scenario, int sampleCount, int lifetime) throws ParameterUndefinedException, CalculateException
    {
       if (esc.getCashFlowEntryLevel().equals("Dead End") || esc.getCashFlowEntryLevel().equals(ENTRY_LEVEL_NPV))
       {
            System.out.println("DEAD END");
           doCalculateAecNpv(esc, scenario, sampleCount, lifetime);
       }
       else
       {
            System.out.println("NONE");
          doExcelCalculateNoEntryLevel(esc, scenario, sampleCount, lifetime);
       }
    }

    /**
     * The order matters: the sample count is written first, then initFastModel prepares the
     * inputs, then the arrays are written, the workbook recalculates, the outputs are read and
     * finalizeFastModel runs.
     */
    public void doExcelCalculateNoEntryLevel(EndNodeScenarioCombination esc, Scenario scenario, int sampleCount, int lifetime)
                 throws ParameterUndefinedException, CalculateException
    {
       // place sample count from DSS in cell B3 of both InputDef and OutputDef
       getExcel().writeSampleCount("B3:C3", "calc_input_def", sampleCount);
       getExcel().writeSampleCount("B3:C3", "calc_output_def", sampleCount);

       // Initialize model (based on entrylevel) to get parameter values
       initFastModel(esc, scenario, sampleCount, lifetime);

       // Indices of parameters defined as single values. They fill inputvalue_arrays first and
       // m_InputValues follows, so 2 indices and 3 input values give 5 slots with the inputs at 2
       // to 4.
       Vector m_parameterValues = getIndicesDefinedInputParameterValues();

       if (m_InputValues == null)
           m_InputValues = new Vector();
       if (m_InputTimeSeries == null)
           m_InputTimeSeries = new Vector();

       // put value parameters in input_value_names of EXCEL sheet (include double input parameters)
       double[][] inputvalue_arrays;
       int v_size = m_InputValues.size() + m_parameterValues.size();
       inputvalue_arrays = new double[v_size][];

       for (int i = 0; i < m_parameterValues.size(); i++)
       {
           int k = ((Integer) m_parameterValues.get(i)).intValue();
           if( m_parameterValues.get(i) != null )
           {
              inputvalue_arrays[i] = (double[]) this.getInputParameter(k);
           }
       }
       // A null input value leaves its slot null in the array passed to writeArray.
       for (int i = 0; i < m_InputValues.size(); i++) 
       {
           if( m_InputValues.get(i) != null )
           {
              int l = m_parameterValues.size() + i;
              inputvalue_arrays[l] = (double[]) m_InputValues.get(i);
           }
       }

       // put timeseries parameters in input_timeseries_names of EXCEL sheet (include time series input parameters)
       double[][][] inputseries_arrays;
       // Time series use the reverse order: input series come first and parameter series after
       // them, so 1 input series and 2 parameter series fill slots 0 and 1 to 2.
       Vector m_parameterTimeSeries = getIndicesDefinedInputParameterTimeSeries();

       int s_size = m_InputTimeSeries.size() + m_parameterTimeSeries.size();
       inputseries_arrays = new double[s_size][][];

       for (int i = 0; i < m_InputTimeSeries.size(); i++)
       {
           inputseries_arrays[i] = (double[][]) m_InputTimeSeries.get(i);
       }
       for (int i = 0; i < m_parameterTimeSeries.size(); i++)
       {
           int k = ((Integer) m_parameterTimeSeries.get(i)).intValue();
           int l = m_InputTimeSeries.size() + i;

           inputseries_arrays[l] = (double[][]) this.getInputParameter(k);
       }
         
       // Both arrays are handed over together along with sampleCount and lifetime, which set how
       // many realisations and time steps are written.
       getExcel().writeArray("calc_input_def", "calc_input", sampleCount, lifetime, inputvalue_arrays, inputseries_arrays);

       // calculate to get output values of all models
       getExcel().calculate();

       // Now get the output values (array with row the time) from excelfile
       getExcel().readArray("calc_output_def", "calc_output", sampleCount, lifetime, m_OutputValues, m_OutputTimeSeries);

       // finalize model (based on entrylevel) and create expert data (if defined)
       finalizeFastModel(esc, sampleCount);
    }

    /**
     * "Dead End" takes the first column of AbortiveExplorationCost negated, and NPV takes the
     * first column of NetPresentValue. Data whose row count differs from sampleCount is resampled
     * first, e.g. aec rows [[5,…],[7,…]] with sampleCount 2 give cnpv [-5,-7].
     */
    public void doCalculateAecNpv(EndNodeScenarioCombination esc, Scenario scenario, int sampleCount, int lifetime) throws ParameterUndefinedException, CalculateException
    {
        double[][] npv;

        double[] cnpv = null;

        if (esc.getCashFlowEntryLevel().equals("Dead End"))
        {
            ExpertData abortiveExplorationCost = esc.getExpertData("AbortiveExplorationCost");
            if (abortiveExplorationCost == null)
            {
                logger.error("No Abortive Exploration Cost Expert Data found for " + esc);
                // Missing expert data is logged and then raised as CalculateException, so no
                // output is set for that combination.
                throw new CalculateException(getName(), "No Abortive Exploration Cost Expert Data found for " + esc);
            }

            double[][] aec = abortiveExplorationCost.getData();
            if (aec.length != sampleCount)
            {
                aec = RealisationFactory.resample(aec, sampleCount);
            }

            cnpv = new double[sampleCount];
            for (int r = 0; r < sampleCount; r++)
                cnpv[r] = -aec[r][0];
        }
        else
        {
            if (esc.getCashFlowEntryLevel().equals(ENTRY_LEVEL_NPV))
            {
                ExpertData NPV = esc.getExpertData("NetPresentValue");
                if (NPV == null)
                {
                    logger.error("No Net Present Value Expert Data found for " + esc);
                    throw new CalculateException(getName(), "No Net Present Value Expert Data found for " + esc);
                }

                npv = NPV.getData();
                if (npv.length != sampleCount)
                {
                    npv = RealisationFactory.resample(npv, sampleCount);
                }
                cnpv = new double[sampleCount];
                for (int r = 0; r < sampleCount; r++)
                    cnpv[r] = npv[r][0];
            }
        }

        // Every output is reset to null and only output value 0 receives cnpv, so all other value
        // and time series outputs stay null for these entry levels.
        for (int i = 0; i < m_OutputValues.size(); i++)
            setOutputValue(i,null);

        for (int i = 0; i < m_OutputTimeSeries.size(); i++)
            setOutputTimeSeries(i,null);

        setOutputValue(0, cnpv);
        finalizeFastModel(esc, sampleCount);
    }
}

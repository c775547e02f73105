// Stand-in for the host application's dss.DSS: it loads a project file, runs the project's fast
// models and then its cash flow model, and prints their results.
package dss;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.realisation.ExpertData;
import dss.realisation.RealisationContainer;
import dss.scenario.Scenario;
import dss.scenario.ScenarioTypes;
import dss.scenario.combination.EndNodeScenarioCombination;
import dss.stochastic.StochasticObject;
import dss.stochastic.StochasticTimeSeries;
import dss.stochastic.StochasticVariable;
import dss.stochastic.StochasticVector;

import extern.FastModelImpl;
import extern.FastModelImplExcel;
import extern.FastModuleImpl;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A loaded project: its constants, sample count and lifetime.
 */
public class DSS {

    private static final Set<String> KEYS = Set.of("samples", "lifetime", "scenariotypes", "models", "cashflow", "workbook");

    private static DSS project;

    private final int samples;
    private final int lifetime;
    private final Map<String, StochasticObject> constants = new HashMap<>();

    private DSS(int samples, int lifetime) {
        this.samples = samples;
        this.lifetime = lifetime;
    }

    public static DSS getProject() {
        return project;
    }

    /** Null: this stand-in names each workbook by its path. */
    public static String getExcelFiles() {
        return null;
    }

    public StochasticObject getConstant(String id) {
        return constants.get(id);
    }

    public int getMaxRealisations() {
        return samples;
    }

    public int getLifetime() {
        return lifetime;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        try {
            run(Path.of(args[0]), System.out);
        } catch (ParameterUndefinedException | CalculateException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Runs the project file: each phase goes over all models in run order before the next
     * begins, so every parameter is stored before any model calculates.
     */
    public static EndNodeScenarioCombination run(Path projectFile, PrintStream out)
            throws IOException, ReflectiveOperationException, ParameterUndefinedException, CalculateException {
        Properties file = new Properties();
        try (Reader in = Files.newBufferedReader(projectFile)) {
            file.load(in);
        }
        Path dir = projectFile.toAbsolutePath().getParent();
        int samples = Integer.parseInt(file.getProperty("samples").trim());
        int lifetime = Integer.parseInt(file.getProperty("lifetime").trim());
        project = new DSS(samples, lifetime);
        ScenarioTypes.setScenarioTypes(list(file.getProperty("scenariotypes")));

        List<FastModelImpl> fastModels = new ArrayList<>();
        for (String name : list(file.getProperty("models"))) {
            fastModels.add(create(name));
        }
        fastModels.sort(Comparator.comparingInt(FastModelImpl::getIndexOfType));
        FastModelImpl cashFlow = create(file.getProperty("cashflow").trim());
        List<FastModelImpl> models = new ArrayList<>(fastModels);
        models.add(cashFlow);

        Map<String, String> entryLevels = new HashMap<>();
        Map<String, ExpertData> expertData = new HashMap<>();
        for (String key : file.stringPropertyNames()) {
            String value = file.getProperty(key).trim();
            if (key.startsWith("entrylevel.")) {
                entryLevels.put(key.substring("entrylevel.".length()), value);
            } else if (key.startsWith("expertdata.")) {
                expertData.put(key.substring("expertdata.".length()), new ExpertData(dir.resolve(value)));
            }
        }
        EndNodeScenarioCombination esc = new EndNodeScenarioCombination(entryLevels, cashFlow.getClass().getSimpleName(), expertData);
        Scenario scenario = new Scenario();

        // The modules are shared by every instance of their model, so a new run starts them afresh.
        for (FastModelImpl model : models) {
            for (int k = 0; model.getModules() != null && k < model.getModules().length; k++) {
                for (Object module : model.getModules()[k]) {
                    ((FastModuleImpl) module).PARAMETERS_STORED = false;
                    ((FastModuleImpl) module).initOutput();
                }
            }
        }
        FastModelImplExcel excel = cashFlow instanceof FastModelImplExcel ? (FastModelImplExcel) cashFlow : null;
        if (excel != null) {
            excel.setWorkbookname(dir.resolve(file.getProperty("workbook").trim()).toString());
        }
        for (FastModelImpl model : models) {
            model.preCalculate();
        }
        if (excel != null) {
            excel.setParameterContainer();
        }

        for (String key : file.stringPropertyNames()) {
            if (KEYS.contains(key) || key.startsWith("entrylevel.") || key.startsWith("expertdata.")) {
                continue;
            }
            String value = file.getProperty(key);
            if (models.stream().anyMatch(model -> model.isParameterTimeSeries(key))) {
                project.constants.put(key, new StochasticTimeSeries(value));
            } else if (models.stream().anyMatch(model -> model.isParameterVector(key))) {
                project.constants.put(key, new StochasticVector(value));
            } else {
                project.constants.put(key, new StochasticVariable(value));
            }
        }

        for (FastModelImpl model : models) {
            model.testAllInputParameters(esc, scenario, samples, lifetime);
        }
        for (FastModelImpl model : models) {
            model.storeAllInputParameters(esc, scenario, samples, lifetime);
        }
        for (FastModelImpl model : fastModels) {
            model.storeAllParameters(esc, scenario, samples, lifetime);
        }
        if (excel != null) {
            excel.doExcelCalculate(esc, scenario, samples, lifetime);
        } else {
            cashFlow.storeAllParameters(esc, samples, lifetime);
        }
        for (FastModelImpl model : models) {
            model.postCalculate();
        }

        for (FastModelImpl model : models) {
            print(model, esc, out);
        }
        return esc;
    }

    private static String[] list(String text) {
        return text.trim().split("\\s*,\\s*");
    }

    private static FastModelImpl create(String className) throws ReflectiveOperationException {
        return (FastModelImpl) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Prints the model's output values and time series that the container holds, each name once.
     */
    private static void print(FastModelImpl model, EndNodeScenarioCombination esc, PrintStream out) {
        RealisationContainer rc = esc.getRealisationContainer();
        out.println("== " + model.getName() + ": " + model.getDescription()
                + " [entry level: " + model.parseUserDefinedGroups2EntryLevel(esc.getFastModelEntryLevel(model)) + "]");
        Set<String> printed = new HashSet<>();
        String[] names = model.getValueNames();
        for (int i = 0; names != null && i < names.length; i++) {
            double[][] values = read(rc, names[i], false);
            if (values != null && printed.add(names[i])) {
                out.println(names[i] + " [" + model.getValueUnits()[i] + "]: " + format(values[0], model.getValueDecimals()[i]));
            }
        }
        names = model.getTimeSeriesNames();
        for (int i = 0; names != null && i < names.length; i++) {
            double[][] series = read(rc, names[i], true);
            if (series != null && printed.add(names[i])) {
                out.println(names[i] + " [" + model.getTimeSeriesUnits()[i] + "]");
                for (double[] realisation : series) {
                    out.println("  " + format(realisation, model.getTimeSeriesDecimals()[i]));
                }
            }
        }
    }

    /**
     * The realisations of a name from the technical store, else from the economic one, else null;
     * values come back as one row.
     */
    private static double[][] read(RealisationContainer rc, String name, boolean timeSeries) {
        try {
            return timeSeries ? rc.getAllTechnicalTimeSeries(name) : new double[][] {rc.getAllTechnicalValues(name)};
        } catch (ParameterUndefinedException technical) {
            try {
                return timeSeries ? rc.getAllEconomicTimeSeries(name) : new double[][] {rc.getAllEconomicValues(name)};
            } catch (ParameterUndefinedException economic) {
                return null;
            }
        }
    }

    private static String format(double[] values, int decimals) {
        StringBuilder text = new StringBuilder();
        for (double value : values) {
            text.append(text.length() == 0 ? "" : " ").append(String.format(Locale.ROOT, "%." + decimals + "f", value));
        }
        return text.toString();
    }
}

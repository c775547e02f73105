// Stand-in for the host application's dss.realisation.RealisationContainer.
package dss.realisation;

import dss.exception.ParameterUndefinedException;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The realisations of one run: separate technical and economic stores, each of values, vectors
 * and time series, keyed by name and realisation index. Readers get copies, so a model that
 * changes what it read leaves the container as it was.
 */
public class RealisationContainer {

    private final Store technicalValues = new Store();
    private final Store economicValues = new Store();
    private final Store technicalVectors = new Store();
    private final Store economicVectors = new Store();
    private final Store technicalTimeSeries = new Store();
    private final Store economicTimeSeries = new Store();

    public void setTechnicalValue(String name, int realisation, double value, boolean replace) {
        technicalValues.set(name, realisation, new double[] {value});
    }

    public void setEconomicValue(String name, int realisation, double value, boolean replace) {
        economicValues.set(name, realisation, new double[] {value});
    }

    public void setTechnicalVector(String name, int realisation, double[] vector) {
        technicalVectors.set(name, realisation, vector);
    }

    public void setEconomicVector(String name, int realisation, double[] vector) {
        economicVectors.set(name, realisation, vector);
    }

    public void setTechnicalTimeSeries(String name, int realisation, double[] series) {
        technicalTimeSeries.set(name, realisation, series);
    }

    public void setEconomicTimeSeries(String name, int realisation, double[] series) {
        economicTimeSeries.set(name, realisation, series);
    }

    public double[] getAllTechnicalValues(String name) throws ParameterUndefinedException {
        return firstColumn(technicalValues.getAll(name));
    }

    public double[] getAllEconomicValues(String name) throws ParameterUndefinedException {
        return firstColumn(economicValues.getAll(name));
    }

    public double[][] getAllTechnicalVectors(String name) throws ParameterUndefinedException {
        return technicalVectors.getAll(name);
    }

    public double[][] getAllEconomicVectors(String name) throws ParameterUndefinedException {
        return economicVectors.getAll(name);
    }

    public double[][] getAllTechnicalTimeSeries(String name) throws ParameterUndefinedException {
        return technicalTimeSeries.getAll(name);
    }

    public double[][] getAllEconomicTimeSeries(String name) throws ParameterUndefinedException {
        return economicTimeSeries.getAll(name);
    }

    private static double[] firstColumn(double[][] rows) {
        double[] column = new double[rows.length];
        for (int r = 0; r < rows.length; r++) {
            column[r] = rows[r][0];
        }
        return column;
    }

    /** The realisations of each name in one store, by realisation index. */
    private static class Store {

        private final Map<String, SortedMap<Integer, double[]>> data = new HashMap<>();

        void set(String name, int realisation, double[] value) {
            data.computeIfAbsent(name, key -> new TreeMap<>()).put(realisation, value);
        }

        double[][] getAll(String name) throws ParameterUndefinedException {
            SortedMap<Integer, double[]> realisations = data.get(name);
            if (realisations == null) {
                throw new ParameterUndefinedException(name + " is not in the realisation container");
            }
            double[][] all = new double[realisations.lastKey() + 1][];
            realisations.forEach((realisation, value) -> all[realisation] = value.clone());
            return all;
        }
    }
}

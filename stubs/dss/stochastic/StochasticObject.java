// Stand-in for the host application's dss.stochastic.StochasticObject.
package dss.stochastic;

import java.util.Arrays;

/**
 * A project constant written "r0; r1; r2": realisation i is entry i modulo the number of entries,
 * and each entry is a blank-separated list of numbers.
 */
public abstract class StochasticObject {

    private final double[][] entries;

    protected StochasticObject(String text) {
        entries = Arrays.stream(text.split(";"))
                .map(entry -> Arrays.stream(entry.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray())
                .toArray(double[][]::new);
    }

    protected double[] entry(int realisation) {
        return entries[realisation % entries.length].clone();
    }
}

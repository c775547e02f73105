// Stand-in for the host application's dss.realisation.RealisationFactory.
package dss.realisation;

public class RealisationFactory {

    /**
     * Brings data to n rows: row i is a copy of row i * rows / n of data.
     */
    public static double[][] resample(double[][] data, int n) {
        double[][] result = new double[n][];
        for (int i = 0; i < n; i++) {
            result[i] = data[i * data.length / n].clone();
        }
        return result;
    }
}

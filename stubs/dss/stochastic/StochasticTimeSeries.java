// Stand-in for the host application's dss.stochastic.StochasticTimeSeries.
package dss.stochastic;

/**
 * A constant with one value per year in each realisation.
 */
public class StochasticTimeSeries extends StochasticObject {

    public StochasticTimeSeries(String text) {
        super(text);
    }

    public double[] getRealisationAt(int realisation) {
        return entry(realisation);
    }
}

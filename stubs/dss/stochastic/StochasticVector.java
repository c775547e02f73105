// Stand-in for the host application's dss.stochastic.StochasticVector.
package dss.stochastic;

/**
 * A constant with a list of values in each realisation.
 */
public class StochasticVector extends StochasticObject {

    public StochasticVector(String text) {
        super(text);
    }

    public double[] getRealisationAt(int realisation) {
        return entry(realisation);
    }
}

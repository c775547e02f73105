// Stand-in for the host application's dss.stochastic.StochasticVariable.
package dss.stochastic;

/**
 * A constant with one number per realisation.
 */
public class StochasticVariable extends StochasticObject {

    public StochasticVariable(String text) {
        super(text);
    }

    public double getRealisationAt(int realisation) {
        return entry(realisation)[0];
    }
}

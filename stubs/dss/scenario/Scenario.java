// Stand-in for the host application's dss.scenario.Scenario: its parameters are the constants of
// the loaded project.
package dss.scenario;

import dss.DSS;
import dss.exception.ParameterUndefinedException;
import dss.stochastic.StochasticObject;

public class Scenario {

    public StochasticObject findParameter(String id) throws ParameterUndefinedException {
        StochasticObject object = DSS.getProject().getConstant(id);
        if (object == null) {
            throw new ParameterUndefinedException("Parameter " + id + " is not defined in the project");
        }
        return object;
    }
}

// Stand-in for the host application's dss.scenario.ScenarioType.
package dss.scenario;

public class ScenarioType {

    private final String name;

    public ScenarioType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

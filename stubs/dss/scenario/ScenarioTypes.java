// Stand-in for the host application's dss.scenario.ScenarioTypes: the scenario types of the
// loaded project, in the order the project file lists them.
package dss.scenario;

import java.util.ArrayList;
import java.util.List;

public class ScenarioTypes {

    private static final List<ScenarioType> TYPES = new ArrayList<>();

    public static void setScenarioTypes(String[] names) {
        TYPES.clear();
        for (String name : names) {
            TYPES.add(new ScenarioType(name));
        }
    }

    public static ScenarioType getScenarioTypeByName(String name) {
        int index = getScenarioIndexOfTypeByName(name);
        return index < 0 ? null : TYPES.get(index);
    }

    public static int getScenarioIndexOfTypeByName(String name) {
        for (int i = 0; i < TYPES.size(); i++) {
            if (TYPES.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}

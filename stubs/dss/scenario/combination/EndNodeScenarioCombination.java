// Stand-in for the host application's dss.scenario.combination.EndNodeScenarioCombination: one
// run of the loaded project.
package dss.scenario.combination;

import dss.fastmodel.FastModel;
import dss.realisation.ExpertData;
import dss.realisation.RealisationContainer;

import java.util.Map;
import java.util.TreeMap;

public class EndNodeScenarioCombination {

    private final RealisationContainer container = new RealisationContainer();
    /** Entry level by the simple class name of the model; a model left out is at "None". */
    private final Map<String, String> entryLevels;
    private final String cashFlowModel;
    private final Map<String, ExpertData> expertData;

    public EndNodeScenarioCombination(Map<String, String> entryLevels, String cashFlowModel, Map<String, ExpertData> expertData) {
        this.entryLevels = entryLevels;
        this.cashFlowModel = cashFlowModel;
        this.expertData = expertData;
    }

    public RealisationContainer getRealisationContainer() {
        return container;
    }

    public String getFastModelEntryLevel(FastModel model) {
        return entryLevels.getOrDefault(model.getClass().getSimpleName(), "None");
    }

    public String getCashFlowEntryLevel() {
        return entryLevels.getOrDefault(cashFlowModel, "None");
    }

    public ExpertData getExpertData(String name) {
        return expertData.get(name);
    }

    public boolean hasExtendedExpertData(String name) {
        return expertData.containsKey(name);
    }

    public ExpertData getExtendedExpertData(String name) {
        return getExpertData(name);
    }

    /** Names the combination by the entry levels of its models. */
    public String toString() {
        return "scenario combination " + new TreeMap<>(entryLevels);
    }
}

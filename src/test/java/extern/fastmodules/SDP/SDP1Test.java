package extern.fastmodules.SDP;

import dss.Projects;
import dss.realisation.RealisationContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * SDP1's erfc and its reservoir scenarios, run through the example chain.
 */
class SDP1Test {

    @TempDir
    Path dir;

    @Test
    void erfcHoldsFifteenTermsUpToTwo() {
        SDP1 sdp = new SDP1();

        assertEquals(0.00468, sdp.erfc(2.0), 1e-4);
        assertEquals(0.4795001222, sdp.erfc(0.5), 1e-9);
    }

    /**
     * Scenario 2 has no cooling front: past its delay time each segment delivers the inlet
     * temperature, mixed with the reservoir temperature by the fraction from the fracture.
     */
    @Test
    void withoutInjectorEachSegmentTurnsToTheInletTemperature() throws Exception {
        RealisationContainer front = Projects.run(dir, "THICKNESS_OF_THE_RESERVOIR", "0.05", "FRACTION_FROM_FRACTURE", "80",
                "RESERVOIR_SCENARIO", "3").getRealisationContainer();
        RealisationContainer rc = Projects.run(dir, "THICKNESS_OF_THE_RESERVOIR", "0.05", "FRACTION_FROM_FRACTURE", "80",
                "RESERVOIR_SCENARIO", "2").getRealisationContainer();

        double[] reservoir = rc.getAllTechnicalValues("RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM");
        double[][] inlet = rc.getAllTechnicalTimeSeries("reservoirtemperature_in");
        double[][] outlet = rc.getAllTechnicalTimeSeries("reservoirtemperature_out");
        double[][] frontOutlet = front.getAllTechnicalTimeSeries("reservoirtemperature_out");
        for (int r = 0; r < 3; r++) {
            assertEquals(0.2 * reservoir[r] + 0.8 * inlet[r][14], outlet[r][14], 1e-9);
            assertTrue(frontOutlet[r][14] > outlet[r][14]);
        }
    }

    /**
     * Each realisation's opex follows its own first power year: drilling, lagging and construction
     * time, a year each in the example. Its two doublets of one pump each are replaced at 0.2 every
     * fifth year of power.
     */
    @Test
    void opexStartsAtEachRealisationsFirstPowerYear() throws Exception {
        RealisationContainer rc = Projects.run(dir, "DRILLING_TIME", "2; 3; 1").getRealisationContainer();

        double[][] opex = rc.getAllEconomicTimeSeries("totalOpex");
        double[][] varOpex = rc.getAllEconomicTimeSeries("varOpex_MweInstalled");
        double[][] power = rc.getAllTechnicalTimeSeries("GrossPower");
        int[] drilling = {2, 3, 1};
        for (int r = 0; r < 3; r++) {
            int first = drilling[r] + 2;
            assertEquals(0, power[r][first - 1]);
            assertTrue(power[r][first] > 0);
            for (int y = 0; y < 15; y++) {
                double replacement = y >= first && (y + 1 - first) % 5 == 0 ? 0.4 : 0;
                assertEquals(replacement, opex[r][y] - varOpex[r][y], 1e-9);
            }
        }
    }

    /**
     * Scenario 4 sizes the plant on the energy stored, then iterates the flow rate until the mass
     * rate of the years evaluated averages to it.
     */
    @Test
    void scenarioFourIteratesTheFlowRate() throws Exception {
        RealisationContainer rc = Projects.run(dir, "RESERVOIR_SCENARIO", "4", "THICKNESS_OF_THE_RESERVOIR", "50",
                "RESERVOIR_DECREASE_TEMPERATURE", "0.5", "EVALUATION_TIME", "10", "DENSITY_OF_THE_FLUID", "1000").getRealisationContainer();

        double[] reservoir = rc.getAllTechnicalValues("RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM");
        double[] target = rc.getAllTechnicalValues("TARGET_FLOW_RATE");
        double[] flow = rc.getAllTechnicalValues("FLOW RATE");
        double[][] outlet = rc.getAllTechnicalTimeSeries("reservoirtemperature_out");
        double[][] massRate = rc.getAllTechnicalTimeSeries("mass_rate_per_doublet");
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 15; p++) {
                assertEquals(reservoir[r] - 0.5 * p, outlet[r][p], 1e-9);
            }
            assertNotEquals(target[r], flow[r], 0.1);
            // kg/s per doublet against l/s: the same number at a density of 1000
            assertEquals(flow[r], Arrays.stream(massRate[r], 0, 10).average().getAsDouble(), 0.01);
            assertEquals(0, Arrays.stream(massRate[r], 10, 15).sum());
        }
    }
}

/*
 * Runs the example project in a temporary folder through Projects.run, with chosen keys of the
 * project file changed, and checks the realisations in the container that the run returns. Each
 * getAll call gives one entry per realisation (three in the example), read from either the
 * technical or the economic store. Asking the other store for a name throws
 * ParameterUndefinedException. The entrylevel.<model> keys switch models to levels fed from expert
 * data. The last test starts the runner's main in its own JVM and reads its exit status and last
 * error line.
 */
package dss;

import dss.exception.ParameterUndefinedException;
import dss.realisation.ExpertData;
import dss.realisation.RealisationContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The runner on the example project: the fast model chain and CF_TNO1_MODULAR at each entry level.
 */
class DSSTest {

    /**
     * JUnit gives each test method a fresh folder, and Projects.write puts project.properties
     * there, so runs never share a project file.
     */
    @TempDir
    Path dir;

    @Test
    void chainAtEntryLevelNone() throws Exception {
        // A semicolon list gives one value per realisation. As checked at the end of this test, a
        // list shorter than the sample count starts over, so "12; 15" gives 12, 15, 12. A single
        // value such as "25" goes to every realisation.
        RealisationContainer rc = Projects.run(dir, "RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM", "160; 175; 150",
                "ABORTIVE_EXPLORATION_COSTS", "12; 15", "TAX", "25").getRealisationContainer();

        double[] surface = rc.getAllTechnicalValues("AVERAGE_TEMPERATURE_AT_THE_SURFACE");
        double[] reservoir = rc.getAllTechnicalValues("RESERVOIR_TEMPERATURE_AT_EQUILIBRIUM");
        double[] depth = rc.getAllTechnicalValues("BOREHOLE_LENGTH/DEPTH_OF_THE_RESERVOIR");
        double[] gradient = rc.getAllTechnicalValues("THERMAL_GRADIENT");
        double[] target = rc.getAllTechnicalValues("TARGET_FLOW_RATE");
        double[] flow = rc.getAllTechnicalValues("FLOW RATE");
        double[] doublets = rc.getAllTechnicalValues("NUMBER_OF_DOUBLETS");
        double[] scaling = rc.getAllEconomicValues("WELL_COST_SCALING");
        double[][] wellCapex = rc.getAllEconomicTimeSeries("WellCapex");
        double[][] outlet = rc.getAllTechnicalTimeSeries("reservoirtemperature_out");
        double[][] power = rc.getAllTechnicalTimeSeries("GrossPowerProduced");
        double[] price = rc.getAllEconomicValues("ELECTRICITY_PRICE_TO_SELL");
        double[][] electricity = rc.getAllEconomicTimeSeries("Gross Revenues Electricity");
        double[] cnpv = rc.getAllEconomicValues("Cumulative NPV");
        double[][] dcf = rc.getAllEconomicTimeSeries("Discounted Cashflow");
        assertEquals(3, cnpv.length);
        // The first two realisations differ, so the loop cannot pass by every realisation reusing
        // the first value.
        assertNotEquals(gradient[0], gradient[1]);
        for (int r = 0; r < 3; r++) {
            // The gradient is the temperature rise over the depth divided by 1000: 160 at the
            // reservoir, 10 at the surface and a depth of 3000 give 150 / 3 = 50.
            assertEquals((reservoir[r] - surface[r]) / (depth[r] / 1000), gradient[r], 1e-9);
            // At entry level None the flow rate is the target flow rate unchanged.
            assertEquals(target[r], flow[r]);
            double d = depth[r];
            // The well capex summed over the years is two wells per doublet times the scaling
            // times a quadratic in depth, in millions. A depth of 2000 gives 800000 + 1400000 +
            // 250000 = 2450000, which is 2.45 per well.
            assertEquals(2 * doublets[r] * scaling[r] * (0.2 * d * d + 700 * d + 250000) * 1e-6, Arrays.stream(wellCapex[r]).sum(), 1e-9);
            assertEquals(15, outlet[r].length);
            // GWh at cts/kWh gives 0.01 mln euro
            assertEquals(power[r][14] * price[r] / 100, electricity[r][14], 1e-9);
            // Cumulative NPV is the plain sum of the discounted cash flow over all years.
            assertEquals(Arrays.stream(dcf[r]).sum(), cnpv[r], 1e-9);
        }

        assertArrayEquals(new double[] {12, 15, 12}, rc.getAllEconomicValues("ABORTIVE_EXPLORATION_COSTS"));
        // Each name is stored under one gender only, so reading it from the other store throws
        // instead of giving zeros.
        assertThrows(ParameterUndefinedException.class, () -> rc.getAllTechnicalValues("ABORTIVE_EXPLORATION_COSTS"));
        assertThrows(ParameterUndefinedException.class, () -> rc.getAllEconomicValues("AVERAGE_TEMPERATURE_AT_THE_SURFACE"));
        assertArrayEquals(new double[] {25, 25, 25}, rc.getAllEconomicValues("TAX"));
    }

    @Test
    void everyModelAtDeadEndLosesTheAbortiveExplorationCosts() throws Exception {
        // With every model at Dead End, nothing is calculated, so the NPV is only the negative
        // abortive exploration costs and FLOW RATE is never stored.
        RealisationContainer rc = Projects.run(dir, "ABORTIVE_EXPLORATION_COSTS", "12; 15",
                "entrylevel.BAS_MODULAR", "Dead End", "entrylevel.RES_MODULAR", "Dead End", "entrylevel.UDP_MODULAR", "Dead End",
                "entrylevel.SDP_MODULAR", "Dead End", "entrylevel.CO_MODULAR", "Dead End", "entrylevel.CF_TNO1_MODULAR", "Dead End")
                .getRealisationContainer();

        assertArrayEquals(new double[] {-12, -15, -12}, rc.getAllEconomicValues("Cumulative NPV"));
        assertThrows(ParameterUndefinedException.class, () -> rc.getAllTechnicalValues("FLOW RATE"));
        // The runner prints a header per model with the entry level it ran at.
        assertTrue(Projects.printed.contains("CF: Cash Flow Modules [entry level: Dead End]"));
    }

    @Test
    void discountedCashflowComesFromExpertData() throws Exception {
        // At this entry level the cash flow model takes its discounted cash flow from the expert
        // data file instead of calculating it.
        RealisationContainer rc = Projects.run(dir, "entrylevel.CF_TNO1_MODULAR", "Discounted Cashflow").getRealisationContainer();

        // dcf.csv sits beside the example project, and each of its first three rows is expected to
        // match one realisation.
        double[][] expert = new ExpertData(Projects.EXAMPLE.resolveSibling("dcf.csv")).getData();
        double[][] dcf = rc.getAllEconomicTimeSeries("Discounted Cashflow");
        double[][] cumulative = rc.getAllEconomicTimeSeries("Cumulative DCF");
        double[] cnpv = rc.getAllEconomicValues("Cumulative NPV");
        for (int r = 0; r < 3; r++) {
            assertArrayEquals(expert[r], dcf[r]);
            assertEquals(Arrays.stream(expert[r]).sum(), cnpv[r], 1e-9);
            // The cumulative DCF in the last year equals the NPV.
            assertEquals(cnpv[r], cumulative[r][14], 1e-9);
        }
    }

    /** npv.csv holds two realisations, which are resampled to the three of the run. */
    @ParameterizedTest
    @ValueSource(strings = {"Net Present Value", "USERDEFINED_3"})
    void netPresentValueComesFromResampledExpertData(String entryLevel) throws Exception {
        // Both values must print the level Net Present Value, so USERDEFINED_3 has to be read as
        // that level.
        RealisationContainer rc = Projects.run(dir, "entrylevel.CF_TNO1_MODULAR", entryLevel).getRealisationContainer();

        assertArrayEquals(new double[] {-20.5, -20.5, 4.25}, rc.getAllEconomicValues("Cumulative NPV"));
        // At this level only the NPV is stored, with no discounted cash flow series.
        assertThrows(ParameterUndefinedException.class, () -> rc.getAllEconomicTimeSeries("Discounted Cashflow"));
        assertTrue(Projects.printed.contains("CF: Cash Flow Modules [entry level: Net Present Value]"));
    }

    @Test
    void aConstantLeftOutStopsTheRun() throws Exception {
        // A null value drops TAX from the project file. Projects.main runs the runner in a
        // separate JVM, so its System.exit(1) does not end the test JVM.
        Projects.Exit exit = Projects.main(Projects.write(Projects.EXAMPLE, dir, "TAX", null));

        assertEquals(1, exit.status());
        // The message is passed as the third argument so that a failure shows the actual last
        // error line.
        assertTrue(exit.lastError().startsWith("Input Parameter: TAX missing in module COTAX1: "), exit.lastError());
    }
}

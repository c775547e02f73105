package extern.fastmodules.CF;

import dss.realisation.RealisationContainer;
import dss.scenario.combination.EndNodeScenarioCombination;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * CFCAT2's IRR search and its capital allowance: capex 10 in year 0, depreciated over 5 of 6
 * years, at a tax of 25% and no discounting.
 */
class CFCAT2Test {

    private static final double[] CAPEX = {10, 0, 0, 0, 0, 0};
    /** 1000 GWh at 10 cts/kWh: 100 mln euro of revenue in the year. */
    private static final double[] POWER = {1000, 1000, 1000, 1000, 1000, 1000};
    private static final double[] LATE_POWER = {0, 0, 1000, 1000, 1000, 1000};
    private static final double[] NO_POWER = new double[6];

    @Test
    void iterateIRRFindsTheRateWithinItsBounds() {
        CFCAT2 cf = new CFCAT2();

        assertEquals(10, cf.iterateIRR(new double[] {-100, 110}), 0.01);
        assertEquals(200, cf.iterateIRR(new double[] {-100, 300}), 0.01);
        assertEquals(-99, cf.iterateIRR(new double[] {-100, -10}));
        assertEquals(1000, cf.iterateIRR(new double[] {-1, 1000}));
    }

    /** Without uplift the allowance not deducted here is deducted against other projects. */
    @Test
    void capitalAllowanceWithoutUplift() throws Exception {
        assertEquals(-10 + 0.25 * 10, totalCashflow(0, NO_POWER), 1e-9);
        assertEquals(600 - 0.25 * (600 - 10) - 10, totalCashflow(0, POWER), 1e-9);
    }

    /** With uplift the allowance waits for revenue as long as it stays in the uplift window. */
    @Test
    void capitalAllowanceWithUplift() throws Exception {
        assertEquals(-10, totalCashflow(2, NO_POWER), 1e-9);
        assertEquals(400 - 0.25 * (400 - 10) - 10, totalCashflow(2, LATE_POWER), 1e-9);
        assertEquals(400 - 0.25 * (400 - 8) - 10, totalCashflow(1, LATE_POWER), 1e-9);
    }

    private static double totalCashflow(double uplift, double[] power) throws Exception {
        EndNodeScenarioCombination esc = new EndNodeScenarioCombination(Map.of(), "CF_TNO1_MODULAR", Map.of());
        RealisationContainer rc = esc.getRealisationContainer();
        String[] names = {"FIXED_OPEX_RATE", "UPLIFT", "ROYALTY", "DEPRECIATION", "TAX", "DISCOUNT_RATE",
            "ELECTRICITY_PRICE_TO_SELL", "ELECTRICITY_PRICE_TO_BUY", "HEAT_PRICE_TO_SELL"};
        double[] values = {0, uplift, 0, 5, 25, 0, 10, 0, 0};
        for (int i = 0; i < names.length; i++) {
            rc.setEconomicValue(names[i], 0, values[i], true);
        }
        rc.setEconomicTimeSeries("totalCapex", 0, CAPEX);
        rc.setEconomicTimeSeries("totalOpex", 0, NO_POWER);
        rc.setTechnicalTimeSeries("GrossPowerProduced", 0, power);
        rc.setTechnicalTimeSeries("NetPowerProduced", 0, power);
        rc.setTechnicalTimeSeries("CoheatPowerProduced", 0, NO_POWER);

        new CFCAT2().Calculate(esc, null, 1, CAPEX.length);
        return Arrays.stream(rc.getAllEconomicTimeSeries("Undiscounted Cashflow")[0]).sum();
    }
}

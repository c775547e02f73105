/*
 * Computes per-sample economics for a project selling electricity and heat: revenues, opex,
 * royalties, tax with capital allowances, cashflows, and indicators such as NPV, IRR, pay-out time
 * and unit technical cost. The constructor copies static tables of names, units and decimals into
 * inherited fields. Calculate reads inputs and writes outputs through inherited calls, using
 * positions in those tables as indices. In between it fills [sample][year] arrays stage by stage,
 * each loop reading arrays filled by earlier ones, so the loop order matters. Two private helpers
 * share a per-sample pool of unused capital allowance, and iterateIRR uses getCumNPV to search the
 * rate at which the cashflow's NPV turns negative.
 */
package extern.fastmodules.CF;

import dss.exception.CalculateException;
import dss.exception.ParameterUndefinedException;
import dss.logging.Logger;
import dss.scenario.Scenario;
import dss.scenario.combination.EndNodeScenarioCombination;

import extern.FastModuleImpl;

import java.util.Vector;

/**
 * Fills the inherited table fields in its constructor and does all its arithmetic in Calculate,
 * exchanging data only through inherited calls such as getInputValue, getInputTimeSeries,
 * setOutputValue and setOutputTimeSeries.
 */
public class CFCAT2 extends FastModuleImpl {


    private static Logger logger = Logger.getLogger(CFCAT2.class.getName());

    /**
     * Also printed to standard output at the start of each Calculate run in which all inputs are
     * verified.
     */
    public String getDescription() {
        return "CFCAT2: Calculation of Taxes and Cost (including Unit Technical Cost Oil) ";

    }

    // INPUT PARAMETERS

    private static final String[] PARAMETER_NAMES = null;

    private static final String[] PARAMETER_UNITS = null;

    private static final String[] PARAMETER_TYPES = null;

    private static final String[] PARAMETER_GENDER = null;


    // OUTPUT NON TIME SERIES

    private final String[] VALUE_NAMES = new String[]{
            "Cumulative NPV", "Internal Rate of Return", "Disc. Profit/Invest Ratio",
            "Maximum Exposure", "Unit Technical Cost", "Pay-out Time", "Economic Lifetime", "Cumulative Capex"
    };

    /**
     * VALUE_NAMES, VALUE_UNITS, VALUE_DECIMALS and VALUE_GENDER are parallel arrays of eight
     * entries; position i describes the array Calculate passes to setOutputValue(i, ...), so a new
     * output must be added at the same position in all four.
     */
    private final String[] VALUE_UNITS = new String[]{
            "mln euro", "%", "", "mln euro", "EUR/kWh", "year", "year", "mln euro"
    };

    private final int[] VALUE_DECIMALS = new int[]{
            2, 1, 1, 2, 2, 0, 0, 0
    };

    private static final String[] VALUE_GENDER  = new String[]{
            ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE,
            ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE
    };

    // INPUT VALUES

    private static final String[] INPUT_VALUE_NAMES = new String[]{
            "FIXED_OPEX_RATE", "UPLIFT", "ROYALTY", "DEPRECIATION", "TAX", "DISCOUNT_RATE", "ELECTRICITY_PRICE_TO_SELL",
            "ELECTRICITY_PRICE_TO_BUY", "HEAT_PRICE_TO_SELL"
    };

    /**
     * The order of INPUT_VALUE_NAMES is the index used with getInputValue in Calculate, from 0 for
     * the fixed opex rate to 8 for the heat sell price.
     */
    private static final String[] INPUT_VALUE_GENDER = new String[]{
            ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE,
            ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE,ECONOMICAL_TYPE
    };

    // INPUT TIME SERIES NAMES

    private static final String[] INPUT_TIME_SERIES_NAMES = new String[]{
            "totalCapex", "totalOpex", "GrossPowerProduced", "NetPowerProduced", "CoheatPowerProduced"
    };

    /**
     * The order of INPUT_TIME_SERIES_NAMES is the index used with getInputTimeSeries: 0 capex, 1
     * opex, 2 gross power, 3 net power, 4 heat power.
     */
    private static final String[] INPUT_TIME_SERIES_GENDER = new String[]{
            ECONOMICAL_TYPE,ECONOMICAL_TYPE,TECHNICAL_TYPE,TECHNICAL_TYPE,TECHNICAL_TYPE
    };

    // OUTPUT TIME SERIES NAMES

    private final String[] OUTPUT_TIME_SERIES_NAMES = new String[]{
            "Undiscounted Cashflow", "Discounted Cashflow", "Cumulative DCF",
            "Gross Revenues Electricity", "Gross Revenues Heat", "Variable Opex electricity consumed", "Fixed Opex"
    };

    /**
     * Seven entries parallel to OUTPUT_TIME_SERIES_NAMES; position i describes the series
     * Calculate passes to setOutputTimeSeries(i, ...).
     */
    private final String[] OUTPUT_TIME_SERIES_UNITS = new String[]{
            "mln euro", "mln euro", "mln euro", "mln euro", "mln euro", "mln euro", "mln euro"
    };

    private final int[] OUTPUT_TIME_SERIES_DECIMALS = new int[]{
            3, 3, 3, 3, 3, 3, 3
    };

    private static final String[] OUTPUT_TIME_SERIES_GENDER  = new String[]{
            ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE, ECONOMICAL_TYPE,
            ECONOMICAL_TYPE, ECONOMICAL_TYPE
    };


    /**
     * Static and shared by every instance; PARAMETERS is filled only from PARAMETER_NAMES, which
     * is null, so it stays empty, and EXPERT_DATA_NAMES is never filled in this class.
     */
    private static final Vector PARAMETERS = new Vector();
    private static final Vector EXPERT_DATA_NAMES = new Vector();

    static {
        if (PARAMETER_NAMES != null) {
            for (int i = 0; i < PARAMETER_NAMES.length; i++) {
                PARAMETERS.addElement(PARAMETER_NAMES[i]);
            }
        }
    }

    /**
     * The module has no vector inputs or outputs; these nulls are handed to the inherited fields
     * unchanged.
     */
    private static final String[] INPUT_VECTOR_NAMES = null;

    private static final String[] INPUT_VECTOR_GENDER = null;

    private static final String[] OUTPUT_VECTOR_NAMES = null;

    private static final String[] OUTPUT_VECTOR_UNITS = null;

    private static final int[] OUTPUT_VECTOR_DECIMALS = null;

    private static final String[] OUTPUT_VECTOR_GENDER = null;

    /**
     * Every table is assigned before initOutput runs, so initOutput sees the names, units and
     * decimals set here; the assignments share the arrays rather than copying them.
     */
    public CFCAT2() {
        parameterNames = PARAMETER_NAMES;
        parameterUnits = PARAMETER_UNITS;
        parameterTypes = PARAMETER_TYPES;
        parameterGender = PARAMETER_GENDER;
        inputTimesSeriesNames = INPUT_TIME_SERIES_NAMES;
        inputTimesSeriesGender = INPUT_TIME_SERIES_GENDER;
        inputValueNames = INPUT_VALUE_NAMES;
        inputValueGender = INPUT_VALUE_GENDER;
        valueNames  = VALUE_NAMES;
        valueUnits  = VALUE_UNITS;
        valueDecimals = VALUE_DECIMALS;
        valueGender = VALUE_GENDER;
        timeSeriesNames = OUTPUT_TIME_SERIES_NAMES;
        timeSeriesUnits = OUTPUT_TIME_SERIES_UNITS;
        timeSeriesDecimals = OUTPUT_TIME_SERIES_DECIMALS;
        timeSeriesGender = OUTPUT_TIME_SERIES_GENDER;
        parameters = PARAMETERS;
        expertDataNames = EXPERT_DATA_NAMES;
        inputVectorNames = INPUT_VECTOR_NAMES;
        inputVectorGender = INPUT_VECTOR_GENDER;
        vectorNames  = OUTPUT_VECTOR_NAMES;
        vectorUnits  = OUTPUT_VECTOR_UNITS;
        vectorDecimals = OUTPUT_VECTOR_DECIMALS;
        vectorGender = OUTPUT_VECTOR_GENDER;
        initOutput();
    }


    /**
     * Settings for iterateIRR, in percent: the search normally brackets -20 to 100 and widens to
     * -99 or 1000 when needed. It stops once the step is no larger than 0.01, and each overshoot
     * divides the step by 5.
     */
    private double  IRR_MIN_MIN  = -99,
            IRR_MIN= -20,
            IRR_MAX = 100,
            IRR_MAX_MAX = 1000,
            IRR_ACCURACY = 0.01,
            IRR_STEPDEVIDE = 5;



    /**
     * Handles all samples in one call; arrays are indexed [sample][year] with year running 0 to
     * lifetime-1. Each per-sample input value array must hold at least sampleCount entries.
     */
    public void Calculate(EndNodeScenarioCombination esc, Scenario sc, int sampleCount, int lifetime)
            throws ParameterUndefinedException, CalculateException {

        // initFastModel must run before any input is read, and finalizeFastModel runs at the end
        // whether or not inputs were complete.
        initFastModel(esc, sc, sampleCount, lifetime);

        // INPUT DATA
        double[][] totalOpex = null;        // [sample][lifetime]
        double[][] totalCapex = null;
        double[][] grossRevenues = null;
        double[][] elecRevenues = null;
        double[][] heatRevenues = null;

        double[][] grosspowerProduced  = null;  // [sample][lifetime]
        double[][] netpowerProduced  = null;
        double[][] heatpowerProduced  = null;

        // INTERMEDIATE VALUES

        double[][] maxDeductionRate = null;
        double[][] tax = null;
        double[][] netRevenues = null;
        double[][] deductedOpexCost = null;
        double[][] deductedCapexCost = null;
        double[][] capitalAllowance = null;
        double[][] startAllowance = null;
        double[][] royalties = null;
        double[][] taxableIncome = null;
        double[][] profitToGovernment = null;
        double[][] cashIn = null;
        double[][] cashOut = null;
        double[][] dgrossRevenues = null;
        double[][] dcashOut = null;
        double[][] ucf = null;

        double[][] dcf = null;
        double[][] cdcf = null;

        double[][] deductibleOpex = null;
        double[][] deductibleCapex = null;
        double[][] fixedOpexts = null;
        double[][] varOpexElects = null;

        double[] costOilMaxRate = null;

        double[] fixedOpexRate = null;
        double[] royaltyRate = null;                // [sample]
        double[] depreciation = null;
        double[] taxRate = null;
        double[] discountRate = null;

        double[] cumulativeCapex = null;

        // OUTPUT VALUES

        double[] cnpv = null;           // [sample]
        double[] dpr = null;
        double[] irr = null;
        double[] maxExposure = null;
        double[] pot = null;
        double[] el = null;
        double[] utc = null;
        double[] uplift = null;

        double[] priceKWhSell  = null;
        double[] priceKWhBuy  = null;
        double[] priceKWthSell  = null;

        // Arrays are allocated and outputs set only when all inputs are verified; otherwise no
        // output is set here and reportMissingInputs is called instead.
        if (allInputsVerified()) {
            System.out.println(getDescription());
            
            // GET INPUT VALUES
            fixedOpexRate = getInputValue(0);
            // Uplift, depreciation, rates and prices hold one value per sample; fixed opex,
            // royalty, tax and discount rates are percentages and are divided by 100 where used.
            uplift = getInputValue(1);
            royaltyRate = getInputValue(2);
            depreciation = getInputValue(3);
            taxRate = getInputValue(4);
            discountRate = getInputValue(5);
            priceKWhSell  =  getInputValue(6);
            priceKWhBuy  =  getInputValue(7);
            priceKWthSell  =  getInputValue(8);

            // GET TIME SERIES
            totalCapex = getInputTimeSeries(0);
            // A null capex or opex series is replaced by zeros further down, so only these two may
            // be absent here.
            totalOpex = getInputTimeSeries(1);
            grosspowerProduced = getInputTimeSeries(2);
            netpowerProduced = getInputTimeSeries(3);
            heatpowerProduced = getInputTimeSeries(4);


            // OUT VALUES
            costOilMaxRate     = new double[sampleCount];
            cumulativeCapex    = new double[sampleCount];           
            cnpv               = new double[sampleCount];
            dpr                = new double[sampleCount];
            irr                = new double[sampleCount];
            maxExposure        = new double[sampleCount];
            pot                = new double[sampleCount];
            el                 = new double[sampleCount];
            utc                = new double[sampleCount];            

            // INTERMEDIATE VALUES

            maxDeductionRate = new double[sampleCount][lifetime];
            // New Java arrays start at zero, which the += accumulations into startAllowance and
            // tax below rely on.
            tax = new double[sampleCount][lifetime];
            netRevenues = new double[sampleCount][lifetime];
            deductedOpexCost = new double[sampleCount][lifetime];
            deductedCapexCost = new double[sampleCount][lifetime];
            capitalAllowance = new double[sampleCount][lifetime];
            startAllowance = new double[sampleCount][lifetime];
            royalties = new double[sampleCount][lifetime];
            taxableIncome = new double[sampleCount][lifetime];
            profitToGovernment = new double[sampleCount][lifetime];
            cashIn = new double[sampleCount][lifetime];
            cashOut = new double[sampleCount][lifetime];
            dgrossRevenues = new double[sampleCount][lifetime];
            dcashOut = new double[sampleCount][lifetime];
            ucf = new double[sampleCount][lifetime];

            dcf = new double[sampleCount][lifetime];
            cdcf = new double[sampleCount][lifetime];

            elecRevenues = new double[sampleCount][lifetime];
            heatRevenues = new double[sampleCount][lifetime];

            varOpexElects = new double[sampleCount][lifetime];
            fixedOpexts = new double[sampleCount][lifetime];   
                   

            // PRE CALCULATIONS

            // Max deduction rates 

            for (int r = 0; r < sampleCount; r++) {
                costOilMaxRate[r] = 100d / depreciation[r];
            }


            // Estimate revenue if not given as input

            if (grossRevenues == null) {
                // grossRevenues is still null at this point, so revenue is always derived from
                // produced power and sell prices.
                grossRevenues = new double[sampleCount][lifetime];

                for (int r = 0; r < sampleCount; r++) {
                    for (int y = 0; y < lifetime; y++) {
                        // Example: gross power 2 at a sell price of 0.1 gives 2 * 1000000 * 0.1 *
                        // 10e-9 = 0.002; heat uses the same factor with its own price, and gross
                        // revenue is their sum.
                        elecRevenues[r][y] = grosspowerProduced[r][y] * 1000000 * priceKWhSell[r] * 10e-9;
                        heatRevenues[r][y] = heatpowerProduced[r][y] * 1000000 * priceKWthSell[r] * 10e-9;
                        grossRevenues[r][y] = heatRevenues[r][y] + elecRevenues[r][y];
                    }
                }
            }

            // Estimate capex if not given as input

            if (totalCapex == null) {
                // Missing capex or opex becomes zero in every year, so the later loops can index
                // these arrays without null checks.
                totalCapex = new double[sampleCount][lifetime];

                for (int r = 0; r < sampleCount; r++) {
                    for (int y = 0; y < lifetime; y++) {
                        totalCapex[r][y] = 0;
                    }
                }
            }


            // Estimate opex if not given as input

            if (totalOpex == null) {
                totalOpex = new double[sampleCount][lifetime];

                for (int r = 0; r < sampleCount; r++) {
                    for (int y = 0; y < lifetime; y++) {
                        totalOpex[r][y] = 0;
                    }
                }
            }

            // These name the same array objects, so the variable and fixed opex added to totalOpex
            // next are also part of deductibleOpex.
            deductibleOpex = totalOpex;
            deductibleCapex = totalCapex;


            // cumulativeCapex[r] is a running total, so in year y it holds capex of years 0 to y;
            // after the loop it holds total capex, which becomes output 7.
            for (int r = 0; r < sampleCount; r++) {
                cumulativeCapex[r]=0;
                for (int y = 0; y < lifetime; y++) {
                    cumulativeCapex[r] +=
                            totalCapex[r][y];

                    // Variable and fixed opex are charged only in years with positive gross
                    // revenue.
                    if (grossRevenues[r][y] > 0) {
                        // Power used by the plant itself is gross minus net production, bought at
                        // the buy price with the same scaling as revenues.
                        varOpexElects[r][y] = (grosspowerProduced[r][y] - netpowerProduced[r][y]) * 1000000 * priceKWhBuy[r] * 10e-9;  // convert to mln euro to make it consistent
                        totalOpex[r][y] += varOpexElects[r][y];

                        // Example: capex of 20 in year 0 and a fixed opex rate of 2 give 20 * 2 /
                        // 100 = 0.4 in each revenue year; capex spent later raises it from that
                        // year on.
                        fixedOpexts[r][y] = cumulativeCapex[r] * fixedOpexRate[r] / 100;
                        totalOpex[r][y] += fixedOpexts[r][y];
                    }


                }
            }

       
            // Compute deducted opex

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    deductedOpexCost[r][y] = Math.min(deductibleOpex[r][y],
                            maxDeductionRate[r][y]);
                }
            }

            // Compute royalties

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    // Example: gross revenue 5 with a royalty rate of 10 gives a royalty of 0.5
                    // and a net revenue of 4.5.
                    royalties[r][y] = grossRevenues[r][y] * royaltyRate[r] / 100;
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    netRevenues[r][y] = grossRevenues[r][y] - royalties[r][y];
                }
            }


            // Compute start allowance: each capex is spread over the depreciation years

            for (int r = 0; r < sampleCount; r++) {
                // Each year's capex is spread evenly over depreciation years starting in the year
                // it is spent; allowance that would fall after the last year is dropped.
                for (int y = 0; y < lifetime; y++) {

                    if (totalCapex[r][y] > 0) {

                        // Example: capex 10 in year 2, depreciation 4, lifetime 5 gives iend =
                        // min(6, 5) = 5, so 2.5 goes to years 2, 3 and 4 and the last 2.5 is lost.
                        int iend = (int) Math.min(y + depreciation[r], lifetime);
                        double capitalPerYear = (totalCapex[r][y] / depreciation[r]);

                        for (int dy = y; dy < iend; dy++) {
                            startAllowance[r][dy] += capitalPerYear;
                        }
                    }
                }
            }

            // Per sample, keeps a pool of unused allowance: each year's start allowance enters the
            // pool. Only entries from the current year and the previous uplift years, with uplift
            // cast to int, can still be deducted.
            for (int r = 0; r < sampleCount; r++) {

                // Created fresh for each sample so pool entries never carry over between samples;
                // both helpers read and change it in place.
                double[] capitalremaining = new double[lifetime];

                for (int y = 0; y < lifetime; y++) {
                    capitalremaining[y] = startAllowance[r][y];

                    // Capital available this year is what is still left in the uplift window,
                    // this year's start allowance (just put in the pool) included.
                    double ca = sumCapitalremaining(capitalremaining, (int) uplift[r], y);
                    double opexy = totalOpex[r][y];

                    // taxable income decides if capital is deducted. This taxable income
                    // is reduced fully for opex. Is it <0 then there is no remaining tax
                    // after opex deduction
                    double targetdeducted = netRevenues[r][y];

                    // With net revenue N, opex O and available capital C: if N is 0 or less,
                    // nothing is deducted; if 0 < N < O, only O is deducted, leaving negative
                    // taxable income. Otherwise O plus min(N - O, C) is deducted. Example: N 10, O
                    // 4, C 8 deducts capital 6, total 10, taxable income 0.
                    double capitaldeducted = 0;
                    double taxdeducted = 0;
                    if (targetdeducted > 0) {
                        if (targetdeducted < opexy) {
                            taxdeducted = opexy;
                        } else {
                            capitaldeducted = Math.min(targetdeducted - opexy, ca);
                            taxdeducted = opexy + capitaldeducted;
                        }

                    }

                    // without uplift, the capital not deducted here is deducted against other projects;
                    // with uplift it stays available for the next years
                    double capexdeduct2otherprojects=0;
                    // With uplift 0 the window is the current year only, and the leftover C minus
                    // capital deducted is removed as well and becomes a tax credit; in the
                    // example, 2 at a tax rate of 50 lowers tax by 1.
                    if ((int) uplift[r] ==0) {
                        capexdeduct2otherprojects = (ca - capitaldeducted);
                    }
                    // Takes both the deducted and the credited capital out of the window; with
                    // uplift above 0 the remainder stays and falls out of reach once its year is
                    // more than uplift years back.
                    reduceCapitalRemaining(capitalremaining, (int) uplift[r], y, (capitaldeducted+capexdeduct2otherprojects));


                    taxableIncome[r][y] = netRevenues[r][y] - taxdeducted;

                    // tax is still zero here, so this stores only the credit; tax on taxable
                    // income is added in the next loop, which must run after this one.
                    tax[r][y] -=
                            capexdeduct2otherprojects * taxRate[r] / 100; // NOTE MINUS
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    // Negative taxable income gives negative tax, which raises cash in below.
                    tax[r][y] += taxableIncome[r][y] * taxRate[r] / 100; // NOTE ADDITION
                }
            }


            // cashIn is gross revenue less royalties and tax; cashOut is capex plus opex, the
            // latter including the variable and fixed parts added earlier.
            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    cashIn[r][y] = grossRevenues[r][y] - royalties[r][y]
                            - tax[r][y];
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    cashOut[r][y] = totalCapex[r][y] + totalOpex[r][y];
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    ucf[r][y] = cashIn[r][y] - cashOut[r][y];
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    // Year 0 is not discounted; example: rate 10 in year 2 divides by 1.1^2 =
                    // 1.21. The discounted revenue and cash out feed the unit technical cost
                    // below.
                    dcf[r][y] = ucf[r][y] / Math.pow(1 + discountRate[r] / 100, y);
                    dgrossRevenues[r][y] = grossRevenues[r][y] / Math.pow(
                            1 + discountRate[r] / 100, y);
                    dcashOut[r][y] = cashOut[r][y] / Math.pow(
                            1 + discountRate[r] / 100, y);
                }
            }

            for (int r = 0; r < sampleCount; r++) {
                cnpv[r] = sumSeries(dcf[r]);
            }

            for (int r = 0; r < sampleCount; r++) {
                // Total discounted cashflow as a percentage of total undiscounted cash out; when
                // cash out is zero throughout, the double division gives an infinite or NaN value
                // rather than an exception.
                dpr[r] = 100 * sumSeries(dcf[r]) / sumSeries(cashOut[r]);
            }

            for (int r = 0; r < sampleCount; r++) {

                // Uses the undiscounted cashflow, since getCumNPV applies its own discounting for
                // each trial rate.
                irr[r] = iterateIRR(ucf[r]);
            }

            // cdcf receives the running sum of dcf and maxExposure its lowest value; because min
            // starts at 0, a sum that never goes negative gives 0.
            for (int r = 0; r < sampleCount; r++) {
                double min  = 0;
                double result = 0;

                for (int y = 0; y < lifetime; y++) {

                    result += dcf[r][y];
                    cdcf[r][y] = result;
                    min = Math.min(min, result);
                }

                maxExposure[r] =   min;
            }

            for (int r = 0; r < sampleCount; r++) {
                // PVratio is the discounted share of gross revenue. It turns total gross power
                // into a discounted equivalent, so utc is discounted cash out per discounted unit
                // of gross power. Zero total revenue makes the ratio NaN.
                double PVratio = sumSeries(dgrossRevenues[r]) / sumSeries(grossRevenues[r]);
                utc[r] = sumSeries(dcashOut[r]) / (sumSeries(grosspowerProduced[r]) * PVratio);
            }

            for (int r = 0; r < sampleCount; r++) {
                // Pay-out time comes from the cumulated discounted cashflow via the inherited
                // firstZeroCrossing.
                double[] cDCF = cumulateSeries(dcf[r]);
                pot[r] =  firstZeroCrossing(cDCF);
            }

            for (int r = 0; r < sampleCount; r++) {
                // Economic lifetime is the last 0-based year with a non-zero undiscounted
                // cashflow, found by scanning backwards; it stays 0 when every year is zero.
                for (int y = lifetime-1; y >=0; y--) {
                    if (ucf[r][y]!=0) {
                        el[r] = y;
                        break;
                    }
                }
            }



            // Indices here match positions in VALUE_NAMES and OUTPUT_TIME_SERIES_NAMES; reordering
            // one side without the other puts results under the wrong labels.
            setOutputValue
                    (0, cnpv);
            setOutputValue
                    (1, irr);
            setOutputValue
                    (2, dpr);
            setOutputValue
                    (3, maxExposure);
            setOutputValue
                    (4, utc);
            setOutputValue
                    (5, pot);
            setOutputValue
                    (6, el);
            setOutputValue
                    (7, cumulativeCapex);
           
            setOutputTimeSeries
                    (0, ucf);
            setOutputTimeSeries
                    (1, dcf);
            setOutputTimeSeries
                    (2, cdcf);
            setOutputTimeSeries
                    (3, elecRevenues);
            setOutputTimeSeries
                    (4, heatRevenues);
            setOutputTimeSeries
                    (5, varOpexElects);
            setOutputTimeSeries
                    (6, fixedOpexts);

        } else {
            reportMissingInputs();
        }

        finalizeFastModel(esc, sampleCount);
    }

    /**
     * The window holds uplift + 1 entries, and each entry gives at most what it holds. Example:
     * entries 3 and 5 with an amount of 4 end as 0 and 4. Any amount beyond the window total is
     * not removed from anywhere.
     */
    private void reduceCapitalRemaining(double[] capitalremaining, int uplift, int activeyear, double capitaldeducted) {

        // special treatment of uplift.
        // Deducts from the remaining capital of the last 'uplift' years (not before year 0),
        // earliest year first

        int ystart  = Math.max(activeyear - uplift, 0);

        for (int i = ystart; i <= activeyear; i++) {
            // Once the amount is used up, cd is 0 and the remaining entries stay as they are.
            if (capitaldeducted >= 0) {
                double cd = Math.min(capitaldeducted, capitalremaining[i]); // can't be more than required or remaining

                capitalremaining[i] -= cd;
                capitaldeducted -= cd;
            }
        }
    }

    /**
     * Sums the same window that reduceCapitalRemaining draws from, ending at activeyear and
     * clipped at year 0; with uplift 2 in year 1 it adds years 0 and 1.
     */
    private double sumCapitalremaining(double[] capitalremaining, int uplift, int activeyear) {
        double csum = 0;
        int ystart  = Math.max(activeyear - uplift, 0);

        for (int i = ystart; i <= activeyear; i++) {
            csum += capitalremaining[i];
        }
        return csum;
    }


    /**
     * Walks upward from the lower bound, stepping forward while the NPV at the new rate stays at
     * or above zero and backing off with a smaller step when it goes negative. The result is in
     * percent and is clamped to -99 or 1000 at the extremes.
     */
    protected double iterateIRR(double[] UCF) {
        double curIRR = IRR_MIN;
        double curMax = IRR_MAX;


        // The bracket widens only when the NPV sign at -20 or 100 puts the crossing outside it; if
        // even -99 is negative or 1000 still positive, that bound is returned directly.
        if (getCumNPV(UCF, IRR_MIN) < 0) {
            if (getCumNPV(UCF, IRR_MIN_MIN) < 0) {
                return IRR_MIN_MIN; // special case that IRR falls below IRR_MIN_MIN. Return minimum possible IRR
            } else {
                curIRR = IRR_MIN_MIN;
            }
        }
        if (getCumNPV(UCF, IRR_MAX) > 0) {
            if (getCumNPV(UCF, IRR_MAX_MAX) > 0) {
                return IRR_MAX_MAX; // special case that IRR goes beyond maximum possible IRR. Return maximum possible IRR
            } else {
                curMax = IRR_MAX_MAX;
            }

        }

        // Example: bracket -20 to 100 gives steps 24, 4.8, 0.96, 0.192, 0.0384, then 0.00768 ends
        // the loop, so the result lies less than 0.0384 below the rate where NPV was found
        // negative.
        double stepIRR = (curMax - curIRR) / IRR_STEPDEVIDE;

        int maxCount = 0;
        // Caps the loop at 1000 passes regardless of accuracy.
        int lMAX = 1000; // prevent endless loop;

        while ((stepIRR > IRR_ACCURACY) && (++maxCount <= lMAX)) {
            curIRR += stepIRR;
            if (getCumNPV(UCF, curIRR)< 0) {
                curIRR -= stepIRR; // step back and try smaller steps
                stepIRR /= IRR_STEPDEVIDE;
            }

        }

        // maxCount exceeds lMAX only when the cap, not the step size, ended the loop, and then -99
        // is returned instead of a partial result.
        if (maxCount > lMAX) {
            curIRR = IRR_MIN_MIN;

        }
        return curIRR;
    }


    /**
     * discountFactor holds a rate in percent, turned into the factor df below. Each year is
     * discounted to mid-year (year + 0.5), so even year 0 is discounted; example: rate 10 divides
     * year 0 by 1.1^0.5, about 1.0488.
     */
    protected double getCumNPV(double[] UCF, double discountFactor) {

        double cnpv = 0;
        double df = 1 + discountFactor / 100;

        for (int year = 0; year < UCF.length; year++) {
            cnpv += UCF[year] / Math.pow(df, year + 0.5);
        }

        return cnpv;
    }


}

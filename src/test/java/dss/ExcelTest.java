/*
 * Builds a small HSSF workbook whose calc_output formulas give the discounted cash flow, runs the
 * Excel example with it as the cash flow model, and checks each realisation against the same
 * formula worked in Java. The run saves its inputs into the workbook. The first test reopens the
 * file, checks what landed in calc_input_def and calc_input, and adds an expert data row. It then
 * drives FastModelImplExcel by hand in the runner's order (setWorkbookname, preCalculate,
 * setParameterContainer) to read back entry levels, parameters and expert data names. The other
 * tests run the Dead End and NPV levels, and NPV with its expert data dropped.
 */
package dss;

import dss.exception.CalculateException;
import dss.realisation.RealisationContainer;

import extern.FastModelImplExcel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The runner with extern.FastModelImplExcel as cash flow model, on a workbook built here.
 */
public class ExcelTest {

    /**
     * Both the number of year columns per series in calc_output and the year loops are fixed at
     * this count. The run's lifetime must equal it, or the formulas read the wrong columns.
     */
    private static final int LIFETIME = 15;

    @TempDir
    Path dir;

    @Test
    void workbookCalculatesAtEntryLevelNone() throws Exception {
        Path workbook = writeWorkbook(dir.resolve("cashflow.xls"));
        // The absolute path survives both Projects.write and the runner's dir.resolve, which
        // return an absolute path as given.
        RealisationContainer rc = Projects.run(Projects.EXCEL_EXAMPLE, dir, "workbook", workbook.toString()).getRealisationContainer();

        double[] rate = rc.getAllEconomicValues("DISCOUNT_RATE");
        double[] price = rc.getAllEconomicValues("ELECTRICITY_PRICE_TO_SELL");
        double[][] capex = rc.getAllEconomicTimeSeries("totalCapex");
        double[][] opex = rc.getAllEconomicTimeSeries("totalOpex");
        double[][] power = rc.getAllTechnicalTimeSeries("NetPowerProduced");
        double[][] dcf = rc.getAllEconomicTimeSeries("Discounted Cashflow");
        double[] cnpv = rc.getAllEconomicValues("Cumulative NPV");
        // calc_output column B only echoes calc_input column C, so Produced Energy must equal the
        // PRODUCED POWER input.
        assertArrayEquals(rc.getAllTechnicalValues("PRODUCED POWER"), rc.getAllTechnicalValues("Produced Energy"));
        for (int r = 0; r < 3; r++) {
            double sum = 0;
            for (int y = 0; y < LIFETIME; y++) {
                // Revenue is price times power times 0.01, less capex and opex, discounted by (1 +
                // rate/100)^y. Year 0 is undiscounted, and at a rate of 10 year 2 is divided by
                // 1.21.
                assertEquals((price[r] * power[r][y] * 0.01 - capex[r][y] - opex[r][y]) / Math.pow(1 + rate[r] / 100, y), dcf[r][y], 1e-9);
                sum += dcf[r][y];
            }
            assertEquals(sum, cnpv[r], 1e-9);
        }

        // The run saved the workbook with the inputs it wrote, so reading it back shows the layout
        // it used.
        try (InputStream in = Files.newInputStream(workbook); Workbook saved = new HSSFWorkbook(in)) {
            Sheet definitions = saved.getSheet("calc_input_def");
            // Rows here are zero-based: the parameters, input values and input series are listed
            // in turn, and row 2 holds the realisation count.
            assertEquals("DISCOUNT_RATE", definitions.getRow(4).getCell(0).getStringCellValue());
            assertEquals("NetPowerProduced", definitions.getRow(9).getCell(0).getStringCellValue());
            assertEquals(3, definitions.getRow(2).getCell(1).getNumericCellValue());
            // Zero-based row 3 is sheet row 4, the third realisation, since realisations start at
            // row 2. Column B holds the price and column D the first capex year.
            Row input = saved.getSheet("calc_input").getRow(3);
            assertEquals(price[2], input.getCell(1).getNumericCellValue());
            assertEquals(capex[2][0], input.getCell(3).getNumericCellValue());
            // Adds a second Dead End expert data name and saves the file, so the direct calls
            // below see three expert data entries.
            Row expertData = saved.getSheet("expertdata").createRow(3);
            expertData.createCell(0).setCellValue("ExplorationTime");
            expertData.createCell(1).setCellValue("Dead End");
            try (OutputStream out = Files.newOutputStream(workbook)) {
                saved.write(out);
            }
        }

        // This mirrors the runner's order: the workbook name must be set before preCalculate reads
        // the definitions, and setParameterContainer comes after it.
        FastModelImplExcel model = new FastModelImplExcel();
        model.setWorkbookname(workbook.toString());
        model.preCalculate();
        model.setParameterContainer();
        model.close();
        try (InputStream in = Files.newInputStream(workbook); Workbook saved = new HSSFWorkbook(in)) {
            // 2 parameters, 1 input value, 3 input time series, 2 values, 1 time series, 3 expert data
            assertEquals(" 12", saved.getSheet("calc_all_def").getRow(3).getCell(1).getStringCellValue());
        }
        // None comes first, although the entry_level sheet lists only Dead End and NPV.
        assertEquals(List.of("None", "Dead End", "NPV"), model.getEntryLevels());
        // None takes every parameter, NPV only those mapped to it in parameter_entrylevel, and
        // Dead End none.
        assertEquals(List.of("DISCOUNT_RATE", "ELECTRICITY_PRICE_TO_SELL"), model.getParameters("None"));
        assertEquals(List.of("DISCOUNT_RATE"), model.getParameters("NPV"));
        assertEquals(List.of(), model.getParameters("Dead End"));
        // Names keep sheet order, so the row added above comes after AbortiveExplorationCost.
        assertEquals(List.of("AbortiveExplorationCost", "ExplorationTime"), model.getExpertDataNames("Dead End"));
        assertEquals(List.of("NetPresentValue"), model.getExpertDataNames("NPV"));
    }

    /** Both expert data files hold two realisations, resampled to the three of the run. */
    @Test
    void deadEndAndNpvTakeTheirResultFromExpertData() throws Exception {
        Path workbook = writeWorkbook(dir.resolve("cashflow.xls"));

        RealisationContainer rc = Projects.run(Projects.EXCEL_EXAMPLE, dir, "workbook", workbook.toString(),
                "entrylevel.FastModelImplExcel", "Dead End").getRealisationContainer();
        // Each cumulative NPV comes from the Dead End expert data, with no cash flow calculated.
        assertArrayEquals(new double[] {-10, -10, -14}, rc.getAllEconomicValues("Cumulative NPV"));

        rc = Projects.run(Projects.EXCEL_EXAMPLE, dir, "workbook", workbook.toString(),
                "entrylevel.FastModelImplExcel", "NPV").getRealisationContainer();
        assertArrayEquals(new double[] {-20.5, -20.5, 4.25}, rc.getAllEconomicValues("Cumulative NPV"));
    }

    @Test
    void npvWithoutExpertDataStopsTheRun() throws Exception {
        Path workbook = writeWorkbook(dir.resolve("cashflow.xls"));
        // A null value removes the expertdata.NetPresentValue key, so the NPV level has no file to
        // read.
        Path project = Projects.write(Projects.EXCEL_EXAMPLE, dir, "workbook", workbook.toString(),
                "entrylevel.FastModelImplExcel", "NPV", "expertdata.NetPresentValue", null);

        // In process the runner throws CalculateException; through main the same project ends with
        // status 1.
        CalculateException e = assertThrows(CalculateException.class, () -> DSS.run(project, System.out));
        assertTrue(e.getMessage().startsWith("No Net Present Value Expert Data found for "), e.getMessage());
        assertEquals(1, Projects.main(project).status());
    }

    /**
     * The workbook of stubs/example/cashflow.xls: definition tables, and calc_output formulas for
     * up to ten realisations. calc_input holds DISCOUNT_RATE, ELECTRICITY_PRICE_TO_SELL and PRODUCED
     * POWER, then totalCapex, totalOpex and NetPowerProduced over LIFETIME years each; calc_output
     * gives Cumulative NPV, Produced Energy and the Discounted Cashflow.
     */
    public static Path writeWorkbook(Path file) throws IOException {
        // try-with-resources closes the stream and the workbook after the single write at the end.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            // Creates both property sets and sets their codepage to 1252 (Windows Latin-1).
            workbook.createInformationProperties();
            workbook.getDocumentSummaryInformation().getFirstSection().setCodepage(1252);
            workbook.getSummaryInformation().getFirstSection().setCodepage(1252);
            // Each definition sheet starts with a header row whose first cell repeats the sheet
            // name, then one row per entry.
            table(workbook, "parameter_names", new String[][] {{"parameter_names", "units", "type", "gender"},
                {"DISCOUNT_RATE", "%", "NO_TIME_SERIES_TYPE", "ECONOMICAL_TYPE"},
                {"ELECTRICITY_PRICE_TO_SELL", "cts/kWh", "NO_TIME_SERIES_TYPE", "ECONOMICAL_TYPE"}});
            table(workbook, "input_value_names", new String[][] {{"input_value_names", "gender"},
                {"PRODUCED POWER", "TECHNICAL_TYPE"}});
            table(workbook, "input_timeseries_names", new String[][] {{"input_timeseries_names", "gender"},
                {"totalCapex", "ECONOMICAL_TYPE"}, {"totalOpex", "ECONOMICAL_TYPE"}, {"NetPowerProduced", "TECHNICAL_TYPE"}});
            // The decimals column holds digits only, so table stores it as numeric cells.
            table(workbook, "value_names", new String[][] {{"value_names", "units", "decimals", "gender"},
                {"Cumulative NPV", "mln euro", "2", "ECONOMICAL_TYPE"}, {"Produced Energy", "GWh", "1", "TECHNICAL_TYPE"}});
            table(workbook, "timeseries_names", new String[][] {{"timeseries_names", "units", "decimals", "gender"},
                {"Discounted Cashflow", "mln euro", "3", "ECONOMICAL_TYPE"}});
            table(workbook, "entry_level", new String[][] {{"entry_level"}, {"Dead End"}, {"NPV"}});
            table(workbook, "expertdata", new String[][] {{"expertdata", "entry_level", "type"},
                {"AbortiveExplorationCost", "Dead End", "NO_TIMESERIES_TYPE"}, {"NetPresentValue", "NPV", "NO_TIMESERIES_TYPE"}});
            table(workbook, "parameter_entrylevel", new String[][] {{"parameter_entrylevel", "entry_level"}, {"DISCOUNT_RATE", "NPV"}});
            table(workbook, "value_names_entrylevels", new String[][] {{"value_names_entrylevels", "entry_level"},
                {"Cumulative NPV", "Dead End"}, {"Cumulative NPV", "NPV"}});
            table(workbook, "timeseries_names_entrylevels", new String[][] {{"timeseries_names_entrylevels", "entry_level"}});
            // calc_input gets only a header, and the run fills in realisations from sheet row 2.
            workbook.createSheet("calc_input").createRow(0).createCell(0).setCellValue("realisations from row 2");

            Sheet output = workbook.createSheet("calc_output");
            output.createRow(0).createCell(0).setCellValue("Cumulative NPV, Produced Energy, Discounted Cashflow");
            // Sheet rows 2 to 11 in A1 notation (indices 1 to 10) give formulas for up to ten
            // realisations.
            for (int row = 2; row <= 11; row++) {
                Row cells = output.createRow(row - 1);
                // Column index 2 + 15 - 1 = 16 is Q, so the years run from C to Q.
                String last = CellReference.convertNumToColString(2 + LIFETIME - 1);
                // Column A sums the year columns, giving Cumulative NPV.
                cells.createCell(0).setCellFormula("SUM(C" + row + ":" + last + row + ")");
                cells.createCell(1).setCellFormula("calc_input!C" + row);
                for (int y = 0; y < LIFETIME; y++) {
                    // calc_input holds the rate in A, the price in B, produced power in C, then
                    // capex from D, opex from S and power from AH. For row 2 and year 0 this reads
                    // ($B2*AH2*0.01-D2-S2)/(1+$A2/100)^0.
                    cells.createCell(2 + y).setCellFormula("(calc_input!$B" + row + "*" + input(3 + 2 * LIFETIME + y, row) + "*0.01-"
                            + input(3 + y, row) + "-" + input(3 + LIFETIME + y, row) + ")/(1+calc_input!$A" + row + "/100)^" + y);
                }
            }
            workbook.write(out);
        }
        return file;
    }

    /** A sheet of text, except the numbers. */
    private static void table(Workbook workbook, String name, String[][] rows) {
        Sheet sheet = workbook.createSheet(name);
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                // Only strings of digits become integer cells; all other entries stay text.
                if (rows[r][c].matches("\\d+")) {
                    row.createCell(c).setCellValue(Integer.parseInt(rows[r][c]));
                } else {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
        }
    }

    private static String input(int column, int row) {
        // Joins a zero-based column index with a one-based row, so input(3, 2) gives
        // calc_input!D2.
        return "calc_input!" + CellReference.convertNumToColString(column) + row;
    }
}

// Stand-in for the host application's dss.excel.Excel: an .xls workbook, read, written and
// calculated with Apache POI.
package dss.excel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

/**
 * Row 1 of a sheet names the items; each later non-empty row is a Parameter. The arrays of a run
 * sit one realisation a row from row 2 on: the values a column each, then each time series in
 * lifetime columns.
 */
public class Excel {

    private final String path;
    private final HSSFWorkbook workbook;
    private final ParameterContainer container = new ParameterContainer();

    public Excel(String path) {
        this.path = path;
        try (InputStream in = new FileInputStream(path)) {
            workbook = new HSSFWorkbook(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        DataFormatter formatter = new DataFormatter();
        for (Sheet sheet : workbook) {
            ParameterType type = new ParameterType(sheet.getSheetName());
            Row names = sheet.getRow(0);
            for (int r = 1; names != null && r <= sheet.getLastRowNum(); r++) {
                Parameter parameter = new Parameter();
                Row row = sheet.getRow(r);
                for (Cell name : names) {
                    parameter.put(formatter.formatCellValue(name),
                            formatter.formatCellValue(row == null ? null : row.getCell(name.getColumnIndex())));
                }
                if (parameter.values().stream().anyMatch(text -> !text.isEmpty())) {
                    type.add(parameter);
                }
            }
            container.add(type);
        }
    }

    public ParameterContainer getParameterContainer() {
        return container;
    }

    /**
     * Writes each Vector of the container as a column of text, from the top-left cell of the
     * range downwards.
     */
    public void writeInputDef(String range, String sheetName, Vector container) {
        Sheet sheet = sheet(sheetName);
        CellAddress start = new CellAddress(range.split(":")[0]);
        for (int c = 0; c < container.size(); c++) {
            Vector column = (Vector) container.get(c);
            for (int r = 0; r < column.size(); r++) {
                cell(sheet, start.getRow() + r, start.getColumn() + c).setCellValue((String) column.get(r));
            }
        }
    }

    public void writeSampleCount(String range, String sheetName, int sampleCount) {
        Sheet sheet = sheet(sheetName);
        CellRangeAddress cells = CellRangeAddress.valueOf(range);
        for (int r = cells.getFirstRow(); r <= cells.getLastRow(); r++) {
            for (int c = cells.getFirstColumn(); c <= cells.getLastColumn(); c++) {
                cell(sheet, r, c).setCellValue(sampleCount);
            }
        }
    }

    /**
     * A null array leaves its cells as they are.
     */
    public void writeArray(String defSheet, String sheetName, int sampleCount, int lifetime, double[][] values, double[][][] series) {
        Sheet sheet = sheet(sheetName);
        for (int r = 0; r < sampleCount; r++) {
            for (int k = 0; k < values.length; k++) {
                if (values[k] != null) {
                    cell(sheet, r + 1, k).setCellValue(values[k][r]);
                }
            }
            for (int s = 0; s < series.length; s++) {
                for (int y = 0; series[s] != null && y < lifetime; y++) {
                    cell(sheet, r + 1, values.length + s * lifetime + y).setCellValue(series[s][r][y]);
                }
            }
        }
    }

    public void calculate() {
        workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
    }

    /**
     * Replaces each slot of values by a double[sampleCount] and each slot of series by a
     * double[sampleCount][lifetime], read from the evaluated cells; an empty cell reads 0.
     */
    public void readArray(String defSheet, String sheetName, int sampleCount, int lifetime, Vector values, Vector series) {
        Sheet sheet = sheet(sheetName);
        for (int k = 0; k < values.size(); k++) {
            double[] value = new double[sampleCount];
            for (int r = 0; r < sampleCount; r++) {
                value[r] = number(sheet, r + 1, k);
            }
            values.set(k, value);
        }
        for (int s = 0; s < series.size(); s++) {
            double[][] timeSeries = new double[sampleCount][lifetime];
            for (int r = 0; r < sampleCount; r++) {
                for (int y = 0; y < lifetime; y++) {
                    timeSeries[r][y] = number(sheet, r + 1, values.size() + s * lifetime + y);
                }
            }
            series.set(s, timeSeries);
        }
    }

    public void save() {
        try (OutputStream out = new FileOutputStream(path)) {
            workbook.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            workbook.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Sheet sheet(String name) {
        Sheet sheet = workbook.getSheet(name);
        return sheet != null ? sheet : workbook.createSheet(name);
    }

    private static Cell cell(Sheet sheet, int r, int c) {
        Row row = sheet.getRow(r) != null ? sheet.getRow(r) : sheet.createRow(r);
        return row.getCell(c) != null ? row.getCell(c) : row.createCell(c);
    }

    private static double number(Sheet sheet, int r, int c) {
        Row row = sheet.getRow(r);
        Cell cell = row == null ? null : row.getCell(c);
        return cell == null || cell.getCellType() == CellType.BLANK ? 0 : cell.getNumericCellValue();
    }
}

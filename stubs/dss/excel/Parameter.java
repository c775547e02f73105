// Stand-in for the host application's dss.excel.Parameter: one row of a workbook sheet, the text
// of each cell by the item name at the top of its column.
package dss.excel;

import java.util.HashMap;

public class Parameter extends HashMap<String, String> {
}

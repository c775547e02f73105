// Stand-in for the host application's dss.excel.ParameterContainer: one ParameterType per sheet
// of a workbook.
package dss.excel;

import java.util.Vector;

public class ParameterContainer extends Vector<ParameterType> {
}

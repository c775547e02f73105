// Stand-in for the host application's dss.excel.ParameterType: the rows of one workbook sheet.
package dss.excel;

import java.util.Vector;

public class ParameterType extends Vector<Parameter> {

    private final String name;

    public ParameterType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

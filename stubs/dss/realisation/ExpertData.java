// Stand-in for the host application's dss.realisation.ExpertData: expert data read from a CSV
// file.
package dss.realisation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * One line of the file is one realisation, its numbers separated by commas or blanks.
 */
public class ExpertData {

    private final double[][] data;

    public ExpertData(Path file) throws IOException {
        data = Files.readAllLines(file).stream()
                .map(String::trim)
                .filter(line -> !line.isEmpty())
                .map(line -> Arrays.stream(line.split("[,\\s]+")).mapToDouble(Double::parseDouble).toArray())
                .toArray(double[][]::new);
    }

    public double[][] getData() {
        return data;
    }
}

package extern.fastmodules;

import extern.fastmodules.SDP.Streamlines;
import extern.fastmodules.UDP.Erf;
import extern.fastmodules.UDP.Erf2;
import extern.fastmodules.UDP.ErfRadial;
import extern.fastmodules.UDP.ErfRadial2;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The five stand-alone programs, read from what their main prints.
 */
class ProgramsTest {

    /** The z factor of a source reaching to c = 25 is one half at its edge. */
    @Test
    void erfPrintsTheZFactorForZOneToFortyNine() {
        double[][] rows = columns(lines(Erf::main));

        assertEquals(49, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i + 1, rows[i][0]);
            assertTrue(rows[i][1] > 0 && rows[i][1] <= 1);
        }
        assertEquals(0.5, rows[24][1], 1e-3);
        assertTrue(rows[0][1] > 0.99 && rows[48][1] < 0.01);
    }

    /** Erf2 maps the erf product onto T0 = 10 to Tm = 28; the source lies around z = c = 1.5. */
    @Test
    void erf2PrintsFallingTemperaturesBetweenT0AndTm() {
        double[][] rows = columns(lines(Erf2::main));

        assertEquals(14, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertTrue(rows[i][0] > 10 && rows[i][0] < 28);
            assertTrue(i < 2 || rows[i][0] < rows[i - 1][0]);
        }
    }

    /** ErfRadial maps theta onto T0 = 0 to Tm = 100 for r = 1..9, falling with r. */
    @Test
    void erfRadialPrintsTemperaturesForRadiusOneToNine() {
        double[][] rows = columns(lines(ErfRadial::main));

        assertEquals(9, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i + 1, rows[i][0]);
            assertTrue(rows[i][1] > 0 && rows[i][1] < 100);
            assertTrue(i == 0 || rows[i][1] < rows[i - 1][1]);
        }
    }

    /** ErfRadial2 maps theta onto T0 = 0 to Tm = 100 for r = 1..49. */
    @Test
    void erfRadial2PrintsTemperaturesForRadiusOneToFortyNine() {
        double[][] rows = columns(lines(ErfRadial2::main));

        assertEquals(49, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i + 1, rows[i][0]);
            assertTrue(rows[i][1] > 0 && rows[i][1] < 100);
        }
        assertTrue(rows[48][1] < rows[0][1] / 1000);
    }

    /**
     * The last flow field of Streamlines' main has a = 0.35 and an area of 3 km²; its ten segments
     * over 0 to 180 degrees cover half of it, in m².
     */
    @Test
    void streamlinesPrintsItsFlowField() {
        String[] lines = lines(Streamlines::main);
        double l = value(lines, "calculcated l");
        double h = value(lines, "calculcated h");
        double moveru = value(lines, "calculcated moveru");

        assertEquals(3, Math.PI * h * l, 0.01);
        assertEquals(0, value(lines, "PSI at 0,h"), 1e-9);
        assertEquals(-0.5 * moveru, value(lines, "PSI at tiny,tiny"), 1e-3);
        assertEquals(-0.5 * moveru, value(lines, "PSI as -0.5*moveru"), 1e-12);
        double[] areas = Arrays.stream(lines).filter(line -> line.trim().startsWith("SEGMENT"))
                .mapToDouble(line -> Double.parseDouble(line.trim().split("\\s+")[2])).toArray();
        assertEquals(10, areas.length);
        assertTrue(Arrays.stream(areas).allMatch(area -> area > 0));
        assertEquals(1.5e6, Arrays.stream(areas).sum(), 1e4);
    }

    private static String[] lines(Consumer<String[]> main) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            main.accept(new String[0]);
        } finally {
            System.setOut(console);
        }
        return out.toString().strip().split("\\R");
    }

    private static double[][] columns(String[] lines) {
        return Arrays.stream(lines)
                .map(line -> Arrays.stream(line.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray())
                .toArray(double[][]::new);
    }

    private static double value(String[] lines, String label) {
        for (String line : lines) {
            if (line.trim().startsWith(label + ":")) {
                return Double.parseDouble(line.substring(line.indexOf(':') + 1).trim());
            }
        }
        throw new AssertionError(label + " not printed");
    }
}

package dss;

import dss.scenario.combination.EndNodeScenarioCombination;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Variants of the example projects in stubs/example, written to a test's folder and run there.
 */
public class Projects {

    public static final Path EXAMPLE = Path.of("stubs/example/project.properties");
    public static final Path EXCEL_EXAMPLE = Path.of("stubs/example/excel.properties");

    /** The output of the last run. */
    public static String printed;

    /**
     * Writes the example with the given key, value pairs changed (a null value drops the key);
     * the files it names are taken from stubs/example.
     */
    public static Path write(Path example, Path dir, String... changes) throws IOException {
        Properties project = new Properties();
        try (Reader in = Files.newBufferedReader(example)) {
            project.load(in);
        }
        for (String key : project.stringPropertyNames()) {
            if (key.startsWith("expertdata.") || key.equals("workbook")) {
                project.setProperty(key, example.toAbsolutePath().resolveSibling(project.getProperty(key).trim()).toString());
            }
        }
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) {
                project.remove(changes[i]);
            } else {
                project.setProperty(changes[i], changes[i + 1]);
            }
        }
        Path file = dir.resolve("project.properties");
        try (Writer out = Files.newBufferedWriter(file)) {
            project.store(out, null);
        }
        return file;
    }

    public static EndNodeScenarioCombination run(Path example, Path dir, String... changes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EndNodeScenarioCombination esc = DSS.run(write(example, dir, changes), new PrintStream(out, true, "UTF-8"));
        printed = out.toString("UTF-8");
        return esc;
    }

    public static EndNodeScenarioCombination run(Path dir, String... changes) throws Exception {
        return run(EXAMPLE, dir, changes);
    }

    /** How the runner's main ended on a project file: its exit status and the last line of its error output. */
    public record Exit(int status, String lastError) {
    }

    public static Exit main(Path project) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "dss.DSS", project.toString())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        String[] errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).split("\\R");
        return new Exit(process.waitFor(), errors[errors.length - 1]);
    }
}

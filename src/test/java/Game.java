import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

/** Starts the example's world with the mod loaded, in a fresh run folder, and runs typed lines against it. */
public class Game {

    public final File runDir;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final SinglePlayerExample example;

    public Game(boolean dedicated) {
        try {
            runDir = Files.createTempDirectory("aos-run").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(runDir)));
            example = new SinglePlayerExample(runDir, new PrintStream(bytes, true, "UTF-8"), dedicated);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the lines and returns what they printed. */
    public String run(String... lines) {
        bytes.reset();
        for (String line : lines) example.handle(line);
        try {
            return bytes.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    public File configFile() {
        return new File(runDir, "config/anti_oneshot.cfg");
    }
}

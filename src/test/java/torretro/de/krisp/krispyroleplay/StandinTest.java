package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * Runs the plugin in the stand-in server, in a new folder for each test, with console lines as a user types them.
 */
abstract class StandinTest {

    @TempDir
    File folder;
    StandinServer server;

    void start(boolean skinsRestorer) throws Exception {
        server = StandinServer.start(folder, skinsRestorer, List.of(getClass().getClassLoader()));
    }

    /** Sets "key: value" lines in plugins/KrispyRoleplay/config.yml, written from the plugin's own if missing. */
    void config(String... lines) throws Exception {
        Path file = folder.toPath().resolve("plugins/KrispyRoleplay/config.yml");
        String text = Files.exists(file) ? Files.readString(file) : new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
        for (String line : lines) {
            text = text.replaceAll("(?m)^" + line.split(":")[0] + ":.*$", line);
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** The lines printed while the console lines ran. */
    List<String> run(String... lines) throws Exception {
        int mark = server.output.size();
        for (String line : lines) {
            server.run(line);
        }
        return new ArrayList<>(server.output.subList(mark, server.output.size()));
    }

    static void assertShown(List<String> output, String... lines) {
        for (String line : lines) {
            assertTrue(output.contains(line), () -> "missing \"" + line + "\" in\n" + String.join("\n", output));
        }
    }

    static void assertNotShown(List<String> output, String part) {
        assertFalse(output.stream().anyMatch(line -> line.contains(part)), () -> "\"" + part + "\" in\n" + String.join("\n", output));
    }

    @AfterEach
    void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
    }
}

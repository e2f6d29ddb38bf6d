/*
 * Covers start-up and shutdown: the default config is written, SkinsRestorer's absence logs a
 * warning, the three commands are registered, bStats writes its config, and /clock converts world
 * time.
 */
package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServerTest extends StandinTest {

    @Test
    void enablesWithConfigCommandsAndListenersAndDisables() throws Exception {
        start(false);
        assertTrue(new File(folder, "plugins/KrispyRoleplay/config.yml").exists());
        // start(false) runs without SkinsRestorer, which brings this warning.
        assertShown(server.output, "[WARNING] [KrispyRoleplay] This plugin recommends the use of SkinsRestorer!");
        for (String command : List.of("ID", "Clock", "KrispyRoleplay")) {
            assertNotNull(server.getPluginCommand(command), command);
        }
        assertShown(run("join Player1"), "[console]  →  Player1 ┇ Player1 Unknown");
        server.stop();
        // Cleared so the after-each stop does not stop the server a second time.
        server = null;
    }

    @Test
    void startsMetricsAndShutsThemDown() throws Exception {
        start(false);
        assertTrue(Files.readString(new File(folder, "plugins/bStats/config.yml").toPath()).contains("serverUuid:"));
        server.stop();
        server = null;
    }

    @Test
    void clockShowsTheGameTime() throws Exception {
        start(false);
        run("join Player1");
        // 6500 ticks reads as 12:30 and 18000 as midnight, which fits tick 0 at 6:00 with 1000
        // ticks per hour.
        assertShown(run("time 6500", "cmd Player1 clock"), "[Player1]  12:30:00  o´clock", "[Player1]  6500  Ticks");
        assertShown(run("time 18000", "cmd Player1 clock"), "[Player1]  00:00:00  o´clock");
    }
}

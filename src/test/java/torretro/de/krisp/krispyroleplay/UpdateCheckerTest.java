/*
 * Runs the update check against a local HTTP server that serves a chosen version list, then checks
 * which joining players are told of a newer version.
 */
package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import standin.ModrinthStandin;

class UpdateCheckerTest extends StandinTest {

    /**
     * Port 0 takes a free port, and the system property points the plugin at it. The server stops
     * right after start, so the check must finish during start-up.
     */
    private void startWithModrinth(String... versions) throws Exception {
        HttpServer modrinth = ModrinthStandin.start(0, List.of(versions));
        System.setProperty("krispyroleplay.update-url", "http://localhost:" + modrinth.getAddress().getPort() + "/v2");
        try {
            start(false);
        } finally {
            modrinth.stop(0);
        }
    }

    @Test
    void opsAreToldOfANewerVersion() throws Exception {
        // Newest first, as the API lists them; 1.4.3 is the running version.
        startWithModrinth("1.5.0", "1.4.3");
        run("op Player1");
        assertShown(run("join Player1"), "[Player1] ◆ KrispyRoleplay » A new version is available!",
                "[Player1] You are on : 1.4.3 The latest version is : 1.5.0", "[Player1] Download : https://modrinth.com/plugin/krispyroleplay");
        // Player2 is not op, so no notice is sent.
        assertNotShown(run("join Player2"), "new version");
        server.stop();
        startWithModrinth("1.4.3");
        // Equal versions give no notice, even to an op.
        assertNotShown(run("op Player1", "join Player1"), "new version");
    }

    @Test
    void anUnreachableApiGivesOneWarning() throws Exception {
        start(false);
        // A failed check logs exactly one warning, and joining still works afterwards.
        assertEquals(1, server.output.stream().filter(line -> line.contains("Could not check for updates")).count());
        assertShown(run("join Player1"), "[console]  →  Player1 ┇ Player1 Unknown");
    }
}

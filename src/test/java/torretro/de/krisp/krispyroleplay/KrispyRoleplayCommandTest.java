/*
 * Checks the version line and tab completion of /krispyroleplay, and that reload works from the
 * console but not for a non-op player.
 */
package torretro.de.krisp.krispyroleplay;

import org.junit.jupiter.api.Test;

class KrispyRoleplayCommandTest extends StandinTest {

    @Test
    void showsVersionAndReloadsTheConfigForOpsOnly() throws Exception {
        start(false);
        assertShown(run("krispyroleplay"), "[console] ■ KrispyRoleplay version 1.4.3");
        run("join Player1");
        assertShown(run("tab Player1 krispyroleplay "), "[Player1] tab: reload");
        // Changed on disk before reload; the final create proves that reload picked up the
        // one-card limit, since Player1 already owns a starter card.
        config("idcards-per-player: 1");
        assertShown(run("cmd Player1 krispyroleplay reload"), "[Player1] You are not allowed to reload the config!");
        assertShown(run("krispyroleplay reload"), "[console] ■ The config of KrispyRoleplay was reloaded!");
        assertShown(run("cmd Player1 id create Anna Berg 25 female human Anna red"),
                "[Player1] You are not allowed to own more than 1 Idcards!\nYou can ask an administrator to change this in the config.");
    }
}

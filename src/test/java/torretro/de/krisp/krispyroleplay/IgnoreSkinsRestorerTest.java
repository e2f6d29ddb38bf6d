/*
 * With ignore-skinsrestorer set and SkinsRestorer installed, create, activate and edit still
 * update display names. No skin is applied, and nothing severe is logged.
 */
package torretro.de.krisp.krispyroleplay;

import java.util.List;

import org.junit.jupiter.api.Test;

class IgnoreSkinsRestorerTest extends StandinTest {

    @Test
    void ignoreSkinsRestorerAppliesNamesAndNoSkin() throws Exception {
        config("ignore-skinsrestorer: true");
        // true installs SkinsRestorer, so only the setting keeps skins off.
        start(true);
        List<String> output = run("join Player1", "cmd Player1 id create Anna Berg 25 female human Notch red",
                "cmd Player1 id activate Player1 Unknown", "cmd Player1 id edit Anna Berg skin Herobrine");
        assertShown(output, "[Player1] display name: Anna Berg", "[Player1] display name: Player1 Unknown", "[Player1] ■ Idcard was edited and activated!");
        assertNotShown(output, "SEVERE");
        assertNotShown(output, "wears skin");
    }
}

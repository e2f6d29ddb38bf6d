package torretro.de.krisp.krispyroleplay;

import java.util.List;

import org.junit.jupiter.api.Test;

class SkinsRestorerTest extends StandinTest {

    @Test
    void joinCreateActivateAndEditApplyTheCardsSkin() throws Exception {
        start(true);
        assertShown(run("join Player1"), "[SkinsRestorer] Player1 wears skin Player1");
        assertShown(run("cmd Player1 id create Anna Berg 25 female human Notch red"), "[SkinsRestorer] Player1 wears skin Notch");
        assertShown(run("cmd Player1 id activate Player1 Unknown"), "[SkinsRestorer] Player1 wears skin Player1");
        assertShown(run("cmd Player1 id edit Anna Berg skin Herobrine"), "[SkinsRestorer] Player1 wears skin Herobrine");
        List<String> output = run("cmd Player1 id edit Anna Berg skin no!skin");
        assertShown(output, "[Player1] Skin not found!");
        assertNotShown(output, "wears skin");
    }
}

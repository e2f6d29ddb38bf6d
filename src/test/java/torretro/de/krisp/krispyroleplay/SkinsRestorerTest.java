/*
 * Checks that with SkinsRestorer present, join, create, activate and edit each apply the active
 * card's skin through its storage and applier. An unknown skin is reported and not applied, and
 * skin look-ups run off the main thread.
 */
package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.skinsrestorer.api.SkinsRestorer;
import net.skinsrestorer.api.property.InputDataResult;
import net.skinsrestorer.api.storage.SkinStorage;

import org.junit.jupiter.api.Test;

class SkinsRestorerTest extends StandinTest {

    @Test
    void joinCreateActivateAndEditApplyTheCardsSkin() throws Exception {
        start(true);
        assertShown(run("join Player1"), "[SkinsRestorer] Player1 wears skin Player1");
        assertShown(run("cmd Player1 id create Anna Berg 25 female human Notch red"), "[SkinsRestorer] Player1 wears skin Notch");
        assertShown(run("cmd Player1 id activate Player1 Unknown"), "[SkinsRestorer] Player1 wears skin Player1");
        assertShown(run("cmd Player1 id edit Anna Berg skin Herobrine"), "[SkinsRestorer] Player1 wears skin Herobrine");
        // no!skin is not a valid Minecraft name, so the SkinStorage used here finds nothing.
        List<String> output = run("cmd Player1 id edit Anna Berg skin no!skin");
        assertShown(output, "[Player1] Skin not found!");
        assertNotShown(output, "wears skin");
    }

    @Test
    void skinsAreLookedUpOffTheMainThread() throws Exception {
        start(true);
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        // Records the main thread: a task run by the scheduler adds its thread as the first entry.
        server.getScheduler().runTask(null, () -> threads.add(Thread.currentThread()));
        // Replaces the plugin's API with one whose SkinStorage records the thread of each look-up.
        KrispyRoleplay.skinsRestorerAPI = new SkinsRestorer() {
            @Override
            public SkinStorage getSkinStorage() {
                return new SkinStorage() {
                    @Override
                    public Optional<InputDataResult> findOrCreateSkinData(String input) {
                        threads.add(Thread.currentThread());
                        return Optional.of(new InputDataResult(input));
                    }
                };
            }
        };
        assertShown(run("join Player1", "cmd Player1 id activate Player1 Unknown"), "[SkinsRestorer] Player1 wears skin Player1");
        // One entry from the task, plus one look-up each for the join and the activation.
        assertEquals(3, threads.size());
        // Neither look-up thread may be the recorded main thread.
        assertFalse(threads.subList(1, 3).contains(threads.get(0)), "a skin was looked up on the main thread");
    }
}

/*
 * Checks that Player1 right-clicking Player2 shows Player2's card to Player1, and that the card
 * appears once per click.
 */
package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class EntityClickListenerTest extends StandinTest {

    @Test
    void rightClickShowsTheClickedPlayersCardOnce() throws Exception {
        start(false);
        run("join Player1", "join Player2", "cmd Player2 id create Anna Berg 25 female human Anna red");
        List<String> output = run("click Player1 Player2");
        assertShown(output, "[Player1] GENDER : female    AGE : 25");
        // Counting the exact title line catches a card shown twice for one click.
        assertEquals(1, output.stream().filter("[Player1] IDCARD OF ANNA BERG"::equals).count());
    }
}

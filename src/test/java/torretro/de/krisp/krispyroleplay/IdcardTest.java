/*
 * Drives /id and the card-related events through console lines, then checks the printed output and
 * the files left in Player1's folder. Most tests begin with startWithAnna, which leaves Player1
 * with a starter card and an active Anna Berg card, so the folder holds two card files plus
 * active.txt. A bracketed name before a line marks who received it.
 */
package torretro.de.krisp.krispyroleplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class IdcardTest extends StandinTest {

    /**
     * Folder under the test folder where the tests check Player1's card files and their count.
     */
    private static final String CARD_OF_PLAYER1 = "plugins/KrispyRoleplay/681f539b-8bb8-3f85-85e5-a2945f6c6539/";

    /**
     * The join makes the starter card, then create adds Anna Berg and makes it active.
     */
    private List<String> startWithAnna() throws Exception {
        start(false);
        return run("join Player1", "cmd Player1 id create Anna Berg 25 female human Anna red");
    }

    @Test
    void firstJoinGetsAStarterCardThatLaterJoinsKeep() throws Exception {
        start(false);
        // A first join creates and applies "Player1 Unknown": the join message, the display name
        // and the list name all use it, and the list name uses the card's gray colour.
        assertShown(run("join Player1"), "[Player1]  →  Player1 ┇ Player1 Unknown", "[Player1] display name: Player1 Unknown", "[Player1] list name: Player1 Unknown <gray>⬛");
        run("cmd Player1 id create Anna Berg 25 female human Anna red", "quit Player1");
        // After a rejoin, Anna Berg from the earlier create stays active, and no new starter card
        // replaces it.
        assertShown(run("join Player1"), "[Player1]  →  Player1 ┇ Anna Berg", "[Player1] list name: Anna Berg <red>⬛");
    }

    @Test
    void quitNamesTheActiveCard() throws Exception {
        startWithAnna();
        run("join Player2");
        // Players still online, here Player2, see the quit message with the active card's name.
        assertShown(run("quit Player1"), "[Player2]  ←  Player1 ┇ Anna Berg");
    }

    @Test
    void chatWithFullNames() throws Exception {
        startWithAnna();
        // Covers four chat forms: plain text, parentheses, braces, and a leading asterisk for an
        // action line.
        List<String> output = run("chat Player1 hello <red>you", "chat Player1 (out of character)", "chat Player1 {braces}", "chat Player1 *waves");
        // Tags typed in chat stay literal, braces come out as parentheses, and the action line
        // drops the asterisk and the RP prefix.
        assertShown(output, "[console] RP ┃ Anna Berg ▷ hello <red>you", "[console] Out of RP ┃ Anna Berg ▷ (out of character)",
                "[console] Out of RP ┃ Anna Berg ▷ (braces)", "[console] Anna Berg waves");
        // The default "<Player1>" chat format must not appear at all.
        assertNotShown(output, "<Player1>");
    }

    @Test
    void chatWithForenamesOnly() throws Exception {
        // Written before start, so the plugin loads this setting on enable.
        config("full-name-chat: false");
        List<String> output = startWithAnna();
        // With full names off, the custom name and chat use the forename alone.
        assertShown(output, "[Player1] custom name: Anna");
        assertShown(run("chat Player1 hi", "chat Player1 *nods"), "[console] RP ┃ Anna ▷ hi", "[console] Anna nods");
    }

    @Test
    void idShowsTheActiveCard() throws Exception {
        startWithAnna();
        // Each line is matched exactly, including the last line's layout, so any change to the
        // card's look breaks this test.
        assertShown(run("cmd Player1 id"), "[Player1] IDCARD OF ANNA BERG", "[Player1] GENDER : female    AGE : 25", "[Player1] RACE : human", "[Player1]  11/26 ▓░▒░▒▒░ Anna.B");
    }

    @Test
    void listShowsEveryCard() throws Exception {
        startWithAnna();
        List<String> output = run("cmd Player1 id list");
        assertShown(output, "[Player1] Anna Berg ▷ /id activate Anna Berg", "[Player1] Player1 Unknown ▷ /id activate Player1 Unknown");
        // active.txt lies in the same folder but must not be listed as a card.
        assertNotShown(output, "active.txt");
    }

    @Test
    void createSavesAndActivates() throws Exception {
        assertShown(startWithAnna(), "[Player1] ■ Idcard was added to your list! /id list", "[Player1] display name: Anna Berg");
        // The saved JSON is named by forename and surname.
        assertTrue(new File(folder, CARD_OF_PLAYER1 + "Anna Berg.json").exists());
    }

    @Test
    void createRefusesBadCards() throws Exception {
        start(false);
        run("join Player1");
        // Ending shared by every refusal that comes from the config.
        String more = "!\nYou can ask an administrator to change this in the config.";
        assertShown(run("cmd Player1 id create Anna Berg old female human Anna red"), "[Player1] You can only use numbers as age.");
        // With the default config, 17 characters is refused as too long; the next line refuses 2
        // as too short.
        assertShown(run("cmd Player1 id create Annabellemariejoy Berg 25 f h s red"), "[Player1] You are not allowed to use a forename with more than 16 characters" + more);
        assertShown(run("cmd Player1 id create An Berg 25 f h s red"), "[Player1] You are not allowed to use a forename with less than 3 characters" + more);
        // A blocked name is echoed back as typed.
        assertShown(run("cmd Player1 id create aDMIN Berg 25 f h s red"), "[Player1] You are not allowed to use the forename aDMIN " + more);
        assertShown(run("cmd Player1 id create Anna Bergbergbergbergb 25 f h s red"), "[Player1] You are not allowed to use a surname with more than 16 characters" + more);
        assertShown(run("cmd Player1 id create Anna Be 25 f h s red"), "[Player1] You are not allowed to use a surname with less than 3 characters" + more);
        assertShown(run("cmd Player1 id create Anna admin 25 f h s red"), "[Player1] You are not allowed to use the surname admin " + more);
        // Too few arguments gives the usage line instead of a refusal.
        assertShown(run("cmd Player1 id create Anna Berg 25"), "[Player1] Syntax : /id create <forename> <surname> <age> <gender> <race> <skin> <color>");
        // Two entries, the starter card's JSON and active.txt, prove that no refused card was
        // saved.
        assertEquals(2, new File(folder, CARD_OF_PLAYER1).list().length);
    }

    @Test
    void activateSwitchesTheCard() throws Exception {
        startWithAnna();
        // Activation greets with the card's forename and reapplies its names at once.
        assertShown(run("cmd Player1 id activate Player1 Unknown"), "[Player1] ■ Idcard activated! Welcome back Player1", "[Player1] display name: Player1 Unknown");
        assertShown(run("cmd Player1 id activate Nobody Here"), "[Player1] This Idcard does not exist!");
        // One word is a syntax error, since a card name takes two words.
        assertShown(run("cmd Player1 id activate Anna"), "[Player1] Syntax : /id activate <forename> <surname>");
    }

    @Test
    void editChangesEachKey() throws Exception {
        startWithAnna();
        // The surname edit moves the card to Anna Stone, so the next edit must use that name.
        run("cmd Player1 id edit Anna Berg age 30", "cmd Player1 id edit Anna Berg race elf", "cmd Player1 id edit Anna Berg gender male",
                "cmd Player1 id edit Anna Berg skin Notch", "cmd Player1 id edit Anna Berg color blue", "cmd Player1 id edit Anna Berg surname Stone");
        assertShown(run("cmd Player1 id edit Anna Stone forename Bob"), "[Player1] ■ Idcard was edited and activated!", "[Player1] list name: Bob Stone <blue>⬛");
        // Renaming through edit leaves no file under the old name.
        assertFalse(new File(folder, CARD_OF_PLAYER1 + "Anna Berg.json").exists());
        // Values are checked per key: an age that is not a number is refused, and the message
        // names the key.
        assertShown(run("cmd Player1 id edit Bob Stone age old"), "[Player1] The value \"age\" must be an Integer (Example : 18, 29, 30)");
        assertShown(run("cmd Player1 id edit Bob Stone eyes green"), "[Player1] This value does not exist");
        assertShown(run("cmd Player1 id"), "[Player1] IDCARD OF BOB STONE", "[Player1] GENDER : male    AGE : 30", "[Player1] RACE : elf");
        // Completing a value offers the card's current value, here the skin set above.
        assertShown(run("tab Player1 id edit Bob Stone skin "), "[Player1] tab: Notch");
        // The old name stops existing after the rename.
        assertShown(run("cmd Player1 id edit Anna Berg age 1"), "[Player1] This Idcard does not exist!");
    }

    @Test
    void seeShowsAnOnlineOrOwnCard() throws Exception {
        startWithAnna();
        run("join Player2");
        // Matching the card name ignores case and finds an online player's card.
        assertShown(run("cmd Player2 id see anna berg"), "[Player2] IDCARD OF ANNA BERG");
        assertShown(run("cmd Player1 id see my Player1 Unknown"), "[Player1] IDCARD OF PLAYER1 UNKNOWN");
        // Another player's inactive card is not found, and the reply says the player is not
        // online.
        assertShown(run("cmd Player2 id see Player1 Unknown"), "[Player2] This player is not online!");
        assertShown(run("cmd Player2 id see my Nobody Here"), "[Player2] This Idcard does not exist!");
        assertShown(run("cmd Player2 id see my"), "[Player2] Syntax : /id see my <forename> <surname>");
        assertShown(run("cmd Player2 id see"), "[Player2] Syntax : /id see <forename> <surname> | [my <forename> <surname>]");
    }

    @Test
    void deleteRefusesTheActiveCard() throws Exception {
        startWithAnna();
        // Only the active card is refused; the other card deletes normally.
        assertShown(run("cmd Player1 id delete Anna Berg"), "[Player1] You cant delete the Idcard that you are currently using!");
        assertShown(run("cmd Player1 id delete Player1 Unknown"), "[Player1] ■ Idcard Player1 Unknown deleted!");
        assertFalse(new File(folder, CARD_OF_PLAYER1 + "Player1 Unknown.json").exists());
        assertShown(run("cmd Player1 id delete Nobody Here"), "[Player1] This Idcard does not exist!");
    }

    @Test
    void tabCompletesSubcommandsCardsPlayersKeysAndValues() throws Exception {
        startWithAnna();
        assertShown(run("tab Player1 id "), "[Player1] tab: list, activate, create, delete, see, edit");
        // Card names appear without .json, but active.txt is offered as is, unlike in /id list.
        assertShown(run("tab Player1 id activate "), "[Player1] tab: Anna Berg, Player1 Unknown, active.txt");
        // Only Player1 is online, so see offers its active card, Anna Berg, plus my.
        assertShown(run("tab Player1 id see "), "[Player1] tab: Anna Berg, my");
        assertShown(run("tab Player1 id see my "), "[Player1] tab: Anna Berg, Player1 Unknown, active.txt");
        assertShown(run("tab Player1 id edit Anna Berg "), "[Player1] tab: forename, surname, age, race, gender, skin, color");
        // A key completes to the card's current value, here the age 25.
        assertShown(run("tab Player1 id edit Anna Berg age "), "[Player1] tab: 25");
    }

    @Test
    void idFromTheConsoleIsRefused() throws Exception {
        start(false);
        // A line without a cmd prefix runs as the console sender.
        assertShown(run("id"), "[console] This command is only usable as player!");
    }
}

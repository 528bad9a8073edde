/*
 * Checks the front end: each test starts the MIDlet and keys through the language list, sound
 * prompt, title and main menu. It then reads canvas fields, save store slots, whether the MIDlet
 * has ended or, for the more-games link, what reaches standard output. Menu entries are reached by
 * counting DOWN presses, so their numbers depend on the menu's order and on whether the JAD turns
 * more games off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Language, sound prompt, title, main menu, quit, archive, options, help and more games. */
public class MenuJobsTest {
    static final int OK = GameDriver.OK, UP = GameDriver.UP, DOWN = GameDriver.DOWN, LEFT = GameDriver.LEFT,
            RIGHT = GameDriver.RIGHT, BACK = GameDriver.BACK, RIGHT_SOFT = GameDriver.RIGHT_SOFT;

    /**
     * Counts DOWN presses from the current cursor, so it assumes entry 0 as throughStart leaves
     * it; for example, entry 5 with state 12 opens the archive.
     */
    private static GameDriver menuEntry(GameDriver game, int entry, int state) throws Exception {
        for (int i = 0; i < entry; i++)
            game.key(DOWN);
        return game.key(OK).waitState(state);
    }

    @Test
    public void languageChoiceSelectsTheTextsAndDirectory() throws Exception {
        GameDriver game = GameDriver.start();
        // DOWN, DOWN, UP leaves the cursor on the second language, index 1.
        game.keys(DOWN, DOWN, UP).key(OK).waitState(-2);
        assertEquals(1, game.num("languageId"));
        assertSame(game.get("trickNamesFr"), game.get("trickNames"));
    }

    @Test
    public void soundAnswerLastsOverLaterPaints() throws Exception {
        GameDriver off = GameDriver.toMenu(false);
        // Waits 300 ms so later frames have painted before the setting and the player are read.
        Thread.sleep(300);
        assertEquals(0, off.num("musicEnabled"));
        assertNull(off.get("player"));

        GameDriver on = GameDriver.toMenu(true);
        Thread.sleep(300);
        assertEquals(1, on.num("musicEnabled"));
        assertNotNull("the menu tune plays", on.get("player"));
    }

    @Test
    public void stateTuneRestartsAfterTheCanvasIsShownAgain() throws Exception {
        GameDriver game = GameDriver.toMenu(true);
        // hideNotify drops the player, and showNotify brings the state's tune back within five
        // seconds when music is on.
        game.canvas.hideNotify();
        Thread.sleep(300);
        assertNull(game.get("player"));
        game.canvas.showNotify();
        GameDriver.waitUntil(() -> game.get("player") != null, 5000);

        GameDriver silent = GameDriver.toMenu(false);
        silent.canvas.hideNotify();
        silent.canvas.showNotify();
        // With music off, showNotify has still started no player after a second and a half.
        Thread.sleep(1500);
        assertNull(silent.get("player"));
    }

    @Test
    public void backOnTheTitleQuits() throws Exception {
        GameDriver game = GameDriver.start();
        // Reaches the title without the sound helper: OK on the language list, a wait for the
        // logo, then OK to state 0.
        game.key(OK).waitState(-2);
        GameDriver.waitUntil(() -> game.num("logoPhase") == 4, 20000);
        game.key(OK).waitState(0);
        game.key(BACK);
        GameDriver.waitUntil(game::ended, 3000);
    }

    @Test
    public void mainMenuWrapsAndOpensEachEntry() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.keys(UP);
        // UP from entry 0 wraps to the last index, 8, and DOWN from there returns to 0.
        assertEquals(8, game.num("mainMenuIndex"));
        game.keys(DOWN);
        assertEquals(0, game.num("mainMenuIndex"));
        // Expected state for each entry; entries 1 and 2 both lead to state 4, the quick-start and
        // practice set-up.
        int[] states = {3, 4, 4, 19, 9, 12, 14, 15};
        for (int entry = 0; entry < states.length; entry++) {
            menuEntry(game, entry, states[entry]);
            game.key(RIGHT_SOFT).waitState(2);
            game.keys(UP, DOWN);
        }
    }

    @Test
    public void moreGamesIsSkippedWhenTheJadTurnsItOff() throws Exception {
        GameDriver game = GameDriver.start("src/test/NoGmg.jad").throughStart(false);
        // Three DOWNs land on 4 and one UP returns to 2, so index 3, more games, is stepped over
        // in both directions.
        game.keys(DOWN, DOWN, DOWN);
        assertEquals(4, game.num("mainMenuIndex"));
        game.key(UP);
        assertEquals(2, game.num("mainMenuIndex"));
    }

    @Test
    public void quitPromptNoClosesYesEnds() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.key(BACK);
        // The prompt opens on NO, so OK only closes it. UP then OK on the menu's last entry opens
        // it again, and RIGHT moves to YES.
        assertTrue(game.num("quitPromptOpen") == 1);
        game.key(OK);
        assertFalse(game.ended());
        assertEquals(0, game.num("quitPromptOpen"));
        game.key(UP).key(OK);
        assertEquals(1, game.num("quitPromptOpen"));
        game.keys(RIGHT, OK);
        GameDriver.waitUntil(game::ended, 3000);
    }

    @Test
    public void archiveShowsTheSavedRecords() throws Exception {
        GameDriver first = GameDriver.toMenu(false);
        SaveStore store = (SaveStore) first.get("saveStore");
        // Careers, plays, total and best go to slots 10, 11, 14 and 15 and are saved, so the
        // restarted MIDlet loads them into the archive's fields.
        store.values[10] = 3;
        store.values[11] = 7;
        store.values[14] = 420;
        store.values[15] = 95;
        store.save(true);
        GameDriver game = first.restart().throughStart(false);
        menuEntry(game, 5, 12);
        assertEquals(3, game.num("careersWon"));
        assertEquals(7, game.num("playCount"));
        assertEquals(420, game.num("allTimeScore"));
        assertEquals(95, game.num("highScore"));
        game.key(RIGHT_SOFT).waitState(2);
    }

    @Test
    public void optionsAreSavedAndSurviveARestart() throws Exception {
        GameDriver game = GameDriver.toMenu(true);
        menuEntry(game, 6, 14);
        // OK turns sound off and stops the menu tune; DOWN, OK then turns vibration off.
        game.key(OK);
        assertNull("sound off plays nothing", game.get("player"));
        game.keys(DOWN, OK);
        game.key(RIGHT_SOFT).waitState(2);
        SaveStore store = (SaveStore) game.get("saveStore");
        assertEquals(0, store.values[0]);
        assertEquals(0, store.values[1]);
        // Leaving the options writes both settings as 0 to slots 0 and 1 and releases the on/off
        // images.
        assertNull("the settings images are released", ((Object[]) game.get("onOffMarks"))[0]);

        GameDriver again = game.restart();
        assertEquals(0, again.num("soundSetting"));
        assertEquals(0, again.num("vibrationEnabled"));
    }

    @Test
    public void resetDataAsksThenRestoresTheDefaults() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        SaveStore store = (SaveStore) game.get("saveStore");
        // Slots 15 and 16 and the high score field are changed in memory only, which is enough for
        // the reset to act on.
        store.values[15] = 500;
        store.values[16] = 900;
        game.set("highScore", 500);
        menuEntry(game, 6, 14);
        game.keys(DOWN, DOWN, OK);
        assertEquals(1, game.num("resetDialogOpen"));
        // The dialog opens on NO, so OK closes it and leaves the values. OK then reopens it, LEFT
        // moves to YES, and OK confirms.
        game.key(OK);
        assertEquals("NO leaves the data", 500, store.values[15]);
        game.keys(OK, LEFT, OK);
        assertEquals(0, store.values[15]);
        assertEquals(0, store.values[16]);
        assertEquals(0, game.num("highScore"));
        // The defaults put slot 0, the sound setting, back to 1.
        assertEquals(1, store.values[0]);
    }

    @Test
    public void helpPagesAndSkillManual() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        menuEntry(game, 7, 15);
        game.keys(DOWN, OK);
        assertEquals(1, game.num("helpPageOpen"));
        game.keys(LEFT);
        // LEFT from page 0 wraps to index 4, the fifth controls page.
        assertEquals("controls wrap from page 1 to 5", 4, game.num("helpPage"));
        assertNotNull(game.get("helpPageImage"));
        game.keys(RIGHT_SOFT, DOWN, OK, LEFT);
        // RIGHT_SOFT closes the page, DOWN and OK open the skill manual, and LEFT from its first
        // trick wraps to index 27.
        assertEquals("the skill manual wraps to trick 28", 27, game.num("helpPage"));
        assertNotNull(game.get("skillStatsImage"));
        game.keys(RIGHT_SOFT, RIGHT_SOFT).waitState(2);
    }

    @Test
    public void moreGamesBuyOpensTheShownItemsLink() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        menuEntry(game, 3, 19);
        int item;
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        // The opened link is looked for in standard output, so output is captured for this block
        // and restored in finally, even when a wait times out.
        System.setOut(new java.io.PrintStream(seen, true));
        try {
            game.key(RIGHT);
            item = game.num("gmgItemIndex");
            // A cursor y of 243 is the BUY row, and UP steps the cursor until it gets there.
            while (game.num("gmgCursorY") != 243)
                game.key(UP);
            game.key(OK);
            GameDriver.waitUntil(game::ended, 3000);
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString().contains("http://localhost/games/" + (item + 1)));
    }

    @Test
    public void moreGamesBuyWithoutLinksShowsTheInformationPage() throws Exception {
        GameDriver game = GameDriver.start("src/test/NoUrl.jad").throughStart(false);
        menuEntry(game, 3, 19);
        // the BUY/BACK cursor is static: it keeps its place from an earlier visit
        while (game.num("gmgCursorY") != 243)
            game.key(UP);
        game.key(OK);
        // With no links in the JAD, BUY keeps the MIDlet running and turns to page 1, the
        // information page.
        assertFalse(game.ended());
        assertEquals(1, game.num("gmgPage"));
    }
}

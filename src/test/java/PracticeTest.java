/*
 * Checks skill practice, mostly with the loop stopped and the canvas's handlers called by
 * reflection, so no frame moves the fields between a set and a check. keyTheTrick feeds a trick's
 * stored digits one at a time and checks the pattern after each one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Skill practice: the trick grid. */
public class PracticeTest {

    /** Sets the round's tasks up, then keys the given trick's digits in the air. */
    static void keyTheTrick(GameDriver game, int trick) throws Exception {
        // Resets the round's tasks before any digit goes in.
        game.call("setupTasks");
        for (byte digit : ((byte[][]) game.get("trickKeySequences"))[trick]) {
            game.call("pushHistory", (int) digit);
            game.call("checkPattern");
        }
    }

    @Test
    public void sevenMoreTricksPerTournamentWon() throws Exception {
        GameDriver first = GameDriver.toMenu(false);
        SaveStore store = (SaveStore) first.get("saveStore");
        // Three tournaments won open 7 + 3 × 7 = 28 skills, so the last flag, index 27, is set.
        store.values[12] = 3;
        store.save(true);
        GameDriver game = first.restart().throughStart(false);
        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        assertEquals(2, game.num("mode"));
        assertEquals(28, game.num("openSkillCount"));
        assertEquals(1, ((byte[]) game.get("skillUnlockFlags"))[27]);
        game.key(GameDriver.UP);
        // The grid has rows of seven: UP from cell 0 lands on 21, the first cell of the last row.
        assertEquals("up from the first row: the last row", 21, game.num("skillCursor"));
        game.key(GameDriver.DOWN);
        assertEquals("down from the last row: the first row", 0, game.num("skillCursor"));
        game.key(GameDriver.RIGHT_SOFT).waitState(2);
    }

    @Test
    public void practiceRoundTakesOnlyTheTricksSideWithNoClock() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        game.key(GameDriver.OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        // After 2.5 seconds in play the clock is still 0, so practice runs no round timer.
        Thread.sleep(2500);
        assertEquals("no clock", 0, game.num("roundClock"));
        game.key(GameDriver.BACK).waitState(2);

        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        // RIGHT moves to trick 1 before OK starts the round.
        game.key(GameDriver.RIGHT).key(GameDriver.OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        game.stopLoop();
        assertEquals("trick 1, done from side 1", 1, game.num("targetTrick"));
        RoundTest.rideAt(game, 7, 0);
        // At the best take-off frame, only direction 1, trick 1's side, queues take-off stage 5.
        game.set("riderDirection", (byte) 0);
        game.call("pressJumpKey", (byte) 2);
        assertEquals("no take-off on the other side", 0, game.num("queuedStage"));
        game.set("riderDirection", (byte) 1);
        game.call("pressJumpKey", (byte) 2);
        assertEquals("take-off", 5, game.num("queuedStage"));

        keyTheTrick(game, 1);
        // Trick 1's own digits reach match state 2.
        assertEquals("the trick's keys match", 2, game.num("trickMatchState"));
    }

    @Test
    public void trickFourShowsItsOwnFrames() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        // Four RIGHTs select trick 4.
        game.keys(GameDriver.RIGHT, GameDriver.RIGHT, GameDriver.RIGHT, GameDriver.RIGHT).key(GameDriver.OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        game.stopLoop();
        keyTheTrick(game, 4);
        assertEquals(4, game.num("matchedTrick"));
        // Changing to stage 6 after the match is what loads the frames the check looks for.
        game.call("changeStage", (byte) 6);
        assertNotNull("the skill 4 frames are loaded", game.get("skill4Frames"));
    }
}

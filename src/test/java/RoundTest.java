/*
 * Checks quick-start play. finishRoundPlay fast-forwards the round clock and sets the score so the
 * round ends on the game's own timer, and CareerTest and PracticeTest reuse it along with rideAt.
 * The rule tests stop the loop, place the rider at a chosen ramp frame with rideAt, and call the
 * key handlers by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Quick start: a round on the game's own clock, its results, and the interruption pause. */
public class RoundTest {
    static final int OK = GameDriver.OK, DOWN = GameDriver.DOWN, BACK = GameDriver.BACK;

    static GameDriver quickStart() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        // Main-menu entry 1 leads to the set-up, state 4, in mode 0; OK there starts play in state
        // 5.
        game.key(DOWN).key(OK).waitState(4);
        assertEquals(0, game.num("mode"));
        game.key(OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        // entering play restarts the round clock; let it start
        Thread.sleep(1000);
        return game;
    }

    /** Plays the round to its end with the given score, then leaves the result list. */
    static void finishRound(GameDriver game, int score) throws Exception {
        finishRoundPlay(game, score);
        game.key(OK).waitState(6);
        GameDriver.waitUntil(() -> game.num("resultRevealTicks") >= 4, 10000);
    }

    /** Runs the clock to the end of the round with the given score: the result list. */
    static void finishRoundPlay(GameDriver game, int score) throws Exception {
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        // entering play restarts the round clock; let it start
        Thread.sleep(1000);
        // skip most of the 90 ticks; the last ones run on the round's timer
        game.set("roundClock", 88);
        // The score goes in when two ticks remain, so it is the score the round ends with.
        game.set("roundScore", score);
        // Returns only once sub-state 6 has run two frames, since callers press OK next.
        GameDriver.waitUntil(() -> game.num("playSubState") == 6 && game.num("resultWaitFrames") >= 2, 15000);
    }

    @Test
    public void quickStartRoundEndsOnTheClockAndShowsTheResults() throws Exception {
        GameDriver game = quickStart();
        finishRound(game, 0);
        // OK on the results opens state 8; DOWN to choice 1 and OK open state 9, and BACK returns
        // to 8.
        game.key(OK).waitState(8);
        while (!((boolean[]) game.get("choiceFlags"))[1])
            game.key(DOWN);
        game.key(OK).waitState(9);
        game.key(BACK).waitState(8);
    }

    @Test
    public void highScoreIsKeptOnlyWhenBeaten() throws Exception {
        GameDriver game = quickStart();
        finishRound(game, 50);
        assertEquals("the round's score is shown", 50, game.num("lastRoundScore"));
        SaveStore store = (SaveStore) game.get("saveStore");
        assertEquals(50, game.num("highScore"));
        // The first round beats a high score of 0, so 50 becomes the best and is saved in slot 15,
        // with the money in slot 16.
        assertEquals(1, game.num("isNewHighScore"));
        assertEquals(50, store.values[15]);
        assertEquals("the round's money is saved", 50, store.values[16]);
        game.key(OK).waitState(8);
        for (int i = 0; i < 3 && !((boolean[]) game.get("choiceFlags"))[0]; i++)
            game.key(GameDriver.UP);
        game.key(OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        finishRound(game, 20);
        // 20 does not beat 50, so the best stays and the new-best flag clears.
        assertEquals(50, game.num("highScore"));
        assertEquals(0, game.num("isNewHighScore"));
        assertEquals(50, store.values[15]);
    }

    /** The rider on the ramp at the given frame of the riding stage, with energy and a score. */
    static void rideAt(GameDriver game, int frame, int score) throws Exception {
        // Each field is set so the handler sees only the chosen frame and score, not state left
        // over from a previous call.
        game.set("queuedStage", (byte) 0);
        game.set("energyLevel", (byte) 10);
        game.set("playPhase", (byte) 1);
        game.set("stageFrame", frame);
        game.set("inTakeoffWindow", false);
        game.set("roundScore", score);
        ((int[]) game.get("ownedItems"))[2] = -1;
    }

    @Test
    public void jumpsAreGradedByTheTakeOffFrame() throws Exception {
        GameDriver game = quickStart().stopLoop();
        // Rows are {frame, grade, points}: frame 7 grades 0 for 3 points, frames 6 and 8 grade 1
        // for 2, and frame 5 grades 2 for 1.
        int[][] gradeAndPoints = {{7, 0, 3}, {6, 1, 2}, {8, 1, 2}, {5, 2, 1}};
        for (int[] c : gradeAndPoints) {
            rideAt(game, c[0], 20);
            game.call("pressJumpKey", (byte) 2);
            assertEquals("frame " + c[0], c[1], game.num("actionLabel"));
            assertEquals("frame " + c[0], 20 + c[2], game.num("roundScore"));
        }
        rideAt(game, 3, 20);
        game.call("pressJumpKey", (byte) 2);
        // Frame 3, below the graded frames, fails: 20 − 10 = 10.
        assertEquals("JUMP FAILURE costs 10", 10, game.num("roundScore"));
        rideAt(game, 2, 4);
        game.call("pressJumpKey", (byte) 2);
        // From a score of 4 the 10-point cost would go below 0, so the score stops at 0.
        assertEquals("the score stops at 0", 0, game.num("roundScore"));
    }

    @Test
    public void turnOnTheRightSideOnly() throws Exception {
        GameDriver game = quickStart().stopLoop();
        rideAt(game, 7, 20);
        game.set("riderDirection", (byte) 0);
        // At frame 7 facing direction 0, turn key 0 gives label 7 and turn key 1 gives label 3.
        game.call("pressTurnKey", (byte) 0);
        assertEquals("TURN", 7, game.num("actionLabel"));
        rideAt(game, 7, 20);
        game.set("riderDirection", (byte) 0);
        game.call("pressTurnKey", (byte) 1);
        assertEquals("TURN FAILURE", 3, game.num("actionLabel"));
        rideAt(game, 2, 20);
        game.call("pressTurnKey", (byte) 0);
        assertEquals("outside the window", 10, game.num("roundScore"));
    }

    @Test
    public void energyRunsDownKeyFivePushesAndAtZeroTheRiderSpills() throws Exception {
        GameDriver game = quickStart().stopLoop();
        rideAt(game, 3, 20);
        game.call("pressPushKey", 2);
        // A push at frame 3 in phase 1 lifts energy from 10 to 12; in phase 2 it does nothing.
        assertEquals("the push", 12, game.num("energyLevel"));
        game.set("playPhase", (byte) 2);
        game.call("pressPushKey", 2);
        assertEquals("no push past the lip", 12, game.num("energyLevel"));

        rideAt(game, 3, 20);
        game.set("energyLevel", (byte) 1);
        game.set("stageAnimDone", false);
        // The timer stands one short of the delay, so this single update drains the last unit and
        // energy goes from 1 to 0.
        game.set("energyDecayTimer", game.num("energyDecayDelay") - 1);
        game.call("updateRiderStage");
        assertEquals(0, game.num("energyLevel"));
        assertEquals("the spill", 4, game.num("playPhase"));
        assertEquals("it costs 10", 10, game.num("roundScore"));
        // The spill's row in the round log, the latest one at scoreLogCount minus one, has code 6.
        assertEquals("a row of the results", 6, ((int[][]) game.get("roundLog"))[game.num("scoreLogCount") - 1][0]);
        game.set("stageAnimDone", true);
        game.call("updateRiderStage");
        // Once the spill animation is done, the next update restores energy to 10.
        assertEquals("back on the deck with the speed given back", 10, game.num("energyLevel"));
    }

    @Test
    public void trickKeysMatchASequenceOrFail() throws Exception {
        GameDriver game = quickStart().stopLoop();
        game.call("setupTasks");
        game.call("collectSideTricks", 0);
        for (int digit : new int[] {8, 5}) {
            game.call("pushHistory", digit);
            game.call("checkPattern");
        }
        assertEquals("match", 2, game.num("trickMatchState"));
        // 8 then 5 is trick 3's sequence, and the match sets state 2.
        assertEquals("{8, 5} is trick 3", 3, game.num("matchedTrick"));

        game.call("setupTasks");
        game.call("collectSideTricks", 0);
        game.call("pushHistory", 2);
        game.call("checkPattern");
        // No side-0 sequence starts with 2, so the first digit fails with state 1.
        assertEquals("no trick of this side starts with 2", 1, game.num("trickMatchState"));
    }

    @Test
    public void digitOnTheRampIsIgnored() throws Exception {
        GameDriver game = quickStart();
        int[] entered = ((int[]) game.get("enteredKeys")).clone();
        // Key code 48 is the 0 key; during riding it neither moves the input cursor nor writes a
        // digit.
        game.key(48);
        assertEquals(0, game.num("inputCursor"));
        org.junit.Assert.assertArrayEquals(entered, (int[]) game.get("enteredKeys"));
        assertEquals(0, game.num("trickMatchState"));
    }

    @Test
    public void interruptionPausesThePlayAndOkResumes() throws Exception {
        GameDriver game = quickStart();
        game.canvas.hideNotify();
        // hideNotify pauses at once, and the clock then stays put for 2.5 seconds.
        assertEquals(1, game.num("interruptPaused"));
        int clock = game.num("roundClock");
        Thread.sleep(2500);
        assertEquals("the clock stands still", clock, game.num("roundClock"));
        game.canvas.showNotify();
        // keyPressed is called directly and checked at once: showNotify and RIGHT leave the pause
        // on, and only OK clears it.
        game.canvas.keyPressed(GameDriver.RIGHT);
        assertEquals(1, game.num("interruptPaused"));
        game.canvas.keyPressed(OK);
        assertEquals(0, game.num("interruptPaused"));
        GameDriver.waitUntil(() -> game.num("roundClock") > clock, 5000);
    }

    @Test
    public void backOpensThePauseMenuAndResumeReturnsToPlay() throws Exception {
        GameDriver game = quickStart();
        game.key(BACK).waitState(17);
        game.keys(DOWN, DOWN);
        List<Object> drawn = game.paint();
        // The paint record gives each label's y: rows are 30 apart, the main menu label image sits
        // in the fourth row and RESUME GAME in the fifth.
        int archive = GameDriver.yOf(drawn, "ARCHIVE");
        assertEquals("one row per entry", archive + 30, GameDriver.yOf(drawn, "OPTIONS"));
        assertEquals(archive + 60, GameDriver.yOf(drawn, "HELP"));
        assertEquals("the main menu label", archive + 90, GameDriver.yOf(drawn, ((Image[]) game.get("mainMenuLabelImages"))[0]));
        assertEquals(archive + 120, GameDriver.yOf(drawn, "RESUME GAME"));
        // DOWN, DOWN put the cursor on HELP, and its bar is drawn 4 above that row's y.
        assertEquals("the cursor is on HELP", archive + 60 - 4, GameDriver.yOf(drawn, ((Image[]) game.get("cursorBarImages"))[0]));
        for (int i = 0; i < 6 && game.num("pauseCursor") != 4; i++)
            game.key(DOWN);
        assertEquals("RESUME is the last entry", 4, game.num("pauseCursor"));
        game.key(OK).waitState(5);
        assertTrue(game.num("playSubState") <= 1);
    }
}

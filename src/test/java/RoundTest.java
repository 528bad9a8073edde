import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quick start: a round on the game's own clock, its results, and the interruption pause. */
public class RoundTest {
    static final int OK = GameDriver.OK, DOWN = GameDriver.DOWN, BACK = GameDriver.BACK;

    static GameDriver quickStart() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.key(DOWN).key(OK).waitState(4);
        assertEquals(0, game.num("mode"));
        game.key(OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("lastState") == 1, 10000);
        return game;
    }

    @Test
    public void quickStartRoundEndsOnTheClockAndShowsTheResults() throws Exception {
        GameDriver game = quickStart();
        GameDriver.waitUntil(() -> game.num("cloudX") > 1, 5000);
        // skip most of the 90 ticks; the last ones run on the round's timer
        game.set("cloudX", 88);
        GameDriver.waitUntil(() -> game.num("lastState") == 6 && game.num("level") >= 2, 15000);
        game.key(OK).waitState(6);
        GameDriver.waitUntil(() -> game.num("shakeOffset") >= 4, 10000);
        game.key(OK).waitState(8);
    }

    @Test
    public void interruptionPausesThePlayAndOkResumes() throws Exception {
        GameDriver game = quickStart();
        game.canvas.hideNotify();
        assertEquals(1, game.num("introActive"));
        int clock = game.num("cloudX");
        Thread.sleep(2500);
        assertEquals("the clock stands still", clock, game.num("cloudX"));
        game.canvas.showNotify();
        game.canvas.keyPressed(GameDriver.RIGHT);
        assertEquals(1, game.num("introActive"));
        game.canvas.keyPressed(OK);
        assertEquals(0, game.num("introActive"));
        GameDriver.waitUntil(() -> game.num("cloudX") > clock, 5000);
    }

    @Test
    public void backOpensThePauseMenuAndResumeReturnsToPlay() throws Exception {
        GameDriver game = quickStart();
        game.key(BACK).waitState(17);
        for (int i = 0; i < 6 && game.num("nameLength") != 4; i++)
            game.key(DOWN);
        assertEquals("RESUME is the last entry", 4, game.num("nameLength"));
        game.key(OK).waitState(5);
        assertTrue(game.num("lastState") <= 1);
    }
}

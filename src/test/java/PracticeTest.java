import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Skill practice: the trick grid. */
public class PracticeTest {

    @Test
    public void sevenMoreTricksPerTournamentWon() throws Exception {
        GameDriver first = GameDriver.toMenu(false);
        SaveStore store = (SaveStore) first.get("assetLoader");
        store.values[12] = 2;
        store.save(true);
        GameDriver game = first.restart().throughStart(false);
        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        assertEquals(2, game.num("mode"));
        assertEquals(21, game.num("scrollMax"));
        byte[] cells = (byte[]) game.get("_trickStates");
        assertEquals(1, cells[20]);
        assertEquals(0, cells[21]);
        game.key(GameDriver.RIGHT_SOFT).waitState(2);
    }

    @Test
    public void practiceRoundTakesOnlyTheTricksSideWithNoClock() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        game.key(GameDriver.OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("lastState") == 1, 10000);
        Thread.sleep(2500);
        assertEquals("no clock", 0, game.num("cloudX"));
        game.key(GameDriver.BACK).waitState(2);

        game.keys(GameDriver.DOWN, GameDriver.DOWN).key(GameDriver.OK).waitState(4);
        game.key(GameDriver.RIGHT).key(GameDriver.OK).waitState(5);
        GameDriver.waitUntil(() -> game.num("lastState") == 1, 10000);
        game.stopLoop();
        assertEquals("trick 1, done from side 1", 1, game.num("_moveTimer"));
        RoundTest.rideAt(game, 7, 0);
        game.set("selectedPlayer", (byte) 0);
        game.call("handleMenuAction", (byte) 2);
        assertEquals("no take-off on the other side", 0, game.num("currentLevel"));
        game.set("selectedPlayer", (byte) 1);
        game.call("handleMenuAction", (byte) 2);
        assertEquals("take-off", 5, game.num("currentLevel"));

        game.call("setupTasks");
        for (byte digit : ((byte[][]) game.get("_button"))[1]) {
            game.call("pushHistory", (int) digit);
            game.call("checkPattern");
        }
        assertEquals("the trick's keys match", 2, game.num("unlockMask"));
    }
}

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
}

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The challenge career: resume and new game. */
public class CareerTest {
    static final int OK = GameDriver.OK;

    @Test
    public void resumeWithoutASaveOffersANewGameThatOpensTheTutorial() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.key(OK).waitState(3);
        game.key(OK);
        assertEquals("NO GAME TO RESUME", 1, game.num("enteringName"));
        assertEquals(3, game.state());
        game.key(OK).waitState(18);
        SaveStore store = (SaveStore) game.get("assetLoader");
        assertEquals("a career is saved", 1, store.values[3]);
        assertEquals(1, game.num("mode"));
    }
}

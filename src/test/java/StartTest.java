import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    /** Start, choose English, answer the sound prompt, leave the title: the main menu is shown. */
    @Test
    public void startReachesTheMainMenu() throws Exception {
        GameDriver game = GameDriver.start();
        assertEquals(-3, game.state());
        game.key(GameDriver.OK).waitState(-2);
        GameDriver.waitUntil(() -> game.num("loadTotal") == 4, 20000);
        game.key(GameDriver.OK).waitState(0);
        game.key(GameDriver.OK).waitState(2);
    }
}

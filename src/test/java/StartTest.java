import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    /** Start, choose English, answer the sound prompt, leave the title: the main menu is shown. */
    @Test
    public void startReachesTheMainMenu() throws Exception {
        GameDriver game = GameDriver.start();
        assertEquals(-3, game.state());
        game.throughStart(true);
        assertEquals(0, game.num("_nextState"));
    }
}

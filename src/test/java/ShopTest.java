import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The item shop. */
public class ShopTest {
    static final int OK = GameDriver.OK, DOWN = GameDriver.DOWN;

    static GameDriver shopWithMoney(int money) throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        ((SaveStore) game.get("assetLoader")).values[16] = money;
        game.set("loadStep", money);
        game.keys(DOWN, DOWN, DOWN, DOWN).key(OK).waitState(9);
        return game;
    }

    @Test
    public void tooLittleMoneyBuysNothing() throws Exception {
        GameDriver game = shopWithMoney(100);
        game.keys(OK, DOWN, OK);
        assertEquals("the too-little-money message", 1, game.num("anim_timePattern"));
        assertEquals(100, game.num("loadStep"));
        assertEquals(-1, ((int[]) game.get("values"))[0]);
    }
}

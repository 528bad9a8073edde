/*
 * Drives the game through GameDriver to test the item shop: a purchase refused for lack of money,
 * a purchase that spends money, equips the item and survives a restart, and owned items taking
 * effect in a round. shopWithMoney starts from the main menu, writes the same amount into the save
 * store's slot 16 and into moneyTotal, then walks the menu until the game reaches state 9. The
 * round test fills ownedItems by hand, stops the game loop and then calls game methods by name on
 * fields it has set itself.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The item shop and the items in a round. */
public class ShopTest {
    static final int OK = GameDriver.OK, DOWN = GameDriver.DOWN, RIGHT = GameDriver.RIGHT, BACK = GameDriver.BACK;

    static GameDriver shopWithMoney(int money) throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        ((SaveStore) game.get("saveStore")).values[16] = money;
        game.set("moneyTotal", money);
        // Four DOWN presses reach the menu row that leads to state 9; waitState blocks until that
        // state is reached.
        game.keys(DOWN, DOWN, DOWN, DOWN).key(OK).waitState(9);
        return game;
    }

    @Test
    public void tooLittleMoneyBuysNothing() throws Exception {
        GameDriver game = shopWithMoney(100);
        game.keys(OK, DOWN, OK);
        assertEquals("the too-little-money message", 1, game.num("shopMessage"));
        assertEquals(100, game.num("moneyTotal"));
        assertEquals(-1, ((int[]) game.get("ownedItems"))[0]);
    }

    @Test
    public void buyingSpendsEquipsAndIsKeptAcrossARestart() throws Exception {
        GameDriver game = shopWithMoney(2000);
        game.keys(OK, RIGHT, DOWN, OK);
        assertEquals("bought", 3, game.num("shopMessage"));
        // 2000 less the 300 price leaves 1700.
        assertEquals("the second helmet costs 300", 1700, game.num("moneyTotal"));
        assertEquals(1, ((int[]) game.get("ownedItems"))[0]);
        game.keys(OK, OK);
        assertEquals("already owned", 6, game.num("shopMessage"));
        assertEquals(1700, game.num("moneyTotal"));
        game.keys(OK, BACK).key(BACK).waitState(2);

        // Money and item are read back after a fresh start, so both must have been stored, not
        // just held in fields.
        GameDriver again = game.restart().throughStart(false);
        assertEquals(1700, again.num("moneyTotal"));
        assertEquals(1, ((int[]) again.get("ownedItems"))[0]);
    }

    @Test
    public void ownedItemsWorkInTheRound() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        int[] items = (int[]) game.get("ownedItems");
        items[0] = 2;
        items[1] = 3;
        items[2] = 1;
        game.key(DOWN).key(OK).waitState(4);
        game.key(OK).waitState(5);
        assertEquals("the items panel", 4, game.num("playSubState"));
        game.key(OK);
        GameDriver.waitUntil(() -> game.num("playSubState") == 1, 10000);
        // With the loop stopped, no game thread changes the fields between the test's set and call
        // steps.
        game.stopLoop();
        game.call("setupTasks");
        assertEquals("the helmet's longer trick time", 40, ((byte[][]) game.get("stageFrameCounts"))[7][0]);
        assertEquals("the last board's full energy", 20, game.num("energyLevel"));

        game.set("queuedStage", (byte) 0);
        game.set("playPhase", (byte) 1);
        game.set("stageFrame", 7);
        game.set("riderDirection", (byte) 0);
        game.set("roundScore", 20);
        game.call("pressTurnKey", (byte) 0);
        // Energy stays 20 after losing 5.
        game.call("changeEnergy", -5);
        assertEquals("unbreakable, after a turn too", 20, game.num("energyLevel"));

        game.set("queuedStage", (byte) 0);
        game.set("stageFrame", 3);
        game.set("inTakeoffWindow", false);
        // Jumping outside the take-off window fails, but the pad item cancels the failure once;
        // the second jump, with the pad used up, drops the score from 20 to 10.
        game.call("pressJumpKey", (byte) 2);
        assertEquals("ITEM SUCCESS cancels the failure", 20, game.num("roundScore"));
        assertEquals("and uses the pad set up", -1, items[2]);
        game.set("queuedStage", (byte) 0);
        game.call("pressJumpKey", (byte) 2);
        assertEquals(10, game.num("roundScore"));

        items[1] = 0;
        // With a different board item after the reset, the same loss of 5 now takes effect.
        game.call("resetGame");
        game.call("changeEnergy", -5);
        assertEquals("another board breaks again", 5, game.num("energyLevel"));
    }
}

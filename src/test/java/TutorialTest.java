import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The career tutorial: each step advances with the key it asks for, and it ends in the hub. */
public class TutorialTest {
    static final int OK = GameDriver.OK, DOWN = GameDriver.DOWN, RIGHT = GameDriver.RIGHT;

    static void waitFor(GameDriver game, String field, int value) throws Exception {
        GameDriver.waitUntil(() -> game.num(field) == value, 10000);
    }

    /** Presses the key once the step's text is ready (tutorialReady) and checks the step it leads to. */
    static void whenReady(GameDriver game, int key, int step) throws Exception {
        waitFor(game, "tutorialReady", 1);
        game.key(key);
        assertEquals(step, game.num("tutorialStepIndex"));
    }

    @Test
    public void tutorialStepsAdvanceWithTheirKeysToTheHub() throws Exception {
        GameDriver game = CareerTest.tutorial();
        assertEquals(0, game.num("tutorialStepIndex"));
        assertTrue("START is chosen first", ((boolean[]) game.get("choiceFlags"))[0]);
        game.key(OK);
        assertEquals("the keypad page", 1, game.num("tutorialStepIndex"));
        game.key(OK);
        waitFor(game, "tutorialSubStep", 1);
        game.key(OK);
        whenReady(game, '5', 3); // push
        game.key(OK);
        assertEquals(4, game.num("tutorialStepIndex"));
        waitFor(game, "tutorialStepCounter", 1); // the ride is set up; the last text's tutorialReady is gone
        waitFor(game, "tutorialReady", 1);
        int x = game.num("riderScreenX");
        Thread.sleep(1000);
        assertEquals("the rider stands still while the text is shown", x, game.num("riderScreenX"));
        whenReady(game, '9', 5); // the rider waits at take-off frame 7 for the jump
        GameDriver.waitUntil(() -> game.num("playPhase") != 1, 10000); // off the ramp
        waitFor(game, "tutorialReady", 1);
        game.key(OK);
        assertTrue("step 5 is left", game.num("tutorialStepIndex") > 5);
        waitFor(game, "tutorialStepIndex", 8); // 6 and 7, take-off and flight, run on their own
        game.key(OK);
        whenReady(game, OK, 14); // the trick panel is up
        game.keys(OK, '9', '8');
        assertEquals(16, game.num("tutorialStepIndex"));
        game.key('5'); // the trick shown, {9, 8, 5}
        assertEquals("the trick matched", 2, game.num("trickMatchState"));
        waitFor(game, "tutorialStepIndex", 17);
        whenReady(game, '5', 18); // landed
        game.keys(OK, OK);
        assertEquals(19, game.num("tutorialStepIndex"));
        game.key(OK);
        waitFor(game, "tutorialSubStep", 2); // the rider waits at frame 7 for the turn
        game.keys(OK, RIGHT);
        assertEquals("the turn", 25, game.num("tutorialStepIndex"));
        waitFor(game, "tutorialStepIndex", 26);
        game.keys(OK, OK, OK);
        assertEquals(29, game.num("tutorialStepIndex"));
        game.waitState(4);
        assertEquals(1, game.num("mode"));
        assertEquals(0, game.num("careerScreen"));
    }

    @Test
    public void backInTheTutorialOpensThePauseMenuWithTheScheduleAndResumesTheTutorial() throws Exception {
        GameDriver game = CareerTest.tutorial();
        game.key(OK);
        game.key(GameDriver.BACK).waitState(17);
        List<Object> drawn = game.paint();
        int schedule = GameDriver.yOf(drawn, ((Image[]) game.get("scheduleLabelImages"))[0]);
        assertEquals("the schedule row is above ARCHIVE", schedule + 30, GameDriver.yOf(drawn, "ARCHIVE"));
        assertEquals("the cursor is on it", schedule - 4, GameDriver.yOf(drawn, ((Image[]) game.get("cursorBarImages"))[0]));
        game.key(GameDriver.BACK).waitState(18);
        assertEquals(1, game.num("tutorialStepIndex"));
    }
}

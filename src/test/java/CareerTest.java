/*
 * Drives the challenge career by keys and by reading canvas fields reflectively. A career is
 * either started fresh through the tutorial, or seeded by writing the save store's values, saving
 * them and restarting the MIDlet on the same in-memory record store. The helpers run in order: the
 * title or intro, then bracketToGoal on screen 3, then playMatch from goal page 5, then
 * throughResults in state 6, which ends in state 11 with the result saved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The challenge career: resume and new game, the tournament hub, matches, progression, saves. */
public class CareerTest {
    static final int OK = GameDriver.OK, UP = GameDriver.UP, DOWN = GameDriver.DOWN, BACK = GameDriver.BACK,
            RIGHT_SOFT = GameDriver.RIGHT_SOFT;

    /**
     * Screens asserted here: 0 the hub's intro, 2 the tournament title, 3 the bracket, 5 the goal
     * page, 6 tournament won.
     */
    static int screen(GameDriver game) throws Exception {
        return game.num("careerScreen");
    }

    static SaveStore store(GameDriver game) throws Exception {
        return (SaveStore) game.get("saveStore");
    }

    static int goal(GameDriver game) throws Exception {
        // The table is indexed by tournaments won, then by round, and holds half of each goal, so
        // the entry is doubled. At zero tournaments and round 0 the won-match test expects 20,
        // which means a stored 10.
        return ((short[][]) game.get("goalScoresHalved"))[(Integer) game.call("countTournamentsWon")][game.num("tournamentRound")] * 2;
    }

    /** CHALLENGE, NEW GAME without a save: the tutorial's first page. */
    static GameDriver tutorial() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.key(OK).waitState(3);
        game.key(DOWN).key(OK).waitState(18);
        return game;
    }

    /** CHALLENGE, NEW GAME without a save, the tutorial's skip choice: the hub's intro. */
    static GameDriver newCareer() throws Exception {
        GameDriver game = tutorial();
        game.key(DOWN).key(OK).waitState(4);
        assertEquals(0, screen(game));
        return game;
    }

    /** A saved career at the given tournaments won and round, then CHALLENGE, RESUME GAME. */
    static GameDriver resumed(int tournaments, int round) throws Exception {
        GameDriver first = GameDriver.toMenu(false);
        int[] v = store(first).values;
        // Slot 3 marks a saved career, and slots 12 and 13 hold tournaments won and round.
        // save(true) writes them to the record store that the restarted MIDlet reads.
        v[3] = 1;
        v[12] = tournaments;
        v[13] = round;
        store(first).save(true);
        GameDriver game = first.restart().throughStart(false);
        game.key(OK).waitState(3);
        game.key(OK).waitState(4);
        assertEquals("the tournament title", 2, screen(game));
        game.key(OK);
        return game;
    }

    /** The bracket builds up, OK slides it out, OK shows the goal score with PLAY NOW. */
    static void bracketToGoal(GameDriver game) throws Exception {
        assertEquals(3, screen(game));
        // The build-up ends at bracketLastFrame, which depends on the round: it is 3 for round 1
        // and 8 for round 2 in the won-match test.
        GameDriver.waitUntil(() -> game.num("animFrame") == game.num("bracketLastFrame"), 15000);
        game.key(OK);
        GameDriver.waitUntil(() -> game.num("bracketExitDone") == 1, 10000);
        game.key(OK);
        assertEquals(5, screen(game));
    }

    /** PLAY NOW: the trick-task round (12), its goal page, then the scored round ended with the score. */
    static void playMatch(GameDriver game, int score) throws Exception {
        game.key(OK).waitState(5);
        RoundTest.finishRoundPlay(game, 12);
        game.key(OK);
        // A page in sub-state 7 may come between the rounds, and it takes one more OK before the
        // goal page.
        if (game.num("playSubState") == 7)
            game.key(OK);
        assertEquals("the goal page", 5, game.num("playSubState"));
        game.key(OK);
        RoundTest.finishRoundPlay(game, score);
        // The first round's 12 is still held as the task round's score after the scored round
        // ends.
        assertEquals("the task round's score row", 12, game.num("taskRoundScore"));
        game.key(OK).waitState(6);
    }

    /** Page 1 counts up, NEXT PAGE, then NEXT PAGE computes and saves the result: state 11. */
    static void throughResults(GameDriver game) throws Exception {
        // Each page's reveal is counted in ticks: OK is pressed only once page 1 reaches 10 and
        // page 2 reaches 4.
        GameDriver.waitUntil(() -> game.num("resultRevealTicks") >= 10, 20000);
        game.key(OK);
        GameDriver.waitUntil(() -> game.num("resultRevealTicks") >= 4, 10000);
        game.key(OK).waitState(11);
    }

    @Test
    public void resumeWithoutASaveOffersANewGameThatOpensTheTutorial() throws Exception {
        GameDriver game = GameDriver.toMenu(false);
        game.key(OK).waitState(3);
        game.key(OK);
        // With no save, RESUME opens a dialog and stays in the challenge menu's state 3; OK on
        // that dialog starts a new game instead.
        assertEquals("NO GAME TO RESUME", 1, game.num("challengeDialogOpen"));
        assertEquals(3, game.state());
        game.key(OK).waitState(18);
        assertEquals("a career is saved", 1, store(game).values[3]);
        assertEquals(1, game.num("mode"));
    }

    @Test
    public void newGameOverAnOldSaveAsksAndStartsAgain() throws Exception {
        GameDriver game = tutorial();
        game.keys(OK, OK);
        assertEquals("in the tutorial", 2, game.num("tutorialStepIndex"));
        game.key(BACK).waitState(17);
        while (game.num("pauseCursor") != 4)
            game.key(DOWN);
        game.key(OK).waitState(2);
        // Stale tournaments, round and money are written into the live store without saving, to
        // show that starting again clears them.
        int[] v = store(game).values;
        v[12] = 1;
        v[13] = 2;
        v[16] = 99;
        game.key(OK).waitState(3);
        game.key(DOWN).key(OK);
        assertEquals("DELETE OLD GAME?", 1, game.num("challengeDialogOpen"));
        // Choice 0 is the confirming answer, and UP moves to it from wherever the dialog's cursor
        // starts.
        while (!((boolean[]) game.get("choiceFlags"))[0])
            game.key(UP);
        game.key(OK).waitState(18);
        assertArrayEquals(new int[] {1, 0, 0, 0}, new int[] {v[3], v[12], v[13], v[16]});
        assertEquals("the tutorial from its first page", 0, game.num("tutorialStepIndex"));
    }

    @Test
    public void wonMatchIsSavedAndLeadsToTheNextRound() throws Exception {
        GameDriver game = newCareer();
        // The intro moves on to screen 1 by itself; two OKs then bring up the round 1 bracket.
        GameDriver.waitUntil(() -> screen(game) == 1, 20000);
        game.keys(OK, OK);
        assertEquals("round 1 of the bracket", 3, game.num("bracketLastFrame"));
        bracketToGoal(game);
        assertEquals(20, goal(game));
        playMatch(game, 40);
        // A score of 40 against the goal of 20 wins by 20, which is more than 15 and gives result
        // 6.
        assertEquals("won by more than 15", 6, game.num("matchResult"));
        throughResults(game);
        int[] v = store(game).values;
        // Plays rises to 1 and round to 1, the next round, while total, best and money each take
        // the 40.
        assertArrayEquals("score, stage, careers, plays, tournaments, round, total, best, money",
                new int[] {40, 0, 0, 1, 0, 1, 40, 40, 40},
                new int[] {v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16]});
        game.key(OK).waitState(4);
        assertEquals(3, screen(game));
        assertEquals("round 2 of the bracket", 8, game.num("bracketLastFrame"));

        GameDriver again = game.restart().throughStart(false);
        again.key(OK).waitState(3);
        again.key(OK).waitState(4);
        assertEquals(2, screen(again));
        assertEquals(1, again.num("tournamentRound"));
        assertEquals(40, again.num("moneyTotal"));
    }

    @Test
    public void lostMatchIsGameOver() throws Exception {
        GameDriver game = resumed(0, 1);
        bracketToGoal(game);
        // One below the goal loses with result 0, and the saved round stays at 1.
        playMatch(game, goal(game) - 1);
        assertEquals(0, game.num("matchResult"));
        throughResults(game);
        assertEquals("the round stays", 1, store(game).values[13]);
        game.key(OK).waitState(10);
        game.key(DOWN).waitState(2);
    }

    @Test
    public void fourthRoundWonWinsTheTournament() throws Exception {
        // Round 3 counts from 0, so it is the fourth round.
        GameDriver game = resumed(0, 3);
        bracketToGoal(game);
        playMatch(game, goal(game));
        assertEquals("the goal itself wins", 4, game.num("matchResult"));
        throughResults(game);
        // The won tournament raises slot 12 to 1 and sets the round back to 0.
        assertArrayEquals(new int[] {1, 0}, new int[] {store(game).values[12], store(game).values[13]});
        game.key(OK).waitState(4);
        assertEquals("tournament won, with its skills", 6, screen(game));
    }

    @Test
    public void fourthTournamentWonShowsTheEnding() throws Exception {
        GameDriver game = resumed(3, 3);
        bracketToGoal(game);
        playMatch(game, goal(game) + 50);
        throughResults(game);
        assertEquals("one career completed", 1, game.num("careersWon"));
        // For a completed career, state 7 follows the results, then state 10, then the main menu.
        game.key(OK).waitState(7);
        game.key(OK).waitState(10);
        game.key(OK).waitState(2);
    }
}

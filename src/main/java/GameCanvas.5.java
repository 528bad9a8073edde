import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Field values stay valid across state changes; setState releases and reloads the image arrays on
 * each transition.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private Font font;
    private int scrollX = 0;
    private int scrollY = 0;
    private int scrollStep = 0;
    private short lastKeyCode;
    private byte keyState = 0;
    /**
     * Screen height in pixels, shared by every instance because it is static.
     */
    private static int screenHeight = 268;
    /**
     * Indexed by language, so language must stay in 0..2. Every localized path is built as one of
     * these prefixes plus a file name.
     */
    private String[] languageDirs = {"english/", "france/", "spanish/"};
    private int[] position;
    private byte[] stageFlags;
    /**
     * Each selection array starts with only its first entry marked, and its length is the number
     * of entries in that menu.
     */
    private boolean[] shopSelection = {true, false, false, false};
    private boolean[] scheduleSelection = {true, false, false, false, false, false};
    private boolean[] mainMenuSelection = {true, false, false, false, false, false, false, false, false};
    private boolean[] modeSelection = {true, false, false};
    private boolean[] highScoreSelection = {true, false, false, false, false};
    private boolean[] optionSelection = {true, false, false, false};
    private int blinkTimer;
    private byte language;
    private int cursorIndex;
    private int animationStep = -1;
    private int shopCursor;
    private int shopIndex;
    private int roundIndex;
    private int menuScroll;
    /**
     * -99 matches no case in either switch, so the first setState releases nothing and only loads
     * the new state.
     */
    private byte state = -99;
    private byte previousState;
    private byte mainMenuIndex;
    private byte modeMenuIndex;
    private byte gameMode;
    private int stateTimer;
    private boolean stateReady;
    private int offsetX;
    private int offsetY;
    private int offsetStep;
    private int targetX;
    private int targetY;
    private int frameDelay;
    private byte direction;
    private int itemCursor;
    private int savedItemCursor;
    private boolean animating;
    private boolean confirmShown;
    private byte scheduleCount;
    private byte scheduleIndex;
    private boolean modeChosen;
    private int animX;
    private int animY;
    private int animTimer;
    private int resultStep;
    private int resultIndex;
    private int playCount;
    private byte highScoreIndex;
    private byte highScorePage;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private Image[] challengeImages;
    private Image[] endingTitleImages;
    private Image[] endingImages;
    private Image[] titleImages;
    private Image[] tournamentImages;
    private Image[] resultImages;
    private Image[] quizImages;
    private Image[] shopImages;
    private Image[] matchImages;
    private Image[] challengeResultImages;
    private Image[] scoreImages;
    private Image[] highScoreImages;
    private Image[] itemIcons;
    private Image[] previewImages;
    private Image[] gameOverImages;
    private Image[] playImages;
    private Image[] modeImages;
    private Image[] itemShopImages;
    private Image[] itemMenuImages;
    private Image[] menuImages;
    private Image[] rankingImages;
    private Image lastScoreImage;
    private Image highScoreTitleImage;
    private Image sumScoreImage;
    private Image gradeImage;
    private Image totalScoreImage;
    private Image coinImage;
    private Image upResultImage;
    private Image scoreDigitsImage;
    private Image playTitleImage;
    private Image topTitleImage;
    private Image headerTitleImage;
    private Image[] effectImages;
    private Image nextTournamentImage;
    private Image welcomeChampionImage;
    private Image[] logoImages;
    private Image[] loadingImages;
    private boolean fromSchedule;
    private int unlockedCount;
    private Image[] highScoreDigits;
    private Image[] fieldImages;
    private Image[] shopMessageImages;
    private Image[] pressKeyImages;
    private Image[] panelImages;
    private Image[] backgroundImages;
    private Image[] matchTitleImages;
    private Image[] mainTextImages;
    private Image[] playNowImages;
    private Image[] commonImages;
    private Image[] answerMarkImages;
    private Image[] itemTextImages;
    private Image[] scheduleTextImages;
    private Image[] rankTextImages;
    private Image[] rankBackgroundImages;
    private Image[] optionImages;
    private Image[] digitImages;
    private Image[] arrowImages;
    private Image[] challengeIcons;
    private Image[] cursorImages;
    private Image[] frameImages;
    private Image challengeBackground;
    private Image challengePanel;
    private Image challengeBadge;
    private Image[] challengeFrames;

    // Releases the resources of the state being left, then loads those of the new state.
    private void setState(byte newState) {
        // previousState must be captured before state is overwritten. The release switch below and
        // several load branches test it.
        previousState = this.state;
        this.state = newState;
        stateTimer = 0;
        stateReady = false;
        // The release switch is keyed on the state being left and the load switch on the state
        // being entered. Resources shared by both are released and then reloaded.
        switch (previousState) {
            case -2:
                releaseImages(logoImages);
                break;
            case 0:
                releaseImages(pressKeyImages);
                titleImages = null;
                break;
            case 2:
                releaseMenuImages();
                break;
            case 3:
                releaseMenuImages();
                releaseImages(commonImages);
                releaseImages(optionImages);
                break;
            case 4:
                // This reads gameMode at the moment state 4 is left. gameMode must not change
                // while in state 4, or the set released here will differ from the set loaded on
                // entry.
                if (gameMode == 0) {
                    releaseImages(menuImages);
                    releaseImages(modeImages);
                    releaseImages(pressKeyImages);
                    releaseImages(commonImages);
                } else if (gameMode == 2) {
                    releaseImages(challengeImages);
                    releaseImages(challengeIcons);
                } else {
                    releaseImages(pressKeyImages);
                    releaseImages(itemMenuImages);
                    releaseImages(tournamentImages);
                    releaseImages(matchImages);
                    releaseImages(matchTitleImages);
                }
                releaseMenuImages();
                releaseImages(playNowImages);
                releaseImages(frameImages);
                break;
            case 5:
                // Leaving the item state always rewinds the cursor. Re-entry restores it from
                // savedItemCursor unless a new game has started.
                itemCursor = 0;
                releaseGameData();
                resetGame();
                clearItems();
                releaseMenuImages();
                releaseImages(itemMenuImages);
                releaseImages(itemTextImages);
                break;
            case 6:
                releaseResultImages();
                // Going from results to the shop (9) keeps the score, result and frame images, so
                // the result screen can be shown again without reloading them.
                if (newState != 9) {
                    releaseImages(scoreImages);
                    releaseImages(resultImages);
                    releaseImages(challengeResultImages);
                    releaseImages(highScoreImages);
                    releaseImages(panelImages);
                    releaseImages(frameImages);
                }
                break;
            case 7:
                releaseImages(endingTitleImages);
                releaseImages(endingImages);
                releaseEndingImages();
                break;
            case 8:
                releaseImages(rankingImages);
                releaseMenuImages();
                releaseImages(commonImages);
                releaseImages(optionImages);
                releaseImages(digitImages);
                break;
            case 9:
                releaseShopImages();
                releaseImages(menuImages);
                releaseImages(shopImages);
                releaseImages(itemShopImages);
                releaseMenuImages();
                releaseImages(commonImages);
                releaseShopData();
                releaseImages(shopMessageImages);
                break;
            case 10:
                releaseMenuImages();
                break;
            case 11:
                releaseEndingImages();
                break;
            case 12:
                releaseImages(scoreImages);
                releaseMenuImages();
                releaseImages(commonImages);
                releaseImages(rankTextImages);
                releaseImages(rankBackgroundImages);
                break;
            case 14:
                releaseImages(quizImages);
                releaseMenuImages();
                releaseImages(commonImages);
                releaseImages(optionImages);
                releaseImages(answerMarkImages);
                break;
            case 15:
                releaseMenuImages();
                releaseImages(commonImages);
                releaseImages(highScoreDigits);
                releaseImages(challengeImages);
                releaseImages(challengeIcons);
                challengeBackground = null;
                challengePanel = null;
                challengeBadge = null;
                challengeFrames = null;
                break;
            case 17:
                releaseResultImages();
                releaseImages(mainTextImages);
                releaseImages(commonImages);
                releaseImages(scheduleTextImages);
                break;
            case 18:
                releaseImages(itemShopImages);
                releaseImages(playImages);
                releaseImages(fieldImages);
                releaseGameData();
                releaseImages(commonImages);
                releaseMenuImages();
                releaseImages(commonImages);
                releasePlayImages();
                break;
            case 19:
                releaseImages(scoreImages);
                releaseMenuImages();
                break;
            default:
                break;
        }
        // Runs between releasing the old state's images and loading the new ones, so both sets are
        // less likely to be held in memory at the same time.
        System.gc();
        switch (newState) {
            case -2:
                {
                    logoImages = allocateImages(logoImages, 1);
                    loadImages(logoImages, "img_logo_");
                    return;
                }
            case 0:
                {
                    playMusic("/4.mid", Integer.MAX_VALUE);
                    loadTitleImages();
                    pressKeyImages = allocateImages(pressKeyImages, 1);
                    loadImages(pressKeyImages, new StringBuffer().append(languageDirs[language]).append("img_press_any_key_").toString());
                    setSoftKeys(0);
                    return;
                }
            case 2:
                {
                    // Returning to the main menu from the schedule also discards the game in
                    // progress.
                    if (previousState == 17) {
                        resetGame();
                        releaseGameData();
                    }
                    // The menu music restarts only when arriving from these states. From any other
                    // state, whatever music is already playing is left alone.
                    if (previousState == 0 || previousState == 17 || previousState == 8 || previousState == 10 || previousState == 18) {
                        playMusic("/6.mid", Integer.MAX_VALUE);
                    }
                    mainMenuIndex = 0;
                    modeMenuIndex = 0;
                    // Assigned directly rather than through setGameMode; the main menu always
                    // starts in mode 0.
                    gameMode = 0;
                    setSubMode((byte) 0);
                    menuScroll = 0;
                    setSelection(mainMenuSelection, mainMenuIndex);
                    clearItems();
                    loadBackground(0);
                    loadMenuImages();
                    loadMenuText();
                    setSoftKeys(0);
                    fromSchedule = false;
                    return;
                }
            case 3:
                {
                    setSelection(modeSelection, modeMenuIndex);
                    modeChosen = false;
                    saveRecords();
                    loadModeImages();
                    loadBackground(0);
                    loadCommonImages();
                    loadOptionImages();
                    setSoftKeys(1);
                    return;
                }
            case 4:
                {
                    if (gameMode == 1) {
                        releaseResultImages();
                    }
                    // Coming from the schedule in mode 2, music is restarted here. In the other
                    // modes this state does not change it.
                    if (previousState == 17 && gameMode == 2) {
                        playMusic("/6.mid", Integer.MAX_VALUE);
                    }
                    if (gameMode == 2) {
                        unlockStages();
                        loadChallengeImages();
                        resetChallenge();
                    } else if (gameMode == 0) {
                        animating = false;
                        loadCommonImages();
                    }
                    if (gameMode == 2) {
                        loadBackground(0);
                        setSoftKeys(2);
                        loadCommonImages();
                    } else if (gameMode == 0) {
                        loadPracticeImages();
                        loadPracticeText();
                        loadItemMenuImages();
                        loadBackground(2);
                        loadTitleImages();
                        setSoftKeys(9);
                    } else {
                        loadTournamentImages();
                        loadTournamentText();
                        loadBackground(1);
                        loadModeImages();
                        loadTournamentIcons();
                        loadMatchImages();
                        matchTitleImages = allocateImages(matchTitleImages, 4);
                        loadImagesFrom(new StringBuffer().append(languageDirs[language]).append("match/match").toString(), matchTitleImages);
                        loadFrameImages();
                        loadCommonImages();
                        setSoftKeys(8);
                        // A failed load is ignored. Either image may then stay null or keep an
                        // earlier value, so drawing code must cope with both.
                        try {
                            nextTournamentImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                    .append("img_nextTourment.png").toString());
                            welcomeChampionImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                    .append("img_welcomeChampion.png").toString());
                        } catch (Exception e) {}
                    }
                    playNowImages = allocateImages(playNowImages, 1);
                    loadImages(playNowImages, new StringBuffer().append(languageDirs[language]).append("img_play_now_str_").toString());
                    try {
                        playTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_top_title_str_8.png").toString());
                        topTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_top_title_str_1.png").toString());
                    } catch (Exception e) {}
                    // Only modes 0 and 2 reset confirmShown. Mode 1 keeps its earlier value and
                    // leaves through the break below.
                    if (gameMode != 1) {
                        confirmShown = false;
                        return;
                    }
                    break;
                }
            case 5:
                {
                    // A new game starts the item cursor at 0; otherwise the saved position is
                    // resumed.
                    if (!isNewGame()) {
                        itemCursor = savedItemCursor;
                    } else {
                        itemCursor = 0;
                    }
                    // The old icons are released before loadItemIcons, so two sets are not held at
                    // once.
                    releaseImages(itemIcons);
                    loadItemIcons();
                    loadTournamentText();
                    itemTextImages = allocateImages(itemTextImages, 1);
                    try {
                        itemTextImages[0] = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_item_str.png").toString());
                    } catch (IOException e) {}
                    if (gameMode == 1) {
                        loadBackground(1);
                    } else {
                        loadBackground(2);
                    }
                    // Entering from the schedule clears fromSchedule. From any other state it
                    // keeps its value.
                    if (previousState == 17) {
                        fromSchedule = false;
                        return;
                    }
                    break;
                }
            case 6:
                {
                    resultIndex = -1;
                    playMusic("/8.mid", 1);
                    animating = false;
                    saveRecords();
                    // Coming back from the shop leaves resultStep where it was, so the result
                    // sequence resumes instead of restarting.
                    if (previousState != 9) {
                        resultStep = 0;
                    }
                    loadScoreImages();
                    loadResultImages();
                    challengeResultImages = allocateImages(challengeResultImages, 1);
                    loadImages(challengeResultImages, "challenge_result_");
                    highScoreImages = allocateImages(highScoreImages, 1);
                    loadImages(highScoreImages, new StringBuffer().append(languageDirs[language]).append("highscore_").toString());
                    // Mode 1 loads the sum, coin and grade images. Every other mode loads the high
                    // score title instead.
                    if (gameMode == 1) {
                        loadBackground(1);
                        sumScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[language]).append("img_SumScore.png")
                                .toString());
                        lastScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_lastScore.png").toString());
                        totalScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_total_score_str_0.png").toString());
                        coinImage = loadImage(new StringBuffer().append("/").append(languageDirs[language]).append("img_Coin.png")
                                .toString());
                        gradeImage = loadImage(new StringBuffer().append("/").append(languageDirs[language]).append("img_grade.png")
                                .toString());
                        scoreDigitsImage = loadImagePart(new StringBuffer().append(languageDirs[language]).append("ms/ms").toString(), 3);
                    } else {
                        loadBackground(2);
                        lastScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_lastScore.png").toString());
                        highScoreTitleImage = loadImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_high_score_str_0.png").toString());
                        scoreDigitsImage = loadImagePart(new StringBuffer().append(languageDirs[language]).append("ms/ms").toString(), 3);
                    }
                    try {
                        upResultImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_upresult.png").toString());
                        // Success and failure both end the method, because nothing follows the
                        // switch. The difference matters only if code is added after it.
                        break;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 7:
                {
                    endingTitleImages = allocateImages(endingTitleImages, 1);
                    endingImages = allocateImages(endingImages, 2);
                    loadImagesFrom("/ending", endingImages);
                    // Slot 0 of the ending title is filled from part 3 of the match image only
                    // when it is still empty.
                    if (endingTitleImages[0] == null) {
                        endingTitleImages[0] = loadImagePart(new StringBuffer().append(languageDirs[language]).append("match/match").toString(),
                                3);
                    }
                    animationStep = 0;
                    resetAnimation();
                    loadEndingImages();
                    return;
                }
            case 8:
                {
                    saveRecords();
                    loadRankingImages();
                    loadBackground(2);
                    loadCommonImages();
                    loadOptionImages();
                    digitImages = allocateImages(digitImages, 1);
                    digitImages[0] = loadImagePart(new StringBuffer().append(languageDirs[language]).append("ms/ms").toString(), 3);
                    try {
                        headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_top_title_str_9.png").toString());
                        break;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 9:
                {
                    // This call uses shopIndex as it was before the reset on the next line.
                    setSelection(shopSelection, shopIndex);
                    shopIndex = 0;
                    shopCursor = 0;
                    loadShopImages();
                    loadItemMenuImages();
                    loadShopText();
                    loadPanelImages();
                    loadBackground(0);
                    loadCommonImages();
                    setSoftKeys(3);
                    loadShopItems();
                    shopMessageImages = allocateImages(shopMessageImages, 3);
                    // One IOException skips the remaining loads, so later message slots stay null.
                    try {
                        shopMessageImages[0] = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("itemr/item_shop_msg_0.png").toString());
                        shopMessageImages[1] = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("itemr/item_shop_msg_1.png").toString());
                        shopMessageImages[2] = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("itemr/item_shop_msg_2.png").toString());
                        break;
                    } catch (IOException e) {
                        return;
                    }
                }
            case 10:
                {
                    playMusic("/3.mid", 1);
                    gameOverImages = allocateImages(gameOverImages, 1);
                    loadImages(gameOverImages, new StringBuffer().append(languageDirs[language]).append("img_game_over_").toString());
                    return;
                }
            case 11:
                playMusic("/8.mid", 1);
                animationStep = 0;
                resetAnimation();
                loadEndingImages();
                return;
            case 12:
                {
                    loadScoreImages();
                    if (previousState != 17) {
                        loadBackground(0);
                    }
                    loadCommonImages();
                    loadRankText();
                    loadRankBackgrounds();
                    try {
                        topTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_top_title_str_4.png").toString());
                        totalScoreImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_total_score_str_0.png").toString());
                        highScoreTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                .append("img_high_score_str_0.png").toString());
                        break;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 14:
                {
                    saveRecords();
                    // stateTimer was set to 0 at the top of setState, so this always selects the
                    // first option.
                    setSelection(optionSelection, stateTimer);
                    loadQuizImages();
                    if (previousState != 17) {
                        loadBackground(0);
                    }
                    loadCommonImages();
                    loadOptionImages();
                    setSoftKeys(5);
                    answerMarkImages = allocateImages(answerMarkImages, 2);
                    try {
                        answerMarkImages[0] = Image.createImage("/O.png");
                        answerMarkImages[1] = Image.createImage("/X.png");
                        break;
                    } catch (IOException e) {
                        return;
                    }
                }
            case 15:
                {
                    highScoreIndex = 0;
                    highScorePage = 0;
                    setSelection(highScoreSelection, highScoreIndex);
                    if (previousState != 17) {
                        loadBackground(0);
                    }
                    loadCommonImages();
                    highScoreDigits = allocateImages(highScoreDigits, 3);
                    loadImagesFrom(new StringBuffer().append(languageDirs[language]).append("mhs/mhs").toString(), highScoreDigits);
                    loadChallengeImages();
                    setSoftKeys(6);
                    break;
                }
            case 17:
                {
                    fromSchedule = true;
                    scheduleIndex = 0;
                    setSelection(scheduleSelection, scheduleIndex);
                    // Mode 0 has 4 schedule entries and modes 1 and 2 have 5. Both counts fit the
                    // 6-entry scheduleSelection. Any other mode leaves scheduleCount unchanged.
                    switch (gameMode) {
                        case 0:
                            scheduleCount = 4;
                            break;
                        case 1:
                            scheduleCount = 5;
                            break;
                        case 2:
                            scheduleCount = 5;
                            break;
                        default:
                            break;
                    }
                    mainTextImages = allocateImages(mainTextImages, 1);
                    loadImages(mainTextImages, new StringBuffer().append(languageDirs[language]).append("img_main_str_").toString());
                    try {
                        // Each mode gets its own background and header title. An unknown mode
                        // loads neither.
                        switch (gameMode) {
                            case 0:
                                loadBackground(2);
                                headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                        .append("img_top_title_str_9.png").toString());
                                break;
                            case 1:
                                loadBackground(1);
                                headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                        .append("img_top_title_str_1.png").toString());
                                break;
                            case 2:
                                loadBackground(0);
                                headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[language])
                                        .append("img_top_title_str_2.png").toString());
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {}
                    loadCommonImages();
                    scheduleTextImages = allocateImages(scheduleTextImages, 1);
                    loadImages(scheduleTextImages, new StringBuffer().append(languageDirs[language]).append("img_schedule_str_").toString());
                    return;
                }
            case 18:
                // Music starts only before the first play. Later entries keep whatever is already
                // playing.
                if (playCount == 0) {
                    playMusic("/8.mid", Integer.MAX_VALUE);
                }
                loadMenuImages();
                loadMenuText();
                loadPlayImages();
                setSoftKeys(7);
                loadFieldImages();
                // Item icons are loaded only when arriving from the schedule. From any other
                // state, previously loaded icons must already be present.
                if (previousState == 17) {
                    loadItemIcons();
                }
                // Dropping the preview images here means they are reloaded, not reused, later.
                previewImages = null;
                loadBackground(0);
                loadCommonImages();
                return;
            case 19:
                loadRecordImages();
                return;
            default:
                break;
        }
    }

    /**
     * position must already hold at least two entries: index 0 is x and index 1 is y.
     */
    private void setPosition(int x, int y) {
        position[0] = x;
        position[1] = y;
    }

    // Unlocks seven stages per level and records how many are available.
    private void unlockStages() {
        // The loop marks the first 7 + 7 * level stage flags, so stageFlags must be at least that
        // long. For example, level 2 marks indices 0..20.
        int level = getLevel();
        for (int i = 0; i < 7 + level * 7; i++) {
            stageFlags[i] = 1;
        }
        // Levels 0..3 give 7, 14, 21 or 28 stages, matching the loop bound. Any other level
        // records 1, even though the loop may have marked more flags.
        switch (level) {
            case 0:
                unlockedCount = 7;
                return;
            case 1:
                unlockedCount = 14;
                return;
            case 2:
                unlockedCount = 21;
                return;
            case 3:
                unlockedCount = 28;
                return;
            default:
                unlockedCount = 1;
                return;
        }
    }

    private void setGameMode(byte mode) {
        this.gameMode = mode;
    }

    // Picks the next direction value; side 2 swaps the pairs used.
    private void updateDirection(int side) {
        int reversedFromZero;
        int reversedOther;
        int normalFromTwo;
        int normalOther;
        if (side == 2) {
            reversedFromZero = 3;
            reversedOther = 2;
            normalFromTwo = 1;
            normalOther = 0;
        } else {
            reversedFromZero = 2;
            reversedOther = 3;
            normalFromTwo = 0;
            normalOther = 1;
        }
        // The reversed branch always produces 2 or 3 and the normal branch always produces 0 or 1.
        // For example, with side 2 a reversed direction of 0 becomes 3, and a normal direction of
        // 2 becomes 1.
        if (isReversed()) {
            if (direction == 0) {
                direction = (byte) reversedFromZero;
                return;
            }
            direction = (byte) reversedOther;
            return;
        }
        if (direction == 2) {
            direction = (byte) normalFromTwo;
            return;
        }
        direction = (byte) normalOther;
    }

    private void setTarget(int x, int y) {
        targetX = x;
        targetY = y;
    }
}

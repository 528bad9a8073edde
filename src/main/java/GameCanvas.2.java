import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A canvas that runs its own loop. Each pass dispatches at most one pending key by state, then
 * repaints, sleeps to fill frameDelay + extraDelay, and checks the music.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private Font font;
    private Thread thread;
    private XSports midlet;
    private int readyFrames;
    private int frameCount = 0;
    private int animFrame = 0;
    private int animDelay = 0;
    private Graphics graphics;
    private GameStore store;
    // last key code received; 300 means no key pending
    private short pendingKey;
    /**
     * Static, so the value is shared by every GameCanvas instance and survives a new one.
     */
    private static int scrollPos = 0;
    private static int panelY = 268;
    private static int offsetX = 0;
    private static int offsetY = 0;
    // y position of the language cursor: 119, 149 or 179
    private static int langCursorY = 119;
    private byte[] itemCounts = {6, 6, 6};
    /**
     * Indexed by language 0 to 2, in the same order as the cursor positions 119, 149 and 179.
     */
    private String[] langDirs = {"english/", "france/", "spanish/"};
    private byte[] statusBytes;
    /**
     * Owned item per shop tab 0 to 2. -1 means nothing is owned in that tab.
     */
    private int[] ownedItems = {-1, -1, -1};
    /**
     * A one-of-three yes/no/other choice. Handlers test entry 0 first, then entry 1, then fall
     * back to the third option.
     */
    private boolean[] choiceFlags = {true, false, false};
    /**
     * Exactly one entry is set, the one at shopTab. There are four tabs, and tab 3 is the exit.
     */
    private boolean[] shopTabFlags = {true, false, false, false};
    private boolean[] startMenuFlags = {true, false, false};
    private boolean[] helpMenuFlags = {true, false, false, false, false};
    private boolean[] settingsFlags = {true, false, false, false};
    private byte[] stageBytes;
    private int[] records;
    private byte language;
    private int holdTime;
    private int lastTime;
    private int pressCount;
    private int stepIndex = -1;
    private int shopTab;
    private int shopMode;
    private int shopItem;
    private int shopMessage;
    private boolean cornerKeysEnabled;
    private boolean sideKeysEnabled;
    private int elapsed;
    private int countdown;
    /**
     * No case handles -99, so keys are dropped until the first setState.
     */
    private byte state = -99;
    private byte prevState;
    private byte startMenuIndex;
    private byte gameMode;
    private byte modeMenuIndex;
    private byte subState;
    private int settingsIndex;
    private boolean confirmReset;
    private int posX;
    private int posY;
    private int boxWidth;
    private int boxHeight;
    private int lineHeight;
    private int originX;
    private int originY;
    private int targetX;
    private int targetY;
    private int speed;
    private int aimIndex = -1;
    private byte actionLevel;
    private int score;
    private int stage;
    private int wins;
    private int losses;
    private int bonus;
    private int money;
    private byte resultType;
    private boolean handlingKey;
    private byte inputMode;
    private byte targetCount;
    /**
     * Digits are accepted only while this is 0.
     */
    private int inputLock;
    private int frameDelay;
    private int extraDelay;
    private boolean confirmed;
    private int equippedTab;
    private boolean viewingRecords;
    private boolean hasSave;
    private byte soundSetting;
    private boolean vibration;
    private boolean soundOn;
    private int soundPref;
    private boolean tournamentWon;
    private boolean tournament;
    private byte rank;
    private byte shownRank;
    private byte pauseIndex;
    private boolean showConfirm;
    /**
     * stepIndex must equal this before mode menu entry 3 responds.
     */
    private byte lastStep = 19;
    private boolean stepShown;
    private boolean stepDone;
    private int introTimer;
    private int resultPage;
    private int resultTimer;
    private boolean tutorialReady;
    private int tutorialStep;
    private byte helpIndex;
    private byte helpOpen;
    private byte helpPage;
    private byte listTop;
    private byte listSize;
    private byte recordTop;
    private byte recordSize;
    private int fadeLevel;
    private Image[] tutorialImages;
    private boolean shortSounds;
    private int splashStep;
    /**
     * Keys are accepted only while this is negative.
     */
    private int keyDelay = -1;
    private int tutorialPhase = 0;
    private int tutorialCounter = 0;
    private int tutorialDelay = 0;
    private byte pageDirection;
    private Image[] menuImages;
    private Image[] iconImages;
    private Image helpImage;
    /**
     * 100 is the starting value. Entry 6 steps it through 99 and 0.
     */
    private int pendingChoice = 100;
    private Image[] buttonImages;
    private Image helpFrameImage;
    private Image helpArrowImage;
    private Image helpCursorImage;
    private Image[] helpIcons;

    /**
     * Loops until thread becomes null. The check happens between passes, so a pass already running
     * finishes first.
     */
    public final void run() {
        System.currentTimeMillis();
        while (thread != null) {
            try {
                // This only adds a 100 ms pause. The pass still goes on to key handling and
                // repaint.
                if (graphics == null) {
                    Thread.sleep(100L);
                }
                if (pendingKey != 300) {
                    // A negative keyDelay means keys are accepted. The field starts at -1.
                    if (keyDelay < 0) {
                        handlingKey = true;
                        // The key is copied once so every branch below sees the same value for
                        // this pass, even if pendingKey is written again during dispatch.
                        short key = pendingKey;
                        switch (state) {
                            case -3:
                                // language selection
                                if (key != -5 && key != -6 && key != 53) {
                                    // Down (-2 or 8) moves the cursor 30 down and wraps from 179
                                    // to 119. Up (-1 or 2) moves it 30 up and wraps from 119 to
                                    // 179. -5, -6 and 5 confirm. Any other key leaves the cursor
                                    // unchanged.
                                    if (key != -2 && key != 56) {
                                        if (key == -1 || key == 50) {
                                            if (langCursorY <= 119) {
                                                langCursorY = 179;
                                            } else {
                                                langCursorY -= 30;
                                            }
                                        }
                                    } else if (langCursorY >= 179) {
                                        langCursorY = 119;
                                    } else {
                                        langCursorY += 30;
                                    }
                                } else {
                                    // 149 maps to 1. Any other position, in practice 179, maps to
                                    // 2. The result indexes langDirs, so it must stay between 0
                                    // and 2.
                                    if (langCursorY == 119) {
                                        language = 0;
                                    } else if (langCursorY == 149) {
                                        language = 1;
                                    } else {
                                        language = 2;
                                    }
                                    loadLanguage();
                                    setState((byte) -2);
                                }
                                // This prints on every key in this state, including the confirming
                                // one.
                                System.out.println(new StringBuffer().append("langSelect== ").append(langCursorY).toString());
                                break;
                            case -2:
                                // Keys pressed before splashStep reaches 4 are dropped.
                                if (splashStep == 4) {
                                    handleSplashKey(key);
                                }
                                break;
                            case 0:
                                handleLogoKey(key);
                                break;
                            // Any key leaves state 1 for the main menu.
                            case 1:
                                setState((byte) 2);
                                break;
                            case 2:
                                handleMainMenuKey(key);
                                break;
                            case 3:
                                switch (key) {
                                    case -16:
                                    case -7:
                                        setState((byte) 2);
                                        break;
                                    case -5:
                                        switch (startMenuIndex) {
                                            case 0:
                                                // Continue goes to the mode menu when a save exists:
                                                // menu 4 once stage is above 0, otherwise menu 2.
                                                // Without a save it opens the yes/no dialog instead.
                                                if (!showConfirm) {
                                                    if (hasSave) {
                                                        if (stage > 0) {
                                                            playSound("/0.mid", 1);
                                                            setTransition((byte) 1);
                                                            setState((byte) 4);
                                                            openModeMenu((byte) 4);
                                                            break;
                                                        }
                                                        playSound("/0.mid", 1);
                                                        setTransition((byte) 1);
                                                        setState((byte) 4);
                                                        openModeMenu((byte) 2);
                                                        break;
                                                    }
                                                    showConfirm = true;
                                                    break;
                                                }
                                                if (choiceFlags[0]) {
                                                    resetGame();
                                                    setTransition((byte) 1);
                                                    setState((byte) 18);
                                                    // The slots match the layout written on the results
                                                    // screen: 9 stage, 12 total score, 13 rank, 14
                                                    // bonus, 16 money. These are zeroed, 4 to 7 get -1,
                                                    // and 3 gets 1. resetStats and saveProgress run
                                                    // after the slots are set.
                                                    store.values[4] = -1;
                                                    store.values[5] = -1;
                                                    store.values[6] = -1;
                                                    store.values[7] = -1;
                                                    store.values[9] = 0;
                                                    store.values[12] = 0;
                                                    store.values[13] = 0;
                                                    store.values[14] = 0;
                                                    store.values[16] = 0;
                                                    store.values[3] = 1;
                                                    resetStats();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[1]) {
                                                    showConfirm = false;
                                                    break;
                                                }
                                                setState((byte) 2);
                                                break;
                                            case 1:
                                                // New game asks for confirmation only when a save
                                                // exists. Without one it resets straight away.
                                                if (!showConfirm) {
                                                    if (hasSave) {
                                                        showConfirm = true;
                                                        break;
                                                    }
                                                    resetGame();
                                                    setTransition((byte) 1);
                                                    setState((byte) 18);
                                                    store.values[4] = -1;
                                                    store.values[5] = -1;
                                                    store.values[6] = -1;
                                                    store.values[7] = -1;
                                                    store.values[9] = 0;
                                                    store.values[12] = 0;
                                                    store.values[13] = 0;
                                                    store.values[14] = 0;
                                                    store.values[16] = 0;
                                                    store.values[3] = 1;
                                                    resetStats();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[0]) {
                                                    resetGame();
                                                    setTransition((byte) 1);
                                                    setState((byte) 18);
                                                    // This is the same slot reset as the other two
                                                    // new-game paths, except that slot 14 is not cleared
                                                    // here.
                                                    store.values[4] = -1;
                                                    store.values[5] = -1;
                                                    store.values[6] = -1;
                                                    store.values[7] = -1;
                                                    store.values[9] = 0;
                                                    store.values[12] = 0;
                                                    store.values[13] = 0;
                                                    store.values[16] = 0;
                                                    store.values[3] = 1;
                                                    resetStats();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[1]) {
                                                    showConfirm = false;
                                                    break;
                                                }
                                                setState((byte) 2);
                                                break;
                                            case 2:
                                                setState((byte) 2);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -2:
                                    case 56:
                                        // Without the dialog, down moves through three entries and
                                        // wraps from 2 to 0. startMenuFlags keeps exactly one
                                        // entry set, at startMenuIndex. With the dialog shown,
                                        // down toggles the choice instead.
                                        if (!showConfirm) {
                                            startMenuFlags[startMenuIndex] = false;
                                            startMenuIndex++;
                                            if (startMenuIndex > 2) {
                                                startMenuIndex = 0;
                                            }
                                            startMenuFlags[startMenuIndex] = true;
                                            break;
                                        }
                                        // This point is reached only with showConfirm set, so the
                                        // test always passes.
                                        if (showConfirm) {
                                            cycleChoice();
                                        }
                                        break;
                                    case -1:
                                    case 50:
                                        if (!showConfirm) {
                                            startMenuFlags[startMenuIndex] = false;
                                            startMenuIndex--;
                                            if (startMenuIndex < 0) {
                                                startMenuIndex = 2;
                                            }
                                            startMenuFlags[startMenuIndex] = true;
                                            break;
                                        }
                                        if (showConfirm) {
                                            cycleChoice();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 4:
                                switch (key) {
                                    case -16:
                                    case -7:
                                        // Back leaves the mode menu from modes 0 and 2. In mode 1
                                        // it works only from entry 5, restarting "/6.mid" when
                                        // sound is on. Back on the other mode 1 entries is
                                        // ignored.
                                        if (gameMode == 2) {
                                            setState((byte) 2);
                                            break;
                                        }
                                        if (gameMode == 0) {
                                            setState((byte) 2);
                                            break;
                                        }
                                        if (gameMode == 1 && modeMenuIndex == 5) {
                                            setState((byte) 2);
                                            if (soundOn) {
                                                playSound("/6.mid", Integer.MAX_VALUE);
                                            }
                                        }
                                        break;
                                    case -5:
                                        switch (gameMode) {
                                            case 0:
                                                // In mode 0 with confirmed clear, the game starts.
                                                // Menu images are released before prepareGame, and
                                                // the intro sub state 4 is used only when needsIntro
                                                // says so. With confirmed set, it returns to the
                                                // main menu.
                                                if (!confirmed) {
                                                    releaseMenuImages();
                                                    prepareGame();
                                                    if (needsIntro()) {
                                                        setSubState((byte) 4);
                                                    } else {
                                                        setSubState((byte) 0);
                                                    }
                                                    setState((byte) 5);
                                                    break;
                                                }
                                                setState((byte) 2);
                                                break;
                                            case 1:
                                                // Entries 0, 1, 2 and 4 only switch to mode menus 1,
                                                // 2, 3 and 0.
                                                switch (modeMenuIndex) {
                                                    case 0:
                                                        openModeMenu((byte) 1);
                                                        break;
                                                    case 1:
                                                        openModeMenu((byte) 2);
                                                        break;
                                                    case 2:
                                                        openModeMenu((byte) 3);
                                                        break;
                                                    case 3:
                                                        // Entry 3 acts only once stepIndex has reached
                                                        // lastStep. The first press sets stepShown. Later
                                                        // presses act only after stepDone is set. They go
                                                        // back to the pause menu if it was the previous
                                                        // state, otherwise they open mode menu 5.
                                                        if (stepIndex == lastStep) {
                                                            if (!stepShown) {
                                                                stepShown = true;
                                                            } else if (stepDone) {
                                                                if (prevState == 17) {
                                                                    setState((byte) 17);
                                                                } else {
                                                                    openModeMenu((byte) 5);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case 4:
                                                        openModeMenu((byte) 0);
                                                        break;
                                                    // Entry 5 starts play with viewingRecords set, so
                                                    // after the round the confirm key leads to the
                                                    // records list.
                                                    case 5:
                                                        releaseMenuImages();
                                                        viewingRecords = true;
                                                        prepareGame();
                                                        if (needsIntro()) {
                                                            setSubState((byte) 4);
                                                        } else {
                                                            setSubState((byte) 0);
                                                        }
                                                        setState((byte) 5);
                                                        break;
                                                    case 6:
                                                        // Entry 6 needs three confirms: pendingChoice goes
                                                        // from 100 to 99, then to 0. Only a press with any
                                                        // other value opens mode menu 1.
                                                        switch (pendingChoice) {
                                                            case 99:
                                                                pendingChoice = 0;
                                                                break;
                                                            case 100:
                                                                pendingChoice = 99;
                                                                break;
                                                            default:
                                                                openModeMenu((byte) 1);
                                                                break;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 2:
                                                releaseMenuImages();
                                                prepareGame();
                                                setSubState((byte) 0);
                                                setState((byte) 5);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // Direction keys move the cursor only when isCursorActive.
                                    // Right (-4 or 6) maps to 3, left (-3 or 4) to 2, down (-2 or
                                    // 8) to 1, and up (-1 or 2) to 0. In mode 0, up and down fall
                                    // back to the yes/no toggle when the cursor is inactive.
                                    case -4:
                                    case 54:
                                        if (isCursorActive()) {
                                            moveCursor(3);
                                            updateCursor();
                                        }
                                        break;
                                    case -3:
                                    case 52:
                                        if (isCursorActive()) {
                                            moveCursor(2);
                                            updateCursor();
                                        }
                                        break;
                                    case -2:
                                    case 56:
                                        if (isCursorActive()) {
                                            moveCursor(1);
                                            updateCursor();
                                            break;
                                        }
                                        if (gameMode == 0) {
                                            toggleConfirm();
                                        }
                                        break;
                                    case -1:
                                    case 50:
                                        if (isCursorActive()) {
                                            moveCursor(0);
                                            updateCursor();
                                            break;
                                        }
                                        if (gameMode == 0) {
                                            toggleConfirm();
                                        }
                                        break;
                                    case 35:
                                        if (isCursorActive()) {}
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                switch (subState) {
                                    case 1:
                                        {
                                            // Key codes 48 to 57 are the digit keys 0 to 9, so any
                                            // non-digit key gives a value outside 0 to 9.
                                            int digit = key - 48;
                                            // In input mode 7 only digits are taken, and only
                                            // while inputLock is 0. Every other key, including
                                            // back, is ignored.
                                            if (inputMode == 7) {
                                                if (digit >= 0 && digit <= 9 && inputLock == 0) {
                                                    addDigit(digit);
                                                    checkDigits();
                                                }
                                                break;
                                            }
                                            switch (key) {
                                                // Key -16 in modes 0 and 1 acts only while fadeLevel
                                                // is 87 or less. Mode 0 goes to the pause menu and
                                                // mode 1 to the main menu. Mode 2 leaves at any fade
                                                // level.
                                                case -16:
                                                    switch (gameMode) {
                                                        case 0:
                                                            if (fadeLevel <= 87) {
                                                                stopFade();
                                                                setState((byte) 17);
                                                            }
                                                            break;
                                                        case 1:
                                                            if (fadeLevel <= 87) {
                                                                stopFade();
                                                                setState((byte) 2);
                                                            }
                                                            break;
                                                        case 2:
                                                            stopFade();
                                                            setState((byte) 2);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    break;
                                                case -7:
                                                    setState((byte) 2);
                                                    break;
                                                // The keypad maps 7, 1, 9 and 3 to corners 0 to 3,
                                                // and 4 and 6 to sides 0 and 1, each only while that
                                                // group is enabled. The 5 key performs action 2 only
                                                // when not busy and actionLevel is non-zero.
                                                case 49:
                                                    if (cornerKeysEnabled) {
                                                        pressCorner((byte) 1);
                                                    }
                                                    break;
                                                case 51:
                                                    if (cornerKeysEnabled) {
                                                        pressCorner((byte) 3);
                                                    }
                                                    break;
                                                case 52:
                                                    if (sideKeysEnabled) {
                                                        pressSide((byte) 0);
                                                    }
                                                    break;
                                                case 53:
                                                    if (!isBusy() && actionLevel != 0) {
                                                        performAction(2);
                                                    }
                                                    break;
                                                case 54:
                                                    if (sideKeysEnabled) {
                                                        pressSide((byte) 1);
                                                    }
                                                    break;
                                                case 55:
                                                    if (cornerKeysEnabled) {
                                                        pressCorner((byte) 0);
                                                    }
                                                    break;
                                                case 57:
                                                    if (cornerKeysEnabled) {
                                                        pressCorner((byte) 2);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        }
                                    case 4:
                                        switch (key) {
                                            case -5:
                                                // Confirming the intro goes to sub state 5 in mode 1
                                                // and straight to play (0) in the other modes.
                                                if (gameMode == 1) {
                                                    setSubState((byte) 5);
                                                    break;
                                                }
                                                setSubState((byte) 0);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 5:
                                        switch (key) {
                                            case -5:
                                                // prepareGame runs again before play, so each new
                                                // round starts from a freshly prepared game.
                                                prepareGame();
                                                setSubState((byte) 0);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 6:
                                        // The list ignores keys until readyFrames reaches 2.
                                        if (readyFrames >= 2) {
                                            switch (key) {
                                                case -5:
                                                    if (viewingRecords) {
                                                        // records[0] == -1 means there are no records. The
                                                        // records view is skipped and play goes on to sub
                                                        // state 5.
                                                        if (records[0] == -1) {
                                                            viewingRecords = false;
                                                            setSubState((byte) 5);
                                                            break;
                                                        }
                                                        setSubState((byte) 7);
                                                        break;
                                                    }
                                                    setState((byte) 6);
                                                    break;
                                                case -2:
                                                    // Seven rows are visible, so listTop stops at
                                                    // listSize - 7. For example, with listSize 10,
                                                    // listTop stays between 0 and 3. Each move refreshes
                                                    // the list.
                                                    if (listTop + 7 < listSize) {
                                                        listTop++;
                                                        refreshList();
                                                    }
                                                    break;
                                                case -1:
                                                    if (listTop > 0) {
                                                        listTop--;
                                                        refreshList();
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case 7:
                                        switch (key) {
                                            case -5:
                                                viewingRecords = false;
                                                setSubState((byte) 5);
                                                break;
                                            case -2:
                                                // The records list uses the same seven-row window as
                                                // the main list.
                                                if (recordTop + 7 < recordSize) {
                                                    recordTop++;
                                                    refreshRecords();
                                                }
                                                break;
                                            case -1:
                                                if (recordTop > 0) {
                                                    recordTop--;
                                                    refreshRecords();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 6:
                                switch (key) {
                                    case -5:
                                        switch (gameMode) {
                                            case 0:
                                                // In mode 0, confirm does nothing until resultTimer
                                                // reaches 4. Then it opens the shop (state 9) when
                                                // confirmed is set, otherwise state 8.
                                                if (resultTimer >= 4) {
                                                    if (!confirmed) {
                                                        setState((byte) 8);
                                                    } else {
                                                        setState((byte) 9);
                                                    }
                                                }
                                                break;
                                            case 1:
                                                // Mode 1 results have two pages. Page 0 needs
                                                // resultTimer of 10 or more. Switching to page 1
                                                // resets the timer to -1 and freezes the rank into
                                                // shownRank. Page 1 then needs resultTimer of 4 or
                                                // more before confirm acts.
                                                if (resultPage == 0) {
                                                    if (resultTimer >= 10) {
                                                        resultPage = 1;
                                                        resultTimer = -1;
                                                        shownRank = rank;
                                                    }
                                                    break;
                                                }
                                                if (resultTimer >= 4) {
                                                    // computeResults runs first so that score, stage,
                                                    // wins, losses, rank, bonus and money hold the final
                                                    // values before they are copied into slots 8 to 14
                                                    // and 16. The store is saved before moving to state
                                                    // 11.
                                                    if (!confirmed) {
                                                        computeResults();
                                                        store.values[8] = score;
                                                        store.values[9] = stage;
                                                        store.values[10] = wins;
                                                        store.values[11] = losses;
                                                        store.values[12] = totalScore();
                                                        store.values[13] = rank;
                                                        store.values[14] = bonus;
                                                        store.values[16] = money;
                                                        store.save(true);
                                                        setState((byte) 11);
                                                    } else {
                                                        setState((byte) 9);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -2:
                                    case -1:
                                    case 50:
                                    case 56:
                                        switch (gameMode) {
                                            case 0:
                                                if (resultTimer >= 4) {
                                                    toggleConfirm();
                                                }
                                                break;
                                            case 1:
                                                // Only page 1 of the mode 1 results takes the yes/no
                                                // toggle, and only once its timer reaches 4.
                                                if (resultPage == 1 && resultTimer >= 4) {
                                                    toggleConfirm();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 7:
                                switch (key) {
                                    case -5:
                                        setState((byte) 10);
                                        break;
                                    case -4:
                                    case 54:
                                        // stepIndex has no upper bound here. The mode menu acts
                                        // only when it equals lastStep.
                                        stepIndex++;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 8:
                                switch (key) {
                                    case -16:
                                    case -7:
                                        setState((byte) 2);
                                        break;
                                    case -5:
                                        // Choice 0 plays again with the same intro check as a
                                        // fresh start. Choice 1 opens the shop. Any other choice
                                        // returns to the main menu.
                                        if (choiceFlags[0]) {
                                            prepareGame();
                                            if (needsIntro()) {
                                                setSubState((byte) 4);
                                            } else {
                                                setSubState((byte) 0);
                                            }
                                            setState((byte) 5);
                                            break;
                                        }
                                        if (choiceFlags[1]) {
                                            setState((byte) 9);
                                            break;
                                        }
                                        setState((byte) 2);
                                        break;
                                    case -2:
                                    case -1:
                                    case 50:
                                    case 56:
                                        cycleChoice();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 9:
                                {
                                    // shop: index of the last item in each tab
                                    byte[] lastItem = {3, 3, 1};
                                    switch (key) {
                                        case -16:
                                        case -7:
                                            // Back in the tab list returns to where the shop was
                                            // entered from: results (6), the replay prompt (8), or
                                            // the main menu otherwise. Back in item mode only
                                            // returns to the tab list.
                                            if (shopMode == 0) {
                                                if (prevState == 8) {
                                                    setState((byte) 8);
                                                    break;
                                                }
                                                if (prevState == 6) {
                                                    setState((byte) 6);
                                                    break;
                                                }
                                                setState((byte) 2);
                                                break;
                                            }
                                            shopMode = 0;
                                            break;
                                        case -5:
                                            // Tab 3 is the exit tab. Confirming on it leaves the
                                            // shop the same way back does, so item mode never runs
                                            // with shopTab 3. That is why lastItem and the price
                                            // table have only three rows.
                                            if (shopMode == 0) {
                                                if (shopTab == 3) {
                                                    if (prevState == 8) {
                                                        setState((byte) 8);
                                                        break;
                                                    }
                                                    if (prevState == 6) {
                                                        setState((byte) 6);
                                                        break;
                                                    }
                                                    setState((byte) 2);
                                                    break;
                                                }
                                                shopMode = 1;
                                                shopItem = 0;
                                                confirmed = false;
                                                loadShopItems();
                                                shopMessage = 0;
                                                break;
                                            }
                                            // In item mode, confirm only dismisses a message while
                                            // one is shown. A purchase is attempted only when
                                            // confirmed is set. Confirm with confirmed clear
                                            // returns to the tab list.
                                            if (confirmed) {
                                                if (shopMessage != 0) {
                                                    shopMessage = 0;
                                                    break;
                                                }
                                                short[][] prices;
                                                // There is one price row per shop tab: tab 0 and tab
                                                // 1 have four items, tab 2 has two. This matches
                                                // lastItem above. The price must not exceed money,
                                                // otherwise message 1 is shown and nothing is
                                                // charged. For example, tab 1 item 2 costs 450, so
                                                // money 500 leaves 50.
                                                if ((prices = new short[][]{{150, 300, 500, 1000}, {100, 250, 450, 1000},
                                                        {200, 100}})[shopTab][shopItem] <= money) {
                                                    // In tabs 0 and 1, buying the item already owned in
                                                    // that tab shows message 6 without charging.
                                                    // Otherwise the new item replaces the previous one
                                                    // in ownedItems, and money is written to slot 16
                                                    // before saveShop.
                                                    if (shopTab < 2) {
                                                        if (ownedItems[shopTab] != -1 && ownedItems[shopTab] == shopItem) {
                                                            shopMessage = 6;
                                                            break;
                                                        }
                                                        money -= prices[shopTab][shopItem];
                                                        // Item indices stay between 0 and 3, so the byte
                                                        // cast keeps the value.
                                                        ownedItems[shopTab] = (byte) shopItem;
                                                        shopMessage = 3;
                                                        store.values[16] = money;
                                                        saveShop();
                                                        break;
                                                    }
                                                    // In tab 2, with nothing equipped the purchase goes
                                                    // straight through. With the same item equipped in
                                                    // this tab, message 6 is shown and nothing is
                                                    // charged. In every other case unequip runs before
                                                    // money is deducted and applyPurchase runs.
                                                    if (!hasEquipment()) {
                                                        money -= prices[shopTab][shopItem];
                                                        applyPurchase();
                                                        break;
                                                    }
                                                    // Here equippedTab equals shopTab, so this reads
                                                    // this tab's owned item.
                                                    if (equippedTab == shopTab) {
                                                        if (ownedItems[equippedTab] == shopItem) {
                                                            shopMessage = 6;
                                                            break;
                                                        }
                                                        unequip();
                                                        money -= prices[shopTab][shopItem];
                                                        applyPurchase();
                                                        break;
                                                    }
                                                    unequip();
                                                    money -= prices[shopTab][shopItem];
                                                    applyPurchase();
                                                    break;
                                                }
                                                shopMessage = 1;
                                                break;
                                            }
                                            shopMode = 0;
                                            break;
                                        case -4:
                                        case 54:
                                            // Item selection moves only in item mode with no
                                            // message shown. It wraps between 0 and lastItem for
                                            // the tab. For example, in tab 2, moving right from
                                            // item 1 goes to 0.
                                            if (shopMode == 1 && shopMessage == 0) {
                                                shopItem++;
                                                if (shopItem > lastItem[shopTab]) {
                                                    shopItem = 0;
                                                }
                                            }
                                            break;
                                        case -3:
                                        case 52:
                                            if (shopMode == 1 && shopMessage == 0) {
                                                shopItem--;
                                                if (shopItem < 0) {
                                                    shopItem = lastItem[shopTab];
                                                }
                                            }
                                            break;
                                        case -2:
                                        case 56:
                                            // In the tab list, up/down cycle the four tabs and
                                            // wrap. shopTabFlags keeps exactly one entry set, the
                                            // one at shopTab. In item mode the same keys toggle
                                            // the yes/no choice.
                                            if (shopMode == 0) {
                                                shopTabFlags[shopTab] = false;
                                                shopTab++;
                                                if (shopTab > 3) {
                                                    shopTab = 0;
                                                }
                                                shopTabFlags[shopTab] = true;
                                                break;
                                            }
                                            toggleConfirm();
                                            break;
                                        case -1:
                                        case 50:
                                            if (shopMode == 0) {
                                                shopTabFlags[shopTab] = false;
                                                shopTab--;
                                                if (shopTab < 0) {
                                                    shopTab = 3;
                                                }
                                                shopTabFlags[shopTab] = true;
                                                break;
                                            }
                                            toggleConfirm();
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            case 10:
                                setState((byte) 2);
                                break;
                            case 11:
                                // Only the confirm key leaves state 11. resultType 0 goes to state
                                // 10. A won tournament goes to state 7. An unfinished tournament
                                // reopens mode menu 6. Any other result reopens mode menu 3.
                                if (key == -5) {
                                    if (resultType == 0) {
                                        setState((byte) 10);
                                        break;
                                    }
                                    if (tournament) {
                                        if (tournamentWon) {
                                            setState((byte) 7);
                                            break;
                                        }
                                        setState((byte) 4);
                                        openModeMenu((byte) 6);
                                        break;
                                    }
                                    setState((byte) 4);
                                    openModeMenu((byte) 3);
                                }
                                break;
                            case 12:
                                // Back and confirm both return to the state that opened this one.
                                switch (key) {
                                    case -16:
                                    case -7:
                                    case -5:
                                        setState(prevState);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 14:
                                // settings
                                switch (key) {
                                    case -16:
                                    case -7:
                                        // Leaving settings maps soundPref onto soundSetting (0
                                        // stays 0, anything else becomes 1) before returning to
                                        // prevState, saving and releasing the settings images.
                                        // Entry 3 repeats this.
                                        if (soundPref == 0) {
                                            soundSetting = 0;
                                        } else {
                                            soundSetting = 1;
                                        }
                                        setState(prevState);
                                        saveSettings(false);
                                        releaseSettingsImages();
                                        break;
                                    case -5:
                                        switch (settingsIndex) {
                                            case 0:
                                                // Entry 0 flips the sound between 0 and 1 and keeps
                                                // soundPref equal to it. The setting is saved at
                                                // once, then a sample plays: "/9.mid" once with
                                                // short sounds, otherwise "/6.mid".
                                                if (soundSetting == 0) {
                                                    soundSetting = 1;
                                                    soundPref = 1;
                                                } else {
                                                    soundSetting = 0;
                                                    soundPref = 0;
                                                }
                                                saveSettings(false);
                                                if (shortSounds) {
                                                    playSound("/9.mid", 1);
                                                    break;
                                                }
                                                playSound("/6.mid", Integer.MAX_VALUE);
                                                break;
                                            case 1:
                                                // vibrate(400) runs only when vibration is switched
                                                // on, as feedback. Switching off is silent.
                                                if (vibration) {
                                                    vibration = false;
                                                    break;
                                                }
                                                vibration = true;
                                                vibrate(400);
                                                break;
                                            case 2:
                                                // Reset takes two confirms. The first only opens the
                                                // dialog. The second acts on confirmed and always
                                                // closes the dialog. A yes also turns vibration on
                                                // and forces sound on if it was off.
                                                if (!confirmReset) {
                                                    confirmReset = true;
                                                    break;
                                                }
                                                if (confirmed) {
                                                    vibration = true;
                                                    if (!soundOn) {
                                                        soundSetting = 1;
                                                        soundOn = true;
                                                        soundPref = 1;
                                                        if (shortSounds) {
                                                            playSound("/9.mid", 1);
                                                        } else {
                                                            playSound("/6.mid", Integer.MAX_VALUE);
                                                        }
                                                    }
                                                    // The store is cleared before save(true), so the
                                                    // emptied store is what gets written. reloadSettings
                                                    // runs only after that.
                                                    store.clear();
                                                    store.save(true);
                                                    reloadSettings();
                                                    confirmReset = false;
                                                    break;
                                                }
                                                confirmReset = false;
                                                break;
                                            case 3:
                                                if (soundPref == 0) {
                                                    soundSetting = 0;
                                                } else {
                                                    soundSetting = 1;
                                                }
                                                setState(prevState);
                                                saveSettings(false);
                                                releaseSettingsImages();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // On entries 0 and 1, left/right do the same as confirm. On
                                    // the other entries they only toggle yes/no, and only while
                                    // the reset dialog is open.
                                    case -4:
                                    case 54:
                                        if (settingsIndex == 0) {
                                            if (soundSetting == 0) {
                                                soundSetting = 1;
                                                soundPref = 1;
                                            } else {
                                                soundSetting = 0;
                                                soundPref = 0;
                                            }
                                            saveSettings(false);
                                            if (shortSounds) {
                                                playSound("/9.mid", 1);
                                                break;
                                            }
                                            playSound("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        }
                                        if (settingsIndex == 1) {
                                            if (vibration) {
                                                vibration = false;
                                                break;
                                            }
                                            vibration = true;
                                            vibrate(400);
                                            break;
                                        }
                                        if (confirmReset) {
                                            toggleConfirm();
                                        }
                                        break;
                                    case -3:
                                    case 52:
                                        if (settingsIndex == 0) {
                                            if (soundSetting == 0) {
                                                soundSetting = 1;
                                                soundPref = 1;
                                            } else {
                                                soundSetting = 0;
                                                soundPref = 0;
                                            }
                                            saveSettings(false);
                                            if (shortSounds) {
                                                playSound("/9.mid", 1);
                                                break;
                                            }
                                            playSound("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        }
                                        if (settingsIndex == 1) {
                                            if (vibration) {
                                                vibration = false;
                                                break;
                                            }
                                            vibration = true;
                                            vibrate(400);
                                            break;
                                        }
                                        if (confirmReset) {
                                            toggleConfirm();
                                        }
                                        break;
                                    case -2:
                                    case 56:
                                        // The cursor moves only while the reset dialog is closed.
                                        // It wraps over four entries, and settingsFlags keeps
                                        // exactly one set at settingsIndex. For example, moving
                                        // down from 3 wraps to 0.
                                        if (!confirmReset) {
                                            settingsFlags[settingsIndex] = false;
                                            settingsIndex++;
                                            if (settingsIndex > 3) {
                                                settingsIndex = 0;
                                            }
                                            // the reset entry is skipped when short sounds are used
                                            if (shortSounds && settingsIndex == 2) {
                                                settingsIndex++;
                                            }
                                            settingsFlags[settingsIndex] = true;
                                        }
                                        break;
                                    case -1:
                                    case 50:
                                        if (!confirmReset) {
                                            settingsFlags[settingsIndex] = false;
                                            settingsIndex--;
                                            if (settingsIndex < 0) {
                                                settingsIndex = 3;
                                            }
                                            // Moving up from 3 lands on 2 and is bumped to 1 when
                                            // short sounds are on. Moving up from 0 wraps to 3,
                                            // which is kept.
                                            if (shortSounds && settingsIndex == 2) {
                                                settingsIndex--;
                                            }
                                            settingsFlags[settingsIndex] = true;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 15:
                                // help
                                switch (key) {
                                    // Back first closes an open help page. Only a second back
                                    // leaves help for prevState.
                                    case -16:
                                    case -7:
                                        if (helpOpen == 0) {
                                            setState(prevState);
                                            break;
                                        }
                                        helpOpen = 0;
                                        break;
                                    case -5:
                                    case 53:
                                        // Entry 4 leaves help for the main menu and drops every
                                        // help image reference. The other entries open page 0.
                                        // Entries 0 and 1 load a per-language image, entry 2 goes
                                        // through loadHelpPage, and entry 3 loads nothing here.
                                        if (helpOpen == 0) {
                                            if (helpIndex == 4) {
                                                setState((byte) 2);
                                                helpImage = null;
                                                helpFrameImage = null;
                                                helpArrowImage = null;
                                                helpCursorImage = null;
                                                helpIcons = null;
                                            } else {
                                                helpOpen = 1;
                                                helpPage = 0;
                                                switch (helpIndex) {
                                                    case 0:
                                                        helpImage = loadImage(new StringBuffer().append("/")
                                                                .append(langDirs[language])
                                                                .append("helps/img_help_str_0.png").toString());
                                                        break;
                                                    case 1:
                                                        helpImage = loadImage(new StringBuffer().append("/")
                                                                .append(langDirs[language])
                                                                .append("helps/img_help_str_1.png").toString());
                                                        break;
                                                    case 2:
                                                        loadHelpPage();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                        break;
                                    case -4:
                                    case 54:
                                        if (helpOpen != 0) {
                                            switch (helpIndex) {
                                                case 1:
                                                    pageDirection = 2;
                                                    // helpPage + 1 maps page 0 to img_help_str_1, the
                                                    // image entry 1 opens with, so paging never shows
                                                    // img_help_str_0. pageDirection is 2 for right and 1
                                                    // for left.
                                                    helpPage = wrap(helpPage, (byte) 4, (byte) 3);
                                                    // The old reference is dropped first so that image
                                                    // can be collected while the next one is decoded.
                                                    helpImage = null;
                                                    helpImage = loadImage(new StringBuffer().append("/")
                                                            .append(langDirs[language]).append("helps/img_help_str_")
                                                            .append(helpPage + 1).append(".png").toString());
                                                    break;
                                                case 2:
                                                    pageDirection = 2;
                                                    helpPage = wrap(helpPage, (byte) 27, (byte) 3);
                                                    loadHelpPage();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case -3:
                                    case 52:
                                        if (helpOpen != 0) {
                                            switch (helpIndex) {
                                                case 1:
                                                    pageDirection = 1;
                                                    helpPage = wrap(helpPage, (byte) 4, (byte) 2);
                                                    helpImage = null;
                                                    helpImage = loadImage(new StringBuffer().append("/")
                                                            .append(langDirs[language]).append("helps/img_help_str_")
                                                            .append(helpPage + 1).append(".png").toString());
                                                    break;
                                                case 2:
                                                    pageDirection = 1;
                                                    helpPage = wrap(helpPage, (byte) 27, (byte) 2);
                                                    loadHelpPage();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case -2:
                                    case 56:
                                        // The help list has five entries and wraps. It moves only
                                        // while no page is open, and helpMenuFlags keeps exactly
                                        // one entry set.
                                        if (helpOpen == 0) {
                                            helpMenuFlags[helpIndex] = false;
                                            helpIndex++;
                                            if (helpIndex > 4) {
                                                helpIndex = 0;
                                            }
                                            helpMenuFlags[helpIndex] = true;
                                        }
                                        break;
                                    case -1:
                                    case 50:
                                        if (helpOpen == 0) {
                                            helpMenuFlags[helpIndex] = false;
                                            helpIndex--;
                                            if (helpIndex < 0) {
                                                helpIndex = 4;
                                            }
                                            helpMenuFlags[helpIndex] = true;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 17:
                                // pause menu, its entries depend on the game mode
                                switch (gameMode) {
                                    // In mode 0 the pause entries are: 0 state 12, 1 settings, 2
                                    // help, 3 main menu, 4 resume. Resume and back both close the
                                    // pause, return to play and resume music, in that order.
                                    case 0:
                                        switch (key) {
                                            case -16:
                                            case -7:
                                                closePause();
                                                setState((byte) 5);
                                                resumeMusic();
                                                break;
                                            case -5:
                                                switch (pauseIndex) {
                                                    case 0:
                                                        setState((byte) 12);
                                                        break;
                                                    case 1:
                                                        setState((byte) 14);
                                                        break;
                                                    case 2:
                                                        setState((byte) 15);
                                                        break;
                                                    case 3:
                                                        setState((byte) 2);
                                                        break;
                                                    case 4:
                                                        closePause();
                                                        setState((byte) 5);
                                                        resumeMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case 56:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case 50:
                                                prevPauseItem();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // In mode 1 the pause entries are shifted down by one compared
                                    // with mode 0, because entry 0 reopens mode menu 3. Resuming
                                    // goes back to the tutorial (18) when tutorialStep is above 0.
                                    // Only the resume entry also releases menu images first; back
                                    // does not.
                                    case 1:
                                        switch (key) {
                                            case -16:
                                            case -7:
                                                closePause();
                                                if (tutorialStep > 0) {
                                                    setState((byte) 18);
                                                } else {
                                                    setState((byte) 5);
                                                }
                                                resumeMusic();
                                                break;
                                            case -5:
                                                switch (pauseIndex) {
                                                    case 0:
                                                        setState((byte) 4);
                                                        openModeMenu((byte) 3);
                                                        break;
                                                    case 1:
                                                        setState((byte) 12);
                                                        break;
                                                    case 2:
                                                        setState((byte) 14);
                                                        break;
                                                    case 3:
                                                        setState((byte) 15);
                                                        break;
                                                    case 4:
                                                        setState((byte) 2);
                                                        break;
                                                    case 5:
                                                        closePause();
                                                        if (tutorialStep > 0) {
                                                            releaseMenuImages();
                                                            setState((byte) 18);
                                                        } else {
                                                            setState((byte) 5);
                                                        }
                                                        resumeMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case 56:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case 50:
                                                prevPauseItem();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // In mode 2, entry 0 returns to state 4 without opening a mode
                                    // menu.
                                    case 2:
                                        switch (key) {
                                            case -16:
                                            case -7:
                                                closePause();
                                                setState((byte) 5);
                                                resumeMusic();
                                                break;
                                            case -5:
                                                switch (pauseIndex) {
                                                    case 0:
                                                        setState((byte) 4);
                                                        break;
                                                    case 1:
                                                        setState((byte) 12);
                                                        break;
                                                    case 2:
                                                        setState((byte) 14);
                                                        break;
                                                    case 3:
                                                        setState((byte) 15);
                                                        break;
                                                    case 4:
                                                        setState((byte) 2);
                                                        break;
                                                    case 5:
                                                        closePause();
                                                        setState((byte) 5);
                                                        resumeMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case 56:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case 50:
                                                prevPauseItem();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 18:
                                {
                                    // tutorial
                                    int digit = key - 48;
                                    // At step 16 only digit keys count, and only while
                                    // tutorialReady is clear and inputLock is 0. Each digit plays
                                    // "/9.mid". Back and every other key are ignored here.
                                    if (tutorialStep == 16) {
                                        if (!tutorialReady && digit >= 0 && digit <= 9 && inputLock == 0) {
                                            playSound("/9.mid", 1);
                                            addDigit(digit);
                                            checkDigits();
                                        }
                                        break;
                                    }
                                    switch (key) {
                                        case -16:
                                        case -7:
                                            // Back at step 0 leaves the tutorial for the main
                                            // menu. At any later step it opens the pause menu and
                                            // starts "/6.mid" with a repeat argument of
                                            // Integer.MAX_VALUE.
                                            if (tutorialStep == 0) {
                                                setState((byte) 2);
                                                break;
                                            }
                                            setState((byte) 17);
                                            playSound("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        case -5:
                                            // Confirm advances most tutorial steps. Steps with no
                                            // case here, such as 6, 16 and 25, do not advance on
                                            // confirm. Steps 5 and 13 advance only once
                                            // tutorialReady is set, and they clear it again.
                                            switch (tutorialStep) {
                                                case 0:
                                                    // Step 0 is a three-way choice: choice 0 starts the
                                                    // tutorial, choice 1 skips to mode menu 0, and
                                                    // choice 2 returns to the main menu.
                                                    if (choiceFlags[0]) {
                                                        tutorialStep = 1;
                                                        loadTutorialImages();
                                                        showTutorialText(0);
                                                        playSound("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (choiceFlags[1]) {
                                                        playSound("/0.mid", 1);
                                                        setTransition((byte) 1);
                                                        setState((byte) 4);
                                                        openModeMenu((byte) 0);
                                                        break;
                                                    }
                                                    if (choiceFlags[2]) {
                                                        setState((byte) 2);
                                                    }
                                                    break;
                                                case 1:
                                                    // Menu images are released before the game images
                                                    // load, and tutorialImages is dropped after.
                                                    // actionLevel 2 is set at this point so that
                                                    // performAction has a non-zero level.
                                                    releaseMenuImages();
                                                    tutorialStep = 2;
                                                    loadGameImages();
                                                    tutorialImages = null;
                                                    showTutorialText(1);
                                                    actionLevel = 2;
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 2:
                                                    // Step 2 moves through phases on confirm: phase 1
                                                    // goes to 2, phase 3 goes to 4 (text 2 and result
                                                    // images), and phase 4 goes to step 3 with the phase
                                                    // reset to 0. Confirm does nothing in phases 0 and
                                                    // 2, because phase 2 waits for the 5 key.
                                                    if (1 == tutorialPhase) {
                                                        tutorialPhase = 2;
                                                        playSound("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (3 == tutorialPhase) {
                                                        tutorialPhase = 4;
                                                        playSound("/11.mid", 1);
                                                        showTutorialText(2);
                                                        loadResultImages();
                                                        break;
                                                    }
                                                    if (4 == tutorialPhase) {
                                                        tutorialStep = 3;
                                                        showTutorialText(3);
                                                        tutorialPhase = 0;
                                                        playSound("/11.mid", 1);
                                                    }
                                                    break;
                                                case 3:
                                                    // The countdown is set to 10 on entering step 4,
                                                    // where only the 9 key (corner 2) advances.
                                                    countdown = 10;
                                                    tutorialStep = 4;
                                                    showTutorialText(4);
                                                    tutorialCounter = 0;
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 5:
                                                    if (tutorialReady) {
                                                        tutorialStep = 6;
                                                        tutorialReady = false;
                                                        playSound("/11.mid", 1);
                                                    }
                                                    break;
                                                case 8:
                                                    tutorialStep = 13;
                                                    showTutorialText(5);
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 13:
                                                    if (tutorialReady) {
                                                        tutorialStep = 14;
                                                        showTutorialText(6);
                                                        tutorialReady = false;
                                                        playSound("/11.mid", 1);
                                                    }
                                                    break;
                                                case 14:
                                                    tutorialStep = 16;
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 18:
                                                    if (0 == tutorialPhase) {
                                                        tutorialPhase = 1;
                                                        showTutorialText(14);
                                                        playSound("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (1 == tutorialPhase) {
                                                        tutorialStep = 19;
                                                        showTutorialText(8);
                                                        playSound("/11.mid", 1);
                                                        tutorialPhase = 0;
                                                    }
                                                    break;
                                                case 19:
                                                    tutorialStep = 20;
                                                    showTutorialText(9);
                                                    playSound("/11.mid", 1);
                                                    // Step 20 starts with inputMode 1, aimIndex 2 and
                                                    // targetCount 2, before the right key presses side
                                                    // 1.
                                                    inputMode = 1;
                                                    aimIndex = 2;
                                                    targetCount = 2;
                                                    break;
                                                case 20:
                                                    if (2 == tutorialPhase) {
                                                        playSound("/11.mid", 1);
                                                        showTutorialText(10);
                                                        tutorialPhase = 3;
                                                        break;
                                                    }
                                                    if (3 == tutorialPhase) {}
                                                    break;
                                                case 26:
                                                    tutorialStep = 27;
                                                    showTutorialText(12);
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 27:
                                                    tutorialStep = 28;
                                                    showTutorialText(13);
                                                    playSound("/11.mid", 1);
                                                    break;
                                                case 28:
                                                    tutorialStep = 29;
                                                    playSound("/10.mid", 1);
                                                    // The last step sets tutorialDelay to 6 instead of
                                                    // showing more text.
                                                    tutorialDelay = 6;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -4:
                                        case 54:
                                            switch (tutorialStep) {
                                                // The right key has an effect only at step 20. It
                                                // resets the phase, jumps to step 25 and presses
                                                // side 1, which is the same side the 6 key uses in
                                                // play.
                                                case 20:
                                                    tutorialPhase = 0;
                                                    tutorialStep = 25;
                                                    pressSide((byte) 1);
                                                    playSound("/10.mid", 1);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -2:
                                        case 56:
                                            switch (tutorialStep) {
                                                case 0:
                                                    cycleChoice();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -1:
                                        case 50:
                                            switch (tutorialStep) {
                                                case 0:
                                                    cycleChoice();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case 53:
                                            switch (tutorialStep) {
                                                // At step 2 the 5 key performs action 1 while in
                                                // phase 2. Separately, if tutorialReady is set, it
                                                // moves to step 3. One press can do both.
                                                case 2:
                                                    if (tutorialPhase == 2) {
                                                        performAction(1);
                                                        playSound("/9.mid", 1);
                                                    }
                                                    if (tutorialReady) {
                                                        tutorialStep = 3;
                                                        tutorialReady = false;
                                                        playSound("/11.mid", 1);
                                                    }
                                                    break;
                                                case 17:
                                                    if (tutorialReady) {
                                                        tutorialStep = 18;
                                                        showTutorialText(7);
                                                        tutorialReady = false;
                                                        playSound("/11.mid", 1);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case 57:
                                            switch (tutorialStep) {
                                                // At step 4 the 9 key presses corner 2, as it does
                                                // in play, and moves to step 5.
                                                case 4:
                                                    pressCorner((byte) 2);
                                                    tutorialStep = 5;
                                                    playSound("/10.mid", 1);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            case 19:
                                handleDialogKey(key);
                                break;
                            default:
                                break;
                        }
                        // This is cleared only after the whole dispatch has returned.
                        handlingKey = false;
                    }
                }
                // The key is consumed whether or not it was handled. A key read while keyDelay is
                // zero or positive is dropped, not queued for later.
                pendingKey = 300;
                // Frame time is measured from here, after key handling. Time spent in a handler is
                // not counted against the frame budget. Canvas.repaint only queues a paint, so the
                // measured time is mostly the yield and the request. For example, with frameDelay
                // 50, extraDelay 0 and 12 ms measured, the loop sleeps 38 ms.
                long frameStart = System.currentTimeMillis();
                Thread.yield();
                repaint();
                int frameTime;
                // When the pass already took frameDelay + extraDelay or longer, there is no sleep
                // and the next pass starts at once.
                if ((frameTime = (int) (System.currentTimeMillis() - frameStart)) < frameDelay + extraDelay) {
                    Thread.sleep(frameDelay + extraDelay - frameTime);
                }
                // Music is checked after the sleep, once per pass, whether or not a key was
                // handled. An exception earlier in the pass skips it.
                playStateMusic();
            } catch (Exception ignored) {}
            // Garbage collection is requested once per pass, after the frame sleep.
            System.gc();
        }
    }
}

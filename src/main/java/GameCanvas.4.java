import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private Font font;
    private XSports sports;
    private int counter = 0;
    private short keyCode;
    /**
     * The MIDP constants here select the proportional face, bold style and small size.
     */
    private Font smallFont = Font.getFont(64, 1, 8);
    private byte[] bodyFrames = new byte[]{6, 6, 6};
    /**
     * The offsets are spaced 32 apart starting at -28. currentOffsets is the working copy that
     * resetOffsets restores from these values.
     */
    private short[] defaultOffsets = new short[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
    private static String[] textTable;
    /**
     * languageIndex2 indexes this array, so it must be 0 to 2. Each entry ends in a slash so it
     * can be prefixed to file names.
     */
    private String[] languageDirs = new String[]{"english/", "france/", "spanish/"};
    private int[] currentOffsets = new int[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
    private byte[][] animationTable = new byte[][]{{2, 6}, {9}, {1}, {2}, {10, 5}, {3}, {6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27, 20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6}, {50}, {5}};
    private int[] slotItems;
    private int[] choices = new int[]{-1, -1, -1};
    private boolean[] pressed;
    private int[] slotUsed;
    private int[] columnHeights;
    private byte languageIndex2;
    private int screenHeight;
    private int lastState = -1;
    private int scrollOffset;
    private int pageIndex;
    private int dragX;
    private int dragY;
    private int baseTime;
    private int dialogY;
    private byte lastKey = (byte)-99;
    private byte mode2;
    private byte jumpPhase;
    private byte landPhase;
    private byte state;
    private int cellsUsed;
    private int animCounter;
    private int cursorX2;
    private int pendingHint;
    private int scrollX;
    private int colCount;
    private int frameIndex = -1;
    private byte animDelay = 5;
    private byte direction;
    private byte bodyState;
    private byte historyPos;
    private int comboCount2;
    private int animStart;
    private int animEnd;
    private byte dayOffset;
    private int activeIndex;
    private boolean active2;
    private boolean hintShown;
    private byte level2;
    private int penaltyPoints;
    private byte finalFrame = 19;
    private boolean armed;
    private boolean finished;
    private int cooldownTimer;
    private int bonusStep;
    private int animStep2;
    private boolean actionDone;
    private int health;
    private byte landingQuality;
    private int alphaTimer;
    private Image[] aboutImages;
    private Image[] menuIcons;
    private Image[] boardFrames;
    private Image[] titleImages;
    private Image[] gameOverFrames;
    private Image[] coinFrames;
    private Image[] boxFrames;
    private Image[] crateFrames;
    private Image[] barrelFrames;
    private Image[] bagFrames;
    private Image[] arrowSprites;
    private Image[] arrowImages2;
    private Image[] cursorFrames;
    private Image playerPortrait;
    private Image footerImage;
    private Image lastScoreImage;
    private Image sumScoreImage;
    private Image upResultImage;
    private Image cornerImage;
    private Image edgeImage;
    private Image bottomImage;
    private int flashCount = 0;
    private Image[] backgroundImages;
    private Image[] knockFrames;
    private Image[] arrowImages4;
    private Image[] arrowFrames;
    private Image[] bannerAltFrames;
    private Image[] bubbleFrames;
    private Image[] buttonImages5;
    private Image[] arrowImages5;

    /**
     * Resets the per-round selection state and chooses the task for this round. It then derives
     * animCounter from row 7 of animationTable and restores the offsets.
     */
    private void setupTasks() {
        int i = 0;
        int k = 0;
        int j = 0;
        this.pendingHint = 0;
        this.cursorX2 = 0;
        this.active2 = false;
        this.comboCount2 = 0;
        this.historyPos = 0;
        this.bodyState = 0;

        for(i = 0; i < this.slotItems.length; ++i) {
            this.slotItems[i] = -1;
        }

        if (this.isModeTwo()) {
            this.dialogY = this.baseTime;
        } else if (this.isModeOne()) {
            // The result indexes levelRanges, which has 16 rows, so it must stay within 0 to 15.
            // For example, two pressed entries at level2 1 give 2*4+1 = 9, which selects the range
            // {5, 12}.
            this.penaltyPoints = (this.countPressed() << 2) + this.level2;

            for(i = 0; i < this.slotUsed.length; ++i) {
                this.slotUsed[i] = -1;
            }

            byte[] taskLevels = new byte[]{2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14};
            byte[][] levelRanges = new byte[][]{{0, 3}, {0, 4}, {0, 4}, {0, 6}, {0, 6}, {0, 8}, {0, 8}, {3, 10}, {3, 10}, {5, 12}, {5, 12}, {7, 14}, {7, 14}, {7, 14}, {7, 14}, {7, 14}};

            // collect the tasks whose level lies in the allowed range
            for(int task = 0; task < taskLevels.length; ++task) {
                // Both bounds are inclusive. With range {0, 3}, only tasks of level 2 qualify.
                if (taskLevels[task] < levelRanges[this.penaltyPoints][0] || taskLevels[task] > levelRanges[this.penaltyPoints][1]) {
                    continue;
                }

                this.slotUsed[j] = task;
                ++j;
                // j counts the collected tasks. Collection stops once slotUsed is full, so j never
                // exceeds its length.
                if (j < this.slotUsed.length) {
                    continue;
                }
                break;
            }

            // pick a random matching slot, giving up after 100 tries
            while(true) {
                // pick is a position among the j collected entries. It is this position, not the
                // task number stored there, that goes to matchesType and into dialogY.
                int pick = this.randomInt(j);
                if (this.slotUsed[pick] != -1 && this.matchesType(this.direction, pick)) {
                    this.dialogY = pick;
                    boolean isNew = true;
                    int chosen = this.dialogY;

                    // The first landingQuality entries of columnHeights hold the picks made so
                    // far. A pick already present is not added again, so the list has no
                    // duplicates.
                    for(i = 0; i < this.landingQuality; ++i) {
                        if (this.columnHeights[i] == chosen) {
                            isNew = false;
                            break;
                        }
                    }

                    if (isNew) {
                        this.columnHeights[this.landingQuality] = chosen;
                        ++this.landingQuality;
                    }
                    break;
                }

                // k is checked only after a failed pick, so up to 101 picks are tried. If all
                // fail, dialogY keeps its earlier value.
                if (k == 100) {
                    break;
                }

                ++k;
            }
        }

        // Row 7 of animationTable is overwritten here on every setup. Because of the byte cast, 30
        // + dayOffset must fit in a byte.
        this.animationTable[7][0] = (byte)(30 + this.dayOffset);
        int total = this.animationTable[7][0];
        // round to the nearest ten
        this.animCounter = total % 10 >= 5 ? total / 10 + 1 : total / 10;
        // The stored count is one less than the rounded tens, so a total of 35 leaves 3.
        --this.animCounter;
        this.resetOffsets();
    }

    private void resetOffsets() {
        // This relies on currentOffsets being no longer than defaultOffsets. Both hold 9 entries.
        for(int i = 0; i < this.currentOffsets.length; ++i) {
            this.currentOffsets[i] = (int)this.defaultOffsets[i];
        }

    }

    private void clearVisited() {
        for(int i = 0; i < this.pressed.length; ++i) {
            this.pressed[i] = false;
        }

    }

    private void clearChoice() {
        // activeIndex must be 0, 1 or 2 to address choices.
        this.choices[this.activeIndex] = -1;
    }

    private void resetGame2() {
        this.flashCount = 0;
        this.health = 0;
        this.actionDone = false;
        this.resetGame();
        this.frameIndex = 0;
        // The sub-state is entered last, so the ready images load only after the counters above
        // are cleared.
        this.setMuteFlags();
        this.animDelay = 20;
        this.setSubState((byte)0);
    }

    /**
     * Images held by the outgoing sub-state are released before state is overwritten. After that
     * the images for the new sub-state are loaded.
     */
    private void setSubState(byte subState) {
        switch(this.state) {
            case 0:
                this.clearImages(this.coinFrames);
                break;
            case 4:
                this.releaseArrowImages();
                this.clearImages(this.arrowImages2);
                this.releaseItemImages();
                break;
            case 6:
                this.clearImages(this.buttonImages5);
                this.playerPortrait = null;
                this.footerImage = null;
                this.lastScoreImage = null;
                this.upResultImage = null;
        }

        this.state = subState;
        switch(subState) {
            case 0:
                // A lastKey of 18 skips starting the timer. The initial value of -99 is never 18,
                // so the first entry always starts it.
                if (this.lastKey != 18) {
                    this.startTimer(0, 1000);
                }

                this.alphaTimer = 0;
                if (this.mode2 == 1 && !this.hintShown) {
                    this.recordMove(95, 0, 0);
                    this.loadClipFrames();
                }

                // Setting the field to null first means ensureImageArray never receives the
                // previous array.
                this.coinFrames = null;
                this.coinFrames = this.ensureImageArray(this.coinFrames, 2);
                this.loadImageSequence(this.coinFrames, this.languageDirs[this.languageIndex2] + "ready_");
                break;
            case 1:
                this.animEnd = this.animStart = 0;
                // choices[1] sets where animEnd starts: 0 gives -20, 2 gives -40, and any other
                // value leaves it at 0.
                if (this.choices[1] != -1) {
                    switch(this.choices[1]) {
                        case 0:
                            this.animEnd = -20;
                            break;
                        case 1:
                        default:
                            break;
                        case 2:
                            this.animEnd = -40;
                    }
                }

                this.handleCommand();
                this.alphaTimer = 0;
                break;
            case 2:
            case 3:
                this.stopMusic();
                break;
            case 4:
                this.loadItemImages();
                this.loadCoinFrames();
                this.loadItemImages2();
                break;
            case 5:
                this.clearImages(this.cursorFrames);
                this.clearImages(this.boxFrames);
                this.clearImages(this.crateFrames);
                this.clearImages(this.barrelFrames);
                this.clearImages(this.aboutImages);
                this.loadCursorFrames();
                this.edgeImage = loadImage("/" + this.languageDirs[this.languageIndex2] + "img_TaskTime2.png");
                this.cornerImage = loadImage("/" + this.languageDirs[this.languageIndex2] + "img_freeTime.png");
                break;
            case 6:
                this.findQueueEnd();
                this.loadQueueWindow();
                this.loadCursorFrames();
                this.bagFrames = this.ensureImageArray(this.bagFrames, 6);
                this.arrowSprites = this.ensureImageArray(this.arrowSprites, 10);
                this.loadImageSet(this.languageDirs[this.languageIndex2] + "rs0/rs0", this.bagFrames);
                this.loadImageSet("rs1", this.arrowSprites);
                // After this, slots 0 to 3 refer to the same images as slots 6, 7, 4 and 5.
                this.arrowSprites[0] = null;
                this.arrowSprites[1] = null;
                this.arrowSprites[2] = null;
                this.arrowSprites[3] = null;
                this.arrowSprites[0] = this.arrowSprites[6];
                this.arrowSprites[1] = this.arrowSprites[7];
                this.arrowSprites[2] = this.arrowSprites[4];
                this.arrowSprites[3] = this.arrowSprites[5];
                this.loadRnFrames();

                // Image.createImage throws if a resource is missing. The exception is swallowed,
                // so the remaining fields in this block keep their earlier values.
                try {
                    this.playerPortrait = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_taskScore.png");
                    this.footerImage = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_goal_score_str_0.png");
                    this.lastScoreImage = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_lastScore.png");
                    this.upResultImage = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_upresult.png");
                    this.sumScoreImage = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_SumScore.png");
                } catch (Exception e) {
                }
                break;
            case 7:
                this.findOrderEnd();
                this.loadOrderWindow();
                this.loadCursorFrames();
                this.loadRnFrames();
                this.loadSkillIcons2();
                this.upResultImage = loadImage("/" + this.languageDirs[this.languageIndex2] + "img_upresult.png");
        }

    }

    private void setScreenState(byte screenState) {
        // landPhase keeps the screen being left, so its images can be released before the new
        // screen loads its own.
        this.landPhase = this.jumpPhase;
        this.jumpPhase = screenState;
        switch(this.landPhase) {
            case 1:
                this.clearImages(this.boardFrames);
                break;
            case 3:
                this.clearImages(this.menuIcons);
                break;
            case 4:
                this.clearImages(this.backgroundImages);
                this.clearImages(this.titleImages);
                break;
            case 5:
                this.clearImages(this.arrowImages2);
                break;
            case 6:
                this.clearImages(this.bannerAltFrames);
                break;
            case 10:
                this.clearImages(this.gameOverFrames);
        }

        switch(screenState) {
            case 0:
                this.lastState = -1;
                break;
            case 1:
                this.loadClearImages();
                break;
            case 3:
                this.loadTourImages();
                this.cooldownTimer = 0;
                this.finished = this.armed = false;
                this.lastState = -1;
                // finalFrame rises by 5 per level. Any other level2 value keeps the previous
                // finalFrame, which starts at 19.
                switch(this.level2) {
                    case 0:
                        this.finalFrame = 3;
                        break;
                    case 1:
                        this.finalFrame = 8;
                        break;
                    case 2:
                        this.finalFrame = 13;
                        break;
                    case 3:
                        this.finalFrame = 18;
                }
                break;
            case 4:
                this.loadIntroImages();
                // ensureImageArray must yield at least one slot before slot 0 is assigned.
                this.titleImages = this.ensureImageArray(this.titleImages, 1);
                this.titleImages[0] = loadImage("/" + this.languageDirs[this.languageIndex2] + "img_depending_tltle_0.png");
                break;
            case 5:
                this.loadCoinFrames();
                this.bottomImage = loadImage("/" + this.languageDirs[this.languageIndex2] + "img_top_title_str_1.png");
                break;
            case 6:
                this.bubbleFrames = this.ensureImageArray(this.bubbleFrames, 2);

                try {
                    this.bubbleFrames[0] = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "win_tournament.png");
                    this.bubbleFrames[1] = Image.createImage("/" + this.languageDirs[this.languageIndex2] + "img_open_skill.png");
                } catch (Exception e) {
                }
        }

    }

}

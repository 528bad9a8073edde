import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable {
    private static String addGmgProperty;
    private static String currentTrack;
    private static String gmgImageFormat;
    private boolean isSoundMuted;
    private boolean isLoading;
    public boolean introActive = false;
    /**
     * Holds each of 0 to 27 once, mapping one of the 28 grid cells to a skill image number.
     */
    private final byte[] itemOrder = new byte[]{2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21};
    private boolean altMusic;
    private String[] languageDirs = new String[]{"english/", "france/", "spanish/"};
    private Image[] bossFrames;
    private int health;
    private short keyCode;
    private byte lastKey = -99;
    private Image[] cornerImages;
    private Image[] arrowImages5;
    private Image bgImage, extraImageB, extraImageC;
    private Image cornerImageA;
    private Image cornerImageB;
    private String[] linkUrls = null;
    private Font font;
    private Player player;
    private XSports sports;
    private Graphics graphics;
    private AssetLoader assetLoader;
    /**
     * Holds 268 or 243: 268 selects returning to state 2, 243 opening a link.
     */
    private static int baseY2 = 268;
    private static int baseY3 = 119;
    private int scrollOffset;
    private int dragX;
    private int dragY;
    private boolean[] menuFlags = {true, false, false, false, false, false};
    private boolean[] menuSelected = {true, false, false, false, false, false, false, false, false};
    private byte inputState;
    private byte state;
    private byte subState;
    private byte inputMode;
    private int frameCounter = 0;
    private int actionCode;
    private int cellSize;
    private int startX;
    private int startY;
    private int animTick;
    private int animTime;
    private int scrollX;
    private int frameCount;
    private int dirChangeTime;
    private int itemHeight;
    private int lastSlot = -1;
    private int animTick2;
    private int gridSize;
    private int lastFrame;
    private int screenWidth;
    private int screenHeight;
    private int baseTime;
    private byte subState2;
    private byte direction;
    private boolean bonusUnlocked;
    private boolean actionFlag;
    private byte historyPos;
    private byte menuCursor;
    private int frameIndex = -1;
    private byte[] buffer;
    private short[][][] positions;
    private short[][][] courseBoxes;
    private short[][][] animations;
    private byte[][] courseData;
    private byte[][] animationFrames;
    private byte bodyState;
    private boolean choiceMade;
    private static int elapsed = 0;
    private int[] slotItems;
    private byte active;
    private byte mode2;
    private byte[] cellStates;
    private int bgFrame;

    private int bonusPoints2;
    private int dialogY;

    private int animStep;
    private boolean flagSet;
    private int activeSlot;
    private static int counter = 0;
    private byte aboutItem;
    private static int imageCount = 0;
    private int flashCount2;

    private byte[] flagBuffer;
    private byte languageIndex2;
    /**
     * The last touch position, kept statically and cleared to 0 on release.
     */
    private static int keyFrameIndex = 0;
    private static int keyStateCount = 0;
    private byte[] phaseTable = new byte[]{3, 2, 1, 1};
    private int[] choices = new int[]{-1, -1, -1};

    private int loadingProgress;

    private void drawPanelFrame() {
        this.graphics.setColor(255, 255, 255);
        // A 3-pixel top rule at y 77, then seven 1-pixel rules 25 apart, at y 102 to 252.
        this.graphics.fillRect(32, 77, 171, 3);

        for (int row = 1; row < 8; ++row) {
            this.graphics.fillRect(32, 77 + row * 25, 171, 1);
        }

        // The bar spans y 77 to 252. The black inset leaves a 2-pixel white edge on each side and
        // 19 pixels at top and bottom.
        this.graphics.fillRect(203, 77, 20, 176);
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(205, 96, 16, 138);
    }

    private void refresh(boolean visible) {
        refreshVisible();
        // Music stops unless the bonus is unlocked.
        if (!this.bonusUnlocked) {
            this.stopMusic();
        }

    }

    private void addStat(int amount) {
        // flagBuffer[3] is a byte and wraps past 127. With phaseTable[3] at 1, amount 2 adds 2
        // there, costs 2 points and leaves lastFrame at -2.
        this.flagBuffer[3] = (byte) (this.flagBuffer[3] + amount);
        this.addScore(-(this.phaseTable[3] * amount));
        this.lastFrame = -(this.phaseTable[3] * amount);
    }

    private void commitSelection() {
        // scrollOffset must be 0 to 2 for choices. The byte cast wraps dragX, e.g. 200 is stored
        // as -56.
        this.choices[this.scrollOffset] = (byte) this.dragX;
        this.findFirstSlot();
        this.dragY = 3;
        this.assetLoader.statusFlags[16] = this.flashCount2;
        savePieces();
    }

    private void handleCommand() {
        // The timer starts in every mode2 except 2.
        if (this.mode2 != 2) {
            this.startTimer(0, 778);
        }
    }

    private void pushHistory(int value) {
        // Writes, then advances, but stops at the last index, so once full each new value
        // overwrites the last slot.
        this.slotItems[this.historyPos] = value;
        if (this.historyPos < this.slotItems.length - 1) {
            this.historyPos = (byte) (this.historyPos + 1);
        }

    }

    // Moves the cursor on a grid that is 7 cells wide, wrapping around at the edges
    private void moveCursor(int step) {
        // Cells are numbered row by row, 7 to a row. Case 0 goes back one row and case 1 forward
        // one row; cases 2 and 3 step through the flat index and cross row ends.
        switch (step) {
            case 0:
                if (baseTime < 7) {
                    // From the first row, jump to the same column three rows on (2 becomes 23),
                    // then climb until a non-zero cell. Some cell in that column must be non-zero,
                    // or the index goes negative.
                    baseTime += 21;

                    while (cellStates[baseTime] == 0) {
                        baseTime -= 7;
                    }
                } else {
                    baseTime -= 7;
                }
                break;
            case 1:
                // Reads the cell one row past the cursor, so cellStates must reach baseTime + 7.
                // An empty cell there wraps to the first row of the column, e.g. 16 becomes 2.
                if (cellStates[baseTime + 7] == 0) {
                    baseTime %= 7;
                } else {
                    baseTime += 7;
                }
                break;
            case 2:
                if (baseTime == 0) {
                    // Wraps over gridSize, not the row width, so stepping back from 0 lands on the
                    // last cell of the grid.
                    baseTime = gridSize - 1;
                } else {
                    --baseTime;
                }
                break;
            case 3:
                if (baseTime == gridSize - 1) {
                    baseTime = 0;
                } else {
                    ++baseTime;
                }
        }


    }

    private void handleMenuAction(byte code) {
        if (this.subState == 0) {
            // Outside mode2 2 any active state proceeds; in mode2 2 the direction must also match
            // dialogY.
            if (this.active != 0 && (matchesType(this.direction, this.dialogY) || this.mode2 != 2)) {
                switch (this.subState2) {
                    case 2:
                        // When choices[2] is 1, the pending slot is cleared and action 15 replaces
                        // the normal outcome. The same rule recurs in every branch below.
                        if (this.choices[2] == 1) {
                            this.clearPendingSlot();
                            this.triggerAction(15);
                            playMidi("/5.mid", 1);
                        } else {
                            this.triggerAction(9);
                            this.subState = 4;
                            playMidi("/1.mid", 1);
                        }
                        break;
                    case 1:
                        this.updateFlag();
                        if (!this.flagSet) {
                            if (this.choices[2] == 1) {
                                this.clearPendingSlot();
                                this.triggerAction(15);
                                playMidi("/5.mid", 1);
                            } else {
                                this.selectAction();
                                this.triggerAction(9);
                                playMidi("/1.mid", 1);
                            }
                        } else {
                            this.setDirection((byte) 5);
                            this.setupTasks();
                            // At bodyState 28 or more choiceMade is not reset, so the test below
                            // sees its value from an earlier call.
                            if (this.bodyState < 28) {
                                this.choiceMade = false;
                                this.updateReverse(code, this.direction);
                                if (!this.choiceMade) {
                                    if (this.isActiveMode()) {
                                        if (matchesType(code, this.dialogY)) {
                                            this.choiceMade = false;
                                        } else {
                                            this.choiceMade = true;
                                        }
                                    } else {
                                        this.fillGroup(code);
                                    }
                                } else {
                                    this.fillGroup(this.direction);
                                }
                            }

                            // choiceMade false goes to onMenuChoice; true ends in action 15 or 14.
                            if (!this.choiceMade) {
                                this.onMenuChoice(1, this.bgFrame);
                            } else if (this.choices[2] == 1) {
                                this.clearPendingSlot();
                                this.triggerAction(15);
                            } else {
                                this.triggerAction(14);
                            }

                            playMidi("/5.mid", 1);
                        }
                }
            }
        }
    }

    private void handleOptionAction(byte code) {
        // Same flow as handleMenuAction, with actions 8, 5 and 13 in place of 9, onMenuChoice and
        // 14, and no dialogY check.
        if (this.subState == 0) {
            if (this.active != 0) {
                switch (this.subState2) {
                    case 2:
                        if (this.choices[2] == 1) {
                            this.clearPendingSlot();
                            this.triggerAction(15);
                            playMidi("/5.mid", 1);
                        } else {
                            this.triggerAction(8);
                            this.subState = 4;
                            playMidi("/1.mid", 1);
                        }
                        break;
                    case 1:
                        this.updateFlag();
                        if (!this.flagSet) {
                            if (this.choices[2] == 1) {
                                this.clearPendingSlot();
                                this.triggerAction(15);
                                playMidi("/5.mid", 1);
                            } else {
                                this.selectAction();
                                this.triggerAction(8);
                                playMidi("/1.mid", 1);
                            }
                        } else {
                            this.actionFlag = false;
                            this.setDirection((byte) 3);
                            // Passes 0 when facing right and 1 otherwise.
                            this.updateReverse(code, this.isFacingRight() ? (byte) 0 : (byte) 1);
                            if (!this.choiceMade) {
                                this.triggerAction(5);
                            } else if (this.choices[2] == 1) {
                                this.clearPendingSlot();
                                this.triggerAction(15);
                            } else {
                                this.triggerAction(13);
                            }

                            playMidi("/5.mid", 1);
                        }
                }
            }
        }
    }

    // Maps touches on the bottom bar and on the on-screen keypad to key codes
    public final void pointerPressed(int x, int y) {
        keyFrameIndex = x;
        keyStateCount = y;
        // During the intro only a touch with y at least 290 and x at most 24 ends it. That same
        // touch then falls through and sets keyCode to -5.
        if (introActive) {
            if (y < 290 || x > 24) {
                return;
            }
            introActive = false;
        }

        // A touch in a gap between these bands leaves keyCode at its previous value.
        if (y >= 290) {
            if (x <= 24) {
                this.keyCode = -5;
            } else if (x > 47 && x <= 70) {
                this.keyCode = -3;
            } else if (x > 85 && x <= 108) {
                this.keyCode = -1;
            } else if (x > 130 && x <= 150) {
                this.keyCode = -2;
            } else if (x > 170 && x <= 190) {
                this.keyCode = -4;
            } else if (x >= 210) {
                this.keyCode = -7;
            }
        }

        // The touch pad is live only in state 1 with lastKey 5 or 18.
        if (this.state == 1 && this.lastKey == 5 || this.state == 1 && this.lastKey == 18) {
            int left = 240 - this.cornerImages[0].getWidth() - 1;
            // The shift applies to the difference before 35 is added, e.g. an image 140 high gives
            // (180 >> 2) + 35 = 80. left puts the pad one pixel in from the right edge of a
            // 240-wide screen.
            int top = (320 - this.cornerImages[0].getHeight() >> 2) + 35;
            // A 3 by 3 pad about 28 pixels per column and 46 per row. Codes 49 to 57 are the
            // characters '1' to '9', the same as Canvas.KEY_NUM1 to KEY_NUM9. One-pixel seams such
            // as left + 28 or top + 48 match no key.
            if (keyFrameIndex >= left && keyFrameIndex < 240 && keyStateCount >= top && keyStateCount < 320) {
                if (keyStateCount <= top + 47) {
                    if (keyFrameIndex <= left + 27) {
                        this.keyCode = 49;
                    } else if (keyFrameIndex > left + 28 && keyFrameIndex <= left + 56) {
                        this.keyCode = 50;
                    } else if (keyFrameIndex > left + 57) {
                        this.keyCode = 51;
                    }
                } else if (keyStateCount > top + 48 && keyStateCount <= top + 93) {
                    if (keyFrameIndex <= left + 27) {
                        this.keyCode = 52;
                    } else if (keyFrameIndex > left + 28 && keyFrameIndex <= left + 56) {
                        this.keyCode = 53;
                    } else if (keyFrameIndex > left + 57) {
                        this.keyCode = 54;
                    }
                } else if (keyStateCount > top + 94 && keyStateCount < top + 139) {
                    if (keyFrameIndex <= left + 27) {
                        this.keyCode = 55;
                    } else if (keyFrameIndex > left + 28 && keyFrameIndex <= left + 56) {
                        this.keyCode = 56;
                    } else if (keyFrameIndex > left + 57) {
                        this.keyCode = 57;
                    }
                }
            }
        }

        // In state 1 the -7 band returns to state 2 whatever lastKey is.
        if (this.state == 1 && this.keyCode == -7) {
            this.setState((byte) 2);
            if (!this.altMusic) {
                playMidi("/6.mid", Integer.MAX_VALUE);
            }
        }

        // && binds tighter than ||, so health is checked only when lastKey is 18; lastKey 5 passes
        // whatever health is.
        if (this.lastKey == 5 || this.lastKey == 18 && this.health != 0) {
            System.out.println("1111111111111111111 ");
            if (this.keyCode == -7) {
                if (this.state == 5) {
                    this.animStep = 0;
                }

                this.setState((byte) 2);
                if (!this.altMusic) {
                    playMidi("/6.mid", Integer.MAX_VALUE);
                }
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        keyFrameIndex = 0;
        keyStateCount = 0;
    }

    public final void keyPressed(int key) {
        if (introActive) {
            if (this.keyCode != -5) {
                return;
            }

            introActive = false;
        }

        this.keyCode = (short) key;
        // Same precedence as in pointerPressed: the health test applies only to lastKey 18.
        if (this.lastKey == 5 || this.lastKey == 18 && health != 0) {
            System.out.println("1111111111111111111 ");
            if (this.keyCode == -7) {
                if (this.state == 5) {
                    this.animStep = 0;
                }

                this.setState((byte) 2);
                if (!this.altMusic) {
                    playMidi("/6.mid", Integer.MAX_VALUE);
                }
            }
        }
    }

    private void handleKey(int key) {
        // -5 and -6 start with the bonus on and -7 with it off. Both paths load a table only while
        // it is still null, so loaded tables survive later restarts.
        if (key != -5 && key != -6) {
            if (key == -7) {
                if (this.positions == null) {
                    this.positions = loadShortTable("t", this.positions, 6);
                }

                if (this.courseBoxes == null) {
                    this.courseBoxes = loadShortTable("s", this.courseBoxes, 29);
                }

                if (this.animations == null) {
                    this.animations = loadShortTable("a", this.animations, 29);
                }

                if (this.courseData == null) {
                    this.courseData = loadByteTable("i", this.courseData, 29);
                }

                if (this.animationFrames == null) {
                    this.animationFrames = loadByteTable("d", this.animationFrames, 29);
                }

                this.bonusUnlocked = false;
                this.bonusPoints2 = 0;
                this.setState((byte) 0);
                this.activeSlot = 0;
                this.loadingProgress = 0;
            } else if (key == -16 || key == -7) {
                this.stopMusic();

                try {
                    // State 0 is Player.CLOSED, so only a player that is still open gets closed.
                    // Any exception is dropped so exit still runs.
                    if (this.player != null && this.player.getState() != 0) {
                        this.player.close();
                        this.player = null;
                    }
                } catch (Exception ex) {
                }

                this.sports.exit();
            }

        } else {
            this.bonusUnlocked = true;
            this.bonusPoints2 = 1;
            if (this.positions == null) {
                this.positions = loadShortTable("t", this.positions, 6);
            }

            if (this.courseBoxes == null) {
                this.courseBoxes = loadShortTable("s", this.courseBoxes, 29);
            }

            if (this.animations == null) {
                this.animations = loadShortTable("a", this.animations, 29);
            }

            if (this.courseData == null) {
                this.courseData = loadByteTable("i", this.courseData, 29);
            }

            if (this.animationFrames == null) {
                this.animationFrames = loadByteTable("d", this.animationFrames, 29);
            }

            this.setState((byte) 0);
            this.activeSlot = 0;
            this.loadingProgress = 0;
        }
    }

    private void loadSkillImages() {
        this.bgImage = null;
        this.extraImageB = null;
        this.extraImageC = null;
        this.arrowImages5 = null;
        this.cornerImageB = null;
        this.cornerImageA = null;
        this.cornerImageB = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s1.png");
        this.cornerImageA = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s0.png");
        this.arrowImages5 = new Image[11];
        // Language 10 borrows the images of language 8
        byte savedLang = this.languageIndex2;
        if (this.languageIndex2 == 10) {
            this.languageIndex2 = 8;
        }

        this.bgImage = loadImage("/" + languageDirs[this.languageIndex2] + "skilla/ss.png");
        // Maps the grid cursor through itemOrder, e.g. baseTime 0 loads s2.png. The short variant
        // uses aboutItem directly instead.
        this.extraImageB = loadImage("/" + languageDirs[this.languageIndex2] + "skillb/s" + itemOrder[this.baseTime] + ".png");
        // s1.png is chosen for aboutItem 0 to 9 or 20 to 23, s0.png otherwise.
        if ((this.aboutItem < 0 || this.aboutItem > 9) && (this.aboutItem < 20 || this.aboutItem > 23)) {
            this.extraImageC = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s0.png");
        } else {
            this.extraImageC = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s1.png");
        }

        for (int index = 0; index < 11; ++index) {
            // The 11 numbered images come from the resource root and are shared by every language.
            this.arrowImages5[index] = loadImage("/" + index + ".png");
        }

        // Restores the real language so the fallback only affects these paths.
        this.languageIndex2 = savedLang;
    }

    private void loadSkillImagesShort() {
        this.bgImage = null;
        this.extraImageB = null;
        this.extraImageC = null;
        this.arrowImages5 = null;
        this.arrowImages5 = new Image[11];
        byte savedLang = this.languageIndex2;
        // Same language fallback and restore as in loadSkillImages.
        if (this.languageIndex2 == 10) {
            this.languageIndex2 = 8;
        }

        this.bgImage = loadImage("/" + languageDirs[this.languageIndex2] + "skilla/ss.png");
        this.extraImageB = loadImage("/" + languageDirs[this.languageIndex2] + "skillb/s" + this.aboutItem + ".png");
        if ((this.aboutItem < 0 || this.aboutItem > 9) && (this.aboutItem < 20 || this.aboutItem > 23)) {
            this.extraImageC = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s0.png");
        } else {
            this.extraImageC = loadImage("/" + languageDirs[this.languageIndex2] + "skillc/s1.png");
        }

        for (int index = 0; index < 11; ++index) {
            this.arrowImages5[index] = loadImage("/" + index + ".png");
        }

        this.languageIndex2 = savedLang;
    }

    private void handleSoftKey(int key) {
        // Keys pair with the numeric pad: -5 with 5, -2 with 8, -1 with 2, -3 with 4, -4 with 6.
        // -6 also activates.
        if (key != -5 && key != -6 && key != 53) {
            if (key != -2 && key != 56) {
                if (key != -1 && key != 50) {
                    if (key != -3 && key != 52) {
                        if (key != -4 && key != 54) {
                            if (key == -16 || key == -7) {
                                this.setState((byte) 2);
                                // Music restarts only when bonusUnlocked is set.
                                if (this.bonusUnlocked) {
                                    playMidi("/6.mid", Integer.MAX_VALUE);
                                }
                            }

                        } else {
                            // elapsed cycles over 0 to imageCount - 1. With imageCount 0, a left
                            // press sets it to -1.
                            if (elapsed >= imageCount - 1) {
                                elapsed = 0;
                            } else {
                                ++elapsed;
                            }
                        }
                    } else if (elapsed <= 0) {
                        elapsed = imageCount - 1;
                    } else {
                        --elapsed;
                    }
                } else if (baseY2 <= 243) {
                    baseY2 = 268;
                } else {
                    baseY2 -= 25;
                }
            } else if (baseY2 >= 268) {
                baseY2 = 243;
            } else {
                baseY2 += 25;
            }
        } else if (baseY2 == 268) {
            counter = 0;
            this.setState((byte) 2);
        } else if (baseY2 == 243) {
            this.stopMusic();
            // currentTrack is compared to the literal strings "true" and "false"; any other value
            // does nothing here.
            if (currentTrack.equals("true")) {
                try {
                    // Opens the link picked by elapsed, then exits. If the request throws, the
                    // trace is printed and exit is skipped.
                    this.sports.platformRequest(this.linkUrls[elapsed]);
                    this.sports.exit();
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (currentTrack.equals("false")) {
                this.stopMusic();
                counter = 1;
            }
        }
    }

    private void handleBack(int key) {
        // -16 closes the player and exits; any other key returns to state 2.
        if (key == -16) {
            this.stopMusic();

            try {
                if (this.player != null && this.player.getState() != 0) {
                    this.player.close();
                    this.player = null;
                }
            } catch (Exception ex) {
            }

            this.sports.exit();
        } else {
            this.setState((byte) 2);
        }

    }

    private void handleDialogKey(int key) {
        switch (key) {
            case -16:
                // -16 toggles the quit prompt. Opening it resets isLoading and loads its images
                // into bossFrames, with slot 0 left null; closing it drops them.
                if (this.isSoundMuted) {
                    this.isSoundMuted = false;
                    this.bossFrames = null;
                } else {
                    this.isSoundMuted = true;
                    this.isLoading = false;
                    this.bossFrames = new Image[5];
                    this.bossFrames[0] = null;
                    this.bossFrames[1] = loadImage("/" + languageDirs[this.languageIndex2] + "quit.png");
                    this.bossFrames[2] = loadImage("/" + languageDirs[this.languageIndex2] + "img_yes_no_str_1.png");
                    this.bossFrames[3] = loadImage("/" + languageDirs[this.languageIndex2] + "img_yes_no_str_0.png");
                    this.bossFrames[4] = loadImage("/img_cursor_0.png");
                }
                break;
            case -5:
            case 53:
                if (!this.isSoundMuted) {
                    switch (this.menuCursor) {
                        case 0:
                            this.setState((byte) 3);
                            break;
                        case 1:
                            this.mode2 = 0;
                            this.setState((byte) 4);
                            break;
                        case 2:
                            this.mode2 = 2;
                            this.setState((byte) 4);
                            break;
                        case 3:
                            // Entry 3 does nothing when addGmgProperty is "false".
                            if (!addGmgProperty.equals("false")) {
                                counter = 0;
                                this.setState((byte) 19);
                            }
                            break;
                        case 4:
                            this.setState((byte) 9);
                            break;
                        case 5:
                            this.setState((byte) 12);
                            break;
                        case 6:
                            this.setState((byte) 14);
                            break;
                        case 7:
                            this.setState((byte) 15);
                            break;
                        case 8:
                            // isSoundMuted is always false inside this branch, so entry 8 always
                            // opens the quit prompt.
                            if (!this.isSoundMuted) {
                                this.isSoundMuted = true;
                                this.isLoading = false;
                                this.bossFrames = new Image[5];
                                this.bossFrames[0] = null;
                                this.bossFrames[1] = loadImage("/" + languageDirs[this.languageIndex2] + "quit.png");
                                this.bossFrames[2] = loadImage("/" + languageDirs[this.languageIndex2] + "img_yes_no_str_1.png");
                                this.bossFrames[3] = loadImage("/" + languageDirs[this.languageIndex2] + "img_yes_no_str_0.png");
                                this.bossFrames[4] = loadImage("/img_cursor_0.png");
                            } else if (this.isLoading) {
                                this.stopMusic();

                                try {
                                    if (this.player != null && this.player.getState() != 0) {
                                        this.player.close();
                                        this.player = null;
                                    }
                                } catch (Exception ex) {
                                }

                                this.sports.exit();
                            } else {
                                this.isSoundMuted = false;
                                this.bossFrames = null;
                            }
                    }
                } else if (this.isLoading) {
                    this.stopMusic();

                    try {
                        if (this.player != null && this.player.getState() != 0) {
                            this.player.close();
                            this.player = null;
                        }
                    } catch (Exception ex) {
                    }

                    this.sports.exit();
                } else {
                    this.isSoundMuted = false;
                    this.bossFrames = null;
                }
                break;
            case -4:
            case -3:
            case 52:
            case 54:
                // While the prompt is open, left and right flip isLoading. Fire then exits when it
                // is true and closes the prompt when it is false.
                if (this.isSoundMuted) {
                    if (!this.isLoading) {
                        this.isLoading = true;

                    } else {
                        this.isLoading = false;
                    }
                }
                break;
            case -2:
            case 56:
                if (!this.isSoundMuted) {
                    // Clearing the old flag before setting the new one keeps exactly one
                    // menuSelected entry true.
                    this.menuSelected[this.menuCursor] = false;
                    ++this.menuCursor;
                    // With addGmgProperty "false", entry 3 is stepped over in both directions,
                    // e.g. 2 goes to 4 and 4 to 2. The cursor wraps within 0 to 8 to match the
                    // nine menuSelected flags.
                    if (addGmgProperty.equals("false") && this.menuCursor == 3) {
                        ++this.menuCursor;
                    }

                    if (this.menuCursor > 8) {
                        this.menuCursor = 0;
                    }

                    this.menuSelected[this.menuCursor] = true;
                }
                break;
            case -1:
            case 50:
                if (!this.isSoundMuted) {
                    this.menuSelected[this.menuCursor] = false;
                    --this.menuCursor;
                    if (addGmgProperty.equals("false") && this.menuCursor == 3) {
                        --this.menuCursor;
                    }

                    if (this.menuCursor < 0) {
                        this.menuCursor = 8;
                    }

                    this.menuSelected[this.menuCursor] = true;
                }
        }

    }

    private void prevTab() {
        // Cycles inputState over 0 to inputMode and keeps one menuFlags entry true. inputMode must
        // stay below 6, the length of menuFlags.
        this.menuFlags[this.inputState] = false;
        this.inputState = (byte) (inputState - 1);
        if (this.inputState < 0) {
            this.inputState = this.inputMode;
        }

        this.menuFlags[this.inputState] = true;
    }

    private void nextTab() {
        // Same cycle as prevTab in the other direction.
        this.menuFlags[this.inputState] = false;
        this.inputState = (byte) (inputState + 1);
        if (this.inputState > this.inputMode) {
            this.inputState = 0;
        }

        this.menuFlags[this.inputState] = true;
    }

    private void fillBlack() {
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }

    private void fillWhite() {
        // 16777215 is 0xFFFFFF, white.
        this.graphics.setColor(16777215);
        this.graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }

    private void drawImageSafe(Image image, int x, int y, int anchor) {
        if (image != null) {
            this.graphics.drawImage(image, x, y, anchor);
        }

    }

    private void drawImageAnchored(Image image, int x, int y) {
        if (image != null) {
            // 20 is Graphics.TOP | Graphics.LEFT. Null images are skipped, so a missing resource
            // draws nothing.
            this.graphics.drawImage(image, x, y, 20);
        }

    }
}

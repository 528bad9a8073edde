import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private Font font;
    private Thread gameThread;
    private XSports sports;

    private int tickCount = 0;
    private int frameCount = 0;
    private int stepCount = 0;

    private Graphics graphics;
    private AssetLoader assetLoader;
    private byte mode = 0;
    private static boolean firstRun = false;
    private static String currentTrack;
    private static String imageFormat;
    private static int counter = 0;
    private static int baseY2 = 268;
    private static int elapsed = 0;
    private static int imageCount = 0;
    private static int baseY3 = 119;
    /**
     * 29 entries indexed by bodyState 0..28; it supplies the bonus in triggerAction.
     */
    private byte[] durationTable = {2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10,
							10, 10, 12, 12, 12, 14, 14
						};
    /**
     * 28 entries indexed by the index passed to matchesType and compared with sideOf.
     */
    private byte[] trickFlags = {0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0,
									1, 1, 0, 0, 1, 1, 0
								};
   
    private byte[] bodyFrames = {6, 6, 6};
    private static String[] itemNamesEs;
    private String[] languageDirs = {"english/", "france/", "spanish/"};
    private byte[] flagBuffer;
    private byte languageIndex;
    private byte[] phaseTable = {3, 2, 1, 1}; //Points
    private byte[] cellStates;
    private int[] _trackMap;
    private byte[] matchedFlags;
    private int[] choices = {-1, -1, -1}; //SLOT 1-2-3
    private boolean[] pressed;
    private boolean[] menuChoices = {true, false, false};
    private boolean[] enabledSlots = {true, false, false, false};
    private byte[][] courseLayout;
    private byte[] buffer;
    private int[][] moveLog;
    private int[] columnHeights;
    private boolean dropMode;
    private int screenHeight;
    private int screenWidth;
    private int targetY;
    private int lastState = -1;
    private int scrollOffset;
    private int pageIndex;
    private boolean hasTabs;
    private boolean finished2;
    private int baseTime;
    private int trickIndex;
    private byte lastKey = -99;
    private byte mode2;
    private byte state;
    private int scrollX;
    private int dialogY;
    private int countdown;
    private int flipCount;
    private int delayCounter;
    private int eventIndex;
    private int lastFrame;
    private int frameTimer;
    private int anchorX;
    private int anchorY;
    private int frameIndex = -1;
    private int bgFrame;
    private byte active;
    private boolean invincible;
    private int airTime;	
    private byte animDelay = 5;
    private boolean flagSet;
    private int jumpStartX;
    private int comboStartY;
    private int bonusPoints;
    private int animFrame;
    private int best;
    private int fadeX;
    private int animStep;
    private int animSpeed;
    private int flashCount2;
    private byte subState;
    private boolean choiceMade;
    private byte subState2;
    private byte variant;
    private byte direction;
    private byte bodyState;
    private byte lastTrack;
    private int comboCount2;
    private boolean finished3;
    private int alphaTimer;
    private byte dayOffset;
    private boolean isSoundPlaying;
    private boolean confirmed;
    private int activeIndex;
    private boolean hasAction;
    private boolean hasSave;
    private boolean hintShown;
    private boolean optionEnabled;
    private byte difficulty;
    private boolean isSlow;
    private boolean gameStarted;
    private boolean hasItem;
    private byte colIndex;
    private byte initialColIndex;
    private int health;
    private byte flipDirection;
    private byte landingQuality;
    private byte bonusLevel;
    private byte flagB;
    private int progress;
    private Image[] cornerImages;
    private int frameIndex2 = 0;
    private Image[] buttonImages;
    private Image[] bannerAltFrames;

    public final synchronized void paint(Graphics graphics) {
        this.graphics = graphics;
        if (this.graphics == null) {
            this.graphics = graphics;
            // Clear the screen
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, screenWidth, 299);
            graphics.setColor(0x000000);
            graphics.fillRect(0, 299, screenWidth, screenHeight - 299);
        }

        this.graphics.setFont(this.font);
        refreshVisible();

        this.graphics.setColor(0x000000);
        // A 3-pixel black strip is drawn just below screenHeight, then the clip is set back to the
        // full screen for later drawing.
        this.graphics.setClip(0, screenHeight, screenWidth, 3);
        this.graphics.fillRect(0, screenHeight, screenWidth, 3);
        this.graphics.setClip(0, 0, screenWidth, screenHeight);

        // && binds tighter than ||, so lastKey 5 always loads, and lastKey 18 loads only while
        // health is not 0.
        if (lastKey == 5 || lastKey == 18 && health != 0) loadReturnImages();
        if (lastKey != -2) this.graphics.drawImage(cornerImages[1], 0, 290, 0);

        System.gc();
        // frameIndex2 cycles 0..79, so the extra collection runs once every 80 paints.
        frameIndex2 = (frameIndex2 + 1) % 80;
        if (frameIndex2 == 0) System.gc();
    }

    /**
     * Save layout used here: 0 difficulty, 1 slow flag, 2 alpha choice, 3 option flag, 4..7 slot
     * data, 8..11 and 13..16 restored counters, 12 number of pressed entries.
     */
    private void applySettings() {
        difficulty = (byte) assetLoader.saveData[0];
        clearVisited();
        if (assetLoader.saveData[1] != 0) {
            this.isSlow = true;
        } else {
            this.isSlow = false;
        }
        // 0, 1 and 2 map to 150, 200 and 250. Any other value leaves alphaTimer as it was.
        switch (assetLoader.saveData[2]) {
            case 0:
                alphaTimer = 150;
                break;
            case 1:
                alphaTimer = 200;
                break;
            case 2:
                alphaTimer = 250;
                break;
            default:
                break;
        }
        applyLevelConfig();
    }

    private void applyLevelConfig() {
        if (assetLoader.saveData[3] != 0) {
            this.optionEnabled = true;
        } else {
            this.optionEnabled = false;
        }
        // the first slot entry that matches is cleared in the save data
        for (int i2 = 0; i2 < this.choices.length; i2++) {
            int value = assetLoader.saveData[i2 + 4];
            int match = -1;
            switch (i2) {
                case 0:
                    if (value == 3) {
                        match = 0;
                    }
                    break;
                case 1:
                    if (value == 3) {
                        match = 1;
                    }
                    break;
                case 2:
                    match = 3;
                    break;
                default:
                    break;
            }
            if (match != -1) {
                assetLoader.saveData[i2 + 4] = -1;
                break;
            }
        }
        // Casts keep only the low byte, so stored values must lie in -128..127.
        this.choices[0] = (byte) assetLoader.saveData[4];
        this.choices[1] = (byte) assetLoader.saveData[5];
        this.choices[2] = (byte) assetLoader.saveData[7];
        findFirstSlot();
        int numLevels = assetLoader.saveData[12];
        resetPressed();
        // numLevels must not exceed pressed.length, or this throws. Entries 0 to numLevels - 1
        // become true.
        for (int i3 = 0; i3 < numLevels; i3++) {
            this.pressed[i3] = true;
        }
        jumpStartX = assetLoader.saveData[8];
        comboStartY = assetLoader.saveData[9];
        bonusPoints = assetLoader.saveData[10];
        animFrame = assetLoader.saveData[11];
        colIndex = (byte) assetLoader.saveData[13];
        initialColIndex = colIndex;
        fadeX = assetLoader.saveData[14];
        best = assetLoader.saveData[15];
        flashCount2 = assetLoader.saveData[16];
    }       

    private String[] loadTextLines(String name) {
        String[] lines = null;
        try {
            InputStream stream = getClass().getResourceAsStream(new StringBuffer().append("/").append(name).append(".txt").toString());
            // The whole resource is read with one read() sized by available(). Any exception,
            // including a missing resource, returns null or a partly filled array.
            int size = stream.available();
            byte[] data = new byte[size];
            stream.read(data, 0, size);
            stream.close();
            String text = new String(data);
            int length = text.length();
            int start = 0;
            int count = 0;
            // lines end with "\r\n"; text after the last line break is ignored
            while (start < length) {
                int next = length;
                for (int pos = start; pos < length; pos++) {
                    if (text.charAt(pos) == '\n') {
                        next = pos + 1;
                        count++;
                        break;
                    }
                }
                start = next;
            }
            lines = new String[count];
            start = 0;
            int index = 0;
            while (start < length) {
                int next = length;
                for (int pos = start; pos < length; pos++) {
                    if (text.charAt(pos) == '\n') {
                        // pos - 1 drops the '\r' before each '\n'. "ab\r\ncd\r\n" gives {"ab",
                        // "cd"}. A line ending in a bare '\n' loses its last character.
                        lines[index] = text.substring(start, pos - 1);
                        next = pos + 1;
                        index++;
                        break;
                    }
                }
                start = next;
            }
        } catch (Exception exception) {
        }
        System.gc();
        return lines;
    }

    private void saveSettings() {
        assetLoader.saveData[0] = difficulty;
        if (isSlow) {
            assetLoader.saveData[1] = 1;
        } else {
            assetLoader.saveData[1] = 0;
        }
        assetLoader.commit(true);
    }

    private void saveProgress() {
        assetLoader.commit(true);
    }

    /**
     * Slot choices go to save indices 4 to 6 and are committed immediately.
     */
    private void savePieces() {
        assetLoader.saveData[4] = choices[0];
        assetLoader.saveData[5] = choices[1];
        assetLoader.saveData[6] = choices[2];
        assetLoader.commit(true);
    }

    private void triggerAction(int action) {
        lastFrame = 0;
        switch (action) {          
            case 0:
                flagBuffer[0]++;          	
                addScore(phaseTable[0]);               
                lastFrame = phaseTable[0];
                recordMove(1, phaseTable[0], -1);
                break;
            case 1:
                flagBuffer[1]++;
                addScore(phaseTable[1]);
                lastFrame = phaseTable[1];
                recordMove(1, phaseTable[1], -1);
                break;
            case 2:
                flagBuffer[2]++;
                addScore(phaseTable[2]);
                lastFrame = phaseTable[2];
                recordMove(1, phaseTable[2], -1);
                break;
            case 4:
                recordMove(5, -5, -1);
                addStat(5);
                action = 3;
                vibrate2(400);
                break;
            case 5:
                action = 7;
                break;
            case 6:
                flagBuffer[3]++;
                // phaseTable[3] is the deduction; entries 0 to 2 are the awards.
                addScore(-phaseTable[3]);
                lastFrame = -1*phaseTable[3];
                recordMove(5, -2 * 5, -1);
                action = 8;
                vibrate2(400);
                break;
            case 7:
                recordMove(6, -2 * 5, -1);
                addStat(2 * 5);
                action = 3;
                vibrate2(1000);
                break;
            case 8:
                recordMove(9, -2 * 5, -1);
                addStat(2 * 5);
                action = 3;
                vibrate2(1000);
                break;
            case 9:
                recordMove(8, -2 * 5, -1);
                addStat(2 * 5);
                action = 3;
                vibrate2(1000);
                break;
            case 10:
                if (dropMode) {
                    // In drop mode, bodyState 28 records the move without adding score.
                    if (bodyState == 28) {
                        recordMove(7, 0, -1);
                    } else {
                        flagBuffer[0]++;
                        addScore(phaseTable[0]);
                        // Bonus is integer division, so durationTable[bodyState] / languageIndex
                        // with bodyState 4 and languageIndex 1 gives 3 + 4 = 7 points.
                        // languageIndex must never be 0 here or the division throws.
                        lastFrame = phaseTable[0] + durationTable[bodyState] / languageIndex;
                        recordMove(7, phaseTable[0] + durationTable[bodyState] / languageIndex, bodyState);
                    }
                    action = 9;
                } else {
                    flagBuffer[0]++;
                    addScore(phaseTable[0]);
                    lastFrame = phaseTable[0] + durationTable[bodyState] / languageIndex;
                    action = 0;
                    recordMove(4, phaseTable[0] + durationTable[bodyState] / languageIndex, bodyState);
                }
                break;
            case 11:
                if (dropMode) {
                    if (bodyState == 28) {
                        recordMove(7, -1, -1);
                    } else {
                        flagBuffer[1]++;
                        addScore(phaseTable[1]);
                        lastFrame = phaseTable[1] + durationTable[bodyState] / languageIndex;
                        recordMove(7, phaseTable[1] + durationTable[bodyState] / languageIndex, bodyState);
                    }
                    action = 9;
                } else {
                    flagBuffer[1]++;
                    addScore(phaseTable[1]);
                    lastFrame = phaseTable[1] + durationTable[bodyState] / languageIndex;
                    action = 1;
                    recordMove(4, phaseTable[1] + durationTable[bodyState] / languageIndex, bodyState);
                }
                break;
            case 12:
                if (dropMode) {
                    if (bodyState == 28) {
                        recordMove(7, 0, -1);
                    } else {
                        flagBuffer[2]++;
                        addScore(phaseTable[2]);
                        lastFrame = phaseTable[2] + durationTable[bodyState] / languageIndex;
                        recordMove(7, phaseTable[2] + durationTable[bodyState] / languageIndex, bodyState);
                    }
                    action = 9;
                } else {
                    flagBuffer[2]++;
                    addScore(phaseTable[2]);
                    lastFrame = phaseTable[2] + durationTable[bodyState] / languageIndex;
                    action = 2;
                    recordMove(4, phaseTable[2] + durationTable[bodyState] / languageIndex, bodyState);
                }
                break;
            case 13:
                recordMove(3, -1, -1);
                addStat(1);
                action = 3;
                vibrate2(400);
                break;
            case 14:
                recordMove(2, -1, -1);
                addStat(1);
                action = 3;
                vibrate2(400);
                break;
            case 15:
                recordMove(7, 0, 0);
                action = 9;
                break;
            default:
                break;
        }
        delayCounter = 5;
        // eventIndex receives the remapped action, not the one passed in. For example, 4, 7, 8, 9,
        // 13 and 14 become 3, and 10 to 12 become 0 to 2 or 9. Unlisted actions pass through
        // unchanged, and delayCounter is set to 5 for every action.
        eventIndex = action;
    }

    private void changeEnergy(int amount) {
        // While invincible, energy never changes.
        if (invincible) {
            return;
        }
        // active is a byte, so the sum wraps before the clamp if the amount is large. Normally it
        // is kept within 0..20, so 18 + 5 gives 20.
        active += amount;
        if (amount >= 0) {
            if (active > 20) {
                active = 20;
            }
        } else if (active <= 0) {
            active = 0;
        }
    }

    private void addScore(int points) {
        animStep += points;
        // The score never drops below 0, so the penalty in action 6 cannot make it negative.
        if (animStep < 0) {
            animStep = 0;
        }
    }

    private void onMenuChoice(int menu, int option) {
        if (menu == 1) {
            switch (option) {
                // Menu 1 maps option 5 to action 2, options 6 and 8 to action 1, and option 7 to
                // action 0. Other options do nothing.
                case 5:
                    triggerAction(2);
                    break;
                case 6:
                case 8:
                    triggerAction(1);
                    break;
                case 7:
                    triggerAction(0);
                    break;
            }
        } else if (menu == 7) {
            if (choiceMade) {
                // With choiceMade, options are shifted down. Options 0 and 1 become 0, 2 and 3
                // become 1, and 4 or more become option - 2.
                option--;
                if (option < 0) {
                    option = 0;
                } else if (option >= 2) {
                    option--;
                }
            }
            switch (option) {
                case 0:
                    triggerAction(12);
                    break;
                case 1:
                    triggerAction(11);
                    break;
                default:
                    triggerAction(10);
                    break;
            }
        }
    }

    private void recordMove(int i2, int i3, int i4) {
        // In mode two nothing is logged.
        if (mode2 == 2) {
            return;
        }
        // There is no bounds check. flipDirection is a byte that only resetGame sets back to 0, so
        // moves recorded between resets must stay below moveLog.length.
        moveLog[flipDirection][0] = i2;
        moveLog[flipDirection][1] = i3;
        moveLog[flipDirection][2] = i4;
        flipDirection = (byte) (flipDirection + 1);
    }

    private void recordDefaultMoves() {
        // Two marker entries, 99 then 90, each taking one moveLog row.
        recordMove(99, 0, 0);
        recordMove(90, 0, 0);
    }

    private void findFirstSlot() {
        int slot = -1;
        // only the third slot holds a pending action
        for (int i2 = 0; i2 < choices.length; i2++) {
            if (choices[i2] >= 0) {
                switch (i2) {
                    case 2:
                        slot = i2;
                        break;
                }
            }
            if (slot != -1) {
                break;
            }
        }
        if (slot != -1) {
            hasAction = true;
            activeIndex = slot;
        } else {
            hasAction = false;
        }
    }

    private boolean hasPendingAction() {
        if (hasAction) {
            return true;
        } else {
            return false;
        }
    }

    private void checkPattern() {
        if (isActiveMode()) {
            int correct = 0;
            for (int i2 = 0; i2 < trickSequences[trickIndex].length; i2++) {
                // Entries of _trackMap equal to -1 are unset: they neither fail nor count.
                // _trackMap must be at least as long as the sequence.
                if (trickSequences[trickIndex][i2] != _trackMap[i2]) {
                    if (_trackMap[i2] != -1) {
                        frameIndex = 29 + dayOffset;
                        comboCount2 = 1;
                        break;
                    }
                } else {
                    correct++;
                    if (correct == trickSequences[trickIndex].length) {
                        // Remaining timer frames divided by 10. With dayOffset 5 and frameIndex
                        // 14, (34 - 14) / 10 = 2. Setting frameIndex to 29 + dayOffset ends the
                        // timer.
                        frameTimer = ((29 + dayOffset) - frameIndex) / 10;
                        frameIndex = 29 + dayOffset;
                        comboCount2 = 2;
                        bodyState = (byte) trickIndex;
                        break;
                    }
                }
            }
        } else {
            int count = 0;
            for (int i2 = 0; i2 < matchedFlags.length; i2++) {
                matchedFlags[i2] = 0;
            }
            for (int i2 = 0; i2 < courseLayout.length; i2++) {
                int exits = 0;
                for (int col = 0; col < courseLayout[i2].length; col++) {
                    // A row is skipped once marked mismatched. Unset columns are skipped too, so a
                    // row can only match when every one of its columns is set and equal.
                    if (_trackMap[col] != -1 && matchedFlags[i2] == 0) {
                        if (courseLayout[i2][col] != _trackMap[col]) {
                            matchedFlags[i2] = 1;
                            break;
                        } else {
                            exits++;
                            if (exits == courseLayout[i2].length) {//pattern match in track
                                frameTimer = ((29 + dayOffset) - frameIndex) / 10;
                                frameIndex = 29 + dayOffset;
                                comboCount2 = 2;
                                bodyState = buffer[i2];
                                break;
                            }
                        }
                    }
                }
                if (comboCount2 == 2) {
                    break;
                }
            }
            // The attempt fails only when every course row was marked as mismatched.
            for (int i2 = 0; i2 < courseLayout.length; i2++) {
                if (matchedFlags[i2] == 1) {
                    count++;
                    if (count == courseLayout.length) {
                        comboCount2 = 1;
                        frameIndex = 29 + dayOffset;
                    }
                }
            }
        }
    }

    private boolean isFinished() {
        if (finished3) {
            return true;
        } else {
            return false;
        }
    }

    private void handleTimerPhase(int phase) {
        // Reaching phase 3 keeps frameIndex and only raises the sound flag. Any other phase
        // restarts frameIndex at 0.
        if (frameIndex == phase) {
            if (phase == 3) {
                isSoundPlaying = true;
            } else {
                frameIndex = 0;
            }
            subState = 0;
            changeStage((byte) 4);
            return;
        }
        setOffset(getKickX(), getKickY());
    }

    private boolean isSelectedState() {
        if (variant == 0 || variant == 1 || variant == 4 || variant == 5) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isActiveMode() {
        if (isModeTwo() || isModeOne() || lastKey == 18) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isModeTwo() {
        if (mode2 == 2) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isModeOne() {
        if (mode2 == 1 && hintShown) {
            return true;
        } else {
            return false;
        }
    }

    private boolean matchesType(byte value, int index) {
        int side = sideOf(value);
        if (trickFlags[index] == side) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isMenuState() {
        if (subState2 != 6 && subState2 != 7 && subState2 != 8) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasProgress(int i2) {
        if (progress >= i2) {
            return true;
        } else {
            return false;
        }
    }

    private void checkEnergy() {
        if (active <= 0) {
            triggerAction(7);
        }
    }

    private void advanceState(int state) {
        int RANGE_MIDDLE;
        int RANGE_FINAL;
        if (state == 0) {
            RANGE_MIDDLE = 0;
            RANGE_FINAL = 2;
        } else {
            RANGE_MIDDLE = 2;
            RANGE_FINAL = 4;
        }
        // frameIndex -1 after a reset counts as below 3. From 5 upward, subState and variant are
        // left unchanged. For example, state 1, direction 2 and frameIndex 4 give variant 6.
        if (frameIndex < 3) {
            subState = 4;
            variant = (byte) (direction + RANGE_MIDDLE);
        } else if (frameIndex < 5) {
            subState = 4;
            variant = (byte) (direction + RANGE_FINAL);
        }
    }

    private void updateFlag() {
        // Only frames 5 to 8 set the flag and record the background frame.
        if (frameIndex >= 5 && frameIndex <= 8) {
            flagSet = true;
            bgFrame = frameIndex;
        }
    }

    private void updateReverse(byte i2, byte i3) {
        // A difference turns on the option shift used by menu 7 in onMenuChoice.
        if (i2 == i3) {
            choiceMade = false;
        } else {
            choiceMade = true;
        }
    }

    private boolean isSpecialItem() {
        if (bodyState == 7 || bodyState == 8 || bodyState == 12 || bodyState == 13 || bodyState == 14 || bodyState == 15 || bodyState == 16 || bodyState == 17 || bodyState == 18 || bodyState == 19) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasAnySlot() {
        for (int i2 = 0; i2 < choices.length; i2++) {
            if (choices[i2] != -1) {
                return true;
            }
        }
        return false;
    }

    private void clearPendingSlot() {
        if (hasPendingAction()) {
            hasAction = false;
            // The cleared slot is written back to storage at once.
            choices[activeIndex] = -1;
            savePieces();
        }
    }

    private void resetCursor() {
        setPair(anchorX, anchorY);
        countdown = 0;
        flipCount = 0;
        // Centres the view on the anchor with a 26/52 offset. For example, anchorX 100 with
        // screenWidth 240 gives scrollX 6.
        int i2 = anchorX - screenWidth / 2 + 26;
        int i3 = anchorY - screenHeight / 2 + 52;
        scrollX = i2;
        dialogY = i3;
    }

    private void setMuteFlags() {
        if (confirmed) {
            menuChoices[0] = true;
            menuChoices[1] = false;
            menuChoices[2] = false;
        } else {
            menuChoices[0] = false;
            menuChoices[1] = true;
            menuChoices[2] = false;
        }
    }

    private void resetGame() {
        mode = 0;
        progress = 0;
        direction = 2;
        changeStage((byte) -1);
        resetCursor();
        findFirstSlot();
        if (choices[0] != -1) {
            // Slot value 0 gives 5 extra timer frames, and 1 or 2 give 10. Any other non-negative
            // value leaves dayOffset as it was.
            switch (choices[0]) {
                case 0:
                    dayOffset = 5;
                    break;
                case 1:
                    dayOffset = 10;
                    break;
                case 2:
                    dayOffset = 10;
                    break;
            }
        } else {
            dayOffset = 0;
        }
        if (choices[1] != -1) {
            active = 10;
            switch (choices[1]) {
                case 1:
                    animDelay = 10;
                    break;
                case 3:
                    invincible = true;
                    active = 20;
                    break;
            }
        } else {
            animDelay = 5;
            invincible = false;
            active = 10;
        }
        gameStarted = false;
        hasItem = false;
        confirmed = false;
        choiceMade = false;
        delayCounter = 0;
        isSoundPlaying = false;
        airTime = 0;
        flagSet = false;
        subState = 0;
        frameIndex = -1;
        finished3 = false;
        // In state 5 the score carries over into the new round.
        if (state != 5) {
            animStep = 0;
        }       
        animSpeed = 0;
        for (int i2 = 0; i2 < moveLog.length; i2++) {
            for (int i3 = 0; i3 < 3; i3++) {
                moveLog[i2][i3] = -1;
            }
        }
        flipDirection = 0;
        for (int i2 = 0; i2 < columnHeights.length; i2++) {
            columnHeights[i2] = -1;
        }
        landingQuality = 0;
        bonusLevel = 0;
        flagB = 0;
        for (int i2 = 0; i2 < flagBuffer.length; i2++) {
            flagBuffer[i2] = 0;
        }
        lastTrack = -1;
        // Sets the bonus divisor used by triggerAction to 1.
        languageIndex = 1;

        if (isModeTwo()) {
            // finished2 ends true on every path; only hasTabs depends on baseTime 28 or 29.
            if (baseTime == 28 || baseTime == 29) {
                hasTabs = false;
                finished2 = true;
            } else {
                hasTabs = true;
                finished2 = false;
            }
            finished2 = true;
        } else {
            hasTabs = true;
            finished2 = true;
        }
        hasSave = false;
    }

    private static void selectOnly(boolean[] flags, int index) {
        // Exactly one flag is true afterwards, or none when index is out of range.
        for (int i2 = 0; i2 < flags.length; i2++) {
            if (index == i2) {
                flags[i2] = true;
            } else {
                flags[i2] = false;
            }
        }
    }
}

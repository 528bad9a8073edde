import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    private static String addGmgProperty;
    private static String gmgImageFormat;
    private Font mainFont;
    private XSports midlet;
    private Image backgroundImage;
    private int animFrame;
    private int animTick;
    /**
     * Proportional face, bold style, small size.
     */
    private Font smallFont = Font.getFont(64, 1, 8);
    private Image avatarImage;
    private int dragX;
    private int dragY;
    private int fadeX;
    private Image[] laneImages;
    private int animStep;
    private int health;
    private Graphics graphics;
    private String[] trickNames = null;
    private Image[] backgroundImages2;
    private Image[] bonusFrames;
    private Image[] backgroundImages3;
    private Image[] cornerImages2;
    /**
     * The row comes from countPressed() and the column from colIndex, both 0..3. drawTopBar shows
     * the entry doubled in three digits, so every entry must stay at or below 499.
     */
    private short[][] barLevels = {
            {10, 20, 40, 50},
            {60, 70, 80, 90},
            {100, 100, 100, 100},
            {100, 100, 100, 100}
    };
    /**
     * Left x of each scrolling-strip copy. drawScrollingStrip changes these in place, so they keep
     * their positions between frames.
     */
    private int[] currentOffsets = {-28, 8, 40, 72, 104, 136, 168, 200, 232};
    private int baseTime;
    private int alphaTimer;
    private int animIndex;
    private int eventIndex;
    private int jumpStartX;
    private int dialogY;
    private Image[] effectImagesAk;
    private Image[] effectImagesAl;
    private int timeTick = 0;
    private int bonusTick = 0;
    private Image lowLifeIcon;
    private byte barRow;
    private int animFrame2;
    private int animCounter;
    private int animTick2;
    private Image[] numberSprites;
    private int[] slotItems;
    private Image[] buttonImages2;
    private Image[] cardDigits;
    private int bgFrame;
    private int animTick3 = 0;
    private Image[] alertImages;
    private Image[] boxImages;
    private Image[] barImages;
    private byte lastKey = -99;
    private Image[] numberImages;
    private boolean active2;
    private int pendingHint;
    private boolean hintShown;
    private byte state;
    private byte active;
    private byte menuCursor;
    private byte subState2;
    private int health2;
    private byte colIndex;
    private byte mode2;
    private int dialogX;
    public boolean introActive = false;


    private static int counter = 0;
    private int best;
    private boolean isSoundMuted;
    private boolean isLoading;
    private Image[] handFrames;
    private Image[] bossFrames;
    /**
     * Maps a dialogY position to an index into trickNames. It is a permutation of 0..27, so
     * dialogY must stay in 0..27 and trickNames needs at least 28 entries.
     */
    private final byte[] itemOrder = {2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21};
    private byte languageIndex2;
    private Image[] endingBgFrames;
    private Image[] endingTextFrames;
    private int screenWidth;
    private int screenHeight;

    /**
     * When addGmgProperty is "true", a MORE GAMES entry is listed fourth and every later entry
     * moves down. For that reason, the cursor y for a menuCursor value depends on this flag.
     */
    private void showMainMenu() {
        this.drawBackground2();
        // addGmgProperty must be set before painting, since equals is called on it. Only the exact
        // string "true" selects these cursor positions.
        if (addGmgProperty.equals("true")) {
            switch (this.menuCursor) {
                case 0:
                    this.drawBackButton(62);
                    break;
                case 1:
                    this.drawBackButton(88);
                    break;
                case 2:
                    this.drawBackButton(114);
                    break;
                case 3:
                    this.drawBackButton(138);
                    break;
                case 4:
                    this.drawBackButton(162);
                    break;
                case 5:
                    this.drawBackButton(188);
                    break;
                case 6:
                    this.drawBackButton(218);
                    break;
                case 7:
                    this.drawBackButton(246);
                    break;
                case 8:
                    this.drawBackButton(266);
                    break;

            }

        } else {
            switch (this.menuCursor) {
                case 0:
                    this.drawBackButton(62);
                    break;
                case 1:
                    this.drawBackButton(88);
                    break;
                case 2:
                    this.drawBackButton(114);
                    break;
                case 3:
                    this.drawBackButton(138);
                    break;
                case 4:
                    this.drawBackButton(142);
                    break;
                case 5:
                    this.drawBackButton(166);
                    break;
                case 6:
                    this.drawBackButton(192);
                    break;
                case 7:
                    this.drawBackButton(222);
                    break;
                case 8:
                    this.drawBackButton(246);
                    break;

            }
        }
        // backgroundImage is drawn after the cursor, so it is painted over it.
        drawImageAnchored(this.backgroundImage, 0, 0);
        this.graphics.setFont(this.smallFont);
        this.graphics.setColor(16316671);
        // languageIndex2 0 is English, 1 is French, and any other value is Spanish. Anchor 17 is
        // HCENTER | TOP, so each line is centred on screenWidth / 2.
        this.graphics.drawString(languageIndex2 == 0 ? "CHALLENGE" : languageIndex2 == 1 ? "D\u00c9FI" : "DESAF\u00cdO", screenWidth / 2, 64, 17);
        this.graphics.drawString(languageIndex2 == 0 ? "QUICK START" : languageIndex2 == 1 ? "JEU RAPIDE" : "INICIO R\u00c1PIDO", screenWidth / 2, 92, 17);
        this.graphics.drawString(languageIndex2 == 0 ? "SKILL PRACTICE" : languageIndex2 == 1 ? "ENTRA\u00ceNEMENT TRICKS  " : "PR\u00c1CT. DE HABILIDAD", screenWidth / 2, 117, 17);
        // Only the exact string "false" leaves out MORE GAMES. Any other value lists it.
        if (addGmgProperty.equals("false")) {
            this.graphics.drawString(languageIndex2 == 0 ? "ITEM SHOP" : languageIndex2 == 1 ? "BOUTIQUE" : "TIENDA", screenWidth / 2, 142, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "ARCHIVE" : languageIndex2 == 1 ? "ARCHIVE" : "ARCHIVO", screenWidth / 2, 164, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "OPTIONS" : languageIndex2 == 1 ? "OPTIONS" : "OPCI\u00d3N", screenWidth / 2, 190, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "HELP" : languageIndex2 == 1 ? "AIDE" : "AYUDA", screenWidth / 2, 220, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "EXIT" : languageIndex2 == 1 ? "QUITTER" : "SALIR", screenWidth / 2, 246, 17);

        } else {
            this.graphics.drawString(languageIndex2 == 0 ? "MORE GAMES" : languageIndex2 == 1 ? "PLUS DES JEUX" : "M\u00c1S JUEGOS", screenWidth / 2, 142, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "ITEM SHOP" : languageIndex2 == 1 ? "BOUTIQUE" : "TIENDA", screenWidth / 2, 164, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "ARCHIVE" : languageIndex2 == 1 ? "ARCHIVE" : "ARCHIVO", screenWidth / 2, 190, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "OPTIONS" : languageIndex2 == 1 ? "OPTIONS" : "OPCI\u00d3N", screenWidth / 2, 220, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "HELP" : languageIndex2 == 1 ? "AIDE" : "AYUDA", screenWidth / 2, 246, 17);
            this.graphics.drawString(languageIndex2 == 0 ? "EXIT" : languageIndex2 == 1 ? "QUITTER" : "SALIR", screenWidth / 2, 268, 17);

        }
        // Draws a band from y 63 to 143 over the menu, with white rules at its top and bottom.
        if (this.isSoundMuted) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 63, screenWidth, 80);
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 63, screenWidth, 3);
            this.graphics.fillRect(0, 140, screenWidth, 3);
            this.graphics.drawImage(this.bossFrames[1], screenWidth / 2, 73, 17);
            // bossFrames[4] is shown through two 33-pixel clip windows. Its columns 0..32 and
            // 167..199 are joined side by side, at x 54 when isLoading is set and at x 134
            // otherwise.
            if (isLoading) {
                this.graphics.setClip(54, 103, 33, this.bossFrames[4].getHeight());
                drawImageAnchored(this.bossFrames[4], 54, 103);
                this.graphics.setClip(87, 103, 33, this.bossFrames[4].getHeight());
                drawImageAnchored(this.bossFrames[4], -80, 103);
            } else {
                this.graphics.setClip(134, 103, 33, this.bossFrames[4].getHeight());
                drawImageAnchored(this.bossFrames[4], 134, 103);
                this.graphics.setClip(167, 103, 33, this.bossFrames[4].getHeight());
                drawImageAnchored(this.bossFrames[4], 0, 103);
            }
            // The clip stays on the Graphics, so it has to be widened again before the remaining
            // frames are drawn.
            this.graphics.setClip(0, 0, 240, 306);
            this.graphics.drawImage(this.bossFrames[2], 66, 108, 0);
            this.graphics.drawImage(this.bossFrames[3], 148, 108, 0);
        }

    }

    /**
     * Fills a 90-pixel-tall band at y n3, symmetric about x 120. From the outside in it has grey
     * 85 for 14 pixels, grey 60 for 14, grey 38 for 40, and black across the middle 104 (68..172).
     */
    private void drawPanels(int index, int n3) {
        int n6 = 14;
        graphics.setColor(85, 85, 85);
        graphics.fillRect(0, n3, n6, 90);
        graphics.fillRect(226, n3, n6, 90);
        graphics.setColor(60, 60, 60);
        graphics.fillRect(14, n3, n6, 90);
        graphics.fillRect(212, n3, n6, 90);
        graphics.setColor(38, 38, 38);
        graphics.fillRect(28, n3, 40, 90);
        graphics.fillRect(172, n3, 40, 90);
        graphics.setColor(0);
        int xStart = 68;
        int graphicWidth = 104;
        graphics.fillRect(xStart, n3, graphicWidth, 90);
    }

    /**
     * Every call moves all copies 10 pixels right, so the scroll speed depends on how often this
     * runs per frame. currentOffsets is shared by the HUD strip and the track banner, and both
     * advance it.
     */
    private void drawScrollingStrip(Image image, int startPosition) {
        int last = (this.currentOffsets.length - 1);
        for (int i = 0; i < this.currentOffsets.length; i++) {
            this.currentOffsets[i] += 10;
            // Each copy is drawn twice, at startPosition + 66 and mirrored at 228 - startPosition,
            // so a larger startPosition moves the two rows toward each other.
            drawImageAnchored(image, this.currentOffsets[i], startPosition + 66);
            drawImageAnchored(image, this.currentOffsets[i], 228 - startPosition);
        }
        // Once the rightmost copy reaches screenWidth it is overwritten as entries shift one slot
        // right. A new leading copy goes image width plus 12 pixels left of the old first one.
        // With screenWidth 240, the initial last entry 232 becomes 242 on the first call and is
        // recycled at once.
        if (this.currentOffsets[last] >= screenWidth) {
            for (int i = this.currentOffsets.length - 1; i > 0; i--) {
                this.currentOffsets[i] = this.currentOffsets[i - 1];
            }
            this.currentOffsets[0] = this.currentOffsets[0] - image.getWidth() - 12;
        }
    }

    /**
     * Maps track 0..5 to a panel offset, and any other value uses 0. The scrolling strip follows
     * the same offset.
     */
    private void drawTrackBanner(int track) {
        int offset = 0;
        switch (track) {
            case 0:
                offset = 0;
                break;
            case 1:
                offset = 20;
                break;
            case 2:
                offset = 40;
                break;
            case 3:
                offset = 64;
                break;
            case 4:
                offset = -27;
                break;
            case 5:
                offset = -57;
                break;
        }
        this.drawPanelRows(offset);
        this.drawScrollingStrip(this.backgroundImages2[0], offset);
    }

    /**
     * Uses its own offset table and draws no scrolling strip.
     */
    private void scrollToPosition(int position) {
        int offset = 0;
        switch (position) {
            case 0:
                offset = -57;
                break;
            case 1:
                offset = -35;
                break;
            case 2:
                offset = -15;
                break;
            case 3:
                offset = 0;
                break;
            case 4:
                offset = 12;
                break;
            case 5:
                offset = 20;
                break;
        }
        this.drawPanelRows(offset);
    }

    /**
     * Draws four bands: two stacked down from offset - 90, and two mirrored up from the bottom. A
     * positive offset narrows the open gap and a negative one widens it. With screenHeight 306 and
     * offset 64, the bands start at -26, 64, 152 and 242.
     */
    private void drawPanelRows(int offset) {
        drawPanels(0, offset - 90);
        drawPanels(0, offset + 0);
        drawPanels(0, screenHeight - 90 - offset);
        drawPanels(0, screenHeight - offset);
    }

    /**
     * Stages 0..14 alternate between laneImages[0] and [1] by parity. stage must not be negative,
     * since a negative stage % 2 gives -1.
     */
    private void drawStageScreen(int stage) {
        this.fillWhite();
        if (stage < 6) {
            drawImageAnchored(this.laneImages[stage % 2], 0, 90);
            drawImageAnchored(this.laneImages[2], 100, 238);
            this.drawTrackBanner(0);
        } else if (stage < 9) {
            drawImageAnchored(this.laneImages[stage % 2], 0, 90);
            // For stages 6..8, laneImages[2] moves 50 pixels per stage, to x 150, 200 and 250.
            drawImageAnchored(this.laneImages[2], 100 + (50 * (stage - 5)), 238);
            this.drawTrackBanner(0);
        } else if (stage < 15) {
            drawImageAnchored(this.laneImages[stage % 2], 0, 90);
            drawImageAnchored(this.laneImages[2], 100, 238);
            switch (stage) {
                case 9:
                    this.drawTrackBanner(1);
                    break;
                case 10:
                    this.drawTrackBanner(2);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    this.drawTrackBanner(3);
                    break;
            }
        } else {
            this.fillBlack();
            switch (stage) {
                // Stage 79 shows only endingTextFrames[1]. Every other stage from 15 up also adds
                // endingTextFrames[0] below it.
                case 79:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    break;
                case 80:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    this.drawImageSafe(this.endingTextFrames[0], screenWidth / 2, 179, 17);
                    break;
                case 81:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    this.drawImageSafe(this.endingTextFrames[0], screenWidth / 2, 179, 17);
                    break;
                case 82:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    this.drawImageSafe(this.endingTextFrames[0], screenWidth / 2, 179, 17);
                    break;
                case 83:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    this.drawImageSafe(this.endingTextFrames[0], screenWidth / 2, 179, 17);
                    break;
                default:
                    this.drawImageSafe(this.endingTextFrames[1], screenWidth / 2, 69, 17);
                    this.drawImageSafe(this.endingTextFrames[0], screenWidth / 2, 179, 17);
                    break;
            }
            this.drawImageSafe(this.endingBgFrames[0], 120, 200, 17);
        }
    }

    /**
     * Draws a downward triangle in the given colour. Its rows are 11, 9, 7, 5, 3 and 1 pixels
     * wide, centred on x 188 from y 191 down to the tip at (188, 197).
     */
    private void drawArrowIcon(int red, int green, int blue) {
        this.graphics.setColor(red, green, blue);
        this.graphics.fillRect(183, 191, 11, 2);
        this.graphics.fillRect(184, 192 + 1, 9, 1);
        this.graphics.fillRect(185, 193 + 1, 7, 1);
        this.graphics.fillRect(186, 194 + 1, 5, 1);
        this.graphics.fillRect(187, 195 + 1, 3, 1);
        this.graphics.fillRect(188, 196 + 1, 1, 1);
    }

    /**
     * Sub-states 7 and 8 get the framed trick layout with card slots and a second countdown. All
     * other sub-states get the bottom bar with life pips and the main timer.
     */
    private void drawHud() {
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        // The remaining time is 90 minus alphaTimer, held at 0 once alphaTimer passes 90.
        int alphaValue = 90 - this.alphaTimer;
        if (alphaValue < 0) {
            alphaValue = 0;
        }
        // sub-states 7 and 8 use the framed trick layout
        if (this.subState2 == 7 || this.subState2 == 8) {
            this.drawPanels(0, 0);
            this.drawPanels(0, this.screenHeight - 90);
            if (isActiveMode() || this.state == 3) {
                drawImageAnchored(this.avatarImage, 3, 14);
                loadSkillIcons();
                graphics.setFont(smallFont);
                graphics.setColor(0xf8f8ff);
                graphics.drawString(this.trickNames[itemOrder[dialogY]], 59, 14, 0);
            } else {
                drawImageAnchored(this.effectImagesAk[0], 13, 9);
            }
            if (isActiveMode() || this.state == 3) {
                // -6 marks an empty position in a trick sequence, and no card is drawn for it.
                for (n = 0; n < this.trickSequences[this.dialogY].length; ++n) {
                    if (this.trickSequences[this.dialogY][n] != -6) {
                        drawImageAnchored(this.effectImagesAk[2], 9 + n * 27, 32);
                        drawNumber(this.cardDigits, this.trickSequences[this.dialogY][n], 17 + n * 27, 37, 1, 2);
                    }
                }
            }
            for (n = 0; n < this.slotItems.length; ++n) {
                // -1 marks an empty slot. No slots are drawn while introActive is set.
                if (!introActive && this.slotItems[n] != -1) {
                    drawImageAnchored(this.effectImagesAk[2], 9 + n * 17, 257);
                    drawNumber(this.cardDigits, this.slotItems[n], 17 + n * 17, 262, 1, 2);
                }
            }
            if (this.active2) {
                drawImageAnchored(this.effectImagesAk[8], 154, 256);
            } else {
                // Health values 13 to 15 always show the digit 3 instead of animCounter.
                if (health == 13 || health == 14 || health == 15) {
                    this.drawNumber(this.buttonImages2, 3, 154, 245, 1, 1);
                } else {
                    this.drawNumber(this.buttonImages2, this.animCounter, 154, 245, 1, 1);
                }
                drawImageAnchored(this.numberSprites[10], 177, 265);
                if (this.pendingHint == 0) {
                    this.drawNumber(this.numberSprites, 0, 202, 265, 2, 0);
                } else if (this.animCounter == 0) {
                    // This runs only while animFrame2 is in 3..10. It drops by one per draw, so
                    // the animation stops once it reaches 2.
                    if (this.animFrame2 <= 10 && this.animFrame2 > 2) {
                        // bonusTick steps 5, 10 ... 55 and then wraps to 0, so the shown value
                        // cycles 54, 49 ... 4, 59. It stays frozen while introActive is set.
                        if (this.bonusTick < 54) {
                            if (!this.introActive) {
                                this.bonusTick += 5;
                            }
                        } else {
                            this.bonusTick = 0;
                        }
                        this.drawNumber(this.numberSprites, 59 - this.bonusTick, 202, 265, 2, 0);
                        --this.animFrame2;
                        if (this.animFrame2 < 0) {
                            this.animFrame2 = 0;
                        }
                    } else {
                        this.drawNumber(this.numberSprites, 0, 202, 265, 2, 0);
                    }
                } else if (this.subState2 == 8) {
                    this.drawNumber(this.numberSprites, 0, 202, 265, 2, 0);
                } else if (this.state == 3 || this.state == 2) {
                    this.drawNumber(this.numberSprites, 0, 202, 265, 2, 0);
                } else {
                    // This wraps the same way as bonusTick, but is driven by animTick3.
                    if (this.animTick3 < 54) {
                        if (!this.introActive) {
                            this.animTick3 += 5;
                        }
                    } else {
                        this.animTick3 = 0;
                    }
                    this.drawNumber(this.numberSprites, 59 - this.animTick3, 202, 265, 2, 0);
                }
            }
            this.drawScrollingStrip(this.effectImagesAk[7], 0);
            if (this.subState2 == 8 && !this.active2 && this.eventIndex != 8) {
                drawImageAnchored(this.handFrames[4], 42, 60);
            }
            if (this.eventIndex == 8) {
                this.drawResultMessage();
            }
        } else {
            int n6 = this.effectImagesAk[1].getWidth();
            // One tile more than screenWidth divided by the tile width is drawn, even when the
            // division is exact. With 240 and 48, six tiles are drawn.
            int n7 = screenWidth / n6 + 1;
            for (n = 0; n < n7; ++n) {
                drawImageAnchored(this.effectImagesAk[1], n6 * n, screenHeight - this.effectImagesAk[1].getHeight());
            }
            n = 0;
            int n8 = 0;
            int[] array = {280, 280, 280, 280, 280, 280, 280, 277, 275, 270};
            int[] array2 = {8, 8, 7, 6, 5, 4, 3, 2, 1, 0};
            // At most ten life pips are drawn, whatever active holds.
            if (this.active > 10) {
                n = 10;
            } else {
                n = this.active;
            }
            this.graphics.setColor(0);
            for (n2 = 0; n2 < 10; ++n2) {
                if (n > n2) {
                    // Pip n2 sits at x 120 + 9·n2, and array2 picks pip images in reverse order.
                    // The y is array[n2] - 35: 245 for the first seven pips, then 242, 240 and
                    // 235.
                    this.drawImageAnchored(this.effectImagesAl[array2[n2]], 120 + n2 * 9, array[n2] - 20 - 15);
                }
            }
            // At four or fewer, the low-life icon alternates between x 187 and 186 on even and odd
            // animTick2, which makes it shake.
            if (this.active <= 4) {
                if (this.animTick2 % 2 == 0) {
                    this.drawImageAnchored(this.lowLifeIcon, 187, 247);
                } else {
                    this.drawImageAnchored(this.lowLifeIcon, 186, 247);
                }
            }
            // mode2 2 hides the whole timer block.
            if (this.mode2 != 2) {
                // lastKey 18 shows the timer as a fixed 00.
                if (this.lastKey == 18) {
                    this.drawNumber(this.buttonImages2, 0, 11, 240, 2, 1);
                    drawImageAnchored(this.numberSprites[10], 65, 250);
                } else if (this.state != 0) {
                    // For remaining values 1 to 10, a red band and alertImages[1] are drawn before
                    // the number.
                    if (alphaValue <= 10 && alphaValue > 0) {
                        this.graphics.setColor(0xff0000);
                        this.graphics.fillRect(0, 225, 245, 15);
                        this.drawImageSafe(this.alertImages[1], 120, 227, 17);
                    }
                    this.drawNumber(this.buttonImages2, alphaValue, 11, 240, 2, 1);
                    drawImageAnchored(this.numberSprites[10], 65, 255);
                } else {
                    // In state 0 the timer shows a fixed 90.
                    this.drawNumber(this.buttonImages2, 90, 11, 245, 2, 1);
                    drawImageAnchored(this.numberSprites[10], 65, 265);
                }
                if (this.state == 1) {
                    if (this.lastKey == 18 || this.mode2 == 2) {
                        this.drawNumber(this.numberSprites, 0, 85, 255, 2, 0);
                    } else {
                        if (timeTick < 54) {
                            if (!introActive) {
                                timeTick += 5;
                            }
                        } else {
                            timeTick = 0;
                        }
                        this.drawNumber(this.numberSprites, 59 - timeTick, 85, 255, 2, 0);
                    }
                } else {
                    this.drawNumber(this.numberSprites, 0, 85, 255, 2, 0);
                }
            }
        }
    }

    /**
     * The top bar is skipped in sub-states 7 and 8 and when lastKey is 18.
     */
    private void drawTopBar() {
        if (this.subState2 == 7 || this.subState2 == 8 || this.lastKey == 18) {
            return;
        }
        if (this.mode2 == 1) {
            if (this.hintShown || this.state == 3) {
                this.drawHeaderBox(4, 3, this.animStep);
            } else if (this.state == 2 || this.state == 6) {
                this.drawHeaderBox(4, 3, this.animStep);
            } else {
                byte state = this.state;
                this.drawHeaderBox(4, 3, this.animStep);
            }
            // These lines draw a small slash glyph between the header box and the bar value.
            this.graphics.setColor(0);
            this.graphics.drawLine(89, 17, 95, 6);
            this.graphics.drawLine(90, 18, 96, 3);
            this.graphics.drawLine(91, 18, 97, 5);
            this.graphics.drawLine(92, 18, 98, 5);
            this.graphics.drawLine(93, 18, 99, 5);
            this.graphics.drawLine(94, 17, 100, 6);
            this.graphics.setColor(16777215);
            this.graphics.drawLine(91, 17, 97, 6);
            this.graphics.drawLine(92, 17, 98, 6);
            // For example, row 1 column 2 holds 80, which is drawn as 160.
            this.drawNumber(this.numberImages, this.barLevels[this.countPressed()][this.colIndex] << 1, 100, 3, 3, 3);
        } else if (this.mode2 == 2) {
            this.drawImageAnchored(this.barImages[0], 4, 6);
        } else {
            this.drawHeaderBox(154, 3, this.animStep);
            if(mode2 == 0) {
                drawImageAnchored(boxImages[1], 4, 3);
                // best is drawn as four digits, so it must stay below 10000.
                drawNumber(this.numberImages, best, boxImages[1].getWidth() + 8, 5, 4, 3);
            }
        }
    }

    /**
     * The box goes at x + 5, y 3, and value is drawn as four digits at x + 52, so value must be
     * 0..9999. n3 does not change the position.
     */
    private void drawHeaderBox(int x, int n3, int value) {
        drawImageAnchored(this.boxImages[0], x - 5 + 10, 3);
        this.drawNumber(this.numberImages, value, x + 52, 3, 4, 3);
    }

    /**
     * Draws value as exactly n5 digit images from array, left to right from x n3 at y n4, padded
     * with zeros: value 7 with n5 2 draws 0 then 7. value must lie in 0 .. 10^n5 - 1, because a
     * larger leading digit or a negative remainder would index outside 0..9 of array.
     */
    private void drawNumber(Image[] array, int value, int n3, int n4, int n5, int n6) {
        int offset = 0;
        // n6 sets the step between digit images: 0→15, 1→35, 2→14, 3→8, 4→7, 5→5 pixels. Any other
        // value leaves it at 0, so all digits land on the same spot.
        switch (n6) {
            case 0:
                offset = 15;
                break;
            case 1:
                offset = 35;
                break;
            case 2:
                offset = 14;
                break;
            case 3:
                offset = 8;
                break;
            case 4:
                offset = 7;
                break;
            case 5:
                offset = 5;
                break;
        }
        int fx3 = 0;
        int temp = 0;
        int n8 = n5;
        int n9 = value;
        int n10 = 1;
        int[] array2 = new int[n8];
        // n10 starts at 10^(n5-1). For value 305 and n5 3 it is 100, giving the digits 305/100 =
        // 3, 5/10 = 0 and 5/1 = 5.
        for (temp = 0; temp < n8 - 1; ++temp) {
            n10 *= 10;
        }
        // split the value into n5 digits, most significant first
        for (temp = 0; temp < n8; ++temp) {
            int n11 = n9 / n10;
            int n12 = n9 % n10;
            n10 /= 10;
            n9 = n12;
            array2[temp] = n11;
        }
        int[] array3 = array2;
        for (temp = 0; temp < n5; ++temp) {
            if (temp != 0) {
                fx3 += offset;
            }
            drawImageAnchored(array[array3[temp]], n3 + fx3, n4);
        }
    }

    /**
     * Tile counts round up so that partial tiles cover the right and bottom edges. For example,
     * 240 pixels with 64-pixel tiles gives 4 columns.
     */
    private void drawBackgroundTiles() {
        int nx = 0;
        int ny = 0;
        int temp = 0;
        int n5 = 0;
        int imageWidth = this.backgroundImages3[0].getWidth();
        int imageHeight = this.backgroundImages3[0].getHeight();
        int widthCount = 0;
        if (screenWidth % imageWidth != 0) {
            widthCount = screenWidth / imageWidth + 1;
        } else {
            widthCount = screenWidth / imageWidth;
        }
        int heightCount = 0;
        if (screenHeight % imageHeight != 0) {
            heightCount = screenHeight / imageHeight + 1;
        } else {
            heightCount = screenHeight / imageHeight;
        }
        for (ny = 0; ny < heightCount; ++ny) {
            for (nx = 0; nx < widthCount; ++nx) {
                drawImageAnchored(this.backgroundImages3[0], nx * imageWidth, ny * imageHeight);
            }
        }

    }

    private void drawFooter(int x, int y) {
        this.graphics.setColor(0);
        this.graphics.fillRect(x + 5 + this.bonusFrames[0].getWidth(), 25 + this.bonusFrames[1].getHeight(), 137, this.bonusFrames[2].getHeight() + 55);
        this.graphics.fillRect(x + this.cornerImages2[0].getWidth() + this.cornerImages2[1].getWidth(), screenHeight - this.bonusFrames[3].getHeight(), screenWidth - (this.cornerImages2[0].getWidth() + this.cornerImages2[1].getWidth()), this.bonusFrames[3].getHeight());
        drawImageAnchored(this.bonusFrames[0], x + 5, screenHeight - this.bonusFrames[0].getHeight());
        drawImageAnchored(this.bonusFrames[1], x + 5 + this.bonusFrames[0].getWidth(), 25);
        drawImageAnchored(this.bonusFrames[2], x + screenWidth - this.bonusFrames[2].getWidth(), 25 + this.bonusFrames[1].getHeight());
        drawImageAnchored(this.bonusFrames[3], x + 5 + this.bonusFrames[0].getWidth(), screenHeight - this.bonusFrames[3].getHeight());
    }

    private void drawLeftCorner() {
        drawImageAnchored(this.cornerImages2[0], 0, screenHeight - this.cornerImages2[0].getHeight());
    }

    private void drawRightCorner() {
        // The right corner starts where the left corner image ends.
        drawImageAnchored(this.cornerImages2[1], this.cornerImages2[0].getWidth(), screenHeight - this.cornerImages2[1].getHeight());
    }

    /**
     * Tiles are drawn first, then the corners, then the footer over them.
     */
    private void drawBackground2() {
        this.drawBackgroundTiles();
        this.drawLeftCorner();
        this.drawRightCorner();
        this.drawFooter(0, 0);
    }

    /**
     * Draws a 3-pixel-tall bar, n2 + 45 wide, at x n + 104 on the row for barRow 0..7, in the
     * current colour. Any other barRow draws nothing.
     */
    private void drawSelectionBar(int n, int n2, int n3) {
        switch (barRow) {
            case 0:
                this.graphics.fillRect(n + 104, 63, n2 + 45, 3);
                break;
            case 1:
                this.graphics.fillRect(n + 104, 92, n2 + 45, 3);
                break;
            case 2:
                this.graphics.fillRect(n + 104, 113, n2 + 45, 3);
                break;
            case 3:
                this.graphics.fillRect(n + 104, 142, n2 + 45, 3);
                break;
            case 4:
                this.graphics.fillRect(n + 104, 163, n2 + 45, 3);
                break;
            case 5:
                this.graphics.fillRect(n + 104, 192, n2 + 45, 3);
                break;
            case 6:
                this.graphics.fillRect(n + 104, 213, n2 + 45, 3);
                break;
            case 7:
                this.graphics.fillRect(n + 104, 242, n2 + 45, 3);
                break;
        }
    }

}

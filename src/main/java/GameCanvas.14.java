import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas
extends Canvas
implements Runnable {
    private Font font;
    private XSports sports;
    private int frameTick = 0;
    private int animTick3 = 0;
    private Graphics graphics;
    private static int counter = 0;
    private static int baseY2 = 268;
    private static int elapsed = 0;
    private static int imageCount = 0;
    /**
     * Font.getFont(64, 1, 8) asks for the proportional face, bold style and small size.
     */
    private  Font smallFont = Font.getFont(64, 1, 8);
    /**
     * Rows are picked by countPressed() and columns by colIndex; values are doubled when shown.
     */
    private  short[][] barLevels = new short[][]{{10, 20, 40, 50}, {60, 70, 80, 90}, {100, 100, 100, 100}, {100, 100, 100, 100}};
    /**
     * Holds one {x, y} pair per pressed count for the level image on screen 2.
     */
    private  byte[][] hitBoxes = new byte[][]{{54, 76}, {48, 64}, {57, 62}, {30, 66}};
    private int[] columnX;
    private byte[] buffer;
    private int counter2;
    private byte languageIndex2;
    private int screenWidth;
    /**
     * Starts at -1 so the first increment gives 0.
     */
    private int lastState = -1;
    private int baseTime;
    private byte jumpPhase;
    private byte state;
    private int animFrame2;
    private int animIndex;
    private int comboStartY;
    private int best;
    private int animTick;
    private int animStart;
    private int bonusPoints2;
    private byte colIndex;
    /**
     * The last frame of the bracket animation on screen 3; lastState is clamped to it.
     */
    private  byte finalFrame = 19;
    private boolean armed;
    private boolean finished;
    private int cooldownTimer;
    private int cellWidth;
    private int cellHeight;
    private int cols;
    private int rows;
    private byte barRow;
    private String[] trickNames = null;
    private Image[] backgroundImages3;
    private Image[] numberSprites;
    private Image[] boardFrames;
    private Image[] titleImages;
    private Image[] ctImages;
    private Image[] countdownImages;
    private Image backdrop;
    private Image bottomImage;
    private Image bannerImage;
    private Image helpImage;
    private Image[] bossFrames;
    private int menuOffset = 0;
    /**
     * Has 28 entries; screen 6 reads fixed windows of it starting at 7, 13 and 20.
     */
    private final byte[] itemOrder = new byte[]{2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21};
    private Image[] arrowImages3;
    private Image[] crowdFrames;
    /**
     * Starts at 100, which selects the layout that shows the level image and bubble on screen 6.
     */
    private int animValue = 100;
    private Image[] bubbleFrames;
    private Image[] buttonImages5;

    /**
     * Paints the screen chosen by jumpPhase; values other than 0 to 6 paint nothing. Screens 0 and
     * 3 also advance lastState, so calling this more than once per frame speeds up their
     * animation.
     */
    private void paintState() {
        switch (this.jumpPhase) {
            case 0: {
                // lastState starts at -1, so the first intro frame sees 0 and slide 0 starts from
                // its base positions.
                ++this.lastState;
                this.fillBlack();
                // scroll the background tiles to the right and wrap the last column around to the front
                for (int row = 0; row < this.rows; ++row) {
                    for (int col = 0; col < this.cols; ++col) {
                        this.drawImageAnchored(this.backgroundImages3[0], this.columnX[col], row * this.cellHeight);
                        if (row == 0) {
                            // Only row 0 moves the columns, so each column advances 10 pixels once
                            // per frame rather than once per row.
                            this.columnX[col] += 10;
                        }
                    }
                }
                // When the last column has slid past the right edge, every entry moves one place
                // right and the new first column goes one cellWidth left of the old first one. The
                // copy loops from the end so nothing is overwritten before it is copied. This
                // needs columnX to hold at least two entries and cols to equal its length.
                if (this.columnX[this.cols - 1] >= this.screenWidth) {
                    for (int i = this.columnX.length - 1; i > 0; --i) {
                        this.columnX[i] = this.columnX[i - 1];
                    }
                    this.columnX[0] = this.columnX[1] - this.cellWidth;
                }
                // intro: four slides of ten frames each, sliding stripes, crowd and title image
                int stripe1X;
                int stripe2X;
                int stripe3X;
                int stripe4X;
                int stripe1Y;
                int stripe2Y;
                int stripe3Y;
                int stripe4Y;
                int stripe1Shift;
                int stripe2Shift;
                int stripe3Shift;
                int stripe4Shift;
                int slide;
                int crowdX;
                int crowdY;
                int logoX;
                int logoY;
                int crowdShift;
                int logoShift;
                // Each slide lasts ten values of lastState. Slide 0 multiplies by lastState
                // itself, while the others multiply by lastState minus the slide start minus 1, so
                // their first frame uses -1. At lastState 10, stripe1Shift is -50 * -1 = 50 and
                // the stripe starts at 310.
                if (this.lastState < 10) {
                    stripe1X = -50;
                    stripe2X = 250;
                    stripe3X = -10;
                    stripe4X = 200;
                    stripe1Y = 20;
                    stripe2Y = 180;
                    stripe3Y = 200;
                    stripe4Y = 150;
                    // For example, at lastState 5 stripe 1 sits at -50 + 250 = 200 and the crowd
                    // image is moved by -93 * 5 = -465.
                    stripe1Shift = 50 * this.lastState;
                    stripe2Shift = -50 * this.lastState;
                    stripe3Shift = 50 * this.lastState;
                    stripe4Shift = -50 * this.lastState;
                    slide = 0;
                    crowdX = 109;
                    crowdY = 50;
                    logoX = -100;
                    logoY = 116;
                    crowdShift = -93 * this.lastState;
                    logoShift = 50 * this.lastState;
                } else if (this.lastState < 20) {
                    stripe1X = 260;
                    stripe2X = -50;
                    stripe3X = 230;
                    stripe4X = -60;
                    stripe1Y = 200;
                    stripe2Y = 180;
                    stripe3Y = 20;
                    stripe4Y = 150;
                    stripe1Shift = -50 * (this.lastState - 10 - 1);
                    stripe2Shift = 50 * (this.lastState - 10 - 1);
                    stripe3Shift = -50 * (this.lastState - 10 - 1);
                    stripe4Shift = 50 * (this.lastState - 10 - 1);
                    slide = 1;
                    crowdX = 114;
                    crowdY = 181;
                    logoX = -100;
                    logoY = 0;
                    crowdShift = -93 * (this.lastState - 10 - 1);
                    logoShift = 50 * (this.lastState - 10 - 1);
                } else if (this.lastState < 30) {
                    stripe1X = 240;
                    stripe2X = -40;
                    stripe3X = 20;
                    stripe4X = 200;
                    stripe1Y = 150;
                    stripe2Y = 200;
                    stripe3Y = 10;
                    stripe4Y = 20;
                    stripe1Shift = -50 * (this.lastState - 20 - 1);
                    stripe2Shift = 50 * (this.lastState - 20 - 1);
                    stripe3Shift = 50 * (this.lastState - 20 - 1);
                    stripe4Shift = -50 * (this.lastState - 20 - 1);
                    slide = 2;
                    logoX = 159;
                    logoY = 145;
                    crowdX = -130;
                    crowdY = 45;
                    crowdShift = 93 * (this.lastState - 20 - 1);
                    logoShift = -50 * (this.lastState - 20 - 1);
                } else {
                    stripe1X = -50;
                    stripe2X = 250;
                    stripe3X = 50;
                    stripe4X = 220;
                    stripe1Y = 20;
                    stripe2Y = 200;
                    stripe3Y = 50;
                    stripe4Y = 150;
                    stripe1Shift = 50 * (this.lastState - 30 - 1);
                    stripe2Shift = -50 * (this.lastState - 30 - 1);
                    stripe3Shift = 50 * (this.lastState - 30 - 1);
                    stripe4Shift = -50 * (this.lastState - 30 - 1);
                    slide = 3;
                    crowdX = 109;
                    crowdY = 186;
                    logoX = -100;
                    logoY = 13;
                    crowdShift = -93 * (this.lastState - 30 - 1);
                    logoShift = 50 * (this.lastState - 30 - 1);
                }
                // The crowd is drawn first, the stripes over it, then the title image on top.
                // crowdFrames and ctImages need at least four entries for slides 0 to 3.
                this.drawImageAnchored(this.crowdFrames[slide], crowdX + 18 + crowdShift, crowdY + 24);
                this.graphics.setColor(255, 146, 0);
                this.graphics.fillRect(stripe1X + stripe1Shift, stripe1Y, 200, 7);
                this.graphics.setColor(159, 81, 85);
                this.graphics.fillRect(stripe2X + stripe2Shift, stripe2Y, 200, 11);
                this.graphics.setColor(0);
                this.graphics.fillRect(stripe3X + stripe3Shift, stripe3Y, 214, 14);
                this.graphics.setColor(0);
                this.graphics.fillRect(stripe4X + stripe4Shift, stripe4Y, 200, 7);
                this.drawImageAnchored(this.ctImages[slide], logoX + logoShift, logoY);
                // The check comes after the drawing, so frame 40 is still painted before the
                // screen state changes. lastState is pinned to 40 so any later call stays in slide
                // 3.
                if (this.lastState > 39) {
                    this.lastState = 40;
                    this.setScreenState((byte) 1);
                }
                break;
            }
            case 2: {
                this.drawBackgroundTiles();
                // The pressed count indexes both ctImages and the four rows of hitBoxes, so it
                // must be 0 to 3. Each hitBoxes row holds the x and then the y of that image.
                this.drawImageAnchored(this.ctImages[this.countPressed()], this.hitBoxes[this.countPressed()][0], this.hitBoxes[this.countPressed()][1]);
                break;
            }
            case 5: {
                this.drawBackground2();
                this.drawImageAnchored(this.bottomImage, 2, 0);
                switch (this.countPressed()) {
                    case 0: {
                        this.drawImageAnchored(this.ctImages[0], 56, 62);
                        break;
                    }
                    case 1: {
                        this.drawImageAnchored(this.ctImages[1], 58, 62);
                        break;
                    }
                    case 2: {
                        this.drawImageAnchored(this.ctImages[2], 55, 65);
                        break;
                    }
                    case 3: {
                        this.drawImageAnchored(this.ctImages[3], 39, 98);
                    }
                }
                this.drawImageAnchored(this.arrowImages3[0], 30, 221);
                // The bar level is doubled for display; for example, row 0, column 2 holds 40 and
                // shows as 80. colIndex must stay within 0 to 3.
                this.drawNumber(this.numberSprites, this.barLevels[this.countPressed()][this.colIndex] << 1, 169, 221, 3, 0);
                this.drawBackButton(247);
                int textShift = 0;
                // When isAirborne() is true, both labels move 5 pixels right.
                if (this.isAirborne()) {
                    textShift = 5;
                }
                this.graphics.setFont(this.smallFont);
                this.graphics.setColor(16316671);
                // Text anchor 17 is HCENTER | TOP, so x is the middle of the string.
                // languageIndex2 0 gives English, 1 French and anything else Spanish.
                this.graphics.drawString(this.languageIndex2 == 0 ? "PLAY NOW" : (this.languageIndex2 == 1 ? "JOUER" : "\u00a1JUEGA!"), 85 + textShift + 20, 248, 17);
                this.graphics.drawString(this.languageIndex2 == 0 ? "BACK" : (this.languageIndex2 == 1 ? "RETOUR" : "ATR\u00c1S"), 85 + textShift + 120, 268, 17);
                break;
            }
            case 3: {
                int rowOffset = 0;
                this.drawBackground2();
                this.drawImageAnchored(this.backdrop, 2, 0);
                ++this.lastState;
                // lastState stops at finalFrame (19), so this screen holds its last picture while
                // the exit slide runs.
                if (this.lastState > this.finalFrame) {
                    this.lastState = this.finalFrame;
                }
                if (this.lastState == this.finalFrame) {
                    if (this.armed) {
                        // The exit slide starts only once the animation has settled on finalFrame
                        // and armed is set. cooldownTimer then drops 20 per frame, and finished is
                        // set on the first frame that finds it already at or below -145. For
                        // example, from -50 it goes -70, -90, -110, -130, -150, and finished is
                        // set on the next frame.
                        if (this.cooldownTimer > -145) {
                            this.cooldownTimer -= 20;
                        } else {
                            this.finished = true;
                        }
                    }
                } else switch (this.lastState) {
                    case 6:
                    case 7:
                    case 11:
                    case 12:
                    case 17: {
                        this.cooldownTimer -= 10;
                    }
                }
                // Every bracket piece and label below adds this offset to its x, so a change to
                // cooldownTimer moves the whole screen as one. A piece drawn without it would stay
                // put during the scroll.
                final int offset = this.cooldownTimer;
                this.graphics.setColor(16777215);
                for (int i = 0; i < 4; ++i) {
                    // The y works out to 62 + 50 * i for the upper line and 91 + 50 * i for the
                    // lower. The four pairs therefore sit 50 pixels apart with their lines 29
                    // apart, and the rowOffset table further down uses the same spacing.
                    this.graphics.fillRect(offset + 104, 82 + i * 29 + i * 21 - 20, 46, 5);
                    this.graphics.fillRect(offset + 104, 111 + i * 21 + i * 29 - 20, 46, 5);
                    this.graphics.drawArc(offset + 91, 80 + i * 29 + i * 21 - 20, 8, 8, 0, 360);
                    this.graphics.fillRect(offset + 92, 81 + i * 29 + i * 21 - 20, 7, 7);
                    this.graphics.drawArc(offset + 91, 109 + i * 21 + i * 29 - 20, 8, 8, 0, 360);
                    this.graphics.fillRect(offset + 92, 110 + i * 29 + i * 21 - 20, 7, 7);
                    this.graphics.fillRect(offset + 145, 83 + i * 50 - 20, 5, 32);
                    this.graphics.fillRect(offset + 149, 94 + i * 50 - 20, 29, 5);
                }
                this.graphics.fillRect(offset + 173, 75, 5, 53);
                this.graphics.fillRect(offset + 173, 175, 5, 53);
                this.graphics.fillRect(offset + 177, 100, 22, 5);
                this.graphics.fillRect(offset + 177, 203, 22, 5);
                this.graphics.fillRect(offset + 194, 101, 5, 106);
                this.graphics.fillRect(offset + 198, 150, 36, 5);
                this.graphics.fillRect(offset + 233, 154, 6, 53);
                this.graphics.fillRect(offset + 234, 150, 36, 5);
                this.graphics.fillRect(offset + 269, 100, 5, 108);
                this.graphics.fillRect(offset + 273, 100, 18, 5);
                this.graphics.fillRect(offset + 273, 203, 18, 5);
                this.graphics.fillRect(offset + 290, 75, 5, 55);
                this.graphics.fillRect(offset + 290, 175, 5, 55);
                for (int i = 0; i < 4; ++i) {
                    this.graphics.drawArc(offset + 371, 80 + i * 29 + i * 21 - 20, 8, 8, 0, 360);
                    this.graphics.fillRect(offset + 372, 81 + i * 29 + i * 21 - 20, 7, 7);
                    this.graphics.drawArc(offset + 371, 109 + i * 21 + i * 29 - 20, 8, 8, 0, 360);
                    this.graphics.fillRect(offset + 372, 110 + i * 29 + i * 21 - 20, 7, 7);
                    this.graphics.fillRect(offset + 322, 82 + i * 29 + i * 21 - 20, 45, 5);
                    this.graphics.fillRect(offset + 322, 111 + i * 21 + i * 29 - 20, 45, 5);
                    this.graphics.fillRect(offset + 319, 82 + i * 50 - 20, 5, 34);
                    this.graphics.fillRect(offset + 294, 95 + i * 50 - 20, 25, 5);
                }
                this.graphics.setColor(16711680);
                // lastState decides how much of the bracket is built. Each frame keeps every
                // earlier piece and adds one. A new piece first shows with -10 in its second
                // argument and with 0 afterwards, or with false in its flag before true. Every
                // helper gets the same -20 that the inline lines subtract from y.
                switch (this.lastState) {
                    case 1: {
                        this.drawSelectionBar(offset, -10, -20);
                        this.drawStageMarker(offset, -10, false, -20);
                        break;
                    }
                    case 2: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageMarker(offset, 0, false, -20);
                        break;
                    }
                    case 3: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawStageMarker(offset, 0, false, -20);
                        break;
                    }
                    case 5:
                    case 4: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawStageMarker(offset, 0, true, -20);
                        break;
                    }
                    case 6: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, -10, -20);
                        this.drawStageLabel(offset, -10, false, -20);
                        break;
                    }
                    case 7: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 0, -20);
                        this.drawStageLabel(offset, 0, false, -20);
                        break;
                    }
                    case 8: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawStageLabel(offset, 0, false, -20);
                        break;
                    }
                    case 10: 
                    case 9: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawStageLabel(offset, 0, true, -20);
                        break;
                    }
                    case 11: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, -10, -20);
                        this.drawGaugeIcon(offset, -10, -20);
                        break;
                    }
                    case 12: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeIcon(offset, 0, -20);
                        break;
                    }
                    case 13: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        this.drawMarkerAt(offset, false, -20);
                        break;
                    }
                    case 15: 
                    case 14: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        this.drawMarkerAt(offset, true, -20);
                        break;
                    }
                    case 16: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        // From frame 16 on, the winning line grows from x 198 at y 151. It is 26
                        // wide, then 36 wide with a 4 pixel stub at x 234, and the stub then
                        // lengthens downward to 23 and then 56 pixels. The YOU label sits at the
                        // line's current end.
                        this.graphics.fillRect(offset + 198, 151, 26, 3);
                        this.drawYouLabel(224, 151, offset, this.lastState);
                        break;
                    }
                    case 17:
                    case 18: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 3);
                        this.drawYouLabel(234, 151, offset, this.lastState);
                        break;
                    }
                    case 19: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 23);
                        break;
                    }
                    case 20: {
                        this.drawSelectionBar(offset, 0, -20);
                        this.drawStageBar(offset, -20);
                        this.drawGaugeBase(offset, 0, -20);
                        this.drawGaugeTick(offset, 1, -20);
                        this.drawGaugeRow(offset, 0, -20);
                        this.drawGaugeBar(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 56);
                    }
                }
                // vertical offset of the PLAYER label
                switch (this.barRow) {
                    case 0: {
                        rowOffset = 0;
                        break;
                    }
                    case 1: {
                        rowOffset = 29;
                        break;
                    }
                    case 2: {
                        rowOffset = 50;
                        break;
                    }
                    case 3: {
                        rowOffset = 79;
                        break;
                    }
                    case 4: {
                        rowOffset = 100;
                        break;
                    }
                    case 5: {
                        rowOffset = 129;
                        break;
                    }
                    case 6: {
                        rowOffset = 150;
                        break;
                    }
                    case 7: {
                        rowOffset = 179;
                    }
                }
                this.graphics.setFont(this.smallFont);
                this.graphics.setColor(16646667);
                // The label is drawn at y rowOffset + 54, so 54 for barRow 0 and 233 for barRow 7.
                // It uses the same offset as the bracket, so it moves with it.
                this.graphics.drawString(this.languageIndex2 == 0 ? "PLAYER" : (this.languageIndex2 == 1 ? "JOUEUR" : "JUGADOR"), offset + 36 + 25, rowOffset + 74 - 20, 17);
                int shift = -3;
                // Only languageIndex2 6 nudges the WINNER text 3 pixels left; every other value
                // draws it at offset + 237.
                if (this.languageIndex2 != 6) {
                    shift = 0;
                }
                this.graphics.setFont(this.smallFont);
                this.graphics.setColor(15859202);
                this.graphics.drawString(this.languageIndex2 == 0 ? "WINNER!" : (this.languageIndex2 == 1 ? "GAGNANT!" : "\u00a1GANADOR!"), offset + 194 - 12 + 55 + shift, 212, 17);
                this.drawTurnBanner();
                break;
            }
            case 4: {
                this.drawBackground2();
                this.drawImageAnchored(this.bottomImage, 2, 0);
                this.drawImageSafe(this.helpImage, 120, 89, 17);
                this.drawImageSafe(this.titleImages[0], 120, 170, 17);
                this.drawNumber(this.countdownImages, this.comboStartY, 99, 209, 3, 0);
                this.drawBackButton(247);
                this.graphics.setFont(this.smallFont);
                this.graphics.setColor(16316671);
                this.graphics.drawString(this.languageIndex2 == 0 ? "PLAY NOW" : (this.languageIndex2 == 1 ? "JOUER" : "\u00a1JUEGA!"), 85, 248, 17);
                break;
            }
            case 6: {
                this.drawBackground2();
                this.drawImageAnchored(this.bottomImage, 2, 0);
                // animValue chooses the layout: 0, 100 (the initial value) or 99. Any other value
                // leaves just the background and the bottom image.
                switch (this.animValue) {
                    case 0: {
                        // A count of 0 or above 3 draws no level image here.
                        switch (this.countPressed()) {
                            case 1: {
                                this.drawImageAnchored(this.ctImages[1], 58, 92);
                                break;
                            }
                            case 2: {
                                this.drawImageAnchored(this.ctImages[2], 55, 95);
                                break;
                            }
                            case 3: {
                                this.drawImageAnchored(this.ctImages[3], 39, 115);
                            }
                        }
                        this.drawImageSafe(this.bannerImage, 120, 82, 17);
                        this.drawBackButton(246);
                        this.loadNextButton();
                        this.drawImageSafe(this.buttonImages5[0], 120, 247, 17);
                        break;
                    }
                    case 100: {
                        // In this layout the image index is one less than the pressed count, and a
                        // count of 0 draws no level image.
                        switch (this.countPressed()) {
                            case 1: {
                                this.drawImageSafe(this.ctImages[0], 120, 80, 17);
                                break;
                            }
                            case 2: {
                                this.drawImageSafe(this.ctImages[1], 120, 77, 17);
                                break;
                            }
                            case 3: {
                                this.drawImageSafe(this.ctImages[2], 120, 49, 17);
                            }
                        }
                        this.drawBackButton(246);
                        this.loadNextButton();
                        this.drawImageSafe(this.buttonImages5[0], 120, 247, 17);
                        this.drawImageSafe(this.bubbleFrames[0], 120, 129, 17);
                        this.drawBackButton(246);
                        this.drawImageSafe(this.buttonImages5[0], 120, 247, 17);
                        break;
                    }
                    case 99: {
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16766720);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "YOU CAN USE SKILLS" : (this.languageIndex2 == 1 ? "UTILISEZ DES TRICKS" : "USA HABILIDADES"), 120, 71, 17);
                        if (this.languageIndex2 == 0) {
                            this.graphics.drawString(new String("BELOW IN SKILL PRACTICE."), 120, 86, 17);
                        } else if (this.languageIndex2 == 1) {
                            this.graphics.drawString(new String("CI-DESSOUS EN ENTR. TRICKS"), 120, 86, 17);
                        } else {
                            // substring(20, 32) keeps "HABILIDADES " with its trailing space, the
                            // part that is drawn on its own line below.
                            String secondLine = new String("DEBAJO DE PR\u00c1CT. DE HABILIDADES ").substring(20, 32);
                            this.graphics.drawString(new String("DEBAJO DE PR\u00c1CT. DE"), 120, 86, 17);
                            this.graphics.drawString(secondLine, 120, 99, 17);
                        }
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16316671);
                        System.out.println("case 99:case 99:case 99:case 99: ");
                        // Each count shows a window of itemOrder: 1 gives entries 7 to 12, 2 gives
                        // 13 to 19, and 3 gives 20 to 27, the last entry. The values read reach
                        // 27, so trickNames needs at least 28 names. It is null at construction
                        // and must be filled before this screen is drawn.
                        switch (this.countPressed()) {
                            case 1: {
                                // counter2 is a field, not a local, so anything that changes it
                                // during the loop, including the call below, changes which rows
                                // are drawn.
                                for (this.counter2 = 0; this.counter2 < 6; ++this.counter2) {
                                    this.loadSkillIcons();
                                    // Rows are 17 pixels apart, starting at y 120.
                                    this.graphics.drawString(this.trickNames[this.itemOrder[this.counter2 + 7]], 120, 117 + this.counter2 * 17 + 3, 17);
                                }
                                break;
                            }
                            case 2: {
                                for (this.counter2 = 0; this.counter2 < 7; ++this.counter2) {
                                    this.loadSkillIcons();
                                    this.graphics.drawString(this.trickNames[this.itemOrder[this.counter2 + 13]], 120, 117 + this.counter2 * 17 + 3, 17);
                                }
                                break;
                            }
                            case 3: {
                                for (this.counter2 = 0; this.counter2 < 8; ++this.counter2) {
                                    this.loadSkillIcons();
                                    this.graphics.drawString(this.trickNames[this.itemOrder[this.counter2 + 20]], 120, 117 + this.counter2 * 17 + 3, 17);
                                }
                            }
                        }
                        this.drawBackButton(266);
                        this.drawImageSafe(this.buttonImages5[0], 120, 266, 17);
                    }
                }
                break;
            }
            case 1: {
                this.drawBackground2();
                this.drawImageAnchored(this.backdrop, 2, 0);
                this.graphics.setFont(this.smallFont);
                this.graphics.setColor(15859202);
                this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPION" : (this.languageIndex2 == 1 ? "CHAMPION" : "CAMPE\u00d3N"), 75, 235, 17);
                this.graphics.setColor(16777215);
                // menuOffset is reused for the four rungs at 0, 46, 93 and 140. Each block draws
                // an 89 pixel bar from x 80 with a small arrow head at its right end.
                this.menuOffset = 0;
                this.graphics.fillRect(80, 57 + this.menuOffset, 89, 4);
                this.graphics.fillRect(160, 55 + this.menuOffset, 8, 2);
                this.graphics.fillRect(160, 61 + this.menuOffset, 8, 2);
                this.graphics.fillRect(162, 54 + this.menuOffset, 4, 1);
                this.graphics.fillRect(162, 63 + this.menuOffset, 4, 1);
                this.graphics.fillRect(168, 57 + this.menuOffset, 1, 4);
                this.menuOffset = 46;
                this.graphics.fillRect(80, 57 + this.menuOffset, 89, 4);
                this.graphics.fillRect(160, 55 + this.menuOffset, 8, 2);
                this.graphics.fillRect(160, 61 + this.menuOffset, 8, 2);
                this.graphics.fillRect(162, 54 + this.menuOffset, 4, 1);
                this.graphics.fillRect(162, 63 + this.menuOffset, 4, 1);
                this.graphics.fillRect(168, 57 + this.menuOffset, 1, 4);
                this.menuOffset = 93;
                this.graphics.fillRect(80, 57 + this.menuOffset, 89, 4);
                this.graphics.fillRect(160, 55 + this.menuOffset, 8, 2);
                this.graphics.fillRect(160, 61 + this.menuOffset, 8, 2);
                this.graphics.fillRect(162, 54 + this.menuOffset, 4, 1);
                this.graphics.fillRect(162, 63 + this.menuOffset, 4, 1);
                this.graphics.fillRect(168, 57 + this.menuOffset, 1, 4);
                this.menuOffset = 140;
                this.graphics.fillRect(80, 57 + this.menuOffset, 89, 4);
                this.graphics.fillRect(160, 55 + this.menuOffset, 8, 2);
                this.graphics.fillRect(160, 61 + this.menuOffset, 8, 2);
                this.graphics.fillRect(162, 54 + this.menuOffset, 4, 1);
                this.graphics.fillRect(162, 63 + this.menuOffset, 4, 1);
                this.graphics.fillRect(168, 57 + this.menuOffset, 1, 4);
                // A vertical spine runs from y 57 to 227 and ends in a point that narrows to 2
                // pixels at y 237.
                this.graphics.fillRect(76, 57, 4, 170);
                this.graphics.fillRect(72, 227, 12, 1);
                this.graphics.fillRect(71, 228, 14, 2);
                this.graphics.fillRect(72, 230, 12, 2);
                this.graphics.fillRect(73, 232, 10, 1);
                this.graphics.fillRect(74, 233, 8, 1);
                this.graphics.fillRect(75, 234, 6, 2);
                this.graphics.fillRect(76, 236, 4, 1);
                this.graphics.fillRect(77, 237, 2, 1);
                this.graphics.setColor(0);
                // One-pixel black lines sit one row inside the top of each bar (57 + offset + 1)
                // and along the spine.
                this.graphics.fillRect(79, 58, 86, 1);
                this.graphics.fillRect(79, 104, 86, 1);
                this.graphics.fillRect(79, 151, 86, 1);
                this.graphics.fillRect(79, 198, 86, 1);
                this.graphics.fillRect(78, 58, 1, 169);
                // A pressed count of 0 to 3 places the PLAYER label and the progress bar on that
                // rung and stamps boardFrames[0] on every rung above it. For example, count 2
                // stamps y 53 and 101. Any other count stamps all four and shows no label.
                switch (this.countPressed()) {
                    case 0: {
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PLAYER" : (this.languageIndex2 == 1 ? "JOUEUR" : "JUGADOR"), 43, 65, 17);
                        this.drawProgressBar(93, 70);
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "STREET" : (this.languageIndex2 == 1 ? "RUE" : "CALLE"), 166, 63, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "SUPERSTAR" : (this.languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 80, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PROFESSIONAL" : (this.languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "BOARDERS" : (this.languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 130, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "NATIONAL" : (this.languageIndex2 == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 175, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "KESTREL EVENTS" : (this.languageIndex2 == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 225, 17);
                        break;
                    }
                    case 1: {
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PLAYER" : (this.languageIndex2 == 1 ? "JOUEUR" : "JUGADOR"), 43, 110, 17);
                        this.drawProgressBar(93, 116);
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16316671);
                        // The second line of each title moves closer to its first line as the
                        // count rises, e.g. SUPERSTAR at y 80 for count 0, 78 for counts 1 and 2,
                        // and 73 for count 3.
                        this.graphics.drawString(this.languageIndex2 == 0 ? "STREET" : (this.languageIndex2 == 1 ? "RUE" : "CALLE"), 166, 63, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "SUPERSTAR" : (this.languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 78, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PROFESSIONAL" : (this.languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "BOARDERS" : (this.languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 125, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "NATIONAL" : (this.languageIndex2 == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 170, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "KESTREL EVENTS" : (this.languageIndex2 == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 217, 17);
                        this.drawImageAnchored(this.boardFrames[0], 101, 53);
                        break;
                    }
                    case 2: {
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PLAYER" : (this.languageIndex2 == 1 ? "JOUEUR" : "JUGADOR"), 43, 155, 17);
                        this.drawProgressBar(93, 163);
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "STREET" : (this.languageIndex2 == 1 ? "RUE" : "CALLE"), 166, 63, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "SUPERSTAR" : (this.languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 78, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PROFESSIONAL" : (this.languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "BOARDERS" : (this.languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 125, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "NATIONAL" : (this.languageIndex2 == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 170, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "KESTREL EVENTS" : (this.languageIndex2 == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 217, 17);
                        this.drawImageAnchored(this.boardFrames[0], 101, 53);
                        this.drawImageAnchored(this.boardFrames[0], 101, 101);
                        break;
                    }
                    case 3: {
                        this.graphics.setColor(16447222);
                        // On the last rung the label sits on a light box with dark text, unlike on
                        // the other rungs.
                        this.graphics.fillRect(20, 199, 75, 23);
                        this.graphics.setColor(3485435);
                        this.graphics.drawRect(20, 199, 75, 23);
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(263172);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PLAYER" : (this.languageIndex2 == 1 ? "JOUEUR" : "JUGADOR"), 43, 200, 17);
                        this.drawProgressBar(93, 210);
                        this.graphics.setFont(this.smallFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "STREET" : (this.languageIndex2 == 1 ? "RUE" : "CALLE"), 166, 63, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "SUPERSTAR" : (this.languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 73, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "PROFESSIONAL" : (this.languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "BOARDERS" : (this.languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 120, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "NATIONAL" : (this.languageIndex2 == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 166, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "KESTREL EVENTS" : (this.languageIndex2 == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, 17);
                        this.graphics.drawString(this.languageIndex2 == 0 ? "CHAMPIONSHIP" : (this.languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 213, 17);
                        this.drawImageAnchored(this.boardFrames[0], 101, 53);
                        this.drawImageAnchored(this.boardFrames[0], 101, 101);
                        this.drawImageAnchored(this.boardFrames[0], 101, 148);
                        break;
                    }
                    default: {
                        this.drawImageAnchored(this.boardFrames[0], 101, 53);
                        this.drawImageAnchored(this.boardFrames[0], 101, 101);
                        this.drawImageAnchored(this.boardFrames[0], 101, 148);
                        this.drawImageAnchored(this.boardFrames[0], 101, 194);
                    }
                }
                this.drawBackButton(264);
                // Every branch that draws buttonImages5[0] calls loadNextButton() before it.
                this.loadNextButton();
                this.drawImageSafe(this.buttonImages5[0], 120, 265, 17);
            }
        }
    }
}

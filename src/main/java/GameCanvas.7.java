import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints every screen of the game from one state switch. Most layouts use fixed pixel
 * positions on a 240-by-320 area. Menus mark the current row with drawHighlight at a per-row y.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private Font font;
    private int fontHeight;
    private int blinkCounter = 0;
    private int scrollCounter = 0;
    private int pulseCounter = 0;
    /**
     * Every case draws through this Graphics, so it must be set before paintScreen runs.
     */
    private Graphics graphics;
    /**
     * Screen 19 compares this with "true" before anything else, so it must be non-null whenever
     * that screen is painted.
     */
    private static String gmgEnabled;
    private static int gmgPage = 0;
    /**
     * Starts at 268, the y of the BACK row on the first page of screen 19. The cursor image is
     * drawn 3 px above this value.
     */
    private static int gmgCursorY = 268;
    private static int gmgItem = 0;
    private Image cursorImage;
    private Image arrowRight;
    private Image arrowLeft;
    private Image[] gmgImages;
    /**
     * Starts at 119, so the cursor is drawn at y 116, level with the ENGLISH row at 120. The other
     * rows sit 30 px apart, at 150 and 180.
     */
    private static int languageCursorY = 119;
    /**
     * MIDP constants: proportional face (64), bold style (1), small size (8).
     */
    private Font smallFont = Font.getFont(64, 1, 8);
    private short[][][] positions;
    private short[][][] courseBoxes;
    private short[][][] animations;
    private byte[][] courseData;
    private byte[][] animationFrames;
    private static String[] itemNamesEn;
    private static String[] itemNamesFr;
    private static String[] itemNamesEs;
    /**
     * Used as a one-hot choice. Where these are checked in order, the first true entry decides
     * which row is highlighted.
     */
    private boolean[] menuChoices = {true, false, false};
    private boolean[] optionChoices = {true, false, false, false};
    private byte language;
    private int screenHeight;
    private int screenWidth;
    private int frameTick;
    /**
     * Starts at -1, so the first transition frame receives -1. The result screen indexes frame
     * arrays with it, so it must be reset to 0 or above before that screen shows.
     */
    private int animFrame = -1;
    private int scrollOffset;
    private int pageIndex;
    private int baseTime;
    private int loadingProgress;
    /**
     * -99 matches no case, so nothing is painted until a real screen is chosen.
     */
    private byte currentScreen = -99;
    private byte menuIndex;
    private byte subScreen;
    private int optionIndex;
    private boolean resetConfirm;
    private int animStep;
    private int lastFrame;
    private int arrowY;
    private int winCount;
    private int fadeX;
    private int playCount;
    private int highScore;
    private boolean showBadge;
    private int totalScore;
    private int credits;
    private int extraScore;
    private byte resultType;
    private int comboCount;
    private int stageIndex;
    private boolean altSelected;
    private boolean vibrationOn;
    private boolean soundOn;
    private int cameraX;
    private int cameraY;
    private boolean confirmPending;
    private int targetX;
    private int targetY;
    private int shopTick;
    private byte helpIndex;
    private byte helpPage;
    private byte skillIndex;
    private int winsLabelOffset;
    private int playLabelOffset;
    private int totalLabelOffset;
    private int highLabelOffset;
    private Image[] titleFrames;
    /**
     * Stays null until names are loaded. The skill-manual help page indexes it by skillIndex, so
     * it must hold at least 28 names before that page shows.
     */
    private String[] skillNames = null;
    private Image[] splashFrames;
    private Image[] loseFrames;
    private Image[] winFrames;
    private Image[] resultBackgrounds;
    private Image[] digitImages;
    private Image[] badgeImages;
    private Image[] stageBanners;
    private Image[] riderFrames;
    private Image[] boardFrames;
    private Image[] rampFrames;
    private Image[] obstacleFrames;
    private Image[] effectFrames;
    private Image[] smallDigits;
    private Image[] toggleImages;
    private Image[] pauseTitles;
    private Image shopIconTop;
    private Image shopIconBottom;
    private Image shopBackground;
    private Image statsBackground;
    private Image pauseBackground;
    private Image[] logoImages;
    private boolean highlightHidden;
    private Image[] hintImages;
    private int logoFade;
    private int logoPhase;
    /**
     * Each of these four tables has 28 entries and is indexed by skillIndex. That matches the
     * fixed "of 28" counter on the skill-manual page, so skillIndex must stay in 0..27 there.
     */
    private byte[] itemIconIds = {10, 19, 0, 12, 5, 15, 3, 13, 4, 14, 9, 16, 1, 7, 11, 18, 2, 8, 6, 17, 20, 27, 23, 24, 26, 25,
            21, 22};
    private byte[] leftIconIds = {3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 10, 14, 12, 12, 14, 12, 10, 10};
    private byte[] midIconIds = {2, 6, 2, 3, 3, 6, 2, 3, 3, 6, 2, 5, 2, 3, 3, 6, 2, 3, 3, 6, 8, 10, 9, 9, 10, 9, 8, 8};
    private byte[] rightIconIds = {4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 7, 9, 8, 8, 9, 8, 7, 7};
    private Image characterTitle;
    private Image menuBackground;
    private Image[] backIcons;
    private Image[] switchImages;
    private Image[] menuLabels;
    private Image helpPanel;
    private Image skillStatsPanel;
    private Image skillNotePanel;
    private Image skillTitlePanel;
    private Image[] skillDigits;

    // Draws the frame for the current screen state.
    private void paintScreen() {
        // frameTick cycles through 0..10, which is eleven values, resetting on the frame it
        // reaches 11.
        frameTick++;
        if (frameTick == 11) {
            frameTick = 0;
        }
        // Nothing follows this switch. A return, a plain break and "break screens" all end the
        // paint the same way.
        screens: switch (currentScreen) {
            case -3:
                try {
                    // The cursor image is reloaded on every paint of this screen. Any exception,
                    // including a failed load, leaves the frame unpainted for that pass.
                    cursorImage = Image.createImage("/img_cursor_0.png");
                    graphics.setFont(smallFont);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    // Cursor drawn 3 px above languageCursorY, so moving it by 30 lines it up with
                    // the next language row.
                    graphics.drawImage(cursorImage, 20, languageCursorY - 3, 0);
                    graphics.setColor(16777215);
                    graphics.drawString("ENGLISH", 84, 120, 0);
                    graphics.drawString("FRENCH", 84, 150, 0);
                    graphics.drawString("SPANISH", 84, 180, 0);
                    return;
                } catch (Exception ex) {
                    return;
                }
            case -2:
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                // The four logo phases are paced by logoFade stepping 30 per frame. Phase 0 goes 0
                // → 30 → 60, clamps to 50 and advances. Phase 1 goes 50 → 20 → -10 and advances.
                // Phase 2 goes 0 → 30 → 60, clamps to 50 and advances. Phase 3 goes 50 → 20, which
                // is at or below 30, so it advances on its first step.
                if (logoPhase == 0) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 0)").append(logoFade).toString());
                    if (logoFade <= 50) {
                        logoFade += 30;
                        if (logoFade >= 50) {
                            logoPhase++;
                            logoFade = 50;
                            // The three short tables load only once, on the frame that ends phase
                            // 0, because the phase advances in the same step.
                            positions = loadShortTable("t", positions, 6);
                            courseBoxes = loadShortTable("s", courseBoxes, 29);
                            animations = loadShortTable("a", animations, 29);
                        }
                    }
                    graphics.drawImage(logoImages[0], screenWidth / 2 - logoImages[0].getWidth() / 2,
                            screenHeight / 2 - logoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 1) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 1)").append(logoFade).toString());
                    if (logoFade >= 0) {
                        logoFade -= 30;
                        if (logoFade <= 0) {
                            logoPhase++;
                            // The byte tables load only once, on the frame that ends phase 1.
                            // logoFade is then forced to 0 so phase 2 starts from a known value.
                            courseData = loadByteTable("i", courseData, 29);
                            animationFrames = loadByteTable("d", animationFrames, 29);
                            logoFade = 0;
                        }
                    }
                    graphics.drawImage(logoImages[0], screenWidth / 2 - logoImages[0].getWidth() / 2,
                            screenHeight / 2 - logoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 2) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 2)").append(logoFade).toString());
                    if (logoFade <= 50) {
                        logoFade += 30;
                        if (logoFade >= 50) {
                            logoPhase++;
                            logoFade = 50;
                        }
                    }
                    graphics.drawImage(logoImages[0], screenWidth / 2 - logoImages[0].getWidth() / 2,
                            screenHeight / 2 - logoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 3) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 3)").append(logoFade).toString());
                    if (logoFade >= 0) {
                        logoFade -= 30;
                        if (logoFade <= 30) {
                            logoPhase++;
                        }
                    }
                    graphics.drawImage(logoImages[0], screenWidth / 2 - logoImages[0].getWidth() / 2,
                            screenHeight / 2 - logoImages[0].getHeight() / 2, 0);
                }
                // A separate if rather than an else: when phase 3 advances to 4, the sound prompt
                // replaces the logo in that same frame.
                if (logoPhase == 4) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 4)").append(logoFade).toString());
                    graphics.setColor(0);
                    // The sound prompt clips and fills a fixed 240-by-320 area rather than
                    // screenWidth and screenHeight.
                    graphics.setClip(0, 0, 240, 320);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setFont(smallFont);
                    graphics.setColor(16777215);
                    // Anchor 17 is HCENTER|TOP, so x 120 centres the text on a 240-px-wide screen.
                    graphics.drawString(language == 0 ? "ENABLE SOUND ?"
                            : language == 1 ? "ACTIVER LE SON ?" : "\u00bfACTIVAR SONIDO?", 120, 160, 17);
                    graphics.drawString(language == 0 ? "YES" : language == 1 ? "OUI" : "S\u00cd", 1, 295, 0);
                    // This condition is true only for language 1. English and Spanish both get the
                    // space-padded "NO", which shifts the word right from the same x of 190.
                    graphics.drawString(language != 0 && language == 1 ? "NON" : "      NO", 190, 295, 0);
                    return;
                }
                break;
            case 0:
                paintGame();
                return;
            case 1:
                return;
            case 2:
                // Splash and title frames are cleared on every paint of the main menu, so they
                // must not be needed after leaving the title.
                clearImages(splashFrames);
                clearImages(titleFrames);
                paintMainMenu();
                return;
            case 3:
                {
                    GameCanvas self = this;
                    prepareBackground();
                    self.drawImageAnchored(self.menuBackground, 0, 0);
                    // Without a pending confirmation this is the plain two-item menu. menuIndex 0,
                    // 1 and 2 map to highlight rows at y 111, 146 and 212.
                    if (!self.confirmPending) {
                        switch (self.menuIndex) {
                            case 0:
                                self.drawHighlight(111);
                                break;
                            case 1:
                                self.drawHighlight(146);
                                break;
                            case 2:
                                self.drawHighlight(212);
                                break;
                            default:
                                break;
                        }
                        self.graphics.setFont(self.smallFont);
                        self.graphics.setColor(16316671);
                        self.graphics.drawString(self.language == 0 ? "RESUME GAME" : self.language == 1 ? "REPRENDRE" : "REANUDAR JUEGO",
                                120, 113, 17);
                        self.graphics.drawString(self.language == 0 ? "NEW GAME" : self.language == 1 ? "NOUVEAU JEU" : "JUEGO NUEVO", 120,
                                147, 17);
                        self.drawMenuFooter(0);
                        // This break leaves the outer switch, since the inner switch has already
                        // closed.
                        break;
                    }
                    // With a confirmation pending, menuIndex 0 shows the "nothing to resume"
                    // notice and menuIndex 1 shows the delete-old-game question.
                    if (self.menuIndex == 0) {
                        self.graphics.setFont(self.smallFont);
                        self.graphics.setColor(16316671);
                        self.graphics.drawString(self.language == 0 ? "NO GAME TO RESUME,"
                                : self.language == 1 ? "AUCUN JEU EN COURS," : "NO JUEGO QUE REANUDAR,", 130, 100, 17);
                        if (self.language == 0) {
                            self.graphics.drawString("START A NEW GAME.", 130, 115, 17);
                        } else if (self.language == 1) {
                            self.graphics.drawString("D\u00c9M. NOUVEAU JEU", 130, 115, 17);
                        } else {
                            self.graphics.drawString("INICIAR JUEGO NUEVO.", 130, 115, 17);
                        }
                        // Highlight rows for choices 0, 1 and 2 are at y 151, 181 and 221. The
                        // labels are drawn one pixel lower, at 152 and 182.
                        if (self.menuChoices[0]) {
                            self.drawHighlight(151);
                        } else if (self.menuChoices[1]) {
                            self.drawHighlight(181);
                        } else if (self.menuChoices[2]) {
                            self.drawHighlight(221);
                        }
                        self.drawImageSafe(self.menuLabels[1], 120, 152, 17);
                        self.drawImageSafe(self.menuLabels[0], 120, 182, 17);
                        self.drawMenuFooter(9);
                        break;
                    }
                    if (self.menuIndex == 1) {
                        self.graphics.setFont(self.smallFont);
                        self.graphics.setColor(16316671);
                        self.graphics.drawString(self.language == 0 ? "DELETE OLD GAME?"
                                : self.language == 1 ? "SUPPR. ANCIEN JEU ?" : "\u00bfBORRAR JUEGO ANTIGUO?", 120, 100, 17);
                        if (self.menuChoices[0]) {
                            self.drawHighlight(151);
                        } else if (self.menuChoices[1]) {
                            self.drawHighlight(181);
                        } else if (self.menuChoices[2]) {
                            self.drawHighlight(221);
                        }
                        self.graphics.setFont(self.smallFont);
                        self.graphics.drawString(self.language == 0 ? "YES" : self.language == 1 ? "OUI" : "S\u00cd", 120, 152, 17);
                        self.graphics.drawString(self.language != 0 && self.language == 1 ? "NON" : "NO", 120, 182, 17);
                        self.drawMenuFooter(9);
                    }
                    return;
                }
            case 4:
                {
                    GameCanvas self = this;
                    switch (subScreen) {
                        case 0:
                            {
                                GameCanvas target = self;
                                self.prepareBackground();
                                target.drawImageAnchored(target.menuBackground, 0, 0);
                                // altSelected moves the highlight from PLAY NOW (y 211) to BACK (y
                                // 247).
                                if (!target.altSelected) {
                                    target.drawHighlight(211);
                                } else {
                                    target.drawHighlight(247);
                                }
                                target.graphics.setFont(target.smallFont);
                                target.graphics.setColor(16316671);
                                target.graphics.drawString(target.language == 0 ? "PLAY NOW" : target.language == 1 ? "JOUER" : "\u00a1JUEGA!",
                                        120, 212, 17);
                                target.drawImageSafe(target.characterTitle, 120, 82, 17);
                                // The high score is drawn here in the small digit set, using 3
                                // digit places.
                                target.drawNumber(target.smallDigits, target.highScore, 101, 104, 3, 0);
                                target.graphics.drawString(target.language == 0 ? "BACK" : target.language == 1 ? "RETOUR" : "ATR\u00c1S",
                                        120, 248, 17);
                                break screens;
                            }
                        case 1:
                            self.paintCharacterPage();
                            break screens;
                        case 2:
                            self.paintCharacterConfirm();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 5:
                paintStage();
                return;
            case 6:
                {
                    // Gameplay image sets are cleared on every paint of this screen, so none of
                    // them may be needed while it shows.
                    clearImages(obstacleFrames);
                    clearImages(effectFrames);
                    clearImages(riderFrames);
                    clearImages(boardFrames);
                    clearImages(rampFrames);
                    GameCanvas self = this;
                    switch (subScreen) {
                        case 0:
                            {
                                GameCanvas target = self;
                                self.prepareBackground();
                                target.drawImageAnchored(target.shopBackground, 2, 4);
                                target.drawImageAnchored(target.shopIconTop, 38, 82);
                                target.drawImageAnchored(target.shopIconBottom, 38, 134);
                                target.graphics.setColor(0);
                                target.graphics.fillRect(0, 320, 240, 80);
                                target.graphics.setColor(16777215);
                                target.graphics.fillRect(35, 127, 191, 3);
                                target.graphics.fillRect(35, 179, 191, 3);
                                // shopTick counts paints since the page opened and reveals values
                                // in stages. At ticks 0 and 1 only credits are drawn. At 2 and 3
                                // the high score is added. From 4 onward the default case falls
                                // through into case 2, so the badge, when showBadge is set, is
                                // drawn along with the high score.
                                if (target.shopTick >= 0) {
                                    switch (target.shopTick) {
                                        case 0:
                                        case 1:
                                            break;
                                        default:
                                            if (target.showBadge) {
                                                target.drawImageAnchored(target.badgeImages[0], 38, 193);
                                            }
                                        case 2:
                                        case 3:
                                            target.drawNumber(target.digitImages, target.highScore, 125, 143, 6, 0);
                                            break;
                                    }
                                    target.drawNumber(target.digitImages, target.credits, 172, 83, 3, 0);
                                }
                                // altSelected moves the highlight from NEXT PAGE (y 266) to ITEM
                                // SHOP (y 235).
                                if (target.altSelected) {
                                    target.drawHighlight(235);
                                } else {
                                    target.drawHighlight(266);
                                }
                                target.graphics.setFont(target.smallFont);
                                target.graphics.drawString(target.language == 0 ? "ITEM SHOP" : target.language == 1 ? "BOUTIQUE" : "TIENDA",
                                        120, 235, 17);
                                target.graphics.drawString(target.language == 0 ? "NEXT PAGE"
                                        : target.language == 1 ? "PAGE SUIV." : "P\u00c1G. SIGUIENTE", 120, 266, 17);
                                // Incremented after drawing, so the first paint of the page sees
                                // 0.
                                target.shopTick++;
                                break screens;
                            }
                        case 1:
                            self.paintShopPage();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 7:
                // The current animFrame is painted first and then advanced, so a transition that
                // starts at -1 paints frames -1, 0, 1 and so on.
                paintTransition(animFrame);
                animFrame++;
                return;
            case 8:
                {
                    GameCanvas self = this;
                    prepareBackground();
                    self.drawImageAnchored(self.pauseBackground, 2, 0);
                    self.graphics.setColor(203, 112, 207);
                    self.graphics.fillRect(29, 131, 191, 3);
                    self.drawImageSafe(self.pauseTitles[0], 120, 105, 17);
                    // Pause rows are highlighted at y 162, 191 and 221 for choices 0, 1 and 2.
                    if (self.menuChoices[0]) {
                        self.drawHighlight(162);
                    } else if (self.menuChoices[1]) {
                        self.drawHighlight(191);
                    } else if (self.menuChoices[2]) {
                        self.drawHighlight(221);
                    }
                    self.drawImageSafe(self.menuLabels[1], 120, 163, 17);
                    self.graphics.setColor(16777215);
                    self.graphics.drawString(self.language == 0 ? "ITEM SHOP" : self.language == 1 ? "BOUTIQUE" : "TIENDA", 120, 192, 17);
                    self.drawImageSafe(self.backIcons[0], 120, 222, 17);
                    return;
                }
            case 9:
                paintItemShop();
                return;
            case 10:
                paintStageIntro();
                drawImageAnchored(stageBanners[0], 8, 116);
                return;
            case 11:
                {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    System.out.println("RESULT_ANI-RESULT_ANI ");
                    GameCanvas self = this;
                    drawPanels(0, 0);
                    // Panels are drawn at the top and 90 px above the bottom edge, leaving the
                    // animation band between them.
                    self.drawPanels(0, self.screenHeight - 90);
                    self.drawScrollingStrip(self.resultBackgrounds[0], 0);
                    if (self.resultType == 0) {
                        // A win plays frames 0–2 once, then alternates frames 4 and 3: animFrame 3
                        // gives 4, animFrame 4 gives 3. winFrames needs at least six entries, with
                        // index 5 as the heading image.
                        if (self.animFrame < 3) {
                            self.drawImageAnchored(self.winFrames[self.animFrame], 0, 90);
                        } else {
                            self.drawImageAnchored(self.winFrames[self.animFrame % 2 + 3], 0, 90);
                        }
                        self.drawImageAnchored(self.winFrames[5], 87, 2);
                        self.drawResultScore();
                    } else {
                        // A loss alternates frames 0 and 1. Index 2 is the heading, so loseFrames
                        // needs at least three entries.
                        self.drawImageAnchored(self.loseFrames[self.animFrame % 2], 0, 90);
                        self.drawImageAnchored(self.loseFrames[2], 77, 1);
                        self.drawResultScore();
                    }
                    self.animFrame++;
                    return;
                }
            case 12:
                {
                    GameCanvas self = this;
                    // Languages 0–5 share one set of label offsets. Languages 6–8 move only the
                    // high-score label a further 5 px left. Any other value keeps whatever offsets
                    // were set before, because these are fields.
                    switch (language) {
                        case 0:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 1:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 2:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 3:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 4:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 5:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -14;
                            break;
                        case 6:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -19;
                            break;
                        case 7:
                        case 8:
                            self.winsLabelOffset = -9;
                            self.playLabelOffset = -13;
                            self.totalLabelOffset = -7;
                            self.highLabelOffset = -19;
                            break;
                        default:
                            break;
                    }
                    self.prepareBackground();
                    self.drawImageAnchored(self.statsBackground, 2, 0);
                    self.graphics.setFont(self.smallFont);
                    self.graphics.setColor(16316671);
                    // Worked x positions: WINS is at 45 − 9 + 40 = 76, PLAY at 49 − 13 + 38 = 74,
                    // TOTAL at 43 − 7 + 40 = 76, and HIGH at 50 − 14 + 40 = 76 (71 for languages
                    // 6–8).
                    self.graphics.drawString(self.language == 0 ? "WINS" : self.language == 1 ? "VICTOIRES" : "VICTORIAS", 45 + self.winsLabelOffset + 40,
                            82, 17);
                    self.drawNumber(self.digitImages, self.winCount, 170, 83, 3, 0);
                    self.graphics.drawString(self.language == 0 ? "PLAY" : self.language == 1 ? "JOUER" : "JUGAR", 49 + self.playLabelOffset + 38, 117,
                            17);
                    // Play count is drawn with 5 digit places, and total and high scores with 6,
                    // matching the stats layout.
                    self.drawNumber(self.digitImages, self.playCount, 140, 118, 5, 0);
                    self.graphics.setFont(self.smallFont);
                    self.graphics.setColor(16316671);
                    if (self.language == 0) {
                        self.graphics.drawString("TOTAL SCORE", 43 + self.totalLabelOffset + 40, 168, 17);
                        self.drawNumber(self.digitImages, self.totalScore, 125, 165, 6, 0);
                    } else if (self.language == 1) {
                        self.graphics.drawString("SCORE TOTAL", 43 + self.totalLabelOffset + 40, 168, 17);
                        self.drawNumber(self.digitImages, self.totalScore, 125, 165, 6, 0);
                    } else {
                        // The Spanish total label sits 4 px lower (y 172) than the English and
                        // French ones.
                        self.graphics.drawString("PUNT. TOTAL", 43 + self.totalLabelOffset + 40, 172, 17);
                        self.drawNumber(self.digitImages, self.totalScore, 125, 165, 6, 0);
                    }
                    self.graphics.setFont(self.smallFont);
                    self.graphics.setColor(16316671);
                    if (self.language == 0) {
                        self.graphics.drawString("HIGH SCORE", 50 + self.highLabelOffset + 40, 203, 17);
                        self.drawNumber(self.digitImages, self.highScore, 125, 198, 6, 0);
                    } else if (self.language == 1) {
                        String bestLabel = "MEILLEUR SCORE";
                        Object unused = null;
                        // Characters 9..13 of "MEILLEUR SCORE" give "SCORE". The long French label
                        // is split over two lines, at y 200 and 212.
                        String scoreWord = bestLabel.substring(9, 14);
                        self.graphics.drawString("MEILLEUR ", 50 + self.highLabelOffset + 40, 200, 17);
                        self.graphics.drawString(scoreWord, 50 + self.highLabelOffset + 40, 212, 17);
                        self.drawNumber(self.digitImages, self.highScore, 125, 198, 6, 0);
                    } else {
                        self.graphics.drawString("PUNT. ALTA", 50 + self.highLabelOffset + 40, 205, 17);
                        self.drawNumber(self.digitImages, self.highScore, 125, 198, 6, 0);
                    }
                    self.drawHighlight(263);
                    self.drawResultFooter(50);
                    return;
                }
            case 14:
                {
                    GameCanvas self = this;
                    prepareBackground();
                    self.drawImageAnchored(self.menuBackground, 0, 0);
                    // Option rows are highlighted at y 112, 147, 182 and 248 for optionIndex 0–3.
                    // Row 2 instead shows the yes/no toggle while a reset is being confirmed.
                    switch (self.optionIndex) {
                        case 0:
                            self.drawHighlight(112);
                            break;
                        case 1:
                            self.drawHighlight(147);
                            break;
                        case 2:
                            if (!self.highlightHidden) {
                                if (!self.resetConfirm) {
                                    self.drawHighlight(182);
                                    break;
                                }
                                // The toggle is built from two 33-px clipped slices of one image.
                                // For YES, the image at x 73 shows columns 0–32 in the clip at 73.
                                // The image shifted to x −61 shows columns 167–199 in the clip at
                                // 106. NO uses the same two slices, placed at 153 and 186.
                                if (self.menuChoices[0]) {
                                    self.graphics.setClip(73, 214, 33, self.toggleImages[0].getHeight());
                                    self.drawImageAnchored(self.toggleImages[0], 73, 214);
                                    self.graphics.setClip(106, 214, 33, self.toggleImages[0].getHeight());
                                    self.drawImageAnchored(self.toggleImages[0], -61, 214);
                                } else {
                                    self.graphics.setClip(153, 214, 33, self.toggleImages[0].getHeight());
                                    self.drawImageAnchored(self.toggleImages[0], 153, 214);
                                    self.graphics.setClip(186, 214, 33, self.toggleImages[0].getHeight());
                                    self.drawImageAnchored(self.toggleImages[0], 19, 214);
                                }
                                // The clip must be restored to the full screen. Otherwise every
                                // later draw in this frame would be cut to the last 33-px slice.
                                self.graphics.setClip(0, 0, self.screenWidth, self.screenHeight);
                            }
                            break;
                        case 3:
                            self.drawHighlight(248);
                            break;
                        default:
                            break;
                    }
                    self.graphics.setFont(self.smallFont);
                    self.graphics.setColor(16316671);
                    if (self.language == 0) {
                        self.graphics.drawString("SOUND", 82, 112, 17);
                        self.graphics.drawString("VIBRATION", 82, 147, 17);
                        self.graphics.drawString("RESET DATA", 82, 182, 17);
                    } else if (self.language == 1) {
                        self.graphics.drawString("SON", 82, 112, 17);
                        self.graphics.drawString("VIBRATION", 82, 147, 17);
                        self.graphics.drawString("R\u00c9INITIALISER", 92, 182, 17);
                    } else {
                        self.graphics.drawString("SONIDO", 82, 112, 17);
                        self.graphics.drawString("VIBRACIONES", 82, 147, 17);
                        self.graphics.drawString("RESTABLECER DATOS", 96, 182, 17);
                    }
                    // The reset label uses the dimmer colour only when its option is flagged and
                    // no confirmation is open. Otherwise it is drawn at full white.
                    if (!self.highlightHidden) {
                        if (!self.resetConfirm) {
                            if (self.optionChoices[2]) {
                                self.drawResetOption(73, 73, 85);
                            } else {
                                self.drawResetOption(255, 255, 255);
                            }
                        } else {
                            self.drawResetOption(255, 255, 255);
                        }
                    }
                    // switchImages[0] is the "on" picture and [1] the "off" picture. The sound row
                    // is at y 114 and the vibration row at y 151.
                    if (self.vibrationOn) {
                        self.drawImageAnchored(self.switchImages[0], 176, 151);
                    } else {
                        self.drawImageAnchored(self.switchImages[1], 176, 151);
                    }
                    if (self.soundOn) {
                        self.drawImageAnchored(self.switchImages[0], 176, 114);
                    } else {
                        self.drawImageAnchored(self.switchImages[1], 176, 114);
                    }
                    if (self.resetConfirm) {
                        self.graphics.setFont(self.smallFont);
                        self.graphics.setColor(16316671);
                        if (self.language == 0) {
                            self.graphics.drawString("YES", 110, 217, 17);
                            self.graphics.drawString("NO", 192, 217, 17);
                        } else if (self.language == 1) {
                            self.graphics.drawString("OUI", 110, 217, 17);
                            self.graphics.drawString("NON", 192, 217, 17);
                        } else {
                            self.graphics.drawString("S\u00cd", 110, 217, 17);
                            self.graphics.drawString("NO", 192, 217, 17);
                        }
                        // A short diagonal line separates YES and NO.
                        self.graphics.setColor(73, 73, 85);
                        self.graphics.drawLine(142, 234, 145, 220);
                    }
                    self.drawMenuFooter(35);
                    return;
                }
            case 15:
                {
                    GameCanvas self = this;
                    prepareBackground();
                    self.drawImageAnchored(self.menuBackground, 0, 0);
                    self.graphics.setColor(0);
                    self.graphics.fillRect(29, 69, 71, 217);
                    self.graphics.setColor(16777215);
                    // helpPage 0 is the topic list, with rows at y 109 to 249, 35 px apart, for
                    // helpIndex 0–4. Any other helpPage shows the page for the current helpIndex.
                    if (self.helpPage == 0) {
                        clearImages(self.titleFrames);
                        switch (self.helpIndex) {
                            case 0:
                                self.drawHighlight(109);
                                break;
                            case 1:
                                self.drawHighlight(144);
                                break;
                            case 2:
                                self.drawHighlight(179);
                                break;
                            case 3:
                                self.drawHighlight(214);
                                break;
                            case 4:
                                self.drawHighlight(249);
                                break;
                            default:
                                break;
                        }
                        self.graphics.setFont(self.smallFont);
                        self.graphics.setColor(16316671);
                        self.graphics.drawString(self.language == 0 ? "GAME PLAY" : self.language == 1 ? "JOUER" : "JUGAR", 120, 109, 17);
                        self.graphics.drawString(self.language == 0 ? "CONTROLS" : self.language == 1 ? "COMMANDES" : "CONTROLES", 120,
                                144, 17);
                        self.graphics.drawString(self.language == 0 ? "SKILL MANUAL"
                                : self.language == 1 ? "MANUEL DES TRICKS" : "HABILIDAD MANUAL", 120, 179, 17);
                        self.graphics.drawString(self.language == 0 ? "ABOUT" : self.language == 1 ? "\u00c0 PROPOS" : "ACERCA DE", 120,
                                214, 17);
                        self.drawMenuFooter(35);
                        break;
                    }
                    switch (self.helpIndex) {
                        case 0:
                            self.drawImageSafe(self.helpPanel, 129, 90, 17);
                            self.graphics.setColor(16777215);
                            self.graphics.setFont(self.smallFont);
                            self.graphics.drawString(self.language == 0 ? "BACK" : self.language == 1 ? "RETOUR" : "ATR\u00c1S", 210, 270,
                                    17);
                            break screens;
                        case 1:
                            self.drawImageSafe(self.helpPanel, 129, 90, 17);
                            // The controls page shows "skillIndex + 1" over a fixed 5. The three
                            // parallel lines form a thick slash between the two numbers.
                            self.drawNumber(self.digitImages, self.skillIndex + 1, 103, 255, 1, 0);
                            self.drawNumber(self.digitImages, 5, 127, 255, 1, 0);
                            self.graphics.setColor(16777215);
                            self.graphics.drawLine(117, 275, 124, 257);
                            self.graphics.drawLine(118, 275, 125, 257);
                            self.graphics.drawLine(119, 275, 126, 257);
                            self.drawPageArrows(85, 266, 150, 266);
                            self.drawImageSafe(self.backIcons[0], 240 - self.backIcons[0].getWidth() - 5, 265, 0);
                            break screens;
                        case 2:
                            {
                                self.drawSkillAnimation();
                                self.graphics.setFont(self.smallFont);
                                self.graphics.setColor(16316671);
                                self.graphics.drawString(self.skillNames[self.skillIndex], 129, 75, 17);
                                self.drawImageAnchored(self.skillTitlePanel, 40, 102);
                                if (self.language == 9) {
                                    self.drawImageAnchored(self.skillStatsPanel, 114, 146);
                                } else {
                                    self.drawImageAnchored(self.skillStatsPanel, 40, 146);
                                }
                                int leftX = 0;
                                int midX = 0;
                                int rightX = 0;
                                int keysX = 0;
                                int leftY = 0;
                                int midY = 0;
                                int rightY = 0;
                                int keysY = 0;
                                // Per-language offsets for the three stat numbers and the key
                                // sequence, relative to the stats panel at (40, 146). Cases 7, 8
                                // and 10 then add a small correction, for example leftX 48 + 5 =
                                // 53.
                                switch (self.language) {
                                    case 0:
                                    case 1:
                                        leftX = 84;
                                        leftY = 0;
                                        midX = 71;
                                        midY = 14;
                                        rightX = 94;
                                        rightY = 43;
                                        keysX = 93;
                                        keysY = 29;
                                        break;
                                    case 2:
                                        leftX = 111;
                                        leftY = 0;
                                        midX = 91;
                                        midY = 14;
                                        rightX = 138;
                                        rightY = 43;
                                        keysX = 80;
                                        keysY = 29;
                                        break;
                                    case 3:
                                        leftX = 126;
                                        leftY = 1;
                                        midX = 111;
                                        midY = 15;
                                        rightX = 107;
                                        rightY = 44;
                                        keysX = 93;
                                        keysY = 30;
                                        break;
                                    case 4:
                                        leftX = 114;
                                        leftY = 1;
                                        midX = 106;
                                        midY = 13;
                                        rightX = 133;
                                        rightY = 25;
                                        keysX = 111;
                                        keysY = 37;
                                        break;
                                    case 5:
                                        leftX = 104;
                                        leftY = 0;
                                        midX = 84;
                                        midY = 12;
                                        rightX = 127;
                                        rightY = 24;
                                        keysX = 111;
                                        keysY = 36;
                                        break;
                                    case 6:
                                        leftX = 76;
                                        leftY = 0;
                                        midX = 131;
                                        midY = 12;
                                        rightX = 138;
                                        rightY = 24;
                                        keysX = 80;
                                        keysY = 36;
                                        break;
                                    case 7:
                                    case 8:
                                    case 10:
                                        leftX = 48;
                                        leftY = 1;
                                        midX = 35;
                                        midY = 15;
                                        rightX = 40;
                                        rightY = 29;
                                        keysX = 40;
                                        keysY = 44;
                                        leftX += 5;
                                        leftY++;
                                        midX += 4;
                                        midY += 2;
                                        rightX++;
                                        rightY += 5;
                                        keysX++;
                                        keysY += 7;
                                        break;
                                    case 9:
                                        leftX = 56;
                                        leftY = 1;
                                        midX = 82;
                                        midY = 16;
                                        rightX = 75;
                                        rightY = 30;
                                        keysX = 20;
                                        keysY = 45;
                                        break;
                                    default:
                                        break;
                                }
                                // two-digit values need extra room
                                if (self.leftIconIds[self.skillIndex] > 9) {
                                    leftX += 3;
                                }
                                if (self.midIconIds[self.skillIndex] > 9) {
                                    midX += 3;
                                }
                                if (self.rightIconIds[self.skillIndex] > 9) {
                                    rightX += 3;
                                }
                                // Only languages 0, 1 and 2 draw the stat numbers. Language 2
                                // draws the left and middle values and the key sequence, but no
                                // right value.
                                if (self.language == 0) {
                                    self.drawNumber(self.skillDigits, self.leftIconIds[self.skillIndex], leftX + 40, leftY + 146);
                                    self.drawNumber(self.skillDigits, self.midIconIds[self.skillIndex], midX + 40 - 4, midY + 146);
                                    self.drawNumber(self.skillDigits, self.rightIconIds[self.skillIndex], rightX + 40, rightY + 146);
                                    if (self.language == 9) {
                                        self.drawImageSequence(self.skillDigits, self.itemIconIds[self.skillIndex], keysX + 40, keysY + 146, true);
                                    } else {
                                        self.drawImageSequence(self.skillDigits, self.itemIconIds[self.skillIndex], keysX + 40, keysY + 146, false);
                                    }
                                } else if (self.language == 1) {
                                    self.drawNumber(self.skillDigits, self.leftIconIds[self.skillIndex], leftX + 40 + 28, leftY + 146);
                                    self.drawNumber(self.skillDigits, self.midIconIds[self.skillIndex], midX + 40 + 24, midY + 146);
                                    self.drawNumber(self.skillDigits, self.rightIconIds[self.skillIndex], rightX + 40 + 15, rightY + 146);
                                    if (self.language == 9) {
                                        self.drawImageSequence(self.skillDigits, self.itemIconIds[self.skillIndex], keysX + 40 + 1, keysY + 146, true);
                                    } else {
                                        self.drawImageSequence(self.skillDigits, self.itemIconIds[self.skillIndex], keysX + 40 + 30, keysY + 146, false);
                                    }
                                } else if (self.language == 2) {
                                    self.drawNumber(self.skillDigits, self.leftIconIds[self.skillIndex], leftX + 40 + 5, leftY + 146);
                                    self.drawNumber(self.skillDigits, self.midIconIds[self.skillIndex], midX + 40 + 15, midY + 146);
                                    if (self.language != 9) {
                                        self.drawImageSequence(self.skillDigits, self.itemIconIds[self.skillIndex], keysX + 40 + 35, keysY + 146, false);
                                    }
                                }
                                self.drawImageAnchored(self.skillNotePanel, 40, 146 + self.skillStatsPanel.getHeight() + 10);
                                // Shifted 15 px left per extra digit so the number ends at the
                                // same place. Skill 12 has two digits and is drawn at x 103 − 15 =
                                // 88.
                                self.drawNumber(self.digitImages, self.skillIndex + 1, 103 - 15 * (digitCount(self.skillIndex + 1) - 1), 270, digitCount(self.skillIndex + 1), 0);
                                self.drawNumber(self.digitImages, 28, 127, 270, 2, 0);
                                self.graphics.setColor(16777215);
                                // Three adjacent lines draw a 3-px-wide slash between the page
                                // number and 28.
                                self.graphics.drawLine(117, 287, 124, 272);
                                self.graphics.drawLine(118, 287, 125, 272);
                                self.graphics.drawLine(119, 287, 126, 272);
                                self.drawPageArrows(75, 276, 160, 276);
                                self.drawImageSafe(self.backIcons[0], 240 - self.backIcons[0].getWidth() - 5, 265, 0);
                                break screens;
                            }
                        case 3:
                            // About page: fixed text lines 35 px apart, with the back icon at the
                            // bottom right.
                            self.graphics.setFont(self.smallFont);
                            self.graphics.setColor(16316671);
                            self.graphics.drawString("Extreme Skateboard", 120, 74, 17);
                            self.graphics.drawString("Developer: Nimbus", 120, 109, 17);
                            self.graphics.drawString("E-mail:support@nimbus.example", 120, 144, 17);
                            self.graphics.drawString("homepage:", 120, 179, 17);
                            self.graphics.drawString("www.nimbusmobile.example", 120, 214, 17);
                            self.graphics.drawString("Ver: 1.0.0", 120, 246, 17);
                            self.drawImageSafe(self.backIcons[0], 240 - self.backIcons[0].getWidth() - 5, 265, 0);
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 17:
                return;
            case 18:
                // Unlike the other cases, this one breaks rather than returns, which has the same
                // effect here.
                paintInfo();
                break;
            case 19:
                if (gmgEnabled.equals("true")) {
                    System.out.println("gmg");
                    GameCanvas self = this;
                    int line = 0;
                    self.graphics.setFont(self.smallFont);
                    self.graphics.setColor(0);
                    self.prepareBackground();
                    self.drawImageAnchored(self.menuBackground, 0, 0);
                    // Page 0 shows one item, selected by gmgItem. gmgItem must be a valid index
                    // into gmgImages and the name array for the current language.
                    switch (gmgPage) {
                        case 0:
                            System.out.println(gmgPage);
                            self.graphics.setColor(16777215);
                            self.graphics.drawImage(self.cursorImage, 20, gmgCursorY - 3, 0);
                            self.graphics.drawImage(self.arrowLeft, 20, 130, 0);
                            self.graphics.drawImage(self.arrowRight, 220, 130, 0);
                            self.graphics.drawImage(self.gmgImages[gmgItem], 80, 80, 0);
                            self.graphics.setFont(self.smallFont);
                            // long descriptions are split over two lines
                            if (self.language == 0) {
                                int length;
                                if ((length = itemNamesEn[gmgItem].length()) > 23) {
                                    self.graphics.drawString(itemNamesEn[gmgItem].substring(0, 23), self.screenWidth / 2, 200, 17);
                                    self.graphics.drawString(itemNamesEn[gmgItem].substring(23, length), self.screenWidth / 2, 220, 17);
                                } else {
                                    self.graphics.drawString(itemNamesEn[gmgItem], self.screenWidth / 2, 200, 17);
                                }
                            } else if (self.language == 1) {
                                int length;
                                if ((length = itemNamesFr[gmgItem].length()) > 24) {
                                    self.graphics.drawString(itemNamesFr[gmgItem].substring(0, 24), self.screenWidth / 2, 200, 17);
                                    self.graphics.drawString(itemNamesFr[gmgItem].substring(24, length), self.screenWidth / 2, 220, 17);
                                } else {
                                    self.graphics.drawString(itemNamesFr[gmgItem], self.screenWidth / 2, 200, 17);
                                }
                            } else {
                                int length;
                                if ((length = itemNamesEs[gmgItem].length()) > 25) {
                                    self.graphics.drawString(itemNamesEs[gmgItem].substring(0, 25), self.screenWidth / 2, 200, 17);
                                    self.graphics.drawString(itemNamesEs[gmgItem].substring(25, length), self.screenWidth / 2, 220, 17);
                                } else {
                                    self.graphics.drawString(itemNamesEs[gmgItem], self.screenWidth / 2, 200, 17);
                                }
                            }
                            // BUY and BACK rows are at y 243 and 268. gmgCursorY's starting value
                            // of 268 points at BACK.
                            self.graphics.setColor(16777215);
                            self.graphics.setFont(self.smallFont);
                            self.graphics.drawString(self.language == 0 ? "BUY" : self.language == 1 ? "ACHETER" : "COMPRA", 129, 243, 17);
                            self.graphics.drawString(self.language == 0 ? "BACK" : self.language == 1 ? "RETOUR" : "ATR\u00c1S", 129, 268,
                                    17);
                            break screens;
                        case 1:
                            self.graphics.setColor(16777215);
                            self.graphics.setFont(self.smallFont);
                            // The French lines are centred at x 122 and the others at 120. A
                            // language value other than 0–2 draws no text on this page, only BACK.
                            if (self.language == 0) {
                                self.graphics.drawString("Go to www.nimbus.example to get ", 120, 120, 17);
                                self.graphics.drawString("more Nimbus games for ", 120, 140, 17);
                                self.graphics.drawString("your phone!", 120, 160, 17);
                            } else if (self.language == 1) {
                                self.graphics.drawString("Aller \u00e0 la www.nimbus.example ", 122, 120, 17);
                                self.graphics.drawString("pour obtenir plus", 122, 140, 17);
                                self.graphics.drawString("de jeux Nimbus pour", 122, 160, 17);
                                self.graphics.drawString("votre t\u00e9l\u00e9phone!", 122, 180, 17);
                            } else if (self.language == 2) {
                                self.graphics.drawString("Ir al www.nimbus.example para", 120, 120, 17);
                                self.graphics.drawString("conseguir m\u00e1s juegos de", 120, 140, 17);
                                self.graphics.drawString("la Nimbus para su tel\u00e9fono!", 120, 160, 17);
                            }
                            self.graphics.drawString(self.language == 0 ? "BACK" : self.language == 1 ? "RETOUR" : "ATR\u00c1S", 209, 268,
                                    17);
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            default:
                break;
        }
    }
}

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * This is the game screen canvas. It loads its images per screen into arrays, and the release
 * methods null those entries out again.
 *
 * A canvas that runs its own loop. Each pass dispatches at most one pending key by state, then
 * repaints, sleeps to fill frameDelay + extraDelay, and checks the music.
 *
 * Field values stay valid across state changes; setState releases and reloads the image arrays on
 * each transition.
 *
 * Canvas that paints every screen of the game from one state switch. Most layouts use fixed pixel
 * positions on a 240-by-320 area. Menus mark the current row with drawRowCursor at a per-row y.
 *
 * Canvas that draws one screen per frame; paintFrame picks what to draw from playSubState.
 *
 * Drawing coordinates assume a 240-px-wide layout, and the drawing methods share the fields below
 * as screen state.
 *
 * Canvas whose loaders fill image arrays either from single PNG resources or from packed .dat
 * files sliced by byte offset. Every loader catches all exceptions itself and returns, so a failed
 * load leaves the affected slots null (or holding what they held before) rather than reaching the
 * caller.
 */
public final class GameCanvas extends Canvas implements Runnable {
   private Font font;
   private Thread gameThread;
   private XSports sports;
   private Player player;
   private int resultWaitFrames;
   private int trickTimeoutFraction = 0;
   private int trickClockFraction = 0;
   private int roundClockFraction = 0;
   // 绘图设备
   /**
    * Every case draws through this Graphics, so it must be set before paintScreen runs.
    */
   private Graphics graphics;
   private SaveStore saveStore;
   private Random random;
   // last key code received; 300 means no key pending
   // 存放按键的信号
   private short keyCode;
   private byte closingPanelStep = 0;
   /**
    * Static, so the value is shared by every instance. It is written by getFrameImage.
    */
   private static boolean mirrorFrame = false;
   /**
    * Screen 19 compares this with "true" before anything else, so it must be non-null whenever
    * that screen is painted.
    */
   private static String addGmgProperty;
   private static String imageCountText;
   private static String urlEnabled;
   private static String gmgImageFormat;
   /**
    * Static, so the value is shared by every GameCanvas instance and survives a new one.
    */
   private static int gmgPage = 0;
   /**
    * Starts at 268, the y of the BACK row on the first page of screen 19. The cursor image is
    * drawn 3 px above this value.
    */
   /**
    * Holds 268 or 243: 268 selects returning to state 2, 243 opening a link.
    */
   private static int gmgCursorY = 268;
   private static int gmgItemIndex = 0;
   private static int gmgCount = 0;
   private Image menuCursorImage;
   private Image arrowRight;
   private Image arrowLeft;
   private Image[] gmgIcon;
   /**
    * Starts at 119, so the cursor is drawn at y 116, level with the ENGLISH row at 120. The other
    * rows sit 30 px apart, at 150 and 180.
    */
   private static int langCursorY = 119;
   private Font largeBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
   // used for every text label drawn here
   private Font smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
   private boolean _downloadOK;
   /**
    * The three label tables are indexed by actionLabel and must keep the same 16 entries in the
    * same order. Index 8 is the one drawn large and red.
    */
   private static String[] ratingTextEn = new String[]{"PERFECT", "GREAT", "GOOD", "BAD", "4", "5", "6", "TURN", "LOW SPEED", "9", "10", "11", "12", "13", "14", "15"};
   private static String[] ratingTextFr = new String[]{"PARFAIT", "GRAN", "BIEN", "MAUVAIS", "4", "5", "6", "TOURNER", "VITESSE LENTE", "9", "10", "11", "12", "13", "14", "15"};
   private static String[] ratingTextEs = new String[]{"PERFECTO", "GRANDE", "BIEN", "MALO", "4", "5", "6", "VUELTA", "BAJA VELOCIDAD", "9", "10", "11", "12", "13", "14", "15"};
   /**
    * 28 entries, one per trick, in the same order as the trick name arrays.
    */
   private byte[] trickBonuses = new byte[]{2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14};
   /**
    * The row comes from countTournamentsWon() and the column from tournamentRound, both 0..3. drawTopBar shows
    * the entry doubled in three digits, so every entry must stay at or below 499.
    */
   private short[][] goalScoresHalved = new short[][]{{10, 20, 40, 50}, {60, 70, 80, 90}, {100, 100, 100, 100}, {100, 100, 100, 100}};
   /**
    * One side flag, 0 or 1, per trick sequence, compared with sideOf in collectSideTricks.
    */
   /**
    * One flag per skill index, 28 entries like skillTrickIndices; 1 picks skillIconImages[0] in the skill
    * list, any other value picks skillIconImages[1].
    */
   private byte[] trickSides = new byte[]{0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0};
   /**
    * One row per trick, 28 rows. Row lengths differ, from 2 to 6 values.
    */
   private byte[][] trickKeySequences = new byte[][]{
      {8, 8}, {2, 2}, {2, 5}, {8, 5}, {3, 1, 7, 9}, {7, 8, 9, 6}, {1, 3, 9, 7}, {6, 5, 2, 2}, {3, 3, 2, 5}, {1, 2, 5},
      {9, 8, 5}, {3, 2, 1, 4}, {4, 5, 8, 8}, {7, 7, 8, 5}, {3, 1, 4, 7, 9}, {4, 7, 8, 9, 6}, {4, 1, 2, 5}, {1, 3, 6, 9, 7},
      {6, 3, 2, 1, 4}, {6, 9, 8, 5}, {1, 1, 4, 5, 6, 3}, {9, 9, 6, 5, 2, 1}, {7, 7, 4, 5, 6, 9}, {4, 4, 5, 2, 3, 6}, {5, 5, 8, 7, 4, 1},
      {6, 8, 5, 2, 3, 1}, {6, 6, 9, 8, 7, 4}, {3, 3, 6, 9, 8, 7}
   };
   private short[][][] stagePositions;
   /**
    * Two groups of 10 entries with the same y sequence. The first group sits near x 535..541 and
    * the second near x 101..108.
    */
   private short[][] trickPositions = new short[][]{
      {541, 279}, {539, 256}, {537, 204}, {540, 184}, {535, 151}, {539, 144}, {537, 122}, {540, 123}, {535, 131}, {536, 147}, {101, 279}, {108, 256}, {101, 204}, {107, 184}, {107, 151},
      {108, 144}, {101, 122}, {107, 123}, {107, 131}, {106, 147}
   };
   private short[][][] _anchorPoints;
   private short[][][] _hitPoints;
   private byte[][] trickLayerFrames;
   /**
    * 29 entries, the same count as the rows built by loadByteTable.
    */
   private byte[] trickLayerCounts = new byte[]{
      2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 4, 2, 2, 1, 2, 1
   };
   private byte[][] _sequence;
   private byte[][] idleFrameIndices = new byte[][]{{0, 1}, {0, 0, 0, 0, 0, 1}};
   private byte[] rideFrameIndices = new byte[]{0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6};
   private byte[] poseFrameIndices = new byte[]{6, 6, 6};
   /**
    * Columns are 32 apart from -28: -28 + 32 * i, so i = 8 gives 228 here... the last entry is
    * 232, i.e. -28 + 32 * 8 + 4. stripX holds the same values.
    */
   /**
    * The offsets are spaced 32 apart starting at -28. stripX is the working copy that
    * resetOffsets restores from these values.
    */
   private short[] stripStartX = new short[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
   /**
    * Holds one {x, y} pair per pressed count for the level image on screen 2.
    */
   private byte[][] levelImagePositions = new byte[][]{
      {54, 76}, {48, 64}, {57, 62}, {30, 66}
   };
   private static String[] gmgTextsEn;
   private static String[] gmgTextsFr;
   private static String[] gmgTextsEs;
   /**
    * The directory order English, French, Spanish matches the order of the rating, trick name and
    * item name arrays.
    */
   /**
    * languageId indexes this array, so it must be 0 to 2. Each entry ends in a slash so it
    * can be prefixed to file names.
    */
   /**
    * Indexed by languageId, which must stay in 0..2. Paths built outside a try block
    * (loadSkillIcons, loadTutorialFrames, loadTitleFrames, loadCoinFrames) would throw
    * ArrayIndexOutOfBoundsException to the caller for any other value.
    */
   private String[] languageDirs = new String[]{"english/", "france/", "spanish/"};
   private byte[] ratingCounts;
   private byte trickBonusDivisor;
   /**
    * Left x of each scrolling-strip copy. drawScrollingStrip changes these in place, so they keep
    * their positions between frames.
    */
   private int[] stripX = new int[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
   private int[] prevTargetPos;
   //Points
   private byte[] ratingPoints = new byte[]{3, 2, 1, 1};
   private int[][] rideFrameDeltas;
   private byte[] skillUnlockFlags;
   /**
    * Ticks each frame lasts, per animation; stageVariant must stay below the length of its row, and
    * several rows have a single entry.
    */
   private byte[][] stageFrameCounts = new byte[][]{{2, 6}, {9}, {1}, {2}, {10, 5}, {3}, {6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27, 20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6}, {50}, {5}};
   private int[] enteredKeys;
   private byte[] sequenceMismatchFlags;
   /**
    * Owned item per shop tab 0 to 2. -1 means nothing is owned in that tab.
    */
   private int[] ownedItems = new int[]{-1, -1, -1};
   private boolean[] tournamentsWon;
   private int[] candidateTricks;
   /**
    * A one-of-three yes/no/other choice. Handlers test entry 0 first, then entry 1, then fall
    * back to the third option.
    */
   /**
    * Used as a one-hot choice. Where these are checked in order, the first true entry decides
    * which row is highlighted.
    */
   private boolean[] choiceFlags = new boolean[]{true, false, false};
   private int[] introTileColumnX;
   /**
    * Exactly one entry is set, the one at shopTab. There are four tabs, and tab 3 is the exit.
    */
   /**
    * Each selection array starts with only its first entry marked, and its length is the number
    * of entries in that menu.
    */
   private boolean[] shopTabFlags = new boolean[]{true, false, false, false};
   private boolean[] pauseMenuFlags = new boolean[]{true, false, false, false, false, false};
   private boolean[] mainMenuFlags = new boolean[]{true, false, false, false, false, false, false, false, false};
   private boolean[] challengeMenuFlags = new boolean[]{true, false, false};
   private boolean[] helpMenuFlags = new boolean[]{true, false, false, false, false};
   private boolean[] optionsMenuFlags = new boolean[]{true, false, false, false};
   private byte[][] sideSequences;
   private byte[] sideSequenceTricks;
   private int[][] roundLog;
   private int[][] roundLogPage;
   private int[] requestedTricks;
   private int[] requestedTricksPage;
   private boolean _completed;
   private int unlockListRow;
   // 当前游戏状态
   private byte languageId;
   private int iHeight;
   private int iWidth;
   private int blinkCycle;
   /**
    * Starts at -1, so the first transition frame receives -1. The result screen indexes frame
    * arrays with it, so it must be reset to 0 or above before that screen shows.
    */
   private int animFrame = -1;
   private int shopTab;
   private int shopMode;
   private int shopItem;
   private int shopMessage;
   private boolean cornerKeysEnabled;
   private boolean sideKeysEnabled;
   private int skillCursor;
   private int targetTrick;
   /**
    * -99 matches no case in either switch, so the first setState releases nothing and only loads
    * the new state.
    */
   /**
    * Starts at -99 so it cannot equal 18 before a key has been stored; case 10 of loadSkillImages
    * tests gameState against 18.
    */
   private byte gameState = -99;
   private byte prevState;
   private byte mainMenuIndex;
   private byte challengeMenuIndex;
   private byte mode;
   private byte careerScreen;
   private byte prevCareerScreen;
   private byte playSubState;
   private int optionsCursor;
   private boolean resetDialogOpen;
   private int viewX;
   private int viewY;
   private int velocityX;
   private int velocityY;
   private int labelTimer;
   private int actionLabel;
   private int pointsDelta;
   private int inputSecondsLeft;
   private int trickTimer;
   private int trickPanelOpened;
   private int riderX;
   private int riderY;
   private int riderScreenX;
   private int riderScreenY;
   private int pointsPopupX;
   private int pointsPopupY;
   private int riderFrameWidth;
   private int riderFrameHeight;
   private int riderDeltaX;
   private int riderDeltaY;
   private int worldOffsetX;
   private int worldOffsetY;
   private int landingY;
   private int landingTimer;
   private int stageFrame = -1;
   private int takeoffFrame;
   private int stageVariant;
   private boolean stageAnimDone;
   private byte energyLevel;
   private boolean isInvincible;
   private int energyDecayTimer;
   private byte energyDecayDelay = 5;
   private boolean inTakeoffWindow;
   private int lastMatchScore;
   private int championshipsWon;
   private int careersWon;
   private int matchGrade;
   private int playCount;
   private int highScore;
   private boolean isNewHighScore;
   private int allTimeScore;
   private int roundScore;
   private int lastRoundScore;
   private int taskRoundScore;
   private int pointsBeforeRound;
   private int moneyBeforeRound;
   private int moneyTotal;
   private byte queuedStage;
   // The match result (gradeMatchScore): 0 a lost match, 4 to 6 a win.
   private byte matchResult;
   private boolean directionMismatch;
   private boolean inKeyDispatch;
   private byte playPhase;
   private byte fallVariant;
   private byte riderDirection;
   private byte matchedTrick;
   private byte inputCursor;
   private byte difficulty;
   /**
    * Digits are accepted only while this is 0.
    */
   private int trickMatchState;
   private boolean hasFallen;
   private int frameDelay;
   private int extraDelay;
   private int rideDelayOffset;
   private byte extraInputFrames;
   private boolean keepStageFrame;
   private boolean firstChoiceSelected;
   private int pendingItemSlot;
   private boolean hasPendingItem;
   private boolean trickAccepted;
   private boolean taskRound;
   private boolean hasSave;
   private byte soundSetting;
   private boolean vibrationEnabled;
   private boolean musicEnabled;
   private int soundChoice;
   private boolean careerWon;
   private boolean tournamentWon;
   private byte tournamentRound;
   private byte shownRound;
   private int taskRangeRow;
   private byte pauseLastEntry;
   private byte pauseCursor;
   private boolean challengeDialogOpen;
   /**
    * animFrame must equal this before mode menu entry 3 responds.
    */
   /**
    * The last frame of the bracket animation on screen 3; animFrame is clamped to it.
    */
   private byte bracketLastFrame = 19;
   private boolean bracketExitStarted;
   private boolean bracketExitDone;
   private int bracketScrollX;
   private int tileWidth;
   private int tileHeight;
   private int tileColumns;
   private int tileRows;
   private int resultPage;
   private int resultRevealTicks;
   private boolean tutorialReady;
   private int tutorialStepIndex;
   private byte helpTopic;
   private byte helpPageOpen;
   private byte helpPage;
   private byte bracketSlot;
   private byte scoreLogCount;
   private byte skillPickCount;
   private byte scoreListTop;
   private byte scoreListLength;
   private byte skillListTop;
   private byte skillListLength;
   private int roundClock;
   private int goalLabelShift;
   private int winsLabelShift;
   private int playsLabelShift;
   private int totalLabelShift;
   private int highLabelShift;
   private Image lowEnergyIcon;
   private Image[] titleLogoImages;
   private Image[] skillImages;
   private String[] trickNamesEn = new String[]{"scissors kick", "double cutter", "mountain loop", "oriental shake", "hand glider",
      "carnival circus", "circle jump", "twin galaxy", "750 loop", "milky way", "put the legs", "fly high",
      "5 pinup board", "kiss me", "air windmill", "jesus christ", "head spin", "formula one", "space twist",
      "marco polo", "max force", "dive to blue", "angel wing", "b - boying", "footwalk on the sky", "tornado",
      "triple trigger", "iron road"};
   private String[] trickNamesFr = new String[]{"coup de ciseaux", "double cutter", "mountain loop", "secousse orientale", "main planante",
      "carnaval de cirque", "saut circulaire", "galaxie jumelle", "loop 750", "voie lact\u00e9e",
      "mets les jambes", "haute vol\u00e9e", "planche 5 pinup", "bisou", "moulin a\u00e9rien",
      "j\u00e9sus christ", "tour de t\u00eate", "formule un", "twist spatial", "marco polo", "force max",
      "plong\u00e9e dans le bleu", "aile d'ange", "beau gosse", "promenade dans le ciel", "tornade",
      "triple g\u00e2chette", "route de fer"};
   private String[] trickNamesEs = new String[]{"tijera", "cutter doble", "loop de monta\u00f1a", "meneo oriental", "ala-delta",
      "circo de carnaval", "salto circular", "galaxia gemela", "loop 750", "v\u00eda l\u00e1ctea",
      "con las piernas", "highfly", "tabla de 5 puntos", "b\u00e9same", "molino de viento", "jesucristo",
      "headspin", "f\u00f3rmula 1", "twist espacial", "marco polo", "fuerza m\u00e1xima",
      "inmersi\u00f3n al fondo", "ala de \u00e1ngel", "breakdance", "camino celestial", "tornado",
      "gatillo triple", "piso de hierro"};
   /**
    * Stays null until names are loaded. The skill-manual help page indexes it by helpPage, so
    * it must hold at least 28 names before that page shows.
    */
   private String[] trickNames = null;
   private Image[] playKeyBgImages;
   private Image[] endingTitleImages;
   private Image[] endingImages;
   private Image[] introImages;
   private Image[] resultWinImages;
   private Image[] resultLossImages;
   private Image[] resultStripImages;
   private Image logo;
   private Image[] tourImages;
   private Image[] menuFrameImages;
   private Image[] menuTileImages;
   private Image[] menuCornerImages;
   private Image[] rampOutlineImages;
   private Image[] judgeImages;
   private Image[] charLfFrames;
   private Image[] charLbFrames;
   private Image[] charFall0LfFrames;
   private Image[] charFall0LbFrames;
   private Image[] charFall0Frames;
   private Image[] charFall1LfFrames;
   private Image[] charFall1LbFrames;
   private Image[] charFall1Frames;
   private Image[] charTurnFrames;
   private Image[] charTurnLfFrames;
   private Image[] charTurnLbFrames;
   private Image[] charReadyFrames;
   private Image[] comboEndFrames;
   private Image[] jumpEffectFrames;
   private Image[] jumpStartFrames;
   private Image[] skill0Frames;
   private Image[] skill1Frames;
   private Image[] skill2Frames;
   private Image[] skill3Frames;
   private Image[] skill4Frames;
   private Image[] skill5Frames;
   private Image[] skill6Frames;
   private Image[] skill7Frames;
   private Image[] skill8Frames;
   private Image[] skill9Frames;
   private Image[] skill10Frames;
   private Image[] skill11Frames;
   private Image[] skill12Frames;
   private Image[] skill13Frames;
   private Image[] skill14Frames;
   private Image[] skill15Frames;
   private Image[] skill16Frames;
   private Image[] skill17Frames;
   private Image[] skill18Frames;
   private Image[] skill19Frames;
   private Image[] skill20EffectFrames;
   private Image[] skill20Frames;
   private Image[] skill21Frames;
   private Image[] skill22Frames;
   private Image[] skill23EffectFrames;
   private Image[] skill23Frames;
   private Image[] skill24Frames;
   private Image[] skill25Frames;
   private Image[] skill26Frames;
   private Image[] skill27Frames;
   private Image[] skill28Frames;
   private Image[] hudImages;
   private Image[] lifePipImages;
   private Image[] roundScoreDigits;
   private Image[] clockDigits;
   private Image[] countdownDigits;
   private Image[] cardDigits;
   private Image[] clearStampImages;
   private Image[] defendingTitleImages;
   private Image[] itemGroup0Icons;
   private Image[] itemGroup1Icons;
   private Image[] itemGroup2Icons;
   private Image[] timeoutImages;
   private Image[] gradeImages;
   private Image[] tourTitleImages;
   private Image[] courseBackgroundTiles;
   private Image[] scoreLabelImages;
   private Image[] practiceLabelImages;
   private Image[] smallDigits;
   private Image[] readyBannerImages;
   private Image[] tutorialKeypadImages;
   private Image[] challengeResultImages;
   private Image[] scoreDigits;
   private Image[] highscoreBadgeImages;
   private Image[] scoreSignImages;
   private Image[] successDigits;
   private Image[] gameOverBanners;
   private Image[] failureDigits;
   private Image[] trickDigits;
   private Image[] rs0Images;
   private Image[] resultArrowImages;
   private Image[] ynImages;
   private Image[] highScoreDigits;
   private Image[] winCountDigits;
   private Image[] titleImages;
   private Image[] coinLabelImages;
   private Image[] cursorBarImages;
   private Image[] replayLabelImages;
   private Image taskScoreImage;
   private Image goalScoreImage;
   private Image lastScoreImage;
   private Image highScoreLabel;
   private Image sumScoreImage;
   private Image gradeImage;
   private Image totalScoreLabel;
   private Image coinImage;
   private Image upResultImage;
   private Image msImage;
   private Image freeTimeImage;
   private Image taskTimeImage;
   private Image tourTitleImage;
   private Image headerTitleImage;
   private Image modeTitleImage;
   private Image[] judgeStagingImages;
   private Image nextTournamentImage;
   private Image welcomeChampionImage;
   private Image jumpCueImage;
   private Image skillCommandImage;
   private Image[] splashLogoImages;
   private int lineHeight;
   private String[] moreGamesApps = null;
   private Image[] keyImages;
   /**
    * The last touch position, kept statically and cleared to 0 on release.
    */
   private static int touchX = 0;
   private static int touchY = 0;
   private boolean gamePaused;
   public boolean interruptPaused = false;
   // ticks left before the current state's music is restarted
   private int resumeCountdown;
   private boolean quitYesSelected;
   private boolean quitPromptOpen;
   private Image[] quitPromptImages;
   private int logoPhaseTimer;
   private int logoPhase;
   /**
    * Keys are accepted only while this is negative.
    */
   private int keyLock = -1;
   private int tutorialSubStep = 0;
   private int openSkillCount;
   private int worldWidth = 811;
   private int viewWidth = 707;
   /**
    * Half the difference between world and view width: (811 - 707) / 2 = 52.
    */
   // 居中偏移量
   private int worldMargin = (worldWidth - viewWidth) / 2;
   private int tutorialStepCounter = 0;
   private int tutorialExitDelay = 0;
   private int gcCounter = 0;
   private boolean firstRun = true;
   private byte pageTurnDir;
   /**
    * A permutation of the trick indices 0..27. The first 20 entries come from 0..19 and the last 8
    * from 20..27.
    */
   /**
    * Each of these four tables has 28 entries and is indexed by helpPage. That matches the
    * fixed "of 28" counter on the skill-manual page, so helpPage must stay in 0..27 there.
    */
   private byte[] trickKeyRows = new byte[]{10, 19, 0, 12, 5, 15, 3, 13, 4, 14, 9, 16, 1, 7, 11, 18, 2, 8, 6, 17, 20, 27, 23, 24, 26, 25, 21, 22};
   /**
    * trickPoints, trickDifficulty and trickDuration are parallel 28-entry arrays. They must keep
    * the same order as the trick names, trickBonuses, trickSides and trickKeySequences.
    */
   private byte[] trickPoints = new byte[]{3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 10, 14, 12, 12, 14, 12, 10, 10};
   private byte[] trickDifficulty = new byte[]{2, 6, 2, 3, 3, 6, 2, 3, 3, 6, 2, 5, 2, 3, 3, 6, 2, 3, 3, 6, 8, 10, 9, 9, 10, 9, 8, 8};
   private byte[] trickDuration = new byte[]{4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 7, 9, 8, 8, 9, 8, 7, 7};
   private Image highScoreBanner;
   private int rungOffsetY = 0;
   /**
    * Has 28 entries; screen 6 reads fixed windows of it starting at 7, 13 and 20.
    */
   /**
    * Holds each of 0..27 exactly once. It maps a grid cell (skillCursor) to an entry in the
    * 28-entry stat and name arrays, so all of them must keep the same length and order.
    */
   private final byte[] skillTrickIndices = new byte[]{2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21};
   private Image[] mhsImages;
   private Image[] tutorialChoiceImages;
   private Image[] shopMessageImages;
   private Image[] pressAnyKeyImages;
   private Image topTitleImage;
   private Image[] goalScoreLabelImages;
   private Image[] jumpLabelImages;
   private Image[] matchIntroImages;
   private Image[] mainMenuLabelImages;
   private Image[] playNowLabelImages;
   private Image[] returnLabelImages;
   private Image[] onOffMarks;
   private Image[] itemTitleImages;
   private Image[] scheduleLabelImages;
   private Image[] playLabelImages;
   private Image[] winsLabelImages;
   private Image[] yesNoLabelImages;
   private Image[] msImages;
   private Image[] itemNameImages;
   private Image[] itemInfoImages;
   private Image helpPageImage;
   private Timer timer;
   private TickTimerTask timerTask;
   /**
    * Starts at 100, which selects the layout that shows the level image and bubble on screen 6.
    */
   private int tourWinPage = 100;
   private Image[] skillIconImages;
   private Image[] tourWinImages;
   private Image[] nextLabelImages;
   private Image skillStatsImage;
   private Image skillbImage;
   private Image skillcImage;
   private Image skillcS1Image;
   private Image skillcS0Image;
   private Image tutorialTextImage;
   private Image[] skillDigitImages;
   private String[][] itemPriceTexts;

   // 构造函数
   public GameCanvas(XSports sports) {
      this.sports = sports;
      addGmgProperty = sports.getAppProperty("AddGmg");
      // No-of-images sets gmgCount, which sizes gmgIcon, moreGamesApps and the three item name
      // arrays. Integer.parseInt throws NumberFormatException if the property is absent or not a
      // number.
      gmgCount = Integer.parseInt(imageCountText = sports.getAppProperty("No-of-images"));
      urlEnabled = sports.getAppProperty("URL-Enabled");
      this.gmgIcon = new Image[gmgCount];
      gmgImageFormat = sports.getAppProperty("GMG-Img-Format");
      this.moreGamesApps = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         // Property names are numbered from 1, so index 0 reads MoreGames-App1.
         this.moreGamesApps[index] = sports.getAppProperty("MoreGames-App" + (index + 1));
      }

      gmgTextsEn = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         gmgTextsEn[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_EN");
      }

      gmgTextsFr = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         gmgTextsFr[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_FR");
      }

      gmgTextsEs = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         gmgTextsEs[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_ES");
      }

      this.gameThread = new Thread(this);
      this.saveStore = new SaveStore();
      this.random = new Random();

      // Full-screen mode is set before getWidth so the width read is the full-screen width.
      this.setFullScreenMode(true);
      this.iWidth = this.getWidth();
      // Height is fixed at 320 whatever the screen reports. Width comes from the device.
      this.iHeight = 320;
      System.out.println("XSportsCvs.initXS()iHeight=" + this.iHeight);
      this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      // Rows are drawn 7 pixels closer than the font height.
      this.lineHeight = this.font.getHeight() - 7;
      this.initTexts();
      this.prevTargetPos = new int[2];
      this.rideFrameDeltas = new int[4][2];
      this.skillUnlockFlags = new byte[28];
      this.enteredKeys = new int[10];
      this.sequenceMismatchFlags = new byte[28];
      this.candidateTricks = new int[20];
      this.tournamentsWon = new boolean[4];
      this.ratingCounts = new byte[4];
      this.sideSequences = new byte[14][];
      this.sideSequenceTricks = new byte[14];
      this.roundLog = new int[50][3];
      this.requestedTricks = new int[50];
      this.roundLogPage = new int[7][3];
      this.requestedTricksPage = new int[7];
      // Assets are loaded and the game initialised before the first setState and before the thread
      // starts, so the loop never runs on unloaded data.
      this.loadAssets();
      this.applySettings();
      this.bracketSlot = (byte)this.randomInt(8);
      this.setState((byte)-3);
      this.gameThread.start();
      this.keyImages = new Image[2];

      // Any failure while loading key1.png or key2.png is swallowed. The entries not yet created
      // stay null.
      try {
         for(int index = 0; index < 2; ++index) {
            this.keyImages[index] = Image.createImage("/key" + (index + 1) + ".png");
         }
      } catch (Exception e) {
      }

   }


   // The position and frame tables that play and drawing read.
   private void loadAssets() {
      this.stagePositions = this.loadShortTable("t", this.stagePositions, 6);
      this._anchorPoints = this.loadShortTable("s", this._anchorPoints, 29);
      this._hitPoints = this.loadShortTable("a", this._hitPoints, 29);
      this.trickLayerFrames = this.loadByteTable("i", this.trickLayerFrames, 29);
      this._sequence = this.loadByteTable("d", this._sequence, 29);
   }

   // The trick names are English until a language is chosen.
   private void initTexts() {
      this.trickNames = this.trickNamesEn;
   }

   private void loadLanguage() {
      this.trickNames = this.languageId == 0?this.trickNamesEn:(this.languageId == 1?this.trickNamesFr:this.trickNamesEs);
   }

   /**
    * Always builds 29 rows, from files filename plus "0" to "28", whatever lineCount is. A file
    * that yields null leaves a null row, and each line of a file becomes one entry.
    */
   private byte[][] loadByteTable(String filename, byte[][] outArray, int lineCount) {
      byte[][] table = new byte[29][];

      for(byte idx = 0; idx < 29; ++idx) {
         String[] lines;
         if ((lines = loadTextLines(filename + idx)) != null) {
            table[idx] = new byte[lines.length];

            for(int i = 0; i < lines.length; ++i) {
               // Each value is cast to byte, so anything outside -128..127 wraps; for example, 200
               // becomes -56. A non-numeric line throws NumberFormatException.
               table[idx][i] = (byte)Integer.parseInt(lines[i]);
            }
         }
      }

      return table;
   }

   /**
    * Reads lineCount files named filename plus "0", "1" and so on. Each file's lines are taken in
    * pairs as the two values of one entry. For example, 6 lines give 3 pairs, and a 7th line is
    * dropped. A file that yields null leaves a null row. idx is a byte, so lineCount has to stay
    * at 127 or below.
    */
   private short[][][] loadShortTable(String filename,short[][][] outArray, int lineCount) {
      // The outer array always has lineCount slots, even when some files are missing.
      short[][][] shortTable = new short[lineCount][][];

      for(byte idx = 0; idx < lineCount; ++idx) {
         String[] lines;
         if ((lines = this.loadTextLines(filename + idx)) != null) {
            // Row length is lines.length / 2, using integer division.
            shortTable[idx] = new short[lines.length / 2][2];

            for(int i = 0; i < lines.length / 2; ++i) {
               shortTable[idx][i][0] = (short)Integer.parseInt(lines[i * 2]);
               shortTable[idx][i][1] = (short)Integer.parseInt(lines[i * 2 + 1]);
            }
         }
      }

      return shortTable;
   }

   /**
    * Music is stopped before the flags are updated. The two checks run in this order, so when
    * playSubState is 1 and gameState is above 1 but not 5, interruptPaused ends up false.
    */
   protected final void hideNotify() {
      this.stopMusic();
      if(this.playSubState == 1) {
         interruptPaused = true;
      }
      if(this.gameState >1 && this.gameState != 5) {
         interruptPaused = false;
      }
      System.out.println("hideNotify==== " + interruptPaused);
      System.out.println("totalState==== " + this.gameState );
   }

   // resume the state's music a couple of ticks after the canvas is shown again
   protected final void showNotify() {
      System.out.println("showNotify ");
      this.resumeCountdown = 2;
   }

   /**
    * Called once per tick. resumeCountdown counts down only while it is 0 or more, so music starts
    * only on the tick where it reaches exactly 0. After showNotify sets 2, the first call leaves 1
    * and the second plays. The next call drops it to -1 and it stays there, so each show starts
    * music once. The field starts at 0, so before any showNotify the first call goes straight to
    * -1 and plays nothing.
    */
   private void playStateMusic() {
      if (this.resumeCountdown >= 0) {
         --this.resumeCountdown;


         if (this.resumeCountdown == 0) {
            // Only the states listed here start music. Any other gameState leaves it silent until
            // the next showNotify.
            switch (this.gameState) {

               case 0:
                  // Integer.MAX_VALUE is passed as playMidi's second argument.
                  this.playMidi("/4.mid",2147483647);
                  break;
               case 2:
               case 3:
                  this.playMidi("/6.mid", 2147483647);

                  break;
               case 4:
                  // In state 4, music is skipped when mode is 1.
                  if (this.mode != 1) {
                     this.playMidi("/6.mid", 2147483647);

                  }
                  break;
               case 5:
                  if (this.playPhase == 7) {
                     break;
                  }
                  break;
               case 9:
               case 12:
               case 14:
               case 15:
               case 19:
                  // Only this group of states checks gamePaused before playing.
                  if (!gamePaused) {
                     this.playMidi("/6.mid", 2147483647);

                  }
                  break;
               case 18:
                  // The ending track starts only if tutorialStepIndex is still 0 when the countdown runs
                  // out.
                  if (this.tutorialStepIndex == 0) {
                     this.playMidi("/8.mid", 2147483647);
                  }
            }
         }
      }
   }

    /**
     * Loops until gameThread becomes null. The check happens between passes, so a pass already running
     * finishes first.
     */
    public final void run() {
        System.currentTimeMillis();
        while (gameThread != null) {
            try {
                // This only adds a 100 ms pause. The pass still goes on to key handling and
                // repaint.
                if (graphics == null) {
                    Thread.sleep(100L);
                }
                if (keyCode != 300) {
                    // A negative keyLock means keys are accepted. The field starts at -1.
                    if (keyLock < 0) {
                        inKeyDispatch = true;
                        // The key is copied once so every branch below sees the same value for
                        // this pass, even if keyCode is written again during dispatch.
                        short key = keyCode;
                        switch (gameState) {
                            case -3:
                                // language selection
                                if (key != -5 && key != -6 && key != KEY_NUM5) {
                                    // Down (-2 or 8) moves the cursor 30 down and wraps from 179
                                    // to 119. Up (-1 or 2) moves it 30 up and wraps from 119 to
                                    // 179. -5, -6 and 5 confirm. Any other key leaves the cursor
                                    // unchanged.
                                    if (key != -2 && key != KEY_NUM8) {
                                        if (key == -1 || key == KEY_NUM2) {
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
                                    // 2. The result indexes languageDirs, so it must stay between 0
                                    // and 2.
                                    if (langCursorY == 119) {
                                        languageId = 0;
                                    } else if (langCursorY == 149) {
                                        languageId = 1;
                                    } else {
                                        languageId = 2;
                                    }
                                    loadLanguage();
                                    setState((byte) -2);
                                }
                                // This prints on every key in this state, including the confirming
                                // one.
                                System.out.println(new StringBuffer().append("langSelect== ").append(langCursorY).toString());
                                break;
                            case -2:
                                // Keys pressed before logoPhase reaches 4 are dropped.
                                if (logoPhase == 4) {
                                    handleSoundPromptKey(key);
                                }
                                break;
                            case 0:
                                handleTitleKey(key);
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
                                        switch (challengeMenuIndex) {
                                            case 0:
                                                // Continue goes to the mode menu when a save exists:
                                                // menu 4 once stage is above 0, otherwise menu 2.
                                                // Without a save it opens the yes/no dialog instead.
                                                if (!challengeDialogOpen) {
                                                    if (hasSave) {
                                                        if (championshipsWon > 0) {
                                                            playMidi("/0.mid", 1);
                                                            setGameMode((byte) 1);
                                                            setState((byte) 4);
                                                            setScreenState((byte) 4);
                                                            break;
                                                        }
                                                        playMidi("/0.mid", 1);
                                                        setGameMode((byte) 1);
                                                        setState((byte) 4);
                                                        setScreenState((byte) 2);
                                                        break;
                                                    }
                                                    challengeDialogOpen = true;
                                                    break;
                                                }
                                                if (choiceFlags[0]) {
                                                    resetGame();
                                                    setGameMode((byte) 1);
                                                    setState((byte) 18);
                                                    // The slots match the layout written on the results
                                                    // screen: 9 stage, 12 total score, 13 rank, 14
                                                    // bonus, 16 money. These are zeroed, 4 to 7 get -1,
                                                    // and 3 gets 1. restoreProgress and saveProgress run
                                                    // after the slots are set.
                                                    saveStore.values[4] = -1;
                                                    saveStore.values[5] = -1;
                                                    saveStore.values[6] = -1;
                                                    saveStore.values[7] = -1;
                                                    saveStore.values[9] = 0;
                                                    saveStore.values[12] = 0;
                                                    saveStore.values[13] = 0;
                                                    saveStore.values[14] = 0;
                                                    saveStore.values[16] = 0;
                                                    saveStore.values[3] = 1;
                                                    restoreProgress();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[1]) {
                                                    challengeDialogOpen = false;
                                                    break;
                                                }
                                                setState((byte) 2);
                                                break;
                                            case 1:
                                                // New game asks for confirmation only when a save
                                                // exists. Without one it resets straight away.
                                                if (!challengeDialogOpen) {
                                                    if (hasSave) {
                                                        challengeDialogOpen = true;
                                                        break;
                                                    }
                                                    resetGame();
                                                    setGameMode((byte) 1);
                                                    setState((byte) 18);
                                                    saveStore.values[4] = -1;
                                                    saveStore.values[5] = -1;
                                                    saveStore.values[6] = -1;
                                                    saveStore.values[7] = -1;
                                                    saveStore.values[9] = 0;
                                                    saveStore.values[12] = 0;
                                                    saveStore.values[13] = 0;
                                                    saveStore.values[14] = 0;
                                                    saveStore.values[16] = 0;
                                                    saveStore.values[3] = 1;
                                                    restoreProgress();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[0]) {
                                                    resetGame();
                                                    setGameMode((byte) 1);
                                                    setState((byte) 18);
                                                    // This is the same slot reset as the other two
                                                    // new-game paths, except that slot 14 is not cleared
                                                    // here.
                                                    saveStore.values[4] = -1;
                                                    saveStore.values[5] = -1;
                                                    saveStore.values[6] = -1;
                                                    saveStore.values[7] = -1;
                                                    saveStore.values[9] = 0;
                                                    saveStore.values[12] = 0;
                                                    saveStore.values[13] = 0;
                                                    saveStore.values[16] = 0;
                                                    saveStore.values[3] = 1;
                                                    restoreProgress();
                                                    saveProgress();
                                                    break;
                                                }
                                                if (choiceFlags[1]) {
                                                    challengeDialogOpen = false;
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
                                    case KEY_NUM8:
                                        // Without the dialog, down moves through three entries and
                                        // wraps from 2 to 0. challengeMenuFlags keeps exactly one
                                        // entry set, at challengeMenuIndex. With the dialog shown,
                                        // down toggles the choice instead.
                                        if (!challengeDialogOpen) {
                                            challengeMenuFlags[challengeMenuIndex] = false;
                                            challengeMenuIndex++;
                                            if (challengeMenuIndex > 2) {
                                                challengeMenuIndex = 0;
                                            }
                                            challengeMenuFlags[challengeMenuIndex] = true;
                                            break;
                                        }
                                        // This point is reached only with challengeDialogOpen set, so the
                                        // test always passes.
                                        if (challengeDialogOpen) {
                                            cycleChoice();
                                        }
                                        break;
                                    case -1:
                                    case KEY_NUM2:
                                        if (!challengeDialogOpen) {
                                            challengeMenuFlags[challengeMenuIndex] = false;
                                            challengeMenuIndex--;
                                            if (challengeMenuIndex < 0) {
                                                challengeMenuIndex = 2;
                                            }
                                            challengeMenuFlags[challengeMenuIndex] = true;
                                            break;
                                        }
                                        if (challengeDialogOpen) {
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
                                        if (mode == 2) {
                                            setState((byte) 2);
                                            break;
                                        }
                                        if (mode == 0) {
                                            setState((byte) 2);
                                            break;
                                        }
                                        if (mode == 1 && careerScreen == 5) {
                                            setState((byte) 2);
                                            if (musicEnabled) {
                                                playMidi("/6.mid", Integer.MAX_VALUE);
                                            }
                                        }
                                        break;
                                    case -5:
                                        switch (mode) {
                                            case 0:
                                                // In mode 0 with firstChoiceSelected clear, the game starts.
                                                // Menu images are released before prepareGame, and
                                                // the intro sub state 4 is used only when hasEquippedItem
                                                // says so. With firstChoiceSelected set, it returns to the
                                                // main menu.
                                                if (!firstChoiceSelected) {
                                                    releaseMenuImages();
                                                    prepareGame();
                                                    if (hasEquippedItem()) {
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
                                                switch (careerScreen) {
                                                    case 0:
                                                        setScreenState((byte) 1);
                                                        break;
                                                    case 1:
                                                        setScreenState((byte) 2);
                                                        break;
                                                    case 2:
                                                        setScreenState((byte) 3);
                                                        break;
                                                    case 3:
                                                        // Entry 3 acts only once animFrame has reached
                                                        // bracketLastFrame. The first press sets bracketExitStarted. Later
                                                        // presses act only after bracketExitDone is set. They go
                                                        // back to the pause menu if it was the previous
                                                        // state, otherwise they open mode menu 5.
                                                        if (animFrame == bracketLastFrame) {
                                                            if (!bracketExitStarted) {
                                                                bracketExitStarted = true;
                                                            } else if (bracketExitDone) {
                                                                if (prevState == 17) {
                                                                    setState((byte) 17);
                                                                } else {
                                                                    setScreenState((byte) 5);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case 4:
                                                        setScreenState((byte) 0);
                                                        break;
                                                    // Entry 5 starts play with taskRound set, so
                                                    // after the round the confirm key leads to the
                                                    // records list.
                                                    case 5:
                                                        releaseMenuImages();
                                                        taskRound = true;
                                                        prepareGame();
                                                        if (hasEquippedItem()) {
                                                            setSubState((byte) 4);
                                                        } else {
                                                            setSubState((byte) 0);
                                                        }
                                                        setState((byte) 5);
                                                        break;
                                                    case 6:
                                                        // Entry 6 needs three confirms: tourWinPage goes
                                                        // from 100 to 99, then to 0. Only a press with any
                                                        // other value opens mode menu 1.
                                                        switch (tourWinPage) {
                                                            case 99:
                                                                tourWinPage = 0;
                                                                break;
                                                            case 100:
                                                                tourWinPage = 99;
                                                                break;
                                                            default:
                                                                setScreenState((byte) 1);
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
                                                // the trick under the cursor decides the first jump's side too
                                                targetTrick = skillCursor;
                                                setSubState((byte) 0);
                                                setState((byte) 5);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // Direction keys move the cursor only in skill practice.
                                    // Right (-4 or 6) maps to 3, left (-3 or 4) to 2, down (-2 or
                                    // 8) to 1, and up (-1 or 2) to 0. In mode 0, up and down fall
                                    // back to the yes/no toggle when the cursor is inactive.
                                    case -4:
                                    case KEY_NUM6:
                                        if (isSkillPractice()) {
                                            moveCursor(3);
                                            loadSkillImages();
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        if (isSkillPractice()) {
                                            moveCursor(2);
                                            loadSkillImages();
                                        }
                                        break;
                                    case -2:
                                    case KEY_NUM8:
                                        if (isSkillPractice()) {
                                            moveCursor(1);
                                            loadSkillImages();
                                            break;
                                        }
                                        if (mode == 0) {
                                            flipToggle();
                                        }
                                        break;
                                    case -1:
                                    case KEY_NUM2:
                                        if (isSkillPractice()) {
                                            moveCursor(0);
                                            loadSkillImages();
                                            break;
                                        }
                                        if (mode == 0) {
                                            flipToggle();
                                        }
                                        break;
                                    case KEY_POUND:
                                        if (isSkillPractice()) {}
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                switch (playSubState) {
                                    case 1:
                                        {
                                            // Key codes 48 to 57 are the digit keys 0 to 9, so any
                                            // non-digit key gives a value outside 0 to 9.
                                            int digit = key - KEY_NUM0;
                                            // In input mode 7 only digits are taken, and only
                                            // while trickMatchState is 0. Every other key, including
                                            // back, is ignored.
                                            if (playPhase == 7) {
                                                if (digit >= 0 && digit <= 9 && trickMatchState == 0) {
                                                    pushHistory(digit);
                                                    checkPattern();
                                                }
                                                break;
                                            }
                                            switch (key) {
                                                // Key -16 in modes 0 and 1 acts only while roundClock
                                                // is 87 or less. Mode 0 goes to the pause menu and
                                                // mode 1 to the main menu. Mode 2 leaves at any fade
                                                // level.
                                                case -16:
                                                    switch (mode) {
                                                        case 0:
                                                            if (roundClock <= 87) {
                                                                stopTimer();
                                                                setState((byte) 17);
                                                            }
                                                            break;
                                                        case 1:
                                                            if (roundClock <= 87) {
                                                                stopTimer();
                                                                setState((byte) 2);
                                                            }
                                                            break;
                                                        case 2:
                                                            stopTimer();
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
                                                // when not busy and energyLevel is non-zero.
                                                case KEY_NUM1:
                                                    if (cornerKeysEnabled) {
                                                        pressJumpKey((byte) 1);
                                                    }
                                                    break;
                                                case KEY_NUM3:
                                                    if (cornerKeysEnabled) {
                                                        pressJumpKey((byte) 3);
                                                    }
                                                    break;
                                                case KEY_NUM4:
                                                    if (sideKeysEnabled) {
                                                        pressTurnKey((byte) 0);
                                                    }
                                                    break;
                                                case KEY_NUM5:
                                                    if (!isBusy() && energyLevel != 0) {
                                                        pressPushKey(2);
                                                    }
                                                    break;
                                                case KEY_NUM6:
                                                    if (sideKeysEnabled) {
                                                        pressTurnKey((byte) 1);
                                                    }
                                                    break;
                                                case KEY_NUM7:
                                                    if (cornerKeysEnabled) {
                                                        pressJumpKey((byte) 0);
                                                    }
                                                    break;
                                                case KEY_NUM9:
                                                    if (cornerKeysEnabled) {
                                                        pressJumpKey((byte) 2);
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
                                                if (mode == 1) {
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
                                        // The list ignores keys until level reaches 2.
                                        if (resultWaitFrames >= 2) {
                                            switch (key) {
                                                case -5:
                                                    if (taskRound) {
                                                        // records[0] == -1 means there are no records. The
                                                        // records view is skipped and play goes on to sub
                                                        // state 5.
                                                        if (requestedTricks[0] == -1) {
                                                            taskRound = false;
                                                            setSubState((byte) 5);
                                                            break;
                                                        }
                                                        setSubState((byte) 7);
                                                        break;
                                                    }
                                                    setState((byte) 6);
                                                    break;
                                                case -2:
                                                    // Seven rows are visible, so scoreListTop stops at
                                                    // scoreListLength - 7. For example, with scoreListLength 10,
                                                    // scoreListTop stays between 0 and 3. Each move refreshes
                                                    // the list.
                                                    if (scoreListTop + 7 < scoreListLength) {
                                                        scoreListTop++;
                                                        loadQueueWindow();
                                                    }
                                                    break;
                                                case -1:
                                                    if (scoreListTop > 0) {
                                                        scoreListTop--;
                                                        loadQueueWindow();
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
                                                taskRound = false;
                                                setSubState((byte) 5);
                                                break;
                                            case -2:
                                                // The records list uses the same seven-row window as
                                                // the main list.
                                                if (skillListTop + 7 < skillListLength) {
                                                    skillListTop++;
                                                    loadOrderWindow();
                                                }
                                                break;
                                            case -1:
                                                if (skillListTop > 0) {
                                                    skillListTop--;
                                                    loadOrderWindow();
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
                                        switch (mode) {
                                            case 0:
                                                // In mode 0, confirm does nothing until resultRevealTicks
                                                // reaches 4. Then it opens the shop (state 9) when
                                                // firstChoiceSelected is set, otherwise state 8.
                                                if (resultRevealTicks >= 4) {
                                                    if (!firstChoiceSelected) {
                                                        setState((byte) 8);
                                                    } else {
                                                        setState((byte) 9);
                                                    }
                                                }
                                                break;
                                            case 1:
                                                // Mode 1 results have two pages. Page 0 needs
                                                // resultRevealTicks of 10 or more. Switching to page 1
                                                // resets the timer to -1 and freezes the rank into
                                                // shownRound. Page 1 then needs resultRevealTicks of 4 or
                                                // more before confirm acts.
                                                if (resultPage == 0) {
                                                    if (resultRevealTicks >= 10) {
                                                        resultPage = 1;
                                                        resultRevealTicks = -1;
                                                        shownRound = tournamentRound;
                                                    }
                                                    break;
                                                }
                                                if (resultRevealTicks >= 4) {
                                                    // advanceTurn runs first so that score, stage,
                                                    // wins, losses, rank, bonus and money hold the final
                                                    // values before they are copied into slots 8 to 14
                                                    // and 16. The store is saved before moving to state
                                                    // 11.
                                                    if (!firstChoiceSelected) {
                                                        advanceTurn();
                                                        saveStore.values[8] = lastMatchScore;
                                                        saveStore.values[9] = championshipsWon;
                                                        saveStore.values[10] = careersWon;
                                                        saveStore.values[11] = playCount;
                                                        saveStore.values[12] = countTournamentsWon();
                                                        saveStore.values[13] = tournamentRound;
                                                        saveStore.values[14] = allTimeScore;
                                                        saveStore.values[16] = moneyTotal;
                                                        saveStore.save(true);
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
                                    case KEY_NUM2:
                                    case KEY_NUM8:
                                        switch (mode) {
                                            case 0:
                                                if (resultRevealTicks >= 4) {
                                                    flipToggle();
                                                }
                                                break;
                                            case 1:
                                                // Only page 1 of the mode 1 results takes the yes/no
                                                // toggle, and only once its timer reaches 4.
                                                if (resultPage == 1 && resultRevealTicks >= 4) {
                                                    flipToggle();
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
                                    case KEY_NUM6:
                                        // animFrame has no upper bound here. The mode menu acts
                                        // only when it equals bracketLastFrame.
                                        animFrame++;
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
                                            if (hasEquippedItem()) {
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
                                    case KEY_NUM2:
                                    case KEY_NUM8:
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
                                                firstChoiceSelected = false;
                                                loadItemNameImages();
                                                shopMessage = 0;
                                                break;
                                            }
                                            // In item mode, confirm only dismisses a message while
                                            // one is shown. A purchase is attempted only when
                                            // firstChoiceSelected is set. Confirm with it clear
                                            // returns to the tab list.
                                            if (firstChoiceSelected) {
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
                                                        {200, 100}})[shopTab][shopItem] <= moneyTotal) {
                                                    // In tabs 0 and 1, buying the item already owned in
                                                    // that tab shows message 6 without charging.
                                                    // Otherwise the new item replaces the previous one
                                                    // in values, and money is written to slot 16
                                                    // before saveEquipment.
                                                    if (shopTab < 2) {
                                                        if (ownedItems[shopTab] != -1 && ownedItems[shopTab] == shopItem) {
                                                            shopMessage = 6;
                                                            break;
                                                        }
                                                        moneyTotal -= prices[shopTab][shopItem];
                                                        // Item indices stay between 0 and 3, so the byte
                                                        // cast keeps the value.
                                                        ownedItems[shopTab] = (byte) shopItem;
                                                        shopMessage = 3;
                                                        saveStore.values[16] = moneyTotal;
                                                        saveEquipment();
                                                        break;
                                                    }
                                                    // In tab 2, with nothing equipped the purchase goes
                                                    // straight through. With the same item equipped in
                                                    // this tab, message 6 is shown and nothing is
                                                    // charged. In every other case unequipPad runs before
                                                    // money is deducted and commitSelection runs.
                                                    if (!hasPad()) {
                                                        moneyTotal -= prices[shopTab][shopItem];
                                                        commitSelection();
                                                        break;
                                                    }
                                                    // Here pendingItemSlot equals shopTab, so this reads
                                                    // this tab's owned item.
                                                    if (pendingItemSlot == shopTab) {
                                                        if (ownedItems[pendingItemSlot] == shopItem) {
                                                            shopMessage = 6;
                                                            break;
                                                        }
                                                        unequipPad();
                                                        moneyTotal -= prices[shopTab][shopItem];
                                                        commitSelection();
                                                        break;
                                                    }
                                                    unequipPad();
                                                    moneyTotal -= prices[shopTab][shopItem];
                                                    commitSelection();
                                                    break;
                                                }
                                                shopMessage = 1;
                                                break;
                                            }
                                            shopMode = 0;
                                            break;
                                        case -4:
                                        case KEY_NUM6:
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
                                        case KEY_NUM4:
                                            if (shopMode == 1 && shopMessage == 0) {
                                                shopItem--;
                                                if (shopItem < 0) {
                                                    shopItem = lastItem[shopTab];
                                                }
                                            }
                                            break;
                                        case -2:
                                        case KEY_NUM8:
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
                                            flipToggle();
                                            break;
                                        case -1:
                                        case KEY_NUM2:
                                            if (shopMode == 0) {
                                                shopTabFlags[shopTab] = false;
                                                shopTab--;
                                                if (shopTab < 0) {
                                                    shopTab = 3;
                                                }
                                                shopTabFlags[shopTab] = true;
                                                break;
                                            }
                                            flipToggle();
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
                                // Only the confirm key leaves state 11. matchResult 0 goes to state
                                // 10. A won tournament goes to state 7. An unfinished tournament
                                // reopens mode menu 6. Any other result reopens mode menu 3.
                                if (key == -5) {
                                    if (matchResult == 0) {
                                        setState((byte) 10);
                                        break;
                                    }
                                    if (tournamentWon) {
                                        if (careerWon) {
                                            setState((byte) 7);
                                            break;
                                        }
                                        setState((byte) 4);
                                        setScreenState((byte) 6);
                                        break;
                                    }
                                    setState((byte) 4);
                                    setScreenState((byte) 3);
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
                                        // Leaving settings maps soundChoice onto soundSetting (0
                                        // stays 0, anything else becomes 1) before returning to
                                        // prevState, saving and releasing the settings images.
                                        // Entry 3 repeats this.
                                        if (soundChoice == 0) {
                                            soundSetting = 0;
                                        } else {
                                            soundSetting = 1;
                                        }
                                        setState(prevState);
                                        saveSettings();
                                        releaseSettingsImages();
                                        break;
                                    case -5:
                                        switch (optionsCursor) {
                                            case 0:
                                                // Entry 0 flips the sound between 0 and 1 and keeps
                                                // soundChoice equal to it. The setting is saved at
                                                // once, then a sample plays: "/9.mid" once with
                                                // short sounds, otherwise "/6.mid".
                                                if (soundSetting == 0) {
                                                    soundSetting = 1;
                                                    soundChoice = 1;
                                                } else {
                                                    soundSetting = 0;
                                                    soundChoice = 0;
                                                }
                                                saveSettings();
                                                if (gamePaused) {
                                                    playMidi("/9.mid", 1);
                                                    break;
                                                }
                                                playMidi("/6.mid", Integer.MAX_VALUE);
                                                break;
                                            case 1:
                                                // vibrate(400) runs only when vibration is switched
                                                // on, as feedback. Switching off is silent.
                                                if (vibrationEnabled) {
                                                    vibrationEnabled = false;
                                                    break;
                                                }
                                                vibrationEnabled = true;
                                                vibrateIfEnabled(400);
                                                break;
                                            case 2:
                                                // Reset takes two confirms. The first only opens the
                                                // dialog. The second acts on firstChoiceSelected and always
                                                // closes the dialog. A yes also turns vibration on
                                                // and forces sound on if it was off.
                                                if (!resetDialogOpen) {
                                                    resetDialogOpen = true;
                                                    break;
                                                }
                                                if (firstChoiceSelected) {
                                                    vibrationEnabled = true;
                                                    if (!musicEnabled) {
                                                        soundSetting = 1;
                                                        musicEnabled = true;
                                                        soundChoice = 1;
                                                        if (gamePaused) {
                                                            playMidi("/9.mid", 1);
                                                        } else {
                                                            playMidi("/6.mid", Integer.MAX_VALUE);
                                                        }
                                                    }
                                                    // The store is cleared before save(true), so the
                                                    // emptied store is what gets written. applySettings
                                                    // runs only after that.
                                                    saveStore.reset();
                                                    saveStore.save(true);
                                                    applySettings();
                                                    resetDialogOpen = false;
                                                    break;
                                                }
                                                resetDialogOpen = false;
                                                break;
                                            case 3:
                                                if (soundChoice == 0) {
                                                    soundSetting = 0;
                                                } else {
                                                    soundSetting = 1;
                                                }
                                                setState(prevState);
                                                saveSettings();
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
                                    case KEY_NUM6:
                                        if (optionsCursor == 0) {
                                            if (soundSetting == 0) {
                                                soundSetting = 1;
                                                soundChoice = 1;
                                            } else {
                                                soundSetting = 0;
                                                soundChoice = 0;
                                            }
                                            saveSettings();
                                            if (gamePaused) {
                                                playMidi("/9.mid", 1);
                                                break;
                                            }
                                            playMidi("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        }
                                        if (optionsCursor == 1) {
                                            if (vibrationEnabled) {
                                                vibrationEnabled = false;
                                                break;
                                            }
                                            vibrationEnabled = true;
                                            vibrateIfEnabled(400);
                                            break;
                                        }
                                        if (resetDialogOpen) {
                                            flipToggle();
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        if (optionsCursor == 0) {
                                            if (soundSetting == 0) {
                                                soundSetting = 1;
                                                soundChoice = 1;
                                            } else {
                                                soundSetting = 0;
                                                soundChoice = 0;
                                            }
                                            saveSettings();
                                            if (gamePaused) {
                                                playMidi("/9.mid", 1);
                                                break;
                                            }
                                            playMidi("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        }
                                        if (optionsCursor == 1) {
                                            if (vibrationEnabled) {
                                                vibrationEnabled = false;
                                                break;
                                            }
                                            vibrationEnabled = true;
                                            vibrateIfEnabled(400);
                                            break;
                                        }
                                        if (resetDialogOpen) {
                                            flipToggle();
                                        }
                                        break;
                                    case -2:
                                    case KEY_NUM8:
                                        // The cursor moves only while the reset dialog is closed.
                                        // It wraps over four entries, and optionsMenuFlags keeps
                                        // exactly one set at optionsCursor. For example, moving
                                        // down from 3 wraps to 0.
                                        if (!resetDialogOpen) {
                                            optionsMenuFlags[optionsCursor] = false;
                                            optionsCursor++;
                                            if (optionsCursor > 3) {
                                                optionsCursor = 0;
                                            }
                                            // the reset entry is skipped when short sounds are used
                                            if (gamePaused && optionsCursor == 2) {
                                                optionsCursor++;
                                            }
                                            optionsMenuFlags[optionsCursor] = true;
                                        }
                                        break;
                                    case -1:
                                    case KEY_NUM2:
                                        if (!resetDialogOpen) {
                                            optionsMenuFlags[optionsCursor] = false;
                                            optionsCursor--;
                                            if (optionsCursor < 0) {
                                                optionsCursor = 3;
                                            }
                                            // Moving up from 3 lands on 2 and is bumped to 1 when
                                            // short sounds are on. Moving up from 0 wraps to 3,
                                            // which is kept.
                                            if (gamePaused && optionsCursor == 2) {
                                                optionsCursor--;
                                            }
                                            optionsMenuFlags[optionsCursor] = true;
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
                                        if (helpPageOpen == 0) {
                                            setState(prevState);
                                            break;
                                        }
                                        helpPageOpen = 0;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        // Entry 4 leaves help for the main menu and drops every
                                        // help image reference. The other entries open page 0.
                                        // Entries 0 and 1 load a per-language image, entry 2 goes
                                        // through loadManualPageImages, and entry 3 loads nothing here.
                                        if (helpPageOpen == 0) {
                                            if (helpTopic == 4) {
                                                setState((byte) 2);
                                                helpPageImage = null;
                                                skillStatsImage = null;
                                                skillbImage = null;
                                                skillcImage = null;
                                                skillDigitImages = null;
                                            } else {
                                                helpPageOpen = 1;
                                                helpPage = 0;
                                                switch (helpTopic) {
                                                    case 0:
                                                        helpPageImage = loadImage(new StringBuffer().append("/")
                                                                .append(languageDirs[languageId])
                                                                .append("helps/img_help_str_0.png").toString());
                                                        break;
                                                    case 1:
                                                        helpPageImage = loadImage(new StringBuffer().append("/")
                                                                .append(languageDirs[languageId])
                                                                .append("helps/img_help_str_1.png").toString());
                                                        break;
                                                    case 2:
                                                        loadManualPageImages();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        if (helpPageOpen != 0) {
                                            switch (helpTopic) {
                                                case 1:
                                                    pageTurnDir = 2;
                                                    // helpPage + 1 maps page 0 to img_help_str_1, the
                                                    // image entry 1 opens with, so paging never shows
                                                    // img_help_str_0. pageTurnDir is 2 for right and 1
                                                    // for left.
                                                    helpPage = stepWrap(helpPage, (byte) 4, (byte) 3);
                                                    // The old reference is dropped first so that image
                                                    // can be collected while the next one is decoded.
                                                    helpPageImage = null;
                                                    helpPageImage = loadImage(new StringBuffer().append("/")
                                                            .append(languageDirs[languageId]).append("helps/img_help_str_")
                                                            .append(helpPage + 1).append(".png").toString());
                                                    break;
                                                case 2:
                                                    pageTurnDir = 2;
                                                    helpPage = stepWrap(helpPage, (byte) 27, (byte) 3);
                                                    loadManualPageImages();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        if (helpPageOpen != 0) {
                                            switch (helpTopic) {
                                                case 1:
                                                    pageTurnDir = 1;
                                                    helpPage = stepWrap(helpPage, (byte) 4, (byte) 2);
                                                    helpPageImage = null;
                                                    helpPageImage = loadImage(new StringBuffer().append("/")
                                                            .append(languageDirs[languageId]).append("helps/img_help_str_")
                                                            .append(helpPage + 1).append(".png").toString());
                                                    break;
                                                case 2:
                                                    pageTurnDir = 1;
                                                    helpPage = stepWrap(helpPage, (byte) 27, (byte) 2);
                                                    loadManualPageImages();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case -2:
                                    case KEY_NUM8:
                                        // The help list has five entries and wraps. It moves only
                                        // while no page is open, and helpMenuFlags keeps exactly
                                        // one entry set.
                                        if (helpPageOpen == 0) {
                                            helpMenuFlags[helpTopic] = false;
                                            helpTopic++;
                                            if (helpTopic > 4) {
                                                helpTopic = 0;
                                            }
                                            helpMenuFlags[helpTopic] = true;
                                        }
                                        break;
                                    case -1:
                                    case KEY_NUM2:
                                        if (helpPageOpen == 0) {
                                            helpMenuFlags[helpTopic] = false;
                                            helpTopic--;
                                            if (helpTopic < 0) {
                                                helpTopic = 4;
                                            }
                                            helpMenuFlags[helpTopic] = true;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 17:
                                // pause menu, its entries depend on the game mode
                                switch (mode) {
                                    // In mode 0 the pause entries are: 0 state 12, 1 settings, 2
                                    // help, 3 main menu, 4 resume. Resume and back both close the
                                    // pause, return to play and resume music, in that order.
                                    case 0:
                                        switch (key) {
                                            case -16:
                                            case -7:
                                                closePause();
                                                setState((byte) 5);
                                                stopMusic();
                                                break;
                                            case -5:
                                                switch (pauseCursor) {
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
                                                        stopMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case KEY_NUM8:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case KEY_NUM2:
                                                prevPauseItem();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    // In mode 1 the pause entries are shifted down by one compared
                                    // with mode 0, because entry 0 reopens mode menu 3. Resuming
                                    // goes back to the tutorial (18) when tutorialStepIndex is above 0.
                                    // Only the resume entry also releases menu images first; back
                                    // does not.
                                    case 1:
                                        switch (key) {
                                            case -16:
                                            case -7:
                                                closePause();
                                                if (tutorialStepIndex > 0) {
                                                    setState((byte) 18);
                                                } else {
                                                    setState((byte) 5);
                                                }
                                                stopMusic();
                                                break;
                                            case -5:
                                                switch (pauseCursor) {
                                                    case 0:
                                                        setState((byte) 4);
                                                        setScreenState((byte) 3);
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
                                                        if (tutorialStepIndex > 0) {
                                                            releaseMenuImages();
                                                            setState((byte) 18);
                                                        } else {
                                                            setState((byte) 5);
                                                        }
                                                        stopMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case KEY_NUM8:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case KEY_NUM2:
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
                                                stopMusic();
                                                break;
                                            case -5:
                                                switch (pauseCursor) {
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
                                                        stopMusic();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case -2:
                                            case KEY_NUM8:
                                                nextPauseItem();
                                                break;
                                            case -1:
                                            case KEY_NUM2:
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
                                    int digit = key - KEY_NUM0;
                                    // At step 16 only digit keys count, and only while
                                    // tutorialReady is clear and trickMatchState is 0. Each digit plays
                                    // "/9.mid". Back and every other key are ignored here.
                                    if (tutorialStepIndex == 16) {
                                        if (!tutorialReady && digit >= 0 && digit <= 9 && trickMatchState == 0) {
                                            playMidi("/9.mid", 1);
                                            pushHistory(digit);
                                            checkPattern();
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
                                            if (tutorialStepIndex == 0) {
                                                setState((byte) 2);
                                                break;
                                            }
                                            setState((byte) 17);
                                            playMidi("/6.mid", Integer.MAX_VALUE);
                                            break;
                                        case -5:
                                            // Confirm advances most tutorial steps. Steps with no
                                            // case here, such as 6, 16 and 25, do not advance on
                                            // confirm. Steps 5 and 13 advance only once
                                            // tutorialReady is set, and they clear it again.
                                            switch (tutorialStepIndex) {
                                                case 0:
                                                    // Step 0 is a three-way choice: choice 0 starts the
                                                    // tutorial, choice 1 skips to mode menu 0, and
                                                    // choice 2 returns to the main menu.
                                                    if (choiceFlags[0]) {
                                                        tutorialStepIndex = 1;
                                                        loadTutorialFrames();
                                                        loadTutorialImage(0);
                                                        playMidi("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (choiceFlags[1]) {
                                                        playMidi("/0.mid", 1);
                                                        setGameMode((byte) 1);
                                                        setState((byte) 4);
                                                        setScreenState((byte) 0);
                                                        break;
                                                    }
                                                    if (choiceFlags[2]) {
                                                        setState((byte) 2);
                                                    }
                                                    break;
                                                case 1:
                                                    // Menu images are released before the game images
                                                    // load, and tutorialKeypadImages is dropped after.
                                                    // energyLevel 2 is set at this point so that
                                                    // pressPushKey has a non-zero level.
                                                    releaseMenuImages();
                                                    tutorialStepIndex = 2;
                                                    loadGameImages();
                                                    tutorialKeypadImages = null;
                                                    loadTutorialImage(1);
                                                    energyLevel = 2;
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 2:
                                                    // Step 2 moves through phases on confirm: phase 1
                                                    // goes to 2, phase 3 goes to 4 (text 2 and result
                                                    // images), and phase 4 goes to step 3 with the phase
                                                    // reset to 0. Confirm does nothing in phases 0 and
                                                    // 2, because phase 2 waits for the 5 key.
                                                    if (1 == tutorialSubStep) {
                                                        tutorialSubStep = 2;
                                                        playMidi("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (3 == tutorialSubStep) {
                                                        tutorialSubStep = 4;
                                                        playMidi("/11.mid", 1);
                                                        loadTutorialImage(2);
                                                        loadResultImages();
                                                        break;
                                                    }
                                                    if (4 == tutorialSubStep) {
                                                        tutorialStepIndex = 3;
                                                        loadTutorialImage(3);
                                                        tutorialSubStep = 0;
                                                        playMidi("/11.mid", 1);
                                                    }
                                                    break;
                                                case 3:
                                                    // The countdown is set to 10 on entering step 4,
                                                    // where only the 9 key (corner 2) advances.
                                                    targetTrick = 10;
                                                    tutorialStepIndex = 4;
                                                    loadTutorialImage(4);
                                                    tutorialStepCounter = 0;
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 5:
                                                    if (tutorialReady) {
                                                        tutorialStepIndex = 6;
                                                        tutorialReady = false;
                                                        playMidi("/11.mid", 1);
                                                    }
                                                    break;
                                                case 8:
                                                    tutorialStepIndex = 13;
                                                    loadTutorialImage(5);
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 13:
                                                    if (tutorialReady) {
                                                        tutorialStepIndex = 14;
                                                        loadTutorialImage(6);
                                                        tutorialReady = false;
                                                        playMidi("/11.mid", 1);
                                                    }
                                                    break;
                                                case 14:
                                                    tutorialStepIndex = 16;
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 18:
                                                    if (0 == tutorialSubStep) {
                                                        tutorialSubStep = 1;
                                                        loadTutorialImage(14);
                                                        playMidi("/11.mid", 1);
                                                        break;
                                                    }
                                                    if (1 == tutorialSubStep) {
                                                        tutorialStepIndex = 19;
                                                        loadTutorialImage(8);
                                                        playMidi("/11.mid", 1);
                                                        tutorialSubStep = 0;
                                                    }
                                                    break;
                                                case 19:
                                                    tutorialStepIndex = 20;
                                                    loadTutorialImage(9);
                                                    playMidi("/11.mid", 1);
                                                    // Step 20 starts with playPhase 1, stageFrame 2 and
                                                    // riderDirection 2, before the right key presses side
                                                    // 1.
                                                    playPhase = 1;
                                                    stageFrame = 2;
                                                    riderDirection = 2;
                                                    break;
                                                case 20:
                                                    if (2 == tutorialSubStep) {
                                                        playMidi("/11.mid", 1);
                                                        loadTutorialImage(10);
                                                        tutorialSubStep = 3;
                                                        break;
                                                    }
                                                    if (3 == tutorialSubStep) {}
                                                    break;
                                                case 26:
                                                    tutorialStepIndex = 27;
                                                    loadTutorialImage(12);
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 27:
                                                    tutorialStepIndex = 28;
                                                    loadTutorialImage(13);
                                                    playMidi("/11.mid", 1);
                                                    break;
                                                case 28:
                                                    tutorialStepIndex = 29;
                                                    playMidi("/10.mid", 1);
                                                    // The last step sets tutorialExitDelay to 6 instead of
                                                    // showing more text.
                                                    tutorialExitDelay = 6;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -4:
                                        case KEY_NUM6:
                                            switch (tutorialStepIndex) {
                                                // The right key has an effect only at step 20. It
                                                // resets the phase, jumps to step 25 and presses
                                                // side 1, which is the same side the 6 key uses in
                                                // play.
                                                case 20:
                                                    tutorialSubStep = 0;
                                                    tutorialStepIndex = 25;
                                                    pressTurnKey((byte) 1);
                                                    playMidi("/10.mid", 1);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -2:
                                        case KEY_NUM8:
                                            switch (tutorialStepIndex) {
                                                case 0:
                                                    cycleChoice();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case -1:
                                        case KEY_NUM2:
                                            switch (tutorialStepIndex) {
                                                case 0:
                                                    cycleChoice();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case KEY_NUM5:
                                            switch (tutorialStepIndex) {
                                                // At step 2 the 5 key performs action 1 while in
                                                // phase 2. Separately, if tutorialReady is set, it
                                                // moves to step 3. One press can do both.
                                                case 2:
                                                    if (tutorialSubStep == 2) {
                                                        pressPushKey(1);
                                                        playMidi("/9.mid", 1);
                                                    }
                                                    if (tutorialReady) {
                                                        tutorialStepIndex = 3;
                                                        tutorialSubStep = 0;
                                                        tutorialReady = false;
                                                        playMidi("/11.mid", 1);
                                                    }
                                                    break;
                                                case 17:
                                                    if (tutorialReady) {
                                                        tutorialStepIndex = 18;
                                                        loadTutorialImage(7);
                                                        tutorialReady = false;
                                                        playMidi("/11.mid", 1);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case KEY_NUM9:
                                            switch (tutorialStepIndex) {
                                                // At step 4 the 9 key presses corner 2, as it does
                                                // in play, and moves to step 5.
                                                case 4:
                                                    pressJumpKey((byte) 2);
                                                    tutorialStepIndex = 5;
                                                    playMidi("/10.mid", 1);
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
                                handleMoreGamesKey(key);
                                break;
                            default:
                                break;
                        }
                        // This is cleared only after the whole dispatch has returned.
                        inKeyDispatch = false;
                    }
                }
                // The key is consumed whether or not it was handled. A key read while keyLock is
                // zero or positive is dropped, not queued for later.
                keyCode = 300;
                // Frame time is measured from here, after key handling. Time spent in a handler is
                // not counted against the frame budget. Canvas.repaint only queues a paint, so the
                // measured time is mostly the yield and the request. For example, with volume
                // 50, extraDelay 0 and 12 ms measured, the loop sleeps 38 ms.
                long frameStart = System.currentTimeMillis();
                Thread.yield();
                repaint();
                int frameTime;
                // When the pass already took volume + extraDelay or longer, there is no sleep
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

    public final synchronized void paint(Graphics graphics) {
        this.graphics = graphics;
        if (this.graphics == null) {
            this.graphics = graphics;
            // Clear the screen
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, iWidth, 299);
            graphics.setColor(0x000000);
            graphics.fillRect(0, 299, iWidth, iHeight - 299);
        }

        this.graphics.setFont(this.font);
        syncMusicGate();
        paintScreen();

        this.graphics.setColor(0x000000);
        // A 3-pixel black strip is drawn just below iHeight, then the clip is set back to the
        // full screen for later drawing.
        this.graphics.setClip(0, iHeight, iWidth, 3);
        this.graphics.fillRect(0, iHeight, iWidth, 3);
        this.graphics.setClip(0, 0, iWidth, iHeight);

        // && binds tighter than ||, so gameState 5 always loads, and gameState 18 loads only while
        // tutorialStepIndex is not 0.
        if (gameState == 5 || gameState == 18 && tutorialStepIndex != 0) loadReturnImages();
        if (gameState != -2) this.graphics.drawImage(keyImages[1], 0, 290, 0);

        System.gc();
        // gcCounter cycles 0..79, so the extra collection runs once every 80 paints.
        gcCounter = (gcCounter + 1) % 80;
        if (gcCounter == 0) System.gc();
    }

    /**
     * Save layout used here: 0 sound, 1 vibration, 2 speed, 3 saved-game flag, 4..7 item slot
     * data, 8..11 and 13..16 restored counters, 12 number of tournaments won.
     */
    private void applySettings() {
        soundSetting = (byte) saveStore.values[0];
        clearTournamentsWon();
        if (saveStore.values[1] != 0) {
            this.vibrationEnabled = true;
        } else {
            this.vibrationEnabled = false;
        }
        // 0, 1 and 2 map to 150, 200 and 250. Any other value leaves volume as it was.
        switch (saveStore.values[2]) {
            case 0:
                frameDelay = 150;
                break;
            case 1:
                frameDelay = 200;
                break;
            case 2:
                frameDelay = 250;
                break;
            default:
                break;
        }
        restoreProgress();
    }

    private void restoreProgress() {
        if (saveStore.values[3] != 0) {
            this.hasSave = true;
        } else {
            this.hasSave = false;
        }
        // the first slot entry that matches is cleared in the save data
        for (int slot = 0; slot < this.ownedItems.length; slot++) {
            int value = saveStore.values[slot + 4];
            int match = -1;
            switch (slot) {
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
                saveStore.values[slot + 4] = -1;
                break;
            }
        }
        // Casts keep only the low byte, so stored values must lie in -128..127.
        this.ownedItems[0] = (byte) saveStore.values[4];
        this.ownedItems[1] = (byte) saveStore.values[5];
        this.ownedItems[2] = (byte) saveStore.values[6];
        checkPadSlot();
        int numLevels = saveStore.values[12];
        clearTournamentsWon();
        // numLevels must not exceed tournamentsWon.length, or this throws. Entries 0 to numLevels - 1
        // become true.
        for (int i3 = 0; i3 < numLevels; i3++) {
            this.tournamentsWon[i3] = true;
        }
        lastMatchScore = saveStore.values[8];
        championshipsWon = saveStore.values[9];
        careersWon = saveStore.values[10];
        playCount = saveStore.values[11];
        tournamentRound = (byte) saveStore.values[13];
        shownRound = tournamentRound;
        allTimeScore = saveStore.values[14];
        highScore = saveStore.values[15];
        moneyTotal = saveStore.values[16];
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

    // The music gate follows the sound setting at once, so a sample played next obeys it.
    private void saveSettings() {
        syncMusicGate();
        saveStore.values[0] = soundSetting;
        if (vibrationEnabled) {
            saveStore.values[1] = 1;
        } else {
            saveStore.values[1] = 0;
        }
        saveStore.save(true);
    }

    private void saveProgress() {
        saveStore.save(true);
    }

    /**
     * The owned items go to save indices 4 to 6 and are committed immediately.
     */
    private void saveEquipment() {
        saveStore.values[4] = ownedItems[0];
        saveStore.values[5] = ownedItems[1];
        saveStore.values[6] = ownedItems[2];
        saveStore.save(true);
    }

    private void triggerAction(int action) {
        pointsDelta = 0;
        switch (action) {          
            case 0:
                ratingCounts[0]++;          	
                addScore(ratingPoints[0]);               
                pointsDelta = ratingPoints[0];
                recordMove(1, ratingPoints[0], -1);
                break;
            case 1:
                ratingCounts[1]++;
                addScore(ratingPoints[1]);
                pointsDelta = ratingPoints[1];
                recordMove(1, ratingPoints[1], -1);
                break;
            case 2:
                ratingCounts[2]++;
                addScore(ratingPoints[2]);
                pointsDelta = ratingPoints[2];
                recordMove(1, ratingPoints[2], -1);
                break;
            case 4:
                recordMove(5, -5, -1);
                addPenalty(5);
                action = 3;
                vibrateIfEnabled(400);
                break;
            case 5:
                action = 7;
                break;
            case 6:
                ratingCounts[3]++;
                // ratingPoints[3] is the deduction; entries 0 to 2 are the awards.
                addScore(-ratingPoints[3]);
                pointsDelta = -1*ratingPoints[3];
                recordMove(5, -2 * 5, -1);
                action = 8;
                vibrateIfEnabled(400);
                break;
            case 7:
                recordMove(6, -2 * 5, -1);
                addPenalty(2 * 5);
                action = 3;
                vibrateIfEnabled(1000);
                break;
            case 8:
                recordMove(9, -2 * 5, -1);
                addPenalty(2 * 5);
                action = 3;
                vibrateIfEnabled(1000);
                break;
            case 9:
                recordMove(8, -2 * 5, -1);
                addPenalty(2 * 5);
                action = 3;
                vibrateIfEnabled(1000);
                break;
            case 10:
                if (_completed) {
                    // In drop mode, matchedTrick 28 records the move without adding score.
                    if (matchedTrick == 28) {
                        recordMove(7, 0, -1);
                    } else {
                        ratingCounts[0]++;
                        addScore(ratingPoints[0]);
                        // Bonus is integer division, so trickBonuses[matchedTrick] / trickBonusDivisor
                        // with matchedTrick 4 and trickBonusDivisor 1 gives 3 + 4 = 7 points.
                        // trickBonusDivisor must never be 0 here or the division throws.
                        pointsDelta = ratingPoints[0] + trickBonuses[matchedTrick] / trickBonusDivisor;
                        recordMove(7, ratingPoints[0] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                    }
                    action = 9;
                } else {
                    ratingCounts[0]++;
                    addScore(ratingPoints[0]);
                    pointsDelta = ratingPoints[0] + trickBonuses[matchedTrick] / trickBonusDivisor;
                    action = 0;
                    recordMove(4, ratingPoints[0] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                }
                break;
            case 11:
                if (_completed) {
                    if (matchedTrick == 28) {
                        recordMove(7, -1, -1);
                    } else {
                        ratingCounts[1]++;
                        addScore(ratingPoints[1]);
                        pointsDelta = ratingPoints[1] + trickBonuses[matchedTrick] / trickBonusDivisor;
                        recordMove(7, ratingPoints[1] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                    }
                    action = 9;
                } else {
                    ratingCounts[1]++;
                    addScore(ratingPoints[1]);
                    pointsDelta = ratingPoints[1] + trickBonuses[matchedTrick] / trickBonusDivisor;
                    action = 1;
                    recordMove(4, ratingPoints[1] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                }
                break;
            case 12:
                if (_completed) {
                    if (matchedTrick == 28) {
                        recordMove(7, 0, -1);
                    } else {
                        ratingCounts[2]++;
                        addScore(ratingPoints[2]);
                        pointsDelta = ratingPoints[2] + trickBonuses[matchedTrick] / trickBonusDivisor;
                        recordMove(7, ratingPoints[2] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                    }
                    action = 9;
                } else {
                    ratingCounts[2]++;
                    addScore(ratingPoints[2]);
                    pointsDelta = ratingPoints[2] + trickBonuses[matchedTrick] / trickBonusDivisor;
                    action = 2;
                    recordMove(4, ratingPoints[2] + trickBonuses[matchedTrick] / trickBonusDivisor, matchedTrick);
                }
                break;
            case 13:
                recordMove(3, -1, -1);
                addPenalty(1);
                action = 3;
                vibrateIfEnabled(400);
                break;
            case 14:
                recordMove(2, -1, -1);
                addPenalty(1);
                action = 3;
                vibrateIfEnabled(400);
                break;
            case 15:
                recordMove(7, 0, 0);
                action = 9;
                break;
            default:
                break;
        }
        labelTimer = 5;
        // actionLabel receives the remapped action, not the one passed in. For example, 4, 7, 8, 9,
        // 13 and 14 become 3, and 10 to 12 become 0 to 2 or 9. Unlisted actions pass through
        // unchanged, and labelTimer is set to 5 for every action.
        actionLabel = action;
    }

    private void changeEnergy(int amount) {
        // While invincible, energy never changes.
        if (isInvincible) {
            return;
        }
        // energyLevel is a byte, so the sum wraps before the clamp if the amount is large. Normally it
        // is kept within 0..20, so 18 + 5 gives 20.
        energyLevel += amount;
        if (amount >= 0) {
            if (energyLevel > 20) {
                energyLevel = 20;
            }
        } else if (energyLevel <= 0) {
            energyLevel = 0;
        }
    }

    private void addScore(int points) {
        roundScore += points;
        // The score never drops below 0, so the penalty in action 6 cannot make it negative.
        if (roundScore < 0) {
            roundScore = 0;
        }
    }

    private void gradeTiming(int stage, int timing) {
        if (stage == 1) {
            switch (timing) {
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
        } else if (stage == 7) {
            if (directionMismatch) {
                // With directionMismatch, options are shifted down. Options 0 and 1 become 0, 2 and 3
                // become 1, and 4 or more become option - 2.
                timing--;
                if (timing < 0) {
                    timing = 0;
                } else if (timing >= 2) {
                    timing--;
                }
            }
            switch (timing) {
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

    private void recordMove(int rowType, int points, int trick) {
        // In mode two nothing is logged.
        if (mode == 2) {
            return;
        }
        // There is no bounds check. scoreLogCount is a byte that only resetGame sets back to 0, so
        // moves recorded between resets must stay below roundLog.length.
        roundLog[scoreLogCount][0] = rowType;
        roundLog[scoreLogCount][1] = points;
        roundLog[scoreLogCount][2] = trick;
        scoreLogCount = (byte) (scoreLogCount + 1);
    }

    private void recordSummaryRows() {
        // Two marker entries, 99 then 90, each taking one roundLog row.
        recordMove(99, 0, 0);
        recordMove(90, 0, 0);
    }

    private void checkPadSlot() {
        int slot = -1;
        // only the third slot holds a pending action
        for (int i2 = 0; i2 < ownedItems.length; i2++) {
            if (ownedItems[i2] >= 0) {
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
            hasPendingItem = true;
            pendingItemSlot = slot;
        } else {
            hasPendingItem = false;
        }
    }

    private boolean hasPad() {
        if (hasPendingItem) {
            return true;
        } else {
            return false;
        }
    }

    private void checkPattern() {
        if (isTaskPlay()) {
            int correct = 0;
            for (int i2 = 0; i2 < trickKeySequences[targetTrick].length; i2++) {
                // Entries of enteredKeys equal to -1 are unset: they neither fail nor count.
                // enteredKeys must be at least as long as the sequence.
                if (trickKeySequences[targetTrick][i2] != enteredKeys[i2]) {
                    if (enteredKeys[i2] != -1) {
                        stageFrame = 29 + extraInputFrames;
                        trickMatchState = 1;
                        break;
                    }
                } else {
                    correct++;
                    if (correct == trickKeySequences[targetTrick].length) {
                        // Remaining timer frames divided by 10. With extraInputFrames 5 and stageFrame
                        // 14, (34 - 14) / 10 = 2. Setting stageFrame to 29 + extraInputFrames ends the
                        // timer.
                        inputSecondsLeft = ((29 + extraInputFrames) - stageFrame) / 10;
                        stageFrame = 29 + extraInputFrames;
                        trickMatchState = 2;
                        matchedTrick = (byte) targetTrick;
                        break;
                    }
                }
            }
        } else {
            int count = 0;
            for (int i2 = 0; i2 < sequenceMismatchFlags.length; i2++) {
                sequenceMismatchFlags[i2] = 0;
            }
            for (int i2 = 0; i2 < sideSequences.length; i2++) {
                int exits = 0;
                for (int col = 0; col < sideSequences[i2].length; col++) {
                    // A row is skipped once marked mismatched. Unset columns are skipped too, so a
                    // row can only match when every one of its columns is set and equal.
                    if (enteredKeys[col] != -1 && sequenceMismatchFlags[i2] == 0) {
                        if (sideSequences[i2][col] != enteredKeys[col]) {
                            sequenceMismatchFlags[i2] = 1;
                            break;
                        } else {
                            exits++;
                            if (exits == sideSequences[i2].length) {//pattern match in track
                                inputSecondsLeft = ((29 + extraInputFrames) - stageFrame) / 10;
                                stageFrame = 29 + extraInputFrames;
                                trickMatchState = 2;
                                matchedTrick = sideSequenceTricks[i2];
                                break;
                            }
                        }
                    }
                }
                if (trickMatchState == 2) {
                    break;
                }
            }
            // The attempt fails only when every course row was marked as mismatched.
            for (int i2 = 0; i2 < sideSequences.length; i2++) {
                if (sequenceMismatchFlags[i2] == 1) {
                    count++;
                    if (count == sideSequences.length) {
                        trickMatchState = 1;
                        stageFrame = 29 + extraInputFrames;
                    }
                }
            }
        }
    }

    private boolean isAfterFall() {
        if (hasFallen) {
            return true;
        } else {
            return false;
        }
    }

    private void checkFallFrame(int fallFrame) {
        // Reaching phase 3 keeps stageFrame and only raises the sound flag. Any other phase
        // restarts stageFrame at 0.
        if (stageFrame == fallFrame) {
            if (fallFrame == 3) {
                keepStageFrame = true;
            } else {
                stageFrame = 0;
            }
            queuedStage = 0;
            changeStage((byte) 4);
            return;
        }
        setAnchor(getKickX(), getKickY());
    }

    private boolean isEarlyFall() {
        if (fallVariant == 0 || fallVariant == 1 || fallVariant == 4 || fallVariant == 5) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTaskPlay() {
        if (isSkillPractice() || isTaskRound() || gameState == 18) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSkillPractice() {
        if (mode == 2) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTaskRound() {
        if (mode == 1 && taskRound) {
            return true;
        } else {
            return false;
        }
    }

    private boolean matchesTrickSide(byte direction, int trick) {
        int side = sideOf(direction);
        if (trickSides[trick] == side) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTrickStage() {
        if (playPhase != 6 && playPhase != 7 && playPhase != 8) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasClockReached(int ticks) {
        if (roundClock >= ticks) {
            return true;
        } else {
            return false;
        }
    }

    private void checkEnergy() {
        if (energyLevel <= 0) {
            triggerAction(7);
        }
    }

    private void requestFallOnSide(int facing) {
        int RANGE_MIDDLE;
        int RANGE_FINAL;
        if (facing == 0) {
            RANGE_MIDDLE = 0;
            RANGE_FINAL = 2;
        } else {
            RANGE_MIDDLE = 2;
            RANGE_FINAL = 4;
        }
        // stageFrame -1 after a reset counts as below 3. From 5 upward, queuedStage and fallVariant are
        // left unchanged. For example, state 1, direction 2 and stageFrame 4 give fallVariant 6.
        if (stageFrame < 3) {
            queuedStage = 4;
            fallVariant = (byte) (riderDirection + RANGE_MIDDLE);
        } else if (stageFrame < 5) {
            queuedStage = 4;
            fallVariant = (byte) (riderDirection + RANGE_FINAL);
        }
    }

    private void checkTakeoffWindow() {
        // Only frames 5 to 8 set the flag and record the background frame.
        if (stageFrame >= 5 && stageFrame <= 8) {
            inTakeoffWindow = true;
            takeoffFrame = stageFrame;
        }
    }

    private void checkWrongSide(byte pressed, byte expected) {
        // A difference turns on the option shift used by menu 7 in gradeTiming.
        if (pressed == expected) {
            directionMismatch = false;
        } else {
            directionMismatch = true;
        }
    }

    private boolean isJumpEffectTrick() {
        if (matchedTrick == 7 || matchedTrick == 8 || matchedTrick == 12 || matchedTrick == 13 || matchedTrick == 14 || matchedTrick == 15 || matchedTrick == 16 || matchedTrick == 17 || matchedTrick == 18 || matchedTrick == 19) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasEquippedItem() {
        for (int i2 = 0; i2 < ownedItems.length; i2++) {
            if (ownedItems[i2] != -1) {
                return true;
            }
        }
        return false;
    }

    private void consumePad() {
        if (hasPad()) {
            hasPendingItem = false;
            // The cleared slot is written back to storage at once.
            ownedItems[pendingItemSlot] = -1;
            saveEquipment();
        }
    }

    private void resetView() {
        rememberAnchor(riderX, riderY);
        velocityX = 0;
        velocityY = 0;
        // Centres the view on the anchor with a 26/52 offset. For example, riderX 100 with
        // iWidth 240 gives viewX 6.
        int newViewX = riderX - iWidth / 2 + 26;
        int newViewY = riderY - iHeight / 2 + 52;
        viewX = newViewX;
        viewY = newViewY;
    }

    private void syncChoiceFlags() {
        if (firstChoiceSelected) {
            choiceFlags[0] = true;
            choiceFlags[1] = false;
            choiceFlags[2] = false;
        } else {
            choiceFlags[0] = false;
            choiceFlags[1] = true;
            choiceFlags[2] = false;
        }
    }

    private void resetGame() {
        tutorialStepIndex = 0;
        tutorialSubStep = 0;
        tutorialReady = false;
        closingPanelStep = 0;
        roundClock = 0;
        riderDirection = 2;
        changeStage((byte) -1);
        resetView();
        checkPadSlot();
        if (ownedItems[0] != -1) {
            // Slot value 0 gives 5 extra timer frames, and 1 or 2 give 10. Any other non-negative
            // value leaves extraInputFrames as it was.
            switch (ownedItems[0]) {
                case 0:
                    extraInputFrames = 5;
                    break;
                case 1:
                    extraInputFrames = 10;
                    break;
                case 2:
                    extraInputFrames = 10;
                    break;
            }
        } else {
            extraInputFrames = 0;
        }
        if (ownedItems[1] != -1) {
            energyLevel = 10;
            isInvincible = false;
            switch (ownedItems[1]) {
                case 1:
                    energyDecayDelay = 10;
                    break;
                case 3:
                    isInvincible = true;
                    energyLevel = 20;
                    break;
            }
        } else {
            energyDecayDelay = 5;
            isInvincible = false;
            energyLevel = 10;
        }
        careerWon = false;
        tournamentWon = false;
        firstChoiceSelected = false;
        directionMismatch = false;
        labelTimer = 0;
        keepStageFrame = false;
        energyDecayTimer = 0;
        inTakeoffWindow = false;
        queuedStage = 0;
        stageFrame = -1;
        hasFallen = false;
        // In state 5 the score, and the task round's score, carry over into the new round.
        if (playSubState != 5) {
            roundScore = 0;
            taskRoundScore = 0;
        }       
        for (int i2 = 0; i2 < roundLog.length; i2++) {
            for (int i3 = 0; i3 < 3; i3++) {
                roundLog[i2][i3] = -1;
            }
        }
        scoreLogCount = 0;
        for (int i2 = 0; i2 < requestedTricks.length; i2++) {
            requestedTricks[i2] = -1;
        }
        skillPickCount = 0;
        scoreListTop = 0;
        skillListTop = 0;
        for (int i2 = 0; i2 < ratingCounts.length; i2++) {
            ratingCounts[i2] = 0;
        }
        difficulty = -1;
        // Sets the bonus divisor used by triggerAction to 1.
        trickBonusDivisor = 1;

        if (isSkillPractice()) {
            // sideKeysEnabled ends true on every path; only cornerKeysEnabled depends on skillCursor 28 or 29.
            if (skillCursor == 28 || skillCursor == 29) {
                cornerKeysEnabled = false;
                sideKeysEnabled = true;
            } else {
                cornerKeysEnabled = true;
                sideKeysEnabled = false;
            }
            sideKeysEnabled = true;
        } else {
            cornerKeysEnabled = true;
            sideKeysEnabled = true;
        }
        trickAccepted = false;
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

    /**
     * Resets the per-round selection state and chooses the task for this round. It then derives
     * inputSecondsLeft from row 7 of stageFrameCounts and restores the offsets.
     */
    private void setupTasks() {
        int i = 0;
        int k = 0;
        int j = 0;
        this.trickPanelOpened = 0;
        this.trickTimer = 0;
        this.trickAccepted = false;
        this.trickMatchState = 0;
        this.inputCursor = 0;
        this.matchedTrick = 0;

        for(i = 0; i < this.enteredKeys.length; ++i) {
            this.enteredKeys[i] = -1;
        }

        if (this.isSkillPractice()) {
            this.targetTrick = this.skillCursor;
        } else if (this.isTaskRound()) {
            // The result indexes levelRanges, which has 16 rows, so it must stay within 0 to 15.
            // For example, two pressed entries at tournamentRound 1 give 2*4+1 = 9, which selects the range
            // {5, 12}.
            this.taskRangeRow = (this.countTournamentsWon() << 2) + this.tournamentRound;

            for(i = 0; i < this.candidateTricks.length; ++i) {
                this.candidateTricks[i] = -1;
            }

            byte[] taskLevels = new byte[]{2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14};
            byte[][] levelRanges = new byte[][]{{0, 3}, {0, 4}, {0, 4}, {0, 6}, {0, 6}, {0, 8}, {0, 8}, {3, 10}, {3, 10}, {5, 12}, {5, 12}, {7, 14}, {7, 14}, {7, 14}, {7, 14}, {7, 14}};

            // collect the tasks whose level lies in the allowed range
            for(int task = 0; task < taskLevels.length; ++task) {
                // Both bounds are inclusive. With range {0, 3}, only tasks of level 2 qualify.
                if (taskLevels[task] < levelRanges[this.taskRangeRow][0] || taskLevels[task] > levelRanges[this.taskRangeRow][1]) {
                    continue;
                }

                this.candidateTricks[j] = task;
                ++j;
                // j counts the collected tasks. Collection stops once candidateTricks is full, so j never
                // exceeds its length.
                if (j < this.candidateTricks.length) {
                    continue;
                }
                break;
            }

            // pick a random matching slot, giving up after 100 tries
            while(true) {
                // pick is a position among the j collected entries. It is this position, not the
                // task number stored there, that goes to matchesTrickSide and into targetTrick.
                int pick = this.randomInt(j);
                if (this.candidateTricks[pick] != -1 && this.matchesTrickSide(this.riderDirection, pick)) {
                    this.targetTrick = pick;
                    boolean isNew = true;
                    int chosen = this.targetTrick;

                    // The first skillPickCount entries of requestedTricks hold the picks made so
                    // far. A pick already present is not added again, so the list has no
                    // duplicates.
                    for(i = 0; i < this.skillPickCount; ++i) {
                        if (this.requestedTricks[i] == chosen) {
                            isNew = false;
                            break;
                        }
                    }

                    if (isNew) {
                        this.requestedTricks[this.skillPickCount] = chosen;
                        ++this.skillPickCount;
                    }
                    break;
                }

                // k is checked only after a failed pick, so up to 101 picks are tried. If all
                // fail, targetTrick keeps its earlier value.
                if (k == 100) {
                    break;
                }

                ++k;
            }
        }

        // Row 7 of stageFrameCounts is overwritten here on every setup. Because of the byte cast, 30
        // + extraInputFrames must fit in a byte.
        this.stageFrameCounts[7][0] = (byte)(30 + this.extraInputFrames);
        int total = this.stageFrameCounts[7][0];
        // round to the nearest ten
        this.inputSecondsLeft = total % 10 >= 5 ? total / 10 + 1 : total / 10;
        // The stored count is one less than the rounded tens, so a total of 35 leaves 3.
        --this.inputSecondsLeft;
        this.resetOffsets();
    }

    private void resetOffsets() {
        // This relies on stripX being no longer than stripStartX. Both hold 9 entries.
        for(int i = 0; i < this.stripX.length; ++i) {
            this.stripX[i] = this.stripStartX[i];
        }

    }

    private void clearTournamentsWon() {
        for(int i = 0; i < this.tournamentsWon.length; ++i) {
            this.tournamentsWon[i] = false;
        }

    }

    private void unequipPad() {
        // pendingItemSlot must be 0, 1 or 2 to address ownedItems.
        this.ownedItems[this.pendingItemSlot] = -1;
    }

    private void resetToReady() {
        this.tutorialSubStep = 0;
        this.tutorialStepIndex = 0;
        this.tutorialReady = false;
        this.resetGame();
        this.stageFrame = 0;
        // The sub-state is entered last, so the ready images load only after the counters above
        // are cleared.
        this.syncChoiceFlags();
        this.energyDecayDelay = 20;
        this.setSubState((byte)0);
    }

    /**
     * Images held by the outgoing sub-state are released before state is overwritten. After that
     * the images for the new sub-state are loaded.
     */
    private void setSubState(byte subState) {
        switch(this.playSubState) {
            case 0:
                this.clearImages(this.readyBannerImages);
                break;
            case 4:
                this.releaseItemIcons();
                this.clearImages(this.coinLabelImages);
                this.releaseItemNameImages();
                break;
            case 6:
                this.clearImages(this.nextLabelImages);
                this.taskScoreImage = null;
                this.goalScoreImage = null;
                this.lastScoreImage = null;
                this.upResultImage = null;
        }

        this.playSubState = subState;
        switch(subState) {
            case 0:
                // A gameState of 18 skips starting the timer. The initial value of -99 is never 18,
                // so the first entry always starts it.
                if (this.gameState != 18) {
                    this.startTimer(0, 1000);
                }

                this.roundClock = 0;
                if (this.mode == 1 && !this.taskRound) {
                    this.recordMove(95, 0, 0);
                    this.reloadCharacterFrames();
                }

                // Setting the field to null first means ensureImageArray never receives the
                // previous array.
                this.readyBannerImages = null;
                this.readyBannerImages = this.ensureImageArray(this.readyBannerImages, 2);
                this.loadImageSequence(this.readyBannerImages, this.languageDirs[this.languageId] + "ready_");
                break;
            case 1:
                this.rideDelayOffset = this.extraDelay = 0;
                // ownedItems[1] sets where rideDelayOffset starts: 0 gives -20, 2 gives -40, and any other
                // value leaves it at 0.
                if (this.ownedItems[1] != -1) {
                    switch(this.ownedItems[1]) {
                        case 0:
                            this.rideDelayOffset = -20;
                            break;
                        case 1:
                        default:
                            break;
                        case 2:
                            this.rideDelayOffset = -40;
                    }
                }

                this.startRoundTimer();
                this.roundClock = 0;
                break;
            case 2:
            case 3:
                this.stopMusic();
                break;
            case 4:
                this.loadItemImages();
                this.loadCoinFrames();
                this.loadItemNameImages();
                break;
            case 5:
                this.clearImages(this.cursorBarImages);
                this.clearImages(this.successDigits);
                this.clearImages(this.failureDigits);
                this.clearImages(this.trickDigits);
                this.clearImages(this.skillImages);
                this.loadCursorFrames();
                this.taskTimeImage = loadImage("/" + this.languageDirs[this.languageId] + "img_TaskTime2.png");
                this.freeTimeImage = loadImage("/" + this.languageDirs[this.languageId] + "img_freeTime.png");
                break;
            case 6:
                this.findQueueEnd();
                this.loadQueueWindow();
                this.loadCursorFrames();
                this.rs0Images = this.ensureImageArray(this.rs0Images, 6);
                this.resultArrowImages = this.ensureImageArray(this.resultArrowImages, 10);
                this.loadImageSet(this.languageDirs[this.languageId] + "rs0/rs0", this.rs0Images);
                this.loadImageSet("rs1", this.resultArrowImages);
                // After this, slots 0 to 3 refer to the same images as slots 6, 7, 4 and 5.
                this.resultArrowImages[0] = null;
                this.resultArrowImages[1] = null;
                this.resultArrowImages[2] = null;
                this.resultArrowImages[3] = null;
                this.resultArrowImages[0] = this.resultArrowImages[6];
                this.resultArrowImages[1] = this.resultArrowImages[7];
                this.resultArrowImages[2] = this.resultArrowImages[4];
                this.resultArrowImages[3] = this.resultArrowImages[5];
                this.loadRnFrames();

                // Image.createImage throws if a resource is missing. The exception is swallowed,
                // so the remaining fields in this block keep their earlier values.
                try {
                    this.taskScoreImage = Image.createImage("/" + this.languageDirs[this.languageId] + "img_taskScore.png");
                    this.goalScoreImage = Image.createImage("/" + this.languageDirs[this.languageId] + "img_goal_score_str_0.png");
                    this.lastScoreImage = Image.createImage("/" + this.languageDirs[this.languageId] + "img_lastScore.png");
                    this.upResultImage = Image.createImage("/" + this.languageDirs[this.languageId] + "img_upresult.png");
                    this.sumScoreImage = Image.createImage("/" + this.languageDirs[this.languageId] + "img_SumScore.png");
                } catch (Exception e) {
                }
                break;
            case 7:
                this.findOrderEnd();
                this.loadOrderWindow();
                this.loadCursorFrames();
                this.loadRnFrames();
                this.loadSkillMarkIcons();
                this.upResultImage = loadImage("/" + this.languageDirs[this.languageId] + "img_upresult.png");
        }

    }

    private void setScreenState(byte screenState) {
        // prevCareerScreen keeps the screen being left, so its images can be released before the new
        // screen loads its own.
        this.prevCareerScreen = this.careerScreen;
        this.careerScreen = screenState;
        switch(this.prevCareerScreen) {
            case 1:
                this.clearImages(this.clearStampImages);
                break;
            case 3:
                this.clearImages(this.tourImages);
                break;
            case 4:
                this.clearImages(this.playNowLabelImages);
                this.clearImages(this.defendingTitleImages);
                break;
            case 5:
                this.clearImages(this.coinLabelImages);
                break;
            case 6:
                this.clearImages(this.skillIconImages);
                break;
            case 10:
                this.clearImages(this.timeoutImages);
        }

        switch(screenState) {
            case 0:
                this.animFrame = -1;
                break;
            case 1:
                this.loadClearImages();
                break;
            case 3:
                this.loadTourImages();
                this.bracketScrollX = 0;
                this.bracketExitDone = this.bracketExitStarted = false;
                this.animFrame = -1;
                // bracketLastFrame rises by 5 per level. Any other tournamentRound value keeps the previous
                // bracketLastFrame, which starts at 19.
                switch(this.tournamentRound) {
                    case 0:
                        this.bracketLastFrame = 3;
                        break;
                    case 1:
                        this.bracketLastFrame = 8;
                        break;
                    case 2:
                        this.bracketLastFrame = 13;
                        break;
                    case 3:
                        this.bracketLastFrame = 18;
                }
                break;
            case 4:
                this.loadIntroImages();
                // ensureImageArray must yield at least one slot before slot 0 is assigned.
                this.defendingTitleImages = this.ensureImageArray(this.defendingTitleImages, 1);
                this.defendingTitleImages[0] = loadImage("/" + this.languageDirs[this.languageId] + "img_depending_tltle_0.png");
                break;
            case 5:
                this.loadCoinFrames();
                this.headerTitleImage = loadImage("/" + this.languageDirs[this.languageId] + "img_top_title_str_1.png");
                break;
            case 6:
                this.tourWinImages = this.ensureImageArray(this.tourWinImages, 2);

                try {
                    this.tourWinImages[0] = Image.createImage("/" + this.languageDirs[this.languageId] + "win_tournament.png");
                    this.tourWinImages[1] = Image.createImage("/" + this.languageDirs[this.languageId] + "img_open_skill.png");
                } catch (Exception e) {
                }
        }

    }

    // Releases the resources of the state being left, then loads those of the new state.
    private void setState(byte newState) {
        // prevState must be captured before state is overwritten. The release switch below and
        // several load branches test it.
        prevState = this.gameState;
        this.gameState = newState;
        optionsCursor = 0;
        resetDialogOpen = false;
        // The release switch is keyed on the state being left and the load switch on the state
        // being entered. Resources shared by both are released and then reloaded.
        switch (prevState) {
            case -2:
                clearImages(splashLogoImages);
                break;
            case 0:
                clearImages(pressAnyKeyImages);
                introImages = null;
                break;
            case 2:
                releaseMenuImages();
                break;
            case 3:
                releaseMenuImages();
                clearImages(returnLabelImages);
                clearImages(yesNoLabelImages);
                break;
            case 4:
                // This reads mode at the moment state 4 is left. mode must not change
                // while in state 4, or the set released here will differ from the set loaded on
                // entry.
                if (mode == 0) {
                    clearImages(cursorBarImages);
                    clearImages(winCountDigits);
                    clearImages(pressAnyKeyImages);
                    clearImages(returnLabelImages);
                } else if (mode == 2) {
                    clearImages(skillImages);
                    clearImages(skillIconImages);
                } else {
                    clearImages(pressAnyKeyImages);
                    clearImages(coinLabelImages);
                    clearImages(tourImages);
                    clearImages(tourTitleImages);
                    clearImages(matchIntroImages);
                }
                releaseMenuImages();
                clearImages(playNowLabelImages);
                clearImages(nextLabelImages);
                break;
            case 5:
                // Leaving the item state always rewinds the cursor. Re-entry restores it from
                // rideDelayOffset unless a new game has started.
                extraDelay = 0;
                releaseGameImages();
                resetGame();
                releaseItemNameImages();
                releaseMenuImages();
                clearImages(coinLabelImages);
                clearImages(itemTitleImages);
                break;
            case 6:
                releaseResultImages();
                // Going from results to the shop (9) keeps the score, result and frame images, so
                // the result screen can be shown again without reloading them.
                if (newState != 9) {
                    clearImages(scoreDigits);
                    clearImages(roundScoreDigits);
                    clearImages(challengeResultImages);
                    clearImages(highscoreBadgeImages);
                    clearImages(goalScoreLabelImages);
                    clearImages(nextLabelImages);
                }
                break;
            case 7:
                clearImages(endingTitleImages);
                clearImages(endingImages);
                releaseResultImages();
                break;
            case 8:
                clearImages(replayLabelImages);
                releaseMenuImages();
                clearImages(returnLabelImages);
                clearImages(yesNoLabelImages);
                clearImages(msImages);
                break;
            case 9:
                releaseItemNameImages();
                clearImages(cursorBarImages);
                clearImages(itemGroup0Icons);
                clearImages(titleImages);
                releaseMenuImages();
                clearImages(returnLabelImages);
                releaseShopData();
                clearImages(shopMessageImages);
                break;
            case 10:
                releaseMenuImages();
                break;
            case 11:
                releaseResultImages();
                break;
            case 12:
                clearImages(scoreDigits);
                releaseMenuImages();
                clearImages(returnLabelImages);
                clearImages(playLabelImages);
                clearImages(winsLabelImages);
                break;
            case 14:
                clearImages(cardDigits);
                releaseMenuImages();
                clearImages(returnLabelImages);
                clearImages(yesNoLabelImages);
                clearImages(onOffMarks);
                break;
            case 15:
                releaseMenuImages();
                clearImages(returnLabelImages);
                clearImages(mhsImages);
                clearImages(skillImages);
                clearImages(skillIconImages);
                skillStatsImage = null;
                skillbImage = null;
                skillcImage = null;
                skillDigitImages = null;
                break;
            case 17:
                releaseResultImages();
                clearImages(mainMenuLabelImages);
                clearImages(returnLabelImages);
                clearImages(scheduleLabelImages);
                break;
            case 18:
                clearImages(titleImages);
                clearImages(ynImages);
                clearImages(tutorialChoiceImages);
                releaseGameImages();
                clearImages(returnLabelImages);
                releaseMenuImages();
                clearImages(returnLabelImages);
                releaseTutorialImages();
                break;
            case 19:
                clearImages(scoreDigits);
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
                    splashLogoImages = ensureImageArray(splashLogoImages, 1);
                    loadImageSequence(splashLogoImages, "img_logo_");
                    return;
                }
            case 0:
                {
                    playMidi("/4.mid", Integer.MAX_VALUE);
                    loadIntroImages();
                    pressAnyKeyImages = ensureImageArray(pressAnyKeyImages, 1);
                    loadImageSequence(pressAnyKeyImages, new StringBuffer().append(languageDirs[languageId]).append("img_press_any_key_").toString());
                    setSoftKeys(0);
                    return;
                }
            case 2:
                {
                    // Returning to the main menu from the schedule also discards the game in
                    // progress.
                    if (prevState == 17) {
                        resetGame();
                        releaseGameImages();
                    }
                    // The menu music restarts only when arriving from these states. From any other
                    // state, whatever music is already playing is left alone.
                    if (prevState == 0 || prevState == 17 || prevState == 8 || prevState == 10 || prevState == 18) {
                        playMidi("/6.mid", Integer.MAX_VALUE);
                    }
                    mainMenuIndex = 0;
                    challengeMenuIndex = 0;
                    // Assigned directly rather than through setGameMode; the main menu always
                    // starts in mode 0.
                    mode = 0;
                    setGameMode((byte) 0);
                    skillCursor = 0;
                    selectOnly(mainMenuFlags, mainMenuIndex);
                    releaseItemNameImages();
                    loadMenuImages(0);
                    loadMenuImages();
                    loadCursorFrames();
                    setSoftKeys(0);
                    gamePaused = false;
                    return;
                }
            case 3:
                {
                    selectOnly(challengeMenuFlags, challengeMenuIndex);
                    challengeDialogOpen = false;
                    saveRecords();
                    loadWnFrames();
                    loadMenuImages(0);
                    loadCommonImages();
                    loadYesNoImages();
                    setSoftKeys(1);
                    return;
                }
            case 4:
                {
                    if (mode == 1) {
                        releaseResultImages();
                    }
                    // Coming from the schedule in mode 2, music is restarted here. In the other
                    // modes this state does not change it.
                    if (prevState == 17 && mode == 2) {
                        playMidi("/6.mid", Integer.MAX_VALUE);
                    }
                    if (mode == 2) {
                        unlockPracticeTricks();
                        loadChallengeImages();
                        resetChallenge();
                    } else if (mode == 0) {
                        firstChoiceSelected = false;
                        loadCommonImages();
                    }
                    if (mode == 2) {
                        loadMenuImages(0);
                        setSoftKeys(2);
                        loadCommonImages();
                    } else if (mode == 0) {
                        loadPnFrames();
                        loadHighscoreImage();
                        loadCursorFrames();
                        loadMenuImages(2);
                        loadTitleFrames();
                        setSoftKeys(9);
                    } else {
                        loadTourImages();
                        loadCoinFrames();
                        loadMenuImages(1);
                        loadWnFrames();
                        loadCtImages();
                        loadMatchImages();
                        matchIntroImages = ensureImageArray(matchIntroImages, 4);
                        loadImageSet(new StringBuffer().append(languageDirs[languageId]).append("match/match").toString(), matchIntroImages);
                        initGridLayout();
                        loadCommonImages();
                        setSoftKeys(8);
                        // A failed load is ignored. Either image may then stay null or keep an
                        // earlier value, so drawing code must cope with both.
                        try {
                            nextTournamentImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                    .append("img_nextTourment.png").toString());
                            welcomeChampionImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                    .append("img_welcomeChampion.png").toString());
                        } catch (Exception e) {}
                    }
                    playNowLabelImages = ensureImageArray(playNowLabelImages, 1);
                    loadImageSequence(playNowLabelImages, new StringBuffer().append(languageDirs[languageId]).append("img_play_now_str_").toString());
                    try {
                        tourTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_top_title_str_8.png").toString());
                        headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_top_title_str_1.png").toString());
                    } catch (Exception e) {}
                    // Only modes 0 and 2 reset taskRound. Mode 1 keeps its earlier value and
                    // leaves through the break below.
                    if (mode != 1) {
                        taskRound = false;
                        return;
                    }
                    break;
                }
            case 5:
                {
                    // A new game starts the item cursor at 0; otherwise the saved position is
                    // resumed.
                    if (!isNewGame()) {
                        extraDelay = rideDelayOffset;
                    } else {
                        extraDelay = 0;
                    }
                    // The old icons are released before loadItemImages, so two sets are not held at
                    // once.
                    clearImages(scoreSignImages);
                    loadItemImages();
                    loadCoinFrames();
                    itemTitleImages = ensureImageArray(itemTitleImages, 1);
                    try {
                        itemTitleImages[0] = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_item_str.png").toString());
                    } catch (IOException e) {}
                    if (mode == 1) {
                        loadMenuImages(1);
                    } else {
                        loadMenuImages(2);
                    }
                    // Entering from the schedule clears gamePaused. From any other state it
                    // keeps its value.
                    if (prevState == 17) {
                        gamePaused = false;
                        return;
                    }
                    break;
                }
            case 6:
                {
                    resultRevealTicks = -1;
                    playMidi("/8.mid", 1);
                    firstChoiceSelected = false;
                    saveRecords();
                    // Coming back from the shop leaves resultPage where it was, so the result
                    // sequence resumes instead of restarting.
                    if (prevState != 9) {
                        resultPage = 0;
                    }
                    loadScoreImages();
                    loadResultImages();
                    challengeResultImages = ensureImageArray(challengeResultImages, 1);
                    loadImageSequence(challengeResultImages, "challenge_result_");
                    highscoreBadgeImages = ensureImageArray(highscoreBadgeImages, 1);
                    loadImageSequence(highscoreBadgeImages, new StringBuffer().append(languageDirs[languageId]).append("highscore_").toString());
                    // Mode 1 loads the sum, coin and grade images. Every other mode loads the high
                    // score title instead.
                    if (mode == 1) {
                        loadMenuImages(1);
                        sumScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[languageId]).append("img_SumScore.png")
                                .toString());
                        lastScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_lastScore.png").toString());
                        totalScoreLabel = loadImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_total_score_str_0.png").toString());
                        coinImage = loadImage(new StringBuffer().append("/").append(languageDirs[languageId]).append("img_Coin.png")
                                .toString());
                        gradeImage = loadImage(new StringBuffer().append("/").append(languageDirs[languageId]).append("img_grade.png")
                                .toString());
                        msImage = loadImage(new StringBuffer().append(languageDirs[languageId]).append("ms/ms").toString(), 3);
                    } else {
                        loadMenuImages(2);
                        lastScoreImage = loadImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_lastScore.png").toString());
                        highScoreLabel = loadImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_high_score_str_0.png").toString());
                        msImage = loadImage(new StringBuffer().append(languageDirs[languageId]).append("ms/ms").toString(), 3);
                    }
                    try {
                        upResultImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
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
                    endingTitleImages = ensureImageArray(endingTitleImages, 1);
                    endingImages = ensureImageArray(endingImages, 2);
                    loadImageSet("/ending", endingImages);
                    // Slot 0 of the ending title is filled from part 3 of the match image only
                    // when it is still empty.
                    if (endingTitleImages[0] == null) {
                        endingTitleImages[0] = loadImage(new StringBuffer().append(languageDirs[languageId]).append("match/match").toString(),
                                3);
                    }
                    animFrame = 0;
                    resetOffsets();
                    loadResultImages();
                    return;
                }
            case 8:
                {
                    saveRecords();
                    loadReplayImage();
                    loadMenuImages(2);
                    loadCommonImages();
                    loadYesNoImages();
                    msImages = ensureImageArray(msImages, 1);
                    msImages[0] = loadImage(new StringBuffer().append(languageDirs[languageId]).append("ms/ms").toString(), 3);
                    try {
                        modeTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_top_title_str_9.png").toString());
                        break;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 9:
                {
                    // This call uses actions as it was before the reset on the next line.
                    selectOnly(shopTabFlags, shopMode);
                    shopMode = 0;
                    shopTab = 0;
                    loadItemImages();
                    loadCursorFrames();
                    initCoinNames();
                    loadPanelImages();
                    loadMenuImages(0);
                    loadCommonImages();
                    setSoftKeys(3);
                    loadItemNameImages();
                    shopMessageImages = ensureImageArray(shopMessageImages, 3);
                    // One IOException skips the remaining loads, so later message slots stay null.
                    try {
                        shopMessageImages[0] = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("itemr/item_shop_msg_0.png").toString());
                        shopMessageImages[1] = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("itemr/item_shop_msg_1.png").toString());
                        shopMessageImages[2] = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("itemr/item_shop_msg_2.png").toString());
                        break;
                    } catch (IOException e) {
                        return;
                    }
                }
            case 10:
                {
                    playMidi("/3.mid", 1);
                    gameOverBanners = ensureImageArray(gameOverBanners, 1);
                    loadImageSequence(gameOverBanners, new StringBuffer().append(languageDirs[languageId]).append("img_game_over_").toString());
                    return;
                }
            case 11:
                playMidi("/8.mid", 1);
                animFrame = 0;
                resetOffsets();
                loadResultImages();
                return;
            case 12:
                {
                    loadScoreImages();
                    if (prevState != 17) {
                        loadMenuImages(0);
                    }
                    loadCommonImages();
                    loadPlayImages();
                    loadWinsImages();
                    try {
                        headerTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_top_title_str_4.png").toString());
                        totalScoreLabel = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_total_score_str_0.png").toString());
                        highScoreLabel = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                .append("img_high_score_str_0.png").toString());
                        break;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 14:
                {
                    saveRecords();
                    // optionsCursor was set to 0 at the top of setState, so this always selects the
                    // first option.
                    selectOnly(optionsMenuFlags, optionsCursor);
                    loadSrmFrames();
                    if (prevState != 17) {
                        loadMenuImages(0);
                    }
                    loadCommonImages();
                    loadYesNoImages();
                    setSoftKeys(5);
                    onOffMarks = ensureImageArray(onOffMarks, 2);
                    try {
                        onOffMarks[0] = Image.createImage("/O.png");
                        onOffMarks[1] = Image.createImage("/X.png");
                        break;
                    } catch (IOException e) {
                        return;
                    }
                }
            case 15:
                {
                    helpTopic = 0;
                    helpPageOpen = 0;
                    selectOnly(helpMenuFlags, helpTopic);
                    if (prevState != 17) {
                        loadMenuImages(0);
                    }
                    loadCommonImages();
                    mhsImages = ensureImageArray(mhsImages, 3);
                    loadImageSet(new StringBuffer().append(languageDirs[languageId]).append("mhs/mhs").toString(), mhsImages);
                    loadChallengeImages();
                    setSoftKeys(6);
                    break;
                }
            case 17:
                {
                    gamePaused = true;
                    pauseCursor = 0;
                    selectOnly(pauseMenuFlags, pauseCursor);
                    // Mode 0 has 4 schedule entries and modes 1 and 2 have 5. Both counts fit the
                    // 6-entry pauseMenuFlags. Any other mode leaves pauseLastEntry unchanged.
                    switch (mode) {
                        case 0:
                            pauseLastEntry = 4;
                            break;
                        case 1:
                            pauseLastEntry = 5;
                            break;
                        case 2:
                            pauseLastEntry = 5;
                            break;
                        default:
                            break;
                    }
                    mainMenuLabelImages = ensureImageArray(mainMenuLabelImages, 1);
                    loadImageSequence(mainMenuLabelImages, new StringBuffer().append(languageDirs[languageId]).append("img_main_str_").toString());
                    try {
                        // Each mode gets its own background and header title. An unknown mode
                        // loads neither.
                        switch (mode) {
                            case 0:
                                loadMenuImages(2);
                                modeTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                        .append("img_top_title_str_9.png").toString());
                                break;
                            case 1:
                                loadMenuImages(1);
                                modeTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                        .append("img_top_title_str_1.png").toString());
                                break;
                            case 2:
                                loadMenuImages(0);
                                modeTitleImage = Image.createImage(new StringBuffer().append("/").append(languageDirs[languageId])
                                        .append("img_top_title_str_2.png").toString());
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {}
                    loadCommonImages();
                    scheduleLabelImages = ensureImageArray(scheduleLabelImages, 1);
                    loadImageSequence(scheduleLabelImages, new StringBuffer().append(languageDirs[languageId]).append("img_schedule_str_").toString());
                    return;
                }
            case 18:
                // Music starts only before the first play. Later entries keep whatever is already
                // playing.
                if (tutorialStepIndex == 0) {
                    playMidi("/8.mid", Integer.MAX_VALUE);
                }
                loadMenuImages();
                loadCursorFrames();
                loadPlayImages();
                setSoftKeys(7);
                loadTutorialFrames();
                // Item icons are loaded only when arriving from the schedule. From any other
                // state, previously loaded icons must already be present.
                if (prevState == 17) {
                    loadItemImages();
                }
                // Dropping the preview images here means they are reloaded, not reused, later.
                successDigits = null;
                loadMenuImages(0);
                loadCommonImages();
                return;
            case 19:
                loadMenuImages(0);
                return;
            default:
                break;
        }
    }

    /**
     * prevTargetPos must already hold at least two entries: index 0 is x and index 1 is y.
     */
    private void rememberAnchor(int x, int y) {
        prevTargetPos[0] = x;
        prevTargetPos[1] = y;
    }

    // Unlocks seven stages per level and records how many are available.
    private void unlockPracticeTricks() {
        // The loop marks the first 7 + 7 * level stage flags, so skillUnlockFlags must be at least that
        // long. For example, level 2 marks indices 0..20.
        int level = countTournamentsWon();
        for (int i = 0; i < 7 + level * 7; i++) {
            skillUnlockFlags[i] = 1;
        }
        // Levels 0..3 give 7, 14, 21 or 28 stages, matching the loop bound. Any other level
        // records 1, even though the loop may have marked more flags.
        switch (level) {
            case 0:
                openSkillCount = 7;
                return;
            case 1:
                openSkillCount = 14;
                return;
            case 2:
                openSkillCount = 21;
                return;
            case 3:
                openSkillCount = 28;
                return;
            default:
                openSkillCount = 1;
                return;
        }
    }

    private void setGameMode(byte mode) {
        this.mode = mode;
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
        if (isFacingRight()) {
            if (riderDirection == 0) {
                riderDirection = (byte) reversedFromZero;
                return;
            }
            riderDirection = (byte) reversedOther;
            return;
        }
        if (riderDirection == 2) {
            riderDirection = (byte) normalFromTwo;
            return;
        }
        riderDirection = (byte) normalOther;
    }

    private void setAnchor(int x, int y) {
        riderX = x;
        riderY = y;
    }

	private void changeStage(byte stage) {
		// The old stage is kept because the cleanup switch and the case 1 check act on the stage
		// being left, not the new one.
		byte previousPhase = this.playPhase;
		this.stageVariant = 0;
		this.playPhase = stage;
		this.stageAnimDone = false;
		// A set keepStageFrame is consumed once here: stageFrame keeps its old value and the flag
		// is cleared.
		if (this.keepStageFrame) {
			this.keepStageFrame = false;
		} else if (this.inKeyDispatch) {
			this.stageFrame = -1;
		} else {
			this.stageFrame = 0;
		}

		switch (previousPhase) {
		case 6:
			this.releaseSkillFrames();
			if (this.gameState != 18) {
				this.loadGbgImages();
			}
			break;
		case 7:
			this.extraDelay = 0;
			break;
		case 8:
			clearImages(this.skillImages);
			clearImages(this.skillIconImages);
		}

		switch (stage) {
		// stageFrame and playPhase are already updated, so the getters in cases 1, 3 and 5 read
		// positions for the new stage and frame.
		case -1:
			this.setAnchor(this.stagePositions[0][0][0], this.stagePositions[0][0][1]);
			return;
		case 0:
			if (this.isAfterFall()) {
				this.stageVariant = 1;
			}

			this.riderDirection = 2;
			this.setAnchor(this.stagePositions[0][0][0], this.stagePositions[0][0][1]);
			return;
		case 1:
			this.extraDelay = this.rideDelayOffset;
			// fallVariant is recomputed only when leaving stage 6 while queuedStage is 4; otherwise it
			// keeps its previous value.
			if (previousPhase == 6 && this.queuedStage == 4) {
				this.fallVariant = this.computeDirectionCode();
			}

			this.inTakeoffWindow = false;
			this.setAnchor(this.getKickX(), this.getKickY());
			return;
		case 2:
			if (this.isFacingRight()) {
				this.setAnchor(this.stagePositions[this.playPhase][1][0], this.stagePositions[this.playPhase][1][1]);
			} else {
				this.setAnchor(this.stagePositions[this.playPhase][0][0], this.stagePositions[this.playPhase][0][1]);
			}

			return;
		case 3:
			this.setAnchor(this.getJumpX(), this.getJumpY());
			return;
		case 4:
			if (this.isEarlyFall()) {
				this.stageVariant = 0;
			} else {
				this.stageVariant = 1;
			}

			return;
		case 5:
			this.setAnchor(this.getPoseX(), this.getPoseY());
			return;
		case 6:
			this.stageVariant = this.matchedTrick;
			this.loadSkillImages(this.matchedTrick);
			return;
		case 7:
			this.extraDelay = 0;
			if (this.courseBackgroundTiles != null) {
				int widthSum = 0;

				int startTile;
				// Finds the background tile under the point |worldOffsetX - worldMargin| by summing
				// tile widths; facing right steps back one tile unless already at the first. With
				// 40-pixel tiles and a distance of 90, the sums run 40, 80, 120 and stop at tile
				// 3, or tile 2 when facing right. The first 13 entries of courseBackgroundTiles must be
				// non-null.
				for (startTile = 0; startTile < 13; ++startTile) {
					if (widthSum - Math.abs(-this.worldMargin + this.worldOffsetX) < 0) {
						widthSum += this.courseBackgroundTiles[startTile].getWidth();
					} else {
						if (!this.isFacingRight()) {
							break;
						}

						if (startTile != 0) {
							--startTile;
						}
						break;
					}
				}

				// 未找到时从第一块开始
				if (startTile == 13) {
					startTile = 0;
				}

				int coveredWidth = 0;

				for (int tile = startTile; (coveredWidth += this.courseBackgroundTiles[tile].getWidth()) < iWidth; ++tile) {
				}
				break;
			}
		}

	}

	/**
	 * Packs, in order, every trick sequence whose flag matches the side of direction (0 and 2 give side
	 * 0, anything else side 1). sideSequenceTricks records each one's index into trickKeySequences. Slots past
	 * the last match keep old contents. With all 28 flags in use, each side gets 14 entries.
	 */
	private void collectSideTricks(int direction) {
		int sideCount = 0;

		for (int trick = 0; trick < this.trickKeySequences.length; ++trick) {
			if (this.trickSides[trick] == sideOf(direction)) {
				this.sideSequences[sideCount] = this.trickKeySequences[trick];
				this.sideSequenceTricks[sideCount] = (byte) trick;
				++sideCount;
			}
		}

	}

	/**
	 * scoreListLength becomes the index of the first row whose column 0 is -1. With no such row it keeps
	 * its old value.
	 */
	private void findQueueEnd() {
		for (int row = 0; row < this.roundLog.length; ++row) {
			if (this.roundLog[row][0] == -1) {
				this.scoreListLength = (byte) row;
				return;
			}
		}

	}

	/**
	 * Copies up to 7 rows of roundLog, starting at scoreListTop, into roundLogPage. A -1 in column 0
	 * ends the copy, and rows not filled stay marked -1.
	 */
	private void loadQueueWindow() {
		int pageRow = 0;
		int logRow = this.scoreListTop;

		int row;
		for (row = 0; row < 7; ++row) {
			this.roundLogPage[row][0] = -1;
		}

		for (row = 0; pageRow < 7 && this.roundLog[logRow][0] != -1; ++row) {
			this.roundLogPage[pageRow][0] = this.roundLog[logRow][0];
			this.roundLogPage[pageRow][1] = this.roundLog[logRow][1];
			this.roundLogPage[pageRow][2] = this.roundLog[logRow][2];
			++logRow;
			++pageRow;
		}

	}

	/**
	 * skillListLength becomes the index of the first -1 in requestedTricks. With no -1 it keeps its old
	 * value.
	 */
	private void findOrderEnd() {
		for (int slot = 0; slot < this.requestedTricks.length; ++slot) {
			if (this.requestedTricks[slot] == -1) {
				this.skillListLength = (byte) slot;
				return;
			}
		}

	}

	/**
	 * Same windowing as loadQueueWindow: up to 7 entries from requestedTricks, starting at skillListTop,
	 * with -1 as the end marker.
	 */
	private void loadOrderWindow() {
		int pageSlot = 0;
		int orderSlot = this.skillListTop;

		int slot;
		for (slot = 0; slot < 7; ++slot) {
			this.requestedTricksPage[slot] = -1;
		}

		for (slot = 0; pageSlot < 7 && this.requestedTricks[orderSlot] != -1; ++slot) {
			this.requestedTricksPage[pageSlot] = this.requestedTricks[orderSlot];
			++orderSlot;
			++pageSlot;
		}

	}

	/**
	 * Counts leading true entries only, stopping at the first false. The result is 0 to 4.
	 */
	private int countTournamentsWon() {
		int wonCount = 0;

		while (wonCount < 4 && this.tournamentsWon[wonCount]) {
			++wonCount;
		}

		return wonCount;
	}

	/**
	 * The threshold is twice goalScoresHalved for the current pressed count and column. With a need of 40
	 * the threshold is 80: 79 or less gives 0, exactly 80 gives 4, 81 to 95 gives 5, and 96 or
	 * more gives 6.
	 */
	private byte gradeMatchScore(int matchScore) {
		byte grade = 0;
		if (this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1 > matchScore) {
			grade = 0;
		} else if (this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1 == matchScore) {
			grade = 4;
		} else if (((this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1) + 15) >= matchScore) {
			grade = 5;
		} else if (((this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1) + 15) < matchScore) {
			grade = 6;
		}

		return grade;
	}

	/**
	 * Goes negative once iHeight passes 700.
	 */
	private int maxViewY() {
		return 700 - this.iHeight;
	}

	/**
	 * 12345 gives 5, 0 gives 1, and any negative value gives 1.
	 */
	private static int digitCount(int value) {
		int digits = 1;

		for (int magnitude = Math.abs(value); magnitude != 0 && value >= 10;) {
			value /= 10;
			++digits;
		}

		return digits;
	}

	/**
	 * Directions 0 and 1 count as facing right, and 2 and 3 do not.
	 */
	private boolean isFacingRight() {
		return this.riderDirection == 0 || this.riderDirection == 1;
	}

	/**
	 * Directions 0 and 1 map to 0 and 1, and directions 2 and 3 map to 4 and 5, matching the
	 * variant numbers handled in getFrameImage.
	 */
	private byte computeDirectionCode() {
		int sideOffset = this.isFacingRight() ? 0 : 2;
		return (byte) (this.riderDirection + sideOffset);
	}

	private int getPoseX() {
		// Each direction owns 3 consecutive pose rows, 2 jump rows and 9 kick rows. A kick at
		// direction 2, frame 4 reads row 22.
		return this.stagePositions[this.playPhase][this.stageFrame + this.riderDirection * 3][0];
	}

	private int getPoseY() {
		return this.stagePositions[this.playPhase][this.stageFrame + this.riderDirection * 3][1];
	}

	private int getJumpX() {
		return this.stagePositions[this.playPhase][this.stageFrame + (this.riderDirection << 1)][0];
	}

	private int getJumpY() {
		return this.stagePositions[this.playPhase][this.stageFrame + (this.riderDirection << 1)][1];
	}

	private int getKickX() {
		return this.stagePositions[this.playPhase][this.stageFrame + this.riderDirection * 9][0];
	}

	private int getKickY() {
		return this.stagePositions[this.playPhase][this.stageFrame + this.riderDirection * 9][1];
	}

	private static int absDiff(int a, int b) {
		return a < b ? (b - a) : (a - b);
	}

	/**
	 * Copies only when slot offset of dest is still empty; a non-null slot counts as already filled.
	 * Entries that would land past the end of dest are dropped by the catch.
	 */
	private static Image[] fillImages(int offset, Image[] dest, Image[] source) {
		if (dest[offset] == null) {
			for (int var4 = 0; var4 < source.length; ++var4) {
				try {
					dest[var4 + offset] = source[var4];
				} catch (Exception var5) {
					;
				}
			}
		}

		return dest;
	}

	/**
	 * Like fillImages, but it copies copyCount images starting at sourceStart in the source.
	 */
	private static Image[] fillImageRange(int offset, Image[] dest, Image[] source, int copyCount, int sourceStart) {
		if (dest[offset] == null) {
			for (int var6 = 0; var6 < copyCount; ++var6) {
				try {
					dest[var6 + offset] = source[var6 + sourceStart];
				} catch (Exception var7) {
					;
				}
			}
		}

		return dest;
	}

	/**
	 * A negative index, such as stageFrame -1, returns null. Each handled stage also sets the
	 * static mirrorFrame flag. riderFrameWidth and riderFrameHeight change only when an image is returned.
	 */
	private Image getFrameImage(int frame) {
		if (frame < 0) {
			return null;
		}
		{
			Image image = null;
			switch (this.playPhase) {
			case -1:
			case 0:
				image = this.charReadyFrames[frame];
				mirrorFrame = false;
				break;
			case 1:
			case 5:
			case 7:
			case 8:
				switch (this.riderDirection) {
				case 0:
					image = this.charLfFrames[frame];
					mirrorFrame = false;
					break;
				case 1:
					image = this.charLbFrames[frame];
					mirrorFrame = false;
					break;
				case 2:
					image = this.charLfFrames[frame];
					mirrorFrame = true;
					break;
				case 3:
					image = this.charLbFrames[frame];
					mirrorFrame = true;
				}
				break;
			case 2:
				if (this.isFacingRight()) {
					image = this.charTurnFrames[0];
					mirrorFrame = true;
				} else {
					image = this.charTurnFrames[1];
					mirrorFrame = false;
				}
				break;
			case 3:
				switch (this.riderDirection) {
				case 0:
					image = this.charTurnLfFrames[frame];
					mirrorFrame = false;
					break;
				case 1:
					image = this.charTurnLbFrames[frame];
					mirrorFrame = false;
					break;
				case 2:
					image = this.charTurnLfFrames[frame];
					mirrorFrame = true;
					break;
				case 3:
					image = this.charTurnLbFrames[frame];
					mirrorFrame = true;
				}
				break;
			case 4:
				// Variants 4 to 7 repeat variants 0 to 3 with mirrorFrame set to true. Frames 0 to 4
				// load lazily from resources; a failed load leaves the slot null and returns null.
				switch (this.fallVariant) {
				case 0:
					if (this.charFall0LfFrames == null) {
						this.charFall0LfFrames = ensureImageArray(this.charFall0LfFrames, 5);
					}

					if (frame < 5) {
						if (this.charFall0LfFrames[frame] == null) {
							try {
								this.charFall0LfFrames[frame] = Image
										.createImage("/pb/cf0lf/img_char_fall_0_lf_" + frame + ".png");
							} catch (Exception var5) {
								;
							}
						}

						image = this.charFall0LfFrames[frame];
					} else {
						image = this.charFall0Frames[frame - 5];
					}

					mirrorFrame = false;
					break;
				case 1:
					if (frame < 5) {
						if (this.charFall0LbFrames == null) {
							this.charFall0LbFrames = ensureImageArray(this.charFall0LbFrames, 5);
						}

						if (this.charFall0LbFrames[frame] == null) {
							try {
								this.charFall0LbFrames[frame] = Image
										.createImage("/pb/cf0lb/img_char_fall_0_lb_" + frame + ".png");
							} catch (Exception var4) {
								;
							}
						}

						image = this.charFall0LbFrames[frame];
					} else {
						image = this.charFall0Frames[frame - 5];
					}

					mirrorFrame = false;
					break;
				case 2:
					// The fall 1 front set has only 4 slots, so frame 4 reuses frame 3.
					if (frame == 4) {
						frame = 3;
					}

					if (this.charFall1LfFrames == null) {
						this.charFall1LfFrames = ensureImageArray(this.charFall1LfFrames, 4);
					}

					if (this.charFall1LfFrames[frame] == null) {
						try {
							this.charFall1LfFrames[frame] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + frame + ".png");
						} catch (Exception var3) {
							;
						}
					}

					image = this.charFall1LfFrames[frame];
					mirrorFrame = false;
					break;
				case 3:
					// There is no range check here, so the index must be 0 to 4.
					if (this.charFall1LbFrames == null) {
						this.charFall1LbFrames = ensureImageArray(this.charFall1LbFrames, 5);
					}

					if (this.charFall1LbFrames[frame] == null) {
						try {
							this.charFall1LbFrames[frame] = Image
									.createImage("/pb/cf1lb/img_char_fall_1_lb_" + frame + ".png");
						} catch (Exception var10) {
							;
						}
					}

					image = this.charFall1LbFrames[frame];
					mirrorFrame = false;
					break;
				case 4:
					if (frame < 5) {
						if (this.charFall0LfFrames == null) {
							this.charFall0LfFrames = ensureImageArray(this.charFall0LfFrames, 5);
						}

						if (this.charFall0LfFrames[frame] == null) {
							try {
								this.charFall0LfFrames[frame] = Image
										.createImage("/pb/cf0lf/img_char_fall_0_lf_" + frame + ".png");
							} catch (Exception var6) {
								;
							}
						}

						image = this.charFall0LfFrames[frame];
					} else {
						image = this.charFall0Frames[frame - 5];
					}

					mirrorFrame = true;
					break;
				case 5:
					if (frame < 5) {
						if (this.charFall0LbFrames == null) {
							this.charFall0LbFrames = ensureImageArray(this.charFall0LbFrames, 5);
						}

						if (this.charFall0LbFrames[frame] == null) {
							try {
								this.charFall0LbFrames[frame] = Image
										.createImage("/pb/cf0lb/img_char_fall_0_lb_" + frame + ".png");
							} catch (Exception var7) {
								;
							}
						}

						image = this.charFall0LbFrames[frame];
					} else {
						image = this.charFall0Frames[frame - 5];
					}

					mirrorFrame = true;
					break;
				case 6:
					if (frame == 4) {
						frame = 3;
					}

					if (this.charFall1LfFrames == null) {
						this.charFall1LfFrames = ensureImageArray(this.charFall1LfFrames, 4);
					}

					if (this.charFall1LfFrames[frame] == null) {
						try {
							this.charFall1LfFrames[frame] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + frame + ".png");
						} catch (Exception var8) {
							;
						}
					}

					image = this.charFall1LfFrames[frame];
					mirrorFrame = true;
					break;
				case 7:
					if (this.charFall1LbFrames == null) {
						this.charFall1LbFrames = ensureImageArray(this.charFall1LbFrames, 5);
					}

					if (this.charFall1LbFrames[frame] == null) {
						try {
							this.charFall1LbFrames[frame] = Image
									.createImage("/pb/cf1lb/img_char_fall_1_lb_" + frame + ".png");
						} catch (Exception var9) {
							;
						}
					}

					image = this.charFall1LbFrames[frame];
					mirrorFrame = true;
				}
				break;
			case 6:
				// Both branches pick the same frame; only mirrorFrame differs.
				if (this.isFacingRight()) {
					switch (this.matchedTrick) {
					case 0:
						image = this.skill0Frames[frame];
						break;
					case 1:
						image = this.skill1Frames[frame];
						break;
					case 2:
						image = this.skill2Frames[frame];
						break;
					case 3:
						image = this.skill3Frames[frame];
						break;
					case 4:
						image = this.skill4Frames[frame];
						break;
					case 5:
						image = this.skill5Frames[frame];
						break;
					case 6:
						image = this.skill6Frames[frame];
						break;
					case 7:
						image = this.skill7Frames[frame];
						break;
					case 8:
						image = this.skill8Frames[frame];
						break;
					case 9:
						image = this.skill9Frames[frame];
						break;
					case 10:
						image = this.skill10Frames[frame];
						break;
					case 11:
						image = this.skill11Frames[frame];
						break;
					case 12:
						image = this.skill12Frames[frame];
						break;
					case 13:
						image = this.skill13Frames[frame];
						break;
					case 14:
						image = this.skill14Frames[frame];
						break;
					case 15:
						image = this.skill15Frames[frame];
						break;
					case 16:
						image = this.skill16Frames[frame];
						break;
					case 17:
						image = this.skill17Frames[frame];
						break;
					case 18:
						image = this.skill18Frames[frame];
						break;
					case 19:
						image = this.skill19Frames[frame];
						break;
					case 20:
						image = this.skill20Frames[frame];
						break;
					case 21:
						image = this.skill21Frames[frame];
						break;
					case 22:
						image = this.skill22Frames[frame];
						break;
					case 23:
						image = this.skill23Frames[frame];
						break;
					case 24:
						image = this.skill24Frames[frame];
						break;
					case 25:
						image = this.skill25Frames[frame];
						break;
					case 26:
						image = this.skill26Frames[frame];
						break;
					case 27:
						image = this.skill27Frames[frame];
						break;
					case 28:
						image = this.skill28Frames[frame];
					}

					mirrorFrame = false;
				} else {
					switch (this.matchedTrick) {
					case 0:
						image = this.skill0Frames[frame];
						break;
					case 1:
						image = this.skill1Frames[frame];
						break;
					case 2:
						image = this.skill2Frames[frame];
						break;
					case 3:
						image = this.skill3Frames[frame];
						break;
					case 4:
						image = this.skill4Frames[frame];
						break;
					case 5:
						image = this.skill5Frames[frame];
						break;
					case 6:
						image = this.skill6Frames[frame];
						break;
					case 7:
						image = this.skill7Frames[frame];
						break;
					case 8:
						image = this.skill8Frames[frame];
						break;
					case 9:
						image = this.skill9Frames[frame];
						break;
					case 10:
						image = this.skill10Frames[frame];
						break;
					case 11:
						image = this.skill11Frames[frame];
						break;
					case 12:
						image = this.skill12Frames[frame];
						break;
					case 13:
						image = this.skill13Frames[frame];
						break;
					case 14:
						image = this.skill14Frames[frame];
						break;
					case 15:
						image = this.skill15Frames[frame];
						break;
					case 16:
						image = this.skill16Frames[frame];
						break;
					case 17:
						image = this.skill17Frames[frame];
						break;
					case 18:
						image = this.skill18Frames[frame];
						break;
					case 19:
						image = this.skill19Frames[frame];
						break;
					case 20:
						image = this.skill20Frames[frame];
						break;
					case 21:
						image = this.skill21Frames[frame];
						break;
					case 22:
						image = this.skill22Frames[frame];
						break;
					case 23:
						image = this.skill23Frames[frame];
						break;
					case 24:
						image = this.skill24Frames[frame];
						break;
					case 25:
						image = this.skill25Frames[frame];
						break;
					case 26:
						image = this.skill26Frames[frame];
						break;
					case 27:
						image = this.skill27Frames[frame];
						break;
					case 28:
						image = this.skill28Frames[frame];
					}

					mirrorFrame = true;
				}
				break;
			default:
				break;
			}
			if (image != null) {
				this.riderFrameWidth = image.getWidth();
				this.riderFrameHeight = image.getHeight();
			}

			return image;
		}
	}

	/**
	 * Directions 0 and 2 step down and 1 and 3 step up, wrapping within 0 to var1. With a max of
	 * 3, 0 stepped down gives 3 and 3 stepped up gives 0. Any other direction returns var0
	 * unchanged.
	 */
	private static byte stepWrap(byte value, byte max, byte direction) {
		switch (direction) {
		case 0:
		case 2:
			--value;
			if (value < 0) {
				value = max;
			}
			break;
		case 1:
		case 3:
			++value;
			if (value > max) {
				value = 0;
			}
		}

		return value;
	}

	private static int sideOf(int direction) {
		return direction != 0 && direction != 2 ? 1 : 0;
	}

	private boolean isAltLayoutLanguage() {
		return this.languageId == 7 || this.languageId == 8 || this.languageId == 9 || this.languageId == 10;
	}

	/**
	 * choiceFlags keeps exactly one entry true, and firstChoiceSelected is true only when entry 0 is the
	 * one. Keys -2 and 56 cycle 0, 1, 2, 0. Keys -1 and 50 cycle the other way, 0, 2, 1, 0. Any
	 * other key changes nothing.
	 */
	private void cycleChoice() {
		switch (this.keyCode) {
		case -2:
		case KEY_NUM8:
			if (!this.choiceFlags[0]) {
				if (this.choiceFlags[1]) {
					this.choiceFlags[0] = false;
					this.choiceFlags[1] = false;
					this.choiceFlags[2] = true;
					this.firstChoiceSelected = false;
					return;
				}
				this.choiceFlags[0] = true;
				this.choiceFlags[1] = false;
				this.choiceFlags[2] = false;
				this.firstChoiceSelected = true;
				return;
			}
			break;
		case -1:
		case KEY_NUM2:
			if (this.choiceFlags[0]) {
				this.choiceFlags[0] = false;
				this.choiceFlags[1] = false;
				this.choiceFlags[2] = true;
				this.firstChoiceSelected = false;
				return;
			}
			if (this.choiceFlags[1]) {
				this.choiceFlags[0] = true;
				this.choiceFlags[1] = false;
				this.choiceFlags[2] = false;
				this.firstChoiceSelected = true;
				return;
			}
			break;
		default:
			return;
		}

		this.choiceFlags[0] = false;
		this.choiceFlags[1] = true;
		this.choiceFlags[2] = false;
		this.firstChoiceSelected = false;
	}

	/**
	 * Only entries 0 and 1 are rewritten; choiceFlags[2] is left as it is.
	 */
	private void flipToggle() {
		if (this.firstChoiceSelected) {
			this.firstChoiceSelected = false;
		} else {
			this.firstChoiceSelected = true;
		}

		this.choiceFlags[0] = this.firstChoiceSelected;
		this.choiceFlags[1] = !this.firstChoiceSelected;
	}

	/**
	 * Any nonzero difficulty, negative ones included, sets musicEnabled.
	 */
	private void syncMusicGate() {
		if (this.soundSetting == 0) {
			this.musicEnabled = false;
		} else {
			this.musicEnabled = true;
		}
	}

    // Draws the frame for the current screen state.
    private void paintScreen() {
        // blinkCycle cycles through 0..10, which is eleven values, resetting on the frame it
        // reaches 11.
        blinkCycle++;
        if (blinkCycle == 11) {
            blinkCycle = 0;
        }
        // Nothing follows this switch. A return, a plain break and "break screens" all end the
        // paint the same way.
        screens: switch (gameState) {
            case -3:
                try {
                    // The cursor image is reloaded on every paint of this screen. Any exception,
                    // including a failed load, leaves the frame unpainted for that pass.
                    menuCursorImage = Image.createImage("/img_cursor_0.png");
                    graphics.setFont(smallBoldFont);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, iWidth, iHeight);
                    // Cursor drawn 3 px above langCursorY, so moving it by 30 lines it up with
                    // the next language row.
                    graphics.drawImage(menuCursorImage, 20, langCursorY - 3, 0);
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
                graphics.fillRect(0, 0, iWidth, iHeight);
                // The four logo phases are paced by logoPhaseTimer stepping 30 per frame. Phase 0 goes 0
                // → 30 → 60, clamps to 50 and advances. Phase 1 goes 50 → 20 → -10 and advances.
                // Phase 2 goes 0 → 30 → 60, clamps to 50 and advances. Phase 3 goes 50 → 20, which
                // is at or below 30, so it advances on its first step.
                if (logoPhase == 0) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 0)").append(logoPhaseTimer).toString());
                    if (logoPhaseTimer <= 50) {
                        logoPhaseTimer += 30;
                        if (logoPhaseTimer >= 50) {
                            logoPhase++;
                            logoPhaseTimer = 50;
                            // The three short tables load only once, on the frame that ends phase
                            // 0, because the phase advances in the same step.
                            stagePositions = loadShortTable("t", stagePositions, 6);
                            _anchorPoints = loadShortTable("s", _anchorPoints, 29);
                            _hitPoints = loadShortTable("a", _hitPoints, 29);
                        }
                    }
                    graphics.drawImage(splashLogoImages[0], iWidth / 2 - splashLogoImages[0].getWidth() / 2,
                            iHeight / 2 - splashLogoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 1) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 1)").append(logoPhaseTimer).toString());
                    if (logoPhaseTimer >= 0) {
                        logoPhaseTimer -= 30;
                        if (logoPhaseTimer <= 0) {
                            logoPhase++;
                            // The byte tables load only once, on the frame that ends phase 1.
                            // logoPhaseTimer is then forced to 0 so phase 2 starts from a known value.
                            trickLayerFrames = loadByteTable("i", trickLayerFrames, 29);
                            _sequence = loadByteTable("d", _sequence, 29);
                            logoPhaseTimer = 0;
                        }
                    }
                    graphics.drawImage(splashLogoImages[0], iWidth / 2 - splashLogoImages[0].getWidth() / 2,
                            iHeight / 2 - splashLogoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 2) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 2)").append(logoPhaseTimer).toString());
                    if (logoPhaseTimer <= 50) {
                        logoPhaseTimer += 30;
                        if (logoPhaseTimer >= 50) {
                            logoPhase++;
                            logoPhaseTimer = 50;
                        }
                    }
                    graphics.drawImage(splashLogoImages[0], iWidth / 2 - splashLogoImages[0].getWidth() / 2,
                            iHeight / 2 - splashLogoImages[0].getHeight() / 2, 0);
                } else if (logoPhase == 3) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 3)").append(logoPhaseTimer).toString());
                    if (logoPhaseTimer >= 0) {
                        logoPhaseTimer -= 30;
                        if (logoPhaseTimer <= 30) {
                            logoPhase++;
                        }
                    }
                    graphics.drawImage(splashLogoImages[0], iWidth / 2 - splashLogoImages[0].getWidth() / 2,
                            iHeight / 2 - splashLogoImages[0].getHeight() / 2, 0);
                }
                // A separate if rather than an else: when phase 3 advances to 4, the sound prompt
                // replaces the logo in that same frame.
                if (logoPhase == 4) {
                    System.out.println(new StringBuffer().append("XSportsCvs.execute(LOGO 4)").append(logoPhaseTimer).toString());
                    graphics.setColor(0);
                    // The sound prompt clips and fills a fixed 240-by-320 area rather than
                    // iWidth and iHeight.
                    graphics.setClip(0, 0, 240, 320);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setFont(smallBoldFont);
                    graphics.setColor(16777215);
                    // Anchor 17 is HCENTER|TOP, so x 120 centres the text on a 240-px-wide screen.
                    graphics.drawString(languageId == 0 ? "ENABLE SOUND ?"
                            : languageId == 1 ? "ACTIVER LE SON ?" : "\u00bfACTIVAR SONIDO?", 120, 160, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString(languageId == 0 ? "YES" : languageId == 1 ? "OUI" : "S\u00cd", 1, 295, 0);
                    // This condition is true only for language 1. English and Spanish both get the
                    // space-padded "NO", which shifts the word right from the same x of 190.
                    graphics.drawString(languageId != 0 && languageId == 1 ? "NON" : "      NO", 190, 295, 0);
                    return;
                }
                break;
            case 0:
                advanceIntro();
                return;
            case 1:
                return;
            case 2:
                // Splash and title frames are cleared on every paint of the main menu, so they
                // must not be needed after leaving the title.
                clearImages(introImages);
                clearImages(titleLogoImages);
                showMainMenu();
                return;
            case 3:
                {
                    drawMenuBackground();
                    this.drawImageTopLeft(this.topTitleImage, 0, 0);
                    // Without a pending confirmation this is the plain two-item menu. challengeMenuIndex 0,
                    // 1 and 2 map to highlight rows at y 111, 146 and 212.
                    if (!this.challengeDialogOpen) {
                        switch (this.challengeMenuIndex) {
                            case 0:
                                this.drawRowCursor(111);
                                break;
                            case 1:
                                this.drawRowCursor(146);
                                break;
                            case 2:
                                this.drawRowCursor(212);
                                break;
                            default:
                                break;
                        }
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "RESUME GAME" : this.languageId == 1 ? "REPRENDRE" : "REANUDAR JUEGO",
                                120, 113, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "NEW GAME" : this.languageId == 1 ? "NOUVEAU JEU" : "JUEGO NUEVO", 120,
                                147, Graphics.TOP | Graphics.HCENTER);
                        this.drawBackLabel(0);
                        // This break leaves the outer switch, since the inner switch has already
                        // closed.
                        break;
                    }
                    // With a confirmation pending, challengeMenuIndex 0 shows the "nothing to resume"
                    // notice and challengeMenuIndex 1 shows the delete-old-game question.
                    if (this.challengeMenuIndex == 0) {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "NO GAME TO RESUME,"
                                : this.languageId == 1 ? "AUCUN JEU EN COURS," : "NO JUEGO QUE REANUDAR,", 130, 100, Graphics.TOP | Graphics.HCENTER);
                        if (this.languageId == 0) {
                            this.graphics.drawString("START A NEW GAME.", 130, 115, Graphics.TOP | Graphics.HCENTER);
                        } else if (this.languageId == 1) {
                            this.graphics.drawString("D\u00c9M. NOUVEAU JEU", 130, 115, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            this.graphics.drawString("INICIAR JUEGO NUEVO.", 130, 115, Graphics.TOP | Graphics.HCENTER);
                        }
                        // Highlight rows for choices 0, 1 and 2 are at y 151, 181 and 221. The
                        // labels are drawn one pixel lower, at 152 and 182.
                        if (this.choiceFlags[0]) {
                            this.drawRowCursor(151);
                        } else if (this.choiceFlags[1]) {
                            this.drawRowCursor(181);
                        } else if (this.choiceFlags[2]) {
                            this.drawRowCursor(221);
                        }
                        this.drawImageSafe(this.yesNoLabelImages[1], 120, 152, Graphics.TOP | Graphics.HCENTER);
                        this.drawImageSafe(this.yesNoLabelImages[0], 120, 182, Graphics.TOP | Graphics.HCENTER);
                        this.drawBackLabel(9);
                        break;
                    }
                    if (this.challengeMenuIndex == 1) {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "DELETE OLD GAME?"
                                : this.languageId == 1 ? "SUPPR. ANCIEN JEU ?" : "\u00bfBORRAR JUEGO ANTIGUO?", 120, 100, Graphics.TOP | Graphics.HCENTER);
                        if (this.choiceFlags[0]) {
                            this.drawRowCursor(151);
                        } else if (this.choiceFlags[1]) {
                            this.drawRowCursor(181);
                        } else if (this.choiceFlags[2]) {
                            this.drawRowCursor(221);
                        }
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.drawString(this.languageId == 0 ? "YES" : this.languageId == 1 ? "OUI" : "S\u00cd", 120, 152, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId != 0 && this.languageId == 1 ? "NON" : "NO", 120, 182, Graphics.TOP | Graphics.HCENTER);
                        this.drawBackLabel(9);
                    }
                    return;
                }
            case 4:
                {
                    switch (mode) {
                        case 0:
                            {
                                this.drawMenuBackground();
                                this.drawImageTopLeft(this.topTitleImage, 0, 0);
                                // firstChoiceSelected moves the highlight from PLAY NOW (y 211) to BACK (y
                                // 247).
                                if (!this.firstChoiceSelected) {
                                    this.drawRowCursor(211);
                                } else {
                                    this.drawRowCursor(247);
                                }
                                this.graphics.setFont(this.smallBoldFont);
                                this.graphics.setColor(16316671);
                                this.graphics.drawString(this.languageId == 0 ? "PLAY NOW" : this.languageId == 1 ? "JOUER" : "\u00a1JUEGA!",
                                        120, 212, Graphics.TOP | Graphics.HCENTER);
                                this.drawImageSafe(this.highScoreBanner, 120, 82, Graphics.TOP | Graphics.HCENTER);
                                // The high score is drawn here in the small digit set, using 3
                                // digit places.
                                this.drawNumber(this.highScoreDigits, this.highScore, 101, 104, 3, 0);
                                this.graphics.drawString(this.languageId == 0 ? "BACK" : this.languageId == 1 ? "RETOUR" : "ATR\u00c1S",
                                        120, 248, Graphics.TOP | Graphics.HCENTER);
                                break screens;
                            }
                        case 1:
                            this.paintCareerScreen();
                            break screens;
                        case 2:
                            this.drawPracticeGrid();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 5:
                paintFrame();
                return;
            case 6:
                {
                    // Gameplay image sets are cleared on every paint of this screen, so none of
                    // them may be needed while it shows.
                    clearImages(resultArrowImages);
                    clearImages(ynImages);
                    clearImages(failureDigits);
                    clearImages(trickDigits);
                    clearImages(rs0Images);
                    switch (mode) {
                        case 0:
                            {
                                this.drawMenuBackground();
                                this.drawImageTopLeft(this.upResultImage, 2, 4);
                                this.drawImageTopLeft(this.lastScoreImage, 38, 82);
                                this.drawImageTopLeft(this.highScoreLabel, 38, 134);
                                this.graphics.setColor(0);
                                this.graphics.fillRect(0, 320, 240, 80);
                                this.graphics.setColor(16777215);
                                this.graphics.fillRect(35, 127, 191, 3);
                                this.graphics.fillRect(35, 179, 191, 3);
                                // resultRevealTicks counts paints since the page opened and reveals values
                                // in stages. At ticks 0 and 1 only credits are drawn. At 2 and 3
                                // the high score is added. From 4 onward the default case falls
                                // through into case 2, so the badge, when isNewHighScore is set, is
                                // drawn along with the high score.
                                if (this.resultRevealTicks >= 0) {
                                    switch (this.resultRevealTicks) {
                                        case 0:
                                        case 1:
                                            break;
                                        default:
                                            if (this.isNewHighScore) {
                                                this.drawImageTopLeft(this.highscoreBadgeImages[0], 38, 193);
                                            }
                                        case 2:
                                        case 3:
                                            this.drawNumber(this.scoreDigits, this.highScore, 125, 143, 6, 0);
                                            break;
                                    }
                                    this.drawNumber(this.scoreDigits, this.lastRoundScore, 172, 83, 3, 0);
                                }
                                // firstChoiceSelected moves the highlight from NEXT PAGE (y 266) to ITEM
                                // SHOP (y 235).
                                if (this.firstChoiceSelected) {
                                    this.drawRowCursor(235);
                                } else {
                                    this.drawRowCursor(266);
                                }
                                this.graphics.setFont(this.smallBoldFont);
                                this.graphics.drawString(this.languageId == 0 ? "ITEM SHOP" : this.languageId == 1 ? "BOUTIQUE" : "TIENDA",
                                        120, 235, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString(this.languageId == 0 ? "NEXT PAGE"
                                        : this.languageId == 1 ? "PAGE SUIV." : "P\u00c1G. SIGUIENTE", 120, 266, Graphics.TOP | Graphics.HCENTER);
                                // Incremented after drawing, so the first paint of the page sees
                                // 0.
                                this.resultRevealTicks++;
                                break screens;
                            }
                        case 1:
                            this.drawCareerResults();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 7:
                // The current animFrame is painted first and then advanced, so a transition that
                // starts at -1 paints frames -1, 0, 1 and so on.
                drawEndingScreen(animFrame);
                animFrame++;
                return;
            case 8:
                {
                    drawMenuBackground();
                    this.drawImageTopLeft(this.modeTitleImage, 2, 0);
                    this.graphics.setColor(203, 112, 207);
                    this.graphics.fillRect(29, 131, 191, 3);
                    this.drawImageSafe(this.replayLabelImages[0], 120, 105, Graphics.TOP | Graphics.HCENTER);
                    // Pause rows are highlighted at y 162, 191 and 221 for choices 0, 1 and 2.
                    if (this.choiceFlags[0]) {
                        this.drawRowCursor(162);
                    } else if (this.choiceFlags[1]) {
                        this.drawRowCursor(191);
                    } else if (this.choiceFlags[2]) {
                        this.drawRowCursor(221);
                    }
                    this.drawImageSafe(this.yesNoLabelImages[1], 120, 163, Graphics.TOP | Graphics.HCENTER);
                    this.graphics.setColor(16777215);
                    this.graphics.drawString(this.languageId == 0 ? "ITEM SHOP" : this.languageId == 1 ? "BOUTIQUE" : "TIENDA", 120, 192, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.returnLabelImages[0], 120, 222, Graphics.TOP | Graphics.HCENTER);
                    return;
                }
            case 9:
                drawItemShop();
                return;
            case 10:
                paintGameOverBackground();
                drawImageTopLeft(gameOverBanners[0], 8, 116);
                return;
            case 11:
                {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, iWidth, iHeight);
                    System.out.println("RESULT_ANI-RESULT_ANI ");
                    drawPanels(0, 0);
                    // Panels are drawn at the top and 90 px above the bottom edge, leaving the
                    // animation band between them.
                    this.drawPanels(0, this.iHeight - 90);
                    this.drawScrollingStrip(this.resultStripImages[0], 0);
                    if (this.matchResult == 0) {
                        // A loss plays frames 0–2 once, then alternates frames 4 and 3: animFrame 3
                        // gives 4, animFrame 4 gives 3. resultLossImages needs at least six entries, with
                        // index 5 as the heading image.
                        if (this.animFrame < 3) {
                            this.drawImageTopLeft(this.resultLossImages[this.animFrame], 0, 90);
                        } else {
                            this.drawImageTopLeft(this.resultLossImages[this.animFrame % 2 + 3], 0, 90);
                        }
                        this.drawImageTopLeft(this.resultLossImages[5], 87, 2);
                        this.drawResultScore();
                    } else {
                        // A win alternates frames 0 and 1. Index 2 is the heading, so resultWinImages
                        // needs at least three entries.
                        this.drawImageTopLeft(this.resultWinImages[this.animFrame % 2], 0, 90);
                        this.drawImageTopLeft(this.resultWinImages[2], 77, 1);
                        this.drawResultScore();
                    }
                    this.animFrame++;
                    return;
                }
            case 12:
                {
                    // Languages 0–5 share one set of label offsets. Languages 6–8 move only the
                    // high-score label a further 5 px left. Any other value keeps whatever offsets
                    // were set before, because these are fields.
                    switch (languageId) {
                        case 0:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 1:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 2:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 3:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 4:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 5:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -14;
                            break;
                        case 6:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -19;
                            break;
                        case 7:
                        case 8:
                            this.winsLabelShift = -9;
                            this.playsLabelShift = -13;
                            this.totalLabelShift = -7;
                            this.highLabelShift = -19;
                            break;
                        default:
                            break;
                    }
                    this.drawMenuBackground();
                    this.drawImageTopLeft(this.headerTitleImage, 2, 0);
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(16316671);
                    // Worked x positions: WINS is at 45 − 9 + 40 = 76, PLAY at 49 − 13 + 38 = 74,
                    // TOTAL at 43 − 7 + 40 = 76, and HIGH at 50 − 14 + 40 = 76 (71 for languages
                    // 6–8).
                    this.graphics.drawString(this.languageId == 0 ? "WINS" : this.languageId == 1 ? "VICTOIRES" : "VICTORIAS", 45 + this.winsLabelShift + 40,
                            82, Graphics.TOP | Graphics.HCENTER);
                    this.drawNumber(this.scoreDigits, this.careersWon, 170, 83, 3, 0);
                    this.graphics.drawString(this.languageId == 0 ? "PLAY" : this.languageId == 1 ? "JOUER" : "JUGAR", 49 + this.playsLabelShift + 38, 117,
                            Graphics.TOP | Graphics.HCENTER);
                    // Play count is drawn with 5 digit places, and total and high scores with 6,
                    // matching the stats layout.
                    this.drawNumber(this.scoreDigits, this.playCount, 140, 118, 5, 0);
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(16316671);
                    if (this.languageId == 0) {
                        this.graphics.drawString("TOTAL SCORE", 43 + this.totalLabelShift + 40, 168, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.allTimeScore, 125, 165, 6, 0);
                    } else if (this.languageId == 1) {
                        this.graphics.drawString("SCORE TOTAL", 43 + this.totalLabelShift + 40, 168, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.allTimeScore, 125, 165, 6, 0);
                    } else {
                        // The Spanish total label sits 4 px lower (y 172) than the English and
                        // French ones.
                        this.graphics.drawString("PUNT. TOTAL", 43 + this.totalLabelShift + 40, 172, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.allTimeScore, 125, 165, 6, 0);
                    }
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(16316671);
                    if (this.languageId == 0) {
                        this.graphics.drawString("HIGH SCORE", 50 + this.highLabelShift + 40, 203, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.highScore, 125, 198, 6, 0);
                    } else if (this.languageId == 1) {
                        this.graphics.drawString("MEILLEUR ", 50 + this.highLabelShift + 40, 200, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("SCORE", 50 + this.highLabelShift + 40, 212, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.highScore, 125, 198, 6, 0);
                    } else {
                        this.graphics.drawString("PUNT. ALTA", 50 + this.highLabelShift + 40, 205, Graphics.TOP | Graphics.HCENTER);
                        this.drawNumber(this.scoreDigits, this.highScore, 125, 198, 6, 0);
                    }
                    this.drawRowCursor(263);
                    this.drawBackLabel(50);
                    return;
                }
            case 14:
                {
                    drawMenuBackground();
                    this.drawImageTopLeft(this.topTitleImage, 0, 0);
                    // Option rows are highlighted at y 112, 147, 182 and 248 for optionsCursor 0–3.
                    // Row 2 instead shows the yes/no toggle while a reset is being confirmed.
                    switch (this.optionsCursor) {
                        case 0:
                            this.drawRowCursor(112);
                            break;
                        case 1:
                            this.drawRowCursor(147);
                            break;
                        case 2:
                            if (!this.gamePaused) {
                                if (!this.resetDialogOpen) {
                                    this.drawRowCursor(182);
                                    break;
                                }
                                // The toggle is built from two 33-px clipped slices of one image.
                                // For YES, the image at x 73 shows columns 0–32 in the clip at 73.
                                // The image shifted to x −61 shows columns 167–199 in the clip at
                                // 106. NO uses the same two slices, placed at 153 and 186.
                                if (this.choiceFlags[0]) {
                                    this.graphics.setClip(73, 214, 33, this.cursorBarImages[0].getHeight());
                                    this.drawImageTopLeft(this.cursorBarImages[0], 73, 214);
                                    this.graphics.setClip(106, 214, 33, this.cursorBarImages[0].getHeight());
                                    this.drawImageTopLeft(this.cursorBarImages[0], -61, 214);
                                } else {
                                    this.graphics.setClip(153, 214, 33, this.cursorBarImages[0].getHeight());
                                    this.drawImageTopLeft(this.cursorBarImages[0], 153, 214);
                                    this.graphics.setClip(186, 214, 33, this.cursorBarImages[0].getHeight());
                                    this.drawImageTopLeft(this.cursorBarImages[0], 19, 214);
                                }
                                // The clip must be restored to the full screen. Otherwise every
                                // later draw in this frame would be cut to the last 33-px slice.
                                this.graphics.setClip(0, 0, this.iWidth, this.iHeight);
                            }
                            break;
                        case 3:
                            this.drawRowCursor(248);
                            break;
                        default:
                            break;
                    }
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(16316671);
                    if (this.languageId == 0) {
                        this.graphics.drawString("SOUND", 82, 112, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("VIBRATION", 82, 147, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("RESET DATA", 82, 182, Graphics.TOP | Graphics.HCENTER);
                    } else if (this.languageId == 1) {
                        this.graphics.drawString("SON", 82, 112, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("VIBRATION", 82, 147, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("R\u00c9INITIALISER", 92, 182, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        this.graphics.drawString("SONIDO", 82, 112, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("VIBRACIONES", 82, 147, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString("RESTABLECER DATOS", 96, 182, Graphics.TOP | Graphics.HCENTER);
                    }
                    // The reset label uses the dimmer colour only when its option is flagged and
                    // no confirmation is open. Otherwise it is drawn at full white.
                    if (!this.gamePaused) {
                        if (!this.resetDialogOpen) {
                            if (this.optionsMenuFlags[2]) {
                                this.drawArrowIcon(73, 73, 85);
                            } else {
                                this.drawArrowIcon(255, 255, 255);
                            }
                        } else {
                            this.drawArrowIcon(255, 255, 255);
                        }
                    }
                    // onOffMarks[0] is the "on" picture and [1] the "off" picture. The sound row
                    // is at y 114 and the vibration row at y 151.
                    if (this.vibrationEnabled) {
                        this.drawImageTopLeft(this.onOffMarks[0], 176, 151);
                    } else {
                        this.drawImageTopLeft(this.onOffMarks[1], 176, 151);
                    }
                    if (this.musicEnabled) {
                        this.drawImageTopLeft(this.onOffMarks[0], 176, 114);
                    } else {
                        this.drawImageTopLeft(this.onOffMarks[1], 176, 114);
                    }
                    if (this.resetDialogOpen) {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        if (this.languageId == 0) {
                            this.graphics.drawString("YES", 110, 217, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("NO", 192, 217, Graphics.TOP | Graphics.HCENTER);
                        } else if (this.languageId == 1) {
                            this.graphics.drawString("OUI", 110, 217, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("NON", 192, 217, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            this.graphics.drawString("S\u00cd", 110, 217, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("NO", 192, 217, Graphics.TOP | Graphics.HCENTER);
                        }
                        // A short diagonal line separates YES and NO.
                        this.graphics.setColor(73, 73, 85);
                        this.graphics.drawLine(142, 234, 145, 220);
                    }
                    this.drawBackLabel(35);
                    return;
                }
            case 15:
                {
                    drawMenuBackground();
                    this.drawImageTopLeft(this.topTitleImage, 0, 0);
                    this.graphics.setColor(0);
                    this.graphics.fillRect(29, 69, 71, 217);
                    this.graphics.setColor(16777215);
                    // helpPageOpen 0 is the topic list, with rows at y 109 to 249, 35 px apart, for
                    // helpTopic 0–4. Any other helpPageOpen shows the page for the current helpTopic.
                    if (this.helpPageOpen == 0) {
                        clearImages(this.titleLogoImages);
                        switch (this.helpTopic) {
                            case 0:
                                this.drawRowCursor(109);
                                break;
                            case 1:
                                this.drawRowCursor(144);
                                break;
                            case 2:
                                this.drawRowCursor(179);
                                break;
                            case 3:
                                this.drawRowCursor(214);
                                break;
                            case 4:
                                this.drawRowCursor(249);
                                break;
                            default:
                                break;
                        }
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "GAME PLAY" : this.languageId == 1 ? "JOUER" : "JUGAR", 120, 109, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CONTROLS" : this.languageId == 1 ? "COMMANDES" : "CONTROLES", 120,
                                144, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "SKILL MANUAL"
                                : this.languageId == 1 ? "MANUEL DES TRICKS" : "HABILIDAD MANUAL", 120, 179, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "ABOUT" : this.languageId == 1 ? "\u00c0 PROPOS" : "ACERCA DE", 120,
                                214, Graphics.TOP | Graphics.HCENTER);
                        this.drawBackLabel(35);
                        break;
                    }
                    switch (this.helpTopic) {
                        case 0:
                            this.drawImageSafe(this.helpPageImage, 129, 90, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.setColor(16777215);
                            this.graphics.setFont(this.smallBoldFont);
                            this.graphics.drawString(this.languageId == 0 ? "BACK" : this.languageId == 1 ? "RETOUR" : "ATR\u00c1S", 210, 270,
                                    Graphics.TOP | Graphics.HCENTER);
                            break screens;
                        case 1:
                            this.drawImageSafe(this.helpPageImage, 129, 90, Graphics.TOP | Graphics.HCENTER);
                            // The controls page shows "helpPage + 1" over a fixed 5. The three
                            // parallel lines form a thick slash between the two numbers.
                            this.drawNumber(this.scoreDigits, this.helpPage + 1, 103, 255, 1, 0);
                            this.drawNumber(this.scoreDigits, 5, 127, 255, 1, 0);
                            this.graphics.setColor(16777215);
                            this.graphics.drawLine(117, 275, 124, 257);
                            this.graphics.drawLine(118, 275, 125, 257);
                            this.graphics.drawLine(119, 275, 126, 257);
                            this.drawPageArrows(85, 266, 150, 266);
                            this.drawImageSafe(this.returnLabelImages[0], 240 - this.returnLabelImages[0].getWidth() - 5, 265, 0);
                            break screens;
                        case 2:
                            {
                                this.drawSkillAnimation();
                                this.graphics.setFont(this.smallBoldFont);
                                this.graphics.setColor(16316671);
                                this.graphics.drawString(this.trickNames[this.helpPage], 129, 75, Graphics.TOP | Graphics.HCENTER);
                                this.drawImageTopLeft(this.skillcImage, 40, 102);
                                if (this.languageId == 9) {
                                    this.drawImageTopLeft(this.skillStatsImage, 114, 146);
                                } else {
                                    this.drawImageTopLeft(this.skillStatsImage, 40, 146);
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
                                switch (this.languageId) {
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
                                if (this.trickPoints[this.helpPage] > 9) {
                                    leftX += 3;
                                }
                                if (this.trickDifficulty[this.helpPage] > 9) {
                                    midX += 3;
                                }
                                if (this.trickDuration[this.helpPage] > 9) {
                                    rightX += 3;
                                }
                                // Only languages 0, 1 and 2 draw the stat numbers. Language 2
                                // draws the left and middle values and the key sequence, but no
                                // right value.
                                if (this.languageId == 0) {
                                    this.drawNumber(this.skillDigitImages, this.trickPoints[this.helpPage], leftX + 40, leftY + 146);
                                    this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.helpPage], midX + 40 - 4, midY + 146);
                                    this.drawNumber(this.skillDigitImages, this.trickDuration[this.helpPage], rightX + 40, rightY + 146);
                                    if (this.languageId == 9) {
                                        this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.helpPage], keysX + 40, keysY + 146, true);
                                    } else {
                                        this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.helpPage], keysX + 40, keysY + 146, false);
                                    }
                                } else if (this.languageId == 1) {
                                    this.drawNumber(this.skillDigitImages, this.trickPoints[this.helpPage], leftX + 40 + 28, leftY + 146);
                                    this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.helpPage], midX + 40 + 24, midY + 146);
                                    this.drawNumber(this.skillDigitImages, this.trickDuration[this.helpPage], rightX + 40 + 15, rightY + 146);
                                    if (this.languageId == 9) {
                                        this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.helpPage], keysX + 40 + 1, keysY + 146, true);
                                    } else {
                                        this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.helpPage], keysX + 40 + 30, keysY + 146, false);
                                    }
                                } else if (this.languageId == 2) {
                                    this.drawNumber(this.skillDigitImages, this.trickPoints[this.helpPage], leftX + 40 + 5, leftY + 146);
                                    this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.helpPage], midX + 40 + 15, midY + 146);
                                    if (this.languageId != 9) {
                                        this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.helpPage], keysX + 40 + 35, keysY + 146, false);
                                    }
                                }
                                this.drawImageTopLeft(this.skillbImage, 40, 146 + this.skillStatsImage.getHeight() + 10);
                                // Shifted 15 px left per extra digit so the number ends at the
                                // same place. Skill 12 has two digits and is drawn at x 103 − 15 =
                                // 88.
                                this.drawNumber(this.scoreDigits, this.helpPage + 1, 103 - 15 * (digitCount(this.helpPage + 1) - 1), 270, digitCount(this.helpPage + 1), 0);
                                this.drawNumber(this.scoreDigits, 28, 127, 270, 2, 0);
                                this.graphics.setColor(16777215);
                                // Three adjacent lines draw a 3-px-wide slash between the page
                                // number and 28.
                                this.graphics.drawLine(117, 287, 124, 272);
                                this.graphics.drawLine(118, 287, 125, 272);
                                this.graphics.drawLine(119, 287, 126, 272);
                                this.drawPageArrows(75, 276, 160, 276);
                                this.drawImageSafe(this.returnLabelImages[0], 240 - this.returnLabelImages[0].getWidth() - 5, 265, 0);
                                break screens;
                            }
                        case 3:
                            // About page: fixed text lines 35 px apart, with the back icon at the
                            // bottom right.
                            this.graphics.setFont(this.smallBoldFont);
                            this.graphics.setColor(16316671);
                            this.graphics.drawString("Extreme Skateboard", 120, 74, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("Developer: Nimbus", 120, 109, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("E-mail:support@nimbus.example", 120, 144, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("homepage:", 120, 179, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("www.nimbusmobile.example", 120, 214, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("Ver: 1.0.0", 120, 246, Graphics.TOP | Graphics.HCENTER);
                            this.drawImageSafe(this.returnLabelImages[0], 240 - this.returnLabelImages[0].getWidth() - 5, 265, 0);
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 17:
                {
                    drawMenuBackground();
                    this.drawImageTopLeft(this.modeTitleImage, 2, 0);
                    // One row per entry, 30 px apart, the last at y 247. Mode 0 (pauseLastEntry 4) has
                    // no schedule entry, so its rows start one row lower.
                    int y = 97 + 30 * (5 - this.pauseLastEntry);
                    this.drawRowCursor(y + 30 * this.pauseCursor);
                    if (this.pauseLastEntry == 5) {
                        this.drawImageSafe(this.scheduleLabelImages[0], 120, y + 1, Graphics.TOP | Graphics.HCENTER);
                        y += 30;
                    }
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(16316671);
                    this.graphics.drawString(this.languageId == 0 ? "ARCHIVE" : this.languageId == 1 ? "ARCHIVE" : "ARCHIVO", 120, y + 1, Graphics.TOP | Graphics.HCENTER);
                    this.graphics.drawString(this.languageId == 0 ? "OPTIONS" : this.languageId == 1 ? "OPTIONS" : "OPCI\u00d3N", 120, y + 31, Graphics.TOP | Graphics.HCENTER);
                    this.graphics.drawString(this.languageId == 0 ? "HELP" : this.languageId == 1 ? "AIDE" : "AYUDA", 120, y + 61, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.mainMenuLabelImages[0], 120, y + 91, Graphics.TOP | Graphics.HCENTER);
                    this.graphics.drawString(this.languageId == 0 ? "RESUME GAME" : this.languageId == 1 ? "REPRENDRE" : "REANUDAR JUEGO",
                            120, y + 121, Graphics.TOP | Graphics.HCENTER);
                    return;
                }
            case 18:
                // Unlike the other cases, this one breaks rather than returns, which has the same
                // effect here.
                paintTutorial();
                break;
            case 19:
                if (addGmgProperty.equals("true")) {
                    System.out.println("gmg");
                    this.graphics.setFont(this.smallBoldFont);
                    this.graphics.setColor(0);
                    this.drawMenuBackground();
                    this.drawImageTopLeft(this.topTitleImage, 0, 0);
                    // Page 0 shows one item, selected by gmgItemIndex. gmgItemIndex must be a valid index
                    // into gmgIcon and the name array for the current language.
                    switch (gmgPage) {
                        case 0:
                            System.out.println(gmgPage);
                            this.graphics.setColor(16777215);
                            this.graphics.drawImage(this.menuCursorImage, 20, gmgCursorY - 3, 0);
                            this.graphics.drawImage(this.arrowLeft, 20, 130, 0);
                            this.graphics.drawImage(this.arrowRight, 220, 130, 0);
                            this.graphics.drawImage(this.gmgIcon[gmgItemIndex], 80, 80, 0);
                            this.graphics.setFont(this.smallBoldFont);
                            // long descriptions are split over two lines
                            if (this.languageId == 0) {
                                int length;
                                if ((length = gmgTextsEn[gmgItemIndex].length()) > 23) {
                                    this.graphics.drawString(gmgTextsEn[gmgItemIndex].substring(0, 23), this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                    this.graphics.drawString(gmgTextsEn[gmgItemIndex].substring(23, length), this.iWidth / 2, 220, Graphics.TOP | Graphics.HCENTER);
                                } else {
                                    this.graphics.drawString(gmgTextsEn[gmgItemIndex], this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (this.languageId == 1) {
                                int length;
                                if ((length = gmgTextsFr[gmgItemIndex].length()) > 24) {
                                    this.graphics.drawString(gmgTextsFr[gmgItemIndex].substring(0, 24), this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                    this.graphics.drawString(gmgTextsFr[gmgItemIndex].substring(24, length), this.iWidth / 2, 220, Graphics.TOP | Graphics.HCENTER);
                                } else {
                                    this.graphics.drawString(gmgTextsFr[gmgItemIndex], this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else {
                                int length;
                                if ((length = gmgTextsEs[gmgItemIndex].length()) > 25) {
                                    this.graphics.drawString(gmgTextsEs[gmgItemIndex].substring(0, 25), this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                    this.graphics.drawString(gmgTextsEs[gmgItemIndex].substring(25, length), this.iWidth / 2, 220, Graphics.TOP | Graphics.HCENTER);
                                } else {
                                    this.graphics.drawString(gmgTextsEs[gmgItemIndex], this.iWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
                                }
                            }
                            // BUY and BACK rows are at y 243 and 268. gmgCursorY's starting value
                            // of 268 points at BACK.
                            this.graphics.setColor(16777215);
                            this.graphics.setFont(this.smallBoldFont);
                            this.graphics.drawString(this.languageId == 0 ? "BUY" : this.languageId == 1 ? "ACHETER" : "COMPRA", 129, 243, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString(this.languageId == 0 ? "BACK" : this.languageId == 1 ? "RETOUR" : "ATR\u00c1S", 129, 268,
                                    Graphics.TOP | Graphics.HCENTER);
                            break screens;
                        case 1:
                            this.graphics.setColor(16777215);
                            this.graphics.setFont(this.smallBoldFont);
                            // The French lines are centred at x 122 and the others at 120. A
                            // language value other than 0–2 draws no text on this page, only BACK.
                            if (this.languageId == 0) {
                                this.graphics.drawString("Go to www.nimbus.example to get ", 120, 120, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("more Nimbus games for ", 120, 140, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("your phone!", 120, 160, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.languageId == 1) {
                                this.graphics.drawString("Aller \u00e0 la www.nimbus.example ", 122, 120, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("pour obtenir plus", 122, 140, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("de jeux Nimbus pour", 122, 160, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("votre t\u00e9l\u00e9phone!", 122, 180, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.languageId == 2) {
                                this.graphics.drawString("Ir al www.nimbus.example para", 120, 120, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("conseguir m\u00e1s juegos de", 120, 140, Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString("la Nimbus para su tel\u00e9fono!", 120, 160, Graphics.TOP | Graphics.HCENTER);
                            }
                            this.graphics.drawString(this.languageId == 0 ? "BACK" : this.languageId == 1 ? "RETOUR" : "ATR\u00c1S", 209, 268,
                                    Graphics.TOP | Graphics.HCENTER);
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

   private void requestStage(byte stage) {
      this.queuedStage = stage;
   }

   private void updateView() {
      // riderDeltaX and riderDeltaY are how far the anchor has moved from the stored anchor pair; each
      // branch below uses them to move the scroll.
      this.riderDeltaX = this.riderX - this.prevTargetPos[0];
      this.riderDeltaY = this.riderY - this.prevTargetPos[1];
      int facingSign;
      if (this.playPhase == 1) {
         // facingSign is -1 when facing right and 1 otherwise, so the -20 term in case 3 shifts the view
         // 20 right when facing right and 20 left otherwise.
         if (this.isFacingRight()) {
            facingSign = -1;
         } else {
            facingSign = 1;
         }

         // Frames 0 and 1 only record their deltas without scrolling; frame 2 then applies both at
         // once.
         switch(this.stageFrame) {
         case 0:
            this.rideFrameDeltas[this.stageFrame][0] = this.riderDeltaX;
            this.rideFrameDeltas[this.stageFrame][1] = this.riderDeltaY;
            break;
         case 1:
            this.rideFrameDeltas[this.stageFrame][0] = this.riderDeltaX;
            this.rideFrameDeltas[this.stageFrame][1] = this.riderDeltaY;
            break;
         case 2:
            this.rideFrameDeltas[this.stageFrame][0] = this.riderDeltaX;
            // Frame 2 adds frame 0 and 1 deltas but not its own, e.g. deltas 3 and 4 give viewX
            // += 7.
            int heldDeltaX = this.rideFrameDeltas[0][0] + this.rideFrameDeltas[1][0];
            this.viewX += heldDeltaX;
            this.rideFrameDeltas[this.stageFrame][1] = this.riderDeltaY;
            int heldDeltaY = this.rideFrameDeltas[0][1] + this.rideFrameDeltas[1][1];
            this.viewY += heldDeltaY;
            break;
         case 3:
            // Centers the anchor with a fixed offset, e.g. riderX 300 on a 176-wide screen gives
            // 300 - 88 + 26 = 238.
            this.viewX = this.riderX - this.iWidth / 2 + 26 + facingSign * -20;
            this.viewY = this.riderY - this.iHeight / 2 + 52 - 60;
            break;
         case 4:
            this.viewX = this.riderX - this.iWidth / 2 + 26;
            this.viewY = this.riderY - this.iHeight / 2 + 52;
            break;
         case 5:
            this.viewX += this.riderDeltaX;
            this.viewY += this.riderDeltaY;
            break;
         case 6:
            this.viewX += this.riderDeltaX;
            this.viewY += this.riderDeltaY;
            break;
         case 7:
            this.viewX += this.riderDeltaX;
            if (this.isFacingRight()) {
               this.viewY = this.riderY - this.iHeight / 2 + 52 - 15;
            } else {
               this.viewY = this.riderY - this.iHeight / 2 + 52;
            }
            break;
         case 8:
            this.viewX += this.riderDeltaX;
            if (this.isFacingRight()) {
               this.viewY = this.riderY - this.iHeight / 2 + 52;
            } else {
               this.viewY = this.riderY - this.iHeight / 2 + 52 + 10;
            }
            break;
         default:
            this.viewX += this.riderDeltaX;
            this.viewY += this.riderDeltaY;
         }
      } else if (this.playPhase == 5) {
         // Frames 0 to 2 step viewY by 10 per frame (+20, +10, 0 from centered); later frames
         // leave it unchanged.
         switch(this.stageFrame) {
         case 0:
            this.viewY = this.riderY - this.iHeight / 2 + 33 + 20;
            break;
         case 1:
            this.viewY = this.riderY - this.iHeight / 2 + 33 + 10;
            break;
         case 2:
            this.viewY = this.riderY - this.iHeight / 2 + 33;
         }
      } else if (this.playPhase == 6) {
         if (this.stageFrame == 0) {
            // Frame 0 adds an extra 50 to the vertical delta.
            this.viewY += this.riderDeltaY + 50;
         } else {
            this.viewY += this.riderDeltaY;
         }
      } else {
         this.viewX += this.riderDeltaX;
         this.viewY += this.riderDeltaY;
      }

      // viewY is kept within -200 and maxViewY(), which is evaluated again when clamping.
      if (this.viewY <= -200) {
         this.viewY = -200;
      } else if (this.viewY >= this.maxViewY()) {
         this.viewY = this.maxViewY();
      }

   }

   private void updateOffsets() {
      this.worldOffsetX = 0 - this.viewX;
      this.worldOffsetY = 0 - this.viewY;
      this.riderScreenX = this.riderX - this.viewX;
      this.riderScreenY = this.riderY - this.viewY;
   }

   private void paintScene() {
      this.graphics.setClip(0, 0, this.iWidth, this.iHeight);
      this.drawBackground();
      this.drawSprite();
      this.drawTopBar();
      // Hint sprites are skipped when tutorialStepIndex is 2.
      if (this.tutorialStepIndex != 2) {
         this.drawHintSprites();
      }

      this.drawRatingPopup();
   }

   private void requestFall() {
      if (this.isFacingRight()) {
         this.requestFallOnSide(0);
      } else {
         this.requestFallOnSide(1);
      }

   }

   private void decrementDelay() {
      // Stops at -1, since it only decrements from 0 or above, and never changes while in a menu
      // state.
      if (!this.isTrickStage() && this.labelTimer >= 0) {
         --this.labelTimer;
      }

   }

   private void paintTutorialScene() {
      switch(this.playSubState) {
      case 0:
         this.updateOffsets();
         this.graphics.setClip(0, 0, this.iWidth, this.iHeight);
         this.drawBackground();
         this.drawSprite();
         this.drawTopBar();
         if (this.tutorialStepIndex != 2 || this.tutorialSubStep != 0) {
            this.drawHud();
         }

         this.setSubState((byte)1);
         this.changeStage((byte)0);
         break;
      case 1:
         if (!this.tutorialReady) {
            // stageFrame starts at -1, so the first advance gives 0; it wraps to 0 at the frame
            // count for this playPhase and stageVariant, which must index stageFrameCounts.
            ++this.stageFrame;
            if (this.stageFrame >= this.stageFrameCounts[this.playPhase][this.stageVariant]) {
               this.stageFrame = 0;
               this.stageAnimDone = true;
            }
         }

         // The anchor is stored on frozen frames too, so a frame held by tutorialReady scrolls nothing.
         this.rememberAnchor(this.riderX, this.riderY);
         // Frame advance comes first because updateView switches on stageFrame, and offsets
         // are recomputed after scrolling so painting uses the new position.
         this.updateRiderStage();
         this.updateView();
         this.updateOffsets();
         this.decrementDelay();
         this.paintScene();
         this.drawHud();
         break;
      case 2:
         this.updateOffsets();
         this.decrementDelay();
         this.graphics.setClip(0, 0, this.iWidth, this.iHeight);
         this.drawBackground();
         this.drawSprite();
         this.drawTopBar();
         this.drawRatingPopup();
         this.drawHud();
         // type rises to 5 and then stays there, so drawClosingPanels gets 1 to 5.
         if (this.closingPanelStep < 5) {
            ++this.closingPanelStep;
         }

         this.drawClosingPanels(this.closingPanelStep);
         this.drawImageSafe(this.timeoutImages[0], this.iWidth / 2, this.iHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
      }

   }

	/**
	 * Draws one frame for the current playSubState and may switch state while doing so; needs g to be
	 * set before it is called.
	 */
	private void paintFrame() {
		switch (this.playSubState) {
		case 0:
			updateOffsets();
			graphics.setClip(0, 0, iWidth, iHeight);

			drawBackground();
			drawSprite();
			drawTopBar();
			drawHud();

			// Leaves the intro, and returns before the intro image is drawn this frame. stageFrame
			// goes back to -1 so the first play frame raises it to 0.
			if (hasClockReached(3)) {
				if (mode == 2)
					stopTimer();

				setSubState((byte) 1);

				changeStage((byte) 0);
				stageFrame = -1;

				return;
			}

			if (roundClock < 2) {
				if (readyBannerImages[0] != null)
					drawImageSafe(readyBannerImages[0], 120, 120, Graphics.TOP | Graphics.HCENTER);
			} else {
				if (readyBannerImages[1] != null) {
					drawImageSafe(readyBannerImages[1], 120, 120, Graphics.TOP | Graphics.HCENTER);
				}
			}
			break;
		case 1:
			System.out.println("executePlayexecutePlay ");
			if (!this.interruptPaused) {
				this.stageFrame++;
				// Reads stageFrameCounts[animation][stageVariant], so both indexes must be in range
				// before play starts.
				if (this.stageFrame >= this.stageFrameCounts[this.playPhase][this.stageVariant]) {
					this.stageFrame = 0;
					this.stageAnimDone = true;
				}
				rememberAnchor(this.riderX, this.riderY);
				updateView();
				updateRiderAndView();
				updateOffsets();
				decrementDelay();
				graphics.setClip(0, 0, iWidth, iHeight);
				drawBackground();
				drawSprite();
				drawTopBar();
				drawHintSprites();
				drawRatingPopup();
			}
			System.out.println("drawGamePause ");
			// pause overlay
			if (this.interruptPaused) {
				graphics.setColor(0);
				graphics.fillRect(0, 160, 240, 45);
				graphics.setFont(smallBoldFont);
				graphics.setColor(16766720);
				graphics.drawString(languageId == 0 ? "PRESS OK BUTTON\t"
						: languageId == 1 ? "APPUYEZ SUR OK" : "PULSA EL BOT\u00d3N OK",
						120, iHeight / 2 + 15, Graphics.TOP | Graphics.HCENTER);
			}
			// Mode 2 never ends a round here.
			if (mode != 2 && hasClockReached(90)) {
				stopTimer();
				if (taskRound) {
					// The score is copied to taskRoundScore before resetRound; the final-round result
					// rows read taskRoundScore.
					taskRoundScore = roundScore;
					setSubState((byte) 3);
					resetRound();
					recordSummaryRows();
				} else {
					if (mode == 0) {
						// Mode 0 adds a 99 row, the result screen's total line, in place of
						// calling recordSummaryRows.
						recordMove(99, 0, 0);
					} else {
						recordSummaryRows();
					}
					setSubState((byte) 2);
					prepareResults();
					resetRound();
				}
			}
			drawHud();
			return;
		case 2:
		case 3:
			updateOffsets();
			decrementDelay();
			graphics.setClip(0, 0, iWidth, iHeight);
			drawBackground();
			drawSprite();
			drawRatingPopup();
			drawHud();
			drawClosingPanels(closingPanelStep);

			// state climbs to 5 and stays there.
			if (closingPanelStep < 5)
				closingPanelStep++;

			// After the transition ends, four more frames pass (level 1..4) before the
			// results load. level is left at 0 for state 6.
			if (closingPanelStep >= 5) {
				this.resultWaitFrames++;
				if (this.resultWaitFrames > 3) {
					this.resultWaitFrames = 0;
					loadResultImages();
					setSubState((byte) 6);
				}
			}

			drawImageSafe(timeoutImages[0], 120, iHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			if (mode == 0) {
				// With a bonus, only the bonus label and highScore are shown; the plain score
				// line is skipped.
				if (isNewHighScore) {
					drawImageSafe(scoreLabelImages[1], iWidth / 2 + 25, 10, Graphics.TOP | Graphics.HCENTER);
					drawNumber(smallDigits, highScore, iWidth / 2 - 16 + 2, 34, 4, 3);
					return;
				}
				drawImageSafe(scoreLabelImages[0], iWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
				drawNumber(smallDigits, roundScore, iWidth / 2 - 16 + 5, 34, 4, 3);
			}
			break;
		case 4: {
			updateOffsets();
			graphics.setClip(0, 0, iWidth, iHeight);
			drawBackground();
			drawSprite();
			drawTopBar();
			drawHud();
			drawMenuFrame(0, 0);
			// number of item panels drawn so far
			int row = 0;
			drawImageSafe(itemTitleImages[0], 120, 24, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(16777215);
			graphics.fillRect(32, 53, 191, 1);
			for (int i = 0; i < ownedItems.length; i++) {
				switch (i) {
				case 0:
					if (ownedItems[i] != -1) {
						drawIconBox(itemGroup0Icons[ownedItems[i]], 22, 86 + row * 80 - 30);
						graphics.setColor(0);
						graphics.fillRect(51, 151 + row * 80 - 30, 176, 30);
						graphics.setColor(16777215);
						graphics.drawRect(55, 85 + row * 80 - 30, 169, 27);
						drawImageSafe(itemNameImages[ownedItems[i]], iWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, Graphics.TOP | Graphics.HCENTER);
						graphics.fillRect(22, 114 + row * 80 - 30, 202, 49);
						graphics.setColor(0);
						drawImageSafe(itemInfoImages[ownedItems[i]], iWidth / 2,
								133 + row * 80 - 30 + 5 - 24, Graphics.TOP | Graphics.HCENTER);
						row++;
					}
					break;
				case 1:
					if (ownedItems[i] != -1) {
						drawIconBox(itemGroup1Icons[ownedItems[i]], 22, 86 + row * 80 - 30);
						graphics.setColor(0, 0, 0);
						graphics.fillRect(51, 151 + row * 80 - 30, 176, 30);
						graphics.setColor(16777215);
						graphics.drawRect(55, 85 + row * 80 - 30, 169, 27);
						// Titles and texts share one array: category two starts at offset 4 and
						// category three at 8, so each category has at most four entries.
						drawImageSafe(itemNameImages[ownedItems[i] + 4], iWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, Graphics.TOP | Graphics.HCENTER);
						graphics.fillRect(22, 114 + row * 80 - 30, 202, 49);
						graphics.setColor(0);
						drawImageSafe(itemInfoImages[ownedItems[i] + 4], iWidth / 2,
								133 + row * 80 - 30 + 5 - 24, Graphics.TOP | Graphics.HCENTER);
						row++;
					}
					break;
				case 2:
					if (ownedItems[i] != -1) {
						drawIconBox(itemGroup2Icons[ownedItems[i]], 22, 86 + row * 80 - 30);
						graphics.setColor(0);
						graphics.fillRect(51, 151 + row * 80 - 30, 176, 30);
						graphics.setColor(16777215);
						graphics.drawRect(55, 85 + row * 80 - 30, 169, 27);
						drawImageSafe(itemNameImages[ownedItems[i] + 8], iWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, Graphics.TOP | Graphics.HCENTER);
						graphics.fillRect(22, 114 + row * 80 - 30, 202, 49);
						graphics.setColor(0);
						drawImageSafe(itemInfoImages[ownedItems[i] + 8], iWidth / 2,
								133 + row * 80 - 30 + 5 - 24, Graphics.TOP | Graphics.HCENTER);
						row++;
					}
					break;
				default:
					break;
				}
			}
			return;
		}
		case 5:
			updateOffsets();
			graphics.setClip(0, 0, iWidth, iHeight);
			drawBackground();
			// A final round adds the sprite, the HUD and taskTimeImage; otherwise only the title and
			// freeTimeImage are drawn.
			if (taskRound)
				drawSprite();
			if (taskRound)
				drawHud();
			drawMenuFrame(0, 0);
			if (taskRound) {
				drawRowCursor(186);
				graphics.setFont(smallBoldFont);
				graphics.setColor(16316671);
				// Any competition index other than 0, 1 or 2 gets the last title.
				if (countTournamentsWon() == 0) {
					graphics.drawString(languageId == 0 ? "STREET" : languageId == 1 ? "RUE" : "CALLE",
							iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(languageId == 0 ? "SUPERSTAR"
							: languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
				} else if (countTournamentsWon() == 1) {
					graphics.drawString(languageId != 0 && languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL",
							iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(languageId == 0 ? "BOARDERS" : languageId == 1 ? "BOARDERS" : "L\u00cdMITES",
							iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
				} else if (countTournamentsWon() == 2) {
					graphics.drawString(languageId == 0 ? "NATIONAL" : languageId == 1 ? "NATIONAL" : "NACIONAL",
							iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(languageId == 0 ? "CHAMPIONSHIP"
							: languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
				} else {
					graphics.drawString("ORBIT XTREME", iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(languageId == 0 ? "CHAMPIONSHIP"
							: languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
				}
				graphics.drawImage(taskTimeImage, 120, 186, Graphics.TOP | Graphics.HCENTER);
				return;
			}
			drawRowCursor(186);
			graphics.setFont(smallBoldFont);
			graphics.setColor(16316671);
			if (countTournamentsWon() == 0) {
				graphics.drawString(languageId == 0 ? "STREET" : languageId == 1 ? "RUE" : "CALLE",
						iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(languageId == 0 ? "SUPERSTAR"
						: languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
			} else if (countTournamentsWon() == 1) {
				graphics.drawString(languageId != 0 && languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL",
						iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(languageId == 0 ? "BOARDERS" : languageId == 1 ? "BOARDERS" : "L\u00cdMITES",
						iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
			} else if (countTournamentsWon() == 2) {
				graphics.drawString(languageId == 0 ? "NATIONAL" : languageId == 1 ? "NATIONAL" : "NACIONAL",
						iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(languageId == 0 ? "CHAMPIONSHIP"
						: languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
			} else {
				graphics.drawString("ORBIT XTREME", iWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(languageId == 0 ? "CHAMPIONSHIP"
						: languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO", iWidth / 2, 131, Graphics.TOP | Graphics.HCENTER);
			}
			graphics.drawImage(freeTimeImage, 120, 186, Graphics.TOP | Graphics.HCENTER);
			return;
		case 6: {
			updateOffsets();
			// level is kept between 0 and 10.
			this.resultWaitFrames++;
			if (this.resultWaitFrames > 10)
				this.resultWaitFrames = 10;
			else if (this.resultWaitFrames < 0)
				this.resultWaitFrames = 0;
			graphics.setClip(0, 0, iWidth, iHeight);
			drawBackground();
			drawMenuFrame(0, 0);

			graphics.drawImage(upResultImage, 2, 8, Graphics.TOP | Graphics.LEFT);
			drawPanelFrame();
			graphics.setColor(16777215);
			// scrollbar: full track when all rows fit, else the thumb
			if (7 >= this.scoreListLength) {
				graphics.fillRect(207, 98, 12, 134);
				graphics.setColor(16777215);
				graphics.fillRect(203, 77, 20, 176);
			} else {
				int step;
				if (this.scoreListLength - 7 <= 0)
					step = 0;
				else
					step = 108 / (this.scoreListLength - 7);
				int outputSize;
				if ((outputSize = step * this.scoreListTop) + 98 >= 205) {
					graphics.fillRect(207, 205, 12, 26);
				} else if ((this.scoreListTop + 7 == this.scoreListLength)
						&& this.scoreListTop != 0) {
					graphics.fillRect(207, 205, 12, 26);
				} else
					graphics.fillRect(207, outputSize + 98, 12, 26);
			}

			// roundLogPage needs at least seven rows; a -1 in column 0 ends the list early. Column 0
			// is either a marker (99, 95, 90) or a row type, with the value in column 1 and the
			// item index in column 2.
			for (int i = 0; i < 7 && roundLogPage[i][0] != -1; i++) {
				if (roundLogPage[i][0] == 99) {
					if (mode == 0) {
						drawImageTopLeft(lastScoreImage, 35, 84 + i * 25 - 3);
						// The start moves 15 to the left for each digit, so the number ends at the
						// same place whatever its length. Example: 120 starts at x 157.
						drawNumber(roundScoreDigits, roundScore, 196 - digitCount(roundScore) * 15 + 6,
								84 + i * 25 - 3, digitCount(roundScore), 0);
					} else if (taskRound) {
						drawImageTopLeft(taskScoreImage, 35, 84 + i * 25 - 3);
						drawNumber(roundScoreDigits, taskRoundScore, 196 - digitCount(taskRoundScore) * 15 + 6,
								84 + i * 25 - 3, digitCount(taskRoundScore), 0);
					} else {
						drawImageTopLeft(sumScoreImage, 35, 84 + i * 25 - 3);
						drawNumber(roundScoreDigits, roundScore, 196 - digitCount(roundScore) * 15 + 6,
								84 + i * 25 - 3, digitCount(roundScore), 0);
					}
				} else if (roundLogPage[i][0] == 95) {
					drawImageTopLeft(taskScoreImage, 35, 84 + i * 25 - 3);
					drawNumber(roundScoreDigits, taskRoundScore, 196 - digitCount(taskRoundScore) * 15 + 6,
							84 + i * 25 - 3, digitCount(taskRoundScore), 0);
				} else if (roundLogPage[i][0] == 90) {
					// Languages 1 to 3 set the offset to 0; any other language keeps the value it
					// already had.
					switch (languageId) {
					case 1:
						goalLabelShift = 0;
						break;
					case 2:
						goalLabelShift = 0;
						break;
					case 3:
						goalLabelShift = 0;
						break;
					default:
						break;
					}
					drawImageTopLeft(goalScoreImage, 35 + goalLabelShift, 84 + i * 25 - 3);
					// Always three digits; the largest target, 100, is shown as 200.
					drawNumber(roundScoreDigits, goalScoresHalved[countTournamentsWon()][shownRound] << 1, 157,
							84 + i * 25 - 3, 3, 0);
				} else {
					int type = roundLogPage[i][0];
					int value = roundLogPage[i][1];
					int itemIndex = roundLogPage[i][2];
					int rowY = 84 + i * 25;
					int digits = digitCount(value);
					int magnitude = Math.abs(value);
					// Right-aligns the value. Example: a 2-digit value starts at 201 - 10 - 5 =
					// 186.
					int numberX = 201 - digits * 5 - 5;
					switch (type) {
					case 1:
						graphics.setFont(smallBoldFont);
						graphics.setColor(9148120);
						graphics.drawString(languageId == 0 ? "JUMP SUCCESS"
								: languageId == 1 ? "JUMP SUCC\u00c8S" : "SALTAR EL \u00c9XITO", 35, rowY, 0);
						drawNumber(successDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						// A positive value draws the higher arrow of a pair at rowY + 2. Zero and
						// negative values draw the lower arrow at rowY + 7.
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[5], numberX - 4 - resultArrowImages[3].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[4], numberX - 4 - resultArrowImages[2].getWidth(), rowY + 7);
						break;
					case 2:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "JUMP FAILURE"
								: languageId == 1 ? "JUMP NON" : "SALTAR EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[1].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[0].getWidth(), rowY + 7);
						break;
					case 3:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "TURN FAILURE"
								: languageId == 1 ? "TOURNER L'\u00c9CHEC" : "APAGUE EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[1].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[0].getWidth(), rowY + 7);
						break;
					case 4:
						loadSkillIcons();
						graphics.setFont(smallBoldFont);
						graphics.setColor(16316671);
						// loadSkillIcons runs just before this, so trickNames is filled when it is
						// read. itemIndex goes through skillTrickIndices first.
						graphics.drawString(trickNames[skillTrickIndices[itemIndex]], 35, rowY - 2 + 3, 0);
						drawNumber(trickDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[9], numberX - 4 - resultArrowImages[9].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[8], numberX - 4 - resultArrowImages[8].getWidth(), rowY + 7);
						break;
					case 5:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "SKILL FAILURE"
								: languageId == 1 ? "D\u00c9FAUT DE COMP." : "FALTA DE HABILI.", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[7].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[6].getWidth(), rowY + 7);
						break;
					case 6:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "NUMBER OF SPILLS"
								: languageId == 1 ? "NOMBRE DE D\u00c9VER." : "N\u00daMERO DE DERR", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[5].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[4].getWidth(), rowY + 7);
						break;
					case 7:
						graphics.setFont(smallBoldFont);
						graphics.setColor(9148120);
						graphics.drawString(languageId == 0 ? "ITEM SUCCESS"
								: languageId == 1 ? "ARTICLE SUCC\u00c8S" : "TEMA DEL \u00c9XITO", 35, rowY, 0);
						drawNumber(successDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[5], numberX - 4 - resultArrowImages[3].getWidth(), rowY + 2);
							break;
						}
						// Unlike the other row types, a zero item success draws no arrow.
						if (value != 0) {
							drawImageTopLeft(resultArrowImages[4], numberX - 4 - resultArrowImages[2].getWidth(), rowY + 7);
						}
						break;
					case 8:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "JUMP FAILURE"
								: languageId == 1 ? "JUMP NON" : "SALTAR EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[1].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[0].getWidth(), rowY + 7);
						break;
					case 9:
						graphics.setFont(smallBoldFont);
						graphics.setColor(12936292);
						graphics.drawString(languageId == 0 ? "TURN FAILURE"
								: languageId == 1 ? "TOURNER L'\u00c9CHEC" : "APAGUE EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageTopLeft(resultArrowImages[7], numberX - 4 - resultArrowImages[1].getWidth(), rowY + 2);
							break;
						}
						drawImageTopLeft(resultArrowImages[6], numberX - 4 - resultArrowImages[0].getWidth(), rowY + 7);
						break;
					default:
						break;
					}
				}
			}

			drawRowCursor(266);
			loadNextButton();

			// All three footer branches draw the same button and blank the band below y 320.
			if (isTaskRound()) {
				drawImageSafe(nextLabelImages[0], 120, 266, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(0);
				graphics.fillRect(0, 320, 240, 80);
				return;
			}
			if (mode == 0) {
				drawImageSafe(nextLabelImages[0], 120, 266, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(0);
				graphics.fillRect(0, 320, 240, 80);
				return;
			}
			drawImageSafe(nextLabelImages[0], 120, 266, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(0);
			graphics.fillRect(0, 320, 240, 80);
			return;
		}

		case 7: {
			updateOffsets();
			graphics.setClip(0, 0, iWidth, iHeight);
			drawBackground();
			drawMenuFrame(0, 0);

			drawImageTopLeft(upResultImage, 2, 4);
			drawPanelFrame();

			graphics.setColor(16777215);
			// scrollbar: full track when all rows fit, else the thumb
			if (7 >= this.skillListLength) {
				graphics.fillRect(207, 98, 12, 134);
				graphics.setColor(16777215);
				graphics.fillRect(203, 77, 20, 176);
			} else {
				int step;
				if (this.skillListLength - 7 <= 0)
					step = 0;
				else
					step = 108 / (this.skillListLength - 7);
				int outputSize;
				if ((outputSize = step * this.skillListTop) + 98 >= 205) {
					graphics.fillRect(207, 205, 12, 26);
				} else if ((this.skillListTop + 7 == this.skillListLength)
						&& this.skillListTop != 0) {
					graphics.fillRect(207, 205, 12, 26);
				} else
					graphics.fillRect(207, outputSize + 98, 12, 26);
			}

			// requestedTricksPage needs at least seven entries; -1 ends the list early.
			for (int i = 0; i < 7 && this.requestedTricksPage[i] != -1; i++) {
				int skill = this.requestedTricksPage[i];
				int rowY = 84 + i * 25;
				int length = this.trickKeySequences[skill].length;
				int numberX = 201 - length * 5 - 5;

				loadSkillIcons();
				graphics.setFont(smallBoldFont);
				graphics.setColor(16316671);
				graphics.drawString(trickNames[skillTrickIndices[skill]], 35, rowY - 4 + 3 + 3, 0);

				// Draws the skill's digits one at a time, 5 px apart.
				for (int digit = 0; digit < length; digit++) {
					drawNumber(trickDigits, this.trickKeySequences[skill][digit], numberX + digit * 5, rowY, 1, 5);
				}

				// Owned entries draw their icon 3 px higher than the others.
				if (this.trickSides[skill] == 1)
					drawImageTopLeft(skillIconImages[0], 0, rowY - 3 - 3);
				else
					drawImageTopLeft(skillIconImages[1], 0, rowY - 3);
			}

			drawRowCursor(266);
			loadNextButton();
			drawImageSafe(nextLabelImages[0], 120, 267, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		default:
			break;
		}
	}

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

    private void syncMusicGateAndStop(boolean visible) {
        syncMusicGate();
        // Music stops unless the bonus is unlocked.
        if (!this.musicEnabled) {
            this.stopMusic();
        }

    }

    private void addPenalty(int amount) {
        // ratingCounts[3] is a byte and wraps past 127. With ratingPoints[3] at 1, amount 2 adds 2
        // there, costs 2 points and leaves pointsDelta at -2.
        this.ratingCounts[3] = (byte) (this.ratingCounts[3] + amount);
        this.addScore(-(this.ratingPoints[3] * amount));
        this.pointsDelta = -(this.ratingPoints[3] * amount);
    }

    private void commitSelection() {
        // shopTab must be 0 to 2 for ownedItems. The byte cast wraps shopItem, e.g. 200 is stored
        // as -56.
        this.ownedItems[this.shopTab] = (byte) this.shopItem;
        this.checkPadSlot();
        this.shopMessage = 3;
        this.saveStore.values[16] = this.moneyTotal;
        saveEquipment();
    }

    private void startRoundTimer() {
        // The timer starts in every mode except 2.
        if (this.mode != 2) {
            this.startTimer(0, 778);
        }
    }

    private void pushHistory(int value) {
        // Writes, then advances, but stops at the last index, so once full each new value
        // overwrites the last slot.
        this.enteredKeys[this.inputCursor] = value;
        if (this.inputCursor < this.enteredKeys.length - 1) {
            this.inputCursor = (byte) (this.inputCursor + 1);
        }

    }

    // Moves the cursor on a grid that is 7 cells wide, wrapping around at the edges
    private void moveCursor(int direction) {
        // Cells are numbered row by row, 7 to a row. Case 0 goes back one row and case 1 forward
        // one row; cases 2 and 3 step through the flat index and cross row ends.
        switch (direction) {
            case 0:
                if (skillCursor < 7) {
                    // From the first row, jump to the same column three rows on (2 becomes 23),
                    // then climb until a non-zero cell. Some cell in that column must be non-zero,
                    // or the index goes negative.
                    skillCursor += 21;

                    while (skillUnlockFlags[skillCursor] == 0) {
                        skillCursor -= 7;
                    }
                } else {
                    skillCursor -= 7;
                }
                break;
            case 1:
                // Reads the cell one row past the cursor. A row past the open cells, or an empty
                // cell there, wraps to the first row of the column, e.g. 16 becomes 2.
                if (skillCursor + 7 >= openSkillCount || skillUnlockFlags[skillCursor + 7] == 0) {
                    skillCursor %= 7;
                } else {
                    skillCursor += 7;
                }
                break;
            case 2:
                if (skillCursor == 0) {
                    // Wraps over bracketScrollX, not the row width, so stepping back from 0 lands on the
                    // last cell of the grid.
                    skillCursor = openSkillCount - 1;
                } else {
                    --skillCursor;
                }
                break;
            case 3:
                if (skillCursor == openSkillCount - 1) {
                    skillCursor = 0;
                } else {
                    ++skillCursor;
                }
        }


    }

    private void pressJumpKey(byte direction) {
        if (this.queuedStage == 0) {
            // Outside mode 2 any active state proceeds; in mode 2 the direction must also match
            // targetTrick.
            if (this.energyLevel != 0 && (matchesTrickSide(this.riderDirection, this.targetTrick) || this.mode != 2)) {
                switch (this.playPhase) {
                    case 2:
                        // When ownedItems[2] is 1, the pending slot is cleared and action 15 replaces
                        // the normal outcome. The same rule recurs in every branch below.
                        if (this.ownedItems[2] == 1) {
                            this.consumePad();
                            this.triggerAction(15);
                            playMidi("/5.mid", 1);
                        } else {
                            this.triggerAction(9);
                            this.queuedStage = 4;
                            playMidi("/1.mid", 1);
                        }
                        break;
                    case 1:
                        this.checkTakeoffWindow();
                        if (!this.inTakeoffWindow) {
                            if (this.ownedItems[2] == 1) {
                                this.consumePad();
                                this.triggerAction(15);
                                playMidi("/5.mid", 1);
                            } else {
                                this.requestFall();
                                this.triggerAction(9);
                                playMidi("/1.mid", 1);
                            }
                        } else {
                            this.requestStage((byte) 5);
                            this.setupTasks();
                            // At matchedTrick 28 or more directionMismatch is not reset, so the test below
                            // sees its value from an earlier call.
                            if (this.matchedTrick < 28) {
                                this.directionMismatch = false;
                                this.checkWrongSide(direction, this.riderDirection);
                                if (!this.directionMismatch) {
                                    if (this.isTaskPlay()) {
                                        if (matchesTrickSide(direction, this.targetTrick)) {
                                            this.directionMismatch = false;
                                        } else {
                                            this.directionMismatch = true;
                                        }
                                    } else {
                                        this.collectSideTricks(direction);
                                    }
                                } else {
                                    this.collectSideTricks(this.riderDirection);
                                }
                            }

                            // directionMismatch false goes to gradeTiming; true ends in action 15 or 14.
                            if (!this.directionMismatch) {
                                this.gradeTiming(1, this.takeoffFrame);
                            } else if (this.ownedItems[2] == 1) {
                                this.consumePad();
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

    private void pressTurnKey(byte side) {
        // Same flow as pressJumpKey, with actions 8, 5 and 13 in place of 9, gradeTiming and
        // 14, and no targetTrick check.
        if (this.queuedStage == 0) {
            if (this.energyLevel != 0) {
                switch (this.playPhase) {
                    case 2:
                        if (this.ownedItems[2] == 1) {
                            this.consumePad();
                            this.triggerAction(15);
                            playMidi("/5.mid", 1);
                        } else {
                            this.triggerAction(8);
                            this.queuedStage = 4;
                            playMidi("/1.mid", 1);
                        }
                        break;
                    case 1:
                        this.checkTakeoffWindow();
                        if (!this.inTakeoffWindow) {
                            if (this.ownedItems[2] == 1) {
                                this.consumePad();
                                this.triggerAction(15);
                                playMidi("/5.mid", 1);
                            } else {
                                this.requestFall();
                                this.triggerAction(8);
                                playMidi("/1.mid", 1);
                            }
                        } else {
                            this.stageAnimDone = false;
                            this.requestStage((byte) 3);
                            // Passes 0 when facing right and 1 otherwise.
                            this.checkWrongSide(side, this.isFacingRight() ? (byte) 0 : (byte) 1);
                            if (!this.directionMismatch) {
                                this.triggerAction(5);
                            } else if (this.ownedItems[2] == 1) {
                                this.consumePad();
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
        touchX = x;
        touchY = y;
        // During the intro only a touch with y at least 290 and x at most 24 ends it. That same
        // touch then falls through and sets keyCode to -5.
        if (interruptPaused) {
            if (y < 290 || x > 24) {
                return;
            }
            interruptPaused = false;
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

        // The touch pad is live only in state 1 with gameState 5 or 18.
        if (this.playSubState == 1 && this.gameState == 5 || this.playSubState == 1 && this.gameState == 18) {
            int left = 240 - this.keyImages[0].getWidth() - 1;
            // The shift applies to the difference before 35 is added, e.g. an image 140 high gives
            // (180 >> 2) + 35 = 80. left puts the pad one pixel in from the right edge of a
            // 240-wide screen.
            int top = (320 - this.keyImages[0].getHeight() >> 2) + 35;
            // A 3 by 3 pad about 28 pixels per column and 46 per row. Codes 49 to 57 are the
            // characters '1' to '9', the same as Canvas.KEY_NUM1 to KEY_NUM9. One-pixel seams such
            // as left + 28 or top + 48 match no key.
            if (touchX >= left && touchX < 240 && touchY >= top && touchY < 320) {
                if (touchY <= top + 47) {
                    if (touchX <= left + 27) {
                        this.keyCode = KEY_NUM1;
                    } else if (touchX > left + 28 && touchX <= left + 56) {
                        this.keyCode = KEY_NUM2;
                    } else if (touchX > left + 57) {
                        this.keyCode = KEY_NUM3;
                    }
                } else if (touchY > top + 48 && touchY <= top + 93) {
                    if (touchX <= left + 27) {
                        this.keyCode = KEY_NUM4;
                    } else if (touchX > left + 28 && touchX <= left + 56) {
                        this.keyCode = KEY_NUM5;
                    } else if (touchX > left + 57) {
                        this.keyCode = KEY_NUM6;
                    }
                } else if (touchY > top + 94 && touchY < top + 139) {
                    if (touchX <= left + 27) {
                        this.keyCode = KEY_NUM7;
                    } else if (touchX > left + 28 && touchX <= left + 56) {
                        this.keyCode = KEY_NUM8;
                    } else if (touchX > left + 57) {
                        this.keyCode = KEY_NUM9;
                    }
                }
            }
        }

        // In state 1 the -7 band returns to state 2 whatever gameState is.
        if (this.playSubState == 1 && this.keyCode == -7) {
            this.setState((byte) 2);
            if (!this.gamePaused) {
                playMidi("/6.mid", Integer.MAX_VALUE);
            }
        }

        // && binds tighter than ||, so tutorialStepIndex is checked only when gameState is 18; gameState 5 passes
        // whatever tutorialStepIndex is.
        if (this.gameState == 5 || this.gameState == 18 && this.tutorialStepIndex != 0) {
            System.out.println("1111111111111111111 ");
            if (this.keyCode == -7) {
                if (this.playSubState == 5) {
                    this.roundScore = 0;
                }

                this.setState((byte) 2);
                if (!this.gamePaused) {
                    playMidi("/6.mid", Integer.MAX_VALUE);
                }
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        touchX = 0;
        touchY = 0;
    }

    public final void keyPressed(int key) {
        if (interruptPaused) {
            if (key != -5) {
                return;
            }

            interruptPaused = false;
        }

        this.keyCode = (short) key;
        // Same precedence as in pointerPressed: the tutorialStepIndex test applies only to gameState 18.
        if (this.gameState == 5 || this.gameState == 18 && tutorialStepIndex != 0) {
            System.out.println("1111111111111111111 ");
            if (this.keyCode == -7) {
                if (this.playSubState == 5) {
                    this.roundScore = 0;
                }

                this.setState((byte) 2);
                if (!this.gamePaused) {
                    playMidi("/6.mid", Integer.MAX_VALUE);
                }
            }
        }
    }

    private void handleSoundPromptKey(int key) {
        // -5 and -6 start with the bonus on and -7 with it off. Both paths load a table only while
        // it is still null, so loaded tables survive later restarts.
        if (key != -5 && key != -6) {
            if (key == -7) {
                if (this.stagePositions == null) {
                    this.stagePositions = loadShortTable("t", this.stagePositions, 6);
                }

                if (this._anchorPoints == null) {
                    this._anchorPoints = loadShortTable("s", this._anchorPoints, 29);
                }

                if (this._hitPoints == null) {
                    this._hitPoints = loadShortTable("a", this._hitPoints, 29);
                }

                if (this.trickLayerFrames == null) {
                    this.trickLayerFrames = loadByteTable("i", this.trickLayerFrames, 29);
                }

                if (this._sequence == null) {
                    this._sequence = loadByteTable("d", this._sequence, 29);
                }

                this.musicEnabled = false;
                this.soundChoice = 0;
                // paint re-reads the music gate from soundSetting, so the answer goes there too
                this.soundSetting = 0;
                this.setState((byte) 0);
                this.pendingItemSlot = 0;
                this.blinkCycle = 0;
            } else if (key == -16 || key == -7) {
                this.stopMusic();

                try {
                    // State 0 is Player.CLOSED, so only a player that is still open gets closed.
                    // Any exception is dropped so exit still runs.
                    if (this.player != null && this.player.getState() != Player.CLOSED) {
                        this.player.close();
                        this.player = null;
                    }
                } catch (Exception ex) {
                }

                this.sports.exit();
            }

        } else {
            this.musicEnabled = true;
            this.soundChoice = 1;
            this.soundSetting = 1;
            if (this.stagePositions == null) {
                this.stagePositions = loadShortTable("t", this.stagePositions, 6);
            }

            if (this._anchorPoints == null) {
                this._anchorPoints = loadShortTable("s", this._anchorPoints, 29);
            }

            if (this._hitPoints == null) {
                this._hitPoints = loadShortTable("a", this._hitPoints, 29);
            }

            if (this.trickLayerFrames == null) {
                this.trickLayerFrames = loadByteTable("i", this.trickLayerFrames, 29);
            }

            if (this._sequence == null) {
                this._sequence = loadByteTable("d", this._sequence, 29);
            }

            this.setState((byte) 0);
            this.pendingItemSlot = 0;
            this.blinkCycle = 0;
        }
    }

    private void loadSkillImages() {
        this.skillStatsImage = null;
        this.skillbImage = null;
        this.skillcImage = null;
        this.skillDigitImages = null;
        this.skillcS1Image = null;
        this.skillcS0Image = null;
        this.skillcS1Image = loadImage("/" + languageDirs[this.languageId] + "skillc/s1.png");
        this.skillcS0Image = loadImage("/" + languageDirs[this.languageId] + "skillc/s0.png");
        this.skillDigitImages = new Image[11];
        // Language 10 borrows the images of language 8
        byte savedLang = this.languageId;
        if (this.languageId == 10) {
            this.languageId = 8;
        }

        this.skillStatsImage = loadImage("/" + languageDirs[this.languageId] + "skilla/ss.png");
        // Maps the grid cursor through skillTrickIndices, e.g. skillCursor 0 loads s2.png. The short variant
        // uses helpPage directly instead.
        this.skillbImage = loadImage("/" + languageDirs[this.languageId] + "skillb/s" + skillTrickIndices[this.skillCursor] + ".png");
        // s1.png is chosen for helpPage 0 to 9 or 20 to 23, s0.png otherwise.
        if ((this.helpPage < 0 || this.helpPage > 9) && (this.helpPage < 20 || this.helpPage > 23)) {
            this.skillcImage = loadImage("/" + languageDirs[this.languageId] + "skillc/s0.png");
        } else {
            this.skillcImage = loadImage("/" + languageDirs[this.languageId] + "skillc/s1.png");
        }

        for (int index = 0; index < 11; ++index) {
            // The 11 numbered images come from the resource root and are shared by every language.
            this.skillDigitImages[index] = loadImage("/" + index + ".png");
        }

        // Restores the real language so the fallback only affects these paths.
        this.languageId = savedLang;
    }

    private void loadManualPageImages() {
        this.skillStatsImage = null;
        this.skillbImage = null;
        this.skillcImage = null;
        this.skillDigitImages = null;
        this.skillDigitImages = new Image[11];
        byte savedLang = this.languageId;
        // Same language fallback and restore as in loadSkillImages.
        if (this.languageId == 10) {
            this.languageId = 8;
        }

        this.skillStatsImage = loadImage("/" + languageDirs[this.languageId] + "skilla/ss.png");
        this.skillbImage = loadImage("/" + languageDirs[this.languageId] + "skillb/s" + this.helpPage + ".png");
        if ((this.helpPage < 0 || this.helpPage > 9) && (this.helpPage < 20 || this.helpPage > 23)) {
            this.skillcImage = loadImage("/" + languageDirs[this.languageId] + "skillc/s0.png");
        } else {
            this.skillcImage = loadImage("/" + languageDirs[this.languageId] + "skillc/s1.png");
        }

        for (int index = 0; index < 11; ++index) {
            this.skillDigitImages[index] = loadImage("/" + index + ".png");
        }

        this.languageId = savedLang;
    }

    private void handleMoreGamesKey(int key) {
        // Keys pair with the numeric pad: -5 with 5, -2 with 8, -1 with 2, -3 with 4, -4 with 6.
        // -6 also activates.
        if (key != -5 && key != -6 && key != KEY_NUM5) {
            if (key != -2 && key != KEY_NUM8) {
                if (key != -1 && key != KEY_NUM2) {
                    if (key != -3 && key != KEY_NUM4) {
                        if (key != -4 && key != KEY_NUM6) {
                            if (key == -16 || key == -7) {
                                this.setState((byte) 2);
                                // Music restarts only when musicEnabled is set.
                                if (this.musicEnabled) {
                                    playMidi("/6.mid", Integer.MAX_VALUE);
                                }
                            }

                        } else {
                            // gmgItemIndex cycles over 0 to gmgCount - 1. With gmgCount 0, a left
                            // press sets it to -1.
                            if (gmgItemIndex >= gmgCount - 1) {
                                gmgItemIndex = 0;
                            } else {
                                ++gmgItemIndex;
                            }
                        }
                    } else if (gmgItemIndex <= 0) {
                        gmgItemIndex = gmgCount - 1;
                    } else {
                        --gmgItemIndex;
                    }
                } else if (gmgCursorY <= 243) {
                    gmgCursorY = 268;
                } else {
                    gmgCursorY -= 25;
                }
            } else if (gmgCursorY >= 268) {
                gmgCursorY = 243;
            } else {
                gmgCursorY += 25;
            }
        } else if (gmgCursorY == 268) {
            gmgPage = 0;
            this.setState((byte) 2);
        } else if (gmgCursorY == 243) {
            this.stopMusic();
            // urlEnabled is compared to the literal strings "true" and "false"; any other value
            // does nothing here.
            if (urlEnabled.equals("true")) {
                try {
                    // Opens the link picked by gmgItemIndex, then exits. If the request throws, the
                    // trace is printed and exit is skipped.
                    this.sports.platformRequest(this.moreGamesApps[gmgItemIndex]);
                    this.sports.exit();
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (urlEnabled.equals("false")) {
                this.stopMusic();
                gmgPage = 1;
            }
        }
    }

    private void handleTitleKey(int key) {
        // -16 closes the player and exits; any other key returns to state 2.
        if (key == -16) {
            this.stopMusic();

            try {
                if (this.player != null && this.player.getState() != Player.CLOSED) {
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

    private void handleMainMenuKey(int key) {
        switch (key) {
            case -16:
                // -16 toggles the quit prompt. Opening it resets quitYesSelected and loads its images
                // into quitPromptImages, with slot 0 left null; closing it drops them.
                if (this.quitPromptOpen) {
                    this.quitPromptOpen = false;
                    this.quitPromptImages = null;
                } else {
                    this.quitPromptOpen = true;
                    this.quitYesSelected = false;
                    this.quitPromptImages = new Image[5];
                    this.quitPromptImages[0] = null;
                    this.quitPromptImages[1] = loadImage("/" + languageDirs[this.languageId] + "quit.png");
                    this.quitPromptImages[2] = loadImage("/" + languageDirs[this.languageId] + "img_yes_no_str_1.png");
                    this.quitPromptImages[3] = loadImage("/" + languageDirs[this.languageId] + "img_yes_no_str_0.png");
                    this.quitPromptImages[4] = loadImage("/img_cursor_0.png");
                }
                break;
            case -5:
            case KEY_NUM5:
                if (!this.quitPromptOpen) {
                    switch (this.mainMenuIndex) {
                        case 0:
                            this.setState((byte) 3);
                            break;
                        case 1:
                            this.mode = 0;
                            this.setState((byte) 4);
                            break;
                        case 2:
                            this.mode = 2;
                            this.setState((byte) 4);
                            break;
                        case 3:
                            // Entry 3 does nothing when addGmgProperty is "false".
                            if (!addGmgProperty.equals("false")) {
                                gmgPage = 0;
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
                            // keepStageFrame is always false inside this branch, so entry 8 always
                            // opens the quit prompt.
                            if (!this.quitPromptOpen) {
                                this.quitPromptOpen = true;
                                this.quitYesSelected = false;
                                this.quitPromptImages = new Image[5];
                                this.quitPromptImages[0] = null;
                                this.quitPromptImages[1] = loadImage("/" + languageDirs[this.languageId] + "quit.png");
                                this.quitPromptImages[2] = loadImage("/" + languageDirs[this.languageId] + "img_yes_no_str_1.png");
                                this.quitPromptImages[3] = loadImage("/" + languageDirs[this.languageId] + "img_yes_no_str_0.png");
                                this.quitPromptImages[4] = loadImage("/img_cursor_0.png");
                            } else if (this.quitYesSelected) {
                                this.stopMusic();

                                try {
                                    if (this.player != null && this.player.getState() != Player.CLOSED) {
                                        this.player.close();
                                        this.player = null;
                                    }
                                } catch (Exception ex) {
                                }

                                this.sports.exit();
                            } else {
                                this.quitPromptOpen = false;
                                this.quitPromptImages = null;
                            }
                    }
                } else if (this.quitYesSelected) {
                    this.stopMusic();

                    try {
                        if (this.player != null && this.player.getState() != Player.CLOSED) {
                            this.player.close();
                            this.player = null;
                        }
                    } catch (Exception ex) {
                    }

                    this.sports.exit();
                } else {
                    this.quitPromptOpen = false;
                    this.quitPromptImages = null;
                }
                break;
            case -4:
            case -3:
            case KEY_NUM4:
            case KEY_NUM6:
                // While the prompt is open, left and right flip quitYesSelected. Fire then exits when it
                // is true and closes the prompt when it is false.
                if (this.quitPromptOpen) {
                    if (!this.quitYesSelected) {
                        this.quitYesSelected = true;

                    } else {
                        this.quitYesSelected = false;
                    }
                }
                break;
            case -2:
            case KEY_NUM8:
                if (!this.quitPromptOpen) {
                    // Clearing the old flag before setting the new one keeps exactly one
                    // mainMenuFlags entry true.
                    this.mainMenuFlags[this.mainMenuIndex] = false;
                    ++this.mainMenuIndex;
                    // With addGmgProperty "false", entry 3 is stepped over in both directions,
                    // e.g. 2 goes to 4 and 4 to 2. The cursor wraps within 0 to 8 to match the
                    // nine mainMenuFlags flags.
                    if (addGmgProperty.equals("false") && this.mainMenuIndex == 3) {
                        ++this.mainMenuIndex;
                    }

                    if (this.mainMenuIndex > 8) {
                        this.mainMenuIndex = 0;
                    }

                    this.mainMenuFlags[this.mainMenuIndex] = true;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (!this.quitPromptOpen) {
                    this.mainMenuFlags[this.mainMenuIndex] = false;
                    --this.mainMenuIndex;
                    if (addGmgProperty.equals("false") && this.mainMenuIndex == 3) {
                        --this.mainMenuIndex;
                    }

                    if (this.mainMenuIndex < 0) {
                        this.mainMenuIndex = 8;
                    }

                    this.mainMenuFlags[this.mainMenuIndex] = true;
                }
        }

    }

    private void prevPauseItem() {
        // Cycles pauseCursor over 0 to pauseLastEntry and keeps one pauseMenuFlags entry true. pauseLastEntry must
        // stay below 6, the length of pauseMenuFlags.
        this.pauseMenuFlags[this.pauseCursor] = false;
        this.pauseCursor = (byte) (pauseCursor - 1);
        if (this.pauseCursor < 0) {
            this.pauseCursor = this.pauseLastEntry;
        }

        this.pauseMenuFlags[this.pauseCursor] = true;
    }

    private void nextPauseItem() {
        // Same cycle as prevPauseItem in the other direction.
        this.pauseMenuFlags[this.pauseCursor] = false;
        this.pauseCursor = (byte) (pauseCursor + 1);
        if (this.pauseCursor > this.pauseLastEntry) {
            this.pauseCursor = 0;
        }

        this.pauseMenuFlags[this.pauseCursor] = true;
    }

    private void fillBlack() {
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(0, 0, this.iWidth, this.iHeight);
    }

    private void fillWhite() {
        // 16777215 is 0xFFFFFF, white.
        this.graphics.setColor(16777215);
        this.graphics.fillRect(0, 0, this.iWidth, this.iHeight);
    }

    private void drawImageSafe(Image image, int x, int y, int anchor) {
        if (image != null) {
            this.graphics.drawImage(image, x, y, anchor);
        }

    }

    private void drawImageTopLeft(Image image, int x, int y) {
        if (image != null) {
            // Null images are skipped, so a missing resource draws nothing.
            this.graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }

    }

	private void drawBackground() {
	    int[][] backgroundData = {
	        {52, 236}, {52, 193}, {67, 192}, {53, 356}, {62, 109}, {120, 91},
	        {126, 101}, {45, 323}, {45, 329}, {47, 294}, {36, 168}, {46, 163}, {66, 157}
	    };

	    int[][] platformData = {
	        {34, 53}, {30, 152}, {30, 148}, {30, 65}, {30, 50}, {30, 43}, {30, 43},
	        {30, 50}, {30, 65}, {30, 148}, {30, 152}, {34, 53}
	    };

	    int offsetX, offsetY = 0, offsetRight = 0;

	    // This clears the full 811 x 304 band before the pieces are drawn over it.
	    graphics.setColor(255, 255, 255);
	    graphics.fillRect(0, 0, worldWidth, 304);

	    if (courseBackgroundTiles != null) {
	        for (int j = 0; j < 13; j++) {
	            switch (j) {
	                case 0 -> offsetY = 228;
	                case 1 -> offsetY = 230;
	                case 2 -> offsetY = 231;
	                case 3 -> offsetY = 254;
	                case 4 -> offsetY = 503;
	                case 5 -> offsetY = 520;
	                case 6 -> offsetY = 510;
	                case 7 -> offsetY = 286;
	                case 8 -> offsetY = 266;
	                case 9, 10 -> offsetY = 255;
	                case 11 -> offsetY = 259;
	                case 12 -> offsetY = 367;
	            }

	            // A single empty slot reloads the whole "/gbg0" set into courseBackgroundTiles before that slot
	            // is drawn.
	            if (courseBackgroundTiles[j] == null) {
	                loadImageSet("/gbg0", courseBackgroundTiles);
	            }

	            // Shifting by -worldMargin lines the wide background up with the view before the
	            // worldOffsetX/worldOffsetY scroll is applied.
	            drawImageTopLeft(courseBackgroundTiles[j], (-worldMargin) + worldOffsetX + offsetRight,
	                    worldOffsetY + offsetY);
	            // Pieces sit side by side, each x advanced by the width of the one before it.
	            // Piece 0 is at 0, piece 1 at 52, and piece 2 at 104.
	            offsetRight += backgroundData[j][0];
	        }
	    }

	    offsetX = 0;
	    // Fifteen steps lay out 12 outline pieces and three white gaps left to right, and the
	    // sequence mirrors itself around the 231 px gap. The widths add up to 707: 34 + 54 + 5 *
	    // 30 + 231 + 5 * 30 + 54 + 34.
	    for (int j = 0; j < 15; j++) {
	        switch (j) {
	            case 0 -> {
	                drawImageTopLeft(rampOutlineImages[0], worldOffsetX + offsetX,
	                        worldOffsetY + 385);
	                offsetX += platformData[0][0];
	            }
	            case 1 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(worldOffsetX + offsetX, worldOffsetY + 422, 54, 16);
	                offsetX += 54;
	            }
	            case 2 -> {
	                drawImageTopLeft(rampOutlineImages[1], worldOffsetX + offsetX,
	                        worldOffsetY + 422);
	                offsetX += platformData[1][0];
	            }
	            case 3 -> {
	                drawImageTopLeft(rampOutlineImages[2], worldOffsetX + offsetX,
	                        worldOffsetY + 461);
	                offsetX += platformData[2][0];
	            }
	            case 4 -> {
	                drawImageTopLeft(rampOutlineImages[3], worldOffsetX + offsetX,
	                        worldOffsetY + 563);
	                offsetX += platformData[3][0];
	            }
	            case 5 -> {
	                drawImageTopLeft(rampOutlineImages[4], worldOffsetX + offsetX,
	                        worldOffsetY + 590);
	                offsetX += platformData[4][0];
	            }
	            case 6 -> {
	                drawImageTopLeft(rampOutlineImages[5], worldOffsetX + offsetX,
	                        worldOffsetY + 604);
	                offsetX += platformData[5][0];
	            }
	            case 7 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(worldOffsetX + offsetX, worldOffsetY + 610, 231, 37);
	                offsetX += 231;
	            }
	            case 8 -> {
	                drawImageTopLeft(rampOutlineImages[6], worldOffsetX + offsetX,
	                        worldOffsetY + 604);
	                offsetX += platformData[6][0];
	            }
	            case 9 -> {
	                drawImageTopLeft(rampOutlineImages[7], worldOffsetX + offsetX,
	                        worldOffsetY + 590);
	                offsetX += platformData[7][0];
	            }
	            case 10 -> {
	                drawImageTopLeft(rampOutlineImages[8], worldOffsetX + offsetX,
	                        worldOffsetY + 563);
	                offsetX += platformData[8][0];
	            }
	            case 11 -> {
	                drawImageTopLeft(rampOutlineImages[9], worldOffsetX + offsetX, worldOffsetY + 461);
	                offsetX += platformData[9][0];
	            }
	            case 12 -> {
	                drawImageTopLeft(rampOutlineImages[10], worldOffsetX + offsetX,
	                        worldOffsetY + 422);
	                offsetX += platformData[10][0];
	            }
	            case 13 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(worldOffsetX + offsetX, worldOffsetY + 422, 54, 16);
	                offsetX += 54;
	            }
	            case 14 -> {
	                drawImageTopLeft(rampOutlineImages[11], worldOffsetX + offsetX,
	                        worldOffsetY + 385);
	                offsetX += platformData[11][0];
	            }
	        }
	    }

	    // black fill below the outline
	    graphics.setColor(0);
	    // Every black column ends at worldOffsetY + 700 (438 + 262, 574 + 126, and so on). The columns
	    // span x 0 to 707, the total width laid out by the outline loop.
	    graphics.fillRect(worldOffsetX, worldOffsetY + 438, 88, 262);
	    graphics.fillRect(worldOffsetX + 88, worldOffsetY + 574, 30, 126);
	    graphics.fillRect(worldOffsetX + 118, worldOffsetY + 609, 30, 91);
	    graphics.fillRect(worldOffsetX + 148, worldOffsetY + 628, 30, 72);
	    graphics.fillRect(worldOffsetX + 178, worldOffsetY + 640, 30, 60);
	    graphics.fillRect(worldOffsetX + 208, worldOffsetY + 647, 291, 53);
	    graphics.fillRect(worldOffsetX + 499, worldOffsetY + 640, 30, 60);
	    graphics.fillRect(worldOffsetX + 529, worldOffsetY + 628, 30, 72);
	    graphics.fillRect(worldOffsetX + 559, worldOffsetY + 609, 30, 91);
	    graphics.fillRect(worldOffsetX + 589, worldOffsetY + 574, 30, 126);
	    graphics.fillRect(worldOffsetX + 619, worldOffsetY + 438, 88, 262);
	    // These one-pixel lines sit on the top rows of the three white gaps (x 34..88 and 619..673
	    // at 422, x 238..469 at 610), so the gaps get the same dark edge as the pieces.
	    graphics.fillRect(worldOffsetX + 34, worldOffsetY + 422, 54, 1);
	    graphics.fillRect(worldOffsetX + 238, worldOffsetY + 610, 231, 1);
	    graphics.fillRect(worldOffsetX + 619, worldOffsetY + 422, 54, 1);
	}






	private void drawSprite() {
		{
			// The corner image is placed 5 px from the right edge of a 240 px wide screen, at a
			// quarter of the leftover 320 px height plus 60. An image 40 px tall lands at y 130.
			graphics.drawImage(
					keyImages[0],
					240 - keyImages[0].getWidth() - 5,
					((320 - keyImages[0].getHeight()) >> 2) + 35
							+ 25, 0);
		}

		Image frameImage = null;

		// transform 2 draws the frame mirrored
		switch (playPhase) {
		// Anchor 20 is TOP | LEFT, the same corner drawImageTopLeft is given in the unmirrored
		// branch.
		case -1:
			frameImage = getFrameImage(idleFrameIndices[0][0]);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 0:
			frameImage = getFrameImage(idleFrameIndices[stageVariant][stageFrame]);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 1:
			// rideFrameIndices holds 36 entries, four groups of 9, so riderDirection must be 0 to 3 and
			// stageFrame 0 to 8. For example, group 2 at index 4 reads entry 22, which is
			// frame 3.
			frameImage = getFrameImage(rideFrameIndices[stageFrame
					+ riderDirection * 9]);

			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 2:
			frameImage = getFrameImage(0);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 3:
			frameImage = getFrameImage(stageFrame);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 4:
			frameImage = getFrameImage(stageFrame);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 5:
			frameImage = getFrameImage(poseFrameIndices[stageFrame]);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 6:
			int sx = 0, sy = 0;
			// Move 22 adds skill22Frames[18] only for animation indices 4 to 20. Its x depends on facing
			// (world x -18 or 429), and both axes are shifted by the camera so it scrolls with the
			// scene.
			if (matchedTrick == 22 && stageFrame >= 4 && stageFrame <= 20) {
				if (isFacingRight())
					drawImageTopLeft(skill22Frames[18], -18 - viewX - 11, 266
							- viewY - 2);
				else
					drawImageTopLeft(skill22Frames[18], 429 - viewX - 11, 266
							- viewY - 2);
			}
			// Each layer of a move frame sits in its own block of stageFrameCounts[6][matchedTrick]
			// entries in trickLayerFrames[matchedTrick]. trickLayerCounts and stageFrameCounts[6] both hold 29 entries,
			// so matchedTrick must be 0 to 28. For matchedTrick 23 (4 layers, step 17), index 3 reads
			// entries 3, 20, 37 and 54.
			for (int j = 0; j < trickLayerCounts[matchedTrick]; j++) {
				frameImage = getFrameImage(trickLayerFrames[matchedTrick][stageFrame
						+ stageFrameCounts[6][matchedTrick] * j]);

				if (isFacingRight() && j != 0) {
					if (frameImage != null)
						frameImage.getWidth();
				}

				// The position is taken only from the first layer, so every layer is drawn at the
				// same point and stacks on the first. A layer with no image is skipped rather than
				// drawn.
				if (j == 0) {
					sx = riderScreenX;
					sy = riderScreenY;
				}
				if (frameImage != null) {
					if (mirrorFrame)
						graphics.drawRegion(frameImage, 0, 0,
								frameImage.getWidth(), frameImage.getHeight(),
								Sprite.TRANS_MIRROR, sx, sy, Graphics.TOP | Graphics.LEFT);
					else
						drawImageTopLeft(frameImage, sx, sy);
				}

			}
			break;

		case 7:
			graphics.setColor(255, 255, 255);
			frameImage = getFrameImage(poseFrameIndices[0]);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;

		case 8:
			graphics.setColor(255, 255, 255);
			frameImage = getFrameImage(poseFrameIndices[0]);
			if (mirrorFrame)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), Sprite.TRANS_MIRROR, riderScreenX, riderScreenY, Graphics.TOP | Graphics.LEFT);
			else
				drawImageTopLeft(frameImage, riderScreenX, riderScreenY);
			break;
		}
	}

	// white 27x27 frame at x 22 with the image centred inside
	private void drawIconBox(Image image, int x, int y) {
		graphics.setColor(16777215);
		graphics.drawRect(22, y - 1, 27, 27);
		drawImageTopLeft(image, 22 + absDiff(27, image.getWidth()) / 2,
				y + absDiff(27, image.getHeight()) / 2);
	}

	private void drawBackLabel(int y) {
		// 17 is HCENTER | TOP, so x 120 is the horizontal centre of the prompt.
		drawImageSafe(returnLabelImages[0], 120, y + 213, Graphics.TOP | Graphics.HCENTER);
	}

	private void drawSecondPrompt(int y) {
		drawImageSafe(returnLabelImages[0], 120, y + 213, Graphics.TOP | Graphics.HCENTER);
	}

	private void advanceIntro() {

		// The logo images are created once and loaded only into empty slots, so repeated calls do
		// not reload them.
		if (titleLogoImages == null) {
			titleLogoImages = new Image[2];
		}

		for (int i = 0; i < 2; i++) {

			if (titleLogoImages[i] == null)
				titleLogoImages[i] = loadImage("/logo" + (i) + ".png");
		}

		fillWhite();
		// animFrame starts at -1, so the first call lands on case 0, which shows only the white
		// fill.
		animFrame++;

		// animFrame is clamped at 41, so once the sequence reaches it, the last screen (cases 36
		// to 41) is redrawn on every later call.
		if (animFrame >= 41)
			animFrame = 41;

		switch (animFrame) {

		case 0:
			return;

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:

			int introFrame = animFrame;
			Image image = introImages[0];
			int calc = 0;

			// The first intro image moves left by a shrinking step each frame: 186, 129, 73, 59,
			// 44, 30, then 16.
			switch (introFrame) {
			case 1:
				calc = 186;
				break;
			case 2:
				calc = 129;
				break;
			case 3:
				calc = 73;
				break;
			case 4:
				calc = 59;
				break;
			case 5:
				calc = 44;
				break;
			case 6:
				calc = 30;
				break;
			case 7:
				calc = 16;
				break;
			}
			drawFramedImage(image, calc, 0);
			return;

		case 8:

			image = introImages[1];
			drawFramedImage(image, 11, 0);
			return;

		case 9:
			image = introImages[1];
			int b = 10;
			drawFramedImage(image, b, 0);
			int imageWidth = introImages[2].getWidth();
			image = introImages[2];
			// Across cases 9 to 12, the offset given for introImages[2] grows by 56 per frame (7,
			// 63, 119, 175).
			drawFramedImage(image, -absDiff(imageWidth, 7), 164);
			return;

		case 10:
			image = introImages[1];
			b = 7;
			drawFramedImage(image, b, 0);
			imageWidth = introImages[2].getWidth();
			image = introImages[2];
			drawFramedImage(image, -absDiff(imageWidth, 63), 164);
			return;

		case 11:
			image = introImages[1];
			b = 5;
			drawFramedImage(image, b, 0);
			imageWidth = introImages[2].getWidth();
			image = introImages[2];
			drawFramedImage(image, -absDiff(imageWidth, 119), 164);
			return;

		case 12:
			image = introImages[1];
			b = 2;
			drawFramedImage(image, b, 0);
			imageWidth = introImages[2].getWidth();
			image = introImages[2];
			drawFramedImage(image, -absDiff(imageWidth, 175), 164);
			return;

		case 13:
			image = introImages[1];
			int slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 223), 0);
			image = introImages[2];
			b = 29;
			drawFramedImage(image, b, 164);
			return;

		case 14:
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 223), 0);
			image = introImages[2];
			drawFramedImage(image, 31, 164);
			return;

		case 15:

			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 223), 0);
			image = introImages[3];
			drawFramedImage(image, 33, 164);
			return;

		case 16:
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 221), 0);
			image = introImages[3];
			drawFramedImage(image, 35, 164);
			image = introImages[4];
			drawFramedImage(image, 167, 88);
			return;

		case 17:
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 219), 0);
			image = introImages[3];
			drawFramedImage(image, 34, 164);

			image = introImages[4];
			drawFramedImage(image, 97, 88);
			return;

		case 18:
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			// From case 18, the top image rises by 15 px per frame while introImages[3] drops by
			// 15 px (179, 194, 209, ...).
			drawFramedImage(image, -absDiff(slideWidth, 217), -15);
			image = introImages[3];
			drawFramedImage(image, 45, 179);

			image = introImages[4];
			drawFramedImage(image, 7, 88);
			return;

		case 19:

			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 217), -30);
			image = introImages[3];
			drawFramedImage(image, 45, 194);

			image = introImages[4];
			drawFramedImage(image, 0, 88);
			return;

		case 20:

			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 217), -45);
			image = introImages[3];
			drawFramedImage(image, 45, 209);

			imageWidth = introImages[4].getWidth();
			image = introImages[4];
			drawFramedImage(image, -(imageWidth - 231), 88);
			return;

		case 21:
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 217), -60);
			image = introImages[3];
			drawFramedImage(image, 45, 224);

			imageWidth = introImages[4].getWidth();
			image = introImages[4];
			drawFramedImage(image, -absDiff(imageWidth, 225), 88);
			return;

		case 22:

			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 217), -75);
			image = introImages[3];
			drawFramedImage(image, 45, 239);

			imageWidth = introImages[4].getWidth();
			image = introImages[4];
			drawFramedImage(image, -absDiff(imageWidth, 152), 88);
			return;

		case 23:

			int bannerHeight = introImages[1].getHeight();
			image = introImages[1];
			slideWidth = introImages[1].getWidth();
			drawFramedImage(image, -absDiff(slideWidth, 217),
					-absDiff(bannerHeight, 1));

			image = introImages[3];
			drawFramedImage(image, 45, 305);

			imageWidth = introImages[4].getWidth();
			image = introImages[4];
			drawFramedImage(image, -absDiff(imageWidth, 83), 107);

			return;

		case 24:

			return;

		case 25:
			image = introImages[6];
			// introImages[6] moves in diagonally over three frames: (-120, 120), then (-80, 80),
			// then (0, 0).
			drawImageTopLeft(image, -120, 120);
			return;

		case 26:
			image = introImages[6];
			drawImageTopLeft(image, -80, 80);
			return;

		case 27:
			image = introImages[6];
			drawImageTopLeft(image, 0, 0);
			return;

		case 28:

			image = introImages[6];
			slideWidth = introImages[5].getWidth();
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];
			int imageHeight = introImages[5].getHeight();
			// introImages[5] closes in on the bottom-right corner by 50 px per frame on both axes
			// (200, 150, 100, 50, 0). With a 240 px wide canvas and a 40 px wide image, this frame
			// puts it at x 0.
			drawImageTopLeft(image, iWidth - slideWidth - 200, iHeight - imageHeight + 200);

			return;

		case 29:

			image = introImages[6];
			slideWidth = introImages[5].getWidth();

			drawImageTopLeft(image, 0, 0);

			image = introImages[5];

			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - slideWidth - 150, iHeight - imageHeight + 150);

			return;

		case 30:

			image = introImages[6];
			slideWidth = introImages[5].getWidth();
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];

			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - slideWidth - 100, iHeight - imageHeight + 100);

			return;

		case 31:

			image = introImages[6];
			slideWidth = introImages[5].getWidth();
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];

			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - slideWidth - 50, iHeight - imageHeight + 50);

			return;

		case 32:

			image = introImages[6];
			slideWidth = introImages[5].getWidth();
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];

			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - slideWidth, iHeight - imageHeight);

			return;

		case 33:
			image = introImages[6];
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];
			imageWidth = introImages[5].getWidth();
			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - imageWidth, iHeight - imageHeight);

			if (!isAltLayoutLanguage()) {
				image = introImages[7];
				drawImageTopLeft(image, 1, 121);
				return;
			}

			break;

		case 34:
			image = introImages[6];
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];
			imageWidth = introImages[5].getWidth();
			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - imageWidth, iHeight - imageHeight);

			if (!isAltLayoutLanguage()) {
				image = introImages[7];
				drawImageTopLeft(image, 1, 121);
				return;
			}

			break;

		case 35:
			image = introImages[6];
			drawImageTopLeft(image, 0, 0);

			image = introImages[5];
			imageWidth = introImages[5].getWidth();
			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - imageWidth, iHeight - imageHeight);

			if (!isAltLayoutLanguage()) {
				image = introImages[7];
				drawImageTopLeft(image, 1, 121);
				return;
			}

			break;
			
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
			// Anchor 0 is treated by Graphics as TOP | LEFT.
			graphics.drawImage(titleLogoImages[1],0,0,0);
			
			
			if (!isAltLayoutLanguage()) {
				image = introImages[7];
				drawImageTopLeft(image, 0, 121);
				drawImageSafe(introImages[8], 120, 131,  Graphics.TOP | Graphics.HCENTER);
			} else {
				
				drawImageTopLeft(titleLogoImages[1], 1, 121);
			}
			
			drawImageTopLeft(introImages[7], 0, 281);

			// The prompt is drawn only while count is below 5.
			if (blinkCycle < 5)
				drawImageSafe(pressAnyKeyImages[0], 120, 275, Graphics.TOP | Graphics.HCENTER);
			drawImageTopLeft(titleLogoImages[0], iWidth -titleLogoImages[0].getWidth() - 10,iHeight -titleLogoImages[0].getHeight() - 50);

			return;

		case 42:

			drawImageTopLeft(introImages[6], 0, 0);

			image = introImages[5];
			imageWidth = introImages[5].getWidth();
			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - imageWidth, iHeight - imageHeight);

			graphics.setColor(0x000000);
			graphics.fillRect(0, 120, iWidth, 65);

			break;

		case 43:

			drawImageTopLeft(introImages[6], 0, 0);

			image = introImages[5];
			imageWidth = introImages[5].getWidth();
			imageHeight = introImages[5].getHeight();
			drawImageTopLeft(image, iWidth - imageWidth, iHeight - imageHeight);

			graphics.setColor(0x000000);

			graphics.fillRect(0, 106, iWidth, 88);

			break;

		case 44:
		case 45:

			graphics.setColor(0x000000);

			graphics.fillRect(0, 0, iWidth, iHeight);

			break;

		case 46:

			return;

		case 47:
			drawBackgroundTiles();
			drawMenuFrame(200, 0);
			return;

		case 48:
			drawBackgroundTiles();
			drawMenuFrame(100, 0);
			return;

		case 49:

			drawBackgroundTiles();
			drawMenuFrame(0, 0);
			drawImageTopLeft(topTitleImage, 0, 0);

			break;

		case 51:

			drawBackgroundTiles();
			drawRightCorner();
			drawMenuFrame(0, 0);
			drawImageTopLeft(topTitleImage, 0, 0);
			break;

		case 52:
			drawBackgroundTiles();
			drawLeftCorner();
			drawRightCorner();
			drawMenuFrame(0, 0);
			drawImageTopLeft(topTitleImage, 0, 0);
			break;

		case 53:
			showMainMenu();
			return;
		}

	}

	private void drawFramedImage(Image image, int x, int y) {
		graphics.setColor(0x000000);
		// drawRect covers width + 1 pixels, so starting one pixel out with size + 1 gives a
		// one-pixel border that touches the image on all sides.
		graphics.drawRect(x - 1, y - 1, image.getWidth() + 1, image.getHeight() + 1);
		drawImageTopLeft(image, x, y);
	}

    /**
     * When addGmgProperty is "true", a MORE GAMES entry is listed fourth and every later entry
     * moves down. For that reason, the cursor y for a mainMenuIndex value depends on this flag.
     */
    private void showMainMenu() {
        this.drawMenuBackground();
        // addGmgProperty must be set before painting, since equals is called on it. Only the exact
        // string "true" selects these cursor positions.
        if (addGmgProperty.equals("true")) {
            switch (this.mainMenuIndex) {
                case 0:
                    this.drawRowCursor(62);
                    break;
                case 1:
                    this.drawRowCursor(88);
                    break;
                case 2:
                    this.drawRowCursor(114);
                    break;
                case 3:
                    this.drawRowCursor(138);
                    break;
                case 4:
                    this.drawRowCursor(162);
                    break;
                case 5:
                    this.drawRowCursor(188);
                    break;
                case 6:
                    this.drawRowCursor(218);
                    break;
                case 7:
                    this.drawRowCursor(246);
                    break;
                case 8:
                    this.drawRowCursor(266);
                    break;

            }

        } else {
            switch (this.mainMenuIndex) {
                case 0:
                    this.drawRowCursor(62);
                    break;
                case 1:
                    this.drawRowCursor(88);
                    break;
                case 2:
                    this.drawRowCursor(114);
                    break;
                case 3:
                    this.drawRowCursor(138);
                    break;
                case 4:
                    this.drawRowCursor(142);
                    break;
                case 5:
                    this.drawRowCursor(166);
                    break;
                case 6:
                    this.drawRowCursor(192);
                    break;
                case 7:
                    this.drawRowCursor(222);
                    break;
                case 8:
                    this.drawRowCursor(246);
                    break;

            }
        }
        // topTitleImage is drawn after the cursor, so it is painted over it.
        drawImageTopLeft(this.topTitleImage, 0, 0);
        this.graphics.setFont(this.smallBoldFont);
        this.graphics.setColor(16316671);
        // languageId 0 is English, 1 is French, and any other value is Spanish. Anchor 17 is
        // HCENTER | TOP, so each line is centred on iWidth / 2.
        this.graphics.drawString(languageId == 0 ? "CHALLENGE" : languageId == 1 ? "D\u00c9FI" : "DESAF\u00cdO", iWidth / 2, 64, Graphics.TOP | Graphics.HCENTER);
        this.graphics.drawString(languageId == 0 ? "QUICK START" : languageId == 1 ? "JEU RAPIDE" : "INICIO R\u00c1PIDO", iWidth / 2, 92, Graphics.TOP | Graphics.HCENTER);
        this.graphics.drawString(languageId == 0 ? "SKILL PRACTICE" : languageId == 1 ? "ENTRA\u00ceNEMENT TRICKS  " : "PR\u00c1CT. DE HABILIDAD", iWidth / 2, 117, Graphics.TOP | Graphics.HCENTER);
        // Only the exact string "false" leaves out MORE GAMES. Any other value lists it.
        if (addGmgProperty.equals("false")) {
            this.graphics.drawString(languageId == 0 ? "ITEM SHOP" : languageId == 1 ? "BOUTIQUE" : "TIENDA", iWidth / 2, 142, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "ARCHIVE" : languageId == 1 ? "ARCHIVE" : "ARCHIVO", iWidth / 2, 164, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "OPTIONS" : languageId == 1 ? "OPTIONS" : "OPCI\u00d3N", iWidth / 2, 190, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "HELP" : languageId == 1 ? "AIDE" : "AYUDA", iWidth / 2, 220, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "EXIT" : languageId == 1 ? "QUITTER" : "SALIR", iWidth / 2, 246, Graphics.TOP | Graphics.HCENTER);

        } else {
            this.graphics.drawString(languageId == 0 ? "MORE GAMES" : languageId == 1 ? "PLUS DES JEUX" : "M\u00c1S JUEGOS", iWidth / 2, 142, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "ITEM SHOP" : languageId == 1 ? "BOUTIQUE" : "TIENDA", iWidth / 2, 164, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "ARCHIVE" : languageId == 1 ? "ARCHIVE" : "ARCHIVO", iWidth / 2, 190, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "OPTIONS" : languageId == 1 ? "OPTIONS" : "OPCI\u00d3N", iWidth / 2, 220, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "HELP" : languageId == 1 ? "AIDE" : "AYUDA", iWidth / 2, 246, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString(languageId == 0 ? "EXIT" : languageId == 1 ? "QUITTER" : "SALIR", iWidth / 2, 268, Graphics.TOP | Graphics.HCENTER);

        }
        // Draws a band from y 63 to 143 over the menu, with white rules at its top and bottom.
        if (this.quitPromptOpen) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 63, iWidth, 80);
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 63, iWidth, 3);
            this.graphics.fillRect(0, 140, iWidth, 3);
            this.graphics.drawImage(this.quitPromptImages[1], iWidth / 2, 73, Graphics.TOP | Graphics.HCENTER);
            // quitPromptImages[4] is shown through two 33-pixel clip windows. Its columns 0..32 and
            // 167..199 are joined side by side, at x 54 when quitYesSelected is set and at x 134
            // otherwise.
            if (quitYesSelected) {
                this.graphics.setClip(54, 103, 33, this.quitPromptImages[4].getHeight());
                drawImageTopLeft(this.quitPromptImages[4], 54, 103);
                this.graphics.setClip(87, 103, 33, this.quitPromptImages[4].getHeight());
                drawImageTopLeft(this.quitPromptImages[4], -80, 103);
            } else {
                this.graphics.setClip(134, 103, 33, this.quitPromptImages[4].getHeight());
                drawImageTopLeft(this.quitPromptImages[4], 134, 103);
                this.graphics.setClip(167, 103, 33, this.quitPromptImages[4].getHeight());
                drawImageTopLeft(this.quitPromptImages[4], 0, 103);
            }
            // The clip stays on the Graphics, so it has to be widened again before the remaining
            // frames are drawn.
            this.graphics.setClip(0, 0, 240, 306);
            this.graphics.drawImage(this.quitPromptImages[2], 66, 108, 0);
            this.graphics.drawImage(this.quitPromptImages[3], 148, 108, 0);
        }

    }

    /**
     * Fills a 90-pixel-tall band at y, symmetric about x 120. From the outside in it has grey
     * 85 for 14 pixels, grey 60 for 14, grey 38 for 40, and black across the middle 104 (68..172).
     */
    private void drawPanels(int index, int y) {
        int bandWidth = 14;
        graphics.setColor(85, 85, 85);
        graphics.fillRect(0, y, bandWidth, 90);
        graphics.fillRect(226, y, bandWidth, 90);
        graphics.setColor(60, 60, 60);
        graphics.fillRect(14, y, bandWidth, 90);
        graphics.fillRect(212, y, bandWidth, 90);
        graphics.setColor(38, 38, 38);
        graphics.fillRect(28, y, 40, 90);
        graphics.fillRect(172, y, 40, 90);
        graphics.setColor(0);
        int xStart = 68;
        int graphicWidth = 104;
        graphics.fillRect(xStart, y, graphicWidth, 90);
    }

    /**
     * Every call moves all copies 10 pixels right, so the scroll speed depends on how often this
     * runs per frame. stripX is shared by the HUD strip and the track banner, and both
     * advance it.
     */
    private void drawScrollingStrip(Image image, int startPosition) {
        int last = (this.stripX.length - 1);
        for (int i = 0; i < this.stripX.length; i++) {
            this.stripX[i] += 10;
            // Each copy is drawn twice, at startPosition + 66 and mirrored at 228 - startPosition,
            // so a larger startPosition moves the two rows toward each other.
            drawImageTopLeft(image, this.stripX[i], startPosition + 66);
            drawImageTopLeft(image, this.stripX[i], 228 - startPosition);
        }
        // Once the rightmost copy reaches iWidth it is overwritten as entries shift one slot
        // right. A new leading copy goes image width plus 12 pixels left of the old first one.
        // With iWidth 240, the initial last entry 232 becomes 242 on the first call and is
        // recycled at once.
        if (this.stripX[last] >= iWidth) {
            for (int i = this.stripX.length - 1; i > 0; i--) {
                this.stripX[i] = this.stripX[i - 1];
            }
            this.stripX[0] = this.stripX[0] - image.getWidth() - 12;
        }
    }

    /**
     * Maps track 0..5 to a panel offset, and any other value uses 0. The scrolling strip follows
     * the same offset.
     */
    private void drawClosingPanelsWithStrip(int step) {
        int offset = 0;
        switch (step) {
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
        this.drawScrollingStrip(this.resultStripImages[0], offset);
    }

    /**
     * Uses its own offset table and draws no scrolling strip.
     */
    private void drawClosingPanels(int step) {
        int offset = 0;
        switch (step) {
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
     * positive offset narrows the open gap and a negative one widens it. With iHeight 306 and
     * offset 64, the bands start at -26, 64, 152 and 242.
     */
    private void drawPanelRows(int offset) {
        drawPanels(0, offset - 90);
        drawPanels(0, offset + 0);
        drawPanels(0, iHeight - 90 - offset);
        drawPanels(0, iHeight - offset);
    }

    /**
     * Stages 0..14 alternate between resultWinImages[0] and [1] by parity. stage must not be negative,
     * since a negative stage % 2 gives -1.
     */
    private void drawEndingScreen(int frame) {
        this.fillWhite();
        if (frame < 6) {
            drawImageTopLeft(this.resultWinImages[frame % 2], 0, 90);
            drawImageTopLeft(this.resultWinImages[2], 100, 238);
            this.drawClosingPanelsWithStrip(0);
        } else if (frame < 9) {
            drawImageTopLeft(this.resultWinImages[frame % 2], 0, 90);
            // For stages 6..8, resultWinImages[2] moves 50 pixels per stage, to x 150, 200 and 250.
            drawImageTopLeft(this.resultWinImages[2], 100 + (50 * (frame - 5)), 238);
            this.drawClosingPanelsWithStrip(0);
        } else if (frame < 15) {
            drawImageTopLeft(this.resultWinImages[frame % 2], 0, 90);
            drawImageTopLeft(this.resultWinImages[2], 100, 238);
            switch (frame) {
                case 9:
                    this.drawClosingPanelsWithStrip(1);
                    break;
                case 10:
                    this.drawClosingPanelsWithStrip(2);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    this.drawClosingPanelsWithStrip(3);
                    break;
            }
        } else {
            this.fillBlack();
            switch (frame) {
                // Stage 79 shows only endingImages[1]. Every other stage from 15 up also adds
                // endingImages[0] below it.
                case 79:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 80:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.endingImages[0], iWidth / 2, 179, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 81:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.endingImages[0], iWidth / 2, 179, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 82:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.endingImages[0], iWidth / 2, 179, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 83:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.endingImages[0], iWidth / 2, 179, Graphics.TOP | Graphics.HCENTER);
                    break;
                default:
                    this.drawImageSafe(this.endingImages[1], iWidth / 2, 69, Graphics.TOP | Graphics.HCENTER);
                    this.drawImageSafe(this.endingImages[0], iWidth / 2, 179, Graphics.TOP | Graphics.HCENTER);
                    break;
            }
            this.drawImageSafe(this.endingTitleImages[0], 120, 200, Graphics.TOP | Graphics.HCENTER);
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
        int pip = 0;
        // The remaining time is 90 minus roundClock, held at 0 once roundClock passes 90.
        int alphaValue = 90 - this.roundClock;
        if (alphaValue < 0) {
            alphaValue = 0;
        }
        // sub-states 7 and 8 use the framed trick layout
        if (this.playPhase == 7 || this.playPhase == 8) {
            this.drawPanels(0, 0);
            this.drawPanels(0, this.iHeight - 90);
            if (isTaskPlay() || this.playSubState == 3) {
                drawImageTopLeft(this.skillCommandImage, 3, 14);
                loadSkillIcons();
                graphics.setFont(smallBoldFont);
                graphics.setColor(0xf8f8ff);
                graphics.drawString(this.trickNames[skillTrickIndices[targetTrick]], 59, 14, 0);
            } else {
                drawImageTopLeft(this.hudImages[0], 13, 9);
            }
            if (isTaskPlay() || this.playSubState == 3) {
                // -6 marks an empty position in a trick sequence, and no card is drawn for it.
                for (n = 0; n < this.trickKeySequences[this.targetTrick].length; ++n) {
                    if (this.trickKeySequences[this.targetTrick][n] != -6) {
                        drawImageTopLeft(this.hudImages[2], 9 + n * 27, 32);
                        drawNumber(this.cardDigits, this.trickKeySequences[this.targetTrick][n], 17 + n * 27, 37, 1, 2);
                    }
                }
            }
            for (n = 0; n < this.enteredKeys.length; ++n) {
                // -1 marks an empty slot. No slots are drawn while interruptPaused is set.
                if (!interruptPaused && this.enteredKeys[n] != -1) {
                    drawImageTopLeft(this.hudImages[2], 9 + n * 17, 257);
                    drawNumber(this.cardDigits, this.enteredKeys[n], 17 + n * 17, 262, 1, 2);
                }
            }
            if (this.trickAccepted) {
                drawImageTopLeft(this.hudImages[8], 154, 256);
            } else {
                // tutorialStepIndex values 13 to 15 always show the digit 3 instead of inputSecondsLeft.
                if (tutorialStepIndex == 13 || tutorialStepIndex == 14 || tutorialStepIndex == 15) {
                    this.drawNumber(this.countdownDigits, 3, 154, 245, 1, 1);
                } else {
                    this.drawNumber(this.countdownDigits, this.inputSecondsLeft, 154, 245, 1, 1);
                }
                drawImageTopLeft(this.clockDigits[10], 177, 265);
                if (this.trickPanelOpened == 0) {
                    this.drawNumber(this.clockDigits, 0, 202, 265, 2, 0);
                } else if (this.inputSecondsLeft == 0) {
                    // This runs only while volume is in 3..10. It drops by one per draw, so
                    // the animation stops once it reaches 2.
                    if (this.frameDelay <= 10 && this.frameDelay > 2) {
                        // trickTimeoutFraction steps 5, 10 ... 55 and then wraps to 0, so the shown value
                        // cycles 54, 49 ... 4, 59. It stays frozen while interruptPaused is set.
                        if (this.trickTimeoutFraction < 54) {
                            if (!this.interruptPaused) {
                                this.trickTimeoutFraction += 5;
                            }
                        } else {
                            this.trickTimeoutFraction = 0;
                        }
                        this.drawNumber(this.clockDigits, 59 - this.trickTimeoutFraction, 202, 265, 2, 0);
                        --this.frameDelay;
                        if (this.frameDelay < 0) {
                            this.frameDelay = 0;
                        }
                    } else {
                        this.drawNumber(this.clockDigits, 0, 202, 265, 2, 0);
                    }
                } else if (this.playPhase == 8) {
                    this.drawNumber(this.clockDigits, 0, 202, 265, 2, 0);
                } else if (this.playSubState == 3 || this.playSubState == 2) {
                    this.drawNumber(this.clockDigits, 0, 202, 265, 2, 0);
                } else {
                    // This wraps the same way as trickTimeoutFraction, but is driven by trickClockFraction.
                    if (this.trickClockFraction < 54) {
                        if (!this.interruptPaused) {
                            this.trickClockFraction += 5;
                        }
                    } else {
                        this.trickClockFraction = 0;
                    }
                    this.drawNumber(this.clockDigits, 59 - this.trickClockFraction, 202, 265, 2, 0);
                }
            }
            this.drawScrollingStrip(this.hudImages[7], 0);
            if (this.playPhase == 8 && !this.trickAccepted && this.actionLabel != 8) {
                drawImageTopLeft(this.judgeImages[4], 42, 60);
            }
            if (this.actionLabel == 8) {
                this.drawResultMessage();
            }
        } else {
            int barTileWidth = this.hudImages[1].getWidth();
            // One tile more than iWidth divided by the tile width is drawn, even when the
            // division is exact. With 240 and 48, six tiles are drawn.
            int barTileCount = iWidth / barTileWidth + 1;
            for (n = 0; n < barTileCount; ++n) {
                drawImageTopLeft(this.hudImages[1], barTileWidth * n, iHeight - this.hudImages[1].getHeight());
            }
            n = 0;
            int[] pipBaseY = {280, 280, 280, 280, 280, 280, 280, 277, 275, 270};
            int[] pipImageIndex = {8, 8, 7, 6, 5, 4, 3, 2, 1, 0};
            // At most ten life pips are drawn, whatever energyLevel holds.
            if (this.energyLevel > 10) {
                n = 10;
            } else {
                n = this.energyLevel;
            }
            this.graphics.setColor(0);
            for (pip = 0; pip < 10; ++pip) {
                if (n > pip) {
                    // Each pip sits at x 120 + 9·pip, and pipImageIndex picks pip images in reverse order.
                    // The y is pipBaseY[pip] - 35: 245 for the first seven pips, then 242, 240 and
                    // 235.
                    this.drawImageTopLeft(this.lifePipImages[pipImageIndex[pip]], 120 + pip * 9, pipBaseY[pip] - 20 - 15);
                }
            }
            // At four or fewer, the low-life icon alternates between x 187 and 186 on even and odd
            // tileHeight, which makes it shake.
            if (this.energyLevel <= 4) {
                if (this.tileHeight % 2 == 0) {
                    this.drawImageTopLeft(this.lowEnergyIcon, 187, 247);
                } else {
                    this.drawImageTopLeft(this.lowEnergyIcon, 186, 247);
                }
            }
            // mode 2 hides the whole timer block.
            if (this.mode != 2) {
                // gameState 18 shows the timer as a fixed 00.
                if (this.gameState == 18) {
                    this.drawNumber(this.countdownDigits, 0, 11, 240, 2, 1);
                    drawImageTopLeft(this.clockDigits[10], 65, 250);
                } else if (this.playSubState != 0) {
                    // For remaining values 1 to 10, a red band and timeoutImages[1] are drawn before
                    // the number.
                    if (alphaValue <= 10 && alphaValue > 0) {
                        this.graphics.setColor(0xff0000);
                        this.graphics.fillRect(0, 225, 245, 15);
                        this.drawImageSafe(this.timeoutImages[1], 120, 227, Graphics.TOP | Graphics.HCENTER);
                    }
                    this.drawNumber(this.countdownDigits, alphaValue, 11, 240, 2, 1);
                    drawImageTopLeft(this.clockDigits[10], 65, 255);
                } else {
                    // In state 0 the timer shows a fixed 90.
                    this.drawNumber(this.countdownDigits, 90, 11, 245, 2, 1);
                    drawImageTopLeft(this.clockDigits[10], 65, 265);
                }
                if (this.playSubState == 1) {
                    if (this.gameState == 18 || this.mode == 2) {
                        this.drawNumber(this.clockDigits, 0, 85, 255, 2, 0);
                    } else {
                        if (roundClockFraction < 54) {
                            if (!interruptPaused) {
                                roundClockFraction += 5;
                            }
                        } else {
                            roundClockFraction = 0;
                        }
                        this.drawNumber(this.clockDigits, 59 - roundClockFraction, 85, 255, 2, 0);
                    }
                } else {
                    this.drawNumber(this.clockDigits, 0, 85, 255, 2, 0);
                }
            }
        }
    }

    /**
     * The top bar is skipped in sub-states 7 and 8 and when gameState is 18.
     */
    private void drawTopBar() {
        if (this.playPhase == 7 || this.playPhase == 8 || this.gameState == 18) {
            return;
        }
        if (this.mode == 1) {
            if (this.taskRound || this.playSubState == 3) {
                this.drawHeaderBox(4, 3, this.roundScore);
            } else if (this.playSubState == 2 || this.playSubState == 6) {
                this.drawHeaderBox(4, 3, this.roundScore);
            } else {
                byte state = this.playSubState;
                this.drawHeaderBox(4, 3, this.roundScore);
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
            this.drawNumber(this.smallDigits, this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1, 100, 3, 3, 3);
        } else if (this.mode == 2) {
            this.drawImageTopLeft(this.practiceLabelImages[0], 4, 6);
        } else {
            this.drawHeaderBox(154, 3, this.roundScore);
            if(mode == 0) {
                drawImageTopLeft(scoreLabelImages[1], 4, 3);
                // highScore is drawn as four digits, so it must stay below 10000.
                drawNumber(this.smallDigits, highScore, scoreLabelImages[1].getWidth() + 8, 5, 4, 3);
            }
        }
    }

    /**
     * The box goes at x + 5, y 3, and value is drawn as four digits at x + 52, so value must be
     * 0..9999. y does not change the position.
     */
    private void drawHeaderBox(int x, int y, int value) {
        drawImageTopLeft(this.scoreLabelImages[0], x - 5 + 10, 3);
        this.drawNumber(this.smallDigits, value, x + 52, 3, 4, 3);
    }

    /**
     * Draws value as exactly the given number of digit images from digitImages, left to right from x at y, padded
     * with zeros: value 7 with n5 2 draws 0 then 7. value must lie in 0 .. 10^n5 - 1, because a
     * larger leading digit or a negative remainder would index outside 0..9 of digitImages.
     */
    // The skill pages' trick stats: one or two digits at the 5 px step.
    private void drawNumber(Image[] digitImages, int value, int x, int y) {
        drawNumber(digitImages, value, x, y, digitCount(value), 5);
    }

    private void drawNumber(Image[] digitImages, int value, int x, int y, int digits, int spacing) {
        int offset = 0;
        // spacing sets the step between digit images: 0→15, 1→35, 2→14, 3→8, 4→7, 5→5 pixels. Any other
        // value leaves it at 0, so all digits land on the same spot.
        switch (spacing) {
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
        int xOffset = 0;
        int digitIndex = 0;
        int numDigits = digits;
        int remaining = value;
        int placeValue = 1;
        int[] digitValues = new int[numDigits];
        // placeValue starts at 10^(digits-1). For value 305 and digits 3 it is 100, giving the digits 305/100 =
        // 3, 5/10 = 0 and 5/1 = 5.
        for (digitIndex = 0; digitIndex < numDigits - 1; ++digitIndex) {
            placeValue *= 10;
        }
        // split the value into the given number of digits, most significant first
        for (digitIndex = 0; digitIndex < numDigits; ++digitIndex) {
            int digitValue = remaining / placeValue;
            int remainder = remaining % placeValue;
            placeValue /= 10;
            remaining = remainder;
            digitValues[digitIndex] = digitValue;
        }
        int[] digitsToDraw = digitValues;
        for (digitIndex = 0; digitIndex < digits; ++digitIndex) {
            if (digitIndex != 0) {
                xOffset += offset;
            }
            drawImageTopLeft(digitImages[digitsToDraw[digitIndex]], x + xOffset, y);
        }
    }

    /**
     * Tile counts round up so that partial tiles cover the right and bottom edges. For example,
     * 240 pixels with 64-pixel tiles gives 4 columns.
     */
    private void drawBackgroundTiles() {
        int nx = 0;
        int ny = 0;
        int imageWidth = this.menuTileImages[0].getWidth();
        int imageHeight = this.menuTileImages[0].getHeight();
        int widthCount = 0;
        if (iWidth % imageWidth != 0) {
            widthCount = iWidth / imageWidth + 1;
        } else {
            widthCount = iWidth / imageWidth;
        }
        int heightCount = 0;
        if (iHeight % imageHeight != 0) {
            heightCount = iHeight / imageHeight + 1;
        } else {
            heightCount = iHeight / imageHeight;
        }
        for (ny = 0; ny < heightCount; ++ny) {
            for (nx = 0; nx < widthCount; ++nx) {
                drawImageTopLeft(this.menuTileImages[0], nx * imageWidth, ny * imageHeight);
            }
        }

    }

    private void drawMenuFrame(int x, int y) {
        this.graphics.setColor(0);
        this.graphics.fillRect(x + 5 + this.menuFrameImages[0].getWidth(), 25 + this.menuFrameImages[1].getHeight(), 137, this.menuFrameImages[2].getHeight() + 55);
        this.graphics.fillRect(x + this.menuCornerImages[0].getWidth() + this.menuCornerImages[1].getWidth(), iHeight - this.menuFrameImages[3].getHeight(), iWidth - (this.menuCornerImages[0].getWidth() + this.menuCornerImages[1].getWidth()), this.menuFrameImages[3].getHeight());
        drawImageTopLeft(this.menuFrameImages[0], x + 5, iHeight - this.menuFrameImages[0].getHeight());
        drawImageTopLeft(this.menuFrameImages[1], x + 5 + this.menuFrameImages[0].getWidth(), 25);
        drawImageTopLeft(this.menuFrameImages[2], x + iWidth - this.menuFrameImages[2].getWidth(), 25 + this.menuFrameImages[1].getHeight());
        drawImageTopLeft(this.menuFrameImages[3], x + 5 + this.menuFrameImages[0].getWidth(), iHeight - this.menuFrameImages[3].getHeight());
    }

    private void drawLeftCorner() {
        drawImageTopLeft(this.menuCornerImages[0], 0, iHeight - this.menuCornerImages[0].getHeight());
    }

    private void drawRightCorner() {
        // The right corner starts where the left corner image ends.
        drawImageTopLeft(this.menuCornerImages[1], this.menuCornerImages[0].getWidth(), iHeight - this.menuCornerImages[1].getHeight());
    }

    /**
     * Tiles are drawn first, then the corners, then the footer over them.
     */
    private void drawMenuBackground() {
        this.drawBackgroundTiles();
        this.drawLeftCorner();
        this.drawRightCorner();
        this.drawMenuFrame(0, 0);
    }

    /**
     * Draws a 3-pixel-tall bar, widthAdjust + 45 wide, at x offset + 104 on the row for bracketSlot 0..7, in the
     * current colour. Any other bracketSlot draws nothing.
     */
    private void drawBracketFirstLine(int offset, int widthAdjust, int py) {
        switch (bracketSlot) {
            case 0:
                this.graphics.fillRect(offset + 104, 63, widthAdjust + 45, 3);
                break;
            case 1:
                this.graphics.fillRect(offset + 104, 92, widthAdjust + 45, 3);
                break;
            case 2:
                this.graphics.fillRect(offset + 104, 113, widthAdjust + 45, 3);
                break;
            case 3:
                this.graphics.fillRect(offset + 104, 142, widthAdjust + 45, 3);
                break;
            case 4:
                this.graphics.fillRect(offset + 104, 163, widthAdjust + 45, 3);
                break;
            case 5:
                this.graphics.fillRect(offset + 104, 192, widthAdjust + 45, 3);
                break;
            case 6:
                this.graphics.fillRect(offset + 104, 213, widthAdjust + 45, 3);
                break;
            case 7:
                this.graphics.fillRect(offset + 104, 242, widthAdjust + 45, 3);
                break;
        }
    }

	/**
	 * bracketSlot selects a fixed row. Rows alternate steps of 29 and 21, so each pair of slots
	 * spans 50 pixels. Slots outside 0..7 draw nothing.
	 */
	private void drawBracketFirstLabel(int i, int j, boolean showBanner, int py) {
		switch (bracketSlot) {
		case 0:
			drawYouLabel(j + 149, 63, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 63, i, animFrame);
			break;

		case 1:
			drawYouLabel(j + 149, 92, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 92, i, animFrame);
			break;

		case 2:
			drawYouLabel(j + 149, 113, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 113, i, animFrame);
			break;
		case 3:
			drawYouLabel(j + 149, 142, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 142, i, animFrame);
			break;
		case 4:
			drawYouLabel(j + 149, 163, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 163, i, animFrame);
			break;
		case 5:
			drawYouLabel(j + 149, 192, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 192, i, animFrame);
			break;
		case 6:
			drawYouLabel(j + 149, 213, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 213, i, animFrame);
			break;
		case 7:
			drawYouLabel(j + 149, 242, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 149, 242, i, animFrame);
			break;

		default:
			break;
		}
	}

	/**
	 * Even slots draw a 15-pixel bar from the row top. Odd slots draw a 20-pixel bar that overlaps
	 * the even one, for example 63..78 and 75..95.
	 */
	private void drawBracketFirstLink(int i, int k) {
		switch (bracketSlot) {
		case 0:
			graphics.fillRect(i + 146, 63, 3, 15);
			break;
		case 1:
			graphics.fillRect(i + 146, 75, 3, 20);
			break;
		case 2:
			graphics.fillRect(i + 146, 113, 3, 15);
			break;
		case 3:
			graphics.fillRect(i + 146, 125, 3, 20);
			break;
		case 4:
			graphics.fillRect(i + 146, 163, 3, 15);
			break;
		case 5:
			graphics.fillRect(i + 146, 175, 3, 20);
			break;
		case 6:
			graphics.fillRect(i + 146, 213, 3, 15);
			break;
		case 7:
			graphics.fillRect(i + 146, 225, 3, 20);
			break;
		}
	}

	/**
	 * Each pair of slots shares one line at y 75, 125, 175 or 225. With j = 0 it is 25 wide and
	 * ends at i + 174, where drawBracketSecondLink draws.
	 */
	private void drawBracketSecondLine(int i, int j, int k) {
		switch (bracketSlot) {
		case 0:
		case 1:
			graphics.fillRect(i + 149, 75, j + 25, 3);
			break;
		case 2:
		case 3:
			graphics.fillRect(i + 149, 125, j + 25, 3);
			break;
		case 4:
		case 5:
			graphics.fillRect(i + 149, 175, j + 25, 3);
			break;
		case 6:
		case 7:
			graphics.fillRect(i + 149, 225, j + 25, 3);
			break;
		}
	}

	private void drawBracketSecondLabel(int i, int j, boolean showBanner, int py) {
		switch (bracketSlot) {
		case 0:
			drawYouLabel(j + 174, 75, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 75, i, animFrame);
			break;
		case 1:
			drawYouLabel(j + 174, 75, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 75, i, animFrame);
			break;
		case 2:
			drawYouLabel(j + 174, 125, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 125, i, animFrame);
			break;
		case 3:
			drawYouLabel(j + 174, 125, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 125, i, animFrame);
			break;
		case 4:
			drawYouLabel(j + 174, 175, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 175, i, animFrame);
			break;
		case 5:
			drawYouLabel(j + 174, 175, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 175, i, animFrame);
			break;
		case 6:
			drawYouLabel(j + 174, 225, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 225, i, animFrame);
			break;
		case 7:
			drawYouLabel(j + 174, 225, i, animFrame);
			if (showBanner)
				drawWonBanner(j + 174, 225, i, animFrame);
			break;
		}
	}

	/**
	 * j == 0 draws only a 3x3 joint. Otherwise the segment links the pair's line to the shared
	 * row. For example, slots 0/1 run from 75 down to 104, overlapping the row at 101..104, and
	 * slots 2/3 run from 101 down to 128, reaching their line at 125.
	 */
	private void drawBracketSecondLink(int i, int j, int k) {
		switch (bracketSlot) {
		case 0:
		case 1:
			if (j == 0)
				graphics.fillRect(i + 174, 75, 3, 3);
			else
				graphics.fillRect(i + 174, 75, 3, 29);
			break;
		case 2:
		case 3:
			if (j == 0)
				graphics.fillRect(i + 174, 125, 3, 3);
			else
				graphics.fillRect(i + 174, 101, 3, 27);
			break;
		case 4:
		case 5:
			if (j == 0)
				graphics.fillRect(i + 174, 175, 3, 3);
			else
				graphics.fillRect(i + 174, 175, 3, 32);
			break;
		case 6:
		case 7:
			if (j == 0)
				graphics.fillRect(i + 174, 225, 3, 3);
			else
				graphics.fillRect(i + 174, 204, 3, 24);
			break;
		}
	}

	/**
	 * Starts at i + 177, just right of the 3-wide tick. With j = 0 it ends at i + 195, where the
	 * bar and icon sit.
	 */
	private void drawBracketThirdLine(int i, int j, int k) {
		switch (bracketSlot) {
		case 0:
		case 1:
		case 2:
		case 3:
			graphics.fillRect(i + 177, 101, j + 18, 3);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			graphics.fillRect(i + 177, 204, j + 18, 3);
			break;
		}
	}

	private void drawBracketThirdLabel(int i, int j, int k) {
		switch (bracketSlot) {
		case 0:
		case 1:
		case 2:
		case 3:
			drawYouLabel(j + 195, 101, i, animFrame);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			drawYouLabel(j + 195, 204, i, animFrame);
			break;
		}
	}

	/**
	 * The upper span 101..154 and the lower span 151..207 both cover y 152, where drawBracketFinalLabel
	 * places the final pointer.
	 */
	private void drawBracketThirdLink(int i, int j) {
		switch (bracketSlot) {
		case 0:
		case 1:
		case 2:
		case 3:
			graphics.fillRect(i + 195, 101, 3, 53);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			graphics.fillRect(i + 195, 151, 3, 56);
			break;
		}
	}

	/**
	 * Both halves mark the same spot. The banner at 131 sits above the pointer at 152.
	 */
	private void drawBracketFinalLabel(int i, boolean showBanner, int j) {
		switch (bracketSlot) {
		case 0:
		case 1:
		case 2:
		case 3:
			drawYouLabel(195, 152, i, animFrame);
			if (showBanner)
				drawWonBanner(195, 131, i, animFrame);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			drawYouLabel(195, 152, i, animFrame);
			if (showBanner)
				drawWonBanner(195, 131, i, animFrame);
			break;
		}
	}

	/**
	 * The pointer tip lands just above (i + k, j). The 40x14 box spans j - 22..j - 8, and its text
	 * is centred on the box (anchor 17 = TOP | HCENTER). Only the six-row triangle, narrowing from
	 * 12 to 2 pixels, moves with y.
	 */
	private void drawYouLabel(int tipX, int tipY, int offsetX, int frame) {
		// odd counter values raise the pointer so it bobs between frames
		int y2 = 0;
		if (frame % 2 == 1)
			y2 -= 3;
		graphics.setColor(16646667);
		graphics.fillRect(tipX + offsetX - 6 - 10, tipY - 16 - 6, 40, 14);
		graphics.setFont(smallBoldFont);
		graphics.setColor(16316671);
		graphics.drawString(languageId == 0 ? "YOU"
				: languageId == 1 ? "VOUS"
				: "TÚ", tipX - 5 + offsetX - 6 + 15, (tipY - 17) - 6 - 2,
				Graphics.TOP | Graphics.HCENTER);
		graphics.setColor(16646667);
		graphics.fillRect(tipX + offsetX - 6, tipY + y2 - 6, 12, 1);
		graphics.fillRect(tipX + offsetX - 6 + 1, tipY + y2 - 6 + 1, 10, 1);
		graphics.fillRect(tipX + offsetX - 6 + 2, tipY + y2 - 6 + 2, 8, 1);
		graphics.fillRect(tipX + offsetX - 6 + 3, tipY + y2 - 6 + 3, 6, 1);
		graphics.fillRect(tipX + offsetX - 6 + 4, tipY + y2 - 6 + 4, 4, 1);
		graphics.fillRect(tipX + offsetX - 6 + 5, tipY + y2 - 6 + 5, 2, 1);

	}

	/**
	 * The text uses anchor 0, which MIDP treats as TOP | LEFT. It starts 10 pixels inside the
	 * 100x18 strip.
	 */
	private void drawWonBanner(int bannerX, int bannerY, int offsetX, int frame) {
		graphics.setColor(16252462);
		graphics.fillRect(bannerX + offsetX - 28 - 10, bannerY, 100, 18);
		if (frame % 2 == 0) {
			graphics.setColor(16646667);
			graphics
					.drawString(
							languageId == 0 ? "You Won"
									: languageId == 1 ? "Vous gagné"
											: "Usted ganó", bannerX + offsetX - 28,
							bannerY, 0);
		} else {
			graphics.setColor(16646667);
			graphics
					.drawString(
							languageId == 0 ? "You Won"
									: languageId == 1 ? "Vous gagné"
											: "Usted ganó", bannerX + offsetX - 28,
							bannerY, 0);
		}
	}

	/**
	 * Nothing is drawn for a negative labelTimer, in a menu state, or for label 8.
	 */
	private void drawRatingPopup() {
		System.out.println("drawPenalty11111111111");
		if (labelTimer < 0 || isTrickStage() || actionLabel == 8)
			return;
		drawResultMessage();
	}

    private void drawResultMessage() {
        // At step 4 the score icon is re-placed. It moves 20 pixels left when either sub-state is
        // 4.
        if (labelTimer == 4) {
            if ((queuedStage == 4 || playPhase == 4))  {
                pointsPopupX = riderScreenX + riderFrameWidth - 20;
            } else {
                pointsPopupX = riderScreenX + riderFrameWidth;
            }
            pointsPopupY = riderScreenY + riderFrameHeight / 2;
        }
        if (actionLabel != 8) {
            // This alternates between judgeImages[5] and judgeImages[6] on even and odd steps. It relies on
            // labelTimer being non-negative, which drawRatingPopup checks.
            drawImageSafe(judgeImages[5 + labelTimer % 2], iWidth/2, 30, Graphics.TOP | Graphics.HCENTER);
        }
        graphics.setFont(smallBoldFont);
        graphics.setColor(0,0,0);
        if (languageId == 0) {
            // Label 8 is drawn large, red and lower at y 87, without the image. Other labels are
            // drawn small and black at y 65.
            if (actionLabel == 8) {
                graphics.setFont(largeBoldFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(ratingTextEn[actionLabel], iWidth/2, 87, Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.setFont(smallBoldFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(ratingTextEn[actionLabel], iWidth/2 + 3, 65, Graphics.TOP | Graphics.HCENTER);
            }
        } else if (languageId == 1) {
            if (actionLabel == 8) {
                graphics.setFont(largeBoldFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(ratingTextFr[actionLabel], iWidth/2, 87, Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.setFont(smallBoldFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(ratingTextFr[actionLabel], iWidth/2 + 3, 65, Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            if (actionLabel == 8) {
                graphics.setFont(largeBoldFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(ratingTextEs[actionLabel], iWidth/2, 87, Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.setFont(smallBoldFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(ratingTextEs[actionLabel], iWidth/2 + 3, 65, Graphics.TOP | Graphics.HCENTER);
            }
        }
        // Sign 0 marks a gain and sign 1 a loss. The digits show the magnitude 17 pixels to the
        // right. For example, -35 draws successDigits[1] followed by 35.
        if (labelTimer > 2 && pointsDelta != 0) {
            if (pointsDelta > 0) {
                drawImageTopLeft(scoreSignImages[0], pointsPopupX, pointsPopupY - 12);
            } else {
                drawImageTopLeft(scoreSignImages[1], pointsPopupX, pointsPopupY - 12);
            }
            drawNumber(scoreDigits, Math.abs(pointsDelta), pointsPopupX + 17, pointsPopupY - 12, digitCount(Math.abs(pointsDelta)), 2);
        }
    }

	/**
	 * The white 123x124 interior sits inside a 2-pixel border from (3,158) to (130,286). The inner
	 * lines form a 3x3 grid inside the square 29..103 by 185..259.
	 */
	private void drawTutorialKeypad() {
		graphics.setColor(0xffffff);
		graphics.fillRect(5, 160, 123, 124);
		graphics.setColor(57 + 16,57 + 16,57 + 28);
		graphics.fillRect(3, 158, 2, 128);
		graphics.fillRect(3, 158, 127, 2);
		graphics.fillRect(128, 158, 2, 128);
		graphics.fillRect(3, 284, 127, 2);

		graphics.fillRect(29, 185, 2, 74);
		graphics.fillRect(101, 185, 2, 74);

		graphics.fillRect(32, 188, 2, 68);
		graphics.fillRect(54, 188, 2, 68);
		graphics.fillRect(75, 188, 2, 68);
		graphics.fillRect(98, 188, 2, 68);
		graphics.fillRect(32, 188, 68, 2);
		graphics.fillRect(32, 210, 68, 2);
		graphics.fillRect(32, 232, 68, 2);
		graphics.fillRect(32, 254, 68, 2);

		graphics.fillRect(29, 185, 74, 2);
		graphics.fillRect(29, 257, 74, 2);

		// Anchors 33 (BOTTOM | HCENTER), 17 (TOP | HCENTER), 6 (VCENTER | LEFT) and 10 (VCENTER |
		// RIGHT) place one image outside each side of the square.
		drawImageSafe(tutorialKeypadImages[0], 66, 185, Graphics.BOTTOM | Graphics.HCENTER);
		drawImageSafe(tutorialKeypadImages[1], 66, 259, Graphics.TOP | Graphics.HCENTER);
		drawImageSafe(tutorialKeypadImages[7], 103, 222, Graphics.VCENTER | Graphics.LEFT);
		drawImageSafe(tutorialKeypadImages[3], 29, 222, Graphics.VCENTER | Graphics.RIGHT);
	}

	private void drawInfoBox() {
		graphics.setColor(0);
		graphics.fillRect(10, 2, 220, 89);
		graphics.setColor(16777215);
		graphics.fillRect(13, 5, 214, 84);

	}

	private void drawPressOk() {
		graphics.setColor(0);
		graphics.fillRect(33 + 4, 85, 165 + 4, 25);
		graphics.setFont(smallBoldFont);
		graphics.setColor(16316671);
		graphics.drawString(languageId == 0 ? "PRESS OK BUTTON"
				: languageId == 1 ? "APPUYEZ SUR OK"
				: "PULSA EL BOTÓN OK",
				130, 87, Graphics.TOP | Graphics.HCENTER);

	}

	private void drawGoodBanner() {
		graphics.setColor(36,36,85);
		// Dark 4-pixel strips at 28..32 and 68..72 enclose the lighter band at 32..68 across the
		// full 240 width.
		graphics.fillRect(0, 28, 240, 4);
		graphics.fillRect(0, 64 + 4, 240, 4);
		graphics.setColor(73,73,170);
		graphics.fillRect(0, 28 + 4, 240, 32 + 4);
		graphics.setFont(smallBoldFont);
		graphics.setColor(16316671);
		graphics.drawString(languageId == 0 ? "GOOD!"
				: (languageId == 0 ? "BIEN!" : "BIEN!"), 120, 36, Graphics.TOP | Graphics.HCENTER);

	}

	private void drawNextButton() {
		drawRowCursor(264);
		loadNextButton();
		drawImageSafe(nextLabelImages[0], 120, 265, Graphics.TOP | Graphics.HCENTER);
	}

    /**
     * Paints the screen chosen by careerScreen; values other than 0 to 6 paint nothing. Screens 0 and
     * 3 also advance animFrame, so calling this more than once per frame speeds up their
     * animation.
     */
    private void paintCareerScreen() {
        switch (this.careerScreen) {
            case 0: {
                // animFrame starts at -1, so the first intro frame sees 0 and slide 0 starts from
                // its base positions.
                ++this.animFrame;
                this.fillBlack();
                // scroll the background tiles to the right and wrap the last column around to the front
                for (int row = 0; row < this.tileRows; ++row) {
                    for (int col = 0; col < this.tileColumns; ++col) {
                        this.drawImageTopLeft(this.menuTileImages[0], this.introTileColumnX[col], row * this.tileHeight);
                        if (row == 0) {
                            // Only row 0 moves the columns, so each column advances 10 pixels once
                            // per frame rather than once per row.
                            this.introTileColumnX[col] += 10;
                        }
                    }
                }
                // When the last column has slid past the right edge, every entry moves one place
                // right and the new first column goes one tileWidth left of the old first one. The
                // copy loops from the end so nothing is overwritten before it is copied. This
                // needs introTileColumnX to hold at least two entries and tileColumns to equal its length.
                if (this.introTileColumnX[this.tileColumns - 1] >= this.iWidth) {
                    for (int i = this.introTileColumnX.length - 1; i > 0; --i) {
                        this.introTileColumnX[i] = this.introTileColumnX[i - 1];
                    }
                    this.introTileColumnX[0] = this.introTileColumnX[1] - this.tileWidth;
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
                // Each slide lasts ten values of animFrame. Slide 0 multiplies by animFrame
                // itself, while the others multiply by animFrame minus the slide start minus 1, so
                // their first frame uses -1. At animFrame 10, stripe1Shift is -50 * -1 = 50 and
                // the stripe starts at 310.
                if (this.animFrame < 10) {
                    stripe1X = -50;
                    stripe2X = 250;
                    stripe3X = -10;
                    stripe4X = 200;
                    stripe1Y = 20;
                    stripe2Y = 180;
                    stripe3Y = 200;
                    stripe4Y = 150;
                    // For example, at animFrame 5 stripe 1 sits at -50 + 250 = 200 and the crowd
                    // image is moved by -93 * 5 = -465.
                    stripe1Shift = 50 * this.animFrame;
                    stripe2Shift = -50 * this.animFrame;
                    stripe3Shift = 50 * this.animFrame;
                    stripe4Shift = -50 * this.animFrame;
                    slide = 0;
                    crowdX = 109;
                    crowdY = 50;
                    logoX = -100;
                    logoY = 116;
                    crowdShift = -93 * this.animFrame;
                    logoShift = 50 * this.animFrame;
                } else if (this.animFrame < 20) {
                    stripe1X = 260;
                    stripe2X = -50;
                    stripe3X = 230;
                    stripe4X = -60;
                    stripe1Y = 200;
                    stripe2Y = 180;
                    stripe3Y = 20;
                    stripe4Y = 150;
                    stripe1Shift = -50 * (this.animFrame - 10 - 1);
                    stripe2Shift = 50 * (this.animFrame - 10 - 1);
                    stripe3Shift = -50 * (this.animFrame - 10 - 1);
                    stripe4Shift = 50 * (this.animFrame - 10 - 1);
                    slide = 1;
                    crowdX = 114;
                    crowdY = 181;
                    logoX = -100;
                    logoY = 0;
                    crowdShift = -93 * (this.animFrame - 10 - 1);
                    logoShift = 50 * (this.animFrame - 10 - 1);
                } else if (this.animFrame < 30) {
                    stripe1X = 240;
                    stripe2X = -40;
                    stripe3X = 20;
                    stripe4X = 200;
                    stripe1Y = 150;
                    stripe2Y = 200;
                    stripe3Y = 10;
                    stripe4Y = 20;
                    stripe1Shift = -50 * (this.animFrame - 20 - 1);
                    stripe2Shift = 50 * (this.animFrame - 20 - 1);
                    stripe3Shift = 50 * (this.animFrame - 20 - 1);
                    stripe4Shift = -50 * (this.animFrame - 20 - 1);
                    slide = 2;
                    logoX = 159;
                    logoY = 145;
                    crowdX = -130;
                    crowdY = 45;
                    crowdShift = 93 * (this.animFrame - 20 - 1);
                    logoShift = -50 * (this.animFrame - 20 - 1);
                } else {
                    stripe1X = -50;
                    stripe2X = 250;
                    stripe3X = 50;
                    stripe4X = 220;
                    stripe1Y = 20;
                    stripe2Y = 200;
                    stripe3Y = 50;
                    stripe4Y = 150;
                    stripe1Shift = 50 * (this.animFrame - 30 - 1);
                    stripe2Shift = -50 * (this.animFrame - 30 - 1);
                    stripe3Shift = 50 * (this.animFrame - 30 - 1);
                    stripe4Shift = -50 * (this.animFrame - 30 - 1);
                    slide = 3;
                    crowdX = 109;
                    crowdY = 186;
                    logoX = -100;
                    logoY = 13;
                    crowdShift = -93 * (this.animFrame - 30 - 1);
                    logoShift = 50 * (this.animFrame - 30 - 1);
                }
                // The crowd is drawn first, the stripes over it, then the title image on top.
                // matchIntroImages and tourTitleImages need at least four entries for slides 0 to 3.
                this.drawImageTopLeft(this.matchIntroImages[slide], crowdX + 18 + crowdShift, crowdY + 24);
                this.graphics.setColor(255, 146, 0);
                this.graphics.fillRect(stripe1X + stripe1Shift, stripe1Y, 200, 7);
                this.graphics.setColor(159, 81, 85);
                this.graphics.fillRect(stripe2X + stripe2Shift, stripe2Y, 200, 11);
                this.graphics.setColor(0);
                this.graphics.fillRect(stripe3X + stripe3Shift, stripe3Y, 214, 14);
                this.graphics.setColor(0);
                this.graphics.fillRect(stripe4X + stripe4Shift, stripe4Y, 200, 7);
                this.drawImageTopLeft(this.tourTitleImages[slide], logoX + logoShift, logoY);
                // The check comes after the drawing, so frame 40 is still painted before the
                // screen state changes. animFrame is pinned to 40 so any later call stays in slide
                // 3.
                if (this.animFrame > 39) {
                    this.animFrame = 40;
                    this.setScreenState((byte) 1);
                }
                break;
            }
            case 2: {
                this.drawBackgroundTiles();
                // The pressed count indexes both tourTitleImages and the four rows of levelImagePositions, so it
                // must be 0 to 3. Each levelImagePositions row holds the x and then the y of that image.
                this.drawImageTopLeft(this.tourTitleImages[this.countTournamentsWon()], this.levelImagePositions[this.countTournamentsWon()][0], this.levelImagePositions[this.countTournamentsWon()][1]);
                break;
            }
            case 5: {
                this.drawMenuBackground();
                this.drawImageTopLeft(this.headerTitleImage, 2, 0);
                switch (this.countTournamentsWon()) {
                    case 0: {
                        this.drawImageTopLeft(this.tourTitleImages[0], 56, 62);
                        break;
                    }
                    case 1: {
                        this.drawImageTopLeft(this.tourTitleImages[1], 58, 62);
                        break;
                    }
                    case 2: {
                        this.drawImageTopLeft(this.tourTitleImages[2], 55, 65);
                        break;
                    }
                    case 3: {
                        this.drawImageTopLeft(this.tourTitleImages[3], 39, 98);
                    }
                }
                this.drawImageTopLeft(this.goalScoreLabelImages[0], 30, 221);
                // The bar level is doubled for display; for example, row 0, column 2 holds 40 and
                // shows as 80. tournamentRound must stay within 0 to 3.
                this.drawNumber(this.clockDigits, this.goalScoresHalved[this.countTournamentsWon()][this.tournamentRound] << 1, 169, 221, 3, 0);
                this.drawRowCursor(247);
                int textShift = 0;
                // When isAltLayoutLanguage() is true, both labels move 5 pixels right.
                if (this.isAltLayoutLanguage()) {
                    textShift = 5;
                }
                this.graphics.setFont(this.smallBoldFont);
                this.graphics.setColor(16316671);
                // Text anchor 17 is HCENTER | TOP, so x is the middle of the string.
                // languageId 0 gives English, 1 French and anything else Spanish.
                this.graphics.drawString(this.languageId == 0 ? "PLAY NOW" : (this.languageId == 1 ? "JOUER" : "\u00a1JUEGA!"), 85 + textShift + 20, 248, Graphics.TOP | Graphics.HCENTER);
                this.graphics.drawString(this.languageId == 0 ? "BACK" : (this.languageId == 1 ? "RETOUR" : "ATR\u00c1S"), 85 + textShift + 120, 268, Graphics.TOP | Graphics.HCENTER);
                break;
            }
            case 3: {
                int rowOffset = 0;
                this.drawMenuBackground();
                this.drawImageTopLeft(this.tourTitleImage, 2, 0);
                ++this.animFrame;
                // animFrame stops at bracketLastFrame (19), so this screen holds its last picture while
                // the exit slide runs.
                if (this.animFrame > this.bracketLastFrame) {
                    this.animFrame = this.bracketLastFrame;
                }
                if (this.animFrame == this.bracketLastFrame) {
                    if (this.bracketExitStarted) {
                        // The exit slide starts only once the animation has settled on bracketLastFrame
                        // and bracketExitStarted is set. bracketScrollX then drops 20 per frame, and bracketExitDone is
                        // set on the first frame that finds it already at or below -145. For
                        // example, from -50 it goes -70, -90, -110, -130, -150, and bracketExitDone is
                        // set on the next frame.
                        if (this.bracketScrollX > -145) {
                            this.bracketScrollX -= 20;
                        } else {
                            this.bracketExitDone = true;
                        }
                    }
                } else switch (this.animFrame) {
                    case 6:
                    case 7:
                    case 11:
                    case 12:
                    case 17: {
                        this.bracketScrollX -= 10;
                    }
                }
                // Every bracket piece and label below adds this offset to its x, so a change to
                // bracketScrollX moves the whole screen as one. A piece drawn without it would stay
                // put during the scroll.
                final int offset = this.bracketScrollX;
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
                // animFrame decides how much of the bracket is built. Each frame keeps every
                // earlier piece and adds one. A new piece first shows with -10 in its second
                // argument and with 0 afterwards, or with false in its flag before true. Every
                // helper gets the same -20 that the inline lines subtract from y.
                switch (this.animFrame) {
                    case 1: {
                        this.drawBracketFirstLine(offset, -10, -20);
                        this.drawBracketFirstLabel(offset, -10, false, -20);
                        break;
                    }
                    case 2: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLabel(offset, 0, false, -20);
                        break;
                    }
                    case 3: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketFirstLabel(offset, 0, false, -20);
                        break;
                    }
                    case 5:
                    case 4: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketFirstLabel(offset, 0, true, -20);
                        break;
                    }
                    case 6: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, -10, -20);
                        this.drawBracketSecondLabel(offset, -10, false, -20);
                        break;
                    }
                    case 7: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 0, -20);
                        this.drawBracketSecondLabel(offset, 0, false, -20);
                        break;
                    }
                    case 8: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketSecondLabel(offset, 0, false, -20);
                        break;
                    }
                    case 10: 
                    case 9: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketSecondLabel(offset, 0, true, -20);
                        break;
                    }
                    case 11: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, -10, -20);
                        this.drawBracketThirdLabel(offset, -10, -20);
                        break;
                    }
                    case 12: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLabel(offset, 0, -20);
                        break;
                    }
                    case 13: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        this.drawBracketFinalLabel(offset, false, -20);
                        break;
                    }
                    case 15: 
                    case 14: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        this.drawBracketFinalLabel(offset, true, -20);
                        break;
                    }
                    case 16: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        // From frame 16 on, the winning line grows from x 198 at y 151. It is 26
                        // wide, then 36 wide with a 4 pixel stub at x 234, and the stub then
                        // lengthens downward to 23 and then 56 pixels. The YOU label sits at the
                        // line's current end.
                        this.graphics.fillRect(offset + 198, 151, 26, 3);
                        this.drawYouLabel(224, 151, offset, this.animFrame);
                        break;
                    }
                    case 17:
                    case 18: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 3);
                        this.drawYouLabel(234, 151, offset, this.animFrame);
                        break;
                    }
                    case 19: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 23);
                        break;
                    }
                    case 20: {
                        this.drawBracketFirstLine(offset, 0, -20);
                        this.drawBracketFirstLink(offset, -20);
                        this.drawBracketSecondLine(offset, 0, -20);
                        this.drawBracketSecondLink(offset, 1, -20);
                        this.drawBracketThirdLine(offset, 0, -20);
                        this.drawBracketThirdLink(offset, -20);
                        this.graphics.fillRect(offset + 198, 151, 36, 3);
                        this.graphics.fillRect(offset + 234, 151, 4, 56);
                    }
                }
                // vertical offset of the PLAYER label
                switch (this.bracketSlot) {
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
                this.graphics.setFont(this.smallBoldFont);
                this.graphics.setColor(16646667);
                // The label is drawn at y rowOffset + 54, so 54 for bracketSlot 0 and 233 for bracketSlot 7.
                // It uses the same offset as the bracket, so it moves with it.
                this.graphics.drawString(this.languageId == 0 ? "PLAYER" : (this.languageId == 1 ? "JOUEUR" : "JUGADOR"), offset + 36 + 25, rowOffset + 74 - 20, Graphics.TOP | Graphics.HCENTER);
                int shift = -3;
                // Only languageId 6 nudges the WINNER text 3 pixels left; every other value
                // draws it at offset + 237.
                if (this.languageId != 6) {
                    shift = 0;
                }
                this.graphics.setFont(this.smallBoldFont);
                this.graphics.setColor(15859202);
                this.graphics.drawString(this.languageId == 0 ? "WINNER!" : (this.languageId == 1 ? "GAGNANT!" : "\u00a1GANADOR!"), offset + 194 - 12 + 55 + shift, 212, Graphics.TOP | Graphics.HCENTER);
                this.drawNextButton();
                break;
            }
            case 4: {
                this.drawMenuBackground();
                this.drawImageTopLeft(this.headerTitleImage, 2, 0);
                this.drawImageSafe(this.welcomeChampionImage, 120, 89, Graphics.TOP | Graphics.HCENTER);
                this.drawImageSafe(this.defendingTitleImages[0], 120, 170, Graphics.TOP | Graphics.HCENTER);
                this.drawNumber(this.winCountDigits, this.championshipsWon, 99, 209, 3, 0);
                this.drawRowCursor(247);
                this.graphics.setFont(this.smallBoldFont);
                this.graphics.setColor(16316671);
                this.graphics.drawString(this.languageId == 0 ? "PLAY NOW" : (this.languageId == 1 ? "JOUER" : "\u00a1JUEGA!"), 85, 248, Graphics.TOP | Graphics.HCENTER);
                break;
            }
            case 6: {
                this.drawMenuBackground();
                this.drawImageTopLeft(this.headerTitleImage, 2, 0);
                // tourWinPage chooses the layout: 0, 100 (the initial value) or 99. Any other value
                // leaves just the background and the bottom image.
                switch (this.tourWinPage) {
                    case 0: {
                        // A count of 0 or above 3 draws no level image here.
                        switch (this.countTournamentsWon()) {
                            case 1: {
                                this.drawImageTopLeft(this.tourTitleImages[1], 58, 92);
                                break;
                            }
                            case 2: {
                                this.drawImageTopLeft(this.tourTitleImages[2], 55, 95);
                                break;
                            }
                            case 3: {
                                this.drawImageTopLeft(this.tourTitleImages[3], 39, 115);
                            }
                        }
                        this.drawImageSafe(this.nextTournamentImage, 120, 82, Graphics.TOP | Graphics.HCENTER);
                        this.drawRowCursor(246);
                        this.loadNextButton();
                        this.drawImageSafe(this.nextLabelImages[0], 120, 247, Graphics.TOP | Graphics.HCENTER);
                        break;
                    }
                    case 100: {
                        // In this layout the image index is one less than the pressed count, and a
                        // count of 0 draws no level image.
                        switch (this.countTournamentsWon()) {
                            case 1: {
                                this.drawImageSafe(this.tourTitleImages[0], 120, 80, Graphics.TOP | Graphics.HCENTER);
                                break;
                            }
                            case 2: {
                                this.drawImageSafe(this.tourTitleImages[1], 120, 77, Graphics.TOP | Graphics.HCENTER);
                                break;
                            }
                            case 3: {
                                this.drawImageSafe(this.tourTitleImages[2], 120, 49, Graphics.TOP | Graphics.HCENTER);
                            }
                        }
                        this.drawRowCursor(246);
                        this.loadNextButton();
                        this.drawImageSafe(this.nextLabelImages[0], 120, 247, Graphics.TOP | Graphics.HCENTER);
                        this.drawImageSafe(this.tourWinImages[0], 120, 129, Graphics.TOP | Graphics.HCENTER);
                        this.drawRowCursor(246);
                        this.drawImageSafe(this.nextLabelImages[0], 120, 247, Graphics.TOP | Graphics.HCENTER);
                        break;
                    }
                    case 99: {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16766720);
                        this.graphics.drawString(this.languageId == 0 ? "YOU CAN USE SKILLS" : (this.languageId == 1 ? "UTILISEZ DES TRICKS" : "USA HABILIDADES"), 120, 71, Graphics.TOP | Graphics.HCENTER);
                        if (this.languageId == 0) {
                            this.graphics.drawString("BELOW IN SKILL PRACTICE.", 120, 86, Graphics.TOP | Graphics.HCENTER);
                        } else if (this.languageId == 1) {
                            this.graphics.drawString("CI-DESSOUS EN ENTR. TRICKS", 120, 86, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            // substring(20, 32) keeps "HABILIDADES " with its trailing space, the
                            // part that is drawn on its own line below.
                            this.graphics.drawString("DEBAJO DE PR\u00c1CT. DE", 120, 86, Graphics.TOP | Graphics.HCENTER);
                            this.graphics.drawString("HABILIDADES ", 120, 99, Graphics.TOP | Graphics.HCENTER);
                        }
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        System.out.println("case 99:case 99:case 99:case 99: ");
                        // Each count shows a window of skillTrickIndices: 1 gives entries 7 to 12, 2 gives
                        // 13 to 19, and 3 gives 20 to 27, the last entry. The values read reach
                        // 27, so trickNames needs at least 28 names. It is null at construction
                        // and must be filled before this screen is drawn.
                        switch (this.countTournamentsWon()) {
                            case 1: {
                                // unlockListRow is a field, not a local, so anything that changes it
                                // during the loop, including the call below, changes which rows
                                // are drawn.
                                for (this.unlockListRow = 0; this.unlockListRow < 6; ++this.unlockListRow) {
                                    this.loadSkillIcons();
                                    // Rows are 17 pixels apart, starting at y 120.
                                    this.graphics.drawString(this.trickNames[this.skillTrickIndices[this.unlockListRow + 7]], 120, 117 + this.unlockListRow * 17 + 3, Graphics.TOP | Graphics.HCENTER);
                                }
                                break;
                            }
                            case 2: {
                                for (this.unlockListRow = 0; this.unlockListRow < 7; ++this.unlockListRow) {
                                    this.loadSkillIcons();
                                    this.graphics.drawString(this.trickNames[this.skillTrickIndices[this.unlockListRow + 13]], 120, 117 + this.unlockListRow * 17 + 3, Graphics.TOP | Graphics.HCENTER);
                                }
                                break;
                            }
                            case 3: {
                                for (this.unlockListRow = 0; this.unlockListRow < 8; ++this.unlockListRow) {
                                    this.loadSkillIcons();
                                    this.graphics.drawString(this.trickNames[this.skillTrickIndices[this.unlockListRow + 20]], 120, 117 + this.unlockListRow * 17 + 3, Graphics.TOP | Graphics.HCENTER);
                                }
                            }
                        }
                        this.drawRowCursor(266);
                        this.drawImageSafe(this.nextLabelImages[0], 120, 266, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                break;
            }
            case 1: {
                this.drawMenuBackground();
                this.drawImageTopLeft(this.tourTitleImage, 2, 0);
                this.graphics.setFont(this.smallBoldFont);
                this.graphics.setColor(15859202);
                this.graphics.drawString(this.languageId == 0 ? "CHAMPION" : (this.languageId == 1 ? "CHAMPION" : "CAMPE\u00d3N"), 75, 235, Graphics.TOP | Graphics.HCENTER);
                this.graphics.setColor(16777215);
                // rungOffsetY is reused for the four rungs at 0, 46, 93 and 140. Each block draws
                // an 89 pixel bar from x 80 with a small arrow head at its right end.
                this.rungOffsetY = 0;
                this.graphics.fillRect(80, 57 + this.rungOffsetY, 89, 4);
                this.graphics.fillRect(160, 55 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(160, 61 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(162, 54 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(162, 63 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(168, 57 + this.rungOffsetY, 1, 4);
                this.rungOffsetY = 46;
                this.graphics.fillRect(80, 57 + this.rungOffsetY, 89, 4);
                this.graphics.fillRect(160, 55 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(160, 61 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(162, 54 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(162, 63 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(168, 57 + this.rungOffsetY, 1, 4);
                this.rungOffsetY = 93;
                this.graphics.fillRect(80, 57 + this.rungOffsetY, 89, 4);
                this.graphics.fillRect(160, 55 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(160, 61 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(162, 54 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(162, 63 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(168, 57 + this.rungOffsetY, 1, 4);
                this.rungOffsetY = 140;
                this.graphics.fillRect(80, 57 + this.rungOffsetY, 89, 4);
                this.graphics.fillRect(160, 55 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(160, 61 + this.rungOffsetY, 8, 2);
                this.graphics.fillRect(162, 54 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(162, 63 + this.rungOffsetY, 4, 1);
                this.graphics.fillRect(168, 57 + this.rungOffsetY, 1, 4);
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
                // rung and stamps clearStampImages[0] on every rung above it. For example, count 2
                // stamps y 53 and 101. Any other count stamps all four and shows no label.
                switch (this.countTournamentsWon()) {
                    case 0: {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageId == 0 ? "PLAYER" : (this.languageId == 1 ? "JOUEUR" : "JUGADOR"), 43, 65, Graphics.TOP | Graphics.HCENTER);
                        this.drawProgressBar(93, 70);
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "STREET" : (this.languageId == 1 ? "RUE" : "CALLE"), 166, 63, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "SUPERSTAR" : (this.languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 80, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "PROFESSIONAL" : (this.languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "BOARDERS" : (this.languageId == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 130, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "NATIONAL" : (this.languageId == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 175, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "KESTREL EVENTS" : (this.languageId == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 225, Graphics.TOP | Graphics.HCENTER);
                        break;
                    }
                    case 1: {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageId == 0 ? "PLAYER" : (this.languageId == 1 ? "JOUEUR" : "JUGADOR"), 43, 110, Graphics.TOP | Graphics.HCENTER);
                        this.drawProgressBar(93, 116);
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        // The second line of each title moves closer to its first line as the
                        // count rises, e.g. SUPERSTAR at y 80 for count 0, 78 for counts 1 and 2,
                        // and 73 for count 3.
                        this.graphics.drawString(this.languageId == 0 ? "STREET" : (this.languageId == 1 ? "RUE" : "CALLE"), 166, 63, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "SUPERSTAR" : (this.languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 78, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "PROFESSIONAL" : (this.languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "BOARDERS" : (this.languageId == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 125, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "NATIONAL" : (this.languageId == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 170, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "KESTREL EVENTS" : (this.languageId == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 217, Graphics.TOP | Graphics.HCENTER);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 53);
                        break;
                    }
                    case 2: {
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16646667);
                        this.graphics.drawString(this.languageId == 0 ? "PLAYER" : (this.languageId == 1 ? "JOUEUR" : "JUGADOR"), 43, 155, Graphics.TOP | Graphics.HCENTER);
                        this.drawProgressBar(93, 163);
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "STREET" : (this.languageId == 1 ? "RUE" : "CALLE"), 166, 63, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "SUPERSTAR" : (this.languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 78, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "PROFESSIONAL" : (this.languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "BOARDERS" : (this.languageId == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 125, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "NATIONAL" : (this.languageId == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 170, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "KESTREL EVENTS" : (this.languageId == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 217, Graphics.TOP | Graphics.HCENTER);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 53);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 101);
                        break;
                    }
                    case 3: {
                        this.graphics.setColor(16447222);
                        // On the last rung the label sits on a light box with dark text, unlike on
                        // the other rungs.
                        this.graphics.fillRect(20, 199, 75, 23);
                        this.graphics.setColor(3485435);
                        this.graphics.drawRect(20, 199, 75, 23);
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(263172);
                        this.graphics.drawString(this.languageId == 0 ? "PLAYER" : (this.languageId == 1 ? "JOUEUR" : "JUGADOR"), 43, 200, Graphics.TOP | Graphics.HCENTER);
                        this.drawProgressBar(93, 210);
                        this.graphics.setFont(this.smallBoldFont);
                        this.graphics.setColor(16316671);
                        this.graphics.drawString(this.languageId == 0 ? "STREET" : (this.languageId == 1 ? "RUE" : "CALLE"), 166, 63, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "SUPERSTAR" : (this.languageId == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA"), 166, 73, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "PROFESSIONAL" : (this.languageId == 1 ? "PROFESSIONNEL" : "PROFESSIONAL"), 166, 110, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "BOARDERS" : (this.languageId == 1 ? "BOARDERS" : "L\u00cdMITES"), 166, 120, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "NATIONAL" : (this.languageId == 1 ? "NATIONAL" : "NACIONAL"), 166, 156, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 166, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "KESTREL EVENTS" : (this.languageId == 1 ? "KESTREL EVENTS" : "KESTREL EVENTS"), 166, 203, Graphics.TOP | Graphics.HCENTER);
                        this.graphics.drawString(this.languageId == 0 ? "CHAMPIONSHIP" : (this.languageId == 1 ? "CHAMPIONNAT" : "CAMPEONATO"), 166, 213, Graphics.TOP | Graphics.HCENTER);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 53);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 101);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 148);
                        break;
                    }
                    default: {
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 53);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 101);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 148);
                        this.drawImageTopLeft(this.clearStampImages[0], 101, 194);
                    }
                }
                this.drawRowCursor(264);
                // Every branch that draws nextLabelImages[0] calls loadNextButton() before it.
                this.loadNextButton();
                this.drawImageSafe(this.nextLabelImages[0], 120, 265, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

   private void drawPracticeGrid() {
      this.drawMenuBackground();
      this.drawImageTopLeft(this.topTitleImage, 0, 0);

      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 7; ++col) {
            if (this.skillUnlockFlags[row * 7 + col] == 1) {
               this.graphics.setColor(16777215);
               // Cells step 24 px across and 22 px down. Column 0 sits at x 53 and column 1 at x
               // 77; row 0 sits at y 77 and row 1 at y 99.
               this.graphics.fillRect(43 + 10 * (col + 1) + col * 14, 69 + 8 * (row + 1) + row * 14, 14, 14);
            } else {
               this.drawImageTopLeft(this.skillIconImages[2], 43 + 10 * (col + 1) + col * 14, 69 + 8 * (row + 1) + row * 14);
            }
         }
      }

      // A cell index is split as row*7 + col. skillCursor 9 is column 2 of row 1, and valid values
      // are 0..27 for the 4x7 grid.
      int selectedCol = this.skillCursor % 7;
      int selectedLine = this.skillCursor / 7;
      this.graphics.setColor(255, 0, 0);
      this.graphics.fillRect(43 + 10 * (selectedCol + 1) + selectedCol * 14, 69 + 8 * (selectedLine + 1) + selectedLine * 14, 14, 14);
      this.drawPracticeTrickIcon();
      this.graphics.setFont(this.smallBoldFont);
      this.graphics.setColor(16316671);
      // trickNames starts null and must be filled before this screen is drawn. Anchor 17 centres
      // the text horizontally with its top at y 168.
      this.graphics.drawString(this.trickNames[this.skillTrickIndices[this.skillCursor]], 133, 168, Graphics.TOP | Graphics.HCENTER);
      this.graphics.setColor(0);
      this.graphics.fillRect(43, 302, 180, 5);
      this.graphics.setColor(16777215);
      // This test uses the grid index itself, not the skillTrickIndices entry. The 14 cells listed get
      // skillcS1Image and all others get skillcS0Image.
      if (this.skillCursor != 0 && this.skillCursor != 3 && this.skillCursor != 4 && this.skillCursor != 5 && this.skillCursor != 10 && this.skillCursor != 12 && this.skillCursor != 13 && this.skillCursor != 14 && this.skillCursor != 15 && this.skillCursor != 19 && this.skillCursor != 20 && this.skillCursor != 23 && this.skillCursor != 24 && this.skillCursor != 27) {
         this.drawImageTopLeft(this.skillcS0Image, 45, 190);
      } else {
         this.drawImageTopLeft(this.skillcS1Image, 45, 190);
      }

      if (this.languageId == 9) {
         this.drawImageTopLeft(this.skillStatsImage, 119, 190 + this.skillStatsImage.getHeight());
      } else if (this.languageId != 7 && this.languageId != 8 && this.languageId != 10) {
         this.drawImageTopLeft(this.skillStatsImage, 45, 180 + this.skillStatsImage.getHeight());
      } else {
         this.drawImageTopLeft(this.skillStatsImage, 45, 190 + this.skillStatsImage.getHeight() - 12);
      }

      // The card is right-aligned 5 px from the 240-px edge.
      this.drawImageSafe(this.returnLabelImages[0], 240 - this.returnLabelImages[0].getWidth() - 5, 270, 0);
      int firstX = 0;
      int secondX = 0;
      int thirdX = 0;
      int fourthX = 0;
      int firstY = 0;
      int secondY = 0;
      int thirdY = 0;
      int fourthY = 0;
      switch(this.languageId) {
      case 0:
      case 1:
         firstX = 84;
         firstY = 0;
         secondX = 71;
         secondY = 14;
         thirdX = 94;
         thirdY = 43;
         fourthX = 93;
         fourthY = 29;
         break;
      case 2:
         firstX = 111;
         firstY = 0;
         secondX = 91;
         secondY = 14;
         thirdX = 138;
         thirdY = 43;
         fourthX = 80;
         fourthY = 29;
         break;
      case 3:
         firstX = 126;
         firstY = 1;
         secondX = 111;
         secondY = 15;
         thirdX = 107;
         thirdY = 44;
         fourthX = 93;
         fourthY = 30;
         break;
      case 4:
         firstX = 114;
         firstY = 1;
         secondX = 106;
         secondY = 13;
         thirdX = 133;
         thirdY = 25;
         fourthX = 111;
         fourthY = 37;
         break;
      case 5:
         firstX = 104;
         firstY = 0;
         secondX = 84;
         secondY = 12;
         thirdX = 127;
         thirdY = 24;
         fourthX = 111;
         fourthY = 36;
         break;
      case 6:
         firstX = 76;
         firstY = 0;
         secondX = 131;
         secondY = 12;
         thirdX = 138;
         thirdY = 24;
         fourthX = 80;
         fourthY = 36;
         break;
      case 7:
      case 8:
      case 10:
         firstX = 48;
         firstY = 1;
         secondX = 35;
         secondY = 15;
         thirdX = 40;
         thirdY = 29;
         fourthX = 40;
         fourthY = 44;
         // These seven lines adjust the shared layout for languages 7, 8 and 10. It ends at 53,0 /
         // 39,15 / 41,32 / 41,49. Languages without a case keep every offset at 0.
         firstX += 5;
         firstY--;
         secondX += 4;
         ++thirdX;
         thirdY += 3;
         ++fourthX;
         fourthY += 5;
         break;
      case 9:
         firstX = 56;
         firstY = 1;
         secondX = 82;
         secondY = 16;
         thirdX = 75;
         thirdY = 30;
         fourthX = 1;
         fourthY = 45;
         break;
      default:
         break;
      }

      // two-digit values are shifted right a little
      if (this.trickPoints[this.skillTrickIndices[this.skillCursor]] > 9) {
         firstX += 3;
      }

      if (this.trickDifficulty[this.skillTrickIndices[this.skillCursor]] > 9) {
         secondX += 3;
      }

      if (this.trickDuration[this.skillTrickIndices[this.skillCursor]] > 9) {
         thirdX += 3;
      }

      // Only languages 0 and 1 have their own final offsets; every other language uses the last
      // branch. In that branch, language 9 draws the sequence lower and passes true.
      if (this.languageId == 0) {
         this.drawNumber(this.skillDigitImages, this.trickPoints[this.skillTrickIndices[this.skillCursor]], firstX + 50, firstY + 232);
         this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.skillTrickIndices[this.skillCursor]], secondX + 50 - 7, secondY + 232);
         this.drawNumber(this.skillDigitImages, this.trickDuration[this.skillTrickIndices[this.skillCursor]], thirdX + 50, thirdY + 232);
         if (this.languageId == 9) {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50, fourthY + 242, true);
         } else {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50 + 5, fourthY + 232, false);
         }
      } else if (this.languageId == 1) {
         this.drawNumber(this.skillDigitImages, this.trickPoints[this.skillTrickIndices[this.skillCursor]], firstX + 50 + 30, firstY + 232 + 3);
         this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.skillTrickIndices[this.skillCursor]], secondX + 50 + 20, secondY + 232 + 3);
         this.drawNumber(this.skillDigitImages, this.trickDuration[this.skillTrickIndices[this.skillCursor]], thirdX + 50 + 5, thirdY + 232 + 3);
         if (this.languageId == 9) {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50 + 20, fourthY + 242 + 3, true);
         } else {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50 + 20, fourthY + 232 + 3, false);
         }
      } else {
         this.drawNumber(this.skillDigitImages, this.trickPoints[this.skillTrickIndices[this.skillCursor]], firstX + 50 + 10, firstY + 232 + 3);
         this.drawNumber(this.skillDigitImages, this.trickDifficulty[this.skillTrickIndices[this.skillCursor]], secondX + 50 + 10, secondY + 232 + 3);
         this.drawNumber(this.skillDigitImages, this.trickDuration[this.skillTrickIndices[this.skillCursor]], thirdX + 50 - 70, thirdY + 232 + 3);
         if (this.languageId == 9) {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50 + 29, fourthY + 242 + 3 + 3, true);
         } else {
            this.drawTrickKeys(this.skillDigitImages, this.trickKeyRows[this.skillTrickIndices[this.skillCursor]], fourthX + 50 + 29, fourthY + 232 + 3, false);
         }
      }

      // This draws a frame in the colour last set around the name text at y 164–184. It has 20x21
      // end blocks at x 43 and 203, joined by 140-px lines at top and bottom.
      this.graphics.fillRect(43, 164, 20, 21);
      this.graphics.fillRect(203, 164, 20, 21);
      this.graphics.fillRect(63, 164, 140, 1);
      this.graphics.fillRect(63, 184, 140, 1);
   }

   private void drawCareerResults() {
      this.drawMenuBackground();
      this.drawImageTopLeft(this.upResultImage, 2, 4);
      if (this.resultPage == 0) {
         this.drawImageTopLeft(this.lastScoreImage, 36, 191);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(35, 169, 191, 3);
         switch(this.languageId) {
         case 1:
            // Only languages 1–3 set this offset, and it is never reset here. Every other language
            // keeps whatever value was set last, which is 0 until one of these cases runs.
            this.goalLabelShift = -1;
            break;
         case 2:
            this.goalLabelShift = -3;
            break;
         case 3:
            this.goalLabelShift = -1;
            break;
         default:
            break;
         }

         this.drawImageTopLeft(this.goalScoreImage, 37 + this.goalLabelShift, 226);
         // The bar value is doubled before drawing. goalScoresHalved[0][2] = 40 shows as 80, and the
         // largest entry, 100, gives 200, which still fits the 3-digit field.
         this.drawNumber(this.clockDigits, this.goalScoresHalved[this.countTournamentsWon()][this.shownRound] << 1, 177, 225, 3, 0);
         this.drawImageTopLeft(this.gradeImage, 43, 102);
         // resultRevealTicks rises by one per call, so this reveal is paced by repaints. Frames 0–1 show
         // nothing, 2–5 the medal, 6 and later the earned amount too. A negative timer hides all
         // of it.
         if (this.resultRevealTicks >= 0) {
            switch(this.resultRevealTicks) {
            case 0:
            case 1:
               break;
            case 2:
            case 3:
            case 4:
            case 5:
               this.drawImageTopLeft(this.gradeImages[7], 157, 95);
               this.drawImageTopLeft(this.gradeImages[this.matchGrade], 178, 97);
               break;
            default:
               this.drawNumber(this.clockDigits, this.lastRoundScore, 177, 189, 3, 0);
               this.drawImageTopLeft(this.gradeImages[7], 157, 95);
               this.drawImageTopLeft(this.gradeImages[this.matchGrade], 178, 97);
               break;
            }
         }

         this.drawRowCursor(266);
         this.loadNextButton();
         this.drawImageSafe(this.nextLabelImages[0], 120, 266, Graphics.TOP | Graphics.HCENTER);
      } else {
         this.drawImageTopLeft(this.totalScoreLabel, 38, 145);
         this.drawImageTopLeft(this.coinImage, 49, 188);
         this.drawImageTopLeft(this.lastScoreImage, 36, 94);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(35, 136, 191, 3);
         this.graphics.fillRect(35, 212, 191, 3);
         if (this.resultRevealTicks >= 0) {
            // Mode 0 shows the final totals from frame 2 on. Any other mode tallies them: from
            // frame 4 each frame moves one unit from earned into points and money. For example,
            // earned 5 and previous money 100 shows 4/101 at timer 4 and 1/104 at timer 7, then
            // the stored totals. The count only lines up with those totals when they equal the
            // previous values plus lastRoundScore.
            if (this.matchResult == 0) {
               switch(this.resultRevealTicks) {
               case 0:
               case 1:
                  break;
               default:
                  this.drawNumber(this.clockDigits, this.allTimeScore, 125, 148, 5, 0);
                  this.drawNumber(this.clockDigits, this.moneyTotal, 125, 186, 5, 0);
                  break;
               }

               this.drawNumber(this.clockDigits, this.lastRoundScore, 177, 92, 3, 0);
            } else {
               switch(this.resultRevealTicks) {
               case 0:
               case 1:
                  this.drawNumber(this.clockDigits, this.lastRoundScore, 177, 92, 3, 0);
                  break;
               case 2:
               case 3:
                  this.drawNumber(this.clockDigits, this.pointsBeforeRound, 125, 148, 5, 0);
                  this.drawNumber(this.clockDigits, this.moneyBeforeRound, 125, 186, 5, 0);
                  this.drawNumber(this.clockDigits, this.lastRoundScore, 177, 92, 3, 0);
                  break;
               default:
                  // earned amount counts down while the totals count up
                  if (this.resultRevealTicks - 3 < this.lastRoundScore) {
                     this.drawNumber(this.clockDigits, this.lastRoundScore - this.resultRevealTicks + 3, 177, 92, 3, 0);
                     this.drawNumber(this.clockDigits, this.moneyBeforeRound + this.resultRevealTicks - 3, 125, 186, 5, 0);
                     this.drawNumber(this.clockDigits, this.pointsBeforeRound + this.resultRevealTicks - 3, 125, 148, 5, 0);
                     break;
                  }

                  this.drawNumber(this.clockDigits, 0, 177, 92, 3, 0);
                  this.drawNumber(this.clockDigits, this.moneyTotal, 125, 186, 5, 0);
                  this.drawNumber(this.clockDigits, this.allTimeScore, 125, 148, 5, 0);
                  break;
               }
            }
         }

         // The cursor row must match the two labels drawn below at y 235 and 266.
         if (this.firstChoiceSelected) {
            this.drawRowCursor(235);
         } else {
            this.drawRowCursor(266);
         }

         this.graphics.setFont(this.smallBoldFont);
         // Language 0 uses the first string, 1 the second, and any other value the third.
         this.graphics.drawString(this.languageId == 0 ? "ITEM SHOP" : (this.languageId == 1 ? "BOUTIQUE" : "TIENDA"), 120, 235, Graphics.TOP | Graphics.HCENTER);
         this.graphics.drawString(this.languageId == 0 ? "NEXT PAGE" : (this.languageId == 1 ? "PAGE SUIV." : "P\u00c1G. SIGUIENTE"), 120, 266, Graphics.TOP | Graphics.HCENTER);
      }

      ++this.resultRevealTicks;
   }

   private void drawItemShop() {
      System.out.println("itemShopState== " + this.shopMode);
      int moneyDigitCount = digitCount(this.moneyTotal);
      this.drawMenuBackground();
      this.drawImageTopLeft(this.topTitleImage, 0, 0);
      // This centres the money on x 104 at 7 px per digit. Three digits give an offset of 7, so
      // the number starts at 97 and the icon sits at 123. Two digits give 3 after integer
      // division.
      int moneyOffset = 7 * (moneyDigitCount - 1) / 2;
      this.drawNumber(this.smallDigits, this.moneyTotal, 104 - moneyOffset, 80, moneyDigitCount, 4);
      this.drawImageTopLeft(this.coinLabelImages[0], moneyOffset + 116, 80);
      // State 0 is the category menu. shopTab 0–3 only moves the cursor, and the method returns
      // before any item grid is drawn.
      if (this.shopMode == 0) {
         switch(this.shopTab) {
         case 0:
            this.drawRowCursor(108);
            break;
         case 1:
            this.drawRowCursor(142);
            break;
         case 2:
            this.drawRowCursor(178);
            break;
         case 3:
            this.drawRowCursor(248);
            break;
         default:
            break;
         }

         this.graphics.setFont(this.smallBoldFont);
         this.graphics.setColor(16316671);
         this.graphics.drawString(this.languageId == 0 ? "HELMET" : (this.languageId == 1 ? "CASQUE" : "CASCO"), 120, 109, Graphics.TOP | Graphics.HCENTER);
         this.graphics.drawString(this.languageId == 0 ? "BOARD" : (this.languageId == 1 ? "SKATE" : "JUNTA"), 120, 144, Graphics.TOP | Graphics.HCENTER);
         this.graphics.drawString(this.languageId == 0 ? "PAD SET" : (this.languageId == 1 ? "PAD SET" : "MANDO"), 120, 179, Graphics.TOP | Graphics.HCENTER);
         this.drawBackLabel(35);
         return;
      }

      // The highlight square steps 33 px per column. Row 2 starts 29 px further right, matching
      // where its icon loop starts.
      this.graphics.setColor(16777215);
      switch(this.shopTab) {
      case 0:
         this.graphics.fillRect(66 + 5 * this.shopItem + 28 * this.shopItem, 97, 29, 29);
         break;
      case 1:
         this.graphics.fillRect(66 + 5 * this.shopItem + 28 * this.shopItem, 97, 29, 29);
         break;
      case 2:
         this.graphics.fillRect(95 + 5 * this.shopItem + 28 * this.shopItem, 97, 29, 29);
         break;
      default:
         break;
      }

      switch(this.shopTab) {
      case 0:
         for(int i = 0; i < this.itemGroup0Icons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(66 + i * 5 + i * 28, 97, 28, 28);
            // This centres the icon inside the 26-px interior of its 28-px box.
            int offsetX = (26 - this.itemGroup0Icons[i].getWidth()) / 2;
            int offsetY = (26 - this.itemGroup0Icons[i].getWidth()) / 2;
            this.drawImageTopLeft(this.itemGroup0Icons[i], 67 + i * 33 + offsetX, offsetY + 98);
         }
         break;
      case 1:
         for(int i = 0; i < this.itemGroup1Icons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(66 + i * 5 + i * 28, 97, 28, 28);
            int offsetX = (26 - this.itemGroup1Icons[i].getWidth()) / 2;
            int offsetY = (26 - this.itemGroup1Icons[i].getWidth()) / 2;
            this.drawImageTopLeft(this.itemGroup1Icons[i], 67 + i * 33 + offsetX, offsetY + 98);
         }
         break;
      case 2:
         for(int i = 0; i < this.itemGroup2Icons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(95 + i * 5 + i * 28, 97, 28, 28);
            int offsetX = (26 - this.itemGroup2Icons[i].getWidth()) / 2;
            int offsetY = (26 - this.itemGroup2Icons[i].getWidth()) / 2;
            this.drawImageTopLeft(this.itemGroup2Icons[i], 96 + i * 33 + offsetX, offsetY + 98);
         }
         break;
      default:
         break;
      }

      this.graphics.setColor(16777215);
      this.graphics.drawRect(28, 130, 201, 30);
      this.graphics.fillRect(28, 160, 202, 51);
      this.graphics.drawRect(28, 211, 201, 25);
      this.graphics.setColor(0);
      this.graphics.fillRect(29, 131, 200, 29);
      this.graphics.fillRect(29, 212, 200, 24);
      // The item index is shopTab*4 + shopItem, so row 1 column 2 is item 6. The title,
      // preview and label arrays must cover every index reachable that way.
      switch(this.shopTab) {
      case 0:
         this.drawImageSafe(this.itemNameImages[this.shopItem], this.iWidth / 2 + 5, 132, Graphics.TOP | Graphics.HCENTER);
         this.drawImageSafe(this.itemInfoImages[this.shopItem], this.iWidth / 2 + 5, 160, Graphics.TOP | Graphics.HCENTER);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.itemPriceTexts[this.languageId][this.shopItem], 129, 225, 200, Graphics.TOP | Graphics.HCENTER);
         break;
      case 1:
         this.drawImageSafe(this.itemNameImages[this.shopItem + 4], this.iWidth / 2 + 5, 132, Graphics.TOP | Graphics.HCENTER);
         this.drawImageSafe(this.itemInfoImages[this.shopItem + 4], this.iWidth / 2 + 5, 160, Graphics.TOP | Graphics.HCENTER);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.itemPriceTexts[this.languageId][this.shopItem + 4], 129, 225, 200, Graphics.TOP | Graphics.HCENTER);
         break;
      case 2:
         this.drawImageSafe(this.itemNameImages[this.shopItem + 8], this.iWidth / 2 + 5, 132, Graphics.TOP | Graphics.HCENTER);
         this.drawImageSafe(this.itemInfoImages[this.shopItem + 8], this.iWidth / 2 + 5, 160, Graphics.TOP | Graphics.HCENTER);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.itemPriceTexts[this.languageId][this.shopItem + 8], 129, 225, 200, Graphics.TOP | Graphics.HCENTER);
         break;
      default:
         break;
      }

      // A nonzero state replaces the BUY/BACK menu and always returns. Type 2 has no case in
      // drawActionBar and falls to the default, so it draws the same red bar as type 0. Values
      // without a case here draw nothing extra.
      if (this.shopMessage != 0) {
         switch(this.shopMessage) {
         case 1:
            this.drawActionBar(0);
            this.graphics.setColor(0);
            this.drawImageSafe(this.shopMessageImages[0], 129, 211, Graphics.TOP | Graphics.HCENTER);
            return;
         case 2:
         case 6:
            this.drawActionBar(2);
            this.graphics.setColor(0);
            this.drawImageSafe(this.shopMessageImages[2], 129, 211, Graphics.TOP | Graphics.HCENTER);
            break;
         case 3:
         case 5:
            this.drawActionBar(1);
            this.graphics.setColor(0);
            this.drawImageSafe(this.shopMessageImages[1], 129, 211, Graphics.TOP | Graphics.HCENTER);
            return;
         default:
            break;
         }

         return;
      }

      if (this.firstChoiceSelected) {
         this.drawRowCursor(240);
      } else {
         this.drawRowCursor(270);
      }

      this.graphics.setFont(this.smallBoldFont);
      this.graphics.setColor(16316671);
      this.graphics.drawString(this.languageId == 0 ? "BUY" : (this.languageId == 1 ? "ACHETER" : "COMPRA"), 129, 240, Graphics.TOP | Graphics.HCENTER);
      this.graphics.drawString(this.languageId == 0 ? "BACK" : (this.languageId == 1 ? "RETOUR" : "ATR\u00c1S"), 129, 270, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * The outline is one pixel smaller than the fill because drawRect covers width+1 by height+1.
    * drawRect(28,211,201,25) spans x 28–229 and y 211–236, the same area as the fill.
    */
   private void drawActionBar(int type) {
      switch(type) {
      case 0:
      default:
         this.graphics.setColor(182, 0, 0);
         this.graphics.fillRect(28, 211, 202, 26);
         this.graphics.setColor(146, 0, 0);
         this.graphics.drawRect(28, 211, 201, 25);
         break;
      case 1:
         this.graphics.setColor(210, 189, 99);
         this.graphics.fillRect(28, 211, 202, 26);
         this.graphics.setColor(130, 112, 17);
         this.graphics.drawRect(28, 211, 201, 25);
      }

   }

   /**
    * y is the top of the text line being marked. cursorBarImages[0] is drawn 3 px higher, at x 22.
    */
   private void drawRowCursor(int y) {
      this.drawImageTopLeft(this.cursorBarImages[0], 22, y - 3);
   }

   /**
    * Any failure is logged and yields null, so callers must check the result before drawing.
    */
   private static Image loadImage(String pathOrData) {
      try {
         return Image.createImage(pathOrData);
      } catch (Exception e) {
         System.out.println("XSportsCvs.CreateImage()" + pathOrData);
         e.printStackTrace();
         return null;
      }
   }

   /**
    * sizeA and sizeB are passed to createImage as the offset and length within the data. Any
    * exception, including a missing resource where getResourceAsStream returns null, yields null.
    */
   private Image loadResourceImage(String path, int offset, int length) {
      try {
         InputStream stream;
         byte[] data = new byte[(stream = this.getClass().getResourceAsStream(path)).available()];
         stream.read(data);
         stream.close();
         return Image.createImage(data, offset, length);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * This only allocates when existing is null. A non-null array is returned as is, even if it is
    * shorter than minLength.
    */
   private static Image[] ensureImageArray(Image[] existing, int minLength) {
      if (existing == null) {
         existing = new Image[minLength];
      }

      return existing;
   }

   /**
    * Loads /<basePath>0.png onward, and only when slot 0 is still empty, so a filled array is not
    * reloaded. images must be non-null and non-empty. If a load fails, the loop stops and later
    * slots stay null.
    */
   private static Image[] loadImageSequence(Image[] images, String basePath) {
      if (images[0] == null) {
         try {
            for(int i = 0; i < images.length; ++i) {
               images[i] = Image.createImage("/" + basePath + i + ".png");
            }
         } catch (Exception e) {
         }
      }

      return images;
   }

   private void initGridLayout() {
      this.loadCursorFrames();
      this.tileWidth = 49;
      this.tileHeight = 30;
      // This is ceiling division. A 240-px width gives 240/49 = 4 remainder 44, so 5 columns.
      if (this.iWidth % 49 != 0) {
         this.tileColumns = this.iWidth / 49 + 1;
      } else {
         this.tileColumns = this.iWidth / 49;
      }

      // This is ceiling division. A height of 320 gives 11 rows, and no spare rows are added.
      if (this.iHeight % 30 != 0) {
         this.tileRows = this.iHeight / 30 + 1;
      } else {
         this.tileRows = this.iHeight / 30;
      }

      // Two spare columns are added, so width 240 yields 7 columns at x 0..294. The loop below
      // then shifts them once, to -49..245.
      this.tileColumns += 2;
      this.introTileColumnX = new int[this.tileColumns];

      for(int i = 0; i < this.introTileColumnX.length; ++i) {
         this.introTileColumnX[i] = this.tileWidth * i;
      }

      // shift all columns left until the last one starts within one cell past the screen
      while (this.introTileColumnX[this.tileColumns - 1] >= 240 + this.tileWidth) {
         for(int i = 0; i < this.introTileColumnX.length; ++i) {
            this.introTileColumnX[i] -= this.tileWidth;
         }
      }

   }

	/**
	 * Builds every image set for a play session. Each try block covers one group, so a missing or
	 * short resource aborts only the rest of that group. The slots it had not reached stay as they
	 * were.
	 */
	private void loadGameImages() {
		this.rampOutlineImages = this.ensureImageArray(this.rampOutlineImages, 12);

		try {
			for (int i = 0; i < 12; ++i) {
				// One failed file ends the loop, so images after it stay unset while earlier ones
				// are kept.
				this.rampOutlineImages[i] = Image.createImage((new StringBuffer()).append("/img_bg_").append(i)
						.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

		// When gameState is 18 the gbg0 tiles are not reloaded here, and courseBackgroundTiles keeps
		// whatever it already held.
		if (this.gameState != 18) {
			this.loadGbgImages();
		}
		this.loadCharacterFrames();
		this.hudImages = this.ensureImageArray(this.hudImages, 9);

		this.countdownDigits = this.ensureImageArray(this.countdownDigits, 10);

		try {
			// getResourceAsStream returns null for a missing resource. The read below then throws
			// a NullPointerException, the catch swallows it, and none of slots 0 to 8 are filled.
			InputStream in = this.getClass().getResourceAsStream("/gui.dat");
			// The buffer is sized from available(). Each offset and length below must fit inside
			// it, or createImage throws and the remaining slots are skipped.
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();

			// Slots 0 and 8 carry language-specific text, so they come from the language folder,
			// not gui.dat. For example, index 0 gives "/english/img_game_ui_0.png".
			this.hudImages[0] = loadImage((new StringBuffer()).append("/")
					.append(languageDirs[languageId]).append("img_game_ui_0.png").toString());
			// The slices sit back to back: 834 + 374 = 1208, 1208 + 372 = 1580, and so on up to
			// 2999 + 211 = 3210. Changing one length shifts every later offset.
			this.hudImages[1] = Image.createImage(bdata, 834, 374);
			this.hudImages[2] = Image.createImage(bdata, 1208, 372);
			this.hudImages[3] = Image.createImage(bdata, 1580, 372);
			this.hudImages[4] = Image.createImage(bdata, 1952, 347);
			this.hudImages[5] = Image.createImage(bdata, 2299, 342);
			this.hudImages[6] = Image.createImage(bdata, 2641, 358);
			// loadResultImages decodes this same 2999/211 slice again for resultStripImages[0].
			// Both places must change together if gui.dat is repacked.
			this.hudImages[7] = Image.createImage(bdata, 2999, 211);
			this.hudImages[8] = loadImage((new StringBuffer()).append("/")
					.append(languageDirs[languageId]).append("img_game_ui_8.png").toString());
		} catch (Exception e) {
			;
		}

		this.loadUiExtras();
		this.loadPlayExtras();
		this.loadImageSet("bwn", this.countdownDigits);
		loadItemImages();
		this.timeoutImages = this.ensureImageArray(this.timeoutImages, 2);

		try {
			this.timeoutImages[0] = Image.createImage((new StringBuffer()).append("/")
					.append(this.languageDirs[this.languageId]).append("timeout_0.png").toString());
			this.timeoutImages[1] = Image.createImage((new StringBuffer()).append("/")
					.append(this.languageDirs[this.languageId]).append("timeover_10sec.png").toString());
		} catch (Exception e) {
			;
		}

		// This call sits outside any try block, so a languageId outside 0 to 2 throws here
		// instead of being swallowed.
		this.logo = loadImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId])
				.append("img_jump_push.png").toString());

		// Runs after the shared language-dependent sets above and fills judgeImages from the judge
		// set.
		loadJudgeImages();
		this.playKeyBgImages = this.ensureImageArray(this.playKeyBgImages, 1);
		this.loadImageSequence(this.playKeyBgImages, "img_play_key_bg_");

		this.scoreLabelImages = this.ensureImageArray(this.scoreLabelImages, 2);
		this.loadImageSequence(this.scoreLabelImages, (new StringBuffer())
				.append(this.languageDirs[this.languageId]).append("img_ui_score_").toString());

		this.practiceLabelImages = this.ensureImageArray(this.practiceLabelImages, 1);
		this.loadImageSequence(this.practiceLabelImages, (new StringBuffer())
				.append(this.languageDirs[this.languageId]).append("img_ui_practice_").toString());

		this.smallDigits = this.ensureImageArray(this.smallDigits, 10);

		try {
			InputStream in = this.getClass().getResourceAsStream("/sn.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The ten slices are contiguous, from 0 to 1305 + 133 = 1438 bytes. Index i holds
			// image i in file order.
			this.smallDigits[0] = Image.createImage(bdata, 0, 138);
			this.smallDigits[1] = Image.createImage(bdata, 138, 141);
			this.smallDigits[2] = Image.createImage(bdata, 279, 150);
			this.smallDigits[3] = Image.createImage(bdata, 429, 146);
			this.smallDigits[4] = Image.createImage(bdata, 575, 151);
			this.smallDigits[5] = Image.createImage(bdata, 726, 139);
			this.smallDigits[6] = Image.createImage(bdata, 865, 147);
			this.smallDigits[7] = Image.createImage(bdata, 1012, 145);
			this.smallDigits[8] = Image.createImage(bdata, 1157, 148);
			this.smallDigits[9] = Image.createImage(bdata, 1305, 133);
		} catch (Exception e) {
			;
		}

		this.scoreDigits = this.ensureImageArray(this.scoreDigits, 10);

		try {
			InputStream in = this.getClass().getResourceAsStream("/jn.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The slices are contiguous from 0 to 2415 + 274 = 2689 bytes.
			this.scoreDigits[0] = Image.createImage(bdata, 0, 264);
			this.scoreDigits[1] = Image.createImage(bdata, 264, 262);
			this.scoreDigits[2] = Image.createImage(bdata, 526, 272);
			this.scoreDigits[3] = Image.createImage(bdata, 798, 273);
			this.scoreDigits[4] = Image.createImage(bdata, 1071, 269);
			this.scoreDigits[5] = Image.createImage(bdata, 1340, 268);
			this.scoreDigits[6] = Image.createImage(bdata, 1608, 275);
			this.scoreDigits[7] = Image.createImage(bdata, 1883, 263);
			this.scoreDigits[8] = Image.createImage(bdata, 2146, 269);
			this.scoreDigits[9] = Image.createImage(bdata, 2415, 274);
		} catch (Exception e) {
			;
		}

		this.scoreSignImages = this.ensureImageArray(this.scoreSignImages, 2);
		this.loadImageSequence(this.scoreSignImages, "sign_");

		this.jumpLabelImages = this.ensureImageArray(this.jumpLabelImages, 1);
		this.loadImageSequence(this.jumpLabelImages,
				(new StringBuffer()).append(this.languageDirs[this.languageId]).append("img_jump_str_").toString());
		// This is the only path in this method without a language folder.
		this.lowEnergyIcon = loadImage("/img_push5.png");
		this.jumpCueImage = loadImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId])
				.append("img_jump_str_0.png").toString());
		this.skillCommandImage = loadImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId])
				.append("skill_command.png").toString());
	}

	private void loadClearImages() {
		this.clearStampImages = this.ensureImageArray(this.clearStampImages, 1);
		this.loadImageSequence(this.clearStampImages,
				(new StringBuffer()).append(this.languageDirs[this.languageId]).append("clear_").toString());
	}

	private void loadResultImages() {
		if (this.matchResult == 0) {
			this.resultLossImages = this.ensureImageArray(this.resultLossImages, 6);
			// Phase 0 uses the tail of result.dat, which runs contiguously from 9117 to 24152 +
			// 3636 = 27788. Other phases use its head. Slot 5 is language-specific, so it comes
			// from a PNG.
			this.resultLossImages[0] = this.loadResourceImage("/result.dat", 9117, 3760);
			this.resultLossImages[1] = this.loadResourceImage("/result.dat", 12877, 3663);
			this.resultLossImages[2] = this.loadResourceImage("/result.dat", 16540, 3953);
			this.resultLossImages[3] = this.loadResourceImage("/result.dat", 20493, 3659);
			this.resultLossImages[4] = this.loadResourceImage("/result.dat", 24152, 3636);
			this.resultLossImages[5] = loadImage((new StringBuffer()).append("/")
					.append(this.languageDirs[this.languageId]).append("result_1_5.png").toString());
		} else {
			this.resultWinImages = this.ensureImageArray(this.resultWinImages, 3);
			// The first two slices are contiguous: 0 to 3467, then 3467 + 3469 = 6936.
			this.resultWinImages[0] = this.loadResourceImage("/result.dat", 0, 3467);
			this.resultWinImages[1] = this.loadResourceImage("/result.dat", 3467, 3469);
			this.resultWinImages[2] = loadImage((new StringBuffer()).append("/")
					.append(this.languageDirs[this.languageId]).append("result_0_2.png").toString());
		}

		this.resultStripImages = this.ensureImageArray(this.resultStripImages, 1);
		// Decoded only if the slot is still empty, so repeated calls keep an existing image.
		if (this.resultStripImages[0] == null) {
			this.resultStripImages[0] = this.loadResourceImage("/gui.dat", 2999, 211);
		}

	}

	private void loadIntroImages() {
		this.introImages = this.ensureImageArray(this.introImages, 9);

		this.loadImageSet("/pb/intro/intro", this.introImages);
	}

	private void loadTourImages() {
		this.tourImages = this.ensureImageArray(this.tourImages, 6);

		this.tourTitleImage = this.loadImage((new StringBuffer()).append("/")
				.append(this.languageDirs[this.languageId]).append("img_top_title_str_8.png").toString());
		this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("tour/tour").toString(),
				this.tourImages);
	}

	private void loadItemImages() {
		this.itemGroup0Icons = this.ensureImageArray(this.itemGroup0Icons, 4);
		this.itemGroup1Icons = this.ensureImageArray(this.itemGroup1Icons, 4);
		this.itemGroup2Icons = this.ensureImageArray(this.itemGroup2Icons, 2);

		try {
			InputStream in = this.getClass().getResourceAsStream("/item.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// One file feeds three arrays in order: items 0 to 869, board icons 870 to 1778,
			// amateur icons 1779 to 2446 (2104 + 343). A failure partway leaves the later arrays
			// unfilled.
			this.itemGroup0Icons[0] = Image.createImage(bdata, 0, 210);
			this.itemGroup0Icons[1] = Image.createImage(bdata, 210, 211);
			this.itemGroup0Icons[2] = Image.createImage(bdata, 421, 216);
			this.itemGroup0Icons[3] = Image.createImage(bdata, 637, 233);
			this.itemGroup1Icons[0] = Image.createImage(bdata, 870, 222);
			this.itemGroup1Icons[1] = Image.createImage(bdata, 1092, 219);
			this.itemGroup1Icons[2] = Image.createImage(bdata, 1311, 231);
			this.itemGroup1Icons[3] = Image.createImage(bdata, 1542, 237);
			this.itemGroup2Icons[0] = Image.createImage(bdata, 1779, 325);
			this.itemGroup2Icons[1] = Image.createImage(bdata, 2104, 343);
		} catch (Exception e) {
			;
		}
	}

	private void loadJudgeImages() {
		this.judgeStagingImages = this.ensureImageArray(this.judgeStagingImages, 7);
		this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("judge/judge")
				.toString(), this.judgeStagingImages);

		this.judgeImages = this.ensureImageArray(this.judgeImages, 10);

		// reorder the loaded judge frames and add the three extra ones
		this.judgeImages[0] = this.judgeStagingImages[5];
		this.judgeImages[1] = this.judgeStagingImages[2];
		this.judgeImages[2] = this.judgeStagingImages[1];
		this.judgeImages[3] = this.judgeStagingImages[0];
		this.judgeImages[4] = loadImage("judge", 0);
		this.judgeImages[5] = loadImage("judge", 1);
		this.judgeImages[6] = loadImage("judge", 2);
		this.judgeImages[7] = this.judgeStagingImages[6];
		this.judgeImages[8] = this.judgeStagingImages[4];
		this.judgeImages[9] = this.judgeStagingImages[3];
		// judgeStagingImages serves only as a staging array. After this, judgeImages holds the only
		// references to these images.
		this.judgeStagingImages = null;
	}

	private void loadGradeImages() {
		this.gradeImages = this.ensureImageArray(this.gradeImages, 8);

		try {
			InputStream in = this.getClass().getResourceAsStream("/grade.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The eight slices are contiguous, ending at 3596 + 852 = 4448.
			this.gradeImages[0] = Image.createImage(bdata, 0, 517);
			this.gradeImages[1] = Image.createImage(bdata, 517, 593);
			this.gradeImages[2] = Image.createImage(bdata, 1110, 587);
			this.gradeImages[3] = Image.createImage(bdata, 1697, 479);
			this.gradeImages[4] = Image.createImage(bdata, 2176, 609);
			this.gradeImages[5] = Image.createImage(bdata, 2785, 534);
			this.gradeImages[6] = Image.createImage(bdata, 3319, 277);
			this.gradeImages[7] = Image.createImage(bdata, 3596, 852);
		} catch (Exception e) {
			;
		}

	}

	private void loadMenuImages(int menuIndex) {
		this.menuFrameImages = this.ensureImageArray(this.menuFrameImages, 4);

		try {
			InputStream in = this.getClass().getResourceAsStream("/muibgb.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// Shared by all menus and loaded on every call, whatever menuIndex is.
			this.menuFrameImages[0] = Image.createImage(bdata, 0, 834);
			this.menuFrameImages[1] = Image.createImage(bdata, 834, 505);
			this.menuFrameImages[2] = Image.createImage(bdata, 1339, 325);
			this.menuFrameImages[3] = Image.createImage(bdata, 1664, 256);
		} catch (Exception e) {
			;
		}

		// Both fields are cleared before ensureImageArray, so it receives null rather than the
		// previous menu's arrays.
		this.menuCornerImages = null;
		this.menuTileImages = null;

		this.menuCornerImages = this.ensureImageArray(this.menuCornerImages, 2);
		this.menuTileImages = this.ensureImageArray(this.menuTileImages, 1);
		// Menus 0 to 2 use consecutive slices. muibg.dat pairs run 0 to 2600, 2600 to 5239 and
		// 5239 to 8002, and muib.dat runs 0 to 618, 618 to 1347 and 1347 to 1984. Any other index
		// loads no menu-specific images.
		switch (menuIndex) {
			case 0:
				if (this.menuCornerImages[0] == null) {
					this.menuCornerImages[0] = this.loadResourceImage("/muibg.dat", 0, 1608);
					this.menuCornerImages[1] = this.loadResourceImage("/muibg.dat", 1608, 992);
					this.menuTileImages[0] = this.loadResourceImage("/muib.dat", 0, 618);
				}
				break;
			case 1:
				if (this.menuCornerImages[0] == null) {
					this.menuCornerImages[0] = this.loadResourceImage("/muibg.dat", 2600, 1666);
					this.menuCornerImages[1] = this.loadResourceImage("/muibg.dat", 4266, 973);
					this.menuTileImages[0] = this.loadResourceImage("/muib.dat", 618, 729);
				}
				break;
			case 2:
				if (this.menuCornerImages[0] == null) {
					this.menuCornerImages[0] = this.loadResourceImage("/muibg.dat", 5239, 1675);
					this.menuCornerImages[1] = this.loadResourceImage("/muibg.dat", 6914, 1088);
					this.menuTileImages[0] = this.loadResourceImage("/muib.dat", 1347, 637);
				}
		}

	}

	private void loadCtImages() {
		this.tourTitleImages = this.ensureImageArray(this.tourTitleImages, 4);
		this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("ct/ct").toString(),
				this.tourTitleImages);
	}

	private void loadGbgImages() {
		this.courseBackgroundTiles = this.ensureImageArray(this.courseBackgroundTiles, 13);
		this.loadImageSet("/gbg0", this.courseBackgroundTiles);
	}

	private void loadJumpEffectImages() {
		// Creates the array only on the first call. Later calls keep the frames already loaded.
		if (this.jumpEffectFrames == null) {
			this.jumpEffectFrames = this.ensureImageArray(this.jumpEffectFrames, 4);
		}

		try {
			for (int i = 0; i < 4; ++i) {
				// Only empty slots are loaded, so a later call retries the frames that failed
				// before without decoding the others again.
				if (this.jumpEffectFrames[i] == null) {
					this.jumpEffectFrames[i] = Image
							.createImage((new StringBuffer())
									.append("/pb/csjle/img_char_skill_jump_l_effect_").append(i).append(".png")
									.toString());
				}
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadJumpImages() {
		this.jumpStartFrames = this.ensureImageArray(this.jumpStartFrames, 4);

		try {
			for (int i = 0; i < 4; ++i) {
				this.jumpStartFrames[i] = Image
						.createImage((new StringBuffer()).append("/pb/csjl/img_char_skill_jump_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill0Images() {
		this.skill0Frames = this.ensureImageArray(this.skill0Frames, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.skill0Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill0l/img_char_skill_0_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill1Images() {
		this.skill1Frames = this.ensureImageArray(this.skill1Frames, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.skill1Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill1l/img_char_skill_1_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill2Images() {
		this.skill2Frames = this.ensureImageArray(this.skill2Frames, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.skill2Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill2l/img_char_skill_2_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill3Images() {
		this.skill3Frames = this.ensureImageArray(this.skill3Frames, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.skill3Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill3l/img_char_skill_3_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill4Images() {
		this.skill4Frames = this.ensureImageArray(this.skill4Frames, 8);

		try {
			for (int i = 0; i < 8; ++i) {
				this.skill4Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill4l/img_char_skill_4_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill5Images() {
		this.skill5Frames = this.ensureImageArray(this.skill5Frames, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.skill5Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill5l/img_char_skill_5_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill6Images() {
		this.skill6Frames = this.ensureImageArray(this.skill6Frames, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.skill6Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill6l/img_char_skill_6_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill9Images() {
		this.skill9Frames = this.ensureImageArray(this.skill9Frames, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.skill9Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill9l/img_char_skill_9_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill10Images() {
		this.skill10Frames = this.ensureImageArray(this.skill10Frames, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.skill10Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill10l/img_char_skill_10_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill11Images() {
		this.skill11Frames = this.ensureImageArray(this.skill11Frames, 11);

		try {
			for (int i = 0; i < 11; ++i) {
				this.skill11Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill11l/img_char_skill_11_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill23Images() {
		// The array has 22 slots, but only slots 10 to 15 are filled here, from files 0 to 5.
		// Index i + 10 maps to file i.
		this.skill23Frames = this.ensureImageArray(this.skill23Frames, 22);

		try {
			for (int i = 0; i < 6; ++i) {
				(this.skill23Frames)[i + 10] = Image
						.createImage((new StringBuffer()).append("/pb/skill23l/img_char_skill_23_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill27Images() {
		// The array has 18 slots. Files 0 to 7 go into slots 10 to 17.
		this.skill27Frames = this.ensureImageArray(this.skill27Frames, 18);

		try {
			for (int i = 0; i < 8; ++i) {
				(this.skill27Frames)[i + 10] = Image
						.createImage((new StringBuffer()).append("/pb/skill27l/img_char_skill_27_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill28Images() {
		// The array has 6 slots, but the loop fills only slots 0 to 4.
		this.skill28Frames = this.ensureImageArray(this.skill28Frames, 6);

		try {
			for (int i = 0; i < 5; ++i) {
				this.skill28Frames[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill28l/img_char_skill_28_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

   /**
    * The jump frames are loaded before the switch because the combined cases (7, 8, 12 to 19) copy
    * comboEndFrames into their last two slots. comboEndFrames is loaded only in the
    * isJumpEffectTrick() branch. For a skillIndex outside 0..28 the method only does the jump loading.
    */
   private void loadSkillImages(int skillIndex) {
      boolean facingRight = this.isFacingRight();
      if(this.isJumpEffectTrick()) {
         this.loadJumpImages();
         this.loadJumpEffectImages();
         this.comboEndFrames = this.ensureImageArray(this.comboEndFrames, 2);
         this.loadImageSequence(this.comboEndFrames, "img_char_skill_jump_effect_");
      } else if(this.matchedTrick >= 20 && this.matchedTrick <= 27) {
         this.loadJumpImages();
         this.loadJumpEffectImages();
      }

      switch(skillIndex) {
      case 0:
         this.loadSkill0Images();
         break;
      case 1:
         this.loadSkill1Images();
         break;
      case 2:
         this.loadSkill2Images();
         break;
      case 3:
         this.loadSkill3Images();
         break;
      case 4:
         this.loadSkill4Images();
         break;
      case 5:
         this.loadSkill5Images();
         break;
      case 6:
         this.loadSkill6Images();
         break;
      case 7:
         this.loadSkill1Images();
         // The fill offsets give 13 slots: 0-3 start frames, 4-10 skill1 frames, 11-12 jump effect
         // frames. The other combined cases follow the same pattern, with the size set by the
         // middle block. For example, case 8 has 15 slots with its jump effect at 13-14.
         this.skill7Frames = this.ensureImageArray(this.skill7Frames, 13);
         this.skill7Frames = this.fillImages(0, this.skill7Frames, this.jumpStartFrames);
         this.skill7Frames = this.fillImages(4, this.skill7Frames, this.skill1Frames);
         this.skill7Frames = this.fillImages(11, this.skill7Frames, this.comboEndFrames);
         break;
      case 8:
         this.loadSkill2Images();
         this.skill8Frames = this.ensureImageArray(this.skill8Frames, 15);
         this.skill8Frames = this.fillImages(0, this.skill8Frames, this.jumpStartFrames);
         this.skill8Frames = this.fillImages(4, this.skill8Frames, this.skill2Frames);
         this.skill8Frames = this.fillImages(13, this.skill8Frames, this.comboEndFrames);
         break;
      case 9:
         this.loadSkill9Images();
         break;
      case 10:
         // skipped while facing right with key 18 as the last key
         if(!facingRight || this.gameState != 18) {
            this.loadSkill10Images();
         }
         break;
      case 11:
         this.loadSkill11Images();
         break;
      case 12:
         this.loadSkill0Images();
         this.skill12Frames = this.ensureImageArray(this.skill12Frames, 13);
         this.skill12Frames = this.fillImages(0, this.skill12Frames, this.jumpStartFrames);
         this.skill12Frames = this.fillImages(4, this.skill12Frames, this.skill0Frames);
         this.skill12Frames = this.fillImages(11, this.skill12Frames, this.comboEndFrames);
         break;
      case 13:
         this.loadSkill3Images();
         this.skill13Frames = this.ensureImageArray(this.skill13Frames, 15);
         this.skill13Frames = this.fillImages(0, this.skill13Frames, this.jumpStartFrames);
         this.skill13Frames = this.fillImages(4, this.skill13Frames, this.skill3Frames);
         this.skill13Frames = this.fillImages(13, this.skill13Frames, this.comboEndFrames);
         break;
      case 14:
         this.loadSkill4Images();
         this.skill14Frames = this.ensureImageArray(this.skill14Frames, 14);
         this.skill14Frames = this.fillImages(0, this.skill14Frames, this.jumpStartFrames);
         this.skill14Frames = this.fillImages(4, this.skill14Frames, this.skill4Frames);
         this.skill14Frames = this.fillImages(12, this.skill14Frames, this.comboEndFrames);
         break;
      case 15:
         this.loadSkill5Images();
         this.skill15Frames = this.ensureImageArray(this.skill15Frames, 15);
         this.skill15Frames = this.fillImages(0, this.skill15Frames, this.jumpStartFrames);
         this.skill15Frames = this.fillImages(4, this.skill15Frames, this.skill5Frames);
         this.skill15Frames = this.fillImages(13, this.skill15Frames, this.comboEndFrames);
         break;
      case 16:
         this.loadSkill9Images();
         this.skill16Frames = this.ensureImageArray(this.skill16Frames, 15);
         this.skill16Frames = this.fillImages(0, this.skill16Frames, this.jumpStartFrames);
         this.skill16Frames = this.fillImages(4, this.skill16Frames, this.skill9Frames);
         this.skill16Frames = this.fillImages(13, this.skill16Frames, this.comboEndFrames);
         break;
      case 17:
         this.loadSkill6Images();
         this.skill17Frames = this.ensureImageArray(this.skill17Frames, 13);
         this.skill17Frames = this.fillImages(0, this.skill17Frames, this.jumpStartFrames);
         this.skill17Frames = this.fillImages(4, this.skill17Frames, this.skill6Frames);
         this.skill17Frames = this.fillImages(11, this.skill17Frames, this.comboEndFrames);
         break;
      case 18:
         this.loadSkill11Images();
         this.skill18Frames = this.ensureImageArray(this.skill18Frames, 17);
         this.skill18Frames = this.fillImages(0, this.skill18Frames, this.jumpStartFrames);
         this.skill18Frames = this.fillImages(4, this.skill18Frames, this.skill11Frames);
         this.skill18Frames = this.fillImages(15, this.skill18Frames, this.comboEndFrames);
         break;
      case 19:
         this.loadSkill10Images();
         this.skill19Frames = this.ensureImageArray(this.skill19Frames, 15);
         this.skill19Frames = this.fillImages(0, this.skill19Frames, this.jumpStartFrames);
         this.skill19Frames = this.fillImages(4, this.skill19Frames, this.skill10Frames);
         this.skill19Frames = this.fillImages(13, this.skill19Frames, this.comboEndFrames);
         break;
      case 20:
         // Eight slots: 0-3 start frames, then 4-7 the four effect frames from skill20.dat.
         this.skill20EffectFrames = this.ensureImageArray(this.skill20EffectFrames, 4);

         try {
            InputStream stream = this.getClass().getResourceAsStream("/skill20.dat");
            // The whole resource is read into one buffer and sliced in place. Each offset is the
            // previous offset plus the previous length: 0+1163=1163, 1163+1434=2597,
            // 2597+3118=5715. If /skill20.dat is absent, getResourceAsStream returns null, and the
            // resulting exception leaves all four effect slots null.
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            this.skill20EffectFrames[0] = Image.createImage(data, 0, 1163);
            this.skill20EffectFrames[1] = Image.createImage(data, 1163, 1434);
            this.skill20EffectFrames[2] = Image.createImage(data, 2597, 3118);
            this.skill20EffectFrames[3] = Image.createImage(data, 5715, 2760);
         } catch (Exception e) {
            ;
         }

         this.skill20Frames = this.ensureImageArray(this.skill20Frames, 8);
         this.skill20Frames = this.fillImages(0, this.skill20Frames, this.jumpStartFrames);
         this.skill20Frames = this.fillImages(4, this.skill20Frames, this.skill20EffectFrames);
         break;
      case 21:
         this.loadSkill2Images();
         // Nine slots, filled from skill2Frames starting at 0.
         this.skill21Frames = this.ensureImageArray(this.skill21Frames, 9);
         this.skill21Frames = this.fillImages(0, this.skill21Frames, this.skill2Frames);
         break;
      case 22:
         this.loadSkill2Images();
         // Nineteen slots: 0-8 come from skill2Frames, as in case 21, and 9-18 come from the ten
         // skill22 "l" PNGs. One try block covers all ten loads, so the first missing PNG leaves
         // that slot and every later one unset.
         this.skill22Frames = this.ensureImageArray(this.skill22Frames, 19);

         try {
            for(int frame = 0; frame < 10; ++frame) {
               this.skill22Frames[frame + 9] = Image.createImage((new StringBuffer()).append("/pb/skill22l/img_char_skill_22_l_").append(frame).append(".png").toString());
            }
         } catch (Exception e) {
            ;
         }

         this.skill22Frames = this.fillImages(0, this.skill22Frames, this.skill2Frames);
         break;
      case 23:
         this.skill23EffectFrames = this.ensureImageArray(this.skill23EffectFrames, 5);

         try {
            InputStream stream = this.getClass().getResourceAsStream("/skill23.dat");
            // Offsets chain as 0+478=478, 478+480=958, 958+466=1424, 1424+470=1894. The fifth
            // frame ends at byte 1894+331=2225.
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            this.skill23EffectFrames[0] = Image.createImage(data, 0, 478);
            this.skill23EffectFrames[1] = Image.createImage(data, 478, 480);
            this.skill23EffectFrames[2] = Image.createImage(data, 958, 466);
            this.skill23EffectFrames[3] = Image.createImage(data, 1424, 470);
            this.skill23EffectFrames[4] = Image.createImage(data, 1894, 331);
         } catch (Exception e) {
            ;
         }

         // skill23Frames is not sized in this method; the fills below need at least 22 slots. By
         // the fill offsets: 0 takes charLfFrames[6], 1 takes charLbFrames[6], 2-5 take start
         // frames, 6-15 take mid frames, 16-20 take the five effect frames, and 21 takes
         // charFall1Frames[0].
         this.loadSkill23Images();
         // The fourth argument of fillImageRange is the count and the fifth is the source index.
         // Here that copies one frame, the last of the seven lf frames, into slot 0.
         this.skill23Frames = this.fillImageRange(0, this.skill23Frames, this.charLfFrames, 1, 6);
         this.skill23Frames = this.fillImageRange(1, this.skill23Frames, this.charLbFrames, 1, 6);
         this.skill23Frames = this.fillImages(2, this.skill23Frames, this.jumpStartFrames);
         this.skill23Frames = this.fillImages(6, this.skill23Frames, this.jumpEffectFrames);
         this.skill23Frames = this.fillImages(16, this.skill23Frames, this.skill23EffectFrames);
         this.skill23Frames = this.fillImageRange(21, this.skill23Frames, this.charFall1Frames, 1, 0);
         break;
      case 24:
         // Fourteen slots laid out like case 23 up to slot 9. Slots 10-13 then take four skill11
         // frames starting at source index 3.
         this.skill24Frames = this.ensureImageArray(this.skill24Frames, 14);
         this.loadSkill11Images();
         this.skill24Frames = this.fillImageRange(0, this.skill24Frames, this.charLfFrames, 1, 6);
         this.skill24Frames = this.fillImageRange(1, this.skill24Frames, this.charLbFrames, 1, 6);
         this.skill24Frames = this.fillImages(2, this.skill24Frames, this.jumpStartFrames);
         this.skill24Frames = this.fillImages(6, this.skill24Frames, this.jumpEffectFrames);
         this.skill24Frames = this.fillImageRange(10, this.skill24Frames, this.skill11Frames, 4, 3);
         break;
      case 25:
         this.skill25Frames = this.ensureImageArray(this.skill25Frames, 7);
         this.loadSkill1Images();
         this.skill25Frames = this.fillImages(0, this.skill25Frames, this.skill1Frames);
         break;
      case 26:
         // Eighteen slots: 0-8 from skill9Frames, then 9-17 from skill10Frames.
         this.skill26Frames = this.ensureImageArray(this.skill26Frames, 18);
         this.loadSkill9Images();
         this.loadSkill10Images();
         this.skill26Frames = this.fillImages(0, this.skill26Frames, this.skill9Frames);
         this.skill26Frames = this.fillImages(9, this.skill26Frames, this.skill10Frames);
         break;
      case 27:
         this.loadSkill27Images();
         // Same first ten slots as case 23 and case 24. The array is sized by loadSkill27Images.
         this.skill27Frames = this.fillImageRange(0, this.skill27Frames, this.charLfFrames, 1, 6);
         this.skill27Frames = this.fillImageRange(1, this.skill27Frames, this.charLbFrames, 1, 6);
         this.skill27Frames = this.fillImages(2, this.skill27Frames, this.jumpStartFrames);
         this.skill27Frames = this.fillImages(6, this.skill27Frames, this.jumpEffectFrames);
         break;
      case 28:
         this.loadSkill28Images();
         break;
      default:
         break;
      }

   }

   /**
    * Needs the arrays created by loadCharacterFrames; if they are null, the exception is caught
    * and nothing loads. The lf and lb slots are reloaded only where null, while the four turn
    * frames are always recreated. The 100 ms pause happens first, so an interrupt skips all
    * loading.
    */
   private void reloadCharacterFrames() {
      try {
         Thread.sleep(100L);

         for(int frame = 0; frame < 7; ++frame) {
            if(this.charLfFrames[frame] == null) {
               this.charLfFrames[frame] = Image.createImage((new StringBuffer()).append("/pb/clf/img_char_lf_").append(frame).append(".png").toString());
            }
         }

         for(int frame = 0; frame < 7; ++frame) {
            if(this.charLbFrames[frame] == null) {
               this.charLbFrames[frame] = Image.createImage((new StringBuffer()).append("/pb/clb/img_char_lb_").append(frame).append(".png").toString());
            }
         }

         this.charTurnLfFrames[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
         this.charTurnLfFrames[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
         this.charTurnLbFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
         this.charTurnLbFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
      } catch (Exception e) {
         ;
      }

   }

   private void loadCharacterFrames() {
      // The arrays are sized before the try block, so they exist even if every image load below
      // fails.
      this.charLfFrames = this.ensureImageArray(this.charLfFrames, 7);
      this.charLbFrames = this.ensureImageArray(this.charLbFrames, 7);
      this.charTurnFrames = this.ensureImageArray(this.charTurnFrames, 2);
      this.charTurnLfFrames = this.ensureImageArray(this.charTurnLfFrames, 2);
      this.charTurnLbFrames = this.ensureImageArray(this.charTurnLbFrames, 2);
      this.charReadyFrames = this.ensureImageArray(this.charReadyFrames, 2);
      this.charFall0Frames = this.ensureImageArray(this.charFall0Frames, 7);
      this.charFall1Frames = this.ensureImageArray(this.charFall1Frames, 2);
      int frame = 0;

      // One try block covers every load. The first failure stops the rest, keeping earlier images
      // and leaving later slots null or as they were.
      try {
         for(; frame < 7; ++frame) {
            this.charLfFrames[frame] = Image.createImage((new StringBuffer()).append("/pb/clf/img_char_lf_").append(frame).append(".png").toString());
         }

         for(int index = 0; index < 7; ++index) {
            this.charLbFrames[index] = Image.createImage((new StringBuffer()).append("/pb/clb/img_char_lb_").append(index).append(".png").toString());
         }

         this.charTurnFrames[1] = Image.createImage("/pb/img_char_turn_1.png");
         this.charTurnFrames[0] = Image.createImage("/pb/img_char_turn_1.png");
         this.charTurnLfFrames[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
         this.charTurnLfFrames[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
         this.charTurnLbFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
         this.charTurnLbFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
         // Ready frames come from the image-sequence helper, which takes a bare name prefix. The
         // neighbouring loads use full "/pb/" paths.
         this.loadImageSequence(this.charReadyFrames, "img_char_ready_r_");

         for(int index = 0; index < 7; ++index) {
            this.charFall0Frames[index] = Image.createImage((new StringBuffer()).append("/pb/cf0l/img_char_fall_0_l_").append(index).append(".png").toString());
         }

         this.charFall1Frames[0] = Image.createImage("/pb/img_char_fall_1_l_0.png");
         this.charFall1Frames[1] = Image.createImage("/pb/img_char_fall_1_l_1.png");
      } catch (Exception e) {
         ;
      }

   }

   private void loadGaugeFrames() {
      this.lifePipImages = this.ensureImageArray(this.lifePipImages, 9);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/gauge.dat");
         // Nine frames packed back to back, each offset being the previous one plus its length,
         // for example 345+313=658. The last frame ends at 2403+287=2690 bytes.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.lifePipImages[0] = Image.createImage(data, 0, 345);
         this.lifePipImages[1] = Image.createImage(data, 345, 313);
         this.lifePipImages[2] = Image.createImage(data, 658, 304);
         this.lifePipImages[3] = Image.createImage(data, 962, 289);
         this.lifePipImages[4] = Image.createImage(data, 1251, 289);
         this.lifePipImages[5] = Image.createImage(data, 1540, 288);
         this.lifePipImages[6] = Image.createImage(data, 1828, 287);
         this.lifePipImages[7] = Image.createImage(data, 2115, 288);
         this.lifePipImages[8] = Image.createImage(data, 2403, 287);
      } catch (Exception e) {
         ;
      }

   }

   private void loadSwmFrames() {
      this.clockDigits = this.ensureImageArray(this.clockDigits, 11);
      // The set name "swm" is passed without a directory. The language-specific loaders prefix
      // languageDirs[languageId].
      this.loadImageSet("swm", this.clockDigits);
   }

   private void loadSrmFrames() {
      this.cardDigits = this.ensureImageArray(this.cardDigits, 10);
      this.loadImageSet("srm", this.cardDigits);
   }

   private void loadSkillIcons() {
      // 0 picks English texts, 1 picks French, and any other value picks Spanish. This differs
      // from languageDirs, which throws on values above 2.
      this.trickNames = this.languageId == 0?this.trickNamesEn:(this.languageId == 1?this.trickNamesFr:this.trickNamesEs);
      if(this.skillImages == null) {
         this.skillImages = this.ensureImageArray(this.skillImages, 28);
      }

      // Icons load only while slot 0 is empty. Once loaded they are kept even if languageId
      // changes later, although trickNames above is reassigned on every call.
      if(this.skillImages[0] == null) {
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("skills/skills").toString(), this.skillImages);
      }

   }

   private void loadBnFrames() {
      this.roundScoreDigits = this.ensureImageArray(this.roundScoreDigits, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/bn.dat");
         // Offsets chain as 0+210=210, 210+182=392, 392+227=619. The tenth frame ends at
         // 1992+227=2219.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.roundScoreDigits[0] = Image.createImage(data, 0, 210);
         this.roundScoreDigits[1] = Image.createImage(data, 210, 182);
         this.roundScoreDigits[2] = Image.createImage(data, 392, 227);
         this.roundScoreDigits[3] = Image.createImage(data, 619, 242);
         this.roundScoreDigits[4] = Image.createImage(data, 861, 225);
         this.roundScoreDigits[5] = Image.createImage(data, 1086, 222);
         this.roundScoreDigits[6] = Image.createImage(data, 1308, 234);
         this.roundScoreDigits[7] = Image.createImage(data, 1542, 232);
         this.roundScoreDigits[8] = Image.createImage(data, 1774, 218);
         this.roundScoreDigits[9] = Image.createImage(data, 1992, 227);
      } catch (Exception e) {
         ;
      }

   }

   private void loadHighscoreImage() {
      try {
         // On failure the previous highScoreBanner, if any, stays in place.
         this.highScoreBanner = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId]).append("img_highscore_0.png").toString());
      } catch (Exception e) {
         ;
      }

   }

   private void loadTutorialFrames() {
      // A stage of zero or below loads the three "ts" images; any positive stage loads the eight
      // "tutos" images. Only the matching array is created.
      if(this.tutorialStepIndex <= 0) {
         this.tutorialChoiceImages = this.ensureImageArray(this.tutorialChoiceImages, 3);
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("ts/ts").toString(), this.tutorialChoiceImages);
      } else {
         this.tutorialKeypadImages = this.ensureImageArray(this.tutorialKeypadImages, 8);
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("tutos/tutos").toString(), this.tutorialKeypadImages);
      }

   }

   private void loadRnFrames() {
      this.successDigits = this.ensureImageArray(this.successDigits, 10);
      this.failureDigits = this.ensureImageArray(this.failureDigits, 10);
      this.trickDigits = this.ensureImageArray(this.trickDigits, 10);

      // rn2, rn3 and rn4 share one offset table and sit in separate try blocks, so a missing file
      // affects only its own array. Each file is expected to span 1022+116=1138 bytes of frames.
      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn2.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.successDigits[0] = Image.createImage(data, 0, 110);
         this.successDigits[1] = Image.createImage(data, 110, 109);
         this.successDigits[2] = Image.createImage(data, 219, 118);
         this.successDigits[3] = Image.createImage(data, 337, 116);
         this.successDigits[4] = Image.createImage(data, 453, 114);
         this.successDigits[5] = Image.createImage(data, 567, 116);
         this.successDigits[6] = Image.createImage(data, 683, 117);
         this.successDigits[7] = Image.createImage(data, 800, 112);
         this.successDigits[8] = Image.createImage(data, 912, 110);
         this.successDigits[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn3.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.failureDigits[0] = Image.createImage(data, 0, 110);
         this.failureDigits[1] = Image.createImage(data, 110, 109);
         this.failureDigits[2] = Image.createImage(data, 219, 118);
         this.failureDigits[3] = Image.createImage(data, 337, 116);
         this.failureDigits[4] = Image.createImage(data, 453, 114);
         this.failureDigits[5] = Image.createImage(data, 567, 116);
         this.failureDigits[6] = Image.createImage(data, 683, 117);
         this.failureDigits[7] = Image.createImage(data, 800, 112);
         this.failureDigits[8] = Image.createImage(data, 912, 110);
         this.failureDigits[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn4.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.trickDigits[0] = Image.createImage(data, 0, 110);
         this.trickDigits[1] = Image.createImage(data, 110, 109);
         this.trickDigits[2] = Image.createImage(data, 219, 118);
         this.trickDigits[3] = Image.createImage(data, 337, 116);
         this.trickDigits[4] = Image.createImage(data, 453, 114);
         this.trickDigits[5] = Image.createImage(data, 567, 116);
         this.trickDigits[6] = Image.createImage(data, 683, 117);
         this.trickDigits[7] = Image.createImage(data, 800, 112);
         this.trickDigits[8] = Image.createImage(data, 912, 110);
         this.trickDigits[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

   }

   private void loadWnFrames() {
      this.winCountDigits = this.ensureImageArray(this.winCountDigits, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/wn.dat");
         // Offsets chain as 0+155=155, 155+138=293. The tenth frame ends at 1529+170=1699.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.winCountDigits[0] = Image.createImage(data, 0, 155);
         this.winCountDigits[1] = Image.createImage(data, 155, 138);
         this.winCountDigits[2] = Image.createImage(data, 293, 185);
         this.winCountDigits[3] = Image.createImage(data, 478, 179);
         this.winCountDigits[4] = Image.createImage(data, 657, 169);
         this.winCountDigits[5] = Image.createImage(data, 826, 180);
         this.winCountDigits[6] = Image.createImage(data, 1006, 179);
         this.winCountDigits[7] = Image.createImage(data, 1185, 173);
         this.winCountDigits[8] = Image.createImage(data, 1358, 171);
         this.winCountDigits[9] = Image.createImage(data, 1529, 170);
      } catch (Exception e) {
         ;
      }

   }

   private void loadYnFrames() {
      this.ynImages = this.ensureImageArray(this.ynImages, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/yn.dat");
         // Offsets chain as 0+286=286, 286+252=538. The tenth frame ends at 2653+297=2950.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.ynImages[0] = Image.createImage(data, 0, 286);
         this.ynImages[1] = Image.createImage(data, 286, 252);
         this.ynImages[2] = Image.createImage(data, 538, 298);
         this.ynImages[3] = Image.createImage(data, 836, 309);
         this.ynImages[4] = Image.createImage(data, 1145, 308);
         this.ynImages[5] = Image.createImage(data, 1453, 285);
         this.ynImages[6] = Image.createImage(data, 1738, 301);
         this.ynImages[7] = Image.createImage(data, 2039, 314);
         this.ynImages[8] = Image.createImage(data, 2353, 300);
         this.ynImages[9] = Image.createImage(data, 2653, 297);
      } catch (Exception e) {
         ;
      }

   }

   private void loadPnFrames() {
      this.highScoreDigits = this.ensureImageArray(this.highScoreDigits, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/pn.dat");
         // Offsets chain as 0+242=242, 242+209=451. The tenth frame ends at 2231+258=2489.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.highScoreDigits[0] = Image.createImage(data, 0, 242);
         this.highScoreDigits[1] = Image.createImage(data, 242, 209);
         this.highScoreDigits[2] = Image.createImage(data, 451, 250);
         this.highScoreDigits[3] = Image.createImage(data, 701, 262);
         this.highScoreDigits[4] = Image.createImage(data, 963, 257);
         this.highScoreDigits[5] = Image.createImage(data, 1220, 243);
         this.highScoreDigits[6] = Image.createImage(data, 1463, 265);
         this.highScoreDigits[7] = Image.createImage(data, 1728, 259);
         this.highScoreDigits[8] = Image.createImage(data, 1987, 244);
         this.highScoreDigits[9] = Image.createImage(data, 2231, 258);
      } catch (Exception e) {
         ;
      }

   }

   private void loadTitleFrames() {
      this.titleImages = this.ensureImageArray(this.titleImages, 8);
      this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageId]).append("title/title").toString(), this.titleImages);
   }

   private void loadCoinFrames() {
      this.coinLabelImages = this.ensureImageArray(this.coinLabelImages, 1);
      // A one-slot array, so only the first image of the language's coin sequence is kept.
      this.loadImageSequence(this.coinLabelImages, (new StringBuffer()).append(this.languageDirs[this.languageId]).append("img_coin_str_").toString());
   }

   private void loadCursorFrames() {
      this.cursorBarImages = this.ensureImageArray(this.cursorBarImages, 1);
      this.loadImageSequence(this.cursorBarImages, "img_cursor_");
   }

   private void loadReplayImage() {
      this.replayLabelImages = this.ensureImageArray(this.replayLabelImages, 1);

      try {
         // The path starts with "/", unlike the language paths handed to loadImageSet.
         this.replayLabelImages[0] = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId]).append("img_replay.png").toString());
      } catch (Exception e) {
         ;
      }

   }

   private void loadTopTitleImage(int titleIndex) {
      try {
         // titleIndex goes straight into the file name with no range check. A missing file keeps
         // the previous topTitleImage.
         this.topTitleImage = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageId]).append("img_top_title_str_").append(titleIndex).append(".png").toString());
      } catch (Exception e) {
         ;
      }

   }

    private void loadGoalScoreImage()
    {
        goalScoreLabelImages = ensureImageArray(goalScoreLabelImages, 1);
        try
        {
            goalScoreLabelImages[0] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("img_goal_score_str_0.png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    private void loadReturnImages()
    {
        returnLabelImages = ensureImageArray(returnLabelImages, 1);
        loadImageSequence(returnLabelImages, (new StringBuffer()).append(languageDirs[languageId]).append("img_return_str_").toString());
    }
    
    private void initCoinNames()
    {
    	System.out.println((new StringBuffer()).append("Coin Coin Coin ==").append(languageId).toString());
        // There are 11 rows, but only the row for the current languageId is filled. Other rows
        // stay null until this runs with that index.
        itemPriceTexts = new String[11][10];
        String as[] = {
            "150", "300", "500", "1000", "100", "250", "450", "1000", "200", "100"
        };
        // Index 0 gives "Coin", 1 gives "Piece", and anything else gives "Moneda". The ten amounts
        // in as are appended in order.
        String s = languageId != 0 ? languageId != 1 ? "Moneda" : "Piece" : "Coin";
        for(byte byte0 = 0; byte0 < 10; byte0++)
            itemPriceTexts[languageId][byte0] = (new StringBuffer()).append(s).append(" ").append(as[byte0]).toString();

    }

    private void loadMenuImages()
    {
        loadGradeImages();
        // loadMenuImages(0) is skipped when prevState is 17.
        if(prevState != 17)
            loadMenuImages(0);
        loadReturnImages();
        loadPlayImages();
        loadWinsImages();
        loadTopTitleImage(10);
        try
        {
            arrowLeft = Image.createImage((new StringBuffer()).append("/gmg/").append("arrow_l.png").toString());
            arrowRight = Image.createImage((new StringBuffer()).append("/gmg/").append("arrow_r.png").toString());
            System.out.println(gmgCount);
            // gmgIcon must already have at least gmgCount slots. Each image has its own catch,
            // so one missing file skips only that slot. A failure loading either arrow skips every
            // gmg image.
            for(int i = 0; i < gmgCount; i++)
                try
                {
                    System.out.println(gmgImageFormat);
                    gmgIcon[i] = Image.createImage((new StringBuffer()).append("/gmg/").append("gmgimg").append(i + 1).append(".").append(gmgImageFormat).toString());
                }
                catch(Exception exception) { }

        }
        catch(Exception exception1) { }
        try
        {
            Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("img_top_title_str_10.png").toString());
        }
        catch(Exception exception2) { }
    }

    private void loadPlayImages()
    {
        playLabelImages = ensureImageArray(playLabelImages, 1);
        loadImageSequence(playLabelImages, (new StringBuffer()).append(languageDirs[languageId]).append("img_play_str_").toString());
    }

    private void loadWinsImages()
    {
        winsLabelImages = ensureImageArray(winsLabelImages, 1);
        loadImageSequence(winsLabelImages, (new StringBuffer()).append(languageDirs[languageId]).append("img_wins_str_").toString());
    }

    private void loadYesNoImages()
    {
        yesNoLabelImages = ensureImageArray(yesNoLabelImages, 2);
        loadImageSequence(yesNoLabelImages, (new StringBuffer()).append(languageDirs[languageId]).append("img_yes_no_str_").toString());
    }

    private void loadItemNameImages()
    {
        int i = 0;
        int j = 0;
        // Ten slots hold groups of 4, 4 and 2, with j running across all groups. The first missing
        // file stops the load and leaves later slots unchanged.
        itemNameImages = ensureImageArray(itemNameImages, 10);
        itemInfoImages = ensureImageArray(itemInfoImages, 10);
        try
        {
            for(i = 0; i < 4; i++)
            {
                itemNameImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemn/item_name_0_").append(i).append(".png").toString());
                itemInfoImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemf/item_fuc_0_").append(i).append(".png").toString());
                j++;
            }

            for(i = 0; i < 4; i++)
            {
                itemNameImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemn/item_name_1_").append(i).append(".png").toString());
                itemInfoImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemf/item_fuc_1_").append(i).append(".png").toString());
                j++;
            }

            for(i = 0; i < 2; i++)
            {
                itemNameImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemn/item_name_2_").append(i).append(".png").toString());
                itemInfoImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("itemf/item_fuc_2_").append(i).append(".png").toString());
                j++;
            }

        }
        catch(IOException ioexception) { return; }
    }

    private void reloadTrickFrames(){
        if(playPhase ==6){
            loadSkillImages(matchedTrick);
        }
    }

    /**
     * Only the entries are nulled, and the array itself is kept. A null array is ignored.
     */
    private static void clearImages(Image images[])
    {
        int i = 0;
        if(images != null)
        {
            for(i = 0; i < images.length; i++)
                if(images[i] != null)
                    images[i] = null;

        }
    }

    private void releaseSkillFrames()
    {
        clearImages(jumpStartFrames);
        clearImages(comboEndFrames);
        clearImages(jumpEffectFrames);
        clearImages(skill0Frames);
        clearImages(skill1Frames);
        clearImages(skill2Frames);
        clearImages(skill3Frames);
        clearImages(skill4Frames);
        clearImages(skill5Frames);
        clearImages(skill6Frames);
        clearImages(skill7Frames);
        clearImages(skill8Frames);
        clearImages(skill9Frames);
        clearImages(skill10Frames);
        clearImages(skill11Frames);
        clearImages(skill12Frames);
        clearImages(skill13Frames);
        clearImages(skill14Frames);
        clearImages(skill15Frames);
        clearImages(skill16Frames);
        clearImages(skill17Frames);
        clearImages(skill18Frames);
        clearImages(skill19Frames);
        clearImages(skill20EffectFrames);
        clearImages(skill20Frames);
        clearImages(skill21Frames);
        clearImages(skill22Frames);
        clearImages(skill23EffectFrames);
        clearImages(skill23Frames);
        clearImages(skill24Frames);
        clearImages(skill25Frames);
        clearImages(skill26Frames);
        clearImages(skill27Frames);
        clearImages(skill28Frames);
    }

    private void releaseGameImages()
    {
        clearImages(rampOutlineImages);
        clearImages(courseBackgroundTiles);

        clearImages(charLfFrames);
        clearImages(charLbFrames);
        clearImages(charTurnFrames);
        clearImages(charTurnLfFrames);
        clearImages(charTurnLbFrames);
        clearImages(charReadyFrames);

        clearImages(charFall0LfFrames);
        clearImages(charFall0LbFrames);
        clearImages(charFall0Frames);
        clearImages(charFall1LfFrames);
        clearImages(charFall1LbFrames);
        clearImages(charFall1Frames);

        clearImages(hudImages);
        clearImages(lifePipImages);
        clearImages(clockDigits);
        clearImages(countdownDigits);

        releaseItemIcons();
        clearImages(timeoutImages);

        clearImages(judgeImages);

        clearImages(readyBannerImages);

        clearImages(playKeyBgImages);

        clearImages(scoreLabelImages);

        clearImages(practiceLabelImages);

        clearImages(smallDigits);

        clearImages(scoreDigits);

        clearImages(scoreSignImages);

        clearImages(jumpLabelImages);

        clearImages(jumpLabelImages);

        releaseSkillFrames();

        clearImages(nextLabelImages);

        clearImages(timeoutImages);
    }

    private void releaseResultImages()
    {
        // Phase 0 frees resultLossImages and any other phase frees resultWinImages. Both sets are never freed
        // by this call.
        if(matchResult == 0)
            clearImages(resultLossImages);
        else
            clearImages(resultWinImages);

        clearImages(resultStripImages);
        clearImages(nextLabelImages);
    }

    private void releaseItemIcons()
    {
        clearImages(itemGroup0Icons);
        clearImages(itemGroup1Icons);
        clearImages(itemGroup2Icons);
    }

    private void releaseMenuImages()
    {
        clearImages(menuFrameImages);
        clearImages(menuCornerImages);
        clearImages(menuTileImages);
    }

    private void releaseItemNameImages()
    {
        clearImages(itemNameImages);
        clearImages(itemInfoImages);
    }

    private void vibrateIfEnabled(int duration)
    {
        // Vibration happens only while vibrationEnabled is set, and any device error is ignored.
        if(vibrationEnabled)
        {
            try
            {
                Display.getDisplay(sports).vibrate(duration);
            }
            catch(Exception exception) { return; }
        }
    }


    private void playMidi(String fileName, int loopCount)
    {
        VolumeControl vc = null;
        // The previous player is always stopped first, so at most one is kept. That happens even
        // when musicEnabled is false and nothing new starts.
        stopMusic();
        if(musicEnabled)
            try
            {
                InputStream resourceAsStream = getClass().getResourceAsStream(fileName);
                player = Manager.createPlayer(resourceAsStream, "audio/midi");
                // A loop count of -1 repeats forever. A count of 0 makes the player throw, which
                // the catch below swallows, so no music plays.
                player.setLoopCount(loopCount);
                player.start();
                int level = 50;
                // The volume is set to 50 after start, so playback may begin at the device
                // default.
                if(player != null && (vc = (VolumeControl)player.getControl("VolumeControl")) != null)
                    vc.setLevel(level);
                resourceAsStream.close();
            }
            catch(IOException e) { return; }
            catch(MediaException e) { return; }
            catch(Exception e) { return; }
    }

    private void stopMusic()
    {
        try
        {
            if(player == null)
            {
                return;
            } else {
                if(player != null)
                {
                    // Player state 400 is STARTED, so only a playing player is stopped. State 0 is
                    // CLOSED. A player already closed stays non-null here.
                    if(player.getState() == Player.STARTED)
                        player.stop();
                    if(player.getState() != Player.CLOSED)
                    {
                        player.close();
                        player = null;
                    }
                }
                return;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    private int randomInt(int range)
    {
        int rnd;
        // The remainder of a signed int can be negative, so it is flipped. The result is
        // 0..range-1, and a range of 0 throws ArithmeticException.
        if((rnd = random.nextInt() % range) < 0)
            rnd = -rnd;
        return rnd;
    }

    // A .dat file holds images back to back, each preceded by its length as a 4-byte big-endian int.
    private void loadImageSet(String basePath, Image imgArray[])
    {
        int i = 0;
        int byteOffset = 0;
        int imageLength = 0;
        byte datArray[] = readResource((new StringBuffer()).append(basePath).append(".dat").toString());
        for(int imgCount = imgArray.length; i < imgCount; i++)
        {
            imageLength = readInt(datArray, byteOffset);
            byteOffset += 4;
            try
            {
                imgArray[i] = Image.createImage(datArray, byteOffset, imageLength);
                System.gc();
            }
            catch(Exception exception) { }
            // The offset moves past every entry even when decoding fails. The later images stay
            // aligned, and the failed slot keeps its earlier value. For example, lengths 10 and 20
            // put image 0 at bytes 4..13, the next length at 14 and image 1 at 18..37.
            byteOffset += imageLength;
        }

        System.gc();
    }


    private Image loadImage(String basePath, int imageIndex)
    {
        int datArrayOffset = 0;
        byte datArray[] = readResource((new StringBuffer()).append(basePath).append(".dat").toString());
        Image img = null;
        int imageLength = 0;
        int i;
        // To reach entry imageIndex, this walks imageIndex + 1 length headers and skips the bodies
        // of all but the last. For index 2 it reads three lengths and skips two bodies. The result
        // is null if decoding fails.
        for(i = 0; i < imageIndex + 1; i++)
        {
            imageLength = readInt(datArray, datArrayOffset);
            datArrayOffset += 4;
            if(i != imageIndex)
                datArrayOffset += imageLength;
        }

        try
        {
            img = Image.createImage(datArray, datArrayOffset, imageLength);
            System.gc();
        }
        catch(Exception exception) { }
        System.gc();
        return img;
    }

    // Reads a 4-byte big-endian int.
    private static int readInt(byte data[], int offset)
    {
        int rc = 0;
        for(int j = 0; j < 4; j++)
            rc += (data[j + offset] & 255) << (3 - j << 3);

        return rc;
    }

    private byte[] readResource(String filePath)
    {
        // The result is null when the read throws IOException.
        byte data[] = null;
        try
        {
            InputStream in = getClass().getResourceAsStream(filePath);
            data = new byte[in.available()];
            in.read(data, 0, data.length);
            if(in != null)
                in.close();
        }
        catch(IOException ioexception) { }
        return data;
    }

    private void startTimer(int timer, int interval)
    {
        // Any running timer is cancelled before a new one is made, so only one TickTimerTask is ever
        // scheduled. It first runs at once, then every interval milliseconds.
        if(this.timer != null)
            stopTimer();
        this.timer = new Timer();
        timerTask = new TickTimerTask(this);
        this.timer.schedule(timerTask, 0L, interval);
    }

    private void stopTimer()
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public final void tick()
    {
        roundClock++;
    }

    private void advanceTurn()
    {
        // In phase 0 the turn never advances, so the wrap below only happens in other phases.
        if(matchResult != 0)
            tournamentRound++;
        shownRound = tournamentRound;
        if(tournamentRound == 4)
        {
            tournamentRound = 0;
            shownRound = tournamentRound;
            // When tournamentRound wraps from 4 to 0, the first of the four pressed flags still false is
            // set. Setting the fourth flag also ends the game, adds to championshipsWon and
            // careersWon, and picks bracketSlot in 0..7. If all four are already set, only the wrap
            // and the tourWinPage reset happen.
            for(int i = 0; i < 4; i++)
            {
                if(tournamentsWon[i])
                    continue;
                tournamentsWon[i] = true;
                tournamentWon = true;
                if(i == 3)
                {
                    clearTournamentsWon();
                    careerWon = true;
                    championshipsWon++;
                    careersWon++;
                    bracketSlot = (byte)randomInt(8);
                }
                break;
            }

            tourWinPage = 100;
            return;
        }
    }

    private void loadSkillMarkIcons()
    {
        skillIconImages = ensureImageArray(skillIconImages, 3);
        loadImageSet("/pb/skillicon/skillicon", skillIconImages);
    }

    private void loadNextButton()
    {
        // The button image is read once and kept until released. Later calls do nothing while slot
        // 0 is set.
        if(nextLabelImages == null)
            nextLabelImages = ensureImageArray(nextLabelImages, 1);
        try
        {
            if(nextLabelImages[0] == null)
                nextLabelImages[0] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("Next.png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    private void loadTutorialImage(int index)
    {
        // The old image is dropped first, so a failed load leaves null rather than the previous
        // tutorial.
        tutorialTextImage = null;
        try
        {
            tutorialTextImage = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageId]).append("tutostr/t").append(index).append(".png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    // Draws text wrapped at maxWidth; '#' forces a line break.
    private void drawWrappedText(String text, int x, int y, int maxWidth, int anchor)
    {
        if(languageId == 999)
        {
            int length;
            int yOffset = length = text.length();
            int yOffsetLine = y;
            int lineWidth = 0;
            int wordbreak = 0;
            wordbreak = length - 1;
            do
            {
                if(wordbreak < 0)
                    break;
                char ch = text.charAt(wordbreak);
                lineWidth += font.charWidth(ch);
                if('#' == ch)
                {
                    if(yOffset != wordbreak)
                        graphics.drawString(text.substring(wordbreak + 1, yOffset), x, yOffsetLine, anchor);
                    lineWidth = 0;
                    yOffsetLine += lineHeight;
                    yOffset = wordbreak;
                } else
                if(lineWidth > maxWidth)
                {
                    if(yOffset != wordbreak)
                        graphics.drawString(text.substring(wordbreak + 1, yOffset), x, yOffsetLine, anchor);
                    lineWidth = 0;
                    yOffsetLine += lineHeight;
                    yOffset = wordbreak + 1;
                }
                wordbreak--;
            } while(true);
            if(wordbreak == -1)
                graphics.drawString(text.substring(0, yOffset), x, yOffsetLine, anchor);
        } else
        {
            int i = 0;
            int length = text.length();
            int yOffsetLine = y;
            int lineWidth = 0;
            int yOffset = 0;
            do
            {
                if(yOffset >= length)
                    break;
                char ch = text.charAt(yOffset);
                lineWidth += font.charWidth(ch);
                // '#' ends the line without being drawn, and the next line starts just after it.
                // Two '#' in a row give an empty line, because nothing is drawn when i equals
                // yOffset.
                if('#' == ch)
                {
                    if(i != yOffset)
                        graphics.drawString(text.substring(i, yOffset), x, yOffsetLine, anchor);
                    lineWidth = 0;
                    yOffsetLine += lineHeight;
                    i = yOffset + 1;
                } else
                if(lineWidth > maxWidth)
                {
                    // On overflow, the drawn line stops two characters before the overflowing one.
                    // The next line restarts one character before it, and its width count begins
                    // again at zero.
                    if(i != yOffset)
                        graphics.drawString(text.substring(i, yOffset - 1), x, yOffsetLine, anchor);
                    lineWidth = 0;
                    yOffsetLine += lineHeight;
                    i = yOffset - 1;
                }
                yOffset++;
            } while(true);
            // After the scan, whatever follows the last break is drawn as the final line.
            if(yOffset == length)
                graphics.drawString(text.substring(i, length), x, yOffsetLine, anchor);
        }
    }

    // Measures the wrapped height of the text and draws it vertically centred around y = 225.
    private void drawCenteredText(String text, int x, int y, int maxWidth, int anchor)
    {
        if(languageId == 999)
        {
            int length = text.length();
            int wordbreak = 0;
            int ch = 225;
            int lineWidth = 0;
            wordbreak = length - 1;
            do
            {
                if(wordbreak < 0)
                    break;
                char ch1 = text.charAt(wordbreak);
                lineWidth += font.charWidth(ch1);
                if('#' == ch1)
                {
                    lineWidth = 0;
                    ch += lineHeight;
                } else
                if(lineWidth > 200)
                {
                    lineWidth = 0;
                    ch += lineHeight;
                }
                wordbreak--;
            } while(true);
            if(wordbreak == -1)
                ch += lineHeight;
            // This draws at x = 129, with width 200 and anchor 17, whatever x, y, maxWidth and
            // anchor were passed. The top is 225 minus half the measured height minus 3. With
            // lineHeight 20 and two lines, ch ends at 265, so the text starts at 225 - 20 - 3
            // = 202.
            drawWrappedText(text, 129, 225 - (ch - 225) / 2 - 3, 200, Graphics.TOP | Graphics.HCENTER);
        } else
        {
            int i = 0;
            int length = text.length();
            // ch starts at 225 and gains lineHeight for each '#' and each time the width
            // passes 200. One more is added for the last line, so ch - 225 is the full text
            // height.
            int ch = 225;
            int lineWidth = 0;
            do
            {
                if(i >= length)
                    break;
                char ch1 = text.charAt(i);
                lineWidth += font.charWidth(ch1);
                if('#' == ch1)
                {
                    lineWidth = 0;
                    ch += lineHeight;
                } else
                if(lineWidth > 200)
                {
                    lineWidth = 0;
                    ch += lineHeight;
                }
                i++;
            } while(true);
            if(i == length)
                ch += lineHeight;
            drawWrappedText(text, 129, 225 - (ch - 225) / 2 - 3, 200, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * paint() draws the same bottom bar (keyImages[1] at 0,290) on every screen but the logo, and
     * the tutorial (layout 7) also shows the touch keypad keyImages[0]. Only missing images are
     * read, so the images the constructor loaded are kept.
     */
    private void setSoftKeys(int layout) {
        keyImages = ensureImageArray(keyImages, 2);
        for (int i = layout == 7 ? 0 : 1; i < 2; i++) {
            if (keyImages[i] == null) {
                keyImages[i] = loadImage("/key" + (i + 1) + ".png");
            }
        }
    }

    // Shared by the menu screens: the row cursor drawn by drawRowCursor and the back label.
    private void loadCommonImages() {
        loadCursorFrames();
        loadReturnImages();
    }

    // Skill icons and names for the practice grid and the skill manual, plus the digits the help
    // pages use for their page numbers.
    private void loadChallengeImages() {
        loadSkillIcons();
        loadSkillMarkIcons();
        loadScoreImages();
    }

    /**
     * The 14-px digits of the results and archive screens. Returning from the shop to the results
     * finds them still loaded, so they are not read again.
     */
    private void loadScoreImages() {
        scoreDigits = ensureImageArray(scoreDigits, 10);
        if (scoreDigits[0] != null) {
            return;
        }
        try {
            InputStream in = getClass().getResourceAsStream("/jn.dat");
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            // The ten slices are contiguous, from 0 to 2415 + 274 = 2689 bytes.
            int[] sizes = {264, 262, 272, 273, 269, 268, 275, 263, 269, 274};
            for (int i = 0, offset = 0; i < 10; offset += sizes[i++]) {
                scoreDigits[i] = Image.createImage(data, offset, sizes[i]);
            }
        } catch (Exception e) {}
    }

    // The archive records (wins, plays, total score, high score) go to save slots 10, 11, 14, 15,
    // and the money to slot 16.
    private void saveRecords() {
        saveStore.values[10] = careersWon;
        saveStore.values[11] = playCount;
        saveStore.values[14] = allTimeScore;
        saveStore.values[15] = highScore;
        saveStore.values[16] = moneyTotal;
        saveProgress();
    }

    // The on/off marks are used by the settings screen only.
    private void releaseSettingsImages() {
        clearImages(onOffMarks);
    }

    // Play starts anew from the mode screens (4) and the replay prompt (8); only the pause menu
    // (17) returns to a game in progress.
    private boolean isNewGame() {
        return prevState != 17;
    }

    /**
     * Skill practice opens on the first cell of the grid, with that skill's panels, name panel and
     * digits loaded, since drawPracticeGrid draws them before any key has moved the cursor.
     */
    private void resetChallenge() {
        skillCursor = 0;
        loadSkillImages();
    }

    // Career hub screen 5 (the next match): the goal-score label and the digits of the goal.
    private void loadMatchImages() {
        loadGoalScoreImage();
        loadSwmFrames();
    }

    /**
     * The shop's money panel: the coin label and the 7-px money digits (sn.dat). Play loads the
     * same digits in loadGameImages, but releaseGameImages drops them when play ends.
     */
    private void loadPanelImages() {
        loadCoinFrames();
        smallDigits = ensureImageArray(smallDigits, 10);
        // The ten slices are contiguous, from 0 to 1305 + 133 = 1438 bytes.
        int[] sizes = {138, 141, 150, 146, 151, 139, 147, 145, 148, 133};
        for (int i = 0, offset = 0; i < 10; offset += sizes[i++]) {
            smallDigits[i] = loadResourceImage("/sn.dat", offset, sizes[i]);
        }
    }

    // The coin names built by initCoinNames are only read by the shop.
    private void releaseShopData() {
        itemPriceTexts = null;
    }

    // The tutorial keypad pictures (tutos) and the PLAY label that setState loads for state 18.
    private void releaseTutorialImages() {
        clearImages(tutorialKeypadImages);
        clearImages(playLabelImages);
    }

    // The standing HUD: the life pips (gauge.dat) and the clock digits with their colon (swm).
    private void loadUiExtras() {
        loadGaugeFrames();
        loadSwmFrames();
    }

    // The round score digits of the result list (bn.dat) and the trick-input card digits (srm).
    private void loadPlayExtras() {
        loadBnFrames();
        loadSrmFrames();
    }

    /**
     * One play frame, run after the frame advance: moves the rider's anchor along the "t" row of
     * the current stage and, once the stage's animation has run out (stageAnimDone), starts the next
     * one. queuedStage holds the stage the keys asked for: 3 turn, 4 fall, 5 take-off.
     */
    private void updateRiderStage() {
        switch (playPhase) {
            case 0:
                if (stageAnimDone) {
                    changeStage((byte) 1);
                }
                break;
            case 1:
                if (queuedStage == 4) {
                    // A missed key: an early one falls at frame 3, a late one at frame 5.
                    checkFallFrame(isEarlyFall() ? 3 : 5);
                    break;
                }
                if (stageAnimDone) {
                    // At the lip: no key rolls over it (stage 2), a turn key turns, a jump takes off.
                    byte next = queuedStage == 0 ? 2 : queuedStage;
                    queuedStage = 0;
                    changeStage(next);
                    break;
                }
                setAnchor(getKickX(), getKickY());
                // In play the speed drops one step every energyDecayDelay frames; at 0 the rider spills.
                if (gameState == 5 && ++energyDecayTimer >= energyDecayDelay) {
                    energyDecayTimer = 0;
                    changeEnergy(-1);
                    if (energyLevel <= 0) {
                        checkEnergy();
                        fallVariant = (byte) (isFacingRight() ? riderDirection : riderDirection + 2);
                        changeStage((byte) 4);
                    }
                }
                break;
            case 2:
                if (stageAnimDone) {
                    if (queuedStage == 4) {
                        // A key pressed on the lip was too late.
                        requestFall();
                        queuedStage = 0;
                        changeStage((byte) 4);
                    } else {
                        // Rolls back down the same wall: facing flips and the stance swaps.
                        updateDirection(2);
                        changeStage((byte) 1);
                    }
                }
                break;
            case 3:
                if (stageAnimDone) {
                    updateDirection(0);
                    changeStage((byte) 1);
                } else {
                    setAnchor(getJumpX(), getJumpY());
                }
                break;
            case 4:
                // After a fall the rider starts again from the deck; a spill also gives the speed back.
                if (stageAnimDone) {
                    if (energyLevel <= 0) {
                        changeEnergy(10);
                    }
                    hasFallen = true;
                    changeStage((byte) 0);
                }
                break;
            case 5:
                if (stageAnimDone) {
                    trickPanelOpened = 1;
                    changeStage((byte) 7);
                } else {
                    setAnchor(getPoseX(), getPoseY());
                }
                break;
            case 6:
                if (stageAnimDone) {
                    // Landed: graded by the whole seconds that were left of the input time.
                    gradeTiming(7, inputSecondsLeft);
                    updateDirection(0);
                    changeStage((byte) 1);
                }
                break;
            case 7:
                if (stageAnimDone) {
                    // A matched sequence needs more than the low-speed level of energy.
                    if (trickMatchState == 2 && energyLevel > 4) {
                        trickAccepted = true;
                    } else {
                        triggerAction(trickMatchState == 2 ? 6 : 4);
                    }
                    changeStage((byte) 8);
                } else if (trickMatchState == 0) {
                    inputSecondsLeft = (29 + extraInputFrames - stageFrame) / 10;
                }
                break;
            case 8:
                if (stageAnimDone) {
                    if (trickAccepted) {
                        changeStage((byte) 6);
                    } else {
                        requestFall();
                        queuedStage = 0;
                        changeStage((byte) 4);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * paintFrame's twin of updateRiderStage. paintFrame has already run updateView with the old
     * anchor, so the camera is moved here by as much as the anchor moved.
     */
    private void updateRiderAndView() {
        int x = riderX;
        int y = riderY;
        updateRiderStage();
        viewX += riderX - x;
        viewY = Math.min(Math.max(viewY + riderY - y, -200), maxViewY());
    }

    // Mid-action: a turn, take-off or fall is pending, or the rider is past the rolling stages.
    private boolean isBusy() {
        return queuedStage != 0 || playPhase > 1;
    }

    // Key 5, the push: adds amount to the energy (speed) and restarts its slow-down count.
    private void pressPushKey(int amount) {
        if (isBusy()) {
            return;
        }
        changeEnergy(amount);
        energyDecayTimer = 0;
    }

    /**
     * Readies a round; the caller then enters sub-state 4 or 0 itself. Play images are loaded here
     * because setState(5) does not load them.
     */
    private void prepareGame() {
        if (rampOutlineImages == null || rampOutlineImages[0] == null) {
            loadGameImages();
        }
        resetGame();
        syncChoiceFlags();
        energyDecayDelay = 20;
    }

    /**
     * Round over (sub-state 2 or 3 is set): nothing stays pending, the rider stands on the deck in
     * view, the board's frame-delay bonus ends, and the results wait counter starts from 0.
     */
    private void resetRound() {
        queuedStage = 0;
        labelTimer = -1;
        extraDelay = 0;
        resultWaitFrames = 0;
        changeStage((byte) -1);
        resetView();
    }

    /**
     * A free round is over: its score becomes the last and the match score, is added to the total
     * and to the money, counts as a play and may be the new high score. The career (mode 1) grades
     * it against the goal: the medal, and matchResult 0 for a lost match.
     */
    private void prepareResults() {
        lastRoundScore = roundScore;
        lastMatchScore = roundScore;
        pointsBeforeRound = allTimeScore;
        moneyBeforeRound = moneyTotal;
        allTimeScore += roundScore;
        moneyTotal += roundScore;
        playCount++;
        isNewHighScore = roundScore > highScore;
        if (isNewHighScore) {
            highScore = roundScore;
            saveStore.values[15] = highScore;
        }
        if (mode == 1) {
            matchGrade = gradeMatchScore(roundScore);
            matchResult = (byte) matchGrade;
        }
    }

    /**
     * Leaving the pause menu. setState(17) released the play images and leaving play (5) also
     * reset the round, so play starts again from READY; the tutorial (mode 1, step above 0) keeps
     * its step and only gets its images back.
     */
    private void closePause() {
        gamePaused = false;
        if (mode == 1 && tutorialStepIndex > 0) {
            loadGameImages();
            reloadTrickFrames();
            return;
        }
        prepareGame();
        setSubState((byte) 0);
    }

    // Cues above the rider: JUMP while the take-off window is open, PUSH while speed is low.
    private void drawHintSprites() {
        int x = riderScreenX + riderFrameWidth / 2;
        if (playPhase == 1 && queuedStage == 0 && stageFrame >= 5) {
            drawImageSafe(jumpCueImage, x, riderScreenY, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (!isBusy() && energyLevel <= 4) {
            drawImageSafe(logo, x, riderScreenY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    // The match score on the result animation (state 11), centred in the top band.
    private void drawResultScore() {
        if (clockDigits == null || clockDigits[0] == null) {
            loadSwmFrames();
        }
        int digits = digitCount(lastMatchScore);
        drawNumber(clockDigits, lastMatchScore, iWidth / 2 - digits * 15 / 2, 50, digits, 0);
    }

    // Game over (state 10): the career menu background under the banner.
    private void paintGameOverBackground() {
        if (menuTileImages == null || menuTileImages[0] == null) {
            loadMenuImages(1);
        }
        drawMenuBackground();
    }

    /**
     * Tutorial (state 18). Step 0 is the three-way choice and step 1 the keypad page; from step 2
     * on, the play scene runs through paintTutorialScene with the step's text (tutostr image) on top.
     * The steps that wait for the scene or for time, not for a key, are advanced here. tutorialReady
     * freezes the rider (paintTutorialScene) while a text is read, and is the "ready" flag the keys of
     * steps 2, 5, 13 and 17 wait for. tutorialStepCounter is the step's own counter (frames waited at step 2,
     * ride set up at step 4).
     */
    private void paintTutorial() {
        boolean ok = false;
        boolean good = false;
        switch (tutorialStepIndex) {
            case 0:
                if (tutorialChoiceImages == null || tutorialChoiceImages[0] == null) {
                    loadTutorialFrames();
                }
                drawMenuBackground();
                drawImageTopLeft(topTitleImage, 0, 0);
                for (int i = 0; i < 3; i++) {
                    if (choiceFlags[i]) {
                        drawRowCursor(111 + i * 35);
                    }
                    drawImageSafe(tutorialChoiceImages[i], 120, 112 + i * 35, Graphics.TOP | Graphics.HCENTER);
                }
                return;
            case 1:
                // Step 2 starts the scene from sub-state 0, whatever the last round left.
                if (playSubState != 0) {
                    setSubState((byte) 0);
                }
                ok = true;
                break;
            case 2:
                // Phase 0 ends once paintTutorialScene has entered play; phase 2 waits for the push (5).
                if (tutorialSubStep == 0 && playSubState == 1) {
                    tutorialSubStep = 1;
                }
                if (tutorialSubStep == 2 && (playPhase > 0 || labelTimer > 0 || energyLevel != 2)) {
                    tutorialSubStep = 3;
                    playMidi("/10.mid", 1);
                }
                if (tutorialSubStep < 2) {
                    tutorialStepCounter = 0;
                }
                // Should the push show nothing, the 5 key still moves on through tutorialReady.
                tutorialReady = tutorialSubStep > 2 || tutorialSubStep == 2 && ++tutorialStepCounter > 40;
                ok = tutorialSubStep != 2;
                break;
            case 3:
            case 8:
            case 18:
            case 19:
            case 26:
            case 27:
            case 28:
                tutorialReady = ok = true;
                break;
            case 4:
                // Ride the ramp from its first frame and wait at take-off frame 7 (PERFECT) for 9.
                if (tutorialStepCounter == 0) {
                    tutorialStepCounter = 1;
                    riderDirection = 2;
                    queuedStage = 0;
                    changeStage((byte) 1);
                }
                tutorialReady = playPhase == 1 && stageFrame == 7;
                break;
            case 5:
                tutorialReady = ok = good = labelTimer < 2 || playPhase != 1;
                break;
            case 6:
            case 7:
                // 6 takes off, 7 flies until the trick panel (stage 7) shows. Back on the ramp
                // with no jump pending, the jump is taught again.
                if (playPhase == 7) {
                    tutorialStepIndex = 8;
                    tutorialReady = true;
                } else if (playPhase > 1) {
                    tutorialStepIndex = 7;
                } else if (queuedStage == 0) {
                    tutorialStepIndex = 4;
                    tutorialStepCounter = 0;
                    loadTutorialImage(4);
                }
                break;
            case 13:
                tutorialReady = ok = playPhase == 7;
                break;
            case 14:
                ok = true;
                break;
            case 16:
                if (trickMatchState == 2) {
                    tutorialStepIndex = 17;
                    playMidi("/10.mid", 1);
                } else if (trickMatchState == 1) {
                    // A wrong key clears the entry for another try.
                    setupTasks();
                    playMidi("/1.mid", 1);
                }
                break;
            case 17:
                tutorialReady = ok = good = !isTrickStage();
                break;
            case 20:
                // Phase 0 comes from step 19 with the rider set on the ramp; phase 1 rides to
                // take-off frame 7, where phase 2 waits for OK and phase 3 for the right key.
                if (tutorialSubStep == 0) {
                    queuedStage = 0;
                    tutorialSubStep = 1;
                }
                if (tutorialSubStep == 1 && stageFrame == 7) {
                    tutorialSubStep = 2;
                }
                tutorialReady = tutorialSubStep > 1;
                ok = tutorialSubStep == 2;
                break;
            case 25:
                // The turn runs until its label has gone.
                tutorialReady = false;
                if (labelTimer < 0) {
                    tutorialStepIndex = 26;
                    loadTutorialImage(11);
                    playMidi("/11.mid", 1);
                }
                break;
            case 29:
                tutorialReady = good = true;
                // tutorialExitDelay frames after the last text, the career hub opens.
                if (--tutorialExitDelay <= 0) {
                    tutorialStepIndex = 0;
                    tutorialSubStep = 0;
                    tutorialReady = false;
                    stopTimer();
                    playMidi("/0.mid", 1);
                    setGameMode((byte) 1);
                    setState((byte) 4);
                    setScreenState((byte) 0);
                    return;
                }
                break;
            default:
                break;
        }
        if (tutorialStepIndex == 1) {
            drawMenuBackground();
            drawTutorialKeypad();
        } else {
            // Leaving for the pause menu releases the play images.
            if (hudImages == null || hudImages[1] == null) {
                loadGameImages();
            }
            // The trick countdown waits at its start until the keys are entered.
            if ((tutorialStepIndex == 14 || tutorialStepIndex == 16) && playPhase == 7 && trickMatchState == 0) {
                stageFrame = -1;
            }
            paintTutorialScene();
        }
        // While the trick panel fills the top of the screen, the text goes lower.
        int dy = tutorialStepIndex > 1 && isTrickStage() ? 110 : 0;
        graphics.translate(0, dy);
        if (tutorialStepIndex < 5 || tutorialStepIndex > 12 && tutorialStepIndex != 17 && tutorialStepIndex != 25 && tutorialStepIndex != 29) {
            drawInfoBox();
            drawImageSafe(tutorialTextImage, 120, 47, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (ok) {
            drawPressOk();
        }
        graphics.translate(0, -dy);
        if (good) {
            drawGoodBanner();
        }
    }

    /**
     * Tournament ladder: one cell for each of the four rounds of the current tournament, filled
     * for the rounds already won (tournamentRound, values[13]).
     */
    private void drawProgressBar(int x, int y) {
        for (int i = 0; i < 4; i++) {
            graphics.setColor(16316671);
            graphics.drawRect(x + i * 12, y, 9, 5);
            if (i < tournamentRound) {
                graphics.setColor(16646667);
                graphics.fillRect(x + i * 12 + 1, y + 1, 8, 4);
            }
        }
    }

    /**
     * Skill practice grid: the selected trick's icon on the cursor cell. loadSkillIcons also
     * fills trickNames, which the caller draws next.
     */
    private void drawPracticeTrickIcon() {
        loadSkillIcons();
        drawImageSafe(skillImages[skillTrickIndices[skillCursor]], 60 + (skillCursor % 7) * 24, 84 + (skillCursor / 7) * 22, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Help skill manual: the page's trick icon, bobbing at the top of the black column.
     * loadSkillIcons also fills trickNames, which the caller draws next.
     */
    private void drawSkillAnimation() {
        loadSkillIcons();
        drawImageSafe(skillImages[helpPage], 64, blinkCycle < 6 ? 84 : 86, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Draws the key sequence of trick number trick (trickKeySequences row) as digit images from digits,
     * with digits[10] between two keys. reversed lists the keys from the last one.
     */
    private void drawTrickKeys(Image[] digits, byte trick, int x, int y, boolean reversed) {
        int n = trickKeySequences[trick].length;
        for (int i = 0; i < n; i++) {
            drawImageTopLeft(digits[trickKeySequences[trick][reversed ? n - 1 - i : i]], x + i * 12, y);
            if (i < n - 1) {
                drawImageTopLeft(digits[10], x + i * 12 + 6, y);
            }
        }
    }

    /**
     * Help paging arrows. The arrow of the last page turn (pageTurnDir 1 left, 2 right) is
     * drawn 2 px further out for one frame.
     */
    private void drawPageArrows(int leftX, int leftY, int rightX, int rightY) {
        drawImageTopLeft(arrowLeft, leftX - (pageTurnDir == 1 ? 2 : 0), leftY);
        drawImageTopLeft(arrowRight, rightX + (pageTurnDir == 2 ? 2 : 0), rightY);
        pageTurnDir = 0;
    }
}

import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable {
   private Font font;
   private Thread gameThread;
   private XSports sports;
   private Player player;
   private int level;
   private int offsetY = 0;
   private int totalFrames = 0;
   private int randValue = 0;
   private Graphics graphics;
   private AssetLoader assetLoader;
   private Random random;
   private short keyCode;
   private byte state = 0;
   private static boolean testflag = false;
   private static String gmgPath;
   private static String imageCountText;
   private static String urlEnabled;
   private static String gmgImageFormat;
   private static int gmgIconNo = 0;
   private static int animOffsetY2 = 268;
   private static int animStep = 0;
   private static int gmgCount = 0;
   private Image image;
   private Image arrowRight;
   private Image arrowLeft;
   private Image[] gmgIcon;
   private static int animOffsetY1 = 119;
   /**
    * In MIDP these arguments are proportional face and bold style, with large (16) or small (8)
    * size.
    */
   private Font loadfont = Font.getFont(64, 1, 16);
   private Font scorefont = Font.getFont(64, 1, 8);
   private boolean _downloadOK;
   /**
    * The English, French and Spanish rating arrays are indexed together, so they must keep the
    * same length (16) and order.
    */
   private static String[] ratingTextEn = new String[]{"PERFECT", "GREAT", "GOOD", "BAD", "4", "5", "6", "TURN", "LOW SPEED", "9", "10", "11", "12", "13", "14", "15"};
   private static String[] ratingTextFr = new String[]{"PARFAIT", "GRAN", "BIEN", "MAUVAIS", "4", "5", "6", "TOURNER", "VITESSE LENTE", "9", "10", "11", "12", "13", "14", "15"};
   private static String[] ratingTextEs = new String[]{"PERFECTO", "GRANDE", "BIEN", "MALO", "4", "5", "6", "VUELTA", "BAJA VELOCIDAD", "9", "10", "11", "12", "13", "14", "15"};
   /**
    * 28 entries, one per trick, in the same order as the trick name arrays.
    */
   private byte[] _motion = new byte[]{2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14};
   private short[][] _powerbar = new short[][]{{10, 20, 40, 50}, {60, 70, 80, 90}, {100, 100, 100, 100}, {100, 100, 100, 100}};
   private byte[] _chance = new byte[]{0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0};
   /**
    * One row per trick, 28 rows. Row lengths differ, from 2 to 6 values.
    */
   private byte[][] _button = new byte[][]{
      {8, 8}, {2, 2}, {2, 5}, {8, 5}, {3, 1, 7, 9}, {7, 8, 9, 6}, {1, 3, 9, 7}, {6, 5, 2, 2}, {3, 3, 2, 5}, {1, 2, 5},
      {9, 8, 5}, {3, 2, 1, 4}, {4, 5, 8, 8}, {7, 7, 8, 5}, {3, 1, 4, 7, 9}, {4, 7, 8, 9, 6}, {4, 1, 2, 5}, {1, 3, 6, 9, 7},
      {6, 3, 2, 1, 4}, {6, 9, 8, 5}, {1, 1, 4, 5, 6, 3}, {9, 9, 6, 5, 2, 1}, {7, 7, 4, 5, 6, 9}, {4, 4, 5, 2, 3, 6}, {5, 5, 8, 7, 4, 1},
      {6, 8, 5, 2, 3, 1}, {6, 6, 9, 8, 7, 4}, {3, 3, 6, 9, 8, 7}
   };
   private short[][][] _trickOffsets;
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
   private byte[][] _frame;
   /**
    * 29 entries, the same count as the rows built by loadCSV.
    */
   private byte[] _seq = new byte[]{
      2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 4, 2, 2, 1, 2, 1
   };
   private byte[][] _sequence;
   private byte[][] _text = new byte[][]{{0, 1}, {0, 0, 0, 0, 0, 1}};
   private byte[] _seq2 = new byte[]{0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6};
   private byte[] _body = new byte[]{6, 6, 6};
   /**
    * Columns are 32 apart from -28: -28 + 32 * i, so i = 8 gives 228 here... the last entry is
    * 232, i.e. -28 + 32 * 8 + 4. _columnPositions holds the same values.
    */
   private short[] _columnX = new short[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
   private byte[][] _sequence2 = new byte[][]{
      {54, 76}, {48, 64}, {57, 62}, {30, 66}
   };
   private static String[] itemNamesEn;
   private static String[] itemNamesFr;
   private static String[] itemNamesEs;
   /**
    * The directory order English, French, Spanish matches the order of the rating, trick name and
    * item name arrays.
    */
   private String[] languageDirs = new String[]{"english/", "france/", "spanish/"};
   private byte[] _value3;
   private byte languageIndex;
   private int[] _columnPositions = new int[]{-28, 8, 40, 72, 104, 136, 168, 200, 232};
   private int[] _cursorPos;
   private byte[] _conditions = new byte[]{3, 2, 1, 1};
   private int[][] _dbServices;
   private byte[] _trickStates;
   private byte[][] imageDBServices = new byte[][]{{2, 6}, {9}, {1}, {2}, {10, 5}, {3}, {6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27, 20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6}, {50}, {5}};
   private int[] _values;
   private byte[] _functions;
   private int[] values = new int[]{-1, -1, -1};
   private boolean[] _objects;
   private int[] _formats;
   private boolean[] _function = new boolean[]{true, false, false};
   private int[] _penalty;
   private boolean[] _method = new boolean[]{true, false, false, false};
   private boolean[] _object = new boolean[]{true, false, false, false, false, false};
   private boolean[] _optionFlags = new boolean[]{true, false, false, false, false, false, false, false, false};
   private boolean[] _soundFlags = new boolean[]{true, false, false};
   private boolean[] _menuFlags = new boolean[]{true, false, false, false, false};
   private boolean[] _pauseFlags = new boolean[]{true, false, false, false};
   private byte[][] _names;
   private byte[] _parts;
   private int[][] _score;
   private int[][] _reference;
   private int[] _move;
   private int[] _services;
   private boolean _completed;
   private int scene;
   private byte param;
   private int iHeight;
   private int iWidth;
   private int count;
   private int _menuStates = -1;
   private int indicate_move;
   private int actions;
   private int _option;
   private int anim_timePattern;
   private boolean _active;
   private boolean _ready;
   private int _moveSelect;
   private int _moveTimer;
   private byte totalState = -99;
   private byte _prevState;
   private byte _nextState;
   private byte _menuState;
   private byte mode;
   private byte _menuIndex;
   private byte _menuCursor;
   private byte lastState;
   private int frameCounter;
   private boolean inAir;
   private int playerX;
   private int playerY;
   private int velocityX;
   private int velocityY;
   private int jumpHeight;
   private int jumpPower;
   private int rampSpeed;
   private int airTime;
   private int trickTimer;
   private int trickFrame;
   private int trickIndex;
   private int comboCount;
   private int score;
   private int bestScore;
   private int totalScore;
   private int bonusScore;
   private int powerLevel;
   private int powerDirection;
   private int scrollX;
   private int scrollY;
   private int cameraY;
   private int groundY;
   private int landingY;
   private int landingTimer;
   private int pendingKey = -1;
   private int keyTimer;
   private int inputIndex;
   private boolean trickFailed;
   private byte ratingIndex;
   private boolean showRating;
   private int ratingTimer;
   private byte lives = 5;
   private boolean gameOver;
   private int menuX;
   private int menuY;
   private int menuWidth;
   private int menuHeight;
   private int menuScroll;
   private int menuTimer;
   private boolean menuVisible;
   private int messageTimer;
   private int messageX;
   private int messageY;
   private int blinkTimer;
   private int fadeLevel;
   private int loadProgress;
   private int loadStep;
   private byte currentLevel;
   private byte maxLevel;
   private boolean levelCleared;
   private boolean levelFailed;
   private byte playPhase;
   private byte selectedTrick;
   private byte selectedPlayer;
   private byte selectedBoard;
   private byte selectedStage;
   private byte difficulty;
   private int unlockMask;
   private boolean soundOn;
   private int volume;
   private int hintTimer;
   private int hintIndex;
   private byte tutorialStep;
   private boolean tutorialDone;
   private boolean tutorialActive;
   private int tutorialTimer;
   private boolean upPressed;
   private boolean downPressed;
   private boolean leftPressed;
   private boolean rightPressed;
   private byte lastKey;
   private boolean firePressed;
   private boolean keyReleased;
   private int holdTime;
   private boolean vibrationOn;
   private boolean recordSaved;
   private byte recordRank;
   private byte recordIndex;
   private int recordScore;
   private byte nameCursor;
   private byte nameLength;
   private boolean enteringName;
   private byte trickLimit = 19;
   private boolean demoMode;
   private boolean demoFinished;
   private int demoTimer;
   private int replayIndex;
   private int replayFrame;
   private int replayLength;
   private int flashTimer;
   private int shakeTimer;
   private int shakeOffset;
   private boolean showHelp;
   private int endingStep;
   private byte trickGrade;
   private byte trickStep;
   private byte trickLength;
   private byte backgroundIndex;
   private byte crowdFrame;
   private byte flagFrame;
   private byte cloudFrame;
   private byte sparkFrame;
   private byte arrowFrame;
   private byte cursorFrame;
   private int cloudX;
   private int cloudY;
   private int sparkX;
   private int sparkY;
   private int arrowX;
   private int arrowY;
   private Image background;
   private Image[] playerFrames;
   private Image[] boardFrames;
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
   private String[] trickNames = null;
   private Image[] menuImages;
   private Image[] buttonImages;
   private Image[] digitImages;
   private Image[] iconImages;
   private Image[] ratingImages;
   private Image[] powerImages;
   private Image[] arrowImages;
   private Image logo;
   private Image[] spriteSet01;
   private Image[] spriteSet02;
   private Image[] spriteSet03;
   private Image[] spriteSet04;
   private Image[] spriteSet05;
   private Image[] spriteSet06;
   private Image[] spriteSet07;
   private Image[] spriteSet08;
   private Image[] spriteSet09;
   private Image[] spriteSet10;
   private Image[] spriteSet11;
   private Image[] spriteSet12;
   private Image[] spriteSet13;
   private Image[] spriteSet14;
   private Image[] spriteSet15;
   private Image[] spriteSet16;
   private Image[] spriteSet17;
   private Image[] spriteSet18;
   private Image[] spriteSet19;
   private Image[] spriteSet20;
   private Image[] spriteSet21;
   private Image[] spriteSet22;
   private Image[] spriteSet23;
   private Image[] spriteSet24;
   private Image[] spriteSet25;
   private Image[] spriteSet26;
   private Image[] spriteSet27;
   private Image[] spriteSet28;
   private Image[] spriteSet29;
   private Image[] spriteSet30;
   private Image[] spriteSet31;
   private Image[] spriteSet32;
   private Image[] spriteSet33;
   private Image[] spriteSet34;
   private Image[] spriteSet35;
   private Image[] spriteSet36;
   private Image[] spriteSet37;
   private Image[] spriteSet38;
   private Image[] spriteSet39;
   private Image[] spriteSet40;
   private Image[] spriteSet41;
   private Image[] spriteSet42;
   private Image[] spriteSet43;
   private Image[] spriteSet44;
   private Image[] spriteSet45;
   private Image[] spriteSet46;
   private Image[] spriteSet47;
   private Image[] spriteSet48;
   private Image[] spriteSet49;
   private Image[] spriteSet50;
   private Image[] spriteSet51;
   private Image[] spriteSet52;
   private Image[] spriteSet53;
   private Image[] spriteSet54;
   private Image[] spriteSet55;
   private Image[] spriteSet56;
   private Image[] spriteSet57;
   private Image[] spriteSet58;
   private Image[] spriteSet59;
   private Image[] spriteSet60;
   private Image[] spriteSet61;
   private Image[] spriteSet62;
   private Image[] spriteSet63;
   private Image[] spriteSet64;
   private Image[] spriteSet65;
   private Image[] spriteSet66;
   private Image[] spriteSet67;
   private Image[] spriteSet68;
   private Image[] spriteSet69;
   private Image[] spriteSet70;
   private Image[] spriteSet71;
   private Image[] spriteSet72;
   private Image[] spriteSet73;
   private Image[] spriteSet74;
   private Image[] spriteSet75;
   private Image[] spriteSet76;
   private Image[] spriteSet77;
   private Image[] spriteSet78;
   private Image[] spriteSet79;
   private Image[] spriteSet80;
   private Image[] spriteSet81;
   private Image[] spriteSet82;
   private Image[] spriteSet83;
   private Image[] spriteSet84;
   private Image[] spriteSet85;
   private Image[] spriteSet86;
   private Image[] spriteSet87;
   private Image[] spriteSet88;
   private Image[] spriteSet89;
   private Image titleImage;
   private Image menuBackground;
   private Image panelImage;
   private Image scoreBoard;
   private Image powerBar;
   private Image powerFill;
   private Image timerImage;
   private Image starImage;
   private Image lockImage;
   private Image cursorImage;
   private Image softkeyLeft;
   private Image softkeyRight;
   private Image popupImage;
   private Image shadowImage;
   private Image rampImage;
   private Image[] cloudImages;
   private Image skyImage;
   private Image seaImage;
   private Image cityImage;
   private Image groundImage;
   private Image[] crowdImages;
   private int lineHeight;
   private String[] moreGamesApps = null;
   private Image[] keyImages;
   private static int gmgScrollX = 0;
   private static int gmgScrollY = 0;
   private boolean musicOff;
   public boolean introActive = false;
   // ticks left before the current state's music is restarted
   private int resumeCountdown;
   private boolean loadingDone;
   private boolean loadingStarted;
   private Image[] loadingImages;
   private int loadIndex;
   private int loadTotal;
   private int selectedItem = -1;
   private int scrollOffset = 0;
   private int scrollMax;
   private int worldWidth = 811;
   private int viewWidth = 707;
   /**
    * Half the difference between world and view width: (811 - 707) / 2 = 52.
    */
   private int worldMargin = (worldWidth - viewWidth) / 2;
   private int cameraX = 0;
   private int cameraTargetX = 0;
   private int cameraSpeed = 0;
   private boolean firstRun = true;
   private byte trickOrderIndex;
   /**
    * A permutation of the trick indices 0..27. The first 20 entries come from 0..19 and the last 8
    * from 20..27.
    */
   private byte[] trickOrder = new byte[]{10, 19, 0, 12, 5, 15, 3, 13, 4, 14, 9, 16, 1, 7, 11, 18, 2, 8, 6, 17, 20, 27, 23, 24, 26, 25, 21, 22};
   /**
    * trickPoints, trickDifficulty and trickDuration are parallel 28-entry arrays. They must keep
    * the same order as the trick names, _motion, _chance and _button.
    */
   private byte[] trickPoints = new byte[]{3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 10, 14, 12, 12, 14, 12, 10, 10};
   private byte[] trickDifficulty = new byte[]{2, 6, 2, 3, 3, 6, 2, 3, 3, 6, 2, 5, 2, 3, 3, 6, 2, 3, 3, 6, 8, 10, 9, 9, 10, 9, 8, 8};
   private byte[] trickDuration = new byte[]{4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 7, 9, 8, 8, 9, 8, 7, 7};
   private Image boardShadow;
   private int unlockedCount = 0;
   /**
    * Also a permutation of 0..27, grouped the same way: 20 entries below 20, then 20..27.
    */
   private final byte[] _name = new byte[]{2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21};
   private Image[] flagImages;
   private Image[] sparkImages;
   private Image[] splashImages;
   private Image[] smokeImages;
   private Image helpImage;
   private Image[] spriteSet90;
   private Image[] spriteSet91;
   private Image[] spriteSet92;
   private Image[] spriteSet93;
   private Image[] spriteSet94;
   private Image[] spriteSet95;
   private Image[] spriteSet96;
   private Image[] spriteSet97;
   private Image[] spriteSet98;
   private Image[] spriteSet99;
   private Image[] spriteSet100;
   private Image[] spriteSet101;
   private Image[] spriteSet102;
   private Image[] spriteSet103;
   private Image[] spriteSet104;
   private Image gameOverImage;
   private Timer timer;
   private GameTask timerTask;
   private int timerPeriod = 100;
   private Image[] medalImages;
   private Image[] rankImages;
   private Image[] numberImages;
   private Image frameTopLeft;
   private Image frameTopRight;
   private Image frameBottomLeft;
   private Image frameBottomRight;
   private Image frameEdgeH;
   private Image frameEdgeV;
   private Image[] fontImages;
   private String[][] menuTexts;

   // 构造函数
   public GameCanvas(XSports sports) {
      this.sports = sports;
      gmgPath = sports.getAppProperty("AddGmg");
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

      itemNamesEn = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         itemNamesEn[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_EN");
      }

      itemNamesFr = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         itemNamesFr[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_FR");
      }

      itemNamesEs = new String[gmgCount];
      for(int index = 0; index < gmgCount; ++index) {
         itemNamesEs[index] = sports.getAppProperty("MORE_GAMES_APP" + (index + 1) + "_TEXT_ES");
      }

      this.gameThread = new Thread(this);
      this.assetLoader = new AssetLoader();
      this.random = new Random();

      // Full-screen mode is set before getWidth so the width read is the full-screen width.
      this.setFullScreenMode(true);
      this.iWidth = this.getWidth();
      // Height is fixed at 320 whatever the screen reports. Width comes from the device.
      this.iHeight = 320;
      System.out.println("XSportsCvs.initXS()iHeight=" + this.iHeight);
      // Proportional, plain, small.
      this.font = Font.getFont(64, 0, 8);
      // Rows are drawn 7 pixels closer than the font height.
      this.lineHeight = this.font.getHeight() - 7;
      this.initTexts();
      this._cursorPos = new int[2];
      this._dbServices = new int[4][2];
      this._trickStates = new byte[28];
      this._values = new int[10];
      this._functions = new byte[28];
      this._formats = new int[20];
      this._objects = new boolean[4];
      this._value3 = new byte[4];
      this._names = new byte[14][];
      this._parts = new byte[14];
      this._score = new int[50][3];
      this._move = new int[50];
      this._reference = new int[7][3];
      this._services = new int[7];
      // Assets are loaded and the game initialised before the first setState and before the thread
      // starts, so the loop never runs on unloaded data.
      this.loadAssets();
      this.initGame();
      this.backgroundIndex = (byte)this.randomInt(8);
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


   /**
    * Always builds 29 rows, from files filename plus "0" to "28", whatever lineCount is. A file
    * that yields null leaves a null row, and each line of a file becomes one entry.
    */
   private byte[][] loadCSV(String filename, byte[][] outArray, int lineCount) {
      Object unused = null;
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
      Object unused = null;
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
    * lastState is 1 and totalState is above 1 but not 5, introActive ends up false.
    */
   protected final void hideNotify() {
      this.stopMusic();
      if(this.lastState == 1) {
         introActive = true;
      }
      if(this.totalState >1 && this.totalState != 5) {
         introActive = false;
      }
      System.out.println("hideNotify==== " + introActive);
      System.out.println("totalState==== " + this.totalState );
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
            // Only the states listed here start music. Any other totalState leaves it silent until
            // the next showNotify.
            switch (this.totalState) {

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
                  // Only this group of states checks musicOff before playing.
                  if (!musicOff) {
                     this.playMidi("/6.mid", 2147483647);

                  }
                  break;
               case 18:
                  // The ending track starts only if endingStep is still 0 when the countdown runs
                  // out.
                  if (this.endingStep == 0) {
                     this.playMidi("/8.mid", 2147483647);
                  }
            }
         }
      }
   }
}

import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Canvas whose loaders fill image arrays either from single PNG resources or from packed .dat
 * files sliced by byte offset. Every loader catches all exceptions itself and returns, so a failed
 * load leaves the affected slots null (or holding what they held before) rather than reaching the
 * caller.
 */
public final class GameCanvas extends Canvas implements Runnable {
   private Font font;
   /**
    * Indexed by languageIndex, which must stay in 0..2. Paths built outside a try block
    * (loadSkillIcons, loadTutorialFrames, loadTitleFrames, loadCoinFrames) would throw
    * ArrayIndexOutOfBoundsException to the caller for any other value.
    */
   private String[] languageDirs = {"english/", "france/", "spanish/"};
   private byte[] dataBuffer;
   private byte languageIndex;
   /**
    * Starts at -99 so it cannot equal 18 before a key has been stored; case 10 of loadSkillImages
    * tests lastKey against 18.
    */
   private byte lastKey = -99;
   private int x;
   private int y;
   private byte playerState;
   private int tutorialStage;
   private int stepCount;
   private Image[] skillIcons;
   private String[] skillTexts = null;
   private Image[] charLfFrames;
   private Image[] charLbFrames;
   private Image[] charFall0Frames;
   private Image[] charFall1Frames;
   private Image[] charTurnFrames;
   private Image[] charTurnLfFrames;
   private Image[] charTurnLbFrames;
   private Image[] charReadyFrames;
   private Image[] jumpEffectFrames;
   private Image[] skillMidFrames;
   private Image[] skillStartFrames;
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
   private Image[] gaugeFrames;
   private Image[] bnFrames;
   private Image[] swmFrames;
   private Image[] srmFrames;
   private Image[] menuImages;
   private Image[] tutorialFrames;
   private Image[] bannerImages;
   private Image[] panelImages;
   private Image[] rn2Frames;
   private Image[] rn3Frames;
   private Image[] rn4Frames;
   private Image[] iconImages;
   private Image[] effectImages;
   private Image[] ynFrames;
   private Image[] pnFrames;
   private Image[] wnFrames;
   private Image[] titleFrames;
   private Image[] coinStrFrames;
   private Image[] cursorFrames;
   private Image[] replayImages;
   private Image[] overlayImages;
   private Image[] backgroundImages;
   private Image[] popupImages;
   private Image[] labelImages;
   private Image highscoreImage;
   private Image[] digitImages;
   private Image[] tsFrames;
   private Image[] buttonImages;
   private Image[] borderImages;
   private Image topTitleImage;
   private Image[] badgeImages;
   private Image[] markerImages;
   private Image[] signImages;
   private Image[] layerImages;
   private Image[] tileImages;
   private Image[] spriteImages;
   private Image[] extraImages;
   private Image[] sheetImages;

   /**
    * The jump frames are loaded before the switch because the combined cases (7, 8, 12 to 19) copy
    * jumpEffectFrames into their last two slots. jumpEffectFrames is loaded only in the
    * isSpecialItem() branch. For a skillIndex outside 0..28 the method only does the jump loading.
    */
   private void loadSkillImages(int skillIndex) {
      boolean facingRight = this.isFacingRight();
      if(this.isSpecialItem()) {
         this.loadJumpImages();
         this.loadJumpExtraImages();
         this.jumpEffectFrames = this.ensureImageArray(this.jumpEffectFrames, 2);
         this.loadImageSequence(this.jumpEffectFrames, "img_char_skill_jump_effect_");
      } else if(this.playerState >= 20 && this.playerState <= 27) {
         this.loadJumpImages();
         this.loadJumpExtraImages();
      }

      switch(skillIndex) {
      case 0:
         this.loadSkill0Frames();
         break;
      case 1:
         this.loadSkill1Frames();
         break;
      case 2:
         this.loadSkill2Frames();
         break;
      case 3:
         this.loadSkill3Frames();
         break;
      case 4:
         this.loadSkill3Images();
         break;
      case 5:
         this.loadSkill5Frames();
         break;
      case 6:
         this.loadSkill6Frames();
         break;
      case 7:
         this.loadSkill1Frames();
         // The fill offsets give 13 slots: 0-3 start frames, 4-10 skill1 frames, 11-12 jump effect
         // frames. The other combined cases follow the same pattern, with the size set by the
         // middle block. For example, case 8 has 15 slots with its jump effect at 13-14.
         this.skill7Frames = this.ensureImageArray(this.skill7Frames, 13);
         this.skill7Frames = this.fillImages(0, this.skill7Frames, this.skillStartFrames);
         this.skill7Frames = this.fillImages(4, this.skill7Frames, this.skill1Frames);
         this.skill7Frames = this.fillImages(11, this.skill7Frames, this.jumpEffectFrames);
         break;
      case 8:
         this.loadSkill2Frames();
         this.skill8Frames = this.ensureImageArray(this.skill8Frames, 15);
         this.skill8Frames = this.fillImages(0, this.skill8Frames, this.skillStartFrames);
         this.skill8Frames = this.fillImages(4, this.skill8Frames, this.skill2Frames);
         this.skill8Frames = this.fillImages(13, this.skill8Frames, this.jumpEffectFrames);
         break;
      case 9:
         this.loadSkill9Frames();
         break;
      case 10:
         // skipped while facing right with key 18 as the last key
         if(!facingRight || this.lastKey != 18) {
            this.loadSkill10Frames();
         }
         break;
      case 11:
         this.loadSkill11Frames();
         break;
      case 12:
         this.loadSkill0Frames();
         this.skill12Frames = this.ensureImageArray(this.skill12Frames, 13);
         this.skill12Frames = this.fillImages(0, this.skill12Frames, this.skillStartFrames);
         this.skill12Frames = this.fillImages(4, this.skill12Frames, this.skill0Frames);
         this.skill12Frames = this.fillImages(11, this.skill12Frames, this.jumpEffectFrames);
         break;
      case 13:
         this.loadSkill3Frames();
         this.skill13Frames = this.ensureImageArray(this.skill13Frames, 15);
         this.skill13Frames = this.fillImages(0, this.skill13Frames, this.skillStartFrames);
         this.skill13Frames = this.fillImages(4, this.skill13Frames, this.skill3Frames);
         this.skill13Frames = this.fillImages(13, this.skill13Frames, this.jumpEffectFrames);
         break;
      case 14:
         this.loadSkill3Images();
         this.skill14Frames = this.ensureImageArray(this.skill14Frames, 14);
         this.skill14Frames = this.fillImages(0, this.skill14Frames, this.skillStartFrames);
         this.skill14Frames = this.fillImages(4, this.skill14Frames, this.skill4Frames);
         this.skill14Frames = this.fillImages(12, this.skill14Frames, this.jumpEffectFrames);
         break;
      case 15:
         this.loadSkill5Frames();
         this.skill15Frames = this.ensureImageArray(this.skill15Frames, 15);
         this.skill15Frames = this.fillImages(0, this.skill15Frames, this.skillStartFrames);
         this.skill15Frames = this.fillImages(4, this.skill15Frames, this.skill5Frames);
         this.skill15Frames = this.fillImages(13, this.skill15Frames, this.jumpEffectFrames);
         break;
      case 16:
         this.loadSkill9Frames();
         this.skill16Frames = this.ensureImageArray(this.skill16Frames, 15);
         this.skill16Frames = this.fillImages(0, this.skill16Frames, this.skillStartFrames);
         this.skill16Frames = this.fillImages(4, this.skill16Frames, this.skill9Frames);
         this.skill16Frames = this.fillImages(13, this.skill16Frames, this.jumpEffectFrames);
         break;
      case 17:
         this.loadSkill6Frames();
         this.skill17Frames = this.ensureImageArray(this.skill17Frames, 13);
         this.skill17Frames = this.fillImages(0, this.skill17Frames, this.skillStartFrames);
         this.skill17Frames = this.fillImages(4, this.skill17Frames, this.skill6Frames);
         this.skill17Frames = this.fillImages(11, this.skill17Frames, this.jumpEffectFrames);
         break;
      case 18:
         this.loadSkill11Frames();
         this.skill18Frames = this.ensureImageArray(this.skill18Frames, 17);
         this.skill18Frames = this.fillImages(0, this.skill18Frames, this.skillStartFrames);
         this.skill18Frames = this.fillImages(4, this.skill18Frames, this.skill11Frames);
         this.skill18Frames = this.fillImages(15, this.skill18Frames, this.jumpEffectFrames);
         break;
      case 19:
         this.loadSkill10Frames();
         this.skill19Frames = this.ensureImageArray(this.skill19Frames, 15);
         this.skill19Frames = this.fillImages(0, this.skill19Frames, this.skillStartFrames);
         this.skill19Frames = this.fillImages(4, this.skill19Frames, this.skill10Frames);
         this.skill19Frames = this.fillImages(13, this.skill19Frames, this.jumpEffectFrames);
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
         this.skill20Frames = this.fillImages(0, this.skill20Frames, this.skillStartFrames);
         this.skill20Frames = this.fillImages(4, this.skill20Frames, this.skill20EffectFrames);
         break;
      case 21:
         this.loadSkill2Frames();
         // Nine slots, filled from skill2Frames starting at 0.
         this.skill21Frames = this.ensureImageArray(this.skill21Frames, 9);
         this.skill21Frames = this.fillImages(0, this.skill21Frames, this.skill2Frames);
         break;
      case 22:
         this.loadSkill2Frames();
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
         this.skill23Frames = this.fillImages(2, this.skill23Frames, this.skillStartFrames);
         this.skill23Frames = this.fillImages(6, this.skill23Frames, this.skillMidFrames);
         this.skill23Frames = this.fillImages(16, this.skill23Frames, this.skill23EffectFrames);
         this.skill23Frames = this.fillImageRange(21, this.skill23Frames, this.charFall1Frames, 1, 0);
         break;
      case 24:
         // Fourteen slots laid out like case 23 up to slot 9. Slots 10-13 then take four skill11
         // frames starting at source index 3.
         this.skill24Frames = this.ensureImageArray(this.skill24Frames, 14);
         this.loadSkill11Frames();
         this.skill24Frames = this.fillImageRange(0, this.skill24Frames, this.charLfFrames, 1, 6);
         this.skill24Frames = this.fillImageRange(1, this.skill24Frames, this.charLbFrames, 1, 6);
         this.skill24Frames = this.fillImages(2, this.skill24Frames, this.skillStartFrames);
         this.skill24Frames = this.fillImages(6, this.skill24Frames, this.skillMidFrames);
         this.skill24Frames = this.fillImageRange(10, this.skill24Frames, this.skill11Frames, 4, 3);
         break;
      case 25:
         this.skill25Frames = this.ensureImageArray(this.skill25Frames, 7);
         this.loadSkill1Frames();
         this.skill25Frames = this.fillImages(0, this.skill25Frames, this.skill1Frames);
         break;
      case 26:
         // Eighteen slots: 0-8 from skill9Frames, then 9-17 from skill10Frames.
         this.skill26Frames = this.ensureImageArray(this.skill26Frames, 18);
         this.loadSkill9Frames();
         this.loadSkill10Frames();
         this.skill26Frames = this.fillImages(0, this.skill26Frames, this.skill9Frames);
         this.skill26Frames = this.fillImages(9, this.skill26Frames, this.skill10Frames);
         break;
      case 27:
         this.loadSkill27Frames();
         // Same first ten slots as case 23 and case 24. The array is sized by loadSkill27Frames.
         this.skill27Frames = this.fillImageRange(0, this.skill27Frames, this.charLfFrames, 1, 6);
         this.skill27Frames = this.fillImageRange(1, this.skill27Frames, this.charLbFrames, 1, 6);
         this.skill27Frames = this.fillImages(2, this.skill27Frames, this.skillStartFrames);
         this.skill27Frames = this.fillImages(6, this.skill27Frames, this.skillMidFrames);
         break;
      case 28:
         this.loadSkill28Frames();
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
      this.gaugeFrames = this.ensureImageArray(this.gaugeFrames, 9);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/gauge.dat");
         // Nine frames packed back to back, each offset being the previous one plus its length,
         // for example 345+313=658. The last frame ends at 2403+287=2690 bytes.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.gaugeFrames[0] = Image.createImage(data, 0, 345);
         this.gaugeFrames[1] = Image.createImage(data, 345, 313);
         this.gaugeFrames[2] = Image.createImage(data, 658, 304);
         this.gaugeFrames[3] = Image.createImage(data, 962, 289);
         this.gaugeFrames[4] = Image.createImage(data, 1251, 289);
         this.gaugeFrames[5] = Image.createImage(data, 1540, 288);
         this.gaugeFrames[6] = Image.createImage(data, 1828, 287);
         this.gaugeFrames[7] = Image.createImage(data, 2115, 288);
         this.gaugeFrames[8] = Image.createImage(data, 2403, 287);
      } catch (Exception e) {
         ;
      }

   }

   private void loadSwmFrames() {
      this.swmFrames = this.ensureImageArray(this.swmFrames, 11);
      // The set name "swm" is passed without a directory. The language-specific loaders prefix
      // languageDirs[languageIndex].
      this.loadImageSet("swm", this.swmFrames);
   }

   private void loadSrmFrames() {
      this.srmFrames = this.ensureImageArray(this.srmFrames, 10);
      this.loadImageSet("srm", this.srmFrames);
   }

   private void loadSkillIcons() {
      // 0 picks English texts, 1 picks French, and any other value picks Spanish. This differs
      // from languageDirs, which throws on values above 2.
      this.skillTexts = this.languageIndex == 0?this.englishSkillTexts:(this.languageIndex == 1?this.frenchSkillTexts:this.spanishSkillTexts);
      if(this.skillIcons == null) {
         this.skillIcons = this.ensureImageArray(this.skillIcons, 28);
      }

      // Icons load only while slot 0 is empty. Once loaded they are kept even if languageIndex
      // changes later, although skillTexts above is reassigned on every call.
      if(this.skillIcons[0] == null) {
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageIndex]).append("skills/skills").toString(), this.skillIcons);
      }

   }

   private void loadBnFrames() {
      this.bnFrames = this.ensureImageArray(this.bnFrames, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/bn.dat");
         // Offsets chain as 0+210=210, 210+182=392, 392+227=619. The tenth frame ends at
         // 1992+227=2219.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.bnFrames[0] = Image.createImage(data, 0, 210);
         this.bnFrames[1] = Image.createImage(data, 210, 182);
         this.bnFrames[2] = Image.createImage(data, 392, 227);
         this.bnFrames[3] = Image.createImage(data, 619, 242);
         this.bnFrames[4] = Image.createImage(data, 861, 225);
         this.bnFrames[5] = Image.createImage(data, 1086, 222);
         this.bnFrames[6] = Image.createImage(data, 1308, 234);
         this.bnFrames[7] = Image.createImage(data, 1542, 232);
         this.bnFrames[8] = Image.createImage(data, 1774, 218);
         this.bnFrames[9] = Image.createImage(data, 1992, 227);
      } catch (Exception e) {
         ;
      }

   }

   private void loadHighscoreImage() {
      try {
         // On failure the previous highscoreImage, if any, stays in place.
         this.highscoreImage = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageIndex]).append("img_highscore_0.png").toString());
      } catch (Exception e) {
         ;
      }

   }

   private void loadTutorialFrames() {
      // A stage of zero or below loads the three "ts" images; any positive stage loads the eight
      // "tutos" images. Only the matching array is created.
      if(this.tutorialStage <= 0) {
         this.tsFrames = this.ensureImageArray(this.tsFrames, 3);
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageIndex]).append("ts/ts").toString(), this.tsFrames);
      } else {
         this.tutorialFrames = this.ensureImageArray(this.tutorialFrames, 8);
         this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageIndex]).append("tutos/tutos").toString(), this.tutorialFrames);
      }

   }

   private void loadRnFrames() {
      this.rn2Frames = this.ensureImageArray(this.rn2Frames, 10);
      this.rn3Frames = this.ensureImageArray(this.rn3Frames, 10);
      this.rn4Frames = this.ensureImageArray(this.rn4Frames, 10);

      // rn2, rn3 and rn4 share one offset table and sit in separate try blocks, so a missing file
      // affects only its own array. Each file is expected to span 1022+116=1138 bytes of frames.
      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn2.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.rn2Frames[0] = Image.createImage(data, 0, 110);
         this.rn2Frames[1] = Image.createImage(data, 110, 109);
         this.rn2Frames[2] = Image.createImage(data, 219, 118);
         this.rn2Frames[3] = Image.createImage(data, 337, 116);
         this.rn2Frames[4] = Image.createImage(data, 453, 114);
         this.rn2Frames[5] = Image.createImage(data, 567, 116);
         this.rn2Frames[6] = Image.createImage(data, 683, 117);
         this.rn2Frames[7] = Image.createImage(data, 800, 112);
         this.rn2Frames[8] = Image.createImage(data, 912, 110);
         this.rn2Frames[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn3.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.rn3Frames[0] = Image.createImage(data, 0, 110);
         this.rn3Frames[1] = Image.createImage(data, 110, 109);
         this.rn3Frames[2] = Image.createImage(data, 219, 118);
         this.rn3Frames[3] = Image.createImage(data, 337, 116);
         this.rn3Frames[4] = Image.createImage(data, 453, 114);
         this.rn3Frames[5] = Image.createImage(data, 567, 116);
         this.rn3Frames[6] = Image.createImage(data, 683, 117);
         this.rn3Frames[7] = Image.createImage(data, 800, 112);
         this.rn3Frames[8] = Image.createImage(data, 912, 110);
         this.rn3Frames[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

      try {
         InputStream stream = this.getClass().getResourceAsStream("/rn4.dat");
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.rn4Frames[0] = Image.createImage(data, 0, 110);
         this.rn4Frames[1] = Image.createImage(data, 110, 109);
         this.rn4Frames[2] = Image.createImage(data, 219, 118);
         this.rn4Frames[3] = Image.createImage(data, 337, 116);
         this.rn4Frames[4] = Image.createImage(data, 453, 114);
         this.rn4Frames[5] = Image.createImage(data, 567, 116);
         this.rn4Frames[6] = Image.createImage(data, 683, 117);
         this.rn4Frames[7] = Image.createImage(data, 800, 112);
         this.rn4Frames[8] = Image.createImage(data, 912, 110);
         this.rn4Frames[9] = Image.createImage(data, 1022, 116);
      } catch (Exception e) {
         ;
      }

   }

   private void loadWnFrames() {
      this.wnFrames = this.ensureImageArray(this.wnFrames, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/wn.dat");
         // Offsets chain as 0+155=155, 155+138=293. The tenth frame ends at 1529+170=1699.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.wnFrames[0] = Image.createImage(data, 0, 155);
         this.wnFrames[1] = Image.createImage(data, 155, 138);
         this.wnFrames[2] = Image.createImage(data, 293, 185);
         this.wnFrames[3] = Image.createImage(data, 478, 179);
         this.wnFrames[4] = Image.createImage(data, 657, 169);
         this.wnFrames[5] = Image.createImage(data, 826, 180);
         this.wnFrames[6] = Image.createImage(data, 1006, 179);
         this.wnFrames[7] = Image.createImage(data, 1185, 173);
         this.wnFrames[8] = Image.createImage(data, 1358, 171);
         this.wnFrames[9] = Image.createImage(data, 1529, 170);
      } catch (Exception e) {
         ;
      }

   }

   private void loadYnFrames() {
      this.ynFrames = this.ensureImageArray(this.ynFrames, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/yn.dat");
         // Offsets chain as 0+286=286, 286+252=538. The tenth frame ends at 2653+297=2950.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.ynFrames[0] = Image.createImage(data, 0, 286);
         this.ynFrames[1] = Image.createImage(data, 286, 252);
         this.ynFrames[2] = Image.createImage(data, 538, 298);
         this.ynFrames[3] = Image.createImage(data, 836, 309);
         this.ynFrames[4] = Image.createImage(data, 1145, 308);
         this.ynFrames[5] = Image.createImage(data, 1453, 285);
         this.ynFrames[6] = Image.createImage(data, 1738, 301);
         this.ynFrames[7] = Image.createImage(data, 2039, 314);
         this.ynFrames[8] = Image.createImage(data, 2353, 300);
         this.ynFrames[9] = Image.createImage(data, 2653, 297);
      } catch (Exception e) {
         ;
      }

   }

   private void loadPnFrames() {
      this.pnFrames = this.ensureImageArray(this.pnFrames, 10);

      try {
         InputStream stream = this.getClass().getResourceAsStream("/pn.dat");
         // Offsets chain as 0+242=242, 242+209=451. The tenth frame ends at 2231+258=2489.
         byte[] data = new byte[stream.available()];
         stream.read(data);
         stream.close();
         this.pnFrames[0] = Image.createImage(data, 0, 242);
         this.pnFrames[1] = Image.createImage(data, 242, 209);
         this.pnFrames[2] = Image.createImage(data, 451, 250);
         this.pnFrames[3] = Image.createImage(data, 701, 262);
         this.pnFrames[4] = Image.createImage(data, 963, 257);
         this.pnFrames[5] = Image.createImage(data, 1220, 243);
         this.pnFrames[6] = Image.createImage(data, 1463, 265);
         this.pnFrames[7] = Image.createImage(data, 1728, 259);
         this.pnFrames[8] = Image.createImage(data, 1987, 244);
         this.pnFrames[9] = Image.createImage(data, 2231, 258);
      } catch (Exception e) {
         ;
      }

   }

   private void loadTitleFrames() {
      this.titleFrames = this.ensureImageArray(this.titleFrames, 8);
      this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageIndex]).append("title/title").toString(), this.titleFrames);
   }

   private void loadCoinFrames() {
      this.coinStrFrames = this.ensureImageArray(this.coinStrFrames, 1);
      // A one-slot array, so only the first image of the language's coin sequence is kept.
      this.loadImageSequence(this.coinStrFrames, (new StringBuffer()).append(this.languageDirs[this.languageIndex]).append("img_coin_str_").toString());
   }

   private void loadCursorFrames() {
      this.cursorFrames = this.ensureImageArray(this.cursorFrames, 1);
      this.loadImageSequence(this.cursorFrames, "img_cursor_");
   }

   private void loadReplayImage() {
      this.replayImages = this.ensureImageArray(this.replayImages, 1);

      try {
         // The path starts with "/", unlike the language paths handed to loadImageSet.
         this.replayImages[0] = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageIndex]).append("img_replay.png").toString());
      } catch (Exception e) {
         ;
      }

   }

   private void loadTopTitleImage(int titleIndex) {
      try {
         // titleIndex goes straight into the file name with no range check. A missing file keeps
         // the previous topTitleImage.
         this.topTitleImage = Image.createImage((new StringBuffer()).append("/").append(this.languageDirs[this.languageIndex]).append("img_top_title_str_").append(titleIndex).append(".png").toString());
      } catch (Exception e) {
         ;
      }

   }
}

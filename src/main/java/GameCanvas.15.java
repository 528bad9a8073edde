import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing coordinates assume a 240-px-wide layout, and the drawing methods share the fields below
 * as screen state.
 */
public final class GameCanvas extends Canvas implements Runnable {
   private Font font;
   private XSports sports;
   private int keysPressed = 0;
   private Graphics graphics;
   private short menuIndex;
   /**
    * Proportional face, bold style, small size.
    */
   private Font smallFont = Font.getFont(64, 1, 8);
   /**
    * Indexed as [countPressed()][levelIndex], so both indexes must stay in 0..3.
    */
   private short[][] barLevels = {{10, 20, 40, 50}, {60, 70, 80, 90}, {100, 100, 100, 100}, {100, 100, 100, 100}};
   private byte[] cellStates;
   private int[] columnX;
   private byte languageIndex2;
   private int screenHeight;
   private int screenWidth;
   private int cursorRow;
   private int itemShopState;
   private int cursorColumn;
   private int itemShopColumns;
   private int prizeFlash;
   private int selectedRow;
   private int selectedColumn;
   private int medalIndex;
   private int totalPoints;
   private int earnedAmount;
   private int animFrame;
   private int previousPoints;
   private int previousMoney;
   private int money;
   private byte resultAnimMode;
   private boolean firstOptionSelected;
   private byte levelIndex;
   private int gridCols;
   private int gridRows;
   private int cellWidth;
   private int cellHeight;
   private int columnCount;
   private int rowCount;
   private int resultPage;
   private int resultTimer;
   private int earningsOffsetX;
   private String[] trickNames = null;
   private Image[] numberSprites;
   private Image[] helmetIcons;
   private Image[] boardIcons;
   private Image[] padSetIcons;
   private Image[] resultIcons;
   private Image[] moneyDigits;
   private Image[] moneyIcons;
   private Image[] cursorFrames;
   private Image earningsLabel;
   private Image imgFrontBanner;
   private Image upResultImage;
   private Image pointsLabelImage;
   private Image moneyLabelImage;
   private Image titleImage;
   private Image[] bossFrames;
   private byte[] youImageSkillIndexes_p1 = {10, 19, 0, 12, 5, 15, 3, 13, 4, 14, 9, 16, 1, 7, 11, 18, 2, 8, 6, 17, 20, 27, 23, 24, 26, 25,
         21, 22};
   private byte[] youImagesP1_short = {3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 3, 6, 2, 4, 4, 8, 2, 4, 4, 8, 10, 14, 12, 12, 14, 12, 10, 10};
   private byte[] trickMaxValuesP1_left = {2, 6, 2, 3, 3, 6, 2, 3, 3, 6, 2, 5, 2, 3, 3, 6, 2, 3, 3, 6, 8, 10, 9, 9, 10, 9, 8, 8};
   private byte[] trickMaxValuesP1_middle = {4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 4, 5, 3, 4, 4, 6, 3, 4, 4, 6, 7, 9, 8, 8, 9, 8, 7, 7};
   /**
    * Holds each of 0..27 exactly once. It maps a grid cell (prizeFlash) to an entry in the
    * 28-entry stat and name arrays, so all of them must keep the same length and order.
    */
   private final byte[] itemOrder = {2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0, 14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22,
         23, 25, 24, 21};
   private Image[] actionButtons;
   private Image backgroundImage;
   private Image[] prizeCards;
   private Image[] itemTitleImages;
   private Image[] itemPreviewImages;
   private Image[] cellImages;
   private Image[] buttonImages;
   private Image imageBackgroundBm_b;
   private Image blurImage;
   private Image imageHelpFl;
   private Image[] prizeIcons;
   private String[][] scoreLabelsPerLanguage;

   private void drawItemSelection() {
      this.drawBackground2();
      this.drawImageAnchored(this.backgroundImage, 0, 0);

      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 7; ++col) {
            if (this.cellStates[row * 7 + col] == 1) {
               this.graphics.setColor(16777215);
               // Cells step 24 px across and 22 px down. Column 0 sits at x 53 and column 1 at x
               // 77; row 0 sits at y 77 and row 1 at y 99.
               this.graphics.fillRect(43 + 10 * (col + 1) + col * 14, 69 + 8 * (row + 1) + row * 14, 14, 14);
            } else {
               this.drawImageAnchored(this.cellImages[2], 43 + 10 * (col + 1) + col * 14, 69 + 8 * (row + 1) + row * 14);
            }
         }
      }

      // A cell index is split as row*7 + col. prizeFlash 9 is column 2 of row 1, and valid values
      // are 0..27 for the 4x7 grid.
      int selectedCol = this.prizeFlash % 7;
      int selectedLine = this.prizeFlash / 7;
      this.graphics.setColor(255, 0, 0);
      this.graphics.fillRect(43 + 10 * (selectedCol + 1) + selectedCol * 14, 69 + 8 * (selectedLine + 1) + selectedLine * 14, 14, 14);
      this.drawImageAssets();
      this.graphics.setFont(this.smallFont);
      this.graphics.setColor(16316671);
      // trickNames starts null and must be filled before this screen is drawn. Anchor 17 centres
      // the text horizontally with its top at y 168.
      this.graphics.drawString(this.trickNames[this.itemOrder[this.prizeFlash]], 133, 168, 17);
      this.graphics.setColor(0);
      this.graphics.fillRect(43, 302, 180, 5);
      this.graphics.setColor(16777215);
      // This test uses the grid index itself, not the itemOrder entry. The 14 cells listed get
      // blurImage and all others get imageHelpFl.
      if (this.prizeFlash != 0 && this.prizeFlash != 3 && this.prizeFlash != 4 && this.prizeFlash != 5 && this.prizeFlash != 10 && this.prizeFlash != 12 && this.prizeFlash != 13 && this.prizeFlash != 14 && this.prizeFlash != 15 && this.prizeFlash != 19 && this.prizeFlash != 20 && this.prizeFlash != 23 && this.prizeFlash != 24 && this.prizeFlash != 27) {
         this.drawImageAnchored(this.imageHelpFl, 45, 190);
      } else {
         this.drawImageAnchored(this.blurImage, 45, 190);
      }

      if (this.languageIndex2 == 9) {
         this.drawImageAnchored(this.imageBackgroundBm_b, 119, 190 + this.imageBackgroundBm_b.getHeight());
      } else if (this.languageIndex2 != 7 && this.languageIndex2 != 8 && this.languageIndex2 != 10) {
         this.drawImageAnchored(this.imageBackgroundBm_b, 45, 180 + this.imageBackgroundBm_b.getHeight());
      } else {
         this.drawImageAnchored(this.imageBackgroundBm_b, 45, 190 + this.imageBackgroundBm_b.getHeight() - 12);
      }

      // The card is right-aligned 5 px from the 240-px edge.
      this.drawImageSafe(this.prizeCards[0], 240 - this.prizeCards[0].getWidth() - 5, 270, 0);
      int firstX = 0;
      int secondX = 0;
      int thirdX = 0;
      int fourthX = 0;
      int firstY = 0;
      int secondY = 0;
      int thirdY = 0;
      int fourthY = 0;
      switch(this.languageIndex2) {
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
      if (this.youImagesP1_short[this.itemOrder[this.prizeFlash]] > 9) {
         firstX += 3;
      }

      if (this.trickMaxValuesP1_left[this.itemOrder[this.prizeFlash]] > 9) {
         secondX += 3;
      }

      if (this.trickMaxValuesP1_middle[this.itemOrder[this.prizeFlash]] > 9) {
         thirdX += 3;
      }

      // Only languages 0 and 1 have their own final offsets; every other language uses the last
      // branch. In that branch, language 9 draws the sequence lower and passes true.
      if (this.languageIndex2 == 0) {
         this.drawStatNumber(this.prizeIcons, this.youImagesP1_short[this.itemOrder[this.prizeFlash]], firstX + 50, firstY + 232);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_left[this.itemOrder[this.prizeFlash]], secondX + 50 - 7, secondY + 232);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_middle[this.itemOrder[this.prizeFlash]], thirdX + 50, thirdY + 232);
         if (this.languageIndex2 == 9) {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50, fourthY + 242, true);
         } else {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50 + 5, fourthY + 232, false);
         }
      } else if (this.languageIndex2 == 1) {
         this.drawStatNumber(this.prizeIcons, this.youImagesP1_short[this.itemOrder[this.prizeFlash]], firstX + 50 + 30, firstY + 232 + 3);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_left[this.itemOrder[this.prizeFlash]], secondX + 50 + 20, secondY + 232 + 3);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_middle[this.itemOrder[this.prizeFlash]], thirdX + 50 + 5, thirdY + 232 + 3);
         if (this.languageIndex2 == 9) {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50 + 20, fourthY + 242 + 3, true);
         } else {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50 + 20, fourthY + 232 + 3, false);
         }
      } else {
         this.drawStatNumber(this.prizeIcons, this.youImagesP1_short[this.itemOrder[this.prizeFlash]], firstX + 50 + 10, firstY + 232 + 3);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_left[this.itemOrder[this.prizeFlash]], secondX + 50 + 10, secondY + 232 + 3);
         this.drawStatNumber(this.prizeIcons, this.trickMaxValuesP1_middle[this.itemOrder[this.prizeFlash]], thirdX + 50 - 70, thirdY + 232 + 3);
         if (this.languageIndex2 == 9) {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50 + 29, fourthY + 242 + 3 + 3, true);
         } else {
            this.drawImageSequence(this.prizeIcons, this.youImageSkillIndexes_p1[this.itemOrder[this.prizeFlash]], fourthX + 50 + 29, fourthY + 232 + 3, false);
         }
      }

      // This draws a frame in the colour last set around the name text at y 164–184. It has 20x21
      // end blocks at x 43 and 203, joined by 140-px lines at top and bottom.
      this.graphics.fillRect(43, 164, 20, 21);
      this.graphics.fillRect(203, 164, 20, 21);
      this.graphics.fillRect(63, 164, 140, 1);
      this.graphics.fillRect(63, 184, 140, 1);
   }

   private void drawSlidePanel() {
      this.drawBackground2();
      this.drawImageAnchored(this.titleImage, 2, 4);
      if (this.resultPage == 0) {
         this.drawImageAnchored(this.imgFrontBanner, 36, 191);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(35, 169, 191, 3);
         switch(this.languageIndex2) {
         case 1:
            // Only languages 1–3 set this offset, and it is never reset here. Every other language
            // keeps whatever value was set last, which is 0 until one of these cases runs.
            this.earningsOffsetX = -1;
            break;
         case 2:
            this.earningsOffsetX = -3;
            break;
         case 3:
            this.earningsOffsetX = -1;
            break;
         default:
            break;
         }

         this.drawImageAnchored(this.earningsLabel, 37 + this.earningsOffsetX, 226);
         // The bar value is doubled before drawing. barLevels[0][2] = 40 shows as 80, and the
         // largest entry, 100, gives 200, which still fits the 3-digit field.
         this.drawNumber(this.numberSprites, this.barLevels[this.countPressed()][this.levelIndex] << 1, 177, 225, 3, 0);
         this.drawImageAnchored(this.upResultImage, 43, 102);
         // resultTimer rises by one per call, so this reveal is paced by repaints. Frames 0–1 show
         // nothing, 2–5 the medal, 6 and later the earned amount too. A negative timer hides all
         // of it.
         if (this.resultTimer >= 0) {
            switch(this.resultTimer) {
            case 0:
            case 1:
               break;
            case 2:
            case 3:
            case 4:
            case 5:
               this.drawImageAnchored(this.resultIcons[7], 157, 95);
               this.drawImageAnchored(this.resultIcons[this.medalIndex], 178, 97);
               break;
            default:
               this.drawNumber(this.numberSprites, this.earnedAmount, 177, 189, 3, 0);
               this.drawImageAnchored(this.resultIcons[7], 157, 95);
               this.drawImageAnchored(this.resultIcons[this.medalIndex], 178, 97);
               break;
            }
         }

         this.drawBackButton(266);
         this.loadNextPageButton();
         this.drawImageSafe(this.buttonImages[0], 120, 266, 17);
      } else {
         this.drawImageAnchored(this.pointsLabelImage, 38, 145);
         this.drawImageAnchored(this.moneyLabelImage, 49, 188);
         this.drawImageAnchored(this.imgFrontBanner, 36, 94);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(35, 136, 191, 3);
         this.graphics.fillRect(35, 212, 191, 3);
         if (this.resultTimer >= 0) {
            // Mode 0 shows the final totals from frame 2 on. Any other mode tallies them: from
            // frame 4 each frame moves one unit from earned into points and money. For example,
            // earned 5 and previous money 100 shows 4/101 at timer 4 and 1/104 at timer 7, then
            // the stored totals. The count only lines up with those totals when they equal the
            // previous values plus earnedAmount.
            if (this.resultAnimMode == 0) {
               switch(this.resultTimer) {
               case 0:
               case 1:
                  break;
               default:
                  this.drawNumber(this.numberSprites, this.totalPoints, 125, 148, 5, 0);
                  this.drawNumber(this.numberSprites, this.money, 125, 186, 5, 0);
                  break;
               }

               this.drawNumber(this.numberSprites, this.earnedAmount, 177, 92, 3, 0);
            } else {
               switch(this.resultTimer) {
               case 0:
               case 1:
                  this.drawNumber(this.numberSprites, this.earnedAmount, 177, 92, 3, 0);
                  break;
               case 2:
               case 3:
                  this.drawNumber(this.numberSprites, this.previousPoints, 125, 148, 5, 0);
                  this.drawNumber(this.numberSprites, this.previousMoney, 125, 186, 5, 0);
                  this.drawNumber(this.numberSprites, this.earnedAmount, 177, 92, 3, 0);
                  break;
               default:
                  // earned amount counts down while the totals count up
                  if (this.resultTimer - 3 < this.earnedAmount) {
                     this.drawNumber(this.numberSprites, this.earnedAmount - this.resultTimer + 3, 177, 92, 3, 0);
                     this.drawNumber(this.numberSprites, this.previousMoney + this.resultTimer - 3, 125, 186, 5, 0);
                     this.drawNumber(this.numberSprites, this.previousPoints + this.resultTimer - 3, 125, 148, 5, 0);
                     break;
                  }

                  this.drawNumber(this.numberSprites, 0, 177, 92, 3, 0);
                  this.drawNumber(this.numberSprites, this.money, 125, 186, 5, 0);
                  this.drawNumber(this.numberSprites, this.totalPoints, 125, 148, 5, 0);
                  break;
               }
            }
         }

         // The cursor row must match the two labels drawn below at y 235 and 266.
         if (this.firstOptionSelected) {
            this.drawBackButton(235);
         } else {
            this.drawBackButton(266);
         }

         this.graphics.setFont(this.smallFont);
         // Language 0 uses the first string, 1 the second, and any other value the third.
         this.graphics.drawString(this.languageIndex2 == 0 ? "ITEM SHOP" : (this.languageIndex2 == 1 ? "BOUTIQUE" : "TIENDA"), 120, 235, 17);
         this.graphics.drawString(this.languageIndex2 == 0 ? "NEXT PAGE" : (this.languageIndex2 == 1 ? "PAGE SUIV." : "P\u00c1G. SIGUIENTE"), 120, 266, 17);
      }

      ++this.resultTimer;
   }

   private void drawItemShop() {
      System.out.println("itemShopState== " + this.itemShopState);
      int moneyDigitCount = digitCount(this.money);
      this.drawBackground2();
      this.drawImageAnchored(this.backgroundImage, 0, 0);
      // This centres the money on x 104 at 7 px per digit. Three digits give an offset of 7, so
      // the number starts at 97 and the icon sits at 123. Two digits give 3 after integer
      // division.
      int moneyOffset = 7 * (moneyDigitCount - 1) / 2;
      this.drawNumber(this.moneyDigits, this.money, 104 - moneyOffset, 80, moneyDigitCount, 4);
      this.drawImageAnchored(this.moneyIcons[0], moneyOffset + 116, 80);
      // State 0 is the category menu. cursorRow 0–3 only moves the cursor, and the method returns
      // before any item grid is drawn.
      if (this.itemShopState == 0) {
         switch(this.cursorRow) {
         case 0:
            this.drawBackButton(108);
            break;
         case 1:
            this.drawBackButton(142);
            break;
         case 2:
            this.drawBackButton(178);
            break;
         case 3:
            this.drawBackButton(248);
            break;
         default:
            break;
         }

         this.graphics.setFont(this.smallFont);
         this.graphics.setColor(16316671);
         this.graphics.drawString(this.languageIndex2 == 0 ? "HELMET" : (this.languageIndex2 == 1 ? "CASQUE" : "CASCO"), 120, 109, 17);
         this.graphics.drawString(this.languageIndex2 == 0 ? "BOARD" : (this.languageIndex2 == 1 ? "SKATE" : "JUNTA"), 120, 144, 17);
         this.graphics.drawString(this.languageIndex2 == 0 ? "PAD SET" : (this.languageIndex2 == 1 ? "PAD SET" : "MANDO"), 120, 179, 17);
         this.drawButtonHint(35);
         return;
      }

      // The highlight square steps 33 px per column. Row 2 starts 29 px further right, matching
      // where its icon loop starts.
      this.graphics.setColor(16777215);
      switch(this.cursorRow) {
      case 0:
         this.graphics.fillRect(66 + 5 * this.cursorColumn + 28 * this.cursorColumn, 97, 29, 29);
         break;
      case 1:
         this.graphics.fillRect(66 + 5 * this.cursorColumn + 28 * this.cursorColumn, 97, 29, 29);
         break;
      case 2:
         this.graphics.fillRect(95 + 5 * this.cursorColumn + 28 * this.cursorColumn, 97, 29, 29);
         break;
      default:
         break;
      }

      switch(this.cursorRow) {
      case 0:
         for(int i = 0; i < this.helmetIcons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(66 + i * 5 + i * 28, 97, 28, 28);
            // This centres the icon inside the 26-px interior of its 28-px box.
            int offsetX = (26 - this.helmetIcons[i].getWidth()) / 2;
            int offsetY = (26 - this.helmetIcons[i].getWidth()) / 2;
            this.drawImageAnchored(this.helmetIcons[i], 67 + i * 33 + offsetX, offsetY + 98);
         }
         break;
      case 1:
         for(int i = 0; i < this.boardIcons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(66 + i * 5 + i * 28, 97, 28, 28);
            int offsetX = (26 - this.boardIcons[i].getWidth()) / 2;
            int offsetY = (26 - this.boardIcons[i].getWidth()) / 2;
            this.drawImageAnchored(this.boardIcons[i], 67 + i * 33 + offsetX, offsetY + 98);
         }
         break;
      case 2:
         for(int i = 0; i < this.padSetIcons.length; ++i) {
            this.graphics.setColor(16777215);
            this.graphics.drawRect(95 + i * 5 + i * 28, 97, 28, 28);
            int offsetX = (26 - this.padSetIcons[i].getWidth()) / 2;
            int offsetY = (26 - this.padSetIcons[i].getWidth()) / 2;
            this.drawImageAnchored(this.padSetIcons[i], 96 + i * 33 + offsetX, offsetY + 98);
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
      // The item index is cursorRow*4 + cursorColumn, so row 1 column 2 is item 6. The title,
      // preview and label arrays must cover every index reachable that way.
      switch(this.cursorRow) {
      case 0:
         this.drawImageSafe(this.itemTitleImages[this.cursorColumn], this.screenWidth / 2 + 5, 132, 17);
         this.drawImageSafe(this.itemPreviewImages[this.cursorColumn], this.screenWidth / 2 + 5, 160, 17);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.scoreLabelsPerLanguage[this.languageIndex2][this.cursorColumn], 129, 225, 200, 17);
         break;
      case 1:
         this.drawImageSafe(this.itemTitleImages[this.cursorColumn + 4], this.screenWidth / 2 + 5, 132, 17);
         this.drawImageSafe(this.itemPreviewImages[this.cursorColumn + 4], this.screenWidth / 2 + 5, 160, 17);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.scoreLabelsPerLanguage[this.languageIndex2][this.cursorColumn + 4], 129, 225, 200, 17);
         break;
      case 2:
         this.drawImageSafe(this.itemTitleImages[this.cursorColumn + 8], this.screenWidth / 2 + 5, 132, 17);
         this.drawImageSafe(this.itemPreviewImages[this.cursorColumn + 8], this.screenWidth / 2 + 5, 160, 17);
         this.graphics.setColor(192, 192, 192);
         this.drawCenteredText(this.scoreLabelsPerLanguage[this.languageIndex2][this.cursorColumn + 8], 129, 225, 200, 17);
         break;
      default:
         break;
      }

      // A nonzero state replaces the BUY/BACK menu and always returns. Type 2 has no case in
      // drawActionBar and falls to the default, so it draws the same red bar as type 0. Values
      // without a case here draw nothing extra.
      if (this.itemShopColumns != 0) {
         switch(this.itemShopColumns) {
         case 1:
            this.drawActionBar(0);
            this.graphics.setColor(0);
            this.drawImageSafe(this.actionButtons[0], 129, 211, 17);
            return;
         case 2:
         case 6:
            this.drawActionBar(2);
            this.graphics.setColor(0);
            this.drawImageSafe(this.actionButtons[2], 129, 211, 17);
            break;
         case 3:
         case 5:
            this.drawActionBar(1);
            this.graphics.setColor(0);
            this.drawImageSafe(this.actionButtons[1], 129, 211, 17);
            return;
         default:
            break;
         }

         return;
      }

      if (this.firstOptionSelected) {
         this.drawBackButton(240);
      } else {
         this.drawBackButton(270);
      }

      this.graphics.setFont(this.smallFont);
      this.graphics.setColor(16316671);
      this.graphics.drawString(this.languageIndex2 == 0 ? "BUY" : (this.languageIndex2 == 1 ? "ACHETER" : "COMPRA"), 129, 240, 17);
      this.graphics.drawString(this.languageIndex2 == 0 ? "BACK" : (this.languageIndex2 == 1 ? "RETOUR" : "ATR\u00c1S"), 129, 270, 17);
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
    * y is the top of the text line being marked. cursorFrames[0] is drawn 3 px higher, at x 22.
    */
   private void drawBackButton(int y) {
      this.drawImageAnchored(this.cursorFrames[0], 22, y - 3);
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
   private Image loadResourceImage(String path, int sizeA, int sizeB) {
      try {
         InputStream stream;
         byte[] data = new byte[(stream = this.getClass().getResourceAsStream(path)).available()];
         stream.read(data);
         stream.close();
         return Image.createImage(data, sizeA, sizeB);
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
      this.cellWidth = 49;
      this.cellHeight = 30;
      // This is ceiling division. A 240-px width gives 240/49 = 4 remainder 44, so 5 columns.
      if (this.screenWidth % 49 != 0) {
         this.columnCount = this.screenWidth / 49 + 1;
      } else {
         this.columnCount = this.screenWidth / 49;
      }

      // This is ceiling division. A height of 320 gives 11 rows, and no spare rows are added.
      if (this.screenHeight % 30 != 0) {
         this.rowCount = this.screenHeight / 30 + 1;
      } else {
         this.rowCount = this.screenHeight / 30;
      }

      // Two spare columns are added, so width 240 yields 7 columns at x 0..294. The loop below
      // then shifts them once, to -49..245.
      this.columnCount += 2;
      this.columnX = new int[this.columnCount];

      for(int i = 0; i < this.columnX.length; ++i) {
         this.columnX[i] = this.cellWidth * i;
      }

      // shift all columns left until the last one starts within one cell past the screen
      while (this.columnX[this.columnCount - 1] >= 240 + this.cellWidth) {
         for(int i = 0; i < this.columnX.length; ++i) {
            this.columnX[i] -= this.cellWidth;
         }
      }

   }
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
   private Font font;
   private int tickCount = 0;
   private Graphics graphics;
   private byte type = 0;
   private static String sharedText;
   private static int sharedCounter = 0;
   private static int sharedLimit = 268;
   private String[] languageDirs = new String[]{"english/", "france/", "spanish/"};
   private int[] anchor;
   private int[][] pairTable;
   private byte[][] animationTable = new byte[][]{{2, 6}, {9}, {1}, {2}, {10, 5}, {3}, {6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27, 20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6}, {50}, {5}};
   private int pendingValue;
   private int screenHeight;
   private int screenWidth;
   private int resultValue;
   private byte state;
   private int scrollX;
   private int scrollY;
   private int delayCounter;
   private int extraValue;
   private int gapValue;
   private int anchorX;
   private int anchorY;
   private int baseX;
   private int baseY;
   private int lastValue;
   private int colCount;
   private int bonus2;
   private int negScrollX;
   private int negScrollY;
   private int frameIndex = -1;
   private int animIndex;
   private boolean actionDone2;
   private int markerValue;
   private int offsetValue;
   private int hudValue;
   private int barValue;
   private int penaltyValue;
   private byte subState;
   private byte subState2;
   private int hintValue;
   private boolean actionDone;
   private int health;
   private Image[] alertImages;
   private int flashCount = 0;

   private void setDirection(byte value) {
      this.subState = value;
   }

   private void updatePosition() {
      // colCount and bonus2 are how far the anchor has moved from the stored anchor pair; each
      // branch below uses them to move the scroll.
      this.colCount = this.anchorX - this.anchor[0];
      this.bonus2 = this.anchorY - this.anchor[1];
      int var4;
      if (this.subState2 == 1) {
         // var4 is -1 when facing right and 1 otherwise, so the -20 term in case 3 shifts the view
         // 20 right when facing right and 20 left otherwise.
         if (this.isFacingRight()) {
            var4 = -1;
         } else {
            var4 = 1;
         }

         // Frames 0 and 1 only record their deltas without scrolling; frame 2 then applies both at
         // once.
         switch(this.frameIndex) {
         case 0:
            this.pairTable[this.frameIndex][0] = this.colCount;
            this.pairTable[this.frameIndex][1] = this.bonus2;
            break;
         case 1:
            this.pairTable[this.frameIndex][0] = this.colCount;
            this.pairTable[this.frameIndex][1] = this.bonus2;
            break;
         case 2:
            this.pairTable[this.frameIndex][0] = this.colCount;
            // Frame 2 adds frame 0 and 1 deltas but not its own, e.g. deltas 3 and 4 give scrollX
            // += 7.
            int var12 = this.pairTable[0][0] + this.pairTable[1][0];
            this.scrollX += var12;
            this.pairTable[this.frameIndex][1] = this.bonus2;
            int var18 = this.pairTable[0][1] + this.pairTable[1][1];
            this.scrollY += var18;
            break;
         case 3:
            // Centers the anchor with a fixed offset, e.g. anchorX 300 on a 176-wide screen gives
            // 300 - 88 + 26 = 238.
            this.scrollX = this.anchorX - this.screenWidth / 2 + 26 + var4 * -20;
            this.scrollY = this.anchorY - this.screenHeight / 2 + 52 - 60;
            break;
         case 4:
            this.scrollX = this.anchorX - this.screenWidth / 2 + 26;
            this.scrollY = this.anchorY - this.screenHeight / 2 + 52;
            break;
         case 5:
            this.scrollX += this.colCount;
            this.scrollY += this.bonus2;
            break;
         case 6:
            this.scrollX += this.colCount;
            this.scrollY += this.bonus2;
            break;
         case 7:
            this.scrollX += this.colCount;
            if (this.isFacingRight()) {
               this.scrollY = this.anchorY - this.screenHeight / 2 + 52 - 15;
            } else {
               this.scrollY = this.anchorY - this.screenHeight / 2 + 52;
            }
            break;
         case 8:
            this.scrollX += this.colCount;
            if (this.isFacingRight()) {
               this.scrollY = this.anchorY - this.screenHeight / 2 + 52;
            } else {
               this.scrollY = this.anchorY - this.screenHeight / 2 + 52 + 10;
            }
            break;
         default:
            this.scrollX += this.colCount;
            this.scrollY += this.bonus2;
         }
      } else if (this.subState2 == 5) {
         // Frames 0 to 2 step scrollY by 10 per frame (+20, +10, 0 from centered); later frames
         // leave it unchanged.
         switch(this.frameIndex) {
         case 0:
            this.scrollY = this.anchorY - this.screenHeight / 2 + 33 + 20;
            break;
         case 1:
            this.scrollY = this.anchorY - this.screenHeight / 2 + 33 + 10;
            break;
         case 2:
            this.scrollY = this.anchorY - this.screenHeight / 2 + 33;
         }
      } else if (this.subState2 == 6) {
         if (this.frameIndex == 0) {
            // Frame 0 adds an extra 50 to the vertical delta.
            this.scrollY += this.bonus2 + 50;
         } else {
            this.scrollY += this.bonus2;
         }
      } else {
         this.scrollX += this.colCount;
         this.scrollY += this.bonus2;
      }

      // scrollY is kept within -200 and remainingTime(), which is evaluated again when clamping.
      if (this.scrollY <= -200) {
         this.scrollY = -200;
      } else if (this.scrollY >= this.remainingTime()) {
         this.scrollY = this.remainingTime();
      }

   }

   private void updateOffsets() {
      this.negScrollX = 0 - this.scrollX;
      this.negScrollY = 0 - this.scrollY;
      this.baseX = this.anchorX - this.scrollX;
      this.baseY = this.anchorY - this.scrollY;
   }

   private void paintScene() {
      this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
      this.drawBackground();
      this.drawSprite();
      this.drawTopBar();
      // Hint sprites are skipped when health is 2.
      if (this.health != 2) {
         this.drawHintSprites();
      }

      this.drawPenalty();
   }

   private void selectAction() {
      if (this.isFacingRight()) {
         this.advanceState(0);
      } else {
         this.advanceState(1);
      }

   }

   private void decrementDelay() {
      // Stops at -1, since it only decrements from 0 or above, and never changes while in a menu
      // state.
      if (!this.isMenuState() && this.delayCounter >= 0) {
         --this.delayCounter;
      }

   }

   private void updateState2() {
      switch(this.state) {
      case 0:
         this.updateOffsets();
         this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
         this.drawBackground();
         this.drawSprite();
         this.drawTopBar();
         if (this.health != 2 || this.flashCount != 0) {
            this.drawHud();
         }

         this.setSubState((byte)1);
         this.changeStage((byte)0);
         break;
      case 1:
         if (!this.actionDone) {
            // frameIndex starts at -1, so the first advance gives 0; it wraps to 0 at the frame
            // count for this subState2 and animIndex, which must index animationTable.
            ++this.frameIndex;
            if (this.frameIndex >= this.animationTable[this.subState2][this.animIndex]) {
               this.frameIndex = 0;
               this.actionDone2 = true;
            }

            this.setPair(this.anchorX, this.anchorY);
         }

         // Frame advance comes first because updatePosition switches on frameIndex, and offsets
         // are recomputed after scrolling so painting uses the new position.
         this.updateState();
         this.updatePosition();
         this.updateOffsets();
         this.decrementDelay();
         this.paintScene();
         this.drawHud();
         break;
      case 2:
         this.updateOffsets();
         this.decrementDelay();
         this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
         this.drawBackground();
         this.drawSprite();
         this.drawTopBar();
         this.drawPenalty();
         this.drawHud();
         // type rises to 5 and then stays there, so scrollToPosition gets 1 to 5.
         if (this.type < 5) {
            ++this.type;
         }

         this.scrollToPosition(this.type);
         this.drawImageSafe(this.alertImages[0], this.screenWidth / 2, this.screenHeight / 2, 3);
      }

   }
}

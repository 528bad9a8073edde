import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

	private Image sprite[];

	private Image[] introImages2;

	private Image[] pimages2;

	private byte runFlag;

	private byte[] dataUsage = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 1, 4, 2, 2, 1, 2, 1 };

	private Font font;

	private static int counter = 0;

	private int canvasHeight;

	private int canvasWidth;

	private Graphics graphics;

	private byte[][] introIndex = { { 0, 1 }, { 0, 0, 0, 0, 0, 1 } };

	private int totalFrames;

	private int totalItems;

	private int animationIndex = -1;

	private short keyCode;

	private int lastState = -1;

	private int splashCounter;

	private int subMenuFrame;

	private AssetLoader images;

	private Random random;

	private int menuAnimFrame;

	private int animationFrame2;

	private int lastIndex;

	private byte frameGroup;

	private int routeY;

	private int splashIntervalCounter0;

	private int imageX;

	private int imageY;

	private int routeX;

	private int cameraX;

	private int cameraY;

	private int splashIntervalCounter1;

	private int animationFrame1;

	private int tickCounter = 0, delayCounter = 0;

	private byte moveFrame;

	private byte stateFlag;

	private Image introImages[];

	private Image[] pimages1;

	private Image backgroundImage;

	private Image[] cornerImages;

	private Image[] promptImages;

	private byte animationSteps[][] = { { 2, 6 }, { 9 }, { 1 }, { 2 }, { 10, 5 }, { 3 },
			{ 6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27, 20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6 },
			{ 50 }, { 5 } };

	private Image[] imagea;

	private static boolean firstRun = false;

	private int modeState;

	private int backgroundWidth = 811;

	// horizontal offset that centres the background on the view
	private int canvasOffsetY = (backgroundWidth - viewWidth) / 2;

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
	    graphics.fillRect(0, 0, backgroundWidth, 304);

	    if (pimages1 != null) {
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

	            // A single empty slot reloads the whole "/gbg0" set into pimages1 before that slot
	            // is drawn.
	            if (pimages1[j] == null) {
	                loadImageSet("/gbg0", pimages1);
	            }

	            // Shifting by -canvasOffsetY lines the wide background up with the view before the
	            // imageX/imageY scroll is applied.
	            drawImageAnchored(pimages1[j], (-canvasOffsetY) + imageX + offsetRight,
	                    imageY + offsetY);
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
	                drawImageAnchored(pimages2[0], imageX + offsetX,
	                        imageY + 385);
	                offsetX += platformData[0][0];
	            }
	            case 1 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(imageX + offsetX, imageY + 422, 54, 16);
	                offsetX += 54;
	            }
	            case 2 -> {
	                drawImageAnchored(pimages2[1], imageX + offsetX,
	                        imageY + 422);
	                offsetX += platformData[1][0];
	            }
	            case 3 -> {
	                drawImageAnchored(pimages2[2], imageX + offsetX,
	                        imageY + 461);
	                offsetX += platformData[2][0];
	            }
	            case 4 -> {
	                drawImageAnchored(pimages2[3], imageX + offsetX,
	                        imageY + 563);
	                offsetX += platformData[3][0];
	            }
	            case 5 -> {
	                drawImageAnchored(pimages2[4], imageX + offsetX,
	                        imageY + 590);
	                offsetX += platformData[4][0];
	            }
	            case 6 -> {
	                drawImageAnchored(pimages2[5], imageX + offsetX,
	                        imageY + 604);
	                offsetX += platformData[5][0];
	            }
	            case 7 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(imageX + offsetX, imageY + 610, 231, 37);
	                offsetX += 231;
	            }
	            case 8 -> {
	                drawImageAnchored(pimages2[6], imageX + offsetX,
	                        imageY + 604);
	                offsetX += platformData[6][0];
	            }
	            case 9 -> {
	                drawImageAnchored(pimages2[7], imageX + offsetX,
	                        imageY + 590);
	                offsetX += platformData[7][0];
	            }
	            case 10 -> {
	                drawImageAnchored(pimages2[8], imageX + offsetX,
	                        imageY + 563);
	                offsetX += platformData[8][0];
	            }
	            case 11 -> {
	                drawImageAnchored(pimages2[9], imageX + offsetX, imageY + 461);
	                offsetX += platformData[9][0];
	            }
	            case 12 -> {
	                drawImageAnchored(pimages2[10], imageX + offsetX,
	                        imageY + 422);
	                offsetX += platformData[10][0];
	            }
	            case 13 -> {
	                graphics.setColor(16777215);
	                graphics.fillRect(imageX + offsetX, imageY + 422, 54, 16);
	                offsetX += 54;
	            }
	            case 14 -> {
	                drawImageAnchored(pimages2[11], imageX + offsetX,
	                        imageY + 385);
	                offsetX += platformData[11][0];
	            }
	        }
	    }

	    // black fill below the outline
	    graphics.setColor(0);
	    // Every black column ends at imageY + 700 (438 + 262, 574 + 126, and so on). The columns
	    // span x 0 to 707, the total width laid out by the outline loop.
	    graphics.fillRect(imageX, imageY + 438, 88, 262);
	    graphics.fillRect(imageX + 88, imageY + 574, 30, 126);
	    graphics.fillRect(imageX + 118, imageY + 609, 30, 91);
	    graphics.fillRect(imageX + 148, imageY + 628, 30, 72);
	    graphics.fillRect(imageX + 178, imageY + 640, 30, 60);
	    graphics.fillRect(imageX + 208, imageY + 647, 291, 53);
	    graphics.fillRect(imageX + 499, imageY + 640, 30, 60);
	    graphics.fillRect(imageX + 529, imageY + 628, 30, 72);
	    graphics.fillRect(imageX + 559, imageY + 609, 30, 91);
	    graphics.fillRect(imageX + 589, imageY + 574, 30, 126);
	    graphics.fillRect(imageX + 619, imageY + 438, 88, 262);
	    // These one-pixel lines sit on the top rows of the three white gaps (x 34..88 and 619..673
	    // at 422, x 238..469 at 610), so the gaps get the same dark edge as the pieces.
	    graphics.fillRect(imageX + 34, imageY + 422, 54, 1);
	    graphics.fillRect(imageX + 238, imageY + 610, 231, 1);
	    graphics.fillRect(imageX + 619, imageY + 422, 54, 1);
	}

	private byte[] sequenceB8 = { 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3,
			5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6, 0, 1, 2, 3, 3, 3, 5, 6, 6 };

	private int currentFrame;

	private byte statfvt[][];

	private int currentMove;

	private byte botGoesHere1[] = { 6, 6, 6 };

	private void drawSprite() {
		{
			// The corner image is placed 5 px from the right edge of a 240 px wide screen, at a
			// quarter of the leftover 320 px height plus 60. An image 40 px tall lands at y 130.
			graphics.drawImage(
					cornerImages[0],
					240 - cornerImages[0].getWidth() - 5,
					((320 - cornerImages[0].getHeight()) >> 2) + 35
							+ 25, 0);
		}

		Image frameImage = null;

		// transform 2 draws the frame mirrored
		switch (runFlag) {
		// Anchor 20 is TOP | LEFT, the same corner drawImageAnchored is given in the unmirrored
		// branch.
		case -1:
			frameImage = getFrameImage(introIndex[0][0]);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 0:
			frameImage = getFrameImage(introIndex[modeState][animationIndex]);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 1:
			// sequenceB8 holds 36 entries, four groups of 9, so frameGroup must be 0 to 3 and
			// animationIndex 0 to 8. For example, group 2 at index 4 reads entry 22, which is
			// frame 3.
			frameImage = getFrameImage(sequenceB8[animationIndex
					+ frameGroup * 9]);

			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 2:
			frameImage = getFrameImage(0);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 3:
			frameImage = getFrameImage(animationIndex);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 4:
			frameImage = getFrameImage(animationIndex);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 5:
			frameImage = getFrameImage(botGoesHere1[animationIndex]);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 6:
			int sx = 0, sy = 0;
			// Move 22 adds sprite[18] only for animation indices 4 to 20. Its x depends on facing
			// (world x -18 or 429), and both axes are shifted by the camera so it scrolls with the
			// scene.
			if (moveFrame == 22 && animationIndex >= 4 && animationIndex <= 20) {
				if (isFacingRight())
					drawImageAnchored(sprite[18], -18 - cameraX - 11, 266
							- cameraY - 2);
				else
					drawImageAnchored(sprite[18], 429 - cameraX - 11, 266
							- cameraY - 2);
			}
			// Each layer of a move frame sits in its own block of animationSteps[6][moveFrame]
			// entries in statfvt[moveFrame]. dataUsage and animationSteps[6] both hold 29 entries,
			// so moveFrame must be 0 to 28. For moveFrame 23 (4 layers, step 17), index 3 reads
			// entries 3, 20, 37 and 54.
			for (int j = 0; j < dataUsage[moveFrame]; j++) {
				frameImage = getFrameImage(statfvt[moveFrame][animationIndex
						+ animationSteps[6][moveFrame] * j]);

				if (isFacingRight() && j != 0) {
					if (frameImage != null)
						frameImage.getWidth();
				}

				// The position is taken only from the first layer, so every layer is drawn at the
				// same point and stacks on the first. A layer with no image is skipped rather than
				// drawn.
				if (j == 0) {
					sx = routeX;
					sy = routeY;
				}
				if (frameImage != null) {
					if (firstRun)
						graphics.drawRegion(frameImage, 0, 0,
								frameImage.getWidth(), frameImage.getHeight(),
								2, sx, sy, 20);
					else
						drawImageAnchored(frameImage, sx, sy);
				}

			}
			break;

		case 7:
			graphics.setColor(255, 255, 255);
			frameImage = getFrameImage(botGoesHere1[0]);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;

		case 8:
			graphics.setColor(255, 255, 255);
			frameImage = getFrameImage(botGoesHere1[0]);
			if (firstRun)
				graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(),
						frameImage.getHeight(), 2, routeX, routeY, 20);
			else
				drawImageAnchored(frameImage, routeX, routeY);
			break;
		}
	}

	// white 27x27 frame at x 22 with the image centred inside
	private void drawIconBox(Image image, int x, int y) {
		graphics.setColor(16777215);
		graphics.drawRect(22, y - 1, 27, 27);
		drawImageAnchored(image, 22 + absDiff(27, image.getWidth()) / 2,
				y + absDiff(27, image.getHeight()) / 2);
	}

	private void drawPrompt(int y) {
		// 17 is HCENTER | TOP, so x 120 is the horizontal centre of the prompt.
		drawImageSafe(promptImages[0], 120, y + 213, 17);
	}

	private void drawSecondPrompt(int y) {
		drawImageSafe(promptImages[0], 120, y + 213, 17);
	}

	private void advanceIntro() {

		// The logo images are created once and loaded only into empty slots, so repeated calls do
		// not reload them.
		if (introImages2 == null) {
			introImages2 = new Image[2];
		}

		for (int i = 0; i < 2; i++) {

			if (introImages2[i] == null)
				introImages2[i] = loadImage("/logo" + (i) + ".png");
		}

		fillWhite();
		// lastState starts at -1, so the first call lands on case 0, which shows only the white
		// fill.
		lastState++;

		// lastState is clamped at 41, so once the sequence reaches it, the last screen (cases 36
		// to 41) is redrawn on every later call.
		if (lastState >= 41)
			lastState = 41;

		switch (lastState) {

		case 0:
			return;

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:

			int ind2 = lastState;
			Image ss = introImages[0];
			int calc = 0;

			// The first intro image moves left by a shrinking step each frame: 186, 129, 73, 59,
			// 44, 30, then 16.
			switch (ind2) {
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
			drawFramedImage(ss, calc, 0);
			return;

		case 8:

			ss = introImages[1];
			drawFramedImage(ss, 11, 0);
			return;

		case 9:
			ss = introImages[1];
			int b = 10;
			drawFramedImage(ss, b, 0);
			int s2 = introImages[2].getWidth();
			ss = introImages[2];
			// Across cases 9 to 12, the offset given for introImages[2] grows by 56 per frame (7,
			// 63, 119, 175).
			drawFramedImage(ss, -absDiff(s2, 7), 164);
			return;

		case 10:
			ss = introImages[1];
			b = 7;
			drawFramedImage(ss, b, 0);
			s2 = introImages[2].getWidth();
			ss = introImages[2];
			drawFramedImage(ss, -absDiff(s2, 63), 164);
			return;

		case 11:
			ss = introImages[1];
			b = 5;
			drawFramedImage(ss, b, 0);
			s2 = introImages[2].getWidth();
			ss = introImages[2];
			drawFramedImage(ss, -absDiff(s2, 119), 164);
			return;

		case 12:
			ss = introImages[1];
			b = 2;
			drawFramedImage(ss, b, 0);
			s2 = introImages[2].getWidth();
			ss = introImages[2];
			drawFramedImage(ss, -absDiff(s2, 175), 164);
			return;

		case 13:
			ss = introImages[1];
			int s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 223), 0);
			ss = introImages[2];
			b = 29;
			drawFramedImage(ss, b, 164);
			return;

		case 14:
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 223), 0);
			ss = introImages[2];
			drawFramedImage(ss, 31, 164);
			return;

		case 15:

			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 223), 0);
			ss = introImages[3];
			drawFramedImage(ss, 33, 164);
			return;

		case 16:
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 221), 0);
			ss = introImages[3];
			drawFramedImage(ss, 35, 164);
			ss = introImages[4];
			drawFramedImage(ss, 167, 88);
			return;

		case 17:
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 219), 0);
			ss = introImages[3];
			drawFramedImage(ss, 34, 164);

			ss = introImages[4];
			drawFramedImage(ss, 97, 88);
			return;

		case 18:
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			// From case 18, the top image rises by 15 px per frame while introImages[3] drops by
			// 15 px (179, 194, 209, ...).
			drawFramedImage(ss, -absDiff(s1, 217), -15);
			ss = introImages[3];
			drawFramedImage(ss, 45, 179);

			ss = introImages[4];
			drawFramedImage(ss, 7, 88);
			return;

		case 19:

			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 217), -30);
			ss = introImages[3];
			drawFramedImage(ss, 45, 194);

			ss = introImages[4];
			drawFramedImage(ss, 0, 88);
			return;

		case 20:

			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 217), -45);
			ss = introImages[3];
			drawFramedImage(ss, 45, 209);

			s2 = introImages[4].getWidth();
			ss = introImages[4];
			drawFramedImage(ss, -(s2 - 231), 88);
			return;

		case 21:
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 217), -60);
			ss = introImages[3];
			drawFramedImage(ss, 45, 224);

			s2 = introImages[4].getWidth();
			ss = introImages[4];
			drawFramedImage(ss, -absDiff(s2, 225), 88);
			return;

		case 22:

			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 217), -75);
			ss = introImages[3];
			drawFramedImage(ss, 45, 239);

			s2 = introImages[4].getWidth();
			ss = introImages[4];
			drawFramedImage(ss, -absDiff(s2, 152), 88);
			return;

		case 23:

			int bbb = introImages[1].getHeight();
			ss = introImages[1];
			s1 = introImages[1].getWidth();
			drawFramedImage(ss, -absDiff(s1, 217),
					-absDiff(bbb, 1));

			ss = introImages[3];
			drawFramedImage(ss, 45, 305);

			s2 = introImages[4].getWidth();
			ss = introImages[4];
			drawFramedImage(ss, -absDiff(s2, 83), 107);

			return;

		case 24:

			return;

		case 25:
			ss = introImages[6];
			// introImages[6] moves in diagonally over three frames: (-120, 120), then (-80, 80),
			// then (0, 0).
			drawImageAnchored(ss, -120, 120);
			return;

		case 26:
			ss = introImages[6];
			drawImageAnchored(ss, -80, 80);
			return;

		case 27:
			ss = introImages[6];
			drawImageAnchored(ss, 0, 0);
			return;

		case 28:

			ss = introImages[6];
			s1 = introImages[5].getWidth();
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];
			int h1 = introImages[5].getHeight();
			// introImages[5] closes in on the bottom-right corner by 50 px per frame on both axes
			// (200, 150, 100, 50, 0). With a 240 px wide canvas and a 40 px wide image, this frame
			// puts it at x 0.
			drawImageAnchored(ss, canvasWidth - s1 - 200, canvasHeight - h1 + 200);

			return;

		case 29:

			ss = introImages[6];
			s1 = introImages[5].getWidth();

			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];

			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s1 - 150, canvasHeight - h1 + 150);

			return;

		case 30:

			ss = introImages[6];
			s1 = introImages[5].getWidth();
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];

			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s1 - 100, canvasHeight - h1 + 100);

			return;

		case 31:

			ss = introImages[6];
			s1 = introImages[5].getWidth();
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];

			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s1 - 50, canvasHeight - h1 + 50);

			return;

		case 32:

			ss = introImages[6];
			s1 = introImages[5].getWidth();
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];

			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s1, canvasHeight - h1);

			return;

		case 33:
			ss = introImages[6];
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];
			s2 = introImages[5].getWidth();
			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s2, canvasHeight - h1);

			if (!isAirborne()) {
				ss = introImages[7];
				drawImageAnchored(ss, 1, 121);
				return;
			}

			break;

		case 34:
			ss = introImages[6];
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];
			s2 = introImages[5].getWidth();
			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s2, canvasHeight - h1);

			if (!isAirborne()) {
				ss = introImages[7];
				drawImageAnchored(ss, 1, 121);
				return;
			}

			break;

		case 35:
			ss = introImages[6];
			drawImageAnchored(ss, 0, 0);

			ss = introImages[5];
			s2 = introImages[5].getWidth();
			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s2, canvasHeight - h1);

			if (!isAirborne()) {
				ss = introImages[7];
				drawImageAnchored(ss, 1, 121);
				return;
			}

			break;
			
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
			int pwr = 0;
			// Anchor 0 is treated by Graphics as TOP | LEFT.
			graphics.drawImage(introImages2[1],0,0,pwr);
			
			
			if (!isAirborne()) {
				ss = introImages[7];
				drawImageAnchored(ss, 0, 121);
				drawImageSafe(introImages[8], 120, 131,  17);
			} else {
				
				drawImageAnchored(introImages2[1], 1, 121);
			}
			
			drawImageAnchored(introImages[7], 0, 281);

			// The prompt is drawn only while splashCounter is below 5.
			if (splashCounter < 5)
				drawImageSafe(imagea[0], 120, 275, 17);
			drawImageAnchored(introImages2[0], canvasWidth -introImages2[0].getWidth() - 10,canvasHeight -introImages2[0].getHeight() - 50);

			return;

		case 42:

			drawImageAnchored(introImages[6], 0, 0);

			ss = introImages[5];
			s2 = introImages[5].getWidth();
			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s2, canvasHeight - h1);

			graphics.setColor(0x000000);
			graphics.fillRect(0, 120, canvasWidth, 65);

			break;

		case 43:

			drawImageAnchored(introImages[6], 0, 0);

			ss = introImages[5];
			s2 = introImages[5].getWidth();
			h1 = introImages[5].getHeight();
			drawImageAnchored(ss, canvasWidth - s2, canvasHeight - h1);

			graphics.setColor(0x000000);

			graphics.fillRect(0, 106, canvasWidth, 88);

			break;

		case 44:
		case 45:

			graphics.setColor(0x000000);

			graphics.fillRect(0, 0, canvasWidth, canvasHeight);

			break;

		case 46:

			return;

		case 47:
			drawBackgroundTiles();
			drawFooter(200, 0);
			return;

		case 48:
			drawBackgroundTiles();
			drawFooter(100, 0);
			return;

		case 49:

			drawBackgroundTiles();
			drawFooter(0, 0);
			drawImageAnchored(backgroundImage, 0, 0);

			break;

		case 51:

			drawBackgroundTiles();
			drawRightCorner();
			drawFooter(0, 0);
			drawImageAnchored(backgroundImage, 0, 0);
			break;

		case 52:
			drawBackgroundTiles();
			drawLeftCorner();
			drawRightCorner();
			drawFooter(0, 0);
			drawImageAnchored(backgroundImage, 0, 0);
			break;

		case 53:
			showMainMenu();
			return;
		}

	}

	private void drawFramedImage(Image ss, int b, int c) {
		graphics.setColor(0x000000);
		// drawRect covers width + 1 pixels, so starting one pixel out with size + 1 gives a
		// one-pixel border that touches the image on all sides.
		graphics.drawRect(b - 1, c - 1, ss.getWidth() + 1, ss.getHeight() + 1);
		drawImageAnchored(ss, b, c);
	}

}

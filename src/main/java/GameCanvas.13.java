import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
	private Font mainFont;
	private int stepCount;
	private int tickCount = 0;
	private Graphics graphics;
	private static int originX = 0;
	private static int baseLineY = 268;
	private static int originY = 0;
	private static int extraOffset = 0;
	/**
	 * Font.getFont arguments are the MIDP constants FACE_PROPORTIONAL (64) and STYLE_BOLD (1),
	 * with SIZE_LARGE (16) here and SIZE_MEDIUM (8) below.
	 */
	private Font largeFont = Font.getFont(64, 1, 16);
	private Font smallFont = Font.getFont(64, 1, 8);
	/**
	 * The three label tables are indexed by labelIndex and must keep the same 16 entries in the
	 * same order. Index 8 is the one drawn large and red.
	 */
	private static String[] englishLabels = {"PERFECT", "GREAT", "GOOD", "BAD", "4", "5", "6", "TURN", "LOW SPEED", "9", "10",
			"11", "12", "13", "14", "15"};
	private static String[] frenchLabels = {"PARFAIT", "GRAN", "BIEN", "MAUVAIS", "4", "5", "6", "TOURNER", "VITESSE LENTE", "9",
			"10", "11", "12", "13", "14", "15"};
	private static String[] spanishLabels = {"PERFECTO", "GRANDE", "BIEN", "MALO", "4", "5", "6", "VUELTA", "BAJA VELOCIDAD", "9",
			"10", "11", "12", "13", "14", "15"};
	/**
	 * This order matches the languageIndex2 values used when drawing: 0 English, 1 French,
	 * anything else Spanish.
	 */
	private String[] languageFolders = {"english/", "france/", "spanish/"};
	private byte languageIndex2;
	private int screenWidth;
	private int level = -1;
	private int speedValue;
	private int resultStep;
	private int labelIndex;
	private int scoreDelta;
	private int legIconShowX;
	private int legIconShowY;
	private int legIconX;
	private int legIconY;
	private int legIconSize;
	private int legIconYOffset;
	private int fieldX;
	private int fieldY;
	private int fieldWidth;
	private int fieldHeight;
	private byte subState1;
	private byte subState2;
	private int roundTimer;
	private int roundScore;
	private int roundCount;
	private byte stageSlot;
	private Image[] imgs;
	private Image[] digitImages;
	private Image[] imgs2;
	private Image[] signImages;
	private Image[] buttonImages5;

	/**
	 * stageSlot selects a fixed row. Rows alternate steps of 29 and 21, so each pair of slots
	 * spans 50 pixels. Slots outside 0..7 draw nothing.
	 */
	private void drawStageMarker(int i, int j, boolean showBanner, int py) {
		switch (stageSlot) {
		case 0: // '\0'
			drawYouLabel(j + 149, 63, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 63, i, level);
			break;

		case 1: // '\001'
			drawYouLabel(j + 149, 92, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 92, i, level);
			break;

		case 2: // '\002'
			drawYouLabel(j + 149, 113, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 113, i, level);
			break;
		case 3: // '\003'
			drawYouLabel(j + 149, 142, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 142, i, level);
			break;
		case 4: // '\004'
			drawYouLabel(j + 149, 163, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 163, i, level);
			break;
		case 5: // '\005'
			drawYouLabel(j + 149, 192, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 192, i, level);
			break;
		case 6: // '\006'
			drawYouLabel(j + 149, 213, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 213, i, level);
			break;
		case 7: // '\007'
			drawYouLabel(j + 149, 242, i, level);
			if (showBanner)
				drawWonBanner(j + 149, 242, i, level);
			break;

		default:
			break;
		}
	}

	/**
	 * Even slots draw a 15-pixel bar from the row top. Odd slots draw a 20-pixel bar that overlaps
	 * the even one, for example 63..78 and 75..95.
	 */
	private void drawStageBar(int i, int k) {
		switch (stageSlot) {
		case 0: // '\0'
			graphics.fillRect(i + 146, 63, 3, 15);
			break;
		case 1: // '\001'
			graphics.fillRect(i + 146, 75, 3, 20);
			break;
		case 2: // '\002'
			graphics.fillRect(i + 146, 113, 3, 15);
			break;
		case 3: // '\003'
			graphics.fillRect(i + 146, 125, 3, 20);
			break;
		case 4: // '\004'
			graphics.fillRect(i + 146, 163, 3, 15);
			break;
		case 5: // '\005'
			graphics.fillRect(i + 146, 175, 3, 20);
			break;
		case 6: // '\006'
			graphics.fillRect(i + 146, 213, 3, 15);
			break;
		case 7: // '\007'
			graphics.fillRect(i + 146, 225, 3, 20);
			break;
		}
	}

	/**
	 * Each pair of slots shares one line at y 75, 125, 175 or 225. With j = 0 it is 25 wide and
	 * ends at i + 174, where drawGaugeTick draws.
	 */
	private void drawGaugeBase(int i, int j, int k) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
			graphics.fillRect(i + 149, 75, j + 25, 3);
			break;
		case 2: // '\002'
		case 3: // '\003'
			graphics.fillRect(i + 149, 125, j + 25, 3);
			break;
		case 4: // '\004'
		case 5: // '\005'
			graphics.fillRect(i + 149, 175, j + 25, 3);
			break;
		case 6: // '\006'
		case 7: // '\007'
			graphics.fillRect(i + 149, 225, j + 25, 3);
			break;
		}
	}

	private void drawStageLabel(int i, int j, boolean showBanner, int py) {
		switch (stageSlot) {
		case 0: // '\0'
			drawYouLabel(j + 174, 75, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 75, i, level);
			break;
		case 1: // '\001'
			drawYouLabel(j + 174, 75, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 75, i, level);
			break;
		case 2: // '\002'
			drawYouLabel(j + 174, 125, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 125, i, level);
			break;
		case 3: // '\003'
			drawYouLabel(j + 174, 125, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 125, i, level);
			break;
		case 4: // '\004'
			drawYouLabel(j + 174, 175, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 175, i, level);
			break;
		case 5: // '\005'
			drawYouLabel(j + 174, 175, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 175, i, level);
			break;
		case 6: // '\006'
			drawYouLabel(j + 174, 225, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 225, i, level);
			break;
		case 7: // '\007'
			drawYouLabel(j + 174, 225, i, level);
			if (showBanner)
				drawWonBanner(j + 174, 225, i, level);
			break;
		}
	}

	/**
	 * j == 0 draws only a 3x3 joint. Otherwise the segment links the pair's line to the shared
	 * row. For example, slots 0/1 run from 75 down to 104, overlapping the row at 101..104, and
	 * slots 2/3 run from 101 down to 128, reaching their line at 125.
	 */
	private void drawGaugeTick(int i, int j, int k) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
			if (j == 0)
				graphics.fillRect(i + 174, 75, 3, 3);
			else
				graphics.fillRect(i + 174, 75, 3, 29);
			break;
		case 2: // '\002'
		case 3: // '\003'
			if (j == 0)
				graphics.fillRect(i + 174, 125, 3, 3);
			else
				graphics.fillRect(i + 174, 101, 3, 27);
			break;
		case 4: // '\004'
		case 5: // '\005'
			if (j == 0)
				graphics.fillRect(i + 174, 175, 3, 3);
			else
				graphics.fillRect(i + 174, 175, 3, 32);
			break;
		case 6: // '\006'
		case 7: // '\007'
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
	private void drawGaugeRow(int i, int j, int k) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
		case 2: // '\002'
		case 3: // '\003'
			graphics.fillRect(i + 177, 101, j + 18, 3);
			break;
		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
		case 7: // '\007'
			graphics.fillRect(i + 177, 204, j + 18, 3);
			break;
		}
	}

	private void drawGaugeIcon(int i, int j, int k) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
		case 2: // '\002'
		case 3: // '\003'
			drawYouLabel(j + 195, 101, i, level);
			break;
		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
		case 7: // '\007'
			drawYouLabel(j + 195, 204, i, level);
			break;
		}
	}

	/**
	 * The upper span 101..154 and the lower span 151..207 both cover y 152, where drawMarkerAt
	 * places the final pointer.
	 */
	private void drawGaugeBar(int i, int j) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
		case 2: // '\002'
		case 3: // '\003'
			graphics.fillRect(i + 195, 101, 3, 53);
			break;
		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
		case 7: // '\007'
			graphics.fillRect(i + 195, 151, 3, 56);
			break;
		}
	}

	/**
	 * Both halves mark the same spot. The banner at 131 sits above the pointer at 152.
	 */
	private void drawMarkerAt(int i, boolean showBanner, int j) {
		switch (stageSlot) {
		case 0: // '\0'
		case 1: // '\001'
		case 2: // '\002'
		case 3: // '\003'
			drawYouLabel(195, 152, i, level);
			if (showBanner)
				drawWonBanner(195, 131, i, level);
			break;
		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
		case 7: // '\007'
			drawYouLabel(195, 152, i, level);
			if (showBanner)
				drawWonBanner(195, 131, i, level);
			break;
		}
	}

	/**
	 * The pointer tip lands just above (i + k, j). The 40x14 box spans j - 22..j - 8, and its text
	 * is centred on the box (anchor 17 = TOP | HCENTER). Only the six-row triangle, narrowing from
	 * 12 to 2 pixels, moves with y.
	 */
	private void drawYouLabel(int i, int j, int k, int y) {
		// odd counter values raise the pointer so it bobs between frames
		int y2 = 0;
		if (y % 2 == 1)
			y2 -= 3;
		graphics.setColor(16646667);
		graphics.fillRect(i + k - 6 - 10, j - 16 - 6, 40, 14);
		graphics.setFont(smallFont);
		graphics.setColor(16316671);
		graphics.drawString(languageIndex2 == 0 ? "YOU"
				: languageIndex2 == 1 ? "VOUS"
				: "TÚ", i - 5 + k - 6 + 15, (j - 17) - 6 - 2,
				17);
		graphics.setColor(16646667);
		graphics.fillRect(i + k - 6, j + y2 - 6, 12, 1);
		graphics.fillRect(i + k - 6 + 1, j + y2 - 6 + 1, 10, 1);
		graphics.fillRect(i + k - 6 + 2, j + y2 - 6 + 2, 8, 1);
		graphics.fillRect(i + k - 6 + 3, j + y2 - 6 + 3, 6, 1);
		graphics.fillRect(i + k - 6 + 4, j + y2 - 6 + 4, 4, 1);
		graphics.fillRect(i + k - 6 + 5, j + y2 - 6 + 5, 2, 1);

	}

	/**
	 * The text uses anchor 0, which MIDP treats as TOP | LEFT. It starts 10 pixels inside the
	 * 100x18 strip.
	 */
	private void drawWonBanner(int i, int j, int k, int y) {
		graphics.setColor(16252462);
		graphics.fillRect(i + k - 28 - 10, j, 100, 18);
		if (y % 2 == 0) {
			graphics.setColor(16646667);
			graphics
					.drawString(
							languageIndex2 == 0 ? "You Won"
									: languageIndex2 == 1 ? "Vous gagné"
											: "Usted ganó", i + k - 28,
							j, 0);
		} else {
			graphics.setColor(16646667);
			graphics
					.drawString(
							languageIndex2 == 0 ? "You Won"
									: languageIndex2 == 1 ? "Vous gagné"
											: "Usted ganó", i + k - 28,
							j, 0);
		}
	}

	/**
	 * Nothing is drawn for a negative resultStep, in a menu state, or for label 8.
	 */
	private void drawPenalty() {
		System.out.println("drawPenalty11111111111");
		if (resultStep < 0 || isMenuState() || labelIndex == 8)
			return;
		drawResultMessage();
	}

    private void drawResultMessage() {
        // At step 4 the score icon is re-placed. It moves 20 pixels left when either sub-state is
        // 4.
        if (resultStep == 4) {
            if ((subState1 == 4 || subState2 == 4))  {
                legIconX = legIconShowX + legIconSize - 20;
            } else {
                legIconX = legIconShowX + legIconSize;
            }
            legIconY = legIconShowY + legIconYOffset / 2;
        }
        if (labelIndex != 8) {
            // This alternates between imgs[5] and imgs[6] on even and odd steps. It relies on
            // resultStep being non-negative, which drawPenalty checks.
            drawImageSafe(imgs[5 + resultStep % 2], screenWidth/2, 30, 17);
        }
        graphics.setFont(smallFont);
        graphics.setColor(0,0,0);
        if (languageIndex2 == 0) {
            // Label 8 is drawn large, red and lower at y 87, without the image. Other labels are
            // drawn small and black at y 65.
            if (labelIndex == 8) {
                graphics.setFont(largeFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(englishLabels[labelIndex], screenWidth/2, 87, 17);
            } else {
                graphics.setFont(smallFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(englishLabels[labelIndex], screenWidth/2 + 3, 65, 17);
            }
        } else if (languageIndex2 == 1) {
            if (labelIndex == 8) {
                graphics.setFont(largeFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(frenchLabels[labelIndex], screenWidth/2, 87, 17);
            } else {
                graphics.setFont(smallFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(frenchLabels[labelIndex], screenWidth/2 + 3, 65, 17);
            }
        } else {
            if (labelIndex == 8) {
                graphics.setFont(largeFont);
                graphics.setColor(255, 0, 0);
                graphics.drawString(spanishLabels[labelIndex], screenWidth/2, 87, 17);
            } else {
                graphics.setFont(smallFont);
                graphics.setColor(0,0,0);  
                graphics.drawString(spanishLabels[labelIndex], screenWidth/2 + 3, 65, 17);
            }
        }
        // Sign 0 marks a gain and sign 1 a loss. The digits show the magnitude 17 pixels to the
        // right. For example, -35 draws signImages[1] followed by 35.
        if (resultStep > 2 && scoreDelta != 0) {
            if (scoreDelta > 0) {
                drawImageAnchored(signImages[0], legIconX, legIconY - 12);
            } else {
                drawImageAnchored(signImages[1], legIconX, legIconY - 12);
            }
            drawNumber(imgs2, Math.abs(scoreDelta), legIconX + 17, legIconY - 12, digitCount(Math.abs(scoreDelta)), 2);
        }
    }

	/**
	 * The white 123x124 interior sits inside a 2-pixel border from (3,158) to (130,286). The inner
	 * lines form a 3x3 grid inside the square 29..103 by 185..259.
	 */
	private void drawFrame() {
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
		drawImageSafe(digitImages[0], 66, 185, 33);
		drawImageSafe(digitImages[1], 66, 259, 17);
		drawImageSafe(digitImages[7], 103, 222, 6);
		drawImageSafe(digitImages[3], 29, 222, 10);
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
		graphics.setFont(smallFont);
		graphics.setColor(16316671);
		graphics.drawString(languageIndex2 == 0 ? "PRESS OK BUTTON"
				: languageIndex2 == 1 ? "APPUYEZ SUR OK"
				: "PULSA EL BOTÓN OK",
				130, 87, 17);

	}

	private void drawGoodBanner() {
		graphics.setColor(36,36,85);
		// Dark 4-pixel strips at 28..32 and 68..72 enclose the lighter band at 32..68 across the
		// full 240 width.
		graphics.fillRect(0, 28, 240, 4);
		graphics.fillRect(0, 64 + 4, 240, 4);
		graphics.setColor(73,73,170);
		graphics.fillRect(0, 28 + 4, 240, 32 + 4);
		graphics.setFont(smallFont);
		graphics.setColor(16316671);
		graphics.drawString(languageIndex2 == 0 ? "GOOD!"
				: (languageIndex2 == 0 ? "BIEN!" : "BIEN!"), 120, 36, 17);

	}

	private void drawTurnBanner() {
		drawBackButton(264);
		loadNextButton();
		drawImageSafe(buttonImages5[0], 120, 265, 17);
	}

}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws one screen per frame; paintFrame picks what to draw from subState.
 */
public final class GameCanvas extends Canvas implements Runnable {
	private Font font;
	private Thread thread;
	private XSports midlet;
	private int frameCounter;
	private int animFrame = 0;
	private Graphics g;
	private byte transitionStep = 0;
	private static int savedState = 0;
	private static int savedMode = 0;
	/**
	 * Proportional, bold, small system font, used for every text label drawn here.
	 */
	private Font smallBoldFont = Font.getFont(64, 1, 8);
	/**
	 * Row is the competition from getCompetition(), column is levelIndex; the result screen shows
	 * the value doubled, so 100 is shown as 200.
	 */
	private short[][] targetScores = { { 10, 20, 40, 50 }, { 60, 70, 80, 90 },
			{ 100, 100, 100, 100 }, { 100, 100, 100, 100 } };
	/**
	 * One flag per skill index, 28 entries like itemOrder; 1 picks ownershipIcons[0] in the skill
	 * list, any other value picks ownershipIcons[1].
	 */
	private byte[] itemFlags = { 0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 1, 1,
			1, 0, 0, 1, 1, 0, 0, 1, 1, 0 };
	private static String[] sharedTexts;
	/**
	 * Ticks each frame lasts, per animation; frameRow must stay below the length of its row, and
	 * several rows have a single entry.
	 */
	private byte[][] frameDurations = { { 2, 6 }, { 9 }, { 1 }, { 2 }, { 10, 5 }, { 3 },
			{ 6, 6, 6, 6, 15, 8, 11, 19, 18, 9, 9, 9, 18, 18, 27,
					20, 21, 23, 21, 21, 9, 9, 21, 17, 9, 12, 21, 21, 6 },
			{ 50 }, { 5 } };
	/**
	 * One slot per item category; -1 marks an empty slot that gets no panel.
	 */
	private int[] selectedItems = { -1, -1, -1 };
	private int[][] resultRows;
	private int[] skillList;
	private byte languageIndex2;
	private int screenHeight;
	private int screenWidth;
	private int selection;
	private int roundCount;
	private byte gameMode;
	private byte subState;
	private int scrollX;
	private int scrollY;
	private int cameraX;
	private int cameraY;
	private int targetX;
	private int playerX;
	private int playerY;
	private int speed;
	private int jumpHeight;
	private int rotation;
	private int frameTick = -1;
	private int frameRow;
	private boolean animationDone;
	private int boardX;
	private int boardY;
	private int hudX;
	private int hudY;
	private int bonusScore;
	private boolean bonusActive;
	private int score;
	private int savedScore;
	private int effectTimer;
	private byte animation;
	private int objectCount;
	private boolean finalRound;
	private byte levelIndex;
	private byte resultScroll;
	private byte resultCount;
	private byte skillScroll;
	private byte skillCount;
	private int introPhase;
	private int labelOffsetX;
	private int loadStep;
	private String[] itemNames = null;
	private Image[] scoreDigits;
	private Image[] categoryOneIcons;
	private Image[] categoryTwoIcons;
	private Image[] categoryThreeIcons;
	private Image[] resultBanner;
	private Image[] scoreLabels;
	private Image[] bannerDigits;
	private Image[] introImages;
	private Image[] successDigits;
	private Image[] failureDigits;
	private Image[] neutralDigits;
	private Image[] arrowIcons;
	private Image playerPortrait;
	private Image footerImage;
	private Image lastScoreImage;
	private Image sumScoreImage;
	private Image upResultImage;
	private Image cornerImage;
	private Image edgeImage;
	public boolean paused = false;
	private Image[] spareImages;
	/**
	 * Maps a skill or item index to its entry in itemNames; holds each of 0..27 exactly once.
	 */
	private final byte[] itemOrder = { 2, 12, 16, 6, 8, 4, 18, 13, 17, 10, 0,
			14, 3, 7, 9, 5, 11, 19, 15, 1, 20, 26, 27, 22, 23, 25, 24, 21 };
	private Image[] headerImages;
	private Image[] itemTitleImages;
	private Image[] itemTextImages;
	private Image[] ownershipIcons;
	private Image[] footerButtons;

	/**
	 * Draws one frame for the current subState and may switch state while doing so; needs g to be
	 * set before it is called.
	 */
	private void paintFrame() {
		switch (this.subState) {
		case 0:
			updateOffsets();
			g.setClip(0, 0, screenWidth, screenHeight);

			drawBackground();
			drawSprite();
			drawTopBar();
			drawHud();

			// Leaves the intro, and returns before the intro image is drawn this frame. frameTick
			// goes back to -1 so the first play frame raises it to 0.
			if (hasProgress(3)) {
				if (gameMode == 2)
					stopTimer();

				setSubState((byte) 1);

				changeStage((byte) 0);
				frameTick = -1;

				return;
			}

			if (introPhase < 2) {
				if (introImages[0] != null)
					drawImageSafe(introImages[0], 120, 120, 17);
			} else {
				if (introImages[1] != null) {
					drawImageSafe(introImages[1], 120, 120, 17);
				}
			}
			break;
		case 1:
			System.out.println("executePlayexecutePlay ");
			if (!this.paused) {
				this.frameTick++;
				// Reads frameDurations[animation][frameRow], so both indexes must be in range
				// before play starts.
				if (this.frameTick >= this.frameDurations[this.animation][this.frameRow]) {
					this.frameTick = 0;
					this.animationDone = true;
				}
				drawPlayerPosition(this.playerX, this.playerY);
				updatePosition();
				updateObjects();
				updateOffsets();
				decrementDelay();
				g.setClip(0, 0, screenWidth, screenHeight);
				drawBackground();
				drawSprite();
				drawTopBar();
				drawObjectPositions();
				drawEffects();
			}
			System.out.println("drawGamePause ");
			// pause overlay
			if (this.paused) {
				g.setColor(0);
				g.fillRect(0, 160, 240, 45);
				g.setFont(smallBoldFont);
				g.setColor(16766720);
				g.drawString(languageIndex2 == 0 ? "PRESS OK BUTTON\t"
						: languageIndex2 == 1 ? "APPUYEZ SUR OK" : "PULSA EL BOT\u00d3N OK",
						120, screenHeight / 2 + 15, 17);
			}
			// Mode 2 never ends a round here.
			if (gameMode != 2 && hasProgress(90)) {
				stopTimer();
				if (finalRound) {
					// The score is copied to savedScore before resetRound; the final-round result
					// rows read savedScore.
					savedScore = score;
					setSubState((byte) 3);
					resetRound();
					recordScore();
				} else {
					if (gameMode == 0) {
						// Mode 0 adds a 99 row, the result screen's total line, in place of
						// calling recordScore.
						addResultRow(99, 0, 0);
					} else {
						recordScore();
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
			g.setClip(0, 0, screenWidth, screenHeight);
			drawBackground();
			drawSprite();
			drawEffects();
			drawHud();
			drawTransition(transitionStep);

			// transitionStep climbs to 5 and stays there.
			if (transitionStep < 5)
				transitionStep++;

			// After the transition ends, four more frames pass (frameCounter 1..4) before the
			// results load. frameCounter is left at 0 for state 6.
			if (transitionStep >= 5) {
				this.frameCounter++;
				if (this.frameCounter > 3) {
					this.frameCounter = 0;
					loadResultImages();
					setSubState((byte) 6);
				}
			}

			drawImageSafe(resultBanner[0], 120, screenHeight / 2, 3);
			if (gameMode == 0) {
				// With a bonus, only the bonus label and bonusScore are shown; the plain score
				// line is skipped.
				if (bonusActive) {
					drawImageSafe(scoreLabels[1], screenWidth / 2 + 25, 10, 17);
					drawNumber(bannerDigits, bonusScore, screenWidth / 2 - 16 + 2, 34, 4, 3);
					return;
				}
				drawImageSafe(scoreLabels[0], screenWidth / 2, 10, 17);
				drawNumber(bannerDigits, score, screenWidth / 2 - 16 + 5, 34, 4, 3);
			}
			break;
		case 4: {
			updateOffsets();
			g.setClip(0, 0, screenWidth, screenHeight);
			drawBackground();
			drawSprite();
			drawTopBar();
			drawHud();
			drawPanelBackground(0, 0);
			// number of item panels drawn so far
			int row = 0;
			drawImageSafe(headerImages[0], 120, 24, 17);
			g.setColor(16777215);
			g.fillRect(32, 53, 191, 1);
			for (int i = 0; i < selectedItems.length; i++) {
				switch (i) {
				case 0:
					if (selectedItems[i] != -1) {
						drawIcon(categoryOneIcons[selectedItems[i]], 22, 86 + row * 80 - 30);
						g.setColor(0);
						g.fillRect(51, 151 + row * 80 - 30, 176, 30);
						g.setColor(16777215);
						g.drawRect(55, 85 + row * 80 - 30, 169, 27);
						drawImageSafe(itemTitleImages[selectedItems[i]], screenWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, 17);
						g.fillRect(22, 114 + row * 80 - 30, 202, 49);
						g.setColor(0);
						drawImageSafe(itemTextImages[selectedItems[i]], screenWidth / 2,
								133 + row * 80 - 30 + 5 - 24, 17);
						row++;
					}
					break;
				case 1:
					if (selectedItems[i] != -1) {
						drawIcon(categoryTwoIcons[selectedItems[i]], 22, 86 + row * 80 - 30);
						g.setColor(0, 0, 0);
						g.fillRect(51, 151 + row * 80 - 30, 176, 30);
						g.setColor(16777215);
						g.drawRect(55, 85 + row * 80 - 30, 169, 27);
						// Titles and texts share one array: category two starts at offset 4 and
						// category three at 8, so each category has at most four entries.
						drawImageSafe(itemTitleImages[selectedItems[i] + 4], screenWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, 17);
						g.fillRect(22, 114 + row * 80 - 30, 202, 49);
						g.setColor(0);
						drawImageSafe(itemTextImages[selectedItems[i] + 4], screenWidth / 2,
								133 + row * 80 - 30 + 5 - 24, 17);
						row++;
					}
					break;
				case 2:
					if (selectedItems[i] != -1) {
						drawIcon(categoryThreeIcons[selectedItems[i]], 22, 86 + row * 80 - 30);
						g.setColor(0);
						g.fillRect(51, 151 + row * 80 - 30, 176, 30);
						g.setColor(16777215);
						g.drawRect(55, 85 + row * 80 - 30, 169, 27);
						drawImageSafe(itemTitleImages[selectedItems[i] + 8], screenWidth / 2 + 5 + 13,
								100 + row * 80 - 30 - 13, 17);
						g.fillRect(22, 114 + row * 80 - 30, 202, 49);
						g.setColor(0);
						drawImageSafe(itemTextImages[selectedItems[i] + 8], screenWidth / 2,
								133 + row * 80 - 30 + 5 - 24, 17);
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
			g.setClip(0, 0, screenWidth, screenHeight);
			drawBackground();
			// A final round adds the sprite, the HUD and edgeImage; otherwise only the title and
			// cornerImage are drawn.
			if (finalRound)
				drawSprite();
			if (finalRound)
				drawHud();
			drawPanelBackground(0, 0);
			if (finalRound) {
				drawDivider(186);
				g.setFont(smallBoldFont);
				g.setColor(16316671);
				// Any competition index other than 0, 1 or 2 gets the last title.
				if (getCompetition() == 0) {
					g.drawString(languageIndex2 == 0 ? "STREET" : languageIndex2 == 1 ? "RUE" : "CALLE",
							screenWidth / 2, 116, 17);
					g.drawString(languageIndex2 == 0 ? "SUPERSTAR"
							: languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA", screenWidth / 2, 131, 17);
				} else if (getCompetition() == 1) {
					g.drawString(languageIndex2 != 0 && languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL",
							screenWidth / 2, 116, 17);
					g.drawString(languageIndex2 == 0 ? "BOARDERS" : languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES",
							screenWidth / 2, 131, 17);
				} else if (getCompetition() == 2) {
					g.drawString(languageIndex2 == 0 ? "NATIONAL" : languageIndex2 == 1 ? "NATIONAL" : "NACIONAL",
							screenWidth / 2, 116, 17);
					g.drawString(languageIndex2 == 0 ? "CHAMPIONSHIP"
							: languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO", screenWidth / 2, 131, 17);
				} else {
					g.drawString("ORBIT XTREME", screenWidth / 2, 116, 17);
					g.drawString(languageIndex2 == 0 ? "CHAMPIONSHIP"
							: languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO", screenWidth / 2, 131, 17);
				}
				g.drawImage(edgeImage, 120, 186, 17);
				return;
			}
			drawDivider(186);
			g.setFont(smallBoldFont);
			g.setColor(16316671);
			if (getCompetition() == 0) {
				g.drawString(languageIndex2 == 0 ? "STREET" : languageIndex2 == 1 ? "RUE" : "CALLE",
						screenWidth / 2, 116, 17);
				g.drawString(languageIndex2 == 0 ? "SUPERSTAR"
						: languageIndex2 == 1 ? "SUPERSTAR" : "S\u00daPER ESTRELLA", screenWidth / 2, 131, 17);
			} else if (getCompetition() == 1) {
				g.drawString(languageIndex2 != 0 && languageIndex2 == 1 ? "PROFESSIONNEL" : "PROFESSIONAL",
						screenWidth / 2, 116, 17);
				g.drawString(languageIndex2 == 0 ? "BOARDERS" : languageIndex2 == 1 ? "BOARDERS" : "L\u00cdMITES",
						screenWidth / 2, 131, 17);
			} else if (getCompetition() == 2) {
				g.drawString(languageIndex2 == 0 ? "NATIONAL" : languageIndex2 == 1 ? "NATIONAL" : "NACIONAL",
						screenWidth / 2, 116, 17);
				g.drawString(languageIndex2 == 0 ? "CHAMPIONSHIP"
						: languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO", screenWidth / 2, 131, 17);
			} else {
				g.drawString("ORBIT XTREME", screenWidth / 2, 116, 17);
				g.drawString(languageIndex2 == 0 ? "CHAMPIONSHIP"
						: languageIndex2 == 1 ? "CHAMPIONNAT" : "CAMPEONATO", screenWidth / 2, 131, 17);
			}
			g.drawImage(cornerImage, 120, 186, 17);
			return;
		case 6: {
			updateOffsets();
			// frameCounter is kept between 0 and 10.
			this.frameCounter++;
			if (this.frameCounter > 10)
				this.frameCounter = 10;
			else if (this.frameCounter < 0)
				this.frameCounter = 0;
			g.setClip(0, 0, screenWidth, screenHeight);
			drawBackground();
			drawPanelBackground(0, 0);

			g.drawImage(upResultImage, 2, 8, 20);
			drawPanelFrame();
			g.setColor(16777215);
			// scrollbar: full track when all rows fit, else the thumb
			if (7 >= this.resultCount) {
				g.fillRect(207, 98, 12, 134);
				g.setColor(16777215);
				g.fillRect(203, 77, 20, 176);
			} else {
				int step;
				if (this.resultCount - 7 <= 0)
					step = 0;
				else
					step = 108 / (this.resultCount - 7);
				int outputSize;
				if ((outputSize = step * this.resultScroll) + 98 >= 205) {
					g.fillRect(207, 205, 12, 26);
				} else if ((this.resultScroll + 7 == this.resultCount)
						&& this.resultScroll != 0) {
					g.fillRect(207, 205, 12, 26);
				} else
					g.fillRect(207, outputSize + 98, 12, 26);
			}

			// resultRows needs at least seven rows; a -1 in column 0 ends the list early. Column 0
			// is either a marker (99, 95, 90) or a row type, with the value in column 1 and the
			// item index in column 2.
			for (int i = 0; i < 7 && resultRows[i][0] != -1; i++) {
				if (resultRows[i][0] == 99) {
					if (gameMode == 0) {
						drawImageAnchored(lastScoreImage, 35, 84 + i * 25 - 3);
						// The start moves 15 to the left for each digit, so the number ends at the
						// same place whatever its length. Example: 120 starts at x 157.
						drawNumber(scoreDigits, score, 196 - digitCount(score) * 15 + 6,
								84 + i * 25 - 3, digitCount(score), 0);
					} else if (finalRound) {
						drawImageAnchored(playerPortrait, 35, 84 + i * 25 - 3);
						drawNumber(scoreDigits, savedScore, 196 - digitCount(savedScore) * 15 + 6,
								84 + i * 25 - 3, digitCount(savedScore), 0);
					} else {
						drawImageAnchored(sumScoreImage, 35, 84 + i * 25 - 3);
						drawNumber(scoreDigits, score, 196 - digitCount(score) * 15 + 6,
								84 + i * 25 - 3, digitCount(score), 0);
					}
				} else if (resultRows[i][0] == 95) {
					drawImageAnchored(playerPortrait, 35, 84 + i * 25 - 3);
					drawNumber(scoreDigits, savedScore, 196 - digitCount(savedScore) * 15 + 6,
							84 + i * 25 - 3, digitCount(savedScore), 0);
				} else if (resultRows[i][0] == 90) {
					// Languages 1 to 3 set the offset to 0; any other language keeps the value it
					// already had.
					switch (languageIndex2) {
					case 1:
						labelOffsetX = 0;
						break;
					case 2:
						labelOffsetX = 0;
						break;
					case 3:
						labelOffsetX = 0;
						break;
					default:
						break;
					}
					drawImageAnchored(footerImage, 35 + labelOffsetX, 84 + i * 25 - 3);
					// Always three digits; the largest target, 100, is shown as 200.
					drawNumber(scoreDigits, targetScores[getCompetition()][levelIndex] << 1, 157,
							84 + i * 25 - 3, 3, 0);
				} else {
					int type = resultRows[i][0];
					int value = resultRows[i][1];
					int itemIndex = resultRows[i][2];
					int rowY = 84 + i * 25;
					int digits = digitCount(value);
					int magnitude = Math.abs(value);
					// Right-aligns the value. Example: a 2-digit value starts at 201 - 10 - 5 =
					// 186.
					int numberX = 201 - digits * 5 - 5;
					switch (type) {
					case 1:
						g.setFont(smallBoldFont);
						g.setColor(9148120);
						g.drawString(languageIndex2 == 0 ? "JUMP SUCCESS"
								: languageIndex2 == 1 ? "JUMP SUCC\u00c8S" : "SALTAR EL \u00c9XITO", 35, rowY, 0);
						drawNumber(successDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						// A positive value draws the higher arrow of a pair at rowY + 2. Zero and
						// negative values draw the lower arrow at rowY + 7.
						if (value > 0) {
							drawImageAnchored(arrowIcons[5], numberX - 4 - arrowIcons[3].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[4], numberX - 4 - arrowIcons[2].getWidth(), rowY + 7);
						break;
					case 2:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "JUMP FAILURE"
								: languageIndex2 == 1 ? "JUMP NON" : "SALTAR EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[1].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[0].getWidth(), rowY + 7);
						break;
					case 3:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "TURN FAILURE"
								: languageIndex2 == 1 ? "TOURNER L'\u00c9CHEC" : "APAGUE EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[1].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[0].getWidth(), rowY + 7);
						break;
					case 4:
						loadItemNames();
						g.setFont(smallBoldFont);
						g.setColor(16316671);
						// loadItemNames runs just before this, so itemNames is filled when it is
						// read. itemIndex goes through itemOrder first.
						g.drawString(itemNames[itemOrder[itemIndex]], 35, rowY - 2 + 3, 0);
						drawNumber(neutralDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[9], numberX - 4 - arrowIcons[9].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[8], numberX - 4 - arrowIcons[8].getWidth(), rowY + 7);
						break;
					case 5:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "SKILL FAILURE"
								: languageIndex2 == 1 ? "D\u00c9FAUT DE COMP." : "FALTA DE HABILI.", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[7].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[6].getWidth(), rowY + 7);
						break;
					case 6:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "NUMBER OF SPILLS"
								: languageIndex2 == 1 ? "NOMBRE DE D\u00c9VER." : "N\u00daMERO DE DERR", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[5].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[4].getWidth(), rowY + 7);
						break;
					case 7:
						g.setFont(smallBoldFont);
						g.setColor(9148120);
						g.drawString(languageIndex2 == 0 ? "ITEM SUCCESS"
								: languageIndex2 == 1 ? "ARTICLE SUCC\u00c8S" : "TEMA DEL \u00c9XITO", 35, rowY, 0);
						drawNumber(successDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[5], numberX - 4 - arrowIcons[3].getWidth(), rowY + 2);
							break;
						}
						// Unlike the other row types, a zero item success draws no arrow.
						if (value != 0) {
							drawImageAnchored(arrowIcons[4], numberX - 4 - arrowIcons[2].getWidth(), rowY + 7);
						}
						break;
					case 8:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "JUMP FAILURE"
								: languageIndex2 == 1 ? "JUMP NON" : "SALTAR EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[1].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[0].getWidth(), rowY + 7);
						break;
					case 9:
						g.setFont(smallBoldFont);
						g.setColor(12936292);
						g.drawString(languageIndex2 == 0 ? "TURN FAILURE"
								: languageIndex2 == 1 ? "TOURNER L'\u00c9CHEC" : "APAGUE EL NO", 35, rowY + 1, 0);
						drawNumber(failureDigits, magnitude, numberX, rowY, digitCount(magnitude), 5);
						if (value > 0) {
							drawImageAnchored(arrowIcons[7], numberX - 4 - arrowIcons[1].getWidth(), rowY + 2);
							break;
						}
						drawImageAnchored(arrowIcons[6], numberX - 4 - arrowIcons[0].getWidth(), rowY + 7);
						break;
					default:
						break;
					}
				}
			}

			drawDivider(266);
			drawSoftKeys();

			// All three footer branches draw the same button and blank the band below y 320.
			if (isModeOne()) {
				drawImageSafe(footerButtons[0], 120, 266, 17);
				g.setColor(0);
				g.fillRect(0, 320, 240, 80);
				return;
			}
			if (gameMode == 0) {
				drawImageSafe(footerButtons[0], 120, 266, 17);
				g.setColor(0);
				g.fillRect(0, 320, 240, 80);
				return;
			}
			drawImageSafe(footerButtons[0], 120, 266, 17);
			g.setColor(0);
			g.fillRect(0, 320, 240, 80);
			return;
		}

		case 7: {
			updateOffsets();
			g.setClip(0, 0, screenWidth, screenHeight);
			drawBackground();
			drawPanelBackground(0, 0);

			drawImageAnchored(upResultImage, 2, 4);
			drawPanelFrame();

			g.setColor(16777215);
			// scrollbar: full track when all rows fit, else the thumb
			if (7 >= this.skillCount) {
				g.fillRect(207, 98, 12, 134);
				g.setColor(16777215);
				g.fillRect(203, 77, 20, 176);
			} else {
				int step;
				if (this.skillCount - 7 <= 0)
					step = 0;
				else
					step = 108 / (this.skillCount - 7);
				int outputSize;
				if ((outputSize = step * this.skillScroll) + 98 >= 205) {
					g.fillRect(207, 205, 12, 26);
				} else if ((this.skillScroll + 7 == this.skillCount)
						&& this.skillScroll != 0) {
					g.fillRect(207, 205, 12, 26);
				} else
					g.fillRect(207, outputSize + 98, 12, 26);
			}

			// skillList needs at least seven entries; -1 ends the list early.
			for (int i = 0; i < 7 && this.skillList[i] != -1; i++) {
				int skill = this.skillList[i];
				int rowY = 84 + i * 25;
				int length = this.skillDigits[skill].length;
				int numberX = 201 - length * 5 - 5;

				loadItemNames();
				g.setFont(smallBoldFont);
				g.setColor(16316671);
				g.drawString(itemNames[itemOrder[skill]], 35, rowY - 4 + 3 + 3, 0);

				// Draws the skill's digits one at a time, 5 px apart.
				for (int digit = 0; digit < length; digit++) {
					drawNumber(neutralDigits, this.skillDigits[skill][digit], numberX + digit * 5, rowY, 1, 5);
				}

				// Owned entries draw their icon 3 px higher than the others.
				if (this.itemFlags[skill] == 1)
					drawImageAnchored(ownershipIcons[0], 0, rowY - 3 - 3);
				else
					drawImageAnchored(ownershipIcons[1], 0, rowY - 3);
			}

			drawDivider(266);
			drawSoftKeys();
			drawImageSafe(footerButtons[0], 120, 267, 17);
			return;
		}
		default:
			break;
		}
	}
}

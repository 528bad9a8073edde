import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// ////////////////////////////////////////////////
// //游戏主程序类
// ////////////////////////////////////////////////

public final class GameCanvas extends Canvas implements Runnable {

	private Font font;
	private XSports sports;

	private Player player;

	private int level;
	private int counter = 0;

	private Graphics graphics;// 绘图设备
	private AssetLoader assetLoader;
	private Random random;
	private short keyCode;// 存放按键的信号

	/**
	 * Static, so the value is shared by every instance. It is written by getFrameImage.
	 */
	private static boolean toward = false;
	private static String message;
	private static String caption;
	private static int tickCount = 0;
	private static int frameCount = 0;

	private Image arrowRight;
	private Image arrowLeft;

	/**
	 * Rows are chosen by countPressed and columns by colIndex. pickHitZone doubles these values.
	 */
	private short[][] needPower = { { 10, 20, 40, 50 }, { 60, 70, 80, 90 }, { 100, 100, 100, 100 },
			{ 100, 100, 100, 100 } };
	/**
	 * One side flag, 0 or 1, per trick sequence, compared with sideOf in fillGroup.
	 */
	private byte[] trickFlags = { 0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1,
			0 };
	private short[][][] positions;
	private byte[][] frameTable = { { 0, 1 }, { 0, 0, 0, 0, 0, 1 } };
	private byte[][] hitBoxes = { { 54, 76 }, { 48, 64 }, { 57, 62 }, { 30, 66 } };
	private byte[] flagBuffer;
	private byte[] phaseTable = { 3, 2, 1, 1 };

	private boolean pressed[];

	private boolean menuChoices[] = { true, false, false };
	private boolean enabledSlots[] = { true, false, false, false };

	private byte[][] courseLayout;
	private byte[] buffer;
	private int[][] moveLog;
	private int[][] cpuPositions;
	private int[] columnHeights;
	private int[] cpuScores;

	private int counter2;
	private byte state;// 当前游戏状态
	private int comboTimer;
	private int screenWidth;
	private byte lastKey = -99;
	private byte menuIndex;

	private int scrollX;
	private int spanW;
	private int totalW;
	private int maxOffset;
	private int textY;
	private int mapMoveX;
	private int countdown;

	private int arrowWidth;
	private int arrowHeight;

	private int cursorPos;
	private int frameIndex = -1;
	private int animIndex;

	private boolean actionDone2;
	private boolean flagSet;
	private byte subState;
	private boolean inEvent;
	private byte subState2;
	private byte variant;
	private byte direction;
	private byte bodyState;
	private int animStart;
	private int animEnd;
	private boolean isSoundPlaying;
	private boolean confirmed;
	private byte difficulty;
	private boolean bonusUnlocked;
	private byte colIndex;
	private byte bonusLevel;
	private byte queueEnd;
	private byte flagB;
	private byte listMax;
	private int hintIdx;

	private Image[] aboutImages;
	private Image[] clipForwardFrames;
	private Image[] clipBackFrames;
	private Image[] cheerFrames;
	private Image[] fallBackLeftFrames;
	private Image[] fallFrames;
	private Image[] fall1Frames;
	private Image[] fall1BackFrames;
	private Image[] jumpFrames;
	private Image[] kickFrames;
	private Image[] kickBackFrames;
	private Image[] idleFrames;
	private Image[] actionFrames0;
	private Image[] actionFrames1;
	private Image[] actionFrames2;
	private Image[] actionFrames3;
	private Image[] actionFrames4;
	private Image[] actionFrames5;
	private Image[] actionFrames6;
	private Image[] actionFrames7;
	private Image[] actionFrames8;
	private Image[] actionFrames9;
	private Image[] actionFrames10;
	private Image[] actionFrames11;
	private Image[] actionFrames12;
	private Image[] actionFrames13;
	private Image[] actionFrames14;
	private Image[] actionFrames15;
	private Image[] actionFrames16;
	private Image[] actionFrames17;
	private Image[] actionFrames18;
	private Image[] actionFrames19;
	private Image[] actionFrames20;
	private Image[] actionFrames21;
	private Image[] actionFrames22;
	private Image[] actionFrames23;
	private Image[] actionFrames24;
	private Image[] actionFrames25;
	private Image[] actionFrames26;
	private Image[] actionFrames27;
	private Image[] actionFrames28;
	private Image[] backgroundTiles;

	// 居中偏移量
	private int canvasOffsetY = (outerWidth - innerWidth) / 2;

	private Image[] bannerAltFrames;

	private void changeStage(byte var1) {
		// The old stage is kept because the cleanup switch and the case 1 check act on the stage
		// being left, not the new one.
		byte var2 = this.subState2;
		this.animIndex = 0;
		this.subState2 = var1;
		this.actionDone2 = false;
		// A set isSoundPlaying is consumed once here: frameIndex keeps its old value and the flag
		// is cleared.
		if (this.isSoundPlaying) {
			this.isSoundPlaying = false;
		} else if (this.inEvent) {
			this.frameIndex = -1;
		} else {
			this.frameIndex = 0;
		}

		switch (var2) {
		case 6:
			this.releaseLevelImages();
			if (this.lastKey != 18) {
				this.loadGbgImages();
			}
			break;
		case 7:
			this.animStart = 0;
			break;
		case 8:
			clearImages(this.aboutImages);
			clearImages(this.bannerAltFrames);
		}

		switch (var1) {
		// frameIndex and subState2 are already updated, so the getters in cases 1, 3 and 5 read
		// positions for the new stage and frame.
		case -1:
			this.setOffset(this.positions[0][0][0], this.positions[0][0][1]);
			return;
		case 0:
			if (this.isFinished()) {
				this.animIndex = 1;
			}

			this.direction = 2;
			this.setOffset(this.positions[0][0][0], this.positions[0][0][1]);
			return;
		case 1:
			this.animStart = this.animEnd;
			// variant is recomputed only when leaving stage 6 while subState is 4; otherwise it
			// keeps its previous value.
			if (var2 == 6 && this.subState == 4) {
				this.variant = this.computeDirectionCode();
			}

			this.flagSet = false;
			this.setOffset(this.getKickX(), this.getKickY());
			return;
		case 2:
			if (this.isFacingRight()) {
				this.setOffset(this.positions[this.subState2][1][0], this.positions[this.subState2][1][1]);
			} else {
				this.setOffset(this.positions[this.subState2][0][0], this.positions[this.subState2][0][1]);
			}

			return;
		case 3:
			this.setOffset(this.getJumpX(), this.getJumpY());
			return;
		case 4:
			if (this.isSelectedState()) {
				this.animIndex = 0;
			} else {
				this.animIndex = 1;
			}

			return;
		case 5:
			this.setOffset(this.getPoseX(), this.getPoseY());
			return;
		case 6:
			this.animIndex = this.bodyState;
			this.loadSkillFrames(this.bodyState);
			return;
		case 7:
			this.animStart = 0;
			if (this.backgroundTiles != null) {
				int var3 = 0;

				int var5;
				// Finds the background tile under the point |cursorPos - canvasOffsetY| by summing
				// tile widths; facing right steps back one tile unless already at the first. With
				// 40-pixel tiles and a distance of 90, the sums run 40, 80, 120 and stop at tile
				// 3, or tile 2 when facing right. The first 13 entries of backgroundTiles must be
				// non-null.
				for (var5 = 0; var5 < 13; ++var5) {
					if (var3 - Math.abs(-this.canvasOffsetY + this.cursorPos) < 0) {
						var3 += this.backgroundTiles[var5].getWidth();
					} else {
						if (!this.isFacingRight()) {
							break;
						}

						if (var5 != 0) {
							--var5;
						}
						break;
					}
				}

				// 未找到时从第一块开始
				if (var5 == 13) {
					var5 = 0;
				}

				int var6 = 0;

				for (int var7 = var5; (var6 += this.backgroundTiles[var7].getWidth()) < screenWidth; ++var7) {
				}
				break;
			}
		}

	}

	/**
	 * Packs, in order, every trick sequence whose flag matches the side of var1 (0 and 2 give side
	 * 0, anything else side 1). buffer records each one's index into trickSequences. Slots past
	 * the last match keep old contents. With all 28 flags in use, each side gets 14 entries.
	 */
	private void fillGroup(int var1) {
		int var2 = 0;

		for (int var3 = 0; var3 < this.trickSequences.length; ++var3) {
			if (this.trickFlags[var3] == sideOf(var1)) {
				this.courseLayout[var2] = this.trickSequences[var3];
				this.buffer[var2] = (byte) var3;
				++var2;
			}
		}

	}

	/**
	 * queueEnd becomes the index of the first row whose column 0 is -1. With no such row it keeps
	 * its old value.
	 */
	private void findQueueEnd() {
		for (int var1 = 0; var1 < this.moveLog.length; ++var1) {
			if (this.moveLog[var1][0] == -1) {
				this.queueEnd = (byte) var1;
				return;
			}
		}

	}

	/**
	 * Copies up to 7 rows of moveLog, starting at bonusLevel, into cpuPositions. A -1 in column 0
	 * ends the copy, and rows not filled stay marked -1.
	 */
	private void loadQueueWindow() {
		int var1 = 0;
		int var2 = this.bonusLevel;

		int var3;
		for (var3 = 0; var3 < 7; ++var3) {
			this.cpuPositions[var3][0] = -1;
		}

		for (var3 = 0; var1 < 7 && this.moveLog[var2][0] != -1; ++var3) {
			this.cpuPositions[var1][0] = this.moveLog[var2][0];
			this.cpuPositions[var1][1] = this.moveLog[var2][1];
			this.cpuPositions[var1][2] = this.moveLog[var2][2];
			++var2;
			++var1;
		}

	}

	/**
	 * listMax becomes the index of the first -1 in columnHeights. With no -1 it keeps its old
	 * value.
	 */
	private void findOrderEnd() {
		for (int var1 = 0; var1 < this.columnHeights.length; ++var1) {
			if (this.columnHeights[var1] == -1) {
				this.listMax = (byte) var1;
				return;
			}
		}

	}

	/**
	 * Same windowing as loadQueueWindow: up to 7 entries from columnHeights, starting at flagB,
	 * with -1 as the end marker.
	 */
	private void loadOrderWindow() {
		int var1 = 0;
		int var2 = this.flagB;

		int var3;
		for (var3 = 0; var3 < 7; ++var3) {
			this.cpuScores[var3] = -1;
		}

		for (var3 = 0; var1 < 7 && this.columnHeights[var2] != -1; ++var3) {
			this.cpuScores[var1] = this.columnHeights[var2];
			++var2;
			++var1;
		}

	}

	/**
	 * Counts leading true entries only, stopping at the first false. The result is 0 to 4.
	 */
	private int countPressed() {
		int var1 = 0;

		while (var1 < 4 && this.pressed[var1]) {
			++var1;
		}

		return var1;
	}

	/**
	 * The threshold is twice needPower for the current pressed count and column. With a need of 40
	 * the threshold is 80: 79 or less gives 0, exactly 80 gives 4, 81 to 95 gives 5, and 96 or
	 * more gives 6.
	 */
	private byte pickHitZone(int var1) {
		byte var2 = 0;
		if (this.needPower[this.countPressed()][this.colIndex] << 1 > var1) {
			var2 = 0;
		} else if (this.needPower[this.countPressed()][this.colIndex] << 1 == var1) {
			var2 = 4;
		} else if (((this.needPower[this.countPressed()][this.colIndex] << 1) + 15) >= var1) {
			var2 = 5;
		} else if (((this.needPower[this.countPressed()][this.colIndex] << 1) + 15) < var1) {
			var2 = 6;
		}

		return var2;
	}

	/**
	 * Goes negative once comboTimer passes 700.
	 */
	private int remainingTime() {
		return 700 - this.comboTimer;
	}

	/**
	 * 12345 gives 5, 0 gives 1, and any negative value gives 1.
	 */
	private static int digitCount(int var0) {
		int var1 = 1;

		for (int var2 = Math.abs(var0); var2 != 0 && var0 >= 10;) {
			var0 /= 10;
			++var1;
		}

		return var1;
	}

	/**
	 * Directions 0 and 1 count as facing right, and 2 and 3 do not.
	 */
	private boolean isFacingRight() {
		return this.direction == 0 || this.direction == 1;
	}

	/**
	 * Directions 0 and 1 map to 0 and 1, and directions 2 and 3 map to 4 and 5, matching the
	 * variant numbers handled in getFrameImage.
	 */
	private byte computeDirectionCode() {
		int var1 = this.isFacingRight() ? 0 : 2;
		return (byte) (this.direction + var1);
	}

	private int getPoseX() {
		// Each direction owns 3 consecutive pose rows, 2 jump rows and 9 kick rows. A kick at
		// direction 2, frame 4 reads row 22.
		return this.positions[this.subState2][this.frameIndex + this.direction * 3][0];
	}

	private int getPoseY() {
		return this.positions[this.subState2][this.frameIndex + this.direction * 3][1];
	}

	private int getJumpX() {
		return this.positions[this.subState2][this.frameIndex + (this.direction << 1)][0];
	}

	private int getJumpY() {
		return this.positions[this.subState2][this.frameIndex + (this.direction << 1)][1];
	}

	private int getKickX() {
		return this.positions[this.subState2][this.frameIndex + this.direction * 9][0];
	}

	private int getKickY() {
		return this.positions[this.subState2][this.frameIndex + this.direction * 9][1];
	}

	private static int absDiff(int var0, int var1) {
		return var0 < var1 ? (var1 - var0) : (var0 - var1);
	}

	/**
	 * Copies only when slot var0 of var1 is still empty; a non-null slot counts as already filled.
	 * Entries that would land past the end of var1 are dropped by the catch.
	 */
	private static Image[] fillImages(int var0, Image[] var1, Image[] var2) {
		int var3 = 0;
		if (var1[var0] == null) {
			for (int var4 = 0; var4 < var2.length; ++var4) {
				try {
					var1[var4 + var0] = var2[var4];
				} catch (Exception var5) {
					;
				}
			}
		}

		return var1;
	}

	/**
	 * Like fillImages, but it copies var3 images starting at var4 in the source.
	 */
	private static Image[] fillImageRange(int var0, Image[] var1, Image[] var2, int var3, int var4) {
		int var5 = 0;
		if (var1[var0] == null) {
			for (int var6 = 0; var6 < var3; ++var6) {
				try {
					var1[var6 + var0] = var2[var6 + var4];
				} catch (Exception var7) {
					;
				}
			}
		}

		return var1;
	}

	/**
	 * A negative index, such as frameIndex -1, returns null. Each handled stage also sets the
	 * static toward flag. arrowWidth and arrowHeight change only when an image is returned.
	 */
	private Image getFrameImage(int var1) {
		if (var1 < 0) {
			return null;
		}
		{
			Image var2 = null;
			switch (this.subState2) {
			case -1:
			case 0:
				var2 = this.idleFrames[var1];
				toward = false;
				break;
			case 1:
			case 5:
			case 7:
			case 8:
				switch (this.direction) {
				case 0:
					var2 = this.clipForwardFrames[var1];
					toward = false;
					break;
				case 1:
					var2 = this.clipBackFrames[var1];
					toward = false;
					break;
				case 2:
					var2 = this.clipForwardFrames[var1];
					toward = true;
					break;
				case 3:
					var2 = this.clipBackFrames[var1];
					toward = true;
				}
				break;
			case 2:
				if (this.isFacingRight()) {
					var2 = this.jumpFrames[0];
					toward = true;
				} else {
					var2 = this.jumpFrames[1];
					toward = false;
				}
				break;
			case 3:
				switch (this.direction) {
				case 0:
					var2 = this.kickFrames[var1];
					toward = false;
					break;
				case 1:
					var2 = this.kickBackFrames[var1];
					toward = false;
					break;
				case 2:
					var2 = this.kickFrames[var1];
					toward = true;
					break;
				case 3:
					var2 = this.kickBackFrames[var1];
					toward = true;
				}
				break;
			case 4:
				// Variants 4 to 7 repeat variants 0 to 3 with toward set to true. Frames 0 to 4
				// load lazily from resources; a failed load leaves the slot null and returns null.
				switch (this.variant) {
				case 0:
					if (this.cheerFrames == null) {
						this.cheerFrames = ensureImageArray(this.cheerFrames, 5);
					}

					if (var1 < 5) {
						if (this.cheerFrames[var1] == null) {
							try {
								this.cheerFrames[var1] = Image
										.createImage("/pb/cf0lf/img_char_fall_0_lf_" + var1 + ".png");
							} catch (Exception var5) {
								;
							}
						}

						var2 = this.cheerFrames[var1];
					} else {
						var2 = this.fallFrames[var1 - 5];
					}

					toward = false;
					break;
				case 1:
					if (var1 < 5) {
						if (this.fallBackLeftFrames == null) {
							this.fallBackLeftFrames = ensureImageArray(this.fallBackLeftFrames, 5);
						}

						if (this.fallBackLeftFrames[var1] == null) {
							try {
								this.fallBackLeftFrames[var1] = Image
										.createImage("/pb/cf0lb/img_char_fall_0_lb_" + var1 + ".png");
							} catch (Exception var4) {
								;
							}
						}

						var2 = this.fallBackLeftFrames[var1];
					} else {
						var2 = this.fallFrames[var1 - 5];
					}

					toward = false;
					break;
				case 2:
					// The fall 1 front set has only 4 slots, so frame 4 reuses frame 3.
					if (var1 == 4) {
						var1 = 3;
					}

					if (this.fall1Frames == null) {
						this.fall1Frames = ensureImageArray(this.fall1Frames, 4);
					}

					if (this.fall1Frames[var1] == null) {
						try {
							this.fall1Frames[var1] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + var1 + ".png");
						} catch (Exception var3) {
							;
						}
					}

					var2 = this.fall1Frames[var1];
					toward = false;
					break;
				case 3:
					// There is no range check here, so the index must be 0 to 4.
					if (this.fall1BackFrames == null) {
						this.fall1BackFrames = ensureImageArray(this.fall1BackFrames, 5);
					}

					if (this.fall1BackFrames[var1] == null) {
						try {
							this.fall1BackFrames[var1] = Image
									.createImage("/pb/cf1lb/img_char_fall_1_lb_" + var1 + ".png");
						} catch (Exception var10) {
							;
						}
					}

					var2 = this.fall1BackFrames[var1];
					toward = false;
					break;
				case 4:
					if (var1 < 5) {
						if (this.cheerFrames == null) {
							this.cheerFrames = ensureImageArray(this.cheerFrames, 5);
						}

						if (this.cheerFrames[var1] == null) {
							try {
								this.cheerFrames[var1] = Image
										.createImage("/pb/cf0lf/img_char_fall_0_lf_" + var1 + ".png");
							} catch (Exception var6) {
								;
							}
						}

						var2 = this.cheerFrames[var1];
					} else {
						var2 = this.fallFrames[var1 - 5];
					}

					toward = true;
					break;
				case 5:
					if (var1 < 5) {
						if (this.fallBackLeftFrames == null) {
							this.fallBackLeftFrames = ensureImageArray(this.fallBackLeftFrames, 5);
						}

						if (this.fallBackLeftFrames[var1] == null) {
							try {
								this.fallBackLeftFrames[var1] = Image
										.createImage("/pb/cf0lb/img_char_fall_0_lb_" + var1 + ".png");
							} catch (Exception var7) {
								;
							}
						}

						var2 = this.fallBackLeftFrames[var1];
					} else {
						var2 = this.fallFrames[var1 - 5];
					}

					toward = true;
					break;
				case 6:
					if (var1 == 4) {
						var1 = 3;
					}

					if (this.fall1Frames == null) {
						this.fall1Frames = ensureImageArray(this.fall1Frames, 4);
					}

					if (this.fall1Frames[var1] == null) {
						try {
							this.fall1Frames[var1] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + var1 + ".png");
						} catch (Exception var8) {
							;
						}
					}

					var2 = this.fall1Frames[var1];
					toward = true;
					break;
				case 7:
					if (this.fall1BackFrames == null) {
						this.fall1BackFrames = ensureImageArray(this.fall1BackFrames, 5);
					}

					if (this.fall1BackFrames[var1] == null) {
						try {
							this.fall1BackFrames[var1] = Image
									.createImage("/pb/cf1lb/img_char_fall_1_lb_" + var1 + ".png");
						} catch (Exception var9) {
							;
						}
					}

					var2 = this.fall1BackFrames[var1];
					toward = true;
				}
				break;
			case 6:
				// Both branches pick the same frame; only toward differs.
				if (this.isFacingRight()) {
					switch (this.bodyState) {
					case 0:
						var2 = this.actionFrames0[var1];
						break;
					case 1:
						var2 = this.actionFrames1[var1];
						break;
					case 2:
						var2 = this.actionFrames2[var1];
						break;
					case 3:
						var2 = this.actionFrames3[var1];
						break;
					case 4:
						var2 = this.actionFrames4[var1];
						break;
					case 5:
						var2 = this.actionFrames5[var1];
						break;
					case 6:
						var2 = this.actionFrames6[var1];
						break;
					case 7:
						var2 = this.actionFrames7[var1];
						break;
					case 8:
						var2 = this.actionFrames8[var1];
						break;
					case 9:
						var2 = this.actionFrames9[var1];
						break;
					case 10:
						var2 = this.actionFrames10[var1];
						break;
					case 11:
						var2 = this.actionFrames11[var1];
						break;
					case 12:
						var2 = this.actionFrames12[var1];
						break;
					case 13:
						var2 = this.actionFrames13[var1];
						break;
					case 14:
						var2 = this.actionFrames14[var1];
						break;
					case 15:
						var2 = this.actionFrames15[var1];
						break;
					case 16:
						var2 = this.actionFrames16[var1];
						break;
					case 17:
						var2 = this.actionFrames17[var1];
						break;
					case 18:
						var2 = this.actionFrames18[var1];
						break;
					case 19:
						var2 = this.actionFrames19[var1];
						break;
					case 20:
						var2 = this.actionFrames20[var1];
						break;
					case 21:
						var2 = this.actionFrames21[var1];
						break;
					case 22:
						var2 = this.actionFrames22[var1];
						break;
					case 23:
						var2 = this.actionFrames23[var1];
						break;
					case 24:
						var2 = this.actionFrames24[var1];
						break;
					case 25:
						var2 = this.actionFrames25[var1];
						break;
					case 26:
						var2 = this.actionFrames26[var1];
						break;
					case 27:
						var2 = this.actionFrames27[var1];
						break;
					case 28:
						var2 = this.actionFrames28[var1];
					}

					toward = false;
				} else {
					switch (this.bodyState) {
					case 0:
						var2 = this.actionFrames0[var1];
						break;
					case 1:
						var2 = this.actionFrames1[var1];
						break;
					case 2:
						var2 = this.actionFrames2[var1];
						break;
					case 3:
						var2 = this.actionFrames3[var1];
						break;
					case 4:
						var2 = this.actionFrames4[var1];
						break;
					case 5:
						var2 = this.actionFrames5[var1];
						break;
					case 6:
						var2 = this.actionFrames6[var1];
						break;
					case 7:
						var2 = this.actionFrames7[var1];
						break;
					case 8:
						var2 = this.actionFrames8[var1];
						break;
					case 9:
						var2 = this.actionFrames9[var1];
						break;
					case 10:
						var2 = this.actionFrames10[var1];
						break;
					case 11:
						var2 = this.actionFrames11[var1];
						break;
					case 12:
						var2 = this.actionFrames12[var1];
						break;
					case 13:
						var2 = this.actionFrames13[var1];
						break;
					case 14:
						var2 = this.actionFrames14[var1];
						break;
					case 15:
						var2 = this.actionFrames15[var1];
						break;
					case 16:
						var2 = this.actionFrames16[var1];
						break;
					case 17:
						var2 = this.actionFrames17[var1];
						break;
					case 18:
						var2 = this.actionFrames18[var1];
						break;
					case 19:
						var2 = this.actionFrames19[var1];
						break;
					case 20:
						var2 = this.actionFrames20[var1];
						break;
					case 21:
						var2 = this.actionFrames21[var1];
						break;
					case 22:
						var2 = this.actionFrames22[var1];
						break;
					case 23:
						var2 = this.actionFrames23[var1];
						break;
					case 24:
						var2 = this.actionFrames24[var1];
						break;
					case 25:
						var2 = this.actionFrames25[var1];
						break;
					case 26:
						var2 = this.actionFrames26[var1];
						break;
					case 27:
						var2 = this.actionFrames27[var1];
						break;
					case 28:
						var2 = this.actionFrames28[var1];
					}

					toward = true;
				}
				break;
			default:
				break;
			}
			if (var2 != null) {
				this.arrowWidth = var2.getWidth();
				this.arrowHeight = var2.getHeight();
			}

			return var2;
		}
	}

	/**
	 * Directions 0 and 2 step down and 1 and 3 step up, wrapping within 0 to var1. With a max of
	 * 3, 0 stepped down gives 3 and 3 stepped up gives 0. Any other direction returns var0
	 * unchanged.
	 */
	private static byte stepWrap(byte var0, byte var1, byte var2) {
		switch (var2) {
		case 0:
		case 2:
			--var0;
			if (var0 < 0) {
				var0 = var1;
			}
			break;
		case 1:
		case 3:
			++var0;
			if (var0 > var1) {
				var0 = 0;
			}
		}

		return var0;
	}

	private static int sideOf(int var0) {
		return var0 != 0 && var0 != 2 ? 1 : 0;
	}

	private boolean isAirborne() {
		return this.state == 7 || this.state == 8 || this.state == 9 || this.state == 10;
	}

	/**
	 * menuChoices keeps exactly one entry true, and confirmed is true only when entry 0 is the
	 * one. Keys -2 and 56 cycle 0, 1, 2, 0. Keys -1 and 50 cycle the other way, 0, 2, 1, 0. Any
	 * other key changes nothing.
	 */
	private void handleKeyToggle() {
		switch (this.keyCode) {
		case -2:
		case 56:
			if (!this.menuChoices[0]) {
				if (this.menuChoices[1]) {
					this.menuChoices[0] = false;
					this.menuChoices[1] = false;
					this.menuChoices[2] = true;
					this.confirmed = false;
					return;
				}
				this.menuChoices[0] = true;
				this.menuChoices[1] = false;
				this.menuChoices[2] = false;
				this.confirmed = true;
				return;
			}
			break;
		case -1:
		case 50:
			if (this.menuChoices[0]) {
				this.menuChoices[0] = false;
				this.menuChoices[1] = false;
				this.menuChoices[2] = true;
				this.confirmed = false;
				return;
			}
			if (this.menuChoices[1]) {
				this.menuChoices[0] = true;
				this.menuChoices[1] = false;
				this.menuChoices[2] = false;
				this.confirmed = true;
				return;
			}
			break;
		default:
			return;
		}

		this.menuChoices[0] = false;
		this.menuChoices[1] = true;
		this.menuChoices[2] = false;
		this.confirmed = false;
	}

	/**
	 * Only entries 0 and 1 are rewritten; menuChoices[2] is left as it is.
	 */
	private void flipToggle() {
		if (this.confirmed) {
			this.confirmed = false;
		} else {
			this.confirmed = true;
		}

		this.menuChoices[0] = this.confirmed;
		this.menuChoices[1] = !this.confirmed;
	}

	/**
	 * Any nonzero difficulty, negative ones included, sets bonusUnlocked.
	 */
	private void refreshVisible() {
		if (this.difficulty == 0) {
			this.bonusUnlocked = false;
		} else {
			this.bonusUnlocked = true;
		}
	}
}

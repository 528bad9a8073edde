import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// This file shows one section of the GameCanvas class: the routines that load the game's image sets
// (game UI, menus, skills, judge and grade assets, and so on). Members it uses that are declared in
// other sections of the class:
//   private void loadBackgroundExtras()
//   private void loadUiExtras()
//   private void loadPlayExtras()
//   private static Image loadImage(String s)
//   private Image loadImage(String s, int index)
public final class GameCanvas extends Canvas implements Runnable {
	private Font font;
	private short blinkTimer;
	private byte subState = 0;
	private String[] languageDirs = {"english/", "france/", "spanish/"};
	private byte languageIndex2;
	private byte wmNext = -99;
	private int viewWidth;
	private byte phase;
	private int cursorX;
	private int cursorY;
	private int startX;
	private int startY;
	private int targetX;
	private int targetY;
	private int tickCount;
	private int delayCount;
	private int scoreValue;
	private int bestScore;
	private int stepCount;
	private Image lowLifeIcon;
	private Image[] playKeyBgImages;
	private Image[] introImages;
	private Image[] laneImages;
	private Image[] flipFrames;
	private Image[] backgroundImages2;
	private Image crowdImage;
	private Image[] menuIcons;
	private Image[] bonusFrames;
	private Image[] backgroundImages3;
	private Image[] cornerImages2;
	private Image[] bgImages;
	private Image[] handFrames;
	private Image[] guardEffects;
	private Image[] hitEffects;
	private Image[] actionFrames0;
	private Image[] actionFrames1;
	private Image[] actionFrames2;
	private Image[] actionFrames3;
	private Image[] actionFrames4;
	private Image[] actionFrames5;
	private Image[] actionFrames6;
	private Image[] actionFrames9;
	private Image[] actionFrames10;
	private Image[] actionFrames11;
	private Image[] actionFrames23;
	private Image[] actionFrames27;
	private Image[] actionFrames28;
	private Image[] gameUiImages;
	private Image[] buttonImages2;
	private Image[] boardFrames;
	private Image[] itemImages;
	private Image[] boardIcons;
	private Image[] amateurIcons;
	private Image[] alertImages;
	private Image[] badgeImages;
	private Image[] ctImages;
	private Image[] backgroundTiles;
	private Image[] boxImages;
	private Image[] barImages;
	private Image[] numberImages;
	private Image[] extraFrames;
	private Image[] overlayFrames;
	private Image[] buttonImages;
	private Image[] arrowImages;
	private Image[] effectFrames;
	private Image[] panelFrames;
	private Image[] iconFrames;
	private Image[] markFrames;
	private Image[] labelFrames;
	private Image[] popupFrames;
	private Image[] hudFrames;
	private Image[] stageFrames;
	private Image[] titleFrames;
	private Image[] cursorFrames;
	private Image[] bannerFrames;
	private Image backdrop;
	private Image[] infoFrames;
	private Image jumpStrImage;
	private Image avatarImage;
	private Image[] shadowFrames;
	private Image[] boxFrames;
	private Image[] flashFrames;

	/**
	 * Builds every image set for a play session. Each try block covers one group, so a missing or
	 * short resource aborts only the rest of that group. The slots it had not reached stay as they
	 * were.
	 */
	private void loadGameImages() {
		GameCanvas canvas = this;
		this.bgImages = canvas.ensureImageArray(GameCanvas.this.bgImages, 12);

		try {
			for (int i = 0; i < 12; ++i) {
				// One failed file ends the loop, so images after it stay unset while earlier ones
				// are kept.
				canvas.bgImages[i] = Image.createImage((new StringBuffer()).append("/img_bg_").append(i)
						.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

		// When wmNext is 18 the gbg0 tiles are not reloaded here, and backgroundTiles keeps
		// whatever it already held.
		if (canvas.wmNext != 18) {
			canvas.loadGbgImages();
		}
		canvas.loadBackgroundExtras();
		canvas = this;
		canvas.gameUiImages = canvas.ensureImageArray(canvas.gameUiImages, 9);

		canvas.buttonImages2 = canvas.ensureImageArray(canvas.buttonImages2, 10);

		try {
			// getResourceAsStream returns null for a missing resource. The read below then throws
			// a NullPointerException, the catch swallows it, and none of slots 0 to 8 are filled.
			InputStream in = canvas.getClass().getResourceAsStream("/gui.dat");
			// The buffer is sized from available(). Each offset and length below must fit inside
			// it, or createImage throws and the remaining slots are skipped.
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();

			// Slots 0 and 8 carry language-specific text, so they come from the language folder,
			// not gui.dat. For example, index 0 gives "/english/img_game_ui_0.png".
			canvas.gameUiImages[0] = loadImage((new StringBuffer()).append("/")
					.append(languageDirs[languageIndex2]).append("img_game_ui_0.png").toString());
			// The slices sit back to back: 834 + 374 = 1208, 1208 + 372 = 1580, and so on up to
			// 2999 + 211 = 3210. Changing one length shifts every later offset.
			canvas.gameUiImages[1] = Image.createImage(bdata, 834, 374);
			canvas.gameUiImages[2] = Image.createImage(bdata, 1208, 372);
			canvas.gameUiImages[3] = Image.createImage(bdata, 1580, 372);
			canvas.gameUiImages[4] = Image.createImage(bdata, 1952, 347);
			canvas.gameUiImages[5] = Image.createImage(bdata, 2299, 342);
			canvas.gameUiImages[6] = Image.createImage(bdata, 2641, 358);
			// loadResultImages decodes this same 2999/211 slice again for backgroundImages2[0].
			// Both places must change together if gui.dat is repacked.
			canvas.gameUiImages[7] = Image.createImage(bdata, 2999, 211);
			canvas.gameUiImages[8] = loadImage((new StringBuffer()).append("/")
					.append(languageDirs[languageIndex2]).append("img_game_ui_8.png").toString());
		} catch (Exception e) {
			;
		}

		canvas.loadUiExtras();
		canvas.loadPlayExtras();
		canvas.loadImageSet("bwn", canvas.buttonImages2);
		loadItemImages();
		canvas = this;
		canvas.alertImages = canvas.ensureImageArray(canvas.alertImages, 2);

		try {
			canvas.alertImages[0] = Image.createImage((new StringBuffer()).append("/")
					.append(canvas.languageDirs[canvas.languageIndex2]).append("timeout_0.png").toString());
			canvas.alertImages[1] = Image.createImage((new StringBuffer()).append("/")
					.append(canvas.languageDirs[canvas.languageIndex2]).append("timeover_10sec.png").toString());
		} catch (Exception e) {
			;
		}

		canvas = this;
		// This call sits outside any try block, so a languageIndex2 outside 0 to 2 throws here
		// instead of being swallowed.
		canvas.crowdImage = loadImage((new StringBuffer()).append("/").append(canvas.languageDirs[canvas.languageIndex2])
				.append("img_jump_push.png").toString());

		// Runs after the shared language-dependent sets above and fills handFrames from the judge
		// set.
		loadJudgeImages();
		canvas = this;
		canvas.playKeyBgImages = canvas.ensureImageArray(canvas.playKeyBgImages, 1);
		canvas.loadImageSequence(canvas.playKeyBgImages, "img_play_key_bg_");

		canvas = this;
		canvas.boxImages = canvas.ensureImageArray(canvas.boxImages, 2);
		canvas.loadImageSequence(canvas.boxImages, (new StringBuffer())
				.append(canvas.languageDirs[canvas.languageIndex2]).append("img_ui_score_").toString());

		canvas = this;
		canvas.barImages = canvas.ensureImageArray(canvas.barImages, 1);
		canvas.loadImageSequence(canvas.barImages, (new StringBuffer())
				.append(canvas.languageDirs[canvas.languageIndex2]).append("img_ui_practice_").toString());

		canvas = this;
		canvas.numberImages = canvas.ensureImageArray(canvas.numberImages, 10);

		try {
			InputStream in = canvas.getClass().getResourceAsStream("/sn.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The ten slices are contiguous, from 0 to 1305 + 133 = 1438 bytes. Index i holds
			// image i in file order.
			canvas.numberImages[0] = Image.createImage(bdata, 0, 138);
			canvas.numberImages[1] = Image.createImage(bdata, 138, 141);
			canvas.numberImages[2] = Image.createImage(bdata, 279, 150);
			canvas.numberImages[3] = Image.createImage(bdata, 429, 146);
			canvas.numberImages[4] = Image.createImage(bdata, 575, 151);
			canvas.numberImages[5] = Image.createImage(bdata, 726, 139);
			canvas.numberImages[6] = Image.createImage(bdata, 865, 147);
			canvas.numberImages[7] = Image.createImage(bdata, 1012, 145);
			canvas.numberImages[8] = Image.createImage(bdata, 1157, 148);
			canvas.numberImages[9] = Image.createImage(bdata, 1305, 133);
		} catch (Exception e) {
			;
		}

		canvas = this;
		canvas.buttonImages = canvas.ensureImageArray(canvas.buttonImages, 10);

		try {
			InputStream in = canvas.getClass().getResourceAsStream("/jn.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The slices are contiguous from 0 to 2415 + 274 = 2689 bytes.
			canvas.buttonImages[0] = Image.createImage(bdata, 0, 264);
			canvas.buttonImages[1] = Image.createImage(bdata, 264, 262);
			canvas.buttonImages[2] = Image.createImage(bdata, 526, 272);
			canvas.buttonImages[3] = Image.createImage(bdata, 798, 273);
			canvas.buttonImages[4] = Image.createImage(bdata, 1071, 269);
			canvas.buttonImages[5] = Image.createImage(bdata, 1340, 268);
			canvas.buttonImages[6] = Image.createImage(bdata, 1608, 275);
			canvas.buttonImages[7] = Image.createImage(bdata, 1883, 263);
			canvas.buttonImages[8] = Image.createImage(bdata, 2146, 269);
			canvas.buttonImages[9] = Image.createImage(bdata, 2415, 274);
		} catch (Exception e) {
			;
		}

		canvas = this;
		canvas.arrowImages = canvas.ensureImageArray(canvas.arrowImages, 2);
		canvas.loadImageSequence(canvas.arrowImages, "sign_");

		canvas = this;
		canvas.boxFrames = canvas.ensureImageArray(canvas.boxFrames, 1);
		canvas.loadImageSequence(canvas.boxFrames,
				(new StringBuffer()).append(canvas.languageDirs[canvas.languageIndex2]).append("img_jump_str_").toString());
		// This is the only path in this method without a language folder.
		canvas.lowLifeIcon = loadImage("/img_push5.png");
		canvas.jumpStrImage = loadImage((new StringBuffer()).append("/").append(canvas.languageDirs[canvas.languageIndex2])
				.append("img_jump_str_0.png").toString());
		canvas.avatarImage = loadImage((new StringBuffer()).append("/").append(canvas.languageDirs[canvas.languageIndex2])
				.append("skill_command.png").toString());
	}

	private void loadClearImages() {
		this.boardFrames = this.ensureImageArray(this.boardFrames, 1);
		this.loadImageSequence(this.boardFrames,
				(new StringBuffer()).append(this.languageDirs[this.languageIndex2]).append("clear_").toString());
	}

	private void loadResultImages() {
		GameCanvas canvas = this;
		if (canvas.phase == 0) {
			canvas = this;
			canvas.flipFrames = canvas.ensureImageArray(canvas.flipFrames, 6);
			canvas = this;
			// Phase 0 uses the tail of result.dat, which runs contiguously from 9117 to 24152 +
			// 3636 = 27788. Other phases use its head. Slot 5 is language-specific, so it comes
			// from a PNG.
			canvas.flipFrames[0] = canvas.loadResourceImage("/result.dat", 9117, 3760);
			canvas = this;
			canvas.flipFrames[1] = canvas.loadResourceImage("/result.dat", 12877, 3663);
			canvas = this;
			canvas.flipFrames[2] = canvas.loadResourceImage("/result.dat", 16540, 3953);
			canvas = this;
			canvas.flipFrames[3] = canvas.loadResourceImage("/result.dat", 20493, 3659);
			canvas = this;
			canvas.flipFrames[4] = canvas.loadResourceImage("/result.dat", 24152, 3636);
			canvas = this;
			canvas.flipFrames[5] = loadImage((new StringBuffer()).append("/")
					.append(canvas.languageDirs[canvas.languageIndex2]).append("result_1_5.png").toString());
		} else {
			canvas = this;
			canvas.laneImages = canvas.ensureImageArray(canvas.laneImages, 3);
			canvas = this;
			// The first two slices are contiguous: 0 to 3467, then 3467 + 3469 = 6936.
			canvas.laneImages[0] = canvas.loadResourceImage("/result.dat", 0, 3467);
			canvas = this;
			canvas.laneImages[1] = canvas.loadResourceImage("/result.dat", 3467, 3469);
			canvas = this;
			canvas.laneImages[2] = loadImage((new StringBuffer()).append("/")
					.append(canvas.languageDirs[canvas.languageIndex2]).append("result_0_2.png").toString());
		}

		canvas = this;
		canvas.backgroundImages2 = canvas.ensureImageArray(canvas.backgroundImages2, 1);
		canvas = this;
		// Decoded only if the slot is still empty, so repeated calls keep an existing image.
		if (canvas.backgroundImages2[0] == null) {
			canvas.backgroundImages2[0] = canvas.loadResourceImage("/gui.dat", 2999, 211);
		}

	}

	private void loadIntroImages() {
		GameCanvas canvas = this;
		canvas.introImages = canvas.ensureImageArray(canvas.introImages, 9);

		canvas.loadImageSet("/pb/intro/intro", canvas.introImages);
	}

	private void loadTourImages() {
		GameCanvas canvas = this;
		canvas.menuIcons = canvas.ensureImageArray(canvas.menuIcons, 6);

		canvas.backdrop = canvas.loadImage((new StringBuffer()).append("/")
				.append(canvas.languageDirs[canvas.languageIndex2]).append("img_top_title_str_8.png").toString());
		canvas.loadImageSet((new StringBuffer()).append(canvas.languageDirs[canvas.languageIndex2]).append("tour/tour").toString(),
				canvas.menuIcons);
	}

	private void loadItemImages() {
		this.itemImages = this.ensureImageArray(this.itemImages, 4);
		this.boardIcons = this.ensureImageArray(this.boardIcons, 4);
		this.amateurIcons = this.ensureImageArray(this.amateurIcons, 2);

		try {
			InputStream in = this.getClass().getResourceAsStream("/item.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// One file feeds three arrays in order: items 0 to 869, board icons 870 to 1778,
			// amateur icons 1779 to 2446 (2104 + 343). A failure partway leaves the later arrays
			// unfilled.
			this.itemImages[0] = Image.createImage(bdata, 0, 210);
			this.itemImages[1] = Image.createImage(bdata, 210, 211);
			this.itemImages[2] = Image.createImage(bdata, 421, 216);
			this.itemImages[3] = Image.createImage(bdata, 637, 233);
			this.boardIcons[0] = Image.createImage(bdata, 870, 222);
			this.boardIcons[1] = Image.createImage(bdata, 1092, 219);
			this.boardIcons[2] = Image.createImage(bdata, 1311, 231);
			this.boardIcons[3] = Image.createImage(bdata, 1542, 237);
			this.amateurIcons[0] = Image.createImage(bdata, 1779, 325);
			this.amateurIcons[1] = Image.createImage(bdata, 2104, 343);
		} catch (Exception e) {
			;
		}
	}

	private void loadJudgeImages() {
		GameCanvas canvas = this;
		canvas.infoFrames = canvas.ensureImageArray(canvas.infoFrames, 7);
		canvas.loadImageSet((new StringBuffer()).append(canvas.languageDirs[canvas.languageIndex2]).append("judge/judge")
				.toString(), canvas.infoFrames);

		canvas = this;
		canvas.handFrames = canvas.ensureImageArray(canvas.handFrames, 10);

		// reorder the loaded judge frames and add the three extra ones
		canvas.handFrames[0] = canvas.infoFrames[5];
		canvas.handFrames[1] = canvas.infoFrames[2];
		canvas.handFrames[2] = canvas.infoFrames[1];
		canvas.handFrames[3] = canvas.infoFrames[0];
		canvas.handFrames[4] = loadImage("judge", 0);
		canvas.handFrames[5] = loadImage("judge", 1);
		canvas.handFrames[6] = loadImage("judge", 2);
		canvas.handFrames[7] = canvas.infoFrames[6];
		canvas.handFrames[8] = canvas.infoFrames[4];
		canvas.handFrames[9] = canvas.infoFrames[3];
		// infoFrames serves only as a staging array. After this, handFrames holds the only
		// references to these images.
		canvas.infoFrames = null;
	}

	private void loadGradeImages() {
		this.badgeImages = this.ensureImageArray(this.badgeImages, 8);

		try {
			InputStream in = this.getClass().getResourceAsStream("/grade.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// The eight slices are contiguous, ending at 3596 + 852 = 4448.
			this.badgeImages[0] = Image.createImage(bdata, 0, 517);
			this.badgeImages[1] = Image.createImage(bdata, 517, 593);
			this.badgeImages[2] = Image.createImage(bdata, 1110, 587);
			this.badgeImages[3] = Image.createImage(bdata, 1697, 479);
			this.badgeImages[4] = Image.createImage(bdata, 2176, 609);
			this.badgeImages[5] = Image.createImage(bdata, 2785, 534);
			this.badgeImages[6] = Image.createImage(bdata, 3319, 277);
			this.badgeImages[7] = Image.createImage(bdata, 3596, 852);
		} catch (Exception e) {
			;
		}

	}

	private void loadMenuImages(int menuIndex) {
		GameCanvas canvas = this;
		canvas.bonusFrames = canvas.ensureImageArray(canvas.bonusFrames, 4);

		try {
			InputStream in = canvas.getClass().getResourceAsStream("/muibgb.dat");
			byte[] bdata = new byte[in.available()];
			in.read(bdata);
			in.close();
			// Shared by all menus and loaded on every call, whatever menuIndex is.
			canvas.bonusFrames[0] = Image.createImage(bdata, 0, 834);
			canvas.bonusFrames[1] = Image.createImage(bdata, 834, 505);
			canvas.bonusFrames[2] = Image.createImage(bdata, 1339, 325);
			canvas.bonusFrames[3] = Image.createImage(bdata, 1664, 256);
		} catch (Exception e) {
			;
		}

		// Both fields are cleared before ensureImageArray, so it receives null rather than the
		// previous menu's arrays.
		this.cornerImages2 = null;
		this.backgroundImages3 = null;

		this.cornerImages2 = canvas.ensureImageArray(canvas.cornerImages2, 2);
		this.backgroundImages3 = canvas.ensureImageArray(canvas.backgroundImages3, 1);
		// Menus 0 to 2 use consecutive slices. muibg.dat pairs run 0 to 2600, 2600 to 5239 and
		// 5239 to 8002, and muib.dat runs 0 to 618, 618 to 1347 and 1347 to 1984. Any other index
		// loads no menu-specific images.
		switch (menuIndex) {
			case 0:
				if (canvas.cornerImages2[0] == null) {
					canvas.cornerImages2[0] = canvas.loadResourceImage("/muibg.dat", 0, 1608);
					canvas.cornerImages2[1] = canvas.loadResourceImage("/muibg.dat", 1608, 992);
					canvas.backgroundImages3[0] = canvas.loadResourceImage("/muib.dat", 0, 618);
				}
				break;
			case 1:
				if (canvas.cornerImages2[0] == null) {
					canvas.cornerImages2[0] = canvas.loadResourceImage("/muibg.dat", 2600, 1666);
					canvas.cornerImages2[1] = canvas.loadResourceImage("/muibg.dat", 4266, 973);
					canvas.backgroundImages3[0] = canvas.loadResourceImage("/muib.dat", 618, 729);
				}
				break;
			case 2:
				if (canvas.cornerImages2[0] == null) {
					canvas.cornerImages2[0] = canvas.loadResourceImage("/muibg.dat", 5239, 1675);
					canvas.cornerImages2[1] = canvas.loadResourceImage("/muibg.dat", 6914, 1088);
					canvas.backgroundImages3[0] = canvas.loadResourceImage("/muib.dat", 1347, 637);
				}
		}

	}

	private void loadCtImages() {
		this.ctImages = this.ensureImageArray(this.ctImages, 4);
		this.loadImageSet((new StringBuffer()).append(this.languageDirs[this.languageIndex2]).append("ct/ct").toString(),
				this.ctImages);
	}

	private void loadGbgImages() {
		this.backgroundTiles = this.ensureImageArray(this.backgroundTiles, 13);
		this.loadImageSet("/gbg0", this.backgroundTiles);
	}

	private void loadJumpEffectImages() {
		// Creates the array only on the first call. Later calls keep the frames already loaded.
		if (this.guardEffects == null) {
			this.guardEffects = this.ensureImageArray(this.guardEffects, 4);
		}

		try {
			for (int i = 0; i < 4; ++i) {
				// Only empty slots are loaded, so a later call retries the frames that failed
				// before without decoding the others again.
				if (this.guardEffects[i] == null) {
					this.guardEffects[i] = Image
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
		this.hitEffects = this.ensureImageArray(this.hitEffects, 4);

		try {
			for (int i = 0; i < 4; ++i) {
				this.hitEffects[i] = Image
						.createImage((new StringBuffer()).append("/pb/csjl/img_char_skill_jump_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill0Images() {
		this.actionFrames0 = this.ensureImageArray(this.actionFrames0, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.actionFrames0[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill0l/img_char_skill_0_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill1Images() {
		this.actionFrames1 = this.ensureImageArray(this.actionFrames1, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.actionFrames1[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill1l/img_char_skill_1_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill2Images() {
		this.actionFrames2 = this.ensureImageArray(this.actionFrames2, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.actionFrames2[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill2l/img_char_skill_2_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill3Images() {
		this.actionFrames3 = this.ensureImageArray(this.actionFrames3, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.actionFrames3[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill3l/img_char_skill_3_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill4Images() {
		this.actionFrames4 = this.ensureImageArray(this.actionFrames4, 8);

		try {
			for (int i = 0; i < 8; ++i) {
				this.actionFrames4[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill4l/img_char_skill_4_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill5Images() {
		this.actionFrames5 = this.ensureImageArray(this.actionFrames5, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.actionFrames5[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill5l/img_char_skill_5_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill6Images() {
		this.actionFrames6 = this.ensureImageArray(this.actionFrames6, 7);

		try {
			for (int i = 0; i < 7; ++i) {
				this.actionFrames6[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill6l/img_char_skill_6_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill9Images() {
		this.actionFrames9 = this.ensureImageArray(this.actionFrames9, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.actionFrames9[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill9l/img_char_skill_9_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill10Images() {
		this.actionFrames10 = this.ensureImageArray(this.actionFrames10, 9);

		try {
			for (int i = 0; i < 9; ++i) {
				this.actionFrames10[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill10l/img_char_skill_10_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill11Images() {
		this.actionFrames11 = this.ensureImageArray(this.actionFrames11, 11);

		try {
			for (int i = 0; i < 11; ++i) {
				this.actionFrames11[i] = Image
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
		this.actionFrames23 = this.ensureImageArray(this.actionFrames23, 22);

		try {
			for (int i = 0; i < 6; ++i) {
				(this.actionFrames23)[i + 10] = Image
						.createImage((new StringBuffer()).append("/pb/skill23l/img_char_skill_23_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill27Images() {
		// The array has 18 slots. Files 0 to 7 go into slots 10 to 17.
		this.actionFrames27 = this.ensureImageArray(this.actionFrames27, 18);

		try {
			for (int i = 0; i < 8; ++i) {
				(this.actionFrames27)[i + 10] = Image
						.createImage((new StringBuffer()).append("/pb/skill27l/img_char_skill_27_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}

	private void loadSkill28Images() {
		// The array has 6 slots, but the loop fills only slots 0 to 4.
		this.actionFrames28 = this.ensureImageArray(this.actionFrames28, 6);

		try {
			for (int i = 0; i < 5; ++i) {
				this.actionFrames28[i] = Image
						.createImage((new StringBuffer()).append("/pb/skill28l/img_char_skill_28_l_").append(i)
								.append(".png").toString());
			}
		} catch (Exception e) {
			;
		}

	}
}

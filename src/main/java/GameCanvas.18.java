import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * This is the game screen canvas. It loads its images per screen into arrays, and the release
 * methods null those entries out again.
 */
public final class GameCanvas extends Canvas
    implements Runnable
{

    private Font font;
    private XSports sports;
    private Player player;
    private int counter;
    private Graphics graphics;
    private Random random;
    private byte mode;
    private static String addGmgProperty;
    private static String gmgImageFormat;
    private static int imageCount;

    private Image cursorImage;
    private Image arrowRight;
    private Image arrowLeft;
    private Image gmgImages[];
    /**
     * Font constants: 64 is FACE_PROPORTIONAL, 1 is STYLE_BOLD and 8 is SIZE_SMALL.
     */
    private Font smallFont = Font.getFont(64, 1, 8);
    /**
     * languageIndex2 indexes this array, so it must be 0, 1 or 2 wherever a path is built.
     */
    private String languageDirs[] = {
        "english/", "france/", "spanish/"
    };
    private boolean pressed[];
    private byte languageIndex2;
    private int screenHeight;
    private int baseTime;
    private byte prevState;
    private int animCounter;
    private int cursorX2;
    private int pendingHint;
    private int scrollX;
    private int bonus;
    private int bonusPoints;
    private int comboStartY;
    private byte phase;
    private byte subState2;
    private byte bodyState;
    private boolean isSlow;
    private boolean bonusUnlocked;
    private boolean gameOver;
    private boolean hasItem;
    private byte level2;
    private byte colIndex;
    private byte barRow;
    private int alphaTimer;
    private int animationStep;
    private Image spriteFrames[];
    private Image laneImages[];
    private Image flipFrames[];
    private Image backgroundImages2[];
    private Image bonusFrames[];
    private Image backgroundImages3[];
    private Image cornerImages2[];
    private Image bgImages[];
    private Image handFrames[];
    private Image clipForwardFrames[];
    private Image clipBackFrames[];
    private Image cheerFrames[];
    private Image fallBackLeftFrames[];
    private Image fallFrames[];
    private Image fall1Frames[];
    private Image fall1BackFrames[];
    private Image cloudFrames[];
    private Image jumpFrames[];
    private Image kickFrames[];
    private Image kickBackFrames[];
    private Image idleFrames[];
    private Image ballFrames[];
    private Image guardEffects[];
    private Image hitEffects[];
    private Image actionFrames0[];
    private Image actionFrames1[];
    private Image actionFrames2[];
    private Image actionFrames3[];
    private Image actionFrames4[];
    private Image actionFrames5[];
    private Image actionFrames6[];
    private Image actionFrames7[];
    private Image actionFrames8[];
    private Image actionFrames9[];
    private Image actionFrames10[];
    private Image actionFrames11[];
    private Image actionFrames12[];
    private Image actionFrames13[];
    private Image actionFrames14[];
    private Image actionFrames15[];
    private Image actionFrames16[];
    private Image actionFrames17[];
    private Image actionFrames18[];
    private Image actionFrames19[];
    private Image levelImages[];
    private Image actionFrames20[];
    private Image actionFrames21[];
    private Image actionFrames22[];
    private Image levelImages2[];
    private Image actionFrames23[];
    private Image actionFrames24[];
    private Image actionFrames25[];
    private Image actionFrames26[];
    private Image actionFrames27[];
    private Image actionFrames28[];
    private Image effectImages[];
    private Image effectImages2[];
    private Image extraFrames[];
    private Image buttonImages2[];
    private Image effectImages3[];
    private Image boardIcons[];
    private Image amateurIcons[];
    private Image alertImages[];
    private Image backgroundTiles[];
    private Image boxImages[];
    private Image barImages[];
    private Image numberImages[];
    private Image coinFrames[];
    private Image buttonImages[];
    private Image arrowImages[];
    private int fontLineHeight;
    private Image arrowImages3[];
    private Image bonusImages2[];
    private Image arrowImages4[];
    private Image buttonImages3[];
    private Image buttonImages6[];
    private Image buttonFramesA[];
    private Image buttonFramesB[];
    private Image buttonImages4[];
    private Image bannerImages[];
    private Image arrowFrames[];
    private Image cardImages[];
    private Timer animationTimer;
    private RefreshTask animationTask;
    private int animValue = 100;
    private Image bannerAltFrames[];
    private Image bubbleFrames[];
    private Image buttonImages5[];
    private Image logoSmallImage;
    private Image arrowImages5[];
    
    private String coinNames[][];


    private void loadGoalScoreImage()
    {
        arrowImages3 = ensureImageArray(arrowImages3, 1);
        try
        {
            arrowImages3[0] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("img_goal_score_str_0.png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    private void loadReturnImages()
    {
        arrowImages4 = ensureImageArray(arrowImages4, 1);
        loadImageSequence(arrowImages4, (new StringBuffer()).append(languageDirs[languageIndex2]).append("img_return_str_").toString());
    }
    
    private void initCoinNames()
    {
    	System.out.println((new StringBuffer()).append("Coin Coin Coin ==").append(languageIndex2).toString());
        // There are 11 rows, but only the row for the current languageIndex2 is filled. Other rows
        // stay null until this runs with that index.
        coinNames = new String[11][10];
        String as[] = {
            "150", "300", "500", "1000", "100", "250", "450", "1000", "200", "100"
        };
        // Index 0 gives "Coin", 1 gives "Piece", and anything else gives "Moneda". The ten amounts
        // in as are appended in order.
        String s = languageIndex2 != 0 ? languageIndex2 != 1 ? "Moneda" : "Piece" : "Coin";
        for(byte byte0 = 0; byte0 < 10; byte0++)
            coinNames[languageIndex2][byte0] = (new StringBuffer()).append(s).append(" ").append(as[byte0]).toString();

    }

    private void loadMenuImages()
    {
        loadGradeImages();
        // prepareMenu(0) is skipped when prevState is 17.
        if(prevState != 17)
            prepareMenu(0);
        loadReturnImages();
        loadPlayImages();
        loadWinsImages();
        loadTopTitleImage(10);
        try
        {
            arrowLeft = Image.createImage((new StringBuffer()).append("/gmg/").append("arrow_l.png").toString());
            arrowRight = Image.createImage((new StringBuffer()).append("/gmg/").append("arrow_r.png").toString());
            System.out.println(imageCount);
            // gmgImages must already have at least imageCount slots. Each image has its own catch,
            // so one missing file skips only that slot. A failure loading either arrow skips every
            // gmg image.
            for(int i = 0; i < imageCount; i++)
                try
                {
                    System.out.println(gmgImageFormat);
                    gmgImages[i] = Image.createImage((new StringBuffer()).append("/gmg/").append("gmgimg").append(i + 1).append(".").append(gmgImageFormat).toString());
                }
                catch(Exception exception) { }

        }
        catch(Exception exception1) { }
        try
        {
            Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("img_top_title_str_10.png").toString());
        }
        catch(Exception exception2) { }
    }

    private void loadPlayImages()
    {
        buttonFramesA = ensureImageArray(buttonFramesA, 1);
        loadImageSequence(buttonFramesA, (new StringBuffer()).append(languageDirs[languageIndex2]).append("img_play_str_").toString());
    }

    private void loadWinsImages()
    {
        buttonFramesB = ensureImageArray(buttonFramesB, 1);
        loadImageSequence(buttonFramesB, (new StringBuffer()).append(languageDirs[languageIndex2]).append("img_wins_str_").toString());
    }

    private void loadYesNoImages()
    {
        buttonImages4 = ensureImageArray(buttonImages4, 2);
        loadImageSequence(buttonImages4, (new StringBuffer()).append(languageDirs[languageIndex2]).append("img_yes_no_str_").toString());
    }

    private void loadItemImages2()
    {
        int i = 0;
        int j = 0;
        // Ten slots hold groups of 4, 4 and 2, with j running across all groups. The first missing
        // file stops the load and leaves later slots unchanged.
        arrowFrames = ensureImageArray(arrowFrames, 10);
        cardImages = ensureImageArray(cardImages, 10);
        try
        {
            for(i = 0; i < 4; i++)
            {
                arrowFrames[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemn/item_name_0_").append(i).append(".png").toString());
                cardImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemf/item_fuc_0_").append(i).append(".png").toString());
                j++;
            }

            for(i = 0; i < 4; i++)
            {
                arrowFrames[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemn/item_name_1_").append(i).append(".png").toString());
                cardImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemf/item_fuc_1_").append(i).append(".png").toString());
                j++;
            }

            for(i = 0; i < 2; i++)
            {
                arrowFrames[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemn/item_name_2_").append(i).append(".png").toString());
                cardImages[j] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("itemf/item_fuc_2_").append(i).append(".png").toString());
                j++;
            }

        }
        catch(IOException ioexception) { return; }
    }

    private void checkStateSix(){
        if(subState2 ==6){
            loadSkillFrames(bodyState);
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

    private void releaseLevelImages()
    {
        clearImages(hitEffects);
        clearImages(ballFrames);
        clearImages(guardEffects);
        clearImages(actionFrames0);
        clearImages(actionFrames1);
        clearImages(actionFrames2);
        clearImages(actionFrames3);
        clearImages(actionFrames4);
        clearImages(actionFrames5);
        clearImages(actionFrames6);
        clearImages(actionFrames7);
        clearImages(actionFrames8);
        clearImages(actionFrames9);
        clearImages(actionFrames10);
        clearImages(actionFrames11);
        clearImages(actionFrames12);
        clearImages(actionFrames13);
        clearImages(actionFrames14);
        clearImages(actionFrames15);
        clearImages(actionFrames16);
        clearImages(actionFrames17);
        clearImages(actionFrames18);
        clearImages(actionFrames19);
        clearImages(levelImages);
        clearImages(actionFrames20);
        clearImages(actionFrames21);
        clearImages(actionFrames22);
        clearImages(levelImages2);
        clearImages(actionFrames23);
        clearImages(actionFrames24);
        clearImages(actionFrames25);
        clearImages(actionFrames26);
        clearImages(actionFrames27);
        clearImages(actionFrames28);
    }

    private void releaseAllImages()
    {
        clearImages(bgImages);
        clearImages(backgroundTiles);

        clearImages(clipForwardFrames);
        clearImages(clipBackFrames);
        clearImages(jumpFrames);
        clearImages(kickFrames);
        clearImages(kickBackFrames);
        clearImages(idleFrames);

        clearImages(cheerFrames);
        clearImages(fallBackLeftFrames);
        clearImages(fallFrames);
        clearImages(fall1Frames);
        clearImages(fall1BackFrames);
        clearImages(cloudFrames);

        clearImages(effectImages);
        clearImages(effectImages2);
        clearImages(extraFrames);
        clearImages(buttonImages2);

        releaseArrowImages();
        clearImages(alertImages);

        clearImages(handFrames);

        clearImages(coinFrames);

        clearImages(spriteFrames);

        clearImages(boxImages);

        clearImages(barImages);

        clearImages(numberImages);

        clearImages(buttonImages);

        clearImages(arrowImages);

        clearImages(bonusImages2);

        clearImages(bonusImages2);

        releaseLevelImages();

        clearImages(buttonImages5);

        clearImages(alertImages);
    }

    private void releaseHudImages()
    {
        // Phase 0 frees flipFrames and any other phase frees laneImages. Both sets are never freed
        // by this call.
        if(phase == 0)
            clearImages(flipFrames);
        else
            clearImages(laneImages);

        clearImages(backgroundImages2);
        clearImages(buttonImages5);
    }

    private void releaseArrowImages()
    {
        clearImages(effectImages3);
        clearImages(boardIcons);
        clearImages(amateurIcons);
    }

    private void releaseMenuImages()
    {
        clearImages(bonusFrames);
        clearImages(cornerImages2);
        clearImages(backgroundImages3);
    }

    private void releaseItemImages()
    {
        clearImages(arrowFrames);
        clearImages(cardImages);
    }

    private void vibrate2(int loops)
    {
        // Vibration happens only while isSlow is set, and any device error is ignored.
        if(isSlow)
        {
            try
            {
                Display.getDisplay(sports).vibrate(loops);
            }
            catch(Exception exception) { return; }
        }
    }


    private void playMidi(String fileName, int mode)
    {
        VolumeControl vc = null;
        // The previous player is always stopped first, so at most one is kept. That happens even
        // when bonusUnlocked is false and nothing new starts.
        stopMusic();
        if(bonusUnlocked)
            try
            {
                InputStream resourceAsStream = getClass().getResourceAsStream(fileName);
                player = Manager.createPlayer(resourceAsStream, "audio/midi");
                // A loop count of -1 repeats forever. A count of 0 makes the player throw, which
                // the catch below swallows, so no music plays.
                player.setLoopCount(mode);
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
                    if(player.getState() == 400)
                        player.stop();
                    if(player.getState() != 0)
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
    private static int readInt(byte data[], int i)
    {
        int rc = 0;
        for(int j = 0; j < 4; j++)
            rc += (data[j + i] & 255) << (3 - j << 3);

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
        // Any running timer is cancelled before a new one is made, so only one RefreshTask is ever
        // scheduled. It first runs at once, then every interval milliseconds.
        if(animationTimer != null)
            stopTimer();
        animationTimer = new Timer();
        animationTask = new RefreshTask(this);
        animationTimer.schedule(animationTask, 0L, interval);
    }

    private void stopTimer()
    {
        if(animationTimer != null)
        {
            animationTimer.cancel();
            animationTimer = null;
            animationTask = null;
        }
    }

    public final void tick()
    {
        alphaTimer++;
    }

    private void advanceTurn()
    {
        // In phase 0 the turn never advances, so the wrap below only happens in other phases.
        if(phase != 0)
            level2++;
        colIndex = level2;
        if(level2 == 4)
        {
            level2 = 0;
            colIndex = level2;
            // When level2 wraps from 4 to 0, the first of the four pressed flags still false is
            // set. Setting the fourth flag also ends the game, adds to bonusPoints and
            // comboStartY, and picks barRow in 0..7. If all four are already set, only the wrap
            // and the animValue reset happen.
            for(int i = 0; i < 4; i++)
            {
                if(pressed[i])
                    continue;
                pressed[i] = true;
                hasItem = true;
                if(i == 3)
                {
                    clearVisited();
                    gameOver = true;
                    bonusPoints++;
                    comboStartY++;
                    barRow = (byte)randomInt(8);
                }
                break;
            }

            animValue = 100;
            return;
        }
    }

    private void loadSkillIcons2()
    {
        bannerAltFrames = ensureImageArray(bannerAltFrames, 3);
        loadImageSet("/pb/skillicon/skillicon", bannerAltFrames);
    }

    private void loadNextButton()
    {
        // The button image is read once and kept until released. Later calls do nothing while slot
        // 0 is set.
        if(buttonImages5 == null)
            buttonImages5 = ensureImageArray(buttonImages5, 1);
        try
        {
            if(buttonImages5[0] == null)
                buttonImages5[0] = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("Next.png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    private void loadTutorialImage(int index)
    {
        // The old image is dropped first, so a failed load leaves null rather than the previous
        // tutorial.
        logoSmallImage = null;
        try
        {
            logoSmallImage = Image.createImage((new StringBuffer()).append("/").append(languageDirs[languageIndex2]).append("tutostr/t").append(index).append(".png").toString());
            return;
        }
        catch(Exception exception) { return; }
    }

    // Draws text wrapped at maxWidth; '#' forces a line break.
    private void drawWrappedText(String text, int x, int y, int maxWidth, int anchor)
    {
        if(languageIndex2 == 999)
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
                    yOffsetLine += fontLineHeight;
                    yOffset = wordbreak;
                } else
                if(lineWidth > maxWidth)
                {
                    if(yOffset != wordbreak)
                        graphics.drawString(text.substring(wordbreak + 1, yOffset), x, yOffsetLine, anchor);
                    lineWidth = 0;
                    yOffsetLine += fontLineHeight;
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
                    yOffsetLine += fontLineHeight;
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
                    yOffsetLine += fontLineHeight;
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
        if(languageIndex2 == 999)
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
                    ch += fontLineHeight;
                } else
                if(lineWidth > 200)
                {
                    lineWidth = 0;
                    ch += fontLineHeight;
                }
                wordbreak--;
            } while(true);
            if(wordbreak == -1)
                ch += fontLineHeight;
            // This draws at x = 129, with width 200 and anchor 17, whatever x, y, maxWidth and
            // anchor were passed. The top is 225 minus half the measured height minus 3. With
            // fontLineHeight 20 and two lines, ch ends at 265, so the text starts at 225 - 20 - 3
            // = 202.
            drawWrappedText(text, 129, 225 - (ch - 225) / 2 - 3, 200, 17);
        } else
        {
            int i = 0;
            int length = text.length();
            // ch starts at 225 and gains fontLineHeight for each '#' and each time the width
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
                    ch += fontLineHeight;
                } else
                if(lineWidth > 200)
                {
                    lineWidth = 0;
                    ch += fontLineHeight;
                }
                i++;
            } while(true);
            if(i == length)
                ch += fontLineHeight;
            drawWrappedText(text, 129, 225 - (ch - 225) / 2 - 3, 200, 17);
        }
    }

}

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window, with the README's device and JAD and an
 * in-memory record store, and drives the shown GameCanvas as a player does: keys through
 * keyPressed, time through the game's own thread and timers.
 */
final class GameDriver {
    static final int OK = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, BACK = -16;

    final MIDlet midlet;
    final GameCanvas canvas;

    private GameDriver(MIDlet midlet, GameCanvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
    }

    /** Starts the MIDlet with the README's JAD and a new, empty record store. */
    static GameDriver start() throws Exception {
        return start("XSports.jad");
    }

    static GameDriver start(String jad) throws Exception {
        // The canvas's loop runs until its thread field is cleared, so an earlier test's game is
        // stopped here or it would keep running beside the new one.
        if (last != null)
            last.stopLoop();
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device",
                "device/device.xml", "XSports", "--propertiesjad", jad});
        return shown(old);
    }

    /** Ends this MIDlet and starts it again in the same emulator, on the same record store. */
    GameDriver restart() throws Exception {
        stopLoop();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return shown(midlet);
    }

    /** Start, English, the given sound answer (OK or RIGHT_SOFT), title: the main menu. */
    static GameDriver toMenu(boolean sound) throws Exception {
        return start().throughStart(sound);
    }

    GameDriver throughStart(boolean sound) throws Exception {
        // the loop's first pass consumes the field's initial key; a key pressed during it is lost
        waitUntil(() -> num("keyCode") == 300, 10000);
        key(OK).waitState(-2);
        waitUntil(() -> num("logoPhase") == 4, 20000);
        key(sound ? OK : RIGHT_SOFT).waitState(0);
        return key(OK).waitState(2);
    }

    boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    private static GameDriver last;

    private static GameDriver shown(MIDlet old) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        while (midlet == old && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            midlet = MIDletBridge.getCurrentMIDlet();
        }
        while (System.currentTimeMillis() < end) {
            Displayable shown = Display.getDisplay(midlet).getCurrent();
            if (shown instanceof GameCanvas)
                return last = new GameDriver(midlet, (GameCanvas) shown);
            Thread.sleep(20);
        }
        throw new AssertionError("the game canvas was not shown");
    }

    /** Presses one key and waits until the game loop has taken it. */
    GameDriver key(int code) throws Exception {
        canvas.keyPressed(code);
        waitUntil(() -> ((Number) get("keyCode")).intValue() == 300, 15000);
        return this;
    }

    GameDriver keys(int... codes) throws Exception {
        for (int code : codes)
            key(code);
        return this;
    }

    Object get(String field) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(canvas);
    }

    int num(String field) throws Exception {
        Object v = get(field);
        return v instanceof Boolean ? (((Boolean) v) ? 1 : 0) : ((Number) v).intValue();
    }

    void set(String field, Object value) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(canvas, value);
    }

    /** Ends the game loop, so rule tests can call the handlers with no frame moving on. */
    GameDriver stopLoop() throws Exception {
        set("gameThread", null);
        Thread.sleep(500);
        return this;
    }

    Object call(String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : GameCanvas.class.getDeclaredMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(canvas, args);
            }
        throw new NoSuchMethodException(method);
    }

    /** Paints one frame and returns, in order, each string and image drawn followed by its y. */
    List<Object> paint() {
        List<Object> drawn = new ArrayList<>();
        canvas.paint(new Graphics() {
            // the base class reports these as unimplemented; a frame's record needs none of them
            @Override
            public void setFont(javax.microedition.lcdui.Font font) {}

            @Override
            public void setColor(int rgb) {}

            @Override
            public void setClip(int x, int y, int width, int height) {}

            @Override
            public void fillRect(int x, int y, int width, int height) {}

            @Override
            public void drawString(String text, int x, int y, int anchor) {
                drawn.add(text);
                drawn.add(y);
            }

            @Override
            public void drawImage(Image image, int x, int y, int anchor) {
                drawn.add(image);
                drawn.add(y);
            }
        });
        return drawn;
    }

    /** The y at which a paint's list drew the given string or image first. */
    static int yOf(List<Object> drawn, Object item) {
        int i = drawn.indexOf(item);
        if (i < 0)
            throw new AssertionError(item + " was not drawn");
        return (Integer) drawn.get(i + 1);
    }

    int state() throws Exception {
        return num("gameState");
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitUntil(Check check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    GameDriver waitState(int state) throws Exception {
        waitUntil(() -> state() == state, 10000);
        return this;
    }
}

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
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

    /** Starts a new MIDlet; the record store of an earlier start in this JVM is kept. */
    static GameDriver start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device",
                "org/microemu/device/large/device.xml", "XSports", "--propertiesjad", "XSports.jad"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Displayable shown = Display.getDisplay(midlet).getCurrent();
            if (shown instanceof GameCanvas)
                return new GameDriver(midlet, (GameCanvas) shown);
            Thread.sleep(20);
        }
        throw new AssertionError("the game canvas was not shown");
    }

    /** Presses one key and waits until the game loop has taken it. */
    GameDriver key(int code) throws Exception {
        canvas.keyPressed(code);
        waitUntil(() -> ((Number) get("keyCode")).intValue() == 300, 3000);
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

    int state() throws Exception {
        return num("totalState");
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

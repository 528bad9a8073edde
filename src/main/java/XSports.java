/*
 * Entry point that builds the game canvas once in the constructor, shows it each time the app
 * starts, and on exit reports itself destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XSports extends MIDlet {

    private Display display;
    private GameCanvas gameScreen;

    public XSports() {
        gameScreen = new GameCanvas(this);
    }

    public void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(gameScreen);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}

    public void exit() {
        // Runs cleanup before notifyDestroyed, since the platform does not call destroyApp after
        // that.
        destroyApp(false);
        notifyDestroyed();
    }
}

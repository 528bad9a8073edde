import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;

public class StartTest {

    /** Start, choose English, answer the sound prompt, leave the title: the main menu is shown. */
    @Test
    public void startReachesTheMainMenu() throws Exception {
        GameDriver game = GameDriver.start();
        assertEquals(-3, game.state());
        game.throughStart(true);
        assertEquals(0, game.num("mainMenuIndex"));
    }

    /** The start's device sends the game's back key, -16, from the PC's Backspace. */
    @Test
    public void startDeviceHasTheBackKey() throws Exception {
        GameDriver.start();
        boolean found = false;
        for (Object button : DeviceFactory.getDevice().getButtons())
            found |= ((J2SEButton) button).getKeyCode() == -16 && ((J2SEButton) button).getKeyboardKey() == KeyEvent.VK_BACK_SPACE;
        assertTrue(found);
    }
}

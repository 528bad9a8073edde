/*
 * Timer callback that advances the owning canvas by one frame each tick unless exit was requested.
 */
import java.util.TimerTask;

public final class TickTask extends TimerTask {

    private GameCanvas owner;

    public TickTask(GameCanvas obj) {
        owner = obj;
    }


    public final void run() {
        if (!owner.exitRequested)
            owner.advanceFrame();
    }
}

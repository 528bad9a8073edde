import java.util.TimerTask;

public final class TickTimerTask extends TimerTask {
    private GameCanvas owner;

    public TickTimerTask(GameCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        // Ticks are dropped, not queued, while introActive is true.
        if (!owner.introActive) {
            owner.tick();
        }
    }
}

import java.util.TimerTask;

public final class TickTimerTask extends TimerTask {
    private GameCanvas owner;

    public TickTimerTask(GameCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        // Ticks are dropped, not queued, while interruptPaused is true.
        if (!owner.interruptPaused) {
            owner.tick();
        }
    }
}

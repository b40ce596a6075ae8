package unnamed;

/**
 * A timer for a UI animation: it runs for duration milliseconds from its creation or last reset,
 * at the given speed (time passes speed times as fast; a speed of 0 holds it paused). Subclasses
 * turn the elapsed time into the animation's progress.
 */
public abstract class TimerBase {
    protected final long duration;
    protected final float speed;
    private long startTime;

    protected TimerBase(long duration, float speed) {
        this.duration = duration;
        this.speed = speed;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds of animation time since the start, capped at the duration.
     */
    protected long elapsed() {
        // Scaled by speed, then capped: at speed 2, 300 ms of real time gives 600 ms of animation;
        // at speed 0 it stays 0.
        return Math.min(this.duration, (long) ((System.currentTimeMillis() - this.startTime) * this.speed));
    }

    protected abstract float getProgress();

    public void reset() {
        // Restarts the full duration from now; speed and duration stay as they were.
        this.startTime = System.currentTimeMillis();
    }

    public boolean isFinished() {
        return this.elapsed() >= this.duration;
    }

    public boolean isPaused() {
        return this.speed == 0.0F;
    }
}

package unnamed;

/**
 * Splits real time into game ticks: each updateTimer() counts the whole ticks that have passed
 * since the last call (at most ten) and keeps the fraction towards the next one for drawing.
 */
public class Timer {
    private final float ticksPerSecond;
    private long lastTime = GameContext.getTime();
    /** Whole ticks that passed at the last updateTimer(). */
    public int elapsedTicks;
    /** How far the next tick is, from 0 to 1, for drawing between ticks. */
    public float renderPartialTicks;
    private float elapsedPartialTicks;

    public Timer(float ticksPerSecond) {
        this.ticksPerSecond = ticksPerSecond;
    }

    public void updateTimer() {
        long now = GameContext.getTime();
        // Milliseconds to seconds.
        float passed = (float) (now - this.lastTime) / 1000.0F;
        this.lastTime = now;
        // Clamped to 0..1 s: a clock going backwards adds nothing, and a long stall counts as one
        // second at most.
        passed = Math.max(0.0F, Math.min(1.0F, passed));
        this.elapsedPartialTicks += passed * this.ticksPerSecond;
        // Whole ticks go out and the fraction stays: at 20 ticks/s, 0.125 s adds 2.5, giving 2
        // ticks and keeping 0.5.
        this.elapsedTicks = (int) this.elapsedPartialTicks;
        this.elapsedPartialTicks -= (float) this.elapsedTicks;
        // Capped after the fraction is taken, so ticks over ten are dropped, not carried.
        this.elapsedTicks = Math.min(10, this.elapsedTicks);
        this.renderPartialTicks = this.elapsedPartialTicks;
    }
}

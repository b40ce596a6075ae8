package unnamed;

import java.awt.Color;

/**
 * A repeating fade between two colours over a fixed time: hasCompleted tells (once) that a round
 * has passed and starts the next; getColor gives the colour at the current point of the round,
 * forwards (first to second colour) or backwards.
 */
public class FadeTimer {
    private final long duration;
    private final int fromColor;
    private final int toColor;
    private long start;

    public FadeTimer(long durationMs, int fromColor, int toColor) {
        // The duration is at least 1 ms, so progress never divides by zero.
        this.duration = Math.max(1L, durationMs);
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.start = System.currentTimeMillis();
    }

    /** How far the current round has come, 0 to 1. */
    public float getProgress() {
        // Clamped at 1, so without a hasCompleted call the colour stays at the end of the fade.
        return Math.min(1.0F, (float) (System.currentTimeMillis() - this.start) / (float) this.duration);
    }

    /** True once a round has passed; the next round then starts. */
    public boolean hasCompleted() {
        if (System.currentTimeMillis() - this.start >= this.duration) {
            // The new round starts at this call, not when the old round ended, so a late check
            // lengthens that round.
            this.start = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public Color getColor(boolean forward) {
        float p = this.getProgress();
        if (!forward) {
            p = 1.0F - p;
        }
        // The true flag keeps alpha from the top byte of the packed colour.
        Color from = new Color(this.fromColor, true);
        Color to = new Color(this.toColor, true);
        return new Color(mix(from.getRed(), to.getRed(), p), mix(from.getGreen(), to.getGreen(), p),
                mix(from.getBlue(), to.getBlue(), p), mix(from.getAlpha(), to.getAlpha(), p));
    }

    private static int mix(int from, int to, float p) {
        // Linear per channel. For example, 0 to 255 at p = 0.5 gives 128.
        return Math.round(from + (to - from) * p);
    }
}

package unnamed;

/**
 * Smooths a stream of input steps (mouse movement for the cinematic camera): each call returns a
 * step that eases towards the input, the rest being carried into later calls.
 */
public class SmoothingFilter {
    private float target;
    private float remaining;
    private float last;

    /**
     * Adds the input step and returns the smoothed step; factor sets how fast the output follows.
     */
    public float smooth(float input, float factor) {
        this.target += input;
        // target is the sum of all input and remaining the sum of all output; factor takes that
        // share of the gap. E.g. a first input of 10 with factor 0.5 gives 5.
        input = (this.target - this.remaining) * factor;
        this.last += (input - this.last) * 0.5F;
        // The step is held to the running value last in its direction, so in that example the
        // output is 2.5, not 5.
        if (input > 0.0F && input > this.last || input < 0.0F && input < this.last) {
            input = this.last;
        }
        this.remaining += input;
        return input;
    }

    public void reset() {
        this.target = 0.0F;
        this.remaining = 0.0F;
        this.last = 0.0F;
    }
}

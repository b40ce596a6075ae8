/*
 * Reports progress as the remaining fraction of duration, 1 at start and 0 once elapsed reaches
 * duration, with speed defaulting to 1.
 */
package unnamed;

public class SeededRandom extends TimerBase {
    public SeededRandom(long duration) {
        super(duration, 1f);
    }

    public SeededRandom(long duration, float speed) {
        super(duration, speed);
    }

    @Override
    protected float getProgress() {
        return (float)(duration - elapsed()) / duration;
    }
}

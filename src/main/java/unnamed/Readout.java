package unnamed;

/**
 * A value read out of the game each tick, as text (see ChangeListener).
 */
public interface Readout {
    /**
     * Called every tick, so it should be cheap. Equal text means no change.
     */
    String read();
}

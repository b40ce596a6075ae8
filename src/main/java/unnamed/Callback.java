package unnamed;

/**
 * Told of each event once a Tracker has applied it.
 */
public interface Callback {
    /**
     * Called once for each event, after the Tracker has applied it.
     */
    void onApplied(Event event);
}

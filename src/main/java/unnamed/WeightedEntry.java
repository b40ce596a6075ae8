package unnamed;

/**
 * One choice in a weighted sound pool: its weight and the sound it gives (an Anchor2).
 */
public interface WeightedEntry {
    int getWeight();

    /**
     * Typed as Object, so callers must cast the value.
     */
    Object getValue();
}

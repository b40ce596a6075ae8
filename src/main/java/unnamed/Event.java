package unnamed;

/**
 * Something that happened in a world and is applied to it when its Tracker is processed.
 */
public interface Event {
    /**
     * Receives the server-side world, and the event changes that world itself.
     */
    void apply(ServerWorld world);
}

package unnamed;

/**
 * Told of each event as it happens (see ListenerProxy, ValueHolder).
 */
public interface Listener {
    void track(Event event);
}

package unnamed;

/**
 * Which end of a websocket connection a protocol handler works for.
 */
public enum Side {
    /**
     * These two values are the only ends a handler can work for.
     */
    CLIENT, SERVER
}

package unnamed;

/**
 * The phase a connection is in; the handshake's next-state field selects STATUS (1) or LOGIN (2).
 */
public enum ConnectionState {
    /**
     * HANDSHAKING's -1 is outside the 1 and 2 that the handshake can ask for.
     */
    HANDSHAKING(-1),
    PLAY(0),
    STATUS(1),
    LOGIN(2);

    private final int id;

    ConnectionState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ConnectionState getById(int id) {
        for (ConnectionState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        // An id with no state gives null, so callers must check the result.
        return null;
    }
}

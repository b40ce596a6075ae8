package unnamed;

/**
 * The protocol a websocket connection speaks (its framing and handshake), for one side.
 */
public interface Handler {
    /**
     * The side of the connection this protocol is spoken for.
     */
    Side getSide();
}

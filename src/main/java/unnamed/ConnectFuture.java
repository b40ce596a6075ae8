package unnamed;

/**
 * A websocket connection as its creator holds it: open until closed.
 */
public interface ConnectFuture {
    /**
     * Whether the connection is still open; close ends it.
     */
    boolean isOpen();

    void close();
}

package unnamed;

import java.nio.ByteBuffer;

/**
 * Told of what happens on a websocket connection: opened, data received, closed.
 */
public interface Endpoint {
    /**
     * Each call gets the connection the event happened on.
     */
    void onOpen(ConnectFuture connection);

    void onMessage(ConnectFuture connection, ByteBuffer data);

    void onClose(ConnectFuture connection, String reason);
}

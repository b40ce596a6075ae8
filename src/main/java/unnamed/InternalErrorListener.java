package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

/** Once the disconnect packet for an internal error is written, closes the connection. */
class InternalErrorListener implements GenericFutureListener {
    final NetworkManager owner;
    final PacketHandler2 connection;
    final Component message;

    InternalErrorListener(NetworkManager owner, PacketHandler2 connection, Component message) {
        this.owner = owner;
        this.connection = connection;
        this.message = message;
    }

    /**
     * The future's outcome is never checked, so the channel closes once the write ends, whether or
     * not it succeeded.
     */
    public void operationComplete(Future future) {
        connection.closeChannel(message);
    }
}

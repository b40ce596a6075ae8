package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One websocket connection: the buffers waiting to go out (yTile, also named bufferQueue), the
 * protocol handler it speaks (its owner) and whether it is open. Closing tells the endpoint.
 */
public class ConnectionHandler implements PacketResponse {
    /** Buffers queued for sending, oldest first (see ByteChannelUtil.flushOutput). */
    public final BlockingQueue<ByteBuffer> yTile = new LinkedBlockingQueue<ByteBuffer>();
    /** The same queue, under the name the writer thread uses (see SocketWriteTask). */
    public final BlockingQueue<ByteBuffer> bufferQueue = this.yTile;
    private final Endpoint endpoint;
    private final Handler owner;
    private volatile boolean open = true;
    /** Set once a close was asked for: the connection ends when the queue has drained. */
    private volatile boolean closing;

    public ConnectionHandler(Endpoint endpoint, Handler owner) {
        this.endpoint = endpoint;
        this.owner = owner;
    }

    /**
     * A connection that may speak any of the handlers, in order of preference. There is no
     * handshake here to choose among them, so it speaks the first (none for an empty list).
     */
    public ConnectionHandler(Endpoint endpoint, java.util.List handlers) {
        this(endpoint, handlers == null || handlers.isEmpty() ? null : (Handler) handlers.get(0));
    }

    public Handler getOwner() {
        return this.owner;
    }

    /** Queues a buffer for sending; ignored once the connection is closed or closing. */
    public void send(ByteBuffer buffer) {
        if (this.open && !this.closing) {
            this.yTile.add(buffer);
        }
    }

    /** Hands received data to the endpoint. */
    public void receive(ByteBuffer data) {
        if (this.open && this.endpoint != null) {
            this.endpoint.onMessage(this, data);
        }
    }

    /** True while a close waits for the queue to drain (then the server side ends it). */
    public boolean isConnected() {
        return this.open && this.closing;
    }

    public boolean isOpen() {
        return this.open;
    }

    /** Asks to close once what is queued has been sent (see flush). */
    public void close() {
        if (this.open) {
            this.closing = true;
            // With nothing queued there is nothing to drain, so the connection ends at once.
            if (this.yTile.isEmpty()) {
                this.flush();
            }
        }
    }

    /** Ends the connection now and tells the endpoint. */
    public void flush() {
        if (this.open) {
            // open is cleared first, so a later flush or close does nothing more and the endpoint
            // is not told twice by this path.
            this.open = false;
            // Buffers still queued are dropped, not sent.
            this.yTile.clear();
            if (this.endpoint != null) {
                this.endpoint.onClose(this, "closed");
            }
        }
    }
}

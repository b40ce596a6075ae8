package unnamed;

import java.io.IOException;

/**
 * A game packet: its fields are written to and read from a PacketBuffer in one fixed order, and
 * handle passes the packet to the listener of the connection's current state.
 */
public abstract class Packet
{
    /**
     * Must consume exactly the bytes write produced; PacketDecoder rejects a packet with bytes
     * left over.
     */
    public abstract void read(PacketBuffer buf) throws IOException;

    public abstract void write(PacketBuffer buf) throws IOException;

    public abstract void handle(PacketListener listener);

    /**
     * True for packets the connection handles at once on the network thread instead of queueing
     * them for the next tick.
     */
    public boolean isPriority()
    {
        // Priority packets are handled on the netty thread, so their handling must not rely on the
        // game thread.
        return false;
    }

    /**
     * The packet's fields for logs; the plain class name where a packet gives no details.
     */
    public String describe()
    {
        return getClass().getSimpleName();
    }
}

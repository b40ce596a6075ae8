package unnamed;

/**
 * Asks a server in the STATUS state for its status (PingRequest is the answer); carries no fields.
 */
public class StatusRequestPacket extends Packet
{
    /**
     * The packet has no body, so nothing is read or written.
     */
    @Override
    public void read(PacketBuffer buf)
    {
    }

    @Override
    public void write(PacketBuffer buf)
    {
    }

    /**
     * The listener must be a StatusNetHandler, or the cast throws.
     */
    @Override
    public void handle(PacketListener listener)
    {
        ((StatusNetHandler) listener).handle(this);
    }
}

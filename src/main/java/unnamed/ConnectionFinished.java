package unnamed;

/**
 * The server's answer to a StatusPacket: the same time back, after which the ping is finished.
 */
public class ConnectionFinished extends StatusPacket
{
    public ConnectionFinished()
    {
    }

    public ConnectionFinished(long time)
    {
        super(time);
    }

    /**
     * Only a PacketListener2 can take this packet; any other listener fails the cast.
     */
    @Override
    public void handle(PacketListener listener)
    {
        ((PacketListener2) listener).handle(this);
    }
}

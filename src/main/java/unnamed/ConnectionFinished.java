package unnamed;

/**
 * The server's answer to a StatusPacket: the same time back, after which the ping is finished.
 */
public class ConnectionFinished extends Packet
{
    private long time;

    public ConnectionFinished()
    {
    }

    public ConnectionFinished(long time)
    {
        this.time = time;
    }

    @Override
    public void read(PacketBuffer buf)
    {
        this.time = buf.readLong();
    }

    @Override
    public void write(PacketBuffer buf)
    {
        buf.writeLong(this.time);
    }

    @Override
    public void handle(PacketListener listener)
    {
        ((PacketListener2) listener).handle(this);
    }


    public long getTime()
    {
        return this.time;
    }
}

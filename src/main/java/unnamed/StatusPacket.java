package unnamed;

/**
 * The client's ping in the STATUS state; the server sends its time back in a ConnectionFinished.
 */
public class StatusPacket extends Packet
{
    private long time;

    /**
     * Used when reading: the time stays 0 until read fills it.
     */
    public StatusPacket()
    {
    }

    public StatusPacket(long time)
    {
        this.time = time;
    }

    /**
     * The time is 8 bytes each way and round-trips unchanged.
     */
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

    /**
     * The listener must be a StatusNetHandler, or the cast throws.
     */
    @Override
    public void handle(PacketListener listener)
    {
        ((StatusNetHandler) listener).handle(this);
    }


    public long getTime()
    {
        return this.time;
    }
}

package unnamed;

public class ValuePacket extends Packet
{
    private int value;

    public ValuePacket()
    {
    }

    public ValuePacket(int value)
    {
        this.value = value;
    }

    public void handle(PacketHandler handler)
    {
        handler.handle(this);
    }

    /**
     * The value travels as a single byte, so values outside the byte range do not arrive
     * unchanged.
     */
    @Override
    public void readValue(PacketBuffer2 buffer)
    {
        this.value = buffer.readByte();
    }

    @Override
    public void writeValue(PacketBuffer2 buffer)
    {
        buffer.writeByte(this.value);
    }

    @Override
    public void dispatch(PacketListener listener)
    {
        this.handle((PacketHandler)listener);
    }
}

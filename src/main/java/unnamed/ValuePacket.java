/*
 * Carries one int value between packet buffer and handler, written and read as a single byte.
 */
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

    @Override
    public void read(PacketBuffer buffer)
    {
        this.value = buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeByte(this.value);
    }

    @Override
    public void handle(PacketListener listener)
    {
        // Casts the generic listener to PacketHandler, so any other listener type throws
        // ClassCastException.
        this.handle((PacketHandler)listener);
    }

    public int getValue()
    {
        return this.value;
    }
}

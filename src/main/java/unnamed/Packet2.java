package unnamed;

/**
 * A packet of the add-on's own server connection: its fields are written to and read from a
 * PacketBuffer in one fixed order, and handle passes it to the add-on's ClientPacketHandler.
 */
public abstract class Packet2
{
    public abstract void write(PacketBuffer buf);

    public abstract void read(PacketBuffer buf);

    public abstract void handle(ClientPacketHandler handler);

    /** A byte array as its varint length followed by the bytes. */
    protected static void writeBytes(PacketBuffer buf, byte[] bytes)
    {
        // Example: 3 bytes go out as the one-byte varint 3, then the bytes, four bytes in all.
        buf.writeVarInt(bytes.length);
        buf.getBuf().writeBytes(bytes);
    }

    protected static byte[] readBytes(PacketBuffer buf)
    {
        int length = buf.readVarInt();

        // The length is checked against what is left before allocating, so a bad length can't
        // allocate a huge array.
        if (length < 0 || length > buf.getBuf().readableBytes())
        {
            throw new RuntimeException("Byte array length out of range: " + length);
        }

        byte[] bytes = new byte[length];
        buf.getBuf().readBytes(bytes);
        return bytes;
    }

    /** The bytes still readable in the buffer, without moving its reader index. */
    protected byte[] toBytes(PacketBuffer buf)
    {
        byte[] bytes = new byte[buf.getBuf().readableBytes()];
        // getBytes at readerIndex copies without advancing it, so a later read sees the same
        // bytes.
        buf.getBuf().getBytes(buf.getBuf().readerIndex(), bytes);
        return bytes;
    }
}

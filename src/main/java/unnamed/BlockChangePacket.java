/*
 * Moves three ints, two small ints and a block through the packet buffer. read() takes the fields
 * in the same order write() puts them out, so the two methods must change together. handle()
 * passes the packet to a PacketHandler3 through pickup().
 */
package unnamed;

public class BlockChangePacket extends Packet
{
    private int pickup;
    private int entityInit;
    private int dataValue;
    private int xTile;
    private int yTile;
    private Block zTile;

    public BlockChangePacket() {}

    /**
     * The arguments land in the fields of the same names, except the block, which goes to zTile.
     * The accessors below return these fields under other names.
     */
    public BlockChangePacket(int pickup, int entityInit, int dataValue, Block block, int xTile, int yTile)
    {
        this.pickup = pickup;
        this.entityInit = entityInit;
        this.dataValue = dataValue;
        this.xTile = xTile;
        this.yTile = yTile;
        this.zTile = block;
    }

    /**
     * Reads the raw packet data from the buffer.
     */
    @Override
    public void read(PacketBuffer buffer)
    {
        this.pickup = buffer.readInt();
        // The value goes out as a short, so only a value that fits in 16 bits comes back
        // unchanged.
        this.entityInit = (int)buffer.readShort();
        this.dataValue = buffer.readInt();
        // Both tile values go out as single bytes and come back as unsigned bytes, so only values
        // from 0 to 255 come back unchanged.
        this.xTile = (int)buffer.readUnsignedByte();
        this.yTile = (int)buffer.readUnsignedByte();
        // The 4095 mask keeps the low 12 bits, the same as on write, so an id of 4097 comes back
        // as block 1.
        this.zTile = Block.getBlockById(buffer.readVarInt() & 4095);
    }

    /**
     * Writes the raw packet data to the buffer.
     */
    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeInt(this.pickup);
        buffer.writeShort(this.entityInit);
        buffer.writeInt(this.dataValue);
        buffer.writeByte(this.xTile);
        buffer.writeByte(this.yTile);
        buffer.writeVarInt(Block.getIdFromBlock(this.zTile) & 4095);
    }

    /**
     * Passes this Packet on to the PacketHandler for processing.
     */
    public void pickup(PacketHandler3 handler)
    {
        handler.pickup(this);
    }

    /**
     * Returns the block carried by this packet.
     */
    public Block getBlock()
    {
        return this.zTile;
    }

    /**
     * Returns the first constructor argument, which is stored in pickup.
     */
    public int xTile()
    {
        return this.pickup;
    }

    public int yTile()
    {
        return this.entityInit;
    }

    public int zTile()
    {
        return this.dataValue;
    }

    public int inTile()
    {
        return this.xTile;
    }

    public int EntityAITasks()
    {
        return this.yTile;
    }

    @Override
    public void handle(PacketListener listener)
    {
        // The cast throws ClassCastException if the listener is not a PacketHandler3.
        this.pickup((PacketHandler3)listener);
    }
}

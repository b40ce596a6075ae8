/*
 * Carries a block event over the network. The constructor copies an id, a value and coordinates
 * scaled into 1/32 fixed point, read and write serialize them in one fixed order, and handle
 * passes the packet to a PacketHandler3.
 */
package unnamed;

public class BlockActionPacket extends Packet{
	private int id;
	private int posX;
	private int posY;
	private int posZ;
	private int value;
	
	public BlockActionPacket()
	{
	}
    
    public BlockActionPacket(BlockEvent blockEvent)
    {
        id = blockEvent.getId();
        // Coordinates are stored as floored multiples of 1/32, so x = 1.5 becomes 48 and x = -0.01
        // becomes floor(-0.32) = -1.
        posX = MathHelper.floor(blockEvent.x * 32);
        posY = MathHelper.floor(blockEvent.y * 32);
        posZ = MathHelper.floor(blockEvent.z * 32);
        value = blockEvent.getValue();
    }
    @Override
    public void read(PacketBuffer buf)
    {
        // Fields must be read in the same order and widths that write uses: a varint id, three
        // ints, then a short.
        id = buf.readVarInt();
        posX = buf.readInt();
        posY = buf.readInt();
        posZ = buf.readInt();
        value = buf.readShort();
    }
    @Override
     public void write(PacketBuffer buf)
    {
        buf.writeVarInt(id);
        buf.writeInt(posX);
        buf.writeInt(posY);
        buf.writeInt(posZ);
        buf.writeShort(value);
    }
    
    public void handle(PacketHandler3 handler)
    {
        handler.handleBlockAction(this);
    }

    @Override
    public String describe()
    {
        // Divides the fixed-point ints by 32 again, so a stored 48 prints as 1.50.
        return String.format("id=%d, value=%d, x=%.2f, y=%.2f, z=%.2f", id, value, (float)posX/32, (float)posY/32, (float)posZ/32);
    }

    public int getId()
    {
        return id;
    }

    public int getPosX()
    {
        return posX;
    }
    
    public int getPosY()
    {
        return posY;
    }
    
    public int getPosZ()
    {
        return posZ;
    }
	
    public int getValue()
    {
        return value;
    }
	
	@Override
	public void handle(PacketListener listener)
    {
        // Throws ClassCastException if the listener is not a PacketHandler3.
        this.handle((PacketHandler3)listener);
    }
}

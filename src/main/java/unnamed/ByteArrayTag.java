package unnamed;

/**
 * Tag representing a byte array.
 */
public class ByteArrayTag extends Packet2
{
    /**
     * Stays null until set by a constructor with data or by read.
     */
    private byte[] data;
	
    /**
     * Creates an empty byte array tag.
     */
    public ByteArrayTag()
    {
	
    }

    /**
     * Creates a byte array tag.
     * 
     * @param data Tag data.
     */
    public ByteArrayTag(byte[] data)
    {
	this.data = data;
    }
    
    /**
     * Writes the tag into a packet.
     * 
     * @param buf Target packet to write into.
     */
    @Override
    public void write(PacketBuffer buf)
    {
	writeBytes(buf, data);
    }
    
    /**
     * Reads the tag from a packet.
     * 
     * @param buf Packet to read from.
     */
    @Override
    public void read(PacketBuffer buf)
    {
	// Replaces any previously held array with the one read from the packet.
	this.data = readBytes(buf);
    }
    
    /**
     * Visit the tag using a visitor.
     * 
     * @param visitor Tag visitor.
     */
    @Override
    public void handle(ClientPacketHandler visitor)
    {
	visitor.visit(this);
    }
    
    /**
     * Returns the byte array tag value.
     * 
     * @return Tag value.
     */
    public byte[] getData()
    {
	// Returns the stored array itself, so changes by the caller alter this tag.
	return this.data;
    }
}

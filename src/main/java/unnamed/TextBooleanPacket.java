/*
 * Packet holding a name string and a boolean flag. write sends the string and then the boolean,
 * read takes them back in that order, and handle forwards the packet to handleTextBoolean.
 */
package unnamed;

public class TextBooleanPacket extends Packet2
{
    private String name;
    private boolean enabled;

    public TextBooleanPacket() {}
    public TextBooleanPacket(String name, boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void write(PacketBuffer buf)
    {
        buf.writeString(this.name);
        // The boolean goes straight to the underlying buffer, so read must fetch it the same way.
        buf.getBuf().writeBoolean(this.enabled);
    }
    @Override
    public void read(PacketBuffer buf)
    {
        name = buf.readString();
        enabled = buf.getBuf().readBoolean();
    }
    
    @Override
    public void handle(ClientPacketHandler listener)
    {
        ((ClientPacketHandler)listener).handleTextBoolean(this);
    }
 
    public String getName()
    {
        return name;
    }
    public boolean isEnabled()
    {
        return enabled;
    }
}

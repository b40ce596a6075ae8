package unnamed;

import java.io.IOException;

/**
 * In creative mode the client puts a stack into a slot of its inventory (slot -1 drops it).
 */
public class CreativeSlotPacket extends Packet
{
    private int slot;
    private ItemStack2 stack;

    public CreativeSlotPacket()
    {
    }

    public CreativeSlotPacket(int slot, ItemStack2 stack)
    {
        this.slot = slot;
        this.stack = stack == null ? null : stack.copy();
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.slot = buf.readShort();
        this.stack = buf.readItemStack();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeShort(this.slot);
        buf.writeItemStack(this.stack);
    }

    @Override
    public void handle(PacketListener listener)
    {
        ((PacketHandler) listener).handle(this);
    }

    public int getSlot()
    {
        return this.slot;
    }

    public ItemStack2 getStack()
    {
        return this.stack;
    }
}

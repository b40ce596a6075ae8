/*
 * Carries one hotbar slot index, written and read as a short; read fills an instance made with the
 * empty constructor.
 */
package unnamed;

import java.io.IOException;

/**
 * The client selected another hotbar slot.
 */
public class HeldSlotPacket extends Packet
{
    private int slot;

    public HeldSlotPacket()
    {
    }

    public HeldSlotPacket(int slot)
    {
        this.slot = slot;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.slot = buf.readShort();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeShort(this.slot);
    }

    /**
     * The listener must be a PacketHandler, since handle casts to it.
     */
    @Override
    public void handle(PacketListener listener)
    {
        ((PacketHandler) listener).handle(this);
    }

    public int getSlot()
    {
        return this.slot;
    }
}

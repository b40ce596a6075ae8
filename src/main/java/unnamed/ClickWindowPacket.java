package unnamed;

import java.io.IOException;

/**
 * The client clicked a slot of an open window: window, slot, mouse button, click mode, the stack the click produced locally and the transaction number the server confirms.
 */
public class ClickWindowPacket extends Packet
{
    private int windowId;
    private int slotId;
    private int button;
    private int mode;
    private ItemStack2 clickedItem;
    private short actionNumber;

    public ClickWindowPacket()
    {
    }

    public ClickWindowPacket(int windowId, int slotId, int button, int mode, ItemStack2 clickedItem, short actionNumber)
    {
        this.windowId = windowId;
        this.slotId = slotId;
        this.button = button;
        this.mode = mode;
        this.clickedItem = clickedItem == null ? null : clickedItem.copy();
        this.actionNumber = actionNumber;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.windowId = buf.readByte();
        this.slotId = buf.readShort();
        this.button = buf.readByte();
        this.actionNumber = buf.readShort();
        this.mode = buf.readByte();
        this.clickedItem = buf.readItemStack();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeByte(this.windowId);
        buf.writeShort(this.slotId);
        buf.writeByte(this.button);
        buf.writeShort(this.actionNumber);
        buf.writeByte(this.mode);
        buf.writeItemStack(this.clickedItem);
    }

    @Override
    public void handle(PacketListener listener)
    {
        ((PacketHandler) listener).handle(this);
    }

    public int getWindowId()
    {
        return this.windowId;
    }

    public int getSlotId()
    {
        return this.slotId;
    }

    public int getButton()
    {
        return this.button;
    }

    public int getMode()
    {
        return this.mode;
    }

    public ItemStack2 getClickedItem()
    {
        return this.clickedItem;
    }

    public short getActionNumber()
    {
        return this.actionNumber;
    }
}

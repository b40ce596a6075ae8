/*
 * Carries a window id and a button index, each as one byte, and passes itself to a PacketHandler
 * when handled.
 */
package unnamed;

import java.io.IOException;

/**
 * The client pressed a button of an open window (an enchantment choice): the window id and the button.
 */
public class ButtonClickPacket extends Packet
{
    private int windowId;
    private int button;

    /**
     * The empty constructor leaves both fields zero until read fills them from the buffer.
     */
    public ButtonClickPacket()
    {
    }

    public ButtonClickPacket(int windowId, int button)
    {
        this.windowId = windowId;
        this.button = button;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        // Each field takes a single signed byte, so only values from -128 to 127 come back
        // unchanged, and write must keep this order: window id, then button.
        this.windowId = buf.readByte();
        this.button = buf.readByte();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeByte(this.windowId);
        buf.writeByte(this.button);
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

    public int getButton()
    {
        return this.button;
    }
}

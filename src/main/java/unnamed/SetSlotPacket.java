/*
 * Carries one item stack for a slot in a window. The wire form is the window id as a byte, the
 * slot as a short, then the stack, and read takes them back in that same order. handle casts the
 * listener to PacketHandler3.
 */
package unnamed;

import java.io.IOException;

public class SetSlotPacket extends Packet {

  private int windowId;
  private int slot;
  private ItemStack2 stack;

  /**
   * Empty form for decoding; the stack stays null until read fills it.
   */
  public SetSlotPacket() {}

  public SetSlotPacket(int windowId, int slot, ItemStack2 stack) {
    this.windowId = windowId;
    this.slot = slot;
    // Stored as a copy, not the caller's object; null stays null.
    this.stack = stack == null?null:stack.copy();
  }

  public void accept(PacketHandler3 handler) {
    handler.accept(this);
  }

  @Override
  public void read(PacketBuffer buffer) throws IOException {
    this.windowId = buffer.readByte();
    this.slot = buffer.readShort();
    this.stack = buffer.readItemStack();
  }

  @Override
  public void write(PacketBuffer buffer) throws IOException {
    buffer.writeByte(this.windowId);
    buffer.writeShort(this.slot);
    buffer.writeItemStack(this.stack);
  }

  public int getWindowId() {
    return this.windowId;
  }

  public int getSlot() {
    return this.slot;
  }

  public ItemStack2 getStack() {
    return this.stack;
  }

  @Override
  public void handle(PacketListener listener) {
    this.accept((PacketHandler3)listener);
  }
}

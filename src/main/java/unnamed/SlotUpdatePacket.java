/*
 * A packet carrying an entity id, a count, a timestamp, a flag byte and a compound tag. read and
 * write use the same field order, so both sides stay in step. Handling casts the generic listener
 * to PacketHandler3 and hands the packet to it.
 */
package unnamed;

import java.io.IOException;

public class SlotUpdatePacket extends Packet {
  private int entityId;
  private int count;
  private int timestamp;
  private int flags;
  private NBTTagCompound payload;

  public SlotUpdatePacket() {
  }

  public SlotUpdatePacket(int entityId, int count, int timestamp, int flags, NBTTagCompound payload) {
    this.entityId = entityId;
    this.count = count;
    this.timestamp = timestamp;
    this.flags = flags;
    this.payload = payload;
  }


  @Override
  public void read(PacketBuffer buffer) throws IOException {
    this.entityId = buffer.readInt();
    // The count travels as a short, so only values from -32768 to 32767 survive. For example,
    // 40000 reads back as -25536.
    this.count = buffer.readShort();
    this.timestamp = buffer.readInt();
    // Flags are read unsigned, giving 0 to 255. write keeps only the low eight bits, so 300
    // arrives as 44.
    this.flags = buffer.readUnsignedByte();
    this.payload = buffer.readCompoundTag();
  }

  @Override
  public void write(PacketBuffer buffer) throws IOException {
    buffer.writeInt(this.entityId);
    buffer.writeShort(this.count);
    buffer.writeInt(this.timestamp);
    buffer.writeByte((byte) this.flags);
    buffer.writeCompoundTag(this.payload);
  }


  public void handle(PacketHandler3 handler) {
    handler.handle(this);
  }

  public int getEntityId() {
    return this.entityId;
  }

  public int getCount() {
    return this.count;
  }

  public int getTimestamp() {
    return this.timestamp;
  }

  public int getFlags() {
    return this.flags;
  }

  public NBTTagCompound getPayload() {
    return this.payload;
  }

  @Override
  public void handle(PacketListener listener) {
    // Throws ClassCastException if the listener is not a PacketHandler3.
    handle((PacketHandler3) listener);
  }
}

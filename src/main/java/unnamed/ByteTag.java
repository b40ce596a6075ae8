/*
 * A packet carrying one int that is read and written as a single byte through PacketBuffer.
 * Handling casts the listener to PacketHandler3, which throws if the listener is another type, and
 * passes the packet to it.
 */
package unnamed;

public class ByteTag extends Packet {
  private int value;

  public ByteTag() {
  }

  public ByteTag(int value) {
    this.value = value;
  }

  @Override
  public void read(PacketBuffer buf) {
    this.value = buf.readByte();
  }

  @Override
  public void write(PacketBuffer buf) {
    buf.writeByte(value);
  }

  @Override
  public void handle(PacketListener listener) {
    this.accept((PacketHandler3) listener);
  }

  public void accept(PacketHandler3 connManager) {
    connManager.accept(this);
  }

  public int getValue() {
    return value;
  }
}

/*
 * Carries three int coordinates over the packet buffer, reading and writing x, y, z in one fixed
 * order; handle casts the generic listener to PacketHandler3 and dispatches there.
 */
package unnamed;

public class CoordinatePacket extends Packet {

  private int x;
  private int y;
  private int z;

  /**
   * Used before read; the fields stay zero until read fills them.
   */
  public CoordinatePacket() {}

  public CoordinatePacket(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void accept(PacketHandler3 handler) {
    handler.accept(this);
  }

  @Override
  public void read(PacketBuffer buffer) {
    this.x = buffer.readInt();
    this.y = buffer.readInt();
    this.z = buffer.readInt();
  }

  @Override
  public void write(PacketBuffer buffer) {
    buffer.writeInt(this.x);
    buffer.writeInt(this.y);
    buffer.writeInt(this.z);
  }

  public int getX() {
    return this.x;
  }

  public int getY() {
    return this.y;
  }

  public int getZ() {
    return this.z;
  }

  @Override
  public void handle(PacketListener listener) {
    this.accept((PacketHandler3)listener);
  }
}

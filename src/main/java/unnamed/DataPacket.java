/*
 * Carries a raw byte array, which write and read pass through the inherited writeBytes and
 * readBytes helpers; handle does nothing with it.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.beans.ConstructorProperties;

public class DataPacket extends Packet2 {
  private byte[] data;

  @Override
  public void write(PacketBuffer output) {
    writeBytes(output, data);
  }

  @Override
  public void read(PacketBuffer input) {
    data=readBytes(input);
  }

  @Override
  public void handle(ClientPacketHandler visitor) {

  }

  public byte[] getData() {
    return data;
  }

  @ConstructorProperties({"data"})
  public DataPacket(byte[] data) {
    this.data=data;
  }
  /**
   * Leaves data null until read fills it.
   */
  public DataPacket(){}
}

package unnamed;

import io.netty.buffer.ByteBuf;

import java.beans.ConstructorProperties;

public class DataPacket extends ClientPacket {
  private byte[] data;

  @Override
  public void writeTo(PacketBuffer2 output) {
    writeBytes(output, data);
  }

  @Override
  public void readFrom(PacketBuffer2 input) {
    // Reads into a fresh array, replacing any earlier contents.
    data=readBytes((ByteBuf) input);
  }

  @Override
  public void handle(PacketVisitor visitor) {

  }

  public byte[] getData() {
    return data;
  }

  @ConstructorProperties({"data"})
  public DataPacket(byte[] data) {
    this.data=data;
  }
  /**
   * Leaves data null until readFrom fills it.
   */
  public DataPacket(){}
}

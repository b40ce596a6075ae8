package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PacketBuffer
{
  private final ByteBuf buf;
  
  public PacketBuffer(ByteBuf paramByteBuf)
  {
    buf = paramByteBuf;
  }
  
  /**
   * LEB128-style varint: 7 bits per byte, high bit set while more follow. Negative values always
   * take 5 bytes because the shift is unsigned.
   */
  public void writeVarInt(int paramInt)
  {
    while ((paramInt & 0xFFFFFF80) != 0)
    {
      buf.writeByte(paramInt & 0x7F | 0x80);
      paramInt >>>= 7;
    }
    buf.writeByte(paramInt);
  }
  
  public int readVarInt()
  {
    int j = 0;
    int k = 0;
    
    byte b0;
    do
    {
      b0 = buf.readByte();
      // At most 5 bytes are accepted; a sixth byte with its continuation bit still set raises the
      // error.
      j |= (b0 & 0x7F) << k++ * 7;
      if (k > 5) {
        throw new RuntimeException("VarInt too big");
      }
    } while ((b0 & 0x80) == 128);
    return j;
  }
  
  /**
   * One boolean marker precedes the value; readOptional must be paired with a supplier that reads
   * exactly what the consumer wrote.
   */
  public void writeOptional(Object paramObject, Consumer paramConsumer)
  {
    buf.writeBoolean(paramObject != null);
    if (paramObject != null) {
      paramConsumer.accept(paramObject);
    }
  }
  
  public Object readOptional(Supplier paramSupplier)
  {
    if (buf.readBoolean()) {
      return paramSupplier.get();
    }
    return null;
  }
  
  /**
   * Length prefix counts UTF-8 bytes, not chars.
   */
  public void writeString(String paramString)
  {
    byte[] arrayOfByte = paramString.getBytes(Charsets.UTF_8);
    writeVarInt(arrayOfByte.length);
    buf.writeBytes(arrayOfByte);
  }
  
  public String readString()
  {
    int i = readVarInt();
    // Rejects lengths beyond the readable bytes before allocating, so a bad prefix cannot force a
    // huge array.
    if ((i < 0) || (i > buf.readableBytes())) {
      throw new RuntimeException("String length out of range: " + i);
    }
    byte[] arrayOfByte = new byte[i];
    buf.readBytes(arrayOfByte);
    return new String(arrayOfByte, Charsets.UTF_8);
  }
  
  public void writeUuid(UUID paramUUID)
  {
    // Sixteen bytes, most significant half first; readUuid reads in the same order.
    buf.writeLong(paramUUID.getMostSignificantBits());
    buf.writeLong(paramUUID.getLeastSignificantBits());
  }
  
  public UUID readUuid()
  {
    long l1 = buf.readLong();
    long l2 = buf.readLong();
    return new UUID(l1, l2);
  }
  
  public ByteBuf getBuf()
  {
    return buf;
  }
}

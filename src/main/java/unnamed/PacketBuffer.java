/*
 * Wraps a Netty ByteBuf and reads and writes the values a packet carries in a fixed order, so the
 * reader must call the matching read methods in the same sequence as the writer. Variable-length
 * ints prefix strings, strings are UTF-8, and optional values and item stacks carry a presence
 * marker. Compound tags travel gzip-compressed behind a short length. Most fixed-size primitives
 * pass straight through to the buffer.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
   * Writes seven bits per byte, lowest group first, and sets the high bit on every byte except the
   * last. For example 300 becomes 0xAC then 0x02. The unsigned shift means a negative value always
   * takes five bytes.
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
      // Each byte's low seven bits are placed k*7 bits up, so a fifth byte lands at bit 28 and its
      // bits above 31 are lost.
      j |= (b0 & 0x7F) << k++ * 7;
      // Five bytes are accepted. A continuation bit on the fifth means a sixth byte is read, and
      // then this throws.
      if (k > 5) {
        throw new RuntimeException("VarInt too big");
      }
    } while ((b0 & 0x80) == 128);
    return j;
  }
  
  /**
   * Writes a presence flag and then lets the consumer write the value. The consumer is expected to
   * write into this same buffer, and readOptional only reads back correctly if its supplier reads
   * the same fields.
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
  
  public void writeString(String paramString)
  {
    // The length prefix counts UTF-8 bytes, not characters.
    byte[] arrayOfByte = paramString.getBytes(Charsets.UTF_8);
    writeVarInt(arrayOfByte.length);
    buf.writeBytes(arrayOfByte);
  }
  
  public String readString()
  {
    int i = readVarInt();
    // Rejects a length larger than the bytes still unread before allocating the array.
    if ((i < 0) || (i > buf.readableBytes())) {
      throw new RuntimeException("String length out of range: " + i);
    }
    byte[] arrayOfByte = new byte[i];
    buf.readBytes(arrayOfByte);
    return new String(arrayOfByte, Charsets.UTF_8);
  }
  
  public void writeUuid(UUID paramUUID)
  {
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

  /**
   * Reads a string of at most the given number of chars; the byte length may be up to four times
   * that.
   */
  public String readString(int maxLength)
  {
    int i = readVarInt();
    // Checks the byte length against four times the character limit before reading. The decoded
    // text is then checked against the character limit itself, so both limits apply. For example
    // maxLength 16 allows up to 64 bytes, but only 16 characters.
    if (i > maxLength * 4) {
      throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + i + " > " + maxLength * 4 + ")");
    }
    if (i < 0) {
      throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
    }
    byte[] bytes = new byte[i];
    buf.readBytes(bytes);
    String s = new String(bytes, Charsets.UTF_8);
    if (s.length() > maxLength) {
      throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
    }
    return s;
  }

  public int readInt() { return buf.readInt(); }

  public void writeInt(int value) { buf.writeInt(value); }

  public byte readByte() { return buf.readByte(); }

  public void writeByte(int value) { buf.writeByte(value); }

  public short readUnsignedByte() { return buf.readUnsignedByte(); }

  public short readShort() { return buf.readShort(); }

  public void writeShort(int value) { buf.writeShort(value); }

  public boolean readBoolean() { return buf.readBoolean(); }

  public void writeBoolean(boolean value) { buf.writeBoolean(value); }

  public long readLong() { return buf.readLong(); }

  public void writeLong(long value) { buf.writeLong(value); }

  public float readFloat() { return buf.readFloat(); }

  public void writeFloat(float value) { buf.writeFloat(value); }

  public double readDouble() { return buf.readDouble(); }

  public void writeBytes(byte[] bytes) { buf.writeBytes(bytes); }

  public void readBytes(byte[] bytes) { buf.readBytes(bytes); }

  public void writeDouble(double value) { buf.writeDouble(value); }

  /**
   * An item stack as its short item id (-1 for none), byte size, short damage and the compressed
   * tag.
   */
  public void writeItemStack(ItemStack2 stack) throws IOException
  {
    // A null stack is written as the short -1 alone, with no size, damage or tag.
    if (stack == null) {
      buf.writeShort(-1);
      return;
    }
    buf.writeShort(Item.getIdFromItem(stack.getItem()));
    buf.writeByte(stack.stackSize);
    buf.writeShort(stack.getItemDamage());
    writeCompoundTag(stack.getTagCompound());
  }

  public ItemStack2 readItemStack() throws IOException
  {
    short id = buf.readShort();
    // Any negative id, not only -1, is read as no stack, and nothing further is consumed.
    if (id < 0) {
      return null;
    }
    byte size = buf.readByte();
    short damage = buf.readShort();
    ItemStack2 stack = new ItemStack2(Item.getItemById(id), size, damage);
    // A tag section always follows a non-null stack, and it is -1 when the stack had no tag.
    stack.setTagCompound(readCompoundTag());
    return stack;
  }

  /**
   * A tag as the length of its gzip-compressed form (-1 for none) followed by those bytes.
   */
  public void writeCompoundTag(NBTTagCompound tag) throws IOException
  {
    if (tag == null) {
      buf.writeShort(-1);
      return;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    NbtIo.writeCompressed(tag, bytes);
    // The length is written as a short, taken from the compressed size.
    buf.writeShort(bytes.size());
    buf.writeBytes(bytes.toByteArray());
  }

  public NBTTagCompound readCompoundTag() throws IOException
  {
    short length = buf.readShort();
    // Any negative length means no tag, and no bytes follow.
    if (length < 0) {
      return null;
    }
    byte[] bytes = new byte[length];
    buf.readBytes(bytes);
    return NbtIo.readCompressed(new ByteArrayInputStream(bytes));
  }
}

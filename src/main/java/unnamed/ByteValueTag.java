package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one byte, tag id 1. */
public class ByteValueTag extends NumericTag {
    private byte value;

    ByteValueTag() {
    }

    public ByteValueTag(byte value) {
        this.value = value;
    }

    void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        accounter.accountBits(8L);
        value = input.readByte();
    }

    public byte getId() {
        return (byte) 1;
    }

    public String toString() {
        return "" + value + "b";
    }

    public Tag2 copy() {
        return new ByteValueTag(value);
    }

    public boolean equals(Object other) {
        return super.equals(other) && value == ((ByteValueTag) other).value;
    }

    public int hashCode() {
        return super.hashCode() ^ value;
    }

    public long getLong() {
        return (long) value;
    }

    public int getInt() {
        return (int) value;
    }

    public short getShort() {
        return (short) ((int) value & 0xffff);
    }

    public byte getByte() {
        return (byte) ((int) value & 0xff);
    }

    public double getDouble() {
        return value;
    }

    public float getFloat() {
        return value;
    }
}

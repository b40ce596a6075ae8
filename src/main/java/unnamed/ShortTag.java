package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one short, tag id 2. */
public class ShortTag extends NumericTag {
    private short value;

    ShortTag() {
    }

    public ShortTag(short value) {
        this.value = value;
    }

    void write(DataOutput output) throws IOException {
        output.writeShort(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        accounter.accountBits(16L);
        value = input.readShort();
    }

    public byte getId() {
        return (byte) 2;
    }

    public String toString() {
        return "" + value + "s";
    }

    public Tag2 copy() {
        return new ShortTag(value);
    }

    public boolean equals(Object other) {
        return super.equals(other) && value == ((ShortTag) other).value;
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

/*
 * Holds one float, read and written as a 4-byte value; the integer getters round toward negative
 * infinity before narrowing.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one float, tag id 5. */
public class FloatTag extends NumericTag {
    private float value;

    FloatTag() {
    }

    public FloatTag(float value) {
        this.value = value;
    }

    void write(DataOutput output) throws IOException {
        output.writeFloat(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // Charges the 32 bits to the accounter before reading.
        accounter.accountBits(32L);
        value = input.readFloat();
    }

    public byte getId() {
        return (byte) 5;
    }

    public String toString() {
        // 1.5 prints as "1.5f".
        return "" + value + "f";
    }

    public Tag2 copy() {
        return new FloatTag(value);
    }

    public boolean equals(Object other) {
        return super.equals(other) && value == ((FloatTag) other).value;
    }

    public int hashCode() {
        return super.hashCode() ^ Float.floatToIntBits(value);
    }

    public long getLong() {
        return (long) Math.floor(value);
    }

    public int getInt() {
        // Floor, not truncation: -1.5 gives -2.
        return (int) Math.floor(value);
    }

    public short getShort() {
        // Keeps only the low 16 bits of the floored value; 70000.0 becomes 4464.
        return (short) ((int) Math.floor(value) & 0xffff);
    }

    public byte getByte() {
        return (byte) ((int) Math.floor(value) & 0xff);
    }

    public double getDouble() {
        return value;
    }

    public float getFloat() {
        return value;
    }
}

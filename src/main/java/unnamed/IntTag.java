/*
 * Wraps one int for the tag tree: it writes and reads four bytes big-endian through DataOutput and
 * DataInput, and offers the value widened or narrowed through the numeric getters.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one int, tag id 3; base of the byte and short tags, which keep their value in the same int. */
public class IntTag extends NumericTag {
    int value;

    IntTag() {
    }

    public IntTag(int value) {
        this.value = value;
    }

    void write(DataOutput output) throws IOException {
        output.writeInt(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // Charges 32 bits to the accounter before reading, so its size limit is applied to this
        // tag.
        accounter.accountBits(32L);
        value = input.readInt();
    }

    public byte getId() {
        return (byte) 3;
    }

    public String toString() {
        return "" + value + "";
    }

    public Tag2 copy() {
        return new IntTag(value);
    }

    public boolean equals(Object other) {
        return super.equals(other) && value == ((IntTag) other).value;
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
        // Keeps only the low 16 bits: 70000 reads as 4464.
        return (short) ((int) value & 0xffff);
    }

    public byte getByte() {
        // Keeps only the low 8 bits, signed: 300 reads as 44, and 200 as -56.
        return (byte) ((int) value & 0xff);
    }

    public double getDouble() {
        return value;
    }

    public float getFloat() {
        return value;
    }
}

/*
 * Holds one 64-bit integer in the tag hierarchy. write and read move it as eight bytes through
 * DataOutput and DataInput, copy makes a new tag with the same value, and the numeric getters
 * convert the stored long with plain Java casts.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag
{
    private long value;

    LongTag() {}

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeLong(value);
    }

    @Override
    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // The 64 bits are charged before readLong, so if the accounter throws, value is left
        // untouched.
        accounter.accountBits(64L);
        this.value = input.readLong();
    }

    @Override
    public byte getId() {
        return (byte) 4;
    }

    @Override
    public String toString() {
        // For example, 5 gives "5L".
        return "" + this.value + "L";
    }

    @Override
    public Tag2 copy() {
        return new LongTag(this.value);
    }

    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) {
            LongTag l = (LongTag) other;
            return this.value == l.value;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32-bit halves together, so 1L << 32 contributes 1, then mixes the
        // result with the superclass hash.
        return super.hashCode() ^ (int) (this.value ^ this.value >>> 32);
    }

    @Override
    public long getLong() {
        return this.value;
    }

    @Override
    public int getInt() {
        // The mask keeps all 64 bits, so the cast alone keeps the low 32: 0x100000005L gives 5.
        return (int) (this.value & 0xFFFFFFFFFFFFFFFFL);
    }

    @Override
    public short getShort() {
        // Only the low 16 bits survive, so 65537 gives 1.
        return (short) (int) (this.value & 0xFFFFL);
    }

    @Override
    public byte getByte() {
        return (byte) (int) (this.value & 0xFFL);
    }

    @Override
    public double getDouble() {
        return (double) this.value;
    }

    @Override
    public float getFloat() {
        return (float) this.value;
    }
}

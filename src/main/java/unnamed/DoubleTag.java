/*
 * Holds one double as a numeric tag with id 6. It is written and read as eight bytes, and its
 * integer views are derived by flooring the value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private double value;

    DoubleTag() {
    }

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeDouble(this.value);
    }

    @Override
    void read(DataInput input, int i, NbtAccounter accounter) throws IOException {
        // The 64 bits are charged to the accounter before the value is read, so the accounter sees
        // the cost first.
        accounter.accountBits(64L);
        this.value = input.readDouble();
    }

    @Override
    public byte getId() {
        return (byte) 6;
    }

    @Override
    public String toString() {
        return "" + this.value + "d";
    }

    @Override
    public Tag2 copy() {
        return new DoubleTag(this.value);
    }

    @Override
    public boolean equals(Object o) {
        // The cast happens only after super.equals accepts o; the two raw doubles are then
        // compared with ==.
        if (super.equals(o)) {
            DoubleTag nbttagdouble = (DoubleTag) o;

            return this.value == nbttagdouble.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the raw 64-bit pattern into an int by XORing its high and low halves, then mixes
        // in the parent hash.
        long i = Double.doubleToLongBits(this.value);

        return super.hashCode() ^ (int) (i ^ i >>> 32);
    }

    @Override
    public long getLong() {
        // Math.floor rounds toward negative infinity, so -1.5 gives -2 rather than the -1 a plain
        // cast would.
        return (long) Math.floor(this.value);
    }

    @Override
    public int getInt() {
        return MathHelper.floor(this.value);
    }

    @Override
    public short getShort() {
        // Keeps the low 16 bits of the floored value; for example, 70000.7 floors to 70000, which
        // becomes 4464.
        return (short) (MathHelper.floor(this.value) & 0xffff);
    }

    @Override
    public byte getByte() {
        return (byte) (MathHelper.floor(this.value) & 0xff);
    }

    @Override
    public double getDouble() {
        return this.value;
    }

    @Override
    public float getFloat() {
        return (float) this.value;
    }
}

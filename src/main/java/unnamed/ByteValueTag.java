/*
 * A tag of id 1 that keeps its number in IntTag's value field but writes and reads it as a single
 * signed byte.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one byte, tag id 1. */
public class ByteValueTag extends IntTag {
    ByteValueTag() {
    }

    public ByteValueTag(byte value) {
        super(value);
    }

    void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // One byte charges 8 bits to the accounter before it is read.
        accounter.accountBits(8L);
        value = input.readByte();
    }

    public byte getId() {
        return (byte) 1;
    }

    public String toString() {
        // The text is the number with a b suffix, for example 5 gives 5b.
        return "" + value + "b";
    }

    public Tag2 copy() {
        return new ByteValueTag((byte) value);
    }
}

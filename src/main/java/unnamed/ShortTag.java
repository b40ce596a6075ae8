/*
 * Tag holding one short, stored in its parent's value field.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Tag holding one short, tag id 2. */
public class ShortTag extends IntTag {
    ShortTag() {
    }

    public ShortTag(short value) {
        super(value);
    }

    void write(DataOutput output) throws IOException {
        output.writeShort(value);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // The 16 bits are counted before the read.
        accounter.accountBits(16L);
        value = input.readShort();
    }

    public byte getId() {
        return (byte) 2;
    }

    public String toString() {
        // For example, 5 prints as "5s".
        return "" + value + "s";
    }

    public Tag2 copy() {
        // The cast keeps the copy within short range.
        return new ShortTag((short) value);
    }
}

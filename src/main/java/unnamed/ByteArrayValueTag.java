/*
 * A tag of id 7 holding a byte array, written as a four-byte length followed by the raw bytes;
 * copy clones the array, while getData hands out the live one.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** Tag holding a byte array, tag id 7. */
public class ByteArrayValueTag extends Tag2 {
    private byte[] data;

    /**
     * Used by read; the data stays null until read fills it.
     */
    ByteArrayValueTag() {
    }

    public ByteArrayValueTag(byte[] data) {
        this.data = data;
    }

    void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        output.write(data);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        // The accounter is charged 8 bits per byte before the array is allocated, so it sees the
        // size first; for example, 1024 bytes charge 8192 bits.
        accounter.accountBits(8L * length);
        data = new byte[length];
        input.readFully(data);
    }

    public byte getId() {
        return (byte) 7;
    }

    public String toString() {
        return "[" + data.length + " bytes]";
    }

    public Tag2 copy() {
        return new ByteArrayValueTag(data.clone());
    }

    /**
     * Equality and the hash use the array's contents, not its identity, on top of the superclass
     * check.
     */
    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(data, ((ByteArrayValueTag) other).data);
    }

    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(data);
    }

    public byte[] getData() {
        return data;
    }
}

/*
 * Writes the int array as its length followed by each value as a 4-byte int, and read rebuilds it
 * in that order, reporting 32 bits per element to the accounter before allocating the array.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** Tag holding an int array (such as a bounding box's corners), tag id 11. */
public class BoundingBoxData extends Tag2 {
    private int[] data;

    /**
     * Leaves data null, so read must fill it before write, toString or copy are used.
     */
    BoundingBoxData() {
    }

    public BoundingBoxData(int[] data) {
        this.data = data;
    }

    void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (int value : data) {
            output.writeInt(value);
        }
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        accounter.accountBits(32L * length);
        data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = input.readInt();
        }
    }

    public byte getId() {
        return (byte) 11;
    }

    public String toString() {
        // Every value is followed by a comma, e.g. [1,2,].
        String result = "[";
        for (int value : data) {
            result = result + value + ",";
        }
        return result + "]";
    }

    public Tag2 copy() {
        // The copy gets its own cloned array, while getData returns the tag's own array, so
        // changes through it alter this tag.
        return new BoundingBoxData(data.clone());
    }

    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(data, ((BoundingBoxData) other).data);
    }

    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(data);
    }

    public int[] getData() {
        return data;
    }
}

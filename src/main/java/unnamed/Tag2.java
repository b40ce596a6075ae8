package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Base of the binary named-tag format: every tag has a one-byte id, writes its payload to a
 * DataOutput and reads it back from a DataInput.
 */
public abstract class Tag2 {
    /**
     * Indexed by tag id, so the order must match the ids in createTag.
     */
    public static final String[] names = new String[] {"END", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE",
            "BYTE[]", "STRING", "LIST", "COMPOUND", "INT[]"};

    abstract void write(DataOutput output) throws IOException;

    abstract void read(DataInput input, int depth, NbtAccounter accounter) throws IOException;

    public abstract byte getId();

    public abstract Tag2 copy();

    public abstract String toString();

    /**
     * Ids 0 to 11 map to tag classes. Any other id returns null, so callers must check.
     */
    protected static Tag2 createTag(byte id) {
        switch (id) {
            case 0: return new EndTag();
            case 1: return new ByteValueTag();
            case 2: return new ShortTag();
            case 3: return new IntTag();
            case 4: return new LongTag();
            case 5: return new FloatTag();
            case 6: return new DoubleTag();
            case 7: return new ByteArrayValueTag();
            case 8: return new StringTag();
            case 9: return new NbtList();
            case 10: return new NBTTagCompound();
            case 11: return new BoundingBoxData();
            default: return null;
        }
    }

    /** The tag's text; a string tag returns its value. */
    public String getValue() {
        return toString();
    }

    /**
     * Compares class and id only. Two tags of one class count as equal whatever their payload.
     */
    public boolean equals(Object other) {
        return other instanceof Tag2 && getClass() == other.getClass() && getId() == ((Tag2) other).getId();
    }

    /**
     * Uses the id alone, which stays consistent with equals.
     */
    public int hashCode() {
        return getId();
    }
}

/*
 * Holds an ordered list of NBT tags that must all share one element type id, with binary read and
 * write, typed getters and copying. tagType stays 0 until the first add or set fixes it; write
 * resets it from the first element, and read replaces both tagType and the list from the stream.
 * The typed getters never throw: a wrong index or type yields an empty or zero default.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NbtList extends Tag2 {
    private List tags = new ArrayList();
    /**
     * Element type id, where 0 means no type is fixed yet. Removing elements never resets it, so
     * only write or read clears it once the list is empty.
     */
    private byte tagType = 0;

    void write(DataOutput output) throws IOException {
        // An empty list is written with type 0 and size 0, followed by no element bodies.
        if (!tags.isEmpty()) {
            tagType = ((Tag2) tags.get(0)).getId();
        } else {
            tagType = 0;
        }

        output.writeByte(tagType);
        output.writeInt(tags.size());

        for (int i = 0; i < tags.size(); i++) {
            ((Tag2) tags.get(i)).write(output);
        }
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // The depth cap stops nested input from recursing without bound; each element is read at
        // depth + 1.
        if (depth > 512) {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        } else {
            // The accounter is charged 8 bits for the type byte, then 32 more per element before
            // that element's own read.
            accounter.accountBits(8L);
            tagType = input.readByte();
            int size = input.readInt();
            tags = new ArrayList();

            for (int index = 0; index < size; index++) {
                accounter.accountBits(32L);
                Tag2 tag = Tag2.createTag(tagType);
                tag.read(input, depth + 1, accounter);
                tags.add(tag);
            }
        }
    }

    public byte getId() {
        return (byte) 9;
    }

    public String toString() {
        String result = "[";
        int index = 0;

        for (Iterator iterator = tags.iterator(); iterator.hasNext(); index++) {
            Tag2 tag = (Tag2) iterator.next();
            // Produces text such as [0:a,1:b,], with a trailing comma before the closing bracket.
            result = result + "" + index + ':' + tag + ',';
        }

        return result + "]";
    }

    public void add(Tag2 tag) {
        if (tagType == 0) {
            tagType = tag.getId();
        } else if (tagType != tag.getId()) {
            System.err.println("WARNING: Adding mismatching tag types to tag list");
            return;
        }

        tags.add(tag);
    }

    public void set(int index, Tag2 tag) {
        if (index >= 0 && index < tags.size()) {
            if (tagType == 0) {
                tagType = tag.getId();
            } else if (tagType != tag.getId()) {
                System.err.println("WARNING: Adding mismatching tag types to tag list");
                return;
            }

            tags.set(index, tag);
        } else {
            System.err.println("WARNING: index out of bounds to set tag in tag list");
        }
    }

    public Tag2 remove(int index) {
        // Unlike the getters, this has no bounds check; an invalid index throws
        // IndexOutOfBoundsException from the List.
        return (Tag2) tags.remove(index);
    }

    public NBTTagCompound getCompound(int index) {
        if (index >= 0 && index < tags.size()) {
            Tag2 tag = (Tag2) tags.get(index);
            // A wrong type or index returns a fresh compound that is not stored in the list, so
            // edits to it are lost.
            return tag.getId() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
        } else {
            return new NBTTagCompound();
        }
    }

    public int[] getIntArray(int index) {
        if (index >= 0 && index < tags.size()) {
            Tag2 tag = (Tag2) tags.get(index);
            return tag.getId() == 11 ? ((BoundingBoxData) tag).getData() : new int[0];
        } else {
            return new int[0];
        }
    }

    public double getDouble(int index) {
        if (index >= 0 && index < tags.size()) {
            Tag2 tag = (Tag2) tags.get(index);
            return tag.getId() == 6 ? ((DoubleTag) tag).getDouble() : 0.0D;
        } else {
            return 0.0D;
        }
    }

    public float getFloat(int index) {
        if (index >= 0 && index < tags.size()) {
            Tag2 tag = (Tag2) tags.get(index);
            return tag.getId() == 5 ? ((FloatTag) tag).getFloat() : 0.0F;
        } else {
            return 0.0F;
        }
    }

    public String getString(int index) {
        if (index >= 0 && index < tags.size()) {
            Tag2 tag = (Tag2) tags.get(index);
            // Elements that are not strings fall back to their toString form; an index out of
            // range gives an empty string.
            return tag.getId() == 8 ? tag.getValue() : tag.toString();
        } else {
            return "";
        }
    }

    public int size() {
        return tags.size();
    }

    public int tagCount() {
        return size();
    }

    public void appendTag(Tag2 tag) {
        add(tag);
    }

    public void append(Tag2 tag) {
        add(tag);
    }

    public NBTTagCompound getCompoundTagAt(int index) {
        return getCompound(index);
    }

    public Tag2 copy() {
        // Each element goes through its own copy method before being added to the new list.
        NbtList copy = new NbtList();
        copy.tagType = tagType;

        Tag2 tag;
        for (Iterator iterator = tags.iterator(); iterator.hasNext(); copy.tags.add(tag)) {
            Tag2 entry = (Tag2) iterator.next();
            tag = entry.copy();
        }

        return copy;
    }

    public boolean equals(Object other) {
        // The cast is reached only after super.equals succeeds; equality then needs a matching
        // tagType and element-wise equal lists.
        if (super.equals(other)) {
            NbtList otherList = (NbtList) other;
            if (tagType == otherList.tagType) {
                return tags.equals(otherList.tags);
            }
        }

        return false;
    }

    public int hashCode() {
        return super.hashCode() ^ tags.hashCode();
    }

    public int getTagType() {
        return tagType;
    }
}

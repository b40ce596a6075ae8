/*
 * Keeps its entries in a HashMap keyed by name, so write, toString and copy walk them in the map's
 * order rather than the order they were set. read fills the map from a stream. It builds each
 * child through Tag2.createTag, reads it one level deeper and charges key sizes to the
 * NbtAccounter. The setters wrap each value in its tag class and replace any entry under the same
 * key. The getters check the stored type through getTagType and hasKey before casting.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tag id 10: named tags of any type. Written as (type byte, name, payload) entries ended by a
 * zero byte. Getters of a missing key return zero, "" or an empty tag; a key holding a tag of
 * another type fails with a crash report naming the key and the type found.
 */
public class NBTTagCompound extends Tag2 {
    Map tags = new HashMap();

    void write(DataOutput output) throws IOException {
        Iterator iterator = tags.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Tag2 tag = (Tag2) tags.get(key);
            output.writeByte(tag.getId());
            // An end tag (id 0) stored under a key gets only its type byte, with no name or
            // payload.
            if (tag.getId() != 0) {
                output.writeUTF(key);
                tag.write(output);
            }
        }
        // The zero byte that ends read's loop.
        output.writeByte(0);
    }

    void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        // NbtIo starts the root at depth 0 and each nested tag reads at depth + 1, so a tag nested
        // 513 levels down throws.
        if (depth > 512) {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        // Reading into a compound that already has entries drops them first.
        tags.clear();
        byte id;
        while ((id = input.readByte()) != 0) {
            String key = input.readUTF();
            // The accounter divides by 8, so this charges two bytes per key character: "note"
            // costs 64 bits, which is 8 bytes.
            accounter.accountBits(8L * 2 * key.length());
            Tag2 tag = Tag2.createTag(id);
            // Without a tag class the payload length is unknown, so the stream cannot be read past
            // it.
            if (tag == null) {
                throw new IOException("Unknown tag type " + id + " for key " + key);
            }
            try {
                tag.read(input, depth + 1, accounter);
            } catch (IOException exception) {
                CrashReport report = CrashReport.makeCrashReport(exception, "Loading NBT data");
                CrashReportCategory category = report.makeCategory("NBT Tag");
                category.addCrashSection("Tag name", key);
                category.addCrashSection("Tag type", Byte.valueOf(id));
                throw new ReportedException(report);
            }
            // Stored only after its payload is read; a repeated key in the stream replaces the
            // earlier entry.
            tags.put(key, tag);
        }
    }

    public Set keySet() {
        return tags.keySet();
    }

    public byte getId() {
        return (byte) 10;
    }

    public void setTag(String key, Tag2 tag) {
        tags.put(key, tag);
    }

    public void put(String key, Tag2 tag) {
        setTag(key, tag);
    }

    public void setByte(String key, byte value) {
        tags.put(key, new ByteValueTag(value));
    }

    public void setShort(String key, short value) {
        tags.put(key, new ShortTag(value));
    }

    public void setInteger(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putInt(String key, int value) {
        setInteger(key, value);
    }

    public void setLong(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public void setFloat(String key, float value) {
        tags.put(key, new FloatTag(value));
    }

    public void setDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void setString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public void putString(String key, String value) {
        setString(key, value);
    }

    public void setByteArray(String key, byte[] value) {
        tags.put(key, new ByteArrayValueTag(value));
    }

    public void setIntArray(String key, int[] value) {
        tags.put(key, new BoundingBoxData(value));
    }

    /** Booleans are stored as a byte, 1 or 0. */
    public void setBoolean(String key, boolean value) {
        setByte(key, (byte) (value ? 1 : 0));
    }

    public Tag2 getTag(String key) {
        return (Tag2) tags.get(key);
    }

    public byte getTagType(String key) {
        Tag2 tag = (Tag2) tags.get(key);
        // A missing key reads as 0, so hasKey(key, 0) is true for it.
        return tag != null ? tag.getId() : 0;
    }

    public boolean hasKey(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any numeric tag (ids 1 to 6). */
    public boolean hasKey(String key, int type) {
        byte id = getTagType(key);
        // For an IntTag (id 3), type 3 and type 99 both match, and type 6 does not.
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    public boolean hasKeyOfType(String key, int type) {
        return hasKey(key, type);
    }

    public boolean hasTag(String key, int type) {
        return hasKey(key, type);
    }

    public boolean hasList(String key, int type) {
        // True only when the key holds a list (id 9) whose element type equals type.
        return hasKey(key, 9) && ((NbtList) tags.get(key)).getTagType() == type;
    }

    private NumericTag getNumber(String key) {
        // Null unless the id is 1 to 6, so a string under the key reads as zero in every numeric
        // getter.
        return hasKey(key, 99) ? (NumericTag) tags.get(key) : null;
    }

    public byte getByte(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0 : tag.getByte();
    }

    public short getShort(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0 : tag.getShort();
    }

    public int getInteger(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0 : tag.getInt();
    }

    public int getInt(String key) {
        return getInteger(key);
    }

    public long getLong(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0L : tag.getLong();
    }

    public float getFloat(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0.0F : tag.getFloat();
    }

    public double getDouble(String key) {
        NumericTag tag = getNumber(key);
        return tag == null ? 0.0D : tag.getDouble();
    }

    public boolean getBoolean(String key) {
        // True when getByte is nonzero; a missing or non-numeric key reads false.
        return getByte(key) != 0;
    }

    public String getString(String key) {
        return hasKey(key, 8) ? ((Tag2) tags.get(key)).getValue() : "";
    }

    public byte[] getByteArray(String key) {
        try {
            // hasKey checks the id the tag reports, while the cast checks its class; a mismatch
            // between the two lands in the crash report.
            return hasKey(key, 7) ? ((ByteArrayValueTag) tags.get(key)).getData() : new byte[0];
        } catch (ClassCastException exception) {
            throw new ReportedException(createCrashReport(key, 7, exception));
        }
    }

    public int[] getIntArray(String key) {
        try {
            return hasKey(key, 11) ? ((BoundingBoxData) tags.get(key)).getData() : new int[0];
        } catch (ClassCastException exception) {
            throw new ReportedException(createCrashReport(key, 11, exception));
        }
    }

    public NBTTagCompound getCompoundTag(String key) {
        try {
            // The empty compound for a missing key is not stored, so entries put into it do not
            // reach this compound.
            return hasKey(key, 10) ? (NBTTagCompound) tags.get(key) : new NBTTagCompound();
        } catch (ClassCastException exception) {
            throw new ReportedException(createCrashReport(key, 10, exception));
        }
    }

    public NBTTagCompound getCompound(String key) {
        return getCompoundTag(key);
    }

    /** A list of another element type reads as an empty list. */
    public NbtList getTagList(String key, int type) {
        try {
            if (getTagType(key) != 9) {
                return new NbtList();
            }
            NbtList list = (NbtList) tags.get(key);
            // An empty stored list comes back itself whatever type was asked, so adding to it
            // changes this compound; the new empty list returned for a missing key is not stored.
            return list.size() > 0 && list.getTagType() != type ? new NbtList() : list;
        } catch (ClassCastException exception) {
            throw new ReportedException(createCrashReport(key, 9, exception));
        }
    }

    public NbtList getList(String key, int type) {
        return getTagList(key, type);
    }

    public void removeTag(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    private CrashReport createCrashReport(String key, int expected, ClassCastException exception) {
        CrashReport report = CrashReport.makeCrashReport(exception, "Reading NBT data");
        CrashReportCategory category = report.makeCategoryDepth("Corrupt NBT tag", 1);
        // The found type is given as a callable through LazyLookup, while the expected name is
        // read from Tag2.names by id right away.
        category.addCrashSectionCallable("Tag type found", new LazyLookup(this, key));
        category.addCrashSection("Tag type expected", Tag2.names[expected]);
        category.addCrashSection("Tag name", key);
        return report;
    }

    public String toString() {
        String result = "{";
        Iterator iterator = tags.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Each entry is the key, ':', the tag's toString and a comma, so the last entry is
            // also followed by a comma before '}'.
            result = result + key + ':' + tags.get(key) + ',';
        }
        return result + "}";
    }

    public Tag2 copy() {
        NBTTagCompound copy = new NBTTagCompound();
        Iterator iterator = tags.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Each child is replaced by its own copy(), so keys can be added or removed on the
            // copy without touching this compound.
            copy.setTag(key, ((Tag2) tags.get(key)).copy());
        }
        return copy;
    }

    public boolean equals(Object other) {
        // Compares entry sets after Tag2's check, so the order of entries does not matter.
        return super.equals(other) && tags.entrySet().equals(((NBTTagCompound) other).tags.entrySet());
    }

    public int hashCode() {
        return super.hashCode() ^ tags.hashCode();
    }
}

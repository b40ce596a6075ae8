/*
 * Keys are spread by hash and masked by the table length, always a power of two, to pick a bucket.
 * Each bucket is a singly linked chain searched by exact key. addKey replaces the value of an
 * existing key or pushes a new entry at the chain head, growing the table as it fills. removeKey
 * unlinks an entry without shrinking the table.
 */
package unnamed;

/**
 * A hash map from int keys (such as entity ids) to objects, without boxing the keys. Chained
 * buckets of MapEntry; the table doubles when three quarters full.
 */
public class IntHashMap {
    private transient MapEntry[] slots = new MapEntry[16];
    private transient int count;
    /**
     * Starts at 12, three quarters of 16, and is recomputed on each grow.
     */
    private int threshold = 12;

    static int hash(int key) {
        // Folds high bits down so that the low bits the mask keeps depend on the whole key; with a
        // plain mask, keys 16 and 32 would both fall in slot 0 of 16.
        key ^= key >>> 20 ^ key >>> 12;
        return key ^ key >>> 7 ^ key >>> 4;
    }

    public Object lookup(int key) {
        int h = hash(key);
        for (MapEntry entry = slots[h & slots.length - 1]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }

    public boolean containsItem(int key) {
        int h = hash(key);
        for (MapEntry entry = slots[h & slots.length - 1]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return true;
            }
        }
        return false;
    }

    public void addKey(int key, Object value) {
        int h = hash(key);
        int index = h & slots.length - 1;
        for (MapEntry entry = slots[index]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                entry.value = value;
                return;
            }
        }
        slots[index] = new MapEntry(h, key, value, slots[index]);
        // count is tested before it is incremented, so with 16 slots the 13th distinct key doubles
        // the table to 32, with a new threshold of 24.
        if (count++ >= threshold) {
            grow(2 * slots.length);
        }
    }

    private void grow(int capacity) {
        MapEntry[] grown = new MapEntry[capacity];
        for (int i = 0; i < slots.length; ++i) {
            MapEntry entry = slots[i];
            while (entry != null) {
                MapEntry next = entry.next;
                // Entries are relinked, not copied, into the slot that the entry's stored index
                // field masks to in the new size; order within a chain reverses.
                int index = entry.index & capacity - 1;
                entry.next = grown[index];
                grown[index] = entry;
                entry = next;
            }
        }
        slots = grown;
        threshold = (int) (capacity * 0.75F);
    }

    /** Removes the key; returns the value it had, or null. */
    public Object removeKey(int key) {
        int h = hash(key);
        int index = h & slots.length - 1;
        MapEntry previous = null;
        for (MapEntry entry = slots[index]; entry != null; previous = entry, entry = entry.next) {
            if (entry.key == key) {
                if (previous == null) {
                    slots[index] = entry.next;
                } else {
                    previous.next = entry.next;
                }
                --count;
                return entry.value;
            }
        }
        return null;
    }

    public void clearMap() {
        // Makes a fresh table of the current size, so clearing never shrinks it and the threshold
        // stays as is.
        slots = new MapEntry[slots.length];
        count = 0;
    }
}

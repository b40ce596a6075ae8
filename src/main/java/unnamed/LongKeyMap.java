package unnamed;

/**
 * A hash map from long keys (such as packed chunk coordinates) to objects, without boxing the
 * keys. Chained buckets of LongKeyEntry; the table doubles when three quarters full.
 */
public class LongKeyMap {
    /**
     * Length must stay a power of two, because buckets are picked as hash & mask with mask =
     * length - 1.
     */
    private transient LongKeyEntry[] table = new LongKeyEntry[4096];
    private transient int count;
    private int mask = table.length - 1;
    /**
     * Three quarters of 4096; resize keeps it at 0.75 of the capacity.
     */
    private int threshold = 3072;

    /**
     * Folds the high bits of the key into the low ones, since only the low bits choose a bucket
     * (the lowest 12 with 4096 buckets).
     */
    static int hash(long key) {
        int h = (int) (key ^ key >>> 27);
        h ^= h >>> 20 ^ h >>> 12;
        return h ^ h >>> 7 ^ h >>> 4;
    }

    public int size() {
        return count;
    }

    public Object get(long key) {
        int h = hash(key);
        for (LongKeyEntry entry = table[h & mask]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }

    public boolean containsKey(long key) {
        int h = hash(key);
        for (LongKeyEntry entry = table[h & mask]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return true;
            }
        }
        return false;
    }

    public void put(long key, Object value) {
        int h = hash(key);
        int index = h & mask;
        for (LongKeyEntry entry = table[index]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                entry.value = value;
                return;
            }
        }
        table[index] = new LongKeyEntry(h, key, value, table[index]);
        // Tests the count before the increment, so the table doubles as the 3073rd entry goes in
        // (count was 3072).
        if (count++ >= threshold) {
            resize(2 * table.length);
        }
    }

    private void resize(int capacity) {
        LongKeyEntry[] old = table;
        LongKeyEntry[] grown = new LongKeyEntry[capacity];
        int newMask = capacity - 1;
        for (int i = 0; i < old.length; ++i) {
            LongKeyEntry entry = old[i];
            while (entry != null) {
                LongKeyEntry next = entry.next;
                // Uses the stored hash, so keys are not hashed again; each moved chain ends up in
                // reverse order.
                int index = entry.hash & newMask;
                entry.next = grown[index];
                grown[index] = entry;
                entry = next;
            }
        }
        table = grown;
        mask = newMask;
        threshold = (int) (capacity * 0.75F);
    }

    /** Removes the key; returns the value it had, or null. */
    public Object remove(long key) {
        int h = hash(key);
        int index = h & mask;
        LongKeyEntry previous = null;
        for (LongKeyEntry entry = table[index]; entry != null; previous = entry, entry = entry.next) {
            if (entry.key == key) {
                if (previous == null) {
                    table[index] = entry.next;
                } else {
                    previous.next = entry.next;
                }
                // The table never shrinks when entries are removed.
                --count;
                return entry.value;
            }
        }
        return null;
    }
}

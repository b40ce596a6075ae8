package unnamed;

import java.util.Arrays;

/**
 * Pairs of key and value kept in two arrays in the order they were added, walked by
 * SnapshotIterator, which shows each pair through one reused Cursor.
 */
public class Source implements ArrayIteratorBase.Indexed {
    Object[] keys = new Object[8];
    Object[] values = new Object[8];
    private int size;

    public int size() {
        return this.size;
    }

    /** Sets the value of the key (added at the end when new); returns the value it had, or null. */
    public Object put(Object key, Object value) {
        for (int i = 0; i < this.size; ++i) {
            // A linear search, so put costs O(size). Null is a key like any other and matches only
            // a null key.
            if (key == null ? this.keys[i] == null : key.equals(this.keys[i])) {
                Object old = this.values[i];
                this.values[i] = value;
                return old;
            }
        }
        // When full, both arrays double together (8, 16, 32), so a key and its value keep the same
        // index.
        if (this.size == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.keys[this.size] = key;
        // New pairs go at the end, which keeps the order in which pairs were added.
        this.values[this.size++] = value;
        return null;
    }

    public Object getKey(int index) {
        return this.keys[index];
    }

    public Object getValue(int index) {
        return this.values[index];
    }

    /** Walks the pairs; every step returns the same Cursor, moved to the next pair. */
    public SkippingIterator entries() {
        return new SnapshotIterator(this);
    }
}

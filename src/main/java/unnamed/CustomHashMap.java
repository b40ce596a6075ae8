package unnamed;

/**
 * A map from int keys to values kept in open-addressed arrays (linear probing). A removed slot is
 * marked rather than emptied, so walking the slots (EntryIterator) is not disturbed by removals;
 * the marks go when the table is rebuilt as it grows.
 */
public class CustomHashMap {
    private static final byte FREE = 0;
    private static final byte FULL = 1;
    private static final byte REMOVED = 2;

    int[] keys;
    Object[] values;
    byte[] state;
    private int size;
    /** Slots full or marked removed; the table is rebuilt when this passes three quarters. */
    private int used;

    public CustomHashMap() {
        this(16);
    }

    public CustomHashMap(int expected) {
        int capacity = 16;
        while (capacity * 3 / 4 < expected) {
            capacity <<= 1;
        }
        this.allocate(capacity);
    }

    private void allocate(int capacity) {
        this.keys = new int[capacity];
        this.values = new Object[capacity];
        this.state = new byte[capacity];
        this.used = 0;
    }

    private static int mix(int key) {
        int h = key * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /** The slot holding the key, or -1. */
    int find(int key) {
        int mask = this.keys.length - 1;
        for (int slot = mix(key) & mask; this.state[slot] != FREE; slot = slot + 1 & mask) {
            if (this.state[slot] == FULL && this.keys[slot] == key) {
                return slot;
            }
        }
        return -1;
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public boolean containsKey(int key) {
        return this.find(key) >= 0;
    }

    public Object get(int key) {
        int slot = this.find(key);
        return slot < 0 ? null : this.values[slot];
    }

    /** Sets the key's value; returns the value it had, or null. */
    public Object put(int key, Object value) {
        int slot = this.find(key);
        if (slot >= 0) {
            Object old = this.values[slot];
            this.values[slot] = value;
            return old;
        }
        if ((this.used + 1) * 4 > this.keys.length * 3) {
            this.rehash(this.size * 2 >= this.keys.length / 2 ? this.keys.length * 2 : this.keys.length);
        }
        int mask = this.keys.length - 1;
        slot = mix(key) & mask;
        while (this.state[slot] == FULL) {
            slot = slot + 1 & mask;
        }
        if (this.state[slot] == FREE) {
            ++this.used;
        }
        this.state[slot] = FULL;
        this.keys[slot] = key;
        this.values[slot] = value;
        ++this.size;
        return null;
    }

    public Object remove(int key) {
        int slot = this.find(key);
        return slot < 0 ? null : this.removeAt(slot);
    }

    /** Empties a full slot (marking it removed) and returns its value. */
    Object removeAt(int slot) {
        Object old = this.values[slot];
        this.state[slot] = REMOVED;
        this.values[slot] = null;
        --this.size;
        return old;
    }

    boolean isFull(int slot) {
        return this.state[slot] == FULL;
    }

    int capacity() {
        return this.keys.length;
    }

    public void clear() {
        this.allocate(this.keys.length);
        this.size = 0;
    }

    private void rehash(int capacity) {
        int[] oldKeys = this.keys;
        Object[] oldValues = this.values;
        byte[] oldState = this.state;
        this.allocate(capacity);
        this.size = 0;
        for (int i = 0; i < oldKeys.length; ++i) {
            if (oldState[i] == FULL) {
                this.put(oldKeys[i], oldValues[i]);
            }
        }
    }

    /** Walks the entries, each shown as a MapEntry of its slot. */
    public TypedIterator entryIterator() {
        return new EntryIterator(this);
    }
}

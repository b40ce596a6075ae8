/*
 * A chain node for a long-keyed hash map. It holds the key, a mutable value, a precomputed hash
 * and a link to the next node in the same bucket.
 */
package unnamed;

/** Entry in a Long-keyed Map. */
class LongKeyEntry {
    final long key;
    Object value;
    LongKeyEntry next;
    final int hash;

    /**
     * Creates new entry.
     */
    LongKeyEntry(int h, long k, Object v, LongKeyEntry n) {
        value = v;
        next = n;
        key = k;
        hash = h;
    }

    public final long getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof LongKeyEntry)) { return false; }
        LongKeyEntry e = (LongKeyEntry)o;
        Long k1 = getKey();
        Long k2 = e.getKey();
        // Entries are equal when their keys match and their values are the same object, both null,
        // or equal by equals.
        if (k1 == k2 || (k1 != null && k1.equals(k2))) {
            Object v1 = getValue();
            Object v2 = e.getValue();
            if (v1 == v2 || (v1 != null && v1.equals(v2))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is recomputed from the key, not read from the stored hash field.
        return LongKeyMap.hash(key);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}

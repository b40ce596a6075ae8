/*
 * Chain node for an int-keyed hash map, holding a final key, a mutable value, the next node in its
 * chain and a slot index. Equality compares both key and value while the hash uses only the key,
 * so equal entries always hash alike.
 */
package unnamed;

class MapEntry {

    final int key;
    Object value;
    MapEntry next;
    int index;

    /**
     * Creates new entry.
     */
    MapEntry(int h, int k, Object v, MapEntry n) {
        this.value = v;
        this.next = n;
        this.key = k;
        // Parameter h becomes index, not key; the argument order is (index, key, value, next).
        this.index = h;
    }

    /**
     * The entry in a slot of a CustomHashMap; index is the slot, set to -1 once the entry is
     * removed (see EntryIterator).
     */
    MapEntry(CustomHashMap map, int slot) {
        // Copies the slot's key and value out of the map's arrays and leaves next null.
        this(slot, map.keys[slot], map.values[slot], null);
    }

    public final int getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MapEntry)) {
            return false;
        }
        MapEntry e = (MapEntry) o;
        Integer k1 = getKey();
        Integer k2 = e.getKey();
        if (k1 == k2 || k1 != null && k1.equals(k2)) {
            Object v1 = getValue();
            Object v2 = e.getValue();
            if (v1 == v2 || v1 != null && v1.equals(v2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return IntHashMap.hash(key);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }

}

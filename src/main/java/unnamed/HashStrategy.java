package unnamed;

/**
 * How a hashed collection hashes and compares its keys, for keys (such as arrays) whose own
 * hashCode/equals do not compare contents. Implementations write either equals or isEqual; each
 * default hands over to the other, so one of the two must be overridden.
 */
public interface HashStrategy {
    /**
     * Keys that are equal must give the same hash.
     */
    int hash(Object o);

    /**
     * If neither method is overridden, the two call each other until the stack overflows.
     */
    default boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }

    default boolean isEqual(Object a, Object b) {
        return equals(a, b);
    }
}

/*
 * Holds a type, a fixed tag and a mutable position checked against a limit; position starts at
 * zero and callers change it directly through the public field.
 */
package unnamed;

class LimitedCursor {
    public Class type;

    public final int tag;

    public int position;

    public int limit;

    public LimitedCursor(Class type, int tag, int limit) {
        this.type = type;
        this.tag = tag;
        this.limit = limit;
    }

    // A limit of zero means there is no limit.
    public boolean hasMore(int size) {
        return this.limit == 0 || position < this.limit;
    }

    /**
     * Applies the same test as hasMore.
     */
    public boolean hasRemaining() {
        return this.limit == 0 || position < this.limit;
    }

}

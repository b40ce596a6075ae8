/*
 * Holds a fixed start index and limit; a limit of -1, which the one-argument constructor sets,
 * means no upper bound.
 */
package unnamed;

public class IndexRange {
    private final int start;
    private final int limit;

    public IndexRange(int start) {
        this(start, -1);
    }

    public IndexRange(int start, int limit) {
        this.start = start;
        this.limit = limit;
    }

    public boolean isUnbounded() {
        return limit == -1;
    }

    public int getLimit() {
        return limit;
    }

    public int getStart() {
        return start;
    }
}

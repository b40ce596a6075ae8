/*
 * Cursor whose hasMore also needs N above 4; N of 4 gives false.
 */
package unnamed;

final class RangeFilter extends LimitedCursor {
    RangeFilter(Class klass, int min, int max) {
        super(klass, min, max);
    }

    @Override
    public boolean hasMore(int N) {
        return super.hasMore(N) && N > 4;
    }
}

/*
 * Narrows the inherited hasMore check, so a cursor of 5 or less always reports nothing more.
 */
package unnamed;

final class MinValueFilter extends LimitedCursor {
    MinValueFilter(Class type, int index, int cursor) {
        super(type, index, cursor);
    }

    @Override
    public boolean hasMore(int cursor) {
        return super.hasMore(cursor) && cursor > 5;
    }
}

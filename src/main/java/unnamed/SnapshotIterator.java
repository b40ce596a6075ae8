package unnamed;

/**
 * SnapshotIterator hands out a single reused Cursor over a Source.
 */
class SnapshotIterator extends ArrayIteratorBase implements SkippingIterator {
    private final Cursor cursor;
    final Source pickup;

    SnapshotIterator(final Source pickup) {
        super(pickup);
        this.pickup = pickup;
        this.cursor = new Cursor(this.pickup);
    }

    /**
     * Every call returns the same Cursor, so a caller holding an earlier result sees it
     * overwritten.
     */
    public Cursor snapshot() {
        this.cursor.pickup = this.copy();
        return this.cursor;
    }

    /**
     * Refreshes the shared Cursor and returns it.
     */
    @Override
    public Object next() {
        return this.snapshot();
    }
}

package unnamed;

/** Delegates every navigation call to a wrapped {@link ExtendedListIterator}. */
public class ListIteratorWrapper extends AbstractListIterator {
    /** The extended iterator being adapted. */
    protected final ExtendedListIterator iterator;

    /** Creates a wrapper around {@code iterator}. */
    public ListIteratorWrapper(ExtendedListIterator iterator) {
        this.iterator = iterator;
    }

    /**
     * Each navigation call forwards directly, so position and bounds behaviour are exactly those
     * of the wrapped iterator.
     */
    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public Object next() {
        return iterator.next();
    }

    @Override
    public Object previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }
}

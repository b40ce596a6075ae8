package unnamed;

/**
 * A list iterator that only reads: set, add and remove are not supported.
 */
public abstract class AbstractListIterator implements ExtendedListIterator {
    /**
     * Every mutator throws UnsupportedOperationException; subclasses give only the reading
     * methods.
     */
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    public void add(Object element) {
        throw new UnsupportedOperationException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}

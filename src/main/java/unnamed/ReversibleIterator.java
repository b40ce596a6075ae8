package unnamed;

import java.util.Iterator;

/**
 * An iterator that can also step back.
 */
public interface ReversibleIterator extends Iterator {
    boolean hasPrevious();

    /**
     * Steps back one element; callers check hasPrevious() before calling it.
     */
    Object previous();
}

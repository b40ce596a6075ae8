/*
 * Makes any source of a SkippingIterator over slots usable in for-each loops.
 */
package unnamed;

import java.util.Iterator;

public interface SlotIterable extends Iterable {

    SkippingIterator getSlots();

    @Override
    default Iterator iterator() {
        return getSlots();
    }
}

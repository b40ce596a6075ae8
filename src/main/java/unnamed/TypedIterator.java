package unnamed;

import java.util.Iterator;

/**
 * An iterator over the entries of a CustomHashMap (see EntryIterator).
 */
public interface TypedIterator extends Iterator {
}

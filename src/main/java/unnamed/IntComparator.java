/*
 * Raw Comparator that adds a method comparing two int values directly.
 */
package unnamed;

import java.util.Comparator;

public interface IntComparator extends Comparator {

    public abstract int compareInts(int rating, int loot);
}

/*
 * Orders Score objects by getValue, returning -1, 0 or 1 so lower values sort first.
 */
package unnamed;

import java.util.Comparator;

/*
 * Orders items by ascending weight.
 */
final class ValueComparator implements Comparator {
    public int compareValues(Score o1, Score o2) {
        return o1.getValue() > o2.getValue() ? 1 : (o1.getValue() < o2.getValue() ? -1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not Score objects fail this cast with ClassCastException.
        return compareValues((Score) o1, (Score) o2);
    }
}

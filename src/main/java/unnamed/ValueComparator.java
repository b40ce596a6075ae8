package unnamed;

import java.util.Comparator;

/*
 * Orders items by ascending weight.
 */
final class ValueComparator implements Comparator {
    /**
     * Compares instead of subtracting, so large or fractional weights cannot overflow or truncate.
     */
    public int compareValues(Item o1, Item o2) {
        return o1.weight() > o2.weight() ? 1 : (o1.weight() < o2.weight() ? -1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareValues((Item) o1, (Item) o2);
    }
}

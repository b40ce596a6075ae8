package unnamed;

import java.util.Comparator;

/**
 * Orders entities by their distance from one entity, nearest first.
 */
public class DistanceComparator implements Comparator<Object> {
    private final Entity2 origin;

    public DistanceComparator(Entity2 origin) {
        this.origin = origin;
    }

    @Override
    public int compare(Object a, Object b) {
        // Squared distances sort the same as distances, so no square root is taken. Both arguments
        // must be Entity2, or the cast throws.
        return Double.compare(this.origin.getDistanceSqToEntity((Entity2) a), this.origin.getDistanceSqToEntity((Entity2) b));
    }
}

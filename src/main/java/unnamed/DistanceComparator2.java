/*
 * Orders particle handles nearest first by squared distance from the entity's position, which is
 * read once at construction.
 */
package unnamed;

import java.util.Comparator;

public class DistanceComparator2 implements Comparator
{
    private double offsetX;
    private double offsetY;
    private double offsetZ;

    public DistanceComparator2(Entity2 entity)
    {
        offsetX = -entity.posX;
        offsetY = -entity.posY;
        offsetZ = -entity.posZ;
    }

    public int compareByDistance(ParticleHandle handle1, ParticleHandle handle2)
    {
        double x1 = handle1.x + offsetX;
        double y1 = handle1.y + offsetY;
        double z1 = handle1.z + offsetZ;
        double x2 = handle2.x + offsetX;
        double y2 = handle2.y + offsetY;
        double z2 = handle2.z + offsetZ;
        // The difference of squared distances is scaled by 1024 before truncation so that sub-unit
        // gaps still sort, e.g. 0.5 against 0.25 gives 256. Gaps below 1/1024 truncate to 0 and
        // count as equal.
        return (int)((x1 * x1 + y1 * y1 + z1 * z1 - (x2 * x2 + y2 * y2 + z2 * z2)) * 1024);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByDistance((ParticleHandle)o1, (ParticleHandle)o2);
    }
}

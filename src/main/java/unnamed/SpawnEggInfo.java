/*
 * Weighted-random entry pairing an entity class with two colour ints, with the id passed to the
 * superclass; toString gives PigEntity*(5-10):3 for colours 5 and 10 with itemWeight 3.
 */
package unnamed;

public class SpawnEggInfo extends WeightedRandom.Item
{
    public Class entityClass;
    public int primaryColor;
    public int secondaryColor;

    public SpawnEggInfo(Class entityClass, int id, int primaryColor, int secondaryColor)
    {
        super(id);
        this.entityClass = entityClass;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public String toString()
    {
        return entityClass.getSimpleName() + "*(" + primaryColor + "-" + secondaryColor + "):" + itemWeight;
    }
}

package unnamed;

/** A creature a biome can spawn: its class, how often it is picked, and the group size range. */
public class SpawnEntry extends WeightedRandom.Item {
    public Class entityClass;
    public int minGroupCount;
    public int maxGroupCount;

    public SpawnEntry(Class entityClass, int weight, int minGroupCount, int maxGroupCount) {
        super(weight);
        this.entityClass = entityClass;
        this.minGroupCount = minGroupCount;
        this.maxGroupCount = maxGroupCount;
    }

    public String toString() {
        return this.entityClass.getSimpleName() + "*(" + this.minGroupCount + "-" + this.maxGroupCount + "):" + this.itemWeight;
    }
}

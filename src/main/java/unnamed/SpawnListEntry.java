package unnamed;

import java.util.Random;

/** A stack that may be put in a generated chest: item, damage, count range and weight. */
public class SpawnListEntry extends WeightedRandom.Item {
    private final Item item;
    private final int meta;
    private final int minCount;
    private final int maxCount;

    public SpawnListEntry(Item item, int meta, int minCount, int maxCount, int weight) {
        super(weight);
        this.item = item;
        this.meta = meta;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    /** A stack of between minCount and maxCount items. */
    public ItemStack2 createStack(Random random) {
        // The bound is max - min + 1 so that maxCount can be drawn: 1 to 3 gives 1, 2 or 3.
        // maxCount below minCount makes nextInt throw.
        return new ItemStack2(item, minCount + random.nextInt(maxCount - minCount + 1), meta);
    }
}

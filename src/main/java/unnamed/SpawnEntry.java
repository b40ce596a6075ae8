package unnamed;

/**
 * A creature a biome can spawn: the first commit's SpawnEggInfo under the name the biomes and the
 * spawner use. Its two numbers (primaryColor, secondaryColor) are the group size range.
 */
public class SpawnEntry extends SpawnEggInfo {
    public SpawnEntry(Class entityClass, int weight, int minGroupCount, int maxGroupCount) {
        // Order matters: minGroupCount becomes primaryColor and maxGroupCount secondaryColor.
        super(entityClass, weight, minGroupCount, maxGroupCount);
    }
}

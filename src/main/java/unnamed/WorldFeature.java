package unnamed;

import java.util.ArrayList;
import java.util.Random;

/**
 * The mutated form of a biome (id + 128): it looks and grows like its base biome, with terrain a
 * little higher and rougher, and it is decorated by the base biome's decorator.
 */
public class WorldFeature extends Biome {
    protected final Biome baseBiome;

    public WorldFeature(int id, Biome baseBiome) {
        super(id);
        this.baseBiome = baseBiome;
        this.setColor(baseBiome.color, true);
        this.biomeName = baseBiome.biomeName + " M";
        this.topBlock = baseBiome.topBlock;
        this.topBlockMeta = baseBiome.topBlockMeta;
        this.fillerBlock = baseBiome.fillerBlock;
        this.temperature = baseBiome.temperature;
        this.rainfall = baseBiome.rainfall;
        this.waterColorMultiplier = baseBiome.waterColorMultiplier;
        // Each spawn list is copied, so adding or removing entries here leaves the base biome's
        // lists unchanged; the entries themselves stay shared.
        this.spawnableMonsterList = new ArrayList(baseBiome.spawnableMonsterList);
        this.spawnableCreatureList = new ArrayList(baseBiome.spawnableCreatureList);
        this.spawnableWaterCreatureList = new ArrayList(baseBiome.spawnableWaterCreatureList);
        this.spawnableCaveCreatureList = new ArrayList(baseBiome.spawnableCaveCreatureList);
        this.color = baseBiome.color;
        // Worked example: a base rootHeight of 0.1 and heightVariation of 0.2 give 0.2 and 0.4.
        this.rootHeight = baseBiome.rootHeight + 0.1F;
        this.heightVariation = baseBiome.heightVariation + 0.2F;
    }

    @Override
    public void decorate(World world, Random random, int x, int z) {
        this.generate(world, random, x, z);
    }

    /** Decorates the chunk whose corner is (x, z) with the base biome's decorator. */
    public void generate(World world, Random random, int x, int z) {
        // Passes this biome, not the base, so the decorator works with this biome's own fields.
        this.baseBiome.decorator.decorate(world, random, this, x, z);
    }

    @Override
    public WorldGenerator2 getRandomWorldGenForTrees(Random random) {
        // These are looked up on the base at call time, unlike the fields copied once in the
        // constructor.
        return this.baseBiome.getRandomWorldGenForTrees(random);
    }

    @Override
    public int getGrassColor(int x, int y, int z) {
        return this.baseBiome.getGrassColor(x, y, z);
    }

    @Override
    public int getFoliageColor(int x, int y, int z) {
        return this.baseBiome.getFoliageColor(x, y, z);
    }
}

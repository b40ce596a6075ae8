package unnamed;

import java.util.Random;

/** The mutated form of a forest that grows only its two birch-like trees, tall and short, half each. */
class MutatedBiomeVariant extends WorldFeature {
    final FlowerForestBiome outer;

    MutatedBiomeVariant(FlowerForestBiome outer, int id, Biome biome) {
        super(id, biome);
        this.outer = outer;
    }

    @Override
    public WorldGenerator2 getRandomWorldGenForTrees(Random random) {
        // Each tree has a 1 in 2 chance of the tall generator.
        return random.nextBoolean() ? FlowerForestBiome.tallTreeGenerator : FlowerForestBiome.treeGenerator;
    }
}

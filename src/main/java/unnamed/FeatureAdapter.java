/*
 * A world feature whose generate passes the world, random source and chunk coordinates straight to
 * the base biome's decorate.
 */
package unnamed;

import java.util.Random;

class FeatureAdapter extends WorldFeature {
    final FlowerForestBiome outer;

    FeatureAdapter(FlowerForestBiome outer, int id, Biome biome) {
        super(id, biome);
        this.outer = outer;
    }

    @Override
    public void generate(World world, Random random, int chunkX, int chunkZ) {
        this.baseBiome.decorate(world, random, chunkX, chunkZ);
    }
}

package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Temples (ChunkStructureStart): one chunk in each 32 by 32 chunk region may hold one, when its
 * biome is a desert, a swamp or an ocean (the start picks the building for the biome).
 */
public class TempleGenerator extends MapGenStructure {
    private static final List BIOMES = Arrays.asList(Biome.desert, Biome.swampland, Biome.ocean, Biome.deepOcean);

    @Override
    public String getName() {
        return "Temple";
    }

    @Override
    protected boolean canSpawnAt(int chunkX, int chunkZ) {
        // floorDiv keeps negative chunks in the right region; chunk -1 is in region -1, not 0.
        int regionX = Math.floorDiv(chunkX, 32);
        int regionZ = Math.floorDiv(chunkZ, 32);
        // One seed per region, so every chunk in it computes the same chosen chunk.
        Random random = this.world.setRandomSeed(regionX, regionZ, 14357617);
        // Offsets 0 to 23 keep chosen chunks at least 9 chunks apart across region borders.
        int x = regionX * 32 + random.nextInt(24);
        int z = regionZ * 32 + random.nextInt(24);
        // The biome is sampled at the chunk's centre block, chunk * 16 + 8.
        return chunkX == x && chunkZ == z && BIOMES.contains(this.world.getBiomeProvider().getBiomeGenAt(chunkX * 16 + 8, chunkZ * 16 + 8));
    }

    @Override
    protected StructurePiece createStructureStart(int chunkX, int chunkZ) {
        return new ChunkStructureStart(this.world, this.rand, chunkX, chunkZ);
    }
}

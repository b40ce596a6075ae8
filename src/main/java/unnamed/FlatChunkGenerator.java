/*
 * Builds a flat world from the generator options string. The constructor turns the option layers
 * into one fixed column of blocks. provideChunk copies that column into all 256 columns of a chunk
 * and sets every biome entry to the options biome, and populate adds villages and biome
 * decoration. A village generator exists only when the options ask for it. It is then used to
 * write village blocks into new chunk arrays, to build structures during populate, and to rebuild
 * them through recreateStructures.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/** The flat world generator: the same stack of layers in every column, all in one biome. */
public class FlatChunkGenerator implements ChunkProvider {
    private final World world;
    private final Random random;
    private final GeneratorOptions options;
    /**
     * Block and metadata for each height 0..255; heights above the last layer stay null.
     */
    private final Block[] layerBlocks = new Block[256];
    private final byte[] layerMeta = new byte[256];
    /** Villages, when the options ask for the "village" feature; else null. */
    private final VillageGenerator villageGenerator;

    public FlatChunkGenerator(World world, BiomeProvider biomeProvider, long seed, String options) {
        this.world = world;
        this.random = new Random(seed);
        this.options = GeneratorOptions.parse(options);
        this.villageGenerator = this.options.hasFeature("village") ? new VillageGenerator(this.options.getFeatureOptions("village")) : null;
        int y = 0;
        List layers = this.options.getLayers();
        for (int i = 0; i < layers.size(); ++i) {
            FlatLayerInfo layer = (FlatLayerInfo) layers.get(i);
            // Layers stack upward from y=0 and stop at 256; one bedrock, two dirt and one grass
            // fill y 0, 1–2 and 3.
            for (int n = 0; n < layer.getCount() && y < 256; ++n, ++y) {
                this.layerBlocks[y] = layer.getItem();
                this.layerMeta[y] = (byte) layer.getDamage();
            }
        }
    }

    public Chunk provideChunk(int x, int z) {
        Block[] blocks = new Block[65536];
        byte[] meta = new byte[65536];
        for (int lx = 0; lx < 16; ++lx) {
            for (int lz = 0; lz < 16; ++lz) {
                for (int y = 0; y < 256; ++y) {
                    // Each column's 256 heights sit next to each other, giving 16 × 16 × 256 =
                    // 65536 entries.
                    int index = (lx * 16 + lz) * 256 + y;
                    blocks[index] = this.layerBlocks[y];
                    meta[index] = this.layerMeta[y];
                }
            }
        }
        if (this.villageGenerator != null) {
            // Village blocks are written into the raw array before the Chunk is built from it.
            this.villageGenerator.generate(this, this.world, x, z, blocks);
        }
        Chunk chunk = new Chunk(this.world, blocks, meta, x, z);
        // The chunk's biome array is changed in place, so every entry becomes the options biome.
        byte[] ids = chunk.getBiomeArray();
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = (byte) this.options.getBiomeId();
        }
        chunk.generateSkylightMap();
        return chunk;
    }

    /**
     * Any chunk can be generated here, so every one is reported as present.
     */
    public boolean chunkExists(int x, int z) {
        return true;
    }

    /** Builds villages, and decorates (trees, flowers, ores in the layers) only when the options ask for "decoration". */
    public void populate(ChunkProvider provider, int chunkX, int chunkZ) {
        // The seed depends only on the chunk coordinates and the world seed, so a chunk is
        // populated the same way each time.
        this.random.setSeed((long) chunkX * 341873128712L + (long) chunkZ * 132897987541L ^ this.world.getSeed());
        if (this.villageGenerator != null) {
            this.villageGenerator.generateStructuresInChunk(this.world, this.random, chunkX, chunkZ);
        }
        if (this.options.hasFeature("decoration")) {
            Biome biome = this.world.getBiome(chunkX * 16 + 16, chunkZ * 16 + 16);
            biome.decorate(this.world, this.random, chunkX * 16, chunkZ * 16);
        }
    }

    public String getDebugString() {
        return "FlatLevelSource";
    }

    public List getPossibleCreatures(SpawnCategory category, int x, int y, int z) {
        return this.world.getBiome(x, z).getSpawnableList(category);
    }

    public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
        return null;
    }

    public int getLoadedChunkCount() {
        return 0;
    }

    public void recreateStructures(int x, int z) {
        if (this.villageGenerator != null) {
            // Passes no block array, unlike provideChunk.
            this.villageGenerator.generate(this, this.world, x, z, null);
        }
    }
}

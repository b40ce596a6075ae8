/*
 * Builds overworld chunks in two passes: provideChunk makes one chunk's raw blocks, and populate
 * later decorates an area offset into its neighbours. provideChunk reseeds the shared Random from
 * the chunk coordinates, fills stone and water from an interpolated density grid, lays biome
 * surfaces, and runs the cave carver, ravine carver and structure generators in that order. It
 * then copies the column biome ids into the chunk and computes skylight. populate reseeds from the
 * world seed and chunk position, so both passes repeat for the same seed. The array fields are
 * reused as buffers for the noise and biome lookups from one call to the next.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * The overworld generator. Terrain is a density field sampled on a coarse grid (every 4 blocks
 * across, 8 up) and interpolated: blended Perlin noise, minus a slope around each spot's ground
 * height, which follows the biomes nearby (their base height and variation). Dense is stone,
 * open below the sea is water. Then each column gets its biome's surface, caves and ravines are
 * carved, and on population the biome decorates the chunk, creatures are placed and the ground
 * freezes where it is cold.
 */
public class RandomChunkGenerator2 implements ChunkProvider {
    /**
     * Empty spots with y below 63 become water, so the sea's top block is at y 62.
     */
    private static final int SEA_LEVEL = 63;
    private final World world;
    private final BiomeProvider biomeProvider;
    private final Random random;
    private final PerlinNoise minLimitNoise;
    private final PerlinNoise maxLimitNoise;
    private final PerlinNoise mainNoise;
    private final PerlinNoise surfaceNoise;
    /** Amplified worlds stretch every biome's height and variation. */
    private final boolean amplified;
    private final CaveCarver caveCarver = new CaveCarver();
    private final CaveCarver ravineCarver = new TunnelCarver();
    /** Structures, planned and built when the world has map features on. */
    private final MapGenStructure[] structures = {new MineshaftGenerator(), new VillageGenerator(), new StrongholdGenerator(), new TempleGenerator()};
    /**
     * The array fields are buffers handed back to the noise and biome providers to refill. biomes
     * holds a 9 x 9 grid at 4-block resolution; columnBiomes holds 16 x 16 single columns.
     */
    private double[] mainArray;
    private double[] minArray;
    private double[] maxArray;
    private double[] surfaceArray = new double[256];
    private double[] density;
    private Biome[] biomes;
    private Biome[] columnBiomes;

    public RandomChunkGenerator2(World world, BiomeProvider biomeProvider, long seed) {
        this.world = world;
        this.biomeProvider = biomeProvider;
        // The four noise generators draw their setup from this Random in a fixed order, so
        // reordering the lines below changes every world made from a seed.
        this.random = new Random(seed);
        this.minLimitNoise = new PerlinNoise(this.random, 16);
        this.maxLimitNoise = new PerlinNoise(this.random, 16);
        this.mainNoise = new PerlinNoise(this.random, 8);
        this.surfaceNoise = new PerlinNoise(this.random, 4);
        this.amplified = world.getWorldInfo().getTerrainType() == WorldType.AMPLIFIED;
    }

    /** Fills the 16 x 128 x 16 blocks (index (x * 16 + z) * 128 + y) with stone and sea water. */
    public void generateTerrain(int chunkX, int chunkZ, Block[] blocks) {
        // Nine biome samples per axis: the 5 grid points of the chunk plus 2 on each side for the
        // -2..2 neighbourhood in computeDensity. For chunkX 1, grid x 4..8 reads biome x 2..10.
        this.biomes = this.biomeProvider.getBiomesForGeneration(this.biomes, chunkX * 4 - 2, chunkZ * 4 - 2, 9, 9);
        // Five points span the chunk's four 4-block cells. The last point is shared with the next
        // chunk, so the terrain meets it without a seam.
        this.density = this.computeDensity(chunkX * 4, chunkZ * 4);
        for (int cx = 0; cx < 4; ++cx) {
            for (int cz = 0; cz < 4; ++cz) {
                for (int cy = 0; cy < 16; ++cy) {
                    // The grid is indexed (x * 5 + z) * 17 + y. These four values are the bottom
                    // corners of the current cell.
                    double d000 = this.density[((cx) * 5 + cz) * 17 + cy];
                    double d010 = this.density[((cx) * 5 + cz + 1) * 17 + cy];
                    double d100 = this.density[((cx + 1) * 5 + cz) * 17 + cy];
                    double d110 = this.density[((cx + 1) * 5 + cz + 1) * 17 + cy];
                    // Per-block vertical step of each corner, across the cell's 8 blocks.
                    double s000 = (this.density[((cx) * 5 + cz) * 17 + cy + 1] - d000) / 8.0D;
                    double s010 = (this.density[((cx) * 5 + cz + 1) * 17 + cy + 1] - d010) / 8.0D;
                    double s100 = (this.density[((cx + 1) * 5 + cz) * 17 + cy + 1] - d100) / 8.0D;
                    double s110 = (this.density[((cx + 1) * 5 + cz + 1) * 17 + cy + 1] - d110) / 8.0D;
                    for (int sy = 0; sy < 8; ++sy) {
                        double a = d000;
                        double b = d010;
                        // Per-block steps along x (over 4 blocks) on the two z edges of the layer.
                        double stepA = (d100 - d000) / 4.0D;
                        double stepB = (d110 - d010) / 4.0D;
                        for (int sx = 0; sx < 4; ++sx) {
                            double value = a;
                            double stepZ = (b - a) / 4.0D;
                            for (int sz = 0; sz < 4; ++sz) {
                                int y = cy * 8 + sy;
                                // For example, cx 1, sx 2, cz 0, sz 3, cy 2 and sy 5 give x 6, z 3
                                // and y 21, so the index is (6 * 16 + 3) * 128 + 21 = 12693.
                                int index = ((cx * 4 + sx) * 16 + cz * 4 + sz) * 128 + y;
                                if (value > 0.0D) {
                                    blocks[index] = Blocks2.stone;
                                } else if (y < SEA_LEVEL) {
                                    blocks[index] = Blocks2.water;
                                } else {
                                    // Blocks above the sea with no density stay null.
                                    blocks[index] = null;
                                }
                                value += stepZ;
                            }
                            a += stepA;
                            b += stepB;
                        }
                        // Moves the corner values up one block for the next layer.
                        d000 += s000;
                        d010 += s010;
                        d100 += s100;
                        d110 += s110;
                    }
                }
            }
        }
    }

    /**
     * The density on a 5 x 17 x 5 grid from grid cell (x, 0, z): positive is solid. Each grid
     * column's ground height and steepness are the average of the biomes within two cells, the
     * lower ones weighing more.
     */
    private double[] computeDensity(int x, int z) {
        // The limit noises sample at this scale directly. The main noise samples at 1/80 of it
        // across and 1/160 up, which makes it far smoother.
        double horizontal = 684.412D;
        double vertical = 684.412D;
        this.mainArray = this.mainNoise.generate(this.mainArray, x, 0, z, 5, 17, 5, horizontal / 80.0D, vertical / 160.0D, horizontal / 80.0D);
        this.minArray = this.minLimitNoise.generate(this.minArray, x, 0, z, 5, 17, 5, horizontal, vertical, horizontal);
        this.maxArray = this.maxLimitNoise.generate(this.maxArray, x, 0, z, 5, 17, 5, horizontal, vertical, horizontal);
        // The loops below fill out with x outermost, then z, then y, and the shared index assumes
        // the noise arrays use that same order.
        double[] out = new double[5 * 17 * 5];
        int index = 0;
        for (int i = 0; i < 5; ++i) {
            for (int k = 0; k < 5; ++k) {
                float root = 0.0F;
                float variation = 0.0F;
                float weights = 0.0F;
                Biome center = this.biomes[i + 2 + (k + 2) * 9];
                for (int di = -2; di <= 2; ++di) {
                    for (int dk = -2; dk <= 2; ++dk) {
                        Biome biome = this.biomes[i + 2 + di + (k + 2 + dk) * 9];
                        // In amplified worlds, a positive root r becomes 1 + 2r (0.2 becomes 1.4)
                        // and its variation v becomes 1 + 4v. Roots at or below zero are
                        // unchanged.
                        float biomeRoot = this.amplified && biome.rootHeight > 0.0F ? 1.0F + biome.rootHeight * 2.0F : biome.rootHeight;
                        float biomeVariation = this.amplified && biome.rootHeight > 0.0F ? 1.0F + biome.heightVariation * 4.0F : biome.heightVariation;
                        // Weight falls with distance and uses the raw root height. For root 0.1,
                        // the centre gives 10 / sqrt(0.2) / 2.1 ≈ 10.65, and the corner at
                        // distance (2, 2) gives 10 / sqrt(8.2) / 2.1 ≈ 1.66.
                        float weight = 10.0F / MathHelper.sqrt((float) (di * di + dk * dk) + 0.2F) / (biome.rootHeight + 2.0F);
                        if (biome.rootHeight > center.rootHeight) {
                            weight /= 2.0F;
                        }
                        root += biomeRoot * weight;
                        variation += biomeVariation * weight;
                        weights += weight;
                    }
                }
                root /= weights;
                // A zero average variation gives 0.1, not 0, so the division in the slope stays
                // finite.
                variation = variation / weights * 0.9F + 0.1F;
                // Ground height in grid cells of 8 blocks: root 0 is just above the sea.
                double ground = 8.5D + (double) root * 4.0D;
                for (int j = 0; j < 17; ++j) {
                    // Above the ground height this subtracts density. For j 10, ground 8.5 and
                    // variation 0.2, the slope is 1.5 * 12 / 0.2 / 8 = 11.25.
                    double slope = ((double) j - ground) * 12.0D / (double) variation / 8.0D;
                    // Below the ground height the slope adds density four times as fast, so deep
                    // rock stays solid.
                    if (slope < 0.0D) {
                        slope *= 4.0D;
                    }
                    double low = this.minArray[index] / 512.0D;
                    double high = this.maxArray[index] / 512.0D;
                    // Maps main noise from -10..10 to 0..1. Outside that range, one limit noise is
                    // taken alone.
                    double blend = (this.mainArray[index] / 10.0D + 1.0D) / 2.0D;
                    double value = blend < 0.0D ? low : blend > 1.0D ? high : low + (high - low) * blend;
                    value -= slope;
                    // The top three rows (j 14..16) fade toward -10. At j 16 the value is exactly
                    // -10, so the top of the grid is never stone.
                    if (j > 13) {
                        double top = (double) (j - 13) / 3.0D;
                        value = value * (1.0D - top) - 10.0D * top;
                    }
                    out[index++] = value;
                }
            }
        }
        return out;
    }

    /** Lays each column's biome surface over the stone. */
    public void replaceBlocksForBiome(int chunkX, int chunkZ, Block[] blocks, byte[] meta, Biome[] columns) {
        double scale = 0.03125D;
        // One sample per column, indexed lx * 16 + lz.
        this.surfaceArray = this.surfaceNoise.generate(this.surfaceArray, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, scale * 2.0D, scale * 2.0D, scale * 2.0D);
        for (int lx = 0; lx < 16; ++lx) {
            for (int lz = 0; lz < 16; ++lz) {
                // The biome array is indexed lz * 16 + lx, the transpose of the noise layout.
                Biome biome = columns[lz * 16 + lx];
                biome.generateTerrain(this.world, this.random, blocks, meta, chunkX * 16 + lx, chunkZ * 16 + lz, this.surfaceArray[lx * 16 + lz]);
            }
        }
    }

    public Chunk provideChunk(int x, int z) {
        // Reseeds from the chunk coordinates alone, so the surface pass that draws from this
        // Random repeats for the same chunk.
        this.random.setSeed((long) x * 341873128712L + (long) z * 132897987541L);
        // 16 * 16 columns of 128 blocks.
        Block[] blocks = new Block[32768];
        byte[] meta = new byte[32768];
        this.generateTerrain(x, z, blocks);
        this.columnBiomes = this.biomeProvider.getBiomes(this.columnBiomes, x * 16, z * 16, 16, 16);
        this.replaceBlocksForBiome(x, z, blocks, meta, this.columnBiomes);
        // Carving comes after the surface pass, so caves and ravines cut through surface layers
        // too.
        this.caveCarver.generate(this, this.world, x, z, blocks);
        this.ravineCarver.generate(this, this.world, x, z, blocks);
        this.recreateStructures(x, z);
        Chunk chunk = new Chunk(this.world, blocks, meta, x, z);
        byte[] ids = chunk.getBiomeArray();
        // Copies ids in the same lz * 16 + lx order as the column biomes.
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = (byte) this.columnBiomes[i].biomeId;
        }
        // Skylight is computed only after every block is in place.
        chunk.generateSkylightMap();
        return chunk;
    }

    /**
     * The generator can build any chunk, so it reports every chunk as existing.
     */
    public boolean chunkExists(int x, int z) {
        return true;
    }

    /**
     * Decorates the chunk: the biome at its far corner decorates the 16 x 16 area offset by 8
     * (so features may spill into neighbours already generated), creatures are placed, and still
     * water freezes and snow settles where the biome is cold.
     */
    public void populate(ChunkProvider provider, int chunkX, int chunkZ) {
        // Held true for the whole decoration pass and set back to false at the end of the method.
        FallingBlock.fallInstantly = true;
        int x = chunkX * 16;
        int z = chunkZ * 16;
        // Uses the biome at the chunk's far corner, inside the area decorated below.
        Biome biome = this.world.getBiome(x + 16, z + 16);
        this.random.setSeed(this.world.getSeed());
        // "/ 2 * 2 + 1" makes each factor odd: 7 stays 7, 8 becomes 9.
        long xFactor = this.random.nextLong() / 2L * 2L + 1L;
        long zFactor = this.random.nextLong() / 2L * 2L + 1L;
        // Multiplication binds tighter, so the mix is (chunkX * xFactor + chunkZ * zFactor) ^
        // seed.
        this.random.setSeed((long) chunkX * xFactor + (long) chunkZ * zFactor ^ this.world.getSeed());
        // The map-features check is part of the loop condition, so with features off no structure
        // runs.
        for (int i = 0; i < this.structures.length && this.world.getWorldInfo().isMapFeaturesEnabled(); ++i) {
            this.structures[i].generateStructuresInChunk(this.world, this.random, chunkX, chunkZ);
        }
        biome.decorate(this.world, this.random, x, z);
        WorldFeatureSpawner.spawnGroup(this.world, biome, x + 8, z + 8, 16, 16, this.random);
        // Shifts to the same offset area the biome decorated.
        x += 8;
        z += 8;
        for (int dx = 0; dx < 16; ++dx) {
            for (int dz = 0; dz < 16; ++dz) {
                // Ice replaces the block just below the precipitation height, and snow goes on top
                // of it.
                int top = this.world.getPrecipitationHeight(x + dx, z + dz);
                if (this.world.canFreeze(x + dx, top - 1, z + dz)) {
                    this.world.setBlock(x + dx, top - 1, z + dz, Blocks2.ice, 0, 2);
                }
                if (this.world.canSnowAt(x + dx, top, z + dz, true)) {
                    this.world.setBlock(x + dx, top, z + dz, Blocks2.snowLayer, 0, 2);
                }
            }
        }
        FallingBlock.fallInstantly = false;
    }

    public String getDebugString() {
        return "RandomLevelSource";
    }

    /**
     * Uses only the biome at x, z; y does not affect the list.
     */
    public List getPossibleCreatures(SpawnCategory category, int x, int y, int z) {
        return this.world.getBiome(x, z).getSpawnableList(category);
    }

    public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
        // Relies on strongholds being third in the structures array.
        StrongholdGenerator strongholds = (StrongholdGenerator) this.structures[2];
        // Returns null for any other name, or when map features are off.
        return name.equals(strongholds.getName()) && this.world.getWorldInfo().isMapFeaturesEnabled() ? strongholds.getNearest(world, x, y, z) : null;
    }

    /**
     * The generator keeps no chunks itself.
     */
    public int getLoadedChunkCount() {
        return 0;
    }

    /**
     * Called from provideChunk after carving; does nothing when map features are off.
     */
    public void recreateStructures(int x, int z) {
        for (int i = 0; i < this.structures.length && this.world.getWorldInfo().isMapFeaturesEnabled(); ++i) {
            this.structures[i].generate(this, this.world, x, z, null);
        }
    }
}

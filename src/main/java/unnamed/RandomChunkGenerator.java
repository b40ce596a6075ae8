/*
 * Generates chunks by sampling a coarse 3×33×3 density grid with generateNoise, interpolating it
 * in generateTerrain into endStone or empty slots, then running carveSurface over every column.
 * provideChunk delegates to generateChunk, which reseeds the shared Random from the chunk
 * coordinates, fetches biomes, runs the two block passes in that order and copies biome ids into
 * the chunk. The noise arrays live in fields and are passed back into each call, so every call
 * overwrites the previous chunk's samples. populate decorates a chunk through its biome while
 * FallingBlock.fallInstantly is set, and the remaining provider methods return fixed values.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RandomChunkGenerator implements ChunkProvider {
    /**
     * Given to every noise generator at construction, then reseeded per chunk in generateChunk;
     * populate's decoration draws from whatever state that leaves.
     */
    private Random random;
    private PerlinNoise lowerNoise;
    private PerlinNoise upperNoise;
    private PerlinNoise selectorNoise;
    public PerlinNoise depthNoise;
    public PerlinNoise surfaceNoise;
    private World world;
    /**
     * Densities laid out as (x * sizeZ + z) * sizeY + y; allocated by generateNoise on the first
     * call and reused after that.
     */
    private double[] noiseBuffer;
    private Biome[] biomes;
    /**
     * Passed back into the noise generators on each call and replaced by whatever they return.
     */
    double[] selectorRegion;
    double[] minRegion;
    double[] maxRegion;
    double[] depthRegion;
    double[] surfaceRegion;
    int[][] biomeWeights = new int[32][32];

    public RandomChunkGenerator(World world, long seed) {
        this.world = world;
        this.random = new Random(seed);
        this.lowerNoise = new PerlinNoise(this.random, 16);
        this.upperNoise = new PerlinNoise(this.random, 16);
        this.selectorNoise = new PerlinNoise(this.random, 8);
        this.depthNoise = new PerlinNoise(this.random, 10);
        this.surfaceNoise = new PerlinNoise(this.random, 16);
    }

    public void generateTerrain(int x, int z, Block[] blocks, Biome[] biomes) {
        int cells = 2;
        int noiseSizeX = cells + 1;
        int noiseSizeY = 33;
        int noiseSizeZ = cells + 1;
        // Noise coordinates are chunk coordinates times two, so this chunk samples positions 2x,
        // 2x+1 and 2x+2 and the next chunk starts at 2x+2, the same position as this chunk's last
        // sample column.
        this.noiseBuffer = this.generateNoise(this.noiseBuffer, x * cells, 0, z * cells, noiseSizeX, noiseSizeY, noiseSizeZ);

        for (int cellX = 0; cellX < cells; ++cellX) {
            for (int cellZ = 0; cellZ < cells; ++cellZ) {
                for (int cellY = 0; cellY < 32; ++cellY) {
                    // Each cellY spans four block layers, so the corner values advance by their y
                    // difference times this factor once per layer.
                    double yStep = 1.085365891456604D * 0.23033707063015413D;
                    // Index example: cellX=1, cellZ=0, cellY=5 reads (1*3+0)*33+5 = 104.
                    double c00 = this.noiseBuffer[((cellX + 0) * noiseSizeZ + cellZ + 0) * noiseSizeY + cellY + 0];
                    double c01 = this.noiseBuffer[((cellX + 0) * noiseSizeZ + cellZ + 1) * noiseSizeY + cellY + 0];
                    double c10 = this.noiseBuffer[((cellX + 1) * noiseSizeZ + cellZ + 0) * noiseSizeY + cellY + 0];
                    double c11 = this.noiseBuffer[((cellX + 1) * noiseSizeZ + cellZ + 1) * noiseSizeY + cellY + 0];
                    double dy00 = (this.noiseBuffer[((cellX + 0) * noiseSizeZ + cellZ + 0) * noiseSizeY + cellY + 1] - c00) * yStep;
                    double dy01 = (this.noiseBuffer[((cellX + 0) * noiseSizeZ + cellZ + 1) * noiseSizeY + cellY + 1] - c01) * yStep;
                    double dy10 = (this.noiseBuffer[((cellX + 1) * noiseSizeZ + cellZ + 0) * noiseSizeY + cellY + 1] - c10) * yStep;
                    double dy11 = (this.noiseBuffer[((cellX + 1) * noiseSizeZ + cellZ + 1) * noiseSizeY + cellY + 1] - c11) * yStep;

                    for (int localZ = 0; localZ < 4; ++localZ) {
                        double xStep = 0.022569443846558363D * 5.538461685180664D;
                        double v0 = c00;
                        double v1 = c01;
                        // dv0 and dv1 move the two edge values one block along x on each localX
                        // step.
                        double dv0 = (c10 - c00) * xStep;
                        double dv1 = (c11 - c01) * xStep;

                        for (int localX = 0; localX < 8; ++localX) {
                            // Since + binds before << and << before |, this is (x << 11) | (z <<
                            // 7) | y with x = localX + cellX*8, z starting at cellZ*8 and y =
                            // cellY*4 + localZ; for example localX=3, cellX=1, cellZ=1, cellY=2,
                            // localZ=1 gives 11<<11 | 8<<7 | 9 = 22528 + 1024 + 9 = 23561.
                            int index = localX + cellX * 8 << 11 | 0 + cellZ * 8 << 7 | cellY * 4 + localZ;
                            // Adding 128 to the index moves one step in z, so the localY loop
                            // actually walks z from cellZ*8 to cellZ*8+7 while val steps by dz.
                            int height = 128;
                            double zStep = 8.333333015441895D * 0.015000000572204611D;
                            double val = v0;
                            double dz = (v1 - v0) * zStep;

                            for (int localY = 0; localY < 8; ++localY) {
                                Block block = null;
                                // A positive interpolated density becomes endStone; anything else
                                // writes null, which clears the slot.
                                if (val > 0.0D) {
                                    block = Blocks2.endStone;
                                }

                                blocks[index] = block;
                                index += height;
                                val += dz;
                            }

                            v0 += dv0;
                            v1 += dv1;
                        }

                        // After each of the four block layers, the four corners step up one layer
                        // in y.
                        c00 += dy00;
                        c01 += dy01;
                        c10 += dy10;
                        c11 += dy11;
                    }
                }
            }
        }
    }

    /**
     * Scans each column from y=127 down, indexing (localZ*16+localX)*128+y. remaining is -1 after
     * a null or air slot; the first stone block below such a gap gets topBlock and sets remaining
     * to depth, and that many further stone blocks get fillerBlock. Non-air blocks other than
     * stone are left as they are and do not reset remaining.
     */
    public void carveSurface(int x, int z, Block[] blocks, Biome[] biomes) {
        for (int localX = 0; localX < 16; ++localX) {
            for (int localZ = 0; localZ < 16; ++localZ) {
                int depth = 1;
                int remaining = -1;
                Block topBlock = Blocks2.endStone;
                Block fillerBlock = Blocks2.endStone;

                for (int y = 127; y >= 0; --y) {
                    int index = (localZ * 16 + localX) * 128 + y;

                    Block block = blocks[index];
                    // null counts as empty just like air and resets the run.
                    if (block != null && block.getMaterial() != Material.air) {
                        if (block == Blocks2.stone) {
                            if (remaining == -1) {
                                if (depth <= 0) {
                                    topBlock = null;
                                    fillerBlock = Blocks2.endStone;
                                }

                                remaining = depth;
                                if (y >= 0) {
                                    blocks[index] = topBlock;
                                } else {
                                    blocks[index] = fillerBlock;
                                }
                            } else if (remaining > 0) {
                                --remaining;
                                blocks[index] = fillerBlock;
                            }
                        }
                    } else {
                        remaining = -1;
                    }
                }
            }
        }
    }

    @Override
    public Chunk provideChunk(int x, int z) {
        return this.generateChunk(x, z);
    }

    // Generates the chunk's blocks; provideChunk returns it.
    public Chunk generateChunk(int x, int z) {
        // Multiplying x and z by two large constants gives each chunk its own seed, so later
        // random draws depend only on the chunk position, not on the order chunks are generated.
        this.random.setSeed((long) x * 341873128712L + (long) z * 132897987541L);
        // 16*16*128 slots, matching the x<<11 | z<<7 | y layout that generateTerrain writes.
        Block[] blocks = new Block[32768];
        // Biomes cover the chunk's 16x16 block area starting at chunk coordinate times 16; the
        // previous array is passed in with the request.
        this.biomes = this.world.getBiomeProvider().getBiomes(this.biomes, x * 16, z * 16, 16, 16);
        this.generateTerrain(x, z, blocks, this.biomes);
        this.carveSurface(x, z, blocks, this.biomes);
        Chunk chunk = new Chunk(this.world, blocks, x, z);
        byte[] biomeIds = chunk.getBiomeArray();

        // Copies one byte per slot of the chunk's biome array, so this.biomes must be at least
        // that long.
        for (int index = 0; index < biomeIds.length; ++index) {
            biomeIds[index] = (byte) this.biomes[index].biomeId;
        }

        chunk.generateSkylightMap();
        return chunk;
    }

    /**
     * Fills noise with sizeX*sizeY*sizeZ densities in x, then z, then y order, the order
     * generateTerrain reads them in. Each column blends two 3D noises by a selector, adds a height
     * that falls with distance from the origin, then pulls the high and low ends of the column
     * toward negative values.
     */
    private double[] generateNoise(double[] noise, int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        if (noise == null) {
            noise = new double[sizeX * sizeY * sizeZ];
        }

        double coordinateScale = 1.3880597352981567D * 493.07099874414814D;
        double heightScale = 1.0D * 216.58607006654069D * 3.1600000858306885D;
        // depthRegion and surfaceRegion hold one value per (x, z) column and are read through
        // columnIndex.
        this.depthRegion = this.depthNoise.generateLayer(this.depthRegion, x, z, sizeX, sizeZ, 1.9122940640086548D * 0.5862069129943848D, 1.600000023841858D * 0.7006249895598741D, 0.2674418560165274D * 1.8695652484893799D);
        this.surfaceRegion = this.surfaceNoise.generateLayer(this.surfaceRegion, x, z, sizeX, sizeZ, 200, 200, 0.6142857362542842D * 0.8139534592628479D);
        coordinateScale = coordinateScale * 2.0D;
        // The selector is sampled at one-eightieth of the horizontal scale and
        // one-hundred-sixtieth of the vertical scale used for the min and max noises.
        this.selectorRegion = this.selectorNoise.generate(this.selectorRegion, x, y, z, sizeX, sizeY, sizeZ, coordinateScale / 80.0D, heightScale / 160.0D, coordinateScale / 80.0D);
        this.minRegion = this.lowerNoise.generate(this.minRegion, x, y, z, sizeX, sizeY, sizeZ, coordinateScale, heightScale, coordinateScale);
        this.maxRegion = this.upperNoise.generate(this.maxRegion, x, y, z, sizeX, sizeY, sizeZ, coordinateScale, heightScale, coordinateScale);
        int noiseIndex = 0;
        int columnIndex = 0;

        for (int xIndex = 0; xIndex < sizeX; ++xIndex) {
            for (int zIndex = 0; zIndex < sizeZ; ++zIndex) {
                // Maps a depth sample to (d + 256) / 512 capped at 1, so 0 gives 0.5; values below
                // zero are raised to 0 further down.
                double depthValue = (this.depthRegion[columnIndex] + 256) / 512;
                if (depthValue > 1.0D) {
                    depthValue = 1.0D;
                }

                double heightValue = this.surfaceRegion[columnIndex] / 8000;
                if (heightValue < 0.0D) {
                    heightValue = -heightValue * (1.2173912525177002D * 0.24642858192020578D);
                }

                double heightFactor = heightValue * 3 - 2;
                double bottomHeight;
                // Positions are in noise-grid units; for fx=3, fz=4 the distance is 5 and
                // islandHeight is 100 - 40 = 60, while fx=30, fz=40 gives -300, which clamps to
                // -100.
                float fx = (float) (xIndex + x - 0) / 1;
                float fz = (float) (zIndex + z - 0) / 1;
                // height falls off with distance from the origin, clamped to [-100, 80]
                float islandHeight = 100 - MathHelper.sqrt(fx * fx + fz * fz) * 8;
                double scaled = (double) islandHeight;
                bottomHeight = scaled;
                if (scaled > 80) {
                    bottomHeight = 80;
                }

                if (bottomHeight < -100) {
                    bottomHeight = -100;
                }

                if (heightFactor > 1.0D) {
                    heightFactor = 1.0D;
                }

                heightFactor = heightFactor / 8;
                double offset = 0.0D;
                if (depthValue < 0.0D) {
                    depthValue = 0.0D;
                }

                depthValue = depthValue + 0.13114754098360656D * 3.8125D;
                offset = offset * sizeY / 16;
                double unusedValue = 0.0D;
                // columnIndex advances once per (x, z) column, whereas noiseIndex advances once
                // per sample.
                ++columnIndex;
                double halfHeight = (double) sizeY / 2.0D;

                for (int yIndex = 0; yIndex < sizeY; ++yIndex) {
                    unusedValue = 0.0D;
                    scaled = ((double) yIndex - halfHeight) * 8 / depthValue;
                    if (scaled < 0.0D) {
                        scaled *= -1;
                    }

                    double minValue = this.minRegion[noiseIndex] / 512;
                    double maxValue = this.maxRegion[noiseIndex] / 512;
                    // Maps selector noise from [-10, 10] onto [0, 1]; outside that range the raw
                    // min or max value is used unblended. Example: a sample of 4 gives (0.4 + 1) /
                    // 2 = 0.7, which lands 70% of the way from min to max.
                    double selector = (this.selectorRegion[noiseIndex] / 10 + 1.0D) / 2.0D;
                    double blended;
                    if (selector < 0.0D) {
                        blended = minValue;
                    } else if (selector > 1.0D) {
                        blended = maxValue;
                    } else {
                        blended = minValue + (maxValue - minValue) * selector;
                    }

                    blended = blended - 8;
                    // The distance-based height raises density near the origin and lowers it far
                    // away, so solid blocks appear only where it outweighs the noise.
                    blended += bottomHeight;
                    int bottomEdge = 2;
                    // With sizeY=33, sizeY/2 is 16, so yIndex 15 and above fade toward -3000 by
                    // (yIndex - 14) / 64; yIndex 32 gives t = 18/64, about 0.28.
                    if (yIndex > sizeY / 2 - bottomEdge) {
                        double t = (float) (yIndex - (sizeY / 2 - bottomEdge)) / 64;
                        if (t < 0.0D) {
                            t = 0.0D;
                        }

                        if (t > 1.0D) {
                            t = 1.0D;
                        }

                        blended = blended * (1.0D - t) + -3000 * t;
                    }

                    int topEdge = 8;
                    if (yIndex < topEdge) {
                        // t runs from 8/7 at yIndex 0 down to 1/7 at yIndex 7, pulling the lowest
                        // samples toward -30.
                        double t = (topEdge - yIndex) / (topEdge - 1.0F);
                        blended = blended * (1.0D - t) + -30 * t;
                    }

                    noise[noiseIndex] = blended;
                    ++noiseIndex;
                }
            }
        }

        return noise;
    }

    @Override
    public boolean chunkExists(int x, int z) {
        return true;
    }

    @Override
    public void populate(ChunkProvider chunkProvider, int chunkX, int chunkZ) {
        // The flag is on only while decorate runs and is turned off again right after it.
        FallingBlock.fallInstantly = true;
        int x = chunkX * 16;
        int z = chunkZ * 16;
        // The biome is read 16 blocks past this chunk's corner on both axes, and decoration uses
        // this generator's shared Random.
        this.world.getBiome(x + 16, z + 16).decorate(this.world, this.random, x, z);
        FallingBlock.fallInstantly = false;
    }

    @Override
    public boolean saveChunks(boolean saveAll, ProgressListener progress) {
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean tickUnloads() {
        return false;
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public String getDebugString() {
        return "RandomLevelSource";
    }

    @Override
    public List getPossibleCreatures(SpawnCategory creatureType, int x, int y, int z) {
        return this.world.getBiome(x, z).getSpawnableList(creatureType);
    }

    @Override
    public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
        return null;
    }

    @Override
    public int getLoadedChunkCount() {
        return 0;
    }

    @Override
    public void recreateStructures(int x, int z) {
    }
}

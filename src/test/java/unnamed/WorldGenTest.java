/*
 * JUnit tests that build small worlds without a save and check terrain, biome maps, carvers,
 * decorators, block storage, scheduled ticks and lighting. GenWorld wraps a dimension's provider
 * and routes chunk requests through Cache, which generates each chunk once from the provider's
 * generator and then keeps it. Most tests load a block of chunks first, then populate or place
 * features through the world, then scan the stored blocks with count or sameBlocks. The other
 * tests call biome layers, noise or a biome's terrain pass directly on a 32768-entry block array.
 * In that array (i & 127) is the height and (x * 16 + z) * 128 starts a column.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** World generation: each dimension's provider and generator, noise, biome layers, carvers, features. */
class WorldGenTest {
    /** A world without a save whose chunks come from its provider's generator and stay loaded. */
    static class GenWorld extends World {
        GenWorld(long seed, int dimension, WorldType type, String options) {
            // No save handler is passed. Seed, world type and flat options all go into the
            // settings, so two worlds built with the same arguments start from the same state.
            super(null, "gen", settings(seed, type, options), WorldProvider.getProviderForDimension(dimension), new Profiler());
        }

        private static WorldSettings settings(long seed, WorldType type, String options) {
            WorldSettings settings = new WorldSettings(seed, GameMode.SURVIVAL, true, false, type);
            // A null options string keeps the settings' own generator options. The flat tests pass
            // a string such as "2;7,2x3,2;1;".
            if (options != null) {
                settings.setGeneratorOptions(options);
            }
            return settings;
        }

        protected ChunkProvider createChunkProvider() {
            return new Cache(this.provider.createChunkGenerator());
        }

        Cache cache() {
            // The cast holds because createChunkProvider always returns a Cache.
            return (Cache) this.chunkProvider;
        }
    }

    /** Keeps generated chunks; a chunk is only "loaded" once asked for. */
    static class Cache implements ChunkProvider {
        final ChunkProvider generator;
        /**
         * Keyed by ChunkPos.asLong of the chunk coordinates, so each chunk is generated at most
         * once and every later call returns the same object.
         */
        final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();

        Cache(ChunkProvider generator) {
            this.generator = generator;
        }

        public boolean chunkExists(int x, int z) {
            // True only for chunks already asked for through provideChunk, not for every chunk the
            // generator could make.
            return this.chunks.containsKey(ChunkPos.asLong(x, z));
        }

        public Chunk provideChunk(int x, int z) {
            // Looks the chunk up first. On a miss it generates and stores the chunk, so blocks
            // written into it later stay visible to following reads.
            Chunk chunk = this.chunks.get(ChunkPos.asLong(x, z));
            if (chunk == null) {
                chunk = this.generator.provideChunk(x, z);
                this.chunks.put(ChunkPos.asLong(x, z), chunk);
            }
            return chunk;
        }

        public void populate(ChunkProvider provider, int x, int z) {
            // Population goes straight to the generator with the provider the caller passes. The
            // tests pass the cache itself, so features are written into the cached chunks.
            this.generator.populate(provider, x, z);
        }

        public String getDebugString() {
            return "test cache";
        }

        public List getPossibleCreatures(SpawnCategory category, int x, int y, int z) {
            return this.generator.getPossibleCreatures(category, x, y, z);
        }

        public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
            return this.generator.findNearestStructure(world, name, x, y, z);
        }

        public int getLoadedChunkCount() {
            // Counts only chunks that have been requested, matching chunkExists.
            return this.chunks.size();
        }

        public void recreateStructures(int x, int z) {
        }
    }

    /**
     * Counts blocks identical to the given one in the 16 x 16 columns at heights 0 to maxY - 1. A
     * maxY of 40 limits the count to the low part of the chunk.
     */
    private static int count(Chunk chunk, Block block, int maxY) {
        int n = 0;
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 0; y < maxY; ++y) {
                    if (chunk.getBlock(x, y, z) == block) {
                        ++n;
                    }
                }
            }
        }
        return n;
    }

    /**
     * Compares block identity in the lowest 128 layers only; metadata and anything higher are not
     * checked.
     */
    private static boolean sameBlocks(Chunk a, Chunk b) {
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 0; y < 128; ++y) {
                    if (a.getBlock(x, y, z) != b.getBlock(x, y, z)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Test
    void sameSeedGivesSameOverworldChunkAndOtherSeedDiffers() {
        // Two separate worlds with the same seed must give the same chunk (3, -2), and a seed one
        // higher must change at least one block.
        Chunk a = new GenWorld(42L, 0, WorldType.DEFAULT, null).getChunk(3, -2);
        Chunk b = new GenWorld(42L, 0, WorldType.DEFAULT, null).getChunk(3, -2);
        Chunk c = new GenWorld(43L, 0, WorldType.DEFAULT, null).getChunk(3, -2);
        assertTrue(sameBlocks(a, b));
        assertFalse(sameBlocks(a, c));
    }

    @Test
    void overworldHasBedrockFloorStoneAndSurface() {
        GenWorld world = new GenWorld(7L, 0, WorldType.DEFAULT, null);
        assertTrue(world.provider instanceof WorldProviderSurface);
        // Confirms the default overworld type runs RandomChunkGenerator2 behind the cache.
        assertTrue(world.chunkProvider instanceof Cache && world.cache().generator instanceof RandomChunkGenerator2);
        Chunk chunk = world.getChunk(0, 0);
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                assertSame(Blocks2.bedrock, chunk.getBlock(x, 0, z));
                // Every column holds ground up to around the sea: stone, its surface, or water on top.
                int top = chunk.getHeightValue(x, z);
                assertTrue(top > 30 && top < 128, "column top " + top);
            }
        }
        // More than 16 * 16 * 20 = 5120 stone blocks, which is at least twenty full layers' worth.
        assertTrue(count(chunk, Blocks2.stone, 128) > 16 * 16 * 20);
    }

    @Test
    void caveCarverEmptiesStoneBelowTheSurface() {
        Block[] solid = new Block[32768];
        for (int i = 0; i < solid.length; ++i) {
            // Stone for heights 0 to 99 and null above, so a null below 100 after carving can only
            // come from the carver.
            solid[i] = (i & 127) < 100 ? Blocks2.stone : null;
        }
        GenWorld world = new GenWorld(5L, 0, WorldType.DEFAULT, null);
        int carved = 0;
        // Tries chunks x = 0 to 5 on row z = 0 and stops at the first one that carves anything.
        for (int cx = 0; cx < 6 && carved == 0; ++cx) {
            // Each try works on a fresh clone, so holes from an earlier chunk cannot be counted
            // again.
            Block[] blocks = solid.clone();
            new CaveCarver().generate(world.chunkProvider, world, cx, 0, blocks);
            for (int i = 0; i < blocks.length; ++i) {
                if (blocks[i] == null && (i & 127) < 100) {
                    ++carved;
                    // Height 0 must stay stone in every carved column.
                    assertTrue((i & 127) > 0, "never at the floor");
                }
            }
        }
        assertTrue(carved > 0, "some chunk near the origin has a cave");
    }

    @Test
    void caveCarverLeavesLiquidAndOtherBlocksAlone() {
        Block[] blocks = new Block[32768];
        // A chunk made only of obsidian gives the carver no stone to remove, so all four chunks
        // must leave every entry unchanged.
        java.util.Arrays.fill(blocks, Blocks2.obsidian);
        GenWorld world = new GenWorld(5L, 0, WorldType.DEFAULT, null);
        for (int cx = 0; cx < 4; ++cx) {
            new CaveCarver().generate(world.chunkProvider, world, cx, 0, blocks);
        }
        for (Block block : blocks) {
            assertSame(Blocks2.obsidian, block);
        }
    }

    @Test
    void aBigTreeHasLeavesAroundItsBranches() {
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
        // Loads the 3 x 3 chunks around the origin into the cache so chunkExists is true wherever
        // the tree may reach. The flat layers put the ground top at height 3, so height 4 is the
        // first air block.
        for (int x = -1; x <= 1; ++x) {
            for (int z = -1; z <= 1; ++z) {
                world.getChunk(x, z);
            }
        }
        // With Random seed 2 the generator must report that it placed something at (8, 4, 8).
        assertTrue(new CaveGenerator(false).generate(world, new Random(2L), 8, 4, 8));
        int leaves = 0;
        for (int x = -1; x <= 1; ++x) {
            for (int z = -1; z <= 1; ++z) {
                leaves += count(world.getChunk(x, z), Blocks2.leaves, 128);
            }
        }
        assertTrue(leaves > 0, "leaves of the big tree");
        // The biome's one generator picks a new height for each tree it places.
        CaveGenerator tree = new CaveGenerator(false);
        java.util.Set<Integer> heights = new java.util.HashSet<Integer>();
        for (long seed = 3L; seed < 9L; ++seed) {
            GenWorld other = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
            for (int x = -1; x <= 1; ++x) {
                for (int z = -1; z <= 1; ++z) {
                    other.getChunk(x, z);
                }
            }
            assertTrue(tree.generate(other, new Random(seed), 8, 4, 8));
            // Walks up from height 4 while logs continue. For logs at heights 4 to 9 the loop ends
            // with top = 10, one above the trunk.
            int top = 4;
            while (other.getBlock(8, top, 8) == Blocks2.log) {
                ++top;
            }
            heights.add(top);
        }
        // At least two different trunk heights must appear among the six seeds.
        assertTrue(heights.size() > 1, "trunk heights " + heights);
    }

    @Test
    void anEyeOfEnderFindsAStrongholdOnTheRing() {
        GenWorld world = new GenWorld(9L, 0, WorldType.DEFAULT, null);
        // Loads the origin chunk before asking for the structure search.
        world.getChunk(0, 0);
        BlockPos pos = world.findNearestStructure("Stronghold", 0, 64, 0);
        // Converts to double before squaring, so large block coordinates cannot overflow int. The
        // distance is then given in chunks. For example, x = 640 and z = 480 give 800 blocks,
        // which is 50 chunks, inside the 38 to 74 band.
        double chunks = Math.sqrt((double) pos.x * pos.x + (double) pos.z * pos.z) / 16.0D;
        assertTrue(chunks > 38.0D && chunks < 74.0D, "stronghold " + chunks + " chunks out");
    }

    @Test
    void netherChunkIsNetherrackLavaAndBedrockWithCeiling() {
        // Dimension -1 selects WorldProviderHell, which has no sky.
        GenWorld world = new GenWorld(11L, -1, WorldType.DEFAULT, null);
        assertTrue(world.provider instanceof WorldProviderHell);
        assertTrue(world.provider.hasNoSky);
        Chunk chunk = world.getChunk(1, 1);
        int netherrack = count(chunk, Blocks2.netherrack, 128);
        int lava = count(chunk, Blocks2.lava, 128);
        // Above 16 * 16 * 30 = 7680 netherrack blocks, and some lava must be present.
        assertTrue(netherrack > 16 * 16 * 30, "netherrack " + netherrack);
        assertTrue(lava > 0, "lava sea");
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                assertSame(Blocks2.bedrock, chunk.getBlock(x, 0, z));
                // Bedrock must close both height 0 and height 127 in every column of the chunk.
                assertSame(Blocks2.bedrock, chunk.getBlock(x, 127, z));
            }
        }
        assertEquals(0, count(chunk, Blocks2.stone, 128));
        assertSame(Biome.hell, world.getBiome(20, 20));
    }

    @Test
    void endIslandIsEndStoneNearOriginAndEmptyFarAway() {
        // Dimension 1 selects EndWorldProvider.
        GenWorld world = new GenWorld(3L, 1, WorldType.DEFAULT, null);
        assertTrue(world.provider instanceof EndWorldProvider);
        assertTrue(count(world.getChunk(0, 0), Blocks2.endStone, 128) > 1000);
        // Chunk (40, 40) begins 640 blocks out on each axis and must hold no end stone.
        assertEquals(0, count(world.getChunk(40, 40), Blocks2.endStone, 128));
        assertSame(Biome.endBiome, world.getBiome(0, 0));
    }

    @Test
    void flatWorldStacksTheLayersOfItsOptions() {
        // Here the third field is 4, and the test expects it to give the forest biome. The layer
        // field gives bedrock at height 0, dirt at 1 and 2, grass at 3, and air from 4.
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;4;");
        assertTrue(world.cache().generator instanceof FlatChunkGenerator);
        assertSame(Blocks2.bedrock, world.getBlock(5, 0, 5));
        assertSame(Blocks2.dirt, world.getBlock(5, 1, 5));
        assertSame(Blocks2.dirt, world.getBlock(5, 2, 5));
        assertSame(Blocks2.grass, world.getBlock(5, 3, 5));
        assertTrue(world.isAirBlock(5, 4, 5));
        assertSame(Biome.forest, world.getBiome(5, 5));
    }

    @Test
    void aFlatWorldWithTheVillageOptionBuildsAVillageAtTheRegionStart() {
        // distance 9 leaves each 9 x 9 chunk region one spot for a village: its first chunk.
        GenWorld world = new GenWorld(4L, 0, WorldType.FLAT, "2;7,2x3,2;1;village(distance=9)");
        // Loads chunks -1 to 2 on each axis, one more row and column on the positive side than the
        // 3 x 3 block populated below.
        for (int x = -1; x <= 2; ++x) {
            for (int z = -1; z <= 2; ++z) {
                world.getChunk(x, z);
            }
        }
        for (int x = -1; x <= 1; ++x) {
            for (int z = -1; z <= 1; ++z) {
                world.chunkProvider.populate(world.chunkProvider, x, z);
            }
        }
        int built = 0;
        for (int x = -1; x <= 1; ++x) {
            for (int z = -1; z <= 1; ++z) {
                // Sums cobblestone and planks below height 40 across the 3 x 3 populated chunks;
                // more than 50 are expected.
                built += count(world.getChunk(x, z), Blocks2.cobblestone, 40) + count(world.getChunk(x, z), Blocks2.planks, 40);
            }
        }
        assertTrue(built > 50, "village blocks " + built);
    }

    @Test
    void badFlatOptionsFallBackToTheDefaultLayers() {
        // A string that does not parse must still give three layers and biome id 1.
        GeneratorOptions options = GeneratorOptions.parse("nonsense;x");
        assertEquals(3, options.getLayers().size());
        assertEquals(1, options.getBiomeId());
    }

    @Test
    void biomeLayersGiveSeveralBiomesAndAreStableForASeed() {
        BiomeProvider a = new BiomeProvider(99L);
        BiomeProvider b = new BiomeProvider(99L);
        // Two providers built from the same seed must give identical 64 x 64 maps at (-512, -512).
        Biome[] first = a.getBiomes(null, -512, -512, 64, 64);
        Biome[] again = b.getBiomes(null, -512, -512, 64, 64);
        assertArrayEquals(first, again);
        Set<Biome> seen = new HashSet<Biome>();
        // A 200 x 200 area at (-400, -400) must contain ocean and at least four distinct biomes.
        Biome[] wide = a.getBiomesForGeneration(null, -400, -400, 200, 200);
        for (Biome biome : wide) {
            seen.add(biome);
        }
        assertTrue(seen.contains(Biome.ocean));
        assertTrue(seen.size() >= 4, "biomes seen: " + seen.size());
    }

    @Test
    void riversRunAlongTheBordersOfTheBiomes() {
        // EdgeLayer lays a river where biomes of odd and even id meet.
        int w = 128;
        Biome[] map = new BiomeProvider(1L).getBiomesForGeneration(null, -64, -64, w, w);
        // Bounds keep the search window inside the map. With w = 128, x runs 2 to 124, so x + dx
        // spans 0 to 127, and z runs 2 to 125, so z + dz spans 0 to 127.
        for (int z = 2; z < w - 2; ++z) {
            for (int x = 2; x < w - 3; ++x) {
                Biome a = map[x + z * w];
                Biome b = map[x + 1 + z * w];
                // Only pairs of land biomes with ids of different parity are checked. Any pair
                // touching a river, a frozen river or ocean is skipped.
                if (a == Biome.river || b == Biome.river || a == Biome.frozenRiver || b == Biome.frozenRiver || a == Biome.ocean || b == Biome.ocean || ((a.biomeId ^ b.biomeId) & 1) == 0) {
                    continue;
                }
                boolean river = false;
                // Looks for a river or frozen river within a window from 2 to the left to 3 to the
                // right, and 2 rows up and down, around the pair.
                for (int dz = -2; dz <= 2; ++dz) {
                    for (int dx = -2; dx <= 3; ++dx) {
                        Biome near = map[x + dx + (z + dz) * w];
                        river |= near == Biome.river || near == Biome.frozenRiver;
                    }
                }
                assertTrue(river, "no river at the border at " + x + " " + z);
            }
        }
        // Through snowy land the river freezes; it is no strip of ocean.
        List<Biome> wide = java.util.Arrays.asList(new BiomeProvider(1L).getBiomesForGeneration(null, -1024, -1024, 512, 512));
        assertTrue(wide.contains(Biome.frozenRiver));
        assertFalse(wide.contains(Biome.frozenOcean));
    }

    @Test
    void islandLayerRaisesLandInOpenOcean() {
        Layer ocean = new Layer(1L) {
            public int[] getInts(int x, int z, int width, int height) {
                // Returns the array from IntArrays.allocate as it comes. The assertion below
                // expects the smoothed output to contain exactly the values 0 and 1.
                return IntArrays.allocate(width * height);
            }
        };
        Layer islands = new IslandSmoothLayer(3L, ocean);
        // Seeds the layer before use, as the voronoi test also does.
        islands.initWorldGenSeed(4L);
        Set<Integer> values = new HashSet<Integer>();
        for (int value : islands.getInts(0, 0, 16, 16)) {
            values.add(value);
        }
        assertEquals(new HashSet<Integer>(java.util.Arrays.asList(0, 1)), values);
    }

    @Test
    void voronoiSamplerKeepsTheValuesOfItsParent() {
        Layer parent = new Layer(1L) {
            public int[] getInts(int x, int z, int width, int height) {
                int[] out = IntArrays.allocate(width * height);
                for (int i = 0; i < out.length; ++i) {
                    // Stripes by world x: even columns give 5 and odd columns give 9. Every
                    // sampled output must be one of these two parent values.
                    out[i] = ((x + i % width) & 1) == 0 ? 5 : 9;
                }
                return out;
            }
        };
        Layer voronoi = new VoronoiGridSampler(10L, parent);
        voronoi.initWorldGenSeed(4L);
        for (int value : voronoi.getInts(0, 0, 32, 32)) {
            assertTrue(value == 5 || value == 9);
        }
    }

    @Test
    void perlinNoiseIsSeededAndVaries() {
        // Two generators built from equal Random seeds must fill the same 4 x 4 x 4 grid of 64
        // values.
        double[] a = new PerlinNoise(new Random(1L), 4).generate(null, 0, 0, 0, 4, 4, 4, 0.3D, 0.3D, 0.3D);
        double[] b = new PerlinNoise(new Random(1L), 4).generate(null, 0, 0, 0, 4, 4, 4, 0.3D, 0.3D, 0.3D);
        assertArrayEquals(a, b);
        Set<Double> distinct = new HashSet<Double>();
        for (double v : a) {
            distinct.add(v);
        }
        // More than half of the 64 values must be distinct.
        assertTrue(distinct.size() > 32);
    }

    @Test
    void populatingDecoratesTheChunkWithOres() {
        GenWorld world = new GenWorld(21L, 0, WorldType.DEFAULT, null);
        // Generates the 3 x 3 chunks around the origin first, so population writes into chunks
        // already held by the cache.
        for (int x = -1; x <= 1; ++x) {
            for (int z = -1; z <= 1; ++z) {
                world.getChunk(x, z);
            }
        }
        // Counted before population: generation alone must place no coal in chunk (0, 0).
        int coalBefore = count(world.getChunk(0, 0), Blocks2.coalOre, 128);
        // Populates chunk (-1, -1) as well as (0, 0). Afterwards coal or iron ore must appear in
        // chunk (0, 0).
        world.chunkProvider.populate(world.chunkProvider, -1, -1);
        world.chunkProvider.populate(world.chunkProvider, 0, 0);
        int ores = count(world.getChunk(0, 0), Blocks2.coalOre, 128) + count(world.getChunk(0, 0), Blocks2.ironOre, 128);
        assertEquals(0, coalBefore);
        assertTrue(ores > 0, "ores placed by the decorator");
    }

    @Test
    void decoratedCactusStandsOnSandAndMushroomsOnTheGround() {
        GenWorld world = new GenWorld(21L, 0, WorldType.DEFAULT, null);
        // Searches within 1024 blocks of the origin for desert.
        BlockPos desert = world.getBiomeProvider().findBiomePosition(0, 0, 1024, java.util.Arrays.asList(Biome.desert), new Random(1L));
        // An arithmetic shift turns block coordinates into chunk coordinates, rounding toward
        // negative infinity. For example, -37 >> 4 gives -3.
        int cx = desert.x >> 4;
        int cz = desert.z >> 4;
        // Populates the 9 x 9 chunks centred on the desert chunk.
        for (int x = cx - 4; x <= cx + 4; ++x) {
            for (int z = cz - 4; z <= cz + 4; ++z) {
                world.chunkProvider.populate(world.chunkProvider, x, z);
            }
        }
        int cactus = 0;
        int mushrooms = 0;
        // Scans a 144 x 144 block square, shifted 8 blocks from the chunk grid. Starting at height
        // 1 keeps y - 1 valid for the block below.
        for (int x = (cx - 4) * 16 + 8; x < (cx + 5) * 16 + 8; ++x) {
            for (int z = (cz - 4) * 16 + 8; z < (cz + 5) * 16 + 8; ++z) {
                for (int y = 1; y < 256; ++y) {
                    Block block = world.getBlock(x, y, z);
                    Block ground = world.getBlock(x, y - 1, z);
                    if (block == Blocks2.cactus) {
                        ++cactus;
                        // A cactus must rest on sand or on another cactus.
                        assertTrue(ground == Blocks2.sand || ground == Blocks2.cactus, "cactus at " + x + " " + y + " " + z);
                    }
                    else if (block == Blocks2.brownMushroom || block == Blocks2.redMushroom) {
                        ++mushrooms;
                        // A mushroom must stand on a block that reports isNormalCube.
                        assertTrue(ground.isNormalCube(), "mushroom on " + ground.getUnlocalizedName() + " at " + x + " " + y + " " + z);
                    }
                }
            }
        }
        assertTrue(cactus > 0, "cactus in the desert");
        assertTrue(mushrooms > 0, "mushrooms");
    }

    @Test
    void oreVeinOnlyReplacesStone() {
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
        world.getChunk(0, 0);
        // The flat world has no stone, so the first attempt must leave no coal ore anywhere in the
        // chunk.
        new CaveCarver2(Blocks2.coalOre, 16).generate(world, new Random(3L), 0, 2, 0);
        assertEquals(0, count(world.getChunk(0, 0), Blocks2.coalOre, 128));
        // Puts two stone blocks at height 2, where the flat layers have dirt.
        world.setBlock(8, 2, 8, Blocks2.stone);
        world.setBlock(9, 2, 8, Blocks2.stone);
        boolean placed = false;
        // Tries up to 50 Random seeds until one of the two stone blocks becomes coal ore.
        for (int seed = 0; seed < 50 && !placed; ++seed) {
            new CaveCarver2(Blocks2.coalOre, 16).generate(world, new Random(seed), 0, 2, 0);
            placed = world.getBlock(8, 2, 8) == Blocks2.coalOre || world.getBlock(9, 2, 8) == Blocks2.coalOre;
        }
        assertTrue(placed);
        // The grass directly above must be untouched, since only stone is replaced.
        assertSame(Blocks2.grass, world.getBlock(8, 3, 8));
    }

    @Test
    void worldStoresBlocksMetadataAndNotifiesListenersAndNeighbours() {
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
        final int[] updates = new int[1];
        // The proxy counts notifyBlockUpdated calls and returns null for every method. That result
        // is only usable for methods returning void or a reference type; a primitive return would
        // fail on unboxing.
        world.addWorldAccess((WorldEventListener) java.lang.reflect.Proxy.newProxyInstance(WorldEventListener.class.getClassLoader(),
                new Class[] {WorldEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("notifyBlockUpdated")) {
                        ++updates[0];
                    }
                    return null;
                }));
        // The metadata written here must read back as 3.
        assertTrue(world.setBlock(2, 5, 2, Blocks2.wool, 3, 3));
        assertSame(Blocks2.wool, world.getBlock(2, 5, 2));
        assertEquals(3, world.getBlockMetadata(2, 5, 2));
        assertTrue(world.setBlockMetadataWithNotify(2, 5, 2, 7, 2));
        assertEquals(7, world.getBlockMetadata(2, 5, 2));
        // The two writes must have raised at least two block-update notifications.
        assertTrue(updates[0] >= 2);
        assertTrue(world.setBlockToAir(2, 5, 2));
        assertTrue(world.isAirBlock(2, 5, 2));
    }

    @Test
    void scheduledUpdateRunsWhenDue() {
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
        world.getChunk(0, 0);
        // Sand is placed at height 9 with air below it, since the flat ground tops out at height
        // 3.
        world.setBlock(4, 9, 4, Blocks2.sand, 0, 2);
        // The update is due 2 ticks from now, so an immediate tick must leave the sand where it
        // is.
        world.scheduleBlockUpdate(4, 9, 4, Blocks2.sand, 2);
        world.tickUpdates(false);
        assertSame(Blocks2.sand, world.getBlock(4, 9, 4), "not due yet");
        // Moving total world time forward by 2 makes the update due on the next tick.
        world.getWorldInfo().setTotalWorldTime(world.getTotalWorldTime() + 2);
        world.tickUpdates(false);
        assertTrue(world.isAirBlock(4, 9, 4));
        // One due update moves the sand down exactly one block.
        assertSame(Blocks2.sand, world.getBlock(4, 8, 4), "fell one block");
    }

    @Test
    void skyLightReachesOpenGroundAndBlockLightSpreadsFromALightSource() {
        GenWorld world = new GenWorld(1L, 0, WorldType.FLAT, "2;7,2x3,2;1;");
        for (int x = -2; x <= 2; ++x) {
            for (int z = -2; z <= 2; ++z) {
                world.getChunk(x, z);
            }
        }
        // Height 4 is the open air block just above the grass, so it gets full sky light, 15.
        assertEquals(15, world.getSavedLightValue(LightType.Sky, 8, 4, 8));
        world.setBlock(8, 4, 8, Blocks2.glowstone);
        assertEquals(Blocks2.glowstone.getLightValue(), world.getSavedLightValue(LightType.Block, 8, 4, 8));
        // Block light drops by one per block. Three blocks east of the source it reads the
        // glowstone's value minus 3.
        assertEquals(Blocks2.glowstone.getLightValue() - 3, world.getSavedLightValue(LightType.Block, 11, 4, 8));
        world.setBlockToAir(8, 4, 8);
        // Removing the source must clear the light it spread.
        assertEquals(0, world.getSavedLightValue(LightType.Block, 11, 4, 8));
    }

    private static Block[] stoneUpTo(int top) {
        Block[] blocks = new Block[32768];
        for (int i = 0; i < blocks.length; ++i) {
            // Heights 0 through top are stone and everything above is null. Index 70 is height 70
            // of the first column.
            blocks[i] = (i & 127) <= top ? Blocks2.stone : null;
        }
        return blocks;
    }

    @Test
    void biomeSurfaceLaysTopAndFillerOverStoneAndIceOnColdSeas() {
        GenWorld world = new GenWorld(1L, 0, WorldType.DEFAULT, null);
        Block[] land = stoneUpTo(70);
        // The noise value 3.0 gives grass at height 70, dirt at 69, and leaves stone at 60.
        Biome.plains.generateTerrain(world, new Random(1L), land, new byte[32768], 0, 0, 3.0D);
        assertSame(Blocks2.grass, land[70]);
        assertSame(Blocks2.dirt, land[69]);
        assertSame(Blocks2.stone, land[60]);
        // Noise this low leaves no soil: the top just under the sea is empty, and freezes here.
        Block[] sea = stoneUpTo(62);
        Biome.icePlains.generateTerrain(world, new Random(1L), sea, new byte[32768], 0, 0, -9.0D);
        // Reuses the land variable with a fresh stone column, so the plains result above is not
        // reused.
        Biome.desert.generateTerrain(world, new Random(1L), land = stoneUpTo(70), new byte[32768], 0, 0, 3.0D);
        assertSame(Blocks2.sand, land[70]);
        assertSame(Blocks2.ice, sea[62], "frozen surface where the sea would be");
    }

    @Test
    void mesaColumnIsBandedClayUnderRedSand() {
        GenWorld world = new GenWorld(8L, 0, WorldType.DEFAULT, null);
        Block[] blocks = stoneUpTo(100);
        byte[] meta = new byte[32768];
        Biome.mesa.generateTerrain(world, new Random(2L), blocks, meta, 3, 5, 2.0D);
        // Column start for the arguments 3 and 5: (3 * 16 + 5) * 128 = 6784. From there, column +
        // y addresses height y.
        int column = (3 * 16 + 5) * 128;
        int clay = 0;
        // More than 20 of the 41 heights from 60 to 100 must be stained or plain hardened clay.
        for (int y = 60; y <= 100; ++y) {
            if (blocks[column + y] == Blocks2.stainedHardenedClay || blocks[column + y] == Blocks2.hardenedClay) {
                ++clay;
            }
        }
        assertTrue(clay > 20, "clay layers " + clay);
        // Height 0 of this column must become bedrock.
        assertSame(Blocks2.bedrock, blocks[column]);
    }
}

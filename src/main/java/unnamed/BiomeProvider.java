package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The biome source of a world: which biome lies at each column. The overworld's comes from a
 * chain of Layer stages seeded by the world seed (land and ocean, climate zones, biomes, rare
 * variants, rivers along biome borders, then a Voronoi blur down to single blocks); subclasses
 * such as ConstantBlockLayer give one biome everywhere.
 */
public class BiomeProvider {
    /** Biome ids at 1 block in 4 (for terrain shape). */
    private Layer genBiomes;
    /** Biome ids at block scale. */
    private Layer biomeIndexLayer;
    private final List biomesToSpawnIn = new ArrayList();

    protected BiomeProvider() {
        this.biomesToSpawnIn.add(Biome.forest);
        this.biomesToSpawnIn.add(Biome.plains);
        this.biomesToSpawnIn.add(Biome.taiga);
        this.biomesToSpawnIn.add(Biome.jungle);
    }

    public BiomeProvider(long seed) {
        this(seed, WorldType.DEFAULT);
    }

    public BiomeProvider(long seed, WorldType type) {
        this();
        Layer[] layers = createLayers(seed, type);
        this.genBiomes = layers[0];
        this.biomeIndexLayer = layers[1];
    }

    public BiomeProvider(World world) {
        this(world.getSeed(), world.getWorldInfo().getTerrainType());
    }

    /**
     * Builds the overworld chain: land/ocean at 1:4096, zoomed, split into climate zones by
     * IslandLayer, smoothed by IslandSmoothLayer, turned into biomes, zoomed, given rare variants
     * by BiomeVariantLayer and zoomed to 1:4; a branch of the same biome map becomes a river mask
     * through EdgeLayer, and rivers replace the land biomes they cross. The 1:4 result is blurred
     * to 1:1 by VoronoiGridSampler. Large-biome worlds zoom the biome map twice more.
     */
    public static Layer[] createLayers(long seed, WorldType type) {
        Layer layer = new LandLayer(1L);
        layer = new ZoomLayer(2000L, layer);
        layer = new IslandLayer(2L, layer);
        layer = new ZoomLayer(2001L, layer);
        layer = new IslandSmoothLayer(3L, layer);
        layer = new ZoomLayer(2002L, layer);
        layer = new BiomeSelectLayer(200L, layer);
        layer = new ZoomLayer(1000L, layer);
        layer = new ZoomLayer(1001L, layer);
        if (type == WorldType.LARGE_BIOMES) {
            layer = new ZoomLayer(1010L, layer);
            layer = new ZoomLayer(1011L, layer);
        }
        Layer biomes = new BiomeVariantLayer(1001L, layer);
        biomes = new ZoomLayer(1002L, biomes);
        biomes = new ZoomLayer(1003L, biomes);

        Layer rivers = new ZoomLayer(1004L, layer);
        rivers = new EdgeLayer(1L, rivers);
        rivers = new ZoomLayer(1006L, rivers);

        Layer mixed = new RiverMixLayer(100L, biomes, rivers);
        Layer blocks = new VoronoiGridSampler(10L, mixed);
        mixed.initWorldGenSeed(seed);
        blocks.initWorldGenSeed(seed);
        return new Layer[] {mixed, blocks};
    }

    public List getBiomesToSpawnIn() {
        return this.biomesToSpawnIn;
    }

    public Biome getBiomeGenAt(int x, int z) {
        return this.getBiomes(null, x, z, 1, 1, true)[0];
    }

    /** The rainfall of each column of the area (for colors and weather). */
    public float[] getRainfall(float[] values, int x, int z, int width, int depth) {
        if (values == null || values.length < width * depth) {
            values = new float[width * depth];
        }
        int[] ids = this.biomeIndexLayer.getInts(x, z, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            values[i] = Math.min(Biome.getBiomeById(ids[i]).rainfall, 1.0F);
        }
        return values;
    }

    /** The biomes of the area at 1 block in 4: entry i is column (x + i % width, z + i / width) * 4. */
    public Biome[] getBiomesForGeneration(Biome[] biomes, int x, int z, int width, int depth) {
        return biomesOf(this.genBiomes, biomes, x, z, width, depth);
    }

    /** The biomes of the area block by block, row by row along x. */
    public Biome[] getBiomes(Biome[] biomes, int x, int z, int width, int depth) {
        return this.getBiomes(biomes, x, z, width, depth, true);
    }

    public Biome[] getBiomes(Biome[] biomes, int x, int z, int width, int depth, boolean cached) {
        return biomesOf(this.biomeIndexLayer, biomes, x, z, width, depth);
    }

    /** The biomes the layer gives for the area, in `biomes` when it is large enough. */
    private static Biome[] biomesOf(Layer layer, Biome[] biomes, int x, int z, int width, int depth) {
        if (biomes == null || biomes.length < width * depth) {
            biomes = new Biome[width * depth];
        }
        int[] ids = layer.getInts(x, z, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            biomes[i] = Biome.getBiomeById(ids[i]);
        }
        return biomes;
    }

    /** Whether every column within the radius of (x, z) has one of the biomes. */
    public boolean areBiomesViable(int x, int z, int radius, List allowed) {
        int minX = x - radius >> 2;
        int minZ = z - radius >> 2;
        int maxX = x + radius >> 2;
        int maxZ = z + radius >> 2;
        int width = maxX - minX + 1;
        int depth = maxZ - minZ + 1;
        int[] ids = this.genBiomes.getInts(minX, minZ, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            if (!allowed.contains(Biome.getBiomeById(ids[i]))) {
                return false;
            }
        }
        return true;
    }

    /** A random column within the radius whose biome is one of the list, or null. */
    public BlockPos findBiomePosition(int x, int z, int radius, List allowed, Random random) {
        int minX = x - radius >> 2;
        int minZ = z - radius >> 2;
        int maxX = x + radius >> 2;
        int maxZ = z + radius >> 2;
        int width = maxX - minX + 1;
        int depth = maxZ - minZ + 1;
        int[] ids = this.genBiomes.getInts(minX, minZ, width, depth);
        BlockPos found = null;
        int matches = 0;
        for (int i = 0; i < width * depth; ++i) {
            int px = minX + i % width << 2;
            int pz = minZ + i / width << 2;
            if (allowed.contains(Biome.getBiomeById(ids[i])) && (found == null || random.nextInt(matches + 1) == 0)) {
                found = new BlockPos(px, 0, pz);
                ++matches;
            }
        }
        return found;
    }

    /** Called once per tick by the server; the layers keep no state that needs trimming. */
    public void checkSaveState() {
    }

    /** The root stage: one cell in 10 is land (1), the rest ocean (0); the origin is always land. */
    private static class LandLayer extends Layer {
        LandLayer(long seed) {
            super(seed);
        }

        public int[] getInts(int x, int z, int width, int height) {
            int[] out = IntArrays.allocate(width * height);
            for (int dz = 0; dz < height; ++dz) {
                for (int dx = 0; dx < width; ++dx) {
                    this.setChunkSeed(x + dx, z + dz);
                    out[dx + dz * width] = this.nextInt(10) < 3 ? 1 : 0;
                }
            }
            if (x > -width && x <= 0 && z > -height && z <= 0) {
                out[-x + -z * width] = 1;
            }
            return out;
        }
    }

    /** Doubles the resolution: each cell becomes 2x2, edges taking a random or majority neighbour. */
    private static class ZoomLayer extends Layer {
        ZoomLayer(long seed, Layer parent) {
            super(seed);
            this.parent = parent;
        }

        public int[] getInts(int x, int z, int width, int height) {
            int px = x >> 1;
            int pz = z >> 1;
            int pw = (width >> 1) + 2;
            int ph = (height >> 1) + 2;
            int[] in = this.parent.getInts(px, pz, pw, ph);
            int zw = pw - 1 << 1;
            int zh = ph - 1 << 1;
            int[] zoomed = IntArrays.allocate(zw * zh);
            for (int j = 0; j < ph - 1; ++j) {
                for (int i = 0; i < pw - 1; ++i) {
                    int a = in[i + j * pw];
                    int b = in[i + 1 + j * pw];
                    int c = in[i + (j + 1) * pw];
                    int d = in[i + 1 + (j + 1) * pw];
                    this.setChunkSeed(i + px << 1, j + pz << 1);
                    int o = (i << 1) + (j << 1) * zw;
                    zoomed[o] = a;
                    zoomed[o + 1] = this.nextInt(2) == 0 ? a : b;
                    zoomed[o + zw] = this.nextInt(2) == 0 ? a : c;
                    zoomed[o + zw + 1] = this.pickMajority(a, b, c, d);
                }
            }
            int[] out = IntArrays.allocate(width * height);
            for (int row = 0; row < height; ++row) {
                System.arraycopy(zoomed, (row + (z & 1)) * zw + (x & 1), out, row * width, width);
            }
            return out;
        }

        private int pickMajority(int a, int b, int c, int d) {
            if (a == b && (a == c || a == d)) {
                return a;
            }
            if (a == c && a == d || b == c && b == d) {
                return c == d ? c : b;
            }
            if (a == b || a == c || a == d) {
                return a;
            }
            if (b == c || b == d) {
                return b;
            }
            if (c == d) {
                return c;
            }
            int pick = this.nextInt(4);
            return pick == 0 ? a : pick == 1 ? b : pick == 2 ? c : d;
        }
    }

    /** Turns climate zones (0 ocean, 1 warm, 3 cool, 4 snowy) into biome ids. */
    private static class BiomeSelectLayer extends Layer {
        private static final Biome[] WARM = {Biome.desert, Biome.desert, Biome.plains, Biome.plains, Biome.forest, Biome.swampland, Biome.jungle, Biome.mesa, Biome.mesaPlateauF};
        private static final Biome[] COOL = {Biome.forest, Biome.extremeHills, Biome.taiga, Biome.plains};
        private static final Biome[] SNOWY = {Biome.icePlains, Biome.icePlains, Biome.taiga};

        BiomeSelectLayer(long seed, Layer parent) {
            super(seed);
            this.parent = parent;
        }

        public int[] getInts(int x, int z, int width, int height) {
            int[] in = this.parent.getInts(x, z, width, height);
            int[] out = IntArrays.allocate(width * height);
            for (int dz = 0; dz < height; ++dz) {
                for (int dx = 0; dx < width; ++dx) {
                    this.setChunkSeed(x + dx, z + dz);
                    int zone = in[dx + dz * width];
                    Biome[] choices = zone == 1 ? WARM : zone == 3 ? COOL : zone == 4 ? SNOWY : null;
                    out[dx + dz * width] = choices == null ? Biome.ocean.biomeId : choices[this.nextInt(choices.length)].biomeId;
                }
            }
            return out;
        }
    }

    /** Lays the river mask (-1 where there is none) over the land biomes. */
    private static class RiverMixLayer extends Layer {
        private final Layer biomes;
        private final Layer rivers;

        RiverMixLayer(long seed, Layer biomes, Layer rivers) {
            super(seed);
            this.biomes = biomes;
            this.rivers = rivers;
        }

        public void initWorldGenSeed(long worldSeed) {
            this.biomes.initWorldGenSeed(worldSeed);
            this.rivers.initWorldGenSeed(worldSeed);
            super.initWorldGenSeed(worldSeed);
        }

        public int[] getInts(int x, int z, int width, int height) {
            int[] b = this.biomes.getInts(x, z, width, height);
            int[] r = this.rivers.getInts(x, z, width, height);
            int[] out = IntArrays.allocate(width * height);
            for (int i = 0; i < width * height; ++i) {
                int biome = b[i];
                if (biome == Biome.ocean.biomeId || r[i] == -1) {
                    out[i] = biome;
                } else if (Biome.getBiomeById(biome).getEnableSnow()) {
                    out[i] = Biome.frozenRiver.biomeId;
                } else {
                    out[i] = r[i];
                }
            }
            return out;
        }
    }
}

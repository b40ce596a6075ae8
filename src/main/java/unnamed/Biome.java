package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A biome: its id (stored per column in chunks), the surface it lays over the stone (top and
 * filler block), the height and roughness of its terrain, its climate, the decoration of its
 * chunks and the creatures that spawn in it. The biomes of the overworld, the nether and the end
 * are created here and listed by id.
 */
public class Biome {
    private static final Biome[] biomeList = new Biome[256];

    public static final Biome ocean = new ImageCache(0).setColor(112).setBiomeName("Ocean").setHeight(new Vec22(-1.0F, 0.1F));
    public static final Biome plains = new Biome(1).setColor(9286496).setBiomeName("Plains").setTemperatureRainfall(0.8F, 0.4F).setDecoration(-999, 4, 10).addCreature(HorseEntity.class, 5, 2, 6);
    public static final Biome desert = new Biome(2).setColor(16421912).setBiomeName("Desert").setDisableRain().setTemperatureRainfall(2.0F, 0.0F)
            .setSurface(Blocks2.sand, Blocks2.sand).setHeight(new Vec22(0.125F, 0.05F)).setDecoration(-999, 0, 0).setDesertPlants().setExtraFeature(new DesertWellFeature(), 1000);
    public static final Biome extremeHills = new BiomeMutation(3, false).setColor(6316128).setBiomeName("Extreme Hills").setHeight(new Vec22(1.0F, 0.5F)).setTemperatureRainfall(0.2F, 0.3F);
    /** FlowerForestBiome variant 0 sets the forest's trees, climate and wolves itself. */
    public static final Biome forest = new FlowerForestBiome(4, 0).setColor(353825).setBiomeName("Forest");
    public static final Biome taiga = new Biome(5).setColor(747097).setBiomeName("Taiga").setTemperatureRainfall(0.25F, 0.8F).setHeight(new Vec22(0.2F, 0.2F)).setDecoration(10, 0, 1).setRareTree(new TreeGenerator(false, false), 3).setExtraFeature(new BlobFeature(Blocks2.mossyCobblestone, 0), 3);
    public static final Biome swampland = new Biome(6).setColor(522674).setBiomeName("Swampland").setHeight(new Vec22(-0.2F, 0.1F)).setTemperatureRainfall(0.8F, 0.9F).setDecoration(2, 1, 5);
    public static final Biome river = new ImageCache(7).setColor(255).setBiomeName("River").setHeight(new Vec22(-0.5F, 0.0F));
    public static final Biome hell = new Biome(8).setColor(16711680).setBiomeName("Hell").setDisableRain().setTemperatureRainfall(2.0F, 0.0F).setNetherSpawns();
    /** The end's only biome: no surface of its own, no trees or plants, no creatures. */
    public static final Biome endBiome = new MapItemData(9).setColor(8421631).setBiomeName("Sky").setDisableRain().setEndSpawns();
    public static final Biome frozenOcean = new ImageCache(10).setColor(9474208).setBiomeName("FrozenOcean").setHeight(new Vec22(-1.0F, 0.1F)).setTemperatureRainfall(0.0F, 0.5F);
    public static final Biome frozenRiver = new ImageCache(11).setColor(10526975).setBiomeName("FrozenRiver").setHeight(new Vec22(-0.5F, 0.0F)).setTemperatureRainfall(0.0F, 0.5F);
    public static final Biome icePlains = new Biome(12).setColor(16777215).setBiomeName("Ice Plains").setTemperatureRainfall(0.0F, 0.5F).setHeight(new Vec22(0.125F, 0.05F)).setDecoration(-999, 0, 1);
    public static final Biome beach = new Biome(16).setColor(16440917).setBiomeName("Beach").setTemperatureRainfall(0.8F, 0.4F).setSurface(Blocks2.sand, Blocks2.sand).setHeight(new Vec22(0.0F, 0.025F)).setDecoration(-999, 0, 0);
    public static final Biome jungle = new Biome(21).setColor(5470985).setBiomeName("Jungle").setTemperatureRainfall(0.95F, 0.9F).setDecoration(50, 4, 25);
    public static final Biome deepOcean = new ImageCache(24).setColor(48).setBiomeName("Deep Ocean").setHeight(new Vec22(-1.8F, 0.1F));
    /** Badlands of banded colored clay under red sand; the plateau holds grass and trees on top. */
    public static final Biome mesa = new NoiseWorldChunkGenerator(37, false, false).setColor(14238997).setBiomeName("Mesa");
    public static final Biome mesaPlateauF = new NoiseWorldChunkGenerator(38, false, true).setHeight(new Vec22(1.5F, 0.025F)).setColor(11573093).setBiomeName("Mesa Plateau F");
    /** The mesa variant with tall clay pillars (id + 128). */
    public static final Biome mesaBryce = mesa.createMutation();
    /** The rare variant of the plains that BiomeVariantLayer places (id + 128). */
    /** Extreme hills with gravel tops where the terrain is steepest (id + 128). */
    public static final Biome extremeHillsM = extremeHills.createMutation();
    public static final Biome sunflowerPlains = new Biome(129).setColor(9286496).setBiomeName("Sunflower Plains").setTemperatureRainfall(0.8F, 0.4F).setDecoration(-999, 10, 10).setExtraFeature(new BlockClusterGenerator2(), 1);
    /** The swampland, under the name the scattered structures use. */
    public static final Biome swamp = swampland;

    public final int biomeId;
    public String biomeName;
    public int color;
    public Block topBlock = Blocks2.grass;
    public int topBlockMeta;
    public Block fillerBlock = Blocks2.dirt;
    public float rootHeight = 0.1F;
    public float heightVariation = 0.2F;
    public float temperature = 0.5F;
    public float rainfall = 0.5F;
    /** Tint of water in this biome (white leaves the water texture as it is). */
    public int waterColorMultiplier = 0xFFFFFF;
    private boolean enableRain = true;
    public ChunkDecorator decorator;
    protected List spawnableMonsterList = new ArrayList();
    protected List spawnableCreatureList = new ArrayList();
    protected List spawnableWaterCreatureList = new ArrayList();
    protected List spawnableCaveCreatureList = new ArrayList();
    protected WorldGenerator2 treeGenerator = new LargeTreeFeature(false, false);
    /** The less common tree (a big oak, a huge spruce) and how rarely it is picked (1 in n). */
    protected WorldGenerator2 rareTreeGenerator = new CaveGenerator(false);
    protected int rareTreeChance = 10;
    /** A feature placed on the surface of some chunks (boulders, wells): 1 in extraFeatureChance. */
    protected WorldGenerator extraFeature;
    protected int extraFeatureChance;
    /** Noise over the map that biomes may use to vary plants by area (flower forest kinds). */
    protected static final OctaveNoise plantNoise = new OctaveNoise(new Random(2345L), 1);
    /** Double plants (sunflowers, lilacs, rose bushes, peonies) by the metadata set before each use. */
    protected static final BlockClusterGenerator2 doublePlantGenerator = new BlockClusterGenerator2();

    protected Biome(int id) {
        this.biomeId = id;
        biomeList[id] = this;
        this.decorator = new ChunkDecorator();
        this.spawnableCreatureList.add(new SpawnEntry(PigEntity.class, 10, 4, 4));
        this.spawnableCreatureList.add(new SpawnEntry(Cow.class, 8, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(SpiderEntity.class, 100, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(SkeletonEntity.class, 100, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(SlimeEntity.class, 100, 4, 4));
        this.spawnableCreatureList.add(new SpawnEntry(AnimationProvider.class, 12, 4, 4));
        this.spawnableCreatureList.add(new SpawnEntry(EntityChicken.class, 10, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(CreeperEntity.class, 100, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(TeleportingMob.class, 10, 1, 4));
        this.spawnableMonsterList.add(new SpawnEntry(EntityWitch.class, 5, 1, 1));
        this.spawnableWaterCreatureList.add(new SpawnEntry(HoveringEntity.class, 10, 4, 4));
        this.spawnableCaveCreatureList.add(new SpawnEntry(EntityBat.class, 10, 8, 8));
    }

    /** The biome with the id; an unknown variant id (128 and up) falls back to its base biome. */
    public static Biome getBiomeById(int id) {
        if (id < 0 || id >= biomeList.length) {
            return ocean;
        }
        Biome biome = biomeList[id];
        if (biome == null && id >= 128) {
            biome = biomeList[id - 128];
        }
        return biome == null ? ocean : biome;
    }

    protected Biome setColor(int color) {
        return this.setColor(color, false);
    }

    /** Sets the map color; `darker` halves each channel (a variant of another biome). */
    protected Biome setColor(int color, boolean darker) {
        this.color = darker ? (color & 16711422) >> 1 : color;
        return this;
    }

    /** The variant of this biome (id + 128), or null for biomes without one. */
    protected Biome createMutation() {
        return null;
    }

    protected Biome setBiomeName(String name) {
        this.biomeName = name;
        return this;
    }

    protected Biome setHeight(Vec22 height) {
        this.rootHeight = height.velX;
        this.heightVariation = height.velY;
        return this;
    }

    protected Biome setTemperatureRainfall(float temperature, float rainfall) {
        this.temperature = temperature;
        this.rainfall = rainfall;
        return this;
    }

    protected Biome setDisableRain() {
        this.enableRain = false;
        return this;
    }

    protected Biome setSurface(Block top, Block filler) {
        this.topBlock = top;
        this.fillerBlock = filler;
        return this;
    }

    /** Trees (-999 for none), flowers and grass patches per chunk. */
    protected Biome setDecoration(int trees, int flowers, int grass) {
        this.decorator.lakeCount = trees;
        this.decorator.spawnerCount = flowers;
        this.decorator.patchCount = grass;
        return this;
    }

    private Biome setRareTree(WorldGenerator2 tree, int chance) {
        this.rareTreeGenerator = tree;
        this.rareTreeChance = chance;
        return this;
    }

    private Biome setExtraFeature(WorldGenerator feature, int chance) {
        this.extraFeature = feature;
        this.extraFeatureChance = chance;
        return this;
    }

    /** One more kind of creature that spawns here (horses on the plains). */
    private Biome addCreature(Class<? extends EntityLiving> type, int weight, int min, int max) {
        this.spawnableCreatureList.add(new SpawnEntry(type, weight, min, max));
        return this;
    }

    private Biome setDesertPlants() {
        this.decorator.plantCount = 10;
        this.decorator.deadBushCount = 50;
        this.decorator.flowerCount = 2;
        this.spawnableCreatureList.clear();
        return this;
    }

    private Biome setNetherSpawns() {
        this.spawnableMonsterList.clear();
        this.spawnableCreatureList.clear();
        this.spawnableWaterCreatureList.clear();
        this.spawnableCaveCreatureList.clear();
        this.spawnableMonsterList.add(new SpawnEntry(EntityGhast.class, 50, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(EntityPigZombie.class, 100, 4, 4));
        this.spawnableMonsterList.add(new SpawnEntry(MagmaCube.class, 1, 4, 4));
        return this;
    }

    private Biome setEndSpawns() {
        this.spawnableMonsterList.clear();
        this.spawnableCreatureList.clear();
        this.spawnableWaterCreatureList.clear();
        this.spawnableCaveCreatureList.clear();
        return this;
    }

    /** The tree this biome grows at a decoration spot. */
    public WorldGenerator2 getRandomWorldGenForTrees(Random random) {
        return random.nextInt(this.rareTreeChance) == 0 ? this.rareTreeGenerator : this.treeGenerator;
    }

    /** Tall grass (meta 1) for the grass patches. */
    public WorldGenerator getRandomWorldGenForGrass(Random random) {
        return new BlockPatchFeature(Blocks2.tallgrass, 1);
    }

    /** The block name (with ":meta" for a variant) of a flower for this spot. */
    public String getRandomFlowerName(Random random, int x, int y, int z) {
        return random.nextInt(3) > 0 ? "yellow_flower" : "red_flower";
    }

    /** Decorates the chunk whose corner is (x, z): ores, soil discs, trees, plants. */
    public void decorate(World world, Random random, int x, int z) {
        this.decorator.decorate(world, random, this, x, z);
        if (this.extraFeature != null && random.nextInt(this.extraFeatureChance) == 0) {
            int px = x + random.nextInt(16) + 8;
            int pz = z + random.nextInt(16) + 8;
            this.extraFeature.generate(world, random, px, world.getHeight(px, pz) + 1, pz);
        }
    }

    /** Lays this biome's surface over the stone of one column; see generateBiomeTerrain. */
    public void generateTerrain(World world, Random random, Block[] blocks, byte[] metadata, int x, int z, double noise) {
        this.generateBiomeTerrain(world, random, blocks, metadata, x, z, noise);
    }

    /**
     * From the top of the column at world (x, z) down: the first stone under air becomes the top
     * block (above sea level) or filler, and the next few (by the surface noise) the filler;
     * below the sea an empty top becomes water, or ice where it is cold; bedrock at the bottom.
     * Blocks are indexed (localX * 16 + localZ) * height + y, as Chunk reads them.
     */
    public final void generateBiomeTerrain(World world, Random random, Block[] blocks, byte[] metadata, int x, int z, double noise) {
        Block top = this.topBlock;
        byte topMeta = (byte) (this.topBlockMeta & 255);
        Block filler = this.fillerBlock;
        int remaining = -1;
        int depth = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
        int localX = x & 15;
        int localZ = z & 15;
        int height = blocks.length / 256;
        int seaLevel = 63;

        for (int y = height - 1; y >= 0; --y) {
            int index = (localX * 16 + localZ) * height + y;
            if (y <= random.nextInt(5)) {
                blocks[index] = Blocks2.bedrock;
                continue;
            }
            Block block = blocks[index];
            if (block == null || block.getMaterial() == Material.air) {
                remaining = -1;
            } else if (block == Blocks2.stone) {
                if (remaining == -1) {
                    if (depth <= 0) {
                        top = null;
                        topMeta = 0;
                        filler = Blocks2.stone;
                    } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                        top = this.topBlock;
                        topMeta = (byte) (this.topBlockMeta & 255);
                        filler = this.fillerBlock;
                    }
                    if (y < seaLevel && (top == null || top.getMaterial() == Material.air)) {
                        if (this.getFloatTemperature(x, y, z) < 0.15F) {
                            top = Blocks2.ice;
                        } else {
                            top = Blocks2.water;
                        }
                        topMeta = 0;
                    }
                    remaining = depth;
                    if (y >= seaLevel - 1) {
                        blocks[index] = top;
                        metadata[index] = topMeta;
                    } else if (y < seaLevel - 7 - depth) {
                        top = null;
                        filler = Blocks2.stone;
                        blocks[index] = Blocks2.gravel;
                    } else {
                        blocks[index] = filler;
                    }
                } else if (remaining > 0) {
                    --remaining;
                    blocks[index] = filler;
                    // Sand over more than a few blocks turns to sandstone below.
                    if (remaining == 0 && filler == Blocks2.sand) {
                        remaining = random.nextInt(4) + Math.max(0, y - 63);
                        filler = Blocks2.sandstone;
                    }
                }
            }
        }
    }

    /** The color grass is tinted with here: from a dry yellow-green to a lush green by the climate. */
    public int getGrassColor(int x, int y, int z) {
        return blendClimateColor(0xBFB755, 0x59C93C, 0x4B8F2E);
    }

    /** The color leaves are tinted with here. */
    public int getFoliageColor(int x, int y, int z) {
        return blendClimateColor(0xAEA42A, 0x4FB52A, 0x30801A);
    }

    /** Mixes dry, temperate and wet colors by this biome's temperature and rainfall (both 0..1). */
    private int blendClimateColor(int dry, int mild, int wet) {
        float t = MathHelper.clamp(this.temperature, 0.0F, 1.0F);
        float r = MathHelper.clamp(this.rainfall, 0.0F, 1.0F) * t;
        int color = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            float c = (dry >> shift & 255) * (1.0F - t) + (mild >> shift & 255) * (t - r) + (wet >> shift & 255) * r;
            color |= MathHelper.clamp((int) c, 0, 255) << shift;
        }
        return color;
    }

    public List getSpawnableList(SpawnCategory category) {
        return category == SpawnCategory.monster ? this.spawnableMonsterList
                : category == SpawnCategory.creature ? this.spawnableCreatureList
                : category == SpawnCategory.waterCreature ? this.spawnableWaterCreatureList
                : category == SpawnCategory.ambient ? this.spawnableCaveCreatureList : null;
    }

    /** The chance per try that another creature group is placed while a chunk is generated. */
    public float getSpawningChance() {
        return 0.1F;
    }

    public boolean canRain() {
        return this.enableRain && this.temperature >= 0.15F;
    }

    public boolean getEnableSnow() {
        return this.enableRain && this.temperature < 0.15F;
    }

    /** The temperature at the position: above y 64 it falls by 0.05 per 30 blocks. */
    public final float getFloatTemperature(int x, int y, int z) {
        if (y > 64) {
            return this.temperature - (float) (y - 64) * 0.05F / 30.0F;
        }
        return this.temperature;
    }
}

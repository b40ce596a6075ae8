/*
 * A forest-type biome whose behaviour depends on an integer variant fixed in the constructor. The
 * constructor tunes decorator counts, colours, climate and spawns for that variant. Most overrides
 * (colour, tree generator choice, flower name, decoration and grass colour) branch on the same
 * value. For variant 3, decorate places a grid of features drawn from getRandomWorldGenForTrees
 * before the shared double-plant patches and the base decoration. createMutation turns the forest
 * biome into a variant-1 instance under a shifted id.
 */
package unnamed;

import java.util.Random;

public class FlowerForestBiome extends Biome
{
	/**
	 * Selects the per-variant behaviour; written only in the constructor and read by the overrides
	 * below.
	 */
	private int variant;
    /** The darker color variant 2 keeps for itself (see setColor). */
    private int darkColor;
    /** A further color the biome is given; nothing reads it yet. */
    private int extraColor;
    protected static final LargeTreeFeature tallTreeGenerator = new LargeTreeFeature(false, true);
    protected static final LargeTreeFeature treeGenerator = new LargeTreeFeature(false, false);
    protected static final FlowerGenerator flowerGenerator = new FlowerGenerator(false);

    public FlowerForestBiome(int id, int variant)
    {
        super(id);
        this.variant = variant;
        // Defaults for all variants; variant 1 replaces them just below.
        this.decorator.lakeCount = 10;
        this.decorator.patchCount = 2;

        if (this.variant == 1)
        {
            this.decorator.lakeCount = 6;
            this.decorator.spawnerCount = 100;
            this.decorator.patchCount = 1;
        }
        
        this.pickup(5159473);
        // Variant 2 calls this again afterwards, so its climate overrides this default.
        this.setTemperatureRainfall(0.7F, 0.8F);

        if (this.variant == 2)
        {
            this.darkColor = 353825;
            this.color = 3175492;
            this.setTemperatureRainfall(0.6F, 0.6F);
        }
        
        if (this.variant == 0)
        {
            this.spawnableCreatureList.add(new SpawnEntry(EntityWolf.class, 5, 4, 4));
        }
        
        if (this.variant == 3)
        {
        	decorator.lakeCount = -999;
        }
    }
    
    /**
     * Applies the given color; variant 2 keeps its fixed color and darkens it when the flag is set.
     */
    @Override
    protected Biome setColor(int color, boolean flag)
    {
        // darkColor is reset before the optional halving, so repeated calls do not darken it
        // further each time.
        if (this.variant == 2)
        {
            this.darkColor = 353825;
            this.color = color;

            if (flag)
            {
                this.darkColor = (this.darkColor & 16711422) >> 1;
            }

            return this;
        }
        else
        {
            return super.setColor(color, flag);
        }
    }
    
    /**
     * Gets a WorldGen appropriate for this biome.
     */
    @Override
    public WorldGenerator2 getRandomWorldGenForTrees(Random rand)
    {
        // Variant 3 gets the flower generator on two of three draws. Otherwise a variant other
        // than 2 uses the parent's tree generator on four of five draws and this class's generator
        // on the rest. Variant 2 always gets this class's generator, and short-circuiting means it
        // consumes no nextInt(5) draw.
        return this.variant == 3 && rand.nextInt(3) > 0 ? this.flowerGenerator : (this.variant != 2 && rand.nextInt(5) != 0 ? super.treeGenerator : this.treeGenerator);
    }
    
    @Override
    public String getRandomFlowerName(Random rand, int x, int y, int z)
    {
        if (this.variant == 1)
        {
            // The noise is mapped into [0, 0.9999], so the index below stays under the array
            // length; a sample of 0 gives 0.5, the middle entry.
            double val = MathHelper.clamp((1.0D + plantNoise.sample((double)x / 48.0D, (double)z / 48.0D)) / 2.0D, 0.0D, 0.9999D);
            int i = (int)(val * (double)Flower.RED_KINDS.length);

            // Index 1 is folded into 0, so the second entry is never returned and the first is
            // picked twice as often.
            if (i == 1)
            {
                i = 0;
            }
            
            return Flower.RED_KINDS[i];
        }
        else
        {
            return super.getRandomFlowerName(rand, x, y, z);
        }
    }
    
    /**
     * Decorates the world.
     */
    @Override
    public void decorate(World world, Random rand, int x, int z)
    {
    	if (this.variant == 3)
        {
            // Variant 3 covers a 4 by 4 grid; for i = 0 the x offset is 9 to 11 and for i = 3 it
            // is 21 to 23, each jittered by up to 2 blocks.
            for (int i = 0; i < 4; ++i)
            {
                for (int j = 0; j < 4; ++j)
                {
                    int posX = x + i * 4 + 1 + 8 + rand.nextInt(3);
                    int posZ = z + j * 4 + 1 + 8 + rand.nextInt(3);
                    int posY = world.getHeight(posX, posZ);

                    // One cell in twenty gets a double-plant cluster; the rest get whatever
                    // getRandomWorldGenForTrees returns, placed at the surface height.
                    if (rand.nextInt(20) == 0)
                    {
                        BlockClusterGenerator2 doubleplantgenerator = new BlockClusterGenerator2();
                        doubleplantgenerator.generate(world, rand, posX, posY, posZ);
                    }
                    else
                    {
                        WorldGenerator2 worldgenerator = this.getRandomWorldGenForTrees(rand);
                        worldgenerator.setScale(1.0D, 1.0D, 1.0D);

                        if (worldgenerator.generate(world, rand, posX, posY, posZ))
                        {
                            // Follow-up placement runs only when generate reports success.
                            worldgenerator.afterGenerate(world, rand, posX, posY, posZ);
                        }
                    }
                }
            }
        }

        // Yields -3 to 1, so other variants get at most one patch (one draw in five). Variant 1's
        // +2 shifts this to -1 to 3. Negative counts skip the loop.
        int patchCount = rand.nextInt(5) - 3;

        if (this.variant == 1)
        {
            patchCount += 2;
        }

        for (int patch = 0; patch < patchCount; ++patch)
        {
            // Each of the three metadata values is equally likely per patch.
            int plantType = rand.nextInt(3);

            if (plantType == 0)
            {
                doublePlantGenerator.setMetadata(1);
            }
            else if (plantType == 1)
            {
                doublePlantGenerator.setMetadata(4);
            }
            else if (plantType == 2)
            {
                doublePlantGenerator.setMetadata(5);
            }

            // Up to five random spots are tried per patch, stopping at the first successful
            // placement.
            for (int attempt = 0; attempt < 5; ++attempt)
            {
                int plantX = x + rand.nextInt(16) + 8;
                int plantZ = z + rand.nextInt(16) + 8;
                // The height is drawn anywhere from 0 up to 31 blocks above the column's surface.
                int plantY = rand.nextInt(world.getHeight(plantX, plantZ) + 32);

                if (doublePlantGenerator.generate(world, rand, plantX, plantY, plantZ))
                {
                    break;
                }
            }
        }

        // The base decoration runs after this biome's own features.
        super.decorate(world, rand, x, z);
    }
    
    /**
     * Returns the grass color at the given position; variant 3 blends it with a fixed dark tone.
     */
    @Override
    public int getGrassColor(int x, int y, int z)
    {
        int color = super.getGrassColor(x, y, z);
        // Addition binds before the shift, so the masked colour and the constant are summed and
        // then halved together.
        return this.variant == 3 ? (color & 16711422) + 2634762 >> 1 : color;
    }
    
    @Override
    protected Biome createMutation()
    {
        // Only the forest biome mutates into a flower forest; other biomes get a generic mutation
        // wrapper.
        if (this.biomeId == Biome.forest.biomeId)
        {
            FlowerForestBiome flowerforestbiome = new FlowerForestBiome(this.biomeId + 128, 1);
            // The mutation keeps the root height but adds 0.2 to the height variation.
            flowerforestbiome.setHeight(new Vec22(this.rootHeight, this.heightVariation + 0.2F));
            flowerforestbiome.setBiomeName("Flower Forest");
            // Variant 1 is not 2, so this goes to the parent's setColor.
            flowerforestbiome.setColor(6976549, true);
            flowerforestbiome.pickup(8233509);
            return flowerforestbiome;
        }
        else
        {
            // Desert and plains use MutatedBiomeVariant; every other id uses FeatureAdapter. All
            // paths add 128 to the id.
            return (this.biomeId != Biome.desert.biomeId && this.biomeId != Biome.plains.biomeId ? new FeatureAdapter(this, this.biomeId + 128, this) : new MutatedBiomeVariant(this, this.biomeId + 128, this));
        }
    }

    /**
     * Stores the value in extraColor and returns this so it can be chained after construction.
     */
    private FlowerForestBiome pickup(int color)
    {
        this.extraColor = color;
        return this;
    }
}

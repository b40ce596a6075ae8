/*
 * Extends a biome with extra decoration and mode-dependent surface blocks. `decorate` places a few
 * emerald ore blocks in stone and runs the patch generator seven times. Tree generation prefers
 * the biome's own tree generator. The mode is set by the constructor or forced by `copyFrom`, and
 * it decides which noise ranges in `generateTerrain` turn the surface into stone or gravel.
 */
package unnamed;

import java.util.Random;

public class BiomeMutation extends Biome
{
	private WorldGenerator patchGenerator;
	private WorldGenerator2 featureGenerator;
	private int defaultMode;
	private int altMode;
	private int fixedMode;
	private int mode;
	
	/**
	 * When `mut` is true, `lakeCount` becomes 3 and alt mode is selected, which stops the stone
	 * surface.
	 */
	protected BiomeMutation(int id, boolean mut)
	{
		super(id);
		this.patchGenerator = new CaveCarver2(Blocks2.monsterEgg, 8);
		this.featureGenerator = new TreeGenerator(false, false);
		this.defaultMode = 0;
		this.altMode = 1;
		this.fixedMode = 2;
		this.mode = this.defaultMode;

		if(mut)
		{
			this.decorator.lakeCount = 3;
			this.mode = this.altMode;
		}
	}
	
	@Override
	public WorldGenerator2 getRandomWorldGenForTrees(Random random)
	{
		 // `nextInt(3)` yields 0..2, so the values 1 and 2 pick `featureGenerator` (two calls in
		 // three), and only 0 defers to super.
		 return random.nextInt(3) > 0 ? this.featureGenerator : super.getRandomWorldGenForTrees(random);
	}
	
	@Override
	public void decorate(World dealer, Random rnd, int x, int z)
	{
		super.decorate(dealer, rnd, x, z);

		// Between 3 and 8 ore attempts, each at Y 4..31.
		int count = 3 + rnd.nextInt(6);
		int i;

		for(i = 0; i < count; ++i)
		{
			int posX = x + rnd.nextInt(16);
			int posY = rnd.nextInt(28) + 4;
			int posZ = z + rnd.nextInt(16);

			// Only stone is replaced, so attempts that land on other blocks place nothing.
			if(dealer.getBlock(posX, posY, posZ) == Blocks2.stone)
			{
				dealer.setBlock(posX, posY, posZ, Blocks2.emeraldOre, 0, 2);
			}
		}

		for(i = 0; i < 7; ++i)
		{
			int posX = x + rnd.nextInt(16);
			int posY = rnd.nextInt(64);
			int posZ = z + rnd.nextInt(16);
			this.patchGenerator.generate(dealer, rnd, posX, posY, posZ);
		}
	}

	@Override
	public void generateTerrain(World dealer, Random rand, Block[] blocks, byte[] metadata, int x, int z, double lg)
	{
		// The fields persist between calls, so they are reset first. With lg 2.5 in fixed mode the
		// surface is gravel; with lg 1.5 in fixed or default mode it is stone.
		this.topBlock = Blocks2.grass;
		this.topBlockMeta = 0;
		this.fillerBlock = Blocks2.dirt;

		// Surface depends on the noise value and on the biome's mode
		if((lg < -1.0D || lg > 2.0D) && this.mode == this.fixedMode)
		{
			this.topBlock = Blocks2.gravel;
			this.fillerBlock = Blocks2.gravel;
		}
		else if(lg > 1.0D && this.mode != this.altMode)
		{
			this.topBlock = Blocks2.stone;
			this.fillerBlock = Blocks2.stone;
		}

		generateBiomeTerrain(dealer, rand, blocks, metadata, x, z, lg);
	}
	
	/**
	 * Forces fixed mode and returns this, so it can be chained after the constructor.
	 */
	private BiomeMutation copyFrom(Biome base)
	{
		this.mode = this.fixedMode;
		this.setColor(base.color, true);
		this.setBiomeName(base.biomeName + " M");
		this.setHeight(new Vec22(base.rootHeight, base.heightVariation));
		this.setTemperatureRainfall(base.temperature, base.rainfall);
		return this;
	}
	
	@Override
	protected Biome createMutation()
	{
		// Offsets the id by 128; `copyFrom` then overwrites the mode set by the constructor.
		return (new BiomeMutation(this.biomeId + 128, false)).copyFrom(this);
	}
}

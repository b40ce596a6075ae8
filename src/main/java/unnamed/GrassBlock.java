/*
 * Grass block that picks its texture by face and by any snow above it, tints itself from the biome
 * colors around it, and changes the world on random ticks and on bone meal. registerIcons fills
 * the icon fields that both getIcon overloads and getSnowedSideIcon read, so it must run before
 * them or they return null. updateTick turns this block into dirt or spreads grass onto nearby
 * dirt. performBonemeal scatters tall grass and flowers over the connected grass surface, using
 * the shared Blocks2 instances.
 */
package unnamed;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GrassBlock extends Block implements Bonemealable
{
	private static final Logger LOGGER = LogManager.getLogger();
	private IIcon topIcon;
	private IIcon sideSnowedIcon;
	private IIcon overlayIcon;
	
	protected GrassBlock()
	{
		super(Material.grass);
		// Random ticking is what drives the decay and spread in updateTick.
		setTickRandomly(true);
		setStepSound(BlockSounds.grass);
	}
	
	/**
	 * Gets the block's texture. Args: side, meta
	 */
	@Override
	public IIcon getIcon(int side, int meta)
	{
		// Metadata is ignored: the top face 1 gets the top icon, the bottom face 0 borrows dirt's
		// icon, and the four sides get blockIcon.
		return side == 1 ? topIcon : (side == 0 ? Blocks2.dirt.getIcon(side, 0) : blockIcon);
	}
	
	/**
	 * Gets the block's texture. Args: world, x, y, z, side
	 */
	@Override
	public IIcon getIcon(BlockAccess world, int x, int y, int z, int side)
	{
		if(side == 1)
			return topIcon;
		else if(side == 0)
			return Blocks2.dirt.getIcon(side, 0);
		else
		{
			Material material = world.getBlock(x, y + 1, z).getMaterial();
			// Only snow directly above, a layer or a block, selects the snowed side icon.
			return material != Material.snow && material != Material.craftedSnow ? blockIcon : sideSnowedIcon;
		}
	}
	
	/**
	 * Resolves the side, top, snowed side and side overlay icons.
	 */
	@Override
	public void registerIcons(NameResolver resolver)
	{
		blockIcon = resolver.resolve( this.getTextureName() + "_side");
		topIcon = resolver.resolve( this.getTextureName() + "_top");
		sideSnowedIcon = resolver.resolve( this.getTextureName() + "_side_snowed");
		overlayIcon = resolver.resolve( this.getTextureName() + "_side_overlay");
	}
	
	@Override
	public int getBlockColor()
	{
		// A fixed temperature and humidity mean the color shown without world context is the same
		// everywhere.
		double temperature = 0.10606060922145844;
		double humidity = 1.0;
		temperature = 4.714285573789056 * temperature;
		return GrassColorizer.getColor(temperature, humidity);
	}
	
	@Override
	public int getRenderColor(int meta)
	{
		return getBlockColor();
	}
	
	@Override
	public int colorMultiplier(BlockAccess world, int x, int y, int z)
	{
		int red = 0;
		int green = 0;
		int blue = 0;

		// Averages the biome grass colors of the 3x3 columns centred on x,z one channel at a time;
		// e.g. eight reds of 0x60 and one of 0x69 sum to 873, and 873 / 9 = 97 = 0x61. Each sum
		// stays below 9 * 255, so no channel can spill into the next.
		for(int dz = -1; dz <= 1; ++dz)
		{
			for(int dx = -1; dx <= 1; ++dx)
			{
				int color = GrassColorizer.getColor(world.getBiome(x + dx, z + dz).temperature, world.getBiome(x + dx, z + dz).rainfall);
				red += (color & 0xFF0000) >> 16;
				green += (color & 0xFF00) >> 8;
				blue += color & 0xFF;
			}
		}
		
		return (red / 9 & 0xFF) << 16 | (green / 9 & 0xFF) << 8 | blue / 9 & 0xFF;
	}
	
	/**
	 * Turns into dirt when dark and covered, spreads onto nearby dirt when bright.
	 */
	@Override
	public void updateTick(World world, int x, int y, int z, Random random)
	{
		if(!world.isRemote)
		{
			// Decays only when it is both dark (light under 4) and covered by a block with opacity
			// over 2; light from 4 to 8 leaves it unchanged.
			if(world.getLightValue(x, y + 1, z) < 4 && world.getBlock(x, y + 1, z).getLightOpacity() > 2)
			{
				world.setBlock(x, y, z, Blocks2.dirt);
			}
			else if(world.getLightValue(x, y + 1, z) >= 9)
			{
				for(int i = 0; i < 4; ++i)
				{
					// Targets span x and z from -1 to +1 and y from -3 to +1 around this block.
					int dx = x + random.nextInt(3) - 1;
					int dy = y + random.nextInt(5) - 3;
					int dz = z + random.nextInt(3) - 1;
					Block above = world.getBlock(dx, dy + 1, dz);

					// Only plain dirt (metadata 0) with enough light and little cover above it is
					// converted.
					if(world.getBlock(dx, dy, dz) == Blocks2.dirt && world.getBlockMetadata(dx, dy, dz) == 0 && world.getLightValue(dx, dy + 1, dz) >= 4 && above.getLightOpacity() <= 2)
					{
						world.setBlock(dx, dy, dz, Blocks2.grass);
					}
				}
			}
		}
	}
	
	@Override
	public Item getItemDropped(int meta, Random random, int fortune)
	{
		// Drops whatever dirt with metadata 0 drops.
		return Blocks2.dirt.getItemDropped(0, random, fortune);
	}
	
	public static IIcon getSnowedSideIcon()
	{
		// Reads the field from the shared grass instance, so it is null until that instance's
		// registerIcons has run.
		return Blocks2.grass.overlayIcon;
	}
	
	@Override
	public boolean canGrow(World world, int x, int y, int z, boolean flag)
	{
		return true;
	}
	
	@Override
	public boolean isBonemealSuccess(World world, Random random, int x, int y, int z)
	{
		return true;
	}
	
	@Override
	public void performBonemeal(World world, Random random, int x, int y, int z)
	{
		attempts:
		for(int attempt = 0; attempt < 128; ++attempt)
		{
			// The walk length is attempt / 16, so attempts 0 to 15 all test the spot directly
			// above this block, and later ones wander up to 7 steps.
			int dx = x;
			int dy = y + 1;
			int dz = z;

			// random walk that abandons the attempt once it leaves the grass surface
			for(int i = 0; i < attempt / 16; ++i)
			{
				dx += random.nextInt(3) - 1;
				// (-1..1) * (0..2) / 2 truncates to -1 or +1 only when the second roll is 2, so
				// each step moves vertically with chance 2/9.
				dy += (random.nextInt(3) - 1) * random.nextInt(3) / 2;
				dz += random.nextInt(3) - 1;

				if(world.getBlock(dx, dy - 1, dz) != Blocks2.grass || world.getBlock(dx, dy, dz).isNormalCube())
				{
					continue attempts;
				}
			}
			
			if(world.getBlock(dx, dy, dz).material == Material.air)
			{
				// Seven in eight hits try tall grass with metadata 1; the rest pick a flower by
				// random name, which is skipped when the name maps to no Flower.
				if(random.nextInt(8) != 0)
				{
					if(Blocks2.tallgrass.canPlaceBlockAt(world, dx, dy, dz))
					{
						world.setBlock(dx, dy, dz, Blocks2.tallgrass, 1, 3);
					}
				}
				else
				{
					String flowerName = Flower.randomName(random);
					LOGGER.debug("Flower in " + world.getBiome(dx, dz).biomeName + ": " + flowerName);
					Flower flower = Flower.getByName(flowerName);
					
					if(flower != null && flower.canPlaceBlockAt(world, dx, dy, dz))
						world.setBlock(dx, dy, dz, flower, Flower.getMetadata(flowerName), 3);
				}
			}
		}
	}
}

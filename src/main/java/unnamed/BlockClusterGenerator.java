/*
 * Scatters up to 64 pumpkins around a point, each on an air block directly above grass that the
 * pumpkin accepts, with a random facing. It reports success even when nothing was placed.
 */
package unnamed;

import java.util.Random;

public class BlockClusterGenerator extends WorldGenerator
{
	@Override
	public boolean generate(World world, Random random, int x, int y, int z)
	{
		for (int attempt = 0; attempt < 64; ++attempt)
		{
			// Subtracting two nextInt(8) results gives offsets from -7 to 7 that cluster near the
			// centre; Y spans -3 to 3.
			int posX = x + random.nextInt(8) - random.nextInt(8);
			int posY = y + random.nextInt(4) - random.nextInt(4);
			int posZ = z + random.nextInt(8) - random.nextInt(8);

			if (world.isAirBlock(posX, posY, posZ) && world.getBlock(posX, posY - 1, posZ) == Blocks2.grass && Blocks2.pumpkin.canPlaceBlockAt(world, posX, posY, posZ))
			{
				world.setBlock(posX, posY, posZ, Blocks2.pumpkin, random.nextInt(4), 2);
			}
		}

		return true;
	}
}

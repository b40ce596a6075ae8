/*
 * Copies the parent layer's biome grid, and where a cell's seeded 1-in-57 draw hits, turns plains
 * into the plains id plus 128.
 */
package unnamed;

public class BiomeVariantLayer extends Layer
{
	public BiomeVariantLayer(final long seed, final Layer parent)
	{
		super(seed);
		this.parent = parent;
	}

	@Override
	public int[] getInts(final int x, final int z, final int width, final int height)
	{
		// The parent area has one extra cell on each side, so with width 4 output cell (0, 0)
		// reads input index 1 + 1 * 6 = 7.
		final int[] inputs = parent.getInts(x - 1, z - 1, width + 2, height + 2);
		final int[] outputs = IntArrays.allocate(width * height);

		for (int z1 = 0; z1 < height; z1++)
		{
			for (int x1 = 0; x1 < width; x1++)
			{
				setChunkSeed(x1 + x, z1 + z);

				final int biome = inputs[x1 + 1 + (z1 + 1) * (width + 2)];

				// rarely swap the base biome for its variant, whose id is 128 higher
				if (nextInt(57) == 0)
				{
					if (biome == Biome.plains.biomeId)
					{
						outputs[x1 + z1 * width] = Biome.plains.biomeId + 128;
					}
					else
					{
						outputs[x1 + z1 * width] = biome;
					}
				}
				else
				{
					outputs[x1 + z1 * width] = biome;
				}
			}
		}

		return outputs;
	}
}

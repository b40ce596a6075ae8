/*
 * Answers every biome query with the one biome given at construction and every rainfall query with
 * one fixed float, so any area comes out uniform. The array methods reuse the caller's array when
 * it holds at least width*depth entries and otherwise allocate a new one. They fill only the first
 * width*depth slots. The search methods succeed only when the requested list contains that biome.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ConstantBlockLayer extends BiomeProvider {

	private Biome block;
	private float fillValue;

	public ConstantBlockLayer(Biome block, float fillValue) {
		this.block = block;
		this.fillValue = fillValue;
	}

	@Override
	public Biome getBiomeGenAt(int x, int z) {
		return block;
	}

	@Override
	public Biome[] getBiomesForGeneration(Biome[] blocks, int x, int z, int width, int depth) {
		// For example, width 4 and depth 4 with a 20-entry array reuse it, fill slots 0 to 15 and
		// leave slots 16 to 19 unchanged.
		if (blocks == null || blocks.length < width * depth) {
			blocks = new Biome[width * depth];
		}

		Arrays.fill(blocks, 0, width * depth, block);
		return blocks;
	}

	@Override
	public float[] getRainfall(float[] floats, int x, int z, int width, int depth) {
		if (floats == null || floats.length < width * depth) {
			floats = new float[width * depth];
		}

		Arrays.fill(floats, 0, width * depth, fillValue);
		return floats;
	}

	@Override
	public Biome[] getBiomes(Biome[] blocks, int x, int z, int width, int depth) {
		if (blocks == null || blocks.length < width * depth) {
			blocks = new Biome[width * depth];
		}

		Arrays.fill(blocks, 0, width * depth, block);
		return blocks;
	}

	@Override
	public Biome[] getBiomes(Biome[] blocks, int x, int z, int width, int depth, boolean cached) {
		// The cached flag changes nothing, since every result is the same constant fill.
		return getBiomes(blocks, x, z, width, depth);
	}

	@Override
	public BlockPos findBiomePosition(int x, int z, int radius, List biomes, Random random) {
		// Each axis gets a random offset from -radius to +radius inclusive: radius 2 gives
		// nextInt(5), so 0 to 4, minus 2. The y value is always 0, and the result is null when the
		// list lacks the biome.
		return biomes.contains(block) ? new BlockPos(x - radius + random.nextInt(radius * 2 + 1), 0, z - radius + random.nextInt(radius * 2 + 1)) : null;
	}

	@Override
	public boolean areBiomesViable(int x, int z, int radius, List biomes) {
		return biomes.contains(block);
	}
}

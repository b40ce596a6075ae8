package unnamed;

/**
 * Read access to a box of a world (with a margin around it) while a chunk section is built: it
 * answers from the world's chunks, and isEmpty tells when no chunk of the box is loaded, so the
 * section has nothing to build.
 */
public class RegionCache implements BlockAccess
{
	protected final World world;
	private final int chunkX0;
	private final int chunkZ0;
	private final int chunkX1;
	private final int chunkZ1;

	public RegionCache(World world, int x, int y, int z, int x2, int y2, int z2, int margin)
	{
		this.world = world;
		// The arithmetic shift floors negatives. For example, x 0 with margin 1 gives (-1) >> 4 =
		// -1, so the box's chunk range includes the chunks the margin reaches.
		this.chunkX0 = (x - margin) >> 4;
		this.chunkZ0 = (z - margin) >> 4;
		this.chunkX1 = (x2 + margin) >> 4;
		this.chunkZ1 = (z2 + margin) >> 4;
	}

	/** True when no chunk of the box holds anything (all are empty chunks). */
	public boolean isEmpty()
	{
		for (int cx = this.chunkX0; cx <= this.chunkX1; ++cx)
		{
			for (int cz = this.chunkZ0; cz <= this.chunkZ1; ++cz)
			{
				Chunk chunk = this.world.getChunk(cx, cz);
				// An unloaded (null) chunk counts as empty.
				if (chunk != null && !chunk.isEmpty())
				{
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Block getBlock(int x, int y, int z)
	{
		// Reads go straight to the world and are not limited to the box.
		return this.world.getBlock(x, y, z);
	}

	@Override
	public int getBlockMetadata(int x, int y, int z)
	{
		return this.world.getBlockMetadata(x, y, z);
	}

	@Override
	public TileEntity getTileEntity(int x, int y, int z)
	{
		return this.world.getTileEntity(x, y, z);
	}

	@Override
	public int getLightBrightnessForSkyBlocks(int x, int y, int z, int minLight)
	{
		return this.world.getLightBrightnessForSkyBlocks(x, y, z, minLight);
	}

	@Override
	public boolean isAirBlock(int x, int y, int z)
	{
		return this.getBlock(x, y, z).getMaterial() == Material.air;
	}

	@Override
	public Biome getBiome(int x, int z)
	{
		return this.world.getBiome(x, z);
	}
}

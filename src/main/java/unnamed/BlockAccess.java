package unnamed;

/**
 * Read access to the blocks of a world or of a cached region of it, for block shapes, rendering
 * and path finding.
 */
public interface BlockAccess {
    Block getBlock(int x, int y, int z);

    int getBlockMetadata(int x, int y, int z);

    TileEntity getTileEntity(int x, int y, int z);

    /** Sky light << 20 | block light << 4, the block light raised to at least `minLight`. */
    int getLightBrightnessForSkyBlocks(int x, int y, int z, int minLight);

    boolean isAirBlock(int x, int y, int z);

    Biome getBiome(int x, int z);
}

/*
 * Wraps a world's block access with two flat caches, one of light values and one of blocks,
 * covering a 20x20x20 region whose corner is the constructor's start point pulled back by the
 * margin. Callers must call initCaches (or resetCache) before the caches are used and
 * releaseCaches (or release) afterwards, which returns the arrays to static pools shared by every
 * instance. While the caches are absent, each lookup goes straight to the world.
 */
package unnamed;

import java.util.Arrays;

public class CachedLightView extends RegionCache
{
    private BlockAccess delegate;
    private BlockPos origin;

    /**
     * Both arrays are null until initCaches runs and again after releaseCaches; null switches each
     * getter to pass-through mode.
     */
    private int[] lightCache;
    private Block[] blockCache;

    /**
     * Static, so arrays released by one view can be reused by the next view.
     */
    private static ArrayPool intArrayPool = new ArrayPool(int.class, 16);
    private static ArrayPool blockArrayPool = new ArrayPool(Block.class, 16);

    private static final int CACHE_SIZE = 8000;

    public CachedLightView(World world, int x, int y, int z, int x2, int y2, int z2, int margin)
    {
        super(world, x, y, z, x2, y2, z2, margin);
        delegate = world;

        origin = new BlockPos(x - margin, y - margin, z - margin);
    }

    @Override
    public int getLightBrightnessForSkyBlocks(int x, int y, int z, int lightType)
    {
        if (lightCache == null)
        {
            int lightValue = this.delegate.getLightBrightnessForSkyBlocks(x, y, z, lightType);

            // Dynamic light is only merged in for non-opaque blocks; getBlock here uses the block
            // cache when present.
            if (Config.isDynamicLights() && !getBlock(x, y, z).isOpaqueCube())
            {
                lightValue = DynamicLights.getCombinedLight(x, y, z, lightValue);
            }

            return lightValue;
        }

        int cacheIndex = getCacheIndex(x, y, z);

        int cached = lightCache[cacheIndex];

        // -1 marks an entry that has not been computed yet
        if (cached == -1)
        {
            cached = delegate.getLightBrightnessForSkyBlocks(x, y, z, lightType);

            if (Config.isDynamicLights() && !getBlock(x, y, z).isOpaqueCube())
            {
                cached = DynamicLights.getCombinedLight(x, y, z, cached);
            }

            // Storing the merged value means later calls skip both the world lookup and the
            // dynamic-light step.
            lightCache[cacheIndex] = cached;
        }

        return cached;
    }

    @Override
    public Block getBlock(int x, int y, int z)
    {
        if (blockCache == null)
        {
            return delegate.getBlock(x, y, z);
        }

        int index = getCacheIndex(x, y, z);

        Block block = blockCache[index];

        if (block == null)
        {
            block = delegate.getBlock(x, y, z);
            blockCache[index] = block;
        }

        return block;
    }

    // Flattens a position relative to the origin into a 20x20x20 array, ordered x, then z, then y
    private int getCacheIndex(int x, int y, int z)
    {
        int dx = x - origin.getX();
        int dy = y - origin.getY();

        // Each offset must be within 0 to 19 to land in 0 to 7999; with origin (10,60,10) and
        // position (11,63,12), dx=1, dz=2, dy=3 give 400+40+3=443.
        return dx * 400 + (z - origin.getZ()) * 20 + dy;
    }

    public void initCaches()
    {
        if (lightCache == null)
        {
            lightCache = (int[]) intArrayPool.allocate(CACHE_SIZE);
        }

        // Pooled arrays may still hold an earlier view's data, so both are refilled on every call.
        Arrays.fill(lightCache, -1);

        if (blockCache == null)
        {
            blockCache = (Block[]) blockArrayPool.allocate(CACHE_SIZE);
        }

        Arrays.fill(blockCache, null);
    }

    /** Starts the caches afresh (the chunk builders' name for initCaches). */
    public void resetCache()
    {
        initCaches();
    }

    /** Gives the caches back to their pools (the chunk builders' name for releaseCaches). */
    public void release()
    {
        releaseCaches();
    }

    /** The same as getBlock. */
    public Block getBlockAt(int x, int y, int z)
    {
        return getBlock(x, y, z);
    }

    public void releaseCaches()
    {
        // After this, lookups fall back to the world.
        intArrayPool.release(lightCache);
        lightCache = null;

        blockArrayPool.release(blockCache);
        blockCache = null;
    }
}

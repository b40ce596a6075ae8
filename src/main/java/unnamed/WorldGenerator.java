package unnamed;

import java.util.Random;

/**
 * A feature placed into the world while a chunk is decorated (ore vein, disc, plant patch,
 * spring, tree...). Built with notify true (a sapling growing) it tells neighbours and clients
 * of each block it places; during generation it places silently.
 */
public abstract class WorldGenerator {
    private final boolean doBlockNotify;

    public WorldGenerator() {
        this(false);
    }

    public WorldGenerator(boolean notify) {
        this.doBlockNotify = notify;
    }

    /** Places the feature at or near the position; false when the spot does not suit it. */
    public abstract boolean generate(World world, Random random, int x, int y, int z);

    /** Adjusts the feature's size before placing (used by trees that grow in several sizes). */
    public void setScale(double x, double y, double z) {
    }

    protected void setBlockAndNotifyAdequately(World world, int x, int y, int z, Block block, int meta) {
        // With notify the flag is 3, without it 2; the extra bit, value 1, is the neighbour notice
        // that the class comment describes.
        world.setBlock(x, y, z, block, meta, this.doBlockNotify ? 3 : 2);
    }
}

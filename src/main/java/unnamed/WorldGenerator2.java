package unnamed;

import java.util.Random;

/** Base of the tree features: what a tree may grow through and how its blocks are set. */
public abstract class WorldGenerator2 extends WorldGenerator {
    public WorldGenerator2(boolean notify) {
        super(notify);
    }

    /** Air, leaves, grass, dirt, logs and saplings may be overgrown by a trunk or canopy. */
    protected boolean isReplaceable(Block block) {
        // Air and leaves are matched by material, so every block of those materials passes. The
        // other kinds match one block each, and vines are included.
        return block.getMaterial() == Material.air || block.getMaterial() == Material.leaves || block == Blocks2.grass
                || block == Blocks2.dirt || block == Blocks2.log || block == Blocks2.sapling || block == Blocks2.vine;
    }

    protected void setBlock(World world, int x, int y, int z, Block block) {
        // Metadata 0 places the block's default variant.
        this.setBlockAndNotifyAdequately(world, x, y, z, block, 0);
    }

    protected void setBlock(World world, int x, int y, int z, Block block, int meta) {
        this.setBlockAndNotifyAdequately(world, x, y, z, block, meta);
    }

    /** Runs after a successful generate (vines, cocoa); plain trees add nothing. */
    public void afterGenerate(World world, Random random, int x, int y, int z) {
    }
}

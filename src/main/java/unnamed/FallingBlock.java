package unnamed;

import java.util.Random;

/**
 * A block that falls when nothing holds it up (sand, gravel). It normally drops one block per
 * update; while chunks are being decorated (fallInstantly) it drops straight to the ground so
 * that generation leaves no floating sand behind.
 */
public class FallingBlock extends Block {
    /**
     * This is static, so it is shared by every world while it is set.
     */
    public static boolean fallInstantly;

    public FallingBlock(Material material) {
        super(material);
    }

    public void onBlockAdded(World world, int x, int y, int z) {
        world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
    }

    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
    }

    public void updateTick(World world, int x, int y, int z, Random random) {
        // Only the server moves blocks. A block at y 0 or resting on something that holds it stays
        // put.
        if (world.isRemote || y <= 0 || !canFallInto(world, x, y - 1, z)) {
            return;
        }
        int meta = world.getBlockMetadata(x, y, z);
        int target = y - 1;
        if (fallInstantly) {
            // Stops at y 0 at the lowest.
            while (target > 0 && canFallInto(world, x, target - 1, z)) {
                --target;
            }
        }
        // The old spot is cleared first, so the move never leaves a copy behind.
        world.setBlockToAir(x, y, z);
        world.setBlock(x, target, z, this, meta, 3);
    }

    public int getTickRate(World world) {
        return 2;
    }

    /** Air, fire and liquids give way to a falling block. */
    public static boolean canFallInto(World world, int x, int y, int z) {
        Block block = world.getBlock(x, y, z);
        Material material = block.getMaterial();
        // Fire is matched by block, the rest by material.
        return material == Material.air || block == Blocks2.fire || material == Material.water || material == Material.lava;
    }
}

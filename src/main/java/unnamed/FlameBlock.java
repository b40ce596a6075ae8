package unnamed;

import java.util.Random;

/**
 * Fire: no collision box and no drop. Lit on the inside of an obsidian frame (flint and steel), it
 * fills the frame with portal blocks (PortalBlock.trySpawnPortal), in the overworld and the nether.
 */
public class FlameBlock extends Block {
    public FlameBlock() {
        super(Material.fire);
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        // Only dimension ids 0 and below, the overworld and the nether, try to form a portal.
        if (world.provider.dimensionId <= 0) {
            ((PortalBlock) Blocks2.portal).trySpawnPortal(world, x, y, z);
        }
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        // Fire needs a solid top face directly below it.
        return World.doesBlockHaveSolidTopSurface(world, x, y - 1, z);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // With no box, entities pass through fire.
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int quantityDropped(Random random) {
        // Breaking fire never drops an item.
        return 0;
    }
}

/*
 * Defines a thin flat block that entities pass through and that needs a solid-topped block beneath
 * it; metadata 2 to 5 also ties it to a solid-topped block on one horizontal side. On the server,
 * placing it and every neighbour change run a support check: a failed check drops the block as an
 * item and turns it to air, and a passed check calls the empty onAttachmentChange hook. When
 * connectsToSelf is set, only the low three bits of metadata give the side, and breaking the block
 * sends extra neighbour updates. Updates to surrounding blocks go through a new SupportCheck,
 * which is given whether this position is powered.
 */
package unnamed;

import java.util.Random;

public abstract class BaseSlabBlock extends Block {
    /**
     * When true, the side is read as meta & 7, so higher metadata bits do not affect attachment.
     * It also makes onBlockAdded run the neighbour check at once and makes breakBlock notify more
     * positions.
     */
    protected final boolean connectsToSelf;

    public static final boolean isConnectable(World world, int x, int y, int z) {
        return isConnectableBlock(world.getBlock(x, y, z));
    }

    /**
     * Compares block identity against four fixed blocks, so any other block, including null, gives
     * false.
     */
    public static final boolean isConnectableBlock(Block block) {
        return block == Blocks2.CONNECTABLE_1 || block == Blocks2.CONNECTABLE_2 || block == Blocks2.CONNECTABLE_3
                || block == Blocks2.CONNECTABLE_4;
    }

    protected BaseSlabBlock(boolean connectsToSelf) {
        super(Material.circuits);
        this.connectsToSelf = connectsToSelf;
        // Default height is 2.4 * 0.052083332 = 0.125, one eighth of a block.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 2.4F * 0.052083332F, 1.0F);
        this.setCreativeTab(ItemRegistry.transportation);
    }

    public boolean canConnectToSelf() {
        return this.connectsToSelf;
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // With no collision box, entities move through the block.
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public HitResult collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
        // Bounds are stored on the one shared block object, so they are reset from this position's
        // metadata before tracing; otherwise the last bounds set for some other position would be
        // used.
        this.setBlockBoundsBasedOnState((BlockAccess) world, x, y, z);
        return super.collisionRayTrace(world, x, y, z, start, end);
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess blockAccess, int x, int y, int z) {
        int meta = blockAccess.getBlockMetadata(x, y, z);

        // This uses the full metadata, not meta & 7. For example, meta 3 gives a height of
        // 0.25757575 * 2.4264708 = 0.625, and meta 0 gives 0.13414635 * 0.9318182 = 0.125.
        if (meta >= 2 && meta <= 5) {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25757575F * 2.4264708F, 1.0F);
        } else {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.13414635F * 0.9318182F, 1.0F);
        }

    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 9;
    }

    @Override
    public int quantityDropped(Random random) {
        return 1;
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        // Placement only checks the block directly below; side attachment is checked later, in
        // onNeighborBlockChange.
        return World.doesBlockHaveSolidTopSurface(world, x, y - 1, z);
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        if (!world.isRemote) {
            this.updateSurrounding(world, x, y, z, true);
            // Runs the neighbour logic right away, so an unsupported block is dropped as soon as
            // it is placed.
            if (this.connectsToSelf) {
                this.onNeighborBlockChange(world, x, y, z, this);
            }
        }

    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
        if (!world.isRemote) {
            int meta = world.getBlockMetadata(x, y, z);
            // Example: meta 10 with connectsToSelf gives side 2. Without it, side stays 10,
            // matches none of 2 to 5, and only the block below is checked.
            int side = meta;

            if (this.connectsToSelf) {
                side = meta & 7;
            }

            boolean remove = false;

            if (!World.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
                remove = true;
            }

            // Sides map to the neighbour that must have a solid top: 2 to +x, 3 to -x, 4 to -z, 5
            // to +z. Any single failure sets remove.
            if (side == 2 && !World.doesBlockHaveSolidTopSurface(world, x + 1, y, z)) {
                remove = true;
            }

            if (side == 3 && !World.doesBlockHaveSolidTopSurface(world, x - 1, y, z)) {
                remove = true;
            }

            if (side == 4 && !World.doesBlockHaveSolidTopSurface(world, x, y, z - 1)) {
                remove = true;
            }

            if (side == 5 && !World.doesBlockHaveSolidTopSurface(world, x, y, z + 1)) {
                remove = true;
            }

            if (remove) {
                // The drop reads metadata before setBlockToAir clears the position.
                this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
                world.setBlockToAir(x, y, z);
            } else {
                // Gets the raw meta, the masked side and the block that caused the update.
                this.onAttachmentChange(world, x, y, z, meta, side, block);
            }
        }

    }

    /**
     * Called only after all support checks pass; it does nothing by default.
     */
    protected void onAttachmentChange(World world, int x, int y, int z, int meta, int side, Block block) {
    }

    /** The same as updateSurrounding. */
    protected void setSlabState(World world, int x, int y, int z, boolean notify) {
        this.updateSurrounding(world, x, y, z, notify);
    }

    protected void updateSurrounding(World world, int x, int y, int z, boolean notify) {
        if (!world.isRemote) {
            SupportCheck check = new SupportCheck(this, world, x, y, z);
            // A new SupportCheck is built on each call, and nothing runs on the client.
            check.check(world.isBlockPowered(x, y, z), notify);
        }
    }

    @Override
    public int getMobilityFlag() {
        return 0;
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
        // Derives the side the same way as onNeighborBlockChange.
        int side = meta;

        if (this.connectsToSelf) {
            side = meta & 7;
        }

        // The base removal runs before the extra notifications below.
        super.breakBlock(world, x, y, z, block, meta);

        if (side == 2 || side == 3 || side == 4 || side == 5) {
            // Side-attached blocks also notify the neighbours of the position above.
            world.notifyBlocksOfNeighborChange(x, y + 1, z, block);
        }

        if (this.connectsToSelf) {
            world.notifyBlocksOfNeighborChange(x, y, z, block);
            world.notifyBlocksOfNeighborChange(x, y - 1, z, block);
        }

    }
}

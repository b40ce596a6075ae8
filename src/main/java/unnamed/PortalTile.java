package unnamed;

/**
 * A wooden door: two blocks high, 3/16 thick. The lower half's metadata holds the facing (bits
 * 0-1) and whether it is open (bit 2); the upper half has bit 3 set. Opening or closing turns the
 * slab a quarter; players open it by hand and mobs that may pass doors through their AI.
 */
public class PortalTile extends Block {
    private static final float THICKNESS = 0.1875F;

    public PortalTile(Material material) {
        super(material);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    /** The metadata of the lower half, for either half's position. */
    private int getLowerMeta(BlockAccess world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);
        // An upper half has bit 3 set and keeps no state of its own, so the block below is read.
        return (meta & 8) != 0 ? world.getBlockMetadata(x, y - 1, z) : meta;
    }

    /** Whether the door at the position (either half) stands open. */
    public boolean isOpen(BlockAccess world, int x, int y, int z) {
        return (this.getLowerMeta(world, x, y, z) & 4) != 0;
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        int lower = this.getLowerMeta(world, x, y, z);
        int facing = lower & 3;
        if ((lower & 4) != 0) {
            // Opening turns the facing a quarter: open facing 3 lies as facing 0.
            facing = (facing + 1) & 3;
        }
        // Each facing puts the 3/16 slab against one side: 0 at low x, 1 at low z, 2 at high x, 3
        // at high z.
        switch (facing) {
            case 0:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, THICKNESS, 1.0F, 1.0F);
                break;
            case 1:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, THICKNESS);
                break;
            case 2:
                this.setBlockBounds(1.0F - THICKNESS, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                break;
            default:
                this.setBlockBounds(0.0F, 0.0F, 1.0F - THICKNESS, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // The bounds are set from the current state first, since the collision box is built from
        // them.
        this.setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBoundingBox(world, x, y, z);
    }

    /**
     * Opens or closes the door at the position (either half); nothing happens when it already is
     * in that state.
     */
    public void setPowered(World world, int x, int y, int z, boolean open) {
        // Either half resolves to the lower one, which holds the open bit.
        int lowerY = (world.getBlockMetadata(x, y, z) & 8) != 0 ? y - 1 : y;
        int lower = world.getBlockMetadata(x, lowerY, z);
        // Only a change of state writes, renders and plays the sound.
        if (((lower & 4) != 0) != open) {
            // XOR 4 flips only the open bit, keeping the facing.
            world.setBlockMetadataWithNotify(x, lowerY, z, lower ^ 4, 2);
            // Both halves are redrawn, because the upper one takes its shape from the lower.
            world.markBlockRangeForRenderUpdate(x, lowerY, z, x, lowerY + 1, z);
            world.playAuxSFX(null, 1003, x, y, z, 0);
        }
    }

    /** The door item drops from the lower half alone. */
    @Override
    public Item getItemDropped(int meta, java.util.Random random, int fortune) {
        // The upper half (bit 3) drops nothing, so a door yields one item.
        return (meta & 8) != 0 ? null : Items.woodenDoor;
    }

    /** A half left without its other half goes too (the lower one leaving the door item). */
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        int meta = world.getBlockMetadata(x, y, z);
        // The partner lies below an upper half and above a lower one.
        if (world.getBlock(x, (meta & 8) != 0 ? y - 1 : y + 1, z) != this) {
            world.setBlockToAir(x, y, z);
            // The metadata read before removal decides the drop, so only the lower half yields the
            // item.
            this.dropBlockAsItem(world, x, y, z, meta, 0);
        }
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
        // Toggles the current state, and the click always counts as handled.
        this.setPowered(world, x, y, z, !this.isOpen(world, x, y, z));
        return true;
    }
}

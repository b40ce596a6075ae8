/*
 * A wall block with two variants, normal and mossy, that takes its textures from the cobblestone
 * blocks. setBlockBoundsBasedOnState asks connectsTo about the four horizontal neighbours and
 * shapes the box from the answers. getCollisionBoundingBox runs that same shaping and then
 * replaces the top height before the collision box is built. Metadata 0 or 1 picks the variant for
 * the icon, the creative listing and the dropped item.
 */
package unnamed;

import java.util.List;

public class CobbleWallBlock extends Block
{
    /**
     * Variant names in metadata order: 0 is normal and 1 is mossy, the same values that
     * getSubBlocks lists.
     */
    public static final String[] bridleRight = new String[] {"normal", "mossy"};

    public CobbleWallBlock(Block baseBlock)
    {
        super(baseBlock.material);
        this.setHardness(baseBlock.hardness);
        this.setResistance(baseBlock.resistance / 3);
        this.setStepSound(baseBlock.stepSound);
        this.setCreativeTab(ItemRegistry.buildingBlocks);
    }

    @Override
    public IIcon getIcon(int side, int meta)
    {
        // Metadata 1 gives the mossy cobblestone icon, and any other value gives plain
        // cobblestone.
        return meta == 1 ? Blocks2.mossyCobblestone.getIcon(side, 0) : Blocks2.cobblestone.getIcon(side, 0);
    }

    @Override
    public int getRenderType()
    {
        return 32;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public boolean getBlocksMovement(BlockAccess access, int x, int y, int z)
    {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock()
    {
        return false;
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess access, int x, int y, int z)
    {
        // Each flag stretches one side of the centre post out to the block edge, so a wall joined
        // to the north gets minZ 0.
        boolean north = this.connectsTo(access, x, y, z - 1);
        boolean south = this.connectsTo(access, x, y, z + 1);
        boolean west = this.connectsTo(access, x - 1, y, z);
        boolean east = this.connectsTo(access, x + 1, y, z);
        float minX = 0.94642854F * 0.26415095F;
        float maxX = 1.0526316F * 0.7125F;
        float minZ = 0.26923078F * 0.9285714F;
        float maxZ = 0.70312494F * 1.0666667F;
        float maxY = 1.0F;
        if (north)
        {
            minZ = 0.0F;
        }

        if (south)
        {
            maxZ = 1.0F;
        }

        if (west)
        {
            minX = 0.0F;
        }

        if (east)
        {
            maxX = 1.0F;
        }

        // A straight north-south run with no east or west link replaces the height and both X
        // extents. The mirrored east-west run replaces the height and both Z extents. Corners,
        // T-joins, crossings and lone posts keep the values set above.
        if (north && south && !west && !east)
        {
            maxY = 2.4482758F * 0.3318662F;
            minX = 0.46875F * 0.6666667F;
            maxX = 0.19038461F * 3.6111112F;
        }
        else if (!north && !south && west && east)
        {
            maxY = 0.19117647F * 4.25F;
            minZ = 0.4528302F * 0.6901041F;
            maxZ = 1.08F * 0.63657403F;
        }

        this.setBlockBounds(minX, 0.0F, minZ, maxX, maxY, maxZ);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z)
    {
        // The bounds are recomputed for this position first, because they are fields on this
        // object and may still hold another position's shape.
        this.setBlockBoundsBasedOnState((BlockAccess)world, x, y, z);
        // Only the top of the box is replaced, so the collision box uses its own height but keeps
        // the horizontal extents just computed.
        this.maxY = 0.23076923076923078 * 6.5;
        return super.getCollisionBoundingBox(world, x, y, z);
    }

    /**
     * Returns if this wall connects in the direction of the specified coordinates.
     */
    public boolean connectsTo(BlockAccess access, int x, int y, int z)
    {
        Block block = access.getBlock(x, y, z);
        // Connects to other walls and to opaque full cubes whose material is not air.
        return block == this ? true : (block == Blocks2.air ? false : (block.material.isOpaque() && block.isOpaqueCube() ? block.material != Material.air : false));
    }

    /**
     * returns a list of blocks with the same ID, but different meta
     */
    @Override
    public void getSubBlocks(Item item, ItemRegistry tab, List list)
    {
        // One stack is listed for each variant, metadata 0 and metadata 1.
        list.add(new ItemStack2(item, 1, 0));
        list.add(new ItemStack2(item, 1, 1));
    }

    /**
     * Determines the damage on the item the block drops.
     */
    @Override
    public int damageDropped(int meta)
    {
        // A dropped item keeps its metadata, so a mossy wall drops as the mossy variant.
        return meta;
    }

        @Override
        public boolean shouldSideBeRendered(BlockAccess access, int x, int y, int z, int side)
        {
            // Only the bottom face (side 0) goes through the default culling check, and every
            // other face is always drawn.
            return side == 0 ? super.shouldSideBeRendered(access, x, y, z, side) : true;
        }

        @Override
        public void registerIcons(NameResolver iconRegister) {}
}

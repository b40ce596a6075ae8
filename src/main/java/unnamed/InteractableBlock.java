/*
 * An item that places its block in the world. onItemUse picks the target cell from the clicked
 * side, then checks stack size, edit rights, height and placement rules. It then sets the block,
 * runs the placement callbacks, plays the break sound and spends one item. The name, creative tab
 * and sub-items all come from the block. The icon is resolved from the block's item icon name when
 * it has one, and getSpriteNumber then picks sheet 1.
 */
package unnamed;

import java.util.List;

public class InteractableBlock extends Item
{
    protected final Block block;
    /**
     * Null until registerIcons resolves a name; while it is null, getIconFromDamage uses the
     * block's icon for side 1, metadata 0.
     */
    private IIcon cachedState;

    public InteractableBlock(Block block)
    {
        this.block = block;
    }

    public InteractableBlock setName(String name)
    {
        super.setUnlocalizedName(name);
        return this;
    }

    @Override
    public int getSpriteNumber()
    {
        return block.getItemIconName() != null ? 1 : 0;
    }

    @Override
    public IIcon getIconFromDamage(int index)
    {
        return cachedState != null ? cachedState : block.getIcon(1, 0);
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float px, float py, float pz)
    {
        Block block1 = world.getBlock(x, y, z);

        // A snow layer whose low three metadata bits are 0 is replaced in place, with side forced
        // to 1. Vine, tall grass and dead bush are also replaced in place; every other block is
        // placed beside.
        if (block1 == Blocks2.snowLayer && (world.getBlockMetadata(x, y, z) & 7) < 1)
            side = 1;
        else if (block1 != Blocks2.vine && block1 != Blocks2.tallgrass && block1 != Blocks2.deadBush)
        {
            // Sides 0 to 5 step the target one block along -y, +y, -z, +z, -x and +x. For example,
            // clicking side 5 of (4, 64, 7) targets (5, 64, 7).
            if (side == 0)
                --y;
            if (side == 1)
                ++y;
            if (side == 2)
                --z;
            if (side == 3)
                ++z;
            if (side == 4)
                --x;
            if (side == 5)
                ++x;
        }

        if (stack.stackSize == 0)
            return false;
        else if (!player.canPlayerEdit(x, y, z, side, stack))
            return false;
        else if (y == 255 && block.getMaterial().isSolid())
            return false;
        else if (world.canPlaceBlock(block, x, y, z, false, side, player, stack))
        {
            int metadata = this.getMetadata(stack.getItemDamage());
            // The block may rewrite the item's metadata from the side and hit point before the
            // block is set.
            int meta = this.block.onBlockPlaced(world, x, y, z, side, px, py, pz, metadata);

            if (world.setBlock(x, y, z, block, meta, 3))
            {
                // Callbacks are skipped if the cell no longer holds this block once setBlock
                // returns.
                if (world.getBlock(x, y, z) == block)
                {
                    block.onBlockPlacedBy(world, x, y, z, player, stack);
                    block.onPostBlockPlaced(world, x, y, z, meta);
                }

                // The volume is the average of the step sound's volume and 1.
                world.playSoundEffect((double)((float)x + 0.17816092F * 2.8064516F), (double)((float)y + 0.16197184F * 3.0869565F), (double)((float)z + 0.29268292F * 1.7083334F), this.block.stepSound.getBreakSound(), (this.block.stepSound.getVolume() + 1.0F) / 2.0F, this.block.stepSound.getPitch() * (2.24F * 0.35714287F));
                --stack.stackSize;
            }

            // Returns true whenever placement was allowed, even if setBlock failed; in that case
            // no item is spent.
            return true;
        }
        else
            return false;
    }

    /** Same as canMoveTo: whether the block may be placed against that side. */
    public boolean canPlaceOnSide(World world, int x, int y, int z, int side, PlayerMP player, ItemStack2 stack)
    {
        return this.canMoveTo(world, x, y, z, side, player, stack);
    }

    public boolean canMoveTo(World world, int x, int y, int z, int side, PlayerMP player, ItemStack2 stack)
    {
        Block block1 = world.getBlock(x, y, z);

        // Unlike onItemUse, any snow layer is replaced whatever its metadata, and the placement
        // check passes no player.
        if (block1 == Blocks2.snowLayer)
            side = 1;
        else if (block1 != Blocks2.vine && block1 != Blocks2.tallgrass && block1 != Blocks2.deadBush)
        {
            if (side == 0)
                --y;
            if (side == 1)
                ++y;
            if (side == 2)
                --z;
            if (side == 3)
                ++z;
            if (side == 4)
                --x;
            if (side == 5)
                ++x;
        }

        return world.canPlaceBlock(block, x, y, z, false, side, (Entity2)null, stack);
    }

    @Override
    public String getUnlocalizedName(ItemStack2 itemstack)
    {
        return this.block.getUnlocalizedName();
    }

    @Override
    public String getUnlocalizedName()
    {
        return this.block.getUnlocalizedName();
    }

    @Override
    public ItemRegistry getCreativeTab()
    {
        return this.block.getCreativeTab();
    }

    @Override
    public void getSubItems(Item item, ItemRegistry tab, List list)
    {
        // The block fills list with its own variants.
        this.block.getSubBlocks(item, tab, list);
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        String name = this.block.getItemIconName();

        if (name != null)
            this.cachedState = resolver.resolve(name);
    }

    @Override
    public Item setUnlocalizedName(java.lang.String _name)
    {
        // This goes through setName, which calls the superclass setter, so it does not recurse.
        return setName(_name);
    }
}

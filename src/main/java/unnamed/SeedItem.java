/*
 * Plants a crop from this seed item, taking one item from the stack, but only when it is used on
 * the top face of a block of its soil with air above. Otherwise it returns false and changes
 * nothing.
 */
package unnamed;

/** A seed: used on the top of its soil, it plants its crop block above it. */
public class SeedItem extends Item {
    protected final Block crop;
    protected final Block soil;

    public SeedItem(Block crop, Block soil) {
        this.crop = crop;
        this.soil = soil;
        this.setCreativeTab(ItemRegistry.materials);
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Both the soil block and the space above it must be editable by the player, since the
        // crop is placed in that space.
        if (side != 1 || !player.canPlayerEdit(x, y, z, side, stack) || !player.canPlayerEdit(x, y + 1, z, side, stack)) {
            return false;
        }
        if (world.getBlock(x, y, z) == this.soil && world.isAirBlock(x, y + 1, z)) {
            world.setBlock(x, y + 1, z, this.crop);
            --stack.stackSize;
            return true;
        }
        return false;
    }
}

/*
 * Places a cart of the stored minecartType, centred on the clicked block, when
 * BaseSlabBlock.isConnectableBlock accepts that block, and uses up one item of the stack.
 */
package unnamed;

/** A minecart item (type 0 plain, 1 chest, 2 furnace, ...): used on a rail it puts the cart there. */
public class BucketItem extends Item {
    public final int minecartType;

    public BucketItem(int minecartType) {
        this.minecartType = minecartType;
        this.maxStackSize = 1;
        this.setCreativeTab(ItemRegistry.transportation);
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Any other block declines the use, so nothing is spawned or spent.
        if (!BaseSlabBlock.isConnectableBlock(world.getBlock(x, y, z))) {
            return false;
        }
        // Only the non-remote world spawns the entity, but the stack shrinks either way.
        if (!world.isRemote) {
            AbstractMinecart cart = AbstractMinecart.createMinecart(world, x + 0.5D, y + 0.5D, z + 0.5D, this.minecartType);
            world.spawnEntityInWorld(cart);
        }
        --stack.stackSize;
        return true;
    }
}

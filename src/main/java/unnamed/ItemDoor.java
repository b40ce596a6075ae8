/*
 * Places a two-block wooden door on the top face of a clicked block on the server side, storing
 * the facing in the lower half and facing plus 8 in the upper half.
 */
package unnamed;

public class ItemDoor extends Item
{
    public ItemDoor()
    {
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // The client reports success without touching the world.
        if (world.isRemote)
        {
            return true;
        }
        else if (side != 1)
        {
            return false;
        }
        else
        {
            // Only the top face (side 1) is accepted, so the door's lower half goes in the block
            // above the clicked one.
            ++y;
            Block block = Blocks2.woodenDoor;

            // The player's yaw is scaled to quarter turns, offset, floored and masked with 3,
            // giving a facing of 0 to 3.
            int facing = MathHelper.floor(player.rotationYaw * 4.0F / 360.0F + 0.17283950746059418 * 2.8928571213036776) & 3;

            // The player must be allowed to edit both cells the door will fill.
            if (player.canPlayerEdit(x, y, z, side, stack) && player.canPlayerEdit(x, y + 1, z, side, stack))
            {
                // Both cells must be air, and the block under the lower half must have a solid
                // top.
                if (world.isAirBlock(x, y, z) && world.isAirBlock(x, y + 1, z) && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z))
                {
                    world.setBlock(x, y, z, block, facing, 3);

                    // The upper half, with facing + 8, is written above only if the first placement took
                    // hold.
                    if (world.getBlock(x, y, z) == block)
                    {
                        world.setBlock(x, y + 1, z, block, facing + 8, 3);
                    }

                    --stack.stackSize;
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
            	return false;
            }
        }
    }
}

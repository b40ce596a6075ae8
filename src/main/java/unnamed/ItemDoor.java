package unnamed;

public class ItemDoor extends Item
{
    public ItemDoor()
    {
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public boolean onItemUse(ItemStack2 par1ItemStack, PlayerMP par2EntityPlayer, World par3World, int par4, int par5, int par6, int par7, float par8, float par9, float par10)
    {
        // The client reports success without placing anything. The server does the placement.
        if (par3World.isRemote)
        {
            return true;
        }
        else if (par7 != 1)
        {
            // Only side value 1 is accepted. Clicking any other face does nothing.
            return false;
        }
        else
        {
            // The door's lower half goes in the block above the clicked one.
            ++par5;
            Block block;

            block = (Block) Blocks2.woodenDoor;

            // The two constants multiply to about 0.5, so yaw rounds to the nearest quarter turn.
            // Example: yaw 100 gives 1.11 + 0.5, floored to 1. The &3 keeps the result in 0..3 for
            // negative yaw too.
            int i1 = MathHelper.floor((double)(par2EntityPlayer.rotationYaw * 4.0F / 360.0F) + 0.17283950746059418 * 2.8928571213036776) & 3;

            if (par2EntityPlayer.canPlayerEdit(par4, par5, par6, par7, par1ItemStack) && par2EntityPlayer.canPlayerEdit(par4, par5 + 1, par6, par7, par1ItemStack))
            {
                if (par3World.isAirBlock(par4, par5, par6) && par3World.isAirBlock(par4, par5 + 1, par6) && World.doesBlockHaveSolidTopSurface(par3World, par4, par5 - 1, par6))
                {
                    par3World.setBlock(par4, par5, par6, block, i1, 3);

                    // The upper half, with i1 + 8, is written above only if the first placement took
                    // hold.
                    if (par3World.getBlock(par4, par5, par6) == block)
                    {
                        par3World.setBlock(par4, par5 + 1, par6, block, i1 + 8, 3);
                    }

                    --par1ItemStack.stackSize;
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

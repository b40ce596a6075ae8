/*
 * A food item that, when used on side 1 of a block equal to target with air above it, places
 * replacement in that air block and takes one item from the stack. Any other use returns false and
 * changes nothing.
 */
package unnamed;

public class BlockReplaceRule extends FoodItem
{
    private Block replacement;
    private Block target;

    public BlockReplaceRule(int amount, float saturation, Block replacement, Block target)
    {
        super(amount, saturation, false);
        this.replacement = replacement;
        this.target = target;
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World worldIn, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {

        if(side != 1)
            return false;

            // Both the clicked position and the one above it must be editable, because the new
            // block goes at y + 1.
            if (player.canPlayerEdit(x, y, z, side, stack) && player.canPlayerEdit(x, y + 1, z, side, stack))
            {
                final Block block = worldIn.getBlock(x, y, z);
                if(block == target && worldIn.isAirBlock(x, y + 1, z))
                {
                    worldIn.setBlock(x, y + 1, z, replacement);
                    stack.stackSize--;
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

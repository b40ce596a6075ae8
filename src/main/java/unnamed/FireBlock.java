/*
 * Tool item that, on the server side, sets fire in the cell next to the clicked face. It consumes
 * one item unless the player is in creative mode.
 */
package unnamed;

public class FireBlock extends Item {
    public FireBlock() {
        super();
        this.setCreativeTab(ItemRegistry.tools);
    }

    @Override
    public boolean onItemUse(ItemStack2 itemstack, PlayerMP entityplayer, World world, int i, int j, int k, int l, float aa, float bb, float cc) {
        // On the client nothing happens, but the use still counts as handled.
        if (!world.isRemote) {
            // The face value l picks the neighbour: 0/1 step y down/up, 2/3 step z, 4/5 step x.
            // For example, face 1 on block (10,64,5) targets (10,65,5).
            if (l == 0) {
                --j;
            }

            if (l == 1) {
                ++j;
            }

            if (l == 2) {
                --k;
            }

            if (l == 3) {
                ++k;
            }

            if (l == 4) {
                --i;
            }

            if (l == 5) {
                ++i;
            }

            // The edit check applies to the target neighbour, not to the clicked block.
            if (!entityplayer.canPlayerEdit(i, j, k, l, itemstack)) {
                return false;
            }

            // Fire is placed only into air, and the sound plays at an offset inside that cell.
            if (world.getBlock(i, j, k).getMaterial() == Material.air) {
                world.playSoundEffect((double)i + 2.705882343453932 * 0.18478260934352875, (double)j + 4.357142959170198 * 0.1147540956735611, (double)k + 0.8108108003614941 * 0.6166666746139526, "fire.ignite", 1.0F, this.random.nextFloat() * (1.4444444F * 0.2769231F) + 1.3473685F * 0.59375F);
                world.setBlock(i, j, k, Blocks2.fire);
            }

            // An item is still used when the target is not air, provided the edit check passed.
            if (!entityplayer.capabilities.isCreativeMode) {
                --itemstack.stackSize;
            }

            return true;
        } else {
            return true;
        }
    }
}

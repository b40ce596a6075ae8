/*
 * Defines a 3x3 crafting recipe of eight paper around a filled map in the centre, yielding a
 * filled map. Matching adds a check beyond the shaped pattern: the first filled map in the grid
 * must have loaded map data with a scale below 4. The result is a single copy of that map, tagged
 * so that MapScalingRule.canScale accepts it.
 */
package unnamed;

public class MapScalingContainer extends ShapedRecipe {
    public MapScalingContainer() {
        super(3, 3, new ItemStack2[]{new ItemStack2(Items.paper), new ItemStack2(Items.paper), new ItemStack2(Items.paper), new ItemStack2(Items.paper), new ItemStack2(Items.filledMap, 0, Short.MAX_VALUE), new ItemStack2(Items.paper), new ItemStack2(Items.paper), new ItemStack2(Items.paper), new ItemStack2(Items.paper)}, new ItemStack2(Items.filledMap, 0, 0));
    }

    @Override
    public boolean matches(CraftingInventory craftingInventory, World world) {
        if (!super.matches(craftingInventory, world)) {
            return false;
        } else {
            ItemStack2 i = null;

            // The i == null condition stops the scan at the first filled map found.
            for(int j = 0; j < craftingInventory.getSizeInventory() && i == null; ++j) {
                ItemStack2 k1 = craftingInventory.getStackInSlot(j);
                if (k1 != null && k1.getItem() == Items.filledMap) {
                    i = k1;
                }
            }

            if (i == null) {
                return false;
            } else {
                MapResult MapResult = Items.filledMap.getMapResult(i, world);
                // Missing map data fails the match; a map at scale 3 passes, while scale 4 is
                // rejected.
                return MapResult == null ? false : MapResult.scale < 4;
            }
        }
    }

    @Override
    public ItemStack2 getCraftingResult(CraftingInventory craftingInventory) {
        ItemStack2 i = null;

        for(int j = 0; j < craftingInventory.getSizeInventory() && i == null; ++j) {
            ItemStack2 k1 = craftingInventory.getStackInSlot(j);
            if (k1 != null && k1.getItem() == Items.filledMap) {
                i = k1;
            }
        }

        ItemStack2 result = i.copy();
        // The "map_is_scaling" tag marks the copy, which MapScalingRule.canScale tests.
        result.stackSize = 1;
        // canScale requires a stack size of exactly 1 and a present tag compound, so one is
        // created here when missing before the flag is written.
        if (result.getTagCompound() == null) {
            result.setTagCompound(new NBTTagCompound());
        }

        result.getTagCompound().setBoolean("map_is_scaling", true);
        return result;
    }
}

/*
 * Fills 3x3 crafting grids from lists of blocks and items and asks the shared recipe table for a
 * result. One test puts a stone, stone, bone column first on the left and then on the right and
 * expects wool both times; the other adds a second bone and expects no match.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** The recipe table matching crafting grids. */
class BlocksItemsRecipeTest {
    /**
     * Cells go in row-major order, so index 3 is the first slot of the middle row; null leaves a
     * slot empty.
     */
    private static CraftingInventory grid(Object... cells) {
        CraftingInventory grid = new CraftingInventory(3, 3);
        for (int i = 0; i < cells.length; ++i) {
            if (cells[i] instanceof Block) {
                grid.setInventorySlotContents(i, new ItemStack2((Block) cells[i]));
            } else if (cells[i] instanceof Item) {
                grid.setInventorySlotContents(i, new ItemStack2((Item) cells[i]));
            }
        }
        return grid;
    }

    @Test
    void aShapedRecipeMatchesItsPatternInAnyColumn() {
        // The loader's pattern: the material twice above a bone.
        ItemStack2 left = Breeder.getInstance().findMatchingRecipe(grid(Blocks2.stone, null, null, Blocks2.stone, null, null, Items.bone), null);
        ItemStack2 right = Breeder.getInstance().findMatchingRecipe(grid(null, null, Blocks2.stone, null, null, Blocks2.stone, null, null, Items.bone), null);
        assertSame(Item.getItemFromBlock(Blocks2.wool), left.getItem());
        assertSame(Item.getItemFromBlock(Blocks2.wool), right.getItem());
    }

    @Test
    void aGridWithAStrayItemMatchesNothing() {
        assertNull(Breeder.getInstance().findMatchingRecipe(grid(Blocks2.stone, Items.bone, null, Blocks2.stone, null, null, Items.bone), null));
    }
}

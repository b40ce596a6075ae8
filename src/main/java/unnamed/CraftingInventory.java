package unnamed;

/** The crafting grid: width by height slots, read row by row. */
public class CraftingInventory extends SlotArray {
    private final int width;

    public CraftingInventory(int width, int height) {
        super("container.crafting", false, width * height);
        this.width = width;
    }

    /** The stack in column x, row y; null outside the grid. */
    public ItemStack2 getStackInRowAndColumn(int x, int y) {
        return x >= 0 && x < this.width && y >= 0 ? this.getStackInSlot(x + y * this.width) : null;
    }
}

package unnamed;

/** The crafting grid: width by height slots, read row by row. */
public class CraftingInventory implements Inventory {
    private final ItemStack2[] stacks;
    private final int width;

    public CraftingInventory(int width, int height) {
        this.stacks = new ItemStack2[width * height];
        this.width = width;
    }

    @Override
    public int getSizeInventory() {
        return this.stacks.length;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return slot >= 0 && slot < this.stacks.length ? this.stacks[slot] : null;
    }

    /** The stack in column x, row y; null outside the grid. */
    public ItemStack2 getStackInRowAndColumn(int x, int y) {
        return x >= 0 && x < this.width && y >= 0 ? this.getStackInSlot(x + y * this.width) : null;
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        ItemStack2 stack = this.stacks[slot];
        if (stack == null) {
            return null;
        }
        if (stack.stackSize <= count) {
            this.stacks[slot] = null;
            return stack;
        }
        ItemStack2 part = stack.splitStack(count);
        if (stack.stackSize == 0) {
            this.stacks[slot] = null;
        }
        return part;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        ItemStack2 stack = this.stacks[slot];
        this.stacks[slot] = null;
        return stack;
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.stacks[slot] = stack;
    }

    @Override
    public String getName() {
        return "container.crafting";
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void markDirty() {
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        return true;
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return true;
    }
}

package unnamed;

/** Numbered slots holding item stacks (a chest, a dispenser, a crafting grid, ...). */
public interface Inventory {
    int getSizeInventory();

    ItemStack2 getStackInSlot(int slot);

    /** Takes up to count items out of slot; null when the slot is empty. */
    ItemStack2 decrStackSize(int slot, int count);

    /** Empties slot and returns what was there. */
    ItemStack2 removeStackFromSlot(int slot);

    void setInventorySlotContents(int slot, ItemStack2 stack);

    String getName();

    boolean hasCustomName();

    int getInventoryStackLimit();

    void markDirty();

    boolean isUseableByPlayer(PlayerMP player);

    void openInventory();

    void closeInventory();

    boolean isItemValidForSlot(int slot, ItemStack2 stack);
}

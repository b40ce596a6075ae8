package unnamed;

public class Slot
{
    private final int slotIndex;
    /** The inventory we want to extract a slot from. */
    public final Inventory inventory;
    public int inTile;
    /** Display position of the inventory slot on the screen x axis. */
    public int xPosition;
    /** Display position of the inventory slot on the screen y axis. */
    public int yPosition;

    public Slot(Inventory inventory, int slotIndex, int xPosition, int yPosition)
    {
        this.inventory = inventory;
        this.slotIndex = slotIndex;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }

    /** The same as mergeStacks: the slot's stack grew from the first to the second. */
    public void onSlotChange(ItemStack2 first, ItemStack2 second)
    {
        this.mergeStacks(first, second);
    }

    /**
     * Calls growStack with the difference when the second stack holds more of the same item than the first.
     */
    public void mergeStacks(ItemStack2 first, ItemStack2 second)
    {
        // A null on either side means one slot is empty, and nothing is reported.
        if (first != null && second != null)
        {
            // Items are compared by reference, so only the same item instance counts as a match.
            if (first.getItem() == second.getItem())
            {
                // Example: first holds 3 and second holds 5 of the same item, so growStack gets 2.
                // Equal counts or a smaller second stack give no call.
                int j = second.stackSize - first.stackSize;

                if (j > 0)
                {
                    this.growStack(first, j);
                }
            }
        }
    }
    

    /**
     * Hook called with the amount a stack grew by; does nothing by default.
     */
    protected void growStack(ItemStack2 stack, int amount) {
        this.onCrafting(stack, amount);
    }

    /** Hook called with a stack taken out and how many were made; result slots count them. */
    protected void onCrafting(ItemStack2 stack, int amount) {}
    protected void onCrafting(ItemStack2 stack) {}

    public void onTake(PlayerMP thePlayer, ItemStack2 stack3)
    {
        // Taking a stack only marks the inventory dirty here, and the player and stack are
        // ignored.
        this.onSlotChanged();
    }

    /**
     * Check if the stack is a valid item for this slot.
     */
    public boolean isItemValid(ItemStack2 stack)
    {
        return true;
    }

    public ItemStack2 getStack()
    {
        return this.inventory.getStackInSlot(this.slotIndex);
    }

    public boolean getHasStack()
    {
        // An empty slot is represented by a null stack, not by a stack of size zero.
        return this.getStack() != null;
    }

    /**
     * Helper method to put a stack in the slot.
     */
    public void putStack(ItemStack2 stack)
    {
        this.inventory.setInventorySlotContents(this.slotIndex, stack);
        // The inventory is marked dirty after every put, including a put of null.
        this.onSlotChanged();
    }

    public void onSlotChanged()
    {
        this.inventory.markDirty();
    }

    /**
     * Returns the maximum stack size for this slot.
     */
    public int getSlotStackLimit()
    {
        return this.inventory.getInventoryStackLimit();
    }

    /**
     * Returns the background icon of the slot; none by default.
     */
    public IIcon getBackgroundSprite()
    {
        return null;
    }

    /**
     * Decreases the stack in this slot by the given amount through the inventory.
     */
    public ItemStack2 decrStackSize(int amount)
    {
        return this.inventory.decrStackSize(this.slotIndex, amount);
    }   
    public boolean isSameInventory(Inventory inv, int i)
    {
        // Both the inventory reference and the index must match, so equal indexes in different
        // inventories do not count.
        return inv == this.inventory && i == this.slotIndex;
    }

    public boolean canTakeStack(PlayerMP thePlayer)
    {
        return true;
    }

    public boolean isEnabled()
    {
        return true;
    }
}

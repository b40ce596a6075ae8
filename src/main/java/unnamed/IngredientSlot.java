package unnamed;

/** The ingredient slot of the brewing stand: anything but bottles, a full stack at most. */
public class IngredientSlot extends Slot {
    final Container container;

    public IngredientSlot(Container container, TileEntity tileEntity, int index, int x, int y) {
        super((Inventory) tileEntity, index, x, y);
        this.container = container;
    }

    @Override
    public boolean isItemValid(ItemStack2 stack) {
        // Null stacks and stacks TileSlot.isFuel accepts are refused.
        return stack != null && !TileSlot.isFuel(stack);
    }

    @Override
    public int getSlotStackLimit() {
        // A full stack of 64, whatever the item.
        return 64;
    }
}

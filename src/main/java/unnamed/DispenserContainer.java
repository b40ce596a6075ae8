package unnamed;

/**
 * The slots of a dispenser or dropper: its 3x3 grid (0-8), then the player's main inventory
 * (9-35) and hotbar (36-44).
 */
public class DispenserContainer extends Container {
    private final DispenserBlockEntity dispenser;

    public DispenserContainer(InventoryPlayer playerInventory, DispenserBlockEntity dispenser) {
        this.dispenser = dispenser;
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                this.addSlotToContainer(new Slot(dispenser, column + row * 3, 62 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlotToContainer(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlotToContainer(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean canInteractWith(PlayerMP player) {
        return this.dispenser.isUseableByPlayer(player);
    }

    /** Shift-click moves a stack between the dispenser and the player's inventory. */
    @Override
    public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
        Slot slot = (Slot) this.inventorySlots.get(index);
        if (slot == null || !slot.getHasStack()) {
            return null;
        }
        ItemStack2 stack = slot.getStack();
        ItemStack2 copy = stack.copy();
        boolean moved = index < 9 ? this.mergeItemStack(stack, 9, 45, true) : this.mergeItemStack(stack, 0, 9, false);
        if (!moved) {
            return null;
        }
        if (stack.stackSize == 0) {
            slot.putStack(null);
        } else {
            slot.onSlotChanged();
        }
        return copy;
    }
}

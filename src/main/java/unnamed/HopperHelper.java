package unnamed;

/**
 * Moves items into a hopper (or hopper cart): from the inventory right above it, or from a
 * dropped item.
 */
public final class HopperHelper {
    private HopperHelper() {
    }

    /**
     * Pulls one item from the first non-empty slot of an inventory cart just above the hopper;
     * true when one was moved.
     */
    public static boolean hasLinkedChest(MeasuredWidget hopper) {
        World world = hopper.getLayout();
        // A one-block box starting half a block above getHeight(), centred on getWidth() and
        // getScale().
        AxisAlignedBB above = AxisAlignedBB.getBoundingBox(hopper.getWidth() - 0.5D, hopper.getHeight() + 0.5D, hopper.getScale() - 0.5D,
                hopper.getWidth() + 0.5D, hopper.getHeight() + 1.5D, hopper.getScale() + 0.5D);
        for (Object o : world.getEntitiesWithinAABB(Entity2.class, above, Predicate2.DEFAULT)) {
            Inventory source = (Inventory) o;
            // A hopper never pulls from itself.
            if (source == hopper) {
                continue;
            }
            for (int i = 0; i < source.getSizeInventory(); ++i) {
                ItemStack2 stack = source.getStackInSlot(i);
                if (stack != null) {
                    ItemStack2 one = source.decrStackSize(i, 1);
                    ItemStack2 rest = insert(hopper, one);
                    // Success only when the whole single item fit.
                    if (rest == null || rest.stackSize == 0) {
                        source.markDirty();
                        return true;
                    }
                    // The item that did not fit goes back. It becomes the slot's content if the
                    // old stack reached 0, or else is added onto the old stack.
                    source.setInventorySlotContents(i, stack.stackSize == 0 ? rest : stack);
                    if (stack.stackSize != 0) {
                        stack.stackSize += rest.stackSize;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes as much of the dropped item into the hopper as fits; true when something was taken.
     */
    public static boolean pullFrom(Inventory hopper, EntityItem item) {
        if (item == null) {
            return false;
        }
        // Works on a copy. The dropped item changes only through setItem or removal.
        ItemStack2 stack = item.getItem().copy();
        int before = stack.stackSize;
        ItemStack2 rest = insert(hopper, stack);
        if (rest == null || rest.stackSize == 0) {
            item.setDead();
            return true;
        }
        item.setItem(rest);
        // True only when part of the stack was taken.
        return rest.stackSize != before;
    }

    /**
     * Puts the stack into the inventory (merging into equal stacks first); what does not fit.
     */
    static ItemStack2 insert(Inventory inventory, ItemStack2 stack) {
        // Stops once nothing is left. A null stack comes back as null.
        for (int i = 0; i < inventory.getSizeInventory() && stack != null && stack.stackSize > 0; ++i) {
            ItemStack2 slot = inventory.getStackInSlot(i);
            if (slot == null) {
                // Slots are tried in order. The first empty slot takes the whole remainder as the
                // same object, even when a later slot holds an equal stack.
                inventory.setInventorySlotContents(i, stack);
                return null;
            }
            if (slot.isItemEqual(stack) && ItemStack2.areItemStackTagsEqual(slot, stack)) {
                // Room is capped by both the item's and the inventory's limit. With limit 64, slot
                // 60 and stack 10, it moves 4 and leaves 6.
                int room = Math.min(stack.getMaxStackSize(), inventory.getInventoryStackLimit()) - slot.stackSize;
                int moved = Math.min(room, stack.stackSize);
                if (moved > 0) {
                    slot.stackSize += moved;
                    stack.stackSize -= moved;
                    inventory.markDirty();
                }
            }
        }
        return stack;
    }
}

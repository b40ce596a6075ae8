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

    default int getInventoryStackLimit() {
        return 64;
    }

    void markDirty();

    boolean isUseableByPlayer(PlayerMP player);

    default void openInventory() {
    }

    default void closeInventory() {
    }

    default boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return true;
    }

    /** Takes up to count items out of slots[slot] (the stack itself when it has no more); null when empty. */
    static ItemStack2 split(ItemStack2[] slots, int slot, int count) {
        ItemStack2 stack = slots[slot];
        // A stack no bigger than count leaves whole and the slot empties; e.g. 5 in the slot with
        // count 8 returns all 5.
        if (stack == null || stack.stackSize <= count) {
            slots[slot] = null;
            return stack;
        }
        ItemStack2 part = stack.splitStack(count);
        if (stack.stackSize == 0) {
            slots[slot] = null;
        }
        return part;
    }

    /** Empties slots[slot] and returns what was there. */
    static ItemStack2 take(ItemStack2[] slots, int slot) {
        ItemStack2 stack = slots[slot];
        slots[slot] = null;
        return stack;
    }

    /** Puts stack into slots[slot], cutting it down to limit. */
    static void put(ItemStack2[] slots, int slot, ItemStack2 stack, int limit) {
        // The caller's own stack object goes into the slot and is trimmed in place, so the caller
        // sees the cut too; e.g. 70 with limit 64 becomes 64.
        slots[slot] = stack;
        if (stack != null && stack.stackSize > limit) {
            stack.stackSize = limit;
        }
    }

    /** Saves the filled slots as the tag's "Items" list (each stack with its "Slot" byte). */
    static void writeItems(NBTTagCompound tag, ItemStack2[] slots) {
        NbtList list = new NbtList();
        for (int i = 0; i < slots.length; ++i) {
            if (slots[i] != null) {
                NBTTagCompound slot = new NBTTagCompound();
                // Written as a byte: indexes above 127 wrap negative and readItems undoes this
                // with & 255.
                slot.setByte("Slot", (byte) i);
                slots[i].writeToNBT(slot);
                list.appendTag(slot);
            }
        }
        tag.setTag("Items", list);
    }

    /** Loads the tag's "Items" list into empty slots of the given count. */
    static ItemStack2[] readItems(NBTTagCompound tag, int count) {
        ItemStack2[] slots = new ItemStack2[count];
        // Type 10 is the NBT compound tag, which is what getCompoundTagAt reads below.
        NbtList list = tag.getTagList("Items", 10);
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound slot = list.getCompoundTagAt(i);
            // & 255 reads the byte unsigned (0-255). Entries at or past count are dropped, and a
            // later entry for the same slot overwrites an earlier one.
            int index = slot.getByte("Slot") & 255;
            if (index < count) {
                slots[index] = ItemStack2.loadItemStackFromNBT(slot);
            }
        }
        return slots;
    }
}

package unnamed;

/**
 * The player's own inventory: 36 main slots (0-8 are the hotbar, currentItem the selected one),
 * 4 armor slots after them (36-39), and the stack held on the mouse while a container is open.
 */
public class InventoryPlayer implements Inventory {
    /**
     * Slot numbers 0-35 address this array; armor follows as 36-39 (see arrayOf).
     */
    public ItemStack2[] mainInventory = new ItemStack2[36];
    public ItemStack2[] armorInventory = new ItemStack2[4];
    /** The selected hotbar slot, 0-8. */
    public int currentItem;
    public PlayerMP player;
    private ItemStack2 itemStack;
    public boolean inventoryChanged;

    public InventoryPlayer(PlayerMP player) {
        this.player = player;
    }

    /** The stack in the selected hotbar slot, or null. */
    public ItemStack2 getCurrentItem() {
        // A selection outside 0-8 gives null instead of reaching slots 9-35 or throwing.
        return this.currentItem >= 0 && this.currentItem < 9 ? this.mainInventory[this.currentItem] : null;
    }

    public static int getHotbarSize() {
        return 9;
    }

    private int getInventorySlotContainItem(Item item) {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] != null && this.mainInventory[i].getItem() == item) {
                return i;
            }
        }
        return -1;
    }

    /** The first main slot with room for more of the stack's kind, or -1. */
    private int storeItemStack(ItemStack2 stack) {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            ItemStack2 s = this.mainInventory[i];
            // Merges only into a stack of the same item, with the same damage when the item has
            // subtypes and equal tags, that is below both its own max and the inventory limit.
            if (s != null && s.getItem() == stack.getItem() && s.isStackable() && s.stackSize < s.getMaxStackSize()
                && s.stackSize < this.getInventoryStackLimit() && (!s.getHasSubtypes() || s.getItemDamage() == stack.getItemDamage())
                && ItemStack2.areItemStackTagsEqual(s, stack)) {
                return i;
            }
        }
        return -1;
    }

    /** The first empty main slot, or -1. */
    public int getFirstEmptyStack() {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the selection by a mouse wheel turn, wrapping around the hotbar. */
    public void changeCurrentItem(int direction) {
        // Any wheel amount counts as a single step.
        if (direction > 0) {
            direction = 1;
        }
        if (direction < 0) {
            direction = -1;
        }
        // A positive turn moves left. floorMod wraps: slot 0 with direction 1 gives floorMod(-1,
        // 9) = 8.
        this.currentItem = Math.floorMod(this.currentItem - direction, 9);
    }

    public boolean hasItem(Item item) {
        return this.getInventorySlotContainItem(item) >= 0;
    }

    /** Takes one of the item out of the inventory; false when there is none. */
    public boolean consumeInventoryItem(Item item) {
        int slot = this.getInventorySlotContainItem(item);
        if (slot < 0) {
            return false;
        }
        // Searches all 36 main slots, not only the hotbar. A stack that drops to 0 empties its
        // slot.
        if (--this.mainInventory[slot].stackSize <= 0) {
            this.mainInventory[slot] = null;
        }
        return true;
    }

    /**
     * Puts the stack into the inventory: first onto stacks of the same kind, then into empty
     * slots. The stack's size is lowered by what went in; true when all of it went in.
     */
    public boolean addItemStackToInventory(ItemStack2 stack) {
        // Having nothing to add counts as a failure.
        if (stack == null || stack.stackSize == 0 || stack.getItem() == null) {
            return false;
        }
        // A damaged stack is never merged. A copy takes an empty slot whole, and the caller's
        // stack is set to 0 so it reads as taken.
        if (stack.isItemDamaged()) {
            int slot = this.getFirstEmptyStack();
            if (slot < 0) {
                return false;
            }
            this.mainInventory[slot] = ItemStack2.copyItemStack(stack);
            stack.stackSize = 0;
            return true;
        }
        int before;
        // Each pass fills one slot. The loop stops when everything is stored or a pass stores
        // nothing (no room left); e.g. 100 into an empty inventory goes 64, then 36.
        do {
            before = stack.stackSize;
            stack.stackSize = this.storePartialItemStack(stack);
        } while (stack.stackSize > 0 && stack.stackSize < before);
        return stack.stackSize == 0;
    }

    /** Stores as much of the stack as fits into one slot; returns what is left. */
    private int storePartialItemStack(ItemStack2 stack) {
        int left = stack.stackSize;
        // Items that cannot stack take an empty slot, and the stack is copied in whole.
        if (stack.getMaxStackSize() == 1) {
            int slot = this.getFirstEmptyStack();
            if (slot < 0) {
                return left;
            }
            this.mainInventory[slot] = ItemStack2.copyItemStack(stack);
            return 0;
        }
        int slot = this.storeItemStack(stack);
        if (slot < 0) {
            slot = this.getFirstEmptyStack();
        }
        if (slot < 0) {
            return left;
        }
        if (this.mainInventory[slot] == null) {
            // A fresh slot starts at size 0 with the same item and damage; the tag goes in as a
            // copy.
            this.mainInventory[slot] = new ItemStack2(stack.getItem(), 0, stack.getItemDamage());
            if (stack.hasTagCompound()) {
                this.mainInventory[slot].setTagCompound((NBTTagCompound) stack.getTagCompound().copy());
            }
        }
        // Room is measured under the smaller of the item's max and the inventory limit; e.g. 40
        // held with max 64 gives room 24.
        int room = Math.min(stack.getMaxStackSize(), this.getInventoryStackLimit()) - this.mainInventory[slot].stackSize;
        int moved = Math.min(left, room);
        this.mainInventory[slot].stackSize += moved;
        return left - moved;
    }

    /**
     * Slots 36 and up map to armor, so 36-39 become armor 0-3. Only getStackInSlot checks the
     * range; the other slot methods expect 0-39.
     */
    private ItemStack2[] arrayOf(int slot) {
        return slot >= this.mainInventory.length ? this.armorInventory : this.mainInventory;
    }

    private int indexOf(int slot) {
        return slot >= this.mainInventory.length ? slot - this.mainInventory.length : slot;
    }

    @Override
    public int getSizeInventory() {
        return this.mainInventory.length + this.armorInventory.length;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        ItemStack2[] array = this.arrayOf(slot);
        int index = this.indexOf(slot);
        return index >= 0 && index < array.length ? array[index] : null;
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        return Inventory.split(this.arrayOf(slot), this.indexOf(slot), count);
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        return Inventory.take(this.arrayOf(slot), this.indexOf(slot));
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.arrayOf(slot)[this.indexOf(slot)] = stack;
    }

    /** The armor piece in an armor slot (0 boots .. 3 helmet). */
    public ItemStack2 armorItemInSlot(int slot) {
        return this.armorInventory[slot];
    }

    /** The stack held on the mouse in an open container. */
    public ItemStack2 getItemStack() {
        return this.itemStack;
    }

    public void setItemStack(ItemStack2 stack) {
        this.itemStack = stack;
    }

    /** Writes every non-empty slot as {Slot: index (armor from 100), item...} into the list. */
    public NbtList writeToNBT(NbtList list) {
        // Main slots are saved under their own numbers, 0-35.
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.setByte("Slot", (byte) i);
                this.mainInventory[i].writeToNBT(tag);
                list.appendTag(tag);
            }
        }
        for (int i = 0; i < this.armorInventory.length; ++i) {
            if (this.armorInventory[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                // Armor is saved at 100-103 so it never collides with main slot numbers.
                tag.setByte("Slot", (byte) (i + 100));
                this.armorInventory[i].writeToNBT(tag);
                list.appendTag(tag);
            }
        }
        return list;
    }

    public void readFromNBT(NbtList list) {
        // Fresh arrays drop the old contents, so any slot absent from the list ends up empty.
        this.mainInventory = new ItemStack2[36];
        this.armorInventory = new ItemStack2[4];
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound tag = list.getCompoundTagAt(i);
            // Read unsigned. Slots 36-99 and past 103 are skipped, as is any entry that loads no
            // stack.
            int slot = tag.getByte("Slot") & 255;
            ItemStack2 stack = ItemStack2.loadItemStackFromNBT(tag);
            if (stack != null) {
                if (slot < this.mainInventory.length) {
                    this.mainInventory[slot] = stack;
                } else if (slot >= 100 && slot < this.armorInventory.length + 100) {
                    this.armorInventory[slot - 100] = stack;
                }
            }
        }
    }

    @Override
    public String getName() {
        return "container.inventory";
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public void markDirty() {
        this.inventoryChanged = true;
    }

    /** Usable by its own living player within 8 blocks. */
    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        // The distance is squared, so 64 means 8 blocks, measured from the given player to the
        // owner.
        return !this.player.isDead && player.getDistanceSqToEntity(this.player) <= 64.0D;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The slots of an open inventory screen (a chest, a crafting table, the player's own inventory),
 * on both sides: what a click on a slot does to the slots and to the stack held on the mouse.
 */
public abstract class Container {
    /** The slots, in slot number order. */
    public List inventorySlots = new ArrayList();
    /** The stacks of the slots as last seen, one per slot. */
    public List inventoryItemStacks = new ArrayList();
    public int windowId;
    private short transactionId;

    /** Adds a slot; its number (Slot.inTile) is its place in the list. */
    protected Slot addSlotToContainer(Slot slot) {
        // Slot numbers equal list positions because slots are only ever appended here.
        slot.inTile = this.inventorySlots.size();
        this.inventorySlots.add(slot);
        // A matching null keeps one last-seen entry per slot, so detectChanges sees a new slot's
        // stack as a change.
        this.inventoryItemStacks.add(null);
        return slot;
    }

    /** Adds a slot (the same as addSlotToContainer). */
    protected Slot entityInit(Slot slot) {
        return this.addSlotToContainer(slot);
    }

    /** Adds a slot (the creative container's name for addSlotToContainer). */
    protected Slot addCreativeSlot(Slot slot) {
        return this.addSlotToContainer(slot);
    }

    /** Repeats a shift-click on the slot; a container whose slots refill by themselves does nothing. */
    protected void handleMouseClick(int slotId, int button, boolean shift, PlayerMP player) {
        // Mode 1 is the shift-click.
        this.slotClick(slotId, button, 1, player);
    }

    /** Whether a double click that gathers the stack may take items out of the slot. */
    public boolean canMergeSlot(ItemStack2 stack, Slot slot) {
        return true;
    }

    /** Whether a stack dragged over the screen may be spread into the slot. */
    public boolean isCreativeTabSlot(Slot slot) {
        return true;
    }

    /** Whether the player may still use this container (is near enough, the block is still there). */
    public abstract boolean canInteractWith(PlayerMP player);

    public Slot getSlot(int slotNumber) {
        return (Slot) this.inventorySlots.get(slotNumber);
    }

    /** The slot of this container that shows the given slot of the inventory, or null. */
    public Slot getSlotFromInventory(Inventory inventory, int index) {
        for (Object o : this.inventorySlots) {
            Slot slot = (Slot) o;
            if (slot.isSameInventory(inventory, index)) {
                return slot;
            }
        }
        return null;
    }

    /** Those watching the container (getting its progress values, see TileContainer). */
    protected List listeners = new ArrayList();

    public void addListener(WorldEventListener listener) {
        // Adding the same listener twice keeps a single entry.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(WorldEventListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Does nothing: the changed slots go out each tick, read with detectChanges by the server's
     * connection of the player using the container.
     */
    public void detectAndSendChanges() {
    }

    /** Copies the slots' stacks into inventoryItemStacks; the slots whose stack changed are returned. */
    public List detectChanges() {
        List changed = new ArrayList();
        for (int i = 0; i < this.inventorySlots.size(); ++i) {
            ItemStack2 now = ((Slot) this.inventorySlots.get(i)).getStack();
            ItemStack2 seen = (ItemStack2) this.inventoryItemStacks.get(i);
            if (!ItemStack2.areItemStacksEqual(seen, now)) {
                // A copy is stored rather than the live stack, so later changes to the slot's
                // stack still show up as differences.
                this.inventoryItemStacks.set(i, now == null ? null : now.copy());
                changed.add(this.inventorySlots.get(i));
            }
        }
        return changed;
    }

    /** What a shift-click on a slot moves; by default nothing moves. */
    public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
        Slot slot = (Slot) this.inventorySlots.get(index);
        // By default the stack is returned unchanged and nothing moves, and slotClick copies it as
        // its result.
        return slot != null ? slot.getStack() : null;
    }

    /**
     * The common body of a shift-click: {@code merge} moves the slot's stack into other slots
     * (mergeItemStack) and says whether any of it went; the slot is then emptied or updated.
     * Returns a copy of the stack as it was, or null when the slot is empty or nothing moved.
     */
    protected ItemStack2 transferStack(int index, java.util.function.Predicate<ItemStack2> merge) {
        Slot slot = (Slot) this.inventorySlots.get(index);
        // An empty or missing slot moves nothing and gives null.
        if (slot == null || !slot.getHasStack()) {
            return null;
        }
        ItemStack2 stack = slot.getStack();
        // The copy is taken before merge, because merge lowers stack.stackSize in place.
        ItemStack2 copy = stack.copy();
        if (!merge.test(stack)) {
            return null;
        }
        // A stack merged whole reaches 0 and leaves the slot empty.
        if (stack.stackSize == 0) {
            slot.putStack(null);
        } else {
            slot.onSlotChanged();
        }
        return copy;
    }

    /** A number identifying the next click, sent with it so the server's answer can be matched. */
    public short getNextTransactionId(InventoryPlayer inventory) {
        // Pre-increment, so the first id is 1; past 32767 the short wraps to -32768.
        return ++this.transactionId;
    }

    /**
     * A click on a slot: mode 0 picks up, puts down or swaps with the held stack (button 1 halves
     * or places one), 1 moves the slot's stack across (shift-click), 2 swaps with hotbar slot
     * "button", 3 takes a full stack in creative mode, 4 drops one (or the whole stack with
     * button 1), 6 gathers the held kind from all slots. Slot -999 is outside: the held stack is
     * dropped. Returns the slot's stack before the click (a copy).
     */
    public ItemStack2 slotClick(int slotId, int button, int mode, PlayerMP player) {
        InventoryPlayer inventory = player.inventory;
        ItemStack2 result = null;
        // In modes 0 and 1 only buttons 0 and 1 do anything.
        if ((mode == 0 || mode == 1) && (button == 0 || button == 1)) {
            if (slotId == -999) {
                ItemStack2 held = inventory.getItemStack();
                if (held != null) {
                    if (button == 0) {
                        player.entityDropItem(held, 0.0F);
                        inventory.setItemStack(null);
                    } else {
                        player.entityDropItem(held.splitStack(1), 0.0F);
                        if (held.stackSize == 0) {
                            inventory.setItemStack(null);
                        }
                    }
                }
            } else if (mode == 1) {
                if (slotId < 0) {
                    return null;
                }
                Slot slot = (Slot) this.inventorySlots.get(slotId);
                if (slot != null && slot.canTakeStack(player)) {
                    ItemStack2 moved = this.transferStackInSlot(player, slotId);
                    if (moved != null) {
                        result = moved.copy();
                    }
                }
            } else {
                if (slotId < 0) {
                    return null;
                }
                Slot slot = (Slot) this.inventorySlots.get(slotId);
                if (slot != null) {
                    ItemStack2 inSlot = slot.getStack();
                    ItemStack2 held = inventory.getItemStack();
                    if (inSlot != null) {
                        result = inSlot.copy();
                    }
                    if (inSlot == null) {
                        if (held != null && slot.isItemValid(held)) {
                            // For example, holding 64 over an empty slot with a limit of 16:
                            // button 0 puts in 16 and keeps 48, button 1 puts in 1.
                            int count = button == 0 ? held.stackSize : 1;
                            count = Math.min(count, slot.getSlotStackLimit());
                            if (held.stackSize >= count) {
                                slot.putStack(held.splitStack(count));
                            }
                            if (held.stackSize == 0) {
                                inventory.setItemStack(null);
                            }
                        }
                    } else if (slot.canTakeStack(player)) {
                        if (held == null) {
                            // Button 1 takes the larger half: from 5 in the slot it takes 3 and
                            // leaves 2.
                            int count = button == 0 ? inSlot.stackSize : (inSlot.stackSize + 1) / 2;
                            ItemStack2 taken = slot.decrStackSize(count);
                            inventory.setItemStack(taken);
                            if (inSlot.stackSize == 0) {
                                slot.putStack(null);
                            }
                            slot.onTake(player, inventory.getItemStack());
                        } else if (slot.isItemValid(held)) {
                            if (sameKind(inSlot, held)) {
                                int count = button == 0 ? held.stackSize : 1;
                                // The room is the smaller of the slot limit and the max stack
                                // size, less what the slot holds. With 60 of 64 in the slot, at
                                // most 4 go in.
                                count = Math.min(count, Math.min(slot.getSlotStackLimit(), held.getMaxStackSize()) - inSlot.stackSize);
                                if (count > 0) {
                                    held.splitStack(count);
                                    if (held.stackSize == 0) {
                                        inventory.setItemStack(null);
                                    }
                                    inSlot.stackSize += count;
                                }
                            } else if (held.stackSize <= slot.getSlotStackLimit()) {
                                slot.putStack(held);
                                inventory.setItemStack(inSlot);
                            }
                        } else if (sameKind(inSlot, held) && held.getMaxStackSize() > 1) {
                            int count = inSlot.stackSize;
                            if (count > 0 && count + held.stackSize <= held.getMaxStackSize()) {
                                held.stackSize += count;
                                inSlot = slot.decrStackSize(count);
                                if (inSlot.stackSize == 0) {
                                    slot.putStack(null);
                                }
                                slot.onTake(player, inventory.getItemStack());
                            }
                        }
                    }
                    slot.onSlotChanged();
                }
            }
        } else if (mode == 2 && button >= 0 && button < 9) {
            Slot slot = (Slot) this.inventorySlots.get(slotId);
            if (slot.canTakeStack(player)) {
                ItemStack2 hotbar = inventory.getStackInSlot(button);
                // An empty hotbar slot always fits. A hotbar stack goes in only when the slot
                // belongs to the player's inventory and accepts it.
                boolean fits = hotbar == null || slot.inventory == inventory && slot.isItemValid(hotbar);
                if (slot.getHasStack() && fits) {
                    ItemStack2 inSlot = slot.getStack();
                    inventory.setInventorySlotContents(button, inSlot.copy());
                    slot.putStack(hotbar);
                    slot.onTake(player, inSlot);
                } else if (!slot.getHasStack() && hotbar != null && slot.isItemValid(hotbar)) {
                    inventory.setInventorySlotContents(button, null);
                    slot.putStack(hotbar);
                }
            }
        } else if (mode == 3 && player.capabilities.isCreativeMode && inventory.getItemStack() == null && slotId >= 0) {
            Slot slot = (Slot) this.inventorySlots.get(slotId);
            if (slot != null && slot.getHasStack()) {
                ItemStack2 full = slot.getStack().copy();
                // The copy is raised to the item's max stack size whatever the slot held, and the
                // slot itself is left unchanged.
                full.stackSize = full.getMaxStackSize();
                inventory.setItemStack(full);
            }
        } else if (mode == 4 && inventory.getItemStack() == null && slotId >= 0) {
            Slot slot = (Slot) this.inventorySlots.get(slotId);
            if (slot != null && slot.getHasStack() && slot.canTakeStack(player)) {
                // Button 0 drops one item; any other button drops the whole stack.
                ItemStack2 dropped = slot.decrStackSize(button == 0 ? 1 : slot.getStack().stackSize);
                slot.onTake(player, dropped);
                player.entityDropItem(dropped, 0.0F);
            }
        } else if (mode == 6 && slotId >= 0) {
            ItemStack2 held = inventory.getItemStack();
            if (held != null) {
                // Slots are gathered in slot number order until the held stack is full.
                for (int i = 0; i < this.inventorySlots.size() && held.stackSize < held.getMaxStackSize(); ++i) {
                    Slot slot = (Slot) this.inventorySlots.get(i);
                    if (slot.getHasStack() && sameKind(slot.getStack(), held) && slot.canTakeStack(player) && this.canMergeSlot(held, slot)) {
                        // Only what still fits is taken: with 60 of 64 held and 10 in the slot, 4
                        // are taken.
                        int count = Math.min(held.getMaxStackSize() - held.stackSize, slot.getStack().stackSize);
                        ItemStack2 taken = slot.decrStackSize(count);
                        held.stackSize += count;
                        if (taken.stackSize <= 0) {
                            slot.putStack(null);
                        }
                        slot.onTake(player, taken);
                    }
                }
            }
            this.detectAndSendChanges();
        }
        return result;
    }

    private static boolean sameKind(ItemStack2 a, ItemStack2 b) {
        // Damage must match only for items with subtypes, and tags must always match.
        return a.getItem() == b.getItem() && (!a.getHasSubtypes() || a.getItemDamage() == b.getItemDamage()) && ItemStack2.areItemStackTagsEqual(a, b);
    }

    /** When the screen closes, the held stack is dropped. */
    public void onContainerClosed(PlayerMP player) {
        InventoryPlayer inventory = player.inventory;
        if (inventory.getItemStack() != null) {
            // The held stack has no slot, so closing the screen drops it into the world.
            player.entityDropItem(inventory.getItemStack(), 0.0F);
            inventory.setItemStack(null);
        }
    }

    /** Called when a crafting grid's contents change. */
    public void onCraftMatrixChanged(Inventory inventory) {
        this.detectAndSendChanges();
    }

    public void putStackInSlot(int slotNumber, ItemStack2 stack) {
        this.getSlot(slotNumber).putStack(stack);
    }

    public void putStacksInSlots(ItemStack2[] stacks) {
        for (int i = 0; i < stacks.length; ++i) {
            this.getSlot(i).putStack(stacks[i]);
        }
    }

    /** A progress value (furnace burn, brewing time) from the server. */
    public void updateProgressBar(int id, int value) {
    }

    /**
     * Moves the stack into the slots startIndex..endIndex-1 (backwards when reverse): first onto
     * stacks of the same kind, then into the first empty slot. True when anything moved.
     */
    protected boolean mergeItemStack(ItemStack2 stack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        int i = reverse ? endIndex - 1 : startIndex;
        // Only stackable items join existing stacks; others can only go into an empty slot.
        if (stack.isStackable()) {
            while (stack.stackSize > 0 && (reverse ? i >= startIndex : i < endIndex)) {
                Slot slot = (Slot) this.inventorySlots.get(i);
                ItemStack2 inSlot = slot.getStack();
                if (inSlot != null && sameKind(inSlot, stack)) {
                    int total = inSlot.stackSize + stack.stackSize;
                    // The whole stack fits, so 20 onto 30 with a max of 64 makes 50.
                    if (total <= stack.getMaxStackSize()) {
                        stack.stackSize = 0;
                        inSlot.stackSize = total;
                        slot.onSlotChanged();
                        moved = true;
                    } else if (inSlot.stackSize < stack.getMaxStackSize()) {
                        // The slot is filled to the max and the rest is kept: 50 onto 30 with a
                        // max of 64 leaves 16.
                        stack.stackSize -= stack.getMaxStackSize() - inSlot.stackSize;
                        inSlot.stackSize = stack.getMaxStackSize();
                        slot.onSlotChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (stack.stackSize > 0) {
            i = reverse ? endIndex - 1 : startIndex;
            while (reverse ? i >= startIndex : i < endIndex) {
                Slot slot = (Slot) this.inventorySlots.get(i);
                if (slot.getStack() == null) {
                    // The empty slot gets a copy of the whole remainder, and the original is set
                    // to 0 so the caller sees that all of it moved.
                    slot.putStack(stack.copy());
                    slot.onSlotChanged();
                    stack.stackSize = 0;
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /** The comparator signal (0-15) of an inventory: how full it is, any item making it at least 1. */
    public static int calcRedstoneFromInventory(Inventory inventory) {
        if (inventory == null) {
            return 0;
        }
        int filled = 0;
        float fullness = 0.0F;
        for (int i = 0; i < inventory.getSizeInventory(); ++i) {
            ItemStack2 stack = inventory.getStackInSlot(i);
            if (stack != null) {
                // Each stack counts as a fraction of what its slot can hold, the smaller of the
                // inventory limit and the item limit.
                fullness += (float) stack.stackSize / (float) Math.min(inventory.getInventoryStackLimit(), stack.getMaxStackSize());
                ++filled;
            }
        }
        // An inventory of size 0 gives 0/0, which is NaN, and the int cast below turns it into 0.
        fullness /= inventory.getSizeInventory();
        // With 27 slots and one full stack, 14/27 floors to 0 and the +1 gives 1. With every slot
        // full, the result is 14+1=15.
        return (int) Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
    }
}

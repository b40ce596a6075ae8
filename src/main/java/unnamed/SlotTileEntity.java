/*
 * Implements the Inventory slot operations over a plain array, most of them through Inventory's
 * static helpers. Every change to the slots except removeStackFromSlot marks the tile dirty. The
 * name falls back to the default unless a non-empty custom name is set.
 */
package unnamed;

/**
 * A block's tile holding item slots (chest, furnace, hopper, brewing stand): the slots and an
 * optional custom name are saved with the block; players use it from within 8 blocks.
 */
public abstract class SlotTileEntity extends TileEntity implements Inventory {
    protected ItemStack2[] slots;
    protected String customName;
    private final String defaultName;

    protected SlotTileEntity(int size, String defaultName) {
        this.slots = new ItemStack2[size];
        this.defaultName = defaultName;
    }

    @Override
    public int getSizeInventory() {
        return this.slots.length;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return this.slots[slot];
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        // The tile is marked dirty only when something was actually split off.
        ItemStack2 part = Inventory.split(this.slots, slot, count);
        if (part != null) {
            this.markDirty();
        }
        return part;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        // Unlike the other slot changes, this one does not mark the tile dirty.
        return Inventory.take(this.slots, slot);
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        Inventory.put(this.slots, slot, stack, this.getInventoryStackLimit());
        this.markDirty();
    }

    @Override
    public String getName() {
        return this.hasCustomName() ? this.customName : this.defaultName;
    }

    @Override
    public boolean hasCustomName() {
        return this.customName != null && this.customName.length() > 0;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        // The tile must still be the one at its own position. 64 is 8 squared, measured from the
        // block's centre.
        return this.world.getTileEntity(this.posX, this.posY, this.posZ) == this
                && player.getDistanceSq(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D) <= 64.0D;
    }

    @Override
    public void readFromNbt(NBTTagCompound tag) {
        super.readFromNbt(tag);
        // The array is replaced by one of the same length, read from the tag.
        this.slots = Inventory.readItems(tag, this.slots.length);
        // When the key is absent, any custom name already set is kept.
        if (tag.hasKey("CustomName")) {
            this.customName = tag.getString("CustomName");
        }
    }

    @Override
    public void writeToNbt(NBTTagCompound tag) {
        super.writeToNbt(tag);
        Inventory.writeItems(tag, this.slots);
        // An empty name is not written, so it reads back as having no custom name.
        if (this.hasCustomName()) {
            tag.setString("CustomName", this.customName);
        }
    }
}

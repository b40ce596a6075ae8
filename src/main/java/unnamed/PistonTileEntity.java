package unnamed;

/**
 * The brewing stand's contents: three bottle slots (0..2) and the ingredient slot (3), the time
 * left of the running brew, and an optional custom name.
 */
public class PistonTileEntity extends TileEntity implements Inventory {
    private final ItemStack2[] slots = new ItemStack2[4];
    private int brewTime;
    private String customName;

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        NbtList list = nbt.getTagList("Items", 10);
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound entry = list.getCompoundTagAt(i);
            int slot = entry.getByte("Slot");
            if (slot >= 0 && slot < this.slots.length) {
                this.slots[slot] = ItemStack2.loadItemStackFromNBT(entry);
            }
        }
        this.brewTime = nbt.getShort("BrewTime");
        this.customName = nbt.hasKey("CustomName", 8) ? nbt.getString("CustomName") : null;
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setShort("BrewTime", (short) this.brewTime);
        NbtList list = new NbtList();
        for (int i = 0; i < this.slots.length; ++i) {
            if (this.slots[i] != null) {
                NBTTagCompound entry = new NBTTagCompound();
                entry.setByte("Slot", (byte) i);
                this.slots[i].writeToNBT(entry);
                list.appendTag(entry);
            }
        }
        nbt.setTag("Items", list);
        if (this.customName != null) {
            nbt.setString("CustomName", this.customName);
        }
    }

    /** Counts a running brew down; it stops when the ingredient is taken away. */
    @Override
    public void update() {
        if (this.brewTime > 0 && --this.brewTime > 0 && this.slots[3] == null) {
            this.brewTime = 0;
            this.markDirty();
        }
    }

    @Override
    public int getProgress() {
        return this.getBrewTime();
    }

    @Override
    public void setProgress(int value) {
        this.setBrewTime(value);
    }

    public int getBrewTime() {
        return this.brewTime;
    }

    public void setBrewTime(int ticks) {
        this.brewTime = ticks;
    }

    @Override
    public int getSizeInventory() {
        return this.slots.length;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return slot >= 0 && slot < this.slots.length ? this.slots[slot] : null;
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        ItemStack2 stack = this.getStackInSlot(slot);
        if (stack == null) {
            return null;
        }
        this.slots[slot] = null;
        return stack;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        return this.decrStackSize(slot, 1);
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        if (slot >= 0 && slot < this.slots.length) {
            this.slots[slot] = stack;
        }
    }

    @Override
    public String getName() {
        return this.customName != null ? this.customName : "container.brewing";
    }

    @Override
    public boolean hasCustomName() {
        return this.customName != null && !this.customName.isEmpty();
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        return this.world.getTileEntity(this.posX, this.posY, this.posZ) == this
            && player.getDistanceSq(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D) <= 64.0D;
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
    }

    /** Bottles go in slots 0..2, anything else only into the ingredient slot. */
    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return slot == 3 || stack.getItem() == Items.potion || stack.getItem() == Items.glassBottle;
    }
}

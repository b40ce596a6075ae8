package unnamed;

/**
 * The brewing stand's contents: three bottle slots (0..2) and the ingredient slot (3), the time
 * left of the running brew, and an optional custom name.
 */
public class PistonTileEntity extends SlotTileEntity {
    private int brewTime;

    public PistonTileEntity() {
        // Four slots: 0 to 2 for bottles, 3 for the ingredient.
        super(4, "container.brewing");
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        // BrewTime is kept as a short, so values above 32767 wrap when saved.
        this.brewTime = nbt.getShort("BrewTime");
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setShort("BrewTime", (short) this.brewTime);
    }

    /** Counts a running brew down; it stops when the ingredient is taken away. */
    @Override
    public void update() {
        // Counts down only while above zero; a brew reaching zero on this tick just ends, and one
        // still running is cut to 0 once slot 3 is empty.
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

    /** A bottle or the ingredient always comes out whole. */
    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        // The count asked for is ignored.
        return Inventory.take(this.slots, slot);
    }

    /** Bottles go in slots 0..2, anything else only into the ingredient slot. */
    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        // Any stack fits slot 3; the bottle slots take only potions and glass bottles.
        return slot == 3 || stack.getItem() == Items.potion || stack.getItem() == Items.glassBottle;
    }
}

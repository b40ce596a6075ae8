/*
 * Runs a furnace from update calls. While burnTime counts down, each call adds to cookTime, and at
 * 200 one input item becomes its result. New fuel is lit only when the fire is out and canSmelt
 * finds a result that fits. The scaled getters turn the counters into bar lengths, and burn and
 * cook times persist through NBT.
 */
package unnamed;

/**
 * A furnace: slot 0 what is smelted, slot 1 the fuel, slot 2 the result. Burning fuel cooks the
 * input in 200 ticks into its furnace recipe result (ValueRegistry).
 */
public class FurnaceTileEntity extends SlotTileEntity {
    /**
     * Updates of fire left; this counts down on every update, client included.
     */
    public int burnTime;
    /**
     * Full burn time of the fuel last lit, used as the divisor of the flame bar.
     */
    public int currentItemBurnTime;
    public int cookTime;

    public FurnaceTileEntity() {
        super(3, "container.furnace");
    }

    /**
     * The result slot takes nothing in; fuel goes only into the fuel slot.
     */
    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return slot == 2 ? false : slot == 1 ? isItemFuel(stack) : true;
    }

    public boolean isBurning() {
        return this.burnTime > 0;
    }

    public int getCookProgressScaled(int scale) {
        return this.cookTime * scale / 200;
    }

    public int getBurnTimeRemainingScaled(int scale) {
        // Coal half burnt, 800 of 1600, scaled to 13 gives 6. When currentItemBurnTime is 0, as
        // after loading with an empty fuel slot, 200 is used so the division never divides by
        // zero.
        return this.burnTime * scale / (this.currentItemBurnTime == 0 ? 200 : this.currentItemBurnTime);
    }

    /**
     * Burns fuel while something can be smelted and cooks it.
     */
    @Override
    public void update() {
        super.update();
        boolean changed = false;
        // Counting down before the world check lets a remote copy keep its flame shrinking.
        if (this.burnTime > 0) {
            --this.burnTime;
        }
        if (this.world == null || this.world.isRemote) {
            return;
        }
        // Fuel is taken only when the fire is out and something can be smelted, so no fuel burns
        // with an empty or unsmeltable input.
        if (this.burnTime == 0 && this.canSmelt()) {
            this.currentItemBurnTime = this.burnTime = getItemBurnTime(this.slots[1]);
            if (this.burnTime > 0) {
                changed = true;
                if (this.slots[1] != null) {
                    --this.slots[1].stackSize;
                    if (this.slots[1].stackSize == 0) {
                        // An emptied fuel stack is swapped for its container item if the item has
                        // one, otherwise cleared.
                        Item container = this.slots[1].getItem().getContainerItem();
                        this.slots[1] = container == null ? null : new ItemStack2(container);
                    }
                }
            }
        }
        if (this.isBurning() && this.canSmelt()) {
            ++this.cookTime;
            if (this.cookTime == 200) {
                this.cookTime = 0;
                this.smeltItem();
                changed = true;
            }
        } else {
            // Cooking progress is lost whenever the fire is out or the input can't be smelted.
            this.cookTime = 0;
        }
        // Only lighting fuel or finishing an item marks the entity dirty; plain cookTime steps
        // don't.
        if (changed) {
            this.markDirty();
        }
    }

    private boolean canSmelt() {
        if (this.slots[0] == null) {
            return false;
        }
        ItemStack2 result = ValueRegistry.getInstance().find(this.slots[0]);
        if (result == null) {
            return false;
        }
        if (this.slots[2] == null) {
            return true;
        }
        if (!this.slots[2].isItemEqual(result)) {
            return false;
        }
        // With 63 in the result and a one-item result, the total of 64 fits a limit of 64. With 64
        // already there, smelting stops.
        int total = this.slots[2].stackSize + result.stackSize;
        return total <= this.getInventoryStackLimit() && total <= this.slots[2].getMaxStackSize();
    }

    /**
     * Turns one input item into its result.
     */
    public void smeltItem() {
        if (this.canSmelt()) {
            ItemStack2 result = ValueRegistry.getInstance().find(this.slots[0]);
            if (this.slots[2] == null) {
                this.slots[2] = result.copy();
            } else if (this.slots[2].getItem() == result.getItem()) {
                this.slots[2].stackSize += result.stackSize;
            }
            --this.slots[0].stackSize;
            if (this.slots[0].stackSize <= 0) {
                this.slots[0] = null;
            }
        }
    }

    /**
     * Ticks of burning the item gives; 0 for what does not burn.
     */
    public static int getItemBurnTime(ItemStack2 stack) {
        if (stack == null) {
            return 0;
        }
        Item item = stack.getItem();
        Block block = Block.getBlockFromItem(item);
        if (block != null && block != Blocks2.air) {
            // Saplings are tested before the wood material, so they burn for 100 whatever their
            // material.
            if (block == Blocks2.sapling) {
                return 100;
            }
            if (block.getMaterial() == Material.wood) {
                return 300;
            }
        }
        if (item == Items.stick) {
            return 100;
        }
        if (item == Items.coal) {
            return 1600;
        }
        if (item == Items.blazeRod) {
            return 2400;
        }
        return 0;
    }

    public static boolean isItemFuel(ItemStack2 stack) {
        return getItemBurnTime(stack) > 0;
    }

    @Override
    public void readFromNbt(NBTTagCompound tag) {
        super.readFromNbt(tag);
        this.burnTime = tag.getShort("BurnTime");
        this.cookTime = tag.getShort("CookTime");
        // Not saved; it is rebuilt from whatever fuel sits in slot 1 now, which may not be the
        // fuel that was lit, and is 0 if that slot is empty.
        this.currentItemBurnTime = getItemBurnTime(this.slots[1]);
    }

    @Override
    public void writeToNbt(NBTTagCompound tag) {
        super.writeToNbt(tag);
        tag.setShort("BurnTime", (short) this.burnTime);
        tag.setShort("CookTime", (short) this.cookTime);
    }
}

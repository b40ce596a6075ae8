package unnamed;

import java.util.Random;

public class DispenserBlockEntity extends TileEntity implements Inventory
{
    /** The array of stacks stored in the dispenser. */
    private ItemStack2[] slots = new ItemStack2[9];

    /** Random number source used by pickRandomFilledSlot() */
    private Random random = new Random();
    protected String customName;

    @Override
    public int getSizeInventory()
    {
        return 9;
    }

    /**
     * Returns the stack in slot i
     */
    @Override
    public ItemStack2 getStackInSlot(int slot)
    {
        return this.slots[slot];
    }

    /**
     * Removes up to a specified number of items from an inventory slot and returns them in a new stack.
     */
    @Override
    public ItemStack2 decrStackSize(int slot, int count)
    {
        if (this.slots[slot] != null)
        {
            ItemStack2 stack;

            if (this.slots[slot].stackSize <= count)
            {
                stack = this.slots[slot];
                // Taking the whole stack empties the slot instead of leaving a zero-size stack.
                this.slots[slot] = null;
                this.refreshCache();
                return stack;
            }
            else
            {
                stack = this.slots[slot].splitStack(count);

                // A split can leave zero items, so the slot is cleared then too.
                if (this.slots[slot].stackSize == 0)
                {
                    this.slots[slot] = null;
                }

                this.refreshCache();
                return stack;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Removes the stack from the given slot and returns it, without marking the inventory changed.
     */
    @Override
    public ItemStack2 removeStackFromSlot(int slot)
    {
        if (this.slots[slot] != null)
        {
            ItemStack2 stack = this.slots[slot];
            // Unlike decrStackSize, refreshCache is not called here.
            this.slots[slot] = null;
            return stack;
        }
        else
        {
            return null;
        }
    }

    /**
     * Finds all slots containing items, and returns a random one, or -1 if all are empty.
     */
    public int pickRandomFilledSlot()
    {
        int chosen = -1;
        int filledCount = 1;

        for (int slot = 0; slot < this.slots.length; ++slot)
        {
            // Reservoir sampling: the k-th filled slot replaces the choice with chance 1/k, so
            // each filled slot ends equally likely. With 3 filled slots each has a 1/3 chance.
            if (this.slots[slot] != null && this.random.nextInt(filledCount++) == 0)
            {
                chosen = slot;
            }
        }

        return chosen;
    }

    /**
     * Sets the given item stack to the specified slot, capping its size at the stack limit.
     */
    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack)
    {
        this.slots[slot] = stack;

        // An oversized stack is shortened in place, so the caller's stack object changes too.
        if (stack != null && stack.stackSize > this.getInventoryStackLimit())
        {
            stack.stackSize = this.getInventoryStackLimit();
        }

        this.refreshCache();
    }

    public int addItem(ItemStack2 stack)
    {
        for (int slot = 0; slot < this.slots.length; ++slot)
        {
            // A slot whose stack has no item counts as free and is overwritten.
            if (this.slots[slot] == null || this.slots[slot].getItem() == null)
            {
                this.setInventorySlotContents(slot, stack);
                return slot;
            }
        }

        // -1 means every slot was occupied and the stack was not stored.
        return -1;
    }

    /**
     * Returns the custom name if one is set, otherwise the default container name.
     */
    @Override
    public String getName()
    {
        return this.hasCustomName() ? this.customName : "container.dispenser";
    }

    public void setCustomName(String name)
    {
        this.customName = name;
    }

    @Override
    public boolean hasCustomName()
    {
        return this.customName != null;
    }

    @Override
    public void readFromNbt(NBTTagCompound compound)
    {
        super.readFromNbt(compound);
        NbtList items = compound.getTagList("Items", 10);
        // Slots are reset first so slots missing from the saved data become empty.
        this.slots = new ItemStack2[this.getSizeInventory()];

        for (int i = 0; i < items.size(); ++i)
        {
            NBTTagCompound itemTag = items.getCompoundTagAt(i);
            // Masking with 255 reads the byte as unsigned, 0 to 255; indexes past the array are
            // dropped.
            int slot = itemTag.getByte("Slot") & 255;

            if (slot >= 0 && slot < this.slots.length)
            {
                this.slots[slot] = ItemStack2.loadItemStackFromNBT(itemTag);
            }
        }

        if (compound.hasKey("CustomName", 8))
        {
            this.customName = compound.getString("CustomName");
        }
    }

    @Override
    public void writeToNbt(NBTTagCompound compound)
    {
        super.writeToNbt(compound);
        NbtList items = new NbtList();

        for (int slot = 0; slot < this.slots.length; ++slot)
        {
            if (this.slots[slot] != null)
            {
                NBTTagCompound itemTag = new NBTTagCompound();
                // The slot index is saved with each stack because empty slots are not written.
                itemTag.setByte("Slot", (byte)slot);
                this.slots[slot].writeToNBT(itemTag);
                items.appendTag(itemTag);
            }
        }

        compound.setTag("Items", items);

        if (this.hasCustomName())
        {
            compound.setString("CustomName", this.customName);
        }
    }

    /**
     * Returns the maximum stack size for an inventory slot.
     */
    @Override
    public int getInventoryStackLimit()
    {
        return 64;
    }

    /**
     * Whether this dispenser is still in place and the player is close enough to use it.
     */
    @Override
    public boolean isUseableByPlayer(PlayerMP player)
    {
        // The offset products place the point inside the block; 64 is the squared distance, so the
        // reach is 8 blocks.
        return this.world.getTileEntity(this.posX, this.posY, this.posZ) != this ? false : player.getDistanceSq((double)this.posX + 0.14444445073604584 * 3.4615383107634052, (double)this.posY + 0.5454545336321368 * 0.9166666865348816, (double)this.posZ + 1.8857142925262451 * 0.2651515141936811) <= 64.0D;
    }

    @Override
    public void openInventory()
    {
    }

    @Override
    public void closeInventory()
    {
    }

    /**
     * Returns true if automation is allowed to insert the given stack (ignoring stack size) into the given slot.
     */
    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack)
    {
        // Every stack is accepted in every slot.
        return true;
    }
}

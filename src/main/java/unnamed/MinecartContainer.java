package unnamed;

/**
 * A minecart carrying an inventory (chest and hopper carts): its slots are saved with the cart
 * and spill out when it breaks.
 */
public abstract class MinecartContainer extends AbstractMinecart implements Inventory {
    private ItemStack2[] items = new ItemStack2[36];
    private boolean dropContentsWhenDead = true;

    public MinecartContainer(World world) {
        super(world);
    }

    public MinecartContainer(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /**
     * The number of slots the cart carries.
     */
    public abstract int getSlotCount();

    @Override
    public int getSizeInventory() {
        return this.getSlotCount();
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return this.items[slot];
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        ItemStack2 stack = this.items[slot];
        if (stack == null) {
            return null;
        }
        if (stack.stackSize <= count) {
            this.items[slot] = null;
            return stack;
        }
        ItemStack2 part = stack.splitStack(count);
        if (stack.stackSize == 0) {
            this.items[slot] = null;
        }
        return part;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        ItemStack2 stack = this.items[slot];
        this.items[slot] = null;
        return stack;
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.items[slot] = stack;
        if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
            stack.stackSize = this.getInventoryStackLimit();
        }
    }

    @Override
    public String getName() {
        return this.hasCustomName() ? this.getCustomName() : "container.minecart";
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void markDirty() {
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        return !this.isDead && player.getDistanceSqToEntity(this) <= 64.0D;
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return true;
    }

    /**
     * Opens the cart's inventory for the player.
     */
    @Override
    public boolean interact(PlayerMP player) {
        if (!this.level.isRemote) {
            player.openInventory(this);
        }
        return true;
    }

    @Override
    public void killMinecart(DamageSource source) {
        super.killMinecart(source);
        this.dropContents();
    }

    private void dropContents() {
        for (int i = 0; i < this.getSizeInventory(); ++i) {
            ItemStack2 stack = this.items[i];
            if (stack != null) {
                this.items[i] = null;
                while (stack.stackSize > 0) {
                    int count = Math.min(stack.stackSize, this.random.nextInt(21) + 10);
                    ItemStack2 part = stack.splitStack(count);
                    EntityItem item = new EntityItem(this.level, this.posX + this.random.nextFloat() * 0.8F + 0.1F,
                            this.posY + this.random.nextFloat() * 0.8F + 0.1F, this.posZ + this.random.nextFloat() * 0.8F + 0.1F, part);
                    item.motionX = this.random.nextGaussian() * 0.05D;
                    item.motionY = this.random.nextGaussian() * 0.05D + 0.2D;
                    item.motionZ = this.random.nextGaussian() * 0.05D;
                    this.level.spawnEntityInWorld(item);
                }
            }
        }
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        NbtList list = new NbtList();
        for (int i = 0; i < this.items.length; ++i) {
            if (this.items[i] != null) {
                NBTTagCompound slot = new NBTTagCompound();
                slot.setByte("Slot", (byte) i);
                this.items[i].writeToNBT(slot);
                list.appendTag(slot);
            }
        }
        tag.setTag("Items", list);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        NbtList list = tag.getTagList("Items", 10);
        this.items = new ItemStack2[this.getSizeInventory()];
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound slot = list.getCompoundTagAt(i);
            int index = slot.getByte("Slot") & 255;
            if (index < this.items.length) {
                this.items[index] = ItemStack2.loadItemStackFromNBT(slot);
            }
        }
    }
}

/*
 * Keeps a minecart's slots in a fixed 36-entry array, of which a subclass exposes the first
 * getSlotCount() through the Inventory methods, each going to Inventory's static helpers. The
 * array is written to and read from NBT with the entity. When the cart is killed, the base class
 * runs first, then each exposed slot is emptied into item entities.
 */
package unnamed;

/**
 * A minecart carrying an inventory (chest and hopper carts): its slots are saved with the cart
 * and spill out when it breaks.
 */
public abstract class MinecartContainer extends AbstractMinecart implements Inventory {
    /**
     * Always 36 entries, whatever getSlotCount returns; dropContents and readItems cover only the
     * first getSizeInventory() of them.
     */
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
        return Inventory.split(this.items, slot, count);
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        return Inventory.take(this.items, slot);
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        Inventory.put(this.items, slot, stack, this.getInventoryStackLimit());
    }

    @Override
    public String getName() {
        return this.hasCustomName() ? this.getCustomName() : "container.minecart";
    }

    @Override
    public void markDirty() {
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        // 64.0 is a squared distance, so the player must be within 8 units, and a dead cart
        // refuses everyone.
        return !this.isDead && player.getDistanceSqToEntity(this) <= 64.0D;
    }

    /**
     * Opens the cart's inventory for the player.
     */
    @Override
    public boolean interact(PlayerMP player) {
        // The inventory opens only where the level is not remote, but the click returns true on
        // both sides.
        if (!this.level.isRemote) {
            player.openInventory(this);
        }
        return true;
    }

    @Override
    public void killMinecart(DamageSource source) {
        // Contents spill after the base kill, so a subclass that calls super first, as
        // MinecartType1 does, drops its own item after them.
        super.killMinecart(source);
        this.dropContents();
    }

    private void dropContents() {
        for (int i = 0; i < this.getSizeInventory(); ++i) {
            ItemStack2 stack = this.items[i];
            if (stack != null) {
                // The slot is cleared before spawning, so a second call finds nothing to drop.
                this.items[i] = null;
                while (stack.stackSize > 0) {
                    // Each spawned item takes 10 to 30 of the stack, the last one whatever is
                    // left: 64 might go out as 17, 25 and 22.
                    int count = Math.min(stack.stackSize, this.random.nextInt(21) + 10);
                    ItemStack2 part = stack.splitStack(count);
                    // Each item appears 0.1 to 0.9 along each axis from the cart's position, with
                    // a small random push and an extra 0.2 upward.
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
        Inventory.writeItems(tag, this.items);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        // Only getSizeInventory() slots are read back, so getSlotCount must already give its value
        // when this runs.
        this.items = Inventory.readItems(tag, this.getSizeInventory());
    }
}

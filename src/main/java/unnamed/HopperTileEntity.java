package unnamed;

/**
 * A hopper: five slots; every 8 ticks it passes one item on into the inventory it faces (its
 * block data: 0 down, 2..5 sideways) and takes one in from the inventory or the dropped items
 * right above it.
 */
public class HopperTileEntity extends TileEntity implements MeasuredWidget {
    private ItemStack2[] slots = new ItemStack2[5];
    private int transferCooldown = -1;
    private String customName;

    @Override
    public World getLayout() {
        return this.world;
    }

    @Override
    public double getWidth() {
        return this.posX;
    }

    @Override
    public double getHeight() {
        return this.posY;
    }

    @Override
    public double getScale() {
        return this.posZ;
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
        ItemStack2 stack = this.slots[slot];
        if (stack == null) {
            return null;
        }
        if (stack.stackSize <= count) {
            this.slots[slot] = null;
            return stack;
        }
        ItemStack2 part = stack.splitStack(count);
        if (stack.stackSize == 0) {
            this.slots[slot] = null;
        }
        return part;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        ItemStack2 stack = this.slots[slot];
        this.slots[slot] = null;
        return stack;
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.slots[slot] = stack;
        if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
            stack.stackSize = this.getInventoryStackLimit();
        }
    }

    @Override
    public String getName() {
        return this.hasCustomName() ? this.customName : "container.hopper";
    }

    @Override
    public boolean hasCustomName() {
        return this.customName != null && this.customName.length() > 0;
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

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return true;
    }

    @Override
    public void update() {
        super.update();
        if (this.world == null || this.world.isRemote) {
            return;
        }
        --this.transferCooldown;
        if (this.transferCooldown > 0) {
            return;
        }
        this.transferCooldown = 0;
        boolean moved = this.pushOut();
        moved = this.pullIn() || moved;
        if (moved) {
            this.transferCooldown = 8;
            this.markDirty();
        }
    }

    /**
     * Passes one item of the first filled slot into the inventory the hopper faces.
     */
    private boolean pushOut() {
        int facing = this.world.getBlockMetadata(this.posX, this.posY, this.posZ) & 7;
        int[][] offsets = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        if (facing > 5) {
            return false;
        }
        TileEntity target = this.world.getTileEntity(this.posX + offsets[facing][0], this.posY + offsets[facing][1],
                this.posZ + offsets[facing][2]);
        if (!(target instanceof Inventory)) {
            return false;
        }
        for (int i = 0; i < this.slots.length; ++i) {
            if (this.slots[i] != null) {
                ItemStack2 one = this.decrStackSize(i, 1);
                ItemStack2 rest = HopperHelper.insert((Inventory) target, one);
                if (rest == null || rest.stackSize == 0) {
                    ((Inventory) target).markDirty();
                    return true;
                }
                if (this.slots[i] == null) {
                    this.slots[i] = rest;
                } else {
                    ++this.slots[i].stackSize;
                }
            }
        }
        return false;
    }

    /**
     * Takes one item from the inventory block above, else from inventory carts or dropped items
     * there.
     */
    private boolean pullIn() {
        TileEntity above = this.world.getTileEntity(this.posX, this.posY + 1, this.posZ);
        if (above instanceof Inventory) {
            Inventory source = (Inventory) above;
            for (int i = 0; i < source.getSizeInventory(); ++i) {
                ItemStack2 stack = source.getStackInSlot(i);
                if (stack != null) {
                    ItemStack2 one = source.decrStackSize(i, 1);
                    ItemStack2 rest = HopperHelper.insert(this, one);
                    if (rest == null || rest.stackSize == 0) {
                        source.markDirty();
                        return true;
                    }
                    ItemStack2 left = source.getStackInSlot(i);
                    if (left == null) {
                        source.setInventorySlotContents(i, rest);
                    } else {
                        ++left.stackSize;
                    }
                }
            }
            return false;
        }
        if (HopperHelper.hasLinkedChest(this)) {
            return true;
        }
        AxisAlignedBB area = AxisAlignedBB.getBoundingBox(this.posX, this.posY + 1.0D, this.posZ, this.posX + 1.0D, this.posY + 2.0D,
                this.posZ + 1.0D);
        for (Object o : this.world.getEntitiesWithinAABB(EntityItem.class, area, Predicate2.ALWAYS)) {
            if (HopperHelper.pullFrom(this, (EntityItem) o)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void readFromNbt(NBTTagCompound tag) {
        super.readFromNbt(tag);
        NbtList list = tag.getTagList("Items", 10);
        this.slots = new ItemStack2[5];
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound slot = list.getCompoundTagAt(i);
            int index = slot.getByte("Slot");
            if (index >= 0 && index < this.slots.length) {
                this.slots[index] = ItemStack2.loadItemStackFromNBT(slot);
            }
        }
        this.transferCooldown = tag.getInteger("TransferCooldown");
        if (tag.hasKey("CustomName")) {
            this.customName = tag.getString("CustomName");
        }
    }

    @Override
    public void writeToNbt(NBTTagCompound tag) {
        super.writeToNbt(tag);
        NbtList list = new NbtList();
        for (int i = 0; i < this.slots.length; ++i) {
            if (this.slots[i] != null) {
                NBTTagCompound slot = new NBTTagCompound();
                slot.setByte("Slot", (byte) i);
                this.slots[i].writeToNBT(slot);
                list.appendTag(slot);
            }
        }
        tag.setTag("Items", list);
        tag.setInteger("TransferCooldown", this.transferCooldown);
        if (this.hasCustomName()) {
            tag.setString("CustomName", this.customName);
        }
    }
}

package unnamed;

/**
 * A chest: 27 slots saved with the block, and a lid that opens while players look inside (the
 * number of users goes to clients as block event 1).
 */
public class ChestTileEntity extends TileEntity implements Inventory {
    private ItemStack2[] contents = new ItemStack2[27];
    public float lidAngle;
    public float prevLidAngle;
    public int numPlayersUsing;
    private int ticksSinceSync;
    private final int chestType;
    private String customName;

    public ChestTileEntity() {
        this(-1);
    }

    /**
     * A chest of the type (0 plain, 1 trapped; -1 taken from the block).
     */
    public ChestTileEntity(int chestType) {
        this.chestType = chestType;
    }

    public int getChestType() {
        return this.chestType;
    }

    @Override
    public int getSizeInventory() {
        return 27;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return this.contents[slot];
    }

    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        ItemStack2 stack = this.contents[slot];
        if (stack == null) {
            return null;
        }
        ItemStack2 part;
        if (stack.stackSize <= count) {
            part = stack;
            this.contents[slot] = null;
        } else {
            part = stack.splitStack(count);
            if (stack.stackSize == 0) {
                this.contents[slot] = null;
            }
        }
        this.markDirty();
        return part;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        ItemStack2 stack = this.contents[slot];
        this.contents[slot] = null;
        return stack;
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.contents[slot] = stack;
        if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
            stack.stackSize = this.getInventoryStackLimit();
        }
        this.markDirty();
    }

    @Override
    public String getName() {
        return this.hasCustomName() ? this.customName : "container.chest";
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
        if (this.numPlayersUsing < 0) {
            this.numPlayersUsing = 0;
        }
        ++this.numPlayersUsing;
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, this.getBlock(), 1, this.numPlayersUsing);
    }

    @Override
    public void closeInventory() {
        --this.numPlayersUsing;
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, this.getBlock(), 1, this.numPlayersUsing);
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return true;
    }

    @Override
    public boolean receiveClientEvent(int id, int value) {
        if (id == 1) {
            this.numPlayersUsing = value;
            return true;
        }
        return super.receiveClientEvent(id, value);
    }

    /**
     * Swings the lid towards open while someone uses the chest, playing the open and close sounds.
     */
    @Override
    public void update() {
        super.update();
        ++this.ticksSinceSync;
        this.prevLidAngle = this.lidAngle;
        float step = 0.1F;
        double x = this.posX + 0.5D;
        double y = this.posY + 0.5D;
        double z = this.posZ + 0.5D;
        if (this.numPlayersUsing > 0 && this.lidAngle == 0.0F) {
            this.world.playSoundEffect(x, y, z, "random.chestopen", 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
        }
        if (this.numPlayersUsing == 0 && this.lidAngle > 0.0F || this.numPlayersUsing > 0 && this.lidAngle < 1.0F) {
            float before = this.lidAngle;
            this.lidAngle = this.numPlayersUsing > 0 ? Math.min(1.0F, this.lidAngle + step) : Math.max(0.0F, this.lidAngle - step);
            if (this.lidAngle < 0.5F && before >= 0.5F) {
                this.world.playSoundEffect(x, y, z, "random.chestclosed", 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
            }
        }
    }

    @Override
    public void readFromNbt(NBTTagCompound tag) {
        super.readFromNbt(tag);
        NbtList list = tag.getTagList("Items", 10);
        this.contents = new ItemStack2[this.getSizeInventory()];
        if (tag.hasKey("CustomName")) {
            this.customName = tag.getString("CustomName");
        }
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound slot = list.getCompoundTagAt(i);
            int index = slot.getByte("Slot") & 255;
            if (index < this.contents.length) {
                this.contents[index] = ItemStack2.loadItemStackFromNBT(slot);
            }
        }
    }

    @Override
    public void writeToNbt(NBTTagCompound tag) {
        super.writeToNbt(tag);
        NbtList list = new NbtList();
        for (int i = 0; i < this.contents.length; ++i) {
            if (this.contents[i] != null) {
                NBTTagCompound slot = new NBTTagCompound();
                slot.setByte("Slot", (byte) i);
                this.contents[i].writeToNBT(slot);
                list.appendTag(slot);
            }
        }
        tag.setTag("Items", list);
        if (this.hasCustomName()) {
            tag.setString("CustomName", this.customName);
        }
    }
}

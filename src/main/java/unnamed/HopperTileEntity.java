/*
 * Runs the hopper's transfer cycle on the server: each update counts the cooldown down and, once
 * it runs out, tries to push one item out and pull one item in, restarting the 8-tick cooldown
 * only when either moved something. Both directions go through HopperHelper.insert, and a single
 * item that does not fit is put back into the slot it came from. The MeasuredWidget getters hand
 * HopperHelper the world and block coordinates.
 */
package unnamed;

/**
 * A hopper: five slots; every 8 ticks it passes one item on into the inventory it faces (its
 * block data: 0 down, 2..5 sideways) and takes one in from the inventory or the dropped items
 * right above it.
 */
public class HopperTileEntity extends SlotTileEntity implements MeasuredWidget {
    /**
     * Starts at -1 so the first server update transfers at once; saved to NBT so a reloaded hopper
     * keeps its wait.
     */
    private int transferCooldown = -1;

    public HopperTileEntity() {
        super(5, "container.hopper");
    }

    @Override
    public World getLayout() {
        return this.world;
    }

    /**
     * The block coordinates are the position HopperHelper.hasLinkedChest builds its box above
     * from.
     */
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
    public void update() {
        super.update();
        if (this.world == null || this.world.isRemote) {
            return;
        }
        // With cooldown 8 the next seven updates count 7 down to 1 and return; the eighth reaches
        // 0 and transfers again. When nothing moved it stays at 0, so every update tries again.
        --this.transferCooldown;
        if (this.transferCooldown > 0) {
            return;
        }
        this.transferCooldown = 0;
        boolean moved = this.pushOut();
        // pullIn comes first in the expression so it runs even when pushOut already moved an item.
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
        // The low three bits of the block data give the facing, which indexes offsets.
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
                // decrStackSize may have emptied the slot, so the item goes back either as the
                // rest stack or as one more in the remaining stack, and the next slot is tried.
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
        // Reached only when no inventory block is above; a block inventory above, even one that
        // yields nothing, stops the search.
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
        this.transferCooldown = tag.getInteger("TransferCooldown");
    }

    @Override
    public void writeToNbt(NBTTagCompound tag) {
        super.writeToNbt(tag);
        tag.setInteger("TransferCooldown", this.transferCooldown);
    }
}

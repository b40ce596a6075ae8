/*
 * A minecart with a five-slot hopper inventory. On the server, each tick it is enabled it counts
 * down a transfer cooldown and, once the cooldown reaches zero, tries a transfer. A successful
 * transfer restarts a four-tick wait. Activator rails switch it: power disables it, no power
 * enables it. The cooldown is shared by onUpdate, the setters and the NBT methods, and it is saved
 * with the cart.
 */
package unnamed;

import java.util.List;

//////////////////////////////////////////////////
// Hopper Minecart
//////////////////////////////////////////////////

public class HopperMinecart extends MinecartContainer implements MeasuredWidget {
    private boolean enabled = true;
    private int transferCooldown = -1;
    public HopperMinecart(final World layout) { super(layout); }
    public HopperMinecart(final World layout, final double x, final double y, final double z) {
        super(layout, x, y, z);
    }

    @Override public int      getMinecartType()        { return 5; }
    @Override public Block    getDefaultDisplayTile()  { return Blocks2.hopper; }
    @Override public int      getDefaultDisplayOffset(){ return 1; }
    @Override public int      getSlotCount()           { return 5; }
    /**
     * The inventory opens only on the server, but true is returned on both sides.
     */
    @Override public boolean  interact(final PlayerMP p) { if (!level.isRemote) p.openInventory(this); return true; }

    @Override public void onActivatorRail(int x, int y, int z, boolean powered) {
        boolean z1 = !powered;
        // The cart is switched off while the rail is powered, and the state is written only when
        // it changes.
        if (z1 != isEnabled()) { setEnabled(z1); }
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override public World getLayout() { return level; }
    @Override public double getWidth() { return posX; }
    @Override public double getHeight() { return posY; }
    @Override public double getScale() { return posZ; }

    @Override public void onUpdate() {
        super.onUpdate();
        if (!level.isRemote && isEntityAlive() && isEnabled()) {
            // Example: a transfer sets 4, and the next ticks give 3, 2 and 1 while cooling down.
            // At 0 it tries again, so it makes one attempt every four ticks.
            transferCooldown--;
            if (!isCoolingDown()) {
                // This clamps the counter at 0, so idle ticks don't drive it negative.
                setTransferCooldown(0);
                if (findLinkedChest()) {
                    setTransferCooldown(4);
                    markDirty();
                }
            }
        }
    }

    /**
     * Runs the hopper transfer for this cart; if that fails, picks up the first
     * item entity inside the slightly expanded bounding box.
     */
    public boolean findLinkedChest() {
        if (HopperHelper.hasLinkedChest(this)) return true;
        List items = level.getEntitiesWithinAABB
            (EntityItem.class, boundingBox.expand(0.25, 0.0, 0.25),
             Predicate2.ALWAYS);
        if (items.size() > 0) HopperHelper.pullFrom(this, (EntityItem) items.get(0));
        // This returns false even after an item is pulled, so pickups never start the cooldown.
        return false;
    }

    @Override public void killMinecart(DamageSource s) {
        super.killMinecart(s);
        // A hopper item is dropped in addition to whatever the superclass drops.
        dropItem(Item.getItemFromBlock(Blocks2.hopper), 1, 0.0f);
    }

    @Override protected void writeEntityToNBT(final NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger("TransferCooldown", transferCooldown);
    }

    @Override protected void readEntityFromNBT(final NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        transferCooldown = tag.getInteger("TransferCooldown");
    }

    public void    setTransferCooldown(int val) { transferCooldown = val; }
    public boolean isCoolingDown()              { return transferCooldown > 0; }
}

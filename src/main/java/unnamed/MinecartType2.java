/*
 * Furnace cart whose fuel counter, refilled with coal in interact, falls by one on each update
 * while pushX and pushZ steer it. onUpdate zeroes the push once fuel is gone and mirrors "fuel >
 * 0" into data watcher entry 16. isMinecartPowered reads that entry back to decide on smoke.
 * applyDrag turns a nonzero push into a unit vector and adds it to the motion. Fuel and push are
 * saved with the cart's NBT.
 */
package unnamed;

/**
 * A minecart with a furnace: coal fed to it burns for a while and pushes the cart along.
 */
public class MinecartType2 extends AbstractMinecart {
    /**
     * Updates of burning left; interact caps it at Short.MAX_VALUE, so the short cast in
     * writeEntityToNBT keeps its value.
     */
    private int fuel;
    /**
     * Direction of push, set by interact and scaled to length 1 in applyDrag; onUpdate zeroes it
     * when fuel runs out.
     */
    public double pushX;
    public double pushZ;

    public MinecartType2(World world) {
        super(world);
    }

    public MinecartType2(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public int getMinecartType() {
        return 2;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Entry 16 holds the powered flag in its low bit and starts off.
        this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Fuel is decremented before the check, so a fresh 3600 keeps the cart powered for 3599
        // updates.
        if (this.fuel > 0) {
            --this.fuel;
        }
        if (this.fuel <= 0) {
            this.pushX = this.pushZ = 0.0D;
        }
        this.setMinecartPowered(this.fuel > 0);
        // While powered, smoke appears on about one update in four.
        if (this.isMinecartPowered() && this.random.nextInt(4) == 0) {
            this.level.spawnParticle("largesmoke", this.posX, this.posY + 0.8D, this.posZ, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public void killMinecart(DamageSource source) {
        super.killMinecart(source);
        if (!source.isExplosion()) {
            this.entityDropItem(new ItemStack2(Blocks2.furnace, 1), 0.0F);
        }
    }

    /**
     * Burning fuel pushes the cart the way it was started.
     */
    @Override
    protected void applyDrag() {
        double push = this.pushX * this.pushX + this.pushZ * this.pushZ;
        // A squared length of 1.0E-4 or less (a length of 0.01 or less) counts as no push.
        if (push > 1.0E-4D) {
            push = Math.sqrt(push);
            // Normalising makes the added speed 0.04 whatever distance the player stood at: a push
            // of (3, 4) becomes (0.6, 0.8).
            this.pushX /= push;
            this.pushZ /= push;
            // With a push, horizontal motion keeps 0.8 of itself plus 0.04 along the push; without
            // one it keeps 0.98. Vertical motion is zeroed either way, and all of this runs before
            // the base drag.
            this.motionX *= 0.800000011920929D;
            this.motionY *= 0.0D;
            this.motionZ *= 0.800000011920929D;
            this.motionX += this.pushX * 0.04D;
            this.motionZ += this.pushZ * 0.04D;
        } else {
            this.motionX *= 0.9800000190734863D;
            this.motionY *= 0.0D;
            this.motionZ *= 0.9800000190734863D;
        }
        super.applyDrag();
    }

    /**
     * Coal adds fuel; the cart then moves away from the player.
     */
    @Override
    public boolean interact(PlayerMP player) {
        ItemStack2 held = player.inventory.getCurrentItem();
        if (held != null && held.getItem() == Items.coal) {
            // Creative players keep their coal; otherwise one is used up and an emptied slot is
            // cleared.
            if (!player.capabilities.isCreativeMode && --held.stackSize == 0) {
                player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
            }
            // Each coal adds 3600, up to 32767: nine coals give 32400, and the tenth reaches the
            // cap.
            this.fuel = Math.min(this.fuel + 3600, Short.MAX_VALUE);
        }
        // Any click re-aims the push away from the player, coal or not; with no fuel, the next
        // onUpdate clears it again.
        this.pushX = this.posX - player.posX;
        this.pushZ = this.posZ - player.posZ;
        return true;
    }

    protected boolean isMinecartPowered() {
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    protected void setMinecartPowered(boolean powered) {
        this.dataWatcher.updateObject(16, Byte.valueOf((byte) (powered ? 1 : 0)));
    }

    @Override
    public Block getDefaultDisplayTile() {
        return Blocks2.furnace;
    }

    @Override
    public int getDefaultDisplayData() {
        return 2;
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setDouble("PushX", this.pushX);
        tag.setDouble("PushZ", this.pushZ);
        tag.setShort("Fuel", (short) this.fuel);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.pushX = tag.getDouble("PushX");
        this.pushZ = tag.getDouble("PushZ");
        this.fuel = tag.getShort("Fuel");
    }
}

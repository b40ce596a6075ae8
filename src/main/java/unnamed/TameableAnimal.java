/*
 * Keeps taming state in two synced data values: a flag byte (bit 1 sitting, bit 4 tamed) and the
 * owner's id as text. The owner is looked up on each call by parsing that id and asking the level
 * for the player. Saving writes the owner id and the sitting flag. Loading marks the animal tamed
 * only when an owner id is present, and sets both the sit task and the flag.
 */
package unnamed;

import java.util.UUID;

/**
 * An animal a player can tame: it then has an owner, follows and defends them, and can be told
 * to sit (data value 16 holds the flags: 1 sitting, 4 tamed; 17 the owner's id).
 */
public abstract class TameableAnimal extends AnimalEntity {
    protected IdleTask aiSit = new IdleTask(this);

    public TameableAnimal(World world) {
        super(world);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Both values start out empty: flags 0 means untamed and standing, and an empty id means
        // no owner.
        this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
        this.dataWatcher.addObject(17, "");
    }

    public boolean isTamed() {
        return (this.dataWatcher.getByte(16) & 4) != 0;
    }

    public void setTamed(boolean tamed) {
        byte flags = this.dataWatcher.getByte(16);
        // -5 is every bit except 4, so untaming clears only that bit; for example, flags 5
        // (sitting and tamed) become 1.
        this.dataWatcher.updateObject(16, Byte.valueOf((byte) (tamed ? flags | 4 : flags & -5)));
    }

    public boolean isSitting() {
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    public void setSitting(boolean sitting) {
        byte flags = this.dataWatcher.getByte(16);
        // -2 clears only the sitting bit and keeps the tamed bit.
        this.dataWatcher.updateObject(16, Byte.valueOf((byte) (sitting ? flags | 1 : flags & -2)));
    }

    public String getOwnerUUID() {
        return this.dataWatcher.getString(17);
    }

    public void setOwnerUUID(String id) {
        this.dataWatcher.updateObject(17, id);
    }

    /**
     * The owner when they are in the same world, else null.
     */
    public EntityLivingBase getOwner() {
        String id = this.getOwnerUUID();
        // An empty or missing id, or a missing level, gives no owner without trying to parse.
        if (id == null || id.isEmpty() || this.level == null) {
            return null;
        }
        try {
            return this.level.getPlayerEntityByUUID(UUID.fromString(id));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isOwner(EntityLivingBase entity) {
        return entity == this.getOwner();
    }

    public IdleTask getAISit() {
        return this.aiSit;
    }

    /**
     * Whether the tamed animal should attack the target for its owner.
     */
    public boolean shouldAttackTarget(EntityLivingBase target, EntityLivingBase owner) {
        // The base answer is always true.
        return true;
    }

    /**
     * Shows hearts (tamed) or smoke (taming failed) around the animal.
     */
    protected void playTameEffect(boolean tamed) {
        String particle = tamed ? "heart" : "smoke";
        // Seven particles are placed at random points across the animal's width and from half a
        // block up through its height, each with a small Gaussian drift.
        for (int i = 0; i < 7; ++i) {
            this.level.spawnParticle(particle, this.posX + (this.random.nextFloat() * 2.0F - 1.0F) * this.width,
                    this.posY + 0.5D + this.random.nextFloat() * this.height,
                    this.posZ + (this.random.nextFloat() * 2.0F - 1.0F) * this.width,
                    this.random.nextGaussian() * 0.02D, this.random.nextGaussian() * 0.02D, this.random.nextGaussian() * 0.02D);
        }
    }

    @Override
    public void handleHealthUpdate(byte status) {
        if (status == 7) {
            this.playTameEffect(true);
        } else if (status == 6) {
            this.playTameEffect(false);
        } else {
            super.handleHealthUpdate(status);
        }
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        // A null id is written as the empty string, which loading reads back as no owner.
        tag.setString("OwnerUUID", this.getOwnerUUID() == null ? "" : this.getOwnerUUID());
        tag.setBoolean("Sitting", this.isSitting());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        String owner = tag.getString("OwnerUUID");
        // An empty id leaves the tamed flag unchanged.
        if (owner.length() > 0) {
            this.setOwnerUUID(owner);
            this.setTamed(true);
        }
        // The sit task and the sitting flag are both set from the same saved value, so the two
        // agree after loading.
        this.aiSit.setActive(tag.getBoolean("Sitting"));
        this.setSitting(tag.getBoolean("Sitting"));
    }
}

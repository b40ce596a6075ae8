/*
 * On the server, an entity it hits takes 6 damage from the fireball's damage source. Then the
 * fireball explodes with strength fireballPower and dies. Clients do nothing on a hit.
 */
package unnamed;

/**
 * A ghast's fireball: it explodes where it hits, with fire, breaking blocks when mob griefing is
 * allowed.
 */
public class EntityGhastFireball extends EntityFireball {
    public int fireballPower = 1;

    public EntityGhastFireball(World world) {
        super(world);
    }

    public EntityGhastFireball(World world, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(world, shooter, accelX, accelY, accelZ);
    }

    @Override
    protected void onHit(HitResult hit) {
        if (!this.level.isRemote) {
            if (hit.entityHit != null) {
                hit.entityHit.attackEntityFrom(this.damageType, 6.0F);
            }
            this.level.newExplosion(null, this.posX, this.posY, this.posZ, this.fireballPower, true,
                    this.level.getGameRules().getBoolean("mobGriefing"));
            this.setDead();
        }
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // The parent saves the acceleration; this adds only the power.
        super.writeEntityToNBT(tag);
        tag.setInteger("ExplosionPower", this.fireballPower);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        // A tag without "ExplosionPower" leaves the default power of 1.
        if (tag.hasKey("ExplosionPower")) {
            this.fireballPower = tag.getInteger("ExplosionPower");
        }
    }
}

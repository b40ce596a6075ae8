/*
 * Applies a thrown potion's effects when it lands, then removes it. On impact, and only in a
 * non-remote world, it looks up the effect list for the stored metadata, gathers nearby living
 * entities and gives each effect to each of them at a strength scaled by distance. It then fires a
 * world event carrying the metadata and kills itself. The metadata is saved to and restored from
 * NBT under one key.
 */
package unnamed;

import java.util.List;

/**
 * A thrown splash potion: where it lands, each living entity within 4 blocks gets the potion's
 * effects, weaker the farther it is (full strength on the entity hit directly).
 */
public class EntityPotion extends ThrowableEntity {
    /** The potion's metadata; it picks the effects and the colour of the splash. */
    private int potionDamage;

    public EntityPotion(World world) {
        super(world);
    }

    public EntityPotion(World world, EntityLivingBase thrower, int potionDamage) {
        super(world, thrower);
        this.potionDamage = potionDamage;
    }

    public EntityPotion(World world, double x, double y, double z, int potionDamage) {
        super(world, x, y, z);
        this.potionDamage = potionDamage;
    }

    @Override
    protected float getGravity() {
        return 0.05F;
    }

    @Override
    protected float getVelocity() {
        return 0.5F;
    }

    @Override
    protected float getInaccuracy() {
        return -20.0F;
    }

    public void setDamage(int potionDamage) {
        this.potionDamage = potionDamage;
    }

    public int getDamage() {
        return this.potionDamage;
    }

    @Override
    protected void onImpact(HitResult hit) {
        // Remote worlds return here, so effects, the event and removal happen only in the
        // non-remote world.
        if (this.level.isRemote) {
            return;
        }
        List<?> effects = ((ItemPotion)Items.potion).getEffectsByMeta(this.potionDamage);
        if (effects != null && !effects.isEmpty()) {
            // The box reaches 4 out horizontally but only 2 vertically; its corners go beyond 4
            // blocks, which the distance check below cuts off.
            List<?> near = this.level.getEntitiesWithinAABB(EntityLivingBase.class, this.boundingBox.expand(4.0D, 2.0D, 4.0D));
            for (Object o : near) {
                EntityLivingBase entity = (EntityLivingBase)o;
                double distanceSq = this.getDistanceSqToEntity(entity);
                // At 4 blocks or more the strength would be zero or negative, so these entities
                // are skipped.
                if (distanceSq >= 16.0D) {
                    continue;
                }
                // For example, an entity 3 blocks away gets 1 - 3/4 = 0.25.
                double strength = 1.0D - Math.sqrt(distanceSq) / 4.0D;
                // The entity struck directly gets full strength however far it is from the
                // potion's centre.
                if (entity == hit.entityHit) {
                    strength = 1.0D;
                }
                for (Object e : effects) {
                    PotionEffect effect = (PotionEffect)e;
                    ScaledCurve potion = ScaledCurve.potionTypes[effect.getPotionID()];
                    if (potion == null) {
                        continue;
                    }
                    if (potion.isInstant()) {
                        // Instant effects get no duration; the strength goes straight into the
                        // effect.
                        potion.affectEntity(entity, effect.getAmplifier(), strength);
                    } else {
                        // Rounds to the nearest tick: 0.25 × 600 + 0.5 = 150.5, cast to 150.
                        int duration = (int)(strength * (double)effect.getDuration() + 0.5D);
                        // Scaled durations of 20 ticks or less are dropped rather than applied.
                        if (duration > 20) {
                            entity.addPotionEffect(new PotionEffect(effect.getPotionID(), duration, effect.getAmplifier()));
                        }
                    }
                }
            }
        }
        // This runs even when the metadata gives no effects.
        this.level.playAuxSFX(2002, (int)Math.round(this.posX), (int)Math.round(this.posY), (int)Math.round(this.posZ), this.potionDamage);
        this.setDead();
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger("potionValue", this.potionDamage);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.potionDamage = tag.getInteger("potionValue");
    }
}

package unnamed;

/**
 * The base of mobs that live in water (the water-creature spawn category): they spawn in water
 * and do not count against the land mob caps.
 */
public abstract class BaseMob extends EntityLiving {
    public BaseMob(World world) {
        super(world);
    }

    public int getTalkInterval() {
        return 120;
    }

    protected boolean canDespawn() {
        return true;
    }

    /** Spawns in water: only other entities may be in the way. */
    @Override
    public boolean canSpawnHere() {
        return this.level.checkNoEntityCollision(this.boundingBox, this);
    }

    /** Breathes water: under water its air never runs out (EntityLivingBase would drown it). */
    @Override
    public void onEntityUpdate() {
        // The refill comes after super, so it replaces whatever the base update did to the air
        // supply this tick.
        super.onEntityUpdate();
        if (this.isInsideOfMaterial(Material.water)) {
            // 300 is set on every tick spent in water, so the supply never drains there.
            this.setAir(300);
        }
    }
}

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
}

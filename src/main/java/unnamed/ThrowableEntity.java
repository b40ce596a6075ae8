package unnamed;

/**
 * A thrown thing whose landing is handled by onImpact (bottles, potions).
 */
public abstract class ThrowableEntity extends AbstractArrow {
    public ThrowableEntity(World world) {
        super(world);
    }

    public ThrowableEntity(World world, EntityLivingBase thrower) {
        super(world, thrower);
    }

    public ThrowableEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    protected void onHit(HitResult hit) {
        // Every hit the arrow base class reports goes to onImpact, so subclasses define their
        // landing in one place.
        this.onImpact(hit);
    }

    /** Called with the block or entity the thing hit first. */
    protected abstract void onImpact(HitResult hit);
}

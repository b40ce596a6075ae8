package unnamed;

/**
 * A tamed animal targets whatever its owner last attacked.
 */
public class EntityAIOwnerHurtTarget extends EntityAIOwnerHurtByTarget {
    public EntityAIOwnerHurtTarget(TameableAnimal tameable) {
        super(tameable);
    }

    /**
     * Uses the owner's own victim in place of whoever hurt it.
     */
    @Override
    protected EntityLivingBase targetOf(EntityLivingBase owner) {
        return owner.getLastAttacker();
    }

    @Override
    protected int timeOf(EntityLivingBase owner) {
        return owner.getLastAttackerTime();
    }
}

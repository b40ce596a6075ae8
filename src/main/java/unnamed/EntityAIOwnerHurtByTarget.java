package unnamed;

/**
 * A tamed animal targets whoever hurt its owner (once per new hurt). Base of EntityAIOwnerHurtTarget.
 */
public class EntityAIOwnerHurtByTarget extends Goal {
    private final TameableAnimal tameable;
    private EntityLivingBase target;
    private int lastTime;

    public EntityAIOwnerHurtByTarget(TameableAnimal tameable) {
        super(tameable, false);
        this.tameable = tameable;
        this.setMutexBits(1);
    }

    /** The one the owner's fight is with: here whoever hurt the owner. */
    protected EntityLivingBase targetOf(EntityLivingBase owner) {
        return owner.getAITarget();
    }

    /** When that fight last changed: here the owner's revenge timer. */
    protected int timeOf(EntityLivingBase owner) {
        return owner.getRevengeTimer();
    }

    @Override
    public boolean shouldExecute() {
        if (!this.tameable.isTamed()) {
            return false;
        }
        EntityLivingBase owner = this.tameable.getOwner();
        if (owner == null) {
            return false;
        }
        // Cached here because startExecuting uses it without looking it up again.
        this.target = this.targetOf(owner);
        // Only a changed time counts, so one owner event leads to at most one start.
        return this.timeOf(owner) != this.lastTime && this.isSuitableTarget(this.target, false)
                && this.tameable.shouldAttackTarget(this.target, owner);
    }

    @Override
    public void startExecuting() {
        this.StructureHelper.setAttackTarget(this.target);
        EntityLivingBase owner = this.tameable.getOwner();
        // The owner can be gone by now. lastTime is then left as it was.
        if (owner != null) {
            this.lastTime = this.timeOf(owner);
        }
        super.startExecuting();
    }
}

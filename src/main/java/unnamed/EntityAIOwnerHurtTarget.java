package unnamed;

/**
 * A tamed animal targets whatever its owner last attacked.
 */
public class EntityAIOwnerHurtTarget extends Goal {
    private final TameableAnimal tameable;
    private EntityLivingBase target;
    private int lastAttackerTime;

    public EntityAIOwnerHurtTarget(TameableAnimal tameable) {
        super(tameable, false);
        this.tameable = tameable;
        this.setMutexBits(1);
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
        this.target = owner.getLastAttacker();
        return owner.getLastAttackerTime() != this.lastAttackerTime && this.isSuitableTarget(this.target, false)
                && this.tameable.shouldAttackTarget(this.target, owner);
    }

    @Override
    public void startExecuting() {
        this.StructureHelper.setAttackTarget(this.target);
        EntityLivingBase owner = this.tameable.getOwner();
        if (owner != null) {
            this.lastAttackerTime = owner.getLastAttackerTime();
        }
        super.startExecuting();
    }
}

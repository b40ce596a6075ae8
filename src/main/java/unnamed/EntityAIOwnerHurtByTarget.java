package unnamed;

/**
 * A tamed animal targets whoever hurt its owner.
 */
public class EntityAIOwnerHurtByTarget extends Goal {
    private final TameableAnimal tameable;
    private EntityLivingBase attacker;
    private int revengeTimer;

    public EntityAIOwnerHurtByTarget(TameableAnimal tameable) {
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
        this.attacker = owner.getAITarget();
        return owner.getRevengeTimer() != this.revengeTimer && this.isSuitableTarget(this.attacker, false)
                && this.tameable.shouldAttackTarget(this.attacker, owner);
    }

    @Override
    public void startExecuting() {
        this.StructureHelper.setAttackTarget(this.attacker);
        EntityLivingBase owner = this.tameable.getOwner();
        if (owner != null) {
            this.revengeTimer = owner.getRevengeTimer();
        }
        super.startExecuting();
    }
}

package unnamed;

/**
 * Blocks mutex groups 1 and 4 while active.
 */
public class ChargeAttackGoal extends Goal {

    private Villager owner;

    public ChargeAttackGoal(Villager owner) {
        this.owner = owner;
        this.setMutexBits(1 + 4);
    }

    @Override
    public boolean shouldExecute() {
        if(!owner.isReady()) {
            return false;
        }
        else if(owner.isBaby()) {
            return false;
        }
        else if(!owner.canAttack) {
            return false;
        }
        else if(owner.sleeping) {
            return false;
        }
        PlayerMP target = owner.getTarget();
        if(target == null) {
            return false;
        }
        else if(owner.distanceTo((Entity2) target) > 16) {
            return false;
        }
        return target.navigator instanceof PlayerMP;
    }

    @Override
    public void updateTask() {
        owner.getNavigator().tryAttack();
    }

    @Override
    public void resetTask() {
        // Drops the target on stop, so after this goal ends the target must be set again before it
        // can run.
        this.owner.setTarget((PlayerMP) null);
    }

}

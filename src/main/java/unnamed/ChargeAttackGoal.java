/*
 * Goal that fires only for a villager that is alive, on the ground, out of water and not hurting,
 * whose target player is within distance 4 (squared 16) and has a container open. While it runs,
 * it stops the villager's movement. On reset, it clears the target.
 */
package unnamed;

public class ChargeAttackGoal extends Goal {

    private Villager owner;

    public ChargeAttackGoal(Villager owner) {
        super(owner, false);
        this.owner = owner;
        this.setMutexBits(1 + 4);
    }

    @Override
    public boolean shouldExecute() {
        if(!owner.isEntityAlive()) {
            return false;
        }
        else if(owner.isInWater()) {
            return false;
        }
        else if(!owner.onGround) {
            return false;
        }
        else if(owner.hurtTime > 0) {
            return false;
        }
        PlayerMP target = owner.getTarget();
        if(target == null) {
            return false;
        }
        else if(owner.getDistanceSqToEntity((Entity2) target) > 16) {
            return false;
        }
        // A player with no container open (null) fails the instanceof test.
        return target.openContainer instanceof Container;
    }

    @Override
    public void updateTask() {
        // The path is cleared on every update, so the villager stays put while the goal runs.
        owner.getNavigator().clearPath();
    }

    @Override
    public void resetTask() {
        this.owner.setTarget((PlayerMP) null);
    }

}

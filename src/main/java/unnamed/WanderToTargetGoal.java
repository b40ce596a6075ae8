/*
 * AI goal that sends a young creature to a random nearby point. shouldExecute picks the point and
 * stores it in the target fields, startExecuting hands those coordinates to the creature's
 * navigator, and continueExecuting keeps the goal running while the navigator still has a path.
 * The stored target is shared state that must be set before startExecuting reads it.
 */
package unnamed;

public class WanderToTargetGoal extends AiGoal {
    private AbstractWanderingCreature creature;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;

    public WanderToTargetGoal(AbstractWanderingCreature creature, double moveSpeed) {
        this.creature = creature;
        this.speed = moveSpeed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        // Only creatures with getAge below 100 wander, and then only when nextInt(120) returns 0,
        // so roughly one call in 120.
        if (this.creature.getAge() >= 100) {
            return false;
        } else if (this.creature.getRandom().nextInt(120) != 0) {
            return false;
        } else {
            // A null result means no point was found, so the goal does not start and the old
            // target is left in place.
            Vec3 target = Pathfinder.findRandomPoint(this.creature, 10, 7);
            if (target == null) {
                return false;
            } else {
                this.targetX = target.xCoord;
                this.targetY = target.yCoord;
                this.targetZ = target.zCoord;
                return true;
            }
        }
    }

    /**
     * Keeps the point startExecuting walks to; false, keeping nothing, when there is none. For
     * subclasses that choose the point their own way.
     */
    protected boolean setTarget(Vec3 target) {
        if (target == null) {
            return false;
        }
        this.targetX = target.xCoord;
        this.targetY = target.yCoord;
        this.targetZ = target.zCoord;
        return true;
    }

    @Override
    public boolean continueExecuting() {
        return !this.creature.getNavigator().noPath();
    }

    @Override
    public void startExecuting() {
        this.creature.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
}

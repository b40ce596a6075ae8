package unnamed;

/**
 * Walks a creature that is outside its home area back towards the home.
 */
public class MoveTowardsHomeGoal extends AiGoal {
    private final AbstractWanderingCreature creature;
    private final double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public MoveTowardsHomeGoal(AbstractWanderingCreature creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (this.creature.isWithinHome()) {
            return false;
        }
        BlockPos home = this.creature.getHomePosition();
        Vec3 target = Pathfinder.findTarget(this.creature, 16, 7, Vec3.create(home.x, home.y, home.z));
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

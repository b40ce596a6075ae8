package unnamed;

/**
 * Now and then walks to a random spot near the creature, when it has nothing else to do.
 */
public class EntityAIWander extends AiGoal {
    private final AbstractWanderingCreature entity;
    private final double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public EntityAIWander(AbstractWanderingCreature entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (this.entity.getRandom().nextInt(120) != 0) {
            return false;
        }
        Vec3 target = Pathfinder.findRandomPoint(this.entity, 10, 7);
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
        return !this.entity.getNavigator().noPath();
    }

    @Override
    public void startExecuting() {
        this.entity.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
}

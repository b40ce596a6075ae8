package unnamed;

/**
 * Runs to a random spot nearby while the creature is burning or was just hurt.
 */
public class EntityAIPanic extends AiGoal {
    private final AbstractWanderingCreature entity;
    private final double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public EntityAIPanic(AbstractWanderingCreature entity) {
        this(entity, 1.25D);
    }

    public EntityAIPanic(AbstractWanderingCreature entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (this.entity.getAITarget() == null && !this.entity.isBurning()) {
            return false;
        }
        Vec3 target = Pathfinder.findRandomPoint(this.entity, 5, 4);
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

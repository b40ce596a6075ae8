/*
 * Goal that walks a creature toward its attack target. shouldExecute accepts a target within
 * maxDistance, asks Pathfinder for a destination near it and caches that point. updateTask sends
 * the navigator to the cached point at the set speed on each update. The goal keeps running while
 * the navigator has a path and the target is alive and still in range.
 */
package unnamed;

public class NearestAttackTargetGoal extends Goal {
    private AbstractWanderingCreature creature;
    private EntityLivingBase target;
    private double targetX, targetY, targetZ;
    private double speed;
    private float maxDistance;

    public NearestAttackTargetGoal(AbstractWanderingCreature entitycreature, double speed, float distance) {
        super(entitycreature, false);
        this.creature = entitycreature;
        this.speed = speed;
        this.maxDistance = distance;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        target = creature.getAttackTarget();
        if(target == null) {
            return false;
        }
        else if(this.target.getDistanceSqToEntity(creature) > maxDistance * maxDistance) {
            return false;
        }
        // A null result from Pathfinder blocks the goal, and the cached point is left unchanged.
        Vec3 vector = Pathfinder.findPath(creature, 16, 7, Vec3.create(target.posX, target.posY, target.posZ));
        if(vector == null) {
            return false;
        }
        else {
            this.targetX = vector.xCoord;
            this.targetY = vector.yCoord;
            this.targetZ = vector.zCoord;
            return true;
        }
    }

    @Override
    public boolean continueExecuting() {
        // The check here uses strict <, while shouldExecute rejects only >. A target exactly at
        // maxDistance can start the goal but fails this check.
        return !this.creature.getNavigator().noPath() && this.target.isEntityAlive() && this.target.getDistanceSqToEntity(this.creature) < maxDistance * maxDistance;
    }

    @Override
    public void resetTask() {
        this.target = null;
    }

    @Override
    public void updateTask() {
        // The destination is never refreshed while the goal runs, so a moving target is followed
        // only to the point found at start.
        this.creature.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
}

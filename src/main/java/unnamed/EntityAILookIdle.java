/*
 * Makes a child, meaning one with a negative growing age, follow the closest adult of its own
 * class. shouldExecute finds that adult within 8 blocks across and 4 up or down. continueExecuting
 * keeps the goal going while the adult lives and stays 3 to 16 blocks away. updateTask sets a new
 * path to it every 10 ticks.
 */
package unnamed;

/**
 * A young animal keeps near the nearest grown animal of its kind (between 3 and 16 blocks).
 */
public class EntityAILookIdle extends AiGoal {
    private final AnimalEntity child;
    private final double speed;
    private AnimalEntity parent;
    private int delay;

    public EntityAILookIdle(AnimalEntity child, double speed) {
        this.child = child;
        this.speed = speed;
    }

    @Override
    public boolean shouldExecute() {
        if (this.child.getGrowingAge() >= 0) {
            return false;
        }
        AnimalEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (Object o : this.child.level.getEntitiesWithinAABB(this.child.getClass(), this.child.boundingBox.expand(8.0D, 4.0D, 8.0D))) {
            AnimalEntity other = (AnimalEntity) o;
            if (other.getGrowingAge() >= 0) {
                double distance = this.child.getDistanceSqToEntity(other);
                // Because the test is <=, the later adult in the list wins among equally near
                // ones.
                if (distance <= best) {
                    best = distance;
                    nearest = other;
                }
            }
        }
        // Distances are squared, so under 9 means within 3 blocks: the child is already close
        // enough and nothing starts.
        if (nearest == null || best < 9.0D) {
            return false;
        }
        this.parent = nearest;
        return true;
    }

    @Override
    public boolean continueExecuting() {
        if (!this.parent.isEntityAlive()) {
            return false;
        }
        double distance = this.child.getDistanceSqToEntity(this.parent);
        // The squared bounds 9 and 256 correspond to 3 and 16 blocks.
        return distance >= 9.0D && distance <= 256.0D;
    }

    @Override
    public void startExecuting() {
        // Zero makes the first updateTask set a path at once.
        this.delay = 0;
    }

    @Override
    public void resetTask() {
        this.parent = null;
    }

    @Override
    public void updateTask() {
        // From delay 10 the value counts 9, 8 and so on down to 0 over ten ticks. At 0 it paths
        // again and resets to 10.
        if (--this.delay <= 0) {
            this.delay = 10;
            this.child.getNavigator().moveTo(this.parent, this.speed);
        }
    }
}

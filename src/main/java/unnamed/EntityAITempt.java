/*
 * Starts with the given chance per check, 2% by default. It then picks an entity to watch: the
 * current attack target if there is one, else the nearest player when watching players, else the
 * nearest entity of the class in a box. For 40 to 79 ticks it turns the gaze to that entity's
 * eyes. It stops early if the entity dies or moves beyond maxDistance.
 */
package unnamed;

/**
 * Now and then looks at the nearest entity of a kind (usually a player) within a distance, for a
 * few seconds.
 */
public class EntityAITempt extends AiGoal {
    private final EntityLiving entity;
    private final Class<?> watchedClass;
    private final float maxDistance;
    private final float chance;
    private Entity2 closest;
    private int lookTime;

    public EntityAITempt(EntityLiving entity, Class<?> watchedClass, float maxDistance) {
        this(entity, watchedClass, maxDistance, 0.02F);
    }

    public EntityAITempt(EntityLiving entity, Class<?> watchedClass, float maxDistance, float chance) {
        this.entity = entity;
        this.watchedClass = watchedClass;
        this.maxDistance = maxDistance;
        this.chance = chance;
        // Mutex bit 2 is shared with the random-look goal, which uses 3, so the two never run
        // together.
        this.setMutexBits(2);
    }

    @Override
    public boolean shouldExecute() {
        if (this.entity.getRandom().nextFloat() >= this.chance) {
            return false;
        }
        if (this.entity.getAttackTarget() != null) {
            // An attack target is chosen whatever watchedClass is and however far away it is.
            // continueExecuting then drops it once it is beyond maxDistance.
            this.closest = this.entity.getAttackTarget();
        } else if (this.watchedClass == PlayerMP.class) {
            this.closest = this.entity.level.getClosestPlayerToEntity(this.entity, this.maxDistance);
        } else {
            this.closest = null;
            double best = Double.MAX_VALUE;
            for (Object o : this.entity.level.getEntitiesWithinAABB(this.watchedClass,
                    this.entity.boundingBox.expand(this.maxDistance, 3.0D, this.maxDistance))) {
                Entity2 other = (Entity2) o;
                double distance = other.getDistanceSqToEntity(this.entity);
                // The entity may match watchedClass itself, so it is excluded. The strict < keeps
                // the first of equally near candidates.
                if (other != this.entity && distance < best) {
                    best = distance;
                    this.closest = other;
                }
            }
        }
        return this.closest != null;
    }

    @Override
    public boolean continueExecuting() {
        // The distance is compared squared; a maxDistance of 8 gives a limit of 64.
        return this.closest.isEntityAlive() && this.entity.getDistanceSqToEntity(this.closest) <= this.maxDistance * this.maxDistance
                && this.lookTime > 0;
    }

    @Override
    public void startExecuting() {
        // 40 plus 0 to 39 gives 40 to 79 ticks.
        this.lookTime = 40 + this.entity.getRandom().nextInt(40);
    }

    @Override
    public void resetTask() {
        this.closest = null;
    }

    @Override
    public void updateTask() {
        this.entity.getLookHelper().setLookPosition(this.closest.posX, this.closest.posY + this.closest.getEyeHeight(), this.closest.posZ,
                10.0F, this.entity.getTargetCooldown());
        --this.lookTime;
    }
}

/*
 * Drives a mob that implements the ranged attack interface. shouldExecute caches the current
 * attack target. While the goal runs, updateTask walks toward the target or stops near it, keeps
 * looking at it and counts down a shot timer. A shot fires only when the timer reaches zero with
 * the target in range and visible, and the next wait grows with distance. resetTask clears the
 * target, the sight count and the timer, so each run starts fresh.
 */
package unnamed;

/**
 * Walks towards the attack target until it is in range and seen, then fires at it every so many
 * ticks; the wait scales with the distance between the minimum and the maximum interval.
 */
public class RangedAttackGoal extends AiGoal {
    private final EntityLiving entity;
    private final RangedAttackMob rangedAttacker;
    private EntityLivingBase target;
    /**
     * -1 means no timer is armed; the first updateTask call arms it from the distance.
     */
    private int rangedAttackTime = -1;
    private final double speed;
    private int seeTime;
    private final int minInterval;
    private final int maxInterval;
    private final float attackRadius;
    private final float attackRadiusSq;

    /**
     * Passing one interval as both bounds makes the wait the same at every distance.
     */
    public RangedAttackGoal(RangedAttackMob attacker, double speed, int interval, float maxRange) {
        this(attacker, speed, interval, interval, maxRange);
    }

    public RangedAttackGoal(RangedAttackMob attacker, double speed, int minInterval, int maxInterval, float maxRange) {
        // The goal steers the attacker through its navigator and look helper as a mob, so any
        // other implementation is rejected here.
        if (!(attacker instanceof EntityLiving)) {
            throw new IllegalArgumentException("RangedAttackGoal requires a mob");
        }
        this.rangedAttacker = attacker;
        this.entity = (EntityLiving)attacker;
        this.speed = speed;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.attackRadius = maxRange;
        this.attackRadiusSq = maxRange * maxRange;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        EntityLivingBase target = this.entity.getAttackTarget();
        if (target == null) {
            return false;
        }
        this.target = target;
        return true;
    }

    @Override
    public boolean continueExecuting() {
        // The goal keeps running while a target remains or while a path is still being followed;
        // calling shouldExecute also refreshes the cached target.
        return this.shouldExecute() || !this.entity.getNavigator().noPath();
    }

    @Override
    public void resetTask() {
        this.target = null;
        this.seeTime = 0;
        this.rangedAttackTime = -1;
    }

    @Override
    public void updateTask() {
        double distanceSq = this.entity.getDistanceSq(this.target.posX, this.target.boundingBox.minY, this.target.posZ);
        boolean canSee = this.entity.canEntityBeSeen(this.target);
        if (canSee) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }

        // The mob stops only with the target both in range and seen for 20 ticks in a row;
        // otherwise the path toward the target is renewed every tick.
        if (distanceSq <= (double)this.attackRadiusSq && this.seeTime >= 20) {
            this.entity.getNavigator().clearPath();
        } else {
            this.entity.getNavigator().moveTo(this.target, this.speed);
        }

        this.entity.getLookHelper().setLookPositionWithEntity(this.target, 30.0F, 30.0F);
        // If the timer reaches 0 while the target is out of range or unseen, it stays at 0. The
        // next tick drops it below zero, and the else branch re-arms it.
        if (--this.rangedAttackTime == 0) {
            if (distanceSq > (double)this.attackRadiusSq || !canSee) {
                return;
            }
            float factor = MathHelper.sqrt(distanceSq) / this.attackRadius;
            float clamped = Math.max(0.1F, Math.min(1.0F, factor));
            this.rangedAttacker.attackEntityWithRangedAttack(this.target, clamped);
            // Example: min 20, max 60, radius 15, target 7.5 blocks away gives factor 0.5. The
            // attack gets 0.5, and the next wait is floor(0.5 * 40 + 20) = 40 ticks.
            this.rangedAttackTime = MathHelper.floor(factor * (float)(this.maxInterval - this.minInterval) + (float)this.minInterval);
        } else if (this.rangedAttackTime < 0) {
            float factor = MathHelper.sqrt(distanceSq) / this.attackRadius;
            this.rangedAttackTime = MathHelper.floor(factor * (float)(this.maxInterval - this.minInterval) + (float)this.minInterval);
        }
    }
}

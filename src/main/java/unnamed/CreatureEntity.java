package unnamed;

/**
 * The ocelot: a tameable cat that creeps toward what it stalks, sprints when it runs and, tamed,
 * sits down on chests, beds and furnaces (NearestTargetTask). Its model (ModelCreature) poses it by
 * the three states below, checked in that order.
 */
public abstract class CreatureEntity extends TameableAnimal {

    public CreatureEntity(World world) {
        super(world);
    }

    public boolean isAlive() {
        return this.isEntityAlive();
    }

    /** Creeping: crouched low, tail flat. */
    public boolean isAnimationA() {
        return this.isSneaking();
    }

    /** Running: tail raised straight back. */
    public boolean isAnimationB() {
        return this.isSprinting();
    }

    /** Sitting. */
    public boolean isAnimationC() {
        return this.isSitting();
    }
}

/*
 * Iron golem AI goal that, in daytime, occasionally finds a nearby villager and holds out a flower
 * toward it for a fixed time. shouldExecute picks the villager, and startExecuting then sets the
 * timer and raises the offer flag. updateTask keeps the golem looking at the villager and counts
 * down until continueExecuting fails. resetTask then lowers the flag and clears the villager.
 */
package unnamed;

public class TimedSpawnTask extends AiGoal {

    private IronGolemEntity ironGolem;
    private Villager villager;
    private int timer;

    public TimedSpawnTask(IronGolemEntity golem) {
        this.ironGolem = golem;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        if (!this.ironGolem.level.isDaytime()) {
            return false;
        } else if (this.ironGolem.getRandom().nextInt(8000) != 0) {
            return false;
        } else {
            // Searches a box grown by 6 horizontally and 2 vertically around the golem, excluding
            // the golem itself.
            this.villager = (Villager) this.ironGolem.level.getClosestEntity(Villager.class, this.ironGolem.boundingBox.inflate(6.0D, 2.0D, 6.0D), this.ironGolem);
            return this.villager != null;
        }
    }

    @Override
    public boolean continueExecuting() {
        return this.timer > 0;
    }

    @Override
    public void startExecuting() {
        // This gives 400 updateTask calls before continueExecuting returns false.
        this.timer = 400;
        this.ironGolem.setOfferFlower(true);
    }

    @Override
    public void resetTask() {
        this.ironGolem.setOfferFlower(false);
        this.villager = null;
    }

    @Override
    public void updateTask() {
        this.ironGolem.getLookHelper().setLookPositionWithEntity(this.villager, 30.0F, 30.0F);
        --this.timer;
    }
}

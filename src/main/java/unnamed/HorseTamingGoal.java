package unnamed;

/**
 * An untamed horse with a rider runs about at random; now and then it either accepts the rider
 * (more likely the higher its temper) or throws the rider off and rears, growing a little tamer.
 */
public class HorseTamingGoal extends WanderToTargetGoal {
    private final HorseEntity horse;

    public HorseTamingGoal(HorseEntity horse, double speed) {
        super(horse, speed);
        this.horse = horse;
    }

    @Override
    public boolean shouldExecute() {
        if (this.horse.isTame() || this.horse.riddenByEntity == null) {
            return false;
        }
        // The goal starts only when a random point to run to is found.
        return this.setTarget(Pathfinder.findRandomPoint(this.horse, 5, 4));
    }

    @Override
    public boolean continueExecuting() {
        return super.continueExecuting() && this.horse.riddenByEntity != null;
    }

    @Override
    public void updateTask() {
        // Each update has a 1 in 50 chance of making a decision.
        if (this.horse.getRandom().nextInt(50) != 0) {
            return;
        }
        // Riders that are not players are always thrown, and no temper is gained.
        if (this.horse.riddenByEntity instanceof PlayerMP) {
            int temper = this.horse.getTemper();
            int maxTemper = this.horse.getMaxTemper();
            // The rider is accepted with chance temper / maxTemper.
            if (maxTemper > 0 && this.horse.getRandom().nextInt(maxTemper) < temper) {
                this.horse.setTamedBy((PlayerMP) this.horse.riddenByEntity);
                this.horse.level.setEntityState(this.horse, (byte) 7);
                return;
            }
            this.horse.increaseTemper(5);
        }
        this.horse.riddenByEntity.mountEntity(null);
        this.horse.riddenByEntity = null;
        this.horse.makeHorseRearWithSound();
        this.horse.level.setEntityState(this.horse, (byte) 6);
    }
}

package unnamed;

/**
 * An untamed horse with a rider runs about at random; now and then it either accepts the rider
 * (more likely the higher its temper) or throws the rider off and rears, growing a little tamer.
 */
public class HorseTamingGoal extends AiGoal {
    private final HorseEntity horse;
    private final double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public HorseTamingGoal(HorseEntity horse, double speed) {
        this.horse = horse;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (this.horse.isTame() || this.horse.riddenByEntity == null) {
            return false;
        }
        Vec3 target = Pathfinder.findRandomPoint(this.horse, 5, 4);
        if (target == null) {
            return false;
        }
        this.targetX = target.xCoord;
        this.targetY = target.yCoord;
        this.targetZ = target.zCoord;
        return true;
    }

    @Override
    public void startExecuting() {
        this.horse.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }

    @Override
    public boolean continueExecuting() {
        return !this.horse.getNavigator().noPath() && this.horse.riddenByEntity != null;
    }

    @Override
    public void updateTask() {
        if (this.horse.getRandom().nextInt(50) != 0) {
            return;
        }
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

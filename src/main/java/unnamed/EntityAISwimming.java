package unnamed;

/**
 * Keeps the mob afloat: in water or lava it jumps most ticks.
 */
public class EntityAISwimming extends AiGoal {
    private final EntityLiving entity;

    public EntityAISwimming(EntityLiving entity) {
        this.entity = entity;
        // Bit 4 is shared by none of the goals here, so swimming runs alongside them.
        this.setMutexBits(4);
        // Set when the goal is built, so navigation may plan paths through water.
        entity.getNavigator().setCanSwim(true);
    }

    @Override
    public boolean shouldExecute() {
        return this.entity.isInWater() || this.entity.handleLavaMovement();
    }

    @Override
    public void updateTask() {
        // Jumps on about 80% of ticks.
        if (this.entity.getRandom().nextFloat() < 0.8F) {
            this.entity.getJumpHelper().setJumping();
        }
    }
}

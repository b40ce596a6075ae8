/*
 * Picks, with a 2% chance on each check, a random direction on the ground plane, then for roughly
 * 20 to 40 ticks keeps turning the entity's gaze toward a point one block that way at eye height.
 */
package unnamed;

/**
 * Now and then looks around in a random direction for a moment.
 */
public class EntityAIFollowParent extends AiGoal {
    private final EntityLiving entity;
    private double lookX;
    private double lookZ;
    private int idleTime;

    public EntityAIFollowParent(EntityLiving entity) {
        this.entity = entity;
        // Mutex 3 covers bits 1 and 2, so the task list will not run this alongside goals that use
        // either bit.
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        return this.entity.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean continueExecuting() {
        // The task stays running until updateTask has counted the countdown below zero.
        return this.idleTime >= 0;
    }

    @Override
    public void startExecuting() {
        double angle = Math.PI * 2.0D * this.entity.getRandom().nextDouble();
        // The cos and sin of a uniform angle give a unit vector in X and Z.
        this.lookX = Math.cos(angle);
        this.lookZ = Math.sin(angle);
        this.idleTime = 20 + this.entity.getRandom().nextInt(20);
    }

    @Override
    public void updateTask() {
        --this.idleTime;
        this.entity.getLookHelper().setLookPosition(this.entity.posX + this.lookX, this.entity.posY + this.entity.getEyeHeight(),
                this.entity.posZ + this.lookZ, 10.0F, this.entity.getTargetCooldown());
    }
}

/*
 * Goal for a tameable mob that follows its owner. It starts when there is an owner, the mob is not
 * sitting and is at least minRange away. Every 10 ticks it asks for a path to the owner. If none
 * is found and the mob is unleashed and at least 12 blocks away, it moves the mob onto a free
 * block in the ring around the owner. It continues while a path exists, the owner is beyond
 * maxRange and the mob is not sitting.
 */
package unnamed;

public class GhastFireballAttackAI extends AiGoal {
    private TameableAnimal ghast;
    private EntityLivingBase target;
    World world;
    private double speed;
    private EntityMoveHelper navigator;
    private int attackTimer;
    float maxRange;
    float minRange;
    /**
     * The move helper's avoid-water setting from before start, restored by resetTask.
     */
    private boolean savedFlag;

    public GhastFireballAttackAI(TameableAnimal ghast, double speed, float minRange, float maxRange)
    {
        this.ghast = ghast;
        this.world = ghast.level;
        this.speed = speed;
        this.navigator = ghast.getNavigator();
        this.minRange = minRange;
        this.maxRange = maxRange;
        // Goals sharing any of these mutex bits cannot run alongside this one.
        this.setMutexBits(3);
    }
    /**
     * Returns whether the task should begin execution.
     */
    @Override
    public boolean shouldExecute()
    {
        EntityLivingBase entitylivingbase = this.ghast.getOwner();

        if (entitylivingbase == null)
            return false;
        if (this.ghast.isSitting())
            return false;
        // The comparison is squared. For example, minRange 10 means under 100 rejects.
        if (this.ghast.getDistanceSqToEntity((Entity2) entitylivingbase) < this.minRange * this.minRange)
            return false;
        this.target = entitylivingbase;
        return true;

    }

    /**
     * Returns whether an in-progress task should continue executing
     */
    @Override
    public boolean continueExecuting()
    {
        if (!this.navigator.noPath())
            if(this.ghast.getDistanceSqToEntity((Entity2) this.target) > this.maxRange * this.maxRange)
                if(!this.ghast.isSitting())
                    return true;

        return false;
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    @Override
    public void startExecuting()
    {
        this.attackTimer = 0;
        // Saved before it is overridden, so resetTask can put it back.
        this.savedFlag = ghast.getNavigator().getAvoidsWater();
        this.ghast.getNavigator().setAvoidsWater(false);
    }

    /**
     * Resets the task
     */
    @Override
    public void resetTask()
    {
        this.target = null;
        this.navigator.clearPath();
        this.ghast.getNavigator().setAvoidsWater(this.savedFlag);
    }

    /**
     * Updates the task
     */
    @Override
    public void updateTask()
    {
        // The mob keeps looking at the target every tick, even while sitting.
        this.ghast.getLookHelper().setLookPositionWithEntity(this.target, 10.0F, this.ghast.getTargetCooldown());
        if (!this.ghast.isSitting())
        {
            // Pre-decrement. startExecuting sets 0, so the first update acts at once, then every
            // 10 ticks.
            if (--this.attackTimer <= 0)
            {
                this.attackTimer = 10;

                if (!this.navigator.moveTo(this.target, this.speed))
                {
                    if (!this.ghast.isLeashed())
                    {
                        if (this.ghast.getDistanceSqToEntity((Entity2) this.target) >= 12.0D * 12.0D)
                        {
                            // Place the ghast on the first free spot on the ring around the target
                            int i = MathHelper.floor(this.target.posX) - 2;
                            int j = MathHelper.floor(this.target.posZ) - 2;
                            int k = MathHelper.floor(this.target.boundingBox.minY);

                            for (int l = 0; l <= 4; ++l)
                            {
                                for (int i1 = 0; i1 <= 4; ++i1)
                                {
                                    // Skips the inner 3x3 cells, leaving the 16 edge cells of the
                                    // 5x5 square. A cell needs a solid top below it and no full
                                    // cube at foot or head height. The first match in scan order
                                    // wins.
                                    if ((l < 1 || i1 < 1 || l > 3 || i1 > 3) && World.doesBlockHaveSolidTopSurface(this.world, i + l, k - 1, j + i1) && !this.world.getBlock(i + l, k, j + i1).isNormalCube() && !this.world.getBlock(i + l, k + 1, j + i1).isNormalCube())
                                    {
                                        this.ghast.setLocationAndAngles((double) ((float) (i + l) + 0.25308642F*1.9756098F), (double) k, (double) ((float) (j + i1) + 1.2586207F*0.39726025F), this.ghast.rotationYaw, this.ghast.rotationPitch);
                                        // The old path is stale after the jump, so it is cleared.
                                        this.navigator.clearPath();

                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

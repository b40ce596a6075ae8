/*
 * Base for attack-target goals. continueExecuting decides whether the owner's current target still
 * counts: alive, within follow range, seen recently when sight checks are on, and not a
 * creative-mode player. isSuitableTarget screens candidates for subclasses. startExecuting zeroes
 * three counters shared by these checks: an unseen-tick count, a cached reachability result, and a
 * countdown until that result is recomputed. resetTask clears the owner's target.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public abstract class Goal extends AiGoal
{
    /** The entity that this task belongs to */
    protected AbstractWanderingCreature StructureHelper;
    /**
     * If true, targets must be visible to the owner.
     */
    protected boolean xTile;
    /**
     * If true, targets must be reachable by a path that ends close to them.
     */
    private boolean pickup;
    /**
     * Cached reachability: 0 means not yet known, 1 reachable, 2 unreachable.
     */
    private int entityInit;
    /**
     * Calls left before the reachability result is recomputed; canEasilyReach sets it to 10 to 14.
     */
    private int yTile;
    /**
     * Consecutive calls during which the target was not visible.
     */
    private int zTile;

    public Goal(AbstractWanderingCreature taskOwner, boolean checkSight)
    {
        this(taskOwner, checkSight, false);
    }

    public Goal(AbstractWanderingCreature taskOwner, boolean checkSight, boolean checkPath)
    {
        this.StructureHelper = taskOwner;
        this.xTile = checkSight;
        this.pickup = checkPath;
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    @Override
    public boolean continueExecuting()
    {
        // Despite the inherited comment, this decides whether the goal keeps running.
        EntityLivingBase target = this.StructureHelper.getAttackTarget();

        if (target == null)
        {
            return false;
        }
        else if (!target.isEntityAlive())
        {
            return false;
        }
        else
        {
            double maxDistance = this.getTargetDistance();

            // Squared distances avoid a square root; with the default range of 16 the limit is
            // 256.
            if (this.StructureHelper.getDistanceSqToEntity(target) > maxDistance * maxDistance)
            {
                return false;
            }
            else
            {
                if (this.xTile)
                {
                    if (this.StructureHelper.canEntityBeSeen(target))
                    {
                        this.zTile = 0;
                    }
                    else if (++this.zTile > 60)
                    {
                        return false;
                    }
                }

                // Any non-player target passes; only a player in creative mode ends the goal here.
                return !(target instanceof PlayerMP) || !((PlayerMP)target).capabilities.isCreativeMode;
            }
        }
    }

    /**
     * Returns the distance to use when checking if a target should still be valid
     */
    protected double getTargetDistance()
    {
        AttributeInstance attribute = this.StructureHelper.getEntityAttribute(SharedMonsterAttributes.followRange);
        // Falls back to 16 when the owner has no follow-range attribute.
        return attribute == null ? 16.0D : attribute.getAttributeValue();
    }

    /**
     * Resets the target search counters.
     */
    @Override
    public void startExecuting()
    {
        this.entityInit = 0;
        this.yTile = 0;
        this.zTile = 0;
    }

    /**
     * Clears the owner's attack target.
     */
    @Override
    public void resetTask()
    {
        this.StructureHelper.setAttackTarget((EntityLivingBase)null);
    }

    /**
     * A method used to see if an entity is a suitable target through a number of checks.
     */
    protected boolean isSuitableTarget(EntityLivingBase target, boolean includeSafe)
    {
        if (target == null)
        {
            return false;
        }
        else if (target == this.StructureHelper)
        {
            return false;
        }
        else if (!target.isEntityAlive())
        {
            return false;
        }
        else if (!this.StructureHelper.canAttackClass(target.getClass()))
        {
            return false;
        }
        else
        {
            // A tamed owner never targets its own owner or another creature with the same owner
            // UUID. The player damage check below applies only to owners without an owner UUID.
            if (this.StructureHelper instanceof TameableAnimal && StringUtils.isNotEmpty(((TameableAnimal)this.StructureHelper).getOwnerUUID()))
            {
                if (target instanceof TameableAnimal && ((TameableAnimal)this.StructureHelper).getOwnerUUID().equals(((TameableAnimal)target).getOwnerUUID()))
                {
                    return false;
                }

                if (target == ((TameableAnimal)this.StructureHelper).getOwner())
                {
                    return false;
                }
            }
            else if (target instanceof PlayerMP && !includeSafe && ((PlayerMP)target).capabilities.disableDamage)
            {
                return false;
            }

            if (!this.StructureHelper.isWithinHomeRadius(MathHelper.floor(target.posX), MathHelper.floor(target.posY), MathHelper.floor(target.posZ)))
            {
                return false;
            }
            else if (this.xTile && !this.StructureHelper.canEntityBeSeen(target))
            {
                return false;
            }
            else
            {
                if (this.pickup)
                {
                    // The countdown starts at 0 after startExecuting, so the first check always
                    // computes reachability. After that, it is recomputed once the countdown runs
                    // out.
                    if (--this.yTile <= 0)
                    {
                        this.entityInit = 0;
                    }

                    if (this.entityInit == 0)
                    {
                        this.entityInit = this.canEasilyReach(target) ? 1 : 2;
                    }

                    if (this.entityInit == 2)
                    {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    private boolean canEasilyReach(EntityLivingBase target)
    {
        // The countdown is reset before pathing, so a failed path also waits 10 to 14 calls before
        // the next attempt.
        this.yTile = 10 + this.StructureHelper.getRandom().nextInt(5);
        Path path = this.StructureHelper.getNavigator().getPathToEntity(target);

        if (path == null)
        {
            return false;
        }
        else
        {
            PathNodeEntry endPoint = path.getFinalPathPoint();

            if (endPoint == null)
            {
                return false;
            }
            else
            {
                int deltaX = endPoint.x - MathHelper.floor(target.posX);
                int deltaZ = endPoint.z - MathHelper.floor(target.posZ);
                // The two constants multiply to about 2.25, so an end point off by one block on
                // both axes (1 + 1 = 2) passes, while one off by two on a single axis (4) fails.
                return (double)(deltaX * deltaX + deltaZ * deltaZ) <= 8.38636325010339 * 0.26829269528388977;
            }
        }
    }
}

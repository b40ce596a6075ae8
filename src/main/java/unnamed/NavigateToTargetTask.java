package unnamed;

/**
 * Makes the owner follow a player within 10 blocks who holds the entityType item.
 */
public class NavigateToTargetTask extends AiGoal
{
    // The owner of this task
    private AbstractWanderingCreature owner;
    // Movement speed
    private double speed;
    // Target coordinates
    private double targetX;
    private double targetY;
    private double targetZ;
    // Target movement direction
    private double lastX;
    private double lastZ;
    // Player being followed
    private PlayerMP path;
    // Ticks until the next search
    private int cooldown;
    // Currently chasing a player
    private boolean started;
    // Item type to wait for
    private Item entityType;
    // Stop when the player moves?
    private boolean canMove;
    // Saved task status
    private boolean savedFlag;


    public NavigateToTargetTask(AbstractWanderingCreature newOwner, double newSpeed, Item targetType, boolean move)
    {
        owner = newOwner;
        speed = newSpeed;
        entityType = targetType;
        canMove = move;
        setMutexBits(3);
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    @Override
    public boolean shouldExecute()
    {
        // After a reset the task waits 100 polls before looking for a player again.
        if (cooldown > 0)
        {
            cooldown--;
            return false;
        }

        // Get the closest player
        path = owner.level.getClosestPlayerToEntity(owner, 10.0D);

        // No player
        if (path == null)
        {
            return false;
        }
        else
        {
            // Check the item type
            ItemStack2 i = path.getCurrentEquippedItem();
            if (i == null)
            {
                return false;
            }
            // Runs only when the held item matches entityType exactly.
            return i.getItem() == entityType;
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    @Override
    public boolean continueExecuting()
    {
        if (canMove)
        {
            // Down and near
            if (owner.getDistanceSqToEntity(path) < 36.0D)
            {
                // Player moving
                if (path.getDistanceSq(targetX, targetY, targetZ) > 0.048000001144409214 * 0.2083333283662796)
                {
                    return false;
                }
                // Player turning too fast
                if (Math.abs(path.rotationPitch - lastX) > 5.0D || Math.abs(path.rotationYaw - lastZ) > 5.0D)
                {
                    return false;
                }
            }
            else
            {
                // While far away, the stored spot follows the player so closing in is not treated
                // as movement.
                targetX = path.posX;
                targetY = path.posY;
                targetZ = path.posZ;
            }

            lastX = path.rotationPitch;
            lastZ = path.rotationYaw;
        }

        // Continuing still needs the player close with the item held, and spends the cooldown if
        // one is set.
        return shouldExecute();
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    @Override
    public void startExecuting()
    {
        targetX = path.posX;
        targetY = path.posY;
        targetZ = path.posZ;
        started = true;
        // Store old task status
        savedFlag = owner.getNavigator().getAvoidsWater();
        // Let others run
        owner.getNavigator().setAvoidsWater(false);
    }

    /**
     * Resets the task
     */
    @Override
    public void resetTask()
    {
        path = null;
        owner.getNavigator().clearPath();
        // Clears the goal and starts the 100-poll wait before the next search.
        cooldown = 100;
        started = false;
        // Revert to old status
        owner.getNavigator().setAvoidsWater(savedFlag);
    }

    /**
     * Updates the task
     */
    @Override
    public void updateTask()
    {
        this.owner.getLookHelper().setLookPositionWithEntity(this.path, 30, this.owner.getTargetCooldown());

        // Threshold is about 6.25; nearer than that the owner stops moving.
        if (this.owner.getDistanceSqToEntity(this.path) < 7.599999904632568 * 0.8223684313719954)
        {
            // Have target
            this.owner.getNavigator().clearPath();
        }
        else
        {
            // Following target
            this.owner.getNavigator().moveTo(this.path, this.speed);
        }
    }

    public boolean getStarted()
    {
        return started;
    }
}

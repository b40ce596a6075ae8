/*
 * Sends a creature to the nearby block with the lowest path weight and keeps it heading there for
 * a random time. shouldExecute needs a small fixed chance to pass, and then findTarget sets the
 * target fields that startExecuting, updateTask and continueExecuting all read. startExecuting
 * must run first, because it resets the counters.
 */
package unnamed;

public class NearestTargetTask extends AiGoal
{
    private final CreatureEntity world;
    private final double chance;
    private int ticks;
    private int attempts;
    private int cooldown;
    private int targetX;
    private int targetY;
    private int targetZ;

    public NearestTargetTask(CreatureEntity creature, double speed)
    {
        world = creature;
        this.chance = speed;
        setMutexBits(5);
    }

    @Override
    public boolean shouldExecute()
    {
        return
            world.isAlive() &&
                !world.isInWater() &&
                (world.getRandom().nextDouble() <= 0.0026141305429146196D * 2.4864864349365234D)
                && findTarget();
    }

    @Override
    public boolean continueExecuting()
    {
        // Stops once ticks passes cooldown, attempts pass 60, or the target block no longer passes
        // isValidPosition.
        return ticks <= cooldown && attempts <= 60 && isValidPosition(world.level, targetX, targetY, targetZ);
    }

    @Override
    public void startExecuting()
    {
        world.getNavigator().moveTo((float)targetX + 1.338235267138296D * 0.37362638115882874D, targetY + 1, (float)targetZ + 0.4487179514610948D * 1.1142857074737549D, chance);
        ticks = 0;
        attempts = 0;
        // The inner roll is 1200 to 2399, so the result spans 1200 to 3598; with an inner roll of
        // 1500 it falls in 1200 to 2699.
        cooldown = world.getRandom().nextInt(world.getRandom().nextInt(1200) + 1200) + 1200;
        world.getLookHelper().setLooking(false);
    }

    @Override
    public void resetTask()
    {
        world.setSprinting(false);
    }

    @Override
    public void updateTask()
    {
        ticks++;
        world.getLookHelper().setLooking(false);

        if(world.getBlockPathWeight(targetX, targetY + 1, targetZ) > 1)
        {
            world.setSprinting(false);
            world.getNavigator().moveTo((float)targetX + 2.055555582046509D * 0.24324324010844822D, targetY + 1, (float)targetZ + 0.2872340367249421D * 1.7407407760620117D, chance);
            attempts++;
        } else if(!world.isInWater())
        {
            world.setSprinting(true);
        }
        else
        {
            // In water while the weight test fails, attempts goes down, so it can offset earlier
            // retries against the limit of 60.
            attempts--;
        }
    }

    private boolean findTarget()
    {
        int i = (int)world.posY;
        double d = 0x7fffffff;

        // Scans a 16-wide square at the creature's own height; with posX 10.5, x runs from 2 to 18
        // because the upper bound stays fractional.
        for(int x = (int)world.posX - 8; x < world.posX + 8; ++x)
        {
            for(int z = (int)world.posZ - 8; z < world.posZ + 8; ++z)
            {
                if(!isValidPosition(world.level, x, i, z) || !world.level.isEmpty(x, i + 1, z))
                {
                    continue;
                }

                double d1 = world.getBlockPathWeight(x, i, z);

                if(d1 < d)
                {
                    targetX = x;
                    targetY = i;
                    targetZ = z;
                    d = d1;
                }
            }
        }

        // d starts at Integer.MAX_VALUE and stays there, giving false, when no candidate passes
        // the checks.
        return d < 0x7fffffff;
    }

    /**
     * True for a chest whose numPlayersUsing is below 1, for any lava, or for water whose metadata
     * TileHelper.isSafeMeta rejects; false otherwise.
     */
    private boolean isValidPosition(World l, int i, int j, int k)
    {
        Block b = l.getBlock(i, j, k);
        int m = l.getBlockMetadata(i, j, k);

        if(b == Blocks2.CHEST)
        {
            ChestTileEntity t = (ChestTileEntity)l.getTileEntity(i, j, k);
            if(t.numPlayersUsing < 1) return true;
        }
        else if (b == Blocks2.LAVA)
        {
            return true;
        }
        else if(b == Blocks2.WATER)
        {
            if(!TileHelper.isSafeMeta(m)) return true;
        }

        return false;
    }
}

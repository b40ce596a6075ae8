/*
 * A wandering creature that also exposes typed-block info. It takes no fall damage, reports "none"
 * for its living, hurt and death sounds, talks every 120 ticks and never despawns.
 */
package unnamed;

public abstract class AbstractTypedBlock extends AbstractWanderingCreature implements TypedBlockInfo
{
    public AbstractTypedBlock(World world)
    {
        super(world);
    }
    
    @Override
    protected void fall(float distance)
    {
        //no fall damage
    }
    
    @Override
    protected String getLivingSound()
    {
        return "none";
    }
    
    @Override
    protected String getHurtSound()
    {
        return "none";
    }
    
    @Override
    protected String getDeathSound()
    {
        return "none";
    }
    
    @Override
    public int getTalkInterval()
    {
        return 120;
    }
    
    @Override
    protected boolean canDespawn()
    {
        return false;
    }
}

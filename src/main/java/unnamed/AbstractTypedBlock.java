package unnamed;

/**
 * Shared defaults for typed creatures: no fall damage, all labels "none", not inverted, lifetime
 * 120.
 */
public abstract class AbstractTypedBlock extends AbstractWanderingCreature implements TypedBlockInfo
{
    public AbstractTypedBlock(World world)
    {
        super(world);
    }
    
    /**
     * Left empty so a fall never damages this creature.
     */
    @Override
    protected void onFall(float distance)
    {
        //no fall damage
    }
    
    @Override
    protected String getSubtypeLabel()
    {
        return "none";
    }
    
    @Override
    protected String getSecondaryLabel()
    {
        return "none";
    }
    
    @Override
    protected String getTertiaryLabel()
    {
        return "none";
    }
    
    @Override
    public int getLifetime()
    {
        return 120;
    }
    
    @Override
    protected boolean isInverted()
    {
        return false;
    }
}

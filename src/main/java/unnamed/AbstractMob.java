/*
 * Living-entity base whose instances never despawn and never treat any player as a valid attack
 * target.
 */
package unnamed;

public abstract class AbstractMob extends EntityLiving implements MobBehavior
{
    public AbstractMob(World world)
    {
        super(world);
    }

    @Override
    public boolean canDespawn()
    {
        return false;
    }

    @Override
    protected boolean canAttackPlayer(PlayerMP player)
    {
        return false;
    }
}

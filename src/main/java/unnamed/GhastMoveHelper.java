/*
 * Passes mob and level to EntityMoveHelper, adding no behaviour of its own.
 */
package unnamed;

public class GhastMoveHelper extends EntityMoveHelper
{
    public GhastMoveHelper(EntityLiving mob, World level)
    {
        super(mob, level);
    }

}

package unnamed;

/**
 * Adds nothing to EntityMoveHelper.
 */
public class GhastMoveHelper extends EntityMoveHelper
{

}

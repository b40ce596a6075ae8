package unnamed;

/**
 * An ambient creature (bats): it lives in the background, cannot be leashed and spawns in the
 * ambient category.
 */
public abstract class AbstractEntity extends EntityLiving {
    public AbstractEntity(World world) {
        super(world);
    }

    /**
     * Ambient creatures cannot be leashed.
     */
    @Override
    public boolean allowLeashing() {
        return false;
    }

    /**
     * Returning false means a right-click on it is never handled.
     */
    @Override
    public boolean interact(PlayerMP player) {
        return false;
    }
}

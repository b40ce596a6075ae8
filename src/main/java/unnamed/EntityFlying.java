package unnamed;

/**
 * A mob that flies (the ghast): the first commit's AbstractMovementController moves it through
 * water, lava and air with drag and spares it fall damage; it never climbs ladders.
 */
public abstract class EntityFlying extends AbstractMovementController {
    public EntityFlying(World world) {
        super(world);
    }

    @Override
    public boolean isOnLadder() {
        return false;
    }
}

package unnamed;

/**
 * The boat the boat item (FlyingMoveController) places: the first commit's boat, EntityFishHook
 * (it floats, is ridden and steered, breaks into a boat item), under the name the item and
 * BoatRenderer use. Registered as "Boat".
 */
public class PlacedEntity extends EntityFishHook {
    public PlacedEntity(World world) {
        // Both constructors leave everything to EntityFishHook.
        super(world);
    }

    public PlacedEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /** Ticks left of the rocking after a hit (watcher 17). */
    public int getTimeSinceHit() {
        // These getters read EntityFishHook's watched values under the boat's names; they change
        // nothing.
        return this.getBobberState();
    }

    /** The damage taken lately (watcher 19); at over 40 the boat breaks. */
    public float getDamageTaken() {
        return this.getBiteProgress();
    }

    /** Which way the boat rocks when hit, 1 or -1 (watcher 18). */
    public int getForwardDirection() {
        return this.getCatchType();
    }
}

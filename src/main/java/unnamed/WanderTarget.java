package unnamed;

/**
 * A block position a flying creature heads for.
 */
public class WanderTarget extends BlockPos {
    public WanderTarget(int x, int y, int z) {
        super(x, y, z);
    }

    /** The squared distance from the position to this one. */
    public float distanceTo(int x, int y, int z) {
        // Squared, so compare it with the square of a range.
        return this.getDistanceSquared(x, y, z);
    }
}

package unnamed;

public class Directions
{
    public static final int[] DX = {0, -1, 0, 1};
    public static final int[] DZ = {1, 0, -1, 0};
    public static final String[] FACING_NAMES = {"SOUTH", "WEST", "NORTH", "EAST"};
    /** Maps a direction index (0 south, 1 west, 2 north, 3 east) to its block side. */
    public static final int[] SIDE_TO_FACING = {3, 4, 2, 5};
    /** Maps a block side (0 - 5) to its direction index, -1 for the two vertical sides. */
    public static final int[] FACING_TO_SIDE = {-1, -1, 2, 0, 1, 3};
    /**
     * Each index maps to the one two steps round, so 1 gives 3.
     */
    public static final int[] OPPOSITE_FACING = {2, 3, 0, 1};

    /**
     * Rotates a direction index clockwise.
     */
    public static final int[] CLOCKWISE = {1, 2, 3, 0};

    /**
     * Rotates a direction index counter-clockwise.
     */
    public static final int[] COUNTER_CLOCKWISE = {3, 0, 1, 2};

    /** Maps a direction index and a block side to the rotated side */
    public static final int[][] ROTATION_TABLE = {{1, 0, 3, 2, 5, 4}, {1, 0, 5, 4, 2, 3}, {1, 0, 2, 3, 4, 5}, {1, 0, 4, 5, 3, 2}};

    /**
     * Magnitudes compare as floats and a tie goes to the z axis. Example: (0.5, -2.0) gives 0,
     * since z is larger and not positive.
     */
    public static int dominantFacing(double x, double z)
    {
        return MathHelper.abs((float)x) > MathHelper.abs((float)z) ? (x > 0.0D ? 1 : 3) : (z > 0.0D ? 2 : 0);
    }
}

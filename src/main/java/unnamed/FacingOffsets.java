package unnamed;

/**
 * The six sides of a block (0 down, 1 up, 2 north -z, 3 south +z, 4 west -x, 5 east +x): the
 * step each side makes along x, y and z, and the opposite side.
 */
public final class FacingOffsets {
    public static final int[] offsetX = {0, 0, 0, 0, -1, 1};
    public static final int[] offsetY = {-1, 1, 0, 0, 0, 0};
    public static final int[] offsetZ = {0, 0, -1, 1, 0, 0};
    /**
     * opposite[s] is the side facing away from s. For example, 2 (north) gives 3 (south).
     */
    public static final int[] opposite = {1, 0, 3, 2, 5, 4};
    /** The same steps under the names some callers use. */
    public static final int[] xOffsets = offsetX;
    /**
     * These names refer to the same arrays, so writing through either changes both.
     */
    public static final int[] yOffsets = offsetY;
    public static final int[] zOffsets = offsetZ;

    private FacingOffsets() {
    }
}

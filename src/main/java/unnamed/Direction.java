package unnamed;

/** The six directions, in side order (0 down .. 5 east), with their steps along x, y and z. */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    /*
     * The horizontal directions as numbers, as block metadata and entity facings keep them:
     * 0 south (+z), 1 west (-x), 2 north (-z), 3 east (+x).
     */
    /** Step along x for each horizontal direction. */
    public static final int[] offsetX = {0, -1, 0, 1};
    /** Step along z for each horizontal direction. */
    public static final int[] offsetZ = {1, 0, -1, 0};
    /** The horizontal direction a quarter turn clockwise from each: south to west, west to north... */
    public static final int[] clockwise = {1, 2, 3, 0};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getOffsetX() {
        return this.stepX;
    }

    public int getOffsetY() {
        return this.stepY;
    }

    public int getOffsetZ() {
        return this.stepZ;
    }
}

package unnamed;

/**
 * How an anchored element lines up with its cell: vertically TOP/CENTER/BOTTOM, horizontally
 * LEFT/CENTER/RIGHT.
 */
public enum Alignment {
    TOP,
    /**
     * A single CENTER value serves both axes.
     */
    CENTER,
    BOTTOM,
    LEFT,
    RIGHT
}

package unnamed;

/**
 * The nine cells of the screen a HUD element can be anchored to; the bottom-middle cell is split
 * at the screen centre into a left and a right half.
 */
public enum Anchor {
    LEFT_TOP,
    MIDDLE_TOP,
    RIGHT_TOP,
    LEFT_MIDDLE,
    MIDDLE_MIDDLE,
    RIGHT_MIDDLE,
    LEFT_BOTTOM,
    /**
     * These two halves take the place of one middle-bottom cell, giving ten values.
     */
    MIDDLE_BOTTOM_LEFT,
    MIDDLE_BOTTOM_RIGHT,
    RIGHT_BOTTOM
}

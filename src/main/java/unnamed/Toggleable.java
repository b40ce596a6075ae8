package unnamed;

/**
 * Something advanced once per tick (a moving sound, an animated texture).
 */
public interface Toggleable {
    /**
     * Called once per tick; each call moves the animation one step on.
     */
    void updateAnimation();
}

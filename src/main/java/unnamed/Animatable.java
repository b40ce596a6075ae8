package unnamed;

/**
 * A sound to play: its resource, whether it repeats and after how many ticks, its volume (scale X)
 * and pitch (scale Y), its position, and how its volume falls off with distance (easing).
 */
public interface Animatable {
    ResourceLocation getOwner();

    boolean isFinished();

    int getElapsedTicks();

    float getScaleX();

    float getScaleY();

    /**
     * The sound's position in the world, read together with getOffsetY and getOffsetZ.
     */
    float getOffsetX();

    float getOffsetY();

    float getOffsetZ();

    Easing getEasing();
}

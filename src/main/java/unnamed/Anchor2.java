package unnamed;

/**
 * One sound file picked from a pool, with its pitch (posX) and volume (posY) and whether it is
 * streamed.
 */
public class Anchor2 {
    private final ResourceLocation location;
    private double posX;
    private double posY;
    private final boolean streaming;

    public Anchor2(ResourceLocation location, double pitch, double volume, boolean streaming) {
        this.location = location;
        this.posX = pitch;
        this.posY = volume;
        this.streaming = streaming;
    }

    /**
     * All fields are copied; the location object itself is shared with the original.
     */
    public Anchor2(Anchor2 other) {
        this(other.location, other.posX, other.posY, other.streaming);
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    /** The pitch. */
    public double getPosX() {
        return this.posX;
    }

    /**
     * Pitch and volume can change, so a copy can be adjusted without touching the original.
     */
    public void setPosX(double pitch) {
        this.posX = pitch;
    }

    /** The volume. */
    public double getPosY() {
        return this.posY;
    }

    public void setPosY(double volume) {
        this.posY = volume;
    }

    public boolean isStreaming() {
        return this.streaming;
    }
}

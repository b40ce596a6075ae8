package unnamed;

/**
 * A sound played once, not tied to a place in the world (a button click, a voice chat cue): the
 * sound's resource at volume 0.25 and the given pitch, with no fall-off by distance. The game's
 * sound handler plays it.
 */
public class ParticleEffect extends AbstractAnimation {
    private ParticleEffect(ResourceLocation location, float volume, float pitch) {
        super(location);
        // The volume goes in scaleX and the pitch in scaleY.
        this.scaleX = volume;
        this.scaleY = pitch;
        this.easing = Easing.NONE;
    }

    /** A sound played at a place in the world (volume, pitch, then the position). */
    public ParticleEffect(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        // The offset fields hold the position. LINEAR easing marks a positioned sound; the private
        // constructor's NONE gives no fall-off.
        this(location, volume, pitch);
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
        this.easing = Easing.LINEAR;
    }

    public static ParticleEffect create(ResourceLocation location, float pitch) {
        // Volume is fixed at 0.25; only the pitch varies.
        return new ParticleEffect(location, 0.25F, pitch);
    }

    /** create under the name the friends screen uses for its click sounds. */
    public static ParticleEffect createSound(ResourceLocation location, float pitch) {
        return create(location, pitch);
    }
}

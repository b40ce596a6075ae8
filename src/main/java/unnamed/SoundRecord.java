package unnamed;

/**
 * A sound that is not placed in the world (menu clicks, the portal trigger) under the name some
 * callers use; see ParticleEffect.create.
 */
public class SoundRecord extends ParticleEffect {
    /**
     * Adds nothing of its own: all six values go to ParticleEffect unchanged.
     */
    public SoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        // Argument order must match the superclass: location, volume, pitch, then x, y, z.
        super(location, volume, pitch, x, y, z);
    }
}

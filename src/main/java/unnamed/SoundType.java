package unnamed;

/**
 * The sounds of a kind of block: "dig.NAME" when broken or placed, "step.NAME" when walked on,
 * played with this volume and pitch.
 */
public class SoundType {
    public final String soundName;
    public final float volume;
    public final float pitch;

    public SoundType(String name, float volume, float pitch) {
        this.soundName = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() {
        return this.volume;
    }

    public float getPitch() {
        return this.pitch;
    }

    public String getBreakSound() {
        // The name is appended as is, so "stone" gives "dig.stone".
        return "dig." + this.soundName;
    }

    public String getStepSound() {
        return "step." + this.soundName;
    }

    public String getPlaceSound() {
        // Placing plays the same "dig." sound as breaking; there is no separate place name.
        return this.getBreakSound();
    }
}

package unnamed;

/**
 * A potion effect running on a living thing: which potion (id), for how many more ticks, at what
 * strength (amplifier 0 is level I), and whether it comes from a beacon (ambient).
 */
public class PotionEffect {
    private final int potionID;
    private int duration;
    private int amplifier;
    private boolean ambient;

    public PotionEffect(int potionID, int duration) {
        this(potionID, duration, 0);
    }

    public PotionEffect(int potionID, int duration, int amplifier) {
        this(potionID, duration, amplifier, false);
    }

    public PotionEffect(int potionID, int duration, int amplifier, boolean ambient) {
        this.potionID = potionID;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public PotionEffect(PotionEffect other) {
        this(other.potionID, other.duration, other.amplifier, other.ambient);
    }

    /** Takes over other (same potion) when it is stronger, or as strong and longer. */
    public void combine(PotionEffect other) {
        // The potion id is not compared here. A stronger effect also takes over the duration, even
        // a shorter one. Ambient changes only when neither the level nor the duration was taken,
        // so a longer non-ambient effect of equal level leaves ambient set.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
        } else if (other.amplifier == this.amplifier && this.duration < other.duration) {
            this.duration = other.duration;
        } else if (!other.ambient && this.ambient) {
            this.ambient = other.ambient;
        }
    }

    public int getPotionID() {
        return this.potionID;
    }

    /** Same as getPotionID. */
    public int getEffectId() {
        return this.getPotionID();
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public boolean getIsAmbient() {
        return this.ambient;
    }

    /** One tick passes; false once the effect has run out. */
    public boolean onUpdate() {
        // A duration of 0 or below is left as it is, so this keeps returning false. With 2 ticks
        // left it returns true, then false on the next call.
        if (this.duration > 0) {
            --this.duration;
        }
        return this.duration > 0;
    }

    /** The translation key of the effect's potion, e.g. "potion.moveSpeed". */
    public String getEffectName() {
        // An id with no entry in potionTypes throws here.
        return ScaledCurve.potionTypes[this.potionID].getName();
    }

    public NBTTagCompound writeCustomPotionEffectToNBT(NBTTagCompound tag) {
        // The cast keeps only the low 8 bits, so id and amplifier survive a round trip only when
        // they fit in a byte. The duration is stored whole.
        tag.setByte("Id", (byte) this.potionID);
        tag.setByte("Amplifier", (byte) this.amplifier);
        tag.setInteger("Duration", this.duration);
        tag.setBoolean("Ambient", this.ambient);
        return tag;
    }

    public static PotionEffect readCustomPotionEffectFromNBT(NBTTagCompound tag) {
        return new PotionEffect(tag.getByte("Id"), tag.getInteger("Duration"), tag.getByte("Amplifier"), tag.getBoolean("Ambient"));
    }

    /** Same as readCustomPotionEffectFromNBT. */
    public static PotionEffect fromNbt(NBTTagCompound tag) {
        return readCustomPotionEffectFromNBT(tag);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) {
            return false;
        }
        PotionEffect other = (PotionEffect) o;
        return this.potionID == other.potionID && this.amplifier == other.amplifier && this.duration == other.duration && this.ambient == other.ambient;
    }

    @Override
    public int hashCode() {
        // Uses the id alone, which equal effects always share.
        return this.potionID;
    }

    @Override
    public String toString() {
        // Amplifier 1 prints as " x 2"; amplifier 0 adds nothing.
        return this.getEffectName() + (this.amplifier > 0 ? " x " + (this.amplifier + 1) : "") + ", Duration: " + this.duration;
    }
}

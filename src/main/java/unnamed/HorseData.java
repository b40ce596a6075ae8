package unnamed;

/**
 * The type and variant a herd of horses spawned together shares.
 */
public class HorseData implements EntityLivingData {
    /**
     * Fixed once made and shared by the whole herd.
     */
    public final int type;
    public final int variant;

    public HorseData(int type, int variant) {
        this.type = type;
        this.variant = variant;
    }
}

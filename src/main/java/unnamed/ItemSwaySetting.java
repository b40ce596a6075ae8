package unnamed;

/**
 * The held-item sway of the add-on: while enabled, the item in hand keeps pointing along
 * referenceYaw as the player turns, swinging back as the arm catches up.
 */
public class ItemSwaySetting {
    /**
     * Starts false, so a new setting does not sway.
     */
    public boolean enabled;
    /** The yaw the item points along. */
    public float referenceYaw;
}

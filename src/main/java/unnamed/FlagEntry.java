package unnamed;

/**
 * One named flag of FlagRegistry: a single on/off state, or a primary and a secondary state.
 */
public class FlagEntry {
    public final String name;
    public boolean enabled;
    public boolean primary;
    public boolean secondary;

    /**
     * Single-state form: primary and secondary stay false.
     */
    public FlagEntry(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * Two-state form: enabled stays false.
     */
    public FlagEntry(String name, boolean primary, boolean secondary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }
}

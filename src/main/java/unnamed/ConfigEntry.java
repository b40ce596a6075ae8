package unnamed;

/**
 * A statistic of one item (ConfiguredEntry): its id and its display name, counted like any
 * other statistic (LayerSettings).
 */
public class ConfigEntry extends LayerSettings {
    public ConfigEntry(String name, Component comment) {
        super(name, comment);
    }

    public String getName() {
        return this.name;
    }

    /**
     * The comment is read back through getDisplayName; this class keeps no field of its own for
     * it.
     */
    public Component getComment() {
        return this.getDisplayName();
    }
}

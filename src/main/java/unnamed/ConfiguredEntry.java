package unnamed;

public class ConfiguredEntry extends ConfigEntry {
    private final Item item;

    /**
     * Ties a config entry to the item it configures.
     */
    public ConfiguredEntry(String name, Component comment, Item item) {
        super(name, comment);
        this.item = item;
    }

    public Item getItem() {return this.item;}
}

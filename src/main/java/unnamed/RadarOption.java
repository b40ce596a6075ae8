package unnamed;

/**
 * The switches of the minimap radar's options screen, each with the id of its button there.
 */
public enum RadarOption {
    /**
     * Ids must stay unique: fromId returns the first option with a matching id.
     */
    SHOWRADAR(0, "options.minimap.radar.showradar"),
    RANDOMOBS(1, "options.minimap.radar.randomobs"),
    SHOWHOSTILES(2, "options.minimap.radar.showhostiles"),
    SHOWNEUTRALS(3, "options.minimap.radar.showneutrals"),
    SHOWPLAYERS(4, "options.minimap.radar.showplayers"),
    SHOWPLAYERNAMES(5, "options.minimap.radar.showplayernames"),
    SHOWPLAYERHELMETS(6, "options.minimap.radar.showplayerhelmets"),
    SHOWMOBHELMETS(7, "options.minimap.radar.showmobhelmets"),
    RADARFILTERING(8, "options.minimap.radar.radarfiltering"),
    RADAROUTLINES(9, "options.minimap.radar.radaroutlines");

    private final int id;
    private final String key;

    RadarOption(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return this.id;
    }

    /** The translation key of the option's name. */
    public String getKey() {
        return this.key;
    }

    /** The option whose button has this id; null for any other id. */
    public static RadarOption fromId(int id) {
        // A linear search over the ten options; an id of no button, such as -1 or 10, falls
        // through to null.
        for (RadarOption option : values()) {
            if (option.id == id) {
                return option;
            }
        }
        return null;
    }
}

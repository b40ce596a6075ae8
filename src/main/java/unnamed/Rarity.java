package unnamed;

/** How rare an item stack is; picks the colour of its name. */
public enum Rarity {
    /**
     * Constant names are lowercase. displayName holds the capitalised text shown to players.
     */
    common(15, "Common"),
    uncommon(14, "Uncommon"),
    rare(11, "Rare"),
    epic(13, "Epic");

    /** The chat colour code (0..15) of the name. */
    public final int colorIndex;
    public final String displayName;

    Rarity(int colorIndex, String displayName) {
        this.colorIndex = colorIndex;
        this.displayName = displayName;
    }
}

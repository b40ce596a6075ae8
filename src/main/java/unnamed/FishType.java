package unnamed;

/**
 * The kinds of raw fish (the fish item's metadata). Cod and salmon can be cooked in a furnace;
 * clownfish and pufferfish cannot.
 */
public enum FishType {
    /**
     * These meta values must match the fish item's metadata 0 to 3.
     */
    COD(0, true),
    SALMON(1, true),
    CLOWNFISH(2, false),
    PUFFERFISH(3, false);

    private final int meta;
    private final boolean cookable;

    FishType(int meta, boolean cookable) {
        this.meta = meta;
        this.cookable = cookable;
    }

    /** The fish item's metadata for this kind. */
    public int getMeta() {
        return this.meta;
    }

    /** Whether the kind has a cooked form. */
    public boolean isEnabled() {
        // Returns the cookable flag, which is true only for cod and salmon.
        return this.cookable;
    }
}

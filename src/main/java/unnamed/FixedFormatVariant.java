package unnamed;

/**
 * {@link ItemRegistry} entry whose icon is always {@link Items#iconItem}.
 */
final class FixedFormatVariant extends ItemRegistry {
    /**
     * @param index ordinal index passed to the parent constructor
     * @param name constant name passed to the parent constructor
     */
    FixedFormatVariant(int index, String name) {
        super(index, name);
    }

    /**
     * Overrides the parent's icon choice, so every instance of this variant shows the same item
     * regardless of index or name.
     */
    @Override
    public Item createIcon() {
        return Items.bucket;
    }
}

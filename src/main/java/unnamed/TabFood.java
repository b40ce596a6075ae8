package unnamed;

/** A creative-inventory tab; its icon is the item below. */
final class TabFood extends ItemRegistry {
    TabFood(int index, String name) {
        // Index and name pass through unchanged; only the icon differs between tabs.
        super(index, name);
    }

    @Override
    public Item createIcon() {
        return Items.apple;
    }
}

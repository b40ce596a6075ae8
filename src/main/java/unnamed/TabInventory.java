package unnamed;

/** A creative-inventory tab; its icon is the item below. */
final class TabInventory extends ItemRegistry {
    TabInventory(int index, String name) {
        // Index and name pass through unchanged; only the icon differs between tabs.
        super(index, name);
    }

    @Override
    public Item createIcon() {
        return Item.getItemFromBlock(Blocks2.chest);
    }
}

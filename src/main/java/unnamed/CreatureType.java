package unnamed;

/** A creative-inventory tab; its icon is the item below. */
final class CreatureType extends ItemRegistry {
    CreatureType(int index, String name) {
        super(index, name);
    }

    @Override
    public Item createIcon() {
        return Items.arrow;
    }
}

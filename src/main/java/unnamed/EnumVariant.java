package unnamed;

final class EnumVariant extends ItemRegistry {
    EnumVariant(int ordinal, String name) {
        super(ordinal, name);
    }

    @Override
    public Item createIcon() {
        return Items.stick;
    }
}

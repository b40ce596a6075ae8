package unnamed;

/** What a piece of armour is made of: its durability factor, protection per slot and enchantability. */
public enum ArmorMaterial {
    CLOTH(5, new int[] {1, 3, 2, 1}, 15),
    CHAIN(15, new int[] {2, 5, 4, 1}, 12),
    IRON(15, new int[] {2, 6, 5, 2}, 9),
    GOLD(7, new int[] {2, 5, 3, 1}, 25),
    DIAMOND(33, new int[] {3, 8, 6, 3}, 10);

    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};
    private final int durabilityFactor;
    private final int[] reduction;
    private final int enchantability;

    ArmorMaterial(int durabilityFactor, int[] reduction, int enchantability) {
        this.durabilityFactor = durabilityFactor;
        this.reduction = reduction;
        this.enchantability = enchantability;
    }

    /** Durability of the piece for slot type 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
    public int getDurability(int armorType) {
        // For example, an iron chestplate gets 16 * 15 = 240. An armorType outside 0..3 throws.
        return BASE_DURABILITY[armorType] * this.durabilityFactor;
    }

    public int getDamageReductionAmount(int armorType) {
        // Uses the same slot indexing. A full diamond set totals 3 + 8 + 6 + 3 = 20.
        return this.reduction[armorType];
    }

    public int getEnchantability() {
        return this.enchantability;
    }
}

package unnamed;

/** Extra melee damage; type 0 against all, 1 against the undead, 2 against arthropods. */
public class EnchantmentKind5 extends GradedEnchantment {
    private static final String[] NAMES = {"all", "undead", "arthropods"};
    public final int type;

    public EnchantmentKind5(int id, int weight, int type) {
        // type must be 0, 1 or 2; any other value throws while the constructor runs.
        super(id, weight, EquipmentSlot.weapon, "damage." + NAMES[type], 5, 1, 11, 20);
        this.type = type;
    }

    /** Only one kind of damage goes on an item. */
    @Override
    public boolean isCompatible(Enchantment other) {
        // Rejects every other EnchantmentKind5, whatever its type.
        return !(other instanceof EnchantmentKind5) && super.isCompatible(other);
    }
}

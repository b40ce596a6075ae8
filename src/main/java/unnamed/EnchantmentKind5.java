package unnamed;

/** Extra melee damage; type 0 against all, 1 against the undead, 2 against arthropods. */
public class EnchantmentKind5 extends Enchantment {
    private static final String[] NAMES = {"all", "undead", "arthropods"};
    public final int type;

    public EnchantmentKind5(int id, int weight, int type) {
        super(id, weight, EquipmentSlot.weapon);
        this.type = type;
        this.setName("damage." + NAMES[type]);
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getMinCost(int level) {
        return 1 + (level - 1) * 11;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 20;
    }

    /** Only one kind of damage goes on an item. */
    @Override
    public boolean isCompatible(Enchantment other) {
        return !(other instanceof EnchantmentKind5) && super.isCompatible(other);
    }
}

package unnamed;

/** Armour protection; type 0 all damage, 1 fire, 2 falling, 3 explosions, 4 projectiles. */
public class EnchantmentKind1 extends Enchantment {
    private static final String[] NAMES = {"all", "fire", "fall", "explosion", "projectile"};
    public final int type;

    public EnchantmentKind1(int id, int weight, int type) {
        super(id, weight, type == 2 ? EquipmentSlot.armor_feet : EquipmentSlot.armor);
        this.type = type;
        this.setName("protect." + NAMES[type]);
    }

    @Override
    public int getMaxLevel() {
        return 4;
    }

    @Override
    public int getMinCost(int level) {
        return 1 + (level - 1) * 11;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 20;
    }

    /** Only one kind of protection goes on an item. */
    @Override
    public boolean isCompatible(Enchantment other) {
        return !(other instanceof EnchantmentKind1) && super.isCompatible(other);
    }
}

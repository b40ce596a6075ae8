package unnamed;

/** Armour protection; type 0 all damage, 1 fire, 2 falling, 3 explosions, 4 projectiles. */
public class EnchantmentKind1 extends GradedEnchantment {
    private static final String[] NAMES = {"all", "fire", "fall", "explosion", "projectile"};
    public final int type;

    public EnchantmentKind1(int id, int weight, int type) {
        // Feather falling (type 2) only goes on boots. A type outside 0-4 throws in NAMES.
        super(id, weight, type == 2 ? EquipmentSlot.armor_feet : EquipmentSlot.armor, "protect." + NAMES[type], 4, 1, 11, 20);
        this.type = type;
    }

    /** Only one kind of protection goes on an item. */
    @Override
    public boolean isCompatible(Enchantment other) {
        return !(other instanceof EnchantmentKind1) && super.isCompatible(other);
    }
}

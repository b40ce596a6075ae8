package unnamed;

/** The "arrowDamage" enchantment. */
public class EnchantmentKind12 extends Enchantment {
    public EnchantmentKind12(int id, int weight) {
        super(id, weight, EquipmentSlot.bow);
        this.setName("arrowDamage");
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getMinCost(int level) {
        return 1 + (level - 1) * 10;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 15;
    }
}

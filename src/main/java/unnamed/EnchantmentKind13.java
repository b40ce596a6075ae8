package unnamed;

/** The "arrowKnockback" enchantment. */
public class EnchantmentKind13 extends Enchantment {
    public EnchantmentKind13(int id, int weight) {
        super(id, weight, EquipmentSlot.bow);
        this.setName("arrowKnockback");
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }

    @Override
    public int getMinCost(int level) {
        return 12 + (level - 1) * 20;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 25;
    }
}

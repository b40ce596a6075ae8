package unnamed;

/** The "arrowInfinite" enchantment. */
public class EnchantmentKind15 extends Enchantment {
    public EnchantmentKind15(int id, int weight) {
        super(id, weight, EquipmentSlot.bow);
        this.setName("arrowInfinite");
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getMinCost(int level) {
        return 20 + (level - 1) * 0;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 30;
    }
}

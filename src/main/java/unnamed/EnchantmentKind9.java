package unnamed;

/** The "digging" enchantment. */
public class EnchantmentKind9 extends Enchantment {
    public EnchantmentKind9(int id, int weight) {
        super(id, weight, EquipmentSlot.digger);
        this.setName("digging");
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
        return this.getMinCost(level) + 50;
    }
}

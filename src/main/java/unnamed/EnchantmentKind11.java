package unnamed;

/** The "durability" enchantment. */
public class EnchantmentKind11 extends Enchantment {
    public EnchantmentKind11(int id, int weight) {
        super(id, weight, EquipmentSlot.breakable);
        this.setName("durability");
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMinCost(int level) {
        return 5 + (level - 1) * 8;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 50;
    }
}

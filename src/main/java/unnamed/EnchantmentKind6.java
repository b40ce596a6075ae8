package unnamed;

/** The "knockback" enchantment. */
public class EnchantmentKind6 extends Enchantment {
    public EnchantmentKind6(int id, int weight) {
        super(id, weight, EquipmentSlot.weapon);
        this.setName("knockback");
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }

    @Override
    public int getMinCost(int level) {
        return 5 + (level - 1) * 20;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 50;
    }
}

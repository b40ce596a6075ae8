package unnamed;

/** The "fire" enchantment. */
public class EnchantmentKind7 extends Enchantment {
    public EnchantmentKind7(int id, int weight) {
        super(id, weight, EquipmentSlot.weapon);
        this.setName("fire");
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }

    @Override
    public int getMinCost(int level) {
        return 10 + (level - 1) * 20;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 50;
    }
}

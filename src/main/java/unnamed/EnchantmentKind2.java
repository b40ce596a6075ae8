package unnamed;

/** The "oxygen" enchantment. */
public class EnchantmentKind2 extends Enchantment {
    public EnchantmentKind2(int id, int weight) {
        super(id, weight, EquipmentSlot.armor_head);
        this.setName("oxygen");
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMinCost(int level) {
        return 10 + (level - 1) * 10;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 30;
    }
}

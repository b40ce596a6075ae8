package unnamed;

/** The "thorns" enchantment. */
public class EnchantmentKind4 extends Enchantment {
    public EnchantmentKind4(int id, int weight) {
        super(id, weight, EquipmentSlot.armor_torso);
        this.setName("thorns");
    }

    @Override
    public int getMaxLevel() {
        return 3;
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

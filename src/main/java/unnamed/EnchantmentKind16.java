package unnamed;

/** The "fishingSpeed" enchantment. */
public class EnchantmentKind16 extends Enchantment {
    public EnchantmentKind16(int id, int weight, EquipmentSlot slot) {
        super(id, weight, slot);
        this.setName("fishingSpeed");
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMinCost(int level) {
        return 15 + (level - 1) * 9;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 50;
    }
}

package unnamed;

/** More drops: from mobs (weapon), from blocks (digger), from fishing (rod). */
public class EnchantmentKind8 extends Enchantment {
    public EnchantmentKind8(int id, int weight, EquipmentSlot slot) {
        super(id, weight, slot);
        this.setName(slot == EquipmentSlot.digger ? "lootBonusDigger" : slot == EquipmentSlot.fishing_rod ? "lootBonusFishing" : "lootBonus");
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

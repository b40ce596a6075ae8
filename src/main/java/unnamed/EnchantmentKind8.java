package unnamed;

/** More drops: from mobs (weapon), from blocks (digger), from fishing (rod). */
public class EnchantmentKind8 extends GradedEnchantment {
    public EnchantmentKind8(int id, int weight, EquipmentSlot slot) {
        // Any slot other than digger or fishing_rod gets the plain "lootBonus".
        super(id, weight, slot, slot == EquipmentSlot.digger ? "lootBonusDigger" : slot == EquipmentSlot.fishing_rod ? "lootBonusFishing" : "lootBonus", 3, 15, 9, 50);
    }
}

/*
 * Builds the thorns enchantment for torso armour with fixed GradedEnchantment numbers.
 */
package unnamed;

/** The "thorns" enchantment. */
public class EnchantmentKind4 extends GradedEnchantment {
    public EnchantmentKind4(int id, int weight) {
        super(id, weight, EquipmentSlot.armor_torso, "thorns", 3, 10, 20, 50);
    }
}

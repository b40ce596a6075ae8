/*
 * Builds the oxygen enchantment for head armour with fixed GradedEnchantment numbers.
 */
package unnamed;

/** The "oxygen" enchantment. */
public class EnchantmentKind2 extends GradedEnchantment {
    public EnchantmentKind2(int id, int weight) {
        super(id, weight, EquipmentSlot.armor_head, "oxygen", 3, 10, 10, 30);
    }
}

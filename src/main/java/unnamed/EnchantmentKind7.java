/*
 * Builds the fire enchantment for weapons with fixed GradedEnchantment numbers.
 */
package unnamed;

/** The "fire" enchantment. */
public class EnchantmentKind7 extends GradedEnchantment {
    public EnchantmentKind7(int id, int weight) {
        super(id, weight, EquipmentSlot.weapon, "fire", 2, 10, 20, 50);
    }
}

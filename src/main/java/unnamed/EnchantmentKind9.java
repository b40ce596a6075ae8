/*
 * Builds the digging enchantment for digger tools with fixed GradedEnchantment numbers.
 */
package unnamed;

/** The "digging" enchantment. */
public class EnchantmentKind9 extends GradedEnchantment {
    public EnchantmentKind9(int id, int weight) {
        super(id, weight, EquipmentSlot.digger, "digging", 5, 1, 10, 50);
    }
}

/*
 * Binds the durability enchantment to the breakable slot type, passing four fixed numbers to
 * GradedEnchantment.
 */
package unnamed;

/** The "durability" enchantment. */
public class EnchantmentKind11 extends GradedEnchantment {
    public EnchantmentKind11(int id, int weight) {
        super(id, weight, EquipmentSlot.breakable, "durability", 3, 5, 8, 50);
    }
}

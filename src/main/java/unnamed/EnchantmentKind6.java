/*
 * Builds the knockback enchantment for weapons with fixed GradedEnchantment numbers.
 */
package unnamed;

/** The "knockback" enchantment. */
public class EnchantmentKind6 extends GradedEnchantment {
    public EnchantmentKind6(int id, int weight) {
        super(id, weight, EquipmentSlot.weapon, "knockback", 2, 5, 20, 50);
    }
}

/*
 * Binds arrowKnockback to bows, handing id, weight and four fixed numbers to GradedEnchantment.
 */
package unnamed;

/** The "arrowKnockback" enchantment. */
public class EnchantmentKind13 extends GradedEnchantment {
    public EnchantmentKind13(int id, int weight) {
        super(id, weight, EquipmentSlot.bow, "arrowKnockback", 2, 12, 20, 25);
    }
}

/*
 * Binds arrowDamage to bows, handing id, weight and four fixed numbers to GradedEnchantment.
 */
package unnamed;

/** The "arrowDamage" enchantment. */
public class EnchantmentKind12 extends GradedEnchantment {
    public EnchantmentKind12(int id, int weight) {
        super(id, weight, EquipmentSlot.bow, "arrowDamage", 5, 1, 10, 15);
    }
}

/*
 * Binds arrowInfinite to bows, handing id, weight and four fixed numbers to GradedEnchantment.
 */
package unnamed;

/** The "arrowInfinite" enchantment. */
public class EnchantmentKind15 extends GradedEnchantment {
    public EnchantmentKind15(int id, int weight) {
        super(id, weight, EquipmentSlot.bow, "arrowInfinite", 1, 20, 0, 30);
    }
}

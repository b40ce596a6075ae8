package unnamed;

/** An enchantment at a level, as stored on a book or picked for an item. */
public class EnchantmentData {
    public final Enchantment enchantment;
    public final int level;

    public EnchantmentData(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        // The level is not checked against the enchantment's range.
        this.level = level;
    }
}

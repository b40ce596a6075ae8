package unnamed;

/** The "fishingSpeed" enchantment: costs and levels as the loot bonus (EnchantmentKind8). */
public class EnchantmentKind16 extends EnchantmentKind8 {
    public EnchantmentKind16(int id, int weight, EquipmentSlot slot) {
        super(id, weight, slot);
        // setName runs after super, so "fishingSpeed" replaces the name EnchantmentKind8 picked.
        this.setName("fishingSpeed");
    }
}

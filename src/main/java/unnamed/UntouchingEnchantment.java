/*
 * An enchantment for digger items that always costs at least 15, cannot combine with
 * ENCHANTMENT_35, and also applies to shears.
 */
package unnamed;

public class UntouchingEnchantment extends Enchantment {
   protected UntouchingEnchantment(int id, int weight) {
      super(id, weight, EquipmentSlot.digger);
      this.setName("untouching");
   }

   @Override
   public int getMinCost(int level) {
      return 15;
   }

   @Override
   public int getMaxCost(int level) {
      // Uses the parent's getMinCost, not this class's fixed 15, so the maximum can vary with the
      // level.
      return super.getMinCost(level) + 50;
   }

   @Override
   public int getMinLevel() {
      return 1;
   }

   @Override
   public boolean isCompatible(Enchantment other) {
      return super.isCompatible(other) && other.id != ENCHANTMENT_35.id;
   }

   @Override
   public boolean canApply(ItemStack2 stack) {
      // Shears are accepted directly, and every other item goes through the parent's check.
      return stack.getItem() == Items.shears?true:super.canApply(stack);
   }
}

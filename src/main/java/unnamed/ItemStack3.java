/*
 * Pairs a block with a count and a damage value, and keeps a mutable pop-time counter. toString
 * builds a short text form from the block's numeric id.
 */
package unnamed;

public class ItemStack3 {
   private Block item;
   /**
    * The initial value 1 is always overwritten, because both constructors set count.
    */
   private int count = 1;
   private int damage;
   private int popTime;

   public ItemStack3(int count, Block item) {
      this.count = count;
      this.item = item;
   }

   public ItemStack3(int count, Block item, int damage) {
      this(count, item);
      this.damage = damage;
   }

   public int getCount() {
      return this.count;
   }

   public Block getItem() {
      return this.item;
   }

   public int getDamage() {
      return this.damage;
   }

   public int getPopTime() {
      return this.popTime;
   }

   public void setPopTime(int popTime) {
      this.popTime = popTime;
   }

   @Override
   public String toString() {
      // Block id 5 with count 3 and damage 2 gives "3x5:2". Count 1 and damage 0 give just "5".
      String s = Integer.toString(Block.getIdFromBlock(this.item));
      if(count > 1) {
         s = count + "x" + s;
      }

      if (damage > 0) {
         s = s + ":" + damage;
      }

      return s;
   }
}

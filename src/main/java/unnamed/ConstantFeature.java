/*
 * A Feature that always drops exactly one cobblestone item and reports its kind as BASE for every
 * id.
 */
package unnamed;

import java.util.Random;

public class ConstantFeature extends Feature {
   @Override
   public int quantityDropped(Random rand) {
      return 1;
   }

   @Override
   public Item getItemDropped(int X, Random rand, int Y) {
      return Item.getItemFromBlock(Blocks2.cobblestone);
   }

   @Override
   public Kind getKind(int id) {
      return Kind.BASE;
   }
}

package unnamed;

import java.util.Random;

public class ConstantFeature extends Feature {
   @Override
   public int getWeight(Random rand) {
      return 1;
   }

   /**
    * Always returns the same item, regardless of position or random source.
    */
   @Override
   public Item generate(int X, Random rand, int Y) {
      return Item.fromBlock(Blocks2.droppedBlock);
   }

   @Override
   public Kind getType(int id) {
      return Kind.BASE;
   }
}

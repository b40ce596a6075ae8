/*
 * Turns dirt and clay blocks into clay across a flat disc three blocks thick, centred on a start
 * block that must be water. If the start block is not water, it changes nothing and returns false.
 */
package unnamed;

import java.util.Random;

public class LeafDiskFeature extends WorldGenerator {
   private Block pickup;
   private int radius;

   public LeafDiskFeature(int radius) {
      this.pickup = Blocks2.clay;
      this.radius = radius;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      if (world.getBlock(x, y, z).getMaterial() != Material.water) {
         return false;
      } else {
         // The disc radius falls between 2 and this.radius - 1, for example 2 to 4 when radius is
         // 5. A radius of 2 or less makes nextInt throw.
         int size = random.nextInt(this.radius - 2) + 2;
         int height = 1;

         for(int blockX = x - size; blockX <= x + size; ++blockX) {
            for(int blockZ = z - size; blockZ <= z + size; ++blockZ) {
               int dx = blockX - x;
               int dz = blockZ - z;
               if (dx * dx + dz * dz <= size * size) {
                  // With height 1, each column spans y - 1 to y + 1.
                  for(int blockY = y - height; blockY <= y + height; ++blockY) {
                     Block block = world.getBlock(blockX, blockY, blockZ);
                     if (block == Blocks2.dirt || block == Blocks2.clay) {
                        world.setBlock(blockX, blockY, blockZ, this.pickup, 0, 2);
                     }
                  }
               }
            }
         }

         return true;
      }
   }
}

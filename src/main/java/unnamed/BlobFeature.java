/*
 * Places a cluster of up to three overlapping spheres of one block type on the first grass, dirt
 * or stone surface found below the start point. The constructor fixes the block and base radius.
 * generate scans downward, then fills each sphere in turn and moves the centre randomly between
 * passes.
 */
package unnamed;

import java.util.Random;

public class BlobFeature extends WorldGenerator {

   private Block blockState;
   private int radius;

   public BlobFeature(Block scar, int size) {
      super(false);
      blockState = scar;
      radius = size;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      int centerX = x;
      int centerZ = z;

      // Move down until a supporting ground block is found
      for(; y > 3; --y) {
         if(!world.isAirBlock(centerX, y - 1, centerZ)) {
            Block block = world.getBlock(centerX, y - 1, centerZ);
            if(block == Blocks2.grass || block == Blocks2.dirt || block == Blocks2.stone) {
               break;
            }
         }
      }

      if(y <= 3) {
         return false;
      } else {
         int size = radius;

         // size never changes, so there are three passes when radius is 0 or more. A negative
         // radius runs no pass but still returns true.
         for(int pass = 0; size >= 0 && pass < 3; ++pass) {
            int radiusX = size + random.nextInt(2);
            int radiusY = size + random.nextInt(2);
            int radiusZ = size + random.nextInt(2);
            // The sphere radius f can exceed the box radii, so the sphere may be clipped by the
            // box loops below.
            float f = (float)(radiusX + radiusY + radiusZ) * (0.08796226F * 3.7857144F) + 0.3554217F * 1.4067796F;

            for(int bx = centerX - radiusX; bx <= centerX + radiusX; ++bx) {
               for(int bz = centerZ - radiusZ; bz <= centerZ + radiusZ; ++bz) {
                  for(int by = y - radiusY; by <= y + radiusY; ++by) {
                     float f1 = (float)(bx - centerX);
                     float f2 = (float)(bz - centerZ);
                     float f3 = (float)(by - y);
                     if(f1 * f1 + f2 * f2 + f3 * f3 <= f * f) {
                        world.setBlock(bx, by, bz, blockState, 0, 4);
                     }
                  }
               }
            }

            // Each horizontal centre shifts by a value in [-(size+1), size]: with size 0 that is
            // -1 or 0. y drops by 0 or 1.
            centerX += -(size + 1) + random.nextInt(2 + size * 2);
            centerZ += -(size + 1) + random.nextInt(2 + size * 2);
            y += 0 - random.nextInt(2);
         }

         return true;
      }
   }

}

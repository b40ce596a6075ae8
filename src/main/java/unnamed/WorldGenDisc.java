/*
 * Turns dirt, snow and ice into packed ice in a disc three blocks thick. The disc is centred on
 * the first non-air block found by stepping down (stopping at y 2), and only forms when that block
 * is snow.
 */
package unnamed;

import java.util.Random;

public class WorldGenDisc extends WorldGenerator {
  private Block blockType;
  private int radius;
  
  public WorldGenDisc(int radius) {
    blockType = Blocks2.packedIce;
    this.radius = radius;
  }
  
  @Override
  public boolean generate(World world, Random random, int x, int y, int z) {
    while (world.isAirBlock(x, y, z) && y > 2) {
      y--;
    }
    if (world.getBlock(x, y, z) != Blocks2.snow) return false;
    // The radius falls between 2 and radius − 1, so the constructor's radius must be greater than
    // 2 or nextInt throws.
    int discRadius = random.nextInt(radius - 2) + 2;
    int halfHeight = 1;
    for (int blockX = x - discRadius; blockX <= x + discRadius; blockX++) {
      for (int blockZ = z - discRadius; blockZ <= z + discRadius; blockZ++) {
        int dx = blockX - x;
        int dz = blockZ - z;
        // With discRadius 3, offset (2, 2) is inside because 8 ≤ 9, but (3, 1) is outside because
        // 10 > 9.
        if (dx * dx + dz * dz <= discRadius * discRadius) {
          for (int blockY = y - halfHeight; blockY <= y + halfHeight; blockY++) {
            Block block = world.getBlock(blockX, blockY, blockZ);
            if (block == Blocks2.dirt || block == Blocks2.snow || block == Blocks2.ice) {
              world.setBlock(blockX, blockY, blockZ, blockType, 0, 2);
            }
          }
        }
      }
    }
    return true;
  }
}

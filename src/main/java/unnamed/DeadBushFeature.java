package unnamed;

import java.util.Random;

/**
 * The sugar cane patch ChunkDecorator scatters (under the first commit's name for it): 20 tries
 * near the spot, each a cane of 2 to 4 blocks where sugar cane can stand (beside water).
 */
public class DeadBushFeature extends WorldGenerator {
    public boolean generate(World world, Random random, int x, int y, int z) {
        for (int i = 0; i < 20; ++i) {
            int px = x + random.nextInt(4) - random.nextInt(4);
            int pz = z + random.nextInt(4) - random.nextInt(4);
            if (world.isAirBlock(px, y, pz) && Blocks2.reeds.canPlaceBlockAt(world, px, y, pz)) {
                int height = 2 + random.nextInt(random.nextInt(3) + 1);
                for (int h = 0; h < height && world.isAirBlock(px, y + h, pz); ++h) {
                    world.setBlock(px, y + h, pz, Blocks2.reeds, 0, 2);
                }
            }
        }
        return true;
    }
}

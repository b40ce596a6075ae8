/*
 * Returns false and changes nothing unless the origin block is water. Otherwise it picks a random
 * radius, scans the square around the origin, and within the circle checks five layers, from y-2
 * to y+2. There it turns every dirt or grass block into this.block.
 */
package unnamed;

import java.util.Random;

// Replaces matching blocks in a flat disk around the origin, but only if the origin block has the required material.
public class DiskFeature extends WorldGenerator {
    private Block block;
    private int radius;

    public DiskFeature(Block block, int radius) {
        this.block = block;
        this.radius = radius;
    }

    @Override public boolean generate(World world, Random random, int x, int y, int z) {
        if (world.getBlock(x, y, z).getMaterial() != Material.water)
            return false;
        // nextInt needs a positive bound, so radius must exceed 2. With radius 6 this gives r from
        // 2 to 5.
        int r = random.nextInt(radius - 2) + 2;
        int h = 2;
        for (int dx = x - r; dx <= x + r; dx++) {
            for (int dz = z - r; dz <= z + r; dz++) {
                int ox = dx - x, oz = dz - z;
                // Keeps only points inside the circle. With r 2 the corner (2,2) gives 8, which is
                // over 4, so it is skipped.
                if (ox * ox + oz * oz <= r * r) {
                    for (int dy = y - h; dy <= y + h; dy++) {
                        Block found = world.getBlock(dx, dy, dz);
                        if (found == Blocks2.dirt || found == Blocks2.grass)
                            world.setBlock(dx, dy, dz, this.block, 0, 2);
                    }
                }
            }
        }
        return true;
    }
}
